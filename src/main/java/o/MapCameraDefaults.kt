/*
 * Camera padding and zoom constants, plus the two corners of a map bounding box.
 */
package o

import com.google.android.gms.maps.model.LatLng

val CAMERA_PADDING_BOTTOM_PERCENT_FROM_TOP = .5f
val CAMERA_ZOOM_OUT_SMALL = 1f

val pointA = LatLng(47.0919, 18.5216) // north-east bound
val pointB = LatLng(36.4483, 6.6255) // south-west bound
