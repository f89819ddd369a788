/*
 * Searches clients by name through a ClienteFiltro and passes the chosen one to
 * FormRelatorioContasReceberClienteData. Enter in the search field runs setarDados, which replaces
 * tableModel's rows with the result of ClienteRepository.filtrados and selects row 0 through
 * GuiUtils. A double click, Enter on a selected row or the confirm button calls setaCliente.
 * setaCliente maps the selected view row to a model row, reloads the client by the ID in column 0,
 * hands it to the report form, clears the static instance and disposes the dialog. Escape runs
 * fechar, which clears the same reference, and F5 refocuses the search field with its text
 * selected.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasReceberClienteData;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.GuiUtils;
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

/**
 * Undecorated search dialog that picks one client for FormRelatorioContasReceberClienteData. Only
 * one instance is kept, in formBuscarClienteRelatorioContaReceberClienteData. It is cleared on every close, so getInstancia then
 * builds a new one.
 */
public class FormBuscarClienteRelatorioContaReceberClienteData extends javax.swing.JDialog {
    
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Properties map to headers in column order, and column 0 must stay id because setaCliente
     * parses it as a Long. The widths 100, 300, 300 and 150 set below follow this order.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");
    List<Cliente> produtos = new LinkedList<>();
    private static FormBuscarClienteRelatorioContaReceberClienteData formBuscarClienteRelatorioContaReceberClienteData;
    private JDialog janela;

    public FormBuscarClienteRelatorioContaReceberClienteData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is registered on the root pane for the focused window, so it reaches fechar from
        // any child component. This keeps the static reference cleared on every close.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Selecting the text lets a new search overwrite the old one at once.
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

        // Auto-resize is off so that the preferred widths hold. Their 850-pixel total exceeds the
        // 752-pixel viewport, so the table scrolls sideways.
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Installing tableModel has to precede the getColumn calls, because the placeholder model
        // has zero columns.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);
    }
    
    /**
     * A new dialog is created only while the static reference is null, after first use or after a
     * close. The focus request is queued so that it runs once the calling event has completed.
     */
    public static FormBuscarClienteRelatorioContaReceberClienteData getInstancia() {
        if (formBuscarClienteRelatorioContaReceberClienteData == null) {
            formBuscarClienteRelatorioContaReceberClienteData = new FormBuscarClienteRelatorioContaReceberClienteData();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Through the static field, this focuses the text field of the most recently
                    // constructed dialog.
                    txtPesquisaNome.requestFocus();
                }
            });
            
        }
        return formBuscarClienteRelatorioContaReceberClienteData;
    }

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

        // Close requests from the window system are ignored; fechar and setaCliente are the only
        // exits, and both null the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente para filtro de extrato");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // This is a placeholder of four empty rows and no columns, replaced by tableModel in the
        // constructor.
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
        // Only the second click of a double click confirms; a single click just selects.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed
        // A selected row is required for Enter, since getSelectedRow returns -1 when nothing is
        // selected.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbClientesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Enter is the only key that queries; everything else is ordinary typing.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Busca os clientes filtrados pelo nome informado no campo de pesquisa.
     *
     * @return lista de clientes encontrados
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        // The text goes to the filter as typed, without trimming, unlike the extrato search
        // dialog.
        filtro.setNome(txtPesquisaNome.getText());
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
     * Método utilizado para popular a table com os dados pelo nome do cliente
     */
    public void setarDados() {
        // The table rows are replaced in full. No busy indicator is shown around this query.
        tableModel.setData(listar());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        // After clearing, the selection is set through GuiUtils for row 0, so Enter on the focused
        // table confirms the first result.
        GuiUtils.selectAndScroll(tbClientes, 0);
    }
    
    public JTable getTbClientes() {
        return tbClientes;
    }
    
    /**
     * Only the reference changes. The table inside jScrollPane1, with its mouse and key listeners,
     * is not replaced.
     */
    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }
    
    private void setaCliente() {
        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            // The view row is converted to a model row before reading, so the right ID is taken
            // even if the view is sorted or filtered. For example, view row 2 mapped to model row
            // 5 reads the id in model row 5; "42" then becomes 42L.
            Optional<String> valorOptional = Optional.of(tbClientes.getModel().getValueAt(tbClientes.convertRowIndexToModel(tbClientes.getSelectedRow()), 0).toString());
            if (valorOptional.isPresent()) {
                String id = valorOptional.get();
                // The client is fetched again by id, and that repository object, not the table
                // row, goes to setarCliente.
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                
                FormRelatorioContasReceberClienteData.getInstancia().setarCliente(cliente);
                
                // The static reference is cleared and the dialog disposed only after the report
                // form has received the client. If an exception is thrown, the catch logs it,
                // refocuses the search field and leaves the dialog open.
                janela = null;
                formBuscarClienteRelatorioContaReceberClienteData = null;
                this.dispose();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }
    
    /**
     * This does the same cleanup as a confirmed selection, with no client passed on.
     */
    public void fechar() {
        janela = null;
        formBuscarClienteRelatorioContaReceberClienteData = null;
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
     * The field is public static, so getInstancia's queued focus call and the F5 actions reach it
     * without an instance. Each new dialog reassigns it.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
