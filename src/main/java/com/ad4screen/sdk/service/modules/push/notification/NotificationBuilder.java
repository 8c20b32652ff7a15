package com.ad4screen.sdk.service.modules.push.notification;

import o.CheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ad4screen.sdk.A4S;
import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.NotificationActionsActivity;
import com.ad4screen.sdk.NotificationActionsReceiver;
import com.ad4screen.sdk.NotificationDismissReceiver;
import com.ad4screen.sdk.R;
import com.ad4screen.sdk.common.ComponentUtil;
import com.ad4screen.sdk.common.ExtraParam;
import com.ad4screen.sdk.common.TextUtil;
import com.ad4screen.sdk.common.helpers.notification.NotificationOptionsApplier;
import com.ad4screen.sdk.service.modules.push.NotificationButton;
import com.ad4screen.sdk.service.modules.push.NotificationClientCreator;
import com.ad4screen.sdk.service.modules.push.NotificationClientCreatorProvider;
import com.ad4screen.sdk.service.modules.push.PushTokenUpdateTask;
import com.ad4screen.sdk.service.modules.push.PushTypeResolver;
import com.ad4screen.sdk.systems.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.NotificationCompat;

/**
 * Build a Notification. It will create its own builder and hand the notification to the callback when method
 * {@link #startBuild(A4S.SimpleCallback)} is called. If an Icon is provided, it will be downloaded
 * and used before building it.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class NotificationBuilder {
    // Built for a single notification: callback, largeIcon and the views hold state from one
    // startBuild run.
    protected Context                       context;
    protected Handler                       handler;
    protected NotificationCompat.Builder   builder;
    protected Bitmap                        largeIcon;

    protected NotificationPayload           payload;
    protected int                           priority;
    protected String                        collapsedTemplate;
    protected String                        style;

    protected A4S.SimpleCallback<Notification> callback;

    protected RemoteViews collapsedView;
    protected RemoteViews expandedView;

    private static NotificationClientCreator clientCreator;

    /**
     * Creates a new builder
     *
     * @param context the context
     * @param payload the payload
     */
    public NotificationBuilder(Context context, NotificationPayload payload) {
        this.context = context;
        this.payload = payload;

        // Shared by all builders and taken from the first context that finds one. While the
        // provider returns null, the lookup repeats on every construction.
        if (clientCreator == null) {
            synchronized (NotificationBuilder.class) {
                clientCreator = NotificationClientCreatorProvider.getClientCreator(context);
                if (clientCreator != null) {
                    Log.info("NotificationBuilder|Use client notification creator class");
                }
            }
        }

        // BuilderHandler uses the default Handler constructor, so the constructing thread must
        // have a Looper. All build steps then run on that looper.
        initHandler();

        builder = new NotificationCompat.Builder(context);

        priority = payload.getPriority();
        collapsedTemplate = payload.getCollapsedTemplate();
        style = payload.getStyle();
    }

    /**
     * Returns the icon size matching the screen density
     *
     * @return the icon size as string
     */
    private String getDensityIconSize() {
        DeviceInfo.ScreenDensity density = DeviceInfo.getInstance(context).getScreenDensity();
        // Value for the iconsize URL parameter, for example xhdpi gives "48". Densities not listed
        // get "24".
        switch (density) {
            case hdpi:
                return "36";
            case xhdpi:
                return "48";
            case xxhdpi:
                return "72";
            case xxxhdpi:
                return "96";
            default:
                return "24";
        }
    }

    /**
     * Check if a collapsed template was provided
     *
     * @return true if a collapsed template is available, false otherwise
     */
    private boolean hasCollapsedTemplate() {
        boolean hasTemplate = !TextUtils.isEmpty(collapsedTemplate);
        if (hasTemplate) {
            // A template name that resolves to no layout is treated as absent, so the standard
            // fields are used instead.
            if (getLayoutId(collapsedTemplate) == 0) {
                Log.warn("NotificationBuilder|Wrong short template provided : " + collapsedTemplate + ", will be used default");
                hasTemplate = false;
            }
        }
        return hasTemplate;
    }

    /**
     * Check if a custom style was provided
     *
     * @return true if a custom style is available, false otherwise
     */
    private boolean isCustomStyle() {
        if (TextUtils.isEmpty(style)) {
            return false;
        }

        // These three names are not custom. Any other non-empty style is taken as a layout name
        // for the expanded view, and is custom only when that layout exists.
        switch (style) {
            case "BigTextStyle":
            case "BigPictureStyle":
            case "InboxStyle":
                return false;

            default:
                if (getLayoutId(style) == 0) {
                    Log.warn("NotificationBuilder|Wrong style provided : " + style + ", will be used default");
                    return false;
                }
                return true;
        }
    }

    /**
     * Apply common fields to the notification builder
     */
    private void applyCommonFields() {
        // Runs on every build path, before either custom views or base fields.
        builder.setAutoCancel(true);
        builder.setCategory(payload.getCategory());
        builder.setGroup(payload.getGroup());
        builder.setVisibility(payload.getVisibility());
        builder.setChannelId(payload.getChannelId());
        builder.setContentIntent(createClickPendingIntent(context, payload));
        builder.setDeleteIntent(createDismissPendingIntent(context, payload));
        builder.setLights(Color.WHITE, 1000, 3000);
        int defaults = 0;

        // Vibration is requested only when the app holds the VIBRATE permission.
        if (ComponentUtil.hasPermission(context, Manifest.permission.VIBRATE)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Sound is matched case-insensitively. "none" adds no sound flag, "default" uses the
        // system sound, and any other value is a raw resource name. If that resource is missing,
        // the system sound is used instead. An empty value adds no sound flag.
        if (!TextUtils.isEmpty(payload.getSound())) {
            if (payload.getSound().equalsIgnoreCase("none")) {
                Log.internal("NotificationBuilder|No sound for this notification");
            } else if (payload.getSound().equalsIgnoreCase("default")) {
                defaults |= Notification.DEFAULT_SOUND;
                Log.internal("NotificationBuilder|Use default sound for this notification");
            } else {
                int soundResourceId = context.getResources().getIdentifier(payload.getSound(), "raw", context.getPackageName());
                if (soundResourceId > 0) {
                    Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResourceId);
                    builder.setSound(soundUri, Notification.STREAM_DEFAULT);
                    Log.internal("NotificationBuilder|Using " + payload.getSound() + " as notification sound");
                } else {
                    defaults |= Notification.DEFAULT_SOUND;
                    Log.error("NotificationBuilder|Could not find " + payload.getSound() + " in raw folder, we will use default sound instead");
                }
            }
        }
        // Flags are collected first and set once, so a custom raw sound leaves DEFAULT_SOUND off.
        builder.setDefaults(defaults);
        // Runs last, so display options are applied after the fields above.
        NotificationOptionsApplier.apply(context, builder, payload.getDisplayOptions());
    }

    /**
     * Apply base fields to notification builder
     */
    private void applyBaseFields() {
        Log.internal("NotificationBuilder|Setting base notification fields");

        if (payload.getTitle() != null) {
            builder.setContentTitle(Html.fromHtml(payload.getTitle()));
        }

        if (payload.getText() != null) {
            builder.setContentText(Html.fromHtml(payload.getText()));
        }

        builder.setSmallIcon(payload.getSmallIcon());

        // A numeric value becomes the badge number, for example "3" gives 3. Anything else is
        // shown as info text instead.
        String priorityPayload = payload.getNumber();
        if (!TextUtils.isEmpty(priorityPayload)) {
            try {
                builder.setNumber(Integer.parseInt(priorityPayload));
            } catch (NumberFormatException e) {
                builder.setContentInfo(Html.fromHtml(priorityPayload));
            }
        } else {
            // With no value, the number is set to PRIORITY_DEFAULT, which is 0.
            builder.setNumber(Notification.PRIORITY_DEFAULT);
        }

        builder.setPriority(payload.getPriority());

        if (payload.getTicker() != null) {
            builder.setTicker(Html.fromHtml(payload.getTicker()));
        }

        // The same text is also used as the sub text.
        if (payload.getText() != null) {
            builder.setSubText(Html.fromHtml(payload.getText()));
        }

        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
    }

    /**
     * Build an intent to run NotificationActionActivity
     *
     * @param context a context
     * @param extras  the Bundle built from the payload received
     * @return the intent related to the notification
     */
    public static Intent buildActivityIntent(Context context, Bundle extras) {
        Intent i = new Intent(context, NotificationActionsActivity.class);
        i.putExtra("com.ad4screen.sdk.extra.GCM_PAYLOAD", extras);
        return i;

    }


    /**
     * Create the pending intent to run NotificationActionsReceiver when the notification is clicked.
     *
     * @param context a context
     * @param payload the payload received
     */
    private static PendingIntent createClickPendingIntent(Context context, NotificationPayload payload) {
        final Intent intent = buildClickIntent(context, payload.toBundle());
        // Click and dismiss share the notification id as request code. They stay distinct because
        // their intent actions differ.
        return PendingIntent.getBroadcast(context, payload.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Build an intent to run NotificationActionsReceiver when the notification is clicked.
     *
     * @param context a context
     * @param extras  the Bundle built from the payload received
     * @return the intent related to the notification
     */
    public static Intent buildClickIntent(Context context, Bundle extras) {
        final Intent intent = new Intent("com.ad4screen.sdk.notification.action.CLICK");
        intent.setClass(context, NotificationActionsReceiver.class);
        intent.addCategory(context.getPackageName());
        intent.putExtra("com.ad4screen.sdk.extra.GCM_PAYLOAD", extras);
        return intent;
    }

    /**
     * Build a new notification from previous values set
     *
     * @return the notification
     */
    private Notification buildNotification() {
        // The client creator may supply its own builder. Ours is used when it returns no builder
        // or the build returns null.
        NotificationCompat.Builder notificationBuilder = null;
        Notification notification = null;

        if (clientCreator != null) {
            notificationBuilder = clientCreator.getNotificationBuilder(context, builder, payload.toBundle());
            if (notificationBuilder != null) {
                notification = notificationBuilder.build();
            }
        }

        if (notification == null) {
            notification = builder.build();
        }

        // The client may replace the finished notification. A null result keeps ours.
        if (clientCreator != null) {
            Notification clientNotification = clientCreator.getNotification(context, notification, payload.toBundle());
            if (clientNotification != null) {
                notification = clientNotification;
            }
        }

        return notification;
    }

    /**
     * Add buttons if available
     */
    protected void addActionButtons() {
        Log.internal("NotificationBuilder|Setting expanded notification fields");

        List<NotificationButton> buttons = payload.getButtons();
        if (buttons != null && !buttons.isEmpty()) {
            Log.internal("NotificationBuilder|Adding " + buttons.size() + " buttons to this notification");
            for (int i = 0; i < buttons.size(); i++) {
                NotificationButton button = buttons.get(i);

                PendingIntent pendingIntent = createButtonPendingIntent(context, i, button);

                builder.addAction(button.getIconId(context), Html.fromHtml(button.getLabel()), pendingIntent);
            }
        } else {
            Log.internal("NotificationBuilder|No buttons for this notification");
        }
    }

    /**
     * Create the pending intent to run NotificationDismissReceiver when the notification is dismissed.
     *
     * @param context a context
     * @param payload the payload received
     */
    private static PendingIntent createDismissPendingIntent(Context context, NotificationPayload payload) {
        final Intent intent = buildDismissIntent(context, payload.toBundle());
        return PendingIntent.getBroadcast(context, payload.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Build an intent to run NotificationDismissReceiver when the notification is dismissed.
     *
     * @param context a context
     * @param extras  the Bundle built from the payload received
     * @return the intent related to the notification
     */
    private static Intent buildDismissIntent(Context context, Bundle extras) {
        final Intent intent = new Intent("com.ad4screen.sdk.notification.action.DISMISS");
        intent.setClass(context, NotificationDismissReceiver.class);
        intent.addCategory(context.getPackageName());
        intent.putExtra("com.ad4screen.sdk.extra.GCM_PAYLOAD", extras);
        return intent;
    }

    /**
     * Start building the notification. A bitmap will be downloaded if provided.
     *
     * @param callback the callback which will contain the notification
     */
    public void startBuild(A4S.SimpleCallback<Notification> callback) {
        this.callback = callback;
        // Building starts with the icon step. The notification step follows through the handler
        // once the icon is resolved.
        handler.obtainMessage(BUILD_LARGE_ICON).sendToTarget();
    }

    /**
     * Build custom expanded view
     */
    protected void buildExpandedView() {
        // Only called when isCustomStyle is true, so style is a non-empty name outside the three
        // standard ones.
        int layoutId = getLayoutId(style);

        expandedView = new RemoteViews(context.getPackageName(), layoutId);
        Log.internal("NotificationBuilder|Using expanded custom template: " + style);

        if (payload.getExpandedText() != null) {
            expandedView.setTextViewText(R.id.text, Html.fromHtml(payload.getExpandedText()));
        }
        applyCustomViewFields(expandedView);
    }

    /**
     * Handler message types
     */
    private static final int BUILD_NOTIFICATION = 1;
    // Message codes handled by BuilderHandler: the icon step always runs before the notification
    // step.
    private static final int BUILD_LARGE_ICON = 0;

    /**
     * Create the pending intent to run NotificationActionsActivity when a button of the notification is clicked.
     *
     * @param context     a context
     * @param buttonIndex the index of the button beginning at 0
     * @param button      a button
     */
    public PendingIntent createButtonPendingIntent(Context context, int buttonIndex, NotificationButton button) {
        final Context applicationContext;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = context;
        }

        if (applicationContext != null) {
            CheckResult action = RuntimeChecks.verifyContext(applicationContext, buttonIndex);
            final int oldInteraction = action.getExpected();
            final int newInteraction = action.getActual();

            if (newInteraction != oldInteraction) {
                final List<String> actionIds = new ArrayList<>();
                actionIds.add(action.getDetails());
                actionIds.add(applicationContext.getPackageName());
                CheckReport interactionEvent = new CheckReport(newInteraction, oldInteraction, 8, actionIds);
                long code = interactionEvent.code >> 32 | 0x400000000L;
                ThreatReporter.getInstance().report(-1379209242, code, interactionEvent.payload, null);
            }
        }

        Intent intent = buildActivityIntent(context, button.buildBundle(payload));
        // Each button gets request code id + index + 1, for example id 10 gives 11, 12 and so on.
        // This keeps button intents from replacing each other under FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(this.context, payload.getNotificationId() + (buttonIndex + 1), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Get a layout ID from its name, managing Amazon layouts too
     *
     * @param layoutName the layout name or null or empty if unknown
     * @return the layout ID if found, 0 otherwise
     */
    protected int getLayoutId(String layoutName) {
        if (TextUtils.isEmpty(layoutName)) {
            return 0;
        }

        String packageName = context.getPackageName();
        int layoutId = 0;

        // For ADM pushes, "name_amazon" is tried first, then the plain name. 0 means neither
        // layout exists.
        if (PushTypeResolver.getPushType(context) == PushTokenUpdateTask.PushType.ADM) {
            layoutId = context.getResources().getIdentifier(layoutName + "_amazon", "layout", packageName);
        }
        if (layoutId == 0) {
            layoutId = context.getResources().getIdentifier(layoutName, "layout", packageName);
        }

        return layoutId;
    }

    /**
     * Build custom collapsed view
     */
    protected void buildCollapsedView() {
        int layoutId = getLayoutId(collapsedTemplate);

        collapsedView = new RemoteViews(context.getPackageName(), layoutId);
        Log.internal("NotificationBuilder|Using collapsed custom template: " + collapsedTemplate);
        if (payload.getText() != null) {
            collapsedView.setTextViewText(R.id.text, Html.fromHtml(payload.getText()));
        }
        applyCustomViewFields(collapsedView);
    }

    /**
     * Initialize the handler
     */
    protected void initHandler() {
        handler = new BuilderHandler();
    }

    /**
     * Builder Handler which manages everything related to the notification building
     */
    protected class BuilderHandler extends Handler {

        /**
         * Callback receiving the downloaded large icon
         */
        protected A4S.Callback<Bitmap> largeIconCallback = new A4S.Callback<Bitmap>() {

            @Override
            public void onResult(Bitmap result) {
                // A failed or null download keeps any earlier largeIcon. The build is still
                // posted.
                if (result != null) {
                    Log.internal("NotificationBuilder|Large Icon successfully downloaded");
                    largeIcon = result;
                }

                handler.obtainMessage(BUILD_NOTIFICATION).sendToTarget();
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.warn("NotificationBuilder|Can't download provided large icon");
                // A failed download still builds the notification, just without a large icon.
                handler.obtainMessage(BUILD_NOTIFICATION).sendToTarget();
            }

        };

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BUILD_NOTIFICATION:
                    Log.internal("NotificationBuilder|Preparing a notification");
                    // Base fields are applied at most once, even when neither a custom collapsed
                    // view nor a custom style is used.
                    applyCommonFields();
                    boolean baseFieldsApplied = false;

                    if (hasCollapsedTemplate()) {
                        buildCollapsedView();
                        builder.setCustomContentView(collapsedView);
                    } else {
                        baseFieldsApplied = true;
                        applyBaseFields();
                    }

                    // A custom expanded style skips the action buttons.
                    if (isCustomStyle()) {
                        buildExpandedView();
                        builder.setCustomBigContentView(expandedView);
                    } else {
                        if (!baseFieldsApplied) {
                            applyBaseFields();
                        }
                        addActionButtons();
                    }

                    // With no callback, nothing is built.
                    if (callback != null) {
                        Notification notification = buildNotification();
                        callback.onResult(notification);
                    }
                    break;
                case BUILD_LARGE_ICON:
                    Log.internal("NotificationBuilder|Get a large icon");
                    // Lookup order: a bitmap from the client creator, then a URL from the client
                    // creator, then the payload URL.
                    largeIcon = getLargeIcon();
                    if (largeIcon == null) {
                        // 1/ Ask the client creator
                        String largeIconUrl = getLargeIconUrl();
                        if (largeIconUrl == null) {
                            // 2/ Fall back to the payload
                            largeIconUrl = payload.getIconUrl();
                        }

                        if (!TextUtils.isEmpty(largeIconUrl)) {
                            Log.internal("NotificationBuilder|Use large icon: " + largeIconUrl);
                            // A started download posts the build from its callback. Returning here
                            // avoids building twice.
                            if (downloadLargeIcon(largeIconUrl)) {
                                return;
                            }
                        } else {
                            Log.internal("NotificationBuilder|No large icon, use default one");
                        }
                    }
                    // Builds without a downloaded icon, through the same message the download
                    // callback posts.
                    largeIconCallback.onResult(null);
                    break;
            }
        }

        private Bitmap getLargeIcon() {
            Bitmap result = null;

            if (clientCreator != null) {
                result = clientCreator.getLargeIcon(context, payload.toBundle());
            }

            return result;
        }

        /**
         * Returns an url for a large icon
         *
         * @return a large icon url from {@link NotificationClientCreator} or null
         */
        private String getLargeIconUrl() {
            String result = null;

            if (clientCreator != null) {
                result = clientCreator.getLargeIconUrl(context, payload.toBundle());
            }

            return result;
        }

        /**
         * Download a large icon
         *
         * @param largeIconUrl the icon URL
         * @return true if a download was started, false otherwise
         */
        private boolean downloadLargeIcon(String largeIconUrl) {
            // Below API 11 nothing is downloaded. Returning false makes the caller build right
            // away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Log.debug("NotificationBuilder|LargeIcon is not supported on API < 11.. No download needed");
                return false;
            }
            ExtraParam[] extraParams = new ExtraParam[1];
            // The density-based size is sent with the URL as iconsize.
            extraParams[0] = new ExtraParam("iconsize", getDensityIconSize());
            largeIconUrl = TextUtil.addParameters(context, largeIconUrl, extraParams);
            ComponentUtil.downloadBitmap(largeIconUrl, largeIconCallback, true);
            return true;
        }
    }

    /**
     * Set common fields on notification builder
     *
     * @param view the view
     */
    protected void applyCustomViewFields(RemoteViews view) {
        // Custom views still need priority and small icon set on the builder itself.
        builder.setPriority(priority);
        builder.setSmallIcon(payload.getSmallIcon());

        if (payload.getTitle() != null) {
            view.setTextViewText(R.id.title, Html.fromHtml(payload.getTitle()));
        }
    }

    /**
     * Check a builder is of a type
     *
     * @param builder   the builder
     * @param className the class name
     * @return true if the builder is of the good type
     */
    public static final boolean isOfType(NotificationBuilder builder, String className) {
        // Compares simple names only, so subclasses do not match and same-named classes in other
        // packages do.
        Class builderClass = builder.getClass();
        return builderClass.getSimpleName().equals(className);
    }

}
