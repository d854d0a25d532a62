/*
 * Stand-in for part of the Xposed framework (the host that loads this module), which no
 * registry serves: only the members the module calls. It runs nothing by itself: it records
 * what the module registers, so that a host example can apply it.
 */
package de.robv.android.xposed;

/** What a hooked method answers in place of its own body. */
public class XC_MethodReplacement {

    private final Object result;

    private XC_MethodReplacement(Object result) {
        this.result = result;
    }

    public static XC_MethodReplacement returnConstant(Object result) {
        return new XC_MethodReplacement(result);
    }

    /** The host calls this instead of the hooked method. */
    public Object call(Object thisObject, Object... args) {
        return result;
    }
}
