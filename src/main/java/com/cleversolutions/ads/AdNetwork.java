/*
 * Maps network ids to display names through a 34-slot table filled once at class load; unfilled
 * slots count as unknown.
 */
package com.cleversolutions.ads;

/**
 * The ad networks the SDK knows by id: the built-in sources 0 to 33. Other ids are networks that
 * the server's config names.
 */
public final class AdNetwork {
    public static final int GOOGLE = 0;
    public static final int PANGLE = 10;
    public static final int DRAVIVAN = 20;
    public static final int TALMEVEX = 21;
    public static final int DSP_EXCHANGE = 30;
    public static final int CUSTOM = 32;
    public static final int CORE = 33;

    private static final String[] NAMES = new String[34];

    static {
        NAMES[GOOGLE] = "AdMob";
        NAMES[5] = "AppLovin";
        NAMES[9] = "AudienceNetwork";
        NAMES[PANGLE] = "Pangle";
        NAMES[11] = "DTExchange";
        NAMES[14] = "IronSource";
        NAMES[DRAVIVAN] = "Dravivan";
        NAMES[TALMEVEX] = "Talmevex";
        NAMES[DSP_EXCHANGE] = "DSPExchange";
        NAMES[CUSTOM] = "Custom";
        NAMES[CORE] = "CAS";
    }

    private AdNetwork() {
    }

    public static String getDisplayName(int network) {
        // Ids outside 0..33 or on an empty slot give "Unknown" plus the id, e.g. 7 gives
        // "Unknown7" and -1 gives "Unknown-1".
        String name = network >= 0 && network < NAMES.length ? NAMES[network] : null;
        return name != null ? name : "Unknown" + network;
    }

    /** The id of a network by its name; Custom when the name is not a built-in one. */
    public static int getAdapterId(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            // Case-insensitive and the first match wins, e.g. "pangle" gives 10. A null name
            // matches nothing, so it returns CUSTOM, as does any name not in the table.
            if (NAMES[i] != null && NAMES[i].equalsIgnoreCase(name)) return i;
        }
        return CUSTOM;
    }
}
