/*
 * Dialog for paying part of a table's sale by choosing products and quantities. The caller sets
 * vendaPagamento, then fills the pending-products grid and the totals. Clicking a pending row
 * loads it into the top fields, and Enter in the quantity field turns it into an item of the
 * shared pagamento, shown in the right-hand grid with a running total. F2 or the receive button
 * attaches the sale to pagamento and passes it to VendaInformarPagamentoParicalMesa, and F5 sets
 * the payment's note. ESC or the close button clears the state, reopens the pre-sale form and
 * disposes the dialog, while a second tab lists the items of earlier payments.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.venda.VendaInformarPagamentoParicalMesa;
import com.galrinia.helpers.venda.VendaProdutosPendentes;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoProdutoMesa;
import com.galrinia.modelo.VendaPagamentoProdutoMesaItem;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRender;
import com.galrinia.util.cellrenderer.MyCellRenderer;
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
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog reached through getInstancia, so one instance lives until fecharForm resets
 * the static reference.
 */
public class FormPagamentoProdutosMesa extends JDialog {

    private JDialog janela;
    /**
     * Lazily created single instance, set back to null by fecharForm so the next getInstancia call
     * builds a fresh dialog with an empty pagamento.
     */
    private static FormPagamentoProdutosMesa formPagamentoProdutosMesa;
    /**
     * Public so the caller can set the sale before listing. listarProdutosVenda,
     * setarTotalVendaPendente, setarProdutosPagos, inserirProdutoPagamento and informarPagamento
     * all read it, and those that call calculaTotal on it throw NullPointerException while it is
     * null.
     */
    public Venda vendaPagamento = null;
    /**
     * Pending sale line picked by a click on tbProdutosVenda. Enter in the quantity field reads
     * it, and stays inert while it is null.
     */
    private VendaProduto produtoSelecionado = null;
    /**
     * Payment being assembled: items are added by inserirProdutoPagamento, the note by
     * chamarObservacao, and the sale by informarPagamento right before it is handed on.
     */
    private VendaPagamentoProdutoMesa pagamento = null;
    private VendaRepository repository;
    /**
     * One resolver per table model; each maps the dotted property paths of the column strings
     * below onto its bean class.
     */
    AnnotationResolver resolver;
    AnnotationResolver resolverProdutosPagos;
    AnnotationResolver resolverProdutoPagamento;
    ObjectTableModel<VendaProduto> tableModelProdutos;
    ObjectTableModel<VendaPagamentoProdutoMesaItem> tableModelProdutosPagamentosRealizados;
    ObjectTableModel<VendaPagamentoProdutoMesaItem> tableModelProdutosPagamento;

    public FormPagamentoProdutosMesa() {
         pagamento = new VendaPagamentoProdutoMesa();
         repository = new VendaRepository();
         resolver = new AnnotationResolver(VendaProduto.class);
         resolverProdutoPagamento = new AnnotationResolver(VendaPagamentoProdutoMesaItem.class);
         resolverProdutosPagos = new AnnotationResolver(VendaPagamentoProdutoMesaItem.class);
         // Each column spec is a comma-separated list of "property path:header" pairs, and its
         // order fixes the column indices used for the widths further down, so reordering a spec
         // means updating those widths too.
         tableModelProdutos = new ObjectTableModel<VendaProduto>(resolver, "produto.id:ID,produto.descricao:DESCRIÇÃO PRODUTO/SERVIÇO,produto.precoVenda:R$ VENDA,quantidade:QTDE,valorTotal:R$ TOTAL");
         tableModelProdutosPagamento = new ObjectTableModel<VendaPagamentoProdutoMesaItem>(resolverProdutoPagamento, "produto.id:ID,produto.descricao:DESCRIÇÃO PRODUTO/SERVIÇO,produto.precoVenda:R$ VENDA,quantidade:QTDE,total:R$ TOTAL");
         // Unlike the other two specs, this one starts with the payment's note and uses the
         // product code instead of the id, which is why its first and third columns get the widest
         // widths.
         tableModelProdutosPagamentosRealizados = new ObjectTableModel<VendaPagamentoProdutoMesaItem>(resolverProdutosPagos, "pagamentoMesa.observacao:Observação,produto.codigo:Código,produto.descricao:Descrição do produto,produto.precoVenda:R$ venda,quantidade:Qtde,total:R$ Total");
         // Must run before anything below, because it creates the three tables that the rest of
         // the constructor configures.
         initComponents();
         // With auto resize off, the preferred widths set below are kept as given and a wider
         // table scrolls horizontally instead of being squeezed.
         tbProdutosVenda.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         tbProdutosPagamento.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         tbProdutosPagos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer rendererPequeno = new MyCellRenderer();
        TableCellRenderer moedaRenderer = new MoedaCellRender();
        // Default renderers are chosen by the class a column reports, so Long and Integer columns
        // get rendererPequeno, BigDecimal columns such as prices and totals get moedaRenderer, and
        // everything else falls back to renderer.
        this.tbProdutosVenda.setDefaultRenderer(Long.class, rendererPequeno);
        this.tbProdutosVenda.setDefaultRenderer(Integer.class, rendererPequeno);
        this.tbProdutosVenda.setDefaultRenderer(Object.class, renderer);
        this.tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // This replaces the empty DefaultTableModel set in initComponents, and the column model is
        // rebuilt from the new model, so the width calls have to come after it or they would touch
        // the old columns.
        this.tbProdutosVenda.setModel(tableModelProdutos);
        this.tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(75);
        this.tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(75);
        this.tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(75);
        this.tbProdutosPagamento.setDefaultRenderer(Long.class, rendererPequeno);
        this.tbProdutosPagamento.setDefaultRenderer(Integer.class, rendererPequeno);
        this.tbProdutosPagamento.setDefaultRenderer(Object.class, renderer);
        this.tbProdutosPagamento.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        this.tbProdutosPagamento.setModel(tableModelProdutosPagamento);
        this.tbProdutosPagamento.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tbProdutosPagamento.getColumnModel().getColumn(1).setPreferredWidth(250);
        this.tbProdutosPagamento.getColumnModel().getColumn(2).setPreferredWidth(75);
        this.tbProdutosPagamento.getColumnModel().getColumn(3).setPreferredWidth(75);
        this.tbProdutosPagamento.getColumnModel().getColumn(4).setPreferredWidth(75);
        this.tbProdutosPagos.setDefaultRenderer(Long.class, rendererPequeno);
        this.tbProdutosPagos.setDefaultRenderer(Integer.class, rendererPequeno);
        this.tbProdutosPagos.setDefaultRenderer(Object.class, renderer);
        this.tbProdutosPagos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        this.tbProdutosPagos.setModel(tableModelProdutosPagamentosRealizados);
        this.tbProdutosPagos.getColumnModel().getColumn(0).setPreferredWidth(350);
        this.tbProdutosPagos.getColumnModel().getColumn(1).setPreferredWidth(50);
        this.tbProdutosPagos.getColumnModel().getColumn(2).setPreferredWidth(350);
        this.tbProdutosPagos.getColumnModel().getColumn(3).setPreferredWidth(75);
        this.tbProdutosPagos.getColumnModel().getColumn(4).setPreferredWidth(75);
        this.tbProdutosPagamento.getColumnModel().getColumn(4).setPreferredWidth(75);
//---------- FECHAR A JANELA--------------------------------------------------------------------------------------------------------------------------------------------------------
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The "ESCAPE" string only has to match between the input map and the action map; the F2
        // and F5 bindings below follow the same pattern.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
//---------- FECHAR A JANELA--------------------------------------------------------------------------------------------------------------------------------------------------------
        //---------- RECEBER VALOR E FINALIZAR--------------------------------------------------------------------------------------------------------------------------------------------------------
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                informarPagamento();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "F2");
        this.getRootPane().getActionMap().put("F2", f2Action);
        //---------- RECEBER VALOR E FINALIZAR--------------------------------------------------------------------------------------------------------------------------------------------------------

        //---------- INSERIR OBSERVAÇÃO --------------------------------------------------------------------------------------------------------------------------------------------------------
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarObservacao();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        //---------- INSERIR OBSERVAÇÃO --------------------------------------------------------------------------------------------------------------------------------------------------------
    }

    /**
     * Lazy, unsynchronized creation. After fecharForm the static field is null again, so this
     * builds a new dialog instead of returning the disposed one.
     */
    public static FormPagamentoProdutosMesa getInstancia() {
        if (formPagamentoProdutosMesa == null) {
            formPagamentoProdutosMesa = new FormPagamentoProdutosMesa();
        }
        return formPagamentoProdutosMesa;
    }


    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton4;
    private JInternalFrame jInternalFrame1;
    private JInternalFrame jInternalFrame2;
    private JInternalFrame jInternalFrame3;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JLabel lbTotalDaVenda;
    private JLabel lbTotalPagamento;
    private JTable tbProdutosPagamento;
    private JTable tbProdutosPagos;
    private JTable tbProdutosVenda;
    private JTextField txtDescricao;
    private JTextField txtQuantidade;
    private JTextField txtValor;
    // End of variables declaration

    private void initComponents() {
        jInternalFrame1 = new JInternalFrame();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jInternalFrame2 = new JInternalFrame();
        jScrollPane2 = new JScrollPane();
        tbProdutosPagamento = new JTable();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        jInternalFrame3 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbProdutosVenda = new JTable();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        jPanel3 = new JPanel();
        jButton4 = new JButton();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel6 = new JPanel();
        txtDescricao = new JTextField();
        txtValor = new JTextField();
        txtQuantidade = new JTextField();
        jPanel7 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tbProdutosPagos = new JTable();
        jPanel2 = new JPanel();
        lbTotalDaVenda = new JLabel();
        lbTotalPagamento = new JLabel();

        // Because the dialog is undecorated there is no title-bar close button, so the ESC binding
        // and jButton2 are the ways to close it through fecharForm.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("PAGAMENTO PARCIAL DE PRODUTOS DA MESA");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jTabbedPane1.setToolTipText("");

        jPanel1.setBackground(UIManager.getDefaults().getColor("Button.disabledToolBarBorderBackground"));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        jInternalFrame2.setTitle("Produtos para pagamento da venda");
        jInternalFrame2.setVisible(true);

        // Placeholder model only; the constructor swaps it for tableModelProdutosPagamento once
        // initComponents returns.
        tbProdutosPagamento.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane2.setViewportView(tbProdutosPagamento);

        jInternalFrame2.getContentPane().add(jScrollPane2, BorderLayout.CENTER);

        jPanel5.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("DejaVu Sans Mono", 1, 14));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("PRODUTOS PARA PAGAMENTO");
        jPanel5.add(jLabel3, BorderLayout.CENTER);

        jInternalFrame2.getContentPane().add(jPanel5, BorderLayout.PAGE_START);

        jPanel1.add(jInternalFrame2, new AbsoluteConstraints(460, 30, 520, 360));

        jInternalFrame3.setTitle("Produtos pendentes da venda");
        jInternalFrame3.setVisible(true);

        tbProdutosVenda.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // A click on any row loads that pending line into the top fields through
        // selecionarProdutoDaVenda.
        tbProdutosVenda.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbProdutosVendaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutosVenda);

        jInternalFrame3.getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        jPanel4.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("DejaVu Sans Mono", 1, 14));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("PRODUTOS PENDENTES");
        jPanel4.add(jLabel2, BorderLayout.CENTER);

        jInternalFrame3.getContentPane().add(jPanel4, BorderLayout.PAGE_START);

        jPanel1.add(jInternalFrame3, new AbsoluteConstraints(0, 30, 460, 360));

        jPanel3.setLayout(new GridLayout(1, 6));

        jButton4.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        jButton4.setText("RECEBER - F2");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton4);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btObs.gif"))); // NOI18N
        jButton1.setText("INSERIR OBSERVAÇÃO - F5");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        jButton2.setText("FECHAR - ESC");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);

        jPanel1.add(jPanel3, new AbsoluteConstraints(2, 395, 975, 30));

        jPanel6.setLayout(new AbsoluteLayout());

        // Read-only; it only shows the description of the clicked product.
        txtDescricao.setEditable(false);
        txtDescricao.setBackground(new Color(255, 255, 255));
        txtDescricao.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.add(txtDescricao, new AbsoluteConstraints(0, 0, 550, 30));

        txtValor.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.add(txtValor, new AbsoluteConstraints(550, 0, 240, 30));

        txtQuantidade.setBorder(BorderFactory.createEtchedBorder());
        // keyPressed rather than an ActionListener, so only the Enter key code triggers adding the
        // item.
        txtQuantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jPanel6.add(txtQuantidade, new AbsoluteConstraints(790, 0, 190, 30));

        jPanel1.add(jPanel6, new AbsoluteConstraints(0, 0, 980, 30));

        jTabbedPane1.addTab("Novo pagamento", jPanel1);

        jPanel7.setLayout(new BorderLayout());

        tbProdutosPagos.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(tbProdutosPagos);

        jPanel7.add(jScrollPane3, BorderLayout.CENTER);

        jTabbedPane1.addTab("Pagamentos efetuados", jPanel7);

        // Width and height of -1 make AbsoluteLayout use the tab pane's preferred size.
        jInternalFrame1.getContentPane().add(jTabbedPane1, new AbsoluteConstraints(0, 0, -1, -1));
        jTabbedPane1.getAccessibleContext().setAccessibleName("novoPagamento");

        // Two rows: lbTotalDaVenda holds the pending sale total and lbTotalPagamento the total of
        // the payment being built.
        jPanel2.setLayout(new GridLayout(2, 1));

        lbTotalDaVenda.setFont(new Font("DejaVu Sans Mono", 1, 18));
        lbTotalDaVenda.setHorizontalAlignment(SwingConstants.LEFT);
        lbTotalDaVenda.setText("0,00");
        jPanel2.add(lbTotalDaVenda);

        lbTotalPagamento.setFont(new Font("DejaVu Sans Mono", 1, 18));
        lbTotalPagamento.setHorizontalAlignment(SwingConstants.RIGHT);
        lbTotalPagamento.setText("0,00");
        jPanel2.add(lbTotalPagamento);

        jInternalFrame1.getContentPane().add(jPanel2, new AbsoluteConstraints(0, 455, 985, 80));
        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void tbProdutosVendaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbProdutosVendaMouseClicked
        selecionarProdutoDaVenda();
    }//GEN-LAST:event_tbProdutosVendaMouseClicked

    private void txtQuantidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            inserirProdutoPagamento();
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        chamarObservacao();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        fecharForm();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        informarPagamento();
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Drops every reference the dialog holds, including the static singleton, before returning to
     * the pre-sale screen. Any calls after this would find pagamento and vendaPagamento null,
     * which is why getInstancia must build a new dialog.
     */
    public void fecharForm() {
        this.formPagamentoProdutosMesa = null;
        this.janela = null;
        this.vendaPagamento = null;
        this.produtoSelecionado = null;
        this.pagamento = null;
        this.repository = null;
        // Runs before dispose, so the pre-sale form is reopened while this dialog still exists.
        FormPreVenda.getInstancia().abreVenda();
        dispose();
    }

    /**
     * Returns whatever VendaProdutosPendentes computes for the current sale; this dialog does not
     * filter or sort it.
     */
    public final List<VendaProduto> listarProdutosVenda() {
        return VendaProdutosPendentes.produtosPendentes(vendaPagamento);
    }

    public void listarItensVendaGrade() {
        tableModelProdutos.setData(listarProdutosVenda());
    }

    /**
     * getValue reads the selected row from tableModelProdutos, and Optional.ofNullable guards
     * against a null result so no field changes in that case.
     */
    private void selecionarProdutoDaVenda() {
        Optional<VendaProduto> produto = Optional.ofNullable(tableModelProdutos.getValue(tbProdutosVenda.getSelectedRow()));
        
        if(produto.isPresent()){
            VendaProduto produtoBanco = produto.get();
            produtoSelecionado=produtoBanco;
            txtDescricao.setText(produtoBanco.getProduto().getDescricao());
            // BigDecimal.toString uses a dot, replaced here by a comma for display, so 12.50
            // appears as "12,50".
            txtValor.setText(produtoBanco.getProduto().getPrecoVenda().toString().replace(".", ","));
            // Moves focus to the quantity field, where Enter then calls inserirProdutoPagamento
            // for this product.
            txtQuantidade.grabFocus();
        }
    }

    /**
     * Three checks run in order: the typed quantity must not exceed the pending quantity, must be
     * above zero, and adding the item must keep the payment below the sale total. A failure of the
     * first or third shows a message, while a zero or negative quantity is dropped without one.
     */
    private void inserirProdutoPagamento() {
        if (produtoSelecionado != null) {
            // The comma becomes a dot before parsing, so "2,5" is read as 2.5. With 3 units
            // pending, 2.5 and 3 pass while 4 shows the message below. Text that is not a number
            // makes the BigDecimal constructor throw NumberFormatException, which is not caught
            // here.
            if (new BigDecimal(txtQuantidade.getText().toString().replace(",", ".")).compareTo(produtoSelecionado.getQuantidade()) <= 0) {
                VendaPagamentoProdutoMesaItem item = new VendaPagamentoProdutoMesaItem();
                item.setPagamentoMesa(pagamento);
                item.setProduto(produtoSelecionado.getProduto());
                item.setQuantidade(new BigDecimal(txtQuantidade.getText().toString().replace(",", ".")));
                // The total has to be computed before the sale-total check below, which reads
                // item.getTotal().
                item.calculaTotal();
                // A quantity of -1 passes the comparison above, since -1 is not above 3, so this
                // second check is what keeps zero and negative items out.
                if (item.getQuantidade().compareTo(BigDecimal.ZERO) > 0) {
                    // The comparison is strict. With a sale total of 100 and 60 already in the
                    // payment, an item totalling 39 is added, but one totalling 40 gives 100 >
                    // 100, which is false, so the message is shown instead.
                    if (vendaPagamento.calculaTotal().compareTo(pagamento.totalProdutos().add(item.getTotal())) > 0) {
                        pagamento.adicionarItem(item);
                        // Scaled to two places and written with a comma, so a sum of 12.5 shows
                        // "Total dos itens R$ 12,50".
                        lbTotalPagamento.setText("Total dos itens R$ " + pagamento.totalProdutos().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                        listarItensPagamentoGrade();
                    } else {
                        MensagemUtil.mensagemGrande("O total dos produtos ultrapassa o valor restante da venda.");
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("Quantidade de produtos superior a quantidade vendida!", "Quantidade de produtos", 0);
            }
        }
    }

    /**
     * Hands the grid the payment's own item list as returned by getProdutos.
     */
    public final List<VendaPagamentoProdutoMesaItem> listarProdutosPagamento() {
        return pagamento.getProdutos();
    }

    public void listarItensPagamentoGrade() {
        tableModelProdutosPagamento.setData(listarProdutosPagamento());
    }

    /**
     * The sale is attached only here, so pagamento reaches VendaInformarPagamentoParicalMesa with
     * both its items and its sale set.
     */
    private void informarPagamento() {
        pagamento.setVenda(vendaPagamento);
        VendaInformarPagamentoParicalMesa.informar(pagamento);

    }

    public void setarTotalVendaPendente() {
        // Rounded to two places with HALF_DOWN, so 10.125 shows 10.12 and 10.126 shows 10.13.
        // Unlike lbTotalPagamento, the dot from toString is kept. It also refreshes the paid-items
        // tab, so one call updates both.
        lbTotalDaVenda.setText("Total dos produtos restantes " + vendaPagamento.calculaTotal().setScale(2, RoundingMode.HALF_DOWN));
        setarProdutosPagos();
    }

    public void setarProdutosPagos() {
        // Fills the "Pagamentos efetuados" tab with the items that
        // VendaProdutosPendentes.processar returns for the current sale.
        tableModelProdutosPagamentosRealizados.setData(VendaProdutosPendentes.processar(vendaPagamento));
    }

    private void chamarObservacao() {
        // The second argument is the text placed in the input field initially, not the dialog
        // title. Cancel returns null.
        String observacao = JOptionPane.showInputDialog("Informe a observação do pagamento", "Observação da venda");
        // isNotBlank rejects null, empty and whitespace-only input, so cancelling or clearing the
        // field keeps any earlier note on pagamento.
        if (StringUtils.isNotBlank(observacao)) {
            pagamento.setObservacao(observacao);
        }
    }

}
