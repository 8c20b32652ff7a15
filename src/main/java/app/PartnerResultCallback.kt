package app

import com.google.gson.JsonDeserializer
import o.PartnerRegistry

/** What a [TakePictureLauncher] gets back: the parser that asked and the registry it filled. */
class PartnerResultCallback(val deserializer: JsonDeserializer<*>, val requests: PartnerRegistry)
