package o

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.base.BaseActivity
import com.ixmetor.albelor.getAsUser
import com.ixmetor.albelor.host
import com.ixmetor.albelor.loggedIn
import com.ixmetor.albelor.navController
import com.ixmetor.albelor.payWithPrepaidCard
import com.ixmetor.albelor.toReceipt
import com.ixmetor.albelor.rows
import com.ixmetor.albelor.rowsOf
import com.ixmetor.albelor.shownScreen
import com.ixmetor.albelor.tap
import com.ixmetor.albelor.tapRow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the app's start, home's search result "Ricarica telefonica" opens the fast charge screen. */
@RunWith(RobolectricTestRunner::class)
class FastChargeJobTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun aTopUpTakesAnOperatorAnAmountAndAContactsNumberToTheShops() {
        val run = fastCharge()
        val screen = run.host.findViewById<View>(R.id.fast_charge_operator_view)
        assertEquals(View.VISIBLE, screen.visibility)
        // a new top-up: paid in a shop or online, and a name to keep it among the favourites
        assertTrue(listOf(R.id.fast_charge_button_shop, R.id.fast_charge_button_online, R.id.fast_charge_preferite_name).all { run.host.findViewById<View>(it).isShown })
        // its header: the image, the title "Ricarica telefonica" with "Scopri di più", and the SIM icon
        assertEquals(listOf("Ricarica telefonica", "Scopri di più"), run.texts().filter { it == "Ricarica telefonica" || it == "Scopri di più" })
        assertTrue(listOf(R.id.fast_charge_image, R.id.fast_charge_ic_sim).all { run.host.findViewById<View>(it).isShown })
        // the operator: a phone partner of the backend's catalogue; then its amounts
        fillIn(run, "10", "3481234567")
        assertEquals("TeleMobile", run.host.findViewById<TextView>(R.id.fast_charge_operator).text.toString())
        run.host.findViewById<View>(R.id.fast_charge_button_shop).tap()
        run.settle(5)
        // the shops where the top-up is paid
        assertEquals(R.id.pointsTabFragment, run.navController.currentDestination?.id)
        // back on the top-up, its shops open a second time, and back leads to the top-up again
        run.host.onBackPressedDispatcher.onBackPressed()
        run.settle(5)
        run.host.findViewById<View>(R.id.fast_charge_button_shop).tap()
        run.settle(5)
        assertEquals(R.id.pointsTabFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Mappa", "Lista")))
        run.host.onBackPressedDispatcher.onBackPressed()
        run.settle(5)
        assertEquals(R.id.fastChargeFragment, run.navController.currentDestination?.id)
        assertEquals("3481234567", run.host.findViewById<TextView>(R.id.fast_charge_contact).text.toString())
    }

    @Test
    fun aMissingOrMalformedNumberIsRefusedOnTheForm() {
        val run = fastCharge()
        fillIn(run, "10")
        run.host.findViewById<View>(R.id.fast_charge_button_shop).tap()
        run.settle(2)
        // no number: the top-up's check asks for it under its field, and the screen stays
        assertEquals(R.id.fastChargeFragment, run.navController.currentDestination?.id)
        val contact = run.host.findViewById<FieldLayout>(R.id.fast_charge_contact_container)
        assertEquals("Compila il campo", contact.helperText.toString())
        // a malformed number: online and in a shop alike, the form tells it and marks the field; no next screen opens
        run.host.findViewById<TextView>(R.id.fast_charge_contact).text = "34812"
        for (button in listOf(R.id.fast_charge_button_online, R.id.fast_charge_button_shop)) {
            run.host.findViewById<View>(button).tap()
            run.settle(2)
            assertEquals(R.id.fastChargeFragment, run.navController.currentDestination?.id)
            assertTrue(run.texts().toString(), run.texts().contains("Il numero di telefono inserito non è valido"))
            assertEquals("Numero non valido", contact.error.toString())
            run.dialog!!.findViewById<View>(R.id.primary_button).tap()
            run.settle(1)
        }
        // a good number opens the shops; back, the refusal already closed is not told again
        run.host.findViewById<TextView>(R.id.fast_charge_contact).text = "3481234567"
        run.host.findViewById<View>(R.id.fast_charge_button_shop).tap()
        run.settle(5)
        assertEquals(R.id.pointsTabFragment, run.navController.currentDestination?.id)
        run.host.onBackPressedDispatcher.onBackPressed()
        run.settle(5)
        assertEquals(R.id.fastChargeFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.dialog == null)
        assertEquals(null, run.host.findViewById<FieldLayout>(R.id.fast_charge_contact_container).error?.toString())
    }

    /** Home's favourite "Mamma" (the backend keeps it): its summary pays it online, up to the payment methods with its amount. */
    @Test
    fun aFavouriteFromHomeIsPaidOnline() {
        val run = favourite()
        val texts = run.texts()
        assertTrue(texts.toString(), texts.contains("Mamma") && texts.contains("3481234567"))
        run.host.findViewById<View>(R.id.fast_charge_online_pay).tap()
        run.settle(5)
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
        assertEquals("Ricarica online", run.host.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // the backend's verified sale: the favourite's product, 10 euro
        assertEquals(10.0, PaymentViewModelProvider.get(run.host).billLiveData.value!!.paymentContainer!!.getAmount(), 0.001)
        // the header: the operator, the amount, its fee and the total
        assertEquals("TeleMobile 10,00 0,00 10,00", listOf(R.id.header_title, R.id.header_amount, R.id.header_fee, R.id.header_total)
            .joinToString(" ") { run.host.findViewById<TextView>(it).text })
        // back: the summary stays, its verified payment is not sent on again
        run.host.onBackPressed()
        run.settle(3)
        assertEquals(R.id.fastChargeSummaryFragment, run.navController.currentDestination?.id)
        // paid by the prepaid card: the receipt (under its rating popup) names the number topped up, the card is debited
        run.host.findViewById<View>(R.id.fast_charge_online_pay).tap()
        run.settle(5)
        run.payWithPrepaidCard().toReceipt()
        assertTrue(run.texts().toString(), run.texts().contains("3481234567"))
        assertEquals("240.00", run.getAsUser("vertical/ixmetor/wrapper/ncp/balance/1.0.0/5001").asJsonObject.get("availableBalance").asString)
    }

    /** "Modifica" on a favourite's summary: the top-up screen, filled with it; its new name is saved at the backend. */
    @Test
    fun aFavouriteIsRenamedFromItsSummary() {
        val run = favourite()
        run.host.findViewById<View>(R.id.fast_favorite_charge_summary_modify_image_view).tap()
        run.settle(3)
        assertEquals(R.id.fastChargeFragment, run.navController.currentDestination?.id)
        val name = run.host.findViewById<TextView>(R.id.fast_charge_preferite_name)
        assertEquals("Mamma", name.text.toString())
        // a malformed number: the backend's refusal is told in words, the screen stays
        val number = run.host.findViewById<TextView>(R.id.fast_charge_contact)
        number.text = "34812"
        run.host.findViewById<View>(R.id.fast_charge_button_modify_change).tap()
        run.settle(5)
        assertEquals(R.id.fastChargeFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().contains("Numero di telefono non valido"))
        run.dialog!!.findViewById<View>(R.id.primary_button).tap()
        number.text = "3481234567"
        name.text = "Mamma mia"
        run.host.findViewById<View>(R.id.fast_charge_button_modify_change).tap()
        run.settle(5)
        assertEquals(R.id.fastChargeSummaryFragment, run.navController.currentDestination?.id)
        val saved = run.getAsUser("vertical/acme/wrapper/favourites/1.0.0").asJsonArray.single().asJsonObject
        assertEquals("Mamma mia", saved.get("name").asString)
        assertEquals("2010", saved.get("productId").asString)
        // the saved favourite is paid online from its summary
        run.host.findViewById<View>(R.id.fast_charge_online_pay).tap()
        run.settle(5)
        assertEquals(R.id.paymentMethodsFragment, run.navController.currentDestination?.id)
    }

    /** "Elimina" on a favourite's summary, confirmed: the backend forgets it, home no longer lists it and says so under its name. */
    @Test
    fun aFavouriteIsDeletedFromItsSummary() {
        val run = favourite()
        run.host.findViewById<View>(R.id.fast_favorite_charge_summary_delete_text_view).tap()
        run.settle(2)
        run.dialog!!.findViewById<View>(R.id.confirm_action).tap()
        run.settle(5)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Mamma", "La ricarica è stata eliminata dai preferiti.")))
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
        assertEquals("[]", run.getAsUser("vertical/acme/wrapper/favourites/1.0.0").toString())
        assertTrue(run.rows(R.id.home_favorite_recharges).none { it.findViewById<TextView>(R.id.favorite_title).text == "MAMMA" })
    }

    /** A new top-up, TeleMobile 20,00 to a contact's mobile number, "Ricarica online": its summary, paid online as a favourite's; the receipt. */
    @Test
    fun aNewTopUpIsPaidOnline() {
        val run = fastCharge(logIn = true)
        fillIn(run, "20", "3481234567")
        run.host.findViewById<View>(R.id.fast_charge_button_online).tap()
        run.settle(3)
        assertEquals(R.id.fastChargeSummaryFragment, run.navController.currentDestination?.id)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("3481234567", "20,00")))
        run.host.findViewById<View>(R.id.fast_charge_online_pay).tap()
        run.settle(5)
        run.payWithPrepaidCard().toReceipt()
        // paid by the prepaid card: the receipt (under its rating popup) names the number topped up and its amount
        val receipt = run.texts().toString().replace('\u00a0', ' ')
        assertTrue(receipt, receipt.contains("Numero di telefono, 3481234567") && receipt.contains("Importo, 20,00 €"))
        // the receipt offers to keep the number: named "Casa", it is saved, and home lists it among the favourites
        fun onReceipt(id: Int) = rowsOf(run.shownScreen.findViewById(R.id.recycler_fragment_list), 20000).firstNotNullOf { it.findViewById<View>(id) }
        onReceipt(R.id.add_to_favorite_name_text_view).tap()
        run.settle(2)
        run.dialog!!.findViewById<TextView>(R.id.fast_charge_contact).text = "Casa"
        run.dialog!!.findViewById<View>(R.id.fast_charge_button_online).tap()
        run.settle(3)
        assertEquals("Casa", (onReceipt(R.id.favorite_name_text_view) as TextView).text.toString())
        onReceipt(R.id.field_footer_btn_backhome).tap()
        run.settle(5)
        assertTrue(run.rows(R.id.home_favorite_recharges).any { it.findViewById<TextView>(R.id.favorite_title).text == "CASA" })
    }

    /** Logged in, home's favourites: "Mamma" opens its summary. */
    private fun favourite(): AppRun {
        val run = loggedIn().also { run = it }
        run.rows(R.id.home_favorite_recharges).first { it.findViewById<TextView>(R.id.favorite_title).text == "MAMMA" }.tap()
        run.settle(3)
        assertEquals(R.id.fastChargeSummaryFragment, run.navController.currentDestination?.id)
        return run
    }

    /** The number: [number] of a contact of the phone's address book, through Android's contacts provider. */
    private fun pickContact(run: AppRun, number: String) {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(run.host.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        run.host.findViewById<View>(R.id.fast_charge_ic_contact).tap()
        val pick = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        shadowOf(run.host).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        run.settle(2)
        // two numbers: the contact's numbers screen, one picked
        val numbers = (run.host.supportFragmentManager.findFragmentByTag("popupNumber") as app.ContactPhoneNumberFragment).requireView()
        assertEquals("Mamma", numbers.findViewById<TextView>(R.id.contact_phone_name).text.toString())
        rowsOf(numbers.findViewById(R.id.contact_phones)).first { it.findViewById<TextView>(R.id.row_dialog_phone_number).text == number }.tap()
        run.settle(2)
        assertEquals(number, run.host.findViewById<TextView>(R.id.fast_charge_contact).text.toString())
    }

    /** The top-up's form: the operators' screen, its first (TeleMobile); the amount that starts with [amount]; a contact's [number] if given. */
    private fun fillIn(run: AppRun, amount: String, number: String? = null) {
        run.host.findViewById<View>(R.id.fast_charge_operator_view).tap()
        run.settle(2)
        assertEquals(R.id.selectOperatorFragment, run.navController.currentDestination?.id)
        run.host.findViewById<android.widget.ListView>(R.id.select_operator_list).tapRow(0)
        run.settle(3)
        assertEquals(R.id.fastChargeFragment, run.navController.currentDestination?.id)
        run.rows(R.id.fast_charge_value_charge).first { it.findViewById<TextView>(R.id.value_charge_label)?.text?.startsWith(amount) == true }
            .findViewById<View>(R.id.value_charge_label).tap()
        number?.let { pickContact(run, it) }
    }

    /** Home's search, its result "Ricarica telefonica". */
    private fun fastCharge(logIn: Boolean = false): AppRun {
        val run = (if (logIn) loggedIn() else AppRun().launch().settle()).also { run = it }
        val host = run.screen as BaseActivity
        host.findViewById<View>(R.id.home_search_box).tap()
        run.settle(5)
        val navHost = host.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val list = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<RecyclerView>(R.id.fragment_search_recycler)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.frequent_search_item_description).text.toString() == "Ricarica telefonica" }
        row.tap()
        run.settle(5)
        assertEquals(R.id.fastChargeFragment, navHost.navController.currentDestination?.id)
        return run
    }

    /** The phone's address book: one contact (id 7) with a mobile and a home number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString()))
                MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.TYPE, "data1")).apply {
                    addRow(arrayOf<Any>(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, "+39 348 123 4567"))
                    addRow(arrayOf<Any>(ContactsContract.CommonDataKinds.Phone.TYPE_HOME, "06 1234567"))
                }
            else MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)).apply { addRow(arrayOf<Any>("7", "Mamma")) }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
