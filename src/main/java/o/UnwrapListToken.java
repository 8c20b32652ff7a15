/*
 * Type token that preserves the generic type ArrayList<ListEntry> at runtime for Gson.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class UnwrapListToken extends TypeToken<ArrayList<ListEntry>> {
}
