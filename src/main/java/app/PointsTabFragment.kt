/*
 * Hosts the points tabs. It gets the points view model from the activity, builds a tab controller
 * once per fragment instance, and observes points data through that controller for the view's
 * lifetime. The pager's adapter is backed by the same controller, and the toolbar shows a back
 * arrow or a hamburger depending on the navigation back stack. Location permission is requested
 * when missing. The controller then requests location after permission is granted, after request
 * 992 returns, and on resume when allowed or pending. Detaching clears the shown points data in
 * the view model.
 */
package app

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import it.albelor.sisalpaypoints.R
import it.albelor.base.R as BaseR

class PointsTabFragment : BaseFragment(){

    private lateinit var pointTabController: PointTabController

    private lateinit var viewModel: PointsViewModel

    private lateinit var commonController: CommonController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_points_tab, container, false)

        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        activity?.let {
            viewModel = PointsViewModelFactory.create(it)
            // Kept across view recreation, for example when returning from the back stack, so the
            // same controller serves every view of this fragment.
            if (!::pointTabController.isInitialized)
                pointTabController = PointTabController(it, viewModel, this)

            commonController= CommonController(it)

            // Bound to viewLifecycleOwner, so the observer stops when this view is destroyed while
            // the fragment lives on.
            viewModel.pointsData.value.observe(
                viewLifecycleOwner,
                PointTabObserver(pointTabController)
            )


        }


        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = PointsTabAdapter(

            childFragmentManager, pointTabController
        )

        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))


        val count: Int? = requireActivity().supportFragmentManager
            .findFragmentById(BaseR.id.navHostFragment)
            ?.childFragmentManager?.backStackEntryCount

        // With one back stack entry or more, the toolbar shows only the back arrow; with zero, it
        // shows the hamburger and removes the back arrow. A null count leaves both as they are.
        count?.let { backStackCount ->
            activity?.let { act ->
                if (backStackCount > 0) {
                    act.findViewById<ImageView>(R.id.toolbar_hamburger_menu).visibility =
                        View.INVISIBLE
                    act.findViewById<ImageView>(R.id.toolbar_back).visibility = View.VISIBLE

                } else {
                    act.findViewById<ImageView>(R.id.toolbar_hamburger_menu).visibility =
                        View.VISIBLE
                    act.findViewById<ImageView>(R.id.toolbar_back).visibility = View.GONE
                }
            }


        }



        // The answer arrives in onRequestPermissionsResult with request code 991.
        if (!commonController.hasLocationPermission()) {

            this.requestPermissions(
                arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                ), 991
            )

        }


    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked: any answer triggers a location request and a reload
        // when location permission is now held.
        pointTabController.let {
            if (it.commonController.hasLocationPermission()) {
                it.requestLocation(this)
                it.loadData()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pointTabController.let {
            if (requestCode == 992)
                it.requestLocation(this)

        }


    }

    override fun onDestroyView() {

        viewModel.pointsData.value?.removeObservers(this)
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()

        activity?.let { activity ->


            if (commonController.hasLocationPermission() ||
                pointTabController.pendingLocationRequest

            ) {


                commonController.fetchLocation(
                    viewModel
                ) {
                    pointTabController.requestLocation(this)
                }


            }

        }

    }

    override fun onDetach() {
        super.onDetach()

        // Clears the list, selection, search results and details, so the view model holds none of
        // this screen's data after detaching.
        viewModel.pointsList.value?.value = null
        viewModel.selectedPoint.value = null
        viewModel.searchResults.value?.value = null
        viewModel.pointDetails.value?.value=null

    }


}
