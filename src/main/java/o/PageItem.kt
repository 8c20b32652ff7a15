/*
 * Holds a page's texts, images and type, plus a callback for its show-more action. The shorter
 * constructor leaves title empty and icon 0.
 */
package o

class PageItem(
    val title: String,
    val description: String,
    val icon: Int,
    val backgroundImage: Int,
    val pageType: PageType,
    val showMoreListener: (PageItem) -> Unit
) {

    constructor(
        description: String,
        backgroundImage: Int,
        pageType: PageType,
        showMoreListener: (PageItem) -> Unit
    ) : this("", description, 0, backgroundImage, pageType, showMoreListener)

}
