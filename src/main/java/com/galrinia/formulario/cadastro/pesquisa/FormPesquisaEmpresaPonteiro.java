/*
 * Provides one shared search dialog for companies. Enter in the search box filters companies by
 * trade name and lists each company's id, legal name and trade name. A double click or Enter on
 * the table reads the id from the first column and reloads the company by id. It then writes that
 * company into FormCadastroPonteiro's shared instance, putting the id in its text field and the
 * record in its empresaSelecionada field. The static instance field keeps the dialog between
 * getInstancia calls: only a successful pick clears it, while Escape just disposes the window.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroPonteiro;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.repositorio.filtro.EmpresaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRenderer;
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

public class  FormPesquisaEmpresaPonteiro extends javax.swing.JDialog {
  
    /**
     * The column spec pairs property paths with headers. Column 0 holds the id that setarEmpresa
     * parses.
     */
    AnnotationResolver resolver = new AnnotationResolver(Empresa.class);
    final ObjectTableModel<Empresa> tableModel = new ObjectTableModel<Empresa>(resolver, "id:Id,razaoSocial:Razão social,nomeFantasia:Nome fantasia");

    List<Empresa> empresas = new LinkedList<>();
    /**
     * The shared dialog returned by getInstancia; it is reset to null only after a successful
     * pick.
     */
    private static FormPesquisaEmpresaPonteiro formPesquisaEmpresaPonteiro;
    private JDialog janela;

    public FormPesquisaEmpresaPonteiro() {
        initComponents();  
        setIconImage(new IconeSistema().iconeDoSistema());
       
        //açao para o botao escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape only disposes the window and keeps the static instance. A later
                // getInstancia call therefore returns this same dialog object.
                dispose();
            }

        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        tbEmpresas.setRowHeight(25);
        tbEmpresas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        // One renderer is used for Long, Integer, BigDecimal and any other Object column.
        TableCellRenderer r = new MyCellRenderer();
        tbEmpresas.setDefaultRenderer(Long.class, r);
        tbEmpresas.setDefaultRenderer(Integer.class, r);
        tbEmpresas.setDefaultRenderer(Object.class, r);
        tbEmpresas.setDefaultRenderer(BigDecimal.class, r);

        // Must come before the getColumn calls, since the placeholder model set in initComponents
        // has no columns.
        tbEmpresas.setModel(tableModel);
        tbEmpresas.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbEmpresas.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbEmpresas.getColumnModel().getColumn(2).setPreferredWidth(200);
        

        // Targets the last row index, row count minus one, before setarDados has loaded any search
        // result.
        tbEmpresas.changeSelection(tbEmpresas.getRowCount()-1, 0, false, false);
        tbEmpresas.grabFocus();
    }

    /**
     * Creates the dialog on the first call and queues a focus request for the search box on the
     * event thread. Later calls return the existing instance without refocusing.
     */
    public static FormPesquisaEmpresaPonteiro getInstancia() {
        if (formPesquisaEmpresaPonteiro == null) {
            formPesquisaEmpresaPonteiro = new FormPesquisaEmpresaPonteiro();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                     txtPesquisaNome.requestFocus();
                }
            });    
        }
        return formPesquisaEmpresaPonteiro;
    }
    

    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbEmpresas = new javax.swing.JTable();

        // Closing is left to Escape and to a completed pick, and both dispose the dialog
        // themselves.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE EMPRESAS");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa empresa");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome da empresa");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 10, 360, -1));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 30, 612, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 620, 390));

        tbEmpresas.setFont(new java.awt.Font("Tahoma", 0, 14));
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel.
        tbEmpresas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbEmpresas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbEmpresasMouseClicked(evt);
            }
        });
        tbEmpresas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbEmpresasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbEmpresas);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 50, 612, 335));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 630, 423);
    }// </editor-fold>//GEN-END:initComponents

    private void tbEmpresasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbEmpresasMouseClicked
        // Only a double click picks the row; a single click just moves the selection.
        if(evt.getClickCount() == 2){
           setarEmpresa();
        }
    }//GEN-LAST:event_tbEmpresasMouseClicked

    private void tbEmpresasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbEmpresasKeyPressed
         // Enter picks the selected row. Any failure while reading that row is recorded by
         // setarEmpresa's catch, and the dialog stays open.
         if (evt.getKeyCode() == evt.VK_ENTER) {
             setarEmpresa();
        }
    }//GEN-LAST:event_tbEmpresasKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Filters by trade name using the search box text. On any repository error the error is
     * recorded and an empty list is returned, which empties the table.
     */
    private List<Empresa> listar() {
        
        EmpresaFiltro f = new EmpresaFiltro();
        f.setNomeFantasia(txtPesquisaNome.getText());
       
        EmpresaRepository repository = new EmpresaRepository();
       
        List<Empresa> list = new LinkedList<>();
        try {
            list = repository.filtrados(f);
         } catch (Exception e) {        
            ErroERPUtil etu = new ErroERPUtil();
            etu.gravar(e);
        }
        return list;
    }

    /**
     * Reloads the rows and leaves no row selected. Unlike the contract-client search, it does not
     * move focus to the table.
     */
    public void setarDados() {
         tableModel.setData(listar());
         tbEmpresas.clearSelection();
    }

    public javax.swing.JTable getTbCidades() {
        return tbEmpresas;
    }

    public void setTbCidades(javax.swing.JTable tbCidades) {
        this.tbEmpresas = tbCidades;
    }
    
    
    /**
     * Reads the id text in column 0 of the selected row, for example "7", parses it to 7L and
     * loads that company by id. Any exception, such as a non-numeric id, is recorded and the
     * dialog stays open without moving focus.
     */
    private void setarEmpresa(){
        try {
                Empresa empresa = new Empresa();
                Optional<String> valorOptional = Optional.of(tbEmpresas.getValueAt(tbEmpresas.getSelectedRow(), 0).toString());
                if (valorOptional.isPresent()) {
                    valorOptional.get().trim();

                    //envia a empresa selecionada ao cadastro
                    empresa = new EmpresaRepository().peloId(Long.parseLong(valorOptional.get()));
                   
                    // Called first so the form's shared instance exists before its text field and
                    // selected-company field are written.
                    FormCadastroPonteiro.getInstancia();
                    // The text field gets only the id, for example "7", while the full record goes
                    // into empresaSelecionada on the next line.
                    FormCadastroPonteiro.txtEmpresa.setText(String.valueOf(empresa.getId()));
                    FormCadastroPonteiro.getInstancia().empresaSelecionada = empresa;

                    // Clearing the static instance makes the next getInstancia call build a new
                    // dialog.
                    janela = null;
                    formPesquisaEmpresaPonteiro = null;
                }
                // Skipped when an exception is thrown, so the dialog stays open on failure.
                this.dispose();
            } catch (Exception e) {
                ErroERPUtil etu = new ErroERPUtil();
                etu.gravar(e);
            }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbEmpresas;
    /**
     * Static, so the focus request queued in getInstancia can reach it without an instance. Each
     * new dialog reassigns it.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

}
