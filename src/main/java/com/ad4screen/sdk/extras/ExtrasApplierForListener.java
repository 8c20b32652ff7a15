/*
 * Dispatcher action that passes its stored Bundle to the onExtras method of any ExtrasListener it
 * is applied to.
 */
package com.ad4screen.sdk.extras;

import android.os.Bundle;

import com.ad4screen.sdk.systems.Dispatcher;

public final class ExtrasApplierForListener implements Dispatcher.Action<ExtrasListener> {
    private Bundle bundle;

    public ExtrasApplierForListener(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void apply(ExtrasListener component) {
        // The stored reference is passed as is, so repeated applies share one Bundle.
        component.onExtras(this.bundle);
    }
}
