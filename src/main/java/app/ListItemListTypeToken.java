/*
 * Captures the generic type List<ListItem> so Gson can resolve it.
 */
package app;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ListItemListTypeToken extends TypeToken<List<ListItem>> {
}
