/*
 * Swing dialog for browsing PIS records and editing the one picked from a table. The constructor
 * lays out the widgets and fills a three-column table from the repository using the two filter
 * fields. It also wires Escape, window closing and the Fechar button to drop the shared instance.
 * A single click on a row copies its id, code and description into the upper fields. Salvar then
 * validates and hands the record to the controller, as an insert when the id field is blank or as
 * an update otherwise, and reloads the table; Enter in either filter field reruns the query.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.PisController;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.PIS;
import com.galrinia.repositorio.PisRepository;
import com.galrinia.repositorio.filtro.PisFiltro;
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
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * Undecorated dialog whose visible title bar comes from the JInternalFrame added in
 * initComponents.
 */
public class FormCadastroPIS extends javax.swing.JDialog {

    private JDialog janela;
    Empresa empresaSelecionada;
    /**
     * Shared instance returned by getInstancia; Escape, window closing and Fechar set it to null,
     * so the next call builds a fresh dialog with a fresh query.
     */
    private static FormCadastroPIS formPIS;
    AnnotationResolver resolver = new AnnotationResolver(PIS.class);
    /**
     * Each "property:Header" pair maps a PIS property to a column, so column 0 holds the id, which
     * deletar parses back to a Long; adding or reordering pairs shifts the indices used in the
     * constructor and in deletar.
     */
    final ObjectTableModel<PIS> tableModel = new ObjectTableModel<>(resolver, "id:Id,codigo:Código,descricao:Descrição");
    PisRepository pisRepository;
    PisController pisController;

    public FormCadastroPIS() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // The filter fields were just created and hold no text, so this first load passes empty
        // filters to the repository.
        tableModel.setData(listarCests());
        // With auto resize off, the preferred widths below (70, 70 and 700 pixels, 840 in all) are
        // applied as given instead of being stretched to the 970-pixel panel.
        tbPis.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        // Registering the renderer for Long as well as Object keeps a column reported as Long from
        // falling back to JTable's built-in number renderer.
        tbPis.setDefaultRenderer(Long.class, renderer);
        tbPis.setDefaultRenderer(Object.class, renderer);
        // The real model must be set before the width calls below: initComponents installs a model
        // with no columns, so getColumn(0) would fail until this call creates the three columns.
        tbPis.setModel(tableModel);
        tbPis.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPis.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbPis.getColumnModel().getColumn(2).setPreferredWidth(700);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formPIS = null;
                janela = null;
                dispose();
            }
        };
        // Binding in the WHEN_IN_FOCUSED_WINDOW map lets Escape close the dialog whichever child
        // component has focus.
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing from the window system clears the shared instance the same way as Escape and
        // Fechar, so getInstancia does not hand back a disposed dialog after these exits.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formPIS = null;
                janela = null;
                dispose();
            }
        });
        // Starts the edit fields empty, so no record is loaded until a row is clicked.
        limparCampos();
    }

    /**
     * Builds the dialog on the first call and returns that same object until one of the close
     * paths resets formPIS to null.
     */
    public static FormCadastroPIS getInstancia() {
        if (formPIS == null) {
            formPIS = new FormCadastroPIS();
        }
        return formPIS;
    }

    
    @SuppressWarnings("unchecked")
    // //GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCodigoPIS = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtDescricaoPIS = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbPis = new javax.swing.JTable();
        txtFiltroCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE PIS");
        setUndecorated(true);
        // AbsoluteLayout places each child at the coordinates in its constraints, so moving a
        // field means editing those numbers; a width or height of -1 uses the component's
        // preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de pis");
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
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("DESCRIÇÃO DO PIS SELECIONADO");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 370, -1));

        // Not editable, so this code field is filled only by setarPIS from a table row, and its
        // content decides whether validaCampos lets a save go ahead.
        txtCodigoPIS.setEditable(false);
        txtCodigoPIS.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigoPIS.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoPIS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigoPIS, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 41, 160, -1));

        // Three rows and one column stack Salvar, Cancelar and Fechar vertically in the 140 by 70
        // area they are given.
        jPanel2.setLayout(new java.awt.GridLayout(3, 1));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // getResource returns null when the image is missing from the classpath and the ImageIcon
        // constructor then throws, so the dialog cannot be built without these three icons.
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("SALVAR");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("CANC.");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("FECHAR");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(825, 3, 140, 70));

        txtDescricaoPIS.setColumns(85);
        txtDescricaoPIS.setRows(5);
        txtDescricaoPIS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The description area is disabled rather than read-only, and the black disabled-text
        // color keeps its text as readable as normal text.
        txtDescricaoPIS.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricaoPIS.setEnabled(false);
        jScrollPane2.setViewportView(txtDescricaoPIS);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 950, 90));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("CÓDIGO CFOP");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("CÓDIGO PIS");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, 20));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 970, 170));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder model with no rows or columns; the constructor replaces it with tableModel.
        tbPis.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] {
                    
                },
                new String [] {

                }
        ));
        tbPis.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbPisMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbPis);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 230, 970, 260));

        txtFiltroCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 150, 20));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("CÓDIGO NCM");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("DESCRIÇÃO DO PIS");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 180, -1, 20));

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 200, 800, 20));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("CÓDIGO PIS");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // Sizes the dialog to fit the internal frame at its preferred size.
        pack();
    }
    // //GEN-END:initComponents

    private void tbPisMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbPisMouseClicked
        // Only the first click of a sequence loads the row; a double click still loads it because
        // its first event has a count of 1.
        if (evt.getClickCount() == 1) {
            pegaNcmSlecionado();
        }
    }//GEN-LAST:event_tbPisMouseClicked

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // Same cleanup as the Escape action and the window-closing handler.
        formPIS = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    private void txtFiltroCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroCodigoKeyPressed
        // Only Enter reruns the query; other keys just edit the filter text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }//GEN-LAST:event_txtFiltroCodigoKeyPressed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
            
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        // Cancelar only empties the edit fields; the table and the filters stay as they are.
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Called on Enter in a filter field and after each successful save or delete, so after those
     * actions the table shows the rows matching the filter text currently typed.
     */
    public void pesquisarCests() {
        tableModel.setData(listarCests());
    }

    /**
     * A new repository and filter are built on each call from the current text of both filter
     * fields. If the query throws, the error is logged through ErroERPUtil and the still-empty
     * list is returned, so the table is cleared instead of keeping the old rows.
     */
    public List<PIS> listarCests() {
        pisRepository = new PisRepository();
        List<PIS> list = new ArrayList<>();
        PisFiltro filtro = new PisFiltro();
        filtro.setCodigo(txtFiltroCodigo.getText());
        filtro.setDescricao(txtFiltroDescricao.getText());
        try {
            list = pisRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Clears first so nothing from a previous row survives, then writes id, code and description
     * as text; the id goes into the editable txtCodigo, which cadastrar later uses to choose
     * between insert and update.
     */
    public void setarPIS(PIS ponteiro){
        limparCampos();
        txtDescricaoPIS.setText(ponteiro.getDescricao());
        txtCodigoPIS.setText(String.valueOf(ponteiro.getCodigo()));
        txtCodigo.setText(String.valueOf(ponteiro.getId()));
    }
    
    /**
     * The value returned comes from the second check alone: true when txtCodigoPIS holds at least
     * one character, false when it is empty.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;

        if (txtDescricaoPIS.getText().equals(null)
                || txtDescricaoPIS.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }

        if (txtCodigoPIS.getText().equals(null) || txtCodigoPIS.getText().length() < 1) {
            retorno = Boolean.FALSE;
        } else {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    public PIS getPIS() {

        PIS ponteiro = new PIS();

        // A blank id field leaves the id unset, which makes cadastrar insert; non-numeric text
        // makes parseLong throw NumberFormatException, which cadastrar catches and shows as a
        // message.
        if (txtCodigo.getText().length() > 0) {
            ponteiro.setId(Long.parseLong(txtCodigo.getText()));
        }

        // The description is stored trimmed and upper-cased, so " taxa normal " becomes "TAXA
        // NORMAL"; the code is copied exactly as shown in the field.
        ponteiro.setDescricao(txtDescricaoPIS.getText().trim().toUpperCase());
        ponteiro.setCodigo(txtCodigoPIS.getText());

        return ponteiro;
    }

    private void limparCampos() {
        // Setting null text leaves each field empty.
        txtCodigo.setText(null);
        txtDescricaoPIS.setText(null);
        txtCodigoPIS.setText(null);
    }

    public void pegaNcmSlecionado() {
        // getSelectedRow returns -1 when nothing is selected, so the early return avoids reading a
        // row that does not exist.
        int vwSelected = tbPis.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        // The view row index is used directly as the model index, which matches as long as no
        // sorter or filter is installed on tbPis, as in the code here.
        PIS ponteiro = tableModel.getValue(vwSelected);
        setarPIS(ponteiro);
    }

    /**
     * Chooses the controller call from the id field: blank means salvar (insert), while text such
     * as "12", left there by clicking the row with id 12, means alterar (update). The success
     * message and the clearing of fields happen only if that call returns normally; any exception,
     * including one from parsing the id, is shown as a message and the fields are kept.
     */
    public void cadastrar() {
        try {
            pisController = new PisController();
            PIS pis = new PIS();
            pis = getPIS();
            if (txtCodigo.getText().length() <= 0) {
                pisController.salvar(pis);
            } else {
                pisController.alterar(pis);
            }
            MensagemUtil.mensagemGrande("PIS pisadastrado com sucesso..");
            limparCampos();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    public void deletar() {
        // Reads column 0 of the selected row, the id column in tableModel's mapping; with nothing
        // selected the Optional is empty and the "no record" message is shown.
        Optional<String> codigo = tbPis.getSelectedRow() < 0 ? Optional.empty() : Optional.ofNullable(tbPis.getValueAt(tbPis.getSelectedRow(), 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                pisController = new PisController();
                // After a successful delete the edit fields are cleared and the table is reloaded,
                // so the removed row disappears from the list.
                pisController.excluir(id);
                MensagemUtil.mensagemGrande("PIS excluido com sucesso...");
                limparCampos();
                id = null;
                pesquisarCests();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Saves only when validaCampos passes, otherwise shows an error dialog; after a save the table
     * is reloaded so an inserted or changed record shows up with the current filters.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();
                pesquisarCests();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário",javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Same flow as salvar but silent: invalid input does nothing, and an exception escaping
     * cadastrar or the reload is written to the error log instead of being shown.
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
     * setModal has to come before setVisible, because for a modal dialog setVisible(true) blocks
     * the caller until the dialog is closed; passing null to setLocationRelativeTo centers it on
     * the screen.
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
    /**
     * Result table; after construction its model is tableModel, and its selected row feeds
     * setarPIS and deletar.
     */
    private javax.swing.JTable tbPis;
    /**
     * Holds the loaded record's id as text; blank means the next save is an insert.
     */
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoPIS;
    private javax.swing.JTextArea txtDescricaoPIS;
    private javax.swing.JTextField txtFiltroCodigo;
    private javax.swing.JTextField txtFiltroDescricao;
    // End of variables declaration//GEN-END:variables
}
