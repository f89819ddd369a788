/*
 * Login contract parameterized by a Serializable type that exposes only login validation.
 */
package com.galrinia.interfaces;

import java.io.Serializable;

public interface EfetuaLoginInterface<T extends Serializable> {

	void validarLogin();
	
}
