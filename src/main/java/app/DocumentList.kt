/*
 * Holds a list of DocumentData in one Serializable wrapper; documents must be assigned before it
 * is read.
 */
package app

import o.DocumentData
import java.io.Serializable

class DocumentList : Serializable {
    lateinit var documents : List<DocumentData>
}
