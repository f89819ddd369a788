/*
 * Lets the user find a client by code, by name or by CPF/CNPJ text and pick one from a table, then
 * hands that client to FormPesquisaContaReceberCaixa. Each search field runs its own query on
 * Enter, loads the results into tableModel and preselects the first row. Enter on the table, a
 * double-click or the button then calls setaCliente, which reloads the client by the id in column
 * 0 and fills the receivables search before disposing this dialog. The single instance lives in a
 * static field that setaCliente and fechar reset, so the next getInstancia builds a new, empty
 * dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Client search of the cash-desk receivables screen: choosing a client writes it into
 * FormPesquisaContaReceberCaixa and lists that client's open accounts there.
 */
public class FormPesquisaClienteRecebimentoCaixa extends JDialog {

    /**
     * Reads the Cliente properties named in the column spec below. The spec order fixes the column
     * order, so the id is column 0, which setaCliente reads back.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);  
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver,"id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
    
    List<Cliente> clientes = new LinkedList<Cliente>();
    /**
     * Shared instance returned by getInstancia. It is set back to null by fechar and after a
     * selection, so the next call builds a new dialog.
     */
    private static FormPesquisaClienteRecebimentoCaixa formPesquisaClienteRecebimentoCaixa;
    
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbClientes;
    /**
     * Static, so each new instance's initComponents replaces it, and the static search fields
     * refer to the most recently built dialog.
     */
    public static javax.swing.JTextField txtPesquisaCpf;
    private javax.swing.JDialog janela;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaNome;
    

    public FormPesquisaClienteRecebimentoCaixa() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape closes through fechar, which also drops the shared instance. The window is
        // undecorated and set to DO_NOTHING_ON_CLOSE, so this binding is how the user leaves
        // without picking a client.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new AbstractAction() {
             @Override
             public void actionPerformed(ActionEvent e){
              fechar();
             }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // F5 anywhere in the window returns to the name field and selects its text, so a new name
        // replaces the old search.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        javax.swing.Action f5Action = new AbstractAction() {
             @Override
             public void actionPerformed(ActionEvent e){
                 txtPesquisaNome.grabFocus();
                 txtPesquisaNome.selectAll();
             }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);     
        
  
    // With auto-resize off, the preferred widths set below (100 + 200 + 300 + 300 = 900 pixels)
    // are kept. That is wider than the 752-pixel scroll pane, so the table scrolls sideways.
    tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // Por isso que o resizeMode é desativado  
    tbClientes.setRowHeight(25);  
    // Long and general Object columns use the large-font renderer; BigDecimal columns get the
    // currency renderer.
    final TableCellRenderer renderer = new MyCellRendererLetraGrande();
    final TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
    tbClientes.setDefaultRenderer(Long.class, renderer);  
    tbClientes.setDefaultRenderer(Object.class, renderer);
    tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);   
    
    // Replaces the empty placeholder model from initComponents. The column widths must be set
    // after this, because setting a model rebuilds the table's columns.
    tbClientes.setModel(tableModel);  
  
    tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
    tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
    tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
    tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);
    
    }
    /**
     * Builds the dialog on first use only. The focus request is queued with invokeLater, so it
     * runs after the code that asked for the instance has returned.
     */
    public static FormPesquisaClienteRecebimentoCaixa getInstancia(){
        if(formPesquisaClienteRecebimentoCaixa == null){
            formPesquisaClienteRecebimentoCaixa = new FormPesquisaClienteRecebimentoCaixa();
            SwingUtilities.invokeLater(new Runnable() {
            public void run() {        
                txtPesquisaNome.requestFocus();                
            }
            });    
        }
        return formPesquisaClienteRecebimentoCaixa;
    }

    /**
     * Builds the undecorated, fixed-size layout with absolute coordinates: the code, name and CPF
     * fields in a row, the results table below them and the select button at the bottom. It also
     * wires each field's Enter key to its own search.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbClientes = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaCpf = new JTextField();
        jLabel1 = new JLabel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();
        txtPesquisaCodigo = new JTextField();
        jLabel4 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        tbClientes.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps in
        // tableModel.
        tbClientes.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbClientes.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbClientesMouseClicked(evt);
            }
        });
        tbClientes.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbClientesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbClientes);

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaCpf.setDocument(new TextFieldLimit(50, true));
        txtPesquisaCpf.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCpf, new AbsoluteConstraints(500, 30, 255, 30));

        jLabel1.setFont(new Font("Tahoma Condensed", 0, 14));
        jLabel1.setText("Cpf do cliente");
        jPanel1.add(jLabel1, new AbsoluteConstraints(500, 10, 220, -1));

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(129, 30, 370, 30));

        jLabel2.setFont(new Font("Tahoma Condensed", 0, 14));
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new AbsoluteConstraints(130, 10, 220, -1));

        jPanel2.setLayout(new GridLayout(1, 2));

        jButton2.setFont(new Font("Tahoma", 0, 24));
        jButton2.setText("Selecionar cliente");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 450, 760, 40));

        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
        txtPesquisaCodigo.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new AbsoluteConstraints(0, 30, 130, 30));

        jLabel4.setFont(new Font("Tahoma Condensed", 0, 14));
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new AbsoluteConstraints(0, 10, 133, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void txtPesquisaCpfKeyPressed(KeyEvent evt) {                                          
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){ 
            setarDadosPorCpfCnpj();  
        }
    }                                         
    /**
     * Only a double-click chooses a client; a single click just moves the selection.
     */
    private void tbClientesMouseClicked(MouseEvent evt) {                                        
        if(evt.getClickCount() == 2){
         setaCliente();
        }         
    }                                       
    /**
     * Enter chooses the highlighted client only when a row is selected. After a search with no
     * results there is none, so Enter does nothing. F5 here moves focus like the window binding
     * but does not select the text.
     */
    private void tbClientesKeyPressed(KeyEvent evt) {                                      
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){ 
            if(tbClientes.getSelectedRow()!=-1){
                setaCliente(); 
            }            
        }else if(evt.getKeyCode()==KeyEvent.VK_F5){
            txtPesquisaNome.grabFocus();
        }
    }                                     

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {                                           
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){ 
            setarDadosPorNome();
        }
    }                                          

    /**
     * Same guard as Enter on the table: with no selected row the button does nothing.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        if(tbClientes.getSelectedRow()!=-1){
            setaCliente(); 
        }
    }                                        

    private void txtPesquisaCodigoKeyPressed(KeyEvent evt) {                                             
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){ 
            setarDadosPorCodigo();
        }        
    }                                            
    
    /**
     * Searches by the trimmed name text. Any failure while querying is logged through ErroERPUtil
     * and yields an empty list, so the table ends up with no rows. The busy indicator is closed
     * here too, because setarDadosPorNome opened it.
     */
    private List<Cliente> listarPorNome() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();
        try {
            list = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaNome.getText().trim());
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return list;
        }
        return list;
    }
    /**
     * Shows the busy indicator, loads the results, moves focus to the table and selects row 0 when
     * any row came back. Example: three matches leave row 0 highlighted, so Enter picks the first
     * client at once. Zero matches leave no selection, and Enter on the table does nothing.
     */
    public void setarDadosPorNome() {
         ProcessandoRotina.exibir();
         tableModel.setData(listarPorNome());
         tbClientes.requestFocus();
         tbClientes.getSelectionModel().clearSelection();
         if (tbClientes.getRowCount() > 0) {
             tbClientes.getSelectionModel().setSelectionInterval(0, 0);
         }
         ProcessandoRotina.fechar();
    }    
    /**
     * Sends the trimmed CPF/CNPJ text to the same repository query the name search uses. It
     * handles failures the same way, logging them and returning an empty list.
     */
    private List<Cliente> listarPorCpfCnpj() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();
        try {
            list = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaCpf.getText().trim());
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return list;
        }
        return list;
    }
    
    /**
     * Same flow as setarDadosPorNome, fed by the CPF/CNPJ search.
     */
    public void setarDadosPorCpfCnpj() {
         ProcessandoRotina.exibir();
         tableModel.setData(listarPorCpfCnpj());
         tbClientes.requestFocus();
         tbClientes.getSelectionModel().clearSelection();
         if (tbClientes.getRowCount() > 0) {
             tbClientes.getSelectionModel().setSelectionInterval(0, 0);
         }
         ProcessandoRotina.fechar();
    }    
    
    /**
     * Parses the code field as a long before querying, so an empty or non-numeric entry throws
     * NumberFormatException inside the try. Example: Enter on an empty code field logs the
     * exception and returns an empty list, leaving the table with no rows.
     */
    private List<Cliente> listarPorCodigo() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();
        try {
            list = clienteRepository.byCodigo(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return list;
        }
        return list;
    }
    
    /**
     * Same flow as setarDadosPorNome, fed by the code search.
     */
    public void setarDadosPorCodigo() {
         ProcessandoRotina.exibir();
         tableModel.setData(listarPorCodigo());
         tbClientes.requestFocus();
         tbClientes.getSelectionModel().clearSelection();
         if (tbClientes.getRowCount() > 0) {
             tbClientes.getSelectionModel().setSelectionInterval(0, 0);
         }
         ProcessandoRotina.fechar();
    } 

    public javax.swing.JTable getTbClientes() {
        return tbClientes;
    }

    public void setTbClientes(javax.swing.JTable tbClientes) {
        this.tbClientes = tbClientes;
    }
    /**
     * This accessor and its setter work on the CPF field, which is static, so the setter affects
     * every instance.
     */
    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }
    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        txtPesquisaCpf = txtPesquisa;
    }
 /**
  * The receivables search receives clienteSelecionado, the id and the razão social before its
  * setarDados is called. This dialog's static reference is cleared only after that call completes.
  */
 private void setaCliente() {
      ClienteRepository repository = new ClienteRepository();
      try {            
          ProcessandoRotina.exibir();          
          Cliente cliente = new Cliente();       
          // Column 0 holds the id defined by the table model's spec, so the parsed value is the
          // key passed to peloId.
          Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());          
          if(valorOptional.isPresent()){
              valorOptional.get();
              cliente = repository.peloId(Long.parseLong(valorOptional.get()));
              FormPesquisaContaReceberCaixa.getInstancia().clienteSelecionado = cliente;              
              FormPesquisaContaReceberCaixa.getInstancia().txtPesquisaCodigo.setText(String.valueOf(cliente.getId()));
              FormPesquisaContaReceberCaixa.getInstancia().txtPesquisaNome.setText(cliente.getRazaoSocial());  
              FormPesquisaContaReceberCaixa.getInstancia().setarDados();
              ProcessandoRotina.fechar();
              janela = null;
              formPesquisaClienteRecebimentoCaixa = null;            
          }           
        dispose(); 
      } catch (Exception e) {
        ProcessandoRotina.fechar();
        ErroERPUtil erroERPUtil = new ErroERPUtil();
        erroERPUtil.gravar(e);  
        txtPesquisaNome.grabFocus();
        return;
      } finally{
          ProcessandoRotina.fechar();
      } 
  }    
  
  /**
   * Clearing the static reference before dispose makes the next getInstancia build a fresh dialog
   * instead of reusing a disposed one with old results.
   */
  public void fechar(){
      janela = null;
      formPesquisaClienteRecebimentoCaixa = null; 
      dispose();
  }  

}
