/*
 * Lets the user search clients by the text typed in the field and hand the chosen one to
 * FormRelatorioExtratoFinanceiro. Enter in the field runs setarDadosPorNome, which loads the
 * ClienteRepository result into tableModel while the ProcessandoRotina indicator is shown, then
 * selects the first row. A double click, Enter on a selected row or the confirm button then calls
 * setaCliente. setaCliente reloads the client by the ID in column 0, passes it to the report form,
 * clears the static instance and disposes the dialog. Escape goes through fechar, which clears the
 * same reference, and F5 sends focus back to the search field.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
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

/**
 * Undecorated search dialog that picks one client and passes it to FormRelatorioExtratoFinanceiro.
 * Only one instance is kept, in formBuscarClienteExtratoFinanceiro. It is cleared whenever the dialog closes, so
 * the next getInstancia call builds a new one.
 */
public class FormBuscarClienteExtratoFinanceiro extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each entry is property:header, in column order. Column 0 must stay the id, because
     * setaCliente reads column 0 and parses it as a Long. The preferred widths set in the
     * constructor (100, 300, 300, 150) follow this same order.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");
    List<Cliente> produtos = new LinkedList<>();
    private static FormBuscarClienteExtratoFinanceiro formBuscarClienteExtratoFinanceiro;
    private JDialog janela;

    public FormBuscarClienteExtratoFinanceiro() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // The binding sits on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever
        // child has focus. It routes to fechar rather than a bare dispose so that the static
        // instance is cleared too.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 also selects the field's text, so the next keystrokes replace the previous search
        // instead of appending to it.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths set below are kept instead of being squeezed
        // into the viewport. Together they total 850 pixels against a 752-pixel scroll pane, so
        // the table scrolls horizontally.
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // This must come before the getColumn calls. The placeholder model from initComponents has
        // no columns, so getColumn(0) would fail until the column model is rebuilt from
        // tableModel's four columns.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);
    }

    /**
     * Builds the dialog only when the static reference is null, which is the case at first use and
     * after fechar or a successful setaCliente. The focus request is queued with invokeLater so
     * that it runs after the event that called getInstancia has finished.
     */
    public static FormBuscarClienteExtratoFinanceiro getInstancia() {
        if (formBuscarClienteExtratoFinanceiro == null) {
            formBuscarClienteExtratoFinanceiro = new FormBuscarClienteExtratoFinanceiro();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // txtPesquisaNome is static and is reassigned by every initComponents call, so
                    // this focuses the field of the most recently built dialog.
                    txtPesquisaNome.requestFocus();
                }
            });

        }
        return formBuscarClienteExtratoFinanceiro;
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

        // Window close requests are ignored, so the dialog closes only through fechar or
        // setaCliente. Both of these clear the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente para filtro de extrato");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // This is a placeholder with four empty rows and no columns; the constructor replaces it
        // with tableModel.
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

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked
        // A count of 2 fires on the second click of a double click; single clicks only move the
        // selection.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed
        // Enter confirms only when a row is selected, since getSelectedRow returns -1 when none
        // is.
        if(evt.getKeyCode()== KeyEvent.VK_ENTER){
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbClientesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Only Enter starts a query; other keys just edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosPorNome();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Busca os clientes pelo nome fantasia, CPF/CNPJ ou placa informados no campo de pesquisa.
     *
     * @return lista de clientes encontrados
     */
    private List<Cliente> listarPorNome() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();
        try {
            // The text is trimmed first, so leading and trailing spaces do not change what the
            // repository is asked for.
            list = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaNome.getText().trim());
        } catch (Exception e) {
            // The busy indicator opened by setarDadosPorNome is closed before the error is logged.
            // The method then returns the empty LinkedList, so the caller clears the table.
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Método utilizado para popular a table com os dados pelo nome do cliente
     */
    public void setarDadosPorNome() {
        // The indicator brackets the whole query. setData replaces every row rather than adding to
        // the previous result.
        ProcessandoRotina.exibir();
        tableModel.setData(listarPorNome());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        // Row 0 is selected so that pressing Enter on the table, which already has focus, or
        // clicking the button confirms the first result directly.
        tbClientes.getSelectionModel().setSelectionInterval(0, 0);
        ProcessandoRotina.fechar();
    }

    public JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * Only the field is swapped. The table shown in jScrollPane1, and the listeners added in
     * initComponents, stay with the previous table.
     */
    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    private void setaCliente() {
        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            // The ID is read at the view row index and turned into text. For example, an ID cell
            // holding 42 gives "42", which is parsed to 42L for peloId.
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                String id = valorOptional.get(); 
                // The client is reloaded by its id from the repository instead of being taken from
                // the table row, and that loaded object is what the report form receives.
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                
                FormRelatorioExtratoFinanceiro.getInstancia().setarDadosDoCliente(cliente);
                
                // Clearing the static reference before dispose makes the next getInstancia build a
                // new dialog. If parsing or peloId throws, these steps are skipped: the error is
                // logged, focus returns to the search field, and the dialog stays open.
                janela = null;
                formBuscarClienteExtratoFinanceiro = null;
            }
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * This runs the same cleanup as a successful selection, but passes no client to the report
     * form.
     */
    public void fechar() {
        janela = null;
        formBuscarClienteExtratoFinanceiro = null;
        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbClientes;
    /**
     * The field is static, so getInstancia's deferred focus call can reach it without an instance.
     * Each new dialog overwrites it.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
