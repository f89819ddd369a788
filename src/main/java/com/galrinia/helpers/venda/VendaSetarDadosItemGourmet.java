/*
 * Computes the surcharge and discount totals for a gourmet sale item and passes them, with the
 * item data, to VendaAdicionarItemGourmet, returning the VendaProduto that call yields. The setar
 * overloads go to adicionar and the setarAvulso overloads to adicionarAvulsa, and each pair has a
 * form that forwards a VendaRepository unchanged. Every total is a per-unit amount times the
 * quantity, truncated with RoundingMode.DOWN to the company's getVendaCasasDecimaisQuantidade
 * places. The discount total is zero on every path, and only the repository setar sends a non-zero
 * surcharge.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import com.galrinia.repositorio.VendaRepository;

public class VendaSetarDadosItemGourmet {

    /**
     * Both per-unit amounts are fixed at zero, so the item goes to adicionar with zero totals
     * whatever precoComAcrescimos and precoComDesconto hold.
     */
    public static VendaProduto setar(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto, Usuario operador) {
        BigDecimal valorTotalDesconto = BigDecimal.ZERO;
        BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal acrescimos = BigDecimal.ZERO;
        BigDecimal precoUnidade = BigDecimal.ZERO;
        precoUnidade = quantidade.multiply(produto.getPrecoVenda());

        // Zero times any quantity stays zero; setScale only fixes its scale, e.g. 0.00 when the
        // configuration gives 2 places.
        valorTotalDesconto = desconto.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
        valorTotalAcrescimos = acrescimos.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

        return VendaAdicionarItemGourmet.adicionar(venda, produto, quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador);
    }

    /**
     * Same zero totals as setar, but the item is added through adicionarAvulsa.
     */
    public static VendaProduto setarAvulso(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto, Usuario operador) {
        BigDecimal valorTotalDesconto = BigDecimal.ZERO;
        BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal acrescimos = BigDecimal.ZERO;

        valorTotalDesconto = desconto.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
        valorTotalAcrescimos = acrescimos.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

        return VendaAdicionarItemGourmet.adicionarAvulsa(venda, produto, quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador);
    }

    public static VendaProduto setar(VendaRepository repository, Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto, Usuario operador) {
        BigDecimal valorTotalDesconto = BigDecimal.ZERO;
        BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        // Here precoComAcrescimos is taken as the surcharge per unit, which makes it the only
        // non-zero total sent on by this class.
        BigDecimal acrescimos = precoComAcrescimos;
        BigDecimal precoUnidade = BigDecimal.ZERO;

        precoUnidade = quantidade.multiply(produto.getPrecoVenda());
        valorTotalDesconto = desconto.multiply(quantidade)
                .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
        // Truncated, not rounded: a surcharge of 1.333 on quantity 3 gives 3.999, which becomes
        // 3.99 with 2 configured places.
        valorTotalAcrescimos = acrescimos.multiply(quantidade)
                .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
        
        return VendaAdicionarItemGourmet.adicionar(repository, venda, produto, quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador);
    }

    /**
     * Repository form of setarAvulso: zero totals, forwarded with the repository to
     * adicionarAvulsa.
     */
    public static VendaProduto setarAvulso(VendaRepository repository, Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto, Usuario operador) {

        BigDecimal valorTotalDesconto = BigDecimal.ZERO;
        BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal acrescimos = BigDecimal.ZERO;
        valorTotalDesconto = desconto.multiply(quantidade)
                .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
        valorTotalAcrescimos = acrescimos.multiply(quantidade)
                .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
        return VendaAdicionarItemGourmet.adicionarAvulsa(repository, venda, produto, quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador);
    }

}
