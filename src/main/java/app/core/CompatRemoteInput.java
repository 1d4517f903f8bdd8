package app.core;

import android.app.RemoteInput;

/** A reply field of a notification's action (its result key and label), for the platform. */
public class CompatRemoteInput {
    public final String resultKey;
    public final CharSequence label;

    public CompatRemoteInput(String resultKey, CharSequence label) {
        this.resultKey = resultKey;
        this.label = label;
    }

    public static RemoteInput[] toPlatform(CompatRemoteInput[] inputs) {
        RemoteInput[] platform = new RemoteInput[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            platform[i] = new RemoteInput.Builder(inputs[i].resultKey).setLabel(inputs[i].label).build();
        }
        return platform;
    }
}
