/*
 * Lets the user search products by description and pick one for the sales-movement-by-date report.
 * Enter in the search field or the search button runs listarRegistros, which builds a
 * ProdutoFiltro from the typed text and fills the table with up to 1000 results from
 * ProdutoRepository. A double-click or Enter on a selected row passes that Produto to the shared
 * FormRelatorioRegistroMovimentacaoVendaProdutoPorData instance through setarDados and closes this
 * dialog. One dialog is shared through getInstancia, and closing clears it, so the next call
 * builds a fresh, empty dialog.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormBuscaProdutoRelatorioMovimentacaoVendasPorData extends javax.swing.JDialog {
    private javax.swing.JDialog janela;
    /**
     * Shared instance returned by getInstancia; fecharFormulario sets it back to null, so it lives
     * only while the dialog is open.
     */
    private static FormBuscaProdutoRelatorioMovimentacaoVendasPorData formBuscaProdutoRelatorioMovimentacaoVendasPorData;
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Each comma-separated entry maps a Produto property to a column header, giving three columns
     * in this order; the constructor sets the widths of columns 0, 1 and 2 in the same order.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel(resolver, "codigo:Código,descricao:Descrição,precoVenda:R$ Venda");
    List<Produto> produtos = new LinkedList<Produto>();
    ProdutoRepository pRepository = new ProdutoRepository();



    /**
     * Creates the dialog on the first call and returns that same dialog until fecharFormulario
     * clears it; a call made after closing gets a new dialog with an empty table.
     */
    public static FormBuscaProdutoRelatorioMovimentacaoVendasPorData getInstancia() {
        if ( formBuscaProdutoRelatorioMovimentacaoVendasPorData == null ) {
            formBuscaProdutoRelatorioMovimentacaoVendasPorData = new FormBuscaProdutoRelatorioMovimentacaoVendasPorData();
        }
        return formBuscaProdutoRelatorioMovimentacaoVendasPorData;
    }

    public FormBuscaProdutoRelatorioMovimentacaoVendasPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // preferred column format
        this.tbProdutos.setAutoResizeMode(this.tbProdutos.AUTO_RESIZE_OFF);
        this.tbProdutos.setRowHeight(20);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        // Cells whose column class is BigDecimal get the currency renderer; all other cells get
        // the text renderer.
        this.tbProdutos.setDefaultRenderer(Object.class, renderer);
        this.tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The model has to be set before the widths below, because replacing the model rebuilds
        // the column model and would drop widths set earlier.
        this.tbProdutos.setModel(tableModel);

        this.tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(150);
        this.tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(400);
        this.tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(150);

        // Escape anywhere in the window closes the dialog by the same path used after a selection,
        // so the shared instance is cleared as well.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        limparFormulario();
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel7 = new javax.swing.JPanel();
        txtPesquisar = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        setUndecorated(true);

        jInternalFrame1.setTitle("Busca de produtos");
        jInternalFrame1.setVisible(true);

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisar.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        jPanel7.add(txtPesquisar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 650, 40));

        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tbProdutos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutosMouseClicked(evt);
            }
        });
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutos);
        if (tbProdutos.getColumnModel().getColumnCount() > 0) {
            tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel7.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 63, 830, 340));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Descrição do produto");
        jPanel7.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 550, 20));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jButton1.setText("Pesquisar (F5)");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(661, 20, 160, 40));

        jInternalFrame1.getContentPane().add(jPanel7, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }                            

    /**
     * Enter in the search field runs the same search as the button.
     */
    private void txtPesquisarKeyPressed(java.awt.event.KeyEvent evt) {
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER ) {
            listarRegistros();
        }
    }

    /**
     * Only a double-click picks a row; a single click just changes the selection.
     */
    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2 ) {
            adicinarProduto();
        }
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        listarRegistros();
    }

    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER ) {
            adicinarProduto();
        }
    }

    /**
     * Focuses the search field and selects its text, so the next keystrokes replace the previous
     * query instead of adding to it.
     */
    public void limparFormulario() {
        this.txtPesquisar.grabFocus();
        this.txtPesquisar.selectAll();
    }

    /**
     * The repository is queried only when the text has at least one non-blank character. For blank
     * text, or when the query throws, the empty list is returned, so the table is cleared rather
     * than left with old rows. Exceptions are recorded through ErroERPUtil and no message is
     * shown.
     */
    public List<Produto> listar() {
        List<Produto> list = new ArrayList();
        try {
            if ( this.txtPesquisar.getText().trim().length() > 0 ) {
                list = pRepository.filtrados(getFiltro());
            }

        } catch ( Exception e ) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * The untrimmed text is used as the description filter, and the result is capped at 1000 rows.
     */
    public ProdutoFiltro getFiltro() {
        ProdutoFiltro filtro = new ProdutoFiltro();
        filtro.setDescricao(this.txtPesquisar.getText());
        filtro.setLimite(1000);
        return filtro;
    }

    /**
     * Replaces the whole table content with the new result.
     */
    public void listarRegistros() {
        tableModel.setData(listar());
    }

    /**
     * Returns true when no row is selected, so callers go ahead only on its negation.
     */
    private boolean registroSelecionado() {
        ListSelectionModel selecao = this.tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * With a row selected, this takes the Produto at the selected row index, passes it to the
     * report form's shared instance and closes this dialog. With nothing selected it only shows a
     * message, and the dialog stays open.
     */
    private void adicinarProduto() {
        if ( !registroSelecionado() ) {
            Produto produtosSelecionado = tableModel.getValue(tbProdutos.getSelectedRow());
            FormRelatorioRegistroMovimentacaoVendaProdutoPorData.getInstancia().setarDados(produtosSelecionado);
            fecharFormulario();
        } else {
            MensagemUtil.mensagemGrande("Selecione o produto para ser gerada o gráfico!");
        }

    }
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbProdutos;
    private javax.swing.JTextField txtPesquisar;

    /**
     * Clears the shared instance before dispose, so getInstancia builds a new dialog next time
     * instead of returning the disposed one.
     */
    private void fecharFormulario() {
        this.janela = null;
        FormBuscaProdutoRelatorioMovimentacaoVendasPorData.formBuscaProdutoRelatorioMovimentacaoVendasPorData = null;
        dispose();
    }
}
