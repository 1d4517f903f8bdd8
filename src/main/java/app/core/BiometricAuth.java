package app.core;

import android.content.Context;

/** The biometric prompt of the log-in: a BiometricCipher whose texts a Builder sets. */
public class BiometricAuth extends BiometricCipher {
    public static class Builder {
        public final BiometricAuth auth = new BiometricAuth();

        public Builder(Context context) {
            auth.context = context;
        }

        public Builder setTitle(String title) {
            auth.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            auth.subtitle = subtitle;
            return this;
        }

        public Builder setDescription(String description) {
            auth.description = description;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            auth.negativeButtonText = text;
            return this;
        }

        public BiometricAuth build() {
            return auth;
        }
    }
}
