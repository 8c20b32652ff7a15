package o

/** The option unpacker that o/CaptureSessionConfig.java holds; no file reads a member of it. */
class OptionUnpacker

/** The session options that o/CaptureSessionConfig.java holds; no file reads a member of it. */
class SessionOptions
