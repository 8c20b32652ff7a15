// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the app's NotificationClientCreator, by
// the class name that the push manager was given (setNotificationClientCreatorClassName); null without one.
package com.ad4screen.sdk.service.modules.push;

import android.content.Context;

import com.ad4screen.sdk.Log;

public final class NotificationClientCreatorProvider {
    private static final String PREFERENCES = "com.ad4screen.sdk.push";
    private static final String CLASS_NAME = "notificationClientCreator";

    private NotificationClientCreatorProvider() {
    }

    static void setClassName(Context context, String className) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(CLASS_NAME, className).apply();
    }

    public static NotificationClientCreator getClientCreator(Context context) {
        String className = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(CLASS_NAME, null);
        if (className == null) return null;
        try {
            return (NotificationClientCreator) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.error("NotificationClientCreatorProvider|Can't create " + className + ": " + e);
            return null;
        }
    }
}
