package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Envelope of the wikibol endpoints that answer a list:
 * {"status": 200, "data": [...], "meta": {"size": 20, "page": 0, "total": 57}}. The status is the
 * one inside the JSON, not the HTTP code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityListWrapper<T> {

    /**
     * Defaults to 0 when the JSON has no status.
     */
    private int status;
    /**
     * Elements bind to T only when the caller gives the mapper the full generic type. With a raw
     * type they become maps.
     */
    private List<T> data;
    /**
     * Null when the answer has no "meta" key.
     */
    private Meta meta;

    public EntityListWrapper() {
    }

    public EntityListWrapper(int status, List<T> data, Meta meta) {
        this.status = status;
        this.data = data;
        this.meta = meta;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
