/*
 * Shows a dialog for browsing and editing COFINS records. The table rows come from a filter built
 * out of the code and description fields. The filter goes through CofinsRepository.filtrados into
 * the ObjectTableModel. A single click on a row copies that record into the upper edit fields.
 * Saving reads those fields back into a COFINS object and sends it to CofinsController as an
 * insert or an update, then reloads the table. One shared dialog is handed out by getInstancia.
 * Escape, window closing and the FECHAR button each clear that shared reference before disposing,
 * so the next request builds a new dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.CofinsController;
import com.galrinia.modelo.COFINS;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.CofinsRepository;
import com.galrinia.repositorio.filtro.CofinsFiltro;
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

public class FormCadastroCOFINS extends JDialog {

    private JDialog janela;
    Empresa empresaSelecionada;
    /**
     * Shared instance returned by getInstancia; the three close paths set it back to null.
     */
    private static FormCadastroCOFINS formCOFINS;
    /**
     * Reads the annotations on COFINS so the table model can read each row's properties by name.
     */
    AnnotationResolver resolver = new AnnotationResolver(COFINS.class);
    /**
     * Each "property:Header" pair becomes one column, in order, so column 0 is id, which deletar
     * reads back as the record key.
     */
    final ObjectTableModel<COFINS> tableModel = new ObjectTableModel<>(resolver,
            "id:Id,codigo:Código,descricao:Descrição");
    /**
     * Reassigned with a new repository on every listarCests call.
     */
    CofinsRepository cofinsRepository;
    /**
     * Reassigned with a new controller on every cadastrar and deletar call.
     */
    CofinsController cofinsController;

    /**
     * initComponents must run first, because every later line uses the table and filter fields it
     * creates.
     */
    public FormCadastroCOFINS() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // The filter fields are still empty here, so the first load uses an empty code and an
        // empty description as the filter.
        tableModel.setData(listarCests());
        // With auto-resize off the columns keep their set widths, and the scroll pane scrolls
        // horizontally when they are wider than the view.
        tbCofins.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        MyCellRenderer renderer = new MyCellRenderer();
        tbCofins.setDefaultRenderer(Long.class, renderer);
        tbCofins.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model from initComponents, which also rebuilds the table
        // columns.
        tbCofins.setModel(tableModel);
        // The widths must be set after setModel, since the column objects are only created for the
        // new model.
        tbCofins.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbCofins.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbCofins.getColumnModel().getColumn(2).setPreferredWidth(700);

        // Registered under WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever component
        // inside it has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {     //create Action (implementing class with   method overriding)
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes getInstancia construct a new
                // dialog next time, with a fresh table load, instead of returning this disposed
                // one.
                formCOFINS = null;
                janela = null;
                dispose();

            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Handles a close request from the window system with the same reset as Escape and FECHAR.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                formCOFINS = null;
                janela = null;
                dispose();
            }
        });

        // Leaves the id, code and description edit fields empty, so the first save with no row
        // chosen is an insert.
        limparCampos();
    }

    /**
     * Builds the dialog on the first call and returns that same object until one of the close
     * paths nulls it.
     */
    public static FormCadastroCOFINS getInstancia() {
        if (formCOFINS == null) {
            formCOFINS = new FormCadastroCOFINS();
        }
        return formCOFINS;
    }

    /**
     * Lays out every component with fixed pixel positions. The edit panel sits at the top, from 0
     * to 170. The filter labels are at y 180, the filter fields at y 200 and the table at y 230.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCodigoCOFINS = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtDescricaoCOFINS = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCofins = new javax.swing.JTable();
        txtFiltroCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE COFINS");
        // Without decorations, the only visible title is the one on the inner JInternalFrame.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de cofins");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("CÓDIGO");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        txtCodigo.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(255, 255, 0));
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("DESCRIÇÃO DO COFINS SELECIONADO");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 370, -1));

        // The COFINS code field cannot be typed into, so its text only arrives through setarCOFINS
        // from a selected row.
        txtCodigoCOFINS.setEditable(false);
        txtCodigoCOFINS.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigoCOFINS.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jPanel1.add(txtCodigoCOFINS, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 41, 160, -1));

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

        txtDescricaoCOFINS.setColumns(85);
        txtDescricaoCOFINS.setRows(5);
        // The area is disabled, so it can only be filled by code; a black disabled-text colour
        // keeps the description readable.
        txtDescricaoCOFINS.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricaoCOFINS.setEnabled(false);
        txtDescricaoCOFINS.setSelectionColor(new java.awt.Color(255, 255, 255));
        jScrollPane2.setViewportView(txtDescricaoCOFINS);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 950, 90));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("CÓDIGO CFOP");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("CÓDIGO COFINS");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, 20));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 970, 170));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Temporary empty model, replaced by the ObjectTableModel in the constructor.
        tbCofins.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbCofins.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbCofinsMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbCofins);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 230, 970, 260));

        // Pressing Enter in either filter field reruns the search with both fields' current text.
        txtFiltroCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 150, 20));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("CÓDIGO NCM");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("DESCRIÇÃO DO COFINS");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 180, -1, 20));

        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 200, 800, 20));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("CÓDIGO COFINS");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double click also delivers a first event with count 1, so the row is loaded on that first
     * click, and the count 2 event does nothing.
     */
    private void tbCofinsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbCofinsMouseClicked
        if (evt.getClickCount() == 1) {
            pegaNcmSlecionado();
        }
    }//GEN-LAST:event_tbCofinsMouseClicked

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        formCOFINS = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    private void txtFiltroCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }//GEN-LAST:event_txtFiltroCodigoKeyPressed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    /**
     * Only the edit fields are cleared; the filter text and the table rows stay as they are.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Rereads both filter fields and replaces all rows of the table model.
     */
    public void pesquisarCests() {
        tableModel.setData(listarCests());
    }

    /**
     * The filter gets the text exactly as typed, untrimmed. If the repository throws, the error is
     * written through ErroERPUtil and the empty list is returned, so the table shows no rows
     * instead of a message.
     */
    public List<COFINS> listarCests() {
        cofinsRepository = new CofinsRepository();
        List<COFINS> list = new ArrayList();
        CofinsFiltro filtro = new CofinsFiltro();
        filtro.setCodigo(txtFiltroCodigo.getText());
        filtro.setDescricao(txtFiltroDescricao.getText());
        try {
            list = cofinsRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void setarCOFINS(COFINS ponteiro) {
        // Clearing first means no text from a previously selected record remains in a field the
        // new one leaves blank.
        limparCampos();
        txtDescricaoCOFINS.setText(ponteiro.getDescricao());
        txtCodigoCOFINS.setText(String.valueOf(ponteiro.getCodigo()));
        // The id placed here is what later makes cadastrar choose alterar instead of salvar.
        txtCodigo.setText(String.valueOf(ponteiro.getId()));
    }

    /**
     * The result depends only on the COFINS code field, because the final if/else assigns retorno
     * on both branches. For example, code "01" returns true and an empty code returns false.
     */
    public boolean validaCampos() {
        Boolean retorno = false;

        if (txtDescricaoCOFINS.getText().equals(null)
                || txtDescricaoCOFINS.getText().length() < 1) {
            retorno = false;
        }

        if (txtCodigoCOFINS.getText().equals(null)
                || txtCodigoCOFINS.getText().length() < 1) {
            retorno = false;
        } else {
            retorno = true;
        }

        return retorno;
    }

    /**
     * The id is set only when the id field has text; non-numeric text there makes Long.parseLong
     * throw NumberFormatException.
     */
    public COFINS getCOFINS() {
        COFINS ponteiro = new COFINS();

        if (txtCodigo.getText().length() > 0) {
            ponteiro.setId(Long.parseLong(txtCodigo.getText()));
        }
        // The description is trimmed and uppercased, so " taxa basica " is stored as "TAXA
        // BASICA", while the code is passed on as typed.
        ponteiro.setDescricao(txtDescricaoCOFINS.getText().trim().toUpperCase());
        ponteiro.setCodigo(txtCodigoCOFINS.getText());

        return ponteiro;
    }

    private void limparCampos() {
        // setText(null) on a Swing text component leaves it empty, so later length checks see 0.
        txtCodigo.setText(null);
        txtDescricaoCOFINS.setText(null);
        txtCodigoCOFINS.setText(null);
    }

    public void pegaNcmSlecionado() {
        // Returns -1 when no row is selected. No row sorter is set, so this view index is also the
        // model index used by getValue.
        int vwSelected = tbCofins.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        final COFINS ponteiro = tableModel.getValue(vwSelected);
        setarCOFINS(ponteiro);
    }

    /**
     * An empty id field means a new record and goes to salvar; otherwise alterar updates the
     * record with that id. Any exception, including a failed id parse, is shown as a message, and
     * the fields are cleared only after success.
     */
    public void cadastrar() {
        try {
            cofinsController = new CofinsController();
            COFINS cofins = new COFINS();
            cofins = getCOFINS();
            if (txtCodigo.getText().length() <= 0) {
                cofinsController.salvar(cofins);
            } else {
                cofinsController.alterar(cofins);
            }
            MensagemUtil.mensagemGrande("COFINS pisadastrado com sucesso..");
            limparCampos();

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Takes the key from column 0 of the selected row, which is the id column. It parses the key
     * to Long, deletes through the controller, then clears the edit fields and reloads the table.
     */
    public void deletar() {
        int linhaSelecionada = tbCofins.getSelectedRow();
        // sem linha selecionada, cai na mensagem de aviso
        Optional<String> codigo = linhaSelecionada < 0
                ? Optional.empty()
                : Optional.ofNullable(tbCofins.getValueAt(linhaSelecionada, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                cofinsController = new CofinsController();
                cofinsController.excluir(id);
                MensagemUtil.mensagemGrande("COFINS excluido com sucesso...");
                limparCampos();
                id = null;
                // Reloads with the current filters so the deleted row disappears from the table.
                pesquisarCests();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Validates, saves and then reloads the table. cadastrar catches its own exceptions, so the
     * reload here runs even when the save failed.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();
                pesquisarCests();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.YES_OPTION);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Follows the same path as salvar, except that a failed validation shows nothing and
     * exceptions are logged through ErroERPUtil instead of shown; cadastrar still shows its own
     * messages.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarCests();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * A null argument centres the dialog on the screen. Modality is set before setVisible(true),
     * which for a modal dialog blocks the caller until the dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTable tbCofins;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoCOFINS;
    private javax.swing.JTextArea txtDescricaoCOFINS;
    private javax.swing.JTextField txtFiltroCodigo;
    private javax.swing.JTextField txtFiltroDescricao;
    // End of variables declaration//GEN-END:variables
}
