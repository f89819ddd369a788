/*
 * Looks up active products by barcode for the pre-sale screen and adds them as items through
 * VendaSetarDadosItemPreVenda.setar. Two overloads read their inputs and flags from FormPreVenda's
 * static fields: the credit-sale checkbox, cost-price mode and the release flag. These overloads
 * may open FormLiberacaoPreVenda to authorise a discount. The third overload reaches its screen
 * through TelaLancaItem and passes the repository and window onward. buscarDescontoPorcentagem
 * treats the incoming discount as a percentage and converts it to money first. Each method returns
 * the product found even when no item was added, and null when nothing matched or an exception
 * occurred.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormLiberacaoPreVenda;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.util.Optional;

import javax.swing.JDialog;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.repositorio.VendaRepository;
import java.awt.Window;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaBuscarProdutoPreVenda {

    public static BigDecimal valorVendaUnidade = BigDecimal.ZERO;

    /**
     * The incoming acrescimo is always replaced. A desconto larger than the unit price is
     * reinterpreted as a surcharge of that amount; otherwise acrescimo becomes zero.
     */
    public static Produto buscar(
            Venda venda,
            String codigo,
            BigDecimal acrescimo,
            BigDecimal desconto,
            String descricaoProduto
    ) {

        ProdutoRepository pRepository = new ProdutoRepository();

        try {

            Produto p = pRepository.buscarPorCodidoBarrasAtivo(codigo);

            Optional<Produto> produtoOpcional = Optional.ofNullable(p);

            if (produtoOpcional.isPresent()) {

                BigDecimal precoUnidade = BigDecimal.ZERO;
                // The unit price is the credit price when FormPreVenda's credit checkbox is
                // selected, and the regular price otherwise. Cost-price mode then overrides both
                // and clears the discount.
                if(FormPreVenda.txtVendaCredito.isSelected()) {
                    precoUnidade = p.getPrecoVendaCredito();
                }else {
                    precoUnidade = p.getPrecoVenda();
                }

                if (FormPreVenda.PRECO_CUSTO) {
                    desconto = BigDecimal.ZERO;
                    precoUnidade = p.getPrecoCusto();
                }

                // Example: with a unit price of 10.00, a desconto of 12.00 becomes acrescimo 12.00
                // and desconto 0. A desconto of 3.00 stays, with acrescimo 0. In cost-price mode
                // the desconto was already zeroed, so acrescimo ends at zero.
                if (desconto.compareTo(precoUnidade) > 0) {
                    acrescimo = desconto;
                    desconto = BigDecimal.ZERO;
                } else {
                    acrescimo = BigDecimal.ZERO;
                }

                BigDecimal quantidade = VendaQuantidadePreVenda.quantidade();


                // A positive tare is subtracted from the typed quantity before it is checked
                // against the configured maximum, where equality passes.
                if (p.getTaraEmbalagem().compareTo(BigDecimal.ZERO) == 1) {
                    quantidade = quantidade.subtract(p.getTaraEmbalagem());
                }


                if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {

                    //PRÉ-VENDA

                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarLiberacaoDescontoAcrescimos()
                    && !FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {

                        // When release is required and direct price changes are off, a positive
                        // discount opens the release dialog. The item is added only if
                        // FormPreVenda.liberacaoDescontoAcrescimos is true once chamar returns,
                        // and then with quantity 1 instead of the typed quantity.
                        if (desconto.compareTo(BigDecimal.ZERO) > 0) {

                            JDialog janela = FormLiberacaoPreVenda.getInstancia();
                            ChamarDialog.chamar(janela, Boolean.TRUE);

                            if (FormPreVenda.liberacaoDescontoAcrescimos) {
                                VendaSetarDadosItemPreVenda.setar(venda, p, BigDecimal.ONE, acrescimo, desconto, descricaoProduto);
                            }

                        } else {
                            // With no discount the typed quantity is kept, and any acrescimo
                            // derived above is replaced by zero.
                            VendaSetarDadosItemPreVenda.setar(venda, p, quantidade, BigDecimal.ZERO, BigDecimal.ZERO, descricaoProduto);
                        }

                    } else {

                        VendaSetarDadosItemPreVenda.setar(venda, p, quantidade, acrescimo, desconto, descricaoProduto);
                    }

                } else {

                    // A rejected quantity adds nothing. Focus moves to the quantity field before
                    // the message is shown.
                    FormPreVenda.getInstancia();
                    FormPreVenda.txtQuantidade.grabFocus();
                    MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                }

            } else {
                voltarParaCampoCodigoVenda(codigo, "Produto com o código " + codigo + " não foi encontrado :/ !");
            }

            return p;

        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return null;
        }
    }

    public static Produto buscarDescontoPorcentagem(
            Venda venda,
            String codigo,
            BigDecimal acrescimo,
            BigDecimal desconto,
            String descricaoProduto
    ) {

        ProdutoRepository pRepository = new ProdutoRepository();

        try {

            // The product is fetched twice. The Optional built from the second fetch decides the
            // branch, while p from the first fetch is used and returned.
            Produto p = pRepository.buscarPorCodidoBarrasAtivo(codigo);

            Optional<Produto> produtoOpcional = Optional.ofNullable(
                pRepository.buscarPorCodidoBarrasAtivo(codigo)
            );

            if (produtoOpcional.isPresent()) {

                CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
                BigDecimal precoUnidade = BigDecimal.ZERO;

                if(FormPreVenda.txtVendaCredito.isSelected()) {
                    precoUnidade = p.getPrecoVendaCredito();
                }else {
                    precoUnidade = p.getPrecoVenda();
                }

                // The percentage is converted to money against the chosen unit price. Cost-price
                // mode below can still zero it.
                desconto = calculaPorcentagem.calculaPorcentagemSubtraindo(precoUnidade, desconto);

                if (FormPreVenda.PRECO_CUSTO) {
                    desconto = BigDecimal.ZERO;
                    precoUnidade = p.getPrecoCusto();
                }


                // Unlike buscar, this path subtracts no tare and does not swap discount into
                // surcharge.
                BigDecimal quantidade = VendaQuantidadePreVenda.quantidade();

                if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {

                    //PRÉ-VENDA

                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarLiberacaoDescontoAcrescimos()) {

                        // Here the release dialog opens for any positive discount or surcharge,
                        // whatever getPreVendaAlterarValorDiretoDoProduto says, and the typed
                        // quantity is kept.
                        if (desconto.compareTo(BigDecimal.ZERO) > 0 || acrescimo.compareTo(BigDecimal.ZERO) > 0) {

                            JDialog janela = FormLiberacaoPreVenda.getInstancia();
                            ChamarDialog.chamar(janela, Boolean.TRUE);

                            if (FormPreVenda.liberacaoDescontoAcrescimos) {
                                VendaSetarDadosItemPreVenda.setar(venda, p, quantidade, acrescimo, desconto, descricaoProduto);
                            }

                        } else {
                            VendaSetarDadosItemPreVenda.setar(venda, p, quantidade, BigDecimal.ZERO, BigDecimal.ZERO, descricaoProduto);
                        }

                    } else {
                        VendaSetarDadosItemPreVenda.setar(venda, p, quantidade, acrescimo, desconto, descricaoProduto);
                    }

                } else {
                    FormPreVenda.getInstancia();
                    FormPreVenda.txtQuantidade.grabFocus();
                    MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                }

            } else {
                voltarParaCampoCodigoVenda(codigo, "Produto com o código " + codigo + " não foi encontrado :/ !");
            }

            return p;


        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return null;
        }
    }

    private static void voltarParaCampoCodigoVenda(String codigo, String mensagem) {

        MensagemUtil.mensagemGrande(mensagem);

        FormPreVenda.getInstancia().txtCodigo.grabFocus();
        FormPreVenda.getInstancia().txtCodigo.selectAll();
    }

    private static final Logger log = LoggerFactory.getLogger(VendaBuscarProdutoPreVenda.class);

    /**
     * Used only by the third overload; the other two create their own repository on each call.
     */
    private static final ProdutoRepository pRepository = new ProdutoRepository();

    /**
     * Uses the regular sale price only, with no credit-price or cost-price handling. It never
     * opens the release dialog: when release applies, the item is added with zero acrescimo and
     * desconto. Errors go to the SLF4J log and not to ErroERPUtil.
     */
    public static Produto buscar(
            VendaRepository repository,
            Window window,
            TelaLancaItem telaLancamento,
            Venda venda,
            String codigo,
            BigDecimal acrescimo,
            BigDecimal desconto,
            String descricaoProduto) {

        try {

            Produto p = pRepository.buscarPorCodidoBarrasAtivo(codigo);
            Optional<Produto> produtoOpcional = Optional.ofNullable(p);

            if (produtoOpcional.isPresent()) {

                BigDecimal precoUnidade = BigDecimal.ZERO;
                precoUnidade = p.getPrecoVenda();

                if (desconto.compareTo(precoUnidade) > 0) {
                    acrescimo = desconto;
                    desconto = BigDecimal.ZERO;
                } else {
                    acrescimo = BigDecimal.ZERO;
                }

                BigDecimal quantidade = VendaQuantidadePreVenda.quantidade();

                if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {

                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarLiberacaoDescontoAcrescimos()
                            && !FormPrincipal.EMPRESA_CONFIGURACAO.getPreVendaAlterarValorDiretoDoProduto()) {

                        VendaSetarDadosItemPreVenda.setar(repository, window, telaLancamento, venda, p, quantidade, BigDecimal.ZERO, BigDecimal.ZERO, descricaoProduto);

                    } else {

                        VendaSetarDadosItemPreVenda.setar(repository, window, telaLancamento, venda, p, quantidade, acrescimo, desconto, descricaoProduto);

                    }

                } else {
                    // A rejected quantity adds nothing. The quantity field is handled through the
                    // screen interface before the message is shown.
                    telaLancamento.informarCampoQuantidadeUm();
                    MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                }

            } else {
                // For an unknown code, the operator is warned and focus returns to the barcode
                // field.
                voltarParaCampoCodigoVenda(telaLancamento, codigo, "Produto com o código " + codigo + " não foi encontrado :/ !");
            }

            return p;

        } catch (Exception e) {
            log.error("Erro ao buscar produto por código de barras: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Same role as the FormPreVenda variant, but focus is moved through the TelaLancaItem
     * interface.
     */
    private static void voltarParaCampoCodigoVenda(TelaLancaItem telaLancamento, String codigo, String mensagem) {
        MensagemUtil.mensagemGrande(mensagem);
        telaLancamento.focoCampoCodigoBarras();
    }



}
