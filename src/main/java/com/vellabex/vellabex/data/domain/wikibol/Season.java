/*
 * Has no fields beyond JuanEntity's uuid, status and creation date, and adds only what it needs to
 * be sent through a Parcel.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;

/**
 * A season of a competition; its uuid keys the stats, groups and scorers requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Season extends JuanEntity {
    public static final Parcelable.Creator<Season> CREATOR = new Parcelable.Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel source) {
            return new Season(source);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };

    public Season() {
    }

    public Season(Parcel in) {
        // Only the three common fields are in the parcel, so reading them through JuanEntity is
        // all this constructor has to do.
        super(in);
    }
}
