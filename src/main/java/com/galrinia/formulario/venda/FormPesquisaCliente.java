/*
 * Shows a borderless dialog for finding registered customers by code, by name or by CPF/CNPJ, and
 * hands the chosen one to the window that asked for it. getInstancia creates the dialog once and
 * stores the caller in a static receiver. Each search queries ClienteRepository, loads the rows
 * into an annotation-driven table model and preselects the first row. A double click, Enter or the
 * select button goes through setaCliente, which reloads the customer by id, applies the optional
 * block check and calls finalizarProcessamento. Closing and selecting both clear the static
 * instance, so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaCliente extends javax.swing.JDialog {

    /**
     * Replaced on every getInstancia call, even when the dialog already exists, so the most recent
     * caller is the one that receives the chosen customer in finalizarProcessamento.
     */
    private static RecebeClientePesquisa janelaSetar;

    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each "property:Header" pair becomes one column in this order. Column 0 holds the id, which
     * setaCliente reads back to reload the full customer, and the constructor sets widths by these
     * same four indices.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel(resolver, "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");

    List<Cliente> produtos = new LinkedList<>();

    /**
     * Shared instance for getInstancia. fechar and finalizarProcessamento set it back to null, so
     * after either of them a later request builds a new dialog with an empty table.
     */
    private static FormPesquisaCliente formPesquisaCliente;
    private JDialog janela;

    /**
     * initComponents must run first, because the virtual keyboards and key bindings below refer to
     * the fields and buttons it creates. Each keyboard callback runs the same search that Enter
     * runs in its field.
     */
    public FormPesquisaCliente() {
        initComponents();
        SJTecladoAbntVirtual.build(new JFrame(), txtPesquisa, 1, btNome, true, () -> {
            setarDadosPorNome();
        });
        SJTecladoVirtual.build(new JFrame(), txtPesquisaCpf, 1, btCpfCnpj, true, () -> {
            setarDadosPorCpfCnpj();
        });
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Both bindings are registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire
        // whichever child has focus. Escape goes through fechar, which also releases the shared
        // instance.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 puts focus back on the name field and selects its text, so the next typed query
        // replaces the previous one instead of adding to it.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Renderers are chosen by column class: Long, for the id column, and every other Object
        // class share the large-font renderer, and BigDecimal columns would use the currency
        // renderer.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // This replaces the placeholder model from initComponents. The widths must be set after
        // setModel, because installing a model rebuilds the table's columns. The widths add up to
        // 100+200+300+300 = 900 px, wider than the 771 px dialog, and with auto-resize off the
        // scroll pane scrolls sideways instead of squeezing the columns.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);

    }

    /**
     * The focus request is queued with invokeLater, so it runs after the current event has
     * finished, for example after the caller has shown the dialog. txtPesquisa is static, so the
     * method reference works from this static context.
     */
    public static FormPesquisaCliente getInstancia(RecebeClientePesquisa janela) {
        if (formPesquisaCliente == null) {
            formPesquisaCliente = new FormPesquisaCliente();
            SwingUtilities.invokeLater(txtPesquisa::requestFocus);
        }
        janelaSetar = janela;
        return formPesquisaCliente;
    }

    /**
     * Builds a blue header and the search row in the top band, the results table in a scroll pane
     * in the centre, and a footer with select, register-new and exit buttons. The window has no
     * title bar and ignores the system close request, so it closes only through fechar or
     * finalizarProcessamento.
     */
    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        sul = new JPanel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        txtPesquisaCpf = new JTextField();
        txtPesquisa = new JTextField();
        txtPesquisaCodigo = new JTextField();
        btNome = new SJButtonFlat();
        btCpfCnpj = new SJButtonFlat();
        norte = new JPanel();
        jLabel4 = new JLabel();
        centro = new JPanel();
        scrool = new JScrollPane();
        tbClientes = new JTable();
        rodape = new JPanel();
        jButton2 = new JButton();
        jButton1 = new JButton();
        btFechar = new SJButtonFlat();

        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 255, 255));
        titulo.setPreferredSize(new Dimension(120, 120));
        titulo.setLayout(new BorderLayout());

        sul.setBackground(new Color(255, 255, 255));
        sul.setPreferredSize(new Dimension(100, 100));
        sul.setLayout(new AbsoluteLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel3.setText("Código");
        sul.add(jLabel3, new AbsoluteConstraints(5, -1, 85, 30));

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel2.setText("Nome do cliente da venda");
        sul.add(jLabel2, new AbsoluteConstraints(90, -1, 260, 30));

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel1.setText("Cpf/Cnpj do cliente");
        sul.add(jLabel1, new AbsoluteConstraints(500, -1, 220, 30));

        // The CPF/CNPJ field accepts at most 50 characters.
        txtPesquisaCpf.setDocument(new TextFieldLimit(50, true));
        txtPesquisaCpf.setBackground(new Color(255, 255, 204));
        txtPesquisaCpf.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisaCpf.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        sul.add(txtPesquisaCpf, new AbsoluteConstraints(500, 30, 195, 35));

        txtPesquisa.setBackground(new Color(255, 255, 204));
        txtPesquisa.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        sul.add(txtPesquisa, new AbsoluteConstraints(89, 30, 300, 35));

        // The code field accepts at most 8 characters, so an all-digit entry always fits in the
        // long that listarPorCodigo parses.
        txtPesquisaCodigo.setDocument(new TextFieldLimit(8,true));
        txtPesquisaCodigo.setBackground(new Color(255, 255, 204));
        txtPesquisaCodigo.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisaCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        sul.add(txtPesquisaCodigo, new AbsoluteConstraints(5, 30, 85, 35));

        btNome.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0), BorderFactory.createLineBorder(new Color(102, 102, 102))));
        btNome.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btNome.setFont(new Font("Segoe UI Semibold", 0, 24));
        btNome.setMaximumSize(new Dimension(52, 52));
        btNome.setMinimumSize(new Dimension(52, 52));
        btNome.setPreferredSize(new Dimension(52, 52));
        btNome.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNomeActionPerformed(evt);
            }
        });
        // The name and CPF buttons sit next to their fields, and the constructor also hands each
        // one to a virtual keyboard. The action handlers attached here have empty bodies.
        sul.add(btNome, new AbsoluteConstraints(388, 30, 111, 35));

        btCpfCnpj.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0), BorderFactory.createLineBorder(new Color(102, 102, 102))));
        btCpfCnpj.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btCpfCnpj.setFont(new Font("Segoe UI Semibold", 0, 24));
        btCpfCnpj.setMaximumSize(new Dimension(52, 52));
        btCpfCnpj.setMinimumSize(new Dimension(52, 52));
        btCpfCnpj.setPreferredSize(new Dimension(52, 52));
        btCpfCnpj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCpfCnpjActionPerformed(evt);
            }
        });
        sul.add(btCpfCnpj, new AbsoluteConstraints(695, 30, 50, 35));

        titulo.add(sul, BorderLayout.CENTER);

        norte.setBackground(new Color(51, 153, 255));
        norte.setPreferredSize(new Dimension(50, 50));
        norte.setLayout(new BorderLayout());

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("PESQUISA DE CLIENTES CADASTRADOS");
        norte.add(jLabel4, BorderLayout.CENTER);

        titulo.add(norte, BorderLayout.PAGE_START);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        centro.setLayout(new BorderLayout());

        scrool.setBackground(new Color(255, 255, 255));
        scrool.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbClientes.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns. The constructor replaces it with
        // tableModel right after initComponents returns.
        tbClientes.setModel(new DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        tbClientes.setGridColor(new Color(255, 255, 255));
        // A double click selects the customer under the click without checking for a selection
        // first. The keyboard path below does check it.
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
        scrool.setViewportView(tbClientes);

        centro.add(scrool, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(60, 60));

        jButton2.setBackground(new Color(51, 153, 255));
        jButton2.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton2.setForeground(new Color(255, 255, 255));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        jButton2.setText("SELECIONAR CLIENTE");
        jButton2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton2.setPreferredSize(new Dimension(325, 50));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        rodape.add(jButton2);

        jButton1.setBackground(new Color(255, 102, 102));
        jButton1.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton1.setForeground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_test_36px.png"))); // NOI18N
        jButton1.setText("CADASTRAR NOVO");
        jButton1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton1.setPreferredSize(new Dimension(325, 50));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        rodape.add(jButton1);

        btFechar.setBackground(new Color(102, 102, 102));
        btFechar.setForeground(new Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btFechar.setFont(new Font("Segoe UI Semibold", 1, 24));
        btFechar.setPreferredSize(new Dimension(60, 46));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        setBounds(0, 0, 771, 523);
    }

    /**
     * Enter runs the CPF/CNPJ search with the text as typed, trimmed only by listarPorCpfCnpj.
     */
    private void txtPesquisaCpfKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosPorCpfCnpj();
        }

    }

    private void tbClientesMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    /**
     * Enter picks a customer only when a row is selected, so an empty result list does nothing. F5
     * here only moves focus to the name field, while the window-wide F5 binding also selects its
     * text.
     */
    private void tbClientesKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        }
    }

    /**
     * Enter in the name field runs the name search.
     */
    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosPorNome();
        }
    }

    /**
     * The select button follows the same rule as Enter in the table and does nothing when no row
     * is selected.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {

        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }

    /**
     * Opens the customer registration dialog through ChamarDialog. The current result list is not
     * reloaded here, so a newly registered customer appears only after another search.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        JDialog janela = FormCadastraClienteVendaPDV.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Enter in the code field runs the lookup by code.
     */
    private void txtPesquisaCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDadosPorCodigo();
        }
    }

    private void btNomeActionPerformed(ActionEvent evt) {

    }

    /**
     * The exit button closes the dialog without choosing a customer, the same as Escape.
     */
    private void btFecharActionPerformed(ActionEvent evt) {

        fechar();
    }

    private void btCpfCnpjActionPerformed(ActionEvent evt) {

    }

    /**
     * Searches with the trimmed name text. If the repository throws, the processing indicator is
     * closed, the error is logged and the empty list is returned, so the table is cleared instead
     * of keeping the old rows.
     */
    private List<Cliente> listarPorNome() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();

        try {
            // The CPF/CNPJ search calls this same repository method. The two searches differ only
            // in which text field supplies the term.
            list = clienteRepository.byNomeFantasiaOuRazaoCpfCnpjPlaca(txtPesquisa.getText().trim());
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * The steps run in this order: show the processing indicator, load the rows, focus the table,
     * then clear and reselect row 0. This leaves the first result highlighted, so pressing Enter
     * at once picks it.
     */
    public void setarDadosPorNome() {
        ProcessandoRotina.exibir();
        tableModel.setData(listarPorNome());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
        ProcessandoRotina.fechar();
    }

    /**
     * Same as listarPorNome, but the search term comes from the CPF/CNPJ field.
     */
    private List<Cliente> listarPorCpfCnpj() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();

        try {
            list = clienteRepository.byNomeFantasiaOuRazaoCpfCnpjPlaca(txtPesquisaCpf.getText().trim());
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Loads the CPF/CNPJ results with the same indicator, focus and first-row selection steps as
     * setarDadosPorNome.
     */
    public void setarDadosPorCpfCnpj() {
        ProcessandoRotina.exibir();
        tableModel.setData(listarPorCpfCnpj());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
        ProcessandoRotina.fechar();
    }

    /**
     * The text is trimmed and parsed as a long, so "  42 " becomes byCodigo(42L). An empty or
     * non-numeric field makes Long.parseLong throw NumberFormatException. That exception is caught
     * like any repository error, logged, and the method returns an empty list.
     */
    private List<Cliente> listarPorCodigo() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();

        try {
            list = clienteRepository.byCodigo(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        } catch (Exception e) {
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Same indicator, focus and first-row selection steps as the other searches, using the results
     * of the lookup by code.
     */
    public void setarDadosPorCodigo() {

        ProcessandoRotina.exibir();
        tableModel.setData(listarPorCodigo());
        tbClientes.requestFocus();
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
        ProcessandoRotina.fechar();

    }

    public JTable getTbClientes() {
        return tbClientes;
    }

    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    public JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    /**
     * This assigns the static field, so it replaces the name field for every instance and for the
     * focus request in getInstancia.
     */
    public void setTxtPesquisa(JTextField txtPesquisa) {
        FormPesquisaCliente.txtPesquisa = txtPesquisa;
    }

    /**
     * Reads the id shown in model column 0 of the selected row. convertColumnIndexToView finds
     * that column even if the user has dragged it elsewhere. If no row is selected, getSelectedRow
     * returns -1 and getValueAt throws. That exception, and any parse or repository failure, is
     * logged and focus returns to the name field, leaving the dialog open.
     */
    private void setaCliente() {
        ClienteRepository repository = new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            // Optional.of throws NullPointerException on a null cell, which the catch below
            // handles. So whenever this line completes, the value is present.
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                // The customer is reloaded from the repository by its id, for example cell "123"
                // becomes peloId(123L), so the table row itself is never passed on.
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));

                // The block check applies only when the company setting is on. A blocked customer
                // shows its reason and then needs a maximum-level user authorization. If that is
                // refused, nothing is returned and the dialog stays open.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendasAtivarValidacaoBloqueioOperacaoCliente()) {
                    if (cliente.getBloqueadoOperacao()) {
                        MensagemUtil.mensagemGrande("Cliente bloqueado, motivo.<br/>" + cliente.getMotivoBloqueioOperacao());
                        if (ChamarDialog.confirmarAutorizacaoUsuarioMaximo()){
                            finalizarProcessamento(cliente);
                        }
                    } else {
                        finalizarProcessamento(cliente);
                    }
                } else {
                    finalizarProcessamento(cliente);
                }
            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisa.grabFocus();
        }
    }

    /**
     * The receiver is called before the shared instance is released and the window disposed. It
     * therefore gets the customer while this dialog still exists, and it fails if getInstancia was
     * never called to set it.
     */
    private void finalizarProcessamento(Cliente cliente){
                janelaSetar.setarDadosDoCliente(cliente);
                janela = null;
                formPesquisaCliente = null;
                dispose();
    }

    /**
     * Closes without choosing a customer. Clearing the shared instance means the next getInstancia
     * builds a fresh dialog instead of reusing this disposed one.
     */
    public void fechar() {
        janela = null;
        formPesquisaCliente = null;
        dispose();
    }

    private JScrollPane scrool;
    private JTable tbClientes;

    private JPanel principal;
    private JPanel titulo;
    private JPanel sul;

    private SJButtonFlat btCpfCnpj;
    private JLabel jLabel3;
    private JLabel jLabel2;
    private JLabel jLabel1;
    /**
     * These fields are static, so they always point to the text fields of the most recently built
     * dialog. That lets getInstancia and setTxtPesquisa reach them without an instance.
     */
    public static JTextField txtPesquisa, txtPesquisaCodigo;
    public static JTextField txtPesquisaCpf;
    private SJButtonFlat btNome;
    private JPanel norte;
    private JLabel jLabel4;
    private JPanel centro;
    private JPanel rodape;
    private JButton jButton2;
    private JButton jButton1;
    private SJButtonFlat btFechar;

}
