/*
 * Static helpers that copy colours, fonts and backgrounds from UiSettings customizations onto the
 * SDK's views. Each optional field is applied only when non-null, so the view keeps its current
 * value otherwise. Colour strings go through Color.parseColor, which throws
 * IllegalArgumentException on text it cannot parse. Fonts go through loadTypeface, which logs a
 * failure and returns null, leaving the view's typeface unchanged. The only shared state is the
 * logger.
 */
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

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import app.CardinalLogger;

public final class UiCustomizationHelper {
    /**
     * Obtained once from the logger singleton when the class initializes.
     */
    private static final CardinalLogger logger = CardinalLogger.getInstance();

    /**
     * uiCustomization is dereferenced at once, so it must be non-null. Without a toolbar
     * customization, the title, button text and button colour come from resources.
     */
    public static void applyToolbar(HeaderToolbar toolbar, UiSettings uiCustomization, Activity activity) {
        if (uiCustomization.toolbarCustomization == null) {
            toolbar.setTitle(com.cardinalcommerce.cardinalmobilesdk.R.string.secured_checkout);
            // The activity's layout must contain the toolbarButton id, or the cast result is null
            // and the next call throws.
            CcaTextView toolbarButton = (CcaTextView) activity.findViewById(com.cardinalcommerce.cardinalmobilesdk.R.id.toolbarButton);
            toolbarButton.setCCAText(activity.getResources().getString(com.cardinalcommerce.cardinalmobilesdk.R.string.cancel));
            toolbarButton.setTextColor(activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.colorBlack));
            return;
        }
        ToolbarCustomization toolbarCustomization = uiCustomization.toolbarCustomization;
        if (toolbarCustomization.backgroundColor != null) {
            toolbar.setBackgroundColor(Color.parseColor(toolbarCustomization.backgroundColor));
        }
        if (toolbarCustomization.headerText != null) {
            toolbar.setTitle(toolbarCustomization.headerText);
        }
        if (toolbarCustomization.textColor != null) {
            toolbar.setTitleTextColor(Color.parseColor(toolbarCustomization.textColor));
        }
        // In the customized branch, only the button text can change; its colour is left as it is.
        CcaTextView toolbarButton = (CcaTextView) activity.findViewById(com.cardinalcommerce.cardinalmobilesdk.R.id.toolbarButton);
        if (toolbarCustomization.buttonText != null) {
            toolbarButton.setCCAText(toolbarCustomization.buttonText);
        }
    }

    public static void applyButton(CcaButton button, ButtonCustomization buttonCustomization, Activity activity) {
        if (buttonCustomization.textColor != null) {
            button.setTextColor(Color.parseColor(buttonCustomization.textColor));
        }
        if (buttonCustomization.textFontName != null) {
            Typeface typeface = loadTypeface(buttonCustomization.textFontName, activity);
            if (typeface != null) {
                button.setTypeface(typeface);
            }
        }
        // The new drawable always replaces the button's background. When backgroundColor is null
        // it has no fill colour set, so the previous background is dropped.
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (buttonCustomization.backgroundColor != null) {
            gradientDrawable.setColor(Color.parseColor(buttonCustomization.backgroundColor));
        }
        button.setBackground(gradientDrawable);
    }

    public static void applyTextBox(CcaEditText editText, UiSettings uiCustomization, Activity activity) {
        // A null uiCustomization or missing text-box settings gives the resource border and
        // default text colour.
        if (uiCustomization == null || uiCustomization.textBoxCustomization == null) {
            editText.setBackgroundResource(com.cardinalcommerce.cardinalmobilesdk.R.drawable.edit_text_border);
            editText.setTextColor(activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.edit_text_default_color));
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Fallback border colour, used when borderColor is null or empty.
            int color = activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.edit_text_border_unselected);
            TextBoxCustomization textBoxCustomization = uiCustomization.textBoxCustomization;
            if (textBoxCustomization != null) {
                // The stroke is 1 pixel wide. An empty borderColor string is treated like null, so
                // parseColor never sees "".
                gradientDrawable.setStroke(1, (textBoxCustomization.borderColor == null || textBoxCustomization.borderColor.isEmpty()) ? color : Color.parseColor(textBoxCustomization.borderColor));
                gradientDrawable.setCornerRadius(2.0f);
                editText.setBackground(gradientDrawable);
                if (textBoxCustomization.textColor != null) {
                    editText.setTextColor(Color.parseColor(textBoxCustomization.textColor));
                }
                if (textBoxCustomization.textFontName != null) {
                    Typeface typeface = loadTypeface(textBoxCustomization.textFontName, activity);
                    if (typeface != null) {
                        editText.setTypeface(typeface);
                    }
                }
            }
        }
    }

    public static void applyCancelButton(CcaTextView cancelButton, UiSettings uiCustomization, Activity activity) {
        // Nothing changes when the view is null or no CANCEL customization exists.
        if (cancelButton != null && uiCustomization.getButtonCustomization(ButtonType.CANCEL) != null) {
            ButtonCustomization buttonCustomization = uiCustomization.getButtonCustomization(ButtonType.CANCEL);
            if (buttonCustomization.textColor != null) {
                cancelButton.setTextColor(Color.parseColor(buttonCustomization.textColor));
            }
            if (buttonCustomization.textFontName != null) {
                Typeface typeface = loadTypeface(buttonCustomization.textFontName, activity);
                if (typeface != null) {
                    cancelButton.setTypeface(typeface);
                }
            }
            cancelButton.setBackgroundColor(Color.parseColor("#00FF0000"));
            // As in applyButton, the new drawable replaces the background even without a
            // backgroundColor.
            GradientDrawable gradientDrawable = new GradientDrawable();
            if (buttonCustomization.backgroundColor != null) {
                gradientDrawable.setColor(Color.parseColor(buttonCustomization.backgroundColor));
            }
            cancelButton.setBackground(gradientDrawable);
        }
    }

    public static void applyCheckBox(CcaCheckBox checkBox, UiSettings uiCustomization, Activity activity) {
        if (uiCustomization.labelCustomization != null) {
            Customization labelCustomization = uiCustomization.labelCustomization;
            if (labelCustomization.textColor != null) {
                checkBox.setTextColor(Color.parseColor(labelCustomization.textColor));
            }
            if (labelCustomization.textFontName != null) {
                Typeface typeface = loadTypeface(labelCustomization.textFontName, activity);
                if (typeface != null) {
                    checkBox.setTypeface(typeface);
                }
            }
        }
        // Below API 21 only the label text and font are applied; the check tint is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The first state set is the negation of the second. ColorStateList picks the first
            // matching entry, so DKGRAY shows without that state and the VERIFY/blue colour shows
            // with it.
            int[][] states = {new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
            // When a VERIFY customization has a background field, it must hold a parseable
            // colour, or parseColor throws.
            int[] colors = {Color.DKGRAY, uiCustomization.getButtonCustomization(ButtonType.VERIFY) != null && uiCustomization.getButtonCustomization(ButtonType.VERIFY).backgroundColor != null ? Color.parseColor(uiCustomization.getButtonCustomization(ButtonType.VERIFY).backgroundColor) : activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.blue)};
            ColorStateList tintList = new ColorStateList(states, colors);
            checkBox.setButtonTintList(tintList);
            // getButtonDrawable exists on CompoundButton only from API 23, so older devices go
            // through CompoundButtonCompat.
            Drawable buttonDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? checkBox.getButtonDrawable() : CompoundButtonCompat.getButtonDrawable(checkBox);
            // Wrapping lets DrawableCompat.setTint work on drawables from API levels without
            // native tinting.
            Drawable wrappedDrawable = DrawableCompat.wrap(buttonDrawable);
            // With a VERIFY background colour, the wrapped drawable is tinted with it and the tint
            // list is set again. Otherwise the drawable is tinted with the blue resource.
            if (uiCustomization.getButtonCustomization(ButtonType.VERIFY) != null && uiCustomization.getButtonCustomization(ButtonType.VERIFY).backgroundColor != null) {
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(uiCustomization.getButtonCustomization(ButtonType.VERIFY).backgroundColor));
                checkBox.setButtonTintList(tintList);
                return;
            }
            DrawableCompat.setTint(wrappedDrawable, activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.blue));
        }
    }

    public static void applyRadioButton(CcaRadioButton radioButton, UiSettings uiCustomization, Activity activity) {
        if (uiCustomization.labelCustomization != null) {
            Customization labelCustomization = uiCustomization.labelCustomization;
            if (labelCustomization.textColor != null) {
                radioButton.setTextColor(Color.parseColor(labelCustomization.textColor));
            }
            if (labelCustomization.textFontName != null) {
                Typeface typeface = loadTypeface(labelCustomization.textFontName, activity);
                if (typeface != null) {
                    radioButton.setTypeface(typeface);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both state entries get the same colour, so the radio button looks alike checked or
            // unchecked. With a VERIFY backgroundColor of "#FF0000" both states are red; without
            // it both use the blue resource.
            radioButton.setButtonTintList(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{uiCustomization.getButtonCustomization(ButtonType.VERIFY) != null && uiCustomization.getButtonCustomization(ButtonType.VERIFY).backgroundColor != null ? Color.parseColor(uiCustomization.getButtonCustomization(ButtonType.VERIFY).backgroundColor) : activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.blue), uiCustomization.getButtonCustomization(ButtonType.VERIFY) != null && uiCustomization.getButtonCustomization(ButtonType.VERIFY).backgroundColor != null ? Color.parseColor(uiCustomization.getButtonCustomization(ButtonType.VERIFY).backgroundColor) : activity.getResources().getColor(com.cardinalcommerce.cardinalmobilesdk.R.color.blue)}));
        }
    }

    public static void applyLabelWithDrawables(CcaTextView label, UiSettings uiCustomization, Activity activity) {
        if (uiCustomization.labelCustomization != null) {
            Customization labelCustomization = uiCustomization.labelCustomization;
            if (labelCustomization.textColor != null) {
                label.setTextColor(Color.parseColor(labelCustomization.textColor));
                // The relative compound drawables come back as four entries, start, top, end and
                // bottom, with null for any that is absent.
                for (Drawable drawable : label.getCompoundDrawablesRelative()) {
                    if (drawable != null) {
                        // SRC_IN keeps each drawable's shape but fills it with the label text
                        // colour.
                        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(labelCustomization.textColor), PorterDuff.Mode.SRC_IN));
                    }
                }
            }
            if (labelCustomization.textFontName != null) {
                Typeface typeface = loadTypeface(labelCustomization.textFontName, activity);
                if (typeface != null) {
                    label.setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Uses the heading colour and heading font fields, not the plain text fields used by the other
     * label helpers.
     */
    public static void applyLabel(CcaTextView label, UiSettings uiCustomization, Activity activity) {
        if (uiCustomization.labelCustomization != null) {
            LabelCustomization labelCustomization = uiCustomization.labelCustomization;
            if (labelCustomization.headingTextColor != null) {
                label.setTextColor(Color.parseColor(labelCustomization.headingTextColor));
            }
            if (labelCustomization.headingTextFontName != null) {
                Typeface typeface = loadTypeface(labelCustomization.headingTextFontName, activity);
                if (typeface != null) {
                    label.setTypeface(typeface);
                }
            }
        }
    }

    // Loads a font from the assets; logs the failure and returns null if it cannot be loaded.
    private static Typeface loadTypeface(String fontName, Activity activity) {
        try {
            // fontName is a path relative to the app's assets folder.
            return Typeface.createFromAsset(activity.getAssets(), fontName);
        } catch (Exception e) {
            // Catching Exception covers the RuntimeException that createFromAsset throws for a
            // missing font. The message is logged under a fixed code.
            logger.logError("13201", e.getMessage(), null);
            return null;
        }
    }
}
