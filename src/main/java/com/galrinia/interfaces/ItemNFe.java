/*
 * Invoice item contract whose only operation computes the item's taxes.
 */
package com.galrinia.interfaces;

public interface ItemNFe {

	void calcularImposto();
	
}
