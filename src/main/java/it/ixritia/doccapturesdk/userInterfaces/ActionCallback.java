/*
 * Callback with a single method that signals an action has completed, passing no result.
 */
package it.ixritia.doccapturesdk.userInterfaces;

public interface ActionCallback {
    void onComplete();
}
