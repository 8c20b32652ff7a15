/*
 * Holds a list of arbitrary values that writes itself as JSON. Every output path, whether it
 * builds a String or writes to a caller's Appendable, passes the list and a StringEscaper to
 * JsonWriters.LIST. JsonEscapes.DEFAULT is used when no escaper is given.
 */
package o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonArray extends ArrayList<Object> implements JsonWritable, JsonSerializable, List<Object> {
    private static String toJsonString(List<? extends Object> theList, StringEscaper escaper) {
        StringBuilder appendable = new StringBuilder();
        try {
            JsonWriters.LIST.writeJson(theList, appendable, escaper);
        } catch (IOException e) {
            // a StringBuilder does not throw
        }
        return appendable.toString();
    }

    @Override // java.util.ArrayList, java.util.AbstractCollection
    public String toString() {
        // toString gives the same JSON text as toJson(), so string concatenation and logging show
        // JSON rather than ArrayList's default rendering.
        return toJsonString(this, JsonEscapes.DEFAULT);
    }

    @Override // o.JsonSerializable
    public final void writeJson(Appendable out) throws IOException {
        StringEscaper escaper = JsonEscapes.DEFAULT;
        JsonWriters.LIST.writeJson(this, out, escaper);
    }

    @Override // o.JsonSerializable
    public final void writeJson(Appendable out, StringEscaper escaper) throws IOException {
        JsonWriters.LIST.writeJson(this, out, escaper);
    }

    @Override // o.JsonWritable
    public final String toJson() {
        return toJsonString(this, JsonEscapes.DEFAULT);
    }

    @Override // o.JsonWritable
    public final String toJson(StringEscaper escaper) {
        return toJsonString(this, escaper);
    }
}
