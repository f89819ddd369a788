/*
 * Swing dialog for maintaining SiTEF TEF workstation records. It has a searchable list card and an
 * edit card that share one CardLayout panel, and the button and key handlers switch between them.
 * One instance is kept in the static formulario field: getInstancia creates it on demand, and each
 * close path clears the field, so the next call builds a new dialog that reloads its rows. Rows
 * flow from TefEstacaoTrabalhoRepository into an ObjectTableModel. A double-click or Enter copies
 * the selected row into the fields, and Save reads the fields back into a new entity for the
 * repository. After a save the list is reloaded with the search text still in place; after a
 * removal the search box is cleared first.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.TefEstacaoTrabalho;
import com.galrinia.repositorio.TefEstacaoTrabalhoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.KeyFocusUtils;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Undecorated, fixed-size dialog whose visible shape comes from rounded panels drawn on a
 * transparent window background.
 */
@SuppressWarnings("serial")
public class FormCadastroTefEstacaoTrabalho extends javax.swing.JDialog {

    /**
     * Used only by the error paths of deletar and salvar.
     */
    private static final Logger log = LoggerFactory.getLogger(FormCadastroTefEstacaoTrabalho.class);

    /**
     * Instance returned by getInstancia. The Escape action, the window-closing listener and fechar
     * all reset it to null, so a disposed dialog is never handed out again.
     */
    private static FormCadastroTefEstacaoTrabalho formulario;
    private JDialog janela;

    /**
     * Reads TefEstacaoTrabalho properties by name for the table model's column specification.
     */
    private final AnnotationResolver resolver;
    /**
     * Backs tbRegistros with one TefEstacaoTrabalho per row. deletar and pegarRegistroSelecionado
     * pass the view row from getSelectedRow straight to getValue, so view and model row order must
     * stay the same (no sorter or filter on the table).
     */
    private final ObjectTableModel<TefEstacaoTrabalho> tableModel;
    /**
     * Data source for the initial load, searches, saves and removals.
     */
    private final TefEstacaoTrabalhoRepository repository;
    /**
     * btExcluirActionPerformed sets this to false before calling deletar. deletar sets it to true
     * only after repository.remover returns without an exception, and the handler then reads it to
     * decide on its own notification.
     */
    private boolean registroRemovido;

    private BotaoLink botaoLink4;
    private SJButtonFlat btCancelar1;
    private BotaoLink btExcluir;
    private JButton btFechar;
    private SJButtonFlat btNovo1;
    private BotaoLink btNovoClienteTabela;
    private SJButtonFlat btSalvar1;
    private BotaoLink btVoltarPesquisa;
    private JPanel centro;
    private JLabel jLabel103;
    private JLabel jLabel104;
    private JLabel jLabel105;
    private JLabel jLabel107;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel110;
    private JLabel jLabel111;
    private JLabel jLabel112;
    private JLabel jLabel125;
    private JLabel jLabel49;
    private JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo188;
    private EPanelShadow panelCodigo189;
    private EPanelShadow panelCodigo191;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo197;
    private EPanelShadow panelCodigo198;
    private EPanelShadow panelCodigo199;
    private EPanelShadow panelCodigo208;
    private JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private PanelRound panelTopo;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private ETextField txtCnpjLoja;
    private ETextField txtCnpjSofthouse;
    private ETextField txtCodigo;
    private ETextField txtCodigoLoja;
    private ETextField txtContador;
    private ETextField txtEnderecoSiTef;
    /**
     * A checkbox despite the txt prefix; it carries the multiplosCupom boolean of the entity in
     * both directions.
     */
    private JCheckBox txtMultiplosCupons;
    private ETextField txtNomeEstacao;
    private ETextField txtNumeroTerminal;
    private ETextField txtPesquisa;

    private ETextField txtPortaPinPad;

    /**
     * Creates new form FormCadastroTefEstacaoTrabalho
     */
    public FormCadastroTefEstacaoTrabalho() {

        // Must run first, because every component field used below, tbRegistros included, is
        // created there.
        initComponents();
        // Alpha 0 makes the undecorated window's own background transparent, so only what the
        // inner panels paint is visible.
        setBackground(new Color(0, 0, 0, 0));

        resolver = new AnnotationResolver(TefEstacaoTrabalho.class);
        // Each comma-separated entry is property:header. Column 0 is id shown as "Código", then
        // nomeEstacao, numeroTerminal, portaPimPad and contador. The width calls and the header
        // renderer below depend on this order.
        tableModel = new ObjectTableModel<TefEstacaoTrabalho>(resolver,
                "id:Código,nomeEstacao:Nome,numeroTerminal:Núm. terminal,"
                + "portaPimPad:Porta,contador:Contador");
        // One repository instance serves every query and write made by this dialog.
        repository = new TefEstacaoTrabalhoRepository();

        // Setting the model rebuilds the column model from tableModel, replacing the empty
        // placeholder, so the widths must be set after this call or they would be discarded.
        tbRegistros.setModel(tableModel);

        // With auto-resize off these widths are used as given: 70 + 300 + 3 × 150 = 820 px. About
        // 630 px remain inside the 684 px dialog (684 − 2×6 − 2×10 − 2×10 − 2×1), so the list
        // scrolls horizontally.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);

        // Single selection means getSelectedRow gives the one record that deletar or
        // pegarRegistroSelecionado acts on.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(60);

        // One shared renderer instance serves as both the class default and every column's
        // renderer.
        StripedCellRenderer renderer = new StripedCellRenderer(24);
        // The class default alone would not cover columns whose model class is something other
        // than Object. The loop below assigns the renderer per column, and a column renderer takes
        // precedence over class defaults.
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        // Columns cannot be dragged, so the view order stays the order given in the model
        // specification.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A new TableHeader component is built for every header cell request, from the
                // header text at font size 14.
                TableHeader h = new TableHeader(value + "", 14);

                // Only the column that PegaColunaTabela.pegar reports for the header "Código" is
                // left-aligned. The lookup runs again on each header render, and other headers
                // keep TableHeader's own alignment.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                }

                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the stored references before disposing, so getInstancia builds a fresh dialog
        // instead of returning this disposed one.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                formulario = null;
                janela = null;
                dispose();
            }
        };

        // The WHEN_IN_FOCUSED_WINDOW map fires the binding whichever child component has focus.
        // The "ESCAPE" key string links the input map entry to the action map entry on the next
        // line.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // DISPOSE_ON_CLOSE alone would dispose the window but leave formulario pointing at it.
        // This listener applies the same reset as Escape when the window system asks the dialog to
        // close.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                formulario = null;
                janela = null;
                dispose();
            }
        });

        // Initial load with an empty name filter. Unlike listar, this call is not wrapped in a
        // try/catch, so a repository exception propagates out of the constructor and out of
        // getInstancia, and formulario stays null.
        tableModel.setData(repository.getAllByNomeEstacao(""));
        // Empties every field and the search box and requests focus for txtCodigoLoja, even though
        // cardTabela, the first card added, is the one visible at this point.
        limparCampos();
    }

    /**
     * Lazy singleton without locking. It returns the stored dialog until one of the close paths
     * clears it, and otherwise constructs a new one, which reloads the list. Every NotifyManager
     * call in this class passes its result as the owner.
     */
    public static FormCadastroTefEstacaoTrabalho getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastroTefEstacaoTrabalho();
        }
        return formulario;
    }

    /**
     * Builds the full tree. panelPrincipal holds the yellow title bar at the top, the CardLayout
     * panel centro in the middle and the footer with the close link at the bottom. cardTabela
     * (search box, table, Novo and Remover links) is added first and cardDados
     * (absolute-positioned fields plus NOVO, SALVAR and CANCELAR) second; these card names must
     * match the strings given to showCard.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        jLabel49 = new JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtPesquisa = new com.galrinia.formulario.componente.textfield.ETextField();
        panelRodapeTabela = new javax.swing.JPanel();
        btExcluir = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelBotoesOperacores = new javax.swing.JPanel();
        btNovoClienteTabela = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDados = new javax.swing.JPanel();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo191 = new EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtCnpjSofthouse = new com.galrinia.formulario.componente.textfield.ETextField();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btNovo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSalvar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btVoltarPesquisa = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelCodigo197 = new EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtNumeroTerminal = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo192 = new EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtPortaPinPad = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo188 = new EPanelShadow();
        jLabel104 = new javax.swing.JLabel();
        txtCodigoLoja = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo189 = new EPanelShadow();
        jLabel105 = new javax.swing.JLabel();
        txtNomeEstacao = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo198 = new EPanelShadow();
        jLabel110 = new javax.swing.JLabel();
        txtContador = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo199 = new EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtEnderecoSiTef = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo193 = new EPanelShadow();
        jLabel112 = new javax.swing.JLabel();
        txtCnpjLoja = new com.galrinia.formulario.componente.textfield.ETextField();
        txtMultiplosCupons = new javax.swing.JCheckBox();
        rodape = new PanelRound();
        botaoLink4 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Minimum, maximum and preferred size are all 684 × 626, and setSize at the end uses the
        // same value, so the dialog keeps one size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        setMaximumSize(new java.awt.Dimension(684, 626));
        setMinimumSize(new java.awt.Dimension(684, 626));
        // Without a native title bar, the ways to close are btFechar, the footer link and the
        // Escape binding from the constructor.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(684, 626));

        panelPrincipal.setBackground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setLayout(new java.awt.BorderLayout());

        panelTopo.setBackground(new java.awt.Color(255, 204, 0));
        panelTopo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new java.awt.Dimension(70, 70));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new java.awt.BorderLayout());

        jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel49.setText("CADASTRO DE ESTAÇÃO TEF SITEF");
        jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        panelTopo.add(jLabel49, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        panelTopo.add(btFechar, java.awt.BorderLayout.EAST);

        panelPrincipal.add(panelTopo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // CardLayout shows the first card added, cardTabela, until showCard selects another.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder with no rows or columns; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // Double-clicks are routed to tbRegistrosMouseClicked, which loads the row into the edit
        // card.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        // Enter on the table is routed to tbRegistrosKeyPressed, the keyboard counterpart of the
        // double-click.
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new java.awt.Dimension(80, 80));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(600, 70));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome da estação");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtPesquisa.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtPesquisa.setOpaque(false);
        // The search runs only from this key handler; typing alone does not filter the table.
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtPesquisa, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        panelTabela.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        btExcluir.setBackground(new java.awt.Color(204, 204, 204));
        btExcluir.setForeground(new java.awt.Color(102, 102, 102));
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluir.setText("Remover");
        btExcluir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir.setPreferredSize(new java.awt.Dimension(120, 20));
        // Removes the row selected in the table after a confirmation dialog, not the record shown
        // on the edit card.
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, java.awt.BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btNovoClienteTabela.setBackground(new java.awt.Color(204, 204, 204));
        btNovoClienteTabela.setForeground(new java.awt.Color(102, 102, 102));
        btNovoClienteTabela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovoClienteTabela.setText("Novo");
        btNovoClienteTabela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovoClienteTabela.setPreferredSize(new java.awt.Dimension(120, 30));
        // Opens the edit card empty for a new record.
        btNovoClienteTabela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoClienteTabelaActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovoClienteTabela);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        // The key under which the list card is stored; showCard, the Cancel handler and the back
        // link refer to it.
        centro.add(panelTabela, "cardTabela");

        panelDados.setOpaque(false);
        // AbsoluteLayout places each field panel by x, y, width and height. The three columns
        // start at x = 10, 150 and 370 with widths 140, 220 and 270, so each begins where the
        // previous ends (10 + 140 = 150, 150 + 220 = 370). The rows start at y = 5, 100 and 200,
        // each 90 high.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // Not editable: it is filled only by setarTefEstacaoTrabalho. getTefEstacaoTrabalho sets
        // the id only when this field has text, so its content decides whether the built entity
        // carries an id.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtCodigo.setOpaque(false);
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 140, 90));

        panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setLayout(new java.awt.BorderLayout());

        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        jLabel107.setText("Cnpj SoftHouse");
        panelCodigo191.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtCnpjSofthouse.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCnpjSofthouse.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtCnpjSofthouse.setOpaque(false);
        txtCnpjSofthouse.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCnpjSofthouseKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtCnpjSofthouse, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo191, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 200, 270, 90));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        panelTabela1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btNovo1.setBackground(new java.awt.Color(0, 148, 50));
        btNovo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo1.setForeground(new java.awt.Color(255, 255, 255));
        btNovo1.setText("NOVO");
        btNovo1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo1.setPreferredSize(new java.awt.Dimension(200, 35));
        btNovo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovo1ActionPerformed(evt);
            }
        });
        panelTabela1.add(btNovo1);

        btSalvar1.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar1.setText("SALVAR");
        btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar1.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar1);

        btCancelar1.setBackground(new java.awt.Color(255, 71, 87));
        btCancelar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar1.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar1.setText("CANCELAR");
        btCancelar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar1.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelar1ActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar1);

        // Button strip below the grid at y = 340, 650 px wide, holding three 200 px buttons
        // separated by 5 px gaps.
        panelDados.add(panelTabela1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 650, 50));

        btVoltarPesquisa.setBackground(new java.awt.Color(204, 204, 204));
        btVoltarPesquisa.setForeground(new java.awt.Color(43, 131, 201));
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa.setPreferredSize(new java.awt.Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        // Returns to the list without touching the fields.
        panelDados.add(btVoltarPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 390, 140, 30));

        panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Terminal");
        panelCodigo197.add(jLabel108, java.awt.BorderLayout.NORTH);

        txtNumeroTerminal.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNumeroTerminal.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtNumeroTerminal.setOpaque(false);
        txtNumeroTerminal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroTerminalKeyPressed(evt);
            }
        });
        panelCodigo197.add(txtNumeroTerminal, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo197, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 140, 90));

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Porta");
        panelCodigo192.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtPortaPinPad.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPortaPinPad.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtPortaPinPad.setOpaque(false);
        txtPortaPinPad.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPortaPinPadKeyPressed(evt);
            }
        });
        panelCodigo192.add(txtPortaPinPad, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 140, 90));

        panelCodigo188.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel104.setForeground(new java.awt.Color(102, 102, 102));
        jLabel104.setText("Código da loja");
        panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

        txtCodigoLoja.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigoLoja.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtCodigoLoja.setOpaque(false);
        txtCodigoLoja.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoLojaKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtCodigoLoja, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 5, 220, 90));

        panelCodigo189.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo189.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo189.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo189.setLayout(new java.awt.BorderLayout());

        jLabel105.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel105.setForeground(new java.awt.Color(102, 102, 102));
        jLabel105.setText("Estação");
        panelCodigo189.add(jLabel105, java.awt.BorderLayout.NORTH);

        txtNomeEstacao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomeEstacao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtNomeEstacao.setOpaque(false);
        txtNomeEstacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeEstacaoKeyPressed(evt);
            }
        });
        panelCodigo189.add(txtNomeEstacao, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo189, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 5, 270, 90));

        panelCodigo198.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo198.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setLayout(new java.awt.BorderLayout());

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("Contador");
        panelCodigo198.add(jLabel110, java.awt.BorderLayout.NORTH);

        txtContador.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtContador.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtContador.setOpaque(false);
        txtContador.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtContadorKeyPressed(evt);
            }
        });
        panelCodigo198.add(txtContador, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo198, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 100, 220, 90));

        panelCodigo199.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo199.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setLayout(new java.awt.BorderLayout());

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Endereço SiTEF");
        panelCodigo199.add(jLabel111, java.awt.BorderLayout.NORTH);

        txtEnderecoSiTef.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtEnderecoSiTef.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtEnderecoSiTef.setOpaque(false);
        txtEnderecoSiTef.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEnderecoSiTefKeyPressed(evt);
            }
        });
        panelCodigo199.add(txtEnderecoSiTef, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo199, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 100, 270, 90));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel112.setForeground(new java.awt.Color(102, 102, 102));
        jLabel112.setText("Cnpj Loja");
        panelCodigo193.add(jLabel112, java.awt.BorderLayout.NORTH);

        txtCnpjLoja.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCnpjLoja.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtCnpjLoja.setOpaque(false);
        txtCnpjLoja.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCnpjLojaKeyPressed(evt);
            }
        });
        panelCodigo193.add(txtCnpjLoja, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 200, 220, 90));

        txtMultiplosCupons.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtMultiplosCupons.setText("Multiplos cupons");
        txtMultiplosCupons.setOpaque(false);
        // A height of -1 makes AbsoluteLayout use the checkbox's preferred height.
        panelDados.add(txtMultiplosCupons, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 300, 130, -1));

        // The key showCard compares against before moving focus to txtNumeroTerminal.
        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink4.setForeground(new java.awt.Color(245, 59, 87));
        botaoLink4.setText("Fechar janela");
        botaoLink4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink4.setPreferredSize(new java.awt.Dimension(120, 30));
        // Same close path as btFechar: both call fechar.
        botaoLink4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        panelPrincipal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(684, 626));
        // With a null reference component the dialog is centred on the screen.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Requires a left-button double-click. The first click has already selected a row, so the
     * negated check sees a non-empty selection and pegarRegistroSelecionado gets a valid row
     * index.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1
                && evt.getClickCount() == 2
                && !isRegistroSelecionado()) {
            pegarRegistroSelecionado();
        }
    }

    /**
     * A KeyListener runs before the table's own key bindings for the same event, so this reads the
     * row that was selected when Enter was pressed.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                && !isRegistroSelecionado()) {
            pegarRegistroSelecionado();
        }
    }

    /**
     * showCard requests focus for txtNumeroTerminal. limparCampos and the line below then request
     * txtCodigoLoja, which is the last request made.
     */
    private void btNovoClienteTabelaActionPerformed(ActionEvent evt) {
        showCard("cardDados");
        limparCampos();
        txtCodigoLoja.grabFocus();
    }

    /**
     * Only Enter runs the query. Focus returns to the box with its text selected, so the next
     * search can be typed over it.
     */
    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            listarRegistros();

            txtPesquisa.grabFocus();
            txtPesquisa.selectAll();
        }
    }

    /**
     * deletar handles the missing-selection case and its own exceptions, and it already refreshes
     * the list. This path therefore always reaches the second refresh, and shows the closing
     * notification only when the record was removed.
     */
    private void btExcluirActionPerformed(ActionEvent evt) {
        // Declining the confirmation leaves the flag, the selection and the list untouched.
        if (MensagemUtil.confirmacao("Deseja realmente excluir este cliente ? ")) {
            registroRemovido = false;
            deletar();
            listarRegistros();
            if (registroRemovido) {
                NotifyManager.sucesso(getInstancia(), "Processo realizado...");
            }
        }
    }

    /**
     * Each field's key handler passes itself and one successor to KeyFocusUtils.eventoKeyEnter.
     * The pairs form one closed ring of eight fields: estação, terminal, contador, endereço SiTEF,
     * porta, CNPJ loja, CNPJ softhouse, código da loja, and back to estação.
     */
    private void txtCnpjSofthouseKeyPressed(KeyEvent evt) {
        KeyFocusUtils.eventoKeyEnter(txtCnpjSofthouse, txtCodigoLoja);
    }

    /**
     * Code da loja hands on to estação, which closes the ring.
     */
    private void txtCodigoLojaKeyPressed(KeyEvent evt) {
        KeyFocusUtils.eventoKeyEnter(txtCodigoLoja, txtNomeEstacao);
    }

    private void txtEnderecoSiTefKeyPressed(KeyEvent evt) {
        KeyFocusUtils.eventoKeyEnter(txtEnderecoSiTef, txtPortaPinPad);
    }

    /**
     * Shares fechar with the footer link.
     */
    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Clears first, then shows the list without reloading it. limparCampos has also emptied the
     * search box, so the table can still hold the result of an earlier search.
     */
    private void btCancelar1ActionPerformed(ActionEvent evt) {
        limparCampos();
        showCard("cardTabela");
    }

    /**
     * All save handling, including its error reporting, lives in salvar and cadastrar.
     */
    private void btSalvar1ActionPerformed(ActionEvent evt) {
        salvar();
    }

    /**
     * Stays on the data card. This focus request comes after the one limparCampos makes for
     * txtCodigoLoja, so it is the last.
     */
    private void btNovo1ActionPerformed(ActionEvent evt) {
        limparCampos();
        txtNumeroTerminal.grabFocus();
    }

    /**
     * Fields keep their values. Reopening the card through Novo clears them, and loading a row
     * overwrites them.
     */
    private void btVoltarPesquisaActionPerformed(ActionEvent evt) {
        showCard("cardTabela");
    }

    private void txtNumeroTerminalKeyPressed(KeyEvent evt) {
        KeyFocusUtils.eventoKeyEnter(txtNumeroTerminal, txtContador);
    }

    private void txtContadorKeyPressed(KeyEvent evt) {
        KeyFocusUtils.eventoKeyEnter(txtContador, txtEnderecoSiTef);
    }

    private void txtPortaPinPadKeyPressed(KeyEvent evt) {
        KeyFocusUtils.eventoKeyEnter(txtPortaPinPad, txtCnpjLoja);
    }

    private void txtCnpjLojaKeyPressed(KeyEvent evt) {
        KeyFocusUtils.eventoKeyEnter(txtCnpjLoja, txtCnpjSofthouse);
    }

    /**
     * Estação hands on to terminal, the first field focused when the data card opens.
     */
    private void txtNomeEstacaoKeyPressed(KeyEvent evt) {
        KeyFocusUtils.eventoKeyEnter(txtNomeEstacao, txtNumeroTerminal);
    }

    private void botaoLink4ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Consulta as estações pelo nome informado na pesquisa
     *
     * @return lista de estações encontradas
     */
    private List<TefEstacaoTrabalho> listar() {
        // Starts as an empty list, so when the repository throws, the error goes to DialogExcecao
        // and the caller receives an empty list instead of null.
        List<TefEstacaoTrabalho> list = new ArrayList<>();
        try {
            // The search text is trimmed and upper-cased before the query, so " caixa " is sent as
            // "CAIXA".
            list = this.repository.getAllByNomeEstacao(this.txtPesquisa.getText().trim().toUpperCase());
        } catch (Exception e) {
            DialogExcecao.show(e);
        }
        return list;
    }

    // <editor-fold defaultstate="collapsed" desc="COLE AQUI AS IMPLEMENTAÇÕES">
    private void listarRegistros() {
        // setData replaces every row of the model with the query result, an empty list included.
        tableModel.setData(listar());
    }

    /**
     * Fields are cleared first, so any value not copied below starts empty. txtCodigo receives
     * String.valueOf(id), so an id of 7 shows as "7", and contador is converted by
     * CampoUtil.converterParaString.
     */
    private void setarTefEstacaoTrabalho(TefEstacaoTrabalho objeto) {

        limparCampos();
        this.txtNomeEstacao.setText(objeto.getNomeEstacao());
        this.txtCodigo.setText(String.valueOf(objeto.getId()));
        this.txtCodigoLoja.setText(objeto.getCodigoLoja());
        this.txtEnderecoSiTef.setText(objeto.getEnderecoSitef());
        this.txtNumeroTerminal.setText(objeto.getNumeroTerminal());
        this.txtPortaPinPad.setText(objeto.getPortaPimPad());
        this.txtCnpjLoja.setText(objeto.getCnpjLoja());
        this.txtCnpjSofthouse.setText(objeto.getCnpjSofthouse());
        this.txtContador.setText(CampoUtil.converterParaString(objeto.getContador()));
        // limparCampos unchecks the checkbox; it is set from a record only here.
        this.txtMultiplosCupons.setSelected(objeto.getMultiplosCupom());
        // Called last so that its focus request for txtNumeroTerminal comes after the one made by
        // limparCampos.
        showCard("cardDados");
    }

    /**
     * Builds a new entity from the fields rather than changing the row object. A record loaded
     * from the table keeps its id, and a blank form leaves the id unset. Long.parseLong throws
     * NumberFormatException for non-numeric text, and cadastrar catches it.
     */
    private TefEstacaoTrabalho getTefEstacaoTrabalho() {
        TefEstacaoTrabalho objeto = new TefEstacaoTrabalho();

        if (this.txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(this.txtCodigo.getText()));
        }

        // Trimmed and upper-cased, so " caixa 01 " becomes "CAIXA 01". The SiTEF address below is
        // the only text field that is trimmed without changing case.
        objeto.setNomeEstacao(this.txtNomeEstacao.getText().trim().toUpperCase());
        // The company comes from FormPrincipal.EMPRESA, not from any field on this form.
        objeto.setEmpresa(FormPrincipal.EMPRESA);
        objeto.setCodigoLoja(this.txtCodigoLoja.getText().trim().toUpperCase());
        objeto.setEnderecoSitef(this.txtEnderecoSiTef.getText().trim());
        objeto.setNumeroTerminal(this.txtNumeroTerminal.getText().trim().toUpperCase());
        objeto.setPortaPimPad(this.txtPortaPinPad.getText().trim().toUpperCase());

        objeto.setCnpjLoja(this.txtCnpjLoja.getText().trim().toUpperCase());
        objeto.setCnpjSofthouse(this.txtCnpjSofthouse.getText().trim().toUpperCase());
        // CampoUtil.converteLong receives the field itself, not its text.
        objeto.setContador(CampoUtil.converteLong(this.txtContador));
        // The checkbox state is copied as is; a cleared form yields false.
        objeto.setMultiplosCupom(this.txtMultiplosCupons.isSelected());
        return objeto;
    }

    /**
     * Resets the text fields, the checkbox and the search box, then moves focus to txtCodigoLoja.
     */
    private void limparCampos() {
        this.txtCodigo.setText(null);
        this.txtCnpjSofthouse.setText(null);
        this.txtCnpjLoja.setText(null);
        this.txtCodigoLoja.setText(null);
        this.txtEnderecoSiTef.setText(null);
        this.txtNomeEstacao.setText(null);
        this.txtPortaPinPad.setText(null);
        this.txtNumeroTerminal.setText(null);
        this.txtContador.setText(null);
        this.txtMultiplosCupons.setSelected(false);
        // Clearing the search box here means any listarRegistros call made after limparCampos
        // queries with an empty name, as deletar does.
        this.txtPesquisa.setText(null);
        this.txtCodigoLoja.grabFocus();
    }

    /**
     * The only precondition checked is a non-empty txtCodigoLoja, measured on the raw text before
     * any trimming.
     */
    private void cadastrar() {
        try {
            TefEstacaoTrabalho objeto = new TefEstacaoTrabalho();
            objeto = getTefEstacaoTrabalho();

            if (this.txtCodigoLoja.getText().length() > 0) {
                // Order on success: the list is reloaded while the search text is still present,
                // then the fields and search box are cleared, and the list card is shown.
                repository.salvar(objeto);
                NotifyManager.sucesso(getInstancia(), "Registro cadastrado com sucesso..");
                listarRegistros();
                limparCampos();
                showCard("cardTabela");
            } else {
                // Nothing is saved, and the form stays on the data card with its values.
                NotifyManager.aviso(getInstancia(), "Informe o nome");
            }
        } catch (Exception ex) {
            // Any exception, from parsing or from the repository, becomes a warning that holds
            // only its message. The entered values stay on the data card.
            NotifyManager.aviso(getInstancia(), ex.getMessage());
        }
    }

    /**
     * Acts on the table selection. On success it clears the fields, the search box included,
     * before reloading, so the reload uses an empty name filter. A failure is logged and shown as
     * a warning, and registroRemovido stays false.
     */
    public void deletar() {
        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected > -1) {
            // Valid because the model and view row orders are the same.
            TefEstacaoTrabalho objeto = tableModel.getValue(vwSelected);
            try {
                repository.remover(objeto);
                // Set only after remover returns, so a failed removal leaves the flag false for
                // the caller.
                registroRemovido = true;
                NotifyManager.sucesso(getInstancia(), "Registro removido com sucesso...");
                // limparCampos runs before listarRegistros, so the reload sees an empty search
                // box.
                limparCampos();
                listarRegistros();
            } catch (Exception ex) {
                log.error("Erro ao deletar dados", ex);
                NotifyManager.aviso(getInstancia(), "Erro ao deletar dados : " + ex.getMessage());
            }

        } else {
            // Without a selection nothing is removed, and only this warning is shown.
            NotifyManager.aviso(getInstancia(), "Nenhum registro selecionado!");
        }
    }

    /**
     * cadastrar goes back to the list only when the save succeeded. It catches its own
     * exceptions, so this catch sees only what escapes from its warning notification.
     */
    private void salvar() {
        try {
            this.cadastrar();
        } catch (Exception ex) {
            log.error("Erro ao gravar dados", ex);
            NotifyManager.aviso(getInstancia(), "Erro ao gravar dados : " + ex.getMessage());
        }
    }

    /**
     * Switches centro to the named card; the name must be one of the keys used in initComponents.
     * Only cardDados moves focus, to txtNumeroTerminal, with its text selected so it can be typed
     * over.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) this.centro.getLayout();
        cl.show(this.centro, card);

        if ("cardDados".equals(card)) {
            txtNumeroTerminal.grabFocus();
            txtNumeroTerminal.selectAll();
        }
    }

    // Retorna true quando nenhuma linha da tabela está selecionada
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Both callers check the selection first, so the row index here is at least 0.
     */
    private void pegarRegistroSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        TefEstacaoTrabalho registro = tableModel.getValue(vwSelected);
        setarTefEstacaoTrabalho(registro);
    }

    /**
     * Disposes the dialog and clears formulario so that getInstancia builds a new one. The Escape
     * and window-closing paths do the same and also set janela to null.
     */
    private void fechar() {
        dispose();
        formulario = null;
    }
    // </editor-fold>

}
