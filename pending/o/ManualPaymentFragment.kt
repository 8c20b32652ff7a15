/*
 * Shows the manual payment screen as two tabs in a view pager with a back arrow, and records the
 * current section and analytics screen name once the view exists. It also holds a key holder that
 * splits one secret key into equal halves: the first half becomes an HMAC key and the second an
 * AES key, with the HMAC algorithm picked by the key size.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.cardinalcommerce.dependencies.internal.nimbusds.jose.KeyLengthException
import com.google.android.material.tabs.TabLayout
import it.albelor.paymentsection.R
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class ManualPaymentFragment : Fragment() {
    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    private lateinit var manualPaymentAdapter: ManualPaymentPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ps_manual_payment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tab titles in display order, handed to the pager adapter.
        val arrayList = ArrayList<String>().apply {
            add(getString(R.string.manual_payment_tab_1_title))
            add(getString(R.string.manual_payment_tab_2_title))
        }

        val imageViewBack = requireView().findViewById<ImageView>(R.id.manual_payment_iv_photo_green)
        // The back arrow pops this destination off the navigation stack.
        imageViewBack.setOnClickListener {
            findNavController().popBackStack()
        }


        manualPaymentAdapter = ManualPaymentPagerAdapter(childFragmentManager, arrayList)
        requireView().findViewById<ViewPager>(R.id.manual_payment_main_view_pager).adapter = manualPaymentAdapter
        val tabLayout = requireView().findViewById<TabLayout>(R.id.manual_payment_main_pager_tab)
        // Links the tabs and the pager, so picking a tab changes the page and swiping changes the
        // selected tab.
        tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.manual_payment_main_view_pager))
        SectionTracker.instance.setCurrentSection(SectionTracker.Section.SNAP_AND_PAY_MANUAL)
        // The analytics screen is set only while the fragment is attached to an activity.
        activity?.let {
            AnalyticsProvider.instance.analyticsManager.firebaseAnalytics?.setCurrentScreen(it, ScreenName.SNAP_PAY_MANUAL.value, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    class CipherKeys {
        @JvmField
        var macKey: SecretKey? = null
        @JvmField
        var encryptionKey: SecretKey? = null
        @JvmField
        var keyLength = 0

        /**
         * The no-argument constructor leaves both keys null and keyLength at zero.
         */
        private constructor()

        @Throws(KeyLengthException::class)
        constructor(seed: SecretKey) {
            var keyLength: Int
            val encoded = seed.encoded
            // Example: a 32-byte seed gives bytes 0 to 15 as the HMAC-SHA256 key, bytes 16 to 31
            // as the AES key, and a keyLength of 16.
            if (encoded.size == 32) {
                macKey = SecretKeySpec(encoded, 0, 16, "HMACSHA256")
                encryptionKey = SecretKeySpec(encoded, 16, 16, "AES")
                keyLength = 16
            } else if (encoded.size == 48) {
                macKey = SecretKeySpec(encoded, 0, 24, "HMACSHA384")
                encryptionKey = SecretKeySpec(encoded, 24, 24, "AES")
                keyLength = 24
            } else if (encoded.size == 64) {
                macKey = SecretKeySpec(encoded, 0, 32, "HMACSHA512")
                encryptionKey = SecretKeySpec(encoded, 32, 32, "AES")
                keyLength = 32
            } else {
                // Any other encoded size, including zero, throws before keyLength is assigned.
                throw KeyLengthException("Unsupported AES/CBC/PKCS5Padding/HMAC-SHA2 key length, must be 256, 384 or 512 bits")
            }
            this.keyLength = keyLength
        }

    }
}
