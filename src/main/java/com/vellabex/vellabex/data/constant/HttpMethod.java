package com.vellabex.vellabex.data.constant;

/**
 * HTTP methods that ApiConnect builds requests for.
 */
public enum HttpMethod {
    /**
     * Constant names spell the method tokens in upper case.
     */
    GET,
    POST,
    PUT,
    DELETE
}
