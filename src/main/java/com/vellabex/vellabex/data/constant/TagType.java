/*
 * Maps lower-case tag type strings to constants; fromString ignores case, e.g. "Team" gives TEAM,
 * and returns UNDEFINED for unknown or null input.
 */
package com.vellabex.vellabex.data.constant;

public enum TagType {
    COACH("coach"),
    COMPETITION("competition"),
    PLAYER("player"),
    TEAM("team"),
    UNDEFINED("undefined");

    private String type;

    TagType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static TagType fromString(String type) {
        for (TagType t : TagType.values()) {
            if (t.type.equalsIgnoreCase(type)) return t;
        }
        return UNDEFINED;
    }
}
