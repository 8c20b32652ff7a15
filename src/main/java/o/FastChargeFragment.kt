/*
 * Drives a phone top-up screen that runs in one of three modes: a new top-up, a partner's fixed
 * operator chosen by a service id argument, or editing a saved favourite. onViewCreated reads the
 * activity-scoped view models, sets the mode, fields and buttons, and builds the amount grid
 * through updateChargeOption into StageAdapter. Each amount tap and each online checkout rebuilds
 * a PhoneRecharge in FastChargeViewModel.recharge through updateRecharge. The shop and online
 * buttons check the form with RechargeValidator before navigating, and edit mode saves through
 * FavouritesService instead. currentRecharge lives in the companion, so all instances share it,
 * and onDestroy clears the view model but puts a just-saved favourite back.
 */
package o

import app.AnalyticsEvent
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Aggregation
import it.albelor.helpers.utils.KeyboardUtils as KeyboardHelper
import it.albelor.paymentsection.R
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class FastChargeFragment : BaseFragment() {
    /**
     * Used only once, for the LengthFilter on the favourite name field in onViewCreated, so
     * changing it later has no effect on that field.
     */
    private var maxNameLength: Int = 30
    /**
     * Empty means no partner. A non-blank value switches the screen to FROM_PARTNER and stops
     * refreshOptions from replacing chargeOption with the view model's partner.
     */
    private var serviceId: String = ""
    /**
     * The operator whose products fill the amount grid. It can come from the partner registry, the
     * view model's partner or recharge, the edited favourite, or an operator picked elsewhere that
     * onResume reads.
     */
    private var chargeOption: ChargeOption? = null
    /**
     * Filled by updateActions with the CELLULARI partners, then searched by refreshOptions for the
     * view model's partnerId.
     */
    private var chargeOptions: ArrayList<ChargeOption> = ArrayList()
    private var rootView: View? = null
    private var contactContainer: FieldLayout? = null
    private var contactField: TextInputEditText? = null
    private var findMoreLayout: View? = null
    private var operatorContainer: FieldLayout? = null
    private var operatorField: TextInputEditText? = null
    private var preferiteNameContainer: FieldLayout? = null
    private var preferiteName: EditText? = null
    private var stageAdapter: StageAdapter? = null
    /**
     * The product to keep selected across grid rebuilds. updateChargeOption clears it when the
     * operator name changes and reselects its amount otherwise.
     */
    private var selectedOption: Product? = null
    private var disclaimerHomeContainer: View? = null
    private var fastChargeImage: ImageView? = null
    private var disclaimerHome: TextView? = null
    private var simBackground: ImageView? = null
    private var infoIcon: ImageView? = null
    private var infoText: TextView? = null
    private var chargeTitleDetail: TextView? = null
    private var firstSeparatorText: TextView? = null
    private var operatorView: View? = null
    private var specialDescription: TextView? = null

    /** The special product's label, as the amounts' observer names it. */
    internal val specialRechargeText: TextView? get() = specialDescription
    private var secondSeparatorText: TextView? = null
    private var simIcon: ImageView? = null
    private var simLogo: ImageView? = null
    private var arrowsIcon: ImageView? = null
    private var heartIcon: ImageView? = null
    private var paymentViewModel: PaymentViewModel? = null
    private var fastChargeViewModel: FastChargeViewModel? = null
    private var operatorViewModel: OperatorViewModel? = null
    private var navigator: ScreenNavigator? = null
    private var action: ChargeAction? = null
    private var titleValue: TextView? = null
    private var modifyChangeButton: Button? = null
    private var shopButton: Button? = null
    private var onlineButton: Button? = null
    private var abortButton: Button? = null
    private var repository: SessionRepository? = null
    private var validator: RechargeValidator? = null
    /**
     * Set only when saveFavourite succeeds. onDestroy writes it back into the view model's
     * recharge after clearing it.
     */
    private var savedFavourite: PhoneRecharge? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept so that every findViewById in onViewCreated can go through this view rather than
        // the view parameter.
        rootView = inflater.inflate(R.layout.ps_fragment_fast_charge, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // Any value stored under "serviceId" is turned into a string; a missing key leaves it
            // empty.
            serviceId = arguments!!["serviceId"]?.toString() ?: ""
        }
        val context = activity
        if (context != null) {
            // All four view models come from the activity, so their state is shared with the other
            // payment screens. action is read here and may be replaced below.
            navigator = ViewModels.recharge(context)
            fastChargeViewModel = ViewModels.fastCharge(context)
            operatorViewModel = ViewModels.operator(context)
            action = fastChargeViewModel?.action?.value
            paymentViewModel = ViewModels.payment(context)
            // Every new UI state or payment data hides the loader that onShopClick and
            // saveFavourite show.
            paymentViewModel?.uiState?.observe(
                viewLifecycleOwner,
                Observer { LoaderController.hideLoader() })
            // The observer rereads the current value instead of using the emitted one. The let
            // skips the nulls that clearViewModelErrors writes, so clearing shows no dialog.
            paymentViewModel?.errorType?.observe(
                viewLifecycleOwner,
                Observer { paymentViewModel?.errorType?.value?.let { onPaymentError(it) } })
            paymentViewModel?.errorState?.observe(
                viewLifecycleOwner,
                Observer { paymentViewModel?.errorState?.value?.let { onPaymentError(it) } })
            paymentViewModel?.paymentData?.observe(
                viewLifecycleOwner,
                Observer { LoaderController.hideLoader() })
            repository = Repositories.session(context)
        }
        // A non-blank service id forces partner mode and looks up the partner's option. The lookup
        // may return null, and the FROM_PARTNER branch then skips the partner-specific setup.
        if (!serviceId.isBlank()) {
            action = ChargeAction.FROM_PARTNER
            fastChargeViewModel?.action?.value = action // held over the view model's NEW, which refreshOptions reads
            chargeOption = PartnerRegistry.Instance.findByServiceId(serviceId)
        }
        // The callback lives with the view lifecycle and turns back presses into navigateUp on the
        // navigation graph.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    NavHostFragment.findNavController(this@FastChargeFragment).navigateUp()
                }
            })
        disclaimerHomeContainer = rootView?.findViewById(R.id.fast_charge_disclaimer_home_container)
        fastChargeImage = rootView?.findViewById(R.id.fast_charge_image)
        findMoreLayout = rootView?.findViewById(R.id.findmore_layout)
        findMoreLayout?.setOnClickListener { v -> onFindMoreClick() }
        disclaimerHome = rootView?.findViewById(R.id.fast_charge_disclaimer_home)
        simBackground = rootView?.findViewById<ImageView?>(R.id.fast_charge_sim_background)
        simLogo = rootView?.findViewById<ImageView?>(R.id.fast_charge_sim_logo)
        infoIcon = rootView?.findViewById<ImageView?>(R.id.fast_charge_info)
        infoText = rootView?.findViewById<TextView?>(R.id.fast_charge_info_text)
        chargeTitleDetail = rootView?.findViewById(R.id.fast_charge_title_detail)
        operatorView = rootView?.findViewById<View?>(R.id.fast_charge_operator_view)
        specialDescription =
            rootView?.findViewById<TextView?>(R.id.fast_charge_value_charge_special_description)
        simIcon = rootView?.findViewById<ImageView?>(R.id.fast_charge_ic_sim)
        contactContainer = rootView?.findViewById(R.id.fast_charge_contact_container)
        operatorContainer = rootView?.findViewById(R.id.fast_charge_operator_container)
        operatorField = rootView?.findViewById(R.id.fast_charge_operator)
        arrowsIcon = rootView?.findViewById(R.id.fast_charge_arrows)
        contactField = rootView?.findViewById(R.id.fast_charge_contact)
        heartIcon = rootView?.findViewById<ImageView?>(R.id.fast_charge_ic_heart_small)
        preferiteName = rootView?.findViewById(R.id.fast_charge_preferite_name)
        // setFilters replaces any filters declared in the layout with just this length limit.
        preferiteName?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxNameLength)))
        preferiteNameContainer = rootView?.findViewById(R.id.fast_charge_preferite_name_container)
        titleValue = rootView?.findViewById(R.id.fast_charge_title_value)
        shopButton = rootView?.findViewById(R.id.fast_charge_button_shop)
        onlineButton = rootView?.findViewById(R.id.fast_charge_button_online)
        modifyChangeButton = rootView?.findViewById(R.id.fast_charge_button_modify_change)
        abortButton = rootView?.findViewById(R.id.fast_charge_button_online_modify_abort)
        rootView?.findViewById<View>(R.id.fast_charge_info_linear)
        firstSeparatorText = rootView?.findViewById(R.id.first_separator_text_between_buttons_in_modify)
        secondSeparatorText = rootView?.findViewById(R.id.second_separator_text_between_buttons_in_modify)
        // Focusing the number field removes the helper text that onPaymentError puts there when
        // the number is empty.
        contactField?.setOnFocusChangeListener { v, hasFocus -> onContactFocusChanged(hasFocus) }
        val contactIcon = rootView?.findViewById<ImageView?>(R.id.fast_charge_ic_contact)
        // Picking a contact is handed to ContactPickClickListener. onActivityResult acts only on
        // results with request code 1001.
        contactIcon?.setOnClickListener(app.ContactPickClickListener(this))
        activity?.let {
            AnalyticsManager.instance.firebaseTracker.trackScreen(it, ScreenName.RECHARGE_MANUAL.screenName)
        }
        // Order matters here. updateActions fills chargeOptions before refreshOptions searches
        // them, and refreshOptions sets action, currentRecharge and chargeOption before
        // updateChargeOption reads chargeOption. On a first view creation stageAdapter is still
        // null at this point, so this first updateChargeOption fills no list.
        updateActions()
        refreshOptions()
        updateChargeOption(chargeOption)
        // On each selection the special label is shown only for rechargeType "special" and hidden
        // otherwise. updateRecharge then stores a fresh recharge, so the view model follows every
        // tap.
        stageAdapter = StageAdapter(
            ArrayList<Product>(),
            { product: Product? ->
                specialDescription?.visibility =
                    if (product?.rechargeType == "special") View.VISIBLE else View.GONE
                specialDescription?.text = product?.name
                updateRecharge()
            })
        stageAdapter!!.refresh()
        // The grid is a single vertical column. selectedOption is cleared here; further down it is
        // restored from the view model's recharge when one exists.
        if (rootView != null && stageAdapter != null) {
            val gridView = rootView!!.getRootView()
                .findViewById<RecyclerView>(R.id.fast_charge_value_charge)
            gridView.setAdapter(stageAdapter)
            gridView.setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
            selectedOption = null
            stageAdapter?.refresh()
            gridView.getAdapter()?.notifyDataSetChanged()
        }
        // Each mode decides which views show. NEW shows the operator picker row and both checkout
        // buttons. FROM_PARTNER hides the operator picker and shows the partner's logo and
        // details. MODIFY swaps the checkout buttons for save and cancel.
        when (action) {
            ChargeAction.NEW -> {
                updateActions()
                fastChargeImage?.visibility = View.VISIBLE
                findMoreLayout?.visibility = View.VISIBLE
                disclaimerHomeContainer?.visibility = View.VISIBLE
                simIcon?.visibility = View.VISIBLE
                operatorContainer?.visibility = View.VISIBLE
                shopButton?.visibility = View.VISIBLE
                onlineButton?.visibility = View.VISIBLE
                secondSeparatorText?.visibility = View.GONE
            }

            ChargeAction.FROM_PARTNER -> {
                // Fills chargeOption from currentRecharge's product id only when it is still null
                // and a current recharge exists.
                loadChargeOptionFromRecharge()
                findMoreLayout?.visibility = View.GONE
                simBackground?.visibility = View.VISIBLE
                simLogo?.visibility = View.VISIBLE
                titleValue?.visibility = View.VISIBLE
                disclaimerHomeContainer?.visibility = View.VISIBLE
                shopButton?.visibility = View.VISIBLE
                onlineButton?.visibility = View.VISIBLE
                infoIcon?.visibility = View.VISIBLE
                infoText?.visibility = View.VISIBLE
                operatorView?.visibility = View.GONE
                operatorField?.visibility = View.GONE
                arrowsIcon?.visibility = View.GONE
                simIcon?.visibility = View.GONE
                secondSeparatorText?.visibility = View.GONE
                infoIcon?.setImageResource(R.drawable.ic_more_detail_fast_charge)
                infoText?.let { textView ->
                    val text = getString(R.string.show_details_underlined).uppercase(Locale.getDefault())
                    textView.setHtmlText(text)
                }
                infoText?.setOnClickListener { showPartnerDetails() }
                val option = chargeOption
                if (option != null) {
                    // A partner without a summary shows empty disclaimer text.
                    disclaimerHome?.text = HtmlFormatter.fromHtml(option.summary ?: "", null)
                    ImageLoader.loadWithPlaceholder(option.imagePath, simLogo, 0)
                    operatorField?.setText(option.name)
                    infoIcon?.setOnClickListener { showPartnerDetails() }
                }
                // This raw product list stays only until the final updateChargeOption call, which
                // rebuilds it with divider rows whenever chargeOption is non-null.
                val subProducts: List<Product> = chargeOption?.subProductList ?: ArrayList()
                stageAdapter?.setItems(subProducts)
                stageAdapter?.refresh()
            }

            ChargeAction.MODIFY -> {
                updateActions()
                loadChargeOptionFromRecharge()
                disclaimerHomeContainer?.visibility = View.GONE
                chargeTitleDetail?.visibility = View.GONE
                shopButton?.visibility = View.GONE
                onlineButton?.visibility = View.GONE
                modifyChangeButton?.visibility = View.VISIBLE
                abortButton?.visibility = View.VISIBLE
                heartIcon?.visibility = View.VISIBLE
                preferiteName?.visibility = View.VISIBLE
                preferiteNameContainer?.visibility = View.VISIBLE
                simIcon?.visibility = View.VISIBLE
                operatorContainer?.visibility = View.VISIBLE
                firstSeparatorText?.visibility = View.GONE
                secondSeparatorText?.visibility = View.VISIBLE
                modifyChangeButton?.setOnClickListener { saveFavourite() }
                abortButton?.setOnClickListener {
                    NavHostFragment.findNavController(this).navigateUp()
                }
                // Fills the form from the favourite being edited. A missing amount selects 0.0f.
                if (currentRecharge != null) {
                    preferiteName?.setText(currentRecharge?.name)
                    contactField?.setText(currentRecharge?.phoneNumber)
                    operatorField?.setText(currentRecharge?.partner?.name)
                    stageAdapter?.setItems(currentRecharge?.partner?.subProductList ?: ArrayList())
                    stageAdapter?.refresh()
                    stageAdapter?.selectAmount(currentRecharge?.amount ?: 0.0f)
                }
                // Rebuilds the list with dividers. selectedOption is null at this point, so no
                // earlier amount is reselected by this call.
                if (chargeOption != null && currentRecharge != null) {
                    updateChargeOption(chargeOption!!)
                }
            }

            else -> {
                fastChargeImage?.visibility = View.VISIBLE
            }
        }
        // Partner charges have a fixed operator; a modified favourite has no shop/online buttons.
        if (action != ChargeAction.FROM_PARTNER) {
            operatorView?.setOnClickListener { openOperatorSelection() }
        }
        if (action != ChargeAction.MODIFY) {
            shopButton?.setOnClickListener { onShopClick() }
            onlineButton?.setOnClickListener { updateRecharge(); toOnlineSummary() }
        }
        // A recharge already in the view model takes priority: its partner and product replace
        // chargeOption and selectedOption.
        if (fastChargeViewModel?.recharge?.value != null) {
            currentRecharge = fastChargeViewModel?.recharge?.value
            chargeOption = fastChargeViewModel?.recharge?.value?.partner
            selectedOption = fastChargeViewModel?.recharge?.value?.subProduct
            if (action != ChargeAction.MODIFY) {
                stageAdapter?.refresh()
            }
        }
        // Because selectedOption now holds the recharge's product, this rebuild reselects its
        // amount when the operator name matches. For example, recharge partner "A" and current
        // option "A" keep the amount, while "A" against "B" clears it.
        if (chargeOption != null) {
            updateChargeOption(chargeOption)
        }
    }

    override fun onDestroy() {
        // The view model is cleared first, then the saved favourite is written back, so the next
        // screen reads the saved version.
        fastChargeViewModel?.clear()
        // the favourite just saved stays the summary's top-up
        savedFavourite?.let { fastChargeViewModel?.recharge?.value = it }
        // The navigator is reset on leaving, except in edit mode or when no action was ever set.
        if (action != null && action != ChargeAction.MODIFY) {
            navigator?.reset()
        }
        // Clears the operator state so the next time the screen opens it starts with no operator
        // picked.
        operatorViewModel?.let {
            it.operators.value = null
            it.selectedOperator.value = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Picks up an operator chosen on another screen. updateChargeOption posts null to
        // selectedOperator, so the same choice is not applied again on the next resume.
        activity?.let {
            val paymentData = ViewModels.operator(it).selectedOperator.value
            if (paymentData != null) {
                updateChargeOption(paymentData)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns null, so this fragment supplies no dismiss listener.
     */
    override fun getOnDismissListener(): DialogInterface.OnDismissListener? = null

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // Acts only on a successful result with request code 1001 that carries data.
        if (reqCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val contactUri = data.getData()
            if (getActivity() != null && getActivity()!!.contentResolver != null) {
                val cursor =
                    getActivity()!!.contentResolver.query(contactUri!!, null, null, null, null)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val phones = ArrayList<String>()
                        // The id from the contact's first row selects that contact's phone rows in
                        // the second query.
                        val contactId: String =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                        var phoneCursor: Cursor? = null
                        if (getActivity() != null) {
                            phoneCursor = getActivity()!!.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                arrayOf(contactId), null
                            )
                        }
                        // readPhones returns numbers without duplicates. More than one number
                        // opens a dialog to choose one, exactly one fills the field directly, and
                        // none changes nothing.
                        val node: Aggregation<ContactPhone> = readPhones(phoneCursor!!, phones)
                        if (node.getChildren().size > 1) {
                            if (getActivity() != null) {
                                val fragmentManager: FragmentManager =
                                    getActivity()!!.getSupportFragmentManager()
                                val name: String =
                                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                                val listener = object : PhoneSelectionListener {
                                    override fun onPhoneSelected(number: String) {
                                        contactField?.setText(number)
                                    }
                                }
                                val args = Bundle()
                                args.putString("contactName", name)
                                // The whole aggregation is passed as a Serializable, and the
                                // contact's display name goes with it for the dialog.
                                args.putSerializable("phones", node)
                                val phoneDialog = PhoneNumberDialog()
                                phoneDialog.setArguments(args)
                                phoneDialog.listener = listener
                                phoneDialog.show(fragmentManager, "popupNumber")
                            }
                        } else if (node.getChildren().size == 1) {
                            val number = node.getChildren()[0].number
                            // Strips non-breaking spaces, "+39" and spaces again, although
                            // readPhones has already removed them.
                            contactField?.setText(
                                Regex("\u00a0").replace(number, "").replace("+39", "")
                                    .replace(Regex(" "), "")
                            )
                        }
                        // The phone cursor is closed once both branches are done, and the contact
                        // cursor after it.
                        phoneCursor.close()
                    }
                    cursor.close()
                }
            }
        }
    }

    /**
     * Maps validation errors to feedback. An empty number gets only helper text under the field. A
     * number that is filled but invalid gets an alert plus an error mark on the field. Every other
     * unlisted error shows the generic message.
     */
    override fun onPaymentError(error: ValidationError) {
        KeyboardHelper.hideKeyboard(view)
        when (error) {
            ValidationError.PHONE_NUMBER_NOT_VALID -> if (contactContainer?.editText?.text?.isEmpty()!!) {
                contactContainer?.helperText = getString(R.string.one_field_needed)
            } else {
                showDialog(
                    this,
                    getString(R.string.bottom_info_dark_alert_title),
                    getString(R.string.number_not_valid)
                )
                FieldValidator.showError(
                    contactContainer!!,
                    false,
                    getString(R.string.phone_not_valid)
                )
            }
            ValidationError.OPERATOR_EMPTY -> showDialog(
                this,
                getString(R.string.bottom_info_dark_alert_title),
                getString(R.string.one_field_needed)
            )
            ValidationError.AMOUNT_NOT_VALID -> showDialog(
                this,
                getString(R.string.bottom_info_dark_alert_title),
                getString(
                    R.string.value_charge_needed
                )
            )
            else -> showDialog(
                this,
                getString(R.string.bottom_info_dark_alert_title),
                getString(R.string.generic_error)
            )
        }
    }

    /**
     * Text is chosen in this order: a non-empty description, else a non-empty message, else the
     * generic error. For example, an empty description with message "Timeout" shows "Timeout".
     * Nothing is shown when the fragment is detached.
     */
    override fun onPaymentError(callback: ErrorInfo?) {
        if (getActivity() != null) {
            var description = getString(R.string.generic_error)
            val callbackDescription = callback?.description
            if (callback != null && callbackDescription != null && callbackDescription.isNotEmpty()) {
                description = callbackDescription.toString()
            } else if (callback != null) {
                val message = callback.message
                if (message != null && message.isNotEmpty()) {
                    description = message.toString()
                }
            }
            showDialog(
                this,
                getString(R.string.bottom_info_dark_alert_title),
                description
            )
        }
    }

    override fun clearViewModelErrors() {
        // The error observers skip these nulls, so clearing shows no dialog.
        paymentViewModel?.errorType?.value = null
        paymentViewModel?.errorState?.value = null
    }

    private fun onContactIconClick() {
        startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1001)
    }

    private fun onFindMoreClick() {
        // Opens the service web page through the navigation graph.
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_fastChargeFragment_to_serviceWebFragment)
    }

    private fun onContactFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            contactContainer?.helperText = null
        }
    }

    /**
     * A null option shows an alert with empty title and text.
     */
    private fun showPartnerDetails() {
        showDialog(this, chargeOption?.name ?: "", chargeOption?.summary ?: "")
    }

    private fun updateActions() {
        // A null registry result becomes an empty list.
        chargeOptions = ArrayList(PartnerRegistry.Instance.findByNetworkType(NetworkType.CELLULARI) ?: emptyList())
    }

    private fun refreshOptions() {
        // The partner is looked up from partnerId only when the view model has no partner yet, so
        // an existing partner is never replaced here.
        val partnerId = fastChargeViewModel?.partnerId?.value
        if (partnerId != null && partnerId.isNotEmpty()) {
            if (fastChargeViewModel?.partner?.value == null) {
                fastChargeViewModel?.partner?.value =
                    chargeOptions.firstOrNull { it.id == fastChargeViewModel?.partnerId?.value }
            }
        }
        fastChargeViewModel?.selection?.value
        // A non-null action from the view model wins over the one read earlier. In partner mode
        // both already hold FROM_PARTNER.
        if (fastChargeViewModel?.action?.value != null) {
            action = fastChargeViewModel?.action?.value
        }
        currentRecharge = fastChargeViewModel?.recharge?.value
        // With a service id, chargeOption keeps the registry's partner instead of the view
        // model's.
        if (serviceId.isBlank()) {
            chargeOption = fastChargeViewModel?.partner?.value
        }
    }

    private fun loadChargeOptionFromRecharge() {
        // Leaves an existing chargeOption untouched; the lookup runs only when there is a current
        // recharge.
        if (chargeOption == null) {
            if (currentRecharge != null) {
                chargeOption = PartnerRegistry.Instance.findByProductId(currentRecharge?.productId!!)
            }
        }
    }

    /**
     * Shows the products of the given operator and keeps the current amount selection
     * when the operator did not change.
     */
    private fun updateChargeOption(chargeOption: ChargeOption?) {
        // Hides the keyboard and the special label, and posts null to selectedOperator, before
        // doing anything else.
        KeyboardHelper.hideKeyboard(view)
        specialDescription?.visibility = View.GONE
        operatorViewModel?.selectedOperator?.postValue(null)
        // The names are compared before the assignment, so selectedOption survives a rebuild for
        // the same operator and is cleared when the operator changes.
        if (this.chargeOption?.name != chargeOption?.name) {
            selectedOption = null
        }
        this.chargeOption = chargeOption
        if (chargeOption != null) {
            // Builds the list as a divider header, then the standard products, then a second
            // divider and the special products only when there are any. Dividers are Products with
            // rechargeType "divider" and amount 0. For example, 3 standard and 1 special product
            // give 6 rows.
            val items = ArrayList<Product>()
            items.add(
                Product(
                    null, null, null, null, null, null,
                    getString(R.string.summary_recharge_label), 0.0f, null, "divider", null
                )
            )
            val standardProducts = chargeOption.filterNotSpecial()
            if (standardProducts != null) {
                items.addAll(standardProducts)
            }
            val specialProducts = chargeOption.filterSpecial()
            if (specialProducts != null && specialProducts.isNotEmpty()) {
                items.add(
                    Product(
                        null, null, null, null, null, null,
                        getString(R.string.fast_charge_dati_ricarica_special), 0.0f, null, "divider", null
                    )
                )
                items.addAll(specialProducts)
            }
            stageAdapter?.setItems(items)
            // Both sides are trimmed of spaces and control characters, and the field is rewritten
            // only when they differ, so an unchanged operator keeps the field's text as typed.
            val name = chargeOption.name?.trim { it <= ' ' }
            if (name != operatorField?.text.toString().trim { it <= ' ' }) {
                operatorField?.setText(chargeOption.name ?: "")
            }
            stageAdapter?.refresh()
            // A kept product has its amount reselected and, if special, its label shown. The
            // method then returns before the default selection below.
            val product = selectedOption
            if (product != null) {
                stageAdapter?.selectAmount(product.amount)
                if (product.rechargeType == "special") {
                    specialDescription?.visibility = View.VISIBLE
                    specialDescription?.text = product.name
                }
                return
            }
            // With nothing kept, the operator's first sub product is marked selected.
            val first = chargeOption.subProductList?.firstOrNull()
            if (first != null) {
                first.isSelected =
                    chargeOption.subProductList != null && chargeOption.subProductList?.get(0) != null
            }
        }
    }

    /**
     * Builds the view model's recharge from the grid selection and the form fields. It keeps
     * currentRecharge's chargeId so an edited favourite keeps its id. A missing product gives
     * service id 0 and amount 0.0f, and isOffline is always false here.
     */
    private fun updateRecharge() {
        val product = stageAdapter?.selectedCapture()
        fastChargeViewModel?.recharge?.value = PhoneRecharge(
            currentRecharge?.chargeId,
            chargeOption,
            product,
            product?.serviceId?.toInt() ?: 0,
            product?.amount ?: 0.0f,
            product?.productCode,
            preferiteName?.text.toString(),
            contactField?.text.toString(),
            false,
            product?.productId.toString()
        )
    }

    /**
     * "Ricarica online": the top-up that updateRecharge stored goes through the shop's check and,
     * valid, opens the summary that pays it online (as a favourite's, from home).
     */
    private fun toOnlineSummary() {
        // Without a stored recharge, nothing is checked or opened.
        val recharge = fastChargeViewModel?.recharge?.value ?: return
        // Any earlier error mark on the number field is removed before this check.
        FieldValidator.setError(contactContainer, true, null)
        // The validator sees the same keys as the shop check, but the values come from the stored
        // recharge rather than the fields.
        val fields = hashMapOf(ValidationError.FR_RECHARGE_TYPE to "fast_recharge", ValidationError.FR_PHONE_NUMBER to recharge.phoneNumber,
            ValidationError.FR_OPERATOR_NAME to recharge.partner?.name.orEmpty())
        validator = RechargeValidator(fields, null, recharge.partner, PaymentFeature.RECHARGE, paymentViewModel, repository, recharge.subProduct)
        if (validator?.validate() == true) {
            // Only a valid recharge is written back and the summary screen opened, with the
            // recharge online string as its argument.
            fastChargeViewModel?.update(recharge, false, false)
            Navigator.getInstance(requireActivity()).navigate(
                Screen.PAYMENT_SECTION_FAST_CHARGE_SUMMARY, null, arrayOf(getString(R.string.recharge_online)))
        }
    }

    private fun onShopClick() {
        KeyboardHelper.hideKeyboard(view)
        // Only this check's refusal marks the number: an earlier one's mark goes before it.
        FieldValidator.setError(contactContainer, true, null)
        val fields = HashMap<ValidationError, String>()
        // The field values are read from the containers' edit texts at the moment of the tap.
        fields[ValidationError.FR_RECHARGE_TYPE] = "fast_recharge"
        fields[ValidationError.FR_PHONE_NUMBER] = contactContainer?.editText?.text.toString()
        fields[ValidationError.FR_OPERATOR_NAME] = operatorContainer?.editText?.text.toString()
        val product = stageAdapter?.selectedCapture()
        val rechargeValidator = RechargeValidator(
            fields, null, chargeOption, PaymentFeature.RECHARGE, paymentViewModel, repository, product
        )
        validator = rechargeValidator
        // On success the grid selection becomes selectedOption, and the loader shows until
        // navigation starts.
        if (rechargeValidator.validate()) {
            selectedOption = stageAdapter?.selectedCapture()
            val hostActivity = activity
            if (hostActivity != null) {
                LoaderController.showLoader()
                // This copy has isOffline true and is the one handed to the navigator.
                // updateRecharge then stores a separate copy with isOffline false in the view
                // model.
                val recharge = PhoneRecharge(
                    currentRecharge?.chargeId,
                    chargeOption,
                    selectedOption,
                    selectedOption?.serviceId?.toInt() ?: 0,
                    selectedOption?.amount ?: 0.0f,
                    selectedOption?.productCode,
                    preferiteName?.text.toString(),
                    contactField?.text.toString(),
                    true,
                    selectedOption?.productId.toString()
                )
                updateRecharge()
                val favouriteName = preferiteName?.text
                // The favourite event is logged when a favourite name was typed. The next check
                // can also log it when the typed name is null or empty but the recharge's name is
                // not blank.
                if (favouriteName != null && favouriteName.isNotEmpty()) {
                    AnalyticsManager.instance.firebaseTracker
                        .logEvent(AnalyticsEvent.OFFLINE_RECHARGE_FAVORITE, Bundle())
                }
                val name = recharge.name
                if ((favouriteName == null || favouriteName.isEmpty()) && name != null && !name.isBlank()) {
                    AnalyticsManager.instance.firebaseTracker
                        .logEvent(AnalyticsEvent.OFFLINE_RECHARGE_FAVORITE, Bundle())
                }
                AnalyticsManager.instance.firebaseTracker
                    .logEvent(AnalyticsEvent.OFFLINE_RECHARGE_STARTED, Bundle())
                // For a logged-in user a favourite check runs first. Its success and failure
                // callbacks both hide the loader, start the recharge and open the shops, so the
                // check's outcome never blocks the flow.
                if (UserSession.instance.user != null) {
                    FavouritesService().checkFavourite(
                        UserSession.instance.user!!,
                        recharge.productId!!,
                        recharge.phoneNumber,
                        { _: PhoneRecharge ->
                            LoaderController.hideLoader()
                            navigator?.startRecharge(recharge, true, false)
                            ShopNavigator.from(hostActivity)
                                .openShops(getString(R.string.fast_charge_button_shop_title))
                        },
                        { _: NetworkError ->
                            LoaderController.hideLoader()
                            navigator?.startRecharge(recharge, true, false)
                            ShopNavigator.from(hostActivity)
                                .openShops(getString(R.string.fast_charge_button_shop_title))
                        })
                    return
                }
                // Without a user, the same steps run at once through the activity's recharge view
                // model.
                LoaderController.hideLoader()
                ViewModels.recharge(hostActivity).startRecharge(recharge, true, false)
                ShopNavigator.from(hostActivity)
                    .openShops(getString(R.string.fast_charge_button_shop_title))
            }
        }
    }

    /**
     * Saves the edited favourite. It falls back to currentRecharge's partner when no operator is
     * set and keeps the current offline flag, false when unknown.
     */
    private fun saveFavourite() {
        LoaderController.showLoader()
        selectedOption = stageAdapter?.selectedCapture()
        if (chargeOption == null) {
            chargeOption = currentRecharge?.partner
        }
        val recharge = PhoneRecharge(
            currentRecharge?.chargeId,
            chargeOption,
            selectedOption,
            selectedOption?.serviceId?.toInt() ?: 0,
            selectedOption?.amount ?: 0.0f,
            selectedOption?.productCode,
            preferiteName?.text.toString(),
            contactField?.text.toString(),
            currentRecharge?.isOffline ?: false,
            selectedOption?.productId.toString()
        )
        FavouritesService().saveFavourite(
            recharge,
            { saved: PhoneRecharge ->
                LoaderController.hideLoader()
                // On success the saved favourite is kept for onDestroy and the screen closes. On
                // failure the loader hides and an alert shows.
                savedFavourite = saved
                NavHostFragment.findNavController(this).navigateUp()
            },
            { error: NetworkError ->
                LoaderController.hideLoader()
                // errorMessage is used as the message when present, falling back to the error's
                // message.
                onPaymentError(ErrorInfo(error.code, error.errorMessage ?: error.message, error.errorDescription))
            })
    }

    private fun openOperatorSelection() {
        activity?.let {
            // The picker's listener sets only the operator field's text; chargeOption and the
            // amount grid stay as they are.
            OperatorPicker.show(it, false, false, false, object : OperatorSelectionListener {
                override fun onOperatorSelected(option: ChargeOption?) {
                    operatorContainer?.editText?.setText(option?.name)
                }
            })
        }
    }

    /**
     * Collects the distinct phone numbers of a contact, labelled by their phone type,
     * without the Italian prefix and without spaces.
     */
    private fun readPhones(cursor: Cursor, phones: ArrayList<String>): ContactPhoneNumberAggregator {
        // The caller's phones list serves as the set of numbers already seen, so duplicates that
        // only differed by prefix or spacing are added once.
        val text = ContactPhoneNumberAggregator()
        while (cursor.moveToNext()) {
            val accountType: String
            val idType =
                cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
            // Each phone type maps to an Italian label; unlisted types get "Contatto".
            when (idType) {
                ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> accountType = "Casa"
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> accountType = "Lavoro"
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> accountType = "Cellulare"
                ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> accountType = "Principale"
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> accountType =
                    "Cellulare Lavoro"

                else -> accountType = "Contatto"
            }
            // The column is read by the name "data1". For example, "+39 06 123" becomes "06123".
            val number = cursor.getString(cursor.getColumnIndex("data1"))
            val formatNumber = number.replace("+39", "", false)
                .replace(Regex(" "), "")
                .replace(Regex("\u00a0"), "")
            if (!phones.contains(formatNumber)) {
                phones.add(formatNumber)
                text.add(ContactPhone(accountType, formatNumber))
            }
        }
        return text
    }

    /**
     * Cipher text together with its authentication tag.
     */
    class CipherPayload {
        /**
         * The public constructor throws IllegalArgumentException when either array is null, naming
         * which one was missing.
         */
        lateinit var cipherText: ByteArray
        lateinit var authTag: ByteArray

        private constructor()

        constructor(ctText: ByteArray?, cAuth: ByteArray?) {
            if (ctText != null) {
                cipherText = ctText
            } else {
                throw IllegalArgumentException("The cipher text must not be null")
            }
            if (cAuth != null) {
                authTag = cAuth
            } else {
                throw IllegalArgumentException("The authentication tag must not be null")
            }
        }
    }

    companion object {
        /**
         * Being in the companion, this value is shared by every instance of the fragment and
         * outlives the view. refreshOptions overwrites it from the view model each time the view
         * is created.
         */
        private var currentRecharge: PhoneRecharge? = null
    }

    /** An alert with [title] and [message] over this screen. */
    private fun showDialog(fragment: FastChargeFragment, title: String, message: String) =
        fragment.showAlert(title, message, IconType.NONE)
}
