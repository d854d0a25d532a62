/*
 * Stand-in for part of the Xposed framework (the host that loads this module), which no
 * registry serves: only the members the module calls. It runs nothing by itself: it records
 * what the module registers, so that a host example can apply it.
 */
package de.robv.android.xposed.callbacks;

import android.content.res.XResources;

public class XC_InitPackageResources {

    /** The package whose resources are set up, and its resources. */
    public static class InitPackageResourcesParam {
        public String packageName;
        public XResources res;
    }
}
