/*
 * RecyclerView holder that caches child views by id and registers itself as the item view's click
 * listener.
 */
package o;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CachingViewHolder<T extends View> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final SparseArray<T> views = new SparseArray<>();

    public CachingViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public final T getView(int id) {
        T t = views.get(id);
        // findViewById runs on each call; a cached view wins, otherwise a found view is cached,
        // and an unknown id returns null without caching.
        View findViewById = itemView.findViewById(id);
        Object view = t;
        if (t == null && findViewById != null) {
            ((SparseArray) views).put(id, findViewById);
            view = findViewById;
        }
        return (T) view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
