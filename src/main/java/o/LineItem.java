/*
 * Holds a line item's eight string fields and copies them into Android Parcels and into a
 * JSONObject. Writing to and reading from a Parcel use the same fixed, alphabetical field order,
 * so the private constructor restores exactly what writeToParcel stored. toJson uses snake_case
 * keys and omits null fields.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A line item with its amounts, parcelable and serializable to JSON.
 */
public class LineItem implements Parcelable {
    private String productCode;
    private String kind;
    private String name;

    private String description;
    private String url;
    private String quantity;
    private String unitAmount;
    private String unitTaxAmount;

    /**
     * The read order must match writeToParcel's write order exactly. Changing one without the
     * other would shift values into the wrong fields.
     */
    private LineItem(Parcel in) {
        this.description = in.readString();
        this.kind = in.readString();
        this.name = in.readString();
        this.productCode = in.readString();
        this.quantity = in.readString();
        this.unitAmount = in.readString();
        this.unitTaxAmount = in.readString();
        this.url = in.readString();

    }

    /**
     * The Android framework uses this to rebuild LineItem objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<LineItem> CREATOR
            = new Parcelable.Creator() {

        @Override
        public LineItem createFromParcel(Parcel in) {
            return new LineItem(in);
        }

        @Override
        public LineItem[] newArray(int size) {
            return new LineItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(kind);
        dest.writeString(name);
        dest.writeString(productCode);
        dest.writeString(quantity);
        dest.writeString(unitAmount);
        dest.writeString(unitTaxAmount);
        dest.writeString(url);
    }

    /**
     * putOpt skips any key whose value is null, so unset fields are left out rather than written
     * as JSON null. On a JSONException the method returns an empty object instead of a partly
     * filled one.
     */
    public final JSONObject toJson() {
        try {
            return new JSONObject()
                    .putOpt("description", description)
                    .putOpt("kind", kind)
                    .putOpt("name", name)
                    .putOpt("product_code", productCode)
                    .putOpt("quantity", quantity)
                    .putOpt("unit_amount", unitAmount)
                    .putOpt("unit_tax_amount", unitTaxAmount)
                    .putOpt("url", url);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
