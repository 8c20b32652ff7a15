/*
 * Keeps cities grouped by province in a sorted map and finds a city by its code.
 */
package app

import java.util.TreeMap

class ProvinceCatalog(var provinceMap: TreeMap<String, List<CityInfo>>) {


    class CityInfo(val name: String, private val region: String, val province: String, private val provinceCode: String, internal val cityCode: String)

    /**
     * Returns province and city name in pairs, in key order, for each province with a
     * case-insensitive code match. Only a province's first match counts, and no match gives an
     * empty list.
     */
    fun findCity(cityCode: String): List<String> {
        val list = mutableListOf<String>()
        for (prov in provinceMap.keys) {
            for (cityInfo in provinceMap[prov]!!) {
                if (cityInfo.cityCode.equals(cityCode, true)) {
                    list.add(prov)
                    list.add(cityInfo.name)
                    break
                }
            }
        }
        return list
    }

}
