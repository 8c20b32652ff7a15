/*
 * Lists the fixed vehicle kinds, each with a code string, a display title and drawable ids for its
 * grey and yellow icons.
 */
package vehicle

import it.albelor.paymentsection.R

enum class VehicleType(val id: String, val title: String, val darkLogo: Int, val lightLogo:Int, private var isSelected:Boolean = false){
    CAR("01", "AUTO", R.drawable.ic_car_grey, R.drawable.ic_car_yellow),
    MOPED("03", "CICLOMOTORE", R.drawable.ic_moped_grey, R.drawable.ic_moped_yellow),
    MOTO("04", "MOTO", R.drawable.ic_moto_grey, R.drawable.ic_moto_yellow),
    QUADRICYCLE("07", "QUADRICICLO", R.drawable.ic_quadricycle_grey, R.drawable.ic_quadricycle_yellow),
    /**
     * Ordinals follow declaration order, not the id codes, so TRAILER ("02") comes last.
     */
    TRAILER("02", "RIMORCHIO", R.drawable.ic_trailer_grey, R.drawable.ic_trailer_yellow);

    companion object


}
