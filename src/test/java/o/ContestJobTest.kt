package o

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: the contest check of a payment's transaction id at the backend gives the contest result. */
@RunWith(RobolectricTestRunner::class)
class ContestJobTest {

    private fun check(tid: String): ContestResult {
        var result: ContestResult? = null
        ContestService.requestCaptureRetry(tid, 1) { result = it }
        ExtrasBackend.await { result != null }
        return result!!
    }

    @Test
    fun aPaidTransactionTakesPartAndAnUnknownOneDoesNot() {
        ExtrasBackend.server
        ExtrasBackend.logIn()
        assertEquals(ContestResult.OK, check("TID80001"))
        assertEquals(ContestResult.KO, check("TID00000"))
    }
}
