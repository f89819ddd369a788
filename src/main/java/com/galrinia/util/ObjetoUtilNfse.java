/*
 * Wraps a value in an Optional that is empty for null, for an empty Collection, or for any other
 * object whose trimmed String.valueOf text is empty or equals "null" ignoring case, such as " NULL
 * ".
 */
package com.galrinia.util;

import java.util.Collection;
import java.util.Optional;

public final class ObjetoUtilNfse {

    public static <T> Optional<T> verifica(T obj) {
        if (obj == null) {
            return Optional.empty();
        } else if (obj instanceof Collection<?>) {
            return ((Collection<?>)obj).size() == 0 ? Optional.empty() : Optional.of(obj);
        } else {
            String s = String.valueOf(obj).trim();
            return s.length() == 0 || s.equalsIgnoreCase("null")  ? Optional.empty() : Optional.of(obj);
        }
    }

}
