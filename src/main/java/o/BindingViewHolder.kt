/*
 * Shows a list row built from a binding's root view; it does not keep the binding.
 */
package o

class BindingViewHolder(binding: ItemBinding) : RecyclerList.ViewHolder(binding.root)
