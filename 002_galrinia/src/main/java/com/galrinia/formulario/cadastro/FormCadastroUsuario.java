/*
 * Provides a Swing dialog for listing, creating, editing, cloning and deleting system users, and
 * for linking a user to mobile command groups. Opening the window shows the list card, fills the
 * user table in a background worker and loads the group combo box. Double-click or Enter on a row
 * calls setDados, which fills the form, keeps that user in USUARIO_SELECIONADO and switches to the
 * data card. Saving goes through confirmacao: validate, cadastrar (persist via UsuarioController),
 * clear the form, return to the list. One instance is cached in a static field until fechar clears
 * it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.UsuarioController;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.interfaces.Cadastro;
import com.galrinia.modelo.Funcionario;
import com.galrinia.modelo.GrupoUsuarioMobile;
import com.galrinia.modelo.Usuario;
import com.galrinia.relatorio.cadastro.usuario.RelatorioCartaoDeAutenticacao;
import com.galrinia.repositorio.FuncionarioRepository;
import com.galrinia.repositorio.GrupoUsuarioMobileRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.util.Encrypter;
import com.galrinia.util.KeyFocusUtils;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.galrinia.validador.ValidadorUsuario;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog that implements Cadastro<Usuario>. Its CardLayout panel centro switches between the
 * "cardTabela" list and the "cardDados" edit form. Most fields are Swing components built by
 * initComponents. The form state that outlives a single event is USUARIO_SELECIONADO plus the two
 * table models.
 */
public class FormCadastroUsuario extends JDialog implements Cadastro<Usuario> {

    private final static Logger log = LoggerFactory.getLogger(FormCadastroUsuario.class);

    /**
     * Read only in cadastrar. Nothing in this class assigns it, so it stays FALSE and cadastrar
     * takes its second branch unless something else sets the field.
     */
    private Boolean USUARIO_ADMIN = Boolean.FALSE;

    private JDialog janela;
    /**
     * Lazily filled by getInstancia and set back to null by fechar, so a closed dialog is not
     * reused.
     */
    private static FormCadastroUsuario formUsuario;
    /**
     * Public so other code can set it. In this class it is only reset to null by limparFormulario.
     */
    public Funcionario funcionarioSelecionado;
    /**
     * Used by confirmacao, which checks the Usuario built by getDados and, on failure, asks the
     * validator to show its errors.
     */
    private final ValidadorUsuario validador;

    private final AnnotationResolver resolver;
    /**
     * Backs tbRegistros. Its rows are the users returned by findAllByNome, and row indices from
     * the table are read back through getValue.
     */
    private final ObjectTableModel<Usuario> tableModel;

    private final AnnotationResolver resolverGrupoUsuarioMobile;
    /**
     * Backs tbRegistrosMobile and holds the groups of the user being edited. getDados copies this
     * list into the saved Usuario.
     */
    private final ObjectTableModel<GrupoUsuarioMobile> tableModelGrupoUsuarioMobile;

    private final UsuarioRepository usuarioRepository;
    private final UsuarioController usuarioController;
    private final FuncionarioRepository funcionarioRepository;
    private final GrupoUsuarioMobileRepository grupoUsuarioMobileRepository;

    /**
     * The user last loaded by setDados, or null after limparFormulario. incluirGrupo and
     * removerGrupo change its group list directly, and then reload the group table from that list.
     */
    private Usuario USUARIO_SELECIONADO;




    /**
     * Creates new form FormCadastroUsuario
     */
    public FormCadastroUsuario() {
        // Must run first, because every later statement configures components such as tbRegistros
        // and scrollPane that initComponents creates.
        initComponents();

        // A fully transparent background (alpha 0) for the undecorated dialog, so only the rounded
        // shadow panels inside are painted.
        setBackground(new Color(0, 0, 0, 0));
        setTitle("Cadastro de usuários do sistema");

        // The final fields are assigned here, after initComponents. The window-open handler that
        // uses them only fires once the dialog is shown.
        grupoUsuarioMobileRepository = new GrupoUsuarioMobileRepository();
        usuarioController = new UsuarioController();
        usuarioRepository = new UsuarioRepository();
        resolver = new AnnotationResolver(Usuario.class);
        // The column spec lists "property:header" pairs separated by commas. Here property id gets
        // header "Código" and username gets "Nome do usuário", giving column 0 and column 1.
        tableModel = new ObjectTableModel<>(resolver, "id:Código,username:Nome do usuário");

        resolverGrupoUsuarioMobile = new AnnotationResolver(GrupoUsuarioMobile.class);
        // Three columns (id, nome, descricao), matching the three preferred widths set on
        // tbRegistrosMobile below.
        tableModelGrupoUsuarioMobile = new ObjectTableModel<>(resolverGrupoUsuarioMobile, "id:Código,nome:Nome,descricao:Grupo");

        funcionarioRepository = new FuncionarioRepository();
        validador = new ValidadorUsuario();


        // A single renderer instance is shared by both tables, and by every column of each.
        StripedCellRenderer renderer = new StripedCellRenderer(16);

        // With auto-resize off, the preferred widths below (150 + 500 = 650 pixels) are kept. A
        // horizontal scroll bar appears when the viewport is narrower.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(500);
        tbRegistros.setRowHeight(30);
        // Setting the default renderer alone is not enough for columns that carry their own
        // renderer. The loop then assigns it to each column explicitly, and a column renderer
        // takes precedence over the default.
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        // Keeping the column order fixed means model index and view index stay the same, which the
        // header renderer's column lookup relies on.
        tbRegistros.getTableHeader().setReorderingAllowed(false);

        // Builds a fresh TableHeader label with font size 14 for each header cell. Only the column
        // whose index matches the one PegaColunaTabela finds for the title "Código" is aligned
        // left.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "", 14);
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }
                return h;
            }
        });

        // Applies the project's scroll bar look to the user list scroll pane.
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);


        // Same setup as the user table, for the group table: 70 + 250 + 200 = 520 pixels of
        // preferred width.
        tbRegistrosMobile.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistrosMobile.setModel(tableModelGrupoUsuarioMobile);
        tbRegistrosMobile.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistrosMobile.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistrosMobile.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbRegistrosMobile.setRowHeight(30);
        tbRegistrosMobile.setDefaultRenderer(Object.class, renderer);

        for (int i = 0; i < tbRegistrosMobile.getColumnCount(); i++) {
            tbRegistrosMobile.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        tbRegistrosMobile.getTableHeader().setReorderingAllowed(false);

        // Header renderer for the group table. It looks up "Código" in tbRegistrosMobile, not in
        // tbRegistros.
        tbRegistrosMobile.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "", 14);
                if (i1 == PegaColunaTabela.pegar(tbRegistrosMobile, "Código")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }
                return h;
            }
        });

        // Scroll bar look for the group table's scroll pane.
        ScrollUIUtil.aplicarScrollBarUI(scrollPaneMobile);

        // Bind fechar da janela no ApertarESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC runs fechar, the same path as the two close buttons, so the static instance is also
        // cleared when the dialog is closed by keyboard.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Adicionar a ação ao JDialog quando o dialog estiver em foco
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW binds ESC wherever focus sits inside the dialog, not only when
        // the root pane itself has focus.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Bind fechar da janela no ApertarESC
    }

    /**
     * Returns the cached dialog, creating one on the first call and again after fechar has set
     * formUsuario back to null. Callers on the same instance therefore share USUARIO_SELECIONADO
     * and the table contents.
     */
    public static FormCadastroUsuario getInstancia() {
        if (formUsuario == null) {
            formUsuario = new FormCadastroUsuario();
        }
        return formUsuario;
    }

    /**
     * Builds the component tree: a top bar with the title and close button, the centro card panel
     * holding "cardTabela" (filter, user table, action buttons) and "cardDados" (edit fields and
     * group table), and a bottom bar with a close link.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoSelecaoNivel = new javax.swing.ButtonGroup();
        menuPopUpMobile = new javax.swing.JPopupMenu();
        menuItemRemover = new javax.swing.JMenuItem();
        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new PanelRound();
        jLabel49 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtFiltroPorNome = new com.galrinia.formulario.componente.textfield.ETextField();
        panelRodapeTabela = new javax.swing.JPanel();
        panelBotoesOperacores = new javax.swing.JPanel();
        btNovo = new com.galrinia.formulario.componente.botao.BotaoLink();
        btClonar = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btExcluir1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDados = new javax.swing.JPanel();
        panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        panelCodigo188 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel104 = new javax.swing.JLabel();
        txtNomeUsuario = new javax.swing.JTextField();
        panelCodigo191 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtSenha = new javax.swing.JPasswordField();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jPanel5 = new javax.swing.JPanel();
        txtAtivo = new javax.swing.JCheckBox();
        jLabel109 = new javax.swing.JLabel();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btVoltarCardDados = new com.galrinia.formulario.componente.botao.BotaoLink();
        btNovoCardDados = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo209 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel126 = new javax.swing.JLabel();
        txtCodigoAutenticacao = new javax.swing.JPasswordField();
        panelTabela3 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPaneMobile = new javax.swing.JScrollPane();
        tbRegistrosMobile = new javax.swing.JTable();
        panelCodigo197 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jPanel6 = new javax.swing.JPanel();
        txtAtivarUsuarioMobile = new javax.swing.JCheckBox();
        txtMobileReimprimirVendas = new javax.swing.JCheckBox();
        jLabel108 = new javax.swing.JLabel();
        panelCodigo190 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel106 = new javax.swing.JLabel();
        txtGrupoMobile = new javax.swing.JComboBox<>();
        btAdicionarGrupo = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jLabel110 = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink4 = new com.galrinia.formulario.componente.botao.BotaoLink();

        menuItemRemover.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // The menu item belongs to the popup that is attached to tbRegistrosMobile further down.
        // Choosing it calls removerGrupo on the selected group row.
        menuItemRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png"))); // NOI18N
        menuItemRemover.setText("Remover registro");
        menuItemRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        menuPopUpMobile.add(menuItemRemover);

        // DISPOSE_ON_CLOSE frees the window on close, but fechar is still needed to clear the
        // static reference.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de usuários");
        // Minimum, maximum and preferred size are all 760x627, so the absolute-layout form keeps
        // its coordinates.
        setMaximumSize(new java.awt.Dimension(760, 627));
        setMinimumSize(new java.awt.Dimension(760, 627));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(760, 627));
        // windowOpened fires once, when the dialog is first shown. That is where the list, the
        // card choice and the group combo are initialised.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        panelPrincipal.setBackground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setLayout(new java.awt.BorderLayout());

        panelTopo.setBackground(new java.awt.Color(255, 204, 0));
        panelTopo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new java.awt.Dimension(50, 50));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new java.awt.BorderLayout());

        jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel49.setText("CADASTRO DE USUÁRIOS");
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
        // CardLayout shows one child at a time. showCard switches between the children by the
        // names given at their add calls.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model. The constructor replaces it with tableModel right after
        // initComponents returns.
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
        // Mouse and key listeners both lead to selecionarUsuario: a left double-click, or Enter.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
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
        panelTabela2.setPreferredSize(new java.awt.Dimension(70, 70));
        panelTabela2.setOpaque(true);

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(675, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setText("Nome do usuário");
        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroPorNome.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroPorNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroPorNome.setOpaque(false);
        // The filter is applied only when Enter is pressed in this field, not on every keystroke.
        txtFiltroPorNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroPorNomeKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroPorNome, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        panelTabela.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        btNovo.setBackground(new java.awt.Color(204, 204, 204));
        btNovo.setForeground(new java.awt.Color(102, 102, 102));
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/crud/novo.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo.setPreferredSize(new java.awt.Dimension(100, 30));
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovo);

        btClonar.setBackground(new java.awt.Color(204, 204, 204));
        btClonar.setForeground(new java.awt.Color(102, 102, 102));
        btClonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/crud/clone.png"))); // NOI18N
        btClonar.setText("Clonar");
        btClonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btClonar.setPreferredSize(new java.awt.Dimension(100, 30));
        btClonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btClonarActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btClonar);

        botaoLink3.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink3.setForeground(new java.awt.Color(102, 102, 102));
        botaoLink3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/crud/card.png"))); // NOI18N
        botaoLink3.setText("Cartão");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(100, 30));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(botaoLink3);

        btExcluir1.setBackground(new java.awt.Color(204, 204, 204));
        btExcluir1.setForeground(new java.awt.Color(102, 102, 102));
        btExcluir1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/crud/delete.png"))); // NOI18N
        btExcluir1.setText("Remover");
        btExcluir1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir1.setPreferredSize(new java.awt.Dimension(120, 30));
        btExcluir1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluir1ActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btExcluir1);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        // The constraint string "cardTabela" is the name showCard uses. Renaming it here requires
        // the same change in every showCard call.
        centro.add(panelTabela, "cardTabela");

        panelDados.setOpaque(false);
        // AbsoluteLayout places each child at fixed x, y, width and height given in its
        // AbsoluteConstraints, which is why the dialog size is fixed.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // Read-only field. It is filled only by setDados and cleared by limparFormulario, and
        // getDados treats empty text as a new user and anything else as an existing id.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 120, 70));

        panelCodigo188.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel104.setText("Nome");
        jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

        txtNomeUsuario.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeUsuario.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtNomeUsuario.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtNomeUsuario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeUsuarioKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtNomeUsuario, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 5, 420, 70));

        panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setLayout(new java.awt.BorderLayout());

        jLabel107.setText("Senha");
        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo191.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtSenha.setBackground(new java.awt.Color(255, 255, 204));
        txtSenha.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtSenha.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtSenha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSenhaKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtSenha, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo191, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 190, 70));

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jPanel5.setOpaque(false);
        jPanel5.setLayout(new java.awt.GridLayout(1, 0));

        txtAtivo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtAtivo.setText("Ativo");
        txtAtivo.setOpaque(false);
        jPanel5.add(txtAtivo);

        panelCodigo192.add(jPanel5, java.awt.BorderLayout.CENTER);

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Modelo");
        panelCodigo192.add(jLabel109, java.awt.BorderLayout.NORTH);

        // The "Ativo" checkbox panel sits at x=130, between the code box (ending at 130) and the
        // name box (starting at 280).
        panelDados.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 5, 150, 70));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        panelTabela1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btVoltarCardDados.setBackground(new java.awt.Color(204, 204, 204));
        btVoltarCardDados.setForeground(new java.awt.Color(43, 131, 201));
        btVoltarCardDados.setText("Voltar para lista");
        btVoltarCardDados.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarCardDados.setPreferredSize(new java.awt.Dimension(120, 30));
        btVoltarCardDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarCardDadosActionPerformed(evt);
            }
        });
        panelTabela1.add(btVoltarCardDados);

        btNovoCardDados.setBackground(new java.awt.Color(0, 148, 50));
        btNovoCardDados.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovoCardDados.setForeground(new java.awt.Color(255, 255, 255));
        btNovoCardDados.setText("NOVO");
        btNovoCardDados.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovoCardDados.setPreferredSize(new java.awt.Dimension(175, 35));
        btNovoCardDados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoCardDadosActionPerformed(evt);
            }
        });
        panelTabela1.add(btNovoCardDados);

        btSalvar.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setText("SALVAR");
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar.setPreferredSize(new java.awt.Dimension(175, 35));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar);

        btCancelar.setBackground(new java.awt.Color(255, 71, 87));
        btCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setText("CANCELAR");
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar.setPreferredSize(new java.awt.Dimension(175, 35));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar);

        panelDados.add(panelTabela1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 450, 700, 50));

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setLayout(new java.awt.BorderLayout());

        jLabel126.setText("Cód. Aut. (4 Díg.)");
        jLabel126.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo209.add(jLabel126, java.awt.BorderLayout.NORTH);

        // The field's document is a TextFieldLimit constructed with 4, matching the four digits
        // named in the label above it.
        txtCodigoAutenticacao.setDocument(new TextFieldLimit(4));
        txtCodigoAutenticacao.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoAutenticacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtCodigoAutenticacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCodigoAutenticacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoAutenticacaoKeyPressed(evt);
            }
        });
        panelCodigo209.add(txtCodigoAutenticacao, java.awt.BorderLayout.CENTER);

        // The auth code box sits beside the password box at x=200 on the second row of the form.
        panelDados.add(panelCodigo209, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 80, 230, 70));

        panelTabela3.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela3.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela3.setLayout(new java.awt.BorderLayout());

        scrollPaneMobile.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistrosMobile.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistrosMobile.setBackground(new java.awt.Color(237, 235, 235));
        // Right-clicking the group table opens menuPopUpMobile, whose only item removes the
        // selected group.
        tbRegistrosMobile.setComponentPopupMenu(menuPopUpMobile);
        tbRegistrosMobile.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistrosMobile.setGridColor(new java.awt.Color(237, 235, 235));
        tbRegistrosMobile.setShowHorizontalLines(false);
        tbRegistrosMobile.setShowVerticalLines(false);
        scrollPaneMobile.setViewportView(tbRegistrosMobile);

        panelTabela3.add(scrollPaneMobile, java.awt.BorderLayout.CENTER);

        // The group table occupies the 660x200 area between the command-access row and the button
        // row.
        panelDados.add(panelTabela3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 240, 660, 200));

        panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setLayout(new java.awt.BorderLayout());

        jPanel6.setOpaque(false);
        jPanel6.setLayout(new java.awt.GridLayout(2, 0));

        txtAtivarUsuarioMobile.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtAtivarUsuarioMobile.setText("Ativo usuário para acesso mobile");
        txtAtivarUsuarioMobile.setOpaque(false);
        jPanel6.add(txtAtivarUsuarioMobile);

        txtMobileReimprimirVendas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtMobileReimprimirVendas.setText("Reimprimir venda mobile");
        txtMobileReimprimirVendas.setOpaque(false);
        jPanel6.add(txtMobileReimprimirVendas);

        panelCodigo197.add(jPanel6, java.awt.BorderLayout.CENTER);

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Permissões");
        panelCodigo197.add(jLabel108, java.awt.BorderLayout.NORTH);

        panelDados.add(panelCodigo197, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 170, 230, 70));

        panelCodigo190.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo190.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo190.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo190.setLayout(new java.awt.BorderLayout());

        jLabel106.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel106.setForeground(new java.awt.Color(102, 102, 102));
        jLabel106.setText("Grupo de comandas");
        panelCodigo190.add(jLabel106, java.awt.BorderLayout.NORTH);

        // Holds GrupoUsuarioMobile objects added by preencherGrupos. incluirGrupo casts the
        // selected item back to that type.
        txtGrupoMobile.setUI(new SJComboboxUI());
        txtGrupoMobile.setBackground(new java.awt.Color(255, 255, 204));
        txtGrupoMobile.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtGrupoMobile.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCodigo190.add(txtGrupoMobile, java.awt.BorderLayout.CENTER);

        btAdicionarGrupo.setBackground(new java.awt.Color(255, 255, 204));
        btAdicionarGrupo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btAdicionarGrupo.setForeground(new java.awt.Color(255, 255, 255));
        btAdicionarGrupo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/crud/group.png"))); // NOI18N
        btAdicionarGrupo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btAdicionarGrupo.setPreferredSize(new java.awt.Dimension(40, 35));
        btAdicionarGrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAdicionarGrupoActionPerformed(evt);
            }
        });
        panelCodigo190.add(btAdicionarGrupo, java.awt.BorderLayout.EAST);

        // The combo box with its add button (EAST) forms the left part of the command-access row.
        // The permissions box starts at x=470.
        panelDados.add(panelCodigo190, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 460, 70));

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("Dados de acesso a comandas");
        panelDados.add(jLabel110, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 150, -1, -1));

        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        botaoLink4.setText("Fechar janela");
        botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink4.setForeground(new java.awt.Color(245, 59, 87));
        botaoLink4.setPreferredSize(new java.awt.Dimension(120, 30));
        botaoLink4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        panelPrincipal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred size set above, 760x627.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter chain across the data card. This handler passes (name, password) to
     * KeyFocusUtils.eventoKeyEnter, and together with the next two handlers the focus order is
     * name, then password, then auth code, then back to name.
     */
    private void txtNomeUsuarioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeUsuarioKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtNomeUsuario, txtSenha);
    }//GEN-LAST:event_txtNomeUsuarioKeyPressed

    private void txtSenhaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSenhaKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtSenha, txtCodigoAutenticacao);
    }//GEN-LAST:event_txtSenhaKeyPressed

    /**
     * The popup item and removerGrupo share the selection rules of the group table.
     */
    private void menuItemRemoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverActionPerformed
        removerGrupo();
    }//GEN-LAST:event_menuItemRemoverActionPerformed

    /**
     * Closes the focus cycle by pointing from the auth code field back to the name field.
     */
    private void txtCodigoAutenticacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoAutenticacaoKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtCodigoAutenticacao, txtNomeUsuario);
    }//GEN-LAST:event_txtCodigoAutenticacaoKeyPressed

    /**
     * Only a left-button double-click loads the row. Single clicks just change the selection.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            selecionarUsuario();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Enter on the user table loads the selected row, just like a double-click.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selecionarUsuario();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * Reloads the list in the background with the trimmed filter text. An empty filter is passed
     * to findAllByNome as an empty string.
     */
    private void txtFiltroPorNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroPorNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
        }
    }//GEN-LAST:event_txtFiltroPorNomeKeyPressed

    /**
     * isRegistroSelecionado returns true when the selection is empty, so the confirmation and
     * deletar run only when a row is selected. deletar checks the row index again itself.
     */
    private void btExcluir1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btExcluir1ActionPerformed
        if (!isRegistroSelecionado()) {
            if (MensagemUtil.confirmacao("Deseja realmente excluir este cliente ? ")) {
                deletar();
            }
        } else {
            NotifyManager.aviso(this, "Selecione um registro para excluir");
        }
    }//GEN-LAST:event_btExcluir1ActionPerformed

    /**
     * After confirmation, switches to the data card and clears all fields, so USUARIO_SELECIONADO
     * becomes null and the groups cannot be linked until the user is saved and reopened.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        if (MensagemUtil.confirmacao("Deseja realmente criar um novo usuário ?")) {
            showCard("cardDados");
            limparFormulario();
            txtNomeUsuario.grabFocus();
            txtNomeUsuario.selectAll();
        }
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Clone flow: requires a selected row and a confirmation, then loads a copy of the user with
     * identity fields cleared.
     */
    private void btClonarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btClonarActionPerformed
        clonarUsuario();
    }//GEN-LAST:event_btClonarActionPerformed

    /**
     * Opens the authentication card report for the selected user.
     */
    private void botaoLink3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLink3ActionPerformed
        imprimirCartaoDeAutenticao();
    }//GEN-LAST:event_botaoLink3ActionPerformed

    /**
     * Clears the form while staying on the data card, like the CANCELAR button.
     */
    private void btNovoCardDadosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoCardDadosActionPerformed
        limparFormulario();
    }//GEN-LAST:event_btNovoCardDadosActionPerformed

    /**
     * SALVAR goes through confirmacao, which validates before cadastrar runs.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        confirmacao();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Clears the form and stays on the data card. Returning to the list uses btVoltarCardDados.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparFormulario();
    }//GEN-LAST:event_btCancelarActionPerformed

    /**
     * Returns to the list without clearing the form or USUARIO_SELECIONADO.
     */
    private void btVoltarCardDadosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btVoltarCardDadosActionPerformed
        showCard("cardTabela");
    }//GEN-LAST:event_btVoltarCardDadosActionPerformed

    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink4ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink4ActionPerformed

    /**
     * Links the group chosen in the combo box to the user being edited.
     */
    private void btAdicionarGrupoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAdicionarGrupoActionPerformed
        incluirGrupo();
    }//GEN-LAST:event_btAdicionarGrupoActionPerformed

    /**
     * Runs when the window opens: show the list card, start the background load of users, then
     * fill the group combo synchronously on the event thread.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        showCard("cardTabela");
        listarRegistros();
        preencherGrupos();
    }//GEN-LAST:event_formWindowOpened

    /**
     * Top-bar close button, routed through fechar like ESC and the bottom link.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Copies a Usuario into the form and makes it the current selection. The mobile flags treat
     * null as false. If decrypting a non-mobile password throws, a warning is shown and
     * NegocioException is thrown before USUARIO_SELECIONADO is set or the card changes.
     */
    @Override
    public void setDados(Usuario usuario) {
        // For a user without an id, as in a clone, the code field is cleared, so getDados later
        // treats the record as new.
        txtCodigo.setText(usuario.getId() != null ? usuario.getId().toString() : null);
        txtNomeUsuario.setText(usuario.getUsername());
        txtCodigoAutenticacao.setText(usuario.getCodigoAutenticacao());
        txtAtivarUsuarioMobile.setSelected(usuario.getUsuarioAtivoAcessoMobile() == null ? false : usuario.getUsuarioAtivoAcessoMobile());
        txtMobileReimprimirVendas.setSelected(usuario.getPermissaoMobileReimpressao() == null ? false : usuario.getPermissaoMobileReimpressao());
        // The group table is loaded from the user's own group list. incluirGrupo and removerGrupo
        // later reload it from USUARIO_SELECIONADO.getGrupos().
        tableModelGrupoUsuarioMobile.setData(usuario.getGrupos());
        txtAtivo.setSelected(usuario.getAtivo());

        // A user with mobile access keeps the password as stored and shows it directly. Any other
        // user has a stored value that goes through Encrypter.decriptar with Encrypter.CHAVE
        // before it is shown.
        if (Boolean.TRUE.equals(usuario.getUsuarioAtivoAcessoMobile())) {
            txtSenha.setText(usuario.getPassword());
        } else {
            try {
                // A blank or null password skips decryption and leaves the password field as it
                // was. limparFormulario and setDados both reach this point with a possibly
                // non-empty field, so callers clear it first when needed.
                if (StringUtils.isNotBlank(usuario.getPassword())) {
                    txtSenha.setText(Encrypter.decriptar(Encrypter.CHAVE, usuario.getPassword()));
                }
            } catch (Exception ex) {
                NotifyManager.aviso(this, "Erro ao descriptografar a senha do usuário : " + ex.getMessage());
                throw new NegocioException("Erro ao descriptografar a senha do usuário");
            }
        }

        // Set only after every field is filled, so a failure above does not change which user
        // incluirGrupo and removerGrupo work on.
        USUARIO_SELECIONADO = usuario;
        showCard("cardDados");
    }

    /**
     * Builds a new Usuario from the current field values on each call. It never returns the
     * USUARIO_SELECIONADO instance, so confirmacao and cadastrar each work on their own copy.
     */
    @Override
    public Usuario getDados() {

        Usuario usuario = new Usuario();
        // Non-empty code text is parsed as the id; for example "12" gives 12L. Only a new record,
        // with empty text, gets a dataCadastro from this method, while dataAlteracao is always set
        // to now.
        if (!txtCodigo.getText().isEmpty()) {
            usuario.setId(Long.parseLong(txtCodigo.getText()));
        } else {
            usuario.setDataCadastro(new Date());
        }

        usuario.setDataAlteracao(new Date());
        usuario.setUsuarioAtivoAcessoMobile(txtAtivarUsuarioMobile.isSelected());
        usuario.setAtivo(txtAtivo.isSelected());
        // Names are stored in upper case; for example "caixa" is saved as "CAIXA". That is why the
        // admin check in cadastrar compares against "ADMIN".
        usuario.setUsername(txtNomeUsuario.getText().toUpperCase());
        // Surrounding spaces are removed, so " 1234 " is saved as "1234".
        usuario.setCodigoAutenticacao(txtCodigoAutenticacao.getText().trim());

        // Mirrors setDados: a mobile user's password is stored as typed, and a non-mobile user's
        // is encrypted with Encrypter.CHAVE. With an empty password field, no password is set on
        // the object in either branch.
        if (usuario.getUsuarioAtivoAcessoMobile()) {
            if (!txtSenha.getText().isEmpty()) {
                usuario.setPassword(txtSenha.getText());
            }
        } else {
            if (txtSenha.getText().length() > 0) {
                usuario.setPassword(Encrypter.encriptar(Encrypter.CHAVE, txtSenha.getText()));
            }
        }

        // The groups saved are whatever the group table holds at this moment, including changes
        // made by incluirGrupo and removerGrupo.
        usuario.setGrupos(tableModelGrupoUsuarioMobile.getData());
        usuario.setPermissaoMobileReimpressao(txtMobileReimprimirVendas.isSelected());
        return usuario;
    }

    /**
     * Resets every field to a new-user state: empty texts, "Ativo" checked, both mobile
     * permissions unchecked, no selected user and an empty group table. The card is left as it is.
     */
    @Override
    public void limparFormulario() {
        txtCodigo.setText(null);
        txtNomeUsuario.setText(null);
        txtSenha.setText(null);
        txtNomeUsuario.setText(null);
        txtSenha.setText(null);
        txtCodigoAutenticacao.setText(null);
        txtAtivarUsuarioMobile.setSelected(Boolean.FALSE);
        txtAtivo.setSelected(Boolean.TRUE);
        txtMobileReimprimirVendas.setSelected(false);
        funcionarioSelecionado = null;
        USUARIO_SELECIONADO = null;
        tableModelGrupoUsuarioMobile.clear();
    }

    /**
     * Rebuilds the combo box from all groups in the repository, removing old items first so that
     * calling it again does not duplicate entries.
     */
    private void preencherGrupos() {
        txtGrupoMobile.removeAllItems();
        grupoUsuarioMobileRepository.todos().forEach(grupo -> {
            txtGrupoMobile.addItem(grupo);
        });
    }

    /**
     * Checks the name first, then the password. The first empty one gets a warning and focus, so
     * at most one message is shown per call.
     */
    @Override
    public boolean validaCampos() {
        String nome = txtNomeUsuario.getText();
        String senha = txtSenha.getText();

        boolean result = false;
        if (nome.equals("")) {
            NotifyManager.aviso(this, "Erro, o campo nome de usuário não foi preenchido");
            txtNomeUsuario.grabFocus();
        } else if (senha.equals("")) {
            NotifyManager.aviso(this, "Erro, o campo senha não foi preenchido");
            txtSenha.grabFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds the user from the form and saves it through UsuarioController. If the saved user is
     * the one logged in, FormPrincipal.USUARIO_AUTENTICADO is replaced and the main window's menus
     * are re-checked. Any exception is logged and shown as a warning, and it does not reach
     * confirmacao.
     */
    @Override
    public void cadastrar() {
        try {
            Usuario usuario = getDados();

            if (USUARIO_ADMIN) {

                // Under the admin flag, the record with code "1" may only be saved while its name
                // is still ADMIN. " admin " passes after trim and upper-casing, while "GERENTE" is
                // refused and nothing is saved.
                if (txtCodigo.getText().equals("1") && !txtNomeUsuario.getText().trim().toUpperCase().equals("ADMIN")) {
                    NotifyManager.aviso(this, "Não é possivel alterar o nome do usuário ADMIN");
                } else {
                    usuarioController.salvar(usuario);
                    NotifyManager.sucesso(this, "Registro gravado com sucesso..");

                    // Keeps the session user in step with the edited record, so later code in
                    // FormPrincipal sees the new values.
                    if (usuario.getId().equals(FormPrincipal.USUARIO_AUTENTICADO.getId())) {
                        FormPrincipal.USUARIO_AUTENTICADO = usuario;
                    }

                    listarRegistros();
                }

            } else {
                usuarioController.salvar(usuario);
                NotifyManager.sucesso("Registro gravado com sucesso..");

                // In this branch, the main window also re-reads the level of the logged-in user
                // after it is replaced.
                if (usuario.getId().equals(FormPrincipal.USUARIO_AUTENTICADO.getId())) {
                    FormPrincipal.USUARIO_AUTENTICADO = usuario;
                    FormPrincipal.getInstancia().verificaNivelUsuario();
                }

                listarRegistros();
            }

            // Objects.equals also accepts a null id, and in that case the menu buttons are
            // re-validated only when both ids are null.
            if (Objects.equals(usuario.getId(), FormPrincipal.USUARIO_AUTENTICADO.getId())) {
                FormPrincipal.getInstancia().validarMenuBotoes();
            }

        } catch (Exception ex) {
            log.error("Erro ao salvar o registro", ex);
            NotifyManager.aviso(this, "Erro ao salvar dados : " + ex.getMessage());
        }
    }

    /**
     * Synchronous query with the trimmed filter text. On any exception it logs and returns the
     * empty list created above, so callers never get null.
     */
    @Override
    public List<Usuario> listar() {
        List<Usuario> list = new ArrayList<>();
        try {
            list = usuarioRepository.findAllByNome(txtFiltroPorNome.getText().trim());
        } catch (Exception e) {
            log.error("Erro ao listar os registros", e);
        }
        return list;
    }

    /**
     * Saves the current form contents and reports success or failure through notifications.
     * Exceptions are caught here, and nothing propagates.
     */
    @Override
    public void atualizar() {
        Usuario usuario = getDados();
        try {
            usuarioController.salvar(usuario);
            NotifyManager.sucesso(this, "Usuario alterado com sucesso..");
            listar();
        } catch (Exception ex) {
            log.error("Erro ao atualizar o registro", ex);
            NotifyManager.aviso(this, "Erro ao atualizar dados : " + ex.getMessage());
        }
    }

    /**
     * Loads the users matching the filter in a SwingWorker's doInBackground, so the query runs off
     * the event thread while FormRotina shows a progress phrase. The finally block disposes the
     * phrase window whether the query succeeds or fails.
     */
    @Override
    public void listarRegistros() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Listando registros...");
                    // The table model data is set inside doInBackground, right after the
                    // repository call, with the same trimmed filter text as listar.
                    tableModel.setData(usuarioRepository.findAllByNome(txtFiltroPorNome.getText().trim()));
                } catch (Exception e) {
                    log.error("Erro ao listar os registros", e);
                    // Errors are reported against the dialog returned by getInstancia. The filter
                    // text is read at the moment the worker runs.
                    NotifyManager.aviso(FormCadastroUsuario.getInstancia(), "Erro ao listar os registros : " + e.getMessage());
                } finally {
                    rotina.dispose();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Deletes the user in the selected row by its id. The view row is passed straight to the
     * model, which matches because the table has no sorter and columns cannot be reordered.
     * Exceptions from excluir are not caught here.
     */
    @Override
    public void deletar() {
        int linha = tbRegistros.getSelectedRow();

        if (linha == -1) {
            NotifyManager.aviso(this, "Selecione um registro para excluir");
            return;
        }

        Usuario user = tableModel.getValue(linha);
        usuarioController.excluir(user.getId());
        NotifyManager.sucesso(this, "Registro excluído com sucesso..");
        listarRegistros();
    }

    /**
     * Save flow: validate a fresh getDados result, and if it passes, save, clear and go back to
     * the list. cadastrar catches its own errors, so the form is cleared and the list card is
     * shown even when saving reported an error.
     */
    @Override
    public void confirmacao() {
        if (validador.validar(getDados())) {
            cadastrar();
            limparFormulario();
            showCard("cardTabela");
        } else {
            // On failed validation the form is left untouched, on the data card, for the user to
            // correct.
            validador.exibirErros();
        }
    }

    /**
     * Clones the selected user. The object returned by getValue has its id, username, password and
     * funcionario set to null and is then loaded with setDados. Because the id is null, the code
     * field is cleared and saving creates a new record with the remaining fields, such as groups,
     * flags and auth code.
     */
    private void clonarUsuario() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            Usuario usuario = tableModel.getValue(vwSelected);

            if (MensagemUtil.confirmacao("Confirma o clone do usuário " + usuario.getUsername() + " ?")) {
                usuario.setId(null);
                usuario.setUsername(null);
                usuario.setPassword(null);
                usuario.setFuncionario(null);
                setDados(usuario);
                txtNomeUsuario.grabFocus();
                txtNomeUsuario.selectAll();
            }
        } else {
            NotifyManager.aviso(this, "Selecione um usuário para realizar a clonagem do registro!");
        }
    }

    /**
     * Adds the combo's group to the persisted user being edited, comparing by group id. For
     * example, with groups 3 and 5 already linked, choosing 5 counts one match and shows "Grupo já
     * está vinculado", while choosing 7 adds it. A null combo selection does nothing.
     */
    private void incluirGrupo() {
        if (USUARIO_SELECIONADO != null && USUARIO_SELECIONADO.getId() != null) {
            GrupoUsuarioMobile grupo = (GrupoUsuarioMobile) txtGrupoMobile.getSelectedItem();
            if (grupo != null) {
                long total = tableModelGrupoUsuarioMobile.getData().stream().filter(gp -> gp.getId().equals(grupo.getId())).count();
                if (total == 0) {
                    // Users loaded without a group list get a new ArrayList holding the first
                    // group, so later additions have a list to append to.
                    if (USUARIO_SELECIONADO.getGrupos() != null) {
                        USUARIO_SELECIONADO.getGrupos().add(grupo);
                    } else {
                        List<GrupoUsuarioMobile> grupos = new ArrayList<>();
                        grupos.add(grupo);
                        USUARIO_SELECIONADO.setGrupos(grupos);
                    }

                    tableModelGrupoUsuarioMobile.setData(USUARIO_SELECIONADO.getGrupos());
                    NotifyManager.sucesso(this, "Grupo adicionado");

                } else {
                    NotifyManager.aviso(this, "Grupo já está vinculado");
                }
            }
        } else {
            NotifyManager.aviso(this, "Usuário ainda não foi cadastrado, deve-se cadastrar primeiro");
        }
    }

    /**
     * Removes the group in the selected row of the group table from USUARIO_SELECIONADO's list,
     * then reloads the table from that list. List.remove(Object) matches using the group's equals.
     */
    private void removerGrupo() {
        int vwSelected = tbRegistrosMobile.getSelectedRow();
        if (vwSelected > -1) {
            GrupoUsuarioMobile grupo = tableModelGrupoUsuarioMobile.getValue(vwSelected);
            if (grupo != null) {
                USUARIO_SELECIONADO.getGrupos().remove(grupo);
                tableModelGrupoUsuarioMobile.setData(USUARIO_SELECIONADO.getGrupos());
                NotifyManager.sucesso(this, "Grupo removido");
            }
        } else {
            NotifyManager.aviso(this, "Selecione um registro para remover.");
        }
    }

    /**
     * Shows the authentication card report for the user in the selected row, with this dialog as
     * the report's parent.
     */
    private void imprimirCartaoDeAutenticao() {
        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected > -1) {
            Usuario usuario = tableModel.getValue(vwSelected);
            RelatorioCartaoDeAutenticacao.visualizar(this, usuario);
        } else {
            NotifyManager.aviso(this, "Selecione um registro para remover.");
        }
    }

    /**
     * Clears the static instance before disposing, so the next getInstancia builds a new dialog
     * that reloads the list and groups when it opens.
     */
    private void fechar() {
        janela = null;
        formUsuario = null;
        dispose();
    }

    /**
     * The cast holds because centro is given a CardLayout in initComponents. The card name must be
     * "cardTabela" or "cardDados", as registered there.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);

        // Only when the data card is shown does focus go to the filter field, with its text
        // selected.
        if ("cardDados".equals(card)) {
            txtFiltroPorNome.grabFocus();
            txtFiltroPorNome.selectAll();
        }
    }

    /**
     * Loads the selected row into the form only when a row is selected (isRegistroSelecionado is
     * false). If setDados throws, the form may be partly filled and the list card stays visible.
     */
    private void selecionarUsuario() {
        if (!isRegistroSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            Usuario cliente = tableModel.getValue(vwSelected);
            setDados(cliente);
        }
    }

    /**
     * Returns true when the user table has no selected row, and false when at least one row is
     * selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink4;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btAdicionarGrupo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar;
    private com.galrinia.formulario.componente.botao.BotaoLink btClonar;
    private com.galrinia.formulario.componente.botao.BotaoLink btExcluir1;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.componente.botao.BotaoLink btNovo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovoCardDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private com.galrinia.formulario.componente.botao.BotaoLink btVoltarCardDados;
    private javax.swing.JPanel centro;
    private javax.swing.ButtonGroup grupoSelecaoNivel;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel104;
    private javax.swing.JLabel jLabel106;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel126;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JMenuItem menuItemRemover;
    private javax.swing.JPopupMenu menuPopUpMobile;
    private javax.swing.JPanel panelBotoesOperacores;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo188;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo190;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo191;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo197;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo208;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo209;
    private javax.swing.JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private javax.swing.JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela3;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelTopo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JScrollPane scrollPaneMobile;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTable tbRegistrosMobile;
    private javax.swing.JCheckBox txtAtivarUsuarioMobile;
    private javax.swing.JCheckBox txtAtivo;
    /**
     * Holds the id text that getDados parses with Long.parseLong.
     */
    private javax.swing.JTextField txtCodigo;
    /**
     * Password field used for the auth code, so the four characters are masked while typing.
     */
    private javax.swing.JPasswordField txtCodigoAutenticacao;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroPorNome;
    /**
     * Raw-typed combo box whose items are the GrupoUsuarioMobile objects loaded by
     * preencherGrupos.
     */
    private javax.swing.JComboBox txtGrupoMobile;
    private javax.swing.JCheckBox txtMobileReimprimirVendas;
    private javax.swing.JTextField txtNomeUsuario;
    /**
     * Shows the password in plain form, decrypted for non-mobile users, and is read back by
     * getDados and validaCampos.
     */
    private javax.swing.JPasswordField txtSenha;
    // End of variables declaration//GEN-END:variables
}
