/*
 * Typed reads over a string map filled from game.properties.
 */
package com.ys.sdk.base.model;

import java.util.HashMap;

/**
 * game.properties 中的参数缓存类。取不到或无法转换的值返回 ""、0、false
 */
public class SdkParams {
    private HashMap<String, String> config = new HashMap<String, String>();

    /**
     * Keeps the given map itself rather than a copy. A null map makes every getter throw.
     */
    public void setConfig(HashMap<String, String> config) {
        this.config = config;
    }

    public String getString(String key) {
        String value = config.get(key);
        return value == null ? "" : value;
    }

    /**
     * A missing key becomes "", which fails to parse, so the result is 0 and a stack trace is
     * printed. "12 " with a trailing space also gives 0.
     */
    public int getInt(String key) {
        int value = 0;
        try {
            value = Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Only "true", in any letter case, gives true. "1" and "yes" give false.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
