/*
 * Models a player that Jackson decodes from backend JSON and that is passed between Android
 * components as a Parcel. It carries the player's names, shirt number, picture URL, team and
 * display position. The names may arrive as top-level keys or inside a personal_detail object, and
 * the picture URL arrives only through the media object. As a Taggable it reports its uuid, the
 * TagType PLAYER and a tag text built from the preferred name.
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

import java.util.Map;

/**
 * Player data model class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerV1 extends JuanEntityV1 implements Taggable {

    private String firstName;
    private String lastName;
    private String displayName;
    private int shirt;
    private String mediaUrl;
    private TeamV1 team;
    private int displayIndex;

    public PlayerV1() {
    }

    /**
     * Reads the parent's fields first, then these fields in the order writeToParcel uses. The team
     * is read with TeamV1's class loader so that its CREATOR can be found, and it comes back null
     * if null was written.
     */
    public PlayerV1(Parcel src) {
        super(src);
        firstName = src.readString();
        lastName = src.readString();
        displayName = src.readString();
        shirt = src.readInt();
        mediaUrl = src.readString();
        team = src.readParcelable(TeamV1.class.getClassLoader());
        displayIndex = src.readInt();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        super.writeToParcel(dst, flags);
        dst.writeString(firstName);
        dst.writeString(lastName);
        dst.writeString(displayName);
        dst.writeInt(shirt);
        dst.writeString(mediaUrl);
        // The team is written as a nested Parcelable inside the player's own parcel, using the
        // same flags.
        dst.writeParcelable(team, flags);
        dst.writeInt(displayIndex);
    }

    public static Parcelable.Creator<PlayerV1> CREATOR = new Parcelable.Creator<PlayerV1>() {

        @Override
        public PlayerV1 createFromParcel(Parcel source) {
            return new PlayerV1(source);
        }

        @Override
        public PlayerV1[] newArray(int size) {
            return new PlayerV1[size];
        }

    };

    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("firstname")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @JsonProperty("lastname")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    @JsonProperty("displayname")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getShirt() {
        return shirt;
    }

    @JsonProperty("shirt_number")
    public void setShirt(int shirt) {
        this.shirt = shirt;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * Ignored by Jackson, so the key media reaches only unpackMedia; this setter is for use in
     * code.
     */
    @JsonIgnore
    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public TeamV1 getTeam() {
        return team;
    }

    public void setTeam(TeamV1 team) {
        this.team = team;
    }

    /**
     * Jackson calls this private method for a personal_detail object, and it overwrites all three
     * names from that object. A missing key sets that name to null, and a value that is not a
     * string throws ClassCastException. Whichever comes later in the JSON, this object or the
     * top-level name keys, decides the final names.
     */
    @JsonProperty("personal_detail")
    private void unpackPersonalDetail(Map<String, Object> personalDetail) {
        this.firstName = (String) personalDetail.get("firstname");
        this.lastName = (String) personalDetail.get("lastname");
        this.displayName = (String) personalDetail.get("displayname");
    }

    /**
     * Jackson calls this for the "media" object; takes the URL from its "amazon_url" entry.
     */
    @JsonProperty("media")
    private void unpackMedia(Map<String, Object> media) {
        this.mediaUrl = (String) media.get("amazon_url");
    }

    @Override
    public String getTagUuid() {
        return getUuid();
    }

    @Override
    public String getDisplayText() {
        return Util.getTextAsTag(getHighestPriorityNameAvailable());
    }

    @Override
    public TagType getTagType() {
        return TagType.PLAYER;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    @JsonIgnore
    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    /**
     * Uses displayName whenever it is non-null, even if it is empty. Otherwise it joins the first
     * and last names with a space, but only when both are set, so a player with only a last name
     * gets "".
     */
    public String getHighestPriorityNameAvailable(){
        if (displayName != null) {
            return displayName;
        } else if ((firstName != null) && (lastName != null)) {
            return firstName + " " + lastName;
        } else {
            return "";
        }
    }

}
