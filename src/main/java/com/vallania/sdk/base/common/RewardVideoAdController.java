/*
 * Binds a full-screen controller to the rewarded format, so the unit id alone decides which
 * rewarded ad it handles.
 */
package com.vallania.sdk.base.common;

/**
 * The full-screen controller of a rewarded unit: its ad pays a reward once its video completes.
 */
public class RewardVideoAdController extends FullScreenAdController {
    public RewardVideoAdController(String unitId) {
        super(unitId, DravivanSDKManager.FORMAT_REWARDED);
    }
}
