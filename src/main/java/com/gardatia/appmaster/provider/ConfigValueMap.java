/*
 * Process-wide static map from string keys to int values.
 */
package com.gardatia.appmaster.provider;

import java.util.HashMap;
import java.util.Map;

public class ConfigValueMap {

    private static Map values = new HashMap();
    
    public static int getValue(String key) {
        // A missing key reads as 128. Since a stored 128 reads the same, use hasValue to tell the
        // two apart.
        return hasValue(key) ? ((Integer)values.get(key)).intValue() : 128;
    }

    public static void putValue(String key, int value) {
        values.put(key, Integer.valueOf(value));
    }

    public static boolean hasValue(String key) {
        return values.containsKey(key);
    }
    
}
