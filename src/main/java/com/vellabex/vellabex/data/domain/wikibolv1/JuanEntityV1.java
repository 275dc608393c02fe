/*
 * Shared base for the V1 entities: it passes Parcel reads on to JuanEntity and binds the JSON key
 * status_id to setStatus.
 */
package com.vellabex.vellabex.data.domain.wikibolv1;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.vellabex.vellabex.base.JuanEntity;

public abstract class JuanEntityV1 extends JuanEntity {

    public JuanEntityV1() {
    }

    protected JuanEntityV1(Parcel in) {
        super(in);
    }

    @JsonProperty("status_id")
    @Override
    public void setStatus(int status) {
        super.setStatus(status);
    }

}
