/*
 * Stand-in for part of the Xposed framework (the host that loads this module), which no
 * registry serves: only the members the module calls. It runs nothing by itself: it records
 * what the module registers, so that a host example can apply it.
 */
package de.robv.android.xposed.callbacks;

public class XC_LoadPackage {

    /** The package being loaded and its class loader. */
    public static class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}
