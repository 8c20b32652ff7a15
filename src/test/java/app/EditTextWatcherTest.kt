package app

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import o.FieldErrorHelper
import o.FieldLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A field marked wrong loses its error as soon as the user types in it. */
@RunWith(RobolectricTestRunner::class)
class EditTextWatcherTest {

    @Test
    fun typingClearsTheFieldError() {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Context>(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light,
        )
        val field = FieldLayout(context)
        val input = EditText(context)
        field.addView(input)
        input.addTextChangedListener(EditTextWatcher(field))

        FieldErrorHelper.setState(field, false, "Campo non valido")
        assertEquals("Campo non valido", field.error)
        input.setText("a")
        assertNull(field.error)
    }
}
