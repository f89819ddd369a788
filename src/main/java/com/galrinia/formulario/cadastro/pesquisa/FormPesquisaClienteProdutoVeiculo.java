/*
 * Shows an undecorated search dialog that finds clients by a single search term and passes the
 * chosen one to the vehicle product registration form. Pressing Enter in the search field calls
 * setarDados. setarDados fills the table from listar, which sends the trimmed text to
 * byNomeFantasiaCpfCnpjPlaca. Choosing a row by double-click, Enter or Confirmar calls
 * setaCliente, which reads the ID in column 0, loads that client and calls
 * FormCadastroProdutoVeiculo's setarCliente. getInstancia keeps one dialog in a static field that
 * is cleared on close, so reopening always builds a fresh window.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroProdutoVeiculo;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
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

public class FormPesquisaClienteProdutoVeiculo extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);

    /**
     * Columns are id, nomeFantasia, razaoSocial and cpfCnpj, in that order. setaCliente reads the
     * ID from index 0, and the constructor's widths follow the same order.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");

    List<Cliente> clientes = new LinkedList<Cliente>();

    /**
     * Single dialog returned by getInstancia. setaCliente and fechar set it to null so a disposed
     * window is not reused.
     */
    private static FormPesquisaClienteProdutoVeiculo formPesquisaClienteProdutoVeiculo;

    private JDialog janela;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbClientes;
    /**
     * Static because getInstancia's deferred focus request and the F5 action reach it. Each new
     * dialog overwrites it in initComponents.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaClienteProdutoVeiculo() {
        // Has to come first, since tbClientes is created there and configured below.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Bound for the whole focused window, so Escape closes the dialog from either the table or
        // the search field. The title bar is removed and window closing is ignored, so this is the
        // way out without a selection.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Moves back to the search box and selects its text, so typing starts a new term.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        // Keeps the preferred widths as set. Their total of 850 pixels exceeds the 752-pixel
        // scroll pane, so a horizontal scrollbar appears.
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Renderers are chosen by each column's class: large-font for Long and generic objects,
        // and currency for BigDecimal.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Swaps out the placeholder model. Only after this do columns 0 to 3 exist for the width
        // settings.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);



    }

    /**
     * Builds the dialog on first use. Focus is requested later via invokeLater, after the current
     * event finishes.
     */
    public static FormPesquisaClienteProdutoVeiculo getInstancia() {
        if (formPesquisaClienteProdutoVeiculo == null) {
            formPesquisaClienteProdutoVeiculo = new FormPesquisaClienteProdutoVeiculo();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteProdutoVeiculo;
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Four empty rows and no columns. This is a placeholder that the constructor replaces.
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

        jButton2.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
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
        // Confirms only on a double-click, whose first click has already selected the row.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Skips confirmation when getSelectedRow returns -1, meaning no row is selected.
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        // Searching happens on Enter only.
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
     * Unlike a name filter, this passes the trimmed text straight to byNomeFantasiaCpfCnpjPlaca
     * and adds no active-only condition. For example, "  ABC  " is sent as "ABC". On any exception
     * the error is logged and an empty list is returned.
     */
    private List<Cliente> listar() {

        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();
        try {
            list = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaNome.getText().trim());

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Loads the results, gives focus to the table and selects the first row, so Enter can confirm
     * it right away.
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
     * Converts the selected row's column-0 value to text and then to a long, so "7" becomes 7L,
     * and fetches that client with peloId. On any exception the error is logged, the dialog stays
     * open and the search field gets focus back. Exceptions include a null cell, a value that will
     * not parse, or a repository failure.
     */
    private void setaCliente() {

        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));

                // Hands the client to the shared vehicle product form through setarCliente.
                FormCadastroProdutoVeiculo.getInstancia().setarCliente(cliente);

                this.janela = null;
                // Resets the shared instance so getInstancia creates a new dialog next time.
                formPesquisaClienteProdutoVeiculo = null;
            }
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

            txtPesquisaNome.grabFocus();
        }

    }

    /**
     * Runs on Escape. Clears the shared instance and disposes the dialog without sending a client
     * anywhere.
     */
    public void fechar() {

        this.janela = null;

        formPesquisaClienteProdutoVeiculo = null;
        this.dispose();
    }

}
