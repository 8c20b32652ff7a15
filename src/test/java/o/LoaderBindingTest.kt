package o

import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import it.albelor.transactions.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A hand-written binding maps its layout's views and tags the root with itself. */
@RunWith(RobolectricTestRunner::class)
class LoaderBindingTest {

    @Test
    fun loaderRowBindsItsProgressBar() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val root = LayoutInflater.from(context).inflate(R.layout.tps_item_card_transaction_loader, null)
        val binding = LoaderBinding(null, root)
        assertSame(root.findViewById<ProgressBar>(R.id.progress_bar), binding.progressBar)
        assertSame(binding, DataBindingUtil.getBinding(root))
    }
}
