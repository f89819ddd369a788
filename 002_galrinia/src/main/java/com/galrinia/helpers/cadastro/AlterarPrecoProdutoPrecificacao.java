/*
 * Writes prices from a received product item back onto its product when the company configuration
 * allows updating cost or sale price, and then saves that product.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;

public class AlterarPrecoProdutoPrecificacao {
    
    public void cadastrar(RecebimentoProdutoItem objeto) {
        // Nothing is read or saved unless at least one of the two flags is on. The same flags then
        // pick which prices are written.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto() || FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoVenda()) {
            ProdutoRepository repository = new ProdutoRepository();
            BigDecimal custo = CampoUtil.DF2Extado(objeto.getCustoAlteracao());
            BigDecimal imposto = CampoUtil.DF2Extado(objeto.getImpostoAlteracao());
            BigDecimal venda = CampoUtil.DF2Extado(objeto.getVendaAlteracao());
            BigDecimal lucro = CampoUtil.DF2Extado(objeto.getLucroAlteracao());
            Produto produto = objeto.getProduto();
            if (imposto.compareTo(BigDecimal.ZERO) == 1) {
            }
            // Profit is copied only when it is strictly above zero. So 0.00 or a negative value
            // keeps the product's current profit.
            if (lucro.compareTo(BigDecimal.ZERO) == 1) {
                produto.setValorLucroVenda(lucro);
            }
            // One cost value fills both the cost price and the fiscal cost price.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto()) {
                produto.setPrecoCusto(custo);
                produto.setPrecoFiscalCusto(custo);
            }
            
            // One sale value fills all three sale prices, so the credit and discount prices end up
            // equal to the plain sale price.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoVenda()) {
                produto.setPrecoVenda(venda);
                produto.setPrecoVendaCredito(venda);
                produto.setPrecoVendaDesconto(venda);
            }
            // Saves the product object taken from the item, which is the same instance changed
            // above.
            repository.salvar(objeto.getProduto());
        }
        
    }
}
