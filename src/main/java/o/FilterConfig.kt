/*
 * Holds optional primary and secondary strings plus a Region. The secondary constructor sets all
 * three.
 */
package o

open class FilterConfig() {

    var primary: String? = null
    var secondary: String? = null
    var region: Region? = null

    constructor(primary: String?, secondary: String?, region: Region?) : this() {
        this.primary = primary
        this.secondary = secondary
        this.region = region
    }

}
