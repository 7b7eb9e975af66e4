/*
 * Wraps the platform TLS socket factory built from the app's trust managers and limits the sockets
 * it creates to TLS 1.3 and 1.2. Each createSocket overload gets its socket from the delegate and
 * passes it through enableTls, while cipher suite queries go straight to the delegate.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS 1.2/1.3 sockets that trust the same certificates as the trust manager handed to OkHttp beside
 * this factory (HttpClientProvider.prefsStore).
 */
public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * The enabled list keeps this order, so TLSv1.3 comes first where a socket supports it.
     */
    private static final String[] PROTOCOLS = {"TLSv1.3", "TLSv1.2"};
    private final SSLSocketFactory delegate;

    public TlsSocketFactory() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and null randomness uses the
        // default source. HttpClientProvider.prefsStore must already be set when this constructor
        // runs.
        context.init(null, HttpClientProvider.prefsStore.trustManagerFactory.getTrustManagers(), null);
        delegate = context.getSocketFactory();
    }

    /**
     * Keeps only the PROTOCOLS entries the socket supports. For example, a socket supporting
     * TLSv1, TLSv1.1 and TLSv1.2 ends with just TLSv1.2. A socket that is not an SSLSocket comes
     * back unchanged.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            List<String> enabled = new ArrayList<>();
            for (String protocol : PROTOCOLS) {
                if (supported.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
