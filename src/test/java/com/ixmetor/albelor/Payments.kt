package com.ixmetor.albelor

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lays [list] out on a phone-sized screen, so that its rows exist to be tapped. */
fun RecyclerView.layOut(): RecyclerView = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** Home's search box, then its result [label]. */
fun AppRun.openSearchResult(label: String): AppRun {
    host.findViewById<View>(R.id.home_search_box).tap()
    settle(5)
    val list = host.findViewById<RecyclerView>(R.id.fragment_search_recycler).layOut()
    (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.frequent_search_item_description).text.toString() == label }.tap()
    return settle(5)
}

/** Home's search result "Bollette" opens the scan screen, whose footer opens the typed postal bill form. */
fun AppRun.openPostalBillForm(): AppRun {
    openSearchResult("Bollette")
    host.findViewById<View>(R.id.manual_payment_button).tap()
    return settle(5)
}

/** On the postal bill form: the bill's number, account and amount typed, and sent to be verified. */
fun AppRun.typePostalBill(tid: String, ccp: String, amount: String): AppRun {
    host.findViewById<EditText>(R.id.manual_payment_tid).setText(tid)
    host.findViewById<EditText>(R.id.manual_payment_ccp).setText(ccp)
    host.findViewById<EditText>(R.id.manual_payment_amount).setText(amount)
    host.findViewById<View>(R.id.frag_manual_btn_prosegui).tap()
    return settle(5)
}

/** On the bill preview: "Prosegui" to the payment methods. */
fun AppRun.proceedToPaymentMethods(): AppRun {
    host.findViewById<View>(it.albelor.pci.R.id.bill_preview_btn_prosegui).tap()
    return settle(2)
}

/** On the payment methods: the first of the user's cards (the prepaid card) chosen and the payment confirmed. */
fun AppRun.payWithPrepaidCard(): AppRun {
    host.findViewById<RecyclerView>(R.id.recycler_fragment_list).getChildAt(0).tap()
    settle(2)
    host.findViewById<View>(R.id.select_card_continue).tap()
    return settle(10)
}

/** Past the rating popup that a paid payment offers (back): its receipt. */
fun AppRun.toReceipt(): AppRun {
    host.onBackPressed()
    settle(2)
    org.junit.Assert.assertEquals(R.id.receiptSummaryFragment, navController.currentDestination?.id)
    return this
}

/** From home, logged in: a postal bill of [amount] paid by the prepaid card, up to its receipt (under the rating popup it offers). */
fun AppRun.payPostalBill(amount: String): AppRun =
    openPostalBillForm().typePostalBill("123456789012345678", "1234567", amount).proceedToPaymentMethods().payWithPrepaidCard()
