/*
 * Declares an action type that only inherits BaseAction and adds no members.
 */
package o

class SendAccessibilityEvent : BaseAction()
