/*
 * Initializes every constant of CustomString, CustomDrawable, CustomColor, CustomAnimation and
 * CustomFont from the app's own resources and assets, with no JSON parsing and no table of legacy
 * keys. setup runs the five passes in a fixed order. Each pass reports a null Resources or
 * AssetManager by logging and skipping its constants, and nothing is thrown. The values are stored
 * in the enums, so this class holds no state.
 */
package it.ixritia.assistedSelfieSDK.customization;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieLanguage;

public class CustomizerStandard {

    private static final String CLASS_NAME = "CustomizationHandlerXml - ";

    /**
     * The jsonAnimations argument is not parsed. It is passed on unchanged as the asset path of
     * every animation, and null leaves those paths alone.
     */
    public static void setup(Context applicationContext, AssistedSelfieLanguage selectedLanguage, String jsonAnimations) {
        Log.d("INIT_LOG", "Strings initialization");
        initStrings(applicationContext, selectedLanguage);

        Log.d("INIT_LOG", "Drawables initialization");
        initDrawables(applicationContext);

        Log.d("INIT_LOG", "Colors initialization");
        initColors(applicationContext);

        Log.d("INIT_LOG", "Animations initialization");
        initAnimations(applicationContext, jsonAnimations );

        Log.d("INIT_LOG", "Fonts initialization");
        initFonts(applicationContext);
    }

    /**
     * Strings come from the language-specific Resources returned by CustomizerUtils, while the
     * other passes use the context's default Resources.
     */
    private static void initStrings(Context applicationContext, AssistedSelfieLanguage selectedLanguage) {
        Resources resources = CustomizerUtils.getResourcesForString(applicationContext, selectedLanguage);
        Log.i("INIT_LOG", "initTextStrings");
        if (resources != null) {
            for (CustomString customString : CustomString.values()) {
                customString.setString(applicationContext, resources);
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initStrings - " + "Error, applicationContext.getResources() is null!");
        }
    }

    private static void initDrawables(Context applicationContext) {
        Resources resources = applicationContext.getResources();
        Log.i("INIT_LOG", "initDrawables");
        if (resources != null) {
            for (CustomDrawable customDrawable : CustomDrawable.values()) {
                customDrawable.setDrawableId(applicationContext, resources);
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initDrawables - " + "Error, applicationContext.getResources() is null!");
        }
    }

    private static void initColors(Context applicationContext) {
        Resources resources = applicationContext.getResources();
        if (resources != null) {
            for (CustomColor customColor : CustomColor.values()) {
                customColor.setColor(applicationContext, resources);
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initColors - " + "Error, applicationContext.getResources() is null!");
        }
    }

    private static void initAnimations(Context applicationContext, String assetPath ) {
        AssetManager assetManager = applicationContext.getAssets();
        if (assetManager != null) {
            for (CustomAnimation customAnimation : CustomAnimation.values()) {
                // setJsonObject gets the AssetManager before the asset path is applied. When the
                // path is non-null, all animations share the same path.
                customAnimation.setJsonObject(assetManager);
                if( assetPath != null )
                    customAnimation.setAssetPath( assetPath );
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initAnimations - " + "Error, applicationContext.getAssets() is null!");
        }
    }

    /**
     * Each CustomFont builds its typeface from the context and its Resources. No font is read from
     * assets by name here, unlike the older format.
     */
    private static void initFonts(Context applicationContext) {
        Resources resources = applicationContext.getResources();
        if (resources != null) {
            for (CustomFont customFont : CustomFont.values()) {
                customFont.setTypeface(applicationContext, resources);
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initFonts - " + "Error, applicationContext.getResources() is null!");
        }
    }

}
