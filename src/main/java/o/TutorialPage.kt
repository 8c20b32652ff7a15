package o

/**
 * One page of a tutorial pager: its title and text, its icon and picture, the feature it tells of,
 * and what tapping it (its "more info") does.
 */
class TutorialPage(
    val title: String = "",
    val description: String = "",
    val icon: Int = 0,
    val imageResource: Int = 0,
    val screenType: PageType? = null,
    val action: (TutorialPage) -> Unit = {}
) {
    /** A page of a picture pager: the picture and the text under it. */
    constructor(description: String, imageResource: Int, screenType: PageType, action: (TutorialPage) -> Unit) :
        this("", description, 0, imageResource, screenType, action)

    val backgroundImage: Int get() = imageResource

    val showMoreListener: (TutorialPage) -> Unit get() = action
}
