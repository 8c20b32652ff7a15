// Stand-in for the notification builder that the vendored push SDK (com.ad4screen.sdk) calls under this name
// (for its NotificationBuilder, which nothing creates): androidx's NotificationCompat.Builder.
package support;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public final class NotificationSupport {
    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder setTitle(CharSequence title) {
            return this;
        }

        public Builder setText(CharSequence text) {
            return this;
        }

        public Builder setInfo(CharSequence info) {
            return this;
        }

        public Builder setCollapsedView(RemoteViews view) {
            return this;
        }

        public Builder setExpandedView(RemoteViews view) {
            return this;
        }
    }
}
