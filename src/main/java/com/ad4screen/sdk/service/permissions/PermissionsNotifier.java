package com.ad4screen.sdk.service.permissions;

import com.ad4screen.sdk.systems.ListenerRegistry;

/**
 * Permissions listener notifier. This class is called internally to notify listeners about permissions modifications.
 */
public final class PermissionsNotifier implements ListenerRegistry.Listener<PermissionsListener> {

    /**
     * Permissions array to notify.
     */
    private String[] permissions;

    /**
     * Permissions notifier constructor.
     *
     * @param permissions permissions to notify
     */
    public PermissionsNotifier(String[] permissions) {
        // The array is kept by reference, not copied.
        this.permissions = permissions;
    }

    /**
     * Notify the given listener that permissions were modified.
     *
     * @param listener listener to notify
     */
    @Override
    public final void onEvent(PermissionsListener listener) {
        // Every listener receives the same array instance, so a change one listener makes is seen
        // by the next.
        listener.onPermissions(permissions);
    }
}
