/*
 * Sends the app's API calls and holds the working state of a GCM cipher. Each request method
 * builds a Gson JsonObject or a path, takes the user bearer token from ApiConstants and passes
 * both to postJson, getJson or sendJson. An ApiCallback routes the parsed body or an ApiError to
 * the caller's lambdas. getTransactionDetail switches the app to digital receipts and runs its
 * work only after SessionInitializer succeeds. The nested CipherState is driven in order:
 * associated data through processAadBytes, payload through processBytes, then doFinal writes or
 * checks the tag and calls reset; all of these steps share the hash fields.
 */
package app

import o.ApiCallback
import o.ApiConstants
import o.ApiError
import o.RequestSender
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLEncoder
import org.bouncycastle.crypto.BlockCipher
import org.bouncycastle.crypto.DataLengthException
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.OutputLengthException
import org.bouncycastle.crypto.modes.gcm.BasicGCMExponentiator
import org.bouncycastle.crypto.modes.gcm.GCMExponentiator
import org.bouncycastle.crypto.modes.gcm.GCMMultiplier
import org.bouncycastle.crypto.modes.gcm.Tables4kGCMMultiplier
import kotlin.experimental.xor

class NetworkRequest:RequestSender() {
    /**
     * Flattens a TransactionDetail into one JSON object and posts it to the office-receipt
     * endpoint, decoding the reply with OfficeReceiptDeserializer.
     */
    fun sendOfficeReceipt( transactionDetail: TransactionDetail,
               onResponse: (OfficeReceiptResponse) -> Unit,
               onError: (ApiError) -> Unit,
    )  {
        val payload = JsonObject()

        payload.addProperty("partnerId", transactionDetail.transactionPayment.partnerId)
        payload.addProperty("tidIxmetor", transactionDetail.transactionGenericData.tidIxmetor)
        payload.addProperty("productCode",transactionDetail.transactionPaymentDetails.productCode)
        payload.addProperty("serivceId",transactionDetail.transactionPaymentDetails.serviceId)
        payload.addProperty("paymentId",transactionDetail.transactionPaymentDetails.paymentId)
        val extraDataObj = JsonObject()
        // Copies each extra-data entry into a nested object, turning every value into a string
        // through asString, so the server sees only string values under extraData.
        transactionDetail.transactionDetails.transactionCategoryAndExtraData.extraData.forEach {
            extraDataObj.addProperty(it.key,it.value.asString)
        }
        payload.add("extraData",extraDataObj)

        payload.addProperty("categoryName",transactionDetail.transactionDetails.transactionCategoryAndExtraData.categoryName)
        payload.addProperty("ipAddress",transactionDetail.transactionGenericData.ipAddress)
        // userId is sent as text, not as a number.
        payload.addProperty("userId",transactionDetail.transactionGenericData.userId.toString())
        payload.addProperty("categoryId",transactionDetail.transactionDetails.transactionCategoryAndExtraData.categoryId)
        payload.addProperty("amount",transactionDetail.transactionDetailAmounts.amount)
        payload.addProperty("ixmetorAmount",transactionDetail.transactionDetailAmounts.ixmetorAmount)
        payload.addProperty("officeAmount",transactionDetail.transactionDetailAmounts.officeAmount)
        // transactionDate is narrowed with toInt before it is sent.
        payload.addProperty("transactionDate",transactionDetail.transactionPaymentDetails.transactionDate.toInt())
        payload.addProperty("status",transactionDetail.transactionPayment.status)


        val apiName =  "/vertical/acme/wrapper/payments/office-receipt/1.0.0"

        postJson(ApiConstants.BEARER_USER_TOKEN,apiName,payload,
            ApiCallback(OfficeReceiptResponse::class.java, OfficeReceiptDeserializer(),
                { onResponse(it) }, { onError(it) })
        )
    }

    /**
     * Chooses the query from whichever id is given. qrCodeGenerationId wins whenever it is
     * non-null, even if crsmId is set too. If both are null, the request goes to the bare path
     * ending in "?".
     */
    fun getQrCodeData( crsmId: String?, qrCodeGenerationId: String?,onResponse: (QrCodeData) -> Unit,
                        onFailure: (ApiError) -> Unit
    ) {
        var apiName="/vertical/acme/sm/qrCode/data/1.0.0?"

        if(crsmId!=null && qrCodeGenerationId==null){
            // crsmId is used only when no qrCodeGenerationId is given; for crsmId "A1" the path
            // ends in "?crsmId=A1".
            apiName="/vertical/acme/sm/qrCode/data/1.0.0?"+"crsmId="+crsmId
        }else if(qrCodeGenerationId!=null) {
            apiName="/vertical/acme/sm/qrCode/data/1.0.0?"+"qrcodeGenerationId=" + qrCodeGenerationId
        }


        val bearertoken=ApiConstants.BEARER_USER_TOKEN
        getJson(bearertoken,apiName,
            ApiCallback(QrCodeData::class.java, null, { onResponse(it) }, { onFailure(it) }),
            null,true)

    }

    /**
     * Sends the QR content as a URL-encoded JSON string inside a RechargeUpdateQrDataRequest and
     * reports the Boolean result.
     */
    fun updateQrCodeData( crsmId: String, qrCodeGenerationId: String, qrCodeContent: QrCodeContent, onResponse: (Boolean) -> Unit, onFailure: (ApiError) -> Unit) {

        // The content is serialised to JSON and then form-encoded as UTF-8, so {"a":1} becomes
        // %7B%22a%22%3A1%7D and spaces become "+".
        val encoded: String = URLEncoder.encode(Gson().toJson(qrCodeContent), "UTF-8")

        val qRCodeAlertCreatePayload = RechargeUpdateQrDataRequest(crsmId, qrCodeGenerationId, encoded)

        // The request is serialised and then parsed back, because sendJson takes a JsonObject. The
        // cast on the next lines holds as long as Gson writes the request as a JSON object.
        val stingsss = Gson().toJson(qRCodeAlertCreatePayload)

        val json: JsonElement = JsonParser.parseString(stingsss)

        val jsonObj = json as JsonObject

        val bearertoken=ApiConstants.BEARER_USER_TOKEN

        val apiName = "/vertical/acme/sm/qrCode/data/1.0.0"

        sendJson(bearertoken,apiName,jsonObj,
            ApiCallback(Boolean::class.java, null, { onResponse(it) }, { onFailure(it) }))
    }

    /**
     * Marks the receipt mode as digital before anything else, then starts a session.
     * transactionReportWarnings runs only if the session starts; a session error goes straight to
     * onFailure.
     */
    fun getTransactionDetail( transactionId: String, referenceId: String?, amount:String, sourceId: String?,
                                      onResponse: (TransactionDetail) -> Unit,
                                      onFailure: (ApiError) -> Unit
    ) {

        // This setting is changed even when the session later fails.
        AppSettings.instance.receiptMode = ReceiptMode.DIGITAL_RECEIPT

        SessionInitializer().execute(
            { transactionReportWarnings(sourceId, transactionId, amount, referenceId, onResponse, onFailure) },
            { onFailure(it) }
        )


    }
    /**
     * Puts the id at the end of the path and sends an empty JSON body.
     */
    fun deleteFavourite( favouriteId: Long?, onResponse: (
        Boolean) -> Unit,
               onFailure: (ApiError) -> Unit


    ) {

        // With favouriteId 42 the path ends in "/1.0.0/42". A null id leaves the path ending in
        // "/1.0.0/".
        val apiName = "/vertical/acme/wrapper/favourites/1.0.0/"+(favouriteId?:"")

        val payload = JsonObject()

        val bearertoken=ApiConstants.BEARER_USER_TOKEN

        sendJson(bearertoken,apiName,payload,
            ApiCallback(Boolean::class.java, null, { onResponse(it) }, { onFailure(it) }))
    }
    /**
     * Builds a favourite-recharge payload from the item and the current user, posts it and returns
     * the stored FavouriteRecharge.
     */
    fun addFavourite( phoneRecharge: FavouriteRecharge.RechargeItem,
                 onResponse: (FavouriteRecharge) -> Unit,
                 onFailure: (ApiError) -> Unit


    ) {
        val apiName = "/vertical/acme/wrapper/favourites/1.0.0"
        val payload = JsonObject()


        // When no user is set, Kotlin's toString on the nullable id puts the text "null" here.
        payload.addProperty("userId", LazyValue.instance.user?.id.toString())

        payload.addProperty("productCode", phoneRecharge.productCode)

        // favouriteRechargeId is left out when chargeId is null, rather than sent as null.
        if (phoneRecharge.chargeId != null)
            payload.addProperty("favouriteRechargeId", phoneRecharge.chargeId)
        payload.addProperty("name", phoneRecharge.name)

        payload.addProperty("serviceId", phoneRecharge.serviceId)

        // Removes hyphens from productId, so "ab-12-cd" becomes "ab12cd". A null productId stays
        // null, which Gson stores as JSON null.
        payload.addProperty("productId",phoneRecharge.productId?.replace("-", "",false))

        payload.addProperty("offline", phoneRecharge.isOffline)

        payload.addProperty("phoneNumber", phoneRecharge.phoneNumber)



        val bearertoken=ApiConstants.BEARER_USER_TOKEN

        postJson(bearertoken,apiName,payload,
            ApiCallback(FavouriteRecharge::class.java, null, { onResponse(it) }, { onFailure(it) }))


    }
    /** A call's success and failure callbacks, as the QR code's delete hands them on. */
    class ResponseHandler<T>(private val onResponse: (T) -> Unit) : (T) -> Unit {
        /**
         * Forwards each result unchanged to the wrapped lambda, so the wrapper can stand wherever
         * a (T) -> Unit is expected.
         */
        override fun invoke(result: T) = onResponse(result)
    }

    /**
     * Wraps an error lambda as a (ApiError) -> Unit and forwards each ApiError to it unchanged.
     */
    class FailureHandler(private val onFailure: (ApiError) -> Unit) : (ApiError) -> Unit {
        override fun invoke(error: ApiError) = onFailure(error)
    }

        /**
         * Holds the state of GCM mode around a BouncyCastle BlockCipher and GCMMultiplier. The
         * constructors set only cipher and multiplier. Every other field is dereferenced with !!
         * and must be set before processing; checkStatus refuses to work until initialised is
         * true. The GHASH of the data builds up in hash and the GHASH of the associated data in
         * aadHash. The last macSize bytes of decrypted input are held back in buffer until
         * doFinal. Instances are single-threaded: every call changes these shared fields.
         */
        class CipherState private constructor() {

            var lastKey: ByteArray? = null
            var initialAssociatedText: ByteArray? = null
            /**
             * Tag length in bytes; doFinal cuts the 16-byte tag down to this many bytes.
             */
            var macSize = 0
            /**
             * The first counter block. reset copies it into counter, and doFinal encrypts it to
             * mask the tag.
             */
            var initialCounter: ByteArray? = null
            var nonce: ByteArray? = null
            var hashSubkey: ByteArray? = null
            var buffer: ByteArray? = null
            /**
             * aadHash holds the GHASH of the complete associated-data blocks. aadHashPre and
             * aadLengthPre keep the part already folded into hash when data processing began.
             */
            var aadHash: ByteArray? = null
            var hash: ByteArray? = null
            /**
             * Decremented once per counter block. reset starts it at -2, so it wraps through
             * negative values and reaches zero only after 2^32 - 2 blocks.
             */
            var blocksRemaining = 0
            var bufferOffset = 0
            /**
             * Number of data bytes put through the counter stream; zero means no block has run
             * yet.
             */
            var totalLength: Long = 0
            var mac: ByteArray? = null
            var exponentiator: GCMExponentiator? = null
            var aadHashPre: ByteArray? = null
            var counter: ByteArray? = null
            var aadLengthPre: Long = 0
            var aadLength: Long = 0
            var aadBlockPos = 0
            var aadBlock: ByteArray? = null
            var forEncryption = false
            var initialised = false
            var cipher: BlockCipher? = null
            var multiplier: GCMMultiplier? = null

            constructor(cipher: BlockCipher) : this(cipher, null)

            /**
             * Without a multiplier, Tables4kGCMMultiplier is used.
             */
            private constructor(cipher: BlockCipher, multiplier: GCMMultiplier?) : this() {
                val resolvedMultiplier = multiplier ?: Tables4kGCMMultiplier()
                this.cipher = cipher
                this.multiplier = resolvedMultiplier
            }

            /**
             * Runs before the first data block. It freezes the associated data seen so far into
             * aadHashPre: complete blocks are copied from aadHash, and a pending partial block is
             * xored in and multiplied by H. It then seeds hash with the result, so the data hash
             * continues from the associated-data hash.
             */
            private fun initCipher() {
                if (aadLength > 0L) {
                    System.arraycopy(aadHash!!, 0, aadHashPre!!, 0, 16)
                    aadLengthPre = aadLength
                }
                var pos = aadBlockPos
                if (pos > 0) {
                    val preHash = aadHashPre!!
                    val block = aadBlock!!
                    while (--pos >= 0) {
                        preHash[pos] = preHash[pos] xor block[pos]
                    }
                    multiplier!!.multiplyH(preHash)
                    // aadLengthPre now counts the partial bytes too, e.g. 16 complete bytes plus 4
                    // pending bytes gives 20. doFinal compares this with aadLength to find
                    // associated data added later.
                    aadLengthPre += aadBlockPos.toLong()
                }
                if (aadLengthPre > 0L) {
                    System.arraycopy(aadHashPre!!, 0, hash!!, 0, 16)
                }
            }

            /**
             * Returns the state to its start after doFinal and clears the buffered input. After
             * encryption it clears initialised, so a second encryption fails in checkStatus. After
             * decryption it feeds initialAssociatedText back in, so the next message starts with
             * the same associated data.
             */
            private fun reset() {
                hash = ByteArray(16)
                aadHash = ByteArray(16)
                aadHashPre = ByteArray(16)
                aadBlock = ByteArray(16)
                aadBlockPos = 0
                aadLength = 0L
                aadLengthPre = 0L
                val start = initialCounter
                val copy: ByteArray?
                if (start == null) {
                    copy = null
                } else {
                    copy = ByteArray(start.size)
                    System.arraycopy(start, 0, copy, 0, start.size)
                }
                counter = copy
                blocksRemaining = -2
                bufferOffset = 0
                totalLength = 0L
                val buf = buffer
                if (buf != null) {
                    for (i in buf.indices) {
                        buf[i] = 0
                    }
                }
                if (forEncryption) {
                    initialised = false
                    return
                }
                val associated = initialAssociatedText
                if (associated != null) {
                    processAadBytes(associated, associated.size)
                }
            }

            /**
             * Advances the counter and encrypts it into output as the next keystream block. It
             * throws once the block budget in blocksRemaining is used up.
             */
            private fun nextCounterBlock(output: ByteArray) {
                var remaining = blocksRemaining
                if (remaining == 0) {
                    throw IllegalStateException("Attempt to process too many blocks")
                }
                remaining--
                blocksRemaining = remaining
                // Increments the big-endian counter held in the last four bytes.
                val ctr = counter!!
                // The carry ripples upward: with ctr[15] at 0xFF, c15 is 0x100, byte 15 becomes 0
                // and c14 adds 1 to byte 14.
                val c15 = (ctr[15].toInt() and 0xff) + 1
                ctr[15] = c15.toByte()
                val c14 = (c15 ushr 8) + (ctr[14].toInt() and 0xff)
                ctr[14] = c14.toByte()
                val c13 = (c14 ushr 8) + (ctr[13].toInt() and 0xff)
                ctr[13] = c13.toByte()
                ctr[12] = ((c13 ushr 8) + (ctr[12].toInt() and 0xff)).toByte()
                cipher!!.encryptBlock(ctr, output)
            }

            /**
             * Handles one full 16-byte block. When encrypting, the keystream is applied first and
             * the resulting ciphertext goes into the hash. When decrypting, the incoming
             * ciphertext is hashed first and then xored with the keystream. Either way, the hash
             * always covers ciphertext.
             */
            private fun processBlock(input: ByteArray, inOff: Int, output: ByteArray, outOff: Int) {
                if (output.size - outOff < 16) {
                    throw OutputLengthException("Output buffer too short")
                }
                // The first block of a message pulls in the associated data that has collected so
                // far.
                if (totalLength == 0L) {
                    initCipher()
                }
                val ctrBlock = ByteArray(16)
                nextCounterBlock(ctrBlock)
                var i = 0
                if (forEncryption) {
                    CryptoUtils.Gcm.xorAt(ctrBlock, input, inOff)
                    val s = hash!!
                    CryptoUtils.Gcm.xor(s, ctrBlock)
                    multiplier!!.multiplyH(s)
                    System.arraycopy(ctrBlock, 0, output, outOff, 16)
                } else {
                    val s = hash!!
                    CryptoUtils.Gcm.xorAt(s, input, inOff)
                    multiplier!!.multiplyH(s)
                    // Unrolled four bytes per pass; 16 is a multiple of 4, so the loop ends
                    // exactly at i == 16.
                    do {
                        output[outOff + i] = ctrBlock[i] xor input[inOff + i]
                        i++
                        output[outOff + i] = ctrBlock[i] xor input[inOff + i]
                        i++
                        output[outOff + i] = ctrBlock[i] xor input[inOff + i]
                        i++
                        output[outOff + i] = ctrBlock[i] xor input[inOff + i]
                        i++
                    } while (i < 16)
                }
                totalLength += 16L
            }

            // Absorbs data into the GHASH state one 16-byte block at a time.
            fun ghash(target: ByteArray, data: ByteArray, len: Int) {
                var pos = 0
                while (pos < len) {
                    // A short final piece is xored into the first bytes only: with len 20 the
                    // second pass folds in 4 bytes and still multiplies the whole block by H.
                    var n = Math.min(len - pos, 16)
                    while (--n >= 0) {
                        target[n] = target[n] xor data[pos + n]
                    }
                    multiplier!!.multiplyH(target)
                    pos += 16
                }
            }

            /**
             * Xors the first len bytes of data into target, then multiplies by H. The rest of
             * target is left as it is, which treats the missing bytes as zero padding.
             */
            private fun ghashPartial(target: ByteArray, data: ByteArray, off: Int, len: Int) {
                var n = len
                while (--n >= 0) {
                    target[n] = target[n] xor data[n]
                }
                multiplier!!.multiplyH(target)
            }

            private fun checkStatus() {
                if (!initialised) {
                    if (forEncryption) {
                        throw IllegalStateException("GCM cipher cannot be reused for encryption")
                    }
                    throw IllegalStateException("GCM cipher needs to be initialised")
                }
            }

            /**
             * Handles the final short block of len bytes in place in buf. The order mirrors
             * processBlock so that only ciphertext enters the hash.
             */
            private fun processPartial(buf: ByteArray, len: Int, output: ByteArray, outOff: Int) {
                val ctrBlock = ByteArray(16)
                nextCounterBlock(ctrBlock)
                if (forEncryption) {
                    var n = len
                    while (--n >= 0) {
                        buf[n] = buf[n] xor ctrBlock[n]
                    }
                    ghashPartial(hash!!, buf, 0, len)
                } else {
                    ghashPartial(hash!!, buf, 0, len)
                    var n = len
                    while (--n >= 0) {
                        buf[n] = buf[n] xor ctrBlock[n]
                    }
                }
                System.arraycopy(buf, 0, output, outOff, len)
                totalLength += len.toLong()
            }

            /**
             * Gives the output size for len more bytes: the buffered count plus the tag when
             * encrypting, or minus the tag when decrypting, never below zero. Decrypting with len
             * 10, 20 buffered and macSize 16 gives 14.
             */
            fun outputSize(len: Int): Int {
                val total = len + bufferOffset
                if (forEncryption) {
                    return total + macSize
                }
                val size = macSize
                return if (total < size) 0 else total - size
            }

            @Throws(InvalidCipherTextException::class)
            fun doFinal(output: ByteArray, outOff: Int): Int {
                checkStatus()
                if (totalLength == 0L) {
                    initCipher()
                }
                var extra = bufferOffset
                if (forEncryption) {
                    if (output.size - outOff < macSize + extra) {
                        throw OutputLengthException("Output buffer too short")
                    }
                } else {
                    val size = macSize
                    if (extra < size) {
                        throw InvalidCipherTextException("data too short")
                    }
                    // When decrypting, the buffer ends with the received tag: with 20 bytes
                    // buffered and macSize 16, 4 bytes are plaintext and buffer[4..20) is the tag.
                    extra -= size
                    if (output.size - outOff < extra) {
                        throw OutputLengthException("Output buffer too short")
                    }
                }
                if (extra > 0) {
                    processPartial(buffer!!, extra, output, outOff)
                }
                val previousAadLength = aadLength
                val pos = aadBlockPos
                aadLength = previousAadLength + pos
                // Associated data added after the first data block was left out of hash. Its hash
                // is multiplied by H raised to the number of data blocks, then combined into hash.
                // Xoring aadHashPre first removes the part already there.
                if (aadLength > aadLengthPre) {
                    if (pos > 0) {
                        ghashPartial(aadHash!!, aadBlock!!, 0, pos)
                    }
                    if (aadLengthPre > 0L) {
                        CryptoUtils.Gcm.xor(aadHash!!, aadHashPre!!)
                    }
                    val length = totalLength
                    val h = ByteArray(16)
                    if (exponentiator == null) {
                        val created = BasicGCMExponentiator()
                        exponentiator = created
                        created.initialize(hashSubkey)
                    }
                    // The exponent is the count of 16-byte data blocks, rounded up: for 20 bytes,
                    // (160 + 127) ushr 7 gives 2.
                    exponentiator!!.exponentiateX(((length shl 3) + 127L) ushr 7, h)
                    CryptoUtils.Gcm.multiply(aadHash!!, h)
                    CryptoUtils.Gcm.xor(hash!!, aadHash!!)
                }
                // Appends the bit lengths of the associated data and the ciphertext.
                val lengths = ByteArray(16)
                // 20 bytes of associated data give 160 bits, so bytes 4..7 hold 0x000000A0 and
                // bytes 0..3 hold the high word, 0.
                val aadBits = aadLength shl 3
                CryptoUtils.Gcm.intToBigEndian((aadBits ushr 32).toInt(), lengths, 0)
                CryptoUtils.Gcm.intToBigEndian(aadBits.toInt(), lengths, 4)
                val dataBits = totalLength shl 3
                CryptoUtils.Gcm.intToBigEndian((dataBits ushr 32).toInt(), lengths, 8)
                CryptoUtils.Gcm.intToBigEndian(dataBits.toInt(), lengths, 12)
                val s = hash!!
                CryptoUtils.Gcm.xor(s, lengths)
                multiplier!!.multiplyH(s)
                val tag = ByteArray(16)
                cipher!!.encryptBlock(initialCounter, tag)
                CryptoUtils.Gcm.xor(tag, hash!!)
                val size = macSize
                val macBlock = ByteArray(size)
                mac = macBlock
                System.arraycopy(tag, 0, macBlock, 0, size)
                if (forEncryption) {
                    System.arraycopy(mac!!, 0, output, outOff + bufferOffset, macSize)
                    extra += macSize
                } else {
                    val expectedSize = macSize
                    val received = ByteArray(expectedSize)
                    System.arraycopy(buffer!!, extra, received, 0, expectedSize)
                    if (!SecureCompare.equalBytes(mac, received)) {
                        throw InvalidCipherTextException("mac check in GCM failed")
                    }
                }
                reset()
                return extra
            }

            /**
             * Puts input through the counter stream and returns how many output bytes were
             * written, always a multiple of 16. Encryption writes whole blocks and keeps fewer
             * than 16 bytes buffered. Decryption keeps the last macSize bytes back, because they
             * may turn out to be the tag.
             */
            fun processBytes(input: ByteArray, inOff: Int, len: Int, output: ByteArray): Int {
                checkStatus()
                if (input.size < len) {
                    throw DataLengthException("Input buffer too short")
                }
                var remaining = len
                var resultLen: Int
                if (forEncryption) {
                    var inPos: Int
                    resultLen = 0
                    // A partial block left from the last call is topped up first. For example,
                    // with 10 bytes buffered and len 30, 6 bytes complete it and go to
                    // output[0..16), the next 16 go to output[16..32), and 8 stay buffered; the
                    // call returns 32.
                    if (bufferOffset != 0) {
                        inPos = inOff
                        while (remaining > 0) {
                            remaining--
                            val buf = buffer!!
                            val pos = bufferOffset
                            buf[pos] = input[inPos++]
                            bufferOffset = pos + 1
                            if (bufferOffset == 16) {
                                processBlock(buf, 0, output, 0)
                                bufferOffset = 0
                                resultLen = 16
                                break
                            }
                        }
                    } else {
                        inPos = inOff
                    }
                    while (remaining >= 16) {
                        processBlock(input, inPos, output, resultLen)
                        inPos += 16
                        remaining -= 16
                        resultLen += 16
                    }
                    // Leftover bytes go to the start of the buffer; this point is reached only
                    // when the buffer is empty.
                    if (remaining > 0) {
                        System.arraycopy(input, inPos, buffer!!, 0, remaining)
                        bufferOffset = remaining
                    }
                } else {
                    resultLen = 0
                    for (i in 0 until remaining) {
                        val buf = buffer!!
                        val pos = bufferOffset
                        buf[pos] = input[inOff + i]
                        bufferOffset = pos + 1
                        if (bufferOffset == buf.size) {
                            processBlock(buf, 0, output, resultLen)
                            // Keeps the trailing bytes that may hold the tag.
                            val current = buffer!!
                            // Copying macSize bytes from index 16 needs a buffer of at least 16 +
                            // macSize bytes. With macSize 16, every 32 bytes received releases one
                            // 16-byte block and keeps 16.
                            System.arraycopy(current, 16, current, 0, macSize)
                            bufferOffset = macSize
                            resultLen += 16
                        }
                    }
                }
                return resultLen
            }

            /**
             * Collects associated data from index 0 of input into 16-byte blocks and folds each
             * full block into aadHash. A shorter tail waits in aadBlock, and aadLength counts only
             * the complete blocks: 20 bytes leave aadLength 16 and aadBlockPos 4.
             */
            fun processAadBytes(input: ByteArray, len: Int) {
                checkStatus()
                for (i in 0 until len) {
                    val block = aadBlock!!
                    val pos = aadBlockPos
                    block[pos] = input[i]
                    aadBlockPos = pos + 1
                    if (aadBlockPos == 16) {
                        val s = aadHash!!
                        CryptoUtils.Gcm.xor(s, block)
                        multiplier!!.multiplyH(s)
                        aadBlockPos = 0
                        aadLength += 16L
                    }
                }
            }

        }

}
