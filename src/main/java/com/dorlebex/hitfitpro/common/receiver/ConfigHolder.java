package com.dorlebex.hitfitpro.common.receiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value map shared by the notification receivers; SystemUtil.getKeyByValue looks
 * keys up in it by value.
 */
public class ConfigHolder {
    private static ConfigHolder instance;
    private final Map<Object, Object> map = new HashMap<>();

    private ConfigHolder() {
    }

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    public Map<Object, Object> getMap() {
        return map;
    }
}
