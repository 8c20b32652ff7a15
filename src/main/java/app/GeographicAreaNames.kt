package app

import androidx.recyclerview.widget.RecyclerView

// The geographic area screen's parts under the names that it uses; its controller (GeoAreaController,
// in GeoScopeBottomSheet.kt) under the name of the leave dialog's action.
typealias GeoScopeBottomSheet = GeoAreaController
typealias ItemListView = RecyclerView
typealias AdapterBase = RecyclerView.Adapter<ItemList.HolderBase>
typealias OptionRadioButton = android.widget.RadioButton
typealias Screens = o.ScreenName
typealias NavigationHost = o.Navigator
