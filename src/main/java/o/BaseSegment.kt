package o

/** The segment type that [ExifSegment] marks; no file names a member of it. */
interface BaseSegment
