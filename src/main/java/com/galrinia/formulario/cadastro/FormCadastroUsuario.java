/*
 * Runs a Swing dialog for keeping user records: a table of all users, a form with the user's
 * fields, and a second tab that lists the mobile permission groups linked to the loaded user. A
 * single click on a row reads the id from column 0, fetches that user from UsuarioRepository and
 * fills the form through setDados. Save runs confirmacao, then the validator, then an employee
 * uniqueness check, then cadastrar, which rebuilds a Usuario from the widgets with getDados,
 * passes it to UsuarioController and refreshes the table. The fields USUARIO_SELECIONADO,
 * funcionarioSelecionado and USUARIO_ADMIN carry state between these handlers, and the group add
 * and remove actions depend on it. One shared instance is handed out by getInstancia until Escape
 * clears it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.UsuarioController;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaFuncionarioUsuario;
import com.galrinia.interfaces.Cadastro;
import com.galrinia.modelo.Funcionario;
import com.galrinia.modelo.GrupoUsuarioMobile;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.UsuarioGrupo;
import com.galrinia.repositorio.FuncionarioRepository;
import com.galrinia.repositorio.GrupoUsuarioMobileRepository;
import com.galrinia.repositorio.UsuarioGrupoRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.Encrypter;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrandePDV;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorUsuario;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.StringUtils;

/**
 * Dialog that implements the Cadastro contract for Usuario. Callers normally reach it through
 * getInstancia rather than the public constructor, so repeated openings reuse one form.
 */
public class FormCadastroUsuario extends JDialog implements Cadastro<Usuario> {

    /**
     * Set to TRUE by tbUsuariosMouseClicked when the clicked user's name is exactly "ADMIN". It
     * switches cadastrar into the branch that refuses to rename record code "1". It starts FALSE
     * and is never reset by limparFormulario.
     */
    private Boolean USUARIO_ADMIN = Boolean.FALSE;
    /**
     * Holds the group maintenance dialog opened by chamarGrupos. The Escape action sets it back to
     * null.
     */
    private JDialog janela;
    /**
     * Cached instance returned by getInstancia. It is cleared by the Escape action so that the
     * next call builds a fresh dialog.
     */
    private static FormCadastroUsuario formUsuario;
    /**
     * Employee chosen through the search dialog or taken from the loaded user. getDados writes it
     * into the saved Usuario, and confirmacao reads its id for the one-user-per-employee check.
     */
    public Funcionario funcionarioSelecionado;
    private ValidadorUsuario validador;
    private AnnotationResolver resolver;
    /**
     * Model of the users table. Its column 0 holds the id that tbUsuariosMouseClicked and deletar
     * parse back into a Long.
     */
    private static ObjectTableModel<Usuario> tableModel;
    private AnnotationResolver resolverGrupoUsuarioMobile;
    /**
     * Model of the mobile groups table, with columns id, nome and descricao. getDados saves its
     * data as the user's group list.
     */
    private ObjectTableModel<GrupoUsuarioMobile> tableModelGrupoUsuarioMobile;
    private UsuarioRepository usuarioRepository;
    private UsuarioController usuarioController;
    private FuncionarioRepository funcionarioRepository;
    private GrupoUsuarioMobileRepository grupoUsuarioMobileRepository;

    private UsuarioGrupoRepository usuarioGrupoRepository;
    /**
     * User currently loaded by setDados, or a blank Usuario after a clone, or null after
     * limparFormulario. incluirGrupo requires it to be non-null and to have an id, and
     * removerGrupo edits its group list.
     */
    private Usuario USUARIO_SELECIONADO;

    public FormCadastroUsuario() {

        // initComponents must run first, because it creates the tables and combos that the later
        // lines configure.
        initComponents();

        // The repositories are created before listar and preencherGrupos, which call them near the
        // end of the constructor.
        this.usuarioGrupoRepository = new UsuarioGrupoRepository();

        this.grupoUsuarioMobileRepository = new GrupoUsuarioMobileRepository();

        this.usuarioController = new UsuarioController();

        this.usuarioRepository = new UsuarioRepository();

        this.resolver = new AnnotationResolver(Usuario.class);

        // Each "property:Header" pair defines one column. For example, "id:Código" shows
        // Usuario.id under the header Código as column 0.
        this.tableModel = new ObjectTableModel<>(resolver, "id:Código,username:Nome do usuário");

        this.resolverGrupoUsuarioMobile = new AnnotationResolver(GrupoUsuarioMobile.class);

        this.tableModelGrupoUsuarioMobile = new ObjectTableModel<>(resolverGrupoUsuarioMobile, "id:Código,nome:Nome,descricao:Grupo");

        this.funcionarioRepository = new FuncionarioRepository();

        this.validador = new ValidadorUsuario();

        // Loads the general system parameters. confirmacao later reads
        // getPermitirFuncionariosVariosUsuarios from them.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        this.setTitle("Cadastro de usuários do sistema");

        // If loading fails, listar returns an empty list, so the dialog still opens with an empty
        // table.
        tableModel.setData(listar());
        tbUsuarios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One renderer instance serves both Long and Object cells in both tables.
        TableCellRenderer renderer = new MyCellRendererLetraGrandePDV();
        tbUsuarios.setDefaultRenderer(Long.class, renderer);
        tbUsuarios.setDefaultRenderer(Object.class, renderer);
        // Replaces the placeholder DefaultTableModel built in initComponents. The widths are set
        // after this line because changing the model rebuilds the columns; columns 0 and 1 must
        // exist.
        tbUsuarios.setModel(tableModel);
        tbUsuarios.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbUsuarios.getColumnModel().getColumn(1).setPreferredWidth(800);
        tbUsuarios.setRowHeight(30);

        tbPermissaoMobile.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbPermissaoMobile.setDefaultRenderer(Long.class, renderer);
        tbPermissaoMobile.setDefaultRenderer(Object.class, renderer);
        // The group model has three columns, so indexes 0 to 2 are valid for the width settings
        // below.
        tbPermissaoMobile.setModel(tableModelGrupoUsuarioMobile);
        tbPermissaoMobile.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPermissaoMobile.getColumnModel().getColumn(1).setPreferredWidth(600);
        tbPermissaoMobile.getColumnModel().getColumn(2).setPreferredWidth(250);
        tbPermissaoMobile.setRowHeight(30);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing formUsuario makes the next getInstancia build a new dialog, which
                // reloads the user list and both group combos.
                janela = null;
                formUsuario = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape trigger the action whichever child component has
        // focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Fills both group combos. It depends on the two group repositories created above.
        preencherGrupos();

    }

    /**
     * Lazily builds the dialog on first use and returns the same object afterwards. Field contents
     * therefore survive between openings until Escape discards the instance.
     */
    public static FormCadastroUsuario getInstancia() {
        if (formUsuario == null) {
            formUsuario = new FormCadastroUsuario();
        }
        return formUsuario;
    }

    /**
     * Builds the widget tree with fixed-pixel AbsoluteLayout positions. The table models set here
     * are placeholders that the constructor replaces.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoSelecaoNivel = new javax.swing.ButtonGroup();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemRemover = new javax.swing.JMenuItem();
        jPanel12 = new javax.swing.JPanel();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel7 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        txtAtivo = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtNomeUsuario = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtSenha = new javax.swing.JPasswordField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtNomeFantasiaFuncionario = new javax.swing.JTextField();
        btBuscarFuncionario = new javax.swing.JButton();
        jPanel13 = new javax.swing.JPanel();
        txtAvatar = new javax.swing.JComboBox<>();
        txtImagemAvatar = new javax.swing.JLabel();
        // Combo of desktop user groups. preencherGrupos fills it with each group as both key and
        // item, and getDados casts its selection to UsuarioGrupo.
        txtGrupoUsuario = new componentes.UJComboBox();
        jLabel7 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtVendedor = new javax.swing.JCheckBox();
        jPanel9 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbPermissaoMobile = new javax.swing.JTable();
        txtGrupoMobile = new componentes.UJComboBox();
        btAdicionarGrupo = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        txtAtivarUsuarioMobile = new javax.swing.JCheckBox();
        txtMobileReimprimirVendas = new javax.swing.JCheckBox();
        jPanel3 = new javax.swing.JPanel();
        btClonar = new javax.swing.JButton();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbUsuarios = new javax.swing.JTable();
        jTextField1 = new javax.swing.JTextField();

        // The single popup entry calls removerGrupo. The popup is attached to the mobile groups
        // table further down.
        menuItemRemover.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png"))); // NOI18N
        menuItemRemover.setText("Remover registro");
        menuItemRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemRemover);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de usuários");
        // Without native decoration, the inner JInternalFrame supplies the visible title.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de usuários");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places every child at the x, y, width and height given in its
        // constraints. A width or height of -1 means the preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jPanel7.add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        jPanel2.setLayout(new java.awt.GridLayout(3, 2));
        jPanel7.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(306, 0, -1, 57));

        txtAtivo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Starts selected, and limparFormulario restores it to selected, so new users default to
        // active.
        txtAtivo.setSelected(true);
        txtAtivo.setText("Usuário ativo no sistema");
        jPanel7.add(txtAtivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 200, 180, 30));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Código");
        jPanel7.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 140, 19));

        // Read-only. Only setDados and the clear routines change it, and an empty value marks the
        // form as holding a new record in getDados, confirmacao and cadastrar.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel7.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 19, 140, 30));

        txtNomeUsuario.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeUsuario.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        txtNomeUsuario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Pressing Enter in the user name moves focus to the password field.
        txtNomeUsuario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeUsuarioKeyPressed(evt);
            }
        });
        jPanel7.add(txtNomeUsuario, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 70, 290, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome do usuário");
        jPanel7.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, 290, 19));

        txtSenha.setBackground(new java.awt.Color(255, 255, 204));
        txtSenha.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        txtSenha.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Pressing Enter in the password moves focus to the employee search button, which
        // completes the keyboard path through the form.
        txtSenha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSenhaKeyPressed(evt);
            }
        });
        jPanel7.add(txtSenha, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 120, 290, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Senha do usuário");
        jPanel7.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 100, 290, 19));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("Funcionário vinculado ao usuário");
        jPanel7.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 150, 300, 19));

        txtNomeFantasiaFuncionario.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeFantasiaFuncionario.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        txtNomeFantasiaFuncionario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel7.add(txtNomeFantasiaFuncionario, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 170, 580, 30));

        btBuscarFuncionario.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        btBuscarFuncionario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/procurar.png"))); // NOI18N
        btBuscarFuncionario.setText("Buscar funcionário");
        btBuscarFuncionario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btBuscarFuncionario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarFuncionarioActionPerformed(evt);
            }
        });
        jPanel7.add(btBuscarFuncionario, new org.netbeans.lib.awtextra.AbsoluteConstraints(584, 170, 180, 30));

        jPanel13.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Avatar"));

        // Each item is used as a file name under the avatar resource folder, for example "3" loads
        // 3.png. Each value therefore needs a matching image.
        txtAvatar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"}));
        // Both this item listener and the property listener below redraw the avatar image. The
        // property listener also reacts to bound property changes other than selection.
        txtAvatar.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                txtAvatarItemStateChanged(evt);
            }
        });
        txtAvatar.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                txtAvatarPropertyChange(evt);
            }
        });

        txtImagemAvatar.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        javax.swing.GroupLayout jPanel13Layout = new javax.swing.GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txtAvatar, 0, 150, Short.MAX_VALUE)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtImagemAvatar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addComponent(txtAvatar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtImagemAvatar, javax.swing.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel7.add(jPanel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 0, 160, 160));

        txtGrupoUsuario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtGrupoUsuario.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jPanel7.add(txtGrupoUsuario, new org.netbeans.lib.awtextra.AbsoluteConstraints(295, 70, 280, 30));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel7.setText("Grupo");
        jPanel7.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(295, 50, 280, 19));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cliente.png"))); // NOI18N
        jButton1.setText("Grupos");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(811, 0, 170, 40));

        txtVendedor.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtVendedor.setText("Vendedor");
        jPanel7.add(txtVendedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 200, 160, 30));

        jTabbedPane1.addTab("Dados cadastrais", jPanel7);

        jPanel9.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbPermissaoMobile.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // Placeholder two-column model. The constructor swaps it for tableModelGrupoUsuarioMobile.
        tbPermissaoMobile.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Código", "Nome de usuário"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Right-clicking the groups table opens the popup holding the remove entry.
        tbPermissaoMobile.setComponentPopupMenu(jPopupMenu1);
        tbPermissaoMobile.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbPermissaoMobileMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbPermissaoMobile);
        // This width applies only to the placeholder model. The constructor sets the real widths
        // after installing its own model.
        if (tbPermissaoMobile.getColumnModel().getColumnCount() > 0) {
            tbPermissaoMobile.getColumnModel().getColumn(1).setPreferredWidth(350);
        }

        jPanel9.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 83, 980, 130));

        txtGrupoMobile.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtGrupoMobile.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jPanel9.add(txtGrupoMobile, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 36, 480, 44));

        btAdicionarGrupo.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        btAdicionarGrupo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovaAcaoCorretiva.gif"))); // NOI18N
        btAdicionarGrupo.setText("Adicionar");
        btAdicionarGrupo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btAdicionarGrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAdicionarGrupoActionPerformed(evt);
            }
        });
        jPanel9.add(btAdicionarGrupo, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 36, 172, 44));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setText("Grupo de permissão do usuário Mobile");
        jPanel9.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 280, -1));

        jPanel10.setBackground(new java.awt.Color(0, 0, 0));
        jPanel10.setLayout(new java.awt.BorderLayout());

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Grupos de usuários para acesso ao sistema Acme Mobile");
        jPanel10.add(jLabel6, java.awt.BorderLayout.CENTER);

        jPanel9.add(jPanel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 990, 20));

        // This flag decides how the password is stored. When it is set, getDados keeps the typed
        // text as is; when it is clear, getDados runs the text through Encrypter. setDados
        // reverses the same choice.
        txtAtivarUsuarioMobile.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtAtivarUsuarioMobile.setText("Ativo usuário para acesso mobile");
        jPanel9.add(txtAtivarUsuarioMobile, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 40, -1, 15));

        txtMobileReimprimirVendas.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtMobileReimprimirVendas.setText("Reimprimir venda mobile");
        jPanel9.add(txtMobileReimprimirVendas, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 60, -1, 15));

        jTabbedPane1.addTab("Mobile", jPanel9);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 990, 270));

        // Lays the five action buttons out in one row of equal-width cells.
        jPanel3.setLayout(new java.awt.GridLayout(1, 5));

        btClonar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btClonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btClonar.setText("Clonar");
        btClonar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btClonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btClonarActionPerformed(evt);
            }
        });
        jPanel3.add(btClonar);

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel3.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvar);

        btExcluir.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btExcluir.setText("Excluir");
        btExcluir.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel3.add(btExcluir);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel3.add(btCancelar);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 512, 990, 35));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbUsuarios.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        tbUsuarios.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Código", "Nome de usuário"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tbUsuarios.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbUsuariosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbUsuarios);
        if (tbUsuarios.getColumnModel().getColumnCount() > 0) {
            tbUsuarios.getColumnModel().getColumn(1).setPreferredWidth(350);
        }

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 310, 990, 202));

        jTextField1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 275, 990, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        // Saving goes through confirmacao, which validates and checks the employee before
        // cadastrar runs.
        confirmacao();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void tbUsuariosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbUsuariosMouseClicked
        // A single click already loads the record, and each click in a double click is also seen
        // first with a count of 1.
        if (evt.getClickCount() == 1) {

            try {

                Usuario u = new Usuario();
                // Column 0 of the users table is the id, so its text parses straight into a Long.
                String valor = tbUsuarios.getValueAt(tbUsuarios.getSelectedRow(), 0).toString();
                Long id = Long.parseLong(valor);

                // Fetches a fresh copy from the repository instead of using the row object, so the
                // form shows the stored state.
                u = usuarioRepository.peloId(id);

                // The comparison is exact and case-sensitive. getDados uppercases names on save,
                // so a name typed as "admin" is stored as "ADMIN" and matches here.
                if (u.getUsername().equals("ADMIN")) {
                    USUARIO_ADMIN = Boolean.TRUE;
                } else {
                    USUARIO_ADMIN = Boolean.FALSE;
                }

                setDados(u);

            } catch (Exception e) {

                ErroERPUtil erroERPUtil = new ErroERPUtil();
                // Any failure during the lookup is recorded through ErroERPUtil and is not shown
                // to the user.
                erroERPUtil.gravar(e);
            }

        }
    }//GEN-LAST:event_tbUsuariosMouseClicked

    private void btExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        // The answer is compared with JOptionPane.YES_OPTION, so any other choice leaves the
        // record untouched.
        long op = MensagemUtil.mensagemConfirmacao("Deseja realmente excluir este usuário ? ");

        if (op == JOptionPane.YES_OPTION) {
            // deletar acts on the highlighted table row. listarRegistros refreshes the table even
            // when deletar returned early because no row was selected.
            deletar();
            listarRegistros();
        }
    }//GEN-LAST:event_btExcluirActionPerformed

    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        // Cancel and New both just reset the form. Neither saves nor touches the table.
        limparFormulario();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparFormulario();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btBuscarFuncionarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarFuncionarioActionPerformed
        // The search dialog returns an Optional. When nothing is chosen it is empty, and both the
        // employee field and funcionarioSelecionado keep their previous values.
        FormPesquisaFuncionarioUsuario.getInstancia(this, true).ifPresent(f -> {
            funcionarioSelecionado = f;
            txtNomeFantasiaFuncionario.setText(f.getNomeFantasia());
        });
    }//GEN-LAST:event_btBuscarFuncionarioActionPerformed

    private void txtNomeUsuarioKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNomeUsuarioKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtSenha.grabFocus();
        }
    }//GEN-LAST:event_txtNomeUsuarioKeyPressed

    private void txtSenhaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSenhaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btBuscarFuncionario.grabFocus();

        }
    }//GEN-LAST:event_txtSenhaKeyPressed

    private void btClonarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btClonarActionPerformed
        clonarUsuario();
    }//GEN-LAST:event_btClonarActionPerformed

    /**
     * Mouse handler with no body. Group removal works through the popup menu instead.
     */
    private void tbPermissaoMobileMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbPermissaoMobileMouseClicked
    }//GEN-LAST:event_tbPermissaoMobileMouseClicked

    private void btAdicionarGrupoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAdicionarGrupoActionPerformed
        incluirGrupo();
    }//GEN-LAST:event_btAdicionarGrupoActionPerformed

    private void menuItemRemoverActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverActionPerformed
        removerGrupo();
    }//GEN-LAST:event_menuItemRemoverActionPerformed

    private void txtAvatarPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_txtAvatarPropertyChange
        // Builds the resource path from the selected item, for example "7" gives
        // /com/galrinia/imagens/avatar/7.png.
        txtImagemAvatar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/avatar/" + txtAvatar.getSelectedItem().toString() + ".png")));
    }//GEN-LAST:event_txtAvatarPropertyChange

    private void txtAvatarItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_txtAvatarItemStateChanged
        // Same image refresh as the property listener, triggered by a selection change in the
        // combo.
        txtImagemAvatar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/avatar/" + txtAvatar.getSelectedItem().toString() + ".png")));
    }//GEN-LAST:event_txtAvatarItemStateChanged

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The Grupos button opens group maintenance after a permission check in chamarGrupos.
        chamarGrupos();
    }//GEN-LAST:event_jButton1ActionPerformed

    @Override
    public void setDados(Usuario usuario) {

        // A new, unsaved user has no id, so the code field is emptied. getDados then treats the
        // form as a new record.
        txtCodigo.setText(usuario.getId() != null ? usuario.getId().toString() : null);
        txtNomeUsuario.setText(usuario.getUsername());
        txtNomeFantasiaFuncionario.setText(usuario.getFuncionario() != null ? usuario.getFuncionario().getNomeFantasia() : null);
        // Keeps the employee object itself, not just its name, so a save without a new search
        // preserves the link.
        funcionarioSelecionado = usuario.getFuncionario() != null ? usuario.getFuncionario() : null;
        // A null Boolean from the record shows as an unchecked box for this flag and for
        // reprinting.
        txtAtivarUsuarioMobile.setSelected(usuario.getUsuarioAtivoAcessoMobile() == null ? false : usuario.getUsuarioAtivoAcessoMobile());
        txtMobileReimprimirVendas.setSelected(usuario.getPermissaoMobileReimpressao() == null ? false : usuario.getPermissaoMobileReimpressao());
        // Shows the user's own group list. incluirGrupo and removerGrupo later edit that list
        // through USUARIO_SELECIONADO.
        tableModelGrupoUsuarioMobile.setData(usuario.getGrupos());

        // The avatar is stored as a string matching one of "1" to "10". A value outside that list
        // leaves the non-editable combo's selection as it was.
        txtAvatar.setSelectedItem(usuario.getAvatar());
        txtAtivo.setSelected(usuario.getAtivo());
        txtVendedor.setSelected(usuario.getVendedor() == null ? false : usuario.getVendedor());
        txtGrupoUsuario.setSelectedItem(usuario.getGrupo());

        // Mirrors getDados. Users with mobile access have their password shown exactly as stored,
        // while the rest are decrypted with Encrypter.CHAVE.
        if (Boolean.TRUE.equals(usuario.getUsuarioAtivoAcessoMobile())) {
            txtSenha.setText(usuario.getPassword());
        } else {
            try {
                if (StringUtils.isNotBlank(usuario.getPassword())) {
                    txtSenha.setText(Encrypter.decriptar(Encrypter.CHAVE, usuario.getPassword()));
                }
            } catch (Exception ex) {
                // A decryption failure becomes a NegocioException with a fixed message, and the
                // original exception is not attached.
                throw new NegocioException("Erro ao descriptografar a senha do usuário");
            }
        }

        // Stored last, after every field is filled, so a failed decryption leaves the previous
        // selection in place.
        USUARIO_SELECIONADO = usuario;
    }

    @Override
    public Usuario getDados() {

        // Builds a new Usuario from the widgets rather than editing USUARIO_SELECIONADO. Anything
        // not read here is not carried over.
        Usuario usuario = new Usuario();

        // Empty code gives a null id and today's dataCadastro, for example a new user. Code "12"
        // gives id 12, and dataCadastro is left unset on this object.
        if (txtCodigo.getText().length() > 0) {
            usuario.setId(Long.parseLong(txtCodigo.getText()));
        } else {
            usuario.setDataCadastro(new Date());
        }

        usuario.setDataAlteracao(new Date());
        usuario.setUsuarioAtivoAcessoMobile(txtAtivarUsuarioMobile.isSelected());
        usuario.setAtivo(txtAtivo.isSelected());
        usuario.setVendedor(txtVendedor.isSelected());
        // Names are uppercased, so "caixa01" is saved as "CAIXA01".
        usuario.setUsername(txtNomeUsuario.getText().toUpperCase());

        // An empty password field leaves password unset on the object. A non-empty one is stored
        // as typed for mobile users and encrypted with Encrypter.CHAVE for the others.
        if (usuario.getUsuarioAtivoAcessoMobile()) {
            if (txtSenha.getText().length() > 0) {
                usuario.setPassword(txtSenha.getText());
            }
        } else {
            if (txtSenha.getText().length() > 0) {
                usuario.setPassword(Encrypter.encriptar(Encrypter.CHAVE, txtSenha.getText()));
            }
        }

        usuario.setFuncionario(funcionarioSelecionado);
        // The current table contents become the user's group list, so group additions and removals
        // are saved only with the record.
        usuario.setGrupos(tableModelGrupoUsuarioMobile.getData());
        usuario.setGrupo((UsuarioGrupo) txtGrupoUsuario.getSelectedItem());
        usuario.setPermissaoMobileReimpressao(txtMobileReimprimirVendas.isSelected());
        // Calls toString on the selection, which the fixed ten-item model always provides.
        usuario.setAvatar(txtAvatar.getSelectedItem().toString());

        return usuario;
    }

    @Override
    public void limparFormulario() {
        // Resets every field to the state of a new record. Clearing USUARIO_SELECIONADO also makes
        // incluirGrupo refuse until a saved user is loaded again.
        txtCodigo.setText(null);
        txtNomeUsuario.setText(null);
        txtSenha.setText(null);
        txtNomeUsuario.setText(null);
        txtSenha.setText(null);
        txtNomeFantasiaFuncionario.setText(null);
        txtAtivarUsuarioMobile.setSelected(Boolean.FALSE);
        txtVendedor.setSelected(Boolean.FALSE);
        txtAtivo.setSelected(Boolean.TRUE);
        txtMobileReimprimirVendas.setSelected(false);
        funcionarioSelecionado = null;
        USUARIO_SELECIONADO = null;
        tableModelGrupoUsuarioMobile.clear();
        // Index 0 is avatar "1". The avatar model always has ten items, so this index exists.
        txtAvatar.setSelectedIndex(0);
        txtGrupoUsuario.setSelectedIndex(0);
    }

    /**
     * Empties and refills both group combos from their repositories. It runs at construction and
     * again after group maintenance, so newly created groups appear.
     */
    private void preencherGrupos() {
        txtGrupoMobile.removeAllItems();
        // The same object is passed as key and item, so getSelectedItem returns the
        // GrupoUsuarioMobile itself for incluirGrupo to cast.
        grupoUsuarioMobileRepository.todos().forEach(grupo -> txtGrupoMobile.addItem(grupo, grupo));

        txtGrupoUsuario.removeAllItems();
        usuarioGrupoRepository.todos().forEach(grupo -> txtGrupoUsuario.addItem(grupo, grupo));
    }

    /**
     * Checks the name first and then the password, shows one message and focuses the first empty
     * field. It returns true only when both are non-empty; a field of spaces counts as filled.
     */
    @Override
    public boolean validaCampos() {

        final String nome = txtNomeUsuario.getText();
        final String senha = txtSenha.getText();
        boolean result = false;

        if (nome.equals("")) {
            MensagemUtil.mensagemGrande("Erro, o campo nome de usuário não foi preenchido");
            txtNomeUsuario.grabFocus();
        } else if (senha.equals("")) {
            MensagemUtil.mensagemGrande("Erro, o campo senha não foi preenchido");
            txtSenha.grabFocus();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void cadastrar() {
        // Rebuilds the Usuario from the widgets. confirmacao built one earlier only for
        // validation, so this is a second object with its own dates.
        try {

            Usuario usuario = getDados();

            // Admin branch. When code "1" is loaded, the trimmed and uppercased name must still be
            // "ADMIN". For example, " admin " passes, while "GERENTE" is refused with nothing
            // saved and the form kept.
            if (USUARIO_ADMIN) {
                if (txtCodigo.getText().equals("1") && !txtNomeUsuario.getText().trim().toUpperCase().equals("ADMIN")) {
                    MensagemUtil.mensagemGrande("Não é possivel alterar o nome do usuário ADMIN");
                } else {
                    usuarioController.salvar(usuario);
                    MensagemUtil.mensagemGrande("Registro gravado com sucesso..");
                    // When the saved record is the logged-in user, the session copy, the dashboard
                    // avatar and the menu level are refreshed so the changes show without logging
                    // in again.
                    if (usuario.getId().equals(FormPrincipal.USUARIO_AUTENTICADO.getId())) {
                        FormPrincipal.USUARIO_AUTENTICADO = usuario;
                        FormPrincipal.panelDashboard.panelMenuAcessoRapido.panelMoving.txtTitulo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/avatar/" + usuario.getAvatar() + ".png")));
                        FormPrincipal.getInstancia().verificaNivelUsuario();
                        FormPrincipal.panelDashboard.revalidate();
                    }
                    // The table is reloaded before the form is cleared, so the saved row appears
                    // with its stored values.
                    listarRegistros();
                    limparFormulario();
                }
            } else {
                usuarioController.salvar(usuario);
                MensagemUtil.mensagemGrande("Registro gravado com sucesso..");
                if (usuario.getId().equals(FormPrincipal.USUARIO_AUTENTICADO.getId())) {
                    FormPrincipal.USUARIO_AUTENTICADO = usuario;
                    FormPrincipal.panelDashboard.panelMenuAcessoRapido.panelMoving.txtTitulo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/avatar/" + usuario.getAvatar() + ".png")));
                    FormPrincipal.panelDashboard.panelMenuAcessoRapido.panelMoving.repaint();
                    FormPrincipal.getInstancia().verificaNivelUsuario();
                }
                listarRegistros();
                limparFormulario();
            }

            // Runs after either branch, including a refused admin rename. It recomputes the main
            // menu buttons whenever the form's id matches the logged-in user.
            if (Objects.equals(usuario.getId(), FormPrincipal.USUARIO_AUTENTICADO.getId())) {
                FormPrincipal.getInstancia().validarMenuBotoes();
            }

        } catch (Exception ex) {
            // Any exception, including the controller's save errors, is shown only as its message.
            // The form keeps its contents so the user can correct them.
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    @Override
    public List<Usuario> listar() {
        // Starts with an empty list so that a failed query still returns a usable value.
        List<Usuario> list = new ArrayList<>();

        try {
            // A default UsuarioFiltro is passed, so the table lists whatever filtradosCadastro
            // returns for an empty filter.
            list = usuarioRepository.filtradosCadastro(new UsuarioFiltro());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            // The failure is logged and the empty list is returned, so the caller shows an empty
            // table instead of an error.
            erroERPUtil.gravar(e);
        }

        return list;
    }

    @Override
    public void atualizar() {
        // Parses the code only for its effect. An empty or non-numeric code throws
        // NumberFormatException before anything is saved.
        Long.valueOf(Long.parseLong(txtCodigo.getText().toString()));

        Usuario usuario = getDados();
        try {
            // Unlike cadastrar, a successful update refreshes the table but leaves the form
            // filled.
            usuarioController.salvar(usuario);
            MensagemUtil.mensagemGrande("Usuario alterado com sucesso..");
            listarRegistros();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }

    @Override
    public void listarRegistros() {
        // Replaces the table data with a new query result. The table selection is not kept across
        // the refresh.
        tableModel.setData(listar());
    }

    @Override
    public void deletar() {
        // Requires a highlighted row. The target is that row's id, not the code shown in the form.
        if (tbUsuarios.getSelectedRow() < 0) {
            MensagemUtil.mensagemGrande("Selecione um registro para excluir.");
            return;
        }
        String valor = tbUsuarios.getValueAt(tbUsuarios.getSelectedRow(), 0).toString();
        Long id = Long.parseLong(valor);
        // The id in column 0 is passed to the controller, and the form is cleared afterwards
        // whatever it was showing.
        usuarioController.excluir(id);
        limparFormulario();
        id = null;
    }

    @Override
    public void confirmacao() {

        // Validates a Usuario freshly built from the form. If validation fails, the validator's
        // collected messages are shown and nothing is saved.
        if (validador.validar(getDados())) {
            // Loads the chosen employee together with its users to count how many user accounts it
            // already has.
            Funcionario f = funcionarioRepository.comUsuarios(funcionarioSelecionado.getId());
            // Saves directly when no employee record comes back or when the system parameter
            // allows several users per employee.
            if (f == null || FormPrincipal.PARAMETRO_SISTEMA.getPermitirFuncionariosVariosUsuarios()) {
                cadastrar();
            } else {
                // Otherwise it saves only for an employee with no users or when editing an
                // existing record. For example, an employee with one user and an empty code field
                // is refused with a message.
                if (f.quantidadeUsuarios() == 0 || txtCodigo.getText().length() > 0) {
                    cadastrar();
                } else {
                    MensagemUtil.mensagemGrande("Funcionário já possiu usuário cadastrado!");

                }
            }

        } else {
            // Shows the errors gathered by the last validar call.
            validador.exibirErros();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Gerado pelo NetBeans">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btAdicionarGrupo;
    private javax.swing.JButton btBuscarFuncionario;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btClonar;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSalvar;
    private javax.swing.ButtonGroup grupoSelecaoNivel;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JMenuItem menuItemRemover;
    private javax.swing.JTable tbPermissaoMobile;
    private javax.swing.JTable tbUsuarios;
    private javax.swing.JCheckBox txtAtivarUsuarioMobile;
    private javax.swing.JCheckBox txtAtivo;
    private javax.swing.JComboBox<String> txtAvatar;
    private javax.swing.JTextField txtCodigo;
    private componentes.UJComboBox txtGrupoMobile;
    private componentes.UJComboBox txtGrupoUsuario;
    private javax.swing.JLabel txtImagemAvatar;
    private javax.swing.JCheckBox txtMobileReimprimirVendas;
    /**
     * Static, so it is reachable as FormCadastroUsuario.txtNomeFantasiaFuncionario. Each new
     * instance reassigns it in initComponents.
     */
    public static javax.swing.JTextField txtNomeFantasiaFuncionario;
    private javax.swing.JTextField txtNomeUsuario;
    private javax.swing.JPasswordField txtSenha;
    private javax.swing.JCheckBox txtVendedor;
    // End of variables declaration//GEN-END:variables
    //</editor-fold>

    public void chamarFormDialog(JDialog formulario) {
        // Centers the dialog on screen. Being modal, setVisible blocks the caller until the dialog
        // closes.
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    private void clonarUsuario() {

        // The view row index is used directly as the model index for tableModel.getValue.
        int vwSelected = tbUsuarios.getSelectedRow();

        if (vwSelected > -1) {

            // Copies from the row object already in the table rather than fetching it again from
            // the repository.
            Usuario usuario = tableModel.getValue(vwSelected);

            // Nothing changes unless the user confirms.
            if (MensagemUtil.confirmacao("Confirma o clone do usuário " + usuario.getUsername() + " ?")) {

                // clonagem
                setDados(usuario);
                // Fills everything from the source user and then blanks the identity fields (code,
                // name, password and employee). getDados then treats the result as a new record
                // with the same flags, avatar, group and mobile groups.
                txtCodigo.setText(null);
                txtNomeUsuario.setText(null);
                txtSenha.setText(null);
                txtNomeFantasiaFuncionario.setText(null);
                funcionarioSelecionado = null;
                // A blank Usuario with no id. incluirGrupo therefore refuses new groups until the
                // clone is saved and loaded again.
                USUARIO_SELECIONADO = new Usuario();
                // Copies the group list into a new ArrayList, so later edits to the clone's groups
                // do not alter the source user's list.
                USUARIO_SELECIONADO.setGrupos(new ArrayList<>(tableModelGrupoUsuarioMobile.getData()));
                tableModelGrupoUsuarioMobile.setData(USUARIO_SELECIONADO.getGrupos());
                // Focuses and selects the name field, because a new name is the first thing the
                // clone needs.
                txtNomeUsuario.grabFocus();
                txtNomeUsuario.selectAll();

            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um usuário para realizar a clonagem do registro!");
        }
    }

    private void incluirGrupo() {

        // Groups can be added only to a user that has been saved and loaded. A new form or a fresh
        // clone has no id and gets a message instead.
        if (USUARIO_SELECIONADO != null && USUARIO_SELECIONADO.getId() != null) {

            // Because the combo holds the group as its item, the selection casts straight to
            // GrupoUsuarioMobile. It is null when the combo is empty.
            GrupoUsuarioMobile grupo = (GrupoUsuarioMobile) txtGrupoMobile.getSelectedItem();

            if (grupo != null) {

                // Counts table rows with the same group id. For example, if the table holds ids 3
                // and 5, choosing 5 gives 1 and the group is reported as already linked.
                long total = tableModelGrupoUsuarioMobile.getData().stream().filter(gp -> gp.getId().equals(grupo.getId())).count();

                if (total == 0) {

                    // Appends to the loaded user's existing list and shows it again. The change
                    // reaches the database only on the next save, through getDados.
                    if (USUARIO_SELECIONADO.getGrupos() != null) {
                        USUARIO_SELECIONADO.getGrupos().add(grupo);
                        tableModelGrupoUsuarioMobile.setData(USUARIO_SELECIONADO.getGrupos());
                        MensagemUtil.mensagemGrande("Grupo adicionado");

                    } else {
                        // A user whose group list is null gets a new list holding just this group.
                        List<GrupoUsuarioMobile> grupos = new ArrayList<>();
                        grupos.add(grupo);
                        USUARIO_SELECIONADO.setGrupos(grupos);
                        tableModelGrupoUsuarioMobile.setData(USUARIO_SELECIONADO.getGrupos());
                        MensagemUtil.mensagemGrande("Grupo adicionado");
                    }

                } else {
                    MensagemUtil.mensagemGrande("Grupo já está vinculado");
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Usuário ainda não foi cadastrado, deve-se cadastrar primeiro");
        }
    }

    private void removerGrupo() {

        // Removes the highlighted row of the groups table. With no row selected, it shows a
        // message instead.
        int vwSelected = tbPermissaoMobile.getSelectedRow();

        if (vwSelected > -1) {
            GrupoUsuarioMobile grupo = tableModelGrupoUsuarioMobile.getValue(vwSelected);
            if (grupo != null) {
                // Removes the group from the loaded user's list and shows that list again. Like
                // additions, this is saved only with the record.
                USUARIO_SELECIONADO.getGrupos().remove(grupo);
                tableModelGrupoUsuarioMobile.setData(USUARIO_SELECIONADO.getGrupos());
                MensagemUtil.mensagemGrande("Grupo removido");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }

    }

    private void chamarGrupos() {
        // Only users whose group grants access to the group maintenance screen may open it.
        // Everyone else gets the standard no-permission message.
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getTelasGruposUsuarios()) {
            janela = FormCadastroUsuarioGrupo.getInstancia();
            ChamarDialog.chamar(janela, true);
            // Reloads both group combos after ChamarDialog.chamar returns, so groups created or
            // edited there become selectable.
            preencherGrupos();
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

}
