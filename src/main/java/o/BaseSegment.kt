package o

/** The segment type that [ExifSegment] marks. */
interface BaseSegment
