/*
 * Exposes entry points implemented in a native library that is loaded when the class is
 * initialised. The only Java-side logic runs an environment check before the malware engine
 * starts: a mismatch is reported through ThreatReporter, and control then passes to the native
 * start. Two nested helpers delegate TLS decisions to the platform. The hostname verifier defers
 * to HttpsURLConnection's default. The trust manager looks up the default X509TrustManager on each
 * call and forwards certificate chain checks to it.
 */
package it.iks.xmoresdk.android;

import o.CheckResult;
import o.EnvironmentProbe;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.app.Activity;
import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;


public class CFSecurityLibraryRawChecks {
    public native void XGeolocalizationStart(Context context) throws CFSecurityLibraryException;

    public native void XGeolocalizationStop() throws CFSecurityLibraryException;

    public native void XMalwareEngineStart(Context context, boolean option) throws CFSecurityLibraryException;

    public native void XMalwareEngineStop() throws CFSecurityLibraryException;

    public native void XMemoryAnalysisStart(Context context) throws CFSecurityLibraryException;

    public native void XMemoryAnalysisStop() throws CFSecurityLibraryException;

    public native XMoreToken XSecCreateMorePkt(Context context, String payload) throws CFSecurityLibraryException;

    public native XMoreToken XSecCreateMorePktWithTagAndMetadata(Context context, String payload, String tag, HashMap<String, String> metadata) throws CFSecurityLibraryException;

    public native void XSecMitmFacadeStart() throws CFSecurityLibraryException;

    public native void XSecMitmFacadeStop() throws CFSecurityLibraryException;

    public native void XSecUdiFacadeStart(Context context) throws CFSecurityLibraryException;

    public native void XStartSampling(Activity activity) throws CFSecurityLibraryException;

    public native void XStopSampling() throws CFSecurityLibraryException;

    static {
        // Loaded once during class initialisation, before any native method can be invoked; if
        // loading fails, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("xloader");
    }

    static final class XMoreHostnameVerifier implements HostnameVerifier {
        private XMoreHostnameVerifier() {
        }

        @Override
        public final boolean verify(String hostname, SSLSession session) {
            // The default verifier is fetched on every call, so a later setDefaultHostnameVerifier
            // change takes effect here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    static final class XMoreTrustManager implements X509TrustManager {
        private XMoreTrustManager() {
        }

        // Looks up the platform's default trust manager so certificate checks are delegated to it.
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store.
                factory.init((KeyStore) null);
                // The first X509TrustManager found is used; if there is none, the method falls
                // through to the exception below.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Lookup failures are wrapped, so callers only ever see CertificateException.
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A fresh lookup is made for each check; nothing is cached between calls.
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public void XMalwareEngineStart(Context context) throws CFSecurityLibraryException {
        // A null context skips the check, but the native start below still runs with the same
        // argument.
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext != null) {
            CheckResult malwareResult = RuntimeChecks.verifyEnvironment(new EnvironmentProbe(applicationContext), hashCode());
            int malwareExpected = malwareResult.getExpected();
            int malwareActual = malwareResult.getActual();
            if (malwareActual != malwareExpected) {
                List<String> malwareDetails = new ArrayList<>();
                malwareDetails.add(malwareResult.getDetails());
                // Flag 256 with the check's details; the report is tagged 9 << 32 (38654705664)
                // under identifier 1828097200.
                CheckReport malwareDetection = new CheckReport(malwareActual, malwareExpected, 256, malwareDetails);
                long malwareCode = malwareDetection.code;
                ThreatReporter.getInstance().report(1828097200, malwareCode >> 32 | 38654705664L, malwareDetection.payload, null);
            }
        }
        // Calls the native overload with the option set to false, after any report has been sent.
        XMalwareEngineStart(context, false);
    }
}
