/*
 * Lets the user search active clients by name and pass the chosen one to the CT-e emission form.
 * Pressing Enter in the name field calls setarDados, which runs listar against ClienteRepository
 * and loads the results into the ObjectTableModel. A double-click, Enter on a selected row, or the
 * Confirmar button calls setaCliente. That method reloads the client by the ID in column 0 and
 * hands it to FormCteEmissao.getInstancia().setarDadosDoCliente. One shared instance comes from
 * getInstancia, and both setaCliente and fechar clear it, so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.fiscal.cte;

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

public class FormPesquisaClienteCte extends javax.swing.JDialog {

    /**
     * The spec lists "property:Header" pairs in column order, so column 0 always holds the id,
     * which setaCliente reads back to look the client up again.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    final ObjectTableModel<Cliente> tableModel
            = new ObjectTableModel<>(resolver, ("id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ"));

    List<Cliente> clientes = new LinkedList<Cliente>();
    /**
     * Cached by getInstancia and reset to null on every successful selection or close; while it is
     * set, callers get the same dialog and its last search results.
     */
    private static FormPesquisaClienteCte formPesquisaClienteCte;
    private JDialog janela;

    public FormPesquisaClienteCte() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog
        // whichever child has focus. Because the dialog is undecorated and ignores the window
        // close button, this and a successful selection are the only closing paths here.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 jumps back to the search field and selects its text, so a new name can be typed
        // straight over the old one.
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

        // With auto-resize off, the preferred widths below are kept as set. Their sum,
        // 100+300+300+150 = 850, exceeds the 752-pixel scroll pane, so the table scrolls
        // horizontally.
        tbClientes.setAutoResizeMode(
                tbClientes.AUTO_RESIZE_OFF
        );
        tbClientes.setRowHeight(
                25);

        TableCellRenderer renderer
                = new MyCellRendererLetraGrande();

        ///Renderers moeda
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // JTable picks a renderer by the column class, so Long columns and any other object-typed
        // column use the large-font renderer, while BigDecimal columns get the currency renderer.
        tbClientes.setDefaultRenderer(
                Long.class,
                renderer);
        tbClientes.setDefaultRenderer(
                Object.class,
                renderer);

        tbClientes.setDefaultRenderer(
                BigDecimal.class,
                moedaRenderer);

        // Installing the model replaces the placeholder set in initComponents and rebuilds the
        // column model, which is why the widths are set only afterwards.
        tbClientes.setModel(
                tableModel);

        // Indexes 0-3 match the four columns of the model spec: ID, Fantasia, RAZÃO SOCIAL and
        // Cpf/CNPJ.
        tbClientes.getColumnModel().getColumn(
                0).setPreferredWidth(
                100);

        tbClientes.getColumnModel().getColumn(
                1).setPreferredWidth(
                300);

        tbClientes.getColumnModel().getColumn(
                2).setPreferredWidth(
                300);

        tbClientes.getColumnModel().getColumn(
                3).setPreferredWidth(
                150);

    }
    private javax.swing.JButton jButton2;

    private javax.swing.JInternalFrame jInternalFrame1;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JPanel jPanel1;

    private javax.swing.JPanel jPanel2;

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JTable tbClientes;

    /**
     * Public and static, so it is shared across instances. Each constructor call reassigns it in
     * initComponents, so it always points at the most recently built dialog's field.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    /**
     * Creates the dialog lazily; the focus request runs only when a new instance is built, not on
     * repeat calls that return the cached one.
     */
    public static FormPesquisaClienteCte getInstancia() {
        if (formPesquisaClienteCte == null) {
            formPesquisaClienteCte = new FormPesquisaClienteCte();
            // The focus request is queued as a later event so it runs after the current handler
            // returns, giving the caller a chance to show the dialog first.
            SwingUtilities.invokeLater(
                    new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteCte;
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // This empty four-row model with no columns is overwritten by the constructor's setModel
        // call.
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
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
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
    }

    private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {
        // Calls setaCliente without checking the selection; the first click of the pair normally
        // selects the row under the pointer.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The check guards against Enter with no row selected, where getSelectedRow returns
            // -1.
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }

    /**
     * The filter uses the raw text of the search field; how name matching works is up to
     * ClienteRepository.filtrados.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        // Restricts results to clients flagged active.
        filtro.setAtivo(true);
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();

        // On any repository failure the error is logged and the empty list is returned, so the
        // table is cleared rather than left showing the previous search.
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Moves focus to the table and selects row 0, so Enter or Confirmar right after a search picks
     * the first match.
     */
    public void setarDados() {
        tableModel.setData(
                listar());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        tbClientes.getSelectionModel().setSelectionInterval(
                0, 0);

    }

    public JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * This replaces only the field; the new table gets none of the listeners, model or renderers
     * set up here, and the one already in the layout stays on screen.
     */
    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Reloads the full record by id instead of using the row object, then hands it to the emission
     * form's singleton. The dialog is disposed only if every step succeeds, because dispose sits
     * inside the try.
     */
    private void setaCliente() {
        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();

            // For example, a cell value of 42 becomes "42", which Long.parseLong turns into 42L
            // for peloId.
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                FormCteEmissao.getInstancia().setarDadosDoCliente(cliente);
                janela = null;
                // Clearing the static makes the next getInstancia build a new, empty dialog.
                formPesquisaClienteCte = null;
            }
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Clears the cached instance before disposing, so the next getInstancia call starts from
     * scratch.
     */
    public void fechar() {
        janela = null;
        formPesquisaClienteCte = null;
        this.dispose();
    }

}
