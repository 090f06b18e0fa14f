package com.oo.sdk.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Reads assets/oo_placements.json: the ad placement ids plus other entries such as "channel".
 */
public class PlacementIdUtil {

    private static final String PLACEMENT_FILE = "oo_placements.json";

    /** Keys of the ad placement ids; every other key is an "other" placement. */
    private static final List<String> AD_ID_KEYS = Arrays.asList(
            "banner", "insert", "reward", "full_video", "native_banner", "native_insert");

    /**
     * The entries beyond the ad ids, e.g. "channel". Empty when the file is missing or broken.
     */
    public static Map<String, Object> getOtherPlacements(Context context){
        // A new map on every call; the file is read again each time.
        Map<String, Object> others = new HashMap<>();
        try (InputStream in = context.getAssets().open(PLACEMENT_FILE)) {
            // An empty file makes next() throw, which leaves the map empty.
            JSONObject placements = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            Iterator<String> keys = placements.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The match is case-sensitive, so "Banner" would count as an other placement.
                if (!AD_ID_KEYS.contains(key)) {
                    // Values keep their JSON type: a string, number, boolean, JSONObject or
                    // JSONArray.
                    others.put(key, placements.get(key));
                }
            }
        } catch (Exception e) {
            Log.w("ydgame", "无法读取 " + PLACEMENT_FILE, e);
        }
        return others;
    }
}
