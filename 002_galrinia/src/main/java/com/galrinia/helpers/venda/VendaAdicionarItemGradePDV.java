/*
 * Adds one product as a new item to an open sale from the point-of-sale screen, asking the
 * operator through dialogs for whatever the product and the settings require. The flow picks a
 * unit and quantity, appends food add-ons and picks the unit price. That price is the credit
 * price, the loose-sale amount or one of three price tiers. It then fills the VendaProduto,
 * expands composite products, adds the item to the sale through the repository and refreshes the
 * screen. Observation and seller pay are set on the item only after it is added. When the screen
 * reports the PDV closed, only the customer-identification prompt can run.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormComposicaoProduto;
import com.galrinia.formulario.venda.FormValorVendaTotal;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPagoVendedor;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPorcentagemPaga;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.formulario.venda.util.FormRetornaPreco;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.InserirImagemJLabel;

import java.awt.Font;
import java.awt.Window;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;

public class VendaAdicionarItemGradePDV {
    /**
     * Overload for items without a custom description; the blank string leaves the item's
     * description unset.
     */
    public static void adicionar(VendaRepository repository, RecebeItemGourmet tela, Venda venda, Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {
        adicionar(repository, tela, venda, "", p, quantidade, acrescimos, descontos);
    }

    /**
     * quantidade can be replaced three times: by unit conversion, by the loose-sale rule and by
     * the total-amount dialog. adcionaItemVenda receives whichever value is left.
     */
    public static void adicionar(VendaRepository repository, RecebeItemGourmet tela, Venda venda, String descricao, Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {

        BigDecimal precoAdicionais = BigDecimal.ZERO;
        BigDecimal precoVenda = BigDecimal.ZERO;

        //criando um novo registro de venda
        VendaProduto vendaProdutoGrade = new VendaProduto();

        if (StringUtils.isNotBlank(descricao)) {
            vendaProdutoGrade.setDescricao(descricao);
        }
        vendaProdutoGrade.setOperador(FormPrincipal.USUARIO_AUTENTICADO);
        // Taken from the count before this item is added, so the first item of a sale gets
        // sequence 1.
        int sequencia = venda.getVendaProdutoList().size() + 1;

        // Asked only for the first item of a sale without a customer, and it runs before the PDV
        // state check below.
        if (venda.getVendaProdutoList().isEmpty() && venda.naoIdentificadoCliente() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaIdentificarClienteInicioVenda()) {
            tela.chamarIdentificadorDaVenda();
        }

        if (tela.estadoDoPdv()) {

            //informar a descrição do produto
            StringBuilder valor = new StringBuilder();
            // valor becomes the item description passed to adcionaItemVenda; add-on names may be
            // appended to it later.
            valor.append(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? p.getDescricaoId() : p.getDescricao());

            //informar unidade de venda
            if (p.getInformarUnidadeDaVenda()) {
                JComboBox input = new JComboBox();
                input.setSize(150, 35);
                input.setFont(new Font("Arial", Font.BOLD, 24));
                input.requestFocus();
                buscarUnidades(input);
                Object[] message = {
                        "<html><h2>Selecione a unidade</h2></html>\n",
                        input
                };
                String[] options = {"<html><h2>Confirmar</h2></html>", "<html><h2>Usar unidade padrão</h2></html>"};
                int result = JOptionPane.showOptionDialog(null, message, "Informar a unidade de venda", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                // Only Confirmar stores the chosen unit and converts the quantity; the other
                // button or closing the dialog keeps the default unit and the quantity as given.
                switch (result) {
                    case JOptionPane.YES_OPTION:
                        // The cast holds because buscarUnidades fills the combo with
                        // EUnidadeMedida values only.
                        EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                        vendaProdutoGrade.setUnidadeVendida(unidadeSelecionada);
                        quantidade = p.calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                        break;
                    case JOptionPane.NO_OPTION:
                    case JOptionPane.CLOSED_OPTION:
                    default:
                }
            }

            //Informar quantidade
            if (p.getInformarQuantidadePersonalizada()) {
                JTextField input = new JTextField();
                input.setSize(150, 35);
                input.setFont(new Font("Arial", Font.BOLD, 24));
                input.requestFocus();
                String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();
                // A null configured name falls back to " itens" in the prompt text.
                Object[] message = {
                        "<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html>\n",
                        input
                };
                String[] options = {"<html><h2>Confirmar</h2></html>", "<html><h2>Cancelar</h2></html>"};
                int result = JOptionPane.showOptionDialog(null, message, "Informar quantidade de " + nomeCampoPersonalizado, JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                // Parsed before the answer is read: Confirmar stores it, Cancelar stores zero and
                // closing leaves the field untouched; quantidade itself is never changed here.
                BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());
                switch (result) {
                    case JOptionPane.YES_OPTION:
                        vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidadeVendida);
                        break;
                    case JOptionPane.NO_OPTION:
                        vendaProdutoGrade.setQuantidadeUnidadeVendida(BigDecimal.ZERO);
                        break;
                    case JOptionPane.CLOSED_OPTION:
                    default:
                }
            }

            //se possui adicionais
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()
                    && p.getPermitirAdicionais() && FormVendaTabelaLanchonete.getInstancia().isVisible()) {
                // Add-ons count only in food mode, for products that allow them, while the
                // snack-bar screen is visible. Their total goes into the unit price in the
                // loose-sale and tier branches but not in credit mode.
                precoAdicionais = FormVendaTabelaLanchonete.getInstancia().getAdicionaisTotal();
                String descricaoAdicionais = FormVendaTabelaLanchonete.getInstancia().formalizarNomeAdicionais();
                if (StringUtils.isNotBlank(descricaoAdicionais)) {
                    valor.append(" || ").append(descricaoAdicionais);
                }
            }

            //NOTA:  verificar o modo de venda duplo preço (credito / debito)
            if (tela.modoVenda()) {
                // In credit mode the add-ons are ignored, and neither
                // valorComDescontoAcrescimosItem nor valorComDescontoAcrescimos is set here.
                precoVenda = p.getPrecoVendaCredito();
                vendaProdutoGrade.setPrecoUnidade(p.getPrecoVendaCredito());
            }

            //NOTA: verificar se o produto informado é o produto de venda avulsa
            else if (p.getCodigo().equals(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa())) {
                // For the loose-sale product the typed quantity is the amount: 12.50 becomes a
                // unit price of 12.50 plus add-ons, and the quantity becomes 1.
                precoVenda = quantidade;
                quantidade = BigDecimal.ONE;
                vendaProdutoGrade.setPrecoUnidade(precoVenda.add(precoAdicionais));
                vendaProdutoGrade.setValorComDescontoAcrescimosItem(precoVenda.add(precoAdicionais));
            } else {

                if (p.isSolicitarPrecoNaTela()) {
                    // The dialog's 1, 2 or 3 selects the matching price; any other number or an
                    // empty result falls back to the first price.
                    Optional<Integer> numeroPreco = FormRetornaPreco.getInstancia((Window) tela, p);
                    if (numeroPreco.isPresent()){
                        Integer nPreco = numeroPreco.get();
                        if (nPreco == 1) {
                            precoVenda = p.getPrecoVenda();
                        } else {
                            if (nPreco == 2) {
                                precoVenda = p.getPrecoVenda2();
                            } else {
                                if (nPreco == 3) {
                                    precoVenda = p.getPrecoVenda3();
                                }else{
                                    precoVenda = p.getPrecoVenda();
                                }
                            }
                        }
                    }else{
                        precoVenda = p.getPrecoVenda();
                    }
                } else {
                    precoVenda = p.getPrecoVenda();
                }
                vendaProdutoGrade.setPrecoUnidade(precoVenda.add(precoAdicionais));
                vendaProdutoGrade.setValorComDescontoAcrescimosItem(precoVenda.add(precoAdicionais));
                // Line total is quantity times price plus add-ons: 3 at 4.00 with 1.50 of add-ons
                // gives 16.50.
                vendaProdutoGrade.setValorComDescontoAcrescimos(quantidade.multiply(precoVenda.add(precoAdicionais)));
            }
            if (p.isSolicitarTotalNaVenda()){
                BigDecimal totalEmQuantidade = FormValorVendaTotal.getInstancia((Window) tela, p);
                // Only a positive value replaces quantidade; a zero or negative result keeps it.
                if (CalculosUtils.isPositivo(totalEmQuantidade)){
                    quantidade = totalEmQuantidade;

                }
            }
            //criar o item no registro da venda
            vendaProdutoGrade.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, valor.toString());

            //NOTA: Verificar se o registro é do tipo produto composto
            if (p.getTipoProduto() != null && p.getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
                //criar a composição
                CriadorVendaProdutoComposicao criadorVendaProdutoComposicao = new CriadorVendaProdutoComposicao();
                // The composition is built from the item after adcionaItemVenda filled it; if the
                // setting is on, a dialog for editing it is opened before the item is added to the
                // sale.
                vendaProdutoGrade.setComposicao(criadorVendaProdutoComposicao.criar(vendaProdutoGrade));
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaEditarComposicaoProdutoComposto()) {
                    JDialog janelaComposicao = FormComposicaoProduto.getInstancia();
                    FormComposicaoProduto.setarProdutosVenda(vendaProdutoGrade);
                    ChamarDialog.chamar(janelaComposicao, true);
                }
            }
            //adicionar ao registro da venda
            venda.adicionarProduto(repository, vendaProdutoGrade);

            //processar totalizador
            tela.processaTotalNaTela();

            tela.informarDescricao(p.getDescricao());

            // Quantity is truncated to 2 places and the unit price is shown at 3 places; the
            // product is rounded HALF_DOWN and is the only part written with a decimal comma. For
            // example, 2.555 at 1.50 shows "2.55 <unit> * 1.500 = 3,83". The price shown excludes
            // add-ons.
            tela.informarInfoItem(
                    quantidade.setScale(2, RoundingMode.DOWN) + " " + p.getUnidadeVenda().toString() + " * " +
                            precoVenda.setScale(3, RoundingMode.HALF_EVEN) + " = " +
                            quantidade.multiply(precoVenda).
                                    setScale(2, RoundingMode.HALF_DOWN).
                                    toString().replace(".", ","));

            // The company setting picks a folder path or the stored photo; with neither, the icon
            // is cleared so the previous item's image is not left showing.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
                if (StringUtils.isNotBlank(p.getEnderecoFotoDiretorio())) {
                    InserirImagemJLabel.setarImagem(p.getEnderecoFotoDiretorio(), tela.labelImagemDoItem());
                } else {
                    tela.labelImagemDoItem().setIcon(null);
                }
            } else {
                if (p.getFoto() != null) {
                    InserirImagemJLabel.setarImagem(p.getFoto(), tela.labelImagemDoItem());
                } else {
                    tela.labelImagemDoItem().setIcon(null);
                }
            }

            // With the observation setting on, the prompt or "NÃO INFORMADO" applies only when
            // this waiter value is null; with it off, "PDV" overwrites it.
            vendaProdutoGrade.setObservacao(tela.garcomDoPedido());

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPDvInformarObservacaoItem()) {
                if (vendaProdutoGrade.getObservacao() == null) {

                    if (p.getInformarObservacaoNaVendaPdvLanchonete()) {
                        VendaInformarObservacaoItem.informar(vendaProdutoGrade);
                    } else {
                        vendaProdutoGrade.setObservacao("NÃO INFORMADO");
                    }
                }
            } else {
                vendaProdutoGrade.setObservacao("PDV");
            }

            // Asked only when either company setting is on. A percentage product is checked before
            // a fixed-value product, and an empty percentage result leaves the item as it is.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()) {
                if (vendaProdutoGrade.getProduto().getPagarPorcentagem()) {
                    Optional<BigDecimal> porcentagem = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia(FormVendaTabela.getInstancia(), true);
                    if (porcentagem.isPresent()) {
                        vendaProdutoGrade.setPorcentagemVendedor(porcentagem.get());
                    }
                } else if (vendaProdutoGrade.getProduto().getPagarValor()) {
                    JDialog janela = FormVendaProdutoInformarValorPagoVendedor.getInstancia();
                    FormVendaProdutoInformarValorPagoVendedor.getInstancia().setarDados(vendaProdutoGrade);
                    ChamarDialog.chamar(janela, true);
                }
            }
        }
    }

    /**
     * Clears the combo, then adds every EUnidadeMedida constant in declaration order.
     */
    private static void buscarUnidades(JComboBox componente) {
        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());
        componente.removeAllItems();
        for (EUnidadeMedida unidade : unidades) {
            componente.addItem(unidade);
        }
    }
}
