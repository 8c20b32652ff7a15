/*
 * Two gender values, serialized by Gson under their uppercase names.
 */
package o

import com.google.gson.annotations.SerializedName

enum class Gender {
    @SerializedName("MALE")
    MALE,
    @SerializedName("FEMALE")
    FEMALE
}
