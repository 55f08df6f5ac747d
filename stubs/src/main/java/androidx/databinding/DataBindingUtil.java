// Stand-in for androidx.databinding:databinding-runtime (DataBindingUtil), which no registry here
// serves: bind returns the binding that was created for that root view, or null.
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        return (T) ViewDataBinding.BOUND.get(root);
    }
}
