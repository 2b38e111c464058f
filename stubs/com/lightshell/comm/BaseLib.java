/*
 * Stand-in for the maker's common library, which no registry serves: it holds only the two
 * members that this project calls.
 */
package com.lightshell.comm;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseLib {

    /**
     * As createLinkedHashMap; withClass makes each "class:text" value by its String constructor.
     */
    public static Map<String, Object> createHashMap(String value, boolean withClass) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, String> entry : createLinkedHashMap(value).entrySet()) {
            String[] typed = entry.getValue().split(":", 2);
            try {
                map.put(entry.getKey(), withClass ? Class.forName(typed[0])
                        .getConstructor(String.class).newInstance(typed[1]) : entry.getValue());
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException(entry.getValue(), ex);
            }
        }
        return map;
    }

    /**
     * Parses "key=value;key=value" into a map in the written order.
     */
    public static Map<String, String> createLinkedHashMap(String value) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String entry : value.split(";")) {
            int equals = entry.indexOf('=');
            map.put(entry.substring(0, equals), entry.substring(equals + 1));
        }
        return map;
    }

}
