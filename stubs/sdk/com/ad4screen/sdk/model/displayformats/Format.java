// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an in-app message's display
// format, known by its id.
package com.ad4screen.sdk.model.displayformats;

public class Format {
    public String id;
}
