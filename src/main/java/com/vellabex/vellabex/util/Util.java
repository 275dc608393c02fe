package com.vellabex.vellabex.util;

import android.os.Build;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers shared by the interactors, the tag views and the messaging service.
 */
public final class Util {
    private static final String TAG = "Util";

    /**
     * One shared instance. An ObjectMapper can be reused across threads once it is configured.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Seeded from the clock, so ids keep growing across process restarts and a new notification
     * does not replace one still shown from an earlier run.
     */
    private static final AtomicInteger NOTIFICATION_ID =
            new AtomicInteger((int) (System.currentTimeMillis() / 1000L));

    /**
     * Serialises a request body map to JSON, e.g. {"teamUuid":"x","status":1}; "" if it cannot
     * be written.
     */
    public static String mapToJson(Map<String, ?> map) {
        try {
            // Returning "" on failure means callers never see an exception and get an empty body
            // instead.
            return OBJECT_MAPPER.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "mapToJson: " + e.getMessage());
            return "";
        }
    }

    /**
     * Identifier of this device for the token registration, derived from the build properties
     * only (no permission needed), so it stays the same across installs on one device.
     */
    public static String getDeviceId() {
        String seed = Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.DEVICE + Build.BOARD
                + Build.HARDWARE + Build.PRODUCT;
        // Name-based UUID, so the same set of build values always gives the same id string.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * A new id on every call, so each posted notification stacks instead of replacing the last.
     */
    public static int getNotificationId() {
        // Atomic, so two messages arriving at once never share an id. Past Integer.MAX_VALUE the
        // counter wraps to negative ids.
        return NOTIFICATION_ID.incrementAndGet();
    }

    /**
     * Text of a name written as a tag, without whitespace: "Real Madrid" gives "RealMadrid";
     * null gives "".
     */
    public static String getTextAsTag(String text) {
        // Null is turned into "" so callers can concatenate without a check.
        if (text == null) {
            return "";
        }
        // "\s" covers spaces, tabs and line breaks, e.g. "Real\tMadrid" gives "RealMadrid".
        // Without a Unicode flag it does not match a non-breaking space.
        return text.replaceAll("\\s+", "");
    }
}
