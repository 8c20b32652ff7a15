package app

/** A part of the card screen that follows the header pager's page. */
interface CardPageListener {
    fun onPageSelected(position: Int)
}
