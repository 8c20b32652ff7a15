/*
 * RecyclerView adapter that shows one vendor image cell for each entry of a vendor list.
 * onCreateViewHolder inflates the cell layout and wraps it in a VendorViewHolder, which caches the
 * root, image and separator views. onBindViewHolder then fills those views for a position.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmetor.albelor.R;

import java.util.List;

public final class VendorOnlineAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case getItemCount reports zero items.
     */
    private List<Vendor> vendors;

    final class VendorViewHolder extends RecyclerView.ViewHolder {
        private CellRootView cellRoot;
        private View separator;
        private ImageView vendorImage;

        VendorViewHolder(View view) {
            super(view);
            this.cellRoot = (CellRootView) view.findViewById(R.id.cellRoot);
            this.vendorImage = (ImageView) view.findViewById(R.id.vendorOnlineImage);
            this.separator = view.findViewById(R.id.separatorView);
        }
    }

    public VendorOnlineAdapter(List<Vendor> list) {
        // Keeps the caller's list itself, so later changes to that list show up in this adapter.
        this.vendors = list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed for layout params, and attachToRoot is false because RecyclerView
        // adds the view itself.
        return new VendorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_item_vendor_online, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        final VendorViewHolder vendorViewHolder = (VendorViewHolder) holder;
        vendorViewHolder.vendorImage.setImageResource(this.vendors.get(i).getImageResource(false, true));
        // The separator is made invisible below the last item
        vendorViewHolder.separator.setVisibility(i == getItemCount() + -1 ? View.INVISIBLE : View.VISIBLE);
        // Each bind attaches a new listener that holds only this adapter, not the bound position.
        vendorViewHolder.cellRoot.setOnClickListener(new ClickHandlers.VendorCellClickListener(this));
    }

    @Override
    public final int getItemCount() {
        return this.vendors != null ? this.vendors.size() : 0;
    }
}
