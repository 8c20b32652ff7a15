package app

// The geographic area screen's parts under the names that it uses; its controller (GeoAreaController,
// in GeoScopeBottomSheet.kt) under the name of the leave dialog's action.
typealias GeoScopeBottomSheet = GeoAreaController
typealias Screens = o.ScreenName
typealias NavigationHost = o.Navigator
