/*
 * Collects the lots (number, fabrication date, validity date, quantity) of one received item and
 * tracks how much of the item's quantity they cover. The dialog is a single shared instance:
 * getInstancia builds it, and setarProdutoRecebimento then loads an item into static fields and a
 * static table model. Adding a lot goes through incluirLote, which caps the quantity at what is
 * still uncovered and hands the lot to the item. Each add or removal re-runs contabilizarEstoque,
 * which writes the lot total to the item's product stock and turns the title banner green when the
 * total equals the item quantity. Closing goes through fechar or Escape, and both clear the shared
 * instance so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.estoque;

import com.github.lgooddatepicker.components.DatePicker;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.modelo.RecebimentoProdutoItemLote;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormInformarLoteProdutoRecebimento extends JDialog {

    /**
     * Resolves the property names in the column definition below against
     * RecebimentoProdutoItemLote; it is static so the static table model can be built at class
     * load.
     */
    static AnnotationResolver resolverLotes = new AnnotationResolver(RecebimentoProdutoItemLote.class);
    /**
     * Static, so every dialog instance shows the same model; it only holds a given item's lots
     * after setarProdutoRecebimento or a later setData call. Columns are number, validity,
     * fabrication, quantity, in that order, and the constructor's width settings use these indexes
     * 0 to 3.
     */
    static final ObjectTableModel<RecebimentoProdutoItemLote> tableModelLotes = new ObjectTableModel<RecebimentoProdutoItemLote>(resolverLotes, "numeroLote:Número,dataValidade:Validade,dataFabricacao:Fabricação,quantidade:Quantidade");
    List<Produto> produtos = new LinkedList<>();
    /**
     * The item being split into lots, shared by the static methods; incluirLote does nothing while
     * it is null, while setarProdutoRecebimento, contabilizarEstoque, fechar and totalRestante
     * read it without a null check.
     */
    private static RecebimentoProdutoItem produto;
    /**
     * Holds the shared instance for getInstancia; set back to null on every close path so the next
     * call builds a fresh dialog.
     */
    private static FormInformarLoteProdutoRecebimento formInformarLoteProdutoRecebimento;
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
    private static JPanel panelDescricao;
    private JTable tbLoteEstoque;
    private DatePicker txtDataFabricacao;
    private DatePicker txtDataValidade;
    private static JLabel txtDescricao;
    private static JTextField txtNumeroLote;
    private JLabel txtQuantidadeEstoqueLote4;
    private JLabel txtQuantidadeEstoqueLote5;
    private JLabel txtQuantidadeEstoqueLote6;
    private JLabel txtQuantidadeEstoqueLote7;
    /**
     * Static and assigned inside initComponents, so it stays null until the first dialog is
     * constructed, and each new dialog replaces it.
     */
    public static JTextField txtQuantidadeLote;
    private JLabel txtQuantidadeRecebida;
    public static JLabel txtTotalEstoqueGrade;
    public static JLabel txtTotalRecebido;

    /**
     * Builds the components, binds Escape and sets up the lot table; getInstancia is the path used
     * to reach the shared instance.
     */
    public FormInformarLoteProdutoRecebimento() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape clears the shared instance and disposes without the confirmation that fechar asks
        // for when the lots do not add up.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formInformarLoteProdutoRecebimento = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever field holds focus inside the dialog.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Customizando a tabela
        this.tbLoteEstoque.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Renderers are picked by column class: the two date columns get the date renderer and the
        // BigDecimal quantity column gets the MoedaCellRenderGrande one.
        this.tbLoteEstoque.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        this.tbLoteEstoque.setDefaultRenderer(Long.class, renderer);
        this.tbLoteEstoque.setDefaultRenderer(Object.class, renderer);
        this.tbLoteEstoque.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        this.tbLoteEstoque.setDefaultRenderer(LocalDate.class, dataRenderer);
        // Replaces the empty model from initComponents; the table rebuilds its columns from the
        // new model, so the width calls below must come after this line.
        this.tbLoteEstoque.setModel(tableModelLotes);
        // With auto resize off, these preferred widths are the column widths actually used, and
        // the table scrolls sideways when they exceed the view.
        this.tbLoteEstoque.getColumnModel().getColumn(0).setPreferredWidth(150);
        this.tbLoteEstoque.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tbLoteEstoque.getColumnModel().getColumn(2).setPreferredWidth(200);
        this.tbLoteEstoque.getColumnModel().getColumn(3).setPreferredWidth(200);
        // Queued to run after the current event, once the dialog's components exist.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtQuantidadeLote.requestFocus();
            }
        });
    }

    /**
     * Creates the dialog only when no instance is held, so repeated calls return the same window
     * until a close path clears the reference. Callers must call this before
     * setarProdutoRecebimento, because the labels that method writes are created by the
     * constructor.
     */
    public static FormInformarLoteProdutoRecebimento getInstancia() {
        if (formInformarLoteProdutoRecebimento == null) {
            formInformarLoteProdutoRecebimento = new FormInformarLoteProdutoRecebimento();
            // Queued after the constructor's request for the quantity field, so the lot number
            // field gets the last focus request on a newly built dialog.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtNumeroLote.requestFocus();
                }
            });
        }
        return formInformarLoteProdutoRecebimento;
    }

    /**
     * Layout built as a fixed-size, undecorated dialog holding an internal frame with absolutely
     * positioned panels; listeners here only forward to the handler methods below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        menuGrade = new javax.swing.JPopupMenu();
        menuItemRemoverGrade = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        panelDescricao = new javax.swing.JPanel();
        txtDescricao = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel69 = new javax.swing.JLabel();
        txtQuantidadeRecebida = new javax.swing.JLabel();
        txtTotalRecebido = new javax.swing.JLabel();
        txtTotalEstoqueGrade = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jPanel18 = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        tbLoteEstoque = new javax.swing.JTable();
        jPanel19 = new javax.swing.JPanel();
        txtQuantidadeLote = new javax.swing.JTextField();
        btRemoverGrade1 = new javax.swing.JButton();
        txtDataFabricacao = new DatePicker();
        txtDataValidade = new DatePicker();
        txtNumeroLote = new javax.swing.JTextField();
        txtQuantidadeEstoqueLote4 = new javax.swing.JLabel();
        txtQuantidadeEstoqueLote5 = new javax.swing.JLabel();
        txtQuantidadeEstoqueLote6 = new javax.swing.JLabel();
        txtQuantidadeEstoqueLote7 = new javax.swing.JLabel();
        btConfirmarLote = new javax.swing.JButton();

        // Right-click menu on the lot table, whose only entry removes the selected lot.
        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        // The window close button does nothing, so the dialog closes only through Escape or the
        // finalize button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Informações de lote de produto");
        jInternalFrame1.setVisible(true);

        painelPrincipal.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDescricao.setBackground(new java.awt.Color(0, 0, 0));
        panelDescricao.setLayout(new java.awt.BorderLayout());

        txtDescricao.setFont(new java.awt.Font("Consolas", 1, 24)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(255, 255, 255));
        txtDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDescricao.setText("AGUARDANDO....");
        txtDescricao.setAlignmentX(2.0F);
        txtDescricao.setAlignmentY(2.0F);
        panelDescricao.add(txtDescricao, java.awt.BorderLayout.CENTER);

        painelPrincipal.add(panelDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 745, 30));

        jPanel2.setBackground(new java.awt.Color(0, 204, 102));
        // Two-by-two grid: captions on the first row, then the item quantity under RECEBIDO and
        // the lot total under PROCESSADO.
        jPanel2.setLayout(new java.awt.GridLayout(2, 2));

        jLabel69.setFont(new java.awt.Font("Consolas", 1, 18)); // NOI18N
        jLabel69.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel69.setText("RECEBIDO");
        jLabel69.setAlignmentX(2.0F);
        jLabel69.setAlignmentY(2.0F);
        jPanel2.add(jLabel69);

        txtQuantidadeRecebida.setFont(new java.awt.Font("Consolas", 1, 18)); // NOI18N
        txtQuantidadeRecebida.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtQuantidadeRecebida.setText("PROCESSADO");
        txtQuantidadeRecebida.setAlignmentX(2.0F);
        txtQuantidadeRecebida.setAlignmentY(2.0F);
        jPanel2.add(txtQuantidadeRecebida);

        txtTotalRecebido.setFont(new java.awt.Font("Consolas", 1, 18)); // NOI18N
        txtTotalRecebido.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTotalRecebido.setText("0,00");
        txtTotalRecebido.setAlignmentX(2.0F);
        txtTotalRecebido.setAlignmentY(2.0F);
        jPanel2.add(txtTotalRecebido);

        txtTotalEstoqueGrade.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTotalEstoqueGrade.setText("0,00");
        txtTotalEstoqueGrade.setAlignmentX(2.0F);
        txtTotalEstoqueGrade.setAlignmentY(2.0F);
        txtTotalEstoqueGrade.setFont(new java.awt.Font("Consolas", 1, 18)); // NOI18N
        jPanel2.add(txtTotalEstoqueGrade);

        painelPrincipal.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 40, 400, 50));

        jButton1.setText("Finalizar processamento dos lotes");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        painelPrincipal.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 390, 755, -1));

        jPanel18.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel18.setLayout(new java.awt.BorderLayout());

        jScrollPane7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model; the constructor installs tableModelLotes in its place.
        tbLoteEstoque.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbLoteEstoque.setComponentPopupMenu(menuGrade);
        jScrollPane7.setViewportView(tbLoteEstoque);

        jPanel18.add(jScrollPane7, java.awt.BorderLayout.CENTER);

        painelPrincipal.add(jPanel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 210, 750, 180));

        jPanel19.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtQuantidadeLote.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtQuantidadeLote.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeLote.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtQuantidadeLote.setText("0,0");
        txtQuantidadeLote.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeLote.setCaretColor(new java.awt.Color(0, 0, 0));
        // Focus moving into this field does not run the previous component's input verifier first.
        txtQuantidadeLote.setVerifyInputWhenFocusTarget(false);
        txtQuantidadeLote.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeLoteKeyPressed(evt);
            }
        });
        jPanel19.add(txtQuantidadeLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 110, 180, 25));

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

        txtDataFabricacao.setBackground(new java.awt.Color(255, 255, 255));
        txtDataFabricacao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDataFabricacaoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDataFabricacaoFocusLost(evt);
            }
        });
        jPanel19.add(txtDataFabricacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, -1, -1));

        txtDataValidade.setBackground(new java.awt.Color(255, 255, 255));
        txtDataValidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDataValidadeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDataValidadeFocusLost(evt);
            }
        });
        jPanel19.add(txtDataValidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 80, -1, -1));

        txtNumeroLote.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroLote.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtNumeroLote.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumeroLoteFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNumeroLoteFocusLost(evt);
            }
        });
        txtNumeroLote.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroLoteKeyPressed(evt);
            }
        });
        jPanel19.add(txtNumeroLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 18, 180, 25));

        txtQuantidadeEstoqueLote4.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        txtQuantidadeEstoqueLote4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote4.setText("Número do lote");
        txtQuantidadeEstoqueLote4.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote4.setAlignmentY(2.0F);
        jPanel19.add(txtQuantidadeEstoqueLote4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 140, 20));

        txtQuantidadeEstoqueLote5.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        txtQuantidadeEstoqueLote5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote5.setText("Data de fabricação");
        txtQuantidadeEstoqueLote5.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote5.setAlignmentY(2.0F);
        jPanel19.add(txtQuantidadeEstoqueLote5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, 140, 20));

        txtQuantidadeEstoqueLote6.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        txtQuantidadeEstoqueLote6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote6.setText("Data de validade");
        txtQuantidadeEstoqueLote6.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote6.setAlignmentY(2.0F);
        jPanel19.add(txtQuantidadeEstoqueLote6, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 80, 140, 20));

        txtQuantidadeEstoqueLote7.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        txtQuantidadeEstoqueLote7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote7.setText("Quantidade");
        txtQuantidadeEstoqueLote7.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote7.setAlignmentY(2.0F);
        jPanel19.add(txtQuantidadeEstoqueLote7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 110, 140, 20));

        painelPrincipal.add(jPanel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 35, 340, 140));

        btConfirmarLote.setText("Adicionar lote");
        btConfirmarLote.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Clicking the add button does not trigger the input verifier of the field that held
        // focus.
        btConfirmarLote.setVerifyInputWhenFocusTarget(false);
        btConfirmarLote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarLoteActionPerformed(evt);
            }
        });
        painelPrincipal.add(btConfirmarLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 175, 330, 25));

        jInternalFrame1.getContentPane().add(painelPrincipal, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fixed size, matching the absolute positions used above.
        setBounds(0, 0, 766, 449);
    }// </editor-fold>//GEN-END:initComponents

    private void menuItemRemoverGradeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverGradeActionPerformed
        removerLote();
    }//GEN-LAST:event_menuItemRemoverGradeActionPerformed

    /**
     * Closes only after fechar's check of the lot total against the item quantity.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        fechar();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtQuantidadeLoteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeLoteKeyPressed
        // Enter in the quantity field adds the lot, just like the add
        // button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            incluirLote();
        }
    }//GEN-LAST:event_txtQuantidadeLoteKeyPressed

    private void btRemoverGrade1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btRemoverGrade1ActionPerformed
    }//GEN-LAST:event_btRemoverGrade1ActionPerformed

    private void txtDataFabricacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtDataFabricacaoFocusGained
        CampoUtil.ganhaFoco(txtDataFabricacao);
    }//GEN-LAST:event_txtDataFabricacaoFocusGained

    /**
     * Passes the validity picker to CampoUtil.perdeFoco when the fabrication picker loses focus.
     */
    private void txtDataFabricacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDataFabricacaoFocusLost
        CampoUtil.perdeFoco(txtDataValidade);
    }//GEN-LAST:event_txtDataFabricacaoFocusLost

    private void txtDataValidadeFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtDataValidadeFocusGained
        CampoUtil.ganhaFoco(txtDataValidade);
    }//GEN-LAST:event_txtDataValidadeFocusGained

    /**
     * Passes the quantity field to CampoUtil.perdeFoco when the validity picker loses focus.
     */
    private void txtDataValidadeFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDataValidadeFocusLost
        CampoUtil.perdeFoco(txtQuantidadeLote);
    }//GEN-LAST:event_txtDataValidadeFocusLost

    private void txtNumeroLoteFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtNumeroLoteFocusGained
        CampoUtil.ganhaFoco(txtNumeroLote);
    }//GEN-LAST:event_txtNumeroLoteFocusGained

    /**
     * Passes the fabrication picker to CampoUtil.perdeFoco when the lot number field loses focus.
     */
    private void txtNumeroLoteFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtNumeroLoteFocusLost
        CampoUtil.perdeFoco(txtDataFabricacao);
    }//GEN-LAST:event_txtNumeroLoteFocusLost

    private void txtNumeroLoteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroLoteKeyPressed
        // Enter in the lot number moves on to the fabrication date.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDataFabricacao.grabFocus();
        }
    }//GEN-LAST:event_txtNumeroLoteKeyPressed

    /**
     * Same path as Enter in the quantity field.
     */
    private void btConfirmarLoteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarLoteActionPerformed
        incluirLote();
    }//GEN-LAST:event_btConfirmarLoteActionPerformed

    /**
     * Método usado para obter a tabela de produtos.
     *
     * @return tabela de produtos.
     */
    public JTable getTbProdutos() {
        // Returns the lot table, whose selection removerLote and setarDadosLote read.
        return tbLoteEstoque;
    }

    /**
     * Método usado para setar a tabela de produtos.
     *
     * @param tbProdutos tabela de produtos.
     */
    public void setTbProdutos(JTable tbProdutos) {
        // Only reassigns the field that removerLote and setarDadosLote read; the table already
        // placed in the scroll pane is left as it is.
        tbLoteEstoque = tbProdutos;
    }

    /**
     * Loads an item into the dialog; the item must be stored before contabilizarEstoque runs
     * because that method reads the static field. Fails with a null item, or if no dialog has been
     * constructed yet, since the labels would still be null.
     */
    public static void setarProdutoRecebimento(RecebimentoProdutoItem item) {
        produto = item;
        // Shows the full quantity of the item; the lots are measured against this figure.
        txtTotalRecebido.setText(CampoUtil.converteBigDecimal2StringExato(produto.getQuantidade()));
        txtDescricao.setText(item.getDescricao());
        contabilizarEstoque();
        // The table model receives the item's own lot list, so the sums over the table data in
        // fechar and totalRestante cover the same lots that contabilizarEstoque sums.
        tableModelLotes.setData(produto.getLotes());
    }

    /**
     * Adds one lot from the form fields to the loaded item; it does nothing when no item is
     * loaded.
     */
    private void incluirLote() {
        if (produto != null) {
            try {
                // Text CampoUtil cannot parse surfaces as NumberFormatException, handled by the
                // catch below.
                BigDecimal quantidade = CampoUtil.retornaBigDecimalFormatado(txtQuantidadeLote.getText());
                // Limitando a quantidade ao saldo restante do item
                if (totalRestante().compareTo(quantidade) < 0) {
                    // Example: item quantity 10 with lots of 4 and 3 leaves 3, so typing 5 records
                    // a lot of 3.
                    quantidade = totalRestante();
                }
                // A blank lot number makes the call do nothing, with no message. The check runs on
                // the trimmed text, so a lot number of only spaces counts as blank.
                if (txtNumeroLote.getText() != null && txtNumeroLote.getText().trim().length() > 0) {
                    RecebimentoProdutoItemLote lote = new RecebimentoProdutoItemLote();
                    lote.setItem(produto);
                    // An empty date picker defaults to today, for both fabrication and validity.
                    lote.setDataFabricacao(txtDataFabricacao.getDate() != null ? txtDataFabricacao.getDate() : LocalDate.now());
                    lote.setDataValidade(txtDataValidade.getDate() != null ? txtDataValidade.getDate() : LocalDate.now());
                    lote.setQuantidade(quantidade);
                    // Stored trimmed and upper-cased, so " ab12 " becomes "AB12".
                    lote.setNumeroLote(txtNumeroLote.getText().toUpperCase().trim());
                    // The item decides whether the lot is accepted; the table and totals are
                    // refreshed only when it returns true.
                    if (produto.adicinarLote(lote)) {
                        tableModelLotes.setData(produto.getLotes());
                        // Contabilizar estoque e preencher campo txtTotalEstoqueGrade
                        contabilizarEstoque();
                        limparCamposGrades();
                    } else {
                        // On rejection nothing is cleared, so the user can correct the quantity,
                        // which is selected for overtyping.
                        txtQuantidadeLote.grabFocus();
                        txtQuantidadeLote.selectAll();
                    }
                }
            } catch (NumberFormatException e) {
                // The bad text is replaced and selected so the next keystroke overwrites it.
                MensagemUtil.mensagemGrande("Informe uma quantidade correta da grade.");
                txtQuantidadeLote.setText("0,00");
                txtQuantidadeLote.grabFocus();
                txtQuantidadeLote.selectAll();
                // Gravando erro
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Método usado para limpar campos da grade.
     */
    private void limparCamposGrades() {
        // Resets every field after a lot is added, so the form is ready for the next lot starting
        // at the lot number.
        txtDataFabricacao.setDate(null);
        txtDataValidade.setDate(null);
        txtNumeroLote.setText(null);
        txtQuantidadeLote.setText("0,00");
        // Returns the cursor to the first field of the entry order: number, fabrication, validity,
        // quantity.
        txtNumeroLote.grabFocus();
    }

    /**
     * Copies the selected lot back into the form fields, leaving the lot itself in the table;
     * nothing happens without a selection.
     */
    private void setarDadosLote() {
        int vwSelected = tbLoteEstoque.getSelectedRow();
        if (vwSelected > -1) {
            // The selected row index is passed straight to the model to fetch the lot.
            RecebimentoProdutoItemLote lote = tableModelLotes.getValue(vwSelected);
            txtDataFabricacao.setDate(lote.getDataFabricacao());
            txtDataValidade.setDate(lote.getDataValidade());
            txtNumeroLote.setText(lote.getNumeroLote());
            // The quantity is written back to the field through
            // CampoUtil.converteBigDecimal4String.
            txtQuantidadeLote.setText(CampoUtil.converteBigDecimal4String(lote.getQuantidade()));
            // Setando o foco para a quantidade
            txtQuantidadeLote.grabFocus();
        }
    }

    /**
     * Método usado para remover itens da grid de lotes item da nota.
     */
    private void removerLote() {
        // Removes the selected lot from the item, then resets the table to the item's list and
        // recounts so the banner and stock follow the removal.
        int vwSelected = tbLoteEstoque.getSelectedRow();
        if (vwSelected > -1) {
            RecebimentoProdutoItemLote lote = tableModelLotes.getValue(vwSelected);
            // The removal goes through the item, so its lot list, not just the table, loses the
            // lot.
            produto.removerLote(lote);
            tableModelLotes.setData(produto.getLotes());
            contabilizarEstoque();
        } else {
            // With no row selected, only a message is shown and nothing changes.
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    /**
     * Closes when the lots add up exactly to the item quantity; otherwise it asks for confirmation
     * and closes only when the user confirms.
     */
    private void fechar() {
        BigDecimal total = tableModelLotes.getData().stream()
                .map(RecebimentoProdutoItemLote::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // compareTo rather than equals, so totals that differ only in scale, such as 10.0 and
        // 10.00, count as equal.
        if (total.compareTo(produto.getQuantidade()) == 0) {
            janela = null;
            formInformarLoteProdutoRecebimento = null;
            dispose();
        } else if (MensagemUtil.confirmacao("Processo ainda não finalizado, confirma a saída do lançamento ?")) {
            janela = null;
            formInformarLoteProdutoRecebimento = null;
            dispose();
        }
    }

    /**
     * Item quantity minus the sum of the lots in the table: 10 with lots of 4 and 3 gives 3. An
     * empty table gives the full item quantity.
     */
    private BigDecimal totalRestante() {
        BigDecimal total = tableModelLotes.getData().stream()
                .map(RecebimentoProdutoItemLote::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return produto.getQuantidade().subtract(total);
    }

    /**
     * Recomputes the lot total for the loaded item, shows it, stores it as stock and colors the
     * banner; both the load path and each add or removal call it.
     */
    private static void contabilizarEstoque() {
        // Somando as quantidades dos lotes do item
        BigDecimal total = produto.getLotes().stream()
                .map(RecebimentoProdutoItemLote::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // setScale(3, HALF_UP) rounds a total with more than three decimals for display, and
        // otherwise pads: lots of 2.5 and 1.25 sum to 3.75 and show as "3,750".
        txtTotalEstoqueGrade.setText(total.setScale(3, RoundingMode.HALF_UP).toString().replace(".", ","));
        // The lot total overwrites both the stock and the fiscal stock of the item's product, not
        // adding to what was there.
        produto.getProduto().getProdutoEstoque().setEstoque(total);
        produto.getProduto().getProdutoEstoque().setEstoqueFiscal(total);
        // Green when the lots cover the item quantity exactly, black otherwise; compareTo keeps a
        // difference in scale alone from blocking the match.
        if (total.compareTo(produto.getQuantidade()) == 0) {
            panelDescricao.setBackground(new java.awt.Color(0, 153, 0));
        } else {
            panelDescricao.setBackground(new java.awt.Color(0, 0, 0));
        }
    }
}
