/*
 * Carries a channel's name on top of the uuid, status and creation date of JuanEntity, and can be
 * sent through a Parcel.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;

/**
 * A TV channel that broadcasts a match.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Channel extends JuanEntity {
    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    /**
     * May be null, since writeString and readString carry null through the parcel.
     */
    private String name;

    public Channel() {
    }

    public Channel(Parcel in) {
        // JuanEntity reads uuid, status and dateCreated first and the name comes last. This
        // matches writeToParcel, where the superclass writes its fields before the name.
        super(in);
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
