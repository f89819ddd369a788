/*
 * When either company setting for updating cost or sale price on product receipt is on, copies the
 * received item's altered cost, tax, sale and profit values onto its product, saves it, and
 * records a product-changed load if mobile ordering is on. With both settings off, nothing
 * happens.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.enumerador.TipoCarga;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;

import java.math.BigDecimal;

public class AlterarPrecoProdutoPrecificacao {

    public void cadastrar(RecebimentoProdutoItem objeto) {
        if ((FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto())
                || (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoVenda())) {

            ProdutoRepository repository = new ProdutoRepository();
            BigDecimal custo = CampoUtil.DF2Extado(objeto.getCustoAlteracao());
            BigDecimal imposto = CampoUtil.DF2Extado(objeto.getImpostoAlteracao());
            BigDecimal venda = CampoUtil.DF2Extado(objeto.getVendaAlteracao());
            BigDecimal lucro = CampoUtil.DF2Extado(objeto.getLucroAlteracao());

            Produto produto = objeto.getProduto();
            // BigDecimal.compareTo returns 1 only for a positive value, so a zero or negative tax
            // keeps the product's current tax; profit follows the same rule below.
            if (imposto.compareTo(BigDecimal.ZERO) == 1) {
                produto.setImpostoPrecificacao(imposto);
            }
            if (lucro.compareTo(BigDecimal.ZERO) == 1) {
                produto.setValorLucroVenda(lucro);
            }
            // Cost and sale are written whenever their setting is on, with no positivity check, so
            // a zero value overwrites the stored prices.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto()) {
                produto.setPrecoCusto(custo);
                produto.setPrecoFiscalCusto(custo);
            }
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoVenda()) {
                produto.setPrecoVenda(venda);
                produto.setPrecoVendaCredito(venda);
                produto.setPrecoVendaDesconto(venda);
            }
            repository.salvar(objeto.getProduto());

            // registrar checks mobile ordering again and also POS control, so under this guard a
            // POS-control load is recorded only when mobile ordering is active too.
            if (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo()) {
                RegistradorDeCarga.registrar(produto, TipoCarga.PRODUTO_ALTERADO);
            }
        }
    }

}
