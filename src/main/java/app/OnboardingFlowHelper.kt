/*
 * Drives the onboarding flow from server answers: handleResponse copies the session id and next
 * actions of each OnboardingSession into the session, takes the first next action, and either
 * opens the matching screen through OnboardingNavigator or starts a request whose answer comes
 * back into handleResponse. Failures go through handleError, which sends the FEA lock and
 * request-limit codes to the temporary block screen and shows a generic dialog for anything else.
 * The address step runs checkAddress, then observeResidenceData, which combines province data from
 * the view model with country and region data to build the residence address.
 * buildRecognitionRequest turns captured document images and the stored personal data into a JSON
 * body. Shared state is read from and written to SessionManager's current session.
 */
package app

import o.DialogHelper
import o.IconType
import o.ErrorDialogConfig
import android.app.Activity
import androidx.fragment.app.FragmentActivity as BaseActivity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.ixritia.doccapturesdk.exception.DocCaptureException
import it.ixritia.doccapturesdk.models.output.DocCaptureDocument
import it.ixritia.doccapturesdk.models.output.DocCaptureOutputObject
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

open class OnboardingFlowHelper(activity: BaseActivity, osVM: OnboardingViewModel, viewLifecycleOwner: LifecycleOwner) {

    /**
     * A new repository is made for each helper; only the START_FEA branch of handleResponse uses
     * it.
     */
    val feaRepository: FeaRepository = FeaRepository()
    var activity: BaseActivity = activity
    var osViewModel: OnboardingViewModel = osVM
    /**
     * Set by checkAddress with the municipality and civic number before the address request is
     * sent; null until checkAddress first runs.
     */
    internal var pendingAddress: PendingAddress? = null


    /**
     * Owner of the observers registered in observeResidenceData, so they are tied to that
     * lifecycle.
     */
    internal val viewLifecycleOwner: LifecycleOwner = viewLifecycleOwner



    /**
     * Holds the municipality and civic number of the address being checked; the no-argument form
     * leaves both null.
     */
    class PendingAddress(internal val municipality: String?, internal val civic: String?) {
        constructor() : this(null, null)
    }

    /**
     * Only a response whose result is exactly true moves the flow on; a false or null result goes
     * to handleError(null), which shows the generic error dialog. Only the first next action is
     * acted on; an empty or null list, or an action not listed below, leaves the screen as it is.
     */
    fun handleResponse(response: OnboardingSession) {
        if (response.result == true){
            // These writes are skipped when there is no session, but dispatch below still happens;
            // a null nextActions is stored as null.
            SessionManager.current().value.session?.sessionId = response.sessionId
            SessionManager.current().value.session?.nextActions = response.nextActions?.let { it } ?: run {
                null
            }

            val nextAction = response.nextActions?.let {
                val action = it.firstOrNull()
                action
            }

            nextAction?.let { action ->
                when (action) {
                    NextAction.INSERT_ANAGRAPHIC_DATA -> {
                        // Starts a request whose answer is handled by AnagraphicDataCallback,
                        // which is given this helper.
                        ApiRequestHelper.execute(ApiRequestHelper.current, activity as Activity, false,
                            true,
                            false,
                            AnagraphicDataCallback(this),
                            22
                        )
                    }
                    NextAction.SYNCH_PAYMENT_PRE_AUTHORIZATION -> {
                        OnboardingNavigator.current(activity).navigateTo(
                            OnboardingScreen.ONBOARDING_INFO_RECHARGE, ActivityNavigationListener(activity as Activity))
                    }
                    NextAction.CREATE_DIGITAL_ON_BOARDING -> {
                        OnboardingNavigator.current(activity).navigateTo(
                            OnboardingScreen.ONBOARDING_DISAMBIGUATION, ActivityNavigationListener(activity as Activity))
                    }
                    NextAction.NOTIFY_REMOTE_RECOGNITION_COMPLETED -> {
                        // With no preAuthSelectedCardPAN stored, the OCR instructions screen
                        // opens; with one, the card recharge success screen opens.
                        if (SessionManager.current().value.session?.preAuthSelectedCardPAN == null) {
                            OnboardingNavigator.current(activity).navigateTo(
                                OnboardingScreen.ONBOARDING_OCR_INSTRUCTIONS, ActivityNavigationListener(activity as Activity))
                        } else {
                            OnboardingNavigator.current(activity).navigateTo(
                                OnboardingScreen.ONBOARDING_CARD_RECHARGE_SUCCESS, ActivityNavigationListener(activity as Activity))
                        }
                    }
                    NextAction.NOTIFY_PRE_AUTHORIZATION_COMPLETED -> {
                        OnboardingNavigator.current(activity).navigateTo(
                            OnboardingScreen.ONBOARDING_RECHARGE, ActivityNavigationListener(activity as Activity))
                    }
                    NextAction.INSERT_DOMICILE_DATA -> {
                        OnboardingNavigator.current(activity).navigateTo(
                            OnboardingScreen.ONBOARDING_DELIVERY_ADDRESS, ActivityNavigationListener(activity as Activity))
                    }
                    NextAction.INSERT_SURVEY_DATA -> {
                        OnboardingNavigator.current(activity).navigateTo(
                            OnboardingScreen.ONBOARDING_SECTION_INCOME_INFORMATION, ActivityNavigationListener(activity as Activity))
                    }
                    NextAction.INITIALIZE_FEA -> {
                        OnboardingNavigator.current(activity).navigateTo(
                            OnboardingScreen.ONBOARDING_SECTION_TERMS_AND_CONDITIONS, ActivityNavigationListener(activity as Activity))
                    }
                    NextAction.CREATE_B5_PROCEDURE -> {
                        OnboardingNavigator.current(activity).navigateTo(
                            OnboardingScreen.ONBOARDING_VERIFY_IDENTITY, ActivityNavigationListener(activity as Activity))
                    }
                    NextAction.START_FEA -> {
                        // The user id goes through toInt and back to text, so it is sent in
                        // integer form; a null anywhere in the chain gives null.
                        val userId = SessionManager.current().value.userInfo?.userId?.toInt()?.toString()
                        val sessionId = response.sessionId
                        // The FEA request is only sent when both the user id and the session id are known
                        if (userId != null && sessionId != null) {
                            // On success, the returned signatures go into the first signature
                            // cluster, or into a new one-cluster list when there is none. Then the
                            // loader is hidden and the answer goes back into handleResponse, so
                            // its own next action picks the next screen.
                            feaRepository.current(userId, sessionId, { feavalidatedResponse: OnboardingSession ->
                                SessionManager.current().value.session?.feaSignaturePointsDataObject?.let { clusters ->
                                    clusters[0].signatures = feavalidatedResponse.signatures
                                }  ?: run {
                                    SessionManager.current().value.session?.feaSignaturePointsDataObject = arrayListOf(
                                        ClusterPoints(signatures = feavalidatedResponse.signatures)
                                    )
                                }

                                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                                handleResponse(feavalidatedResponse)
                            },{ errFEA: ApiError ->
                                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                                // Failures reach handleError, so FEA lock or limit codes lead to
                                // the temporary block screen.
                                handleError(errFEA)
                            })
                        }

                    }

                    NextAction.RESEND_FEA_OTP->{
                        // A locked FEA status opens the temporary block screen instead of the OTP
                        // screen; COMPLETE_FEA below makes the same choice.
                        if(response.feaStatusTdc == LISTSTATUS.LOCKED.value){
                            OnboardingNavigator.current(activity).navigateTo(
                                OnboardingScreen.ONBOARDING_TEMPORARY_BLOCK, ActivityNavigationListener(activity as Activity))
                        }else{
                            OnboardingNavigator.current(activity).navigateTo(
                                OnboardingScreen.ONBOARDING_SECTION_OTP, ActivityNavigationListener(activity as Activity))

                        }
                    }
                    NextAction.COMPLETE_FEA -> {
                        if(response.feaStatusTdc == LISTSTATUS.LOCKED.value){
                            OnboardingNavigator.current(activity).navigateTo(
                                OnboardingScreen.ONBOARDING_TEMPORARY_BLOCK, ActivityNavigationListener(activity as Activity))
                        }else{
                            OnboardingNavigator.current(activity).navigateTo(
                                OnboardingScreen.ONBOARDING_SECTION_OTP, ActivityNavigationListener(activity as Activity))
                        }
                    }
                    else -> {}
                }
            }
        }else{
            handleError(null)
        }

    }
    /**
     * Records the address being checked, builds the query and sends it; the answer goes to
     * AddressCheckCallback together with the query and onSuccess. All four inputs are non-null
     * here, so buildAddressQuery always returns a query on this path.
     */
    fun checkAddress(
        municipality: String,
        zipCode: String,
        address: String,
        civic: String,
        onSuccess: (AddressResponse) -> Unit
    ) {

        pendingAddress = PendingAddress(municipality, civic)

        buildAddressQuery(
            municipality,
            zipCode,
            address,
            civic
        )?.let {
            ApiRequestHelper.execute(ApiRequestHelper.current, activity as Activity, false,
                true,
                false,
                AddressCheckCallback(this, it, onSuccess),
                22
            )
        }
    }


    /**
     * Builds the residence address from the address check result and opens the data check screen,
     * or the KO address screen when a part is missing.
     */
    internal fun observeResidenceData(resultCheckAddress: AddressResponse) {

        // The session and its anagraphic data are read once, at call time; the observer later
        // writes into that same user object, or puts a new AnagraphicData on the session when
        // there was none.
        val sessionObject = SessionManager.current().value.session

        val user = sessionObject?.anagraphicDataObject
        // These mutable holders are shared between the provinces observer below and
        // ItemReceiver. Whichever observer fires later sees the values the other one
        // set.
        val province: Ref.ObjectRef<Province?> = Ref.ObjectRef()
        province.element = null
        val country: Ref.ObjectRef<Country?> = Ref.ObjectRef()
        country.element = null
        val regione: Ref.ObjectRef<Region?> = Ref.ObjectRef()
        regione.element = null

        osViewModel.current.provinces.observe(viewLifecycleOwner, Observer {
            // The province is the first one whose name matches the user's homeCity ignoring case,
            // e.g. "roma" matches "Roma"; no match leaves it null.
            province.element = it?.firstOrNull { province -> province.name.equals(SessionManager.current().value.userInfo?.homeCity, true) }

            val number = resultCheckAddress.address?.number
            val street = resultCheckAddress.address?.street
            val topoNimo = resultCheckAddress.address?.toponym
            val cap = resultCheckAddress.address?.zipCode

            // All three of country, region and province must be set; if this observer runs before
            // the location data has filled country and region, the KO address screen opens.
            if (country.element != null &&
                regione.element != null &&
                province.element != null
            ) {
                // Number, street, toponym and zip code come from the checked address, while
                // province, region and country come from the lookups.
                val visadress =  ResidenceAddress(
                    province.element,
                    regione.element,
                    number,
                    street,
                    country.element,
                    topoNimo,
                    cap
                )
                if (user != null) {
                    user.residenceAddress = visadress
                }else{
                    SessionManager.current().value.session?.anagraphicDataObject =  AnagraphicData(residenceAddress = visadress)
                }
                // Both branches hide the loader before navigating; the observer stays registered,
                // so each new provinces value repeats this choice and the navigation.
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                OnboardingNavigator.current(activity).navigateTo(
                    OnboardingScreen.ONBOARDING_DATA_CHECK, ActivityNavigationListener(activity as Activity))
            } else {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                OnboardingNavigator.current(activity).navigateTo(
                    OnboardingScreen.ONBOARDING_KO_ADDRESS, ActivityNavigationListener(activity as Activity))
            }
        })

        // ItemReceiver is given this helper and the country and region holders.
        osViewModel.locationData.load().observe(viewLifecycleOwner, o.ItemReceiver(this, country, regione))

    }

    /**
     * Undoes URL encoding, e.g. "De%20Luca" gives "De Luca", and a plus sign also becomes a space;
     * null input, or a malformed escape such as a lone percent sign, gives null.
     */
    private fun decodeText(text: String?): String?{
        return try{
            if(text != null){
                return URLDecoder.decode(text,"UTF-8")

            }
            return null
        }
        catch(t: Exception){
            null
        }
    }

    /**
     * Shows the error dialog with the generic title and description texts.
     */
    fun showGenericError(){
        DialogHelper.current((activity as Activity), ErrorDialogConfig(
            activity.getString(R.string.generic_error_title),
            activity.getString(R.string.os_generic_error_description),
            IconType.NONE, 0, 5))
    }

    // The names that the identity, terms and signature steps give these: a step's answer goes on
    // from its next action, a failure shows its error.
    fun onProcedureCreated(session: OnboardingSession) = handleResponse(session)

    fun initialize(session: OnboardingSession) = handleResponse(session)

    fun onProcedureFailed() = showGenericError()

    fun handleFailure(error: ApiError?) = handleError(error)

    /**
     * Hides the loader first, then shows the address error dialog; its dismissal is handled by
     * AddressErrorDismissListener.
     */
    internal fun current(){
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        DialogHelper.showDialog(activity as Activity,
            activity.getString(R.string.os_ko_address_title_error),
            activity.getString(R.string.os_ko_address_title_message),
            AddressErrorDismissListener)

    }

    /**
     * Both FEA codes, the request limit and the lock, lead to the temporary block screen; a null
     * error or any other code shows the generic error dialog.
     */
    open fun handleError(card: ApiError?) {
        when {
            (card?.code == FeaErrorCode.ERR_FEA_MAX_REQUESTED_NUMBER.value) -> {
                OnboardingNavigator.current(activity).navigateTo(
                    OnboardingScreen.ONBOARDING_TEMPORARY_BLOCK, ActivityNavigationListener(activity as Activity)
                )
            }

            card?.code == FeaErrorCode.ERR_FEA_LOCKED.value -> {
                OnboardingNavigator.current(activity).navigateTo(
                    OnboardingScreen.ONBOARDING_TEMPORARY_BLOCK, ActivityNavigationListener(activity as Activity)
                )
            }

            else -> {
                showGenericError()
            }
        }
    }

    @Throws(
        DocCaptureException::class,
        IOException::class
    )
    /**
     * Returns null when there is no session or no remoteRecognitionSessionId. Otherwise the
     * request always carries the identity, residence and contact fields, while the document part
     * depends on documentType; types not listed get no document part.
     */
    fun buildRecognitionRequest(
        documentObject: DocCaptureOutputObject,
        documentType: DocumentType
    ): JsonObject? {
        val apiRequest = RemoteRecognitionRequest()
        val session = SessionManager.current().value.session


        session?.remoteRecognitionSessionId?.let { externalId ->

            when (documentType) {

                DocumentType.FRONTE_RETRO,
                DocumentType.PATENTE_CRED -> {
                    // Two-sided documents are attached only when exactly two captures exist: the
                    // front file of the first and the back file of the second. With any other
                    // count, documentType, front and back stay unset, but the rest of the request
                    // is still built.
                    if (documentObject.docCaptureDocumentList.size == 2) {

                        val frontPictureImage = (documentObject.docCaptureDocumentList?.get(0) as DocCaptureDocument).getDocumentFileFront(activity as Context)
                        val backPictureImage = (documentObject.docCaptureDocumentList?.get(1) as DocCaptureDocument).getDocumentFileBack(activity as Context)

                        val frontPictureBase64 = FileEncoder.current(frontPictureImage)
                        val backPictureBase64 = FileEncoder.current(backPictureImage)

                        val frontTitle = (documentObject.docCaptureDocumentList?.get(0) as DocCaptureDocument).docCaptureDocType.titleName
                        val backTitle = (documentObject.docCaptureDocumentList?.get(1) as DocCaptureDocument).docCaptureDocType.titleName

                        val frontDocument = RecognitionDocument(title = frontTitle, encodedFileContent = frontPictureBase64)
                        val backDocument = RecognitionDocument(title = backTitle, encodedFileContent = backPictureBase64)

                        apiRequest.documentType = documentType

                        apiRequest.front = frontDocument
                        apiRequest.back = backDocument
                    }
                }

                DocumentType.CARTA_ID,
                DocumentType.PASSAPORTO,
                DocumentType.PERMESSO_SOGGIORNO-> {

                    // One-sided documents use only the front file of the first capture.
                    val frontPictureImage = (documentObject.docCaptureDocumentList[0] as DocCaptureDocument).getDocumentFileFront(activity as Context)
                    val frontPictureBase64 = FileEncoder.current(frontPictureImage)
                    val frontTitle = (documentObject.docCaptureDocumentList[0] as DocCaptureDocument).docCaptureDocType.titleName
                    val frontDocument = RecognitionDocument(title = frontTitle, encodedFileContent = frontPictureBase64)

                    apiRequest.documentType = documentType
                    apiRequest.front = frontDocument
                }

                else -> {}
            }

            val anagrapich = session?.anagraphicDataObject

            // The fiscal code is sent as the external identifier, with the fixed nation code IT
            // and type TIN.
            apiRequest.identifier = DocumentIdentifier(
                nationCode = "IT",
                idExternalTypeCode = "TIN",
                idExternal = anagrapich?.birth?.fiscalCode
            )

            apiRequest.externalId = externalId
            // Names are URL-decoded; a name that fails to decode is sent as null.
            apiRequest.firstName = decodeText(anagrapich?.birth?.name)
            apiRequest.lastName = decodeText(anagrapich?.birth?.surname)
            // Only an exact uppercase F or M maps to a gender; any other value, including
            // lowercase, leaves it null.
            apiRequest.gender = when (anagrapich?.birth?.gender) {
                "F" -> Gender.FEMALE
                "M" -> Gender.MALE
                else -> null
            }
            apiRequest.birthDate = anagrapich?.birth?.date
            apiRequest.birthCity = anagrapich?.birth?.city?.name
            apiRequest.birthProvince = anagrapich?.birth?.prov?.name
            apiRequest.birthCountry = anagrapich?.birth?.country?.name

            apiRequest.residenceAddress = anagrapich?.residenceAddress?.street
            apiRequest.residenceProvince = anagrapich?.residenceAddress?.prov?.name
            apiRequest.residenceCity = anagrapich?.residenceAddress?.city?.name
            apiRequest.residenceZipCode = anagrapich?.residenceAddress?.zipCode
            apiRequest.residenceCountry = anagrapich?.residenceAddress?.country?.name
            apiRequest.residenceNumber = anagrapich?.residenceAddress?.number
            apiRequest.residenceStreetType = anagrapich?.residenceAddress?.toponym?.name

            apiRequest.phoneNumber = SessionManager.current().value.userInfo?.msisdn
            apiRequest.email = SessionManager.current().value.userInfo?.email


            // Gson's default setup leaves null fields out, so fields not set above are absent from
            // the body; the text is parsed back into a JsonObject for the caller.
            val json = Gson().toJson(apiRequest)
            val jsonBody: JsonElement = JsonParser.parseString(json)
            return jsonBody as JsonObject
        }


        return null
    }

    companion object {

        /**
         * Returns null if any part is null. Each value is encoded with the plus sign turned into
         * %20, and street and number are joined with a comma; e.g. "San Marco", "30100", "Via
         * Roma", "5" gives ?city=San%20Marco&zipCode=30100&street=Via%20Roma,5.
         */
        @JvmStatic
        internal fun buildAddressQuery(city: String?, zipCode: String?, street: String?, number: String?): String? {
            if (city != null && zipCode != null && street != null && number != null) {
                return "?city=${encodeQueryValue(city)}&zipCode=${encodeQueryValue(zipCode)}&street=${encodeQueryValue(street)},${encodeQueryValue(number)}"
                    .replace(" ", "%20")
            }
            return null
        }

        // Percent-encodes a single query value so that characters such as '&' or '=' cannot alter the query
        private fun encodeQueryValue(value: String): String {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20")
        }

        /**
         * True only when the address number is not "0" and the result reports both city and street
         * name as exactly "OK". A missing result gives false, and a missing address passes the
         * number test. E.g. number "12" with street "ok" gives false, since case counts.
         */
        @JvmStatic
        internal fun isAddressValid(addressResponse: AddressResponse): Boolean{
            if (addressResponse.address?.number != "0"){
                addressResponse.result?.let {
                    if (it.city?.name.equals("OK", false) &&
                        it.street?.name.equals("OK", false)){
                        return true
                    }
                }
            }
            return false
        }
    }
}
