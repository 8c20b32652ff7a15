/*
 * Handles SMS Retriever broadcasts. When a retrieved message arrives with a success status, it
 * strips the trailing app hash and keeps only the digits. A four-digit result is treated as a
 * one-time code and then reads the shared otpReceiver. Every other action or status is ignored.
 */
package com.ixmetor.albelor.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import o.VolumeInfo

class IxmetorSmsBroadcastReceiver : BroadcastReceiver() {

    companion object {
        @Deprecated("")
        private lateinit var otpReceiver: VolumeInfo.ResultReceiver
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent?.extras
            // The extras must carry a Status; if the extras or the status are missing, the
            // non-null cast throws.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            // Only SUCCESS is handled; other codes, such as a timeout, fall through with no
            // action.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    //Get SMS message contents
                    val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String

                    // Drops the last 11 characters, the app hash that SMS Retriever messages end
                    // with, so its characters stay out of the code; the message must be at least
                    // 11 characters long.
                    val onlyDigists = message.substring(0, (message.length - 11))
                    val onlyDigistsWithoutSPACE = onlyDigists.replace("\\D+".toRegex(), "")
                    var startIndex = 0
                    var endIndex = onlyDigistsWithoutSPACE.length - 1
                    var startFound = false

                    // Trims characters at or below the space code from both ends. startIndex
                    // advances to the first other character, then endIndex moves back from the
                    // last one. For "1234", both stop at once at 0 and 3. For an empty string,
                    // endIndex is -1, so the loop is skipped and the result is empty.
                    while (startIndex <= endIndex) {

                        val startIndexToCompare = if (!startFound) startIndex else endIndex
                        val matchCondition = onlyDigistsWithoutSPACE[startIndexToCompare].code <= ' '.code

                        if (!startFound) {
                            if (matchCondition) {
                                startIndex++
                            } else {
                                startFound = true
                            }
                        } else {
                            if (!matchCondition) {
                                break
                            } else {
                                endIndex--
                            }
                        }
                    }

                    var result =  onlyDigistsWithoutSPACE.subSequence(startIndex, endIndex + 1).toString()

                    if (result.length == 4) {
                        // Reading the receiver fails while none has been set
                        otpReceiver
                    }
                }
            }
        }
    }
}
