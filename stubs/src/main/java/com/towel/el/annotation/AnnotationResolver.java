// Stands in for Towel's com.towel.el.annotation.AnnotationResolver (library not served by any registry):
// reads and writes the properties of a class by path ("cliente.nome"), through getters and setters
// where they exist and through the fields otherwise, and gives the @Resolvable formatter of the path's last field.
package com.towel.el.annotation;

import com.towel.bean.Formatter;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnnotationResolver {

    private static final Map<String, Object> ACCESSORS = new ConcurrentHashMap<>();
    private static final Object NONE = new Object();

    private final Class<?> type;

    public AnnotationResolver(Class<?> type) {
        this.type = type;
    }

    /** Declared type of the path's last property, Object when the path can not be followed. */
    public Class<?> getType(String path) {
        Class<?> current = type;
        for (String name : path.split("\\.")) {
            AccessibleObject member = member(current, name.trim());
            if (member == null) {
                return Object.class;
            }
            current = member instanceof Field ? ((Field) member).getType() : ((Method) member).getReturnType();
        }
        return current;
    }

    /** The @Resolvable of the path's last property, or null. */
    public Resolvable getResolvable(String path) {
        Class<?> current = type;
        Class<?> owner = type;
        AccessibleObject member = null;
        for (String name : path.split("\\.")) {
            owner = current;
            member = member(current, name.trim());
            if (member == null) {
                return null;
            }
            current = member instanceof Field ? ((Field) member).getType() : ((Method) member).getReturnType();
        }
        Resolvable r = member.getAnnotation(Resolvable.class);
        if (r == null && member instanceof Method) {
            Field f = field(owner, name(path));
            r = f == null ? null : f.getAnnotation(Resolvable.class);
        }
        return r;
    }

    /** A new instance of the path's @Resolvable formatter, or null when it names none. */
    public Formatter getFormatter(String path) {
        Resolvable r = getResolvable(path);
        if (r == null || r.formatter() == Formatter.class) {
            return null;
        }
        try {
            return r.formatter().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Formatter sem construtor vazio: " + r.formatter().getName(), e);
        }
    }

    /** Value at the path; null when any object on the way is null. */
    public Object getValue(Object bean, String path) {
        Object current = bean;
        for (String name : path.split("\\.")) {
            if (current == null) {
                return null;
            }
            current = read(current, name.trim());
        }
        return current;
    }

    /** Sets the path's last property on the object reached through the others. */
    public void setValue(Object bean, String path, Object value) {
        int dot = path.lastIndexOf('.');
        Object target = dot < 0 ? bean : getValue(bean, path.substring(0, dot));
        if (target == null) {
            return;
        }
        String name = name(path);
        try {
            Method setter = setter(target.getClass(), name);
            if (setter != null) {
                setter.invoke(target, value);
                return;
            }
            Field f = field(target.getClass(), name);
            if (f == null) {
                throw new IllegalArgumentException("Propriedade " + name + " não existe em " + target.getClass().getName());
            }
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Não foi possível gravar " + path, e);
        }
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('.') + 1).trim();
    }

    private static Object read(Object bean, String name) {
        AccessibleObject m = member(bean.getClass(), name);
        if (m == null) {
            throw new IllegalArgumentException("Propriedade " + name + " não existe em " + bean.getClass().getName());
        }
        try {
            return m instanceof Method ? ((Method) m).invoke(bean) : ((Field) m).get(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Não foi possível ler " + name + " de " + bean.getClass().getName(), e);
        }
    }

    /** The getter (getX or isX) of the property, else its field; null when neither exists. */
    private static AccessibleObject member(Class<?> c, String name) {
        String key = c.getName() + "#" + name;
        Object cached = ACCESSORS.get(key);
        if (cached == null) {
            cached = getter(c, name);
            if (cached == null) {
                cached = field(c, name);
            }
            ACCESSORS.put(key, cached == null ? NONE : cached);
        }
        return cached == NONE ? null : (AccessibleObject) cached;
    }

    private static Method getter(Class<?> c, String name) {
        String cap = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Method m : k.getDeclaredMethods()) {
                    if (m.getName().equals(prefix + cap) && m.getParameterCount() == 0
                            && !Modifier.isStatic(m.getModifiers()) && m.getReturnType() != void.class) {
                        m.setAccessible(true);
                        return m;
                    }
                }
            }
        }
        return null;
    }

    private static Method setter(Class<?> c, String name) {
        String set = "set" + (name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1));
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().equals(set) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
