/*
 * Holds a title and description inside a late-initialized ServiceText holder.
 */
package o

class ServiceTextData {

    class ServiceText {

        lateinit var description: String
        lateinit var title: String

    }

    lateinit var serviceText: ServiceText
}
