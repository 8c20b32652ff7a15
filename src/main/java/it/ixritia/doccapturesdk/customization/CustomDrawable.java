/*
 * Maps each drawable slot of the capture screens to a drawable resource name and, once looked up,
 * to a resource id held in the enum constant and shared by every caller. Package code calls
 * setDrawableId to find the name, or a replacement name, in the host app's package, and getId then
 * returns that id. There is no built-in default and no user-defined flag, so a slot that was never
 * found reports 0.
 */
package it.ixritia.doccapturesdk.customization;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public enum CustomDrawable {
    // TopBar
    BUTTON_EXIT("doc_capture_top_button_exit"),
    BUTTON_BACK("doc_capture_top_button_back"),
    // Instructions
    INSTRUCTIONS_ELECTRONIC_ID_FRONT("doc_capture_instructions_eidc_front"),
    INSTRUCTIONS_ELECTRONIC_ID_BACK("doc_capture_instructions_eidc_back"),
    INSTRUCTIONS_PAPER_ID_INSIDE("doc_capture_instructions_pidc_inside"),
    INSTRUCTIONS_PAPER_ID_COVER("doc_capture_instructions_pidc_cover"),
    INSTRUCTIONS_DRIVING_LICENCE_CARD_FRONT("doc_capture_instructions_dlc_front"),
    INSTRUCTIONS_DRIVING_LICENCE_CARD_BACK("doc_capture_instructions_dlc_back"),
    INSTRUCTIONS_HEALTH_INSURANCE_CARD_FRONT("doc_capture_instructions_hic_front"),
    INSTRUCTIONS_HEALTH_INSURANCE_CARD_BACK("doc_capture_instructions_hic_back"),
    INSTRUCTIONS_PASSPORT_INSIDE("doc_capture_instructions_passport_inside"),
    INSTRUCTIONS_PASSPORT_COVER("doc_capture_instructions_passport_cover"),
    INSTRUCTIONS_RESIDENCE_PERMIT_CARD_FRONT("doc_capture_instructions_rpc_front"),
    INSTRUCTIONS_RESIDENCE_PERMIT_CARD_BACK("doc_capture_instructions_rpc_back"),

    //Capture
    CAMERA_BUTTON_FLASH_ON("doc_capture_camera_button_flash_on"),
    CAMERA_BUTTON_FLASH_OFF("doc_capture_camera_button_flash_off"),
    CAMERA_BUTTON_SHUTTER("doc_capture_camera_button_shutter");

    /**
     * Stays zero until a lookup succeeds. Because getIdentifier returns 0 for a missing resource,
     * 0 never names a found drawable.
     */
    private int drawableId;
    private String resourceName;

    CustomDrawable(String resourceName) {
        this.resourceName = resourceName;
    }

    public final int getId() {
        return drawableId;
    }

    protected final void setDrawableId(Context context, Resources res) {
        synchronized (this) {
            final String methodName = "setValue";
            // A failed lookup only logs, and any id set earlier stays in place.
            int id = res.getIdentifier(resourceName, "drawable", context.getPackageName());
            if (id != 0) {
                final int drawableId = id;
                this.drawableId = drawableId;
            } else {
                Log.e("INIT_LOG", CLASS_NAME + methodName + " - Key not found! - " + resourceName);
            }
        }
    }

    protected final void setDrawableId(Context context, Resources res, String key) {
        synchronized (this) {
            final String methodName = "setValue";
            // Looks up the given key instead of resourceName, which is left unchanged.
            int id = res.getIdentifier(key, "drawable", context.getPackageName());
            if (id != 0) {
                final int drawableId = id;
                this.drawableId = drawableId;
            } else {
                Log.e("INIT_LOG", CLASS_NAME + methodName + " - Key not found! - " + key);
            }
        }
    }

    private static final String CLASS_NAME = "CustomDrawable - ";
}
