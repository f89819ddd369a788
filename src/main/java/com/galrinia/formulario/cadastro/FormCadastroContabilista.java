/*
 * A Swing dialog for registering, editing, listing and deleting contabilista records. The
 * constructor builds the widgets, creates the repository and controller, and loads every record
 * into an ObjectTableModel shown in tbContabilistas. Clicking a row copies that record into the
 * text fields through pegaContabilistaSelecionado and setarContabilista. salvar validates the
 * fields, builds a Contabilista with getContabilista, and calls the controller's salvar or alterar
 * depending on whether txtCodigo is empty, then clears the fields and reloads the table.
 * getInstancia keeps one shared dialog in a static field; every close path resets that field to
 * null and disposes the window.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.ContabilistaController;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaCidadeContabilista;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Contabilista;
import com.galrinia.repositorio.ContabilistaRepository;
import com.galrinia.repositorio.filtro.ContabilistaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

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
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormCadastroContabilista extends JDialog {

    /**
     * City stored on the record by getContabilista, and validaCampos fails while it is null.
     * Inside this class it is set only by setarContabilista from a loaded record and cleared by
     * limparCampos; it is public, so code outside the class can assign it.
     */
    public Cidade cidadeSelecionada;
    /**
     * Holds the dialog last opened by the BUSCAR button; the Escape, window-closing and SAIR paths
     * all reset it to null.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. The close paths set it back to null, so the next
     * getInstancia call builds a new dialog with a freshly loaded list.
     */
    private static FormCadastroContabilista formContabilista;
    /**
     * Used only by listar for reading records; all writes go through contabilistaController
     * (salvar, alterar, excluir).
     */
    ContabilistaRepository contabilistaRepository;
    ContabilistaController contabilistaController;

    /**
     * Resolves the property names in the column spec below against Contabilista.
     */
    AnnotationResolver resolver = new AnnotationResolver(Contabilista.class);
    /**
     * Each "property:header" pair becomes one column, in order: id, cpf, razaoSocial,
     * nomeFantasia, telefone, email. The column widths set in the constructor follow this order,
     * and deletar reads the id from column 0, so reordering the spec changes both.
     */
    final ObjectTableModel<Contabilista> tableModel = new ObjectTableModel<>(resolver,
            "id:COD,cpf:Cpf/Cnpj,razaoSocial:RAZÃO_SOCIAL,nomeFantasia:FANTASIA,telefone:TELEFONE,email:EMAIL");

    /**
     * Order matters here: initComponents must create the widgets before anything touches them, and
     * the repository must exist before listar runs. If listar ran first, the null repository would
     * raise an exception that listar catches and logs, and the table would start empty.
     */
    public FormCadastroContabilista() {

        super();
        initComponents();

        this.contabilistaRepository = new ContabilistaRepository();
        this.contabilistaController = new ContabilistaController();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // pesquisar at the end of the constructor loads the same unfiltered list into the model
        // again.
        tableModel.setData(listar());

        // With auto-resize off, the preferred widths below are kept as set. They add up to
        // 80+80+200+110+110+110 = 690 pixels, wider than the 590-pixel table panel, so the scroll
        // pane scrolls sideways.
        tbContabilistas.setAutoResizeMode(tbContabilistas.AUTO_RESIZE_OFF);
        // Renderers
        TableCellRenderer renderer = new MyCellRenderer();
        // Renderers are picked by the class the model reports for each column: Long and Object
        // share MyCellRenderer, and Boolean gets SelecionaCellRender.
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();
        tbContabilistas.setDefaultRenderer(Long.class, renderer);
        tbContabilistas.setDefaultRenderer(Object.class, renderer);
        tbContabilistas.setDefaultRenderer(Boolean.class, selecionaRenderer);

        // Seta o modelo
        tableModel.setColEditable(0, false);
        // This replaces the empty DefaultTableModel set in initComponents. The width settings must
        // come after it because setModel rebuilds the column model, which would discard widths set
        // earlier.
        tbContabilistas.setModel(tableModel);
        tbContabilistas.getColumnModel().getColumn(0).setPreferredWidth(80);
        tbContabilistas.getColumnModel().getColumn(1).setPreferredWidth(80);
        tbContabilistas.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbContabilistas.getColumnModel().getColumn(3).setPreferredWidth(110);
        tbContabilistas.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbContabilistas.getColumnModel().getColumn(5).setPreferredWidth(110);

        // Permite selecionar apenas uma linha por vez
        tbContabilistas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Dar ESC para sair do form
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Performs the same three steps as windowClosing and the SAIR button: forget the child
        // dialog, clear the shared instance, and dispose.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formContabilista = null;
                FormCadastroContabilista.this.dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work no matter which field or button currently has
        // focus.
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // DISPOSE_ON_CLOSE would dispose the dialog anyway. This listener also clears the static
        // instance, so getInstancia does not hand back the closed dialog.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formContabilista = null;
                FormCadastroContabilista.this.dispose();
            }
        });

        // Starts with empty fields and no city selected, so the first save is an insert.
        limparCampos();
        pesquisar();

    }

    /**
     * Returns the same dialog, with whatever its fields currently hold, until a close path sets
     * formContabilista back to null.
     */
    public static FormCadastroContabilista getInstancia() {
        if (formContabilista == null) {
            formContabilista = new FormCadastroContabilista();
        }
        return formContabilista;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNomeFantasia = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtRazaoSocial = new javax.swing.JTextField();
        txtCnpj = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtRg = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtRua = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtNomeCidade = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        btBuscarCidadeMunicipio = new javax.swing.JButton();
        txtBairro = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtTelefone = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtCep = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtCrc = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        painelRegistros = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbContabilistas = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        // Because the dialog is undecorated, its own title is never shown; the visible heading is
        // the internal frame's title.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÃO DA EMPRESA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Dados do contabilista");
        jInternalFrame1.setVisible(true);
        // AbsoluteConstraints take x, y, width and height; -1 means "use the preferred size".
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("CÓDIGO");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        // Users cannot type here. The field is filled only by setarContabilista from a selected
        // row, and its emptiness decides both whether getContabilista sets an id and whether
        // salvar inserts or updates.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigo.setForeground(new java.awt.Color(255, 255, 0));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 36, 70, 25));

        // This label sits above txtRazaoSocial at x=80, while txtNomeFantasia is placed to its
        // right at x=400; the field declarations do not follow the on-screen order.
        jLabel2.setText("Razão social");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(84, 20, 80, -1));

        txtNomeFantasia.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeFantasia.setFont(new java.awt.Font("Dialog", 0, 16));
        txtNomeFantasia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeFantasia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeFantasiaKeyPressed(evt);
            }
        });
        jPanel1.add(txtNomeFantasia, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 36, 340, 25));

        jLabel3.setText("Nome fantasia");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 20, 180, -1));

        txtRazaoSocial.setBackground(new java.awt.Color(255, 255, 204));
        txtRazaoSocial.setFont(new java.awt.Font("Dialog", 0, 16));
        txtRazaoSocial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRazaoSocial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        jPanel1.add(txtRazaoSocial, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 36, 320, 25));

        txtCnpj.setDocument(new TextFieldLimit(14, true));
        txtCnpj.setBackground(new java.awt.Color(255, 255, 204));
        txtCnpj.setFont(new java.awt.Font("Dialog", 0, 16));
        txtCnpj.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCnpjKeyPressed(evt);
            }
        });
        jPanel1.add(txtCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 76, 160, 25));

        jLabel5.setText("Cpf/Cnpj");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        txtRg.setDocument(new TextFieldLimit(14, true));
        txtRg.setBackground(new java.awt.Color(255, 255, 204));
        txtRg.setFont(new java.awt.Font("Dialog", 0, 16));
        txtRg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRg.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRgKeyPressed(evt);
            }
        });
        jPanel1.add(txtRg, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 76, 180, 25));

        jLabel6.setText("Rg-(Somente números)");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 170, -1));

        txtRua.setBackground(new java.awt.Color(255, 255, 204));
        txtRua.setFont(new java.awt.Font("Dialog", 0, 16));
        txtRua.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRua.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtRuaActionPerformed(evt);
            }
        });
        txtRua.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRuaKeyPressed(evt);
            }
        });
        jPanel1.add(txtRua, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 76, 390, 25));

        jLabel7.setText("Rua");
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 60, 120, -1));

        txtNumero.setDocument(new TextFieldLimit(10, true));
        txtNumero.setBackground(new java.awt.Color(255, 255, 204));
        txtNumero.setFont(new java.awt.Font("Dialog", 0, 16));
        txtNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        jPanel1.add(txtNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 116, 70, 25));

        jLabel8.setText("Número");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, -1));

        txtNomeCidade.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeCidade.setFont(new java.awt.Font("Dialog", 0, 16));
        txtNomeCidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeCidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeCidadeKeyPressed(evt);
            }
        });
        jPanel1.add(txtNomeCidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 116, 270, 25));

        jLabel9.setText("Cidade");
        jPanel1.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 100, -1, -1));

        btBuscarCidadeMunicipio.setText("BUSCAR");
        btBuscarCidadeMunicipio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Opens the city search dialog modally, so this handler returns only after that dialog is
        // hidden.
        btBuscarCidadeMunicipio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarCidadeMunicipioActionPerformed(evt);
            }
        });
        jPanel1.add(btBuscarCidadeMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(619, 116, 120, 25));

        txtBairro.setBackground(new java.awt.Color(255, 255, 204));
        txtBairro.setFont(new java.awt.Font("Dialog", 0, 16));
        txtBairro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // This is the only field that reacts on key release instead of key press.
        txtBairro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtBairroKeyReleased(evt);
            }
        });
        jPanel1.add(txtBairro, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 116, 270, 25));

        jLabel10.setText("Bairro");
        jPanel1.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 100, -1, -1));

        txtTelefone.setDocument(new TextFieldLimit(15, true));
        txtTelefone.setBackground(new java.awt.Color(255, 255, 204));
        txtTelefone.setFont(new java.awt.Font("Dialog", 0, 16));
        txtTelefone.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        jPanel1.add(txtTelefone, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 156, 160, 25));

        jLabel11.setText("Telefone");
        jPanel1.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 140, -1, -1));

        txtCep.setDocument(new TextFieldLimit(8, true));
        txtCep.setBackground(new java.awt.Color(255, 255, 204));
        txtCep.setFont(new java.awt.Font("Dialog", 0, 16));
        txtCep.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCep.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCepKeyPressed(evt);
            }
        });
        jPanel1.add(txtCep, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 156, 160, 25));

        jLabel12.setText("Cep(Caixa postal)");
        jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, -1, -1));

        txtCrc.setBackground(new java.awt.Color(255, 255, 204));
        txtCrc.setFont(new java.awt.Font("Dialog", 0, 16));
        txtCrc.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCrc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCrcKeyPressed(evt);
            }
        });
        jPanel1.add(txtCrc, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 156, 160, 25));

        jLabel14.setText("E-mail");
        jPanel1.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 140, -1, -1));

        txtEmail.setBackground(new java.awt.Color(255, 255, 204));
        txtEmail.setFont(new java.awt.Font("Dialog", 0, 16));
        txtEmail.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtEmailActionPerformed(evt);
            }
        });
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        jPanel1.add(txtEmail, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 156, 250, 25));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel17.setText("Crc");
        jPanel1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 140, -1, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 750, 190));

        painelRegistros.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        painelRegistros.setLayout(new java.awt.BorderLayout());

        // Placeholder model with no rows or columns; the constructor replaces it with tableModel.
        tbContabilistas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Any click that mouseClicked reports with a count of 1 loads the selected row into the
        // fields.
        tbContabilistas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbContabilistasMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbContabilistas);

        painelRegistros.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(painelRegistros, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 190, 590, 170));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Three rows and one column stack SALVAR, CANCELAR and SAIR with equal heights in the
        // 160x170 panel.
        jPanel3.setLayout(new java.awt.GridLayout(3, 1));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12));
        // new ImageIcon(URL) throws NullPointerException when getResource finds nothing, so the
        // dialog cannot be built if any of these icon resources is missing from the classpath.
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("SALVAR");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("CANCELAR");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel3.add(btCancelar);

        jButton5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        jButton5.setText("SAIR");
        jButton5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton5);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 190, 160, 170));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getAccessibleContext().setAccessibleName("panelContabilista");

        // Sizes the dialog from its content; the internal frame's absolute constraints span 750 by
        // 360 pixels.
        pack();
    }                        

    private void txtRuaActionPerformed(ActionEvent evt) {                                       
    }                                      

    private void txtEmailActionPerformed(ActionEvent evt) {                                         
    }                                        

    /**
     * The search dialog is stored in janela before it is shown, so the close paths can release the
     * reference.
     */
    private void btBuscarCidadeMunicipioActionPerformed(ActionEvent evt) {                                                        
        janela = FormPesquisaCidadeContabilista.getInstancia();
        chamarFormDialog(janela);
    }                                                       

    private void btSalvarActionPerformed(ActionEvent evt) {                                         
        salvar();
    }                                        

    private void tbContabilistasMouseClicked(MouseEvent evt) {                                             
        // During a double click, Swing first reports mouseClicked with count 1 and then with count
        // 2, so the row is loaded once per double click, on the first click.
        if (evt.getClickCount() == 1) {
            pegaContabilistaSelecionado();
            }
    }                                            

    private void btCancelarActionPerformed(ActionEvent evt) {                                           
        // Clears only the fields and the selected city. The table selection and the stored data
        // are left as they are, and an emptied txtCodigo makes the next save an insert.
        limparCampos();
    }                                          

    private void jButton5ActionPerformed(ActionEvent evt) {                                         
        // formContabilista is static, so this clears the shared instance even though it is written
        // through this.
        this.janela = null;
        this.formContabilista = null;
        this.dispose();
    }                                        

    /**
     * Enter moves focus along the chain razão social, nome fantasia, cpf/cnpj, rg, rua, número,
     * bairro, then the BUSCAR button; a second chain runs cidade, cep, telefone, crc, e-mail, and
     * Enter in e-mail saves. selectAll lets the next value replace the old text.
     */
    private void txtNomeFantasiaKeyPressed(KeyEvent evt) {                                           
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCnpj.grabFocus();
            txtCnpj.selectAll();
        }          
    }                                          

    private void txtRgKeyPressed(KeyEvent evt) {                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRua.grabFocus();
            txtRua.selectAll();
        }  
    }                                

    private void txtRuaKeyPressed(KeyEvent evt) {                                  
         if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumero.grabFocus();
            txtNumero.selectAll();
        }  
    }                                 

    private void txtBairroKeyReleased(KeyEvent evt) {                                      
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The target is a button, so there is no text to select.
            btBuscarCidadeMunicipio.grabFocus();
        }
    }                                     

    private void txtCepKeyPressed(KeyEvent evt) {                                 
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefone.grabFocus();
            txtTelefone.selectAll();
        }  
    }                                

    private void txtTelefoneKeyPressed(KeyEvent evt) {                                      
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCrc.grabFocus();
            txtCrc.selectAll();
        } 
    }                                     

    private void txtCrcKeyPressed(KeyEvent evt) {                                  
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEmail.grabFocus();
            txtEmail.selectAll();
        } 
    }                                 

    private void txtEmailKeyPressed(KeyEvent evt) {                                    
        // Takes the same path as the SALVAR button, including the validation check.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }                                   

    private void txtRazaoSocialKeyPressed(KeyEvent evt) {                                          
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNomeFantasia.grabFocus();
            txtNomeFantasia.selectAll();
        }   
    }                                         

    private void txtCnpjKeyPressed(KeyEvent evt) {                                   
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRg.grabFocus();
            txtRg.selectAll();
        }    
    }                                  

    private void txtNumeroKeyPressed(KeyEvent evt) {                                     
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtBairro.grabFocus();
            txtBairro.selectAll();
        } 
    }                                    

    private void txtNomeCidadeKeyPressed(KeyEvent evt) {                                   
        // Text typed in the city field is never read back: getContabilista and validaCampos use
        // only cidadeSelecionada.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCep.grabFocus();
            txtCep.selectAll();
        } 
    }                                  



    /**
     * setModal(true) must come before setVisible(true) so that the call blocks until the dialog is
     * closed; setLocationRelativeTo(null) centres it on the screen.
     */
    public void chamarFormDialog(JDialog formulario) {

        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);

    }

    public void pesquisar() {
        // Replaces all rows with a fresh unfiltered list, which drops any current row selection.
        tableModel.setData(listar());
    }

    /**
     * Asks the repository for records matching an empty ContabilistaFiltro. On any exception the
     * error is written through ErroERPUtil and the empty list is returned, so the table shows no
     * rows and no message is displayed.
     */
    public List<Contabilista> listar() {
        List<Contabilista> list = new ArrayList();
        try {
            list = contabilistaRepository.filtrados(new ContabilistaFiltro());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Clears the form before filling it, so no value from a previous record is left behind. The
     * record must have a city, because getCidade() is dereferenced without a null check.
     */
    public void setarContabilista(Contabilista contabilista) {
        limparCampos();
        txtBairro.setText(contabilista.getBairro());
        txtTelefone.setText(contabilista.getTelefone());
        txtCep.setText(String.valueOf(contabilista.getCep()));
        txtNomeCidade.setText(contabilista.getCidade().getNome());
        // The id as text, for example 42 becomes "42", which getContabilista turns back into 42L.
        // That marks the form as editing an existing record.
        txtCodigo.setText(String.valueOf(contabilista.getId()));
        txtCnpj.setText(contabilista.getCpf());
        txtEmail.setText(contabilista.getEmail());
        txtNomeFantasia.setText(contabilista.getNomeFantasia());
        txtNumero.setText(String.valueOf(contabilista.getNumero()));
        txtRazaoSocial.setText(contabilista.getRazaoSocial());
        txtRg.setText(contabilista.getRg());
        txtRua.setText(contabilista.getRua());
        txtTelefone.setText(contabilista.getTelefone());
        txtCrc.setText(contabilista.getCrc());
        // Selects the record's city, so re-saving without searching again keeps the same city.
        cidadeSelecionada = contabilista.getCidade();
    }

    /**
     * Requires nome fantasia, razão social, cpf/cnpj and rg to be non-empty, and a city to be
     * selected. Rua, número, bairro, cep, telefone, crc and e-mail are optional. Every check runs,
     * and the result is false if any one fails; callers show no message when it is false.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.TRUE;
        
        if ((txtNomeFantasia.getText().equals(null) || txtNomeFantasia.getText().length() < 1)) {
            retorno = Boolean.FALSE;
        }
        if ((txtRazaoSocial.getText().equals(null) || txtRazaoSocial.getText().length() < 1)) {
            retorno = Boolean.FALSE;
        }
        if ((txtCnpj.getText().equals(null) || txtCnpj.getText().length() < 1)) {
            retorno = Boolean.FALSE;
        }
        if (cidadeSelecionada == null) {
            retorno = Boolean.FALSE;
        }
        if (txtRg.getText().equals(null) || txtRg.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }
        
        return retorno;

    }

    /**
     * Builds a new object from the form. The id is set only when txtCodigo has text, so an empty
     * code yields an object without an id, which salvar sends to insert. Most text is upper-cased,
     * for example "abc" becomes "ABC"; telefone and número are stored exactly as typed.
     */
    public Contabilista getContabilista() {

        Contabilista contabilista = new Contabilista();

        if (txtCodigo.getText().length() > 0) {
            // txtCodigo can only hold text written by setarContabilista from a numeric id, so this
            // parse does not see user input.
            contabilista.setId(Long.parseLong(txtCodigo.getText()));
        }
        contabilista.setBairro(txtBairro.getText().toUpperCase());
        contabilista.setTelefone(txtTelefone.getText());
        contabilista.setCep(txtCep.getText().toUpperCase());
        contabilista.setEmail(txtEmail.getText().toUpperCase());
        contabilista.setNomeFantasia(txtNomeFantasia.getText().toUpperCase());
        contabilista.setRazaoSocial(txtRazaoSocial.getText().toUpperCase());
        contabilista.setRua(txtRua.getText().toUpperCase());
        contabilista.setCpf(txtCnpj.getText().toUpperCase());
        contabilista.setRg(txtRg.getText().toUpperCase());
        contabilista.setCrc(txtCrc.getText().toUpperCase());
        contabilista.setCidade(cidadeSelecionada);
        contabilista.setNumero(txtNumero.getText());
 
        return contabilista;

    }

    /**
     * This also clears txtCrc and cidadeSelecionada.
     */
    private void limparCampos() {
        // setText(null) leaves an empty document, so getText afterwards returns "" and
        // validaCampos treats the field as empty.
        txtCrc.setText(null);
        cidadeSelecionada = null;
        txtBairro.setText(null);
        txtTelefone.setText(null);
        txtCep.setText(null);
        txtNomeCidade.setText(null);
        txtCodigo.setText(null);
        txtCnpj.setText(null);
        txtEmail.setText(null);
        txtNomeFantasia.setText(null);
        txtNumero.setText(null);
        txtRazaoSocial.setText(null);
        txtRg.setText(null);
        txtRua.setText(null);
        txtTelefone.setText(null);

    }

    /**
     * The view row index is passed straight to the model. Views and models agree only while no
     * sorter or filter is installed on tbContabilistas. With no selection nothing is loaded.
     */
    public void pegaContabilistaSelecionado() {
        int vwSelected = tbContabilistas.getSelectedRow();               
        if (vwSelected < 0) {
            return;
        }
        // Fetches the whole Contabilista object held for that model row, not just the values shown
        // in its cells.
        Contabilista contabilista = tableModel.getValue(vwSelected); 
        setarContabilista(contabilista);
    }

    /**
     * Does nothing, and shows nothing, when validation fails. Otherwise the record is inserted
     * when txtCodigo is empty and updated when it holds an id, and both cases show the same
     * success message. Any exception from the controller is caught and its message is shown, in
     * which case the fields are left as they are.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                Contabilista e = new Contabilista();
                e = getContabilista();
                if ((this.txtCodigo.getText().length() <= 0)) {
                    contabilistaController.salvar(e);
                } else {
                    contabilistaController.alterar(e);
                }
                listar();
                MensagemUtil.mensagemGrande("Contabilista cadastrado com sucesso..");
                // Clears before reloading, so after a successful save the form is ready for a new
                // insert.
                limparCampos();
                pesquisar();
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    public void deletar() {
        // Reads the id from column 0 of the selected row and converts it to text. With no
        // selection the Optional is empty. Example: a selected row with id 7 gives "7", which is
        // parsed to 7L and passed to excluir.
        Optional<String> codigo = Optional.ofNullable(tbContabilistas.getSelectedRow() < 0 ? null : tbContabilistas.getValueAt(tbContabilistas.getSelectedRow(), 0)).map(Object::toString);
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                contabilistaController.excluir(id);
                MensagemUtil.mensagemGrande("Contabilista excluido com sucesso...");
                limparCampos();
                id = null;
                pesquisar();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        }else{
            // Shown when no row is selected; nothing is deleted.
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Runs only when the fields are valid. salvar validates again and reloads the table itself,
     * and pesquisar then reloads it once more.
     */
    public void confirmacao() {
        if (validaCampos() == true) {
            try {
                salvar();
                
                pesquisar();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

        }
    }
    // Variables declaration                     
    private javax.swing.JButton btBuscarCidadeMunicipio;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton jButton5;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel painelRegistros;
    private javax.swing.JTable tbContabilistas;
    private javax.swing.JTextField txtBairro;
    private javax.swing.JTextField txtCep;
    private javax.swing.JTextField txtCnpj;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCrc;
    private javax.swing.JTextField txtEmail;
    /**
     * Unlike the other fields this one is public and static, so it can be reached without an
     * instance. Each new dialog reassigns it in initComponents, so it always points at the most
     * recently built dialog's field.
     */
    public static javax.swing.JTextField txtNomeCidade;
    private javax.swing.JTextField txtNomeFantasia;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtRazaoSocial;
    private javax.swing.JTextField txtRg;
    private javax.swing.JTextField txtRua;
    private javax.swing.JTextField txtTelefone;
    // End of variables declaration                   
}
