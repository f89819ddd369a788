/*
 * Lets the user search products by description or barcode, tick rows in a selection table, copy
 * them into a print queue, and send the ticked queue rows to label reports. Pressing Enter in a
 * search field runs listarRegistros, which calls listar; listar builds a filter with getFiltro,
 * queries ProdutoRepository and loads the result into tableModel. The add button copies ticked
 * rows from tableModel into tableModelImpressao, repeated as many times as the spinner says. The
 * two print buttons collect the ticked queue rows into a RelatorioEtiqueta. The wholesale button
 * also repeats each row by the spinner value and passes the checkbox flag. One dialog instance is
 * kept in a static field, handed out by getInstancia and cleared by the Escape action.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NCM;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoImposto;
import com.galrinia.relatorio.estoque.RelatorioEtiqueta;
import com.galrinia.relatorio.estoque.RelatorioEtiquetaProduto100_x_30;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTitledPanel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormImpressaoEtiquetaProduto110_X_30 extends JDialog {
    /**
     * Only written in the Escape action, where it is set to null.
     */
    private JDialog janela;

    /**
     * Shared single instance returned by getInstancia; the Escape action sets it to null so the
     * next getInstancia call builds a new dialog.
     */
    private static FormImpressaoEtiquetaProduto110_X_30 formImpressaoEtiquetaProduto110_X_30;
    /**
     * Reads the annotations on Produto so the table models below can resolve their column
     * expressions, including nested paths such as produtoEstoque.estoque.
     */
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);

    /**
     * Each comma-separated entry is "property:Header", and the first entry (selecionado) has no
     * header. That gives 13 columns, indices 0 to 12, which is the order the constructor's width
     * settings assume, with column 0 as the tick box.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel(resolver, "selecionado,codigo:Código,descricao:Descrição,produtoEstoque.estoque:Qtde estoque,precoCusto:R$ Custo,precoVenda:R$ Venda,percentualLucro:%Lucro,totalEstoqueProdutoVenda:Ext_x_Venda,totalEstoqueProdutoCusto:Est_X_Custo,ncmProduto.codigo:NCM,cest:CEST,unidadeVenda:UN VENDA,unidade:UNIDADE");
    /**
     * Print queue model with the same 13 columns, so rows copied from tableModel show identically;
     * the constructor makes column 0 editable only on tableModel.
     */
    final ObjectTableModel<Produto> tableModelImpressao = new ObjectTableModel(resolver, "selecionado,codigo:Código,descricao:Descrição,produtoEstoque.estoque:Qtde estoque,precoCusto:R$ Custo,precoVenda:R$ Venda,percentualLucro:%Lucro,totalEstoqueProdutoVenda:Ext_x_Venda,totalEstoqueProdutoCusto:Est_X_Custo,ncmProduto.codigo:NCM,cest:CEST,unidadeVenda:UN VENDA,unidade:UNIDADE");
    /**
     * adicionarProdutosParaImpressao declares a local with the same name, so that method does not
     * touch this list.
     */
    List<Produto> produtos = new LinkedList<>();
    ProdutoRepository pRepository = new ProdutoRepository();

    ProdutoImposto produtoImpostoSelecionado;

    ProdutoCategoria produtoCategoriaSelecionado;

    Fornecedor fornecedorSelecionado;

    NCM ncmSelecionado;

    private JButton btImprimir1;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel7;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JXTitledPanel jXTitledPanel1;
    private JXTitledPanel jXTitledPanel2;
    private JMenuItem menuItemEtiquetaPrateleira;
    private JTable tbProdutos;
    private JTable tbProdutosImpressao;
    private JTextField txtCodigoBarras;
    private JCheckBox txtFolhaA4SemPreco;
    private JTextField txtPesquisar;
    private JSpinner txtQuantidade;

    /**
     * initComponents must run first because it creates the tables; only after that can the real
     * models and column widths be applied below.
     */
    public FormImpressaoEtiquetaProduto110_X_30() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer selecionadoRenderer = new SelecionaCellRender();
        // Makes the selecionado column of the search table editable, so the user can tick the
        // products that the add button will copy.
        tableModel.setColEditable(0, true);

        // Tabela
        tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);
        // Renderers are chosen by the column value class, so money columns (BigDecimal) get the
        // currency renderer and boolean columns get the tick renderer.
        tbProdutos.setRowHeight(15);
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutos.setDefaultRenderer(Double.class, renderer);
        tbProdutos.setDefaultRenderer(EUnidadeMedida.class, renderer);
        // Setting the ObjectTableModel here replaces the empty placeholder model from
        // initComponents, and the table rebuilds 13 columns from it; the getColumn(0..12) calls
        // below depend on this step coming first.
        tbProdutos.setModel(tableModel);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(7).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(8).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(9).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(10).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(11).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(12).setPreferredWidth(100);

        // Tabela
        tbProdutosImpressao.setAutoResizeMode(tbProdutosImpressao.AUTO_RESIZE_OFF);
        tbProdutosImpressao.setRowHeight(15);
        tbProdutosImpressao.setDefaultRenderer(Long.class, renderer);
        tbProdutosImpressao.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutosImpressao.setDefaultRenderer(Object.class, renderer);
        tbProdutosImpressao.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutosImpressao.setDefaultRenderer(Double.class, renderer);
        tbProdutosImpressao.setDefaultRenderer(EUnidadeMedida.class, renderer);
        // The queue table gets its 13-column model before its widths are set, for the same reason
        // as the search table above.
        tbProdutosImpressao.setModel(tableModelImpressao);
        tbProdutosImpressao.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutosImpressao.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutosImpressao.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbProdutosImpressao.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutosImpressao.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbProdutosImpressao.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbProdutosImpressao.getColumnModel().getColumn(6).setPreferredWidth(100);
        tbProdutosImpressao.getColumnModel().getColumn(7).setPreferredWidth(100);
        tbProdutosImpressao.getColumnModel().getColumn(8).setPreferredWidth(100);
        tbProdutosImpressao.getColumnModel().getColumn(9).setPreferredWidth(100);
        tbProdutosImpressao.getColumnModel().getColumn(10).setPreferredWidth(100);
        tbProdutosImpressao.getColumnModel().getColumn(11).setPreferredWidth(100);
        tbProdutosImpressao.getColumnModel().getColumn(12).setPreferredWidth(100);

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Clearing the static field before dispose makes getInstancia build a fresh dialog
                // next time instead of returning the disposed one.
                formImpressaoEtiquetaProduto110_X_30 = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Puts the cursor in the description field, ready for typing when the dialog opens.
        limparFormulario();
    }

    /**
     * Creates the dialog lazily on the first call and returns the same object on later calls,
     * until Escape clears it.
     */
    public static FormImpressaoEtiquetaProduto110_X_30 getInstancia() {
        if (formImpressaoEtiquetaProduto110_X_30 == null) {
            formImpressaoEtiquetaProduto110_X_30 = new FormImpressaoEtiquetaProduto110_X_30();
        }
        return formImpressaoEtiquetaProduto110_X_30;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds every component, then places them inside jPanel7 with AbsoluteLayout, where each
        // AbsoluteConstraints is x, y, width, height in pixels.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemEtiquetaPrateleira = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel7 = new javax.swing.JPanel();
        txtPesquisar = new javax.swing.JTextField();
        txtCodigoBarras = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        btImprimir1 = new javax.swing.JButton();
        txtFolhaA4SemPreco = new javax.swing.JCheckBox();
        jXTitledPanel1 = new org.jdesktop.swingx.JXTitledPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbProdutosImpressao = new javax.swing.JTable();
        jXTitledPanel2 = new org.jdesktop.swingx.JXTitledPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        // One popup menu is shared by both tables (see the setComponentPopupMenu calls), so its
        // single item is reachable from either table.
        menuItemEtiquetaPrateleira.setText("Imprimir etiqueta para prateleira");
        menuItemEtiquetaPrateleira.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemEtiquetaPrateleiraActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemEtiquetaPrateleira);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        // The dialog has no native title bar; the internal frame below supplies the visible title.
        setUndecorated(true);

        jInternalFrame1.setTitle("Impressão de etiquetas de produtos");
        jInternalFrame1.setVisible(true);

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisar.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisar.setFont(new java.awt.Font("Open Sans", 0, 14)); // NOI18N
        txtPesquisar.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisar.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPesquisarFocusGained(evt);
            }
        });
        txtPesquisar.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        // Top row at y=20: barcode 0–140, description 140–490, quantity spinner 490–570, wholesale
        // button 570–790, with their labels at y=0 directly above.
        jPanel7.add(txtPesquisar, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 20, 350, 23));

        txtCodigoBarras.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoBarras.setFont(new java.awt.Font("Open Sans", 0, 14)); // NOI18N
        txtCodigoBarras.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoBarras.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodigoBarrasFocusGained(evt);
            }
        });
        txtCodigoBarras.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoBarrasKeyPressed(evt);
            }
        });
        jPanel7.add(txtCodigoBarras, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 140, 23));

        jLabel1.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jLabel1.setText("Descrição do produto");
        jPanel7.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 0, 350, 20));

        jLabel2.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jLabel2.setText("Cód. de barras");
        jPanel7.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 180, 20));

        // Initial value 1, minimum 1, maximum 1000, step 1, so the quantity read by the add and
        // wholesale methods is an Integer between 1 and 1000.
        txtQuantidade.setModel(new javax.swing.SpinnerNumberModel(1, 1, 1000, 1));
        jPanel7.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 20, 80, 23));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("Quantidade");
        jPanel7.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(491, 0, 80, 20));

        btImprimir1.setBackground(new java.awt.Color(255, 255, 0));
        btImprimir1.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        btImprimir1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        // Despite its field name, this button runs the wholesale path,
        // montarEtiquetaPrateleiraVariosProdutosBobinaAtacado.
        btImprimir1.setText("Atacado");
        btImprimir1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btImprimir1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimir1ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir1, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 20, 220, 23));

        txtFolhaA4SemPreco.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        txtFolhaA4SemPreco.setText("Não Exibir preço dos itens");
        // Its selected state is passed to the wholesale report as the flag for hiding item prices;
        // the other print path ignores it.
        jPanel7.add(txtFolhaA4SemPreco, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 0, 220, 20));

        jXTitledPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jXTitledPanel1.setTitle("Produtos para gerar etiqueta");
        jXTitledPanel1.setTitleFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jXTitledPanel1.setTitleForeground(new java.awt.Color(0, 0, 0));
        jXTitledPanel1.getContentContainer().setLayout(new java.awt.BorderLayout());

        // Empty placeholder model with no columns; the constructor replaces it with
        // tableModelImpressao.
        tbProdutosImpressao.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbProdutosImpressao.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tbProdutosImpressao.setComponentPopupMenu(jPopupMenu1);
        tbProdutosImpressao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosImpressaoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tbProdutosImpressao);
        // At this point the placeholder model has no columns, so this guard is false and these
        // widths are skipped; the constructor sets the real widths.
        if (tbProdutosImpressao.getColumnModel().getColumnCount() > 0) {
            tbProdutosImpressao.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutosImpressao.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jXTitledPanel1.getContentContainer().add(jScrollPane2, BorderLayout.CENTER);

        jPanel7.add(jXTitledPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 310, 790, 270));

        jXTitledPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jXTitledPanel2.setTitle("Produtos para seleção");
        jXTitledPanel2.setTitleFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jXTitledPanel2.setTitleForeground(new java.awt.Color(0, 0, 0));
        jXTitledPanel2.getContentContainer().setLayout(new java.awt.BorderLayout());

        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tbProdutos.setComponentPopupMenu(jPopupMenu1);
        jScrollPane1.setViewportView(tbProdutos);
        if (tbProdutos.getColumnModel().getColumnCount() > 0) {
            tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jXTitledPanel2.getContentContainer().add(jScrollPane1, BorderLayout.CENTER);

        // Vertical layout: search table at y=43, add and print buttons at y=282, print queue at
        // y=310, and the remove-all button at y=580.
        jPanel7.add(jXTitledPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 43, 790, 240));

        jButton1.setBackground(new java.awt.Color(0, 51, 255));
        jButton1.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setText("Adicionar para impressão");
        jButton1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 282, 385, 29));

        jButton2.setBackground(new java.awt.Color(0, 153, 51));
        jButton2.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        jButton2.setForeground(new java.awt.Color(255, 255, 255));
        jButton2.setText("Imprimir etiquetas Bobina");
        jButton2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 282, 404, 29));

        jButton3.setBackground(new java.awt.Color(0, 51, 255));
        jButton3.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        jButton3.setForeground(new java.awt.Color(255, 255, 255));
        jButton3.setText("Remover todos itens listados");
        jButton3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 580, 790, 25));

        jInternalFrame1.getContentPane().add(jPanel7, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Sizes the dialog to the preferred size of the absolutely positioned content.
        pack();
    }// </editor-fold>                        

    private void txtPesquisarKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter runs the search; other keys only edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
        }
    }

    private void menuItemEtiquetaPrateleiraActionPerformed(java.awt.event.ActionEvent evt) {
        montarEtiquetaPrateleira();
    }

    private void txtCodigoBarrasKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
            // Selects the barcode after searching, so the next scan or typed code replaces it
            // instead of being appended.
            txtCodigoBarras.selectAll();
        }
    }

    private void txtCodigoBarrasFocusGained(java.awt.event.FocusEvent evt) {
        // Selecting all on focus lets the next input overwrite the previous barcode.
        txtCodigoBarras.selectAll();
    }

    private void txtPesquisarFocusGained(java.awt.event.FocusEvent evt) {
        txtPesquisar.selectAll();
    }

    private void btImprimir1ActionPerformed(java.awt.event.ActionEvent evt) {
        montarEtiquetaPrateleiraVariosProdutosBobinaAtacado();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        adicionarProdutosParaImpressao();
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        removerTodosItensListadoImpressao();
    }

    private void tbProdutosImpressaoKeyPressed(java.awt.event.KeyEvent evt) {
        // Delete removes the selected queue row, after the confirmation asked by
        // removerItemSelecionado.
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            removerItemSelecionado();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        montarEtiquetaPrateleiraVariosProdutosBobina();
    }

    // <editor-fold defaultstate="collapsed" desc="Metodos de apoio">
    public void limparFormulario() {
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();
    }

    /**
     * Returns an empty list without querying when both fields are blank after trimming; for
     * example, "   " in both fields clears the search table. A system parameter chooses which of
     * the two repository queries runs. Any exception is recorded through ErroERPUtil, and the
     * method still returns the empty list created at the start, because the assignment never
     * happens.
     */
    public List<Produto> listar() {
        List<Produto> list = new ArrayList<>();
        try {
            if (txtPesquisar.getText().trim().length() > 0 || txtCodigoBarras.getText().trim().length() > 0) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                    list = pRepository.filtradosCodigoIdIgual(getFiltro());
                } else {
                    list = pRepository.filtradosCodigoIgual(getFiltro());
                }
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Passes the field text untrimmed, unlike the blank check in listar, and caps the query at
     * 1000 rows.
     */
    public ProdutoFiltro getFiltro() {
        ProdutoFiltro filtro = new ProdutoFiltro();
        filtro.setDescricao(txtPesquisar.getText());
        filtro.setCodigoBarras(txtCodigoBarras.getText());
        filtro.setLimite(1000);
        return filtro;
    }

    public void listarRegistros() {
        // Replaces the search table's whole content, so earlier results and their ticks are
        // dropped on every search.
        tableModel.setData(listar());
    }

    /**
     * Despite the name, this returns true when nothing is selected in the search table;
     * montarEtiquetaPrateleira negates it.
     */
    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Uses the selected row of the search table, even when the popup was opened on the queue
     * table. It reloads that product by id with its associations loaded eagerly before showing the
     * single-product shelf label.
     */
    private void montarEtiquetaPrateleira() {
        if (!registroSelecionado()) {
            int vwSelected = tbProdutos.getSelectedRow();
            Produto produtoComposicao = pRepository.peloIdComEager(tableModel.getValue(vwSelected).getId());
            RelatorioEtiquetaProduto100_x_30.visualizar(produtoComposicao);
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Prints one label per ticked queue row, with no extra repetition. The spinner only counts
     * when rows are added, so product A added with quantity 3 gives three queue rows and three
     * labels. With nothing ticked, the user gets a message instead of a report.
     */
    private void montarEtiquetaPrateleiraVariosProdutosBobina() {
        List<Produto> produtosSelecionados = new ArrayList<>();
        produtosSelecionados = tableModelImpressao.getData();

        // Only rows whose selecionado flag is true are printed; unticked queue rows stay in the
        // queue but are skipped.
        List<Produto> produtosSelecionado = produtosSelecionados.stream().filter(p -> p.isSelecionado()).collect(Collectors.toList());
        if (produtosSelecionado.size() > 0) {
            List<Produto> produtosEtiqueta = new ArrayList<>();
            produtosSelecionado.stream().forEach(produto -> {
                produtosEtiqueta.add(produto);
            });
            RelatorioEtiqueta objetoRelatorio = new RelatorioEtiqueta();
            objetoRelatorio.setProdutos(produtosEtiqueta);
            RelatorioEtiquetaProduto100_x_30.visualizar(objetoRelatorio); // Bobina
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Wholesale variant: each ticked queue row is repeated by the current spinner value, and the
     * no-price checkbox is passed to the report. For example, if A was added with quantity 2 (two
     * rows) and the spinner now shows 3, the report gets 2 × 3 = 6 entries for A.
     */
    private void montarEtiquetaPrateleiraVariosProdutosBobinaAtacado() {
        // Read once before the stream, so every product gets the same count and the lambda can
        // capture a value that never changes.
        Integer quantidade = (Integer) txtQuantidade.getValue();

        List<Produto> produtosSelecionados = new ArrayList<>();
        produtosSelecionados = tableModelImpressao.getData();

        List<Produto> produtosSelecionado = produtosSelecionados.stream().filter(p -> p.isSelecionado()).collect(Collectors.toList());
        if (produtosSelecionado.size() > 0) {
            List<Produto> produtosEtiqueta = new ArrayList<>();
            produtosSelecionado.stream().forEach(produto -> {
                // Counts from 1 to quantidade inclusive, which is quantidade additions; the
                // minimum of 1 means each ticked row appears at least once.
                for (int i = 1; i <= quantidade; i++) {
                    produtosEtiqueta.add(produto);
                }
            });
            RelatorioEtiqueta objetoRelatorio = new RelatorioEtiqueta();
            objetoRelatorio.setProdutos(produtosEtiqueta);
            RelatorioEtiquetaProduto100_x_30.atacado(objetoRelatorio, txtFolhaA4SemPreco.isSelected());
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    private void adicionarProdutosParaImpressao() {
        // Takes only the ticked rows of the current search result; pressing the button twice adds
        // them twice, because nothing is unticked or checked for duplicates.
        List<Produto> produtos = tableModel.getData().stream().filter(item -> item.isSelecionado()).collect(Collectors.toList());
        if (produtos.isEmpty()) {
            MensagemUtil.mensagemGrande("Sem produtos selecionados para impressão");
        } else {
            produtos.forEach(item -> {
                // Read for each product, but the value is the same within one click; with 2 ticked
                // products and quantity 3, the queue grows by 6 rows.
                int quantidade = (int) txtQuantidade.getValue();
                for (int i = 0; i < quantidade; i++) {
                    tableModelImpressao.add(item);
                }
            });
        }
    }

    private void removerTodosItensListadoImpressao() {
        // Nothing is removed unless the user confirms.
        if (MensagemUtil.confirmacao("Remover todos itens de impressão ?")) {
            tableModelImpressao.clear();
            // Notifies the queue table after clearing, so the empty list is shown at once.
            tableModelImpressao.fireTableDataChanged();
        }
    }

    private void removerItemSelecionado() {
        // The confirmation is asked before the selection is checked. When no row is selected,
        // getSelectedRow returns -1 and nothing is removed even after confirming.
        if (MensagemUtil.confirmacao("Remover item ?")) {
            int vwSelected = tbProdutosImpressao.getSelectedRow();
            if (vwSelected >= 0) {
                Produto produto = tableModelImpressao.getValue(vwSelected);
                tableModelImpressao.remove(produto);
            }
        }
    }
    // </editor-fold>
}
