/*
 * Turns a JSON array into a list of Section and back, using one static ObjectMapper. Null, empty
 * or bad JSON yields an empty list, and a failed write yields an empty string, so callers never
 * see an exception.
 */
package com.vellabex.vellabex.data.typeconverter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.domain.azteca.Section;

import java.util.Collections;
import java.util.List;

public class SectionTypeConverter {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public static List<Section> stringToSectionList(String data) {
        if (data == null || data.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            // Without this TypeReference, erasure would leave Jackson unable to see Section as the
            // element type.
            TypeReference<List<Section>> typeReference = new TypeReference<List<Section>>() { };
            return OBJECT_MAPPER.readValue(data, typeReference);
        } catch (Exception ex) {
        }
        return Collections.emptyList();
    }

    public static String sectionListToString(List<Section> sectionList) {
        try {
            return OBJECT_MAPPER.writeValueAsString(sectionList);
        } catch (Exception ex) {
            return "";
        }
    }
}
