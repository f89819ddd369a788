/*
 * Dialog that loads closed sales for one chosen seller in a date range, shows their line items in
 * a table, computes that seller's commission and prints a payment receipt. getInstancia hands out
 * a single shared instance, which the Escape action clears. The constructor builds the widgets,
 * binds the ObjectTableModel and fills the seller combo with active users. Each of the three
 * buttons runs the same pipeline with a different item-type restriction. getFiltro reads the
 * widgets, listar queries, recalculates and sorts the items, ComissaoVendedor computes totals from
 * that list, the summary labels are filled and ComissaoImprimeComprovantePagamento prints the
 * receipt for the filter's dates.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.helpers.financeiro.comissao.ComissaoImprimeComprovantePagamento;
import com.galrinia.modelo.ComissaoVendedor;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.comparator.VendaProdutoComparator;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.repositorio.filtro.VendaProdutoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormPagamentoComissaoPorPagamento extends JDialog {

    private JDialog janela;
    /**
     * Lazily created by getInstancia and reset to null by the Escape action.
     */
    private static FormPagamentoComissaoPorPagamento formPagamentoComissaoPorPagamento;
    private VendaProdutoRepository vendaProdutoRepository;
    private UsuarioRepository usuarioRepository;
    /**
     * Overwritten by every getFiltro call; listar and the processing methods work on their own
     * local filter rather than reading this field.
     */
    VendaProdutoFiltro filtro;
    /**
     * Resolves the "property:header" paths in the column spec below against VendaProduto,
     * including nested paths such as produto.codigo and operador.username.
     */
    private AnnotationResolver resolver = new AnnotationResolver(VendaProduto.class);

    /**
     * Twelve columns in this order; the constructor sets preferred widths by index 0 to 11, so
     * adding, removing or reordering an entry here requires adjusting those indexes.
     */
    final ObjectTableModel<VendaProduto> tableModel = new ObjectTableModel<>(resolver, "sequenciaCupom:Seq.,produto.codigo:CODIGO,descricao:DESCRIÇÃO,"
                                                                                        + "valorTotalAcrescimosDesconto:VLR R$,valorComDescontoAcrescimosItem:VLR_UN,quantidade:QTDE,"
                                                                                        + "valorDesconto:Desconto,valorAcrescimos:Acréscimos,valorTotal:VLR_T R$,valorDescontoPorcentagem:%Descontos,"
                                                                                        + "valorAcrescimoPorcentagem:%Acréscimos,operador.username:Operador");

    /**
     * initComponents must run first, because everything after it configures tbProdutosVenda and
     * cbVendedores, which it creates.
     */
    public FormPagamentoComissaoPorPagamento() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        filtro = new VendaProdutoFiltro();
        vendaProdutoRepository = new VendaProdutoRepository();
        usuarioRepository = new UsuarioRepository();
        
        tbProdutosVenda.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();

        tbProdutosVenda.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbProdutosVenda.setRowHeight(20);
        // JTable picks a default renderer by the class the model reports for a column, so
        // BigDecimal columns get the currency renderer and all other columns get the medium-letter
        // renderer, whether reported as Long, Integer or any other Object type.
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);

        // Replaces the placeholder DefaultTableModel from initComponents; with JTable's default
        // auto-creation of columns this rebuilds the column model, so the widths must be set after
        // this call, not before.
        tbProdutosVenda.setModel(tableModel);
        // With auto-resize off these widths are kept as set; their sum, 50 + 100 + 325 + 8 × 70 +
        // 150 = 1185 pixels, exceeds the 1000-pixel scroll area, so the table scrolls
        // horizontally.
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(5).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(6).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(7).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(8).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(9).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(10).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(11).setPreferredWidth(150);

        tbProdutosVenda.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //fechar a janela com ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the static instance before disposing, so the next getInstancia builds a fresh
        // dialog instead of returning this disposed one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPagamentoComissaoPorPagamento = null;
                dispose();
               
            }
        };
        // Bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape fires whichever child
        // component holds focus; the shared "ESCAPE" key links this input entry to the action
        // registered under it.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // The seller list is loaded only here, at construction, so users activated later appear
        // only in a newly built dialog.
        listarUsuarios();
    }

    /**
     * Returns the existing dialog while one is alive, so reopening it keeps the last chosen
     * seller, dates and table contents until Escape clears the instance.
     */
    public static FormPagamentoComissaoPorPagamento getInstancia() {
        if (formPagamentoComissaoPorPagamento == null) {
            formPagamentoComissaoPorPagamento = new FormPagamentoComissaoPorPagamento();
        }
        return formPagamentoComissaoPorPagamento;
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private javax.swing.JButton btProcessar1;
    private javax.swing.JButton btProcessar2;
    private UJComboBox cbVendedores;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JLabel lbComissao;
    private javax.swing.JLabel lbTotal1;
    private javax.swing.JLabel lbTotal2;
    private javax.swing.JLabel lbTotal3;
    private javax.swing.JLabel lbTotalComissao;
    private javax.swing.JLabel lbTotalVenda;
    private javax.swing.JTable tbProdutosVenda;
    private com.toedter.calendar.JDateChooser txtDataFinal;
    private com.toedter.calendar.JDateChooser txtDataInicio;
    // End of variables declaration                   

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtDataFinal = new com.toedter.calendar.JDateChooser();
        txtDataInicio = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutosVenda = new javax.swing.JTable();
        btProcessar1 = new javax.swing.JButton();
        btProcessar2 = new javax.swing.JButton();
        btProcessar = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        lbTotal1 = new javax.swing.JLabel();
        lbTotal2 = new javax.swing.JLabel();
        lbTotal3 = new javax.swing.JLabel();
        lbTotalVenda = new javax.swing.JLabel();
        lbComissao = new javax.swing.JLabel();
        lbTotalComissao = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator3 = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        jSeparator5 = new javax.swing.JSeparator();
        jSeparator6 = new javax.swing.JSeparator();
        jSeparator7 = new javax.swing.JSeparator();
        cbVendedores = new componentes.UJComboBox();

        // Undecorated, so the dialog has no title bar of its own; the internal frame supplies the
        // visible title, and Escape closes it from the keyboard.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setUndecorated(true);

        jInternalFrame1.setTitle("Pagamento de comissões de vendas");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma Lt", 0, 14)); // NOI18N
        jLabel1.setText("Selecione um vendedor");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 1, 390, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma Lt", 0, 14)); // NOI18N
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 0, -1, -1));

        txtDataFinal.setDateFormatString("dd/MM/yyyy");
        jInternalFrame1.getContentPane().add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 15, 220, 20));

        txtDataInicio.setDateFormatString("dd/MM/yyyy");
        jInternalFrame1.getContentPane().add(txtDataInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 15, 200, 20));

        jLabel3.setFont(new java.awt.Font("Tahoma Lt", 0, 14)); // NOI18N
        jLabel3.setText("Data de fim");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, -1, 210, -1));

        // Placeholder with four empty rows; the constructor later replaces it with tableModel.
        tbProdutosVenda.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tbProdutosVenda);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 1000, 410));

        // Captions do not follow the field names: btProcessar1 ("Serviços/Produtos") runs the
        // unrestricted processarVendas, btProcessar2 ("Serviços") the service-only path and
        // btProcessar ("Produtos") the product-only path.
        btProcessar1.setFont(new java.awt.Font("Tahoma Lt", 0, 14));
        // getResource yields null when the image is absent from the classpath, and the ImageIcon
        // URL constructor then throws, so the dialog cannot be built without this file.
        btProcessar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btProcessos.gif"))); // NOI18N
        btProcessar1.setText("Serviços/Produtos");
        btProcessar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessar1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 52, 190, 30));

        btProcessar2.setFont(new java.awt.Font("Tahoma Lt", 0, 14)); // NOI18N
        btProcessar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btProcessos.gif"))); // NOI18N
        btProcessar2.setText("Serviços");
        btProcessar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessar2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar2, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 52, 150, 30));

        btProcessar.setFont(new java.awt.Font("Tahoma Lt", 0, 14));
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btProcessos.gif"))); // NOI18N
        btProcessar.setText("Produtos");
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 52, 150, 30));

        // Summary grid: captions in the top row, values from the last processing run in the second
        // row, framed by black separator lines.
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbTotal1.setFont(new java.awt.Font("Tahoma Cn", 0, 16)); // NOI18N
        lbTotal1.setForeground(new java.awt.Color(0, 0, 0));
        lbTotal1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTotal1.setText("Total vendas");
        jPanel1.add(lbTotal1, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 139, 28));

        lbTotal2.setFont(new java.awt.Font("Tahoma Cn", 0, 16)); // NOI18N
        lbTotal2.setForeground(new java.awt.Color(0, 0, 0));
        lbTotal2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTotal2.setText("Comissão %");
        jPanel1.add(lbTotal2, new org.netbeans.lib.awtextra.AbsoluteConstraints(141, 2, 130, 28));

        lbTotal3.setFont(new java.awt.Font("Tahoma Cn", 0, 16)); // NOI18N
        lbTotal3.setForeground(new java.awt.Color(0, 0, 0));
        lbTotal3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTotal3.setText("Total comissão");
        jPanel1.add(lbTotal3, new org.netbeans.lib.awtextra.AbsoluteConstraints(289, 2, 130, 28));

        lbTotalVenda.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        lbTotalVenda.setForeground(new java.awt.Color(0, 0, 0));
        lbTotalVenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text until the first processing run replaces it.
        lbTotalVenda.setText("R$ 0,00");
        jPanel1.add(lbTotalVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 139, 28));

        lbComissao.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        lbComissao.setForeground(new java.awt.Color(0, 0, 0));
        lbComissao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbComissao.setText("Comissão %");
        jPanel1.add(lbComissao, new org.netbeans.lib.awtextra.AbsoluteConstraints(141, 30, 130, 28));

        lbTotalComissao.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        lbTotalComissao.setForeground(new java.awt.Color(0, 0, 0));
        lbTotalComissao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbTotalComissao.setText("R$ 0,00");
        jPanel1.add(lbTotalComissao, new org.netbeans.lib.awtextra.AbsoluteConstraints(289, 30, 130, 28));

        jSeparator2.setBackground(new java.awt.Color(0, 0, 0));
        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 0, 10, 60));

        jSeparator1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 490, 10));

        jSeparator3.setBackground(new java.awt.Color(0, 0, 0));
        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 0, -1, 60));

        jSeparator4.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.add(jSeparator4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 490, 10));

        jSeparator5.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.add(jSeparator5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 58, 490, -1));

        jSeparator6.setBackground(new java.awt.Color(0, 0, 0));
        jSeparator6.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 10, 60));

        jSeparator7.setBackground(new java.awt.Color(0, 0, 0));
        jSeparator7.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator7, new org.netbeans.lib.awtextra.AbsoluteConstraints(488, 0, 10, 60));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 38, 490, 60));

        cbVendedores.setAutocompletar(true);
        cbVendedores.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(cbVendedores, new org.netbeans.lib.awtextra.AbsoluteConstraints(11, 20, 490, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
     processarVendasProdutos();
    }

    private void btProcessar1ActionPerformed(java.awt.event.ActionEvent evt) {
        processarVendas();
    }

    private void btProcessar2ActionPerformed(java.awt.event.ActionEvent evt) {
        processarVendasServicos();
    }

    /**
     * Builds a new filter from the current widget state on every call, overwriting the filtro
     * field; an empty combo selection or an empty date chooser leaves the matching filter property
     * null.
     */
    public VendaProdutoFiltro getFiltro() {
        filtro = new VendaProdutoFiltro();
        filtro.setOperador((Usuario) cbVendedores.getSelectedItem());
        filtro.setDtVenda(txtDataInicio.getDate());
        filtro.setDtVendaFinal(txtDataFinal.getDate());
        return filtro;
    }

    /**
     * Offers only users flagged active. If the query fails, the error is recorded and the list
     * stays empty, so the combo is cleared and left without sellers instead of the dialog failing
     * to open.
     */
    private void listarUsuarios() {
        UsuarioFiltro filtro = new UsuarioFiltro();
        filtro.setAtivo(Boolean.TRUE);

        UsuarioRepository usuarioRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<>();
        try {
            list = usuarioRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // Clearing first keeps a repeated call from duplicating entries.
        cbVendedores.removeAllItems();
        cbVendedores.setAutocompletar(true);


        // The same Usuario is passed as both arguments; getFiltro and the processing methods cast
        // the selection back to Usuario, so entries must remain Usuario objects.
        list.stream().forEach((vendedor) -> {
            cbVendedores.addItem(vendedor, vendedor);
        });
    }

    /**
     * A null tipo leaves the item type unrestricted. Only sales in the FECHADA state are returned.
     * A failed query is recorded, reported to the user and raised as an IllegalStateException, so
     * no table, commission or receipt is produced from it.
     */
    public List<VendaProduto> listar(ETipoItem tipo) {
        List<VendaProduto> list = new ArrayList<>();
        VendaProdutoFiltro filtro = getFiltro();
        
        if(tipo!=null){
            filtro.setTipoItem(tipo);
        }
        
        filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        try {
            list = vendaProdutoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("<html><h1>Não foi possível consultar as vendas.</h1></html>");
            // Rethrown after the message, so the calling processing method stops before it touches
            // the table, the labels or the receipt, and the exception leaves the button's action
            // listener.
            throw new IllegalStateException(e);
        }

        // Each item is recalculated in place, in this order, before sorting; the same objects then
        // feed both the table and ComissaoVendedor, so the table shows exactly what the commission
        // is computed from.
        list.stream().forEach((vp) -> {
            vp.calcaularPorcentagemDescontoAcrescimo();
            vp.processarDescontoAcrescimos();
            vp.calculaDesconto();
        });

        //ordena a lista de vendas
        VendaProdutoComparator comparator = new VendaProdutoComparator();
        // Sorts in place, so the table rows and the list handed to ComissaoVendedor share the
        // comparator's order.
        Collections.sort(list, comparator);

        return list;
    }

    /**
     * Unrestricted path: items of every type are loaded, and calculaPorgentagemVendas computes the
     * totals.
     */
    public void processarVendas() {
        // Both dates must be set; otherwise only the warning is shown, and the table and labels
        // keep their previous values.
        if (txtDataFinal.getDate() != null && txtDataInicio.getDate() != null) {
            // This local filter supplies only the receipt dates; listar builds its own from the
            // same widgets, so both carry the same seller and range.
            VendaProdutoFiltro filtro = getFiltro();
            List<VendaProduto> vendas = listar(null);
            // The table is filled before the commission is computed, so it shows the loaded items
            // even if a later step throws.
            tableModel.setData(vendas);
            ComissaoVendedor comissao = new ComissaoVendedor();
            comissao.setVendas(vendas);
            comissao.setUsuario((Usuario) cbVendedores.getSelectedItem());
            comissao.calculaPorgentagemVendas();

            // Swapping the dot of BigDecimal.toString for a comma gives the Brazilian decimal
            // mark, e.g. 1234.50 becomes "R$ 1234,50"; no thousands separator is added.
            lbTotalComissao.setText("R$ " + comissao.getTotalPagar().toString().replace(".", ","));
            // Shows the selected user's funcionario taxaVenda rounded to two places away from zero
            // by ROUND_UP, e.g. 2.501 becomes 2.51 and 3 becomes 3.00, before the comma swap.
            lbComissao.setText("% " + comissao.getUsuario().getFuncionario().getTaxaVenda().setScale(2, BigDecimal.ROUND_UP).toString().replace(".", ","));
            // Same dot-to-comma formatting as the commission label, applied to the sales total.
            lbTotalVenda.setText("R$ " + comissao.getTotal().toString().replace(".", ","));

            //imprimir os dados
            ComissaoImprimeComprovantePagamento.chamar(comissao, filtro.getDtVenda(), filtro.getDtVendaFinal());
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Informe a data de inicio e fim para o processamento.</h1></html>");
        }

    }

    /**
     * Service-only variant: listar restricts items to ETipoItem.SERVICO, the commission comes from
     * calculaPorgentagemVendasServicos, and the receipt is printed with chamarServicos. The date
     * check, table fill and label formatting match processarVendas.
     */
    public void processarVendasServicos() {
        if (txtDataFinal.getDate() != null && txtDataInicio.getDate() != null) {
            VendaProdutoFiltro filtro = getFiltro();
            List<VendaProduto> vendas = listar(ETipoItem.SERVICO);
            tableModel.setData(vendas);
            ComissaoVendedor comissao = new ComissaoVendedor();
            comissao.setVendas(vendas);
            comissao.setUsuario((Usuario) cbVendedores.getSelectedItem());
            comissao.calculaPorgentagemVendasServicos();

            lbTotalComissao.setText("R$ " + comissao.getTotalPagar().toString().replace(".", ","));
            // The rate label shows the same taxaVenda on all three paths; only the list and the
            // calculation method differ.
            lbComissao.setText("% " + comissao.getUsuario().getFuncionario().getTaxaVenda().setScale(2, BigDecimal.ROUND_UP).toString().replace(".", ","));
            lbTotalVenda.setText("R$ " + comissao.getTotal().toString().replace(".", ","));

            //imprimir os dados
            ComissaoImprimeComprovantePagamento.chamarServicos(comissao, filtro.getDtVenda(), filtro.getDtVendaFinal());
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Informe a data de inicio e fim para o processamento.</h1></html>");
        }
    }
    
    
    /**
     * Product-only variant: items are restricted to ETipoItem.PRODUTO, the commission comes from
     * calculaPorgentagemVendasProdutos, and the receipt from chamarProdutos. Otherwise it follows
     * the same steps as processarVendas.
     */
    public void processarVendasProdutos() {
        if (txtDataFinal.getDate() != null && txtDataInicio.getDate() != null) {
            VendaProdutoFiltro filtro = getFiltro();
            List<VendaProduto> vendas = listar(ETipoItem.PRODUTO);
            tableModel.setData(vendas);
            ComissaoVendedor comissao = new ComissaoVendedor();
            comissao.setVendas(vendas);
            comissao.setUsuario((Usuario) cbVendedores.getSelectedItem());
            // This call and the receipt call are, with the item type, the only differences from
            // the other two processing methods.
            comissao.calculaPorgentagemVendasProdutos();

            lbTotalComissao.setText("R$ " + comissao.getTotalPagar().toString().replace(".", ","));
            lbComissao.setText("% " + comissao.getUsuario().getFuncionario().getTaxaVenda().setScale(2, BigDecimal.ROUND_UP).toString().replace(".", ","));
            lbTotalVenda.setText("R$ " + comissao.getTotal().toString().replace(".", ","));

            //imprimir os dados
            ComissaoImprimeComprovantePagamento.chamarProdutos(comissao, filtro.getDtVenda(), filtro.getDtVendaFinal());
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Informe a data de inicio e fim para o processamento.</h1></html>");
        }
    }



}
