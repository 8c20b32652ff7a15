/*
 * Renders a transaction receipt as a stack of sections. onBindSection picks a binding by layout
 * id: header, contest banner, one of four data sections, or the footer. Each binding keeps only
 * the ReceiptRow items from the section's objects. Bindings share adapter state: the categories
 * binding stores the favorite views and isRechargeCategory, which footerBtn and the public
 * favorite methods read later. receiptSummary stores receiptType, which the header and error texts
 * compare against. Most view work goes through currentHolder(), so the holder being bound must be
 * current. Collapsible details add or clear their views only when a slide animation ends, through
 * SectionAnimationListener.
 */
package o

import app.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import it.albelor.base.R as BaseR
import it.albelor.pci.R as PciR

/**
 * isOffline and transaction are public vars, so the host can change them and rebind. When
 * errorMessage is not blank, it replaces the built-in failure text under the header message.
 */
class ReceiptAdapter(
    private val activity: Activity,
    private val receiptClickAdapterListener: ReceiptActionListener,
    var isOffline: Boolean,
    private val isFromDocList: Boolean,
    var transaction: TransactionResponse?,
    private val errorMessage: String?
) :
    BaseAdapter<View>() {

    /**
     * Starts as "unknown" and changes only in receiptSummary. If the extra data exists but has no
     * "receiptType" key, the value becomes the string "null", not "unknown".
     */
    private var receiptType: String = "unknown"
    /**
     * Any value other than OK sends the header to showTransactionError, hides the footer message
     * and swaps the category summary for the "not yet available" text.
     */
    var transactionStatus = TransactionStatus.OK
    /**
     * These favorite views stay null until the categories section is bound. Before that,
     * showFavoriteName and setFavoriteSaved change nothing.
     */
    private var deleteFavoriteLayout: ConstraintLayout? = null
    private var addFavoriteLayout: ConstraintLayout? = null
    private var favoriteNameTextView: TextView? = null
    private var deleteFromFavoriteTextView: TextView? = null
    /**
     * Assigned on every footer bind. setFavoriteSaved acts only once this is non-null.
     */
    var updateFavoriteButton: Button? = null
    /**
     * The footer's cancel button appears only when this is non-null and the payment details are
     * marked annullable.
     */
    var cancellationReference: String? = null
    /**
     * Set to true in the categories binding; nothing in this adapter sets it back to false. The
     * footer's recharge-repeat and favorite logic depend on it.
     */
    private var isRechargeCategory = false
    /**
     * The footer checks isShown on this view, so the footer result depends on the categories
     * binding having run and on this view actually being on screen.
     */
    var addToFavoriteNameTextView: TextView? = null

    /**
     * Rotates the arrow and hides the separator, which flips the header toggle to "collapse" next
     * time. Then it builds sections from the rows. Row 0's label titles the first section. Any
     * later row whose label equals its value closes the current section, adds it to group at once,
     * and opens a new one titled with that label. Every other row becomes a label/value line.
     * Example: [A], [x/1], [B/B], [y/2] gives section "A" with x:1 added now and section "B" with
     * y:2 added when the animation ends.
     */
    private fun expandDetails(inflater: LayoutInflater?, list: List<*>, group: ViewGroup, iv: View, imageView: ImageView) {
        startAnimation(imageView, PciR.anim.rotate_up)
        iv.visibility = View.INVISIBLE
        val offsetItemList: ArrayList<ReceiptRow> = ArrayList<ReceiptRow>()
        for (item in list) {
            if (item is ReceiptRow) {
                offsetItemList.add(item)
            }
        }
        // With no ReceiptRow, only the arrow and separator change and group stays as it was.
        if (offsetItemList.isNotEmpty()) {
            var sectionLayout = inflater?.inflate(R.layout.section_receipt_basic_section, null) as LinearLayout
            var payeeLinearLayout = sectionLayout.findViewById<LinearLayout>(R.id.provider_general_list)

            val sectionTitle = sectionLayout.findViewById<View>(R.id.field_general_section_label) as TextView
            sectionTitle.text = offsetItemList[0].label

            // Starts at 1 because row 0 only supplies the first section title.
            for (i in 1 until offsetItemList.size) {
                val item = offsetItemList[i]
                // A row whose label and value are equal acts as a heading, not as a data line.
                if (item.label == item.value) {
                    //add new section
                    group.addView(sectionLayout)
                    sectionLayout = inflater?.inflate(R.layout.section_receipt_basic_section, null) as LinearLayout

                    payeeLinearLayout = sectionLayout.findViewById(R.id.provider_general_list)

                    //add payee label
                    val sectionTitle = sectionLayout.findViewById<View>(R.id.field_general_section_label) as TextView
                    sectionTitle.text = item.label
                } else {
                    val row = inflater?.inflate(BaseR.layout.row_receipt_label_and_value, null)
                    val rowLabel = row?.findViewById<View>(BaseR.id.row_summary_model_label) as TextView
                    rowLabel.text = item.label
                    val rowValue = row.findViewById<View>(BaseR.id.row_summary_model_value) as TextView
                    rowValue.text = item.value
                    payeeLinearLayout.addView(row)
                }
            }

            // The last section is attached by the listener at animation end. If there is no
            // current holder or context, no animation starts and that section is never added.
            currentHolder()?.let {
                it.itemView.context?.let { context ->
                    val animation: Animation = AnimationUtils.loadAnimation(context, PciR.anim.slide_down)
                    animation.setAnimationListener(SectionAnimationListener(sectionLayout, group))
                    group.startAnimation(animation)
                }
            }
        }
    }

    /**
     * The slide-up listener gets a null section, so it clears every view from group when the
     * animation ends. The separator becomes visible at once, which makes the next header click
     * expand again.
     */
    private fun collapseDetails(group: ViewGroup, iv: View, imageView: ImageView) {
        startAnimation(imageView, PciR.anim.rotate_down)
        currentHolder()?.let {
            it.itemView.context?.let { context ->
                val animation = AnimationUtils.loadAnimation(context, PciR.anim.slide_up)
                animation.setAnimationListener(SectionAnimationListener(null, group))
                group.startAnimation(animation)
            }
        }

        iv.visibility = View.VISIBLE
    }

    /**
     * Data-section ids go to bindDataSection. Any other id falls through to bindFooter, which acts
     * only on the footer and orange-button layouts.
     */
    override fun onBindSection(holder: ViewHolder<View>, layoutId: Int, objects: List<*>) {
        when (layoutId) {
            R.layout.section_receipt_header -> {

                val tvMessage = holder.itemView.findViewById<TextView>(R.id.field_header_tv_message)
                val tvSubtitle = holder.itemView.findViewById<TextView>(R.id.field_header_tv_subtitle)
                // Both views are first made visible and then hidden again below unless
                // isFromDocList. The net effect is that header rows show only from the document
                // list, though addRows fills them in every case.
                holder.itemView.findViewById<View>(R.id.field_header_rows_wrapper).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.field_header_top_separator).visibility = View.VISIBLE
                val dataLinearLayout = holder[R.id.field_header_rows_wrapper] as LinearLayout
                addRows(dataLinearLayout, filterRows(objects), true)

                if (!isFromDocList) {
                    holder.itemView.findViewById<View>(R.id.field_header_top_separator).visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.field_header_rows_wrapper).visibility = View.GONE
                }
                // A "CANCELED" payment overrides both isOffline and transactionStatus. The message
                // turns grey, the alert icon is drawn above the text at fixed 70x61 bounds, and
                // the subtitle is hidden.
                if (transaction?.transactionPayment?.status != null && transaction?.transactionPayment?.status == "CANCELED") {
                    tvMessage.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.grey_7e))
                    val left = ContextCompat.getDrawable(holder.itemView.context, PciR.drawable.ic_alert_grey)
                    left?.setBounds(0, 0, 70, 61)

                    tvMessage.setCompoundDrawables(null, left, null, null)
                    tvMessage.text = "Il pagamento è stato annullato"
                    tvSubtitle.visibility = View.GONE
                } else {
                    // The string resource is chosen by isOffline and then by transactionStatus.
                    // For a non-OK status, showTransactionError styles both views and also returns
                    // the resource id that is set here. Example: online with OK gives
                    // summary_transaction_ok; offline with OK and receiptType "liberatoria" gives
                    // the liberatory offline text.
                    tvMessage.setText(
                        when (isOffline) {
                            true -> when (transactionStatus) {
                                TransactionStatus.OK -> {
                                    // receiptType holds whatever receiptSummary last read from the
                                    // extra data. Until then it is "unknown", so this branch needs
                                    // the categories summary to have been bound first.
                                    if (receiptType == "liberatoria") {
                                        R.string.summary_transaction_result_offline_liberatory_true
                                    } else {
                                        R.string.summary_transaction_result_offline
                                    }
                                }
                                else -> {
                                    showTransactionError(tvSubtitle, tvMessage)
                                }
                            }
                            else -> when (transactionStatus) {
                                TransactionStatus.OK -> R.string.summary_transaction_ok
                                else -> showTransactionError(tvSubtitle, tvMessage)
                            }
                        }
                    )
                }
            }
            ButtonSection.getLayoutId() -> {
                val button = currentHolder()?.itemView?.findViewById<Button>(PciR.id.button)
                button?.setOnClickListener { }
            }
            // Runs only when the holder has a context. LOADING only shows the overlay. ERROR and
            // PARTICIPATE log CONTEST_PRECONDITION with a result parameter and wire the button to
            // ContestClickListener. PLACEHOLDER hides the button. COMPLETED swaps the contest
            // layout for the result layout. Any other state leaves the views untouched.
            R.layout.section_contest_transaction -> {
                val contestManager = ContestManager.instance
                val contestInfo = ContestManager.getContestInfo()
                val contestImage = currentHolder()?.itemView?.findViewById<ImageView>(R.id.contest_transaction_image)
                val contestTitle = currentHolder()?.itemView?.findViewById<TextView>(R.id.contest_transaction_header_title)
                val contestButton = currentHolder()?.itemView?.findViewById<Button>(R.id.contest_transaction_btn)
                val bundle = Bundle()
                val context = currentHolder()?.itemView?.context
                if (context != null) {
                    when (contestManager.contestState) {
                        // showLoading posts the change to the main looper, so the overlay changes
                        // after this bind returns.
                        ContestState.LOADING -> showLoading(true)
                        ContestState.ERROR -> {
                            bundle.putString(AnalyticsParam.RESULT.toString(), AnalyticsResult.CONTEST_ERROR.toString())
                            AnalyticsManager.instance.tracker.logEvent(AnalyticsEvent.CONTEST_PRECONDITION, bundle)
                            showLoading(false)
                            contestImage?.setImageResource(R.drawable.diamante_contest_home_banner)
                            contestTitle?.setText(R.string.contest_header_error_text)
                            contestTitle?.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                            contestTitle?.setTextColor(ContextCompat.getColor(context, PciR.color.red))
                            contestButton?.text = "VAI AL CONCORSO"
                            contestButton?.let { it.setOnClickListener(ContestClickListener(context, this, it)) }
                        }
                        ContestState.PARTICIPATE -> {
                            bundle.putString(AnalyticsParam.RESULT.toString(), AnalyticsResult.SUCCESS.toString())
                            AnalyticsManager.instance.tracker.logEvent(AnalyticsEvent.CONTEST_PRECONDITION, bundle)
                            ScreenTracker.instance.trackScreen(TrackedScreen.CONCORSO_1_RIEPILOGO_PAGAMENTO, "")
                            showLoading(false)
                            contestImage?.setImageResource(R.drawable.diamante_contest_home_banner)
                            contestTitle?.setText(R.string.contest_transaction_header_title_placeholder)
                            contestButton?.text = "PARTECIPA"
                            contestButton?.let { it.setOnClickListener(ContestClickListener(context, this, it)) }
                        }
                        ContestState.PLACEHOLDER -> {
                            showLoading(false)
                            contestImage?.setImageResource(R.drawable.diamante_contest_home_placeholder_banner)
                            contestTitle?.setText(R.string.contest_header_placeholder_text)
                            contestButton?.visibility = View.GONE
                        }
                        ContestState.COMPLETED -> {
                            ScreenTracker.instance.trackScreen(TrackedScreen.CONCORSO_3_THANK_YOU_PAGE, "")
                            showLoading(false)
                            contestImage?.setImageResource(R.drawable.contest_header_completed)
                            val resultLayout = currentHolder()?.itemView?.findViewById<View>(R.id.layout_contest_transaction_result)
                            val contestLayout = currentHolder()?.itemView?.findViewById<View>(R.id.layout_contest_transaction)
                            val contestLogo = resultLayout?.findViewById<ImageView>(R.id.contest_logo)
                            val participatedTitle = resultLayout?.findViewById<TextView>(R.id.contest_transaction_participated_title)
                            val participatedDescription = resultLayout?.findViewById<TextView>(R.id.contest_transaction_participated_description)
                            contestLogo?.setImageResource(R.drawable.contest_logo)
                            participatedTitle?.text = "Hai partecipato al concorso"
                            participatedDescription?.text = "Continua ad utilizzare PagaFacile per i tuoi pagamenti e aumenta la possibilità di vincere!"
                            resultLayout?.visibility = View.VISIBLE
                            contestLayout?.visibility = View.GONE
                        }
                        else -> Unit
                    }
                }
            }
            // These four layouts share bindDataSection, which tells them apart again by the same
            // id.
            R.layout.section_receipt_provider_and_summary,
            R.layout.section_receipt_categories,
            R.layout.section_receipt_basic_section,
            R.layout.section_receipt_details_section -> bindDataSection(layoutId, objects)
            else -> bindFooter(layoutId, objects)
        }
    }

    /**
     * index is a layout id, not a position. Every branch works on the current holder, and nothing
     * is bound when there is none.
     */
    private fun bindDataSection(index: Int, iViewData: List<*>?) {
        currentHolder()?.let { holder ->
            when (index) {
                R.layout.section_receipt_categories -> {
                    // The favorite views are captured before the empty check, so they are set even
                    // when the section has no rows.
                    addFavoriteLayout = holder[R.id.add_recharge_to_fav_constraint_layout] as ConstraintLayout
                    deleteFavoriteLayout = holder[R.id.delete_recharge_to_fav_constraint_layout] as ConstraintLayout
                    addToFavoriteNameTextView = addFavoriteLayout?.findViewById(R.id.add_to_favorite_name_text_view)
                    deleteFromFavoriteTextView = deleteFavoriteLayout?.findViewById(R.id.delete_from_fav_text_view)
                    favoriteNameTextView = deleteFavoriteLayout?.findViewById(R.id.favorite_name_text_view)
                    val category = filterRows(iViewData)

                    // With no rows, only the summary text is bound. Icon, name, listeners and the
                    // delete button stay untouched.
                    if (category.isEmpty()) {
                        bindCategorySummary(holder)
                        return
                    }
                    // taglio and icono come from the labels of category rows 1 and 3. A label
                    // equal to the string "null" leaves them at 0; any other label must parse as
                    // an Int.
                    var taglio = 0
                    var icono = 0
                    val receiptCategory = holder[R.id.field_category_cl_wrapper] as ConstraintLayout
                    bindCategorySummary(holder)
                    // Canceled payments skip this whole block: no icon, no category name and no
                    // click listeners.
                    if (transaction?.transactionPayment?.status != "CANCELED") {
                        val categoryName: String? = transaction?.transactionDetails?.transactionCategoryAndExtraData?.categoryName
                        if (category.isNotEmpty() && category[1].label != "null") {
                            taglio = category[1].label!!.toInt()
                        }
                        if (category.isNotEmpty() && category[3].label != "null") {
                            icono = category[3].label!!.toInt()
                        }
                        var icon: Drawable? = null
                        // icono is used directly as a drawable resource id. It is loaded only when
                        // non-zero and row 3 has iconIsVisible set.
                        if (icono != 0 && category.isNotEmpty() && category[3].iconIsVisible) {
                            icon = ContextCompat.getDrawable(holder.itemView.context, icono)
                        }
                        icon?.let {
                            val imageView = receiptCategory.findViewById<ImageView>(R.id.field_category_iv_category)
                            imageView.setImageDrawable(icon)
                        }
                        val labelTextView = receiptCategory.findViewById<View>(R.id.field_category_category_label) as TextView
                        labelTextView.text = categoryName

                        // Matches "Ricariche" ignoring case, and only together with taglio equal
                        // to 9. A null category name compares as the empty string.
                        if ((categoryName ?: "").equals(
                                "Ricariche",
                                true
                            ) && taglio == 9
                        ) {
                            isRechargeCategory = true

                            val separator2 = holder[R.id.field_category_cl_wrapper].findViewById<View>(R.id.field_category_view_serparator2)
                            separator2.visibility = View.VISIBLE
                            val saveMessage = holder[R.id.field_category_cl_wrapper].findViewById<View>(R.id.field_category_save_message)
                            saveMessage.visibility = View.VISIBLE

                            // A null serviceId becomes the string "null" before the lookup.
                            val serviceDetail = ServiceCatalog.Instance.findService(
                                transaction?.transactionPaymentDetails?.serviceId.toString()
                            )
                            // Only the "cellulari" business area shows a favorite toggle. A
                            // phoneRecharge with no errorCode counts as already saved and shows
                            // the delete layout with its name. Otherwise the add layout is shown.
                            if (serviceDetail?.businessArea != null && serviceDetail.businessArea == "cellulari") {
                                if (transaction?.phoneRecharge != null && transaction?.phoneRecharge?.errorCode == null) {
                                    addFavoriteLayout?.visibility = View.GONE
                                    deleteFavoriteLayout?.visibility = View.VISIBLE
                                    favoriteNameTextView?.text = transaction?.phoneRecharge?.name ?: ""
                                } else {
                                    addFavoriteLayout?.visibility = View.VISIBLE
                                    deleteFavoriteLayout?.visibility = View.GONE
                                }
                                // The listener gets the clicked view plus the add layout, so the
                                // screen can act on the whole layout.
                                addToFavoriteNameTextView?.setOnClickListener { receiptClickAdapterListener.onItemClick(it, addFavoriteLayout) }
                                deleteFromFavoriteTextView?.setOnClickListener(ReceiptActionClickListener(this@ReceiptAdapter))
                            }
                        }
                        val iv_info = holder[R.id.field_category_iv_info] as ImageView
                        iv_info.setOnClickListener(CategoryInfoClickListener(this))

                        val modifyCat = receiptCategory.findViewById<View>(R.id.field_category_category_modify)
                        modifyCat.setOnClickListener(CategoryModifyClickListener(this, modifyCat, receiptCategory))
                        receiptCategory.findViewById<View>(R.id.field_category_delete).let {
                            // Deleting the transaction is offered only when the receipt was opened
                            // from the document list.
                            it.visibility = if (isFromDocList) View.VISIBLE else View.GONE
                            it.setOnClickListener(DeleteTransactionClickListener(this))
                        }
                        // spPaymTransId is treated as 0 when missing, so the modify control shows
                        // only for a positive id on a non-null transaction.
                        modifyCat.visibility =
                            if (transaction != null && (transaction?.transactionPayment?.spPaymTransId ?: 0) > 0)
                                View.VISIBLE
                            else
                                View.GONE
                    }
                }
                R.layout.section_receipt_provider_and_summary -> {

                    val payeeLinearLayout = holder[R.id.provider_summary_list] as LinearLayout
                    val items = filterRows(iViewData)
                    if (items.isEmpty()) {
                        return
                    }
                    // Only the first "partnerImgPath" row is handled. Its value is loaded into the
                    // partner image instead of being shown as text, and the row is removed.
                    // Breaking right after the removal keeps the loop from advancing over the
                    // changed list. The image is made visible only for a non-empty value, though
                    // loading is attempted either way.
                    for (imageDataObject in items) {
                        if (imageDataObject.label == "partnerImgPath") {
                            val partnerImage = holder.itemView.findViewById<ImageView>(R.id.field_summary_niv_partner)
                            if (imageDataObject.value != null && imageDataObject.value != "") {
                                partnerImage.visibility = View.VISIBLE
                            }
                            ImageUtils.loadImage(imageDataObject.value, partnerImage, 0)
                            items.remove(imageDataObject)
                            break
                        }
                    }
                    // If the image row was the only row, items is now empty and addRows returns
                    // without clearing the layout.
                    addRows(payeeLinearLayout, items, false)
                }
                R.layout.section_receipt_basic_section -> {
                    val context = holder.itemView.context
                    val payLinearLayout = holder[R.id.provider_general_list] as LinearLayout
                    // Clearing first keeps a rebind from duplicating rows. Because this runs
                    // before the empty check, an empty section ends up with no rows at all.
                    payLinearLayout.removeAllViews()
                    val generalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val offsetItemList: ArrayList<ReceiptRow> = ArrayList<ReceiptRow>()
                    for (item in filterRows(iViewData)) {
                        offsetItemList.add(item)
                    }

                    if (offsetItemList.isEmpty())
                        return
                    val generalLabelTextView = holder[R.id.field_general_section_label] as TextView
                    // Row 0 supplies only the title; its value is not shown. Rows 1 onward become
                    // label/value lines.
                    generalLabelTextView.text = offsetItemList[0].label
                    for (i in 1 until offsetItemList.size) {
                        val offsetItem = offsetItemList[i]
                        val row = generalInflater.inflate(BaseR.layout.row_receipt_label_and_value, null)
                        val rowLabel = row.findViewById<View>(BaseR.id.row_summary_model_label) as TextView
                        rowLabel.text = offsetItem.label
                        val rowValue = row.findViewById<View>(BaseR.id.row_summary_model_value) as TextView
                        rowValue.text = offsetItem.value
                        payLinearLayout.addView(row)
                    }
                }
                R.layout.section_receipt_details_section -> {
                    val context = holder.itemView.context
                    val detailsLinearLayoutBuilder = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val header = holder[R.id.constraintLayoutHeader] as ConstraintLayout
                    // Without a current holder, the header gets a listener that does nothing.
                    val headerListener = currentHolder()?.let { holder1 ->
                        val detailsSection = holder1[R.id.receipt_details_section] as ViewGroup
                        val details = holder1[R.id.details_separator]
                        val imageView = holder1[PciR.id.ivArrow] as ImageView

                        val expand = View.OnClickListener {
                            // the separator is hidden while the details are expanded
                            if (details.visibility == View.VISIBLE) {
                                // The raw objects are passed unfiltered; expandDetails keeps only
                                // the ReceiptRow items itself. A null list becomes empty, so only
                                // the arrow and separator change.
                                expandDetails(detailsLinearLayoutBuilder, iViewData ?: emptyList<Any?>(), detailsSection, details, imageView)
                            } else {
                                collapseDetails(detailsSection, details, imageView)
                            }
                        }
                        expand
                    } ?: View.OnClickListener {}
                    header.setOnClickListener(headerListener)
                }
                else -> Unit
            }
        }
    }

    /**
     * Any layout id other than these two is ignored.
     */
    private fun bindFooter(layoutId: Int, list: List<*>) {
        currentHolder()?.let { holder ->
            if (layoutId == R.layout.section_receipt_footer) {
                footerBtn(holder)
            } else if (layoutId == R.layout.section_receipt_orange_button) {
                // The first row's label becomes the button text. With no rows, the text from the
                // layout stays.
                val greenButtonValues = filterRows(list)
                val continueButton = holder[R.id.page_first_btn_continue] as Button
                if (greenButtonValues.isNotEmpty()) {
                    continueButton.text = greenButtonValues[0].label
                }
                continueButton.setOnClickListener(ReceiptActionClickListener(this@ReceiptAdapter))
                val cancelButton = holder[R.id.field_footer_btn_cancel] as Button
                // annullable must be exactly true; a null flag hides the button. The cancel click
                // is routed to the listener's onRefreshBalance.
                if (cancellationReference != null && transaction?.transactionPaymentDetails?.annullable == true) {
                    cancelButton.visibility = View.VISIBLE
                    cancelButton.setOnClickListener { receiptClickAdapterListener.onRefreshBalance() }
                } else {
                    cancelButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The back-home click clears the payment session before navigating home. The activity must be
     * a BaseActivity for navigation and a FragmentActivity for the reset.
     */
    private fun footerBtn(holder: ViewHolder<View>) {
        holder[R.id.field_footer_btn_backhome]?.setOnClickListener {
            resetPaymentSession()
            (activity as BaseActivity).goToHome()
        }

        // First pass: with no transaction, the message shows. From the document list, it is
        // hidden. Otherwise it is hidden only for a "CANCELED" payment. The block below may
        // overwrite this value.
        holder[R.id.field_footer_message_wrapper].visibility =
            if (transaction != null) {
                if (!isFromDocList) {
                    when (transaction?.transactionPayment?.status == "CANCELED") {
                        false -> View.VISIBLE
                        else -> View.GONE
                    }
                } else View.GONE
            } else View.VISIBLE

        if (transaction == null) {
            holder.itemView.findViewById<View>(R.id.field_footer_saved_message)?.visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.field_footer_iv_info)?.visibility = View.GONE
        } else {
            // Everything in this block runs only when the layout has a recharge-repeat button.
            holder.itemView.findViewById<Button>(R.id.field_footer_btn_recharge_repeat)?.let { rechargeRepeatBtn ->
                rechargeRepeatBtn.visibility = View.GONE
                // The repeat button needs a recharge category while online, plus either no payment
                // data or a productId other than 0.
                if (isRechargeCategory && !isOffline) {
                    if (transaction?.transactionPayment == null || transaction?.transactionPayment?.productId != 0) {
                        rechargeRepeatBtn.visibility = View.VISIBLE
                        rechargeRepeatBtn.setOnClickListener(ReceiptActionClickListener(this@ReceiptAdapter))
                    }
                }

                // This overwrites the first-pass value. From the document list the message is
                // always hidden; otherwise it is visible only for an OK status.
                holder[R.id.field_footer_message_wrapper].visibility =
                    if (!isFromDocList)
                        when (transactionStatus) {
                            TransactionStatus.OK -> View.VISIBLE
                            else -> View.GONE
                        }
                    else View.GONE
                // isShown is true only when the add-favorite name view and all its ancestors are
                // visible and attached. So the message gives way to a visible add-favorite option.
                if (isFromDocList || !isOffline) {
                    if (addToFavoriteNameTextView?.isShown == true) {
                        holder.itemView.findViewById<View>(R.id.field_footer_message_wrapper).visibility = View.GONE
                    }
                }
            }
        }

        (holder[R.id.field_footer_btn_doclist] as Button).let { doclistBtn ->
            if (isFromDocList) {
                // Opened from the document list, the button to return there is hidden. Otherwise
                // it routes to the shared action listener.
                doclistBtn.visibility = View.GONE
            } else {
                doclistBtn.setOnClickListener(ReceiptActionClickListener(this@ReceiptAdapter))
            }
        }

        // Looked up on every footer bind, so setFavoriteSaved always reads the latest footer's
        // button.
        updateFavoriteButton = holder.itemView.findViewById(R.id.field_footer_btn_update_favorite)

        // In both inner branches the update button ends up gone. When no saved recharge exists and
        // the service area is "cellulari", the add-favorite layout is shown instead and its click
        // is wired again.
        if (transaction != null && isRechargeCategory && !isOffline && addToFavoriteNameTextView?.isShown == true) {
            updateFavoriteButton?.visibility = View.VISIBLE
            if (transaction?.phoneRecharge != null && transaction?.phoneRecharge?.errorCode == null) {
                updateFavoriteButton?.visibility = View.GONE
            } else {
                updateFavoriteButton?.text = "Aggiungi ai preferiti"
                updateFavoriteButton?.visibility = View.GONE
                val serviceDetail = ServiceCatalog.Instance.findService(
                    transaction?.transactionPaymentDetails?.serviceId.toString()
                )
                if (serviceDetail != null && serviceDetail.businessArea == "cellulari" && addFavoriteLayout != null) {
                    addFavoriteLayout?.visibility = View.VISIBLE
                    addToFavoriteNameTextView?.setOnClickListener { receiptClickAdapterListener.onItemClick(it, addFavoriteLayout) }
                }
            }
        } else {
            updateFavoriteButton?.visibility = View.GONE
        }
    }

    /**
     * The animation is loaded with the current holder's context; without one, nothing happens.
     * Clearing the view's running animation before starting makes repeated toggles restart
     * cleanly.
     */
    private fun startAnimation(view: View?, animationId: Int) {
        currentHolder()?.itemView?.context?.let { context ->
            val animation: Animation? = AnimationUtils.loadAnimation(context, animationId)
            animation?.let {
                it.reset()
                if (view != null) {
                    view.clearAnimation()
                    view.startAnimation(it)
                }
            }
        }
    }

    /**
     * Switches to the saved state showing the given name. It has no visible effect before the
     * categories section has been bound.
     */
    fun showFavoriteName(name: String?) {
        addFavoriteLayout?.visibility = View.GONE
        deleteFavoriteLayout?.visibility = View.VISIBLE
        favoriteNameTextView?.text = name
    }

    /**
     * Acts only after a footer bind has set updateFavoriteButton and while transaction is
     * non-null. The flag then picks which of the two favorite layouts is visible.
     */
    fun setFavoriteSaved(isSaved: Boolean) {
        if (updateFavoriteButton != null && transaction != null) {
            if (isSaved) {
                addFavoriteLayout?.visibility = View.GONE
                deleteFavoriteLayout?.visibility = View.VISIBLE
            } else {
                addFavoriteLayout?.visibility = View.VISIBLE
                deleteFavoriteLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * An empty list returns before clearing, so any rows already in the layout stay. Each row
     * picks a layout: promo, all-black when allBlack is set, or the base row layout. Promo rows
     * get no text set.
     */
    private fun addRows(layout: LinearLayout, list: ArrayList<ReceiptRow>, allBlack: Boolean) {
        if (list.isEmpty()) {
            return
        }
        val inflater = layout.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layout.removeAllViews()
        for (`object` in list) {
            val viewToAdd = inflater.inflate(
                if (`object`.isPromo) R.layout.promo_layout
                else if (allBlack) R.layout.row_receipt_label_and_value_allblack
                else BaseR.layout.row_receipt_label_and_value,
                null
            )
            val label = `object`.label
            val tvLabel = viewToAdd.findViewById<TextView>(BaseR.id.row_summary_model_label)
            val tvValue = viewToAdd.findViewById<TextView>(BaseR.id.row_summary_model_value)
            // "Totale:" and "Nuovo TID" rows get a bold grey label and a bold 24sp value.
            if (label == "Totale:" || label == "Nuovo TID") {
                tvLabel.setTypeface(tvLabel.typeface, Typeface.BOLD)
                tvLabel.setTextColor(ContextCompat.getColor(viewToAdd.context, R.color.grey_4f))
                tvValue.textSize = 24f
                tvValue.setTypeface(tvValue.typeface, Typeface.BOLD)
            }
            if (!`object`.isPromo) {
                tvValue.text = `object`.value
                tvLabel.text = `object`.label
            }
            layout.addView(viewToAdd)
        }
    }

    /**
     * The first parameter receives the subtitle text and the second is the message being styled.
     * The method returns the KO string by default. When offline, receiptType "unknown" maps to the
     * offline failure string and any other type to the unknown-failure string. Without a holder or
     * context, the views stay unstyled and the KO id is returned.
     */
    private fun showTransactionError(dateTimeTextView: TextView, labelTextView: TextView): Int {
        var msgKey = R.string.summary_transaction_ko
        currentHolder()?.let { holder ->
            holder.itemView?.context?.let { context ->
                labelTextView.setTextColor(ContextCompat.getColor(context, PciR.color.red))

                val left = ContextCompat.getDrawable(context, R.drawable.ic_alert_transaction)
                labelTextView.setCompoundDrawablesWithIntrinsicBounds(null, left, null, null)
                val params = labelTextView.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = 0
                // A message made only of spaces or control characters counts as missing and falls
                // back to the built-in text.
                if (errorMessage != null && errorMessage.trim { it <= ' ' }.isNotEmpty()) {
                    dateTimeTextView.text = errorMessage
                } else {
                    dateTimeTextView.text = "La transazione non è andata a buon fine e\n il pagamento non è stato effettuato. Ti\n invitiamo a riprovare."
                }
                dateTimeTextView.visibility = View.VISIBLE
                if (isOffline) {
                    msgKey = when (receiptType) {
                        "unknown" -> R.string.summary_error_failed_transaction_offline
                        else -> R.string.summary_error_failed_transaction_unknown
                    }
                }
            }
        }
        return msgKey
    }

    /**
     * Returns a new list on every call, so callers can remove items freely. A null list gives an
     * empty list.
     */
    private fun filterRows(list: List<*>?): ArrayList<ReceiptRow> {
        val rows = ArrayList<ReceiptRow>()
        if (list == null) {
            return rows
        }
        for (item in list) {
            if (item is ReceiptRow) {
                rows.add(item)
            }
        }
        return rows
    }

    /**
     * The view is looked up now but updated later through a main-looper post. So the change always
     * lands after the caller returns, even on the main thread.
     */
    private fun showLoading(show: Boolean) {
        if (currentHolder() != null) {
            val loadingScreen = currentHolder()?.itemView?.findViewById<View>(PciR.id.loading_screen)
            Handler(Looper.getMainLooper()).post {
                loadingScreen?.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The activity must be a FragmentActivity, or this cast fails.
     */
    private fun resetPaymentSession() {
        PaymentSession.from(activity as FragmentActivity).clear()
    }

    /**
     * Applies the result of a details toggle only when the slide animation ends. A section is
     * appended on expand; a null section clears the whole group on collapse.
     */
    private class SectionAnimationListener(private val section: View?, private val group: ViewGroup) :
        Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            if (section != null) {
                group.addView(section)
            } else {
                group.removeAllViews()
            }
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Only the five-argument constructor is public. hashCode combines character, category and
     * label with the factor 31, so category and label must be non-null; items and value do not
     * affect the hash.
     */
    class CharacterEntry private constructor() {
        var items: List<EntryContent.Item>? = null
        private var character: Char = '\u0000'
        var value: Double = 0.0
        private var label: String? = null
        private var category: String? = null

        constructor(items: List<EntryContent.Item>?, character: Char, value: Double, label: String?, category: String?) : this() {
            this.items = items
            this.character = character
            this.value = value
            this.label = label
            this.category = category
        }

        override fun hashCode(): Int {
            var result = character.hashCode()
            result = 31 * result + category!!.hashCode()
            result = 31 * result + label!!.hashCode()
            return result
        }
    }

    /**
     * A canceled payment hides the category container and shows the refund text. Otherwise an OK
     * status calls receiptSummary, which also updates receiptType; any other status shows the "not
     * yet available" text.
     */
    private fun bindCategorySummary(genericViewHolder: ViewHolder<View>) {
        genericViewHolder.itemView.findViewById<TextView>(R.id.field_category_tv_label_summary).let { summary ->
            if (transaction?.transactionPayment?.status == "CANCELED") {
                genericViewHolder.itemView.findViewById<View>(R.id.category_container).visibility = View.GONE
                summary.text =
                    "Pertanto le sarà riaccreditato l'importo precedentemente pagato (i tempi di riaccredito dipendono dall'Emittente della sua Carta)."
            } else {
                when (transactionStatus) {
                    TransactionStatus.OK -> summary.text = receiptSummary()
                    else -> summary.text =
                        "La quietanza non è ancora disponibile. Per maggiori informazioni contattare il Servizio Clienti al n. 800.123.456."
                }
            }
        }
    }

    /** Reads the receipt type from the transaction extra data and returns the matching summary text. */
    private fun receiptSummary(): String {
        // When extraData is null, receiptType keeps its previous value. When the list exists but
        // has no "receiptType" entry, the null result becomes the string "null".
        val entries = transaction?.transactionDetails?.transactionCategoryAndExtraData?.extraData
        entries?.let {
            receiptType = it.firstOrNull { extraData ->
                extraData.key == "receiptType"
            }?.value?.asString.toString()
        }

        // Any other type, including "unknown" and "null", gives an empty summary.
        return when (receiptType) {
            "receipt" -> "La presente Quietanza costituisce attestazione di pagamento ed è liberatoria per l'utente."
            "disposizione" -> "A partire dal giorno successivo alla data di regolamento sopra riportata, potrà ottenere la Quietanza liberatoria del pagamento tramite l'app PagoApp."
            "ricariche" -> "Salva la tua ricarica come preferita selezionando l'apposita icona"
            else -> ""
        }
    }

    companion object {
        /** The activity of [binder], as its rows' click listeners read it. */
        @JvmStatic
        fun getActivity(binder: ReceiptAdapter): Activity = binder.activity

        /** The screen that [binder]'s clicks go to. */
        @JvmStatic
        fun getCallback(binder: ReceiptAdapter): ReceiptActionListener = binder.receiptClickAdapterListener

        /** Opens or closes [binder]'s payment details, as its details' toggle does. */
        @JvmStatic
        fun expandDetails(binder: ReceiptAdapter, inflater: LayoutInflater?, list: List<*>, group: ViewGroup, iv: View, imageView: ImageView) =
            binder.expandDetails(inflater, list, group, iv, imageView)

        /**
         * The counterpart of expandDetails above: runs the binder's collapse animation and clears
         * the details group.
         */
        @JvmStatic
        fun collapseDetails(binder: ReceiptAdapter, group: ViewGroup, iv: View, imageView: ImageView) = binder.collapseDetails(group, iv, imageView)
    }
}
