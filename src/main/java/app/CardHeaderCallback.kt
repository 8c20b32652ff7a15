package app

/** What the card screen's header pages belong to: a header restyles its card only when it has one. */
interface CardHeaderCallback
