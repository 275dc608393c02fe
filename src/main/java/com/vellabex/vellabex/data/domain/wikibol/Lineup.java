package com.vellabex.vellabex.data.domain.wikibol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One side of a match lineup: its players (starters and substitutes, told apart by
 * lineupPosition) and its coach.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Lineup {

    /**
     * Either field stays null when the JSON omits it. This class is not Parcelable.
     */
    private List<Player> playerList;
    private Coach coach;

    public List<Player> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<Player> playerList) {
        this.playerList = playerList;
    }

    public Coach getCoach() {
        return coach;
    }

    public void setCoach(Coach coach) {
        this.coach = coach;
    }
}
