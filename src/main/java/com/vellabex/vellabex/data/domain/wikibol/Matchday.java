/*
 * Holds a matchday's short name, names and active flag as parsed from JSON, and parcels them after
 * the base-class fields in a fixed order. getDefaultName picks one display name from the set names
 * in a fixed priority.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Matchday extends JuanEntity {
    public static Parcelable.Creator<Matchday> CREATOR = new Parcelable.Creator<Matchday>() {
        @Override
        public Matchday createFromParcel(Parcel source) {
            return new Matchday(source);
        }

        @Override
        public Matchday[] newArray(int size) {
            return new Matchday[size];
        }
    };

    private String shortName;
    private String nameEn;
    private String nameEs;
    /**
     * Sent through the parcel as an int, 1 for true and 0 for false.
     */
    private boolean lastActive;

    public Matchday() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, after super.
     */
    public Matchday(Parcel source) {
        super(source);
        shortName = source.readString();
        nameEn = source.readString();
        nameEs = source.readString();
        lastActive = source.readInt() == 1;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(shortName);
        dest.writeString(nameEn);
        dest.writeString(nameEs);
        dest.writeInt(lastActive ? 1 : 0);
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public boolean getLastActive() {
        return this.lastActive;
    }

    public void setLastActive(boolean lastActive) {
        this.lastActive = lastActive;
    }

    /**
     * Returns the first non-null of shortName, nameEs and nameEn, or "" when all are null. An
     * empty shortName still wins, because only null is tested.
     */
    public String getDefaultName(){
        if (this.shortName != null)
        {
            return shortName;
        }
        else if (this.nameEs != null)
        {
            return nameEs;
        }
        else if (this.nameEn != null)
        {
            return nameEn;
        }
        return "";
    }
}
