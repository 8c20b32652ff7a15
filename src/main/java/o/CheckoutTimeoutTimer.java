/*
 * Counts down the given milliseconds, then tells any static MeteringAction listener about the
 * timeout and finishes the held activity.
 */
package o;

import android.os.CountDownTimer;

final class CheckoutTimeoutTimer extends CountDownTimer {
	private MeteringAction activity;

	CheckoutTimeoutTimer(final MeteringAction a, final long timeout) {
		super(timeout, 1000);
		activity = a;
	}

@Override
public final void onFinish() {
	// The listener is static and may be unset, so notification is skipped when it is null.
	if (MeteringAction.listener != null)
		MeteringAction.listener.onTimeout();
	activity.finish();
}

@Override
public final void onTick(final long millisUntilFinished) {}
}
