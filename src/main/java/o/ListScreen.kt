package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

/**
 * A list screen fed by the backend: its model's [Model.items] hold the loaded list, updates arrive
 * through [onUpdate] / [onPairReceived], [reload] loads the list again.
 */
abstract class ListScreen : Fragment() {
    abstract val viewModel: Model?
    abstract val adapter: RecyclerView.Adapter<*>?

    abstract fun onUpdate(value: Any?, update: CameraControlInternal.ControlUpdateCallback?)

    abstract fun onPairReceived(pair: ImagePair)

    abstract fun reload()

    abstract class Model {
        abstract val items: LiveData<*>
    }
}
