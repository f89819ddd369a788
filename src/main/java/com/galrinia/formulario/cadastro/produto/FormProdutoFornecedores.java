/*
 * A Swing dialog that lists, adds and removes the supplier links (ProdutoFornecedor) of one
 * product, then saves them with the product. Callers get the shared instance through getInstancia
 * and must call informar first, because it sets the product that every other action uses. The
 * table model is the working copy. incluir appends rows to it, removerFornecedor deletes rows from
 * it, and aplicar writes all its rows back to the product before saving through ProdutoRepository.
 * fechar clears the product and the shared static instance before disposing, so the next
 * getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.controller.ProdutoFornecedorController;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaFornecedorProduto;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.helpers.produto.ProdutoPadrao;
import com.galrinia.interfaces.IncluiFornecedor;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoFornecedor;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class FormProdutoFornecedores extends javax.swing.JDialog implements IncluiFornecedor {

    /**
     * Set by informar and reset to null by fechar; aplicar, removerFornecedor and incluir all use
     * it, so none of them may run before informar or after fechar.
     */
    private Produto produto;
    /**
     * Holds the supplier search dialog opened by btSim3ActionPerformed; fechar drops the
     * reference.
     */
    private javax.swing.JDialog janela;
    /**
     * Lazily created by getInstancia and nulled in fechar, so a disposed dialog is never handed
     * out again.
     */
    private static FormProdutoFornecedores formProdutoFornecedores;
    AnnotationResolver resolverProdutoFornecedor = new AnnotationResolver(ProdutoFornecedor.class);
    /**
     * Each comma-separated entry is "property path:column header", giving five columns in this
     * order; the constructor sets widths by index 0 to 4, so reordering entries here shifts which
     * width each column gets.
     */
    final ObjectTableModel<ProdutoFornecedor> tableModelProdutoFornecedor = new ObjectTableModel<>(resolverProdutoFornecedor, "produto.codigo:Produto,fornecedor.razaoSocial:Razão Sical,fornecedor.nomeFantasia:Nome fantasia,fornecedor.cnpj:Cnpj,dataCadastro:Cadastrado");

    public FormProdutoFornecedores() {

        initComponents();

        // Alpha 0 gives the window a transparent background, which suits the undecorated window
        // and the rounded title and footer panels.
        setBackground(new java.awt.Color(0, 0, 0, 0));

        // With auto-resize off the columns keep the preferred widths set below
        // (150+250+250+150+150 = 950 px), and the scroll pane shows a horizontal bar when its
        // viewport is narrower than that.
        tbFornecedores.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbFornecedores.setDefaultRenderer(Object.class, renderer);
        tbFornecedores.setRowHeight(20);

        // This replaces the empty placeholder model from initComponents; the column model is
        // rebuilt from it, so the width calls must come after this line.
        tbFornecedores.setModel(tableModelProdutoFornecedor);
        tbFornecedores.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbFornecedores.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbFornecedores.getColumnModel().getColumn(2).setPreferredWidth(250);
        tbFornecedores.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbFornecedores.getColumnModel().getColumn(4).setPreferredWidth(150);

        tbFornecedores.getTableHeader().setReorderingAllowed(false);

        // Every header cell is drawn as a TableHeader; only the column that PegaColunaTabela
        // resolves for the header "Tipo" is switched to left alignment.
        tbFornecedores.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 18);
                if (column == PegaColunaTabela.pegar(tbFornecedores, "Tipo")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog
        // whichever child has focus, through the same fechar path as the buttons.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // DISPOSE_ON_CLOSE alone would dispose the window but leave the static instance and
        // product set; routing window close through fechar clears them as well.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
    }

    /**
     * Not synchronized; meant to be called on the Swing event thread. After fechar has nulled the
     * static field, the next call constructs a new dialog.
     */
    public static FormProdutoFornecedores getInstancia() {

        if (formProdutoFornecedores == null) {
            formProdutoFornecedores = new FormProdutoFornecedores();
        }

        return formProdutoFornecedores;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        btSim3 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbFornecedores = new javax.swing.JTable();
        btSim4 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo186 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btSim2 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        // Minimum, maximum and preferred sizes are all 994x588, which fixes the dialog at that
        // size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMaximumSize(new java.awt.Dimension(994, 588));
        setMinimumSize(new java.awt.Dimension(994, 588));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(994, 588));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("CADASTRO DE FORNECEDORES");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // AbsoluteLayout places each child by the x, y, width and height given in its
        // AbsoluteConstraints.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btSim3.setBackground(new java.awt.Color(43, 131, 201));
        btSim3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim3.setForeground(new java.awt.Color(255, 255, 255));
        btSim3.setText("PESQUISAR FORNECEDOR");
        btSim3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSim3.setPreferredSize(new java.awt.Dimension(150, 60));
        btSim3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim3ActionPerformed(evt);
            }
        });
        centro.add(btSim3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 260, 50));

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns; the constructor replaces it with
        // tableModelProdutoFornecedor.
        tbFornecedores.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scrollPane.setViewportView(tbFornecedores);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        btSim4.setBackground(new java.awt.Color(194, 54, 22));
        btSim4.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim4.setForeground(new java.awt.Color(255, 255, 255));
        btSim4.setText("Remover registro da tabela selecionada");
        btSim4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btSim4.setPreferredSize(new java.awt.Dimension(20, 20));
        btSim4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim4ActionPerformed(evt);
            }
        });
        panelTabela.add(btSim4, java.awt.BorderLayout.SOUTH);

        // The table panel sits at (20,120) with a size of 950x310, below the search button and the
        // product name banner.
        centro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 950, 310));

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 970, 50));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btSim2.setBackground(new java.awt.Color(43, 131, 201));
        btSim2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new java.awt.Color(255, 255, 255));
        btSim2.setText("SALVAR");
        btSim2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSim2.setPreferredSize(new java.awt.Dimension(120, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        rodape.add(btSim2);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                                                                    

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btSim2ActionPerformed(java.awt.event.ActionEvent evt) {
        aplicar();
    }

    private void btSim3ActionPerformed(java.awt.event.ActionEvent evt) {
        // The search dialog is also a shared instance; it receives this dialog through
        // informarTela before being shown by ChamarDialog.
        janela = FormPesquisaFornecedorProduto.getInstancia();
        FormPesquisaFornecedorProduto.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }

    private void btSim4ActionPerformed(java.awt.event.ActionEvent evt) {
        removerFornecedor();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Loads a product into the dialog. It shows the description in the banner, empties the table,
     * and then fills it from the product's supplier list. The product and its getFornecedores list
     * must be non-null, or this throws before the table is filled.
     */
    public void informar(Produto produto) {

        this.produto = produto;
        txtNomeProduto.setText(produto.getDescricao());

        tableModelProdutoFornecedor.clear();

        // Example: a product with no suppliers, while the default product found by ProdutoPadrao
        // has two. The else branch adds both suppliers to this product and shows two rows. They
        // are persisted only if the user saves with aplicar.
        if (!produto.getFornecedores().isEmpty()) {
            tableModelProdutoFornecedor.setData(produto.getFornecedores());
        } else {

            // Sem fornecedores: herda os do produto padrão, se houver
            ProdutoPadrao produtoPadrao = new ProdutoPadrao();
            Optional<Produto> p = produtoPadrao.buscar();
            if (p.isPresent()) {
                // Only the Fornecedor of each default link is passed to adicionarFornecedor, so
                // the product builds its own links instead of reusing the default product's ones.
                p.get().getFornecedores().forEach(fornecedor -> produto.adicionarFornecedor(fornecedor.getFornecedor()));
            }

            tableModelProdutoFornecedor.setData(produto.getFornecedores());

        }

    }

    /**
     * Runs only after the user confirms. The product's supplier list is replaced by the table's
     * rows, so rows added by incluir are included and removed ones are gone; then the product is
     * saved.
     */
    private void aplicar() {
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {

            produto.setFornecedores(tableModelProdutoFornecedor.getData());
            ProdutoRepository repository = new ProdutoRepository();
            repository.salvar(produto);

            // fechar nulls produto, so it must come after the save; the success notice is attached
            // to the product registration form because this dialog has already been disposed.
            fechar();
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Fornecedores realizado manutenção...");
        }
    }

    /**
     * Reset order: the instance state and static reference are cleared before dispose, so any
     * later call on this object that uses produto fails; callers should obtain a new dialog
     * through getInstancia.
     */
    public void fechar() {
        produto = null;
        janela = null;
        formProdutoFornecedores = null;
        dispose();
    }

    /**
     * Removes the selected row from the table and from the product. The selected view index is
     * used directly as the model index, which holds because the table has no sorter or filter.
     */
    private void removerFornecedor() {

        // getSelectedRow returns -1 when nothing is selected, which leads to the message in the
        // else branch.
        int vwSelected = tbFornecedores.getSelectedRow();
        if (vwSelected > -1) {
            if (MensagemUtil.confirmacao("Remover registro selecionado ?")) {

                // The row is read before removal, because remove shifts the following rows up one
                // index.
                ProdutoFornecedor fornecedor = tableModelProdutoFornecedor.getValue(vwSelected);
                tableModelProdutoFornecedor.remove(vwSelected);
                produto.removerFornecedor(fornecedor);

                // A link with an id already exists in the database, so it is deleted there at
                // once, even if the dialog is later closed without saving. A link with a null id
                // was added in this session and exists only in memory.
                if (fornecedor.getId() != null) {
                    ProdutoFornecedorController controlador = new ProdutoFornecedorController();
                    controlador.excluir(fornecedor);
                }

                // Notifies the table that its data changed so the view redraws after the removal.
                tableModelProdutoFornecedor.fireTableDataChanged();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    @Override
    public void incluir(Fornecedor fornecedor) {
        ProdutoFornecedor produtoFornecedor = new ProdutoFornecedor();
        produtoFornecedor.setProduto(produto);
        produtoFornecedor.setFornecedor(fornecedor);
        tableModelProdutoFornecedor.add(produtoFornecedor);
    }

    // Variables declaration - do not modify                     
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim3;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim4;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo186;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Created with a placeholder model in initComponents; the constructor swaps in
     * tableModelProdutoFornecedor, which all row reads and writes use.
     */
    private javax.swing.JTable tbFornecedores;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JLabel txtNomeProduto;
    // End of variables declaration                   
}
