/*
 * Deferred task, run through invoke, that yields the certificate chain for a CertificatePinner,
 * using the pinner's chain cleaner. The kind field picks one of two inputs: a raw certificate list
 * with a host name, or a handshake's peer certificates with the host of an address. A checked
 * SSLPeerUnverifiedException from the peer lookup is passed through invoke unchanged even though
 * Function0 cannot declare it.
 */
package app.core;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class CertificateLoader extends Lambda implements Function0 {

    /**
     * For kind 0, input must be a certificate List and extra a host String; otherwise input must
     * be a Handshake and extra an Address, or the casts below throw.
     */
    public CertificateLoader(CertificatePinner source, Object input, Object extra, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
        this.input = input;
        this.extra = extra;
    }

    /**
     * Kind 0 cleans the given chain for the given host, falling back to the chain itself;
     * any other kind cleans the peer's chain for the address host.
     */
    public final List collectCertificates() throws SSLPeerUnverifiedException {
        switch (kind) {
            case 0:
                CertificateChainCleaner cleaner = source.getCertificateChainCleaner$okhttp();
                Iterable iterable = null;
                if (cleaner != null) {
                    List chain = (List) this.input;
                    iterable = cleaner.clean(chain, (String) extra);
                }
                // Falls back to the unmodified input chain when the pinner has no cleaner or the
                // cleaner returned null.
                if (iterable == null) {
                    iterable = (List) this.input;
                }
                // Capacity is the iterable's size when it is a Collection, else 10; each element
                // is cast to X509Certificate, so any other certificate type throws
                // ClassCastException.
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add((X509Certificate) ((Certificate) it.next()));
                }
                return (List) arrayList;
            default:
                CertificateChainCleaner chainCleaner = source.getCertificateChainCleaner$okhttp();
                // This branch requires a cleaner; checkNotNull throws if the pinner has none.
                Intrinsics.checkNotNull(chainCleaner);
                Handshake peer = (Handshake) this.input;
                List list2 = peer.peerCertificates();
                return chainCleaner.clean(list2, ((Address) extra).url().host());
        }
    }

    @Override
    public final Object invoke() {
        // Both cases call the same method, which switches on kind itself. An unverified peer is
        // rethrown unchanged, as a Kotlin lambda would.
        try {
            switch (kind) {
                case 0:
                    return collectCertificates();
                default:
                    return collectCertificates();
            }
        } catch (SSLPeerUnverifiedException e) {
            throw CertificateLoader.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at runtime, so the compiler treats the throw as unchecked while the
     * original exception propagates as is.
     */
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    public final int kind;
    public final CertificatePinner source;
    public final Object input;
    public final Object extra;
}
