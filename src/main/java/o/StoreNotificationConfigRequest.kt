/*
 * Request to store a notification config; the public constructor always sets topic to
 * ALL_NOTIFICATIONS, which can still be changed afterwards.
 */
package o

data class StoreNotificationConfigRequest private constructor(
	var notificationConfig: NotificationConfig?,
	var authCode: String,
	var authSessionToken: String,
	var topic: String
) {
	constructor(notificationConfig: NotificationConfig?, authCode: String, authSessionToken: String) :
		this(notificationConfig, authCode, authSessionToken, "ALL_NOTIFICATIONS")
}
