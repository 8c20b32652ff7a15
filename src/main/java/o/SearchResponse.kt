package o

/** A response that [SearchSetter] hands to [CardViewModel]. */
class SearchResponse
