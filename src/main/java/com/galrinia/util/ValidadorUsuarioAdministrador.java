/*
 * Declares only an empty public constructor and holds no state or behavior.
 */
package com.galrinia.util;

public class ValidadorUsuarioAdministrador {

    public ValidadorUsuarioAdministrador() {}

}
