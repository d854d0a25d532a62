/*
 * Stand-in for part of the Xposed framework (the host that loads this module), which no
 * registry serves: only the members the module calls. It runs nothing by itself: it records
 * what the module registers, so that a host example can apply it.
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/** Called by the host for each app package it loads. */
public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam);
}
