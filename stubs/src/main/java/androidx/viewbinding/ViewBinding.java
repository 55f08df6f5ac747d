// Stand-in for androidx.viewbinding:viewbinding (ViewBinding), which no registry here serves: the
// generated *Binding classes implement it.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
