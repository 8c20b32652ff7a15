// Stand-in for the Places SDK's PlaceSelectionListener (widget package), which the served
// places 6.x no longer ships: the callbacks of an address search box.
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
