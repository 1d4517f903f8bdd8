package app.core;

import android.os.Bundle;

/** A notification's action as a Bundle (how the car extensions keep the invisible actions). */
public abstract class ActionBundles {
    public static Bundle toBundle(NotificationSpec.Action action) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("title", action.getTitle());
        bundle.putParcelable("actionIntent", action.getActionIntent());
        bundle.putBundle("extras", action.getExtras() != null ? new Bundle(action.getExtras()) : new Bundle());
        bundle.putBoolean("showsUserInterface", action.getShowsUserInterface());
        bundle.putInt("semanticAction", action.getSemanticAction());
        return bundle;
    }
}
