/*
 * Sends an NF-e notification to the given WhatsApp number.
 */
package com.galrinia.interfaces;

public interface NotificaNFePorWhats {

	void notificarPeloWhats(String numeroWhatsapp);
	
}
