/*
 * Sends one Unity message to the gateway's game object and logs instead of throwing if the send
 * fails.
 */
package ir.tapsell.mediation.internal

import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.unity.UnityGateway

internal class UnitySendMessageAction(
    private val gateway: UnityGateway,
    private val messageName: String,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        // Only Exception is caught; an Error from the send still propagates.
        try {
            // UnitySendMessage calls the method named messageName on the Unity object named
            // gateway.gameObject.
            UnityPlayer.UnitySendMessage(gateway.gameObject, messageName, message)
        } catch (e: Exception) {
            // Exceptions from the send are not rethrown; logging happens on the CPU executor.
            cpuExecutor(LogUnityMessageFailure(e, message))
        }
    }
}
