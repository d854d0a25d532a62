/*
 * Stand-in for part of the Xposed framework (the host that loads this module), which no
 * registry serves: only the members the module calls. It runs nothing by itself: it records
 * what the module registers, so that a host example can apply it.
 */
package de.robv.android.xposed.callbacks;

import android.content.res.XResources;
import android.view.View;

/** Called by the host each time a hooked layout has been inflated. */
public abstract class XC_LayoutInflated {

    public abstract void handleLayoutInflated(LayoutInflatedParam liparam);

    /** The inflated view and the resources of its app. */
    public static class LayoutInflatedParam {
        public View view;
        public XResources res;
    }
}
