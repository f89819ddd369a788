/*
 * Runs a product label printing screen: the user searches active products by barcode or
 * description, ticks results in the upper table, copies them into a lower print list, then sends
 * that list to one of several label reports. Enter in either search field runs listarRegistros,
 * which calls listar with the filter from getFiltro and replaces the upper model's rows. Adicionar
 * copies ticked rows into tableModelImprimir, skipping codes already there. The Delete key or the
 * popup menu removes a row. Each print button reads tableModelImprimir and the option checkboxes,
 * then calls a report class. One static instance is handed out by getInstancia and cleared by
 * Escape.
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
import com.galrinia.relatorio.estoque.RelatorioEtiquetaProdutoPateleira;
import com.galrinia.relatorio.estoque.RelatorioEtiquetaProdutoPateleiraBobina;
import com.galrinia.relatorio.estoque.RelatorioEtiquetaProdutoPateleiraVarios;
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
import javax.swing.ButtonGroup;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * An undecorated dialog whose whole content is an internal frame. The frame supplies the visible
 * title bar, and the dialog itself shows none.
 */
public class FormImpressaoEtiquetaProduto extends javax.swing.JDialog {


    /**
     * In the shown code this is only written, set to null by the Escape action.
     */
    private JDialog janela;

    /**
     * Holds the instance returned by getInstancia. The Escape action sets it to null so that the
     * next getInstancia call builds a new dialog with an empty print list.
     */
    private static FormImpressaoEtiquetaProduto formImpressaoEtiquetaProduto;

    /**
     * Both table models share this resolver and the same column spec. Column 0, selecionado, is
     * the Boolean tick column that the isSelecionado filters read. Columns 1 to 4 are code,
     * description, stock from produtoEstoque and sale price.
     */
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel(resolver, "selecionado,codigo:Código,descricao:Descrição,produtoEstoque.estoque:Qtde estoque,precoVenda:R$ Venda");
    /**
     * Backs the lower print list. Adicionar appends to it and remover deletes from it, and every
     * print action reads its rows.
     */
    final ObjectTableModel<Produto> tableModelImprimir = new ObjectTableModel(resolver, "selecionado,codigo:Código,descricao:Descrição,produtoEstoque.estoque:Qtde estoque,precoVenda:R$ Venda");

    List<Produto> produtos = new LinkedList<>();
    /**
     * Used for both searches in listar and for the eager reload of a single product before shelf
     * label printing.
     */
    ProdutoRepository pRepository = new ProdutoRepository();

    ProdutoImposto produtoImpostoSelecionado;
    ProdutoCategoria produtoCategoriaSelecionado;
    Fornecedor fornecedorSelecionado;
    NCM ncmSelecionado;

    /**
     * initComponents installs empty placeholder models. The real ObjectTableModels, renderers and
     * column widths can only be set afterwards, once the tables exist.
     */
    public FormImpressaoEtiquetaProduto() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(15);

        // Renderers are registered by column class. Boolean drives the tick column, BigDecimal
        // drives the price column, and the remaining types share the medium letter renderer.
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer selecionadoRenderer = new SelecionaCellRender();

        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutos.setDefaultRenderer(Double.class, renderer);
        tbProdutos.setDefaultRenderer(EUnidadeMedida.class, renderer);

        // The model has to be installed before the width calls below. The placeholder model has no
        // columns, so getColumn(0) would fail on it. Indexes 0 to 4 match the five entries of the
        // column spec.
        tbProdutos.setModel(tableModel);

        // Only the tick column is editable. This is how the user marks rows for Adicionar, Bobina
        // and Atacado.
        tableModel.setColEditable(0, true);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(100);

        tbProdutosImprimir.setDefaultRenderer(Long.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutosImprimir.setDefaultRenderer(Object.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutosImprimir.setDefaultRenderer(Double.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(EUnidadeMedida.class, renderer);

        tbProdutosImprimir.setModel(tableModelImprimir);

        tableModelImprimir.setColEditable(0, true);
        tbProdutosImprimir.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutosImprimir.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutosImprimir.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbProdutosImprimir.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutosImprimir.getColumnModel().getColumn(4).setPreferredWidth(100);

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus. The action
        // clears both static references before disposing.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formImpressaoEtiquetaProduto = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");

        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Puts the cursor in the description field so typing can start at once.
        limparFormulario();
    }

    /**
     * Creates the dialog lazily on the first call and returns the same one until Escape clears it.
     */
    public static FormImpressaoEtiquetaProduto getInstancia() {

        if (formImpressaoEtiquetaProduto == null) {
            formImpressaoEtiquetaProduto = new FormImpressaoEtiquetaProduto();
        }

        return formImpressaoEtiquetaProduto;
    }


    /**
     * Builds the form with absolute positions: search fields and labels on top, the results table,
     * a row of buttons and options at y 250, then the print list table.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        jPopupMenu1 = new JPopupMenu();
        menuItemEtiquetaPrateleira = new JMenuItem();
        menuItemRemover = new JMenuItem();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel7 = new JPanel();
        txtPesquisar = new JTextField();
        txtCodigoBarras = new JTextField();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutos = new JTable();
        jLabel1 = new JLabel();
        btImprimir = new JButton();
        btImprimir1 = new JButton();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbProdutosImprimir = new JTable();
        btImprimir2 = new JButton();
        cbEtiquetaNomeGrande = new JCheckBox();
        cbEtiquetaNomeReferencia = new JCheckBox();
        btImprimir4 = new JButton();
        txtEtiquetaMedia = new JCheckBox();
        btImprimirLoja = new JButton();
        btImprimirLoja1 = new JButton();
        txtPromocaoColorida = new JCheckBox();
        txtFolhaA4SemPreco = new JCheckBox();

        menuItemEtiquetaPrateleira.setText("Imprimir etiqueta para prateleira");
        menuItemEtiquetaPrateleira.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemEtiquetaPrateleiraActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemEtiquetaPrateleira);

        menuItemRemover.setText("Remover produto");
        menuItemRemover.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemRemover);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        setUndecorated(true);
        jInternalFrame1.setTitle("Impressão de etiquetas de produtos");
        jInternalFrame1.setVisible(true);
        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisar.setBackground(new Color(255, 255, 204));
        txtPesquisar.setFont(new Font("Open Sans", Font.PLAIN, 14));
        txtPesquisar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisar.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtPesquisarFocusGained(evt);
            }
        });
        txtPesquisar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        jPanel7.add(txtPesquisar, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 20, 380, 23));

        txtCodigoBarras.setBackground(new Color(255, 255, 204));
        txtCodigoBarras.setFont(new Font("Open Sans", Font.PLAIN, 14));
        txtCodigoBarras.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigoBarras.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCodigoBarrasFocusGained(evt);
            }
        });
        txtCodigoBarras.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoBarrasKeyPressed(evt);
            }
        });
        jPanel7.add(txtCodigoBarras, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 180, 23));

        jPanel1.setLayout(new BorderLayout());

        // An empty placeholder model. Because it has no columns, the width guard just below is
        // false and those widths are never applied. The constructor sets the widths after
        // installing the real model.
        tbProdutos.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tbProdutos);
        if (tbProdutos.getColumnModel().getColumnCount() > 0) {
            tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        jPanel7.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 42, 880, 207));

        jLabel1.setFont(new Font("Open Sans", Font.PLAIN, 14));
        jLabel1.setText("Descrição do produto");
        jPanel7.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, 380, 20));

        btImprimir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        btImprimir.setText("Bobina");
        btImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir, new org.netbeans.lib.awtextra.AbsoluteConstraints(349, 250, 100, 23));

        btImprimir1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        btImprimir1.setText("Folha A4");
        btImprimir1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimir1ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir1, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 250, 110, 23));

        jLabel2.setFont(new Font("Open Sans", Font.PLAIN, 14));
        jLabel2.setText("Cód. de barras");
        jPanel7.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 180, 20));

        jPanel2.setLayout(new BorderLayout());

        tbProdutosImprimir.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosImprimir.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The popup menu with print shelf label and remove product is attached only to the print
        // list table.
        tbProdutosImprimir.setComponentPopupMenu(jPopupMenu1);
        tbProdutosImprimir.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbProdutosImprimirKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tbProdutosImprimir);
        if (tbProdutosImprimir.getColumnModel().getColumnCount() > 0) {
            tbProdutosImprimir.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutosImprimir.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel2.add(jScrollPane2, BorderLayout.CENTER);

        jPanel7.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 272, 880, 220));

        btImprimir2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btProx.gif"))); // NOI18N
        btImprimir2.setText("Adicionar");
        btImprimir2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimir2ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 250, 120, 23));

        // Grande and Referência are in one ButtonGroup, so at most one of them is selected at a
        // time.
        buttonGroup1.add(cbEtiquetaNomeGrande);
        cbEtiquetaNomeGrande.setFont(new Font("Tahoma", Font.PLAIN, 12));
        cbEtiquetaNomeGrande.setText("Grande");
        jPanel7.add(cbEtiquetaNomeGrande, new org.netbeans.lib.awtextra.AbsoluteConstraints(740, 250, 80, -1));

        buttonGroup1.add(cbEtiquetaNomeReferencia);
        cbEtiquetaNomeReferencia.setFont(new Font("Tahoma", Font.PLAIN, 12));
        cbEtiquetaNomeReferencia.setText("Referência");
        jPanel7.add(cbEtiquetaNomeReferencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 250, 90, -1));

        btImprimir4.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        btImprimir4.setText("Promoção");
        btImprimir4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimir4ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir4, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 250, 120, 23));

        // Média is outside the group and independent. Only the Folha A4 action reads it.
        txtEtiquetaMedia.setFont(new Font("Tahoma", Font.PLAIN, 12));
        txtEtiquetaMedia.setText("Média");
        jPanel7.add(txtEtiquetaMedia, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 250, 60, -1));

        btImprimirLoja.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        btImprimirLoja.setText("Loja");
        btImprimirLoja.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirLojaActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimirLoja, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 250, 90, 23));

        btImprimirLoja1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        btImprimirLoja1.setText("Atacado");
        btImprimirLoja1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirLoja1ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimirLoja1, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 250, 110, 23));

        // The colored promotion option only affects the Promoção button. The A4 without price
        // option only affects the Folha A4 button.
        txtPromocaoColorida.setText("Promoção colorida");
        jPanel7.add(txtPromocaoColorida, new org.netbeans.lib.awtextra.AbsoluteConstraints(743, 15, 140, -1));

        txtFolhaA4SemPreco.setText("Folha A4 S/ Preço");
        jPanel7.add(txtFolhaA4SemPreco, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 15, 140, -1));

        jInternalFrame1.getContentPane().add(jPanel7, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Enter runs the search with the current contents of both search fields.
     */
    private void txtPesquisarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
        }

    }

    private void menuItemEtiquetaPrateleiraActionPerformed(ActionEvent evt) {
        montarEtiquetaPrateleira();
    }

    private void btImprimirActionPerformed(ActionEvent evt) {
        montarEtiquetaPrateleiraVariosProdutosBobina();
    }

    private void btImprimir1ActionPerformed(ActionEvent evt) {
        montarEtiquetaPrateleiraVariosProdutos();
    }

    /**
     * After the search, the barcode text is selected so that the next scan or entry replaces it
     * instead of appending to it.
     */
    private void txtCodigoBarrasKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
            txtCodigoBarras.selectAll();
        }
    }

    private void btImprimir2ActionPerformed(ActionEvent evt) {
        adicinarProduto();
    }

    private void menuItemRemoverActionPerformed(ActionEvent evt) {
        remover();
    }

    private void btImprimir4ActionPerformed(ActionEvent evt) {
        montarEtiquetaPrateleiraVariosProdutosPromocao();
    }

    private void txtCodigoBarrasFocusGained(FocusEvent evt) {
        txtCodigoBarras.selectAll();
    }

    private void txtPesquisarFocusGained(FocusEvent evt) {
        txtPesquisar.selectAll();
    }

    private void btImprimirLojaActionPerformed(ActionEvent evt) {
        montarEtiquetaPrateleiraVariosProdutosLoja();
    }

    private void btImprimirLoja1ActionPerformed(ActionEvent evt) {
        montarEtiquetaPrateleiraVariosProdutosBobinaAtacado();
    }

    /**
     * Delete removes the selected print list row, the same as the popup menu's remove item.
     */
    private void tbProdutosImprimirKeyPressed(KeyEvent evt) {
        
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            remover();
        }
    }

    public void limparFormulario() {
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();
    }

    /**
     * Returns an empty list when both fields are blank after trimming, so Enter on empty fields
     * clears the results table. If the repository throws, the error is recorded through
     * ErroERPUtil and the still empty list is returned. The system parameter
     * getBuscarProdutoPorCodigoEId decides which of the two repository queries runs.
     */
    public List<Produto> listar() {
        List<Produto> list = new ArrayList<>();
        try {
            if (txtPesquisar.getText().trim().length() > 0 || txtCodigoBarras.getText().trim().length() > 0) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getBuscarProdutoPorCodigoEId()) {
                    list = pRepository.filtradosCodigoIdIgual(getFiltro());
                }else{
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
     * Builds the search filter. Both texts are passed untrimmed, and one of them may be empty.
     * Results are limited to active products and at most 1000 rows.
     */
    public ProdutoFiltro getFiltro() {
        ProdutoFiltro filtro = new ProdutoFiltro();
        filtro.setAtivo(Boolean.TRUE);
        filtro.setDescricao(txtPesquisar.getText());
        filtro.setCodigoBarras(txtCodigoBarras.getText());
        filtro.setLimite(1000);
        return filtro;
    }

    /**
     * Replaces the upper table's rows outright. Ticks on the previous results are not carried over
     * to the new rows.
     */
    public void listarRegistros() {
        tableModel.setData(listar());
    }

    // Returns true when no row of the print table is selected
    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbProdutosImprimir.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * The negated check means a row is selected in the print list. The view row is used directly
     * as the model index, which holds because no sorter is installed on this table. The product is
     * reloaded by id through peloIdComEager before the single shelf label is shown, using only the
     * Grande option.
     */
    private void montarEtiquetaPrateleira() {
        if (!registroSelecionado()) {
            int vwSelected = tbProdutosImprimir.getSelectedRow();
            Produto produtoComposicao = pRepository.peloIdComEager(tableModelImprimir.getValue(vwSelected).getId());
            RelatorioEtiquetaProdutoPateleira.visualizar(produtoComposicao, cbEtiquetaNomeGrande.isSelected());
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Prints every row of the print list whether it is ticked or not. It passes the Grande,
     * Referência, Média and A4 without price flags, in that order. The empty check is on the print
     * list size, and the message appears when the list has no rows.
     */
    private void montarEtiquetaPrateleiraVariosProdutos() {
        List<Produto> produtosSelecionados = new ArrayList<Produto>();
        produtosSelecionados = tableModelImprimir.getData();
        List<Produto> produtosEtiqueta = produtosSelecionados.stream().collect(Collectors.toList());

        if (produtosSelecionados.size() > 0) {
            RelatorioEtiqueta objetoRelatorio = new RelatorioEtiqueta();
            objetoRelatorio.setProdutos(produtosEtiqueta);
            RelatorioEtiquetaProdutoPateleiraVarios.visualizar(objetoRelatorio, cbEtiquetaNomeGrande.isSelected(), cbEtiquetaNomeReferencia.isSelected(), txtEtiquetaMedia.isSelected(), txtFolhaA4SemPreco.isSelected());
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Unlike the A4 and promotion actions, this prints only ticked rows. For example, if the print
     * list has three rows and one is ticked, one label is generated. No option checkbox is passed.
     */
    private void montarEtiquetaPrateleiraVariosProdutosBobina() {
        List<Produto> produtosSelecionados = new ArrayList<Produto>();
        produtosSelecionados = tableModelImprimir.getData();
        List<Produto> produtosEtiqueta = produtosSelecionados.stream().filter(p -> p.isSelecionado()).collect(Collectors.toList());
        if (produtosEtiqueta.size() > 0) {
            RelatorioEtiqueta objetoRelatorio = new RelatorioEtiqueta();
            objetoRelatorio.setProdutos(produtosEtiqueta);
            RelatorioEtiquetaProdutoPateleiraBobina.visualizar(objetoRelatorio);
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }
    
    /**
     * Uses the same ticked row filter as Bobina but calls the atacado report variant.
     */
    private void montarEtiquetaPrateleiraVariosProdutosBobinaAtacado() {
        List<Produto> produtosSelecionados = new ArrayList<Produto>();
        produtosSelecionados = tableModelImprimir.getData();
        List<Produto> produtosEtiqueta = produtosSelecionados.stream().filter(p -> p.isSelecionado()).collect(Collectors.toList());
        if (produtosEtiqueta.size() > 0) {
            RelatorioEtiqueta objetoRelatorio = new RelatorioEtiqueta();
            objetoRelatorio.setProdutos(produtosEtiqueta);
            RelatorioEtiquetaProdutoPateleiraBobina.atacado(objetoRelatorio);
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Copies the ticked upper rows into the print list, skipping any whose code is already there.
     * For example, if codes A, B and C are in the upper table, A and B are ticked, and the print
     * list already holds B, then only A is appended. If nothing is ticked, only the message is
     * shown.
     */
    private void adicinarProduto() {
        List<Produto> produtosSelecionados = new ArrayList<Produto>();
        produtosSelecionados = tableModel.getData();

        List<Produto> produtosEtiqueta = produtosSelecionados.stream().filter(p -> p.isSelecionado()).collect(Collectors.toList());

        if (produtosEtiqueta.size() > 0) {
            produtosEtiqueta.stream().forEach((produto) -> {
                if (!verificaProduto(produto)) {
                    tableModelImprimir.add(produto);
                }
            });
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Duplicates are detected by getCodigo equality, not by id, so two products with the same code
     * count as one entry.
     */
    private boolean verificaProduto(Produto produto) {
        Boolean retorno = false;
        List<Produto> produtos = tableModelImprimir.getData().stream().filter(p -> p.getCodigo().equals(produto.getCodigo())).collect(Collectors.toList());
        if (produtos.size() > 0) {
            retorno = true;
        }
        return retorno;
    }

    /**
     * getSelectedRow gives the lowest selected index, so only one row is removed even when several
     * are selected. With no selection it returns -1 and the method does nothing.
     */
    private void remover() {
        int vwSelected = tbProdutosImprimir.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        Produto produto = tableModelImprimir.getValue(vwSelected);
        tableModelImprimir.remove(produto);
    }
    
    /**
     * Prints all print list rows. The colored promotion checkbox chooses visualizarGrandeComFundo
     * over visualizarGrande, and both receive the Grande and Referência flags.
     */
    private void montarEtiquetaPrateleiraVariosProdutosPromocao() {
        List<Produto> produtosSelecionados = new ArrayList<Produto>();
        produtosSelecionados = tableModelImprimir.getData();
        List<Produto> produtosEtiqueta = produtosSelecionados.stream().collect(Collectors.toList());
        
        if (produtosSelecionados.size() > 0) {
            RelatorioEtiqueta objetoRelatorio = new RelatorioEtiqueta();
            objetoRelatorio.setProdutos(produtosEtiqueta);
            if(txtPromocaoColorida.isSelected()){
                RelatorioEtiquetaProdutoPateleiraVarios.visualizarGrandeComFundo(objetoRelatorio, cbEtiquetaNomeGrande.isSelected(), cbEtiquetaNomeReferencia.isSelected());
            }else{
                RelatorioEtiquetaProdutoPateleiraVarios.visualizarGrande(objetoRelatorio, cbEtiquetaNomeGrande.isSelected(), cbEtiquetaNomeReferencia.isSelected());
            }
            
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }
    
     /**
      * Prints all print list rows straight from the list, with no RelatorioEtiqueta wrapper. It
      * names the report through the string passed to visualizarGenerica, and reads none of the
      * option checkboxes.
      */
     private void montarEtiquetaPrateleiraVariosProdutosLoja() {
        List<Produto> produtosSelecionados = new ArrayList<Produto>();
        produtosSelecionados = tableModelImprimir.getData();
        List<Produto> produtosEtiqueta = produtosSelecionados.stream().collect(Collectors.toList());
        
        if (produtosSelecionados.size() > 0) {
            RelatorioEtiquetaProdutoPateleiraVarios.visualizarGenerica(produtosEtiqueta, "etiqueta_produto_prateleira_varios_loja");
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btImprimir;
    private JButton btImprimir1;
    private JButton btImprimir2;
    private JButton btImprimir4;
    private JButton btImprimirLoja;
    private JButton btImprimirLoja1;
    private ButtonGroup buttonGroup1;
    /**
     * Read by the single shelf label, A4 and promotion actions.
     */
    private JCheckBox cbEtiquetaNomeGrande;
    /**
     * Read by the A4 and promotion actions.
     */
    private JCheckBox cbEtiquetaNomeReferencia;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel7;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JMenuItem menuItemEtiquetaPrateleira;
    private JMenuItem menuItemRemover;
    private JTable tbProdutos;
    /**
     * Shows tableModelImprimir, the list that every print action reads.
     */
    private JTable tbProdutosImprimir;
    private JTextField txtCodigoBarras;
    /**
     * Despite the txt prefix, this is a checkbox. It is passed as the Média flag to the A4 report.
     */
    private JCheckBox txtEtiquetaMedia;
    /**
     * A checkbox passed as the last flag of the A4 report call.
     */
    private JCheckBox txtFolhaA4SemPreco;
    private JTextField txtPesquisar;
    /**
     * A checkbox that switches the promotion button to the colored report variant.
     */
    private JCheckBox txtPromocaoColorida;
    // End of variables declaration//GEN-END:variables
}
