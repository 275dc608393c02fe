package com.vellabex.vellabex.data.domain.azteca;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.data.domain.wikibolv1.JuanEntityV1;

/**
 * A section an article belongs to ("sections" in the article JSON); only its uuid is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Section extends JuanEntityV1 {

    /**
     * Parcelable requires this static CREATOR to rebuild a Section.
     */
    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            return new Section(in);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    public Section() {
    }

    /**
     * No own fields: the parcel holds only what JuanEntityV1 writes.
     */
    protected Section(Parcel in) {
        super(in);
    }
}
