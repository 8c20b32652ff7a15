/*
 * Adapts the framework's MediaBrowser item callback to a ResultListener, handing a loaded item
 * over as a Parcel and forwarding errors.
 */
package o;

import android.media.browse.MediaBrowser;
import android.os.Parcel;

public class MediaItemCallbacks {
    public static Object create(ResultListener resultListener) {
        return new ItemCallbackAdapter<>(resultListener);
    }

    static class ItemCallbackAdapter<T extends ResultListener> extends MediaBrowser.ItemCallback {
        protected final T listener;

        public ItemCallbackAdapter(T t) {
            this.listener = t;
        }

        @Override
        public void onItemLoaded(MediaBrowser.MediaItem mediaItem) {
            if (mediaItem == null) {
                this.listener.onParcelReady(null);
                return;
            }
            Parcel obtain = Parcel.obtain();
            // The parcel comes from Parcel.obtain and is not recycled here; its data position is
            // left after the written item, so the reader must rewind before reading.
            mediaItem.writeToParcel(obtain, 0);
            this.listener.onParcelReady(obtain);
        }

        @Override
        public void onError(String str) {
            this.listener.onFailure(str);
        }
    }

    public interface ResultListener {
        void onParcelReady(Parcel parcel);

        void onFailure(String str);
    }
}
