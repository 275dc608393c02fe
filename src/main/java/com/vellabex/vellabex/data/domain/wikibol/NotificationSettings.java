/*
 * Holds four on/off notification choices (goals, periods, final score, cards) parsed from JSON and
 * parcelled after the base-class fields. Each flag is sent as an int, 1 or 0, in a fixed order.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationSettings extends JuanEntity {
    public static final Parcelable.Creator<NotificationSettings> CREATOR = new Parcelable.Creator<NotificationSettings>() {
        @Override
        public NotificationSettings createFromParcel(Parcel source) {
            return new NotificationSettings(source);
        }

        @Override
        public NotificationSettings[] newArray(int size) {
            return new NotificationSettings[size];
        }
    };
    /**
     * All four flags default to false when absent from the JSON or built with the empty
     * constructor.
     */
    private boolean goal;
    private boolean periods;
    private boolean finalScore;
    private boolean cards;

    public NotificationSettings() {
    }

    /**
     * Reads goal, periods, finalScore and cards in that order; it must match writeToParcel, or the
     * flags swap silently.
     */
    public NotificationSettings(Parcel in) {
        super(in);
        this.goal = in.readInt() == 1;
        this.periods = in.readInt() == 1;
        this.finalScore = in.readInt() == 1;
        this.cards = in.readInt() == 1;
    }

    /**
     * Writes the flags in the order the Parcel constructor reads them, each as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(goal ? 1 : 0);
        dest.writeInt(periods ? 1 : 0);
        dest.writeInt(finalScore ? 1 : 0);
        dest.writeInt(cards ? 1 : 0);
    }

    public boolean getGoal() {
        return this.goal;
    }

    public void setGoal(boolean goal) {
        this.goal = goal;
    }

    public boolean getPeriods() {
        return this.periods;
    }

    public void setPeriods(boolean periods) {
        this.periods = periods;
    }

    public boolean getFinalScore() {
        return this.finalScore;
    }

    public void setFinalScore(boolean finalScore) {
        this.finalScore = finalScore;
    }

    public boolean getCards() {
        return this.cards;
    }

    public void setCards(boolean cards) {
        this.cards = cards;
    }
}
