package o

import java.io.Serializable

/** A card operation's status (`/wrapper/cards/status/1.0.0/{cardId}/{userId}`): RUNNING while it goes on, or its error code. */
class CardStatusResponse(val status: String? = null, val errorCode: String? = null, val errorMessage: String? = null, val message: String? = null) : Serializable
