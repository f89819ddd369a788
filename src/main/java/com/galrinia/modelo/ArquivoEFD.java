/*
 * Serializable type holding one private Empresa field.
 */
package com.galrinia.modelo;

import java.io.Serializable;

public class ArquivoEFD implements Serializable {

    private Empresa empresa;

}
