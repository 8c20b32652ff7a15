package o

/** The FAQ's questions: each one's id, text and tab. */
class GuideData(val services: List<GuideItem>? = null) {

    class GuideItem(val id: Int? = null, val title: String? = null, val type: FaqType? = null)
}
