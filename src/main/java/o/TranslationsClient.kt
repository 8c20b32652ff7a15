package o

import com.google.gson.JsonObject

/** Downloads the translations of the partners' texts (/wrapper/translations). */
class TranslationsClient {
    fun loadTranslations(viewModel: PartnerViewModel) {
        WrapperApiClient().get(
            AuthorizationType.BEARER_APPLICATION_TOKEN,
            "/vertical/vendor/wrapper/translations/1.0.0/",
            ResponseHandler(JsonObject::class.java, null, {
                viewModel.translations.postValue(it)
                // the served labels, which the bill preview and the receipts read
                val served = com.google.gson.Gson().fromJson(it, ConfigHolder::class.java)
                ConfigHolder.instance.labels = served.labels
                ConfigHolder.instance.labelsByGroup = served.labelsByGroup
            }, {})
        )
    }
}
