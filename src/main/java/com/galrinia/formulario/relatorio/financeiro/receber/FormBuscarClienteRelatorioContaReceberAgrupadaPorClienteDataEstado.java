/*
 * Runs a modal-less client search for the receivables report: the user types a name, presses
 * Enter, and the matches from ClienteRepository fill a four-column table. Confirming a row by
 * double-click, Enter or the button looks the client up again by the id in column 0. It then
 * passes that client to the report form's shared instance through setar and closes itself. One
 * dialog at a time is kept in a static field: getInstancia creates it lazily, and both closing
 * paths (fechar and a successful confirmation) null it so the next search starts from a fresh,
 * empty dialog.
 */
package com.galrinia.formulario.relatorio.financeiro.receber;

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

public class FormBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado extends JDialog

{
    /**
     * The column spec is "property:header" pairs in display order, so model column 0 is the client
     * id; setaCliente depends on that position to find which client was chosen.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    final ObjectTableModel<Cliente> tableModel
            = new ObjectTableModel(resolver,
            "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");
    List<Cliente> produtos = new LinkedList<Cliente>();
    /**
     * Shared instance that getInstancia returns; non-null only while a search dialog exists, and
     * cleared by fechar and by a successful setaCliente.
     */
    private static FormBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado formBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado;
    private JDialog janela;

    public FormBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado()
    {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whether focus is in the
        // search field, the table or the button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");

        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //atalho F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

        // F5 jumps back to the search field and selects its text, so the next typed name replaces
        // the previous query instead of appending to it.
        Action f5Action = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(f5KeyStroke, "F5");

        getRootPane().getActionMap().put("F5", f5Action);

        // Auto-resize is off so the preferred widths set below are kept: 100+300+300+150 = 850
        // pixels, wider than the 752-pixel scroll pane, so the table scrolls sideways rather than
        // squeezing columns.
        tbClientes.setAutoResizeMode(tbClientes.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // JTable picks a renderer by the class the model reports for each column; Long and any
        // other Object get the large-font renderer, and BigDecimal gets the currency one.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the empty placeholder model built in initComponents; this must come before the
        // width calls, because setModel rebuilds the column model and would discard widths set
        // earlier.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);
    }

    /**
     * Lazily builds the single dialog; while one exists, repeated calls return it unchanged,
     * keeping its typed text and results.
     */
    public static FormBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado getInstancia()
    {
        if (formBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado == null)
        {
            formBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado = new FormBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado();

            // The focus request is deferred to the event queue so it runs after the caller has had
            // a chance to show the dialog; it reaches the field through the static
            // txtPesquisaNome, and only a newly created dialog gets it.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {//GEN-BEGIN:initComponents
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbClientes = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        // The window has no decorations and ignores the close request, so it goes away only
        // through fechar or a successful setaCliente, which keep the static instance in step.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with no columns; the constructor swaps in tableModel right after this
        // method returns.
        tbClientes.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {},
                {},
                {},
                {}
            },
            new String []
            {

            }
        ));
        tbClientes.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tbClientesMouseClicked(evt);
            }
        });
        tbClientes.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                tbClientesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbClientes);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 750, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton2.setText("Confirmar cliente selecionado");
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tbClientesMouseClicked
    {//GEN-HEADEREND:event_tbClientesMouseClicked

        // Double-click confirms the clicked row immediately; a single click only selects.
        if (evt.getClickCount() == 2)
        {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_tbClientesKeyPressed
    {//GEN-HEADEREND:event_tbClientesKeyPressed
        // Enter confirms only when some row is selected, so pressing Enter on an empty result list
        // does nothing.
        if (evt.getKeyCode() == evt.VK_ENTER)
        {
            if (tbClientes.getSelectedRow() != -1)
            {
                setaCliente();
            }
        }
        else if (evt.getKeyCode() == evt.VK_F5)
        {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbClientesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtPesquisaNomeKeyPressed
    {//GEN-HEADEREND:event_txtPesquisaNomeKeyPressed

        // Enter in the search field is the only trigger for a query; typing alone does not refresh
        // the table.
        if (evt.getKeyCode() == evt.VK_ENTER)
        {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {//GEN-HEADEREND:event_jButton2ActionPerformed
        if (tbClientes.getSelectedRow() != -1)
        {
            setaCliente();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Builds a filter from the raw search text and asks the repository for matches. If the query
     * throws, the error is recorded and the empty list created above is returned, so the table
     * simply clears instead of keeping stale rows.
     */
    private List<Cliente> listar()
    {
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();
        try
        {
            list = clienteRepository.filtrados(filtro);
        }
        catch (Exception e)
        {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;

    }

    /**
     * After loading, focus moves to the table and row 0 is selected, so one more Enter confirms
     * the first match without touching the mouse.
     */
    public void setarDados()
    {
        this.tableModel.setData(listar());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        tbClientes.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbClientes()
    {
        return tbClientes;
    }

    public void setTbClientes(JTable tbClientes)
    {
        this.tbClientes = tbClientes;
    }

    /**
     * Reads the id text from column 0 of the selected row, for example "42", parses it to 42L and
     * reloads that client through peloId. It then sends the client to the report form and disposes
     * this dialog.
     */
    private void setaCliente()
    {

        ClienteRepository repository = new ClienteRepository();
        try
        {
            Cliente cliente = new Cliente();

            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(
                    tbClientes.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent())
            {
                valorOptional.get();
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                // The report form is reached through its own getInstancia, so the client lands on
                // whichever report form instance that static field currently holds.
                FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado.getInstancia().setar(cliente);
                // Clearing the static reference before dispose makes the next getInstancia build a
                // new dialog instead of reusing this disposed one.
                janela = null;
                formBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado = null;
            }
            dispose();
        } catch (Exception e)
        {
            // Any failure (no selected row, an id that does not parse, a lookup error) is recorded
            // and focus returns to the search field; the dialog stays open and keeps its static
            // reference so the user can search again.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Shared close path used by Escape; clearing the static field first guarantees a fresh dialog
     * on the next search.
     */
    public void fechar()
    {
        janela = null;
        formBuscarClienteRelatorioContaReceberAgrupadaPorClienteDataEstado = null;
        dispose();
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
     * Static so the anonymous Runnable in the static getInstancia can reach it; each
     * initComponents call reassigns it, so it always points at the field of the most recently
     * built dialog.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
