/*
 * Reports whether a write key is filtered by checking its lower-cased form against the top-level
 * keys of a map that the static initialiser reads once from the classpath resource
 * filteredWriteKeys.json. If loading fails for any reason, including a missing resource, the stack
 * trace is printed, the map stays null and every lookup answers false.
 */
package com.galvedex.android.zganalytics.schema;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

public class FilteredWriteKeys {

    private static final Gson gson = new GsonBuilder()
        .serializeNulls()
        .disableHtmlEscaping()
        .create();

    private static Map<String, Map<String, Set<String>>> filteredKeys;

    static {
        loadFilteredKeys();
    }

    public static boolean isWriteKeyFiltered(String writeKey) {
        if (filteredKeys != null) {
            // Keys in the JSON match only if written in lower case; on this branch a null writeKey
            // throws NullPointerException.
            return filteredKeys.containsKey(writeKey.toLowerCase());
        }
        return false;
    }

    private static void loadFilteredKeys() {
        try (InputStream is = FilteredWriteKeys.class.getClassLoader().getResourceAsStream("filteredWriteKeys.json");
             JsonReader reader = new JsonReader(new InputStreamReader(is, StandardCharsets.UTF_8)))
        {

            filteredKeys = gson.fromJson(reader, new TypeToken<Map<String, Map<String, Set<String>>>>() {}.getType());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

}
