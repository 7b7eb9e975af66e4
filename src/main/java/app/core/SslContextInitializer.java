/*
 * Builds a TLS 1.2 context whose trust store holds only the X.509 certificate read from the
 * certificate.crt asset, under the alias "ca". The trust manager factory built from that store is
 * kept in a field.
 */
package app.core;

import android.content.Context;

import java.io.BufferedInputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class SslContextInitializer {

	public TrustManagerFactory trustManagerFactory;

	public SslContextInitializer(Context context) {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
			BufferedInputStream certificateStream = new BufferedInputStream(context.getAssets().open("certificate.crt"));
			Certificate generateCertificate;
			try {
				generateCertificate = CertificateFactory.getInstance("X.509").generateCertificate(certificateStream);
			} finally {
				// Closing in finally releases the asset stream even when parsing the certificate
				// throws.
				certificateStream.close();
			}
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null input creates an empty store, which must happen before an entry
			// can be set.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca", generateCertificate);
			TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory = instance;
			instance.init(keyStore);
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
		} catch (Exception e) {
			ErrorLogger.log(e, e);
		}
	}
}
