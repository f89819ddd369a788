/*
 * Lets the user split one sale item's quantity across the stock lots of its product.
 * selecionarLoteProduto loads the item, fills the lot combo from the repository and shows the
 * available and assigned totals. incluirLote and removerLote then change the item's own lot list;
 * after each change the table is reloaded from that list and contabilizarEstoque refreshes the
 * assigned total and the banner color. Much of the state is static, including the sale item, the
 * lot list, the table model and several components, so getInstancia must have built the dialog
 * before selecionarLoteProduto runs. fechar and the Escape key clear the static instance, so the
 * next getInstancia builds a fresh dialog.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormVendaInformarLoteProduto extends JDialog {

    /**
     * The resolver reads VendaProdutoLote properties, including nested paths such as lote.numero,
     * for the table model below.
     */
    static AnnotationResolver resolverLotes = new AnnotationResolver(VendaProdutoLote.class);
    /**
     * The model is static and final, so every dialog built by getInstancia shows this same model.
     * Its four columns, in this order, are the lot number, the quantity, the validity date and the
     * manufacture date. The constructor sizes those columns by index 0 to 3, so the two must stay
     * in step.
     */
    static final ObjectTableModel<VendaProdutoLote> tableModelLotes = new ObjectTableModel(resolverLotes, "lote.numero:Número,quantidade:Quantidade,lote.validade:Validade,lote.fabricacao:Fabricação");

    /**
     * The sale item being split into lots. It is set only by selecionarLoteProduto, and
     * incluirLote, removerLote, fechar and contabilizarEstoque all read it.
     */
    private static VendaProduto vendaProduto = null;
    /**
     * Holds every lot the repository returned, including any with zero stock that the combo leaves
     * out. selecionarLoteProduto sums this list for the available total.
     */
    private static List<ProdutoEstoqueLote> lotesProduto = new ArrayList<>();
    /**
     * The single instance handed out by getInstancia. It is reset to null on Escape and in fechar,
     * so a closed dialog is never reused.
     */
    private static FormVendaInformarLoteProduto formVendaInformarLoteProduto;

    private JDialog janela;

    public FormVendaInformarLoteProduto() {
        initComponents();

        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape closes the dialog at once and skips the total check that fechar makes.
        // Registering it at WHEN_IN_FOCUSED_WINDOW makes it fire from whichever field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formVendaInformarLoteProduto = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Autoresize is off so that the preferred widths set below are kept, and the table scrolls
        // horizontally instead of squeezing the columns.
        tbLoteEstoque.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbLoteEstoque.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        // Renderers are picked by column class, so Long and any type not listed fall back to the
        // large-font renderer. BigDecimal quantities use the currency-style renderer and LocalDate
        // columns use the date renderer.
        tbLoteEstoque.setDefaultRenderer(Long.class, renderer);
        tbLoteEstoque.setDefaultRenderer(Object.class, renderer);
        tbLoteEstoque.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbLoteEstoque.setDefaultRenderer(LocalDate.class, dataRenderer);

        // This must run after initComponents, because it replaces the empty DefaultTableModel
        // installed there; the column lookups below only succeed once the four-column model is in
        // place.
        tbLoteEstoque.setModel(tableModelLotes);
        tbLoteEstoque.getColumnModel().getColumn(0).setPreferredWidth(150);
        tbLoteEstoque.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbLoteEstoque.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbLoteEstoque.getColumnModel().getColumn(3).setPreferredWidth(200);

        // The focus request is deferred until after the dialog has been made visible, since a
        // component that is not yet showing cannot take focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtQuantidadeLote.requestFocus();
            }
        });

    }

    /**
     * Lazy holder for one dialog. Only a new instance gets the deferred focus-and-select on the
     * quantity field; when the dialog already exists, it is returned unchanged.
     */
    public static FormVendaInformarLoteProduto getInstancia() {
        if (formVendaInformarLoteProduto == null) {
            formVendaInformarLoteProduto = new FormVendaInformarLoteProduto();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtQuantidadeLote.requestFocus();
                    txtQuantidadeLote.selectAll();
                }
            });
        }
        return formVendaInformarLoteProduto;

    }
    @SuppressWarnings("unchecked")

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
        tbLoteEstoque = new JTable();
        jPanel19 = new JPanel();
        txtQuantidadeLote = new JTextField();
        btRemoverGrade1 = new JButton();
        txtQuantidadeEstoqueLote4 = new JLabel();
        txtQuantidadeEstoqueLote7 = new JLabel();
        txtLoteProduto = new UJComboBox();
        btConfirmarLote = new JButton();
        jPanel2 = new JPanel();
        jLabel69 = new JLabel();
        txtQuantidadeRecebida = new JLabel();
        txtTotalRecebido = new JLabel();
        txtTotalEstoqueGrade = new JLabel();

        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        // The window close button does nothing, so the dialog leaves only through Escape or the
        // finish button, which calls fechar.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        // Without native decorations, the inner JInternalFrame supplies the visible title bar.
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Informações de lote de produto");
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

        // AbsoluteConstraints take x, y, width and height in pixels. A width or height of -1 keeps
        // the component's preferred size.
        painelPrincipal.add(panelDescricao, new AbsoluteConstraints(5, 5, 745, 30));

        jButton1.setText("Finalizar processamento de lote");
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

        tbLoteEstoque.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        // A right-click on the table opens the menu whose single item calls removerLote.
        tbLoteEstoque.setComponentPopupMenu(menuGrade);
        jScrollPane7.setViewportView(tbLoteEstoque);

        jPanel18.add(jScrollPane7, BorderLayout.CENTER);

        painelPrincipal.add(jPanel18, new AbsoluteConstraints(2, 145, 750, 240));

        jPanel19.setLayout(new AbsoluteLayout());

        txtQuantidadeLote.setFont(new Font("Tahoma Light", 1, 18)); // NOI18N
        txtQuantidadeLote.setForeground(new Color(0, 0, 0));
        txtQuantidadeLote.setHorizontalAlignment(JTextField.CENTER);
        // The starting text uses a comma decimal separator, matching the comma-formatted values
        // that limparCamposLote and the total labels write.
        txtQuantidadeLote.setText("0,0");
        txtQuantidadeLote.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuantidadeLote.setCaretColor(new Color(0, 0, 0));
        txtQuantidadeLote.setVerifyInputWhenFocusTarget(false);
        txtQuantidadeLote.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtQuantidadeLoteFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtQuantidadeLoteFocusLost(evt);
            }
        });
        txtQuantidadeLote.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeLoteKeyPressed(evt);
            }
        });
        jPanel19.add(txtQuantidadeLote, new AbsoluteConstraints(150, 50, 180, 25));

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
        txtQuantidadeEstoqueLote4.setFont(new Font("Consolas", 1, 12));
        jPanel19.add(txtQuantidadeEstoqueLote4, new AbsoluteConstraints(5, 20, 140, 20));

        txtQuantidadeEstoqueLote7.setHorizontalAlignment(SwingConstants.LEFT);
        txtQuantidadeEstoqueLote7.setText("Quantidade");
        txtQuantidadeEstoqueLote7.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote7.setAlignmentY(2.0F);
        txtQuantidadeEstoqueLote7.setFont(new Font("Consolas", 1, 12));
        jPanel19.add(txtQuantidadeEstoqueLote7, new AbsoluteConstraints(5, 50, 140, 20));

        txtLoteProduto.setBackground(new Color(255, 255, 255));
        txtLoteProduto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Pressing Enter in the lot combo moves focus to the quantity field. Enter there then
        // calls incluirLote, so a lot can be chosen and added from the keyboard alone.
        txtLoteProduto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtLoteProdutoKeyPressed(evt);
            }
        });
        jPanel19.add(txtLoteProduto, new AbsoluteConstraints(150, 20, 590, -1));

        btConfirmarLote.setText("Confirmar lote");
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
        // The grid is 2 by 2 and is filled row by row: first the DISPONÍVEL and VENDIDO captions,
        // then txtTotalRecebido under DISPONÍVEL and txtTotalEstoqueGrade under VENDIDO. So
        // txtTotalRecebido shows the available stock, and txtTotalEstoqueGrade shows the quantity
        // already assigned to lots.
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

        txtTotalRecebido.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalRecebido.setText("0,00");
        txtTotalRecebido.setAlignmentX(2.0F);
        txtTotalRecebido.setAlignmentY(2.0F);
        txtTotalRecebido.setFont(new Font("Consolas", 1, 18)); // NOI18N
        jPanel2.add(txtTotalRecebido);

        txtTotalEstoqueGrade.setHorizontalAlignment(SwingConstants.CENTER);
        txtTotalEstoqueGrade.setText("0,00");
        txtTotalEstoqueGrade.setAlignmentX(2.0F);
        txtTotalEstoqueGrade.setAlignmentY(2.0F);
        txtTotalEstoqueGrade.setFont(new Font("Consolas", 1, 18)); // NOI18N
        jPanel2.add(txtTotalEstoqueGrade);

        jPanel19.add(jPanel2, new AbsoluteConstraints(490, 50, 250, 55));

        painelPrincipal.add(jPanel19, new AbsoluteConstraints(5, 35, 742, 110));

        jInternalFrame1.getContentPane().add(painelPrincipal, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 766, 449);
    }

    private void menuItemRemoverGradeActionPerformed(ActionEvent evt) {
        removerLote();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void txtQuantidadeLoteKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            incluirLote();
        }
    }

    private void btRemoverGrade1ActionPerformed(ActionEvent evt) {

    }

    private void btConfirmarLoteActionPerformed(ActionEvent evt) {

        incluirLote();
    }

    private void txtQuantidadeLoteFocusGained(FocusEvent evt) {
        CampoUtil.ganhaFoco(txtQuantidadeLote);
        // Selecting all the text means the first key typed replaces the old value instead of
        // adding to it.
        txtQuantidadeLote.selectAll();
    }

    private void txtQuantidadeLoteFocusLost(FocusEvent evt) {
        CampoUtil.perdeFoco(txtQuantidadeLote);
    }

    private void txtLoteProdutoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidadeLote.grabFocus();
        }
    }

    public JTable getTbProdutos() {
        return tbLoteEstoque;
    }

    public void setTbProdutos(JTable tbProdutos) {
        this.tbLoteEstoque = tbProdutos;
    }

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
     * These components are static, so the static methods can reach them without an instance. Each
     * new dialog overwrites them, and until one has been built they are null.
     */
    private static JPanel panelDescricao;
    private JTable tbLoteEstoque;
    private static JLabel txtDescricao;
    private static UJComboBox txtLoteProduto;
    private JLabel txtQuantidadeEstoqueLote4;
    private JLabel txtQuantidadeEstoqueLote7;
    public static JTextField txtQuantidadeLote;
    private JLabel txtQuantidadeRecebida;
    public static JLabel txtTotalEstoqueGrade;
    public static JLabel txtTotalRecebido;

    /**
     * Needs vendaProduto to be set, because it filters by that item's product. The combo is
     * rebuilt from scratch, and only lots with a stock quantity above zero go into it. For
     * example, lots with stock 5, 0 and 3 give a combo of two entries. A null repository result
     * leaves the combo empty.
     */
    private static void listarLotesDisponiveis() {
        ProdutoEstoqueLoteRepository repository = new ProdutoEstoqueLoteRepository();
        ProdutoEstoqueLoteFiltro filtro = new ProdutoEstoqueLoteFiltro();
        filtro.setProduto(vendaProduto.getProduto());
        lotesProduto = repository.filtrados(filtro);
        // With the combo not editable, the user can only pick one of the listed lot objects, which
        // incluirLote casts back to ProdutoEstoqueLote.
        txtLoteProduto.setEditable(Boolean.FALSE);
        txtLoteProduto.removeAllItems();
        if (lotesProduto != null) {
            lotesProduto.stream().filter((lote) -> (lote.getQuantidade().compareTo(BigDecimal.ZERO) > 0)).forEach((lote) -> {
                txtLoteProduto.addItem(lote);
            });
        }

    }

    /**
     * Entry point for a sale item. It stores the item, rebuilds the lot combo, shows the available
     * and assigned totals, and loads the table from the item's existing lots, so any lots added
     * earlier reappear.
     */
    public static void selecionarLoteProduto(VendaProduto item) {
        vendaProduto = item;
        listarLotesDisponiveis();

        // Sums the stock of every lot returned, not just the lots shown in the combo. For example,
        // stock of 5, 0 and 3 gives 8.
        BigDecimal totalLotesDisponivel = lotesProduto.stream().map(ProdutoEstoqueLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        // setScale(3) with no rounding mode throws ArithmeticException when the sum has more than
        // three decimals. Otherwise 8 becomes "8.000" and is shown as "8,000".
        txtTotalRecebido.setText(totalLotesDisponivel.setScale(3).toString().replace(".", ","));

        txtDescricao.setText(item.getDescricao());
        contabilizarEstoque();
        tableModelLotes.setData(vendaProduto.getLotes());

    }

    /**
     * Adds a lot assignment for the typed quantity, limited by what is still left of the item
     * and by the lot's stock.
     */
    private void incluirLote() {
        // When no item has been selected yet, this does nothing.
        if (vendaProduto != null) {
            try {
                ProdutoEstoqueLote loteSelecionado = (ProdutoEstoqueLote) txtLoteProduto.getSelectedItem();
                if (loteSelecionado == null) {
                    MensagemUtil.mensagemGrande("Selecione um lote do produto.");
                    return;
                }
                if (loteSelecionado.getEstadoLote().equals(EstadoLote.VENCIDO)) {
                    // This only shows an error dialog. The quantity steps below still run for the
                    // expired lot.
                    MensagemUtil.mensagemGrande("Produto VENCIDO de acordo com seu lote\nVencido em " + DateUtils.format(loteSelecionado.getDataValidadeRelatorio(), "dd/MM/yyyy"), "Produto vencido", JOptionPane.ERROR_MESSAGE);
                }
                // A NumberFormatException raised while parsing the typed text is caught below. The
                // field is then reset and the error is recorded.
                BigDecimal quantidade = CampoUtil.retornaBigDecimalFormatado(txtQuantidadeLote.getText());
                // Caps the typed amount at what the item still lacks, and then at the lot's stock.
                // For example, with an item of 10 and 7 already assigned, the remainder is 3.
                // Typing 5 with a lot stock of 4 gives 3; with a lot stock of 2 it gives 2. Typing
                // 1 with a lot stock of 0.5 leaves the remainder check alone, and the stock check
                // then lowers it to 0.5.
                BigDecimal contadorQuantidade = contadorQuantidade(quantidade);
                if (contadorQuantidade.compareTo(quantidade) < 0) {
                    if (loteSelecionado.getQuantidade().compareTo(contadorQuantidade) > 0) {
                        quantidade = contadorQuantidade;
                    } else {
                        quantidade = loteSelecionado.getQuantidade();
                    }
                }
                // This second cap also covers a typed amount at or below the remainder that is
                // still above the lot's stock, a case the branch above does not change.
                if (loteSelecionado.getQuantidade().compareTo(quantidade) < 0) {
                    quantidade = loteSelecionado.getQuantidade();
                }

                // A zero or negative result adds nothing. For example, when the item is already
                // fully assigned the remainder is 0, so the amount is capped to 0 and the input is
                // not cleared.
                if (quantidade.compareTo(BigDecimal.ZERO) > 0) {
                    VendaProdutoLote lote = new VendaProdutoLote();
                    lote.setVendaProduto(vendaProduto);
                    lote.setQuantidade(quantidade);
                    // The item is read again from the combo. This is the same selection as
                    // loteSelecionado, because the combo cannot be edited.
                    lote.setLote((ProdutoEstoqueLote) txtLoteProduto.getSelectedItem());
                    vendaProduto.adicionarLote(lote);
                    // The table model is reloaded from the item's lot list rather than added to
                    // row by row, so the two cannot drift apart.
                    tableModelLotes.setData(vendaProduto.getLotes());
                    contabilizarEstoque();
                    limparCamposLote();
                }
            } catch (NumberFormatException e) {
                MensagemUtil.mensagemGrande("Informe uma quantidade correta do lote.");
                txtQuantidadeLote.setText("0,00");
                txtQuantidadeLote.grabFocus();
                txtQuantidadeLote.selectAll();
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    private void limparCamposLote() {
        txtQuantidadeLote.setText("0,00");
        txtQuantidadeLote.requestFocus();
        txtQuantidadeLote.selectAll();
    }

    /**
     * Uses the selected view row directly as the model index. This holds because the table has no
     * sorter or filter. With nothing selected, getSelectedRow returns -1 and the user gets a
     * message instead.
     */
    private void removerLote() {
        int vwSelected = tbLoteEstoque.getSelectedRow();
        if (vwSelected > -1) {
            VendaProdutoLote lote = tableModelLotes.getValue(vwSelected);
            vendaProduto.removerLote(lote);
            tableModelLotes.setData(vendaProduto.getLotes());
            contabilizarEstoque();
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro para remover.");
        }

    }

    private void fechar() {

        // Sums the rows of the table model, which was last loaded from the item's lot list.
        BigDecimal total = tableModelLotes.getData().stream().map(VendaProdutoLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);

        // compareTo ignores scale, so 10.000 and 10 count as equal. When the assigned total
        // matches the item quantity the dialog closes without asking; any other total needs the
        // user's confirmation.
        if (total.compareTo(vendaProduto.getQuantidade()) == 0) {
            // Clearing the static instance makes the next getInstancia build a new dialog instead
            // of returning this disposed one.
            janela = null;
            formVendaInformarLoteProduto = null;
            dispose();

        } else if (MensagemUtil.confirmacao("Processo ainda não finalizado, confirma a saída do lançamento ?")) {

            janela = null;
            formVendaInformarLoteProduto = null;
            dispose();
        }

    }

    // Quantidade do item da venda que ainda falta distribuir entre os lotes
    public BigDecimal contadorQuantidade(BigDecimal quantidade) {
        // The result does not depend on the argument; it is worked out only from vendaProduto. For
        // example, an item quantity of 10 with lots of 4 and 3 gives 3. An empty lot list gives
        // the full quantity. A null vendaProduto throws NullPointerException.
        BigDecimal totalVendido = vendaProduto.getLotes()
                .stream()
                .map(VendaProdutoLote::getQuantidade)
                .reduce(BigDecimal.ZERO, (subtotal, item) -> subtotal.add(item));
        return vendaProduto.getQuantidade().subtract(totalVendido);

    }

    /**
     * Called after every change to the item's lot list and once on selection. It keeps the VENDIDO
     * label and the banner in step with that list.
     */
    private static void contabilizarEstoque() {
        BigDecimal total = vendaProduto.getLotes()
                .stream()
                .map(VendaProdutoLote::getQuantidade)
                .reduce(BigDecimal.ZERO, (subtotal, item) -> subtotal.add(item));

        // As with the available total, more than three decimals makes setScale(3) throw
        // ArithmeticException. For example, 7.5 is shown as "7,500".
        txtTotalEstoqueGrade.setText(total.setScale(3).toString().replace(".", ","));

        // Green only when the assigned total equals the sale item's quantity, the same figure
        // checked in fechar, compared with scale ignored. Any other total restores the black band.
        if (total.compareTo(vendaProduto.getQuantidade()) == 0) {
            panelDescricao.setBackground(new java.awt.Color(0, 153, 0));
        } else {
            panelDescricao.setBackground(new Color(0, 0, 0));
        }
    }

}
