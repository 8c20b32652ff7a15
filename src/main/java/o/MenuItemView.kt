/*
 * Inflates a menu-row layout into this view and fills its label and optional image from the
 * menuTextView attributes given in XML. The other methods then look up child views by id inside
 * this view, so they depend on the layout inflated in init. setText writes to the child with id
 * date_textview, while setEnabled and setActivated copy this view's state down to the label and
 * image children.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixmetor.albelor.R
import it.albelor.pci.R as PciR

/**
 * Menu entry view showing a label and an optional image.
 */
open class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMenuView(context, attrs, defStyleAttr) {

    init {
        // The TypedArray returned here is read for both the label and the image, then recycled
        // only after both reads are done.
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.menuTextView,
            defStyleAttr,
            0
        )

        inflate(context, R.layout.layout_menu_textview, this)
        val label = styledAttributes.getString(R.styleable.menuTextView_menuItemLabel)
        val menuItemLabel = findViewById<TextView>(PciR.id.menu_item_label)
        menuItemLabel.text = label

        val image = styledAttributes.getDrawable(R.styleable.menuTextView_menuItemImage)
        // With no menuItemImage attribute, the image view is left as the layout defines it.
        if (image != null) {
            val menuItemImage = findViewById<ImageView>(PciR.id.menu_item_image)
            menuItemImage.setImageDrawable(image)
        }

        styledAttributes.recycle()

    }

    open fun setText(text: String?) {
        val date = findViewById<TextView>(PciR.id.date_textview)
        date.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<View>(PciR.id.menu_item_label).isEnabled = enabled
        findViewById<View>(PciR.id.menu_item_image).isEnabled = enabled
        // Only the image is dimmed, to half opacity when disabled, and it goes back to full
        // opacity when enabled again; the label only receives the enabled flag.
        findViewById<View>(PciR.id.menu_item_image).alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        findViewById<View>(PciR.id.menu_item_label).isActivated = activated
        findViewById<View>(PciR.id.menu_item_image).isActivated = activated
    }
}
