/*
 * Models a tag search response that Jackson reads into typed results. The JSON property "list"
 * fills results, and its "results" array arrives in rawResults as one generic map per entry.
 * Because TagResults is annotated with a converter, Jackson hands each deserialized TagResults to
 * TagResultsConverter before storing it, and that converter can fill the typed coach, player and
 * team lists. countValid then totals those three lists.
 */
package com.vellabex.vellabex.data.response.wrapper;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.vellabex.vellabex.data.converter.TagResultsConverter;
import com.vellabex.vellabex.data.domain.wikibolv1.CoachV1;
import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;
import com.vellabex.vellabex.data.domain.wikibolv1.TeamV1;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TagSearchWrapper {

    private TagResults results;

    public TagResults getResults() {
        return results;
    }

    @JsonProperty("list")
    public void setResults(TagResults results) {
        this.results = results;
    }





    /**
     * Jackson first binds the JSON into a TagResults, then passes it through TagResultsConverter,
     * and the converter's output is what setResults receives.
     */
    @JsonDeserialize(converter = TagResultsConverter.class)
    public static class TagResults {

        private List<CoachV1> coachResults;
        private List<PlayerV1> playerResults;
        private List<TeamV1> teamResults;

        private List<Map<String, Object>> rawResults;

        public List<Map<String, Object>> getRawResults() {
            return rawResults;
        }

        @JsonProperty("results")
        public void setRawResults(List<Map<String, Object>> rawResults) {
            this.rawResults = rawResults;
        }

        public List<CoachV1> getCoachResults() {
            return coachResults;
        }

        @JsonIgnore
        public void setCoachResults(List<CoachV1> coachResults) {
            this.coachResults = coachResults;
        }

        public List<PlayerV1> getPlayerResults() {
            return playerResults;
        }

        @JsonIgnore
        public void setPlayerResults(List<PlayerV1> playerResults) {
            this.playerResults = playerResults;
        }

        public List<TeamV1> getTeamResults() {
            return teamResults;
        }

        @JsonIgnore
        public void setTeamResults(List<TeamV1> teamResults) {
            this.teamResults = teamResults;
        }

        /**
         * Precondition: all three typed lists must be set, because a null list throws
         * NullPointerException here.
         */
        public int countValid() {
            return coachResults.size() + playerResults.size() + teamResults.size();
        }
    }


}
