package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Paging data of a list response: the requested page size, the zero-based page number and the
 * total number of elements on the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Meta {

    /**
     * Page size. Together with page and total it decides isThereANextPage.
     */
    private int size;
    /**
     * Zero-based, so the first page is 0.
     */
    private int page;
    private int total;

    public Meta() {
    }

    public Meta(int size, int page, int total) {
        this.size = size;
        this.page = page;
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * True while the pages up to this one hold fewer elements than the total, e.g. size 20, page
     * 1, total 57 gives true (40 seen) and page 2 gives false (60 seen).
     */
    @JsonIgnore
    public boolean isThereANextPage() {
        // Uses int arithmetic. When the meta is missing (all zeros) the result is false. With size
        // 0 it is true whenever total is above zero.
        return (page + 1) * size < total;
    }
}
