/*
 * Extends Team with a team's season figures (matches, goals, score, difference, goal average) and
 * a display position, and lets the whole object travel through an Android Parcel. The Parcel
 * constructor and writeToParcel handle the Team part first and then these eleven fields in one
 * fixed order. The CREATOR hands incoming parcels to that constructor. None of the figures is
 * derived from another here: totalGoals, difference and goalAverage hold only what was set or
 * read.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamStats extends Team {
    private int matchesPlayed;
    private int matchesWon;
    private int matchesTied;
    private int lostMatches;
    private int firstPeriodGoals;
    private int secondPeriodGoals;
    private int totalGoals;
    private int score;
    private int difference;
    private double goalAverage;
    private int displayIndex;

    /**
     * Android looks up this static field to rebuild TeamStats objects. createFromParcel defers to
     * the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static Parcelable.Creator<TeamStats> CREATOR = new Parcelable.Creator<TeamStats>() {
        @Override
        public TeamStats createFromParcel(Parcel source) {
            return new TeamStats(source);
        }

        @Override
        public TeamStats[] newArray(int size) {
            return new TeamStats[size];
        }
    };

    /**
     * Leaves every figure at zero, for callers that fill it in through the setters.
     */
    public TeamStats() {
    }

    /**
     * Reads the Team part through super, then the figures in exactly the order writeToParcel
     * writes them. goalAverage is the only double. Adding, removing or reordering a field on one
     * side but not the other shifts every later read.
     */
    public TeamStats(Parcel source) {
        super(source);
        this.matchesPlayed = source.readInt();
        this.matchesWon = source.readInt();
        this.matchesTied = source.readInt();
        this.lostMatches = source.readInt();
        this.firstPeriodGoals = source.readInt();
        this.secondPeriodGoals = source.readInt();
        this.totalGoals = source.readInt();
        this.score = source.readInt();
        this.difference = source.readInt();
        this.goalAverage = source.readDouble();
        this.displayIndex = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        super.writeToParcel(dest, flag);
        dest.writeInt(matchesPlayed);
        dest.writeInt(matchesWon);
        dest.writeInt(matchesTied);
        dest.writeInt(lostMatches);
        dest.writeInt(firstPeriodGoals);
        dest.writeInt(secondPeriodGoals);
        dest.writeInt(totalGoals);
        dest.writeInt(score);
        dest.writeInt(difference);
        dest.writeDouble(goalAverage);
        dest.writeInt(displayIndex);
    }

    /**
     * The getters box the stored primitives into Integer or Double, so they never return null.
     */
    public Integer getMatchesPlayed() {
        return matchesPlayed;
    }

    /**
     * The setters unbox their argument, so passing null throws a NullPointerException instead of
     * clearing the value.
     */
    public void setMatchesPlayed(Integer matchesPlayed) {
        this.matchesPlayed = matchesPlayed;
    }

    public Integer getMatchesWon() {
        return matchesWon;
    }

    public void setMatchesWon(Integer matchesWon) {
        this.matchesWon = matchesWon;
    }

    public Integer getMatchesTied() {
        return matchesTied;
    }

    public void setMatchesTied(Integer matchesTied) {
        this.matchesTied = matchesTied;
    }

    public Integer getLostMatches() {
        return lostMatches;
    }

    public void setLostMatches(Integer lostMatches) {
        this.lostMatches = lostMatches;
    }

    public Integer getFirstPeriodGoals() {
        return firstPeriodGoals;
    }

    public void setFirstPeriodGoals(Integer firstPeriodGoals) {
        this.firstPeriodGoals = firstPeriodGoals;
    }

    public Integer getSecondPeriodGoals() {
        return secondPeriodGoals;
    }

    public void setSecondPeriodGoals(Integer secondPeriodGoals) {
        this.secondPeriodGoals = secondPeriodGoals;
    }

    public Integer getTotalGoals() {
        return totalGoals;
    }

    public void setTotalGoals(Integer totalGoals) {
        this.totalGoals = totalGoals;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getDifference() {
        return difference;
    }

    public void setDifference(Integer difference) {
        this.difference = difference;
    }

    public Double getGoalAverage() {
        return goalAverage;
    }

    public void setGoalAverage(Double goalAverage) {
        this.goalAverage = goalAverage;
    }

    /**
     * displayIndex uses a plain int in both its getter and its setter, unlike the boxed figures
     * above.
     */
    public int getDisplayIndex() {
        return displayIndex;
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }
}
