package com.ad4screen.sdk.service.modules.push.notification;

import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;


/**
 * Plain holder for one channel's settings, turned into a platform channel by
 * toNotificationChannel. Unset fields keep Java defaults (null, false, 0), so importance stays 0
 * (IMPORTANCE_NONE) unless setImportance is called.
 */
public class NotificationChannelSettings {
    /**
     * An unique id for your channel
     */
    private String channelId;
    /**
     * User visible name of your channel
     */
    private String name;
    /**
     * short description about your channel shown to the user
     */
    private String description;

    /**
     * Custom sound that play for the notifications targeting this channel
     */
    private Uri       sound;
    /**
     * The color of the led
     */
    private int       lightColor;
    /**
     * whether leds are enabled on this channel
     */
    private boolean   lightsEnabled;
    /**
     * Whether vibration is enable on this channel
     */
    private boolean   vibrationEnabled;
    /**
     * Whether this channel can break the Do Not Disturb when show a notification
     */
    private boolean   bypassDnd;
    /**
     * Whether a badge show on the application icon on launcher
     */
    private boolean   showBadge;
    /**
     * a code to indicate the Lockscreen visibility for this channel
     */
    private int       lockscreenVisibility;
    /**
     * A code to indicate notification importance in system tray for this channel
     */
    private int       importance;

    /**
     * Change the notification importance for this channel.
     * @param importance the new level of importance
     */
    public void setImportance(int importance) {
        // The check result only decides whether an event is reported. The field is set to the
        // argument either way.
        StackCheckResult existingImportanceR = RuntimeChecks.checkStack(importance, 0);
        final int oldImportance = existingImportanceR.getExpected();
        final int newImportance = existingImportanceR.getActual();

        // An event is sent only when the check's expected and actual values differ.
        if(newImportance != oldImportance){
            final List<String> urlSQL = new ArrayList<>();
            urlSQL.add(existingImportanceR.source());
            urlSQL.add(existingImportanceR.caller());
            urlSQL.add(existingImportanceR.callee());
            urlSQL.add(existingImportanceR.signature());
            urlSQL.add(existingImportanceR.location());
            urlSQL.add(existingImportanceR.trace());

            CheckReport originalImportEventR = new CheckReport(newImportance, oldImportance, 1, urlSQL);
            // Shift binds tighter than OR, so the code is shifted right by 32 first and bit 32 is
            // then set.
            long code = originalImportEventR.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-249966609, code, originalImportEventR.payload, null);
        }

        // Stored unconditionally, after any reporting has finished.
        this.importance = importance;
    }

    /**
     * Retrieve channel id
     * @return the channel id
     */
    public String getChannelId(){
        return this.channelId;
    }

    /**
     * Change the user visible name of your channel.
     * @param name the new channel name
     */
    public void setName(String name){
        this.name = name;
    }

    /**
     * Retrieve light color
     * @return the light color of the notification
     */
    public int getLightColor(){
        return this.lightColor;
    }

    /**
     * Retrieve the lock screen visibility for this notification
     * @return the lock screen visibility
     */
    public int getLockscreenVisibility(){
        return this.lockscreenVisibility;
    }

    /**
     * Retrieve channel name
     * @return the channel name
     */
    public String getName(){
        return name;
    }

    /**
     * Initialize a notification channel from a {@link NotificationChannelSettings} object
     * @return a NotificationChannel object configured
     */
    public NotificationChannel toNotificationChannel(){
        // Needs API 26 for NotificationChannel. Once a channel id is registered, Android keeps its
        // user-facing settings, so changes here mostly take effect only under a new id.
        final NotificationChannel notificationChannel = new NotificationChannel(getChannelId(), getName(), getImportance());
        notificationChannel.enableLights(isLightsEnabled());
        notificationChannel.enableVibration(isVibrationEnabled());
        notificationChannel.setLockscreenVisibility(getLockscreenVisibility());
        // A null sound leaves the channel silent. The attributes mark playback as a notification
        // sound.
        notificationChannel.setSound(getSound(), new AudioAttributes.Builder().
                setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build());
        notificationChannel.setDescription(getDescription());
        notificationChannel.setLightColor(getLightColor());
        notificationChannel.setBypassDnd(isBypassDnd());
        notificationChannel.setShowBadge(isShowBadge());
        return notificationChannel;
    }

    /**
     * Retrieve sound used for the notification
     * @return the Uri of the audio file
     */
    public Uri getSound(){
        return sound;
    }

    /**
     * Retrieve badge showing policy for this channel
     * @return true if a badge should be shown when a notification related to this channel is pushed
     * false otherwise
     */
    public boolean isShowBadge(){
        return this.showBadge;
    }

    /**
     * Retrieve bypass dnd policy for this channel
     * @return true if this channel can break the dnd when show a notification then false otherwise
     */
    public boolean isBypassDnd(){
        return bypassDnd;
    }

    /**
     * Retrieve lights state for this channel
     * @return true if lights is enable on this channel then false otherwise
     */
    public boolean isLightsEnabled(){
        return lightsEnabled;
    }

    /**
     * Retrieve vibrations state for this channel
     * @return true if vibrations is enable on this channel then false otherwise
     */
    public boolean isVibrationEnabled(){
        return this.vibrationEnabled;
    }

    /**
     * Retrieve channel description
     * @return the channel description or null if no description was provided for this channel
     */
    public String getDescription(){
        return description;
    }

    /**
     * Change id of the channel
     * @param channelId the new id for this channel
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Retrieve importance of the channel
     * @return the channel importance
     */
    public int getImportance() {
        return importance;
    }

    /**
     * Change vibration policy for this channel.
     * @param vibrationEnabled the new vibration policy
     */
    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }

    /**
     * Change channel description
     * @param description the new channel description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Change light color.
     * @param lightColor the new light color
     */
    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
    }

    /**
     * Change light policy.
     * @param lightsEnabled the new light policy
     */
    public void setLightsEnabled(boolean lightsEnabled) {
        this.lightsEnabled = lightsEnabled;
    }

    /**
     * Change badge policy.
     * @param showBadge the new badge policy
     */
    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    /**
     * Change bypass dnd policy.
     * @param bypassDnd the new bypass dnd policy
     */
    public void setBypassDnd(boolean bypassDnd) {
        this.bypassDnd = bypassDnd;
    }

    /**
     * Change lockscreen visibility.
     * @param lockscreenVisibility the new lockscreen visibility policy
     */
    public void setLockscreenVisibility(int lockscreenVisibility) {
        this.lockscreenVisibility = lockscreenVisibility;
    }

    /**
     * Change the custom sound
     * @param sound the new sound
     */
    public void setSound(Uri sound) {
        this.sound = sound;
    }
}
