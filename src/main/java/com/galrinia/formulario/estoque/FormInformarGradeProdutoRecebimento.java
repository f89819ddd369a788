/*
 * Lets the user split the quantity of one received product item across stock grades, records each
 * grade and quantity on that item, and shows the running total against the quantity received. A
 * caller gets the dialog through getInstancia and then passes the item to the static
 * setarProdutoRecebimento. Picking a grade and typing a quantity goes through incluirGrade, which
 * caps the quantity to what is left, adds it to the item and calls contabilizarEstoque.
 * contabilizarEstoque recomputes the total, writes it into the product's stock fields and
 * recolours the header. The item, the table model and several labels are static, so every call
 * works on whichever dialog was built last, and closing clears the singleton so the next request
 * builds a new one.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.modelo.GradeEstoque;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.modelo.RecebimentoProdutoItemGrade;
import com.galrinia.repositorio.GradeEstoqueRepository;
import com.galrinia.repositorio.filtro.GradeEstoqueFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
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
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class FormInformarGradeProdutoRecebimento extends javax.swing.JDialog {

    static AnnotationResolver resolverGrades = new AnnotationResolver(RecebimentoProdutoItemGrade.class);
    /**
     * Static model shared by every instance, with columns for grade id, attribute name, grade name
     * and quantity, read through property paths. Its rows outlive a disposed dialog and are only
     * replaced when setData is called with an item's grades.
     */
    static final ObjectTableModel<RecebimentoProdutoItemGrade> tableModelGrades = new ObjectTableModel(resolverGrades, "grade.id:Id,grade.atributoGradeEstoque.nome:Atributo,grade.nome:Grade,quantidade:Quantidade");
    List<Produto> produtos = new LinkedList<>();
    /**
     * Static so that the static setarProdutoRecebimento and contabilizarEstoque can reach it. It
     * is null until setarProdutoRecebimento runs, and while it is null incluirGrade does nothing.
     */
    private static RecebimentoProdutoItem produto;
    /**
     * Holder for getInstancia. Both Escape and fechar set it back to null, so the next request
     * constructs a fresh dialog.
     */
    private static FormInformarGradeProdutoRecebimento formInformarGradeProdutoRecebimento;
    private JDialog janela;
    private JButton btConfirmarGrade;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel64;
    private JLabel jLabel67;
    private JLabel jLabel69;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JPopupMenu menuGrade;
    private JMenuItem menuItemRemoverGrade;
    private JPanel painelPrincipal;
    private static JPanel panelDescricao;
    private JTable tbGradeEstoque;
    private static JLabel txtDescricao;
    private UJComboBox txtGrades;
    /**
     * These public static fields are assigned in initComponents, so each new instance replaces
     * them. setarProdutoRecebimento needs a dialog to have been built first, or the labels are
     * still null.
     */
    public static JTextField txtQuantidadeGrade;
    private JLabel txtQuantidadeRecebida;
    public static JLabel txtTotalEstoqueGrade;
    public static JLabel txtTotalRecebido;

    public FormInformarGradeProdutoRecebimento() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // The binding uses WHEN_IN_FOCUSED_WINDOW, so Escape closes from any focused component.
        // This path disposes without comparing the totals, unlike fechar.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formInformarGradeProdutoRecebimento = null;
                dispose(); // Fecha o JDialog
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // With auto-resize off, the preferred widths set below hold and the table scrolls
        // horizontally instead of squeezing its columns.
        this.tbGradeEstoque.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbGradeEstoque.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer t = new MoedaCellRenderGrande();
        // Renderers are chosen by column class: Long and Object columns use the large-letter
        // renderer, and columns the model reports as BigDecimal use the money renderer.
        this.tbGradeEstoque.setDefaultRenderer(Long.class, renderer);
        this.tbGradeEstoque.setDefaultRenderer(Object.class, renderer);
        this.tbGradeEstoque.setDefaultRenderer(BigDecimal.class, t);
        // Replaces the empty placeholder model from initComponents. The column widths must be set
        // after this, because changing the model rebuilds the column model.
        this.tbGradeEstoque.setModel(tableModelGrades);
        // Only the first three columns get a width; the quantity column keeps the default.
        this.tbGradeEstoque.getColumnModel().getColumn(0).setPreferredWidth(200);
        this.tbGradeEstoque.getColumnModel().getColumn(1).setPreferredWidth(300);
        this.tbGradeEstoque.getColumnModel().getColumn(2).setPreferredWidth(100);
        // Deferring the focus request to a later event lets it run after the dialog has been laid
        // out and shown.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                FormInformarGradeProdutoRecebimento.txtQuantidadeGrade.requestFocus();
            }
        });
        // The grade list is loaded once, when the dialog is constructed, and is not refreshed
        // while it stays open.
        this.popularGrades();
    }

    /**
     * Lazy singleton: it builds the dialog only when none is held, otherwise it returns the same
     * dialog, already loaded with its grades.
     */
    public static FormInformarGradeProdutoRecebimento getInstancia() {
        if (formInformarGradeProdutoRecebimento == null) {
            formInformarGradeProdutoRecebimento = (new FormInformarGradeProdutoRecebimento());
            // Queues one more focus request for the new dialog, on top of the one the constructor
            // queued.
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    FormInformarGradeProdutoRecebimento.txtQuantidadeGrade.requestFocus();
                }
            });
        }
        return formInformarGradeProdutoRecebimento;
    }

    /**
     * Este metodo e chamado a partir do construtor para inicializar o
     * formulario.
     */
    @SuppressWarnings("unchecked")
    //Generated Code//GEN-BEGIN:initComponents
    private void initComponents() {

        menuGrade = new JPopupMenu();
        menuItemRemoverGrade = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        painelPrincipal = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbGradeEstoque = new JTable();
        txtGrades = new UJComboBox();
        jLabel67 = new JLabel();
        jLabel64 = new JLabel();
        txtQuantidadeGrade = new JTextField();
        btConfirmarGrade = new JButton();
        panelDescricao = new JPanel();
        txtDescricao = new JLabel();
        jPanel2 = new JPanel();
        jLabel69 = new JLabel();
        txtQuantidadeRecebida = new JLabel();
        txtTotalRecebido = new JLabel();
        txtTotalEstoqueGrade = new JLabel();
        jButton1 = new JButton();

        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        // Because the window's close request does nothing, the ways out in this class are the
        // Escape binding and the finish button, through fechar. The dialog is also undecorated, so
        // it has no title bar.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Informações de grade de produto");
        jInternalFrame1.setVisible(true);

        painelPrincipal.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbGradeEstoque.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tbGradeEstoque.setFont(new java.awt.Font("Tahoma Condensed", 1, 16));
        // Placeholder model with four empty rows and no columns; the constructor swaps it for
        // tableModelGrades.
        tbGradeEstoque.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // The popup menu gives right-click access to the remove option, which works on the
        // selected row.
        tbGradeEstoque.setComponentPopupMenu(menuGrade);
        tbGradeEstoque.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbGradeEstoqueMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbGradeEstoque);

        painelPrincipal.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 143, 750, 245));

        txtGrades.setVerifyInputWhenFocusTarget(false);
        txtGrades.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtGradesActionPerformed(evt);
            }
        });
        txtGrades.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGradesKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtGrades, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 50, 590, -1));

        jLabel67.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel67.setText("Grade do produto");
        jLabel67.setAlignmentX(2.0F);
        jLabel67.setAlignmentY(2.0F);
        jLabel67.setFont(new java.awt.Font("Consolas", 1, 14));
        painelPrincipal.add(jLabel67, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, 160, 21));

        jLabel64.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel64.setText("Quantidade da grade");
        jLabel64.setAlignmentX(2.0F);
        jLabel64.setAlignmentY(2.0F);
        jLabel64.setFont(new java.awt.Font("Consolas", 1, 14));

        painelPrincipal.add(jLabel64, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 80, 160, 21));

        txtQuantidadeGrade.setFont(new java.awt.Font("Tahoma Light", 1, 18));
        txtQuantidadeGrade.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeGrade.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // The starting value uses a comma as the decimal separator, which incluirGrade turns into
        // a dot before parsing.
        txtQuantidadeGrade.setText("0,0");
        txtQuantidadeGrade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuantidadeGrade.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeGrade.setVerifyInputWhenFocusTarget(false);
        txtQuantidadeGrade.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeGradeFocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtQuantidadeGradeFocusLost(evt);
            }
        });
        txtQuantidadeGrade.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeGradeKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtQuantidadeGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 80, 260, 27));

        btConfirmarGrade.setText("Confirmar quantidade da grade");
        btConfirmarGrade.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0,0,0)));
        btConfirmarGrade.setVerifyInputWhenFocusTarget(false);
        btConfirmarGrade.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarGradeActionPerformed(evt);
            }
        });
        painelPrincipal.add(btConfirmarGrade, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 110, 260, 27));

        panelDescricao.setBackground(new java.awt.Color(0, 0, 0));
        panelDescricao.setLayout(new BorderLayout());

        txtDescricao.setFont(new java.awt.Font("Consolas", 1, 24)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(255, 255, 255));
        txtDescricao.setHorizontalAlignment(SwingConstants.CENTER);
        txtDescricao.setText("AGUARDANDO....");
        txtDescricao.setAlignmentX(2.0F);
        txtDescricao.setAlignmentY(2.0F);
        panelDescricao.add(txtDescricao, BorderLayout.CENTER);

        painelPrincipal.add(panelDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 745, 30));

        jPanel2.setLayout(new GridLayout(2, 2));

        jLabel69.setFont(new java.awt.Font("Consolas", 1, 18));
        jLabel69.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel69.setText("RECEBIDO");
        jLabel69.setAlignmentX(2.0F);
        jLabel69.setAlignmentY(2.0F);
        jPanel2.add(jLabel69);

        txtQuantidadeRecebida.setFont(new java.awt.Font("Consolas", 1, 18));
        txtQuantidadeRecebida.setHorizontalAlignment(SwingConstants.CENTER);
        txtQuantidadeRecebida.setText("PROCESSADO");
        txtQuantidadeRecebida.setAlignmentX(2.0F);
        txtQuantidadeRecebida.setAlignmentY(2.0F);
        jPanel2.add(txtQuantidadeRecebida);

        txtTotalRecebido.setFont(new java.awt.Font("Consolas", 1, 18));
        txtTotalRecebido.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalRecebido.setText("0,00");
        txtTotalRecebido.setAlignmentX(2.0F);
        txtTotalRecebido.setAlignmentY(2.0F);
        jPanel2.add(txtTotalRecebido);

        txtTotalEstoqueGrade.setFont(new java.awt.Font("Consolas", 1, 18));
        txtTotalEstoqueGrade.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalEstoqueGrade.setText("0,00");
        txtTotalEstoqueGrade.setAlignmentX(2.0F);
        txtTotalEstoqueGrade.setAlignmentY(2.0F);
        jPanel2.add(txtTotalEstoqueGrade);

        painelPrincipal.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 80, 320, 60));

        jButton1.setText("Finalizar processamento de grade");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        painelPrincipal.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 390, 755, -1));

        jInternalFrame1.getContentPane().add(painelPrincipal, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 766, 449);
    }//GEN-END:initComponents

    /**
     * A double click copies the row's grade and quantity into the entry fields but leaves the row
     * unchanged. Confirming afterwards goes through incluirGrade and produto.adicinarGrade, which
     * decide how a grade already on the item is handled.
     */
    private void tbGradeEstoqueMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbGradeEstoqueMouseClicked
        if (evt.getClickCount() == 2) {
            setarDadosGrade();
        }
    }//GEN-LAST:event_tbGradeEstoqueMouseClicked

    /**
     * Choosing a grade, or pressing Enter in the combo, moves focus to the quantity field. This
     * lets the keyboard flow be pick, Enter, type, Enter.
     */
    private void txtGradesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtGradesActionPerformed
        this.txtQuantidadeGrade.requestFocus();
    }//GEN-LAST:event_txtGradesActionPerformed

    private void txtGradesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtGradesKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.txtQuantidadeGrade.requestFocus();
        }
    }//GEN-LAST:event_txtGradesKeyPressed

    /**
     * Selecting all the text means the next keystrokes replace the value instead of adding to it.
     */
    private void txtQuantidadeGradeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeGradeFocusGained
        CampoUtil.ganhaFoco(txtQuantidadeGrade);
        this.txtQuantidadeGrade.selectAll();
    }//GEN-LAST:event_txtQuantidadeGradeFocusGained

    private void txtQuantidadeGradeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeGradeFocusLost
        CampoUtil.perdeFoco(txtQuantidadeGrade);
        this.txtQuantidadeGrade.selectAll();
    }//GEN-LAST:event_txtQuantidadeGradeFocusLost

    /**
     * Enter in the quantity field commits the entry, the same as the confirm button.
     */
    private void txtQuantidadeGradeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeGradeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.incluirGrade();
        }
    }//GEN-LAST:event_txtQuantidadeGradeKeyPressed

    private void btConfirmarGradeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarGradeActionPerformed
        this.incluirGrade();
    }//GEN-LAST:event_btConfirmarGradeActionPerformed

    private void menuItemRemoverGradeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverGradeActionPerformed
        this.removerGrade();
    }//GEN-LAST:event_menuItemRemoverGradeActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        this.fechar();
    }//GEN-LAST:event_jButton1ActionPerformed

    public JTable getTbProdutos() {
        return tbGradeEstoque;
    }

    public void setTbProdutos(JTable tbProdutos) {
        this.tbGradeEstoque = tbProdutos;
    }

    /**
     * Clears the combo, makes it non-editable and fills it from the repository using a new
     * GradeEstoqueFiltro with nothing set. incluirGrade later casts the selected item to
     * GradeEstoque.
     */
    private void popularGrades() {
        GradeEstoqueRepository r = new GradeEstoqueRepository();
        txtGrades.removeAllItems();
        txtGrades.setEditable(Boolean.FALSE);
        r.filtrados(new GradeEstoqueFiltro()).stream().forEach(itemGrade -> {
            txtGrades.addItem(itemGrade);
        });
    }

    /**
     * Parses the typed quantity and caps it to what is left of the received quantity. It then adds
     * the grade to the item, reloads the table, recounts the stock and clears the field. Example:
     * received 10, rows summing to 7, typed "5" gives 3 remaining, so 3 is added.
     */
    private void incluirGrade() {
        if (produto != null) {
            try {
                // The comma is swapped for a dot, so "2,5" parses as 2.5. "1.234,5" becomes
                // "1.234.5" and an empty field becomes "", and both throw NumberFormatException
                // into the catch below.
                BigDecimal quantidade = new BigDecimal(txtQuantidadeGrade.getText().replace(",", "."));
                // When nothing is left, the cap turns any larger entry into zero, and that zero is
                // still passed to adicinarGrade.
                if (this.totalRestante().compareTo(quantidade) < 0) {
                    quantidade = this.totalRestante();
                }
                produto.adicinarGrade((GradeEstoque) txtGrades.getSelectedItem(),
                        quantidade);
                // The table is reloaded from the item's grade list after the change, so the rows
                // match what adicinarGrade stored.
                tableModelGrades.setData(produto.getGrades());
                contabilizarEstoque();
                limparCamposGrades();
            } catch (NumberFormatException e) {
                MensagemUtil.mensagemGrande("Informe uma quantidade correta da grade.");
                txtQuantidadeGrade.setText("0,00");
                txtQuantidadeGrade.grabFocus();
                txtQuantidadeGrade.selectAll();
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }

    }

    /**
     * Sums the quantities of the rows in the table, not of the item directly. The two match
     * because every change is followed by setData with produto.getGrades(). The result is negative
     * if the rows exceed the received quantity.
     */
    private BigDecimal totalRestante() {
        BigDecimal total = tableModelGrades.getData().stream().map(RecebimentoProdutoItemGrade::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);

        return produto.getQuantidade().subtract(total);

    }

    private void limparCamposGrades() {
        txtQuantidadeGrade.setText(null);
        txtQuantidadeGrade.grabFocus();
    }

    /**
     * Sums the item's grade quantities and shows the sum on the stock label. It then overwrites
     * both the stock and the fiscal stock of the product with that sum, rather than adding to
     * them.
     */
    private static void contabilizarEstoque() {
        BigDecimal total = produto.getGrades()
                .stream()
                .map(RecebimentoProdutoItemGrade::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // setScale(3) rounds half up for display if any quantity has more than three decimals;
        // 2.5 shows as "2,500".
        txtTotalEstoqueGrade.setText(total.setScale(3, RoundingMode.HALF_UP).toString().replace(".", ","));
        // The product's stock fields are set to exactly the sum of the grades on this item, so
        // removing a grade lowers them again.
        produto.getProduto().getProdutoEstoque().setEstoque(total);
        produto.getProduto().getProdutoEstoque().setEstoqueFiscal(total);

        // compareTo ignores scale, so 10.00 against 10 counts as complete and turns the header
        // green. Any other total, higher or lower, leaves it black.
        if (total.compareTo(produto.getQuantidade()) == 0) {
            FormInformarGradeProdutoRecebimento.panelDescricao.setBackground(new Color(0, 153, 0));
        } else {
            FormInformarGradeProdutoRecebimento.panelDescricao.setBackground(new Color(0, 0, 0));
        }
    }

    private void setarDadosGrade() {

        // The selected view row is used directly as the model index. Nothing happens when no row
        // is selected.
        int vwSelected = tbGradeEstoque.getSelectedRow();
        if (vwSelected > -1) {
            RecebimentoProdutoItemGrade grade = tableModelGrades.getValue(vwSelected);

            txtGrades.setSelectedItem(grade.getGrade());
            // Shows the stored quantity as text in the field, so it can be edited and confirmed
            // again.
            txtQuantidadeGrade.setText(CampoUtil.converteBigDecimal4String(grade.getQuantidade()));

        }
    }

    /**
     * Removes the selected row's grade from the item, reloads the table and recounts, so the stock
     * fields and the header colour follow the removal. If no row is selected, it only shows a
     * message.
     */
    private void removerGrade() {
        int vwSelected = tbGradeEstoque.getSelectedRow();
        if (vwSelected > -1) {
            RecebimentoProdutoItemGrade grade = tableModelGrades.getValue(vwSelected);
            produto.removerGrade(grade);
            tableModelGrades.setData(produto.getGrades());
            contabilizarEstoque();
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    /**
     * Must run after a dialog exists, because it writes to the static labels that initComponents
     * creates. It shows the received quantity and the description, recounts, and then loads the
     * item's existing grades into the table. Calling contabilizarEstoque here already overwrites
     * the product's stock with the current grade sum, even if the user changes nothing.
     */
    public static void setarProdutoRecebimento(RecebimentoProdutoItem item) {
        produto = item;
        txtTotalRecebido.setText(CampoUtil.converteBigDecimal2StringExato(produto.getQuantidade()));
        txtDescricao.setText(item.getDescricao());
        contabilizarEstoque();
        tableModelGrades.setData(produto.getGrades());
    }

    private void fechar() {
        // The total is taken from the table rows; after any change these match the item's grades.
        BigDecimal total = tableModelGrades.getData().stream().map(RecebimentoProdutoItemGrade::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);

        // An exact match closes at once. Otherwise the user must confirm leaving, and declining
        // keeps the dialog open. Example: received 10 with rows summing to 8 asks first, while 10
        // closes silently.
        if (total.compareTo(produto.getQuantidade()) == 0) {
            janela = null;
            formInformarGradeProdutoRecebimento = null;
            this.dispose(); // Fecha o JDialog
        } else if (MensagemUtil.confirmacao("Processo ainda não finalizado, confirma a saída do lançamento ?")) {
            janela = null;
            formInformarGradeProdutoRecebimento = null;
            this.dispose(); // Fecha o JDialog
        }
    }
}
