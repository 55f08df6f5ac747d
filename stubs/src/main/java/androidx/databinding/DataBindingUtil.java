// Stand-in for androidx.databinding:databinding-runtime (DataBindingUtil), which no registry here
// serves: bind returns the binding that was created for that root view; for a root not bound yet it
// makes one, as the library's generated mapper does, from the root's tag "layout/<name>_0": the class
// <Name>Binding in the databinding package of the app's data-binding modules, by its static bind(View).
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {
    /** The app's modules that have data-binding layouts. */
    private static final String[] MODULES = {"com.pribevan.xsb_live"};

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding bound = ViewDataBinding.BOUND.get(root);
        // A missing or non-layout String tag gives null in this stub, where the library throws
        // IllegalArgumentException.
        if (bound != null || !(root.getTag() instanceof String)) return (T) bound;
        String tag = (String) root.getTag();
        if (!tag.startsWith("layout/") || !tag.endsWith("_0")) return null;
        StringBuilder name = new StringBuilder();
        for (String part : tag.substring(7, tag.length() - 2).split("_")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        for (String module : MODULES) {
            try {
                return (T) Class.forName(module + ".databinding." + name + "Binding").getMethod("bind", View.class).invoke(null, root);
            } catch (ReflectiveOperationException e) {
                // not in this module
            }
        }
        return null;
    }
}
