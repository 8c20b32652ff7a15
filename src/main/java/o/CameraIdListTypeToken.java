/*
 * Captures the generic type ArrayList<CameraIdEntry> so that Gson can read it through TypeToken.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CameraIdListTypeToken extends TypeToken<ArrayList<CameraIdEntry>> {
}
