package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A player. The same class carries the lineup data (lineupPosition, eventList) and the scorer
 * stats (team name, goals) of the endpoints that return players; following is set only by the
 * app, never from JSON. Cached in the Player table (see PlayerDao_Impl).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Player extends JuanEntity {
    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel source) {
            return new Player(source);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    private String nickName;
    private String firstName;
    private String lastName;
    private String displayName;
    /**
     * 0 when the JSON omits the shirt number.
     */
    private int shirt;
    private boolean following;
    private Media media;
    private int lineupPosition;
    private List<PlayerEvent> eventList;
    private String team;
    private int goals;

    public Player() {
    }

    /**
     * Read order must match writeToParcel; following travels as an int where 1 means true.
     */
    public Player(Parcel in) {
        super(in);
        nickName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        displayName = in.readString();
        shirt = in.readInt();
        // Any stored value other than 1 reads as not followed.
        following = in.readInt() == 1;
        // media may be null; writeParcelable and readParcelable carry a null through.
        media = in.readParcelable(Media.class.getClassLoader());
        lineupPosition = in.readInt();
        // After unparcelling, eventList is never null, even if it was null when written.
        eventList = new ArrayList<>();
        in.readTypedList(eventList, PlayerEvent.CREATOR);
        team = in.readString();
        goals = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(nickName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(displayName);
        dest.writeInt(shirt);
        // Stored as 1 or 0, to match the read in the constructor.
        dest.writeInt(following ? 1 : 0);
        // The whole Media goes into the parcel, base fields included.
        dest.writeParcelable(media, flags);
        dest.writeInt(lineupPosition);
        dest.writeTypedList(eventList);
        dest.writeString(team);
        dest.writeInt(goals);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getShirt() {
        return shirt;
    }

    public void setShirt(int shirt) {
        this.shirt = shirt;
    }

    public boolean isFollowing() {
        return following;
    }

    /**
     * Excluded from JSON binding so a server payload cannot overwrite the local follow state.
     */
    @JsonIgnore
    public void setFollowing(boolean following) {
        this.following = following;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * Position in a match lineup: 15 marks a substitute, -1 an undefined position.
     */
    public int getLineupPosition() {
        return lineupPosition;
    }

    public void setLineupPosition(int lineupPosition) {
        this.lineupPosition = lineupPosition;
    }

    public List<PlayerEvent> getEventList() {
        return eventList;
    }

    public void setEventList(List<PlayerEvent> eventList) {
        this.eventList = eventList;
    }

    /**
     * Name of the player's team, as sent in the scorers table.
     */
    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    /**
     * The first non-null name in the order nickname, display name, then first and last name
     * joined by a space (a missing part is left out); "" when all are null.
     */
    public String getHighestPriorityNameAvailable() {
        if (nickName != null) {
            return nickName;
        } else if (displayName != null) {
            return displayName;
        }
        String first = firstName != null ? firstName : "";
        String last = lastName != null ? lastName : "";
        // trim drops the joining space when a part is missing. First "Ana" with no last name gives
        // "Ana " and then "Ana"; both missing give "".
        return (first + " " + last).trim();
    }

    /**
     * Url of the player's photo, or null when the player has no media.
     */
    public String getMediaUrl() {
        // The url can still be null when the media has no uuid.
        return media != null ? media.getUrl() : null;
    }
}
