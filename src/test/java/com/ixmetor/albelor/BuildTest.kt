package com.ixmetor.albelor

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.google.gson.Gson
import o.AccountBalance
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build: the app's resources and its first-commit classes load under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class BuildTest {

    @Test
    fun resourcesAndModelsLoad() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("com.ixmetor.albelor", context.packageName)
        // every feature R package carries the app's ids
        assertEquals(R.string.app_name, it.albelor.base.R.string.app_name)
        assertEquals("Albelor", context.getString(it.albelor.pci.R.string.app_name))

        val balance = Gson().fromJson("{\"availableBalance\":\"12.50\",\"currency\":\"EUR\"}", AccountBalance::class.java)
        assertEquals("12.50", balance.availableBalance)
    }
}
