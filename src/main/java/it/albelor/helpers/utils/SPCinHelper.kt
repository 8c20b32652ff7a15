/*
 * Supplies two lookup tables: the letters A to Z mapped to positions 0 to 25, and the string form
 * of each position 0 to 25 mapped to a weight. To chain them, convert the Int from the first map
 * to a String before querying the second.
 */
package it.albelor.helpers.utils

/**
 *
 * Classe Helper che fornisce l'alfabeto e i pesi dei caratteri
 * - alfabeto: lettera -> valore
 * - pesi: valore -> peso
 */
object SPCinHelper {

    //Mappa che definisce l'alfabeto con il rispettivo valore
    private var alpahabet: MutableMap<String, Int> = mutableMapOf()
    /**
     * Fills the shared field on every call; repeated puts overwrite the same 26 keys, so the map
     * stays at 26 entries and every caller receives that same map instance.
     */
    public fun getAlpahabet(): Map<String, Int> {
        HashMap<String, Int>()

        alpahabet.put("A", 0)
        alpahabet.put("B", 1)
        alpahabet.put("C", 2)
        alpahabet.put("D", 3)
        alpahabet.put("E", 4)
        alpahabet.put("F", 5)
        alpahabet.put("G", 6)
        alpahabet.put("H", 7)
        alpahabet.put("I", 8)
        alpahabet.put("J", 9)
        alpahabet.put("K", 10)
        alpahabet.put("L", 11)
        alpahabet.put("M", 12)
        alpahabet.put("N", 13)
        alpahabet.put("O", 14)
        alpahabet.put("P", 15)
        alpahabet.put("Q", 16)
        alpahabet.put("R", 17)
        alpahabet.put("S", 18)
        alpahabet.put("T", 19)
        alpahabet.put("U", 20)
        alpahabet.put("V", 21)
        alpahabet.put("W", 22)
        alpahabet.put("X", 23)
        alpahabet.put("Y", 24)
        alpahabet.put("Z", 25)

        return alpahabet
    }

    //Mappa che definisce il peso dei caratteri dell'alfabeto
    private var weights: MutableMap<String, Int> = mutableMapOf()
    /**
     * Builds a fresh HashMap on each call and replaces the field with it, so a map returned
     * earlier is not changed by a later call. Keys are the decimal strings "0" to "25"; for
     * example, letter "C" gives 2 from getAlpahabet, and key "2" here gives 5.
     */
    public fun getWeights(): Map<String, Int> {
        weights = HashMap<String, Int>()

        weights.put("0", 1)
        weights.put("1", 0)
        weights.put("2", 5)
        weights.put("3", 7)
        weights.put("4", 9)
        weights.put("5", 13)
        weights.put("6", 15)
        weights.put("7", 17)
        weights.put("8", 19)
        weights.put("9", 21)
        weights.put("10", 2)
        weights.put("11", 4)
        weights.put("12", 18)
        weights.put("13", 20)
        weights.put("14", 11)
        weights.put("15", 3)
        weights.put("16", 6)
        weights.put("17", 8)
        weights.put("18", 12)
        weights.put("19", 14)
        weights.put("20", 16)
        weights.put("21", 10)
        weights.put("22", 22)
        weights.put("23", 25)
        weights.put("24", 24)
        weights.put("25", 23)

        return weights
    }
}
