/*
 * Declares an interface that extends BaseSegment without adding any members.
 */
package o

interface ExifSegment : BaseSegment
