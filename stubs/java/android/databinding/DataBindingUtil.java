// Data binding runtime replacement (android.databinding.DataBindingUtil of
// com.android.databinding:library, Google Maven only): bind(root) returns the root's binding,
// making it on first use from the root's layout tag "layout/<name>_0", as the generated mapper does:
// class <package>.databinding.<Name>Binding, through its static bind(View) or (View) constructor.
package android.databinding;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) return (T) binding;
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String layout = ((String) tag).substring("layout/".length()).replaceFirst("_\\d+$", "");
        StringBuilder name = new StringBuilder(root.getContext().getPackageName()).append(".databinding.");
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        name.append("Binding");
        try {
            Class<?> bindingClass = Class.forName(name.toString(), true, DataBindingUtil.class.getClassLoader());
            try {
                Method bind = bindingClass.getMethod("bind", View.class);
                if (Modifier.isStatic(bind.getModifiers())) return (T) bind.invoke(null, root);
            } catch (NoSuchMethodException e) {
                // no static bind(View): use the constructor
            }
            Constructor<?> constructor = bindingClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (T) constructor.newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding class " + name + " for " + tag, e);
        }
    }
}
