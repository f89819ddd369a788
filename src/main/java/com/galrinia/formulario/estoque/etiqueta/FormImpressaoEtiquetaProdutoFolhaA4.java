/*
 * Builds a dialog for choosing products and blank slots to print as labels on A4 sheets. Pressing
 * Enter in the search field fills the upper table from ProdutoRepository. Ticked rows are appended
 * to a lower print queue, each with a 1-based position, and blank entries can be added one at a
 * time or in a typed quantity. The print button passes the queue, in order, to one of four report
 * methods chosen by the model combo. One instance is kept in a static field and reused by
 * getInstancia until the Esc action clears it. Two menu items open other search dialogs, and
 * informar lets callers holding the EtiquetaRecebimentoProduto interface hand receipt items in for
 * queuing.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.dto.etiqueta.ProdutoImpressaoEtiquetaDTO;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.produto.MontaEtiquetaRecebimentoProduto;
import com.galrinia.interfaces.EtiquetaRecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutosFinalizadosItens;
import com.galrinia.relatorio.estoque.RelatorioEtiquetaProdutoPateleiraModeloA4;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Dialog that also implements EtiquetaRecebimentoProduto, so other forms can push receipt items in
 * through informar. The constructor installs the real models, renderers and widths that
 * initComponents leaves as placeholders.
 */
public class FormImpressaoEtiquetaProdutoFolhaA4 extends javax.swing.JDialog implements EtiquetaRecebimentoProduto {

    /**
     * Last child search dialog opened from the menu; it is cleared together with the static
     * instance when Esc closes the window.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. Only the Esc action sets it back to null, so
     * closing the dialog any other way leaves the same queue and search results in place for the
     * next open.
     */
    private static FormImpressaoEtiquetaProdutoFolhaA4 formImpressaoEtiquetaProdutoFolhaA4;

    /**
     * One resolver serves both table models because both list ProdutoImpressaoEtiquetaDTO. Each
     * model string maps field:header pairs to columns, in order.
     */
    AnnotationResolver resolver = new AnnotationResolver(ProdutoImpressaoEtiquetaDTO.class);
    /**
     * Search results. Column 0 is the selecionado tick, the only column the constructor makes
     * editable, and adicinarProduto reads it to decide what to queue.
     */
    final ObjectTableModel<ProdutoImpressaoEtiquetaDTO> tableModel = new ObjectTableModel<>(resolver, "selecionado:Pos.,codigo:Código,descricao:Descrição,valor:Preço");
    /**
     * Print queue. It has the same columns as the search model, except that column 0 shows
     * posicao. Its row order is the order handed to the report.
     */
    final ObjectTableModel<ProdutoImpressaoEtiquetaDTO> tableModelImprimir = new ObjectTableModel<>(resolver, "posicao:Pos.,codigo:Código,descricao:Descrição,valor:Preço");

    /**
     * Source of search results for listar; a single repository lives as long as the dialog.
     */
    ProdutoRepository pRepository = new ProdutoRepository();

    /**
     * Order matters here: initComponents creates both tables with empty placeholder models, so the
     * real ObjectTableModels, renderers and column widths can only be applied afterwards.
     */
    public FormImpressaoEtiquetaProdutoFolhaA4() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // With auto-resize off, the preferred widths below are kept as given (30 + 150 + 500 + 200
        // = 880 pixels), which matches the width of the panel that holds the table.
        tbProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutos.setRowHeight(20);

        javax.swing.table.TableCellRenderer renderer = new MyCellRendererLetraMedia();
        javax.swing.table.TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        javax.swing.table.TableCellRenderer selecionadoRenderer = new SelecionaCellRender();

        // Renderers are chosen by each column's class. The Boolean tick column uses
        // SelecionaCellRender, BigDecimal prices use the money renderer, and other types use the
        // letter renderer registered for Object.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutos.setDefaultRenderer(Double.class, renderer);
        tbProdutos.setDefaultRenderer(Integer.class, renderer);
        // Replacing the model rebuilds the column model from the new columns, which is why the
        // widths are set only after this call.
        tbProdutos.setModel(tableModel);

        // Only the tick column can be edited; code, description and price stay read-only in the
        // search table.
        tableModel.setColEditable(0, true);
        tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbProdutos.getColumnModel().getColumn(3).setPreferredWidth(200);

        // The queue table gets the same set of renderers, so both tables format codes and prices
        // alike.
        tbProdutosImprimir.setDefaultRenderer(Long.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(Boolean.class, selecionadoRenderer);
        tbProdutosImprimir.setDefaultRenderer(Object.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbProdutosImprimir.setDefaultRenderer(Double.class, renderer);
        tbProdutosImprimir.setDefaultRenderer(Integer.class, renderer);

        tbProdutosImprimir.setRowHeight(20);
        tbProdutosImprimir.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The model is set before the widths here as well, because setModel recreates the columns
        // and would discard widths set earlier.
        tbProdutosImprimir.setModel(tableModelImprimir);
        tbProdutosImprimir.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutosImprimir.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbProdutosImprimir.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbProdutosImprimir.getColumnModel().getColumn(3).setPreferredWidth(200);

        //Faz a função de fechar a janela quando se pressiona o Esc
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Besides disposing, the action nulls the static instance, so the next getInstancia call
        // builds a fresh dialog with empty tables.
        Action escapeAction;
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formImpressaoEtiquetaProdutoFolhaA4 = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Esc work whichever child component has focus, including
        // both tables and the search field.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Before the dialog is shown, focus goes to the search field and the counter label gets
        // its empty-queue text.
        limparFormulario();
        totalizarRegistrosImpressao();

        // FormPrincipal.EMPRESA_CONFIGURACAO is dereferenced without a check, so it must be set
        // before this dialog is built. A non-editable combo ignores a default that is not one of
        // its four items and keeps A4351 selected.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getEtiquetaPimacoPadrao() != null) {
            txtModelo.setSelectedItem(FormPrincipal.EMPRESA_CONFIGURACAO.getEtiquetaPimacoPadrao());
        }
    }

    /**
     * Creates the dialog lazily on the first call and returns that same dialog until the Esc
     * action clears the static field.
     */
    public static FormImpressaoEtiquetaProdutoFolhaA4 getInstancia() {
        if (formImpressaoEtiquetaProdutoFolhaA4 == null) {
            formImpressaoEtiquetaProdutoFolhaA4 = new FormImpressaoEtiquetaProdutoFolhaA4();
        }
        return formImpressaoEtiquetaProdutoFolhaA4;
    }

    /**
     * Lays out jPanel7 with absolute pixel positions inside an internal frame that carries the
     * title and menu bar. The table models set here are empty placeholders that the constructor
     * replaces.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemRemover = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel7 = new javax.swing.JPanel();
        txtPesquisar = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        btImprimir1 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbProdutosImprimir = new javax.swing.JTable();
        btImprimir2 = new javax.swing.JButton();
        txtModelo = new javax.swing.JComboBox<String>();
        btImprimir3 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtRegistrosLancados = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        btImprimir4 = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        jMenuItem3 = new javax.swing.JMenuItem();

        menuItemRemover.setText("Remover produto");
        menuItemRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemRemover);

        // setUndecorated must run before pack() makes the dialog displayable, otherwise Swing
        // throws IllegalComponentStateException. The internal frame below supplies the visible
        // title instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        setUndecorated(true);

        jInternalFrame1.setTitle("Impressão de etiquetas de produtos");
        jInternalFrame1.setVisible(true);

        // AbsoluteConstraints take x, y, width and height in pixels, so moving a component means
        // editing its four numbers.
        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisar.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisar.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 24)); // NOI18N
        txtPesquisar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisar.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPesquisarFocusGained(evt);
            }
        });
        txtPesquisar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        jPanel7.add(txtPesquisar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 41, 710, 30));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutos.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tbProdutos);
        // The placeholder model has no columns, so this guard skips the widths; the constructor
        // sets them after installing the real model.
        if (tbProdutos.getColumnModel().getColumnCount() > 0) {
            tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 880, 190));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setText("Descrição do produto");
        jPanel7.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 280, 40));

        btImprimir1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btImprimir1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        btImprimir1.setText("Visualizar etiquetas");
        btImprimir1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btImprimir1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimir1ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 320, 330, 40));

        jPanel2.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbProdutosImprimir.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosImprimir.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // The right-click menu offers Remover produto, and the Delete key listener below calls the
        // same remover method.
        tbProdutosImprimir.setComponentPopupMenu(jPopupMenu1);
        tbProdutosImprimir.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosImprimirKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tbProdutosImprimir);
        if (tbProdutosImprimir.getColumnModel().getColumnCount() > 0) {
            tbProdutosImprimir.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbProdutosImprimir.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel2.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 360, 880, 250));

        btImprimir2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btImprimir2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btImprimir2.setText("Adicionar para impressão");
        btImprimir2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btImprimir2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimir2ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 260, 420, 28));

        txtModelo.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // These four strings must match the case labels in montarEtiquetaPrateleiraVariosProdutos
        // exactly. A model added here without a matching case only reaches the default message.
        txtModelo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "A4351", "A4351_COD", "A4356", "A4349" }));
        txtModelo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel7.add(txtModelo, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 320, 550, 40));

        btImprimir3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btImprimir3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btImprimir3.setText("Adicionar Etiqueta Vazia");
        btImprimir3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btImprimir3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimir3ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir3, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 260, 200, 28));

        jPanel3.setBackground(new java.awt.Color(0, 0, 0));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("REGISTROS QUE SERÁ IMPRESSOS NAS ETIQUETAS");
        jPanel3.add(jLabel3, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 290, 880, 30));

        txtRegistrosLancados.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtRegistrosLancados.setForeground(new java.awt.Color(204, 0, 0));
        txtRegistrosLancados.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtRegistrosLancados.setText("Registro(S)");
        jPanel7.add(txtRegistrosLancados, new org.netbeans.lib.awtextra.AbsoluteConstraints(461, 6, 420, 30));

        jButton1.setText("Limpar Seleção");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 40, 170, 30));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton2.setText("Remover todos registros para impressão");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 610, 880, 30));

        btImprimir4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        btImprimir4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btImprimir4.setText("Adicionar Etiqueta Vazia (Inf. Qtde)");
        btImprimir4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btImprimir4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimir4ActionPerformed(evt);
            }
        });
        jPanel7.add(btImprimir4, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 260, 260, 28));

        jInternalFrame1.getContentPane().add(jPanel7, java.awt.BorderLayout.CENTER);

        jMenu1.setText("Pesquisa de produtos");
        jMenu1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jMenuItem1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jMenuItem1.setText("Buscar recebimento de produtos");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);
        jMenu1.add(jSeparator1);

        jMenuItem2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jMenuItem2.setText("Buscar últimos produtos cadastrados");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Operações");
        jMenu2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jMenuItem3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jMenuItem3.setText("Remover todos itens listados");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem3);

        jMenuBar1.add(jMenu2);

        jInternalFrame1.setJMenuBar(jMenuBar1);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter re-runs the search and replaces the whole search table, so ticked rows that were not
     * yet added stay listed only if the new search returns them.
     */
    private void txtPesquisarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
        }
    }//GEN-LAST:event_txtPesquisarKeyPressed

    private void btImprimir1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimir1ActionPerformed
        montarEtiquetaPrateleiraVariosProdutos();
    }//GEN-LAST:event_btImprimir1ActionPerformed

    private void btImprimir2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimir2ActionPerformed
        adicinarProduto();
    }//GEN-LAST:event_btImprimir2ActionPerformed

    /**
     * Selecting all the text on focus lets a new search term overwrite the previous one.
     */
    private void txtPesquisarFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPesquisarFocusGained
        txtPesquisar.selectAll();
    }//GEN-LAST:event_txtPesquisarFocusGained

    private void tbProdutosImprimirKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosImprimirKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            remover();
        }
    }//GEN-LAST:event_tbProdutosImprimirKeyPressed

    private void menuItemRemoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverActionPerformed
        remover();
    }//GEN-LAST:event_menuItemRemoverActionPerformed

    private void btImprimir3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimir3ActionPerformed
        adicionarEtiquetaVazia();
    }//GEN-LAST:event_btImprimir3ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        limparSelecao();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        removerTodosProdutosImpressao();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void btImprimir4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimir4ActionPerformed
        adicionarEtiquetaVaziaInformandoQuantidade();
    }//GEN-LAST:event_btImprimir4ActionPerformed

    /**
     * Registers this dialog with the receipt search through setarTela before showing it, so that
     * form already has its target when it opens.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        ProcessandoRotina.exibir();
        janela = FormPesquisaRecebimentoProdutoFinalizado.getInstancia();
        FormPesquisaRecebimentoProdutoFinalizado.getInstancia().setarTela(this);
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * Same sequence as the receipt search, applied to the form for recently registered products.
     */
    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
        ProcessandoRotina.exibir();
        janela = FormEtiquetaUltimosProdutosCadastrados.getInstancia();
        FormEtiquetaUltimosProdutosCadastrados.getInstancia().setarTela(this);
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
        removerItensSelecionados();
    }//GEN-LAST:event_jMenuItem3ActionPerformed

    /**
     * Called by the constructor; puts the caret in the search field with its text selected.
     */
    public void limparFormulario() {
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();
    }

    /**
     * Searches with the field text uppercased and trimmed. On any exception, the error is recorded,
     * a message is shown and an empty list is returned.
     */
    public List<ProdutoImpressaoEtiquetaDTO> listar() {
        // Starts as an empty list, so a failed search still returns a non-null result and setData
        // simply empties the table.
        List<ProdutoImpressaoEtiquetaDTO> list = new ArrayList<>();
        try {
            list = pRepository.produtosImpressaoEtiqueta(txtPesquisar.getText().toUpperCase().trim());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Erro ao pesquisar produtos");
        }
        return list;
    }

    public void listarRegistros() {
        // Replaces all search rows at once; the queue lives in a separate model and keeps its
        // rows.
        tableModel.setData(listar());
    }

    /**
     * Sends the whole queue, not the ticked search rows, to the report chosen in the combo. An
     * empty queue only produces a message.
     */
    private void montarEtiquetaPrateleiraVariosProdutos() {
        List<ProdutoImpressaoEtiquetaDTO> produtosSelecionados = new ArrayList<>();
        produtosSelecionados = tableModelImprimir.getData();
        // registros is a new list holding the queue's elements in order, so the report never
        // receives the model's own list.
        List<ProdutoImpressaoEtiquetaDTO> registros = produtosSelecionados.stream().collect(Collectors.toList());

        if (!produtosSelecionados.isEmpty()) {
            // String.valueOf turns a null selection into "null", which reaches the default branch.
            // Each case shows the progress notice before calling its report method.
            switch (String.valueOf(txtModelo.getSelectedItem())) {
                case "A4351":
                    ProcessandoRotina.exibir("Gerando etiquetas...");
                    RelatorioEtiquetaProdutoPateleiraModeloA4.A4351(registros);
                    break;

                case "A4351_COD":
                    ProcessandoRotina.exibir("Gerando etiquetas...");
                    RelatorioEtiquetaProdutoPateleiraModeloA4.A4351_COD(registros);
                    break;

                case "A4349":
                    ProcessandoRotina.exibir("Gerando etiquetas...");
                    RelatorioEtiquetaProdutoPateleiraModeloA4.A4349(registros);
                    break;

                case "A4356":
                    ProcessandoRotina.exibir("Gerando etiquetas...");
                    RelatorioEtiquetaProdutoPateleiraModeloA4.A4356(registros);
                    break;
                default:
                    MensagemUtil.mensagemGrande("Selecione um modelo de etiqueta");
                    break;
            }

        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Appends every ticked search row not already queued. Each row's posicao is the queue size plus one,
     * read just before it is added. For example, a queue of 2 plus 3 ticked rows gives positions
     * 3, 4 and 5. The same DTO instances are then referenced by both tables, and the rows stay
     * ticked afterwards.
     */
    private void adicinarProduto() {
        List<ProdutoImpressaoEtiquetaDTO> produtosSelecionados = new ArrayList<>();
        List<ProdutoImpressaoEtiquetaDTO> registros = new ArrayList<>();

        produtosSelecionados = tableModel.getData();
        // The q == p test compares references, so it skips only the exact objects already in the
        // queue; another object with the same codigo is still queued. Matches are collected before
        // anything is added, so this filter checks against the queue as it was before this batch.
        produtosSelecionados.stream().filter(p -> p.getSelecionado())
                .filter(p -> tableModelImprimir.getData().stream().noneMatch(q -> q == p))
                .collect(Collectors.toList()).forEach(r -> registros.add(r));

        if (!registros.isEmpty()) {
            registros.stream()
                    .map(produto -> {
                        // A sequential stream passes each element through map and then
                        // forEachOrdered before it takes the next one. That is why size() here
                        // already counts rows added earlier in the same batch.
                        produto.setPosicao(tableModelImprimir.getData().size() + 1);
                        return produto;
                    }).forEachOrdered(produto -> {
                tableModelImprimir.add(produto);
                // The counter is refreshed after every added row, not once at the end.
                totalizarRegistrosImpressao();
            });
        } else {
            // This message also appears when every ticked row is already queued, because registros
            // is then empty as well.
            MensagemUtil.mensagemGrande("Selecione os produtos para ser gerada as etiquetas");
        }
    }

    /**
     * Returns TRUE when a queued row has the same codigo. Queued rows with a null codigo are
     * filtered out first, so equals is never called on null. A produto whose codigo is null
     * matches no row.
     */
    private boolean verificaProduto(ProdutoImpressaoEtiquetaDTO produto) {
        Boolean retorno = Boolean.FALSE;
        List<ProdutoImpressaoEtiquetaDTO> produtos = tableModelImprimir.getData()
                .stream()
                .filter(p -> p.getCodigo() != null)
                .filter(p -> p.getCodigo().equals(produto.getCodigo()))
                .collect(Collectors.toList());

        if (!produtos.isEmpty()) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    private void remover() {
        // getSelectedRow returns -1 when nothing is selected, so Delete or the menu item then does
        // nothing.
        int vwSelected = tbProdutosImprimir.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ProdutoImpressaoEtiquetaDTO produto = tableModelImprimir.getValue(vwSelected);
        // Remaining rows keep their posicao values; removing the middle row of 1, 2, 3 leaves 1
        // and 3.
        tableModelImprimir.remove(produto);
        tableModelImprimir.fireTableDataChanged();
        totalizarRegistrosImpressao();
    }

    /**
     * Appends one DTO prepared by criarImpressaoVazia to the end of the queue and refreshes the
     * counter. The quantity action calls this once for each requested label.
     */
    private void adicionarEtiquetaVazia() {
        ProdutoImpressaoEtiquetaDTO item = new ProdutoImpressaoEtiquetaDTO();
        item.criarImpressaoVazia();
        tableModelImprimir.add(item);
        totalizarRegistrosImpressao();
    }

    /**
     * After confirmation, clears the tick on every search row; fireTableDataChanged makes the
     * table repaint the tick column.
     */
    private void limparSelecao() {
        if (MensagemUtil.confirmacao("Limpar todos registros selecionados para impressão ?")) {
            tableModel.getData().forEach(r -> r.setSelecionado(false));
            tableModel.fireTableDataChanged();
        }
    }

    /**
     * Ticked search rows stay ticked after the clear, so Adicionar para impressão queues them
     * again with positions starting at 1, because the queue size is then 0.
     */
    private void removerTodosProdutosImpressao() {
        if (MensagemUtil.confirmacao("Remover todos registros que estão para impressão ?")) {
            tableModelImprimir.clear();
            tableModelImprimir.fireTableDataChanged();
            totalizarRegistrosImpressao();
        }
    }

    /**
     * The label shows either the empty-queue text or the row count; for example, three queued rows
     * show Registros para impressão = 3.
     */
    private void totalizarRegistrosImpressao() {
        if (tableModelImprimir.isEmpty()) {
            txtRegistrosLancados.setText("Nenhum registro lançado para impressão");
        } else {
            txtRegistrosLancados.setText("Registros para impressão = " + tableModelImprimir.getData().size());
        }

    }

    /**
     * Cancelling the input returns null, and Integer.valueOf throws NumberFormatException for that
     * and for any text that does not parse. Both cases show the message and throw a
     * NegocioException to the caller. Zero or a negative number adds nothing because the loop
     * never runs, while 3 adds three blank rows and updates the counter each time.
     */
    private void adicionarEtiquetaVaziaInformandoQuantidade() {
        try {
            if (MensagemUtil.confirmacao("Adicionar etiqueta Vazia ?")) {
                int quantidade = Integer.valueOf(JOptionPane.showInputDialog("Informe a quantidade de etiquetas vazias"));
                for (int i = 0; i < quantidade; i++) {
                    adicionarEtiquetaVazia();
                }
            }
        } catch (HeadlessException | NumberFormatException e) {
            MensagemUtil.mensagemGrande("Quantidade de etiquetas informadas é inválida!");
            throw new NegocioException("Quantidade de etiqueta informada inválida");
        }
    }

    /**
     * Clears every search row after a YES answer. mensagemConfirmacao returns a JOptionPane option
     * value, unlike the boolean confirmacao used by the other confirmations.
     */
    private void removerItensSelecionados() {
        if (MensagemUtil.mensagemConfirmacao("Remover todos itens listados ?") == JOptionPane.YES_OPTION) {
            tableModel.clear();
            tableModel.fireTableDataChanged();
            MensagemUtil.mensagemGrande("Operação realizada com sucesso....");
        }
    }

    /**
     * Passes the receipt items and the search model to MontaEtiquetaRecebimentoProduto.montarA4,
     * then runs the same queuing step as the add button. Only rows ticked in the search model
     * after that call are queued, each with the next position; if none are ticked, the
     * select-products message appears.
     */
    @Override
    public void informar(List<RecebimentoProdutosFinalizadosItens> registros) {
        MontaEtiquetaRecebimentoProduto montaEtiquetaRecebimentoProduto = new MontaEtiquetaRecebimentoProduto();
        montaEtiquetaRecebimentoProduto.montarA4(tableModel, registros);
        adicinarProduto();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btImprimir1;
    private javax.swing.JButton btImprimir2;
    private javax.swing.JButton btImprimir3;
    private javax.swing.JButton btImprimir4;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JMenuItem menuItemRemover;
    /**
     * Upper table of search results, backed by tableModel.
     */
    private javax.swing.JTable tbProdutos;
    /**
     * Lower table of queued labels, backed by tableModelImprimir; Delete and the popup menu remove
     * its selected row.
     */
    private javax.swing.JTable tbProdutosImprimir;
    /**
     * Label model choice; its text drives the switch in montarEtiquetaPrateleiraVariosProdutos.
     */
    private javax.swing.JComboBox<String> txtModelo;
    private javax.swing.JTextField txtPesquisar;
    /**
     * Counter label kept current by totalizarRegistrosImpressao after every change to the queue.
     */
    private javax.swing.JLabel txtRegistrosLancados;
    // End of variables declaration//GEN-END:variables

}
