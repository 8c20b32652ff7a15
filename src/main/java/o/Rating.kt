package o

/** The rating settings of the rating config file (app.Rating) under the name RatingConfig uses. */
typealias Rating = app.Rating
