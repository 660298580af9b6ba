/*
 * Shows a non-cancelable alert dialog whose two buttons call the given listeners, then clears
 * focus from the positive button.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object AlertDialogs {

    @JvmStatic
    fun showDialog(
            context: Context,
            title: String,
            msg: String,
            listenerOk: DialogInterface.OnClickListener?,
            listenerCancel: DialogInterface.OnClickListener?
    ) {
        val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.positive, listenerOk)
                .setNegativeButton(R.string.negative, listenerCancel)
                .create()
        dialog.show()

        // getButton needs the dialog to be shown first, so this call must follow show().
        val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        okButton.clearFocus()
    }

}
