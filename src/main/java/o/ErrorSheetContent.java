package o;

/**
 * What an error sheet shows: title, description, an optional second text and its two buttons.
 */
public final class ErrorSheetContent {
    public final String title;
    public final String description;
    public final String secondaryDescription;
    public final String primaryButtonText;
    public final String secondaryButtonText;

    public ErrorSheetContent(String title, String description, String secondaryDescription,
                             String primaryButtonText, String secondaryButtonText) {
        this.title = title;
        this.description = description;
        this.secondaryDescription = secondaryDescription == null ? "" : secondaryDescription;
        this.primaryButtonText = primaryButtonText;
        this.secondaryButtonText = secondaryButtonText;
    }
}
