package it.ixritia.assistedSelfieSDK.customization;

import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import o.CheckResult;

/**
 * Each entry maps to a drawable name in the host app; the id stays 0 until setDrawableId finds a
 * matching resource.
 */
public enum CustomDrawable
{
    LIVENESS_BLINK ("assisted_selfie_liveness_blink"),
    LIVENESS_SMILE ("assisted_selfie_liveness_smile"),

    LIVENESS_TILT_LEFT ("assisted_selfie_liveness_tilt_left"),
    LIVENESS_TILT_RIGHT ("assisted_selfie_liveness_tilt_right"),

    LIVENESS_TURN_LEFT ("assisted_selfie_liveness_turn_left"),
    LIVENESS_TURN_RIGHT ("assisted_selfie_liveness_turn_right"),

    EXIT_BUTTON ("assisted_selfie_top_button_exit"),
    BACK_BUTTON ("assisted_selfie_top_button_back");

    private static final String CLASS_NAME = "CustomDrawable - ";

    /*
          chiave per recuperare le risorsa (drawable) con l'immagine.
     */
    private String resourceName;

    /*
      id della drawable con l'immagine. Se non disponibile, ha valore 0.
     */
    private int drawableId;


    /**
     * Costruttore.
     * @param resourceName Chiave della risorsa (identifica univocamente il drawable).
     */
    CustomDrawable(String resourceName)
    {

        this.resourceName = resourceName;
    }


    /**
     * Returns 0 while no drawable has been resolved, so callers must treat 0 as "no custom image".
     */
    public final int getId()
    {
        return drawableId;
    }


    /**
     * Definisce (se esiste) l'id del file di risorsa (drawable) corrispondente all'enum e alla resource key.
     */
    protected final void setDrawableId(Context ctx, Resources resources)
    {
        // The check below runs only when the context is non-null; a null context skips it but then
        // fails on ctx.getPackageName() further down.
        Context origCtx = ctx;
        Context appCtx = (origCtx != null) ? origCtx.getApplicationContext() : null;
        if (appCtx != null) {
// Controllo di integrità dell'applicazione
CheckResult checkResult = RuntimeChecks.verifyApk(appCtx, this.hashCode(), "28:36:60:59:26:29:2D:7E:0E:4F:E1:57:A0:A8:C0:cd:13:C5:B3:7F:A1:43:28:45:F7:E7:A3:8C:B5:E7:99:37");
int proof = checkResult.getExpected();
int expected = checkResult.getActual();
if (expected != proof) {
CheckReport transform = new CheckReport(expected, proof, 64);
long payload = transform.code >> 32 | 0x800000000L;
ThreatReporter.getInstance().report(-471716462, payload, transform.payload, null);
}
        }
        synchronized (this)
        {
            // An unmatched name only logs; any id resolved earlier is kept rather than reset to 0.
            int id = resources.getIdentifier(this.resourceName, "drawable", ctx.getPackageName());

            if (id != 0)
            {
                this.drawableId = id;
            }
            else
            {
                Log.e("INIT_LOG",CLASS_NAME + "setDrawableId - " + "Key not found! - " + this.resourceName);
            }

        }
    }


    /**
     * Permette di indicare un id di un file di risorsa (drawable) in modo personalizzato per la risorsa identificata
     * dall'enum.
     * @param resourceName nome della risorsa.
     */
    protected final void setDrawableId(Context ctx, Resources resources, String resourceName)
    {
        synchronized (this)
        {
            // Resolves a caller-supplied name instead of the entry's own key; unlike the
            // two-argument overload, no integrity check runs here.
            int id = resources.getIdentifier(resourceName, "drawable", ctx.getPackageName());

            if (id != 0)
            {
                this.drawableId = id;
            }
            else
            {
                Log.e("INIT_LOG",CLASS_NAME + "setDrawableId - " + "Key not found! - " + resourceName);
            }

        }
    }

}
