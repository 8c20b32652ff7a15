/*
 * Puts the platform MediaDescription and its Builder behind static methods that take and return
 * plain Object, so callers can hold descriptions without naming the platform class. A caller gets
 * a builder from newBuilder, passes it to the setters, then calls build. The getters and parcel
 * methods work on a finished description. Every method casts its argument, so passing any other
 * object throws ClassCastException.
 */
package o;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

public class MediaDescriptionHelper {
    public static class DescriptionBuilder {
        /**
         * Each call returns a fresh builder. The setters change it in place and return nothing, so
         * the same Object must be passed to build.
         */
        public static Object newBuilder() {
            return new MediaDescription.Builder();
        }

        public static void setMediaId(Object builder, String mediaId) {
            ((MediaDescription.Builder) builder).setMediaId(mediaId);
        }

        public static void setTitle(Object builder, CharSequence title) {
            ((MediaDescription.Builder) builder).setTitle(title);
        }

        public static void setSubtitle(Object builder, CharSequence subtitle) {
            ((MediaDescription.Builder) builder).setSubtitle(subtitle);
        }

        public static void setDescription(Object builder, CharSequence description) {
            ((MediaDescription.Builder) builder).setDescription(description);
        }

        public static void setIconBitmap(Object builder, Bitmap bitmap) {
            ((MediaDescription.Builder) builder).setIconBitmap(bitmap);
        }

        public static void setIconUri(Object builder, Uri uri) {
            ((MediaDescription.Builder) builder).setIconUri(uri);
        }

        public static void setExtras(Object builder, Bundle bundle) {
            ((MediaDescription.Builder) builder).setExtras(bundle);
        }

        public static Object build(Object builder) {
            return ((MediaDescription.Builder) builder).build();
        }
    }

    /**
     * Getters return the description's stored values as they are, and these may be null for fields
     * that were never set.
     */
    public static String getMediaId(Object description) {
        return ((MediaDescription) description).getMediaId();
    }

    public static CharSequence getTitle(Object description) {
        return ((MediaDescription) description).getTitle();
    }

    public static CharSequence getSubtitle(Object description) {
        return ((MediaDescription) description).getSubtitle();
    }

    public static CharSequence getDescription(Object description) {
        return ((MediaDescription) description).getDescription();
    }

    public static Bitmap getIconBitmap(Object description) {
        return ((MediaDescription) description).getIconBitmap();
    }

    public static Uri getIconUri(Object description) {
        return ((MediaDescription) description).getIconUri();
    }

    public static Bundle getExtras(Object description) {
        return ((MediaDescription) description).getExtras();
    }

    public static void writeToParcel(Object description, Parcel parcel, int flags) {
        ((MediaDescription) description).writeToParcel(parcel, flags);
    }

    /**
     * Reads a description back through the platform CREATOR, so the parcel must be positioned at
     * data that writeToParcel wrote.
     */
    public static Object createFromParcel(Parcel parcel) {
        return MediaDescription.CREATOR.createFromParcel(parcel);
    }
}
