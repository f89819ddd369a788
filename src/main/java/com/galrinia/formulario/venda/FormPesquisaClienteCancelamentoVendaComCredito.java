/*
 * Lets the user search for a customer by name or by numeric code and pick one for a sale
 * cancellation that generates credit. Pressing Enter in either field fills the table through
 * ClienteRepository, with the ProcessandoRotina indicator shown around each search.
 * Double-clicking a row, or pressing Enter on a selected row, reloads that customer by id and
 * stores it in FormVendasRealizadas.clienteCreditoCancelarVenda before the dialog closes. Only one
 * dialog is kept at a time in a static field. Escape or a successful pick clears that field, so
 * the next getInstancia call builds a fresh dialog.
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
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaClienteCancelamentoVendaComCredito extends javax.swing.JDialog {

    /**
     * Reads Cliente's annotations so the table model below can map the listed field names to
     * columns.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);

    /**
     * Each "field:header" pair becomes one column, in order, so column 0 is the id. setaCliente
     * reads the id back from that column, and the constructor's width settings assume exactly
     * these four columns.
     */
    final ObjectTableModel<Cliente> tableModel
           = new ObjectTableModel<Cliente>(resolver,
              "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");

    List<Cliente> produtos = new LinkedList<>();

    /**
     * Shared instance returned by getInstancia. It is set back to null whenever the dialog is
     * closed by Escape or by a successful pick, so a disposed dialog is not handed out again.
     */
    private static FormPesquisaClienteCancelamentoVendaComCredito formPesquisaClienteCancelamentoVendaComCredito;

    private JDialog janela;

    public FormPesquisaClienteCancelamentoVendaComCredito() {
        // Must run first, because it creates tbClientes and the text fields that the key bindings
        // and table setup below use.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // The binding is on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever
        // child has focus. The window's close button does nothing and the dialog is undecorated,
        // so this and a pick are the ways out.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // The static reference is cleared before dispose so getInstancia builds a new
                // dialog next time.
                formPesquisaClienteCancelamentoVendaComCredito = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //TECLA F5 PARA VOLTAR AO CAMPO DE PESQUISA POR NOME
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                // Selecting the old text lets the next keystrokes replace the previous query.
                txtPesquisaNome.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths set below are kept as given and the table
        // scrolls horizontally instead of squeezing columns.
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Renderers are picked by each column's class, so Long and other objects use the
        // large-font renderer and BigDecimal values use the currency renderer.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        //configurando a table model
        tbClientes.setModel(tableModel);

        // These indices refer to the columns of tableModel, so they must be set after setModel
        // replaces the placeholder model from initComponents.
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100); //id
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200); //cpf cnpj
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300); //nome Fantasia
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300); //razão social
    }

    /**
     * The dialog is created only when none is held. The focus request is queued with invokeLater
     * so it runs after the current event code, which may be the code that makes the dialog
     * visible. A reused instance does not get this focus request again.
     */
    public static FormPesquisaClienteCancelamentoVendaComCredito getInstancia() {
        if (formPesquisaClienteCancelamentoVendaComCredito == null) {
            formPesquisaClienteCancelamentoVendaComCredito = new FormPesquisaClienteCancelamentoVendaComCredito();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    FormPesquisaClienteCancelamentoVendaComCredito.txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteCancelamentoVendaComCredito;
    }

    /**
     * Builds the whole window with absolute positions. The table model set here is only a
     * placeholder that the constructor replaces.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbClientes = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtPesquisaCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();

        // Closing from the window system is disabled. The Escape binding and setaCliente handle
        // closing instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setResizable(true);
        jInternalFrame1.setTitle("Pesquisa de cliente para canelamento de venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns. The constructor swaps it for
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

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 77, 752, 410));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(135, 46, 620, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente da venda");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 30, 210, -1));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("DejaVu Sans", 0, 18));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Cliente para cancelamento de venda/item com geração de crédito");
        jPanel2.add(jLabel3, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 30));

        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
        txtPesquisaCodigo.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 46, 130, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 28, 133, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {                                        

        // A single click only selects a row. A double click picks the customer.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }                                       

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter with no selected row is ignored, so setaCliente is not asked to read row -1.
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // F5 is also bound on the root pane. Handling it here just moves focus back to the
            // name field without selecting its text.
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosPorNome();
        }
    }

    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosPorCodigo();
        }
    }

    /**
     * The trimmed search text goes to the repository. On any exception the progress indicator is
     * closed, the error is logged, and the empty list is returned, so the table ends up cleared
     * rather than keeping old results.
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
        }
        return list;
    }

    /**
     * The steps run in this order: show the indicator, load the data, focus the table, clear the
     * old selection, select and scroll to the first row, then close the indicator. This lets the
     * user press Enter right away on the first result.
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
     * Long.parseLong throws on empty or non-numeric input, for example "12a" or "". That exception
     * is caught here, logged, and turned into an empty result.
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
        }
        return list;
    }

    /**
     * Works the same way as setarDadosPorNome, but searches by code.
     */
    public void setarDadosPorCodigo() {
        ProcessandoRotina.exibir();
        tableModel.setData(listarPorCodigo());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
        ProcessandoRotina.fechar();
    }

    public JTable getTbClientes() {
        return tbClientes;
    }

    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Reads the id from the selected row and fetches the full Cliente with peloId, because the
     * table only holds the listed columns. convertColumnIndexToView(0) finds the id column even if
     * the user has dragged columns into a new order. If no row is selected, getSelectedRow returns
     * -1 and the read throws. The exception is logged, and the dialog stays open with its static
     * reference kept.
     */
    private void setaCliente() {
        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                // The chosen customer is handed back through this static field of
                // FormVendasRealizadas rather than as a return value.
                FormVendasRealizadas.clienteCreditoCancelarVenda = cliente;
                janela = null;
                formPesquisaClienteCancelamentoVendaComCredito = null;
            }
            // Runs only when nothing above threw, so a failed lookup leaves the dialog open.
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbClientes;
    /**
     * The text fields are static, so each new dialog's initComponents replaces them. They always
     * refer to the fields of the most recently built dialog, which is what getInstancia's focus
     * request relies on.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration                   
}
