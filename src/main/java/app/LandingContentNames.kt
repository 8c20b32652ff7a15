package app

import o.ErrorResponse

// The refund landing's texts (app/LandingContentBinder.kt) under the names that it uses.
typealias StepToApi = LandingPopup.LandingContentKey
typealias HtmlConverter = o.HtmlFormatter
typealias ImageUrlProvider = o.ImageLoader
typealias EnvironmentConfig = o.EnvironmentConfig

fun o.ImageLoader.loadIntoView(url: String?, target: android.widget.ImageView?) = load(url, target)

/** The app's user session, whose user is null for a guest. */
val SessionState.Companion.instance: o.UserSession get() = o.UserSession.instance

/** The portal contents come from the card client (its portalContent), which reads [key]'s answer into its type, a [T]. */
typealias ApiCaller = o.ExcludedSupportedSizesQuirk

@Suppress("UNCHECKED_CAST")
fun <T> ApiCaller.call(key: StepToApi, onSuccess: (T) -> Unit, onError: (ErrorResponse) -> Unit) =
    portalContent(key, { onSuccess(it as T) }, onError)

class LandingContentResponse(
    val testo_carta: String? = null, val immagine_carta: String? = null,
    val list: List<String?> = emptyList(), val testo_modalita_richiesta: String? = null,
)

class LandingAppContentResponse(
    val icona: String? = null, val icona_cell: String? = null, val testo: String? = null, val testo_punti_vendita: String? = null,
    val titolo_app: String? = null, val link_android: String? = null, val info: String? = null,
)

class LandingListResponse(val testo: String? = null, val list: List<ImageAndText> = emptyList()) {
    class ImageAndText(val immagine: String = "", val descrizione: String = "")
}

class LandingConditionsResponse(val text: String? = null)
