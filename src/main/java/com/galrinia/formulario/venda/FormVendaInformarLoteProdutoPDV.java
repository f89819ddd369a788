/*
 * Lets a cashier split a point-of-sale item's quantity across the product's stock lots, recording
 * each share as a VendaProdutoLote on the item. A caller obtains the dialog through getInstancia
 * and then passes the sale item to selecionarLoteProduto, which loads the product's lots, fills
 * the lot combo, shows the available and allocated totals and binds the table to the item's lots.
 * The user picks a lot and types an amount, and incluirLote caps that amount and appends it to the
 * item. The popup menu removes a row, and fechar closes the dialog once the allocated total
 * matches the item's quantity or the user confirms leaving early. The current item, its lot list,
 * the table model and several widgets are static, so every static method acts on the instance
 * built most recently, and getInstancia keeps that to one dialog until Escape or fechar clears it.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EstadoLote;
import com.galrinia.modelo.ProdutoEstoqueLote;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.VendaProdutoLote;
import com.galrinia.repositorio.ProdutoEstoqueLoteRepository;
import com.galrinia.repositorio.filtro.ProdutoEstoqueLoteFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import componentes.UJComboBox;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormVendaInformarLoteProdutoPDV extends javax.swing.JDialog {


    /**
     * Resolves the property paths used by the column definition below against VendaProdutoLote.
     */
    static AnnotationResolver resolverLotes = new AnnotationResolver(VendaProdutoLote.class);
    /**
     * Static and final, so every dialog instance shares this model; each entry is "property
     * path:header", giving four columns in the order number, quantity, expiry and manufacture,
     * which the width settings in the constructor address by index 0 to 3.
     */
    final static ObjectTableModel<VendaProdutoLote> tableModelLotes = new ObjectTableModel(resolverLotes, "lote.numero:Número,quantidade:Quantidade,lote.validade:Validade,lote.fabricacao:Fabricação");
    /**
     * Every lot returned for the current product, including those with zero stock that the combo
     * leaves out; selecionarLoteProduto sums this whole list for the available total.
     */
    private static List<ProdutoEstoqueLote> lotesProduto = new ArrayList<>();
    /**
     * The sale item being allocated; static methods read it, so selecionarLoteProduto must set it
     * before any allocation, removal or close runs.
     */
    private static VendaProduto vendaProduto;
    /**
     * Singleton slot filled by getInstancia and cleared on Escape and in fechar so that the next
     * call builds a new dialog.
     */
    private static FormVendaInformarLoteProdutoPDV formVendaInformarLoteProdutoPDV;
    private javax.swing.JDialog janela;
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
     * These widgets are static but assigned in initComponents, so static methods like
     * selecionarLoteProduto work only after a constructor has run and always touch the latest
     * instance's widgets.
     */
    private static javax.swing.JPanel panelDescricao;
    private javax.swing.JTable tbLoteEstoque;
    private static javax.swing.JLabel txtDescricao;
    private static UJComboBox txtLoteProduto;
    private javax.swing.JLabel txtQuantidadeEstoqueLote4;
    private javax.swing.JLabel txtQuantidadeEstoqueLote7;
    public static JTextField txtQuantidadeLote;
    private javax.swing.JLabel txtQuantidadeRecebida;
    /**
     * Despite its name, it shows the quantity already allocated to lots (the VENDIDO column).
     */
    public static javax.swing.JLabel txtTotalEstoqueGrade;
    /**
     * Despite its name, it shows the stock available across the product's lots (the DISPONÍVEL
     * column).
     */
    public static javax.swing.JLabel txtTotalRecebido;


    /**
     * Creates new form FormVendaInformarLoteProdutoPDV
     */
    public FormVendaInformarLoteProdutoPDV() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound at window level so it closes the dialog whichever child has focus; the
        // close button does nothing because of DO_NOTHING_ON_CLOSE.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the singleton before disposing makes the next getInstancia build a
                // fresh dialog instead of returning this disposed one.
                janela = null;
                formVendaInformarLoteProdutoPDV = null;
                dispose();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);


        // With auto-resize off, the preferred widths set below are kept and the table scrolls
        // sideways when they exceed the viewport.
        tbLoteEstoque.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbLoteEstoque.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        // Renderers are chosen by column class: BigDecimal quantities get the currency-style
        // renderer, LocalDate dates the date renderer, and everything else the large-font
        // renderer.
        tbLoteEstoque.setDefaultRenderer(Long.class, renderer);
        tbLoteEstoque.setDefaultRenderer(Object.class, renderer);
        tbLoteEstoque.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbLoteEstoque.setDefaultRenderer(LocalDate.class, dataRenderer);
        // Replaces the empty placeholder model from initComponents; the table rebuilds its columns
        // from the new model, so the width settings must come after this call.
        tbLoteEstoque.setModel(tableModelLotes);

        tbLoteEstoque.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbLoteEstoque.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbLoteEstoque.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbLoteEstoque.getColumnModel().getColumn(3).setPreferredWidth(200);
    
        // Deferred until queued events have run, so the focus request is not lost while the dialog
        // is still being built.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {       
                txtQuantidadeLote.requestFocus();
            }
        });
    }

    /**
     * Creates the dialog only when none is held; the focus-and-select step is queued only on
     * creation, so a reused instance keeps its current focus.
     */
    public static FormVendaInformarLoteProdutoPDV getInstancia() {
        if (formVendaInformarLoteProdutoPDV == null) {
            formVendaInformarLoteProdutoPDV = new FormVendaInformarLoteProdutoPDV();
           
              SwingUtilities.invokeLater(new Runnable() {
                 @Override
                 public void run() {
                     txtQuantidadeLote.requestFocus();
                     txtQuantidadeLote.selectAll();
                 }
             });
            
        }
        return formVendaInformarLoteProdutoPDV;
    }

    @SuppressWarnings("unchecked")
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
        tbLoteEstoque = new javax.swing.JTable();
        jPanel19 = new javax.swing.JPanel();
        txtQuantidadeLote = new javax.swing.JTextField();
        btRemoverGrade1 = new javax.swing.JButton();
        txtQuantidadeEstoqueLote4 = new javax.swing.JLabel();
        txtQuantidadeEstoqueLote7 = new javax.swing.JLabel();
        txtLoteProduto = new UJComboBox();
        btConfirmarLote = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel69 = new javax.swing.JLabel();
        txtQuantidadeRecebida = new javax.swing.JLabel();
        txtTotalRecebido = new javax.swing.JLabel();
        txtTotalEstoqueGrade = new javax.swing.JLabel();

        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        // The window's close control does nothing; the dialog closes only through Escape or the
        // finish button.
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

        // AbsoluteLayout places each component at fixed x, y, width and height, so resizing parts
        // means editing these constraints by hand.
        painelPrincipal.add(panelDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 745, 30));

        jButton1.setText("Finalizar processamento de lote");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        painelPrincipal.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 390, 755, -1));

        jPanel18.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel18.setLayout(new java.awt.BorderLayout());

        jScrollPane7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model; the constructor swaps in tableModelLotes.
        tbLoteEstoque.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Right-clicking the table opens the menu whose only item removes the selected lot row.
        tbLoteEstoque.setComponentPopupMenu(menuGrade);
        jScrollPane7.setViewportView(tbLoteEstoque);

        jPanel18.add(jScrollPane7, java.awt.BorderLayout.CENTER);

        painelPrincipal.add(jPanel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 145, 750, 240));

        jPanel19.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtQuantidadeLote.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtQuantidadeLote.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidadeLote.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Quantities are typed with a comma as the decimal separator, matching how the totals are
        // shown.
        txtQuantidadeLote.setText("0,0");
        txtQuantidadeLote.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeLote.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidadeLote.setVerifyInputWhenFocusTarget(false);
        txtQuantidadeLote.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeLoteFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtQuantidadeLoteFocusLost(evt);
            }
        });
        txtQuantidadeLote.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeLoteKeyPressed(evt);
            }
        });
        jPanel19.add(txtQuantidadeLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, 180, 25));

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
        txtQuantidadeEstoqueLote4.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        jPanel19.add(txtQuantidadeEstoqueLote4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 140, 20));

        txtQuantidadeEstoqueLote7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtQuantidadeEstoqueLote7.setText("Quantidade");
        txtQuantidadeEstoqueLote7.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote7.setAlignmentY(2.0F);
        txtQuantidadeEstoqueLote7.setFont(new java.awt.Font("Consolas", 1, 12)); // NOI18N
        jPanel19.add(txtQuantidadeEstoqueLote7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, 140, 20));

        txtLoteProduto.setBackground(new java.awt.Color(255, 255, 255));
        txtLoteProduto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtLoteProduto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtLoteProdutoKeyPressed(evt);
            }
        });
        jPanel19.add(txtLoteProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 20, 590, -1));

        btConfirmarLote.setText("Confirmar lote");
        btConfirmarLote.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btConfirmarLote.setVerifyInputWhenFocusTarget(false);
        btConfirmarLote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarLoteActionPerformed(evt);
            }
        });
        jPanel19.add(btConfirmarLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 80, 330, 25));

        jPanel2.setBackground(new java.awt.Color(0, 204, 102));
        // Two-by-two grid filled row by row: the DISPONÍVEL and VENDIDO captions on top, with
        // txtTotalRecebido under the first and txtTotalEstoqueGrade under the second.
        jPanel2.setLayout(new java.awt.GridLayout(2, 2));

        jLabel69.setFont(new java.awt.Font("Consolas", 1, 18)); // NOI18N
        jLabel69.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel69.setText("DISPONÍVEL");
        jLabel69.setAlignmentX(2.0F);
        jLabel69.setAlignmentY(2.0F);
        jPanel2.add(jLabel69);

        txtQuantidadeRecebida.setFont(new java.awt.Font("Consolas", 1, 18)); // NOI18N
        txtQuantidadeRecebida.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtQuantidadeRecebida.setText("VENDIDO");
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

        jPanel19.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 50, 250, 55));

        painelPrincipal.add(jPanel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 35, 742, 110));

        jInternalFrame1.getContentPane().add(painelPrincipal, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 766, 449);
    }

    private void menuItemRemoverGradeActionPerformed(java.awt.event.ActionEvent evt) {
        removerLote();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Enter in the quantity field adds the lot, the same as the confirm button, so the whole flow
     * works from the keyboard.
     */
    private void txtQuantidadeLoteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            incluirLote();
        }
    }

    private void btRemoverGrade1ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void btConfirmarLoteActionPerformed(java.awt.event.ActionEvent evt) {
        incluirLote();
    }

    /**
     * Selecting all lets a new amount replace the "0,00" left by the previous entry instead of
     * being appended to it.
     */
    private void txtQuantidadeLoteFocusGained(java.awt.event.FocusEvent evt) {
        CampoUtil.ganhaFoco(txtQuantidadeLote);
        txtQuantidadeLote.selectAll();
    }

    private void txtQuantidadeLoteFocusLost(java.awt.event.FocusEvent evt) {
        CampoUtil.perdeFoco(txtQuantidadeLote);
    }

    /**
     * Enter on the lot combo only moves focus to the quantity field; the lot is added from there.
     */
    private void txtLoteProdutoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeLote.grabFocus();
        }
    }

    public javax.swing.JTable getTbProdutos() {
        return tbLoteEstoque;
    }

    public void setTbProdutos(javax.swing.JTable tbProdutos) {
        this.tbLoteEstoque = tbProdutos;
    }

    /**
     * Queries the product's lots through the repository and keeps the full list in lotesProduto.
     * Only lots with stock above zero go into the combo, which is made non-editable so the user
     * must pick one of them.
     */
    private static void listarLotesDisponiveis() {
        ProdutoEstoqueLoteRepository repository = new ProdutoEstoqueLoteRepository();
        ProdutoEstoqueLoteFiltro filtro = new ProdutoEstoqueLoteFiltro();
        filtro.setProduto(vendaProduto.getProduto());

        lotesProduto = repository.filtrados(filtro);

        txtLoteProduto.setEditable(Boolean.FALSE);
        // Clearing first keeps lots of a previously selected product out of the combo.
        txtLoteProduto.removeAllItems();

        if (lotesProduto != null) {
            lotesProduto.stream().filter((lote) -> (lote.getQuantidade().compareTo(BigDecimal.ZERO) > 0)).forEach((lote) -> {
                txtLoteProduto.addItem(lote);
            });
        }
    }

    /**
     * Entry point for a sale item; it must run after getInstancia, because it writes to the static
     * widgets created there. It also rebinds the table to the item's own lot list, so lots
     * allocated earlier reappear.
     */
    public static void selecionarLoteProduto(VendaProduto item) {

        vendaProduto = item;
        listarLotesDisponiveis();

        // Sums every fetched lot, so a lot with zero stock adds nothing and a negative one would
        // lower the figure.
        BigDecimal totalLotesDisponivel = lotesProduto.stream()
                .map(ProdutoEstoqueLote::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // setScale(3) without a rounding mode throws ArithmeticException if the sum has more than
        // three decimals; within that range 12.5 is shown as "12,500".
        txtTotalRecebido.setText(totalLotesDisponivel.setScale(3).toString().replace(".", ","));

        txtDescricao.setText(item.getDescricao());
        contabilizarEstoque();
        tableModelLotes.setData(vendaProduto.getLotes());
    }

    /**
     * Adds the selected lot with a capped quantity to the sale item, then refreshes the table, the
     * allocated total and the header colour, and resets the quantity field. It does nothing while
     * no sale item is set.
     */
    private void incluirLote() {

        if (vendaProduto != null) {
            try {
                ProdutoEstoqueLote loteSelecionado = (ProdutoEstoqueLote) txtLoteProduto.getSelectedItem();
                if (loteSelecionado == null) {
                    MensagemUtil.mensagemGrande("Nenhum lote disponível para o produto.");
                    return;
                }
                // An expired lot only triggers an error-styled message; execution continues and
                // the lot can still be allocated.
                if (loteSelecionado.getEstadoLote().equals(EstadoLote.VENCIDO)) {
                    MensagemUtil.mensagemGrande("Produto VENCIDO de acordo com seu lote\nVencido em " + DateUtils.format(loteSelecionado.getDataValidadeRelatorio(), "dd/MM/yyyy"), "Produto vencido", JOptionPane.ERROR_MESSAGE);
                }

                BigDecimal quantidade = CampoUtil.retornaBigDecimalFormatado(txtQuantidadeLote.getText());
                BigDecimal contadorQuantidade = contadorQuantidade(quantidade);

                // The typed amount is capped at what is still unallocated and at the lot's stock.
                // Example:
                // sale 10, already allocated 4, typed 8 gives remaining 6. A lot holding 5 yields
                // 5, and a lot holding 20 yields 6.
                if (contadorQuantidade.compareTo(quantidade) < 0) {
                    if (loteSelecionado.getQuantidade().compareTo(contadorQuantidade) > 0) {
                        quantidade = contadorQuantidade;
                    } else {
                        quantidade = loteSelecionado.getQuantidade();
                    }
                }
                // Applies the lot's stock limit even when the remaining amount did not cap the
                // typed amount; for example, with a sale of 10, nothing allocated, 8 typed and a
                // lot holding 5, the first block is skipped and this line lowers the amount to 5.
                if (loteSelecionado.getQuantidade().compareTo(quantidade) < 0) {
                    quantidade = loteSelecionado.getQuantidade();
                }

                // When the item is already fully allocated the remaining amount is 0, so a typed 3
                // becomes 0 and nothing is added; a negative typed amount passes both caps
                // unchanged and is also ignored here.
                if (quantidade.compareTo(BigDecimal.ZERO) > 0) {
                    VendaProdutoLote lote = new VendaProdutoLote();
                    lote.setVendaProduto(vendaProduto);
                    lote.setQuantidade(quantidade);
                    lote.setLote((ProdutoEstoqueLote) txtLoteProduto.getSelectedItem());

                    // The lot goes straight onto the sale item, so it stays there even if the
                    // dialog is later left without a complete allocation.
                    vendaProduto.adicionarLote(lote);

                    // The table is reloaded from the item's list rather than updated by hand, so
                    // it always mirrors what the item holds.
                    tableModelLotes.setData(vendaProduto.getLotes());
                    contabilizarEstoque();
                    limparCamposLote();
                }

            } catch (NumberFormatException e) {
                // Any NumberFormatException raised in the try block resets the field to "0,00",
                // returns focus there and writes the exception to the error log.
                MensagemUtil.mensagemGrande("Informe uma quantidade correta do lote.");
                txtQuantidadeLote.setText("0,00");
                txtQuantidadeLote.grabFocus();
                txtQuantidadeLote.selectAll();
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

            }
        }
    }

    /**
     * Only the quantity is cleared; the combo keeps its selection, so several amounts can be
     * entered against the same lot in a row.
     */
    private void limparCamposLote() {
        txtQuantidadeLote.setText("0,00");
        txtQuantidadeLote.requestFocus();
        txtQuantidadeLote.selectAll();
    }

    private void removerLote() {
        // The view row index is passed directly to the model, which matches the model row while
        // the table is not sorted or filtered.
        int vwSelected = tbLoteEstoque.getSelectedRow();
        if (vwSelected > -1) {
            VendaProdutoLote lote = tableModelLotes.getValue(vwSelected);

            // Removes the lot from the sale item itself, then reloads the table and recolours the
            // header from the item's updated list.
            vendaProduto.removerLote(lote);
            tableModelLotes.setData(vendaProduto.getLotes());
           contabilizarEstoque();
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }
    }

    /**
     * Sums the rows currently shown in the table and closes silently when they equal the item's
     * quantity; otherwise it asks for confirmation. Both ways out clear the singleton, and lots
     * already allocated remain on the item either way.
     */
    private void fechar() {

        BigDecimal total
                = tableModelLotes.getData()
                        .stream().map(VendaProdutoLote::getQuantidade)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

        // compareTo ignores scale, so an allocated 10.000 matches a quantity of 10, where equals
        // would not.
        if (total.compareTo(vendaProduto.getQuantidade()) == 0) {
            
            janela = null;
            formVendaInformarLoteProdutoPDV = null;
            dispose();
            
        } else if (MensagemUtil.confirmacao("Processo ainda não finalizado, confirma a saída do lançamento ?")) {
            janela = null;
            formVendaInformarLoteProdutoPDV = null;
            dispose();
        }

    }

    /**
     * Returns the item's quantity minus everything already allocated to its lots; for example, a
     * sale of 10 with lots of 3 and 4 leaves 3. The result drops below zero only if the allocated
     * lots exceed the item's quantity.
     */
    public BigDecimal contadorQuantidade(BigDecimal quantidade) {
        BigDecimal totalVendido = vendaProduto.getLotes().stream()
                .map(VendaProdutoLote::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        return vendaProduto.getQuantidade().subtract(totalVendido);
    }

    /**
     * Shows the allocated total and turns the header green when that total equals the sale
     * item's quantity, the same figure checked in fechar.
     */
    private static void contabilizarEstoque() {
        BigDecimal total
                = vendaProduto.getLotes()
                        .stream().map(VendaProdutoLote::getQuantidade)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);

        //atualiza visualmente na tela
        txtTotalEstoqueGrade.setText(total.setScale(3).toString().replace(".", ","));

        //Grade preenchida?
        if (total.compareTo(vendaProduto.getQuantidade()) == 0) {
            // Green marks a fully allocated item; any other total, whether below or above the
            // quantity, turns the header back to black.
            panelDescricao.setBackground(new Color(0, 153, 0));
        } else {
            panelDescricao.setBackground(new Color(0, 0, 0));
        }

    }

}
