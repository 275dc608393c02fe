/*
 * Models a team that Jackson decodes from backend JSON, with four name variants and a display
 * position. It is copied through an Android Parcel in a fixed field order, and PlayerV1 nests it
 * inside its own parcel. As a Taggable it reports its uuid, the TagType TEAM and a tag text built
 * from the preferred name, and it builds picture URLs from its uuid.
 */
package com.vellabex.vellabex.data.domain.wikibolv1;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.vellabex.vellabex.base.Taggable;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.TagType;
import com.vellabex.vellabex.util.Util;

/**
 * Team entity class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamV1 extends JuanEntityV1 implements Taggable {

    public static Parcelable.Creator<TeamV1> CREATOR = new Parcelable.Creator<TeamV1>() {
        @Override
        public TeamV1 createFromParcel(Parcel source) {
            return new TeamV1(source);
        }

        @Override
        public TeamV1[] newArray(int size) {
            return new TeamV1[size];
        }
    };

    private String name;
    private String nameEs;
    private String officialName;
    private String officialNameEs;
    private int displayIndex;

    public TeamV1() {
    }

    /**
     * Reads the parent's fields first, then the four names and displayIndex in the order
     * writeToParcel writes them.
     */
    public TeamV1(Parcel in) {
        super(in);
        this.name = in.readString();
        this.nameEs = in.readString();
        this.officialName = in.readString();
        this.officialNameEs = in.readString();
        this.displayIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        super.writeToParcel(dst, flags);
        dst.writeString(name);
        dst.writeString(nameEs);
        dst.writeString(officialName);
        dst.writeString(officialNameEs);
        dst.writeInt(displayIndex);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEs() {
        return nameEs;
    }

    @JsonProperty("name_es")
    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    @JsonProperty("official_name")
    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }

    @JsonProperty("official_name_es")
    public void setOfficialNameEs(String officialNameEs) {
        this.officialNameEs = officialNameEs;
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
        return TagType.TEAM;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    /**
     * Ignored by Jackson; displayIndex is set only in code or restored from a Parcel.
     */
    @JsonIgnore
    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    /**
     * Picks the first non-null of nameEs, name, officialNameEs and officialName, and does not skip
     * empty strings. If all four are null it returns "", so getDisplayText never passes null to
     * Util.getTextAsTag.
     */
    public String getHighestPriorityNameAvailable(){
        if (nameEs != null) {
            return nameEs;
        } else if (name != null) {
            return name;
        } else if (officialNameEs != null) {
            return officialNameEs;
        } else if (officialName != null) {
            return officialName;
        } else {
            return "";
        }
    }

    public String getMediaUrl(){
        // The default picture uses the size path Constant.ImageSizePath.TEAM_EXTRA_LARGE.
        return getMediaUrl(Constant.ImageSizePath.TEAM_EXTRA_LARGE);
    }

    /**
     * urlJoin is placed directly between the teams path and the uuid, with no separator added, so
     * it must supply its own slashes. With urlJoin "/s/" and uuid abc, the path ends in
     * teams/s/abc.png.
     */
    public String getMediaUrl(String urlJoin){
        return "http://media-host.example/images/teams"+ urlJoin + getUuid() +".png";
    }

}
