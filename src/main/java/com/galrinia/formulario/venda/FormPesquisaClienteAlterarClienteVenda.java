/*
 * An undecorated dialog that lets the user look up a client by code, by name or by CPF/CNPJ text
 * and pick one for FormPesquisaClienteAlterarVenda. Each search reads its text field, queries
 * ClienteRepository, and loads the result into an ObjectTableModel shown in tbClientes. A double
 * click, Enter on a selected row, or the button reloads the chosen client by id and writes it into
 * the FormPesquisaClienteAlterarVenda singleton. One instance is kept in a static field from
 * getInstancia until a selection or fechar clears it and disposes the window, so the next request
 * builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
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
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaClienteAlterarClienteVenda extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * The column string lists property:header pairs, and their order fixes model columns 0–3 (id,
     * cpfCnpj, nomeFantasia, razaoSocial). The constructor's width settings and setaCliente's read
     * of column 0 as the id both depend on this order.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver, "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
    List<Cliente> produtos = new LinkedList<Cliente>();
    
    /**
     * Cached instance for getInstancia; setaCliente and fechar set it back to null so a closed
     * dialog is never handed out again.
     */
    private static FormPesquisaClienteAlterarClienteVenda formPesquisaClienteAlterarClienteVenda;
    private javax.swing.JDialog janela;
    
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
     * These fields are static, so each construction replaces them. The deferred focus call in
     * getInstancia and every handler therefore use the fields of the most recently built dialog.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;

    /**
     * initComponents must run first, because it creates tbClientes and the fields that the key
     * bindings and table setup below use.
     */
    public FormPesquisaClienteAlterarClienteVenda() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever child has focus. It goes
        // through fechar so that the cached instance is cleared as well as disposed.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override  public void actionPerformed(ActionEvent e) { fechar();}};
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                     .put( escapeKeyStroke, "ESCAPE" );getRootPane().getActionMap().put( "ESCAPE", escapeAction);
                     
               
        // F5 returns to the name field and selects its text, so the next typing replaces the
        // previous query instead of appending to it.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override  public void actionPerformed(ActionEvent e) { 
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }};
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                     .put( f5KeyStroke, "F5" );getRootPane().getActionMap().put( "F5", f5Action);
                     
                     
        // With auto-resize off the table keeps the preferred widths set below. Those total
        // 100+200+300+300 = 900 pixels, wider than the 752-pixel scroll pane, so the user scrolls
        // horizontally instead of seeing squeezed columns.
        tbClientes.setAutoResizeMode( tbClientes.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        
        // Renderers are chosen by the class each model column reports: Long and the Object
        // fallback get the large-font renderer, BigDecimal gets the currency one.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // This replaces the placeholder model from initComponents. It must come before the width
        // calls, because setting a model rebuilds the table's columns and would discard widths set
        // earlier.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);
        
    }
    
    /**
     * Lazily creates the single instance on first use. Focus is requested through invokeLater so
     * that it runs after the code now on the event thread, letting a caller show the dialog first.
     * A reused instance gets no new focus request.
     */
    public static FormPesquisaClienteAlterarClienteVenda getInstancia() {
    	if (formPesquisaClienteAlterarClienteVenda == null) {
    	    formPesquisaClienteAlterarClienteVenda = new FormPesquisaClienteAlterarClienteVenda();
	        SwingUtilities.invokeLater(new Runnable() {
	            @Override
	            public void run() {
	            	txtPesquisaNome.requestFocus();
	            }
	        });
    	}
    	return formPesquisaClienteAlterarClienteVenda;
    }

    
    /**
     * Builds the layout with absolute positions. The window is undecorated and ignores the close
     * button, so it only closes through Escape/fechar or a successful selection.
     */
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel.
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

        txtPesquisaCpf.setDocument(new TextFieldLimit(50,true));
        txtPesquisaCpf.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        // The three search fields sit on one row at y=30: code at x 0–130, name at 129–499, CPF at
        // 500–755, each with its label just above at y=10.
        jPanel1.add(txtPesquisaCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, 255, 30));

        jLabel1.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel1.setText("Cpf do cliente");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 10, 220, -1));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 30, 370, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, 220, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton2.setText("Selecionar cliente");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        txtPesquisaCodigo.setDocument(new TextFieldLimit(8,true));
        txtPesquisaCodigo.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 130, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 133, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        // A width of -1 in AbsoluteConstraints makes the internal frame use its preferred width,
        // while the height is fixed at 523 to match setBounds.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            setarDadosPorCpfCnpj();
    }
    /**
     * A double click on a row both selects it and triggers the pick, so no separate selection
     * check is made here.
     */
    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {
        if(evt.getClickCount() == 2){ setaCliente();}
    }
    /**
     * Enter picks only when a row is selected. F5 moves focus to the name field without selecting
     * its text, unlike the window-level F5 binding.
     */
    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            if(tbClientes.getSelectedRow() != -1)
                setaCliente();
        }else if(evt.getKeyCode() == KeyEvent.VK_F5){
            txtPesquisaNome.grabFocus();
        }
    }
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDadosPorNome();
        }
    }
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if(tbClientes.getSelectedRow() != -1)
            setaCliente();
    }
    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            setarDadosPorCodigo();
    }


    
    
    /**
     * Sends the trimmed name text to the repository. On any exception it closes the processing
     * indicator, logs the error and returns the initial empty list, so the table is cleared
     * instead of keeping stale rows.
     */
    private List<Cliente> listarPorNome(){
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> clientes = new LinkedList<>();
        try {
            clientes = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaNome.getText().trim());
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return clientes;
    }


    /**
     * The processing indicator wraps the query. Focus then moves to the table, the old selection
     * is cleared and row 0 is passed to GuiUtils.selectAndScroll, so Enter can pick the first
     * result at once. On failure fechar runs both in the catch and here.
     */
    public void setarDadosPorNome() {
        ProcessandoRotina.exibir();
        tableModel.setData(listarPorNome());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
        ProcessandoRotina.fechar();
    }
    
    
    
    
    /**
     * Uses the same repository query as the name search, with the CPF/CNPJ field's trimmed text as
     * the term.
     */
    private List<Cliente> listarPorCpfCnpj(){
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> clientes = new LinkedList<>();
        try {
            clientes = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaCpf.getText().trim());
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return clientes;
    }


    /**
     * Unlike the other two searches, this one selects row 0 directly and only when the model has
     * rows, so an empty result leaves nothing selected.
     */
    public void setarDadosPorCpfCnpj() {
        ProcessandoRotina.exibir();
        tableModel.setData(listarPorCpfCnpj());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        if(tableModel.getRowCount() > 0)
            tbClientes.getSelectionModel().setSelectionInterval(0,0);
        ProcessandoRotina.fechar();
    }
    
    
    
    
    /**
     * Parses the trimmed code as a long. Empty or non-numeric input such as "12a" throws
     * NumberFormatException, which the catch treats like a repository failure: the error is logged
     * and an empty list clears the table.
     */
    private List<Cliente> listarPorCodigo(){
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> clientes = new LinkedList<>();
        try {
            clientes = clienteRepository.byCodigo(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return clientes;
    }


    public void setarDadosPorCodigo() {
        ProcessandoRotina.exibir();
        tableModel.setData(listarPorCodigo());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
        ProcessandoRotina.fechar();
    }
    


    public javax.swing.JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * Only the field is replaced; the table inside the scroll pane and its listeners remain the
     * ones built in initComponents.
     */
    public void setTbClientes(javax.swing.JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Despite the generic name, returns the CPF/CNPJ field.
     */
    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Reads the selected view row at the view position of model column 0, so the id is found even
     * if the user has dragged columns into a new order. The id is parsed, the full client is
     * loaded with peloId, and its id and razão social are copied into the other form.
     */
    private void setaCliente() {
        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());            
            if(valorOptional.isPresent()){
                String idCliente = valorOptional.get();
                cliente = repository.peloId(Long.parseLong(idCliente));
                FormPesquisaClienteAlterarVenda.getInstancia().clienteSelecionado=cliente;
                FormPesquisaClienteAlterarVenda.getInstancia().txtPesquisaCodigo.setText(String.valueOf(cliente.getId()));
                FormPesquisaClienteAlterarVenda.getInstancia().txtPesquisaNome.setText(cliente.getRazaoSocial());
                // The cache is cleared before dispose, so the next getInstancia builds a fresh
                // dialog instead of reusing this one.
                janela = null;
                formPesquisaClienteAlterarClienteVenda = null;
            }           
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }
    
    /**
     * Clears the cached instance before disposing. Disposing alone would leave getInstancia
     * returning this closed window with its old fields and table.
     */
    public void fechar(){
        janela = null;
	formPesquisaClienteAlterarClienteVenda = null;
	this.dispose();
    }
}
