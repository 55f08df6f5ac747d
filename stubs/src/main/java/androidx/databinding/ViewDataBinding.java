// Stand-in for androidx.databinding:databinding-runtime (ViewDataBinding), which no registry here
// serves. A binding registers itself with its root view so DataBindingUtil.bind can find it again.
package androidx.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.util.WeakHashMap;

public abstract class ViewDataBinding implements ViewBinding {
    static final WeakHashMap<View, ViewDataBinding> BOUND = new WeakHashMap<>();
    private final View mRoot;

    /**
     * bindingComponent and localFieldCount are ignored here; the library keeps both.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        BOUND.put(root, this);
    }

    @Override
    public View getRoot() {
        return mRoot;
    }
}
