// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the local notification alarms
// set with the AlarmManager, known by their id.
package com.ad4screen.sdk.service.scheduling.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.A4SService;

public final class AlarmRegistry {
    private final Context context;

    private AlarmRegistry(Context context) {
        this.context = context;
    }

    public static AlarmRegistry getInstance(A4SService.ServiceHandle service) {
        return new AlarmRegistry(service.getContext());
    }

    /** Cancels the alarm set for this id, if there is one. */
    public void deleteAlarm(String alarmId) {
        Intent intent = new Intent("com.ad4screen.sdk.intent.action.ALARM").setPackage(context.getPackageName()).putExtra("alarmId", alarmId);
        PendingIntent pending = PendingIntent.getBroadcast(context, alarmId.hashCode(), intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
            pending.cancel();
        }
    }
}
