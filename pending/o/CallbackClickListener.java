/*
 * Forwards each click on a view to a stored capture callback by calling its PlaybackStateCompat
 * method. Also holds a standalone static mapping from TypeVariance to ProtoVariance that does not
 * touch the listener's state.
 */
package o;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;

public final class CallbackClickListener implements View.OnClickListener {
    /**
     * Assigned only by the constructor, so a null passed there surfaces as a NullPointerException
     * on the first click.
     */
    private Camera2CaptureCallbacks.ComboSessionCaptureCallback callback;
    /**
     * Maps each TypeVariance to the ProtoVariance of the same meaning. A null argument is rejected
     * by checkNotNull.
     */
    public static final ProtoVariance convert(TypeVariance $this$asLegacyVariance) {
        ParameterChecks.checkNotNull($this$asLegacyVariance, "<this>");
        switch ($this$asLegacyVariance) {
            case INVARIANT:
                return ProtoVariance.INV;
            case IN_VARIANCE:
                return ProtoVariance.IN;
            case OUT_VARIANCE:
                return ProtoVariance.OUT;
            default:
                // Reached only by a TypeVariance constant not listed above.
                throw new NoWhenBranchMatchedException();
        }
    }


    public CallbackClickListener(Camera2CaptureCallbacks.ComboSessionCaptureCallback callback){
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        // The clicked view is ignored, so one listener acts the same for any view it is attached
        // to.
        this.callback.PlaybackStateCompat();
    }
}
