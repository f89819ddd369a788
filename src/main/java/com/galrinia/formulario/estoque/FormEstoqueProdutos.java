/*
 * Implements a Swing dialog for looking up products and their stock. Pressing Enter in the filter
 * field, or the search button, runs listar: it builds a ProdutoFiltro, queries the product
 * repository, loads the rows into the table and shows a total for them. A click on a table row
 * reads the id from the first column, reloads that product by id and fills the right-hand panel
 * with stock, prices, last purchase date and last sale date. A static field keeps one instance:
 * getInstancia creates it on demand, and both Esc and window closing clear the field and dispose
 * the dialog, so the next call builds a new one.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.EEstadoAuditoria;
import com.galrinia.helpers.estoque.ProdutoCalculaTotalEstoque;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.cellrenderer.DateCellRenderer;
import com.galrinia.util.cellrenderer.EstadoAuditoriaCellRender;
import com.galrinia.util.cellrenderer.MoedaCellRender;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorAuditoria;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormEstoqueProdutos extends javax.swing.JDialog {

    /**
     * Used only by setarDadosProduto to look up the most recent sale of the selected product.
     */
    private VendaProdutoRepository vendaProdutoRepository;
    public Produto auditoriaDetalhada;
    private TocaAudio tocaAudio = new TocaAudio();
    private ValidadorAuditoria validador;
    private JDialog janela;
    /**
     * Holds the instance that getInstancia returns. Esc and windowClosing set it back to null, so
     * a disposed dialog is never handed out again.
     */
    private static FormEstoqueProdutos formEstoqueProdutos;
    /**
     * Serves both queries: the filtered list in listar and the reload by id in pegaRegistroTable.
     */
    private ProdutoRepository repository;
    /**
     * Replaced by a new object on every listar call, so no barcode or description from an earlier
     * search carries over.
     */
    private ProdutoFiltro filtro;

    /**
     * Built from Produto.class and passed to the table model, which uses it to read each column's
     * property from a Produto row.
     */
    AnnotationResolver resolver;
    final ObjectTableModel<Produto> tableModel;

    /**
     * Cria o formulário de consulta de estoque de produtos
     */
    public FormEstoqueProdutos() {
        this.resolver = new AnnotationResolver(Produto.class);

        // Ten comma-separated entries give the model ten columns, indexes 0 to 9. The width calls
        // below rely on that count. The id is first, which pegaRegistroTable relies on when it
        // reads the selected row's id. The entry produtoEstoque.estoque reads a property of a
        // nested object.
        this.tableModel = new ObjectTableModel<Produto>(resolver, "id,codigo:CÓDIGO,descricao:DESCRIÇÃO,produtoEstoque.estoque:ESTOQUE,precoCusto:R$ CUSTO,precoVenda:R$ VENDA,percentualLucro:%Lucro,valorLucroVenda:R$ Lucro,totalEstoqueProdutoVenda:Ext_x_Venda,totalEstoqueProdutoCusto:Est_X_Custo");

        // Creates every component, including tbAuditorias and txtFiltroDescricao. It must run
        // before any line below that touches them, or those calls would hit null fields.
        initComponents();
        this.vendaProdutoRepository = new VendaProdutoRepository();
        this.repository = new ProdutoRepository();
        this.validador = new ValidadorAuditoria();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the preferred widths set below are kept as given. They add up to
        // 50+100+250+7×60 = 820, the width given to the table's panel, and the scroll pane scrolls
        // sideways if the columns grow wider than its view.
        tbAuditorias.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        final TableCellRenderer renderer = new MyCellRenderer();
        final TableCellRenderer estadoRenderer = new EstadoAuditoriaCellRender();
        final TableCellRenderer dataRenderer = new DateCellRenderer();
        final TableCellRenderer moedaRenderer = new MoedaCellRender();

        // JTable looks up a renderer by the column class and then by its superclasses. Registering
        // Object.class catches every column without a more specific entry, while Date, BigDecimal
        // and EEstadoAuditoria columns get their own renderers.
        tbAuditorias.setDefaultRenderer(Long.class, renderer);
        tbAuditorias.setDefaultRenderer(Object.class, renderer);
        tbAuditorias.setDefaultRenderer(Date.class, dataRenderer);
        tbAuditorias.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbAuditorias.setDefaultRenderer(EEstadoAuditoria.class, estadoRenderer);
        // Swaps out the placeholder four-column model from initComponents. Since the column model
        // is rebuilt from the new model, the widths must be set after this line, not before.
        tbAuditorias.setModel(tableModel);
        tbAuditorias.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbAuditorias.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbAuditorias.getColumnModel().getColumn(2).setPreferredWidth(250);
        tbAuditorias.getColumnModel().getColumn(3).setPreferredWidth(60);
        tbAuditorias.getColumnModel().getColumn(4).setPreferredWidth(60);
        tbAuditorias.getColumnModel().getColumn(5).setPreferredWidth(60);
        tbAuditorias.getColumnModel().getColumn(6).setPreferredWidth(60);
        tbAuditorias.getColumnModel().getColumn(7).setPreferredWidth(60);
        tbAuditorias.getColumnModel().getColumn(8).setPreferredWidth(60);
        tbAuditorias.getColumnModel().getColumn(9).setPreferredWidth(60);
        // Clears the filter field and puts focus there, so the user can type a search right away.
        limparCampos();

        // fecha a janela ao pressionar a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // aqui fechamos de uma vez a janela
                janela = null;
                formEstoqueProdutos = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Esc close the dialog whichever child component holds focus,
        // including the table and the filter field.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Does the same cleanup as Esc. Without clearing the static field here, getInstancia would
        // keep returning the disposed dialog.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formEstoqueProdutos = null;
                dispose();
            }
        });
    }

    /**
     * Returns the dialog already built, or builds one when the field is null. The field is null at
     * first and again after each Esc or window close.
     */
    public static FormEstoqueProdutos getInstancia() {
        if (formEstoqueProdutos == null) {
            formEstoqueProdutos = new FormEstoqueProdutos();
        }
        return formEstoqueProdutos;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of
     * this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbAuditorias = new javax.swing.JTable();
        jLabel6 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtFiltroDescricao = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        lbDescricao = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtCodigoDeBarras = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtEstoque = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtEstoqueMinimo = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtEstoqueMaximo = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtPrecoCusto = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtPrecoVenda = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtUltimaVenda = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtUltimaCompra = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        lbEstoquePrecoCusto = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        lbEstoquePrecoVenda = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        lbTotalVenda = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ESTOQUE DE PRODUTOS");
        // The dialog has no title bar of its own. The visible frame and title come from
        // jInternalFrame1, which is never made closable, so Esc is the close path this code sets
        // up inside the window.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Consulta de estoque");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel5.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        // A placeholder only; the constructor replaces it with tableModel right after
        // initComponents returns.
        tbAuditorias.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // Every click on the table, single or double, goes to pegaRegistroTable through
        // tbAuditoriasMouseClicked.
        tbAuditorias.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbAuditoriasMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbAuditorias);

        jPanel5.add(jScrollPane1);

        // The absolute layout places each panel at fixed x, y, width, height. Here the results
        // table sits below the 120-pixel header band and left of the 180-wide detail panel placed
        // at x = 830.
        painelPrincipal.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 120, 820, 450));

        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel6.setText("DESCRIÇÃO DO PRODUTO");
        painelPrincipal.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 49, 470, 30));

        jButton1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btObs.gif"))); // NOI18N
        jButton1.setText("PESQUISAR");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        painelPrincipal.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(575, 80, 250, 40));

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // keyPressed is used because it carries the key code that txtFiltroDescricaoKeyPressed
        // compares with VK_ENTER.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(145, 80, 430, 40));

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setLayout(new java.awt.BorderLayout());

        lbDescricao.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        lbDescricao.setForeground(new java.awt.Color(255, 255, 255));
        lbDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDescricao.setText("CONSULTA DE ESTOQUE DE PRODUTOS");
        jPanel1.add(lbDescricao, java.awt.BorderLayout.CENTER);

        painelPrincipal.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1020, 50));

        // Sixteen rows in one column hold eight label and field pairs, one pair per product
        // attribute, stacked in the order they are added.
        jPanel2.setLayout(new java.awt.GridLayout(16, 1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel2.setText("CÓDIGO DE BARRAS");
        jPanel2.add(jLabel2);

        txtCodigoDeBarras.setEditable(false);
        txtCodigoDeBarras.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigoDeBarras.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtCodigoDeBarras.setForeground(new java.awt.Color(255, 255, 255));
        txtCodigoDeBarras.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtCodigoDeBarras);

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel3.setText("ESTOQUE");
        jPanel2.add(jLabel3);

        txtEstoque.setEditable(false);
        txtEstoque.setBackground(new java.awt.Color(0, 0, 0));
        txtEstoque.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        txtEstoque.setForeground(new java.awt.Color(255, 255, 0));
        txtEstoque.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtEstoque.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtEstoque);

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel4.setText("ESTOQUE MÍNIMO");
        jPanel2.add(jLabel4);

        txtEstoqueMinimo.setEditable(false);
        txtEstoqueMinimo.setBackground(new java.awt.Color(0, 0, 0));
        txtEstoqueMinimo.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        txtEstoqueMinimo.setForeground(new java.awt.Color(255, 255, 255));
        txtEstoqueMinimo.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtEstoqueMinimo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtEstoqueMinimo);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel5.setText("ESTOQUE MÁXIMO");
        jPanel2.add(jLabel5);

        txtEstoqueMaximo.setEditable(false);
        txtEstoqueMaximo.setBackground(new java.awt.Color(0, 0, 0));
        txtEstoqueMaximo.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        txtEstoqueMaximo.setForeground(new java.awt.Color(255, 255, 255));
        txtEstoqueMaximo.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtEstoqueMaximo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtEstoqueMaximo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtEstoqueMaximoActionPerformed(evt);
            }
        });
        jPanel2.add(txtEstoqueMaximo);

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel7.setText("PREÇO DE CUSTO");
        jPanel2.add(jLabel7);

        txtPrecoCusto.setEditable(false);
        txtPrecoCusto.setBackground(new java.awt.Color(0, 0, 0));
        txtPrecoCusto.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        txtPrecoCusto.setForeground(new java.awt.Color(255, 255, 255));
        txtPrecoCusto.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtPrecoCusto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPrecoCusto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPrecoCustoActionPerformed(evt);
            }
        });
        jPanel2.add(txtPrecoCusto);

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel8.setText("PREÇO DE VENDA");
        jPanel2.add(jLabel8);

        txtPrecoVenda.setEditable(false);
        txtPrecoVenda.setBackground(new java.awt.Color(0, 0, 0));
        txtPrecoVenda.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        txtPrecoVenda.setForeground(new java.awt.Color(255, 255, 0));
        txtPrecoVenda.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtPrecoVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtPrecoVenda);

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel9.setText("ÚLTIMA VENDA");
        jPanel2.add(jLabel9);

        txtUltimaVenda.setEditable(false);
        txtUltimaVenda.setBackground(new java.awt.Color(0, 0, 0));
        txtUltimaVenda.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtUltimaVenda.setForeground(new java.awt.Color(255, 255, 255));
        txtUltimaVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtUltimaVenda);

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel10.setText("ÚLTIMA COMPRA");
        jPanel2.add(jLabel10);

        txtUltimaCompra.setEditable(false);
        txtUltimaCompra.setBackground(new java.awt.Color(0, 0, 0));
        txtUltimaCompra.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtUltimaCompra.setForeground(new java.awt.Color(255, 255, 255));
        txtUltimaCompra.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.add(txtUltimaCompra);

        painelPrincipal.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(830, 120, 180, 450));

        jPanel3.setLayout(new java.awt.GridLayout(4, 1));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(0, 0, 0));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText("EST X R$ CUSTO");
        jPanel3.add(jLabel11);

        lbEstoquePrecoCusto.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbEstoquePrecoCusto.setForeground(new java.awt.Color(0, 153, 0));
        lbEstoquePrecoCusto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEstoquePrecoCusto.setText("0,00");
        jPanel3.add(lbEstoquePrecoCusto);

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel15.setForeground(new java.awt.Color(0, 0, 0));
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText("EST X R$ VENDA");
        jPanel3.add(jLabel15);

        lbEstoquePrecoVenda.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lbEstoquePrecoVenda.setForeground(new java.awt.Color(204, 0, 0));
        lbEstoquePrecoVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbEstoquePrecoVenda.setText("0,00");
        jPanel3.add(lbEstoquePrecoVenda);

        // Shows the two stock totals for the selected product. Both labels start at "0,00" and are
        // reset to it by limparDadosProduto.
        painelPrincipal.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(832, 50, 180, 70));

        jPanel4.setLayout(new java.awt.GridLayout(2, 1));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(0, 0, 0));
        jLabel13.setText("TOTAL R$");
        jPanel4.add(jLabel13);

        lbTotalVenda.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        lbTotalVenda.setForeground(new java.awt.Color(153, 0, 0));
        lbTotalVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTotalVenda.setText("0,00");
        jPanel4.add(lbTotalVenda);

        // Shows the total for the whole result list, written by listar.
        painelPrincipal.add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 50, 140, 70));

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1020, 581));

        // Sizes of -1 tell the absolute layout to use the frame's preferred size, which comes from
        // the 1020×581 main panel. pack then fits the dialog around it.
        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        // Only Enter starts a search; other keys just edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listar();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    /**
     * Forwards every click; the selected row at the moment of the click decides which product is
     * shown.
     */
    private void tbAuditoriasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbAuditoriasMouseClicked
        this.pegaRegistroTable(evt);
    }//GEN-LAST:event_tbAuditoriasMouseClicked

    private void txtPrecoCustoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPrecoCustoActionPerformed
    }//GEN-LAST:event_txtPrecoCustoActionPerformed

    private void txtEstoqueMaximoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtEstoqueMaximoActionPerformed
    }//GEN-LAST:event_txtEstoqueMaximoActionPerformed

    /**
     * The button runs the same search as Enter in the filter field.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        this.listar();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Text that parses as a whole Long is searched as a barcode, and anything else as a
     * description. The barcode is passed on as typed, so "00789" stays "00789". Text with
     * spaces, letters or more than 19 digits does not parse and falls to the description search.
     */
    private void listar() {
        this.filtro = new ProdutoFiltro();
        try {
            Long codigo = Long.parseLong(txtFiltroDescricao.getText());
            filtro.setCodigoBarras(txtFiltroDescricao.getText());
        } catch (NumberFormatException e) {
            filtro.setDescricao(txtFiltroDescricao.getText());
        }

        // The same list feeds both the total label and the table, so the total always covers
        // exactly the rows on screen.
        List<Produto> produtos = this.repository.filtradosCodigoIgual(filtro);
        this.lbTotalVenda.setText(ProdutoCalculaTotalEstoque.calcularEstoqueVenda(produtos));
        // Replaces every row in the model. Details already shown in the side panel stay until
        // another row is clicked.
        this.tableModel.setData(produtos);
    }

    private void limparCampos() {
        // Passing null to setText empties the field.
        this.txtFiltroDescricao.setText(null);
        this.txtFiltroDescricao.grabFocus();
    }

    private void pegaRegistroTable(java.awt.event.MouseEvent evt) {
        try {
            Produto produtoBanco = new Produto();
            // This is a view row, and the id column's current view position. With no row selected,
            // getSelectedRow returns -1, and whatever that throws ends in the catch below.
            String valor = tbAuditorias.getValueAt(tbAuditorias.getSelectedRow(), tbAuditorias.convertColumnIndexToView(0)).toString(); // aqui é o id da tabela
            // Values the id column cannot parse as a Long throw NumberFormatException. That ends
            // in the catch below, and the detail panel keeps whatever it showed before.
            Long id = Long.parseLong(valor);
            produtoBanco = repository.peloId(id);
            // When peloId finds nothing, the panel is not touched, so the previous product's
            // details stay visible.
            Optional<Produto> produto = Optional.ofNullable(produtoBanco);
            if (produto.isPresent()) {
                this.setarDadosProduto(produtoBanco);
            }
        } catch (Exception e) {
            // Any exception from the lookup or from filling the panel goes to gravar, and nothing
            // is shown to the user. If setarDadosProduto fails partway, the fields it already
            // cleared or wrote stay as they are.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Busca no banco o produto da linha selecionada na tabela em um clique simples
     */
    private void detalharAuditoria(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {

        } else if (evt.getClickCount() == 1) {
            try {
                Produto pa = new Produto();
                String valor = tbAuditorias.getValueAt(tbAuditorias.getSelectedRow(), 0).toString(); // aqui é o id da tabela
                Long id = Long.parseLong(valor);
                pa = repository.peloId(id);
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Clears the panel, loads the last sale and writes each field from the product. The chained
     * getters on getProdutoEstoque and the prices need non-null values; a null there throws. That
     * exception reaches the catch in pegaRegistroTable after the fields were already cleared.
     */
    private void setarDadosProduto(Produto produtoBanco) {
        // Clearing first matters for txtUltimaVenda, which is written only when a sale exists.
        // Without it, a product with no sales would show the previous product's sale date.
        limparDadosProduto();
        VendaProduto vendaProdutoBanco = vendaProdutoRepository.ultimaVendaPorProduto(produtoBanco);
        lbDescricao.setText(produtoBanco.getDescricao());
        txtCodigoDeBarras.setText(produtoBanco.getCodigo());
        txtEstoque.setText(produtoBanco.getProdutoEstoque().getEstoque().toString());
        txtEstoqueMaximo.setText(produtoBanco.getProdutoEstoque().getEstoque_maximo().toString());
        txtEstoqueMinimo.setText(produtoBanco.getProdutoEstoque().getEstoque_minimo().toString());
        txtPrecoCusto.setText(produtoBanco.getPrecoCusto().toString());
        txtPrecoVenda.setText(produtoBanco.getPrecoVenda().toString());

        // The last-purchase field shows the stock record's change date, formatted by
        // DateUtils.format.
        txtUltimaCompra.setText(DateUtils.format(produtoBanco.getProdutoEstoque().getDataAlteracao()));
        // The two totals below are read only after calcularValoresProduto has run on this same
        // object.
        produtoBanco.calcularValoresProduto();
        // Rounds to two places with HALF_DOWN: 12.345 becomes 12.34 because an exact tie goes
        // down, while 12.346 becomes 12.35. BigDecimal.toString writes a dot as the decimal
        // separator.
        lbEstoquePrecoCusto.setText(produtoBanco.getTotalEstoqueProdutoCusto().setScale(2, RoundingMode.HALF_DOWN).toString());
        lbEstoquePrecoVenda.setText(produtoBanco.getTotalEstoqueProdutoVenda().setScale(2, RoundingMode.HALF_DOWN).toString());
        // The last-sale field is only written when a sale exists. When none is found, it stays
        // empty.
        Optional<VendaProduto> vendaProduto = Optional.ofNullable(vendaProdutoBanco);
        if (vendaProduto.isPresent()) {
            txtUltimaVenda.setText(DateUtils.format(vendaProdutoBanco.getVenda().getDtVenda()));
        }
    }

    /**
     * Leaves lbDescricao and txtCodigoDeBarras alone, because setarDadosProduto writes both right
     * after calling this.
     */
    private void limparDadosProduto() {
        txtEstoque.setText(null);
        txtEstoqueMaximo.setText(null);
        txtEstoqueMinimo.setText(null);
        txtPrecoCusto.setText(null);
        txtPrecoVenda.setText(null);
        txtUltimaCompra.setText(null);
        txtUltimaVenda.setText(null);
        // Puts back the same starting text that initComponents gives these two labels.
        lbEstoquePrecoCusto.setText("0,00");
        lbEstoquePrecoVenda.setText("0,00");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Starts as the dialog heading and is overwritten with the selected product's description.
     * Nothing resets it to the heading text.
     */
    private javax.swing.JLabel lbDescricao;
    private javax.swing.JLabel lbEstoquePrecoCusto;
    private javax.swing.JLabel lbEstoquePrecoVenda;
    /**
     * Holds the string from ProdutoCalculaTotalEstoque.calcularEstoqueVenda for the rows loaded by
     * the latest listar.
     */
    private javax.swing.JLabel lbTotalVenda;
    private javax.swing.JPanel painelPrincipal;
    /**
     * The product results table; the constructor sets its model to tableModel and its column
     * widths.
     */
    private javax.swing.JTable tbAuditorias;
    private javax.swing.JTextField txtCodigoDeBarras;
    private javax.swing.JTextField txtEstoque;
    private javax.swing.JTextField txtEstoqueMaximo;
    private javax.swing.JTextField txtEstoqueMinimo;
    /**
     * Holds either a barcode or description text; listar decides which by whether the whole text
     * parses as a Long.
     */
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextField txtPrecoCusto;
    private javax.swing.JTextField txtPrecoVenda;
    private javax.swing.JTextField txtUltimaCompra;
    /**
     * Written only when ultimaVendaPorProduto returns a sale; otherwise it stays empty after
     * limparDadosProduto.
     */
    private javax.swing.JTextField txtUltimaVenda;
    // End of variables declaration//GEN-END:variables
}
