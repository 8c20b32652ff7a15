/*
 * Casts an untyped argument to MediaMetadata and writes it into the parcel; an argument of any
 * other type throws ClassCastException.
 */
package o;

import android.media.MediaMetadata;
import android.os.Parcel;

public class MediaMetadataParcelHelper {
    public static void writeToParcel(Object metadata, Parcel dest, int flags) {
        ((MediaMetadata) metadata).writeToParcel(dest, flags);
    }
}
