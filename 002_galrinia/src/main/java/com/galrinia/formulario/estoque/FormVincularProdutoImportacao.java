/*
 * Shows an undecorated modal-style dialog where the user searches products by description or code
 * and picks one to link into the goods-receipt form. Pressing Enter in the search field runs
 * `setarDados`, which queries `ProdutoRepository` on a `SwingWorker` thread and loads the results
 * into a four-column `ObjectTableModel`. Enter on the table, a double click or the Selecionar
 * button then calls `pegarProduto`. It reloads the chosen product by the code in column 0, hands
 * it to `FormRecebimentoProdutoItens.getInstancia().vincular`, and closes. A single shared
 * instance lives in a static field that `getInstancia` fills lazily and `fechar` clears, and the
 * search field is static as well, so it is shared by every instance.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class FormVincularProdutoImportacao extends javax.swing.JDialog {


    /**
     * Resolves the `Produto` property paths named in the table model's column spec below.
     */
    private AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Each "property:HEADER" pair becomes one column, in this order: code, description, the nested
     * `produtoEstoque.estoque` path, and sale price. `pegarProduto` reads the code from column 0
     * and the constructor sizes columns 0 to 3, so reordering this spec changes both.
     */
    private final ObjectTableModel<Produto> tableModel = new ObjectTableModel<>(
            resolver,
            "codigo:CÓDIGO,descricao:DESCRIÇÃO,produtoEstoque.estoque:ESTOQUE,precoVenda:R$ VENDA"
    );
    private List<Produto> produtos = new LinkedList<>();
    private ProdutoRepository repositorio = null;

    /**
     * Holds the lazily created instance returned by `getInstancia`; `fechar` resets it to null so
     * the next call builds a fresh dialog.
     */
    private static FormVincularProdutoImportacao formPesquisaProduto;

    private JDialog janela;

    public FormVincularProdutoImportacao() {

        // Must run first, because every component used below is created inside `initComponents`.
        initComponents();

        // A fully transparent background on this undecorated dialog leaves the area outside the
        // rounded title and footer panels unpainted.
        this.setBackground(new Color(0, 0, 0, 0));

        repositorio = new ProdutoRepository();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // Escape is bound at root-pane level with `WHEN_IN_FOCUSED_WINDOW`, so it closes the
        // dialog whichever child has focus, including the search field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // With auto-resize off, the preferred widths set below (200 + 400 + 150 + 150 = 900 px)
        // are kept as given, and the scroll pane scrolls horizontally when the viewport is
        // narrower.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbRegistros.setRowHeight(40);
        // Replaces the empty `DefaultTableModel` installed by `initComponents`. The column model
        // is rebuilt from this model's four columns, so the width and renderer calls that follow
        // must come after this line.
        tbRegistros.setModel(tableModel);
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);

        // A per-column renderer takes precedence over the default renderer, so both assignments
        // make the striped renderer apply to every column.
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i)
                    .setCellRenderer(renderer);
        }
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader()
                .setDefaultRenderer(new DefaultTableCellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {

                        // A new `TableHeader` is built on each render call, using the header
                        // value's text and size 16.
                        TableHeader h = new TableHeader(o + "", 16);

                        // Only the column index that `PegaColunaTabela.pegar` returns for "Código"
                        // is left-aligned; every other header keeps `TableHeader`'s own alignment.
                        if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                            h.setHorizontalAlignment(JLabel.LEFT);
                        }

                        return h;
                    }
                });


        InputMap im = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));

        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Without a selection there is nothing to link, so Enter is ignored rather than
                // showing the "Selecione um registro" message.
                if (tbRegistros.getSelectedRow() != -1) {
                    pegarProduto();
                }
            }
        };

        tbRegistros.getActionMap().put(im.get(enter), enterAction);

        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

                // Only a left-button double click on a selected row links a product; single clicks
                // just move the selection.
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && tbRegistros.getSelectedRow() != -1) {
                    pegarProduto();
                }

            }

        });

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
        // Queued on the event thread so the focus request runs after the dialog is realized and
        // shown.
        SwingUtilities.invokeLater(txtPesquisa::requestFocus);

    }


    /**
     * Clearing the static instance means a later `getInstancia` builds a new dialog instead of
     * returning this disposed one.
     */
    public void fechar(){
       janela = null;
       formPesquisaProduto = null;
       dispose();
    }

    /**
     * Returns the shared dialog, creating it on first use or after `fechar`. Focus is queued again
     * only when a new instance is built; a reused instance keeps its current focus.
     */
    public static FormVincularProdutoImportacao getInstancia() {

        if (formPesquisaProduto == null) {
            formPesquisaProduto = new FormVincularProdutoImportacao();
            // The method reference is bound to the static `txtPesquisa` as it stands now, which is
            // the field just assigned inside the constructor.
            SwingUtilities.invokeLater(txtPesquisa::requestFocus);
        }

        return formPesquisaProduto;
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal1 = new EPanelShadow();
        jPanel1 = new JPanel();
        titulo1 = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        painelCentro = new JPanel();
        txtNomeProduto = new JLabel();
        centro1 = new JPanel();
        jPanel5 = new JPanel();
        jLabel8 = new JLabel();
        panelNome3 = new EPanelShadow();
        txtPesquisa = new JTextField();
        panelTabela = new EPanelShadow();
        scrollTable = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        // The window's close button does nothing by itself, so closing always goes through
        // `fechar`, which also resets the singleton fields.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setPreferredSize(new Dimension(926, 624));
        setResizable(false);

        principal1.setBackground(new Color(204, 204, 204));
        principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new Color(204, 204, 204));
        principal1.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        titulo1.setBackground(new Color(255, 204, 0));
        titulo1.setPreferredSize(new Dimension(60, 60));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 24));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE PRODUTOS");
        titulo1.add(jLabel7, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo1.add(btFechar, BorderLayout.EAST);

        jPanel1.add(titulo1, BorderLayout.NORTH);

        painelCentro.setBackground(new Color(255, 102, 102));
        painelCentro.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        painelCentro.setPreferredSize(new Dimension(75, 75));
        painelCentro.setLayout(new GridLayout(1, 0));

        txtNomeProduto.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18));
        txtNomeProduto.setForeground(new Color(255, 255, 255));
        txtNomeProduto.setHorizontalAlignment(SwingConstants.CENTER);
        txtNomeProduto.setText("COCA COLA LATA");
        painelCentro.add(txtNomeProduto);

        jPanel1.add(painelCentro, BorderLayout.CENTER);

        principal1.add(jPanel1, BorderLayout.NORTH);

        centro1.setBackground(new Color(255, 255, 255));
        centro1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro1.setLayout(new BorderLayout());

        jPanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new Dimension(80, 80));
        jPanel5.setLayout(new BorderLayout());

        jLabel8.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18));
        jLabel8.setForeground(new Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("Descrição do produto");
        jPanel5.add(jLabel8, BorderLayout.NORTH);

        panelNome3.setBackground(new Color(255, 255, 204));
        panelNome3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new Color(255, 255, 204));
        panelNome3.setLayout(new BorderLayout(20, 0));

        txtPesquisa.setFont(new Font("Tahoma", Font.PLAIN, 17));
        txtPesquisa.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisa, BorderLayout.CENTER);

        jPanel5.add(panelNome3, BorderLayout.CENTER);

        centro1.add(jPanel5, BorderLayout.PAGE_START);

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // A placeholder with no rows or columns; the constructor swaps in the typed
        // `ObjectTableModel` right after this method returns.
        tbRegistros.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, BorderLayout.CENTER);

        centro1.add(panelTabela, BorderLayout.CENTER);

        principal1.add(centro1, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new Dimension(150, 40));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btImportar.setBackground(new Color(255, 102, 102));
        btImportar.setForeground(new Color(255, 102, 102));
        btImportar.setText("Selecionar");
        btImportar.setPreferredSize(new Dimension(150, 40));
        btImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal1.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal1, BorderLayout.CENTER);

        setBounds(0, 0, 926, 624);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each Enter press starts a new background search with the current text; other keys have no
     * effect here.
     */
    private void txtPesquisaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed

        if(evt.getKeyCode() == KeyEvent.VK_ENTER){

           setarDados();

        }


    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void botaoLink1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed

        fechar();

    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void btImportarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImportarActionPerformed

        // Checks the selection here as well, so clicking with no row chosen does nothing instead
        // of reaching the message in `pegarProduto`.
        if (tbRegistros.getSelectedRow() != -1) {

            pegarProduto();
        }
    }//GEN-LAST:event_btImportarActionPerformed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed

        fechar();

    }//GEN-LAST:event_btFecharActionPerformed


    /**
     * Runs on the worker thread from `setarDados`. It returns an empty list in three cases: the
     * trimmed text is empty (after showing a prompt), the repository throws (the error is recorded
     * through `ErroERPUtil`), or nothing matches. For example, typing "  coca  " searches for
     * "coca", while typing only spaces shows the prompt and clears the table.
     */
    private List<Produto> listar() {

        List<Produto> list = new LinkedList<>();

        try {

            if (txtPesquisa.getText().trim().length() > 0) {

                list = repositorio.porDescricaoOuCodigo(txtPesquisa.getText().trim());
            }else{
                MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) ");
            }

        } catch (Exception e) {

            ErroERPUtil erroERPUtil =  new ErroERPUtil();
            erroERPUtil.gravar(e);

        }

        return list;
    }

    /**
     * Keeps the repository query off the event thread. `done()` runs back on the event thread, so
     * all table and focus changes happen there.
     */
    public void setarDados() {

        SwingWorker<List<Produto>, Void> worker = new SwingWorker<List<Produto>, Void>() {

            @Override
            protected List<Produto> doInBackground() throws Exception {
                System.out.println("Pesquisando produtos");
                return listar();
            }

            @Override
            protected void done() {
                try {
                    // `get()` rethrows any exception from `doInBackground`; it is recorded and the
                    // table keeps its previous rows.
                    tableModel.setData(get());
                    // Selection is cleared and then row 0 is selected and scrolled into view, so
                    // the user can press Enter at once to take the first result.
                    tbRegistros.clearSelection();
                    GuiUtils.selectAndScroll(tbRegistros, 0);
                    tbRegistros.grabFocus();
                } catch (Exception e) {
                    ErroERPUtil erroERPUtil =  new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
            }
        };
        worker.execute();
    }



    public JTable getTbProdutos() {
        return tbRegistros;
    }

    /**
     * Swaps only the field reference; the model, renderers, key bindings and mouse listener
     * configured in the constructor stay on the original table.
     */
    public void setTbProdutos(JTable tbProdutos) {
        this.tbRegistros = tbProdutos;
    }

    public JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    /**
     * Writes the static field, so the replacement text field affects every instance and the focus
     * target used by `getInstancia`.
     */
    public void setTxtPesquisa(JTextField txtPesquisa) {
        FormVincularProdutoImportacao.txtPesquisa = txtPesquisa;
    }

    public void pegarProduto(){

        // `itemSelecionado` returns true when the selection is empty, so comparing it with `false`
        // means a row is selected.
        if(itemSelecionado() == false){

            try{
                Produto p = new Produto();
                // Reads the code column at the selected row and trims it before looking the
                // product up again through the repository.
                String valor = this.tbRegistros.getValueAt(this.tbRegistros.getSelectedRow(), 0).toString();
                valor = valor.trim();
                p = repositorio.buscarPorCodidoBarras(valor);

                // Hands the product to the receipt form's shared instance. `fechar` runs only
                // after this call returns, so if the lookup or the link throws, the error is
                // recorded and this dialog stays open.
                FormRecebimentoProdutoItens.getInstancia().vincular(p);

                fechar();

            }catch (Exception e){
                ErroERPUtil erroERPUtil =  new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

        }else{

            MensagemUtil.mensagemGrande("Selecione um registro");

        }

    }


    // Returns true when no row is selected
    private boolean itemSelecionado(){

        // Asks the selection model directly rather than checking `getSelectedRow`; for an empty
        // selection the two agree.
        ListSelectionModel selecao = this.tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink botaoLink1;
    private JButton btFechar;
    private BotaoLink btImportar;
    private JPanel centro1;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel5;
    private JPanel painelCentro;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    private EPanelShadow principal1;
    private PanelRound rodape;
    private JScrollPane scrollTable;
    private JTable tbRegistros;
    private PanelRound titulo1;
    /**
     * Public so code outside the dialog can set the product name shown in the red band above the
     * search field.
     */
    public JLabel txtNomeProduto;
    /**
     * Static, so a single field is shared by all instances and can be referenced from the static
     * `getInstancia`.
     */
    public static JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
