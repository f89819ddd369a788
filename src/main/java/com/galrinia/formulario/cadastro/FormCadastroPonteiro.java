/*
 * A Swing dialog for maintaining Ponteiro records: it lists every record in a table, loads the
 * clicked row into the form and saves the form back through PonteiroController. The same text
 * field decides whether a save inserts or updates: txtCodigo is filled only from a selected row,
 * so an empty code means insert and a filled one means update. One instance is kept in the static
 * formPonteiro by getInstancia. The Escape key, the window-close event and the Fechar button all
 * reset that field and dispose the dialog, so the next getInstancia call builds a fresh dialog
 * with a reloaded table.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.PonteiroController;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaEmpresaPonteiro;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.PonteiroRepository;
import com.galrinia.repositorio.filtro.PonteiroFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * A single-instance dialog; callers obtain it through getInstancia rather than the constructor, so
 * they reuse the instance until one of the close paths clears it.
 */
public class FormCadastroPonteiro extends JDialog {
    /**
     * Holds the modal child dialog most recently opened by this form; every close path clears it
     * along with formPonteiro.
     */
    private JDialog janela;
    /**
     * Required by validaCampos and copied into each saved Ponteiro. It is set only by
     * setarPonteiro, and limparCampos does not clear it, so it keeps the last company loaded until
     * another row that has a company replaces it.
     */
    public Empresa empresaSelecionada;
    /**
     * The shared instance returned by getInstancia; null means the next call constructs a new
     * dialog.
     */
    private static FormCadastroPonteiro formPonteiro;
    /**
     * Resolves the column paths below against Ponteiro properties, including the nested path
     * empresa.id.
     */
    AnnotationResolver resolver = new AnnotationResolver(Ponteiro.class);
    /**
     * Columns appear in the order given here, so index 0 is the id, which deletar relies on, and
     * indices 0 to 4 match the widths set in the constructor.
     */
    final ObjectTableModel<Ponteiro> tableModel = new ObjectTableModel(resolver, "id:Id,documento:Modelo,descricao:Descrição,valor:Valor atual,empresa.id:Empresa");

    PonteiroRepository ponteiroRepository;
    PonteiroController ponteiroController;
    /**
     * Set by cadastrar and read right after by salvar to decide whether the success message is
     * shown; false means the save threw and an error was already displayed.
     */
    private boolean cadastroOk;
    private JButton btBuscarEmpresa;
    private JButton btCancelar;
    private JButton btFechar;
    private JButton btSalvar;
    private JComboBox cbModelo;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTable tbPonteiros;
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    /**
     * Static, so it is reachable through the class without an instance, and each new dialog
     * rebinds it in initComponents.
     */
    public static JTextField txtEmpresa;
    private JTextField txtNumeroEvento;
    private JTextField txtValor;

    /**
     * initComponents must run first, because every widget used by the later steps is null until it
     * has run.
     */
    public FormCadastroPonteiro() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Loads every record through listarPonteiros; if loading fails the table simply starts
        // empty.
        tableModel.setData(listarPonteiros());
        tbPonteiros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer
                = new MyCellRenderer();
        // The same renderer is registered for the Long, Object and enum column classes, so the id,
        // text and model columns share one look.
        tbPonteiros.setDefaultRenderer(Long.class, renderer);
        tbPonteiros.setDefaultRenderer(Object.class, renderer);
        tbPonteiros.setDefaultRenderer(EModeloDocInvoicy.class, renderer);
        // Replaces the empty placeholder model that initComponents installed.
        tbPonteiros.setModel(tableModel);
        tbPonteiros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPonteiros.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbPonteiros.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbPonteiros.getColumnModel().getColumn(3).setPreferredWidth(70);
        tbPonteiros.getColumnModel().getColumn(4).setPreferredWidth(70);

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction;
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static instance is what makes getInstancia build a new dialog after
                // this one is gone.
                formPonteiro = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Covers the window-close event with the same reset, since DISPOSE_ON_CLOSE alone would
        // leave formPonteiro pointing at a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formPonteiro = null;
                janela = null;
                dispose();
            }
        });

        // Starts from blank fields and a freshly filled model combo.
        limparCampos();
        pesquisarModelos();
    }

    /**
     * Lazily creates the dialog on first use and returns that same object until a close path sets
     * formPonteiro back to null.
     */
    public static FormCadastroPonteiro getInstancia() {
        if (formPonteiro == null) {
            formPonteiro = new FormCadastroPonteiro();
        }
        return formPonteiro;
    }

    /**
     * Builds the layout with absolute positions: an undecorated dialog hosting an internal frame,
     * a detail panel, the table and a row of three buttons wired to the handlers below.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtEmpresa = new javax.swing.JTextField();
        btBuscarEmpresa = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        txtValor = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        cbModelo = new javax.swing.JComboBox<>();
        txtNumeroEvento = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbPonteiros = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MANUTENCAO DE PONTEIROS DO SISTEMA");
        // With no native decoration, the visible title bar comes from the internal frame added at
        // the end.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Ponteiros de documentos fiscais eletrônicos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("DETALHES DO PONTEIRO"));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        // Read-only, so it is filled only by setarPonteiro; its emptiness is how cadastrar chooses
        // between insert and update.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(255, 255, 0));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Empresa");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        txtEmpresa.setEditable(false);
        txtEmpresa.setBackground(new java.awt.Color(255, 255, 255));
        txtEmpresa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtEmpresa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 40, 80, -1));

        btBuscarEmpresa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btBuscarEmpresa.setText("BUSCAR");
        btBuscarEmpresa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarEmpresaActionPerformed(evt);
            }
        });
        jPanel1.add(btBuscarEmpresa, new org.netbeans.lib.awtextra.AbsoluteConstraints(169, 40, -1, 19));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Descrição do ponteiro");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 20, 370, -1));

        // Read-only, so the description can only come from a selected row; because validaCampos
        // requires it to be non-empty, nothing can be saved until a row has been loaded.
        txtDescricao.setEditable(false);
        txtDescricao.setBackground(new java.awt.Color(255, 255, 255));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(255, 40, 370, -1));

        txtValor.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 110, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Número do doc.");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 110, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Modelo");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, 150, 20));

        cbModelo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Disabled, so the model shown is the one setarPonteiro selects, or the first constant
        // after the combo is refilled.
        cbModelo.setEnabled(false);
        jPanel1.add(cbModelo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 113, 240, 19));

        txtNumeroEvento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtNumeroEvento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtNumeroEvento, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 80, 130, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Número do evento");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 60, 130, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 640, 140));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Empty placeholder; the constructor swaps in the ObjectTableModel.
        tbPonteiros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // Any click reaches the handler, which only acts when the click count is 1.
        tbPonteiros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbPonteirosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbPonteiros);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 185, 640, 240));

        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar ponteiro");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 3, 630, 30));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    /**
     * The child dialog is modal, so chamarFormDialog blocks here until the search dialog is
     * closed.
     */
    private void btBuscarEmpresaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarEmpresaActionPerformed
        janela = FormPesquisaEmpresaPonteiro.getInstancia();
        chamarFormDialog(janela);
    }//GEN-LAST:event_btBuscarEmpresaActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * The first click of a double click also has a count of 1, so a double click still loads the
     * row once.
     */
    private void tbPonteirosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbPonteirosMouseClicked
        if (evt.getClickCount() == 1) {
            pegaPonteiroSelecionado();
        }
    }//GEN-LAST:event_tbPonteirosMouseClicked

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // formPonteiro is static; this. only reaches the class field, and nulling it lets
        // getInstancia rebuild the dialog.
        this.formPonteiro = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed


    /**
     * Clears the combo and refills it with every EModeloDocInvoicy constant in declaration order.
     * Adding to an empty combo selects the first item, so any earlier selection is lost.
     */
    public void pesquisarModelos() {
        List<EModeloDocInvoicy> modelos = Arrays.asList(EModeloDocInvoicy.values());
        cbModelo.removeAllItems();
        modelos.stream().forEach((m) -> {
            cbModelo.addItem(m);
        });
    }

    public void pesquisarPonteiros() {
        tableModel.setData(listarPonteiros());
    }

    /**
     * Uses a new repository on each call and an empty filter, so the query is not narrowed. On any
     * exception the error is logged and an empty list is returned, so the caller gets a list in
     * both cases. It also refills the model combo, which resets its selection.
     */
    public List<Ponteiro> listarPonteiros() {
        ponteiroRepository = new PonteiroRepository();
        List<Ponteiro> list = new ArrayList<>();
        PonteiroFiltro filtro = new PonteiroFiltro();
        try {
            list = ponteiroRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        pesquisarModelos();
        return list;
    }

    /**
     * Clears first, then fills every field from the record. The company is only replaced when the
     * record has one, so a record with no company leaves the previous empresaSelecionada and an
     * empty company field.
     */
    public void setarPonteiro(Ponteiro ponteiro) {
        limparCampos();
        txtDescricao.setText(ponteiro.getDescricao());
        txtValor.setText(String.valueOf(ponteiro.getValor()));
        txtNumeroEvento.setText(String.valueOf(ponteiro.getValor_evento()));
        txtCodigo.setText(String.valueOf(ponteiro.getId()));

        Optional empresa = Optional.ofNullable(ponteiro.getEmpresa());

        if (empresa.isPresent()) {
            txtEmpresa.setText(String.valueOf(ponteiro.getEmpresa().getId()));
            empresaSelecionada = ponteiro.getEmpresa();
        }
        // Selects the record's model in the combo that limparCampos just refilled.
        cbModelo.setSelectedItem(ponteiro.getDocumento());
    }

    /**
     * Runs every check and returns false if any one fails. It only tests that text is present: a
     * value such as "12a" passes here and fails later in getPonteiro.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.TRUE;
        if (txtDescricao.getText().equals(null) || txtDescricao.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }
        if (txtValor.getText().equals(null) || txtValor.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }
        if (txtNumeroEvento.getText().equals(null) || txtNumeroEvento.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }

        if (empresaSelecionada == null) {
            retorno = Boolean.FALSE;
        }

        return retorno;
    }

    /**
     * Builds a new Ponteiro from the form. The id is set only when the code field has text, which
     * leaves a new record without one. The description is trimmed and upper-cased, so " nfe 1 "
     * becomes "NFE 1".
     */
    public Ponteiro getPonteiro() {
        Ponteiro ponteiro = new Ponteiro();
        if (txtCodigo.getText().length() > 0) {
            ponteiro.setId(Long.parseLong(txtCodigo.getText()));
        }

        ponteiro.setDescricao(txtDescricao.getText().trim().toUpperCase());
        // Non-numeric text throws NumberFormatException here; cadastrar catches it and shows the
        // message.
        ponteiro.setValor(Long.parseLong(txtValor.getText()));
        // The event number is parsed as a BigInteger, so it is not bounded like the Long above.
        ponteiro.setValor_evento(new BigInteger(txtNumeroEvento.getText()));
        ponteiro.setEmpresa(empresaSelecionada);
        ponteiro.setDocumento((EModeloDocInvoicy) cbModelo.getSelectedItem());
        return ponteiro;
    }

    /**
     * Clears code, description, company text and current value only; the event number and
     * empresaSelecionada are left as they were. Refilling the combo leaves it on the first
     * constant.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtEmpresa.setText(null);
        txtValor.setText(null);
        pesquisarModelos();
    }

    /**
     * No row sorter is installed, so the selected view row is also the model row passed to
     * getValue; -1 means nothing is selected and the form is left untouched.
     */
    public void pegaPonteiroSelecionado() {
        int vwSelected = tbPonteiros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        Ponteiro ponteiro = tableModel.getValue(vwSelected);
        setarPonteiro(ponteiro);
    }

    /**
     * Inserts when the code field is empty and updates otherwise. cadastroOk becomes true only
     * after the controller call and the field clearing both finish. Exceptions are shown to the
     * user rather than rethrown, so callers must check cadastroOk.
     */
    public void cadastrar() {
        cadastroOk = false;
        try {
            ponteiroController = new PonteiroController();
            Ponteiro c = new Ponteiro();
            c = getPonteiro();
            if (txtCodigo.getText().length() <= 0) {
                ponteiroController.salvar(c);
            } else {
                ponteiroController.alterar(c);
            }
            limparCampos();
            cadastroOk = true;
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Reads column 0, the id, of the selected row, converts it to text and parses it back to a
     * Long for the controller; with no row selected it only warns.
     */
    public void deletar() {
        Optional<String> codigo = tbPonteiros.getSelectedRow() < 0 ? Optional.empty() : Optional.ofNullable(tbPonteiros.getValueAt(tbPonteiros.getSelectedRow(), 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                ponteiroController = new PonteiroController();
                ponteiroController.excluir(id);
                MensagemUtil.mensagemGrande("Ponteiro excluido com sucesso...");
                limparCampos();
                id = null;
                // Reloads the table so the deleted row disappears.
                pesquisarPonteiros();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }

        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Validates, saves and then reloads the table whether or not the save succeeded. The success
     * message is shown only when cadastroOk confirms the save; missing fields produce an error
     * dialog instead.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();
                pesquisarPonteiros();
                if (cadastroOk) {
                    MensagemUtil.mensagemGrande("Ponteiro salvos com sucesso..");
                }
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Performs the same validate, save and reload as salvar without the success or validation
     * messages; if validation fails, nothing happens.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarPonteiros();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * setModal is called before setVisible, so the setVisible call blocks the caller until the
     * dialog is closed; a null relative component centers the dialog on the screen.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
}
