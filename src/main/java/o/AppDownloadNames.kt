package o

/** The partner app's download texts and links (o/AppDownloadInfo.kt) under the name of their reader, o/ItemDeserializer.kt. */
typealias ItemInfo = AppDownloadInfo
