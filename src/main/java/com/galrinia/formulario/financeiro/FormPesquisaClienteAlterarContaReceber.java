/*
 * Runs a customer search dialog whose chosen customer is handed to the account-receivable
 * customer-change form. Pressing Enter in either text field calls setarDados, which calls listar.
 * listar builds a ClienteFiltro from both fields, queries ClienteRepository and fills the table
 * with the result. Double-clicking a row, or pressing Enter on the table, calls setaCliente. It
 * reloads that customer by ID, writes it into the FormAlteraClienteContaReceber instance, drops
 * the cached dialog and disposes it. One dialog is cached in a static field through getInstancia,
 * and both search fields are static as well.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaClienteAlterarContaReceber extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Column order matters: setaCliente reads the ID from column 0, and the constructor sets
     * widths for exactly these four columns.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel(resolver, "id:ID,"
            + "nomeFantasia:NOME,razaoSocial:RAZÃO SOCIAL,cpfCnpj:CPF/CNPJ");
    List<Cliente> clientes = new LinkedList<>();
    /**
     * Filled lazily by getInstancia and set back to null by setaCliente once a customer is chosen,
     * so the next call builds a fresh dialog with an empty table.
     */
    private static FormPesquisaClienteAlterarContaReceber formPesquisaClienteAlterarContaReceber;

    private JDialog janela;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable tbClientes;
    /**
     * Static, so every construction replaces both fields, and listar in any instance reads
     * whichever fields were created last.
     */
    public static JTextField txtPesquisaCpf;
    public static JTextField txtPesquisaNome;

    /**
     * Creates new form FormPesquisaClienteAlterarContaReceber
     */
    public FormPesquisaClienteAlterarContaReceber() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape only disposes the dialog and keeps the cached instance, so getInstancia later
        // returns the same dialog with its previous results.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPesquisaClienteAlterarContaReceber.this.dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // One renderer handles Long, BigDecimal and all other column types, so every cell is drawn
        // the same way.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        this.tbClientes.setDefaultRenderer(Long.class, renderer);
        this.tbClientes.setDefaultRenderer(Object.class, renderer);
        this.tbClientes.setDefaultRenderer(BigDecimal.class, renderer);

        // The model must be installed before the widths are set, because the designer model from
        // initComponents has no columns and getColumn(0) would fail on it.
        this.tbClientes.setModel(tableModel);
        this.tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.tbClientes.getColumnModel().getColumn(1).setPreferredWidth(325);
        this.tbClientes.getColumnModel().getColumn(2).setPreferredWidth(325);
        this.tbClientes.getColumnModel().getColumn(3).setPreferredWidth(200);

        this.tbClientes.setRowHeight(25);
        this.tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tbClientes.changeSelection(this.tbClientes.getRowCount() - 1, 0, false, false);
        this.tbClientes.grabFocus();

        // para iniciar com o foco no txtpesquisanome
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisaNome.requestFocus();
            }
        });

    }

    /**
     * Builds the dialog only when none is cached, which happens on the first call or after a
     * selection has cleared the cache; otherwise it returns the existing one unchanged.
     */
    public static FormPesquisaClienteAlterarContaReceber getInstancia() {
        if (formPesquisaClienteAlterarContaReceber == null) {
            formPesquisaClienteAlterarContaReceber = new FormPesquisaClienteAlterarContaReceber();
            // Queued on the event thread so the focus request runs after the pending UI work, when
            // the field can take focus.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteAlterarContaReceber;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbClientes = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtPesquisaNome = new JTextField();
        txtPesquisaCpf = new JTextField();

        // Together with setUndecorated, this leaves no window button to close the dialog; it
        // closes only through Escape or a selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CLIENTES");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de clientes");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbClientes.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder with four empty rows and no columns; the constructor replaces it with
        // tableModel.
        tbClientes.setModel(new DefaultTableModel(
                new Object[][]{
                    new Object[0],
                    new Object[0],
                    new Object[0],
                    new Object[0]
                },
                new String[]{

                }
        ));
        tbClientes.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbClientesMouseClicked(evt);
            }
        });
        tbClientes.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbClientesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbClientes);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 65, 890, 320));

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setText("Cpf do cliente");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, -3, 280, 30));

        jLabel2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, -3, 350, 30));

        txtPesquisaNome.setBackground(new Color(255, 255, 204));
        txtPesquisaNome.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 25, 577, 40));

        txtPesquisaCpf.setBackground(new Color(255, 255, 204));
        txtPesquisaCpf.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisaCpf.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 25, 313, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 900, 390));

        // A height of -1 makes AbsoluteLayout use the internal frame's preferred height.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 910, -1));

        setBounds(0, 0, 911, 422);
    }

    private void tbClientesMouseClicked(MouseEvent evt) {
        // A single click only moves the selection; a double click is needed to pick the customer.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setaCliente();
        }
    }

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Both fields trigger the same search, and it always filters on the contents of both
            // fields together.
            this.setarDados();
        }
    }

    private void txtPesquisaCpfKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.setarDados();
        }
    }

    /**
     * The filter is built on every call from the current text of both fields. If the repository
     * throws, the error is logged and the empty list created above is returned, so the table is
     * cleared instead of showing an error.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setCpfCnpj(txtPesquisaCpf.getText());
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

    public void setarDados() {
        // Replaces all rows in one step; the selection is cleared afterwards so that stale row
        // indexes from the old data do not linger.
        tableModel.setData(this.listar());
        // Focus moves to the table so that the next Enter goes to tbClientesKeyPressed and picks
        // the highlighted row.
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        // The first result is highlighted and scrolled into view, so the user can search and then
        // press Enter twice to choose.
        GuiUtils.selectAndScroll(tbClientes, 0);
    }

    public JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * Replaces only the field; the table already in the scroll pane stays on screen, and the new
     * one gets no model, renderers or listeners here.
     */
    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Returns the CPF/CNPJ field, the one passed to setCpfCnpj in listar, not the name field.
     */
    public JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(JTextField txtPesquisa) {
        txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Example: if the selected row shows 57 in column 0, the text "57" is parsed to 57L and passed
     * to peloId. With no selection, getSelectedRow returns -1 and the message is shown. A parse or
     * repository failure is logged and the dialog stays open.
     */
    private void setaCliente() {
        try {
            Cliente cliente = new Cliente();
            int linha = tbClientes.getSelectedRow();
            // sem linha selecionada (ou tabela vazia) cai na mensagem
            Optional<String> valorOptional = linha >= 0 && linha < tbClientes.getRowCount()
                    ? Optional.of(tbClientes.getValueAt(linha, 0).toString())
                    : Optional.<String>empty();
            if (valorOptional.isPresent()) {
                // The customer is fetched again by ID instead of being taken from the row object
                // in the table model.
                cliente = new ClienteRepository().peloId(Long.parseLong(valorOptional.get()));
                FormAlteraClienteContaReceber.getInstancia().txtClienteConta.setText(cliente.getNomeFantasia());
                FormAlteraClienteContaReceber.getInstancia().clienteFiltro = cliente;
                // Clearing the static cache here means the next getInstancia call builds a new
                // dialog instead of reopening this one.
                janela = null;
                formPesquisaClienteAlterarContaReceber = null;
                this.dispose();
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
