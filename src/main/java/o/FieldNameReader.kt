package o

import com.google.gson.stream.JsonReader

/**
 * Reads the next member name for the generated Gson adapters and gives the number under which
 * they read that member; a name they don't read gives -1, so the adapter skips its value.
 */
class FieldNameReader {

    fun readIndex(reader: JsonReader): Int = INDICES[reader.nextName()] ?: -1

    fun nextFieldIndex(reader: JsonReader): Int = readIndex(reader)

    fun readId(reader: JsonReader): Int = readIndex(reader)

    fun nextFieldId(reader: JsonReader): Int = readIndex(reader)

    fun readFieldIndex(reader: JsonReader): Int = readIndex(reader)

    fun nextNameIndex(reader: JsonReader): Int = readIndex(reader)

    fun readFieldId(reader: JsonReader): Int = readIndex(reader)

    fun readNameId(reader: JsonReader): Int = readIndex(reader)

    companion object {
        private val INDICES: Map<String, Int> = mapOf(
            "front" to 2,
            "documentCode" to 4,
            "name" to 6,
            "birth" to 7,
            "authSessionToken" to 8,
            "amount" to 12,
            "OCSEData" to 13,
            "domicileMatchesResidence" to 15,
            "pushEnabled" to 20,
            "prov" to 26,
            "phoneNumber" to 27,
            "incomeBracket" to 34,
            "beneficiaryFiscalCode" to 37,
            "residenceNumber" to 40,
            "totalValue" to 41,
            "code" to 44,
            "errorCode" to 45,
            "requestedDate" to 46,
            "qrCodeIdentifier" to 49,
            "beneficiarySurname" to 50,
            "deviceId" to 51,
            "lastName" to 57,
            "externalId" to 58,
            "smsEnabled" to 59,
            "cardId" to 64,
            "penaltyValue" to 68,
            "authCode" to 72,
            "sctInst" to 74,
            "isGdprCompleted" to 79,
            "fiscalResidenceUSA" to 90,
            "userId" to 91,
            "tin" to 94,
            "feesValue" to 96,
            "thresholdSettings" to 98,
            "currency" to 102,
            "remitterMsisdn" to 103,
            "gender" to 104,
            "beneficiaryPan" to 107,
            "ivrCode" to 108,
            "isUserTokenReady" to 109,
            "operationList" to 111,
            "modelCode" to 112,
            "userType" to 114,
            "value" to 116,
            "birthProvince" to 123,
            "back" to 124,
            "external" to 125,
            "pep" to 129,
            "beneficiaryEmail" to 130,
            "url" to 131,
            "residenceCity" to 134,
            "flow" to 135,
            "beneficiaryMsisdn" to 136,
            "birthDate" to 137,
            "residenceCountry" to 138,
            "street" to 141,
            "iban" to 143,
            "creditor" to 145,
            "paymentInstrument" to 149,
            "birthCity" to 151,
            "fee" to 153,
            "signatures" to 156,
            "domicileAddress" to 160,
            "documentType" to 162,
            "dataModel" to 164,
            "firstName" to 168,
            "fiscalResidenceOutOCSE" to 171,
            "channelSettings" to 172,
            "city" to 176,
            "identifier" to 177,
            "qrCodeNickname" to 179,
            "type" to 181,
            "beneficiaryName" to 184,
            "email" to 186,
            "action" to 187,
            "residenceProvince" to 192,
            "remitterEmail" to 193,
            "username" to 195,
            "cro" to 203,
            "country" to 204,
            "occupation" to 205,
            "toponym" to 208,
            "token" to 211,
            "residenceAddress" to 213,
            "valueDate" to 218,
            "residenceStreetType" to 219,
            "number" to 238,
            "description" to 240,
            "crsmId" to 241,
            "birthCountry" to 244,
            "residenceZipCode" to 246,
            "zipCode" to 247,
            "id" to 249,
        )
    }
}
