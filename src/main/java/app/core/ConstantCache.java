/*
 * Holds eight public static raw HashMap registries shared by the whole process; callers do every
 * read and write, and HashMap applies no locking.
 */
package app.core;

import java.util.HashMap;

public abstract class ConstantCache {

    public static HashMap registryA = new HashMap();
    public static HashMap registryB = new HashMap();
    public static HashMap registryC = new HashMap();
    public static HashMap registryD = new HashMap();
    public static HashMap registryE = new HashMap();
    public static HashMap registryF = new HashMap();
    public static HashMap registryG = new HashMap();
    public static HashMap registryH = new HashMap();
}
