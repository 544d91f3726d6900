package com.rennonex.android.utils;

public enum TabType {
    ABOUT("ABOUT"),
    PLAYERS("PLAYERS"),
    TEST("TEST"),
    ODI("ODI"),
    T20("T20"),
    INFO("INFO"),
    IPL("IPL"),
    CLT20("CLT20");

    private final String mType;

    TabType(String type) {
        this.mType = type;
    }

    /**
     * Returns the entry whose name matches the text, ignoring case, or null if none does.
     */
    public static TabType fromString(String text) {
        if (text != null) {
            for (TabType t : TabType.values()) {
                // Compares with toString(), which is the constant's name, so mType plays no part.
                // For example, "odi" gives ODI.
                if (text.equalsIgnoreCase(t.toString())) {
                    return t;
                }
            }
        }
        return null;
    }
}
