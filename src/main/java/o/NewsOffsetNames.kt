package o

// Names that o/NewsBinder.kt, o/NewsClickListener.kt, o/OffsetObserver.kt, o/ItemListDeserializer.kt and o/InputFocusListener.kt call.

/** The news of the home screen, newest first. */
class NewsFeed(val list: List<app.NewsPromotion> = emptyList())

/** The home's news card (o/NewsBinder.kt): the newest news' title. */
class NewsCardView(context: android.content.Context, attrs: android.util.AttributeSet? = null) : android.widget.TextView(context, attrs)

fun HomeFragment.findViewById(id: Int): android.view.View? = view?.findViewById(id)

/** Shows the feed's newest news on the card; an empty feed hides it. */
fun HomeFragment.bindNewsCard(card: NewsCardView, feed: NewsFeed) {
    card.text = feed.list.firstOrNull()?.title
    card.visibility = if (feed.list.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
}

/** The movements list's scroll offset, which the list's [CardTransactionsFragment.offsetListener] is told. */
class ListOffset(val position: Int, val offset: Int)

fun interface OffsetListener {
    fun onOffsetChanged(offset: ListOffset)
}

/** The saved payment instruments, as the instruments' reply lists them. */
class PaymentInstrumentList : ArrayList<CreditCard>()

/** A card's brand check: the brand names compared as text. */
object BrandChecks {
    fun matches(brand: String?, other: String?, ignoreCase: Boolean) = brand.equals(other, ignoreCase)
}

/** A form whose fields are checked as they lose focus: [processor] checks the e-mail field's text. */
class ValidatedInputForm(val emailFieldTag: String) {
    var processor: InputProcessor? = null

    fun interface InputProcessor {
        fun process(text: String, fieldTag: String, isFinal: Boolean)
    }
}

/** The movements list, as its offset observer names it. */
typealias TransactionsFragment = CardTransactionsFragment
