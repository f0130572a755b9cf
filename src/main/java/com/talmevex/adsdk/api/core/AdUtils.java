package com.talmevex.adsdk.api.core;

/**
 * Utility helpers for {@link AdInfo} type checks.
 */
public final class AdUtils {

  /**
   * @return {@code true} if the ad info is non-null and its type or duration is {@code 3}.
   */
  public static boolean isRewardedType(AdInfo info) {
    // A null info is never treated as matching.
    if (info == null) {
      return false;
    }
    // Either field alone is enough, so type 3 with any duration matches.
    return info.getType() == 3 || info.getDuration() == 3;
  }

  /**
   * @return {@code true} for ad types {@code 1} and {@code 2}.
   */
  public static boolean isSupportedType(int adType) {
    return adType == 1 || adType == 2;
  }
}
