/*
 * When run, sends the cached user profile to the users endpoint of the current session. It does so
 * only for a logged-in session whose id is not zero, and only while OutputRecord reports no
 * earlier read. The body is a flat JSON object of personal, home and domicile fields, plus an
 * array of accepted terms and the notification flag. It is posted through the reader's
 * AudioRecordSource with the user bearer-token constant.
 */
package o

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.session

class ProcessingImageReadAction (
    private val reader : ProcessingImageReader
): () -> Unit {
    override fun invoke() {
        val session = ZoomControl.holder().value.session
        val sessionId = session?.id
        var userProfile = ZoomControl.holder().value.profile
        // A null session fails the first check, since a null session also gives a null sessionId,
        // which is not 0L. For example, id 42, logged in and not yet read sends the request.
        if(session != null && sessionId != 0L && session.isLogged && !OutputRecord.wasRead()){

            val body = JsonObject()
            // Gson's addProperty writes JSON null for a null value, so a null profile still sends
            // every key, each with a null value.
            body.addProperty("id", userProfile?.userId)
            body.addProperty("fiscalCode",userProfile?.fiscalCode)
            body.addProperty("sex",userProfile?.gender)
            body.addProperty("birthCountry",userProfile?.birthCountry)
            body.addProperty("birthDate",userProfile?.birthDate)
            body.addProperty("birthProvince",userProfile?.birthProvince)
            body.addProperty("birthCity",userProfile?.birthCity)
            body.addProperty("homeCity",userProfile?.homeCity)
            body.addProperty("homeAddress",userProfile?.homeAddress)
            body.addProperty("homeCountry",userProfile?.homeCountry)
            body.addProperty("homeProvince", userProfile?.homeProvince)
            body.addProperty("homeZipCode", userProfile?.homeZipCode)
            body.addProperty("domicileAddress", userProfile?.domicileAddress)
            body.addProperty("domicileZipCode", userProfile?.domicileZipCode)
            body.addProperty("domicileCountry", userProfile?.domicileCountry)
            body.addProperty("domicileProvince", userProfile?.domicileProvince)
            body.addProperty("domicileCity", userProfile?.domicileCity)


            val tc = userProfile?.termsAndConditions
            val termsAndConditions = JsonArray()
            // A null profile or a null terms list skips the loop, and an empty array is still
            // added under termsAndConditions.
            tc?.forEach {
                val termAndCondition = JsonObject()
                termAndCondition.addProperty("id", it.id.toInt())
                termAndCondition.addProperty("acceptanceDate", it.acceptanceDate)
                termsAndConditions.add(termAndCondition)
            }
            body.add("termsAndConditions",termsAndConditions)

            body.addProperty("enabledNotification",userProfile?.enabledNotification)

            // The session id ends the path, so id 42 gives /vertical/example/sm/users/1.0.0/42.
            reader.audioRecordSource.sendRequest(
                "/vertical/example/sm/users/1.0.0/$sessionId",
                body,
                ConstantsApi.BEARER_USER_TOKEN
            )
        }
    }
}
