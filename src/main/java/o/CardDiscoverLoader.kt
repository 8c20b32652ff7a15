package o

import com.google.gson.JsonElement

/** Loads the "discover the card" portal contents (/wrapper/portal/content/discover_card). */
class CardDiscoverLoader {
    fun load(viewModel: CardDiscoverViewModel, onLoaded: (JsonElement) -> Unit, onError: (ErrorResponse) -> Unit) {
        WrapperApiClient().get(
            AuthorizationType.BEARER_APPLICATION_TOKEN,
            PortalContentClient.PATH + "discover_card",
            ResponseHandler(JsonElement::class.java, null, {
                viewModel.content.postValue(it)
                viewModel.data.postValue(com.google.gson.Gson().fromJson(it, CardDiscoverViewModel.Content::class.java))
                onLoaded(it)
            }, onError)
        )
    }
}
