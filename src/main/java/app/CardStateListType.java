/*
 * Captures the generic type List<CardState> for Gson deserialization.
 */
package app;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CardStateListType
    extends TypeToken<List<CardState>> {}
