/*
 * Closes an open caixa. It resets the static totals, checks the status and asks the user to
 * confirm. It then totals the closed sale payments and received-account entries by payment form
 * and passes the closing value to CaixaController.fecharCaixasAbertos. The totals live in static
 * fields shared by the methods, so processarFechamentoCaixa must run first to clear them before
 * somarValoresDoCaixa fills them. On success, FormPrincipal.CAIXA is cleared; on failure, the
 * exception is shown to the user.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaController;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.swing.JOptionPane;

public class CaixaRotinaFecharCaixa {
    
    /**
     * Results of the last somarValoresDoCaixa run. Of these, only valorFechamento is passed
     * outside the class, to fecharCaixasAbertos.
     */
    private static BigDecimal valorTotal = BigDecimal.ZERO;
    private static BigDecimal valorFechamento = BigDecimal.ZERO;
    private static BigDecimal valorTotalAvista = BigDecimal.ZERO;
    private static BigDecimal valorVendasDinheiro = BigDecimal.ZERO;     
    private static BigDecimal valorVendasCheque = BigDecimal.ZERO;
    private static BigDecimal valorVendasCredito = BigDecimal.ZERO;
    private static BigDecimal valorVendasCartao = BigDecimal.ZERO;
    private static BigDecimal valorVendasOutros = BigDecimal.ZERO;
    private static BigDecimal valorContasRecebidasDinheiro = BigDecimal.ZERO;       
    
    /**
     * Resetting before the status check keeps totals from an earlier closing from carrying into
     * this one. A closed caixa only shows a message. getStatus must not be null, because
     * estadoCaixa calls equals on it.
     */
    public static void processarFechamentoCaixa(Caixa caixa) {
        valorTotal = BigDecimal.ZERO;
        valorFechamento = BigDecimal.ZERO;
        valorTotalAvista = BigDecimal.ZERO;
        valorVendasDinheiro = BigDecimal.ZERO;
        valorVendasCheque = BigDecimal.ZERO;
        valorVendasCredito = BigDecimal.ZERO;
        valorVendasCartao = BigDecimal.ZERO;
        valorVendasOutros = BigDecimal.ZERO;
        valorContasRecebidasDinheiro = BigDecimal.ZERO;
        if (estadoCaixa(caixa)) {
            fecharCaixa(caixa);
        } else {
            MensagemUtil.mensagemGrande("O caixa já encontra-se fechado!");
        }
    }

    /**
     * Only OK_OPTION proceeds. The sums must be computed before the controller call because
     * valorFechamento is its argument. setScale(5) without a rounding mode throws
     * ArithmeticException if more than five decimals would be lost; that exception is caught
     * below, like any other, and FormPrincipal.CAIXA then stays set.
     */
    private static void fecharCaixa(Caixa caixa) {
        CaixaController controller = new CaixaController();
        if (estadoCaixa(caixa)) {
            int opcao = MensagemUtil.mensagemConfirmacao("Ao confirmar esse processo, todos os caixas dessa estação "
                    + "serão fechados.<br/>Confirma o fechamento do caixa ?");
            if (opcao == JOptionPane.OK_OPTION) {            
                try {
                    somarValoresDoCaixa(caixa);
                    controller.fecharCaixasAbertos(caixa.getId(), valorFechamento.setScale(5),
                            caixa.getTipoCaixa(), caixa.getEstacaoTrabalho());
                    // Every branch sets FormPrincipal.CAIXA to null, so no open caixa remains
                    // referenced after a successful close.
                    switch (caixa.getTipoCaixa()) {
                        case CENTRAL : FormPrincipal.CAIXA = null; break;
                        case PDV: FormPrincipal.CAIXA = null; break;
                        default: FormPrincipal.CAIXA = null; FormPrincipal.CAIXA = null; break;
                    }                
                    caixa = null;
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande(ex.getMessage());
                    DialogExcecao.show(ex);
                }
            }
        }
    }
    
    /**
     * A sale payment counts only if it is non-null, its sale is FECHADA, and the sale type is
     * neither ORCAMENTO nor PROPOSTA. Debit and credit card payments fall into one card bucket,
     * and CREDITO_LOJA is taken only from sales.
     */
    private static void somarValoresDoCaixa(Caixa caixa) {
        VendaPagamentoRepository vpRepository = new VendaPagamentoRepository();
        List<VendaPagamento> vendasPagamentoPorCaixa = vpRepository.vendasPagamentosPorCaixa(caixa);
        valorVendasDinheiro = vendasPagamentoPorCaixa.stream().filter(vp -> vp != null
                && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorVendasCartao = vendasPagamentoPorCaixa.stream().filter(vp -> vp != null
                && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)
                || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO))
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorVendasCheque = vendasPagamentoPorCaixa.stream().filter(vp -> vp != null
                && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorVendasCredito = vendasPagamentoPorCaixa.stream().filter(vp -> vp != null
                && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorVendasOutros = vendasPagamentoPorCaixa.stream().filter(vp -> vp != null
                && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS)
                && vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)
                && (!vp.getVenda().getTipoVenda().equals(ETipoVenda.ORCAMENTO)
                && !vp.getVenda().getTipoVenda().equals(ETipoVenda.PROPOSTA))
        ).map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Received-account entries of the caixa are summed by the same payment forms, but with no
        // sale-state filter and no store-credit bucket.
        CaixaContaReceberRepository caixaContaReceberRepository = new CaixaContaReceberRepository();
        List<CaixaContaReceber> listaContasReceber = caixaContaReceberRepository.findAllByCaixa(caixa);
        valorContasRecebidasDinheiro = listaContasReceber.stream().filter(vp -> vp.getTipoPagamento()    
            .getFormaPagamento().getFormaNFe().equals(EFormaPagamento.DINHEIRO)
        ).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasCartao = listaContasReceber.stream().filter(vp -> vp.getTipoPagamento()  
            .getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)
            || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
        ).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasCheque = listaContasReceber.stream().filter(vp -> vp.getTipoPagamento()   
            .getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CHEQUE)
        ).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorContasRecebidasOutros = listaContasReceber.stream().filter(vp -> vp.getTipoPagamento()  
            .getFormaPagamento().getFormaNFe().equals(EFormaPagamento.OUTROS)
        ).map(CaixaContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);        
        // Received amounts are folded into the sale buckets, so each bucket becomes the total for
        // its payment form.
        valorVendasDinheiro = valorVendasDinheiro.add(valorContasRecebidasDinheiro);
        valorVendasCartao = valorVendasCartao.add(valorContasRecebidasCartao);
        valorVendasCheque = valorVendasCheque.add(valorContasRecebidasCheque);
        valorVendasOutros = valorVendasOutros.add(valorContasRecebidasOutros);
        // Cash plus supplies minus withdrawals, rounded to 2 places HALF_DOWN. For example, cash
        // 200, supplies 50 and sangrias 30 give 220.00.
        valorTotalAvista = valorVendasDinheiro.add(caixa.getValorTotalSuprimentos())
                .subtract(caixa.getValorTotalSangrias()).setScale(2, RoundingMode.HALF_DOWN);        
		// Subtracting the received amounts again leaves only sale payments, with store credit
		// added. Cash 200 including 40 received, with no other forms, gives 160.00.
		valorTotal = valorVendasDinheiro.subtract(valorContasRecebidasDinheiro)
                    .add(valorVendasCartao.subtract(valorContasRecebidasCartao))
                    .add(valorVendasCheque.subtract(valorContasRecebidasCheque))
                    .add(valorVendasOutros.subtract(valorContasRecebidasOutros))
					.add(valorVendasCredito).setScale(2, RoundingMode.HALF_DOWN);
        // Cash, card and cheque plus supplies minus withdrawals; OUTROS and CREDITO_LOJA are left
        // out. Cash 200, card 100, supplies 50 and sangrias 30 give 320, which is unrounded until
        // setScale(5).
        valorFechamento = valorVendasDinheiro.add(valorVendasCartao)
                            .add(valorVendasCheque)
                            .add(caixa.getValorTotalSuprimentos())
                            .subtract(caixa.getValorTotalSangrias());
    } 

    /**
     * True only when the status equals Boolean.TRUE; FALSE gives false.
     */
    private static boolean estadoCaixa (Caixa caixa) {
        if (caixa.getStatus().equals(Boolean.TRUE)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
    
}
