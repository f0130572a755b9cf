/*
 * Links to the Unity player. It exposes the activity Unity currently holds and queues messages by
 * passing a UnitySendMessageAction, built from itself, the method name and the text, to the UI
 * executor.
 */
package ir.tapsell.mediation.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.mediation.core.internal.ExecutorsKt;
import javax.inject.Inject;
import ir.tapsell.mediation.internal.UnitySendMessageAction;

import org.jetbrains.annotations.NotNull;

public final class UnityGateway {
    @NotNull
    public final String gameObject;

    @Inject
    public UnityGateway() {
        gameObject = "TapsellMediationGameObject";
    }

    @NotNull
    public final Activity currentActivity() {
        // Read fresh from UnityPlayer's static field on each call, so the result follows whichever
        // activity Unity holds at that moment.
        Activity it = UnityPlayer.currentActivity;
        return it;
    }

    public final void sendMessageToUnity(@NotNull String methodToInvoke, @NotNull String msg) {
        // Delivery to Unity is dispatched through the UI executor.
        ExecutorsKt.uiExecutor(new UnitySendMessageAction(this, methodToInvoke, msg));
    }
}
