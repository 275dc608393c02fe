/*
 * Single-field envelope that lets Jackson unwrap the article key; getArticle() is null when the
 * answer lacks that key, and other keys are ignored.
 */
package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.data.domain.azteca.Article;

/**
 * Answer of /article/{uuid}: {"article": {...}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleWrapper {

    private Article article;

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }
}
