// Stand-in for the notification builder that the vendored push SDK (com.ad4screen.sdk) calls under this name:
// androidx's NotificationCompat.Builder, with the SDK's names of its content title, text, info and custom views.
package support;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public final class NotificationSupport {
    private NotificationSupport() {
    }

    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder setTitle(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public Builder setText(CharSequence text) {
            setContentText(text);
            return this;
        }

        public Builder setInfo(CharSequence info) {
            setContentInfo(info);
            return this;
        }

        public Builder setCollapsedView(RemoteViews view) {
            setCustomContentView(view);
            return this;
        }

        public Builder setExpandedView(RemoteViews view) {
            setCustomBigContentView(view);
            return this;
        }
    }
}
