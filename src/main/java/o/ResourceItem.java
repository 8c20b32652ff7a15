package o;

/** An item shown from two resources: its title and its id string. */
public abstract class ResourceItem {
    public final int titleId;
    public final int idResId;

    protected ResourceItem(int titleId, int idResId) {
        this.titleId = titleId;
        this.idResId = idResId;
    }
}
