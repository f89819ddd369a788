/*
 * Checked exception carrying only a message, thrown when building a GTIN.
 */
package com.galrinia.util.ean;

public class GTINException extends Exception {

	private static final long serialVersionUID = -8638135843171821583L;

	public GTINException(String message) {
		super(message);
	}

}
