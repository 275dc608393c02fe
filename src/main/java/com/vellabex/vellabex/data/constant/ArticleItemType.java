/*
 * Maps content item type strings to constants, ignoring case; "Tweet" gives TWITTER, and an
 * unknown or null string gives UNDEFINED.
 */
package com.vellabex.vellabex.data.constant;

public enum ArticleItemType {
    FACEBOOK("facebook"),
    IFRAME("iframe"),
    IMAGE("image"),
    PAGE("page"),
    QUOTE("quote"),
    TEXT("text"),
    TWITTER("tweet"),
    VIDEO("video"),
    UNDEFINED("undefined");

    private String name;

    ArticleItemType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static ArticleItemType fromString(String name) {
        for (ArticleItemType type : values()) {
            if (type.name.equalsIgnoreCase(name)) return type;
        }
        return UNDEFINED;
    }
}
