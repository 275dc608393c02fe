/*
 * Builds a new Competition from a CompetitionV1 by copying its uuid, status, creation date and
 * four name fields. The V1 getName and getOfficialName values go to the English fields, and the V1
 * Es getters go to the Spanish ones.
 */
package com.vellabex.vellabex.util;

import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibolv1.CompetitionV1;

/**
 * Helps to parse competition
 */
public class CompetitionUtil {

    /**
     * Parse competition from CompetitionV1.
     *
     * @param competitionV1 the competition V 1
     * @return the competition
     */
    public static Competition parseFromV1(CompetitionV1 competitionV1){
        Competition competition = new Competition();
        competition.setUuid(competitionV1.getUuid());
        competition.setStatus(competitionV1.getStatus());
        competition.setDateCreated(competitionV1.getDateCreated());
        competition.setNameEs(competitionV1.getNameEs());
        competition.setNameEn(competitionV1.getName());
        competition.setOfficialNameEs(competitionV1.getOfficialNameEs());
        competition.setOfficialNameEn(competitionV1.getOfficialName());
        return competition;
    }
}
