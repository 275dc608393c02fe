package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the auth server's /user endpoint; a principal is present only when the token sent is
 * valid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthWrapper {

    /**
     * Declared as Object, so any JSON shape binds here. It is null when the key is absent.
     */
    private Object principal;

    public Object getPrincipal() {
        return principal;
    }

    public void setPrincipal(Object principal) {
        this.principal = principal;
    }
}
