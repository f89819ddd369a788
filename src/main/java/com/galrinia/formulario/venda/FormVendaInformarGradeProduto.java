/*
 * Lets the user split a sold item's quantity across the stock grades of its product, one grade and
 * quantity at a time, and shows which grades have been assigned so far. A caller gets the single
 * dialog through getInstancia and then passes the item to setarProdutoRecebimento, which loads
 * into the combo the grades that have positive stock and fills the totals and the table. Each
 * confirmation runs incluirGrade, which clamps the typed quantity, adds it to the item, and
 * refreshes the table and the header colour. The sale item, the table model and several widgets
 * are static fields, so the static methods work on whichever dialog was built last;
 * setarProdutoRecebimento needs an instance to exist first. ESC or the finish button disposes the
 * dialog and clears the singleton, so the next getInstancia builds a fresh one.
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

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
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
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormVendaInformarGradeProduto extends javax.swing.JDialog {

    static AnnotationResolver resolverGrades = new AnnotationResolver(VendaProdutoEstoqueGrade.class);
    /**
     * Each entry maps a property path to a column header, giving three columns in the order
     * Atributo, Grade, Quantidade; the constructor sets widths by index 0 to 2, so that code
     * relies on this order. The model is static, so one model is shared by every dialog built.
     */
    final static ObjectTableModel <VendaProdutoEstoqueGrade> tableModelGrades = new ObjectTableModel<>(resolverGrades, "produtoEstoqueGrade.grade.atributoGradeEstoque.nome:Atributo,produtoEstoqueGrade.grade.nome:Grade,quantidade:Quantidade");
    /**
     * Sale item being distributed, set by setarProdutoRecebimento; incluirGrade does nothing while
     * it is null, but removerGrade, fechar and contabilizarEstoque read it directly.
     */
    private static VendaProduto vendaProduto;
    /**
     * Holds every grade the repository returned for the product, including those with zero stock;
     * only those with positive stock reach the combo.
     */
    private static List<ProdutoEstoqueGrade> gradesProduto = new ArrayList<>();
    /**
     * Singleton returned by getInstancia; set back to null when the dialog closes so a new one is
     * built next time.
     */
    private static FormVendaInformarGradeProduto formVendaInformarGradeProduto;

    private JDialog janela;

    private JButton btConfirmarLote;
    private JButton btRemoverGrade1;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel69;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JScrollPane jScrollPane7;
    private JPopupMenu menuGrade;
    private JMenuItem menuItemRemoverGrade;
    private JPanel painelPrincipal;
    /**
     * These widgets are static so the static methods can reach them; each new instance reassigns
     * them in initComponents.
     */
    private static JPanel panelDescricao;
    private JTable tbGradeEstoque;
    private static JLabel txtDescricao;
    private static UJComboBox txtGradeProduto;
    public static JLabel txtGradeVendida;
    public static JLabel txtGradesDisponivel;
    private JLabel txtQuantidadeEstoqueLote4;
    private JLabel txtQuantidadeEstoqueLote7;
    public static JTextField txtQuantidadeGrade;
    private JLabel txtQuantidadeRecebida;

    public FormVendaInformarGradeProduto() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Configurando o atalho ESC para fechar o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the singleton and disposes the dialog like fechar does, but without comparing the
        // assigned total to the item quantity.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaInformarGradeProduto = null;
                dispose(); // Fecha o formulário Java Swing
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // With auto-resize off, the preferred widths set below are kept, and wider content scrolls
        // horizontally instead of being squeezed.
        tbGradeEstoque.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbGradeEstoque.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        // Renderers are picked by column class; the Object entry covers any class without its own
        // entry.
        tbGradeEstoque.setDefaultRenderer(Long.class, renderer);
        tbGradeEstoque.setDefaultRenderer(Object.class, renderer);
        tbGradeEstoque.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbGradeEstoque.setDefaultRenderer(LocalDate.class, dataRenderer);
        // Replaces the empty placeholder model from initComponents; this must come before the
        // width calls, because setting a model rebuilds the column model and would drop widths set
        // earlier.
        tbGradeEstoque.setModel(tableModelGrades);
        tbGradeEstoque.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbGradeEstoque.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbGradeEstoque.getColumnModel().getColumn(2).setPreferredWidth(200);
        // Deferred so focus is requested after the dialog has been laid out and shown.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtQuantidadeGrade.requestFocus();
            }
        });
    }

    /**
     * Builds the dialog only when none is open; a second deferred call then focuses the quantity
     * field and selects its text for a fresh dialog.
     */
    public static FormVendaInformarGradeProduto getInstancia() {
        if (formVendaInformarGradeProduto == null) {
            formVendaInformarGradeProduto = new FormVendaInformarGradeProduto();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtQuantidadeGrade.requestFocus();
                    txtQuantidadeGrade.selectAll();
                }
            });
        }
        return formVendaInformarGradeProduto;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        menuGrade = new JPopupMenu();
        menuItemRemoverGrade = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        painelPrincipal = new JPanel();
        panelDescricao = new JPanel();
        txtDescricao = new JLabel();
        jButton1 = new JButton();
        jPanel18 = new JPanel();
        jScrollPane7 = new JScrollPane();
        tbGradeEstoque = new JTable();
        jPanel19 = new JPanel();
        txtQuantidadeGrade = new JTextField();
        btRemoverGrade1 = new JButton();
        txtQuantidadeEstoqueLote4 = new JLabel();
        txtQuantidadeEstoqueLote7 = new JLabel();
        txtGradeProduto = new UJComboBox();
        btConfirmarLote = new JButton();
        jPanel2 = new JPanel();
        jLabel69 = new JLabel();
        txtQuantidadeRecebida = new JLabel();
        txtGradesDisponivel = new JLabel();
        txtGradeVendida = new JLabel();

        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        // The dialog has no title bar, and closing from the window system is ignored, so it closes
        // only through ESC or the finish button.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Informações de grade de produto");
        jInternalFrame1.setVisible(true);

        painelPrincipal.setBorder(BorderFactory.createEtchedBorder());
        painelPrincipal.setLayout(new AbsoluteLayout());

        panelDescricao.setBackground(new Color(0, 0, 0));
        panelDescricao.setLayout(new BorderLayout());

        txtDescricao.setFont(new Font("Consolas", 1, 24)); // NOI18N
        txtDescricao.setForeground(new Color(255, 255, 255));
        txtDescricao.setHorizontalAlignment(SwingConstants.CENTER);
        txtDescricao.setText("AGUARDANDO....");
        txtDescricao.setAlignmentX(2.0F);
        txtDescricao.setAlignmentY(2.0F);
        panelDescricao.add(txtDescricao, BorderLayout.CENTER);

        painelPrincipal.add(panelDescricao, new AbsoluteConstraints(5, 5, 745, 30));

        jButton1.setText("Finalizar processamento de grade");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        painelPrincipal.add(jButton1, new AbsoluteConstraints(0, 390, 755, -1));

        jPanel18.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel18.setLayout(new BorderLayout());

        jScrollPane7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model; the constructor installs tableModelGrades over it.
        tbGradeEstoque.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        // Right-clicking the table opens the "Remover Grade" menu, which calls removerGrade.
        tbGradeEstoque.setComponentPopupMenu(menuGrade);
        jScrollPane7.setViewportView(tbGradeEstoque);

        jPanel18.add(jScrollPane7, BorderLayout.CENTER);

        painelPrincipal.add(jPanel18, new AbsoluteConstraints(2, 145, 750, 240));

        jPanel19.setLayout(new AbsoluteLayout());

        txtQuantidadeGrade.setFont(new Font("Tahoma Light", 1, 18)); // NOI18N
        txtQuantidadeGrade.setForeground(new Color(0, 0, 0));
        txtQuantidadeGrade.setHorizontalAlignment(JTextField.CENTER);
        // The quantity uses a comma decimal separator; limparCamposGrade and the error path reset
        // it to "0,00".
        txtQuantidadeGrade.setText("0,0");
        txtQuantidadeGrade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuantidadeGrade.setCaretColor(new Color(0, 0, 0));
        // Focus can move into the field without first running the input verifier of the component
        // that is losing focus.
        txtQuantidadeGrade.setVerifyInputWhenFocusTarget(false);
        txtQuantidadeGrade.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtQuantidadeGradeFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                txtQuantidadeGradeFocusLost(evt);
            }
        });
        txtQuantidadeGrade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeGradeKeyPressed(evt);
            }
        });
        jPanel19.add(txtQuantidadeGrade, new AbsoluteConstraints(150, 50, 180, 25));

        btRemoverGrade1.setText("Remover grade selecionada");
        btRemoverGrade1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btRemoverGrade1.setHideActionText(true);
        btRemoverGrade1.setHorizontalAlignment(SwingConstants.LEFT);
        btRemoverGrade1.setHorizontalTextPosition(SwingConstants.CENTER);
        btRemoverGrade1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btRemoverGrade1ActionPerformed(evt);
            }
        });
        jPanel19.add(btRemoverGrade1, new AbsoluteConstraints(140, 245, 610, 25));

        txtQuantidadeEstoqueLote4.setHorizontalAlignment(SwingConstants.LEFT);
        txtQuantidadeEstoqueLote4.setText("Lote");
        txtQuantidadeEstoqueLote4.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote4.setAlignmentY(2.0F);
        txtQuantidadeEstoqueLote4.setFont(new Font("Consolas", 1, 12)); // NOI18N
        jPanel19.add(txtQuantidadeEstoqueLote4, new AbsoluteConstraints(5, 20, 140, 20));

        txtQuantidadeEstoqueLote7.setHorizontalAlignment(SwingConstants.LEFT);
        txtQuantidadeEstoqueLote7.setText("Quantidade");
        txtQuantidadeEstoqueLote7.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote7.setAlignmentY(2.0F);
        txtQuantidadeEstoqueLote7.setFont(new Font("Consolas", 1, 12)); // NOI18N
        jPanel19.add(txtQuantidadeEstoqueLote7, new AbsoluteConstraints(5, 50, 140, 20));

        txtGradeProduto.setBackground(new Color(255, 255, 255));
        txtGradeProduto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtGradeProduto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtGradeProdutoKeyPressed(evt);
            }
        });
        jPanel19.add(txtGradeProduto, new AbsoluteConstraints(150, 20, 590, -1));

        btConfirmarLote.setText("Confirmar grade");
        btConfirmarLote.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btConfirmarLote.setVerifyInputWhenFocusTarget(false);
        btConfirmarLote.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btConfirmarLoteActionPerformed(evt);
            }
        });
        jPanel19.add(btConfirmarLote, new AbsoluteConstraints(150, 80, 330, 25));

        jPanel2.setBackground(new Color(0, 204, 102));
        // Two rows by two columns, filled in add order: the DISPONÍVEL and VENDIDO headers in the
        // first row, the two value labels beneath them.
        jPanel2.setLayout(new GridLayout(2, 2));

        jLabel69.setFont(new Font("Consolas", 1, 18)); // NOI18N
        jLabel69.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel69.setText("DISPONÍVEL");
        jLabel69.setAlignmentX(2.0F);
        jLabel69.setAlignmentY(2.0F);
        jPanel2.add(jLabel69);

        txtQuantidadeRecebida.setFont(new Font("Consolas", 1, 18)); // NOI18N
        txtQuantidadeRecebida.setHorizontalAlignment(SwingConstants.CENTER);
        txtQuantidadeRecebida.setText("VENDIDO");
        txtQuantidadeRecebida.setAlignmentX(2.0F);
        txtQuantidadeRecebida.setAlignmentY(2.0F);
        jPanel2.add(txtQuantidadeRecebida);

        txtGradesDisponivel.setFont(new Font("Consolas", 1, 18)); // NOI18N
        txtGradesDisponivel.setHorizontalAlignment(SwingConstants.CENTER);
        txtGradesDisponivel.setText("0,00");
        txtGradesDisponivel.setAlignmentX(2.0F);
        txtGradesDisponivel.setAlignmentY(2.0F);
        jPanel2.add(txtGradesDisponivel);

        txtGradeVendida.setFont(new Font("Consolas", 1, 18)); // NOI18N
        txtGradeVendida.setHorizontalAlignment(SwingConstants.CENTER);
        txtGradeVendida.setText("0,00");
        txtGradeVendida.setAlignmentX(2.0F);
        txtGradeVendida.setAlignmentY(2.0F);
        jPanel2.add(txtGradeVendida);

        jPanel19.add(jPanel2, new AbsoluteConstraints(490, 50, 250, 55));

        painelPrincipal.add(jPanel19, new AbsoluteConstraints(5, 35, 742, 110));

        jInternalFrame1.getContentPane().add(painelPrincipal, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 766, 449);
    }// </editor-fold>//GEN-END:initComponents

    private void menuItemRemoverGradeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverGradeActionPerformed
        removerGrade();
    }//GEN-LAST:event_menuItemRemoverGradeActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        fechar();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtQuantidadeGradeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeGradeKeyPressed
        // Enter in the quantity field confirms the grade, just like the "Confirmar grade" button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            incluirGrade();
        }
    }//GEN-LAST:event_txtQuantidadeGradeKeyPressed

    private void btRemoverGrade1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btRemoverGrade1ActionPerformed
        
    }//GEN-LAST:event_btRemoverGrade1ActionPerformed

    private void btConfirmarLoteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarLoteActionPerformed
        incluirGrade();
    }//GEN-LAST:event_btConfirmarLoteActionPerformed

    private void txtQuantidadeGradeFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeGradeFocusGained
        CampoUtil.ganhaFoco(txtQuantidadeGrade);
        txtQuantidadeGrade.selectAll();
    }//GEN-LAST:event_txtQuantidadeGradeFocusGained

    private void txtQuantidadeGradeFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeGradeFocusLost
        CampoUtil.perdeFoco(txtQuantidadeGrade);
    }//GEN-LAST:event_txtQuantidadeGradeFocusLost

    private void txtGradeProdutoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtGradeProdutoKeyPressed
        // Enter in the grade combo sends the user straight to the quantity field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeGrade.grabFocus();
        }
    }//GEN-LAST:event_txtGradeProdutoKeyPressed

    public JTable getTbProdutos() {
        return tbGradeEstoque;
    }

    public void setTbProdutos(JTable tbProdutos) {
        this.tbGradeEstoque = tbProdutos;
    }

    /**
     * Queries the repository for every grade of the item's product, stores the full list, then
     * clears the read-only combo and refills it only with grades whose stock is above zero, so
     * grades with no stock cannot be picked.
     */
    private static void listarGradesDisponiveis() {
        ProdutoEstoqueGradeRepository repository = new ProdutoEstoqueGradeRepository();
        ProdutoEstoqueGradeFiltro filtro = new ProdutoEstoqueGradeFiltro();
        filtro.setProduto(vendaProduto.getProduto());
        gradesProduto = repository.filtrados(filtro);
        txtGradeProduto.setEditable(Boolean.FALSE);
        txtGradeProduto.removeAllItems();
        if (gradesProduto != null) {
            gradesProduto.stream().filter(grade -> grade.getEstoque().compareTo(BigDecimal.ZERO) > 0).forEach(grade -> txtGradeProduto.addItem(grade));
        }
    }

    /**
     * Entry point after getInstancia: binds the item, loads its grades, shows the summed stock of
     * all loaded grades under DISPONÍVEL, shows the item description in the header, and shows the
     * grades the item already holds.
     */
    public static void setarProdutoRecebimento(VendaProduto item) {
        vendaProduto = item;
        listarGradesDisponiveis();
        BigDecimal total = gradesProduto.stream().map(ProdutoEstoqueGrade::getEstoque).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Fixed to three decimals with a comma separator, for example 12.5 becomes "12.500" and
        // then "12,500".
        txtGradesDisponivel.setText(total.setScale(3).toString().replace(".", ","));
        txtDescricao.setText(item.getDescricao());
        contabilizarEstoque();
        // Shows grades already held by the item, so reopening the dialog for the same item shows
        // the earlier distribution.
        tableModelGrades.setData(vendaProduto.getGrades());
    }

    /**
     * Adds the selected grade to the item after clamping the typed quantity twice: first to the
     * amount still unassigned, then to the grade's stock. Example: item quantity 10 with 7 already
     * assigned leaves 3; typing 5 with a grade stock of 2 gives 2, and with a stock of 4 gives 3.
     * If nothing is left to assign, the quantity ends at zero, nothing is added, and the fields
     * are not cleared.
     */
    private void incluirGrade() {
        if (vendaProduto != null) {
            try {
                ProdutoEstoqueGrade gradeSelecionado = (ProdutoEstoqueGrade) txtGradeProduto.getSelectedItem();
                if (gradeSelecionado == null) {
                    MensagemUtil.mensagemGrande("Selecione uma grade do produto.");
                    return;
                }
                // A NumberFormatException raised while reading the quantity or later in this block
                // goes to the catch below.
                BigDecimal quantidade = CampoUtil.retornaBigDecimalFormatado((txtQuantidadeGrade.getText()));

                // The remaining amount is the item quantity minus what its grades already hold;
                // the clamp runs only when the typed value is larger than it.
                BigDecimal contadorQuantidade = contadorQuantidade((quantidade));
                if (contadorQuantidade.compareTo(quantidade) < 0) {
                    if (gradeSelecionado.getEstoque().compareTo(contadorQuantidade) > 0) {
                        quantidade = contadorQuantidade;
                    } else {
                        quantidade = gradeSelecionado.getEstoque();
                    }
                }

                if (quantidade.compareTo(BigDecimal.ZERO) > 0) {
                    VendaProdutoEstoqueGrade grade = new VendaProdutoEstoqueGrade();
                    grade.setVendaProduto(vendaProduto);
                    // Second clamp, which catches a typed value that fit the remaining amount but
                    // is larger than the grade's stock, for example typing 2 with 5 remaining and
                    // a stock of 1 gives 1.
                    if (quantidade.compareTo(gradeSelecionado.getEstoque()) == 1) {
                        quantidade = gradeSelecionado.getEstoque();
                    }
                    grade.setQuantidade(quantidade);
                    grade.setProdutoEstoqueGrade((ProdutoEstoqueGrade) txtGradeProduto.getSelectedItem());
                    //Adiciona a grade selecionada ao produto da venda
                    vendaProduto.adicionarGrade((ProdutoEstoqueGrade) txtGradeProduto.getSelectedItem(), quantidade);
                    tableModelGrades.setData(vendaProduto.getGrades());
                    // Recomputes the header colour so it turns green once the assigned total
                    // equals the item quantity.
                    contabilizarEstoque();
                    limparCamposGrade();
                }
            } catch (NumberFormatException e) {
                // On a bad number the field is reset and focused with its text selected so the
                // user can retype at once, and the exception is recorded through ErroERPUtil.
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
     * Resets only the quantity, leaving the combo selection in place, so the same grade can be
     * confirmed again with a new amount.
     */
    private void limparCamposGrade() {
        txtQuantidadeGrade.setText("0,00");
        txtQuantidadeGrade.requestFocus();
        txtQuantidadeGrade.selectAll();
    }

    private void removerGrade() {
        // No row sorter is installed on this table, so the selected view row is also the model row
        // passed to getValue.
        int vwSelected = tbGradeEstoque.getSelectedRow();
        if (vwSelected > -1) {
            VendaProdutoEstoqueGrade grade = tableModelGrades.getValue(vwSelected);
            // The table is reloaded from the item's list after removal instead of deleting the row
            // by hand, so both stay in step.
            vendaProduto.removerGrade(grade);
            tableModelGrades.setData(vendaProduto.getGrades());
            contabilizarEstoque();
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    /**
     * Sums the quantities shown in the table and closes at once when they match the item quantity;
     * otherwise it asks for confirmation first. compareTo is used, so 2.0 and 2.000 count as
     * equal. Both closing paths clear the singleton.
     */
    private void fechar() {
        BigDecimal total = tableModelGrades.getData().stream().map(VendaProdutoEstoqueGrade::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (total.compareTo(vendaProduto.getQuantidade()) == 0) {
            janela = null;
            formVendaInformarGradeProduto = null;
            dispose();
        } else if ((MensagemUtil.confirmacao("Processo ainda não finalizado, confirma a saída do lançamento ?"))) {
            janela = null;
            formVendaInformarGradeProduto = null;
            dispose();
        }
    }

    /**
     * The argument is not used: the result is the item quantity minus the sum already held by its
     * grades, for example 10 - (4 + 3) = 3; with no grades it is the full quantity.
     */
    public BigDecimal contadorQuantidade(BigDecimal quantidade) {
        BigDecimal totalVendido = vendaProduto.getGrades().stream().map(VendaProdutoEstoqueGrade::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        return vendaProduto.getQuantidade().subtract(totalVendido);
    }

    /**
     * VENDIDO shows the item's total quantity, not the assigned sum. The header goes green when
     * the grades add up to exactly that quantity (for example 5 with grades 2 + 3) and black
     * otherwise, both below and above it.
     */
    private static void contabilizarEstoque() {
        BigDecimal total = vendaProduto.getGrades().stream().map(VendaProdutoEstoqueGrade::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        txtGradeVendida.setText(vendaProduto.getQuantidade().setScale(3).toString().replace(".", ","));
        if (total.compareTo(vendaProduto.getQuantidade()) == 0) {
            panelDescricao.setBackground(new Color(0, 153, 0));
        } else {
            panelDescricao.setBackground(new Color(0, 0, 0));
        }
    }

}
