package ui

import android.app.Activity
import android.content.Context
import android.view.View
import o.Navigator
import o.Screen
import o.forActivity

/**
 * The card information page's buttons: the primary one asks for the new card (as the card screen's
 * new-card request does), the secondary one closes the page.
 */
class CardInfoClickHandler(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) = Navigator.forActivity(context as Activity).goToDynamicModule(Screen.ONBOARDING_PURCHASE_CARD)

    fun secondaryClickListener() = View.OnClickListener { Navigator.forActivity(context as Activity).navController.navigateUp() }
}
