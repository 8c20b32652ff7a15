/*
 * Mutable holder for a description, an optional image and a private title; the no-argument
 * constructor leaves the description unset, so reading it first throws.
 */
package o

open class ListOptions {
    private var titolo: String? = null
    lateinit var descrizione: String
    @JvmField
    var immagine: String? = null

    constructor(descrizione: String, immagine: String?, titolo: String?) {
        this.descrizione = descrizione
        this.immagine = immagine
        this.titolo = titolo
    }

    constructor()
}
