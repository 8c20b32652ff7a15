package o

import android.view.View
import androidx.databinding.ViewDataBinding

/** The binding of layout image_text_item (an image and a text), which the data-binding compiler writes; it declares no variables. */
abstract class ImageTextItemBinding(bindingComponent: Any?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    override fun invalidateAll() {
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
