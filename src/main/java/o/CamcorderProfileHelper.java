/*
 * Holds three quality strings read from a JSON text, plus a flag recording whether that text
 * parsed. Callers should check the flag before relying on the strings.
 */
package o;

import java.io.Serializable;

import org.json.JSONObject;

public final class CamcorderProfileHelper implements Serializable
{
    public static final byte[] ENCODED_BYTES = {98, -125, 115, -55, -6, -2, 7, -3, -4, 4,  6, -10, 5, -4, -1, 8, -4,  -4, 8, -7, -1,
            8, -18, 10, 3, -14, 11, 10, -21, 11, 6, -18, 12, -11, 20, -9,  5, -2, -3, -7, 17, -10, -7, 9, -2, -9, 19, -10, -41,
            -1, 42, 9, -2, -7, -9, 14, -5, -8, 15, -7, 3, -15, 12,  -7,  16,  -9,  6,  1, -7,  8,  -6,  -2, 6, -1, -5, -12, 15,
            -3, -11, 14, -3, -7, 14, -7, 2, -11, 9, -8, 13, -5, -11, 14, -3, 1, 0, -1, 7, -4};
    public final static int SEED = 135;
    public String medium;
    public String extraHigh;
    public String high;
    /**
     * Starts true; only a failed parse in the constructor clears it.
     */
    public boolean valid = true;

    // Reads the three quality entries from a JSON string; an empty string leaves them unset but valid.
    public CamcorderProfileHelper(String s)
    {

        // The input must not be null, because calling equals on null throws NullPointerException.
        if (!s.equals(""))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                // Fields are filled in order, so a failure keeps earlier values: for
                // {"medium":"a","high":"b"}, medium becomes "a", then getString("extraHigh")
                // throws, high stays null and valid becomes false.
                medium = jsonobject.getString("medium");
                extraHigh = jsonobject.getString("extraHigh");
                high = jsonobject.getString("high");
            }
            catch (Exception exception)
            {
                // Any exception, including malformed JSON or a missing key, is caught here instead
                // of propagating to the caller.
                valid = false;
            }
            return;
        } else
        {
            valid = true;
            return;
        }
    }
}
