/*
 * Turns a sale into its fiscal part by keeping only items whose product is flagged for fiscal
 * output. All payments are replaced by one payment of the recomputed total, carrying the payment
 * type and card data chosen from the original payments. The Venda passed in is the object changed
 * and returned.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class VendaSoFiscal {

	public static Venda processar(Venda venda) {
		Venda vendaFiscal = new Venda();
		
		vendaFiscal = venda;
		
		// The filter runs on the full item list before that list is replaced below.
		List<VendaProduto> produtos = venda.getVendaProdutoList().stream().filter(v -> v.getProduto().getEmitirSaidaFiscal()).collect(Collectors.toList());
		
		vendaFiscal.calculaTotal();
		VendaPagamento pagamento = new VendaPagamento();
		
		
		// verificar se possui pagamento parcial, se tem pegar a forma de pagamento de cartão ou PIX
		if(venda.getVendaPagamentoList().size() > 1) {
			// With several payments, a credit card, debit card or PIX payment is preferred, and
			// the first of these in list order supplies the type and card data; for example, cash
			// 30 followed by debit 20 gives the debit type.
			long total = venda.getVendaPagamentoList().stream().filter(r -> 
			r.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO) 
			|| r.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)
			|| r.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.PIX)).count();
			if(total > 0) {
				TipoPagamento tp = null;
				for (VendaPagamento vp : venda.getVendaPagamentoList()) {
					if(vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)){
						tp = vp.getTipoPagamento();
						pagamento.coletarDadosCartao(vp);
						break;
					}else if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)){
						tp = vp.getTipoPagamento();
						pagamento.coletarDadosCartao(vp);						
						break;
					}else if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.PIX)){
						tp = vp.getTipoPagamento();
						pagamento.coletarDadosCartao(vp);
						break;
					}
				}
				
				if(tp == null) {
					tp = venda.getVendaPagamentoList().get(0).getTipoPagamento();
					pagamento.coletarDadosCartao(venda.getVendaPagamentoList().get(0));
				}
				
				pagamento.setTipoPagamento(tp);
			}else {
				// When several payments include no card or PIX, the first payment's type and data
				// are used.
				pagamento.setTipoPagamento(venda.getVendaPagamentoList().get(0).getTipoPagamento());
				pagamento.coletarDadosCartao(venda.getVendaPagamentoList().get(0));
			}	
		}else {
			// The sale must have at least one payment; get(0) on an empty list throws
			// IndexOutOfBoundsException.
			pagamento.setTipoPagamento(venda.getVendaPagamentoList().get(0).getTipoPagamento());
			pagamento.coletarDadosCartao(venda.getVendaPagamentoList().get(0));
		}			
		vendaFiscal.setVendaProdutoList(new ArrayList<>());
		vendaFiscal.setVendaPagamentoList(new ArrayList<>());
		vendaFiscal.setVendaProdutoList(produtos);
		vendaFiscal.calculoValorTotalProcessado();
		vendaFiscal.totalizaVenda();
		// The single payment is worth the total recomputed over the fiscal items only, not the
		// amount originally paid.
		pagamento.setValor(vendaFiscal.getValorTotalProcessado());
		vendaFiscal.adicionarPagamento(pagamento);
		
		return vendaFiscal;
	}

}
