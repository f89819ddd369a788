/*
 * Lets the user look up an active customer by code, CPF/CNPJ or name, then hands the chosen one to
 * the sacado boleto report form. Pressing Enter in any of the three search fields runs setarDados,
 * which builds a ClienteFiltro through listar, loads the repository result into the
 * ObjectTableModel and selects the first row. Enter on the table, a double click or the select
 * button then run setaCliente, which reloads the customer by the ID in column 0, passes it to
 * FormRelatorioBoletosSacado and disposes the dialog. One static instance is handed out by
 * getInstancia until setaCliente succeeds or fechar runs; both set it back to null so the next
 * request builds a fresh dialog.
 */
package com.galrinia.formulario.relatorio.financeiro.boleto;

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
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaClientaSacadoFiltroBoletoRelatorio extends javax.swing.JDialog {

     /**
      * Resolves the Cliente properties named in the column spec below, so each table cell is read
      * from a getter of the customer in that row.
      */
     AnnotationResolver resolver = new AnnotationResolver(Cliente.class);

    /**
     * Each "property:header" pair becomes one column, in this order: ID at index 0, then CPF/CNPJ,
     * trade name and company name. setaCliente depends on the ID staying at index 0, and the
     * constructor's width settings follow the same indexes.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel(
            resolver,
            "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");

    List<Cliente> produtos = new LinkedList<>();

    /**
     * Shared dialog returned by getInstancia. fechar and a successful setaCliente reset it to
     * null, so a disposed dialog is not handed out again.
     */
    private static FormPesquisaClientaSacadoFiltroBoletoRelatorio formPesquisaClientaSacadoFiltroBoletoRelatorio;
    private JDialog janela;

    /**
     * Wires the keyboard shortcuts and replaces the designer's placeholder table model with
     * tableModel. This has to run after initComponents, because the table and text fields are
     * created there.
     */
    public FormPesquisaClientaSacadoFiltroBoletoRelatorio() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog from whichever component has focus,
        // not only from the table.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 brings focus back to the name field and selects its text, so a new search can be
        // typed over the old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // With auto resize off, the column widths set below are kept as given and the scroll pane
        // scrolls sideways when they exceed its width.
        this.tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbClientes.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Renderers are chosen by column class. Long IDs and all other objects get the large-font
        // renderer; BigDecimal values get the currency renderer.
        this.tbClientes.setDefaultRenderer(Long.class, renderer);
        this.tbClientes.setDefaultRenderer(Object.class, renderer);
        this.tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        this.tbClientes.setModel(tableModel);

        // Widths follow the column order of the tableModel spec: 100 for ID, 200 for CPF/CNPJ, 300
        // each for the two names.
        this.tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        this.tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);

    }

    /**
     * Builds the dialog only on the first call, or after it has been reset to null. The focus
     * request is queued with invokeLater so it runs after the current event has finished, once the
     * caller has had a chance to show the dialog.
     */
    public static FormPesquisaClientaSacadoFiltroBoletoRelatorio getInstancia() {
        if (formPesquisaClientaSacadoFiltroBoletoRelatorio == null) {
            formPesquisaClientaSacadoFiltroBoletoRelatorio = new FormPesquisaClientaSacadoFiltroBoletoRelatorio();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClientaSacadoFiltroBoletoRelatorio;
    }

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

        // The window close button does nothing, and the dialog has no decorations anyway. Closing
        // goes only through fechar (Escape) or a successful setaCliente.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // This empty designer model is only a placeholder; the constructor swaps in tableModel.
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

        txtPesquisaCpf.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, 255, 30));

        jLabel1.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel1.setText("Cpf do cliente");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 10, 220, -1));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 30, 370, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, 220, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton2.setText("Selecionar cliente");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
        txtPesquisaCodigo.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 130, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 133, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCpfKeyPressed
        // Enter runs the search, as in the other two search fields.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaCpfKeyPressed

    /**
     * Only a double click picks a customer; a single click just moves the row selection.
     */
    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    /**
     * Enter picks the highlighted customer only when a row is selected. F5 here only moves focus
     * back to the name field.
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
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * The button does nothing unless a row is selected.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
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
     * Builds the filter from all three fields at once and always restricts it to active customers.
     * An empty code field leaves the ID unset, while CPF and name are passed as typed, even when
     * empty.
     */
    private java.util.List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        if (txtPesquisaCodigo.getText().trim().length() > 0) {
            // Code text that is not a valid long makes parseLong throw here, before the try block.
            // Only exceptions from the repository query are caught and logged below.
            filtro.setId(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        }
        filtro.setCpfCnpj(txtPesquisaCpf.getText());

        filtro.setNome(txtPesquisaNome.getText());

        filtro.setAtivo(Boolean.TRUE);
        ClienteRepository clienteRepository = new ClienteRepository();

        // Starts as an empty list, so a failed query is logged and the table is cleared instead of
        // keeping old rows.
        java.util.List<Cliente> list = new LinkedList<>();

        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Loads the search result into the table, then moves focus there with the first row selected,
     * so a following Enter picks the top match.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbClientes.requestFocus();
        // The selection is cleared before row 0 is selected, so no earlier selection carries over
        // to the new result.
        tbClientes.getSelectionModel().clearSelection();
        tbClientes.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * @return the tbClientes
     */
    public javax.swing.JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * @param tbClientes the tbClientes to set
     */
    public void setTbClientes(javax.swing.JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * @return the txtPesquisa
     */
    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    /**
     * @param txtPesquisa the txtPesquisa to set
     */
    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Looks the customer up again by ID instead of using the row object, then passes it to the
     * report form. On success it resets the static reference and disposes the dialog. On any
     * failure it logs the error and returns focus to the name field, leaving the dialog open for
     * another try.
     */
    private void setaCliente() {

        ClienteRepository repository = new ClienteRepository();

        try {

            // The processing indicator is closed on the success path, in the catch and again in
            // finally, so it is dismissed whichever way the method ends.
            ProcessandoRotina.exibir();
            Cliente cliente = new Cliente();

            // Column 0 holds the ID. Its toString value is parsed back to a long, so a row with ID
            // 42 yields "42" and then peloId(42).
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {

                valorOptional.get();

                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                // The selected customer reaches the report form through that form's own shared
                // instance, not through a reference held by this dialog.
                FormRelatorioBoletosSacado.getInstancia().setarCliente(cliente);
                ProcessandoRotina.fechar();
                janela = null;
                formPesquisaClientaSacadoFiltroBoletoRelatorio = null;
            }
            this.dispose();

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
            return;
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Resetting the static reference before dispose makes the next getInstancia call build a new
     * dialog with empty fields.
     */
    public void fechar() {
        janela = null;
        formPesquisaClientaSacadoFiltroBoletoRelatorio = null;
        dispose();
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
     * The search fields are static, so code outside this class can reach them through the class.
     * Each new dialog assigns fresh text fields to them in initComponents.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
