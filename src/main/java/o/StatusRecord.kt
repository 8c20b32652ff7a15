package o

/** A status record, handed on by [StatusRecordForwarder]. */
class StatusRecord
