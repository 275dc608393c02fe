package com.vellabex.vellabex.data.constant;

/**
 * Body formats that ApiConnect can send, each with the Content-Type it declares.
 */
public enum DataType {
    JSON("application/json; charset=utf-8"),
    FORM_URLENCODED("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Full Content-Type value, charset included, declared for the body.
     */
    private String mediaType;

    DataType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }
}
