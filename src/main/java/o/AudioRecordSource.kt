package o

import com.google.gson.JsonObject

/** The request source that [ProcessingImageReader] builds over the profile's view model: the profile's update. */
class AudioRecordSource(private val profileViewModel: ProfileViewModel) {

    /** Sends [body] to [path] with the token of [scheme]; the profile answered, or the error, is posted to the view model. */
    fun sendRequest(path: String, body: JsonObject, scheme: ApiConstants) =
        RequestSender().request(scheme, path, body, ResponseParser(UserProfile::class.java,
            { profileViewModel.userProfile.postValue(it) }, { profileViewModel.userProfileError.postValue(it) }))
}
