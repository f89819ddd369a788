/*
 * Runs a cash-register dialog where an operator finds a customer's pending receivables, ticks rows
 * and receives them in full or in part. A customer comes either from the code field, looked up
 * through BuscarClientePeloId, or from the client search dialog, which gets this dialog as a
 * TelaComPesquisaCliente and ends in setarCliente; both routes call setarDados. setarDados loads
 * rows from ContaReceberRepository into tableModel and refreshes the grand total. Ticking rows
 * updates the selected total. The receive buttons hand the ticked, still-open rows to
 * FormExibeTrocoRecebimentoCaixa or FormReceberContaParcialCaixa, while receberSelecionadas and
 * receberParcial pass rows to the receiving helpers together with the caixa and descontoConta
 * fields. One instance at a time is kept in a static field that getInstancia fills and fechar
 * clears.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaParcial;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaReceber;
import com.galrinia.helpers.financeiro.conta.receber.SomaContasReceber;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.OperacaoTroco;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.componente.SelecaoCollum;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal-style search and receipt window; its public fields and methods (caixa, receberParcial,
 * receberSelecionadas, setaTotalSelecionada) are the points other screens use to reach it.
 */
public class FormPesquisaContaReceberCaixa extends javax.swing.JDialog implements TelaComPesquisaCliente {

		private static final Logger log = LoggerFactory.getLogger(FormPesquisaContaReceberCaixa.class);

		/**
		 * Reads the annotations on ContaReceber so the table model can map each column key, such
		 * as "valorAtualizado", to the matching property of a row.
		 */
		private final AnnotationResolver resolver = new AnnotationResolver(ContaReceber.class);

    /**
     * Each "key:Header" pair becomes one column in this order, giving ten columns, 0 "Selecionar"
     * through 9 "Data de vencimento"; the constructor's width and renderer settings use these
     * indexes, so changing the order here means changing those indexes too.
     */
    public final ObjectTableModel<ContaReceber> tableModel = new ObjectTableModel(resolver, "selecionado:Selecionar,estado:Estado Conta,id:Código,cliente:<html>Nome do Cliente<br/>devedor</html>,valor:<html>Valor sem<br/>juros</html>,taxaDeJuros:Taxa,juros:<html>Valor<br/>juros</html>,carencia:Carência,valorAtualizado:<html>Valor<br/>atualizado</html>,dataVencimento:<html>Data de<br/>vencimento</html>");
    List<ContaReceber> produtos = new LinkedList<>();
		/**
		 * Set by setarCliente or buscarClientePeloId and cleared by the erase button;
		 * receberContasParcial and receberSelecionadas refuse to run while it is null.
		 */
		public Cliente clienteSelecionado;
		public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
		/**
		 * Static, so one value is shared by every instance and survives fechar; it is passed
		 * unchanged as the discount to ReceberContaReceber.registrarRecebimentoPDV.
		 */
		public static BigDecimal descontoConta = BigDecimal.ZERO;
		/**
		 * Not assigned in this class; whatever a caller stores here is passed to both receiving
		 * helpers as the cash register of the operation.
		 */
		public Caixa caixa;
		/**
		 * Holds the single live instance; getInstancia creates it on demand and fechar sets it
		 * back to null.
		 */
		private static FormPesquisaContaReceberCaixa formPesquisaContaReceber;
	
		/**
		 * Last child dialog opened from here, either the client search, the change dialog or the
		 * partial receipt dialog; fechar drops the reference.
		 */
		private JDialog janela;
    private final ContaReceberRepository repository;
    private SJButtonFlat btBuscarCliente;
    private JButton btFechar;
    private BotaoLink btFecharJanela;
    private BotaoLink btImprimir;
    private BotaoLink btImprimir1;
    private BotaoLink btImprimir2;
    private BotaoLink btLimparCampos;
    private BotaoLink btLimparClienteSelecionado;
    private SJButtonFlat btPesquisarContaPorCodigo;
    private BotaoLink btReceberIntegral;
    private BotaoLink btReceberParcial;
    private JPanel centro;
    private JLabel jLabel1;
    private JLabel jLabel124;
    private JLabel jLabel125;
    private JLabel jLabel129;
    private JLabel jLabel49;
    private JMenuItem jMenuItem1;
    private JPanel jPanel10;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel9;
    private JPopupMenu jPopupMenu1;
    private JPanel panelBotoesOperacores;
    private JPanel panelBuscaCliente;
    private EPanelShadow panelCodigo207;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo212;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal1;
    private JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private PanelRound panelTopo;
    private JPanel panelTopoTabela;
    private JPanel panelTopoTabela1;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private JCheckBox txtContaVencida;
    /**
     * Static so the Runnable in the static getInstancia can reach it; every construction replaces
     * it through initComponents, so it always points at the newest dialog's field.
     */
    private static ETextField txtPesquisaCodigo;
    private ETextField txtPesquisaCodigoRegistro;
    private ETextField txtPesquisaNome;
    private JLabel txtTotalRegistros;
    private JLabel txtTotalSelecionado;
    // End of variables declaration//GEN-END:variables

    public FormPesquisaContaReceberCaixa() {
				log.info("Iniciando recebimento de contas pelo caixa");
        initComponents();
        repository = new ContaReceberRepository();
        // A see-through window background is only allowed on an undecorated dialog, which is why
        // initComponents, where setUndecorated(true) runs, has to come first; it lets the rounded
        // panels show their corners.
        setBackground(new Color(0, 0, 0, 0));
        // Both code fields accept digits only, which lets buscarClientePeloId and
        // buscarPeloIdDaConta turn the text into a Long.
        txtPesquisaCodigo.somenteNumeros();
        txtPesquisaCodigoRegistro.somenteNumeros();
        // WHEN_IN_FOCUSED_WINDOW makes Esc, F4 and F5 work from any component in this dialog, not
        // only the one that has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F4 opens the client search dialog, the same action as the search button and as Enter on
        // an empty code field.
        KeyStroke f4KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
        Action f4Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pesquisarCliente();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f4KeyStroke, "F4");
        getRootPane().getActionMap().put("F4", f4Action);
        // F5 sends the cursor back to the client code field with its text selected, so typing
        // replaces it.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaCodigo.grabFocus();
                txtPesquisaCodigo.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        // Autoresize off makes the table keep the widths set below and scroll sideways when they
        // exceed the view.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(45);
        // Registered as the renderer for Object-typed cells, giving striped rows; columns created
        // later by setModel fall back to it unless a column renderer is set.
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Replaces every header cell with a TableHeader label; only the column titled "Código"
        // (index 2 here) is left-aligned, the rest keep TableHeader's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column)  {
                TableHeader header = new TableHeader(value + "", 13);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    header.setHorizontalAlignment(JLabel.LEFT);
                }
                return header;
            }
        });
        // Swaps out the empty placeholder model from initComponents; from here on the table
        // columns come from the column string of tableModel.
        tbRegistros.setModel(tableModel);
        // Highlight selection covers one row at a time; ticking rows for receipt is done through
        // the checkbox column and is independent of this.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Widths follow the column order of tableModel, for example index 3 is the debtor name at
        // 350 and index 9 the due date at 130.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(30);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(65);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(90);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(130);

        // Column 0 shows the row's selecionado flag as a checkbox, replacing the striped renderer
        // for that column only.
        tbRegistros.getColumnModel().getColumn(0).setCellRenderer(new SelecaoCollum());
        // Only column 0 can be edited, so a click toggles the row's selecionado value while every
        // other cell stays read-only.
        tableModel.setColEditable(0, true);
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
    }

    /**
     * Lazy singleton: a new dialog is built only when none is live, and the focus request is
     * queued with invokeLater so it runs after the current event finishes; an existing instance is
     * returned without moving focus.
     */
    public static FormPesquisaContaReceberCaixa getInstancia() {
        if (formPesquisaContaReceber == null) {
            formPesquisaContaReceber = new FormPesquisaContaReceberCaixa();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaCodigo.grabFocus();
                    txtPesquisaCodigo.selectAll();
                }
            });
        }
        return formPesquisaContaReceber;
    }

    @SuppressWarnings("unchecked")
		// <editor-fold defaultstate="collapsed" desc="		System Code		">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jLabel1 = new JLabel();
        panelPrincipal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        jLabel49 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelRodapeTabela = new JPanel();
        panelBotoesOperacores = new JPanel();
        btImprimir = new BotaoLink();
        btReceberIntegral = new BotaoLink();
        btReceberParcial = new BotaoLink();
        jPanel9 = new JPanel();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo212 = new EPanelShadow();
        jLabel129 = new JLabel();
        btPesquisarContaPorCodigo = new SJButtonFlat();
        txtPesquisaCodigoRegistro = new ETextField();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        panelBuscaCliente = new JPanel();
        txtPesquisaCodigo = new ETextField();
        txtPesquisaNome = new ETextField();
        jPanel3 = new JPanel();
        btBuscarCliente = new SJButtonFlat();
        btLimparClienteSelecionado = new BotaoLink();
        panelCodigo207 = new EPanelShadow();
        jLabel124 = new JLabel();
        jPanel10 = new JPanel();
        txtContaVencida = new JCheckBox();
        jPanel6 = new JPanel();
        panelTopoTabela = new JPanel();
        btImprimir1 = new BotaoLink();
        btImprimir2 = new BotaoLink();
        jPanel4 = new JPanel();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelTopoTabela1 = new JPanel();
        txtTotalRegistros = new JLabel();
        txtTotalSelecionado = new JLabel();
        rodape = new PanelRound();
        btLimparCampos = new BotaoLink();
        btFecharJanela = new BotaoLink();

        jMenuItem1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        jMenuItem1.setText("Imprimir recibo de cobrança da fatura");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        jLabel1.setText("jLabel1");

        // Closing from the window system does nothing, so every close goes through fechar, which
        // also clears the singleton.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        panelPrincipal1.setBackground(new Color(204, 204, 204));
        panelPrincipal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal1.setForeground(new Color(204, 204, 204));
        panelPrincipal1.setLayout(new BorderLayout());

        panelTopo.setBackground(new Color(255, 204, 0));
        panelTopo.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new Dimension(60, 60));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new BorderLayout());

        jLabel49.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel49.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel49.setText("CONTAS A RECEBER / CREDIÁRIO");
        panelTopo.add(jLabel49, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        panelTopo.add(btFechar, BorderLayout.EAST);

        panelPrincipal1.add(panelTopo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // CardLayout with one card, "cardTabela", added further down.
        centro.setLayout(new CardLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        panelRodapeTabela.setLayout(new BorderLayout());

        panelBotoesOperacores.setLayout(new FlowLayout(FlowLayout.LEFT));

        btImprimir.setBackground(new Color(204, 204, 204));
        btImprimir.setForeground(new Color(60, 64, 198));
        btImprimir.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_print_16px.png"))); // NOI18N
        btImprimir.setText("Imprimir");
        btImprimir.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btImprimir.setPreferredSize(new Dimension(100,  20));
        btImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btImprimir);

        btReceberIntegral.setBackground(new Color(204, 204, 204));
        btReceberIntegral.setForeground(new Color(44, 58, 71));
        btReceberIntegral.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_initiate_money_transfer_16px.png"))); // NOI18N
        btReceberIntegral.setText("Receber");
        btReceberIntegral.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btReceberIntegral.setPreferredSize(new Dimension(100,  20));
        btReceberIntegral.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btReceberIntegralActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btReceberIntegral);

        btReceberParcial.setBackground(new Color(204, 204, 204));
        btReceberParcial.setForeground(new Color(44, 58, 71));
        btReceberParcial.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_tax_16px.png"))); // NOI18N
        btReceberParcial.setText("Receber parcial");
        btReceberParcial.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btReceberParcial.setPreferredSize(new Dimension(100,  20));
        btReceberParcial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btReceberParcialActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btReceberParcial);

        panelRodapeTabela.add(panelBotoesOperacores, BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, BorderLayout.SOUTH);

        jPanel9.setOpaque(false);
        jPanel9.setLayout(new BorderLayout());

        panelTabela2.setBackground(new Color(237, 235, 235));
        panelTabela2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new Dimension(70, 70));

        panelCodigo212.setBackground(new Color(255, 255, 204));
        panelCodigo212.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo212.setForeground(new Color(255, 255, 204));
        panelCodigo212.setPreferredSize(new Dimension(150, 65));
        panelCodigo212.setLayout(new BorderLayout());

        jLabel129.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel129.setForeground(new Color(102, 102, 102));
        jLabel129.setText("Código do registro");
        panelCodigo212.add(jLabel129, BorderLayout.PAGE_START);

        btPesquisarContaPorCodigo.setBackground(new Color(51, 51, 51));
        btPesquisarContaPorCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btPesquisarContaPorCodigo.setForeground(new Color(255, 255, 255));
        btPesquisarContaPorCodigo.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png"))); // NOI18N
        btPesquisarContaPorCodigo.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btPesquisarContaPorCodigo.setPreferredSize(new Dimension(40, 24));
        btPesquisarContaPorCodigo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPesquisarContaPorCodigoActionPerformed(evt);
            }
        });
        panelCodigo212.add(btPesquisarContaPorCodigo, BorderLayout.EAST);

        txtPesquisaCodigoRegistro.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtPesquisaCodigoRegistro.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisaCodigoRegistro.setOpaque(false);
        txtPesquisaCodigoRegistro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoRegistroKeyPressed(evt);
            }
        });
        panelCodigo212.add(txtPesquisaCodigoRegistro, BorderLayout.CENTER);

        panelTabela2.add(panelCodigo212);

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(625, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new Color(102, 102, 102));
        jLabel125.setText("Código | Nome do cliente (F4)");
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        panelBuscaCliente.setOpaque(false);
        panelBuscaCliente.setLayout(new BorderLayout());

        txtPesquisaCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(153, 153, 153)));
        txtPesquisaCodigo.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisaCodigo.setOpaque(false);
        txtPesquisaCodigo.setPreferredSize(new Dimension(51, 51));
        txtPesquisaCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        panelBuscaCliente.add(txtPesquisaCodigo, BorderLayout.WEST);

        txtPesquisaNome.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtPesquisaNome.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelBuscaCliente.add(txtPesquisaNome, BorderLayout.CENTER);

        panelCodigo208.add(panelBuscaCliente, BorderLayout.CENTER);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new GridLayout(1, 0));

        btBuscarCliente.setBackground(new Color(51, 51, 51));
        btBuscarCliente.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarCliente.setForeground(new Color(255, 255, 255));
        btBuscarCliente.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png"))); // NOI18N
        btBuscarCliente.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btBuscarCliente.setPreferredSize(new Dimension(40, 24));
        btBuscarCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarClienteActionPerformed(evt);
            }
        });
        jPanel3.add(btBuscarCliente);

        btLimparClienteSelecionado.setBackground(new Color(204, 204, 204));
        btLimparClienteSelecionado.setForeground(new Color(245, 59, 87));
        btLimparClienteSelecionado.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_eraser_tool_24px.png"))); // NOI18N
        btLimparClienteSelecionado.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btLimparClienteSelecionado.setPreferredSize(new Dimension(30, 30));
        btLimparClienteSelecionado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLimparClienteSelecionadoActionPerformed(evt);
            }
        });
        jPanel3.add(btLimparClienteSelecionado);

        panelCodigo208.add(jPanel3, BorderLayout.EAST);

        panelTabela2.add(panelCodigo208);

        panelCodigo207.setBackground(new Color(255, 255, 204));
        panelCodigo207.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo207.setForeground(new Color(255, 255, 204));
        panelCodigo207.setPreferredSize(new Dimension(140, 65));
        panelCodigo207.setLayout(new BorderLayout());

        jLabel124.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel124.setForeground(new Color(102, 102, 102));
        jLabel124.setText("Situação");
        panelCodigo207.add(jLabel124, BorderLayout.PAGE_START);

        jPanel10.setOpaque(false);
        jPanel10.setLayout(new BorderLayout());

        txtContaVencida.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtContaVencida.setText("Vencidas");
        txtContaVencida.setHorizontalTextPosition(SwingConstants.RIGHT);
        txtContaVencida.setOpaque(false);
        jPanel10.add(txtContaVencida, BorderLayout.CENTER);

        panelCodigo207.add(jPanel10, BorderLayout.CENTER);

        panelTabela2.add(panelCodigo207);

        jPanel9.add(panelTabela2, BorderLayout.PAGE_START);

        jPanel6.setOpaque(false);
        jPanel6.setLayout(new BorderLayout());

        panelTopoTabela.setLayout(new FlowLayout(FlowLayout.LEFT));

        btImprimir1.setBackground(new Color(204, 204, 204));
        btImprimir1.setForeground(new Color(60, 64, 198));
        btImprimir1.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_content_24px.png"))); // NOI18N
        btImprimir1.setText("Selecionar todas");
        btImprimir1.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btImprimir1.setPreferredSize(new Dimension(150,  20));
        btImprimir1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimir1ActionPerformed(evt);
            }
        });
        panelTopoTabela.add(btImprimir1);

        btImprimir2.setBackground(new Color(204, 204, 204));
        btImprimir2.setForeground(new Color(60, 64, 198));
        btImprimir2.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/icons8_broom_24px_3.png"))); // NOI18N
        btImprimir2.setText("Limpar seleção");
        btImprimir2.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btImprimir2.setPreferredSize(new Dimension(150,  20));
        btImprimir2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimir2ActionPerformed(evt);
            }
        });
        panelTopoTabela.add(btImprimir2);

        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new Dimension(610, 25));
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panelTopoTabela.add(jPanel4);

        jPanel6.add(panelTopoTabela, BorderLayout.NORTH);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder with no columns; the constructor replaces it with tableModel.
        tbRegistros.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        jPanel6.add(scrollPane, BorderLayout.CENTER);

        panelTopoTabela1.setPreferredSize(new Dimension(40, 40));
        panelTopoTabela1.setLayout(new GridLayout(1, 0));

        txtTotalRegistros.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTotalRegistros.setForeground(new Color(0, 0, 204));
        txtTotalRegistros.setHorizontalAlignment(SwingConstants.LEFT);
        txtTotalRegistros.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_money_bag_16px.png"))); // NOI18N
        txtTotalRegistros.setText("Total 0,00");
        txtTotalRegistros.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        txtTotalRegistros.setPreferredSize(new Dimension(200, 10));
        panelTopoTabela1.add(txtTotalRegistros);

        txtTotalSelecionado.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTotalSelecionado.setForeground(new Color(204, 0, 0));
        txtTotalSelecionado.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTotalSelecionado.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_cash_16px.png"))); // NOI18N
        txtTotalSelecionado.setText("0,00");
        txtTotalSelecionado.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        txtTotalSelecionado.setPreferredSize(new Dimension(200, 10));
        panelTopoTabela1.add(txtTotalSelecionado);

        jPanel6.add(panelTopoTabela1, BorderLayout.SOUTH);

        jPanel9.add(jPanel6, BorderLayout.CENTER);

        panelTabela.add(jPanel9, BorderLayout.CENTER);

        // The name "cardTabela" is the key of this card inside the CardLayout of centro.
        centro.add(panelTabela, "cardTabela");

        panelPrincipal1.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 5));

        btLimparCampos.setBackground(new Color(204, 204, 204));
        btLimparCampos.setForeground(new Color(30, 39, 46));
        btLimparCampos.setText("Limpar filtros");
        btLimparCampos.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btLimparCampos.setPreferredSize(new Dimension(120,  20));
        btLimparCampos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLimparCamposActionPerformed(evt);
            }
        });
        rodape.add(btLimparCampos);

        btFecharJanela.setBackground(new Color(204, 204, 204));
        btFecharJanela.setForeground(new Color(245, 59, 87));
        btFecharJanela.setText("Fechar janela");
        btFecharJanela.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFecharJanela.setPreferredSize(new Dimension(120, 30));
        btFecharJanela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        rodape.add(btFecharJanela);

        panelPrincipal1.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal1, BorderLayout.CENTER);

        // Places the dialog at the screen origin with a fixed 992 by 623 size; setResizable(false)
        // keeps it that way.
        setBounds(0, 0, 992, 623);
    }// </editor-fold>//GEN-END:initComponents

    private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed

    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void btImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirActionPerformed
				
    }//GEN-LAST:event_btImprimirActionPerformed

    private void btReceberIntegralActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btReceberIntegralActionPerformed

        // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so a Yes answer passes this
        // check.
        int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o recebimento de todas as contas selecionadas ?");
        if (confirmacao == JOptionPane.OK_OPTION) {
            chamarTelaTrocoRecebimentoSelecionadas();
        }
    }//GEN-LAST:event_btReceberIntegralActionPerformed

    private void btReceberParcialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btReceberParcialActionPerformed
				receberContasParcial();
    }//GEN-LAST:event_btReceberParcialActionPerformed

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed

        // Enter in the name field runs the description search; other keys just type.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarPorDescricao();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void btBuscarClienteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarClienteActionPerformed
        pesquisarCliente();
    }//GEN-LAST:event_btBuscarClienteActionPerformed

    private void btLimparClienteSelecionadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLimparClienteSelecionadoActionPerformed
        // Resets the customer filter entirely: both search fields, the rows and
        // clienteSelecionado, so the receive actions refuse to run until a customer is chosen
        // again.
        txtPesquisaNome.setText(null);
        txtPesquisaCodigo.setText(null);
        tableModel.clear();
        clienteSelecionado = null;
        txtTotalRegistros.setText(null);
    }//GEN-LAST:event_btLimparClienteSelecionadoActionPerformed

    private void btPesquisarContaPorCodigoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPesquisarContaPorCodigoActionPerformed
        pesquisarPorCodigo();
    }//GEN-LAST:event_btPesquisarContaPorCodigoActionPerformed

    private void btImprimir1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimir1ActionPerformed
        selecionarTodosRegistros();
    }//GEN-LAST:event_btImprimir1ActionPerformed

    private void btImprimir2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimir2ActionPerformed
        limparSelecionao();
    }//GEN-LAST:event_btImprimir2ActionPerformed

    /**
     * Recalculates txtTotalSelecionado after a click. Selecting all rows or clearing the
     * selection also refreshes it.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        setaTotalSelecionada();
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed

    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void btLimparCamposActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLimparCamposActionPerformed
				limpar();
    }//GEN-LAST:event_btLimparCamposActionPerformed

    private void btFecharJanelaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharJanelaActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharJanelaActionPerformed

    private void txtPesquisaCodigoRegistroKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCodigoRegistroKeyPressed
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
						pesquisarPorCodigo();
				}
    }//GEN-LAST:event_txtPesquisaCodigoRegistroKeyPressed

    private void txtPesquisaCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCodigoKeyPressed
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
						// Trimmed text decides the route: a typed code, for example "42", looks
						// the customer up directly, while a blank field opens the search dialog
						// instead.
						if (StringUtils.isNotBlank(txtPesquisaCodigo.getText().trim())) {
								buscarClientePeloId();
						}else {
								pesquisarCliente();
						}
				}
    }//GEN-LAST:event_txtPesquisaCodigoKeyPressed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
       fechar();
    }//GEN-LAST:event_btFecharActionPerformed

		/**
		 * Pending accounts of clienteSelecionado; any exception is logged and an empty list comes
		 * back, so the table simply shows no rows and no notice appears.
		 */
		private List<ContaReceber> listar() {
        List<ContaReceber> list = new LinkedList();
        try {
            list = repository.findAllPendentesbyCliente(clienteSelecionado);
        } catch (Exception e) {
					log.error("Erro ao listar contas....", e);
        }
        return list;
    }

    /**
     * Same empty-list fallback as listar, with a notice shown on error.
     */
    private List<ContaReceber> listarPorId(Long id) {
        List<ContaReceber> list = new LinkedList();
        try {
            list = repository.findAllById(id);
        } catch (Exception e) {
            log.error("Erro ao listar contas por id", e);
            NotifyManager.aviso(this, "Erro ao listar contas por id!");
        }
        return list;
    }

    private List<ContaReceber> listarDescricao() {
        List<ContaReceber> list = new LinkedList();
        try {
            // The name is trimmed and uppercased before the query, so " abc " is searched as
            // "ABC".
            list = repository.findAllPendentesByDescricao(txtPesquisaNome.getText().trim().toUpperCase());
        } catch (Exception e) {
            log.error("Erro ao listar contas por descrição", e);
            NotifyManager.aviso(this, "Erro ao listar contas por descrição!");
        }
        return list;
    }

    /**
     * Public so other screens can refresh the label. Only a total above zero is shown; the dot
     * becomes a comma and no thousands separator is added, so 1234.50 shows as "Total R$ 1234,50",
     * while zero clears the label.
     */
    public void setaTotalSelecionada() {
				log.info("Setando total das contas selecionadas...");
        BigDecimal totalSelecionada = somaTotalSelecionada();
        if (totalSelecionada.compareTo(BigDecimal.ZERO) > 0) {
            txtTotalSelecionado.setText("Total R$ " + String.valueOf(totalSelecionada).replace(".", ","));
        } else {
            txtTotalSelecionado.setText(null);
        }
    }

    /**
     * Adds only the rows whose checkbox is ticked, whatever their state, by handing them to
     * SomaContasReceber.somar.
     */
    private BigDecimal somaTotalSelecionada() {
        List<ContaReceber> filtrados = tableModel.getData()
                .stream()
                .filter(ContaReceber::isSelecionado)
                .collect(Collectors.toList());
        BigDecimal total = SomaContasReceber.somar(filtrados);
        return total;
    }

		/**
		 * Clears rows, the name field and the grand total, but keeps clienteSelecionado and the
		 * code field, so the receive actions still see the earlier customer.
		 */
		public void limpar() {
				tableModel.clear();
				txtPesquisaNome.setText(null);
				txtTotalRegistros.setText(null);
		}

    /**
     * Reloads the table for clienteSelecionado; with "Vencidas" ticked the fetched list is
     * narrowed to VENCIDA rows after the query. It then moves focus to the table, selects row 0
     * and recomputes the grand total.
     */
    public void setarDados() {
				log.info("Setando dados");
        if (txtContaVencida.isSelected()) {
            tableModel.setData(filtrarContasVencidas(listar()));
        } else {
            tableModel.setData(listar());
        }
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        somar();
    }

    /**
     * Same flow as setarDados but filtered by the account code instead of the customer, so it
     * works without a selected customer.
     */
    public void setarDadosPorId(Long id) {
				log.info("Setando dados por id");
        if (txtContaVencida.isSelected()) {
            tableModel.setData(filtrarContasVencidas(listarPorId(id)));
        } else {
            tableModel.setData(listarPorId(id));
        }
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        somar();
    }

    /**
     * Clearing the static instance makes the next getInstancia build a new dialog instead of
     * reopening this disposed one.
     */
    public void fechar() {
        janela = null;
        formPesquisaContaReceber = null;
        dispose();
    }
		
		/**
		 * Partial receipt needs a customer and at least one ticked row that is neither QUITADA nor
		 * CANCELADA; it is also refused when any ticked row has a linked cheque.
		 */
		private void receberContasParcial() {
				log.info("Receber contas parciais...");
        if (clienteSelecionado == null) {
            NotifyManager.aviso(this, "Nao existe nenhum cliente selecionado, para receber parcialmente deve filtrar os registros por cliente!");
        } else {
						log.info("Contabilizando contas....");
						// Counts only ticked rows that are still open, for example three ticked
						// rows with one QUITADA give 2, which is enough to continue.
						long totalSelecionado = tableModel.getData().stream()
										.filter(c -> c.isSelecionado() && !c.getEstado().equals(EEstadoConta.QUITADA) && !c.getEstado().equals(EEstadoConta.CANCELADA))
										.count();
            if (totalSelecionado > 0) {
								// This check looks at every ticked row, including QUITADA or
								// CANCELADA ones, so a closed row with a cheque still blocks the
								// partial receipt.
								if(contasSelecionadasComPossuiCheque()){
										NotifyManager.aviso(this,"Existem contas que estão selecionadas e que possui cheques vinculados a elas.<br/>Favor receber de modo não parcial esses registros!");
								}else {
										log.info("Exibindo formulário de recebimento...");
										// Passing this lets the partial dialog refer back to this
										// screen; its total label is filled next, before the
										// dialog is shown, so it opens with the sum already set.
										janela = FormReceberContaParcialCaixa.getInstancia(this);
										log.info("Totalizando registros.....");
										// The text is "R$ " plus BigDecimal.toString, so it keeps
										// the dot, e.g. 152.50 shows as "R$ 152.50". The sum
										// covers the same ticked rows as the count above.
										FormReceberContaParcialCaixa.lbTotalContas.setText("R$ " + SomaContasReceber.somar(tableModel.getData().stream()
														.filter(c -> c.isSelecionado() && !c.getEstado().equals(EEstadoConta.QUITADA) && !c.getEstado().equals(EEstadoConta.CANCELADA))
														.collect(Collectors.toList())));
										ChamarDialog.chamar(janela, true);
								}
            } else {
                NotifyManager.aviso(this, "Nao existe nenhuma conta selecionada!");
            }
        }

    }
		
		/**
		 * True when at least one ticked row reports a cheque linked to its payment type; the row's
		 * state is not checked.
		 */
		private Boolean contasSelecionadasComPossuiCheque(){
				log.info("Verificando dependências....");
			return tableModel.getData().stream()
							.filter(c -> c.isSelecionado() && c.possuiChequeVinculadoTipoPagamento())
							.count() > 0 ;
		}

		/**
		 * Amount must be above zero; 0 or a negative value only shows a notice. Rows sent to
		 * ReceberContaParcial are the ticked, still-open ones, with null as the second argument.
		 * Any exception, including one from the helper, is logged and its message is shown in a
		 * notice.
		 */
		public void receberParcial(BigDecimal valorPago) {
				try {
            if (valorPago.compareTo(BigDecimal.ZERO) > 0) {
                List<ContaReceber> listaReceber = tableModel.getData().stream()
                        .filter(c -> c.isSelecionado() && !c.getEstado().equals(EEstadoConta.CANCELADA) && !c.getEstado().equals(EEstadoConta.QUITADA))
                        .collect(Collectors.toList());
                if (!listaReceber.isEmpty()) {
										ReceberContaParcial.receberParcialPDV(caixa, null, valorPago, listaReceber);
                } else {
                    NotifyManager.aviso(this, "Não existem contas pendentes selecionadas para receber");
                }
            } else {
                NotifyManager.aviso(this, "Valor de pagamento é inválido!");
            }
        } catch (Exception e) {
					log.error("Erro ao receber contas parciais...");
            NotifyManager.aviso(FormPesquisaContaReceberCaixa.getInstancia(), e.getMessage());
        }
		}

		/**
		 * Needs a customer; it then passes every ticked row, whatever its state, with caixa and
		 * the static descontoConta to registrarRecebimentoPDV. Exceptions end in a notice with
		 * their message.
		 */
		public void receberSelecionadas() {
				try {
            if (clienteSelecionado == null) {
                NotifyManager.aviso(this, "Nao existe nenhum cliente selecionado.<br/>Para receber  deve filtrar os registros por cliente!");
            } else {
                ReceberContaReceber.registrarRecebimentoPDV(caixa, tableModel.getData().stream()
                        .filter(ContaReceber::isSelecionado)
                        .collect(Collectors.toList()), descontoConta);
            }
        } catch (Exception e) {
					log.error("Erro ao receber contas selecionadas...");
            NotifyManager.aviso(FormPesquisaContaReceberCaixa.getInstancia(), e.getMessage());
        }
		}
		
		/**
		 * Full-receipt path: it does not check clienteSelecionado and keeps only ticked rows that
		 * are neither CANCELADA nor QUITADA.
		 */
		public void chamarTelaTrocoRecebimentoSelecionadas() {
        List<ContaReceber> selecionadas = tableModel.getData().stream()
                .filter(c -> c.isSelecionado() && !c.getEstado().equals(EEstadoConta.CANCELADA) && !c.getEstado().equals(EEstadoConta.QUITADA))
                .collect(Collectors.toList());
        if (!selecionadas.isEmpty()) {
            // Operation amount is the sum of valorAtualizado, the value with interest, for example
            // 100.00 and 52.50 give 152.50; reduce starts at ZERO, so an empty stream could never
            // yield null.
            BigDecimal totalDasSelecionadas = selecionadas.stream().map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add);
            janela = FormExibeTrocoRecebimentoCaixa.getInstancia();
            // The OperacaoTroco carries the amount, the open ticked rows and a fixed description
            // to the change dialog.
            OperacaoTroco operacaoTroco = new OperacaoTroco();
            operacaoTroco.setValorOperacao(totalDasSelecionadas);
            operacaoTroco.setContaReceber(produtos);
            operacaoTroco.setDescricao("RECEBIMENTO DE CONTAS PDV");
            operacaoTroco.setContaReceber(selecionadas);
            // Stored on the dialog's instance before it is shown, so the operation is in place
            // when the dialog opens.
            FormExibeTrocoRecebimentoCaixa.getInstancia().operacaoTroco = operacaoTroco;
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso(this, "Não existem contas pendentes selecionadas para receber");
        }
    }

    /**
     * Looks the customer up by the typed code; when no customer is found nothing changes and no
     * notice is shown. An empty field opens the search dialog instead.
     */
    private void buscarClientePeloId() {
        if (!txtPesquisaCodigo.getText().trim().isEmpty()) {
						log.info("Buscando registros....");
            Long id = CampoUtil.converteLong(txtPesquisaCodigo);
            BuscarClientePeloId buscador = new BuscarClientePeloId();
            // On a hit, the customer becomes clienteSelecionado, its razaoSocial fills the name
            // field and setarDados reloads the table.
            Optional<Cliente> cliente = buscador.buscar(id);
            if (cliente.isPresent()) {
                clienteSelecionado = cliente.get();
                txtPesquisaNome.setText(clienteSelecionado.getRazaoSocial());
                setarDados();
            }
        } else {
            pesquisarCliente();
        }
    }

    /**
     * Searches by name text without setting clienteSelecionado, so the receive actions keep using
     * whatever customer was chosen before, or none.
     */
    private void buscarPorDescricao() {
        if (txtContaVencida.isSelected()) {
            tableModel.setData(filtrarContasVencidas(listarDescricao()));
        } else {
            tableModel.setData(listarDescricao());
        }
        // With no rows the cursor goes back to the name field with its text selected for a new
        // search; otherwise the table gets focus with row 0 selected.
        if (tableModel.isEmpty()) {
            txtPesquisaNome.grabFocus();
            txtPesquisaNome.selectAll();
        } else {
            tbRegistros.requestFocus();
            tbRegistros.getSelectionModel().clearSelection();
            tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        }
        somar();

    }

    /**
     * Searches by account code and then returns focus to the code field with its text selected,
     * ready for the next code.
     */
    private void buscarPeloIdDaConta() {
        if (!txtPesquisaCodigoRegistro.getText().trim().isEmpty()) {
            // parseLong throws NumberFormatException for a value beyond the long range.
            Long id = Long.parseLong(txtPesquisaCodigoRegistro.getText().trim());
            setarDadosPorId(id);
            txtPesquisaCodigoRegistro.grabFocus();
            txtPesquisaCodigoRegistro.selectAll();
        }
    }

    /**
     * Keeps only rows whose state is VENCIDA; an empty input gives an empty list.
     */
    private List<ContaReceber> filtrarContasVencidas(List<ContaReceber> contas) {
        return contas.stream()
                .filter(conta -> conta.getEstado().equals(EEstadoConta.VENCIDA))
                .collect(Collectors.toList());
    }

    /**
     * A blank code field only gets focus back, no query runs.
     */
    private void pesquisarPorCodigo() {
			log.info("Pesquisa por código..");
        if (StringUtils.isNotBlank(txtPesquisaCodigoRegistro.getText().trim())) {
            buscarPeloIdDaConta();
        } else {
            txtPesquisaCodigoRegistro.grabFocus();
            txtPesquisaCodigoRegistro.selectAll();
        }
    }

    /**
     * Ticks every row in place; setData with the same list makes the table redraw the checkboxes,
     * and the selected total is then recomputed.
     */
    private void selecionarTodosRegistros() {
			log.info("Limpando seleção de registros...");
      List<ContaReceber> contas = tableModel.getData();
      contas.forEach(c -> c.setSelecionado(Boolean.TRUE));
      tableModel.setData(contas);
      setaTotalSelecionada();
      NotifyManager.sucesso(FormPesquisaContaReceberCaixa.getInstancia(), "Registros selecionados..");
    }

    /**
     * Mirror of selecionarTodosRegistros: unticks every row in place, redraws, and clears the
     * selected total because the sum becomes zero.
     */
    private void limparSelecionao() {
			log.info("Limpando seleção de registros...");
      List<ContaReceber> contas = tableModel.getData();
      contas.forEach(c -> c.setSelecionado(Boolean.FALSE));
      tableModel.setData(contas);
      setaTotalSelecionada();
      NotifyManager.sucesso(FormPesquisaContaReceberCaixa.getInstancia(), "Removido a seleção..");
    }

    /**
     * Called with the chosen customer; cliente.getId is read directly, so the argument must not be
     * null. Both search fields are filled and setarDados reloads the table.
     */
    @Override
    public void setarCliente(Cliente cliente) {
        clienteSelecionado = cliente;
        txtPesquisaCodigo.setText(String.valueOf(cliente.getId()));
        txtPesquisaNome.setText(cliente.getRazaoSocial());
        setarDados();
    }

    /**
     * Hands this dialog, typed as TelaComPesquisaCliente, to the client search dialog before
     * showing it.
     */
    private void pesquisarCliente() {
        janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Grand total of all rows currently in the table, ticked or not, formatted as Brazilian
     * currency by CampoUtil; setarDados, setarDadosPorId and buscarPorDescricao call it after each
     * reload.
     */
    private void somar() {
        txtTotalRegistros.setText(CampoUtil.converteBigDecimal2StringMoedaReal(SomaContasReceber.somar(tableModel.getData())));
    }

}
