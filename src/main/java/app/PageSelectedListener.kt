package app

/** A page listener of the card screen's header pager that acts only on the selected page. */
abstract class PageSelectedListener : CardPageListener
