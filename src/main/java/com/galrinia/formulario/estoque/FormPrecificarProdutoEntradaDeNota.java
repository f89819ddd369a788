/*
 * A Swing dialog for pricing the items of one received invoice, shown as an editable grid with one
 * row per item. setar must be called with a receipt before the dialog is used: it builds the
 * columns, loads the items and syncs each row's margin to any sale price already set. When a cell
 * edit ends, a property-change listener recalculates the linked cells. Tax rate, cost, margin and
 * sale price are held as formatted strings in columns 10, 12, 13 and 14. Finishing marks the
 * receipt as priced, saves it through the repository and closes the dialog, which also clears the
 * shared instance.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.BooleanCellRenderer;
import com.galrinia.util.cellrenderer.MudaCorColunaTituloTabelaMoeda;
import com.galrinia.util.jtable.BotalSalvarTabelaPrecificacao;
import com.galrinia.util.jtable.BotaoDetalharImposto;
import com.galrinia.util.jtable.BotaoDetalharProduto;
import com.galrinia.util.jtable.PrecificacaoProdutoCellRendererItem;
import com.galrinia.util.jtable.TableSelectAllOnEditing;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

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
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Only one dialog is meant to exist at a time: callers get it through getInstancia, and fecharForm
 * clears that reference so the next call builds a new one.
 */
public class FormPrecificarProdutoEntradaDeNota extends JDialog {

    private int posicao = 0;
    private JDialog janela;
    /**
     * Set lazily by getInstancia and reset to null by fecharForm.
     */
    private static FormPrecificarProdutoEntradaDeNota formPrecificarProdutoEntradaDeNota;
    private RecebimentoProduto recebimento;
    private RecebimentoProdutoRepository repository = null;
    private AnnotationResolver resolver;
    /**
     * Every hard-coded column index in this class (0, 10 to 16) is a position in the column string
     * built in the constructor.
     */
    private ObjectTableModel<RecebimentoProdutoItem> tableModel;
    private CalculaPorcentagem calculadora;

    private JButton btPrecificarGeral;
    private JPanel centro;
    private JPanel principal;
    private JPanel rodape;
    private JScrollPane scrooPane;
    private JTable tbRegistros;
    private JPanel titulo;
    private JLabel txtNota;
    private JLabel txtTitulo;

    public FormPrecificarProdutoEntradaDeNota() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        //Adiciona icone na barra
        calculadora = new CalculaPorcentagem();
        repository = new RecebimentoProdutoRepository();
        resolver = new AnnotationResolver(RecebimentoProdutoItem.class);
        // Each "property:Header" pair becomes one column, in order, giving 17 columns. botaoSalvar
        // fills both column 0 and column 16, and impostoAlteracao fills both 10 and 11. Inserting
        // or reordering an entry shifts every index used in estruturaTabela,
        // tbRegistrosPropertyChange and the Editar methods.
        tableModel = new ObjectTableModel<RecebimentoProdutoItem>(resolver,
                "botaoSalvar:Det.,"
                + "produto.codigo:C\u00f3digo,"
                + "produto.descricao:Descri\u00e7\u00e3o,"
                + "produto.precoCusto:Custo,"
                + "lucroAtual:Lucro,"
                + "produto.precoVenda:Venda,"
                + "valorUnidadeComprada:Vlr. compra," // valor unidade comprada
                + "custoSugerido:Cus. Sug.,"
                + "lucroSugerido:Luc. Sug.,"
                + "vendaSugerida:Ven. Sug.,"
                + "impostoAlteracao:Imposto," // imposto em %
                + "impostoAlteracao:D.Imp.," // botao detalhar imposto
                + "custoAlteracao:Cus. Alt.,"
                + "lucroAlteracao:Luc. Alt,"
                + "vendaAlteracao:Ven. Alt.,"
                + "precificado:#,"
                + "botaoSalvar:Salvar");
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // even while the table has focus. It runs the same fecharForm path as the window close
        // button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharForm();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Closing through the window also goes through fecharForm, so the static instance is
        // cleared.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharForm();
            }
        });
    }

    /**
     * Needs recebimento to be set already, because it reads getPrecificado. It is called from
     * setar, after the receipt is stored.
     */
    private void estruturaTabela() {
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setCellSelectionEnabled(true);
        tbRegistros.getSelectionModel()
                .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.getColumnModel()
                .getSelectionModel()
                .setSelectionMode(
                        ListSelectionModel.SINGLE_SELECTION);

    

        TableCellRenderer booRenderer = new BooleanCellRenderer();
        PrecificacaoProdutoCellRendererItem geralRenderer = new PrecificacaoProdutoCellRendererItem();

        // A receipt that is already priced leaves every column read-only, so the grid becomes a
        // view only.
        if (!recebimento.getPrecificado()) {
            tableModel.setColEditable(0, true); // botao detalhar item

            // The company configuration decides which groups can be edited. The cost flag unlocks
            // the tax-detail button and the cost column. The sale-price flag unlocks margin and
            // price.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto()) {
                tableModel.setColEditable(11, true); // botao detalhar imposto
                tableModel.setColEditable(12, true); // custo alteração
            }
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoVenda()) {
                tableModel.setColEditable(13, true); // lucro
                tableModel.setColEditable(14, true); // venda
            }
            tableModel.setColEditable(15, true); // precificado
            tableModel.setColEditable(16, true); // botao salvar alteração
        }

        // The model is set only after the editable flags are chosen. Renderers are attached after
        // this line, because setModel rebuilds the column model.
        tbRegistros.setModel(tableModel);

        // Column 15 holds the precificado flag and is drawn as a boolean. Every other column, the
        // button columns included, uses the shared pricing renderer.
        IntStream.range(0, tbRegistros.getColumnCount()).forEach(index -> {
            if (index == 15) {
                tbRegistros.getColumnModel().getColumn(15).setCellRenderer(booRenderer);
            } else {
                tbRegistros.getColumnModel().getColumn(index).setCellRenderer(geralRenderer);
            }
        });

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(260);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(40);
        tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(13).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(14).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(15).setPreferredWidth(20);
        tbRegistros.getColumnModel().getColumn(16).setPreferredWidth(50);

        tbRegistros.setRowHeight(25);

        // Only the headers of the current cost, profit, sale price and purchase value columns (3
        // to 6) are recoloured.
        MudaCorColunaTituloTabelaMoeda mudaCorColunaTituloTabela = new MudaCorColunaTituloTabelaMoeda(12);
        mudaCorColunaTituloTabela.corAmarelinhoPequenoDinheiro(tbRegistros, 3);
        mudaCorColunaTituloTabela.corAmarelinhoPequeno(tbRegistros, 4);
        mudaCorColunaTituloTabela.corAmarelinhoPequenoDinheiro(tbRegistros, 5);
        mudaCorColunaTituloTabela.corRosaFracoPequenoDinheiro(tbRegistros, 6);

        // These objects are built with the table and a column index and are not kept in fields.
        // They handle the save button in column 16, item details in column 0 and tax details in
        // column 11.
        new BotalSalvarTabelaPrecificacao(tbRegistros, 16);
        new BotaoDetalharProduto(tbRegistros, 0);
        new BotaoDetalharImposto(tbRegistros, 11);
    }

    /**
     * The lazy creation has no synchronisation, so it relies on being called from the Swing event
     * thread.
     */
    public static FormPrecificarProdutoEntradaDeNota getInstancia() {
        if (formPrecificarProdutoEntradaDeNota == null) {
            formPrecificarProdutoEntradaDeNota = new FormPrecificarProdutoEntradaDeNota();
        }
        return formPrecificarProdutoEntradaDeNota;
    }

    /**
     * Builds a fixed-size undecorated layout: a blue title bar, the table in the centre and the
     * finish button at the bottom.
     */
    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        txtTitulo = new JLabel();
        centro = new JPanel();
        txtNota = new JLabel();
        scrooPane = new JScrollPane();
        // A JTable subclass from the project's utilities, used in place of a plain JTable.
        tbRegistros = new TableSelectAllOnEditing();
        rodape = new JPanel();
        btPrecificarGeral = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("OBSERVA\u00c7\u00c3O DA VENDA");
        setMinimumSize(new Dimension(1286, 682));
        setUndecorated(true);
        setPreferredSize(new Dimension(1286, 682));
        setSize(new Dimension(1286, 682));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setLayout(new BorderLayout());

        txtTitulo.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTitulo.setForeground(new Color(255, 255, 255));
        txtTitulo.setHorizontalAlignment(SwingConstants.CENTER);
        txtTitulo.setText("PRECIFICA\u00c7\u00c3O DE NOTA FISCAL");
        titulo.add(txtTitulo, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        centro.setOpaque(false);
        centro.setLayout(new BorderLayout());

        txtNota.setFont(new Font("Segoe UI Semibold", 0, 24));
        txtNota.setForeground(new Color(255, 102, 102));
        txtNota.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text. setar replaces it with the real invoice number and supplier name.
        txtNota.setText("NOTA FISCAL N\u00daMERO : 158");
        centro.add(txtNota, BorderLayout.NORTH);

        scrooPane.setBackground(new Color(255, 255, 255));
        scrooPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // An empty model kept only until estruturaTabela installs the ObjectTableModel.
        tbRegistros.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // All recalculation after an edit is driven from this listener, not from the table model.
        tbRegistros.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                tbRegistrosPropertyChange(evt);
            }
        });
        scrooPane.setViewportView(tbRegistros);

        centro.add(scrooPane, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setOpaque(false);
        rodape.setPreferredSize(new Dimension(50, 50));

        btPrecificarGeral.setBackground(new Color(255, 102, 102));
        btPrecificarGeral.setFont(new Font("Segoe UI Semibold", 0, 18));
        btPrecificarGeral.setForeground(new Color(255, 255, 255));
        btPrecificarGeral.setText("Finalizar / Encerrar precificação da nota fiscal");
        btPrecificarGeral.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btPrecificarGeral.setPreferredSize(new Dimension(800, 40));
        btPrecificarGeral.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPrecificarGeralActionPerformed(evt);
            }
        });
        rodape.add(btPrecificarGeral);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void btPrecificarGeralActionPerformed(ActionEvent evt) {
        finalizar();
    }

    /**
     * Does nothing until a receipt is loaded, or once it is priced. This matches the read-only
     * state set in estruturaTabela.
     */
    private void tbRegistrosPropertyChange(PropertyChangeEvent evt) {
        if (recebimento != null && !recebimento.getPrecificado()) {
            // JTable fires "tableCellEditor" both when an editor starts and when it is removed.
            // The isEditing check keeps only the removal, so the committed value is already in the
            // cell.
            if ("tableCellEditor".equals(evt.getPropertyName()) && !tbRegistros.isEditing()) {
                int linha = tbRegistros.getSelectedRow();
                int coluna = tbRegistros.getSelectedColumn();
                // The selection is used to find the edited cell. With single-cell selection it is
                // the cell just edited.
                if (linha != -1 && coluna != -1) {

                    if (coluna == 10) {// alteração de % de imposto
                        // Each branch casts the cell to String, because the Editar methods always
                        // store formatted strings.
                        String imposto = (String) tbRegistros.getValueAt(linha, 10);
                        EditarImposto(imposto, linha);
                        proximaColuna(linha);
                    }
                    if (coluna == 12) { // alteração de custo
                        String porcentagem = (String) tbRegistros.getValueAt(linha, 13);
                        String custo = (String) tbRegistros.getValueAt(linha, 12);

                        // An empty margin is treated as zero, written in the comma-decimal form
                        // FormatterUtil parses, so a new cost still produces a sale price.
                        if (porcentagem == null || porcentagem.isEmpty()) {
                            porcentagem = "0,00";
                        }
                        // The cost cell is normalised first. The sale price is then worked out
                        // from the cost string read above and the current margin.
                        EditarCusto(custo, linha);
                        EditarValorVenda(porcentagem, custo, linha);
                        proximaColuna(linha);
                    }
                    // A margin edit keeps the cost fixed and recalculates the sale price from it.
                    if (coluna == 13) { // alteração de porcentagem
                        String porcentagem = (String) tbRegistros.getValueAt(linha, coluna);
                        String custo = (String) tbRegistros.getValueAt(linha, 12);
                        EditarPorcentagem(porcentagem, linha);
                        EditarValorVenda(porcentagem, custo, linha);
                        proximaColuna(linha);
                    }
                    // A price edit goes the other way: EditarVenda keeps the price and derives the
                    // margin.
                    if (coluna == 14) { // alteração de venda
                        String venda = (String) tbRegistros.getValueAt(linha, coluna);
                        EditarVenda(venda, linha);
                        proximaColuna(linha);
                    }
                }
            }
        }
    }

    /**
     * The only teardown path. It clears the static instance before dispose, so getInstancia never
     * hands out a disposed dialog.
     */
    private void fecharForm() {
        janela = null;
        formPrecificarProdutoEntradaDeNota = null;
        dispose();
    }

    /**
     * Sets up the dialog for one receipt. verificarLucro runs on each item before the rows are
     * shown, so the displayed values already reflect it.
     */
    public void setar(RecebimentoProduto registro) {
        this.recebimento = registro;
        txtNota.setText("NF-e : " + registro.getNumeroNotaFiscal() + " | " + registro.getFornecedor().getNomeFantasia());
        recebimento.getItens().forEach(item -> {
            item.verificarLucro();
        });
        estruturaTabela();
        // Rows follow the order of recebimento.getItens(), so the list index used below is also
        // the table row.
        tableModel.setData(recebimento.getItens());
        // the sale price that the automatic pricing of the receipt gave an item, with its margin
        for (int linha = 0; linha < recebimento.getItens().size(); linha++) {
            BigDecimal venda = recebimento.getItens().get(linha).getPrecoVendaAlteracao();
            if (!recebimento.getPrecificado() && venda != null && venda.signum() > 0) {
                // Runs after setData because setValueAt needs the rows to exist. Passing the price
                // back through EditarVenda fills column 13 with the margin that matches it.
                EditarVenda(FormatterUtil.currency(venda, FormatterUtil.DF2), linha);
            }
        }
    }

    /**
     * Asks for confirmation before finishing. If any row is still unpriced, a second confirmation
     * is needed.
     */
    private void finalizar() {
        if (MensagemUtil.confirmacao("Finalizar precificação da nota ?")) {
            // Counts items whose precificado flag is false. One such row is enough to trigger the
            // extra prompt.
            if (tableModel.getData().stream().filter(r -> !r.getPrecificado()).count() > 0L) {
                if (MensagemUtil.confirmacao("Existem registros sem precificar, deseja finalizar a precificação ?")) {
                    finalizarPrecificacao();
                }
            } else {
                finalizarPrecificacao();
            }
        }

    }

    /**
     * Order matters: the flag is set before saving so it is saved too. The list is refreshed, then
     * the dialog closes.
     */
    private void finalizarPrecificacao() {
        recebimento.setPrecificado(true);
        repository.salvar(recebimento);
        // Reloads the pricing list in the receipt form through that form's own singleton, so the
        // receipt is shown there as priced.
        FormRecebimentoProdutoPrecificacao.getInstancia().listar(false);
        fecharForm();
    }

    /**
     * Puts a floor of zero under a value. For example, -3.50 becomes 0 and 12.00 stays 12.00.
     */
    private BigDecimal validarValor(BigDecimal valor) {
        if (valor.compareTo(BigDecimal.ZERO) < 0) { // valor menor do que 0
            valor = BigDecimal.ZERO; // valor passa para 0
        }
        return valor;
    }

    /**
     * Parses the typed tax rate, raises a negative rate to zero and writes it back as a
     * two-decimal string in column 10.
     */
    public void EditarImposto(String vlrImposto, int linha) {
        BigDecimal valor = FormatterUtil.currency(vlrImposto);
        valor = validarValor(valor);

        tableModel.setValueAt(FormatterUtil.currency(valor, FormatterUtil.DF2), linha, 10);
    }

    /**
     * Same parse, floor and reformat as EditarImposto, applied to the cost cell in column 12.
     */
    public void EditarCusto(String vlrCusto, int linha) {
        BigDecimal valor = FormatterUtil.currency(vlrCusto);
        valor = validarValor(valor);

        tableModel.setValueAt(FormatterUtil.currency(valor, FormatterUtil.DF2), linha, 12);
    }

    public void EditarPorcentagem(String vlrPorcentagem, int linha) {
        BigDecimal valor = FormatterUtil.currency(vlrPorcentagem);
        valor = validarValor(valor);

        tableModel.setValueAt(FormatterUtil.currency(valor, FormatterUtil.DF2), linha, 13);
    }

    /**
     * Writes to the same margin column, 13, as EditarPorcentagem, with the same parse and zero
     * floor.
     */
    public void EditarLucro(String valorNovo, int linha) {
        BigDecimal valor = FormatterUtil.currency(valorNovo);
        valor = validarValor(valor);

        tableModel.setValueAt(FormatterUtil.currency(valor, FormatterUtil.DF2), linha, 13);
    }

    /**
     * Works out the sale price: the cost is first raised by the tax rate in column 10, then by the
     * margin. Both steps use CalculaPorcentagem. The result is floored at zero and written to
     * column 14.
     */
    public void EditarValorVenda(String porcentagem, String valorCusto, int linha) {
        BigDecimal porc = FormatterUtil.currency(porcentagem);
        // The tax is read from the grid, not passed in, so column 10 must already hold a parseable
        // value.
        BigDecimal imposto = FormatterUtil.currency(String.valueOf(tbRegistros.getValueAt(linha, 10)));

        if (imposto.compareTo(BigDecimal.ZERO) < 0) { // caso o valor seja negativo
            imposto = BigDecimal.ZERO;
        }

        BigDecimal custo = FormatterUtil.currency(valorCusto);
        // The margin is applied to the cost after tax is included, not to the raw cost.
        custo = calculadora.calculaPorcentagemSomando(custo, imposto);

        BigDecimal valor = calculadora.calculaPorcentagemSomando(custo, porc);
        valor = validarValor(valor);

        tableModel.setValueAt(FormatterUtil.currency(valor, FormatterUtil.DF2), linha, 14);
    }

    // calcula custo com imposto
        public BigDecimal calcularCustoComImposto(int linha, BigDecimal custo) {
        // Adds column 10's rate to the given cost and returns it. Unlike EditarValorVenda and
        // EditarVenda, it does not raise a negative rate to zero.
        BigDecimal custoPorcImposto = FormatterUtil.currency(String.valueOf(tbRegistros.getValueAt(linha, 10)));
        BigDecimal custoImposto = calculadora.calculaPorcentagemSomando(custo, custoPorcImposto);
        custo = custoImposto; // custo e já incluido imposto
        return custo;
    }


    /**
     * The reverse of EditarValorVenda: keeps the sale price and finds the margin over the cost
     * after tax. The price itself gets no zero floor.
     */
    public void EditarVenda(String vlrVenda, int linha) {
        BigDecimal venda = FormatterUtil.currency(vlrVenda);
        BigDecimal imposto = FormatterUtil.currency(String.valueOf(tbRegistros.getValueAt(linha, 10)));

        if (imposto.compareTo(BigDecimal.ZERO) < 0) { // caso o valor seja negativo
            imposto = BigDecimal.ZERO;
        }

        // Cost comes from column 12 as it now stands, so it must be edited before the price if
        // both change.
        BigDecimal custo = FormatterUtil.currency(String.valueOf(tbRegistros.getValueAt(linha, 12)));
        custo = calculadora.calculaPorcentagemSomando(custo, imposto); // custo e já incluido imposto
        
        // CalculaPorcentagem turns the taxed cost and the price into a margin, which is written to
        // column 13.
        BigDecimal porcentagem = calculadora.porcentagemValorExato(custo, venda);
        
        
        tableModel.setValueAt(FormatterUtil.currency(porcentagem, FormatterUtil.DF2), linha, 13); // calcula a % do lucro
        tableModel.setValueAt(FormatterUtil.currency(venda, FormatterUtil.DF2), linha, 14);
        
    }

    /**
     * Moves the selection one column right after a recalculated edit. The limit is
     * getColumnCount() - 2, which is 15 for 17 columns. From column 13 it moves to 14, but from 14
     * it stays put, so the flag and save columns are never reached this way.
     */
    private void proximaColuna(int linha) {
        if (linha > -1) {
            int coluna = tbRegistros.getSelectedColumn();
            if (coluna + 1 < tbRegistros.getColumnCount() - 2) {
                tbRegistros.changeSelection(linha, coluna + 1, false, false);
            }
        }
    }

    /**
     * Recalculates the sale price from the cost and margin currently in the grid. Both are
     * reformatted to two-decimal strings first.
     */
    public void validarCustoVenda(int linha) {
        BigDecimal imposto = FormatterUtil.currency(String.valueOf(tbRegistros.getValueAt(linha, 10)));
        if (imposto.compareTo(BigDecimal.ZERO) < 0) { // caso o valor seja negativo
            imposto = BigDecimal.ZERO;
        }
        BigDecimal custo = FormatterUtil.currency(String.valueOf(tbRegistros.getValueAt(linha, 12)));
        BigDecimal lucro = FormatterUtil.currency(String.valueOf(tbRegistros.getValueAt(linha, 13)));

        // EditarValorVenda reads the tax rate from column 10 again itself, so only cost and margin
        // are passed in.
        EditarValorVenda(FormatterUtil.currency(lucro, FormatterUtil.DF2),
                FormatterUtil.currency(custo, FormatterUtil.DF2),
                linha);
    }
}
