/*
 * Base fragment that shows a vertical list. onCreateView inflates a shared layout, finds its
 * RecyclerView and installs the adapter the subclass builds in createAdapter, keeping both in
 * public fields.
 */
package o;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetor.albelor.R;

public abstract class BaseRecyclerFragment<A extends RecyclerView.Adapter> extends BaseFragment {
    private View rootView;
    public A adapter;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        this.rootView = v;
        this.recyclerView = v.findViewById(R.id.recycler_fragment_list);
        // Orientation 1 is RecyclerView's vertical constant, and false keeps items in normal,
        // non-reversed order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        A createAdapter = createAdapter();
        this.adapter = createAdapter;
        this.recyclerView.setAdapter(createAdapter);
        return this.rootView;
    }

    public abstract A createAdapter();

    protected final void applyWhiteBackground() {
        RecyclerView recyclerView2 = this.recyclerView;
        // The field is null until onCreateView has run, so before then the call does nothing.
        if (recyclerView2 != null) {
            View view = this.rootView;
            Context context = view.getContext();
            recyclerView2.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }
}
