package o

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Reads the start-up service's answer into a [StartUpResponse]. The status is the one the answer
 * names or, failing that, the first set position of its valueMask (position n = status value n+1);
 * a status screen without content of its own gets the texts and buttons of its status.
 */
class StartUpResponseParser {

    fun parse(json: JsonElement): StartUpData? {
        if (!json.isJsonObject) return null
        val response = Gson().fromJson(json, StartUpResponse::class.java) ?: return null
        if (response.status == null) {
            val mask = json.asJsonObject.get("valueMask")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            val position = mask.indexOf('1')
            response.status = if (position < 0) StatusCode.NONE
            else StatusCode.values().firstOrNull { it.value == (position + 1).toString() } ?: StatusCode.ERROR
        }
        if (response.content == null && response.status != StatusCode.NONE) {
            response.content = contentFor(response.status!!)
        }
        return response
    }

    private fun contentFor(status: StatusCode): StartUpContent {
        val content = StartUpContent()
        val (title, description, buttons) = when (status) {
            StatusCode.UPDATE_MANDATORY -> Triple("Aggiorna l'app",
                "\u00c8 disponibile una nuova versione dell'app: per continuare a usarla \u00e8 necessario aggiornarla.",
                mapOf(RecoveryAction.UPDATE to "Aggiorna"))
            StatusCode.UPDATE_OPTIONAL -> Triple("Nuova versione disponibile",
                "\u00c8 disponibile una nuova versione dell'app con nuove funzionalit\u00e0.",
                mapOf(RecoveryAction.UPDATE to "Aggiorna", RecoveryAction.GO_TO_APP to "Non ora"))
            StatusCode.MAINTENANCE_ONGOING -> Triple("Manutenzione in corso",
                "Stiamo migliorando il servizio: riprova tra qualche minuto.",
                mapOf(RecoveryAction.RETRY to "Riprova"))
            StatusCode.MAINTENANCE_SCHEDULED -> Triple("Manutenzione programmata",
                "A breve il servizio sar\u00e0 sospeso per manutenzione.",
                mapOf(RecoveryAction.GO_TO_APP to "Continua"))
            StatusCode.DEVICE_NOT_SUPPORTED_BLOCKED -> Triple("Dispositivo non supportato",
                "L'app non pu\u00f2 essere usata su questo dispositivo.", emptyMap())
            StatusCode.DEVICE_NOT_SUPPORTED_ALERT -> Triple("Dispositivo non supportato",
                "Alcune funzioni dell'app potrebbero non essere disponibili su questo dispositivo.",
                mapOf(RecoveryAction.GO_TO_APP to "Continua"))
            else -> Triple("Si \u00e8 verificato un errore",
                "Il servizio non \u00e8 al momento raggiungibile.",
                mapOf(RecoveryAction.RETRY to "Riprova"))
        }
        content.title = title
        content.description = description
        content.buttonLabels = buttons
        content.contactCenter = ContactCenterInfo("Hai bisogno di aiuto? Contatta l'assistenza")
        return content
    }
}
