// Stand-in for the Places SDK's TypeFilter, which the served places 6.x no longer ships: the kind
// of place an address search looks for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS,
    CITIES,
    ESTABLISHMENT,
    GEOCODE,
    REGIONS
}
