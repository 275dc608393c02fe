/*
 * Holds a competition that Jackson fills from JSON and that is passed as a Parcelable with its
 * matches and a local following flag. Its type constant decides whether views sort it as a table
 * or as groups. It also picks a display name from five optional name fields, reports whether any
 * listed match is live, and builds its icon URL from the uuid. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Competition extends JuanEntity {

    public static Parcelable.Creator<Competition> CREATOR = new Parcelable.Creator<Competition>() {

        public Competition createFromParcel(Parcel in) {
            return new Competition(in);
        }

        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };
    private int type;
    private String nickName;
    private String nameEn;
    private String nameEs;
    private String officialNameEn;
    private String officialNameEs;
    private boolean following;
    private List<Match> matchList;

    /**
     * Field order here differs from the declaration order (type comes after the names) but matches
     * writeToParcel, which is what the Parcel format requires; matchList is allocated first
     * because readTypedList fills an existing list.
     */
    public Competition(Parcel in) {
        super(in);
        nickName = in.readString();
        nameEn = in.readString();
        nameEs = in.readString();
        officialNameEn = in.readString();
        officialNameEs = in.readString();
        type = in.readInt();
        matchList = new ArrayList<>();
        in.readTypedList(matchList, Match.CREATOR);
        // following travels as an int, 1 for true and 0 for false.
        following = in.readInt() == 1;
    }

    public Competition() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(nickName);
        dest.writeString(nameEn);
        dest.writeString(nameEs);
        dest.writeString(officialNameEn);
        dest.writeString(officialNameEs);
        dest.writeInt(type);
        dest.writeTypedList(matchList);
        dest.writeInt(following ? 1 : 0);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameEs() {
        return nameEs;
    }

    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public String getOfficialNameEn() {
        return officialNameEn;
    }

    public void setOfficialNameEn(String officialNameEn) {
        this.officialNameEn = officialNameEn;
    }

    public String getOfficialNameEs() {
        return officialNameEs;
    }

    public void setOfficialNameEs(String officialNameEs) {
        this.officialNameEs = officialNameEs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFollowing() {
        return following;
    }

    public List<Match> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<Match> matchList) {
        this.matchList = matchList;
    }

    @JsonIgnore
    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * True for TABLE or TABLE_AND_KNOCKOUT; a type outside the table and group constants makes
     * both this and isSortedByGroups false.
     */
    public boolean isSortedByTable() {
        return type == Constant.CompetitionType.TABLE || type == Constant.CompetitionType.TABLE_AND_KNOCKOUT;
    }

    /**
     * True for GROUPS or GROUPS_AND_KNOCKOUT; the knockout variants count as groups here.
     */
    public boolean isSortedByGroups() {
        return type == Constant.CompetitionType.GROUPS || type == Constant.CompetitionType.GROUPS_AND_KNOCKOUT;
    }

    /**
     * Returns the nickname if present or nameEs if present else
     * returns nameEN if present or official name, otherwise an empty string
     *
     * @return the default name
     */
    public String getHighestPriorityNameAvailable() {
        // Stays empty only when all five names are null. With nickName and nameEs null and nameEn
        // "League", the chain returns "League" even if official names are set, because only
        // presence is checked and an empty string counts as present.
        String result = "";

        // check if the nickName is present
        if (nickName != null) {
            result = nickName;
        }
        else if (nameEs != null) {
            result = nameEs;
        }
        else if (nameEn != null) {
            result = nameEn;
        }
        else if (officialNameEs != null) {
            result = officialNameEs;
        }
        else if (officialNameEn != null) {
            result = officialNameEn;
        }

        return result;
    }

    /**
     * Checks if the competition has a {@link Match} playing now
     *
     * @return true if there is a {@link Match} playing now.
     */
    public boolean hasLiveMatch() {
        // False for a null or empty list; the loop stops at the first match whose isPlayingNow is
        // true.
        boolean result = false;

        if (matchList != null && matchList.size() > 0) {
            for (Match match : matchList) {
                if (match.isPlayingNow()) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gets the url of the competition icon built from its uuid
     * @return the url media
     */
    public String getMediaUrl() {
        // Concatenates the uuid without a check, so a null uuid yields a path ending in
        // "null.png".
        return "http://media.example/images/competitions/app/" + getUuid() + ".png";
    }

}
