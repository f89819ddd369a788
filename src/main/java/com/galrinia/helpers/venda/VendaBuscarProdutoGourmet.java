/*
 * Builds gourmet-screen sale items. Each method checks that a product is at hand, takes a
 * quantity, subtracts tare where it applies, checks the quantity against the company's maximum and
 * hands it to VendaSetarDadosItemGourmet, whose item is passed back. The overloads taking a
 * VendaRepository pass it on to that helper. The four-argument buscar also asks for customer
 * identification on the first item, can open a quantity dialog and appends add-on names to the
 * description. Every method returns from its finally block, so failures are logged, shown as a
 * message and come back as null rather than as an exception.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.util.Optional;
import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.formulario.venda.quantidade.FormQuantidade;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.repositorio.VendaRepository;
import javax.swing.JDialog;
import org.apache.commons.lang3.StringUtils;

public class VendaBuscarProdutoGourmet {
    

    /**
     * Buscar produto para o venda gourmet
     * @param venda
     * @param produto
     * @return 
     */
    public static VendaProduto buscar(Venda venda,Produto produto){
        // The result stays null unless the helper produces an item, so a missing product, an
        // over-maximum quantity or an exception all return null.
        VendaProduto registro = null;
        try {
            Optional<Produto> produtoOpcional = Optional.ofNullable(produto);
            if (produtoOpcional.isPresent()) {
                BigDecimal precoUnidade = BigDecimal.ZERO;
                precoUnidade = produto.getPrecoVenda();
                BigDecimal quantidade = VendaQuantidadeGourmet.quantidade();
                // A positive tare is subtracted from the captured quantity, so 2 with tare 0.100
                // launches 1.900. Only the upper bound is checked after that.
                if ((produto.getTaraEmbalagem().compareTo(BigDecimal.ZERO)) == 1) {
                    quantidade = quantidade.subtract(produto.getTaraEmbalagem());
                }
                if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                    registro = VendaSetarDadosItemGourmet.setar(venda, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO,produto.getDescricao(),FormPrincipal.USUARIO_AUTENTICADO);
                } else {
                MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                }
            } else {
                MensagemUtil.mensagemGrande("Não foi enviando nenhum produto para lançamento :/ !");
            }            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);               
            MensagemUtil.mensagemGrande(e.getMessage());
        } finally {
            // Because this runs in finally, the field is reset to 1,00 after every call, whether
            // an item was added, rejected or an exception was shown.
            FormGourmet.getInstancia().txtQuantidade.setText("1,00");
            // Because this return sits in finally, it also replaces any exception raised inside
            // the catch block.
            return registro;
        }
    }
    
    /**
     * Buscar produto avulso para venda gourmet
     * @param venda
     * @return 
     */
    public static VendaProduto buscarAvulsa(Venda venda){
        VendaProduto registro = null;
        try {
            BuscarProdutoPorCodigo buscarProdutoPorCodigo = new BuscarProdutoPorCodigo();
            // The product comes from the code configured for the avulsa sale, not from the caller.
            // If that code matches nothing, the message shows the code.
            Produto produto = buscarProdutoPorCodigo.buscar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
            Optional<Produto> produtoOpcional = Optional.ofNullable(produto);
            if (produtoOpcional.isPresent()) {
                BigDecimal precoUnidade = BigDecimal.ZERO;
                precoUnidade = produto.getPrecoVenda();
                BigDecimal quantidade = VendaQuantidadeGourmet.quantidadeAvulsa();
                // Zero or negative avulsa quantities return null with no message. Only a strictly
                // positive quantity up to the maximum is launched.
                if (quantidade.compareTo(BigDecimal.ZERO) == 1) {
                    if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                        registro = VendaSetarDadosItemGourmet.setarAvulso(venda, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO,produto.getDescricao(),FormPrincipal.USUARIO_AUTENTICADO);
                    } else {
                    MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("Não foi enviando nenhum produto para lançamento :/ !\nCódigo do produto "+FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
            }            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);               
            MensagemUtil.mensagemGrande(e.getMessage());
        } finally {
            // Unlike buscar, this path leaves the gourmet quantity field untouched.
            return registro;
        }
    }

    public static VendaProduto buscar(VendaRepository repository, RecebeItemGourmet tela,
                                      Venda venda, Produto produto) {

        VendaProduto registro = null;

        try {

            // The identification prompt appears only before the first item, when no customer is
            // identified and the company requires identification at the start.
            if (venda.getVendaProdutoList().isEmpty() && venda.naoIdentificadoCliente()
                    && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaIdentificarClienteInicioVenda()) {
                tela.chamarIdentificadorDaVenda();
            }

            Optional<Produto> produtoOpcional = Optional.ofNullable(produto);

            if (produtoOpcional.isPresent()) {

                StringBuilder valor = new StringBuilder();
                valor.append(produto.getDescricao());

                // If the quantity dialog returns empty, this stays zero. A zero quantity launches
                // nothing and shows no message.
                BigDecimal quantidade = BigDecimal.ZERO;

                if (FormPrincipal.EMPRESA_CONFIGURACAO.isSolicitar_quantidade_pdv_gourmet()) {

                    // The dialog is used only for products that are neither priced at launch nor
                    // weighed; those two kinds, and all products when the setting is off, take the
                    // captured quantity. tela must be a JDialog for the cast, otherwise the
                    // exception is caught, logged and shown, and null is returned.
                    if (!produto.getInformarTotalNoLancamentoDaVenda() && !produto.getProdutoPesavel()) {

                        /* Abre a tela de quantidade e usa o valor informado, se houver */
                        Optional<BigDecimal> retornoQtde = FormQuantidade.getInstancia((JDialog) tela);

                        if (retornoQtde.isPresent()) {
                            quantidade = retornoQtde.get();
                        }

                    } else {

                        /* Captura a quantidade do lançamento */
                        quantidade = VendaQuantidadeGourmet.quantidade();
                    }
                } else {

                    /* Captura a quantidade do lançamento */
                    quantidade = VendaQuantidadeGourmet.quantidade();
                }

                /* Acréscimo fica em zero; os adicionais entram apenas na descrição */
                BigDecimal acrescimos = BigDecimal.ZERO;
                if (produto.getPermitirAdicionais()) {

                    /* Monta a descrição dos adicionais do produto */
                    String descricaoAdicionais = FormVendaTabelaLanchonete.getInstancia().formalizarNomeAdicionais();

                    if (StringUtils.isNotBlank(descricaoAdicionais)) {
                        // With description Burger and add-on text Bacon, the item description
                        // becomes Burger || Bacon. A blank add-on text leaves the description
                        // alone.
                        valor.append(" || ").append(descricaoAdicionais);
                    }

                }

                // Only an exact zero stops here, and the finally block still resets the quantity
                // field before null is returned.
                if (quantidade.signum() == 0) {
                    return registro;
                }

                if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                    // The zero add-on amount, the description with add-ons and the authenticated
                    // user go to the helper together with the repository.
                    registro = VendaSetarDadosItemGourmet.setar(repository, venda, produto, quantidade, acrescimos, BigDecimal.ZERO, valor.toString(), FormPrincipal.USUARIO_AUTENTICADO);
                } else {
                    MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                }

            } else {
                MensagemUtil.mensagemGrande("Não foi enviando nenhum produto para lançamento :/ !");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande(e.getMessage());
        } finally {

            /* Ao final, o campo de quantidade sempre volta para um */
            FormGourmet.getInstancia().txtQuantidade.setText("1,00");
            return registro;
        }

    }

    /**
     * Monta o lançamento avulso com o produto padrão da venda avulsa
     */
    public static VendaProduto buscarAvulsa(VendaRepository repository, Venda venda) {

        VendaProduto registro = null;
        try {

            BuscarProdutoPorCodigo buscarProdutoPorCodigo = new BuscarProdutoPorCodigo();

            // Same steps as the avulsa overload above, with the repository passed through to
            // setarAvulso.
            Produto produto = buscarProdutoPorCodigo.buscar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
            Optional<Produto> produtoOpcional = Optional.ofNullable(produto);

            if (produtoOpcional.isPresent()) {

                BigDecimal precoUnidade = BigDecimal.ZERO;
                precoUnidade = produto.getPrecoVenda();

                BigDecimal quantidade = VendaQuantidadeGourmet.quantidadeAvulsa();

                if (quantidade.compareTo(BigDecimal.ZERO) == 1) {

                    if (quantidade.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaQuantidadeMaximaLancar()) < 1) {
                        registro = VendaSetarDadosItemGourmet.setarAvulso(repository, venda, produto, quantidade, BigDecimal.ZERO, BigDecimal.ZERO, produto.getDescricao(), FormPrincipal.USUARIO_AUTENTICADO);
                    } else {
                        MensagemUtil.mensagemGrande("Quantidade lançada é maior que a permitida pelo sistema");
                    }
                }

            } else {
                MensagemUtil.mensagemGrande("Não foi enviando nenhum produto para lançamento :/ !\n"
                        + "Código do produto " + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande(e.getMessage());
        } finally {
            return registro;
        }

    }

    
}
