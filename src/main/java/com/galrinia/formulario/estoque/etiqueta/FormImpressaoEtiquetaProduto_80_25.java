/*
 * Dialog that searches products by description or barcode, lists them in a table with a tick box
 * per row and sends the chosen ones to shelf-label reports. Pressing Enter in either text field
 * runs listarRegistros, which builds a ProdutoFiltro from both fields, queries ProdutoRepository
 * and replaces the table data. The two buttons collect the rows whose selecionado flag is ticked
 * and pass them in a RelatorioEtiqueta to the roll or the A4 report, while the table's popup menu
 * prints only the highlighted row. One instance is kept in a static field through getInstancia and
 * cleared when Escape closes the dialog.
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
import com.galrinia.relatorio.estoque.RelatorioEtiquetaProdutoPateleiraBobina_80_25;
import com.galrinia.relatorio.estoque.RelatorioEtiquetaProdutoPateleiraVarios_80_25;
import com.galrinia.relatorio.estoque.RelatorioEtiquetaProdutoPateleira_80_25;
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

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormImpressaoEtiquetaProduto_80_25 extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; the Escape action sets it to null so the next call
     * builds a new dialog with empty fields and an empty table.
     */
    private static FormImpressaoEtiquetaProduto_80_25 formImpressaoEtiquetaProduto_80_25;

    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Column order in this spec fixes the indexes used below: index 0 is the selecionado tick box,
     * 1 the code, 2 the description, and so on up to 12 for unidade; reordering the string shifts
     * every width set in the constructor.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel(resolver, "selecionado,codigo:Código,descricao:Descrição,produtoEstoque.estoque:Qtde estoque,precoCusto:R$ Custo,precoVenda:R$ Venda,percentualLucro:%Lucro,totalEstoqueProdutoVenda:Ext_x_Venda,totalEstoqueProdutoCusto:Est_X_Custo,ncmProduto.codigo:NCM,cest:CEST,unidadeVenda:UN VENDA,unidade:UNIDADE");

    List<Produto> produtos = new LinkedList<>();
    ProdutoRepository pRepository = new ProdutoRepository();
    ProdutoImposto produtoImpostoSelecionado;
    ProdutoCategoria produtoCategoriaSelecionado;
    Fornecedor fornecedorSelecionado;
    NCM ncmSelecionado;

    public FormImpressaoEtiquetaProduto_80_25() {

        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbProdutos.setRowHeight(15);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer selecionadoRenderer = new SelecionaCellRender();

        // Renderers are picked by column class, so the Boolean selecionado column gets the
        // selection renderer and BigDecimal prices the currency renderer, while types with no
        // entry of their own fall back to the Object renderer.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutos.setDefaultRenderer(Double.class, renderer);
        tbProdutos.setDefaultRenderer(EUnidadeMedida.class, renderer);

        // The model must be installed before the widths below, because only after this call does
        // the column model hold the thirteen columns; the placeholder model from initComponents
        // has none.
        tbProdutos.setModel(tableModel);
        // Only column 0 is editable, so the user can tick products for the multi-label reports
        // while every other cell stays read-only.
        tableModel.setColEditable(0, true);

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
        
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work whichever field
        // has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field before dispose lets getInstancia create a fresh dialog
                // next time instead of returning this disposed one.
                janela = null;
                formImpressaoEtiquetaProduto_80_25 = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Leaves focus in the description field with its text selected so a search can be typed at
        // once.
        limparFormulario();
    }
    
    /**
     * Creates the dialog on the first call and returns the same object on later calls until Escape
     * resets the static field.
     */
    public static FormImpressaoEtiquetaProduto_80_25 getInstancia() {

        if (formImpressaoEtiquetaProduto_80_25 == null) {
            formImpressaoEtiquetaProduto_80_25 = new FormImpressaoEtiquetaProduto_80_25();
        }

        return formImpressaoEtiquetaProduto_80_25;
    }

    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        menuItemEtiquetaPrateleira = new JMenuItem();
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

        menuItemEtiquetaPrateleira.setText("Imprimir etiqueta para prateleira");
        menuItemEtiquetaPrateleira.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemEtiquetaPrateleiraActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemEtiquetaPrateleira);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new Color(204, 255, 255));
        // With no title bar, the inner JInternalFrame carries the visible title, and Escape is the
        // bound way to close the dialog.
        setUndecorated(true);
        jInternalFrame1.setTitle("Impressão de etiquetas de produtos");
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
        jPanel7.add(txtPesquisar, new AbsoluteConstraints(180, 20, 380, 23));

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

        tbProdutos.setModel(new DefaultTableModel(
             new Object[0][],
            new String[]{}
        ));
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Right-clicking the table opens the popup whose single item prints a shelf label for the
        // highlighted row only.
        tbProdutos.setComponentPopupMenu(jPopupMenu1);
        jScrollPane1.setViewportView(tbProdutos);
        // The placeholder model set just above has no columns, so this block does not run here;
        // the real widths are applied in the constructor once tableModel is installed.
        if (tbProdutos.getColumnModel().getColumnCount() > 0) {
            tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel1.add(jScrollPane1, "Center");

        jPanel7.add(jPanel1, new AbsoluteConstraints(0, 42, 790, 260));

        jLabel1.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel1.setText("Descrição do produto");
        jPanel7.add(jLabel1, new AbsoluteConstraints(180, 0, 380, 20));

        btImprimir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        // This button sends the ticked products to the roll report, and the Folha A4 button below
        // sends them to the sheet report.
        btImprimir.setText("Bobina");
        btImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir, new AbsoluteConstraints(680, 20, 109, 23));

        btImprimir1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif"))); // NOI18N
        btImprimir1.setText("Folha A4");
        btImprimir1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimir1ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir1, new AbsoluteConstraints(560, 20, 120, 23));

        jLabel2.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel2.setText("Cód. de barras");
        jPanel7.add(jLabel2, new AbsoluteConstraints(0, 0, 180, 20));

        jInternalFrame1.getContentPane().add(jPanel7, "Center");

        getContentPane().add(jInternalFrame1, "Center");

        pack();
    }
    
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
    
    private void txtCodigoBarrasKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
            // Keeping the code selected after a search means the next scan or typed code replaces
            // it rather than being appended to it.
            txtCodigoBarras.selectAll();
        }
    }
    private void txtCodigoBarrasFocusGained(FocusEvent evt) {
        txtCodigoBarras.selectAll();
    }

    private void txtPesquisarFocusGained(FocusEvent evt) {
        txtPesquisar.selectAll();
    }
    
    public void limparFormulario() {
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();
    }
    
    /**
     * Returns an empty list without querying when both fields are blank after trimming; otherwise
     * the system parameter decides whether the repository matches on code and id or on code only.
     * Any exception is logged through ErroERPUtil and the still empty list is returned, so the
     * table is cleared instead of showing an error.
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
     * Both texts are passed untrimmed, including a blank one, and the query is capped at 1000
     * rows.
     */
    public ProdutoFiltro getFiltro() {

        ProdutoFiltro filtro = new ProdutoFiltro();

        filtro.setDescricao(txtPesquisar.getText());
        filtro.setCodigoBarras(txtCodigoBarras.getText());
        filtro.setLimite(1000);

        return filtro;
    }

    /**
     * Replaces the whole table content, so ticks made on earlier results are lost with each new
     * search.
     */
    public void listarRegistros() {
        tableModel.setData(listar());
    }
    
    // Returns true when no row is selected in the table
    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();

        return selecao.isSelectionEmpty();
    }

    /**
     * Because registroSelecionado is true for an empty selection, the negation here means a row is
     * highlighted. That product is reloaded by id with eager loading before it reaches the single
     * shelf-label report, so the object held in the table is not passed as it is.
     */
    private void montarEtiquetaPrateleira() {

        if (!registroSelecionado()) {
            int vwSelected = tbProdutos.getSelectedRow();

            Produto produtoComposicao = pRepository.peloIdComEager(tableModel.getValue(vwSelected).getId());

            RelatorioEtiquetaProdutoPateleira_80_25.visualizar(produtoComposicao);
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }

    }
    
    /**
     * Works from the selecionado tick box, not from highlighted rows: with three products listed
     * and two ticked, the report receives those two; with none ticked only the message is shown.
     * The products go to the report as held by the table model, without the eager reload used for
     * a single label.
     */
    private void montarEtiquetaPrateleiraVariosProdutos() {

        List<Produto> produtosSelecionados = new ArrayList<>();

        produtosSelecionados = tableModel.getData();

        List<Produto> produtosEtiqueta = produtosSelecionados.stream().filter((p) -> p.isSelecionado()).collect(Collectors.toList());

        if (produtosEtiqueta.size() > 0) {

            RelatorioEtiqueta objetoRelatorio = new RelatorioEtiqueta();

            objetoRelatorio.setProdutos(produtosEtiqueta);

            RelatorioEtiquetaProdutoPateleiraVarios_80_25.visualizar(objetoRelatorio);
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }
    
    /**
     * Same filtering and empty-case message as the A4 version; only the report receiving the
     * RelatorioEtiqueta differs.
     */
    private void montarEtiquetaPrateleiraVariosProdutosBobina() {

        List<Produto> produtosSelecionados = new ArrayList<>();

        produtosSelecionados = tableModel.getData();

        List<Produto> produtosEtiqueta = produtosSelecionados.stream().filter((p) -> p.isSelecionado()).collect(Collectors.toList());

        if (produtosEtiqueta.size() > 0) {

            RelatorioEtiqueta objetoRelatorio = new RelatorioEtiqueta();

            objetoRelatorio.setProdutos(produtosEtiqueta);

            RelatorioEtiquetaProdutoPateleiraBobina_80_25.visualizar(objetoRelatorio);
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }
    // Variables declaration - do not modify
    private JButton btImprimir;
    private JButton btImprimir1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel7;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JMenuItem menuItemEtiquetaPrateleira;
    private JTable tbProdutos;
    private JTextField txtCodigoBarras;
    private JTextField txtPesquisar;
    // End of variables declaration

}
