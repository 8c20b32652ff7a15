package app

// The disambiguation screen's views and codes under the names that app/CardDisambiguationSection.kt uses.
typealias ProfileViewModel = o.ProfileViewModel
typealias ServiceErrorCode = o.ErrorCode
