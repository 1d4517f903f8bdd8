package app.core;

import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The platform's X.509 trust manager (the default trust store), which the start checks the app's
 * own key certificate with.
 */
public class TrustManagerProvider {
    public X509TrustManager create() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            SessionManager.logException();
        }
        throw new IllegalStateException("no X509TrustManager");
    }
}
