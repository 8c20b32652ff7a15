/*
 * Six card suspension, reactivation and activation outcomes, each carrying a lowercase string in
 * type.
 */
package app

enum class CardStatusResult (val type: String){

        SUSPENDED ("suspended"),
        SUSPENSION_ERROR ("suspension_error"),
        REACTIVATED ("reactivated"),
        REACTIVATION_ERROR ("reactivation_error"),
        ACTIVATED ("activated"),
        ACTIVATION_ERROR ("activation_error");

}
