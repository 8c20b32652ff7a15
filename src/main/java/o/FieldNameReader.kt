/*
 * Turns JSON member names into fixed numbers for the Gson adapters. Each call takes exactly one
 * name token from the JsonReader and looks it up in one shared, read-only table. The caller must
 * have the reader on a member name, and must then read or skip the value that follows. Every read
 * method ends in readIndex, so all of them give the same number for the same name, and the class
 * keeps no state of its own.
 */
package o

import com.google.gson.stream.JsonReader

/**
 * Reads the next member name for the generated Gson adapters and gives the number under which
 * they read that member; a name they don't read gives -1, so the adapter skips its value.
 */
class FieldNameReader {

    /**
     * nextName() uses up the name, so the reader moves on to its value whatever the lookup
     * returns. JsonReader throws IllegalStateException when the next token is not a name, such as
     * at the end of an object. The lookup is exact and case-sensitive: "iban" gives 143, but
     * "IBAN" or "Iban" gives -1.
     */
    fun readIndex(reader: JsonReader): Int = INDICES[reader.nextName()] ?: -1

    /**
     * This is an alias of readIndex, as are the eight methods below it. Each alias also uses up a
     * name, so two calls in a row read two successive names, not the same one twice.
     */
    fun nextFieldIndex(reader: JsonReader): Int = readIndex(reader)

    fun readId(reader: JsonReader): Int = readIndex(reader)

    fun nextFieldId(reader: JsonReader): Int = readIndex(reader)

    fun readFieldIndex(reader: JsonReader): Int = readIndex(reader)

    fun nextNameIndex(reader: JsonReader): Int = readIndex(reader)

    fun readFieldId(reader: JsonReader): Int = readIndex(reader)

    fun readNameId(reader: JsonReader): Int = readIndex(reader)

    fun readKey(reader: JsonReader): Int = readIndex(reader)

    /**
     * This is the last alias. It works like readIndex, and an unknown name gives -1 and leaves the
     * value for the caller to skip.
     */
    fun read(reader: JsonReader): Int = readIndex(reader)

    /**
     * The table lives in the companion, so it is built once and shared by every FieldNameReader
     * instance.
     */
    companion object {
        // The numbers are not consecutive and do not follow the names' order. Each name maps to
        // one number, and an adapter reacts only to the exact value it expects. Changing a number,
        // or giving one name's number to another, changes which member an adapter reads. A name
        // left out of this map gives -1, so its value is skipped.
        private val INDICES: Map<String, Int> = mapOf(
            "subType" to 1,
            "front" to 2,
            "documentCode" to 4,
            "tb" to 5,
            "name" to 6,
            "birth" to 7,
            "authSessionToken" to 8,
            "sessionId" to 11,
            "amount" to 12,
            "OCSEData" to 13,
            "domicileMatchesResidence" to 15,
            "pushEnabled" to 20,
            "issuer" to 25,
            "prov" to 26,
            "phoneNumber" to 27,
            "expiryDate" to 31,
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
            "ivr" to 54,
            "lastName" to 57,
            "externalId" to 58,
            "smsEnabled" to 59,
            "eb" to 63,
            "cardId" to 64,
            "penaltyValue" to 68,
            "authCode" to 72,
            "sctInst" to 74,
            "isGdprCompleted" to 79,
            "beneficiaryIBAN" to 81,
            "c" to 82,
            "eo" to 84,
            "aggioIxmetor" to 88,
            "ms" to 89,
            "fiscalResidenceUSA" to 90,
            "userId" to 91,
            "releaseDate" to 92,
            "tin" to 94,
            "feesValue" to 96,
            "cf" to 97,
            "thresholdSettings" to 98,
            "currency" to 102,
            "remitterMsisdn" to 103,
            "gender" to 104,
            "beneficiaryPan" to 107,
            "ivrCode" to 108,
            "isUserTokenReady" to 109,
            "p" to 110,
            "operationList" to 111,
            "modelCode" to 112,
            "userType" to 114,
            "value" to 116,
            "birthProvince" to 123,
            "back" to 124,
            "external" to 125,
            "authorized" to 127,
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
            "idqr" to 146,
            "paymentInstrument" to 149,
            "birthCity" to 151,
            "b" to 152,
            "fee" to 153,
            "signatures" to 156,
            "qrs" to 159,
            "domicileAddress" to 160,
            "salePoint" to 161,
            "documentType" to 162,
            "anagraphicData" to 163,
            "dataModel" to 164,
            "firstName" to 168,
            "fiscalResidenceOutOCSE" to 171,
            "channelSettings" to 172,
            "ixmetor" to 175,
            "city" to 176,
            "identifier" to 177,
            "qrCodeNickname" to 179,
            "type" to 181,
            "beneficiaryName" to 184,
            "acl" to 185,
            "email" to 186,
            "action" to 187,
            "residenceProvince" to 192,
            "remitterEmail" to 193,
            "username" to 195,
            "t" to 196,
            "remitterFiscalCode" to 197,
            "cro" to 203,
            "country" to 204,
            "occupation" to 205,
            "instrument" to 207,
            "toponym" to 208,
            "token" to 211,
            "residenceAddress" to 213,
            "d" to 217,
            "valueDate" to 218,
            "residenceStreetType" to 219,
            "serialType" to 220,
            "psd2TransactionId" to 221,
            "number" to 238,
            "description" to 240,
            "crsmId" to 241,
            "a" to 243,
            "birthCountry" to 244,
            "residenceZipCode" to 246,
            "zipCode" to 247,
            "id" to 249,
            "text" to 253,
        )
    }
}
