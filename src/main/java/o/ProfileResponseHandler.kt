package o

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import kotlin.jvm.functions.Function1

// Parses a profile payload and publishes it on the profile view model
internal class ProfileResponseHandler(
    private val loader: ProfileLoader, 
    private val mode: ResponseMode
): Function1<String, Unit> {
    /**
     * Parses the payload twice, once for the logger tree and once through Gson, so a malformed
     * payload throws before anything is posted.
     */
    override fun invoke(payload: String) {
        // PayloadLogger bookkeeping: record parsed tree
        PayloadLogger.Sink.record(JsonParser.parseString(payload))

        // Build the Gson with the profile deserializer and keep it on the loader
        val gson = GsonBuilder()
            .registerTypeAdapter(ProfileResponse::class.java, ProfileDeserializer())
            .create()
        loader.gson = gson

        // The Gson kept on the loader is the one used here, with the profile deserializer
        // registered.
        val profile = gson.fromJson(payload, ProfileResponse::class.java)
        val vm = loader.profileViewModel

        // NORMAL mode feeds profileLiveData and may schedule the follow-up; every other mode only
        // feeds resultLiveData.
        if (mode == ResponseMode.NORMAL) {
            if (vm.profileLiveData == null) vm.profileLiveData = MutableLiveData()
            vm.profileLiveData!!.postValue(profile)

            val holder = StateHolder.lazyState().value
            holder.config?.hasNCP = true

            // Optional delay in seconds before the follow-up runnable is posted
            val delay = OnTransferCallbacks.delay()
            // A null delay means no follow-up runnable; 2.5 seconds becomes 2500 milliseconds.
            if (delay != null) {
                Handler(Looper.getMainLooper())
                    .postDelayed(PassedCheckRunnable(this), (delay * 1000).toLong())
            }
        } else {
            if (vm.resultLiveData == null) vm.resultLiveData = MutableLiveData()
            vm.resultLiveData!!.postValue(profile)
        }
    }
}
