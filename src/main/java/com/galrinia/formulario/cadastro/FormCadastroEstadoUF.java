/*
 * A modal, undecorated dialog that lists states from the repository and lets the user edit the tax
 * settings of one of them. Typing a name in the search box and pressing Enter reloads the table
 * through listar. A single click on a row copies that record into the edit fields. The Enter chain
 * or the button then calls salvar, which writes the fields back onto the chosen record, sends it
 * to the controller, clears the form and reloads the table. The chosen record is held in
 * estadoSelecionado from the click until the save, and one dialog is shared through a static field
 * until Escape discards it.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.EstadoController;
import com.galrinia.modelo.Estado;
import com.galrinia.repositorio.EstadoRepository;
import com.galrinia.repositorio.filtro.EstadoFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.JTable;

public class FormCadastroEstadoUF extends javax.swing.JDialog {

    /**
     * Reads the annotations on Estado so the table model can fetch its fields by name.
     */
    AnnotationResolver resolver = new AnnotationResolver(Estado.class);
    /**
     * The spec lists field:header pairs in the order id, codigo, nome, which makes them columns 0,
     * 1 and 2. The width settings in the constructor rely on that order.
     */
    final ObjectTableModel<Estado> tableModel = new ObjectTableModel<>(resolver, "id:Id,codigo:codigo,nome:Nome");
    /**
     * The shared dialog that getInstancia returns. The Escape action sets it back to null.
     */
    private static FormCadastroEstadoUF formEstado;
    private javax.swing.JDialog janela;
    /**
     * The record loaded by the last row click. While it is null, salvar refuses to save.
     */
    private Estado estadoSelecionado;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbEstado;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JCheckBox txtDestacarICMSInterestadual;
    private javax.swing.JTextField txtNome;
    /**
     * Because this field is static, it holds the search field of the most recently built dialog,
     * and the deferred focus request in getInstancia uses it.
     */
    public static javax.swing.JTextField txtPesquisa;
    private javax.swing.JFormattedTextField txtPorcDest;
    private javax.swing.JFormattedTextField txtPorcDestInter;
    private javax.swing.JFormattedTextField txtPorcDestInterParti;
    
    /**
     * Creates new form FormCadastroEstadoUF
     */
    public FormCadastroEstadoUF(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // This call must run first, because every statement below uses the components it creates.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // The preferred widths below are kept as set rather than
        // stretched. 70 + 100 + 600 = 770, inside the 894-wide scroll pane.
        tbEstado.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One renderer is registered for Long, Integer and Object, so it also covers any other
        // column class, and all three columns draw alike.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbEstado.setDefaultRenderer(Long.class, renderer);
        tbEstado.setDefaultRenderer(Integer.class, renderer);  
        tbEstado.setDefaultRenderer(Object.class, renderer);
        // This replaces the empty placeholder model from initComponents. It must come before the
        // width calls, because setting a new model rebuilds the column model from the model's
        // three columns.
        tbEstado.setModel(tableModel);
        tbEstado.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbEstado.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbEstado.getColumnModel().getColumn(2).setPreferredWidth(600);
        tbEstado.setRowHeight(25);
        
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it works whichever
        // field has focus. The dialog is undecorated and ignores close requests, so this binding
        // is the shown way to close it.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    // The static is cleared before dispose so that getInstancia builds a fresh
                    // dialog next time instead of returning a disposed one.
                    formEstado = null;
                    dispose();
                }
         };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Fills the table on open while the search box is still empty.
        setarDados();

    }
    
    /**
     * Lazily creates one shared dialog and schedules its focus request. Escape drops the instance,
     * so the next call builds a new dialog.
     */
    public static FormCadastroEstadoUF getInstancia(){
        if(formEstado == null){
            // The dialog is built but not shown here; the caller must make it visible. It is
            // modal, so showing it blocks the caller until it is disposed.
            formEstado = new FormCadastroEstadoUF(null, true);            
                // invokeLater defers the focus request until after the current event, by which
                // time the dialog can already be on screen.
                SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
               
        }
        return formEstado;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbEstado = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisa = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtNome = new javax.swing.JTextField();
        txtPorcDest = new javax.swing.JFormattedTextField();
        jLabel4 = new javax.swing.JLabel();
        txtPorcDestInter = new javax.swing.JFormattedTextField();
        jLabel6 = new javax.swing.JLabel();
        txtPorcDestInterParti = new javax.swing.JFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtDestacarICMSInterestadual = new javax.swing.JCheckBox();

        // Window close requests do nothing, so the dialog closes only through the Escape action.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE NCM");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de estados");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbEstado.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // An empty placeholder model; the constructor replaces it with tableModel.
        tbEstado.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // Clicks are routed to tbEstadoMouseClicked, which loads the clicked row into the edit
        // fields.
        tbEstado.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbEstadoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbEstado);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 67, 894, 320));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setText("Nome do estado");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 2, 350, 20));

        txtPesquisa.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisa.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 20, 894, 40));

        // The search-and-list panel sits at y=260, below the edit fields.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 260, -1, 390));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Nome");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 50, 400, -1));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 0, 140, 20));

        // This field is read-only. It is filled only by setEstado and is parsed back as the id in
        // getEstado.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 20, 137, 25));

        // The name is read-only as well; its Enter handler only starts the focus chain into the
        // percentage fields.
        txtNome.setEditable(false);
        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNome.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 70, 830, 25));

        txtPorcDest.setBackground(new java.awt.Color(255, 255, 204));
        txtPorcDest.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The pattern allows at most two fraction digits and at least one integer digit. For
        // example, 7 shows as "7", 12.5 as "12.5" and 3.456 as "3.46".
        txtPorcDest.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtPorcDest.setToolTipText("");
        txtPorcDest.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtPorcDest.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPorcDestKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPorcDest, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 120, 200, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("% Dest.");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 100, 190, -1));

        txtPorcDestInter.setBackground(new java.awt.Color(255, 255, 204));
        txtPorcDestInter.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPorcDestInter.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtPorcDestInter.setToolTipText("");
        txtPorcDestInter.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtPorcDestInter.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPorcDestInterKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPorcDestInter, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 170, 200, 25));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel6.setText("% Dest. Inter.");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 150, 190, -1));

        txtPorcDestInterParti.setBackground(new java.awt.Color(255, 255, 204));
        txtPorcDestInterParti.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPorcDestInterParti.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.##"))));
        txtPorcDestInterParti.setToolTipText("");
        txtPorcDestInterParti.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtPorcDestInterParti.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPorcDestInterPartiKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPorcDestInterParti, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 220, 200, 25));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel7.setText("% Dest. Inter. Participação");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 200, 220, -1));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18));
        // getResource returns null when the image is not on the classpath, and ImageIcon then
        // throws on construction, so the dialog cannot be built without this icon.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        jButton1.setText("Gravar alterações");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(441, 196, 420, 50));

        txtDestacarICMSInterestadual.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtDestacarICMSInterestadual.setText("Destacar ICMS interestadual");
        jInternalFrame1.getContentPane().add(txtDestacarICMSInterestadual, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 20, -1, -1));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 910, -1));

        // Fixes the dialog at 910 by 683 pixels, matching the 910-wide internal frame.
        setBounds(0, 0, 910, 683);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        // Enter in the search box reloads the table filtered by name.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        // Moves focus to the first percentage field and selects its text, so typing replaces the
        // old value.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtPorcDest.grabFocus();
            txtPorcDest.selectAll();
        }
    }//GEN-LAST:event_txtNomeKeyPressed

    private void txtPorcDestKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPorcDestKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // The next step of the Enter chain from field to field.
            txtPorcDestInter.grabFocus();
        }
    }//GEN-LAST:event_txtPorcDestKeyPressed

    private void txtPorcDestInterKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPorcDestInterKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // The last step of the Enter chain before saving.
            txtPorcDestInterParti.grabFocus();
        }
    }//GEN-LAST:event_txtPorcDestInterKeyPressed

    private void txtPorcDestInterPartiKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPorcDestInterPartiKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Enter in the final field saves, so a whole edit can be done from the keyboard
            // without the button.
            salvar();
        }
    }//GEN-LAST:event_txtPorcDestInterPartiKeyPressed

    private void tbEstadoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbEstadoMouseClicked
        // A double click also delivers a first event with a click count of 1, so it loads the row
        // too.
        if(evt.getClickCount() == 1){
            selecionarEstado(); 
        }
    }//GEN-LAST:event_tbEstadoMouseClicked

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        salvar();
    }//GEN-LAST:event_jButton1ActionPerformed

     /**
      * Builds a name filter from the search text and asks the repository for matches. On any
      * exception the error is recorded and an empty list is returned, so the table shows no rows
      * instead of failing.
      */
     private List<Estado> listar(){
        EstadoFiltro filtro = new EstadoFiltro();
        filtro.setNome(txtPesquisa.getText());
        EstadoRepository repository = new EstadoRepository();
        List<Estado> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
     
    public void setarDados() {
        // setData replaces all rows, and clearSelection drops the old selected index, which would
        // otherwise point at a row of the new data.
        tableModel.setData(listar());
        tbEstado.clearSelection();
    }

    private void salvar(){
        // Without a clicked row nothing is saved. Without this check, getEstado would create a new
        // Estado.
        if(estadoSelecionado != null){
            // The fields are read here, before limparCampos clears them below.
            Estado registro = getEstado();
            EstadoController controller = new EstadoController();
            controller.alterar(registro);
            limparCampos();
            setarDados();
            MensagemUtil.mensagemGrande("Estado alterado com sucesso!");
            // Reset last, so the next save needs a new row click.
            estadoSelecionado = null;
        } else {
            MensagemUtil.mensagemGrande("Selecione um estado");
        }
    }

    private void selecionarEstado() {
        // getSelectedRow returns -1 when no row is selected. No row sorter is set, so the view
        // index equals the model index used by getValue.
        int vwSelected = tbEstado.getSelectedRow();
        if(vwSelected < 0){
            return;
        }
        Estado estado = tableModel.getValue(vwSelected);
        setEstado(estado);
    }

    private void setEstado(Estado estado) {
        estadoSelecionado = estado;
        // The id goes into the code field, and getEstado parses it back into the record.
        txtCodigo.setText(String.valueOf(estado.getId()));
        txtNome.setText(estado.getNome());
        txtDestacarICMSInterestadual.setSelected(estado.getDestacarIcmsInter());
        txtPorcDest.setText(CampoUtil.converteBigDecimal2String(estado.getIcmsUfDestAlicota()));
        txtPorcDestInter.setText(CampoUtil.converteBigDecimal2String(estado.getIcmsUfDestAlicotaInter()));
        txtPorcDestInterParti.setText(CampoUtil.converteBigDecimal2String(estado.getIcmsUfDestAlicotaInterPart()));
        // Makes the name field focusable, so focus can reach it and start the Enter chain there.
        txtNome.setFocusable(true);
    }

    /**
     * Writes the form values onto the selected record in place and returns that same object. It
     * creates a new Estado only when nothing is selected. The name is not copied back because its
     * field is read-only.
     */
    public Estado getEstado(){
        if(estadoSelecionado == null){
            estadoSelecionado = new Estado();
        }
        try {
            // An empty code field leaves the record's existing id unchanged.
            if(txtCodigo.getText().length() > 0){
                estadoSelecionado.setId(Long.parseLong(txtCodigo.getText()));
            }

            estadoSelecionado.setDestacarIcmsInter(txtDestacarICMSInterestadual.isSelected());       
            estadoSelecionado.setIcmsUfDestAlicota(CampoUtil.retornaBigDecimalFormatado(txtPorcDest));
            estadoSelecionado.setIcmsUfDestAlicotaInter(CampoUtil.retornaBigDecimalFormatado(txtPorcDestInter));
            estadoSelecionado.setIcmsUfDestAlicotaInterPart(CampoUtil.retornaBigDecimalFormatado(txtPorcDestInterParti));
        } catch(NumberFormatException e){
            MensagemUtil.mensagemGrande("Existe campos com valores inválidos!");
            txtPorcDest.grabFocus();
            txtPorcDest.selectAll();
        }
        return estadoSelecionado;
    }

    private void limparCampos() {
        txtCodigo.setText(null);
        txtDestacarICMSInterestadual.setSelected(false);
        txtNome.setText(null);      
        // The percentage fields are reset to "0" rather than left blank.
        txtPorcDest.setText("0");
        txtPorcDestInter.setText("0");
        txtPorcDestInterParti.setText("0");
    }
}
