/*
 * Result callback for the deprecated ApiConnect.post: response body text or an IOException.
 */
package com.vellabex.vellabex.data.api;

import java.io.IOException;

@Deprecated
public interface ApiResponse {
    void onSuccess(String body);
    void onFailure(IOException e);
}
