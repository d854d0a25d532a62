/*
 * Stand-in for part of the Xposed framework (the host that loads this module), which no
 * registry serves: only the members the module calls. It runs nothing by itself: it records
 * what the module registers, so that a host example can apply it.
 */
package android.content.res;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The resources of a hooked app. Resource names are written "package:type/name"; the ids of the
 * hooked app's names are handed out here, one for each name.
 */
public class XResources {

    public final Map<String, Object> replacements = new LinkedHashMap<>();
    public final Map<String, XC_LayoutInflated> layoutHooks = new LinkedHashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();

    public void setReplacement(String pkg, String type, String name, Object replacement) {
        replacements.put(pkg + ":" + type + "/" + name, replacement);
    }

    public void hookLayout(String pkg, String type, String name, XC_LayoutInflated callback) {
        layoutHooks.put(pkg + ":" + type + "/" + name, callback);
    }

    public int getIdentifier(String name, String defType, String defPackage) {
        return ids.computeIfAbsent(defPackage + ":" + defType + "/" + name, key -> 0x7f100000 + ids.size());
    }
}
