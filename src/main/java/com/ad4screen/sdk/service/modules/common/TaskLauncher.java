/*
 * Static entry points that each build one task object from their arguments and call run() on it
 * directly, on the caller's thread. The class has no fields, so nothing is shared between calls
 * apart from what the service handle or context carries. Methods that take a service handle read
 * the context from it. The profile and device-info updates also flush the handle's event queue
 * once their task has run. trackInApp is the only method that reshapes an argument, splitting a
 * compound id before building its task.
 */
package com.ad4screen.sdk.service.modules.common;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.DeviceTag;
import com.ad4screen.sdk.ResultCallback;
import com.ad4screen.sdk.common.ExtraParam;
import com.ad4screen.sdk.service.modules.profile.DeviceInfoUpdateTask;
import com.ad4screen.sdk.service.modules.profile.DeviceInformation;
import com.ad4screen.sdk.service.modules.profile.ProfileUpdateTask;
import com.ad4screen.sdk.service.devicetag.DeviceTagPutTask;
import com.ad4screen.sdk.service.tasks.optin.events.DeleteEventsTask;
import com.ad4screen.sdk.service.tasks.optin.events.LoadEventsTask;
import com.ad4screen.sdk.service.tasks.optin.events.PendingItem;
import com.ad4screen.sdk.service.tasks.optin.events.SendEventsTask;
import com.ad4screen.sdk.service.tasks.optin.events.StoreEventsTask;

import java.util.List;

/**
 * Helper class meant to run tasks
 */
public final class TaskLauncher
{
    /*
     * --------------------------
     * Common tasks
     * --------------------------
     */
    public static void updateProfile(A4SService.ServiceHandle serviceHandle, Bundle customIdMap)
    {
        // Update the profile
        new ProfileUpdateTask(serviceHandle.getContext(), customIdMap).run();

        // The queue is flushed only after run() has returned, and on every call, even when
        // customIdMap is empty.
        serviceHandle.getEventQueue().flush();
    }

    public static void updateDeviceInfo(A4SService.ServiceHandle serviceHandle, DeviceInformation deviceInformation)
    {
        // Update the device information
        new DeviceInfoUpdateTask(serviceHandle.getContext(), deviceInformation).run();

        // Same order as updateProfile: the device-info task runs to completion before the event
        // queue is flushed.
        serviceHandle.getEventQueue().flush();
    }

    /**
     * The varargs extraParams may be empty and are handed to the task as an array.
     */
    public static void trackEvent(Context context, String eventName, ExtraParam... extraParams)
    {
        new TrackEventTask(context, eventName, extraParams).run();
    }

    public static void deleteEvents(Context context, List<PendingItem> pendingItems)
    {
        new DeleteEventsTask(context, pendingItems).run();
    }

    /*
     * --------------------------
     * Inbox tasks
     * --------------------------
     */
    public static void trackInbox(A4SService.ServiceHandle serviceHandle, String title, TrackInboxTask.TrackInboxType type)
    {
        // Inbox-level tracking: no item id is passed, unlike trackInboxItem, which uses the
        // four-argument constructor.
        new TrackInboxTask(serviceHandle.getContext(), title, type).run();
    }

    public static void trackInboxItem(A4SService.ServiceHandle serviceHandle, String itemId, String title, TrackInboxTask.TrackInboxType type)
    {
        new TrackInboxTask(serviceHandle.getContext(), itemId, title, type).run();
    }

    /*
     * --------------------------
     * InApp tasks
     * --------------------------
     */
    public static void trackPush(Context context, String pushId, TrackPushTask.TrackPushType pushType, String pushIdSentOrReceived)
    {
        new TrackPushTask(context, pushId, pushType, pushIdSentOrReceived).run();
    }

    public static void trackInApp(Context context, String inAppId, TrackInAppTask.TrackInAppType inAppTrackType, Bundle inAppParameters, String inAppIdSentOrReceived)
    {
        // An id such as "123#456" becomes in-app id "123" with "456" as the second argument, the
        // same constructor shape trackInAppItem uses. Only the first two pieces are used, so
        // "1#2#3" drops "3". "123#" splits to a single element, so index 1 throws
        // ArrayIndexOutOfBoundsException.
        if(inAppId.contains("#"))
        {
            // Split the id on '#' into its two parts
            new TrackInAppTask(context, inAppId.split("#")[0], inAppId.split("#")[1], inAppTrackType, inAppParameters, inAppIdSentOrReceived).run();
        }
        else
        {
            // Ids without '#' are passed whole, with no item part.
            new TrackInAppTask(context, inAppId, inAppTrackType, inAppParameters, inAppIdSentOrReceived).run();
        }
    }

    public static void trackInAppItem(A4SService.ServiceHandle serviceHandle, String inAppId, String inAppItemId, TrackInAppTask.TrackInAppType inAppTrackType, Bundle inAppParameters)
    {
        // Null is passed for the sent-or-received id, whereas trackInApp takes one from its
        // caller.
        new TrackInAppTask(serviceHandle.getContext(), inAppId, inAppItemId, inAppTrackType, inAppParameters, null).run();
    }

    public static void sendEvents(Context context, List<PendingItem> pendingItems, ResultCallback callback)
    {
        // Results are delivered through the callback, not returned.
        new SendEventsTask(context, pendingItems, callback).run();
    }

    public static void loadEvents(Context context, ResultCallback callback)
    {
        // The loaded events come back only through the callback.
        new LoadEventsTask(context, callback).run();
    }

    public static void storeEvents(Context context, List<PendingItem> pendingItems)
    {
        new StoreEventsTask(context, pendingItems).run();
    }

    public static void registerDeviceTag(A4SService.ServiceHandle serviceHandle, DeviceTag data)
    {
        // Builds the same DeviceTagPutTask as updateDeviceTag; the two methods differ only in
        // name.
        new DeviceTagPutTask(serviceHandle.getContext(), data).run();
    }

    public static void updateDeviceTag(A4SService.ServiceHandle serviceHandle, DeviceTag tag)
    {
        new DeviceTagPutTask(serviceHandle.getContext(), tag).run();
    }
}
