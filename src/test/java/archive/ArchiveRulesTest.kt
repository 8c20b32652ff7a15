/*
 * Calls the deserializers and PartnerAdapter directly, with no app run or backend; the Robolectric
 * runner only supplies Android classes such as View. The payments helper feeds raw JSON to
 * TransactionArrayDeserializer, and the assertions pin down how fields, statuses, dates and
 * ordering come out.
 */
package archive

import android.view.View
import app.CategoryAmountDeserializer
import app.TransactionArrayDeserializer
import com.google.gson.JsonParser
import o.PartnerAdapter
import o.PartnerCardWithHeader
import o.PartnerClickListener
import o.TransactionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under the archive's list, its partner filter and the statistics: how the backend's answers are read. */
@RunWith(RobolectricTestRunner::class)
class ArchiveRulesTest {
    /**
     * The type and context arguments are null, so these calls rely on the deserializer not using
     * them.
     */
    private fun payments(json: String) = TransactionArrayDeserializer().deserialize(JsonParser.parseString(json), null, null)

    @Test
    fun paymentsAreReadWithTheirOutcomeAndDateInMilliseconds() {
        // The second entry carries only an id and a status that is not one of the known statuses.
        val read = payments("""[{"spPaymTransId":7,"categoryId":2,"amount":12.5,"transactionDate":1746100000,"status":"CANCELED","description":"Bolletta"},
            {"spPaymTransId":8,"status":"sent"}]""")
        assertEquals(TransactionStatus.CANCELED, read[0].status)
        // The backend's seconds become milliseconds: 1746100000 × 1000 = 1746100000000.
        assertEquals(1746100000000L, read[0].transactionDate)
        assertEquals(2, read[0].categoryId)
        assertEquals("Bolletta", read[0].transactionDescription)
        assertTrue(read[0].visible)
        // an outcome that the app doesn't know counts as not paid
        assertEquals(TransactionStatus.KO, read[1].status)
    }

    @Test
    fun anAnswerThatIsNoListGivesNoPayments() {
        // An object where an array is expected yields an empty list instead of an exception.
        assertEquals(0, payments("""{"error":"x"}""").size)
    }

    @Test
    fun categorySpendingIsOrderedByCategoryAndAMissingListGivesNone() {
        val read = CategoryAmountDeserializer().deserialize(JsonParser.parseString(
            """{"categories":[{"categoryId":3,"categoryName":"PA","amount":5,"percentAmount":20},{"categoryId":1,"categoryName":"Bollette","amount":20,"percentAmount":80}]}"""), null, null)
        // The input order is 3 then 1, and the output is sorted ascending by categoryId.
        assertEquals(listOf(1, 3), read.map { it.categoryId })
        // The integer 20 in the JSON is read as the Float 20f.
        assertEquals(20f, read[0].amount)
        // JSON without a "categories" key gives an empty list.
        assertEquals(0, CategoryAmountDeserializer().deserialize(JsonParser.parseString("""{"other":[]}"""), null, null).size)
    }

    @Test
    fun thePartnerListDropsEmptyHeadersAndShopPartnersWithoutBluetooth() {
        // The click listener does nothing, because only the visibility computation is under test.
        val adapter = PartnerAdapter(object : PartnerClickListener {
            override fun onPartnerClick(view: View, partner: PartnerCardWithHeader) {}
        })
        // Three headers (flag true) and two partners, placed in order: Bollette, Ricariche,
        // Tabaccheria ("ricevitoria"), TeleMobile ("app"), Enti.
        adapter.dataset.addAll(listOf(PartnerCardWithHeader("Bollette", true), PartnerCardWithHeader("Ricariche", true),
            PartnerCardWithHeader("Tabaccheria", false, "ricevitoria"), PartnerCardWithHeader("TeleMobile", false, "app"),
            PartnerCardWithHeader("Enti", true)))
        // a header with no partner under it goes, and so does a shop-only partner without bluetooth
        assertEquals(2, adapter.updateVisibleItems(false))
        // Ricariche is the first visible item; the hidden Bollette header reports -1.
        assertEquals(0, adapter.indexOfHeader("Ricariche"))
        assertEquals(-1, adapter.indexOfHeader("Bollette"))
        // With bluetooth on, Tabaccheria stays as well, so 3 items are visible.
        assertEquals(3, adapter.updateVisibleItems(true))
    }
}
