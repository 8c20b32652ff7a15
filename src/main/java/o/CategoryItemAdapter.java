/*
 * Binds the category list to a single-choice adapter with a preselected position and gives each
 * row a click listener carrying the list, its position and the category state.
 */
package o;

import android.view.View;

import java.util.List;

public final class CategoryItemAdapter extends SingleChoiceAdapter {
    public final CategoryFragment categoryFragment;
    private List categories;
    private CategoryState state;

    CategoryItemAdapter(CategoryFragment categoryFragment, List list, int i, List categories, CategoryState state) {
        super(list, i);
        this.categoryFragment = categoryFragment;
        this.categories = categories;
        this.state = state;
    }

    @Override
    public final View.OnClickListener getClickListener(int i) {
        return new CategoryClickListener(this, this.categories, i, this.state);
    }
}
