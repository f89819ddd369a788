/*
 * Swing dialog for editing one product receipt, held in the static recebimento. It shows the
 * receipt header, its items in tbRegistros and its payable duplicates in tbDuplicatas, and passes
 * user actions on to repositories and helper classes. Items arrive through an NF-e key lookup, an
 * XML import, the product search on F5 or adicionarManual, and each row can then be linked,
 * detailed, priced, split into grade or lot, or removed. One instance lives in
 * formRecebimentoProdutoItens: callers fill it through setarDados, and fechar,
 * finalizarRecebimento and salvar null that slot so the next getInstancia builds a fresh dialog.
 * Only salvar writes to the database, and it first copies the form fields back into the receipt
 * through getRecebimento.
 */
package com.galrinia.formulario.estoque;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.ConsultaDFeEnum;
import br.com.swconsultoria.nfe.dom.enuns.PessoaEnum;
import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.enumerador.EEstadoRequisicao;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.enumerador.OrigemProdutoRecebimento;
import com.galrinia.enumerador.ProcessadoProdutoRecebimento;
import com.galrinia.enumerador.StatusEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.formulario.util.FormBaixarNFeSiteSefaz;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.formulario.util.RetornaTexto;
import com.galrinia.helpers.estoque.ImportarXMLNfeSimplificado;
import com.galrinia.helpers.estoque.ProcessadorXMLPastaNFeEntrada;
import com.galrinia.helpers.estoque.ProcessamentoRecebimentoProdutoFornecedor;
import com.galrinia.helpers.estoque.ReceberProdutoEstoque;
import com.galrinia.helpers.estoque.RecebimentoProdutoPrecificarItensAutomaticamente;
import com.galrinia.helpers.estoque.RegistrarEntradaProdutoCodigoFornecedor;
import com.galrinia.helpers.estoque.RemoveRecebimentoProdutoFornecedor;
import com.galrinia.helpers.estoque.VerificaExistenciaProdutoVinculado;
import com.galrinia.helpers.nfe.BaixarNFeRecebimentoProduto;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.helpers.nfe.ImportacaoSimplesXMLDiretoNFe;
import com.galrinia.helpers.nfe.ImportarXMLNFe;
import com.galrinia.helpers.nfe.NotaFiscalVerificarExistenciaXMLEntrada;
import com.galrinia.helpers.nfe.ProcessadorChaveNFe;
import com.galrinia.helpers.nfe.SalvarXMLNotaFiscalEntrada;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.modelo.NotaFiscalEntradaXML;
import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutoItem;
import com.galrinia.repositorio.CfopRepository;
import com.galrinia.repositorio.ContaPagarRepository;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;
import com.galrinia.repositorio.ObjetoCustoRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.repositorio.filtro.CfopFiltro;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.FormatterUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.SystemClipboard;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.DateSemHoraGrandeCellRenderer;
import com.galrinia.util.cellrenderer.EstadoRequisicaoCellRender;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MudaCorColunaTituloTabelaMoeda;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.OrigemProdutoRecebimentoCellRender;
import com.galrinia.util.cellrenderer.ProdutoRecebimentoProcessadoCellRender;
import com.galrinia.util.cellrenderer.SelecionaCellRender;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.BotaoVincularProdutoRecebimento;
import com.galrinia.util.notification.NotifyManager;
import com.toedter.calendar.JDateChooser;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.swingx.JXTitledPanel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The dialog's whole content is jInternalFrame1, which carries the three tabs and the menu bar
 * built in initComponents. Several components and the receipt itself are public static, so code
 * outside this class can read or change them without holding an instance.
 */
public class FormRecebimentoProdutoItens extends JDialog {

    /**
     * *************************************
     * VARIABLES
     **************************************
     */
    private RegistrarEntradaProdutoCodigoFornecedor registraEntradaCodigoFornecedor = null;
    /**
     * Asked by verificarProdutoJaVinculado whether an item that is already linked may be linked
     * again; a false answer blocks the link window and shows a message instead.
     */
    private VerificaExistenciaProdutoVinculado verificaExistenciaProdutoVinculado = null;
    /**
     * Shared by both freight paths: fretePorValor turns a value in reais into a percentage with
     * it, and fretePorPorcentagem applies a percentage to each item's total with it.
     */
    private CalculaPorcentagem calculadora = null;
    /**
     * Drops the stored supplier-code link of an item when the user picks link removal from the row
     * popup.
     */
    private RemoveRecebimentoProdutoFornecedor removeRecebimentoProdutoFornecedor;
    private int linhaSelecionada = 0;
    public static String XML_NFe_ENTRADA;
    /**
     * Receipt repository. salvar inserts or updates through it, and desmontarChaveNFe queries it
     * for FINALIZADO receipts that already use the same NF-e key.
     */
    private RecebimentoProdutoRepository repository;
    /**
     * Product repository, used for barcode checks before registration, lookups while linking,
     * reloading a product by id in detalharProduto, and the silent barcode check after a product
     * is registered.
     */
    private ProdutoRepository repositoryP;
    /**
     * Singleton slot returned by getInstancia. fechar, finalizarRecebimento and salvar set it to
     * null, so the next call builds a new dialog and does not reuse one that has already been
     * disposed.
     */
    private static FormRecebimentoProdutoItens formRecebimentoProdutoItens;
    /**
     * Handle to the child dialog opened most recently, passed to ChamarDialog or chamarFormDialog.
     * Closing this dialog clears it.
     */
    private JDialog janela;
    /**
     * The receipt being edited. It is static, so other dialogs in the flow can reach it without a
     * reference to this form. setarDados and novoRecebimento replace it, and finalizarRecebimento
     * clears it after saving. Nearly every handler dereferences it, so it must be set before the
     * dialog is used.
     */
    public static RecebimentoProduto recebimento;
    /**
     * Model row of the item being linked. vincularSimples uses it to reselect that row after
     * fireTableDataChanged, because a full data-changed event clears the JTable selection.
     */
    private int itemVincular;

    /**
     * Reads RecebimentoProdutoItem properties by the names in the column spec below, including the
     * nested path produto.id.
     */
    private AnnotationResolver resolver = new AnnotationResolver(RecebimentoProdutoItem.class);
    /**
     * Sixteen columns, counted from 0: faturado, cean (#), produto.id, cean again, descricao,
     * valorUnidade, quantidade, fatorConversao, valorTotal, ncm, cest, cfop, contabilizarEstoque,
     * frete, descontos, acrescimos. The constructor's widths, header colors and editable flags,
     * setarDados, tbRegistrosPropertyChange and EditarQuantidade all use these indices, so
     * inserting a column shifts every one of them.
     */
    private ObjectTableModel< RecebimentoProdutoItem> tableModel = new ObjectTableModel<RecebimentoProdutoItem>(resolver, "faturado:Fat.,cean:#,produto.id:Prod.,"
            + "cean:Codigo,descricao:Descrição,valorUnidade:Preço,quantidade:Quantidade,"
            + "fatorConversao:Fator,valorTotal:Total,ncm:NCM,cest:CEST,cfop:CFOP,contabilizarEstoque:Contabilizar,frete:Frete,descontos:Descontos,acrescimos:Acréscimos");

    /**
     * Resolver for the ContaPagar properties shown in the duplicate grid.
     */
    AnnotationResolver resolverDuplicata = new AnnotationResolver(ContaPagar.class);
    /**
     * Four columns: 0 numeroDocumento, 1 descricao, 2 dataVencimento, 3 valor. setarDados makes
     * index 3 editable while the receipt is not yet priced.
     */
    final ObjectTableModel< ContaPagar> tableModelDuplicata = new ObjectTableModel<ContaPagar>(resolverDuplicata, "numeroDocumento:DOC,descricao:Descrição,dataVencimento:Vencimento,valor:Valor");

    /**
     * *****************************************
     * CONSTRUCTOR
     ******************************************
     */
    public FormRecebimentoProdutoItens() {
        // initComponents must run first, because it creates tbRegistros, tbDuplicatas and every
        // other component the rest of the constructor configures.
        initComponents();

        // Helpers and repositories are created once per dialog instance. Since closing nulls the
        // singleton, each new receipt session gets fresh ones.
        registraEntradaCodigoFornecedor = new RegistrarEntradaProdutoCodigoFornecedor();
        verificaExistenciaProdutoVinculado = new VerificaExistenciaProdutoVinculado();
        removeRecebimentoProdutoFornecedor = new RemoveRecebimentoProdutoFornecedor();
        calculadora = new CalculaPorcentagem();
        repositoryP = new ProdutoRepository();
        repository = new RecebimentoProdutoRepository();

        setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the JTable keeps the preferred widths set below exactly and
        // scrolls the wide item grid horizontally instead of squeezing all sixteen columns into
        // the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        tbDuplicatas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbDuplicatas.setRowHeight(30);

        /**
         * ***************************************
         * RENDERIZA A TABELA
         ****************************************
         */
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        TableCellRenderer booleanRenderer = new SelecionaCellRender();
        TableCellRenderer processadoRenderer = new ProdutoRecebimentoProcessadoCellRender();
        TableCellRenderer estadoRenderer = new EstadoRequisicaoCellRender();
        TableCellRenderer origemProdutoRenderer = new OrigemProdutoRecebimentoCellRender();
        TableCellRenderer localDateRenderer = new LocalDateTimeCellRenderer();
        TableCellRenderer rendererGrande = new MyCellRendererLetraGrande();
        TableCellRenderer dateRendererGrande = new DateSemHoraGrandeCellRenderer();
        TableCellRenderer moedaRendererGrande = new MoedaCellRenderGrande();

        // JTable picks a default renderer by the class the model reports for each column. These
        // bindings therefore style columns by type: BigDecimal with the money renderer, Boolean
        // with the selection renderer, and each enum type with its own renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class, localDateRenderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(Boolean.class, booleanRenderer);
        tbRegistros.setDefaultRenderer(ProcessadoProdutoRecebimento.class, processadoRenderer);
        tbRegistros.setDefaultRenderer(EUnidadeMedida.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(EEstadoRequisicao.class, estadoRenderer);
        tbRegistros.setDefaultRenderer(OrigemProdutoRecebimento.class, origemProdutoRenderer);

        // The duplicate grid uses the larger-font renderers, to match its 30 pixel rows.
        tbDuplicatas.setDefaultRenderer(Long.class, rendererGrande);
        tbDuplicatas.setDefaultRenderer(Object.class, rendererGrande);
        tbDuplicatas.setDefaultRenderer(BigDecimal.class, moedaRendererGrande);
        tbDuplicatas.setDefaultRenderer(Date.class, dateRendererGrande);

        /**
         * ***************************************
         * HABILITA AS COLUNAS EDITÁVEIS
         ****************************************
         */
        tableModel.setColEditable(1, true);
        // Columns 1 (the first cean column, where BotaoVincularProdutoRecebimento is attached at
        // the end of the constructor) and 12 (contabilizarEstoque) start editable. Quantity,
        // column 6, becomes editable only in setarDados, and only for a receipt not yet priced.
        tableModel.setColEditable(12, true);
        // Replaces the placeholder DefaultTableModel from initComponents. The widths must come
        // after this call, because setModel rebuilds the column model and would drop widths set
        // earlier.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(30);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(120);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(320);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(69);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(68);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(45);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(68);
        tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(68);
        tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(66);
        tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(69);
        tbRegistros.getColumnModel().getColumn(13).setPreferredWidth(69);
        tbRegistros.getColumnModel().getColumn(14).setPreferredWidth(69);
        tbRegistros.getColumnModel().getColumn(15).setPreferredWidth(69);

        tbRegistros.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));

        /**
         * *************************************
         * ALTERA COR DOS CABEÇALHOS DA TABELA
         **************************************
         */
        MudaCorColunaTituloTabelaMoeda mudaCorColunaTituloTabela = new MudaCorColunaTituloTabelaMoeda(12);
        // Header styling goes by column index and by the groups in the method names. Indices 5 to
        // 8 and 13 to 15 (price, quantity, factor, total, freight, discounts, additions) get one
        // style, 9 to 11 (ncm, cest, cfop) another, and 0 and 12 the Boolean variant.
        mudaCorColunaTituloTabela.corBrancaPequenoBoolean(tbRegistros, 0);
        mudaCorColunaTituloTabela.corBrancaPequeno(tbRegistros, 2);
        mudaCorColunaTituloTabela.corBrancaPequeno(tbRegistros, 3);
        mudaCorColunaTituloTabela.corBrancaPequeno(tbRegistros, 4);
        mudaCorColunaTituloTabela.corAmarelinhoPequenoDinheiro(tbRegistros, 5);
        mudaCorColunaTituloTabela.corAmarelinhoPequenoDinheiro(tbRegistros, 6);
        mudaCorColunaTituloTabela.corAmarelinhoPequenoDinheiro(tbRegistros, 7);
        mudaCorColunaTituloTabela.corAmarelinhoPequenoDinheiro(tbRegistros, 8);
        mudaCorColunaTituloTabela.corRosaFracoPequeno(tbRegistros, 9);
        mudaCorColunaTituloTabela.corRosaFracoPequeno(tbRegistros, 10);
        mudaCorColunaTituloTabela.corRosaFracoPequeno(tbRegistros, 11);
        mudaCorColunaTituloTabela.corBrancaPequenoBoolean(tbRegistros, 12);
        mudaCorColunaTituloTabela.corAmarelinhoPequenoDinheiro(tbRegistros, 13);
        mudaCorColunaTituloTabela.corAmarelinhoPequenoDinheiro(tbRegistros, 14);
        mudaCorColunaTituloTabela.corAmarelinhoPequenoDinheiro(tbRegistros, 15);

        // Same rule as the item grid: the widths are set only after setModel has rebuilt the
        // columns.
        tbDuplicatas.setModel(tableModelDuplicata);
        tbDuplicatas.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbDuplicatas.getColumnModel().getColumn(1).setPreferredWidth(650);
        tbDuplicatas.getColumnModel().getColumn(2).setPreferredWidth(110);
        tbDuplicatas.getColumnModel().getColumn(3).setPreferredWidth(150);

        /**
         * *****************************************
         * ESKAPE
         ******************************************
         */
        // sair ao pressionar ESC
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC goes through fechar, which asks for confirmation and then closes without saving
        // anything.
        final Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Registered in the root pane's WHEN_IN_FOCUSED_WINDOW map, so the key works whichever
        // component inside the dialog has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        /**
         * *****************************************
         * F5
         ******************************************
         */
        final KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // The product search opens only when the receipt is pending and not fiscal. In any other
        // case the message explains the rule and nothing opens.
        final Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (recebimento.isPendente() && !recebimento.getRecebimentoFiscal()) {
                    janela = FormPesquisaProdutoRecebimento.getInstancia();
                    ChamarDialog.chamar(janela, true);

                } else {
                    MensagemUtil.mensagemGrande("A pesquisa de produtos só é permitida para recebimentos não fiscais e que estejam pendentes.");
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        /**
         * *****************************************
         * F6
         ******************************************
         */
        final KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 finalizes only while the receipt reports isPendente(). finalizarRecebimento then
        // makes its own check through pendente() before it saves anything.
        final Action f6Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (recebimento.isPendente()) {
                    finalizarRecebimento();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", f6Action);

        // Attaches the linking button behaviour to column 1 of the item grid, the column made
        // editable above.
        new BotaoVincularProdutoRecebimento(tbRegistros, 1);
    }

    /**
     * *****************************************
     * INSTÂNCIA
     ******************************************
     */
    public static FormRecebimentoProdutoItens getInstancia() {
        // Lazy creation: the first call after the slot has been cleared builds a new dialog, so no
        // component state carries over from a receipt that was closed.
        if (formRecebimentoProdutoItens == null) {
            formRecebimentoProdutoItens = new FormRecebimentoProdutoItens();
        }
        return formRecebimentoProdutoItens;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Form-editor layout. It builds the row popup, the three tabs (receipt data, duplicates,
        // import parameters) and the menu bar, and wires every listener to the private handlers
        // further down. txtTotalDaNota is not created here: it is a static final label made once
        // when the class loads, and this method only configures it and adds it.
        menuPopItens = new JPopupMenu();
        menuItemCopiarCodigo = new JMenuItem();
        menuItemCopiarDescricao = new JMenuItem();
        jSeparator15 = new JPopupMenu.Separator();
        menuItemRemoverVinculo = new JMenuItem();
        menuItemVerificarFator = new JMenuItem();
        jSeparator16 = new JPopupMenu.Separator();
        menuItemRemoverItem = new JMenuItem();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        gradeDeTab = new JTabbedPane();
        jPanel6 = new JPanel();
        panelDetalhesRecebimento = new JXTitledPanel();
        jLabel8 = new JLabel();
        jLabel15 = new JLabel();
        jLabel5 = new JLabel();
        txtDescricao = new JTextField();
        btBuscarPorChave = new JButton();
        txtChaveAcesso = new JTextField();
        txtCodigo = new JTextField();
        jLabel13 = new JLabel();
        txtFornecedor = new JTextField();
        btBuscarFornecedor = new JButton();
        txtDataRecebimento = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtNumeroNFe = new JTextField();
        jLabel14 = new JLabel();
        lbEstado = new JLabel();
        txtCFOPNFe = new JTextField();
        CFOP = new JLabel();
        panelDetalhesItemSelecionado = new JXTitledPanel();
        txtCustoAtual = new JFormattedTextField();
        jLabel20 = new JLabel();
        txtVendaAtual = new JFormattedTextField();
        jLabel21 = new JLabel();
        jPanel2 = new JPanel();
        btCadastrar = new JButton();
        btDetalhar = new JButton();
        btVincular = new JButton();
        btDetalhesCodigoDescricao = new JButton();
        txtQuantidade = new JLabel();
        panelItens = new JXTitledPanel();
        scroolTabela = new JScrollPane();
        tbRegistros = new JTable();
        panelInformacoesLateral = new JXTitledPanel();
        jXTitledPanel7 = new JXTitledPanel();
        txtFreteManual = new JFormattedTextField();
        jLabel43 = new JLabel();
        txtCalcularFretePorFora = new JCheckBox();
        txtFreteManualPercentual = new JFormattedTextField();
        jLabel44 = new JLabel();
        jXTitledPanel6 = new JXTitledPanel();
        txtDescontos = new JFormattedTextField();
        jLabel42 = new JLabel();
        jLabel9 = new JLabel();
        txtAcrescimos = new JFormattedTextField();
        panelBoletos = new JPanel();
        panelDetalhesCobranca = new JXTitledPanel();
        txtContaDescricao = new JTextField();
        jLabel45 = new JLabel();
        txtContaValor = new JFormattedTextField();
        jLabel46 = new JLabel();
        txtContaNumeroDuplicata = new JTextField();
        jLabel47 = new JLabel();
        jLabel48 = new JLabel();
        txtContaVencimento = new JDateChooser();
        panelBotoesAcoes = new JPanel();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton1 = new JButton();
        panelCobrancas = new JXTitledPanel();
        jScrollPane2 = new JScrollPane();
        tbDuplicatas = new JTable();
        panelParametroImportacao = new JPanel();
        cbRecebimentoFiscal = new JCheckBox();
        txtUnidadeTributada = new JCheckBox();
        txtRecebimentoVincularProdutosXML = new JCheckBox();
        txtUnidadeComercial = new JCheckBox();
        jMenuBar1 = new JMenuBar();
        menuFuncoesAdministrativa = new JMenu();
        menuItemFinalizarRecebimento = new JMenuItem();
        menuItemPrecificarAutomaticamente = new JMenuItem();
        jSeparator11 = new JPopupMenu.Separator();
        menuItemImportarNotaFiscal = new JMenuItem();
        menuItemBuscarNotaFiscalBaixa = new JMenuItem();
        jSeparator10 = new JPopupMenu.Separator();
        menuItemCadastroDeProdutos = new JMenuItem();
        jSeparator12 = new JPopupMenu.Separator();
        menuItemAcessarSiteSefazBaixarXML = new JMenuItem();
        jSeparator13 = new JPopupMenu.Separator();
        menuItemAcessarSiteSefazBaixarXML1 = new JMenuItem();
        menuOperacoesComItem = new JMenu();
        jSeparator3 = new JPopupMenu.Separator();
        menuItemProdutoPorGrade = new JMenuItem();
        menuItemAtivarModoGrade = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        menuItemProdutoPorLote = new JMenuItem();
        menuItemAtivarModoLote = new JMenuItem();

        menuItemCopiarCodigo.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemCopiarCodigo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pedido.png"))); // NOI18N
        menuItemCopiarCodigo.setText("Copiar código do item");
        menuItemCopiarCodigo.setToolTipText("");
        menuItemCopiarCodigo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCopiarCodigoActionPerformed(evt);
            }
        });
        menuPopItens.add(menuItemCopiarCodigo);

        menuItemCopiarDescricao.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemCopiarDescricao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/estado_cancelado.png"))); // NOI18N
        menuItemCopiarDescricao.setText("Copiar descrição do item");
        menuItemCopiarDescricao.setToolTipText("");
        menuItemCopiarDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCopiarDescricaoActionPerformed(evt);
            }
        });
        menuPopItens.add(menuItemCopiarDescricao);
        menuPopItens.add(jSeparator15);

        menuItemRemoverVinculo.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemRemoverVinculo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/finalizado.png"))); // NOI18N
        menuItemRemoverVinculo.setText("Remover vínculo do item selecionado");
        menuItemRemoverVinculo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverVinculoActionPerformed(evt);
            }
        });
        menuPopItens.add(menuItemRemoverVinculo);

        menuItemVerificarFator.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemVerificarFator.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar-vinculador.png"))); // NOI18N
        menuItemVerificarFator.setText("Verificar fator do item");
        menuItemVerificarFator.setToolTipText("");
        menuItemVerificarFator.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemVerificarFatorActionPerformed(evt);
            }
        });
        menuPopItens.add(menuItemVerificarFator);
        menuPopItens.add(jSeparator16);

        menuItemRemoverItem.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemRemoverItem.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverItem.setText("Remover item lançado (Somente para recebimento sem XML)");
        menuItemRemoverItem.setToolTipText("");
        menuItemRemoverItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverItemActionPerformed(evt);
            }
        });
        menuPopItens.add(menuItemRemoverItem);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Recebimento de produtos - Inclusão de itens");
        // An undecorated dialog has no title-bar close button, so the usual ways out are ESC
        // through fechar and the finalize paths, both of which reset the singleton.
        setUndecorated(true);
        addWindowFocusListener(new WindowFocusListener() {
            public void windowGainedFocus(WindowEvent evt) {
                formWindowGainedFocus(evt);
            }
            public void windowLostFocus(WindowEvent evt) {
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
            // windowOpened fires only the first time a window is shown. Because every session
            // builds a new instance, formWindowOpened runs once per receipt session.
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jInternalFrame1.setTitle("Inserção de produtos no recebimento");
        jInternalFrame1.setVisible(true);

        gradeDeTab.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N

        jPanel6.setLayout(new AbsoluteLayout());

        panelDetalhesRecebimento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhesRecebimento.setTitle("Detalhes do recebimento / Detalhes da Nota Fiscal");
        panelDetalhesRecebimento.setTitleFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        panelDetalhesRecebimento.getContentContainer().setLayout(new AbsoluteLayout());

        jLabel8.setFont(new Font("Segoe UI Semibold", 0, 13));
        jLabel8.setText("Código");
        panelDetalhesRecebimento.getContentContainer().add(jLabel8, new AbsoluteConstraints(10, 0, 80, 14));

        jLabel15.setFont(new Font("Segoe UI Semibold", 0, 13));
        jLabel15.setText("Chave NFe");
        panelDetalhesRecebimento.getContentContainer().add(jLabel15, new AbsoluteConstraints(100, 0, 360, 14));

        jLabel5.setFont(new Font("Segoe UI Semibold", 0, 13));
        jLabel5.setText("Descrição do recebimento");
        panelDetalhesRecebimento.getContentContainer().add(jLabel5, new AbsoluteConstraints(500, 0, 170, 14));

        txtChaveAcesso.setDocument( new TextFieldLimit(60, true) );

        txtDescricao.setBackground(new Color(204, 204, 204));
        txtDescricao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDescricao.setForeground(new Color(204, 0, 0));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new Color(0, 0, 153));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhesRecebimento.getContentContainer().add(txtDescricao, new AbsoluteConstraints(500, 15, 330, 25));

        btBuscarPorChave.setBackground(new Color(204, 204, 204));
        btBuscarPorChave.setFont(new Font("Tahoma", 0, 12));
        btBuscarPorChave.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/ascii_obj.png"))); // NOI18N
        btBuscarPorChave.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btBuscarPorChave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarPorChaveActionPerformed(evt);
            }
        });
        panelDetalhesRecebimento.getContentContainer().add(btBuscarPorChave, new AbsoluteConstraints(479, 15, 22, 25));

        txtChaveAcesso.setDocument( new TextFieldLimit(60, true) );
        txtChaveAcesso.setBackground(new Color(204, 204, 204));
        txtChaveAcesso.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtChaveAcesso.setForeground(new Color(204, 0, 0));
        txtChaveAcesso.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtChaveAcesso.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtChaveAcessoKeyPressed(evt);
            }
        });
        panelDetalhesRecebimento.getContentContainer().add(txtChaveAcesso, new AbsoluteConstraints(100, 15, 380, 25));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(204, 204, 204));
        txtCodigo.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhesRecebimento.getContentContainer().add(txtCodigo, new AbsoluteConstraints(10, 15, 92, 25));

        jLabel13.setFont(new Font("Segoe UI Semibold", 0, 13));
        jLabel13.setText("Fornecedor");
        panelDetalhesRecebimento.getContentContainer().add(jLabel13, new AbsoluteConstraints(10, 40, 100, 15));

        txtFornecedor.setEditable(false);
        txtFornecedor.setBackground(new Color(204, 204, 204));
        txtFornecedor.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtFornecedor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhesRecebimento.getContentContainer().add(txtFornecedor, new AbsoluteConstraints(10, 56, 340, 25));

        btBuscarFornecedor.setBackground(new Color(204, 204, 204));
        btBuscarFornecedor.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btBuscarFornecedor.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/ascii_obj.png"))); // NOI18N
        btBuscarFornecedor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btBuscarFornecedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarFornecedorActionPerformed(evt);
            }
        });
        panelDetalhesRecebimento.getContentContainer().add(btBuscarFornecedor, new AbsoluteConstraints(349, 56, 20, 25));

        txtDataRecebimento.setEditable(false);
        txtDataRecebimento.setBackground(new Color(204, 204, 204));
        txtDataRecebimento.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDataRecebimento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhesRecebimento.getContentContainer().add(txtDataRecebimento, new AbsoluteConstraints(368, 56, 131, 25));

        jLabel6.setFont(new Font("Segoe UI Semibold", 0, 13));
        jLabel6.setText("Dt. de entrada");
        panelDetalhesRecebimento.getContentContainer().add(jLabel6, new AbsoluteConstraints(368, 40, 130, 15));

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 13));
        jLabel7.setText("Estado");
        panelDetalhesRecebimento.getContentContainer().add(jLabel7, new AbsoluteConstraints(501, 40, 80, 15));

        txtNumeroNFe.setBackground(new Color(204, 204, 204));
        txtNumeroNFe.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNumeroNFe.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhesRecebimento.getContentContainer().add(txtNumeroNFe, new AbsoluteConstraints(577, 56, 93, 25));

        jLabel14.setFont(new Font("Segoe UI Semibold", 0, 13));
        jLabel14.setText("Número NFe");
        panelDetalhesRecebimento.getContentContainer().add(jLabel14, new AbsoluteConstraints(577, 40, 93, 15));

        lbEstado.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbEstado.setHorizontalAlignment(SwingConstants.CENTER);
        lbEstado.setText("Estado");
        lbEstado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhesRecebimento.getContentContainer().add(lbEstado, new AbsoluteConstraints(498, 56, 80, 25));

        txtCFOPNFe.setDocument( new TextFieldLimit(4, true) );
        txtCFOPNFe.setBackground(new Color(204, 204, 204));
        txtCFOPNFe.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCFOPNFe.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCFOPNFe.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCFOPNFeKeyPressed(evt);
            }
        });
        panelDetalhesRecebimento.getContentContainer().add(txtCFOPNFe, new AbsoluteConstraints(669, 56, 160, 25));

        CFOP.setFont(new Font("Segoe UI Semibold", 0, 13));
        CFOP.setText("CFOP NFe Entrada");
        panelDetalhesRecebimento.getContentContainer().add(CFOP, new AbsoluteConstraints(670, 40, 120, 15));

        jPanel6.add(panelDetalhesRecebimento, new AbsoluteConstraints(0, 0, 840, 119));

        panelDetalhesItemSelecionado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhesItemSelecionado.setTitle("Alteração do item selecionado");
        panelDetalhesItemSelecionado.setTitleFont(new Font("Segoe UI", 1, 14)); // NOI18N
        panelDetalhesItemSelecionado.getContentContainer().setLayout(new AbsoluteLayout());

        txtCustoAtual.setEditable(false);
        txtCustoAtual.setBackground(new Color(204, 204, 204));
        txtCustoAtual.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The cost and sale fields are read-only displays. Their formatter allows up to five
        // decimal places, while selecionarItemDaLista writes currency text into them.
        txtCustoAtual.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtCustoAtual.setToolTipText("");
        txtCustoAtual.setFont(new Font("Segoe UI Semilight", 1, 18)); // NOI18N
        txtCustoAtual.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCustoAtualFocusGained(evt);
            }
        });
        txtCustoAtual.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCustoAtualKeyPressed(evt);
            }
        });
        panelDetalhesItemSelecionado.getContentContainer().add(txtCustoAtual, new AbsoluteConstraints(10, 30, 140, 25));

        jLabel20.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel20.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel20.setText("R$ Custo Altual");
        panelDetalhesItemSelecionado.getContentContainer().add(jLabel20, new AbsoluteConstraints(10, 10, 106, 15));

        txtVendaAtual.setEditable(false);
        txtVendaAtual.setBackground(new Color(204, 204, 204));
        txtVendaAtual.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtVendaAtual.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtVendaAtual.setToolTipText("");
        txtVendaAtual.setFont(new Font("Segoe UI Semilight", 1, 18)); // NOI18N
        txtVendaAtual.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtVendaAtualFocusGained(evt);
            }
        });
        txtVendaAtual.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtVendaAtualKeyPressed(evt);
            }
        });
        panelDetalhesItemSelecionado.getContentContainer().add(txtVendaAtual, new AbsoluteConstraints(150, 30, 160, 25));

        jLabel21.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel21.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel21.setText("R$ Venda Altual");
        panelDetalhesItemSelecionado.getContentContainer().add(jLabel21, new AbsoluteConstraints(150, 10, 160, 15));

        // jPanel2 lays out the four item buttons (register, detail, link, code/description) in a 2
        // by 2 grid.
        jPanel2.setLayout(new GridLayout(2, 2));

        btCadastrar.setFont(new Font("Segoe UI Semibold", 0, 14));
        btCadastrar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/novo.png"))); // NOI18N
        btCadastrar.setText("Cadastrar");
        btCadastrar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btCadastrar.setBorderPainted(false);
        btCadastrar.setContentAreaFilled(false);
        btCadastrar.setHorizontalAlignment(SwingConstants.LEFT);
        btCadastrar.setPreferredSize(new Dimension(50, 20));
        btCadastrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCadastrarActionPerformed(evt);
            }
        });
        jPanel2.add(btCadastrar);

        btDetalhar.setFont(new Font("Segoe UI Semibold", 0, 14));
        btDetalhar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/visualizar.png"))); // NOI18N
        btDetalhar.setText("Detalhar");
        btDetalhar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btDetalhar.setBorderPainted(false);
        btDetalhar.setContentAreaFilled(false);
        btDetalhar.setHorizontalAlignment(SwingConstants.LEFT);
        btDetalhar.setPreferredSize(new Dimension(50, 20));
        btDetalhar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDetalharActionPerformed(evt);
            }
        });
        jPanel2.add(btDetalhar);

        btVincular.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btVincular.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/vincular.png"))); // NOI18N
        btVincular.setText("Vincular");
        btVincular.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btVincular.setBorderPainted(false);
        btVincular.setContentAreaFilled(false);
        btVincular.setHorizontalAlignment(SwingConstants.LEFT);
        btVincular.setPreferredSize(new Dimension(50, 20));
        btVincular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVincularActionPerformed(evt);
            }
        });
        jPanel2.add(btVincular);

        btDetalhesCodigoDescricao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btDetalhesCodigoDescricao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/processo.png"))); // NOI18N
        btDetalhesCodigoDescricao.setText("Cód. / Desc.");
        btDetalhesCodigoDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btDetalhesCodigoDescricao.setBorderPainted(false);
        btDetalhesCodigoDescricao.setContentAreaFilled(false);
        btDetalhesCodigoDescricao.setHorizontalAlignment(SwingConstants.LEFT);
        btDetalhesCodigoDescricao.setPreferredSize(new Dimension(50, 20));
        btDetalhesCodigoDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDetalhesCodigoDescricaoActionPerformed(evt);
            }
        });
        jPanel2.add(btDetalhesCodigoDescricao);

        panelDetalhesItemSelecionado.getContentContainer().add(jPanel2, new AbsoluteConstraints(320, 2, 290, 75));

        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 18));
        txtQuantidade.setForeground(new Color(0, 0, 204));
        txtQuantidade.setHorizontalAlignment(SwingConstants.CENTER);
        txtQuantidade.setToolTipText("");
        txtQuantidade.setVerticalAlignment(SwingConstants.BOTTOM);
        panelDetalhesItemSelecionado.getContentContainer().add(txtQuantidade, new AbsoluteConstraints(615, 10, 210, 60));

        jPanel6.add(panelDetalhesItemSelecionado, new AbsoluteConstraints(0, 118, 840, 110));

        panelItens.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelItens.setTitle("Registros do lançamento");
        panelItens.setTitleFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        panelItens.getContentContainer().setLayout(new BorderLayout());

        scroolTabela.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTabela.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Placeholder model from the form editor. The constructor replaces it with tableModel.
        tbRegistros.setModel(new DefaultTableModel(new Object[][] {
                {},
                {},
                {},
                {}
            }, new String[] {

            }));
        // The popup is attached to the table itself, so right-clicking the grid offers copy, link
        // removal, factor check and manual removal for the selected row.
        tbRegistros.setComponentPopupMenu(menuPopItens);
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        // tbRegistrosPropertyChange uses the tableCellEditor property change to detect that a cell
        // edit has just ended.
        tbRegistros.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                tbRegistrosPropertyChange(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scroolTabela.setViewportView(tbRegistros);

        panelItens.getContentContainer().add(scroolTabela, BorderLayout.CENTER);

        jPanel6.add(panelItens, new AbsoluteConstraints(0, 227, 1139, 392));

        panelInformacoesLateral.setBackground(new Color(255, 255, 255));
        panelInformacoesLateral.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelInformacoesLateral.setTitle("Totalizadores");
        panelInformacoesLateral.setTitleFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        panelInformacoesLateral.getContentContainer().setLayout(new AbsoluteLayout());

        jXTitledPanel7.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jXTitledPanel7.setTitle("Frete por fora");
        jXTitledPanel7.setTitleFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        jXTitledPanel7.getContentContainer().setLayout(new AbsoluteLayout());

        txtFreteManual.setBackground(new Color(255, 255, 204));
        txtFreteManual.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The freight inputs accept at most two decimal places through their formatter.
        // fretePorValor and calcularFretePorcentagem read them through CampoUtil.
        txtFreteManual.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtFreteManual.setFont(new Font("Tahoma", 0, 12));
        txtFreteManual.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFreteManualKeyPressed(evt);
            }
        });
        jXTitledPanel7.getContentContainer().add(txtFreteManual, new AbsoluteConstraints(10, 50, 130, 20));

        jLabel43.setFont(new Font("Segoe UI Semibold", 0, 12));
        jLabel43.setText("Frete por fora R$ ");
        jXTitledPanel7.getContentContainer().add(jLabel43, new AbsoluteConstraints(10, 30, 130, -1));

        txtCalcularFretePorFora.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtCalcularFretePorFora.setText("Calcular frete por fora");
        jXTitledPanel7.getContentContainer().add(txtCalcularFretePorFora, new AbsoluteConstraints(10, 0, -1, 30));

        txtFreteManualPercentual.setBackground(new Color(255, 255, 204));
        txtFreteManualPercentual.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFreteManualPercentual.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtFreteManualPercentual.setFont(new Font("Tahoma", 0, 12));
        txtFreteManualPercentual.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFreteManualPercentualKeyPressed(evt);
            }
        });
        jXTitledPanel7.getContentContainer().add(txtFreteManualPercentual, new AbsoluteConstraints(150, 50, 130, 20));

        jLabel44.setFont(new Font("Segoe UI Semibold", 0, 12));
        jLabel44.setText("Frete por fora % ");
        jXTitledPanel7.getContentContainer().add(jLabel44, new AbsoluteConstraints(150, 30, 130, -1));

        panelInformacoesLateral.getContentContainer().add(jXTitledPanel7, new AbsoluteConstraints(-1, 89, 300, 110));

        jXTitledPanel6.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jXTitledPanel6.setTitle("Valor Total");
        jXTitledPanel6.setTitleFont(new Font("Segoe UI Semibold", 1, 13)); // NOI18N
        jXTitledPanel6.getContentContainer().setLayout(new AbsoluteLayout());

        // The label is static final and created when the class loads, so each new dialog instance
        // reconfigures the same object. Adding it to this instance's panel moves it out of any
        // earlier, disposed dialog's container.
        txtTotalDaNota.setFont(new Font("Segoe UI", 0, 40)); // NOI18N
        txtTotalDaNota.setForeground(new Color(0, 0, 0));
        txtTotalDaNota.setHorizontalAlignment(SwingConstants.LEFT);
        txtTotalDaNota.setText("0,00");
        jXTitledPanel6.getContentContainer().add(txtTotalDaNota, new AbsoluteConstraints(10, 10, 280, 40));

        txtDescontos.setEditable(false);
        txtDescontos.setBackground(new Color(255, 255, 204));
        txtDescontos.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescontos.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtDescontos.setFont(new Font("Tahoma", 0, 12));
        jXTitledPanel6.getContentContainer().add(txtDescontos, new AbsoluteConstraints(10, 70, 130, 20));

        jLabel42.setFont(new Font("Segoe UI Semibold", 0, 12));
        jLabel42.setText("Descontos");
        jXTitledPanel6.getContentContainer().add(jLabel42, new AbsoluteConstraints(10, 53, 110, -1));

        jLabel9.setFont(new Font("Segoe UI Semibold", 0, 12));
        jLabel9.setText("Acréscimos");
        jXTitledPanel6.getContentContainer().add(jLabel9, new AbsoluteConstraints(165, 53, 125, -1));

        txtAcrescimos.setEditable(false);
        txtAcrescimos.setBackground(new Color(255, 255, 204));
        txtAcrescimos.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtAcrescimos.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtAcrescimos.setFont(new Font("Tahoma", 0, 12));
        txtAcrescimos.setPreferredSize(new Dimension(119, 25));
        jXTitledPanel6.getContentContainer().add(txtAcrescimos, new AbsoluteConstraints(165, 70, 125, 20));

        panelInformacoesLateral.getContentContainer().add(jXTitledPanel6, new AbsoluteConstraints(-1, -30, 300, 120));

        jPanel6.add(panelInformacoesLateral, new AbsoluteConstraints(839, 0, 300, 228));

        gradeDeTab.addTab("Dados do recebimento", jPanel6);

        panelBoletos.setLayout(new AbsoluteLayout());

        panelDetalhesCobranca.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhesCobranca.setTitle("Detalhes da cobrança");
        panelDetalhesCobranca.setTitleFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        panelDetalhesCobranca.getContentContainer().setLayout(new AbsoluteLayout());

        txtContaDescricao.setBackground(new Color(204, 204, 204));
        txtContaDescricao.setFont(new Font("Tahoma", 0, 14));
        txtContaDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtContaDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtContaDescricaoKeyPressed(evt);
            }
        });
        panelDetalhesCobranca.getContentContainer().add(txtContaDescricao, new AbsoluteConstraints(5, 20, 380, 25));

        jLabel45.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel45.setText("Descrição da conta");
        panelDetalhesCobranca.getContentContainer().add(jLabel45, new AbsoluteConstraints(5, 0, 120, 19));

        txtContaValor.setBackground(new Color(255, 255, 204));
        txtContaValor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtContaValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.#####"))));
        txtContaValor.setToolTipText("");
        txtContaValor.setFont(new Font("Tahoma", 0, 14));
        txtContaValor.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtContaValorFocusGained(evt);
            }
        });
        txtContaValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtContaValorKeyPressed(evt);
            }
        });
        panelDetalhesCobranca.getContentContainer().add(txtContaValor, new AbsoluteConstraints(384, 20, 130, 25));

        jLabel46.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel46.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel46.setText("Valor");
        panelDetalhesCobranca.getContentContainer().add(jLabel46, new AbsoluteConstraints(384, 0, 120, 19));

        txtContaNumeroDuplicata.setDocument( new TextFieldLimit(20, true) );
        txtContaNumeroDuplicata.setBackground(new Color(204, 204, 204));
        txtContaNumeroDuplicata.setFont(new Font("Tahoma", 0, 14));
        txtContaNumeroDuplicata.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtContaNumeroDuplicata.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtContaNumeroDuplicataKeyPressed(evt);
            }
        });
        panelDetalhesCobranca.getContentContainer().add(txtContaNumeroDuplicata, new AbsoluteConstraints(513, 20, 120, 25));

        jLabel47.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel47.setText("Número / Doc.");
        panelDetalhesCobranca.getContentContainer().add(jLabel47, new AbsoluteConstraints(513, 0, 120, 19));

        jLabel48.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel48.setText("Data de vencimento");
        panelDetalhesCobranca.getContentContainer().add(jLabel48, new AbsoluteConstraints(633, 0, 210, 19));

        txtContaVencimento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtContaVencimento.setFont(new Font("Tahoma", 0, 14));
        // The key listener goes on the date editor's text component, which is where typing
        // happens, so Enter in the due date runs gravarConta.
        txtContaVencimento.getDateEditor().getUiComponent().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtContaVencimentoKeyPressed(evt);
            }
        });
        panelDetalhesCobranca.getContentContainer().add(txtContaVencimento, new AbsoluteConstraints(632, 20, 210, 25));

        panelBoletos.add(panelDetalhesCobranca, new AbsoluteConstraints(1, 48, 1137, 90));

        panelBotoesAcoes.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The Incluir, Gravar and Remover buttons sit in one row of three equal cells above the
        // duplicate form.
        panelBotoesAcoes.setLayout(new GridLayout(1, 3));

        jButton2.setBackground(new Color(255, 255, 255));
        jButton2.setFont(new Font("Segoe UI Semibold", 0, 14));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        jButton2.setText("Incluir");
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelBotoesAcoes.add(jButton2);

        jButton3.setBackground(new Color(255, 255, 255));
        jButton3.setFont(new Font("Segoe UI Semibold", 0, 14));
        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        jButton3.setText("Gravar");
        jButton3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        panelBotoesAcoes.add(jButton3);

        jButton1.setBackground(new Color(255, 255, 255));
        jButton1.setFont(new Font("Segoe UI Semibold", 0, 14));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        jButton1.setText("Remover");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelBotoesAcoes.add(jButton1);

        panelBoletos.add(panelBotoesAcoes, new AbsoluteConstraints(0, 0, 1140, 50));

        panelCobrancas.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelCobrancas.setTitle("Lista de cobranças");
        panelCobrancas.setTitleFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        panelCobrancas.getContentContainer().setLayout(new BorderLayout());

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane2.setViewportBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbDuplicatas.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Placeholder model with four empty rows. The constructor replaces it with
        // tableModelDuplicata.
        tbDuplicatas.setModel(new DefaultTableModel(new Object[][] {
                { null, null, null, null },
                {  null,  null,  null, null },
                {  null,  null,  null, null },
                {  null,  null,  null, null }
            }, new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }));
        jScrollPane2.setViewportView(tbDuplicatas);

        panelCobrancas.getContentContainer().add(jScrollPane2, BorderLayout.CENTER);

        panelBoletos.add(panelCobrancas, new AbsoluteConstraints(1, 137, 1137, 480));

        gradeDeTab.addTab("Duplicatas / Contas a Pagar", panelBoletos);

        panelParametroImportacao.setLayout(new AbsoluteLayout());

        // The fiscal flag is set from the receipt in setarDados and copied back to it in
        // getRecebimento. Being public static, it can also be read from outside the dialog.
        cbRecebimentoFiscal.setFont(new Font("Segoe UI Semibold", 0, 14));
        cbRecebimentoFiscal.setText("Registro Fiscal - NFe");
        panelParametroImportacao.add(cbRecebimentoFiscal, new AbsoluteConstraints(20, 80, 260, 20));

        // Both unit checkboxes belong to buttonGroup1, which makes them mutually exclusive; Unid.
        // com. starts selected.
        buttonGroup1.add(txtUnidadeTributada);
        txtUnidadeTributada.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtUnidadeTributada.setText("Unid. trib");
        panelParametroImportacao.add(txtUnidadeTributada, new AbsoluteConstraints(20, 60, 200, 20));

        // Starts selected. Like the unit pair, it is public static, so code outside this dialog
        // can read its state without an instance.
        txtRecebimentoVincularProdutosXML.setFont(new Font("Segoe UI Semibold", 0, 14));
        txtRecebimentoVincularProdutosXML.setSelected(true);
        txtRecebimentoVincularProdutosXML.setText("Vincular produtos do XML");
        panelParametroImportacao.add(txtRecebimentoVincularProdutosXML, new AbsoluteConstraints(20, 20, 230, 20));

        buttonGroup1.add(txtUnidadeComercial);
        txtUnidadeComercial.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtUnidadeComercial.setSelected(true);
        txtUnidadeComercial.setText("Unid. com.");
        panelParametroImportacao.add(txtUnidadeComercial, new AbsoluteConstraints(20, 40, 149, 20));

        gradeDeTab.addTab("Parâmetros de importação", panelParametroImportacao);

        jInternalFrame1.getContentPane().add(gradeDeTab, BorderLayout.CENTER);
        gradeDeTab.getAccessibleContext().setAccessibleName("");

        jMenuBar1.setFont(new Font("Segoe UI", 0, 14));

        menuFuncoesAdministrativa.setText("Funções de administração");
        menuFuncoesAdministrativa.setFont(new Font("Segoe UI", 0, 14));

        // The menu shows F6 as its accelerator. The constructor also binds F6 in the root pane,
        // with an isPendente check before finalizarRecebimento.
        menuItemFinalizarRecebimento.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        menuItemFinalizarRecebimento.setFont(new Font("Segoe UI", 0, 14));
        menuItemFinalizarRecebimento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        menuItemFinalizarRecebimento.setText("Finalizar recebimento");
        menuItemFinalizarRecebimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemFinalizarRecebimentoActionPerformed(evt);
            }
        });
        menuFuncoesAdministrativa.add(menuItemFinalizarRecebimento);

        // the automatic pricing of the receipt's items, which nothing else starts
        menuItemPrecificarAutomaticamente.setFont(new Font("Segoe UI", 0, 14));
        menuItemPrecificarAutomaticamente.setText("Precificar produtos automaticamente");
        menuItemPrecificarAutomaticamente.addActionListener(evt -> precificar());
        menuFuncoesAdministrativa.add(menuItemPrecificarAutomaticamente);
        menuFuncoesAdministrativa.add(jSeparator11);

        menuItemImportarNotaFiscal.setFont(new Font("Segoe UI", 0, 14));
        menuItemImportarNotaFiscal.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/xml.png"))); // NOI18N
        menuItemImportarNotaFiscal.setText("Importar XML de Nota fiscal");
        menuItemImportarNotaFiscal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImportarNotaFiscalActionPerformed(evt);
            }
        });
        menuFuncoesAdministrativa.add(menuItemImportarNotaFiscal);

        menuItemBuscarNotaFiscalBaixa.setFont(new Font("Segoe UI", 0, 14));
        menuItemBuscarNotaFiscalBaixa.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/folha-a4.png"))); // NOI18N
        menuItemBuscarNotaFiscalBaixa.setText("Buscar Nota fiscal baixada");
        menuItemBuscarNotaFiscalBaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemBuscarNotaFiscalBaixaActionPerformed(evt);
            }
        });
        menuFuncoesAdministrativa.add(menuItemBuscarNotaFiscalBaixa);
        menuFuncoesAdministrativa.add(jSeparator10);

        menuItemCadastroDeProdutos.setFont(new Font("Segoe UI", 0, 14));
        menuItemCadastroDeProdutos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/produto_cx.png"))); // NOI18N
        menuItemCadastroDeProdutos.setText("Cadastro de produtos");
        menuItemCadastroDeProdutos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCadastroDeProdutosActionPerformed(evt);
            }
        });
        menuFuncoesAdministrativa.add(menuItemCadastroDeProdutos);
        menuFuncoesAdministrativa.add(jSeparator12);

        menuItemAcessarSiteSefazBaixarXML.setFont(new Font("Segoe UI", 0, 14));
        menuItemAcessarSiteSefazBaixarXML.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/vincular.png"))); // NOI18N
        menuItemAcessarSiteSefazBaixarXML.setText("Acessar site da sefaz para baixar xml");
        menuItemAcessarSiteSefazBaixarXML.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemAcessarSiteSefazBaixarXMLActionPerformed(evt);
            }
        });
        menuFuncoesAdministrativa.add(menuItemAcessarSiteSefazBaixarXML);
        menuFuncoesAdministrativa.add(jSeparator13);

        menuItemAcessarSiteSefazBaixarXML1.setFont(new Font("Segoe UI", 0, 14));
        menuItemAcessarSiteSefazBaixarXML1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/vincular.png"))); // NOI18N
        menuItemAcessarSiteSefazBaixarXML1.setText("Consultar NF-e por chave");
        menuItemAcessarSiteSefazBaixarXML1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemAcessarSiteSefazBaixarXML1ActionPerformed(evt);
            }
        });
        menuFuncoesAdministrativa.add(menuItemAcessarSiteSefazBaixarXML1);

        jMenuBar1.add(menuFuncoesAdministrativa);

        menuOperacoesComItem.setText("Grade / Lote");
        menuOperacoesComItem.setFont(new Font("Segoe UI", 0, 14));
        menuOperacoesComItem.add(jSeparator3);

        menuItemProdutoPorGrade.setFont(new Font("Segoe UI Semilight", 0, 14));
        menuItemProdutoPorGrade.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        menuItemProdutoPorGrade.setText("Informar grade");
        menuItemProdutoPorGrade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemProdutoPorGradeActionPerformed(evt);
            }
        });
        menuOperacoesComItem.add(menuItemProdutoPorGrade);

        menuItemAtivarModoGrade.setFont(new Font("Segoe UI Semilight", 0, 14));
        menuItemAtivarModoGrade.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        menuItemAtivarModoGrade.setText("Ativar modo grade do item");
        menuItemAtivarModoGrade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemAtivarModoGradeActionPerformed(evt);
            }
        });
        menuOperacoesComItem.add(menuItemAtivarModoGrade);
        menuOperacoesComItem.add(jSeparator5);

        menuItemProdutoPorLote.setFont(new Font("Segoe UI Semilight", 0, 14));
        menuItemProdutoPorLote.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        menuItemProdutoPorLote.setText("Informar lote");
        menuItemProdutoPorLote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemProdutoPorLoteActionPerformed(evt);
            }
        });
        menuOperacoesComItem.add(menuItemProdutoPorLote);

        menuItemAtivarModoLote.setFont(new Font("Segoe UI Semilight", 0, 14));
        menuItemAtivarModoLote.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        menuItemAtivarModoLote.setText("Ativar modo lote do item");
        menuItemAtivarModoLote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemAtivarModoLoteActionPerformed(evt);
            }
        });
        menuOperacoesComItem.add(menuItemAtivarModoLote);

        jMenuBar1.add(menuOperacoesComItem);

        jInternalFrame1.setJMenuBar(jMenuBar1);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // pack() sizes the dialog from the absolute-layout constraints before the constructor
        // configures the two tables.
        pack();
    }// </editor-fold>                        

    /**
     * A single click fills the cost and sale fields from the linked product. A double click acts
     * only when a row is selected, since itemSelecionado returns true for an empty selection. The
     * first click of a double click also arrives with count 1, so selecionarItemDaLista runs
     * before selecionarRegistro.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {                                         
        if( evt.getClickCount() == 1 ) {
            selecionarItemDaLista();
        }else if( evt.getClickCount() == 2 && !itemSelecionado() ) {
            selecionarRegistro();
        }
    }                                        

    /**
     * Writes the product's cost with converteBigDecimal3String and the sale price with
     * converteBigDecimal2String, replacing the currency text the preceding single click wrote. It
     * reads item.getProduto() directly, so the row must already have a product.
     */
    private void selecionarRegistro() {
        if( tbRegistros.getSelectedRow() > -1) {
            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            txtCustoAtual.setText(CampoUtil.converteBigDecimal3String(item.getProduto().getPrecoCusto()));
            txtVendaAtual.setText(CampoUtil.converteBigDecimal2String(item.getProduto().getPrecoVenda()));
        }
    }

    /**
     * Strips every space before use and accepts any non-empty text; Enter in the key field demands
     * exactly 44 characters. A key already known as a downloaded note is handled by
     * registrarEntrada, and any other key goes to BaixarNFeRecebimentoProduto with the current
     * receipt.
     */
    private void btBuscarPorChaveActionPerformed(ActionEvent evt) {                                                 
        String chave = txtChaveAcesso.getText().trim().replaceAll(" ", "");
        if( chave.length() > 0){
            if( !registrarEntrada(chave) ){
                BaixarNFeRecebimentoProduto.processar(recebimento, chave);
            }
        }
    }                                                

    /**
     * F1 opens the CFOP picker dialog. Enter checks the typed code against the CFOP table through
     * buscarCFOP.
     */
    private void txtCFOPNFeKeyPressed(KeyEvent evt) {                                      
        if( evt.getKeyCode() == KeyEvent.VK_F1 ){
            janela = FormCFOPRecebimentoProduto.getInstancia();
            ChamarDialog.chamar(janela, true);
        }
        else if( evt.getKeyCode() == KeyEvent.VK_ENTER ){
            buscarCFOP();
        }
    }                                     

    private void btCadastrarActionPerformed(ActionEvent evt) {                                            
        cadastrarProdutoSelecionado();        
    }                                           

    private void btVincularActionPerformed(ActionEvent evt) {                                           
        vincularProdutoSelecionado();        
    }                                          

    private void btBuscarFornecedorActionPerformed(ActionEvent evt) {                                                   
        janela = FormPesquisaFornecedorRecebimento.getInstancia();
        ChamarDialog.chamar(janela, true);
    }                                                  

    private void menuItemProdutoPorGradeActionPerformed(ActionEvent evt) {                                                        
        processarGradeProduto();
    }                                                       

    private void menuItemAtivarModoGradeActionPerformed(ActionEvent evt) {                                                        
        ativarModoGrade();
    }                                                       

    private void menuItemAtivarModoLoteActionPerformed(ActionEvent evt) {                                                       
        ativarModoLote();
    }                                                      

    private void menuItemProdutoPorLoteActionPerformed(ActionEvent evt) {                                                       
        processarLoteProduto();
    }                                                      

    private void tbRegistrosKeyPressed(KeyEvent evt) {                                       
    }                                      

    /**
     * Enter applies freight typed in reais; fretePorValor checks the checkbox, the receipt's own
     * freight and the item count first.
     */
    private void txtFreteManualKeyPressed(KeyEvent evt) {                                          

        if( evt.getKeyCode() == KeyEvent.VK_ENTER ){
            fretePorValor();
        }
    }                                         

    private void formWindowGainedFocus(WindowEvent evt) {                                       
    }                                      

    private void formWindowActivated(WindowEvent evt) {                                     

    }                                    

    /**
     * When the company configuration asks for it, the key-consult dialog opens as soon as this one
     * appears. It receives the current receipt through setarRecebiimento before it is shown, so
     * the receipt must already be set by then.
     */
    private void formWindowOpened(WindowEvent evt) {                                  

        if( FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAbrirJanelaConsultarChave() ){
            janela = FormConsultarChaveRecebimentoNFe.getInstancia();
            FormConsultarChaveRecebimentoNFe.getInstancia().setarRecebiimento(recebimento);
            ChamarDialog.chamar(janela, true);
        }

    }                                 

    /**
     * Enter walks the duplicate fields in order (description, value, document number, due date),
     * and Enter on the date then saves the duplicate.
     */
    private void txtContaDescricaoKeyPressed(KeyEvent evt) {                                             
        if( evt.getKeyCode() == KeyEvent.VK_ENTER ){
            txtContaValor.grabFocus();
            txtContaValor.selectAll();
        }
    }                                            

    private void txtContaValorFocusGained(FocusEvent evt) {                                          

    }                                         

    private void txtContaValorKeyPressed(KeyEvent evt) {                                         
        if( evt.getKeyCode() == KeyEvent.VK_ENTER ){
            txtContaNumeroDuplicata.grabFocus();
            txtContaNumeroDuplicata.selectAll();
        }
    }                                        

    /**
     * The date chooser only takes focus, without selectAll, because it is not a text field.
     */
    private void txtContaNumeroDuplicataKeyPressed(KeyEvent evt) {                                                   
        if( evt.getKeyCode() == KeyEvent.VK_ENTER ){
            txtContaVencimento.grabFocus();            
        }
    }                                                  

    /**
     * Toolbar handlers of the duplicates tab: jButton1 is Remover, jButton3 is Gravar and jButton2
     * is Incluir.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        removerConta();
    }                                        

    private void jButton3ActionPerformed(ActionEvent evt) {                                         
        gravarConta();
    }                                        

    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        incluirNovaConta();
    }                                        

    private void txtContaVencimentoKeyPressed(KeyEvent evt) {                                              

        if( evt.getKeyCode() == KeyEvent.VK_ENTER ){ 
            gravarConta();            
        }
    }                                             

    /**
     * Enter accepts the key only at exactly 44 characters after every space is removed. For
     * example, a key pasted as eleven groups of four digits separated by spaces shrinks to 44
     * characters and passes, while a 43-character key shows the message and leaves the text
     * selected for correction.
     */
    private void txtChaveAcessoKeyPressed(KeyEvent evt) {                                          

        if( evt.getKeyCode() == KeyEvent.VK_ENTER ){
            String chave = txtChaveAcesso.getText().trim().replaceAll(" ", "");
            if( chave.length() == 44 ){
                if( !registrarEntrada(chave) ){               
                    BaixarNFeRecebimentoProduto.processar(recebimento, chave);
                }
            }else{
                MensagemUtil.mensagemGrande("Chave da NF-e deve conter 44 dígitos");
                txtChaveAcesso.selectAll();
                txtChaveAcesso.grabFocus();
            }

        }
    }                                         

    /**
     * Allowed only when the authenticated user's group has getTelasAtualizarPrecos. After
     * confirmation the receipt goes to RecebimentoProdutoPrecificarItensAutomaticamente, whose
     * effect the prompt describes as repricing all items at the company's configured rate over
     * cost; the grid is then redrawn.
     */
    private void precificar() {

        if( FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getTelasAtualizarPrecos() ){
            if( MensagemUtil.confirmacao("Precificar todos os produtos ? "
                    + "\nEsse processo altera todos os preços já lançados!"
                    + "\nPrecificação será em " +
                    FormPrincipal.EMPRESA_CONFIGURACAO.getTaxaPrecificacaoProduto() + "% baseado no valor de custo dos produtos." ) ){


                RecebimentoProdutoPrecificarItensAutomaticamente.setar(recebimento);

                tableModel.fireTableDataChanged();

            }
        }else{

            MensagemUtil.mensagemGrande("Usuário precisa ter permissao total do estoque para realizar precificação automática!");

        }
    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {                                        
    }                                       

    private void txtCustoAtualFocusGained(FocusEvent evt) {                                          
    }                                         

    private void txtCustoAtualKeyPressed(KeyEvent evt) {                                         
    }                                        

    private void txtVendaAtualFocusGained(FocusEvent evt) {                                          
    }                                         

    private void txtVendaAtualKeyPressed(KeyEvent evt) {                                         

    }                                        

    /**
     * Enter applies freight given as a percentage of each item's total, with the same checks as
     * the value path.
     */
    private void txtFreteManualPercentualKeyPressed(KeyEvent evt) {                                                    

        if( evt.getKeyCode() == KeyEvent.VK_ENTER ){
            calcularFretePorcentagem();
        }
    }                                                   

    private void menuItemFinalizarRecebimentoActionPerformed(ActionEvent evt) {                                                             
        finalizarRecebimento();
    }                                                            

    /**
     * If the company configuration enables the XML entry folder, ProcessadorXMLPastaNFeEntrada
     * handles the import; otherwise importarXMLNota runs the simplified importer on this receipt.
     */
    private void menuItemImportarNotaFiscalActionPerformed(ActionEvent evt) {                                                           

        if( FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalEntradaAtivarPastaXMLEntrada() ){
            ProcessadorXMLPastaNFeEntrada.processar();
        }else{
            importarXMLNota();
        }
    }                                                          

    private void menuItemBuscarNotaFiscalBaixaActionPerformed(ActionEvent evt) {                                                              

        janela = FormNotaFiscalEntradaImportar.getInstancia();
        ChamarDialog.chamar(janela, true);
    }                                                             

    private void menuItemCadastroDeProdutosActionPerformed(ActionEvent evt) {                                                           

        janela = FormCadastroProduto.getInstancia();
        ChamarDialog.chamar(janela, true);

    }                                                          

    private void menuItemAcessarSiteSefazBaixarXMLActionPerformed(ActionEvent evt) {                                                                  

        janela = FormBaixarNFeSiteSefaz.getInstancia();
        ChamarDialog.chamar(janela, true);

    }                                                                 

    private void btDetalharActionPerformed(ActionEvent evt) {                                           

        detalharProduto();

    }                                          

    private void menuItemRemoverVinculoActionPerformed(ActionEvent evt) {                                                           

        removerVinculoItemSelecionado();

    }                                                          

    private void menuItemVerificarFatorActionPerformed(ActionEvent evt) {                                                       

        verificarFatorItem();
    }                                                      

    private void btDetalhesCodigoDescricaoActionPerformed(ActionEvent evt) {                                                    

        exibirCodigDescricao();

    }                                                   

    private void menuItemCopiarDescricaoActionPerformed(ActionEvent evt) {                                                        

        copiarDescricao();

    }                                                       

    private void menuItemCopiarCodigoActionPerformed(ActionEvent evt) {                                                     

        copiarCodigo();

    }                                                    

    /**
     * JTable fires tableCellEditor when an editor is installed and again when it is removed.
     * Requiring isEditing() to be false keeps only the end of an edit. Quantities are changed here
     * only for non-fiscal receipts, and only column 6 (quantidade) starts EditarQuantidade, which
     * gets the value the editor just stored.
     */
    private void tbRegistrosPropertyChange(PropertyChangeEvent evt) {                                           

        if( "tableCellEditor".equals(evt.getPropertyName())
                && !tbRegistros.isEditing()
                && recebimento != null 
                && !recebimento.getRecebimentoFiscal() ){

            int linha = tbRegistros.getSelectedRow();
            int coluna = tbRegistros.getSelectedColumn();

            if( (linha != -1) && (coluna != -1) && (coluna == 6) ){

                String quantidade = String.valueOf(tbRegistros.getValueAt(linha, 6));

                this.EditarQuantidade(quantidade,linha);

            }

        }

    }                                          

    private void menuItemRemoverItemActionPerformed(ActionEvent evt) {                                                    

        removerItemManual();

    }                                                   

    /**
     * This entry carries the label Consultar NF-e por chave and runs the distribution query in
     * consultarNFePorChave.
     */
    private void menuItemAcessarSiteSefazBaixarXML1ActionPerformed(ActionEvent evt) {                                                                   
        consultarNFePorChave();    
    }                                                                  

    // Variables declaration - do not modify                     
    private JLabel CFOP;
    private JButton btBuscarFornecedor;
    private JButton btBuscarPorChave;
    private JButton btCadastrar;
    private JButton btDetalhar;
    private JButton btDetalhesCodigoDescricao;
    private JButton btVincular;
    private ButtonGroup buttonGroup1;
    /**
     * Public static, like several components here, so other classes can read or set it without an
     * instance. Each new dialog reassigns it in initComponents.
     */
    public static JCheckBox cbRecebimentoFiscal;
    private JTabbedPane gradeDeTab;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel44;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel47;
    private JLabel jLabel48;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenuBar jMenuBar1;
    private JPanel jPanel2;
    private JPanel jPanel6;
    private JScrollPane jScrollPane2;
    private JPopupMenu.Separator jSeparator10;
    private JPopupMenu.Separator jSeparator11;
    private JPopupMenu.Separator jSeparator12;
    private JPopupMenu.Separator jSeparator13;
    private JPopupMenu.Separator jSeparator15;
    private JPopupMenu.Separator jSeparator16;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator5;
    private JXTitledPanel jXTitledPanel6;
    private JXTitledPanel jXTitledPanel7;
    private JLabel lbEstado;
    private JMenu menuFuncoesAdministrativa;
    private JMenuItem menuItemPrecificarAutomaticamente;
    private JMenuItem menuItemAcessarSiteSefazBaixarXML;
    private JMenuItem menuItemAcessarSiteSefazBaixarXML1;
    private JMenuItem menuItemAtivarModoGrade;
    private JMenuItem menuItemAtivarModoLote;
    private JMenuItem menuItemBuscarNotaFiscalBaixa;
    private JMenuItem menuItemCadastroDeProdutos;
    private JMenuItem menuItemCopiarCodigo;
    private JMenuItem menuItemCopiarDescricao;
    private JMenuItem menuItemFinalizarRecebimento;
    private JMenuItem menuItemImportarNotaFiscal;
    private JMenuItem menuItemProdutoPorGrade;
    private JMenuItem menuItemProdutoPorLote;
    private JMenuItem menuItemRemoverItem;
    private JMenuItem menuItemRemoverVinculo;
    private JMenuItem menuItemVerificarFator;
    private JMenu menuOperacoesComItem;
    private JPopupMenu menuPopItens;
    private JPanel panelBoletos;
    private JPanel panelBotoesAcoes;
    private JXTitledPanel panelCobrancas;
    private JXTitledPanel panelDetalhesCobranca;
    private JXTitledPanel panelDetalhesItemSelecionado;
    public  JXTitledPanel panelDetalhesRecebimento;
    private JXTitledPanel panelInformacoesLateral;
    private JXTitledPanel panelItens;
    private JPanel panelParametroImportacao;
    private JScrollPane scroolTabela;
    private JTable tbDuplicatas;
    public  JTable tbRegistros;
    private JFormattedTextField txtAcrescimos;
    public static JTextField txtCFOPNFe;
    private JCheckBox txtCalcularFretePorFora;
    private JTextField txtChaveAcesso;
    private JTextField txtCodigo;
    public static JTextField txtContaDescricao;
    public static JTextField txtContaNumeroDuplicata;
    public static JFormattedTextField txtContaValor;
    private JDateChooser txtContaVencimento;
    public static JFormattedTextField txtCustoAtual;
    private JTextField txtDataRecebimento;
    private JFormattedTextField txtDescontos;
    private JTextField txtDescricao;
    public static JTextField txtFornecedor;
    private JFormattedTextField txtFreteManual;
    private JFormattedTextField txtFreteManualPercentual;
    private JTextField txtNumeroNFe;
    private JLabel txtQuantidade;
    public static JCheckBox txtRecebimentoVincularProdutosXML;
    /**
     * Created once when the class loads, not in initComponents. It outlives every dialog instance
     * and keeps its last text until limparCampos, setarDados or a totalization rewrites it.
     */
    public static final JLabel txtTotalDaNota = new JLabel();
    public static JCheckBox txtUnidadeComercial;
    public static JCheckBox txtUnidadeTributada;
    public static JFormattedTextField txtVendaAtual;

    // End of variables declaration                   

    /**
     * *************************************************************
     * METODOS PARA POPULAR A TABELA DE LANÇAMENTOS
     **************************************************************
     */
    public void listar(List<RecebimentoProdutoItem> itens) {
        // Points the grid at the given list. setarDados and removerItem pass
        // recebimento.getItens(), and adicionarManual calls setData with the same list.
        tableModel.setData(itens);
    }

    /**
     * *************************************************************
     * LIMPA OS CAMPOS DO RECEBIMENTO
     **************************************************************
     */
    public void limparCampos() {
        // Resets the header and total fields only. The item grid, the duplicates and recebimento
        // stay as they are, and focus moves to the key field for the next entry.
        txtCodigo.setText(null);
        txtDataRecebimento.setText(null);
        txtDescricao.setText(null);
        txtAcrescimos.setText(null);
        lbEstado.setText(null);
        txtTotalDaNota.setText("0,00");
        txtFreteManual.setText("0,00");
        txtChaveAcesso.grabFocus();
    }

    /**
     * *************************************************************
     * RETORNA TRUE QUANDO NENHUM ITEM ESTÁ SELECIONADO
     **************************************************************
     */
    private boolean itemSelecionado() {
        // Callers test !itemSelecionado() before they read a row, so tableModel.getValue never
        // receives the -1 that getSelectedRow returns for an empty selection.
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * True when tbDuplicatas has no selected row; removerConta goes ahead only when it returns
     * false.
     */
    private boolean contaSelecionada() {
        ListSelectionModel selecao = tbDuplicatas.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Removes the item through recebimento.removerItem, then rebinds the grid to the receipt's
     * list and recomputes the total, in that order, so the label no longer counts the removed
     * item. It reads the selected row without checking that one exists.
     */
    public void removerItem() {
        // REMOVE O ITEM SELECIONADO E RECALCULA O TOTAL
        int confirmacao = MensagemUtil.mensagemConfirmacao("Prosseguir com remoção de itens selecionados ?");
        // YES_OPTION is the first option of the confirmation, meaning yes.
        if( confirmacao == JOptionPane.YES_OPTION ) {
            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            recebimento.removerItem(item);
            this.listar(recebimento.getItens());
            recebimento.calcularValorTotal();
            txtTotalDaNota.setText(CampoUtil.converteBigDecimal2StringMoedaReal(recebimento.getValorTotal()));
        }
    }

    /**
     * In every case that is not blocked, finalizing closes the dialog, but it writes to the
     * database only for a PENDENTE receipt. With items it saves; with no items it saves only when
     * the receipt already has an id. For example, a new empty receipt (id null) is closed and
     * dropped, while a stored receipt emptied of items is updated.
     */
    public void finalizarRecebimento() {

        // When pendente() is true, nothing else happens: the dialog stays open and the message
        // asks for the missing product links or the supplier.
        if( !recebimento.pendente() ) {
            /**
             * **********************************************************************
             * TIRA A INSTÂNCIA PARA PERMITIR UM NOVO RECEBIMENTO
             * ***********************************************************************
             */
            janela = null;
            // The singleton is reset and the dialog disposed before salvar. dispose only releases
            // the window, so the components keep their text for getRecebimento to read inside
            // salvar.
            formRecebimentoProdutoItens = null;
            dispose();
            if( recebimento.getItens().size() > 0 ) {

                // PERMITE APENAS QUE RECEBIMENTOS PENDENTES SEJAM REALMENTE SALVOS NO BANCO DE DADOS!
                if( recebimento.getEstadoRecebimento().equals(EEstadoRecebimentoProduto.PENDENTE) ) {
                    salvar();
                }

            }else if( recebimento.getId() != null // VERIFICA ANTES SE EXISTE ID.
                    && recebimento.getEstadoRecebimento().equals(EEstadoRecebimentoProduto.PENDENTE) ) {

                // PERMITE APENAS QUE RECEBIMENTOS PENDENTES SEJAM REALMENTE SALVOS NO BANCO DE DADOS!
                salvar();

            }

            // Cleared last, because salvar reads the static receipt. The next session gets a new
            // one from setarDados or novoRecebimento.
            recebimento = null;

        }else{

            MensagemUtil.mensagemGrande("Existem produtos de importação não vinculados no recebimento, ou falta informar o fornecedor dos produtos!"
                    + "<br/>Vincule os produtos em cadastros existentes para finalizar.");

        }

    }

    /**
     * Entry point that loads a receipt into the dialog. It stores the receipt as the static
     * recebimento, fills the header fields, locks or unlocks editing by state, then fills both
     * grids and the total.
     */
    public void setarDados(RecebimentoProduto recebimentoProduto) {

        recebimento = recebimentoProduto;
        // Drops the previous rows here; listar rebinds the grid to this receipt's items further
        // down.
        tableModel.clear();

        if( !recebimentoProduto.isPendente() ) {
            // A receipt that is not pending gets its row popup hidden.
            menuPopItens.setVisible(false);
        }

        if( recebimento.getId() != null ) {
            txtCodigo.setText(recebimento.getId().toString());
        }

        txtAcrescimos.setText(CampoUtil.converteBigDecimal2String(recebimento.getValorAcrescimos()));
        txtDescontos.setText(CampoUtil.converteBigDecimal2String(recebimento.getValorDesconto()));
        // The entry date is shown in the locale's SHORT date style; getDataRecebimento must not be
        // null at this point.
        txtDataRecebimento.setText(recebimento.getDataRecebimento().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));
        txtDescricao.setText(recebimento.getDescricao());
        lbEstado.setText(recebimento.getEstadoRecebimento().toString());
        txtNumeroNFe.setText(recebimentoProduto.getNumeroNotaFiscal());
        txtCFOPNFe.setText(recebimentoProduto.getCfop());

        cbRecebimentoFiscal.setSelected(recebimentoProduto.getRecebimentoFiscal());
        txtChaveAcesso.setText(recebimento.getChaveNotaFiscal());
        // Only a PENDENTE receipt stays editable. Any other state disables the header fields, the
        // item buttons and the import and finalize menu entries through bloquearCampos.
        if( !recebimento.getEstadoRecebimento().equals(EEstadoRecebimentoProduto.PENDENTE) ) {
            bloquearCampos();
        }else{
            habilitarCampos();
        }

        if( recebimento.getFornecedor() != null ) {
            txtFornecedor.setText(recebimento.getFornecedor().getRazaoSocial());
        }

        // The count label gets HTML text here, while totalizaRecebimento later writes just the
        // number.
        txtQuantidade.setText("<html>Quantidade de itens " + recebimento.getItens().size() + "<html>");
        this.listar(recebimento.getItens());
        txtTotalDaNota.setText(CampoUtil.converteBigDecimal2StringMoedaReal(recebimento.getValorTotal()));
        listarDuplicatas();

        // Item quantity (column 6) and duplicate value (column 3) become editable only before
        // pricing. Once getPrecificado is true, both keep the read-only state the constructor gave
        // them.
        if( !recebimento.getPrecificado() ){
            tableModelDuplicata.setColEditable(3, true);
            tableModel.setColEditable(6, true);
        }

    }

    /**
     * Copies the form back into the static receipt just before persistence; salvar is its only
     * caller. Acréscimos goes through retornaBigDecimalFormatado, which drops thousands dots and
     * rounds to two places. Descontos only has its comma turned into a dot before new BigDecimal:
     * 12,50 becomes 12.50, while text with a thousands dot, or blank text, throws
     * NumberFormatException.
     */
    private void getRecebimento() {

        recebimento.setDescricao(txtDescricao.getText().toUpperCase());
        recebimento.setValorAcrescimos(retornaBigDecimalFormatado(txtAcrescimos.getText()));
        recebimento.setValorDesconto(new BigDecimal(txtDescontos.getText().replace(",", ".")));
        // The saved items are whatever the grid model holds, so rows added or removed through
        // tableModel are exactly what reaches the database.
        recebimento.setItens(tableModel.getData());
        recebimento.setChaveNotaFiscal(txtChaveAcesso.getText());
        recebimento.setRecebimentoFiscal(cbRecebimentoFiscal.isSelected());
        recebimento.setNumeroNotaFiscal(txtNumeroNFe.getText());
        recebimento.setCfop(txtCFOPNFe.getText());

    }

    /**
     * *************************************
     * IRÁ FAZER A PERSISTÊNCIA NO BANCO DE DADOS
     **************************************
     */
    private void salvar() {

        // getRecebimento runs first, so the stored entity carries the current text of the
        // description, key, NF-e number and CFOP fields, plus the additions and discounts.
        getRecebimento();

        // A null id marks a new receipt, which repository.salvar inserts; otherwise atualizar
        // updates the stored one.
        if( recebimento.getId() == null ) {
            repository.salvar(recebimento);
        }else{
            repository.atualizar(recebimento);
        }

        // ATUALIZA O PREÇO DE CUSTO DOS PRODUTOS CONFORME A CONFIGURAÇÃO DA EMPRESA
        if( FormPrincipal.EMPRESA_CONFIGURACAO.getRecebimentoProdutoAtualizarPrecoDeCusto() ){
            ReceberProdutoEstoque.atualizarPrecoCusto(recebimento.getItens());
        }

        janela = null;
        formRecebimentoProdutoItens = null;
        // Refreshes the list in the receipt form so the saved state shows there at once; the
        // singleton reset above makes this dialog's next use start fresh.
        FormRecebimentoProduto.getInstancia().listar();
        dispose();
    }

    /**
     * *************************************
     * CRIA UM NOVO RECEBIMENTO PARA SER UTILIZADO
     **************************************
     */
    public static void novoRecebimento() {
        // Starts a blank receipt and computes its total right away, so getValorTotal has a value
        // before any item is added. Being static, it can run before any dialog exists.
        recebimento = null;
        recebimento = new RecebimentoProduto();
        recebimento.calcularValorTotal();
    }

    /**
     * **********************************
     * RETORNA A TABELA DE PRODUTOS
     **************************************
     */
    public JTable getTbProdutos() {
        return tbRegistros;
    }

    /**
     * ***********************************
     * SETA A TABELA DE PRODUTOS
     ************************************
     */
    public void setTbProdutos(JTable tbProdutos) {
        // Replaces only this field. The table already shown in scroolTabela, and the listeners
        // wired in initComponents, stay on the component created there.
        this.tbRegistros = tbProdutos;
    }

    /**
     * ***********************************
     * CAMPOS DE BLOQUEAM
     ************************************
     */
    private void bloquearCampos() {
        // Disables editing for receipts that are not PENDENTE. habilitarCampos mirrors it item for
        // item, so both must list the same components.
        txtDescricao.setEnabled(false);
        btBuscarPorChave.setEnabled(false);
        menuItemImportarNotaFiscal.setEnabled(false);
        menuItemFinalizarRecebimento.setEnabled(false);
        txtAcrescimos.setEnabled(false);
        txtCodigo.setEnabled(false);
        txtDescontos.setEnabled(false);
        txtCFOPNFe.setEnabled(false);
        btCadastrar.setEnabled(false);
        btDetalhar.setEnabled(false);
        btDetalhesCodigoDescricao.setEnabled(false);
        btVincular.setEnabled(false);
    }

    /**
     * ***********************************
     * CAMPOS DE HABILITAM
     ************************************
     */
    private void habilitarCampos() {
        txtDescricao.setEnabled(true);
        btBuscarPorChave.setEnabled(true);
        menuItemImportarNotaFiscal.setEnabled(true);
        menuItemFinalizarRecebimento.setEnabled(true);
        txtAcrescimos.setEnabled(true);
        txtCodigo.setEnabled(true);
        txtDescontos.setEnabled(true);
        txtCFOPNFe.setEnabled(true);
        btCadastrar.setEnabled(true);
        btDetalhar.setEnabled(true);
        btDetalhesCodigoDescricao.setEnabled(true);
        btVincular.setEnabled(true);
    }

    /**
     * Links the selected row to a product chosen elsewhere and records the supplier-code link
     * through registraEntradaCodigoFornecedor with the receipt's supplier. A row must be selected;
     * the row index is stored in itemVincular.
     */
    public void vincular(Produto produto) {

        itemVincular = tbRegistros.getSelectedRow();
        RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
        item.vincular(produto);
        registraEntradaCodigoFornecedor.registrarVinculo(recebimento.getFornecedor(), item);
        tableModel.fireTableDataChanged();
    }

    private void vincularImportacao(Produto produto, RecebimentoProdutoItem item) {
        ProcessamentoRecebimentoProdutoFornecedor.verificar(recebimento.getFornecedor(), item.getProduto().getCodigo(), item.getCean(), produto);
        item.vincularProduto(produto);
    }

    /**
     * Binds the duplicate grid to the receipt's contasPagar list, the same list gravarConta
     * appends to and removerConta removes from.
     */
    public void listarDuplicatas() {
        tableModelDuplicata.setData(recebimento.getContasPagar());
    }

    private void listarDuplicatasEdicao(RecebimentoProduto recebimento) {
        ContaPagarRepository contaPagarRepository = new ContaPagarRepository();
        List<ContaPagar> contas = new ArrayList<ContaPagar>();
        contas = contaPagarRepository.filtradosPorRecebimentoProduto(recebimento);
        tableModelDuplicata.setData(contas);
    }

    /**
     * Resolves an NF-e key in priority order. First comes a downloaded note, through
     * registrarEntrada. Then, if the configuration asks for it, an XML file already stored for the
     * key is imported directly. Otherwise the key itself is split apart to find the issuing
     * supplier and the note number, after rejecting any key already used by a FINALIZADO receipt.
     */
    public void desmontarChaveNFe(String chave) {

        if( !registrarEntrada(chave) ){

            if( FormPrincipal.EMPRESA_CONFIGURACAO.getNfeConsultarXMLPelaChaveRecebimentoProduto() ){
                // VERIFICA SE O XML DA CHAVE JÁ EXISTE NO SISTEMA E, SE ENCONTRADO, FAZ A LEITURA DIRETA
                String enderecoXML = NotaFiscalVerificarExistenciaXMLEntrada.verificar(chave);
                if( StringUtils.isNotBlank( enderecoXML) ){
                    ImportacaoSimplesXMLDiretoNFe importador = new ImportacaoSimplesXMLDiretoNFe();
                    importador.importarXML(recebimento, enderecoXML );
                }else{
                    MensagemUtil.mensagemGrande("Nota fiscal " + chave + "  não localizada no sistema");
                }
            }else{

                RecebimentoProdutoFiltro filtro = new RecebimentoProdutoFiltro();
                filtro.setChaveNFe(chave);
                filtro.setEstado(EEstadoRecebimentoProduto.FINALIZADO);
                List<RecebimentoProduto> listaRecebimentos = repository.filtrados(filtro);

                if( listaRecebimentos .size() > 0 ){
                    MensagemUtil.mensagemGrande("Já foram lançadas NF-e com a chave [" + chave + "]");
                }else{

                    FornecedorRepository repositoryFornecedor = new FornecedorRepository();
                    ProcessadorChaveNFe processadorChaveNFe = new ProcessadorChaveNFe();

                    try{
                        // desmontar parses the key. A malformed key throws into the catch, which
                        // records the error through both ErroERPUtil and ManipularFile and shows
                        // the invalid-key message.
                        processadorChaveNFe.desmontar(chave);
                        Optional<Fornecedor> fornecedorNFe = Optional.ofNullable(repositoryFornecedor.peloCnpj(processadorChaveNFe.getCnpjEmitente()));

                        // The supplier is filled only when a Fornecedor with the emitter's CNPJ
                        // exists; the note number is written either way.
                        if( fornecedorNFe.isPresent() ){
                            recebimento.setFornecedor(fornecedorNFe.get() );
                            txtFornecedor.setText( fornecedorNFe.get().getRazaoSocial() );
                        }

                        txtNumeroNFe.setText(processadorChaveNFe.getNumeroNFe());
                    }catch(Exception e ) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                        MensagemUtil.mensagemGrande("Chave de NF-e inválida!");
                        ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
                    }

                }

            }

        }

    }

    /**
     * Returns true whenever a NotaFiscalDownload exists for the key, whether its XML is imported
     * now or the note was already registered, so callers skip their own processing in both cases.
     * It returns false only when no downloaded note matches. The boxed result is never null.
     */
    private Boolean registrarEntrada(String chave) {

        NotaFiscalDownloadRepository repositoryNFe = new NotaFiscalDownloadRepository();

        Optional<NotaFiscalDownload> nfe = Optional.ofNullable(repositoryNFe.porChave(chave));

        if( nfe.isPresent() ){

            if( !nfe.get().getRegistradoEntrada() ) 
                ImportarXMLNFe.importarXMLDireto(recebimento, nfe.get().getXml());
            else{
                MensagemUtil.mensagemGrande("<font color=\"red\">Nota já registrada entrada no sistema</font>");
            }

            return true;
        }

        return false;
    }

    private boolean validarCodigoDeBarras(String codigo) {        
        // existeCodigo answers with text. An empty answer lets registration go on; any other text
        // is shown to the user and stops it.
        String retorno = repositoryP.existeCodigo(codigo);
        if( retorno.equals("") ) {
            return true;
        }else{
            MensagemUtil.mensagemGrande(retorno);
        }
        return false;
    }

    /**
     * Registers a product for the selected row of a fiscal receipt. The barcode must not already
     * belong to a product and the row must still be unlinked. The product form opens pre-filled
     * from the item, and verificarProdutoAposCadastrado then links the row if a product with that
     * barcode now exists.
     */
    private void cadastrarProdutoSelecionado() {

        if( recebimento.getRecebimentoFiscal() && !itemSelecionado() ) {

            ProcessandoRotina.exibir();

            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            if( validarCodigoDeBarras(item.getCean())) {
                if( item.getProduto() == null ) {
                    janela = FormCadastroProduto.getInstancia();
                    FormCadastroProduto.getInstancia().criarCloneEntradaXML(item);
                    ChamarDialog.chamar(janela, true);
                    verificarProdutoAposCadastrado();
                }else{
                    MensagemUtil.mensagemGrande("Item vinculado a um produto já");
                }
            }            

        }

    }

    /**
     * Checks the typed CFOP against the table through CfopRepository; empty text does nothing. A
     * match rewrites the field with the stored code. A miss toggles FormProcesso's always-on-top
     * flag off and on and returns focus to the field with its text selected.
     */
    private void buscarCFOP() {

        if( (txtCFOPNFe.getText() != null) && (txtCFOPNFe.getText().length() > 0) ){
            CfopRepository cfopRepository = new CfopRepository();
            CfopFiltro cfopFiltro = new CfopFiltro();
            cfopFiltro.setCodigo(txtCFOPNFe.getText());

            Optional<CFOP> cfopTabela = Optional.ofNullable(cfopRepository.filtrado(cfopFiltro));

            if( cfopTabela.isPresent() ){
                txtCFOPNFe.setText(cfopTabela.get().getCodigo());
            }else{
                FormProcesso.getInstancia().setAlwaysOnTop(false);
                FormProcesso.getInstancia().setAlwaysOnTop( true );
                txtCFOPNFe.grabFocus();
                txtCFOPNFe.selectAll();
            }

        }
    }

    /**
     * Linking requires a fiscal receipt and a selected row. The row index is kept in itemVincular,
     * and verificarProdutoJaVinculado decides whether the link window may open.
     */
    private void vincularProdutoSelecionado() {

        if( recebimento.getRecebimentoFiscal() && recebimento.getRecebimentoFiscal() ) {

            if( !this.itemSelecionado() ) {
                itemVincular = tbRegistros.getSelectedRow();

                RecebimentoProdutoItem item = tableModel.getValue(itemVincular);
                verificarProdutoJaVinculado(item);

            }else{
                MensagemUtil.mensagemGrande("Selecione um produto!");
            }

        }

    }

    /**
     * Tries to link the selected row of a fiscal receipt by looking up the item product's code as
     * a barcode. If the found product's conversion or division factor differs from the item's
     * fatorConversao, the link goes through vincular, which also records the supplier link. An
     * equal factor, or a product with neither setting, is linked directly with vincularSimples.
     * For example, an item factor of 1 against a product with converterUnidade and fatorConversao
     * 12 differs, so vincular is used.
     */
    public void verificarProduto() {

        if( recebimento.getRecebimentoFiscal() ) {

            if( !itemSelecionado() ) {
                try {
                    itemVincular = tbRegistros.getSelectedRow();
                    RecebimentoProdutoItem item = tableModel.getValue(itemVincular);
                    // The code is read from item.getProduto(), so the item must already carry a
                    // product object. Otherwise the NullPointerException ends in the catch below.
                    String valor = item.getProduto().getCodigo();

                    // PEGA O VALOR DIGITADO PELO USUÁRIO, E RETIRA ESPAÇOS EM BRANCO PRESENTES NO TEXTO
                    valor = valor.trim();

                    Optional<Produto> p = Optional.ofNullable(repositoryP.buscarPorCodidoBarras(valor));

                    if( p.isPresent() ){

                        if( p.get().getConverterUnidade() ){

                            if( item.getFatorConversao().compareTo( p.get().getFatorConversao()) != 0 ){
                                vincular( p.get() );
                            }else{
                                vincularSimples(item, p);
                            }

                        }else if( p.get().getDividirQuantidadeEntrada() ){

                            // With dividirQuantidadeEntrada, the item factor is compared against
                            // fatorDivisao rather than fatorConversao.
                            if( item.getFatorConversao().compareTo( p.get().getFatorDivisao()) != 0 ){
                                vincular( p.get() );
                            }else{
                                vincularSimples(item, p);
                            }

                        }else{
                            vincularSimples(item, p);
                        }


                    }else{
                        // YES_OPTION leads to offering product registration.
                        int confirmacao = MensagemUtil.mensagemConfirmacao("O produto verificado não foi encontrado<br/>Deseja cadastrar o produto ?");
                        if( confirmacao == JOptionPane.YES_OPTION ){
                            cadastrarProdutoSelecionado();
                        }

                    }

                } catch (Exception e) {

                    // Failures here are only recorded by ErroERPUtil; no message is shown to the
                    // user.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);

                }

            }

        }

    }

    /**
     * Sets the product on the item without recording a supplier link, then reselects the row in
     * itemVincular, because fireTableDataChanged has just cleared the selection.
     */
    private void vincularSimples(RecebimentoProdutoItem item, Optional<Produto> p) {

        if( recebimento.getRecebimentoFiscal() ){

            item.setProduto(p.get());        
            tableModel.fireTableDataChanged();        
            tbRegistros.getSelectionModel().setSelectionInterval(itemVincular, itemVincular);
            tbRegistros.grabFocus(); 

        }
    }

    // IMPORTAÇÃO DE XML DE MODO SIMPLIFICADO
    private void importarXMLNota() {

        // Runs the simplified importer on the current receipt. importarXMLNFe is the variant that
        // also hands over a NotaFiscalEntradaXML.
        ImportarXMLNfeSimplificado importadorSimplificado = new ImportarXMLNfeSimplificado(recebimento);
        importadorSimplificado.execute();
    }

    /**
     * Parses money typed in Brazilian format: dots are removed as thousands separators, the comma
     * becomes the decimal point, and the result is scaled to two places with HALF_DOWN. For
     * example, 1.234,565 becomes 1234.565 and then 1234.56, since HALF_DOWN sends an exact half
     * toward zero. Text that is not a number returns zero; a null argument throws, because only
     * NumberFormatException is caught.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {

        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, RoundingMode.HALF_DOWN);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Closes without saving after confirmation, and resets janela and the singleton so the next
     * getInstancia starts clean. The static recebimento is left as it was.
     */
    private void fechar() {
        int retorno = MensagemUtil.mensagemConfirmacao("Deseja fechar a janela ?"
                + "<br/>Todas as operações realizadas serão perdidas :(");
        if( retorno == JOptionPane.YES_OPTION ) {
            /**
             * **********************************************************************
             * TIRA A INSTÂNCIA PARA PERMITIR UM NOVO RECEBIMENTO
             * ***********************************************************************
             */
            janela = null;
            formRecebimentoProdutoItens = null;
            dispose();
        }
    }

    /**
     * Recomputes the receipt total, shows it as currency, writes the item count as a plain number
     * and scrolls the grid back to its top-left corner.
     */
    public void totalizaRecebimento() {
        recebimento.calcularValorTotal();
        txtTotalDaNota.setText(CampoUtil.converteBigDecimal2StringMoedaReal(recebimento.getValorTotal()));
        txtQuantidade.setText(String.valueOf(recebimento.getItens().size()));
        scroolTabela.getViewport().setViewPosition(new Point(0, 0));
    }

    /**
     * Fills the cost and sale fields from p in currency format; neither the receipt nor its grid
     * changes.
     */
    void setarDadosItem( Produto p ) {
        RecebimentoProdutoItem item = new RecebimentoProdutoItem();
        item.vincular( p );        
        txtCustoAtual.setText(CampoUtil.converteBigDecimal2StringMoedaReal(p.getPrecoCusto()));
        txtVendaAtual.setText(CampoUtil.converteBigDecimal2StringMoedaReal(p.getPrecoVenda()));
    }


    /**
     * Adds a product chosen by the user as a new row. The item is built from p and pointed back at
     * the receipt, then appended to the receipt's list. The grid is rebound to that list before
     * the totals are recomputed, so the new row and the new total appear together.
     */
    public void adicionarManual( Produto p ) {

        RecebimentoProdutoItem item = new RecebimentoProdutoItem();
        item.informarProdutoManual(p);
        item.setRecebimentoProduto(recebimento);

        recebimento.getItens().add(item);
        tableModel.setData(recebimento.getItens());

        txtCustoAtual.setText(CampoUtil.converteBigDecimal2StringMoedaReal(p.getPrecoCusto()));
        txtVendaAtual.setText(CampoUtil.converteBigDecimal2StringMoedaReal(p.getPrecoVenda()));

        totalizaRecebimento();
    }

    /**
     * setModal(true) before setVisible makes the call block until the child dialog closes, so
     * setAlwaysOnTop after it runs only once the user is done with that dialog.
     */
    private void chamarFormDialog( JDialog formulario ) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(true);
    }

    /**
     * Opens grade entry only for a selected row whose item has grade enabled. The public overload
     * below skips both checks and uses whatever item the caller passes.
     */
    private void processarGradeProduto() {

        if( !itemSelecionado() ) {

            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            if( item.getGrade() ) {
                janela = FormInformarGradeProdutoRecebimento.getInstancia();
                FormInformarGradeProdutoRecebimento.setarProdutoRecebimento(item);
                chamarFormDialog(janela);
            }else{
                MensagemUtil.mensagemGrande("O registro não está configurado para receber estoque em grade, realize o processo de configuração e tente novamente.");
            }

        }

    }

    public void processarGradeProduto(RecebimentoProdutoItem item) {

        janela = FormInformarGradeProdutoRecebimento.getInstancia();
        FormInformarGradeProdutoRecebimento.setarProdutoRecebimento(item);
        chamarFormDialog(janela);

    }

    /**
     * Lot counterpart of the public grade overload: no selection check and no check of the item's
     * lot setting.
     */
    public void processarLoteProduto(RecebimentoProdutoItem item) {

        janela = FormInformarLoteProdutoRecebimento.getInstancia();
        FormInformarLoteProdutoRecebimento.setarProdutoRecebimento(item);
        chamarFormDialog(janela);

    }

    /**
     * Lot counterpart of the private processarGradeProduto: it needs a selected row whose item
     * reports getLote().
     */
    private void processarLoteProduto() {

        if( !itemSelecionado() ) {

            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            if( item.getLote() ) {
                janela = FormInformarLoteProdutoRecebimento.getInstancia();
                FormInformarLoteProdutoRecebimento.setarProdutoRecebimento(item);
                chamarFormDialog(janela);
            }else{
                MensagemUtil.mensagemGrande("O registro não está configurado para receber estoque em grade, realize o processo de configuração e tente novamente.");
            }

        }

    }

    /**
     * Switches the selected item into grade mode and redraws the grid. The message in the else
     * branch appears whenever no row is selected.
     */
    private void ativarModoGrade() {

        if( !itemSelecionado() ) {

            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            item.ativarModoGrade();
            tableModel.fireTableDataChanged();

        }else{
            MensagemUtil.mensagemGrande("O registro não está configurado para receber estoque em grade, realize o processo de configuração e tente novamente.");
        }

    }

    private void ativarModoLote() {

        if( !itemSelecionado() ) {

            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            item.ativarModoLote();
            tableModel.fireTableDataChanged();

        }else{
            MensagemUtil.mensagemGrande("O registro não está configurado para receber estoque em lote, realize o processo de configuração e tente novamente.");
        }

    }

    /**
     * For a fiscal receipt with a linked, selected row, this reloads the product by id so the form
     * shows the stored record, then opens that form. Afterward it reselects the row, puts the
     * reloaded product back on the item and calls verificarAlteracaoFator on it. A product missing
     * from the repository produces a message naming the item's cean.
     */
    private void detalharProduto() {

        if( recebimento.getRecebimentoFiscal() ) {
            if( !itemSelecionado() ){

                Integer posicao = tbRegistros.getSelectedRow();

                RecebimentoProdutoItem item = tableModel.getValue(posicao);
                if( item.getProduto() != null ){

                    Produto pCadastrado = repositoryP.findById( item.getProduto().getId() );

                    if( pCadastrado != null ){

                        janela = FormCadastroProduto.getInstancia();
                        FormCadastroProduto.getInstancia().setDados( pCadastrado );
                        ChamarDialog.chamar(janela, true);

                        tbRegistros.getSelectionModel().setSelectionInterval(posicao, posicao);
                        tbRegistros.grabFocus(); 

                        item.setProduto(pCadastrado);
                        item.verificarAlteracaoFator();

                        tableModel.fireTableDataChanged();

                    }else{

                        MensagemUtil.mensagemGrande("Não localizamos nenhum produto cadastrado com o código " + item.getCean());

                    }

                }else{
                    MensagemUtil.mensagemGrande("Registro ainda não está vinculado a um produto");
                }

            }else{
                MensagemUtil.mensagemGrande("Selecionte um registro, realize o processo de configuração e tente novamente.");
            }
        }
    }    

    private void editarItemFormulario() {

        linhaSelecionada = tbRegistros.getSelectedRow();
        RecebimentoProdutoItem item = tableModel.getValue(linhaSelecionada);

        JDialog janela = FormAlterarItemRecebimento.getInstancia();
        FormAlterarItemRecebimento.getInstancia().setarDados();
        ChamarDialog.chamar(janela, true);

        tableModel.fireTableDataChanged();
        tbRegistros.changeSelection(linhaSelecionada - 1, 0, false, false );

    }

    /**
     * Public variant of the simplified import that also passes the given NotaFiscalEntradaXML
     * along with the current receipt.
     */
    public void importarXMLNFe(NotaFiscalEntradaXML item) {

        ImportarXMLNfeSimplificado importadorSimplificado = new ImportarXMLNfeSimplificado(recebimento, item );
        importadorSimplificado.execute();

    }

    /**
     * Validates in a fixed order and stops at the first failure: description, receipt supplier,
     * positive value, document number, due date. A valid entry becomes a PENDENTE ContaPagar with
     * a zero late fee, today's creation date and the cost object whose id the system parameters
     * give for receipts. It is only appended to recebimento's contasPagar; nothing in this method
     * writes it to the database.
     */
    public void gravarConta() {

        if( txtContaDescricao.getText().length() == 0 ){
            MensagemUtil.mensagemGrande("Informe a descrição da conta");
        }else if( recebimento.getFornecedor() == null ){
            MensagemUtil.mensagemGrande("Informe o fornecedor do recebimento de produtos");
        }else if( (CampoUtil.retornaBigDecimalFormatado2Casas( txtContaValor.getText()).compareTo(BigDecimal.ZERO) <= 0 ) ){
            MensagemUtil.mensagemGrande("Informe um valor válidor");
        }else if( (txtContaNumeroDuplicata.getText().length()) == 0 ){
            MensagemUtil.mensagemGrande("Informe o número da duplicata / documento");
        }else if( txtContaVencimento.getDate() == null ){
            MensagemUtil.mensagemGrande("Informe o vencimento da conta");
        }else {

            ObjetoCustoRepository objetoCustoRepository = new ObjetoCustoRepository();

            ObjetoCusto objetoCusto = objetoCustoRepository.peloId( FormPrincipal.PARAMETRO_SISTEMA.getIdObjetoCustoRecebimento() );

            ContaPagar contaPagar = new ContaPagar();
            contaPagar.setFornecedor( recebimento.getFornecedor() );
            contaPagar.setNumeroDocumento( txtContaNumeroDuplicata.getText().trim() );
            contaPagar.setRecebimentoProduto(recebimento);
            contaPagar.setObjetoCusto(objetoCusto);

            contaPagar.setDescricao( txtContaDescricao.getText().toUpperCase().trim() );
            contaPagar.setDataCriacao(new Date());
            contaPagar.setDataVencimento( txtContaVencimento.getDate() );
            contaPagar.setTaxaAtraso( BigDecimal.ZERO );
            contaPagar.setValor( CampoUtil.retornaBigDecimalFormatado2Casas(txtContaValor.getText()));
            contaPagar.setEstadoConta(EEstadoConta.PENDENTE );
            contaPagar.calculaValorAtualizado();

            recebimento.getContasPagar().add(contaPagar);

            tableModelDuplicata.setData( recebimento.getContasPagar()  );

            limparCamposConta();
            MensagemUtil.mensagemGrande("Conta cadastrada com sucesso...");
        }

    }

    /**
     * Clears the four duplicate inputs; gravarConta calls it after adding an entry, and
     * incluirNovaConta calls it before filling in suggestions.
     */
    private void limparCamposConta(){
        txtContaDescricao.setText(null);
        txtContaNumeroDuplicata.setText(null);
        txtContaValor.setText(null);
        txtContaVencimento.setDate(null);
    }

    /**
     * Needs a selected duplicate; YES_OPTION in the confirmation means yes.
     */
    private void removerConta(){

        // Acts only with a selected duplicate and after confirmation. The entry leaves both the
        // grid model and recebimento's contasPagar, so the grid and the receipt's list stay in
        // agreement.
        if( !contaSelecionada() ){

            if( MensagemUtil.mensagemConfirmacao("Remover a conta a pagar / duplicata selecionada ?") == JOptionPane.YES_OPTION ){
                ContaPagar item = tableModelDuplicata.getValue( tbDuplicatas.getSelectedRow());
                tableModelDuplicata.remove(item);            
                recebimento.getContasPagar().remove(item);
                tableModelDuplicata.fireTableDataChanged();
                MensagemUtil.mensagemGrande("Conta removida com sucesso...");
            }

        }else{
            MensagemUtil.mensagemGrande("Selecione uma conta a pagar para remover");
        }

    }

    /**
     * Pre-fills a new duplicate: the description with the supplier's trade name, the value with
     * the receipt total, the document number as the next sequence padded to three digits, and the
     * due date with today. With two duplicates already listed the number is 003; leftPad never
     * truncates, so the thousandth becomes 1000.
     */
    private void incluirNovaConta() {

        if( MensagemUtil.mensagemConfirmacao("Criar uma nova duplicata /  conta a pagar ?") == JOptionPane.YES_OPTION ){
            limparCamposConta();
            txtContaDescricao.setText("Compra de mercadoria " + ( (recebimento.getFornecedor() != null) ? recebimento.getFornecedor().getNomeFantasia() : "")  );

            txtContaValor.setText((recebimento != null) ? CampoUtil.converteBigDecimal2String(recebimento.getValorTotal()) : "0,00");
            txtContaNumeroDuplicata.setText(StringUtils.leftPad(String.valueOf(recebimento.getContasPagar().size() + 1), 3, "0"));
            txtContaVencimento.setDate(new Date());
            txtContaDescricao.grabFocus();
            txtContaDescricao.selectAll();

        }

    }

    private void proximaLinha() {
        Integer posicao = tbRegistros.getSelectedRow();
        if( (posicao > -1 && (posicao < (tableModel.getData().size() - 1)))) {
            posicao++;
            tbRegistros.getSelectionModel().setSelectionInterval(posicao, posicao);
        }
    }

    /**
     * Shows the linked product's cost and sale price as currency. A row without a product leaves
     * both fields as they were.
     */
    private void selecionarItemDaLista() {

        if( !itemSelecionado() ) {
            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            if( item.getProduto() != null ){
                txtCustoAtual.setText(CampoUtil.converteBigDecimal2StringMoedaReal(item.getProduto().getPrecoCusto()));
                txtVendaAtual.setText(CampoUtil.converteBigDecimal2StringMoedaReal(item.getProduto().getPrecoVenda()));
            }
        }

    }

    /**
     * An item with no product opens the link window directly. An item that is already linked opens
     * it only when verificaExistenciaProdutoVinculado answers true; otherwise the user is told to
     * remove the existing link first.
     */
    private void verificarProdutoJaVinculado( RecebimentoProdutoItem item ) {

        if( item.getProduto() != null ){
            if( verificaExistenciaProdutoVinculado.registrarVinculo(recebimento.getFornecedor(), item) ) {
                chamarJanelaDeVinculacao();
            }else {
                MensagemUtil.mensagemGrande("O item já está vinculado a outro produto"
                        + "<br/>Para realizar essa troca de vínculo, é necessário remover o item que está vinculado a ele.");
            }
        }else{
            chamarJanelaDeVinculacao();
        }
       
    }
    
    /**
     * Puts the item's supplier code and description into the link window's label as HTML before
     * opening it, and does nothing without a selected row.
     */
    private void chamarJanelaDeVinculacao(){
        
        if( !itemSelecionado() ) {
            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            janela = FormVincularProdutoImportacao.getInstancia();
            FormVincularProdutoImportacao.getInstancia().txtNomeProduto.setText("<html>CÓDIGO : " + item.getCodigoFornecedor() + "<br/>  NOME : " + item.getDescricao() + "</html>");
            ChamarDialog.chamar(janela, true );
        }
        
    }

    /**
     * Confirmation comes before the selection check. The helper removes the supplier-code link
     * while the item still holds its product; only afterward does removerVinculo clear the item.
     * The row is reselected after the redraw.
     */
    private void removerVinculoItemSelecionado() {

        if( MensagemUtil.confirmacao("Confirma a operação ?") ){

            if( !itemSelecionado() ) {
                Integer posicao = tbRegistros.getSelectedRow();

                RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());

                removeRecebimentoProdutoFornecedor.remover(recebimento.getFornecedor(), item);
                MensagemUtil.mensagemGrande("Processo realizado...");
                item.removerVinculo();

                tableModel.fireTableDataChanged();
                tbRegistros.getSelectionModel().setSelectionInterval(posicao, posicao);
                tbRegistros.grabFocus(); 
            }
            else{
                MensagemUtil.mensagemGrande("Selecione um item");
            }
        }

    }

    /**
     * Runs item.verificarFator on a selected, linked row, then redraws the grid and reselects that
     * row.
     */
    private void verificarFatorItem() {

        if( MensagemUtil.confirmacao("Confirma a operação ?") ){

            if( !itemSelecionado() ) {
                Integer posicao = tbRegistros.getSelectedRow();

                RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());

                if( item.getProduto() != null ){
                    item.verificarFator();
                    tableModel.fireTableDataChanged();
                    tbRegistros.getSelectionModel().setSelectionInterval(posicao, posicao);
                    tbRegistros.grabFocus(); 
                }else{
                    MensagemUtil.mensagemGrande("O item selecionado não tem produto vinculado a ele.");
                }

            }
            else{
                MensagemUtil.mensagemGrande("Selecione um item");
            }
        }

    }

    /**
     * Freight typed in reais is allowed only when the outside-freight box is checked, the receipt
     * has no freight of its own (getValorFrete zero or less) and the grid has items. calculadora
     * turns the value into a percentage of the receipt total, which is then spread over the items
     * exactly like a typed percentage.
     */
    private void fretePorValor() {

        if( txtCalcularFretePorFora.isSelected() ){

            if( recebimento.getValorFrete().compareTo(BigDecimal.ZERO) <= 0 ){

                if( tableModel.getData().isEmpty() ){
                    MensagemUtil.mensagemGrande("Recebimento sem nenhum item lançado.."
                            + "<br/>Favor lançar algum item para fatorar frete.");
                }else{

                    BigDecimal frete = CampoUtil.retornaBigDecimalFormatado(txtFreteManual);
                    BigDecimal percentual = calculadora.regraDeTres(recebimento.getValorTotal(), frete);
                    fretePorPorcentagem(calculadora, percentual);

                }

            }else{

                MensagemUtil.mensagemGrande("Recebimento já possui frete lançado na nota");

            }

        } else {

            MensagemUtil.mensagemGrande("Marque a flag frete por fora para poder processar o frete!");

        }

    }

    /**
     * Overwrites each item's frete with the percentage applied to that item's valorTotal, and does
     * not add to the previous value, so applying freight twice keeps only the last result.
     */
    private void fretePorPorcentagem(CalculaPorcentagem calculadora, BigDecimal percentual) {
        tableModel.getData().stream().forEach((RecebimentoProdutoItem reg) -> {
            reg.setFrete(calculadora.calculaValorPorcentagemReal(reg.getValorTotal(), percentual));
        });
        tableModel.fireTableDataChanged();
    }

    /**
     * Percentage path with the same three preconditions as fretePorValor; the typed percentage
     * goes straight to fretePorPorcentagem without conversion.
     */
    private void calcularFretePorcentagem() {

        if( txtCalcularFretePorFora.isSelected() ){

            if( recebimento.getValorFrete().compareTo( BigDecimal.ZERO ) <= 0 ){

                if( tableModel.getData().isEmpty() ){
                    MensagemUtil.mensagemGrande("Recebimento sem nenhum item lançado..<br/>Favor lançar algum item para fatorar frete.");
                }else{

                    BigDecimal percentual = CampoUtil.retornaBigDecimalFormatado(txtFreteManualPercentual);
                    fretePorPorcentagem(calculadora, percentual);

                }

            }else{
                MensagemUtil.mensagemGrande("Recebimento já possui frete lançado na nota");
            }

        }else{
            MensagemUtil.mensagemGrande("Marque a flag frete por fora para poder processar o frete!");
        }

    }

    /**
     * Opens the code and description viewer for the selected item, and gives focus back to the
     * grid when the call returns.
     */
    private void exibirCodigDescricao() {

        if( !itemSelecionado() ) {

            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            janela = FormExibirCodigoDescricaoItemEntrada.getInstancia();
            FormExibirCodigoDescricaoItemEntrada.getInstancia().setar( item );
            ChamarDialog.chamar(janela, true);
            tbRegistros.grabFocus();

        }
        else{
            MensagemUtil.mensagemGrande("Selecione um item");
        }

    }

    /**
     * Copies the selected item's descricao to the system clipboard and confirms with a message.
     */
    private void copiarDescricao() {

        if( !itemSelecionado() ) {
            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            SystemClipboard.copy(item.getDescricao());
            MensagemUtil.mensagemGrande("Copiado com sucesso..");
        }
        else{
            MensagemUtil.mensagemGrande("Selecione um item");
        }

    }

    /**
     * Copies the selected item's cean, the value shown in columns 1 and 3, to the clipboard.
     */
    private void copiarCodigo() {

        if( !itemSelecionado() ) {
            RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
            SystemClipboard.copy(item.getCean());
            MensagemUtil.mensagemGrande("Copiado com sucesso..");
        }
        else{
            MensagemUtil.mensagemGrande("Selecione um item");
        }

    }

    /**
     * Clamps negatives to zero: -3 becomes 0, while 0 and positive values pass through unchanged.
     */
    private BigDecimal validarValor(BigDecimal valor) {

        if( valor.compareTo(BigDecimal.ZERO) < 0 )
            valor = BigDecimal.ZERO;

        return valor;

    }

    /**
     * Negative quantities are clamped to zero. The value is written back into the model's
     * quantity first; processarQuantidadeManual and the totals run after it.
     */
    public void EditarQuantidade(String vlrQuantidade,int linha) {

        // The text is String.valueOf of the cell value the editor stored, converted by
        // FormatterUtil.currency before the clamp.
        BigDecimal valor = FormatterUtil.currency(vlrQuantidade);
        valor = validarValor(valor);
        // Column 6 is quantidade in the model's column list. Writing through the model updates the
        // item before processarQuantidadeManual reads it, and totalizaRecebimento runs last so the
        // label reflects the new quantity.
        tableModel.setValueAt(valor,linha,6);
                
        RecebimentoProdutoItem item = tableModel.getValue(linha);
        item.processarQuantidadeManual();
        tableModel.fireTableDataChanged();

        totalizaRecebimento();
    }

    /**
     * Manual removal works only for non-fiscal receipts. The row leaves the table model, whose
     * list getRecebimento later copies into the receipt when saving, and the selection moves to
     * the first row.
     */
    private void removerItemManual() {

        if( !recebimento.getRecebimentoFiscal() ){

            if( !itemSelecionado() ) {

                RecebimentoProdutoItem item = tableModel.getValue(tbRegistros.getSelectedRow());
                tableModel.remove(item);
                tableModel.fireTableDataChanged();
                tbRegistros.grabFocus();
                tbRegistros.getSelectionModel().setSelectionInterval(0, 0);

            }
            else{
                MensagemUtil.mensagemGrande("Selecione um item");
            }

        }else{
            MensagemUtil.mensagemGrande("Não é possível remover itens de recebimento fiscal");
        }

    }

    /**
     * Runs after the product form closes. It looks up the selected row's cean without messages; if
     * a product now exists, it notifies success, links the row and records the supplier link
     * through the item's own receipt. When no product is found, nothing changes.
     */
    public void verificarProdutoAposCadastrado() {

        if( !itemSelecionado() ) {
            RecebimentoProdutoItem objeto = tableModel.getValue(tbRegistros.getSelectedRow());
            Produto p = repositoryP.buscarCodidoBarrasIdSilencioso(objeto.getCean());
            if( p != null ) {
                NotifyManager.sucesso(getInstancia(),"Produto cadastrado com sucesso.. " + objeto.getCean());
                objeto.vincular(p);
                registraEntradaCodigoFornecedor.registrarVinculo(objeto.getRecebimentoProduto().getFornecedor(), objeto);
                tableModel.fireTableDataChanged();
            }
        }
        else{
            MensagemUtil.mensagemGrande("Selecione um item");
        }

    }

    private void consultarNFePorChave() {
        // Runs the NF-e distribution query inside a SwingWorker, so the network call happens off
        // the event thread and the dialog stays responsive while it waits.
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>(){
            @Override
            protected Void doInBackground() {
                try{
                    // A blank or empty answer stops here with a request for a valid key.
                    String chave = RetornaTexto.getMensagem("CHAVE DA NOTA FISCAL");
                    if( StringUtils.isNotBlank( chave ) ){

                        ProcessandoRotina.exibir("Consulta nota fiscal");

                        // The company's default certificate configuration is used for the request,
                        // which is made as a legal entity for the company CNPJ and searches by
                        // key.
                        ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

                        RetDistDFeInt retorno = Nfe.distribuicaoDfe(config, PessoaEnum.JURIDICA, FormPrincipal.EMPRESA.getCnpj(), ConsultaDFeEnum.CHAVE, chave );                        

                        // Success is recognised only when cStat equals the code of
                        // DOC_LOCALIZADO_PARA_DESTINATARIO; any other status shows the service's
                        // xMotivo text to the user.
                        if( StatusEnum.DOC_LOCALIZADO_PARA_DESTINATARIO.getCodigo().equals(retorno.getCStat()) ){

                            System.out.println();
                            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
                            System.out.println("# NSU Atual: " + retorno.getUltNSU());
                            System.out.println("# Max NSU: " + retorno.getMaxNSU());

                            List<RetDistDFeInt.LoteDistDFeInt.DocZip > listaDoc = retorno.getLoteDistDFeInt().getDocZip();
                            for (RetDistDFeInt.LoteDistDFeInt.DocZip docZip : listaDoc) {
                                // gZipToXml expands each zipped payload, and the DocZip and its
                                // XML go together to SalvarXMLNotaFiscalEntrada.analisarDocumento.
                                String xml = XmlNfeUtil.gZipToXml(docZip.getValue());
                                System.out.println("# XML: " + xml);

                                SalvarXMLNotaFiscalEntrada.analisarDocumento(docZip, xml);
                            }

                            if( StringUtils.isNotBlank(retorno.getMaxNSU()) ){
                                //TODO - ORDENAR NSU//
                            }
                        }else{
                            System.out.println();
                            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());
                            MensagemUtil.mensagemGrande(retorno.getXMotivo());
                        }

                        ProcessandoRotina.fechar();

                    }else{
                        MensagemUtil.mensagemGrande("Informe uma chave válida!");
                    }
                }catch(Exception e ) {
                    // Any exception in the background work is recorded through ErroERPUtil and its
                    // message is shown to the user.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    MensagemUtil.mensagemGrande(e.getMessage());
                }
                return null;
            }
        };
        worker.execute();
    }

}
