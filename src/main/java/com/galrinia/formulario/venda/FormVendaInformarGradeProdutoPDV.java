/*
 * Lets the user split a sale item's quantity across the stock grades of its product, using a
 * borderless dialog with a grade combo, a quantity field and a table of the grades already
 * assigned. Callers obtain the shared dialog through getInstancia, which builds it and its widgets
 * first, and only then call setarProdutoRecebimento, because that static method writes to static
 * widgets created in initComponents. setarProdutoRecebimento loads the product's grades, fills the
 * combo and binds the table to the item's grade list. Enter or the confirm button runs
 * incluirGrade, which clamps the typed amount and adds it to the item. Removing a row and every
 * addition end in contabilizarEstoque, which recolours the header. The item, the grade list, the
 * table model and several widgets are static, so all calls act on the dialog built most recently.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.ProdutoEstoqueGrade;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.VendaProdutoEstoqueGrade;
import com.galrinia.repositorio.ProdutoEstoqueGradeRepository;
import com.galrinia.repositorio.filtro.ProdutoEstoqueGradeFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormVendaInformarGradeProdutoPDV extends javax.swing.JDialog{
    
    /**
     * Resolves VendaProdutoEstoqueGrade properties by dotted path so the table model below can
     * read nested values.
     */
    static AnnotationResolver res = new AnnotationResolver(VendaProdutoEstoqueGrade.class);
    /**
     * Each "path:Header" pair becomes one column: attribute name, grade name, quantity, in that
     * order. The model is static, so every new dialog reuses it, and the constructor's width
     * settings depend on this column order.
     */
    final static ObjectTableModel<VendaProdutoEstoqueGrade> tableModelGrades = new ObjectTableModel<>(res, "produtoEstoqueGrade.grade.atributoGradeEstoque.nome:Atributo,produtoEstoqueGrade.grade.nome:Grade,quantidade:Quantidade");
    /**
     * Sale item being split. setarProdutoRecebimento sets it and every handler reads it, but only
     * incluirGrade checks it for null.
     */
    private static VendaProduto vendaProduto;    
    /**
     * Every grade the repository returned for the product, including those with zero stock. The
     * combo shows only the positive ones, while the DISPONÍVEL total sums them all.
     */
    private static List<ProdutoEstoqueGrade> gradesProduto = new ArrayList<>();    
    /**
     * Singleton reference. Escape and fechar clear it, so the next getInstancia builds a fresh
     * dialog.
     */
    private static FormVendaInformarGradeProdutoPDV formVendaInformarGradeProdutoPDV;
    private JDialog janela;    
    private javax.swing.JButton btConfirmarLote;
    private javax.swing.JButton btRemoverGrade1;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel69;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JPopupMenu menuGrade;
    private javax.swing.JMenuItem menuItemRemoverGrade;
    private javax.swing.JPanel painelPrincipal;
    /**
     * These widgets are static but are assigned again by each instance's initComponents, so the
     * static methods always update the most recently built dialog.
     */
    private static javax.swing.JPanel panelDescricao;
    private javax.swing.JTable tbGradeEstoque;
    private static javax.swing.JLabel txtDescricao;
    private static componentes.UJComboBox txtGradeProduto;
    public static javax.swing.JLabel txtGradeVendida;
    public static javax.swing.JLabel txtGradesDisponivel;
    private javax.swing.JLabel txtQuantidadeEstoqueLote4;
    private javax.swing.JLabel txtQuantidadeEstoqueLote7;
    public static javax.swing.JTextField txtQuantidadeGrade;
    private javax.swing.JLabel txtQuantidadeRecebida;
    
    public FormVendaInformarGradeProdutoPDV() {
        
        // Must run first, since it creates tbGradeEstoque and txtQuantidadeGrade, which the rest
        // of the constructor configures.
        initComponents();
        
        setIconImage(new IconeSistema().iconeDoSistema());                
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape works whichever child has
        // focus. Unlike fechar, it closes without comparing the grade total to the sale quantity,
        // and grades already added stay on the item.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);        
        Action action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaInformarGradeProdutoPDV = null;
                dispose();                
            }
        };        
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", action);
             
        tbGradeEstoque.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbGradeEstoque.setRowHeight(25);
        TableCellRenderer render = new MyCellRendererLetraGrande();
        TableCellRenderer cellRendererMoedaCompra = new MoedaCellRenderGrande();
        TableCellRenderer cellRendererData = new LocalDateCellRendererGrande();
        // Long and Object share the large-font renderer. BigDecimal and LocalDate values get the
        // currency and date renderers whenever a column reports those classes.
        tbGradeEstoque.setDefaultRenderer(Long.class, render);
        tbGradeEstoque.setDefaultRenderer(Object.class, render);  
        tbGradeEstoque.setDefaultRenderer(BigDecimal.class, cellRendererMoedaCompra);
        tbGradeEstoque.setDefaultRenderer(LocalDate.class, cellRendererData);
        // Replaces the empty placeholder model from initComponents. This must come before the
        // width settings, because the column model is rebuilt from the three columns of this
        // model.
        tbGradeEstoque.setModel(tableModelGrades);        
        tbGradeEstoque.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbGradeEstoque.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbGradeEstoque.getColumnModel().getColumn(2).setPreferredWidth(200);
                        
        
        // Deferred to the event queue so the focus request runs after the current event finishes,
        // rather than while the dialog is still being built.
        SwingUtilities.invokeLater(new Runnable() {
        @Override
            public void run() {
                txtQuantidadeGrade.requestFocus();
            }
        });
    }
    
    /**
     * Builds the dialog only when no instance is held. Only in that case does it queue a focus
     * request that also selects the field text; an existing dialog is returned unchanged.
     */
    public static FormVendaInformarGradeProdutoPDV getInstancia() {
     
        if (formVendaInformarGradeProdutoPDV == null) {
            formVendaInformarGradeProdutoPDV = new FormVendaInformarGradeProdutoPDV();
            SwingUtilities.invokeLater(new Runnable() {
            public void run() { 
                txtQuantidadeGrade.requestFocus();
                txtQuantidadeGrade.selectAll();                
                }
            });
         }    
        return formVendaInformarGradeProdutoPDV;    
    }

    /**
     * Builds the widget tree with absolute coordinates. The dialog is undecorated and ignores the
     * window close button, so it closes only through Escape or the finish button.
     */
    private void initComponents() {

        menuGrade = new javax.swing.JPopupMenu();
        menuItemRemoverGrade = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        panelDescricao = new javax.swing.JPanel();
        txtDescricao = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jPanel18 = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        tbGradeEstoque = new javax.swing.JTable();
        jPanel19 = new javax.swing.JPanel();
        txtQuantidadeGrade = new javax.swing.JTextField();
        btRemoverGrade1 = new javax.swing.JButton();
        txtQuantidadeEstoqueLote4 = new javax.swing.JLabel();
        txtQuantidadeEstoqueLote7 = new javax.swing.JLabel();
        txtGradeProduto = new componentes.UJComboBox();
        btConfirmarLote = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel69 = new javax.swing.JLabel();
        txtQuantidadeRecebida = new javax.swing.JLabel();
        txtGradesDisponivel = new javax.swing.JLabel();
        txtGradeVendida = new javax.swing.JLabel();

        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        // With DO_NOTHING_ON_CLOSE, a window close request leaves the singleton reference
        // untouched. The only shown paths that clear it are Escape and fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Informações de grade de produto");
        jInternalFrame1.setVisible(true);

        painelPrincipal.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDescricao.setBackground(new java.awt.Color(0, 0, 0));
        panelDescricao.setLayout(new java.awt.BorderLayout());

        txtDescricao.setFont(new java.awt.Font("Consolas", 1, 24));
        txtDescricao.setForeground(new java.awt.Color(255, 255, 255));
        txtDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDescricao.setText("AGUARDANDO....");
        txtDescricao.setAlignmentX(2.0F);
        txtDescricao.setAlignmentY(2.0F);
        panelDescricao.add(txtDescricao, java.awt.BorderLayout.CENTER);

        painelPrincipal.add(panelDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 745, 30));

        jButton1.setText("Finalizar processamento de grade");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        painelPrincipal.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 390, 755, -1));

        jPanel18.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel18.setLayout(new java.awt.BorderLayout());

        jScrollPane7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder only; the constructor swaps in the shared tableModelGrades.
        tbGradeEstoque.setModel(new javax.swing.table.DefaultTableModel(new Object [][] {}, new String [] {}));
        // Right-clicking the table opens "Remover Grade", which removes the row currently
        // selected.
        tbGradeEstoque.setComponentPopupMenu(menuGrade);
        jScrollPane7.setViewportView(tbGradeEstoque);

        jPanel18.add(jScrollPane7, java.awt.BorderLayout.CENTER);

        painelPrincipal.add(jPanel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 145, 750, 240));

        jPanel19.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtQuantidadeGrade.setFont(new java.awt.Font("Tahoma Light", 1, 18));
        txtQuantidadeGrade.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeGrade.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Uses a comma as the decimal separator, as do the totals written by
        // setarProdutoRecebimento and contabilizarEstoque.
        txtQuantidadeGrade.setText("0,0");
        txtQuantidadeGrade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeGrade.setCaretColor(new java.awt.Color(0, 0, 0));
        // When this field takes focus, Swing skips the input verifier of the component that is
        // losing focus.
        txtQuantidadeGrade.setVerifyInputWhenFocusTarget(false);
        txtQuantidadeGrade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeGradeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtQuantidadeGradeFocusLost(evt);
            }
        });
        txtQuantidadeGrade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeGradeKeyPressed(evt);
            }
        });
        jPanel19.add(txtQuantidadeGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, 180, 25));

        btRemoverGrade1.setText("Remover grade selecionada");
        btRemoverGrade1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btRemoverGrade1.setHideActionText(true);
        btRemoverGrade1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btRemoverGrade1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btRemoverGrade1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverGrade1ActionPerformed(evt);
            }
        });
        jPanel19.add(btRemoverGrade1, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 245, 610, 25));

        txtQuantidadeEstoqueLote4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote4.setText("Lote");
        txtQuantidadeEstoqueLote4.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote4.setAlignmentY(2.0F);
        txtQuantidadeEstoqueLote4.setFont(new java.awt.Font("Consolas", 1, 12));
        jPanel19.add(txtQuantidadeEstoqueLote4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 140, 20));

        txtQuantidadeEstoqueLote7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote7.setText("Quantidade");
        txtQuantidadeEstoqueLote7.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote7.setAlignmentY(2.0F);
        txtQuantidadeEstoqueLote7.setFont(new java.awt.Font("Consolas", 1, 12));
        jPanel19.add(txtQuantidadeEstoqueLote7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, 140, 20));

        txtGradeProduto.setBackground(new java.awt.Color(255, 255, 255));
        txtGradeProduto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtGradeProduto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGradeProdutoKeyPressed(evt);
            }
        });
        jPanel19.add(txtGradeProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 20, 590, -1));

        btConfirmarLote.setText("Confirmar grade");
        btConfirmarLote.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btConfirmarLote.setVerifyInputWhenFocusTarget(false);
        btConfirmarLote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarLoteActionPerformed(evt);
            }
        });
        jPanel19.add(btConfirmarLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 80, 330, 25));

        jPanel2.setBackground(new java.awt.Color(0, 204, 102));
        // A 2x2 grid filled row by row: the two captions go on the first row, and each value goes
        // in the cell below its caption.
        jPanel2.setLayout(new java.awt.GridLayout(2, 2));

        jLabel69.setFont(new java.awt.Font("Consolas", 1, 18));
        jLabel69.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel69.setText("DISPONÍVEL");
        jLabel69.setAlignmentX(2.0F);
        jLabel69.setAlignmentY(2.0F);
        jPanel2.add(jLabel69);

        txtQuantidadeRecebida.setFont(new java.awt.Font("Consolas", 1, 18));
        txtQuantidadeRecebida.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtQuantidadeRecebida.setText("VENDIDO");
        txtQuantidadeRecebida.setAlignmentX(2.0F);
        txtQuantidadeRecebida.setAlignmentY(2.0F);
        jPanel2.add(txtQuantidadeRecebida);

        txtGradesDisponivel.setFont(new java.awt.Font("Consolas", 1, 18));
        txtGradesDisponivel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtGradesDisponivel.setText("0,00");
        txtGradesDisponivel.setAlignmentX(2.0F);
        txtGradesDisponivel.setAlignmentY(2.0F);
        jPanel2.add(txtGradesDisponivel);

        txtGradeVendida.setFont(new java.awt.Font("Consolas", 1, 18));
        txtGradeVendida.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtGradeVendida.setText("0,00");
        txtGradeVendida.setAlignmentX(2.0F);
        txtGradeVendida.setAlignmentY(2.0F);
        jPanel2.add(txtGradeVendida);

        jPanel19.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 50, 250, 55));

        painelPrincipal.add(jPanel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 35, 742, 110));

        jInternalFrame1.getContentPane().add(painelPrincipal, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 766, 449);
    }

    /**
     * Context menu entry; it follows the same path as removing a row from the table.
     */
    private void menuItemRemoverGradeActionPerformed(java.awt.event.ActionEvent evt) {                                             
        
        removerGrade();
    }                                            

    /**
     * Closing goes through fechar, which asks for confirmation when the split is incomplete.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        fechar();
    }                                        

    /**
     * Enter here, together with Enter in the combo moving focus here, lets the user pick a grade
     * and add it without the mouse.
     */
    private void txtQuantidadeGradeKeyPressed(java.awt.event.KeyEvent evt) {                                              
        
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            incluirGrade();
        }
    }                                             

    private void btRemoverGrade1ActionPerformed(java.awt.event.ActionEvent evt) {                                                
    }                                               

    /**
     * Same path as Enter in the quantity field.
     */
    private void btConfirmarLoteActionPerformed(java.awt.event.ActionEvent evt) {                                                
        incluirGrade();
    }                                               

    /**
     * Selecting everything on focus makes typed digits replace the old value instead of being
     * appended to it.
     */
    private void txtQuantidadeGradeFocusGained(java.awt.event.FocusEvent evt) {                                               
        CampoUtil.ganhaFoco(txtQuantidadeGrade);
        txtQuantidadeGrade.selectAll();
    }                                              

    private void txtQuantidadeGradeFocusLost(java.awt.event.FocusEvent evt) {                                             
        CampoUtil.perdeFoco(txtQuantidadeGrade);
    }                                            

    /**
     * Enter in the combo only moves focus to the quantity field; nothing is added until Enter is
     * pressed there.
     */
    private void txtGradeProdutoKeyPressed(java.awt.event.KeyEvent evt) {                                           
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeGrade.grabFocus();
        }
    }                                          

    /**
     * The accessor names say products, but the table holds grades. The setter only changes the
     * field reference; the table already inside the scroll pane stays the same.
     */
    public javax.swing.JTable getTbProdutos() {
        return tbGradeEstoque;
    }

    public void setTbProdutos(javax.swing.JTable tbProdutos) {
        this.tbGradeEstoque = tbProdutos;
    }
    
    /**
     * Filters the repository by the current item's product. The combo is cleared before refilling
     * so repeated calls do not duplicate entries, and only grades with stock above zero are
     * offered. A null result leaves the combo empty.
     */
    private static void listarGradesDisponiveis() {
        ProdutoEstoqueGradeRepository repository = new ProdutoEstoqueGradeRepository();
        ProdutoEstoqueGradeFiltro filtro = new ProdutoEstoqueGradeFiltro();
        filtro.setProduto(vendaProduto.getProduto());
        gradesProduto = repository.filtrados(filtro);
        txtGradeProduto.setEditable(Boolean.FALSE);
        txtGradeProduto.removeAllItems();
        if (gradesProduto != null) {
            gradesProduto.stream().
                filter(grade -> (grade.getEstoque().compareTo(BigDecimal.ZERO) > 0)).
                forEach(grade -> {
                    txtGradeProduto.addItem(grade);
                });
        }
    }
    
    /**
     * vendaProduto must be assigned before listarGradesDisponiveis, which reads its product.
     * Example: grades with stock 4, 0 and 2.5 sum to 6.5, shown as "6,500" after scaling to three
     * decimals and swapping the point for a comma.
     */
    public static void setarProdutoRecebimento(VendaProduto item) {
        vendaProduto = item;
        listarGradesDisponiveis();
        BigDecimal total = gradesProduto.stream().
                map(ProdutoEstoqueGrade::getEstoque).
                reduce(BigDecimal.ZERO, BigDecimal::add);
        txtGradesDisponivel.setText(total.setScale(3).toString().replace(".", ","));
        txtDescricao.setText(item.getDescricao());
        contabilizarEstoque();
        // Shows grades already on the item, so reopening the dialog for the same item continues
        // the earlier split.
        tableModelGrades.setData(vendaProduto.getGrades());        
    }
    
    /**
     * Adds the typed quantity to the selected grade, clamped when it exceeds what is still
     * undistributed or the grade's stock. Example: the sale quantity is 10 and the grades already hold 7, so the
     * remainder is 3. Typing 5 gives 3 if the grade's stock is above 3, or the stock itself (say
     * 2) otherwise.
     */
    private void incluirGrade() {
        
        if (vendaProduto != null) {
            try {
                // The combo only ever receives ProdutoEstoqueGrade items from
                // listarGradesDisponiveis, so the cast holds. A null selection means the combo is
                // empty or nothing is chosen.
                ProdutoEstoqueGrade gradeSelecionado = (ProdutoEstoqueGrade)txtGradeProduto.getSelectedItem();
                if (gradeSelecionado == null) {
                    MensagemUtil.mensagemGrande("Selecione uma grade com estoque disponível.");
                    return;
                }
                // Unparseable text is expected to arrive as NumberFormatException, which the catch
                // below handles.
                BigDecimal quantidade = CampoUtil.retornaBigDecimalFormatado(txtQuantidadeGrade.getText());
                // The quantity still to be assigned: the sale quantity minus the sum of the grades
                // already on the item.
                BigDecimal contadorQuantidade = contadorQuantidade(quantidade);
                // quantidade acima do que falta distribuir: limita ao restante ou ao estoque da grade
                if (contadorQuantidade.compareTo(quantidade) < 0) {
                    if (gradeSelecionado.getEstoque().compareTo(contadorQuantidade) > 0) {
                        quantidade = contadorQuantidade;
                    }  else {
                        quantidade = gradeSelecionado.getEstoque();
                    }
                }
                // Covers amounts that fit in the remainder but exceed the grade's stock. Example:
                // remainder 3, stock 2, typed 2.5; the first check is skipped because 3 is not
                // below 2.5, and this one lowers it to 2.
                if (quantidade.compareTo(gradeSelecionado.getEstoque()) > 0) {
                    quantidade = gradeSelecionado.getEstoque();
                }
                // Nothing is added, and no message is shown, when the result is zero or negative.
                // Example: remainder 0 and typed 5 give 0 through the first clamp; typed -1 passes
                // both clamps and stops here.
                if (quantidade.compareTo(BigDecimal.ZERO) > 0) {
                    VendaProdutoEstoqueGrade grade = new VendaProdutoEstoqueGrade();
                    grade.setVendaProduto(vendaProduto);
                    grade.setQuantidade(quantidade);
                    grade.setProdutoEstoqueGrade((ProdutoEstoqueGrade) txtGradeProduto.getSelectedItem());                    
                    // The item's own list is the source of truth: the table is reloaded from it
                    // rather than from the object built above, and then the header colour is
                    // recomputed.
                    vendaProduto.adicionarGrade((ProdutoEstoqueGrade)txtGradeProduto.getSelectedItem(), quantidade);
                    tableModelGrades.setData(vendaProduto.getGrades());
                    contabilizarEstoque();
                    limparCamposGrade();
                }                
            } catch (NumberFormatException e) {
                MensagemUtil.mensagemGrande("Informe uma quantidade correta do grade.");
                txtQuantidadeGrade.setText("0,00");
                txtQuantidadeGrade.grabFocus();
                txtQuantidadeGrade.selectAll();
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);                
            }
        }
    }
    
    /**
     * Prepares the next entry; the grade chosen in the combo stays selected.
     */
    private void limparCamposGrade() {
        txtQuantidadeGrade.setText("0,00");
        txtQuantidadeGrade.requestFocus();
        txtQuantidadeGrade.selectAll();        
    }
    
    /**
     * A row index of -1 means no row is selected. Otherwise the selected row's grade is removed
     * from the item, and the table and header colour are refreshed from the item's list.
     */
    private void removerGrade() {
        int vwSelected = tbGradeEstoque.getSelectedRow();
        if (vwSelected > -1) {
            VendaProdutoEstoqueGrade grade = tableModelGrades.getValue(vwSelected);
            vendaProduto.removerGrade(grade);            
            tableModelGrades.setData(vendaProduto.getGrades());
            contabilizarEstoque();            
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }           
    }
    
    /**
     * Sums the table rows and compares them with compareTo, so values such as 2.0 and 2.00 count
     * as equal. A complete split closes at once; otherwise closing needs confirmation. Either way
     * the assigned grades stay on the item and the singleton is cleared.
     */
    private void fechar() {
        BigDecimal total = tableModelGrades.getData().stream().
                map(VendaProdutoEstoqueGrade::getQuantidade).
                reduce(BigDecimal.ZERO, BigDecimal::add);
        if (total.compareTo(vendaProduto.getQuantidade()) == 0) {
            janela = null;
            formVendaInformarGradeProdutoPDV = null;
            dispose();
        } else {
            if (MensagemUtil.confirmacao("Processo ainda não finalizado, confirma a saída do lançamento ?")) {
                janela = null;
                formVendaInformarGradeProdutoPDV = null;
                dispose();            
            }
        }
    }
        
    /**
     * Example: sale quantity 10 with grades of 4 and 3 gives 3; once the item is fully split the
     * result is 0.
     */
    public BigDecimal contadorQuantidade(BigDecimal quantidade) {
        BigDecimal totalVendido = vendaProduto.getGrades().stream().
                map(VendaProdutoEstoqueGrade::getQuantidade).
                reduce(BigDecimal.ZERO, BigDecimal::add);        
        return vendaProduto.getQuantidade().subtract(totalVendido);
    }
            
    /**
     * The header turns green only when the grades add up exactly to the sale quantity, otherwise
     * it is black. Example: quantity 5 with grades 2 and 3 is green, with 2 and 2 it is black. The
     * VENDIDO value shows the item's quantity, so 5 appears as "5,000".
     */
    private static void contabilizarEstoque() {
        BigDecimal total = vendaProduto.getGrades().stream().
                map(VendaProdutoEstoqueGrade::getQuantidade).
                reduce(BigDecimal.ZERO, BigDecimal::add);        
        txtGradeVendida.setText(vendaProduto.getQuantidade().setScale(3).toString().replace(".", ","));
        if (total.compareTo(vendaProduto.getQuantidade()) == 0) {
            panelDescricao.setBackground(new Color(0, 153, 0));
        } else {
            panelDescricao.setBackground(new Color(0, 0, 0));
        }
    }
            
}
