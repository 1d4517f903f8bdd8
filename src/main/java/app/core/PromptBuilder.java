package app.core;

import android.content.Context;

/** The texts of the biometric prompt and the listener it reports to. */
public final class PromptBuilder {
    public final Context context;
    public final BiometricListener listener;
    public String title;
    public String subtitle;
    public String description;
    public String negativeButtonText;

    public PromptBuilder(Context context, BiometricListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PromptBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PromptBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public PromptBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public PromptBuilder setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }
}
