/*
 * Keeps a list of pinned match uuids. The list is loaded once from UserPreferences when the object
 * is built and written back as a single comma-joined string after every change. Membership checks
 * read only the in-memory list.
 */
package com.vellabex.vellabex.util;

import com.vellabex.vellabex.data.prefs.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class ScorerUtil {

    private static final String SEPARATOR = ",";

    private ArrayList<String> uuidList;
    private UserPreferences userPreferences;

    public ScorerUtil(UserPreferences userPreferences) {
        this.userPreferences = userPreferences;
        this.uuidList = readScorers();
    }

    public int countScorers() {
        return uuidList.size();
    }

    public boolean matchIsFollowed(String matchUuid) {
        return uuidList.contains(matchUuid);
    }

    public void removeAll() {
        uuidList.clear();
        writeScorers(uuidList);
    }

    public void followMatch(String matchUuid) {
        // The contains check keeps uuids unique; the write still runs when the uuid was already
        // present.
        if (!uuidList.contains(matchUuid)) {
            uuidList.add(matchUuid);
        }
        writeScorers(uuidList);
    }

    public void unfollowMatch(String matchUuid) {
        uuidList.remove(matchUuid);
        writeScorers(uuidList);
    }

    private ArrayList<String> readScorers() {
        String stringList = userPreferences.getMatchScorerPinned();
        // A null or empty stored value means no pins, giving an empty list rather than one holding
        // a single empty entry.
        if (stringList == null || stringList.isEmpty()) {
            return new ArrayList<>();
        }
        else {
            // Uuids must not contain the separator, because a comma inside one would split it into
            // two entries.
            String[] uuids = stringList.split(SEPARATOR);
            return new ArrayList<>(Arrays.asList(uuids));
        }
    }

    private void writeScorers(ArrayList<String> scorerList) {
        if (scorerList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String uuid: scorerList) {
                builder.append(uuid).append(SEPARATOR);
            }

            String attachedList = builder.toString();
            // Drops the trailing separator: for uuids a and b the builder yields a,b, with a final
            // comma, and cutting the last character stores a,b.
            String joinedUuids = attachedList.substring(0, attachedList.length() - 1);

            userPreferences.setMatchScorerPinned(joinedUuids);
        }
        else {
            // An empty list is stored as null, which readScorers maps back to an empty list.
            userPreferences.setMatchScorerPinned(null);
        }
    }
}
