/*
 * Converts between JSON text and a list of ArticleItem with one shared static ObjectMapper. Null,
 * empty or unparsable input gives an empty list, and a failure to serialize gives an empty string
 * instead of an exception.
 */
package com.vellabex.vellabex.data.typeconverter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.pojo.ArticleItem;

import java.util.Collections;
import java.util.List;

public class ArticleItemTypeConverter {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public static List<ArticleItem> stringToArticleItemList(String data) {
        if (data == null || data.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            // The anonymous TypeReference subclass keeps the generic type, so Jackson builds
            // ArticleItem elements and not plain maps.
            TypeReference<List<ArticleItem>> typeReference = new TypeReference<List<ArticleItem>>() { };
            return OBJECT_MAPPER.readValue(data, typeReference);
        } catch (Exception ex) {
        }
        return Collections.emptyList();
    }

    public static String articleItemListToString(List<ArticleItem> articleItemList) {
        try {
            return OBJECT_MAPPER.writeValueAsString(articleItemList);
        } catch (Exception ex) {
            return "";
        }
    }
}
