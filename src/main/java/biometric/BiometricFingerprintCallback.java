/*
 * Adapts FingerprintManager authentication callbacks to the stored listener, which every method
 * casts to androidx.biometric.a_2. Error and failure calls are forwarded directly, while help text
 * is passed on only when a view model can be obtained. On success the platform CryptoObject is
 * converted twice, first to FingerprintAuthenticator.CryptoObject and then to
 * BiometricPrompt.CryptoObject. Each conversion prefers the cipher, then the signature, then the
 * mac, before an AuthenticationResult is delivered.
 */
package biometric;

import android.hardware.fingerprint.FingerprintManager;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.q_2;
import androidx.lifecycle.h0_2;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * The callback class used with {@link android.hardware.fingerprint.FingerprintManager} for
 * handling Fingerprint Manager authentication lifecycle callbacks.
 */

public class BiometricFingerprintCallback extends FingerprintManager.AuthenticationCallback {

    /**
     * Must be an androidx.biometric.a_2 instance, because every callback casts it and any other
     * Listener implementation throws ClassCastException.
     */
    public final FingerprintAuthenticator.Listener listener;

    public BiometricFingerprintCallback(FingerprintAuthenticator.Listener impl) {
        listener = impl;
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        ((androidx.biometric.a_2) listener).a.c.a(errMsgId, errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {
        // The chain through the listener must end in a q_2.b_2, and help text is dropped whenever
        // a.get() returns null.
        q_2.b_2 callbackListener = (q_2.b_2) ((androidx.biometric.a_2) listener).a.c;
        if (callbackListener.a.get() != null) {
            q_2 viewModel = callbackListener.a.get();
            // The M holder is created lazily on the first help message and reused after that.
            if (viewModel.M == null) {
                viewModel.M = new h0_2<>();
            }
            q_2.p(viewModel.M, helpString);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        ((androidx.biometric.a_2) listener).a.c.b();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        FingerprintAuthenticator.Listener impl = listener;
        FingerprintManager.CryptoObject cryptoObject = result.getCryptoObject();
        BiometricPrompt.CryptoObject promptCryptoObject = null;
        FingerprintAuthenticator.CryptoObject compatCryptoObject;
        // Only one crypto primitive survives. For example, a platform object that holds both a
        // cipher and a signature yields a cipher-based object, and one holding none yields null.
        if (cryptoObject != null) {
            if (cryptoObject.getCipher() != null) {
                compatCryptoObject = new FingerprintAuthenticator.CryptoObject(cryptoObject.getCipher());
            } else if (cryptoObject.getSignature() != null) {
                compatCryptoObject = new FingerprintAuthenticator.CryptoObject(cryptoObject.getSignature());
            } else if (cryptoObject.getMac() != null) {
                compatCryptoObject = new FingerprintAuthenticator.CryptoObject(cryptoObject.getMac());
            } else {
                compatCryptoObject = null;
            }
        } else {
            compatCryptoObject = null;
        }
        androidx.biometric.a_2 callback = (androidx.biometric.a_2) impl;
        // The second conversion uses the same cipher, signature, mac priority, so the primitive
        // chosen above is carried through unchanged.
        if (compatCryptoObject != null) {
            Cipher cipher = compatCryptoObject.cipher;
            if (cipher != null) {
                promptCryptoObject = new BiometricPrompt.CryptoObject(cipher);
            } else {
                Signature signature = compatCryptoObject.signature;
                if (signature != null) {
                    promptCryptoObject = new BiometricPrompt.CryptoObject(signature);
                } else {
                    Mac mac = compatCryptoObject.mac;
                    if (mac != null) {
                        promptCryptoObject = new BiometricPrompt.CryptoObject(mac);
                    }
                }
            }
        }
        // promptCryptoObject may still be null here when the platform result had no crypto object;
        // the second argument is always 2.
        BiometricPrompt.AuthenticationResult authenticationResult = new BiometricPrompt.AuthenticationResult(promptCryptoObject, 2);
        callback.a.c.c(authenticationResult);
    }
}
