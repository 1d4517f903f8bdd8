/*
 * Runs biometric authentication around an AES key kept in the Android key store. authenticate
 * first generates the key with createKey and then opens a cipher for it with initCipher. Only if
 * both succeed does it hand a CryptoObject to BiometricCompat and relay the four callback outcomes
 * to a BiometricListener. keyStore, cipher and cryptoObject are filled in that order. The four
 * text fields should be set before authenticate, because configurePrompt copies them afterwards.
 */
package app.core;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public abstract class BiometricCipher {

    public static final String keyName;

    static {
        // One random alias per loaded class, shared by every instance, so every createKey call
        // generates under the same alias.
        keyName = UUID.randomUUID().toString();
    }

    public BiometricCompat.CryptoObject cryptoObject;
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public Context context;
    public PromptBuilder prompt;
    public Cipher cipher;
    public String title;
    public String subtitle;
    public String description;
    public String negativeButtonText;

    /**
     * Builds a new PromptBuilder on each call from the four text fields; any field left unset is
     * passed as null.
     */
    private void configurePrompt(BiometricListener listener) {
        prompt = new PromptBuilder(context, listener);
        prompt.setTitle(title);
        prompt.setSubtitle(subtitle);
        prompt.setDescription(description);
        prompt.setNegativeButtonText(negativeButtonText);
    }

    public final boolean createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded before use; null means no stream or
            // password.
            keyStore.load(null);
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The key may encrypt and decrypt, uses CBC with PKCS7 padding, and requires user
            // authentication before use. That requirement is why the cipher goes through the
            // biometric call.
            keyGenerator.init(new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
            return true;
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            // Any key store or generator failure becomes false, so authenticate skips the attempt
            // instead of throwing.
            return false;
        }
    }

    public final boolean initCipher() {
        try {
            // The transformation matches the key's settings and reads AES/CBC/PKCS7Padding.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // A missing transformation is rethrown unchecked instead of being reported as false.
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            // Reads the key that createKey made, so createKey must run first; until then keyStore
            // is null.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            // A key that the key store reports as permanently invalidated yields false rather than
            // an exception.
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Generates the key again under the same alias before every attempt. If the key cannot be made
     * or the cipher initialised, no authentication starts and the listener gets no call.
     */
    public void authenticate(BiometricListener listener) {
        if (createKey() && initCipher()) {
            // The cipher, initialised for encryption, travels inside the CryptoObject, which binds
            // the authentication to it.
            cryptoObject = new BiometricCompat.CryptoObject(cipher);
            // The call gets flags 0, a fresh cancellation signal that no field keeps, and null as
            // the last argument.
            BiometricCompat.from(context).authenticate(
                    cryptoObject,
                    0,
                    new CancellationSignal2(),
                    new BiometricCompat.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            // Each override calls the base handler first and then forwards to the
                            // matching listener method.
                            super.onAuthenticationError(errMsgId, errString);
                            listener.onError(errMsgId, errString);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            listener.onFailed();
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            super.onAuthenticationHelp(helpMsgId, helpString);
                            listener.onHelp(helpMsgId, helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(BiometricCompat.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            listener.onSucceeded();
                        }
                    },
                    null);
            // The prompt is built only after authentication has started, and it replaces any
            // earlier prompt object.
            configurePrompt(listener);
        }
    }
}
