/*
 * Shows an undecorated search dialog that looks up clients either by free text or by numeric code
 * and lists them in a table backed by an ObjectTableModel. Enter in either search field runs the
 * matching repository query and replaces the table data, and Enter, a double click or Confirm on a
 * row loads that client by id and hands it to FormFiltrarVendasPorData. Callers obtain the dialog
 * through getInstancia, which keeps one instance in a static field. Closing or choosing a client
 * clears that field, so the next request builds a new dialog. Both search fields are static, so
 * the getInstancia focus task and other classes reach them without an instance.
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

/*
    Usa de resource do JTable, os eventos e dados para buscar os dados corretos/desejados!
 */
public class FormPesquisaClienteVendaFiltroPorData extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each "field:Header" pair becomes one column in this order, so model column 0 holds the
     * client id that setaCliente reads back to load the full record.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver, "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
    List<Cliente> produtos = new LinkedList<>();
    private static FormPesquisaClienteVendaFiltroPorData formPesquisaClienteVendaFiltroPorData;
    private JDialog janela;
    public Cliente clienteFiltro;


    /**
     * Wires keyboard shortcuts and table presentation after initComponents has built the widgets,
     * so the tbClientes and txtPesquisaNome fields are already assigned when these lines run.
     */
    public FormPesquisaClienteVendaFiltroPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets Escape and F5 work from any component in the dialog, not
        // only from the one holding focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }

        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        // With auto resize off, the preferred widths set below are kept as given (900 pixels in
        // total) and the scroll pane scrolls sideways instead of squeezing columns.
        tbClientes.setAutoResizeMode(this.tbClientes.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Renderers are chosen by each column's value class, so Long and generic columns get the
        // large-font renderer and BigDecimal columns the currency renderer.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // Column widths are set after setModel because installing a model rebuilds the column
        // model and would discard widths set earlier.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);
    }


    /**
     * Lazy single instance: fechar and a successful setaCliente set formPesquisaClienteVendaFiltroPorData back to
     * null, so the next call builds a fresh dialog with empty fields and table.
     */
    public static FormPesquisaClienteVendaFiltroPorData getInstancia() {
        if (formPesquisaClienteVendaFiltroPorData == null) {
            formPesquisaClienteVendaFiltroPorData = new FormPesquisaClienteVendaFiltroPorData();
            // Deferred to the event queue so the focus request runs after the caller's current
            // event handling, by which time it can have shown the dialog.
            SwingUtilities.invokeLater(
                    new Runnable() {

                        public void run() {
                            txtPesquisaNome.requestFocus();
                        }
                    });
        }
        return formPesquisaClienteVendaFiltroPorData;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbClientes = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        txtPesquisaCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();

        // The window close control does nothing, so the dialog closes only through fechar (Escape)
        // or after a client is chosen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with no columns; the constructor replaces it with tableModel.
        tbClientes.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {},
                        {},
                        {},
                        {}
                },
                new String[]{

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

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 70, 752, 380));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(164, 30, 590, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Nome do cliente da venda");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(164, 10, 480, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        // The code field's input is governed by the TextFieldLimit document rather than by key
        // handling here.
        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
        txtPesquisaCodigo.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 160, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma Condensed", 0, 14));
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 10, 130, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    /**
     * Unlike the Enter and Confirm paths there is no selection check here; with no row selected,
     * the row lookup in setaCliente throws and is caught and logged there.
     */
    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // Only moves focus; the F5 action bound on the root pane also selects the existing
            // text.
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosPorNome();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }

    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosPorCodigo();
        }
    }

    /**
     * An exception from the query closes the processing indicator that setarDadosPorNome opened,
     * logs the error, and returns the empty list, so the table is cleared rather than left with
     * old rows.
     */
    private List<Cliente> listarPorNome() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();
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
     * The indicator is shown before the query and closed at the end. Selection is cleared before
     * row 0 is passed to GuiUtils.selectAndScroll, and focus goes to the table, so a following
     * Enter acts on the first result.
     */
    public void setarDadosPorNome() {
        ProcessandoRotina.exibir();
        tableModel.setData(listarPorNome());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
        ProcessandoRotina.fechar();
    }

    private List<Cliente> listarPorCodigo() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();
        try {
            // The trimmed text is parsed as a long, so " 42 " searches code 42; an empty or
            // non-numeric field throws NumberFormatException, which lands in the catch and yields
            // an empty list.
            list = clienteRepository.byCodigo(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Same sequence as setarDadosPorNome, only with the code query as the data source.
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
     * Loads the selected client by id, passes it to the sales filter form, then disposes this
     * dialog; any failure is logged, focus returns to the name field and the dialog stays open.
     */
    private void setaCliente() {
        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            // getValueAt takes view indices, so model column 0 is converted to its view position;
            // this still finds the id if the user has dragged columns into another order.
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                // The table row holds only the listed columns, so the complete client is fetched
                // again by the parsed id before being handed on.
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                FormFiltrarVendasPorData.getInstancia().setarDadosDoCliente(cliente);

                janela = null;
                formPesquisaClienteVendaFiltroPorData = null;
            }
            this.dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Called by the Escape action; dispose releases the window and its native resources.
     */
    public void fechar() {
        janela = null;
        formPesquisaClienteVendaFiltroPorData = null;
        this.dispose();
    }

    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbClientes;
    /**
     * Static, so each new dialog's initComponents reassigns these to its own fields, and code
     * outside the instance reads whichever dialog was built last.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaNome;

}
