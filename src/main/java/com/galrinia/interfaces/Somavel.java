/*
 * Single-method contract for types that can compute a sum.
 */
package com.galrinia.interfaces;

public interface Somavel {

	void somar();
	
}
