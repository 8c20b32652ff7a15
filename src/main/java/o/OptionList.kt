/*
 * Pairs a list of ListOptions with an optional text.
 */
package o

class OptionList(val list: List<ListOptions>, val testo: String?) {

}
