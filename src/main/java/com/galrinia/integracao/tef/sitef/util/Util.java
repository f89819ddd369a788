package com.galrinia.integracao.tef.sitef.util;

import java.util.Collection;

public class Util {

    /** True for null, for blank text and for an empty collection. */
    public static boolean isEmpty(Object objeto) {
        if (objeto == null) {
            return true;
        }
        if (objeto instanceof CharSequence) {
            return objeto.toString().trim().isEmpty();
        }
        if (objeto instanceof Collection) {
            return ((Collection<?>) objeto).isEmpty();
        }
        return false;
    }
}
