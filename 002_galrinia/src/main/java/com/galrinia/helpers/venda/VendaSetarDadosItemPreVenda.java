/*
 * Prices a product for a pre-sale and adds it to the sale, first reporting the running totals to
 * the launching screen. When the validation rules apply, the requested discounted price is raised
 * to the product's discount price or to its minimum sale price. That price is then turned into a
 * per-unit discount or surcharge and multiplied by the quantity. The operator credited with the
 * item comes from the static field filled by informarOperador, falling back to the authenticated
 * user, and is reset after each add. The static field is shared by every caller of setar.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.awt.Window;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class VendaSetarDadosItemPreVenda implements PesquisaOperador {

    /**
     * Set by informarOperador and consumed by the next setar call; null means no operator was
     * picked.
     */
    public static Usuario operador = null;

    public static void setar(VendaRepository repository, Window window, TelaLancaItem telaLancamento, Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto) {

        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        //verificar se o produto não é nulo
        Optional<Produto> produtoValidado = Optional.ofNullable(produto);

        //SE NÃO FOR VAZIO
        if (produtoValidado.isPresent()) {
            BigDecimal valorTotalVenda = BigDecimal.ZERO;
            BigDecimal valorTotalDesconto = BigDecimal.ZERO;
            BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal acrescimos = BigDecimal.ZERO;
            BigDecimal precoUnidade = BigDecimal.ZERO;
            
            precoUnidade = produto.getPrecoVenda();

            //verificar se ativa valida preço desconto 
            if (produto.getAtivarValidarPrecoDesconto()
                    && precoComDesconto.compareTo(BigDecimal.ZERO) > 0
                    && precoComDesconto.compareTo(produto.getPrecoVendaDesconto()) < 0) {
                
                // A positive requested price below the product's discount price is raised to that
                // discount price; a zero price means no discounted price was given and skips the
                // check.
                precoComDesconto = produto.getPrecoVendaDesconto();
            }

            //verificar se o valor de venda é menor que o valor mínimo permitido            
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificarValorMinimo()
                    && !produto.getPermitirAlterarPrecoAbaixoValorMinimo()
                    && precoComDesconto.compareTo(BigDecimal.ZERO) > 0
                    && precoComDesconto.compareTo(produto.getValorMinimoVenda()) < 0) {

                MensagemUtil.mensagemGrande("Preço de venda menor que o preço mínimo permitido<br/>O valor será trocado pelo valor mínimo do item R$ " + produto.getValorMinimoVenda().setScale(2, RoundingMode.HALF_DOWN));
                // The minimum price replaces the requested one only for products that are not
                // allowed to sell below it.
                precoComDesconto = produto.getValorMinimoVenda();
            }

            //definindo acrescimo e desconto
            if (precoComDesconto.compareTo(BigDecimal.ZERO) > 0) {
                desconto = precoUnidade.subtract(precoComDesconto);
            } else if (precoComAcrescimos.compareTo(BigDecimal.ZERO) > 0) {
                acrescimos = precoComAcrescimos.subtract(precoUnidade);
            }

            // Totals are truncated to the configured quantity decimal places. Example: a discount
            // of 2.00 times a quantity of 3 gives 6.00.
            valorTotalDesconto = desconto.multiply(quantidade)
                    .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            valorTotalAcrescimos = acrescimos.multiply(quantidade)
                    .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

            // The projected sale total is the current items' total plus this item at full unit
            // price, minus its discount, plus its surcharge. With the example above and existing
            // items worth 50.00, this is 50.00 + 30.00 - 6.00 = 74.00.
            valorTotalVenda = VendaTotalizarItens.totalizar(venda)
                    .add(precoUnidade.multiply(quantidade))
                    .subtract(valorTotalDesconto)
                    .add(valorTotalAcrescimos)
                    .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

            VendaTotalizarItens.totalizarAcrescimos(venda)
                    .add(valorTotalAcrescimos)
                    .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

            BigDecimal descontosVenda = VendaTotalizarItens.totalizarDescontos(venda)
                    .add(valorTotalDesconto)
                    .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

            telaLancamento.informarDadosItemSelecionado(valorTotalVenda, descontosVenda);            
            
            if (operador == null) {
                operador = FormPrincipal.USUARIO_AUTENTICADO;
            }
            
            VendaAdicionarItemGradePreVenda.adicionar(repository, window, telaLancamento, venda, produtoValidado.get(), quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador);
            // Clearing the operator keeps a choice made for one item from carrying over to the
            // next.
            operador = null;
        }
    }

    @Override
    public void informarOperador(Usuario objetoSelecionado) {
        operador = objetoSelecionado;
    }
}
