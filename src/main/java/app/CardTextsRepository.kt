package app

import android.content.Context
import com.ixmetor.albelor.R

/** The card screen's texts, from the app's strings. */
object CardTextsRepository {
    @JvmStatic
    fun load(context: Context) = CardTexts(
        context.getString(R.string.card_management_balance_title),
        context.getString(R.string.card_management_card_title),
    )
}
