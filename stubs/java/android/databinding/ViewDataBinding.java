// Data binding runtime replacement (android.databinding.ViewDataBinding of
// com.android.databinding:library, Google Maven only): base of the binding classes; keeps the
// root view and the binding of each bound root, and runs executeBindings on demand.
package android.databinding;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        synchronized (BINDINGS) {
            BINDINGS.put(root, this);
        }
    }

    static ViewDataBinding getBinding(View root) {
        synchronized (BINDINGS) {
            return BINDINGS.get(root);
        }
    }

    /** Writes the current variable values into the views. */
    protected abstract void executeBindings();

    public void executePendingBindings() {
        executeBindings();
    }

    public View getRoot() {
        return mRoot;
    }
}
