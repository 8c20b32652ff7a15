package o

import com.google.gson.Gson
import com.google.gson.JsonElement

/** Reads a SELLING/V answer: its transaction info, or its error. */
class SellingVResponseParser(private val element: JsonElement) {
    fun parse(): SellingVResponse = Gson().fromJson(element, SellingVResponse::class.java)
}
