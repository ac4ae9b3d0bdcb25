/*
 * Gives each URL kind a fixed integer code and converts codes back through a lookup table filled
 * once when the class loads.
 */
package com.syretix.mgsuapp.model.enums;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum constants for 4 different url types.
 */
public enum UrlType implements Serializable {
    Image(1), Pdf(2), Link(3), Docx(4);
    private static Map<Integer, UrlType> map = new HashMap<>();

    static {
        // Filled in a static block because an enum constructor cannot reference this static map.
        for (UrlType mode : UrlType.values()) {
            map.put(mode.value, mode);
        }
    }

    private int value;

    UrlType(int i) {
        value = i;
    }

    /**
     * valueOf(2) gives Pdf, while a code with no constant, such as 9, gives null.
     */
    public static UrlType valueOf(int i) {
        return map.get(i);
    }

    public int getValue() {
        return value;
    }

    public static String[] names() {
        UrlType[] modes = values();
        String[] names = new String[modes.length];

        for (int i = 0; i < modes.length; i++) {
            names[i] = modes[i].name();
        }

        return names;
    }
}
