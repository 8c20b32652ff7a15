package o

/** A question's answer: its title and its text (HTML). */
class FaqDetail(val serviceText: ServiceText? = null) {

    class ServiceText(val title: String? = null, val description: String? = null)
}
