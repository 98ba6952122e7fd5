/*
 * Gson instances are thread-safe, so this single one serves worker and main threads alike.
 */
package ar.edu.ixterio.semmobile.util;

import com.google.gson.Gson;

/**
 * The app's one Gson, for replies, saved state and stored preferences.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
