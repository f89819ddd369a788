/*
 * A Swing dialog for building a price list. The user searches active products by barcode or
 * description, ticks rows in the upper search table, and copies them into a lower list without
 * duplicates. From that list the user can preview a price list report, or generate the list for a
 * chosen customer and send it by email. Both tables use one AnnotationResolver and the same column
 * spec: the search model is replaced on each Enter, while the lower model grows across searches. A
 * single static instance is built lazily by getInstancia and cleared on Escape, and the customer
 * combo is filled once, when the dialog is constructed.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.ProdutoGerarListaDePreco;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NCM;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ProdutoImposto;
import com.galrinia.relatorio.cadastro.RelatorioListaDePrecos;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormGerarListaDePrecosEnviarPorEmail extends JDialog {

    private JDialog janela;
    /**
     * Holds the instance that getInstancia hands out. The Escape action sets it back to null, so
     * the next getInstancia call builds a fresh dialog with empty tables.
     */
    private static FormGerarListaDePrecosEnviarPorEmail formGerarListaDePrecosEnviarPorEmail;
    AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Each comma-separated entry is a property path, optionally followed by a colon and a header.
     * The first entry, selecionado, is the tick column (index 0), and produtoEstoque.estoque reads
     * a nested property through the resolver. The five entries give the column indexes 0 to 4 used
     * by the width settings in the constructor.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<>(resolver, "selecionado,codigo:Código,descricao:Descrição,produtoEstoque.estoque:Qtde estoque,precoVenda:R$ Venda");
    /**
     * Holds the products chosen for the price list. It uses the same spec as the search model so
     * both tables can be set up identically, and unlike tableModel it is never replaced, so its
     * rows build up across searches.
     */
    final ObjectTableModel<Produto> tableModelImprimir = new ObjectTableModel<>(resolver, "selecionado,codigo:Código,descricao:Descrição,produtoEstoque.estoque:Qtde estoque,precoVenda:R$ Venda");
    List<Produto> produtos = new LinkedList<>();
    ProdutoRepository pRepository = new ProdutoRepository();
    private ClienteRepository clienteRepository = new ClienteRepository();
    ProdutoImposto produtoImpostoSelecionado;
    ProdutoCategoria produtoCategoriaSelecionado;
    Fornecedor fornecedorSelecionado;
    NCM ncmSelecionado;

    public FormGerarListaDePrecosEnviarPorEmail() {

        // This must run first, because every line below configures tables and fields that
        // initComponents creates.
        initComponents();

        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Auto-resize is off so the preferred widths below are kept and the table scrolls sideways
        // instead of squeezing columns.
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(15);
        //Renderizacao de letras
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer selecionadoRenderer = new SelecionaCellRender();
        // Renderers are chosen by column class: the Boolean tick column gets the selection
        // renderer, the BigDecimal price gets the currency renderer, and the other types share the
        // text renderer.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutos.setDefaultRenderer(Double.class, renderer);
        tbProdutos.setDefaultRenderer(EUnidadeMedida.class, renderer);
        // Setting this model replaces the empty DefaultTableModel from initComponents. The column
        // widths are therefore set after this line, and 30+150+500+100+100 comes to 880, the panel
        // width.
        tbProdutos.setModel(tableModel);
        // Making column 0 editable lets the user tick rows; adicinarProduto later keeps only the
        // rows whose selecionado flag is true.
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
        // The tick column is editable here too, but gerarLista and gerarListaSimples take every
        // row of this model, ticked or not.
        tableModelImprimir.setColEditable(0, true);
        tbProdutosImprimir.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutosImprimir.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutosImprimir.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbProdutosImprimir.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbProdutosImprimir.getColumnModel().getColumn(4).setPreferredWidth(100);

        // Registered for WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever child
        // component has focus.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes getInstancia build a new
                // dialog next time, which drops both product lists and reloads customers.
                janela = null;
                formGerarListaDePrecosEnviarPorEmail = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Called here only to put the caret in the description field when the dialog opens.
        limparFormulario();

        // The customers are loaded only at construction, so customers registered afterwards appear
        // only in a new instance, for example after Escape.
        buscarClientes();
    }

    /**
     * Returns the shared dialog, creating it on the first call or after Escape has cleared the
     * static field.
     */
    public static FormGerarListaDePrecosEnviarPorEmail getInstancia() {
        if (formGerarListaDePrecosEnviarPorEmail == null) {
            formGerarListaDePrecosEnviarPorEmail = new FormGerarListaDePrecosEnviarPorEmail();
        }
        return formGerarListaDePrecosEnviarPorEmail;
    }

    /**
     * Lays out an 880-pixel-wide absolute panel from top to bottom: the search fields at y 20, the
     * search table from y 42, the button row at y 250, the list table from y 272, the customer
     * label and combo from y 490, and the send button at y 550.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        cbCliente = new UJComboBox();
        jLabel18 = new JLabel();
        btConfirmar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new Color(204, 255, 255));
        // The dialog has no native title bar; the visible title comes from the inner
        // JInternalFrame.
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

        tbProdutos.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tbProdutos);
        // With the empty placeholder model there are no columns, so this block is skipped; the
        // real widths are applied in the constructor after setModel.
        if (tbProdutos.getColumnModel().getColumnCount() > 0) {
            tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        jPanel7.add(jPanel1, new AbsoluteConstraints(0, 42, 880, 207));

        jLabel1.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel1.setText("Descrição do produto");
        jPanel7.add(jLabel1, new AbsoluteConstraints(180, 0, 380, 20));

        jLabel2.setFont(new Font("Open Sans", 0, 14)); // NOI18N
        jLabel2.setText("Cód. de barras");
        jPanel7.add(jLabel2, new AbsoluteConstraints(0, 0, 180, 20));

        jPanel2.setLayout(new BorderLayout());

        tbProdutosImprimir.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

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

        // The Adicionar button copies the ticked search rows into the lower list.
        btImprimir2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/adicionar.png"))); // NOI18N
        btImprimir2.setText("Adicionar");
        btImprimir2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimir2ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir2, new AbsoluteConstraints(0, 250, 240, 23));

        // The Visualizar button previews the report only, with no customer and no email.
        btImprimirLoja.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/imprimir.png"))); // NOI18N
        btImprimirLoja.setText("Visualizar");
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

        cbCliente.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        cbCliente.setAutocompletar(true);
        cbCliente.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jPanel7.add(cbCliente, new AbsoluteConstraints(0, 510, 880, 40));

        jLabel18.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel18.setText("Cliente envio de e-mail");
        jPanel7.add(jLabel18, new AbsoluteConstraints(0, 490, 350, 20));

        btConfirmar.setFont(new Font("Dialog", 0, 36)); // NOI18N
        btConfirmar.setText("Gerar lista de preços e enviar por e-mail");
        btConfirmar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        btConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jPanel7.add(btConfirmar, new AbsoluteConstraints(0, 550, 880, 50));

        jInternalFrame1.getContentPane().add(jPanel7, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the description field reruns the search and replaces the rows of the upper table.
     */
    private void txtPesquisarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
        }
    }//GEN-LAST:event_txtPesquisarKeyPressed

    /**
     * After a barcode search the text is selected again, so the next scan or typed code overwrites
     * it instead of appending.
     */
    private void txtCodigoBarrasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoBarrasKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
            txtCodigoBarras.selectAll();
        }
    }//GEN-LAST:event_txtCodigoBarrasKeyPressed

    private void btImprimir2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimir2ActionPerformed
        adicinarProduto();
    }//GEN-LAST:event_btImprimir2ActionPerformed

    private void txtCodigoBarrasFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodigoBarrasFocusGained
        txtCodigoBarras.selectAll();
    }//GEN-LAST:event_txtCodigoBarrasFocusGained

    private void txtPesquisarFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPesquisarFocusGained
        txtPesquisar.selectAll();
    }//GEN-LAST:event_txtPesquisarFocusGained

    private void btImprimirLojaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimirLojaActionPerformed
        gerarListaSimples();
    }//GEN-LAST:event_btImprimirLojaActionPerformed

    private void btRemoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRemoverActionPerformed
        remover();
    }//GEN-LAST:event_btRemoverActionPerformed

    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        gerarLista();
    }//GEN-LAST:event_btConfirmarActionPerformed

    /**
     * Leaves both text fields unchanged; it only focuses and selects the description, so the next
     * keystrokes replace the old search.
     */
    public void limparFormulario() {
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();

    }

    /**
     * Returns an empty list when both fields are blank after trimming, so pressing Enter on empty
     * fields clears the search table. When a query throws, the error is recorded through
     * ErroERPUtil and the initial empty list is returned instead of the exception reaching the key
     * handler.
     */
    public List<Produto> listar() {
        List<Produto> list = new ArrayList<>();
        try {
            if (txtPesquisar.getText().trim().length() > 0
                    || txtCodigoBarras.getText().trim().length() > 0) {

                // A system parameter decides which of the two repository queries runs; both
                // receive the same filter from getFiltro.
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
     * Builds the filter from the raw, untrimmed text of both fields, for active products only,
     * capped at 200 rows. For example, description "parafuso" with an empty barcode gives
     * descricao "parafuso", codigoBarras "", ativo TRUE and limite 200.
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
     * Carrega na tabela de produtos os registros que atendem ao filtro informado
     */
    public void listarRegistros() {
        // setData replaces the whole search list, so ticks from the previous search are lost; the
        // lower list is not touched.
        tableModel.setData(listar());
    }

    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbProdutos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Filters the search model down to ticked products, then appends each one whose codigo is not
     * already in the lower list. For example, with A and B ticked and B already listed, only A is
     * added. If nothing is ticked, a message is shown and nothing changes.
     */
    private void adicinarProduto() {
        List<Produto> produtosSelecionados = new ArrayList<>();

        produtosSelecionados = tableModel.getData();

        List<Produto> produtosEtiqueta = produtosSelecionados.stream().filter(p -> p.isSelecionado()).collect(Collectors.toList());
        if (produtosEtiqueta.size() > 0) {
            produtosEtiqueta.stream().forEach((produto) -> {
                // Duplicates are detected by codigo alone, so re-adding the same product after
                // another search adds nothing.
                if (!verificaProduto(produto)) {
                    tableModelImprimir.add(produto);
                }
            });

        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Scans every row of the lower list, so each check costs time in proportion to the list's
     * size. It returns TRUE as soon as any row shares the product's codigo.
     */
    private boolean verificaProduto(Produto produto) {
        Boolean retorno = Boolean.FALSE;

        List<Produto> produtos = tableModelImprimir.getData().stream().filter(p -> p.getCodigo().equals(produto.getCodigo())).collect(Collectors.toList());
        if (produtos.size() > 0) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Removes only the row that getSelectedRow reports, which is the lowest selected index, and
     * does nothing when no row is selected. No row sorter is installed, so the view index matches
     * the model index passed to getValue.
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
     * Uses every product in the lower list and needs a customer chosen in the combo. With both
     * present it hands the list and the customer to ProdutoGerarListaDePreco, which generates the
     * price list and sends it by email. An empty list or a null customer shows a message instead.
     */
    private void gerarLista() {
        List<Produto> produtosSelecionados = new ArrayList<>();

        produtosSelecionados = tableModelImprimir.getData();

        // Collectors.toList builds a new list holding the same Produto objects, so later removals
        // from the table do not change the list already given to the generator.
        List<Produto> produtosEtiqueta = produtosSelecionados.stream().collect(Collectors.toList());
        if (produtosSelecionados.size() > 0) {
            // The cast holds because buscarClientes puts only Cliente objects into the combo.
            Cliente cliente = (Cliente) cbCliente.getSelectedObject();
          if(cliente!=null){
              ProdutoGerarListaDePreco produtoGerarBanner = new ProdutoGerarListaDePreco(produtosEtiqueta,cliente);
              produtoGerarBanner.gerarEnviadoPorEmail();  
          }else{
              MensagemUtil.mensagemGrande("<html><h1>Selecione um produto e um cliente</h1></html>");
          }
         
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Empties the combo first, so calling this again would not duplicate entries. It then adds
     * every customer returned for a ClienteFiltro that has no criteria set.
     */
    private void buscarClientes() {
        cbCliente.removeAllItems();
        List<Cliente> clientes = clienteRepository.filtrados(new ClienteFiltro());
        clientes.stream().forEach((obj) -> {
            cbCliente.addItem(obj);
        });
    }
    
    /**
     * Previews the report built from all rows of the lower list, with the same empty-list message
     * as gerarLista but no customer or email step.
     */
    private void gerarListaSimples() {
        List<Produto> produtosSelecionados = new ArrayList<>();

        produtosSelecionados = tableModelImprimir.getData();

        // As in gerarLista, the report receives a new list of the same products rather than the
        // model's own list.
        List<Produto> produtosEtiqueta = produtosSelecionados.stream().collect(Collectors.toList());
        if (produtosSelecionados.size() > 0) {
            RelatorioListaDePrecos.visualizar(produtosEtiqueta);
        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btConfirmar;
    private JButton btImprimir2;
    private JButton btImprimirLoja;
    private JButton btRemover;
    private UJComboBox cbCliente;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * tbProdutos shows the current search results; tbProdutosImprimir shows the list that is built
     * up for the report and the email.
     */
    private JTable tbProdutos;
    private JTable tbProdutosImprimir;
    private JTextField txtCodigoBarras;
    private JTextField txtPesquisar;
    // End of variables declaration//GEN-END:variables

}
