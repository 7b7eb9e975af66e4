package app.core;

import javax.net.ssl.SSLSocket;

/**
 * Tests whether an SSLSocket is handled and builds a TlsSocketHandle for it.
 */
public interface TlsSocketAdapter {
  boolean matchesSocket(SSLSocket socket);

  TlsSocketHandle buildHandle(SSLSocket socket);
}
