/*
 * Builds an SSLSocketFactory whose TLS context trusts the X.509 certificates read from
 * CertificateSource, and limits each socket it makes to TLSv1.2, TLSv1.1 and TLSv1. create() runs
 * the constructor, which loads the trust managers, initializes a TLS SSLContext with them and
 * keeps that context's factory. Every createSocket overload delegates to that factory and then
 * passes the socket through enableTlsProtocols. Trust managers are built once and cached in a
 * static field shared by all instances, and errors go to ErrorReporter.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

final class TlsSocketFactory extends SSLSocketFactory {
	private SSLSocketFactory socketFactory;
	private SSLContext sslContext;
	private TrustManager[] trustManagers;
	/**
	 * Shared cache filled by the first loadTrustManagers call, so later instances skip reading the
	 * certificates again.
	 */
	private static TrustManager[] sTrustManagers;

	private TlsSocketFactory()
	{
		try {
			sslContext = SSLContext.getInstance("TLS");
			trustManagers = loadTrustManagers();
			// Null key managers mean no client certificate is offered, and a null SecureRandom
			// lets the provider pick its default.
			sslContext.init(null, trustManagers, null);
			socketFactory = sslContext.getSocketFactory();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	private TrustManager[] loadTrustManagers() {
		if (sTrustManagers == null) {
			try {
				KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());// 1.KeyStore
				// Loading with a null stream creates an empty keystore, so only the certificates
				// added below are trusted.
				localKeyStore.load(null, null);
				// 2.证书工厂
				CertificateFactory localCertificateFactory = CertificateFactory.getInstance("X.509");
				// 3.证书列表
				Collection<? extends Certificate> certificates;
				try (InputStream certificateStream = CertificateSource.openStream()) {
					certificates = localCertificateFactory
							.generateCertificates(certificateStream);
				}
				for (Certificate certificate : certificates) {
					if (certificate instanceof X509Certificate) {
						// Each entry's alias is the subject DN name, so a later certificate with
						// the same subject name replaces the earlier entry.
						localKeyStore.setCertificateEntry(((X509Certificate) certificate).getSubjectDN().getName(), certificate);
					}
				}
				// 5.信任管理器工厂
				TrustManagerFactory localTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				localTrustManagerFactory.init(localKeyStore);
				// 6.信任管理器
				trustManagers = localTrustManagerFactory.getTrustManagers();
			} catch (Exception e) {
				ErrorReporter.report(e);
			}
			sTrustManagers = trustManagers;
		}
		return sTrustManagers;
	}

	private static Socket enableTlsProtocols(Socket socket)
	{
		// Sockets that are not SSLSockets are returned unchanged.
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;

			ArrayList<String> protocols = new ArrayList<>(Arrays.asList(sslSocket.getSupportedProtocols()));
			// retainAll keeps the supported list's order: for example, [TLSv1, TLSv1.1, TLSv1.2,
			// TLSv1.3] becomes [TLSv1, TLSv1.1, TLSv1.2].
			protocols.retainAll(Arrays.asList("TLSv1.2", "TLSv1.1", "TLSv1"));

			sslSocket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
		}

		return socket;
	}


	static TlsSocketFactory create() {
		return new TlsSocketFactory();
	}

	@Override public final Socket createSocket(String host,int port) throws IOException {
		return enableTlsProtocols(socketFactory.createSocket(host, port));
	}

	@Override public final Socket createSocket(String host,int port,InetAddress localHost,int localPort) throws IOException {
		return enableTlsProtocols(socketFactory.createSocket(host, port, localHost, localPort));
	}

	@Override public final Socket createSocket(InetAddress host,int port) throws IOException {
		return enableTlsProtocols(socketFactory.createSocket(host, port));
	}

	@Override public final Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableTlsProtocols(socketFactory.createSocket(host, port, localAddress, localPort));
	}

	/**
	 * Layers TLS over an already connected socket; with autoClose, closing the TLS socket also
	 * closes the underlying one.
	 */
	@Override public final Socket createSocket(Socket s,String host,int port,boolean autoClose) throws IOException {
		return enableTlsProtocols(socketFactory.createSocket(s, host, port, autoClose));
	}

	/**
	 * Cipher suites pass through unchanged; only the protocol versions are restricted.
	 */
	@Override public final String[] getDefaultCipherSuites() {
		return socketFactory.getDefaultCipherSuites();
	}

	@Override public final String[] getSupportedCipherSuites() {
		return socketFactory.getSupportedCipherSuites();
	}
}
