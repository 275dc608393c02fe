/*
 * Splits a tag search's raw results into typed coach, player and team lists and stores them back
 * on the same TagResults, which is also returned. Each raw map is written to a JSON string and
 * read back as the class chosen by its "entity" value, so every map goes through the same object
 * mapper twice. If either step throws, that entry is dropped.
 */
package com.vellabex.vellabex.data.converter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.util.StdConverter;
import com.vellabex.vellabex.data.constant.TagType;
import com.vellabex.vellabex.data.domain.wikibolv1.CoachV1;
import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;
import com.vellabex.vellabex.data.domain.wikibolv1.TeamV1;
import com.vellabex.vellabex.data.response.wrapper.TagSearchWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TagResultsConverter extends StdConverter<TagSearchWrapper.TagResults, TagSearchWrapper.TagResults> {

  /**
   * One mapper is shared by every conversion; it serialises each raw map and then reads it back as
   * the typed class.
   */
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  @Override public TagSearchWrapper.TagResults convert(TagSearchWrapper.TagResults tagResults) {
    List<CoachV1> coaches = new ArrayList<>();
    List<PlayerV1> players = new ArrayList<>();
    List<TeamV1> teams = new ArrayList<>();
    for (Map<String, Object> map : tagResults.getRawResults()) {
      // An entity type other than COACH, PLAYER or TEAM matches no case below, so that entry is
      // left out of all three lists.
      TagType type = TagType.fromString((String) map.get("entity"));
      String json = mapToJson(map);
      if (json != null) {
        switch (type) {
          case COACH:
            CoachV1 coach = jsonToCoach(json);
            if (coach != null) {
              // Display indexes start at 1 and count only entries that parsed, per type. For
              // example, for coach, player, bad coach, coach, the coaches get 1 and 2 and the
              // player gets 1.
              coach.setDisplayIndex(coaches.size() + 1);
              coaches.add(coach);
            }
            break;
          case PLAYER:
            PlayerV1 player = jsonToPlayer(json);
            if (player != null) {
              player.setDisplayIndex(players.size() + 1);
              players.add(player);
            }
            break;
          case TEAM:
            TeamV1 team = jsonToTeam(json);
            if (team != null) {
              team.setDisplayIndex(teams.size() + 1);
              teams.add(team);
            }
            break;
        }
      }
    }
    tagResults.setCoachResults(coaches);
    tagResults.setPlayerResults(players);
    tagResults.setTeamResults(teams);
    return tagResults;
  }

  /**
   * Returns null instead of throwing, which the caller reads as "skip this entry".
   */
  private String mapToJson(Map<String, Object> map) {
    try {
      return OBJECT_MAPPER.writeValueAsString(map);
    } catch (Exception e) {
      return null;
    }
  }

  private CoachV1 jsonToCoach(String json) {
    try {
      return OBJECT_MAPPER.readValue(json, CoachV1.class);
    } catch (Exception e) {
      return null;
    }
  }

  private PlayerV1 jsonToPlayer(String json) {
    try {
      return OBJECT_MAPPER.readValue(json, PlayerV1.class);
    } catch (Exception e) {
      return null;
    }
  }

  private TeamV1 jsonToTeam(String json) {
    try {
      return OBJECT_MAPPER.readValue(json, TeamV1.class);
    } catch (Exception e) {
      return null;
    }
  }
}
