/*
 * Maps the home feed JSON as nested objects: the wrapper holds home, home holds content, content
 * holds top, and top holds the "recommended" list. Unknown JSON fields are ignored at every level.
 * Content is parsed by ContentDeserializer instead of the default field binding. Top derives an
 * article-only list from the mixed list on first request and keeps it.
 */
package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.vellabex.vellabex.data.deserializer.ContentDeserializer;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeWrapper {

    private Home home;

    public HomeWrapper() {
        // empty
    }

    public HomeWrapper(Home home) {
        this.home = home;
    }

    public Home getHome() {
        return home;
    }

    public void setHome(Home home) {
        this.home = home;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Home {

        private Content content;

        public Home() {
            // empty
        }

        public Home(Content content) {
            this.content = content;
        }

        public Content getContent() {
            return content;
        }

        /**
         * Jackson hands this property to ContentDeserializer instead of binding Content's fields
         * directly.
         */
        @JsonDeserialize(using = ContentDeserializer.class)
        public void setContent(Content content) {
            this.content = content;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content {

        private Top top;

        public Content() {
            // empty
        }

        public Content(Top top) {
            this.top = top;
        }

        public Top getTop() {
            return top;
        }

        public void setTop(Top top) {
            this.top = top;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Top {

        private List<Recommended> mixedRecommendedList;
        private List<Recommended> articleRecommendedList;

        public Top() {
            // empty
        }

        /**
         * Leaves articleRecommendedList null so it is derived from this list on first use.
         */
        public Top(List<Recommended> mixedRecommendedList) {
            this.mixedRecommendedList = mixedRecommendedList;
        }

        /**
         * Keeps items whose type equals "article" ignoring case, so "Article" and "ARTICLE" both
         * match. The result is cached, so a later setMixedRecommendedList does not change it.
         * Expects the mixed list to be set and every item to have a non-null type.
         */
        public List<Recommended> getArticleRecommendedList() {
            if (articleRecommendedList != null) {
                return articleRecommendedList;
            }

            articleRecommendedList = new ArrayList<>();

            for (Recommended recommended : getMixedRecommendedList()) {
                if (recommended.getType().equalsIgnoreCase("article")) {
                    articleRecommendedList.add(recommended);
                }
            }

            return articleRecommendedList;
        }

        public List<Recommended> getMixedRecommendedList() {
            return mixedRecommendedList;
        }

        @JsonProperty("recommended")
        public void setMixedRecommendedList(List<Recommended> mixedRecommendedList) {
            this.mixedRecommendedList = mixedRecommendedList;
        }
    }
}
