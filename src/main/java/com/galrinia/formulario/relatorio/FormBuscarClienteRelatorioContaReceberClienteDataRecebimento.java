/*
 * Lets the user find a client by name and choose one for the report form
 * FormRelatorioContasReceberClienteDataRecebimento. Enter in the search field makes listar query
 * ClienteRepository.filtrados, and setarDados puts the result into the table model. Confirming a
 * row by double click, Enter or the button runs setaCliente, which loads the client by the id
 * shown in column 0, passes it to the report form and disposes the dialog. getInstancia keeps a
 * single instance in a static field that fechar and setaCliente reset to null, so a closed dialog
 * is not returned again. The search field is static and reassigned on every construction.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasReceberClienteDataRecebimento;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormBuscarClienteRelatorioContaReceberClienteDataRecebimento extends javax.swing.JDialog {

    /**
     * Resolves Cliente property paths so the ObjectTableModel can fetch each column's value from a
     * client.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);

    /**
     * Column spec as property:header pairs: id, nomeFantasia, razaoSocial and cpfCnpj, in that
     * order. Column 0 must stay the id, since setaCliente parses it, and the widths in the
     * constructor follow this index order.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<>(resolver,
            "id:ID,nomeFantasia:Fantasia,"
            + "razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");

    List<Cliente> produtos = new LinkedList<>();

    /**
     * Variaveis p/ usar o padrão singleton
     */
    private static FormBuscarClienteRelatorioContaReceberClienteDataRecebimento formBuscarClienteRelatorioContaReceberClienteDataRecebimento = null;

    // Declare a janela
    private JDialog janela;

    /**
     * Components must exist before the key bindings, renderers and model below refer to them,
     * hence initComponents runs first.
     */
    public FormBuscarClienteRelatorioContaReceberClienteDataRecebimento() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        /**
         * Para fechamento do formulario ao precionar a tecla ESC
         */
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Escape calls fechar, so closing also resets the singleton reference.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape and F5 work from the
        // field, the table or the button alike.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

        // Moving focus and selecting all of the field's text lets a new search be typed straight
        // over the old one.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // Auto-resize is off so the columns keep their preferred widths: 100 + 300 + 300 + 150 =
        // 850 pixels. That is more than the 752-pixel viewport, which brings up a horizontal
        // scrollbar.
        this.tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // The large-font renderer covers Long and every other object class; BigDecimal columns get
        // the currency renderer.
        this.tbClientes.setDefaultRenderer(Long.class, renderer);
        this.tbClientes.setDefaultRenderer(Object.class, renderer);
        this.tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Setting the model rebuilds the column model from tableModel's four columns, which is why
        // the width calls come after it.
        this.tbClientes.setModel(tableModel);
        // tabcolum preferredWidth
        this.tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        this.tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        this.tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);

    } // FormBuscarClienteRelatorioContaReceberClienteDataRecebimento

    /**
     * Metodo para criar um unico formulario ao precionar o botao
     */
    public static FormBuscarClienteRelatorioContaReceberClienteDataRecebimento getInstancia() {
        // Lazy creation: a new dialog is built only while the static reference is null; otherwise
        // the existing one is returned with its current rows and text.
        if (formBuscarClienteRelatorioContaReceberClienteDataRecebimento == null) {
            formBuscarClienteRelatorioContaReceberClienteDataRecebimento = new FormBuscarClienteRelatorioContaReceberClienteDataRecebimento();
            // Queued with invokeLater so the focus request runs after the present event, letting
            // the caller show the dialog first. A reused instance gets no such request.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formBuscarClienteRelatorioContaReceberClienteDataRecebimento;
    } // getInstancia

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbClientes = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        // No decorations and DO_NOTHING_ON_CLOSE leave Escape (fechar) and a confirmed selection
        // as the ways to close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente para filtro de extrato");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Temporary model with four empty rows and no columns, replaced by tableModel in the
        // constructor.
        tbClientes.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    new Object[0],
                    new Object[0],
                    new Object[0],
                    new Object[0]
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

        // Scroll pane at y 60 with height 390, just below the field at y 30 (height 30), ending at
        // y 450 where the button panel begins.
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
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 750, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente da venda");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton2.setText("Confirmar cliente selecionado");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        // The dialog is 771 by 523 pixels and stays that size, since resizing is disabled.
        setBounds(0, 0, 771, 523);
    }
    // </editor-fold>//GEN-END:initComponents

    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked
        // Selection takes a double click; a single click only changes the highlighted row.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed
        // getSelectedRow returns -1 when nothing is selected, so Enter does nothing then; F5 puts
        // focus back on the search field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else {
            if (evt.getKeyCode() == KeyEvent.VK_F5) {
                txtPesquisaNome.grabFocus();
            }
        }

    }//GEN-LAST:event_tbClientesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Searching is triggered by Enter only, so typing does not query the repository on every
        // key.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // The button is ignored until a row is selected.
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    // Lista os clientes filtrados pelo nome digitado
    private List<Cliente> listar() {
        // The field text goes to the filter untrimmed; the matching rules for it live in
        // ClienteRepository.
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();
        // Exceptions are recorded with ErroERPUtil and the empty list from above is returned, so
        // the table ends up cleared rather than keeping earlier results.
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } // try
        return list;
    } // listar

    public void setarDados() {
        // Replaces every row with the new result and focuses the table. The first row is then
        // selected through the selection model directly, without asking the table to scroll to it.
        tableModel.setData(listar());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        tbClientes.getSelectionModel().setSelectionInterval(0, 0);
    }// setarDados

    public JTable getTbClientes() {
        return tbClientes;
    } // getTbClientes

    /**
     * Changes only the field this class reads; the table shown in the dialog, with its listeners
     * and tableModel, stays the one built in initComponents and the constructor.
     */
    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    } // setTbClientes

    /**
     * Hands the client of the selected row to the report form. Column 0 holds the id as displayed,
     * which is turned into text and parsed; for example, a cell showing 17 becomes peloId(17L).
     */
    private void setaCliente() {

        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();

            // If the cell were null, toString would throw first, so Optional.of never sees null
            // and isPresent is true whenever execution reaches it.
            Optional<String> valorOptional = Optional.of(
                    tbClientes.getValueAt(
                            tbClientes.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {
                String valor = valorOptional.get();

                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                // The report form's own singleton receives the loaded client.
                FormRelatorioContasReceberClienteDataRecebimento.getInstancia().setarCliente(cliente);
                // Resetting the static reference before dispose makes the next getInstancia build
                // a fresh dialog.
                janela = null;
                formBuscarClienteRelatorioContaReceberClienteDataRecebimento = null;
                this.dispose();

            }

        } catch (Exception e) {
            // On failure, such as no selection, a non-numeric id or a repository error, the
            // exception is recorded and focus returns to the search field. The dialog stays open
            // and stays registered as the instance.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }

    }

    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbClientes;
    /**
     * Public static so static code such as getInstancia can reach it. Every new dialog reassigns
     * it in initComponents, so it refers to the latest one.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

    public void fechar() {
        // Closing without choosing a client: the reference is reset just as in setaCliente, then
        // the dialog is disposed.
        janela = null;
        formBuscarClienteRelatorioContaReceberClienteDataRecebimento = null;
        dispose();
    }
}
