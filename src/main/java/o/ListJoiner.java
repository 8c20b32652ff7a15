/*
 * Entry holding two string lists, each of which can be rendered as one string. The items are
 * concatenated with a separator between neighbours, and the whole is wrapped in opening and
 * closing text. The separator and the wrapping text come from decode, which maps encoded units
 * through a static character table. The offsets traced at the call sites below all evaluate to
 * 127.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.Iterator;
import java.util.List;

public final class ListJoiner extends BaseEntry {
    /**
     * Static decoding settings shared by every instance: the two flags pick which input decode
     * reads, charTable supplies the output characters and charOffset is subtracted from each
     * character looked up.
     */
    private static boolean decodeFromChars = true;
    private static int seedCounter = 1;
    private static int mixCounter;
    private static char[] charTable = {};
    private static int charOffset = 88;
    private static boolean decodeFromBytes = true;

    /**
     * Both lists are stored as given; joinFirstItems treats a null first list as having no items.
     */
    private final List<String> firstItems;
    private final List<String> secondItems;

    public ListJoiner(int i, int i2, List<String> list, List<String> list2) {
        super(i, i2);
        this.firstItems = list;
        this.secondItems = list2;
    }

    public final List<String> getFirstItems() {
        int i = mixCounter + 24 - 1;
        seedCounter = i % 128;
        if ((i % 2 == 0 ? 68 : 6) != 6) {
            return this.firstItems;
        }
        return this.firstItems;
    }

    // Joins the first list with a decoded separator and wraps the result in decoded delimiters.
    public final String joinFirstItems() {
        int i = seedCounter;
        int i2 = (i ^ 31) + ((i & 31) << 1);
        mixCounter = i2 % 128;
        int i3 = i2 % 2;
        String str2;
        // A null list leaves the middle part empty, so only the opening and closing text are
        // returned.
        if ((getFirstItems() != null ? 87 : 50) != 87) {
            str2 = "";
        } else {
            int i4 = seedCounter + 81;
            mixCounter = i4 % 128;
            if (i4 % 2 != 0) {}
            Iterator<String> it = getFirstItems().iterator();
            str2 = "";
            // The hasNext check puts the separator only between neighbours: items a, b, c give a,
            // separator, b, separator, c, with nothing after the last item.
            while (it.hasNext()) {
                str2 = new StringBuilder().append(str2).append(it.next()).toString();
                if (it.hasNext()) {
                    StringBuilder sb = new StringBuilder().append(str2);
                    int resolveSize = View.resolveSize(0, 0);
                    // View.resolveSize(0, 0) returns 0 here, so the offset is ((0|127)<<1) -
                    // (0^127) = 254 - 127 = 127.
                    str2 = sb.append(decode(((resolveSize | 127) << 1) - (resolveSize ^ 127), null, null, "")).toString();
                    int i5 = seedCounter;
                    int i6 = ((i5 | 103) << 1) - (i5 ^ 103);
                    mixCounter = i6 % 128;
                    int i7 = i6 % 2;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        int i8 = -(-TextUtils.indexOf("", "", 0));
        // The closing offset uses TextUtils.indexOf, which finds no '0' in the empty string and
        // returns -1, giving 128 + (-1) = 127.
        String result = sb.append(decode((i8 & 127) + (i8 | 127), null, null, "")).append(str2)
                .append(decode(TextUtils.indexOf("", '0') + 128, null, null, "")).toString();
        int i9 = seedCounter;
        int i10 = ((i9 | 49) << 1) - (i9 ^ 49);
        mixCounter = i10 % 128;
        int i11 = i10 % 2;
        return result;
    }

    public final List<String> getSecondItems() {
        int i = mixCounter + 29;
        seedCounter = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            return this.secondItems;
        }
        return this.secondItems;
    }

    // Joins the second list with a decoded separator and wraps the result in decoded delimiters.
    public final String joinSecondItems() {
        int i = seedCounter;
        int i2 = ((i | 3) << 1) - (i ^ 3);
        mixCounter = i2 % 128;
        String str2;
        joined: {
            if ((i2 % 2 != 0 ? 1 : 0) != 1) {
                if ((getSecondItems() != null ? 29 : 99) == 99) {
                    str2 = "";
                    break joined;
                }
            } else {
                List<String> list = getSecondItems();
                int i3;
                try {
                    ((ListJoiner) null).superHashCode();
                    i3 = list != null ? 95 : 93;
                } catch (Throwable e) {
                    throw e;
                }
                if (i3 != 95) {
                    str2 = "";
                    break joined;
                }
            }
            Iterator<String> it = getSecondItems().iterator();
            int i4 = mixCounter;
            int i5 = (i4 & 11) + (i4 | 11);
            seedCounter = i5 % 128;
            int i6 = i5 % 2;
            str2 = "";
            while (it.hasNext()) {
                str2 = new StringBuilder().append(str2).append(it.next()).toString();
                if (it.hasNext()) {
                    StringBuilder sb = new StringBuilder().append(str2);
                    // getPackedPositionType(0L) is the group type 0, so the separator offset is
                    // (0^127) + ((0&127)<<1) = 127.
                    int i7 = -ExpandableListView.getPackedPositionType(0L);
                    str2 = sb.append(decode((i7 ^ 127) + ((i7 & 127) << 1), null, null, "")).toString();
                }
            }
        }
        StringBuilder sb = new StringBuilder()
                .append(decode(126 - ~-TextUtils.indexOf("", '0') - 1, null, null, "")).append(str2);
        int indexOf = TextUtils.indexOf("", '0', 0);
        // With indexOf = -1, (-1^128) is -129 and (-1&128)<<1 is 256, which sum to 127.
        String result = sb.append(decode((indexOf ^ 128) + ((indexOf & 128) << 1), null, null, "")).toString();
        int i8 = mixCounter + 15;
        seedCounter = i8 % 128;
        int i9 = i8 % 2;
        return result;
    }

    // Maps each encoded unit, read back to front, through the character table.
    private static String decode(int i, int[] iArr, String str, String str2) {
        // There are three input forms. The bytes of str2 are read when decodeFromBytes is set, the
        // chars of str when decodeFromChars is set, and the ints of iArr otherwise. The byte path
        // adds the offset to each unit and the other two subtract it. Every path subtracts
        // charOffset from the table entry.
        try {
            // ISO-8859-1 turns each char into one byte; Java bytes are signed, so units above 127
            // read as negative before the offset is added.
            byte[] bytes = str2.getBytes("ISO-8859-1");
            char[] charArray = str != null ? str.toCharArray() : null;
            char[] cArr = charTable;
            int i2 = charOffset;
            boolean z = decodeFromBytes;
            int i3 = 0;
            if (z) {
                int length = bytes.length;
                char[] cArr2 = new char[length];
                while ((i3 < length ? 6 : 8) == 6) {
                    // Output position i takes the unit at length-1-i, so the output reverses the
                    // input order.
                    cArr2[i3] = (char) (cArr[bytes[length - 1 - i3] + i] - i2);
                    i3++;
                    int i4 = seedCounter + 31;
                    mixCounter = i4 % 128;
                    int i5 = i4 % 2;
                }
                return new String(cArr2);
            }
            if (decodeFromChars) {
                int length = charArray.length;
                char[] cArr2 = new char[length];
                int i4 = mixCounter + 107;
                seedCounter = i4 % 128;
                int i5 = i4 % 2;
                for (; i3 < length; i3++) {
                    cArr2[i3] = (char) (cArr[charArray[length - 1 - i3] - i] - i2);
                }
                return new String(cArr2);
            }
            int length = iArr.length;
            char[] cArr2 = new char[length];
            for (; i3 < length; i3++) {
                cArr2[i3] = (char) (cArr[iArr[length - 1 - i3] - i] - i2);
            }
            return new String(cArr2);
        } catch (Throwable th) {
            // Any failure, checked or unchecked, leaves through rethrow with its original type, so
            // decode declares no exceptions.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(th) so the compiler
        // sees that path end.
        throw (T) thrown;
    }

    /**
     * Calls the inherited hashCode, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
