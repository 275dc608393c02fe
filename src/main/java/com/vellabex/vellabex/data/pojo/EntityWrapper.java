package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Envelope of the wikibol endpoints that answer one entity: {"status": 200, "data": {...}}. The
 * status is the one inside the JSON, not the HTTP code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityWrapper<T> {

    /**
     * Defaults to 0 when the JSON has no status.
     */
    private int status;
    /**
     * Null when "data" is absent. Its type comes from the generic type the caller passes to the
     * mapper.
     */
    private T data;

    public EntityWrapper() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
