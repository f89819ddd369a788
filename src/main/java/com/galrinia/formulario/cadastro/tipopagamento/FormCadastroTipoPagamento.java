/*
 * Swing dialog for listing, searching, creating, editing, cloning and deleting TipoPagamento
 * records through TipoPagamentoRepository. A CardLayout in centro swaps between a list card
 * (search field plus a table backed by an ObjectTableModel) and a data card of input fields.
 * showCard switches the cards and hides the Configurações menu while the data card is up. A chosen
 * row goes through setarRegistro into the fields, then through getTipoPagamento back into a record
 * for the repository; selecionado holds the row object being edited, or null for a new one.
 * Repository reads run in SwingWorkers whose done() methods fill the table or the forma combo on
 * the event thread, and a static instance handed out by getInstancia is cleared by fechar so the
 * next call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.tipopagamento;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.modelo.FormaPagamento;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.KeyFocusUtils;
import com.galrinia.util.MensagemUtil;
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
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Undecorated dialog with two public entry points, getInstancia and pegarRegistro; everything else
 * is driven by its own listeners and key bindings.
 */
public class FormCadastroTipoPagamento extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormCadastroTipoPagamento.class);

    /**
     * Record shown in the data card. setarRegistro points it at the table's own row object, so
     * getTipoPagamento writes the field values into that same instance. Null means the next save
     * builds a new TipoPagamento.
     */
    private TipoPagamento selecionado;

    private SwingWorker swingTrabalho;

    /**
     * The single shared dialog returned by getInstancia. fechar sets it back to null, and the
     * search workers pass it as the owner of their error notices.
     */
    private static FormCadastroTipoPagamento form;
    /**
     * Holds the last secondary dialog opened from here: the formas de pagamento dialog or one of
     * the per-type detail dialogs. fechar clears it.
     */
    private JDialog janela;

    private AnnotationResolver resolver = new AnnotationResolver(TipoPagamento.class);
    /**
     * Each comma-separated entry is property:header, giving three columns in this order: id, nome,
     * ordemExibir. The two HTML headers wrap onto two lines. The id header stays the plain text
     * "Código", and the header renderer in the constructor compares against that exact string.
     */
    private ObjectTableModel<TipoPagamento> tableModel = new ObjectTableModel<TipoPagamento>(resolver, "id:Código,nome:<html>Nome do<br/>tipo de pagamento</html>,ordemExibir:<html>Ordem de<br/>exibição</html>");

    /**
     * Assigned once in the constructor. It is used on the event thread for save and delete, and
     * inside the SwingWorkers for the two searches.
     */
    private final TipoPagamentoRepository repository;

    /**
     * modal true gives APPLICATION_MODAL, which blocks the application's other windows while this
     * dialog is visible; false gives a modeless dialog. getInstancia always passes true.
     */
    public FormCadastroTipoPagamento(java.awt.Window parent, boolean modal) {
        super(parent); // define owner
        super.setModalityType(modal
                ? Dialog.ModalityType.APPLICATION_MODAL
                : Dialog.ModalityType.MODELESS);

        // This must run first, because every component field used below is created inside it.
        initComponents();
        this.repository = new TipoPagamentoRepository();
        
        // Input filters on the two numeric fields. getTipoPagamento later converts the percentage
        // text to a double and the installment text to an int.
        txtDespesasFinanceiras.somenteNumerosDecimais();
        txtDespesasFinanceirasParcelas.somenteNumeros();
        
        PopMessage.build("Clonar tipo de pagamento", 2, btClonar, true);
        
        // A fully transparent window background lets the rounded corners of panelTopo and rodape
        // show. Swing accepts a non-opaque window background only on an undecorated window, and
        // initComponents has already set undecorated.
        setBackground(new Color(0, 0, 0, 0));
        
        // The menu bar goes inside the header panel, below the title, instead of being installed
        // as the dialog's JMenuBar. That keeps it within the rounded top area, and showCard
        // toggles its visibility.
        this.panelTopo.add(barraMenu, BorderLayout.SOUTH);

        // Replaces the empty DefaultTableModel from initComponents. The column widths below must
        // be set after this call, because the column model is rebuilt from the new model's three
        // columns.
        tbRegistros.setModel(tableModel);

        // The widths add up to 70 + 550 + 140 = 760 pixels. With AUTO_RESIZE_OFF the columns keep
        // these widths instead of being stretched to the viewport, and the scroll pane scrolls
        // sideways when the viewport is narrower.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(550);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(140);
        this.tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbRegistros.setRowHeight(25);

        // One striped renderer is shared by every cell. It is set both as the Object default and
        // on each column, so columns whose values are of other classes, such as the numeric id,
        // also use it.
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        this.tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < this.tbRegistros.getColumnCount(); i++) {
            this.tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        // Columns cannot be dragged, so the view column positions always match the model order id,
        // nome, ordemExibir.
        this.tbRegistros.getTableHeader().setReorderingAllowed(false);
        this.tbRegistros.getTableHeader()
                .setDefaultRenderer(new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable table, Object value,
                            boolean isSelected, boolean hasFocus, int row, int column) {
                        // A new TableHeader is built each time a header cell is painted. value +
                        // "" turns the header value into text without a null check.
                        TableHeader h = new TableHeader(value + "", 14);
                        // Only the column whose index PegaColunaTabela.pegar returns for "Código"
                        // is left-aligned. The other headers keep TableHeader's own alignment.
                        if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                            h.setHorizontalAlignment(SwingConstants.LEFT);
                        }
                        return h;
                    }

                });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever field has focus. It goes through fechar, which also releases the static
        // instance.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // A close requested by the window system also goes through fechar. DISPOSE_ON_CLOSE alone
        // would dispose the dialog without clearing form, and getInstancia would then keep
        // returning the disposed dialog.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Startup order is: reset the fields, start loading the forma combo, then start loading
        // the list, which also shows the list card. Both loads run in the background and may
        // finish in either order.
        limparCampos();
        pesquisarFormasPagamento();
        pesquisarPagamentos();

    }
    
    /**
     * form is cleared before dispose, so the next getInstancia call builds a new dialog with fresh
     * fields and a new repository instead of reusing this one.
     */
    private void fechar(){
        form = null;
        this.janela = null;
        this.dispose();
    }
    
    /**
     * Creates a modal dialog owned by tela on the first call. Later calls return that same
     * instance and ignore tela until fechar clears it.
     */
    public static FormCadastroTipoPagamento getInstancia(java.awt.Window tela) {
        if (form == null) {
            form = new FormCadastroTipoPagamento(tela, true);
        }
        return form;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="initComponents()">//GEN-BEGIN:initComponents
    private void initComponents() {

        barraMenu = new JMenuBar();
        menuOperacional = new JMenu();
        menuItemCrediario1 = new JMenuItem();
        menuItemPix = new JMenuItem();
        menuItemCrediario = new JMenuItem();
        menuItemTef = new JMenuItem();
        menuItemFinanceiro = new JMenuItem();
        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        jLabel49 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        txtPesquisar = new ETextField();
        panelRodapeTabela = new JPanel();
        btExcluir = new BotaoLink();
        panelBotoesOperacores = new JPanel();
        btNovoClienteTabela = new BotaoLink();
        botaoLink1 = new BotaoLink();
        btClonar = new BotaoLink();
        panelDados = new JPanel();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new JLabel();
        txtCodigo = new ETextField();
        panelCodigo191 = new EPanelShadow();
        jLabel107 = new JLabel();
        txtOrdem = new ETextField();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btNovo = new SJButtonFlat();
        btSalvar = new SJButtonFlat();
        btCancelar = new SJButtonFlat();
        panelCodigo209 = new EPanelShadow();
        jLabel126 = new JLabel();
        txtFormaPagamento = new JComboBox<>();
        btVoltarPesquisa = new BotaoLink();
        panelCodigo197 = new EPanelShadow();
        jLabel108 = new JLabel();
        txtNome = new ETextField();
        panelCodigo192 = new EPanelShadow();
        jLabel109 = new JLabel();
        txtAtalhoTecla = new ETextField();
        panelCodigo199 = new EPanelShadow();
        jLabel114 = new JLabel();
        jPanel1 = new JPanel();
        txtAtalhoTeclaNome = new ETextField();
        txtAtivarAtalhoTecla = new JCheckBox();
        panelCodigo193 = new EPanelShadow();
        jLabel110 = new JLabel();
        txtDespesasFinanceiras = new ETextField();
        txtDescontarDespesasFinanceiras = new JCheckBox();
        txtExibirNoPdvGourmet = new JCheckBox();
        panelCodigo194 = new EPanelShadow();
        jLabel111 = new JLabel();
        txtDespesasFinanceirasParcelas = new ETextField();
        rodape = new PanelRound();
        botaoLink4 = new BotaoLink();

        barraMenu.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        barraMenu.setBorderPainted(false);
        barraMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        barraMenu.setFocusable(false);
        barraMenu.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N

        // Each of the five Configurações items opens a detail dialog for the row selected in the
        // list. If no row is selected, each one shows "Selecione um registro" instead.
        menuOperacional.setText("Configurações");
        menuOperacional.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N

        menuItemCrediario1.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        menuItemCrediario1.setText("Vendas");
        menuItemCrediario1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCrediario1ActionPerformed(evt);
            }
        });
        menuOperacional.add(menuItemCrediario1);

        menuItemPix.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        menuItemPix.setText("Pix");
        menuItemPix.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemPixActionPerformed(evt);
            }
        });
        menuOperacional.add(menuItemPix);

        menuItemCrediario.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        menuItemCrediario.setText("Crediário");
        menuItemCrediario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCrediarioActionPerformed(evt);
            }
        });
        menuOperacional.add(menuItemCrediario);

        menuItemTef.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        menuItemTef.setText("Tef - Terminal Eletrônico Financeiro");
        menuItemTef.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemTefActionPerformed(evt);
            }
        });
        menuOperacional.add(menuItemTef);

        menuItemFinanceiro.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        menuItemFinanceiro.setText("Financeiro");
        menuItemFinanceiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemFinanceiroActionPerformed(evt);
            }
        });
        menuOperacional.add(menuItemFinanceiro);

        barraMenu.add(menuOperacional);

        // The dialog is undecorated and 825 pixels wide. It is closed through the header's close
        // button, the footer's "Fechar janela" link, Escape, or a window-system close, and all of
        // these call fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        setMaximumSize(new Dimension(825, 429));
        setMinimumSize(new Dimension(825, 429));
        setUndecorated(true);
        setPreferredSize(new Dimension(825, 429));
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        panelPrincipal.setBackground(new Color(204, 204, 204));
        panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new Color(204, 204, 204));
        panelPrincipal.setLayout(new BorderLayout());

        panelTopo.setBackground(new Color(255, 204, 0));
        panelTopo.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new Dimension(70, 70));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new BorderLayout());

        jLabel49.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel49.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel49.setText("CADASTRO DE TIPO DE PAGAMENTO");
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

        panelPrincipal.add(panelTopo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Cards are added below under the names "cardTabela" and "cardDados". showCard and the
        // handlers must use exactly these strings.
        centro.setLayout(new CardLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // A placeholder model with no columns; the constructor replaces it with tableModel.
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
        // A double-click and the Enter key both open the selected row for editing; see the two
        // handlers below initComponents.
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

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new Dimension(70, 70));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(775, 65));
        panelCodigo208.setLayout(new BorderLayout());

        jLabel125.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new Color(102, 102, 102));
        jLabel125.setText("Nome do tipo de pagamento");
        panelCodigo208.add(jLabel125, BorderLayout.PAGE_START);

        txtPesquisar.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPesquisar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisar.setOpaque(false);
        // Enter in the search field runs pesquisarPagamentos with the field's trimmed text as the
        // filter.
        txtPesquisar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtPesquisar, BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        panelTabela.add(panelTabela2, BorderLayout.PAGE_START);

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

        panelBotoesOperacores.setMaximumSize(new Dimension(200, 40));
        panelBotoesOperacores.setMinimumSize(new Dimension(200, 40));
        panelBotoesOperacores.setPreferredSize(new Dimension(200, 40));
        panelBotoesOperacores.setLayout(new FlowLayout(FlowLayout.LEFT));

        btNovoClienteTabela.setBackground(new Color(204, 204, 204));
        btNovoClienteTabela.setForeground(new Color(102, 102, 102));
        btNovoClienteTabela.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovoClienteTabela.setText("Novo");
        btNovoClienteTabela.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovoClienteTabela.setPreferredSize(new Dimension(120, 30));
        btNovoClienteTabela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoClienteTabelaActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovoClienteTabela);

        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(102, 102, 102));
        botaoLink1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/group.png"))); // NOI18N
        botaoLink1.setText("Formas de pagamento");
        botaoLink1.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new Dimension(250, 30));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(botaoLink1);

        btClonar.setBackground(new Color(204, 204, 204));
        btClonar.setForeground(new Color(102, 102, 102));
        btClonar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btClonar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btClonar.setPreferredSize(new Dimension(30, 30));
        btClonar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btClonarActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btClonar);

        panelRodapeTabela.add(panelBotoesOperacores, BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, BorderLayout.SOUTH);

        // The list card, shown at startup and after every search.
        centro.add(panelTabela, "cardTabela");

        panelDados.setOpaque(false);
        // The data card uses absolute positions. For example, the name panel sits at x=130, y=5
        // and is 660 wide and 70 high, right of the 120-wide code panel at x=10. Moving or
        // resizing one field means adjusting its neighbours by hand.
        panelDados.setLayout(new AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new BorderLayout());

        jLabel103.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, BorderLayout.NORTH);

        // The code field is read-only. Only setarRegistro fills it, from a record's id, and
        // getTipoPagamento reads it back.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtCodigo.setOpaque(false);
        panelCodigo187.add(txtCodigo, BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new AbsoluteConstraints(10, 5, 120, 70));

        panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setLayout(new BorderLayout());

        jLabel107.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new Color(102, 102, 102));
        jLabel107.setText("Ordem");
        panelCodigo191.add(jLabel107, BorderLayout.NORTH);

        txtOrdem.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtOrdem.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtOrdem.setOpaque(false);
        txtOrdem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtOrdemKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtOrdem, BorderLayout.CENTER);

        panelDados.add(panelCodigo191, new AbsoluteConstraints(10, 75, 120, 70));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        panelTabela1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        btNovo.setBackground(new Color(0, 148, 50));
        btNovo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo.setForeground(new Color(255, 255, 255));
        btNovo.setText("NOVO");
        btNovo.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo.setPreferredSize(new Dimension(200, 35));
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelTabela1.add(btNovo);

        btSalvar.setBackground(new Color(43, 131, 201));
        btSalvar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new Color(255, 255, 255));
        btSalvar.setText("SALVAR");
        btSalvar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar.setPreferredSize(new Dimension(200, 35));
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar);

        btCancelar.setBackground(new Color(255, 71, 87));
        btCancelar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setForeground(new Color(255, 255, 255));
        btCancelar.setText("CANCELAR");
        btCancelar.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar.setPreferredSize(new Dimension(200, 35));
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar);

        // The NOVO, SALVAR and CANCELAR buttons sit in a 780-wide strip at y=280, under all the
        // input panels.
        panelDados.add(panelTabela1, new AbsoluteConstraints(0, 280, 780, 50));

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setLayout(new BorderLayout());

        jLabel126.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new Color(102, 102, 102));
        jLabel126.setText("Forma de pagamento");
        panelCodigo209.add(jLabel126, BorderLayout.NORTH);

        // The combo is filled in the background by pesquisarFormasPagamento. Its items are
        // FormaPagamento objects, and getTipoPagamento casts the selected item back to that type.
        txtFormaPagamento.setUI(new SJComboboxUI());
        txtFormaPagamento.setBackground(new java.awt.Color(255, 255, 204));
        txtFormaPagamento.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtFormaPagamento.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo209.add(txtFormaPagamento, BorderLayout.CENTER);

        panelDados.add(panelCodigo209, new AbsoluteConstraints(520, 75, 270, 70));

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
        panelDados.add(btVoltarPesquisa, new AbsoluteConstraints(0, 330, 140, 40));

        panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setLayout(new BorderLayout());

        jLabel108.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new Color(102, 102, 102));
        jLabel108.setText("Nome");
        panelCodigo197.add(jLabel108, BorderLayout.NORTH);

        txtNome.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNome.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtNome.setOpaque(false);
        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelCodigo197.add(txtNome, BorderLayout.CENTER);

        panelDados.add(panelCodigo197, new AbsoluteConstraints(130, 5, 660, 70));

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new BorderLayout());

        jLabel109.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new Color(102, 102, 102));
        jLabel109.setText("Tecla atalho");
        panelCodigo192.add(jLabel109, BorderLayout.NORTH);

        txtAtalhoTecla.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtAtalhoTecla.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtAtalhoTecla.setOpaque(false);
        txtAtalhoTecla.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAtalhoTeclaKeyPressed(evt);
            }
        });
        panelCodigo192.add(txtAtalhoTecla, BorderLayout.CENTER);

        panelDados.add(panelCodigo192, new AbsoluteConstraints(130, 75, 120, 70));

        panelCodigo199.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo199.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setLayout(new BorderLayout());

        jLabel114.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel114.setForeground(new Color(102, 102, 102));
        jLabel114.setText("Nome atalho");
        panelCodigo199.add(jLabel114, BorderLayout.NORTH);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridLayout(1, 2));

        txtAtalhoTeclaNome.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtAtalhoTeclaNome.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtAtalhoTeclaNome.setOpaque(false);
        txtAtalhoTeclaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAtalhoTeclaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtAtalhoTeclaNome);

        txtAtivarAtalhoTecla.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtAtivarAtalhoTecla.setText("Ativar atalho tecla");
        txtAtivarAtalhoTecla.setOpaque(false);
        jPanel1.add(txtAtivarAtalhoTecla);

        panelCodigo199.add(jPanel1, BorderLayout.PAGE_END);

        panelDados.add(panelCodigo199, new AbsoluteConstraints(250, 75, 270, 70));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new BorderLayout());

        jLabel110.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new Color(102, 102, 102));
        jLabel110.setText("Despesas Financeiras %");
        panelCodigo193.add(jLabel110, BorderLayout.NORTH);

        txtDespesasFinanceiras.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDespesasFinanceiras.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtDespesasFinanceiras.setOpaque(false);
        txtDespesasFinanceiras.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDespesasFinanceirasKeyPressed(evt);
            }
        });
        panelCodigo193.add(txtDespesasFinanceiras, BorderLayout.CENTER);

        txtDescontarDespesasFinanceiras.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtDescontarDespesasFinanceiras.setText("Descontar");
        txtDescontarDespesasFinanceiras.setOpaque(false);
        panelCodigo193.add(txtDescontarDespesasFinanceiras, BorderLayout.EAST);

        panelDados.add(panelCodigo193, new AbsoluteConstraints(10, 145, 180, 80));

        txtExibirNoPdvGourmet.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtExibirNoPdvGourmet.setText("Exibir no PDV Gourmet");
        txtExibirNoPdvGourmet.setOpaque(false);
        // A height of -1 lets AbsoluteLayout use the check box's preferred height.
        panelDados.add(txtExibirNoPdvGourmet, new AbsoluteConstraints(530, 150, 250, -1));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setLayout(new BorderLayout());

        jLabel111.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new Color(102, 102, 102));
        jLabel111.setText("Des. Fin. Parcelas");
        panelCodigo194.add(jLabel111, BorderLayout.NORTH);

        txtDespesasFinanceirasParcelas.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDespesasFinanceirasParcelas.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtDespesasFinanceirasParcelas.setOpaque(false);
        txtDespesasFinanceirasParcelas.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDespesasFinanceirasParcelasKeyPressed(evt);
            }
        });
        panelCodigo194.add(txtDespesasFinanceirasParcelas, BorderLayout.CENTER);

        panelDados.add(panelCodigo194, new AbsoluteConstraints(190, 145, 130, 80));

        // The data card, shown by setarRegistro, by the "Novo" link and by clonarTipo.
        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 5));

        botaoLink4.setText("Fechar janela");
        botaoLink4.setBackground(new Color(204, 204, 204));
        botaoLink4.setFont(new Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink4.setForeground(new Color(245, 59, 87));
        botaoLink4.setPreferredSize(new Dimension(120, 30));
        botaoLink4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        panelPrincipal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, BorderLayout.CENTER);

        // setLocationRelativeTo(null) centres the dialog on the screen rather than over its owner.
        setSize(new Dimension(825, 516));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a left-button double-click acts. isRegistroSelecionado returns true for an empty
     * selection, so the row is opened only when one is actually selected.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            if (!isRegistroSelecionado()) {
                pegarRegistroSelecionado();
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Enter on the table opens the selected row, the same as a double-click.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!isRegistroSelecionado()) {
                pegarRegistroSelecionado();
            }
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * After the search starts, focus goes back to the filter with its text selected, so typing a
     * new filter replaces the old one.
     */
    private void txtPesquisarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarPagamentos();
            txtPesquisar.grabFocus();
            txtPesquisar.selectAll();
        }
    }//GEN-LAST:event_txtPesquisarKeyPressed

    /**
     * This runs only after the user confirms. remover checks for a selected row itself, and the
     * list is then reloaded from the repository.
     */
    private void btExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        if (MensagemUtil.confirmacao("Deseja realmente excluir este cliente ? ")) {
            remover();
            pesquisarPagamentos();
        }
    }//GEN-LAST:event_btExcluirActionPerformed

    /**
     * The data card is shown first, which focuses and selects Nome. The fields are cleared after
     * that, so a new record starts empty with the cursor in Nome.
     */
    private void btNovoClienteTabelaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoClienteTabelaActionPerformed
        this.showCard("cardDados");
        limparCampos();
    }//GEN-LAST:event_btNovoClienteTabelaActionPerformed

    /**
     * The formas dialog can add or change formas, so the combo is reloaded after
     * ChamarDialog.chamar returns.
     */
    private void botaoLink1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        janela = FormCadastroFormaPagamento.getInstancia();
        ChamarDialog.chamar(janela);

        pesquisarFormasPagamento();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void txtOrdemKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtOrdemKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtOrdem, txtAtalhoTecla);
    }//GEN-LAST:event_txtOrdemKeyPressed

    /**
     * Clears the fields and selecionado while staying on the data card, so the next save creates a
     * new record.
     */
    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Saving goes through confirmacao, which does nothing at all when Nome is blank.
     */
    private void btSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        confirmacao();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        // Clears the form before leaving. "Voltar para lista" below leaves fields and selecionado
        // as they are. Both reload the list, so a row whose id clonarTipo cleared gets it back.
        limparCampos();
        showCard("cardTabela");
        pesquisarPagamentos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btVoltarPesquisaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btVoltarPesquisaActionPerformed
        // pesquisarPagamentos also calls showCard("cardTabela"), so the explicit switch here and
        // the reload end on the same card.
        this.showCard("cardTabela");
        pesquisarPagamentos();
    }//GEN-LAST:event_btVoltarPesquisaActionPerformed

    private void botaoLink4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLink4ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink4ActionPerformed

    /**
     * Enter in Nome moves focus to Ordem. With the three handlers around it, Enter cycles through
     * Nome, Ordem, Tecla atalho, Nome atalho and back to Nome.
     */
    private void txtNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtNome, txtOrdem);
    }//GEN-LAST:event_txtNomeKeyPressed

    private void txtAtalhoTeclaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtAtalhoTeclaKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtAtalhoTecla, txtAtalhoTeclaNome);
    }//GEN-LAST:event_txtAtalhoTeclaKeyPressed

    private void txtAtalhoTeclaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtAtalhoTeclaNomeKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtAtalhoTeclaNome, txtNome);
    }//GEN-LAST:event_txtAtalhoTeclaNomeKeyPressed

    private void menuItemCrediarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemCrediarioActionPerformed
        chamarDadosDoCrediario();
    }//GEN-LAST:event_menuItemCrediarioActionPerformed

    private void menuItemTefActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemTefActionPerformed
        chamarDadosDoTef();        
    }//GEN-LAST:event_menuItemTefActionPerformed

    private void menuItemPixActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemPixActionPerformed
        chamarDadosDoPix();
    }//GEN-LAST:event_menuItemPixActionPerformed

    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
    }//GEN-LAST:event_formWindowOpened

    private void menuItemFinanceiroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemFinanceiroActionPerformed
        chamarDadosDoFinanceiro();        
    }//GEN-LAST:event_menuItemFinanceiroActionPerformed

    private void menuItemCrediario1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemCrediario1ActionPerformed
        chamarDadosDaVenda();
    }//GEN-LAST:event_menuItemCrediario1ActionPerformed

    /**
     * Cloning starts from the row selected in the list, not from the data card; see clonarTipo.
     */
    private void btClonarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btClonarActionPerformed
        clonarTipo();
    }//GEN-LAST:event_btClonarActionPerformed

    private void txtDespesasFinanceirasKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDespesasFinanceirasKeyPressed
    }//GEN-LAST:event_txtDespesasFinanceirasKeyPressed

    private void txtDespesasFinanceirasParcelasKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDespesasFinanceirasParcelasKeyPressed
    }//GEN-LAST:event_txtDespesasFinanceirasParcelasKeyPressed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformedfechar
        fechar();
    }//GEN-LAST:event_btFecharActionPerformedfechar

    /**
     * Loads the list, filtered by the search text, off the event thread. The filter is read and
     * the field is disabled here, on the event thread, before the worker starts, because
     * doInBackground runs on a worker thread where Swing components are not to be touched. A blank
     * filter is passed on as an empty string.
     */
    private void pesquisarPagamentos() {
        FormRotina rotina = FormRotina.getInstancia();
        String filtro = txtPesquisar.getText().trim();
        txtPesquisar.setEnabled(false);
        // The FormRotina window stays visible until done() closes it, whether the search succeeded
        // or failed.
        rotina.setVisible(true);

        // Every search switches back to the list card. This is how saving, Cancelar and the detail
        // dialogs return the user to the list.
        showCard("cardTabela");
        SwingWorker swingPesquisaTipo = new SwingWorker<List<TipoPagamento>, Void>() {
            @Override
            protected List<TipoPagamento> doInBackground() throws Exception {

                log.info("Pesquisando pagamentos...");

                return repository.findAllByNome(filtro);
            }
            @Override
            protected void done() {
                // done() runs on the event thread, so it can update the field, the FormRotina
                // window and the table model. The field is re-enabled and the window closed before
                // get(), so a failed search does not leave the filter disabled.
                txtPesquisar.setEnabled(true);
                rotina.fechar();
                try {
                    // get() returns the list from doInBackground, and setData replaces all rows of
                    // the table with it.
                    tableModel.setData(get());

                } catch (CancellationException ex) {
                    // get() throws CancellationException only if the worker was cancelled. In that
                    // case a warning is logged and the table keeps its previous rows.
                    log.warn("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    // get() wraps anything thrown by doInBackground in an ExecutionException. The
                    // cause is unwrapped so the log and the notice carry the repository's own
                    // exception and message instead of the wrapper's.
                    Throwable causa = e instanceof ExecutionException ? e.getCause() : e;
                    log.error("Erro ao pesquisar pagamentos", causa);
                    NotifyManager.aviso(form, causa.getMessage());
                }
            }
        };
        swingPesquisaTipo.execute();
    }

    /**
     * Reloads the "Forma de pagamento" combo in the background. The repository result is copied
     * into a list inside doInBackground, so done() only touches data that was already fetched.
     */
    private void pesquisarFormasPagamento() {
        SwingWorker swingForma = new SwingWorker<List<FormaPagamento>, Void>() {
            @Override
            protected List<FormaPagamento> doInBackground() throws Exception {
                log.info("Pesquisando formas de pagamento...");
                    
                List<FormaPagamento> formas = new ArrayList<>();
                repository.findAllFormaPagamento().forEach(forma -> formas.add(forma));
                return formas;
            }
            @Override
            protected void done() {
                try {
                    // Clearing before adding keeps a reload from duplicating entries. The previous
                    // selection is lost, and the finally block picks index 0 again.
                    txtFormaPagamento.removeAllItems();
                    get().forEach(forma -> txtFormaPagamento.addItem(forma));

                } catch (CancellationException ex) {
                    log.warn("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    Throwable causa = e instanceof ExecutionException ? e.getCause() : e;
                    log.error("Erro ao pesquisar formas de pagamento", causa);
                    NotifyManager.aviso(form, causa.getMessage());
                } finally {
                    // Runs whether or not the load succeeded, to leave the first forma selected
                    // when there is one.
                    if (txtFormaPagamento.getItemCount() > 0) {
                        txtFormaPagamento.setSelectedIndex(0);
                    }
                }
            }
        };
        swingForma.execute();
    }

    /**
     * Fills the data card from a record and switches to it. limparCampos runs first and nulls
     * selecionado, so selecionado has to be assigned after that call; otherwise getTipoPagamento
     * would build a new record and the edit would be saved as one.
     */
    private void setarRegistro(TipoPagamento tipoPagamento) {

        limparCampos();
        selecionado = tipoPagamento;

        // A null id, as left by clonarTipo, gives an empty code field, and getTipoPagamento then
        // sets no id.
        txtCodigo.setText(tipoPagamento.getId() == null
                ? ""
                : String.valueOf(tipoPagamento.getId()));

        txtNome.setText(tipoPagamento.getNome());
        // On this non-editable combo, setSelectedItem only selects an item that equals the
        // record's forma. If none matches, the combo keeps its earlier selection, since
        // limparCampos does not reset it.
        txtFormaPagamento.setSelectedItem(tipoPagamento.getFormaPagamento());
        txtOrdem.setText(String.valueOf(tipoPagamento.getOrdemExibir()));
        txtAtalhoTecla.setText(tipoPagamento.getAtalhoTecla());
        txtAtalhoTeclaNome.setText(tipoPagamento.getAtalhoTeclaNome());
        txtAtivarAtalhoTecla.setSelected(tipoPagamento.getAtivarAtalhoTecla());
        txtExibirNoPdvGourmet.setSelected(tipoPagamento.getExibirPdvGourmet());
        txtDescontarDespesasFinanceiras.setSelected(tipoPagamento.isDescontarDespesasFinanceira());
        txtDespesasFinanceiras.setText(CampoUtil.converteDoubleString(tipoPagamento.getDespesasFinanceira()));
        txtDespesasFinanceirasParcelas.setText(CampoUtil.int2String(tipoPagamento.getParcelasDespesas()));
        // Showing the data card also focuses Nome, selects its text and hides the menu bar.
        showCard("cardDados");

    }

    /**
     * Nome is the only required field. A name made only of spaces, such as "   ", trims to empty
     * and fails.
     */
    private boolean validaCampos() {
        return !txtNome.getText().trim().isEmpty();
    }

    /**
     * Builds the record to save from the fields. When editing, it writes into selecionado, which
     * is the table's own row object, so that row changes even before the list is reloaded. For a
     * new record it starts from a fresh TipoPagamento.
     */
    private TipoPagamento getTipoPagamento() {
        TipoPagamento registro = selecionado != null
                ? selecionado
                : new TipoPagamento();

        // txtCodigo is read-only and only ever holds a record id or nothing, so the parse sees
        // digits or is skipped. When the field is empty, the object's current id is left as it is:
        // null for a new or cloned record.
        if (!txtCodigo.getText().isEmpty()) {
            registro.setId(Long.parseLong(txtCodigo.getText()));
        }
        // The cast holds because the combo only receives FormaPagamento items. With an empty
        // combo, getSelectedItem gives null and the forma is set to null.
        registro.setFormaPagamento((FormaPagamento) txtFormaPagamento.getSelectedItem());
        // Names are stored trimmed and upper-cased; for example, "  pix loja " becomes "PIX LOJA".
        registro.setNome(txtNome.getText().trim().toUpperCase());
        registro.setOrdemExibir(CampoUtil.converteInt(txtOrdem.getText()));
        registro.setAtalhoTecla(txtAtalhoTecla.getText().trim());
        registro.setAtalhoTeclaNome(txtAtalhoTeclaNome.getText());
        registro.setAtivarAtalhoTecla(txtAtivarAtalhoTecla.isSelected());
        registro.setExibirPdvGourmet(txtExibirNoPdvGourmet.isSelected());
        registro.setDescontarDespesasFinanceira(txtDescontarDespesasFinanceiras.isSelected());
        registro.setDespesasFinanceira(CampoUtil.converteParaDouble(txtDespesasFinanceiras));
        registro.setParcelasDespesas(CampoUtil.converteInt(txtDespesasFinanceirasParcelas));
        
        // The table is repainted because registro may be the very object shown in one of its rows.
        tableModel.fireTableDataChanged();

        return registro;
    }

    /**
     * Resets the inputs to a new record's defaults: empty text, unchecked boxes, "0,00" for the
     * percentage (comma as the decimal separator), and "0" for order and installments. The forma
     * combo is left as it is. Nulling selecionado makes the next save build a new TipoPagamento
     * instead of updating the last one edited.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtAtalhoTeclaNome.setText(null);
        txtAtalhoTecla.setText(null);
        txtAtivarAtalhoTecla.setSelected(false);
        txtExibirNoPdvGourmet.setSelected(false);
        txtDescontarDespesasFinanceiras.setSelected(false);
        txtDespesasFinanceiras.setText("0,00");
        txtOrdem.setText("0");
        txtDespesasFinanceirasParcelas.setText("0");
        selecionado = null;
    }

    /**
     * The only public way to open a row; it takes the same steps as pegarRegistroSelecionado.
     * getSelectedRow returns -1 when nothing is selected, so a caller must make sure a row is
     * selected. The view row index is used directly as the model index, which holds because no row
     * sorter is set on the table.
     */
    public void pegarRegistro() {
        int vwSelected = tbRegistros.getSelectedRow();
        TipoPagamento tipoPagamento = tableModel.getValue(vwSelected);
        setarRegistro(tipoPagamento);
    }

    /**
     * Builds the record into selecionado, saves it, reloads the list, shows a success notice and
     * clears the form. Any exception from building or saving is logged and shown as a warning. The
     * fields are then left as they were, so the user can correct them and save again.
     */
    private void cadastrar() {
        try {

            log.info("Cadastrando tipo de pagamento...");

            this.selecionado = getTipoPagamento();
            this.repository.salvar(this.selecionado);

            // The reload runs in the background, so the success notice below appears while the
            // list may still be loading.
            pesquisarPagamentos();

            NotifyManager.sucesso(this, "Registrado com sucesso..");

            // selecionado is cleared here and again inside limparCampos, so a second click on
            // SALVAR inserts a new record rather than updating the one just saved.
            this.selecionado = null;
            limparCampos();
        } catch (Exception ex) {
            log.error("Erro ao cadastrar tipo de pagamento", ex);
            NotifyManager.aviso(this, ex.getMessage());
        }
    }

    /**
     * When Nome is blank this returns without any message. cadastrar catches and reports its own
     * errors.
     */
    private void confirmacao() {
        if (validaCampos()) {
            log.info("Confirmando cadastro...");
            try {
                cadastrar();
                pesquisarPagamentos();
            } catch (Exception e) {
                log.error("Erro ao confirmar cadastro", e);
            }
        }
    }

    /**
     * Deletes the selected row in the repository and then removes it from the table model. The
     * guard passes only when a row is selected; otherwise the user is told to select one. If
     * excluir throws, the exception leaves this method before the row is taken out of the model.
     */
    private void remover() {
        if (!isRegistroSelecionado()) {

            log.info("Removendo registro...");

            int vwSelected = tbRegistros.getSelectedRow();
            TipoPagamento objeto = tableModel.getValue(vwSelected);

            // A null from getValue skips the delete entirely.
            if (objeto != null) {

                repository.excluir(objeto);
                tableModel.remove(objeto);
                tableModel.fireTableDataChanged();

                log.info("Registro removido com sucesso!");

            }
        } else {
            NotifyManager.aviso(this, "Selecione um registro");
        }

    }

    /**
     * Returns true when no row is selected. Every caller tests !isRegistroSelecionado() to mean "a
     * row is selected".
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void pegarRegistroSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        TipoPagamento registro = tableModel.getValue(vwSelected);
        setarRegistro(registro);
    }

    /**
     * Switches the center card. The data card gets focus on Nome with its text selected, and the
     * menu bar is hidden because its items act on the list selection. Any other name brings the
     * menu bar back. CardLayout.show ignores a name it does not know, but the menu bar is still
     * made visible.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);

        if ("cardDados".equals(card)) {
            txtNome.grabFocus();
            txtNome.selectAll();
            if (barraMenu.isVisible()) {
                barraMenu.setVisible(false);
            }
        } else if (!barraMenu.isVisible()) {
            barraMenu.setVisible(true);
        }
    }

    /**
     * Hands the selected row to the shared TEF dialog and opens it. The list is reloaded after
     * ChamarDialog.chamar returns, so changes made there appear. The four methods below follow the
     * same steps, each with its own dialog class.
     */
    private void chamarDadosDoTef() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            TipoPagamento registro = tableModel.getValue(vwSelected);
            
            janela = FormCadastroTipoPagamentoTEF.getInstancia();
            FormCadastroTipoPagamentoTEF.getInstancia().setarTipoPagamento(registro);
            ChamarDialog.chamar(janela);
            pesquisarPagamentos();
        }else {
            NotifyManager.aviso(this, "Selecione um registro");
        }
    }

    /**
     * Same steps as chamarDadosDoTef, with the Financeiro dialog.
     */
    private void chamarDadosDoFinanceiro() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            TipoPagamento registro = tableModel.getValue(vwSelected);
            
            janela = FormCadastroTipoPagamentoFinanceiro.getInstancia();
            FormCadastroTipoPagamentoFinanceiro.getInstancia().setarTipoPagamento(registro);
            
            ChamarDialog.chamar(janela);
            pesquisarPagamentos();
        }else {
            NotifyManager.aviso(this, "Selecione um registro");
        }
    }

    /**
     * Same steps as chamarDadosDoTef, with the Venda dialog; the "Vendas" menu item calls it.
     */
    private void chamarDadosDaVenda() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            TipoPagamento registro = tableModel.getValue(vwSelected);
            
            janela = FormCadastroTipoPagamentoVenda.getInstancia();
            FormCadastroTipoPagamentoVenda.getInstancia().setarTipoPagamento(registro);
            
            ChamarDialog.chamar(janela);
            pesquisarPagamentos();
        }else {
            NotifyManager.aviso(this, "Selecione um registro");
        }
    }

    /**
     * Same steps as chamarDadosDoTef, with the Crediário dialog.
     */
    private void chamarDadosDoCrediario() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            TipoPagamento registro = tableModel.getValue(vwSelected);
            
            janela = FormCadastroTipoPagamentoCrediario.getInstancia();
            FormCadastroTipoPagamentoCrediario.getInstancia().setarTipoPagamento(registro);
            
            ChamarDialog.chamar(janela);
            pesquisarPagamentos();
        }else {
            NotifyManager.aviso(this, "Selecione um registro");
        }
    }

    /**
     * Same steps as chamarDadosDoTef, with the Pix dialog.
     */
    private void chamarDadosDoPix() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            TipoPagamento registro = tableModel.getValue(vwSelected);
            janela = FormCadastroTipoPagamentoPix.getInstancia();
            FormCadastroTipoPagamentoPix.getInstancia().setarTipoPagamento(registro);
            ChamarDialog.chamar(janela);
            pesquisarPagamentos(); 
        }else {
            NotifyManager.aviso(this, "Selecione um registro");
        }
    }

    /**
     * Clears the id on the table's own row object and loads that object into the data card.
     * txtCodigo ends up empty, so getTipoPagamento sets no id when the clone is saved. Every other
     * field starts with the original's values and can be edited before saving.
     */
    private void clonarTipo() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            TipoPagamento registro = tableModel.getValue(vwSelected);
            registro.setId(null);
            setarRegistro(registro);
        }else {
            NotifyManager.aviso(this, "Selecione um registro");
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Variables ">
    private JMenuBar barraMenu;
    private BotaoLink botaoLink1;
    private BotaoLink botaoLink4;
    private SJButtonFlat btCancelar;
    private BotaoLink btClonar;
    private BotaoLink btExcluir;
    private JButton btFechar;
    private SJButtonFlat btNovo;
    private BotaoLink btNovoClienteTabela;
    private SJButtonFlat btSalvar;
    private BotaoLink btVoltarPesquisa;
    private JPanel centro;
    private JLabel jLabel103;
    private JLabel jLabel107;
    private JLabel jLabel108;
    private JLabel jLabel109;
    private JLabel jLabel110;
    private JLabel jLabel111;
    private JLabel jLabel114;
    private JLabel jLabel125;
    private JLabel jLabel126;
    private JLabel jLabel49;
    private JPanel jPanel1;
    private JMenuItem menuItemCrediario;
    private JMenuItem menuItemCrediario1;
    private JMenuItem menuItemFinanceiro;
    private JMenuItem menuItemPix;
    private JMenuItem menuItemTef;
    private JMenu menuOperacional;
    private JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo191;
    private EPanelShadow panelCodigo192;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo194;
    private EPanelShadow panelCodigo197;
    private EPanelShadow panelCodigo199;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo209;
    private JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private PanelRound panelTopo;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    /**
     * After construction this table holds tableModel. Every handler reads rows through
     * getSelectedRow and tableModel.getValue.
     */
    private JTable tbRegistros;
    private ETextField txtAtalhoTecla;
    private ETextField txtAtalhoTeclaNome;
    private JCheckBox txtAtivarAtalhoTecla;
    private ETextField txtCodigo;
    private JCheckBox txtDescontarDespesasFinanceiras;
    private ETextField txtDespesasFinanceiras;
    private ETextField txtDespesasFinanceirasParcelas;
    private JCheckBox txtExibirNoPdvGourmet;
    /**
     * Typed to FormaPagamento; its items come only from pesquisarFormasPagamento.
     */
    private JComboBox<FormaPagamento> txtFormaPagamento;
    private ETextField txtNome;
    private ETextField txtOrdem;
    private ETextField txtPesquisar;
    // </editor-fold>

}
