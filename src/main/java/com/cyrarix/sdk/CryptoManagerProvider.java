/*
 * Supplies CryptoManager instances by handing off to an encryption module that the static
 * initializer loads reflectively, once per class load. If the module is absent or fails to
 * construct, the shared factory stays null and the error is only logged, so later calls fall back
 * to NoOpCryptoManager or throw.
 */
package com.cyrarix.sdk;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.NoOpCryptoManager;
import com.cyrarix.sdk.encryption.handler.CryptoManagerFactory;

public final class CryptoManagerProvider implements CryptoManagerFactory {

    /**
     * Null when the module could not be loaded; createCryptoManager checks it on every call.
     */
    public static CryptoManagerFactory factory;

    static {
        try {
            // Passing false loads the class without initializing it; initialization then happens
            // on the newInstance call below.
            Class<?> cls = Class.forName(
                    "com.cyrarix.sdk.encryption.EncryptionModuleFactory",
                    false,
                    CryptoManagerFactory.class.getClassLoader()
            );
            factory = (CryptoManagerFactory) cls.getConstructor().newInstance();
        } catch (Throwable ex) {
            CyrarixLogger.d(ex);
        }
    }

    @Override
    public CryptoManager createCryptoManager(String encryptionKey) {
        // A null key yields a NoOpCryptoManager whether or not the module loaded; a non-null key
        // without the module throws instead of silently skipping encryption.
        if (factory != null) {
            return (encryptionKey != null) ? factory.createCryptoManager(encryptionKey) : new NoOpCryptoManager();
        } else {
            if (encryptionKey != null) {
                throw new RuntimeException("To use encryption you have to add `com.cyrarix:android-sdk-encryption` module to dependencies");
            }
            return new NoOpCryptoManager();
        }
    }
}
