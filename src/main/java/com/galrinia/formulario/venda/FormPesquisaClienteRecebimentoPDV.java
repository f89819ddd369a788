/*
 * Runs a customer search dialog with no title bar, whose chosen customer is passed to
 * FormPesquisaContaReceberPDV. Pressing Enter in the code, name or CPF/CNPJ field runs a
 * ClienteRepository query, and the returned list replaces the data of the ObjectTableModel behind
 * the table. Pressing Enter on a selected row, double-clicking a row or clicking the button runs
 * setaCliente. setaCliente reloads the customer by id, fills the receivable search form, clears
 * the shared instance and disposes the dialog. getInstancia hands out one shared dialog until
 * fechar or a successful selection sets it back to null. The search fields are static, so the
 * dialog built most recently owns them.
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

public class FormPesquisaClienteRecebimentoPDV extends JDialog {

    // De acordo com a tabela
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);  
    // De acordo com os atributos do objeto
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver,"id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
    
    List<Cliente> produtos = new LinkedList<Cliente>();
    
    /**
     * The single shared dialog returned by getInstancia. fechar and a successful selection set it
     * to null, so the next call builds a fresh dialog.
     */
    private static FormPesquisaClienteRecebimentoPDV formPesquisaClienteRecebimentoPDV;
    
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbClientes;
    /**
     * Static, so each new dialog's initComponents replaces this reference, and other classes can
     * reach the field directly. listarPorCpfCnpj reads its text.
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
    /**
     * Static like the other search fields. listarPorCodigo parses its trimmed text as a Long.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    /**
     * Receives the initial focus request, the F5 shortcut and the refocus after a failed
     * selection. Its text feeds listarPorNome.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    

    public FormPesquisaClienteRecebimentoPDV() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus. The window has no title bar and ignores its close button, so
        // Escape and a selection are the ways to leave it.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new AbstractAction() {
             @Override
             public void actionPerformed(ActionEvent e){
              fechar();
             }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // F5 returns to the name field and selects its text, so a new name replaces the old one as
        // it is typed.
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
        
  
    // Coloquei esse bloco pois será usado o tableModel como o objeto a ser atribuido para a table  
    tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // Por isso que o resizeMode é desativado  
    tbClientes.setRowHeight(25);  
    final TableCellRenderer renderer = new MyCellRendererLetraGrande();
    final TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
    // Renderers are picked by column class: Long and any other Object columns use the large-font
    // renderer, and BigDecimal columns use the currency renderer.
    tbClientes.setDefaultRenderer(Long.class, renderer);  
    tbClientes.setDefaultRenderer(Object.class, renderer);
    tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);   
    
    // É atribuido ao model da table o que está contido no tableModel  
    tbClientes.setModel(tableModel);  
  
    // É montado a estrutura da tabela por coluna baseado na table view  
    tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
    // Widths are set only after setModel, because replacing the model rebuilds the column model by
    // default. With auto resize off the four widths total 100+200+300+300 = 900 pixels, wider than
    // the 752-pixel scroll pane, so the table scrolls sideways.
    tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
    tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
    tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);
    
    }
    
    /**
     * Builds the dialog only when none is held. The focus request is posted with invokeLater so it
     * runs after the current event handling, and it is made only for a newly built dialog.
     */
    public static FormPesquisaClienteRecebimentoPDV getInstancia(){
        if(formPesquisaClienteRecebimentoPDV == null){
            formPesquisaClienteRecebimentoPDV = new FormPesquisaClienteRecebimentoPDV();
            SwingUtilities.invokeLater(new Runnable() {
            public void run() {        
                txtPesquisaNome.requestFocus();                
            }
            });    
        }
        return formPesquisaClienteRecebimentoPDV;
    }

    /**
     * Lays everything out at fixed positions. The code, name and CPF fields sit at x 0, 129 and
     * 500, all at y 30. The table starts at y 60 and the button row at y 450, all inside an
     * internal frame sized to the 771 by 523 dialog.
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

        // Closing the window does nothing by itself; fechar is what disposes the dialog and resets
        // the shared instance.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        tbClientes.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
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

    /**
     * Enter runs the CPF/CNPJ search; all other keys are left to normal typing.
     */
    private void txtPesquisaCpfKeyPressed(KeyEvent evt) {                                          
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){ 
            setarDadosPorCpfCnpj();  
        }
    }                                         

    private void tbClientesMouseClicked(MouseEvent evt) {                                        
        // A single click only moves the selection; a double click confirms the row as the
        // customer.
        if(evt.getClickCount() == 2){
         setaCliente();
        }         
    }                                       

    private void tbClientesKeyPressed(KeyEvent evt) {                                      
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){ 
            // Enter with no row selected (getSelectedRow returns -1) is ignored instead of calling
            // setaCliente.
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

    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        // Same guard as Enter on the table: the button does nothing until a row is selected.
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
     * Searches by the trimmed name text. On any exception it closes the busy indicator, passes the
     * error to ErroERPUtil.gravar and returns the empty list, so the table is emptied rather than
     * left showing earlier rows.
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
    
    public void setarDadosPorNome() {
         // Shows the busy indicator while the data is swapped. It then focuses the table, clears
         // any old selection and calls GuiUtils.selectAndScroll with row 0. With focus on the
         // table, Enter goes to tbClientesKeyPressed.
         ProcessandoRotina.exibir();
         tableModel.setData(listarPorNome());
         tbClientes.requestFocus();
         tbClientes.getSelectionModel().clearSelection();
         GuiUtils.selectAndScroll(tbClientes, 0);
         ProcessandoRotina.fechar();
    }    
    
    /**
     * Uses the same repository call as listarPorNome, but feeds it from the CPF field, so both
     * searches go through byNomeFantasiaCpfCnpjPlaca.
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
    
    public void setarDadosPorCpfCnpj() {
         // Works like setarDadosPorNome, using the CPF/CNPJ results.
         ProcessandoRotina.exibir();
         tableModel.setData(listarPorCpfCnpj());
         tbClientes.requestFocus();
         tbClientes.getSelectionModel().clearSelection();
         GuiUtils.selectAndScroll(tbClientes, 0);
         ProcessandoRotina.fechar();
    }    
    
    private List<Cliente> listarPorCodigo() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();
        try {
            // Long.parseLong throws on empty or non-digit text such as "" or "12a"; that goes to
            // the catch and yields an empty list. " 42 " is trimmed and parsed to 42 before
            // byCodigo is called.
            list = clienteRepository.byCodigo(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return list;
        }
        return list;
    }
    
    public void setarDadosPorCodigo() {
         // Works like setarDadosPorNome, using the code results.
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

    public void setTbClientes(javax.swing.JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    public javax.swing.JTextField getTxtPesquisa() {
        // Despite the general name of the accessor, this returns the CPF field.
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        // Replaces the static CPF reference that listarPorCpfCnpj and getTxtPesquisa read.
        txtPesquisaCpf = txtPesquisa;
    }
    
 /**
  * Takes the id shown for the selected row, reloads the full customer with peloId and hands it to
  * the FormPesquisaContaReceberPDV instance. On any exception the dialog stays open and the shared
  * instance is kept. The error goes to ErroERPUtil.gravar, and focus returns to the name field.
  * The finally block closes the busy indicator on every path.
  */
 private void setaCliente() {
      ClienteRepository repository = new ClienteRepository();
      try {            
          ProcessandoRotina.exibir();          
          Cliente cliente = new Cliente();       
          // convertColumnIndexToView maps model column 0 to its current view position, so the id
          // is still found after the user drags columns around. For example, with the id column
          // dragged to third place it returns 2.
          Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());          
          if(valorOptional.isPresent()){
              valorOptional.get();
              cliente = repository.peloId(Long.parseLong(valorOptional.get()));
              // The receiving form gets the full record, its id in the code field and its
              // razaoSocial in the name field. Its setarDados is called only after those three are
              // set.
              FormPesquisaContaReceberPDV.getInstancia().clienteSelecionado = cliente;              
              FormPesquisaContaReceberPDV.getInstancia().txtPesquisaCodigo.setText(String.valueOf(cliente.getId()));
              FormPesquisaContaReceberPDV.getInstancia().txtPesquisaNome.setText(cliente.getRazaoSocial());  
              FormPesquisaContaReceberPDV.getInstancia().setarDados();
              ProcessandoRotina.fechar();
              //Libera para outra chamada
              janela = null;
              // Clearing the shared instance before dispose makes the next getInstancia build a
              // new dialog rather than hand back this disposed one.
              formPesquisaClienteRecebimentoPDV = null;            
          }           
        dispose(); 
      } catch (Exception e) {
        ProcessandoRotina.fechar();
        ErroERPUtil erroERPUtil = new ErroERPUtil();
        erroERPUtil.gravar(e);  
        txtPesquisaNome.grabFocus();
        // The finally block still runs after this return, so the indicator is closed again.
        return;
      } finally{
          ProcessandoRotina.fechar();
      } 
  }    
  
  // Libera formulário para nova chamada
  public void fechar(){
      // Resets the shared instance before disposing, for the same reason as after a selection: the
      // next getInstancia must build a new dialog.
      janela = null;
      formPesquisaClienteRecebimentoPDV = null; 
      dispose();
  }  

}
