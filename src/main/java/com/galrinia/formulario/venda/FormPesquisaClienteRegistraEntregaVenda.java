/*
 * Shows an undecorated, fixed-size dialog for finding an active client by code, CPF/CNPJ or name,
 * and for passing the chosen client to the sales screen. Pressing Enter in any search field runs
 * setarDados, which builds a ClienteFiltro in listar, loads the results into the ObjectTableModel
 * and preselects the first row. A double-click on a row, or Enter on a selected row, runs
 * setaCliente, which loads that client by id and stores it in
 * FormVendasRealizadas.clienteRegistrarEntrega. getInstancia keeps a single instance in a static
 * field, and both Escape and a successful pick set that field to null so the next call builds a
 * fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaClienteRegistraEntregaVenda extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each "field:Header" pair becomes one column in the order given, so id is model column 0, the
     * column that setaCliente reads and that gets the first preferred width below.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver,
            "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
    List<Cliente> produtos = new LinkedList<Cliente>();
    /**
     * Singleton.
     */
    private static FormPesquisaClienteRegistraEntregaVenda formPesquisaClienteRegistraEntregaVenda;
    /**
     * Objeto referente a janela a ser exibida.
     */
    private JDialog janela;
    // Variables declaration - do not modify
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbClientes;
    /**
     * These fields are static so the key actions and the deferred focus request in getInstancia
     * can reach them without an instance; every construction replaces them in initComponents, so
     * they always point at the newest dialog's fields.
     */
    public static JTextField txtPesquisaCodigo;
    public static JTextField txtPesquisaCpf;
    public static JTextField txtPesquisaNome;

    /**
     * Creates new form Pesquisa
     */
    public FormPesquisaClienteRegistraEntregaVenda() {
        // Must run first, because it creates tbClientes and the text fields that the rest of the
        // constructor configures.
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing both references, not just disposing, makes getInstancia create a new
                // dialog next time instead of returning a disposed one.
                janela = null;
                formPesquisaClienteRegistraEntregaVenda = null;
                FormPesquisaClienteRegistraEntregaVenda.this.dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        /**
         * Ação de tecla F5.
         */
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting all the text after taking focus lets the next search typed overwrite
                // the previous one.
                FormPesquisaClienteRegistraEntregaVenda.txtPesquisaNome.grabFocus();
                FormPesquisaClienteRegistraEntregaVenda.txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        /**
         * Ajusta tebela de clientes.
         */
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // aumenta altura das linhas
        tbClientes.setRowHeight(25);
        // configuro os renderers
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // coloco os renderers
        tbClientes.setDefaultRenderer(java.lang.Long.class, renderer);
        // Registering for Object covers every column whose class is neither Long nor BigDecimal,
        // such as the text columns.
        tbClientes.setDefaultRenderer(java.lang.Object.class, renderer);
        tbClientes.setDefaultRenderer(java.math.BigDecimal.class, moedaRenderer);
        // Replaces the empty placeholder model from initComponents, and the table rebuilds its
        // columns from the new model, so the widths must be set after this call. The widths add up
        // to 900 pixels against a 752-pixel scroll pane, and with auto-resize off the table
        // scrolls horizontally.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);
    }

    /**
     * This method create only one instance for the viewForm object. The function is of the singleton
     * pattern.
     *
     */
    public static FormPesquisaClienteRegistraEntregaVenda getInstancia() {
        // The dialog is created lazily on the first call, and the same object comes back until
        // Escape or setaCliente clears the field.
        if (formPesquisaClienteRegistraEntregaVenda == null) {
            formPesquisaClienteRegistraEntregaVenda = new FormPesquisaClienteRegistraEntregaVenda();

            // Código para pegar foco do campo de pesquisa.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    FormPesquisaClienteRegistraEntregaVenda.txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteRegistraEntregaVenda;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbClientes = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaCpf = new JTextField();
        jLabel1 = new JLabel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        txtPesquisaCodigo = new JTextField();
        jLabel4 = new JLabel();

        // With no window decoration and closing ignored, the dialog closes only through Escape or
        // by picking a client.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente para registro de entrega");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        tbClientes.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Empty placeholder model; the constructor swaps in tableModel after this method returns.
        tbClientes.setModel(new DefaultTableModel(
                new Object[][] {
                    {},
                    {},
                    {},
                    {}
                },
                new String[] {

        }
        ));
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

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 77, 752, 410));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaCpf.setDocument(new TextFieldLimit( 50, true ));
        txtPesquisaCpf.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCpf, new AbsoluteConstraints(500, 46, 255, 30));

        jLabel1.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel1.setText("Cpf do cliente");
        jPanel1.add(jLabel1, new AbsoluteConstraints(500, 30, 220, -1));

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(135, 46, 360, 30));

        jLabel2.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente da venda");
        jPanel1.add(jLabel2, new AbsoluteConstraints(135, 30, 205, -1));

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("DejaVu Sans", 0, 18)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Registrar entrada da Venda - Buscar Cliente"); // NOI18N
        jPanel2.add(jLabel3, BorderLayout.CENTER);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 0, 760, 30));

        txtPesquisaCodigo.setDocument(new TextFieldLimit( 8, true ));
        txtPesquisaCodigo.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new AbsoluteConstraints(5, 46, 130, 30));

        jLabel4.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new AbsoluteConstraints(5, 28, 133, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaCpfKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void tbClientesMouseClicked(MouseEvent evt) {
        // The first click of a double-click already selects the row under the pointer, so
        // setaCliente reads that row.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // A key listener runs before the table's own Enter binding moves the selection, so the
            // row read is the one highlighted when Enter was pressed; with nothing selected (-1)
            // Enter does nothing.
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

    private void txtPesquisaCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Metodo para pesquisar os dados principais informados.
     * 
     * @return : <strong>List<Cliente></strong> Retorna uma lista de Cliente do banco de dados.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        // The code is trimmed before parsing, so " 42 " filters on id 42, while a blank field
        // leaves the id filter unset.
        if (txtPesquisaCodigo.getText().trim().length() > 0) {
            filtro.setId(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        }

        // CPF/CNPJ and name are passed as typed, including empty strings, and the repository
        // decides how an empty value filters.
        filtro.setCpfCnpj(txtPesquisaCpf.getText());
        filtro.setNome(txtPesquisaNome.getText());
        // Inactive clients never appear in this search.
        filtro.setAtivo(true);

        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<Cliente>();
        // If the query fails, the error is recorded and the empty list created above is returned,
        // so the table is cleared rather than keeping old rows.
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Realiza a pesquisa de clientes no banco de dados.
     */
    public void setarDados() {
        // setData replaces all rows, so each search shows only its own results.
        this.tableModel.setData(listar());
        // Moving focus to the table lets arrow keys and Enter act on the results right away.
        tbClientes.requestFocus();
        // Clearing first means an empty result leaves no row selected, so a following Enter in the
        // table does nothing.
        tbClientes.getSelectionModel().clearSelection();
        // Row 0 is preselected, when there are results, so that pressing Enter right after a
        // search picks the first result.
        if (this.tableModel.getRowCount() > 0) {
            tbClientes.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Retorna tabela com os registros.
     * 
     * @return: JTable
     */
    public JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * Set tabela de clientes.
     * 
     * @param: JTable tbClientes
     */
    public void setTbClientes(JTable tbClientes) {
        // Only the field is replaced; the table already inside the scroll pane, with its listeners
        // and model, stays on screen.
        this.tbClientes = tbClientes;
    }

    /**
     * Retorna campo de pesquisa.
     * 
     * @return: JTextField
     */
    public JTextField getTxtPesquisa() {
        // Despite the generic name, this returns the CPF/CNPJ search field.
        return txtPesquisaCpf;
    }

    /**
     * Set JTextField de pesquisa.
     * 
     * @param: JTextField txtPesquisa
     */
    public void setTxtPesquisa(JTextField txtPesquisa) {
        // This replaces only the static reference; the field already placed in the panel, and its
        // Enter listener, stay as they are.
        FormPesquisaClienteRegistraEntregaVenda.txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Pesquisa cliente e passa para o campo na tela de vendas.
     */
    private void setaCliente() {

        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            // getValueAt takes view indices, so model column 0 is converted to its view position,
            // which keeps the id column found even if the user drags columns into another order. A
            // null cell or a row of -1 throws here, and the exception is caught and recorded
            // below.
            Optional<String> valorOptional = Optional.of(
                    this.tbClientes.getValueAt(this.tbClientes.getSelectedRow(), this.tbClientes.convertColumnIndexToView(0)).toString());

            if(valorOptional.isPresent()){
                valorOptional.get();
                // The id text is parsed back to a number, for example "42" becomes 42L, and the
                // full client is then loaded from the repository, not built from the table row.
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                // The loaded client is handed to the sales screen through this static field before
                // the dialog closes.
                FormVendasRealizadas.clienteRegistrarEntrega = cliente;
                this.janela = null;
                // Clearing the static instance, as the Escape action does, makes the next
                // getInstancia call build a new dialog.
                formPesquisaClienteRegistraEntregaVenda = null;
            }
            // If any step above throws, dispose is skipped, so the dialog stays open with its
            // current results, and the singleton reference is kept.
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
