/*
 * Maps text-size codes 0 to 3 to the dimension resources for article body text, from SMALL to
 * EXTRA_LARGE. fromType returns the size with that code, or NORMAL for any other code; e.g. 3
 * gives EXTRA_LARGE and 7 gives NORMAL.
 */
package com.vellabex.vellabex.data.constant;

import com.vellabex.vellabex.R;

public enum ArticleContentSize {
    SMALL(0, R.dimen.textsize_articleitem_text_small),
    NORMAL(1, R.dimen.textsize_articleitem_text),
    LARGE(2, R.dimen.textsize_articleitem_text_large),
    EXTRA_LARGE(3, R.dimen.textsize_articleitem_text_extralarge);

    private int type;
    private int dimenResource;

    ArticleContentSize(int type, int resourceDimen) {
        this.type = type;
        this.dimenResource = resourceDimen;
    }

    public static ArticleContentSize fromType(int textSize) {
        for (ArticleContentSize sizeType : values()) {
            if (sizeType.type == textSize) return sizeType;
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
