package com.ad4screen.sdk.systems;

import android.location.Location;

/**
 * Supplies a {@link Location} to the SDK.
 */
public interface LocationProvider
{
	/**
	 * Return the current location.
	 * @return {@link Location} object
	 */
	Location getLocation();
}
