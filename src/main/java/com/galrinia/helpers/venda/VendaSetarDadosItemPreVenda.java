/*
 * Validates the price of a pre-sale item, turns it into discount and surcharge totals and hands
 * the item to VendaAdicionarItemGradePreVenda. The form-driven setar reads the credit checkbox and
 * cost-price flag of FormPreVenda, applies the product's discount floor and minimum price, shows
 * the running sale totals and may ask for the operator through FormPesquisaOperador. The two
 * setarSemFormulario variants skip those checks and take the operator as an argument. The
 * repository setar reports the totals to a TelaLancaItem instead of the form. The static operador
 * field carries the chosen operator to the add call and is reset to null after each add by either
 * setar overload.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPesquisaOperador;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import javax.swing.JDialog;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.repositorio.VendaRepository;
import java.awt.Window;

public class VendaSetarDadosItemPreVenda implements PesquisaOperador {

    /**
     * Shared through the class: informarOperador fills it, the two setar overloads fall back to
     * the authenticated user when it is null and clear it after adding the item.
     */
    public static Usuario operador = null;

    /**
     * Order matters: the unit price is picked first, then the requested discounted price is raised
     * to the product's limits, and only then are the discount or surcharge derived from it.
     */
    public static void setar(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto) {

        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        Optional<Produto> produtoValidado = Optional.ofNullable(produto);
        if (produtoValidado.isPresent()) {

            BigDecimal valorTotalVenda = BigDecimal.ZERO;
            BigDecimal valorTotalDesconto = BigDecimal.ZERO;
            BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal acrescimos = BigDecimal.ZERO;
            BigDecimal precoUnidade = BigDecimal.ZERO;

            if (FormPreVenda.txtVendaCredito.isSelected()) {
                precoUnidade = produto.getPrecoVendaCredito();
            } else {
                precoUnidade = produto.getPrecoVenda();
            }

            // The cost-price mode overrides the credit or regular price chosen above.
            if (FormPreVenda.PRECO_CUSTO) {
                desconto = BigDecimal.ZERO;
                precoUnidade = produto.getPrecoCusto();
            }

            // Discount floor: a requested price of 7.00 when getPrecoVendaDesconto is 8.00 becomes
            // 8.00; a zero requested price means no discount and is left alone.
            if (produto.getAtivarValidarPrecoDesconto() == true && precoComDesconto.compareTo(BigDecimal.ZERO) > 0 && precoComDesconto.compareTo(produto.getPrecoVendaDesconto()) < 0) {
                precoComDesconto = produto.getPrecoVendaDesconto();
            }

            // Runs after the discount floor, so the higher of the two limits wins, and only when
            // the company enables the check and the product does not allow prices below its
            // minimum; the message shows the replacement value with two decimals.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificarValorMinimo() && produto.getPermitirAlterarPrecoAbaixoValorMinimo() == false && precoComDesconto.compareTo(BigDecimal.ZERO) > 0 && precoComDesconto.compareTo(produto.getValorMinimoVenda()) < 0) {
                MensagemUtil.mensagemGrande("Preço de venda menor que o preço mínimo permitido"
                        + "<br/>O valor será trocado pelo valor mínimo do item R$ " + produto.getValorMinimoVenda().setScale(2, RoundingMode.HALF_DOWN));
                precoComDesconto = produto.getValorMinimoVenda();
            }

            // A positive discounted price takes precedence over a surcharge price, and with both
            // zero the item keeps the unit price; e.g. unit 10.00 and discounted 8.50 give a
            // discount of 1.50 per unit.
            if (precoComDesconto.compareTo(BigDecimal.ZERO) > 0) {
                desconto = precoUnidade.subtract(precoComDesconto);
            } else if (precoComAcrescimos.compareTo(BigDecimal.ZERO) > 0) {
                acrescimos = precoComAcrescimos.subtract(precoUnidade);

            }

            // Per-unit amounts times quantity, truncated to the configured places: the 1.50
            // discount on quantity 2 becomes 3.00.
            valorTotalDesconto = desconto.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            valorTotalAcrescimos = acrescimos.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

            // New sale total = current item total + unit price × quantity − item discount + item
            // surcharge, e.g. 50.00 + 20.00 − 3.00 = 67.00.
            valorTotalVenda = VendaTotalizarItens.totalizar(venda).add(precoUnidade.multiply(quantidade)).subtract(valorTotalDesconto).add(valorTotalAcrescimos)
                    .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(),
                            RoundingMode.DOWN);
            BigDecimal acrescimosVenda = VendaTotalizarItens.totalizarAcrescimos(venda).add(valorTotalAcrescimos).setScale(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            BigDecimal descontosVenda = VendaTotalizarItens.totalizarDescontos(venda).add(valorTotalDesconto).setScale(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            FormPreVenda.getInstancia().txtCodigo.setText(null);
            FormPreVenda.getInstancia().txtCodigo.requestFocus();
            // Totals are shown with a comma as decimal separator.
            FormPreVenda.txtValorTotal.setText(valorTotalVenda.toString().replace(".", ","));

            FormPreVenda.txtTotalDeDescontos.setText(descontosVenda.toString().replace(".", ","));
            FormPreVenda.txtTotalDeAcrescimos.setText(acrescimosVenda.toString().replace(".", ","));

            // Abre a pesquisa de operador conforme os parametros do sistema; o selecionado vai para o campo estatico
            class BuscadorDeOperador implements PesquisaOperador {

                /**
                 * Opens the operator search only when the system parameter enables it, and with
                 * the services-only parameter set only for items of type SERVICO; the dialog is
                 * given this object, whose informarOperador writes the static operador field.
                 */
                public void buscar() {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaBuscarOperadorProdutoServico()) {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaBuscarOperadorSomenteServico()) {

                            if (produto.getTipoItem().equals(ETipoItem.SERVICO)) {
                                JDialog janela = FormPesquisaOperador.getInstancia();
                                FormPesquisaOperador.getInstancia().informarTela(this);
                                ChamarDialog.chamar(janela, true);
                            }

                        } else {
                            JDialog janela = FormPesquisaOperador.getInstancia();
                            FormPesquisaOperador.getInstancia().informarTela(this);
                            ChamarDialog.chamar(janela, true);
                        }
                    }

                }

                @Override
                public void informarOperador(Usuario operadorSelecionado) {
                    operador = operadorSelecionado;
                }

            }

            // The search runs before the fallback below, so an operator chosen in the dialog takes
            // precedence over the authenticated user.
            BuscadorDeOperador buscadorDeOperador = new BuscadorDeOperador();
            buscadorDeOperador.buscar();

            if (operador == null) {
                operador = FormPrincipal.USUARIO_AUTENTICADO;
            }

            VendaAdicionarItemGradePreVenda.adicionar(venda, produtoValidado.get(), quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador);
            // Cleared after the add so the next item starts without an operator.
            operador = null;
        }

    }

    /**
     * The credit checkbox still picks the unit price, but there is no discount floor,
     * minimum-price check, totals display or operator search, and the operator argument is passed
     * straight on.
     */
    public static void setarSemFormulario(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto, Usuario operador) {
        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        Optional<Produto> produtoValidado = Optional.ofNullable(produto);
        if (produtoValidado.isPresent()) {

            BigDecimal valorTotalDesconto = BigDecimal.ZERO;
            BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal acrescimos = BigDecimal.ZERO;
            BigDecimal precoUnidade = BigDecimal.ZERO;

            if (FormPreVenda.txtVendaCredito.isSelected()) {
                precoUnidade = produto.getPrecoVendaCredito();
            } else {
                precoUnidade = produto.getPrecoVenda();
            }

            if (precoComDesconto.compareTo(BigDecimal.ZERO) > 0) {
                desconto = precoUnidade.subtract(precoComDesconto);
            } else if (precoComAcrescimos.compareTo(BigDecimal.ZERO) > 0) {
                acrescimos = precoComAcrescimos.subtract(precoUnidade);

            }
            valorTotalDesconto = desconto.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            valorTotalAcrescimos = acrescimos.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

            VendaAdicionarItemGradePreVenda.adicionarSemFormulario(venda, produtoValidado.get(), quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador);
        }

    }

    /**
     * Same as setarSemFormulario, with porcentagemPaga forwarded to adicionarSemFormularioOS.
     */
    public static void setarSemFormularioOS(Venda venda, Produto produto, BigDecimal quantidade, BigDecimal precoComAcrescimos, BigDecimal precoComDesconto, String descricaoProduto, Usuario operador, BigDecimal porcentagemPaga) {
        if (venda.getVendaProdutoList().size() < 1) {
            venda.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        }

        Optional<Produto> produtoValidado = Optional.ofNullable(produto);
        if (produtoValidado.isPresent()) {

            BigDecimal valorTotalDesconto = BigDecimal.ZERO;
            BigDecimal valorTotalAcrescimos = BigDecimal.ZERO;
            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal acrescimos = BigDecimal.ZERO;
            BigDecimal precoUnidade = BigDecimal.ZERO;

            FormPreVenda.getInstancia();
            if (FormPreVenda.txtVendaCredito.isSelected()) {
                precoUnidade = produto.getPrecoVendaCredito();
            } else {
                precoUnidade = produto.getPrecoVenda();
            }

            if (precoComDesconto.compareTo(BigDecimal.ZERO) > 0) {
                desconto = precoUnidade.subtract(precoComDesconto);
            } else if (precoComAcrescimos.compareTo(BigDecimal.ZERO) > 0) {
                acrescimos = precoComAcrescimos.subtract(precoUnidade);

            }
            valorTotalDesconto = desconto.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            valorTotalAcrescimos = acrescimos.multiply(quantidade).setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

            VendaAdicionarItemGradePreVenda.adicionarSemFormularioOS(venda, produtoValidado.get(), quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador, porcentagemPaga);
        }

    }

    /**
     * Callback of PesquisaOperador; stores the selection in the static field read by the setar
     * overloads.
     */
    @Override
    public void informarOperador(Usuario objetoSelecionado) {
        operador = objetoSelecionado;
    }

    /**
     * The unit price is always the regular sale price, the same discount floor and minimum-price
     * rules apply, and the sale total and discount total go to telaLancamento before the item is
     * added with the given repository and window.
     */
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
                
                precoComDesconto = produto.getPrecoVendaDesconto();
            }

            //verificar se o valor de venda é menor que o valor mínimo permitido            
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificarValorMinimo()
                    && !produto.getPermitirAlterarPrecoAbaixoValorMinimo()
                    && precoComDesconto.compareTo(BigDecimal.ZERO) > 0
                    && precoComDesconto.compareTo(produto.getValorMinimoVenda()) < 0) {

                MensagemUtil.mensagemGrande("Preço de venda menor que o preço mínimo permitido<br/>O valor será trocado pelo valor mínimo do item R$ " + produto.getValorMinimoVenda().setScale(2, RoundingMode.HALF_DOWN));
                precoComDesconto = produto.getValorMinimoVenda();
            }

            //definindo acrescimo e desconto
            if (precoComDesconto.compareTo(BigDecimal.ZERO) > 0) {
                // E.g. after the floor raised the requested price to 8.00, a unit price of 10.00
                // gives a discount of 2.00 per unit.
                desconto = precoUnidade.subtract(precoComDesconto);
            } else if (precoComAcrescimos.compareTo(BigDecimal.ZERO) > 0) {
                acrescimos = precoComAcrescimos.subtract(precoUnidade);
            }

            valorTotalDesconto = desconto.multiply(quantidade)
                    .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);
            valorTotalAcrescimos = acrescimos.multiply(quantidade)
                    .setScale(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCasasDecimaisQuantidade().intValue(), RoundingMode.DOWN);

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

            // Receives totals that already include this item, computed before the add call.
            telaLancamento.informarDadosItemSelecionado(valorTotalVenda, descontosVenda);            
            
            // There is no search dialog here: an operador already stored, e.g. through
            // informarOperador, is used, otherwise the authenticated user.
            if (operador == null) {
                operador = FormPrincipal.USUARIO_AUTENTICADO;
            }
            
            VendaAdicionarItemGradePreVenda.adicionar(repository, window, telaLancamento, venda, produtoValidado.get(), quantidade, valorTotalAcrescimos, valorTotalDesconto, descricaoProduto, operador);
            // Reset so the stored operator applies to this item only.
            operador = null;
        }
    }

}
