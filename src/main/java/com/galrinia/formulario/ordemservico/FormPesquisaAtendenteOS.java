/*
 * A Swing search dialog for looking up service-order attendants by name and handing the chosen one
 * to the service-order maintenance form. Pressing Enter in the search field runs a filtered
 * repository query and fills the table. Double-clicking a row, or pressing Enter on it, reloads
 * that user by ID and passes it to FormManutencaoOrdemServico before the dialog closes. One
 * instance is kept in a static field and returned by getInstancia. Escape and a completed
 * selection clear that field, so the next call builds a fresh dialog. Query and lookup errors are
 * recorded through ErroERPUtil instead of being thrown.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaAtendenteOS extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    /**
     * Each "path:Header" pair maps a Usuario property (dots reach nested objects) to a column, in
     * order. Column 0 is therefore the id, which setarOperador reads back to find the selected
     * user.
     */
    final ObjectTableModel<Usuario> tableModel = new ObjectTableModel<Usuario>(resolver,"id:ID,funcionario.nomeFantasia:Nome,username:Usuário");
    List<Usuario> atendentes = new LinkedList<Usuario>();
    private UsuarioRepository repository;
    /**
     * Shared across calls to getInstancia; null means no dialog is currently held, so the next
     * call creates one.
     */
    private static FormPesquisaAtendenteOS formPesquisaAtendenteOS;
    private JDialog janela;
    /**
     * Creates new form FormPesquisaAtendenteOS
     */
    public FormPesquisaAtendenteOS() {
        initComponents();
        repository = new UsuarioRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound at window level so Escape works from the field or the table. Both static
        // references are cleared before dispose, so getInstancia will not return this disposed
        // dialog again.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction(){

            public void actionPerformed(ActionEvent e) {
                janela=null;
                formPesquisaAtendenteOS=null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        // F5 returns to the search field from anywhere in the window and selects its text, so
        // typing replaces the previous query.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction(){

            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        // Auto-resize is off so the preferred widths set below are kept instead of being stretched
        // to the viewport.
        tbAtendentes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbAtendentes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        // Renderers are chosen by column class: Long covers the id column and Object the text
        // columns.
        tbAtendentes.setDefaultRenderer(Long.class, renderer);
        tbAtendentes.setDefaultRenderer(Object.class, renderer);
        tbAtendentes.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // Replaces the placeholder DefaultTableModel from initComponents. Widths must be set after
        // this, because installing a model rebuilds the column model.
        tbAtendentes.setModel(tableModel);
        tbAtendentes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbAtendentes.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbAtendentes.getColumnModel().getColumn(2).setPreferredWidth(150);
    }
    
    /**
     * Creates the dialog only when none is held. The focus request is queued with invokeLater so
     * it runs after the events already pending, such as the caller making the dialog visible; an
     * existing instance gets no focus request.
     */
    public static FormPesquisaAtendenteOS getInstancia(){
        if(formPesquisaAtendenteOS==null){
            formPesquisaAtendenteOS = new FormPesquisaAtendenteOS();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaAtendenteOS;
    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbAtendentes = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        // With close-by-window ignored and no decorations, the dialog is closed only through
        // Escape or a selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Busca de operadores/mecânicos/técnicos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbAtendentes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbAtendentes.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbAtendentes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbAtendentesMouseClicked(evt);
            }
        });
        tbAtendentes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbAtendentesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbAtendentes);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 50, 670, 210));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 670, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome do atendente/mecânico/operador da O.S");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 660, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 270));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 690, 300));

        setBounds(0, 0, 690, 299);
    }// </editor-fold>//GEN-END:initComponents

    private void tbAtendentesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbAtendentesMouseClicked
        // Only a double-click selects; a single click just moves the row selection.
        if(evt.getClickCount()==2){
            setarOperador();
        }
    }//GEN-LAST:event_tbAtendentesMouseClicked

    private void tbAtendentesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbAtendentesKeyPressed
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER){
            // getSelectedRow returns -1 when no row is selected, and then Enter does nothing.
            if(tbAtendentes.getSelectedRow()!=-1){
                setarOperador();
            }
          
        }else if ( evt.getKeyCode() == KeyEvent.VK_F5){
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbAtendentesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Enter runs the search with the current text; other keys only edit the field.
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDados();
            
          
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Builds the filter from the field's current text. If the repository throws, the error is
     * logged and the empty list created above is returned, so the table is cleared instead of
     * showing stale rows.
     */
    private List<Usuario> listar() {
        UsuarioFiltro filtro = new UsuarioFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        UsuarioRepository atendenteRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<Usuario>();
        try{
            list = atendenteRepository.filtrados(filtro);
        }catch(Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    
    }

    /**
     * After loading, focus moves to the table and the first row is selected, so pressing Enter
     * right away picks the top result.
     */
    public void setarDados() {
        tableModel.setData(listar()); 
        tbAtendentes.requestFocus();
        tbAtendentes.getSelectionModel().clearSelection();
        tbAtendentes.getSelectionModel().setSelectionInterval(0, 0);
    }
    
    

    /**
     * Despite the accessor names, these read and replace the attendants table.
     */
    public JTable getTbFuncionarios() {
        return tbAtendentes;
    }

    public void setTbFuncionarios(JTable tbFuncionarios) {
        this.tbAtendentes = tbFuncionarios;
    }

    /**
     * Reads the id cell (column 0) of the selected row as text, parses it and reloads the full
     * Usuario. For example, a row showing id 42 gives "42", then 42L, then peloId(42). Optional.of
     * never yields an empty value, so the branch below always runs when no exception occurs. An
     * exception from any step, such as a read with row -1 or a non-numeric cell, is logged, and
     * the dialog stays open because dispose is skipped.
     */
    private void setarOperador() {
        try {
            Usuario atendente = null;
            
            Optional<String> valorOptional =
                 Optional.of(
                        tbAtendentes.getValueAt(
                        tbAtendentes.getSelectedRow(), 0
                        ).toString()
                   );
            

            if (valorOptional.isPresent()){
                valorOptional.get();
                atendente = repository.peloId(Long.parseLong(valorOptional.get()));


                // Hands the selected user to the maintenance form's shared instance, then drops
                // this dialog's static references so a later search starts with a new dialog.
                FormManutencaoOrdemServico.getInstancia().setarDadosAtendente(atendente);
                janela=null;
                formPesquisaAtendenteOS=null;
            }
            dispose();

        } catch(Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbAtendentes;
    /**
     * Public and static, so every instance and outside code share this one field. The Runnable
     * queued in getInstancia reaches it without an instance reference.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

}
