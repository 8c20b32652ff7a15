/*
 * Keeps TrackedEntry objects in insertion order, with membership tests locked on the tracker.
 */
package o;

import java.util.LinkedHashSet;
import java.util.Set;

final class InstanceTracker {

	final Set<TrackedEntry> instances = new LinkedHashSet<TrackedEntry>();

	public final boolean contains(final TrackedEntry instance) {
		// The lock only helps if code that changes instances holds this same monitor.
		synchronized (this) {
			return instances.contains(instance);
		}
	}

}
