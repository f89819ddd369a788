/*
 * Undecorated search dialog that finds a Cliente by name and gives the chosen one to
 * FormRelatorioVendasPorClientePorData. Pressing ENTER in the search field runs setarDados, which
 * loads matches through listar into tbClientes and selects the first row. A double click, ENTER on
 * a selected row or the confirm button then call setaCliente, which reloads the client by the ID
 * in column 0, passes it on through setarDadosDoCliente and disposes the dialog. getInstancia
 * keeps one instance in a static field that fechar or a successful pick clears, and the search
 * field is static as well, so it is shared by the last instance built.
 */
package com.galrinia.formulario.relatorio.venda;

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
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormBuscarClienteRelatorioVendaPorClienteData extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Four columns in this order; setaCliente relies on column 0 being id, which it parses as a
     * Long.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");
    List<Cliente> produtos = new LinkedList<Cliente>();
    /**
     * Holds the one instance handed out by getInstancia; nulling it in fechar or setaCliente makes
     * the next call build a new dialog.
     */
    private static FormBuscarClienteRelatorioVendaPorClienteData formBuscarClienteRelatorioVendaPorClienteData;
    private JDialog janela;

    /** Cria uma nova instância de <code>FormBuscarClienteRelatorioVendaPorClienteData</code>. */
    public FormBuscarClienteRelatorioVendaPorClienteData() {
        // Builds the components first, because every later step here uses tbClientes or
        // txtPesquisaNome.
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        //Adiciona a escuta de teclado para fechar a janela com a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Registered on the root pane for the whole focused window, so ESC closes the dialog from
        // the table as well as from the search field.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // f5 ação component e teclado
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        // F5 jumps back to the search field and selects its text, ready for a new name.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        /**
         * ALTERA O TAMANHO DAS COLUNAS
         */
        tbClientes.setAutoResizeMode(tbClientes.AUTO_RESIZE_OFF);
        /**
         * altura da linha
         */
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Swaps out the placeholder model built in initComponents; the column widths below need
        // the four columns this model has, so this must come first.
        tbClientes.setModel(tableModel);
        /**
         * LARGURA DAS COLUNAS
         */
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        // Auto-resize is off, so the widths 100+300+300+150 = 850 stay as set and the 752-wide
        // scroll pane gains a horizontal scroll bar.
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);

    }

    /**
     * Creates the dialog only when the static field is null and otherwise returns the existing
     * one. Only a new instance gets the focus request, queued with invokeLater so it runs once the
     * current event, in which the caller may show the dialog, has finished.
     */
    public static FormBuscarClienteRelatorioVendaPorClienteData getInstancia() {
        if (formBuscarClienteRelatorioVendaPorClienteData == null) {
            formBuscarClienteRelatorioVendaPorClienteData = new FormBuscarClienteRelatorioVendaPorClienteData();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formBuscarClienteRelatorioVendaPorClienteData;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbClientes = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        // Closing from the window system is ignored and the dialog is undecorated, so it is
        // disposed only through ESC or a successful pick.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16));
        // Placeholder model with four empty rows and no columns, replaced by tableModel in the
        // constructor.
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

        // Absolute layout: label and search field occupy y 10 to 60, the table y 60 to 450, the
        // confirm button y 450 to 490.
        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17));
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });

        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(4, 30, 750, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14));
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Dialog", 1, 18));
        jButton2.setText("Confirmar cliente selecionado");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }//GEN-END:initComponents

    /**
     * The first press of a double click already selects the row under the mouse, which is the row
     * setaCliente then reads.
     */
    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked
        // dois cliques selecionam o cliente
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    /**
     * ENTER picks only when a row is selected; F5 here just moves focus, without the text
     * selection the window-wide binding adds.
     */
    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed
        // ENTER seleciona o cliente, F5 volta para a pesquisa
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbClientesKeyPressed

    /**
     * Searching is triggered by ENTER alone, so the repository is queried once per search, not per
     * keystroke.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    // variáveis de objectos
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbClientes;
    public static JTextField txtPesquisaNome;

    /**
     * Filters clients by the typed name through the repository. Any exception is logged through
     * ErroERPUtil and an empty list is returned, with no message to the user, so a failed search
     * looks like a search with no results.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Loads the results, then focuses the table and selects row 0, so ENTER or the button can
     * confirm the first match at once.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        tbClientes.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * @return the tbClientes
     */
    public JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * @param tbClientes the tbClientes to set
     */
    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Takes the ID from column 0 of the selected row, loads that client from the repository and
     * hands it to the report form, then clears the static instance and disposes. A null cell, a
     * non-numeric ID or a repository error is only logged; focus returns to the search field and
     * the dialog stays open.
     */
    private void setaCliente() {
        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                // Passed on before the reset lines, so if this call throws, the dialog stays open
                // and still registered.
                FormRelatorioVendasPorClientePorData.getInstancia().setarDadosDoCliente(cliente);
                janela = null;
                formBuscarClienteRelatorioVendaPorClienteData = null;
            }

            // Only reached when no step above threw; on failure the dialog remains visible.
            dispose();
        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }

    }

    /**
     * fechar a formulario
     */
    public void fechar() {
        // Clearing the static field first means the next getInstancia call creates a new dialog
        // instead of returning this disposed one.
        janela = null;
        formBuscarClienteRelatorioVendaPorClienteData = null;
        dispose();
    }

}
