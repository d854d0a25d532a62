/*
 * Stand-in for part of the Xposed framework (the host that loads this module), which no
 * registry serves: only the members the module calls. It runs nothing by itself: it records
 * what the module registers, so that a host example can apply it.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_InitPackageResources;

/** Called by the host when an app package's resources are set up. */
public interface IXposedHookInitPackageResources {
    void handleInitPackageResources(XC_InitPackageResources.InitPackageResourcesParam resparam);
}
