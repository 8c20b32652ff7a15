/*
 * Mutable SMS and push notification flags, both off unless set.
 */
package o

class NotificationPreferences(var smsEnabled: Boolean = false,
                              var pushEnabled: Boolean = false)
