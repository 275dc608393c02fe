/*
 * Tests whether any section in a list has the given uuid, ignoring case; a null or empty list
 * gives false.
 */
package com.vellabex.vellabex.util;

import com.vellabex.vellabex.data.domain.azteca.Section;

import java.util.List;

public final class SectionUtil {

    public static boolean listContainsUuid(List<Section> sectionList, String uuid) {
        if (sectionList != null && sectionList.size() > 0) {
            for (Section s: sectionList) {
                // The comparison is called on the section's uuid, so a null uuid argument simply
                // never matches.
                if (s.getUuid().equalsIgnoreCase(uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

}
