/*
 * Lets an operator choose how many units of each item of an earlier sale to give back, then
 * records that return. devolver(Venda) fills the read-only header fields and loads the sale's
 * items into an ObjectTableModel. Each finished edit of the "Devolver" cell goes through
 * EditarQuantidadeDevolvida, which either keeps the typed amount or resets it to zero. The confirm
 * button runs devolverItens, which marks every row and then, on a SwingWorker, saves a
 * VendaDevolucao header and the returned items, adjusts stock and prints a receipt. One shared
 * dialog is kept in a static field by getInstancia and cleared by fecharFormulario, which Escape,
 * the window-closing event and a successful return all call.
 */
package com.galrinia.formulario.venda.devolucao;

import com.galrinia.enumerador.EstadoVendaDevolucao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.helpers.venda.VendaCanceladaCorrigirEstoque;
import com.galrinia.helpers.venda.VendaImprimirCupomTrocaDevolucao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaDevolucaoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.jtable.BotaoAddDevolucaoVenda;
import com.galrinia.util.jtable.BotaoSubDevolucaoVenda;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormVendaDevolucaoProdutos extends JDialog {

    /**
     * Sale loaded by devolver; the worker in devolverItens links the new VendaDevolucao to it, so
     * devolver must run before the confirm button is used.
     */
    private Venda vendaDevolver;

    private JDialog janela;
    /**
     * Shared dialog handed out by getInstancia; set back to null in fecharFormulario so the next
     * call builds a fresh dialog with empty fields and table.
     */
    private static FormVendaDevolucaoProdutos formVendaDevolucaoProdutos;
    
    /**
     * Static but reassigned on every constructor run; devolver uses it to load the items of the
     * chosen sale.
     */
    private static VendaProdutoRepository vendaProdutoRepository;
    
    final AnnotationResolver resolverVendaProduto = new AnnotationResolver(VendaProduto.class);
    /**
     * Each "property:header" pair becomes one column, giving nine columns at indexes 0 to 8. The
     * constructor's widths, editable flags and button helpers, and the index 7 check in
     * tbRegistrosPropertyChange, all depend on this order. Columns 6 and 8 both bind botaoAumentar
     * and differ only in their (-) and (+) headers.
     */
    final ObjectTableModel<VendaProduto> tableModel = new ObjectTableModel<VendaProduto>(resolverVendaProduto, "sequenciaCupom:Seq.,produto.codigo:Código,descricao:Descrição,valorComDescontoAcrescimosItem:Vlr Und.,quantidade:Qtde,quantidadeDevolvida:Devolvida,botaoAumentar:<html><p>(-)</p></html>,quantidadeDevolverTable:Devolver,botaoAumentar:<html><p>(+)</p></html>");
    
    private JButton btDevolver;
    private JPanel centro;
    private JPanel detalhes;
    private JPanel frase;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel26;
    private JPanel jPanel28;
    private JPanel jPanel29;
    private JPanel jPanel30;
    private JPanel jPanel31;
    private JPanel panelCampos;
    private JPanel principal;
    private JPanel rodape;
    private JScrollPane scrolPane;
    private JTable tbRegistros;
    private JPanel titulo;
    private JTextField txtCaixa;
    private JTextField txtCliente;
    private JTextField txtData;
    private JTextField txtObservacaoDevolver;
    private JTextField txtValor;
    private JTextField txtVenda;

    public FormVendaDevolucaoProdutos() {

        // Must run first, because it creates tbRegistros and scrolPane, which the rest of the
        // constructor configures.
        initComponents();
        
        //************REPOSITORIOS****************************//
        vendaProdutoRepository = new VendaProdutoRepository();
        

        // Renderizador de célula com letra grande
        TableCellRenderer renderer = new MyCellRendererLetraGrande();

        // Moeda
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        
        // With auto-resize off, the preferred widths set below are kept as given instead of being
        // stretched or squeezed to fit the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(35);
        // Renderers are picked by column class: Long, Integer and classes without a more specific
        // renderer use the large-letter renderer, and BigDecimal columns use the money renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        
        // Replaces the empty DefaultTableModel from initComponents and rebuilds the column model,
        // so the widths must be set after this call.
        tbRegistros.setModel(tableModel);

        // Widths in pixels follow the nine model columns: 40 + 125 + 250 + 95 + 5 × 60 = 810,
        // which fits inside the 845-pixel dialog.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(40);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(125);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(95);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(60);        
        
        // Only the two button columns and the Devolver column accept edits; every other column
        // stays read-only.
        this.tableModel.setColEditable(6, true);
        this.tableModel.setColEditable(7, true);
        this.tableModel.setColEditable(8, true);

        // The (-) helper goes on column 6 and the (+) helper on column 8, matching the headers
        // declared in tableModel.
        new BotaoSubDevolucaoVenda(tbRegistros, 6);
        new BotaoAddDevolucaoVenda(tbRegistros, 8);

        // Carrega o icone
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child component has focus.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action actionEscape = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                fecharFormulario();

            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", actionEscape);

        // A close requested by the window system also goes through fecharFormulario, so the static
        // instance is cleared as well as disposed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {

                fecharFormulario();
            }
        });
        
        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());

    }

    /**
     * Creates the dialog on the first call and returns the same object on later calls, until
     * fecharFormulario sets the field back to null.
     */
    public static FormVendaDevolucaoProdutos getInstancia() {

        if (formVendaDevolucaoProdutos == null) {

            formVendaDevolucaoProdutos = new FormVendaDevolucaoProdutos();
        }

        return formVendaDevolucaoProdutos;
    }

    /**
     * Builds a fixed layout: a blue title bar with a block of sale fields on top, the items table
     * in the centre and the confirm button at the bottom.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        frase = new JPanel();
        jLabel9 = new JLabel();
        detalhes = new JPanel();
        panelCampos = new JPanel();
        jLabel7 = new JLabel();
        jPanel26 = new JPanel();
        jPanel28 = new JPanel();
        jLabel1 = new JLabel();
        txtVenda = new JTextField();
        jLabel2 = new JLabel();
        txtCliente = new JTextField();
        txtCaixa = new JTextField();
        jLabel3 = new JLabel();
        txtData = new JTextField();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        txtValor = new JTextField();
        jLabel6 = new JLabel();
        txtObservacaoDevolver = new JTextField();
        centro = new JPanel();
        jPanel29 = new JPanel();
        jLabel8 = new JLabel();
        jPanel30 = new JPanel();
        jPanel31 = new JPanel();
        scrolPane = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new JPanel();
        btDevolver = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Devolução de produtos");
        setMinimumSize(new Dimension(845, 612));
        // The dialog is undecorated and fixed at 845 × 612, so it has no title-bar close button;
        // Escape and a finished return are the ways it closes.
        setUndecorated(true);
        setPreferredSize(new Dimension(845, 612));
        setSize(new Dimension(845, 612));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        titulo.setPreferredSize(new Dimension(165, 165));
        titulo.setLayout(new BorderLayout());

        frase.setBackground(new Color(51, 153, 255));
        frase.setPreferredSize(new Dimension(40, 40));
        frase.setLayout(new BorderLayout());

        jLabel9.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel9.setForeground(new Color(255, 255, 255));
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setText("DEVOLUÇÃO / TROCA DE PRODUTOS");
        frase.add(jLabel9, BorderLayout.CENTER);

        titulo.add(frase, BorderLayout.NORTH);

        detalhes.setBackground(new Color(255, 255, 255));
        detalhes.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        detalhes.setLayout(new BorderLayout());

        panelCampos.setBackground(new Color(255, 102, 102));
        panelCampos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelCampos.setPreferredSize(new Dimension(20, 20));
        panelCampos.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel7.setForeground(new Color(255, 255, 255));
        jLabel7.setText(" DETALHES DA DEVOLUÇÃO");
        jLabel7.setPreferredSize(new Dimension(50, 50));
        panelCampos.add(jLabel7, BorderLayout.CENTER);

        detalhes.add(panelCampos, BorderLayout.PAGE_START);

        jPanel26.setBackground(new Color(255, 255, 255));
        jPanel26.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel26.setOpaque(false);
        jPanel26.setLayout(new BorderLayout());

        jPanel28.setBackground(new Color(255, 255, 204));
        jPanel28.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel28.setOpaque(false);
        jPanel28.setPreferredSize(new Dimension(15, 15));
        // Fields sit at fixed pixel coordinates, so moving one means shifting its neighbours by
        // hand: txtVenda ends at x 10 + 180 = 190, txtCliente starts at 191, and txtCaixa starts
        // at 191 + 478 + 1 = 670.
        jPanel28.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel1.setText("Código");
        jPanel28.add(jLabel1, new AbsoluteConstraints(10, 0, 110, -1));

        txtVenda.setEditable(false);
        txtVenda.setBackground(new Color(255, 255, 204));
        txtVenda.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtVenda.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jPanel28.add(txtVenda, new AbsoluteConstraints(10, 20, 180, 30));

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setText("Cliente");
        jPanel28.add(jLabel2, new AbsoluteConstraints(190, 0, 60, -1));

        txtCliente.setEditable(false);
        txtCliente.setBackground(new Color(255, 255, 204));
        txtCliente.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtCliente.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jPanel28.add(txtCliente, new AbsoluteConstraints(191, 20, 478, 30));

        txtCaixa.setEditable(false);
        txtCaixa.setBackground(new Color(255, 255, 204));
        txtCaixa.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtCaixa.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jPanel28.add(txtCaixa, new AbsoluteConstraints(670, 20, 150, 30));

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setText("Caixa");
        jPanel28.add(jLabel3, new AbsoluteConstraints(670, 0, 110, -1));

        txtData.setEditable(false);
        txtData.setBackground(new Color(255, 255, 204));
        txtData.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtData.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jPanel28.add(txtData, new AbsoluteConstraints(10, 70, 180, 30));

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel4.setText("Data da venda");
        jPanel28.add(jLabel4, new AbsoluteConstraints(10, 50, 110, -1));

        jLabel5.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel5.setText("Valor total");
        jPanel28.add(jLabel5, new AbsoluteConstraints(190, 50, 160, -1));

        txtValor.setEditable(false);
        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jPanel28.add(txtValor, new AbsoluteConstraints(191, 70, 258, 30));

        jLabel6.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel6.setText("Observação para devolução");
        jPanel28.add(jLabel6, new AbsoluteConstraints(449, 50, 360, -1));

        // Unlike the other header fields, this one is left editable, because devolverItens reads
        // the observation typed here.
        txtObservacaoDevolver.setBackground(new Color(255, 255, 204));
        txtObservacaoDevolver.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtObservacaoDevolver.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jPanel28.add(txtObservacaoDevolver, new AbsoluteConstraints(450, 70, 368, 30));

        jPanel26.add(jPanel28, BorderLayout.CENTER);

        detalhes.add(jPanel26, BorderLayout.CENTER);

        titulo.add(detalhes, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new BorderLayout());

        jPanel29.setBackground(new Color(255, 102, 102));
        jPanel29.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel29.setPreferredSize(new Dimension(20, 20));
        jPanel29.setLayout(new BorderLayout());

        jLabel8.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel8.setForeground(new Color(255, 255, 255));
        jLabel8.setText("  PRODUTOS PARA DEVOLUÇÃO / TROCA");
        jLabel8.setPreferredSize(new Dimension(50, 50));
        jPanel29.add(jLabel8, BorderLayout.CENTER);

        centro.add(jPanel29, BorderLayout.PAGE_START);

        jPanel30.setBackground(new Color(255, 255, 255));
        jPanel30.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel30.setOpaque(false);
        jPanel30.setLayout(new BorderLayout());

        jPanel31.setBackground(new Color(255, 255, 204));
        jPanel31.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel31.setOpaque(false);
        jPanel31.setPreferredSize(new Dimension(15, 15));
        jPanel31.setLayout(new BorderLayout());

        scrolPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Empty placeholder model; the constructor replaces it with tableModel right after
        // initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Reordering is turned off because both the constructor and the edit handler address
        // columns by fixed index, for example 7 for Devolver, and getSelectedColumn returns the
        // view index.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // JTable fires the "tableCellEditor" property when an editor is installed and again when
        // it is removed; the handler uses the second event to validate the committed value.
        tbRegistros.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                tbRegistrosPropertyChange(evt);
            }
        });
        scrolPane.setViewportView(tbRegistros);

        jPanel31.add(scrolPane, BorderLayout.CENTER);

        jPanel30.add(jPanel31, BorderLayout.CENTER);

        centro.add(jPanel30, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        rodape.setPreferredSize(new Dimension(62, 62));

        btDevolver.setBackground(new Color(255, 102, 102));
        btDevolver.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btDevolver.setForeground(new Color(255, 255, 255));
        // The image must be on the classpath at this path; otherwise getResource returns null and
        // building the ImageIcon fails.
        btDevolver.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btDevolver.setText("CONFIRMAR DEVOLUÇÃO DE PRODUTOS");
        btDevolver.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        btDevolver.setPreferredSize(new Dimension(600, 50));
        btDevolver.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDevolverActionPerformed(evt);
            }
        });
        rodape.add(btDevolver);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred size set above, which is 845 × 612.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tbRegistrosPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_tbRegistrosPropertyChange

        //------------------------------------------------//
        // Atualiza a quantidade a devolver digitada      //
        // diretamente no grid do formulario              //
        //------------------------------------------------//
        if ("tableCellEditor".equals(evt.getPropertyName())) {

            // Skips the event raised when editing starts; at this point the editor has been
            // removed and the typed text is already stored in the model.
            if (!tbRegistros.isEditing()) {

                // Pega a linha selecionada
                int linha = tbRegistros.getSelectedRow();
                // The selected cell is taken to be the one just edited. No row sorter is
                // installed, so the view row equals the model row used in
                // EditarQuantidadeDevolvida. Only column 7 (Devolver) is handled, and its value is
                // cast to String, so that column must hold text.
                int coluna = tbRegistros.getSelectedColumn();

                // Verifica se linha estar dentro dos limites
                if (linha != -1 && coluna != -1) {

                    // Se clicou na coluna [ 7 ] ( DEVOLVER )
                    if (coluna == 7) {
                        // Captura o valor
                        String imposto = (String) tbRegistros.getValueAt(linha, 7);

                        // Atualiza o dados
                        EditarQuantidadeDevolvida(imposto, linha);                        
                        
                    }

                }

            }

        }
    }//GEN-LAST:event_tbRegistrosPropertyChange

    /**
     * The confirm button only delegates; all checks and saving happen in devolverItens.
     */
    private void btDevolverActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btDevolverActionPerformed

        devolverItens();
        
    }//GEN-LAST:event_btDevolverActionPerformed

    public void setarProdutosVenda(Venda venda) {
    }

    /**
     * Clearing the static field is what lets getInstancia build a new dialog next time; dispose
     * alone would leave the old, filled-in instance in place.
     */
    public void fecharFormulario() {

        // Destroi a instancia
        formVendaDevolucaoProdutos = null;
        janela = null;
        this.dispose();
    }

    /**
     * Fills the header from the sale and replaces the table rows, so calling it again with another
     * sale shows only that sale's items.
     */
    public void devolver(Venda venda) {

        vendaDevolver = venda;
        
        // getCaixa() must not return null here, or building the header throws a
        // NullPointerException before any item is loaded.
        txtVenda.setText(String.valueOf(venda.getId()));
        txtCliente.setText(venda.getDescricao());
        
        // Shows the sale date as day/month/year with 24-hour time and seconds.
        txtData.setText(DateUtils.format(venda.getDtVenda(), "dd/MM/yyyy HH:mm:ss"));
        
        txtValor.setText(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotalProcessado()));
        
        txtCaixa.setText(String.valueOf(venda.getCaixa().getId()));
        
        // Each item runs its discount, surcharge, status and returned-quantity calculations before
        // setData, so every row holds processed values by the time it is shown.
        List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);
        produtos.stream().sorted((p1, p2)-> p1.getSequenciaCupom().compareTo(p2.getSequenciaCupom()))
                         .forEach(produto -> {
                             
            produto.calcaularPorcentagemDescontoAcrescimo();
            produto.processarDescontoAcrescimos();
            produto.calculaDesconto();
            produto.processarStatus();
            produto.processarQuantidadeDevolvida();
                   });        
        
        tableModel.setData(produtos);
        
    }

    /**
     * Checks the text typed in the Devolver cell of one row and writes back either a formatted
     * accepted amount or zero, after showing a message. Plain products take whole units only, up
     * to the value of getQuantidadeDevolver(). Products that are weighed, composite, tracked by
     * grade or tracked by lot can only be returned in full.
     */
    private void EditarQuantidadeDevolvida(String quantidade, int linha) {
    
        // Parses the cell text with the same formatter that writes values back, so the accepted
        // text and the stored text share one format.
        BigDecimal qtde = FormatterUtil.currency(quantidade);
        VendaProduto registro = tableModel.getValue(linha);
        
        // The whole-unit rule applies only when all four flags are false; if any one is true, the
        // item falls to the full-return branch below.
        if (!registro.getProduto().getProdutoPesavel() && 
            !registro.getProduto().composto() && 
            !registro.getProduto().getEstoqueComGrade()  && 
            !registro.getProduto().getControlarEstoqueComLote()) {

            // Negative values become 0 and fractions are cut off, so a typed 2,7 continues as 2.
            qtde = validarValorInteira(qtde);

            // A value above getQuantidadeDevolver() goes to the else branch with a message and a
            // reset; equal to it is still allowed.
            if (qtde.compareTo(registro.getQuantidadeDevolver()) <= 0 ) {
                
               // Zero, or any value below 1 after truncation, shows a message and resets the cell
               // to zero.
               if (qtde.compareTo(BigDecimal.ONE) < 0 ) {
                   MensagemUtil.mensagemGrande("Item não permite devolução com valor ");
                   tableModel.setValueAt(FormatterUtil.currency(BigDecimal.ZERO, FormatterUtil.DF2), linha, 7);
                   
               } else {
                   
                   tableModel.setValueAt(FormatterUtil.currency(qtde, FormatterUtil.DF2), linha, 7);
               }                                                               
            } else {
                                
                MensagemUtil.mensagemGrande("Quantidade devolver maior que a quantidade permitida");            
                tableModel.setValueAt(FormatterUtil.currency(BigDecimal.ZERO, FormatterUtil.DF2), linha, 7);
            
            }                
            
        } else {
            
            // Only negatives are changed here; fractions are kept because weighed items are
            // measured in fractional amounts.
            qtde = validarValor(qtde);
            
            // Both sides are formatted with the same pattern and compared as text, so an amount
            // counts as full when it formats the same as the item quantity. For example, with
            // quantity 1.5, typing 1,5 is accepted and 0,75 is reset to zero.
            if (FormatterUtil.currency(qtde, FormatterUtil.DF2).equalsIgnoreCase(FormatterUtil.currency(registro.getQuantidade(), FormatterUtil.DF2))) {
            
                tableModel.setValueAt(FormatterUtil.currency(qtde, FormatterUtil.DF2), linha, 7);
            } else { 
                
                MensagemUtil.mensagemGrande("Item pesavel/composto/grade ou lote deve ser devolvido totalmente");            
                tableModel.setValueAt(FormatterUtil.currency(BigDecimal.ZERO, FormatterUtil.DF2), linha, 7);
            
            }
                
                                    
            
        }
        
    }
    
    /**
     * Turns negatives into zero, then keeps only the integer part through intValue, which
     * truncates toward zero: 3.9 becomes 3 and 0.4 becomes 0. A result of 0 then triggers the
     * below-1 message in the caller.
     */
    private BigDecimal validarValorInteira(BigDecimal valor) {
        
        if (valor.compareTo(BigDecimal.ZERO) < 0) {
        
            valor = BigDecimal.ZERO;        
        }
        
        try {
        
            return new BigDecimal(valor.intValue());
        } catch (NumberFormatException e) {
        
            return BigDecimal.ZERO;            
        }    
    }

    /**
     * Only clamps negative amounts to zero and leaves every other value, fractions included,
     * unchanged.
     */
    private BigDecimal validarValor(BigDecimal valor) {
        
        if (valor.compareTo(BigDecimal.ZERO) < 0) {
        
            valor = BigDecimal.ZERO;        
        }
        
        return valor;
    }    
    
    /**
     * Runs on the event thread up to worker.execute(), then does the saving and printing on the
     * SwingWorker's background thread.
     */
    private void devolverItens() {

    // The guard compares each row's Devolver text with the exact string "0,00", so a row counts as
    // marked only when its text differs from that string.
    if (tableModel.getData().stream().filter(item -> !item.getQuantidadeDevolverTable().equalsIgnoreCase("0,00")).count() > 0) {    
            
       // 1 - Informa quanto vamos devolver
       tableModel.getData().forEach(item -> item.informarDevolucao());
       // Read on the event thread before the worker starts.
       final String observacao = txtObservacaoDevolver.getText().trim().toUpperCase();

       // The worker returns nothing; success and failure are both reported through MensagemUtil
       // inside doInBackground.
       SwingWorker worker = new SwingWorker<Void, Void>() {
            
        @Override
        protected Void doInBackground() {
            
        try {            
            
            // The processing indicator stays open until one of the two ProcessandoRotina.fechar()
            // calls, on success or in the catch block.
            ProcessandoRotina.exibir("Processando operação....");
            
            // Fresh repository instances are created inside the worker instead of reusing the
            // static one.
            final VendaProdutoRepository vendaRepository = new VendaProdutoRepository();
            final VendaDevolucaoRepository repository = new VendaDevolucaoRepository();
            
            // 2 - Monta cabeçalho da devolução
            final VendaDevolucao devolucao = new VendaDevolucao();
            // Every new return starts as PENDENTE, dated now, and is linked to the current
            // company, the signed-in user and the sale loaded by devolver.
            devolucao.setData(new Date());
            devolucao.setObservacao(observacao);
            devolucao.setEstado(EstadoVendaDevolucao.PENDENTE);
            devolucao.setEmpresa(FormPrincipal.EMPRESA);
            devolucao.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            devolucao.setVenda(vendaDevolver);
            
            // 3 - Seleciona os itens devolvidos e soma o valor
            final List<VendaProduto> registros = tableModel.getData().stream().filter(item -> item.getQuantidadeDevolver().compareTo(BigDecimal.ZERO) == 1).collect(Collectors.toList());
            BigDecimal valorDevolvido = BigDecimal.ZERO;
            for ( VendaProduto rg : registros) {
             
                // The value is quantity times the processed unit price, summed over the kept rows;
                // for example, 2 × 10.00 plus 1 × 5.50 gives 25.50.
                valorDevolvido = valorDevolvido.add(rg.getQuantidadeDevolver().multiply(rg.getValorUnidadeProcessado()));
            } 

            devolucao.setValor(valorDevolvido);
            // The header is saved before the items, the stock change and the receipt; the receipt
            // is printed from this saved object.
            repository.salvar(devolucao);

            final VendaCanceladaCorrigirEstoque ajustarEstoque = new VendaCanceladaCorrigirEstoque();

            // Grava os itens e ajusta o estoque
            registros.stream().forEach(item -> vendaRepository.salvar(item));
            // Stock is adjusted only for the rows that were just saved, so the stock change and
            // the saved items always cover the same items.
            ajustarEstoque.ajustarEstoqueDevolucao(registros);            

            VendaImprimirCupomTrocaDevolucao impressao = new VendaImprimirCupomTrocaDevolucao();
            impressao.imprimir(devolucao);

            // On success the indicator closes first, then the dialog closes and clears the shared
            // instance, and the confirmation message comes last.
            ProcessandoRotina.fechar();
            fecharFormulario();
            MensagemUtil.mensagemGrande("Venda devolvida com sucesso....");
            
            
        } catch (Exception e) {

            // The processing indicator is closed here on failure.
            ProcessandoRotina.fechar();
            // Whatever step failed, the exception's message is shown and the dialog stays open;
            // steps that had already finished before the failure are not rolled back by any code
            // here.
            MensagemUtil.mensagemGrande(e.getMessage());

        }        
            return null;
        }
        
       };         
      
       // execute returns immediately, so this method ends while the worker is still running.
       worker.execute();         
            
        } else {
            
            // Shown when every row still holds "0,00" in Devolver; nothing is marked or saved.
            MensagemUtil.mensagemGrande("Nenhum item marcado para devolução");
        }    
    }
}
