package o

/** The contest backend ([ContestService]) under the name the contest screen uses. */
typealias ContestApi = ContestService
