/*
 * A borderless, fixed-size dialog that searches service order opening reasons by name and passes
 * the chosen one to the new service order form. One shared instance is held in a static field:
 * getInstancia creates it on demand, and Esc or a successful pick sets it back to null so the next
 * call builds a fresh dialog. Pressing Enter in the name box runs setarDados, which loads matches
 * through listar, fills the table model and selects the first row. Enter or a double click in the
 * table then runs setarOperador, which reloads the record by the ID in column 0 and hands it to
 * FormNovaOrdemServicoSimples.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.modelo.MotivoAberturaOrdemServico;
import com.galrinia.repositorio.MotivoAberturaOrdemServicoRepository;
import com.galrinia.repositorio.filtro.MotivoAberturaOrdemServicoFiltro;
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

/**
 * The dialog is undecorated and ignores the window close button, so the code closes it only
 * through Esc or a completed pick.
 */
public class FormPesquisaMotivoOSSimples extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(MotivoAberturaOrdemServico.class); 
    /**
     * The column spec gives exactly two columns, the id at index 0 and the name at index 1;
     * setarOperador reads the id from index 0, so the id must stay first.
     */
    final ObjectTableModel<MotivoAberturaOrdemServico> tableModel = new ObjectTableModel<MotivoAberturaOrdemServico>(resolver, "id:ID,nome:Nome");
    
    List<MotivoAberturaOrdemServico> motivos = new LinkedList<MotivoAberturaOrdemServico>();
    /**
     * Used only by setarOperador to reload the picked reason by id; listar creates its own
     * repository for each search.
     */
    private MotivoAberturaOrdemServicoRepository repository;
    
    /**
     * Null means no dialog is open; getInstancia tests this field, so every path that closes the
     * dialog resets it before dispose.
     */
    private static FormPesquisaMotivoOSSimples formPesquisaMotivoOSSimples;
    private JDialog janela;
    
    public FormPesquisaMotivoOSSimples() {
        
        // Must run first, because every later step configures tbMotivos and txtPesquisaNome, which
        // this call creates.
        initComponents();
        
        repository = new MotivoAberturaOrdemServicoRepository();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke strokeESC = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        Action escAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the static instance before dispose keeps getInstancia from handing back
                // a disposed dialog next time.
                janela = null;
                formPesquisaMotivoOSSimples = null;
                dispose();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes Esc work whether focus is in the search box or in the
        // table.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeESC, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escAction);
        
        KeyStroke strokeF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,false);
        
        // F5 jumps back to the search box and selects its text, so typing replaces the previous
        // query.
        Action F5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeF5, "F5");
        this.getRootPane().getActionMap().put("F5", F5);

        // With auto-resize off, the preferred widths set below (100 and 500) are kept as given
        // instead of being stretched to the viewport.
        tbMotivos.setAutoResizeMode(tbMotivos.AUTO_RESIZE_OFF);
        
        tbMotivos.setRowHeight(25);
       
        TableCellRenderer renderer = new MyCellRendererLetraMedia();        
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();        

        tbMotivos.setDefaultRenderer(Long.class,    renderer);
        tbMotivos.setDefaultRenderer(Object.class,  renderer);

        tbMotivos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        
       
        // Replaces the placeholder model from initComponents; this must come before the width
        // calls, because the placeholder has no columns and getColumn(0) would fail on it.
        tbMotivos.setModel(tableModel);

        tbMotivos.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbMotivos.getColumnModel().getColumn(1).setPreferredWidth(500);

    }
    
    public static FormPesquisaMotivoOSSimples getInstancia(){
        
        // A focus request is posted only when a new dialog is built; invokeLater runs it after the
        // caller's current event work, for example after it shows the dialog.
        if (formPesquisaMotivoOSSimples == null) {
            formPesquisaMotivoOSSimples = new FormPesquisaMotivoOSSimples();
            
            SwingUtilities.invokeLater(new Runnable() {
            @Override
                public void run() {
                // Reachable from this static context only because txtPesquisaNome is a static
                // field; each new dialog overwrites it.
                txtPesquisaNome.requestFocus();
                }
            });
        }
        
        return formPesquisaMotivoOSSimples;
        
    }

    /**
     * Places every component with absolute coordinates inside a 690 by 299 window, so moving or
     * resizing a widget means editing these constraints.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()//GEN-BEGIN:initComponents
    {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbMotivos = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Motivos de abertura de O.S");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbMotivos.setFont(new java.awt.Font("Tahoma", 0, 16));
        // A temporary empty model; the constructor swaps in tableModel right after this method
        // returns.
        tbMotivos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {},
                {},
                {},
                {}
            },
            new String []
            {

            }
        ));
        tbMotivos.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tbMotivosMouseClicked(evt);
            }
        });
        tbMotivos.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                tbMotivosKeyPressed(evt);
            }
        });

        jScrollPane1.setViewportView(tbMotivos);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 50, 670, 210));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtPesquisaNomeKeyPressed(evt);
            }
        });

        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 670, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel2.setText("Descrição do motivo da abertura da O.S");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 660, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 270));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 690, 300));

        setBounds(0, 0, 690, 299);
    }//GEN-END:initComponents

    private void tbMotivosMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tbMotivosMouseClicked
    {//GEN-HEADEREND:event_tbMotivosMouseClicked

        // A double click on the table counts as a pick of the current row.
        if (evt.getClickCount() == 2 ){
            setarOperador();
        }

    }//GEN-LAST:event_tbMotivosMouseClicked

    private void tbMotivosKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_tbMotivosKeyPressed
    {//GEN-HEADEREND:event_tbMotivosKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {            
            // Enter picks only when a row is selected (getSelectedRow returns -1 when none is).
            if (tbMotivos.getSelectedRow() != -1 ){
                setarOperador();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            
            // Unlike the root-pane F5 action, this only moves focus and leaves the old text
            // unselected.
            txtPesquisaNome.grabFocus();
            
        }    
        
    }//GEN-LAST:event_tbMotivosKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtPesquisaNomeKeyPressed
    {//GEN-HEADEREND:event_txtPesquisaNomeKeyPressed
        // The search runs only on Enter, not while the user types.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed
    
    /**
     * Builds a name filter from the search box and queries a fresh repository; if the query
     * throws, the error is logged through ErroERPUtil and the empty list is returned, so the table
     * is cleared rather than the exception reaching the key handler.
     */
    private List<MotivoAberturaOrdemServico> listar(){
        
        MotivoAberturaOrdemServicoFiltro filtro = new MotivoAberturaOrdemServicoFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        
        MotivoAberturaOrdemServicoRepository motivoRepository = new MotivoAberturaOrdemServicoRepository();
        List<MotivoAberturaOrdemServico> list = new LinkedList<MotivoAberturaOrdemServico>();

        try {
            list = motivoRepository.filtrados(filtro);             
        }catch(Exception e ){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

       return list;
   }
    
    /**
     * After loading results it moves focus to the table and selects row 0, so a single Enter in
     * the table picks the first match.
     */
    public void setarDados() {
        tableModel.setData(listar());
        
        tbMotivos.requestFocus();
        
        tbMotivos.getSelectionModel().clearSelection();
        tbMotivos.getSelectionModel().setSelectionInterval(0, 0);

    }
    
    public JTable getTbFuncionarios() {
        return tbMotivos;
    }

    /**
     * Only the field reference changes; the table shown in the scroll pane keeps the listeners
     * added in initComponents.
     */
    public void setTbFuncionarios(JTable tbFuncionarios) {
        this.tbMotivos = tbFuncionarios;
    }

    /**
     * Reads column 0 of the selected row as text, parses it to a Long, reloads the full record
     * with repository.peloId and hands it to the new service order form. Any failure, such as a
     * non-numeric value or a repository error, is logged, and because dispose sits inside the same
     * try, the dialog stays open.
     */
    private void setarOperador() {
        
        try {
            
            MotivoAberturaOrdemServico motivo = null;
            
            Optional<String> valorOptional = Optional.of(tbMotivos.getValueAt(tbMotivos.getSelectedRow(), 0).toString());
            
            if (valorOptional.isPresent()) {
                valorOptional.get();
                // For example, a cell holding 12 becomes "12" through toString and then 12L, which
                // is the key passed to peloId.
                motivo = repository.peloId(Long.parseLong(valorOptional.get()));
                FormNovaOrdemServicoSimples.getInstancia().setarDadosMotivo(motivo);
                
                janela = null;
                formPesquisaMotivoOSSimples = null;
            }

            // Closing after the handover leaves the new service order form holding the reason that
            // was passed in.
            dispose();
        
        }catch(Exception e){
        
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            
        }
        

    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbMotivos;
    /**
     * Public and static so the static focus Runnable in getInstancia can reach it.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

}
