// Stand-in for ML Kit's com.google.mlkit.vision.common.internal.MobileVisionBase (the base of the
// vision clients, not on Maven Central): only the shared logger that the app's code reads.
package com.google.mlkit.vision.common.internal;

import app.core.TaggedLogger;

public class MobileVisionBase {
    public static final TaggedLogger h = new TaggedLogger("MobileVisionBase", "");
}
