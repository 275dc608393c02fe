/*
 * Holds a coach's names, picture URL and display position. Jackson fills it from the backend JSON
 * keys displayname, firstname, lastname and media, and it is copied through an Android Parcel in a
 * fixed field order. As a Taggable it exposes its uuid, the TagType COACH and a display text built
 * from the preferred name.
 */
package com.vellabex.vellabex.data.domain.wikibolv1;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.vellabex.vellabex.base.Taggable;
import com.vellabex.vellabex.data.constant.TagType;
import com.vellabex.vellabex.util.Util;

/**
 * Coach data class
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CoachV1 extends JuanEntityV1 implements Taggable {

    /**
     * Incoming parcels go to the private Parcel constructor, which can be reached only through
     * this creator.
     */
    public static final Parcelable.Creator<CoachV1> CREATOR = new Parcelable.Creator<CoachV1>() {
        @Override
        public CoachV1 createFromParcel(Parcel in) {
            return new CoachV1(in);
        }

        @Override
        public CoachV1[] newArray(int size) {
            return new CoachV1[size];
        }
    };

    private String displayName;
    private String firstName;
    private String lastName;
    private String mediaUrl;
    private int displayIndex;

    public CoachV1() {
    }

    /**
     * Reads the parent's fields first, then the five own fields in the same order writeToParcel
     * writes them.
     */
    private CoachV1(Parcel in) {
        super(in);
        this.displayName = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.mediaUrl = in.readString();
        this.displayIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        super.writeToParcel(dest, flag);
        dest.writeString(displayName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mediaUrl);
        dest.writeInt(displayIndex);
    }

    @JsonProperty("displayname")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @JsonProperty("firstname")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("lastname")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    @JsonProperty("media")
    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Override
    public String getTagUuid() {
        return getUuid();
    }

    @Override
    public String getDisplayText() {
        // The name picked by getHighestPriorityNameAvailable is passed to Util.getTextAsTag to
        // build the tag text.
        return Util.getTextAsTag(getHighestPriorityNameAvailable());
    }

    @Override
    public TagType getTagType() {
        return TagType.COACH;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    /**
     * Marked ignored so Jackson never fills displayIndex; it is set only in code or restored from
     * a Parcel.
     */
    @JsonIgnore
    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    /**
     * A non-empty displayName wins. Otherwise the first and last names are joined with one space,
     * so an empty displayName with first name A and last name B gives "A B".
     */
    public String getHighestPriorityNameAvailable() {
        if ((displayName != null) && (!displayName.isEmpty())) {
            return displayName;
        } else {
            return firstName +" "+ lastName;
        }
    }

}
