/*
 * A borderless dialog that searches service order equipment by plate and by name and passes the
 * chosen record to the new service order form. One shared instance lives in a static field;
 * getInstancia fills it on demand, and Esc or a successful pick clears it so the next call builds
 * a new dialog. Enter in either text box runs setarDados, which builds a filter from both boxes,
 * loads matches through listar into the four-column table model and selects the first row. Enter
 * or a double click in the table then calls setaEquipamentoOrdemServico, which takes the entity
 * directly from the model row and passes it to FormNovaOrdemServicoSimples.setarEquipamento.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.modelo.EquipamentoOrdemServico;
import com.galrinia.repositorio.EquipamentoOrdemServicoRepository;
import com.galrinia.repositorio.filtro.EquipamentoOrdemServicoFiltro;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderNormal;
import com.galrinia.util.cellrenderer.MyCellRendererLetraNormal;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * The dialog is undecorated and ignores the window close button, so the code closes it only
 * through Esc or a completed pick.
 */
public class FormPesquisaObjetoPrisma extends javax.swing.JDialog {
    
    AnnotationResolver resolver = new AnnotationResolver(EquipamentoOrdemServico.class); 
    /**
     * Defines four columns in this order: id, placa, nome, modelo. The constructor sets widths for
     * indexes 0 to 3, so adding or reordering columns here means updating those calls too.
     */
    final ObjectTableModel<EquipamentoOrdemServico> tableModel = new ObjectTableModel<EquipamentoOrdemServico>(resolver, "id:ID,placa:Placa,nome:Nome,modelo:Modelo");
    
    List<EquipamentoOrdemServico> equipamentos = new LinkedList<EquipamentoOrdemServico>();
    
    /**
     * Null means no dialog is open; every closing path resets it before dispose so getInstancia
     * never returns a disposed dialog.
     */
    private static FormPesquisaObjetoPrisma formPesquisaEquipamentoOrdemServico;
    private JDialog janela;
    
    public FormPesquisaObjetoPrisma() {
        initComponents();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke strokeESC = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        Action escAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Before closing, Esc returns focus to the new service order form's object code
                // field and selects its text, so the user can retype a code right away.
                FormNovaOrdemServicoSimples.getInstancia().txtCodigoObjeto.grabFocus();
                FormNovaOrdemServicoSimples.getInstancia().txtCodigoObjeto.selectAll();
                
                janela = null;
                formPesquisaEquipamentoOrdemServico = null;
                dispose();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW lets Esc and F5 fire from either text box or from the table.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeESC, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escAction);
        
        KeyStroke strokeF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,false);
        
        // F5 always returns to the plate box, not the name box, and selects its text so a new
        // plate replaces the old one.
        Action F5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaPlaca.grabFocus();
                txtPesquisaPlaca.selectAll();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeF5, "F5");
        this.getRootPane().getActionMap().put("F5", F5);
       
        // With auto-resize off, the preferred widths below (50, 100, 250, 150, a total of 550) are
        // used as given and are not stretched.
        tbEquipamentoOrdemServicos.setAutoResizeMode(tbEquipamentoOrdemServicos.AUTO_RESIZE_OFF);
        
        tbEquipamentoOrdemServicos.setRowHeight(25);
       
        TableCellRenderer renderer = new MyCellRendererLetraNormal();        
        TableCellRenderer moedaRenderer = new MoedaCellRenderNormal();        

        tbEquipamentoOrdemServicos.setDefaultRenderer(Long.class,    renderer);
        tbEquipamentoOrdemServicos.setDefaultRenderer(Object.class,  renderer);

        tbEquipamentoOrdemServicos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        
       
        // Must come before the width calls, because the placeholder model from initComponents has
        // no columns.
        tbEquipamentoOrdemServicos.setModel(tableModel);
       
        tbEquipamentoOrdemServicos.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbEquipamentoOrdemServicos.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbEquipamentoOrdemServicos.getColumnModel().getColumn(2).setPreferredWidth(250);
        tbEquipamentoOrdemServicos.getColumnModel().getColumn(3).setPreferredWidth(150);
        
        
    }
    
    public static FormPesquisaObjetoPrisma getInstancia(){
        
        // The focus request runs only when a new dialog is created, and it is posted with
        // invokeLater so it runs after the caller's current event work.
        if (formPesquisaEquipamentoOrdemServico == null) {
            formPesquisaEquipamentoOrdemServico = new FormPesquisaObjetoPrisma();
            
            SwingUtilities.invokeLater(new Runnable() {
            @Override
                public void run() {
                // Reachable from this static context only because txtPesquisaPlaca is a static
                // field, which each new dialog overwrites.
                txtPesquisaPlaca.requestFocus();
                }
            });
        }
        
        return formPesquisaEquipamentoOrdemServico;
        
    }

    /**
     * Puts the search fields in a top panel with absolute positions and the table in the center of
     * BorderLayouts, inside a 591 by 324 window.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()//GEN-BEGIN:initComponents
    {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaPlaca = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbEquipamentoOrdemServicos = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de clientes");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaPlaca.setFont(new java.awt.Font("Tahoma", 0, 17));
        txtPesquisaPlaca.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaPlaca.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtPesquisaPlacaKeyPressed(evt);
            }
        });

        // The plate box spans x 0 to 110 and the name box starts at x 110 with width 470, so the
        // two boxes sit side by side under their labels.
        jPanel1.add(txtPesquisaPlaca, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 17, 110, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel2.setText("Placa");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 1, 50, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel3.setText("Nome");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(111, 1, 190, -1));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17));
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtPesquisaNomeKeyPressed(evt);
            }
        });

        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 17, 470, 20));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setLayout(new java.awt.BorderLayout());

        tbEquipamentoOrdemServicos.setFont(new java.awt.Font("Tahoma", 0, 16));
        // A temporary empty model; the constructor replaces it with tableModel.
        tbEquipamentoOrdemServicos.setModel(new javax.swing.table.DefaultTableModel(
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
        tbEquipamentoOrdemServicos.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tbEquipamentoOrdemServicosMouseClicked(evt);
            }
        });
        tbEquipamentoOrdemServicos.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                tbEquipamentoOrdemServicosKeyPressed(evt);
            }
        });

        jScrollPane1.setViewportView(tbEquipamentoOrdemServicos);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Pesquisa objetos");

        setBounds(0, 0, 591, 324);
    }//GEN-END:initComponents

    private void tbEquipamentoOrdemServicosMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tbEquipamentoOrdemServicosMouseClicked
    {//GEN-HEADEREND:event_tbEquipamentoOrdemServicosMouseClicked
        // A double click on the table counts as a pick; setaEquipamentoOrdemServico itself checks
        // for a selection.
        if (evt.getClickCount() == 2){
            setaEquipamentoOrdemServico();
        }
    }//GEN-LAST:event_tbEquipamentoOrdemServicosMouseClicked

    private void tbEquipamentoOrdemServicosKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_tbEquipamentoOrdemServicosKeyPressed
    {//GEN-HEADEREND:event_tbEquipamentoOrdemServicosKeyPressed
        // Enter picks only when a row is selected.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {        
            if (tbEquipamentoOrdemServicos.getSelectedRow() != -1 ){
                setaEquipamentoOrdemServico();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
           
            // Moves focus to the plate box without selecting its text, unlike the root-pane F5
            // action.
            txtPesquisaPlaca.grabFocus();
            
        }
    }//GEN-LAST:event_tbEquipamentoOrdemServicosKeyPressed

    private void txtPesquisaPlacaKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtPesquisaPlacaKeyPressed
    {//GEN-HEADEREND:event_txtPesquisaPlacaKeyPressed
        // Enter in the plate box runs the same search as Enter in the name box; both fields always
        // go into the filter together.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaPlacaKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtPesquisaNomeKeyPressed
    {//GEN-HEADEREND:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed
    
    private List<EquipamentoOrdemServico> listar(){
        
        // The filter takes the current text of both boxes, including empty text; a fresh
        // repository is created for each search.
        EquipamentoOrdemServicoFiltro filtro = new EquipamentoOrdemServicoFiltro();
        filtro.setPlaca(txtPesquisaPlaca.getText());
        filtro.setNome(txtPesquisaNome.getText());
        
        EquipamentoOrdemServicoRepository equipamentoRepository = new EquipamentoOrdemServicoRepository();
        List<EquipamentoOrdemServico> list = new LinkedList<EquipamentoOrdemServico>();

        // On any exception the error is logged through ErroERPUtil and the empty list created
        // above is returned, so the table is cleared instead of the error reaching the key
        // handler.
        try {
            list = equipamentoRepository.filtrados(filtro);             
            
        }catch(Exception e ){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }        

       return list;
   }
    
    /**
     * After loading, it moves focus to the table, clears the selection and asks
     * GuiUtils.selectAndScroll for row 0, so Enter in the table picks the first match.
     */
    public void setarDados() {
        tableModel.setData(listar());
        
        tbEquipamentoOrdemServicos.requestFocus();
        
        tbEquipamentoOrdemServicos.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbEquipamentoOrdemServicos, 0);

    }
    
    /**
     * Returns true when the selection is empty; the caller goes ahead only when this returns
     * false, which means a row is selected.
     */
    private boolean isRegistroSelecionado() {
        
        ListSelectionModel selecao = tbEquipamentoOrdemServicos.getSelectionModel();        
        
        return selecao.isSelectionEmpty();
                        
    }
    
    /**
     * When a row is selected, it reads the entity for that row straight from tableModel, without a
     * second database lookup, and passes it to the new service order form, then clears the static
     * instance and closes. With no selection nothing happens and the dialog stays open. Exceptions
     * are logged, and the dialog also stays open in that case.
     */
    private void setaEquipamentoOrdemServico() {
        
        try {
            
            if (!isRegistroSelecionado()){

                int vwSelected = tbEquipamentoOrdemServicos.getSelectedRow();

                // No row sorter is installed on this table, so the view row index from
                // getSelectedRow matches the model index that getValue expects.
                EquipamentoOrdemServico equipamento = tableModel.getValue(vwSelected);

                FormNovaOrdemServicoSimples.getInstancia().setarEquipamento(equipamento);

                janela = null;
                formPesquisaEquipamentoOrdemServico = null;

                dispose();

            }     
           
        }catch(Exception e){
        
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            
        }

       
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbEquipamentoOrdemServicos;
    /**
     * Public and static so the static Runnable in getInstancia can reach the search boxes; each
     * newly built dialog replaces both references.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    public static javax.swing.JTextField txtPesquisaPlaca;
    // End of variables declaration//GEN-END:variables

}
