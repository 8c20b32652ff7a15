/*
 * Shows a list of points in a RecyclerView, driven by a PointListController built around a
 * PointsViewModel. On view creation, the selected point goes to ToolbarTitleObserver and the title
 * data feeds the adapter through PointListObserver. The controller reloads the list on every
 * resume and again after result code 992, and the filter icon opens the filter screen.
 */
package app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.sisalpaypoints.R
import java.lang.ref.WeakReference

class PointsListFragment : BaseFragment() {
    private lateinit var viewModel: PointsViewModel
    lateinit var pointListController: PointListController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_points_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model and controller are created here, before super.onViewCreated, because the
        // padding step below reads pointListController.context.
        activity?.let {
            viewModel = PointsViewModelProvider.get(it)
            pointListController = PointListController(it, viewModel)
            viewModel.selectedPoint.observe(viewLifecycleOwner, ToolbarTitleObserver(it))

        }
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // 8dp converted to pixels
        val padding = (pointListController.context.resources.displayMetrics.density * 8.0f + 0.5f).toInt()
        recyclerView.setPadding(padding, padding, padding, padding)
        recyclerView.layoutManager = LinearLayoutManager(pointListController.context)
        // The adapter holds the fragment only through a WeakReference and shares the controller
        // and its current filter.
        recyclerView.adapter = PointsAdapter(WeakReference<BaseFragment>(this), pointListController, pointListController.pointsFilter)
        // The adapter is read back from the recycler view; the safe cast passes null if it is not
        // a PointsAdapter.
        viewModel.titleLiveData.observe(viewLifecycleOwner, PointListObserver(pointListController, view.findViewById<RecyclerView>(R.id.recyclerView).adapter as? PointsAdapter, this))
        view.findViewById<ImageView>(R.id.filter).setOnClickListener {
            this.view?.findNavController()?.navigate(R.id.action_pointsTabFragment_to_pointsFilterFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // On versions that still allow it, open system dialogs are asked to close before the list
        // reloads.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            requireActivity().sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
        pointListController.load(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.titleLiveData.removeObservers(viewLifecycleOwner)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this request code, the controller reloads the list and also asks the view model to
        // fetch points again with the current filter.
        if (requestCode == 992) {
            pointListController.load(this)
            pointListController.viewModel.fetchPoints(pointListController.pointsFilter, null)
        }
    }
}
