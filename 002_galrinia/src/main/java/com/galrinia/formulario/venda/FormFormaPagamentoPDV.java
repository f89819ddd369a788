/*
 * Runs the final payment step of a point-of-sale sale in an undecorated dialog. The operator picks
 * a payment type and types an amount, and Enter records a VendaPagamento on the sale held in
 * vendaFechamento; the table shows that sale's payment list. Before the window opens, a caller
 * sets vendaFechamento and calls informarTela, because opening lists the sale's payments and many
 * paths call back into the sales screen. Closing with F5 or the confirm button runs a worker that
 * finalizes and prints the sale, then possibly a second worker that transmits a fiscal document,
 * after which the dialog resets the sales table and disposes itself. The instance is a lazily
 * created singleton, and the podeFechar and pixEmAndamento flags gate closing and new entries
 * during long operations.
 */
package com.galrinia.formulario.venda;

import br.com.swconsultoria.clisitef.enums.Funcoes;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.util.FormConfirmaPagamento;
import com.galrinia.helpers.nfe.CalculaNFeEmitidas;
import com.galrinia.helpers.nfe.nfce.EmissorNFCe;
import com.galrinia.helpers.nfe.nfce.EmissorNFePDV;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.FinalizaVenda;
import com.galrinia.helpers.venda.FinalizaVendaAvista;
import com.galrinia.helpers.venda.FinalizaVendaCredito;
import com.galrinia.helpers.venda.FinalizaVendaOrcamento;
import com.galrinia.helpers.venda.MotorDeImpressaoVenda;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPDV;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV;
import com.galrinia.helpers.venda.VendaAplicaDescontoEmItensPDV;
import com.galrinia.helpers.venda.VendaAplicaDescontoPorTipoDePagamentoPDV;
import com.galrinia.helpers.venda.VendaTipoPagamentoPDV;
import com.galrinia.helpers.venda.VendaTroco;
import com.galrinia.helpers.venda.VendaVerificarTaxaPagamento;
import com.galrinia.integracao.tef.sitef.operacao.CancelamentoChamarPindPad;
import com.galrinia.interfaces.ConfirmaGerarDFe;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.PesquisaVendedor;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.galrinia.formulario.FormPrincipal.PARAMETRO_SISTEMA;
import static java.math.BigDecimal.ZERO;

/**
 * Implements the Pagamento, PesquisaVendedor and ConfirmaGerarDFe callbacks, so helper dialogs,
 * finalizers and emitters receive this form and call back into it. The overridden methods below
 * serve those interfaces.
 */
public class FormFormaPagamentoPDV extends javax.swing.JDialog implements Pagamento, PesquisaVendedor, ConfirmaGerarDFe {

    private static final Logger log = LoggerFactory.getLogger(FormFormaPagamentoPDV.class);

    /**
     * Set by bloquearLancamentoPix. Cleared by liberarLancamentoPix, by fechar and at the end of
     * lancarPagamento. While it is true, Enter in the amount field records nothing and fecharVenda
     * refuses to start.
     */
    private boolean pixEmAndamento = false;

    private final VendaRepository vendaRepository;
    private final NFeRepository nfeRepository;
    private TelaDeVendas tela;
    private TelaComPesquisaCliente telaCliente;
    /**
     * Filled only by retornoValidacaoPagamentoTrocaDevolucao, together with valor below.
     */
    private VendaDevolucao devolucao;
    private BigDecimal valor = ZERO;
    /**
     * False while a payment is being recorded, a sale is being finalized or a fiscal document is
     * being transmitted, and fecharTela refuses to close during that time. Each of those paths
     * sets it back to true in its finally block or at its end.
     */
    private boolean podeFechar = true;
    /**
     * Both counts come from verificarItensBonificacao. While they are equal, which includes both
     * still being 0, pegaPagamentoSelecionado and lancarPagamento accept a zero-amount payment, so
     * a sale made only of bonus items can still be settled.
     */
    private long quantidadeItensBonificacao = 0;
    private long quantidadeItens = 0;
    public Boolean liberacaoValidada = Boolean.FALSE;
    /**
     * Static, so the last computed change is shared by every instance and survives fechar.
     * calcularTroco writes it, and limparFormulario sets it back to zero.
     */
    public static BigDecimal VALOR_TROCO = ZERO;
    /**
     * Finalizer used for real sales: the cash-sale finalizer is built with a credit-sale finalizer
     * as its argument. finalizarVenda chooses between this one and finalizadorOrcamento by the
     * sale's type.
     */
    private FinalizaVenda finalizadorDeVenda = null;
    private FinalizaVenda finalizadorOrcamento = null;
    /**
     * Used by calcularTroco and set to null by fechar, so a disposed form is not reused for
     * another sale.
     */
    private VendaTroco vendaTroco;
    /**
     * Holds the helper dialog most recently opened through ChamarDialog.
     * fecharJanelaDePagamentoTotal clears it.
     */
    private JDialog janela;
    /**
     * Singleton reference returned by getInstancia. fechar and fecharJanelaDePagamentoTotal set it
     * to null so the next sale gets a newly built dialog.
     */
    private static FormFormaPagamentoPDV formulario;
    /**
     * The sale being paid. It must be assigned before the window opens, because formWindowOpened
     * lists its payments and most handlers read it without a null check. fechar clears it.
     */
    public Venda vendaFechamento;
    private final AnnotationResolver resolver;
    /**
     * Rows are reloaded from the sale's payment list by listarPagamentos. fecharVenda writes the
     * rows back to the sale before finalizing, and the remove, boleto and authorization checks all
     * read them.
     */
    private final ObjectTableModel<VendaPagamento> tableModel;
    public ETipoVenda TIPO_VENDA_OPERACAO;

    /**
     * Each worker is kept so that its action can refuse to start again while the previous run is
     * still busy.
     */
    private SwingWorker workerEmissaoDeNota;
    private SwingWorker workerProcessaPagamento;
    private SwingWorker<Integer, Integer> workerFechaVenda;

    /**
     * Builds a modal dialog with no owner.
     */
    public FormFormaPagamentoPDV() {
        this(null, true);
    }

    /**
     * Builds the widgets, repositories, finalizers and table model, binds the function keys and
     * loads the payment types. No sale is given here, so vendaFechamento must be assigned before
     * any handler that reads it runs.
     */
    public FormFormaPagamentoPDV(Window parent, boolean modal) {
        super(parent);
        super.setModalityType(modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        initComponents();
        // initComponents calls setModal(true), which replaces the modality set just above. Setting
        // it again restores the requested type; without this, a modeless request would come out
        // modal.
        super.setModalityType(modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        // A fully transparent background lets the rounded corners of the title and footer panels
        // show on the undecorated window.
        setBackground(new Color(0, 0, 0, 0));
        this.vendaRepository = new VendaRepository();
        this.nfeRepository = new NFeRepository();
        finalizadorDeVenda = new FinalizaVendaAvista(new FinalizaVendaCredito(null));
        finalizadorOrcamento = new FinalizaVendaOrcamento(null);
        this.vendaTroco = new VendaTroco();
        this.resolver = new AnnotationResolver(VendaPagamento.class);
        // Each entry is a property path with a column title. 'tipoPagamento.nome' reads the name
        // through the payment's type, and the third column shows whether the payment came from a
        // partial payment.
        tableModel = new ObjectTableModel<VendaPagamento>(resolver, "tipoPagamento.nome:Pagamento," +
                "valorPagoIntegral:Valor,originadoDePagamentoParcial:Parcial"
        );

        // Sale and receipt parameters are reloaded every time the form is built. The focus choice
        // queued below reads one of them.
        PARAMETRO_SISTEMA.lerParametrosVenda();
        PARAMETRO_SISTEMA.lerParametrosRecebimento();
        // A single striped renderer serves as the default and as the renderer of each column.
        var renderer = new StripedCellRenderer(24);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setModel(tableModel);
        tbRegistros.setRowHeight(35);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (var i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader for each header cell. Only the column found by the title
        // 'Pagamento' is aligned left.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 25);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Pagamento")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);


        // Escape goes through fecharTela, so it is refused under the same conditions as the close
        // button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharTela();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);


        // F2 opens the discount dialog through processarDesconto.
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processarDesconto();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "VK_F2");
        getRootPane().getActionMap().put("VK_F2", f2Action);


        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 closes the sale only when the payments already reach the totalized sale;
                // otherwise the key does nothing, while the confirm button shows a message
                // instead. Example: with a total of 150,00 and 100,00 paid, pressing F5 has no
                // effect.
                if (vendaFechamento.somaPagamento().compareTo(vendaFechamento.totalVendaTotalizada()) >= 0) {
                    fecharVenda();
                }
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        // F6 moves focus to the surcharge percentage field and selects its text, so typing
        // replaces the old value.
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoPorcentagem.grabFocus();
                txtValorAcrescimoPorcentagem.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", f6Action);


        // F9 is bound to the same focus move as F6.
        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action f9Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoPorcentagem.grabFocus();
                txtValorAcrescimoPorcentagem.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", f9Action);


        // F10 offers to turn the operation into a quote, which fecharComoOrcamento allows only
        // while no payment is recorded.
        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharComoOrcamento();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", f10Action);


        txtValorPago.setSelectionStart(0);

        // Detaching the header from both the table and the scroll pane leaves only the rows
        // visible.
        tbRegistros.setTableHeader(null);
        scrollPane.setColumnHeader(null);

        // Queued on the event thread so focus is requested after the constructor returns. A sale
        // parameter decides whether the amount field or the payment type list gets the focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
                    txtValorPago.requestFocus();
                    txtValorPago.selectAll();
                } else {
                    txtTipoPagamento.requestFocus();
                }
            }
        });


        // Fills the payment type list, which also requests focus there, and then sets the title
        // and the change label text.
        pesquisarTiposPagamento();
        lbMensagem.setText("FINALIZANDO VENDA");
        txtTrocoTelaFinalizacao.setText("R$ 0,00");
    }



    /**
     * Closing is refused while podeFechar is false. With TEF active for the company, any recorded
     * payment whose eTef check is true also blocks closing, and focus goes back to the amount
     * field. Otherwise sairDaTela asks the operator to confirm.
     */
    public void fecharTela() {
        if (podeFechar) {
            if (FormPrincipal.EMPRESA.tefAtivo()) {
                // anyMatch on an empty table is false, so a sale with no payments always reaches
                // the confirmation.
                if (!tableModel.getData().stream().anyMatch(VendaPagamento::eTef)) {
                        sairDaTela();
                    } else {
                        NotifyManager.aviso(getInstancia(), "Existem pagamentos com transação TEF lançadados, favor remover para sair da tela");
                        txtValorPago.grabFocus();
                        txtValorPago.selectAll();
                    }
                } else {
                    sairDaTela();
                }
            } else {
                NotifyManager.aviso(getInstancia(), "Aguarde a finalização da operação!");
            }
        }

        /**
         * A result of 0 from the confirmation counts as yes. The sales screen is told first, then
         * fechar clears the singleton and disposes the dialog, so tela must have been supplied
         * through informarTela.
         */
        private void sairDaTela() {
            if (MensagemUtil.mensagemConfirmacao(this, "Confirma o fechamento da Tela ? <br/>" +
                    "Descontos e acréscimos devem ser relançados.<br/>" +
                    "Caso seja uma venda derivada de orçamento, deve-se buscar novamente!") == 0) {
                tela.fecharTelaPagamentos();
                fechar();
            }
        }

        /**
         * Allowed only when no payment is recorded, and a service order is refused. The
         * confirmation dialog receives the sale through its static venda field, which is assigned
         * before ChamarDialog shows the dialog.
         */
        private void fecharComoOrcamento() {
            if (tableModel.isEmpty()) {

                if (vendaFechamento.isOrdemDeServico()) {
                    NotifyManager.aviso(formulario, "Ordem de serviço não pode ser finalizada como orçamento, favor finalizar como venda");
                    return;
                }
                janela = FormVendaConfirmaFechamentoComoOrcamento.getInstancia();
                FormVendaConfirmaFechamentoComoOrcamento.venda = vendaFechamento;
                ChamarDialog.chamar(janela, Boolean.TRUE);
            } else {
                MensagemUtil.mensagemGrande("Remova os pagamentos lançados para alterar para orçamento a operação!");
            }
        }

        /**
         * Refreshes the remaining amount and the total label, then returns focus to the amount
         * field for the next entry.
         */
        public void verificarVendedor(Boolean pdv) {
            processarValores();
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }

        /**
         * Shortcut for a modal instance without an owner.
         */
        public static FormFormaPagamentoPDV getInstancia() {
            return getInstancia(null, true);
        }

        /**
         * Lazy singleton: parent and modal take effect only on the call that creates the instance,
         * and later calls return the existing one unchanged. The form is rebuilt only after fechar
         * or fecharJanelaDePagamentoTotal has reset the reference.
         */
        public static FormFormaPagamentoPDV getInstancia(Window parent, boolean modal) {
            if (FormFormaPagamentoPDV.formulario == null) {
                log.info("Instanciando FormFormaPagamentoPDV é nula!");
                FormFormaPagamentoPDV.formulario = new FormFormaPagamentoPDV(parent, modal);
            }
            return FormFormaPagamentoPDV.formulario;
        }

        /**
         * Lays out two cards in panelPrincipal: 'cardLancamento' holds the entry fields, the
         * payments table and the totals, and 'cardPagamento' holds the progress message and the
         * change amount. showCard switches between them by these names. Widgets inside centro sit
         * at fixed coordinates.
         */
        private void initComponents() {

            jPopupMenu1 = new JPopupMenu();
            menuItemReimprimirTEF = new JMenuItem();
            menuExibirParcelamento = new JMenuItem();
            jSeparator6 = new JPopupMenu.Separator();
            menuPagamento = new JMenuItem();
            menuJanela = new JPopupMenu();
            menuFecharOrcamento = new JMenuItem();
            panelPrincipal = new JPanel();
            principal = new EPanelShadow();
            titulo1 = new PanelRound();
            lbMensagem = new JLabel();
            btFechar2 = new JButton();
            centro = new JPanel();
            panelQuantidadeLancada1 = new EPanelShadow();
            jLabel132 = new JLabel();
            txtValorPago = new JFormattedTextField();
            btConfirmar = new SJButtonFlat();
            panelQuantidadeLancada2 = new EPanelShadow();
            jLabel133 = new JLabel();
            txtTipoPagamento = new JComboBox<>();
            panelQuantidadeLancada4 = new EPanelShadow();
            jLabel135 = new JLabel();
            txtDescontoValor = new JLabel();
            panelQuantidadeLancada5 = new EPanelShadow();
            txtValorVendaBruta = new JLabel();
            txtTituloBruto = new JLabel();
            panelQuantidadeLancada6 = new EPanelShadow();
            jLabel136 = new JLabel();
            txtDescontoPorcentagem = new JFormattedTextField();
            panelQuantidadeLancada7 = new EPanelShadow();
            jLabel137 = new JLabel();
            txtValorAcrescimoPorcentagem = new JFormattedTextField();
            panelQuantidadeLancada8 = new EPanelShadow();
            jLabel138 = new JLabel();
            txtAcrescicoDinheiro = new JLabel();
            panelQuantidadeLancada9 = new EPanelShadow();
            jLabel139 = new JLabel();
            jPanel1 = new JPanel();
            txtNomeCliente = new JLabel();
            txtCreditoCliente = new JLabel();
            panelQuantidadeLancada10 = new EPanelShadow();
            txtTroco = new JLabel();
            txtTituloTroco = new JLabel();
            panelQuantidadeLancada3 = new EPanelShadow();
            jLabel134 = new JLabel();
            txtTotal = new JLabel();
            panelTabela = new EPanelShadow();
            scrollPane = new JScrollPane();
            tbRegistros = new JTable();
            rodape = new PanelRound();
            btPagamentoAntecipado1 = new BotaoLink();
            btRemoverPagamento = new BotaoLink();
            panelPagando = new JPanel();
            panelPagamento = new EPanelShadow();
            txtMensagem = new JLabel();
            panelQuantidadeLancada11 = new EPanelShadow();
            txtTrocoTelaFinalizacao = new JLabel();
            txtTituloTroco1 = new JLabel();
            btRetornar = new BotaoLink();


            menuItemReimprimirTEF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
            menuItemReimprimirTEF.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
            menuItemReimprimirTEF.setText("REIMPRIMIR COMPROVANTE TEF");
            menuItemReimprimirTEF.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    menuItemReimprimirTEFActionPerformed(evt);
                }
            });
            // The table's popup menu offers the TEF receipt reprint, the installment view and
            // payment removal.
            jPopupMenu1.add(menuItemReimprimirTEF);

            menuExibirParcelamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
            menuExibirParcelamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
            menuExibirParcelamento.setText("Exibir parcelamento do pagamento");
            menuExibirParcelamento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    menuExibirParcelamentoActionPerformed(evt);
                }
            });
            jPopupMenu1.add(menuExibirParcelamento);
            jPopupMenu1.add(jSeparator6);

            menuPagamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
            menuPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
            menuPagamento.setText("Remover pagamento");
            menuPagamento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    menuPagamentoActionPerformed(evt);
                }
            });
            jPopupMenu1.add(menuPagamento);

            menuFecharOrcamento.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
            menuFecharOrcamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/saida_pedido.png"))); // NOI18N
            menuFecharOrcamento.setText("Fechar venda como orçamento");
            menuFecharOrcamento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    menuFecharOrcamentoActionPerformed(evt);
                }
            });
            // This second menu, attached to the title label, carries only the close-as-quote
            // action.
            menuJanela.add(menuFecharOrcamento);

            // The window is undecorated, so it has no title bar; closing from inside the form goes
            // through Escape or the X button, and both call fecharTela.
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setTitle("FECHAMENTO DE VENDAS");
            setMinimumSize(new java.awt.Dimension(814, 700));
            // This changes the modality; the constructor applies the requested type again after
            // this method returns.
            setModal(true);
            setUndecorated(true);
            // Opening the window lists the sale's payments, so vendaFechamento must already be set
            // before the dialog is shown.
            addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowOpened(java.awt.event.WindowEvent evt) {
                    formWindowOpened(evt);
                }
            });

            panelPrincipal.setOpaque(false);
            panelPrincipal.setLayout(new java.awt.CardLayout());

            principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            principal.setForeground(new java.awt.Color(204, 204, 204));
            principal.setLayout(new java.awt.BorderLayout());

            titulo1.setBackground(new java.awt.Color(255, 204, 0));
            titulo1.setPreferredSize(new java.awt.Dimension(80, 80));
            titulo1.setRoundTopLeft(20);
            titulo1.setRoundTopRight(20);
            titulo1.setLayout(new java.awt.BorderLayout());

            lbMensagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36));
            lbMensagem.setHorizontalAlignment(SwingConstants.CENTER);
            lbMensagem.setText("FINALIZANDO VENDA");
            lbMensagem.setComponentPopupMenu(menuJanela);
            titulo1.add(lbMensagem, java.awt.BorderLayout.CENTER);

            btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
            btFechar2.setBorder(null);
            btFechar2.setBorderPainted(false);
            btFechar2.setContentAreaFilled(false);
            btFechar2.setFocusable(false);
            btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
            btFechar2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btFechar2ActionPerformed(evt);
                }
            });
            titulo1.add(btFechar2, java.awt.BorderLayout.EAST);

            principal.add(titulo1, java.awt.BorderLayout.NORTH);

            centro.setBackground(new java.awt.Color(255, 255, 255));
            centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
            centro.setComponentPopupMenu(jPopupMenu1);
            centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

            panelQuantidadeLancada1.setBackground(new java.awt.Color(39, 174, 96));
            panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada1.setForeground(new java.awt.Color(39, 174, 96));
            panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

            jLabel132.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
            jLabel132.setForeground(new java.awt.Color(255, 255, 255));
            jLabel132.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_billing_16px.png"))); // NOI18N
            jLabel132.setText("Valor pago");
            panelQuantidadeLancada1.add(jLabel132, java.awt.BorderLayout.PAGE_START);

            txtValorPago.setBorder(BorderFactory.createCompoundBorder());
            // The field keeps two decimals and refuses invalid edits. retornaValorCampo and the
            // CampoUtil helpers later read its text after a comma-to-dot conversion.
            DecimalFormat dFormat = new DecimalFormat("######0.00");
            NumberFormatter formatter = new NumberFormatter(dFormat);
            formatter.setFormat(dFormat);
            formatter.setAllowsInvalid(false);
            new javax.swing.JFormattedTextField();
            txtValorPago.setFormatterFactory(new DefaultFormatterFactory(formatter));
            txtValorPago.setForeground(new java.awt.Color(255, 255, 255));
            txtValorPago.setText("0,00");
            txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 30));
            txtValorPago.setOpaque(false);
            txtValorPago.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    txtValorPagoFocusGained(evt);
                }
            });
            txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtValorPagoKeyPressed(evt);
                }
            });
            panelQuantidadeLancada1.add(txtValorPago, java.awt.BorderLayout.CENTER);

            btConfirmar.setBackground(new java.awt.Color(39, 174, 96));
            btConfirmar.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
            btConfirmar.setForeground(new java.awt.Color(255, 255, 255));
            btConfirmar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_squared_menu_36px.png"))); // NOI18N
            btConfirmar.setText("F5");
            btConfirmar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18));
            btConfirmar.setPreferredSize(new java.awt.Dimension(75, 75));
            btConfirmar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btConfirmarActionPerformed(evt);
                }
            });
            panelQuantidadeLancada1.add(btConfirmar, java.awt.BorderLayout.EAST);

            centro.add(panelQuantidadeLancada1, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 5, 240, 90));

            panelQuantidadeLancada2.setBackground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada2.setForeground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada2.setLayout(new java.awt.BorderLayout());

            jLabel133.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
            jLabel133.setForeground(new java.awt.Color(102, 102, 102));
            jLabel133.setText("Tipo de pagamento");
            panelQuantidadeLancada2.add(jLabel133, java.awt.BorderLayout.PAGE_START);

            txtTipoPagamento.setUI(new SJComboboxUI());
            txtTipoPagamento.setBackground(new java.awt.Color(255, 255, 204));
            txtTipoPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 1, 30));
            txtTipoPagamento.setOpaque(false);
            txtTipoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtTipoPagamentoKeyPressed(evt);
                }
            });
            panelQuantidadeLancada2.add(txtTipoPagamento, java.awt.BorderLayout.CENTER);

            centro.add(panelQuantidadeLancada2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 530, 90));

            panelQuantidadeLancada4.setBackground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada4.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada4.setForeground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada4.setPreferredSize(new java.awt.Dimension(139, 65));
            panelQuantidadeLancada4.setLayout(new java.awt.BorderLayout());

            jLabel135.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
            jLabel135.setForeground(new java.awt.Color(102, 102, 102));
            jLabel135.setHorizontalAlignment(SwingConstants.RIGHT);
            jLabel135.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_Download_16px.png"))); // NOI18N
            jLabel135.setText("Desconto R$");
            panelQuantidadeLancada4.add(jLabel135, java.awt.BorderLayout.PAGE_START);

            txtDescontoValor.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24));
            txtDescontoValor.setForeground(new java.awt.Color(102, 102, 102));
            txtDescontoValor.setHorizontalAlignment(SwingConstants.RIGHT);
            txtDescontoValor.setText("0,00");
            txtDescontoValor.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            panelQuantidadeLancada4.add(txtDescontoValor, java.awt.BorderLayout.CENTER);

            centro.add(panelQuantidadeLancada4, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 200, 120, 80));

            panelQuantidadeLancada5.setBackground(new java.awt.Color(142, 68, 173));
            panelQuantidadeLancada5.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada5.setForeground(new java.awt.Color(142, 68, 173));
            panelQuantidadeLancada5.setLayout(new java.awt.BorderLayout());

            txtValorVendaBruta.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36));
            txtValorVendaBruta.setForeground(new java.awt.Color(255, 255, 255));
            txtValorVendaBruta.setHorizontalAlignment(SwingConstants.RIGHT);
            txtValorVendaBruta.setText("0,00");
            txtValorVendaBruta.setMinimumSize(new java.awt.Dimension(250, 250));
            txtValorVendaBruta.setPreferredSize(new java.awt.Dimension(250, 250));
            panelQuantidadeLancada5.add(txtValorVendaBruta, java.awt.BorderLayout.CENTER);

            txtTituloBruto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
            txtTituloBruto.setForeground(new java.awt.Color(255, 255, 255));
            txtTituloBruto.setHorizontalAlignment(SwingConstants.RIGHT);
            txtTituloBruto.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_stack_of_money_16px.png"))); // NOI18N
            txtTituloBruto.setText("Valor Bruto");
            panelQuantidadeLancada5.add(txtTituloBruto, java.awt.BorderLayout.PAGE_START);

            centro.add(panelQuantidadeLancada5, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 360, 240, 90));

            panelQuantidadeLancada6.setBackground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada6.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada6.setForeground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada6.setPreferredSize(new java.awt.Dimension(139, 65));
            panelQuantidadeLancada6.setLayout(new java.awt.BorderLayout());

            jLabel136.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
            jLabel136.setForeground(new java.awt.Color(102, 102, 102));
            jLabel136.setHorizontalAlignment(SwingConstants.RIGHT);
            jLabel136.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_Download_16px.png"))); // NOI18N
            jLabel136.setText("Desconto %");
            panelQuantidadeLancada6.add(jLabel136, java.awt.BorderLayout.PAGE_START);

            txtDescontoPorcentagem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            txtDescontoPorcentagem.setForeground(new java.awt.Color(102, 102, 102));
            txtDescontoPorcentagem.setHorizontalAlignment(SwingConstants.RIGHT);
            txtDescontoPorcentagem.setText("0,00");
            txtDescontoPorcentagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24));
            txtDescontoPorcentagem.setOpaque(false);
            txtDescontoPorcentagem.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    txtDescontoPorcentagemFocusGained(evt);
                }
            });
            txtDescontoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtDescontoPorcentagemKeyPressed(evt);
                }
            });
            panelQuantidadeLancada6.add(txtDescontoPorcentagem, java.awt.BorderLayout.CENTER);

            centro.add(panelQuantidadeLancada6, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 200, 120, 80));

            panelQuantidadeLancada7.setBackground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada7.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada7.setForeground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada7.setPreferredSize(new java.awt.Dimension(139, 65));
            panelQuantidadeLancada7.setLayout(new java.awt.BorderLayout());

            jLabel137.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
            jLabel137.setForeground(new java.awt.Color(102, 102, 102));
            jLabel137.setHorizontalAlignment(SwingConstants.RIGHT);
            jLabel137.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_Upload_16px.png"))); // NOI18N
            jLabel137.setText("Acréscimo %");
            panelQuantidadeLancada7.add(jLabel137, java.awt.BorderLayout.PAGE_START);

            txtValorAcrescimoPorcentagem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            txtValorAcrescimoPorcentagem.setForeground(new java.awt.Color(102, 102, 102));
            txtValorAcrescimoPorcentagem.setHorizontalAlignment(SwingConstants.RIGHT);
            txtValorAcrescimoPorcentagem.setText("0,00");
            txtValorAcrescimoPorcentagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24));
            txtValorAcrescimoPorcentagem.setOpaque(false);
            txtValorAcrescimoPorcentagem.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    txtValorAcrescimoPorcentagemFocusGained(evt);
                }
            });
            txtValorAcrescimoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtValorAcrescimoPorcentagemKeyPressed(evt);
                }
            });
            panelQuantidadeLancada7.add(txtValorAcrescimoPorcentagem, java.awt.BorderLayout.CENTER);

            centro.add(panelQuantidadeLancada7, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 280, 120, 80));

            panelQuantidadeLancada8.setBackground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada8.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada8.setForeground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada8.setPreferredSize(new java.awt.Dimension(139, 65));
            panelQuantidadeLancada8.setLayout(new java.awt.BorderLayout());

            jLabel138.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
            jLabel138.setForeground(new java.awt.Color(102, 102, 102));
            jLabel138.setHorizontalAlignment(SwingConstants.RIGHT);
            jLabel138.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_Upload_16px.png"))); // NOI18N
            jLabel138.setText("Acréscimo R$");
            panelQuantidadeLancada8.add(jLabel138, java.awt.BorderLayout.PAGE_START);

            txtAcrescicoDinheiro.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24));
            txtAcrescicoDinheiro.setForeground(new java.awt.Color(102, 102, 102));
            txtAcrescicoDinheiro.setHorizontalAlignment(SwingConstants.RIGHT);
            txtAcrescicoDinheiro.setText("0,00");
            txtAcrescicoDinheiro.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            panelQuantidadeLancada8.add(txtAcrescicoDinheiro, java.awt.BorderLayout.CENTER);

            centro.add(panelQuantidadeLancada8, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 280, 120, 80));

            panelQuantidadeLancada9.setBackground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada9.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada9.setForeground(new java.awt.Color(255, 255, 204));
            panelQuantidadeLancada9.setPreferredSize(new java.awt.Dimension(139, 65));
            panelQuantidadeLancada9.setLayout(new java.awt.BorderLayout());

            jLabel139.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
            jLabel139.setForeground(new java.awt.Color(102, 102, 102));
            jLabel139.setText("DADOS DO CLIENTE");
            panelQuantidadeLancada9.add(jLabel139, java.awt.BorderLayout.PAGE_START);

            jPanel1.setOpaque(false);
            jPanel1.setLayout(new java.awt.GridLayout(2, 1));

            txtNomeCliente.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18));
            txtNomeCliente.setForeground(new java.awt.Color(102, 102, 102));
            txtNomeCliente.setHorizontalAlignment(SwingConstants.LEFT);
            txtNomeCliente.setText("Consumidor Final");
            jPanel1.add(txtNomeCliente);

            txtCreditoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18));
            txtCreditoCliente.setForeground(new java.awt.Color(102, 102, 102));
            txtCreditoCliente.setHorizontalAlignment(SwingConstants.LEFT);
            jPanel1.add(txtCreditoCliente);

            panelQuantidadeLancada9.add(jPanel1, java.awt.BorderLayout.CENTER);

            centro.add(panelQuantidadeLancada9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 450, 530, 110));

            panelQuantidadeLancada10.setBackground(new java.awt.Color(204, 0, 0));
            panelQuantidadeLancada10.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada10.setForeground(new java.awt.Color(204, 0, 0));
            panelQuantidadeLancada10.setLayout(new java.awt.BorderLayout());

            txtTroco.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36));
            txtTroco.setForeground(new java.awt.Color(255, 255, 255));
            txtTroco.setHorizontalAlignment(SwingConstants.RIGHT);
            txtTroco.setText("0,00");
            panelQuantidadeLancada10.add(txtTroco, java.awt.BorderLayout.CENTER);

            txtTituloTroco.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
            txtTituloTroco.setForeground(new java.awt.Color(255, 255, 255));
            txtTituloTroco.setHorizontalAlignment(SwingConstants.RIGHT);
            txtTituloTroco.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_get_cash_16px.png"))); // NOI18N
            txtTituloTroco.setText("Troco");
            panelQuantidadeLancada10.add(txtTituloTroco, java.awt.BorderLayout.PAGE_START);

            centro.add(panelQuantidadeLancada10, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 450, 240, 110));

            panelQuantidadeLancada3.setBackground(new java.awt.Color(43, 131, 201));
            panelQuantidadeLancada3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada3.setForeground(new java.awt.Color(43, 131, 201));
            panelQuantidadeLancada3.setLayout(new java.awt.BorderLayout());

            jLabel134.setBackground(new java.awt.Color(255, 255, 255));
            jLabel134.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
            jLabel134.setForeground(new java.awt.Color(255, 255, 255));
            jLabel134.setHorizontalAlignment(SwingConstants.RIGHT);
            jLabel134.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_Dollar_Coin_16px.png"))); // NOI18N
            jLabel134.setText("Valor Total");
            panelQuantidadeLancada3.add(jLabel134, java.awt.BorderLayout.PAGE_START);

            txtTotal.setBackground(new java.awt.Color(255, 255, 255));
            txtTotal.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36));
            txtTotal.setForeground(new java.awt.Color(255, 255, 255));
            txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
            txtTotal.setText("0,00");
            txtTotal.setPreferredSize(new java.awt.Dimension(250, 250));
            panelQuantidadeLancada3.add(txtTotal, java.awt.BorderLayout.CENTER);

            centro.add(panelQuantidadeLancada3, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 95, 240, 100));

            panelTabela.setBackground(new java.awt.Color(237, 235, 235));
            panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelTabela.setForeground(new java.awt.Color(237, 235, 235));
            panelTabela.setLayout(new java.awt.BorderLayout());

            scrollPane.setBackground(new java.awt.Color(237, 235, 235));
            scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

            tbRegistros.setBackground(new java.awt.Color(237, 235, 235));
            tbRegistros.setModel(new DefaultTableModel(
                    new Object[][]{

                    },
                    new String[]{

                    }
            ));
            tbRegistros.setComponentPopupMenu(jPopupMenu1);
            tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            tbRegistros.setShowHorizontalLines(false);
            tbRegistros.setShowVerticalLines(false);
            scrollPane.setViewportView(tbRegistros);

            panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

            centro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 102, 530, 340));

            principal.add(centro, java.awt.BorderLayout.CENTER);

            rodape.setBackground(new java.awt.Color(255, 255, 255));
            rodape.setRoundBottomLeft(20);
            rodape.setRoundBottomRight(20);

            btPagamentoAntecipado1.setBackground(new java.awt.Color(255, 204, 0));
            btPagamentoAntecipado1.setForeground(new java.awt.Color(102, 102, 102));
            btPagamentoAntecipado1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
            btPagamentoAntecipado1.setText("Vendedor");
            btPagamentoAntecipado1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
            btPagamentoAntecipado1.setPreferredSize(new java.awt.Dimension(160, 30));
            btPagamentoAntecipado1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btPagamentoAntecipado1ActionPerformed(evt);
                }
            });
            rodape.add(btPagamentoAntecipado1);

            btRemoverPagamento.setBackground(new java.awt.Color(255, 204, 0));
            btRemoverPagamento.setForeground(new java.awt.Color(102, 102, 102));
            btRemoverPagamento.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/remover_pagamento.png"))); // NOI18N
            btRemoverPagamento.setText("Remover pagamento");
            btRemoverPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
            btRemoverPagamento.setPreferredSize(new java.awt.Dimension(150, 30));
            btRemoverPagamento.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btRemoverPagamentoActionPerformed(evt);
                }
            });
            rodape.add(btRemoverPagamento);

            principal.add(rodape, java.awt.BorderLayout.SOUTH);

            // Added first, so CardLayout shows the entry card when the dialog opens.
            panelPrincipal.add(principal, "cardLancamento");

            panelPagando.setBackground(new java.awt.Color(255, 255, 255));
            panelPagando.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            panelPagando.setOpaque(false);
            panelPagando.setLayout(new java.awt.BorderLayout());

            panelPagamento.setBackground(new java.awt.Color(255, 204, 0));
            panelPagamento.setForeground(new java.awt.Color(255, 204, 0));
            panelPagamento.setShadowColor(new java.awt.Color(43, 131, 201));
            panelPagamento.setLayout(new java.awt.BorderLayout());

            txtMensagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36));
            txtMensagem.setForeground(new java.awt.Color(51, 0, 255));
            txtMensagem.setHorizontalAlignment(SwingConstants.CENTER);
            txtMensagem.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/gif/rotinaaguarde.gif"))); // NOI18N
            txtMensagem.setText("Finalizando...");
            txtMensagem.setPreferredSize(new java.awt.Dimension(500, 500));
            panelPagamento.add(txtMensagem, java.awt.BorderLayout.CENTER);

            panelQuantidadeLancada11.setBackground(new java.awt.Color(6, 94, 168));
            panelQuantidadeLancada11.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            panelQuantidadeLancada11.setForeground(new java.awt.Color(6, 94, 168));
            panelQuantidadeLancada11.setLayout(new java.awt.BorderLayout());

            txtTrocoTelaFinalizacao.setBackground(new java.awt.Color(51, 51, 51));
            txtTrocoTelaFinalizacao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 48));
            txtTrocoTelaFinalizacao.setForeground(new java.awt.Color(255, 255, 255));
            txtTrocoTelaFinalizacao.setHorizontalAlignment(SwingConstants.RIGHT);
            txtTrocoTelaFinalizacao.setText("0,00");
            panelQuantidadeLancada11.add(txtTrocoTelaFinalizacao, java.awt.BorderLayout.CENTER);

            txtTituloTroco1.setBackground(new java.awt.Color(51, 51, 51));
            txtTituloTroco1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
            txtTituloTroco1.setForeground(new java.awt.Color(255, 255, 255));
            txtTituloTroco1.setHorizontalAlignment(SwingConstants.RIGHT);
            txtTituloTroco1.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_get_cash_16px.png"))); // NOI18N
            txtTituloTroco1.setText("Valor Total do Troco");
            panelQuantidadeLancada11.add(txtTituloTroco1, java.awt.BorderLayout.PAGE_START);

            btRetornar.setBackground(new java.awt.Color(255, 204, 0));
            btRetornar.setForeground(new java.awt.Color(255, 255, 255));
            btRetornar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/acrescimo.png"))); // NOI18N
            btRetornar.setText("Retornar");
            btRetornar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
            btRetornar.setPreferredSize(new java.awt.Dimension(160, 30));
            btRetornar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btRetornarActionPerformed(evt);
                }
            });
            panelQuantidadeLancada11.add(btRetornar, java.awt.BorderLayout.WEST);

            panelPagamento.add(panelQuantidadeLancada11, java.awt.BorderLayout.SOUTH);

            panelPagando.add(panelPagamento, java.awt.BorderLayout.CENTER);

            // The progress card that fecharVenda and the emission paths switch to while they work.
            panelPrincipal.add(panelPagando, "cardPagamento");

            getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

            setSize(new java.awt.Dimension(807, 700));
            setLocationRelativeTo(null);
        }

        /**
         * Enter records a payment unless a PIX payment is in progress. Other keys are left to the
         * formatter.
         */
        private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                if (!pixEmAndamento)
                processarValorPagamento();
            }
        }

        /**
         * The order matters. processarValores refreshes the amount field, and
         * pegaPagamentoSelecionado reads that field to decide whether it returns a type.
         * verificarPagamentoSelecionado then settles the fee for the chosen type, and only after
         * that is the amount to pay filled in.
         */
        private void txtTipoPagamentoKeyPressed(java.awt.event.KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                processarValores();
                verificarPagamentoSelecionado();
                processamentoPagamentoSelecionado(evt);
            }
        }

        /**
         * The caller has already checked the key code. With payments already recorded, the field
         * always gets the remainder, replaced by the credit-based value when the type draws on
         * customer credit. With none recorded, a missing type only returns to the entry card.
         */
        private void processamentoPagamentoSelecionado(KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
                // A null payment list is treated as empty, so it goes to the first-payment branch.
                if (!Optional.ofNullable(vendaFechamento.getVendaPagamentoList()).orElse(Collections.emptyList()).isEmpty()) {
                    // Example: a remainder of 37.505 becomes 37.51 with HALF_UP and is shown as
                    // '37,51'.
                    txtValorPago.setText(String.valueOf(vendaFechamento
                            .retornarTotalParaPagamento()
                            .setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
                    if (tipoPagamento != null && tipoPagamento.getUsarCreditoCliente()) {
                        setarValorPagamentoComCreditoCliente(tipoPagamento);
                    }
                } else {
                    if (tipoPagamento != null) {
                        if (tipoPagamento.getUsarCreditoCliente()) {
                            setarValorPagamentoComCreditoCliente(tipoPagamento);
                        } else {
                            processandoSelecaoPagamento();
                        }
                    } else {
                        showCard("cardLancamento");
                    }
                }
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            }
        }



        /**
         * Same fill as the branch for already recorded payments, without the credit override, and
         * focus returns to the amount field.
         */
        private void processandoSelecaoPagamento() {
            txtValorPago.setText(String.valueOf(vendaFechamento
                    .retornarTotalParaPagamento()
                    .setScale(2, RoundingMode.HALF_UP)).replace(".", ","));

            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }

        /**
         * Enter applies the typed discount percentage to the items.
         */
        private void txtDescontoPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                aplicarDesconto();
            }
        }

        /**
         * Enter applies the typed surcharge percentage to the items.
         */
        private void txtValorAcrescimoPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                aplicarAcrescimos();
            }
        }

        /**
         * Selecting everything on focus lets a new value overwrite the old one.
         */
        private void txtDescontoPorcentagemFocusGained(java.awt.event.FocusEvent evt) {
            txtDescontoPorcentagem.selectAll();
        }

        private void txtValorAcrescimoPorcentagemFocusGained(java.awt.event.FocusEvent evt) {
            txtValorAcrescimoPorcentagem.selectAll();
        }


        private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {
            removerPagamento();
        }

        private void menuExibirParcelamentoActionPerformed(java.awt.event.ActionEvent evt) {
            exibirParcelamento();
        }

        private void menuFecharOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {
            fecharComoOrcamento();
        }


        private void txtValorPagoFocusGained(java.awt.event.FocusEvent evt) {
            txtValorPago.selectAll();
        }

        private void menuItemReimprimirTEFActionPerformed(java.awt.event.ActionEvent evt) {
            reimprimirTef();
        }

        /**
         * Depends on vendaFechamento being assigned before the dialog is shown; listarPagamentos
         * reads its payment list.
         */
        private void formWindowOpened(java.awt.event.WindowEvent evt) {
            listarPagamentos();
        }


        private void btRemoverPagamentoActionPerformed(java.awt.event.ActionEvent evt) {
            removerPagamento();
        }

        /**
         * Same coverage test as F5, but shows a message when the payments fall short of the total.
         */
        private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
            if (vendaFechamento.somaPagamento().compareTo(vendaFechamento.totalVendaTotalizada()) >= 0) {
                fecharVenda();
            } else {
                MensagemUtil.mensagemGrande("Informe o pagamento");
            }
        }

        /**
         * Delegates to verificarVendedor and then focuses the amount field again.
         */
        private void btPagamentoAntecipado1ActionPerformed(ActionEvent evt) {
            verificarVendedor(true);
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }

        /**
         * Goes back to the entry card without changing any sale or payment state.
         */
        private void btRetornarActionPerformed(ActionEvent evt) {
            showCard("cardLancamento");
            txtValorPago.grabFocus();
        }


        private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {
            fecharTela();
        }

        /**
         * Blocks an amount above the value returned by totalVendaPagamentosAtuais unless the type
         * allows a larger value. Example: if that value is 40,00 and 50,00 is typed, a type
         * without the permission shows a message and keeps focus in the field. With the
         * permission, the payment goes on to processarPagamentoDaVenda.
         */
        private void processarPagamento(TipoPagamento tipoPagamento) {
            if (tipoPagamento == null) {
                return;
            }
            final BigDecimal valorPago = CampoUtil.retornaBigDecimalFormatado(txtValorPago);
            final BigDecimal totalPagamentosAtuais = vendaFechamento.totalVendaPagamentosAtuais();
            if (!tipoPagamento.getPermitirValorMaiorQueTotalDaVenda() && valorPago.compareTo(totalPagamentosAtuais) > 0) {
                MensagemUtil.mensagemGrande("Tipo de pagamento não permite que o valor seja maior que o valor restante para pagamento.");
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            } else {
                processarPagamentoDaVenda(tipoPagamento);
            }
        }

        /**
         * Returns the selected type when the amount field holds a value above zero. At zero it
         * still returns the type, but only when every counted item is a bonus item and the table
         * is empty; otherwise it returns null, which callers take as a request to close an already
         * paid sale. If the cast fails, the blank TipoPagamento created first is returned instead
         * of null.
         */
        public TipoPagamento pegaPagamentoSelecionado() {
            // '12,50' becomes 12.50 through retornaValorCampo, and an empty field becomes 0.0,
            // which takes the zero branch.
            if (new BigDecimal(retornaValorCampo(txtValorPago)).compareTo(ZERO) > 0) {
                TipoPagamento tp = new TipoPagamento();
                try {
                    tp = (TipoPagamento) txtTipoPagamento.getSelectedItem();
                } catch (Exception ex) {
                    log.error("Erro ao pegar o pagamento selecionado", ex);
                    NotifyManager.aviso(getInstancia(), ex.getMessage());
                }
                return tp;
            } else {
                // Both counts are 0 until verificarItensBonificacao runs, and that also counts as
                // equal.
                if (quantidadeItens == quantidadeItensBonificacao) {
                    if (tableModel.getData().isEmpty()) {
                        TipoPagamento tp = new TipoPagamento();
                        try {
                            tp = (TipoPagamento) txtTipoPagamento.getSelectedItem();
                        } catch (Exception ex) {
                            MensagemUtil.mensagemGrande(ex.getMessage());
                            log.error("Erro ao pegar o pagamento selecionado nivel 2", ex);
                            NotifyManager.aviso(getInstancia(), ex.getMessage());
                        }
                        return tp;
                    }
                }
            }

            return null;
        }

        /**
         * Loads the types into the list through the helper and moves focus there.
         */
        public void pesquisarTiposPagamento() {
            VendaTipoPagamentoPDV.pesquisarTiposPagamento(txtTipoPagamento);
            txtTipoPagamento.requestFocus();
        }

        /**
         * Computes the change for the given amount. When the company limits change, anything above
         * the configured maximum resets the shared change to zero and throws NegocioException
         * before any label changes. Example: with the 199.99 default, a change of 250,00 throws,
         * while 150,00 is shown on both labels and sent to the sales screen as the last change. A
         * negative result updates the labels only.
         */
        private void calcularTroco(BigDecimal valor) {
            VALOR_TROCO = vendaTroco.calculaTroco(vendaFechamento, valor);
            log.info("Calculando troco, valor do troco é : {}", VALOR_TROCO);
            if (FormPrincipal.EMPRESA_CONFIGURACAO.isValidarValorDeTroco()) {
                log.info("Validando valor do troco {} ", VALOR_TROCO);
                // A company without a configured maximum falls back to 199.99.
                BigDecimal valorMaximoDeTroco = Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getValorDeTrocoMaximo()).orElse(new BigDecimal("199.99"));
                if (VALOR_TROCO.compareTo(valorMaximoDeTroco) > 0) {
                    log.info("Valor do troco maior que o permitido {} ", VALOR_TROCO);
                    VALOR_TROCO = BigDecimal.ZERO;
                    log.warn("Valor do troco maior que o permitido {} ", VALOR_TROCO);
                    // Inside lancarPagamento this exception reaches its catch block, so the
                    // payment is not recorded.
                    throw new NegocioException("Valide o valor informado, o valor do troco não pode ser maior que " + CampoUtil.converteBigDecimal2StringMoedaReal(valorMaximoDeTroco));
                }
            }

            if (VALOR_TROCO.compareTo(ZERO) >= 0) {
                txtTroco.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
                txtTrocoTelaFinalizacao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
                // Requires tela, supplied through informarTela.
                tela.informarUltimoTroco("ÚLTIMO TROCO R$ " + VALOR_TROCO.toString().replace(".", ","));
            } else {
                txtTroco.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
                txtTrocoTelaFinalizacao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
            }
        }

        /**
         * Resets the shared change value and the amount and total labels to '0,00', the title
         * label included.
         */
        public void limparFormulario() {
            log.info("Limpando formulário");
            VALOR_TROCO = ZERO;
            txtTrocoTelaFinalizacao.setText("0,00");
            lbMensagem.setText("0,00");
            txtTotal.setText("0,00");
            txtTroco.setText("0,00");
            txtValorPago.setText("0,00");
        }

        /**
         * Synchronized, and it also refuses to start while a previous close worker is still
         * running, so the sale is not finalized twice. It proceeds only when no PIX payment is in
         * progress, no boleto payment lacks a customer, and every card payment that asks for card
         * data has an authorization code.
         */
        private synchronized void fecharVenda() {
            if (workerFechaVenda != null && !workerFechaVenda.isDone()) {
                NotifyManager.aviso(this, "Aguarde o fechamento da venda atual");
                return;
            }
            log.info("Finalizando venda, usuário {} ", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            if (!pixEmAndamento && verificarPagamentoBoleto() && verificarPagamentosCodigoAutorizacao()) {
                // The finalizing runs off the event thread. doInBackground returns 0 when no
                // payment exists, and otherwise returns the finalizer's own code, where 1 marks
                // success.
                workerFechaVenda = new SwingWorker<Integer, Integer>() {
                    @Override
                    protected Integer doInBackground() throws Exception {
                        // Closing the window stays blocked until done() restores the flag.
                        podeFechar = false;
                        showCard("cardPagamento");
                        // The table rows become the sale's payment list before any total is
                        // recomputed.
                        vendaFechamento.setVendaPagamentoList(tableModel.getData());

                        // A company setting chooses between the delivery check and the plain
                        // totals check of the items.
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntrega()) {
                            log.info("Verificando itens da venda se tem entrega");
                            verificarItensEntrega();
                        } else {
                            vendaFechamento.verificarItensVendaTotal();
                        }
                        // An empty list returns 0, which done() treats as a return to the entry
                        // card.
                        if (vendaFechamento.getVendaPagamentoList().isEmpty()) {
                            MensagemUtil.mensagemGrande("Informe no mínimo uma forma de pagamento :)");
                            showCard("cardLancamento");
                            return 0;
                        }
                        log.info("Finalizando venda");
                        txtValorPago.setEnabled(false);
                        // Discounts and surcharges are recalculated into the products and the sale
                        // is totalized, in that order, before the finalizer sees it.
                        vendaFechamento.calcularDescontoDosProdutos();
                        vendaFechamento.calcularAcrescimosDosProdutos();
                        vendaFechamento.totalizaVenda();
                        return finalizarVenda();
                    }

                    // Runs on the event thread. A successful real sale moves on to fiscal document
                    // emission, a successful quote skips it and closes the window, and any other
                    // result returns to the entry card. The finally block re-enables closing and
                    // the amount field even when get() throws.
                    @Override
                    protected void done() {
                        try {
                            int retorno = get();
                            // 1 = venda sucesso
                            if (retorno == 1 && !vendaFechamento.isOrcamento()) {
                                processarEmissaoDeDFe();
                            } else if (retorno == 1 && vendaFechamento.isOrcamento()) {
                                fecharJanelaDePagamentoTotal();
                            } else {
                                showCard("cardLancamento");
                                txtValorPago.grabFocus();

                            }
                        } catch (Exception ex) {
                            log.error("Erro ao finalizar venda", ex);
                            NotifyManager.aviso(getInstancia(), "Ocorreu um erro ao finalizar a venda: " + ex.getMessage());
                            return;
                        } finally {
                            podeFechar = true;
                            txtValorPago.setEnabled(true);
                        }

                    }
                };
                workerFechaVenda.execute();
            } else {
                MensagemUtil.mensagemGrande("Existe pagamento que gera boletos, mas a venda está sem cliente<br/>" +
                        "Ou pagamentos cartão sem cód. de autorização.");
                showCard("cardLancamento");
            }

        }

        /**
         * Resets the sale's delivery-checked flag. When item-level delivery checking is off, the
         * sale's totals check runs instead and the flag stays false.
         */
        private void verificarItensEntrega() {
            vendaFechamento.setVerificadoItensEntrega(false);
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntregaItem()) {
                vendaFechamento.verificarItensVendaTotal();
                vendaFechamento.setVerificadoItensEntrega(false);
            }
        }

        /**
         * Picks the quote finalizer or the real-sale finalizer by the sale's type, passing the
         * customer screen, this dialog, the sales screen and the repository. The sales screen is
         * cast to Window, so it must be one. A return of 1 also prints through finalizaVenda,
         * whose errors are reported and not rethrown, so printing cannot change the result.
         */
        private int finalizarVenda() throws Exception {
            int retorno;
            if (vendaFechamento.isOrcamento()) {
                log.info("Finalizando venda como orçamento");
                retorno = finalizadorOrcamento.fechar(telaCliente, getInstancia(), (Window) tela, vendaFechamento, vendaRepository);
            } else {
                log.info("Finalizando venda como venda");
                retorno = finalizadorDeVenda.fechar(telaCliente, getInstancia(), (Window) tela, vendaFechamento, vendaRepository);
            }
            if (retorno == 1) {
                finalizaVenda();
            }
            return retorno;
        }

        /**
         * Turns the comma decimal separator into a dot so BigDecimal can parse the text: '15,90'
         * becomes '15.90'. An empty field yields '0.0'.
         */
        private String retornaValorCampo(javax.swing.JFormattedTextField text) {
            if (text.getText().length() > 0) {
                return text.getText().replace(",", ".").trim();
            } else {
                return "0.0";
            }
        }

        /**
         * Records one payment of the given type using the amount field. For a real sale with a
         * static PIX or confirm-required type, a confirmation dialog opens first. The payment is
         * dropped only when the type requires confirmation and the answer is present and false.
         * The finally block shows the entry card on every exit, the early return included.
         */
        private synchronized void adcionaTipoPagamento(TipoPagamento tipoPagamento) {
            try {
                BigDecimal valorPago = CampoUtil.DF2HD(txtValorPago);
                if (!vendaFechamento.isOrcamento()) {
                    if (tipoPagamento.isPixEstatico() || tipoPagamento.isConfirmarPagamento()) {
                        Optional<Boolean> confirmacao = FormConfirmaPagamento.getInstancia(tipoPagamento.getNome(), this.janela, Boolean.TRUE);
                        if (tipoPagamento.isConfirmarPagamento()&& confirmacao.isPresent() && !confirmacao.get()) {
                            NotifyManager.aviso(getInstancia(), "Pagamento não confirmado");
                            return;
                        }
                    }
                }

                log.info("Capturado o valor de lançamento do pagamento de {}", valorPago);
                // Example: with a minimum of 50,00, typing 40,00 shows the message and records
                // nothing, while 50,00 is accepted.
                if (tipoPagamento.getExibirPorValorVotal()) {
                    if (valorPago.compareTo(tipoPagamento.getValorTotalVendaExibir()) >= 0) {
                        lancarPagamento(valorPago, tipoPagamento);
                    } else {
                        MensagemUtil.mensagemGrande("Tipo de pagamento permitido somente para operações com valor maior ou igual " + CampoUtil.converteBigDecimal2String(tipoPagamento.getValorTotalVendaExibir()));
                    }
                } else {
                    lancarPagamento(valorPago, tipoPagamento);
                }

            } catch (Exception ex) {
                log.error("Erro ao adicionar tipo de pagamento", ex);
                NotifyManager.aviso(getInstancia(), ex.getMessage());

            } finally {
                showCard("cardLancamento");
            }
        }


        /**
         * Only stores the value and the return record handed back by the exchange or return
         * validation.
         */
        @Override
        public void retornoValidacaoPagamentoTrocaDevolucao(boolean retorno, BigDecimal valor, VendaDevolucao devolucao) {
            this.valor = valor;
            this.devolucao = devolucao;
        }

        @Override
        public void informarVendedor(Usuario usuario) {
            vendaFechamento.setarVendedorDaVenda(usuario);
        }

    @Override
    public void bloquearLancamentoPix() {
        pixEmAndamento = true;
    }

    @Override
    public void liberarLancamentoPix() {
        pixEmAndamento = false;
    }

    /**
     * Clears the singleton, the sale and both flags before disposing, so the next getInstancia
     * call builds a new dialog whose flags start open.
     */
    @Override
        public void fechar() {
            formulario = null;
            vendaTroco = null;
            vendaFechamento = null;
            pixEmAndamento = false;
            podeFechar = true;
            dispose();
        }

        @Override
        public void limparPagamentoSmart_TEF() {
            vendaFechamento.setSmart_tef_identificador(null);
            vendaFechamento.setSmart_tef_json_envio(null);
            vendaFechamento.setPagamento_smart_tef_criado(false);
            vendaFechamento.setPagamento_smart_tef(false);
        }

        @Override
        public void normalizarLancamento() {
            txtTipoPagamento.grabFocus();
            txtValorPago.selectAll();
        }

    /**
     * Records one payment. It locks closing and both inputs, adjusts the items by the difference
     * from the total, enforces the customer credit limit, collects an authorization code and a
     * reference when the type asks for them, computes the change, and hands the payment to the
     * sale. Inputs and flags are restored at the end whether or not recording failed.
     */
    private synchronized void lancarPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento) {
        log.info("Lançamento de pagamento iniciado com valor: {}, tipo: {}", valorPago, tipoPagamento.getNome());
        this.podeFechar = false;
        this.txtValorPago.setEnabled(false);
        this.txtTipoPagamento.setEnabled(false);
        // The surcharge below runs only when the typed value exceeds the sale total, and the
        // discount only when it is below it. Example: with a total of 100,00 and a value of
        // 110,00, the 10,00 excess becomes a surcharge when the type enables it.
        if (valorPago.compareTo(this.vendaFechamento.getValorTotal()) > 0) {
            log.info("Valor pago é maior que o valor total da venda.");

            if (tipoPagamento.getAplicarAcrescimoValorSuperiorTotal()) {
                aplicarAcrescimosPorTipoPagamento(valorPago.subtract(this.vendaFechamento.getValorTotal()));
                log.info("Acréscimos aplicados ao valor pago.");
            }
        } else if (valorPago.compareTo(this.vendaFechamento.getValorTotal()) < 0) {
            // Example: with a total of 100,00 and 90,00 typed, a type flagged for it spreads a
            // 10,00 discount over the items.
            if (tipoPagamento.getAplicarDescontoValorInferiorTotal()) {
                aplicarDescontoPorTipoPagamento(this.vendaFechamento.getValorTotal().subtract(valorPago));
                log.info("Desconto aplicado ao valor pago.");
            }
        }
        // Paying with customer credit beyond the available credit zeroes the amount unless every
        // item is a bonus item. Example: with 80,00 of credit and 100,00 typed, the amount becomes
        // zero, and the steps below then leave it unrecorded.
        if (this.vendaFechamento.getCliente() != null) {
            log.info("Cliente identificado na venda: {}", this.vendaFechamento.getCliente().getNomeFantasia());
            if ((tipoPagamento.getUsarCreditoCliente()) && (valorPago.compareTo(this.vendaFechamento.getCliente().getValorCredito()) > 0) &&
                    (this.quantidadeItens != this.quantidadeItensBonificacao)) {
                MensagemUtil.mensagemGrande("Valor para pagamento é maior que o valor de crédito<br/>Só é possível pagar o valor de crédito do cliente!");
                log.warn("Tentativa de pagar mais do que o crédito disponível do cliente.");
                valorPago = ZERO;

                this.txtValorPago.grabFocus();
                this.txtValorPago.selectAll();
            }
        } else if (tipoPagamento.getUsarCreditoCliente()) {
                log.warn("Tentativa de usar crédito sem cliente associado. Valor pago foi zerado.");
                valorPago = ZERO;
            }
            // Built before the dialogs so the authorization dialog can write the code into it.
            VendaPagamento vp = new VendaPagamento();

            // The authorization dialog opens only for a sale in the FECHADA state. A blank code
            // only raises a warning here; fecharVenda later refuses to finish until the code is
            // filled in.
            if ((tipoPagamento.getSolicitarDadosCartao()) && (this.vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))) {
                log.info("Pagamento por cartão identificado. Solicitando código de autorização.");
                janela =  FormVendaPagamentoCodigoAutorizacao.getInstancia();
                FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vp);
                ChamarDialog.chamar(janela, Boolean.TRUE);

                if (!StringUtils.isNotBlank(vp.getCodigoAutorizacao())) {
                    MensagemUtil.mensagemGrande("Tipo de pagamento requer o código de autorização do cartão, deve-se ser informado para fechar venda");
                    log.warn("Pagamento com cartão não autorizado, falta de código de autorização.");
                }
            }

            vp.setVenda(this.vendaFechamento);
            vp.setValorTaxa(tipoPagamento.getValorTaxaPagamento());

            // A blank or cancelled answer stores a placeholder that carries the logged-in user's
            // name instead.
            if ((tipoPagamento.getInformar_referencia()) && (this.vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))) {
                String referencia = JOptionPane.showInputDialog("Informe a referência do pagamento");

                 if (StringUtils.isNotBlank(referencia)) {
                vp.setReferencia(referencia);
                log.info("Referência de pagamento informada: {}", referencia);
                } else {
                vp.setReferencia("S/ REF. -> USUÁRIO: " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                log.warn("Referência de pagamento não foi informada.");
                }
            }

                vp.setTipoPagamento(tipoPagamento);
            try {
                // Change is computed before recording, so a change-limit NegocioException lands in
                // the catch below and nothing is recorded.
                if (valorPago.compareTo(ZERO) > 0) {
                    log.info("Calculando troco para o valor pago: {}", valorPago);

                    calcularTroco(valorPago);
                }
                // A positive amount is recorded, and a zero amount only when every item is a bonus
                // item. verificaTef may save the sale before processaPagamento runs.
                if (valorPago.compareTo(ZERO) > 0) {
                vp.setTipoPagamento(tipoPagamento);
                  verificaTef(vp);
                  vendaFechamento.processaPagamento(this, valorPago, vp);
                  log.info("Pagamento processado com sucesso.");
               } else if (quantidadeItens == quantidadeItensBonificacao) {
                    vp.setTipoPagamento(tipoPagamento);
                    verificaTef(vp);
                    vendaFechamento.processaPagamento(this, valorPago, vp);
                    log.info("Pagamento por bonificação finalizado.");
                }
                // Reloads the table from the sale's list and refreshes the amounts.
                listarPagamentos();
            } catch (Exception e) {
                log.error("Erro ao finalizar lançamento do pagamento: ", e);
                NotifyManager.aviso(this, e.getMessage());
                showCard("cardLancamento");
                }
            // Runs after success or failure alike, and it also clears the PIX flag.
            this.podeFechar = true;
            this.pixEmAndamento = false;
        this.txtTipoPagamento.setEnabled(true);
        this.txtValorPago.setEnabled(true);
        this.txtValorPago.grabFocus();
        this.txtValorPago.selectAll();
            showCard("cardLancamento");
        log.info("Processo de lançamento de pagamento finalizado.");
    }

        /**
         * Prints the sale through MotorDeImpressaoVenda while the progress label shows the current
         * step. A failure is only notified and logged.
         */
        private synchronized void finalizaVenda() {
            try {
                log.info("Finalizando venda");
                txtMensagem.setText("Imprimindo comprovante...");
                MotorDeImpressaoVenda.finalizar(vendaFechamento);
                txtMensagem.setText("Finalizando venda...");
            } catch (Exception e) {
                txtMensagem.setText("Finalizando venda...");
                NotifyManager.aviso(getInstancia(), e.getMessage());
                log.error("Erro ao finalizar a venda : ", e);
            }
        }

        /**
         * Expects the sale to already have a customer.
         */
        public void setaDadosClienteVenda() {
            txtNomeCliente.setText("CLIENTE : " + vendaFechamento.getCliente().getRazaoSocial());
            txtNomeCliente.setVisible(true);
        }


        /**
         * Decides whether the closed sale gets a fiscal document. With both emission parameters
         * off, or a company that emits neither document type, the window simply closes. Otherwise
         * it transmits when document type 2 was chosen, when the sale asks for emission, or when
         * the hour limit has not passed. A daily value limit or the emit-every-sale parameter can
         * also send it straight to transmission; otherwise the operator decides in a confirmation
         * dialog.
         */
        @Override
        public void processarEmissaoDeDFe() {
            log.info("Processando emissão de DFe");
            if ((!PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) && (!PARAMETRO_SISTEMA.getHabilitadoEmissaoNFeInvoicy())) {
                showCard("cardPagamento");
                fecharJanelaDePagamentoTotal();
            } else if ((FormPrincipal.EMPRESA.isEmiteNFCe()) || (FormPrincipal.EMPRESA.isEmiteNFe())) {
                if (FormPrincipal.tipoDocumento == 2) {
                    transmitirNota();
                } else if (vendaFechamento.emitirDFePDV()) {
                    transmitirNota();
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getEmitirNotaFiscalPdvPorHorario()) {
                    // Whole hours are compared. With a limit of 18, a sale at 18:45 still
                    // transmits because 18 >= 18, while one at 19:05 only logs a warning.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getHoraLimiteEmissaoDeNotaFiscalPdv() >= LocalDateTime.now().getHour()) {
                        transmitirNota();
                    } else {
                        log.warn("##--->> Alerta de emissão de NFC-e<br/>Horário não habilitado para emissão de documento fiscal.");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                    // compareTo == 1 means the daily limit is strictly above the value emitted so
                    // far. At or below it, the operator decides in a confirmation dialog that
                    // receives this form to call back.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalValorDiarioEmissao().compareTo(CalculaNFeEmitidas.valor()) == 1) {
                        transmitirNota();
                    } else {
                        this.janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
                        FormConfirmaGeracaoNFeNFCe.getInstancia().informarTela(getInstancia());
                        ChamarDialog.chamar(janela, Boolean.TRUE);
                    }
                } else {
                    // Without the emit-every-sale parameter, the same confirmation dialog lets the
                    // operator decide.
                    if (FormPrincipal.PARAMETRO_SISTEMA.getGerarNFeTodasVendas()) {
                        transmitirNota();
                    } else {

                        this.janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
                        FormConfirmaGeracaoNFeNFCe.getInstancia().informarTela(getInstancia());
                        ChamarDialog.chamar(janela, Boolean.TRUE);
                    }
                }
            } else {
                showCard("cardPagamento");
                fecharJanelaDePagamentoTotal();
            }

        }

        /**
         * Ends the payment step. The sales table form is cleared and a new sale is opened, and the
         * sales screen drops its in-progress sale. The singleton reference is cleared before
         * dispose so the next sale builds a new dialog.
         */
        @Override
        public void fecharJanelaDePagamentoTotal() {
            FormVendaTabela.getInstancia().limparFormulario();
            FormVendaTabela.getInstancia().abreVenda();
            FormVendaTabela.ULTIMA_VENDA_CANCELADA = false;
            tela.limparVendaCaixaAndamento();
            janela = null;
            formulario = null;
            dispose();
        }

        /**
         * Runs the emission in a worker and refuses a second run while one is active. The finally
         * block closes the whole payment window whether or not emission succeeded, so a failure is
         * reported only through the notice.
         */
        @Override
        public void transmitirNota() {
            if (workerEmissaoDeNota != null && !workerEmissaoDeNota.isDone()) {
                NotifyManager.aviso(this, "Aguarde a emissão do documento fiscal");
                return;
            }
            workerEmissaoDeNota = new SwingWorker() {
                @Override
                protected Object doInBackground() {
                    try {
                        podeFechar = false;
                        txtMensagem.setText("Transmitindo documento fiscal..");
                        // se o tipo de documento não for escolhido, ele emite somente do tipo configurado
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()) {
                            // When the operator picks the type, 1 emits an NFC-e and 2 an NF-e,
                            // each one also gated by the company settings.
                            if (FormPrincipal.tipoDocumento == 1) {
                                if (FormPrincipal.EMPRESA.isEmiteNFCe()) {
                                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) {
                                        EmissorNFCe emissor = new EmissorNFCe(getInstancia(), vendaFechamento, nfeRepository, vendaRepository);
                                        emissor.emitir();
                                    }
                                }
                            } else if (FormPrincipal.tipoDocumento == 2) {
                                if (FormPrincipal.EMPRESA.isEmiteNFe()) {
                                    EmissorNFePDV emissor = new EmissorNFePDV(getInstancia(), vendaFechamento, nfeRepository, vendaRepository);
                                    emissor.emitir();
                                }
                            }
                            // The choice is reset to 0 so it does not carry over to the next sale.
                            FormPrincipal.tipoDocumento = 0;
                        } else {
                            // senão emite somente pela config do sistema
                            if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) {
                                if (FormPrincipal.EMPRESA.isEmiteNFCe()) {
                                    EmissorNFCe emissor = new EmissorNFCe(getInstancia(), vendaFechamento, nfeRepository, vendaRepository);
                                    emissor.emitir();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        NotifyManager.aviso(getInstancia(), "Problemas ao transmitir documento fiscal : " + ex.getMessage());
                        log.error("Erro ao processar emissão de DFe", ex);
                        return null;
                    }finally {
                        podeFechar = true;
                        txtMensagem.setText("Finalizando venda...");
                        fecharJanelaDePagamentoTotal();
                    }
                    return null;
                }
            };
            workerEmissaoDeNota.execute();
        }


        /**
         * Reloads the table from the sale's payment list, then refreshes the amounts and shows the
         * entry card. It needs vendaFechamento to be set.
         */
        public void listarPagamentos() {
            tableModel.setData(vendaFechamento.getVendaPagamentoList());
            processarValores();
            showCard("cardLancamento");
        }


        /**
         * Blocked for delivery quotes. Runs only when the total is strictly above zero, which is
         * what compareTo == 1 tests. The sale's discount value is zeroed first, so the helper
         * starts from zero with the typed percentage.
         */
        private void aplicarDesconto() {
            if (vendaFechamento.getModoDeliver() &&
                    vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
                MensagemUtil.mensagemGrande("Venda em orçamento/delivery<br/>Volte a venda para modelo normal aplica o desconto/acréscimos e depois lança como orçamento/delivery novamente.");
            } else {
                if (vendaFechamento.getValorTotal().compareTo(ZERO) == 1) {
                    vendaFechamento.setValorDesconto(ZERO);
                    VendaAplicaDescontoEmItensPDV.aplicarDesconto(vendaFechamento, CampoUtil.retornaBigDecimalFormatado(txtDescontoPorcentagem), tela, telaCliente);
                }
            }

        }

        /**
         * Same rules as aplicarDesconto: the surcharge value is zeroed first, and the percentage
         * is read through retornaValorCampo.
         */
        private void aplicarAcrescimos() {
            if (vendaFechamento.getModoDeliver() &&
                    vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
                MensagemUtil.mensagemGrande("Venda em orçamento/delivery<br/>Volte a venda para modelo normal aplica o desconto/acréscimos e depois lança como orçamento/delivery novamente.");
            } else {
                if (vendaFechamento.getValorTotal().compareTo(ZERO) == 1) {
                    vendaFechamento.setValorAcrescimento(ZERO);
                    VendaAplicaAcrescimoEmItensPDV.aplicarAcrescimo(vendaFechamento, new BigDecimal(retornaValorCampo(txtValorAcrescimoPorcentagem)), tela, telaCliente);
                }
            }
        }

        /**
         * When the customer has a default payment type, a payment of that type is recorded with
         * the current amount, and then the field is cleared and refocused.
         */
        public void verificarClienteFormaPagamentoVendedorPadrao() {
            if (vendaFechamento.getVendaComCliente()) {
                if (vendaFechamento.getCliente().getUsarTipoPagamentoPadrao()) {
                    if (vendaFechamento.getCliente().getTipoPagamentoPadrao() != null) {
                        TipoPagamento tipoPagamento = vendaFechamento.getCliente().getTipoPagamentoPadrao();
                        this.adcionaTipoPagamento(tipoPagamento);
                        txtValorPago.setText("0,00");
                        txtValorPago.grabFocus();
                    }
                }
            }
        }


        /**
         * Needs a selected row and a confirmation. A payment that came from a partial payment
         * cannot be removed. Once the removal is confirmed, focus returns to the amount field
         * whichever branch ran.
         */
        private void removerPagamento() {
            if (tbRegistros.getSelectedRow() >= 0 && MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?") == 0) {
                VendaPagamento vendaPagamento = tableModel.getValue(tbRegistros.getSelectedRow());
                if (!vendaPagamento.getOriginadoDePagamentoParcial()) {
                    confirmarRemocaoPagamento(vendaPagamento);
                } else {
                    MensagemUtil.mensagemGrande("<font color=\"red\">Não é permitido remover pagamentos parciais realizados</font>");
                }
                focoCampoValorPago();
            }
        }

        /**
         * Static, which works only because txtValorPago is declared static.
         */
        private static void focoCampoValorPago() {
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }

        /**
         * Same rules as the row-based version, applied to a payment passed in by the caller.
         */
        public void removerPagamento(VendaPagamento vendaPagamento) {
            if (MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?") == 0) {
                if (!vendaPagamento.getOriginadoDePagamentoParcial()) {
                    confirmarRemocaoPagamento(vendaPagamento);
                } else {
                    MensagemUtil.mensagemGrande("<font color=\"red\">Não é permitido remover pagamentos parciais realizados</font>");
                }
                focoCampoValorPago();
            }
        }

        /**
         * Runs in a worker behind the progress dialog, and a TEF payment is cancelled on the pin
         * pad first. If any payment in the table charges its fee on the sale total, all payments
         * are dropped and the fee total leaves the sale total, as the message tells the operator.
         * Otherwise only this payment is removed, and its positive fee comes off the fee total.
         */
        private void confirmarRemocaoPagamento(VendaPagamento vendaPagamento) {
            SwingWorker worker = new SwingWorker() {
                @Override
                protected Object doInBackground() {
                    FormRotina rotina = FormRotina.getInstancia();
                    try {
                        rotina.setarFrase("Cancelando transação...");
                        if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
                            CancelamentoChamarPindPad.cancelaPDV(vendaPagamento, rotina);
                        }
                        // The count covers every row, the one being removed included.
                        if (tableModel.getData().stream().filter(p -> p.getTipoPagamento().getCobrarTaxaDiretoNoTotalDaVenda() ||
                                p.getTipoPagamento().getCobrarTaxaNoTotalDaVenda()).count() > 0) {
                            rotina.fechar();
                            MensagemUtil.mensagemGrande("Existe pagamentos com taxas, assim deve ser removidos todos e lançar novamente");
                            vendaFechamento.setVendaPagamentoList(new ArrayList<>());
                            // Example: a total of 103,00 with 3,00 of fees goes back to 100,00,
                            // and the fee total becomes zero.
                            vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                            vendaFechamento.setValorTotalTaxaPagamento(ZERO);
                        } else {
                            vendaFechamento.removerPagamento(vendaPagamento);
                            if (vendaPagamento.getValorTaxa().compareTo(ZERO) == 1) {
                                vendaFechamento.setValorTotalTaxaPagamento(vendaFechamento.getValorTotalTaxaPagamento().subtract(vendaPagamento.getValorTaxa()));
                            }
                        }
                        // The table and the amounts are refreshed from the sale before the
                        // progress dialog closes.
                        listarPagamentos();
                        processarValores();
                        rotina.fechar();
                    } catch (Exception e) {
                        rotina.fechar();
                        log.error("Erro ao remover pagamento", e);
                        MensagemUtil.mensagemGrande(e.getMessage());
                    }
                    return null;
                }
            };
            worker.execute();
        }

        /**
         * Puts what is left to pay into the amount field, clamped at zero. The total label shows
         * the total plus surcharge, minus discount, minus earlier partial payments. Example:
         * 100,00 + 5,00 − 10,00 − 20,00 shows 75,00, and an overpayment that leaves −3,00 shows
         * 0,00 in the field.
         */
        public void processarValores() {
            // HALF_DOWN turns 10.005 into 10.00, unlike the HALF_UP used when a type is selected.
            BigDecimal valorPg = vendaFechamento.retornarTotalParaPagamento().setScale(2, RoundingMode.HALF_DOWN);
            if (valorPg.compareTo(ZERO) < 0) {
                valorPg = ZERO;
            }
            txtValorPago.setText(valorPg.toString().replace(".", ","));
            final BigDecimal valorCompra = vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial());
            txtTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(valorCompra));
        }

        /**
         * Fills the field with the amount a credit payment may cover: the totalized sale times the
         * rate of the type's payment form, minus what is already paid, truncated to cents and
         * capped at the customer's credit. Example: 200,00 × 1 − 50,00 = 150,00, and with 120,00
         * of credit the field shows 120,00. Without a customer, the field is zeroed and the list
         * goes back to its first type.
         */
        private void setarValorPagamentoComCreditoCliente(TipoPagamento tipoPagamento) {
            if (vendaFechamento.getCliente() != null) {
                BigDecimal valorPagamentoCreditoCliente = vendaFechamento.totalVendaTotalizada().multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.DOWN);
                if (valorPagamentoCreditoCliente.compareTo(vendaFechamento.getCliente().getValorCredito()) <= 0) {
                    txtValorPago.setText(String.valueOf(valorPagamentoCreditoCliente.setScale(2, RoundingMode.DOWN)).replace(".", ","));
                } else {
                    txtValorPago.setText(String.valueOf(vendaFechamento.getCliente().getValorCredito().setScale(2, RoundingMode.DOWN)).replace(".", ","));
                }
            } else {
                MensagemUtil.mensagemGrande("Tipo de pagamento usado para abater crédito do cliente,<br/>Mas a venda em operação não possui cliente.");
                txtValorPago.setText("0,00");
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
                txtTipoPagamento.setSelectedIndex(0);
            }
        }

        /**
         * Shows the customer's credit, and a positive credit also pops a notice on the sales
         * screen. With no sale nothing happens, and with no customer the label is cleared.
         */
        public void processarCreditoCliente() {
            if (vendaFechamento != null) {
                if (vendaFechamento.getCliente() != null) {
                    BigDecimal valorCredito = vendaFechamento.getCliente().getValorCredito();
                    String credito = CampoUtil.converteBigDecimal2StringMoedaReal(valorCredito);
                    if (CalculosUtils.isPositivo(valorCredito)) {
                        NotifyManager.sucesso((Window) tela, "Crédito Cliente : " + vendaFechamento.getCliente().getNomeFantasia() + "<br/>Valor do crédito " + credito);
                    }
                    txtCreditoCliente.setText("Crédito Cliente : " + credito);
                } else {
                    txtCreditoCliente.setText(null);
                }
            }
        }


        /**
         * Item discounts and surcharges are removed first, so the discount driven by the payment
         * type is applied to items without earlier adjustments.
         */
        private void aplicarDescontoPorTipoPagamento(BigDecimal valor) {
            vendaFechamento.removerDescontoItens();
            vendaFechamento.removerAcrescimoItens();
            VendaAplicaDescontoPorTipoDePagamentoPDV.aplicarDesconto(vendaFechamento, valor);
        }

        /**
         * Clears the item adjustments, then passes the current total and the excess through
         * porcentagemValorTotal and spreads that result over the items.
         */
        private void aplicarAcrescimosPorTipoPagamento(BigDecimal valor) {
            CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
            vendaFechamento.removerDescontoItens();
            vendaFechamento.removerAcrescimoItens();
            BigDecimal valorAcrescimos = calculaPorcentagem.porcentagemValorTotal(vendaFechamento.getValorTotal(), valor);
            VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV.aplicarAcrescimo(vendaFechamento, valorAcrescimos);
        }

        /**
         * Must run before pegaPagamentoSelecionado and lancarPagamento compare these counts. Until
         * then both are 0 and count as equal.
         */
        public void verificarItensBonificacao() {
            quantidadeItensBonificacao = vendaFechamento.getVendaProdutoList().stream().filter(vp -> vp.getBonificacao()).count();
            quantidadeItens = vendaFechamento.getVendaProdutoList().size();
        }

        /**
         * Opens the installment view for the selected payment when its type has more than one
         * installment.
         */
        private void exibirParcelamento() {
            VendaPagamento vendaPagamento = tableModel.getValue(tbRegistros.getSelectedRow());
            if (vendaPagamento != null) {
                if (vendaPagamento.getTipoPagamento().getParcelas() > 1) {
                    this.janela = FormVendaDivisaoFormaPagamento.getInstancia();
                    FormVendaDivisaoFormaPagamento.getInstancia().setarDados(vendaPagamento);
                    ChamarDialog.chamar(janela, Boolean.TRUE);
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();
                } else {
                    MensagemUtil.mensagemGrande("Forma de pagamento não está classificada para dividir/parcelar");
                }
            }
        }

        /**
         * With no payment recorded, any fee already in the total is taken back out and the fee
         * total is zeroed before the selected type's fee is checked, so a fee from a type picked
         * earlier does not stay in the total. Example: a total of 105,00 with 5,00 of fee returns
         * to 100,00. With payments recorded, only the values are refreshed.
         */
        private void verificarPagamentoSelecionado() {
            if (vendaFechamento != null) {
                TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
                if (tipoPagamento != null) {
                    if (tableModel.getData().isEmpty() && vendaFechamento.getVendaPagamentoList().isEmpty()) {
                        vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                        vendaFechamento.setValorTotalTaxaPagamento(ZERO);
                    } else {
                        processarValores();
                    }
                    VendaVerificarTaxaPagamento.verificar(vendaFechamento, tipoPagamento);
                }
            }
        }

    /**
     * Shared path for recording a payment or closing the sale. A null type means nothing to add,
     * and the sale closes when the payments, truncated to cents, reach the totalized sale.
     * Example: 100,009 paid against 100,004 compares as 100,00 to 100,00 and closes. A given type
     * is recorded in a worker, refused while the previous worker is still running.
     */
    private void processarPagamentoDaVenda(final TipoPagamento tipoPagamento) {
        if (workerProcessaPagamento != null && !workerProcessaPagamento.isDone()) {
            NotifyManager.aviso(this, "Aguarde o processamento do pagamento");
            return;
        }
        if (tipoPagamento == null) {
            if (vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0) {
                fecharVenda();
            } else {
                return;
            }
        } else {
            workerProcessaPagamento = new SwingWorker() {
                @Override
                protected Void doInBackground() {
                    try {
                        if (FormPrincipal.EMPRESA.isTef_padrao_sitef()) {
                            // With the company's standard TEF, a type that calls smart_tef, or a
                            // sale already holding a smart_tef payment, cannot be mixed with
                            // payments entered here. It goes through only when every row came from
                            // a partial payment, and an empty table also passes because allMatch
                            // is true on no rows.
                            if (tipoPagamento.isChamar_smart_tef() || vendaFechamento.isPagamento_smart_tef_criado()) {
                                boolean semPagamentosAvulso = tableModel.getData().stream().allMatch(VendaPagamento::getOriginadoDePagamentoParcial);
                                if (semPagamentosAvulso) {
                                    adcionaTipoPagamento(tipoPagamento);
                                    processarValores();
                                } else {
                                    MensagemUtil.mensagemGrande("Tipo de pagamento não pode ser lançado com outros pagamentos, remova todos!");
                                }
                            } else {
                                adcionaTipoPagamento(tipoPagamento);
                                processarValores();
                            }
                        } else {
                            adcionaTipoPagamento(tipoPagamento);
                            processarValores();
                        }

                    } catch (Exception e) {
                        log.error("Erro ao processar pagamento da venda", e);
                        NotifyManager.aviso(getInstancia(), e.getMessage());
                    } finally {
                        showCard("cardLancamento");
                    }
                    return null;
                }
            };
            workerProcessaPagamento.execute();
        }
        }

        /**
         * False only when the sale has no customer and some payment generates a boleto.
         */
        private boolean verificarPagamentoBoleto() {
            if (vendaFechamento.getCliente() == null) {
                return tableModel.getData().stream().filter(pg -> pg.getTipoPagamento().getGerarBoleto()).count() > 0 ? false : true;
            }
            return true;
        }

        /**
         * True when no payment that asks for card data is missing its authorization code.
         */
        private boolean verificarPagamentosCodigoAutorizacao() {
            return tableModel.getData().stream().filter(pag -> pag.getTipoPagamento().getSolicitarDadosCartao()
                    && !StringUtils.isNotBlank(pag.getCodigoAutorizacao())).count() == 0 ? true : false;
        }

        /**
         * Reopens the authorization dialog for the selected card payment so a missing code can be
         * filled in.
         */
        private void alterarCodigoAutorizacao() {
            if (vendaFechamento != null) {
                VendaPagamento vendaPagamento = tableModel.getValue(tbRegistros.getSelectedRow());
                if (vendaPagamento != null) {
                    if (vendaPagamento.getTipoPagamento().getSolicitarDadosCartao()) {
                        this.janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
                        FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vendaPagamento);
                        ChamarDialog.chamar(janela, Boolean.TRUE);
                    } else {
                        MensagemUtil.mensagemGrande("Tipo de pagamento não solicita informações do cartão");
                    }
                }
            }
        }

        /**
         * Called on Enter in the amount field and through the Pagamento interface. Items are
         * totalized first, and without a type it tries to close the sale. A sale with the
         * card-promotion field set refuses a first payment that is neither credit nor debit,
         * notifying and throwing NegocioException; otherwise the value checks in
         * processarPagamento apply.
         */
        @Override
    public void processarValorPagamento()
    {
        vendaFechamento.totalizaItens();
        final TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
        if (tipoPagamento == null) {
            processarPagamentoDaVenda(tipoPagamento);
            return;
        }
            boolean isCartaoCreditoOuDebito = (Funcoes.CREDITO.equals(tipoPagamento.getCodigoFuncaoTef())) || (Funcoes.DEBITO.equals(tipoPagamento.getCodigoFuncaoTef()));
            // The check applies only while the table is empty, so later payments may use other
            // types.
            if (StringUtils.isNotBlank(vendaFechamento.getScanntech_promocao_bin_cartao_promocao())) {
                if ((tableModel.isEmpty()) && (!isCartaoCreditoOuDebito)) {
                    NotifyManager.aviso(getInstancia(), "Foi selecionado promoção scanntech por pagamento. Mas o pagamento não é cartão de crédito ou débito!");
                    throw new NegocioException("Foi selecionado promoção scanntech por pagamento.\nMas o pagamento não é cartão de crédito ou débito!");
                }
            }
        processarPagamento(tipoPagamento);

    }

        /**
         * Skips the type lookup from the amount field and the value checks, and records the given
         * type directly.
         */
        public void processarValorPagamentoPassando(final TipoPagamento tipoPagamento)
        {
            vendaFechamento.totalizaItens();
            processarPagamentoDaVenda(tipoPagamento);
        }

        /**
         * Drops every payment and its fees, resets the change and reloads the types. The final
         * listarPagamentos rewrites the amount and total through processarValores, replacing the
         * text set just above.
         */
        @Override
        public void removerPagamentos() {
            vendaFechamento.setVendaPagamentoList(new ArrayList<>());
            vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
            vendaFechamento.setValorTotalTaxaPagamento(ZERO);
            txtValorPago.setText(vendaFechamento.retornarTotalParaPagamento().setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
            txtTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
            // Recomputes the change for a zero payment, which updates both change labels.
            calcularTroco(ZERO);
            pesquisarTiposPagamento();
            listarPagamentos();
        }

        /**
         * Opens the discount dialog with the sale and both screens. It is blocked for delivery
         * quotes and skipped when the total is not above zero.
         */
        public void processarDesconto() {
            if (vendaFechamento.getModoDeliver() &&
                    vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
                MensagemUtil.mensagemGrande("Venda em orçamento/delivery<br/>Volte a venda para modelo normal aplica o desconto/acréscimos e depois lança como orçamento/delivery novamente.");
            } else {
                if (vendaFechamento.getValorTotal().compareTo(ZERO) == 1) {
                    JDialog formularioDesconto = FormDescontoPagamentoVendaPDV.getInstancia();
                    FormDescontoPagamentoVendaPDV.getInstancia().informarTela(vendaFechamento, tela, telaCliente);
                    ChamarDialog.chamar(formularioDesconto, Boolean.TRUE);
                }
            }
        }

        /**
         * Works only for a closed sale with a selected TEF payment, and prints the first copy and
         * then the second.
         */
        private void reimprimirTef() {
            if ((vendaFechamento != null) && (vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))) {
                VendaPagamento vendaPagamento = tableModel.getValue(tbRegistros.getSelectedRow());
                if (vendaPagamento != null) {
                    if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
                        TefComprovante dto = new TefComprovante();
                        dto.setTitulo("TEF IMPRESSAO 1-VIA");
                        dto.setConteudo(vendaPagamento.tefPrimeiraVia());
                        TefImprimirComprovante.imprimir(dto);
                        TefComprovante dto2 = new TefComprovante();
                        dto2.setTitulo("TEF IMPRESSAO 2-VIA");
                        dto2.setConteudo(vendaPagamento.tefSegundaVia());
                        TefImprimirComprovante.imprimir(dto2);
                        txtValorPago.grabFocus();
                        txtValorPago.selectAll();
                    } else {
                        MensagemUtil.mensagemGrande("Pagamento não é do tipo TEF");
                    }
                }
            }

        }

        /**
         * Must be called before the closing paths run, because sairDaTela, calcularTroco,
         * finalizarVenda and fecharJanelaDePagamentoTotal all use tela.
         */
        public void informarTela(TelaDeVendas tela, TelaComPesquisaCliente telaCliente) {
            this.tela = tela;
            this.telaCliente = telaCliente;
        }

        /**
         * For a real sale whose payment type is TEF, with TEF enabled in the company settings, a
         * sale without an id is marked EM_PAGAMENTO and saved before the payment is processed. An
         * already saved sale is left as it is.
         */
        private void verificaTef(VendaPagamento vp) {
            if (!vendaFechamento.isOrcamento()) {
                if (((vp.getTipoPagamento().getTipoTef()) || (vp.getTipoPagamento().getVendaAtivarTef())) && (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef())) {
                    if (vendaFechamento.getId() == null) {
                        this.vendaFechamento.setEstadoVenda(EEstadoVendaEnun.EM_PAGAMENTO);
                        this.vendaRepository.salvar(this.vendaFechamento);
                    }
                }
            }
        }

    /**
     * The name must match a card added in initComponents; CardLayout ignores an unknown name and
     * keeps the current card showing.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) panelPrincipal.getLayout();
        cl.show(panelPrincipal, card);
    }



    // Variables declaration - do not modify
    private SJButtonFlat btConfirmar;
    private JButton btFechar2;
    private BotaoLink btPagamentoAntecipado1;
    private BotaoLink btRemoverPagamento;
    private BotaoLink btRetornar;
    private JPanel centro;
    private JLabel jLabel132;
    private JLabel jLabel133;
    private JLabel jLabel134;
    private JLabel jLabel135;
    private JLabel jLabel136;
    private JLabel jLabel137;
    private JLabel jLabel138;
    private JLabel jLabel139;
    private JPanel jPanel1;
    private JPopupMenu jPopupMenu1;
    private JPopupMenu.Separator jSeparator6;
    /**
     * Static components are shared by every instance and can be reached through the class from
     * other code; focoCampoValorPago, being static, relies on this.
     */
    public static JLabel lbMensagem;
    private JMenuItem menuExibirParcelamento;
    private JMenuItem menuFecharOrcamento;
    private JMenuItem menuItemReimprimirTEF;
    private JPopupMenu menuJanela;
    private JMenuItem menuPagamento;
    private EPanelShadow panelPagamento;
    private JPanel panelPagando;
    private JPanel panelPrincipal;
    private EPanelShadow panelQuantidadeLancada1;
    private EPanelShadow panelQuantidadeLancada10;
    private EPanelShadow panelQuantidadeLancada11;
    private EPanelShadow panelQuantidadeLancada2;
    private EPanelShadow panelQuantidadeLancada3;
    private EPanelShadow panelQuantidadeLancada4;
    private EPanelShadow panelQuantidadeLancada5;
    private EPanelShadow panelQuantidadeLancada6;
    private EPanelShadow panelQuantidadeLancada7;
    private EPanelShadow panelQuantidadeLancada8;
    private EPanelShadow panelQuantidadeLancada9;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo1;
    public static JLabel txtAcrescicoDinheiro;
    public static JLabel txtCreditoCliente;
    public static JFormattedTextField txtDescontoPorcentagem;
    public static JLabel txtDescontoValor;
    private JLabel txtMensagem;
    public static JLabel txtNomeCliente;
    public static JComboBox txtTipoPagamento;
    public JLabel txtTituloBruto;
    private JLabel txtTituloTroco;
    private JLabel txtTituloTroco1;
    public static JLabel txtTotal;
    public static JLabel txtTroco;
    public static JLabel txtTrocoTelaFinalizacao;
    public static JFormattedTextField txtValorAcrescimoPorcentagem;
    public static JFormattedTextField txtValorPago;
    public static JLabel txtValorVendaBruta;
    // End of variables declaration

}
