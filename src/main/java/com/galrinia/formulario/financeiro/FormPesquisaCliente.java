/*
 * Shows an undecorated dialog for finding a customer by name or CPF/CNPJ and handing the chosen
 * one back to the screen that opened it. Enter in either search field runs one ClienteRepository
 * query with both field values and fills a four-column table. Double-clicking a row, or pressing
 * Enter on it, reloads that customer by ID and passes it to the TelaComPesquisaCliente set through
 * passarTela. getInstancia caches one dialog in a static field, which a successful pick resets to
 * null. Escape disposes the dialog but leaves it cached, and F5 returns to the name field from
 * anywhere in the window.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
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

public class FormPesquisaCliente extends JDialog {

    //Campo usado para setar o cliente na tela que chamou o
    //formulário: passo a referencia dela e seto
    private TelaComPesquisaCliente tela;

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Column 0 carries the id property, which setaCliente parses back to a Long; the other three
     * are headed NOME, RAZÃO SOCIAL and CPF/CNPJ.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel(resolver, "id:ID,nomeFantasia:NOME,razaoSocial:RAZÃO SOCIAL,cpfCnpj:CPF/CNPJ");

    List<Cliente> clientes = new LinkedList<>();

    /**
     * Instance handed out by getInstancia; reset to null only after a pick succeeds.
     */
    private static FormPesquisaCliente formPesquisaCliente;
    private JDialog janela;
    private JPanel centro;
    private JPanel direito;
    private JPanel esquerdo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JPanel norte;
    private JPanel principal;
    private JPanel sul;
    private JTable tbClientes;
    private JPanel titulo;
    private JPanel topo;
    /**
     * Both search fields are static, so building a new dialog rebinds them and the queued focus
     * requests reach the latest dialog's name field.
     */
    public static JTextField txtPesquisaCpf;
    public static JTextField txtPesquisaNome;

    /**
     * JDialog's no-argument constructor gives a non-modal dialog with a shared hidden owner, since
     * no parent or modal flag is passed here.
     */
    public FormPesquisaCliente() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Bound at window level like Escape, so even with the table focused, F5 puts the cursor
        // back in the name field with its text selected for a new search.
        KeyStroke F5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

        Action F53Action = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", F53Action);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, renderer);
        tbClientes.setModel(tableModel);

        // Widths total 100+325+325+200 = 950 pixels against a 911-pixel window, and auto-resize is
        // off, so the table scrolls sideways.
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(325);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(200);

        tbClientes.setRowHeight(25);
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.changeSelection(tbClientes.getRowCount() - 1, 0, false, false);
        tbClientes.grabFocus();

        // Queued rather than run now because the dialog is not yet showing; getInstancia queues
        // another request for the same field.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisaNome.requestFocus();
            }
        });
    }

    /**
     * Creates the dialog on first use and queues a focus request for the name field; later calls
     * return the cached dialog until a pick clears it.
     */
    public static FormPesquisaCliente getInstancia() {
        if (formPesquisaCliente == null) {
            formPesquisaCliente = new FormPesquisaCliente();

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });

        }
        return formPesquisaCliente;
    }

    private void initComponents() {

        principal = new JPanel();
        centro = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbClientes = new JTable();
        topo = new JPanel();
        norte = new JPanel();
        jLabel3 = new JLabel();
        sul = new JPanel();
        titulo = new JPanel();
        esquerdo = new JPanel();
        jLabel2 = new JLabel();
        txtPesquisaNome = new JTextField();
        direito = new JPanel();
        jLabel1 = new JLabel();
        txtPesquisaCpf = new JTextField();

        // No title bar and the close request ignored, so the dialog closes only through Escape or
        // a successful pick.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CLIENTES");
        // Minimum, preferred and current size are all 911x500, and setBounds at the end repeats
        // the same size at the origin.
        setMinimumSize(new Dimension(911, 500));
        setUndecorated(true);
        setPreferredSize(new Dimension(911, 500));
        setResizable(false);
        setSize(new Dimension(911, 500));

        principal.setBackground(new Color(255, 255, 255));
        // White outer line around a blue inner line, giving a one-pixel blue frame inset by one
        // white pixel.
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        centro.setLayout(new BorderLayout());

        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        tbClientes.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        tbClientes.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {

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

        centro.add(jScrollPane1, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        topo.setBackground(new Color(51, 153, 255));
        topo.setLayout(new BorderLayout());

        norte.setBackground(new Color(51, 153, 255));
        // norte is the 40-pixel blue title strip; titulo below it is 75 pixels tall and holds the
        // two search columns.
        norte.setPreferredSize(new Dimension(40, 40));
        norte.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("CONSULTA DE CLIENTE");
        norte.add(jLabel3, BorderLayout.CENTER);

        topo.add(norte, BorderLayout.NORTH);

        sul.setBackground(new Color(255, 255, 255));
        sul.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 255, 255));
        titulo.setOpaque(false);
        titulo.setPreferredSize(new Dimension(75, 75));
        titulo.setLayout(new BorderLayout());

        esquerdo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        esquerdo.setOpaque(false);
        // BorderLayout takes only the width of WEST and EAST children, so 507 and 400 fill 907 of
        // the 911 pixels, and the height comes from titulo's 75 pixels.
        esquerdo.setPreferredSize(new Dimension(507, 507));
        // Two rows and as many columns as needed, so the label sits above its field.
        esquerdo.setLayout(new GridLayout(2, 0, 10, 0));

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel2.setText("Nome do cliente");
        esquerdo.add(jLabel2);

        txtPesquisaNome.setBackground(new Color(255, 255, 204));
        txtPesquisaNome.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        esquerdo.add(txtPesquisaNome);

        titulo.add(esquerdo, BorderLayout.WEST);

        direito.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        direito.setOpaque(false);
        direito.setPreferredSize(new Dimension(400, 400));
        direito.setLayout(new GridLayout(2, 0, 10, 0));

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel1.setText("Cpf do cliente");
        direito.add(jLabel1);

        txtPesquisaCpf.setBackground(new Color(255, 255, 204));
        txtPesquisaCpf.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtPesquisaCpf.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        direito.add(txtPesquisaCpf);

        titulo.add(direito, BorderLayout.EAST);

        sul.add(titulo, BorderLayout.NORTH);

        topo.add(sul, BorderLayout.SOUTH);

        principal.add(topo, BorderLayout.NORTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        setBounds(0, 0, 911, 500);
    }

    private void tbClientesMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setaCliente();
        }
    }

    /**
     * Name and CPF fields both call setarDados, and listar always sends both values, so whatever
     * is typed in the other field goes along as well.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }    }

    private void txtPesquisaCpfKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        } 
    }
    
    

    /**
     * Must be called before a row is picked. setaCliente calls tela.setarCliente, and with tela
     * still null that call throws, the catch records it and the dialog stays open.
     */
    public void passarTela(TelaComPesquisaCliente tela) {
        this.tela = tela;
    }

    /**
     * Filters by both CPF/CNPJ and name; on any failure the error is recorded and the empty list
     * is returned, which empties the table.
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

    /**
     * Refills the table, moves focus there so Enter and arrow keys act on rows at once, clears the
     * selection, then passes row 0 to GuiUtils.selectAndScroll.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
    }

    /**
     * Reads the ID from column 0 of the selected row and reloads the customer by that ID. dispose
     * runs only inside the branch, after the calling screen has the customer, so a failure in
     * parsing, lookup or setarCliente leaves the dialog open with the error recorded.
     */
    private void setaCliente() {

        try {
            Cliente cliente = new Cliente();

            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                cliente = new ClienteRepository().peloId(Long.parseLong(valorOptional.get()));
                tela.setarCliente(cliente);
                
                // Clearing the static cache here makes the next getInstancia build a fresh dialog
                // with empty fields.
                janela = null;
                formPesquisaCliente = null;

                dispose();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
