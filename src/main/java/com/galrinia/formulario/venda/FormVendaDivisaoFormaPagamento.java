/*
 * Shows, in an undecorated dialog, how a sale payment is split into installments: setarDados fills
 * a five-column table with the payment's divisions, writes the tax as a percentage and writes the
 * sum of the installment totals. One dialog is kept in a static field. getInstancia builds it
 * lazily, and each close path (Escape, Enter, the window close event, Enter pressed inside the
 * table) clears that field and disposes the window, so the next getInstancia call builds a fresh
 * dialog. Until setarDados runs, the table is empty and both labels keep their initial text.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.FormaPagamentoDivisao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormVendaDivisaoFormaPagamento extends javax.swing.JDialog
{
    private JDialog janela;
    /**
     * Holds the shared dialog; null means the next getInstancia call creates a new one.
     */
    private static FormVendaDivisaoFormaPagamento formVendaDivisaoFormaPagamento;

    /**
     * The text before each colon names a FormaPagamentoDivisao property and the text after it is
     * the column header; this order fixes the column indices 0 to 4 used for the widths in the
     * constructor.
     */
    AnnotationResolver resolverProdutoTabelaDePreco = new AnnotationResolver(FormaPagamentoDivisao.class);
    final ObjectTableModel<FormaPagamentoDivisao> tableModelProdutoTabelaDePreco = new ObjectTableModel<>(resolverProdutoTabelaDePreco, "numero:Parcela N\u00ba,dataVencimento:Vencimento,valor:Valor,valorJuros:Juros,valorTotal:Valor R$");
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel32;
    private JScrollPane jScrollPane15;
    private JTable tbTabelaDePreco;
    private JLabel txtTaxa;
    private JLabel txtValorTotal; 
    
    public FormVendaDivisaoFormaPagamento()  
    {
        initComponents();
     
        // Renderers are chosen by column class: any BigDecimal column gets the two-decimal
        // currency renderer and LocalDate gets the date renderer, while Long, Integer and every
        // other type fall back to the large-font renderer.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderInformarCasasGrande(2);
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        tbTabelaDePreco.setRowHeight(30);
        tbTabelaDePreco.setDefaultRenderer(Long.class, renderer);
        tbTabelaDePreco.setDefaultRenderer(Object.class, renderer);
        tbTabelaDePreco.setDefaultRenderer(Integer.class, renderer);
        tbTabelaDePreco.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbTabelaDePreco.setDefaultRenderer(LocalDate.class, dataRenderer);
        // The real model replaces the empty placeholder set in initComponents, and JTable rebuilds
        // its columns on setModel. The widths must therefore come after this call, because before
        // it there are no columns and getColumn(0) would fail.
        tbTabelaDePreco.setModel(tableModelProdutoTabelaDePreco);
        tbTabelaDePreco.getColumnModel().getColumn(0).setPreferredWidth(100);/* Número da parcela */
        tbTabelaDePreco.getColumnModel().getColumn(1).setPreferredWidth(150);/* Vencimento */
        tbTabelaDePreco.getColumnModel().getColumn(2).setPreferredWidth(100);/* Valor */
        tbTabelaDePreco.getColumnModel().getColumn(3).setPreferredWidth(150);/* Juros */
        tbTabelaDePreco.getColumnModel().getColumn(4).setPreferredWidth(150);/* Valor total */
       
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape, Enter and the window close event all run the same three steps. Clearing the
        // static field is what lets getInstancia build a new dialog afterwards; without it,
        // getInstancia would keep returning this disposed instance.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaDivisaoFormaPagamento = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formVendaDivisaoFormaPagamento = null;
                dispose();
            }
        });
        
        // Enter is bound at window level as well, so it closes the dialog wherever the focus is.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaDivisaoFormaPagamento = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "VK_ENTER");
        this.getRootPane().getActionMap().put("VK_ENTER", enterAction);
       
    }
    
    /**
     * Returns the shared dialog, creating it on first use or after a close has cleared the field.
     */
    public static FormVendaDivisaoFormaPagamento getInstancia()
    {
        if (formVendaDivisaoFormaPagamento == null){
            formVendaDivisaoFormaPagamento = new FormVendaDivisaoFormaPagamento();
        }
        return formVendaDivisaoFormaPagamento;
    }

@SuppressWarnings("unchecked")

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel32 = new JPanel();
        jScrollPane15 = new JScrollPane();
        tbTabelaDePreco = new JTable();
        txtTaxa = new JLabel();
        txtValorTotal = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVA\u00c7\u00c3O DA VENDA");
        // With no title bar, closing comes only from the Escape and Enter bindings or a window
        // close event.
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Divis\u00f5es do pagamento");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel32.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel32.setLayout(new BorderLayout());

        jScrollPane15.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no columns; the constructor swaps in the ObjectTableModel.
        tbTabelaDePreco.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {},
            new String [] {

            }
        ));
        tbTabelaDePreco.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbTabelaDePrecoMouseClicked(evt);
            }
        });
        tbTabelaDePreco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbTabelaDePrecoKeyPressed(evt);
            }
        });
        jScrollPane15.setViewportView(tbTabelaDePreco);

        jPanel32.add(jScrollPane15, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel32, new AbsoluteConstraints(0, 47, 606, 280));

        txtTaxa.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtTaxa.setForeground(new java.awt.Color(51, 0, 255));
        txtTaxa.setText("Taxa 0,00 %");
        jInternalFrame1.getContentPane().add(txtTaxa, new AbsoluteConstraints(10, 0, 600, 50));

        txtValorTotal.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtValorTotal.setForeground(new java.awt.Color(51, 0, 255));
        txtValorTotal.setHorizontalAlignment(SwingConstants.CENTER);
        txtValorTotal.setText("Total das parcelas");
        jInternalFrame1.getContentPane().add(txtValorTotal, new AbsoluteConstraints(0, 330, 610, 40));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 616, 400));

        pack();
    }
    
    private void tbTabelaDePrecoMouseClicked(java.awt.event.MouseEvent evt) {                                             
    }                                            

    private void tbTabelaDePrecoKeyPressed(java.awt.event.KeyEvent evt)
    {                                           
        // JTable binds Enter to move the row selection, so this listener
        // makes Enter close the dialog while the table has focus.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            janela = null;
            formVendaDivisaoFormaPagamento = null;
            dispose();
        }
    }
    
    /**
     * Reads the division list once and uses it for both the total label and the table rows.
     */
    public void setarDados(VendaPagamento pagamento){
        List<FormaPagamentoDivisao> divisoes = pagamento.divisoes();
        
        // The rate is stored as a multiplier. BigDecimal.compareTo returns 1 only when the rate is
        // strictly above one, and the displayed figure is (rate − 1) × 100, so 1.035 becomes 3.500
        // before CampoUtil formats it. A rate of exactly 1, or lower, shows as no tax.
        if (pagamento.getTipoPagamento().getFormaPagamento().getTaxa().compareTo(BigDecimal.ONE) == 1){
            txtTaxa.setText("Taxa " + CampoUtil.converteBigDecimal2String(pagamento.getTipoPagamento().getFormaPagamento().getTaxa().subtract(BigDecimal.ONE).multiply(new BigDecimal("100"))) + " %");
        }else{
            txtTaxa.setText("Sem cobran\u00e7a de taxa");
        }
        
        // Sums getValorTotal over every division, starting from zero, so an empty list shows a
        // total of 0. For example, three divisions of 34.50 give 103.50.
        txtValorTotal.setText("Total das parcelas R$ " + CampoUtil.converteBigDecimal2String(divisoes.stream().map(FormaPagamentoDivisao::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add)));
        // setData replaces any rows that an earlier call left in the model.
        tableModelProdutoTabelaDePreco.setData(divisoes);
    }

}
