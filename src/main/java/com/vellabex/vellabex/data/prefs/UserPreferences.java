/*
 * Wraps the app's private "user_preferences" SharedPreferences file with typed getters and setters
 * for an instance id, tokens, article text sizes, sync flags, one-time showcase flags and a pinned
 * match scorer. Every write goes through apply(), which updates the in-memory values at once and
 * saves to disk in the background, so a read right after a write sees the new value. Missing keys
 * fall back to null for strings, false for flags and NORMAL for the two size settings.
 */
package com.vellabex.vellabex.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellabex.vellabex.data.constant.ArticleContentSize;
import com.vellabex.vellabex.data.constant.ArticleTitleSize;

import java.util.UUID;

public class UserPreferences {

    /**
     * These key strings are what stays stored on the device; renaming any of them makes the value
     * saved under the old name unreachable.
     */
    private static final String PREF_KEY_APP_INSTANCE_ID = "PREF_KEY_APP_INSTANCE_ID";

    private static final String PREF_KEY_ARTICLE_CONTENT_SIZE = "PREF_KEY_ARTICLE_CONTENT_SIZE";

    private static final String PREF_KEY_ARTICLE_TITLE_SIZE = "PREF_KEY_ARTICLE_TITLE_SIZE";

    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";

    private static final String PREF_KEY_DEVICE_TOKEN = "PREF_KEY_DEVICE_TOKEN";

    private static final String PREF_KEY_FAVORITE_COMPETITION_SYNCHRONIZED = "PREF_KEY_FAVORITE_COMPETITION_SYNCHRONIZED";

    /**
     * Values are saved under this exact string, so editing it would make previously saved flags
     * read as false.
     */
    private static final String PREF_KEY_FAVORITE_PLAYER_SYNCHRONIZED = "PREF_KEY_FAFORITE_PLAYER_SYNCHRONIZED";

    private static final String PREF_KEY_FAVORITE_TEAM_SYNCHRONIZED = "PREF_KEY_FAVORITE_TEAM_SYNCHRONIZED";

    private static final String PREF_KEY_TOKEN_FCM_REFRESH = "PREF_KEY_TOKEN_FCM_REFRESH";

    private static final String PREF_KEY_TOKEN_FCM_SENT = "PREF_KEY_TOKEN_FCM_SENT";

    private static final String PREF_KEY_TOKEN_MOVED = "PREF_KEY_TOKEN_MOVED";

    private static final String KEY_SHOWCASE_HOME_SHOWN = "SHOWCASE_HOME_SHOWN";

    private static final String KEY_SHOWCASE_DISCOVER_SHOWN = "SHOWCASE_DISCOVER_SHOWN";

    private static final String KEY_SHOWCASE_FOLLOWED_SHOWN = "SHOWCASE_FOLLOWED_SHOWN";

    private static final String KEY_MATCH_SCORER_PINNED = "MATCH_SCORER_PINNED";

    private static final String KEY_SHOWCASE_MATCH_SHOWN = "SHOWCASE_MATCH_SHOWN";

    private final SharedPreferences preferences;

    public UserPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app, and every instance built with the same file
        // name reads and writes the same stored values.
        preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Generates a random UUID on the first call and stores it, so later calls return that same id
     * until the app's data is cleared.
     */
    public String getAppInstanceId() {
        String appInstanceId = preferences.getString(PREF_KEY_APP_INSTANCE_ID, null);

        if (appInstanceId == null) {
            appInstanceId = UUID.randomUUID().toString();
            setAppInstanceId(appInstanceId);
        }

        return appInstanceId;
    }

    private void setAppInstanceId(String appInstanceId) {
        preferences.edit().putString(PREF_KEY_APP_INSTANCE_ID, appInstanceId).apply();
    }

    public ArticleContentSize getArticleContentSize() {
        // Sizes are stored as the enum's int type, not its name; with nothing saved the NORMAL
        // type is used, and the int is mapped back through fromType.
        int type = preferences.getInt(PREF_KEY_ARTICLE_CONTENT_SIZE, ArticleContentSize.NORMAL.getType());
        return ArticleContentSize.fromType(type);
    }

    public void setArticleContentSize(ArticleContentSize articleContentSize) {
        preferences.edit().putInt(PREF_KEY_ARTICLE_CONTENT_SIZE, articleContentSize.getType()).apply();
    }

    public ArticleTitleSize getArticleTitleSize() {
        // Uses the same int-type scheme as the content size, under a separate key.
        int type = preferences.getInt(PREF_KEY_ARTICLE_TITLE_SIZE, ArticleTitleSize.NORMAL.getType());
        return ArticleTitleSize.fromType(type);
    }

    public void setArticleTitleSize(ArticleTitleSize articleTitleSize) {
        preferences.edit().putInt(PREF_KEY_ARTICLE_TITLE_SIZE, articleTitleSize.getType()).apply();
    }

    /**
     * Returns null until a token is stored; by SharedPreferences.Editor rules, passing null to the
     * setter removes the key, so this returns null again.
     */
    public String getAccessToken() {
        return preferences.getString(PREF_KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        preferences.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Returns null until a device token is stored.
     */
    public String getDeviceToken() {
        return preferences.getString(PREF_KEY_DEVICE_TOKEN, null);
    }

    public void setDeviceToken(String deviceToken) {
        preferences.edit().putString(PREF_KEY_DEVICE_TOKEN, deviceToken).apply();
    }

    /**
     * The three favorite sync flags default to false, so a fresh install reads every favorite kind
     * as not yet synchronized.
     */
    public boolean isFavoriteCompetitionSynchronized() {
        return preferences.getBoolean(PREF_KEY_FAVORITE_COMPETITION_SYNCHRONIZED, false);
    }

    public void setFavoriteCompetitionSynchronized(boolean favoriteCompetitionSynchronized) {
        preferences.edit().putBoolean(PREF_KEY_FAVORITE_COMPETITION_SYNCHRONIZED, favoriteCompetitionSynchronized).apply();
    }

    public boolean isFavoritePlayerSynchronized() {
        return preferences.getBoolean(PREF_KEY_FAVORITE_PLAYER_SYNCHRONIZED, false);
    }

    public void setFavoritePlayerSynchronized(boolean favoritePlayerSynchronized) {
        preferences.edit().putBoolean(PREF_KEY_FAVORITE_PLAYER_SYNCHRONIZED, favoritePlayerSynchronized).apply();
    }

    public boolean isFavoriteTeamSynchronized() {
        return preferences.getBoolean(PREF_KEY_FAVORITE_TEAM_SYNCHRONIZED, false);
    }

    public void setFavoriteTeamSynchronized(boolean favoriteTeamSynchronized) {
        preferences.edit().putBoolean(PREF_KEY_FAVORITE_TEAM_SYNCHRONIZED, favoriteTeamSynchronized).apply();
    }

    /**
     * The refreshed, sent and moved token flags are stored independently; this class never changes
     * one of them when another is set.
     */
    public boolean isTokenFcmRefreshed() {
        return preferences.getBoolean(PREF_KEY_TOKEN_FCM_REFRESH, false);
    }

    public void setTokenFcmRefreshed(boolean value) {
        preferences.edit().putBoolean(PREF_KEY_TOKEN_FCM_REFRESH, value).apply();
    }

    public boolean isTokenFcmSent() {
        return preferences.getBoolean(PREF_KEY_TOKEN_FCM_SENT, false);
    }

    public void setTokenFcmSent(boolean tokenFcmSent) {
        preferences.edit().putBoolean(PREF_KEY_TOKEN_FCM_SENT, tokenFcmSent).apply();
    }

    public boolean isTokenMoved() {
        return preferences.getBoolean(PREF_KEY_TOKEN_MOVED, false);
    }

    public void setTokenMoved(boolean tokenMoved) {
        preferences.edit().putBoolean(PREF_KEY_TOKEN_MOVED, tokenMoved).apply();
    }

    public boolean isShowcaseShownInHomeSection() {
        return preferences.getBoolean(KEY_SHOWCASE_HOME_SHOWN, false);
    }

    /**
     * Showcase flags can only be set to true here; nothing in this class resets them, so once this
     * runs the home showcase reads as shown from then on.
     */
    public void showcaseShownInHomeSection() {
        preferences.edit().putBoolean(KEY_SHOWCASE_HOME_SHOWN, true).apply();
    }

    public boolean isShowcaseShownInDiscoverSection() {
        return preferences.getBoolean(KEY_SHOWCASE_DISCOVER_SHOWN, false);
    }

    public void showcaseShownInDiscoverSection() {
        preferences.edit().putBoolean(KEY_SHOWCASE_DISCOVER_SHOWN, true).apply();
    }

    public boolean isShowcaseShownInFollowedSection() {
        return preferences.getBoolean(KEY_SHOWCASE_FOLLOWED_SHOWN, false);
    }

    public void showcaseShownInFollowedSection() {
        preferences.edit().putBoolean(KEY_SHOWCASE_FOLLOWED_SHOWN, true).apply();
    }

    /**
     * Returns null when no scorer is pinned; passing null to the setter removes the key and clears
     * the pin.
     */
    public String getMatchScorerPinned() {
        return preferences.getString(KEY_MATCH_SCORER_PINNED, null);
    }

    public void setMatchScorerPinned(String matchScorerPinned) {
        preferences.edit().putString(KEY_MATCH_SCORER_PINNED, matchScorerPinned).apply();
    }

    /**
     * Works like the section showcase flags: it starts false and only ever becomes true, under its
     * own key.
     */
    public boolean isShowcaseShownInMatch() {
        return preferences.getBoolean(KEY_SHOWCASE_MATCH_SHOWN, false);
    }

    public void showcaseShownInMatch() {
        preferences.edit().putBoolean(KEY_SHOWCASE_MATCH_SHOWN, true).apply();
    }
}
