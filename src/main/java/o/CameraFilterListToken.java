/*
 * Gson type token capturing List<CameraFilters> so deserialized lists keep their element type.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CameraFilterListToken extends TypeToken<List<CameraFilters>> {
}
