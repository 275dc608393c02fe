/*
 * Holds the home and away Lineup of one match as bound by Jackson; other JSON fields are ignored
 * and a side absent from the JSON stays null.
 */
package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.data.domain.wikibol.Lineup;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MatchLineup {

    private Lineup awayLineup;
    private Lineup homeLineup;

    public Lineup getAwayLineup() {
        return awayLineup;
    }

    public void setAwayLineup(Lineup awayLineup) {
        this.awayLineup = awayLineup;
    }

    public Lineup getHomeLineup() {
        return homeLineup;
    }

    public void setHomeLineup(Lineup homeLineup) {
        this.homeLineup = homeLineup;
    }
}
