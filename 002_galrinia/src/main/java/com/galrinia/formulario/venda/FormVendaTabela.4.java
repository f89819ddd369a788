package com.galrinia.formulario.venda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.formulario.pontodevenda.gourmet.FormNFCeAvulsa;
import com.galrinia.helpers.nfe.CalculaNFeEmitidas;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VerificaItemDescontoQuantidade;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeItemGourmet;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.notification.NotifyManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormVendaTabela extends JDialog implements 
        JanelaDeVenda,
        TelaComPesquisaCliente,
        PesquisaProduto,
        PesquisaVendaAndamento,
        TelaDeVendas,
        TelaComCaixa,
        RecebeItemGourmet {

    private static final Logger log = LoggerFactory.getLogger(FormVendaTabela.class);

    /**
     * Static, so the credit-sale mode is shared by every instance and stays until it is toggled
     * again.
     */
    public static Boolean MODO_VENDA = Boolean.FALSE;
    public Caixa caixaVenda;
    public Usuario usuarioVenda;
    public boolean estadoPDV = false;
    private JDialog janela;
    /**
     * Cleared when the screen closes, so the next request builds a new form.
     */
    private static FormVendaTabela formulario;
    /**
     * Static running totals. They are reset to 0.00 whenever a sale is opened or a saved table
     * sale is loaded.
     */
    public static BigDecimal totalizador = BigDecimal.ZERO;
    public static BigDecimal acrescimoVenda = BigDecimal.ZERO;
    public static BigDecimal descontoVenda = BigDecimal.ZERO;
    public Venda vendaOperacao;
    private boolean vendaVazia = true;
    public static JLabel jlDescricao;
    public static JLabel labelLogoPDV;
    public static JLabel lbImagemProduto;
    public static JLabel lbInformacaoProduto;
    public static JLabel lbMesa;
    public static JLabel lbModoVenda;
    public static JLabel lbNomeCliente;
    public static JPanel panelBobina;
    public static JPanel panelImagem;
    private JPanel panelNomeCliente;
    private JPanel panelPesquisaProdutos;

    /**
     * The quantity must be above zero, or nothing is searched and focus returns to the quantity
     * field. With first-code-as-comanda turned on, an empty code opens the standalone sale value
     * dialog. That setting cannot be used together with static tables.
     */
    public void processarEnterCodigoPDV() throws NegocioException {
        if (quantidade().compareTo(BigDecimal.ZERO) > 0) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvPrimeiraLeituraComanda()) {
                if (txtCodigo.getText().trim().length() == 0) {
                    janela = FormValorVendaAvulsa.getInstancia();
                    ChamarDialog.chamar(janela);
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
                    MensagemUtil.mensagemGrande("Pdv configurado para lan\u00e7ar 1\u00ba c\u00f3digo como comanda n\u00e3o pode ser usado com mesa est\u00e1tica!<br/>Favor desalitar esse processo para usar o PDV.");
                } else if (verificaSeTemLetras()) {
                    setarDadosProdutosDescricao();
                } else if (txtCodigo.getText().trim().length() > 4) {
                    processarBuscaDeProduto();
                } else {
                    processarBuscaDeProduto();
                }
            } else {
                processarBuscaDeProduto();
            }
        } else {
            MensagemUtil.mensagemGrande("Quantidade de lan\u00e7amento est\u00e1 ZERO, favor corrigir");
            txtQuantidade.grabFocus();
        }
    }

    private void confirmarCodigoProduto() {

        // Letters-only codes, including empty ones, are ignored here. They are handled by the
        // description search elsewhere.
        if (!verificaSeTemLetras()) {
            if (estadoPDV == Boolean.FALSE) {
                // Codes containing "*" are resolved through pegaCodigoProduto. A blank result
                // clears the field instead of searching.
                if (txtCodigo.getText().contains("*")) {
                    String valor = pegaCodigoProduto();
                    if (StringUtils.isNotBlank(valor)) {
                        buscarProduto(valor);
                    } else {
                        txtCodigo.setText(null);
                        txtCodigo.requestFocus();
                    }
                } else {
                    // Codes are searched uppercased and with all spaces removed, so "ab 12" is
                    // looked up as "AB12".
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
     * Each call flips the mode. The label is filled only while credit-sale mode is on.
     */
    public void verificarModoVenda() {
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
     * Enter with blank text does nothing. After a surcharge is applied, the cash discount field
     * becomes read-only.
     */
    private void txtAcrescimoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String texto = txtAcrescimo.getText().trim();
            if (!texto.equals("")) {
                aplicarAcrescimos();
                txtCodigo.requestFocus();
                txtDescontoDinheiro.setEditable(Boolean.FALSE);
            }
        }
    }

    /**
     * Once a discount is applied, the cash discount field is locked, so a second cash discount
     * cannot be typed in.
     */
    private void txtDescontoDinheiroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String texto = txtDescontoDinheiro.getText().trim();
            if (!texto.equals("")) {
                aplicarDesconto();
                txtCodigo.requestFocus();
                txtDescontoDinheiro.setEditable(Boolean.FALSE);
            }
        }
    }

    /**
     * F2 closes the sale only while one is open. Delete and the keypad minus key both remove the
     * selected item.
     */
    private void tbProdutosKeyPressed(KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_F2:
                if (estadoPDV) {
                    informarPagamento();
                }
                break;
            case KeyEvent.VK_DELETE:
                removerProduto();
                break;
            case KeyEvent.VK_SUBTRACT:
                removerProduto();
                break;
            default:
        }
    }

    private void menuRemoverActionPerformed(ActionEvent evt) {
        removerProduto();
    }

    private void menuVendaReimprimirItemPedidoActionPerformed(ActionEvent evt) {
        reimprimirProduto();
    }

    private void menuVisualizarItemActionPerformed(ActionEvent evt) {
        exibirItemPedido();
    }

    private void tbProdutosPesquisaMouseClicked(MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            confirmarProdutoPesquisa();
        }

    }

    /**
     * Enter confirms the product and hides the search panel. F1 hides only the table and returns
     * focus to the code field with the text selected.
     */
    private void tbProdutosPesquisaKeyPressed(KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                confirmarProdutoPesquisa();
                panelPesquisaProdutos.setVisible(Boolean.FALSE);
                break;
            case KeyEvent.VK_F:
                exibirFoto();
                break;
            case KeyEvent.VK_F1:
                tbProdutosPesquisa.setVisible(Boolean.FALSE);
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
                break;
            default:
                break;

        }
    }

    private void menuBonificarActionPerformed(ActionEvent evt) {
        bonificarItem();
    }

    private void menuEditarPorcentagemOperadorActionPerformed(ActionEvent evt) {
        informacoesPorcentagemOperador();
    }

    private void menuItemFotoActionPerformed(ActionEvent evt) {

        exibirFoto();

    }

    private void menuItemFoto1ActionPerformed(ActionEvent evt) {
        exibirFotoGrade();
    }

    private void menuItemVendaRecalcularDescontoActionPerformed(ActionEvent evt) {
        VerificaItemDescontoQuantidade.verificar(vendaOperacao);
    }

    private void menuItemVendaBuscarProdutoActionPerformed(ActionEvent evt) {
        buscarProdutoPDV();
    }

    private void btBuscarProdutoActionPerformed(ActionEvent evt) {
        buscarProdutoPDV();
    }

    /**
     * With the F4 partial payment setting on, this button takes a partial payment, and only during
     * an open sale. Otherwise it searches for a client.
     */
    private void btBuscarClienteActionPerformed(ActionEvent evt) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF4PgParcial()) {
            if (estadoPDV) {
                informarPagamentoParcial();
            }
        } else {
            buscarCliente();
        }
    }

    private void btCancelarUtlimaVendaActionPerformed(ActionEvent evt) {
        cancelarUltimaVenda();
    }

    private void btFecharVendaActionPerformed(ActionEvent evt) {
        if (estadoPDV) {
            informarPagamento();
        }
    }

    /**
     * With the F1 save setting on, this button saves the comanda. Otherwise it lists sales in
     * progress.
     */
    private void btOrcamentoActionPerformed(ActionEvent evt) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaAtalhoF1SalvarVenda()) {
            salvarVendaComanda();
        } else {
            chamarVendasAndamento();
        }
    }

    private void menuObservacaoItemActionPerformed(ActionEvent evt) {
        informarObservacaoNoItem();
    }

    private void menuVendaModoDeliveryActionPerformed(ActionEvent evt) {
        JDialog janela = FormVendaConfirmarModoDeliver.getInstancia();
        FormVendaConfirmarModoDeliver.getInstancia().venda = vendaOperacao;
        ChamarDialog.chamar(janela);
    }

    private void menuImprimirValeActionPerformed(ActionEvent evt) {
        gerarValeCompra();
    }

    private void formWindowGainedFocus(WindowEvent evt) {
        txtCodigo.requestFocus();
        txtCodigo.grabFocus();
    }

    private void txtCodigoKeyPressed(KeyEvent evt) {

        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                processarEnterCodigoPDV();
                break;
            case KeyEvent.VK_F9:
                processarAcrescimo();
                break;
            case KeyEvent.VK_F6:
                processarDesconto();
                break;
            case KeyEvent.VK_END:
                consultarProdutos();
                break;
            default:

        }

    }

    private void menuVendaModoDelivery1ActionPerformed(ActionEvent evt) {
    }

    private void menuItemDevolverCondicionalActionPerformed(ActionEvent evt) {
        janela = FormDevolucaoProdutoCondicional.getInstancia();
        FormDevolucaoProdutoCondicional.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE.booleanValue());
    }

    private void menuItemGerarNFCeAvulsaActionPerformed(ActionEvent evt) {
        janela = FormNFCeAvulsa.getInstancia();
        ChamarDialog.chamar(janela);
    }

    /**
     * Detaches any client from the current sale and hides the client name. It works even when no
     * sale exists.
     */
    private void btConsultarCNPJActionPerformed(ActionEvent evt) {
        if ( vendaOperacao != null ){
            if ( vendaOperacao.getCliente() != null ){
                vendaOperacao.setCliente(null);
            }
        }
        lbNomeCliente.setText(null);
        panelNomeCliente.setVisible(false);
    }

    private void btAplicarDescontoActionPerformed(ActionEvent evt) {
        processarDesconto();
    }    

    private void menuItemCadastrarClienteActionPerformed(ActionEvent evt) {
        janela = FormCadastroCliente.getInstancia();
        FormCadastroCliente.getInstancia().cadastrarClientePdv();
        ChamarDialog.chamar(janela);
    }

    private void menuItemOrcamentoPadraoActionPerformed(ActionEvent evt) {

    }

    private void menuDescontoItemActionPerformed(ActionEvent evt) {
        processarDescontoDoItem();
    }

    @Override
    public void abreVenda() {
        limparFormulario();
        abrirVenda();
        panelImagem.setVisible(true);
        labelLogoPDV.setVisible(true);
        txtCodigo.setEnabled(true);
        txtCodigo.grabFocus();
        lbImagemProduto.setIcon(null);
    }

    /**
     * Clears the fee, payments, discount and surcharge before the waiter fee is recalculated. This
     * way the fee and the quantity discounts are worked out on the bare sale, not on values from
     * the closed payment screen.
     */
    @Override
    public void fecharTelaPagamentos() {
        vendaOperacao.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        vendaOperacao.removerPagamentos();
        
        vendaOperacao.setValorDesconto(BigDecimal.ZERO);
        vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
        
        if (vendaOperacao.getPagoTaxaGarcom()) {
            VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
        }

        txtAcrescimo.setText("0");
        
        verificarDescontoQuantidade();
        informaTotal();
        
        jlDescricao.setText(".::VENDA ABERTA::.");
    }

    public void chamarPagamentoParcial() {
        if (estadoPDV) {
            informarPagamentoParcial();
        }
    }

    /**
     * Only a confirmation result of 0 closes the screen.
     */
    public void fechar() {

        int opcao = MensagemUtil.mensagemConfirmacao("Sair do PDV ?");
        if (opcao == 0) {
            formulario = null;
            dispose();
        }
    }

    /**
     * Drops the register, the sale and the child dialog without asking. The next request then
     * starts from an empty form.
     */
    public void fecharSemPerguntar() {
        caixaVenda = null;
        vendaOperacao = null;
        janela = null;

        formulario = null;
        dispose();
    }

    /**
     * Modality is set before setVisible, because showing a modal dialog blocks until it closes.
     */
    public void chamarFormDialog(JDialog formulario, boolean maximizar) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Places the dialog at the top-left corner, 10 pixels from each edge, instead of centring it.
     */
    public void chamarFormDialogEsquerda(JDialog formulario, boolean maximizar) {
        formulario.setLocationByPlatform(true);
        formulario.setLocation(10, 10);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Does nothing while a sale is already open (estadoPDV true). An existing vendaOperacao is
     * kept and only the screen and static totals are reset; a new Venda is built only when
     * vendaOperacao is null.
     */
    public final void abrirVenda() {
        if (estadoPDV == Boolean.FALSE) {
            Optional<Venda> vendaOpcional = Optional.ofNullable(vendaOperacao);
            
            // The totalizers are chained so each one wraps the next: with surcharge and discount,
            // then surcharge only, then discount only. The innermost one gets null, so the chain
            // ends there.
            TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                    new OperacaoComDescontoSemAcrescimo(null)
                )
            );
            
            if (!vendaOpcional.isPresent()) {
                vendaOperacao = new Venda(totalizaOperacao);
                vendaOperacao.novaVenda(caixaVenda, usuarioVenda);
            }
            
            txtInformacaoTaxa.setText("");
            lbInformacaoProduto.setText("");
            txtValorTotal.setEnabled(true);
            txtValorTotal.setText("0,00");
            txtAcrescimo.setText("0,00");
            txtDescontoDinheiro.setText("0,00");
            txtDescontoQuantidade.setText("");
            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");
            
            // Setting the scale on zero only fixes two decimals. The value becomes 0.00, and the
            // rounding mode has no effect.
            totalizador = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            acrescimoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            descontoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            txtCodigo.requestFocus();
            txtCodigo.setEditable(true);
            
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                txtTotalNotasEmitidasDia.setText(CampoUtil.converteBigDecimal2StringMoedaReal(CalculaNFeEmitidas.valor()));
            } else {
                txtTotalNotasEmitidasDia.setText("");
            }
            try {
                // estadoPDV is set before the item list is read. If that read throws, the sale
                // still counts as open, and the error is only logged.
                estadoPDV = true;
                if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                    panelBobina.setVisible(true);
                }
            } catch (Exception ex) {
                log.error("Erro ao abrir venda: {}", ex);
            }

            listarItensGrade();
            // A freshly opened sale is marked empty, even when an existing vendaOperacao with
            // items was kept.
            vendaVazia = true;
        }
    }

    /**
     * Loads a saved table sale and marks the PDV open without checking estadoPDV. Any exception is
     * logged and shown as a notice, and the screen may then be only partly updated.
     */
    public final void setarVendaSalvaMesa(Venda venda) {
        try{            
            vendaOperacao = venda;
            lbInformacaoProduto.setText("");
            txtValorTotal.setEnabled(true);
            txtValorTotal.setText("0,00");
            txtAcrescimo.setText("0,00");
            txtDescontoDinheiro.setText("0,00");
            ((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField().setText("1");

            totalizador = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            acrescimoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);
            descontoVenda = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UP);

            txtCodigo.requestFocus();
            txtCodigo.setEditable(true);
            estadoPDV = true;
            
            if (!vendaOperacao.getVendaProdutoList().isEmpty()) {
                panelImagem.setVisible(false);
                labelLogoPDV.setVisible(false);
                if (panelBobina.isVisible() == Boolean.FALSE) {
                    panelBobina.setVisible(true);
                }
            }
                        
            listarItensGrade();
            informaTotal();

            // A table value of "0" means the sale has no table, so the table label is left as it
            // is.
            if (!vendaOperacao.getMesa().equals("0")) {
                lbMesa.setText("** MESA [ " + vendaOperacao.getMesa() + " ] **");
                lbMesa.setVisible(Boolean.TRUE);
            }

            if (vendaOperacao.getCliente() != null) {
                setarCliente(vendaOperacao.getCliente());
            } else {
                String nomeCliente = vendaOperacao.getNomeCliente();
                // The default consumer name is never shown. A name is shown only for other values,
                // and the comparison ignores case.
                if (!"CONSUMIDOR FINAL".equalsIgnoreCase(nomeCliente)) {
                    lbNomeCliente.setText(" CLIENTE : " + nomeCliente);
                    panelNomeCliente.setVisible(true);
                }
            }            
        }catch( Exception ex ){
            log.error("Erro ao setar venda salva mesa: {}", ex);
            NotifyManager.aviso(FormVendaTabela.this, "Erro ao setar venda salva mesa");
        }
    }

    /**
     * Spaces are removed and the text is uppercased before matching. Because of the "*"
     * quantifier, an empty code also counts as letters-only.
     */
    public boolean verificaSeTemLetras() {
        return txtCodigo.getText().toUpperCase().replaceAll(" ", "")
                .matches( "^[a-zA-ZÁÂÃÀÇÉÊÍÓÔÕÚÜáâãàçéêíóôõúü]*$");
    }

    public final JScrollPane scrollPane = new JScrollPane();
    public static JTable tbProdutos;
    private JTable tbProdutosPesquisa;
    public static JFormattedTextField txtAcrescimo;
    public SJTextFieldPlaceholder txtCodigo;
    private JFormattedTextField txtDescontoDinheiro;
    public static JLabel txtDescontoQuantidade;
    public static JLabel txtInformacaoTaxa;
    private JLabel txtLogoRevenda;
    private JLabel txtModoCompra;
    public JLabel txtModoDelivery;
    public static JSpinner txtQuantidade;
    public static JLabel txtTabelaDeVenda;
    public JLabel txtTotalNotasEmitidasDia;
    public static JLabel txtValorTotal;

}
