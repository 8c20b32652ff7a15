// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the device
// information update (user data of the device), a list of set/increment/decrement/delete entries.
package com.ad4screen.sdk.service.modules.profile;

import java.util.HashMap;

public class DeviceInformation {

    /** One change of a device information key. */
    public static class UdiEntry {
        private final String action;
        private final String value;

        UdiEntry(String action, String value) {
            this.action = action;
            this.value = value;
        }

        public String getAction() {
            return action;
        }

        public String getValue() {
            return value;
        }
    }

    private final HashMap<String, UdiEntry> udiMap = new HashMap<>();

    public void set(String key, String value) {
        udiMap.put(key, new UdiEntry("set", value));
    }

    public void increment(String key, double value) {
        udiMap.put(key, new UdiEntry("increment", String.valueOf(value)));
    }

    public void decrement(String key, double value) {
        udiMap.put(key, new UdiEntry("decrement", String.valueOf(value)));
    }

    public void delete(String key) {
        udiMap.put(key, new UdiEntry("delete", null));
    }

    public HashMap<String, UdiEntry> getUdiMap() {
        return udiMap;
    }
}
