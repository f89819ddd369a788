/*
 * Turns the store credit payments of a sale into receivables. Each payment whose NFe form is
 * CREDITO_LOJA is split by GeradorDeParcelas into as many amounts as its payment type's
 * installment count. One ContaReceber is built per amount, numbered from 1, and added to the
 * sale's receivables list. The two methods differ only in how due dates are set:
 * geraFaturaPrimeiroVencimento passes an explicit first due date.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.util.GeradorDeParcelas;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ParcelarPagamentoVenda {

    public void geraFatura(Venda venda) {
        // Null entries are skipped, but every remaining payment needs a non-null payment type and
        // form, or the filter throws.
        venda.getVendaPagamentoList().stream().filter(vp -> vp != null
                && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .forEach(vp -> {
            // A failure is logged and rethrown, so the caller does not go on with installments that
            // do not match the payment.
            try {
                GeradorDeParcelas gerador = new GeradorDeParcelas();
                BigDecimal valorConta = vp.getValor();                
                // Each payment restarts numbering at 1, e.g. a 3-installment payment yields
                // installments 1, 2 and 3.
                Integer contador = 1;
                for(BigDecimal valorDaParcela : gerador.parcelas(new BigDecimal(vp.getTipoPagamento().getParcelas()), valorConta)){
                    ContaReceber contaReceber = new ContaReceber();
                    // The client account comes from the sale, while the reference is the client
                    // code reached through the payment's own sale.
                    contaReceber.setClienteContaReceber(venda.getClienteVenda().criarClienteContaReceber());
                    contaReceber.setTipoPagamento(vp.getTipoPagamento());
                    contaReceber.setReferencia(vp.getVenda().getClienteVenda().getCodigo());
                    contaReceber.criarFaturaParcelada(venda, "DUP. REF. COMPRA DIA. " +  DateUtils.format(venda.getDtVenda(), "dd/MM/yyyy HH:mm:ss") + " " + contaReceber.getClienteContaReceber().getNome(), valorDaParcela, contador++);
                    contaReceber.setTipoContaReceber(TipoContaReceber.LOJA);
                    // Receivables are appended one at a time, so a failure partway through keeps
                    // those already added for earlier installments and payments.
                    venda.getContasReceber().add(contaReceber);                    
                }  
            }catch (Exception e){
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar( e );
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Same as geraFatura, except each ContaReceber is created with the given first due date, which
     * criarFaturaParceladaComPrimeiroVencimento receives together with the installment number.
     */
    public void geraFaturaPrimeiroVencimento(Venda venda, LocalDate vencimento) {
        venda.getVendaPagamentoList().stream().filter(vp -> vp != null
                        && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .forEach(vp -> {
                    // As in geraFatura, a failure is logged and rethrown, and it stops the
                    // remaining payments from being processed.
                    try {
                        GeradorDeParcelas gerador = new GeradorDeParcelas();
                        BigDecimal valorConta = vp.getValor();
                        Integer contador = 1;
                        for(BigDecimal valorDaParcela : gerador.parcelas(new BigDecimal(vp.getTipoPagamento().getParcelas()), valorConta)){
                            ContaReceber contaReceber = new ContaReceber();
                            contaReceber.setClienteContaReceber(venda.getClienteVenda().criarClienteContaReceber());
                            contaReceber.setTipoPagamento(vp.getTipoPagamento());
                            contaReceber.setReferencia(vp.getVenda().getClienteVenda().getCodigo());
                            contaReceber.criarFaturaParceladaComPrimeiroVencimento(venda, "DUP. REF. COMPRA DIA. " +  DateUtils.format(venda.getDtVenda(), "dd/MM/yyyy HH:mm:ss") + " " + contaReceber.getClienteContaReceber().getNome(), valorDaParcela, contador++,vencimento);
                            contaReceber.setTipoContaReceber(TipoContaReceber.LOJA);
                            venda.getContasReceber().add(contaReceber);
                        }
                    }catch (Exception e){
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar( e );
                        throw new RuntimeException(e);
                    }
                });
    }

}
