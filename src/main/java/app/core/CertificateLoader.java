package app.core;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CertificateLoader extends BaseLambda implements Producer {

    public CertificateLoader(CertificateChecker source, Object input, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.input = input;
        this.extra = extra;
    }

    /**
     * Kind 0 cleans the given chain for the given host, falling back to the chain itself;
     * any other kind cleans the peer's chain for the address host.
     */
    public final List collectCertificates() {
        // Both branches read the cleaner from the same source; only the fallback and the host
        // differ.
        switch (kind) {
            case 0:
                ClosedMarker cleaner = source.chainCleaner;
                Iterable iterable = null;
                if (cleaner != null) {
                    List chain = (List) this.input;
                    iterable = cleaner.clean((String) extra, chain);
                }
                // Falls back to the given chain when no cleaner is set or the cleaner returns
                // null.
                if (iterable == null) {
                    iterable = (List) this.input;
                }
                // Presizes the list from the iterable's size when one is available.
                Collection arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterable));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    // Every element must be an X509Certificate, or this cast throws
                    // ClassCastException.
                    arrayList.add((X509Certificate) ((Certificate) it.next()));
                }
                return (List) arrayList;
            default:
                ClosedMarker chainCleaner = source.chainCleaner;
                // This branch needs a cleaner and has no fallback to the peer's own chain.
                ParcelWriter.checkNotNull(chainCleaner);
                HandshakeInfo peer = (HandshakeInfo) this.input;
                List list2 = peer.certificates();
                return chainCleaner.clean(((AddressInfo) extra).url.host, list2);
        }
    }

    @Override
    public final Object invoke() {
        // Both cases call the same method, which switches on kind itself.
        switch (kind) {
            case 0:
                return collectCertificates();
            default:
                return collectCertificates();
        }
    }
    public final int kind;
    public final CertificateChecker source;
    public final Object input;
    public final Object extra;
}
