/*
 * Pairs each app section with a numeric type and a lower-case name; fromType maps a number back,
 * e.g. 2 gives BREAKING_NEWS and any unmatched number gives UNDEFINED.
 */
package com.vellabex.vellabex.data.constant;

public enum AppSectionType {
    ARTICLE_RECENT(1, "article_recent"),
    BREAKING_NEWS(2, "breaking_news"),
    SOMOS_FUTBOL(3, "somos_futbol"),
    UNDEFINED(-1, "undefined");

    private int type;
    private String name;

    AppSectionType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Returns the lower-case field, not Enum.name(): ARTICLE_RECENT gives "article_recent".
     */
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public static AppSectionType fromType(int appSection) {
        for (AppSectionType type : values()) {
            if (type.type == appSection) return type;
        }
        return UNDEFINED;
    }
}
