/*
 * Search dialog that lists active clients whose name matches the typed text and sends the chosen
 * one to the MDF-e emission form. Pressing Enter in the search field runs setarDados. That method
 * gets rows from ClienteRepository through listar, loads them into an ObjectTableModel whose first
 * column is the client id, and preselects the first row. Enter on the table, a double-click or
 * Confirmar then runs setaCliente. It reloads the client by that id and passes it to
 * FormMdfeEmissao. A single dialog is shared through a static field that fechar and a successful
 * pick reset. The search field is also static, so getInstancia can focus it.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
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
import javax.swing.table.TableCellRenderer;

public class FormPesquisaClienteMdfe extends javax.swing.JDialog {

    /**
     * Resolves the column paths in tableModel against Cliente properties.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
  /**
   * Each entry is property:header. Column 0 is the id, which setaCliente reads back to look the
   * client up.
   */
  final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(
            resolver,
            "id:ID,nomeFantasia:Fantasia,"
            + "razaoSocial:RAZÃO SOCIAL,"
            + "cpfCnpj:Cpf/CNPJ");
    List <Cliente> produtos = new LinkedList<Cliente>();
    /**
     * Shared instance for getInstancia; fechar and a successful setaCliente set it to null so the
     * next call builds a new dialog.
     */
    private static FormPesquisaClienteMdfe formPesquisaClienteMdfe;
    private JDialog janela;

    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbClientes;
    /**
     * Static, so it always refers to the field of the most recently constructed dialog;
     * getInstancia's deferred focus call and the F5 action both use it.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaClienteMdfe() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F5 moves focus from the table back to the search field and selects its text, so a new
        // name can be typed straight away.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                 txtPesquisaNome.grabFocus();
                 txtPesquisaNome.selectAll();                
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        // With auto-resize off, the preferred widths set below are kept and the table scrolls
        // sideways instead of squeezing columns.
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);    
        // Replaces the placeholder model from initComponents. The column model is rebuilt from
        // tableModel, so the four width settings below must come after this call and match its
        // four columns.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);
    }

    public static FormPesquisaClienteMdfe getInstancia() {
        if (formPesquisaClienteMdfe == null) {
            formPesquisaClienteMdfe = new FormPesquisaClienteMdfe();
            // Focus is requested later on the event queue, after this method returns and the
            // caller has had a chance to show the dialog. A focus request on a window not yet
            // displayed would have no effect.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteMdfe;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbClientes = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        // Closing from the window system is ignored; the dialog closes only through Escape
        // (fechar) or a successful setaCliente.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps in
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

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Nome do cliente");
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
    }

    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {                                        
        // A double-click picks the row under the current selection. If no row is selected,
        // getValueAt throws inside setaCliente and the error is logged there.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {                                      
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter only picks a client when a row is selected; with an empty result there is no
            // selection and nothing happens.
            if (tbClientes.getSelectedRow()!=-1){
                setaCliente();
            }
        }else
        if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {                                           
        // Enter in the search field runs the query and moves focus to the table, so a second Enter
        // picks the first match.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
               setarDados();
        }
    } 

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
            if (tbClientes.getSelectedRow()!=-1){
                setaCliente();
            }
        
    }
    
    /**
     * Filters by the typed name and active clients only. On any repository exception the error is
     * logged and the empty list is returned, so the table just clears.
     */
    private java.util.List<Cliente> listar(){ 
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(Boolean.TRUE);
        ClienteRepository clienteRepository = new ClienteRepository();       
         List<Cliente> lista = new LinkedList<Cliente>();
        try {
              lista = clienteRepository.filtrados(filtro); 
        }catch (Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);                       
        }
        return lista;
    }



    public void setarDados(){
        // An empty text is passed through as the name filter unchanged.
        tableModel.setData(listar());
        tbClientes.requestFocus();
        // Selection is cleared first so a stale row index from the previous result is not kept.
        // The first row is then selected only when the new list has rows.
        tbClientes.getSelectionModel().clearSelection();        
        if (tableModel.getRowCount() > 0) {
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
     * Reads the id from column 0 of the selected row and reloads the client with peloId, so the
     * emission form gets the repository's copy rather than the table row object. Any failure, such
     * as a non-numeric id or no selection, is logged. Focus then returns to the search field and
     * the dialog stays open.
     */
    private void setaCliente(){
        ClienteRepository repository = new ClienteRepository();       
        try{
            Cliente cliente = new Cliente();
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
             if (valorOptional.isPresent()) {
                 String valor = (valorOptional.get());
                cliente = repository.peloId( Long.parseLong(valorOptional.get()));
                FormMdfeEmissao.getInstancia().setarDadosDoCliente(cliente);
                // Both references are cleared before dispose, so a later getInstancia starts with
                // an empty search.
                janela = null;
                formPesquisaClienteMdfe = null;
             }    
            dispose();
        }catch(Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }
    
    /**
     * Shared close path used by Escape: clears the static instance and disposes, discarding the
     * current results.
     */
    public void fechar(){
        janela = null;
        formPesquisaClienteMdfe = null;
        dispose();
    }

}
