/*
 * Lets the user search customers by name and pass the chosen one to a report that implements
 * RelatorioComCliente. Enter in the name field runs setarDados, which loads
 * ClientePesquisaRelatorioDTO rows from ClienteRepository into the table and preselects the first
 * row. Enter, a double-click or the confirm button then runs setaCliente, which hands the selected
 * row to relatorioComCliente and closes the dialog. The dialog is shared through getInstancia, the
 * search field is a static shared by every instance, and fechar clears the shared instance so the
 * next call builds a fresh dialog.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.dto.relatorio.ClientePesquisaRelatorioDTO;
import com.galrinia.interfaces.RelatorioComCliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(ClientePesquisaRelatorioDTO.class);
    /**
     * Each comma-separated entry maps a DTO property to a column header, giving the three columns
     * whose widths the constructor sets at indices 0, 1 and 2.
     */
    final ObjectTableModel<ClientePesquisaRelatorioDTO> tableModel = new ObjectTableModel(resolver, "id:ID,nome:Nome,documento:Cpf/CNPJ");
    List<ClientePesquisaRelatorioDTO> produtos = new LinkedList<ClientePesquisaRelatorioDTO>();
    /**
     * Receiver of the chosen customer. It has package access and is never assigned in this class,
     * so the code that opens the dialog must set it; otherwise setaCliente shows a message and the
     * dialog stays open.
     */
    RelatorioComCliente relatorioComCliente;
    /**
     * Shared instance returned by getInstancia and cleared by fechar.
     */
    private static FormBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData formBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData;

    public FormBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape anywhere in the window closes the dialog through fechar, which also clears the
        // shared instance. The window's own close request does nothing, because the default close
        // operation is DO_NOTHING_ON_CLOSE.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 anywhere in the window returns to the search field with its text selected, so a new
        // name can be typed over the old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Lógica a ser executada quando a tecla F5 é pressionada
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();

            }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);


        // preferred column format
        this.tbRegistros.setAutoResizeMode(this.tbRegistros.AUTO_RESIZE_OFF);
        this.tbRegistros.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        this.tbRegistros.setDefaultRenderer(Object.class, renderer);
        // BigInteger cells also use the text renderer, so only BigDecimal columns get the currency
        // format.
        this.tbRegistros.setDefaultRenderer(BigInteger.class, renderer);
        this.tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // The model has to be set before the widths below, because replacing the model rebuilds
        // the column model and would drop widths set earlier.
        this.tbRegistros.setModel(tableModel);

        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);

    }

    /**
     * Creates the dialog on the first call and returns that same dialog until fechar clears it.
     * The focus request is queued only when a new dialog is built. It runs later on the event
     * thread, after the caller's current task, by which time the caller may have shown the dialog.
     */
    public static FormBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData getInstancia() {
        if (formBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData == null) {
            formBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData = new FormBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cliente");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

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
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 750, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Nome do cliente");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton2.setText("Confirmar cliente selecionado");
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

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            this.setaCliente();
        }
    }

    /**
     * Enter confirms only when a row is selected. F5 here moves focus to the search field but,
     * unlike the window-wide F5 action, does not select its text.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (this.tbRegistros.getSelectedRow() != -1) {
                this.setaCliente();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            this.txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Only Enter runs the search; typing alone does not query the repository.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * The button does nothing when no row is selected, so it never reaches the message in
     * setaCliente.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if (this.tbRegistros.getSelectedRow() != -1) {
            this.setaCliente();
        }
    }

    /**
     * The text is trimmed and upper-cased before the query, so " abc " is sent as "ABC". On any
     * exception the error is recorded through ErroERPUtil, a message is shown and the empty list
     * is returned, which clears the table.
     */
    private List<ClientePesquisaRelatorioDTO> listar() {
        ClienteRepository clienteRepository = new ClienteRepository();
        List<ClientePesquisaRelatorioDTO> list = new LinkedList<ClientePesquisaRelatorioDTO>();
        try {

            list = clienteRepository.clienteRelatorioPesquisa(this.txtPesquisaNome.getText().toUpperCase().trim());

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Erro ao pesquisar clientes!");
        }
        return list;
    }

    /**
     * Loads the result, moves focus to the table and selects row 0, so a following Enter confirms
     * the first customer without the mouse. clearSelection drops any earlier selection first.
     */
    public void setarDados() {
        tableModel.setData(listar());
        this.tbRegistros.requestFocus();
        this.tbRegistros.getSelectionModel().clearSelection();
        this.tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Exposes the table that the selection methods read.
     */
    public JTable getTbClientes() {
        return tbRegistros;
    }

    /**
     * Replaces only the field that setaCliente and registroSelecionado read; the table already
     * placed in the scroll pane stays on screen.
     */
    public void setTbClientes(JTable tbClientes) {
        this.tbRegistros = tbClientes;
    }

    /**
     * With a row selected and a receiver set, this reads the DTO at the selected row index, passes
     * it through setarCliente and closes the dialog. Without a selection or a receiver it shows a
     * message and stays open. Any exception, including one thrown by the receiver, is recorded,
     * focus goes back to the search field, and the dialog stays open.
     */
    private void setaCliente() {
        ClienteRepository clienteRepository = new ClienteRepository();
        try {
            ClientePesquisaRelatorioDTO cliente = new ClientePesquisaRelatorioDTO();
            if (!registroSelecionado()) {
                cliente = tableModel.getValue(this.tbRegistros.getSelectedRow());
                if (relatorioComCliente != null) {
                    relatorioComCliente.setarCliente(cliente);
                    fechar();
                } else {
                    MensagemUtil.mensagemGrande("Não foi passado o relatório para informar o cliente!");
                }

            } else {
                MensagemUtil.mensagemGrande("Selecione o cliente!");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            this.txtPesquisaNome.grabFocus();
        } finally {
        }
    }

    /**
     * Returns true when nothing is selected, so callers go ahead only on its negation.
     */
    private boolean registroSelecionado() {
        ListSelectionModel selecao = this.tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    /**
     * This field is static, so every instance shares it and each run of initComponents reassigns
     * it. The static getInstancia can reach it in its queued focus request only because it is
     * static.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    private javax.swing.JDialog janela;

    /**
     * Clearing the shared instance before dispose makes the next getInstancia build a new dialog,
     * with an empty table and a new search field, instead of returning the disposed one.
     */
    public void fechar() {
        this.janela = null;
        FormBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData.formBuscarClienteRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData = null;
        dispose();
    }
}
