package com.velvovik.mediation;

import java.util.Set;

import kotlin.Deprecated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface for configure ad request targeting options.
 */
public interface MediationTargeting {

    /**
     * Tracking status of the advertising identifier; replaces the deprecated
     * getAdvertLimitTracking, which uses the older status codes.
     */
    int getAdvertIdTracking();

    /**
     * Device advertising identifier.
     */
    @Nullable
    String getAdvertId();

    /**
     * User ID, used to identify user in App.
     */
    @NotNull
    String getUserId();

    /**
     * The application name.
     */
    @Nullable
    String getAppName();

    @Nullable
    String getAppVersion();

    /**
     * Primitive long, so an unknown version code cannot be reported as null, unlike the other app
     * fields.
     */
    long getAppVersionCode();

    @Nullable
    String getAppStoreUrl();

    /**
     * The store-specific application category assigned to the application.
     */
    @Nullable
    String getAppStoreCategory();

    @Nullable
    String getAppStorePackage();

    /**
     * Defines the type of device from which the request originated.
     */
    int getDeviceType();

    @Nullable
    String getDeviceUserAgent();

    @Nullable
    String getDeviceIdMD5();

    /**
     * The IPv4 address of the device.
     */
    @Nullable
    String getIpV4();

    @Nullable
    String getIpV6();

    @Nullable
    String getAppSetId();

    @Nullable
    String getCarrierName();

    /**
     * @deprecated Renamed to `advertIdTracking` with new status codes.
     */
    int getAdvertLimitTracking();

    int getSecureRequest();

    /**
     * Country Code (ISO)
     */
    @Nullable
    String getCountryIso3();

    /**
     * Block Ad Apps
     */
    @Nullable
    Set<String> getBlockedAdApps();

    /**
     * Block Ad Domain
     */
    @Nullable
    Set<String> getBlockedAdDomain();

    /**
     * Block IAB Categories
     */
    @Nullable
    Set<String> getBlockedIABCategory();

    /**
     * Holds the deprecation marker of the `advertLimitTracking` property.
     */
    final class DefaultImpls {
        /**
         * Empty method that exists only to carry the Kotlin deprecation marker for
         * getAdvertLimitTracking; it holds no data.
         */
        @Deprecated(message = "Renamed to advertIdTracking with new status codes")
        public static void getAdvertLimitTracking$annotations() {}
    }
}
