/*
 * Shows a screen with two HTML-formatted texts and a help link that opens the phone dialer, and
 * runs runtime integrity checks in onCreate, attachBaseContext, getBaseContext,
 * getApplicationContext, getResources and the view lookup helper. Each RuntimeChecks call returns
 * an expected and an actual value. When they differ, a CheckReport is built with a single-bit flag
 * and sent to the ThreatReporter singleton under an id that is fixed per method. onCreate starts
 * that reporter before any check, and onPause and onResume pause and resume it. The companion
 * decode function rebuilds the strings passed to the reporter's start call and to verifyApk from a
 * byte table.
 */
package o

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixmetor.albelor.R
import com.ixmetor.albelor.IxmetorApplication

class DownloadCertificateActivity : AppCompatActivity() {
    /**
     * Created on the first findCachedViewById call. Keys are view ids and values are the views
     * found, which may be null for ids absent from the layout.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The monitor starts before any check, so it precedes every sendEvent in this method.
        baseContext?.applicationContext?.let { ThreatReporter.getInstance().start(it, decode(273, table[8], (table[38]).toShort()), decode(table[8].toInt(), table[3], (table[235]).toShort()), -1103653418) }
        // Each check reports an event when its two values differ.
        baseContext?.applicationContext?.let { RuntimeChecks.verifyContext(it, hashCode()) }?.apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                // The flag here is 128. The other checks in this method use 64, 1, 2, 4 and 8, so
                // each report carries a distinct single-bit flag.
                val extras = CheckReport(
                    activeKey,
                    current,
                    128,
                )
                // The second argument drops the low 32 bits of the report code and ORs a fixed tag
                // into the high bits. For example, a code of 0x700000000 shifts to 0x7 and becomes
                // 0xa00000007.
                ThreatReporter.getInstance().report(
                    547408901,
                    (extras.code shr 32) or 0xa00000000L,
                    extras.payload,
                    null,
                )
            }
        }
        // Besides the context and this activity's hash code, verifyApk receives a string that
        // decode rebuilds on every onCreate.
        baseContext?.applicationContext?.let { RuntimeChecks.verifyApk(it, hashCode(), decode(94, table[240], (table[8]).toShort())) }?.apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    64,
                )
                ThreatReporter.getInstance().report(
                    547408901,
                    (extras.code shr 32) or 0x800000000L,
                    extras.payload,
                    null,
                )
            }
        }
        // checkStack takes no context, so unlike the context-based checks it still runs when no
        // base or application context is available; its report adds the list from detailList().
        RuntimeChecks.checkStack(hashCode(), 1).apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    1,
                    detailList(),
                )
                ThreatReporter.getInstance().report(
                    547408901,
                    (extras.code shr 32) or 0x100000000L,
                    extras.payload,
                    null,
                )
            }
        }
        // The id 547408901, used by every report in this method, is also passed into
        // checkAttachedContext.
        baseContext?.applicationContext?.let { RuntimeChecks.checkAttachedContext(it, hashCode(), 0, 547408901) }?.apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    2,
                )
                ThreatReporter.getInstance().report(
                    547408901,
                    (extras.code shr 32) or 0x200000000L,
                    extras.payload,
                    null,
                )
            }
        }
        baseContext?.applicationContext?.let { RuntimeChecks.checkContextState(it, hashCode()) }?.apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    4,
                )
                ThreatReporter.getInstance().report(
                    547408901,
                    (extras.code shr 32) or 0x500000000L,
                    extras.payload,
                    null,
                )
            }
        }
        // Repeats the first verifyContext call, but reports a mismatch under flag 8 with tag 0x4
        // and attaches details() and the package name.
        baseContext?.applicationContext?.let { RuntimeChecks.verifyContext(it, hashCode()) }?.apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    8,
                    arrayListOf(details(), packageName),
                )
                ThreatReporter.getInstance().report(
                    547408901,
                    (extras.code shr 32) or 0x400000000L,
                    extras.payload,
                    null,
                )
            }
        }
        // super.onCreate runs only after all six checks. Each baseContext read above also goes
        // through the overridden getBaseContext and its own stack check.
        super.onCreate(savedInstanceState)
        val application = IxmetorApplication.getInstance()
        application.trackActivity(this)

        // The layout must be set before findCachedViewById, since findViewById finds nothing
        // before it and the casts to TextView would then throw.
        setContentView(R.layout.activity_download_certificate)
        (findCachedViewById(R.id.download_cert_txt) as TextView).text =
            HtmlFormatter.fromHtml("Stiamo caricando gli <b>aggiornamenti</b>,<br />attendi qualche istante",
                null)

        (findCachedViewById(R.id.tvHelp) as TextView).text =
            HtmlFormatter.fromHtml("Hai bisogno di aiuto?<br />Contatta l’<b><u><font color=#EDA900>assistenza</font></u></b>",
                null)

        (findCachedViewById(R.id.tvHelp) as TextView).setOnClickListener { view ->
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode("800000000")))
            // ACTION_DIAL only opens the dialer with the encoded number filled in, so nothing is
            // dialed until the user confirms.
            startActivity(intent)
        }
    }

    /**
     * On every call this runs three checks keyed by the view id rather than the hash code, then
     * returns the cached view. It calls findViewById only when the cache holds nothing for that
     * id. Because a null result is stored as null, ids missing from the layout are looked up again
     * each time. In onCreate, tvHelp is looked up on its first use and comes from the cache on the
     * second.
     */
    private fun findCachedViewById(id: Int): View? {
        RuntimeChecks.checkStack(id, 0).apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    1,
                    detailList(),
                )
                ThreatReporter.getInstance().report(
                    1980715787,
                    (extras.code shr 32) or 0x100000000L,
                    extras.payload,
                    null,
                )
            }
        }
        RuntimeChecks.verifyProcess(id).apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    16,
                    arrayListOf(details()),
                )
                ThreatReporter.getInstance().report(
                    1980715787,
                    (extras.code shr 32) or 0x600000000L,
                    extras.payload,
                    null,
                )
            }
        }
        baseContext?.applicationContext?.let { RuntimeChecks.verifyContext(it, id) }?.apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    8,
                    arrayListOf(details(), packageName),
                )
                ThreatReporter.getInstance().report(
                    1980715787,
                    (extras.code shr 32) or 0x400000000L,
                    extras.payload,
                    null,
                )
            }
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Both checks run before super.attachBaseContext, so checkAttachedContext uses the incoming
     * newBase rather than baseContext. It is skipped when newBase or its application context is
     * null. The id 144909947 is passed into the check and also used for the reports.
     */
    override fun attachBaseContext(newBase: Context?) {
        RuntimeChecks.checkStack(hashCode(), 0).apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    1,
                    detailList(),
                )
                ThreatReporter.getInstance().report(
                    144909947,
                    (extras.code shr 32) or 0x100000000L,
                    extras.payload,
                    null,
                )
            }
        }
        newBase?.applicationContext?.let { RuntimeChecks.checkAttachedContext(it, hashCode(), 0, 144909947) }?.apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    2,
                )
                ThreatReporter.getInstance().report(
                    144909947,
                    (extras.code shr 32) or 0x200000000L,
                    extras.payload,
                    null,
                )
            }
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Each baseContext read in this class runs this stack check first, under its own id. That
     * includes the six reads in onCreate and one per findCachedViewById call.
     */
    override fun getBaseContext(): Context? {
        RuntimeChecks.checkStack(hashCode(), 0).apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    1,
                    detailList(),
                )
                ThreatReporter.getInstance().report(
                    2026936274,
                    (extras.code shr 32) or 0x100000000L,
                    extras.payload,
                    null,
                )
            }
        }
        return super.getBaseContext()
    }

    /**
     * Runs the same stack check as getBaseContext, reported under a separate id, then delegates to
     * super.
     */
    override fun getApplicationContext(): Context {
        RuntimeChecks.checkStack(hashCode(), 0).apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    1,
                    detailList(),
                )
                ThreatReporter.getInstance().report(
                    57194743,
                    (extras.code shr 32) or 0x100000000L,
                    extras.payload,
                    null,
                )
            }
        }
        return super.getApplicationContext()
    }

    /**
     * Runs the stack check on each call before returning super's resources, reporting under id
     * -327237008.
     */
    override fun getResources(): Resources {
        RuntimeChecks.checkStack(hashCode(), 0).apply {
            val current = expected
            val activeKey = actual
            if (activeKey != current) {
                val extras = CheckReport(
                    activeKey,
                    current,
                    1,
                    detailList(),
                )
                ThreatReporter.getInstance().report(
                    -327237008,
                    (extras.code shr 32) or 0x100000000L,
                    extras.payload,
                    null,
                )
            }
        }
        return super.getResources()
    }

    override fun onPause() {
        // The monitor is paused before super.onPause. It is skipped when there is no base or application
        // context.
        baseContext?.applicationContext?.let { ThreatReporter.getInstance().pause(it) }
        super.onPause()
    }

    override fun onResume() {
        // The monitor resumes before super.onResume, mirroring onPause.
        baseContext?.applicationContext?.let { ThreatReporter.getInstance().resume(it) }
        super.onResume()
    }

    companion object {
        const val TOKEN_SEED = 195

        /**
         * Read only by decode, through the index arithmetic there; it holds 281 signed entries.
         */
        private val table = byteArrayOf(
            110, 32, 23, 35, 22, -45, 42, -22, 0, 21,
            0, -24, 28, -30, -22, 31, 8, -17, 57, -39,
            -6, 21, 21, -17, -4, 25, -53, 28, 33, -37,
            41, -17, -1, -15, 41, -29, 30, -31, 51, -42,
            46, -20, 10, -16, 18, -38, 44, -27, -9, 33,
            -47, 41, 19, -23, -26, 26, 47, -47, -19, 27,
            31, -27, 44, -39, 30, -23, 40, -40, -25, 29,
            44, -40, 31, -1, -48, 39, -20, 23, 18, -27,
            -7, 9, 37, -9, -25, 1, 42, -9, 24, -46,
            -17, 49, 22, -45, 39, -19, -1, -15, 53, -19,
            -27, 5, 36, -17, 1, -4, 42, -47, 35, 8,
            -62, 53, 13, -22, 24, -4, -17, 38, -12, -13,
            -1, -32, 56, -6, -26, -12, 57, -12, 14, -27,
            26, -24, 28, -29, 44, -16, -46, 9, 62, -25,
            0, 21, 12, -15, -27, 35, 19, -29, -1, -15,
            -20, 43, -37, 22, 54, -20, -31, -12, 59, -8,
            -11, -15, 53, -29, -16, 8, 44, -18, -11, -15,
            53, -29, -5, -28, 55, -6, -46, 0, 59, -1,
            -19, -18, 2, 8, 4, -5, 5, 6, -2, -4,
            12, -3, 6, 3, -6, 6, 6, -6, 9, 3,
            -6, 20, -8, -1, 16, -9, -8, 23, -9, -4,
            20, -10, 13, -18, 11, -3, 4, 5, 9, -15,
            12, 9, -7, 4, 11, -17, 12, 43, 3, -40,
            -7, 4, 9, 11, -12, 7, 10, -13, 9, -1,
            17, -10, 9, -14, 11, -4, 1, 9, -6, 8,
            4, -4, 3, 7, 14, -13, 5, 13, -12, 5,
            9, -12, 9, 0, 13, -7, 10, -11, 7, 13,
            -12, 5, 1, 2, 3, -5, 6, -9, 5, -1,
            8
        )

        // Decodes an obfuscated string from the byte table.
        private fun decode(offset: Int, length: Byte, seed: Short): String {
            // After the first byte, reading advances one entry per output byte. For a given size,
            // indexes 277 - offset through 277 - offset + size - 2 must fall inside the table, so
            // offset may not exceed 277.
            var cursorPosition: Int = 277 - offset
            // Each unit of length removes five bytes of output: a length of 20 gives 80 bytes. A
            // length of 36 or more gives a size of zero or less, which fails at the allocation or
            // at the first store into result.
            val size = 180 - length * 5
            // The first output byte is seed + 50. Each later byte is the previous state plus the
            // next table entry minus 2, summed as an Int.
            var currentState: Int = seed + 50
            val result = ByteArray(size)
            val last = size - 1
            var i: Int = 0

            while (true) {
                // The running state can leave the byte range; only its low 8 bits are stored.
                result[i] = currentState.toByte()
                if (i == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the returned string has
                    // size characters.
                    return String(result, Charsets.ISO_8859_1)
                }
                val currentSeed = table[cursorPosition]
                i++
                cursorPosition++
                currentState = currentState + currentSeed - 2
            }
        }
    }
}
