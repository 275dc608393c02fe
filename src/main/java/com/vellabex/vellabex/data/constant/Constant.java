/*
 * Holds app-wide constants in nested groups: delays and list limits, API keys, extra keys, image
 * size path segments, and numeric codes for match, competition and event data. All are static
 * final primitives or strings, so the compiler copies their values into the classes that use them.
 * After changing one, those classes must be recompiled as well.
 */
package com.vellabex.vellabex.data.constant;

public final class Constant {
    /**
     * The three delays are in milliseconds: 400 ms, one minute and 30 seconds.
     */
    public static final long DELAY_SEARCH_MS = 400;
    public static final long DELAY_REFRESH_MS = 60000;
    public static final long DELAY_REFRESH_SCORER_MS = 30000;
    public static final int LIST_SIZE = 20;
    public static final int RECENT_ARTICLE_LIMIT = 24;
    public static final int SUGGESTIONS_LIMIT = 5;
    public static final int STORYTELLING_LIMIT = 4;
    public static final int MAX_SCORER_PINNED = 3;
    public static final int ARTICLE_LOT_SIZE_IN_FEED = 8;
    public static final long TIMEOUT_INTERSTITIAL_MS = 5000;
    public static final String DFP_INTERSTITIAL_ID = "YOUR_DFP_INTERSTITIAL_ID";
    public static final String FCM_TYPE_ARTICLE = "article";
    public static final String FCM_TYPE_MATCH_2 = "match2";

    public static final class Api {
        /**
         * The HTTP status code for OK.
         */
        public static final int RESPONSE_STATUS_SUCCESS = 200;
        public static final String APIKEY_WIKIBOL = "YOUR_STATS_API_KEY";
        public static final String APIKEY_AZTECA = "YOUR_PARTNER_API_KEY";
    }

    public static final class Extra {
        /**
         * Keys are matched as exact strings, so SCREEN_NAME, whose prefix "...Constant.Extra"
         * differs in case from the others' "...constant.extra", must always be read through this
         * same constant.
         */
        public static final String SCREEN_NAME = "com.vellabex.vellabex.data.constant" +
                ".Constant.Extra.SCREEN_NAME";
        public static final String ARTICLE = "com.vellabex.vellabex.data.constant.extra" +
                ".ARTICLE";
        public static final String COMPETITION = "com.vellabex.vellabex.data.constant.extra" +
                ".COMPETITION";
        public static final String TEAM = "com.vellabex.vellabex.data.constant.extra.TEAM";
        public static final String MATCH = "com.vellabex.vellabex.data.constant.extra.MATCH";
        public static final String VIDEO_ID = "com.vellabex.vellabex.data.constant.extra" +
                ".VIDEO_ID";
        public static final String UUID = "com.vellabex.vellabex.data.constant.extra.UUID";
        public static final String TAGGABLE = "com.vellabex.vellabex.data.constant.extra" +
                ".TAGGABLE";
        public static final String QUERY = "com.vellabex.vellabex.data.constant.extra.QUERY";

        public static final String FCM_ID = "uuid";
        public static final String FCM_TYPE = "type";
    }

    public static final class ImageSizePath {
        /**
         * Each segment starts and ends with "/", so it fits between two path parts without extra
         * separators. TEAM_EXTRA_LARGE is only "/" and adds no size folder; e.g. "logo.png" after
         * TEAM_SMALL forms "/30/logo.png".
         */
        public static final String TEAM_SMALL = "/30/";
        public static final String TEAM_MEDIUM = "/40/";
        public static final String TEAM_LARGE = "/65/";
        public static final String TEAM_EXTRA_LARGE = "/";
    }

    public static final class EntityStatus {
        public static final int ACTIVE = 1;
        public static final int INACTIVE = -1;
    }

    public static final class MatchStatus {
        /**
         * Status codes run 1 through 12 with no gaps.
         */
        public static final int FUTURE = 1;
        public static final int ABOUT_TO_BEGIN = 2;
        public static final int FINALIZED = 3;
        public static final int CANCELED = 4;
        public static final int LIVE = 5;
        public static final int HALF_TIME = 6;
        public static final int END_SECOND_HALF = 7;
        public static final int EXTRA_TIME_BREAK = 8;
        public static final int SUSPENDED = 9;
        public static final int POSTPONED = 10;
        public static final int END_EXTRA_TIME = 11;
        public static final int DELAYED = 12;
    }

    public static final class CompetitionType {
        /**
         * UNDEFINED is -1; the defined types run 1 to 5.
         */
        public static final int UNDEFINED = -1;
        public static final int TABLE = 1;
        public static final int TABLE_AND_KNOCKOUT = 2;
        public static final int GROUPS = 3;
        public static final int GROUPS_AND_KNOCKOUT = 4;
        public static final int KNOCKOUT = 5;
    }

    public static final class MatchEventType {
        /**
         * Event type codes are not contiguous: 1, 4, 5 and 10.
         */
        public static final int GOAL = 1;
        public static final int CARD = 4;
        public static final int SUBSTITUTION = 5;
        public static final int VAR = 10;
    }

    public static final class MatchEventPeriodType {
        public static final int FIRST_TIME = 1;
        public static final int SECOND_TIME = 2;
        public static final int FIRST_EXTRA_TIME = 3;
        public static final int SECOND_EXTRA_TIME = 4;
        public static final int PENALTIES = 5;
    }

    public static final class MatchEventSubtype {
        /**
         * Each subtype here is its MatchEventType code times ten plus a digit: 11 and 12 under
         * GOAL (1), 41 to 44 under CARD (4).
         */
        public static final int OWN_GOAL = 11;
        public static final int PENALTY_GOAL = 12;
        public static final int YELLOW_CARD = 41;
        public static final int SECOND_YELLOW_CARD = 42;
        public static final int RED_CARD = 43;
        public static final int RED_CARD_AFTER_YELLOW = 44;
    }

    public static final class PlayerLineupPositionType {
        public static final int UNDEFINED = -1;
        public static final int SUBSTITUTE = 15;
    }
}
