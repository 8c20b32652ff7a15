/*
 * Fills a landing screen from four API calls chained one after another, each started from the
 * previous call's success or failure callback. Constructing the binder shows the loader and
 * requests LANDING_CONTENT. That handler calls bindLandingAppContent, which calls bindLandingList,
 * which calls bindLandingConditions, the only step that hides the loader again. Every step writes
 * server HTML into views found on the held activity, hides a view when its text is null or empty
 * per TextFormatter.isEmptyText, and makes links tappable and tinted yellow_ed when the raw text
 * contains "href".
 */
package app


import o.TextFormatter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import it.albelor.base.controllers.LoaderController
import it.albelor.refund_section.R

/**
 * The activity must already hold every view id used below. Each callback looks views up with
 * findViewById and sets properties on the result directly, so a missing id fails at that call.
 */
class LandingContentBinder(val activity: Activity) {

    /**
     * Holds steps two to four of the chain. Each takes the binder rather than using this, and each
     * calls the step after it on both success and failure, so entering at any step runs the rest
     * of the chain.
     */
    companion object {
        /**
         * Last step: it shows the conditions text in tvLabel7 or hides that view. On both outcomes
         * it hides the loader shown in init, which ends the chain.
         */
        fun bindLandingConditions(act: LandingContentBinder) {
            ApiCaller().call(StepToApi.LANDING_CONDITIONS, { res: LandingConditionsResponse ->
                if (res.text != null && !TextFormatter.isEmptyText(res.text)) {
                    act.activity.findViewById<TextView>(R.id.tvLabel7).text =
                        HtmlConverter.fromHtml(TextFormatter.normalizeText(res.text), null)
                    // Link detection is a plain substring test on the raw text before HTML
                    // conversion. The LinkMovementMethod is what lets taps on converted anchors
                    // open them.
                    if (res.text.contains("href")) {
                        act.activity.findViewById<TextView>(R.id.tvLabel7).movementMethod =
                            LinkMovementMethod.getInstance()
                        act.activity.findViewById<TextView>(R.id.tvLabel7)
                            .setLinkTextColor(
                                ContextCompat.getColor(
                                    act.activity,
                                    R.color.yellow_ed
                                )
                            )
                    }
                } else
                    act.activity.findViewById<TextView>(R.id.tvLabel7).visibility = View.GONE
                // Pairs with LoaderController.showLoader in init, so the loader stays up through
                // all four requests.
                LoaderController.hideLoader()
            }, {
                act.activity.findViewById<TextView>(R.id.tvLabel7).visibility = View.GONE
                LoaderController.hideLoader()
            })
        }

        /**
         * With no session user the guest endpoint is used. Otherwise LANDING_LIST_LOGGED is used,
         * falling back to the guest endpoint where that value evaluates to null.
         */
        fun bindLandingList(act: LandingContentBinder) {
            val api = when (SessionState.instance.user) {
                null -> StepToApi.LANDING_LIST_GUEST
                else -> StepToApi.LANDING_LIST_LOGGED ?: StepToApi.LANDING_LIST_GUEST
            }
            // On success, fills tvLabel6 like the other texts, then appends one image-and-text row
            // per list entry to llInfoList.
            ApiCaller().call(api, { res: LandingListResponse ->
                if (res.testo != null && !TextFormatter.isEmptyText(res.testo)) {
                    act.activity.findViewById<TextView>(R.id.tvLabel6).text =
                        HtmlConverter.fromHtml(TextFormatter.normalizeText(res.testo), null)
                    if (res.testo.contains("href")) {
                        act.activity.findViewById<TextView>(R.id.tvLabel6).movementMethod =
                            LinkMovementMethod.getInstance()
                        act.activity.findViewById<TextView>(R.id.tvLabel6)
                            .setLinkTextColor(
                                ContextCompat.getColor(
                                    act.activity,
                                    R.color.yellow_ed
                                )
                            )
                    }
                } else
                    act.activity.findViewById<TextView>(R.id.tvLabel6).visibility = View.GONE

                // An empty list hides the whole container. llInfoList is never cleared here, so
                // each run of this step appends to any rows it already holds.
                if (res.list.isEmpty()) {
                    act.activity.findViewById<LinearLayout>(R.id.llInfoList).visibility =
                        View.GONE
                } else {

                    for (imageAndText in res.list) {

                        // Inflated with a null root, so the row's layout comes from the params
                        // passed to addView below.
                        val parent =
                            View.inflate(
                                act.activity,
                                R.layout.list_item_imageview_textview,
                                null
                            )

                        //IMMAGINE
                        ImageUrlProvider.loadIntoView(
                            EnvironmentConfig.getBaseUrl() + imageAndText.immagine,
                            parent.findViewById(R.id.ivImageHolder)
                        )

                        //TESTO
                        parent.findViewById<TextView>(R.id.tvLabel).text =
                            HtmlConverter.fromHtml(TextFormatter.normalizeText(imageAndText.descrizione), null)
                        // Row text is set without the null-or-empty check used for the screen
                        // labels, so an empty description gives a blank row rather than a hidden
                        // one.
                        if (imageAndText.descrizione.contains("href")) {
                            parent.findViewById<TextView>(R.id.tvLabel).movementMethod =
                                LinkMovementMethod.getInstance()
                            parent.findViewById<TextView>(R.id.tvLabel)
                                .setLinkTextColor(
                                    ContextCompat.getColor(
                                        act.activity,
                                        R.color.yellow_ed
                                    )
                                )
                        }

                        // Full width and content height: rows stack vertically at their natural
                        // height.
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(0, 0, 0, 0)
                        act.activity.findViewById<LinearLayout>(R.id.llInfoList)
                            .addView(parent, params)

                    }
                }

                // Reached after the list is built, whether or not it was empty, so the conditions
                // always load after the list.
                return@call bindLandingConditions(act)
            }, {
                // On failure both the intro label and the list container are hidden before the
                // chain moves on.
                act.activity.findViewById<TextView>(R.id.tvLabel6).visibility = View.GONE
                act.activity.findViewById<LinearLayout>(R.id.llInfoList).visibility = View.GONE

                return@call bindLandingConditions(act)
            })
        }

        /**
         * Third step: loads the two icons, three HTML texts, the app title and the Play Store
         * button, then continues to the list.
         */
        fun bindLandingAppContent(act: LandingContentBinder) {
            // Image paths are joined to EnvironmentConfig.getBaseUrl() by plain concatenation with
            // no separator added, here and in the other image loads.
            ApiCaller().call(StepToApi.LANDING_APP_CONTENT, { res: LandingAppContentResponse ->

                ImageUrlProvider.loadIntoView(
                    EnvironmentConfig.getBaseUrl() + res.icona,
                    act.activity.findViewById(R.id.ivPuntoVendita)
                )

                ImageUrlProvider.loadIntoView(
                    EnvironmentConfig.getBaseUrl() + res.icona_cell,
                    act.activity.findViewById(R.id.icMobile)
                )

                if (res.testo != null && !TextFormatter.isEmptyText(res.testo)) {
                    act.activity.findViewById<TextView>(R.id.tvLabel3).text =
                        HtmlConverter.fromHtml(TextFormatter.normalizeText(res.testo), null)
                    if (res.testo.contains("href")) {
                        act.activity.findViewById<TextView>(R.id.tvLabel3).movementMethod =
                            LinkMovementMethod.getInstance()
                        act.activity.findViewById<TextView>(R.id.tvLabel3)
                            .setLinkTextColor(
                                ContextCompat.getColor(
                                    act.activity,
                                    R.color.yellow_ed
                                )
                            )
                    }
                } else
                    act.activity.findViewById<TextView>(R.id.tvLabel3).visibility = View.GONE

                if (res.testo_punti_vendita != null && !TextFormatter.isEmptyText(res.testo_punti_vendita)) {
                    act.activity.findViewById<TextView>(R.id.tvLabel4).text =
                        HtmlConverter.fromHtml(TextFormatter.normalizeText(res.testo_punti_vendita), null)
                    if (res.testo_punti_vendita.contains("href")) {
                        act.activity.findViewById<TextView>(R.id.tvLabel4).movementMethod =
                            LinkMovementMethod.getInstance()
                        act.activity.findViewById<TextView>(R.id.tvLabel4)
                            .setLinkTextColor(
                                ContextCompat.getColor(
                                    act.activity,
                                    R.color.yellow_ed
                                )
                            )
                    }
                } else act.activity.findViewById<TextView>(R.id.tvLabel4).visibility = View.GONE

                // A whitespace-only title counts as absent here. This check uses the standard
                // blank test rather than TextFormatter.isEmptyText, and no link handling is
                // applied to the title.
                if (res.titolo_app != null && res.titolo_app.isNotEmpty() && !res.titolo_app.isBlank())
                    act.activity.findViewById<TextView>(R.id.tvDownload).text =
                        HtmlConverter.fromHtml(TextFormatter.normalizeText(res.titolo_app), null)
                else
                    act.activity.findViewById<TextView>(R.id.tvDownload).visibility = View.GONE

                // The button is hidden when the link is null or empty. Otherwise a click builds an
                // ACTION_VIEW intent from link_android at that moment and starts it from the
                // activity.
                if (res.link_android != null) {
                    if (TextFormatter.isEmptyText(res.link_android)) {
                        act.activity.findViewById<ImageView>(R.id.ivPlaystore).visibility = View.GONE
                    } else
                        act.activity.findViewById<ImageView>(R.id.ivPlaystore)
                            .setOnClickListener {
                                act.activity.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(res.link_android)
                                    )
                                )
                            }
                } else
                    act.activity.findViewById<ImageView>(R.id.ivPlaystore).visibility = View.GONE

                // Missing info text hides both the info icon and its label, so the icon is not
                // left without text.
                if (res.info != null && !TextFormatter.isEmptyText(res.info)) {
                    act.activity.findViewById<TextView>(R.id.tvLabel5).text =
                        HtmlConverter.fromHtml(TextFormatter.normalizeText(res.info), null)
                    if (res.info.contains("href")) {
                        act.activity.findViewById<TextView>(R.id.tvLabel5).movementMethod =
                            LinkMovementMethod.getInstance()
                        act.activity.findViewById<TextView>(R.id.tvLabel5)
                            .setLinkTextColor(
                                ContextCompat.getColor(
                                    act.activity,
                                    R.color.yellow_ed
                                )
                            )
                    }
                } else {
                    act.activity.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    act.activity.findViewById<TextView>(R.id.tvLabel5).visibility = View.GONE
                }

                return@call bindLandingList(act)
            }, {
                // On failure only the Play Store button is hidden; the other views touched by this
                // step keep their layout defaults.
                act.activity.findViewById<ImageView>(R.id.ivPlaystore).visibility = View.GONE

                return@call bindLandingList(act)
            })
        }
    }

    var textFormatter = TextFormatter()

    /**
     * Runs the first request as soon as the binder is constructed, so creating it starts the whole
     * chain.
     */
    init {
        LoaderController.showLoader()
        // On success, fills the card text, the logo and the tvLabel2 text, and adds one text row
        // per list entry to lvB5Info.
        ApiCaller().call(StepToApi.LANDING_CONTENT, { res: LandingContentResponse ->

            if (res.testo_carta != null && !TextFormatter.isEmptyText(res.testo_carta)) {
                activity.findViewById<TextView>(R.id.tvLabel1).text =
                    HtmlConverter.fromHtml(TextFormatter.normalizeText(res.testo_carta), null)
                if (res.testo_carta.contains("href")) {
                    activity.findViewById<TextView>(R.id.tvLabel1).movementMethod =
                        LinkMovementMethod.getInstance()
                    activity.findViewById<TextView>(R.id.tvLabel1)
                        .setLinkTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.yellow_ed
                            )
                        )
                }
            } else
                activity.findViewById<TextView>(R.id.tvLabel1).visibility = View.GONE

            // The logo loads on every successful response, with no check on immagine_carta.
            ImageUrlProvider.loadIntoView(
                EnvironmentConfig.getBaseUrl() + res.immagine_carta,
                activity.findViewById(R.id.ivLogo)
            )

            // An empty list hides lvB5Info. A list holding only nulls leaves it visible but with
            // no rows added.
            if (res.list.isEmpty()) {
                activity.findViewById<LinearLayout>(R.id.lvB5Info).visibility = View.GONE
            } else {
                // Example: for the list [a, null, b, null], lastShown is 2. Rows are added for
                // indices 0 and 2, and the row at index 2 gets the hidden divider. An all-null
                // list gives -1, which no index matches.
                val lastShown = res.list.indexOfLast { it != null }
                for ((i, str) in res.list.withIndex()) {
                    // A row is inflated for every entry, including null ones. A row whose entry is
                    // null is never added to the layout.
                    val parent =
                        View.inflate(
                            activity,
                            R.layout.list_item_textview,
                            null
                        )

                    // Null entries are skipped
                    if (str != null) {
                        //TESTO
                        parent.findViewById<TextView>(R.id.tvLandingLabel1).text =
                            HtmlConverter.fromHtml(TextFormatter.normalizeText(str), null)
                        if (str.contains("href")) {
                            parent.findViewById<TextView>(R.id.tvLandingLabel1).movementMethod =
                                LinkMovementMethod.getInstance()
                            parent.findViewById<TextView>(R.id.tvLandingLabel1)
                                .setLinkTextColor(
                                    ContextCompat.getColor(
                                        activity,
                                        R.color.yellow_ed
                                    )
                                )
                        }

                        // Only the last non-null entry, which is the last row added, hides its
                        // divider.
                        if (i == lastShown)
                            // INVISIBLE rather than GONE keeps the divider's space, so the last
                            // row keeps the same height as the others.
                            parent.findViewById<View>(R.id.divider).visibility =
                                View.INVISIBLE


                        activity.findViewById<LinearLayout>(R.id.lvB5Info)
                            .addView(parent)
                    }
                }
            }

            if (res.testo_modalita_richiesta != null && !TextFormatter.isEmptyText(res.testo_modalita_richiesta)) {
                activity.findViewById<TextView>(R.id.tvLabel2).text =
                    HtmlConverter.fromHtml(TextFormatter.normalizeText(res.testo_modalita_richiesta), null)
                if (res.testo_modalita_richiesta.contains("href")) {
                    activity.findViewById<TextView>(R.id.tvLabel2).movementMethod =
                        LinkMovementMethod.getInstance()
                    activity.findViewById<TextView>(R.id.tvLabel2)
                        .setLinkTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.yellow_ed
                            )
                        )
                }
            } else {
                activity.findViewById<TextView>(R.id.tvLabel2).visibility = View.GONE
            }

            // Here this is the binder being constructed. The next step reads only its activity,
            // which is set as a constructor property before init runs.
            return@call bindLandingAppContent(this)

        }, {
            // On failure only the logo is hidden; the texts and the list keep their layout
            // defaults before the chain continues.
            activity.findViewById<ImageView>(R.id.ivLogo).visibility = View.GONE

            return@call bindLandingAppContent(this)
        })
    }

    /**
     * Declares no state or behavior of its own.
     */
    class LandingViewModel : ViewModel()
}
