/*
 * Runs a Swing dialog for maintaining e-mail mailbox records: a form of fields above a table that
 * lists every stored mailbox. A click on a table row reads the row's id, fetches that record from
 * the repository and fills the form through setDados. Saving (the Salvar button or Enter in the
 * server field) builds a new object with getDados, validates it and stores it through the
 * repository, then reloads the table and clears the form. Deleting takes the id from the selected
 * row and removes it through the controller. The password is encrypted in getDados and decrypted
 * in setDados, so the record only ever carries the encrypted text. One instance is shared through
 * getInstancia until Escape clears it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.CaixaEmailController;
import com.galrinia.enumerador.ETipoEmail;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.Cadastro;
import com.galrinia.modelo.CaixaEmail;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Funcionario;
import com.galrinia.repositorio.CaixaEmailRepository;
import com.galrinia.repositorio.filtro.CaixaEmailFiltro;
import com.galrinia.util.Encrypter;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorCaixaEmail;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCadastroCaixaEmail extends JDialog implements Cadastro<CaixaEmail> {

    /**
     * Assigned only by the Escape action, which sets it to null together with the static instance.
     */
    private JDialog janela;
    /**
     * Built lazily by getInstancia and reset to null by the Escape action, so the next
     * getInstancia call builds a fresh dialog with freshly loaded data.
     */
    private static FormCadastroCaixaEmail formCaixaEmail; // recupera a instancia criado do formulario
    public Funcionario funcionarioSelecionado;
    /**
     * Created in the constructor and used by confirmacao; it keeps the errors of the last validar
     * call for exibirErros.
     */
    private ValidadorCaixaEmail validador;
    AnnotationResolver resolver = new AnnotationResolver(CaixaEmail.class);
    /**
     * Each "field:Header" pair maps a CaixaEmail property to a column, in order: column 0 is id,
     * which the row-click handler and deletar read back, and the constructor's widths are set by
     * these same indexes.
     */
    final ObjectTableModel<CaixaEmail> tableModel
            = new ObjectTableModel<>(//qual a classe que está sendo mapeada no tableModel
                    resolver, //resolve as anotacoes
                    //cabeçalho é dinâmico, ou seja, abstraído
                    "id:Código,nome:Nome,usuario:Usuário"
    );
    /**
     * The repository handles reads (by id, filtered list, companies, types) and the save in
     * cadastrar; the controller below handles the update in atualizar and the delete in deletar.
     */
    CaixaEmailRepository caixaEmailRepository = new CaixaEmailRepository();
    CaixaEmailController caixaEmailController = new CaixaEmailController();
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btCancelar;
    private JButton btEditar;
    private JButton btExcluir;
    private JButton btNovo;
    private JButton btSalvar;
    private JComboBox cbEmpresa;
    private JCheckBox cbPadrao;
    private JCheckBox cbSSl;
    private JComboBox cbTipo;
    private ButtonGroup grupoSelecaoNivel;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTable tbEmail;
    private JTextField txtCodigo;
    private JTextField txtEmail;
    private JTextField txtFiltronome;
    private JTextField txtNome;
    private JTextField txtPorta;
    private JPasswordField txtSenha;
    private JTextField txtServidor;

    /**
     * Creates new form FormCadastroCaixaEmail
     */
    public FormCadastroCaixaEmail() {
        // Must run first: every statement below uses components that initComponents creates.
        initComponents();
        this.caixaEmailRepository = new CaixaEmailRepository();
        // Loads the general parameters held by FormPrincipal.PARAMETRO_SISTEMA before any mailbox
        // data is read.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        this.validador = new ValidadorCaixaEmail();
        setIconImage(new IconeSistema().iconeDoSistema());
        this.setTitle("Caixas de e-mails");
        // Fills the model before it is installed, so the table shows the stored mailboxes as soon
        // as setModel replaces the placeholder model built in initComponents.
        tableModel.setData(listar());
        tbEmail.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //habililita a barra horizontal.
        TableCellRenderer renderer = new MyCellRenderer();
        // One renderer serves both columns reported as Long and every other column type, so the id
        // column and the text columns look the same.
        tbEmail.setDefaultRenderer(Long.class, renderer);
        tbEmail.setDefaultRenderer(Object.class, renderer);
        tbEmail.setModel(tableModel);
        // Widths are set after setModel because installing a model rebuilds the column model,
        // which discards widths set earlier, including the one set in initComponents.
        tbEmail.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbEmail.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbEmail.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbEmail.setRowHeight(20);
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape works whichever field has focus; the action
        // clears the static instance before dispose so getInstancia cannot return the disposed
        // dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formCaixaEmail = null; // anula a variavel da instancia criado anteriormente.
                dispose();
            }
        };
        // registra
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Replaces the "Item 1".."Item 4" placeholders from initComponents with real companies and
        // types.
        buscarEmpresas();
        buscarTipos();
    }

    /**
     * Returns the cached dialog, creating it on the first call or after Escape has cleared the
     * field; creating it loads the table and both combo boxes.
     */
    public static FormCadastroCaixaEmail getInstancia() {
        if (formCaixaEmail == null) {
            formCaixaEmail = new FormCadastroCaixaEmail();
        }
        return formCaixaEmail;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        grupoSelecaoNivel = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbEmail = new JTable();
        jPanel3 = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btEditar = new JButton();
        btExcluir = new JButton();
        btCancelar = new JButton();
        txtFiltronome = new JTextField();
        jLabel6 = new JLabel();
        txtCodigo = new JTextField();
        jLabel8 = new JLabel();
        jLabel4 = new JLabel();
        cbSSl = new JCheckBox();
        txtEmail = new JTextField();
        jLabel7 = new JLabel();
        jLabel1 = new JLabel();
        txtPorta = new JTextField();
        txtServidor = new JTextField();
        jLabel5 = new JLabel();
        txtNome = new JTextField();
        cbEmpresa = new JComboBox<>();
        jLabel3 = new JLabel();
        cbTipo = new JComboBox<>();
        jLabel2 = new JLabel();
        cbPadrao = new JCheckBox();
        txtSenha = new JPasswordField();

        // The dialog is undecorated, so the inner JInternalFrame supplies the visible title bar
        // and border.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de usuários");
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de caixa de e-mail");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setLayout(new BorderLayout());

        tbEmail.setFont(new Font("Monospaced", 0, 16)); // NOI18N
        // Placeholder two-column model with no editable cells; the constructor replaces it with
        // tableModel.
        tbEmail.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "Código", "Nome de usuário"
                }
        ) {
            boolean[] canEdit = new boolean[]{
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Routes every click to tbEmailMouseClicked, which decides by click count.
        tbEmail.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbEmailMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbEmail);
        if (tbEmail.getColumnModel().getColumnCount() > 0) {
            tbEmail.getColumnModel().getColumn(1).setPreferredWidth(350);
        }

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        // Absolute positions stack the parts vertically: the button bar at y 0, the fields from y
        // 50, the filter field at y 220 and the table at y 254.
        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 254, 640, 180));

        // One row of five cells, so the five buttons get equal widths in the order they are added.
        jPanel3.setLayout(new GridLayout(1, 5));

        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws, so each icon path must exist for the dialog to build.
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel3.add(btNovo);

        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvar);

        btEditar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btEditar.gif"))); // NOI18N
        btEditar.setText("Editar");
        btEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        jPanel3.add(btEditar);

        btExcluir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
        btExcluir.setText("Excluir");
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel3.add(btExcluir);

        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancItem.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel3.add(btCancelar);

        jInternalFrame1.getContentPane().add(jPanel3, new AbsoluteConstraints(1, 0, 639, 50));

        txtFiltronome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFiltronome, new AbsoluteConstraints(0, 220, 640, 30));

        jLabel6.setFont(new Font("Tahoma", 0, 12));
        jLabel6.setText("Endereço de e-mail");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 90, 390, 20));

        // Read-only: it is filled only by setDados, so an empty code field means the form holds a
        // new record, which getDados uses to decide whether to set an id.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(10, 70, 110, 25));

        jLabel8.setFont(new Font("Tahoma", 0, 12));
        jLabel8.setText("Porta");
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(490, 130, 150, 20));

        jLabel4.setFont(new Font("Tahoma", 0, 12));
        jLabel4.setText("Tipo");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(10, 130, 40, -1));

        cbSSl.setText("SSL");
        jInternalFrame1.getContentPane().add(cbSSl, new AbsoluteConstraints(410, 190, -1, 20));

        txtEmail.setBackground(new Color(255, 255, 204));
        txtEmail.setFont(new Font("Dialog", 0, 14));
        txtEmail.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The Enter handlers chain focus name, e-mail, password, port, server; Enter in the server
        // field saves.
        txtEmail.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtEmail, new AbsoluteConstraints(10, 110, 390, 20));

        jLabel7.setFont(new Font("Tahoma", 0, 12));
        jLabel7.setText("Servidor de e-mail");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 170, 390, 20));

        jLabel1.setFont(new Font("Tahoma", 0, 12));
        jLabel1.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(10, 50, 110, 20));

        txtPorta.setBackground(new Color(255, 255, 204));
        txtPorta.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPorta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPortaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPorta, new AbsoluteConstraints(490, 148, 155, 25));

        txtServidor.setBackground(new Color(255, 255, 204));
        txtServidor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtServidor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtServidorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtServidor, new AbsoluteConstraints(10, 190, 390, 20));

        jLabel5.setFont(new Font("Tahoma", 0, 12));
        jLabel5.setText("Empresa");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(200, 130, 60, -1));

        txtNome.setBackground(new Color(255, 255, 204));
        txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNome, new AbsoluteConstraints(120, 70, 520, 25));

        // Placeholder strings; buscarEmpresas replaces them with Empresa objects, which getDados
        // casts back.
        cbEmpresa.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbEmpresa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(cbEmpresa, new AbsoluteConstraints(200, 148, 290, 25));

        jLabel3.setFont(new Font("Tahoma", 0, 12));
        jLabel3.setText("Senha");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(400, 90, 240, 20));

        cbTipo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbTipo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(cbTipo, new AbsoluteConstraints(10, 148, 190, 25));

        jLabel2.setFont(new Font("Tahoma", 0, 12));
        jLabel2.setText("Nome da caixa de e-mail");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(120, 50, 220, 20));

        cbPadrao.setText("Definir como padrão");
        jInternalFrame1.getContentPane().add(cbPadrao, new AbsoluteConstraints(460, 190, -1, 20));

        txtSenha.setBackground(new Color(255, 255, 204));
        txtSenha.setFont(new Font("Dialog", 0, 14));
        txtSenha.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtSenha.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSenhaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtSenha, new AbsoluteConstraints(400, 110, 240, 20));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Sizes the dialog to the preferred size AbsoluteLayout computes from the constraints
        // above.
        pack();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        this.confirmacao();
    }

    /**
     * A single click loads the clicked record; a double click matches the first branch, which has
     * no statements, so it loads nothing.
     */
    private void tbEmailMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
        } else if (evt.getClickCount() == 1) {
            try {
                CaixaEmail u = new CaixaEmail();
                // The selected view row is used as a model row; no sorter is installed, so the two
                // indexes match. With no row selected, getSelectedRow is -1, and the exception
                // from getValueAt is logged below.
                String valor = tableModel.getValueAt(tbEmail.getSelectedRow(), 0).toString();
                Long id = Long.parseLong(valor);
                // Loads a fresh copy by id instead of using the row object, so the form shows all
                // fields, not only the three table columns.
                u = caixaEmailRepository.peloId(id);
                setDados(u);

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        // deletar returns early with a message when no row is selected; the table is refreshed
        // either way.
        if (MensagemUtil.confirmacao("Deseja realmente excluir este usuário ? ")) {
            this.deletar();
            this.listarRegistros();
        }
    }

    private void btCancelarActionPerformed(ActionEvent evt) {
        // Clearing also empties the code field, so the next save builds an object without an id.
        limparFormulario();
    }

    private void btNovoActionPerformed(ActionEvent evt) {
        this.limparFormulario();
    }

    private void btEditarActionPerformed(ActionEvent evt) {

    }

    private void txtNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) { // enter
            // Moves focus and selects the existing text so that typing replaces it.
            txtEmail.grabFocus();
            txtEmail.selectAll();
        }
    }

    private void txtEmailKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) { // enter
            txtSenha.grabFocus();
            txtSenha.selectAll();
        }
    }

    private void txtServidorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) { // enter
            // Same path as the Salvar button: validate, save, then clear.
            this.confirmacao();

        }
    }

    private void txtPortaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) { // enter
            txtServidor.grabFocus();
            txtServidor.selectAll();

        }
    }

    private void txtSenhaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) { // enter
            txtPorta.grabFocus();
            txtPorta.selectAll();

        }
    }

    /**
     * Clears, then adds each Empresa from the repository; the combo holds Empresa objects, not
     * strings, which is what getDados casts and setDados selects.
     */
    private void buscarEmpresas() {
        cbEmpresa.removeAllItems();
        caixaEmailRepository.getEmpresas().stream().forEach(empresa -> cbEmpresa.addItem(empresa));
    }

    /**
     * Fills the combo with the ETipoEmail values that getDados casts back.
     */
    private void buscarTipos() {
        cbTipo.removeAllItems();
        caixaEmailRepository.getTipos().stream().forEach(tipo -> cbTipo.addItem(tipo));
    }
    //***************** Regras de negócio para a classe FormCadastroCaixaEmail *****************//

    // Preenche os dados do formulário
    @Override
    public void setDados(CaixaEmail caixaEmail) {
        // Expects a record with a non-null id, as returned by the repository lookup in the
        // row-click handler.
        txtCodigo.setText(caixaEmail.getId().toString());
        txtNome.setText(caixaEmail.getNome());
        txtEmail.setText(caixaEmail.getUsuario());
        txtServidor.setText(caixaEmail.getServidor());
        txtPorta.setText(caixaEmail.getPorta());
        // JComboBox.setSelectedItem changes the selection only when an item in the list equals the
        // given object; otherwise the previous selection stays.
        cbEmpresa.setSelectedItem(caixaEmail.getEmpresa());
        cbTipo.setSelectedItem(caixaEmail.getTipo());
        cbPadrao.setSelected(caixaEmail.getPadrao());
        cbSSl.setSelected(caixaEmail.getSsl());
        try {
            // The password is stored encrypted with Encrypter.CHAVE. If decryption fails, a
            // console message is printed and txtSenha is left empty.
            txtSenha.setText(Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
        } catch (Exception ex) {
            txtSenha.setText(null);
            System.err.println("Erro na conversão da senha do usuário de e-mail");
        }
    }

    // Obtem os dados do formulário
    @Override
    public CaixaEmail getDados() {
        // Always builds a new object from the fields, so properties that the form does not show
        // are not carried over from the loaded record.
        CaixaEmail caixaEmail = new CaixaEmail();

        // For example, after loading record 7 the code field holds "7" and the object gets id 7L;
        // after Novo the field is empty and the id keeps the default that CaixaEmail gives it.
        if (txtCodigo.getText().length() > 0) {
            caixaEmail.setId(Long.parseLong(txtCodigo.getText()));
        }
        caixaEmail.setNome(txtNome.getText().toString().trim());
        caixaEmail.setPorta(txtPorta.getText().toString().trim());
        caixaEmail.setUsuario(txtEmail.getText().toString().trim());
        caixaEmail.setServidor(txtServidor.getText().toString().trim());
        caixaEmail.setEmpresa((Empresa) cbEmpresa.getSelectedItem());
        caixaEmail.setTipo((ETipoEmail) cbTipo.getSelectedItem());
        caixaEmail.setPadrao(cbPadrao.isSelected());
        caixaEmail.setSsl(cbSSl.isSelected());

        // The password is set only when the field is not empty, and it is encrypted here, so the
        // validator and the repository receive the encrypted text; an empty field leaves senha at
        // its default.
        if (txtSenha.getText().length() > 0) {
            caixaEmail.setSenha(
                    Encrypter.encriptar(
                            Encrypter.CHAVE, txtSenha.getText()));
        }

        return caixaEmail;
    }

    @Override
    public void limparFormulario() {
        // JTextComponent.setText(null) empties the field.
        txtCodigo.setText(null);
        txtEmail.setText(null);
        txtServidor.setText(null);
        txtPorta.setText(null);
        txtSenha.setText(null);
        txtNome.setText(null);
        txtSenha.setText(null);
        cbSSl.setSelected(Boolean.FALSE);
        cbPadrao.setSelected(Boolean.FALSE);
        // Reloading puts the first company and the first type back as the selection, since adding
        // to an empty combo model selects its first item.
        buscarEmpresas();
        buscarTipos();
        // Puts the cursor back at the start of the Enter focus chain.
        txtNome.grabFocus();
        txtNome.selectAll();
    }

    // Valida os dados informados no formulário de cadastro da caixa de e-mail
    @Override
    public boolean validaCampos() {
        // Validates the same object a save would send, with trimmed text and encrypted password,
        // and shows the validator's errors on failure.
        CaixaEmail caixaEmail = this.getDados();
        ValidadorCaixaEmail validador = new ValidadorCaixaEmail();
        if (validador.validar(caixaEmail)) {
            return Boolean.TRUE;
        } else {
            validador.exibirErros();
            return Boolean.FALSE;
        }
    }

    //Registra caixa de e-mail no banco
    @Override
    public void cadastrar() {
        try {
            // Any exception from the save or the refresh is caught below and only its message is
            // shown.
            caixaEmailRepository.salvarCaixaEmail(getDados());
            MensagemUtil.mensagemGrande("Caixa de email cadastrado com sucesso..");
            this.listarRegistros();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    // Busca todas as caixas de e-mail
    @Override
    public List<CaixaEmail> listar() {
        // An empty filter object is passed as the search criteria; on failure the error is logged
        // and an empty list is returned, so the table shows no rows.
        List<CaixaEmail> list = new ArrayList<>();
        try {
            list = caixaEmailRepository.filtrados(new CaixaEmailFiltro());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    // Atualiza dados do cadastro da caixa de e-mail
    @Override
    public void atualizar() {
        // Requires a loaded record: with an empty code field Long.parseLong throws here, before
        // the try, so the exception reaches the caller.
        Long codigo = Long.parseLong(txtCodigo.getText().toString()); // recupera o id do campo ID
        CaixaEmail caixaEmail = getDados();
        try {
            // Saves through the controller, unlike cadastrar, which goes through the repository.
            caixaEmailController.salvar(caixaEmail);
            MensagemUtil.mensagemGrande("Caixa e-mail alterado com sucesso..", "Cadastro de caixa e-mail", 0);
            this.listarRegistros();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    // Preenche a tabela do formulário com as caixas de e-mail
    @Override
    public void listarRegistros() {
        // Replaces all of the table's rows with a freshly loaded list.
        tableModel.setData(listar());
    }

    //Deleta a caixa de e-mail selecionada na tabela
    @Override
    public void deletar() {
        CaixaEmail caixaEmail = new CaixaEmail();
        if (tbEmail.getSelectedRow() < 0) {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
            return;
        }
        // Reads the id from column 0 of the selected row.
        String valor = tableModel.getValueAt(tbEmail.getSelectedRow(), 0).toString();
        Long id = Long.parseLong(valor);
        // excluir is not wrapped in a try, so an exception from it skips the clearing below and
        // the caller's table refresh.
        caixaEmailController.excluir(id);
        limparFormulario();
        id = null;
    }

    @Override
    public void confirmacao() {
        // Uses the shared validator so that exibirErros shows the errors of this same validar
        // call; since cadastrar catches its own exceptions, the form is cleared even after a
        // failed save.
        if (validador.validar(getDados())) {
            cadastrar();
            limparFormulario();
        } else {
            validador.exibirErros();
        }
    }

    public void chamarFormDialog(JDialog formulario) {
        // A null argument centers the dialog on the screen; setModal must come before setVisible
        // so that setVisible blocks until the dialog closes.
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront(); // traz para frente do frame
        formulario.setVisible(true); // mostra
    }
}
