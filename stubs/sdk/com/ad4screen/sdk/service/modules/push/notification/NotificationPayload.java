// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a push's notification, for the SDK's
// NotificationBuilder (which nothing creates): plain members that hold nothing.
package com.ad4screen.sdk.service.modules.push.notification;

import android.os.Bundle;

import com.ad4screen.sdk.service.modules.push.NotificationButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Every getter gives a fixed value, whatever push was received: zero, null, a new empty Bundle
 * from toBundle, or a new empty button list.
 */
public class NotificationPayload {
    public Bundle toBundle() {
        return new Bundle();
    }

    public int getNotificationId() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    public int getVisibility() {
        return 0;
    }

    public int getSmallIcon() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getText() {
        return null;
    }

    public String getExpandedText() {
        return null;
    }

    public String getTicker() {
        return null;
    }

    public String getNumber() {
        return null;
    }

    public String getSound() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getCategory() {
        return null;
    }

    public String getGroup() {
        return null;
    }

    public String getChannelId() {
        return null;
    }

    public String getStyle() {
        return null;
    }

    public String getCollapsedTemplate() {
        return null;
    }

    public Bundle getDisplayOptions() {
        return null;
    }

    public List<NotificationButton> getButtons() {
        return new ArrayList<>();
    }
}
