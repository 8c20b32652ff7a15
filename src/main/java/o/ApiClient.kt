package o

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import android.os.Build
import app.Callback as ResultListener
import app.TokenRefreshManager
import it.albelor.helpers.utils.Logger
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * In questo oggetto avviene la costruzione del client HTTP e del servizio Retrofit
 * e l'esecuzione delle richieste.
 * **/
object ApiClient : BaseClient() {

    /**
     * Il servizio viene creato in modo lazy al primo utilizzo
     * **/
    private val apiService: Lazy<ApiService> = lazy { createService(ApiService::class.java) as ApiService }
    /**
     * One builder shared by the object; its interceptors are cleared before each build, so the
     * interceptors below are added only once.
     */
    private val clientBuilder = OkHttpClient.Builder()
    private val apiConfig = ApiConfig()
    fun apiConfig() = apiConfig
    fun service() = apiService.value

    /** Held while a token call starts (the PSD2 push's, BaseActivity.updateIntent), as the token requests hold it. */
    val lock get() = TokenManager.lock
    val serviceFactory = ServiceFactory()

    /** A token call to [endpoint] with the client credentials of [headers]. */
    class ServiceFactory {
        fun create(headers: Map<String, String>, endpoint: String): Call<JsonElement> =
            LoginApi.service.post(endpoint, AuthRequest.Body().create(TokenType.APPLICATION_TOKEN), headers, JsonObject())
    }

    /** Sends the token call [call]; its token is kept under [kind] (o/LoginApi.kt, up to [attempts] tries). */
    fun execute(kind: TokenKind, call: Call<JsonElement>, listener: LoginListener, attempts: Int) = LoginApi.enqueue(kind, call, listener, attempts)

    /** Sends a GET through [builder] and hands its answer, read as the request's class, on. */
    fun <T> send(builder: RequestBuilder, scheme: ApiConstants, path: String, request: ApiRequest<T>) =
        builder.request(scheme, path, request)

    /** Builds the client and the backend service, once. */
    fun initialize() {
        apiService.value
    }

    /** Another Retrofit service on the same client. */
    inline fun <reified T> createService(): T = createService(T::class.java) as T

    /**
     * Questo metodo serve ad eseguire la chiamata HTTP e gestire il risultato
     * **/
    fun <T> enqueueRequest(
        bearerTokenType: ApiConstants,
        call: Call<JsonElement>,
        listener: ResultListener<T>,
        persistToken: Boolean,
        payload : JsonObject,
        genericsPostParameters: GenericPostParameters,
    ) {
        Logger.also {
            try {
                call.request()
            } catch (e: Exception) {
            }
        }
        call.enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                // Only 2xx codes reach handleResponse; every other code, including 3xx left
                // unfollowed, goes to handleErrorResponse (a 401 once its token refresh is refused).
                when (response.code()) {
                    in 200..299 -> {
                        // A call went through: a later refusal may refresh the token again.
                        TokenRefreshManager.resetToken(bearerTokenType)
                        /**
                         * Se abbiamo un token da persistere lo salviamo
                         * **/
                        if (persistToken)
                            // The token is saved before the listener is told of success, so the
                            // listener's code already sees it stored.
                            TokenStore.saveToken(bearerTokenType)
                        /**
                         * Gestisco la risposta
                         * */
                        handleResponse(response , call , listener as ResultListener<JsonElement> , genericsPostParameters.extractResult)
                    }
                    // A refused token is refreshed and the call sent again (TokenRefreshManager).
                    401 -> if (!TokenRefreshManager.startRefresh(bearerTokenType, call, listener as ResultListener<JsonElement>, payload, genericsPostParameters))
                        handleErrorResponse(response, listener as ResultListener<JsonElement>)
                    else -> {
                        /**
                         * La richiesta non ha funzionato, gestisco l'errore
                         * */
                        Logger.also {handleErrorResponse(response, listener as ResultListener<JsonElement>)}
                    }
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                /**
                 * Gestione del caso in cui la chiamata fallisce
                 * **/
                Logger.also {
                    call.request()
                    t.message
                }
                // No HTTP response exists here (for example a network or timeout error), so the
                // error item is built from the throwable alone.
                listener.error(PaymentItem.fromThrowable(t))
            }
        })
    }

    /** The Retrofit built last, with the base URL it was built for. */
    private var retrofit: Pair<String, Retrofit>? = null

    @PublishedApi
    internal fun createService(serviceClass: Class<*>): Any? {
        retrofit?.takeIf { it.first == ApiConfig.UrlProvider().baseUrl() }?.let { return it.second.create(serviceClass) }
        // The environment string must match exactly; any other value, including an empty one, gets
        // the restricted spec below.
        val connectionSpecs =  when (AppEnvironment.environment()) {
            "Production" -> {
                // Plain HTTP only to a backend on this machine (the local replacement); any other
                // host needs TLS.
                if (HttpUrl.parse(ApiConfig.UrlProvider().baseUrl())?.host() in listOf("127.0.0.1", "localhost"))
                    listOf(ConnectionSpec.CLEARTEXT, ConnectionSpec.MODERN_TLS)
                else
                    listOf(ConnectionSpec.MODERN_TLS)
            }
            else -> {
                // Outside "Production" only TLS 1.2 is allowed, and only with the three cipher
                // suites listed.
                listOf(
                    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .cipherSuites(
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        )
                        .build()
                )
            }
        }

        /**
         * Timeout di 30 secondi per connessione, lettura e scrittura
         * **/
        clientBuilder.connectionSpecs(connectionSpecs)
        // 30000 ms is 30 s; these are the defaults that TimeoutInterceptor may override for a
        // single request.
        clientBuilder.connectTimeout(30000,TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(30000,TimeUnit.MILLISECONDS)
        clientBuilder.writeTimeout(30000,TimeUnit.MILLISECONDS)

        clientBuilder.interceptors().clear()
        clientBuilder.interceptors().let {
            // These values are read once, when the service is built, so every request in the
            // process sends the same timestamp, correlation id and device data.
            val map = HashMap<String, String>().apply {

                // Timestamp prefix of the correlation id, formatted with the Italian locale
                // whatever the device locale is.
                val builder = SimpleDateFormat("yyyyMMddHHmmSSS", Locale.ITALIAN).format(Date())
                val correlationId = "$builder-AND-${SessionInfo.correlationId()}"

                val deviceOs = DeviceInfo.deviceOs()
                val deviceVersion = Build.VERSION.RELEASE
                val appVersion = DeviceInfo.appVersion()
                val country = Locale.getDefault().country

                // Example: deviceOs "X", Android "14", app "2.1", country "IT" gives
                // "X-MO-AND-14-2.1-IT".
                put(HeaderParameter.HEADER_PARAMETER_APP_ID.value, "${deviceOs}-MO-AND-${deviceVersion}-${appVersion}-${country}")
                put(HeaderParameter.HEADER_PARAMETER_RESPONSE_NUMBER.value, "1")
                put(HeaderParameter.HEADER_PARAMETER_CORRELATION_ID.value, correlationId)
                put(HeaderParameter.HEADER_PARAMETER_CLIENT_VERSION.value, appVersion)
                put(HeaderParameter.HEADER_PARAMETER_CLIENT_IP.value, SessionInfo.clientIp())
                put(HeaderParameter.SP_HEADER_PARAMETER_DEVICE_ID_PUSH_NOTIFICATION.value, DeviceInfo.pushDeviceId())
                put(HeaderParameter.SP_HEADER_PARAMETER_X_DEVICE_ID.value, DeviceInfo.deviceId())
            }

            it.add(HeaderInterceptor(map))
        }

        // Application interceptors run in the order added, so the common headers are set before
        // TimeoutInterceptor reads and strips its header.
        clientBuilder.addInterceptor(TimeoutInterceptor)

        val sslConfig = SessionInfo().sslConfig()
        clientBuilder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager)

        /**
         * Client OkHttp con gli interceptor dei parametri comuni a tutte le chiamate e la configurazione SSL
         * **/
        val client = clientBuilder.build()

        // Lenient parsing lets the converter accept JSON that strict Gson would reject.
        val gson: Gson = GsonBuilder()
            .setLenient()
            .create()

        /**
         * Costruzione di Retrofit con il client personalizzato e il convertitore Gson, poi creazione del servizio
         * **/
        val service = Retrofit.Builder()
            .baseUrl(ApiConfig.UrlProvider().baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            // answers reach the app on its main thread, as Retrofit does on Android
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .build()

        retrofit = ApiConfig.UrlProvider().baseUrl() to service
        // Returns a Retrofit proxy for serviceClass; the caller casts it to ApiService.
        return service.let { it.create(serviceClass) }
    }

    private fun handleResponse(
        response: Response<JsonElement>,
        call: Call<JsonElement>,
        listener: ResultListener<JsonElement>,
        extractResult: Boolean,
    ) {
        // With a null body, as on 204, success is reported with an empty object.
        if (response.body() == null) {
            listener.onSuccess(JsonObject())
            return
        }
        response.body()?.let { body ->
            Logger.also { call.request() }
            /**
             *  Gestisco la risposta in caso di ok rispetto alla richiesta HTTP eseguita
             * */
            body.asJsonObject.apply {
                when {
                    // A 2xx response whose body has an "error" key is still reported as an error.
                    has("error") -> {
                        // A readable JSON error body wins; if it is empty or will not parse, the
                        // body itself is passed on as the error.
                        val errorBodyString = response.errorBody()?.string()
                        if (errorBodyString != null && errorBodyString.isNotEmpty())
                            try {
                                Logger.also { Logger.prepare() }
                                val parseString = JsonParser.parseString(errorBodyString)
                                // The return ends handleResponse, so only one error reaches the
                                // listener.
                                return listener.error(PaymentItem.fromJson(parseString.asJsonObject))
                            } catch (e: JsonParseException) {
                            }
                        /**
                         * Altrimenti passo come errore il json contenuto nella response
                         * */
                        listener.error(PaymentItem.fromJson(body))
                    }
                    // With extractResult, only the "result" member is delivered; without it, or
                    // with no such key, the whole object is.
                    has("result") && extractResult -> listener.onSuccess(get("result"))
                    else -> listener.onSuccess(this)
                }
            }
        }
    }

    private fun handleErrorResponse(
        response: Response<JsonElement>,
        listener: ResultListener<JsonElement>,
    ) {
        response.run {
            val jsonObject = body()
            // string() consumes the error body, so it is read only this once.
            val errorBodyString = errorBody()?.string()
            if (errorBodyString != null && errorBodyString.isNotEmpty())
                try {
                    Logger.also { Logger.prepare() }
                    val parseString = JsonParser.parseString(errorBodyString)
                    return listener.error(PaymentItem.fromJson(parseString.asJsonObject))
                } catch (e: JsonParseException) {
                    // An error body that is not JSON falls back to the success body, or to the raw
                    // response when that body is null.
                    return@run listener.error(
                        if (jsonObject == null)
                            PaymentItem.fromResponse(response)
                        else
                            PaymentItem.fromJson(jsonObject)
                    )
                }
            return listener.error(
                if (jsonObject == null)
                    PaymentItem.fromResponse(response)
                else
                    PaymentItem.fromJson(jsonObject)
            )
        }
    }
}
