package it.ixritia.assistedSelfieSDK.customization;

import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import o.CheckResult;
import androidx.core.content.res.ResourcesCompat;

public enum CustomFont
{
    PRIMARY ("assisted_selfie_font", Typeface.DEFAULT),
    /**
     * TITLE and SUBTITLE return PRIMARY's typeface until given their own, so setting PRIMARY
     * restyles both.
     */
    TITLE   ("assisted_selfie_font_title", Typeface.DEFAULT) {
        @Override
        public Typeface getTypeface() {
            if (this.isUserDefined() != true) {
                return CustomFont.PRIMARY.getTypeface();
            } else {
                return CustomFont.TITLE.typeface;
            }
        }
    },
    SUBTITLE ("assisted_selfie_font_subtitle", Typeface.DEFAULT) {
        @Override
        public Typeface getTypeface() {
            if (this.isUserDefined() != true) {
                return CustomFont.PRIMARY.getTypeface();
            } else {
                return CustomFont.SUBTITLE.typeface;
            }
        }
    };

    private static final String CLASS_NAME = "CustomFont - ";

    /*
      chiave per recuperare la risorsa col carattere (font res).
     */
    private String resourceName;

    /*
      oggetto carattere
     */
    private Typeface typeface;

    /*
      indica se l'utente ha definito lo specifico carattere.
     */
    private boolean userDefined;

    CustomFont(String resourceName, Typeface typeface)
    {
        this.resourceName = resourceName;
        this.typeface = typeface;
        this.userDefined = false;
    }

    /**
     * Only PRIMARY is guaranteed to return its own field; the other entries override this with a
     * fallback.
     */
    public Typeface getTypeface()
    {
        return this.typeface;
    }

    public boolean isUserDefined()
    {
        return this.userDefined;
    }

    /**
     * Imposta un carattere specifico.
     * @param typeface Carattere
     */
    protected void setTypeface(Typeface typeface)
    {
        // Accepts any value, including null, and marks the font as user-defined, so the fallback
        // to PRIMARY is then no longer used.
        synchronized (this)
        {
            this.typeface = typeface;
            this.userDefined = true;
        }
    }


    /**
     * Imposta il carattere utilizzando il valore definito nelle risorse.
     * @param resources risorse.
     */
    protected void setTypeface(Context ctx, Resources resources)
    {
        // A null context skips the check below but then fails at ctx.getPackageName().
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
ThreatReporter.getInstance().report(-603025929, payload, transform.payload, null);
}
        }
        synchronized (this)
        {
            // Looks in the host app's package for a font resource with this key; 0 means none, and
            // the default typeface is kept.
            int fontId = resources.getIdentifier(this.resourceName, "font", ctx.getPackageName());

            if (fontId != 0)
            {
                // Whatever ResourcesCompat returns is stored and the flag is set without a null
                // check, so a null result would replace the PRIMARY fallback with null.
                this.typeface = ResourcesCompat.getFont(ctx, fontId);
                this.userDefined = true;
            }
            else
            {
                Log.e("INIT_LOG", CLASS_NAME+"setTypeface - "+"Key not found! - "+this.resourceName);
            }
        }
    }

}
