/*
 * Data side of the stand-in backend (see StubServer): loads data.json, places its day offsets on
 * the server's clock, works out match state, scores, events, lineups, tables and scorers from the
 * stored events as of now, and renders entities in the JSON shape the app's interactors parse.
 */
package com.vellabex.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class StubData {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE_PUBLISHED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final long MINUTE = 60_000L;
    private static final long DAY = 86_400_000L;
    /** Plain text archive articles after the data set's own, so that the feed (24 a page) has a second page. */
    private static final int ARCHIVE_ARTICLES = 24;

    private final JsonNode root;
    private final long start;
    private final long startDay;
    /** kind (team, player, coach, competition, season, matchday, match, article, author, section) -> uuid -> node. */
    private final Map<String, Map<String, ObjectNode>> index = new HashMap<>();
    private final Map<String, Long> kickoff = new HashMap<>();
    private final Map<String, Integer> appreciations = new ConcurrentHashMap<>();

    StubData(long start) throws IOException {
        try (InputStream in = StubData.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("com/vellabex/stub/data.json is not on the classpath: add stubs/server"
                        + " as a test resource directory");
            }
            root = MAPPER.readTree(in);
        }
        this.start = start - start % MINUTE;
        // Days begin at midnight in the JVM's time zone, the zone the app shows its dates in.
        this.startDay = start - Math.floorMod(start + TimeZone.getDefault().getOffset(start), DAY);
        for (String kind : new String[]{"team", "player", "coach", "competition", "season", "matchday",
                "match", "article", "author", "section"}) {
            Map<String, ObjectNode> byUuid = new LinkedHashMap<>();
            for (JsonNode node : root.path(plural(kind))) byUuid.put(node.get("uuid").asText(), (ObjectNode) node);
            index.put(kind, byUuid);
        }
        for (ObjectNode match : index.get("match").values()) {
            long at = match.has("_kickoffMinutes")
                    ? this.start + match.get("_kickoffMinutes").asLong() * MINUTE
                    : startDay + match.get("_day").asLong() * DAY
                    + LocalTime.parse(match.get("_time").asText()).toSecondOfDay() * 1000L;
            kickoff.put(match.get("uuid").asText(), at);
        }
        for (int number = 1; number <= ARCHIVE_ARTICLES; number++) {
            ObjectNode article = MAPPER.createObjectNode().put("uuid", "art-archivo-" + number)
                    .put("title", "Archivo " + number + ": crónica de la liga").put("permalink", "archivo-" + number)
                    .put("description", "Nota de archivo " + number + ".").put("_hoursAgo", 100 + number)
                    .put("_author", root.path("authors").path(0).path("uuid").asText());
            article.putArray("_sections").add(root.path("sections").path(0).path("uuid").asText());
            article.putArray("_items").addObject().put("type", "text").put("text", "<p>Nota de archivo " + number + ".</p>");
            index.get("article").put("art-archivo-" + number, article);
        }
        for (ObjectNode article : index.get("article").values()) {
            appreciations.put(article.get("uuid").asText(), article.path("appreciations").asInt());
        }
    }

    private static String plural(String kind) {
        return kind.equals("match") ? "matches" : kind.equals("coach") ? "coaches" : kind + "s";
    }

    /** A copy without the internal keys (those starting with "_"). */
    static ObjectNode pub(ObjectNode node) {
        ObjectNode copy = node.deepCopy();
        List<String> internal = new ArrayList<>();
        copy.fieldNames().forEachRemaining(k -> { if (k.startsWith("_")) internal.add(k); });
        copy.remove(internal);
        return copy;
    }

    static long parseDateTime(String value) {
        if (value == null) throw new DateTimeException("date is required");
        return LocalDateTime.parse(value.trim(), DATE_TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static String format(long millis, DateTimeFormatter formatter) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC).format(formatter);
    }

    ObjectNode find(String kind, String uuid) {
        return uuid == null ? null : index.get(kind).get(uuid);
    }

    private List<ObjectNode> raw(String kind) {
        return new ArrayList<>(index.get(kind).values());
    }

//===================================== wikibol entities ======================================

    private ObjectNode entity(ObjectNode node) {
        return pub(node).put("status", 1).put("dateCreated", format(start - 30 * DAY, DATE_TIME));
    }

    private ObjectNode team(String uuid) {
        ObjectNode team = find("team", uuid);
        return team == null ? null : entity(team);
    }

    /** Media of a player or coach; the app builds its URL on BUCKET_S3 from uuid and format. */
    private ObjectNode media(String uuid, int entityType) {
        return MAPPER.createObjectNode().put("uuid", "media-" + uuid).put("status", 1)
                .put("entityUuid", uuid).put("entityType", entityType).put("format", "png");
    }

    private ObjectNode player(String uuid) {
        ObjectNode player = find("player", uuid);
        if (player == null) return null;
        ObjectNode result = entity(player).put("team", find("team", player.get("_team").asText()).get("nameEs").asText());
        result.set("media", media(uuid, 2));
        return result;
    }

    private ObjectNode coach(String uuid) {
        ObjectNode coach = find("coach", uuid);
        if (coach == null) return null;
        ObjectNode result = entity(coach);
        result.set("media", media(uuid, 3));
        return result;
    }

    private ObjectNode competition(String uuid) {
        ObjectNode competition = find("competition", uuid);
        return competition == null ? null : entity(competition);
    }

    List<ObjectNode> all(String kind) {
        return raw(kind).stream().map(n -> render(kind, n.get("uuid").asText())).collect(Collectors.toList());
    }

    private ObjectNode render(String kind, String uuid) {
        switch (kind) {
            case "team": return team(uuid);
            case "player": return player(uuid);
            case "coach": return coach(uuid);
            default: return competition(uuid);
        }
    }

    List<ObjectNode> byUuids(String kind, Set<String> uuids) {
        List<ObjectNode> result = new ArrayList<>();
        synchronized (uuids) {
            for (String uuid : uuids) result.add(render(kind, uuid));
        }
        return result;
    }

    /** Entities not followed yet, in data order. */
    List<ObjectNode> suggestions(String kind, Set<String> followed) {
        return all(kind).stream().filter(n -> !followed.contains(n.get("uuid").asText()))
                .collect(Collectors.toList());
    }

    /** Entities any of whose names contains the query, ignoring case and accents. */
    List<ObjectNode> search(List<ObjectNode> items, String query) {
        String q = fold(query == null ? "" : query.trim());
        return items.stream().filter(n -> {
            for (java.util.Iterator<Map.Entry<String, JsonNode>> it = n.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> field = it.next();
                if (field.getKey().toLowerCase(Locale.ROOT).contains("name")
                        && fold(field.getValue().asText()).contains(q)) return true;
            }
            return false;
        }).collect(Collectors.toList());
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

//===================================== seasons and matches ======================================

    ObjectNode lastActiveSeason(String competitionUuid) {
        ObjectNode season = lastActiveSeasonRaw(competitionUuid);
        return season == null ? null : entity(season);
    }

    /** The season running today, else the latest one already started, else the first one. */
    private ObjectNode lastActiveSeasonRaw(String competitionUuid) {
        if (find("competition", competitionUuid) == null) return null;
        List<ObjectNode> seasons = raw("season").stream()
                .filter(s -> s.get("_competition").asText().equals(competitionUuid)).collect(Collectors.toList());
        ObjectNode best = null;
        for (ObjectNode season : seasons) {
            int from = season.get("_startDay").asInt();
            int to = season.get("_endDay").asInt();
            if (from <= 0 && to >= 0) return season;
            if (from <= 0 && (best == null || from > best.get("_startDay").asInt())) best = season;
        }
        return best != null ? best : seasons.isEmpty() ? null : seasons.get(0);
    }

    /** Matchdays of the competition's last active season; the latest one started is lastActive. */
    List<ObjectNode> matchdays(String competitionUuid) {
        ObjectNode season = lastActiveSeasonRaw(competitionUuid);
        if (season == null) return find("competition", competitionUuid) == null ? null : new ArrayList<>();
        List<ObjectNode> matchdays = raw("matchday").stream()
                .filter(m -> m.get("_season").asText().equals(season.get("uuid").asText()))
                .collect(Collectors.toList());
        long now = System.currentTimeMillis();
        int active = 0;
        for (int i = 0; i < matchdays.size(); i++) {
            String uuid = matchdays.get(i).get("uuid").asText();
            boolean started = raw("match").stream().anyMatch(m -> m.get("_matchday").asText().equals(uuid)
                    && kickoff.get(m.get("uuid").asText()) <= now);
            if (started) active = i;
        }
        List<ObjectNode> result = new ArrayList<>();
        for (int i = 0; i < matchdays.size(); i++) result.add(entity(matchdays.get(i)).put("lastActive", i == active));
        return result;
    }

    ObjectNode match(String uuid) {
        ObjectNode match = find("match", uuid);
        return match == null ? null : renderMatch(match, System.currentTimeMillis());
    }

    List<ObjectNode> matchesByMatchday(String matchdayUuid) {
        if (find("matchday", matchdayUuid) == null) return null;
        return matches(m -> m.get("_matchday").asText().equals(matchdayUuid));
    }

    /** The team's matches by date; the latest one already started is lastActive. */
    List<ObjectNode> matchesByTeam(String teamUuid) {
        if (find("team", teamUuid) == null) return null;
        List<ObjectNode> result = matches(m -> m.get("_home").asText().equals(teamUuid)
                || m.get("_away").asText().equals(teamUuid));
        long now = System.currentTimeMillis();
        int active = 0;
        for (int i = 0; i < result.size(); i++) {
            if (kickoff.get(result.get(i).get("uuid").asText()) <= now) active = i;
        }
        if (!result.isEmpty()) result.get(active).put("lastActive", true);
        return result;
    }

    /** Competitions with their matchList of the matches that kick off between the two instants. */
    List<ObjectNode> calendar(long from, long to) {
        List<ObjectNode> result = new ArrayList<>();
        for (ObjectNode competition : raw("competition")) {
            String uuid = competition.get("uuid").asText();
            List<ObjectNode> matches = matches(m -> competitionOf(m).get("uuid").asText().equals(uuid)
                    && kickoff.get(m.get("uuid").asText()) >= from && kickoff.get(m.get("uuid").asText()) <= to);
            if (matches.isEmpty()) continue;
            ObjectNode rendered = competition(uuid);
            rendered.putArray("matchList").addAll(matches);
            result.add(rendered);
        }
        return result;
    }

    private List<ObjectNode> matches(java.util.function.Predicate<ObjectNode> filter) {
        long now = System.currentTimeMillis();
        return raw("match").stream().filter(filter)
                .sorted(Comparator.comparing(m -> kickoff.get(m.get("uuid").asText())))
                .map(m -> renderMatch(m, now)).collect(Collectors.toList());
    }

    private ObjectNode seasonOf(ObjectNode match) {
        return find("season", find("matchday", match.get("_matchday").asText()).get("_season").asText());
    }

    private ObjectNode competitionOf(ObjectNode match) {
        return find("competition", seasonOf(match).get("_competition").asText());
    }

    /** Where a match stands at a given instant: status, minute and the events that happened. */
    private final class State {
        int status;
        int minute;
        final List<ObjectNode> events = new ArrayList<>();
        final int[] score = new int[2];
        final int[] penalties = new int[2];
        final int[] penaltyCount = new int[2];

        State(ObjectNode match, long now) {
            long elapsed = Math.floorDiv(now - kickoff.get(match.get("uuid").asText()), MINUTE);
            if (elapsed < -15) status = 1;
            else if (elapsed < 0) status = 2;
            else if (elapsed < 45) { status = 5; minute = (int) elapsed + 1; }
            else if (elapsed < 60) { status = 6; minute = 45; }
            else if (elapsed < 105) { status = 5; minute = (int) elapsed - 14; }
            else { status = 3; minute = 90; }
            String home = match.get("_home").asText();
            for (JsonNode node : match.path("_events")) {
                ObjectNode event = (ObjectNode) node;
                int period = event.path("period").asInt();
                boolean happened = status == 3
                        || ((status == 5 || status == 6) && period <= 2 && event.path("minute").asInt() <= minute);
                if (!happened) continue;
                int side = event.get("_team").asText().equals(home) ? 0 : 1;
                int type = event.get("type").asInt();
                if (period == 5) {
                    penaltyCount[side]++;
                    if (type == 1) penalties[side]++;
                } else if (type == 1) {
                    score[event.path("subtype").asInt() == 11 ? 1 - side : side]++;
                }
                ObjectNode copy = event.deepCopy();
                copy.put("homeScore", score[0]).put("awayScore", score[1])
                        .put("homePenaltyScore", penalties[0]).put("awayPenaltyScore", penalties[1]);
                events.add(copy);
            }
        }
    }

    private static final String[][] STATUS_TEXT = {{}, {"Scheduled", "Programado"},
            {"About to begin", "Por comenzar"}, {"Final", "Final"}, {}, {"Live", "En vivo"},
            {"Half time", "Medio tiempo"}};

    private ObjectNode renderMatch(ObjectNode match, long now) {
        State state = new State(match, now);
        String uuid = match.get("uuid").asText();
        ObjectNode result = entity(match).put("status", state.status)
                .put("statusEnStr", STATUS_TEXT[state.status][0]).put("statusEsStr", STATUS_TEXT[state.status][1])
                .put("minute", state.minute)
                .put("homeScore", state.score[0]).put("awayScore", state.score[1])
                .put("homePenaltyScore", state.penalties[0]).put("awayPenaltyScore", state.penalties[1])
                .put("homePenaltyCount", state.penaltyCount[0]).put("awayPenaltyCount", state.penaltyCount[1])
                .put("dateScheduled", format(kickoff.get(uuid), DATE_TIME))
                .put("homeTeamUuid", match.get("_home").asText()).put("awayTeamUuid", match.get("_away").asText());
        result.set("homeTeam", team(match.get("_home").asText()));
        result.set("awayTeam", team(match.get("_away").asText()));
        result.set("matchday", entity(find("matchday", match.get("_matchday").asText())));
        result.set("season", entity(seasonOf(match)));
        result.set("competition", competition(competitionOf(match).get("uuid").asText()));
        ArrayNode channels = result.putArray("channelList");
        for (JsonNode channel : match.path("_channels")) channels.addObject().put("name", channel.asText());
        return result;
    }

    private static final Map<Integer, String> SUBTYPE_TEXT = Map.of(11, "Autogol", 12, "Penal",
            21, "Penal fallado", 41, "Tarjeta amarilla", 42, "Segunda amarilla", 43, "Tarjeta roja",
            44, "Roja tras amarilla");

    /** The events that happened so far, newest first when descending. */
    List<ObjectNode> events(String matchUuid, boolean descending) {
        ObjectNode match = find("match", matchUuid);
        if (match == null) return null;
        List<ObjectNode> result = new ArrayList<>();
        State state = new State(match, System.currentTimeMillis());
        for (int i = 0; i < state.events.size(); i++) {
            ObjectNode event = state.events.get(i);
            ObjectNode rendered = pub(event).put("uuid", matchUuid + "-event-" + i).put("status", 1);
            String subtype = SUBTYPE_TEXT.get(event.path("subtype").asInt());
            if (subtype != null) rendered.put("subtypeEsStr", subtype);
            rendered.put("teamUuid", event.get("_team").asText());
            rendered.set("team", team(event.get("_team").asText()));
            if (event.has("_player")) {
                rendered.put("playerUuid", event.get("_player").asText());
                rendered.set("player", player(event.get("_player").asText()));
            }
            if (event.has("_assist")) rendered.set("assistPlayer", player(event.get("_assist").asText()));
            if (event.has("_playerIn")) rendered.set("playerIn", player(event.get("_playerIn").asText()));
            if (event.has("_playerOut")) rendered.set("playerOut", player(event.get("_playerOut").asText()));
            result.add(rendered);
        }
        if (descending) java.util.Collections.reverse(result);
        return result;
    }

    /** Both teams' squads with positions and each player's events so far; none before kickoff. */
    ObjectNode lineup(String matchUuid) {
        ObjectNode match = find("match", matchUuid);
        if (match == null) return null;
        State state = new State(match, System.currentTimeMillis());
        if (state.status == 1) return null;
        ObjectNode result = MAPPER.createObjectNode();
        result.set("homeLineup", side(match.get("_home").asText(), state));
        result.set("awayLineup", side(match.get("_away").asText(), state));
        return result;
    }

    private ObjectNode side(String teamUuid, State state) {
        ObjectNode lineup = MAPPER.createObjectNode();
        raw("coach").stream().filter(c -> c.get("_team").asText().equals(teamUuid)).findFirst()
                .ifPresent(c -> lineup.set("coach", coach(c.get("uuid").asText())));
        ArrayNode players = lineup.putArray("playerList");
        for (ObjectNode player : raw("player")) {
            if (!player.get("_team").asText().equals(teamUuid)) continue;
            String uuid = player.get("uuid").asText();
            ObjectNode rendered = player(uuid).put("lineupPosition", player.get("_position").asInt());
            ArrayNode events = rendered.putArray("eventList");
            for (ObjectNode event : state.events) {
                if (uuid.equals(event.path("_player").asText())) {
                    events.addObject().put("type", event.get("type").asInt()).put("subtype", event.path("subtype").asInt());
                } else if (uuid.equals(event.path("_playerIn").asText()) || uuid.equals(event.path("_playerOut").asText())) {
                    events.addObject().put("type", 5).put("subtype", 0).put("substitutionType",
                            uuid.equals(event.path("_playerIn").asText()) ? "PlayerIn" : "PlayerOut");
                }
            }
            players.add(rendered);
        }
        return lineup;
    }

//===================================== stats ======================================

    private List<ObjectNode> seasonMatches(String seasonUuid) {
        return raw("match").stream().filter(m -> seasonOf(m).get("uuid").asText().equals(seasonUuid))
                .collect(Collectors.toList());
    }

    /**
     * One TeamStats per team of the season from its finished matches; offensive and general count
     * goals scored, defensive goals conceded.
     */
    private Map<String, ObjectNode> table(String seasonUuid, boolean conceded) {
        Map<String, int[]> rows = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (ObjectNode match : seasonMatches(seasonUuid)) {
            String[] sides = {match.get("_home").asText(), match.get("_away").asText()};
            for (String team : sides) rows.computeIfAbsent(team, t -> new int[8]);
            State state = new State(match, now);
            if (state.status != 3) continue;
            for (int side = 0; side < 2; side++) {
                // played, won, tied, lost, goals for, goals against, first period, second period
                int[] row = rows.get(sides[side]);
                int goalsFor = state.score[side];
                int goalsAgainst = state.score[1 - side];
                row[0]++;
                row[goalsFor > goalsAgainst ? 1 : goalsFor == goalsAgainst ? 2 : 3]++;
                row[4] += goalsFor;
                row[5] += goalsAgainst;
            }
            for (ObjectNode event : state.events) {
                int period = event.path("period").asInt();
                if (event.get("type").asInt() != 1 || period == 5) continue;
                int side = event.get("_team").asText().equals(sides[0]) ? 0 : 1;
                int scorer = event.path("subtype").asInt() == 11 ? 1 - side : side;
                rows.get(sides[conceded ? 1 - scorer : scorer])[period == 1 ? 6 : 7]++;
            }
        }
        Map<String, ObjectNode> result = new LinkedHashMap<>();
        rows.forEach((team, row) -> {
            int goals = conceded ? row[5] : row[4];
            result.put(team, team(team).put("matchesPlayed", row[0]).put("matchesWon", row[1])
                    .put("matchesTied", row[2]).put("lostMatches", row[3])
                    .put("firstPeriodGoals", row[6]).put("secondPeriodGoals", row[7]).put("totalGoals", goals)
                    .put("score", row[1] * 3 + row[2]).put("difference", row[4] - row[5])
                    .put("goalAverage", row[0] == 0 ? 0.0 : (double) goals / row[0]));
        });
        return result;
    }

    private static final Comparator<ObjectNode> BY_POINTS = Comparator
            .comparing((ObjectNode n) -> -n.path("score").asInt())
            .thenComparing(n -> -n.path("difference").asInt())
            .thenComparing(n -> -n.path("totalGoals").asInt())
            .thenComparing(n -> n.get("nameEs").asText());

    /** Offensive table: most goals scored first; defensive: fewest goals conceded first. */
    List<ObjectNode> teamStats(String seasonUuid, String type) {
        if (find("season", seasonUuid) == null) return null;
        boolean defensive = type.equals("defensive");
        Comparator<ObjectNode> byGoals = Comparator.comparing((ObjectNode n) -> n.get("totalGoals").asInt());
        return table(seasonUuid, defensive).values().stream()
                .sorted((defensive ? byGoals : byGoals.reversed()).thenComparing(n -> n.get("nameEs").asText()))
                .collect(Collectors.toList());
    }

    /** The standings: one table for a league, one Group with its table per group otherwise. */
    List<ObjectNode> generalStats(String seasonUuid) {
        ObjectNode season = find("season", seasonUuid);
        if (season == null) return null;
        Map<String, ObjectNode> table = table(seasonUuid, false);
        if (!season.has("_groups")) {
            return table.values().stream().sorted(BY_POINTS).collect(Collectors.toList());
        }
        List<ObjectNode> groups = new ArrayList<>();
        for (JsonNode group : season.get("_groups")) {
            ObjectNode rendered = entity((ObjectNode) group);
            ArrayNode teams = rendered.putArray("teamList");
            List<ObjectNode> rows = new ArrayList<>();
            for (JsonNode team : group.get("_teams")) rows.add(table.getOrDefault(team.asText(), team(team.asText())));
            rows.stream().sorted(BY_POINTS).forEach(teams::add);
            groups.add(rendered);
        }
        return groups;
    }

    /** Players with their goals in the season so far (own goals and shoot-outs do not count). */
    List<ObjectNode> scorers(String seasonUuid) {
        if (find("season", seasonUuid) == null) return null;
        Map<String, Integer> goals = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (ObjectNode match : seasonMatches(seasonUuid)) {
            for (ObjectNode event : new State(match, now).events) {
                if (event.get("type").asInt() == 1 && event.path("subtype").asInt() != 11
                        && event.path("period").asInt() != 5) {
                    goals.merge(event.get("_player").asText(), 1, Integer::sum);
                }
            }
        }
        return goals.entrySet().stream()
                .map(e -> player(e.getKey()).put("goals", e.getValue()))
                .sorted(Comparator.comparing((ObjectNode n) -> -n.get("goals").asInt())
                        .thenComparing(n -> n.get("displayName").asText()))
                .collect(Collectors.toList());
    }

//===================================== wikibol v1 search ======================================

    private ObjectNode v1(String kind, String uuid) {
        ObjectNode node = find(kind, uuid);
        ObjectNode result = MAPPER.createObjectNode().put("entity", kind).put("uuid", uuid).put("status_id", 1);
        if (kind.equals("team") || kind.equals("competition")) {
            result.put("name", node.get("nameEn").asText()).put("name_es", node.get("nameEs").asText())
                    .put("official_name", node.get("officialNameEn").asText())
                    .put("official_name_es", node.get("officialNameEs").asText());
        } else {
            result.put("firstname", node.get("firstName").asText()).put("lastname", node.get("lastName").asText())
                    .put("displayname", node.get("displayName").asText());
        }
        if (kind.equals("player")) {
            result.put("shirt_number", node.get("shirt").asInt());
            result.putObject("media").put("amazon_url", "{S3}/players/" + uuid + ".png");
            result.set("team", v1("team", node.get("_team").asText()));
        } else if (kind.equals("coach")) {
            result.put("media", "{S3}/coaches/" + uuid + ".png");
        }
        return result;
    }

    /** Players, coaches and teams (as listed in cores) whose names contain the query. */
    ObjectNode searchCores(String cores, String query) {
        ArrayNode results = MAPPER.createArrayNode();
        for (String kind : (cores == null ? "player,coach,team" : cores).split(",")) {
            if (!index.containsKey(kind.trim())) continue;
            for (ObjectNode match : search(raw(kind.trim()), query)) {
                results.add(v1(kind.trim(), match.get("uuid").asText()));
            }
        }
        ObjectNode list = MAPPER.createObjectNode();
        list.putObject("list").set("results", results);
        return list;
    }

//===================================== azteca ======================================

    private long published(ObjectNode article) {
        return start - article.get("_hoursAgo").asLong() * 3_600_000L;
    }

    private ObjectNode article(ObjectNode article) {
        String uuid = article.get("uuid").asText();
        ObjectNode result = pub(article).put("status_id", 1)
                .put("dateCreated", format(published(article), DATE_TIME))
                .put("date_published", format(published(article), DATE_PUBLISHED))
                .put("appreciations", appreciations.get(uuid));
        ObjectNode author = find("author", article.get("_author").asText());
        result.set("user", pub(author).put("status_id", 1).put("dateCreated", format(start - 30 * DAY, DATE_TIME)));
        for (String kind : new String[]{"competition", "team", "player"}) {
            ArrayNode tags = result.putArray(kind + "s");
            for (JsonNode tag : article.path("_" + kind + "s")) tags.add(v1(kind, tag.asText()));
        }
        ArrayNode sections = result.putArray("sections");
        for (JsonNode section : article.path("_sections")) sections.add(pub(find("section", section.asText())));
        ObjectNode content = MAPPER.createObjectNode();
        content.set("items", article.get("_items"));
        result.put("contentfinal", content.toString());
        return result;
    }

    private static ObjectNode articleList(List<ObjectNode> all, int limit, int page) {
        int from = (int) Math.min((long) page * limit, all.size());
        int to = (int) Math.min((long) from + limit, all.size());
        ObjectNode body = MAPPER.createObjectNode();
        ObjectNode list = body.putObject("list").put("count", all.size());
        list.putArray("articles").addAll(all.subList(from, to));
        return body;
    }

    private List<ObjectNode> articlesByDate(java.util.function.Predicate<ObjectNode> filter, boolean newestFirst) {
        Comparator<ObjectNode> byDate = Comparator.comparing(this::published);
        return raw("article").stream().filter(filter)
                .sorted(newestFirst ? byDate.reversed() : byDate)
                .map(this::article).collect(Collectors.toList());
    }

    ObjectNode articleWrapper(String uuid) {
        ObjectNode article = find("article", uuid);
        if (article == null) return null;
        ObjectNode body = MAPPER.createObjectNode();
        body.set("article", article(article));
        return body;
    }

    /**
     * Newest articles of a country; "before" (an article uuid, epoch millis or a date) keeps only
     * the ones published before it.
     */
    ObjectNode recentArticles(String country, String before, int limit, int page) {
        long until = Long.MAX_VALUE;
        if (before != null && !before.isEmpty()) {
            ObjectNode article = find("article", before);
            if (article != null) until = published(article);
            else if (before.matches("\\d+")) until = Long.parseLong(before);
            else until = parseDateTime(before.replace('T', ' '));
        }
        final long limitDate = until;
        boolean mexico = country.equalsIgnoreCase("MX");
        return articleList(articlesByDate(a -> mexico && published(a) < limitDate, true), limit, page);
    }

    /** Articles tagged with a competition, team, player, coach or section; null if it is unknown. */
    ObjectNode taggedArticles(String type, String uuid, int limit, int page) {
        if (!index.containsKey(type) || find(type, uuid) == null) return null;
        return articleList(articlesByDate(a -> {
            for (JsonNode tag : a.path("_" + plural(type))) if (tag.asText().equals(uuid)) return true;
            return false;
        }, true), limit, page);
    }

    /**
     * Solr-like search: q is "(title_s:TEXT)", orderBy "datepublished_dt desc". In TEXT a
     * backslash escapes the next character; an unescaped space ends the title term (further
     * terms would search other fields, which this data set lacks), and an unescaped ":" or
     * parenthesis in it is a syntax error (null).
     */
    ObjectNode searchArticles(String query, String orderBy, int limit, int page) {
        String text = query == null ? "" : query.replaceAll("^\\(?(title_s:)?", "").replaceAll("\\)$", "");
        text = text.trim().split("(?<!\\\\)\\s", 2)[0];
        if (text.matches(".*(?<!\\\\)[:()].*")) return null;
        text = text.replaceAll("\\\\(.)", "$1");
        String folded = fold(text.trim());
        boolean newestFirst = orderBy == null || !orderBy.trim().toLowerCase(Locale.ROOT).endsWith("asc");
        return articleList(articlesByDate(a -> fold(a.get("title").asText()).contains(folded), newestFirst),
                limit, page);
    }

    /** The home page: its "content" is a JSON text holding top.recommended. */
    ObjectNode home(String uuid) {
        JsonNode home = root.get("home");
        if (!home.get("uuid").asText().equals(uuid)) return null;
        ArrayNode recommended = MAPPER.createArrayNode();
        for (JsonNode item : home.get("recommended")) {
            ObjectNode rendered = pub((ObjectNode) item).put("status_id", 1);
            if (item.has("_article")) {
                ObjectNode article = find("article", item.get("_article").asText());
                ObjectNode entity = article(article);
                rendered.put("uuid", article.get("uuid").asText()).put("title", article.get("title").asText());
                for (JsonNode block : article.get("_items")) {
                    String img = block.path("amazon_url_cropped").asText(block.path("url").asText(""));
                    if (!img.isEmpty()) { rendered.put("img", img); break; }
                }
                rendered.set("entity", entity);
            }
            recommended.add(rendered);
        }
        ObjectNode content = MAPPER.createObjectNode();
        content.putObject("top").set("recommended", recommended);
        ObjectNode body = MAPPER.createObjectNode();
        body.putObject("home").put("uuid", uuid).put("content", content.toString());
        return body;
    }

    /** Adds delta to an article's appreciations (never below 0); null if the article is unknown. */
    Integer appreciate(String uuid, int delta) {
        if (uuid == null || !appreciations.containsKey(uuid)) return null;
        return appreciations.merge(uuid, delta, (a, b) -> Math.max(0, a + b));
    }

//===================================== pages ======================================

    /** The web page of an article, looked up by permalink. */
    String articlePage(String permalink) {
        for (ObjectNode article : raw("article")) {
            if (!article.get("permalink").asText().equals(permalink)) continue;
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(article.get("title").asText())).append("</title></head><body><h1>")
                    .append(escape(article.get("title").asText())).append("</h1><p>")
                    .append(escape(article.get("description").asText())).append("</p>");
            for (JsonNode block : article.get("_items")) {
                if (block.has("text")) html.append("<div>").append(block.get("text").asText()).append("</div>");
                String img = block.path("amazon_url_cropped").asText(block.path("url").asText(""));
                if (!img.isEmpty()) html.append("<img src=\"").append(img).append("\" width=\"100%\">");
            }
            return html.append("</body></html>").toString();
        }
        return null;
    }

    /** The betting pool page: the matches still to be played, to pick a result for each. */
    String quinielaPage() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Quiniela</title>"
                + "</head><body><h1>Quiniela</h1><ol>");
        for (ObjectNode match : matches(m -> true)) {
            if (match.get("status").asInt() != 1) continue;
            html.append("<li>").append(escape(match.get("homeTeam").get("nameEs").asText())).append(" vs ")
                    .append(escape(match.get("awayTeam").get("nameEs").asText())).append(" (")
                    .append(match.get("dateScheduled").asText()).append(" UTC)</li>");
        }
        return html.append("</ol></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
