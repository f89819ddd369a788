/*
 * Shows a search dialog for payment types by name and hands the chosen one to the monthly
 * sales-by-payment-type line chart form. Pressing Enter in the search box calls setarDados, which
 * fills the table through listar and moves focus to the first row. A double-click or Enter on the
 * table runs pegarTipoPagamento, which loads the full record by id, writes it into the chart
 * form's tipoPagamento field and closes the dialog. The dialog is a lazily created static instance
 * that Escape and a successful pick both clear, and the search field is a static field shared with
 * the key actions and deferred focus requests.
 */
package com.galrinia.formulario.relatorio.grafico.venda;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisarTipoPagamento extends javax.swing.JDialog {

    /**
     * The resolver reads TipoPagamento's annotations so the model can map the column spec: each
     * "property:Header" pair becomes a column in order, here id under CÓDIGO then nome under Nome,
     * which is why pegarTipoPagamento reads the id from column 0.
     */
    AnnotationResolver resolver = new AnnotationResolver(TipoPagamento.class);
    final ObjectTableModel<TipoPagamento> tableModel = new ObjectTableModel<TipoPagamento>(resolver,
            "id:CÓDIGO,nome:Nome");
    List<TipoPagamento> listaTipoPagamentos = new LinkedList<TipoPagamento>();
    private TipoPagamentoRepository repositorio;
    /**
     * Cached dialog returned by getInstancia; Escape and a successful selection reset it to null
     * so the next call builds a fresh dialog instead of returning a disposed one.
     */
    private static FormPesquisarTipoPagamento formPesquisaTipoPagamento;
    private javax.swing.JDialog janela;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JTable tbTipoPagamentos;
    /**
     * Static, so each construction reassigns it in initComponents, and the anonymous actions and
     * Runnables read whichever field was created last.
     */
    public static javax.swing.JTextField txtPesquisa;

    /**
     * initComponents has to run first, because every step below uses the table and search field it
     * creates.
     */
    public FormPesquisarTipoPagamento() {
        initComponents();
        repositorio = new TipoPagamentoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the cached reference before dispose makes the next getInstancia call
                // create a new dialog.
                janela = null;
                formPesquisaTipoPagamento = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 anywhere in the window returns to the search box and selects its text, so the
                // next keystrokes replace the previous query.
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
               
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        tbTipoPagamentos.setRowHeight(25);
        // With auto-resize off, the columns keep the widths set below (100 and 450 pixels) instead
        // of being stretched to fill the 750-pixel scroll pane.
        tbTipoPagamentos.setAutoResizeMode(tbTipoPagamentos.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        // JTable looks up renderers by column class and then by superclass, and it has its own
        // default for Number, so registering Long as well as Object makes the id column use this
        // renderer too.
        tbTipoPagamentos.setDefaultRenderer(Long.class, renderer);
        tbTipoPagamentos.setDefaultRenderer(Object.class, renderer);

        // Replaces the empty placeholder model from initComponents; the column widths must be set
        // after this call, because setModel rebuilds the columns from the new model.
        tbTipoPagamentos.setModel(tableModel);
        tbTipoPagamentos.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbTipoPagamentos.getColumnModel().getColumn(1).setPreferredWidth(450);

        // Queued on the event thread so the focus request runs after the constructor returns;
        // getInstancia queues the same request when it creates the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisa.requestFocus();
            }
        });
    }

    /**
     * Returns the cached dialog, creating it on the first call or after Escape or a selection has
     * cleared it.
     */
    public static FormPesquisarTipoPagamento getInstancia() {
        if (formPesquisaTipoPagamento == null) {
            formPesquisaTipoPagamento = new FormPesquisarTipoPagamento();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisaTipoPagamento;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbTipoPagamentos = new javax.swing.JTable();
        txtPesquisa = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        // Window-close requests are ignored, so the dialog closes only through Escape or a
        // selection, and both of those also clear the cached instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        // There is no native frame, so the inner JInternalFrame supplies the visible title bar;
        // the 775×531 bounds set at the end size the dialog around it.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelPrincipal.setBackground(new java.awt.Color(255, 255, 255));
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbTipoPagamentos.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tbTipoPagamentos.setFont(new java.awt.Font("Tahoma Condensed", 1, 16)); // NOI18N
        // Placeholder with four empty rows and no columns; the constructor swaps in tableModel.
        tbTipoPagamentos.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        tbTipoPagamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbTipoPagamentosMouseClicked(evt);
            }
        });
        tbTipoPagamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbTipoPagamentosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbTipoPagamentos);

        painelPrincipal.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 53, 750, 430));

        txtPesquisa.setFont(new java.awt.Font("Tahoma Condensed", 1, 17)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 27, 750, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma Cn", 0, 14));
        jLabel2.setText("Nome do tipo de pagamento");
        painelPrincipal.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 10, 360, -1));

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 764, 497));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        jInternalFrame1.getAccessibleContext().setAccessibleName("Pesquisa tipos de pagamentos");

        setBounds(0, 0, 775, 531);
    }

    private void tbTipoPagamentosMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double-click picks the row; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            pegarTipoPagamento();
        }
    }

    private void tbTipoPagamentosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pegarTipoPagamento();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        }
    }

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter runs the query and moves focus to the result table.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Whitespace-only text such as "   " trims to length 0, so the method shows a message and
     * returns an empty list, which clears the table. Otherwise the untrimmed text goes into the
     * filter. Any exception is logged through ErroERPUtil, and the empty list is returned.
     */
    private List<TipoPagamento> listar() {
        List<TipoPagamento> list = new LinkedList<TipoPagamento>();

        try {
            if (txtPesquisa.getText().trim().length() > 0) {
                TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
                filtro.setNome(txtPesquisa.getText());
                list = new TipoPagamentoRepository().filtrados(filtro);
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do Tipo Pagamento a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Selecting row 0 after loading lets Enter on the table take the top match at once.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbTipoPagamentos.requestFocus();
        tbTipoPagamentos.getSelectionModel().clearSelection();
        tbTipoPagamentos.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbTipoPagamentos() {
        return tbTipoPagamentos;
    }

    public void setTbTipoPagamentos(JTable tbTipoPagamentos) {
        this.tbTipoPagamentos = tbTipoPagamentos;
    }

    public JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    public void setTxtPesquisa(JTextField txtPesquisa) {
        this.txtPesquisa = txtPesquisa;
    }

    /**
     * getSelectedRow returns a view index, and JTable.getValueAt also takes view indices. The cast
     * assumes the id column holds Long values. Any exception from the cast, the repository lookup
     * or the chart form is logged through ErroERPUtil, and because dispose is then skipped, the
     * dialog stays open.
     */
    private void pegarTipoPagamento() {
        try {
            TipoPagamento p = new TipoPagamento();
            Long valor = (Long) tbTipoPagamentos.getValueAt(tbTipoPagamentos.getSelectedRow(), 0);
            p = repositorio.peloId(valor);
            // The result goes to whatever instance the chart form's getInstancia returns, through
            // its field and not through a method call.
            FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha.getInstancia().tipoPagamento = p;
            janela = null;
            formPesquisaTipoPagamento = null;
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
