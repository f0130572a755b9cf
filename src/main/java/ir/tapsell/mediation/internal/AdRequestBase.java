/*
 * Holds the shared data of an ad request: a freshly generated id plus the mediation request ids,
 * ad type and zone given by the caller.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.core.utils.common.IdGenerator;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class AdRequestBase {

    @NotNull
    private final String id;

    @NotNull
    private final List<String> mediationRequestIds;

    @NotNull
    private final AdType type;

    @NotNull
    private final String zoneId;

    public AdRequestBase(List mediationRequestIds, AdType type, String zoneId) {
        // Each construction draws a new id, so two requests built with identical arguments still
        // have different ids.
        this.id = IdGenerator.INSTANCE.generateId();
        // The list is stored exactly as passed in.
        this.mediationRequestIds = mediationRequestIds;
        this.type = type;
        this.zoneId = zoneId;
    }

    @NotNull
    public final String getId() {
        return id;
    }

    @NotNull
    public final List<String> getMediationRequestIds() {
        return mediationRequestIds;
    }

    @NotNull
    public final AdType getType() {
        return type;
    }

    @NotNull
    public final String getZoneId() {
        return zoneId;
    }
}
