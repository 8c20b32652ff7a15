package o

import app.UserData

/** The user's id under the name the statistics request reads. */
val UserData.userId: Long get() = id
