package com.ixmetor.albelor.base

import o.EnvironmentProbe
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.ixmetor.albelor.R
import it.albelor.base.R as BaseR
import it.albelor.pci.R as PciR
import java.util.ArrayList
import o.ActivityBase
import o.ActivitySession
import o.AppBarConfig
import o.BackStackHost
import o.CustomToolbar
import o.InboxInterface
import o.NavigationController
import o.NavigationDestination
import o.NavigationDrawer
import o.PlaceSearchState
import o.PlacesSupport
import o.ResultViewModel
import o.SearchBoxView
import o.SearchControllerFactory
import o.ToolbarHelper
import o.ToolbarListener
import o.ToolbarStack

class BaseActivity : ActivityBase(), NavigationController.DestinationListener, ToolbarListener,
  BackStackHost.BackStackListener, View.OnClickListener, InboxInterface {

  private lateinit var appBarConfiguration: AppBarConfig

  private var toolbarStack: ToolbarStack? = null

  private var navController: NavigationController? = null

  private var drawerLayout: NavigationDrawer? = null

  private var resultViewModel: ResultViewModel? = null

  private var placeSearchState: PlaceSearchState? = null

  private var activitySession: ActivitySession? = null

  private var isReady = false

  override fun onDestinationChanged(
    controller: NavigationController,
    destination: NavigationDestination, arguments: Bundle?
  ) {
    // Each check reports to telemetry when its expected and actual values differ
    baseContext?.applicationContext?.let { context ->
      val check = RuntimeChecks.verifyApk(
        context,
        hashCode(),
        decodeString(encodedStrings[132].toInt(), 273, encodedStrings[138].toShort())
      )
      val expected = check.expected()
      val actual = check.actual()
      if (actual != expected) {
        val entry = CheckReport(actual, expected, 64)
        val flags = (entry.code shr 32).toLong() or 0x800000000L
        ThreatReporter.getInstance().report(1875047853, flags, entry.payload, null)
      }
    }
    isReady = false
    baseContext?.applicationContext?.let { context ->
      val check = RuntimeChecks.verifyEnvironment(EnvironmentProbe(context), hashCode())
      val expected = check.expected()
      val actual = check.actual()
      if (actual != expected) {
        val details = ArrayList<String>()
        details.add(check.details())
        val entry = CheckReport(actual, expected, 256, details)
        val flags = (entry.code shr 32).toLong() or 0x900000000L
        ThreatReporter.getInstance().report(-1740268014, flags, entry.payload, null)
      }
    }
    val resumeCheck = RuntimeChecks.verifyProcess(hashCode())
    val resumeExpected = resumeCheck.expected()
    val resumeActual = resumeCheck.actual()
    if (resumeActual != resumeExpected) {
      val details = ArrayList<String>()
      details.add(resumeCheck.details())
      val entry = CheckReport(resumeActual, resumeExpected, 16, details)
      val flags = (entry.code shr 32).toLong() or 0x600000000L
      ThreatReporter.getInstance().report(-1740268014, flags, entry.payload, null)
    }
    baseContext?.applicationContext?.let { context ->
      val check = RuntimeChecks.verifyContext(context, hashCode())
      val expected = check.expected()
      val actual = check.actual()
      if (actual != expected) {
        val details = ArrayList<String>()
        details.add(check.details())
        details.add(context.packageName)
        val entry = CheckReport(actual, expected, 32, details)
        val flags = (entry.code shr 32).toLong() or 0x300000000L
        ThreatReporter.getInstance().report(-1740268014, flags, entry.payload, null)
      }
    }
    val viewModel = resultViewModel
    // A fresh view model has no profile LiveData. Creating an empty one leaves its value null, so
    // the title falls back to the argument or label instead of the welcome text.
    if (viewModel != null && viewModel.profileLiveData == null) {
      viewModel.profileLiveData = MutableLiveData()
    }
    val value = viewModel?.profileLiveData?.value
    // The welcome text is used only on homeFragment with a logged-in profile. Otherwise the title
    // is the "toolbarTitle" argument, then the destination label, then an empty string.
    val title =
      if (value != null && destination.id == R.id.homeFragment && value.isLogged) {
        getString(R.string.welcome_message, value.name)
      } else {
        arguments?.getString("toolbarTitle") ?: destination.label?.toString() ?: ""
      }

    handleToolbarUpdate(destination, this, title, ::handleToolbarClick)

    // Lock mode 0 unlocks the drawer, 1 keeps it locked closed
    if (appBarConfiguration.topLevelDestinationIds.contains(destination.id)) {
      drawerLayout?.setDrawerLockMode(0, GravityCompat.START)
    } else {
      drawerLayout?.setDrawerLockMode(1, GravityCompat.START)
    }
  }

  private fun handleToolbarUpdate(
    destination: NavigationDestination,
    activity: BaseActivity,
    title: String,
    toolbarClick: (View, Int) -> Unit
  ) {
    val toolbarView = findViewById<CustomToolbar>(R.id.custom_toolbar)
    val container = findViewById<View>(R.id.toolbar_container)
    val titleView = findViewById<TextView>(R.id.toolbar_title)
    val leftTitleView = findViewById<TextView>(R.id.left_title)
    val hamburgerView = findViewById<ImageView>(R.id.toolbar_hamburger_menu)
    val backView = findViewById<ImageView>(PciR.id.toolbar_back)
    val closeView = findViewById<ImageView>(R.id.toolbar_close)
    val rightView = findViewById<ImageView>(R.id.toolbar_icon_right)
    val addressSearchView = findViewById<SearchBoxView>(R.id.search_address_view)
    val searchView = findViewById<SearchBoxView>(R.id.search_view)

    // The lists work as exclusions: membership in customToolbarIds or backIds hides that view.
    ToolbarHelper.setVisible(
      toolbarView,
      !ToolbarHelper.customToolbarIds.contains(destination.id)
    )
    // The centred and left titles are never both shown. titleIds moves the title to the left view,
    // and the shortcut and search destinations hide both so the search boxes take their place.
    ToolbarHelper.setVisible(
      titleView,
      !ToolbarHelper.titleIds.contains(destination.id)
        && !ToolbarHelper.shortcutIds.contains(destination.id)
        && !ToolbarHelper.searchIds.contains(destination.id)
    )
    ToolbarHelper.setVisible(
      leftTitleView,
      ToolbarHelper.titleIds.contains(destination.id)
        && !ToolbarHelper.shortcutIds.contains(destination.id)
        && !ToolbarHelper.searchIds.contains(destination.id)
    )
    ToolbarHelper.setVisible(
      hamburgerView,
      ToolbarHelper.hamburgerIds.contains(destination.id)
    )
    ToolbarHelper.setVisible(
      backView,
      !ToolbarHelper.backIds.contains(destination.id)
    )
    ToolbarHelper.setVisible(
      addressSearchView,
      ToolbarHelper.shortcutIds.contains(destination.id)
    )
    ToolbarHelper.setVisible(
      searchView,
      ToolbarHelper.searchIds.contains(destination.id)
    )
    ToolbarHelper.setVisible(
      closeView,
      ToolbarHelper.closeIds.contains(destination.id)
    )
    ToolbarHelper.setVisible(
      rightView,
      ToolbarHelper.rightIconIds.contains(destination.id)
    )
    if (ToolbarHelper.topBarIds.contains(destination.id)) {
      container?.let {
        ToolbarHelper.setupTopBarAlt(activity, it, backView, closeView)
      }
    } else {
      container?.let {
        ToolbarHelper.setupTopBar(activity, it, backView, closeView)
      }
    }
    // Each click listener captures this destination's id, so the listeners are replaced on every
    // destination change. The `!!` runs only after the safe call has found the view non-null.
    hamburgerView?.setOnClickListener(
      ToolbarHelper.HamburgerClickListener(
        toolbarClick,
        hamburgerView!!,
        destination.id
      )
    )
    closeView?.setOnClickListener(
      ToolbarHelper.CloseClickListener(
        toolbarClick,
        closeView!!,
        destination.id
      )
    )
    backView?.setOnClickListener(
      ToolbarHelper.BackClickListener(
        toolbarClick,
        backView!!,
        destination.id
      )
    )
    rightView?.setOnClickListener(
      ToolbarHelper.RightIconClickListener(
        toolbarClick,
        rightView!!,
        destination.id
      )
    )
    ToolbarHelper.applyTitle(destination, title, titleView, leftTitleView)

    // The search text is restored from ToolbarHelper.searchQuery, so a query typed earlier is
    // shown again when a search destination is revisited.
    if (ToolbarHelper.searchIds.contains(destination.id)) {
      ToolbarHelper.searchController =
        SearchControllerFactory.create(this@BaseActivity)

      val searchInput = findViewById<EditText>(R.id.toolbar_search_view).apply {
        setText(ToolbarHelper.searchQuery)
        addTextChangedListener(ToolbarHelper.searchWatcher())
      }

      val searchIcon = findViewById<ImageView>(R.id.iv_toolbar_search)
      searchIcon.setOnClickListener(
        ToolbarHelper.SearchClickListener(
          searchInput
        )
      )
    }

    if (destination.id == R.id.pointsTabFragment) {
      placeSearchState?.apply {
        var autocompleteFragment =
          (this.activity as FragmentActivity).supportFragmentManager
            .findFragmentById(BaseR.id.autocomplete_fragment) as AutocompleteSupportFragment?
        autocompleteFragment?.setPlaceFields(PlaceSearchState.placeFields(null))
        // This expects the autocomplete widget's root to be a LinearLayout with the magnifier at
        // child 0 and the clear button at child 2.
        val magnifierIconView =
          (autocompleteFragment?.view as LinearLayout?)?.getChildAt(0) as ImageView?
        val clearIconView =
          (autocompleteFragment?.view as LinearLayout?)?.getChildAt(2) as ImageView?
        searchInput =
          autocompleteFragment?.view?.findViewById(BaseR.id.places_autocomplete_search_input)
        searchInput?.setHint("")
        // setPadding takes pixels, not dp: 12 on the left and 18 on the right.
        searchInput?.setPadding(12, 0, 18, 0)
        searchInput?.setTextColor(ContextCompat.getColor(this.activity, android.R.color.white))
        val selectedPlace = PlacesSupport.Factory.create(
          this.activity as FragmentActivity
        ).selectedPlace.value
        val toolbarSearchInput = this.activity.findViewById<TextView>(BaseR.id.home_toolbar_search_box)
        // At most one of the two inputs shows text. With a selected place, its address goes in the
        // autocomplete input and the home toolbar box is hidden. With none, the input is emptied
        // and the toolbar box is shown.
        selectedPlace?.let {
          searchInput?.setText(it.address)
          toolbarSearchInput.visibility = View.INVISIBLE
        } ?: run {
          searchInput?.setText("")
          toolbarSearchInput.visibility = View.VISIBLE
        }

        magnifierIconView?.visibility = View.GONE
        // Removing the image and the listener leaves the clear button with no icon and no action.
        clearIconView?.setImageResource(0)
        clearIconView?.setOnClickListener(null)
        // The bounds come from this state's southWest and northEast corners.
        val bounds = RectangularBounds.newInstance(
          LatLng(southWest.latitude, southWest.longitude),
          LatLng(northEast.latitude, northEast.longitude)
        )
        // The country code limits results to Italy. The bounds only bias the ranking and do not
        // exclude places outside them.
        autocompleteFragment?.setCountry("it")
        autocompleteFragment?.setLocationBias(bounds)
        autocompleteFragment?.setTypeFilter(TypeFilter.ADDRESS)
        // The PlaceSearchState itself, not the activity, receives the selected place.
        autocompleteFragment?.setOnPlaceSelectedListener(this@apply)
      }
    }
  }
}
