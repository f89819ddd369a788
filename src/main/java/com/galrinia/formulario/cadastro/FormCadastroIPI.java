/*
 * Shows a dialog that lists IPI records in a table and lets the user pick, save or delete one. The
 * constructor builds the widgets and loads the table through listarCests, which queries
 * IpiRepository with the two filter fields. Clicking a row copies it into the edit fields through
 * setarIPI. salvar validates those fields, then cadastrar builds an IPI with getIPI and inserts or
 * updates it through IpiController, depending on whether the id field is empty, and the table is
 * reloaded. getInstancia reuses one static instance until Escape, window closing or the Fechar
 * button clears it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.IpiController;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.IPI;
import com.galrinia.repositorio.IpiRepository;
import com.galrinia.repositorio.filtro.IpiFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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

/**
 * The dialog itself is undecorated, so the visible title bar and frame come from the inner
 * JInternalFrame built in initComponents.
 */
public class FormCadastroIPI extends javax.swing.JDialog {
    
    private JDialog janela;
    Empresa empresaSelecionada;
    /**
     * Cached instance returned by getInstancia. Each close path sets it back to null, so the next
     * call builds a fresh dialog with a freshly loaded list.
     */
    private static FormCadastroIPI formIPI;
    AnnotationResolver resolver = new AnnotationResolver(IPI.class);
    /**
     * The column spec pairs each IPI property with its header, in order: column 0 is id, 1 is
     * codigo and 2 is descricao. deletar relies on column 0 holding the id.
     */
    final ObjectTableModel<IPI> tableModel = new ObjectTableModel<IPI>(resolver, "id:Id,codigo:Código,descricao:Descrição");
    /**
     * Both are replaced by a new instance in each method that uses them, so nothing carries over
     * between operations.
     */
    IpiRepository ipiRepository;
    IpiController ipiController;
    
    public FormCadastroIPI() {
        // This must run first, because listarCests below reads the filter text fields, which stay
        // null until initComponents creates them. Both filters are still empty here, so the first
        // load passes an empty code and description.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        tableModel.setData(listarCests());
        tbIpi.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer=new MyCellRenderer();
        // Renderers are registered per column class before the model is swapped in. Long applies
        // to columns the model reports as Long, and Object covers the rest.
        tbIpi.setDefaultRenderer(Long.class, renderer);
        tbIpi.setDefaultRenderer(Object.class, renderer);
        tbIpi.setModel(tableModel);
        // With AUTO_RESIZE_OFF these widths of 70, 70 and 700 are kept as set, and the scroll pane
        // shows a horizontal bar when they exceed the viewport.
        tbIpi.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbIpi.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbIpi.getColumnModel().getColumn(2).setPreferredWidth(700);
        // Escape is bound at window level (WHEN_IN_FOCUSED_WINDOW), so it fires whichever child
        // has focus. Its action does the same teardown as btFecharActionPerformed.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
             formIPI = null;
             janela  = null;
             dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing through the window system also clears the static instance. Without this,
        // getInstancia would keep handing out a disposed dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
             formIPI = null;
             janela  = null;
             dispose();
            }
        });
        // Starts with empty edit fields, so the first Salvar counts as a new record.
        limparCampos();
    }
    
    /**
     * Creates the dialog only when no instance is cached. Repeated calls before a close return the
     * same object, with whatever its fields currently hold.
     */
    public static FormCadastroIPI getInstancia(){
        if (formIPI == null) formIPI = new FormCadastroIPI();
        return formIPI;
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCodigoIPI = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtDescricaoIPI = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbIpi = new javax.swing.JTable();
        txtFiltroCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();

        // Absolute pixel layout. Each AbsoluteConstraints below is x, y, width, height, where -1
        // means the preferred size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE IPI");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de ipi");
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
        jLabel3.setText("DESCRIÇÃO DO IPI SELECIONADO");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 370, -1));

        // Read-only. Only setarIPI fills it, from the selected row.
        txtCodigoIPI.setEditable(false);
        txtCodigoIPI.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigoIPI.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoIPI.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigoIPI, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 41, 160, -1));

        // Three rows, one per button, stacked in the 140 by 70 slot this panel gets below.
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

        txtDescricaoIPI.setColumns(85);
        txtDescricaoIPI.setRows(5);
        txtDescricaoIPI.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricaoIPI.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Disabled rather than read-only, with a black disabled text color so the description
        // stays legible. It is filled only from the selected row.
        txtDescricaoIPI.setEnabled(false);
        jScrollPane2.setViewportView(txtDescricaoIPI);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 950, 90));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("CÓDIGO CFOP");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("CÓDIGO IPI");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, 20));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 970, 170));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Empty placeholder model. The constructor replaces it with tableModel.
        tbIpi.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbIpi.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbIpiMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbIpi);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 230, 970, 260));

        txtFiltroCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Both filter fields trigger a reload only on Enter, and the reload always uses both
        // filters together.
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
        jLabel5.setText("DESCRIÇÃO DO IPI");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 180, -1, 20));

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 200, 800, 20));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("CÓDIGO IPI");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void tbIpiMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbIpiMouseClicked
        // Reacts to single clicks. A double click also arrives here with count 1 on its first
        // click, so the fields are filled either way.
        if (evt.getClickCount() == 1) pegaNcmSlecionado();
    }//GEN-LAST:event_tbIpiMouseClicked

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // Clearing the static instance lets getInstancia build a new dialog next time instead of
        // returning this disposed one.
        formIPI = null;
        janela  = null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    private void txtFiltroCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) pesquisarCests();
    }//GEN-LAST:event_txtFiltroCodigoKeyPressed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) pesquisarCests();
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        // Only clears the edit fields. The table rows and filter text stay as they are.
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed
    
    /**
     * Replaces the table contents with a new query built from the current filter text.
     */
    public void pesquisarCests(){
        tableModel.setData(listarCests());
    }

    public List <IPI> listarCests() {
        ipiRepository = new IpiRepository();
        List <IPI> list = new ArrayList<IPI>();
        IpiFiltro filtro = new IpiFiltro();
        filtro.setCodigo(txtFiltroCodigo.getText());
        filtro.setDescricao(txtFiltroDescricao.getText());
        // On any exception the error is handed to ErroERPUtil.gravar and the still-empty list is
        // returned. The table then shows no rows, and the exception does not propagate.
        try {
            list = ipiRepository.filtrados(filtro);
        }catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    
    /**
     * Clears the fields first so nothing from a previous selection remains. Putting the id in
     * txtCodigo is what later makes cadastrar update instead of insert.
     */
    public void setarIPI(IPI ponteiro) {
        limparCampos();
        txtDescricaoIPI.setText(ponteiro.getDescricao());
        txtCodigoIPI.setText(String.valueOf(ponteiro.getCodigo()));
        txtCodigo.setText(String.valueOf(ponteiro.getId()));
    }  

    /**
     * Returns true only when both the description and the IPI code hold at least one character.
     * For example, description "X" with an empty code gives false. The id field is not checked,
     * since it is empty for new records.
     */
    public boolean validaCampos(){
        Boolean retorno = Boolean.FALSE;
        if (txtDescricaoIPI.getText().equals(null) || txtDescricaoIPI.getText().length() < 1 ) retorno = Boolean.FALSE;
        else if (txtCodigoIPI.getText().equals(null) || txtCodigoIPI.getText().length() < 1 )retorno = Boolean.FALSE;
        else retorno = true;
        return retorno;
    }
    
    public IPI getIPI(){
        IPI ponteiro = new IPI();
        // The id is set only when txtCodigo has text. A non-numeric value such as "12a" makes
        // parseLong throw NumberFormatException, which cadastrar catches and shows.
        if (txtCodigo.getText().length() > 0) ponteiro.setId(Long.parseLong(txtCodigo.getText()));
        // The description is trimmed and upper-cased, so " ipi x " becomes "IPI X". The code is
        // passed exactly as typed.
        ponteiro.setDescricao(txtDescricaoIPI.getText().trim().toUpperCase());
        ponteiro.setCodigo(txtCodigoIPI.getText());
        return ponteiro;
    }
    
    private void limparCampos(){
        // setText(null) leaves an empty document, so getText then returns "" and the length checks
        // in getIPI and cadastrar see zero.
        txtCodigo.setText(null);
        txtDescricaoIPI.setText(null);
        txtCodigoIPI.setText(null);
    }

    public void pegaNcmSlecionado(){
        // Returns without change when nothing is selected (-1). The view row is passed straight to
        // the model as its index; no row sorter is set on tbIpi, so the two match.
        int vwSelected = tbIpi.getSelectedRow();
        if (vwSelected < 0) return;
        IPI ponteiro = tableModel.getValue(vwSelected);
        setarIPI(ponteiro);
    }
    
    public void cadastrar(){
      try {
         ipiController = new IpiController();
         IPI ipi = new IPI();
         ipi = getIPI();
         // An empty id field means a new record, which is passed to salvar; otherwise alterar
         // receives the record carrying that id.
         if (txtCodigo.getText().length() <= 0) {
            ipiController.salvar(ipi);
         }else {
            ipiController.alterar(ipi);
         }
         MensagemUtil.mensagemGrande("IPI ipiadastrado com sucesso..");
         limparCampos();
      }catch (Exception ex){
            MensagemUtil.mensagemGrande(ex.getMessage());
      }
    }
  
    public void deletar(){
      // Takes the id from column 0 of the selected row, as laid out by the tableModel column spec,
      // and converts its text to a Long. The Optional is empty when no row is selected.
      Optional<String> codigo = tbIpi.getSelectedRow() < 0 ? Optional.<String>empty() : Optional.ofNullable(tbIpi.getValueAt(tbIpi.getSelectedRow(),0).toString());
      if (codigo.isPresent()){
          String valor = codigo.get();
          Long id = Long.parseLong(valor);
          try {
             ipiController = new IpiController();
             ipiController.excluir(id);
             MensagemUtil.mensagemGrande("IPI excluido com sucesso...");
             // After a successful delete the edit fields are cleared and the table is requeried,
             // so the removed row disappears.
             limparCampos();
             id =null;
             pesquisarCests();
          }catch (Exception ex){
             MensagemUtil.mensagemGrande(ex.getMessage());
          }
      }else  MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
    }
    
    public void salvar() {
        try{
            if (validaCampos()) {
                // cadastrar catches its own exceptions, so the table is reloaded even when saving
                // failed. This outer catch covers validation and the reload.
                cadastrar();
                pesquisarCests();
            }else {
                // Shown when validaCampos is false; nothing is sent to the controller.
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex){
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    } 

    /**
     * Same save-and-reload as salvar, except that invalid fields are skipped without a message and
     * errors go to ErroERPUtil instead of the user.
     */
    public void confirmacao(){
        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarCests();
            }catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        
        }
    }
    
    public void chamarFormDialog(JDialog formulario) {
        // setLocationRelativeTo(null) centers the dialog on screen. Modal is set before
        // setVisible(true), so that call blocks the caller until the dialog is hidden or disposed.
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
    
    /**
     * Widgets created in initComponents. txtCodigo holds the record id, txtCodigoIPI the IPI code
     * and txtDescricaoIPI the description of the row being edited.
     */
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
    private javax.swing.JTable tbIpi;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoIPI;
    private javax.swing.JTextArea txtDescricaoIPI;
    private javax.swing.JTextField txtFiltroCodigo;
    private javax.swing.JTextField txtFiltroDescricao;
    
}
