/*
 * Callback that reports whether loading an ad succeeded or failed, identified by the ad's id.
 */
package ir.tapsell.mediation.billboard.ad.load;

import org.jetbrains.annotations.NotNull;

public interface AdLoadListener {

    void onLoad(@NotNull String adId);

    void onFailure(@NotNull String adId);

}
