/*
 * Fills the QR code details screen from a QR data response. The item's content JSON is parsed with
 * Gson into TRechargeDiscountData, which feeds the name, IBAN, fee and date views, the QR image
 * and the details click listener. The confirm listener depends only on the item's
 * qrcodeGenerationId. Each view comes from the fragment's QrCodeViewBinder and is skipped when
 * null, so without a binder the handler only hides the loader.
 */
package o

import app.AnalyticsEvent
import android.view.View
import com.google.gson.Gson
import it.albelor.base.controllers.LoaderController
import java.text.NumberFormat
import java.util.Locale

internal class MetadataQrDataHandler(private val fragment: ImageCaptureMetadataFragment) : (QrDataResponse) -> Unit {
    override fun invoke(qrDataResponse: QrDataResponse) {
        val qrcodeDataList = qrDataResponse.qrcodeDataList
        // The loader is hidden whatever the list; a null or empty list binds nothing.
        LoaderController.hideLoader()
        if (qrcodeDataList != null) {
            if (!qrcodeDataList.isEmpty()) {
                // Only the first item is read; any further items are ignored.
                val tRechargeQRDataResponseItem = qrcodeDataList[0]
                val qrCodeViewBinder = fragment.qrCodeViewBinder
                if (qrCodeViewBinder != null) {
                    val content = tRechargeQRDataResponseItem.content
                    // Null content leaves the discount data null, which skips every detail step
                    // below but still allows the confirm listener.
                    val tRechargeDiscountData: TRechargeDiscountData? =
                        if (content != null) Gson().fromJson(content, TRechargeDiscountData::class.java) else null
                    if (tRechargeDiscountData != null) {
                        val name = tRechargeDiscountData.name
                        if (name != null) {
                            val surname = tRechargeDiscountData.surname
                            if (surname != null) {
                                // The name is set only when both parts exist, joined by one space:
                                // name "A" and surname "B" give "A B".
                                val fullName = name + ' ' + surname
                                val nameText = qrCodeViewBinder.nameText
                                if (nameText != null) {
                                    nameText.text = fullName
                                }
                            }
                        }
                        val qrcodeTypeId = tRechargeQRDataResponseItem.qrcodeTypeId
                        // Any other type id, including null, takes the else branch, which builds
                        // the payload from the generation id.
                        if (qrcodeTypeId != null && qrcodeTypeId == 1) {
                            // IBAN QR code
                            val iban = tRechargeDiscountData.iban
                            // The IBAN container is made visible only when an IBAN exists;
                            // otherwise it keeps its layout visibility.
                            if (iban != null) {
                                val iBAN_CONTAINER = qrCodeViewBinder.IBAN_CONTAINER
                                if (iBAN_CONTAINER != null) {
                                    iBAN_CONTAINER.visibility = View.VISIBLE
                                }
                                val iBAN_NUMBER = qrCodeViewBinder.IBAN_NUMBER
                                if (iBAN_NUMBER != null) {
                                    iBAN_NUMBER.text = iban
                                }
                            }
                            val imageView = qrCodeViewBinder.qrImage
                            if (imageView != null) {
                                val payload = QrCodeViewBinder.payloadFor(tRechargeDiscountData)
                                if (payload != null) {
                                    val json = Gson().toJson(payload)
                                    // The QR text is the binder's IBAN prefix followed directly by
                                    // the payload's JSON, with no separator.
                                    QrCodeViewBinder.renderQrCode("${qrCodeViewBinder.ibanQrPrefix}$json", imageView)
                                }
                            }
                        } else {
                            val qrcodeGenerationId = tRechargeQRDataResponseItem.qrcodeGenerationId
                            val imageView2 = qrCodeViewBinder.qrImage
                            if (imageView2 != null) {
                                // The generation id may be null here and is passed on as is; a
                                // null payload leaves the image untouched.
                                val payload = QrCodeViewBinder.generationPayloadFor(qrcodeGenerationId, tRechargeDiscountData)
                                if (payload != null) {
                                    val json = Gson().toJson(payload)
                                    QrCodeViewBinder.renderQrCode("${qrCodeViewBinder.generationQrPrefix}$json", imageView2)
                                }
                            }
                        }
                        val fee = tRechargeDiscountData.fee
                        if (fee != null) {
                            val feeText = qrCodeViewBinder.feeText
                            if (feeText != null) {
                                // Formatted as Italian currency after conversion to Float and then
                                // Double, so 1.5 becomes "1,50 €".
                                val formattedFee = NumberFormat.getCurrencyInstance(Locale.ITALY).format(fee.toFloat().toDouble())
                                feeText.text = formattedFee
                            }
                        }
                        val operationDate = tRechargeDiscountData.operationDate
                        if (operationDate != null) {
                            val dateText = qrCodeViewBinder.dateText
                            if (dateText != null) {
                                val context = qrCodeViewBinder.context
                                // One pattern is an ISO-style timestamp with a literal 'Z', the
                                // other day/month/year; the result fills the string resource's
                                // placeholder.
                                val formattedDate = DateFormatter.format(operationDate, "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                dateText.text = context.getString(it.albelor.paymentsection.R.string.t_ricarica_details_commissions_at, formattedDate)
                            }
                        }
                        qrCodeViewBinder.bindDetails(tRechargeDiscountData)
                        val detailsView = qrCodeViewBinder.detailsView
                        if (detailsView != null) {
                            // The event is tracked whenever a response is bound and the details
                            // view exists, not when it is clicked.
                            RechargeHomeViewModel.current().value.analytics.track(AnalyticsEvent.T_RICARICA_MODIFICA_QR, HashMap())
                            val qrcodeTypeId2 = tRechargeQRDataResponseItem.qrcodeTypeId
                            // Without a type id, the details view gets no click listener.
                            if (qrcodeTypeId2 != null) {
                                detailsView.setOnClickListener(
                                    QrCodeViewBinder.DetailsClickListener(
                                        qrcodeTypeId2,
                                        tRechargeDiscountData,
                                        qrCodeViewBinder,
                                        tRechargeQRDataResponseItem
                                    )
                                )
                            }
                        }
                    }
                    // Runs even when the content did not parse, so confirming needs only the
                    // generation id.
                    val qrcodeGenerationId2 = tRechargeQRDataResponseItem.qrcodeGenerationId
                    if (qrcodeGenerationId2 != null) {
                        val confirmView = qrCodeViewBinder.confirmView
                        if (confirmView != null) {
                            confirmView.setOnClickListener(
                                QrCodeViewBinder.ConfirmClickListener(qrcodeGenerationId2, qrCodeViewBinder)
                            )
                        }
                    }
                }
            }
        }
    }
}
