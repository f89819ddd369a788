/*
 * Shows accounts payable in a table and lets the user filter them, tick them, pay them in full or
 * in part, cancel or remove them and undo a payment, while a second card edits or creates
 * accounts. The dialog is one shared instance: getInstancia builds it and fechar clears the static
 * reference before disposing. Searches run in SwingWorker tasks that share one field, so starting
 * a search cancels any search still running, and each worker passes its list to finalizarPesquisa,
 * which fills the table on the event thread. The edit card keeps the account and its supplier in
 * two fields: setConta fills them, getConta writes the form back into them and limparCampos resets
 * them.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.helpers.financeiro.ImportarContaPagarXMLNFe;
import com.galrinia.controller.ContaPagarController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.FormCadastroFornecedor;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.helpers.financeiro.conta.pagar.ContaPagarDesfazerPagamentoTotal;
import com.galrinia.helpers.financeiro.conta.pagar.ContaPagarVerificaVencimentos;
import com.galrinia.helpers.financeiro.conta.pagar.ContasPagarPagamentosRealizados;
import com.galrinia.helpers.financeiro.conta.pagar.PagarContaPagar;
import com.galrinia.helpers.financeiro.conta.pagar.PagarContaParcial;
import com.galrinia.helpers.financeiro.conta.pagar.SomaContasPagar;
import com.galrinia.interfaces.TipoPagamentoQuitarConta;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.ContaPagarRepository;
import com.galrinia.repositorio.filtro.ContaPagarFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.cellrenderer.componente.SelecaoCollum;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.stream.Collectors;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements TipoPagamentoQuitarConta through informar, which copies a chosen payment type onto
 * the open rows of the table.
 */
public class FormContaPagar extends javax.swing.JDialog implements TipoPagamentoQuitarConta {

    /**
     * Single slot for the running background search. pesquisarContas, pesquisarContasByFornecedor,
     * setarCobrancaPorMesAnoVencimento, buscarRegistrosPorEstado and filtrarPendentesListados each
     * cancel it with interruption when it is not done, then replace it. An older task interrupted
     * before it publishes is dropped by the interrupt check in finalizarPesquisa.
     */
    private SwingWorker swingTrabalho;

    /**
     * Rebuilt on every getFiltro call, so nothing from an earlier filter carries over.
     */
    private ContaPagarFiltro filtro;
    /**
     * Added to the filter by getFiltro only when it is not null.
     */
    private RecebimentoProduto recebimentoProduto;

    /**
     * Account currently shown in the data card. setConta stores the loaded account here. getConta
     * creates one when this is null and otherwise writes the form values into this same object.
     * Repeated getConta calls therefore return the same instance until limparCampos, or the
     * installment loop in salvar, sets it back to null.
     */
    private ContaPagar contaPagarTemporaria;
    /**
     * Used for every query in this dialog and for saving imported XML accounts. The controller
     * below does the saving, altering and excluding for edited, new and cancelled accounts.
     */
    private ContaPagarRepository repository;
    private ContaPagarController contaPagarController;

    /**
     * Supplier of the account being edited. setConta copies it from the loaded account and
     * getConta writes it back. limparCampos and limparFiltros set it to null, so an account built
     * from a fresh form carries whatever this field holds at save time.
     */
    private Fornecedor fornecedorSelecionado ;
    
    /**
     * Resolves the property paths named in the column string below against ContaPagar, including
     * the nested fornecedor.nomeFantasia path.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(ContaPagar.class);
    /**
     * Columns come from the comma-separated property:header pairs, in this order: 0 selecionado, 1
     * estadoConta, 2 id, 3 descricaoDaConta, 4 supplier trade name, 5 due date, 6 days late, 7
     * amount owed, 8 document value, 9 updated value, 10 payments, 11 creation date, 12 payment
     * date, 13 interest. The constructor's width settings use these same indexes, so adding or
     * reordering a pair here shifts every width after it.
     */
    private ObjectTableModel<ContaPagar> tableModel = new ObjectTableModel(resolver,"selecionado:Selecionar,estadoConta:Estado Conta,id:<html>Código do<br/>documento</html>,descricaoDaConta:<html>Descrição<br/>do documento</html>,fornecedor.nomeFantasia:<html>Fornecedor<br/>do lançamento</html>,dataVencimento:<html>Data de<br/>vencimento</html>,diasAtraso:<html>Dias de<br/>atraso</html>,valorDevedor:<html>Valor<br/>devedor</html>,valor:<html>Valor do<br/>documento</html>,valorAtualizado:<html>Valor<br/>atualizado</html>,valorPagamentos:<html>Valor dos<br/>pagamentos</html>,dataCriacao:<html>Data de<br/>criação</html>,dataPagamento:<html>Data do<br/>pagamento</html>,valorJuros:<html>Valor dos<br/>juros</html>");

    /**
     * Last secondary dialog opened from here (supplier registration, partial payment or barcode
     * view). fechar sets it back to null.
     */
    private JDialog janela;

    /**
     * Lazily created shared instance returned by getInstancia. fechar resets it to null, so the
     * next getInstancia call builds a new dialog with freshly loaded lists.
     */
    private static FormContaPagar formContaPagar;

    /**
     * Creates new form FormContaPagar
     */
    public FormContaPagar() {
        // initComponents must run first because every statement below uses components it creates.
        initComponents();
        // A fully transparent background on this undecorated window keeps see-through any area the
        // content does not paint, such as outside the rounded corners set on panelTopo and rodape.
        this.setBackground(new Color(0, 0, 0, 0));
        // initComponents builds barraMenu but never installs it as the dialog's menu bar, so it is
        // placed here under the title inside the top panel. showCard later hides and shows it.
        this.panelTopo.add(barraMenu, BorderLayout.SOUTH);
        // The repository serves the queries and the controller serves the saves. cancelar replaces
        // this controller with a new instance before each save.
        repository = new ContaPagarRepository();
        contaPagarController = new ContaPagarController();
        // Input rules for the numeric fields come from ETextField helpers. getConta later reads
        // the value and rate fields back with CampoUtil.retornaBigDecimalFormatado.
        txtValor.somenteNumerosDecimais();
        txtTaxaAtraso.somenteNumerosDecimais();
        txtDiasAtraso.somenteNumeros();
        txtCodigoBarrasPagamentoDocumento.somenteNumeros();
        txtValorAtual.somenteNumerosDecimais();
        txtValorJuros.somenteNumerosDecimais();

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // through fechar whichever child has focus, including the text fields of the data card.
        javax.swing.KeyStroke escapeKeyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // The window-closing event also goes through fechar, so the static instance is cleared as
        // it is with the close buttons. With DISPOSE_ON_CLOSE alone, getInstancia would keep
        // returning the disposed dialog.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        //TAMANHO FIXO DE CADA COLUNA DA TABELA
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //ALTERA O TAMANHO DE CADA LINHA DA TABELA
        tbRegistros.setRowHeight(35);
        //RENDERIZAÇÃO DA CELULA
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        // The striped renderer becomes the default for Object cells, so it also covers columns
        // created later when tableModel is installed. Cells whose class has a more specific
        // default renderer keep that one.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        //bloqueia o reordenamento de colunas na tabela
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        //RENDERIZAÇÃO DO HEADER 
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // Each header cell is a new TableHeader built from the header text at size 12. The
                // column that PegaColunaTabela finds for "Código" is aligned left and all others
                // keep the TableHeader default.
                TableHeader h = new TableHeader(value + "", 12);
                // The column lookup runs for every header cell painted, so it repeats on each
                // header repaint.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                }
                return h;
            }
        });

        //DEFINE O MODELO DA TABELA
        tbRegistros.setModel(tableModel);
        //DEFINE O TAMANHO DE CADA COLUNA
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
        // Preferred widths in pixels per column index, matching the order of tableModel's column
        // string. Auto-resize is off and reordering is blocked, so the widths stay on the intended
        // columns and a wider total scrolls horizontally.
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(35);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(60);
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(160);
        tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(110);
        tbRegistros.getColumnModel().getColumn(13).setPreferredWidth(110);

        //desabilita seleção multipla da tabela
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Applies the custom scroll bar look to the table's scroll pane.
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Only column 0, the tick box, is editable. The payment checks and somaTotalSelecionada
        // read the ticks back through getSelecionado() on each row object.
        tableModel.setColEditable(0, true);
        // SelecaoCollum replaces the striped renderer for the tick column. It must be set after
        // setModel, because installing a model rebuilds the column objects and drops renderers set
        // on the old ones.
        tbRegistros.getColumnModel().getColumn(0).setCellRenderer(new SelecaoCollum());

        // limparFiltros already fills the table through listarPendentes with the
        // contasPendentesLite50 result. listarPendentesInicial then replaces that with the
        // contasPendentesLite10 result, so the dialog opens on the second list.
        limparFiltros();
        listarPendentesInicial();
        txtFiltroDescricao.grabFocus();
        // The state combo is filled only here, once per instance. Calling listarEstadosContaFiltro
        // again would append every state a second time.
        listarEstadosContaFiltro();
        
        // Hover hints for the filter buttons, the payment and cancel links, and the new-document
        // button.
        PopMessage.build("Filtrar somente as pendentes", 1, btFiltrarPendentesDescricao, true);
        PopMessage.build("Filtrar somente as pendentes", 1, btFiltrarPendentesPorFornecedor, true);
        PopMessage.build("Filtrar mês e ano e vencimento", 1, btFiltrarPorMesAnoVencimento, true);
        PopMessage.build("Filtrar por estado", 2, btFiltrarPorEstado, true);
        
        PopMessage.build("Pagar registro de maneira total", 1, btPagar, true);
        PopMessage.build("Pagar registro de maneira parcial", 1, btPagarParcial, true);
        PopMessage.build("Cancelar o registro", 1, btCancelar, true);
        
        PopMessage.build("Criar um novo registro", 1, btNovo, true);

    }

    /**
     * Returns the shared dialog, creating it on first use or after fechar has cleared it. Within
     * this class it is reached from the event thread, and also from the search workers' catch
     * blocks to pass the owner of a notification.
     */
    public static FormContaPagar getInstancia() {
        if (formContaPagar == null) {
            formContaPagar = new FormContaPagar();
        }
        return formContaPagar;
    }

    /**
     * Adds every EEstadoConta constant in declaration order and selects the first. pesquisarContas
     * and buscarRegistrosPorEstado read that selection until the user picks another.
     */
    private  void listarEstadosContaFiltro() {
        List<EEstadoConta> estados = Arrays.asList(EEstadoConta.values());
        estados.forEach(estado -> txtEstadoFiltro.addItem(estado));
        txtEstadoFiltro.setSelectedIndex(0);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Popup menu items work on the highlighted table row, not on the ticked rows.
        menuContaSelecionada = new javax.swing.JPopupMenu();
        menuItemVisualizarCodigo = new javax.swing.JMenuItem();
        menuItemRemover = new javax.swing.JMenuItem();
        menuItemPagamentosRealizados = new javax.swing.JMenuItem();
        menuItemDesfazerPagamento = new javax.swing.JMenuItem();
        barraMenu = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        menuItemImportarContaXML = new javax.swing.JMenuItem();
        jMenuItem1 = new javax.swing.JMenuItem();
        menuRelatorio = new javax.swing.JMenu();
        menuItemRelatorioRelacaoClientes11 = new javax.swing.JMenuItem();
        menuItemRelatorioRelacaoClientes19 = new javax.swing.JMenuItem();
        jMenu5 = new javax.swing.JMenu();
        menuItemFornecedores = new javax.swing.JMenuItem();
        jMenuItem41 = new javax.swing.JMenuItem();
        jMenuItem145 = new javax.swing.JMenuItem();
        panelPrincipal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel49 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelRodapeTabela = new javax.swing.JPanel();
        panelBotoesOperacores = new javax.swing.JPanel();
        btPagar = new com.galrinia.formulario.componente.botao.BotaoLink();
        btPagarParcial = new com.galrinia.formulario.componente.botao.BotaoLink();
        btCancelar = new com.galrinia.formulario.componente.botao.BotaoLink();
        btNovo = new SJButtonFlat();
        jPanel9 = new javax.swing.JPanel();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtFiltroDescricao = new com.galrinia.formulario.componente.textfield.ETextField();
        btFiltrarPendentesDescricao = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        panelCodigo213 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel130 = new javax.swing.JLabel();
        txtFiltroFornecedor = new com.galrinia.formulario.componente.textfield.ETextField();
        btFiltrarPendentesPorFornecedor = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        panelCodigo212 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel129 = new javax.swing.JLabel();
        btFiltrarPorMesAnoVencimento = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        jPanel11 = new javax.swing.JPanel();
        txtAnoFiltro = new com.toedter.calendar.JYearChooser();
        txtFiltroMesDeVencimento = new com.toedter.calendar.JMonthChooser();
        panelCodigo207 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel124 = new javax.swing.JLabel();
        btFiltrarPorEstado = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        jPanel10 = new javax.swing.JPanel();
        // Typed to EEstadoConta, which the searches rely on when they cast the selected item.
        txtEstadoFiltro = new JComboBox<EEstadoConta>();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelTopoTabela1 = new javax.swing.JPanel();
        txtTotalRegistros = new javax.swing.JLabel();
        txtSelecionados = new javax.swing.JLabel();
        panelDados = new javax.swing.JPanel();
        panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo191 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtDescricao = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo193 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel110 = new javax.swing.JLabel();
        txtDiasAtraso = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo194 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtValorAtual = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo195 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel112 = new javax.swing.JLabel();
        txtValorJuros = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo196 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel113 = new javax.swing.JLabel();
        txtQuantidadeContas = new javax.swing.JSpinner();
        panelCodigo200 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel117 = new javax.swing.JLabel();
        txtDataCadastro = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo202 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel119 = new javax.swing.JLabel();
        txtDataPagamento = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo203 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel120 = new javax.swing.JLabel();
        txtNumeroDocumento = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo206 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel123 = new javax.swing.JLabel();
        txtObservacao = new com.galrinia.formulario.componente.textfield.ETextField();
        panelTabela3 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btNovo1 = new SJButtonFlat();
        btSalvar = new SJButtonFlat();
        btCancelar1 = new SJButtonFlat();
        panelCodigo209 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel126 = new javax.swing.JLabel();
        txtValor = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo211 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel128 = new javax.swing.JLabel();
        txtCodigoBarrasPagamentoDocumento = new com.galrinia.formulario.componente.textfield.ETextField();
        btVoltarPesquisa = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelCodigo190 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel106 = new javax.swing.JLabel();
        txtDataVencimento = new com.galrinia.formulario.componente.datepiker.D2DatePicker();
        panelCodigo197 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel114 = new javax.swing.JLabel();
        txtTaxaAtraso = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo199 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel116 = new javax.swing.JLabel();
        txtIntervaloDias = new javax.swing.JSpinner();
        panelCodigo204 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel121 = new javax.swing.JLabel();
        txtEstado = new com.galrinia.formulario.componente.textfield.ETextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btLimparCampos = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink4 = new com.galrinia.formulario.componente.botao.BotaoLink();

        menuItemVisualizarCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemVisualizarCodigo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        menuItemVisualizarCodigo.setText("Visualizar código de barras");
        menuItemVisualizarCodigo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVisualizarCodigoActionPerformed(evt);
            }
        });
        menuContaSelecionada.add(menuItemVisualizarCodigo);

        menuItemRemover.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemover.setText("Remover registro");
        menuItemRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        menuContaSelecionada.add(menuItemRemover);

        menuItemPagamentosRealizados.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemPagamentosRealizados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        menuItemPagamentosRealizados.setText("Visualizar pagamentos parciais");
        menuItemPagamentosRealizados.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemPagamentosRealizadosActionPerformed(evt);
            }
        });
        menuContaSelecionada.add(menuItemPagamentosRealizados);

        menuItemDesfazerPagamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemDesfazerPagamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/icons8-à-esquerda-dentro-de-um-círculo-50.png"))); // NOI18N
        menuItemDesfazerPagamento.setText("Desfazer pagamento da conta");
        menuItemDesfazerPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDesfazerPagamentoActionPerformed(evt);
            }
        });
        menuContaSelecionada.add(menuItemDesfazerPagamento);

        jMenu1.setText("Arquivo");

        menuItemImportarContaXML.setText("Importar conta de XML de Nota Fiscal");
        menuItemImportarContaXML.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImportarContaXMLActionPerformed(evt);
            }
        });
        jMenu1.add(menuItemImportarContaXML);

        jMenuItem1.setText("Nova Conta");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        barraMenu.add(jMenu1);

        menuRelatorio.setText("Relatórios");

        menuItemRelatorioRelacaoClientes11.setText("Pendentes");
        menuItemRelatorioRelacaoClientes11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRelatorioRelacaoClientes11ActionPerformed(evt);
            }
        });
        menuRelatorio.add(menuItemRelatorioRelacaoClientes11);

        menuItemRelatorioRelacaoClientes19.setText("Quitadas");
        menuItemRelatorioRelacaoClientes19.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRelatorioRelacaoClientes19ActionPerformed(evt);
            }
        });
        menuRelatorio.add(menuItemRelatorioRelacaoClientes19);

        barraMenu.add(menuRelatorio);

        jMenu5.setText("Cadastros");

        menuItemFornecedores.setText("Fornecedores");
        menuItemFornecedores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFornecedoresActionPerformed(evt);
            }
        });
        jMenu5.add(menuItemFornecedores);

        jMenuItem41.setText("Objetos de Custo");
        jMenuItem41.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem41ActionPerformed(evt);
            }
        });
        jMenu5.add(jMenuItem41);

        jMenuItem145.setText("Materiais de Aplicação");
        jMenuItem145.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem145ActionPerformed(evt);
            }
        });
        jMenu5.add(jMenuItem145);

        barraMenu.add(jMenu5);

        // Disposing is the default close action, but closing normally goes through fechar, reached
        // from the window listener added in the constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONTAS A PAGAR");
        setMinimumSize(new java.awt.Dimension(997, 654));
        // Without decorations there is no title bar or system close button. btFechar, the Fechar
        // janela link and the Escape key provide the ways to close.
        setUndecorated(true);

        panelPrincipal1.setBackground(new java.awt.Color(204, 204, 204));
        panelPrincipal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal1.setForeground(new java.awt.Color(204, 204, 204));
        panelPrincipal1.setLayout(new java.awt.BorderLayout());

        panelTopo.setBackground(new java.awt.Color(255, 204, 0));
        panelTopo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new java.awt.Dimension(80, 80));
        // Only the top corners are rounded here; rodape rounds the bottom ones, so together they
        // frame the dialog.
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new java.awt.BorderLayout());

        jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel49.setText("CONTAS A PAGAR / DUPLICATAS");
        jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        panelTopo.add(jLabel49, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        panelTopo.add(btFechar, java.awt.BorderLayout.EAST);

        panelPrincipal1.add(panelTopo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // centro switches between the list and form cards by name. The first card added,
        // cardTabela, is the one shown when the dialog opens.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Pagar goes through a confirmation and then pagamentoTotal, which requires at least one
        // ticked row.
        btPagar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_initiate_money_transfer_16px.png")));
        btPagar.setText("Pagar");
        btPagar.setBackground(new java.awt.Color(204, 204, 204));
        btPagar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        btPagar.setForeground(new java.awt.Color(44, 58, 71));
        btPagar.setPreferredSize(new java.awt.Dimension(100, 20));
        btPagar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPagarActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btPagar);

        // Pagar parcial requires a ticked row before confirming, and pagarParcial then works on
        // the highlighted row.
        btPagarParcial.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_tax_16px.png")));
        btPagarParcial.setText("Pagar parcial");
        btPagarParcial.setBackground(new java.awt.Color(204, 204, 204));
        btPagarParcial.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        btPagarParcial.setForeground(new java.awt.Color(44, 58, 71));
        btPagarParcial.setPreferredSize(new java.awt.Dimension(100, 20));
        btPagarParcial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPagarParcialActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btPagarParcial);

        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_cancel_subscription_16px.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setBackground(new java.awt.Color(204, 204, 204));
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        btCancelar.setPreferredSize(new java.awt.Dimension(100, 20));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btCancelar);

        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_add_to_clipboard_16px.png"))); // NOI18N
        btNovo.setText("Novo documento");
        btNovo.setBackground(new java.awt.Color(51, 51, 51));
        btNovo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        btNovo.setForeground(new java.awt.Color(255, 255, 255));
        btNovo.setPreferredSize(new java.awt.Dimension(150, 20));
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovo);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        jPanel9.setOpaque(false);
        jPanel9.setLayout(new java.awt.BorderLayout());

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setPreferredSize(new java.awt.Dimension(70, 70));
        panelTabela2.setOpaque(true);

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(250, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setText("Descrição da conta");
        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        btFiltrarPendentesDescricao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_us_dollar_circled_16px.png"))); // NOI18N
        btFiltrarPendentesDescricao.setBackground(new java.awt.Color(51, 51, 51));
        btFiltrarPendentesDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPendentesDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        btFiltrarPendentesDescricao.setForeground(new java.awt.Color(255, 255, 255));
        btFiltrarPendentesDescricao.setPreferredSize(new java.awt.Dimension(40, 24));
        btFiltrarPendentesDescricao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltrarPendentesDescricaoActionPerformed(evt);
            }
        });
        panelCodigo208.add(btFiltrarPendentesDescricao, java.awt.BorderLayout.EAST);

        panelTabela2.add(panelCodigo208);

        panelCodigo213.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo213.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo213.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo213.setPreferredSize(new java.awt.Dimension(200, 65));
        panelCodigo213.setLayout(new java.awt.BorderLayout());

        jLabel130.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel130.setForeground(new java.awt.Color(102, 102, 102));
        jLabel130.setText("Fornecedor");
        panelCodigo213.add(jLabel130, java.awt.BorderLayout.PAGE_START);

        txtFiltroFornecedor.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroFornecedor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroFornecedor.setOpaque(false);
        txtFiltroFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroFornecedorKeyPressed(evt);
            }
        });
        panelCodigo213.add(txtFiltroFornecedor, java.awt.BorderLayout.CENTER);

        btFiltrarPendentesPorFornecedor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_us_dollar_circled_16px.png"))); // NOI18N
        btFiltrarPendentesPorFornecedor.setBackground(new java.awt.Color(51, 51, 51));
        btFiltrarPendentesPorFornecedor.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPendentesPorFornecedor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        btFiltrarPendentesPorFornecedor.setForeground(new java.awt.Color(255, 255, 255));
        btFiltrarPendentesPorFornecedor.setPreferredSize(new java.awt.Dimension(40, 24));
        btFiltrarPendentesPorFornecedor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltrarPendentesPorFornecedorActionPerformed(evt);
            }
        });
        panelCodigo213.add(btFiltrarPendentesPorFornecedor, java.awt.BorderLayout.EAST);

        panelTabela2.add(panelCodigo213);

        panelCodigo212.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo212.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo212.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo212.setPreferredSize(new java.awt.Dimension(250, 65));
        panelCodigo212.setLayout(new java.awt.BorderLayout());

        jLabel129.setText("Mês e ano de vencimento");
        jLabel129.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel129.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo212.add(jLabel129, java.awt.BorderLayout.PAGE_START);

        btFiltrarPorMesAnoVencimento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png"))); // NOI18N
        btFiltrarPorMesAnoVencimento.setBackground(new java.awt.Color(51, 51, 51));
        btFiltrarPorMesAnoVencimento.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorMesAnoVencimento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        btFiltrarPorMesAnoVencimento.setForeground(new java.awt.Color(255, 255, 255));
        btFiltrarPorMesAnoVencimento.setPreferredSize(new java.awt.Dimension(40, 24));
        btFiltrarPorMesAnoVencimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltrarPorMesAnoVencimentoActionPerformed(evt);
            }
        });
        panelCodigo212.add(btFiltrarPorMesAnoVencimento, java.awt.BorderLayout.EAST);

        jPanel11.setLayout(new java.awt.BorderLayout());

        txtAnoFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtAnoFiltro.setPreferredSize(new java.awt.Dimension(87, 87));
        jPanel11.add(txtAnoFiltro, java.awt.BorderLayout.EAST);

        txtFiltroMesDeVencimento.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtFiltroMesDeVencimento.setFont(new java.awt.Font("Segoe UI Semibold", 1, 12)); // NOI18N
        jPanel11.add(txtFiltroMesDeVencimento, java.awt.BorderLayout.CENTER);

        panelCodigo212.add(jPanel11, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo212);

        panelCodigo207.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo207.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo207.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo207.setPreferredSize(new java.awt.Dimension(220, 65));
        panelCodigo207.setLayout(new java.awt.BorderLayout());

        jLabel124.setText("Estado");
        jLabel124.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel124.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo207.add(jLabel124, java.awt.BorderLayout.PAGE_START);

        btFiltrarPorEstado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/icons8_search_16px.png"))); // NOI18N
        btFiltrarPorEstado.setBackground(new java.awt.Color(51, 51, 51));
        btFiltrarPorEstado.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrarPorEstado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12));
        btFiltrarPorEstado.setForeground(new java.awt.Color(255, 255, 255));
        btFiltrarPorEstado.setPreferredSize(new java.awt.Dimension(40, 24));
        btFiltrarPorEstado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltrarPorEstadoActionPerformed(evt);
            }
        });
        panelCodigo207.add(btFiltrarPorEstado, java.awt.BorderLayout.EAST);

        jPanel10.setOpaque(false);
        jPanel10.setLayout(new java.awt.BorderLayout());

        // SJComboboxUI draws the state filter. Its items are added after construction by
        // listarEstadosContaFiltro.
        txtEstadoFiltro.setUI(new SJComboboxUI());
        txtEstadoFiltro.setBackground(new java.awt.Color(255, 255, 204));
        txtEstadoFiltro.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtEstadoFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtEstadoFiltro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEstadoFiltroKeyPressed(evt);
            }
        });
        jPanel10.add(txtEstadoFiltro, java.awt.BorderLayout.CENTER);

        panelCodigo207.add(jPanel10, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo207);

        jPanel9.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder empty model. The constructor replaces it with tableModel and then sets the
        // widths on the new columns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Right-clicking the table opens menuContaSelecionada, whose actions all look up the
        // selected row.
        tbRegistros.setComponentPopupMenu(menuContaSelecionada);
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // Every mouse move over the table recomputes the ticked total, so the label follows ticks
        // made with the mouse.
        tbRegistros.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseMoved(evt);
            }
        });
        // Clicks are filtered in tbRegistrosMouseClicked, where only a left double click opens the
        // form.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        jPanel9.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelTopoTabela1.setPreferredSize(new java.awt.Dimension(25, 25));
        panelTopoTabela1.setLayout(new java.awt.GridLayout(1, 0));

        txtTotalRegistros.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtTotalRegistros.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_money_bag_16px.png"))); // NOI18N
        txtTotalRegistros.setText("Total 0,00");
        txtTotalRegistros.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtTotalRegistros.setForeground(new java.awt.Color(102, 102, 102));
        txtTotalRegistros.setPreferredSize(new java.awt.Dimension(200, 10));
        panelTopoTabela1.add(txtTotalRegistros);

        txtSelecionados.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtSelecionados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x16/icons8_cash_16px.png"))); // NOI18N
        txtSelecionados.setText("0,00");
        txtSelecionados.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtSelecionados.setForeground(new java.awt.Color(204, 0, 0));
        txtSelecionados.setPreferredSize(new java.awt.Dimension(200, 10));
        panelTopoTabela1.add(txtSelecionados);

        jPanel9.add(panelTopoTabela1, java.awt.BorderLayout.SOUTH);

        panelTabela.add(jPanel9, java.awt.BorderLayout.CENTER);

        // The list card is registered under the name cardTabela, the same string showCard is given
        // to return to it.
        centro.add(panelTabela, "cardTabela");

        panelDados.setOpaque(false);
        // The form card places each field panel at fixed pixel coordinates, so moving one field
        // means editing its AbsoluteConstraints.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // The code field is read-only. Only setConta fills it, and salvar treats an empty value as
        // a new account and any value as an edit.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtCodigo.setOpaque(false);
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 130, 70));

        panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setLayout(new java.awt.BorderLayout());

        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        jLabel107.setText("Descrição");
        panelCodigo191.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtDescricao.setOpaque(false);
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtDescricao, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo191, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 5, 820, 70));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("Dias atraso");
        panelCodigo193.add(jLabel110, java.awt.BorderLayout.PAGE_START);

        txtDiasAtraso.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDiasAtraso.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtDiasAtraso.setOpaque(false);
        txtDiasAtraso.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDiasAtrasoKeyPressed(evt);
            }
        });
        panelCodigo193.add(txtDiasAtraso, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 75, 110, 70));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setLayout(new java.awt.BorderLayout());

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Valor atual");
        panelCodigo194.add(jLabel111, java.awt.BorderLayout.PAGE_START);

        txtValorAtual.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtValorAtual.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtValorAtual.setOpaque(false);
        txtValorAtual.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorAtualKeyPressed(evt);
            }
        });
        panelCodigo194.add(txtValorAtual, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo194, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 72, 110, 70));

        panelCodigo195.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo195.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo195.setLayout(new java.awt.BorderLayout());

        jLabel112.setText("Juros");
        jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel112.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo195.add(jLabel112, java.awt.BorderLayout.PAGE_START);

        txtValorJuros.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtValorJuros.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtValorJuros.setOpaque(false);
        txtValorJuros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorJurosKeyPressed(evt);
            }
        });
        panelCodigo195.add(txtValorJuros, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo195, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 72, 130, 70));

        panelCodigo196.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setLayout(new java.awt.BorderLayout());

        jLabel113.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel113.setForeground(new java.awt.Color(102, 102, 102));
        jLabel113.setText("Quantidade");
        panelCodigo196.add(jLabel113, java.awt.BorderLayout.PAGE_START);

        txtQuantidadeContas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Number of installments created on save, from 1 to 50 with default 1. limparCampos
        // reinstalls the same model.
        txtQuantidadeContas.setModel(new javax.swing.SpinnerNumberModel(1, 1, 50, 1));
        txtQuantidadeContas.setAutoscrolls(true);
        txtQuantidadeContas.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtQuantidadeContas.setOpaque(false);
        // Wheel steps are handled in txtQuantidadeContasMouseWheelMoved, which enforces the same 1
        // to 50 range.
        txtQuantidadeContas.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                txtQuantidadeContasMouseWheelMoved(evt);
            }
        });
        txtQuantidadeContas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeContasKeyPressed(evt);
            }
        });
        panelCodigo196.add(txtQuantidadeContas, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo196, new org.netbeans.lib.awtextra.AbsoluteConstraints(790, 72, 160, 70));

        panelCodigo200.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo200.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo200.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo200.setLayout(new java.awt.BorderLayout());

        jLabel117.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel117.setForeground(new java.awt.Color(102, 102, 102));
        jLabel117.setText("Cadastrado");
        panelCodigo200.add(jLabel117, java.awt.BorderLayout.NORTH);

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDataCadastro.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtDataCadastro.setOpaque(false);
        txtDataCadastro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataCadastroKeyPressed(evt);
            }
        });
        panelCodigo200.add(txtDataCadastro, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo200, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 145, 190, 70));

        panelCodigo202.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo202.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo202.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo202.setLayout(new java.awt.BorderLayout());

        jLabel119.setText("Data do pagamento");
        jLabel119.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel119.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo202.add(jLabel119, java.awt.BorderLayout.NORTH);

        txtDataPagamento.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtDataPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtDataPagamento.setOpaque(false);
        txtDataPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataPagamentoKeyPressed(evt);
            }
        });
        panelCodigo202.add(txtDataPagamento, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo202, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 145, 220, 70));

        panelCodigo203.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo203.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setLayout(new java.awt.BorderLayout());

        jLabel120.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel120.setForeground(new java.awt.Color(102, 102, 102));
        jLabel120.setText("Documento");
        panelCodigo203.add(jLabel120, java.awt.BorderLayout.PAGE_START);

        txtNumeroDocumento.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNumeroDocumento.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtNumeroDocumento.setOpaque(false);
        txtNumeroDocumento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroDocumentoKeyPressed(evt);
            }
        });
        panelCodigo203.add(txtNumeroDocumento, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo203, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 140, 400, 70));

        panelCodigo206.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo206.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setLayout(new java.awt.BorderLayout());

        jLabel123.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel123.setForeground(new java.awt.Color(102, 102, 102));
        jLabel123.setText("Observação");
        panelCodigo206.add(jLabel123, java.awt.BorderLayout.PAGE_START);

        txtObservacao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtObservacao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtObservacao.setOpaque(false);
        txtObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        panelCodigo206.add(txtObservacao, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo206, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 215, 540, 70));

        panelTabela3.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela3.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela3.setOpaque(true);
        panelTabela3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btNovo1.setText("NOVO");
        btNovo1.setBackground(new java.awt.Color(0, 148, 50));
        btNovo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        btNovo1.setForeground(new java.awt.Color(255, 255, 255));
        btNovo1.setPreferredSize(new java.awt.Dimension(200, 35));
        btNovo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovo1ActionPerformed(evt);
            }
        });
        panelTabela3.add(btNovo1);

        btSalvar.setText("SALVAR");
        btSalvar.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelTabela3.add(btSalvar);

        btCancelar1.setBackground(new java.awt.Color(255, 71, 87));
        btCancelar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar1.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar1.setText("CANCELAR");
        btCancelar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        btCancelar1.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelar1ActionPerformed(evt);
            }
        });
        panelTabela3.add(btCancelar1);

        panelDados.add(panelTabela3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 360, 660, 50));

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setLayout(new java.awt.BorderLayout());

        jLabel126.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new java.awt.Color(102, 102, 102));
        jLabel126.setText("Valor");
        panelCodigo209.add(jLabel126, java.awt.BorderLayout.NORTH);

        txtValor.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtValor.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtValor.setOpaque(false);
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelCodigo209.add(txtValor, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo209, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, 130, 70));

        panelCodigo211.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo211.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setLayout(new java.awt.BorderLayout());

        jLabel128.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel128.setForeground(new java.awt.Color(102, 102, 102));
        jLabel128.setText("Código de barras");
        panelCodigo211.add(jLabel128, java.awt.BorderLayout.PAGE_START);

        txtCodigoBarrasPagamentoDocumento.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigoBarrasPagamentoDocumento.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtCodigoBarrasPagamentoDocumento.setOpaque(false);
        txtCodigoBarrasPagamentoDocumento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoBarrasPagamentoDocumentoKeyPressed(evt);
            }
        });
        panelCodigo211.add(txtCodigoBarrasPagamentoDocumento, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo211, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 215, 410, 70));

        btVoltarPesquisa.setBackground(new java.awt.Color(204, 204, 204));
        btVoltarPesquisa.setForeground(new java.awt.Color(43, 131, 201));
        btVoltarPesquisa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x36/icons8_left_3_36px_1.png"))); // NOI18N
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa.setPreferredSize(new java.awt.Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 460, 180, 30));

        panelCodigo190.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo190.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo190.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo190.setLayout(new java.awt.BorderLayout());

        jLabel106.setText("Vencimento");
        jLabel106.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel106.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo190.add(jLabel106, java.awt.BorderLayout.NORTH);

        txtDataVencimento.getSettings().setFontValidDate(new java.awt.Font("Segoe UI Semibold", 1, 18));
        txtDataVencimento.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtDataVencimento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataVencimentoKeyPressed(evt);
            }
        });
        panelCodigo190.add(txtDataVencimento, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo190, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 75, 190, 70));

        panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setLayout(new java.awt.BorderLayout());

        jLabel114.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel114.setForeground(new java.awt.Color(102, 102, 102));
        jLabel114.setText("% atraso");
        panelCodigo197.add(jLabel114, java.awt.BorderLayout.PAGE_START);

        txtTaxaAtraso.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtTaxaAtraso.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtTaxaAtraso.setOpaque(false);
        txtTaxaAtraso.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTaxaAtrasoKeyPressed(evt);
            }
        });
        panelCodigo197.add(txtTaxaAtraso, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo197, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 75, 110, 70));

        panelCodigo199.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo199.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo199.setLayout(new java.awt.BorderLayout());

        jLabel116.setText("Intervalo de dias");
        jLabel116.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel116.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo199.add(jLabel116, java.awt.BorderLayout.PAGE_START);

        // Days between installments. limparCampos later replaces this model with the same range
        // and default.
        txtIntervaloDias.setModel(new javax.swing.SpinnerNumberModel(30, 1, 365, 1));
        txtIntervaloDias.setAutoscrolls(true);
        txtIntervaloDias.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtIntervaloDias.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtIntervaloDias.setOpaque(false);
        txtIntervaloDias.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                txtIntervaloDiasMouseWheelMoved(evt);
            }
        });
        txtIntervaloDias.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIntervaloDiasKeyPressed(evt);
            }
        });
        panelCodigo199.add(txtIntervaloDias, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo199, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 145, 130, 70));

        // The state panel is red with white text, so the account state stands out from the yellow
        // field panels.
        panelCodigo204.setBackground(new java.awt.Color(255, 71, 87));
        panelCodigo204.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo204.setForeground(new java.awt.Color(255, 71, 87));
        panelCodigo204.setLayout(new java.awt.BorderLayout());

        jLabel121.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel121.setForeground(new java.awt.Color(255, 255, 255));
        jLabel121.setText("Estado da conta");
        panelCodigo204.add(jLabel121, java.awt.BorderLayout.PAGE_START);

        // The state text is read-only. setConta writes the account's state here and limparCampos
        // writes PENDENTE.
        txtEstado.setEditable(false);
        txtEstado.setBackground(new java.awt.Color(255, 71, 87));
        txtEstado.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(255, 255, 255)));
        txtEstado.setForeground(new java.awt.Color(255, 255, 255));
        txtEstado.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtEstado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEstadoKeyPressed(evt);
            }
        });
        panelCodigo204.add(txtEstado, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo204, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 240, 70));

        // The form card is registered as cardDados, the name novaConta and setConta pass to
        // showCard.
        centro.add(panelDados, "cardDados");

        panelPrincipal1.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        btLimparCampos.setBackground(new java.awt.Color(204, 204, 204));
        btLimparCampos.setForeground(new java.awt.Color(30, 39, 46));
        // Limpar filtros runs btLimparCamposActionPerformed, which clears the form and then the
        // filters.
        btLimparCampos.setText("Limpar filtros");
        btLimparCampos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btLimparCampos.setPreferredSize(new java.awt.Dimension(120, 20));
        btLimparCampos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLimparCamposActionPerformed(evt);
            }
        });
        rodape.add(btLimparCampos);

        botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink4.setForeground(new java.awt.Color(245, 59, 87));
        botaoLink4.setText("Fechar janela");
        botaoLink4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink4.setPreferredSize(new java.awt.Dimension(120, 30));
        botaoLink4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        panelPrincipal1.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelPrincipal1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes, bounded below by the minimum size set
        // above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Popup action: shows the payments made on the highlighted account.
     */
    private void menuItemPagamentosRealizadosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemPagamentosRealizadosActionPerformed
        visualizarPagamentosDaConta();
    }//GEN-LAST:event_menuItemPagamentosRealizadosActionPerformed

    /**
     * Wheel up (rotation -1) moves to the next value and wheel down (rotation 1) to the previous
     * one, within 1 to 50. For example, 50 stays 50 on wheel up and 1 stays 1 on wheel down. An
     * event whose rotation is neither -1 nor 1, such as a fast spin reported as 2, changes
     * nothing.
     */
    private void txtQuantidadeContasMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_txtQuantidadeContasMouseWheelMoved
        // The spinner value is parsed from its text form, which works because the model holds
        // integers.
        Integer valor = Integer.parseInt(txtQuantidadeContas.getValue().toString());
        if (valor > 0 && valor <= 50) {
            if (evt.getWheelRotation() == -1) {
                if (valor < 50) {
                    txtQuantidadeContas.setValue(txtQuantidadeContas.getNextValue());
                }
            } else if (evt.getWheelRotation() == 1) {
                if (valor > 1) {
                    txtQuantidadeContas.setValue(txtQuantidadeContas.getPreviousValue());
                }
            }
        }
    }//GEN-LAST:event_txtQuantidadeContasMouseWheelMoved

    /**
     * Popup action: asks for confirmation and deletes the highlighted account.
     */
    private void menuItemRemoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverActionPerformed
        remover();
    }//GEN-LAST:event_menuItemRemoverActionPerformed

    private void menuItemVisualizarCodigoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemVisualizarCodigoActionPerformed
        visualizarCodigo();
    }//GEN-LAST:event_menuItemVisualizarCodigoActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        novaConta();        
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * Starts a new account. It resets the form, which also drops the loaded account and supplier,
     * and then switches to the form card, where showCard hides the menu bar and focuses the
     * description.
     */
    private void novaConta() {
        limparCampos();
        showCard("cardDados");
    }
    /**
     * Popup action: allowed only on QUITADA accounts, as checked in desfazerPagamentoDaConta.
     */
    private void menuItemDesfazerPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemDesfazerPagamentoActionPerformed
        desfazerPagamentoDaConta();
    }//GEN-LAST:event_menuItemDesfazerPagamentoActionPerformed

    private void menuItemFornecedoresActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemFornecedoresActionPerformed
        // Opens the supplier registration dialog. The reference is kept in janela until fechar
        // clears it.
        janela = FormCadastroFornecedor.getInstancia();
        ChamarDialog.chamar(janela, false);
    }//GEN-LAST:event_menuItemFornecedoresActionPerformed

    private void jMenuItem41ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem41ActionPerformed
    }//GEN-LAST:event_jMenuItem41ActionPerformed

    private void jMenuItem145ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem145ActionPerformed
    }//GEN-LAST:event_jMenuItem145ActionPerformed

    private void menuItemImportarContaXMLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemImportarContaXMLActionPerformed
        // Imports accounts from an invoice XML and then refreshes the description search.
        criarContasDeXML(this);
    }//GEN-LAST:event_menuItemImportarContaXMLActionPerformed

    private void btPagarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPagarActionPerformed
        // Confirmation comes before the tick check in pagamentoTotal, so with nothing ticked the
        // user confirms first and is then warned.
        if (MensagemUtil.confirmacao("Realizar pagamento total do(s) documento(s) ?")) {
            pagamentoTotal();
        }
    }//GEN-LAST:event_btPagarActionPerformed

    private void btPagarParcialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPagarParcialActionPerformed
        // The order here is the reverse of Pagar: at least one ticked row is required before the
        // confirmation is shown.
        if (tableModel.getData()
                .stream()
                .filter(c -> c.getSelecionado()).count() > 0) {
            if (MensagemUtil.confirmacao("Realizar pagamento parcial do(s) documento(s) ?")) {
                pagarParcial();
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione algum registro para pagamento");
        }
    }//GEN-LAST:event_btPagarParcialActionPerformed

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma o cancelamento da conta selecionada ?");
        // YES_OPTION from mensagemConfirmacao is taken as confirmation.
        if (confirmacao == JOptionPane.YES_OPTION) {
            cancelar();
        }
    }//GEN-LAST:event_btCancelarActionPerformed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        // Enter in the description filter starts the background description search, cancelling any
        // search still running.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarContas();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void btFiltrarPorEstadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorEstadoActionPerformed
        // Searches by the chosen state combined with the month and year in the choosers.
        buscarRegistrosPorEstado();
    }//GEN-LAST:event_btFiltrarPorEstadoActionPerformed

    private void btLimparCamposActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLimparCamposActionPerformed
        // The form is cleared first, then the filters. limparFiltros ends by reloading the pending
        // list, which clears the form once more.
        limparCampos();
        limparFiltros();
    }//GEN-LAST:event_btLimparCamposActionPerformed

    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink4ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink4ActionPerformed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only a left-button double click opens the row in the form. A single click just selects
        // it, which is the selection the popup actions and partial payment use.
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON1 && (evt.getClickCount() == 2)) {
            pegaContaSelecionada();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void btFiltrarPorMesAnoVencimentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFiltrarPorMesAnoVencimentoActionPerformed
        // Runs the month/year search. The state combo is not part of this query.
        setarCobrancaPorMesAnoVencimento();
    }//GEN-LAST:event_btFiltrarPorMesAnoVencimentoActionPerformed

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        // Enter walks the edit fields in a fixed loop: description, value,
        // due date, days late, rate, current value, interest, quantity, interval, registration
        // date, payment date, document, observation, barcode, and back to description.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtValor);
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void txtDiasAtrasoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDiasAtrasoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtTaxaAtraso);
        }
    }//GEN-LAST:event_txtDiasAtrasoKeyPressed

    private void txtValorAtualKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorAtualKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtValorJuros);
        }
    }//GEN-LAST:event_txtValorAtualKeyPressed

    private void txtValorJurosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorJurosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtQuantidadeContas);
        }
    }//GEN-LAST:event_txtValorJurosKeyPressed

    private void txtDataPagamentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataPagamentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtNumeroDocumento);
        }
    }//GEN-LAST:event_txtDataPagamentoKeyPressed

    private void txtObservacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtObservacaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtCodigoBarrasPagamentoDocumento);
        }
    }//GEN-LAST:event_txtObservacaoKeyPressed

    private void btNovo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovo1ActionPerformed
        // NOVO clears the form while staying on the form card, ready for a new account.
        limparCampos();
    }//GEN-LAST:event_btNovo1ActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        // All saving logic, including installments, lives in salvar.
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void btCancelar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelar1ActionPerformed
        // Discards the form state, including the loaded account, and returns to the list without
        // saving.
        limparCampos();
        showCard("cardTabela");
    }//GEN-LAST:event_btCancelar1ActionPerformed

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtDataVencimento);
        }
    }//GEN-LAST:event_txtValorKeyPressed

    private void txtCodigoBarrasPagamentoDocumentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoBarrasPagamentoDocumentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtDescricao);
        }
    }//GEN-LAST:event_txtCodigoBarrasPagamentoDocumentoKeyPressed

    private void btVoltarPesquisaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btVoltarPesquisaActionPerformed
        // Returning to the list keeps the table as it was. Focus goes to the description filter if
        // it has text, otherwise to the supplier filter if that has text, and otherwise stays
        // where showCard left it.
        showCard("cardTabela");
        if (!txtFiltroDescricao.getText().trim().isEmpty()) {
            txtFiltroDescricao.requestFocus();
            txtFiltroDescricao.selectAll();
        } else if (!txtFiltroFornecedor.getText().trim().isEmpty()) {
            txtFiltroFornecedor.requestFocus();
            txtFiltroFornecedor.selectAll();
        }
    }//GEN-LAST:event_btVoltarPesquisaActionPerformed

    private void txtTaxaAtrasoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTaxaAtrasoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtValorAtual);
        }
    }//GEN-LAST:event_txtTaxaAtrasoKeyPressed

    private void txtIntervaloDiasMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_txtIntervaloDiasMouseWheelMoved

    }//GEN-LAST:event_txtIntervaloDiasMouseWheelMoved

    private void txtDataCadastroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataCadastroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtDataPagamento);
        }
    }//GEN-LAST:event_txtDataCadastroKeyPressed

    private void txtNumeroDocumentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroDocumentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtObservacao);
        }
    }//GEN-LAST:event_txtNumeroDocumentoKeyPressed

    private void txtEstadoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEstadoKeyPressed
    }//GEN-LAST:event_txtEstadoKeyPressed

    private void txtQuantidadeContasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeContasKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtIntervaloDias);
        }
    }//GEN-LAST:event_txtQuantidadeContasKeyPressed

    private void txtIntervaloDiasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIntervaloDiasKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtDataCadastro);
        }
    }//GEN-LAST:event_txtIntervaloDiasKeyPressed

    private void txtEstadoFiltroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEstadoFiltroKeyPressed
    }//GEN-LAST:event_txtEstadoFiltroKeyPressed

    private void txtDataVencimentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataVencimentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtDiasAtraso);
        }
    }//GEN-LAST:event_txtDataVencimentoKeyPressed

    private void menuItemRelatorioRelacaoClientes11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRelatorioRelacaoClientes11ActionPerformed
    }//GEN-LAST:event_menuItemRelatorioRelacaoClientes11ActionPerformed

    private void menuItemRelatorioRelacaoClientes19ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRelatorioRelacaoClientes19ActionPerformed
    }//GEN-LAST:event_menuItemRelatorioRelacaoClientes19ActionPerformed

    private void tbRegistrosMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseMoved
        // The ticked total is recomputed here rather than when a tick changes, so it updates as
        // soon as the pointer moves over the table.
        setaTotalSelecionada();
    }//GEN-LAST:event_tbRegistrosMouseMoved

    private void txtFiltroFornecedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroFornecedorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the supplier filter searches by supplier name only, ignoring the state
            // combo.
            pesquisarContasByFornecedor();
        }
    }//GEN-LAST:event_txtFiltroFornecedorKeyPressed

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        // Same as the Nova Conta menu item: clears the form and shows the form card.
        novaConta();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btFiltrarPendentesPorFornecedorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFiltrarPendentesPorFornecedorActionPerformed
        // Both pending buttons run the same narrowing of the rows already listed, whichever filter
        // field they sit beside.
        filtrarPendentesListados();
    }//GEN-LAST:event_btFiltrarPendentesPorFornecedorActionPerformed

    private void btFiltrarPendentesDescricaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFiltrarPendentesDescricaoActionPerformed
        filtrarPendentesListados();
    }//GEN-LAST:event_btFiltrarPendentesDescricaoActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Searches by description and by the state chosen in the combo in a background worker, after
     * cancelling any search still running. The worker shows FormRotina, loads the accounts, calls
     * calculaValorAtualizado on each one and passes the list to finalizarPesquisa. Errors are
     * logged through ErroERPUtil and shown as a notification with the exception message.
     */
    private void pesquisarContas() {
        // 1. Se já houver uma tarefa rodando, cancela ela antes de iniciar a nova
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            // cancel(true) interrupts the old worker's thread, and finalizarPesquisa then skips
            // publishing for that worker when the flag is still set.
            swingTrabalho.cancel(true);
        }
        FormRotina rotina = FormRotina.getInstancia();
        // 2. Instancia a nova tarefa
        swingTrabalho = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    // The filter text is upper-cased and trimmed. The cast holds because
                    // listarEstadosContaFiltro fills the combo only with EEstadoConta constants.
                    List<ContaPagar> lista = repository.findAllByDescricaoComFornecedorAndEstado(txtFiltroDescricao.getText().toUpperCase().trim(), (EEstadoConta) txtEstadoFiltro.getSelectedItem());
                    // Each account's updated values are computed before display, as setConta and
                    // pagarParcial also do before reading them.
                    lista.stream().forEach(conta -> conta.calculaValorAtualizado());
                    finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    // FormRotina is closed in this catch, in finally and again in done, so it goes
                    // away whichever way the task ends.
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormContaPagar.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                rotina.fechar();
            }

        };

        // execute returns at once. Focus and selection go back to the filter while the search
        // runs, so typing a new search and pressing Enter cancels this one.
        swingTrabalho.execute();
        txtFiltroDescricao.grabFocus();
        txtFiltroDescricao.selectAll();
    }

    /**
     * Same worker pattern as pesquisarContas. The query uses only the supplier filter text,
     * upper-cased and trimmed.
     */
    private void pesquisarContasByFornecedor() {
        // 1. Se já houver uma tarefa rodando, cancela ela antes de iniciar a nova
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }
        FormRotina rotina = FormRotina.getInstancia();
        // 2. Instancia a nova tarefa
        swingTrabalho = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    List<ContaPagar> lista = repository.findAllByNomeFantasiaFornecedor(txtFiltroFornecedor.getText().toUpperCase().trim());
                    lista.stream().forEach(conta -> conta.calculaValorAtualizado());
                    finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormContaPagar.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    // Focus and selection are reset again from finally, on the worker thread,
                    // after the list has been handed over.
                    txtFiltroFornecedor.grabFocus();
                    txtFiltroFornecedor.selectAll();

                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                rotina.fechar();
            }
        };

        // 3. Executa a thread
        swingTrabalho.execute();
        txtFiltroFornecedor.grabFocus();
        txtFiltroFornecedor.selectAll();
    }

    /**
     * Synchronous description search that does not touch the table. It recomputes each account,
     * updates the total label and returns the list. Any failure is logged and rethrown as
     * NegocioException with the original message, so callers must handle it.
     */
    public List<ContaPagar> listar(EEstadoConta estado) {
        System.out.println("Filtrando registros...");
        List<ContaPagar> lista = new ArrayList<>();
        try {
            lista = repository.findAllByDescricao(txtFiltroDescricao.getText().trim().toUpperCase());
            lista.stream().forEach(conta -> conta.calculaValorAtualizado());
            somaValoresFiltradas(lista);
            return lista;
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException(e.getMessage());
        }
    }

    /**
     * Clears the form, then queries with the description filter's text and the given state. A
     * failure is logged and the empty list is kept, so the total is recomputed as zero and an
     * empty list is returned rather than an exception.
     */
    public List<ContaPagar> listarPorFornecedor(EEstadoConta estado) {
        System.out.println("Filtrando registros...");
        limparCampos();
        List<ContaPagar> lista = new ArrayList<>();
        try {
            lista = repository.filtradosLikeFornecedorAndEstadoIgual(txtFiltroDescricao.getText().trim(), estado);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        somaValoresFiltradas(lista);
        return lista;
    }

    /**
     * Clears the form, loads pending accounts with an empty text filter and returns the list after
     * ContaPagarVerificaVencimentos.verificar. The total label is summed before that check runs.
     * On a failure, the empty list goes through the same path.
     */
    public List<ContaPagar> pendetes() {
        limparCampos();
        List<ContaPagar> lista = new ArrayList<>();
        try {
            lista = repository.contasPendentes("");
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        somaValoresFiltradas(lista);
        return ContaPagarVerificaVencimentos.verificar(lista);
    }

    /**
     * Loads an account into the form card and switches to it. The object and its supplier are
     * kept, so getConta later writes edits into the same instance. calculaValorAtualizado runs
     * first, so days late, interest and updated value are computed before they are copied into the
     * fields.
     */
    public void setConta(ContaPagar contaPagar) {
        this.contaPagarTemporaria = contaPagar;
        this.fornecedorSelecionado = contaPagar.getFornecedor();
        contaPagar.calculaValorAtualizado();
        // An id of null or 0 leaves the code field empty, which salvar then treats as a new
        // account.
        if (!(contaPagar.getId() == null) && !(contaPagar.getId() == 0)) {
            txtCodigo.setText(String.valueOf(contaPagar.getId()));
        }
        txtDiasAtraso.setText(String.valueOf(contaPagar.getDiasAtraso()));
        txtValorJuros.setText(CampoUtil.converteBigDecimal2String(contaPagar.getValorJuros()));
        txtDataCadastro.setText(DateUtils.format(contaPagar.getDataCriacao(), "dd/MM/yyyy"));
        txtDataVencimento.setDate(contaPagar.getDataVencimento());
        if (contaPagar.getDataPagamento() != null) {
            txtDataPagamento.setText(DateUtils.format(contaPagar.getDataPagamento(), "dd/MM/yyyy"));
        } else {
            // Without a payment date, the field shows the text SEM PAGAMENTO instead of a date.
            txtDataPagamento.setText("SEM PAGAMENTO");
        }
        txtDescricao.setText(contaPagar.getDescricao());
        txtEstado.setText(contaPagar.getEstadoConta().toString());
        txtTaxaAtraso.setText(CampoUtil.converteBigDecimal2String(contaPagar.getTaxaAtraso()));
        txtValor.setText(CampoUtil.converteBigDecimal2String(contaPagar.getValor()));
        txtValorAtual.setText(CampoUtil.converteBigDecimal2String(contaPagar.getValorAtualizado()));
        txtValorJuros.setText(CampoUtil.converteBigDecimal2String(contaPagar.getValorJuros()));
        txtTaxaAtraso.setText(CampoUtil.converteBigDecimal2String(contaPagar.getTaxaAtraso()));
        txtNumeroDocumento.setText(contaPagar.getNumeroDocumento());
        txtObservacao.setText(contaPagar.getObservacao());
        txtCodigoBarrasPagamentoDocumento.setText(contaPagar.getCodigoBarras());
        showCard("cardDados");
        // A non-blank observation is also shown as a notification when the account opens.
        if (StringUtils.isNotBlank(contaPagar.getObservacao())) {
            NotifyManager.sucesso(FormContaPagar.getInstancia(), "Observação da conta<br/>" + contaPagar.getObservacao());
        }
        // SALVAR stays enabled only for PENDENTE or VENCIDA accounts. limparCampos is what enables
        // it again for the next account.
        if (!contaPagar.getEstadoConta().equals(EEstadoConta.PENDENTE) && !contaPagar.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
            btSalvar.setEnabled(false);
        }
    }

    /**
     * Copies the form into the account object. It reuses contaPagarTemporaria or creates it, sets
     * the supplier and the upper-cased description, and calls criarFatura(null). A null id means a
     * new account, so the state becomes PENDENTE, while an existing account keeps its state.
     * Calling it twice in a row returns the same object with the same values.
     */
    public ContaPagar getConta() {
        if (contaPagarTemporaria == null) {
            contaPagarTemporaria = new ContaPagar();
        }
        contaPagarTemporaria.setFornecedor(fornecedorSelecionado);
        contaPagarTemporaria.setDescricao(txtDescricao.getText().trim().toUpperCase());
        contaPagarTemporaria.criarFatura(null);
        ContaPagar contaPagar = contaPagarTemporaria;
        if (contaPagar.getId() == null) {
            contaPagar.setEstadoConta(EEstadoConta.PENDENTE);
        }
        // The read-only code field is the source of the id. It only holds what setConta wrote with
        // String.valueOf, so the parse gets the id's digits. When the field is empty, the id on
        // the object is left unchanged.
        if (txtCodigo.getText().length() > 0) {
            contaPagar.setId(Long.parseLong(txtCodigo.getText()));
        }
        // Only value, due date, rate, supplier, document, observation and barcode are read back.
        // Days late, current value and interest shown in the form are not copied to the object.
        contaPagar.setValor(CampoUtil.retornaBigDecimalFormatado(txtValor));
        contaPagar.setDataVencimento(txtDataVencimento.getDataConvertida());
        contaPagar.setTaxaAtraso(CampoUtil.retornaBigDecimalFormatado(txtTaxaAtraso));
        contaPagar.setFornecedor(fornecedorSelecionado);
        contaPagar.setNumeroDocumento(txtNumeroDocumento.getText().trim().toUpperCase());
        contaPagar.setObservacao(txtObservacao.getText().trim().toUpperCase());
        contaPagar.setCodigoBarras(txtCodigoBarrasPagamentoDocumento.getText().trim().toUpperCase());
        return contaPagar;
    }

    /**
     * Builds a new filter on each call from the description filter and the form's document number,
     * caps it at 500 records and adds recebimentoProduto only when it is set.
     */
    public ContaPagarFiltro getFiltro() {
        filtro = new ContaPagarFiltro();
        filtro.setDescricao(txtFiltroDescricao.getText());
        filtro.setNumeroDocumento(txtNumeroDocumento.getText().trim());
        if (recebimentoProduto != null) {
            filtro.setRecebimentoProduto(recebimentoProduto);
        }
        filtro.setQuantidadeRegistros(500);
        return filtro;
    }

    /**
     * Clears the description filter, supplier, document and observation, then reloads the pending
     * list. listarPendentes itself calls limparCampos, so the whole form is reset as well. The
     * supplier filter text and the month, year and state choices are left as they are.
     */
    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
        fornecedorSelecionado = null;
        txtNumeroDocumento.setText(null);
        txtObservacao.setText(null);
        listarPendentes();
    }

    /**
     * Requires a due date and a non-blank description. Otherwise it shows one message and returns
     * FALSE. salvar compares the result with Boolean.TRUE by identity, which matches because only
     * the Boolean constants are returned.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;
        if (txtDataVencimento.getDate() == null
                || (txtDescricao.getText() == null)
                || (txtDescricao.getText().trim().length() <= 0)
                || (txtTaxaAtraso.getText() == null)
                || (txtTaxaAtraso.getText() == null)) {
            MensagemUtil.mensagemGrande("Existem campos não preenchidos");
        } else {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Returns the form to a new-account state: empty code and description, zero amounts, state
     * text PENDENTE, today as due date, fresh spinner models and no document or observation. It
     * also forgets the loaded account and supplier and re-enables SALVAR. The synchronous list
     * reloads call it first, so unsaved edits are lost when they run.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtDiasAtraso.setText("0.0");
        txtValor.setText("0.00");
        txtValorAtual.setText("0.00");
        txtValorJuros.setText("0.00");
        txtEstado.setText("PENDENTE");
        txtDataCadastro.setText(null);
        // Today becomes the default due date, and salvar counts installments from whatever date is
        // left here.
        txtDataVencimento.setDate(new Date());
        // Installing a new model resets the value and the bounds together: 1 to 50, starting at 1.
        txtQuantidadeContas.setModel(new SpinnerNumberModel(1, 1, 50, 1));
        // The interval spinner is reset to 1..365 with default 30, as set in initComponents.
        // Without a code and with quantidade above 1, installments are then 30 days apart unless
        // changed.
        txtIntervaloDias.setModel(new SpinnerNumberModel(30, 1, 365, 1));
        txtNumeroDocumento.setText(null);
        txtObservacao.setText(null);
        txtDescricao.grabFocus();
        txtDescricao.selectAll();

        // Dropping the kept account makes the next getConta build a new ContaPagar instead of
        // editing the last one.
        contaPagarTemporaria = null;
        fornecedorSelecionado = null;
        btSalvar.setEnabled(true);

    }

    /**
     * Validates the form and refuses QUITADA or CANCELADA accounts, then inserts or alters. With
     * an empty code it inserts one account, or, when the quantity is above 1, that many
     * installments spaced by the interval. With a code it alters the loaded account. Afterwards
     * the form is reset, the pending list reloaded and a success notification shown.
     */
    public void salvar() {
        if (validaCampos() == Boolean.TRUE) {
            // contaPagarTemporaria is non-null only after setConta or an earlier getConta, so a
            // fresh form skips this state check.
            if (contaPagarTemporaria != null && (contaPagarTemporaria.getEstadoConta().equals(EEstadoConta.QUITADA) || contaPagarTemporaria.getEstadoConta().equals(EEstadoConta.CANCELADA))) {
                MensagemUtil.mensagemGrande("Conta está quitada/cancelada, assim não pode ser alterada!");
            } else {
                // INTERVALOS        
                Integer quantidade = Integer.parseInt(txtQuantidadeContas.getValue().toString());
                Integer intervalo = Integer.parseInt(txtIntervaloDias.getValue().toString());

                // This first getConta stores the object in contaPagarTemporaria, so later getConta
                // calls return this same object until that field is reset.
                ContaPagar conta = this.getConta();
                // The base due date is read once, so every installment counts from the date in the
                // form, not from the previous installment.
                LocalDate dataVencimento = DataUtil.asLocalDate(conta.getDataVencimento());

                if (txtCodigo.getText().length() <= 0) {
                    if (quantidade <= 1) {
                        // Same object as conta, because getConta reuses the instance stored by the
                        // call above.
                        ContaPagar contaGravar = getConta();
                        contaPagarController.salvar(contaGravar);
                    } else {
                        // The supplier is captured before the loop and set explicitly on each
                        // installment.
                        Fornecedor fornecedorSelecionadoTemp = fornecedorSelecionado;
                        // Example: quantity 3, interval 30 and due date D give due dates D, D plus
                        // 30 days and D plus 60 days. Each is saved as its own account with the
                        // same description, value and supplier.
                        for (int i = 0; i < quantidade; i++) {
                            ContaPagar registroGravar = this.getConta();
                            // A positive interval places installment i at i times intervalo days
                            // after the base date. Otherwise installment i falls i months after
                            // it, so i = 2 is two months later.
                            if (intervalo > 0) {
                                registroGravar.setDataVencimento(DataUtil.asDate(dataVencimento.plusDays(i * intervalo)));
                            } else {
                                registroGravar.setDataVencimento(DataUtil.asDate(dataVencimento.plusMonths(i)));
                            }
                            registroGravar.setFornecedor(fornecedorSelecionadoTemp);
                            contaPagarController.salvar(registroGravar);
                            // Nulling the kept account makes the next getConta create a new
                            // ContaPagar. Without it, every pass would change and save the same
                            // object.
                            contaPagarTemporaria = null;
                        }
                    }
                } else {
                    // With a code present, only the single loaded account is altered, and quantity
                    // and interval are ignored.
                    contaPagarController.alterar(conta);
                }
                limparCampos();
                listarPendentes();
                // The message is chosen by the spinner's quantity value.
                if (quantidade > 1) {
                    NotifyManager.sucesso(FormContaPagar.getInstancia(), "( " + quantidade + " ) Contas a pagar registradas com sucesso!"
                    );
                } else {
                    NotifyManager.sucesso(FormContaPagar.getInstancia(), "Conta a pagar registrada com sucesso!"
                    );
                }
            }
        }
    }

    /**
     * Sets a field's background to white. perdeFoco restores the pale yellow used by the field
     * panels.
     */
    public void ganhaFoco(JComponent campo) {
        campo.setBackground(new java.awt.Color(255, 255, 255));
    }

    public void perdeFoco(JComponent campo) {
        campo.setBackground(new java.awt.Color(255, 255, 204));
    }

    /**
     * tabelaSelecionada returns true when the selection is empty, so the negated test means a row
     * is selected. The account is reloaded by id rather than taken from the table row. The
     * Cancelar link is enabled only when the account is neither QUITADA nor CANCELADA, and then
     * the account opens in the form.
     */
    public void pegaContaSelecionada() {
        if (!tabelaSelecionada()) {
            // getSelectedRow is used as a model index. No row sorter is installed on the table, so
            // view rows and model rows coincide.
            ContaPagar contaPagar = repository.peloId(tableModel.getValue(tbRegistros.getSelectedRow()).getId());
            btCancelar.setEnabled(!(contaPagar.getEstadoConta().equals(EEstadoConta.QUITADA) || contaPagar.getEstadoConta().equals(EEstadoConta.CANCELADA)));
            this.setConta(contaPagar);
        }
    }

    /**
     * After confirmation, deletes the selected account by id through the controller, removes the
     * same object from the model and repaints the table without querying again.
     */
    public void remover() {
        if (!tabelaSelecionada()) {
            int confirmacao = MensagemUtil.mensagemConfirmacao("Confirma a remoção da conta ?");
            if (confirmacao == JOptionPane.YES_OPTION) {
                ContaPagar contaPagar = tableModel.getValue(tbRegistros.getSelectedRow());
                contaPagarController.excluir(contaPagar.getId());
                tableModel.remove(contaPagar);
                tableModel.fireTableDataChanged();
                NotifyManager.sucesso(FormContaPagar.getInstancia(), "Registro removido..");
            }
        }
    }

    /**
     * Calls cancelar() on the selected row's object from the table, saves that object through a
     * new controller instance and reloads the pending list.
     */
    public void cancelar() {
        if (!tabelaSelecionada()) {
            int vwSelected = tbRegistros.getSelectedRow();
            ContaPagar contaPagar = tableModel.getValue(vwSelected);
            contaPagar.cancelar();
            contaPagarController = new ContaPagarController();
            contaPagarController.salvar(contaPagar);
            listarPendentes();
        }
    }

    /**
     * Stops with a warning when any ticked row is QUITADA or CANCELADA. When the company
     * configuration asks for a cash withdrawal on payment, a cash register must be open, and one
     * is opened if VerificaCaixaAberto finds none. The whole table list is then given to
     * PagarContaPagar.pagar, and the form and pending list are reset.
     */
    private void pagar() {
        if (tableModel.getData()
                .stream()
                .filter(c -> c.getSelecionado()
                && (c.getEstadoConta()
                .equals(EEstadoConta.CANCELADA) || c.getEstadoConta().equals(EEstadoConta.QUITADA))).count() > 0) {
            NotifyManager.aviso(
                    FormContaPagar.getInstancia(),
                    "Existem contas QUITADAS/CANCELADAS selecionadas, favor remover"
            );
        } else {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getContaPagarGerarSangriaCaixa()) {

                if (!VerificaCaixaAberto.verificaCaixas()) {
                    new CaixaAbrirCaixa()
                            .abrirCaixa();
                }
            }

            PagarContaPagar
                    .pagar(tableModel.getData());
            limparCampos();
            listarPendentes();
        }
    }

    /**
     * Every close path ends here: Escape, the window event, the top button and the footer link. It
     * clears the static instance and janela, disposes the dialog and returns focus to the main
     * form.
     */
    public void fechar() {
        formContaPagar = null;
        this.janela = null;
        dispose();
        FormPrincipal.getInstancia().requestFocus();
    }

    /**
     * Resets the form, loads the contasPendentesLite50 result for the upper-cased description
     * filter, sums it into the total label and shows it. Unlike the worker searches, this runs on
     * the calling thread.
     */
    private void listarPendentes() {
        System.out.println("Filtrando registros...");
        limparCampos();
        List<ContaPagar> contas = repository.contasPendentesLite50(txtFiltroDescricao.getText().toUpperCase());
        somaValoresFiltradas(contas);
        tableModel.setData(contas);
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Same as listarPendentes but with the contasPendentesLite10 query, and the list is set on the
     * table before the total is summed. Only the constructor uses it.
     */
    private void listarPendentesInicial() {
        System.out.println("Filtrando registros...");
        limparCampos();
        List<ContaPagar> contas = repository.contasPendentesLite10(txtFiltroDescricao.getText().toUpperCase());
        tableModel.setData(contas);
        somaValoresFiltradas(contas);
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Public entry for a partial payment of valorPago. It reloads the account highlighted in the
     * table together with its payments, hands both to PagarContaParcial.pagar and reloads the
     * pending list. The selection is read at call time, so the same row must still be selected
     * when this runs.
     */
    public void pagamentoParcial(BigDecimal valorPago) {
        System.out.println("Baixando contas....");
        ContaPagar contaPagarParcial = repository.filtradaPeloIdComPagamentos(tableModel.getValue(tbRegistros.getSelectedRow()).getId());
        //FORMA DE PAGAR
        PagarContaParcial.pagar(valorPago, contaPagarParcial);
        listarPendentes();
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Returns true when no row is selected, the opposite of what the name suggests. Callers negate
     * it so they only proceed when there is a selection.
     */
    private boolean tabelaSelecionada() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Stops when any ticked row is QUITADA or CANCELADA. Unlike pagar, it ensures a cash register
     * is open without consulting the company configuration. The highlighted account is reloaded
     * with its payments, its owed amount is put in the partial payment dialog's static label and
     * that dialog opens. The form is reset whether or not a row was selected.
     */
    private void pagarParcial() {
        if (tableModel.getData()
                .stream()
                .filter(c -> c.getSelecionado()
                && (c.getEstadoConta().equals(EEstadoConta.CANCELADA) || c.getEstadoConta().equals(EEstadoConta.QUITADA))).count() > 0) {
            MensagemUtil.mensagemGrande("Existem contas QUITADAS/CANCELADAS selecionadas, favor remover");
        } else {
            if (!VerificaCaixaAberto.verificaCaixas()) {
                new CaixaAbrirCaixa()
                        .abrirCaixa();
            }
            // The button handler only checked that some row was ticked. Here a highlighted row is
            // required, and the ticks are not consulted again.
            if (tabelaSelecionada()) {
                NotifyManager.aviso(FormContaPagar.getInstancia(), "Nao existe nenhuma conta selecionada!");
            } else {
                ContaPagar contaPagarParcial = repository.filtradaPeloIdComPagamentos(tableModel.getValue(tbRegistros.getSelectedRow()).getId());
                contaPagarParcial.calculaValorAtualizado();
                this.janela = FormPagamentoContaParcial.getInstancia();
                // setScale(2) pads the owed amount to two decimals, so 150.5 shows as R$ 150.50.
                FormPagamentoContaParcial.lbTotalContas.setText("R$ " + contaPagarParcial.getValorDevedor().setScale(2));

                //ABRE O DIALOG DE PAGAMENTO PARCIAL
                ChamarDialog.chamar(janela, Boolean.TRUE);
                txtFiltroDescricao.grabFocus();
            }
            limparCampos();
        }
    }

    /**
     * A selected row of -1 means no selection. With a row selected, abrirPagamentos repeats the
     * check and shows the payments made on that account.
     */
    private void visualizarPagamentosDaConta() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            abrirPagamentos();
        } else {
            NotifyManager.aviso(FormContaPagar.getInstancia(), "Selecione um registro para detalhar!");
        }
    }

    /**
     * The account is reloaded with its payments, so the detail view shows stored payments rather
     * than the table row's data.
     */
    private void abrirPagamentos() {
        if (!tabelaSelecionada()) {
            ContaPagar conta = repository.filtradaPeloIdComPagamentos(tableModel.getValue(tbRegistros.getSelectedRow()).getId());
            ContasPagarPagamentosRealizados.detalhar(conta);
        } else {
            NotifyManager.aviso(FormContaPagar.getInstancia(), "Selecione um registro para detalhar!");
        }
    }

    /**
     * Loads the highlighted account with its payments, passes it to the barcode dialog through
     * informarCodigo and opens that dialog, keeping it in janela.
     */
    private void visualizarCodigo() {
        if (!tabelaSelecionada()) {
            ContaPagar conta = repository.filtradaPeloIdComPagamentos(tableModel.getValue(tbRegistros.getSelectedRow()).getId());
            this.janela = FormExibirCodigoDeBarra.getInstancia();
            FormExibirCodigoDeBarra.getInstancia().informarCodigo(conta);
            ChamarDialog.chamar(janela, true);
        } else {
            NotifyManager.aviso(FormContaPagar.getInstancia(), "Selecione um registro para detalhar!");
        }
    }

    /**
     * Only a QUITADA account is handed to ContaPagarDesfazerPagamentoTotal.processar, and other
     * states get a warning. If the reload returns null, nothing happens. The table is not reloaded
     * here.
     */
    private void desfazerPagamentoDaConta() {
        if (!tabelaSelecionada()) {
            ContaPagar conta = repository.filtradaPeloIdComPagamentos(tableModel.getValue(tbRegistros.getSelectedRow()).getId());
            if (conta != null) {
                if (conta.getEstadoConta().equals(EEstadoConta.QUITADA)) {
                    ContaPagarDesfazerPagamentoTotal.processar(conta);
                } else {
                    NotifyManager.aviso(FormContaPagar.getInstancia(), "Processo permitido somente para contas quitadas..");
                }
            }
        } else {
            NotifyManager.aviso(FormContaPagar.getInstancia(), "Selecione um registro para desfazer o pagamento!");
        }
    }

    private void imprimirRegistros() {
    }

    /**
     * Public synchronous filter: resets the form, queries by supplier and state, updates the total
     * and replaces the table contents.
     */
    public void filtrarPorFornecedorEstado(Fornecedor fornecedor, EEstadoConta estado) {
        System.out.println("Filtrando registros...");
        limparCampos();
        List<ContaPagar> contas = repository.filtrarPorFornecedorEstado(fornecedor, estado);
        somaValoresFiltradas(contas);
        tableModel.setData(contas);
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Same as filtrarPorFornecedorEstado but by supplier only, over every state the repository
     * returns.
     */
    public void filtrarPorFornecedor(Fornecedor fornecedor) {
        System.out.println("Filtrando registros...");
        limparCampos();
        List<ContaPagar> contas = repository.filtrarPorFornecedor(fornecedor);
        somaValoresFiltradas(contas);
        tableModel.setData(contas);
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Interface callback that stores the chosen payment type on every PENDENTE or VENCIDA row in
     * the table, ticked or not. QUITADA and CANCELADA rows are skipped.
     */
    @Override
    public void informar(TipoPagamento tipo) {
        tableModel.getData()
                .stream()
                .filter(item
                        -> item.getEstadoConta()
                        .equals(EEstadoConta.PENDENTE)
                        || item.getEstadoConta()
                                .equals(EEstadoConta.VENCIDA)
                )
                .forEach(item
                        -> item.setTipoPagamento(tipo));
    }

    /**
     * Gives ImportarContaPagarXMLNFe an empty list. Each account the list holds after criar() is
     * saved through the repository, one call per account, and the description search then runs
     * again in the background. If the list is still empty, nothing is saved but the search still
     * runs.
     */
    private void criarContasDeXML(Window window) {
        List<ContaPagar> contas = new ArrayList<>();
        new ImportarContaPagarXMLNFe(contas).criar();
        contas.forEach(repository::salvar);
        pesquisarContas();
    }

    /**
     * Background search by the due month and year chosen in the filter choosers, done through
     * listarMesAnoVencimento, with the same cancel-and-replace pattern as pesquisarContas.
     */
    private void setarCobrancaPorMesAnoVencimento() {

        // 1. Se já houver uma tarefa rodando, cancela ela antes de iniciar a nova
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }
        FormRotina rotina = FormRotina.getInstancia();
        // 2. Instancia a nova tarefa
        swingTrabalho = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    List<ContaPagar> lista = listarMesAnoVencimento();
                    lista.stream().forEach(conta -> conta.calculaValorAtualizado());
                    finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormContaPagar.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                rotina.fechar();
            }

        };

        // 3. Executa a thread
        swingTrabalho.execute();
    }

    /**
     * Builds the month-year key. JMonthChooser months start at 0, so 1 is added and the number
     * left-padded to two digits, then a dash and the year follow; month index 2 becomes 03-,
     * followed by the year. The key goes to porAnoMesVencimentoNaoPaga with 1000 as the second
     * argument. On failure the error is logged and an empty list returned, which clears the table
     * instead of showing a notification.
     */
    private List<ContaPagar> listarMesAnoVencimento() {
        List<ContaPagar> list = new ArrayList<>();
        try {
            String anoMesFiltro = (StringUtils.leftPad(String.valueOf(txtFiltroMesDeVencimento.getMonth() + 1), 2, "0") + "-" + String.valueOf(txtAnoFiltro.getYear()));
            list = repository.porAnoMesVencimentoNaoPaga(anoMesFiltro, 1000);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Runs on the worker thread. If a newer search's cancel(true) left this thread interrupted,
     * the list is dropped. Otherwise the table update is posted to the event thread, where the
     * model is cleared and refilled, focus returns to the description filter and the total is
     * recomputed from the same list.
     */
    private void finalizarPesquisa(List<ContaPagar> lista) {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        SwingUtilities.invokeLater(() -> {
            tableModel.clear();
            tableModel.setData(lista);
            txtFiltroDescricao.grabFocus();
            somaValoresFiltradas(lista);
        });
    }

    /**
     * Adds the owed amount of every non-null account, starting from zero, and rounds to two
     * decimals with ROUND_UP, which moves away from zero: 10.001 plus 5 gives 15.001, shown as
     * 15.01. An empty list gives 0.00.
     */
    private void somaValoresFiltradas(List<ContaPagar> registros) {
        BigDecimal totalGeral = registros.stream().filter(c -> c != null).map(ContaPagar::getValorDevedor).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_UP);
        txtTotalRegistros.setText("Total dos títulos " + CampoUtil.converteBigDecimal2StringMoedaReal(totalGeral));
    }

    /**
     * At least one ticked row is required before pagar runs. Otherwise a warning is shown and
     * nothing else happens.
     */
    private void pagamentoTotal() throws HeadlessException {
        if (tableModel.getData().stream().filter(c -> c.getSelecionado()).count() > 0) {
            pagar();
        } else {
            NotifyManager.aviso(FormContaPagar.getInstancia(), "Selecione algum registro para pagamento");
        }
    }

    /**
     * The card name must be one added in initComponents, cardTabela or cardDados.
     */
    private void showCard(String card) {//altera o card visível do painel central
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);
        // The form card hides the menu bar so its actions are reachable only from the list, and
        // focuses the description. Any other card shows the menu bar again.
        if ("cardDados".equals(card)) {
            if (barraMenu.isVisible()) {
                barraMenu.setVisible(false);
            }
            focoNoCampo(txtDescricao);
        } else {
            if (!barraMenu.isVisible()) {
                barraMenu.setVisible(true);
            }
        }
    }

    /**
     * Focuses the component and, for text fields, selects the whole text so typing replaces it.
     * Components that are not JTextField, such as the JSpinner fields, only get focus.
     */
    private void focoNoCampo(JComponent campo) {
        campo.grabFocus();
        if (campo instanceof JTextField) {
            JTextField campoSelecionar = (JTextField) campo;
            campoSelecionar.selectAll();
            campoSelecionar.setSelectionStart(0);
        }
    }

    /**
     * Background search by the state in the combo together with the month-year key, built as in
     * listarMesAnoVencimento, with 250 passed as the third argument. It uses the same
     * cancel-and-replace worker pattern as the other searches.
     */
    private void buscarRegistrosPorEstado() {
        // 1. Se já houver uma tarefa rodando, cancela ela antes de iniciar a nova
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }
        FormRotina rotina = FormRotina.getInstancia();
        // 2. Instancia a nova tarefa
        swingTrabalho = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    // Month index from the chooser plus one, padded to two digits: index 11 gives
                    // 12-, followed by the year.
                    String anoMesFiltro = StringUtils.leftPad(String.valueOf(txtFiltroMesDeVencimento.getMonth() + 1), 2, "0") + "-" + String.valueOf(txtAnoFiltro.getYear());
                    List<ContaPagar> lista = repository.findAllByEstadoAndAnoMes((EEstadoConta) txtEstadoFiltro.getSelectedItem(), anoMesFiltro, 250);
                    lista.stream().forEach(conta -> conta.calculaValorAtualizado());
                    finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormContaPagar.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                rotina.fechar();
            }

        };

        // 3. Executa a thread
        swingTrabalho.execute();

    }

    /**
     * Collects the rows whose selecionado flag is Boolean.TRUE and lets SomaContasPagar add them.
     */
    private BigDecimal somaTotalSelecionada() {
        List<ContaPagar> filtrados = (List) tableModel.getData().stream().filter(cr -> cr.getSelecionado() == Boolean.TRUE).collect(Collectors.toList());
        return SomaContasPagar.somar(filtrados);
    }

    /**
     * Shows the ticked total prefixed with Pagar -> whenever it is above zero.
     */
    private void setaTotalSelecionada() {
        BigDecimal totalSelecionada = somaTotalSelecionada();
        // With nothing ticked the sum is zero and the label goes back to 0,00.
        if (totalSelecionada.compareTo(BigDecimal.ZERO) > 0) {
            txtSelecionados.setText("Pagar -> " + CampoUtil.converteBigDecimal2StringMoedaReal(totalSelecionada));
        } else {
            txtSelecionados.setText("0,00");
        }
    }

    /**
     * Narrows the rows already in the table to PENDENTE or VENCIDA without querying the
     * repository, recomputes them and republishes them through finalizarPesquisa. For example, a
     * table of 5 rows with 2 QUITADA leaves 3.
     */
    private void filtrarPendentesListados() {
        // 1. Se já houver uma tarefa rodando, cancela ela antes de iniciar a nova
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }
        FormRotina rotina = FormRotina.getInstancia();
        // 2. Instancia a nova tarefa
        swingTrabalho = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    rotina.setVisible(true);
                    // collect builds a separate list, so the model clear() in finalizarPesquisa
                    // cannot empty the rows being republished.
                    List<ContaPagar> lista = tableModel.getData().stream().filter(r
                            -> EEstadoConta.PENDENTE.equals(r.getEstadoConta())
                            || EEstadoConta.VENCIDA.equals(r.getEstadoConta())
                    ).collect(Collectors.toList()
                    );
                    lista.stream().forEach(conta -> conta.calculaValorAtualizado());
                    finalizarPesquisa(lista);
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                    return null;
                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(FormContaPagar.getInstancia(), e.getMessage());
                    return null;
                } finally {
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                rotina.fechar();
            }

        };

        // 3. Executa a thread
        swingTrabalho.execute();

    }
    // Variables declaration - do not modify
    private javax.swing.JMenuBar barraMenu;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink4;
    private com.galrinia.formulario.componente.botao.BotaoLink btCancelar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar1;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btFiltrarPendentesDescricao;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btFiltrarPendentesPorFornecedor;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btFiltrarPorEstado;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btFiltrarPorMesAnoVencimento;
    private com.galrinia.formulario.componente.botao.BotaoLink btLimparCampos;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovo1;
    private com.galrinia.formulario.componente.botao.BotaoLink btPagar;
    private com.galrinia.formulario.componente.botao.BotaoLink btPagarParcial;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private com.galrinia.formulario.componente.botao.BotaoLink btVoltarPesquisa;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel106;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel112;
    private javax.swing.JLabel jLabel113;
    private javax.swing.JLabel jLabel114;
    private javax.swing.JLabel jLabel116;
    private javax.swing.JLabel jLabel117;
    private javax.swing.JLabel jLabel119;
    private javax.swing.JLabel jLabel120;
    private javax.swing.JLabel jLabel121;
    private javax.swing.JLabel jLabel123;
    private javax.swing.JLabel jLabel124;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel126;
    private javax.swing.JLabel jLabel128;
    private javax.swing.JLabel jLabel129;
    private javax.swing.JLabel jLabel130;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu5;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem145;
    private javax.swing.JMenuItem jMenuItem41;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPopupMenu menuContaSelecionada;
    private javax.swing.JMenuItem menuItemDesfazerPagamento;
    /**
     * Public and static, so it is shared by every instance and reachable from other classes.
     * initComponents reassigns it each time a dialog is built.
     */
    public static javax.swing.JMenuItem menuItemFornecedores;
    private javax.swing.JMenuItem menuItemImportarContaXML;
    private javax.swing.JMenuItem menuItemPagamentosRealizados;
    private javax.swing.JMenuItem menuItemRelatorioRelacaoClientes11;
    private javax.swing.JMenuItem menuItemRelatorioRelacaoClientes19;
    private javax.swing.JMenuItem menuItemRemover;
    private javax.swing.JMenuItem menuItemVisualizarCodigo;
    private javax.swing.JMenu menuRelatorio;
    private javax.swing.JPanel panelBotoesOperacores;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo190;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo191;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo194;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo195;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo196;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo197;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo199;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo200;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo202;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo203;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo204;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo206;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo207;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo208;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo209;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo211;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo212;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo213;
    private javax.swing.JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal1;
    private javax.swing.JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela3;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelTopo;
    private javax.swing.JPanel panelTopoTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.toedter.calendar.JYearChooser txtAnoFiltro;
    private com.galrinia.formulario.componente.textfield.ETextField txtCodigo;
    private com.galrinia.formulario.componente.textfield.ETextField txtCodigoBarrasPagamentoDocumento;
    private com.galrinia.formulario.componente.textfield.ETextField txtDataCadastro;
    private com.galrinia.formulario.componente.textfield.ETextField txtDataPagamento;
    private com.galrinia.formulario.componente.datepiker.D2DatePicker txtDataVencimento;
    private com.galrinia.formulario.componente.textfield.ETextField txtDescricao;
    private com.galrinia.formulario.componente.textfield.ETextField txtDiasAtraso;
    private com.galrinia.formulario.componente.textfield.ETextField txtEstado;
    private javax.swing.JComboBox<EEstadoConta> txtEstadoFiltro;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroDescricao;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroFornecedor;
    private com.toedter.calendar.JMonthChooser txtFiltroMesDeVencimento;
    private javax.swing.JSpinner txtIntervaloDias;
    private com.galrinia.formulario.componente.textfield.ETextField txtNumeroDocumento;
    private com.galrinia.formulario.componente.textfield.ETextField txtObservacao;
    private javax.swing.JSpinner txtQuantidadeContas;
    private javax.swing.JLabel txtSelecionados;
    private com.galrinia.formulario.componente.textfield.ETextField txtTaxaAtraso;
    private javax.swing.JLabel txtTotalRegistros;
    private com.galrinia.formulario.componente.textfield.ETextField txtValor;
    private com.galrinia.formulario.componente.textfield.ETextField txtValorAtual;
    private com.galrinia.formulario.componente.textfield.ETextField txtValorJuros;
    // End of variables declaration

}
