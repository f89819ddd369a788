/*
 * Searches active customers by name or CPF/CNPJ and hands the chosen one to the simple
 * service-order form. Pressing Enter in either search field runs setarDados, which loads the
 * results of listar into the table model and selects the first row. Double-clicking a row, or
 * pressing Enter on a selected row, runs setaCliente, which reloads the customer by ID and applies
 * the company's block check when it is enabled. finalizarProcessamento then passes a converted
 * ClienteOrdemServico to FormNovaOrdemServicoSimples. A static field holds the instance returned
 * by getInstancia; Escape and finalizarProcessamento both clear it before disposing, so the next
 * call builds a fresh dialog.
 */
package com.galrinia.formulario.ordemservico;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteOrdemServico;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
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

import org.apache.commons.lang3.StringUtils;

/**
 * The dialog is undecorated and ignores the window close request, so the Escape binding and
 * finalizarProcessamento are the two exits.
 */
public class FormPesquisaClienteOrdemServicoSimples extends javax.swing.JDialog {

    /**
     * Reads the annotations on Cliente so the table model can resolve the property names in its
     * column spec.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);

    /**
     * Each comma-separated pair is "property:header", which gives four columns in this order.
     * setaCliente reads the customer ID back from column 0, and the widths set in the constructor
     * follow the same order.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");
    List<Cliente> clientes = new LinkedList<>();
    /**
     * Shared instance for getInstancia. It is set to null on every close path so that a disposed
     * dialog is never handed out again.
     */
    private static FormPesquisaClienteOrdemServicoSimples formPesquisaClienteOrdemServicoSimples;
    private JDialog janela;

    public FormPesquisaClienteOrdemServicoSimples() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever child has
        // focus. It clears the static instance before dispose, so getInstancia recreates the
        // dialog next time.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaClienteOrdemServicoSimples = null;
                FormPesquisaClienteOrdemServicoSimples.this.dispose();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 puts focus back in the name field and selects its text, so the next typing replaces
        // the previous search.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths set below are kept as given and the table
        // scrolls sideways instead of squeezing its columns.
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Long cells (the ID) and every other Object use the large-font renderer. BigDecimal cells
        // use the currency renderer.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The model must be installed before the widths are set. The designer's placeholder model
        // has no columns, so getColumn(3) only exists once this four-column model has rebuilt the
        // column model.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);
    }

    /**
     * Creates the dialog lazily on the first call and reuses it until a close path clears it. The
     * focus request is queued with invokeLater so it runs after the current event, which lets the
     * caller show the dialog first. Because it is queued only on creation, reusing an existing
     * instance does not refocus the name field.
     */
    public static FormPesquisaClienteOrdemServicoSimples getInstancia() {
        if (formPesquisaClienteOrdemServicoSimples == null) {
            formPesquisaClienteOrdemServicoSimples = new FormPesquisaClienteOrdemServicoSimples();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });

        }

        return formPesquisaClienteOrdemServicoSimples;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaCpf = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbClientes = new javax.swing.JTable();

        // Clicking close does nothing here; closing goes through the Escape action or through a
        // selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de clientes");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtPesquisaCpf.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel1.setText("Cpf do cliente");

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente da venda");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(146, 146, 146)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(txtPesquisaNome, javax.swing.GroupLayout.PREFERRED_SIZE, 500, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(txtPesquisaCpf, javax.swing.GroupLayout.PREFERRED_SIZE, 257, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addGap(3, 3, 3)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txtPesquisaNome, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPesquisaCpf, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setLayout(new java.awt.BorderLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // This empty placeholder model is replaced by tableModel in the constructor.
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

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 768, 457);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the CPF field runs the same search as Enter in the name field, because listar reads
     * both fields every time.
     */
    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCpfKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaCpfKeyPressed

    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked
        // Only a double click selects a customer; a single click just moves the row selection.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the table selects a customer only when a row is highlighted. F5 here jumps
            // to the name field without selecting its text.
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbClientesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Builds a filter from both text fields and always restricts it to active customers. If the
     * repository throws, the error is logged and the initial empty list is returned, so the table
     * is cleared rather than left showing the previous results.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setCpfCnpj(txtPesquisaCpf.getText());
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(Boolean.TRUE);

        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();

        try {
            // StringUtils.isNotBlank is false for null, empty or whitespace-only text. A CPF field
            // holding only "  " therefore goes to filtrados20, and any other CPF text goes to
            // filtrados.
            if (!StringUtils.isNotBlank(txtPesquisaCpf.getText())) {
                list = clienteRepository.filtrados20(filtro);
            } else {
                list = clienteRepository.filtrados(filtro);
            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Replaces all rows with a new query result and moves focus to the table. It clears the
     * selection, then asks GuiUtils to select and scroll to row 0, so a following Enter acts on
     * the first result.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
    }

    public javax.swing.JTable getTbClientes() {
        return tbClientes;
    }

    public void setTbClientes(javax.swing.JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Returns the CPF field, not the name field.
     */
    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    /**
     * txtPesquisaCpf is static, so this replaces the CPF field seen by every instance, not only
     * this one.
     */
    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        this.txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Gets the customer ID as text from column 0 of the selected row, parses it to a Long and
     * fetches a fresh Cliente with peloId. Any failure along the way, such as a parse error or a
     * repository exception, is logged, and the dialog stays open.
     */
    private void setaCliente() {
        ClienteRepository clienteRepository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();

            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                cliente = new ClienteRepository().peloId(Long.parseLong(valorOptional.get()));
                // The block check runs only when the company configuration turns it on. A blocked
                // customer triggers a message showing the stored reason, and the selection goes
                // ahead only if the maximum-level authorization prompt returns true. If it does
                // not, nothing else happens and the dialog remains open for another choice.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendasAtivarValidacaoBloqueioOperacaoCliente()) {
                    if (cliente.getBloqueadoOperacao()) {
                        MensagemUtil.mensagemGrande("Cliente bloqueado, motivo.<br/>" + cliente.getMotivoBloqueioOperacao());
                        if (ChamarDialog.confirmarAutorizacaoUsuarioMaximo()) {
                            finalizarProcessamento(cliente);
                        }
                    } else {
                        finalizarProcessamento(cliente);
                    }
                } else {
                    finalizarProcessamento(cliente);
                }
            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {

        }
    }

    /**
     * Converts the Cliente into a ClienteOrdemServico and loads it into the service-order form's
     * shared instance. It then moves focus to that form's payment code field and selects its text.
     * Only after that does it clear this dialog's static instance and dispose it, matching the
     * Escape path.
     */
    private void finalizarProcessamento(Cliente cliente) {
        ClienteOrdemServico clienteOS = new ClienteOrdemServico();
        clienteOS.converter(cliente);

        FormNovaOrdemServicoSimples.getInstancia().setarDadosCliente(clienteOS);
        FormNovaOrdemServicoSimples.getInstancia().txtCodigoPagamento.grabFocus();
        FormNovaOrdemServicoSimples.getInstancia().txtCodigoPagamento.selectAll();

        janela = null;
        formPesquisaClienteOrdemServicoSimples = null;
        FormPesquisaClienteOrdemServicoSimples.this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbClientes;
    /**
     * These search fields are static, so every instance shares them, and static code such as
     * getInstancia's focus task can reach them. Each newly built dialog reassigns them in
     * initComponents.
     */
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
