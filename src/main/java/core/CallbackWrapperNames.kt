package core

/** [CallbackWrappers]' proxy callbacks take the request options that o's callbacks of that name take. */
typealias AndroidImageReaderProxy = o.AndroidImageReaderProxy
