/*
 * Window callback that receives a LocalDate chosen elsewhere.
 */
package com.galrinia.interfaces;

import java.time.LocalDate;

public interface JanelaInformarLocalDate {

	void informar(LocalDate date);
	
}
