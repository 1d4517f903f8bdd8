/*
 * Holds a caller's package name, signature, detector and change listener, and starts two
 * background tasks as it is built. The constructor submits a load of the named module and the
 * detector's own load to the shared TaskRunner, so both are running once construction returns.
 * moduleVersion is looked up synchronously through DynamiteModule only when MODULE_IDS has an
 * entry for moduleName; otherwise it is -1.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.HashMap;

public final class BarcodeDetectorWrapper {
    public static final ModuleIdMap MODULE_IDS = ModuleIdMap.create(
        "optional-module-barcode", "com.google.android.gms.vision.barcode");
    public final String packageName;
    public final String signature;
    public final Detector detector;
    public final ChangeListener changeListener;
    public final String moduleName;
    public final Task moduleLoadTask;
    public final Task detectorTask;
    public final int moduleVersion;

    public BarcodeDetectorWrapper(Context context,
        Detector detector,
        ChangeListener changeListener,
        String moduleName) {

        new HashMap<String, Integer>();
        new HashMap<String, Integer>();
        
        this.packageName = context.getPackageName();
        this.signature = SignatureUtils.getSignature(context);
        this.detector = detector;
        this.changeListener = changeListener;
        SingletonHolder.getInstance();
        this.moduleName = moduleName;
        // The task reads this.moduleName, which is assigned on the line above; that assignment
        // must stay before this submit.
        this.moduleLoadTask = TaskRunner.getInstance().submit(
            () -> {
                return ModuleLoader.getInstance().load(this.moduleName);
            }
        );
        this.detectorTask = TaskRunner.getInstance().submit(
            detector::load
        );
        ModuleIdMap moduleIdMap = MODULE_IDS;
        // -1 marks a module name with no entry in MODULE_IDS, and then no DynamiteModule lookup is
        // done.
        this.moduleVersion = moduleIdMap.containsKey(moduleName) 
            ? DynamiteModule.c(context, (String) moduleIdMap.get(moduleName)) 
            : -1;
    }
}
