/*
 * Lets the user look up a client with a single search text and send the chosen one to
 * FormCadastroClienteVeiculo. Pressing Enter in the search field calls setarDados, which fills
 * tbClientes through listar and ClienteRepository.byNomeFantasiaCpfCnpjPlaca. A double click,
 * Enter on a selected row or Confirmar then calls setaCliente. That method reloads the client by
 * its ID, passes it to FormCadastroClienteVeiculo.setarCliente and disposes the dialog.
 * getInstancia holds one dialog in a static field, which setaCliente and fechar reset so that a
 * later call constructs a new one.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroClienteVeiculo;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaClienteVeiculo extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Column 0 holds the id that setaCliente parses back into a Long. The other three columns show
     * nomeFantasia, razaoSocial and cpfCnpj, sized by the four widths set in the constructor.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver,"id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");

    List<Cliente> clientes = new LinkedList<Cliente>();

    /**
     * Single cached dialog handed out by getInstancia, and set to null again whenever the dialog
     * closes through fechar or a successful setaCliente.
     */
    private static FormPesquisaClienteVeiculo formPesquisaClienteVeiculo;
    private JDialog janela;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbClientes;
    /**
     * Static and reassigned by every construction, so getInstancia's deferred focus request and
     * the F5 actions always act on the newest dialog's field.
     */
    public static JTextField txtPesquisaNome;

    /**
     * The component fields are only non-null after initComponents, which is why it is called
     * before anything below touches tbClientes or txtPesquisaNome.
     */
    public FormPesquisaClienteVeiculo() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work from the table, the field or the button.
        // Because the window is undecorated and ignores close requests, fechar is the way to
        // dismiss it without choosing a client.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //Atalho f5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        // F5 jumps back to the search field and selects its contents, ready for a new query.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        // Turning auto-resize off keeps the widths below: 100 + 300 + 300 + 150 = 850 pixels,
        // wider than the 752-pixel viewport, so a horizontal scroll bar appears instead of the
        // columns shrinking.
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Installs the real model over the placeholder. Columns are recreated from it here, so the
        // width settings have to follow this line.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(150);
    }

    /**
     * Builds the dialog on first use only. Focusing the search field is deferred with invokeLater
     * until the current event has been handled. Later calls return the cached dialog with no new
     * focus request.
     */
    public static FormPesquisaClienteVeiculo getInstancia() {
        if (formPesquisaClienteVeiculo == null) {
            formPesquisaClienteVeiculo = new FormPesquisaClienteVeiculo();
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteVeiculo;
    }

    @SuppressWarnings("unchecked")
	private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbClientes = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        tbClientes.setFont(new Font("Tahoma", 0, 16));
        // Temporary model of four empty rows and no columns, discarded when the constructor
        // installs tableModel.
        tbClientes.setModel(new DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }));
        tbClientes.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                tbClientesMouseClicked(evt);
            }
        });
        tbClientes.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                tbClientesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbClientes);

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17));
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new Font("Tahoma", 0, 18));
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new GridLayout(1, 2));

        jButton2.setFont(new Font("Dialog", 0, 24));
        jButton2.setText("Confirmar");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 760, 490));

        // Width -1 asks AbsoluteLayout for the internal frame's preferred width; the height
        // matches the 523-pixel dialog bounds set below.
        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void tbClientesMouseClicked(MouseEvent evt) {
        // A single click only selects; a second click on the table triggers the selection of a
        // client.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the table is ignored while no row is selected, since getSelectedRow then
            // returns -1.
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }

    /**
     * Passes the trimmed search text straight to byNomeFantasiaCpfCnpjPlaca; no filter object or
     * active flag is built here. Exceptions are logged with ErroERPUtil, and the initial empty
     * list is returned, so the table simply ends up empty.
     */
    private List<Cliente> listar() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();
        try {
            list = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaNome.getText().trim());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;

    }

    /**
     * Loads the search results into the table and focuses it. The selection is cleared before
     * GuiUtils.selectAndScroll is asked for row 0, so no earlier selection carries over.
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

    /**
     * Swaps only the field reference. The table configured in the constructor keeps its model,
     * renderers, listeners and place in the scroll pane.
     */
    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Turns the selected row back into a Cliente by reading column 0, parsing it with
     * Long.parseLong and reloading it with peloId. On any exception in these steps or in the
     * hand-off, the error is logged, dispose is not reached, and focus returns to the search field
     * so the user can retry.
     */
    private void setaCliente() {

        ClienteRepository repository = new ClienteRepository();
        try {

            Cliente cliente = new Cliente();
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                // Delivers the reloaded client to the FormCadastroClienteVeiculo instance obtained
                // from its getInstancia.
                FormCadastroClienteVeiculo.getInstancia().setarCliente(cliente);
                janela = null;
                // Resetting the cached instance before dispose ensures getInstancia will not
                // return this disposed dialog.
                formPesquisaClienteVeiculo = null;
            }
            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }

    }

    /**
     * Called by the Escape action. It resets the cached instance and disposes the dialog without
     * sending any client to FormCadastroClienteVeiculo.
     */
    public void fechar() {
        janela = null;
        formPesquisaClienteVeiculo = null;
        dispose();
    }
}
