/*
 * Status queries for a fiscal note: authorized, cancelled, pending or processed.
 */
package com.galrinia.interfaces;

public interface EstadoNF {

	boolean autoriaza();
	boolean cancelada();
	boolean pendente();
	boolean processada();
}
