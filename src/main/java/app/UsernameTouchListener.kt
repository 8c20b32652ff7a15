package app

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/** Touching the username field means typing the credentials: an open fingerprint prompt closes. */
class UsernameTouchListener(private val controller: LoginController, private val field: EditText) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) controller.fingerprintController.prompt?.cancel()
        return false
    }
}
