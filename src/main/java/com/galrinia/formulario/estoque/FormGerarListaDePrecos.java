/*
 * A Swing dialog for building a price list: the user searches active products by description or
 * barcode, ticks rows in the upper table, and copies them into a lower table, which is then sent
 * to the price-list report. Searching runs listarRegistros, which asks the repository through
 * listar with the filter from getFiltro and replaces the upper table's rows. Adicionar copies
 * ticked rows whose code is not already listed, Remover drops the selected lower row, and the
 * generate button hands every lower row to RelatorioListaDePrecos.visualizar. One static instance
 * is shared through getInstancia and cleared when Escape closes the dialog.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NCM;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoImposto;
import com.galrinia.relatorio.cadastro.RelatorioListaDePrecos;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormGerarListaDePrecos extends JDialog {

    private JDialog janela;
    /**
     * Single shared dialog returned by getInstancia; the Escape action sets it back to null so the
     * next getInstancia call builds a fresh dialog with empty tables.
     */
    private static FormGerarListaDePrecos formGerarListaDePrecos;
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Each comma-separated entry is a Produto property path, optionally followed by a colon and a
     * column header, so the table has five columns in this order (0 to 4), which the width
     * settings in the constructor rely on; column 0 is the selecionado flag the user ticks and
     * adicinarProduto reads.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<Produto>(resolver, "selecionado,codigo:Código,descricao:Descrição,produtoEstoque.estoque:Qtde estoque,precoVenda:R$ Venda");
    /**
     * Same column layout as the search table so products moved into the print list show
     * identically; this model's rows are what gerarLista sends to the report.
     */
    final ObjectTableModel<Produto> tableModelImprimir = new ObjectTableModel<Produto>(resolver, "selecionado,codigo:Código,descricao:Descrição,produtoEstoque.estoque:Qtde estoque,precoVenda:R$ Venda");
    List<Produto> produtos = new LinkedList<Produto>();
    ProdutoRepository pRepository = new ProdutoRepository();
    ProdutoImposto produtoImpostoSelecionado;
    ProdutoCategoria produtoCategoriaSelecionado;
    Fornecedor fornecedorSelecionado;
    NCM ncmSelecionado;

    /**
     * Renderers, models and widths are applied here, after initComponents, because initComponents
     * installs empty placeholder models that these lines replace.
     */
    public FormGerarListaDePrecos() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(15);
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer rendererMoeda = new MoedaCellRenderMedia();
        TableCellRenderer rendererSelecionado = new SelecionaCellRender();
        // Renderers are keyed by the column's value class, so Boolean columns (the tick box) get
        // SelecionaCellRender, BigDecimal prices get MoedaCellRenderMedia, and everything else
        // falls back to MyCellRendererLetraMedia.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Boolean.class, rendererSelecionado);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, rendererMoeda);
        tbProdutos.setDefaultRenderer(Double.class, renderer);
        tbProdutos.setDefaultRenderer(EUnidadeMedida.class, renderer);
        // setModel rebuilds the column model from the five columns of tableModel, so the
        // getColumn(0..4) width calls below only work after this line.
        tbProdutos.setModel(tableModel);
        // Making column 0 editable lets the user tick the selecionado checkbox that
        // adicinarProduto filters on.
        tableModel.setColEditable(0, true);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutos.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbProdutosImprimir.setDefaultRenderer(Long.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(Boolean.class, rendererSelecionado);
        tbProdutosImprimir.setDefaultRenderer(Object.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(BigDecimal.class, rendererMoeda);
        tbProdutosImprimir.setDefaultRenderer(Double.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(EUnidadeMedida.class, renderer);
        tbProdutosImprimir.setModel(tableModelImprimir);
        // The print table's tick column is editable too, but gerarLista ignores the flag and
        // reports every row in this table.
        tableModelImprimir.setColEditable(0, true);
        tbProdutosImprimir.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutosImprimir.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutosImprimir.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbProdutosImprimir.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutosImprimir.getColumnModel().getColumn(4).setPreferredWidth(100);

        //        H A B I L I T A N D O   A   T E C L A    " E S C A P E " 
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears both references before disposing so the static instance is not reused after the
        // dialog is closed.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formGerarListaDePrecos = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire no matter which component inside the dialog has
        // focus, including the text fields and tables.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Puts the cursor in the description field so the user can type a search right away.
        limparFormulario();
    }

    /**
     * Lazily creates the dialog on first call and returns that same object on every later call
     * until Escape resets it.
     */
    public static FormGerarListaDePrecos getInstancia() {
        if (formGerarListaDePrecos == null) {
            formGerarListaDePrecos = new FormGerarListaDePrecos();
        }
        return formGerarListaDePrecos;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel7 = new JPanel();
        txtPesquisar = new JTextField();
        txtCodigoBarras = new JTextField();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutos = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tbProdutosImprimir = new JTable();
        btImprimir2 = new JButton();
        btImprimirLoja = new JButton();
        btRemover = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new Color(204, 255, 255));
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerador de Lista de Preços");
        jInternalFrame1.setVisible(true);

        jPanel7.setLayout(new AbsoluteLayout());

        txtPesquisar.setBackground(new Color(255, 255, 204));
        txtPesquisar.setFont(new Font("Open Sans", 0, 14)); // NOI18N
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
        // AbsoluteConstraints are x, y, width, height: the barcode field covers x 0 to 180 and the
        // description field starts right after it at 180, both on the row under their labels.
        jPanel7.add(txtPesquisar, new AbsoluteConstraints(180, 20, 680, 23));

        txtCodigoBarras.setBackground(new Color(255, 255, 204));
        txtCodigoBarras.setFont(new Font("Open Sans", 0, 14)); // NOI18N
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
        jPanel7.add(txtCodigoBarras, new AbsoluteConstraints(0, 20, 180, 23));

        jPanel1.setLayout(new BorderLayout());

        // Empty placeholder model with no columns; the constructor swaps in tableModel, which
        // supplies the real columns.
        tbProdutos.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tbProdutos);
        if (tbProdutos.getColumnModel().getColumnCount() > 0) {
            tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        // Upper table area from y 42 to 249; the three buttons sit on the row at y 250 and the
        // print table starts at y 272.
        jPanel7.add(jPanel1, new AbsoluteConstraints(0, 42, 880, 207));

        jLabel1.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel1.setText("Descrição do produto");
        jPanel7.add(jLabel1, new AbsoluteConstraints(180, 0, 380, 20));

        jLabel2.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel2.setText("Cód. de barras");
        jPanel7.add(jLabel2, new AbsoluteConstraints(0, 0, 180, 20));

        jPanel2.setLayout(new BorderLayout());

        tbProdutosImprimir.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbProdutosImprimir.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane2.setViewportView(tbProdutosImprimir);
        if (tbProdutosImprimir.getColumnModel().getColumnCount() > 0) {
            tbProdutosImprimir.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutosImprimir.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel2.add(jScrollPane2, BorderLayout.CENTER);

        jPanel7.add(jPanel2, new AbsoluteConstraints(0, 272, 880, 220));

        btImprimir2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/adicionar.png"))); // NOI18N
        btImprimir2.setText("Adicionar");
        btImprimir2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimir2ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir2, new AbsoluteConstraints(0, 250, 240, 23));

        btImprimirLoja.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/imprimir.png"))); // NOI18N
        btImprimirLoja.setText("Gerar lista de preços dos produtos abaixo");
        btImprimirLoja.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirLojaActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimirLoja, new AbsoluteConstraints(560, 250, 320, 23));

        btRemover.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/remover.png"))); // NOI18N
        btRemover.setText("Remover item");
        btRemover.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRemoverActionPerformed(evt);
            }
        });
        jPanel7.add(btRemover, new AbsoluteConstraints(290, 250, 230, 23));

        jInternalFrame1.getContentPane().add(jPanel7, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Enter in the description field runs the search using the current text of both fields.
     */
    private void txtPesquisarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_ENTER) {
            listarRegistros();
        }
    }

    private void txtCodigoBarrasKeyPressed(KeyEvent evt) {
        // After a barcode search the text is selected so the next scan or typed code overwrites it
        // instead of appending.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            listarRegistros();
            txtCodigoBarras.selectAll();
        }
    }

    /**
     * Despite its name this is the Adicionar button; it copies ticked search results into the
     * print list.
     */
    private void btImprimir2ActionPerformed(ActionEvent evt) {
        adicinarProduto();
    }

    private void txtCodigoBarrasFocusGained(FocusEvent evt) {
        txtCodigoBarras.selectAll();
    }

    private void txtPesquisarFocusGained(FocusEvent evt) {
        txtPesquisar.selectAll();
    }

    private void btImprimirLojaActionPerformed(ActionEvent evt) {
        gerarLista();
    }

    private void btRemoverActionPerformed(ActionEvent evt) {
        remover();
    }

    /**
     * Only moves focus and selects the description text; it does not clear either table or field.
     */
    public void limparFormulario() {
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();
    }

    /**
     * Returns an empty list without querying when both fields are blank after trimming, so
     * pressing Enter on empty fields clears the upper table.
     */
    public List<Produto> listar() {
        List<Produto> list = new ArrayList<Produto>();
        try {
            if (txtPesquisar.getText().trim().length() > 0 || txtCodigoBarras.getText().trim().length() > 0) {
                // The system parameter getBuscarProdutoPorCodigoEId chooses which of the two
                // repository queries is run with the same filter.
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
     * Builds the search filter: active products only, description and barcode taken untrimmed from
     * the fields, and at most 200 rows.
     */
    public ProdutoFiltro getFiltro() {
        ProdutoFiltro filtro = new ProdutoFiltro();
        filtro.setAtivo(Boolean.TRUE);
        filtro.setDescricao(txtPesquisar.getText());
        filtro.setCodigoBarras(txtCodigoBarras.getText());
        filtro.setLimite(200);
        return filtro;
    }

    /**
     * Replaces all rows of the upper table with the new search result; earlier ticks are lost
     * because the old rows are gone.
     */
    public void listarRegistros() {
        tableModel.setData(listar());
    }

    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Keeps only the ticked rows of the search table and appends each one whose code is not yet in
     * the print list; for example, ticking A and B when A is already listed adds only B. Ticks
     * stay set in the upper table, so pressing Adicionar again adds nothing new.
     */
    private void adicinarProduto() {
        List<Produto> produtosSelecionados = new ArrayList<>();
        produtosSelecionados = tableModel.getData();
        List<Produto> produtosEtiqueta = produtosSelecionados.stream()
                .filter(p -> p.isSelecionado()).collect(Collectors.toList());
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
     * Returns TRUE when any row of the print list has a code equal, by equals, to this product's
     * code; this is what keeps a code from being listed twice.
     */
    private boolean verificaProduto(Produto produto) {
        Boolean retorno = Boolean.FALSE;
        List<Produto> produtos = tableModelImprimir.getData().stream()
                .filter(p -> p.getCodigo().equals(produto.getCodigo()))
                .collect(Collectors.toList());
        if (produtos.size() > 0) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Removes the print-list row under the table selection and does nothing when no row is
     * selected (index -1).
     */
    private void remover() {
        int vwSelected = tbProdutosImprimir.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        // JTable has no row sorter by default and none is set here, so the view row index can be
        // used directly as the model index.
        Produto produto = tableModelImprimir.getValue(vwSelected);
        tableModelImprimir.remove(produto);
    }

    /**
     * Sends every row of the print list, in table order, to the report, ticked or not, as a new
     * list built from the model data.
     */
    private void gerarLista() {
        List<Produto> produtosSelecionados = new ArrayList<>();
        produtosSelecionados = tableModelImprimir.getData();
        List<Produto> produtosEtiqueta = produtosSelecionados.stream()
                .collect(Collectors.toList());
        if (produtosSelecionados.size() > 0) {
            RelatorioListaDePrecos.visualizar(produtosEtiqueta);
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }
    
    //         A T R I B U T O S
    private JButton btImprimir2;
    private JButton btImprimirLoja;
    private JButton btRemover;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Upper table showing search results that the user ticks for adding.
     */
    private JTable tbProdutos;
    /**
     * Lower table holding the products that will appear on the generated price list.
     */
    private JTable tbProdutosImprimir;
    private JTextField txtCodigoBarras;
    private JTextField txtPesquisar;

}
