/*
 * Shows CNAE records in a table, filters them by code and description when Enter is pressed, loads
 * a clicked row into the edit fields and saves those fields as a new record or an update. The
 * constructor builds the layout, fills the table through listarCests, routes the Escape key and
 * the window close event to the same teardown, and clears the edit fields. Saving runs salvar,
 * then validaCampos, cadastrar, getCNAE and CnaeController, then reloads the table with the
 * current filter text. One shared dialog lives in the static formCNAE, handed out by getInstancia
 * and set back to null by Escape, the window close event and the FECHAR button, so the next
 * request builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.CnaeController;
import com.galrinia.modelo.CNAE;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.CnaeRepository;
import com.galrinia.repositorio.filtro.CnaeFiltro;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCadastroCNAE extends javax.swing.JDialog {

    private javax.swing.JDialog janela;
    Empresa empresaSelecionada;
    /**
     * Shared dialog instance; stays null until getInstancia first runs and again after any of the
     * three close paths clears it.
     */
    private static FormCadastroCNAE formCNAE;
    AnnotationResolver resolver = new AnnotationResolver(CNAE.class);
    /**
     * Each "field:Header" pair becomes one column, in this order: id, codigo, descricao. The
     * constructor sets widths by column index and deletar reads the id from column 0, so
     * reordering these pairs changes both.
     */
    final ObjectTableModel<CNAE> tableModel = new ObjectTableModel<CNAE>(resolver, "id:Id,"
            + "codigo:Código,"
            + "descricao:Descrição");
    /**
     * Both collaborators are replaced with new instances on every query, save or delete, so they
     * carry no state between calls.
     */
    CnaeRepository cnaeRepository;
    CnaeController cnaeController;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTable tbCnae;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoCNAE;
    private javax.swing.JTextArea txtDescricaoCNAE;
    private javax.swing.JTextField txtFiltroCodigo;
    private javax.swing.JTextField txtFiltroDescricao;

    public FormCadastroCNAE() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The rows are loaded into tableModel before it is attached to the table, so the table
        // shows them as soon as the model is set.
        tableModel.setData(listarCests());
        // With auto-resize off, the preferred widths below are kept as set and the table scrolls
        // sideways instead of squeezing the description column.
        this.tbCnae.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        this.tbCnae.setDefaultRenderer(Long.class, renderer);
        this.tbCnae.setDefaultRenderer(Object.class, renderer);
        // setModel rebuilds the table's columns from the new model, so the width settings must
        // come after this line to take effect.
        this.tbCnae.setModel(tableModel);
        this.tbCnae.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbCnae.getColumnModel().getColumn(1).setPreferredWidth(70);
        this.tbCnae.getColumnModel().getColumn(2).setPreferredWidth(700);

        // Bound with WHEN_IN_FOCUSED_WINDOW, Escape works from any component inside the dialog,
        // not just the one with focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static instance before dispose makes getInstancia create a new
                // dialog next time instead of returning this disposed one.
                FormCadastroCNAE.formCNAE = null;
                FormCadastroCNAE.this.janela = null;
                dispose();

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Runs the same teardown as Escape and FECHAR, so closing the window also resets the
        // shared instance.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                FormCadastroCNAE.formCNAE = null;
                FormCadastroCNAE.this.janela = null;
                dispose();
            }
        });
        // Leaves the edit fields empty, so txtCodigo is blank and a first save goes down the
        // insert branch of cadastrar.
        limparCampos();
    }

    /**
     * Creates the dialog lazily on the first call or after a close has reset formCNAE; it only
     * builds the dialog and does not show it.
     */
    public static FormCadastroCNAE getInstancia() {
        if (formCNAE == null) {
            formCNAE = new FormCadastroCNAE();
        }
        return formCNAE;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCodigoCNAE = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtDescricaoCNAE = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCnae = new javax.swing.JTable();
        txtFiltroCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();

        // Because the dialog is undecorated it has no title bar to close it with; Escape and
        // FECHAR are the ways out that the UI offers.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CNAE");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de cnae");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("CÓDIGO");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        // Read-only holder for the id of the record being edited. Only setarCNAE fills it, and
        // whether it is empty decides between insert and update in cadastrar.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(255, 255, 0));
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("DESCRIÇÃO DO CNAE SELECIONADO");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 370, -1));

        txtCodigoCNAE.setEditable(true);
        txtCodigoCNAE.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoCNAE.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoCNAE.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jPanel1.add(txtCodigoCNAE, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 41, 160, -1));

        // Three rows, one button each, stacked inside the 140 by 70 area given to jPanel2.
        jPanel2.setLayout(new java.awt.GridLayout(3, 1));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("SALVAR");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("CANC.");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("FECHAR");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(825, 3, 140, 70));

        txtDescricaoCNAE.setColumns(85);
        txtDescricaoCNAE.setRows(5);
        txtDescricaoCNAE.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricaoCNAE.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Black keeps the text readable should the description area be disabled.
        txtDescricaoCNAE.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricaoCNAE.setEnabled(true);
        jScrollPane2.setViewportView(txtDescricaoCNAE);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 950, 90));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("CÓDIGO CNAE");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, 20));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 970, 170));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Empty placeholder model; the constructor replaces it with tableModel after
        // initComponents returns.
        tbCnae.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbCnae.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbCnaeMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbCnae);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 230, 970, 260));

        txtFiltroCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Both filter fields search only when Enter is pressed; typing alone leaves the table
        // unchanged.
        txtFiltroCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 150, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("CÓDIGO NCM");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("DESCRIÇÃO DO CNAE");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 180, -1, 20));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 200, 800, 25));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("CÓDIGO CNAE");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * Only a click count of 1 loads the row. In a double click the first event already loaded it,
     * and the second event, with count 2, does nothing.
     */
    private void tbCnaeMouseClicked(java.awt.event.MouseEvent evt) {
        int event;
        event = evt.getClickCount();
        if (event == 1) {
            pegaNcmSlecionado();
        }
    }

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        // Same teardown as the Escape action, so getInstancia builds a new dialog afterward.
        formCNAE = null;
        janela = null;
        dispose();
    }

    private void txtFiltroCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }

    /**
     * Replaces all table rows with a fresh query built from the current filter text.
     */
    public void pesquisarCests() {
        tableModel.setData(listarCests());
    }

    /**
     * Builds the filter from the two filter fields. If the repository throws, the error is handed
     * to ErroERPUtil and the empty list created above is returned, so the table simply shows no
     * rows.
     */
    public List<CNAE> listarCests() {
        cnaeRepository = new CnaeRepository();
        List<CNAE> list = new ArrayList<>();
        CnaeFiltro filtro = new CnaeFiltro();
        filtro.setCodigo(txtFiltroCodigo.getText());
        filtro.setDescricao(txtFiltroDescricao.getText());
        try {
            list = cnaeRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Clears first and then fills all three fields from the record, so nothing from a previously
     * loaded row remains.
     */
    public void setarCNAE(CNAE ponteiro) {
        this.limparCampos();
        this.txtDescricaoCNAE.setText(ponteiro.getDescricao());
        this.txtCodigoCNAE.setText(String.valueOf(ponteiro.getCodigo()));
        this.txtCodigo.setText(String.valueOf(ponteiro.getId()));
    }

    /**
     * Returns false when the code field is empty. The description check sets retorno, but the
     * following if/else sets it again in both branches, so the code field alone decides the
     * result; for example code "6201" gives true.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;
        if (this.txtDescricaoCNAE.getText().equals(null) || this.txtDescricaoCNAE.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }
        if (!this.txtCodigoCNAE.getText().equals(null) && this.txtCodigoCNAE.getText().length() >= 1) {
            retorno = Boolean.TRUE;

        } else {
            retorno = Boolean.FALSE;
        }
        return retorno;
    }

    /**
     * The id is set only when txtCodigo has text, so a blank id field yields a CNAE without an id,
     * which cadastrar sends to salvar. The description is trimmed and upper-cased, so " comércio
     * varejista " becomes "COMÉRCIO VAREJISTA"; the code is taken exactly as typed.
     */
    public CNAE getCNAE() {
        CNAE ponteiro = new CNAE();
        if (this.txtCodigo.getText().length() > 0) {

            ponteiro.setId(Long.parseLong(this.txtCodigo.getText()));
        }
        ponteiro.setDescricao(this.txtDescricaoCNAE.getText().trim().toUpperCase());
        ponteiro.setCodigo(this.txtCodigoCNAE.getText());
        return ponteiro;
    }

    /**
     * setText(null) empties each field, after which getText returns an empty string; getCNAE and
     * cadastrar rely on that for their length checks.
     */
    private void limparCampos() {
        this.txtCodigo.setText(null);
        this.txtDescricaoCNAE.setText(null);
        this.txtCodigoCNAE.setText(null);
    }

    public void pegaNcmSlecionado() {
        // getSelectedRow returns a view index that goes straight to tableModel.getValue; this
        // picks the right record while view and model rows are in the same order, since no sorter
        // is set on this table.
        int vwSelected = tbCnae.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        CNAE ponteiro = tableModel.getValue(vwSelected);
        setarCNAE(ponteiro);

    }

    /**
     * Inserts when txtCodigo is empty and updates the loaded record otherwise. Exceptions are
     * caught here and shown as a message, so salvar and confirmacao still reload the table after a
     * failed save.
     */
    public void cadastrar() {
        try {
            cnaeController = new CnaeController();
            CNAE c = new CNAE();
            c = getCNAE();

            if (this.txtCodigo.getText().length() <= 0) {
                cnaeController.salvar(c);
            } else {
                cnaeController.alterar(c);
            }

            // Reached only after the controller call returns; the fields are then cleared, so the
            // next save is an insert.
            MensagemUtil.mensagemGrande("CNAE cadastrado com sucesso..");
            this.limparCampos();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Deletes the record whose id is in column 0 of the selected row. After deleting it clears the
     * edit fields and reloads the table; with no row selected it only shows a message.
     */
    public void deletar() {
        int linha = tbCnae.getSelectedRow();
        // A negative index means nothing is selected; otherwise the cell in column 0 is the id,
        // per the column order set in tableModel.
        Optional<String> codigo = linha < 0 ? Optional.empty() : Optional.ofNullable(tbCnae.getValueAt(linha, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            // The cell holds the record's id, so its text parses back into the Long that excluir
            // expects.
            Long id = Long.parseLong(valor);
            try {
                cnaeController = new CnaeController();
                cnaeController.excluir(id);
                MensagemUtil.mensagemGrande("CNAE excluido com sucesso...");
                this.limparCampos();
                id = null;
                this.pesquisarCests();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Shows an error dialog listing no fields when validation fails; on success it saves and then
     * reloads the table so the change appears in the list.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                this.cadastrar();
                this.pesquisarCests();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Same save and reload as salvar, but silent when validation fails, and any exception is
     * passed to ErroERPUtil instead of being shown to the user.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                this.cadastrar();
                this.pesquisarCests();;
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Centers the dialog on the screen because the location reference is null. setModal must come
     * before setVisible(true) so that the call blocks until the dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
}
