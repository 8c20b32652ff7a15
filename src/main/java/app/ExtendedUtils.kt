/*
 * Open subclass of BaseUtils that adds no members, so it behaves exactly like BaseUtils.
 */
package app

open class ExtendedUtils : BaseUtils()
