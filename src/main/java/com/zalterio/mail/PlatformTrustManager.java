/*
 * An X509TrustManager that passes server and client certificate checks to the platform's default
 * trust manager. That manager is looked up once, when the object is created, from the default
 * TrustManagerFactory. If no X509 manager can be found, the constructor throws
 * IllegalStateException.
 */
package com.zalterio.mail;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Validates certificate chains against the platform's default trust store.
class PlatformTrustManager implements X509TrustManager {
    private final X509TrustManager platformTrustManager = findPlatformTrustManager();

    private static X509TrustManager findPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used; any other managers are
            // ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public X509Certificate[] getAcceptedIssuers() {        
    	// Returns no issuers, so peers get no list of accepted certificate authorities from this
    	// manager.
    	return new X509Certificate[0];   
    }
    
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The chain passes only if the platform manager accepts it; otherwise its
        // CertificateException reaches the caller.
        platformTrustManager.checkServerTrusted(chain, authType);
    }     
    
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }
}
