/*
 * Swing dialog where the user searches products by description or code and picks one to link to an
 * item of the receiving form. Pressing Enter in the search field calls setarDados, which runs
 * listar on a SwingWorker background thread and loads the result into the table model on the event
 * thread. A double-click, Enter on the table or the button calls pegarProduto, which reloads the
 * selected row's product by its code, passes it to FormRecebimentoProdutoItens.vincular and
 * disposes. One instance is shared through a static field that getInstancia fills and that closing
 * clears, and the search field is static too.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

public class FormVincularProdutoImportacao extends javax.swing.JDialog {

        /**
         * Reads the Produto fields named in the column spec below, including the nested
         * produtoEstoque.estoque path, for the table model.
         */
        private AnnotationResolver resolver = new AnnotationResolver(Produto.class);

        /**
         * Each entry is "field:HEADER", and the order sets the column order. pegarProduto reads
         * column 0, so codigo must stay first.
         */
        private final ObjectTableModel<Produto> tableModel = new ObjectTableModel<>(resolver,
                                                                                    "codigo:CÓDIGO,"
                                                                                    + "descricao:DESCRIÇÃO,"
                                                                                    + "produtoEstoque.estoque:ESTOQUE,"
                                                                                    + "precoVenda:R$ VENDA"
        );

        private List<Produto> produtos = new LinkedList<>();

        private ProdutoRepository repositorio = null;

        /**
         * Shared instance returned by getInstancia. Both the Escape action and pegarProduto set it
         * to null before disposing, so the next getInstancia builds a fresh dialog instead of
         * returning a disposed one.
         */
        private static FormVincularProdutoImportacao formVincularProdutoImportacao;

        private JDialog janela;

        /**
         * Builds the components, then swaps the placeholder table model from initComponents for
         * tableModel and binds Escape to close the dialog.
         */
        public FormVincularProdutoImportacao() {

                initComponents();
                this.repositorio = new ProdutoRepository();

                setIconImage(new IconeSistema().iconeDoSistema());

                KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
                Action escapeAction = new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                                // Clearing the static reference before dispose is what lets
                                // getInstancia create a new window next time.
                                janela = null;
                                formVincularProdutoImportacao = null;
                                dispose();
                        }
                };

                // WHEN_IN_FOCUSED_WINDOW makes Escape work whether the focus is in the search
                // field or in the table.
                this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
                this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

                // The preferred widths below add up to 200+500+150+150 = 1000 pixels, wider than
                // the 926-pixel dialog. With auto-resize off the table keeps that width and the
                // scroll pane scrolls sideways.
                this.tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                this.tbProdutos.setRowHeight(40);

                TableCellRenderer renderer = new MyCellRendererLetraGrande();
                TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

                // Renderers are picked by the class each column reports, so Long and plain Object
                // cells get the large-letter renderer and BigDecimal cells, such as the sale
                // price, get the currency renderer.
                this.tbProdutos.setDefaultRenderer(Long.class, renderer);
                this.tbProdutos.setDefaultRenderer(Object.class, renderer);
                this.tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);

                // setModel rebuilds the columns from the new model, so the widths must be set
                // after this call or they would be lost.
                tbProdutos.setModel(tableModel);

                this.tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
                this.tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(500);
                this.tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(150);
                this.tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(150);

                // Deferred so the request runs after the dialog is laid out and can take focus.
                SwingUtilities.invokeLater(txtPesquisa::requestFocus);

        }

        /**
         * Lazily creates the shared dialog. It returns the same instance until Escape or a
         * completed link clears the static field.
         */
        public static FormVincularProdutoImportacao getInstancia() {

                if (formVincularProdutoImportacao == null) {
                        formVincularProdutoImportacao = new FormVincularProdutoImportacao();
                        // txtPesquisa is static, so this targets the field of the instance just
                        // built. The constructor already queues the same request.
                        SwingUtilities.invokeLater(txtPesquisa::requestFocus);
                }

                return formVincularProdutoImportacao;
        }

        @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
        private void initComponents() {

                principal = new javax.swing.JPanel();
                titulo = new javax.swing.JPanel();
                msgTitulo = new javax.swing.JPanel();
                jLabel1 = new javax.swing.JLabel();
                painelCentro = new javax.swing.JPanel();
                txtNomeProduto = new javax.swing.JLabel();
                filtro = new javax.swing.JPanel();
                btVincular = new javax.swing.JButton();
                txtPesquisa = new javax.swing.JTextField();
                centro = new javax.swing.JPanel();
                jScrollPane1 = new javax.swing.JScrollPane();
                tbProdutos = new javax.swing.JTable();

                // The dialog is undecorated and ignores the window close request, so it closes
                // only through Escape or after a product is linked.
                setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                setTitle("Pesquisa de produtos");
                setUndecorated(true);
                setResizable(false);

                principal.setBackground(new java.awt.Color(255, 255, 255));
                principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
                principal.setLayout(new java.awt.BorderLayout());

                titulo.setPreferredSize(new java.awt.Dimension(175, 175));
                titulo.setLayout(new java.awt.BorderLayout());

                msgTitulo.setBackground(new java.awt.Color(51, 153, 255));
                msgTitulo.setPreferredSize(new java.awt.Dimension(50, 50));
                msgTitulo.setLayout(new java.awt.BorderLayout());

                jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
                jLabel1.setForeground(new java.awt.Color(255, 255, 255));
                jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                jLabel1.setText("PESQUISA DE PRODUTOS PARA VÍNCULO");
                msgTitulo.add(jLabel1, java.awt.BorderLayout.CENTER);

                titulo.add(msgTitulo, java.awt.BorderLayout.NORTH);

                painelCentro.setBackground(new java.awt.Color(255, 102, 102));
                painelCentro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
                painelCentro.setPreferredSize(new java.awt.Dimension(40, 40));
                painelCentro.setLayout(new java.awt.GridLayout());

                txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
                txtNomeProduto.setForeground(new java.awt.Color(255, 255, 255));
                txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                // Design-time text. The label is public, so callers can replace it.
                txtNomeProduto.setText("COCA COLA LATA");
                painelCentro.add(txtNomeProduto);

                titulo.add(painelCentro, java.awt.BorderLayout.CENTER);

                filtro.setBackground(new java.awt.Color(255, 255, 255));
                filtro.setPreferredSize(new java.awt.Dimension(60, 60));
                filtro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

                btVincular.setBackground(new java.awt.Color(255, 102, 102));
                btVincular.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
                btVincular.setForeground(new java.awt.Color(255, 255, 255));
                btVincular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
                // The button is labelled for searching, but its listener calls pegarProduto, so it
                // links the selected row. Searching runs on Enter in the search field.
                btVincular.setText("BUSCAR");
                btVincular.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
                btVincular.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                btVincularActionPerformed(evt);
                        }
                });
                filtro.add(btVincular, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 18, 220, 40));

                txtPesquisa.setBackground(new java.awt.Color(255, 255, 204));
                txtPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
                txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
                txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
                        public void keyPressed(java.awt.event.KeyEvent evt) {
                                txtPesquisaKeyPressed(evt);
                        }
                });
                filtro.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(13, 18, 670, 40));

                titulo.add(filtro, java.awt.BorderLayout.SOUTH);

                principal.add(titulo, java.awt.BorderLayout.NORTH);

                centro.setBackground(new java.awt.Color(255, 255, 255));
                centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
                centro.setLayout(new java.awt.BorderLayout());

                jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

                tbProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
                tbProdutos.setFont(new java.awt.Font("Tahoma Condensed", 1, 16));
                // Placeholder model with no columns, replaced in the constructor by tableModel.
                tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
                        new Object[][]{
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null}
                        },
                        new String[]{

                        }
                ));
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

                centro.add(jScrollPane1, java.awt.BorderLayout.CENTER);

                principal.add(centro, java.awt.BorderLayout.CENTER);

                getContentPane().add(principal, java.awt.BorderLayout.CENTER);

                setBounds(0, 0, 926, 624);
        }// </editor-fold>                        

        /**
         * Enter starts the background search. Other keys do nothing here.
         */
        private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        setarDados();
                }
        }

        /**
         * Only a double-click links. A single click just selects the row.
         */
        private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                        pegarProduto();
                }
        }

        private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        pegarProduto();
                }
        }

        private void btVincularActionPerformed(java.awt.event.ActionEvent evt) {
                pegarProduto();
        }

        /**
         * Runs on the SwingWorker thread. A blank or whitespace-only search skips the query and
         * returns an empty list, so the table is cleared.
         */
        private List<Produto> listar() {

                List<Produto> list = new LinkedList<>();

                try {

                        if (txtPesquisa.getText().trim().length() > 0) {
                                list = repositorio.porDescricaoOuCodigo(txtPesquisa.getText().trim());
                        } else {
                                // Wrapped in invokeLater because this method runs off the event
                                // thread and the message is a Swing dialog.
                                SwingUtilities.invokeLater(() -> MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) "));
                        }

                } catch (Exception e) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                }

                return list;
        }

        /**
         * Runs the query without blocking the event thread. The progress indicator opens in
         * doInBackground and closes in done, which always runs, even when listar throws.
         */
        public void setarDados() {

                SwingWorker<List<Produto>, Void> worker = new SwingWorker<List<Produto>, Void>() {
                        @Override
                        protected List<Produto> doInBackground() throws Exception {
                                ProcessandoRotina.exibir("Pesquisando produtos");
                                return listar();
                        }

                        @Override
                        protected void done() {
                                ProcessandoRotina.fechar();
                                try {
                                        // get() returns listar's list, or rethrows anything thrown
                                        // in doInBackground wrapped in an ExecutionException,
                                        // which is caught and logged below.
                                        tableModel.setData(get());
                                        tbProdutos.clearSelection();
                                        // Selects the first row and moves focus to the table, so
                                        // Enter right after a search links that row through
                                        // tbProdutosKeyPressed.
                                        GuiUtils.selectAndScroll(tbProdutos, 0);
                                        tbProdutos.grabFocus();
                                } catch (Exception e) {
                                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                                        erroERPUtil.gravar(e);
                                }
                        }
                };

                worker.execute();
        }

        public javax.swing.JTable getTbProdutos() {
                return tbProdutos;
        }

        public void setTbProdutos(javax.swing.JTable tbProdutos) {
                this.tbProdutos = tbProdutos;
        }

        public javax.swing.JTextField getTxtPesquisa() {
                return txtPesquisa;
        }

        /**
         * Assigns the static field through this, so the change is seen by every instance.
         */
        public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
                this.txtPesquisa = txtPesquisa;
        }

        /**
         * Needs a selected row: itemSelecionado returns true when the selection is empty, so the
         * negated test continues only when a row is selected. The product is fetched again from
         * the repository instead of being taken from the table model.
         */
        public void pegarProduto() {

                if (!itemSelecionado()) {

                        try {

                                Produto p = new Produto();
                                // getSelectedRow is a view index, and column 0 holds codigo. For
                                // example, a row showing code " 7891000 " gives the lookup key
                                // "7891000" after trimming.
                                String valor = this.tbProdutos.getValueAt(this.tbProdutos.getSelectedRow(), 0).toString();
                                valor = valor.trim();

                                p = repositorio.buscarPorCodidoBarras(valor);

                                // The receiving form is reached through its own shared instance.
                                // The link happens before this dialog closes.
                                FormRecebimentoProdutoItens.getInstancia().vincular(p);

                                janela = null;
                                formVincularProdutoImportacao = null;
                                dispose();

                        } catch (Exception e) {
                                ErroERPUtil erroERPUtil = new ErroERPUtil();
                                erroERPUtil.gravar(e);
                        }

                } else {
                        MensagemUtil.mensagemGrande("Selecione um registro");
                }
        }

        /**
         * Returns true when no row is selected, despite its name, which is why pegarProduto
         * negates it.
         */
        private boolean itemSelecionado() {
                ListSelectionModel selecao = tbProdutos.getSelectionModel();
                return selecao.isSelectionEmpty();
        }

        // Variables declaration - do not modify                     
        private javax.swing.JButton btVincular;
        private javax.swing.JPanel centro;
        private javax.swing.JPanel filtro;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JPanel msgTitulo;
        private javax.swing.JPanel painelCentro;
        private javax.swing.JPanel principal;
        private javax.swing.JTable tbProdutos;
        private javax.swing.JPanel titulo;
        public javax.swing.JLabel txtNomeProduto;
        /**
         * Static and public, so every instance and outside code share this one field. getInstancia
         * and the constructor both use it to request focus.
         */
        public static javax.swing.JTextField txtPesquisa;
        // End of variables declaration                   
}
