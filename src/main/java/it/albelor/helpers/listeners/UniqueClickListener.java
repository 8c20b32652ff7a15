/*
 * Wraps a click listener so that a click reaches the delegate only when more than the delay has
 * passed since the last accepted click. The default delay is 1000 ms.
 */
package it.albelor.helpers.listeners;

import android.view.View;
import android.view.View.OnClickListener;

public class UniqueClickListener implements OnClickListener {

	private static final long DEFAULT_DELAY = 1000;

	/**
	 * Static, so it is shared by every instance: a click on one wrapped view blocks the others
	 * too. Example: an accepted click at 5000 ms drops a click at 5800 ms, and a click at 6001 ms
	 * goes through.
	 */
	private static long last;

	private final OnClickListener delegate;

	private final long delay;

	public UniqueClickListener(OnClickListener delegate) {
		this(delegate, DEFAULT_DELAY);
	}

	public UniqueClickListener(OnClickListener delegate, long delay) {
		this.delegate = delegate;
		this.delay = delay;
	}

	@Override
	public final void onClick(View v) {
		// Locks on the class because the shared static field is read and written here.
		synchronized (UniqueClickListener.class) {
			if (System.currentTimeMillis() - last > delay) {
				last = System.currentTimeMillis(); // allow action only if more
													// than the delay has passed
				// from last click / action
				delegate.onClick(v);
			}
		}

	}
}
