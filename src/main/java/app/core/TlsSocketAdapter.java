package app.core;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

/**
 * Tests whether an SSLSocket is handled and builds a SocketAdapter for it.
 */
public interface TlsSocketAdapter extends DeferredSocketAdapter.Factory {
  boolean matchesSocket(SSLSocket socket);

  SocketAdapter create(SSLSocket socket);
}
