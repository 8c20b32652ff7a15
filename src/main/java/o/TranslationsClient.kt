package o

import com.google.gson.JsonObject

/** Downloads the translations of the partners' texts (/wrapper/translations). */
class TranslationsClient {
    fun loadTranslations(viewModel: PartnerViewModel) {
        WrapperApiClient().get(
            AuthorizationType.BEARER_APPLICATION_TOKEN,
            "/vertical/vendor/wrapper/translations/1.0.0/",
            ResponseHandler(JsonObject::class.java, null, { viewModel.translations.postValue(it) }, {})
        )
    }
}
