/*
 * Closes cash (non-credit) sales as the link of the FinalizaVenda chain. It returns -1 for credit
 * sales so the next handler takes them. Every other sale is confirmed through confirmaOperacao and
 * answers 1. Closed sales with a JUNO_PIX payment also get a Pix receipt printed for each
 * integrated charge.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.cobranca.BuscarCobrancaIntegracaoPorVenda;
import com.galrinia.integracao.zapi.notificacao.NotificarVendaFechada;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class FinalizaVendaAvista extends FinalizaVenda {
	static Logger log = Logger.getLogger( FinalizaVendaAvista.class.getName() );

	public FinalizaVendaAvista(FinalizaVenda proximo) {
		super(proximo);
		// The logger is static, so this sets the level for every instance.
		log.setLevel(Level.INFO);
	}

	@Override
	protected int finalizar(Venda venda) {
		log.info("Verifica se a venda é com pagamento crédito");
		if (!venda.isPagamentoCredito()) {
			log.info("Verifica se a venda está fechada");
			if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
				// True when at least one payment's type has the JUNO_PIX charge kind.
				boolean possuiCobrancaJuno = venda.getVendaPagamentoList().stream()
						.filter(p -> p.getTipoPagamento().getTipoCobranca().equals(TipoCobrancaEnum.JUNO_PIX)).count() > 0;
				if( possuiCobrancaJuno ) {
					log.info("Verifica se possui cobrança pix");
					confirmaOperacao(venda);
					BuscarCobrancaIntegracaoPorVenda buscarCobrancaIntegracaoPorVenda = new BuscarCobrancaIntegracaoPorVenda();
					// Charges are looked up only after confirmaOperacao has run for this sale.
					List<CobrancaIntegracao> cobrancas = buscarCobrancaIntegracaoPorVenda.buscar( venda.getId());
					cobrancas.forEach( (cobranca) -> {
						log.info("Gerando QrCode Pix");
						VendaImprimirComprovantePix.montar(cobranca, true);
					});
				}else {
					confirmaOperacao(venda);
				}
				return 1;
			} else {
				confirmaOperacao(venda);
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Order matters: the sale is closed as cash, marked FECHADA, processed for saving, marked
	 * FECHADA again before post-save processing, then stock is lowered from the ordered product
	 * list. Zapi is notified only if enabled in configuration.
	 */
	public void confirmaOperacao( Venda venda ) {
		venda.fecharVendaAvista();
		venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
		venda.processarParaGravar(new VendaRepository());
		venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
		venda.processarPosGravar();
		VendaBaixarEstoqueProduto.baixar(venda.getVendaProdutoListOrdenada());
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar()) {
			NotificarVendaFechada.enviar(venda);
		}
	}

}
