package o

/** A receipt section that is one button. */
object ButtonSection {
    @JvmStatic
    fun getLayoutId() = it.albelor.pci.R.layout.section_receipt_button
}
