package o

/** The request source that [ProcessingImageReader] builds over the profile's view model; no built file calls a member of it. */
class AudioRecordSource(private val profileViewModel: ProfileViewModel)
