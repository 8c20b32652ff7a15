package o;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

/**
 * Static helpers that copy optional colours and fonts from a customization object onto SDK views.
 * A null setting leaves that property of the view as it is. Colour strings go through
 * Color.parseColor, so a non-null string that is not a colour throws IllegalArgumentException.
 */
public final class UiCustomizationHelper {
    private static final addSessionCameraCaptureCallback logger = addSessionCameraCaptureCallback.MediaBrowserCompat$CustomActionResultReceiver();

    /**
     * Without a toolbar customization, the defaults are used: the secured-checkout title, "cancel"
     * text and a black button. Otherwise only the non-null fields are applied. uiCustomization
     * itself must not be null.
     */
    public static void applyToolbar(supportNavigateUpTo toolbar, getExposureControl uiCustomization, Activity activity) {
        if (uiCustomization.read == null) {
            toolbar.setTitle(com.cardinalcommerce.cardinalmobilesdk.R.string.secured_checkout);
            // The activity layout must contain toolbarButton. If it does not, findViewById returns
            // null and the next call throws.
            Camera2CameraControlImpl toolbarButton = (Camera2CameraControlImpl) activity.findViewById(com.cardinalcommerce.cardinalmobilesdk.R.id.toolbarButton);
            toolbarButton.setCCAText(activity.getResources().getString(com.cardinalcommerce.cardinalmobilesdk.R.string.cancel));
            toolbarButton.setTextColor(activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.colorBlack));
            return;
        }
        decrementUseCount toolbarCustomization = uiCustomization.read;
        if (toolbarCustomization.write != null) {
            toolbar.setBackgroundColor(Color.parseColor(toolbarCustomization.write));
        }
        if (toolbarCustomization.read != null) {
            toolbar.setTitle(toolbarCustomization.read);
        }
        if (toolbarCustomization.MediaBrowserCompat$ItemReceiver != null) {
            toolbar.setTitleTextColor(Color.parseColor(toolbarCustomization.MediaBrowserCompat$ItemReceiver));
        }
        // On this path only the button text can change. Its colour is never set here.
        Camera2CameraControlImpl toolbarButton = (Camera2CameraControlImpl) activity.findViewById(com.cardinalcommerce.cardinalmobilesdk.R.id.toolbarButton);
        if (toolbarCustomization.IconCompatParcelizer != null) {
            toolbarButton.setCCAText(toolbarCustomization.IconCompatParcelizer);
        }
    }

    /**
     * The background is always replaced by a new GradientDrawable, even with no colour given. In
     * that case the new drawable has no fill and any earlier background is dropped.
     */
    public static void applyButton(getTagBundle button, getCamera2CameraControl buttonCustomization, Activity activity) {
        if (buttonCustomization.MediaBrowserCompat$ItemReceiver != null) {
            button.setTextColor(Color.parseColor(buttonCustomization.MediaBrowserCompat$ItemReceiver));
        }
        if (buttonCustomization.MediaBrowserCompat$SearchResultReceiver != null) {
            // loadTypeface returns null when the font cannot be loaded. The button then keeps its
            // current typeface.
            Typeface typeface = loadTypeface(buttonCustomization.MediaBrowserCompat$SearchResultReceiver, activity);
            if (typeface != null) {
                button.setTypeface(typeface);
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (buttonCustomization.MediaBrowserCompat$CustomActionResultReceiver != null) {
            gradientDrawable.setColor(Color.parseColor(buttonCustomization.MediaBrowserCompat$CustomActionResultReceiver));
        }
        button.setBackground(gradientDrawable);
    }

    public static void applyTextBox(getSupportedAeMode editText, getExposureControl uiCustomization, Activity activity) {
        // A missing customization or text-box section falls back to the bundled border drawable
        // and the default text colour.
        if (uiCustomization == null || uiCustomization.write == null) {
            editText.setBackgroundResource(com.cardinalcommerce.cardinalmobilesdk.R.drawable.edit_text_border);
            editText.setTextColor(activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.edit_text_default_color));
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            int color = activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.edit_text_border_unselected);
            clearInteropConfig textBoxCustomization = uiCustomization.write;
            if (textBoxCustomization != null) {
                // The border is a 1 px stroke with 2 px corners. A null or empty border colour
                // uses the unselected-border resource colour.
                gradientDrawable.setStroke(1, (textBoxCustomization.IconCompatParcelizer == null || textBoxCustomization.IconCompatParcelizer.isEmpty()) ? color : Color.parseColor(textBoxCustomization.IconCompatParcelizer));
                gradientDrawable.setCornerRadius(2.0f);
                editText.setBackground(gradientDrawable);
                if (textBoxCustomization.MediaBrowserCompat$ItemReceiver != null) {
                    editText.setTextColor(Color.parseColor(textBoxCustomization.MediaBrowserCompat$ItemReceiver));
                }
                if (textBoxCustomization.MediaBrowserCompat$SearchResultReceiver != null) {
                    Typeface typeface = loadTypeface(textBoxCustomization.MediaBrowserCompat$SearchResultReceiver, activity);
                    if (typeface != null) {
                        editText.setTypeface(typeface);
                    }
                }
            }
        }
    }

    public static void applyCancelButton(Camera2CameraControlImpl cancelButton, getExposureControl uiCustomization, Activity activity) {
        // Nothing is changed when cancelButton is null or there is no CANCEL customization.
        // uiCustomization must be non-null.
        if (cancelButton != null && uiCustomization.RemoteActionCompatParcelizer(enableTorch.CANCEL) != null) {
            getCamera2CameraControl buttonCustomization = uiCustomization.RemoteActionCompatParcelizer(enableTorch.CANCEL);
            if (buttonCustomization.MediaBrowserCompat$ItemReceiver != null) {
                cancelButton.setTextColor(Color.parseColor(buttonCustomization.MediaBrowserCompat$ItemReceiver));
            }
            if (buttonCustomization.MediaBrowserCompat$SearchResultReceiver != null) {
                Typeface typeface = loadTypeface(buttonCustomization.MediaBrowserCompat$SearchResultReceiver, activity);
                if (typeface != null) {
                    cancelButton.setTypeface(typeface);
                }
            }
            // Alpha 00 makes this fully transparent. The setBackground call below then replaces it
            // with the gradient drawable.
            cancelButton.setBackgroundColor(Color.parseColor("#00FF0000"));
            GradientDrawable gradientDrawable = new GradientDrawable();
            if (buttonCustomization.MediaBrowserCompat$CustomActionResultReceiver != null) {
                gradientDrawable.setColor(Color.parseColor(buttonCustomization.MediaBrowserCompat$CustomActionResultReceiver));
            }
            cancelButton.setBackground(gradientDrawable);
        }
    }

    /**
     * Label text settings apply on every API level. Button tinting runs only on API 21 and later.
     */
    public static void applyCheckBox(isModeInList checkBox, getExposureControl uiCustomization, Activity activity) {
        if (uiCustomization.RemoteActionCompatParcelizer != null) {
            PreviewConfigProvider$1 labelCustomization = uiCustomization.RemoteActionCompatParcelizer;
            if (labelCustomization.MediaBrowserCompat$ItemReceiver != null) {
                checkBox.setTextColor(Color.parseColor(labelCustomization.MediaBrowserCompat$ItemReceiver));
            }
            if (labelCustomization.MediaBrowserCompat$SearchResultReceiver != null) {
                Typeface typeface = loadTypeface(labelCustomization.MediaBrowserCompat$SearchResultReceiver, activity);
                if (typeface != null) {
                    checkBox.setTypeface(typeface);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The first state set is the negation of the second. ColorStateList picks the first
            // matching entry, so DKGRAY shows without that state and the VERIFY/blue colour shows
            // with it.
            int[][] states = {new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
            // When a VERIFY customization has a background field, it must hold a parseable
            // colour, or parseColor throws.
            int[] colors = {Color.DKGRAY, uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY) != null && uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY).MediaBrowserCompat$CustomActionResultReceiver != null ? Color.parseColor(uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY).MediaBrowserCompat$CustomActionResultReceiver) : activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.blue)};
            ColorStateList tintList = new ColorStateList(states, colors);
            checkBox.setButtonTintList(tintList);
            // CompoundButton.getButtonDrawable exists only from API 23, so older versions read the
            // drawable through the helper.
            Drawable buttonDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? checkBox.getButtonDrawable() : setCustomSelectionActionModeCallback.read(checkBox);
            Drawable wrappedDrawable = isShortcutKey.MediaBrowserCompat$SearchResultReceiver(buttonDrawable);
            if (uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY) != null && uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY).MediaBrowserCompat$CustomActionResultReceiver != null) {
                isShortcutKey.write(wrappedDrawable, Color.parseColor(uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY).MediaBrowserCompat$CustomActionResultReceiver));
                // Only on the VERIFY path is the tint list set again after the wrapped drawable is
                // tinted, and the method returns early.
                checkBox.setButtonTintList(tintList);
                return;
            }
            isShortcutKey.write(wrappedDrawable, activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.blue));
        }
    }

    /**
     * Both state entries get the same colour, so the radio button is tinted identically whether
     * checked or not.
     */
    public static void applyRadioButton(getSupportedAwbMode radioButton, getExposureControl uiCustomization, Activity activity) {
        if (uiCustomization.RemoteActionCompatParcelizer != null) {
            PreviewConfigProvider$1 labelCustomization = uiCustomization.RemoteActionCompatParcelizer;
            if (labelCustomization.MediaBrowserCompat$ItemReceiver != null) {
                radioButton.setTextColor(Color.parseColor(labelCustomization.MediaBrowserCompat$ItemReceiver));
            }
            if (labelCustomization.MediaBrowserCompat$SearchResultReceiver != null) {
                Typeface typeface = loadTypeface(labelCustomization.MediaBrowserCompat$SearchResultReceiver, activity);
                if (typeface != null) {
                    radioButton.setTypeface(typeface);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButton.setButtonTintList(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY) != null && uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY).MediaBrowserCompat$CustomActionResultReceiver != null ? Color.parseColor(uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY).MediaBrowserCompat$CustomActionResultReceiver) : activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.blue), uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY) != null && uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY).MediaBrowserCompat$CustomActionResultReceiver != null ? Color.parseColor(uiCustomization.RemoteActionCompatParcelizer(enableTorch.VERIFY).MediaBrowserCompat$CustomActionResultReceiver) : activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.blue)}));
        }
    }

    /**
     * The text colour also tints every compound drawable using SRC_IN, which keeps each drawable's
     * shape and alpha but replaces its colour. Empty drawable slots are null and are skipped.
     */
    public static void applyLabelWithDrawables(Camera2CameraControlImpl label, getExposureControl uiCustomization, Activity activity) {
        if (uiCustomization.RemoteActionCompatParcelizer != null) {
            PreviewConfigProvider$1 labelCustomization = uiCustomization.RemoteActionCompatParcelizer;
            if (labelCustomization.MediaBrowserCompat$ItemReceiver != null) {
                label.setTextColor(Color.parseColor(labelCustomization.MediaBrowserCompat$ItemReceiver));
                for (Drawable drawable : label.getCompoundDrawablesRelative()) {
                    if (drawable != null) {
                        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(labelCustomization.MediaBrowserCompat$ItemReceiver), PorterDuff.Mode.SRC_IN));
                    }
                }
            }
            if (labelCustomization.MediaBrowserCompat$SearchResultReceiver != null) {
                Typeface typeface = loadTypeface(labelCustomization.MediaBrowserCompat$SearchResultReceiver, activity);
                if (typeface != null) {
                    label.setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Applies text colour and font from the label customization. Nothing changes when that section
     * is absent.
     */
    public static void applyLabel(Camera2CameraControlImpl label, getExposureControl uiCustomization, Activity activity) {
        if (uiCustomization.RemoteActionCompatParcelizer != null) {
            enableTorchInternal labelCustomization = uiCustomization.RemoteActionCompatParcelizer;
            if (labelCustomization.RemoteActionCompatParcelizer != null) {
                label.setTextColor(Color.parseColor(labelCustomization.RemoteActionCompatParcelizer));
            }
            if (labelCustomization.IconCompatParcelizer != null) {
                Typeface typeface = loadTypeface(labelCustomization.IconCompatParcelizer, activity);
                if (typeface != null) {
                    label.setTypeface(typeface);
                }
            }
        }
    }

    // Loads a font from the assets; logs the failure and returns null if it cannot be loaded.
    private static Typeface loadTypeface(String fontName, Activity activity) {
        try {
            return Typeface.createFromAsset(activity.getAssets(), fontName);
        } catch (Exception e) {
            // Failures are logged under code 13201 and are not rethrown.
            logger.MediaBrowserCompat$CustomActionResultReceiver("13201", e.getMessage(), null);
            return null;
        }
    }
}
