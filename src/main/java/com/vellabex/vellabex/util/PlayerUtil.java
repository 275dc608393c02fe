/*
 * Converts a legacy PlayerV1 into the current Player model by copying identity, status, creation
 * date, names and shirt into a new object.
 */
package com.vellabex.vellabex.util;

import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;

public class PlayerUtil {

    /**
     * Fields not copied here keep the defaults of a new Player.
     */
    public static Player parseFromV1(PlayerV1 legacy) {
        Player newPlayer = new Player();
        newPlayer.setUuid(legacy.getUuid());
        newPlayer.setStatus(legacy.getStatus());
        newPlayer.setDateCreated(legacy.getDateCreated());
        newPlayer.setFirstName(legacy.getFirstName());
        newPlayer.setLastName(legacy.getLastName());
        newPlayer.setDisplayName(legacy.getDisplayName());
        newPlayer.setShirt(legacy.getShirt());
        return newPlayer;
    }
}
