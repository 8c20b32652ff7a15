package o

/** The filter a logged request's result went through ([LogRecord.filter]). */
class ResultFilter
