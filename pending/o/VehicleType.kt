/*
 * Maps each vehicle kind to a two-digit code string and an uppercase Italian label, and each entry
 * passes a grey and a yellow drawable id.
 */
package o

import it.albelor.pci.R

enum class VehicleType (val code: String, val label: String, greyIcon: Int, yellowIcon: Int) {
    CAR("01", "AUTO", R.drawable.ic_car_grey, R.drawable.ic_car_yellow),
    MOPED("03", "CICLOMOTORE", R.drawable.ic_moped_grey, R.drawable.ic_moped_yellow),
    MOTO("04", "MOTO", R.drawable.ic_moto_grey, R.drawable.ic_moto_yellow),
    QUADRICYCLE("07", "QUADRICICLO", R.drawable.ic_quadricycle_grey, R.drawable.ic_quadricycle_yellow),
    /**
     * TRAILER is declared last but has code "02", so an entry's ordinal does not match its code;
     * look entries up by code.
     */
    TRAILER("02", "RIMORCHIO", R.drawable.ic_trailer_grey, R.drawable.ic_trailer_yellow)
}
