/*
 * Dispatcher action that passes its stored Bundle to the onExtras method of any ExtrasCallback it
 * is applied to.
 */
package com.ad4screen.sdk.extras;

import android.os.Bundle;

import com.ad4screen.sdk.systems.Dispatcher;

public final class ExtrasApplierForCallback implements Dispatcher.Action<ExtrasCallback> {
    private Bundle bundle;

    public ExtrasApplierForCallback(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void apply(ExtrasCallback component) {
        // The stored reference is passed as is, so repeated applies share one Bundle.
        component.onExtras(this.bundle);
    }
}
