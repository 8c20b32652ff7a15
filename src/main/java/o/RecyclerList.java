package o;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's adapter and view holder under the names these lists use. */
public final class RecyclerList {
    private RecyclerList() {}

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {}

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
