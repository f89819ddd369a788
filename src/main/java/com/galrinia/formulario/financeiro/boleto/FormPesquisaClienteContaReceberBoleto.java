/*
 * Shows an undecorated dialog for picking an active client by code, CPF/CNPJ or name, and hands
 * the choice to FormPesquisarContaReceberBoleto. Pressing Enter in any of the three search fields
 * calls setarDados. setarDados builds a ClienteFiltro in listar, loads the repository result into
 * the ObjectTableModel and preselects the first row. A double-click, Enter on the table or the
 * button then runs setaCliente, which reloads the client by the id in column 0, writes it into the
 * other form and asks that form to refresh. One dialog is shared through a static field that
 * getInstancia fills; fechar and a completed selection both clear it, so the next call builds a
 * new dialog.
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
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaClienteContaReceberBoleto extends javax.swing.JDialog {

    //Datagrid Model
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each "field:header" pair binds a Cliente property to a column, giving four columns in the
     * order id, CPF/CNPJ, trade name and legal name; setaCliente depends on the id staying in
     * model column 0.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel(
            resolver,
            "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL"
    );

    List<Cliente> clientes = new LinkedList<>();

    /**
     * initComponents must run first because the key bindings, renderers and widths below act on
     * the components it creates.
     */
    public FormPesquisaClienteContaReceberBoleto() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        //fecha a janela com ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        //aplica o atalho no rootPane
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //atalho F5 para focar a pesquisa por nome
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting the text after focusing lets a new name be typed straight over the
                // previous search.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        //--------------------------------------------------------------------

        tbClientes.setAutoResizeMode(tbClientes.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Renderers are picked by column class: Long and any other Object get the large-font
        // renderer, and BigDecimal gets the currency one.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // Associar o modelo da tabela
        tbClientes.setModel(tableModel);

        // Widths are set after setModel because replacing the model rebuilds the column model,
        // which would drop earlier widths. Together they span 900 pixels against a 752-pixel
        // scroll pane, so with AUTO_RESIZE_OFF the table scrolls sideways instead of shrinking
        // columns.
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);

    }

    /**
     * Holds the shared dialog; null means the next getInstancia call constructs a new one, and
     * fechar and setaCliente set it back to null.
     */
    private static FormPesquisaClienteContaReceberBoleto formPesquisaClienteContaReceberBoleto = null;

    public static FormPesquisaClienteContaReceberBoleto getInstancia() {
        if (formPesquisaClienteContaReceberBoleto == null) {
            formPesquisaClienteContaReceberBoleto = new FormPesquisaClienteContaReceberBoleto();
            // invokeLater delays the focus request until events already queued on the Swing thread
            // have run; it reads the static txtPesquisaNome, which now points at the field of the
            // dialog just built.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteContaReceberBoleto;
    }

    private JDialog janela;

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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

        // Closing through the window system is ignored, so the dialog goes away only through
        // fechar (Esc) or setaCliente.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        // This placeholder model is replaced by tableModel in the constructor.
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

        // Text in the code field is later trimmed and parsed with Long.parseLong in listar
        // whenever it is not blank.
        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true)
        );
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in any of the three search fields runs the same search, so the search always uses the
     * current text of all three fields together.
     */
    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCpfKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaCpfKeyPressed

    /**
     * Unlike the Enter and button paths, this handler makes no selection check before calling
     * setaCliente.
     */
    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    /**
     * Enter acts only when a row is selected, which setarDados arranges by preselecting row 0
     * whenever there are results.
     */
    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbClientesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        //按下ENTER键（执行数据填充）
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        ///Seleciona cliente na tabela com botão
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaCodigoKeyPressed

    /**
     * A blank code adds no id condition, while " 42 " becomes id 42 after trim. CPF and name are
     * passed untrimmed, and only active clients are requested. If the repository throws, the error
     * is recorded and the empty list is returned, so the table is emptied rather than keeping old
     * rows. Long.parseLong runs outside the try, so a NumberFormatException from it reaches the
     * calling key handler unrecorded.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();

        if (txtPesquisaCodigo.getText().trim().length() > 0) {
            filtro.setId(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        }
        filtro.setCpfCnpj(txtPesquisaCpf.getText());
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(true);

        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Clearing and then selecting interval 0..0 leaves exactly the first row selected, so Enter on
     * the focused table picks it at once. With three results row 0 is chosen; with none, the
     * selection stays empty and Enter on the table does nothing.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        if (tbClientes.getRowCount() > 0) {
            tbClientes.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    //Getters e setters--------------------------------------------------------
    public javax.swing.JTable getTbClientes() {
        return tbClientes;
    }

    public void setTbClientes(javax.swing.JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * The getter and setter below reach txtPesquisaCpf; because that field is static, the setter
     * replaces it for every instance of this dialog.
     */
    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        FormPesquisaClienteContaReceberBoleto.txtPesquisaCpf = txtPesquisa;
    }

    //-------------------------------------------------------------------------
    private void setaCliente() {
        // The full Cliente is reloaded from the repository by the id read from the table, rather
        // than taken from the row object.
        ClienteRepository repository = new ClienteRepository();

        try {
            ProcessandoRotina.exibir();

            Cliente cliente = new Cliente();
            // convertColumnIndexToView turns model column 0, the id, into its on-screen position,
            // so the id is still read if columns were dragged. Optional.of throws on null, so once
            // this line succeeds the isPresent check below is true.
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                // The boleto search form receives the client in clienteSelecionado and its id and
                // legal name in its search fields, and its own setarDados reruns that form's
                // search.
                FormPesquisarContaReceberBoleto.getInstancia().clienteSelecionado = cliente;
                FormPesquisarContaReceberBoleto.getInstancia().txtPesquisaCodigo.setText(String.valueOf(cliente.getId()));
                FormPesquisarContaReceberBoleto.getInstancia().txtPesquisaNome.setText(cliente.getRazaoSocial());
                FormPesquisarContaReceberBoleto.getInstancia().setarDados();
                ProcessandoRotina.fechar();
                // Clearing the static instance lets the next getInstancia build a new dialog,
                // since this one is disposed just below.
                janela = null;
                FormPesquisaClienteContaReceberBoleto.formPesquisaClienteContaReceberBoleto = null;
            }

            dispose();

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        } finally {
            // Closing in finally ensures the indicator opened by exibir is closed on every path,
            // success or failure.
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Clearing the static instance before dispose makes the next getInstancia construct a fresh
     * dialog instead of returning this disposed one.
     */
    public void fechar() {
        janela = null;
        formPesquisaClienteContaReceberBoleto = null;
        this.dispose();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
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
     * These three fields are static, so each construction reassigns them in initComponents to the
     * newest dialog's components, and the static getInstancia can reach txtPesquisaNome without an
     * instance.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
