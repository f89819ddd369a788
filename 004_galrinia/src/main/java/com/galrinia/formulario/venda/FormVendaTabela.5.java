package com.galrinia.formulario.venda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaSetarVendaMesaPDVPorNumero;
import com.galrinia.helpers.venda.VerificaItemDescontoQuantidade;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.towel.swing.table.ObjectTableModel;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.apache.commons.lang3.StringUtils;

public class FormVendaTabela extends JDialog implements JanelaDeVenda, RecebeClientePesquisa, PesquisaOrdemDeServico, PesquisaProduto, PesquisaVendaAndamento, TelaDeVendas {

    public static Boolean MODO_VENDA = Boolean.FALSE;
    public Caixa caixaVenda = null;
    public ObjectTableModel<VendaProduto> tableModel;
    public boolean estadoPDV = false;
    private JDialog janela;
    private static FormVendaTabela formVenda;
    public Venda vendaOperacao;
    /**
     * Starts true. It is one of the conditions that allow a short code to be read as a comanda
     * number.
     */
    private boolean vendaVazia = true;

    /**
     * The branch order decides how a code is read. An empty code opens the loose-value sale,
     * letters-only text searches by description, and more than 4 characters searches for a
     * product. A short numeric code is read as a comanda only on an empty screen. When the
     * first-read option is off, every code is a product search.
     */
    public void processarEnterCodigoPDV() throws NegocioException {
        // compareTo > 0 rejects both zero and negative quantities, so no product is searched until
        // the quantity is corrected.
        if (quantidade().compareTo(BigDecimal.ZERO) > 0) {
                        
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvPrimeiraLeituraComanda()) {
                
                if (txtCodigo.getText().trim().length() == 0) {
                    janela = FormValorVendaAvulsa.getInstancia();
                    ChamarDialog.chamar(janela, true);
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                    MensagemUtil.mensagemGrande("Pdv configurado para lançar 1º código como comanda não pode ser usado com mesa estática!<br/>Favor desalitar esse processo para usar o PDV.");
                } else if (verificaSeTemLetras()) {
                    setarDadosProdutosDescricao();
                } else if (txtCodigo.getText().trim().length() > 4) {
                    processarBuscaDeProduto();
                } else if (lbMesa.getText().trim().length() == 0 && vendaVazia && vendaOperacao.getId() == null && tableModel.isEmpty()) {
                    if (MensagemUtil.confirmacao("Buscar comanda " + txtCodigo.getText().trim() + " ?")) {
                        if (txtCodigo.getText().trim().length() > 0) {
                            ProcessandoRotina.exibir("Buscando registros da comanda/mesa " + txtCodigo.getText().trim() + "...");
                            // A failure while loading the comanda is only shown to the user. The
                            // code field is still cleared and refocused below, so the operator can
                            // type again at once.
                            try {
                                VendaSetarVendaMesaPDVPorNumero.setar(txtCodigo.getText().trim());
                            } catch (Exception e) {
                                MensagemUtil.mensagemGrande(e.getMessage());
                            }
                            txtCodigo.setText(null);
                            txtCodigo.grabFocus();
                        }
                    } else {
                        processarBuscaDeProduto();
                    }
                } else {
                    processarBuscaDeProduto();
                }
            } else {
                processarBuscaDeProduto();
            }

        } else {
            MensagemUtil.mensagemGrande("Quantidade de lançamento está ZERO, favor corrigir");
            txtQuantidade.grabFocus();
        }
    }

    /**
     * Runs only for text that is not letters-only. In PDV state the sale is opened before the
     * product search. With "*" in the text the code comes from pegaCodigoProduto, and a blank
     * result clears the field instead of searching.
     */
    private void confirmarCodigoProduto() {
        if (!verificaSeTemLetras()) {
            if (estadoPDV == Boolean.FALSE) {
                if (txtCodigo.getText().contains("*")) {
                    String valor = pegaCodigoProduto();
                    if (StringUtils.isNotBlank(valor)) {
                        buscarProduto(valor);
                    } else {
                        txtCodigo.setText(null);
                        txtCodigo.requestFocus();
                    }
                } else {
                    // Uppercased with spaces removed, so "ab 12" is searched as "AB12".
                    buscarProduto(txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
                }

            } else {
                abrirVenda();
                if (txtCodigo.getText().contains("*")) {
                    String valor = pegaCodigoProduto();
                    if (StringUtils.isNotBlank(valor)) {
                        buscarProduto(valor);
                    } else {
                        txtCodigo.setText(null);
                        txtCodigo.requestFocus();
                    }
                } else {
                    buscarProduto(txtCodigo.getText().toUpperCase().replaceAll(" ", ""));
                }
            }
        }
    }

    /**
     * Alterna o modo de venda crediário, ligando ou desligando
     */
    public void verificarModoVenda() {

        // MODO_VENDA is static, so this toggle is shared by every instance of the form and stays
        // on until it is toggled again.
        if (MODO_VENDA) {
            MODO_VENDA = Boolean.FALSE;
        } else {
            MODO_VENDA = Boolean.TRUE;
        }

        if (MODO_VENDA) {
            lbModoVenda.setText("MODO : CREDIÁRIO");
        } else {
            lbModoVenda.setText("");
        }

    }

    /**
     * Enter with a non-blank value applies the surcharge. Afterwards the money-discount field is
     * made read-only, just as after applying a discount.
     */
    private void txtAcrescimoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtAcrescimoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String texto = txtAcrescimo.getText().trim();
            if (!texto.equals("")) {
                /**
                 * *Metodo Para Aplicar Acrescimos
                 */
                aplicarAcrescimos();
                txtCodigo.requestFocus();
                txtDescontoDinheiro.setEditable(false);
            }

        }
    }//GEN-LAST:event_txtAcrescimoKeyPressed

    private void txtDescontoDinheiroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescontoDinheiroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String texto = txtDescontoDinheiro.getText().trim();
            if (!texto.equals("")) {
                /**
                 * *Metodo Para Aplicar Desconto
                 */
                aplicarDesconto();
                txtCodigo.requestFocus();
                txtDescontoDinheiro.setEditable(false);
            }

        }
    }//GEN-LAST:event_txtDescontoDinheiroKeyPressed

    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed

        // Numpad minus and Delete both remove the selected product. F2 starts payment only in PDV
        // state.
        switch (evt.getKeyCode()) {
            //Remover produto
            case KeyEvent.VK_SUBTRACT:
                removerProduto();
                break;
            case KeyEvent.VK_DELETE:
                removerProduto();
                break;
            case KeyEvent.VK_F2:
                if (estadoPDV) {
                    informarPagamento();
                }

                break;

            default:
                break;
        }
    }//GEN-LAST:event_tbProdutosKeyPressed

    private void menuRemoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuRemoverActionPerformed
        removerProduto();
    }//GEN-LAST:event_menuRemoverActionPerformed

    private void lbIdentificarclienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_lbIdentificarclienteActionPerformed
        chamarIdentificadorDaVenda();
    }//GEN-LAST:event_lbIdentificarclienteActionPerformed

    private void menuVendaReimprimirItemPedidoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVendaReimprimirItemPedidoActionPerformed
        reimprimirProduto();
    }//GEN-LAST:event_menuVendaReimprimirItemPedidoActionPerformed

    private void menuVendaVisualizarGarcomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVendaVisualizarGarcomActionPerformed
        showGarcomProduto();
    }//GEN-LAST:event_menuVendaVisualizarGarcomActionPerformed

    private void btMensaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMensaActionPerformed
        janela = FormInformarNumeroMesaPDV.getInstancia();
        chamarFormDialog(janela, true);
    }//GEN-LAST:event_btMensaActionPerformed

    private void menuVisualizarItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVisualizarItemActionPerformed
        exibirItemPedido();
    }//GEN-LAST:event_menuVisualizarItemActionPerformed

    private void tbProdutosPesquisaMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosPesquisaMouseClicked
        // Only a double click confirms, so a single click can move the selection without adding
        // the product.
        if (evt.getClickCount() == 2) {
            confirmarProdutoPesquisa();
        }
    }//GEN-LAST:event_tbProdutosPesquisaMouseClicked

    private void tbProdutosPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosPesquisaKeyPressed
        // Enter confirms and hides the whole search panel, while F1 hides only the table. F1
        // returns to the code field with its text selected, so the next keystroke replaces it. The
        // plain F and P keys act here as shortcuts for the photo and the cost price.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                confirmarProdutoPesquisa();
                panelPesquisaProdutos.setVisible(Boolean.FALSE);
                break;
            case KeyEvent.VK_F1:
                tbProdutosPesquisa.setVisible(Boolean.FALSE);
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
                break;
            case KeyEvent.VK_F:
                this.exibirFoto();
                break;
            case KeyEvent.VK_P:
                exibirPrecoCusto();
                break;
            default:
                break;
        }
    }//GEN-LAST:event_tbProdutosPesquisaKeyPressed

    private void menuBonificarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuBonificarActionPerformed
        bonificarItem();
    }//GEN-LAST:event_menuBonificarActionPerformed

    private void menuEditarPorcentagemOperadorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuEditarPorcentagemOperadorActionPerformed
        informacoesPorcentagemOperador();
    }//GEN-LAST:event_menuEditarPorcentagemOperadorActionPerformed

    private void menuItemFotoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemFotoActionPerformed
        exibirFoto();
    }//GEN-LAST:event_menuItemFotoActionPerformed

    private void menuItemFoto1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemFoto1ActionPerformed
        this.exibirFotoGrade();
    }//GEN-LAST:event_menuItemFoto1ActionPerformed

    private void menuItemTaxaEntregaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemTaxaEntregaActionPerformed
        adicionarTaxaDeEntrega();
    }//GEN-LAST:event_menuItemTaxaEntregaActionPerformed

    private void menuItemRemoverTaxaEntregaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverTaxaEntregaActionPerformed
        removerTaxaDeEntrega();
    }//GEN-LAST:event_menuItemRemoverTaxaEntregaActionPerformed

    private void menuItemTaxaCouvertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemTaxaCouvertActionPerformed
        adicionarTaxaDeCouvert();
    }//GEN-LAST:event_menuItemTaxaCouvertActionPerformed

    private void menuItemRemoverTaxaCouvertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverTaxaCouvertActionPerformed
        removerTaxaCouvert();
    }//GEN-LAST:event_menuItemRemoverTaxaCouvertActionPerformed

    /**
     * item para recalcular desconto da venda.
     */
    private void menuItemVendaRecalcularDescontoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVendaRecalcularDescontoActionPerformed
        VerificaItemDescontoQuantidade.verificar(vendaOperacao);
    }//GEN-LAST:event_menuItemVendaRecalcularDescontoActionPerformed

    /**
     * Abre a tela de mesas do pdv
     */
    private void menuItemVendaMesasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVendaMesasActionPerformed
        janela = FormMesaPDV.getInstancia();
        chamarFormDialogEsquerda(janela, Boolean.TRUE);
    }//GEN-LAST:event_menuItemVendaMesasActionPerformed

    private void menuItemVendaPagamentoParcialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVendaPagamentoParcialActionPerformed
        if (estadoPDV) {
            informarPagamentoParcial();
        }
    }//GEN-LAST:event_menuItemVendaPagamentoParcialActionPerformed

    private void menuItemVendaBuscarProdutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVendaBuscarProdutoActionPerformed
        buscarProdutoPDV();
    }//GEN-LAST:event_menuItemVendaBuscarProdutoActionPerformed

    private void btBuscarProdutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarProdutoActionPerformed
        buscarProdutoPDV();
    }//GEN-LAST:event_btBuscarProdutoActionPerformed

    private void btBuscarClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarClienteActionPerformed
        // The F4 shortcut has two meanings depending on configuration: partial payment (PDV state
        // only) or client search.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
            if (estadoPDV) {
                informarPagamentoParcial();
            }
        } else {
            buscarCliente();
        }
    }//GEN-LAST:event_btBuscarClienteActionPerformed

    private void btCancelarUtlimaVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarUtlimaVendaActionPerformed

        // The F3 shortcut opens the tables screen when configured, otherwise it cancels the last
        // sale.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF3Mesas()) {
            janela = FormMesaPDV.getInstancia();
            chamarFormDialogEsquerda(janela, Boolean.TRUE);
        } else {
            cancelarUltimaVenda();
        }

    }//GEN-LAST:event_btCancelarUtlimaVendaActionPerformed

    private void btFecharVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharVendaActionPerformed

        if (estadoPDV) {
            informarPagamento();
        }

    }//GEN-LAST:event_btFecharVendaActionPerformed

    private void btOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btOrcamentoActionPerformed

        // The F1 shortcut saves the comanda sale when configured, otherwise it lists sales in
        // progress.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda()) {
            salvarVendaComanda();
        } else {
            chamarVendasAndamento();
        }

    }//GEN-LAST:event_btOrcamentoActionPerformed

    private void menuExibirUltimosPedidosLancadosMesaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuExibirUltimosPedidosLancadosMesaActionPerformed
        exibirUltimosPedidosLancadosNasMesas();
    }//GEN-LAST:event_menuExibirUltimosPedidosLancadosMesaActionPerformed

    /**
     * EXIBIR PREÇO DE CUSTO E PREÇO DE VENDA
     */
    private void menuItemExibirValoresActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemExibirValoresActionPerformed
        exibirPrecoCusto();
    }//GEN-LAST:event_menuItemExibirValoresActionPerformed

    private void menuItemRemoverMesaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverMesaActionPerformed
        removerMesaDeixandoLivre();
    }//GEN-LAST:event_menuItemRemoverMesaActionPerformed

    private void menuObservacaoItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuObservacaoItemActionPerformed
        informarObservacaoNoItem();
    }//GEN-LAST:event_menuObservacaoItemActionPerformed

    private void menuVendaModoDeliveryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVendaModoDeliveryActionPerformed        
        // This local janela shadows the field, so the field keeps its earlier dialog. The sale is
        // set before the dialog is shown, so the dialog opens with the current sale.
        JDialog janela = FormVendaConfirmarModoDeliver.getInstancia();
        FormVendaConfirmarModoDeliver.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuVendaModoDeliveryActionPerformed

    private void menuGraficoMesasAbertasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuGraficoMesasAbertasActionPerformed

        janela = FormGraficoConsumoMesas.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_menuGraficoMesasAbertasActionPerformed

    private void menuItemExibirPreviaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemExibirPreviaActionPerformed

        // A preview needs a saved sale, meaning one with a non-null id.
        if (vendaOperacao.getId() != null) {
            visualizarPreviaVendaMenu();
        } else {
            MensagemUtil.mensagemGrande("Venda ainda não gravada, não pode ser exibida a prévia dela");
        }

    }//GEN-LAST:event_menuItemExibirPreviaActionPerformed

    private void menuImprimirValeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuImprimirValeActionPerformed
        gerarValeCompra();
    }//GEN-LAST:event_menuImprimirValeActionPerformed

    private void menuItemRemoverTaxaGarcomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverTaxaGarcomActionPerformed

        removerTaxaDoGarcom();

    }//GEN-LAST:event_menuItemRemoverTaxaGarcomActionPerformed

    private void menuItemLancarTaxaGarcomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemLancarTaxaGarcomActionPerformed
        aplicarTaxaGarcom();
    }//GEN-LAST:event_menuItemLancarTaxaGarcomActionPerformed
    
    private void formWindowGainedFocus(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowGainedFocus
        // Every time the window gains focus, the cursor goes back to the code field so the scanner
        // or keyboard can keep entering codes.
        txtCodigo.requestFocus();
        txtCodigo.grabFocus();
    }//GEN-LAST:event_formWindowGainedFocus

    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        // F6 opens the discount entry and F9 enables surcharges, both from the code field.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                processarEnterCodigoPDV();
                break;
            case KeyEvent.VK_F6: {
                informarDesconto();
            }
            break;
            case KeyEvent.VK_F9: {
                liberarAcrescimos();
            }
            break;
            default:
                break;
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    
    private void menuVendaModoDelivery1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuVendaModoDelivery1ActionPerformed
        cadastrarContatoZapi();
    }//GEN-LAST:event_menuVendaModoDelivery1ActionPerformed

    private void menuItemDevolverCondicionalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemDevolverCondicionalActionPerformed
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        // The screen is passed to the dialog before it is shown, so the dialog can reach this
        // form.
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }//GEN-LAST:event_menuItemDevolverCondicionalActionPerformed

    public void chamarPagamentoParcial() {
        if (estadoPDV) {
            informarPagamentoParcial();
        }
    }

    public void fechar() {
        int opcao = MensagemUtil.mensagemConfirmacao("Sair do PDV ?");
        // 0 is the first, confirming option. Clearing the static formVenda drops the cached
        // instance, so the form is not reused after it is disposed.
        if (opcao == 0) {
            formVenda = null;
            dispose();
        }
    }

    /**
     * Closes without confirmation and also drops the cash register, the sale and the open dialog
     * references before disposing.
     */
    public void fecharSemPerguntar() {
        caixaVenda = null;
        vendaOperacao = null;
        janela = null;
        formVenda = null;
        dispose();
    }

    public void abreVenda() {
        // The form is cleared before the sale is opened, so nothing from the previous sale carries
        // over. Afterwards the logo is shown again and the product image is cleared.
        limparFormulario();
        abrirVenda();
        panelImagem.setVisible(true);
        labelLogoPDV.setVisible(true);
        txtCodigo.setEnabled(true);
        txtCodigo.grabFocus();
        lbImagemProduto.setIcon(null);

    }

    public final JScrollPane jscrollpaneTbProdutos = new JScrollPane();
    private JScrollPane jscroolTabelaProdutoPesquisa;
    /**
     * Static components are shared by all instances and can be reached from outside the form
     * without a reference to it.
     */
    public static JLabel labelLogoPDV;
    public static JLabel lbCnpjCidadeEmpresa;
    private JLabel lbConexao;
    private JButton lbIdentificarcliente;
    public static JLabel lbImagemProduto;
    public static JLabel lbInformacaoProduto;
    public JLabel lbMensagemNFe;
    public static JLabel lbMesa;
    public static JLabel lbModoVenda;
    public static JLabel lbNomeCliente;
    public static JLabel lbNomeEmpresa;
    private JLabel lbPlanoDeFundo;
    public static JLabel lblHora;
    private JMenuItem menuBonificar;
    private JPopupMenu menuBuscaProduto;
    private JMenuItem menuEditarPorcentagemOperador;
    private JMenuItem menuExibirUltimosPedidosLancadosMesa;
    private JMenuItem menuGraficoMesasAbertas;
    private JMenuItem menuImprimirVale;
    private JMenuItem menuItemDevolverCondicional;
    private JMenuItem menuItemExibirPrevia;
    private JMenuItem menuItemExibirValores;
    private JMenuItem menuItemFoto;
    private JMenuItem menuItemFoto1;
    private JMenuItem menuItemLancarTaxaGarcom;
    private JMenuItem menuItemRemoverMesa;
    private JMenuItem menuItemRemoverTaxaCouvert;
    private JMenuItem menuItemRemoverTaxaEntrega;
    private JMenuItem menuItemRemoverTaxaGarcom;
    private JMenuItem menuItemTaxaCouvert;
    private JMenuItem menuItemTaxaEntrega;
    private JMenuItem menuItemVendaBuscarProduto;
    private JMenuItem menuItemVendaMesas;
    private JMenuItem menuItemVendaPagamentoParcial;
    private JMenuItem menuItemVendaRecalcularDesconto;
    private JPopupMenu menuJanela;
    private JMenuItem menuObservacaoItem;
    private JMenuItem menuRemover;
    private JPopupMenu menuTabela;
    private JPopupMenu menuTaxas;
    private JMenuItem menuVendaModoDelivery;
    private JMenuItem menuVendaModoDelivery1;
    private JMenuItem menuVendaReimprimirItemPedido;
    private JMenuItem menuVendaVisualizarGarcom;
    private JMenuItem menuVisualizarItem;
    public static JPanel panelBobina;
    private JPanel panelDescricao;
    private JPanel panelF1;
    private JPanel panelF3;
    private JPanel panelF4;
    public static JPanel panelGeralPDV;
    public static JPanel panelImagem;
    private JPanel panelImagemProduto;
    private JPanel panelLogoRevenda;
    private JLayeredPane panelPdv;
    private JPanel panelPesquisaProdutos;
    private JPanel panelTabelaProdutos;
    private JPanel panelTituloCupom;
    private JPopupMenu.Separator separadorBuscarProdutos;
    private JPopupMenu.Separator separadorDelivery;
    private JPopupMenu.Separator separadorDelivery1;
    private JPopupMenu.Separator separadorDelivery2;
    private JPopupMenu.Separator separadorMesas;
    private JPopupMenu.Separator separadorRecalcularDesconto;
    private JPopupMenu.Separator separadorUltimosPedidos;
    private JPopupMenu.Separator separadorUltimosPedidos1;
    public static JTable tbProdutos;
    private JTable tbProdutosPesquisa;
    public static JFormattedTextField txtAcrescimo;
    public SJTextFieldPlaceholder txtCodigo;
    public static JFormattedTextField txtDescontoDinheiro;
    public static JLabel txtDescontoQuantidade;
    public static JLabel txtInformacaoTaxa;
    private JLabel txtLogoRevenda;
    private JLabel txtModoCompra;
    public JLabel txtModoDelivery;
    public static JSpinner txtQuantidade;
    public static JLabel txtTabelaDeVenda;
    public JLabel txtTotalNotasEmitidasDia;

    public void chamarFormDialog(JDialog formulario, boolean maximizar) {
        // The processing notice is closed before the dialog appears, because a modal setVisible
        // blocks until the dialog is closed. setLocationRelativeTo(null) centres the dialog on the
        // screen.
        ProcessandoRotina.fechar();
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        ProcessandoRotina.fechar(); // FECHAR
        formulario.setVisible(true);
    }

    public void chamarFormDialogEsquerda(JDialog formulario, boolean maximizar) {
        // The fixed setLocation(10, 10) that follows overrides platform placement and pins the
        // dialog near the top-left corner.
        formulario.setLocationByPlatform(true);
        formulario.setLocation(10, 10);
        formulario.setModal(true);
        formulario.toFront();
        ProcessandoRotina.fechar(); // FECHAR
        formulario.setVisible(true);
    }

    /**
     * True only when the whole text is letters (accented ones included) once spaces are removed.
     * Any digit makes it false, so "ABC" matches but "ABC1" does not. The * quantifier also
     * matches an empty text.
     */
    public boolean verificaSeTemLetras() {
        return txtCodigo.getText().toUpperCase().replaceAll(" ", "").matches("^[a-zA-ZÁÂÃÀÇÉÊÍÓÔÕÚÜáâãàçéêíóôõúü]*$");
    }

}
