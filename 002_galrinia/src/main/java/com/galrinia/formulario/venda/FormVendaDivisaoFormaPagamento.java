/*
 * Shows how one sale payment is split into installments, in an undecorated dialog. The table lists
 * each installment's number, due date, value, interest and total, and the footer shows the
 * payment's fee percentage and the sum of all installment totals. Callers get the dialog through
 * getInstancia and fill it with setarDados before showing it. The close button, the Escape key and
 * the window-close event all end in fechar. fechar clears the shared instance, so the next
 * getInstancia call builds a fresh dialog with empty state.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.FormaPagamentoDivisao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormVendaDivisaoFormaPagamento extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormVendaDivisaoFormaPagamento.class);

    private JDialog janela;
    /**
     * The shared dialog returned by getInstancia; it is null until the first call and again after
     * fechar runs.
     */
    private static FormVendaDivisaoFormaPagamento formTela;

    private AnnotationResolver resolverProdutoTabelaDePreco = new AnnotationResolver(FormaPagamentoDivisao.class);
    /**
     * Each entry has the form property:header, separated by commas. The order of the entries fixes
     * the column indexes 0 to 4 that the constructor uses when it sets column widths.
     */
    private final ObjectTableModel<FormaPagamentoDivisao> tableModelProdutoTabelaDePreco = new ObjectTableModel<>(resolverProdutoTabelaDePreco,
            "numero:Parcela Nº,"
                    + "dataVencimento:Vencimento,"
                    + "valor:Valor,"
                    + "valorJuros:Juros,"
                    + "valorTotal:Valor R$");

    public FormVendaDivisaoFormaPagamento() {
        initComponents();
        log.info("Iniciando form de cadastro de despesas");
        
        // A zero-alpha background makes the window translucent, so the rounded panel corners show
        // through. Java accepts a translucent background only on an undecorated window, so this
        // must run after initComponents calls setUndecorated(true).
        setBackground(new Color(0, 0, 0, 0));
        
        // With auto-resize off, the preferred widths below are kept as set. They add up to 700
        // pixels, and the scroll pane shows a horizontal bar if the viewport is narrower.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        
        tbRegistros.setRowHeight(45);
        // Replaces the empty placeholder model from initComponents. This must come before the
        // width settings, because setting a model rebuilds the table's columns and would discard
        // any widths set earlier.
        tbRegistros.setModel(tableModelProdutoTabelaDePreco);
        
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100); //Parcela
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(160); //Vencimento
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(125); //Valor
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150); //Juros
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(165); //Valor R$ 

        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                // A new TableHeader label is built for every header cell on each paint, with font
                // size 18, matching the body renderer.
                TableHeader h = new TableHeader(value + "", 18);

                // Only the column that PegaColunaTabela returns for the title "Código" is
                // left-aligned; every other header keeps TableHeader's own alignment.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                btFechar.doClick();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child holds focus. The action clicks
        // btFechar, so Escape follows the same close path as the button.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing from the window system also goes through btFechar, so the shared instance is
        // cleared there too and not only disposed.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                btFechar.doClick();
            }
        });

    }

    /**
     * Creates the dialog on the first call, or on the first call after fechar, and returns that
     * same dialog to every later caller.
     */
    public static FormVendaDivisaoFormaPagamento getInstancia() {
        if (formTela == null) {
            formTela = new FormVendaDivisaoFormaPagamento();
        }
        return formTela;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelTabela = new EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        txtTaxa = new JLabel();
        txtValorTotal = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        // Minimum, maximum and preferred sizes are all 779x524, so pack() yields exactly that
        // size.
        setMaximumSize(new Dimension(779, 524));
        setMinimumSize(new Dimension(779, 524));
        // Must be set before pack(), because pack makes the dialog displayable and the decoration
        // can no longer change after that.
        setUndecorated(true);
        setPreferredSize(new Dimension(779, 524));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(60, 60));
        // The top corners of the title bar are rounded with radius 20, matching the footer's
        // bottom corners, so together they form one rounded card.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("PARCELAMENTO DA VENDA");
        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        titulo.add(jLabel7, BorderLayout.CENTER);

        // The icon resource must exist on the classpath. If it is missing, getResource returns
        // null and building the ImageIcon fails, which also stops the dialog from being
        // constructed.
        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new BorderLayout(20, 20));

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // An empty placeholder model that the constructor replaces with the installment model.
        tbRegistros.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        tbRegistros.setBackground(new Color(237, 235, 235));
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setGridColor(new Color(237, 235, 235));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        centro.add(panelTabela, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centers the two footer labels with a 30-pixel horizontal gap between them.
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 5));

        txtTaxa.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTaxa.setForeground(new Color(102, 102, 102));
        txtTaxa.setHorizontalAlignment(SwingConstants.CENTER);
        txtTaxa.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_percentage_36px.png"))); // NOI18N
        // Placeholder text that setarDados overwrites.
        txtTaxa.setText("Taxa 0,00");
        rodape.add(txtTaxa);

        txtValorTotal.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtValorTotal.setForeground(new Color(102, 102, 102));
        txtValorTotal.setHorizontalAlignment(SwingConstants.CENTER);
        txtValorTotal.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_billing_36px.png"))); // NOI18N
        txtValorTotal.setText("Total 0,00");
        rodape.add(txtValorTotal);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The handler body is empty, so a click only changes the row selection.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosKeyReleased
        
    }//GEN-LAST:event_tbRegistrosKeyReleased

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btFechar;
    private JPanel centro;
    private JLabel jLabel7;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    private JLabel txtTaxa;
    private JLabel txtValorTotal;
    // End of variables declaration//GEN-END:variables

    public void setarDados(VendaPagamento pagamento) {
        
        // Each installment in this list becomes one table row, and the footer total is summed from
        // the same list.
        List<FormaPagamentoDivisao> divisoes = pagamento.divisoes();
        
        // The fee is held as a multiplier, so only values above 1 are shown as a percentage,
        // computed as (taxa - 1) × 100. For example, taxa 1.035 gives 0.035 × 100 = 3.5 %, while 1
        // or less shows the no-fee text. The getter chain needs tipoPagamento, its formaPagamento
        // and the taxa to be non-null.
        if (pagamento.getTipoPagamento().getFormaPagamento().getTaxa().compareTo(BigDecimal.ONE) == 1) {
            txtTaxa.setText("Taxa " + CampoUtil.converteBigDecimal2String(pagamento.getTipoPagamento().getFormaPagamento().getTaxa().subtract(BigDecimal.ONE).multiply(new BigDecimal("100"))) + " %");
        } else {
            txtTaxa.setText("Sem cobrança de taxa");
        }
        
        // Adds each installment's valorTotal, starting from zero, so an empty list shows 0. For
        // example, installments of 33.34, 33.33 and 33.33 give 100.00. Every valorTotal must be
        // non-null, or the addition fails.
        txtValorTotal.setText("Total das parcelas R$ " + CampoUtil.converteBigDecimal2String(divisoes.stream()
                .map(FormaPagamentoDivisao::getValorTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add)));
        
        // Replaces the rows shown with this payment's installments, so calling setarDados again
        // shows only the latest payment.
        tableModelProdutoTabelaDePreco.setData(divisoes);
    }

    private void fechar() {
        janela = null;
        // Clearing the static reference means the next getInstancia call builds a new dialog
        // instead of reusing this disposed one.
        formTela = null;
        dispose();
    }
}
