/*
 * Holds a team's names, abbreviation and follow state as parsed from JSON, and parcels them after
 * the base-class fields in a fixed order. getHighestPriorityNameAvailable picks one display name
 * from five name fields. getMediaUrl builds a team image URL from the inherited UUID.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.constant.Constant;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Team extends JuanEntity {
    public static Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    private String nickName;
    private String nameEn;
    private String nameEs;
    private String officialNameEn;
    private String officialNameEs;
    private String abbreviation;
    /**
     * Sent through the parcel as 1 or 0; JSON does not set it, because its setter is ignored by
     * Jackson.
     */
    private boolean following;

    public Team() {
    }

    /**
     * Reads the base-class fields through super, then the fields in writeToParcel's order.
     */
    public Team(Parcel source) {
        super(source);
        nickName = source.readString();
        nameEn = source.readString();
        nameEs = source.readString();
        officialNameEn = source.readString();
        officialNameEs = source.readString();
        abbreviation = source.readString();
        following = source.readInt() == 1;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(nickName);
        dest.writeString(nameEn);
        dest.writeString(nameEs);
        dest.writeString(officialNameEn);
        dest.writeString(officialNameEs);
        dest.writeString(abbreviation);
        dest.writeInt(following ? 1 : 0);
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNameEn() {
        return this.nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameEs() {
        return this.nameEs;
    }

    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public String getOfficialNameEn() {
        return this.officialNameEn;
    }

    public void setOfficialNameEn(String officialNameEn) {
        this.officialNameEn = officialNameEn;
    }

    public String getOfficialNameEs() {
        return this.officialNameEs;
    }

    public void setOfficialNameEs(String officialNameEs) {
        this.officialNameEs = officialNameEs;
    }

    public String getAbbreviation() {
        return this.abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public boolean isFollowing() {
        return this.following;
    }

    /**
     * Jackson treats following as ignored, so the value is set only by code calling this setter.
     */
    @JsonIgnore
    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * Checks nickName, nameEs, nameEn, officialNameEs and officialNameEn in that order and returns
     * the first non-null one, or "" if none is set. An empty string counts as present.
     */
    public String getHighestPriorityNameAvailable(){
        if (this.nickName != null)
        {
            return nickName;
        }
        else if (this.nameEs != null)
        {
            return nameEs;
        }
        else if (this.nameEn != null)
        {
            return nameEn;
        }
        else if (this.officialNameEs != null)
        {
            return officialNameEs;
        }
        else if (this.officialNameEn != null)
        {
            return officialNameEn;
        }
        return "";
    }
    /**
     * Uses the extra-large team image size path as the separator.
     */
    public String getMediaUrl(){
        return getMediaUrl(Constant.ImageSizePath.TEAM_EXTRA_LARGE);
    }
    /**
     * Joins the fixed image base, the separator, the inherited UUID and ".png" with no slashes
     * added. With UUID "abc" and separator "/s/" the URL ends in "teams/s/abc.png", so the
     * separator must bring its own slashes.
     */
    public String getMediaUrl(String separator){
        return "http://media.example/images/teams" + separator + getUuid()+".png";
    }
}
