/*
 * Contract for enums that expose a display String through getValue().
 */
package com.galrinia.enumerador;

public interface GenericEnum {

    public String getValue();
}
