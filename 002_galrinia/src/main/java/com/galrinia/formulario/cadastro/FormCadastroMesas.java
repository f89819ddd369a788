/*
 * Runs a dialog for keeping table records (Mesa): one card lists them with a description search,
 * and the other is a form for creating or editing one. The two cards are swapped through the
 * CardLayout on centro. Search text becomes a MesaFiltro, MesaRepository.filtrados fills the
 * ObjectTableModel, and opening a row copies its Mesa into the form through setMesa. Saving either
 * builds one Mesa from the fields with getMesa or, in automatic mode, builds a numbered run of
 * them. It then hands them to the repository, clears the form and reloads the list. The dialog is
 * shared through a static instance that getInstancia creates and fechar releases.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Mesa;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.filtro.MesaFiltro;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Undecorated dialog fixed at 533x509 pixels. It is closed by the header button, the footer link,
 * Escape or a window-closing event, and every one of these routes goes through fechar.
 */
public class FormCadastroMesas extends javax.swing.JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormCadastroMesas.class);

    /**
     * Holds the filter most recently built by getFiltro. listar keeps its own local reference to
     * the same object, so this field only mirrors the latest search.
     */
    private MesaFiltro filtro;

    private final MesaRepository repository;
    /**
     * Reads the Mesa annotations that ObjectTableModel needs to resolve the field names in the
     * column spec below.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(Mesa.class);
    /**
     * Maps Mesa.id to column 0, headed "Código", and Mesa.numero to column 1, headed "Número". The
     * constructor sizes the columns by these indexes and finds the code column by its header text.
     */
    private final ObjectTableModel<Mesa> tableModel = new ObjectTableModel<>(resolver, "id:Código,numero:Número");

    private JDialog janela;

    /**
     * Shared instance returned by getInstancia. fechar sets it back to null, so the next call
     * builds a fresh dialog.
     */
    private static FormCadastroMesas formMesa;

    private SJButtonFlat btCancelar1;
    private BotaoLink btExcluir;
    private BotaoLink btFechar;
    private JButton btFechar2;
    private BotaoLink btNovo;
    private SJButtonFlat btNovoCardDados;
    private SJButtonFlat btSalvar1;
    private BotaoLink btVoltarPesquisa;
    private JPanel centro;
    private JLabel jLabel103;
    private JLabel jLabel104;
    private JLabel jLabel105;
    private JLabel jLabel106;
    private JLabel jLabel125;
    private JLabel jLabel8;
    private JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo188;
    private EPanelShadow panelCodigo189;
    private EPanelShadow panelCodigo190;
    private EPanelShadow panelCodigo208;
    private PanelRound panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelFiltro;
    private JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    /**
     * When checked and the code field is blank, salvar creates a run of consecutive tables instead
     * of one record.
     */
    private JCheckBox txtAutomatizar;
    /**
     * Read-only; only setMesa fills it. Empty text marks a new record. Non-empty text makes
     * getMesa set the id, and it stops salvar from using automatic mode.
     */
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    /**
     * Search text for the list. listar clears it after every successful query, and limparCampos
     * clears it too.
     */
    private ETextField txtFiltroDescricao;
    private JTextField txtNumero;
    /**
     * Number of tables to create in automatic mode. limparCampos resets it to "1".
     */
    private JTextField txtQuantidade;

    public FormCadastroMesas(){

        // Must come first, because every statement below uses components that initComponents
        // creates. The repository is assigned afterwards but before the listar call at the end of
        // the constructor.
        initComponents();
        // A background with zero alpha is only allowed on an undecorated window, and
        // initComponents has already made the dialog undecorated. Areas outside the rounded panels
        // then stay transparent.
        setBackground(new Color(0, 0, 0, 0));

        repository = new MesaRepository();

        //esc
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // The "ESCAPE" key placed in the input map must match the key used in the action map
        // below, or the keystroke finds no action.
        getRootPane()
            .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(escapeKeyStroke, "ESCAPE");

        getRootPane()
            .getActionMap()
            .put("ESCAPE", escapeAction);

        // Routes the system close request through fechar as well, so the static instance is
        // cleared however the window is closed.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Replaces the empty placeholder model set in initComponents. Column widths are set only
        // after this, because the columns come from this model.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350); 
        // With auto-resize off, the 75 and 350 pixel widths are kept as given. The scroll pane
        // scrolls sideways if the columns are wider than the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // A renderer set on a column takes precedence over the class defaults. This loop therefore
        // makes every column use the striped renderer, including columns whose class is not
        // Object.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel()
                .getColumn(i)
                .setCellRenderer(renderer);
        }

        // Locking column order keeps the view indexes 0 and 1 aligned with the widths set above.
        tbRegistros.getTableHeader().setReorderingAllowed(false); 
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A new TableHeader label is built on every render call from the header text, at
                // size 14.
                TableHeader h = new TableHeader(value + "", 14);
                
                // Only the "Código" column is left-aligned; other headers keep TableHeader's own
                // alignment.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }
                
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Both clears run before the first listing, so the initial query is made with an empty
        // description filter.
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());
    }

    /**
     * Returns the shared dialog. It builds a new one, which also loads the list, on the first call
     * or after fechar has cleared the static field.
     */
    public static FormCadastroMesas getInstancia() {
        if (formMesa == null) {
            formMesa = new FormCadastroMesas();
        }
        return formMesa;
    }

// Generated code

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel8 = new JLabel();
        btFechar2 = new JButton();
        centro = new JPanel();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        txtFiltroDescricao = new com.galrinia.formulario.componente.textfield.ETextField();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelRodapeTabela = new JPanel();
        btExcluir = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelBotoesOperacores = new JPanel();
        btNovo = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDados = new PanelRound();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new JLabel();
        txtCodigo = new JTextField();
        btVoltarPesquisa = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelCodigo188 = new EPanelShadow();
        jLabel104 = new JLabel();
        txtNumero = new JTextField();
        btNovoCardDados = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSalvar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo189 = new EPanelShadow();
        jLabel105 = new JLabel();
        txtDescricao = new JTextField();
        panelCodigo190 = new EPanelShadow();
        jLabel106 = new JLabel();
        txtQuantidade = new JTextField();
        txtAutomatizar = new JCheckBox();
        rodape = new PanelRound();
        btFechar = new BotaoLink();

        // The constructor's windowClosing listener still calls fechar, which clears the static
        // instance before this dispose happens.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // Minimum, maximum and preferred sizes are equal, so pack at the end yields exactly
        // 533x509.
        setMaximumSize(new Dimension(533, 509));
        setMinimumSize(new Dimension(533, 509));
        // With no decoration the title text is not shown on screen. The header's close button and
        // the Escape binding take the place of the title bar.
        setUndecorated(true);
        setPreferredSize(new Dimension(533, 509));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        // Only the top corners are rounded; rodape rounds the bottom ones.
        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel8.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("CADASTROS DE MESAS");
        titulo.add(jLabel8, BorderLayout.CENTER);

        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Cards are addressed by the names "cardTabela" and "cardDados" given when they are added
        // below. The first card added, the list, is visible at start.
        centro.setLayout(new CardLayout());

        panelTabela1.setBackground(new Color(237, 235, 235));
        panelTabela1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new Color(237, 235, 235));
        panelTabela1.setLayout(new BorderLayout());

        panelFiltro.setBackground(new Color(237, 235, 235));
        panelFiltro.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelFiltro.setForeground(new Color(237, 235, 235));
        panelFiltro.setOpaque(true);
        panelFiltro.setPreferredSize(new Dimension(70, 70));

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(450, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new Color(102, 102, 102));
        jLabel125.setText("Pesquisa de mesas");
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        txtFiltroDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        // Only Enter starts a search; typing alone does not refilter.
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroDescricao, BorderLayout.CENTER);

        panelFiltro.add(panelCodigo208);

        panelTabela1.add(panelFiltro, BorderLayout.PAGE_START);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder with no rows or columns; the constructor installs the ObjectTableModel in
        // its place.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // Double-clicking a row opens it in the form.
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        // Enter on a row opens it in the form.
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela1.add(scrollPane, BorderLayout.CENTER);

        panelRodapeTabela.setLayout(new BorderLayout());

        btExcluir.setBackground(new Color(204, 204, 204));
        btExcluir.setForeground(new Color(102, 102, 102));
        btExcluir.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluir.setText("Remover");
        btExcluir.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir.setPreferredSize(new Dimension(120, 20));
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new FlowLayout(FlowLayout.LEFT));

        btNovo.setBackground(new Color(204, 204, 204));
        btNovo.setForeground(new Color(102, 102, 102));
        btNovo.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo.setPreferredSize(new Dimension(120, 30));
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovo);

        panelRodapeTabela.add(panelBotoesOperacores, BorderLayout.CENTER);

        panelTabela1.add(panelRodapeTabela, BorderLayout.SOUTH);

        // This name must match the string passed to showCard to return to the list.
        centro.add(panelTabela1, "cardTabela");

        panelDados.setBackground(new Color(255, 255, 255));
        panelDados.setPreferredSize(new Dimension(470, 75));
        panelDados.setRoundBottomLeft(20);
        panelDados.setRoundBottomRight(20);
        // Children are placed by AbsoluteConstraints(x, y, width, height) in pixels. A width or
        // height of -1 means the component's preferred size.
        panelDados.setLayout(new AbsoluteLayout());

        panelCodigo187.setBackground(new Color(255, 255, 204));
        panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new Color(255, 255, 204));
        panelCodigo187.setLayout(new BorderLayout());

        jLabel103.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, BorderLayout.NORTH);

        // Not editable: the code only arrives through setMesa, which keeps it tied to a stored
        // record.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        panelCodigo187.add(txtCodigo, BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new AbsoluteConstraints(0, 0, 170, 70));

        btVoltarPesquisa.setBackground(new Color(204, 204, 204));
        btVoltarPesquisa.setForeground(new Color(43, 131, 201));
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa.setPreferredSize(new Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new AbsoluteConstraints(10, 360, 130, 20));

        panelCodigo188.setBackground(new Color(255, 255, 204));
        panelCodigo188.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new Color(255, 255, 204));
        panelCodigo188.setLayout(new BorderLayout());

        jLabel104.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new Color(102, 102, 102));
        jLabel104.setText("Número");
        panelCodigo188.add(jLabel104, BorderLayout.NORTH);

        txtNumero.setBackground(new Color(255, 255, 204));
        txtNumero.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNumero.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        txtNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtNumero, BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new AbsoluteConstraints(0, 70, 170, 70));

        btNovoCardDados.setBackground(new Color(0, 148, 50));
        btNovoCardDados.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovoCardDados.setForeground(new Color(255, 255, 255));
        btNovoCardDados.setText("NOVO");
        btNovoCardDados.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovoCardDados.setPreferredSize(new Dimension(200, 35));
        btNovoCardDados.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoCardDadosActionPerformed(evt);
            }
        });
        // The height of -1 takes the preferred height of 35.
        panelDados.add(btNovoCardDados, new AbsoluteConstraints(10, 300, 140, -1));

        btSalvar1.setBackground(new Color(43, 131, 201));
        btSalvar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar1.setForeground(new Color(255, 255, 255));
        btSalvar1.setText("SALVAR");
        btSalvar1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar1.setPreferredSize(new Dimension(200, 35));
        btSalvar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        panelDados.add(btSalvar1, new AbsoluteConstraints(160, 300, 130, -1));

        btCancelar1.setBackground(new Color(255, 71, 87));
        btCancelar1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar1.setForeground(new Color(255, 255, 255));
        btCancelar1.setText("CANCELAR");
        btCancelar1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar1.setPreferredSize(new Dimension(200, 35));
        btCancelar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelar1ActionPerformed(evt);
            }
        });
        panelDados.add(btCancelar1, new AbsoluteConstraints(310, 300, 140, -1));

        panelCodigo189.setBackground(new Color(255, 255, 204));
        panelCodigo189.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo189.setForeground(new Color(255, 255, 204));
        panelCodigo189.setLayout(new BorderLayout());

        jLabel105.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel105.setForeground(new Color(102, 102, 102));
        jLabel105.setText("Descrição");
        panelCodigo189.add(jLabel105, BorderLayout.NORTH);

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelCodigo189.add(txtDescricao, BorderLayout.CENTER);

        panelDados.add(panelCodigo189, new AbsoluteConstraints(280, 70, 200, 70));

        panelCodigo190.setBackground(new Color(255, 255, 204));
        panelCodigo190.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo190.setForeground(new Color(255, 255, 204));
        panelCodigo190.setLayout(new BorderLayout());

        jLabel106.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel106.setForeground(new Color(102, 102, 102));
        jLabel106.setText("Quantidade");
        panelCodigo190.add(jLabel106, BorderLayout.NORTH);

        txtQuantidade.setBackground(new Color(255, 255, 204));
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtQuantidade.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        txtQuantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelCodigo190.add(txtQuantidade, BorderLayout.CENTER);

        panelDados.add(panelCodigo190, new AbsoluteConstraints(170, 70, 110, 70));

        txtAutomatizar.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtAutomatizar.setText("Automatizar");
        txtAutomatizar.setOpaque(false);
        panelDados.add(txtAutomatizar, new AbsoluteConstraints(10, 140, 120, 25));

        // Form card; showCard("cardDados") brings it forward.
        centro.add(panelDados, "cardDados");

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(470, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 5));

        btFechar.setBackground(new Color(204, 204, 204));
        btFechar.setForeground(new Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new Dimension(120, 30));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Sizes the window to the fixed 533x509 set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btFechar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        // Other keys are ignored.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarMesas();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // The existing comment explains that isRegistroSelecionado returns true when nothing is
        // selected. The negation therefore means a row is selected, and only a left-button double
        // click with a selection opens the form.
        if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1 && !isRegistroSelecionado()) {
            selecionarRegistro();
            showCard("cardDados");
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // Key listeners run before JTable's own Enter binding, so the selection read here is the
        // row highlighted when Enter was pressed.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && !isRegistroSelecionado()) {

            selecionarRegistro();
            showCard("cardDados");
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void btExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        removerMesa();
    }//GEN-LAST:event_btExcluirActionPerformed

    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        // Shows the form and then blanks it, so a record opened earlier does not remain; clearing
        // the code puts salvar on the insert path.
        showCard("cardDados");
        limparCampos();
        limparFiltros();
        // Focus goes to the number, the first field that can be edited.
        txtNumero.requestFocus();
        txtNumero.selectAll();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btVoltarPesquisaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btVoltarPesquisaActionPerformed
        // Returns to the list without clearing the form, so reopening the form shows the same
        // values.
        showCard("cardTabela");
    }//GEN-LAST:event_btVoltarPesquisaActionPerformed

    private void txtNumeroKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter moves from number to description, and Enter there saves, so the form can be
            // filled from the keyboard alone.
            txtDescricao.grabFocus();
            txtDescricao.selectAll();            
        }
    }//GEN-LAST:event_txtNumeroKeyPressed

    private void btNovoCardDadosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoCardDadosActionPerformed
        // Same reset as the list's Novo link, but the form card is already showing.
        limparCampos();
        limparFiltros();
        txtNumero.requestFocus();
        txtNumero.selectAll();
    }//GEN-LAST:event_btNovoCardDadosActionPerformed

    private void btSalvar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvar1ActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvar1ActionPerformed

    private void btCancelar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelar1ActionPerformed
        // Discards the form contents and returns to the list without reloading it.
        limparCampos();
        showCard("cardTabela");
    }//GEN-LAST:event_btCancelar1ActionPerformed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        // Saves exactly as the SALVAR button does.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    /**
     * Registered on the quantity field, but its body is empty, so key presses there trigger
     * nothing.
     */
    private void txtQuantidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed

    }//GEN-LAST:event_txtQuantidadeKeyPressed

    private void pesquisarMesas() {
        // Queries with whatever text the filter field holds now. After salvar that text is empty,
        // because limparCampos has already run.
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
        // Saving and removing also call this, so both end on the list card with fresh data.
        showCard("cardTabela");
    }

    /**
     * Never returns null: any repository error is logged and shown, and the empty list is
     * returned.
     */
    private List<Mesa> listar() {
        // Stays the returned value if the repository throws, so callers always get a list.
        List<Mesa> lista = new ArrayList<>();
        MesaFiltro filtro = getFiltro();

        try {
            lista = repository.filtrados(filtro);
            // Runs only on success: a failed search keeps the typed text so it can be retried.
            limparFiltros();
            
        } catch (Exception e) {
            log.error("Erro ao listar mesas: ", e);
            NotifyManager.aviso(this, "Erro ao listar mesas");
        }
        return lista;
    }

    /**
     * Fills code, number and description only; the checkbox and quantity are left as they are. A
     * filled code makes the next salvar take the single-record path with this id.
     */
    public void setMesa(Mesa objeto) {
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNumero.setText(objeto.getNumero().toString());
        txtDescricao.setText(objeto.getDescricao());
    }

    /**
     * Builds a Mesa from the form fields. A blank or non-numeric number makes Integer.valueOf
     * throw NumberFormatException, and salvar does not catch it.
     */
    public Mesa getMesa() {
        Mesa objeto = new Mesa();
        // A new record takes the current time as creation date; an existing one keeps its own.
        objeto.setDataCadastro(LocalDateTime.now());
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
            // Looks for the record among the rows now loaded. With code "7" and a loaded row whose
            // id is 7, that row's creation date is copied. If the record is not in the current
            // list, for example after a narrower search, the creation date stays at the current
            // time.
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                if (objeto.getId().equals(tableModel.getValue(i).getId())) {
                    objeto.setDataCadastro(tableModel.getValue(i).getDataCadastro());
                }
            }
        }

        // The change timestamp takes the current time on every call.
        objeto.setDataAlteracao(LocalDateTime.now());
        // Upper-casing does not change digits; trim lets a number typed with spaces around it
        // still parse.
        objeto.setNumero(Integer.valueOf(txtNumero.getText().toUpperCase().trim()));
        objeto.setDescricao(txtDescricao.getText().toUpperCase().trim());
        
        return objeto;
    }

    public MesaFiltro getFiltro() {
        // A new filter is built on each call, with the description upper-cased and trimmed. Empty
        // text gives an empty description.
        filtro = new MesaFiltro();
        filtro.setDescricao(txtFiltroDescricao.getText().toUpperCase().trim());
        return filtro;
    }

    private void limparFiltros() {
        // setText(null) leaves the field empty.
        txtFiltroDescricao.setText(null);
    }

    /**
     * Resets the form to the new-record state: no code, automatic mode off and quantity "1". It
     * also empties the search text.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtNumero.setText(null);
        txtDescricao.setText(null);
        txtFiltroDescricao.setText(null);
        txtAutomatizar.setSelected(false);
        txtQuantidade.setText("1");
        // Focus returns to the number so the next record can be typed at once.
        txtNumero.grabFocus();
    }

    public void salvar() {

        // Automatic mode applies only to new records. When a code is present the checkbox is
        // ignored and the record is updated through getMesa.
        if (txtAutomatizar.isSelected() && txtCodigo.getText().trim().length() == 0) {
            
            int inicial = 1;
            try {
                // A blank or non-numeric starting number falls back to 1.
                inicial = Integer.parseInt(txtNumero.getText().trim());
            } catch (Exception e) {
                inicial = 1;
            }

            // Unlike the starting number, the quantity has no fallback. Non-numeric text throws
            // here, out of salvar, before anything is saved.
            int quantidade = Integer.parseInt(txtQuantidade.getText().trim());
            // Exclusive upper bound. Start 5 with quantity 3 gives numFim 8, so tables 5, 6 and 7
            // are created.
            int numFim = inicial + quantidade;

            for(int i=inicial; i<numFim; i++){
                Mesa objeto = new Mesa();
                objeto.setNumero(i);
                // The description is the number as text. Unlike getMesa, no id or dates are set
                // here.
                objeto.setDescricao(String.valueOf(i));
                
                // Each table is saved separately. If one save throws, the tables saved before it
                // remain and the success message is not shown.
                repository.salvar(objeto);
            }
            
            // Shown even when a quantity of zero or less made the loop run no times, for example
            // start 5 with quantity 0 gives numFim 5.
            NotifyManager.sucesso(this, "Mesas registradas com sucesso!");
            
            limparCampos();
            pesquisarMesas();
            
        } else {
            // If getMesa throws, for example on an empty number, nothing reaches the repository.
            Mesa objeto = getMesa();
            repository.salvar(objeto);
            
            NotifyManager.sucesso(this, "Mesa registrado com sucesso!");
            
            // Clearing comes before the reload, so the list is fetched with an empty filter.
            limparCampos();
            pesquisarMesas();
        }
    }

    public void removerMesa() {
        // Used directly as an index into tableModel. This is valid because no row sorter is
        // installed, so view and model rows coincide.
        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected != -1) {
            Mesa objeto = tableModel.getValue(vwSelected);
            // Deletes at once, with no confirmation step.
            repository.excluir(objeto);
            
            NotifyManager.sucesso(this, "Mesa removida com sucesso");
            
            // Reloads with the current filter text and shows the list card.
            pesquisarMesas();

        } else {
            // With no selection, nothing is removed and only this warning appears.
            NotifyManager.aviso(this, "Selecione um registro");
        }
    }

    /**
     * Clears the form but, unlike the CANCELAR button, stays on the current card.
     */
    public void cancelar() {
        limparCampos();
    }

    public void fechar() {
        // Clearing the static reference makes the next getInstancia build a new dialog, with a new
        // repository and a fresh listing.
        formMesa = null;
        janela = null;
        dispose();
    }

    private void showCard(String card) {
        // The cast holds because initComponents gives centro a CardLayout. An unknown card name
        // makes show change nothing.
        CardLayout cl = (CardLayout) centro.getLayout();
        cl.show(centro, card);
    }

    // Retorna true quando nenhuma linha está selecionada
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        // true when no row is selected, so callers negate it to require a selection.
        return selecao.isSelectionEmpty();
    }

    public void selecionarRegistro() {
        // Callers run this only after confirming that a selection exists; with none,
        // getSelectedRow would return -1.
        int vwSelected = tbRegistros.getSelectedRow();
        Mesa registro = tableModel.getValue(vwSelected);
        // Copies the selected row's values into the form; the caller then shows the form card.
        setMesa(registro);
    }

}
