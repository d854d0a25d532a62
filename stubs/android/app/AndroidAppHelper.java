/*
 * Stand-in for part of the Xposed framework (the host that loads this module), which no
 * registry serves: only the members the module calls. It runs nothing by itself: it records
 * what the module registers, so that a host example can apply it.
 */
package android.app;

public final class AndroidAppHelper {

    private AndroidAppHelper() {
    }

    /** The application of the process that the module runs in. */
    public static Application currentApplication() {
        return ActivityThread.currentApplication();
    }
}
