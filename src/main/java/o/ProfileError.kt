package o

/** A failed profile request's answer, which [HideLoaderOnError] ignores. */
class ProfileError
