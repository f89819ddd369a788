package com.galrinia.interfaces;

/**
 * Returns the content as a byte array held in memory.
 */
public interface ConverterStringParaByte {

	/**
	 * 
	 * @return byte[] memória
	 */
	byte[] converter();
}
