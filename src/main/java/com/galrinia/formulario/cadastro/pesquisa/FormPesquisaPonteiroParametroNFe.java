/*
 * Shows an undecorated search dialog that lists Ponteiro records whose description matches the
 * typed text, and hands the chosen record to the NF-e parameter form. Enter in the text field runs
 * setarDados, which fills the table through listar. A double click or Enter on a row runs
 * setarPonteiro, which reloads the record by the id in the first column, fills the value, code and
 * description fields of FormCadastroNotaFiscalParametro and stores the record there. getInstancia
 * reuses one static dialog until a selection clears it, and the search field is a static shared by
 * every instance.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroNotaFiscalParametro;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.PonteiroRepository;
import com.galrinia.repositorio.filtro.PonteiroFiltro;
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

public class FormPesquisaPonteiroParametroNFe extends javax.swing.JDialog {
    
    AnnotationResolver resolver = new AnnotationResolver(Ponteiro.class);
    /**
     * Each comma-separated entry pairs a Ponteiro property path with a column header, so column 0
     * holds the id that setarPonteiro reads back; empresa.id reads the id of the nested empresa.
     */
    final ObjectTableModel<Ponteiro> tableModel = new ObjectTableModel<>(resolver, "id:Id,documento:documento,descricao:Descrição,valor:Valor,empresa.id:Empresa");
    List<Ponteiro> ponteiros =  new LinkedList<>();
    
    /**
     * Singleton slot for getInstancia; setarPonteiro sets it to null so the next call builds a
     * fresh dialog, while Escape only disposes the window and leaves this slot set.
     */
    private static FormPesquisaPonteiroParametroNFe formPesquisaPonteiroPonteiro;
    private JDialog janela;
    
    public FormPesquisaPonteiroParametroNFe() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog
        // whichever child has focus; since the window is undecorated and ignores the close button,
        // Escape and a selection are the only ways out.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        tbEmpresas.setRowHeight(25);
        tbEmpresas.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        TableCellRenderer renderer = new MyCellRenderer();
        tbEmpresas.setDefaultRenderer(Long.class, renderer);
        tbEmpresas.setDefaultRenderer(Integer.class, renderer);
        tbEmpresas.setDefaultRenderer(Object.class, renderer);
        tbEmpresas.setDefaultRenderer(BigDecimal.class, renderer);
        // The width calls below must follow this line, because setting the model rebuilds the
        // column model from tableModel's five columns.
        tbEmpresas.setModel(tableModel);
        // Only the first four columns get widths (75 + 200 + 200 + 200 = 675 pixels) and the
        // empresa column keeps the default; with auto-resize off the total is wider than the
        // 580-pixel scroll pane, so the table scrolls sideways.
        tbEmpresas.getColumnModel().getColumn(0).setPreferredWidth(75);  //id
        tbEmpresas.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbEmpresas.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbEmpresas.getColumnModel().getColumn(3).setPreferredWidth(200);
        
        //Altera o foco para o ultimo registro
        tbEmpresas.changeSelection(tbEmpresas.getRowCount() - 1, 0, false, false);
        tbEmpresas.grabFocus();
        
    }
    
    /**
     * Builds the dialog on the first call and returns the same one afterwards; the focus request
     * is queued with invokeLater so it runs after the current event has finished.
     */
    public static FormPesquisaPonteiroParametroNFe getInstancia() {
        
        if(formPesquisaPonteiroPonteiro == null) {
            formPesquisaPonteiroPonteiro = new FormPesquisaPonteiroParametroNFe();
            
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }

        return formPesquisaPonteiroPonteiro;
    }
    

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbEmpresas = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE PONTEIROS");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de ponteiro");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbEmpresas.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // This placeholder model is replaced by tableModel in the constructor right after this
        // method returns.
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

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 580, 280));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Descrição do ponteiro");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 350, -1));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 580, -1));

        // The internal frame gives the undecorated dialog a title bar and border and fills the
        // whole 610 by 380 window set below.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 610, 380));

        setBounds(0, 0, 610, 380);
    }

    private void tbEmpresasMouseClicked(java.awt.event.MouseEvent evt) {                                        
        
        if(evt.getClickCount() == 2){
            setarPonteiro();
        }
    }                                       

    private void tbEmpresasKeyPressed(java.awt.event.KeyEvent evt) {                                      
        if(evt.getKeyCode() == evt.VK_ENTER){
            setarPonteiro();
        }
    }                                     

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {                                           
        
        if(evt.getKeyCode() == evt.VK_ENTER){
            setarDados();
        }
    }                                          

    /**
     * Builds a filter from the raw field text, with no trimming or empty check, and asks the
     * repository for matches. Any exception is logged through ErroERPUtil, and the empty list
     * created here is returned, so a failed search shows an empty table.
     */
    private List<Ponteiro> listar(){
        
        PonteiroFiltro filtro = new PonteiroFiltro();
        filtro.setDescricao(txtPesquisaNome.getText());
        
        PonteiroRepository repository = new PonteiroRepository();
        List<Ponteiro> list = new LinkedList<>();
        
        try {
            list = repository.filtrados(filtro);
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        
        return list;
    }
    
    /**
     * After the reload, getSelectedRow returns -1 until the user picks a row, so Enter on the
     * table before that ends in setarPonteiro's catch, and the dialog stays open.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbEmpresas.clearSelection();
    }
    
    public JTable getTbCidades() {
        return tbEmpresas;
    }

    /**
     * This only reassigns the field; the table already inside the scroll pane, with its listeners
     * and model, is still the one on screen.
     */
    public void setTbCidades(JTable tbCidades) {
        this.tbEmpresas = tbCidades;
    }
    
    /**
     * Reads the id from column 0 of the selected row, reloads the full record by that id, copies
     * value, id and description into the parameter form as text and stores the object in
     * ponteiroSelecionado. Any exception, whether from having no selection, a non-numeric id or
     * the repository, skips dispose and is only logged.
     */
    private void setarPonteiro() {
        
        try {

            Ponteiro ponteiro = new Ponteiro();
            
            Optional<String> valorOptional = Optional.of(tbEmpresas.getValueAt(tbEmpresas.getSelectedRow(), 0).toString());
            
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
                ponteiro = new PonteiroRepository().peloId(Long.parseLong(valorOptional.get()));
                
                // String.valueOf turns a null value or description into the text "null" instead of
                // throwing.
                FormCadastroNotaFiscalParametro.getInstancia().txtValorPonteiro.setText(String.valueOf(ponteiro.getValor()));
                FormCadastroNotaFiscalParametro.getInstancia().txtCodigoPonteiro.setText(String.valueOf(ponteiro.getId()));
                FormCadastroNotaFiscalParametro.getInstancia().txtDescricaoPonteiro.setText(String.valueOf(ponteiro.getDescricao()));
                FormCadastroNotaFiscalParametro.getInstancia().ponteiroSelecionado = ponteiro;
                
                // Clearing the static slot before dispose makes the next getInstancia build a new
                // dialog with an empty table.
                janela = null;
                formPesquisaPonteiroPonteiro = null;
            }
           
            this.dispose(); 
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } 
    }
    
    // Variables declaration - do not modify                     
    private javax.swing.JLabel jLabel2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbEmpresas;
    /**
     * Static, so each new dialog's initComponents overwrites it, and getInstancia's focus request
     * reaches the newest field.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration   
}
