/*
 * Lets the user search active customers by name and CPF/CNPJ and pass the chosen one to the
 * table-reservation form. Pressing Enter in either search field calls setarDados, which calls
 * listar to build a ClienteFiltro from both fields and query ClienteRepository, then loads the
 * result into an ObjectTableModel-backed table. A double-click, Enter on a selected row or the
 * Confirmar button leads to setaCliente, which reloads the customer by the ID in column 0 and
 * hands it to FormCadastrarReservaDeMesa. getInstancia keeps one dialog in a static field, and
 * both setaCliente and fechar clear that field before disposing, so the next call builds a new
 * dialog. The two search fields are static and are reassigned each time a dialog is constructed.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.venda.FormCadastraClienteVenda;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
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
import javax.swing.GroupLayout;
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

public class FormPesquisaClienteCadastroReservaDeMesa extends JDialog {
    //ORM TABLE

    AnnotationResolver resolver   = new AnnotationResolver(Cliente.class);
    /**
     * The mapping string lists field:header pairs resolved through the annotations on Cliente,
     * giving four columns in this order. setaCliente reads the ID from column 0 and the
     * constructor sets widths by column index, so reordering these pairs changes both.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel(resolver, "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
    List<Cliente> clientes = new LinkedList();

    //FIM ORM TABLE
    private static FormPesquisaClienteCadastroReservaDeMesa formPesquisaClienteCadastroReservaDeMesa;
    private JDialog janela;
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTable tbClientes;
    /**
     * Both search fields are static, so each new dialog overwrites them in initComponents. The F5
     * action and the focus request in getInstancia then act on the fields of the dialog built
     * last.
     */
    public static JTextField txtPesquisaCpf;
    public static JTextField txtPesquisaNome;

    public FormPesquisaClienteCadastroReservaDeMesa() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        //ESC PARA FECHAR
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Bound to the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child has focus, including the table and the text fields.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //F5 PARA IR PARA PESQUISA
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 moves focus back to the name field and selects its text, so a new search can be typed
        // over the old one.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        //ORM - CONFIGURANDO A TABELA
        tbClientes.setAutoResizeMode((tbClientes.AUTO_RESIZE_OFF));
        // Rows are 25 pixels tall. With auto-resize off, the preferred widths set below are kept
        // as given, and the table scrolls horizontally if their sum exceeds the viewport.
        tbClientes.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Renderers are chosen by column class. Long columns and any other Object columns share
        // one renderer, and BigDecimal columns use the currency renderer.
        tbClientes.setDefaultRenderer(Long.class, renderer);
        tbClientes.setDefaultRenderer(Object.class, renderer);
        tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replacing the placeholder model from initComponents rebuilds the column model, so the
        // width settings must come after this call. The widths 100, 200, 300 and 300 apply to ID,
        // Cpf/CNPJ, Fantasia and RAZÃO SOCIAL in that order.
        tbClientes.setModel(tableModel);
        tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);
    }

    /**
     * Lazily creates the single dialog. Only on creation, focus is requested for the name field;
     * invokeLater queues that request to run after the current event-dispatch work instead of
     * inside the constructor.
     */
    public static FormPesquisaClienteCadastroReservaDeMesa getInstancia() {
        if (formPesquisaClienteCadastroReservaDeMesa == null) {
            formPesquisaClienteCadastroReservaDeMesa = new FormPesquisaClienteCadastroReservaDeMesa();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaClienteCadastroReservaDeMesa;
    }

    //INICIO METODOS +++++++++++++++
    /**
     * This method is called from within the constructor to initialize the
     * dialog.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        txtPesquisaCpf = new JTextField();
        jLabel1 = new JLabel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbClientes = new JTable();
        jPanel3 = new JPanel();
        jButton2 = new JButton();
        jButton1 = new JButton();

        // Closing through the window frame does nothing. The dialog closes through fechar (Escape)
        // or setaCliente, and both reset the cached instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de clientes");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtPesquisaCpf.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });

        jLabel1.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel1.setText("Cpf do cliente");

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });

        jLabel2.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente da venda");

        // Horizontally, the name field (500) plus a 1-pixel gap plus the CPF field (257) take 758
        // pixels, within the 768-pixel width set at the end. jLabel1 starts at 5 + 350 + 146 =
        // 501, the same x as the CPF field below it.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                                .addGap(146, 146, 146)
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                        )
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(txtPesquisaNome, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(txtPesquisaCpf, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                        )
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(9, 9, 9)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel1)
                                )
                                .addGap(3, 3, 3)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtPesquisaNome, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtPesquisaCpf, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                )
                        )
        );

        jInternalFrame1.getContentPane().add(jPanel1, BorderLayout.PAGE_START);

        jPanel2.setLayout(new BorderLayout());

        tbClientes.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns. The constructor replaces it with
        // tableModel.
        tbClientes.setModel(
                new DefaultTableModel(
                        new Object[][] {
                                {},
                                {},
                                {},
                                {}
                        },
                        new String[] {

                        }
                )
        );
        // The double-click listener, the Enter key handler and the Confirmar button all lead to
        // setaCliente.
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

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel2, BorderLayout.CENTER);

        jPanel3.setLayout(new GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);

        jButton1.setText("Cadastrar novo cliente");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);

        jInternalFrame1.getContentPane().add(jPanel3, BorderLayout.PAGE_END);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 768, 457);
    }

    /**
     * Enter in the CPF field runs the same search as Enter in the name field, and both field
     * values go into the one filter.
     */
    private void txtPesquisaCpfKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCpfKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaCpfKeyPressed

    private void tbClientesMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked

        // A double-click confirms the clicked row. Unlike Enter and Confirmar, this path does not
        // check the selection first.
        if (evt.getClickCount() == 2) {
            setaCliente();
        }
    }//GEN-LAST:event_tbClientesMouseClicked

    private void tbClientesKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed

        //FAZ O CAMPO DE PESQUISA SELECIONAR O CAMPO MANDANDO PRO CAMPO
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter confirms only when a row is selected, since getSelectedRow returns -1 when
            // there is none.
            if (tbClientes.getSelectedRow() != -1) {
                setaCliente();
            }
        } else if(evt.getKeyCode() == KeyEvent.VK_F5){
            // Unlike the root-pane F5 action, this does not select the field's text.
            txtPesquisaNome.grabFocus();
        }

    }//GEN-LAST:event_tbClientesKeyPressed

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (tbClientes.getSelectedRow() != -1) {
            setaCliente();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Opens the customer registration dialog from the sales package through ChamarDialog. This
     * method does not refresh this dialog's table afterwards.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        JDialog janela = FormCadastraClienteVenda.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Builds the filter from both fields as typed, so an empty field is passed as an empty string,
     * and restricts the search to active customers. If the repository throws, the error is
     * recorded and the empty list created here is returned, so the table is cleared instead of the
     * exception propagating.
     */
    private List<Cliente> listar() {
        ClienteFiltro filtro = new ClienteFiltro();
        filtro.setCpfCnpj(txtPesquisaCpf.getText());
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(Boolean.TRUE);
        ClienteRepository er = new ClienteRepository();
        List<Cliente> lista = new LinkedList();
        try {
            lista = er.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }

    /**
     * Loads the results and moves focus to the table so Enter and the arrow keys act on the rows
     * at once. The selection is cleared before selectAndScroll is called with row 0, which targets
     * the first result.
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
     * These accessors read and replace the CPF/CNPJ field.
     */
    public JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Reads column 0 of the selected row as text, parses it as a Long ID and reloads the full
     * Cliente through peloId before passing it to the reservation form. Any exception on the way,
     * such as a non-numeric ID, is recorded through ErroERPUtil and skips dispose, so the dialog
     * stays open.
     */
    private void setaCliente() {
        new ClienteRepository();
        try {
            Cliente cliente = new Cliente();
            // Column 0 is the id column of tableModel. A value such as 42 becomes the string "42"
            // here and then 42L in parseLong below.
            Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), 0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get();
                 cliente = new ClienteRepository().peloId(Long.parseLong(valorOptional.get()));
                // The reservation form is obtained through its own getInstancia, so the customer
                // goes to that cached form.
                FormCadastrarReservaDeMesa.getInstancia().setarDadosDoCliente(cliente);
                janela = null;
                // The cached reference is cleared before dispose so getInstancia builds a new
                // dialog next time.
                formPesquisaClienteCadastroReservaDeMesa = null;
            }
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Called by the Escape action. It clears both references before disposing, so a later
     * getInstancia creates a new dialog instead of returning this disposed one.
     */
    void fechar() {
        janela = null;
        formPesquisaClienteCadastroReservaDeMesa = null;
        this.dispose();
    }
}
