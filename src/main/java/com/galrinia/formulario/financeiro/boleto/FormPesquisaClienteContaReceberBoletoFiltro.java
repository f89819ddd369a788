/*
 * Lets the user search active clients by code, name or CPF/CNPJ in an undecorated dialog, then
 * hands the chosen client to the boleto receivable search form. Pressing Enter in any search field
 * runs setarDados, which calls listar to build a ClienteFiltro from the three fields, query
 * ClienteRepository, fill the table and preselect the first row. A double-click, Enter on a
 * selected row, or the button calls setaCliente, which reloads the client by the ID in column 0,
 * writes it into FormPesquisarContaReceberFiltroBoleto and refreshes that form. One dialog is
 * shared through a static reference that getInstancia creates and that selection or Escape clears,
 * and the three search fields are static, so they hold the components of the last dialog built.
 */
package com.galrinia.formulario.financeiro.boleto;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaClienteContaReceberBoletoFiltro extends javax.swing.JDialog {

   
    /**
     * The column spec maps Cliente properties to headers in order, so view column 0 is the client
     * id; setaCliente relies on that position.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<>(resolver,
            "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");

    List<Cliente> clientes = new LinkedList<>();
    /**
     * Shared instance handed out by getInstancia; it is set to null when the dialog closes so the
     * next call builds a fresh one.
     */
    private static FormPesquisaClienteContaReceberBoletoFiltro formPesquisaClienteContaReceberBoletoFiltro;
    

    public FormPesquisaClienteContaReceberBoletoFiltro() {
        initComponents();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child holds focus, which matters because the dialog is undecorated and ignores
        // the window close button.
        javax.swing.KeyStroke escapeKeyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);

        javax.swing.Action escapeAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };
        
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
         // F5 jumps back to the name field and selects its text, so the user can type a new name
         // without clearing the old one first.
         javax.swing.KeyStroke f5KeyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0, false);

        javax.swing.Action f5Action = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        
        // With auto-resize off, the preferred widths below add up to 900 pixels, wider than the
        // 752-pixel scroll pane, so the table scrolls horizontally instead of squeezing columns.
        tbClientes.setAutoResizeMode(tbClientes.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);

        TableCellRenderer renderValor = new MyCellRendererLetraGrande();
        TableCellRenderer rederValorMoeda = new MoedaCellRenderGrande();

        // Long ids and plain values share one renderer, while BigDecimal cells get the currency
        // renderer.
        tbClientes.setDefaultRenderer(Long.class, renderValor);
        tbClientes.setDefaultRenderer(Object.class, renderValor);

        tbClientes.setDefaultRenderer(BigDecimal.class, rederValorMoeda);

        // Replacing the model rebuilds the column model from the new model, so the widths must be
        // set after this call and not before.
        tbClientes.setModel(tableModel);

        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100); //Id
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200); //Cpf/CNPJ
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300); //Fantasia
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300); //Razão social

    }
    
     /**
      * Lazily creates the shared dialog; the focus request is queued with invokeLater so it runs
      * after the caller has had the chance to make the dialog visible.
      */
     public static FormPesquisaClienteContaReceberBoletoFiltro getInstancia() { 
         if (formPesquisaClienteContaReceberBoletoFiltro == null) {
             formPesquisaClienteContaReceberBoletoFiltro = new FormPesquisaClienteContaReceberBoletoFiltro();
             SwingUtilities.invokeLater(new Runnable() {
                 @Override
                 public void run() {
                     // Works from this static method only because txtPesquisaNome is a static
                     // field.
                     txtPesquisaNome.requestFocus();
                 }
             });
         }

         return formPesquisaClienteContaReceberBoletoFiltro; 
     } 
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbClientes = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaCpf = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        txtPesquisaCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();

        // The window close button does nothing, so Escape (fechar) and a selection (setaCliente)
        // are the ways this code closes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps it for
        // tableModel right after initComponents.
        tbClientes.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {},
                    {},
                    {},
                    {}
                },
                new String [] {

                }
        ));
        tbClientes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbClientesMouseClicked(evt);
            }
        });
        tbClientes.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbClientesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbClientes);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaCpf.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, 255, 30));

        jLabel1.setFont(new java.awt.Font("Segoe UI Condensed", 0, 14)); // NOI18N
        jLabel1.setText("Cpf do cliente");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 10, 220, -1));

        txtPesquisaNome.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 30, 370, 30));

        jLabel2.setFont(new java.awt.Font("Segoe UI Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, 220, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        jButton2.setText("Selecionar cliente");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        // Limits the code field to 8 characters through a custom document; the boolean argument's
        // meaning is defined in TextFieldLimit.
        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
        txtPesquisaCodigo.setFont(new java.awt.Font("Segoe UI", 0, 17)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 130, 30));

        jLabel4.setFont(new java.awt.Font("Segoe UI Condensed", 0, 14)); // NOI18N
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 133, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>                        

    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {                                          
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDados();
        }
    }                                         

    /**
     * Double-click calls setaCliente without checking the selection, unlike the Enter key and the
     * button; any failure there is caught inside setaCliente.
     */
    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {                                        
        if(evt.getClickCount() == 2){
            setaCliente();
        }
    }                                       

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {                                      
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            if(tbClientes.getSelectedRow() != -1){
                setaCliente();
            }
        }else if(evt.getKeyCode() == KeyEvent.VK_F5){
            // Mirrors the root-pane F5 binding, but only moves focus and does not select the text.
            txtPesquisaNome.grabFocus();
        }
    }                                     

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {                                           
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
                setarDados();
        }
    }                                          

    /**
     * Does nothing when no row is selected.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        if(tbClientes.getSelectedRow() != -1){
            setaCliente();
        }
    }                                        

    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {                                             
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
             setarDados();
        }
    }                                            

    private JDialog janela;
    /**
     * Builds the filter from all three fields at once, so values left in other fields narrow the
     * search too, and it restricts results to active clients.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();

        // A blank or whitespace-only code leaves the id filter unset; otherwise the trimmed text
        // is parsed as a long before the try block below.
        if(txtPesquisaCodigo.getText().trim().length() > 0){
            filtro.setId(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        }

        // CPF and name are passed untrimmed, including empty strings; how empty values are treated
        // is up to ClienteRepository.
        filtro.setCpfCnpj(txtPesquisaCpf.getText());
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(true);

        ClienteRepository clienteRepository = new ClienteRepository();

        List<Cliente> list = new LinkedList();

        // If the query throws, the error is recorded and the empty list created above is returned,
        // so the table is simply emptied instead of the dialog failing.
        try{
            list = clienteRepository.filtrados(filtro);
        }catch(Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Replaces the table contents with a fresh query and moves focus to the table so Enter can
     * pick a row right away.
     */
    public void setarDados(){
        tableModel.setData(listar());
        tbClientes.requestFocus();
        // The old selection is cleared first so that, when the query returns nothing, no stale row
        // stays selected; otherwise row 0 is selected, e.g. three results leave the first client
        // highlighted.
        tbClientes.getSelectionModel().clearSelection();
        if(tableModel.getRowCount() > 0){
            tbClientes.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public JTable getTbClientes() {
        return tbClientes;
    }

    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Despite the generic name, this returns and replaces the CPF field, not the name field.
     */
    public JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisaCpf = txtPesquisa;
    }

    /**
     * ProcessandoRotina.exibir is paired with fechar, and the finally block calls fechar on every
     * path, so the extra calls before it repeat that step.
     */
    private void setaCliente(){
        ClienteRepository repository = new ClienteRepository();
        try {

            ProcessandoRotina.exibir();

            Cliente cliente = new Cliente();

            // convertColumnIndexToView maps model column 0 (the id) to its current view index, so
            // the id is still read correctly if the user has dragged columns into a new order.
            Optional<String> string = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());
             
         
             
            if(string.isPresent()) {
              // The client is fetched again by id rather than taken from the table row, so the
              // target form gets the repository's full record.
              cliente = repository.peloId(Long.parseLong(string.get()));
              // Fills the receivable search form's code and name fields with the client's id and
              // razão social, then reruns its search so the list reflects the chosen client.
              FormPesquisarContaReceberFiltroBoleto.getInstancia().clienteSelecionado = cliente;
              FormPesquisarContaReceberFiltroBoleto.getInstancia().txtPesquisaCodigo.setText(String.valueOf(cliente.getId()));
              FormPesquisarContaReceberFiltroBoleto.getInstancia().txtPesquisaNome.setText(cliente.getRazaoSocial());
              FormPesquisarContaReceberFiltroBoleto.getInstancia().setarDados();
              ProcessandoRotina.fechar();
              janela = null;
              // Clearing the shared reference means the next getInstancia call builds a new dialog
              // instead of reusing this disposed one.
              formPesquisaClienteContaReceberBoletoFiltro = null;
            } 

            dispose();
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }finally{
            ProcessandoRotina.fechar();
        }
    }
    
   
                         
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbClientes;
    /**
     * Public static, so code outside this class and the static getInstancia can reach them; each
     * new dialog overwrites them in initComponents.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration                   
    public void fechar(){
        // Used by the Escape binding; clears the shared reference before disposing so a later
        // getInstancia call creates a new dialog.
        janela = null;
        formPesquisaClienteContaReceberBoletoFiltro = null;
        dispose();
    }
}
