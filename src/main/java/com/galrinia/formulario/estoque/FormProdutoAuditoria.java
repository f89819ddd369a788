/*
 * Swing dialog for reviewing and editing the items of one product audit (ProdutoAuditoria).
 * Another screen hands an audit to setarAuditoria, which stores it in a static field, shows its
 * description, loads its items into the table, and unlocks the inputs only while the audit is
 * pending. A barcode plus quantity, confirmed with Enter, goes to a helper that adds the item, and
 * the table is then reloaded from the audit repository. Rows ticked in the checkbox column can be
 * removed in bulk. Finalizing writes the table rows back onto the audit, updates it through the
 * repository, and closes the dialog. Closing passes the audit back to FormAuditoria and drops the
 * cached singleton.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.helpers.estoque.AdicionarItemAuditoriaFormulario;
import com.galrinia.helpers.estoque.ProdutoAuditoriaRemoverItem;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.modelo.ProdutoAuditoriaItem;
import com.galrinia.repositorio.ProdutoAuditoriaItemRepository;
import com.galrinia.repositorio.ProdutoAuditoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoAuditoriaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.validador.ValidadorAuditoria;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * One instance is shared through getInstancia. The static fields (the audit and the three text
 * fields) are what other classes and later instances see.
 */
public class FormProdutoAuditoria extends javax.swing.JDialog {

    /**
     * The audit being edited. It is static, so it outlives the dialog, and fechar does not clear
     * it. listarItens, salvar and setarItemRegistrado all read it, so it must be set before any of
     * them runs.
     */
    public static ProdutoAuditoria produtoAuditoria;
    private TocaAudio tocaAudio = new TocaAudio();
    private ValidadorAuditoria validador;
    private JDialog janela;
    /**
     * Cached singleton returned by getInstancia. fechar sets it back to null so the next call
     * builds a fresh dialog.
     */
    private static FormProdutoAuditoria formProdutoAuditoria;
    private ProdutoRepository repository;
    private ProdutoAuditoriaRepository produtoAuditoriaRepository;
    private ProdutoAuditoriaItemRepository produtoAuditoriaItemRepository;
    private ProdutoAuditoriaFiltro filtro;
    AnnotationResolver resolver = new AnnotationResolver(ProdutoAuditoriaItem.class);
    /**
     * The column spec is a comma-separated list of bean paths with optional ":header" labels. It
     * gives four columns: index 0 is the selecionado flag, then code, description and quantity.
     * The widths set in the constructor follow this order.
     */
    final ObjectTableModel<ProdutoAuditoriaItem> tableModel = new ObjectTableModel<>(resolver, "selecionado,produto.codigo:Código,produto.descricao:Descrição,quantidade:Quantidade");

    /**
     * Creates new form FormProdutoAuditoria
     */
    public FormProdutoAuditoria() {
        // This must run first because it creates tbItens and the fields that the following lines
        // configure. It installs a placeholder model, which is replaced a few lines below.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        repository = new ProdutoRepository();
        produtoAuditoriaRepository = new ProdutoAuditoriaRepository();
        produtoAuditoriaItemRepository = new ProdutoAuditoriaItemRepository();
        validador = new ValidadorAuditoria();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Auto-resize is off so the preferred widths below are kept as set instead of being
        // stretched to fit the viewport.
        tbItens.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer selecionaRenderer = new SelecionaCellRender();
        // Renderers are chosen by column class. Object and BigDecimal cells use MyCellRenderer,
        // and Boolean cells (the selection column) use SelecionaCellRender.
        tbItens.setDefaultRenderer(Object.class, renderer);
        tbItens.setDefaultRenderer(BigDecimal.class, renderer);
        tbItens.setDefaultRenderer(Boolean.class, selecionaRenderer);
        tbItens.setDefaultRenderer(Boolean.class, selecionaRenderer);
        // Only column 0 is editable, so the user can tick rows but cannot change code, description
        // or quantity in the grid. removerItemSelecionado later reads these ticks through
        // isSelecionado.
        tableModel.setColEditable(0, true);
        tbItens.setModel(tableModel);
        tbItens.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbItens.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbItens.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbItens.getColumnModel().getColumn(3).setPreferredWidth(150);

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // through fechar whichever child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // The window close request is also routed through fechar, so the audit is handed back and
        // the singleton is reset, not only disposed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        txtCodigo.requestFocus();
    }

    /**
     * Lazily creates the dialog on first call and returns the same object until fechar clears the
     * cached reference.
     */
    public static FormProdutoAuditoria getInstancia() {
        if (formProdutoAuditoria == null) {
            formProdutoAuditoria = new FormProdutoAuditoria();
        }
        return formProdutoAuditoria;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        txtDescricaoAuditoria = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbItens = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        btFinalizar = new javax.swing.JButton();
        btRemover = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        btPesquisar = new javax.swing.JButton();
        txtQuantidade = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("DETALHES DA AUDITORIA");
        // The dialog has no native title bar. The internal frame's title is shown instead, and
        // Escape or the finalize button are the ways out in the shown code.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Inserção de produtos na auditoria");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelPrincipal.setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setLayout(null);

        txtDescricaoAuditoria.setEditable(false);
        txtDescricaoAuditoria.setBackground(new java.awt.Color(0, 0, 0));
        txtDescricaoAuditoria.setFont(new java.awt.Font("Tahoma Condensed", 0, 40)); // NOI18N
        txtDescricaoAuditoria.setForeground(new java.awt.Color(255, 255, 255));
        txtDescricaoAuditoria.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtDescricaoAuditoria.setText("SELECIONE UMA AUDITORIA");
        txtDescricaoAuditoria.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricaoAuditoria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDescricaoAuditoriaActionPerformed(evt);
            }
        });
        jPanel3.add(txtDescricaoAuditoria);
        txtDescricaoAuditoria.setBounds(5, 7, 840, 80);

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 850, 90));

        jPanel5.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel5.setPreferredSize(new java.awt.Dimension(470, 410));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder model with four empty rows. The constructor replaces it with tableModel
        // right after initComponents returns.
        tbItens.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tbItens.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbItensMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbItens);

        jPanel5.add(jScrollPane1);

        jPanel1.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(7, 170, 840, 400));

        jPanel2.setLayout(new java.awt.GridLayout(2, 2));

        btFinalizar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFinalizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        btFinalizar.setText("FINALIZAR PROCESSO DE AUDITORIA DE ITENS");
        btFinalizar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btFinalizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });
        jPanel2.add(btFinalizar);

        btRemover.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
        btRemover.setText("REMOVER ITENS SELECIONADOS");
        btRemover.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverActionPerformed(evt);
            }
        });
        jPanel2.add(btRemover);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 95, 350, 50));

        jPanel7.setLayout(null);

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 1, 14)); // NOI18N
        jLabel2.setText("CÓDIGO DE BARRAS");
        jPanel7.add(jLabel2);
        jLabel2.setBounds(120, 3, 120, 17);

        // Code and quantity start read-only. Only habilitarCampos, reached when setarAuditoria
        // receives a pending audit, makes them editable.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jPanel7.add(txtCodigo);
        txtCodigo.setBounds(120, 20, 160, 18);

        jLabel3.setFont(new java.awt.Font("Tahoma Condensed", 1, 14)); // NOI18N
        jLabel3.setText("QUANTIDADE PARA AUDITAR");
        jPanel7.add(jLabel3);
        jLabel3.setBounds(280, 3, 200, 17);

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel7.add(jSeparator2);
        jSeparator2.setBounds(493, 0, 10, 40);

        btPesquisar.setText("PESQUISAR");
        btPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPesquisarActionPerformed(evt);
            }
        });
        jPanel7.add(btPesquisar);
        btPesquisar.setBounds(1, 20, 120, 18);

        // The document must be set before any text is entered, because replacing a field's
        // document discards its current content.
        txtQuantidade.setDocument(new TextFieldLimit(10));
        txtQuantidade.setEditable(false);
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jPanel7.add(txtQuantidade);
        txtQuantidade.setBounds(280, 20, 210, 18);

        jPanel1.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 130, 490, 40));

        jLabel1.setFont(new java.awt.Font("Tahoma Condensed", 1, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(0, 0, 0));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setText("INFORME O CÓDIGO DE BARRAS DO PRODUTO");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 490, 30));
        jPanel1.add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 128, 500, 10));

        jLabel4.setFont(new java.awt.Font("Tahoma Condensed", 1, 16)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(0, 0, 0));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("ITENS VINCULADOS NA AUDITORIA");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 150, 350, -1));

        painelPrincipal.add(jPanel1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 855, 581));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>                        

    /**
     * Enter in the barcode field only moves focus to the quantity field. The item is committed
     * from the quantity field.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {                                     
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidade.grabFocus();
        }
    }                                    

    /**
     * Opens the product search dialog through its own singleton accessor, passing false to
     * ChamarDialog.
     */
    private void btPesquisarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        JDialog janela = FormPesquisaProdutoAuditoria.getInstancia();
        ChamarDialog.chamar(janela, false);
    }                                           

    /**
     * Enter here commits the barcode and quantity pair. Focus then returns to the barcode field so
     * the next product can be scanned straight away.
     */
    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {                                         
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionarItem();
            txtCodigo.grabFocus();
        }
    }                                        

    private void btFinalizarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        finalizar();
    }                                           

    /**
     * A single click loads the clicked row into the input fields so its quantity can be
     * re-entered. The action happens only for pending audits (see setarItemRegistrado).
     */
    private void tbItensMouseClicked(java.awt.event.MouseEvent evt) {                                    
        if (evt.getClickCount() == 1) {
            setarItemRegistrado();
        }
    }                                   

    private void btRemoverActionPerformed(java.awt.event.ActionEvent evt) {                                          
        removerItemSelecionado();
    }                                         

    private void txtDescricaoAuditoriaActionPerformed(java.awt.event.ActionEvent evt) {                                                      
    }                                                     

    /**
     * The raw field texts are passed unparsed to the helper together with the current audit. The
     * table is then rebuilt from the repository instead of being appended to locally, so it shows
     * what peloIdComItens returns. Finally the fields are cleared for the next entry.
     */
    public void adicionarItem() {
        AdicionarItemAuditoriaFormulario adicionarItemAuditoriaFormulario = new AdicionarItemAuditoriaFormulario();
        adicionarItemAuditoriaFormulario.adicionar(txtCodigo.getText(), txtQuantidade.getText(), produtoAuditoria);
        listarItens();
        limparCampos();
    }

    private void limparCampos() {
        // Passing null to setText empties a text component, the same as passing an empty string.
        txtCodigo.setText(null);
        txtQuantidade.setText(null);
    }

    public void listarItens() {
        // Re-reads the audit by id, including its items, instead of using the in-memory object.
        // The table therefore reflects repository state after each add or remove.
        ProdutoAuditoria auditoria = produtoAuditoriaRepository.peloIdComItens(produtoAuditoria.getId());
        tableModel.setData(auditoria.getItens());
    }

    /**
     * Finishing just saves. When no audit has been set, salvar does nothing and the dialog stays
     * open.
     */
    private void finalizar() {
        salvar();
    }

    private void fechar() {
        // Publishes the edited audit to FormAuditoria before disposing, so that screen can read
        // the latest version after this one closes.
        FormAuditoria.auditoriaDetalhada = produtoAuditoria;
        janela = null;
        formProdutoAuditoria = null;
        dispose();
    }

    private void removerItemSelecionado() {
        // Nothing is removed unless the user confirms. On cancel, focus simply returns to the
        // barcode field.
        if (MensagemUtil.confirmacao("<html><h1>Prosseguir com remoção de itens selecionados ?</h1></html>")) {
            // Collects every row whose checkbox is ticked. If none are ticked, an empty list is
            // passed to the helper. The table is reloaded afterwards either way.
            List<ProdutoAuditoriaItem> selecionados = tableModel
                    .getData()
                    .stream()
                    .filter(item
                            -> item.isSelecionado())
                    .collect(Collectors.toList());
            ProdutoAuditoriaRemoverItem.remover(selecionados);
            listarItens();
        } else txtCodigo.requestFocus();
    }

    private void salvar() {
        if (produtoAuditoria != null) {
            // The audit's item list is replaced with exactly the rows currently in the table model
            // before atualizar. The saved items therefore match what the grid shows, and the
            // dialog then closes through fechar.
            produtoAuditoria.setItens(tableModel.getData());
            produtoAuditoriaRepository.atualizar(produtoAuditoria);
            fechar();
        }
    }

    private void removerItem() {
        // Single-row variant: after OK, deletes the highlighted row through the item repository,
        // shows the removed product's description, reloads the table and refocuses the barcode
        // field. The Optional check skips all of this when the model returns null for the selected
        // row.
        int confirmacao = MensagemUtil.mensagemConfirmacao("Remover produto selecionado ?");
        if (confirmacao == JOptionPane.OK_OPTION) {
            ProdutoAuditoriaItem item = tableModel.getValue(tbItens.getSelectedRow());
            Optional<ProdutoAuditoriaItem> itemOpcional = Optional.ofNullable(item);
            if (itemOpcional.isPresent()) {
                produtoAuditoriaItemRepository.excluir(item);
                JOptionPane.showMessageDialog(rootPane, item.getProduto().getDescricao());
                listarItens();
                txtCodigo.requestFocus();
            }
        } else txtCodigo.requestFocus();
    }

    /**
     * Unlocks the action buttons and input fields, then puts the cursor in the barcode field ready
     * for scanning.
     */
    private void habilitarCampos() {
        btFinalizar.setEnabled(true);
        btPesquisar.setEnabled(true);
        btRemover.setEnabled(true);
        txtCodigo.setEditable(true);
        txtQuantidade.setEditable(true);
        txtCodigo.grabFocus();
    }

    /**
     * Locks every input and resets the banner to the placeholder text. A non-pending audit
     * therefore shows "SELECIONE UMA AUDITORIA" rather than its own description.
     */
    private void bloquearCampos() {
        btFinalizar.setEnabled(false);
        btPesquisar.setEnabled(false);
        btRemover.setEnabled(false);
        txtCodigo.setEditable(false);
        txtQuantidade.setEditable(false);
        txtDescricaoAuditoria.setText("SELECIONE UMA AUDITORIA");
    }

    public void setarAuditoria(ProdutoAuditoria auditoria) {
        // The audit must be stored before listarItens, which reads the static field and not the
        // parameter.
        produtoAuditoria = auditoria;
        txtDescricaoAuditoria.setText(produtoAuditoria.getDescricao());
        listarItens();
        // The pending check runs after the description and items are shown. A pending audit keeps
        // its description and becomes editable. Any other audit is reloaded for viewing, then
        // locked, and its banner text is replaced by the placeholder.
        if (!auditoria.auditoriaPendente()) {
            bloquearCampos();
        } else {
            habilitarCampos();
        }
    }

    private void setarItemRegistrado() {
        // Clicks on rows of a closed audit are ignored, so its fields are never filled or made
        // ready for input.
        if (produtoAuditoria.auditoriaPendente()) {
            // Wrapping in Optional ensures the fields are filled only when the model returns a
            // non-null item for the selected row.
            Optional<ProdutoAuditoriaItem> item = Optional
                    .ofNullable(tableModel.getValue(tbItens.getSelectedRow()));
            if (item.isPresent()) {
                txtCodigo.setText(item.get().getProduto().getCodigo());
                txtQuantidade.setText(item.get().getQuantidade().toString());
                txtQuantidade.grabFocus();
            }
        }
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btFinalizar;
    private javax.swing.JButton btPesquisar;
    private javax.swing.JButton btRemover;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JTable tbItens;
    /**
     * These fields are static and public. Each new instance reassigns them in initComponents, so
     * they always point to the most recently built dialog's components.
     */
    public static javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtDescricaoAuditoria;
    public static javax.swing.JTextField txtQuantidade;
    // End of variables declaration                   
}
