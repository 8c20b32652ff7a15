/*
 * Shows a single-choice list for changing category, with a title, header and close button but no
 * search box, built from the category state held by the activity's view model.
 */
package o;

import android.os.Bundle;
import android.view.View;

import java.util.List;

public class CategoryFragment extends SelectionListFragment {
    @Override
    public final String getTitle() {
        return getString(com.ixmetor.albelor.R.string.change_category);
    }

    @Override
    public final boolean showsCloseButton() {
        return true;
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }

    @Override
    public final boolean showsHeader() {
        return true;
    }

    @Override
    public final SectionList.Adapter createAdapter() {
        // The state comes from the view model obtained for the hosting activity, unwrapped twice
        // to reach the CategoryState.
        CategoryState state = CategoryViewModel.Companion.get(getActivity()).categoryState.getValue().getValue();
        List<Category> aggregator = state.aggregator;
        String stringExtra = state.categoryName;
        // Preselect the current category, or the first one if it is not in the list.
        int i = 0;
        while (true) {
            if (i >= aggregator.size()) {
                // A null or unmatched category name, or an empty list, falls back to index 0.
                i = 0;
                break;
            } else if (aggregator.get(i).description.equals(stringExtra)) {
                break;
            } else {
                i++;
            }
        }
        return new CategoryItemAdapter(this, aggregator, i, aggregator, state);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupList();
    }
}
