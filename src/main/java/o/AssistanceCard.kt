package o

import android.graphics.drawable.Drawable

/** One card of the assistance screen (and its header): what it shows and the action it opens. */
data class AssistanceCard(
    val topicId: AssistanceTopic,
    val title: String,
    val phoneNumber: String?,
    val subTitle: String,
    val actionTitle: String,
    val logo: Drawable?
)

/** The assistance screen's footer line: its text and what follows it. */
data class FooterText(val text: String, val postText: String)
