/*
 * Recycler adapter that shows the items of a frequent-search result as rows, each with a label and
 * a category icon. onCreateViewHolder inflates a row into an ItemHolder. onBindViewHolder fills
 * the label, attaches a click listener for the position and picks the icon from the item's
 * category. getItemCount reports zero when there is no result or no item list, so binding never
 * runs against missing data.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FrequentSearchAdapter extends RecyclerList.Adapter {
    public FrequentSearchResult results;

    /**
     * Caches the row's label and icon views so binding does not look them up again; rowView is the
     * whole row and serves as the click target.
     */
    static final class ItemHolder extends RecyclerList.ViewHolder {
        private View rowView;
        private ImageView icon;
        private TextView description;

        ItemHolder(View view) {
            super(view);
            this.description = view.findViewById(com.ixmetor.albelor.R.id.frequent_search_item_description);
            this.icon = view.findViewById(com.ixmetor.albelor.R.id.frequent_search_item_icon);
            this.rowView = view;
        }

        static View getRowView(ItemHolder itemHolder) {
            return itemHolder.rowView;
        }
    }

    public FrequentSearchAdapter(FrequentSearchResult frequentSearchResult) {
        this.results = frequentSearchResult;
    }

    /**
     * The listener is built from the position alone; the class is not final, so subclasses can
     * override this to handle clicks differently.
     */
    public View.OnClickListener clickListenerFor(FrequentSearchResult frequentSearchResult, int i) {
        return new FrequentSearchClickListener(i);
    }

    @Override
    public RecyclerList.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the recycler list adds the row to the parent itself.
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.ixmetor.albelor.R.layout.row_item_frequent_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerList.ViewHolder viewHolder, int i) {
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        // Relies on results and its item list being non-null whenever a position is bound, which
        // getItemCount ensures by reporting 0 otherwise.
        FrequentSearchResult.Item item = this.results.items.get(i);
        itemHolder.description.setText(item.label);
        ItemHolder.getRowView(itemHolder).setOnClickListener(clickListenerFor(this.results, i));
        // The row icon depends on the item's category.
        String lowerCase = item.tipo.toLowerCase();
        lowerCase.hashCode();
        char c = 65535;
        // The hash switch narrows the candidates and equals confirms the match, because different
        // strings can share a hash; c keeps 65535 when nothing matches.
        switch (lowerCase.hashCode()) {
            case -891367108:
                if (lowerCase.equals("news&promo")) {
                    c = 0;
                    break;
                }
                break;
            case -792929080:
                if (lowerCase.equals("partner")) {
                    c = 1;
                    break;
                }
                break;
            case 101142:
                if (lowerCase.equals("faq")) {
                    c = 2;
                    break;
                }
                break;
            case 2083423221:
                if (lowerCase.equals("funzionalit&agrave; app")) {
                    c = 3;
                    break;
                }
                break;
            default:
                break;
        }
        // Index to icon: 0 promo, 1 partner, 2 FAQ, 3 feature icon. Any other category returns
        // without setting an icon. For example "Partner" lower-cases to "partner", gets index 1
        // and shows the partner icon.
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        return;
                    }
                    itemHolder.icon.setImageResource(com.ixmetor.albelor.R.drawable.ic_search_func);
                    return;
                }
                itemHolder.icon.setImageResource(com.ixmetor.albelor.R.drawable.ic_search_faq);
                return;
            }
            itemHolder.icon.setImageResource(com.ixmetor.albelor.R.drawable.ic_search_partner);
            return;
        }
        itemHolder.icon.setImageResource(com.ixmetor.albelor.R.drawable.ic_search_promo);
    }

    @Override
    public int getItemCount() {
        FrequentSearchResult frequentSearchResult = this.results;
        if (frequentSearchResult == null || frequentSearchResult.items == null) {
            return 0;
        }
        return this.results.items.size();
    }

    public static void noOp() {}
}
