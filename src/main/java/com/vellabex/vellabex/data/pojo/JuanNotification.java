package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A push message to show: title, body, the channel to post it on and, in extraData, what it
 * opens (type "article" or "match2" and the uuid).
 */
public class JuanNotification {

    /**
     * This class has no ignoreUnknown annotation, unlike ExtraData, so a default ObjectMapper
     * fails on any extra key at this level.
     */
    private String title;
    private String body;
    private String channelId;
    /**
     * Null when the message carries no data part. In that case there is nothing to open.
     */
    private ExtraData extraData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    /**
     * The data part of the push message: {"type": "article", "uuid": "..."}; other keys are
     * ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtraData {

        private String type;
        /**
         * Uuid of the article or match that the notification opens, read together with type.
         */
        private String uuid;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
