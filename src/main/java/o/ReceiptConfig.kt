package o

import android.os.Bundle

/** The receipt that asked whether its payment takes part in the contest, and its analytics bundle. */
class ReceiptConfig(val fragment: ReceiptSummaryFragment, val bundle: Bundle)
