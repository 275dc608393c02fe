/*
 * Parcelable item that can act as a tag, giving its tag type, id and display text.
 */
package com.vellabex.vellabex.base;

import android.os.Parcelable;

import com.vellabex.vellabex.data.constant.TagType;

public interface Taggable extends Parcelable {
        TagType getTagType();
        String getTagUuid();
        String getDisplayText();
}
