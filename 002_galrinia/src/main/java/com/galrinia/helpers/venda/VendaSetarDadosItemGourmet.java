package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaSetarDadosItemGourmet {

    /**
     * The discount total is always zero here. precoComAcrescimos is taken as a per-unit surcharge
     * and multiplied by quantidade.
     */
    public static VendaProduto setar(VendaRepository repository, Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto, Usuario operador) {
        BigDecimal valorTotalDesconto = BigDecimal.ZERO;
        BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        BigDecimal acrescimos = precoComAcrescimos;
        BigDecimal precoUnidade = BigDecimal.ZERO;

        precoUnidade = quantidade.multiply(produto.getPrecoVenda());
        valorTotalDesconto = desconto.multiply(quantidade)
                .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
        // Example: surcharge 1.333 with quantity 3 gives 3.999. With 2 configured decimal places,
        // RoundingMode.DOWN truncates it to 3.99.
        valorTotalAcrescimos = acrescimos.multiply(quantidade)
                .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
        
        return VendaAdicionarItemGourmet.adicionar(repository, venda, produto, quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador);
    }

    /**
     * For a loose item, the surcharge and discount totals are always zero and are only scaled to
     * the configured decimal places before adicionarAvulsa.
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
