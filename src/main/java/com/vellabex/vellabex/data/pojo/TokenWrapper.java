/*
 * Declares the envelope as EntityWrapper<Token> so Jackson learns from the field type to bind data
 * as a Token; the token is read as getEntity().getData().
 */
package com.vellabex.vellabex.data.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.data.domain.wikibol.Token;

/**
 * Answer of the device token registration: {"entity": {"status": 200, "data": {"access_token":
 * "..."}}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenWrapper {

    private EntityWrapper<Token> entity;

    public EntityWrapper<Token> getEntity() {
        return entity;
    }

    public void setEntity(EntityWrapper<Token> entity) {
        this.entity = entity;
    }
}
