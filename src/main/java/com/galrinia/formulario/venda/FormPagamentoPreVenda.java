/*
 * Collects the payments of a pre-sale held in vendaFechamento in a modal dialog, shows what is
 * still due and the change, and closes the sale through a chain of finalizers. One instance is
 * kept in a static field and handed out by getInstancia. sairDaTela, finalizaVenda and
 * fecharFormulario clear that field, so the next call builds a fresh dialog. A typed value plus
 * Enter flows through processarValorPagamento, processarPagamento and processarPagamentoDaVenda to
 * adcionaTipoPagamento, which runs a LancarPagamento worker that records the payment on the sale
 * and refreshes the table. Discounts and surcharges are accepted only while the payments table is
 * empty, and F5, or Enter when no type is picked, closes the sale once payments reach the total.
 * Many widgets are public static so other screens read and write them, and callers must set
 * vendaFechamento and, through informarTela, the TelaDeVendas before use.
 */
package com.galrinia.formulario.venda;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.ordemservico.FormOrdemServicoConfirmarTipoImpressaoInformarOS;
import com.galrinia.formulario.ordemservico.FormPrismaOrdemServico;
import com.galrinia.formulario.util.FormVendaPagamentoAlterarReferencia;
import com.galrinia.formulario.venda.devolucao.FormTipoPagamentoInformarCupomTrocaDevolucao;
import com.galrinia.helpers.financeiro.cobranca.TransmitirCobrancaIntegracao;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberAdicionarCobrancaIntegrada;
import com.galrinia.helpers.nfe.ValorNotaFiscalEmitidaMesAno;
import com.galrinia.helpers.nfe.nfce.EmissorNFCe;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.venda.EnviarOrcamentoPorEmail;
import com.galrinia.helpers.venda.FinalizaVenda;
import com.galrinia.helpers.venda.FinalizaVendaAvista;
import com.galrinia.helpers.venda.FinalizaVendaCredito;
import com.galrinia.helpers.venda.FinalizaVendaOrcamento;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItens;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPorTipoPagamento;
import com.galrinia.helpers.venda.VendaAplicaDescontoEmItens;
import com.galrinia.helpers.venda.VendaAplicaDescontoPeDaNota;
import com.galrinia.helpers.venda.VendaAplicaDescontoPorTipoDePagamento;
import com.galrinia.helpers.venda.VendaCriarCobrancaIntegracao;
import com.galrinia.helpers.venda.VendaPagamentoRemoverCobrancaVinculada;
import com.galrinia.helpers.venda.VendaTipoPagamentoPreVenda;
import com.galrinia.helpers.venda.VendaTroco;
import com.galrinia.helpers.venda.VendaVerificarSeExisteDescontoNosItem;
import com.galrinia.helpers.venda.VendaVerificarTaxaPagamento;
import com.galrinia.integracao.tef.sitef.operacao.VendaPagamentoAscionarPinPadCancelamento;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.PesquisaVendedor;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.FecharJanelaPagamentoVenda;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.RemoveTipoPagamentoVenda;
import com.galrinia.util.ValidaPagamentoExistenteVenda;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * The overridden methods processarValorPagamento, retornoValidacaoPagamentoTrocaDevolucao,
 * removerPagamentos and informarVendedor are the callbacks that helper dialogs and workers use to
 * talk back to this screen. Helpers receive the dialog itself as the Pagamento or PesquisaVendedor
 * reference.
 */
public class FormPagamentoPreVenda extends javax.swing.JDialog implements Pagamento, PesquisaVendedor {

    
    /**
     * Receives limparVendaCaixaAndamento at the end of finalizaVenda. It is set only through
     * informarTela and is used without a null check, so it must be set before a sale is finalized.
     */
    private TelaDeVendas tela;
    /**
     * The fields devolucao, valor and pagamentoTrocaDevolucaoValidado are written by
     * retornoValidacaoPagamentoTrocaDevolucao while the return-coupon dialog is open.
     * LancarPagamento resets all three before opening that dialog and reads them after it closes.
     */
    private VendaDevolucao devolucao;
    private BigDecimal valor = BigDecimal.ZERO;
    private boolean pagamentoTrocaDevolucaoValidado = false;
    /**
     * False while a LancarPagamento is recording a payment. sairDaTela does nothing while it is
     * false, and normalizaPdv sets it back to true.
     */
    private boolean podeFechar = true;
    /**
     * Set by verificarItensBonificacao. When this count equals quantidadeItens, for example 3
     * items of which 3 are bonus, a zero-valued payment is accepted by pegaPagamentoSelecionado
     * and LancarPagamento. Both counts start at zero, so they compare equal until
     * verificarItensBonificacao has run.
     */
    private long quantidadeItensBonificacao = 0;
    private long quantidadeItens = 0;
    public static BigDecimal VALOR_TOTAL = BigDecimal.ZERO;
    /**
     * When true, finalizaVenda also confirms billing on FormPrismaOrdemServico for the sale's
     * service order and clears that form's operation.
     */
    public Boolean osPrisma = Boolean.FALSE;

    /**
     * Last change computed by calcularTroco or calcularTrocoComTaxa, shared statically. A value of
     * zero or above is shown in blue and is passed to FormPreVenda as the last change. A negative
     * value is shown in red.
     */
    public static BigDecimal VALOR_TROCO = BigDecimal.ZERO;

    /**
     * Finalizers are nested, each receiving the next one as its constructor argument, and null
     * ends the chain. fecharVenda uses this chain for sales that are not quotes and treats a
     * return of 1 as success.
     */
    private final FinalizaVenda finalizadorDeVenda = new FinalizaVendaAvista(
            new FinalizaVendaCredito(
                    new FinalizaVendaOrcamento(null)
            )
    );

    /**
     * Used by fecharVenda only when vendaFechamento.isOrcamento() is true. Again a return of 1
     * means success and leads to finalizaVenda.
     */
    private final FinalizaVenda finalizadorDeOrcamento = new FinalizaVendaOrcamento(null);

    //HELPER
    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    //HELPER
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda;
    //VENDA PAGAMENTO
    public VendaPagamento pagamento;
    //VENDA TROCO
    private VendaTroco vendaTroco;
    //VENDA EM CURSO
    public Venda vendaFechamento;
    //ANOTATIONS
    AnnotationResolver resolver;
    //TABLE MODEL
    ObjectTableModel<VendaPagamento> tableModel;

    //Atributos
    private javax.swing.JDialog janela;
    /**
     * Singleton slot filled by getInstancia and set to null by every closing path. The same field
     * is passed to LancarPagamento as its Pagamento callback target.
     */
    private static FormPagamentoPreVenda formPagamentoPreVenda;

    //Construtor
    public FormPagamentoPreVenda() {
        // The widgets must exist before any of the lines below configure them.
        initComponents();
        // The four discount and surcharge fields are enabled only when the logged-in user's group
        // may change the sale total. verificarDescontoItem can later also make them read-only.
        txtPorDesc.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal());
        txtPAcres.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal());
        txtVlrDesc.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal());
        txtVlrAcres.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal());
        setIconImage(new IconeSistema().iconeDoSistema());
        validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
        removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda();
        vendaTroco = new VendaTroco();
        resolver = new AnnotationResolver(VendaPagamento.class);
        // The column spec maps property paths to headers: tipoPagamento.id, tipoPagamento.nome and
        // valor. The column widths set below index these three columns in this order.
        tableModel = new ObjectTableModel<>(resolver, "tipoPagamento.id:Id,tipoPagamento.nome:Pagamento,valor:Valor");
        // Loads the sale and receipt parameters on FormPrincipal.PARAMETRO_SISTEMA before flags
        // such as getVendaPagamentoFocoCampoValor are read, further down in this constructor and
        // in the handlers.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        setIconImage(new IconeSistema().iconeDoSistema());
        tbPagamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbPagamentos.setRowHeight(35);
        // Long and Object columns get the large-font renderer. BigDecimal columns, here the valor
        // column, get the currency renderer with two decimal places.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderInformarCasasGrande(2);
        tbPagamentos.setDefaultRenderer(Long.class, renderer);
        tbPagamentos.setDefaultRenderer(Object.class, renderer);
        tbPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbPagamentos.setModel(tableModel);
        tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(176);
        tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(100);

        // Escape closes the dialog through sairDaTela, which itself ignores the request while
        // podeFechar is false.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With TEF enabled, leaving is refused while any listed payment is of a TEF type
                // and already carries a card authorization code. The focus then returns to the
                // value field. Otherwise, or with TEF disabled, sairDaTela runs.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                    if (tableModel.getData()
                            .stream()
                            .filter(tp -> tp.getTipoPagamento().getVendaAtivarTef()
                            && StringUtils.isNotBlank(tp.getCodigoAutorizacaoCartao())).count() > 0) {
                        MensagemUtil.mensagemGrande("Existem pagamentos com transação TEF lançadados, favor remover para sair da tela");
                        txtValorPago.grabFocus();
                        txtValorPago.selectAll();
                    } else {
                        sairDaTela();
                    }
                } else {
                    sairDaTela();
                }
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child component has the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 acts only once the sum of payments reaches the totalized sale. Below that the
                // key does nothing and shows no message.
                if (vendaFechamento.somaPagamento().compareTo(vendaFechamento.totalVendaTotalizada()) >= 0) {
                    // These are the same boleto and authorization checks that fecharVenda repeats.
                    // Failing here only shows the message.
                    if (verificarPagamentoBoleto() && verificarPagamentosCodigoAutorizacao()) {
                        fecharVenda();
                    } else {
                        MensagemUtil.mensagemGrande("Existe pagamento que gera boletos, mas a venda está sem cliente<br/>Ou pagamentos cartão sem cód. de autorização");
                    }
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        txtValorPago.setSelectionStart(0);
        tbPagamentos.getParent().setBackground(new Color(255, 255, 255));
        // The header is removed from both the table and its scroll pane, so only the payment rows
        // are displayed.
        tbPagamentos.setTableHeader(null);
        scrollPanelPagamentos.setColumnHeader(null);

        // Deferred to a later event instead of running during construction.
        // getVendaPagamentoFocoCampoValor chooses whether the value field or the type combo gets
        // the first focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
                    txtValorPago.requestFocus();
                    txtValorPago.selectAll();
                } else {
                    txtTipoPagamento.requestFocus();
                }
            }
        });

        // Fills the type combo and grabs focus for it. The deferred request above runs afterwards
        // and decides the final focus.
        pesquisarTiposPagamento();
    }

    /**
     * Resets FormPreVenda's vendaOperacao to an open cash sale at RETAGUARDA with no payments,
     * then disposes the dialog and clears the singleton so getInstancia builds a new one. Unlike
     * fecharFormulario, the sale type is forced to AVISTA and vendaOperacao is not checked for
     * null.
     */
    private void sairDaTela() {
        if (podeFechar) {
            FormPreVenda.getInstancia().vendaOperacao.removerPagamentos();
            FormPreVenda.getInstancia().vendaOperacao.setCaixa(FormPrincipal.CAIXA == null ? FormPrincipal.CAIXA : FormPrincipal.CAIXA);
            FormPreVenda.getInstancia().vendaOperacao.setLocalVenda(ELocalVenda.RETAGUARDA);
            FormPreVenda.getInstancia().vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ABERTA);
            FormPreVenda.getInstancia().vendaOperacao.setTipoVenda(ETipoVenda.AVISTA);
            this.dispose();
            janela = null;
            formPagamentoPreVenda = null;
        }
    }

    /**
     * When the company blocks payment-screen discounts on sales whose items already carry a
     * discount, and such an item exists, the four discount and surcharge fields turn red and
     * read-only. They stay visible, and the constructor's enabled state is left as it was.
     */
    public void verificarDescontoItem() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getBloquearDescontoPagamentoVendaItemLancadoDesconto()
                && VendaVerificarSeExisteDescontoNosItem.verificar(vendaFechamento)) {
            txtVlrDesc.setForeground(Color.red);
            txtVlrAcres.setForeground(Color.red);
            txtPorDesc.setForeground(Color.red);
            txtPAcres.setForeground(Color.red);
            txtPorDesc.setEditable(false);
            txtPAcres.setEditable(false);
            txtVlrDesc.setEditable(false);
            txtVlrAcres.setEditable(false);
        }
    }

    /**
     * Counts the bonus items and all items of vendaFechamento. The sale must be set first, because
     * its product list is read without a null check.
     */
    public void verificarItensBonificacao() {
        quantidadeItensBonificacao = vendaFechamento
                .getVendaProdutoList().stream()
                .filter(vp -> vp.getBonificacao()).count();
        quantidadeItens = vendaFechamento.getVendaProdutoList().size();
    }

    /**
     * Opens the seller search as a modal dialog only when the company configuration requires a
     * seller at closing. The chosen seller comes back through informarVendedor. Either way, the
     * focus returns to the value field with its text selected.
     */
    public void verificarVendedor(Boolean pdv) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaInformarVendedorFechamento()) {
            janela = FormPesquisaVendedor.getInstancia();
            FormPesquisaVendedor.getInstancia().informarTela(this);
            ChamarDialog.chamar(janela, true);
            
        }
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }

    /**
     * Builds the dialog on the first call and after any closing path has nulled the field. No
     * locking is done.
     */
    public static FormPagamentoPreVenda getInstancia() {
        if (formPagamentoPreVenda == null) {
            formPagamentoPreVenda = new FormPagamentoPreVenda();
        }
        return formPagamentoPreVenda;
    }

    /**
     * Builds the widget tree. It has a popup menu for the payments table, a blue title band with
     * the total, an absolute-layout content area with the inputs, and a footer of four buttons.
     * Listeners here only forward to the handler methods further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuPagamento = new javax.swing.JMenuItem();
        menuPagamentoRegistrarCheque = new javax.swing.JMenuItem();
        menuExibirParcelamento = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuAlterarReferencia = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuAlterarCodigoAutorizacao = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        menuItemReimprimirTEF = new javax.swing.JMenuItem();
        panelRoot = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        tituloTitulo = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        tituloCentro = new javax.swing.JPanel();
        lbTotal = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        conteudo = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        txtTipoPagamento = new javax.swing.JComboBox<>();
        jPanel4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtValorPago = new javax.swing.JFormattedTextField();
        jPanel7 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        txtPorDesc = new javax.swing.JFormattedTextField();
        txtVlrDesc = new javax.swing.JFormattedTextField();
        jPanel10 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        txtPAcres = new javax.swing.JFormattedTextField();
        txtVlrAcres = new javax.swing.JFormattedTextField();
        jPanel13 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        lbValorVendaSemDescontoAcrescimos = new javax.swing.JLabel();
        jPanel16 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jPanel17 = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        lbTroco = new javax.swing.JLabel();
        jPanel19 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jPanel20 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        scrollPanelPagamentos = new javax.swing.JScrollPane();
        tbPagamentos = new javax.swing.JTable();
        jPanel22 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jPanel23 = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        lbCliente = new javax.swing.JLabel();
        txtCreditoCliente = new javax.swing.JLabel();
        jPanel25 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        jPanel26 = new javax.swing.JPanel();
        jPanel27 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtDataPrimeiraParcela = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jPanel28 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        rodape = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        btPagamentoAntecipado = new javax.swing.JToggleButton();

        // The popup menu items act on the row currently selected in tbPagamentos. Remove, register
        // cheque, show installments, change reference, change authorization code and reprint TEF
        // each call a private method of the same purpose.
        menuPagamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuPagamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuPagamento.setText("Remover pagamento");
        menuPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        menuPagamentoRegistrarCheque.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuPagamentoRegistrarCheque.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pendente.png"))); // NOI18N
        menuPagamentoRegistrarCheque.setText("Registrar cheque");
        menuPagamentoRegistrarCheque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoRegistrarChequeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamentoRegistrarCheque);

        menuExibirParcelamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuExibirParcelamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        menuExibirParcelamento.setText("Exibir parcelamento do pagamento");
        menuExibirParcelamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExibirParcelamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuExibirParcelamento);
        jPopupMenu1.add(jSeparator3);

        menuAlterarReferencia.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuAlterarReferencia.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        menuAlterarReferencia.setText("Alterar referência");
        menuAlterarReferencia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAlterarReferenciaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuAlterarReferencia);
        jPopupMenu1.add(jSeparator4);

        menuAlterarCodigoAutorizacao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuAlterarCodigoAutorizacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/vincular.png"))); // NOI18N
        menuAlterarCodigoAutorizacao.setText("Alterar código de autorização");
        menuAlterarCodigoAutorizacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAlterarCodigoAutorizacaoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuAlterarCodigoAutorizacao);
        jPopupMenu1.add(jSeparator6);

        menuItemReimprimirTEF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemReimprimirTEF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemReimprimirTEF.setText("REIMPRIMIR COMPROVANTE TEF");
        menuItemReimprimirTEF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemReimprimirTEFActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemReimprimirTEF);

        // The dialog is modal and undecorated, so setVisible blocks the caller until it is
        // disposed. There is no title-bar close button, which leaves Escape, F5 and the closing
        // methods as the way out.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(675, 723));
        setModal(true);
        setUndecorated(true);
        setSize(new java.awt.Dimension(675, 723));

        panelRoot.setBackground(new java.awt.Color(255, 255, 255));
        panelRoot.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        panelRoot.setPreferredSize(new java.awt.Dimension(648, 600));
        panelRoot.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(80, 80));
        titulo.setLayout(new java.awt.BorderLayout());

        tituloTitulo.setOpaque(false);
        tituloTitulo.setPreferredSize(new java.awt.Dimension(20, 20));
        tituloTitulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("VALOR TOTAL DA VENDA");
        tituloTitulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        titulo.add(tituloTitulo, java.awt.BorderLayout.NORTH);

        tituloCentro.setOpaque(false);
        tituloCentro.setPreferredSize(new java.awt.Dimension(50, 50));
        tituloCentro.setLayout(new java.awt.BorderLayout());

        lbTotal.setFont(new java.awt.Font("Segoe UI", 0, 48)); // NOI18N
        lbTotal.setForeground(new java.awt.Color(255, 255, 255));
        lbTotal.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTotal.setText("0,00");
        tituloCentro.add(lbTotal, java.awt.BorderLayout.CENTER);

        titulo.add(tituloCentro, java.awt.BorderLayout.CENTER);

        panelRoot.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        conteudo.setOpaque(false);
        // AbsoluteConstraints take x, y, width and height. The content area is laid out as a fixed
        // 650-pixel-wide grid of labelled boxes.
        conteudo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.BorderLayout());

        txtTipoPagamento.setUI(new SJComboboxUI());
        txtTipoPagamento.setBackground(new java.awt.Color(255, 255, 255));
        txtTipoPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtTipoPagamento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtTipoPagamento.setOpaque(false);
        // The action listener fires on selection changes, including those made by code. The key
        // listener below handles Enter separately, so Enter on a newly chosen item can run
        // verificarPagamentoSelecionado twice.
        txtTipoPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTipoPagamentoActionPerformed(evt);
            }
        });
        txtTipoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoPagamentoKeyPressed(evt);
            }
        });
        jPanel3.add(txtTipoPagamento, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel4.setBackground(new java.awt.Color(255, 102, 102));
        jPanel4.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel4.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setText("Tipo de pagamento");
        jPanel4.add(jLabel3, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        conteudo.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 360, 80));

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel5.setOpaque(false);
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel6.setOpaque(false);
        jPanel6.setLayout(new java.awt.BorderLayout());

        txtValorPago.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        txtValorPago.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtValorPago.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtValorPago.setText("0,00");
        txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtValorPago.setOpaque(false);
        // Selecting all text on focus lets a typed amount replace the suggested remaining value
        // instead of being appended to it.
        txtValorPago.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorPagoFocusGained(evt);
            }
        });
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyReleased(evt);
            }
        });
        jPanel6.add(txtValorPago, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel7.setBackground(new java.awt.Color(255, 102, 102));
        jPanel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel7.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setText("Valor Recebido");
        jPanel7.add(jLabel4, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        conteudo.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 0, 290, 80));

        jPanel8.setBackground(new java.awt.Color(255, 255, 255));
        jPanel8.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel8.setOpaque(false);
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel9.setOpaque(false);
        jPanel9.setLayout(new java.awt.GridLayout(1, 2));

        txtPorDesc.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        txtPorDesc.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        txtPorDesc.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtPorDesc.setText("0,00");
        txtPorDesc.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPorDesc.setOpaque(false);
        txtPorDesc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPorDescKeyPressed(evt);
            }
        });
        jPanel9.add(txtPorDesc);

        txtVlrDesc.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        txtVlrDesc.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        txtVlrDesc.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtVlrDesc.setText("0,00");
        txtVlrDesc.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtVlrDesc.setOpaque(false);
        txtVlrDesc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtVlrDescKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtVlrDescKeyReleased(evt);
            }
        });
        jPanel9.add(txtVlrDesc);

        jPanel8.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel10.setBackground(new java.awt.Color(255, 102, 102));
        jPanel10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel10.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel10.setLayout(new java.awt.GridLayout(1, 2));

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setText(" Desconto %");
        jPanel10.add(jLabel5);

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText(" Desconto R$");
        jPanel10.add(jLabel6);

        jPanel8.add(jPanel10, java.awt.BorderLayout.PAGE_START);

        conteudo.add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 80, 290, 70));

        jPanel11.setBackground(new java.awt.Color(255, 255, 255));
        jPanel11.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel11.setOpaque(false);
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel12.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel12.setOpaque(false);
        jPanel12.setLayout(new java.awt.GridLayout(1, 2));

        txtPAcres.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        txtPAcres.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        txtPAcres.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtPAcres.setText("0,00");
        txtPAcres.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPAcres.setOpaque(false);
        txtPAcres.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPAcresKeyPressed(evt);
            }
        });
        jPanel12.add(txtPAcres);

        txtVlrAcres.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        txtVlrAcres.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        txtVlrAcres.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtVlrAcres.setText("0,00");
        txtVlrAcres.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtVlrAcres.setOpaque(false);
        txtVlrAcres.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtVlrAcresKeyPressed(evt);
            }
        });
        jPanel12.add(txtVlrAcres);

        jPanel11.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel13.setBackground(new java.awt.Color(255, 102, 102));
        jPanel13.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel13.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel13.setLayout(new java.awt.GridLayout(1, 2));

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setText(" Acréscimos %");
        jPanel13.add(jLabel7);

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        jLabel8.setText(" Acréscimos R$");
        jPanel13.add(jLabel8);

        jPanel11.add(jPanel13, java.awt.BorderLayout.PAGE_START);

        conteudo.add(jPanel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 150, 290, 60));

        jPanel14.setBackground(new java.awt.Color(255, 255, 255));
        jPanel14.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel14.setOpaque(false);
        jPanel14.setLayout(new java.awt.BorderLayout());

        jPanel15.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel15.setOpaque(false);
        jPanel15.setLayout(new java.awt.GridLayout(1, 2, 5, 0));

        lbValorVendaSemDescontoAcrescimos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbValorVendaSemDescontoAcrescimos.setForeground(new java.awt.Color(102, 102, 102));
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbValorVendaSemDescontoAcrescimos.setText("0,00");
        lbValorVendaSemDescontoAcrescimos.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel15.add(lbValorVendaSemDescontoAcrescimos);

        jPanel14.add(jPanel15, java.awt.BorderLayout.CENTER);

        jPanel16.setBackground(new java.awt.Color(255, 102, 102));
        jPanel16.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel16.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel16.setLayout(new java.awt.GridLayout(1, 2));

        jLabel9.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Valor sem desconto e sem acréscimos");
        jPanel16.add(jLabel9);

        jPanel14.add(jPanel16, java.awt.BorderLayout.PAGE_START);

        conteudo.add(jPanel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 210, 290, 70));

        jPanel17.setBackground(new java.awt.Color(255, 255, 255));
        jPanel17.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel17.setOpaque(false);
        jPanel17.setLayout(new java.awt.BorderLayout());

        jPanel18.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel18.setOpaque(false);
        jPanel18.setLayout(new java.awt.GridLayout(1, 2, 5, 0));

        lbTroco.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        lbTroco.setForeground(new java.awt.Color(204, 0, 51));
        lbTroco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTroco.setText("0,00");
        lbTroco.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        lbTroco.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel18.add(lbTroco);

        jPanel17.add(jPanel18, java.awt.BorderLayout.CENTER);

        jPanel19.setBackground(new java.awt.Color(255, 102, 102));
        jPanel19.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel19.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel19.setLayout(new java.awt.GridLayout(1, 2));

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("Troco");
        jPanel19.add(jLabel10);

        jPanel17.add(jPanel19, java.awt.BorderLayout.PAGE_START);

        conteudo.add(jPanel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 280, 290, 90));

        jPanel20.setBackground(new java.awt.Color(255, 255, 255));
        jPanel20.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel20.setOpaque(false);
        jPanel20.setLayout(new java.awt.BorderLayout());

        jPanel21.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel21.setOpaque(false);
        jPanel21.setLayout(new java.awt.GridLayout(1, 2));

        scrollPanelPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbPagamentos.setFont(new java.awt.Font("Tahoma Mono", 1, 18)); // NOI18N
        // A placeholder model from the designer. The constructor replaces it with tableModel right
        // after initComponents.
        tbPagamentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Right-clicking the table opens jPopupMenu1. Its actions read
        // tbPagamentos.getSelectedRow, so they depend on a row being selected.
        tbPagamentos.setComponentPopupMenu(jPopupMenu1);
        tbPagamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbPagamentosKeyPressed(evt);
            }
        });
        scrollPanelPagamentos.setViewportView(tbPagamentos);

        jPanel21.add(scrollPanelPagamentos);

        jPanel20.add(jPanel21, java.awt.BorderLayout.CENTER);

        jPanel22.setBackground(new java.awt.Color(255, 102, 102));
        jPanel22.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel22.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel22.setLayout(new java.awt.GridLayout(1, 2));

        jLabel11.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setText(" Pagamentos informados");
        jPanel22.add(jLabel11);

        jPanel20.add(jPanel22, java.awt.BorderLayout.PAGE_START);

        conteudo.add(jPanel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, 360, 290));

        jPanel23.setBackground(new java.awt.Color(255, 255, 255));
        jPanel23.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel23.setOpaque(false);
        jPanel23.setLayout(new java.awt.BorderLayout());

        jPanel24.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel24.setOpaque(false);
        jPanel24.setLayout(new java.awt.BorderLayout());

        lbCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbCliente.setForeground(new java.awt.Color(0, 0, 0));
        lbCliente.setText("CONSUMIDOR");
        lbCliente.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel24.add(lbCliente, java.awt.BorderLayout.CENTER);

        txtCreditoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtCreditoCliente.setForeground(new java.awt.Color(0, 0, 0));
        txtCreditoCliente.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtCreditoCliente.setText("0,00");
        txtCreditoCliente.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtCreditoCliente.setPreferredSize(new java.awt.Dimension(250, 250));
        jPanel24.add(txtCreditoCliente, java.awt.BorderLayout.EAST);

        jPanel23.add(jPanel24, java.awt.BorderLayout.CENTER);

        jPanel25.setBackground(new java.awt.Color(255, 102, 102));
        jPanel25.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel25.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel25.setLayout(new java.awt.GridLayout(1, 2));

        jLabel12.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(255, 255, 255));
        jLabel12.setText("Valor sem desconto e sem acréscimos");
        jPanel25.add(jLabel12);

        jPanel23.add(jPanel25, java.awt.BorderLayout.PAGE_START);

        conteudo.add(jPanel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 370, 650, 60));

        jPanel26.setBackground(new java.awt.Color(255, 255, 255));
        jPanel26.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel26.setOpaque(false);
        jPanel26.setLayout(new java.awt.BorderLayout());

        jPanel27.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel27.setOpaque(false);
        jPanel27.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jLabel1.setText("Vencimento 1º parcela");
        jLabel1.setPreferredSize(new java.awt.Dimension(30, 30));
        jPanel27.add(jLabel1, java.awt.BorderLayout.NORTH);

        txtDataPrimeiraParcela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtDataPrimeiraParcela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDataPrimeiraParcela.setPreferredSize(new java.awt.Dimension(300, 300));
        jPanel27.add(txtDataPrimeiraParcela, java.awt.BorderLayout.WEST);

        jButton1.setBackground(new java.awt.Color(255, 102, 102));
        jButton1.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_online_support_36px.png"))); // NOI18N
        jButton1.setText("Informar vendedor");
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel27.add(jButton1, java.awt.BorderLayout.CENTER);

        jPanel26.add(jPanel27, java.awt.BorderLayout.CENTER);

        jPanel28.setBackground(new java.awt.Color(255, 102, 102));
        jPanel28.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel28.setPreferredSize(new java.awt.Dimension(25, 25));
        jPanel28.setLayout(new java.awt.GridLayout(1, 2));

        jLabel13.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(255, 255, 255));
        jLabel13.setText(" Vencimento da parcela / Pagamentos crediário");
        jPanel28.add(jLabel13);

        jPanel26.add(jPanel28, java.awt.BorderLayout.PAGE_START);

        conteudo.add(jPanel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 430, 650, 110));

        centro.add(conteudo, java.awt.BorderLayout.CENTER);

        panelRoot.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setOpaque(false);
        rodape.setPreferredSize(new java.awt.Dimension(80, 80));

        jButton2.setBackground(new java.awt.Color(51, 153, 255));
        jButton2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        jButton2.setForeground(new java.awt.Color(255, 255, 255));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_double_up_24px.png"))); // NOI18N
        jButton2.setText("Cheques registrados");
        jButton2.setBorderPainted(false);
        jButton2.setPreferredSize(new java.awt.Dimension(300, 30));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        rodape.add(jButton2);

        jButton4.setBackground(new java.awt.Color(51, 153, 255));
        jButton4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        jButton4.setForeground(new java.awt.Color(255, 255, 255));
        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_group_layouts_24px.png"))); // NOI18N
        jButton4.setText("Registrar cheque");
        jButton4.setBorderPainted(false);
        jButton4.setPreferredSize(new java.awt.Dimension(300, 30));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        rodape.add(jButton4);

        jButton3.setBackground(new java.awt.Color(51, 153, 255));
        jButton3.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        jButton3.setForeground(new java.awt.Color(255, 255, 255));
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_trash_24px.png"))); // NOI18N
        jButton3.setText("Remover pagamento");
        jButton3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton3.setBorderPainted(false);
        jButton3.setPreferredSize(new java.awt.Dimension(300, 30));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        rodape.add(jButton3);

        btPagamentoAntecipado.setBackground(new java.awt.Color(51, 153, 255));
        btPagamentoAntecipado.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        btPagamentoAntecipado.setForeground(new java.awt.Color(255, 255, 255));
        btPagamentoAntecipado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_upload_link_document_24px.png"))); // NOI18N
        btPagamentoAntecipado.setText("Pagamento antecipado");
        btPagamentoAntecipado.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btPagamentoAntecipado.setPreferredSize(new java.awt.Dimension(300, 30));
        // A ChangeListener on a toggle button fires on every model change, such as rollover and
        // press, not only on selection. Each of them moves the focus back to the value field.
        btPagamentoAntecipado.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                btPagamentoAntecipadoStateChanged(evt);
            }
        });
        // Only the action listener asks for confirmation. A selection that is kept is confirmed
        // once more by fecharVenda.
        btPagamentoAntecipado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPagamentoAntecipadoActionPerformed(evt);
            }
        });
        rodape.add(btPagamentoAntecipado);

        panelRoot.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelRoot, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes, bounded below by the minimum size set
        // above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the value field starts processarValorPagamento, the main path for adding a payment
     * or closing the sale.
     */
    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processarValorPagamento();
        }
    }//GEN-LAST:event_txtValorPagoKeyPressed

    /**
     * Totalizes the items, then takes the chosen type from pegaPagamentoSelecionado. With a type,
     * it records the payment, asking for a release first if the type requires one. With no type,
     * it closes the sale if the payments already cover the total.
     */
    @Override
    public void processarValorPagamento() {
        vendaFechamento.totalizaItens();
        TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
        if (tipoPagamento != null) {
            /*
                Verifica se o tipo de pagamento exige autorização após a venda ter sido fechada
             */
            if (tipoPagamento.getSolicitarSenhaAoSelecionar() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                // The prompt text carries the type name, the client name and the typed value
                // passed through CampoUtil.DF2Extado. A false return skips the payment silently.
                if (ChamarDialog.validarUsuario("LIBERANDO PAGAMENTO " + tipoPagamento.getNome() + " CLIENTE " + vendaFechamento.getNomeCliente(), CampoUtil.DF2Extado(retornaValorCampo(txtValorPago)))) {
                    // An approved LIBERACAO_OPERACAO is enough. Otherwise the validated user's
                    // group must have getVendaLiberarPagamento. After a success,
                    // limparUsuarioValidado is called so that the next payment asks again.
                    if (FormPrincipal.LIBERACAO_OPERACAO != null) {
                        if (FormPrincipal.LIBERACAO_OPERACAO.getLiberado()) {
                            processarPagamento(tipoPagamento);
                            ChamarDialog.limparUsuarioValidado();
                        } else {
                            if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO != null) {
                                if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()) {
                                    processarPagamento(tipoPagamento);
                                    ChamarDialog.limparUsuarioValidado();
                                } else {
                                    MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                                }
                            } else {
                                MensagemUtil.mensagemGrande("Liberação não foi aprovada!");
                            }
                        }
                    } else {
                        // This branch uses USUARIO_VALIDAR_PERMISSAO without a null check, so it
                        // relies on validarUsuario having set it whenever it returns true and
                        // LIBERACAO_OPERACAO is null.
                        if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()) {
                            processarPagamento(tipoPagamento);
                            ChamarDialog.limparUsuarioValidado();
                        } else {
                            MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                        }
                    }
                }
            } else {
                processarPagamento(tipoPagamento);
            }
        } else {
            // Both sides are truncated to two decimals before comparing. For example, payments of
            // 50,009 against a total of 50,001 both become 50,00, and the sale closes.
            if (vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0) {
                fecharVenda();
            }
        }

    }

    /**
     * The cheque count is taken before any dialog opens, so processarPagamentoDaVenda can tell
     * whether FormRegistroChequePreVenda actually added a cheque.
     */
    private void processarPagamento(TipoPagamento tipoPagamento) {

        int totalCheques = vendaFechamento.getCheques().size();

        if (tipoPagamento != null) {
            // Types flagged to allow a value above the total skip every cap below. The excess can
            // then become change or a surcharge in LancarPagamento.
            if (tipoPagamento.getPermitirValorMaiorQueTotalDaVenda()) {
                processarPagamentoDaVenda(tipoPagamento, totalCheques);
            } else {
                // compareTo returning 1 means the typed value is strictly above
                // totalVendaPagamentosAtuais, so an equal value is accepted. For example, with
                // 100,00 against it, 100,00 passes and 100,01 is refused.
                if (CampoUtil.retornaBigDecimalFormatado(txtValorPago)
                        .compareTo(vendaFechamento.totalVendaPagamentosAtuais()) == 1) {
                    MensagemUtil.mensagemGrande("Tipo de pagamento não permite que o valor seja maior que o total da venda.");
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();
                } else {
                    // In the FECHADA state, a type that creates an integrated billing must carry
                    // at least the whole getValorTotalProcessado in this one payment.
                    if (tipoPagamento.getCriarCobrancaIntegracao()
                            && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                        if (CampoUtil.retornaBigDecimalFormatado(txtValorPago)
                                .compareTo(vendaFechamento.getValorTotalProcessado()) >= 0) {
                            processarPagamentoDaVenda(tipoPagamento, totalCheques);
                        } else {
                            MensagemUtil.mensagemGrande("Tipo de pagamento escolhido gera uma cobrança\nDessa forma é obrigado informar o valor total da venda nesse pagamento");
                        }
                    } else {
                        processarPagamentoDaVenda(tipoPagamento, totalCheques);
                    }
                }
            }
        } else {
            // Compared at three decimals, truncated, unlike the two-decimal check in
            // processarValorPagamento. For example, 10,0009 against 10,0001 gives 10,000 on both
            // sides and closes the sale.
            if (vendaFechamento.somaPagamento().setScale(3, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(3, RoundingMode.DOWN)) >= 0) {
                fecharVenda();
            }
        }
    }

    /**
     * In the FECHADA state, cheque types open FormRegistroChequePreVenda, and the payment is added
     * only if the cheque list grew while the modal dialog was open. Other types, or an open sale,
     * add the payment directly.
     */
    private void processarPagamentoDaVenda(TipoPagamento tipoPagamento, int totalCheques) {
        if (tipoPagamento.getCriarRegistroCheque() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            janela = FormRegistroChequePreVenda.getInstancia();
            FormRegistroChequePreVenda.getInstancia().venda = vendaFechamento;
            FormRegistroChequePreVenda.getInstancia().tipoPagamento = tipoPagamento;
            // The value uses scale 3 with HALF_DOWN, so a tie is dropped. For example, 12,3455
            // becomes 12,345.
            BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago)).setScale(3, RoundingMode.HALF_DOWN);
            FormRegistroChequePreVenda.txtValor.setText(valorPago.toString());
            // The default due date is today plus the type's intervaloDias. For example, 30 days
            // gives today + 30 as the cheque's suggested date.
            FormRegistroChequePreVenda.txtVencimento.setDate(DataUtil.asDate(LocalDate.now().plusDays(tipoPagamento.getIntervaloDias().intValue())));
            ChamarDialog.chamar(janela, Boolean.TRUE);
            if (vendaFechamento.getCheques().size() > totalCheques) {
                adcionaTipoPagamento(tipoPagamento);
                txtValorPago.setText("0,00");
                txtValorPago.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Foi selecionado uma forma de pagamento cheque, porém o cheque não foi registrado!");
            }
        } else {
            // After adcionaTipoPagamento returns, the payment has already been recorded
            // synchronously, so clearing the field here does not change it.
            adcionaTipoPagamento(tipoPagamento);
            txtValorPago.setText("0,00");
            txtValorPago.selectAll();
        }
    }

    private void txtTipoPagamentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTipoPagamentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // processarValores must run first. It writes the remaining amount into txtValorPago,
            // and pegaPagamentoSelecionado returns a type only when that field is above zero or
            // every item is a bonus with no payment listed.
            processarValores();
            verificarPagamentoSelecionado();
            processamentoPagamentoSelecionado(evt);
        }
    }//GEN-LAST:event_txtTipoPagamentoKeyPressed

    private void txtVlrDescKeyPressed(java.awt.event.KeyEvent evt) {    //GEN-FIRST:event_txtVlrDescKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // compareTo returning 1 requires a strictly positive total, so on a zero-total sale
            // Enter does nothing. Discounts are refused once any payment is in the table, because
            // payments were computed from the earlier total.
            if (vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
                if (tableModel.getData().isEmpty()) {
                    try {
                        // Only commas are swapped. "1.234,56" becomes "1.234.56", which throws
                        // NumberFormatException. The handler below then logs the error, applies a
                        // zero discount and warns the user.
                        BigDecimal vlrDesconto = new BigDecimal(txtVlrDesc.getText().replaceAll(",", "."));
                        // Item discounts are removed first, so the new foot-of-note discount
                        // replaces any earlier one instead of adding to it.
                        vendaFechamento.removerDescontoItens();
                        VendaAplicaDescontoPeDaNota.aplicarDesconto(vendaFechamento, vlrDesconto);
                    } catch (NumberFormatException e) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                        VendaAplicaDescontoEmItens.aplicarDesconto(vendaFechamento, BigDecimal.ZERO);
                        MensagemUtil.mensagemGrande("Valor de desconto inválido, o desconto não foi aplicado.");
                    }
                } else {
                    MensagemUtil.mensagemGrande("Já existe pagamentos lançados, não é possível aplicar desconto");
                }
            }
        }
    }//GEN-LAST:event_txtVlrDescKeyPressed

    private void txtVlrAcresKeyPressed(java.awt.event.KeyEvent evt) {   //GEN-FIRST:event_txtVlrAcresKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
                if (tableModel.getData().isEmpty()) {
                    // Parses the currency amount by turning commas into dots. Like the discount
                    // handler, this applies only while no payment is listed.
                    VendaAplicaAcrescimoEmItens.aplicarAcrescimo(vendaFechamento, new BigDecimal(txtVlrAcres.getText().replace(",", ".")));
                } else {
                    MensagemUtil.mensagemGrande("Já existe pagamentos lançados, não é possível aplicar acréscimos");
                }
            }
        }
    }//GEN-LAST:event_txtVlrAcresKeyPressed

    private void txtValorPagoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyReleased
    }//GEN-LAST:event_txtValorPagoKeyReleased

    private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoActionPerformed
        removerPagamento();
    }//GEN-LAST:event_menuPagamentoActionPerformed

    private void menuPagamentoRegistrarChequeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoRegistrarChequeActionPerformed
        registrarCheque();
    }//GEN-LAST:event_menuPagamentoRegistrarChequeActionPerformed

    /**
     * Shows the cheques already registered on this sale. setarDados must follow the assignment of
     * venda, since it reads the sale that was just set.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        janela = FormVendaChequeRegistrado.getInstancia();
        FormVendaChequeRegistrado.getInstancia().venda = vendaFechamento;
        FormVendaChequeRegistrado.getInstancia().setarDados();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Registers a cheque against the selected payment row, the same action as the popup menu item.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        registrarCheque();

    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        removerPagamento();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // If the configuration does not require a seller, verificarVendedor opens nothing, and the
        // button only moves the focus to the value field.
        verificarVendedor(false);
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void menuExibirParcelamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuExibirParcelamentoActionPerformed
        exibirParcelamento();
    }//GEN-LAST:event_menuExibirParcelamentoActionPerformed

    private void menuAlterarReferenciaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAlterarReferenciaActionPerformed
        alterarReferenciaDoPagamento();
        // The focus goes to the type combo after the reference dialog closes, not to the value
        // field.
        txtTipoPagamento.requestFocus();

    }//GEN-LAST:event_menuAlterarReferenciaActionPerformed

    private void txtTipoPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTipoPagamentoActionPerformed
        // Also fires when code calls setSelectedIndex on the combo, for example after a
        // return-coupon payment or a refused credit payment.
        verificarPagamentoSelecionado();
    }//GEN-LAST:event_txtTipoPagamentoActionPerformed

    private void txtValorPagoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorPagoFocusGained
        txtValorPago.selectAll();
    }//GEN-LAST:event_txtValorPagoFocusGained

    private void menuAlterarCodigoAutorizacaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAlterarCodigoAutorizacaoActionPerformed
        alterarCodigoAutorizacao();
    }//GEN-LAST:event_menuAlterarCodigoAutorizacaoActionPerformed

    private void tbPagamentosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbPagamentosKeyPressed
        // removerPagamento asks its own confirmation, so the user confirms twice.
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            if (MensagemUtil.mensagemConfirmacao("Remover pagamento ?") == JOptionPane.YES_OPTION) {
                removerPagamento();
            }
        }
    }//GEN-LAST:event_tbPagamentosKeyPressed

    private void btPagamentoAntecipadoStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_btPagamentoAntecipadoStateChanged
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }//GEN-LAST:event_btPagamentoAntecipadoStateChanged

    private void btPagamentoAntecipadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPagamentoAntecipadoActionPerformed
        // Declining unselects the toggle and shows the message. A selection that is kept is
        // confirmed again in fecharVenda before the sale is marked as paid in advance.
        if (MensagemUtil.mensagemConfirmacao("Marcar venda como pagamento adiantado ?") != JOptionPane.YES_OPTION) {
            MensagemUtil.mensagemGrande("Marcar NÃO marcada como pagamento adiantado");
            btPagamentoAntecipado.setSelected(false);
        }
    }//GEN-LAST:event_btPagamentoAntecipadoActionPerformed

    private void txtPorDescKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPorDescKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
                if (tableModel.getData().isEmpty()) {
                    // Applies a percentage discount across the items. It has the same guards as
                    // the value discount, a strictly positive total and an empty payments table.
                    VendaAplicaDescontoEmItens.aplicarDesconto(vendaFechamento, CampoUtil.retornaBigDecimalFormatado(txtPorDesc.getText()));
                } else {
                    MensagemUtil.mensagemGrande("Já existe pagamentos lançados, não é possível aplicar descontos");
                }
            }
        }
    }//GEN-LAST:event_txtPorDescKeyPressed

    private void txtPAcresKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPAcresKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
                if (tableModel.getData().isEmpty()) {
                    // Applies a percentage surcharge across the items, parsed with commas turned
                    // into dots. The guards are the same as for the discounts.
                    VendaAplicaAcrescimoEmItens.aplicarAcrescimoPorcentagem(vendaFechamento, new BigDecimal(txtPAcres.getText().replace(",", ".")));
                } else {
                    MensagemUtil.mensagemGrande("Já existe pagamentos lançados, não é possível aplicar acréscimos");
                }
            }
        }
    }//GEN-LAST:event_txtPAcresKeyPressed

    private void menuItemReimprimirTEFActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemReimprimirTEFActionPerformed
        reimprimirTef();
    }//GEN-LAST:event_menuItemReimprimirTEFActionPerformed

    private void txtVlrDescKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtVlrDescKeyReleased
    }//GEN-LAST:event_txtVlrDescKeyReleased

    /**
     * These static accessors reach the widgets of whichever dialog was built last, without needing
     * an instance. The setters replace the widget reference, not its text.
     */
    public static JLabel getLbTotalVenda() {
        return lbTotal;
    }

    public static void setLbTotalVenda(JLabel lbTotalVenda) {
        FormPagamentoPreVenda.lbTotal = lbTotalVenda;
    }

    public static JLabel getLbTroco() {
        return lbTroco;
    }

    public static void setLbTroco(JLabel lbTroco) {
        FormPagamentoPreVenda.lbTroco = lbTroco;
    }

    public static JTable getTbPagamentos() {
        return tbPagamentos;
    }

    public static void setTbPagamentos(JTable tbPagamentos) {
        FormPagamentoPreVenda.tbPagamentos = tbPagamentos;
    }

    /**
     * Named ValorRecebido but bound to txtValorPago, the field shown under the label Valor
     * Recebido.
     */
    public static JFormattedTextField getTxtValorRecebido() {
        return txtValorPago;
    }

    public static void setTxtValorRecebido(JFormattedTextField txtValorRecebido) {
        FormPagamentoPreVenda.txtValorPago = txtValorRecebido;
    }

    //Procedimentos
    public void calcularTroco(BigDecimal valor) {
        // For quotes, VALOR_TROCO is not recomputed and keeps the value of the last call, which is
        // what the label then shows.
        if (!vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
            VALOR_TROCO = BigDecimal.ZERO;
            VALOR_TROCO = vendaTroco.calculaTrocoComTaxa(vendaFechamento, valor);
        }

        // Zero or more is shown in blue and also sent to FormPreVenda as the last change. A
        // negative value is shown in red and FormPreVenda is not told. For example, 5,125 is
        // scaled with HALF_DOWN to 5,12.
        if (VALOR_TROCO.compareTo(BigDecimal.ZERO) >= 0) {
            lbTroco.setForeground(new Color(0, 0, 255));
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            FormPreVenda.getInstancia().informarUltimoTroco("ÚLTIMO TROCO R$ " + VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

        } else {
            lbTroco.setForeground(Color.RED);
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        }
    }

    /**
     * Same as calcularTroco but always recomputes, even for quotes. FormPreVenda receives the
     * unscaled value, so 5,125 shows as 5,12 on the label and as 5,125 in the last-change text.
     */
    public void calcularTrocoComTaxa(BigDecimal valor) {
        VALOR_TROCO = vendaTroco.calculaTrocoComTaxa(vendaFechamento, valor);

        if (VALOR_TROCO.compareTo(BigDecimal.ZERO) >= 0) {
            lbTroco.setForeground(new Color(0, 0, 255));
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            FormPreVenda.getInstancia().informarUltimoTroco("ÚLTIMO TROCO R$ " + VALOR_TROCO.toString().replace(".", ","));
        } else {
            lbTroco.setForeground(Color.RED);
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        }
    }

    public void setaDadosClienteVenda() {
        // Needs a client on the sale, because getCliente is dereferenced directly.
        lbCliente.setText("CLIENTE : " + vendaFechamento.getCliente().getRazaoSocial());
        lbCliente.setVisible(true);
    }

    //Funcoes
    public TipoPagamento pegaPagamentoSelecionado() {
        // Returns the combo's selection when the typed value is above zero. With zero, it returns
        // the selection only when every item is a bonus and no payment is listed, for example 3 of
        // 3 items. Otherwise it returns null, which callers read as no payment to add.
        if (CampoUtil.retornaBigDecimalFormatado2Casas(retornaValorCampo(txtValorPago)).compareTo(BigDecimal.ZERO) == 1) {
            // Pre-seeded with an empty TipoPagamento, so a failing cast shows its message and
            // still returns a non-null object.
            TipoPagamento tp = new TipoPagamento();
            try {
                tp = (TipoPagamento) txtTipoPagamento.getSelectedItem();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
            return tp;
        } else {
            if (quantidadeItens == quantidadeItensBonificacao) {
                if (tableModel.getData().isEmpty()) {
                    TipoPagamento tp = new TipoPagamento();
                    try {
                        tp = (TipoPagamento) txtTipoPagamento.getSelectedItem();
                    } catch (Exception ex) {
                        MensagemUtil.mensagemGrande(ex.getMessage());
                    }
                    return tp;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public void pesquisarTiposPagamento() {
        // VendaTipoPagamentoPreVenda fills the combo. The focus is then moved to it.
        VendaTipoPagamentoPreVenda.pesquisarTiposPagamento(txtTipoPagamento);
        txtTipoPagamento.grabFocus();
    }

    public void chamarFormDialog(javax.swing.JDialog formulario) {
        // Centers the dialog on screen and shows it modally. setVisible blocks until the dialog
        // closes.
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    public void limparFormulario() {
        // Resets only the three displays to 0,00. The sale and its payments are left unchanged.
        lbTotal.setText("0,00");
        lbTroco.setText("0,00");
        txtValorPago.setText("0,00");
    }

    public void desabilitaTexto() {
        txtValorPago.setEditable(false);
    }

    /**
     * Closes the sale. It checks the boleto and card-code rules, shows the busy indicator, fills
     * the closing data, sets the state to FECHADA and runs the right finalizer. Any exception
     * restores the previous state and shows the error.
     */
    public void fecharVenda() {
        if (verificarPagamentoBoleto() && verificarPagamentosCodigoAutorizacao()) {
            ProcessandoRotina.exibir();
            // Captured before any change, so the catch block can put the sale back in the state it
            // had.
            EEstadoVendaEnun estadoAnterior = vendaFechamento.getEstadoVenda();

            try {
                if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
                    // The value field is disabled while closing so no payment is typed in the
                    // meantime. It is re-enabled both after the finalizer and in the catch block.
                    txtValorPago.setEnabled(false);
                    // Only for exactly one payment whose type generates a single invoice. It
                    // passes the chosen first due date and the type of the first table row, which
                    // is that same payment.
                    if (vendaFechamento.getVendaPagamentoList().stream().count() == 1
                            && vendaFechamento.getVendaPagamentoList().stream().filter(p -> p.getTipoPagamento().getGerarFaturaUnica()).count() == 1) {
                        vendaFechamento.verificaPagamentoUnico(DataUtil.asLocalDate(txtDataPrimeiraParcela.getDate()), tableModel.getData().get(0).getTipoPagamento());
                    }

                    if (btPagamentoAntecipado.isSelected()) {
                        if (MensagemUtil.mensagemConfirmacao("Operação marcada como pagamento antecipado, confirma essa operação ?") == JOptionPane.YES_OPTION) {
                            vendaFechamento.setPagamentoAntecipado(true);
                        } else {
                            // Declining throws. The catch below logs it, informs the user,
                            // restores the previous state and re-enables txtValorPago.
                            throw new NegocioException("Pagamento antecipado não confirmado");
                        }
                    }

                    // The first boleto due date is set only when the user picked one. Otherwise
                    // the sale keeps whatever date it already had.
                    if (txtDataPrimeiraParcela.getDate() != null) {
                        vendaFechamento.setDataPrimeiroVencimentoBoleto(DataUtil.asLocalDate(txtDataPrimeiraParcela.getDate()));
                    }
                    // The totals are recomputed before the state changes, so the finalizers see
                    // current values.
                    vendaFechamento.totalizaVenda();
                    vendaFechamento.setEstadoVenda(EEstadoVendaEnun.FECHADA);
                    // With delivery verification on, the sale is marked as not verified.
                    // verificarItensVendaTotal runs only when the check is not done per item. With
                    // delivery verification off, verificarItensVendaTotal always runs.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntrega()) {
                        vendaFechamento.setVerificadoItensEntrega(false);
                        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntregaItem()) {
                            vendaFechamento.verificarItensVendaTotal();
                            vendaFechamento.setVerificadoItensEntrega(false);
                        }
                    } else {
                        vendaFechamento.verificarItensVendaTotal();
                    }
                    // Cost-price sales get a prefix on the description and observation.
                    // getObservacao is read with length(), so it must not be null here.
                    if (FormPreVenda.PRECO_CUSTO) {
                        vendaFechamento.setDescricao("PRECO DE CUSTO - " + vendaFechamento.getDescricao());
                        if (vendaFechamento.getObservacao().length() > 0) {
                            vendaFechamento.setObservacao("PRECO DE CUSTO ATIVO - " + vendaFechamento.getObservacao());
                        } else {
                            vendaFechamento.setObservacao("PRECO DE CUSTO ATIVO");
                        }
                    }
                    // Today's date is filled in only when the sale has none and retroactive dates
                    // are not allowed. If retroactive dates are allowed and no date is set, the
                    // sale is closed with a null date.
                    if (vendaFechamento.getDtVenda() == null) {
                        if (!FormPrincipal.PARAMETRO_SISTEMA.getVendaInformarDataRetroativa()) {
                            vendaFechamento.setDtVenda(new Date());
                        }
                    }

                    // For quotes, the indicator closes before the finalizer runs. For sales, it
                    // closes after fechar returns, whatever the result.
                    if (vendaFechamento.isOrcamento()) {
                        ProcessandoRotina.fechar();
                        // A return of 1 means the quote was accepted. finalizaVenda then prints,
                        // emails and resets the screens.
                        if (finalizadorDeOrcamento.fechar(vendaFechamento) == 1) {
                            finalizaVenda();
                        }
                    } else if (finalizadorDeVenda.fechar(vendaFechamento) == 1) {
                        ProcessandoRotina.fechar();
                        finalizaVenda();
                    } else {
                        ProcessandoRotina.fechar();
                    }
                    txtValorPago.setEnabled(true);
                } else {
                    // With no payment listed, nothing is closed, and the indicator is shut before
                    // the message.
                    ProcessandoRotina.fechar();
                    MensagemUtil.mensagemGrande("Informe no mínimo uma forma de pagamento :)");
                }
            } catch (Exception ex) {
                ProcessandoRotina.fechar();
                Logger.getLogger(FormFormaPagamentoPDV.class.getName()).log(Level.SEVERE, null, ex);
                // Guarded because finalizaVenda sets vendaFechamento to null, so a failure after
                // it has run finds no sale to restore.
                if (vendaFechamento != null) {
                    vendaFechamento.setEstadoVenda(estadoAnterior);
                }
                txtValorPago.setEnabled(true);
                DialogExcecao.show(ex);
            }
        } else {
            MensagemUtil.mensagemGrande("Existe pagamento que gera boletos, mas a venda está sem cliente<br/>Ou pagamentos cartão sem cód. de autorização");
        }
    }

    /**
     * Checks only that the sale has at least one cheque, not that the count grew. It then clears
     * the value field for the next payment.
     */
    public void processarRegistroCheque() {
        if (!vendaFechamento.getCheques().isEmpty()) {
            txtValorPago.setText("0,00");
            txtValorPago.selectAll();
        } else {
            MensagemUtil.mensagemGrande("Foi selecionado uma forma de pagamento cheque, porém o cheque não foi registrado!");
        }
    }

    /**
     * Turns commas into dots and trims, so 12,50 becomes 12.50 for new BigDecimal. An empty field
     * yields 0.0.
     */
    public String retornaValorCampo(JFormattedTextField text) {
        if (text.getText().length() > 0) {
            return text.getText().replace(",", ".").trim();
        }
        return "0.0";
    }

    /**
     * The typed value is taken at scale 3 with HALF_DOWN. Types with a minimum sale value refuse
     * smaller payments. For example, with a threshold of 50,00, a payment of 49,99 only shows the
     * message.
     */
    public void adcionaTipoPagamento(TipoPagamento tipoPagamento) {
        BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago)).setScale(3, RoundingMode.HALF_DOWN);
        if (tipoPagamento.getExibirPorValorVotal()) {
            if (valorPago.compareTo(tipoPagamento.getValorTotalVendaExibir()) >= 0) {
                finalizarLancamentoDoPagamento(valorPago, tipoPagamento);
            } else {
                MensagemUtil.mensagemGrande("Tipo de pagamento permitido somente para operações com valor maior ou igual " + CampoUtil.converteBigDecimal2String(tipoPagamento.getValorTotalVendaExibir()));
            }
        } else {
            finalizarLancamentoDoPagamento(valorPago, tipoPagamento);
        }
    }

    private void finalizarLancamentoDoPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento) throws HeadlessException {
        // run is called instead of execute. On the event thread, doInBackground and done both
        // finish before this method returns, so the payment is already listed afterwards.
        LancarPagamento lancarPagamento= new LancarPagamento(valorPago, tipoPagamento,formPagamentoPreVenda);
        lancarPagamento.run();
    }

    @Override
    public void retornoValidacaoPagamentoTrocaDevolucao(boolean retorno, BigDecimal valor, VendaDevolucao devolucao) {
        this.pagamentoTrocaDevolucaoValidado = retorno;
        this.valor = valor;
        this.devolucao = devolucao;
    }

    @Override
    public void informarVendedor(Usuario usuario) {
        // Called back by FormPesquisaVendedor with the chosen user, which becomes the sale's
        // seller.
        vendaFechamento.setarVendedorDaVenda(usuario);
    }

    /**
     * Records one payment. It is run directly on the event dispatch thread, because it works on
     * Swing components and opens modal dialogs. podeFechar stays false while it runs, so Escape (through sairDaTela) cannot close the dialog mid-payment. done() always
     * calls normalizaPdv, whether doInBackground returns or throws, so the inputs are re-enabled
     * either way.
     */
    class LancarPagamento extends SwingWorker<Void, Void> {

        /**
         * Not final, because doInBackground may reset it to zero or replace it with the validated
         * return amount.
         */
        private BigDecimal valorPago;
        /**
         * Passed to the return-coupon dialog and to VendaCriarCobrancaIntegracao so that they can
         * call back into this screen.
         */
        private final Pagamento janelaPagamento;
        private final TipoPagamento tipoPagamento;

        public LancarPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento, Pagamento janelaPagamento) {
            this.valorPago = valorPago;
            this.tipoPagamento = tipoPagamento;
            this.janelaPagamento = janelaPagamento;
           
        }
        

        @Override
        protected Void doInBackground() throws Exception {
            // Both inputs are locked and closing is blocked until done calls normalizaPdv.
            podeFechar = false;
            txtValorPago.setEnabled(false);
            txtTipoPagamento.setEnabled(false);
            // Paying above getValorTotal with a type flagged for it turns the excess into a
            // surcharge. For example, a total of 100,00 and a payment of 110,00 passes 10,00 to
            // aplicarAcrescimosPorTipoPagamento.
            if (valorPago.compareTo(vendaFechamento.getValorTotal()) == 1) {
                if (tipoPagamento.getAplicarAcrescimoValorSuperiorTotal()) {
                    aplicarAcrescimosPorTipoPagamento(valorPago.subtract(vendaFechamento.getValorTotal()));
                }
            }

            // Example: 100,00 still due and paid 90,00 gives a shortfall of 10,00. It becomes a
            // discount only for payment types flagged for it.
            if (valorPago.compareTo(vendaFechamento.totalVendaPagamentosAtuais()) == -1) {
                if (tipoPagamento.getAplicarDescontoValorInferiorTotal()) {
                    aplicarDescontoPorTipoPagamento(vendaFechamento.totalVendaPagamentosAtuais().subtract(valorPago));
                }
            }

            if (vendaFechamento.getCliente() != null) {
                if (tipoPagamento.getUsarCreditoCliente()) {
                    // A credit payment above the client's credit is zeroed unless every item is a
                    // bonus. For example, with a credit of 30,00 a payment of 50,00 becomes 0, and
                    // the checks below then record nothing.
                    if (valorPago.compareTo(vendaFechamento.getCliente().getValorCredito()) > 0) {
                        if (quantidadeItens != quantidadeItensBonificacao) {
                            MensagemUtil.mensagemGrande("Valor para pagamento é maior que o valor de crédito<br/>Só é possivel pagar o valor de crédito do cliente!");
                            valorPago = BigDecimal.ZERO;
                            txtValorPago.grabFocus();
                            txtValorPago.selectAll();
                        }
                    }
                }

            } else {
                // A credit type on a sale with no client is zeroed, so it can only be recorded on
                // an all-bonus sale.
                if (tipoPagamento.getUsarCreditoCliente()) {
                    valorPago = BigDecimal.ZERO;
                }
            }
            VendaPagamento vp = new VendaPagamento();
            // In the FECHADA state, card types ask for the authorization code in a modal dialog. A
            // missing code only shows a message here; verificarPagamentosCodigoAutorizacao then
            // blocks the closing.
            if (tipoPagamento.getSolicitarDadosCartao()
                    && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
                FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vp);
                ChamarDialog.chamar(janela, true);
                if (!StringUtils.isNotBlank(vp.getCodigoAutorizacao())) {
                    MensagemUtil.mensagemGrande("Tipo de pagamento requer o código de autorização do cartão, deve-se ser informado para fechar venda");
                }
            }

            // The fee comes from the type. It is later subtracted from the value before the change
            // is computed.
            vp.setValorTaxa(tipoPagamento.getValorTaxaPagamento());

            if (tipoPagamento.getInformar_referencia()
                    && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                // showInputDialog returns null on cancel. Both cancel and blank input fall back to
                // a no-reference text that carries the logged-in username.
                String referencia = JOptionPane.showInputDialog("Informe a referência do pagamento");
                if (StringUtils.isNotBlank(referencia)) {
                    vp.setReferencia(referencia);
                } else {
                    vp.setReferencia("S/ REF. -> USUÁRIO: " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                }
            }

            vp.setVenda(vendaFechamento);
            vp.setTipoPagamento(tipoPagamento);

            // When the helper reports an equal payment, the sale's payment of this type is removed
            // through RemoveTipoPagamentoVenda before the new payment is processed.
            if (validaPagamentoExistenteVenda.existePagamentoIgual(vendaFechamento, vp)) {
                removeTipoPagamentoVenda.remover(vendaFechamento, tipoPagamento);
            }

            // The change is computed on the value net of the fee. For example, a payment of 100,00
            // with a fee of 2,50 passes 97,50 to calcularTroco.
            calcularTroco(valorPago.subtract(vp.getValorTaxa()));
            try {
                // For return-coupon types in the FECHADA state, the shared callback fields are
                // cleared first, so a stale earlier validation cannot be reused.
                if (tipoPagamento.getPagamentoVendaDevolucao() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {

                    valor = BigDecimal.ZERO;
                    pagamentoTrocaDevolucaoValidado = false;
                    devolucao = null;
                    if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                        vp.setTipoPagamento(tipoPagamento);
                        vp.setValor(valorPago);
                        try {
                            janela = FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia();
                            FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia().setar(janelaPagamento, vp);
                            ChamarDialog.chamar(janela, true);
                            // The validated coupon amount replaces the typed value, made exact at
                            // two decimals. The combo is then reset to its first item and the
                            // remaining amount recomputed.
                            if (pagamentoTrocaDevolucaoValidado) {
                                vp.setValor(valor);
                                vp.setVendaDevolucao(devolucao);
                                valorPago = CampoUtil.duasCasasExata(valor);
                                vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);

                                listarPagamentos();
                                txtTipoPagamento.setSelectedIndex(0);
                                processarValores();
                            }
                        } catch (Exception e) {
                            DialogExcecao.show(e);
                        }
                    }
                } else {
                    // pagamentoLancado records whether processaPagamento returned without an
                    // exception. Only then is an integrated billing started below.
                    boolean pagamentoLancado = false;
                    if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                        vp.setTipoPagamento(tipoPagamento);
                        try {
                            vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
                            pagamentoLancado = true;
                        } catch (Exception e) {
                            DialogExcecao.show(e);
                        }
                    } else if (quantidadeItens == quantidadeItensBonificacao) {
                        vp.setTipoPagamento(tipoPagamento);
                        try {
                            vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
                            pagamentoLancado = true;
                        } catch (Exception e) {
                            DialogExcecao.show(e);
                        }
                    }
                    // The table is refreshed even if processing failed, so it always reflects the
                    // sale's list.
                    listarPagamentos();
                    if (pagamentoLancado && vp.getTipoPagamento().getCriarCobrancaIntegracao()
                            && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                        // PIX_PDV is cleared before the billing worker starts. The worker is
                        // launched with execute, unlike LancarPagamento, which is run inline.
                        FormPrincipal.PIX_PDV = false;

                        VendaCriarCobrancaIntegracao vendaCriarCobrancaIntegracao = new VendaCriarCobrancaIntegracao(vp, janelaPagamento);
                        vendaCriarCobrancaIntegracao.execute();

                    }

                }
            } catch (Exception e) {
                // On an unexpected failure the inputs are restored and the payment window is
                // closed before the error is shown. done later calls normalizaPdv again.
                normalizaPdv();
                FecharJanelaPagamentoVenda.fechar();
                DialogExcecao.show(e);
            }
            return null;
        }

        @Override
        protected void done() {
            // Runs after doInBackground returns or throws, so the inputs and closing always come
            // back.
            normalizaPdv();
        }

    }

    public void normalizaPdv() {
        // Undoes what LancarPagamento locked: closing is allowed again, both inputs are enabled,
        // and the value field gets focus with its text selected.
        podeFechar = true;
        txtTipoPagamento.setEnabled(true);
        txtValorPago.setEnabled(true);
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }

    public void finalizaVenda() {
        // Everything in this block is skipped for quotes. Billing failures are logged and shown
        // but do not stop the NFC-e step.
        if (!vendaFechamento.isOrcamento()) {
            if (vendaFechamento.possuiCobranca()) {
                try {
                    ContaReceberAdicionarCobrancaIntegrada.criar(vendaFechamento);
                    TransmitirCobrancaIntegracao transmitirCobrancaIntegracao = new TransmitirCobrancaIntegracao(vendaFechamento, true);
                    transmitirCobrancaIntegracao.enviar();
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    DialogExcecao.showError("Houve um probleminha ao transmitir uma cobrança \n" + e.getMessage());
                }
            }

            // If any payment type generates an NFC-e in the pre-sale, emission depends only on a
            // system parameter flag. Otherwise the company rules in emitirNFCe apply.
            if (vendaFechamento.getVendaPagamentoList().stream().filter(p -> p.getTipoPagamento().getGerarNFCeNaPreVenda()).count() > 0) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) {
                    gerarNFCeVenda();
                }
            } else {
                emitirNFCe();
            }

        }

        // The email checkbox lives on FormPreVenda. EnviarOrcamentoPorEmail is started with
        // start(), and the checkbox is cleared further down.
        if (FormPreVenda.cbEnviarPorEmail.isSelected()) {
            EnviarOrcamentoPorEmail enviadorOrcamento = new EnviarOrcamentoPorEmail(vendaFechamento);
            enviadorOrcamento.start();
        }

        if (vendaFechamento.getOrdemServico() != null) {
            if (osPrisma) {
                FormPrismaOrdemServico.getInstancia().confirmarFaturamento(vendaFechamento.getOrdemServico());
                FormPrismaOrdemServico.getInstancia().processarBotoes();
                FormPrismaOrdemServico.getInstancia().ordemServicoOperacao = null;
            }
            // For a sale tied to a service order, the user is asked whether to print it. A yes
            // opens the print-type dialog with that order.
            int confirmaImpressao = MensagemUtil.mensagemConfirmacao("Imprimir Ordem de Serviço ?");
            if (confirmaImpressao == JOptionPane.YES_OPTION) {
                janela = FormOrdemServicoConfirmarTipoImpressaoInformarOS.getInstancia();
                FormOrdemServicoConfirmarTipoImpressaoInformarOS.getInstancia().os = vendaFechamento.getOrdemServico();
                ChamarDialog.chamar(janela, true);
            }
        }

        // Quotes print the diagnostic sheet only when the company configuration asks for it.
        if (vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO) && FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaServicoVendaOrcamento()) {
            janela = FormConfirmarImpressaoFichaDeDiagnostico.getInstancia();
            FormConfirmarImpressaoFichaDeDiagnostico.getInstancia().venda = vendaFechamento;
            ChamarDialog.chamar(janela, true);
        }
        FormPreVenda.cbEnviarPorEmail.setSelected(Boolean.FALSE);
        // Order matters: the selling screen is cleared and FormPreVenda opens a new sale before
        // this dialog drops its sale and singleton. Nothing may use vendaFechamento after this
        // point.
        tela.limparVendaCaixaAndamento();
        FormPreVenda.getInstancia().abreVenda();
        janela = null;
        formPagamentoPreVenda = null;
        vendaFechamento = null;
        dispose();
    }

    /**
     * Despite the name, this returns the change label, lbTroco.
     */
    public static JLabel getJlTotalPamento() {
        return lbTroco;
    }

    public static void setJlTotalPamento(JLabel jlTotalPamento) {
        FormFormaPagamentoPDV.lbTroco = jlTotalPamento;
    }

    public static JLabel getJlTotalVenda() {
        return lbTotal;
    }

    public static void setJlTotalVenda(JLabel jlTotalVenda) {
        FormFormaPagamentoPDV.lbTotal = jlTotalVenda;
    }

    public void gerarNFCeVenda() {
        // Builds an emitter for the current sale and emits. This is used both by finalizaVenda and
        // by the rules in emitirNFCe.
        EmissorNFCe emissor = new EmissorNFCe(vendaFechamento);
        emissor.emitir();
    }

    public void emitirNFCe() {
        // Nothing is emitted unless the company emits NFC-e.
        if (FormPrincipal.EMPRESA.isEmiteNFCe()) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getEmitirNotaFiscalPdvPorHorario()) {
                // Emits while the limit hour is at or above the current hour. For example, with a
                // limit of 18, a sale at 18:45 is emitted, and one at 19:00 only gets a message on
                // stderr.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getHoraLimiteEmissaoDeNotaFiscalPdv() >= LocalDateTime.now().getHour()) {
                    gerarNFCeVenda();
                } else {
                    System.err.println("##--->> Alerta de emissão de NFC-e<br/>Horário não habilitado para emissão de documento fiscal.");
                }
            } else {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                    // Emits while the configured daily value is strictly greater than today's
                    // emitted value. Otherwise the user decides in
                    // FormConfirmaGeracaoNFeNFCePreVenda.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalValorDiarioEmissao().compareTo(ValorNotaFiscalEmitidaMesAno.diaAtual()) == 1) {
                        gerarNFCeVenda();
                    } else {
                        janela = FormConfirmaGeracaoNFeNFCePreVenda.getInstancia();
                        chamarFormDialog(janela);
                    }
                } else if (FormPrincipal.PARAMETRO_SISTEMA.getGerarNFeTodasVendas()) {
                    gerarNFCeVenda();
                } else {
                    janela = FormConfirmaGeracaoNFeNFCePreVenda.getInstancia();
                    chamarFormDialog(janela);
                }
            }
        }
    }

    public void listarPagamentos() {
        // Points the table at the sale's payment list. It must be called after every change to
        // that list so the rows refresh.
        tableModel.setData(vendaFechamento.getVendaPagamentoList());
    }

    public void fecharFormulario() {
        // Resets FormPreVenda's operation like sairDaTela but keeps the sale type of
        // vendaFechamento. That sale must therefore still be set whenever vendaOperacao is not
        // null.
        if (FormPreVenda.getInstancia().vendaOperacao != null) {
            FormPreVenda.getInstancia().vendaOperacao.removerPagamentos();
            FormPreVenda.getInstancia().vendaOperacao.setCaixa(FormPrincipal.CAIXA == null ? FormPrincipal.CAIXA : FormPrincipal.CAIXA);
            FormPreVenda.getInstancia().vendaOperacao.setLocalVenda(ELocalVenda.RETAGUARDA);
            FormPreVenda.getInstancia().vendaOperacao.setEstadoVenda(EEstadoVendaEnun.ABERTA);
            FormPreVenda.getInstancia().vendaOperacao.setTipoVenda(vendaFechamento.getTipoVenda());
        }
        janela = null;
        formPagamentoPreVenda = null;
        vendaFechamento = null;
        dispose();
    }

    /**
     * adcionaTipoPagamento reads txtValorPago before the field is cleared. The payment worker
     * has already captured the amount, so clearing it right after does not affect the launched
     * payment.
     */
    public void verificarClienteFormaPagamentoVendedorPadrao() {
        // With a client, the client's default payment type is launched at once with the value
        // currently typed, and the client's default seller is applied. Without a client, the
        // service order's payment type is launched instead.
        if (vendaFechamento.getVendaComCliente()) {
            if (vendaFechamento.getCliente().getUsarTipoPagamentoPadrao()) {
                if (vendaFechamento.getCliente().getTipoPagamentoPadrao() != null) {
                    TipoPagamento tipoPagamento = vendaFechamento.getCliente().getTipoPagamentoPadrao();
                    adcionaTipoPagamento(tipoPagamento);
                    txtValorPago.setText("0,00");
                    txtValorPago.grabFocus();
                }
            }
            if (vendaFechamento.getCliente().getUsarVendedorPadrao()) {
                if (vendaFechamento.getCliente().getVendedorPadrao() != null) {
                    vendaFechamento.setUsuario(vendaFechamento.getCliente().getVendedorPadrao());
                }
            }

        } else {
            if (vendaFechamento.getOrdemServico() != null) {
                if (vendaFechamento.getOrdemServico().getTipoPagamento() != null) {
                    TipoPagamento tipoPagamento = vendaFechamento.getOrdemServico().getTipoPagamento();
                    adcionaTipoPagamento(tipoPagamento);
                    txtValorPago.setText("0,00");
                    txtValorPago.grabFocus();
                }
            }
        }
    }

    private void removerPagamento() {
        VendaPagamento vendaPagamento;
        // Acts only with a row selected and after confirmation. The removal rules below apply to
        // the payment in that row.
        if (tbPagamentos.getSelectedRow() >= 0 && MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?") == JOptionPane.YES_OPTION) {
            vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
            // The company may allow any removal. Otherwise, payments carried over from the quote
            // need a user group with getVendaRemoverPagamentoOrcamento.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPermitirRemoverPagamento()) {
                confirmarRemocaoPagamento(vendaPagamento);
            } else {
                if (!vendaPagamento.getIncluidoNoOrcamento()) {
                    confirmarRemocaoPagamento(vendaPagamento);
                } else {
                    if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverPagamentoOrcamento()) {
                        confirmarRemocaoPagamento(vendaPagamento);
                    } else {
                        MensagemUtil.mensagemGrande("<html><h1><font color=\"red\">Pagamento lançado no orçamento, estação não permitida remover [Usuário sem permissão]</font></h1></html>");
                    }
                }
            }
        }
    }

    private void confirmarRemocaoPagamento(VendaPagamento vendaPagamento) {
        // TEF payments first trigger the pin-pad cancellation. This happens before any check
        // below, even if the removal is then not authorized.
        if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
            VendaPagamentoAscionarPinPadCancelamento.ascionar(vendaPagamento);
        }
        // If any listed payment adds a fee to the total, every payment must go. After
        // authorization, the list is cleared and the fee is taken off the total, so a total of
        // 102,00 with a 2,00 fee drops to 100,00.
        if (tableModel.getData().stream()
                .filter(p -> p.getTipoPagamento().getCobrarTaxaDiretoNoTotalDaVenda() || p.getTipoPagamento().getCobrarTaxaNoTotalDaVenda())
                .count() > 0) {
            MensagemUtil.mensagemGrande("Existe pagamentos com taxas, assim deve ser removidos todos e lançar novamente");
            if (ChamarDialog.confirmarAutorizacao()) {
                vendaFechamento.setVendaPagamentoList(new ArrayList<>());
                vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
            }
        } else {
            MensagemUtil.mensagemGrande("Caso exista cobranças associadas ao pagamento, elas serão removidas.");
            // Removes the linked billing before the payment itself. The payment's fee is
            // subtracted from the fee total but not from the sale total.
            VendaPagamentoRemoverCobrancaVinculada.remover(vendaPagamento);
            vendaFechamento.removerPagamento(vendaPagamento);
            if (vendaPagamento.getValorTaxa().compareTo(BigDecimal.ZERO) == 1) {
                vendaFechamento.setValorTotalTaxaPagamento(vendaFechamento.getValorTotalTaxaPagamento().subtract((vendaPagamento.getValorTaxa())));
            }
        }
        // The remaining amount is rounded HALF_UP for the field, while the title total is
        // truncated. The two displays can therefore differ by one cent.
        txtValorPago.setText(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
        lbTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
        calcularTroco(BigDecimal.ZERO);
        pesquisarTiposPagamento();
        listarPagamentos();
    }

    public void processarValores() {
        // The remaining amount is the totalized sale minus payments, at two decimals with
        // HALF_DOWN and clamped at zero. For example, a total of 150,00 with 200,00 paid shows
        // 0,00 in the field.
        BigDecimal valorPg = vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_DOWN);
        if (valorPg.compareTo(BigDecimal.ZERO) < 0) {
            valorPg = BigDecimal.ZERO;
        }
        txtValorPago.setText(valorPg.toString().replace(".", ","));
        // The title shows total plus surcharge, minus discount and minus partial payments. The
        // change is then recomputed with a zero payment.
        lbTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        calcularTroco(BigDecimal.ZERO);
    }

    private void processaValorPago() {
        processarValores();
        vendaFechamento.totalizaItens();
        TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
        if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
            txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.DOWN)).replace(".", ","));
            if (tipoPagamento != null) {
                if (tipoPagamento.getUsarCreditoCliente()) {
                    setarValorPagamentoComCreditoCliente(tipoPagamento);
                }
            } else {
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            }
        } else if (tipoPagamento != null) {
            if (tipoPagamento.getUsarCreditoCliente()) {
                setarValorPagamentoComCreditoCliente(tipoPagamento);
            } else {
                txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.DOWN)).replace(".", ","));
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            }
        }
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }

    private void setarValorPagamentoComCreditoCliente(TipoPagamento tipoPagamento) {
        if (vendaFechamento.getCliente() != null) {
            // The suggested credit payment is the totalized sale times the payment form's taxa,
            // minus what is paid, truncated. For example, 200,00 × 1 − 50,00 = 150,00. With a
            // client credit of 120,00 the field shows 120,00 instead.
            BigDecimal valorPagamentoCreditoCliente = vendaFechamento.totalVendaTotalizada()
                    .multiply(tipoPagamento.getFormaPagamento().getTaxa())
                    .subtract(vendaFechamento.somaPagamento())
                    .setScale(2, RoundingMode.DOWN);
            if (valorPagamentoCreditoCliente.compareTo(vendaFechamento.getCliente().getValorCredito()) <= 0) {
                txtValorPago.setText(String.valueOf(valorPagamentoCreditoCliente.setScale(2, RoundingMode.DOWN)).replace(".", ","));
            } else {
                txtValorPago.setText(String.valueOf(vendaFechamento.getCliente().getValorCredito().setScale(2, RoundingMode.DOWN)).replace(".", ","));
            }
        } else {
            // A credit type needs a client. Without one, the field is cleared and the combo goes
            // back to its first item.
            MensagemUtil.mensagemGrande("Tipo de pagamento usado para abater crédito do cliente,\nMas a venda em operação não possui cliente.");
            txtValorPago.setText("0,00");
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
            txtTipoPagamento.setSelectedIndex(0);
        }
    }

    public void processarCreditoCliente() {
        // Shows the client's credit truncated to two decimals. With no client, the label text is
        // set to null.
        if (vendaFechamento.getCliente() != null) {
            txtCreditoCliente.setText("Crédito Cliente : " + String.valueOf(vendaFechamento.getCliente().getValorCredito().setScale(2, RoundingMode.DOWN)).replace(".", ","));
        } else {
            txtCreditoCliente.setText(null);
        }
    }

    private void aplicarDescontoPorTipoPagamento(BigDecimal valor) {
        // Clears both the item discounts and the item surcharges first, so the payment-type
        // discount is the only adjustment left.
        vendaFechamento.removerDescontoItens();
        vendaFechamento.removerAcrescimoItens();
        VendaAplicaDescontoPorTipoDePagamento.aplicarDesconto(vendaFechamento, valor);

    }

    private void aplicarAcrescimosPorTipoPagamento(BigDecimal valor) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        BigDecimal valorAcrescimos;
        vendaFechamento.removerDescontoItens();
        vendaFechamento.removerAcrescimoItens();
        // Clears the earlier adjustments, then converts the excess into a value through
        // CalculaPorcentagem against the current total before spreading it over the items.
        valorAcrescimos = calculaPorcentagem.porcentagemValorTotal(vendaFechamento.getValorTotal(), valor);
        VendaAplicaAcrescimoEmItensPorTipoPagamento.aplicarAcrescimo(vendaFechamento, valorAcrescimos);
    }

    private void registrarCheque() {
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            if (vendaPagamento.getTipoPagamento().getCriarRegistroCheque()) {
                // Continues only when verificaChequeRegistrado returns true. A false result is
                // reported as a cheque already registered for that payment value.
                if (vendaFechamento.verificaChequeRegistrado(vendaPagamento.getValor())) {
                    janela = FormRegistroChequePreVenda.getInstancia();
                    FormRegistroChequePreVenda.getInstancia().venda = vendaFechamento;
                    FormRegistroChequePreVenda.txtValor.setText(CampoUtil.converteBigDecimal2String(vendaPagamento.getValor()));
                    // The suggested due date is today plus the type's intervaloDias, as in
                    // processarPagamentoDaVenda.
                    FormRegistroChequePreVenda.txtVencimento.setDate(DataUtil.asDate(LocalDate.now().plusDays(vendaPagamento.getTipoPagamento().getIntervaloDias().intValue())));
                    ChamarDialog.chamar(janela, true);
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();
                } else {
                    MensagemUtil.mensagemGrande("<html><h1>Já existe um cheque registrado com esse valor do pagamento</h1></html>");
                }
            } else {
                MensagemUtil.mensagemGrande("<html><h1>Tipo de pagamento não habilitado para registro de cheque</h1></html>");
            }
        }
    }

    private void exibirParcelamento() {
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            // Only types with more than one installment can show the split. A single installment
            // only shows the message.
            if (vendaPagamento.getTipoPagamento().getParcelas() > 1) {
                janela = FormVendaDivisaoFormaPagamento.getInstancia();
                FormVendaDivisaoFormaPagamento.getInstancia().setarDados(vendaPagamento);
                ChamarDialog.chamar(janela, true);
            } else {
                MensagemUtil.mensagemGrande("Forma de pagamento não está classificada para dividir/parcelar");
            }
        }
    }

    private void alterarReferenciaDoPagamento() {
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            // The selected payment is exposed in the public field pagamento for the reference
            // dialog, and the table is repainted after it closes.
            pagamento = vendaPagamento;
            janela = FormVendaPagamentoAlterarReferencia.getInstancia();
            FormVendaPagamentoAlterarReferencia.getInstancia().setarDados(pagamento);
            ChamarDialog.chamar(janela, true);
            tableModel.fireTableDataChanged();
        }
    }

    private void verificarPagamentoSelecionado() {
        if (vendaFechamento != null) {
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
            if (tipoPagamento != null) {
                // With no payment anywhere, any fee left in the total from an earlier type is
                // taken out and the fee is zeroed. For example, 102,00 with a 2,00 fee goes back
                // to 100,00. Otherwise only the displays are refreshed.
                if (tableModel.getData().isEmpty() && vendaFechamento.getVendaPagamentoList().isEmpty()) {
                    vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                    vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
                } else {
                    processarValores();
                }
                // A type that creates an integrated billing is checked for fees only as the first
                // payment. With payments already listed, the user is told to remove them.
                if (tipoPagamento.getCriarCobrancaIntegracao()) {
                    if (tableModel.getData().isEmpty()) {
                        VendaVerificarTaxaPagamento.verificarPreVenda(vendaFechamento, tipoPagamento);
                    } else {
                        MensagemUtil.mensagemGrande("O tipo de pagamento gera uma cobrança do tipo " + tipoPagamento.getTipoCobranca() + "\nRemova todos pagamentos lançados e lança somente um tipo de pagamento");
                    }
                } else {
                    VendaVerificarTaxaPagamento.verificarPreVenda(vendaFechamento, tipoPagamento);
                }
            }
        }
    }
    /*
        Verifica se existe cobrança por boleto, se sim valida se o cliente esta informado
     */

    private boolean verificarPagamentoBoleto() {
        // Returns false only when the sale has no client and some listed payment generates a
        // boleto.
        if (vendaFechamento.getCliente() == null) {
            if (tableModel.getData().stream().filter(pg -> pg.getTipoPagamento().getGerarBoleto()).count() > 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    
    private boolean verificarPagamentosCodigoAutorizacao() {
        // True when every card-data payment has a non-blank authorization code. An empty table
        // therefore also yields true.
        return (tableModel.getData().stream()
                .filter(pag -> pag.getTipoPagamento().getSolicitarDadosCartao()
                && !StringUtils.isNotBlank(pag.getCodigoAutorizacao()))
                .count()) == 0;
    }

    private void alterarCodigoAutorizacao() {
        if (vendaFechamento != null) {
            VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
            if (vendaPagamento != null) {
                // Only types that ask for card data can have their code edited. The dialog writes
                // into the selected payment.
                if (vendaPagamento.getTipoPagamento().getSolicitarDadosCartao()) {
                    janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
                    FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vendaPagamento);
                    ChamarDialog.chamar(janela, true);
                } else {
                    MensagemUtil.mensagemGrande("Tipo de pagamento não solicita informações do cartão");
                }
            }
        }
    }

    private void processamentoPagamentoSelecionado(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processamentoDoPagamentoSelecionado();
        }
    }

    public void processamentoDoPagamentoSelecionado() {
        TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
        // With payments listed, the field gets the remaining amount rounded HALF_UP. Because Enter
        // on the combo ran processarValores first with HALF_DOWN, a remainder of 100,005 ends as
        // 100,01 instead of 100,00.
        if (vendaFechamento.getVendaPagamentoList().size() > 0) {
            txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
            if (tipoPagamento != null) {
                if (tipoPagamento.getUsarCreditoCliente()) {
                    setarValorPagamentoComCreditoCliente(tipoPagamento);
                }
            }
        } else if (tipoPagamento != null) {
            // With no payment yet, credit types get the capped credit value and other types the
            // full remaining amount.
            if (tipoPagamento.getUsarCreditoCliente()) {
                setarValorPagamentoComCreditoCliente(tipoPagamento);
            } else {
                processandoSelecaoPagamento();
            }
        }
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }

    public void processandoSelecaoPagamento() {
        txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }

    @Override
    public void removerPagamentos() {
        // Clears every payment at once and takes the fee out of the total. Unlike
        // confirmarRemocaoPagamento, it triggers no TEF cancellation and no billing removal.
        vendaFechamento.setVendaPagamentoList(new ArrayList<>());
        vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
        vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        txtValorPago.setText(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
        lbTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
        calcularTroco(BigDecimal.ZERO);
        pesquisarTiposPagamento();
        listarPagamentos();
    }

    private void reimprimirTef() {
        if (vendaFechamento != null) {
            // Reprinting applies only to closed sales and TEF payments. Both receipt copies are
            // printed one after the other from the texts stored on the payment.
            if (vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
                if (vendaPagamento != null) {
                    if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
                        TefComprovante dto = new TefComprovante();
                        dto.setTitulo("TEF IMPRESSAO 1-VIA");
                        dto.setConteudo(vendaPagamento.getImpressao1Via());
                        TefImprimirComprovante.imprimir(dto);

                        TefComprovante dto2 = new TefComprovante();
                        dto2.setTitulo("TEF IMPRESSAO 2-VIA");
                        dto2.setConteudo(vendaPagamento.getImpressao2Via());
                        TefImprimirComprovante.imprimir(dto2);
                        txtValorPago.grabFocus();
                        txtValorPago.selectAll();
                    } else {
                        MensagemUtil.mensagemGrande("Pagamento não é do tipo TEF");
                    }
                }
            }
        }
    }

    public void informarTela(TelaDeVendas tela) {
        // Must be called before finalizaVenda, which uses this reference to clear the selling
        // screen.
        this.tela = tela;
    }

//Declaração
    private javax.swing.JToggleButton btPagamentoAntecipado;
    private javax.swing.JPanel centro;
    private javax.swing.JPanel conteudo;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    /**
     * These widgets are static, so they belong to the class and not to one dialog. Each new
     * dialog's initComponents replaces them, and other screens reach them through the static
     * accessors.
     */
    public static javax.swing.JLabel lbTotal;
    public static javax.swing.JLabel lbTroco;
    public static javax.swing.JLabel lbCliente;
    public static javax.swing.JLabel lbValorVendaSemDescontoAcrescimos;
    private javax.swing.JMenuItem menuAlterarCodigoAutorizacao;
    private javax.swing.JMenuItem menuAlterarReferencia;
    private javax.swing.JMenuItem menuExibirParcelamento;
    private javax.swing.JMenuItem menuItemReimprimirTEF;
    private javax.swing.JMenuItem menuPagamento;
    private javax.swing.JMenuItem menuPagamentoRegistrarCheque;
    private javax.swing.JPanel panelRoot;
    private javax.swing.JPanel rodape;
    private javax.swing.JScrollPane scrollPanelPagamentos;
    public static javax.swing.JTable tbPagamentos;
    public static javax.swing.JLabel txtCreditoCliente;
    /**
     * The first-installment date used by fecharVenda. A null date leaves the sale's due date as it
     * was.
     */
    public com.toedter.calendar.JDateChooser txtDataPrimeiraParcela;
    public static javax.swing.JFormattedTextField txtPAcres;
    public static javax.swing.JFormattedTextField txtPorDesc;
    /**
     * Declared with String items, yet pegaPagamentoSelecionado casts the selection to
     * TipoPagamento. VendaTipoPagamentoPreVenda fills it with those objects.
     */
    public static javax.swing.JComboBox<String> txtTipoPagamento;
    public static javax.swing.JFormattedTextField txtValorPago;
    public static javax.swing.JFormattedTextField txtVlrAcres;
    public static javax.swing.JFormattedTextField txtVlrDesc;
    private javax.swing.JPanel titulo;
    private javax.swing.JPanel tituloCentro;
    private javax.swing.JPanel tituloTitulo;
    // End of variables declaration//GEN-END:variables
}
