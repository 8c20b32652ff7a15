// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a tag of the device, a category
// and its values, that the device tag tasks put or delete.
package com.ad4screen.sdk;

import java.util.List;

public class DeviceTag {
    public final String category;
    public final List<String> values;

    public DeviceTag(String category, List<String> values) {
        this.category = category;
        this.values = values;
    }
}
