/*
 * Shows an undecorated search dialog that looks up active clients by name and passes the chosen
 * one to the contract registration form. Pressing Enter in the search field calls setarDados.
 * setarDados gets results from listar, loads them into tableModel and selects the first row. A
 * double-click, Enter on a selected row, or Confirmar calls setaCliente. setaCliente reads the ID
 * from column 0, loads the client with peloId and hands it to FormCadastroClienteContrato.
 * getInstancia keeps one dialog in a static field, and both setaCliente and fechar reset that
 * field to null, so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroClienteContrato;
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

import java.awt.GridLayout;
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

public class FormPesquisaClienteContrato extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);

    /**
     * Each entry is "property:header", so the columns are id, nomeFantasia, razaoSocial and
     * cpfCnpj in that order. setaCliente depends on id being column 0, and the widths set in the
     * constructor follow the same order.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");

    List<Cliente> clientes = new LinkedList<>();

    /**
     * Shared instance returned by getInstancia. It is set back to null when the dialog closes, so
     * a disposed dialog is never handed out again.
     */
    private static FormPesquisaClienteContrato formPesquisaClienteContrato;

    private JDialog janela;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbClientes;
    /**
     * Static so that the F5 action and the deferred focus request in getInstancia can reach it.
     * initComponents reassigns it on every construction, so it always points to the field of the
     * most recently built dialog.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaClienteContrato() {
        // Must run first because the lines below use tbClientes, which is created here.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whether the table or the search field has
        // focus. The window is undecorated and ignores its close button, so Escape is the only way
        // to leave without picking a client.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting the old text means the next typed term replaces it instead of being
                // appended.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        // With auto-resize off, the preferred widths below become the real widths. They add up to
        // 100+300+300+150 = 850 pixels, wider than the 752-pixel scroll pane, so the table scrolls
        // horizontally.
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Renderers are picked by column class: Long and any other Object use the large-font
        // renderer, and BigDecimal uses the currency renderer.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the empty placeholder model from initComponents. The column indexes 0 to 3 used
        // just below exist only after this swap.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);



    }

    /**
     * Creates the dialog lazily. The focus request is deferred with invokeLater so it runs after
     * the current event has been handled, for example once the caller has shown the dialog.
     */
    public static FormPesquisaClienteContrato getInstancia() {
        if (formPesquisaClienteContrato == null) {
            formPesquisaClienteContrato = new FormPesquisaClienteContrato();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteContrato;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbClientes = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        // The window close button does nothing, so closing goes through fechar or setaCliente,
        // which also clear the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Temporary model with four empty rows and no columns. The constructor replaces it with
        // tableModel.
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

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        jPanel2.setLayout(new GridLayout(1, 2));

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
        // Only a double-click confirms, because the first click of the pair has already selected
        // the row that setaCliente reads.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // getSelectedRow returns -1 when no row is selected. This check keeps setaCliente from
            // reading row -1.
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        // The search runs only when Enter is pressed, not on each keystroke.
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
     * Builds a filter from the raw, untrimmed field text and restricts it to active clients. If
     * the repository throws, the error is logged and the empty list is returned, so the table is
     * simply cleared.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(true);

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
     * Replaces the table contents, moves focus to the table and selects row 0. After a search, a
     * single Enter therefore confirms the first result.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
    }

    public JTable getTbClientes() {
        return tbClientes;
    }

    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Reads the selected row's ID cell as text and parses it, so "42" becomes 42L, then loads that
     * client by ID. Any failure keeps the dialog open, logs the error and puts focus back in the
     * search field. Such failures include a null cell, which throws in toString, a non-numeric
     * value or a repository error.
     */
    private void setaCliente() {

        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                cliente = repository.peloId((Long.parseLong(valorOptional.get())));

                // Sends the loaded client to the contract form's shared instance.
                FormCadastroClienteContrato.getInstancia().setarDadosDoCliente(cliente);

                this.janela = null;
                // Clears the static instance so the next getInstancia builds a new dialog instead
                // of returning this disposed one.
                formPesquisaClienteContrato = null;
            }
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

            txtPesquisaNome.grabFocus();
        }

    }

    /**
     * Bound to Escape. Performs the same reset as a successful selection but passes no client.
     */
    public void fechar() {

        this.janela = null;

        formPesquisaClienteContrato = null;
        this.dispose();
    }

}
