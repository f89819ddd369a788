/*
 * Lets the user pick an active seller and a date range, loads that seller's items from closed
 * sales, shows them in a table, computes commission totals and passes them to the receipt helper.
 * The dialog is kept as one lazily created shared instance. The constructor wires the table model,
 * renderers and the Escape key, then fills the seller combo box. Each of the three buttons takes
 * the same path: getFiltro rebuilds the shared filter from the form, listar narrows it by item
 * type and runs the query, and the processing method checks the failure flag and the seller before
 * filling the table, labels and receipt. The filtro field and the falhaListagem flag tie these
 * steps together, so getFiltro must run before listar, and the flag must be read right after it.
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
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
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
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Undecorated dialog whose title bar and content come from an inner JInternalFrame. Reach it
 * through getInstancia so that repeated openings reuse the same form, with its combo box contents
 * and last results.
 */
public class FormPagamentoComissaoVendas extends javax.swing.JDialog {

    /**
     * Set to null by the Escape action; nothing else in this class reads or assigns it.
     */
    private JDialog janela;
    /**
     * Cached instance returned by getInstancia. The Escape binding is the only code in this class
     * that clears it.
     */
    private static FormPagamentoComissaoVendas formPagamentoComissaoVendas;
    private VendaProdutoRepository vendaProdutoRepository;
    private UsuarioRepository usuarioRepository;

    /**
     * Filter shared by getFiltro and listar. getFiltro replaces it with a fresh object, and listar
     * then adds the item type and dates to that same object before querying.
     */
    VendaProdutoFiltro filtro;

    /**
     * Set by listar on every call: false at the start, true if the repository query threw. The
     * processing methods read it right after listar to abort before touching the table or the
     * receipt.
     */
    private boolean falhaListagem;

    /**
     * Resolves the property paths in the column spec below against VendaProduto, including nested
     * paths such as produto.codigo and operador.username.
     */
    private AnnotationResolver resolver = new AnnotationResolver(VendaProduto.class);
    /**
     * Each comma-separated entry is "property:header", which gives twelve columns in this order.
     * The width settings in the constructor address columns by index 0 to 11, so adding, removing
     * or reordering an entry here means changing those indexes too.
     */
    final ObjectTableModel<VendaProduto> tableModel = new ObjectTableModel(resolver,
            "sequenciaCupom:Seq.,"
            + "produto.codigo:CODIGO,"
            + "descricao:DESCRIÇÃO,"
            + "valorTotalAcrescimosDesconto:VLR R$,"
            + "valorComDescontoAcrescimosItem:VLR_UN,"
            + "quantidade:QTDE,"
            + "valorDesconto:Desconto,"
            + "valorAcrescimos:Acréscimos,"
            + "valorTotal:VLR_T R$,"
            + "valorDescontoPorcentagem:%Descontos,"
            + "valorAcrescimoPorcentagem:%Acréscimos,"
            + "operador.username:Operador"
    );

    /**
     * Builds the form in a fixed order. The generated components must exist before the table,
     * renderers and dates are set, and the date pickers get their values before the seller list is
     * loaded from the repository.
     */
    public FormPagamentoComissaoVendas() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        filtro = new VendaProdutoFiltro();
        vendaProdutoRepository = new VendaProdutoRepository();
        usuarioRepository = new UsuarioRepository();

        // With auto-resize off, the preferred widths set below are kept as given. They add up to
        // 50+100+325+8×70+150 = 1185 pixels, more than the 1000-pixel scroll pane, so the table
        // scrolls horizontally.
        tbProdutosVenda.setAutoResizeMode(tbProdutosVenda.AUTO_RESIZE_OFF);

        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();

        tbProdutosVenda.setAutoResizeMode(tbProdutosVenda.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);
        // Renderers are picked by column class: money values (BigDecimal) use the currency
        // renderer, and every other type falls back to the medium-font renderer registered for
        // Object.
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        // Replaces the placeholder DefaultTableModel that initComponents installs. The column
        // widths can only be set after this, because the column model is rebuilt from the
        // twelve-column ObjectTableModel.
        tbProdutosVenda.setModel(tableModel);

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

        // A single row can be selected at a time; no code here reads the selection.
        tbProdutosVenda.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Escape closes the dialog and drops the cached instance, so the next getInstancia call
        // builds a new form with freshly loaded sellers and today's dates.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPagamentoComissaoVendas = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus, including the table and the date pickers.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Start and end both default to the current date, so pressing a button straight away
        // processes a one-day range.
        txtDataInicio.setDate(new Date());
        txtDataFinal.setDate(new Date());

        // Runs last, once cbVendedores exists after initComponents, so the combo box can be
        // filled.
        listarUsuarios();
    }

    /**
     * Lazy, unsynchronized creation. It is meant to be called from the Swing event thread, because
     * the constructor builds Swing components and queries users.
     */
    public static FormPagamentoComissaoVendas getInstancia() {
        if (formPagamentoComissaoVendas == null) {
            formPagamentoComissaoVendas = new FormPagamentoComissaoVendas();
        }
        return formPagamentoComissaoVendas;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        cbVendedores = new UJComboBox();

        // The window has no native decoration. Escape, via the binding in the constructor, is the
        // close path that also resets the cached instance.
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
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 0, -1, 15));

        txtDataFinal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 15, 220, 23));

        txtDataInicio.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtDataInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 15, 200, 23));

        jLabel3.setFont(new java.awt.Font("Tahoma Lt", 0, 14)); // NOI18N
        jLabel3.setText("Data de fim");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, -1, 210, 15));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // Placeholder model from the form editor. The constructor replaces it with tableModel
        // before the dialog is used.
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

        btProcessar1.setFont(new java.awt.Font("Tahoma Lt", 0, 14)); // NOI18N
        // getResource returns null if the icon is not on the classpath, and ImageIcon would then
        // fail while the dialog is being built.
        btProcessar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btProcessos.gif"))); // NOI18N
        btProcessar1.setText("Serviços/Produtos");
        btProcessar1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Mapping of buttons to routines: btProcessar1 ("Serviços/Produtos") runs processarVendas
        // with no item type, btProcessar2 ("Serviços") runs processarVendasServicos, and
        // btProcessar ("Produtos") runs processarVendasProdutos.
        btProcessar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessar1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 52, 190, 30));

        btProcessar2.setFont(new java.awt.Font("Tahoma Lt", 0, 14)); // NOI18N
        btProcessar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btProcessos.gif"))); // NOI18N
        btProcessar2.setText("Serviços");
        btProcessar2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btProcessar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessar2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar2, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 52, 150, 30));

        btProcessar.setFont(new java.awt.Font("Tahoma Lt", 0, 14)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btProcessos.gif"))); // NOI18N
        btProcessar.setText("Produtos");
        btProcessar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 52, 150, 30));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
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
        lbTotalVenda.setText("R$ 0,00");
        jPanel1.add(lbTotalVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 30, 139, 28));

        lbComissao.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        lbComissao.setForeground(new java.awt.Color(0, 0, 0));
        lbComissao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text. The processing methods overwrite it with "% " followed by the seller's
        // rate.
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

        // Summary panel with three columns (sales total, commission rate, commission total). Each
        // column has a header row at y=2 and a value row at y=30, divided by the separators above.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 38, 490, 60));

        cbVendedores.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Autocomplete is set again in listarUsuarios after the items are cleared and before they
        // are re-added.
        cbVendedores.setAutocompletar(true);
        cbVendedores.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(cbVendedores, new org.netbeans.lib.awtextra.AbsoluteConstraints(11, 20, 490, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * "Produtos" button: processes only items of type PRODUTO.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        processarVendasProdutos();
    }//GEN-LAST:event_btProcessarActionPerformed

    /**
     * "Serviços/Produtos" button: processes all item types together.
     */
    private void btProcessar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessar1ActionPerformed
        processarVendas();
    }//GEN-LAST:event_btProcessar1ActionPerformed

    /**
     * "Serviços" button: processes only items of type SERVICO.
     */
    private void btProcessar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessar2ActionPerformed
        processarVendasServicos();
    }//GEN-LAST:event_btProcessar2ActionPerformed

    /**
     * Replaces the shared filter with a new one built from the current form state, which discards
     * any item type set by an earlier listar call. It must run before listar, because listar adds
     * the type and dates to this same object and does not set the operator itself.
     */
    public VendaProdutoFiltro getFiltro() {
        filtro = new VendaProdutoFiltro();
        // The selected seller becomes the operator criterion, so only that user's sale items are
        // listed. A null selection is passed through here and rejected later by the processing
        // methods, after the query has already run.
        filtro.setOperador((Usuario) cbVendedores.getSelectedItem());
        filtro.setDtVenda(txtDataInicio.getDate());
        filtro.setDtVendaFinal(txtDataFinal.getDate());
        // Only closed sales count toward commission; listar sets the same state again on the same
        // object.
        filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        return filtro;
    }

    /**
     * Fills the seller combo box with active users. If the query throws, the error is recorded,
     * the list stays empty and the combo box is cleared with no sellers, so every processing
     * attempt then fails the seller check.
     */
    private void listarUsuarios() {
        UsuarioFiltro filtro = new UsuarioFiltro();
        filtro.setAtivo(true);
        // Local repository and filter that shadow the fields of the same names. The sales filter
        // field is not touched here.
        UsuarioRepository usuarioRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<>();
        try {
            list = usuarioRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // Clearing first keeps a reload from duplicating entries. Autocomplete is enabled again
        // after the clear.
        cbVendedores.removeAllItems();
        cbVendedores.setAutocompletar(true);
        list.stream().forEach((vendedor)
                -> {
            // Each user is passed as both arguments of addItem, in the repository's order.
            cbVendedores.addItem(vendedor, vendedor);
        });

    }

    /**
     * Queries the sale items that match the shared filter, optionally limited to one item type,
     * recalculates each item's discount and surcharge values and returns them sorted. A null tipo
     * leaves the filter's item type as it is; after getFiltro that is the untouched value of a
     * fresh filter.
     */
    public List<VendaProduto> listar(ETipoItem tipo) {
        List<VendaProduto> list = new ArrayList<>();
        // Reset on every call so a failure from an earlier run does not block this one.
        falhaListagem = false;
        if (tipo != null) {
            filtro.setTipoItem(tipo);
        }
        // Dates are read again from the pickers, so the filter matches what is on screen even if
        // listar runs without getFiltro, for example with the filter the constructor created,
        // which has no operator.
        filtro.setDtVenda(txtDataInicio.getDate());
        filtro.setDtVendaFinal(txtDataFinal.getDate());
        filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);
        // If the query fails, the error is recorded, falhaListagem is set and an empty list is
        // returned, so the processing methods stop before issuing a receipt.
        try {
            list = vendaProdutoRepository.filtrados(filtro);
        } catch (Exception e) {
            falhaListagem = true;
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        // The three calls run in this order for each item and change it in place. The table
        // columns and the commission totals read the values they leave behind. On a failed query
        // the list is empty and this loop does nothing.
        list.stream().forEach((vp) -> {
            vp.calcaularPorcentagemDescontoAcrescimo();
            vp.processarDescontoAcrescimos();
            vp.calculaDesconto();
        });

        // Ordena itens da venda
        VendaProdutoComparator comparator = new VendaProdutoComparator();
        // Sorts in place using the comparator's order. The table and the receipt both receive the
        // list in this order.
        Collections.sort(list, comparator);

        return list;
    }

    /**
     * Processes every item type for the selected seller and range. Order: date check, query,
     * failure check, seller check, then table, totals, labels and receipt. The table and labels
     * keep the previous result whenever one of the checks stops the run.
     */
    public void processarVendas() {
        ProcessandoRotina.exibir();
        // Both dates are required. The indicator opened above is closed only on the error paths
        // below.
        if (txtDataFinal.getDate() != null && txtDataInicio.getDate() != null) {
            // The local filtro shadows the field but is the same object that listar goes on to
            // change, so the dates passed to the receipt are the ones used in the query.
            VendaProdutoFiltro filtro = getFiltro();
            // A null type applies no item-type restriction. Items of both kinds enter one
            // commission calculation.
            List<VendaProduto> vendas = listar(null);
            // Checked before the seller, so a query error is reported even when no seller is
            // selected.
            if (falhaListagem) {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("<html><h1>Não foi possível consultar as vendas.</h1></html>");
                return;
            }
            // The seller must have a linked employee, because the rate shown below is read from
            // getFuncionario().getTaxaVenda().
            Usuario vendedor = (Usuario) cbVendedores.getSelectedItem();
            if (vendedor == null || vendedor.getFuncionario() == null) {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("<html><h1>Selecione um vendedor com funcionário vinculado.</h1></html>");
                return;
            }
            // The table is filled only after both checks pass, so a rejected run leaves the
            // previous listing visible.
            tableModel.setData(vendas);
            ComissaoVendedor comissao = new ComissaoVendedor();
            comissao.setVendas(vendas);
            comissao.setUsuario((Usuario) cbVendedores.getSelectedItem());
            // Runs before the getters below, which read the totals it produces for the whole list
            // of items.
            comissao.calculaPorgentagemVendas();

            // The total to pay and the sales total are formatted as Brazilian real; the rate is
            // shown exactly, prefixed with "% ".
            lbTotalComissao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(comissao.getTotalPagar()));
            lbComissao.setText("% " + CampoUtil.converteBigDecimal2StringExato(comissao.getUsuario().getFuncionario().getTaxaVenda()));
            lbTotalVenda.setText(CampoUtil.converteBigDecimal2StringMoedaReal(comissao.getTotal()));

            // The receipt gets the same commission object and the filter's start and end dates.
            // This path does not close the progress indicator opened at the start.
            ComissaoImprimeComprovantePagamento.chamar(comissao, filtro.getDtVenda(), filtro.getDtVendaFinal());
        } else {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("<html><h1>Informe a data de inicio e fim para o processamento.</h1></html>");
        }

    }

    /**
     * Same path as processarVendas, except that only SERVICO items are listed, the
     * service-specific calculation is used and the service receipt is printed.
     */
    public void processarVendasServicos() {
        ProcessandoRotina.exibir();
        if (txtDataFinal.getDate() != null && txtDataInicio.getDate() != null) {
            VendaProdutoFiltro filtro = getFiltro();
            // Sets the SERVICO type on the filter that getFiltro just rebuilt, so no type from an
            // earlier run carries over.
            List<VendaProduto> vendas = listar(ETipoItem.SERVICO);
            if (falhaListagem) {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("<html><h1>Não foi possível consultar as vendas.</h1></html>");
                return;
            }
            Usuario vendedor = (Usuario) cbVendedores.getSelectedItem();
            if (vendedor == null || vendedor.getFuncionario() == null) {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("<html><h1>Selecione um vendedor com funcionário vinculado.</h1></html>");
                return;
            }
            tableModel.setData(vendas);
            ComissaoVendedor comissao = new ComissaoVendedor();
            comissao.setVendas(vendas);
            comissao.setUsuario((Usuario) cbVendedores.getSelectedItem());
            // Service-specific calculation. The labels below read the totals it produces, and the
            // receipt call must stay the service variant to match it.
            comissao.calculaPorgentagemVendasServicos();

            lbTotalComissao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(comissao.getTotalPagar()));
            lbComissao.setText("% " + CampoUtil.converteBigDecimal2StringExato(comissao.getUsuario().getFuncionario().getTaxaVenda()));
            lbTotalVenda.setText(CampoUtil.converteBigDecimal2StringMoedaReal(comissao.getTotal()));

            // Service receipt variant, receiving the filter's range dates.
            ComissaoImprimeComprovantePagamento.chamarServicos(comissao, filtro.getDtVenda(), filtro.getDtVendaFinal());
        } else {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("<html><h1>Informe a data de inicio e fim para o processamento.</h1></html>");
        }
    }

    /**
     * Same path as processarVendas, except that only PRODUTO items are listed, the
     * product-specific calculation is used and the product receipt is printed.
     */
    public void processarVendasProdutos() {
        ProcessandoRotina.exibir();
        if (txtDataFinal.getDate() != null && txtDataInicio.getDate() != null) {
            VendaProdutoFiltro filtro = getFiltro();
            // Sets the PRODUTO type on the fresh filter from getFiltro.
            List<VendaProduto> vendas = listar(ETipoItem.PRODUTO);
            if (falhaListagem) {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("<html><h1>Não foi possível consultar as vendas.</h1></html>");
                return;
            }
            Usuario vendedor = (Usuario) cbVendedores.getSelectedItem();
            if (vendedor == null || vendedor.getFuncionario() == null) {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("<html><h1>Selecione um vendedor com funcionário vinculado.</h1></html>");
                return;
            }
            tableModel.setData(vendas);
            ComissaoVendedor comissao = new ComissaoVendedor();
            comissao.setVendas(vendas);
            comissao.setUsuario((Usuario) cbVendedores.getSelectedItem());
            // Product-specific calculation, paired with chamarProdutos below.
            comissao.calculaPorgentagemVendasProdutos();

            lbTotalComissao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(comissao.getTotalPagar()));
            lbComissao.setText("% " + CampoUtil.converteBigDecimal2StringExato(comissao.getUsuario().getFuncionario().getTaxaVenda()));
            lbTotalVenda.setText(CampoUtil.converteBigDecimal2StringMoedaReal(comissao.getTotal()));

            // Product receipt variant, receiving the filter's range dates.
            ComissaoImprimeComprovantePagamento.chamarProdutos(comissao, filtro.getDtVenda(), filtro.getDtVendaFinal());
        } else {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande("<html><h1>Informe a data de inicio e fim para o processamento.</h1></html>");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    /**
     * "Serviços/Produtos" button, wired to processarVendas.
     */
    private javax.swing.JButton btProcessar1;
    private javax.swing.JButton btProcessar2;
    /**
     * Seller selector. Its items are Usuario objects, which getFiltro and the processing methods
     * cast the selection back to.
     */
    private componentes.UJComboBox cbVendedores;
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
    /**
     * End date. If it or the start date is null, all three routines show a message and do not
     * query.
     */
    private com.toedter.calendar.JDateChooser txtDataFinal;
    private com.toedter.calendar.JDateChooser txtDataInicio;
    // End of variables declaration//GEN-END:variables
}
