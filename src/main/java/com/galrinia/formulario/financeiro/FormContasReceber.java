/*
 * Shows accounts receivable in a Swing dialog and drives the operations on them. Each search (by
 * client name, chosen client, due month and state, or state alone) runs in a SwingWorker that
 * queries ContaReceberRepository and fills the shared tableModel and the total label through
 * finalizarPesquisa. Rows ticked in column 0 feed full receipt, partial receipt, TEF and
 * cancellation, which hand the work to confirmation dialogs and helper classes. The single
 * selected row feeds the popup-menu actions and the details card. One static instance is handed
 * out by getInstancia and cleared by fechar, and the static discount and change fields carry
 * values into receberSelecionadas.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.integracao.sitef.FormReceberValorAvulsoTEF;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.helpers.financeiro.caixa.QuantidadeDeCaixasAbertos;
import com.galrinia.helpers.financeiro.conta.receber.BaixarContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.CancelarContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.CancelarRecebimentoDeContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberImprimirDetalhe;
import com.galrinia.helpers.financeiro.conta.receber.DesfazerCancelamentoDeContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.RecebimentoDireto;
import com.galrinia.helpers.financeiro.conta.receber.SomaContasReceber;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.VendaReimpressaoPDV;
import com.galrinia.interfaces.TelaBaixaContaReceber;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.OperacaoTroco;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.CaixaContaReceberRepository;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.componente.SelecaoCollum;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.stream.Collectors;
import java.math.RoundingMode;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.LoggerFactory;

/**
 * Implements TelaComPesquisaCliente and TelaBaixaContaReceber, and passes itself to other dialogs:
 * the client search gets it through passarTela, and the receipt confirmation dialog gets it
 * through informarTela together with the operation to confirm.
 */
public class FormContasReceber extends javax.swing.JDialog implements TelaComPesquisaCliente, TelaBaixaContaReceber {
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(FormContasReceber.class);
    /**
     * Latest search or filter worker. Every search method first cancels it if it is still running
     * and then replaces it, so isDone() and cancel() always refer to the most recent search.
     */
    private SwingWorker swingTrabalho;
    private Caixa caixaSelecionado;
    private TipoPagamento tipoSelecionado;
    private BigDecimal VALOR_PAGAMENTO = BigDecimal.ZERO;
    public String DATA_FILTRO;
    /**
     * Static, so one value is shared by every instance and keeps its value after fechar, which
     * drops only the instance reference. receberConta and receberSelecionadas both read it as the
     * discount.
     */
    public static BigDecimal descontoConta = BigDecimal.ZERO;
    /**
     * Change amount that receberSelecionadas adds to the paid value. Like descontoConta it is
     * static, so it keeps its last value across dialog instances.
     */
    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
    private ContaReceberFiltro filtro;
    /**
     * Client chosen through the client search. When it is set, the reload button and the
     * state-and-month search filter by it, and partial receipt refuses to run while it is null.
     * limparFiltros, F3 and the eraser button clear it.
     */
    public Cliente clienteFiltro;
    public Cidade cidadeFiltro;
    /** The name of cidadeFiltro, as the city search writes it. */
    public final JTextField txtNomeCidadeCliente = new JTextField();
    /**
     * Last child dialog opened through ChamarDialog. Only the reference is kept here, and fechar
     * sets it back to null.
     */
    private JDialog janela;
    /**
     * The shared instance returned by getInstancia. fechar sets it to null, so the next
     * getInstancia call constructs a new dialog with fresh filters.
     */
    private static FormContasReceber formContasReceber;
    /**
     * Assigned in the constructor after initComponents. Every database search, and the reload by
     * id before the date or value edit, goes through it.
     */
    private final ContaReceberRepository repository;
    /**
     * Resolves the property paths named in the table spec below against ContaReceber, including
     * nested paths such as tipoContaReceber.descricao and clienteContaReceber.telefone.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(ContaReceber.class);
    /**
     * Each comma-separated entry is property:header, and the entry order fixes the model column
     * index used throughout: 0 is the selection tick, 1 the state, 2 the id, 3 the client, and
     * both 8 and 21 show valorAtualizado. The <html> headers wrap onto two lines. There are 23
     * entries, but the constructor sets widths only for indices 0 to 21, so the last column,
     * valorRecebido, keeps the default width.
     */
    public final ObjectTableModel<ContaReceber> tableModel = new ObjectTableModel(resolver, "selecionado:Selecionar,estado:Estado Conta,id:Código,cliente:<html>Nome do Cliente<br/>devedor</html>,valor:<html>Valor sem<br/>juros</html>,taxaDeJuros:Taxa,juros:<html>Valor<br/>juros</html>,carencia:Carência,valorAtualizado:<html>Valor<br/>atualizado</html>,dataVencimento:<html>Data de<br/>vencimento</html>,enviada_para_pagamento:###,diasAtraso:<html>Dias de<br/>Atraso</html>,parcela:Parcela,dataCriacao:Dt. criação,venda:Cód. Venda,descricao:Descrição,referencia:Referência,tipoContaReceber.descricao:Tipo,clienteContaReceber.telefone:Celular,nomePagamento:Tipo de pagamento,dataRecebimento:Data do recebimento,valorAtualizado:<html>Valor<br/>atualizado</html>,valorRecebido:<html>Valor do<br/>recebimento</html>");
    private final List<ContaReceber> contasReceber = new ArrayList();
    private BotaoLink botaoLink4;
    private SJButtonFlat btBuscarCliente;
    private SJButtonFlat btBuscarItemPorCategoria;
    private SJButtonFlat btBuscarPorEstado;
    private SJButtonFlat btBuscarSomentePorEstado;
    private BotaoLink btCancelar;
    private BotaoLink btEnviadaParaPagamento;
    private BotaoLink btEnviarPagaPagamento;
    private BotaoLink btEnviarPeloWhatsApp;
    private javax.swing.JButton btFechar;
    private BotaoLink btImprimir;
    private BotaoLink btImprimir1;
    private BotaoLink btImprimir2;
    private BotaoLink btLimparCampos;
    private BotaoLink btLimparClienteSelecionado;
    private BotaoLink btNaoEnviadaParaPagamento;
    private BotaoLink btReceberIntegral;
    private BotaoLink btReceberParcial;
    private BotaoLink btRelatorioDeRecebidosPorData;
    private BotaoLink btReload;
    private BotaoLink btTef;
    private BotaoLink btVoltarPesquisa;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel104;
    private javax.swing.JLabel jLabel105;
    private javax.swing.JLabel jLabel106;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel114;
    private javax.swing.JLabel jLabel119;
    private javax.swing.JLabel jLabel121;
    private javax.swing.JLabel jLabel124;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel129;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator12;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private javax.swing.JPopupMenu.Separator jSeparator7;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    private javax.swing.JMenuItem menuAlterarValorDaConta;
    private javax.swing.JMenuItem menuDesfazerCancelamentoDaConta;
    private javax.swing.JMenuItem menuEstornarRecebimentoDaConta;
    private javax.swing.JMenuItem menuExcluirConta;
    private javax.swing.JMenuItem menuImprimirCobranca;
    private javax.swing.JMenuItem menuImprimirDetalhes;
    private javax.swing.JMenuItem menuItemAlterarClienteDaConta;
    private javax.swing.JMenuItem menuItemAlterarVencimento;
    private javax.swing.JMenuItem menuItemGerarNotaPromissoria;
    private javax.swing.JMenuItem menuItemImprimir;
    private javax.swing.JMenuItem menuItemReimprimirFaturas;
    private javax.swing.JMenuItem menuResetarNotificacao;
    private javax.swing.JPopupMenu menuTabela;
    private javax.swing.JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo188;
    private EPanelShadow panelCodigo189;
    private EPanelShadow panelCodigo190;
    private EPanelShadow panelCodigo191;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo194;
    private EPanelShadow panelCodigo197;
    private EPanelShadow panelCodigo202;
    private EPanelShadow panelCodigo204;
    private EPanelShadow panelCodigo207;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo212;
    private javax.swing.JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal1;
    private javax.swing.JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private PanelRound panelTopo;
    private javax.swing.JPanel panelTopoTabela;
    private javax.swing.JPanel panelTopoTabela1;
    private PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private JYearChooser txtAnoFiltro;
    private ETextField txtCliente;
    private ETextField txtCodigo;
    private ETextField txtDataCriacao;
    private ETextField txtDataPagamento;
    private ETextField txtDescricao;
    private ETextField txtDiasVencidas;
    private ETextField txtEstado;
    private JComboBox<EEstadoConta> txtEstadoConta;
    public ETextField txtFiltroCliente;
    private JMonthChooser txtFiltroMesDeVencimento;
    private ETextField txtJuros;
    private javax.swing.JLabel txtSelecionados;
    private javax.swing.JLabel txtTotalRegistros;
    private ETextField txtValor;
    private ETextField txtValorAtual;
    private ETextField txtVencimento;

    /**
     * initComponents must run first, because every later step configures components it creates.
     * The transparent background comes after initComponents has called setUndecorated(true):
     * Window.setBackground with an alpha below 255 throws IllegalComponentStateException on a
     * decorated window.
     */
    public FormContasReceber() {
        this.initComponents();
        this.setBackground(new Color(0, 0, 0, 0));
        this.repository = new ContaReceberRepository();
        PopMessage.build("Pesquisar somente por estado", 2, this.btBuscarSomentePorEstado, true);
        PopMessage.build("Pesquisar por estado e mês", 2, this.btBuscarPorEstado, true);
        PopMessage.build("Pesquisar cliente", 2, this.btBuscarCliente, true);
        PopMessage.build("Atualizar Pesquisa", 2, this.btReload, true);
        PopMessage.build("Limpar cliente pesquisado", 2, this.btLimparClienteSelecionado, true);
        PopMessage.build("Filtrar registros enviados para pagamento<br/>na lista exibida!", 4, this.btEnviadaParaPagamento, true);
        PopMessage.build("Enviar registros para pagamento<br/>gerando impressão dos registros!", 4, this.btEnviarPagaPagamento, true);
        PopMessage.build("Filtrar registros não enviados para pagamento<br/>na lista exibida!", 4, this.btNaoEnviadaParaPagamento, true);
        // The TEF button gets its hover tip only when the company configuration enables TEF for
        // sales. Otherwise the button is hidden, and chamarTef can't be reached from the list
        // footer.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
            PopMessage.build("Receber valor com TEF", 2, this.btTef, true);
        } else {
            this.btTef.setVisible(false);
        }

        // With auto-resize off, the preferred widths set below are kept as given, and the surplus
        // width scrolls horizontally inside scrollPane instead of squeezing every column into the
        // viewport.
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbRegistros.setRowHeight(35);
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        this.tbRegistros.setDefaultRenderer(Object.class, renderer);

        for(int i = 0; i < this.tbRegistros.getColumnCount(); ++i) {
            this.tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        // Column dragging is off, so view column positions stay equal to model indices. The width
        // calls, the editable flags and the checkbox renderer all address columns by number.
        this.tbRegistros.getTableHeader().setReorderingAllowed(false);
        // A new TableHeader is built each time a header cell is painted. Only the column whose
        // index equals what PegaColunaTabela.pegar returns for the header text Código is
        // left-aligned; the others keep the default alignment of TableHeader.
        this.tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "", 13);
                if (i1 == PegaColunaTabela.pegar(FormContasReceber.this.tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }

                return h;
            }
        });
        // Replaces the empty DefaultTableModel installed by initComponents. The column indices
        // used from here on exist only after this call, because the placeholder model has no
        // columns.
        this.tbRegistros.setModel(this.tableModel);
        // Column 1 (state) and, further down, column 0 (the tick) are the only columns made
        // editable. Ticking column 0 is how a row joins the set used by receipt, TEF and partial
        // receipt.
        this.tableModel.setColEditable(1, true);
        // Width indices follow the entry order of the tableModel spec. For example, index 3 is the
        // client name at 350 px and index 15 is the description at 250 px.
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(30);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(50);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(350);
        this.tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(80);
        this.tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(50);
        this.tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(50);
        this.tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(60);
        this.tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(60);
        this.tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(110);
        this.tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(30);
        this.tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(50);
        this.tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(50);
        this.tbRegistros.getColumnModel().getColumn(13).setPreferredWidth(80);
        this.tbRegistros.getColumnModel().getColumn(14).setPreferredWidth(80);
        this.tbRegistros.getColumnModel().getColumn(15).setPreferredWidth(250);
        this.tbRegistros.getColumnModel().getColumn(16).setPreferredWidth(60);
        this.tbRegistros.getColumnModel().getColumn(17).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(18).setPreferredWidth(120);
        this.tbRegistros.getColumnModel().getColumn(19).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(20).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(21).setPreferredWidth(100);
        // Single selection is enough because the popup-menu actions act only on getSelectedRow.
        // Operations on several accounts use the ticks in column 0 instead of the row selection.
        this.tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ScrollUIUtil.aplicarScrollBarUI(this.scrollPane);
        this.tableModel.setColEditable(0, true);
        // SelecaoCollum replaces the striped renderer for the tick column only. The remaining
        // columns keep the renderer installed for Object.class.
        this.tbRegistros.getColumnModel().getColumn(0).setCellRenderer(new SelecaoCollum());
        // Escape closes through fechar, the same path as the close buttons, so the static instance
        // is cleared as well.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                FormContasReceber.this.fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the shortcuts work whichever component inside
        // the dialog has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F5 is not bound.
        KeyStroke f3KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
        // F3 clears the filter objects and resets the state combo through limparFiltros. It also
        // empties the client text, which limparFiltros on its own leaves unchanged.
        Action f3Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                FormContasReceber.this.limparFiltros();
                FormContasReceber.this.clienteFiltro = null;
                FormContasReceber.this.txtFiltroCliente.setText((String)null);
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f3KeyStroke, "VK_F3");
        this.getRootPane().getActionMap().put("VK_F3", f3Action);
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                FormContasReceber.this.chamarFormPesquisaCliente();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "VK_F4");
        this.getRootPane().getActionMap().put("VK_F4", f4Action);
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 ticks every listed row like the Selecionar todas button, but without the success
        // notification.
        Action f6Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                FormContasReceber.this.selecionarTodosRegistrosPorAtalho();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        this.getRootPane().getActionMap().put("VK_F6", f6Action);
        KeyStroke f7KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, false);
        // F7 asks for confirmation and then follows the same route as the Receber button,
        // including the open-cash-register check.
        Action f7Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (MensagemUtil.mensagemConfirmacao("Confirma o recebimento de todas as contas selecionadas ?") == JOptionPane.YES_OPTION) {
                    FormContasReceber.this.receberDocumentosSelecionados();
                }

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f7KeyStroke, "VK_F7");
        this.getRootPane().getActionMap().put("VK_F7", f7Action);
        KeyStroke f8KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0, false);
        // F8 starts partial receipt without a confirmation prompt of its own. All checks run
        // inside processarRecebimentoParcial.
        Action f8Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                FormContasReceber.this.receberContasParcial();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f8KeyStroke, "VK_F8");
        this.getRootPane().getActionMap().put("VK_F8", f8Action);
        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        // F9 goes through the YES/NO prompt in confirmarCancelarContasSelecionadas before anything
        // is cancelled.
        Action f9Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                FormContasReceber.this.confirmarCancelarContasSelecionadas();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        this.getRootPane().getActionMap().put("VK_F9", f9Action);
        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        // F10 asks for confirmation and then reprints the sale of the selected row. The popup
        // entry Imprimir venda calls the same method without asking.
        Action f10Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (MensagemUtil.mensagemConfirmacao("Confirma a reimpressão das contas ?") == JOptionPane.YES_OPTION) {
                    FormContasReceber.this.reimprirCupomVenda();
                }

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        this.getRootPane().getActionMap().put("VK_F10", f10Action);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                FormContasReceber.this.imprimirContasListadas();
            }
        });
        // Requests focus for the client-name field, whose Enter key starts the name search.
        // popularEstados then fills the state combo and preselects PENDENTE.
        this.txtFiltroCliente.grabFocus();
        this.popularEstados();
    }

    /**
     * Creates the shared dialog lazily. Other methods of this class call it to get a parent for
     * notifications, so if the field is null, as it is after fechar, such a call constructs a new
     * dialog.
     */
    public static FormContasReceber getInstancia() {
        if (formContasReceber == null) {
            formContasReceber = new FormContasReceber();
        }

        return formContasReceber;
    }

    /**
     * Builds the whole component tree: a popup menu for the table, a rounded title bar, a
     * CardLayout centre that holds the list card (cardTabela) and the details card (cardDados),
     * and a footer. Every listener created here only forwards to one of the handler methods
     * further down.
     */
    private void initComponents() {
        this.menuTabela = new javax.swing.JPopupMenu();
        this.menuItemAlterarClienteDaConta = new javax.swing.JMenuItem();
        this.menuImprimirDetalhes = new javax.swing.JMenuItem();
        this.jSeparator8 = new javax.swing.JPopupMenu.Separator();
        this.menuImprimirCobranca = new javax.swing.JMenuItem();
        this.jSeparator12 = new javax.swing.JPopupMenu.Separator();
        this.menuEstornarRecebimentoDaConta = new javax.swing.JMenuItem();
        this.menuDesfazerCancelamentoDaConta = new javax.swing.JMenuItem();
        this.jSeparator6 = new javax.swing.JPopupMenu.Separator();
        this.menuAlterarValorDaConta = new javax.swing.JMenuItem();
        this.jSeparator2 = new javax.swing.JPopupMenu.Separator();
        this.menuItemAlterarVencimento = new javax.swing.JMenuItem();
        this.jSeparator1 = new javax.swing.JPopupMenu.Separator();
        this.menuItemImprimir = new javax.swing.JMenuItem();
        this.menuItemReimprimirFaturas = new javax.swing.JMenuItem();
        this.jSeparator4 = new javax.swing.JPopupMenu.Separator();
        this.menuItemGerarNotaPromissoria = new javax.swing.JMenuItem();
        this.jSeparator7 = new javax.swing.JPopupMenu.Separator();
        this.menuExcluirConta = new javax.swing.JMenuItem();
        this.menuResetarNotificacao = new javax.swing.JMenuItem();
        // The outer panel uses BorderLayout: title bar north, card area centre, footer south, as
        // added at the end of this method.
        this.panelPrincipal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        this.panelTopo = new PanelRound();
        this.jLabel49 = new javax.swing.JLabel();
        this.btFechar = new javax.swing.JButton();
        this.centro = new javax.swing.JPanel();
        this.panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        this.panelRodapeTabela = new javax.swing.JPanel();
        this.panelBotoesOperacores = new javax.swing.JPanel();
        this.btEnviarPagaPagamento = new BotaoLink();
        this.btImprimir = new BotaoLink();
        this.btEnviarPeloWhatsApp = new BotaoLink();
        this.btReceberIntegral = new BotaoLink();
        this.btReceberParcial = new BotaoLink();
        this.btCancelar = new BotaoLink();
        this.btRelatorioDeRecebidosPorData = new BotaoLink();
        this.btTef = new BotaoLink();
        this.jPanel9 = new javax.swing.JPanel();
        this.panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        this.panelCodigo208 = new EPanelShadow();
        this.jLabel125 = new javax.swing.JLabel();
        this.txtFiltroCliente = new ETextField();
        this.jPanel1 = new javax.swing.JPanel();
        this.btBuscarCliente = new SJButtonFlat();
        this.btReload = new BotaoLink();
        this.btEnviadaParaPagamento = new BotaoLink();
        this.btNaoEnviadaParaPagamento = new BotaoLink();
        this.btLimparClienteSelecionado = new BotaoLink();
        this.panelCodigo212 = new EPanelShadow();
        this.jLabel129 = new javax.swing.JLabel();
        this.btBuscarItemPorCategoria = new SJButtonFlat();
        this.jPanel11 = new javax.swing.JPanel();
        this.txtAnoFiltro = new JYearChooser();
        this.txtFiltroMesDeVencimento = new JMonthChooser();
        this.panelCodigo207 = new EPanelShadow();
        this.jLabel124 = new javax.swing.JLabel();
        this.btBuscarPorEstado = new SJButtonFlat();
        this.jPanel10 = new javax.swing.JPanel();
        this.txtEstadoConta = new JComboBox();
        this.btBuscarSomentePorEstado = new SJButtonFlat();
        this.jPanel6 = new javax.swing.JPanel();
        this.panelTopoTabela = new javax.swing.JPanel();
        this.btImprimir1 = new BotaoLink();
        this.btImprimir2 = new BotaoLink();
        this.jPanel2 = new javax.swing.JPanel();
        this.scrollPane = new javax.swing.JScrollPane();
        this.tbRegistros = new javax.swing.JTable();
        this.panelTopoTabela1 = new javax.swing.JPanel();
        this.txtTotalRegistros = new javax.swing.JLabel();
        this.txtSelecionados = new javax.swing.JLabel();
        this.panelDados = new javax.swing.JPanel();
        this.panelCodigo187 = new EPanelShadow();
        this.jLabel103 = new javax.swing.JLabel();
        this.txtCodigo = new ETextField();
        this.panelCodigo188 = new EPanelShadow();
        this.jLabel104 = new javax.swing.JLabel();
        this.txtDescricao = new ETextField();
        this.panelCodigo191 = new EPanelShadow();
        this.jLabel107 = new javax.swing.JLabel();
        this.txtCliente = new ETextField();
        this.panelCodigo193 = new EPanelShadow();
        this.jLabel110 = new javax.swing.JLabel();
        this.txtDiasVencidas = new ETextField();
        this.panelCodigo194 = new EPanelShadow();
        this.jLabel111 = new javax.swing.JLabel();
        this.txtValorAtual = new ETextField();
        this.panelCodigo202 = new EPanelShadow();
        this.jLabel119 = new javax.swing.JLabel();
        this.txtDataPagamento = new ETextField();
        this.panelCodigo189 = new EPanelShadow();
        this.jLabel105 = new javax.swing.JLabel();
        this.txtValor = new ETextField();
        this.btVoltarPesquisa = new BotaoLink();
        this.panelCodigo190 = new EPanelShadow();
        this.jLabel106 = new javax.swing.JLabel();
        this.txtVencimento = new ETextField();
        this.panelCodigo197 = new EPanelShadow();
        this.jLabel114 = new javax.swing.JLabel();
        this.txtJuros = new ETextField();
        this.panelCodigo204 = new EPanelShadow();
        this.jLabel121 = new javax.swing.JLabel();
        this.txtEstado = new ETextField();
        this.panelCodigo192 = new EPanelShadow();
        this.jLabel108 = new javax.swing.JLabel();
        this.txtDataCriacao = new ETextField();
        this.rodape = new PanelRound();
        this.btLimparCampos = new BotaoLink();
        this.botaoLink4 = new BotaoLink();
        this.menuItemAlterarClienteDaConta.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuItemAlterarClienteDaConta.setText("Alterar cliente da conta");
        this.menuItemAlterarClienteDaConta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuItemAlterarClienteDaContaActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuItemAlterarClienteDaConta);
        this.menuImprimirDetalhes.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuImprimirDetalhes.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png")));
        this.menuImprimirDetalhes.setText("Imprimir conta detalhada");
        this.menuImprimirDetalhes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuImprimirDetalhesActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuImprimirDetalhes);
        this.menuTabela.add(this.jSeparator8);
        this.menuImprimirCobranca.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuImprimirCobranca.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pedido.png")));
        this.menuImprimirCobranca.setText("Imprimir Cobranças");
        this.menuImprimirCobranca.setToolTipText("");
        this.menuImprimirCobranca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuImprimirCobrancaActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuImprimirCobranca);
        this.menuTabela.add(this.jSeparator12);
        this.menuEstornarRecebimentoDaConta.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuEstornarRecebimentoDaConta.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/servico.png")));
        this.menuEstornarRecebimentoDaConta.setText("Realizar estorno do recebimento da conta");
        this.menuEstornarRecebimentoDaConta.setToolTipText("");
        this.menuEstornarRecebimentoDaConta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuEstornarRecebimentoDaContaActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuEstornarRecebimentoDaConta);
        this.menuDesfazerCancelamentoDaConta.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuDesfazerCancelamentoDaConta.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/vincular.png")));
        this.menuDesfazerCancelamentoDaConta.setText("Remover cancelamento da conta");
        this.menuDesfazerCancelamentoDaConta.setToolTipText("");
        this.menuDesfazerCancelamentoDaConta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuDesfazerCancelamentoDaContaActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuDesfazerCancelamentoDaConta);
        this.menuTabela.add(this.jSeparator6);
        this.menuAlterarValorDaConta.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuAlterarValorDaConta.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png")));
        this.menuAlterarValorDaConta.setText("Alterar valor da conta");
        this.menuAlterarValorDaConta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuAlterarValorDaContaActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuAlterarValorDaConta);
        this.menuTabela.add(this.jSeparator2);
        this.menuItemAlterarVencimento.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuItemAlterarVencimento.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/processo.png")));
        this.menuItemAlterarVencimento.setText("Alterar vencimento da conta a receber");
        this.menuItemAlterarVencimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuItemAlterarVencimentoActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuItemAlterarVencimento);
        this.menuTabela.add(this.jSeparator1);
        this.menuItemImprimir.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuItemImprimir.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png")));
        this.menuItemImprimir.setText("Imprimir venda (BOBINA)");
        this.menuItemImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuItemImprimirActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuItemImprimir);
        this.menuItemReimprimirFaturas.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuItemReimprimirFaturas.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png")));
        this.menuItemReimprimirFaturas.setText("Reimpriir faturas(CARNÊ)");
        this.menuItemReimprimirFaturas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuItemReimprimirFaturasActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuItemReimprimirFaturas);
        this.menuTabela.add(this.jSeparator4);
        this.menuItemGerarNotaPromissoria.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuItemGerarNotaPromissoria.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png")));
        this.menuItemGerarNotaPromissoria.setText("Gerar Nota Promissória da Conta selecionada");
        this.menuItemGerarNotaPromissoria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuItemGerarNotaPromissoriaActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuItemGerarNotaPromissoria);
        this.menuTabela.add(this.jSeparator7);
        this.menuExcluirConta.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuExcluirConta.setIcon(new ImageIcon(this.getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/servico.png")));
        this.menuExcluirConta.setText("Excluir conta a receber");
        this.menuExcluirConta.setToolTipText("");
        this.menuExcluirConta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuExcluirContaActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuExcluirConta);
        this.menuResetarNotificacao.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.menuResetarNotificacao.setText("Resetar notificação pelo WhatsApp");
        this.menuResetarNotificacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.menuResetarNotificacaoActionPerformed(evt);
            }
        });
        this.menuTabela.add(this.menuResetarNotificacao);
        // Because the dialog is undecorated it has no system close button. It closes through
        // Escape, the top-right button or Fechar janela, and each of these calls fechar.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("CONTAS A RECEBER E RECEBIDAS");
        this.setMinimumSize(new Dimension(1001, 622));
        // Must stay before pack(), which makes the dialog displayable, because setUndecorated
        // throws once the dialog is displayable. It must also stay before the constructor's
        // transparent setBackground call.
        this.setUndecorated(true);
        this.panelPrincipal1.setBackground(new Color(204, 204, 204));
        this.panelPrincipal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        this.panelPrincipal1.setForeground(new Color(204, 204, 204));
        this.panelPrincipal1.setLayout(new BorderLayout());
        this.panelTopo.setBackground(new Color(255, 204, 0));
        this.panelTopo.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        this.panelTopo.setPreferredSize(new Dimension(60, 60));
        this.panelTopo.setRoundTopLeft(20);
        this.panelTopo.setRoundTopRight(20);
        this.panelTopo.setLayout(new BorderLayout());
        this.jLabel49.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabel49.setText("CONTAS A RECEBER / CREDIÁRIO");
        this.jLabel49.setFont(new Font("Segoe UI Semibold", 0, 24));
        this.panelTopo.add(this.jLabel49, "Center");
        this.btFechar.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
        this.btFechar.setBorder(null);
        this.btFechar.setBorderPainted(false);
        this.btFechar.setContentAreaFilled(false);
        this.btFechar.setFocusable(false);
        this.btFechar.setPreferredSize(new Dimension(50, 50));
        this.btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btFecharActionPerformed(evt);
            }
        });
        this.panelTopo.add(this.btFechar, "East");
        this.panelPrincipal1.add(this.panelTopo, "North");
        this.centro.setBackground(new Color(255, 255, 255));
        this.centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Cards are added below under the names cardTabela and cardDados, and showCard switches
        // between them using those exact strings. The first card added, the list, is the one shown
        // at start.
        this.centro.setLayout(new CardLayout());
        this.panelTabela.setBackground(new Color(237, 235, 235));
        this.panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelTabela.setForeground(new Color(237, 235, 235));
        this.panelTabela.setLayout(new BorderLayout());
        this.panelRodapeTabela.setLayout(new BorderLayout());
        this.panelBotoesOperacores.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.btEnviarPagaPagamento.setBackground(new Color(204, 204, 204));
        this.btEnviarPagaPagamento.setForeground(new Color(60, 64, 198));
        this.btEnviarPagaPagamento.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x16/icone_alvo.png")));
        this.btEnviarPagaPagamento.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btEnviarPagaPagamento.setPreferredSize(new Dimension(30, 20));
        this.btEnviarPagaPagamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btEnviarPagaPagamentoActionPerformed(evt);
            }
        });
        this.panelBotoesOperacores.add(this.btEnviarPagaPagamento);
        this.btImprimir.setBackground(new Color(204, 204, 204));
        this.btImprimir.setForeground(new Color(60, 64, 198));
        this.btImprimir.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x16/icons8_print_16px.png")));
        this.btImprimir.setText("Imprimir");
        this.btImprimir.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btImprimir.setPreferredSize(new Dimension(100, 20));
        this.btImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btImprimirActionPerformed(evt);
            }
        });
        this.panelBotoesOperacores.add(this.btImprimir);
        this.btEnviarPeloWhatsApp.setBackground(new Color(204, 204, 204));
        this.btEnviarPeloWhatsApp.setForeground(new Color(60, 64, 198));
        this.btEnviarPeloWhatsApp.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x16/icons8_whatsapp_20px.png")));
        this.btEnviarPeloWhatsApp.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btEnviarPeloWhatsApp.setPreferredSize(new Dimension(30, 20));
        this.btEnviarPeloWhatsApp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btEnviarPeloWhatsAppActionPerformed(evt);
            }
        });
        this.panelBotoesOperacores.add(this.btEnviarPeloWhatsApp);
        this.btReceberIntegral.setBackground(new Color(204, 204, 204));
        this.btReceberIntegral.setForeground(new Color(44, 58, 71));
        this.btReceberIntegral.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x16/color/icons8_initiate_money_transfer_16px.png")));
        this.btReceberIntegral.setText("Receber");
        this.btReceberIntegral.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btReceberIntegral.setPreferredSize(new Dimension(100, 20));
        this.btReceberIntegral.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btReceberIntegralActionPerformed(evt);
            }
        });
        this.panelBotoesOperacores.add(this.btReceberIntegral);
        this.btReceberParcial.setBackground(new Color(204, 204, 204));
        this.btReceberParcial.setForeground(new Color(44, 58, 71));
        this.btReceberParcial.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x16/color/icons8_tax_16px.png")));
        this.btReceberParcial.setText("Receber parcial");
        this.btReceberParcial.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btReceberParcial.setPreferredSize(new Dimension(100, 20));
        this.btReceberParcial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btReceberParcialActionPerformed(evt);
            }
        });
        this.panelBotoesOperacores.add(this.btReceberParcial);
        this.btCancelar.setBackground(new Color(204, 204, 204));
        this.btCancelar.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x16/icons8_cancel_subscription_16px.png")));
        this.btCancelar.setText("Cancelar");
        this.btCancelar.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btCancelar.setPreferredSize(new Dimension(100, 20));
        this.btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btCancelarActionPerformed(evt);
            }
        });
        this.panelBotoesOperacores.add(this.btCancelar);
        this.btRelatorioDeRecebidosPorData.setBackground(new Color(204, 204, 204));
        this.btRelatorioDeRecebidosPorData.setForeground(new Color(60, 64, 198));
        this.btRelatorioDeRecebidosPorData.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x16/icons8_Circle_Chart_16px_3.png")));
        this.btRelatorioDeRecebidosPorData.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btRelatorioDeRecebidosPorData.setPreferredSize(new Dimension(30, 20));
        this.btRelatorioDeRecebidosPorData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btRelatorioDeRecebidosPorDataActionPerformed(evt);
            }
        });
        this.panelBotoesOperacores.add(this.btRelatorioDeRecebidosPorData);
        this.btTef.setBackground(new Color(204, 204, 204));
        this.btTef.setForeground(new Color(60, 64, 198));
        this.btTef.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x16/pinpad.png")));
        this.btTef.setText("TEF");
        this.btTef.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btTef.setPreferredSize(new Dimension(100, 20));
        this.btTef.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btTefActionPerformed(evt);
            }
        });
        this.panelBotoesOperacores.add(this.btTef);
        this.panelRodapeTabela.add(this.panelBotoesOperacores, "Center");
        this.panelTabela.add(this.panelRodapeTabela, "South");
        this.jPanel9.setOpaque(false);
        this.jPanel9.setLayout(new BorderLayout());
        this.panelTabela2.setBackground(new Color(237, 235, 235));
        this.panelTabela2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.panelTabela2.setForeground(new Color(237, 235, 235));
        this.panelTabela2.setOpaque(true);
        this.panelTabela2.setPreferredSize(new Dimension(70, 70));
        this.panelCodigo208.setBackground(new Color(255, 255, 204));
        this.panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo208.setForeground(new Color(255, 255, 204));
        this.panelCodigo208.setPreferredSize(new Dimension(450, 65));
        this.panelCodigo208.setLayout(new BorderLayout());
        this.jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel125.setForeground(new Color(102, 102, 102));
        this.jLabel125.setText("Nome do cliente");
        // BorderLayout's "First" is PAGE_START, which in a left-to-right layout is the top edge,
        // the same place as "North" used elsewhere in this method.
        this.panelCodigo208.add(this.jLabel125, "First");
        this.txtFiltroCliente.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtFiltroCliente.setFont(new Font("Segoe UI Semibold", 0, 18));
        this.txtFiltroCliente.setOpaque(false);
        this.txtFiltroCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                FormContasReceber.this.txtFiltroClienteKeyPressed(evt);
            }
        });
        this.panelCodigo208.add(this.txtFiltroCliente, "Center");
        this.jPanel1.setOpaque(false);
        this.jPanel1.setLayout(new GridLayout(1, 0));
        this.btBuscarCliente.setBackground(new Color(43, 131, 201));
        this.btBuscarCliente.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.btBuscarCliente.setForeground(new Color(255, 255, 255));
        this.btBuscarCliente.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        this.btBuscarCliente.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btBuscarCliente.setPreferredSize(new Dimension(40, 24));
        this.btBuscarCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btBuscarClienteActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.btBuscarCliente);
        this.btReload.setBackground(new Color(204, 204, 204));
        this.btReload.setForeground(new Color(60, 64, 198));
        this.btReload.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x24/icons8_sync_24px.png")));
        this.btReload.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btReload.setMinimumSize(new Dimension(24, 24));
        this.btReload.setPreferredSize(new Dimension(24, 24));
        this.btReload.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btReloadActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.btReload);
        this.btEnviadaParaPagamento.setBackground(new Color(204, 204, 204));
        this.btEnviadaParaPagamento.setForeground(new Color(60, 64, 198));
        this.btEnviadaParaPagamento.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x16/icone_alvo.png")));
        this.btEnviadaParaPagamento.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btEnviadaParaPagamento.setMinimumSize(new Dimension(24, 24));
        this.btEnviadaParaPagamento.setPreferredSize(new Dimension(30, 20));
        this.btEnviadaParaPagamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btEnviadaParaPagamentoActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.btEnviadaParaPagamento);
        this.btNaoEnviadaParaPagamento.setBackground(new Color(204, 204, 204));
        this.btNaoEnviadaParaPagamento.setForeground(new Color(60, 64, 198));
        this.btNaoEnviadaParaPagamento.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x24/icone_ampulheta.png")));
        this.btNaoEnviadaParaPagamento.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btNaoEnviadaParaPagamento.setMinimumSize(new Dimension(24, 24));
        this.btNaoEnviadaParaPagamento.setPreferredSize(new Dimension(30, 20));
        this.btNaoEnviadaParaPagamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btNaoEnviadaParaPagamentoActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.btNaoEnviadaParaPagamento);
        this.btLimparClienteSelecionado.setBackground(new Color(204, 204, 204));
        this.btLimparClienteSelecionado.setForeground(new Color(245, 59, 87));
        this.btLimparClienteSelecionado.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png")));
        this.btLimparClienteSelecionado.setFont(new Font("Segoe UI Semibold", 0, 16));
        this.btLimparClienteSelecionado.setMinimumSize(new Dimension(24, 24));
        this.btLimparClienteSelecionado.setPreferredSize(new Dimension(24, 24));
        this.btLimparClienteSelecionado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btLimparClienteSelecionadoActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.btLimparClienteSelecionado);
        this.panelCodigo208.add(this.jPanel1, "East");
        this.panelTabela2.add(this.panelCodigo208);
        this.panelCodigo212.setBackground(new Color(255, 255, 204));
        this.panelCodigo212.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo212.setForeground(new Color(255, 255, 204));
        this.panelCodigo212.setPreferredSize(new Dimension(250, 65));
        this.panelCodigo212.setLayout(new BorderLayout());
        this.jLabel129.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel129.setForeground(new Color(102, 102, 102));
        this.jLabel129.setText("Mês e ano de filtro");
        this.panelCodigo212.add(this.jLabel129, "First");
        this.btBuscarItemPorCategoria.setBackground(new Color(43, 131, 201));
        this.btBuscarItemPorCategoria.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.btBuscarItemPorCategoria.setForeground(new Color(255, 255, 255));
        this.btBuscarItemPorCategoria.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        this.btBuscarItemPorCategoria.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btBuscarItemPorCategoria.setPreferredSize(new Dimension(40, 24));
        this.btBuscarItemPorCategoria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btBuscarItemPorCategoriaActionPerformed(evt);
            }
        });
        // The search button of the month box runs the search by state plus due month and year,
        // reading the state from the combo in the next box.
        this.panelCodigo212.add(this.btBuscarItemPorCategoria, "East");
        this.jPanel11.setLayout(new BorderLayout());
        this.txtAnoFiltro.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.txtAnoFiltro.setPreferredSize(new Dimension(87, 87));
        this.jPanel11.add(this.txtAnoFiltro, "East");
        this.txtFiltroMesDeVencimento.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.txtFiltroMesDeVencimento.setFont(new Font("Segoe UI Semibold", 1, 12));
        this.jPanel11.add(this.txtFiltroMesDeVencimento, "Center");
        this.panelCodigo212.add(this.jPanel11, "Center");
        this.panelTabela2.add(this.panelCodigo212);
        this.panelCodigo207.setBackground(new Color(255, 255, 204));
        this.panelCodigo207.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo207.setForeground(new Color(255, 255, 204));
        this.panelCodigo207.setPreferredSize(new Dimension(220, 65));
        this.panelCodigo207.setLayout(new BorderLayout());
        this.jLabel124.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel124.setForeground(new Color(102, 102, 102));
        this.jLabel124.setText("Estado da conta");
        this.panelCodigo207.add(this.jLabel124, "First");
        this.btBuscarPorEstado.setBackground(new Color(43, 131, 201));
        this.btBuscarPorEstado.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.btBuscarPorEstado.setForeground(new Color(255, 255, 255));
        this.btBuscarPorEstado.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        this.btBuscarPorEstado.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btBuscarPorEstado.setPreferredSize(new Dimension(40, 24));
        this.btBuscarPorEstado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btBuscarPorEstadoActionPerformed(evt);
            }
        });
        this.panelCodigo207.add(this.btBuscarPorEstado, "East");
        this.jPanel10.setOpaque(false);
        this.jPanel10.setLayout(new BorderLayout());
        this.txtEstadoConta.setUI(new SJComboboxUI());
        this.txtEstadoConta.setBackground(new Color(255, 255, 204));
        this.txtEstadoConta.setFont(new Font("Segoe UI Semibold", 1, 14));
        this.txtEstadoConta.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.txtEstadoConta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                FormContasReceber.this.txtEstadoContaKeyPressed(evt);
            }
        });
        this.jPanel10.add(this.txtEstadoConta, "Center");
        this.panelCodigo207.add(this.jPanel10, "Center");
        this.btBuscarSomentePorEstado.setBackground(new Color(153, 153, 153));
        this.btBuscarSomentePorEstado.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.btBuscarSomentePorEstado.setForeground(new Color(255, 255, 255));
        this.btBuscarSomentePorEstado.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x16/icons8_search_16px.png")));
        this.btBuscarSomentePorEstado.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btBuscarSomentePorEstado.setPreferredSize(new Dimension(40, 24));
        this.btBuscarSomentePorEstado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btBuscarSomentePorEstadoActionPerformed(evt);
            }
        });
        // Grey button on the left of the state box: searches by state alone and ignores the month
        // and year pickers.
        this.panelCodigo207.add(this.btBuscarSomentePorEstado, "West");
        this.panelTabela2.add(this.panelCodigo207);
        this.jPanel9.add(this.panelTabela2, "First");
        this.jPanel6.setOpaque(false);
        this.jPanel6.setLayout(new BorderLayout());
        this.panelTopoTabela.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.btImprimir1.setBackground(new Color(204, 204, 204));
        this.btImprimir1.setForeground(new Color(60, 64, 198));
        this.btImprimir1.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x24/icons8_content_24px.png")));
        this.btImprimir1.setText("Selecionar todas");
        this.btImprimir1.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btImprimir1.setPreferredSize(new Dimension(150, 20));
        this.btImprimir1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btImprimir1ActionPerformed(evt);
            }
        });
        this.panelTopoTabela.add(this.btImprimir1);
        this.btImprimir2.setBackground(new Color(204, 204, 204));
        this.btImprimir2.setForeground(new Color(60, 64, 198));
        this.btImprimir2.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x24/icons8_broom_24px_3.png")));
        this.btImprimir2.setText("Limpar seleção");
        this.btImprimir2.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btImprimir2.setPreferredSize(new Dimension(150, 20));
        this.btImprimir2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btImprimir2ActionPerformed(evt);
            }
        });
        this.panelTopoTabela.add(this.btImprimir2);
        this.jPanel2.setOpaque(false);
        this.jPanel2.setPreferredSize(new Dimension(610, 25));
        this.jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
        this.panelTopoTabela.add(this.jPanel2);
        this.jPanel6.add(this.panelTopoTabela, "North");
        this.scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Placeholder model with no columns. The constructor swaps in tableModel once
        // initComponents returns.
        this.tbRegistros.setModel(new DefaultTableModel(new Object[0][], new String[0]));
        // The popup opens on right click but doesn't itself select the row under the pointer, so
        // menu actions act on the row that was selected before.
        this.tbRegistros.setComponentPopupMenu(this.menuTabela);
        this.tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.tbRegistros.setOpaque(false);
        this.tbRegistros.setShowHorizontalLines(false);
        this.tbRegistros.setShowVerticalLines(false);
        // The ticked total is recomputed whenever the mouse moves over the table, which is how the
        // red label follows checkbox clicks.
        this.tbRegistros.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                FormContasReceber.this.tbRegistrosMouseMoved(evt);
            }
        });
        this.tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                FormContasReceber.this.tbRegistrosMouseClicked(evt);
            }
        });
        this.tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                FormContasReceber.this.tbRegistrosKeyPressed(evt);
            }
        });
        this.scrollPane.setViewportView(this.tbRegistros);
        this.jPanel6.add(this.scrollPane, "Center");
        this.panelTopoTabela1.setPreferredSize(new Dimension(25, 25));
        this.panelTopoTabela1.setLayout(new GridLayout(1, 0));
        this.txtTotalRegistros.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.txtTotalRegistros.setForeground(new Color(102, 102, 102));
        this.txtTotalRegistros.setHorizontalAlignment(SwingConstants.LEFT);
        this.txtTotalRegistros.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x16/icons8_money_bag_16px.png")));
        this.txtTotalRegistros.setText("Total 0,00");
        this.txtTotalRegistros.setPreferredSize(new Dimension(200, 10));
        this.panelTopoTabela1.add(this.txtTotalRegistros);
        this.txtSelecionados.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.txtSelecionados.setForeground(new Color(204, 0, 0));
        this.txtSelecionados.setHorizontalAlignment(SwingConstants.RIGHT);
        this.txtSelecionados.setIcon(new ImageIcon(this.getClass().getResource("/resources/imagens/pichon/x16/icons8_cash_16px.png")));
        this.txtSelecionados.setText("0,00");
        this.txtSelecionados.setPreferredSize(new Dimension(200, 10));
        this.panelTopoTabela1.add(this.txtSelecionados);
        this.jPanel6.add(this.panelTopoTabela1, "South");
        this.jPanel9.add(this.jPanel6, "Center");
        this.panelTabela.add(this.jPanel9, "Center");
        this.centro.add(this.panelTabela, "cardTabela");
        this.panelDados.setOpaque(false);
        // Fixed pixel positions. For example, the description box is 950 px wide starting at x=10,
        // which fits inside the 1001 px minimum width of the dialog.
        this.panelDados.setLayout(new AbsoluteLayout());
        this.panelCodigo187.setBackground(new Color(255, 255, 204));
        this.panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo187.setForeground(new Color(255, 255, 204));
        this.panelCodigo187.setLayout(new BorderLayout());
        this.jLabel103.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel103.setForeground(new Color(102, 102, 102));
        this.jLabel103.setText("Código");
        this.panelCodigo187.add(this.jLabel103, "North");
        this.txtCodigo.setEditable(false);
        this.txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtCodigo.setFont(new Font("Segoe UI Semibold", 1, 14));
        this.txtCodigo.setOpaque(false);
        this.panelCodigo187.add(this.txtCodigo, "Center");
        this.panelDados.add(this.panelCodigo187, new AbsoluteConstraints(10, 5, 120, 70));
        this.panelCodigo188.setBackground(new Color(255, 255, 204));
        this.panelCodigo188.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo188.setForeground(new Color(255, 255, 204));
        this.panelCodigo188.setLayout(new BorderLayout());
        this.jLabel104.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel104.setForeground(new Color(102, 102, 102));
        this.jLabel104.setText("Descrição");
        this.panelCodigo188.add(this.jLabel104, "North");
        this.txtDescricao.setEditable(false);
        this.txtDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtDescricao.setFont(new Font("Segoe UI Semibold", 1, 14));
        this.txtDescricao.setOpaque(false);
        this.panelCodigo188.add(this.txtDescricao, "Center");
        this.panelDados.add(this.panelCodigo188, new AbsoluteConstraints(10, 150, 950, 70));
        this.panelCodigo191.setBackground(new Color(255, 255, 204));
        this.panelCodigo191.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo191.setForeground(new Color(255, 255, 204));
        this.panelCodigo191.setLayout(new BorderLayout());
        this.jLabel107.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel107.setForeground(new Color(102, 102, 102));
        this.jLabel107.setText("Cliente / devedor");
        this.panelCodigo191.add(this.jLabel107, "North");
        this.txtCliente.setEditable(false);
        this.txtCliente.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtCliente.setFont(new Font("Segoe UI Semibold", 1, 14));
        this.txtCliente.setOpaque(false);
        this.panelCodigo191.add(this.txtCliente, "Center");
        this.panelDados.add(this.panelCodigo191, new AbsoluteConstraints(130, 5, 420, 70));
        this.panelCodigo193.setBackground(new Color(255, 255, 204));
        this.panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo193.setForeground(new Color(255, 255, 204));
        this.panelCodigo193.setLayout(new BorderLayout());
        this.jLabel110.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel110.setForeground(new Color(102, 102, 102));
        this.jLabel110.setText("Dias atraso");
        this.panelCodigo193.add(this.jLabel110, "First");
        this.txtDiasVencidas.setEditable(false);
        this.txtDiasVencidas.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtDiasVencidas.setFont(new Font("Segoe UI Semibold", 1, 18));
        this.txtDiasVencidas.setOpaque(false);
        this.panelCodigo193.add(this.txtDiasVencidas, "Center");
        this.panelDados.add(this.panelCodigo193, new AbsoluteConstraints(740, 5, 110, 70));
        this.panelCodigo194.setBackground(new Color(255, 255, 204));
        this.panelCodigo194.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo194.setForeground(new Color(255, 255, 204));
        this.panelCodigo194.setLayout(new BorderLayout());
        this.jLabel111.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel111.setForeground(new Color(102, 102, 102));
        this.jLabel111.setText("Valor atual");
        this.panelCodigo194.add(this.jLabel111, "First");
        this.txtValorAtual.setEditable(false);
        this.txtValorAtual.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtValorAtual.setFont(new Font("Segoe UI Semibold", 1, 14));
        this.txtValorAtual.setOpaque(false);
        this.panelCodigo194.add(this.txtValorAtual, "Center");
        this.panelDados.add(this.panelCodigo194, new AbsoluteConstraints(10, 75, 180, 70));
        this.panelCodigo202.setBackground(new Color(255, 255, 204));
        this.panelCodigo202.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo202.setForeground(new Color(255, 255, 204));
        this.panelCodigo202.setLayout(new BorderLayout());
        this.jLabel119.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel119.setForeground(new Color(102, 102, 102));
        this.jLabel119.setText("Data do pagamento");
        this.panelCodigo202.add(this.jLabel119, "North");
        this.txtDataPagamento.setEditable(false);
        this.txtDataPagamento.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtDataPagamento.setFont(new Font("Segoe UI Semibold", 1, 18));
        this.txtDataPagamento.setOpaque(false);
        this.panelCodigo202.add(this.txtDataPagamento, "Center");
        this.panelDados.add(this.panelCodigo202, new AbsoluteConstraints(190, 75, 160, 70));
        this.panelCodigo189.setBackground(new Color(255, 255, 204));
        this.panelCodigo189.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo189.setForeground(new Color(255, 255, 204));
        this.panelCodigo189.setLayout(new BorderLayout());
        this.jLabel105.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel105.setForeground(new Color(102, 102, 102));
        this.jLabel105.setText("Valor");
        this.panelCodigo189.add(this.jLabel105, "North");
        this.txtValor.setEditable(false);
        this.txtValor.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtValor.setFont(new Font("Segoe UI Semibold", 1, 14));
        this.txtValor.setOpaque(false);
        this.panelCodigo189.add(this.txtValor, "Center");
        this.panelDados.add(this.panelCodigo189, new AbsoluteConstraints(550, 5, 190, 70));
        this.btVoltarPesquisa.setBackground(new Color(204, 204, 204));
        this.btVoltarPesquisa.setForeground(new Color(43, 131, 201));
        this.btVoltarPesquisa.setIcon(new ImageIcon(this.getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png")));
        this.btVoltarPesquisa.setText("Voltar para lista");
        this.btVoltarPesquisa.setFont(new Font("Segoe UI Semibold", 0, 16));
        this.btVoltarPesquisa.setPreferredSize(new Dimension(120, 30));
        this.btVoltarPesquisa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btVoltarPesquisaActionPerformed(evt);
            }
        });
        this.panelDados.add(this.btVoltarPesquisa, new AbsoluteConstraints(20, 270, 180, 30));
        this.panelCodigo190.setBackground(new Color(255, 255, 204));
        this.panelCodigo190.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo190.setForeground(new Color(255, 255, 204));
        this.panelCodigo190.setLayout(new BorderLayout());
        this.jLabel106.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel106.setForeground(new Color(102, 102, 102));
        this.jLabel106.setText("Vencimento");
        this.panelCodigo190.add(this.jLabel106, "North");
        this.txtVencimento.setEditable(false);
        this.txtVencimento.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtVencimento.setFont(new Font("Segoe UI Semibold", 1, 18));
        this.txtVencimento.setOpaque(false);
        this.panelCodigo190.add(this.txtVencimento, "Center");
        this.panelDados.add(this.panelCodigo190, new AbsoluteConstraints(350, 75, 200, 70));
        this.panelCodigo197.setBackground(new Color(255, 255, 204));
        this.panelCodigo197.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo197.setForeground(new Color(255, 255, 204));
        this.panelCodigo197.setLayout(new BorderLayout());
        this.jLabel114.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel114.setForeground(new Color(102, 102, 102));
        this.jLabel114.setText("Juros");
        this.panelCodigo197.add(this.jLabel114, "First");
        this.txtJuros.setEditable(false);
        this.txtJuros.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtJuros.setFont(new Font("Segoe UI Semibold", 1, 14));
        this.txtJuros.setOpaque(false);
        this.panelCodigo197.add(this.txtJuros, "Center");
        this.panelDados.add(this.panelCodigo197, new AbsoluteConstraints(850, 5, 110, 70));
        // The state box is drawn in red with white text, unlike the pale yellow boxes around it.
        this.panelCodigo204.setBackground(new Color(255, 71, 87));
        this.panelCodigo204.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo204.setForeground(new Color(255, 71, 87));
        this.panelCodigo204.setLayout(new BorderLayout());
        this.jLabel121.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel121.setForeground(new Color(255, 255, 255));
        this.jLabel121.setText("Estado da conta");
        this.panelCodigo204.add(this.jLabel121, "First");
        this.txtEstado.setEditable(false);
        this.txtEstado.setBackground(new Color(255, 71, 87));
        this.txtEstado.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(255, 255, 255)));
        this.txtEstado.setForeground(new Color(255, 255, 255));
        this.txtEstado.setFont(new Font("Segoe UI Semibold", 1, 14));
        this.panelCodigo204.add(this.txtEstado, "Center");
        this.panelDados.add(this.panelCodigo204, new AbsoluteConstraints(740, 75, 220, 70));
        this.panelCodigo192.setBackground(new Color(255, 255, 204));
        this.panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.panelCodigo192.setForeground(new Color(255, 255, 204));
        this.panelCodigo192.setLayout(new BorderLayout());
        this.jLabel108.setFont(new Font("Segoe UI Semibold", 0, 14));
        this.jLabel108.setForeground(new Color(102, 102, 102));
        this.jLabel108.setText("Data de criação");
        this.panelCodigo192.add(this.jLabel108, "North");
        this.txtDataCriacao.setEditable(false);
        this.txtDataCriacao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.txtDataCriacao.setFont(new Font("Segoe UI Semibold", 1, 14));
        this.txtDataCriacao.setOpaque(false);
        this.panelCodigo192.add(this.txtDataCriacao, "Center");
        this.panelDados.add(this.panelCodigo192, new AbsoluteConstraints(550, 75, 190, 70));
        this.centro.add(this.panelDados, "cardDados");
        this.panelPrincipal1.add(this.centro, "Center");
        this.rodape.setBackground(new Color(255, 255, 255));
        this.rodape.setPreferredSize(new Dimension(40, 40));
        this.rodape.setRoundBottomLeft(20);
        this.rodape.setRoundBottomRight(30);
        this.rodape.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 5));
        this.btLimparCampos.setBackground(new Color(204, 204, 204));
        this.btLimparCampos.setForeground(new Color(30, 39, 46));
        this.btLimparCampos.setText("Limpar filtros");
        this.btLimparCampos.setFont(new Font("Segoe UI Semibold", 0, 12));
        this.btLimparCampos.setPreferredSize(new Dimension(120, 20));
        this.btLimparCampos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.btLimparCamposActionPerformed(evt);
            }
        });
        this.rodape.add(this.btLimparCampos);
        this.botaoLink4.setBackground(new Color(204, 204, 204));
        this.botaoLink4.setForeground(new Color(245, 59, 87));
        this.botaoLink4.setText("Fechar janela");
        this.botaoLink4.setFont(new Font("Segoe UI Semibold", 0, 16));
        this.botaoLink4.setPreferredSize(new Dimension(120, 30));
        this.botaoLink4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormContasReceber.this.botaoLink4ActionPerformed(evt);
            }
        });
        this.rodape.add(this.botaoLink4);
        this.panelPrincipal1.add(this.rodape, "South");
        this.getContentPane().add(this.panelPrincipal1, "Center");
        // pack sizes the dialog from preferred sizes, bounded by the minimum size set above. The
        // null argument centres it on the screen.
        this.pack();
        this.setLocationRelativeTo((java.awt.Component)null);
    }

    private void menuItemImprimirActionPerformed(ActionEvent evt) {
        this.reimprirCupomVenda();
    }

    private void menuItemAlterarVencimentoActionPerformed(ActionEvent evt) {
        this.alterarVencimentoDaConta();
    }

    private void menuItemReimprimirFaturasActionPerformed(ActionEvent evt) {
    }

    private void menuItemGerarNotaPromissoriaActionPerformed(ActionEvent evt) {
    }

    private void menuEstornarRecebimentoDaContaActionPerformed(ActionEvent evt) {
        this.estornarRecebimento();
    }

    private void menuAlterarValorDaContaActionPerformed(ActionEvent evt) {
        this.alterarValorDaConta();
    }

    private void menuDesfazerCancelamentoDaContaActionPerformed(ActionEvent evt) {
        this.desfazerCancelamentoDeConta();
    }

    private void menuExcluirContaActionPerformed(ActionEvent evt) {
        this.excluirConta();
    }

    private void menuImprimirDetalhesActionPerformed(ActionEvent evt) {
        this.imprimirContaDetalhada();
    }

    private void menuItemAlterarClienteDaContaActionPerformed(ActionEvent evt) {
        this.alterarClienteDaConta();
    }

    private void menuImprimirCobrancaActionPerformed(ActionEvent evt) {
    }

    private void btImprimirActionPerformed(ActionEvent evt) {
        this.relatorioContasListadas();
    }

    private void btReceberIntegralActionPerformed(ActionEvent evt) {
        // Only a YES answer starts the full receipt. F7 uses the same prompt text and the same
        // call.
        if (MensagemUtil.mensagemConfirmacao("Confirma o recebimento de todas as contas selecionadas ?") == JOptionPane.YES_OPTION) {
            this.receberDocumentosSelecionados();
        }

    }

    private void btReceberParcialActionPerformed(ActionEvent evt) {
        this.receberContasParcial();
    }

    private void btCancelarActionPerformed(ActionEvent evt) {
        this.confirmarCancelarContasSelecionadas();
    }

    private void txtFiltroClienteKeyPressed(KeyEvent evt) {
        // Enter runs the name search.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.setarRegistrosPorDescricao();
        }

    }

    private void btBuscarItemPorCategoriaActionPerformed(ActionEvent evt) {
        this.setarCobrancaPorMesAnoVencimento();
    }

    private void btBuscarPorEstadoActionPerformed(ActionEvent evt) {
        this.setarContasPorEstado();
    }

    private void txtEstadoContaKeyPressed(KeyEvent evt) {
    }

    private void tbRegistrosMouseClicked(MouseEvent evt) {
        // Only a double click with the left button opens the details card. Single clicks just
        // select the row or toggle the tick.
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            this.pegaContaSelecionada();
        }

    }

    private void btVoltarPesquisaActionPerformed(ActionEvent evt) {
        this.showCard("cardTabela");
    }

    private void btLimparCamposActionPerformed(ActionEvent evt) {
        this.limparFiltros();
    }

    private void botaoLink4ActionPerformed(ActionEvent evt) {
        this.fechar();
    }

    private void btBuscarClienteActionPerformed(ActionEvent evt) {
        this.chamarFormPesquisaCliente();
    }

    private void btImprimir1ActionPerformed(ActionEvent evt) {
        this.selecionarTodosRegistros();
    }

    private void tbRegistrosKeyPressed(KeyEvent evt) {
        // JTable binds Enter to moving the selection to the next row, but key listeners run before
        // key bindings. getSelectedRow therefore still returns the row the user was on.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.pegaContaSelecionada();
        }

    }

    private void tbRegistrosMouseMoved(MouseEvent evt) {
        this.setaTotalSelecionada();
    }

    private void btImprimir2ActionPerformed(ActionEvent evt) {
        this.limparSelecionao();
    }

    private void btRelatorioDeRecebidosPorDataActionPerformed(ActionEvent evt) {
    }

    private void btLimparClienteSelecionadoActionPerformed(ActionEvent evt) {
        // Clears the client filter and its text but leaves the listed rows as they are. A later
        // reload then runs the name search with an empty name.
        this.clienteFiltro = null;
        this.txtFiltroCliente.setText("");
    }

    private void menuResetarNotificacaoActionPerformed(ActionEvent evt) {
        this.resetarNotificacaoWhats();
    }

    private void btBuscarSomentePorEstadoActionPerformed(ActionEvent evt) {
        this.setarContasPorEstadoSemMes();
    }

    private void btTefActionPerformed(ActionEvent evt) {
        this.chamarTef();
    }

    private void btEnviarPagaPagamentoActionPerformed(ActionEvent evt) {
    }

    private void btEnviadaParaPagamentoActionPerformed(ActionEvent evt) {
        this.filtrarEnviadasParaPagamento();
    }

    private void btNaoEnviadaParaPagamentoActionPerformed(ActionEvent evt) {
        this.filtrarNaoEnviadasParaPagamento();
    }

    private void btEnviarPeloWhatsAppActionPerformed(ActionEvent evt) {
    }

    private void btReloadActionPerformed(ActionEvent evt) {
        // With a client chosen, reload repeats the client search. Otherwise it reruns the name
        // search with the current text of the field.
        if (this.clienteFiltro != null) {
            this.setarCliente(this.clienteFiltro);
        } else {
            this.setarRegistrosPorDescricao();
        }

    }

    private void btFecharActionPerformed(ActionEvent evt) {
        this.fechar();
    }

    /**
     * Fills the read-only details card from one account and switches to it. Money fields show "R$
     * " plus the value at two decimals, so 12.3 becomes R$ 12.30. Dates use the short localized
     * style of the default locale.
     */
    private void setaDadosConta(ContaReceber contaReceber) {
        Optional<Cliente> clienteConta = Optional.ofNullable(contaReceber.getCliente());
        // When the account has no client, the field is left untouched and still shows whatever it
        // held before.
        if (clienteConta.isPresent()) {
            this.txtCliente.setText(contaReceber.getCliente().getRazaoSocial());
        }

        this.txtCodigo.setText(String.valueOf(contaReceber.getId()));
        this.txtDiasVencidas.setText(String.valueOf(contaReceber.getDiasAtraso()));
        // RoundingMode.UP rounds away from zero: 3.141 shows as 3.15, and 3.140 as 3.14. The
        // value and current value fields below use the same rounding.
        this.txtJuros.setText(String.valueOf("R$ " + contaReceber.getValorJuros().setScale(2, RoundingMode.UP)));
        this.txtDataCriacao.setText(contaReceber.getDataCriacao().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));
        this.txtDescricao.setText(contaReceber.getDescricao());
        // Shows the enum's toString, which is the constant name unless EEstadoConta overrides it.
        this.txtEstado.setText(contaReceber.getEstado().toString());
        this.txtValor.setText("R$ " + contaReceber.getValor().setScale(2, RoundingMode.UP));
        this.txtValorAtual.setText("R$ " + contaReceber.getValorAtualizado().setScale(2, RoundingMode.UP));
        this.txtVencimento.setText(contaReceber.getDataVencimento().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));
        // An account not yet received has no receipt date, so the field is emptied instead of
        // formatting null.
        this.txtDataPagamento.setText(contaReceber.getDataRecebimento() != null ? contaReceber.getDataRecebimento().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)) : "");
        this.showCard("cardDados");
    }

    private void pegaContaSelecionada() {
        // The view row is used directly as the model index. That matches only because no row
        // sorter is installed on tbRegistros.
        int vwSelected = this.tbRegistros.getSelectedRow();
        ContaReceber contaReceber = this.tableModel.getValue(vwSelected);
        this.setaDadosConta(contaReceber);
    }

    public void receberDocumentosSelecionados() {
        // When the company setting requires receipts to be tied to a cash register, the receipt
        // runs only if at least one register is open on this machine (quantidadeLocal above zero).
        // With the setting off, it runs straight away. receberContasParcial applies the same gate
        // with its own message.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaReceberInformarCaixaRecebimentoDeConta()) {
            if (QuantidadeDeCaixasAbertos.quantidadeLocal() > 0L) {
                this.processarRecebimentoTotal();
            } else {
                MensagemUtil.mensagemGrande("Não existe caixa aberto para essa máquina, abra um caixa primeiro!");
            }
        } else {
            this.processarRecebimentoTotal();
        }

    }

    /**
     * Opens the receipt confirmation for the ticked pending or overdue rows, with their summed
     * current value. For example, rows of 100.00 and 50.50 give an operation value of 150.50. The
     * dialog gets this form as its screen and true as the third argument, where the partial path
     * passes false.
     */
    private void processarRecebimentoTotal() throws HeadlessException {
        List<ContaReceber> registrosSelecionados = this.registrosPendeteSelecionado();
        if (!registrosSelecionados.isEmpty()) {
            BigDecimal somaDaSelecao = registrosSelecionados.stream().map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add);
            OperacaoTroco operacaoTroco = new OperacaoTroco();
            operacaoTroco.setValorOperacao(somaDaSelecao);
            operacaoTroco.setContaReceber(this.contasReceber);
            operacaoTroco.setDescricao("RECEBIMENTO DE CONTAS");
            operacaoTroco.setContaReceber(registrosSelecionados);
            // The confirmation dialog is a shared instance. informarTela loads this operation into
            // it before ChamarDialog opens it.
            this.janela = FormContaReceberConfirmarRecebimento.getInstancia();
            FormContaReceberConfirmarRecebimento.getInstancia().informarTela(operacaoTroco, this, true);
            ChamarDialog.chamar(this.janela, true);
        } else {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas que estejam pendentes");
        }

    }

    private List<ContaReceber> registrosPendeteSelecionado() {
        // Keeps ticked rows in state PENDENTE or VENCIDA. A ticked QUITADA, QUITADA_PARCIAL or
        // CANCELADA row is dropped, so a mixed selection passes on only the open accounts.
        List<ContaReceber> registrosSelecionados = (List)this.tableModel.getData().stream().filter((c) -> {
            return c.isSelecionado() && (c.getEstado().equals(EEstadoConta.PENDENTE) || c.getEstado().equals(EEstadoConta.VENCIDA));
        }).collect(Collectors.toList());
        return registrosSelecionados;
    }

    private List<ContaReceber> reorganizarContasRecebidas(List<ContaReceber> listaReceber) {
        listaReceber = (List)listaReceber.stream().filter((c) -> {
            return c.isSelecionado() && !c.getEstado().equals(EEstadoConta.CANCELADA) && !c.getEstado().equals(EEstadoConta.QUITADA) && !c.getEstado().equals(EEstadoConta.QUITADA_PARCIAL);
        }).collect(Collectors.toList());
        return listaReceber;
    }

    BigDecimal total;

    { total = BigDecimal.ZERO; }

    private BigDecimal receberContaIntegralDoParcial(CaixaContaReceber registro, Caixa caixa, List<ContaReceber> listaReceber, BigDecimal valorPagamento) {
        List<ContaReceber> lista = new ArrayList();

        for (ContaReceber conta : listaReceber) {
            conta.calcularValorAtualizado();
            if (conta.getValorAtualizado().compareTo(valorPagamento) <= 0) {
                lista.add(conta);
                registro = RecebimentoDireto.registrar(registro, lista, BigDecimal.ZERO);
                valorPagamento = valorPagamento.subtract(conta.getValorAtualizado());
                this.total = this.total.add(conta.getValorAtualizado());
            }
        }

        CaixaContaReceberRepository repository = new CaixaContaReceberRepository();
        registro.setValor(lista.stream().map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add));
        repository.salvar(registro);
        return valorPagamento;
    }

    private boolean contasSelecionadasComPossuiCheque() {
        // Checks every ticked row regardless of state. A ticked row that is already settled but
        // has a cheque-linked payment type also blocks partial receipt.
        return this.tableModel.getData().stream().anyMatch((c) -> {
            return c.possuiChequeVinculadoTipoPagamento() && c.isSelecionado();
        });
    }

    private boolean contaVinculadaComCobranca() {
        // A billing identifier counts only when it contains non-whitespace text. null, "" and "  "
        // all leave the row unlinked.
        return this.tableModel.getData().stream().anyMatch((c) -> {
            return StringUtils.isNotBlank(c.getIdentificadorCobranca()) && c.isSelecionado();
        });
    }

    private void cancelarContasSelecionadas() {
        // Passes the full model list, ticked or not, to CancelarContaReceber.cancelar. It then
        // reruns the name search with the current field text, so the table is reloaded by name
        // even if the list came from a client or state search.
        CancelarContaReceber.cancelar(this.tableModel.getData());
        this.setarRegistrosPorDescricao();
    }

    private void reimprirCupomVenda() {
        // Reprints the sale (getVenda) of the single selected row. Any exception from the printing
        // code is logged and shown as a warning instead of reaching the event thread.
        int vwSelected = this.tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            try {
                ContaReceber contaReceber = this.tableModel.getValue(vwSelected);
                VendaReimpressaoPDV impressora = new VendaReimpressaoPDV();
                impressora.imprimir(contaReceber.getVenda());
            } catch (Exception e) {
                log.error("Erro ao reimprimir cupom de venda", e);
                NotifyManager.aviso(e.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Não existem contas selecionadas");
        }

    }

    /**
     * Adds getValorAtualizado over the given list and skips null entries. For example, 10.00, null
     * and 5.25 give 15.25, which CampoUtil.converteBigDecimal2StringMoedaReal formats after the
     * word Total.
     */
    private void somaValoresFiltradas(List<ContaReceber> contas) {
        BigDecimal totalGeral = contas.stream().filter((c) -> {
            return c != null;
        }).map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add);
        this.txtTotalRegistros.setText("Total " + CampoUtil.converteBigDecimal2StringMoedaReal(totalGeral));
    }

    /**
     * Sums the ticked rows through SomaContasReceber.somar whatever their state, unlike the
     * receipt paths, which keep only pending or overdue rows.
     */
    private BigDecimal somaTotalSelecionada() {
        List<ContaReceber> filtrados = (List)this.tableModel.getData().stream().filter((cr) -> {
            return cr.isSelecionado() == Boolean.TRUE;
        }).collect(Collectors.toList());
        return SomaContasReceber.somar(filtrados);
    }

    /**
     * Updates the red label only when the total is positive. A zero total leaves the label showing
     * the last positive value written.
     */
    private void setaTotalSelecionada() {
        BigDecimal totalSelecionada = this.somaTotalSelecionada();
        if (totalSelecionada.compareTo(BigDecimal.ZERO) > 0) {
            this.txtSelecionados.setText("Receber -> " + CampoUtil.converteBigDecimal2StringMoedaReal(totalSelecionada));
        }

    }

    /**
     * True only when a client object was chosen through the client search. Text typed in the name
     * field alone doesn't count.
     */
    private boolean clienteFiltroSetado() {
        Boolean retorno = Boolean.FALSE;
        if (this.clienteFiltro != null) {
            retorno = Boolean.TRUE;
        }

        return retorno;
    }

    /**
     * Resets the client and city filter objects and sets the state combo back to PENDENTE. It
     * neither clears the client text field nor reloads the table.
     */
    private void limparFiltros() {
        this.clienteFiltro = null;
        this.cidadeFiltro = null;
        this.popularEstados();
    }

    /**
     * Receives one account, using the static descontoConta as the discount whatever value it
     * currently holds.
     */
    public void receberConta(ContaReceber c) {
        ReceberContaReceber.receber(c, descontoConta);
    }

    private void chamarFormPesquisaCliente() {
        // passarTela hands this form to the shared client search dialog before ChamarDialog opens
        // it.
        this.janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(this.janela, true);
    }

    private void selecionarTodosRegistros() {
        // Ticks every row in place, then hands the same list back to setData so the table redraws.
        // The notification uses getInstancia as its parent.
        List<ContaReceber> contas = this.tableModel.getData();
        contas.stream().forEach((c) -> {
            c.setSelecionado(Boolean.TRUE);
        });
        this.tableModel.setData(contas);
        NotifyManager.sucesso(getInstancia(), "Registros selecionados..");
    }

    private void selecionarTodosRegistrosPorAtalho() {
        List<ContaReceber> contas = this.tableModel.getData();
        contas.stream().forEach((c) -> {
            c.setSelecionado(Boolean.TRUE);
        });
        this.tableModel.setData(contas);
    }

    private void receberContasParcial() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaReceberInformarCaixaRecebimentoDeConta()) {
            if (QuantidadeDeCaixasAbertos.quantidadeLocal() > 0L) {
                this.processarRecebimentoParcial();
            } else {
                MensagemUtil.mensagemGrande("Sistema configurado para lançar recebimento de contas no caixa<br/>Não existe caixa abertos, favor abrir um caixa para depois realizar recebimento de contas");
            }
        } else {
            this.processarRecebimentoParcial();
        }

    }

    private void processarRecebimentoParcial() throws HeadlessException {
        // Partial receipt needs a client chosen through the search, at least one ticked pending or
        // overdue row, no ticked row with a cheque-linked payment type and no ticked row linked to
        // a billing identifier. The first check that fails shows its message and stops. The dialog
        // then gets the summed current value and false as the third argument, where full receipt
        // passes true.
        if (!this.clienteFiltroSetado()) {
            MensagemUtil.mensagemGrande("Nao existe nenhum cliente selecionado.<br/>Para receber parcialmente deve filtrar os registros por cliente!");
        } else {
            List<ContaReceber> registrosSelecionados = this.registrosPendeteSelecionado();
            if (!registrosSelecionados.isEmpty()) {
                if (this.contasSelecionadasComPossuiCheque()) {
                    MensagemUtil.mensagemGrande("Existem contas que estão selecionadas e que possui cheques vinculados a elas.<br/>Favor receber de modo não parcial esses registros!");
                } else if (this.contaVinculadaComCobranca()) {
                    MensagemUtil.mensagemGrande("Registros selecionados está amarrado com cobrança, assim não pode ser recebido parcial.");
                } else {
                    BigDecimal somaDaSelecao = registrosSelecionados.stream().map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add);
                    OperacaoTroco operacaoTroco = new OperacaoTroco();
                    operacaoTroco.setValorOperacao(somaDaSelecao);
                    operacaoTroco.setContaReceber(this.contasReceber);
                    operacaoTroco.setDescricao("Recebimento parcial");
                    operacaoTroco.setContaReceber(registrosSelecionados);
                    this.janela = FormContaReceberConfirmarRecebimento.getInstancia();
                    FormContaReceberConfirmarRecebimento.getInstancia().informarTela(operacaoTroco, this, false);
                    ChamarDialog.chamar(this.janela, true);
                }
            } else {
                MensagemUtil.mensagemGrande("Nao existe nenhuma conta selecionada!");
            }

        }
    }

    private void confirmarCancelarContasSelecionadas() {
        // Only a YES answer cancels. A NO answer or a dismissed prompt leaves every row as it was.
        int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento das contas selecionadas ?");
        if (confirmacao == JOptionPane.YES_OPTION) {
            this.cancelarContasSelecionadas();
        }

    }

    private void alterarVencimentoDaConta() {
        // isRegistroSelecionado returns true when the selection is empty, so this body runs only
        // with a row selected. Any state other than CANCELADA and QUITADA, for example PENDENTE,
        // VENCIDA or QUITADA_PARCIAL, may have its due date changed.
        if (!this.isRegistroSelecionado()) {
            int vwSelected = this.tbRegistros.getSelectedRow();
            this.janela = FormAlteraDataContaReceber.getInstancia();
            ContaReceber contaAlterarDataVencimento = this.tableModel.getValue(vwSelected);
            if (!contaAlterarDataVencimento.getEstado().equals(EEstadoConta.CANCELADA) && !contaAlterarDataVencimento.getEstado().equals(EEstadoConta.QUITADA)) {
                // The account is reloaded by id before editing, so the date dialog works on the
                // stored record and not on the object held by the table.
                ContaReceber contaCompletada = this.repository.peloId(contaAlterarDataVencimento.getId());
                FormAlteraDataContaReceber.getInstancia().informarConta(contaCompletada);
                ChamarDialog.chamar(this.janela, true);
            } else {
                MensagemUtil.mensagemGrande("Conta não está pendente, só e possível alterar a data de conta pendente");
            }
        }

    }

    private void alterarValorDaConta() {
        // Uses the same selection and state gate as the due-date edit. The reloaded account and
        // its value, formatted by CampoUtil.converteBigDecimal2String, are written straight into
        // the shared value dialog's public fields, which must happen before ChamarDialog opens it.
        if (!this.isRegistroSelecionado()) {
            int vwSelected = this.tbRegistros.getSelectedRow();
            this.janela = FormAlteraValorContaReceber.getInstancia();
            ContaReceber contaAlterarDataVencimento = this.tableModel.getValue(vwSelected);
            if (!contaAlterarDataVencimento.getEstado().equals(EEstadoConta.CANCELADA) && !contaAlterarDataVencimento.getEstado().equals(EEstadoConta.QUITADA)) {
                ContaReceber contaCompletada = this.repository.peloId(contaAlterarDataVencimento.getId());
                FormAlteraValorContaReceber.getInstancia().contaReceber = contaCompletada;
                FormAlteraValorContaReceber.getInstancia().txtValor.setText(CampoUtil.converteBigDecimal2String(contaCompletada.getValor()));
                ChamarDialog.chamar(this.janela, true);
            } else {
                MensagemUtil.mensagemGrande("Conta não está pendente, só e possível alterar  o valor de conta pendente");
            }
        }

    }

    /**
     * Returns true when the selection is empty. Callers go on only when it returns false.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = this.tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Refills the combo with every EEstadoConta constant in declaration order and preselects
     * PENDENTE. removeAllItems runs first, so repeated calls, for example from limparFiltros,
     * don't duplicate entries.
     */
    private void popularEstados() {
        List<EEstadoConta> estados = Arrays.asList(EEstadoConta.values());
        this.txtEstadoConta.removeAllItems();
        estados.stream().forEach((estado) -> {
            this.txtEstadoConta.addItem(estado);
        });
        this.txtEstadoConta.setSelectedItem(EEstadoConta.PENDENTE);
    }

    private void imprimirContasListadas() {
    }

    /**
     * Only a QUITADA account can be reversed; QUITADA_PARCIAL is refused too. After
     * CancelarRecebimentoDeContaReceber.cancelar the table is repainted, not reloaded, so the row
     * shows whatever state that call left on this same object. With no row selected, nothing
     * happens and no message is shown.
     */
    private void estornarRecebimento() {
        int vwSelected = this.tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ContaReceber contaReceber = this.tableModel.getValue(vwSelected);
            if (contaReceber.getEstado().equals(EEstadoConta.QUITADA)) {
                if (MensagemUtil.confirmacao("Confirma estornar o recebimento da conta " + contaReceber.getId() + " ?")) {
                    CancelarRecebimentoDeContaReceber.cancelar(contaReceber);
                    this.tableModel.fireTableDataChanged();
                    MensagemUtil.mensagemGrande("Conta estornada com sucesso...");
                }
            } else {
                MensagemUtil.mensagemGrande("Conta selecionada não está quitada<br/>Só é possível realizar estorno de contas quitadas.");
            }
        }

    }

    /**
     * Only CANCELADA rows qualify. After a YES answer the object is set back to PENDENTE and its
     * receipt date is cleared before DesfazerCancelamentoDeContaReceber.processar receives it, so
     * processar sees the restored values.
     */
    private void desfazerCancelamentoDeConta() {
        int vwSelected = this.tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ContaReceber contaReceber = this.tableModel.getValue(vwSelected);
            if (contaReceber.getEstado().equals(EEstadoConta.CANCELADA)) {
                if (Optional.ofNullable(contaReceber).isPresent()) {
                    if (MensagemUtil.mensagemConfirmacao("Confirma a remoção de cancelamento da conta " + contaReceber.getId() + " ?") == JOptionPane.YES_OPTION) {
                        contaReceber.setEstado(EEstadoConta.PENDENTE);
                        contaReceber.setDataRecebimento(null);
                        DesfazerCancelamentoDeContaReceber.processar(contaReceber);
                        this.tableModel.fireTableDataChanged();
                        MensagemUtil.mensagemGrande("Conta removida o cancelamento com sucesso...");
                    }
                } else {
                    MensagemUtil.mensagemGrande("Conta não selecionada/nula");
                }
            } else {
                MensagemUtil.mensagemGrande("Conta selecionada não está cancelada<br/>Só é possível realizar estorno de contas canceladas.");
            }
        }

    }

    private void excluirConta() {
        // The row is removed from the model before controller.excluir runs with the id, and
        // fireTableDataChanged then redraws the shorter list.
        int vwSelected = this.tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ContaReceber contaReceber = this.tableModel.getValue(vwSelected);
            if (MensagemUtil.mensagemConfirmacao("Remover conta ID [" + contaReceber.getId() + "] ?") == JOptionPane.YES_OPTION) {
                ContaReceberController controller = new ContaReceberController();
                this.tableModel.remove(contaReceber);
                controller.excluir(contaReceber.getId());
                this.tableModel.fireTableDataChanged();
                MensagemUtil.mensagemGrande("Processo realizado com sucesso...");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }

    }

    private void imprimirContaDetalhada() {
        // Refuses only CANCELADA accounts. Any other state, including settled ones, can be
        // previewed through ContaReceberImprimirDetalhe.
        int vwSelected = this.tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ContaReceber contaReceber = this.tableModel.getValue(vwSelected);
            if (!contaReceber.getEstado().equals(EEstadoConta.CANCELADA)) {
                ContaReceberImprimirDetalhe.visualizar(contaReceber);
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro que não esteja cancelado");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }

    }

    private void alterarClienteDaConta() {
        // Unlike the date and value edits, the client dialog receives the table's own object and
        // not one reloaded by id. The console line is printed before the state check, for every
        // selected row.
        int vwSelected = this.tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            System.out.println("Processando alteração da conta...");
            ContaReceber contaReceber = this.tableModel.getValue(vwSelected);
            if (!contaReceber.getEstado().equals(EEstadoConta.CANCELADA) && !contaReceber.getEstado().equals(EEstadoConta.QUITADA)) {
                this.janela = FormAlteraClienteContaReceber.getInstancia();
                FormAlteraClienteContaReceber.getInstancia().contaReceber = contaReceber;
                ChamarDialog.chamar(this.janela, true);
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro que não esteja quitado/cancelado");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro");
        }

    }

    /**
     * Entry point for a chosen client. It shows the client's name in the filter field, stores it
     * as clienteFiltro and starts the search that runs findAllByClienteAndPendentes for it.
     */
    public void setarCliente(Cliente cliente) {
        this.txtFiltroCliente.setText(cliente.getRazaoSocial());
        this.clienteFiltro = cliente;
        this.setarCobrancaPorCliente();
    }

    /**
     * Focuses any component and, for a text field, selects its whole text so that typing replaces
     * it. Only showCard calls it, for txtValorAtual.
     */
    private void focoNoCampo(javax.swing.JComponent campo) {
        campo.grabFocus();
        if (campo instanceof JTextField) {
            javax.swing.JTextField campoSelecionar = (javax.swing.JTextField)campo;
            campoSelecionar.selectAll();
            campoSelecionar.setSelectionStart(0);
        }

    }

    private void showCard(String card) {
        // The cast holds because initComponents gives centro a CardLayout. Switching to the
        // details card also moves focus to the current value field.
        CardLayout cl = (CardLayout)this.centro.getLayout();
        cl.show(this.centro, card);
        if ("cardDados".equals(card)) {
            this.focoNoCampo(this.txtValorAtual);
        }

    }

    /**
     * Clears the static instance field before dispose, so the next getInstancia call builds a
     * fresh dialog with empty filters. Focus then returns to the main form. The static
     * descontoConta and VALOR_TROCO_RECEBIMENTO are not reset here.
     */
    private void fechar() {
        this.janela = null;
        formContasReceber = null;
        this.dispose();
        FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Unticks every row and redraws through setData. The red selected-total label is left as it
     * was.
     */
    private void limparSelecionao() {
        List<ContaReceber> contas = this.tableModel.getData();
        contas.stream().forEach((c) -> {
            c.setSelecionado(Boolean.FALSE);
        });
        this.tableModel.setData(contas);
        NotifyManager.sucesso(getInstancia(), "Removido a seleção..");
    }

    /**
     * Shared last step of every database search: it replaces the table content, puts focus back in
     * the name field and recomputes the grey total for the new list. It is called from inside the
     * workers' doInBackground.
     */
    private void finalizarPesquisa(List<ContaReceber> lista) {
        this.tableModel.clear();
        this.tableModel.setData(lista);
        this.txtFiltroCliente.grabFocus();
        this.somaValoresFiltradas(lista);
    }

    /**
     * Lists the accounts in the chosen state whose due month matches the month and year pickers,
     * and computes each current value before they are displayed.
     */
    private void setarCobrancaPorMesAnoVencimento() {
        // A search still running is cancelled with thread interruption before the field is pointed
        // at the new worker.
        if (this.swingTrabalho != null && !this.swingTrabalho.isDone()) {
            this.swingTrabalho.cancel(true);
        }

        // FormRotina is a shared progress window. Each worker shows it when it starts and closes
        // it on every exit path.
        FormRotina rotina = FormRotina.getInstancia();
        this.swingTrabalho = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    // JMonthChooser counts months from 0, hence the +1. March gives 2+1=3, which
                    // leftPad turns into "03", followed by "-" and the four-digit year from
                    // txtAnoFiltro.
                    List<ContaReceber> lista = FormContasReceber.this.repository.contasPorMesAnoEstado((EEstadoConta)FormContasReceber.this.txtEstadoConta.getSelectedItem(), StringUtils.leftPad(String.valueOf(FormContasReceber.this.txtFiltroMesDeVencimento.getMonth() + 1), 2, "0") + "-" + String.valueOf(FormContasReceber.this.txtAnoFiltro.getYear()));

                    // Current values are computed on the worker thread, before the rows reach the
                    // table.
                    for (ContaReceber conta : lista) {
                        conta.calcularValorAtualizado();
                    }

                    FormContasReceber.this.finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    FormContasReceber.log.error("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    // Any other failure closes the progress window, logs the error and shows its
                    // message as a warning. The table keeps its previous rows.
                    rotina.fechar();
                    FormContasReceber.log.error("Erro ao buscar contas a receber por mês e ano", e);
                    NotifyManager.aviso(FormContasReceber.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    // Runs on success and after either catch, so the progress window is closed
                    // whatever happened.
                    rotina.fechar();
                }

                return null;
            }

            // done() runs on the event thread once the worker has finished or was cancelled, so
            // the window is also closed when cancel(true) stopped the worker.
            protected void done() {
                rotina.fechar();
            }
        };
        this.swingTrabalho.execute();
    }

    /**
     * Loads the accounts of clienteFiltro through findAllByClienteAndPendentes, computes each
     * current value, and then returns the cursor to the name field.
     */
    private void setarCobrancaPorCliente() {
        if (this.swingTrabalho != null && !this.swingTrabalho.isDone()) {
            this.swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();
        this.swingTrabalho = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    List<ContaReceber> lista = FormContasReceber.this.repository.findAllByClienteAndPendentes(FormContasReceber.this.clienteFiltro);
                    lista.stream().forEach((conta) -> {
                        conta.calcularValorAtualizado();
                    });
                    FormContasReceber.this.finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    FormContasReceber.log.error("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    FormContasReceber.log.error("Erro ao buscar contas a receber por cliente", e);
                    NotifyManager.aviso(FormContasReceber.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    // Focus and select-all in the name field happen on every exit, so the user can
                    // type over the client name at once.
                    FormContasReceber.this.txtFiltroCliente.grabFocus();
                    FormContasReceber.this.txtFiltroCliente.selectAll();
                    rotina.fechar();
                }

                return null;
            }

            protected void done() {
                rotina.fechar();
            }
        };
        this.swingTrabalho.execute();
    }

    /**
     * Search by the combo state and the month and year pickers, narrowed to clienteFiltro when a
     * client is chosen. Both repository calls get the same state mapping and month string.
     */
    private void setarContasPorEstado() {
        if (this.swingTrabalho != null && !this.swingTrabalho.isDone()) {
            this.swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();
        this.swingTrabalho = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    EEstadoConta estado = (EEstadoConta)FormContasReceber.this.txtEstadoConta.getSelectedItem();
                    String anoMesFiltro = StringUtils.leftPad(String.valueOf(FormContasReceber.this.txtFiltroMesDeVencimento.getMonth() + 1), 2, "0") + "-" + String.valueOf(FormContasReceber.this.txtAnoFiltro.getYear());
                    // The assert is checked only when assertions are enabled with -ea. Otherwise a
                    // null selection fails at estado.equals with a NullPointerException, which the
                    // generic catch reports.
                    assert estado != null;

                    // contas vencidas são buscadas como pendentes e filtradas depois do cálculo do atraso
                    List<ContaReceber> lista = FormContasReceber.this.clienteFiltro != null ? FormContasReceber.this.repository.findAllByEstadoAndAnoMesVencimentoAndCliente(estado.equals(EEstadoConta.VENCIDA) ? EEstadoConta.PENDENTE : estado, anoMesFiltro, FormContasReceber.this.clienteFiltro) : FormContasReceber.this.repository.findAllByEstadoAndAnoMesVencimento(estado.equals(EEstadoConta.VENCIDA) ? EEstadoConta.PENDENTE : estado, anoMesFiltro);
                    // The VENCIDA filter compares getEstado after calcularValorAtualizado has run
                    // on each row, so only the rows whose state then reads VENCIDA stay. For
                    // example, 10 rows fetched as PENDENTE, of which 3 then report VENCIDA, leave
                    // 3 rows.
                    lista.forEach(ContaReceber::calcularValorAtualizado);
                    if (estado.equals(EEstadoConta.VENCIDA)) {
                        lista = (List)lista.stream().filter((c) -> {
                            return c.getEstado().equals(estado);
                        }).collect(Collectors.toList());
                    }

                    FormContasReceber.this.finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    FormContasReceber.log.error("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    FormContasReceber.log.error("Erro ao buscar contas a receber por estado", e);
                    NotifyManager.aviso(FormContasReceber.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                }

                return null;
            }

            protected void done() {
                rotina.fechar();
            }
        };
        this.swingTrabalho.execute();
    }

    /**
     * Search by state alone through findAllByEstado, across all due months. It uses the same
     * VENCIDA-to-PENDENTE mapping and the same later filtering as setarContasPorEstado.
     */
    private void setarContasPorEstadoSemMes() {
        if (this.swingTrabalho != null && !this.swingTrabalho.isDone()) {
            this.swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();
        this.swingTrabalho = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    EEstadoConta estado = (EEstadoConta)FormContasReceber.this.txtEstadoConta.getSelectedItem();
                    String anoMesFiltro = StringUtils.leftPad(String.valueOf(FormContasReceber.this.txtFiltroMesDeVencimento.getMonth() + 1), 2, "0") + "-" + String.valueOf(FormContasReceber.this.txtAnoFiltro.getYear());
                    // For VENCIDA the query asks for PENDENTE, and the filter below keeps the rows
                    // whose state reads VENCIDA after their values are computed.
                    List<ContaReceber> lista = FormContasReceber.this.repository.findAllByEstado(estado.equals(EEstadoConta.VENCIDA) ? EEstadoConta.PENDENTE : estado);
                    lista.stream().forEach((conta) -> {
                        conta.calcularValorAtualizado();
                    });
                    if (estado.equals(EEstadoConta.VENCIDA)) {
                        lista = (List)lista.stream().filter((c) -> {
                            return c.getEstado().equals(estado);
                        }).collect(Collectors.toList());
                    }

                    FormContasReceber.this.finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    FormContasReceber.log.error("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    FormContasReceber.log.error("Erro ao buscar contas a receber por estado", e);
                    NotifyManager.aviso(FormContasReceber.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                }

                return null;
            }

            protected void done() {
                rotina.fechar();
            }
        };
        this.swingTrabalho.execute();
    }

    /**
     * Name search: the field text is trimmed and uppercased before the query, so "  abc " is sent
     * as "ABC". Unlike the other searches, it doesn't call calcularValorAtualizado, so rows show
     * the values the repository returned.
     */
    private void setarRegistrosPorDescricao() {
        if (this.swingTrabalho != null && !this.swingTrabalho.isDone()) {
            this.swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();
        this.swingTrabalho = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    List<ContaReceber> lista = FormContasReceber.this.repository.findAllByNomeClienteAndPendentes(FormContasReceber.this.txtFiltroCliente.getText().trim().toUpperCase());
                    FormContasReceber.this.finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    FormContasReceber.log.error("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    FormContasReceber.log.error("Erro ao buscar contas a receber por descrição", e);
                    NotifyManager.aviso(FormContasReceber.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                }

                return null;
            }

            protected void done() {
                rotina.fechar();
            }
        };
        this.swingTrabalho.execute();
    }

    /**
     * Only repaints the current rows; nothing is queried.
     */
    public void atualizarTabela() {
        this.tableModel.fireTableDataChanged();
    }

    /**
     * Reruns the name search with whatever text the filter field holds, even when the current list
     * came from another kind of search.
     */
    public void atualizarLista() {
        this.setarRegistrosPorDescricao();
    }

    /**
     * Repaints the rows whose objects were changed by the receipt and confirms with a notification
     * parented to getInstancia.
     */
    public void atualizarRegistrosBaixados() {
        this.tableModel.fireTableDataChanged();
        NotifyManager.sucesso(getInstancia(), "Recebimento realizado...");
    }

    /**
     * Reloads the list after an account was created or changed in another window.
     */
    public void setarContasReceber() {
        this.atualizarLista();
    }

    /**
     * Shows the accounts found by a date filter.
     */
    public void filtrarPorData(List<ContaReceber> contas) {
        this.finalizarPesquisa(contas);
    }

    /**
     * Keeps, of the listed accounts, those due between inicio and fim (both inclusive).
     */
    public void filtrarPorData(LocalDate inicio, LocalDate fim) {
        this.finalizarPesquisa(this.tableModel.getData().stream()
                .filter(c -> c.getDataVencimento() != null && !c.getDataVencimento().isBefore(inicio) && !c.getDataVencimento().isAfter(fim))
                .collect(Collectors.toList()));
    }

    /**
     * Receives in full the ticked pending accounts once the change screen closed, with the
     * discount it left in descontoConta and the change in VALOR_TROCO_RECEBIMENTO.
     */
    public void receberSelecionadas() {
        // Worked case: with a sum of 200.00, descontoConta 20.00 and VALOR_TROCO_RECEBIMENTO 5.00,
        // quitarTodas receives 200.00, 185.00 and 20.00. The selection is re-read here, so rows
        // ticked or unticked after the confirmation opened are counted as they are now.
        List<ContaReceber> selecionadas = this.registrosPendeteSelecionado();
        BigDecimal soma = SomaContasReceber.somar(selecionadas);
        BaixarContaReceber baixarContaReceber = new BaixarContaReceber();
        baixarContaReceber.informarTela(this, selecionadas);
        try {
            baixarContaReceber.quitarTodas(soma, soma.subtract(descontoConta).add(VALOR_TROCO_RECEBIMENTO), descontoConta);
        } catch (Exception e) {
            log.error("Erro ao receber contas selecionadas", e);
            NotifyManager.aviso(getInstancia(), e.getMessage());
        }
    }

    /**
     * Receives valorPago against the ticked pending accounts.
     */
    public void receberParcial(BigDecimal valorPago) {
        // quitarParcial receives the summed current value of the ticked pending rows and the
        // amount paid, for example 300.00 owed and 120.00 paid; how the payment is spread over the
        // accounts is decided there. Unlike receberSelecionadas, an exception raised here is not
        // caught.
        List<ContaReceber> selecionadas = this.registrosPendeteSelecionado();
        BaixarContaReceber baixarContaReceber = new BaixarContaReceber();
        baixarContaReceber.informarTela(this, selecionadas);
        baixarContaReceber.quitarParcial(SomaContasReceber.somar(selecionadas), valorPago);
    }

    private void relatorioContasListadas() {
    }

    /**
     * Shared error path of the two sent-for-payment filters: it closes the progress window, logs
     * the error and shows its message as a warning.
     */
    private void handleException(FormRotina rotina, Exception e) {
        rotina.fechar();
        log.error("Erro ao gerar relatório de contas a receber", e);
        NotifyManager.aviso(getInstancia(), e.getMessage());
    }

    private void resetarNotificacaoWhats() {
        // Needs a selected row and then a master password through MensagemUtil.senhaMestre. The
        // reset goes to the repository by the row's id, and the table isn't reloaded afterwards.
        int vwSelected = this.tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            if (MensagemUtil.senhaMestre()) {
                ContaReceber registro = this.tableModel.getValue(vwSelected);
                this.repository.resetarNotificaoWhats(registro.getId());
                NotifyManager.sucesso(getInstancia(), "Registro resetado a notificação..");
            }
        } else {
            NotifyManager.aviso("Selecione um registro!");
        }

    }

    /**
     * The TEF dialog gets the summed current value of the ticked pending rows only when
     * CalculosUtils.isVazio says the sum is not empty; the dialog opens either way. It receives
     * getInstancia(), not this, as its screen.
     */
    private void chamarTef() {
        this.janela = FormReceberValorAvulsoTEF.getInstancia();
        List<ContaReceber> regitros = this.registrosPendeteSelecionado();
        BigDecimal soma = regitros.stream().map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (!CalculosUtils.isVazio(soma)) {
            FormReceberValorAvulsoTEF.getInstancia().informarValor(soma);
        }

        FormReceberValorAvulsoTEF.getInstancia().informarTela(getInstancia());
        ChamarDialog.chamar(this.janela, true);
    }

    /**
     * Filters the rows already in the table, without a database query, keeping those flagged as
     * sent for payment, and sorts them by due date, earliest first. Because it filters the current
     * content, running sent and then not sent leaves an empty table; reloading starts over. The
     * grey total is not recomputed here.
     */
    private void filtrarEnviadasParaPagamento() {
        if (this.swingTrabalho != null && !this.swingTrabalho.isDone()) {
            this.swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();
        this.swingTrabalho = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                try {
                    // The send-for-payment button is disabled while the filter runs and re-enabled
                    // in the finally block on every exit.
                    FormContasReceber.this.btEnviarPagaPagamento.setEnabled(false);
                    rotina.setVisible(true);
                    List<ContaReceber> registros = (List)FormContasReceber.this.tableModel.getData().stream().filter((r) -> {
                        return r.isEnviada_para_pagamento();
                    }).collect(Collectors.toList());
                    // Comparator.comparing throws NullPointerException if a row has no due date,
                    // which lands in the generic catch and is shown through handleException.
                    Collections.sort(registros, Comparator.comparing(ContaReceber::getDataVencimento));
                    FormContasReceber.this.tableModel.setData(registros);
                } catch (CancellationException ex) {
                    rotina.fechar();
                    FormContasReceber.log.error("Processo reiniciado pelo usuário!");
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    FormContasReceber.this.handleException(rotina, e);
                    return null;
                } finally {
                    FormContasReceber.this.btEnviarPagaPagamento.setEnabled(true);
                    rotina.fechar();
                }

                return null;
            }

            protected void done() {
                rotina.fechar();
            }
        };
        this.swingTrabalho.execute();
    }

    /**
     * Same as filtrarEnviadasParaPagamento with the flag negated. Here the cancellation log also
     * records the exception.
     */
    private void filtrarNaoEnviadasParaPagamento() {
        if (this.swingTrabalho != null && !this.swingTrabalho.isDone()) {
            this.swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();
        this.swingTrabalho = new SwingWorker<Void, Void>() {
            protected Void doInBackground() {
                try {
                    FormContasReceber.this.btEnviarPagaPagamento.setEnabled(false);
                    rotina.setVisible(true);
                    List<ContaReceber> registros = (List)FormContasReceber.this.tableModel.getData().stream().filter((r) -> {
                        return !r.isEnviada_para_pagamento();
                    }).collect(Collectors.toList());
                    Collections.sort(registros, Comparator.comparing(ContaReceber::getDataVencimento));
                    FormContasReceber.this.tableModel.setData(registros);
                } catch (CancellationException ex) {
                    rotina.fechar();
                    FormContasReceber.log.error("Processo reiniciado pelo usuário! : ", ex);
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    FormContasReceber.this.handleException(rotina, e);
                    return null;
                } finally {
                    FormContasReceber.this.btEnviarPagaPagamento.setEnabled(true);
                    rotina.fechar();
                }

                return null;
            }

            protected void done() {
                rotina.fechar();
            }
        };
        this.swingTrabalho.execute();
    }

}
