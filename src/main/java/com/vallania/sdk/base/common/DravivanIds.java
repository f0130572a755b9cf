/*
 * Identifies a unit in callbacks and logs; the bid token can change with each full-screen load.
 */
package com.vallania.sdk.base.common;

/**
 * Names one ad unit's load in the callbacks: its unit id and the bid token it was loaded with.
 */
public class DravivanIds {
    private final String unitId;
    private String bidToken;

    public DravivanIds(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    @Override
    public String toString() {
        // The result is, for example, unit 123 (bid abc), or just unit 123 when there is no token.
        return "unit " + unitId + (bidToken == null ? "" : " (bid " + bidToken + ")");
    }
}
