/*
 * Shows a Swing dialog for listing, searching, creating, editing and deleting carrier records
 * through TransportadoraRepository. The centre panel uses a CardLayout with two cards: a table
 * card with a name filter and an entry card with the form fields. showCard switches between them
 * and hides the header menu bar while the entry card is shown. Records go from the repository into
 * the ObjectTableModel through listar and setDados, from a selected row into the fields through
 * set, and back out of the fields through get into cadastrar once validaCampos accepts them.
 * cidadeSelecionada and transportadoraSelecionada carry state between the city search, the CNPJ
 * lookup and saving, and limparCampos resets both along with all text fields and the type combo.
 */
package com.galrinia.formulario.cadastro.transportadora;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.cadastro.pesquisa.FormRetornaCidade;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.integracao.cnpj.helper.RetornoCNPJ2Objeto;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Transportadora;
import com.galrinia.repositorio.TransportadoraRepository;
import com.galrinia.repositorio.filtro.TransportadoraFiltro;
import com.galrinia.util.CampoUtil;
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
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormCadastroTransportadora extends javax.swing.JDialog {

    /**
     * Records the exceptions caught in listar, cadastrar, deletar and the CNPJ worker. Apart from
     * this log, those errors appear only as notifications, or in listar's case are swallowed.
     */
    private static final Logger log = LoggerFactory.getLogger(FormCadastroTransportadora.class);
    private JDialog janela;
    /**
     * Holds the shared dialog handed out by getInstancia. fechar sets it back to null, so the next
     * getInstancia call builds a new dialog. Every notification in this class uses getInstancia()
     * as its owner.
     */
    private static FormCadastroTransportadora formulario;
    /**
     * Holds the city picked in the city search or loaded from a record by set. validaCampos
     * refuses to save while it is null, and get copies it into the record it builds.
     */
    private Cidade cidadeSelecionada;
    /**
     * Holds the record built by the last cadastrar call. The CNPJ worker uses it as the lookup
     * target when it is non-null. limparCampos resets it to null, and set does the same because it
     * calls limparCampos.
     */
    private Transportadora transportadoraSelecionada;
    private TransportadoraFiltro filtro;

    /**
     * Final, so it must be assigned in the constructor before setDados runs at the end of the
     * constructor. It supplies the name search, the list of person types, saving and deleting.
     */
    private final TransportadoraRepository repository;
    /**
     * Resolves the Transportadora properties named in tableModel's column spec so that each cell
     * can read its value from the row's object.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(Transportadora.class);
    /**
     * The spec is a comma-separated list of property:header pairs, giving four columns in this
     * order: id, cnpj, nomeFantasia, razaoSocial. The HTML headers split each title over two
     * lines. The constructor sets column widths by index 0 to 3, so reordering the spec also
     * changes which width each column gets.
     */
    private final ObjectTableModel<Transportadora> tableModel = new ObjectTableModel<>(resolver, "id:<html>Código<br/>do reg.</html>,cnpj:<html>Cnpj/Cpf<br/>da trasportadora</html>,"
            + "nomeFantasia:<html>Nome Fantasia<br/>da transportadora</html>,razaoSocial:<html>Razão Social<br/>da transportadora</html>");

    /**
     * Creates new form FormCadastroTransportadora
     */
    public FormCadastroTransportadora() {
        // The generated layout code must run first, because every statement below uses components
        // that it creates.
        initComponents();
        // This dialog is undecorated. Giving it a background with zero alpha lets the areas
        // outside the rounded top and bottom panels draw as transparent.
        setBackground(new Color(0, 0, 0, 0));

        // Each button gets its hint text from PopMessage.build, using the same two trailing
        // arguments for all seven buttons.
        PopMessage.build("Buscar cidade", 1, btCadBuscarCidade, true);
        PopMessage.build("Cancelar cadastro", 1, btCadCancelar, true);
        PopMessage.build("Consultar Cnpj", 1, btCadConsultarCnpj, true);
        PopMessage.build("Excluir registro", 1, btExcluir, true);
        PopMessage.build("Novo Registro", 1, btNovo, true);
        PopMessage.build("Fechar janela", 1, btFechar, true);
        PopMessage.build("Voltar para tela anterior", 1, btVoltar, true);
        // The menu bar goes inside the header panel, at its bottom edge, instead of being set on
        // the dialog. This lets showCard hide and show it like an ordinary component.
        panelTopo.add(barraMenu, BorderLayout.SOUTH);

        // The CEP field and the RG/IE, CPF/CNPJ, number and phone fields get their input
        // restrictions from the ETextField helpers. The name, e-mail, street and district fields
        // accept any text.
        txtCep.somenteCEP();
        txtRgIe.somenteNumeros();
        txtCpfCnpj.somenteNumeros();
        txtNumero.somenteNumeros();
        txtTelefone.somenteNumeros();

        filtro = new TransportadoraFiltro();
        // Must be assigned before limparCampos and setDados run below, because both use the
        // repository: one for the person types and the other for the search.
        repository = new TransportadoraRepository();

        // Replaces the empty placeholder model that initComponents installs. The widths below
        // address the four spec columns by index: 100 for the id, 250 for the CPF/CNPJ, and 400
        // for each of the two names.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(400);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(400);
        // With single selection, getSelectedRow names exactly the one row that editing and
        // deleting act on.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Tall rows match the large fonts and the striped renderer used for the cells.
        tbRegistros.setRowHeight(50);

        // One renderer serves both as the default renderer for Object and as each column's own
        // renderer. Cells therefore get the same look whatever class the column reports.
        final StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        // Turning off drag-reordering keeps the columns in spec order on screen.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Every header cell is drawn by a new TableHeader built from the header text at size 14.
        // Only the column that PegaColunaTabela.pegar finds for "Código" is set to left alignment;
        // the other headers keep TableHeader's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, final Object value, boolean isSelected, boolean hasFocus, final int row, final int column) {
                final TableHeader h = new TableHeader(value + "", 14);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });
         
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // through fechar no matter which child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Window-closing requests also go through fechar, so the shared instance is cleared
        // whichever way the dialog is closed.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        // The type combo is still empty after initComponents, and limparCampos fills it. It also
        // clears the placeholder CPF/CNPJ text and the filter. setDados then loads the first list
        // using the now-empty filter, and must come second because it reads that filter.
        limparCampos();
        setDados();
    }

    /**
     * Creates the dialog on the first call and returns that same object on every later call, until
     * fechar clears the static field.
     */
    public static FormCadastroTransportadora getInstancia() {
        if (FormCadastroTransportadora.formulario == null) {
            FormCadastroTransportadora.formulario = new FormCadastroTransportadora();
        }
        return FormCadastroTransportadora.formulario;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        barraMenu = new javax.swing.JMenuBar();
        menuOperacional = new javax.swing.JMenu();
        menuItemVeiculos = new javax.swing.JMenuItem();
        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel49 = new javax.swing.JLabel();
        btFechar1 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtFiltroCliente = new com.galrinia.formulario.componente.textfield.ETextField();
        panelRodapeTabela = new javax.swing.JPanel();
        btExcluir = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelBotoesOperacores = new javax.swing.JPanel();
        btNovo = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDados = new javax.swing.JPanel();
        panelCodigo185 = new EPanelShadow();
        jLabel102 = new javax.swing.JLabel();
        txtCpfCnpj = new com.galrinia.formulario.componente.textfield.ETextField();
        btCadConsultarCnpj = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo188 = new EPanelShadow();
        jLabel104 = new javax.swing.JLabel();
        txtTipoPessoa = new javax.swing.JComboBox<>();
        panelCodigo191 = new EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtRazaoSocial = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo193 = new EPanelShadow();
        jLabel110 = new javax.swing.JLabel();
        txtRgIe = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo194 = new EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtTelefone = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo196 = new EPanelShadow();
        jLabel113 = new javax.swing.JLabel();
        txtEmail = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo198 = new EPanelShadow();
        jLabel115 = new javax.swing.JLabel();
        txtNomeCidade = new com.galrinia.formulario.componente.textfield.ETextField();
        btCadBuscarCidade = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        panelCodigo203 = new EPanelShadow();
        jLabel120 = new javax.swing.JLabel();
        txtRua = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo206 = new EPanelShadow();
        jLabel123 = new javax.swing.JLabel();
        txtNumero = new com.galrinia.formulario.componente.textfield.ETextField();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btCadNovo = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCadSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCadCancelar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo209 = new EPanelShadow();
        jLabel126 = new javax.swing.JLabel();
        txtNomeFantasia = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo210 = new EPanelShadow();
        jLabel127 = new javax.swing.JLabel();
        txtCep = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo211 = new EPanelShadow();
        jLabel128 = new javax.swing.JLabel();
        txtBairro = new com.galrinia.formulario.componente.textfield.ETextField();
        btVoltar = new com.galrinia.formulario.componente.botao.BotaoLink();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btFechar = new com.galrinia.formulario.componente.botao.BotaoLink();

        barraMenu.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        barraMenu.setBorderPainted(false);
        barraMenu.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        barraMenu.setFocusable(false);
        barraMenu.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N

        menuOperacional.setText("Administração");
        menuOperacional.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N

        menuItemVeiculos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemVeiculos.setText("Veículos da transportadora");
        menuItemVeiculos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVeiculosActionPerformed(evt);
            }
        });
        menuOperacional.add(menuItemVeiculos);

        barraMenu.add(menuOperacional);

        // DISPOSE_ON_CLOSE disposes the window when a close is requested. The windowClosing
        // listener added in the constructor also sends that close through fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE TRANSPORTADORAS");
        // The minimum, maximum and preferred sizes are all 1000 by 605, which fixes the dialog
        // size. The absolute positions in panelDados are laid out within that width.
        setMaximumSize(new java.awt.Dimension(1000, 605));
        setMinimumSize(new java.awt.Dimension(1000, 605));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1000, 605));
        // Opening the window calls formWindowOpened, which loads the table again on top of the
        // load the constructor already did.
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
        panelTopo.setPreferredSize(new java.awt.Dimension(70, 70));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new java.awt.BorderLayout());

        jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel49.setText("CADASTRO DE TRANSPORTADORAS");
        panelTopo.add(jLabel49, java.awt.BorderLayout.CENTER);

        btFechar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        panelTopo.add(btFechar1, java.awt.BorderLayout.EAST);

        panelPrincipal.add(panelTopo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // A CardLayout holds the list card and the entry card. The names given when each card is
        // added must match the strings passed to showCard.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // This empty model is only a placeholder; the constructor replaces it with tableModel
        // before the table is used.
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
        // A double-click or the Enter key on the table opens the selected row in the entry card.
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
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new java.awt.Dimension(90, 90));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(800, 85));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setText("Nome da transportadora");
        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroCliente.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtFiltroCliente.setOpaque(false);
        // The name search runs only when Enter is pressed in this field; typing alone does not
        // filter the table.
        txtFiltroCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroClienteKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroCliente, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        panelTabela.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        btExcluir.setBackground(new java.awt.Color(204, 204, 204));
        btExcluir.setForeground(new java.awt.Color(102, 102, 102));
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluir.setText("Remover");
        btExcluir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir.setPreferredSize(new java.awt.Dimension(120, 20));
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, java.awt.BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btNovo.setBackground(new java.awt.Color(204, 204, 204));
        btNovo.setForeground(new java.awt.Color(102, 102, 102));
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo.setPreferredSize(new java.awt.Dimension(120, 30));
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovo);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        // The list card is registered as "cardTabela", the name showCard uses to show it and to
        // make the menu bar visible again.
        centro.add(panelTabela, "cardTabela");

        panelDados.setOpaque(false);
        // Each field panel is placed by AbsoluteConstraints giving x, y, width and height in
        // pixels. For example, the code panel sits at x 10, y 5 and is 180 wide and 70 high.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo185.setBackground(new java.awt.Color(44, 62, 80));
        panelCodigo185.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new java.awt.Color(44, 62, 80));
        panelCodigo185.setLayout(new java.awt.BorderLayout());

        jLabel102.setText("Cpf / Cnpj");
        jLabel102.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel102.setForeground(new java.awt.Color(241, 242, 246));
        panelCodigo185.add(jLabel102, java.awt.BorderLayout.PAGE_START);

        // The designer text is cleared by limparCampos during construction, before the dialog is
        // shown.
        txtCpfCnpj.setText("00000000000000");
        txtCpfCnpj.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 0, new java.awt.Color(241, 242, 246)));
        txtCpfCnpj.setCaretColor(new java.awt.Color(255, 255, 255));
        txtCpfCnpj.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtCpfCnpj.setForeground(new java.awt.Color(241, 242, 246));
        txtCpfCnpj.setOpaque(false);
        txtCpfCnpj.setPreferredSize(new java.awt.Dimension(200, 25));
        txtCpfCnpj.setSelectionColor(new java.awt.Color(102, 102, 102));
        txtCpfCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        panelCodigo185.add(txtCpfCnpj, java.awt.BorderLayout.CENTER);

        btCadConsultarCnpj.setBackground(new java.awt.Color(44, 62, 80));
        btCadConsultarCnpj.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCadConsultarCnpj.setForeground(new java.awt.Color(255, 255, 255));
        btCadConsultarCnpj.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_Azure_Api_Manager_24px.png"))); // NOI18N
        btCadConsultarCnpj.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btCadConsultarCnpj.setPreferredSize(new java.awt.Dimension(40, 24));
        btCadConsultarCnpj.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCadConsultarCnpjActionPerformed(evt);
            }
        });
        panelCodigo185.add(btCadConsultarCnpj, java.awt.BorderLayout.EAST);

        panelDados.add(panelCodigo185, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 5, 310, 70));

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // Read-only. Only set fills it, from the record's id, so get can parse it as a Long. An
        // empty value means the record has no id yet.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtCodigo.setOpaque(false);
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 180, 70));

        panelCodigo188.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new java.awt.Color(102, 102, 102));
        jLabel104.setText("Tipo");
        panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

        // SJComboboxUI draws the combo. Its items are replaced on every limparCampos call.
        txtTipoPessoa.setUI(new SJComboboxUI());
        txtTipoPessoa.setBackground(new java.awt.Color(255, 255, 204));
        txtTipoPessoa.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtTipoPessoa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtTipoPessoa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoPessoaKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtTipoPessoa, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 5, 230, 70));

        panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setLayout(new java.awt.BorderLayout());

        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        jLabel107.setText("Razão social");
        panelCodigo191.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtRazaoSocial.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtRazaoSocial.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtRazaoSocial.setOpaque(false);
        txtRazaoSocial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtRazaoSocial, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo191, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, 410, 70));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("RG/Inscrição estadual ");
        panelCodigo193.add(jLabel110, java.awt.BorderLayout.PAGE_START);

        txtRgIe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtRgIe.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtRgIe.setOpaque(false);
        txtRgIe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRgIeKeyPressed(evt);
            }
        });
        panelCodigo193.add(txtRgIe, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(730, 5, 230, 70));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setLayout(new java.awt.BorderLayout());

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Telefone");
        panelCodigo194.add(jLabel111, java.awt.BorderLayout.PAGE_START);

        txtTelefone.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtTelefone.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtTelefone.setOpaque(false);
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        panelCodigo194.add(txtTelefone, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo194, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 145, 240, 70));

        panelCodigo196.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setLayout(new java.awt.BorderLayout());

        jLabel113.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel113.setForeground(new java.awt.Color(102, 102, 102));
        jLabel113.setText("E-mail");
        panelCodigo196.add(jLabel113, java.awt.BorderLayout.PAGE_START);

        txtEmail.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtEmail.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtEmail.setOpaque(false);
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        panelCodigo196.add(txtEmail, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo196, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 145, 300, 70));

        panelCodigo198.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo198.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setLayout(new java.awt.BorderLayout());

        jLabel115.setText("Cidade / Municipio do cliente");
        jLabel115.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel115.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo198.add(jLabel115, java.awt.BorderLayout.PAGE_START);

        // Read-only. The city name comes only from set or setarDadosCidade, so it always changes
        // together with cidadeSelecionada.
        txtNomeCidade.setEditable(false);
        txtNomeCidade.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomeCidade.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNomeCidade.setOpaque(false);
        panelCodigo198.add(txtNomeCidade, java.awt.BorderLayout.CENTER);

        btCadBuscarCidade.setBackground(new java.awt.Color(43, 131, 201));
        btCadBuscarCidade.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCadBuscarCidade.setForeground(new java.awt.Color(255, 255, 255));
        btCadBuscarCidade.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png"))); // NOI18N
        btCadBuscarCidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btCadBuscarCidade.setPreferredSize(new java.awt.Dimension(40, 24));
        btCadBuscarCidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCadBuscarCidadeActionPerformed(evt);
            }
        });
        panelCodigo198.add(btCadBuscarCidade, java.awt.BorderLayout.EAST);

        panelDados.add(panelCodigo198, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 145, 410, 70));

        panelCodigo203.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo203.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setLayout(new java.awt.BorderLayout());

        jLabel120.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel120.setForeground(new java.awt.Color(102, 102, 102));
        jLabel120.setText("Rua");
        panelCodigo203.add(jLabel120, java.awt.BorderLayout.PAGE_START);

        txtRua.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtRua.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtRua.setOpaque(false);
        txtRua.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRuaKeyPressed(evt);
            }
        });
        panelCodigo203.add(txtRua, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo203, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 215, 540, 70));

        panelCodigo206.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo206.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setLayout(new java.awt.BorderLayout());

        jLabel123.setText("Número");
        jLabel123.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel123.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo206.add(jLabel123, java.awt.BorderLayout.PAGE_START);

        txtNumero.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNumero.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNumero.setOpaque(false);
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        panelCodigo206.add(txtNumero, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo206, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 215, 120, 70));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        panelTabela1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btCadNovo.setBackground(new java.awt.Color(0, 148, 50));
        btCadNovo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCadNovo.setForeground(new java.awt.Color(255, 255, 255));
        btCadNovo.setText("NOVO");
        btCadNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCadNovo.setPreferredSize(new java.awt.Dimension(200, 35));
        btCadNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCadNovoActionPerformed(evt);
            }
        });
        panelTabela1.add(btCadNovo);

        btCadSalvar.setBackground(new java.awt.Color(43, 131, 201));
        btCadSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCadSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btCadSalvar.setText("SALVAR");
        btCadSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCadSalvar.setPreferredSize(new java.awt.Dimension(200, 35));
        btCadSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCadSalvarActionPerformed(evt);
            }
        });
        panelTabela1.add(btCadSalvar);

        btCadCancelar.setBackground(new java.awt.Color(255, 71, 87));
        btCadCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCadCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCadCancelar.setText("CANCELAR");
        btCadCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCadCancelar.setPreferredSize(new java.awt.Dimension(200, 35));
        btCadCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCadCancelarActionPerformed(evt);
            }
        });
        panelTabela1.add(btCadCancelar);

        panelDados.add(panelTabela1, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 300, 690, 50));

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setLayout(new java.awt.BorderLayout());

        jLabel126.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new java.awt.Color(102, 102, 102));
        jLabel126.setText("Nome fantasia");
        panelCodigo209.add(jLabel126, java.awt.BorderLayout.NORTH);

        txtNomeFantasia.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomeFantasia.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtNomeFantasia.setOpaque(false);
        txtNomeFantasia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeFantasiaKeyPressed(evt);
            }
        });
        panelCodigo209.add(txtNomeFantasia, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo209, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 75, 540, 70));

        panelCodigo210.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo210.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setLayout(new java.awt.BorderLayout());

        jLabel127.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel127.setForeground(new java.awt.Color(102, 102, 102));
        jLabel127.setText("Cep");
        panelCodigo210.add(jLabel127, java.awt.BorderLayout.PAGE_START);

        txtCep.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCep.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtCep.setOpaque(false);
        txtCep.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCepKeyPressed(evt);
            }
        });
        panelCodigo210.add(txtCep, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo210, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 285, 240, 70));

        panelCodigo211.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo211.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setLayout(new java.awt.BorderLayout());

        jLabel128.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel128.setForeground(new java.awt.Color(102, 102, 102));
        jLabel128.setText("Bairro");
        panelCodigo211.add(jLabel128, java.awt.BorderLayout.PAGE_START);

        txtBairro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtBairro.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtBairro.setOpaque(false);
        txtBairro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBairroKeyPressed(evt);
            }
        });
        panelCodigo211.add(txtBairro, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo211, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 215, 290, 70));

        btVoltar.setBackground(new java.awt.Color(204, 204, 204));
        btVoltar.setForeground(new java.awt.Color(43, 131, 201));
        btVoltar.setText("Voltar para lista");
        btVoltar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltar.setPreferredSize(new java.awt.Dimension(120, 30));
        btVoltar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarActionPerformed(evt);
            }
        });
        panelDados.add(btVoltar, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 390, 140, 30));

        // The entry card is registered as "cardDados", the name that makes showCard focus the
        // razão social field and hide the menu bar.
        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(245, 59, 87));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new java.awt.Dimension(120, 30));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        panelPrincipal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the row on a left-button double-click. The negated isRegistroSelecionado check
     * requires a selected row, so getSelectedRow in selecionarTransportadora returns a real index
     * rather than -1.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if ((evt.getButton() == MouseEvent.BUTTON1) && (evt.getClickCount() == 2) && (!isRegistroSelecionado())) {
            selecionarTransportadora();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * The Enter-key counterpart of the double-click, with the same requirement that a row be
     * selected.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) && (!isRegistroSelecionado())) {
            selecionarTransportadora();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * Replaces the whole table content with the search result for the current filter text.
     */
    private void txtFiltroClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroClienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            tableModel.setData(listar());
        }
    }//GEN-LAST:event_txtFiltroClienteKeyPressed

    /**
     * Delegates to deletar, which acts on the selected table row, not on the record open in the
     * entry card.
     */
    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        deletar();
    }//GEN-LAST:event_btExcluirActionPerformed

    /**
     * Switches to the entry card and clears the fields, so the form starts with no id and no city.
     * A save from this state builds a record with no id.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        showCard("cardDados");
        limparCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Pairs each field with its successor for KeyFocusUtils.eventoKeyEnter. Together the handlers
     * give this order: type, CPF/CNPJ, RG/IE, razão social, nome fantasia, telefone, e-mail, then
     * the city-search button. A second chain runs rua, número, bairro, CEP, and from CEP back to
     * razão social.
     */
    private void txtCpfCnpjKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCpfCnpjKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtCpfCnpj, txtRgIe);
    }//GEN-LAST:event_txtCpfCnpjKeyPressed

    /**
     * Hands the lookup to consultarCNPJ, which asks for confirmation before it starts.
     */
    private void btCadConsultarCnpjActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCadConsultarCnpjActionPerformed
        consultarCNPJ();
    }//GEN-LAST:event_btCadConsultarCnpjActionPerformed

    /**
     * Starts the first chain: the type combo passes to the CPF/CNPJ field.
     */
    private void txtTipoPessoaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTipoPessoaKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtTipoPessoa, txtCpfCnpj);
    }//GEN-LAST:event_txtTipoPessoaKeyPressed

    private void txtRazaoSocialKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRazaoSocialKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtRazaoSocial, txtNomeFantasia);
    }//GEN-LAST:event_txtRazaoSocialKeyPressed

    private void txtRgIeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRgIeKeyPressed
        // From RG/IE the chain moves on to razão social, the first field of the second row.
        KeyFocusUtils.eventoKeyEnter(txtRgIe, txtRazaoSocial);
    }//GEN-LAST:event_txtRgIeKeyPressed

    private void txtTelefoneKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTelefoneKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtTelefone, txtEmail);

    }//GEN-LAST:event_txtTelefoneKeyPressed

    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEmailKeyPressed
        // The chain ends on the city-search button rather than a text field, because the city can
        // only be set through that search.
        KeyFocusUtils.eventoKeyEnter(txtEmail, btCadBuscarCidade);

    }//GEN-LAST:event_txtEmailKeyPressed

    /**
     * Opens the city search with this dialog as its owner. An empty Optional, meaning nothing was
     * chosen, leaves the current city and its displayed name unchanged.
     */
    private void btCadBuscarCidadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCadBuscarCidadeActionPerformed
        Optional<Cidade> cidade = FormRetornaCidade.getInstancia(this);
        cidade.ifPresent(this::setarDadosCidade);
    }//GEN-LAST:event_btCadBuscarCidadeActionPerformed

    private void txtRuaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRuaKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtRua, txtNumero);
    }//GEN-LAST:event_txtRuaKeyPressed

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtNumero, txtBairro);
    }//GEN-LAST:event_txtNumeroKeyPressed

    /**
     * Clears the entry card but stays on it, unlike btNovo, which switches cards before clearing.
     */
    private void btCadNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCadNovoActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCadNovoActionPerformed

    /**
     * Validation, saving, returning to the list and reloading all happen in confirmacao.
     */
    private void btCadSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCadSalvarActionPerformed
        confirmacao();
    }//GEN-LAST:event_btCadSalvarActionPerformed

    /**
     * Discards the input. Clearing first resets the selected record and city, and then the list
     * card is shown.
     */
    private void btCadCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCadCancelarActionPerformed
        limparCampos();
        showCard("cardTabela");
    }//GEN-LAST:event_btCadCancelarActionPerformed

    private void txtNomeFantasiaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeFantasiaKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtNomeFantasia, txtTelefone);
    }//GEN-LAST:event_txtNomeFantasiaKeyPressed

    private void txtCepKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCepKeyPressed
        // From the CEP field, Enter returns to razão social and closes the address loop.
        KeyFocusUtils.eventoKeyEnter(txtCep, txtRazaoSocial);
    }//GEN-LAST:event_txtCepKeyPressed

    private void txtBairroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBairroKeyPressed
        KeyFocusUtils.eventoKeyEnter(txtBairro, txtCep);
    }//GEN-LAST:event_txtBairroKeyPressed

    /**
     * Both close buttons and the Escape binding end in fechar, so all of them clear the shared
     * instance.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Reloads the table each time the window opens, using whatever text is in the filter at that
     * moment.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        tableModel.setData(listar());
    }//GEN-LAST:event_formWindowOpened

    /**
     * Returns to the list without clearing, so the typed values stay in the fields until the next
     * limparCampos call.
     */
    private void btVoltarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btVoltarActionPerformed
        showCard("cardTabela");
    }//GEN-LAST:event_btVoltarActionPerformed

    private void menuItemVeiculosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVeiculosActionPerformed
    }//GEN-LAST:event_menuItemVeiculosActionPerformed

    /**
     * The close icon in the header uses the same fechar path as the footer button.
     */
    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed

    /**
     * Loads the table for the current filter text, then focuses the filter and selects its text so
     * the next keystrokes replace it. After limparCampos the filter is empty, so the unfiltered
     * search result appears.
     */
    private void setDados() {
        tableModel.setData(listar());
        txtFiltroCliente.grabFocus();
        txtFiltroCliente.selectAll();
    }

    /**
     * Adds each person type returned by the repository to the combo. It only appends, so the combo
     * must be emptied first, as limparCampos does, or the types appear twice.
     */
    private void populaCombobox() {
        repository.getTiposPessoas().forEach(t -> {
            txtTipoPessoa.addItem(t);
        });
    }

    /**
     * Searches with the trimmed filter text, passing 50 as the second argument. Any exception is
     * logged and the initial empty list is returned, so a failed search empties the table instead
     * of propagating the error.
     */
    private List<Transportadora> listar() {
        List<Transportadora> list = new ArrayList<>();
        try {
            list = repository.findByNome(txtFiltroCliente.getText().trim(), 50);
        } catch (Exception e) {
            log.error("Erro ao listar transportadoras", e);
        }
        return list;
    }

    /**
     * Loads a record into the entry card. limparCampos runs first, refilling the type combo so
     * that setSelectedItem can find the record's type. It also resets transportadoraSelecionada,
     * which set does not assign. A record without a city leaves cidadeSelecionada null, so
     * validaCampos rejects a save until a city is chosen.
     */
    private void set(Transportadora transportadora) {
        limparCampos();
        txtBairro.setText(transportadora.getBairro());
        txtCep.setText(String.valueOf(transportadora.getCep()));
        // A null id shows as an empty code, which get then treats as a record without an id.
        txtCodigo.setText(transportadora.getId() != null ? CampoUtil.converterParaString(transportadora.getId()) : "");
        txtCpfCnpj.setText(transportadora.getCnpj());
        txtEmail.setText(transportadora.getEmail());
        txtNomeFantasia.setText(transportadora.getNomeFantasia());
        txtNumero.setText(String.valueOf(transportadora.getNumero()));
        txtRazaoSocial.setText(transportadora.getRazaoSocial());
        txtRgIe.setText(transportadora.getIe());
        txtRua.setText(transportadora.getEndereco());
        txtTelefone.setText(transportadora.getFone());
        // Selection works only because limparCampos has just refilled the combo with the
        // repository's types.
        txtTipoPessoa.setSelectedItem(transportadora.getTipoPessoa());
        Optional cidadeTransportadora = Optional.ofNullable(transportadora.getCidade());
        if (cidadeTransportadora.isPresent()) {
            txtNomeCidade.setText(transportadora.getCidade().getNome());
            cidadeSelecionada = transportadora.getCidade();
        }
        showCard("cardDados");
    }

    /**
     * Every check runs, and any single failure makes the result false. The required fields are
     * nome fantasia, razão social, CPF/CNPJ and RG/IE, plus a chosen city; phone, e-mail, address,
     * CEP and type may be empty. Text is not trimmed, so a field holding two spaces has length 2
     * and passes.
     */
    private boolean validaCampos() {
        Boolean retorno = Boolean.TRUE;
        if ((txtNomeFantasia.getText() == null) || (txtNomeFantasia.getText().length() < 1)) {
            retorno = Boolean.FALSE;
        }
        if ((txtRazaoSocial.getText() == null) || (txtRazaoSocial.getText().length() < 1)) {
            retorno = Boolean.FALSE;
        }
        if ((txtCpfCnpj.getText() == null) || (txtCpfCnpj.getText().length() < 1)) {
            retorno = Boolean.FALSE;
        }
        if ((txtRgIe.getText() == null) || (txtRgIe.getText().length() < 1)) {
            retorno = Boolean.FALSE;
        }
        if (cidadeSelecionada == null) {
            retorno = Boolean.FALSE;
        }
        return retorno;
    }

    /**
     * Builds a new Transportadora from the fields rather than updating a loaded object. The id is
     * set only when the code field has text: "12" gives id 12L, and an empty field leaves the id
     * unset. Most text is uppercased, but CEP and number are copied as typed. The type is the
     * combo selection cast to ETipoPessoa, which is null when nothing is selected.
     */
    private Transportadora get() {
        Transportadora transportadora = new Transportadora();
        if (txtCodigo.getText().length() > 0) {
            transportadora.setId(Long.parseLong(txtCodigo.getText()));
        }
        transportadora.setFone(txtTelefone.getText().toUpperCase());
        transportadora.setCnpj(txtCpfCnpj.getText().toUpperCase());
        transportadora.setEmail(txtEmail.getText().toUpperCase());
        transportadora.setNomeFantasia(txtNomeFantasia.getText().toUpperCase());
        transportadora.setRazaoSocial(txtRazaoSocial.getText().toUpperCase());
        transportadora.setIe(txtRgIe.getText().toUpperCase());
        transportadora.setBairro(txtBairro.getText().toUpperCase());
        transportadora.setCep(txtCep.getText());
        transportadora.setNumero(txtNumero.getText());
        transportadora.setEndereco(txtRua.getText().toUpperCase());
        transportadora.setCidade(cidadeSelecionada);
        transportadora.setTipoPessoa((ETipoPessoa) txtTipoPessoa.getSelectedItem());
        return transportadora;
    }

    /**
     * Resets both state fields and all text fields, including the search filter, and then rebuilds
     * the combo. removeAllItems must come before populaCombobox, or each call would append the
     * types again. Because the filter is cleared too, any reload that follows, as in deletar,
     * lists with an empty filter.
     */
    private void limparCampos() {
        transportadoraSelecionada = null;
        cidadeSelecionada = null;
        txtFiltroCliente.setText(null);
        txtBairro.setText(null);
        txtCep.setText(null);
        txtNomeCidade.setText(null);
        txtCodigo.setText(null);
        txtCpfCnpj.setText(null);
        txtEmail.setText(null);
        txtNomeFantasia.setText(null);
        txtNumero.setText(null);
        txtRazaoSocial.setText(null);
        txtRgIe.setText(null);
        txtRua.setText(null);
        txtTelefone.setText(null);
        txtTipoPessoa.removeAllItems();

        txtRazaoSocial.grabFocus();
        populaCombobox();
    }

    /**
     * Stores the built record in transportadoraSelecionada before saving, so a later CNPJ lookup
     * reuses it. A failure is logged and shown as a warning with the exception's message. Nothing
     * is rethrown, so confirmacao carries on either way.
     */
    private void cadastrar() {
        try {
            transportadoraSelecionada = get();
            repository.salvar(transportadoraSelecionada);
            NotifyManager.sucesso(getInstancia(), "Transportadora cadastrado com sucesso..");
        } catch (Exception ex) {
            log.error("Erro ao cadastrar transportadora", ex);
            NotifyManager.aviso(getInstancia(), ex.getMessage());
        }
    }

    /**
     * Deletes the record behind the selected table row; with no row selected, only a warning
     * appears. After a successful delete, the fields are cleared and the list reloads with an
     * empty filter. On failure the table is left as it was.
     */
    private void deletar() {
        if (!isRegistroSelecionado()) {
            try {
                int vwSelected = tbRegistros.getSelectedRow();
                // The selected row index goes straight into tableModel.getValue to fetch that
                // row's Transportadora.
                Transportadora registro = tableModel.getValue(vwSelected);
                repository.excluir(registro);
                NotifyManager.sucesso(getInstancia(), "Transportadora excluido com sucesso...");
                limparCampos();
                setDados();
            } catch (Exception ex) {
                log.error("Erro ao remover transportadora", ex);
                NotifyManager.aviso(getInstancia(), ex.getMessage());
            }
        } else {
            NotifyManager.aviso(getInstancia(), "Nenhum registro selecionado!");
        }
    }

    /**
     * With valid fields, it saves, returns to the list and reloads it using the current filter
     * text. These steps run after cadastrar whether or not the save succeeded, because cadastrar
     * reports its own errors. With invalid fields, it stays on the entry card and shows a warning.
     */
    private void confirmacao() {
        if (validaCampos()) {
            cadastrar();
            showCard("cardTabela");
            setDados();
        } else {
            NotifyManager.aviso(getInstancia(), "Existem campos obrigatórios que não foram preenchidos");
        }
    }

    /**
     * Any name other than "cardDados" counts as the list card for the menu bar, which is shown
     * there and hidden on the entry card. Entering the entry card focuses razão social and selects
     * its text, so typing overwrites it.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);
        if ("cardDados".equals(card)) {
            txtRazaoSocial.grabFocus();
            txtRazaoSocial.selectAll();
            if (barraMenu.isVisible()) {
                barraMenu.setVisible(false);
            }
        } else {
            if (!barraMenu.isVisible()) {
                barraMenu.setVisible(true);
            }
        }
    }

    // true when no row is selected
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Fetches the record behind the selected row and loads it into the entry card through set.
     * Both callers check first that a row is selected.
     */
    private void selecionarTransportadora() {
        int vwSelected = tbRegistros.getSelectedRow();
        Transportadora registro = tableModel.getValue(vwSelected);
        set(registro);
    }

    /**
     * Public and shaped to take one Cidade, so it can serve as the callback from the city search.
     * It updates both the displayed name and the city that get copies into the record.
     */
    public void setarDadosCidade(Cidade objeto) {
        txtNomeCidade.setText(objeto.getNome());
        cidadeSelecionada = objeto;
    }

    /**
     * Runs only after the user answers yes to the confirmation. The lookup runs in a SwingWorker
     * so the event thread stays free while FormRotina shows a progress message.
     */
    private void consultarCNPJ() {
        if (MensagemUtil.confirmacao("Consultar CNPJ ?")) {
            SwingWorker worker = new SwingWorker<Void, Void>() {

                // The FormRotina instance is fetched when the worker is created, on the calling
                // thread, before doInBackground starts.
                FormRotina rotina = FormRotina.getInstancia();

                @Override
                protected Void doInBackground() {
                    try {
                        rotina.setarFrase("Consultando cadastro...");
                        Transportadora objetoBusca;
                        // The target is the record from the last save if there is one. Otherwise
                        // it is a new object carrying the id from the code field, so the result
                        // keeps the id of the record being edited. For example, code "7" with no
                        // saved record gives a new Transportadora with id 7.
                        if (transportadoraSelecionada != null) {
                            objetoBusca = transportadoraSelecionada;
                        } else {
                            objetoBusca = new Transportadora();
                            if (txtCodigo.getText().length() > 0) {
                                objetoBusca.setId(Long.parseLong(txtCodigo.getText()));
                            }
                        }
                        // Passes the CPF/CNPJ text and the target object to
                        // RetornoCNPJ2Objeto.consultar. The object is then loaded into the form.
                        RetornoCNPJ2Objeto.consultar(txtCpfCnpj.getText(), objetoBusca);
                        if (objetoBusca != null) {
                            final Transportadora encontrado = objetoBusca;
                            // set changes Swing components and clears fields, so it is queued on
                            // the event thread with invokeLater instead of being run from the
                            // worker thread.
                            SwingUtilities.invokeLater(() -> FormCadastroTransportadora.this.set(encontrado));
                        }
                        rotina.fechar();
                    } catch (Exception e) {
                        // On failure, it closes the progress message, shows the exception's
                        // message as a warning and logs it. The worker returns null either way.
                        rotina.fechar();
                        NotifyManager.aviso(FormCadastroTransportadora.getInstancia(), e.getMessage());
                        log.error("Erro ao consultar cnpj da transportadora", e);
                    }
                    return null;
                }

                // done runs on the event thread after doInBackground finishes, including after the
                // catch block, so the progress message is closed again here.
                @Override
                protected void done() {
                    rotina.fechar();
                }
            };
            worker.execute();
        }
    }

    /**
     * Clears the static instance before disposing, so the next getInstancia call builds a new
     * dialog with fresh fields instead of returning this disposed one.
     */
    private void fechar() {
        janela = null;
        formulario = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuBar barraMenu;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btCadBuscarCidade;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCadCancelar;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btCadConsultarCnpj;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCadNovo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCadSalvar;
    private com.galrinia.formulario.componente.botao.BotaoLink btExcluir;
    private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
    private javax.swing.JButton btFechar1;
    private com.galrinia.formulario.componente.botao.BotaoLink btNovo;
    private com.galrinia.formulario.componente.botao.BotaoLink btVoltar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel102;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel104;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel113;
    private javax.swing.JLabel jLabel115;
    private javax.swing.JLabel jLabel120;
    private javax.swing.JLabel jLabel123;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel126;
    private javax.swing.JLabel jLabel127;
    private javax.swing.JLabel jLabel128;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JMenuItem menuItemVeiculos;
    private javax.swing.JMenu menuOperacional;
    private javax.swing.JPanel panelBotoesOperacores;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo185;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo188;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo191;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo194;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo196;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo198;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo203;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo206;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo208;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo209;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo210;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo211;
    private javax.swing.JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private javax.swing.JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelTopo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Shows tableModel's rows. The indices from getSelectedRow are passed to tableModel.getValue
     * to fetch the Transportadora for edit and delete.
     */
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.componente.textfield.ETextField txtBairro;
    private com.galrinia.formulario.componente.textfield.ETextField txtCep;
    private com.galrinia.formulario.componente.textfield.ETextField txtCodigo;
    /**
     * Public, unlike the other components, so code holding the dialog can read or set the CPF/CNPJ
     * text directly.
     */
    public com.galrinia.formulario.componente.textfield.ETextField txtCpfCnpj;
    private com.galrinia.formulario.componente.textfield.ETextField txtEmail;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroCliente;
    private com.galrinia.formulario.componente.textfield.ETextField txtNomeCidade;
    private com.galrinia.formulario.componente.textfield.ETextField txtNomeFantasia;
    private com.galrinia.formulario.componente.textfield.ETextField txtNumero;
    private com.galrinia.formulario.componente.textfield.ETextField txtRazaoSocial;
    private com.galrinia.formulario.componente.textfield.ETextField txtRgIe;
    private com.galrinia.formulario.componente.textfield.ETextField txtRua;
    private com.galrinia.formulario.componente.textfield.ETextField txtTelefone;
    /**
     * A raw JComboBox. populaCombobox fills it from the repository, and get casts its selected
     * item to ETipoPessoa.
     */
    private javax.swing.JComboBox txtTipoPessoa;
    // End of variables declaration//GEN-END:variables
}
