package o

import androidx.fragment.app.FragmentActivity

// The bill payment's loader receivers (o/BillPaymentLoaderReceiver.kt) under the names that they give the router.

/** The screens that a payment opens over itself (the bill preview). */
typealias DialogKeys = Screen

fun Navigator.Companion.create(activity: FragmentActivity): Navigator = getInstance(activity)
