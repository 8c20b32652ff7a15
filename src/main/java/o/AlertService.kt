/*
 * Holds an alert's entry list with an email, an active flag and a mobile number, and gives the
 * class value semantics: equals, hashCode and toString all use these four fields.
 */
package o

import java.util.ArrayList

class AlertService {
    var entries: ArrayList<AlertEntry>? = null
    private var email: String? = null
    private var active: Boolean = false
    private var mobile: MobileNumber? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertService) {
            return false
        }

        // Each nullable field matches when both sides are null or both are equal, which is the
        // same result as Kotlin's ==.
        val that = other as AlertService?
        return this.active == that!!.active && (this.email == null && that.email == null || this.email != null && this.email == that.email) && (this.entries == null && that.entries == null || this.entries != null && this.entries == that.entries) && (this.mobile == null && that.mobile == null || this.mobile != null && this.mobile == that.mobile)

    }

    /**
     * Folds the fields in a fixed order with multiplier 31, starting from 0, with null counting as
     * 0; e.g. active true and all else null gives 1, then 31, 961 and 29791.
     */
    override fun hashCode(): Int {
        val PRIME = 31
        var result = 0
        result = result * PRIME + if (this.active) 1 else 0
        result = result * PRIME + if (this.email == null) 0 else this.email!!.hashCode()
        result = result * PRIME + if (this.entries == null) 0 else this.entries!!.hashCode()
        result = result * PRIME + if (this.mobile == null) 0 else this.mobile!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlertService(active=" + this.active + ", email=" + this.email + ", entries=" + this.entries + ", mobile=" + this.mobile + ")"
    }
}
