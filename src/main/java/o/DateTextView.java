/*
 * Compound date field that inflates its own layout into this FrameLayout and passes enabled and
 * activated state on to the inner text view and icon, while selection hides the icon. setText and
 * getText look up the inner text view by id on every call.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.FrameLayout;

public class DateTextView extends FrameLayout {

    public DateTextView(Context context) {
        this(context, null);
    }

    public DateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributesArray = getContext().obtainStyledAttributes(attrs, it.albelor.base.R.styleable.dateTextView, defStyleAttr, 0);

        // Passing this as the root attaches the inflated views as children, which every
        // findViewById call in the setters and getText depends on.
        inflate(getContext(), it.albelor.base.R.layout.layout_date_selsect_textview, this);


        attributesArray.recycle();
    }

    public void setText(String text) {
        TextView textView = findViewById(it.albelor.base.R.id.date_textview);
        textView.setText(text);
    }

    /** The date that the field shows, read as its callers write it. */
    public String getText() {
        return ((TextView) findViewById(it.albelor.base.R.id.date_textview)).getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Both children get the same state so they draw as enabled or disabled along with the
        // container.
        findViewById(it.albelor.base.R.id.date_textview).setEnabled(enabled);
        findViewById(it.albelor.base.R.id.date_textview_icon).setEnabled(enabled);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        findViewById(it.albelor.base.R.id.date_textview).setActivated(activated);
        findViewById(it.albelor.base.R.id.date_textview_icon).setActivated(activated);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // GONE rather than INVISIBLE also frees the icon's space in the layout while the field is
        // selected.
        findViewById(it.albelor.base.R.id.date_textview_icon).setVisibility(selected ? View.GONE : View.VISIBLE);
    }
}
