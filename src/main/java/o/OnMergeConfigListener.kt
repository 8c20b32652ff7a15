package o

/**
 * Callback of the vehicle type list; implementers get one call per vehicle type chosen.
 */
interface OnMergeConfigListener {
    fun onVehicleTypeSelected(type: VehicleType)
}
