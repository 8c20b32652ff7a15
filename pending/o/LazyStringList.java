/*
 * Holds a list of strings where each slot may be stored as a String, a ByteChunk or a raw byte
 * array, converting on access and writing the converted form back to the slot. Reads through get
 * yield Strings, reads through getBytes yield ByteChunks, and modCount is bumped on structural
 * changes so AbstractList iterators fail fast.
 */
package o;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringList extends AbstractList implements RandomAccess, MixedStringList {
    public static final MixedStringList EMPTY_LIST = new UnmodifiableStringList(new LazyStringList());
    private final List<Object> items;

    public LazyStringList() {
        this.items = new ArrayList();
    }

    public LazyStringList(MixedStringList mixedStringList) {
        // Presizes to the source size; addAll then copies the source's raw elements, so
        // byte-backed slots are not decoded.
        this.items = new ArrayList(mixedStringList.size());
        addAll(mixedStringList);
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(size(), collection);
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        if (collection instanceof MixedStringList) {
            // Copying the raw elements keeps ByteChunk and byte[] slots unconverted instead of
            // decoding each one through get.
            collection = ((MixedStringList) collection).getUnderlyingElements();
        }
        boolean addAll = this.items.addAll(i, collection);
        this.modCount++;
        return addAll;
    }

    @Override
    public final void clear() {
        this.items.clear();
        this.modCount++;
    }

    @Override
    public final void addBytes(ByteChunk chunk) {
        this.items.add(chunk);
        this.modCount++;
    }

    @Override
    public final ByteChunk getBytes(int i) {
        Object obj = this.items.get(i);
        ByteChunk chunk;
        if (obj instanceof ByteChunk) {
            chunk = (ByteChunk) obj;
        } else if (obj instanceof String) {
            chunk = ByteChunk.copyFromUtf8((String) obj);
        } else {
            chunk = ByteChunk.copyFrom((byte[]) obj);
        }
        // Every non-ByteChunk slot is replaced by its ByteChunk, so a later get decodes from the
        // chunk; for example, a String slot "a" becomes a one-byte chunk.
        if (chunk != obj) {
            this.items.set(i, chunk);
        }
        return chunk;
    }

    private static String asString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteChunk) {
            return ((ByteChunk) obj).toStringUtf8();
        }
        return Utf8Util.decode((byte[]) obj);
    }

    @Override
    public final List<?> getUnderlyingElements() {
        return Collections.unmodifiableList(this.items);
    }

    @Override
    public final MixedStringList getUnmodifiableView() {
        return new UnmodifiableStringList(this);
    }

    @Override
    public final Object get(int i) {
        Object obj = this.items.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteChunk) {
            ByteChunk chunk = (ByteChunk) obj;
            String str = chunk.toStringUtf8();
            // The decoded String is cached only when the bytes are valid UTF-8; otherwise the slot
            // keeps its bytes, since the lossy decoded text could not restore them.
            if (chunk.isValidUtf8()) {
                this.items.set(i, str);
            }
            return str;
        }
        byte[] bytes = (byte[]) obj;
        String str = Utf8Util.decode(bytes);
        if (Utf8Util.isValid(bytes)) {
            this.items.set(i, str);
        }
        return str;
    }

    @Override
    public final Object remove(int i) {
        Object remove = this.items.remove(i);
        this.modCount++;
        return asString(remove);
    }

    @Override
    public final Object set(int i, Object obj) {
        // Replacing a slot is not structural, so modCount is left alone; a non-String argument
        // throws ClassCastException.
        return asString(this.items.set(i, (String) obj));
    }

    @Override
    public final void add(int i, Object obj) {
        this.items.add(i, (String) obj);
        this.modCount++;
    }
}
