/*
 * Lists the liveness animation JSON assets. Each constant holds its resource name, an image asset
 * path defaulting to "images", and the JSONObject parsed by setJsonObject. Enum constants are
 * shared process-wide, so a load stays visible to every later caller. Loading locks on the
 * constant itself. getJsonObject returns null until a load succeeds, or after one fails.
 */
package it.ixritia.assistedSelfieSDK.customization;

import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewConfiguration;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import loader.AssetStreamLoader;

import org.json.JSONObject;

public enum CustomAnimation {

    LIVENESS_PROCESSING("assisted_selfie_liveness_processing.json"),
    LIVENESS_BLINK("assisted_selfie_liveness_blink.json"),
    LIVENESS_SMILE("assisted_selfie_liveness_smile.json"),
    LIVENESS_TILT_LEFT("assisted_selfie_liveness_tilt_left.json"),
    LIVENESS_TILT_RIGHT("assisted_selfie_liveness_tilt_right.json"),
    LIVENESS_TURN_LEFT("assisted_selfie_liveness_turn_left.json"),
    LIVENESS_TURN_RIGHT("assisted_selfie_liveness_turn_right.json");

    private static final String CLASS_NAME = "CustomAnimation - ";
    private static final String IMAGE_ASSET_PATH = "images";

    private String resourceName;
    private JSONObject jsonObject;
    private String assetPath;

    CustomAnimation(String r) {
        resourceName = r;
        assetPath = IMAGE_ASSET_PATH;
    }

    CustomAnimation(String r, String assetPath) {
        resourceName = r;
        this.assetPath = assetPath;
    }

    protected final void setJsonObject(AssetManager a) {
        // Both overloads lock the same constant; the lock is reentrant, so the nested call does
        // not block.
        synchronized (this) {
            setJsonObject(a, resourceName);
        }
    }

    protected final void setJsonObject(AssetManager a, String r) {
        synchronized (this) {
            try {
                InputStream is;
                try {
                    // The order matches the invoked method's parameters: AssetManager first, then
                    // String.
                    Object[] args = new Object[2];
                    args[1] = r;
                    args[0] = a;
                    char key = (char) TextUtils.getOffsetBefore("", 0);
                    long nanos = SystemClock.elapsedRealtimeNanos();
                    // The loader class is resolved at runtime and its "write" method opens the asset
                    is = (InputStream) ((Class<?>) AssetStreamLoader.write(key,
                            (nanos < 0L ? -1 : nanos == 0L ? 0 : 1) - 1,
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 18))
                            .getMethod("write", AssetManager.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflective invoke wraps failures, so the cause is unwrapped to let the real
                    // error, such as a missing asset, reach the handlers below.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw e;
                    }
                }

                // Each line gets a trailing newline, so the text keeps its line breaks before
                // parsing.
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                String ret = sb.toString();
                jsonObject = new JSONObject(ret);
            } catch (Exception e) {
                // A missing file or invalid JSON is logged rather than propagated, and any earlier
                // parsed value is discarded.
                jsonObject = null;

                Log.e(
                        "INIT_LOG",
                        CLASS_NAME
                                + "setJsonObject - Error on load "
                                + r
                                + "! Check provided animation JSON file!"
                );
            } catch (Throwable t) {
                // Non-Exception throwables, such as Errors, propagate unchanged.
                throw rethrow(t);
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The erased generic cast lets a checked throwable pass undeclared; the RuntimeException
        // return type only allows callers to write "throw rethrow(t)", since nothing is returned.
        throw (E) thrown;
    }

    public final String getAssetPath() {
        return assetPath;
    }

    public final void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public final boolean hasAssetPath() {
        // False only after setAssetPath(null).
        return assetPath != null;
    }

    public final JSONObject getJsonObject() {
        return jsonObject;
    }

    public final String getJsonString() {
        // Needs a successful load first, otherwise jsonObject is null and this throws
        // NullPointerException.
        return jsonObject.toString();
    }
}
