/*
 * Maps text-size codes 0 to 3 to the dimension resources for article titles, from SMALL to
 * EXTRA_LARGE. fromType returns the size with that code, or NORMAL for any other code; e.g. 0
 * gives SMALL and -1 gives NORMAL.
 */
package com.vellabex.vellabex.data.constant;

import com.vellabex.vellabex.R;

public enum ArticleTitleSize {
    SMALL(0, R.dimen.textsize_article_title_small),
    NORMAL(1, R.dimen.textsize_article_title),
    LARGE(2, R.dimen.textsize_article_title_large),
    EXTRA_LARGE(3, R.dimen.textsize_article_title_extralarge);

    private int type;
    private int dimenResource;

    ArticleTitleSize(int type, int resourceDimen) {
        this.type = type;
        this.dimenResource = resourceDimen;
    }

    public static ArticleTitleSize fromType(int textSize) {
        for (ArticleTitleSize sizeTitleType : values()) {
            if (sizeTitleType.type == textSize) return sizeTitleType;
        }
        return NORMAL;
    }

    public int getType() {
        return type;
    }

    public int getDimenResource() {
        return dimenResource;
    }
}
