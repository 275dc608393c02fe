package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellabex.vellabex.base.JuanEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group holding a list of {@link TeamStats}, additionally it has a
 * {@link Group#nameEn} and {@link Group#nameEs}
 */
public class Group extends JuanEntity {

    private String nameEn;
    private String nameEs;
    private List<TeamStats> teamList;

    public Group() {
    }

    /**
     * Reads in the same order writeToParcel writes, after the superclass state; the team list is
     * always non-null after unparcelling.
     */
    public Group(Parcel in) {
        super(in);
        nameEn = in.readString();
        nameEs = in.readString();
        teamList = new ArrayList<>();
        in.readTypedList(teamList, TeamStats.CREATOR);
    }

    /**
     * The order nameEn, nameEs, then teamList must match the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(nameEn);
        dest.writeString(nameEs);
        dest.writeTypedList(teamList);
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public List<TeamStats> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<TeamStats> teamList) {
        this.teamList = teamList;
    }

    /**
     * Returns nameEs if present, otherwise nameEn if present, otherwise an empty string
     *
     * @return the default name
     */
    public String getDefaultName() {
        // Spanish is preferred over English; with both null an empty string is returned, never
        // null.
        String result = "";

        // Check if there is a spanish name
        if (nameEs != null) {
            result = nameEs;
        }
        // fallback to english
        else if (nameEn != null) {
            result = nameEn;
        }

        return result;
    }

}
