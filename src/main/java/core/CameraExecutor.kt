package core

/** The value that [CallbackWrappers]' executor callbacks hand on; no file reads a member of it. */
class CameraExecutor
