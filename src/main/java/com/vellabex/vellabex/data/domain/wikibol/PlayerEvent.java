/*
 * Holds a player event's type and subtype codes and its substitution type, and parcels them
 * directly without a base class. isPlayerIn turns the substitution text into a yes or no answer.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerEvent implements Parcelable {
    public static final Creator<PlayerEvent> CREATOR = new Creator<PlayerEvent>() {
        @Override
        public PlayerEvent createFromParcel(Parcel source) {
            return new PlayerEvent(source);
        }

        @Override
        public PlayerEvent[] newArray(int size) {
            return new PlayerEvent[size];
        }
    };
    private int type;
    private int subtype;
    /**
     * Has no getter; it is read only through isPlayerIn.
     */
    private String substitutionType;

    public PlayerEvent() {
    }

    /**
     * Private, so outside code can rebuild from a parcel only through CREATOR. The read order
     * matches writeToParcel.
     */
    private PlayerEvent(Parcel in) {
        this.type = in.readInt();
        this.subtype = in.readInt();
        this.substitutionType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(subtype);
        dest.writeString(substitutionType);
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return this.subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public void setSubstitutionType(String substitutionType) {
        this.substitutionType = substitutionType;
    }

    /**
     * True only for "PlayerIn" in any letter case; null or other text gives false.
     */
    public boolean isPlayerIn() {
        return this.substitutionType != null && this.substitutionType.equalsIgnoreCase("PlayerIn");
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
