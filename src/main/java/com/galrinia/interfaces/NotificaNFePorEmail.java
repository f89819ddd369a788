/*
 * Sends an NF-e notification to the given recipient email address.
 */
package com.galrinia.interfaces;

public interface NotificaNFePorEmail {

	void notificarPeloEmail(String emailDestinatario);
	
}
