/*
 * Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest (Google Mobile Ads),
 * which no registry here serves. It only carries the custom targeting values; nothing is sent.
 */
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

public final class PublisherAdRequest {

    /** Error code the stand-in ads report: no ad was served. */
    static final int ERROR_CODE_NO_FILL = 3;

    private final Bundle customTargeting = new Bundle();

    private PublisherAdRequest() {
    }

    /**
     * Key/value targeting of this request; callers add values to the returned bundle.
     */
    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
