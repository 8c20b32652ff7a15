package it.albelor.base.controllers

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import o.LoaderView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The loader rule: showLoader()/hideLoader() pair on the current activity's overlay. */
@RunWith(RobolectricTestRunner::class)
class LoaderControllerTest {

    @After
    fun clear() {
        LoaderController.activity = null
        LoaderController.loaderView = null
        LoaderController.loader = null
    }

    @Test
    fun hideLoaderUndoesShowLoaderOnTheCurrentOverlay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val overlay = FrameLayout(activity).apply { visibility = View.GONE }
        val spinner = LoaderView(activity)
        LoaderController.activity = activity
        LoaderController.loaderView = overlay
        LoaderController.loader = spinner

        // Two requests show one loader; one hide takes it down again.
        LoaderController.showLoader()
        LoaderController.showLoader()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, overlay.visibility)
        assertTrue(spinner.isRunning)

        LoaderController.hideLoader()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, overlay.visibility)
        assertFalse(spinner.isRunning)
    }
}
