/*
 * Shows the points on a map that follows the shared view model's point list and filter.
 * onViewCreated gets the view model, builds PointsMapController, asks its repository to load
 * points and connects the map and observers through helper callback classes. The controller is
 * bound to the fragment again on every resume and after an activity result. The MapView is looked
 * up from the view each time its lifecycle methods are forwarded.
 */
package o

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import it.albelor.sisalpaypoints.R

class PointsMapFragment : BaseFragment() {
    private lateinit var pointsMapController: PointsMapController
    private lateinit var viewModel: PointsViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.fragment_points_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model and the controller are set only when activity and context exist;
        // otherwise the lateinit fields stay unset and the next access throws.
        activity?.let { act ->
            viewModel = PointsViewModelStore.get(act)
        }

        context?.let { ctx ->
            pointsMapController = PointsMapController(ctx, viewModel)
        }

        val mapView = view.findViewById<MapView>(R.id.mapView)

        // The maps library is initialized before the map is requested.
        MapsInitializer.initialize(pointsMapController.context)

        pointsMapController.repository.loadPoints(pointsMapController.viewModel, null)

        mapView.getMapAsync(MapReadyCallback(pointsMapController, this))

        mapView.onCreate(savedInstanceState)

        // Both observers use the view lifecycle, so updates stop when the view is destroyed.
        viewModel.points.observe(viewLifecycleOwner, MapPointsObserver(pointsMapController, this))
        viewModel.filter.observe(viewLifecycleOwner, MapFilterObserver(pointsMapController, this))

        val filterBtn = view.findViewById<ImageView>(R.id.overlay_image_filter)

        filterBtn.setOnClickListener(MapFilterClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        pointsMapController.bind(this)
        requireView().findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.points.removeObservers(this)
        viewModel.filter.removeObservers(this)
        requireView().findViewById<MapView>(R.id.mapView).onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Rebinding here lets the controller pick up the fragment again after another activity
        // returns.
        pointsMapController.bind(this)
    }
}
