/*
 * A modal, undecorated Swing dialog for keeping employee records, with a form panel of fields, a
 * row of action buttons and a table of stored employees. The constructor builds the widgets,
 * clears the form (which also reloads the company combo box), loads the employee list through the
 * repository with a new filter and binds it to an ObjectTableModel. A single click on a row looks
 * up that employee by id and copies it into the fields. Salvar, or Enter on the last field, builds
 * a Funcionario from the fields, validates it, saves it through the controller, refreshes the
 * table and clears the form. One shared instance comes from getInstancia and is dropped when the
 * dialog closes with Sair or ESC, and the chosen city is kept in a public field outside the text
 * fields.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.FuncionarioController;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaCidadeFuncionario;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Funcionario;
import com.galrinia.repositorio.FuncionarioRepository;
import com.galrinia.repositorio.filtro.FuncionarioFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorFuncionario;
import com.toedter.calendar.JDateChooser;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Extends JDialog but puts all visible content inside an internal frame placed in the centre of
 * its content pane, so the frame's title bar is the only one the user sees.
 */
public class FormCadastroFuncionario extends JDialog {

    /**
     * Holds the city search dialog opened by the Buscar button and is set to null when this form
     * closes, so the reference does not outlive the form.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. The ESC action and Sair both reset it to null, so
     * the next call builds a new form with freshly loaded employees and companies instead of
     * handing back a disposed one.
     */
    private static FormCadastroFuncionario formFuncionario;
    /**
     * City that getDados attaches to the employee it builds. setDados fills it from a loaded
     * record, and limparFormulario and Sair clear it. It is public, so code outside this class can
     * assign it. When it is null, getDados stores a null city.
     */
    public Cidade cidadeSelecionada;
    private ValidadorFuncionario validador;
    /**
     * Resolves the column spec on the next line against Funcionario's properties. Each entry is
     * property:header, giving four columns in this order: id, nomeFantasia, cpf, email. Column 0
     * must stay the id, because both row clicks and deletion parse the id from it.
     */
    AnnotationResolver resolver = new AnnotationResolver(Funcionario.class);
    final ObjectTableModel<Funcionario> tableModel = new ObjectTableModel<Funcionario>(resolver, "id:CÓDIGO,nomeFantasia:NOME_FANTASIA,cpf:CPF,email:E_MAIL");
    List<Funcionario> funcionarios = new LinkedList<Funcionario>();
    FuncionarioRepository funcionarioRepository;
    FuncionarioController funcionarioController;
    
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Order matters here. initComponents must run first because every later step touches its
     * widgets. funcionarioRepository must exist before limparFormulario, because limparFormulario
     * calls buscarEmpresas, which uses the repository.
     */
    public FormCadastroFuncionario() {
        initComponents();

        // instanciando as classes
        funcionarioRepository = new FuncionarioRepository();
        funcionarioController = new FuncionarioController();
        validador = new ValidadorFuncionario();

        // icone do sistema
        setIconImage(new IconeSistema().iconeDoSistema());
        // mudar o titulo da janela
        setTitle("CADASTRO DE FUNCIONÁRIOS");
        // limpar o formulario
        limparFormulario();
        // pegar os dados no banco
        tableModel.setData(listar());
        // customizar a tabela
        tbFuncionarios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One renderer instance serves both Long cells and every other Object cell, so all four
        // columns share its look.
        TableCellRenderer renderer = new MyCellRenderer();
        // age como spanner
        tbFuncionarios.setDefaultRenderer(Long.class, renderer);
        // age como string
        tbFuncionarios.setDefaultRenderer(Object.class, renderer);
        // setando os dados na tabela
        tbFuncionarios.setModel(tableModel);
        // ajustando a tabela
        tbFuncionarios.getColumnModel().getColumn(0).setPreferredWidth(70);
        // These widths stick only because they are set after setModel. Installing a new model
        // rebuilds the column model, which drops widths set earlier, such as the 350 set on the
        // placeholder model in initComponents.
        tbFuncionarios.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbFuncionarios.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbFuncionarios.getColumnModel().getColumn(3).setPreferredWidth(250);

        // evento de fechar com ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Closes the dialog on ESC in the same way as Sair, except that cidadeSelecionada is left
        // as it is.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formFuncionario = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever component has focus, including text
        // fields and the table. The "ESCAPE" key string links this input map entry to the action
        // registered on the next line.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the shared form lazily. After Sair or ESC has set the field back to null, the next
     * call builds a new dialog rather than reusing the disposed one.
     */
    public static FormCadastroFuncionario getInstancia() {
        if (formFuncionario == null) {
            formFuncionario = new FormCadastroFuncionario();
        }
        return formFuncionario;
    }

    /**
     * Builds the widget tree. The details panel uses absolute pixel positions and the buttons
     * share a single GridLayout row. The internal frame stacks details, buttons, a text field and
     * the table vertically, at fixed heights of 278, preferred, 26 and 230 pixels.
     */
    private void initComponents() {

        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbFuncionarios = new JTable();
        jPanel3 = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btExcluir = new JButton();
        btCancelar = new JButton();
        btSair = new JButton();
        jTextField1 = new JTextField();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        cbEmpresa = new JComboBox<>();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        txtNomeFantasia = new JTextField();
        jLabel4 = new JLabel();
        txtCpf = new JTextField();
        jLabel5 = new JLabel();
        txtRg = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtNomeCidade = new JTextField();
        jLabel14 = new JLabel();
        txtEmail = new JTextField();
        txtEndereco = new JTextField();
        jLabel8 = new JLabel();
        txtSalario = new JTextField();
        jLabel13 = new JLabel();
        txtTaxaVenda = new JTextField();
        jLabel9 = new JLabel();
        txtDiaPagamento = new JTextField();
        jLabel10 = new JLabel();
        txtDataCadastro = new JDateChooser();
        jLabel11 = new JLabel();
        txtDataAlteracao = new JDateChooser();
        jLabel12 = new JLabel();
        jButton1 = new JButton();

        // JInternalFrame.DISPOSE_ON_CLOSE has the same value as the WindowConstants constant, so
        // the dialog is disposed on close. Because the window is undecorated, Sair and ESC are the
        // ways to close it, and the constructor replaces this title.
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de usuários");
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de funcionários");
        jInternalFrame1.setVisible(true);

        jPanel1.setLayout(new BorderLayout());

        tbFuncionarios.setFont(new Font("Monospaced", 0, 16));
        // Placeholder model with two non-editable columns. The constructor replaces it with
        // tableModel, so these headers and rows never reach the user.
        tbFuncionarios.setModel(new DefaultTableModel(new Object [][] { { null, null}, { null, null}, { null, null}, { null, null}}, new String [] {"Código", "Nome de usuário"}) {
            boolean[] canEdit = new boolean [] { false, false};
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
            });
            // Every click reaches tbFuncionariosMouseClicked, which acts only on single clicks.
            tbFuncionarios.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    tbFuncionariosMouseClicked(evt);
                }
            });
            jScrollPane1.setViewportView(tbFuncionarios);
            if (tbFuncionarios.getColumnModel().getColumnCount() > 0) {
                tbFuncionarios.getColumnModel().getColumn(1).setPreferredWidth(350);
            }

            jPanel1.add(jScrollPane1, BorderLayout.CENTER);

            jPanel3.setLayout(new GridLayout(1, 0));

            // getResource returns null when an image is missing from the classpath, and ImageIcon
            // then throws while the form is being built. These icon paths must therefore match
            // resources that are packaged with the application.
            btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
            btNovo.setText("Novo +");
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

            btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
            btSair.setText("Sair");
            btSair.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btSairActionPerformed(evt);
                }
            });
            jPanel3.add(btSair);

            jTextField1.setBackground(new Color(255, 255, 204));
            jTextField1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

            jPanel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Identificações do funcionário"));
            jPanel6.setLayout(new AbsoluteLayout());

            jLabel2.setText("Empresa");
            // A width and height of -1 make AbsoluteLayout use the component's preferred size. The
            // other constraints fix the bounds in pixels as x, y, width, height.
            jPanel6.add(jLabel2, new AbsoluteConstraints(10, 222, -1, -1));

            cbEmpresa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            jPanel6.add(cbEmpresa, new AbsoluteConstraints(10, 240, 630, 25));

            jLabel1.setText("Código");
            jPanel6.add(jLabel1, new AbsoluteConstraints(10, 20, 130, 19));

            // The code field is read-only. Only setDados fills it, and getDados uses whether it is
            // empty to tell a new record from an existing one.
            txtCodigo.setEditable(false);
            txtCodigo.setBackground(new Color(255, 255, 204));
            txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            jPanel6.add(txtCodigo, new AbsoluteConstraints(10, 37, 130, 25));

            txtNomeFantasia.setBackground(new Color(255, 255, 204));
            txtNomeFantasia.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            // Enter moves focus along the chain name, CPF, RG, e-mail, Buscar button, address,
            // salary, sales rate, payment day. Enter on the payment day saves the record.
            txtNomeFantasia.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtNomeFantasiaKeyPressed(evt);
                }
            });
            jPanel6.add(txtNomeFantasia, new AbsoluteConstraints(10, 78, 210, 25));

            jLabel4.setText("Nome fantasia");
            jPanel6.add(jLabel4, new AbsoluteConstraints(10, 60, 210, 19));

            txtCpf.setBackground(new Color(255, 255, 204));
            txtCpf.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            txtCpf.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtCpfKeyPressed(evt);
                }
            });
            jPanel6.add(txtCpf, new AbsoluteConstraints(220, 78, 210, 25));

            jLabel5.setText("CPF");
            jPanel6.add(jLabel5, new AbsoluteConstraints(220, 60, 210, 19));

            txtRg.setBackground(new Color(255, 255, 204));
            txtRg.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            txtRg.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtRgKeyPressed(evt);
                }
            });
            jPanel6.add(txtRg, new AbsoluteConstraints(430, 78, 210, 25));

            jLabel6.setText("Rg");
            jPanel6.add(jLabel6, new AbsoluteConstraints(430, 60, 210, 19));

            jLabel7.setText("Cidade");
            jPanel6.add(jLabel7, new AbsoluteConstraints(220, 100, 210, 19));

            // The city name cannot be typed. setDados fills it from the loaded record, and the
            // field is public static, so other classes can write to it.
            txtNomeCidade.setEditable(false);
            txtNomeCidade.setBackground(new Color(255, 255, 204));
            txtNomeCidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            jPanel6.add(txtNomeCidade, new AbsoluteConstraints(220, 117, 340, 25));

            jLabel14.setText("E-mail");
            jPanel6.add(jLabel14, new AbsoluteConstraints(10, 100, 210, 19));

            txtEmail.setBackground(new Color(255, 255, 204));
            txtEmail.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            txtEmail.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtEmailKeyPressed(evt);
                }
            });
            jPanel6.add(txtEmail, new AbsoluteConstraints(10, 117, 210, 25));

            txtEndereco.setBackground(new Color(255, 255, 204));
            txtEndereco.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            txtEndereco.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtEnderecoKeyPressed(evt);
                }
            });
            jPanel6.add(txtEndereco, new AbsoluteConstraints(10, 157, 630, 25));

            jLabel8.setText("Endereço");
            jPanel6.add(jLabel8, new AbsoluteConstraints(10, 140, 280, 19));

            txtSalario.setBackground(new Color(255, 255, 204));
            txtSalario.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            txtSalario.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtSalarioKeyPressed(evt);
                }
            });
            jPanel6.add(txtSalario, new AbsoluteConstraints(10, 200, 100, 25));

            jLabel13.setText("Salário R$");
            jPanel6.add(jLabel13, new AbsoluteConstraints(10, 180, 280, 19));

            txtTaxaVenda.setBackground(new Color(255, 255, 204));
            txtTaxaVenda.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            txtTaxaVenda.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtTaxaVendaKeyPressed(evt);
                }
            });
            jPanel6.add(txtTaxaVenda, new AbsoluteConstraints(110, 200, 130, 25));

            jLabel9.setText("Taxa venda(%)");
            jPanel6.add(jLabel9, new AbsoluteConstraints(110, 180, 280, 19));

            txtDiaPagamento.setBackground(new Color(255, 255, 204));
            txtDiaPagamento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            txtDiaPagamento.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    txtDiaPagamentoKeyPressed(evt);
                }
            });
            jPanel6.add(txtDiaPagamento, new AbsoluteConstraints(240, 200, 100, 25));

            jLabel10.setText("Dia pagamento");
            jPanel6.add(jLabel10, new AbsoluteConstraints(240, 180, 280, 19));

            txtDataCadastro.setBackground(new Color(255, 255, 255));
            txtDataCadastro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            // Both date choosers are disabled because getDados sets the dates itself. Only the
            // change date is formatted to show the time.
            txtDataCadastro.setEnabled(false);
            jPanel6.add(txtDataCadastro, new AbsoluteConstraints(340, 200, 160, 25));

            jLabel11.setText("Cadastrado");
            jPanel6.add(jLabel11, new AbsoluteConstraints(340, 180, 280, 19));

            txtDataAlteracao.setBackground(new Color(255, 255, 255));
            txtDataAlteracao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            txtDataAlteracao.setDateFormatString("dd/MM/yyyy HH:mm:ss");
            txtDataAlteracao.setEnabled(false);
            jPanel6.add(txtDataAlteracao, new AbsoluteConstraints(480, 200, 160, 25));

            jLabel12.setText("Alterado");
            jPanel6.add(jLabel12, new AbsoluteConstraints(480, 180, 170, 19));

            jButton1.setText("Buscar");
            jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            // Opens the city search dialog. Key presses go to jButton1KeyPressed, which only moves
            // focus on.
            jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jButton1ActionPerformed(evt);
                }
            });
            jButton1.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    jButton1KeyPressed(evt);
                }
            });
            jPanel6.add(jButton1, new AbsoluteConstraints(560, 117, 80, 25));

            GroupLayout jInternalFrame1Layout = new GroupLayout(jInternalFrame1.getContentPane());
            jInternalFrame1.getContentPane().setLayout(jInternalFrame1Layout);
            jInternalFrame1Layout.setHorizontalGroup(
                jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame1Layout.createSequentialGroup()
                    .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jTextField1)
                        .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel6, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(0, 0, Short.MAX_VALUE))
            );
            // The vertical sequence fixes the details panel at 278 pixels and the table area at
            // 230 pixels. The final gap can stretch to take up any extra height.
            jInternalFrame1Layout.setVerticalGroup(
                jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jInternalFrame1Layout.createSequentialGroup()
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 3, Short.MAX_VALUE))
            );

            getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

            // pack sizes the dialog from the preferred sizes computed by the layouts above, so it
            // must come after every component has been added.
            pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        confirmacao();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void tbFuncionariosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbFuncionariosMouseClicked
        // Only a click count of exactly 1 passes this test. The id in column 0 of the selected row
        // is parsed and fetched again from the repository, so the fields show the whole stored
        // record rather than only the four table columns. Failures are written to the error log
        // instead of being shown, such as no selected row (index -1) or a non-numeric cell.
        if (evt.getClickCount() != 2 && evt.getClickCount() == 1) {
            try {
                Funcionario u = new Funcionario();
                String valor = tbFuncionarios.getValueAt(tbFuncionarios.getSelectedRow(), 0).toString();
                Long id = Long.parseLong(valor);
                u = funcionarioRepository.peloId(id);
                setDados(u);
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }//GEN-LAST:event_tbFuncionariosMouseClicked

    private void btExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        // Asks for confirmation first. Deletion uses the row selected in the table rather than the
        // code field, and the table is reloaded afterwards.
        if (MensagemUtil.confirmacao("Deseja realmente excluir este usuário ? ")) {
            deletar();
            listarRegistros();
        }
    }//GEN-LAST:event_btExcluirActionPerformed

    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparFormulario();
    }//GEN-LAST:event_btCancelarActionPerformed

    /**
     * New and Cancelar both just clear the form, and clearing also reloads the company list.
     */
    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparFormulario();
    }//GEN-LAST:event_btNovoActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Keeps the search dialog in janela until this form closes, and opens it through
        // ChamarDialog.
        janela = FormPesquisaCidadeFuncionario.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * The button is labelled "Sair", and this handler closes the form. It clears the chosen city
     * and the shared instance so that getInstancia creates a new form next time.
     */
    private void btSairActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        cidadeSelecionada = null;
        janela = null;
        formFuncionario = null;
        dispose();
    }//GEN-LAST:event_btSairActionPerformed

    private void txtNomeFantasiaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNomeFantasiaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ganharFoco(txtCpf);
        }
    }//GEN-LAST:event_txtNomeFantasiaKeyPressed

    private void txtCpfKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCpfKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ganharFoco(txtRg);
        }
    }//GEN-LAST:event_txtCpfKeyPressed

    private void txtRgKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtRgKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ganharFoco(txtEmail);
        }
    }//GEN-LAST:event_txtRgKeyPressed

    private void txtEmailKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtEmailKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The Buscar button is not a JTextField, so it gets focus directly instead of through
            // ganharFoco.
            jButton1.grabFocus();
        }
    }//GEN-LAST:event_txtEmailKeyPressed

    private void jButton1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jButton1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ganharFoco(txtEndereco);
        }
    }//GEN-LAST:event_jButton1KeyPressed

    private void txtEnderecoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtEnderecoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ganharFoco(txtSalario);
        }
    }//GEN-LAST:event_txtEnderecoKeyPressed

    private void txtSalarioKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSalarioKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ganharFoco(txtTaxaVenda);
        }
    }//GEN-LAST:event_txtSalarioKeyPressed

    private void txtTaxaVendaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtTaxaVendaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ganharFoco(txtDiaPagamento);
        }
    }//GEN-LAST:event_txtTaxaVendaKeyPressed

    private void txtDiaPagamentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDiaPagamentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the last field in the chain saves, just like the Salvar button.
            confirmacao();
        }
    }//GEN-LAST:event_txtDiaPagamentoKeyPressed

    /**
     * Copies a loaded employee into every field. It calls toString on the id and getNome on the
     * city, so both must be non-null. Setting cidadeSelecionada here means a later save keeps the
     * same city unless another one is assigned.
     */
    public void setDados(Funcionario funcionario) {
        txtCodigo.setText(funcionario.getId().toString());
        txtCpf.setText(funcionario.getCpf());
        txtDataAlteracao.setDate(funcionario.getDataAlteracao());
        txtDataCadastro.setDate(funcionario.getDataCadastro());
        txtDiaPagamento.setText(String.valueOf(funcionario.getDiaPagamento()));
        txtEndereco.setText(funcionario.getEndereco());
        txtEmail.setText(funcionario.getEmail());
        txtNomeFantasia.setText(funcionario.getNomeFantasia());
        txtNomeCidade.setText(funcionario.getCidade().getNome());
        txtRg.setText(funcionario.getRg());
        txtSalario.setText(CampoUtil.converteBigDecimal2StringExato(funcionario.getSalario()));
        txtTaxaVenda.setText(CampoUtil.converteBigDecimal2StringExato(funcionario.getTaxaVenda()));
        cidadeSelecionada = funcionario.getCidade();
        // In a non-editable JComboBox, setSelectedItem changes the selection only when the list
        // holds an item equal to the given one under Empresa's equals. Otherwise the current
        // selection stays.
        cbEmpresa.setSelectedItem(funcionario.getEmpresa());
    }

    /**
     * buscar todas as empresas na base de dados e adcionar no combo box
     */
    private void buscarEmpresas() {
        // The repository is asked to load the companies before getEmpresas is read, so these two
        // calls must stay in this order. Items are appended, so the combo must be emptied first,
        // as limparFormulario does, to avoid duplicates.
        funcionarioRepository.buscarEmpresas();
        funcionarioRepository.getEmpresas()
                .stream().forEach(empresa -> {
                    cbEmpresa.addItem(empresa);
                });
    }

    /**
     * Builds a new Funcionario from the fields without saving it. A non-empty code marks an
     * existing record, so its id and original registration date are kept. An empty code leaves the
     * id unset and stamps the registration date with now. The change date is stamped with now on
     * every call. Name and address are upper-cased, while CPF, RG and e-mail are stored as typed.
     */
    public Funcionario getDados() {
        Funcionario funcionario = new Funcionario();

        if (txtCodigo.getText().length() > 0) {
            funcionario.setId(Long.parseLong(txtCodigo.getText()));
            funcionario.setDataCadastro(txtDataCadastro.getDate());
        } else {
            funcionario.setDataCadastro(new Date());
        }

        funcionario.setNomeFantasia(txtNomeFantasia.getText().toUpperCase());
        funcionario.setCpf(txtCpf.getText());
        funcionario.setEndereco(txtEndereco.getText().toUpperCase());
        funcionario.setRg(txtRg.getText());
        funcionario.setDataAlteracao(new Date());

        // Unparsable numbers fall back to defaults instead of failing. A payment day of "" or "5a"
        // becomes 1, while "10" stays 10.
        try {
            funcionario.setDiaPagamento(Integer.parseInt(txtDiaPagamento.getText()));
        } catch (NumberFormatException e) {
            funcionario.setDiaPagamento(1);
        }
        // Rate and salary fall back to zero only when CampoUtil.DF2Extado throws
        // NumberFormatException. Other exceptions from it are not caught here.
        try {
            funcionario.setTaxaVenda(CampoUtil.DF2Extado(txtTaxaVenda.getText()));
        } catch (NumberFormatException e) {
            funcionario.setTaxaVenda(BigDecimal.ZERO);
        }
        try {
            funcionario.setSalario(CampoUtil.DF2Extado(txtSalario.getText()));
        } catch (NumberFormatException e) {
            funcionario.setSalario(BigDecimal.ZERO);
        }
        funcionario.setEmail(txtEmail.getText());
        // The cast is needed because cbEmpresa is a raw JComboBox. If the combo is empty, the
        // selected item is null and the employee gets no company.
        funcionario.setEmpresa((Empresa) cbEmpresa.getSelectedItem()); // carregando a empresa
        funcionario.setCidade(cidadeSelecionada); // carregando a cidade
        return funcionario;
    }

    /**
     * Resets the form for a new record. Text fields set to null read back as empty strings, which
     * getDados treats as having no code, while salary and rate show 0.0. Companies are reloaded
     * from the repository on every clear, and the first company added becomes selected because the
     * combo's model selects its first element.
     */
    public void limparFormulario() {
        txtCodigo.setText(null);
        txtCpf.setText(null);
        txtDataAlteracao.setDate(null);
        txtDataCadastro.setDate(null);
        txtDiaPagamento.setText(null);
        txtEmail.setText(null);
        txtEndereco.setText(null);
        txtNomeCidade.setText(null);
        txtNomeFantasia.setText(null);
        txtRg.setText(null);
        txtSalario.setText("0.0");
        txtTaxaVenda.setText("0.0");
        // Removing all items before buscarEmpresas keeps each company listed only once.
        cbEmpresa.removeAllItems();
        buscarEmpresas();
        cidadeSelecionada = null;
    }

    /**
     * Saves through the controller whether the record is new or existing, because getDados carries
     * the id when there is one. The success message and table refresh happen only if salvar
     * returns normally. Otherwise the exception's message is shown.
     */
    public void cadastrar() {
        try {
            funcionarioController.salvar(getDados());
            MensagemUtil.mensagemGrande("Funcionario cadastrado com sucesso..");
            listarRegistros();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Queries with a newly constructed FuncionarioFiltro. On any error the failure is logged and
     * the empty list created above is returned, so the table shows no rows instead of the dialog
     * failing.
     */
    public List<Funcionario> listar() {
        List<Funcionario> list = new ArrayList<Funcionario>();
        try {
            list = funcionarioRepository.filtrados(new FuncionarioFiltro());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void atualizar() {
        // Parses the code first, so a NumberFormatException is thrown when no record is loaded and
        // the code field is empty. Otherwise it saves the same way as cadastrar but shows a
        // different message.
        Long id = Long.parseLong(txtCodigo.getText().toString());
        Funcionario funcionario = getDados();
        try {
            funcionarioController.salvar(funcionario);
            MensagemUtil.mensagemGrande("Funcionario alterado com sucesso..");
            listarRegistros();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Queries the repository again and replaces the table's rows with the result.
     */
    public void listarRegistros() {
        tableModel.setData(listar());
    }

    public void deletar() {
        Funcionario u = new Funcionario();
        // With no row selected, getSelectedRow returns -1 and getValueAt throws. Nothing here
        // catches it, so the exception leaves btExcluirActionPerformed before listarRegistros
        // runs. After a successful delete the form is cleared so the removed record no longer
        // shows in the fields.
        String valor = tbFuncionarios.getValueAt(tbFuncionarios.getSelectedRow(), 0).toString();
        Long id = Long.parseLong(valor);
        funcionarioController.excluir(id);
        limparFormulario();
        id = null;
    }

    /**
     * Validation runs on one getDados result and cadastrar builds another. Both read the same
     * fields, so they differ only in their new Date stamps. When validation fails, the fields stay
     * filled for correction and the validator shows its errors.
     */
    public void confirmacao() {
        if (validador.validar(getDados())) {
            cadastrar();
            limparFormulario();
        } else {
            validador.exibirErros();
        }
    }

    /**
     * Centres the given dialog on the screen (a null relative component), makes it modal and shows
     * it. With modality on, setVisible blocks until that dialog closes, so code after this call
     * runs only then.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * selectAll lets the next keystrokes replace the field's content instead of adding to it.
     */
    private void ganharFoco(JTextField campo) {
        campo.grabFocus();
        campo.selectAll();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup grupoSelecaoStatus;
    private JButton btCancelar;
    private JButton btExcluir;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    /**
     * Raw JComboBox holding Empresa objects. The default renderer shows each one through its
     * toString.
     */
    private JComboBox cbEmpresa;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTextField jTextField1;
    private JTable tbFuncionarios;
    private JTextField txtCodigo;
    private JTextField txtCpf;
    private JDateChooser txtDataAlteracao;
    private JDateChooser txtDataCadastro;
    private JTextField txtDiaPagamento;
    private JTextField txtEmail;
    private JTextField txtEndereco;
    /**
     * Public static, unlike the other widgets, so it is shared by all instances and reachable
     * without a form reference. Each new form's initComponents replaces it with its own field.
     */
    public static JTextField txtNomeCidade;
    private JTextField txtNomeFantasia;
    private JTextField txtRg;
    private JTextField txtSalario;
    private JTextField txtTaxaVenda;
    // End of variables declaration//GEN-END:variables
}
