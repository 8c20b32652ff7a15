package o

import android.view.View

internal class RowIconClickListener(
    private val builder: ReceiptRowsBuilder,
    private val row: ReceiptRow
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Opened only for rows with the icon shown, which needs a title or a message; a missing
        // one is shown as empty.
        DialogUtils.showDialog(
            builder.activity,
            ErrorDialogConfig(
                row.popUpTitle ?: "",
                row.popUpMessage ?: "",
                IconType.NONE,
                0,
                -1
            )
        )
    }
}
