package com.ad4screen.sdk.service.permissions;

/**
 * Interface used by classes that want to be notified of permissions modifications.
 */
public interface PermissionsListener {
    /**
     * This method is used to notify the permissions modification.
     *
     * @param permissions the new permissions <code>String</code> array.
     */
    void onPermissions(String[] permissions);
}
