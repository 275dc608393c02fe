package com.vellabex.vellabex.util;

import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.domain.wikibolv1.TeamV1;

public final class TeamUtil {

    /**
     * @param id of the team to get the image
     * @param size of the dimension
     * @return uri that points to the correct image
     */
    @Deprecated
    public static String getImageUrl(String id, String size) {
        // Parts are joined without separators, so size and id must carry any slashes needed.
        return "http://stadium.example/images/teams" + size + id + ".png";
    }

    /**
     * Maps the legacy name to the English name and copies the Spanish name separately.
     */
    public static Team parseFromLegacy(TeamV1 legacy) {
        Team newTeam = new Team();
        newTeam.setUuid(legacy.getUuid());
        newTeam.setStatus(legacy.getStatus());
        newTeam.setNameEn(legacy.getName());
        newTeam.setNameEs(legacy.getNameEs());
        return newTeam;
    }
}
