package o

import androidx.recyclerview.widget.RecyclerView

/** The partner list's other names: its base is the one-list fragment, its rows are partners. */
typealias ImageCaptorBase = BaseRecyclerFragment<RecyclerView.Adapter<*>>
typealias OperatorItem = core.Partner
