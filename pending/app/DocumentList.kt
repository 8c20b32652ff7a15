package app

import androidx.databinding.ViewDataBinding
import java.io.Serializable

class DocumentList : Serializable {
    /**
     * Must be assigned before it is read or serialised, and its elements must be serialisable when
     * written.
     */
    lateinit var documents : List<ViewDataBinding.RemoteActionCompatParcelizer>
}
