/*
 * Searches finished, not yet billed service orders by identifier and description, lists them in a
 * table, and turns the chosen one into a sale for the pre-sale form. Pressing Enter in a search
 * field calls setarDados, which gets rows from listar and loads them into the object table model.
 * A double-click, or Enter on a selected row, runs setarOrcamento, which reloads the order with
 * its dependents, converts it to a Venda and hands it to FormPreVenda. A static instance reference
 * and the static search fields are shared with getInstancia, and the reference is cleared on
 * Escape and after a handoff so the next call builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EstadoOrdemServico;
import com.galrinia.helpers.ordemservico.ConverteOrdemServico4Venda;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.filtro.OrdemServicoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaOSLancamentoPreVenda extends javax.swing.JDialog {

    AnnotationResolver resolver
            = new AnnotationResolver(OrdemServico.class);
    /**
     * Column 0 is the order id, which setarOrcamento reads back as text and parses to a Long, and
     * the four preferred widths set in the constructor follow this column order.
     */
    final ObjectTableModel<OrdemServico> tableModel = new ObjectTableModel<OrdemServico>(resolver,
            "id,total:TOTAL,identificador:identificador,cliente.nome:Cliente");

    List<OrdemServico> produtos = new LinkedList<OrdemServico>();
    /**
     * Shared by setarOrcamento and remover, while listar builds its own repository for each
     * search.
     */
    OrdemServicoRepository repository = new OrdemServicoRepository();

    public FormPesquisaOSLancamentoPreVenda() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound with WHEN_IN_FOCUSED_WINDOW so it fires whichever child has focus; since
        // initComponents disables the close button and removes decorations, this key is the way to
        // close the dialog without picking an order.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaOSLancamentoPreVenda = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Moves focus to the description field and selects its text, so typing replaces the
        // previous search.
        KeyStroke f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5, "F5");
        getRootPane().getActionMap().put("F5", f5Action);


        // Auto-resize is off so the preferred widths below hold, and extra width scrolls
        // horizontally instead of being shared out.
        tbOrcamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbOrcamentos.setRowHeight(25);
        TableCellRenderer cellRenderer = new MyCellRendererLetraMedia();
        TableCellRenderer cellRendererMoeda = new MoedaCellRenderMedia();
        TableCellRenderer cellRendererData = new DateCellRendererGrande();
        // Renderers are chosen by column class: Long ids and other objects use the text renderer,
        // BigDecimal totals the money renderer and Date values the date renderer.
        this.tbOrcamentos.setDefaultRenderer(Long.class, cellRenderer);
        this.tbOrcamentos.setDefaultRenderer(Object.class, cellRenderer);
        this.tbOrcamentos.setDefaultRenderer(BigDecimal.class, cellRendererMoeda);
        this.tbOrcamentos.setDefaultRenderer(Date.class, cellRendererData);
        // The real model replaces the placeholder from initComponents; the column widths must be
        // set after this, because setting the model rebuilds the column model from its four
        // columns.
        tbOrcamentos.setModel(tableModel);
        this.tbOrcamentos.getColumnModel().getColumn(0).setPreferredWidth(50);
        this.tbOrcamentos.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tbOrcamentos.getColumnModel().getColumn(2).setPreferredWidth(200);
        this.tbOrcamentos.getColumnModel().getColumn(3).setPreferredWidth(450);
    }

    /**
     * Creates the dialog only when no instance is held. The focus request is queued with
     * invokeLater so it runs after the current event, and only on creation, so a reused dialog
     * keeps whatever focus it had.
     */
    public static FormPesquisaOSLancamentoPreVenda getInstancia() {
        if (formPesquisaOSLancamentoPreVenda == null) {
            formPesquisaOSLancamentoPreVenda = new FormPesquisaOSLancamentoPreVenda();

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaMesa.grabFocus();
                    txtPesquisaMesa.selectAll();
                }
            });
        }
        return formPesquisaOSLancamentoPreVenda;
    }

    /**
     * Builds the dialog from absolutely positioned components: identifier field and label at x 4,
     * description field and label at x 134, and the table below them at y 60.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbOrcamentos = new javax.swing.JTable();
        txtPesquisaMesa = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BUSCA DE OR\u00c7AMENTOS");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de ordem de servi\u00e7o");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma Condensed", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 30, 730, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Identificador");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 130, -1));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbOrcamentos.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with empty rows and no columns; the constructor swaps in the object
        // table model.
        tbOrcamentos.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{{}, {}, {}, {}},
                new String[]{}));
        tbOrcamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbOrcamentosMouseClicked(evt);
            }
        });
        tbOrcamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbOrcamentosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbOrcamentos);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 860, 390));

        txtPesquisaMesa.setFont(new java.awt.Font("Tahoma Condensed", 0, 17)); // NOI18N
        txtPesquisaMesa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaMesa.setOpaque(false);
        txtPesquisaMesa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPesquisaMesaFocusGained(evt);
            }
        });
        txtPesquisaMesa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaMesaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaMesa, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 130, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Descri\u00e7\u00e3o");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 10, 730, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 870, 450));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Ordem de Servi\u00e7os");

        setBounds(0, 0, 879, 487);
    }

    private void tbOrcamentosMouseClicked(java.awt.event.MouseEvent evt) {
        // A single click only selects a row; the order is taken on the second click.
        if (evt.getClickCount() == 2) {
            setarOrcamento();
        }
    }

    private void tbOrcamentosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter acts only when a row is selected.
            if (tbOrcamentos.getSelectedRow() != -1) {
                setarOrcamento();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Enter here always searches, even with an empty description, unlike the identifier field.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            setarDados();
        }


    }

    private void txtPesquisaMesaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Blank input such as three spaces trims to length 0, so focus moves on to the
            // description field instead of searching.
            if (txtPesquisaMesa.getText().trim().length() > 0) {
                setarDados();
            } else {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        }
    }

    private void txtPesquisaMesaFocusGained(java.awt.event.FocusEvent evt) {
        txtPesquisaMesa.selectAll();
    }

    /**
     * Builds a filter from both text fields as typed, fixed to FINALIZADA orders not yet billed,
     * and queries the repository. On any exception it closes the progress indicator, records the
     * error through ErroERPUtil and returns the empty list it started with.
     */
    private List<OrdemServico> listar() {
        OrdemServicoFiltro filtro = new OrdemServicoFiltro();
        filtro.setDescricao(txtPesquisaNome.getText());
        filtro.setIdentificador(txtPesquisaMesa.getText());
        filtro.setEstado(EstadoOrdemServico.FINALIZADA);
        filtro.setFaturada(Boolean.FALSE);
        OrdemServicoRepository ordemServicoRepository
                = new OrdemServicoRepository();

        List<OrdemServico> list = new LinkedList<OrdemServico>();

        try {

            list = ordemServicoRepository.filtrados(filtro);

        } catch (Exception e) {

            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil
                    = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // Also reached after a failed query, since the list then stays empty, so the user is put
        // back on the identifier field to retype.
        if (list.size() == 0) {
            txtPesquisaMesa.grabFocus();
            txtPesquisaMesa.selectAll();
        }
        return list;
    }

    /**
     * Replaces the table contents, moves focus to the table and selects row 0 so the top result
     * can be taken with Enter straight away.
     */
    public void setarDados() {

        tableModel.setData(listar());
        tbOrcamentos.requestFocus();
        tbOrcamentos.getSelectionModel().clearSelection();
        tbOrcamentos.getSelectionModel().setSelectionInterval(0, 0);
    }

    private JDialog janela;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbOrcamentos;
    /**
     * Static so the Runnable queued in getInstancia can reach it; each new dialog reassigns both
     * fields.
     */
    public static javax.swing.JTextField txtPesquisaMesa;
    public static javax.swing.JTextField txtPesquisaNome;

    /**
     * Singleton reference: null means the next getInstancia call builds a new dialog.
     */
    private static FormPesquisaOSLancamentoPreVenda formPesquisaOSLancamentoPreVenda;

    /**
     * @return the tbClientes
     */
    public JTable getTbClientes() {
        return tbOrcamentos;
    }

    /**
     * @param tbOrdemServicosOrcamento the tbClientes to set
     */
    public void setTbClientes(JTable tbOrdemServicosOrcamento) {
        // Only the field is replaced, so the model, renderers, listeners and scroll pane stay on
        // the old table while later reads use the new one.
        this.tbOrcamentos = tbOrdemServicosOrcamento;
    }

    /**
     * Shows the progress indicator and acts only when the table has rows. The selected row's
     * column 0 is read as text and parsed, so an id of 42 becomes "42" and then 42L for
     * comDependentes. A parse failure or a missing order (Optional.get on an empty value) throws,
     * and the error is recorded while the dialog stays open.
     */
    private void setarOrcamento() {
        ConverteOrdemServico4Venda conversor = new ConverteOrdemServico4Venda();
        try {
            ProcessandoRotina.exibir();
            if (tableModel.getData().size() > 0) {

                Optional<String> valorOptional = Optional.of(tbOrcamentos.getValueAt(tbOrcamentos.getSelectedRow(), 0).toString());
                if (valorOptional.isPresent()) {
                    valorOptional.get();
                    Optional<OrdemServico> orcamentoSalvo = Optional.ofNullable(repository.comDependentes(Long.parseLong(valorOptional.get())));
                    Venda vendaOS = conversor.converter(orcamentoSalvo.get());
                    FormPreVenda.getInstancia();
                    // The sale takes its cashier from the pre-sale form and the current date, and
                    // discounts and surcharges are processed before handoff so the pre-sale form
                    // receives totals already applied.
                    vendaOS.setCaixa(FormPreVenda.getInstancia().caixaVenda);
                    vendaOS.setDtVenda(new Date());
                    vendaOS.processarDescontosAcrescimosProdutos();
                    FormPreVenda.getInstancia().setarOrcamento(vendaOS);
                    // The singleton is cleared before dispose so the next search opens a fresh
                    // dialog rather than this disposed one.
                    janela = null;
                    formPesquisaOSLancamentoPreVenda = null;
                }
                // Dispose happens only when the table had rows; with an empty table the dialog
                // stays open.
                ProcessandoRotina.fechar();
                dispose();
            }
        } catch (Exception e) {

            ProcessandoRotina.fechar();
            ErroERPUtil erroERPUtil
                    = new ErroERPUtil();
            erroERPUtil.gravar(e);

        } finally {
            // Runs on every path, so the indicator is closed even when the try block returned
            // early or failed.
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Returns true when no row is selected; remover negates it so it proceeds only with a
     * selection.
     */
    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbOrcamentos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Deletes the selected order through the shared repository, then reruns the search so the
     * table drops the removed row.
     */
    private void remover() {
        if (!itemSelecionado()) {
            OrdemServico ordemServicoSelecionada = tableModel.getValue(tbOrcamentos.getSelectedRow());
            repository.excluir(ordemServicoSelecionada);
            setarDados();
        }
    }

}
