package com.ixmetor.albelor

import android.widget.TextView
import com.google.gson.JsonParser
import o.DownloadCertificateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import java.security.cert.CertificateFactory

/** The update of the pinned TLS certificates, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class CertificateUpdateTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /** Remote Config says DOWNLOAD: the wait screen shows, the backend's certificate is pinned, the wait screen closes; a download that isn't a certificate keeps those pins. */
    @Test
    fun downloadStatePinsTheNewCertificate() {
        val seed = File("stubs/backend/seed.json").readText()
            .replace("\"certificate_pinning\":\"ACTIVE\"", "\"certificate_pinning\":\"DOWNLOAD\"")
        val file = Files.createTempFile("seed", ".json").also { it.toFile().writeText(seed) }
        val run = AppRun(file).launch().settle().also { run = it }
        val wait = run.activities.filterIsInstance<DownloadCertificateActivity>().single()
        assertTrue(wait.findViewById<TextView>(R.id.download_cert_txt).text.startsWith("Stiamo caricando gli aggiornamenti"))
        assertTrue(wait.isFinishing)
        val served = JsonParser.parseString(seed).asJsonObject.getAsJsonObject("storage")["certificate/cert_new.crt"].asString
        val certificate = CertificateFactory.getInstance("X.509").generateCertificate(served.byteInputStream())
        assertEquals(listOf(certificate), IxmetorApplication.getInstance().getPinningCertificates(null))
        // a later download that isn't a certificate leaves the pins as they were
        val junk = Files.createTempFile("cert", ".crt").toFile().apply { writeText("<html>not found</html>") }
        assertEquals(listOf(certificate), IxmetorApplication.getInstance().getPinningCertificates(junk))
    }
}
