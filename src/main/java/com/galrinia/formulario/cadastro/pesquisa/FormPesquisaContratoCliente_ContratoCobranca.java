/*
 * Provides one shared search dialog for contract clients. Typing a name and pressing Enter queries
 * the repository by that name and fills a three-column table of id, name and the contracting
 * client's trade name. A row is picked by double-click, by Enter on the table or by the Confirm
 * button. Picking reads the id from the first column, reloads the full record by id and hands it
 * to the contract billing registration form's shared instance. The static instance field and the
 * static search box are shared state: getInstancia builds the dialog on first use, while a
 * successful pick or fechar clears the instance and disposes the dialog, so the next call builds a
 * fresh one.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroContratoCobranca;
import com.galrinia.modelo.ClienteContrato;
import com.galrinia.repositorio.ClienteContratoRepository;
import com.galrinia.repositorio.filtro.ClienteContratoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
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

public class FormPesquisaContratoCliente_ContratoCobranca extends javax.swing.JDialog {
    
    /**
     * Resolves the property paths in the column spec below against ClienteContrato. Each
     * "path:Header" pair becomes one column, so column 0 is the id that setaClienteContrato reads
     * back.
     */
    AnnotationResolver resolver = new AnnotationResolver(ClienteContrato.class );
    final ObjectTableModel<ClienteContrato> tableModel = new ObjectTableModel<ClienteContrato>(resolver, "id:ID,nome:Nome,clienteContratante.nomeFantasia:Cliente");
    
    List<ClienteContrato> contratos = new LinkedList<>();
    /**
     * The shared dialog; null means the next getInstancia call builds a new one. It is set to null
     * by fechar and after a successful pick.
     */
    private static FormPesquisaContratoCliente_ContratoCobranca formPesquisaContratoCliente_ContratoCobranca;
     private JDialog janela;
    
    /**
     * Builds the widgets and binds Escape and F5 at window level. It then swaps in the object
     * table model and sizes its columns.
     */
    public FormPesquisaContratoCliente_ContratoCobranca() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        //açao para o botao escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }

        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus. It closes through
        // fechar, so the shared instance is cleared as well.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        //botao f5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

        // F5 jumps back to the search box and selects its text, so a new name can be typed
        // straight over the old one.
        Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
               
            }

        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        
        
        
        // With auto resize off, the preferred widths set below are kept. Their 800-pixel total is
        // wider than the 752-pixel scroll pane, so the pane scrolls sideways.
        btRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        btRegistros.setRowHeight(25);
        
        TableCellRenderer r = new MyCellRendererLetraGrande();
        TableCellRenderer c = new MoedaCellRenderGrande();
        // Renderers are chosen by column class: Long and any other Object get the large-letter
        // renderer, and BigDecimal gets the currency renderer.
        btRegistros.setDefaultRenderer(Long.class, r);
        btRegistros.setDefaultRenderer(Object.class, r);
        btRegistros.setDefaultRenderer(BigDecimal.class, c);
        
        // The model must be set before the getColumn calls. The placeholder model from
        // initComponents has no columns, so indexes 0 to 2 would not exist yet.
        btRegistros.setModel(tableModel);
        btRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        btRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        btRegistros.getColumnModel().getColumn(2).setPreferredWidth(400);
        
    }
    
    
   
    /**
     * Lazily creates the shared dialog. The focus request for the search box is queued on the
     * event thread so it runs after the current event finishes. It is queued only when the dialog
     * is created, not when an existing instance is returned.
     */
    public static FormPesquisaContratoCliente_ContratoCobranca getInstancia() {
        if (formPesquisaContratoCliente_ContratoCobranca == null) {
            formPesquisaContratoCliente_ContratoCobranca = new FormPesquisaContratoCliente_ContratoCobranca();
            
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                     txtPesquisaNome.requestFocus();
                }
            });   
             
        }
        return formPesquisaContratoCliente_ContratoCobranca;
    }
    

   
    @SuppressWarnings("unchecked")
   
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        btRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        // Closing is left to Escape, fechar and a completed pick, and each of these disposes the
        // dialog itself.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa cliente de contrato");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btRegistros.setFont(new java.awt.Font("Tahoma", 0, 16));
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel.
        btRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        btRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btRegistrosMouseClicked(evt);
            }
        });
        btRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(btRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17));
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setText("Nome do cliente do contrato");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void btRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btRegistrosMouseClicked
         // Only a double click picks the row; a single click just moves the selection.
         if(evt.getClickCount() == 2){
           setaClienteContrato();
        }
    }//GEN-LAST:event_btRegistrosMouseClicked

    private void btRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btRegistrosKeyPressed
       if (evt.getKeyCode() == evt.VK_ENTER) {
            // Enter acts only when a row is selected, because setaClienteContrato reads the id
            // from the selected row.
            if(btRegistros.getSelectedRow() != -1){
                 setaClienteContrato();
            }
           
        }else if (evt.getKeyCode() == evt.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_btRegistrosKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
         if (evt.getKeyCode() == evt.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if(btRegistros.getSelectedRow() != -1){
            setaClienteContrato();
        }
        
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Queries by the name typed in the search box. On any repository failure the error is recorded
     * and an empty list is returned, so the table is simply emptied.
     */
    private List<ClienteContrato> listar() {
        ClienteContratoFiltro f = new ClienteContratoFiltro();
        f.setNome(txtPesquisaNome.getText());

        ClienteContratoRepository clienteRepository = new ClienteContratoRepository();

        List<ClienteContrato> list = new LinkedList<>();
        try {
            list = clienteRepository.filtrados(f);
        } catch (Exception e) {        
            ErroERPUtil etu = new ErroERPUtil();
            etu.gravar(e);
        }
        return list;
    }

    /**
     * Reloads the table, moves focus to it and selects the first row, so Enter or Confirm can pick
     * that row right away.
     */
    public void setarDados() {
        tableModel.setData(listar());
        btRegistros.requestFocus();
        btRegistros.getSelectionModel().clearSelection();
        btRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    public javax.swing.JTable getTbClienteContratos() {
        return btRegistros;
    }

    public void setTbClienteContratos(javax.swing.JTable tbClienteContratos) {
        this.btRegistros = tbClienteContratos;
    }
    
    /**
     * Reads the id text in column 0 of the selected row, for example "42", parses it to 42L and
     * fetches that record by id before passing it to the registration form. Any exception, such as
     * a non-numeric id, is recorded, the dialog stays open and focus returns to the search box.
     */
    private void setaClienteContrato(){
         ClienteContratoRepository cr = new ClienteContratoRepository();
            try {
                ClienteContrato cc = new ClienteContrato();
                Optional<String> valorOptional = Optional.of(btRegistros.getValueAt(btRegistros.getSelectedRow(), 0).toString());
                if (valorOptional.isPresent()) {
                    valorOptional.get();

                    //envia o cliente de contrato selecionado ao cadastro
                    cc = cr.peloId(Long.parseLong(valorOptional.get()));
                    FormCadastroContratoCobranca.getInstancia().setarDadosDoClienteContrato(cc);
                    
                    // Clearing the static instance before dispose makes the next getInstancia call
                    // build a new dialog.
                    janela = null;
                    formPesquisaContratoCliente_ContratoCobranca = null;
                    
                }
                // Reached only when no exception was thrown, so a failed lookup leaves the dialog
                // open.
                this.dispose();
            } catch (Exception e) {
                ErroERPUtil etu = new ErroERPUtil();
                etu.gravar(e);
                txtPesquisaNome.grabFocus();
            }
    }
    
    // Método para fechar a janela
    public void fechar() {
        // Same reset as after a successful pick: the shared instance is dropped, so getInstancia
        // starts fresh next time.
        janela = null;
        formPesquisaContratoCliente_ContratoCobranca = null;
        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable btRegistros;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Static, so the focus request queued in getInstancia can reach it without an instance. Each
     * new dialog reassigns it in initComponents.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

}
