/*
 * Returns the latest invoices issued to a client. Invoices are matched by recipient name against
 * the client's razaoSocial, so clients sharing a legal name get the same list.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;

import java.util.List;

public class NotaFiscalPorCliente {
	
	private final Cliente cliente;

	public NotaFiscalPorCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public List<NotaFiscal> buscar() {
		NotaFiscalRepository repository = new NotaFiscalRepository();
		// The search uses the name rather than any client id.
		List<NotaFiscal> notas = repository.ultimas10NotasEmitidasPorNomeDestinatario(cliente.getRazaoSocial());
		return notas;
	}
}
