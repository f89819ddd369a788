/*
 * Handles quotes: it stamps the current date, closes the quote, saves it, runs post-save
 * processing and returns 1. For any other sale it does nothing and returns -1. WhatsApp notices go
 * out only when both the Zapi setting and the WhatsApp notification setting are on.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.notificacao.NotificarOrcamento;
import com.galrinia.modelo.Venda;

import java.util.Date;

public class FinalizaVendaOrcamento extends FinalizaVenda{
	public FinalizaVendaOrcamento(FinalizaVenda proximo) {
		super(proximo);
	}

	@Override
	protected int finalizar(Venda venda) {
		int retorno = -1;
		if(venda.isOrcamento()) {
			venda.setDtVenda(new Date());
			venda.fecharOrcamento();
			venda.gravar();
			venda.processarPosGravar();
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() && FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao()) {
				// The customer notice that asks for a phone number goes only to non-delivery
				// quotes that have a customer, and it does not depend on the send below.
				if(!venda.getModoDeliver() && FormPrincipal.EMPRESA.getWhatsAppANotificarOrcamentoCliente() && venda.getCliente() != null) {
					NotificarOrcamento.enviarSolicitandoTelefone(venda);
				}
				// A delivery quote with the delivery notice enabled is sent once here. Any other
				// quote, delivery or not, is sent only if the general quote setting is on.
				if(venda.getModoDeliver() && FormPrincipal.EMPRESA.getWhatsAppANotificarOrcamentoDelivery()) {
					NotificarOrcamento.enviar(venda);
				}else	if (FormPrincipal.EMPRESA.getWhatsAppANotificarOrcamento()) {
					NotificarOrcamento.enviar(venda);
				}
				
			}
			retorno = 1;
		}
		return retorno;
	}
}
