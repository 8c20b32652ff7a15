package o

/** A card's options, handed on by [CardOptionsForwarder]. */
class CardOptions
