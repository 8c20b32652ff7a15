package o

import com.google.gson.JsonElement

/** Downloads the portal contents (/wrapper/portal/content/{name}). */
class PortalContentClient {

    fun loadWirecardInfo(viewModel: SplashViewModels.PortalContent) = load("wirecard_info", viewModel, {}, {})

    /** The home contents; [onLoaded] and [onError] are told when it arrives or fails. */
    fun loadPortalContent(viewModel: SplashViewModels.PortalContent, onLoaded: (() -> Unit)?, onError: (() -> Unit)?) =
        load("home", viewModel, { onLoaded?.invoke() }, { onError?.invoke() })

    /** The home banner; [done] runs when the request has ended, whatever its outcome. */
    fun loadHomeBanner(viewModel: SplashViewModels.HomeBannerInfo, done: () -> Unit) {
        WrapperApiClient().get(
            AuthorizationType.BEARER_APPLICATION_TOKEN,
            PATH + "home_banner",
            ResponseHandler(JsonElement::class.java, null, { viewModel.banner.postValue(it); done() }, { done() })
        )
    }

    private fun load(name: String, viewModel: SplashViewModels.PortalContent, onLoaded: () -> Unit, onError: () -> Unit) {
        WrapperApiClient().get(
            AuthorizationType.BEARER_APPLICATION_TOKEN,
            PATH + name,
            ResponseHandler(JsonElement::class.java, null, { viewModel.put(name, it); onLoaded() }, { onError() })
        )
    }

    companion object {
        const val PATH = "/vertical/vendor/wrapper/portal/content/1.0.0/"
    }
}
