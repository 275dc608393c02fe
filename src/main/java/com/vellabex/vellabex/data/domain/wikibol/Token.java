package com.vellabex.vellabex.data.domain.wikibol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * OAuth token answered by the auth server, both for the access token (/oauth/token) and, inside a
 * TokenWrapper, for the device token (/app/token/device).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Token {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Maps the JSON key "access_token". Without it, ignoreUnknown would leave the token null.
     */
    @JsonProperty("access_token")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
