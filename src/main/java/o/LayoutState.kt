package o

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.albelor.base.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Tracks where the next item goes during a layout pass: the pixels still free to fill, the adapter
 * position to read next, and the directions used for filling and for stepping through items.
 */
class LayoutState {
    /** Пиксели, доступные для компоновки */
    var available = 0
    /** Текущая позиция на адаптере для компонования  */
    var currentPosition = 0
    /** Направление компоновки  */
    var layoutDirection = 0
    /** Направление обхода элементов  */
    var itemDirection = 0
    var isValid = true

    var startLine = 0
    var endLine = 0
    var infinite = false
    var recycle = false

    /** Проверяет, что текущая позиция лежит в пределах числа элементов состояния  */
    fun isInRange(store: ItemList.State): Boolean {
        return currentPosition in 0 until if (store.inPreLayout) store.previousItemCount - store.deletedInvisibleItemCount else store.itemCount
    }

    /**
     * Leaves out isValid, infinite and recycle, so those flags never appear in log output.
     */
    override fun toString(): String {
        return "LayoutState{" +
                "mAvailable=" + available +
                ", mCurrentPosition=" + currentPosition +
                ", mItemDirection=" + itemDirection +
                ", mLayoutDirection=" + layoutDirection +
                ", mStartLine=" + startLine +
                ", mEndLine=" + endLine +
                '}'
    }
}

/**
 * The match is exact and case-sensitive, so only these two literal keys return true.
 */
fun isKnownFlagKey(key: String): Boolean {
    return when(key) {
        "SHP_ALREDY_SEEN_FLAG", "SHP_FIRST_OPEN" -> true
        else -> false
    }
}

/**
 * Writes to the calling Activity's own preferences; any other Context returns silently without
 * writing.
 */
fun Context.writePreferenceProperty(key: String, value: Any) {
    val sharedPref = (this as? Activity)?.getPreferences(Context.MODE_PRIVATE) ?: return
    with (sharedPref.edit()) {
        // Only Boolean values are stored.
        if (value is Boolean) putBoolean(key, value)
        // commit is synchronous, and its result is ignored.
        commit()
    }
}

fun Context.dialNumber(numberToDial: String) {
    // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$numberToDial")
    startActivity(intent)
}

/**
 * A non-empty completeText first replaces the view's text. Each link span is attached only to the
 * first occurrence of its linkText. For example, in "Read terms here" the link "terms" spans 5 to
 * 10. Any exception is swallowed, so a failure leaves the view without the new spans.
 */
fun TextView.makeLinks(completeText: String, vararg links: LinkSpan) {
    try {
        if (!completeText.isNullOrEmpty()) text = completeText
        val spannableString = SpannableString(this.text)
        for (i in links.indices) {
            val clickableSpan = links[i]
            val link = clickableSpan.linkText
            val startIndexOfLink = this.text.toString().indexOf(link)
            if (startIndexOfLink + link.length <= text.length) {
                if (spannableString.isNullOrEmpty()) continue
                if (clickableSpan.linkText.isNullOrEmpty()) continue
                // indexOf returns -1 when the link text is absent, and such links are skipped.
                if (startIndexOfLink < 0) continue
                spannableString.setSpan(
                        clickableSpan, startIndexOfLink, startIndexOfLink + link.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        this.movementMethod = LinkMovementMethod.getInstance()
        // SPANNABLE keeps the spans live so LinkMovementMethod can dispatch taps to them.
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
        // A transparent highlight hides the tinted background a tapped span would otherwise show.
        this.highlightColor = Color.TRANSPARENT
    }catch (e: Exception){}
}

/**
 * Wraps the current text and makes the characters from start up to end clickable. The range must
 * fit inside the text, or setSpan throws.
 */
fun TextView.setupTextWithLink(start: Int, end: Int, onClick: (() -> Unit)?) {
    val text = SpannableString(this.text)
    text.setSpan(
        object : ClickableSpan() {
            // Each span is drawn underlined and bold, in the yellow_ed colour when a context is
            // available.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                context?.let {
                    ds.color =  ContextCompat.getColor(it, R.color.yellow_ed)
                }
                ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }

            override fun onClick(widget: View) {
                onClick?.invoke()
                // Cancels pending click and long-press events on the widget, so the tap is not
                // handled a second time as an ordinary view click.
                widget.cancelPendingInputEvents()
            }
        },
        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    setText(text)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

fun TextView.setHtmlText(textResource: Int) {
    val  original = this.context.getString(textResource)
    // The resource string is read as HTML, and its markup becomes spans.
    this.setText(original.toHtml(), TextView.BufferType.SPANNABLE)
}

fun String.toHtml(): Spanned {
    // From API 24 on, the platform parser runs in legacy mode. Older versions first pass the
    // string through HtmlTagHandler.prepareHtml, then give an HtmlTagHandler the tags the parser
    // does not know.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        val toHtml = HtmlTagHandler.prepareHtml(this)
        @Suppress("DEPRECATION")
        val spanTagHandler = HtmlTagHandler()
        @Suppress("DEPRECATION")
        Html.fromHtml(toHtml, null, spanTagHandler)
    }
}

fun View.expandView() {
    // Measures the view at the parent's exact width with unbounded height to find its natural
    // height. This throws if the parent is not a View.
    val parentView = (parent as View)
    val matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(
        parentView.width,
        View.MeasureSpec.EXACTLY
    )
    val wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(matchParentMeasureSpec, wrapContentMeasureSpec)
    val targetHeight = measuredHeight
    layoutParams.height = 0
    visibility = View.VISIBLE
    val a: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // Height grows linearly from 0. The last frame switches to WRAP_CONTENT, so later
            // content changes still resize the view.
            layoutParams.height = if (interpolatedTime == 1f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (targetHeight * interpolatedTime).toInt()
            }
            requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }
    // Expansion speed of 1dp/ms
    a.duration = (targetHeight / context.resources.displayMetrics.density).toInt().toLong()
    startAnimation(a)
}

fun View.collapseView() {
    // Starts from the last measured height, so the view must already have been measured.
    val initialHeight = measuredHeight
    val a: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                visibility = View.GONE
            } else {
                // For example, with an initial height of 200 and interpolatedTime 0.25, the height
                // becomes 150.
                layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                requestLayout()
            }
        }
    }

    // Collapse speed of 1dp/ms
    a.duration = (initialHeight / context.resources.displayMetrics.density).toLong()
    startAnimation(a)
}

fun String.getYearFromDateString(): Int {
    // parse throws ParseException when the start of the text does not match dd/MM/yyyy. For
    // example, "05/03/2021" returns 2021, and a null result returns 0.
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    val date = dateFormat.parse(this)
    return if (date != null) {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = date
        calendar.get(Calendar.YEAR)
    } else {
        0
    }
}

/**
 * Shows only the cut and copy items that are enabled by the flags.
 */
class ActionModeCallback(showCut: Boolean, showCopy: Boolean) :
    ActionMode.Callback {
    private var copyVisible = showCopy
    private var cutVisible = showCut

    override fun onCreateActionMode(
        mode: ActionMode,
        menu: Menu?
    ): Boolean {
        menu?.findItem(android.R.id.cut)?.isVisible = cutVisible
        menu?.findItem(android.R.id.copy)?.isVisible = copyVisible
        // Returning false when both items are hidden stops the action mode from starting at all.
        return cutVisible || copyVisible
    }

    override fun onPrepareActionMode(
        mode: ActionMode,
        menu: Menu?
    ): Boolean {
        // Returning false tells the system the menu was not changed.
        return false
    }

    override fun onActionItemClicked(
        mode: ActionMode,
        item: MenuItem
    ): Boolean {
        // Returning false leaves every item click unhandled here.
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {}
}
