/*
 * Shows the activity's shared list of qualities sorted by ascending rank. When one is picked, it
 * is posted to the shared pending LiveData and the fragment pops itself off the back stack.
 */
package app

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.Comparator

class VendorListFragment : BaseFragment() {

    private var qualities = arrayListOf<Quality>()

    override fun createAdapter(): RecyclerView.Adapter<*> = QualityAdapter(qualities) { vendor -> postQuality(vendor) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CameraXLambdas.mediaItem(activity as FragmentActivity)
            .liveQualities.value?.let { qualities = it }
        // Sorts in place, so a list taken from the LiveData is reordered there too.
        Collections.sort(qualities, Comparator { o1, o2 -> o1.rank.compareTo(o2.rank) })
    }

    private fun postQuality(quality: Quality) {
        CameraXLambdas.mediaItem(activity as FragmentActivity)
            .pending.postValue(quality)
        findNavController().popBackStack()
    }
}
