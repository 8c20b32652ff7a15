package o;

import android.os.CountDownTimer;

final class CheckoutTimeoutTimer extends CountDownTimer {
	private SecureWebViewFragment activity;

	CheckoutTimeoutTimer(final SecureWebViewFragment a, final long timeout) {
		super(timeout, 1000);
		activity = a;
	}

@Override
public final void onFinish() {
	if (SecureWebViewFragment.listener != null)
		SecureWebViewFragment.listener.onTimeout();
	activity.finish();
}

@Override
public final void onTick(final long millisUntilFinished) {}
}
