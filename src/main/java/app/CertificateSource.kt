package app

import com.ixmetor.albelor.IxmetorApplication
import java.io.File
import java.io.InputStream

/**
 * The certificates the app trusts: the pinned ones that the pinning update stores
 * ([IxmetorApplication.getPinningCertificates]).
 */
object CertificateSource {

    @JvmStatic
    fun openStream(): InputStream =
        File(IxmetorApplication.getInstance().filesDir, IxmetorApplication.PINNED_CERTIFICATES).inputStream()
}
