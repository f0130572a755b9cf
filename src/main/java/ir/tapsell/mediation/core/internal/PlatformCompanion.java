package ir.tapsell.mediation.core.internal;

/**
 * The companion of {@link Platform}; platform names are matched by PlatformKt.setPlatform.
 */
public final class PlatformCompanion {
}
