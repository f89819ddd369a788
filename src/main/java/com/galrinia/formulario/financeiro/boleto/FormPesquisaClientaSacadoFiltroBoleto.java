/*
 * Lets the user search active clients by code, CPF/CNPJ or name, list the matches in a table, and
 * pass the chosen client to the boleto filter form. Enter in any search field runs setarDados,
 * which fills the ObjectTableModel from listar and selects the first row. A double click, Enter on
 * a selected row or the button then runs setaCliente, which reloads the client by the id in the
 * first column and hands it to FormBoletoFiltrarRegistros. getInstancia keeps one dialog in a
 * static field, and both setaCliente and fechar clear it so the next call builds a fresh dialog.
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaClientaSacadoFiltroBoleto extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Columns are built from Cliente properties given as "property:header" pairs. Column 0 holds
     * the id, which setaCliente reads back to reload the client.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver, "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
    List<Cliente> clientes = new LinkedList<>();
    /**
     * Holds the single open dialog; null means getInstancia will build a new one. fechar and a
     * successful setaCliente reset it.
     */
    private static FormPesquisaClientaSacadoFiltroBoleto formPesquisaClientaSacadoFiltroBoleto;
    private JDialog janela;

    public FormPesquisaClientaSacadoFiltroBoleto() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus. This matters because the dialog is undecorated and ignores
        // the window close action.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", action);

        // F5 returns to the name field and selects its text, so a new search can be typed over the
        // old one.
        KeyStroke stroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action action2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke2, "F5");
        getRootPane().getActionMap().put("F5", action2);
        // Auto resize is off so the preferred widths below are kept: 100+200+300+300 = 900 pixels,
        // wider than the 752-pixel scroll pane, so a horizontal scroll bar appears.
        this.tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbClientes.setRowHeight(25);

        TableCellRenderer myRenderer = new MyCellRendererLetraGrande();
        TableCellRenderer renderDireita = new MoedaCellRenderGrande();
        // Renderers are chosen by column class: Long and any other Object use
        // MyCellRendererLetraGrande, and BigDecimal uses MoedaCellRenderGrande.
        tbClientes.setDefaultRenderer(Long.class, myRenderer);
        tbClientes.setDefaultRenderer(Object.class, myRenderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, renderDireita);

        // Replaces the placeholder model set in initComponents. Column widths must be set after
        // this call, because the placeholder has no columns and getColumn(0) would fail on it.
        tbClientes.setModel(tableModel);

        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);

    }

    //Ele controla a instancia para n abrir 2 vezes a janela
    public static FormPesquisaClientaSacadoFiltroBoleto getInstancia() {
        // Builds only when nothing is cached. An existing dialog is returned as it is, keeping its
        // last search and results.
        if (formPesquisaClientaSacadoFiltroBoleto == null) {
            formPesquisaClientaSacadoFiltroBoleto = new FormPesquisaClientaSacadoFiltroBoleto();
            // Focus is requested later on the event thread, after the current event finishes,
            // which is typically once the caller has shown the dialog.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }

        return formPesquisaClientaSacadoFiltroBoleto;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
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

        // No title bar and no default close action, so Escape, fechar or choosing a client are the
        // only ways out.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        // Placeholder with four empty rows and no columns; the constructor swaps in tableModel.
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

        // At most 8 characters, so a numeric code always fits the long parsed in listar (up to
        // 99,999,999).
        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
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
    }// </editor-fold>                        

    /**
     * Enter in any of the three search fields runs the same search, using all three fields
     * combined.
     */
    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked
        // Only a double click chooses the row; single clicks just move the selection.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed
        // Enter picks a row only when one is selected. After a search that finds rows, setarDados
        // selects row 0, so pressing Enter right away picks the first match.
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
     * Same guard as Enter in the table: with no selected row the button does nothing.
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
     * Builds a ClienteFiltro from every field and asks the repository for matches, always
     * restricted to active clients.
     */
    private List<Cliente> listar() {
        // o filtro recebe os valores dos campos da tela
        ClienteFiltro filtro = new ClienteFiltro();

        // The id is set only for non-blank text, so an empty code field does not narrow the
        // search. For example " 42 " is trimmed and filters on id 42.
        if (txtPesquisaCodigo.getText().trim().length() > 0) {

            filtro.setId(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        }

        // CPF/CNPJ and name are passed as typed, without trimming, even when empty.
        filtro.setCpfCnpj(txtPesquisaCpf.getText());
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(Boolean.TRUE);
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();

        // A failing query is recorded through ErroERPUtil and returns the empty list, so the table
        // is cleared instead of showing an error.
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    //Método que vai setar os dados filtrados na tabela
    public void setarDados() {
        //Seta o filtro na lista
        tableModel.setData(listar());
        //Posiciona o foco no primeiro cliente da tabela
        tbClientes.requestFocus();
        // Selection is cleared first, then row 0 is selected only when there are rows. With no
        // matches nothing stays selected, so Enter and the button do nothing.
        tbClientes.getSelectionModel().clearSelection();
        if (tbClientes.getRowCount() > 0) {
            tbClientes.getSelectionModel().setSelectionInterval(0, 0);
        }

    }

    public JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * Only swaps the field. The table already inside the scroll pane stays on screen, while
     * handlers that read tbClientes then use the new table.
     */
    public void setTbClientes(JTable tbClientes) {

        this.tbClientes = tbClientes;
    }

    /**
     * Returns the CPF field, not the name or code field.
     */
    public JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    /**
     * Assigns a static field, so every instance sees the change.
     */
    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Loads the full client for the selected row, hands it to the boleto filter form, then closes
     * this dialog.
     */
    private void setaCliente() {

        ClienteRepository repository = new ClienteRepository();
        try {
            // The processing indicator is closed on success, on error and again in finally, so
            // every path reaches ProcessandoRotina.fechar.
            ProcessandoRotina.exibir();

            Cliente cliente = new Cliente();
            // The view row and model column 0 give the id text shown in the grid. The client is
            // then reloaded by that id.
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());

            if (valorOptional.isPresent()) {
                valorOptional.get();
                // The id text, for example "42", is parsed to 42L and the client is reloaded from
                // the repository instead of being built from the table row, which holds only four
                // columns.
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                FormBoletoFiltrarRegistros.getInstancia().setarCliente(cliente);
                ProcessandoRotina.fechar();
                // Clearing the static reference makes getInstancia create a new dialog next time.
                janela = null;
                formPesquisaClientaSacadoFiltroBoleto = null;
            }
            dispose();
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Clears the cached instance before disposing, so a later getInstancia does not return this
     * disposed dialog.
     */
    public void fechar() {
        janela = null;
        formPesquisaClientaSacadoFiltroBoleto = null;
        //vai executar um dispose para sair da janela
        this.dispose();
    }

    // Variables declaration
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
     * These static fields are shared by all instances and reachable from getInstancia's static
     * context. Each new dialog overwrites them in initComponents.
     */
    public static javax.swing.JTextField txtPesquisaCodigo;
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration                   
}
