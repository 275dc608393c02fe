/*
 * Holds an article's item list, filled from the JSON "items" property, and passes it between
 * Android components as a Parcelable. Only itemList goes into and comes out of the parcel. The
 * media sublist is rebuilt lazily from itemList on the first call to getMediaItemList. toString
 * serializes the object back to JSON with a fresh Jackson mapper.
 */
package com.vellabex.vellabex.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.constant.ArticleItemType;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleContent implements Parcelable {

    public static final Creator<ArticleContent> CREATOR = new Creator<ArticleContent>() {
        @Override
        public ArticleContent createFromParcel(Parcel source) {
            return new ArticleContent(source);
        }

        @Override
        public ArticleContent[] newArray(int size) {
            return new ArticleContent[size];
        }
    };

    private List<ArticleItem> itemList;
    private List<ArticleItem> mediaItemList;

    public ArticleContent() {
        // empty
    }

    /**
     * Reads the items with the same creator and in the same order that writeToParcel wrote them;
     * mediaItemList stays null and is rebuilt on demand.
     */
    private ArticleContent(Parcel source) {
        itemList = new ArrayList<>();
        source.readTypedList(itemList, ArticleItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(itemList);
    }

    @Override
    public String toString() {
        // Jackson serializes through the public getters, so the output also carries mediaItemList,
        // and building this string fills that cached list as a side effect. On failure the stack
        // trace is printed and an empty string is returned.
        ObjectMapper objectMapper = new ObjectMapper();
        String articleContentJson = "";

        try {
            articleContentJson = objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException ex) {
            ex.printStackTrace();
        }

        return articleContentJson;
    }

    public List<ArticleItem> getItemList() {
        return itemList;
    }

    @JsonProperty("items")
    public void setItemList(List<ArticleItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * True only when there is exactly one item and it is a PAGE; expects itemList to be set.
     */
    public boolean hasIndepth() {
        return itemList.size() == 1 && itemList.get(0).getArticleItemType().equals(ArticleItemType.PAGE);
    }

    /**
     * The first result is cached, so items changed or replaced later through setItemList are not
     * reflected. Example: items typed IMAGE, PAGE and some other type give a list of just the
     * IMAGE and PAGE items, in their original order.
     */
    public List<ArticleItem> getMediaItemList() {
        if (mediaItemList != null) {
            return mediaItemList;
        }

        mediaItemList = new ArrayList<>();

        for (ArticleItem articleItem : itemList) {
            if (articleItem.getArticleItemType().equals(ArticleItemType.IMAGE) ||
                articleItem.getArticleItemType().equals(ArticleItemType.VIDEO) ||
                articleItem.getArticleItemType().equals(ArticleItemType.PAGE)) {
                mediaItemList.add(articleItem);
            }
        }

        return mediaItemList;
    }
}
