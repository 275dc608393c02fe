/*
 * Holds one match as parsed from JSON by Jackson: status texts, minute, regular and penalty
 * scores, the schedule date, bets JSON and links to teams, matchday, season, competition and
 * broadcast channels. The Parcel constructor and writeToParcel move the object between Android
 * components, and both must handle the same fields in the same order after the base-class part.
 * The status queries pass the status from the inherited getStatus() to MatchUtil. isPlayingToday
 * checks the stored date string with DateUtil. getDisplayableMinute picks between the text minute
 * and the numeric minute.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.util.DateUtil;
import com.vellabex.vellabex.util.MatchUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON keys with no matching property are skipped instead of failing the whole Match parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Match extends JuanEntity {
    /**
     * Android calls this to rebuild a Match from a parcel; it only forwards to the Parcel
     * constructor.
     */
    public static Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel source) {
            return new Match(source);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    private String statusEnStr;
    private String statusEsStr;
    /**
     * Numeric minute, shown only when minuteStr is null or empty; it has no getter, so it is read
     * only through getDisplayableMinute.
     */
    private int minute;
    private int homeScore;
    private int awayScore;
    /**
     * Penalty scores and penalty counts are separate values; nothing in this class derives one
     * from the other.
     */
    private int homePenaltyScore;
    private int awayPenaltyScore;
    private int homePenaltyCount;
    private int awayPenaltyCount;
    private boolean lastActive;
    /**
     * Kept as the raw date string; isPlayingToday hands it to DateUtil instead of parsing it here.
     */
    private String dateScheduled;
    private String betsJson;
    /**
     * The team UUIDs are stored next to the Team objects, and nothing here keeps the two in step.
     */
    private String homeTeamUuid;
    private String awayTeamUuid;
    /**
     * Text form of the minute, preferred over the number when it is non-empty.
     */
    private String minuteStr;
    private Team homeTeam;
    private Team awayTeam;
    private Matchday matchday;
    private Season season;
    private Competition competition;
    private List<Channel> channelList;

    public Match() {
    }

    /**
     * Reads the base-class fields through super first, then each field in exactly the order
     * writeToParcel writes them. A field added or moved on one side only shifts every later read
     * onto the wrong value.
     */
    public Match(Parcel source) {
        super(source);
        statusEnStr = source.readString();
        statusEsStr = source.readString();
        minute = source.readInt();
        homeScore = source.readInt();
        awayScore = source.readInt();
        homePenaltyScore = source.readInt();
        awayPenaltyScore = source.readInt();
        homePenaltyCount = source.readInt();
        awayPenaltyCount = source.readInt();
        // Booleans travel as ints, and only 1 reads back as true.
        lastActive = source.readInt() == 1;
        dateScheduled = source.readString();
        betsJson = source.readString();
        homeTeamUuid = source.readString();
        awayTeamUuid = source.readString();
        minuteStr = source.readString();
        // Nested objects are read with their own class loader and come back null when null was
        // written.
        homeTeam = source.readParcelable(Team.class.getClassLoader());
        awayTeam = source.readParcelable(Team.class.getClassLoader());
        matchday = source.readParcelable(Matchday.class.getClassLoader());
        season = source.readParcelable(Season.class.getClassLoader());
        competition = source.readParcelable(Season.class.getClassLoader());
        // A fresh ArrayList is filled element by element through Channel.CREATOR.
        channelList = new ArrayList<>();
        source.readTypedList(channelList, Channel.CREATOR);
    }

    /**
     * Writes the base-class fields, then these fields in the order the Parcel constructor expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(statusEnStr);
        dest.writeString(statusEsStr);
        dest.writeInt(minute);
        dest.writeInt(homeScore);
        dest.writeInt(awayScore);
        dest.writeInt(homePenaltyScore);
        dest.writeInt(awayPenaltyScore);
        dest.writeInt(homePenaltyCount);
        dest.writeInt(awayPenaltyCount);
        // true becomes 1 and false becomes 0, matching the == 1 check on read.
        dest.writeInt(lastActive ? 1 : 0);
        dest.writeString(dateScheduled);
        dest.writeString(betsJson);
        dest.writeString(homeTeamUuid);
        dest.writeString(awayTeamUuid);
        dest.writeString(minuteStr);
        // Each nested object writes its whole state into this same parcel with the same flags.
        dest.writeParcelable(homeTeam, flags);
        dest.writeParcelable(awayTeam, flags);
        dest.writeParcelable(matchday, flags);
        dest.writeParcelable(season, flags);
        dest.writeParcelable(competition, flags);
        dest.writeTypedList(channelList);
    }

    public String getStatusEnStr() {
        return this.statusEnStr;
    }

    public void setStatusEnStr(String statusEnStr) {
        this.statusEnStr = statusEnStr;
    }

    public String getStatusEsStr() {
        return this.statusEsStr;
    }

    public void setStatusEsStr(String statusEsStr) {
        this.statusEsStr = statusEsStr;
    }

    public void setMinute(int minute) {
        this.minute = minute;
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

    public int getHomePenaltyCount() {
        return this.homePenaltyCount;
    }

    public void setHomePenaltyCount(int homePenaltyCount) {
        this.homePenaltyCount = homePenaltyCount;
    }

    public int getAwayPenaltyCount() {
        return this.awayPenaltyCount;
    }

    public void setAwayPenaltyCount(int awayPenaltyCount) {
        this.awayPenaltyCount = awayPenaltyCount;
    }

    public boolean isLastActive() {
        return this.lastActive;
    }

    public void setLastActive(boolean lastActive) {
        this.lastActive = lastActive;
    }

    public String getDateScheduled() {
        return this.dateScheduled;
    }

    public void setDateScheduled(String dateScheduled) {
        this.dateScheduled = dateScheduled;
    }

    public String getBetsJson() {
        return this.betsJson;
    }

    public void setBetsJson(String betsJson) {
        this.betsJson = betsJson;
    }

    public String getHomeTeamUuid() {
        return this.homeTeamUuid;
    }

    public void setHomeTeamUuid(String homeTeamUuid) {
        this.homeTeamUuid = homeTeamUuid;
    }

    public String getAwayTeamUuid() {
        return this.awayTeamUuid;
    }

    public void setAwayTeamUuid(String awayTeamUuid) {
        this.awayTeamUuid = awayTeamUuid;
    }

    public void setMinuteStr(String minuteStr) {
        this.minuteStr = minuteStr;
    }

    public Team getHomeTeam() {
        return this.homeTeam;
    }

    public void setHomeTeam(Team homeTeam) {
        this.homeTeam = homeTeam;
    }

    public Team getAwayTeam() {
        return this.awayTeam;
    }

    public void setAwayTeam(Team awayTeam) {
        this.awayTeam = awayTeam;
    }

    public Matchday getMatchday() {
        return this.matchday;
    }

    public void setMatchday(Matchday matchday) {
        this.matchday = matchday;
    }

    public Season getSeason() {
        return this.season;
    }

    public void setSeason(Season season) {
        this.season = season;
    }

    public Competition getCompetition() {
        return competition;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    /**
     * Classifies the match by passing the status returned by the inherited getStatus() to
     * MatchUtil; this class holds no status rules of its own.
     */
    public boolean willBePlayed() {
        return MatchUtil.willBePlayed(getStatus());
    }

    /**
     * Uses the same inherited status as willBePlayed, with MatchUtil's live check.
     */
    public boolean isPlayingNow() {
        return MatchUtil.isPlayingNow(getStatus());
    }

    /**
     * A null or empty date gives false without calling DateUtil; any other string is left to
     * DateUtil.dateStringIsToday to compare with today.
     */
    public boolean isPlayingToday() {
        if (null != dateScheduled && !dateScheduled.isEmpty())
            return DateUtil.dateStringIsToday(this.dateScheduled);
        return false;
    }

    /**
     * Finished-match check, again decided by MatchUtil from the inherited status.
     */
    public boolean wasPlayed() {
        return MatchUtil.wasPlayed(getStatus());
    }

    /**
     * Returns minuteStr when it has text; otherwise appends an apostrophe to the number, so minute
     * 45 gives "45'" and an unset minute gives "0'".
     */
    public String getDisplayableMinute() {
        if (null != minuteStr && !minuteStr.isEmpty()) {
            return minuteStr;
        }
        return minute + "'";
    }
}
