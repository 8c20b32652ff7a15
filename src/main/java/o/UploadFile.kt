package o

/** The file of an [UploadRequest]; its callers read nothing from it. */
class UploadFile
