/*
 * Mirrors the two levels of an article list answer so Jackson can bind them: the outer object
 * holds the list, and the nested class holds the articles and their count.
 */
package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.data.domain.azteca.Article;

import java.util.List;

/**
 * Answer of the article list endpoints: {"list": {"articles": [...], "count": 120}}, where count
 * is the number of articles on the server for the query.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleListWrapper {

    /**
     * Null when the answer has no list key, so getList() must be checked before the articles are
     * read.
     */
    private ArticleList list;

    public ArticleListWrapper() {
    }

    public ArticleListWrapper(ArticleList list) {
        this.list = list;
    }

    public ArticleList getList() {
        return list;
    }

    public void setList(ArticleList list) {
        this.list = list;
    }

    /**
     * Static so Jackson can create it without an enclosing ArticleListWrapper instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ArticleList {

        private List<Article> articles;
        /**
         * 0 when the key is absent.
         */
        private int count;

        public ArticleList() {
        }

        public ArticleList(List<Article> articles, int count) {
            this.articles = articles;
            this.count = count;
        }

        public List<Article> getArticles() {
            return articles;
        }

        public void setArticles(List<Article> articles) {
            this.articles = articles;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
