// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a push's notification, read from the push's
// bundle: its texts, icons, sound, style and templates, channel, buttons (a list of bundles) and display options.
package com.ad4screen.sdk.service.modules.push.notification;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.service.modules.push.NotificationButton;

import java.util.ArrayList;
import java.util.List;

public class NotificationPayload {
    private final Bundle bundle;
    private final int smallIcon;

    public NotificationPayload(Context context, Bundle bundle) {
        this.bundle = bundle;
        String icon = bundle.getString("smallIcon");
        int id = icon == null ? 0 : context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        smallIcon = id != 0 ? id : context.getApplicationInfo().icon;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    public int getNotificationId() {
        return bundle.getInt("notificationId");
    }

    public int getPriority() {
        return bundle.getInt("priority");
    }

    public int getVisibility() {
        return bundle.getInt("visibility");
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public String getTitle() {
        return bundle.getString("title");
    }

    public String getText() {
        return bundle.getString("text");
    }

    public String getExpandedText() {
        return bundle.getString("expandedText");
    }

    public String getTicker() {
        return bundle.getString("ticker");
    }

    public String getNumber() {
        return bundle.getString("number");
    }

    public String getSound() {
        return bundle.getString("sound");
    }

    public String getIconUrl() {
        return bundle.getString("iconUrl");
    }

    public String getCategory() {
        return bundle.getString("category");
    }

    public String getGroup() {
        return bundle.getString("group");
    }

    public String getChannelId() {
        return bundle.getString("channelId");
    }

    public String getStyle() {
        return bundle.getString("style");
    }

    public String getCollapsedTemplate() {
        return bundle.getString("collapsedTemplate");
    }

    public Bundle getDisplayOptions() {
        return bundle.getBundle("displayOptions");
    }

    public List<NotificationButton> getButtons() {
        List<NotificationButton> buttons = new ArrayList<>();
        ArrayList<Bundle> list = bundle.getParcelableArrayList("buttons");
        if (list != null) for (Bundle button : list) buttons.add(new NotificationButton(button));
        return buttons;
    }
}
