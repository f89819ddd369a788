/*
 * Sums the DINHEIRO amounts of the received accounts that CaixaContasRecebidas.contas returns for
 * the register. An empty list yields BigDecimal.ZERO.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;

import java.math.BigDecimal;
import java.util.List;

public class CaixaTotalContasRecebidasDinheiro {
    
    public static BigDecimal totalContasRecebidasDinheiro (Caixa caixa){

        List<CaixaContaReceber> lista = CaixaContasRecebidas.contas(caixa);

        return lista.stream().filter((vp) -> vp.getTipoPagamento()
                .getFormaPagamento()
                .getFormaNFe()
                .equals(EFormaPagamento.DINHEIRO))
                .map(CaixaContaReceber::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        
    }
    
}
