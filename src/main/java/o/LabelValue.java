package o;

/** A row of the bill receipt that o/ReceiptLabels.kt builds: a label, its value and its pop-up's title and message. */
public final class LabelValue {
    public String label;
    public String value;
    public boolean iconIsVisible;
    public String popUpTitle;
    public String popUpMessage;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
