/*
 * Customer search dialog: the user types a code, a CPF/CNPJ or a name and presses Enter. listar
 * turns those fields into a ClienteFiltro limited to active customers, and setarDados loads the
 * ClienteRepository result into an ObjectTableModel. A row is picked by double-click, by Enter on
 * the table or with the select button. Any of these runs setaCliente, which reloads the customer
 * by the id in column 0 and passes it to the shared FormRelatorioBoletosPorEstadoVencimentoSacado
 * instance. The dialog is kept in a static field created by getInstancia, and a successful
 * selection and fechar both reset that field and dispose the dialog.
 */
package com.galrinia.formulario.relatorio.financeiro.boleto;

import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio extends JDialog {
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each entry maps a Cliente property to a header, giving four columns in this order: id,
     * cpfCnpj, nomeFantasia, razaoSocial. setaCliente relies on the id staying in column 0.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<>(resolver, "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
    List<Cliente> produtos = new LinkedList<>();
    private static FormPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio formPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio;
    private JDialog janela;

    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbClientes;
    /**
     * These fields are static, so all instances share them and each constructor run rebinds them
     * to the new dialog's fields. The invokeLater in getInstancia and the F5 action reach the name
     * field through them.
     */
    public static JTextField txtPesquisaCodigo;
    public static JTextField txtPesquisaCpf;
    public static JTextField txtPesquisaNome;

    public FormPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 moves focus back to the name field and selects its text, so a new search can be typed
        // over the old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke("F5");
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off the columns keep their set widths. Those add up to 100+200+300+300
        // = 900 pixels, wider than the 752-pixel scroll pane, so a horizontal scrollbar appears
        // instead of the columns being squeezed.
        tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Renderers are chosen by column class: Long and any other Object use the large-font
        // renderer, and BigDecimal uses the currency one.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // This replaces the placeholder model set in initComponents. It must come before the width
        // settings, because setting a model rebuilds the column model and would discard any widths
        // set earlier.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);

    }

    /**
     * Creates the dialog only when no shared one exists. The focus request is queued with
     * invokeLater so it runs after the current event, by which time the caller may have shown the
     * dialog; a reused dialog gets no focus request.
     */
    public static FormPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio getInstancia() {
        if (formPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio == null) {
            formPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio = new FormPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio();

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });

        }
        return formPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio;
    }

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
        jButton2 = new JButton();
        txtPesquisaCodigo = new JTextField();
        jLabel4 = new JLabel();

        // Window-close events are ignored and there is no title bar, so the dialog is left only
        // through fechar (Escape) or a successful setaCliente.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        tbClientes.setFont(new Font("Tahoma", 0, 16)); // NOI18N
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

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaCpf.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCpf, new AbsoluteConstraints(500, 30, 255, 30));

        jLabel1.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel1.setText("Cpf do cliente");
        jPanel1.add(jLabel1, new AbsoluteConstraints(500, 10, 220, -1));

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(129, 30, 370, 30));

        jLabel2.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new AbsoluteConstraints(130, 10, 220, -1));

        jPanel2.setLayout(new GridLayout(1, 2));

        jButton2.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jButton2.setText("Selecionar cliente");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 450, 760, 40));

        txtPesquisaCodigo.setDocument(new TextFieldLimit(8,true));

        txtPesquisaCodigo.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCodigo, new AbsoluteConstraints(0, 30, 130, 30));

        jLabel4.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new AbsoluteConstraints(0, 10, 133, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void txtPesquisaCpfKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void tbClientesMouseClicked(MouseEvent evt) {
        // A double-click calls setaCliente without checking for a selection; any exception raised
        // inside it is caught and recorded there.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbClientesKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter acts only when a row is selected. F5 here does the same focus move as the
            // window-wide binding, but without selecting the text.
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

    private void txtPesquisaCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * The id filter is set only when the trimmed code text is non-empty, so " 42 " filters on id
     * 42 and blanks leave the id unset. CPF and name are passed untrimmed, and the active flag is
     * always true. If the repository call throws, the error is recorded through ErroERPUtil and
     * the empty list is returned, which empties the table.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        if (txtPesquisaCodigo.getText().trim().length() > 0) {
            filtro.setId(Long.parseLong(txtPesquisaCodigo.getText().trim()));
        }
        filtro.setCpfCnpj(txtPesquisaCpf.getText());
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(true);
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();
        try {
            list = clienteRepository.filtrados(filtro);
        }catch ( Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Focus moves to the table, so the next Enter is handled by tbClientesKeyPressed and selects
     * the highlighted row.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbClientes.requestFocus();
        //selecionar a primeira coluna e primeira linha da table
        tbClientes.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbClientes, 0);
    }

    public JTable getTbClientes() {
        return tbClientes;
    }

    /**
     * Replaces the field used by the handlers and by setaCliente; the table added to the scroll
     * pane in initComponents stays on screen.
     */
    public void setTbClientes(JTable tbClientes) {
        this.tbClientes = tbClientes;
    }

    /**
     * Despite the name, this pair reads and replaces the static CPF field. Replacing it changes
     * what listar reads, not the component shown in the panel.
     */
    public JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisaCpf = txtPesquisa;
    }

    /**
     * The selected view row is converted to a model index before column 0 is read, so the id is
     * right even when the view order differs. The id text is parsed and the customer reloaded from
     * the repository rather than taken from the table model. Only after setarCliente returns are
     * the static instance cleared and the dialog disposed. On any exception dispose is skipped,
     * the error is recorded and focus goes back to the name field, so the dialog stays open.
     * ProcessandoRotina.fechar also runs in finally, so every path reaches it.
     */
    private void setaCliente(){
        ClienteRepository repository = new ClienteRepository();
        try{
            ProcessandoRotina.exibir();
            Cliente cliente = new Cliente();
            Optional<String> valorOptional = Optional.of(tbClientes.getModel().getValueAt(tbClientes.convertRowIndexToModel(tbClientes.getSelectedRow()), 0).toString());
            if (valorOptional.isPresent()) {
                String entrada = valorOptional.get();
                cliente = repository.peloId(Long.parseLong(valorOptional.get()));
                FormRelatorioBoletosPorEstadoVencimentoSacado.getInstancia().setarCliente(cliente);
                ProcessandoRotina.fechar();
                janela = null;
                formPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio = null;
            }
            dispose();
        }catch(Exception e){
            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
            return;
        }finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Called by the Escape binding. Clearing the static field makes the next getInstancia call
     * build a new dialog instead of returning this disposed one.
     */
    public void fechar(){
        janela = null;
        formPesquisaClientaSacadoFiltroBoletoPorSacadoRelatorio = null;
        dispose();
    }
}
