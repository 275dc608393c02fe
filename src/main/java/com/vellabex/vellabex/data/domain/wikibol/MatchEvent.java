/*
 * Holds one in-match event as parsed from JSON: minute, scores at that point, raw type, subtype
 * and period codes, the players and team involved, and the parent Match. Android parcels it
 * through the Parcel constructor and writeToParcel, which must keep the same field order after the
 * base-class part. The text minute and the decision text have setters but no getters, so they are
 * read only through getDisplayableMinute and getDecisionStr. Each of those two methods prefers a
 * text value and falls back to a computed or fixed one.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;

/**
 * Unknown JSON keys are ignored, so extra fields from the source do not break event parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchEvent extends JuanEntity {
    /**
     * Android calls this creator to rebuild events from a parcel, and through newArray to size
     * typed arrays.
     */
    public static final Parcelable.Creator<MatchEvent> CREATOR = new Parcelable.Creator<MatchEvent>() {
        @Override
        public MatchEvent createFromParcel(Parcel source) {
            return new MatchEvent(source);
        }

        @Override
        public MatchEvent[] newArray(int size) {
            return new MatchEvent[size];
        }
    };

    /**
     * Numeric minute, used for display only when minuteStr is null or empty.
     */
    private int minute;
    private int penaltyNumber;
    /**
     * Scores stored on the event itself, separate from the scores held in the linked Match.
     */
    private int homeScore;
    private int awayScore;
    private int homePenaltyScore;
    private int awayPenaltyScore;
    private int type;
    private int subtype;
    private int period;
    private String minuteStr;
    private String subtypeEsStr;
    private String playerUuid;
    private String teamUuid;
    /**
     * Decision texts are read only through getDecisionStr, which prefers the Es value.
     */
    private String decisionEnStr;
    private String decisionEsStr;
    private Player player;
    private Player assistPlayer;
    /**
     * Players coming on and going off are held apart from player and assistPlayer; any of them may
     * be null.
     */
    private Player playerIn;
    private Player playerOut;
    private Team team;
    /**
     * Parent match; it is parcelled inside each event, so its teams and channels are written along
     * with it.
     */
    private Match match;

    public MatchEvent() {

    }

    /**
     * Base-class fields come first, then every field in the same order writeToParcel uses.
     * Changing one side alone misreads all later values.
     */
    public MatchEvent(Parcel in) {
        super(in);
        this.minute = in.readInt();
        this.penaltyNumber = in.readInt();
        this.homeScore = in.readInt();
        this.awayScore = in.readInt();
        this.homePenaltyScore = in.readInt();
        this.awayPenaltyScore = in.readInt();
        this.type = in.readInt();
        this.subtype = in.readInt();
        this.period = in.readInt();
        this.minuteStr = in.readString();
        this.subtypeEsStr = in.readString();
        this.playerUuid = in.readString();
        this.teamUuid = in.readString();
        this.decisionEnStr = in.readString();
        this.decisionEsStr = in.readString();
        this.player = in.readParcelable(Player.class.getClassLoader());
        this.assistPlayer = in.readParcelable(Player.class.getClassLoader());
        this.playerIn = in.readParcelable(Player.class.getClassLoader());
        this.playerOut = in.readParcelable(Player.class.getClassLoader());
        this.team = in.readParcelable(Team.class.getClassLoader());
        // The nested Match rebuilds its own nested graph through its Parcel constructor.
        this.match = in.readParcelable(Match.class.getClassLoader());
    }

    /**
     * Mirrors the read order in the Parcel constructor field for field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.minute);
        dest.writeInt(this.penaltyNumber);
        dest.writeInt(this.homeScore);
        dest.writeInt(this.awayScore);
        dest.writeInt(this.homePenaltyScore);
        dest.writeInt(this.awayPenaltyScore);
        dest.writeInt(this.type);
        dest.writeInt(this.subtype);
        dest.writeInt(this.period);
        dest.writeString(this.minuteStr);
        dest.writeString(this.subtypeEsStr);
        dest.writeString(this.playerUuid);
        dest.writeString(this.teamUuid);
        dest.writeString(this.decisionEnStr);
        dest.writeString(this.decisionEsStr);
        dest.writeParcelable(this.player, flags);
        dest.writeParcelable(this.assistPlayer, flags);
        dest.writeParcelable(this.playerIn, flags);
        dest.writeParcelable(this.playerOut, flags);
        dest.writeParcelable(this.team, flags);
        dest.writeParcelable(this.match, flags);
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getPenaltyNumber() {
        return this.penaltyNumber;
    }

    public void setPenaltyNumber(int penaltyNumber) {
        this.penaltyNumber = penaltyNumber;
    }

    public int getHomeScore() {
        return this.homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() {
        return this.awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public int getHomePenaltyScore() {
        return this.homePenaltyScore;
    }

    public void setHomePenaltyScore(int homePenaltyScore) {
        this.homePenaltyScore = homePenaltyScore;
    }

    public int getAwayPenaltyScore() {
        return this.awayPenaltyScore;
    }

    public void setAwayPenaltyScore(int awayPenaltyScore) {
        this.awayPenaltyScore = awayPenaltyScore;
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

    public int getPeriod() {
        return this.period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setMinuteStr(String minuteStr) {
        this.minuteStr = minuteStr;
    }

    public String getSubtypeEsStr() {
        return this.subtypeEsStr;
    }

    public void setSubtypeEsStr(String subtypeEsStr) {
        this.subtypeEsStr = subtypeEsStr;
    }

    public String getPlayerUuid() {
        return this.playerUuid;
    }

    public void setPlayerUuid(String playerUuid) {
        this.playerUuid = playerUuid;
    }

    public String getTeamUuid() {
        return this.teamUuid;
    }

    public void setTeamUuid(String teamUuid) {
        this.teamUuid = teamUuid;
    }

    public void setDecisionEnStr(String decisionEnStr) {
        this.decisionEnStr = decisionEnStr;
    }

    public void setDecisionEsStr(String decisionEsStr) {
        this.decisionEsStr = decisionEsStr;
    }

    public Player getPlayer() {
        return this.player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getAssistPlayer() {
        return this.assistPlayer;
    }

    public void setAssistPlayer(Player assistPlayer) {
        this.assistPlayer = assistPlayer;
    }

    public Player getPlayerIn() {
        return this.playerIn;
    }

    public void setPlayerIn(Player playerIn) {
        this.playerIn = playerIn;
    }

    public Player getPlayerOut() {
        return this.playerOut;
    }

    public void setPlayerOut(Player playerOut) {
        this.playerOut = playerOut;
    }

    public Team getTeam() {
        return this.team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public Match getMatch() {
        return this.match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    /**
     * Returns decisionEsStr if it is set, else decisionEnStr, else the fixed text "Revisión". Only
     * null is tested, so an empty decisionEsStr is returned as it is, ahead of a set
     * decisionEnStr.
     */
    public String getDecisionStr() {
        if (this.decisionEsStr != null) return this.decisionEsStr;
        else if (this.decisionEnStr != null) return this.decisionEnStr;
        return "Revisi\u00f3n";
    }

    /**
     * Same rule as Match: a non-empty minuteStr is returned, otherwise the number with an
     * apostrophe, so minute 67 gives "67'".
     */
    public String getDisplayableMinute() {
        if (null != minuteStr && !minuteStr.isEmpty()) {
            return minuteStr;
        }
        return minute + "'";
    }
}
