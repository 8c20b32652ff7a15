/*
 * Declares ContentRepository as a RequestSender subclass adding no members.
 */
package app

import o.RequestSender

class ContentRepository : RequestSender()
