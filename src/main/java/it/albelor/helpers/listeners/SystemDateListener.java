/*
 * Declares a single callback, onSessionExpired, for implementers to handle.
 */
package it.albelor.helpers.listeners;

public interface SystemDateListener {
	void onSessionExpired();
}
