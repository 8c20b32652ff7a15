// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the app's NotificationClientCreator, by
// the class name that the push manager was given, for the SDK's NotificationBuilder (which nothing creates): none.
package com.ad4screen.sdk.service.modules.push;

import android.content.Context;

public final class NotificationClientCreatorProvider {
    static void setClassName(Context context, String className) {
    }

    public static NotificationClientCreator getClientCreator(Context context) {
        return null;
    }
}
