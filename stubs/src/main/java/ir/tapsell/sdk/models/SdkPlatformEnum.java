/* Stand-in (older ad SDK, see ir.tapsell.sdk.Tapsell): the kind of caller of a request. */
package ir.tapsell.sdk.models;

public enum SdkPlatformEnum {
    MEDIATION
}
