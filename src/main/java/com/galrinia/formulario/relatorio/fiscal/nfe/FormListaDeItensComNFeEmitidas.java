/*
 * A dialog lists NF-e and NFC-e item lines (NFeDet) issued within a date range, filtered by note
 * state and optionally by recipient name. Each search runs on a SwingWorker: listar or
 * listarPorDestinatario read the filter fields, fill empty dates with the current month and query
 * NFeDetRepository. The rows are then loaded into tableModel and totalled on the event thread
 * through invokeAndWait. One shared dialog is kept in the static field formulario, which
 * getInstancia creates lazily and closedForm clears. The same table feeds the XLS export and the
 * DANFe/DANFCe printing of the selected row's note, which branches on note model and state.
 */
package com.galrinia.formulario.relatorio.fiscal.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.datepiker.D2DatePicker;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.acbr.acbrlibpos.service.nfe.ACBrPosPrinterDANFCeEspPos;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDet;
import com.galrinia.modelo.nfe.v2.nfce.emissao.CriarObjetoNFCe;
import com.galrinia.modelo.nfe.v2.nfce.impressao.VisualizarImpressaoNFCe;
import com.galrinia.modelo.nfe.v2.servico.emissao.normal.CriarObjetoNFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.VisualizarImpressaoNFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.VisualizarPreviaNFe;
import com.galrinia.repositorio.NFeDetRepository;
import com.galrinia.servicos.relatorio.NFeDetExportarListaExcel;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.componente.SelecaoCollum;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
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

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementing TelaComPesquisaCliente lets buscarCliente hand this dialog to FormPesquisaCliente
 * through passarTela; setarCliente is the method that interface requires.
 */
public class FormListaDeItensComNFeEmitidas extends JDialog implements TelaComPesquisaCliente {

    private static final Logger log = LoggerFactory.getLogger(FormListaDeItensComNFeEmitidas.class);
    /**
     * Assigned in the constructor only after initComponents has run; one repository per dialog
     * instance, used by both list methods.
     */
    private final NFeDetRepository repository;
    /**
     * Reads NFeDet's annotations so the dotted paths in the column spec below, such as
     * nfe.cabecalho.nNF or imposto.icms_vbc, can be resolved against each row object.
     */
    private AnnotationResolver resolver = new AnnotationResolver(NFeDet.class);
    /**
     * Each comma-separated entry is "property path:header text", and its position is the column
     * index used in the constructor: 0 série, 5 item name, 22 vprod, 52 and 53 the two stock
     * flags, 54 uuid, 55 columns in all. The headers use html and br so long titles wrap over
     * several lines. Inserting or removing an entry shifts every later index, so the width and
     * renderer calls must be updated with it.
     */
    private ObjectTableModel<NFeDet> tableModel = new ObjectTableModel<NFeDet>(resolver, "nfe.cabecalho.serie:<html>Série</html>,nfe.cabecalho.nNF:<html>Número</html>,nfe.cabecalho.dhEmi:<html>Data Emissão</html>,cean:EAN,cprod:Código,xprod:<html>Nome do<br/>item(xProd)</html>,ncm:Ncm,cfop:Cfop,imposto.icms_cst:CST/CSOSN,imposto.icms_modbc:<html>Mod.<br/>BC</html>,imposto.icms_picms:<html>Alíquota<br/>ICMS</html>,imposto.icms_vbc:<html>Valor<br/>BC</html>,imposto.icms_vicms:<html>Valor<br/>ICMS</html>,imposto.icms_modbcicmsst:<html>Mod.<br/>BC ST</html>,imposto.icms_vbcicmsst:<html>Valor<br/>BC ST</html>,imposto.icms_picmsst:<html>Alíquota<br/>ICMS ST</html>,imposto.icms_vicmsst:<html>Valor<br/>ICMS ST</html>,imposto.icms_pfcp:<html>FCP (%)</html>,imposto.icms_vfcp:<html>Valor<br/>FCP</html>,imposto.icms_ufst:<html>UF ST</html>,qcom:<html>Qtde<br/>Comercial</html>,vuncom:<html>Vlr. Und.<br/>Com.</html>,vprod:<html>Valor<br/>total</html>,ceantrib:<html>EAN<br/>Tributável</html>,utrib:<html>Unidade<br/>Tributável</html>,qtrib:<html>Quantidade<br/>Tributável</html>,vuntrib:<html>Valor<br/>Unitário<br/>Tributável</html>,vfrete:<html>Valor<br/>Frete</html>,vseg:<html>Valor<br/>Seguro</html>,vdesc:<html>Valor<br/>Desc.</html>,voutro:<html>Valor<br/>Outros</html>,veic_xcor:<html>Cor<br/>Veículo</html>,veic_pot:<html>Potência<br/>Veículo</html>,veic_cilin:<html>Cilindrada</html>,veic_pesol:<html>Peso<br/>Líquido</html>,veic_pesob:<html>Peso<br/>Bruto</html>,veic_nserie:<html>Número de<br/>Série</html>,veic_tpcomb:<html>Tipo<br/>Combustível</html>,veic_nmotor:<html>Número<br/>Motor</html>,med_cprod_anvisa:<html>Registro<br/>ANVISA</html>,med_xmotivoisencao_opc:<html>Motivo Isenção</html>,med_vpmc:<html>Preço Máximo Consumidor</html>,arma_tparma:<html>Tipo Arma</html>,arma_nserie:<html>Série Arma</html>,arma_ncano:<html>Série Cano</html>,arma_descricao:<html>Descrição Arma</html>,comb_cprod_anp:<html>Código ANP</html>,comb_desc_anp:<html>Descrição ANP</html>,comb_pglp_opc:<html>Preço GLP</html>,comb_pgnn_opc:<html>Preço GN<br/>Natural</html>,comb_pgni_opc:<html>Preço GN<br/>Industrial</html>,comb_vpart_opc:<html>Valor<br/>Partilha</html>,estoqueMovimentado:<html>Estoque<br/>Movimentado</html>,estoqueMovimentadoDevolvido:<html>Estoque<br/>Devolvido</html>,uuid:<html>UUID</html>");
    /**
     * Set by setarCliente and cleared by cleanAllInput each time the window opens.
     */
    private Cliente clienteSelecionado;
    /**
     * Holds the client search dialog opened by buscarCliente; closedForm drops the reference.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; it stays null until first use and after each
     * closedForm.
     */
    private static FormListaDeItensComNFeEmitidas formulario;
    private BotaoLink botaoLink1;
    private BotaoLink btBuscarDestinatario;
    private BotaoLink btExportarEmExcel;
    private JButton btFechar;
    private BotaoLink btImprimirDanfe;
    private BotaoLink btPesquisarPorData;
    private JPanel centro;
    private JLabel jLabel102;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel7;
    private JLabel jLabel89;
    private JPanel jPanel1;
    private JMenuItem menuItemResetarFechamento;
    private JPopupMenu menuTabela;
    private EPanelShadow panelCodigo185;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo55;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    private D2DatePicker txtDataFim;
    private D2DatePicker txtDataInicio;
    private ETextField txtDestinatario;
    /**
     * Its first item is null, meaning no state filter; both list methods branch on whether the
     * selection is null.
     */
    private JComboBox<EstadoNFe> txtFiltroNFeEstadoNF;
    /**
     * Displays the sum of vprod over the loaded rows, written by somarRegistros after every
     * search.
     */
    private JLabel txtValorTotal;

    public FormListaDeItensComNFeEmitidas() {
        // Must run first: every later step configures components that initComponents creates, and
        // the repository is only assigned afterwards.
        initComponents();
        log.info("Iniciando form de cadastro de despesas");
        // Alpha 0 makes the undecorated dialog's own background transparent, so only the painted
        // panels, with their rounded title and footer corners, are visible.
        setBackground(new Color(0, 0, 0, 0));
        this.repository = new NFeDetRepository();

        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child component
        // currently has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                closedForm();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routing a window close through closedForm also clears the static instance, so a later
        // getInstancia does not return a disposed dialog.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closedForm();
            }
        });

        // With automatic resizing off, the preferred widths below are kept as set and the scroll
        // pane scrolls horizontally across the 55 columns instead of squeezing them.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Registered for Object.class, so it draws every column except the two that get their own
        // renderer further down.
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setRowHeight(30);
        // Must come before the width calls: the design-time DefaultTableModel from initComponents
        // has no columns, and setting this model rebuilds the column model with the 55 columns
        // that getColumn indexes into.
        tbRegistros.setModel(tableModel);
        // Widths follow the tableModel order, e.g. index 5 (item name) gets 350 and index 54
        // (uuid) gets 300; most tax, vehicle, medicine, weapon and fuel columns get 100.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(125);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(13).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(14).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(15).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(16).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(17).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(18).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(19).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(20).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(21).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(22).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(23).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(24).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(25).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(26).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(27).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(28).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(29).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(30).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(31).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(32).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(33).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(34).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(35).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(36).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(37).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(38).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(39).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(40).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(41).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(42).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(43).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(44).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(45).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(46).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(47).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(48).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(49).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(50).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(51).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(52).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(53).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(54).setPreferredWidth(300);
        // Columns 52 and 53 are the estoqueMovimentado and estoqueMovimentadoDevolvido flags;
        // SelecaoCollum replaces the striped renderer for these two only.
        tbRegistros.getColumnModel().getColumn(52).setCellRenderer(new SelecaoCollum());
        tbRegistros.getColumnModel().getColumn(53).setCellRenderer(new SelecaoCollum());

        // Fixed column order keeps the view positions equal to the model order that the widths
        // above and the header renderer's index check depend on.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(final JTable jtable, final Object o,
                                                           final boolean bln, final boolean bln1,
                                                           final int i, final int i1) {
                // A new TableHeader is built on each call from the header text; only the column
                // that PegaColunaTabela finds under the title "Código" is left-aligned, and every
                // other header keeps TableHeader's own alignment.
                TableHeader h = new TableHeader(o + "", 14);
                // The lookup runs on every header render; i1 is the view column index being
                // painted.
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // carregar estado
        txtFiltroNFeEstadoNF.removeAllItems();
        // The null entry added first becomes the blank "all states" choice.
        txtFiltroNFeEstadoNF.addItem(null);
        // Every EstadoNFe constant follows the blank entry, in declaration order.
        Arrays.asList(EstadoNFe.values()).forEach(estado -> {
            txtFiltroNFeEstadoNF.addItem(estado);
        });

    }

    /**
     * Lazily builds the dialog on first call, or again after closedForm reset the field. The
     * workers also call it to pick the parent for their notifications.
     */
    public static FormListaDeItensComNFeEmitidas getInstancia() {
        if (formulario == null) {
            formulario = new FormListaDeItensComNFeEmitidas();
        }
        return formulario;
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Everything from here to pack builds the component tree; the constructor then replaces
        // the table model, column widths and renderers set here.
        menuTabela = new JPopupMenu();
        menuItemResetarFechamento = new JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        btImprimirDanfe = new BotaoLink();
        btExportarEmExcel = new BotaoLink();
        txtValorTotal = new JLabel();
        panelCodigo185 = new EPanelShadow();
        jLabel102 = new JLabel();
        txtDestinatario = new ETextField();
        btBuscarDestinatario = new BotaoLink();
        panelCodigo192 = new EPanelShadow();
        jLabel108 = new JLabel();
        txtDataInicio = new D2DatePicker();
        panelCodigo193 = new EPanelShadow();
        jLabel109 = new JLabel();
        txtDataFim = new D2DatePicker();
        btPesquisarPorData = new BotaoLink();
        panelCodigo55 = new EPanelShadow();
        jLabel89 = new JLabel();
        txtFiltroNFeEstadoNF = new JComboBox<>();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();

        menuItemResetarFechamento.setText("Resetar faturamento do fechamento");
        menuItemResetarFechamento.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        menuItemResetarFechamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemResetarFechamentoActionPerformed(evt);
            }
        });
        // The popup is attached to the table through setComponentPopupMenu further down, so it
        // opens on a right click over the rows.
        menuTabela.add(menuItemResetarFechamento);

        // DISPOSE_ON_CLOSE only disposes the window; the constructor's windowClosing listener is
        // what also clears the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        setMinimumSize(new Dimension(856, 605));
        // Without decorations there is no system title bar, so the close icon in the title panel,
        // the footer link and Escape are the ways to close it.
        setUndecorated(true);
        // windowOpened fires each time the dialog is shown, and formWindowOpened resets the inputs
        // then.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("LISTA DE ITENS COM NOTAS E CUPONS EMITIDOS");
        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        titulo.add(jLabel7, BorderLayout.CENTER);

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
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // AbsoluteLayout places children at fixed AbsoluteConstraints(x, y, width, height); a
        // width or height of -1 means the child's preferred size is used.
        centro.setLayout(new AbsoluteLayout());

        panelTabela1.setBackground(new Color(237, 235, 235));
        panelTabela1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new Color(237, 235, 235));
        panelTabela1.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns; the constructor swaps in tableModel right
        // after initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setBackground(new Color(237, 235, 235));
        tbRegistros.setComponentPopupMenu(menuTabela);
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setGridColor(new Color(237, 235, 235));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        scrollPane.setViewportView(tbRegistros);

        panelTabela1.add(scrollPane, BorderLayout.CENTER);

        jPanel1.setPreferredSize(new Dimension(30, 30));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        btImprimirDanfe.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/sitef_reimprimir.png"))); // NOI18N
        btImprimirDanfe.setText("Imprimir DANFe");
        btImprimirDanfe.setBackground(new Color(204, 204, 204));
        btImprimirDanfe.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btImprimirDanfe.setForeground(new Color(0, 0, 0));
        btImprimirDanfe.setPreferredSize(new Dimension(200, 25));
        btImprimirDanfe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirDanfeActionPerformed(evt);
            }
        });
        jPanel1.add(btImprimirDanfe);

        btExportarEmExcel.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/icons8_microsoft_excel_24px.png"))); // NOI18N
        btExportarEmExcel.setText("Gerar relatório em Excel");
        btExportarEmExcel.setBackground(new Color(204, 204, 204));
        btExportarEmExcel.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btExportarEmExcel.setForeground(new Color(0, 0, 0));
        btExportarEmExcel.setPreferredSize(new Dimension(300, 25));
        btExportarEmExcel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExportarEmExcelActionPerformed(evt);
            }
        });
        jPanel1.add(btExportarEmExcel);

        txtValorTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtValorTotal.setIcon(new ImageIcon(getClass().getResource("/resources/icons/x24/imprimir_fatura_nfe.png"))); // NOI18N
        // Shown until the first search; somarRegistros overwrites it.
        txtValorTotal.setText("0,00");
        txtValorTotal.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtValorTotal.setPreferredSize(new Dimension(200, 24));
        jPanel1.add(txtValorTotal);

        panelTabela1.add(jPanel1, BorderLayout.SOUTH);

        // The table panel spans 810 by 410 below the filter row, which sits at y 10 with height
        // 70.
        centro.add(panelTabela1, new AbsoluteConstraints(20, 90, 810, 410));

        panelCodigo185.setBackground(new Color(255, 255, 204));
        panelCodigo185.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new Color(255, 255, 204));
        panelCodigo185.setLayout(new BorderLayout());

        jLabel102.setText("Nome do destinatário | Cadastro de clientes");
        jLabel102.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel102.setForeground(new Color(102, 102, 102));
        panelCodigo185.add(jLabel102, BorderLayout.NORTH);

        txtDestinatario.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtDestinatario.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDestinatario.setOpaque(false);
        // Key presses in the name field go to txtDestinatarioKeyPressed, which reacts only to
        // Enter.
        txtDestinatario.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDestinatarioKeyPressed(evt);
            }
        });
        panelCodigo185.add(txtDestinatario, BorderLayout.CENTER);

        btBuscarDestinatario.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/buscar_orcamentos.png"))); // NOI18N
        btBuscarDestinatario.setBackground(new Color(204, 204, 204));
        btBuscarDestinatario.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btBuscarDestinatario.setForeground(new Color(0, 102, 255));
        btBuscarDestinatario.setPreferredSize(new Dimension(50, 60));
        btBuscarDestinatario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarDestinatarioActionPerformed(evt);
            }
        });
        panelCodigo185.add(btBuscarDestinatario, BorderLayout.EAST);

        centro.add(panelCodigo185, new AbsoluteConstraints(20, 10, 320, 70));

        panelCodigo192.setBackground(new Color(255, 255, 204));
        panelCodigo192.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new Color(255, 255, 204));
        panelCodigo192.setPreferredSize(new Dimension(150, 75));
        panelCodigo192.setLayout(new BorderLayout());

        jLabel108.setText("Data início");
        jLabel108.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new Color(102, 102, 102));
        panelCodigo192.add(jLabel108, BorderLayout.NORTH);

        txtDataInicio.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        panelCodigo192.add(txtDataInicio, BorderLayout.CENTER);

        // Width and height -1 make the panel use its preferred size of 150 by 75 set above; the
        // end-date panel at x 630 does the same.
        centro.add(panelCodigo192, new AbsoluteConstraints(480, 10, -1, -1));

        panelCodigo193.setBackground(new Color(255, 255, 204));
        panelCodigo193.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new Color(255, 255, 204));
        panelCodigo193.setPreferredSize(new Dimension(150, 75));
        panelCodigo193.setLayout(new BorderLayout());

        jLabel109.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new Color(102, 102, 102));
        jLabel109.setText("Data fim");
        panelCodigo193.add(jLabel109, BorderLayout.NORTH);

        txtDataFim.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        panelCodigo193.add(txtDataFim, BorderLayout.CENTER);

        centro.add(panelCodigo193, new AbsoluteConstraints(630, 10, -1, -1));

        btPesquisarPorData.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/buscar_orcamentos.png"))); // NOI18N
        btPesquisarPorData.setBackground(new Color(204, 204, 204));
        btPesquisarPorData.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btPesquisarPorData.setForeground(new Color(0, 102, 255));
        btPesquisarPorData.setPreferredSize(new Dimension(50, 60));
        btPesquisarPorData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPesquisarPorDataActionPerformed(evt);
            }
        });
        // The search button sits right of the end-date panel and runs the date search; it applies
        // the state filter but not the recipient name.
        centro.add(btPesquisarPorData, new AbsoluteConstraints(780, 20, -1, -1));

        panelCodigo55.setBackground(new Color(255, 255, 204));
        panelCodigo55.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo55.setForeground(new Color(255, 255, 204));
        panelCodigo55.setPreferredSize(new Dimension(180, 61));
        panelCodigo55.setLayout(new BorderLayout());

        jLabel89.setText("Estado da nota");
        jLabel89.setFont(new Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jLabel89.setForeground(new Color(102, 102, 102));
        panelCodigo55.add(jLabel89, BorderLayout.NORTH);

        // SJComboboxUI replaces the default look; the items are filled in the constructor, not
        // here.
        txtFiltroNFeEstadoNF.setUI(new SJComboboxUI());
        txtFiltroNFeEstadoNF.setBackground(new Color(255, 255, 204));
        txtFiltroNFeEstadoNF.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFiltroNFeEstadoNF.setOpaque(false);
        panelCodigo55.add(txtFiltroNFeEstadoNF, BorderLayout.CENTER);

        // The state filter sits between the recipient panel (x 20 to 340) and the start-date panel
        // at x 480.
        centro.add(panelCodigo55, new AbsoluteConstraints(340, 10, 140, 70));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setText("Fechar janela");
        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setPreferredSize(new Dimension(120, 30));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtDestinatarioKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDestinatarioKeyPressed
        // Enter searches by the typed recipient name without opening the client
        // search.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarPorCliente();
        }
    }//GEN-LAST:event_txtDestinatarioKeyPressed

    private void botaoLink1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        // Goes through closedForm, like the title close icon, Escape and window closing, so all of
        // them reset the shared instance the same way.
        closedForm();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Clears recipient and dates each time the dialog is shown; the table contents and the
        // state filter are left as they were.
        cleanAllInput();
    }//GEN-LAST:event_formWindowOpened

    private void btPesquisarPorDataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPesquisarPorDataActionPerformed
        // Runs the date and state search; the recipient name field is ignored on this path.
        buscarRegistrosPorData();
    }//GEN-LAST:event_btPesquisarPorDataActionPerformed

    private void btBuscarDestinatarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarDestinatarioActionPerformed
        // Opens the client search instead of querying directly; the table only changes once
        // setarCliente is invoked.
        buscarCliente();
    }//GEN-LAST:event_btBuscarDestinatarioActionPerformed

    private void btImprimirDanfeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImprimirDanfeActionPerformed
        // Prints or previews the note of the selected row.
        visualizarImpressaoNFe();
    }//GEN-LAST:event_btImprimirDanfeActionPerformed

    private void btExportarEmExcelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExportarEmExcelActionPerformed
        // The dialog is passed as the parent window for the directory chooser used during export.
        exportarEmExcel(this);
    }//GEN-LAST:event_btExportarEmExcelActionPerformed

    private void menuItemResetarFechamentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemResetarFechamentoActionPerformed
    }//GEN-LAST:event_menuItemResetarFechamentoActionPerformed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        closedForm();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Called from buscarRegistrosPorData's background worker. The state may be null, meaning all
     * states. An empty start or end date is replaced by the first or last day of the current month
     * and written back into the picker so the user sees the range used; e.g. on 15 March with both
     * empty, the range becomes 1 March to 31 March.
     */
    private List<NFeDet> listar() {
        log.info("Listando notas fiscais");
        try {
            EstadoNFe estadoSelecionado = (EstadoNFe) txtFiltroNFeEstadoNF.getSelectedItem();
            // getDate is read once for the default and again for the check, so a date already set
            // is neither replaced nor rewritten.
            LocalDate dataInicio = Optional.ofNullable(txtDataInicio.getDate()).orElse(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth()));
            if (txtDataInicio.getDate() == null) {
                txtDataInicio.setDate(dataInicio);
            }
            LocalDate dataFim = Optional.ofNullable(txtDataFim.getDate()).orElse(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()));
            if (txtDataFim.getDate() == null) {
                txtDataFim.setDate(dataFim);
            }
            // A chosen state narrows the date query; otherwise every state in the range is
            // returned.
            if (estadoSelecionado != null) {
                log.info("Listando nfe por data e por estado");
                List<NFeDet> registros = repository.findByDataEmissaoAndEstado(dataInicio, dataFim, estadoSelecionado);
                return registros;
            } else {
                log.info("Listando nfe por data");
                List<NFeDet> registros = repository.findByDataEmissao(dataInicio, dataFim);
                return registros;
            }

        } catch (Exception e) {
            log.error("Erro ao listar NFe", e);
            throw new NegocioException("Erro ao listar NFe emitidas " + e.getMessage());
        }
    }

    /**
     * Same date defaults and state branching as listar, plus the recipient name taken from the
     * text field with surrounding spaces trimmed. setarCliente fills that field before calling
     * this, while pesquisarPorCliente uses whatever the user typed.
     */
    private List<NFeDet> listarPorDestinatario() {
        log.info("Listando notas fiscais");
        try {
            EstadoNFe estadoSelecionado = (EstadoNFe) txtFiltroNFeEstadoNF.getSelectedItem();
            LocalDate dataInicio = Optional.ofNullable(txtDataInicio.getDate()).orElse(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth()));
            if (txtDataInicio.getDate() == null) {
                txtDataInicio.setDate(dataInicio);
            }
            LocalDate dataFim = Optional.ofNullable(txtDataFim.getDate()).orElse(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()));
            if (txtDataFim.getDate() == null) {
                txtDataFim.setDate(dataFim);
            }
            if (estadoSelecionado != null) {
                log.info("Listando nfe por data, por estado e por destinatario");
                List<NFeDet> registros = repository.findAllByDestxNomeAndDataEmissaoAndEstado(txtDestinatario.getText().trim(), dataInicio, dataFim, estadoSelecionado);
                return registros;
            } else {
                log.info("Listando nfe por data e por destinatario");
                List<NFeDet> registros = repository.findAllByDestxNomeAndDataEmissao(txtDestinatario.getText().trim(), dataInicio, dataFim);
                return registros;
            }

        } catch (Exception e) {
            log.error("Erro ao listar NFe", e);
            throw new NegocioException("Erro ao listar NFe emitidas por clientes " + e.getMessage());
        }
    }

    /**
     * Resets the filters the user types into; clienteSelecionado is cleared as well, so only a new
     * setarCliente call sets it again.
     */
    private void cleanAllInput() {
        clienteSelecionado = null;
        txtDestinatario.setText(null);
        txtDataInicio.setText(null);
        txtDataFim.setText(null);
        // Focus goes to the name field so the user can type a name and press Enter to search
        // straight away.
        txtDestinatario.grabFocus();
    }

    /**
     * Clears the static instance before disposing, so the next getInstancia builds a new dialog
     * instead of handing back this disposed one; the client search reference is dropped as well.
     */
    private void closedForm() {
        this.formulario = null;
        this.janela = null;
        this.dispose();
    }

    /**
     * The query runs off the event thread; invokeAndWait then loads the rows and recomputes the
     * total together on the event thread before the finally block closes the FormRotina progress
     * display. Errors, such as the NegocioException from listar, are logged and shown as a
     * warning, and the table keeps its previous rows.
     */
    private void buscarRegistrosPorData() {

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    log.info("Buscando registros por data");
                    rotina.setarFrase("Buscando registros por data");
                    List<NFeDet> registros = listar();
                    SwingUtilities.invokeAndWait(() -> {
                        tableModel.setData(registros);
                        somarRegistros();
                    });
                } catch (Exception e) {
                    log.error("Erro ao buscar registros por data", e);
                    NotifyManager.aviso(FormListaDeItensComNFeEmitidas.getInstancia(), "Erro ao buscar registros por data");
                } finally {
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Stores the client search dialog in janela, registers this dialog with it through passarTela,
     * and opens it via ChamarDialog.
     */
    private void buscarCliente() {
        janela = FormPesquisaCliente.getInstancia();
        FormPesquisaCliente.getInstancia().passarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Stores the client and puts its nomeFantasia into the name field before querying, because
     * listarPorDestinatario reads the name from that field; reversing those steps would search
     * with the old text. A null client fails at getNomeFantasia, and the catch below turns that
     * into a warning.
     */
    @Override
    public void setarCliente(Cliente cliente) {

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    log.info("Buscando registros por cliente");
                    rotina.setarFrase("Buscando registros por cliente");
                    clienteSelecionado = cliente;
                    txtDestinatario.setText(clienteSelecionado.getNomeFantasia());

                    // renderiza lista com base no cliente
                    List<NFeDet> registros = listarPorDestinatario();
                    SwingUtilities.invokeAndWait(() -> {
                        tableModel.setData(registros);
                        somarRegistros();
                    });
                } catch (Exception e) {
                    log.error("Erro ao buscar registros por cliente", e);
                    NotifyManager.aviso(FormListaDeItensComNFeEmitidas.getInstancia(), "Erro ao buscar registros por cliente");
                } finally {
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Public counterpart of setarCliente that leaves clienteSelecionado untouched and searches
     * with the text currently in the name field, e.g. when Enter is pressed there.
     */
    public void pesquisarPorCliente() {

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    log.info("Buscando registros por cliente");
                    rotina.setarFrase("Buscando registros por cliente");
                    List<NFeDet> registros = listarPorDestinatario();
                    SwingUtilities.invokeAndWait(() -> {
                        tableModel.setData(registros);
                        somarRegistros();
                    });
                } catch (Exception e) {
                    log.error("Erro ao buscar registros por cliente", e);
                    NotifyManager.aviso(FormListaDeItensComNFeEmitidas.getInstancia(), "Erro ao buscar registros por cliente");
                } finally {
                    rotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Adds vprod of every loaded row as BigDecimal starting from ZERO, then converts to double for
     * CampoUtil.double4Real; rows worth 10.50 and 4.25 give 14.75, and an empty table gives zero.
     * Each row's vprod must be non-null, since BigDecimal::add rejects null. Callers run it on the
     * event thread after setData.
     */
    private void somarRegistros() {
        double valorSomado = tableModel.getData().stream()
                .map(NFeDet::getVprod)
                .reduce(BigDecimal.ZERO, BigDecimal::add).doubleValue();
        txtValorTotal.setText(CampoUtil.double4Real(valorSomado));
    }

    /**
     * An empty table only shows a warning; otherwise the user confirms, and the worker asks for a
     * directory, then writes the current rows to a fixed file name in it. The FormRotina field is
     * obtained when the worker is built and is closed in done whatever the outcome.
     */
    private void exportarEmExcel(Window window) {
        if (!tableModel.isEmpty()) {
            if (MensagemUtil.confirmacao("Exportar dados para excel ?")) {
                SwingWorker<Void, Void> workerConsultar = new SwingWorker<Void, Void>() {
                    FormRotina rotina = FormRotina.getInstancia();

                    @Override
                    protected Void doInBackground() throws Exception {
                        String local = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);
                        rotina.setarFrase("Exportando dados...");
                        // The file name never varies, e.g. a chosen folder X gives X plus the
                        // separator plus ListaDeItensComNotasFiscaisEmitidas.xls.
                        local += File.separator + "ListaDeItensComNotasFiscaisEmitidas.xls";
                        NFeDetExportarListaExcel.salvarListaEmXls(local, tableModel.getData());
                        return null;
                    }

                    @Override
                    protected void done() {
                        // get() rethrows any exception from doInBackground wrapped in an
                        // ExecutionException, so a failure to choose the directory or write the
                        // file reaches the warning below instead of being lost.
                        try {
                            get();
                            NotifyManager.sucesso(getInstancia(), "Processo realizado...");
                        } catch (Exception e) {
                            NotifyManager.aviso(getInstancia(), e.getMessage());
                            log.error("Erro ao exportar dados", e);
                        } finally {
                            rotina.fechar();
                        }
                    }
                };
                workerConsultar.execute();
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Sem dados para exportar!");
        }
    }

    /**
     * Runs on a background worker and works on the selected row, where -1 means no selection. No
     * row sorter is installed, so the view row index is used directly as the model index. Model 55
     * notes are printed or previewed according to their state; any other model goes to
     * processarVisualizacaoDoDANFCe. Exceptions are logged and their message shown.
     */
    private void visualizarImpressaoNFe() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    int vwSelected = tbRegistros.getSelectedRow();
                    if (vwSelected > -1) {
                        NFeDet nfeDet = tableModel.getValue(vwSelected);
                        NFe nfe = nfeDet.getNfe();
                        // A note with an empty det list is refused before any model or state
                        // check.
                        if (nfe.getDet().isEmpty()) {
                            NotifyManager.aviso(getInstancia(), "Registro está sem itens, não pode ser visualizada sua impressão!");
                        } else {
                            // nota fiscal modelo 55
                            if (nfe.getCabecalho().getMod().intValue() == 55) {
                                // Every state other than PENDENTE and RECUSADA prints directly,
                                // through the ACBr POS printer when the company setting enables
                                // it, or otherwise through the regular DANFe viewer.
                                if (!nfe.getEstado().equals(EstadoNFe.PENDENTE) && !nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
                                    if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                        ACBrPosPrinterDANFCeEspPos.imprimir(nfe);
                                    } else {
                                        VisualizarImpressaoNFe.visualizar(nfe);
                                    }
                                } else {
                                    NotifyManager.aviso(getInstancia(), "Nota está pendente/recusada, não é possível visualizar sua impressão!");
                                    // For pending or refused notes, a preview is built from the
                                    // pending XML; when that is blank, the XML is regenerated from
                                    // the note object instead.
                                    String xml = nfe.getXml().getXml_pendente();
                                    if (StringUtils.isBlank(xml)) {
                                        // Inside this model 55 branch the condition always picks
                                        // CriarObjetoNFe; a null result stops with a
                                        // NegocioException that the catch below shows as a
                                        // warning.
                                        TEnviNFe enviNFe = nfe.getCabecalho().getMod().intValue() == 55 ? CriarObjetoNFe.criar(nfe) : CriarObjetoNFCe.criar(nfe);
                                        if (enviNFe == null) {
                                            throw new NegocioException("XML informado para impressão da NFe está vazio!");
                                        }
                                        xml = XmlNfeUtil.objectToXml(enviNFe);
                                        // The generated XML is stored as both the pending and the
                                        // contingency XML on the in-memory note only; nothing in
                                        // this method saves it.
                                        nfe.getXml().setXml_pendente(xml);
                                        nfe.getXml().setXmlContingencia(xml);
                                    }
                                    if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                        ACBrPosPrinterDANFCeEspPos.imprimir(nfe);
                                    } else {
                                        VisualizarPreviaNFe.visualizar(nfe);
                                    }
                                }
                            } else {
                                // nota fiscal modelo 65
                                if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                                    // se estiver configurada impressao direta, print, se não abre janela para visualizar antes de imprimir
                                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                                        // Direct printing is offered only when both the company
                                        // ACBr setting and the system's coupon printing parameter
                                        // are on; declining the prompt falls back to the on-screen
                                        // DANFCe.
                                        if (MensagemUtil.confirmacao("Imprimir direto ?")) {
                                            ACBrPosPrinterDANFCeEspPos.imprimir(nfe);
                                        } else {
                                            processarVisualizacaoDoDANFCe(nfe);
                                        }
                                    } else {
                                        processarVisualizacaoDoDANFCe(nfe);
                                    }
                                } else {
                                    processarVisualizacaoDoDANFCe(nfe);
                                }
                            }
                        }
                    } else {
                        NotifyManager.aviso(getInstancia(), "Selecione uma NFe para imprimir");
                    }
                } catch (Exception ex) {
                    log.error("Erro ao tentar visualizar impressão da NFe", ex);
                    NotifyManager.aviso(getInstancia(), ex.getMessage());
                }
                return null;
            }

            // Authorized and cancelled notes use the authorized XML, passing the cancellation
            // flag. Pending notes, and refused ones emitted in contingency, use the contingency
            // XML when it is present. Every other case only shows a warning.
            private void processarVisualizacaoDoDANFCe(NFe nfe) {
                if (nfe.getEstado().equals(EstadoNFe.AUTORIZADA) || nfe.getEstado().equals(EstadoNFe.CANCELADA)) {
                    VisualizarImpressaoNFCe.visualizar(nfe.getNomeVendedor(), nfe.getXml().getXmlAutorizado(), nfe.getInfoInterna().getCancelada(), false, nfe.getIdentificadorVenda());
                } else {
                    if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || (nfe.getEstado().equals(EstadoNFe.RECUSADA) && nfe.getInfoInterna().getEmitidaEmContingencia())) {
                        if (nfe.getXml() != null && nfe.getXml().getXmlContingencia() != null) {
                            VisualizarImpressaoNFCe.visualizar(nfe.getNomeVendedor(), nfe.getXml().getXmlContingencia(), false, nfe.getInfoInterna().getEmitidaEmContingencia(), nfe.getIdentificadorVenda());
                        } else {
                            NotifyManager.aviso(getInstancia(), "Não foi localizado o xml de contingência da NFC-e");
                        }
                    } else {
                        // PENDENTE was already taken by the branch above, so this message shows
                        // for refused notes not emitted in contingency; every remaining state gets
                        // the generic message naming the state.
                        if (nfe.getEstado().equals(EstadoNFe.PENDENTE) || nfe.getEstado().equals(EstadoNFe.RECUSADA)) {
                            NotifyManager.aviso(getInstancia(), "Cupom está pendente/recusada, não é possível visualizar sua impressão!");
                        } else {
                            NotifyManager.aviso(getInstancia(), "NFC-e não pode ser impressa, estado : " + nfe.getEstado());
                        }
                    }
                }
            }
        };

        // The worker returns at once; every outcome of the print path is reported through
        // NotifyManager or the viewers, not through a return value.
        worker.execute();
    }

}
