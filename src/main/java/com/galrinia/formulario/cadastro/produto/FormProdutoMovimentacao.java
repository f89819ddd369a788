/*
 * Shows a read-only table of a product's stock movements: description, date, quantity moved,
 * quantities before and after, cost and sale price. The constructor replaces the empty table model
 * from initComponents with an annotation-driven ObjectTableModel, fixes column widths and styling,
 * and wires Escape and window closing to fechar. Callers get the dialog from getInstancia and call
 * informar with a product, which asks ProdutoMovimentacaoRepository for that product's movements
 * and replaces the table rows; then they show it. fechar clears the shared static instance, so the
 * next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoMovimentacao;
import com.galrinia.repositorio.ProdutoMovimentacaoRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Undecorated dialog with no editing or saving; its only data is the row list that informar places
 * in tableModelMovimentacao.
 */
public class FormProdutoMovimentacao extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance for getInstancia; fechar sets it back to null so a disposed dialog is not
     * handed out again.
     */
    private static FormProdutoMovimentacao formulario;
    /**
     * Reads ProdutoMovimentacao fields by name for the table model below.
     */
    private final AnnotationResolver resolverMovimentacao = new AnnotationResolver(ProdutoMovimentacao.class);
    /**
     * Each comma-separated entry is field:header, giving eight columns in this order, at indexes 0
     * to 7. The width settings in the constructor address columns by these indexes, so reordering
     * or adding entries here means updating those calls too.
     */
    private final ObjectTableModel<ProdutoMovimentacao> tableModelMovimentacao = new ObjectTableModel<>(resolverMovimentacao,
            "id:#,descricao:Descrição,dataCriacao:Data,quantidade:Quantidade,quantidadeAnterior:Qtd. anterior,quantidadeAtual:Qtde. atual,precoCusto:Custo,precoVenda:Venda");
    /**
     * Created once in the constructor and reused by every informar call on this instance.
     */
    private ProdutoMovimentacaoRepository repositoryMovimentacao;

    public FormProdutoMovimentacao() {
        initComponents();
        setBackground(new Color(0, 0, 0, 0));
        repositoryMovimentacao = new ProdutoMovimentacaoRepository();
        // With auto-resize off, the preferred widths below are kept as set. Their total is
        // 50+350+175+100+85+85+85+95 = 1025 pixels, which fits inside the 1050-pixel table panel
        // less its 10-pixel borders; a wider total would make the scroll pane scroll sideways.
        tbMovimentacao.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Installed as the default renderer for Object, so every column without a more specific
        // class renderer uses it.
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbMovimentacao.setDefaultRenderer(Object.class, renderer);
        tbMovimentacao.setRowHeight(25);
        // The model must be set before the width calls, because setting a model rebuilds the
        // column model and would discard widths set on the old columns.
        tbMovimentacao.setModel(tableModelMovimentacao);
        tbMovimentacao.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbMovimentacao.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbMovimentacao.getColumnModel().getColumn(2).setPreferredWidth(175);
        tbMovimentacao.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbMovimentacao.getColumnModel().getColumn(4).setPreferredWidth(85);
        tbMovimentacao.getColumnModel().getColumn(5).setPreferredWidth(85);
        tbMovimentacao.getColumnModel().getColumn(6).setPreferredWidth(85);
        tbMovimentacao.getColumnModel().getColumn(7).setPreferredWidth(95);
        // Column dragging is disabled, because the widths above and the header check below depend
        // on column positions.
        tbMovimentacao.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader label at font size 14 for each header cell. The column that
        // PegaColunaTabela.pegar returns for the header text "Tipo" is left-aligned; the others
        // keep TableHeader's own alignment.
        tbMovimentacao.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 14);
                if (column == PegaColunaTabela.pegar(tbMovimentacao, "Tipo")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });
        // Applies the application's scroll bar look to the table's scroll pane.
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // ESC fecha a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape runs the same fechar as the buttons, so the static instance is cleared on every
        // exit.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape fire while the table has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");

        getRootPane().getActionMap()
                .put("ESCAPE", escapeAction);

        // A close from the window system also goes through fechar, so the shared reference is
        // dropped.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Creates the dialog lazily on first use, or again after fechar has reset the shared field;
     * later calls return the same object until then.
     */
    public static FormProdutoMovimentacao getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoMovimentacao();
        }
        return formulario;
    }

    /**
     * Builds the fixed 1105 by 568 layout: a title bar with a close icon, a product name banner
     * and the table in absolutely positioned panels, and a footer with only a close button.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbMovimentacao = new javax.swing.JTable();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMaximumSize(new java.awt.Dimension(1105, 568));
        setMinimumSize(new java.awt.Dimension(1105, 568));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1105, 568));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("MOVIMENTAÇÃO DE ESTOQUE DO ITEM");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 1070, 50));

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty model with no columns; the constructor replaces it with tableModelMovimentacao
        // right after initComponents returns.
        tbMovimentacao.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        tbMovimentacao.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbMovimentacao.setGridColor(new java.awt.Color(237, 235, 235));
        // Grid lines are hidden, and the grid color matches the panel background as well.
        tbMovimentacao.setShowHorizontalLines(false);
        tbMovimentacao.setShowVerticalLines(false);
        scrollPane.setViewportView(tbMovimentacao);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 1050, 380));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Footer close button; it has the same effect as Escape or the close icon.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Shows one product's movements. The product must be non-null, because its description is read
     * first. Rows come from porDescricaoProduto and replace whatever was shown before, so calling
     * it again with another product switches the table to that product.
     */
    public void informar(final Produto produto) {
        txtNomeProduto.setText(produto.getDescricao());
        List<ProdutoMovimentacao> produtos = repositoryMovimentacao.porDescricaoProduto(produto);
        tableModelMovimentacao.setData(produtos);
    }

    /**
     * Every close action ends here. After dispose the object must not be reused, and clearing
     * formulario makes getInstancia build a new dialog next time.
     */
    public void fechar() {
        janela = null;
        formulario = null;
        dispose();
    }

    // Variables declaration - do not modify
    private BotaoLink botaoLink1;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private EPanelShadow panelCodigo186;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    /**
     * After construction its model is tableModelMovimentacao, not the DefaultTableModel from
     * initComponents.
     */
    private javax.swing.JTable tbMovimentacao;
    private PanelRound titulo;
    private javax.swing.JLabel txtNomeProduto;
    // End of variables declaration//GEN-END:variables

}
