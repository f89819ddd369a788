/*
 * Runs a Swing dialog for creating, editing, listing and removing payment types (TipoPagamento).
 * The constructor loads currencies and charge types into combo boxes and fills the table from
 * TipoPagamentoRepository. A click on a row copies that entity into the form through
 * setarTipoPagamento. Salvar runs validaCampos, then cadastrar, which rebuilds an entity from the
 * widgets via getTipoPagamento and hands it to TipoPagamentoController for insert or update,
 * depending on whether the code field is empty. State is shared through fields: the static
 * instance from getInstancia, the public formaPagamentoSelecionada that validation requires, and
 * the cadastroConcluido flag through which cadastrar reports success to salvar. Card brand and POS
 * codes move between stored strings and combo indexes through switch tables that depend on the
 * order of the combo items.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.TipoPagamentoController;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoPagamento;
import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaFormaPagamento;
import com.galrinia.integracao.tef.sitef.enums.Funcoes;
import com.galrinia.modelo.FormaPagamento;
import com.galrinia.modelo.Moeda;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.MoedaRepository;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.filtro.MoedaFiltro;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.NumberFormatter;

/**
 * Undecorated JDialog whose visible title bar comes from the inner JInternalFrame built in
 * initComponents; getInstancia hands out one shared instance until the dialog is closed.
 */
public class FormCadastroTipoPagamento extends javax.swing.JDialog {

    /**
     * Holds the instance returned by getInstancia; the Escape action and the windowClosing
     * listener set it back to null, so the next getInstancia call builds a new dialog with freshly
     * loaded data.
     */
    private static FormCadastroTipoPagamento formTipoPagamento;
    /**
     * Last search dialog opened from the Buscar button; it is cleared together with the shared
     * instance when this dialog closes.
     */
    private javax.swing.JDialog janela;
    /**
     * Resolves the TipoPagamento properties named in the table model's column string, including
     * the nested formaPagamento.nome path, to their values.
     */
    private AnnotationResolver resolver;
    /**
     * Payment form that validaCampos requires before a save. setarTipoPagamento assigns it when
     * the loaded entity has one; getTipoPagamento copies it into the entity and then sets it to
     * null; limparCampos leaves it untouched. Because it is public, other classes can assign it
     * directly.
     */
    public FormaPagamento formaPagamentoSelecionada;
    /**
     * Backs tbPagamento; pegaTipoPagamentoSelecionado and remover read row i through
     * tableModel.getValue(i).
     */
    private ObjectTableModel<TipoPagamento> tableModel;

    /**
     * Replaced by a new controller on each cadastrar call; remover uses whichever instance is
     * current at that moment.
     */
    private TipoPagamentoController tipoPagamentoController;
    /**
     * Created in the constructor and recreated by every listarFormasPagamento call;
     * pesquisarPorNome uses whichever instance is current.
     */
    private TipoPagamentoRepository tipoPagamentoRepository;

    private MoedaRepository moedaRepository;
    /**
     * Currencies are read once in the constructor; the currency combo is filled from this list and
     * is not reloaded afterwards.
     */
    private List<Moeda> moedas = new ArrayList<>();
    /**
     * Set to false at the start of cadastrar and to true only after the controller call, the table
     * reload and the success message have all completed. salvar reads it because cadastrar catches
     * its own exceptions.
     */
    private boolean cadastroConcluido;

    /**
     * Build order matters. initComponents must run first because every widget field is null until
     * then. The table model must be installed before the column widths are set, because setModel
     * rebuilds the column model from the new model's columns.
     */
    public FormCadastroTipoPagamento() {
        initComponents();
        resolver = new AnnotationResolver(TipoPagamento.class);
        // Each comma-separated entry is property:header, so the table gets four columns in this
        // order: id, name, display order and the payment form's name.
        tableModel = new ObjectTableModel(resolver, "id:Código,nome:Nome,ordemExibir:Ordem,formaPagamento.nome:Forma de pagamento");

        moedaRepository = new MoedaRepository();
        tipoPagamentoRepository = new TipoPagamentoRepository();
        tipoPagamentoController = new TipoPagamentoController();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the preferred widths set below are used as given, and the scroll
        // pane scrolls horizontally when their sum exceeds the visible width.
        tbPagamento.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One renderer instance is shared by the four column classes registered below, covering
        // the Long id, the Integer order and the remaining object columns.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbPagamento.setDefaultRenderer(Long.class, renderer);
        tbPagamento.setDefaultRenderer(Object.class, renderer);
        tbPagamento.setDefaultRenderer(ETipoPagamento.class, renderer);
        tbPagamento.setDefaultRenderer(Integer.class, renderer);
        // Replaces the two-column placeholder DefaultTableModel created in initComponents.
        tbPagamento.setModel(tableModel);
        // Indexes 0 to 3 follow the column order of the model string above; adding or reordering
        // columns there shifts which column each width lands on.
        tbPagamento.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPagamento.getColumnModel().getColumn(1).setPreferredWidth(500);
        tbPagamento.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbPagamento.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbPagamento.setRowHeight(20);

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Dropping the static reference together with dispose makes a later getInstancia
                // create a new dialog rather than return this disposed one.
                formTipoPagamento = null;
                janela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing the window goes through the same reset as Escape, which keeps the static
        // instance and janela in step with the dialog's life.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formTipoPagamento = null;
                janela = null;
                dispose();
            }
        });

        // Resets the widgets to their defaults before the combos are filled and the table is
        // loaded.
        limparCampos();
        // Uses an empty MoedaFiltro; the returned list fills the currency combo in the order the
        // repository gives.
        moedas = moedaRepository.filtrados(new MoedaFiltro());
        // Clearing first means each item in the currency combo is a Moeda, which getTipoPagamento
        // relies on when it casts the selection back.
        txtMoeda.removeAllItems();
        moedas.forEach(m -> txtMoeda.addItem(m));
        // Same pattern for charge types: every TipoCobrancaEnum constant is added in declaration
        // order, matching the cast in getTipoPagamento.
        txtTipoCobrancaIntegracao.removeAllItems();
        Arrays.asList(TipoCobrancaEnum.values()).forEach(m -> txtTipoCobrancaIntegracao.addItem(m));

        // Initial table contents; if the repository call fails, listarFormasPagamento records the
        // error and the table starts empty.
        tableModel.setData(listarFormasPagamento());
    }

    /**
     * Creates the shared dialog on the first call and returns that same object afterwards, until
     * Escape or window closing resets the static field.
     */
    public static FormCadastroTipoPagamento getInstancia() {
        if (formTipoPagamento == null) {
            formTipoPagamento = new FormCadastroTipoPagamento();
        }
        return formTipoPagamento;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        cbVerificarSaldoCliente = new javax.swing.JCheckBox();
        cbImprimirComprovantes = new javax.swing.JCheckBox();
        cbGerarContasReceber = new javax.swing.JCheckBox();
        txtIntervaloDias = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtFormaPagamento = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtNumeroParcelas = new javax.swing.JTextField();
        btBuscarFormaPagamento = new javax.swing.JButton();
        cbInformarReferencia = new javax.swing.JCheckBox();
        cbRegistroDeCheque = new javax.swing.JCheckBox();
        txtUsarCreditoCliente = new javax.swing.JCheckBox();
        txtUsarPontoCliente = new javax.swing.JCheckBox();
        txtAplicarDesconto = new javax.swing.JCheckBox();
        txtAplicarAcrescimo = new javax.swing.JCheckBox();
        txtPorcentagemVenda = new javax.swing.JFormattedTextField();
        jLabel85 = new javax.swing.JLabel();
        txtOrdem = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtDividir = new javax.swing.JTextField();
        txtCobrarTaxaNoTotal = new javax.swing.JCheckBox();
        txtCobrarTaxaDiretoNoTotal = new javax.swing.JCheckBox();
        txtPermitirValorMaiorQueTotalDaVenda = new javax.swing.JCheckBox();
        txtAbrirGaveta = new javax.swing.JCheckBox();
        txtSolicitarLiberacao = new javax.swing.JCheckBox();
        txtBoletoGerarBoleto = new javax.swing.JCheckBox();
        txtBoletoAbrirAofinalizar = new javax.swing.JCheckBox();
        txtBoletoEnviarPorEmail = new javax.swing.JCheckBox();
        txtTaxaCobrarNaVenda = new javax.swing.JFormattedTextField();
        jLabel86 = new javax.swing.JLabel();
        txtCobrarTaxaValor = new javax.swing.JCheckBox();
        txtReceberConta = new javax.swing.JCheckBox();
        jLabel8 = new javax.swing.JLabel();
        txtMoeda = new javax.swing.JComboBox<>();
        txtCartaoSolicitarCodigoProcessamento = new javax.swing.JCheckBox();
        txtCartaoTipoIntegracaoTef = new javax.swing.JCheckBox();
        txtCartaoCnpjIntegracao = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        txtCartaoBandeira = new javax.swing.JComboBox<>();
        txtValorTotalVendaExibir = new javax.swing.JCheckBox();
        txtValorTotalVendaVerificar = new javax.swing.JFormattedTextField();
        jLabel87 = new javax.swing.JLabel();
        txtDiasFaturaUnica = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtEmitirNFCePreVenda = new javax.swing.JCheckBox();
        txtEmitirNFCePDV = new javax.swing.JCheckBox();
        txtGerarFaturaUnica = new javax.swing.JCheckBox();
        txtCriarCobrancaIntegracao = new javax.swing.JCheckBox();
        txtTipoCobrancaIntegracao = new javax.swing.JComboBox<>();
        jLabel12 = new javax.swing.JLabel();
        txtAtivarAtalhoTecla = new javax.swing.JCheckBox();
        jLabel13 = new javax.swing.JLabel();
        txtAtalhoTeclaNome = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtAtalhoTecla = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        txtVendaAtivarTEF = new javax.swing.JCheckBox();
        txtPagarConta = new javax.swing.JCheckBox();
        // Built from Funcoes.values(), so each item is a Funcoes constant. getTipoPagamento stores
        // the selection's code as the payment type's SiTEFEnum, and setarTipoPagamento selects by that code.
        txtFuncaoTEF = new javax.swing.JComboBox<>(Funcoes.values());
        txtTipoPagamentoTrocaDevolucao = new javax.swing.JCheckBox();
        txtTefEnviarComando = new javax.swing.JCheckBox();
        jLabel16 = new javax.swing.JLabel();
        txtTefComandoEnviar = new javax.swing.JTextField();
        txtExibirPdvGourmet = new javax.swing.JCheckBox();
        jLabel17 = new javax.swing.JLabel();
        txtCodigoPOS = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbPagamento = new javax.swing.JTable();
        txtPesquisar = new javax.swing.JTextField();

        // Closing disposes the dialog; together with the listener added in the constructor, it
        // also clears the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Removes the native frame decorations; the JInternalFrame supplies the visible title.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de tipos de pagamentos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One row with any number of columns, so the four buttons share the toolbar width equally.
        jPanel2.setLayout(new java.awt.GridLayout(1, 0));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12));
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        // This button is labelled Remover and shows the delete icon; its handler calls remover.
        btEditar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        jPanel2.add(btEditar);

        // Puts the button bar at the top of jPanel1, 1030 pixels wide and 40 high; the field panel
        // jPanel3 is placed directly below it at y=40.
        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1030, 40));

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel1.setText("Código");
        jPanel3.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        // Read-only. Only setarTipoPagamento writes an id here and limparCampos clears it, so an
        // empty value marks a new record for cadastrar.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 26, 100, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("Nome da forma de pagamento(Nome deve ser único)");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, -1, -1));

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 26, 320, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel3.setText("Forma NFe(Código que será exibido na NFe)");
        jPanel3.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 55, -1, -1));

        cbVerificarSaldoCliente.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbVerificarSaldoCliente.setText("Verificar saldo do cliente na operação de venda ?");
        jPanel3.add(cbVerificarSaldoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 300, -1));

        cbImprimirComprovantes.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbImprimirComprovantes.setText("Imprimir comprovante para assinatura do cliente ?");
        jPanel3.add(cbImprimirComprovantes, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 135, 310, 15));

        cbGerarContasReceber.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbGerarContasReceber.setText("Gerar contas a receber");
        jPanel3.add(cbGerarContasReceber, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, 15));

        txtIntervaloDias.setDocument(new TextFieldLimit(3,true));
        txtIntervaloDias.setBackground(new java.awt.Color(255, 255, 204));
        txtIntervaloDias.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtIntervaloDias.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtIntervaloDias, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 70, 100, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel4.setText("Intervalo de dias");
        jPanel3.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 55, -1, -1));

        // Read-only display of the chosen payment form; saving uses formaPagamentoSelecionada, not
        // this text.
        txtFormaPagamento.setEditable(false);
        txtFormaPagamento.setBackground(new java.awt.Color(255, 255, 204));
        txtFormaPagamento.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtFormaPagamento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtFormaPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 210, 25));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel5.setText("Número de parcelas");
        jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 55, -1, -1));

        txtNumeroParcelas.setDocument(new TextFieldLimit(3,true));
        txtNumeroParcelas.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroParcelas.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtNumeroParcelas.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtNumeroParcelas, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 70, 120, 25));

        // Opens the payment-form search dialog through btBuscarFormaPagamentoActionPerformed.
        btBuscarFormaPagamento.setText("Buscar");
        btBuscarFormaPagamento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btBuscarFormaPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarFormaPagamentoActionPerformed(evt);
            }
        });
        jPanel3.add(btBuscarFormaPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(219, 70, 92, 25));

        cbInformarReferencia.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbInformarReferencia.setText("Informar referência");
        jPanel3.add(cbInformarReferencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 117, 140, 15));

        cbRegistroDeCheque.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbRegistroDeCheque.setText("Reg. de cheque");
        jPanel3.add(cbRegistroDeCheque, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 140, 120, -1));

        txtUsarCreditoCliente.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtUsarCreditoCliente.setText("Usar crédito do cliente durante pagamento");
        jPanel3.add(txtUsarCreditoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 153, 280, 15));

        txtUsarPontoCliente.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtUsarPontoCliente.setText("Resgatar pontos do cliente");
        jPanel3.add(txtUsarPontoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 160, 190, -1));

        txtAplicarDesconto.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtAplicarDesconto.setText("Aplicar desconto quando valor pago for menor que o total da operação");
        jPanel3.add(txtAplicarDesconto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 420, -1));

        txtAplicarAcrescimo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtAplicarAcrescimo.setText("Aplicar acréscimos quando valor pago for maior que o total da operação");
        jPanel3.add(txtAplicarAcrescimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 188, 420, -1));

        txtPorcentagemVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtPorcentagemVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // DecimalFormat "#####0.##" shows at least one integer digit and at most two decimals, so
        // 12.5 displays as 12.5 and zero as 0. The same pattern is used on txtTaxaCobrarNaVenda
        // and txtValorTotalVendaVerificar.
        txtPorcentagemVenda.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtPorcentagemVenda.setToolTipText("");
        txtPorcentagemVenda.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtPorcentagemVenda.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPorcentagemVendaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPorcentagemVendaFocusLost(evt);
            }
        });
        txtPorcentagemVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPorcentagemVendaKeyPressed(evt);
            }
        });
        jPanel3.add(txtPorcentagemVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 70, 130, 25));

        jLabel85.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel85.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel85.setText("% Pagamento venda");
        jPanel3.add(jLabel85, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 55, 130, -1));

        txtOrdem.setBackground(new java.awt.Color(255, 255, 204));
        txtOrdem.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtOrdem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtOrdem, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 26, 120, 25));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel6.setText("Ordem");
        jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 10, 80, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel7.setText("Dividir em (X)");
        jPanel3.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 10, 110, -1));

        txtDividir.setBackground(new java.awt.Color(255, 255, 204));
        txtDividir.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtDividir.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtDividir, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 26, 110, 25));

        txtCobrarTaxaNoTotal.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCobrarTaxaNoTotal.setText("Cobrar taxa no total da venda");
        jPanel3.add(txtCobrarTaxaNoTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 200, 220, -1));

        txtCobrarTaxaDiretoNoTotal.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCobrarTaxaDiretoNoTotal.setText("Cobrar taxa direto no total da venda");
        jPanel3.add(txtCobrarTaxaDiretoNoTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 180, 230, -1));

        txtPermitirValorMaiorQueTotalDaVenda.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtPermitirValorMaiorQueTotalDaVenda.setText("Permitir informar valor do pagamento maior que o total da venda");
        jPanel3.add(txtPermitirValorMaiorQueTotalDaVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 100, 390, -1));

        txtAbrirGaveta.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtAbrirGaveta.setText("Abrir gaveta");
        jPanel3.add(txtAbrirGaveta, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 120, 140, -1));

        txtSolicitarLiberacao.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtSolicitarLiberacao.setText("Solicitar liberação de uso");
        jPanel3.add(txtSolicitarLiberacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 210, 220, -1));

        txtBoletoGerarBoleto.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtBoletoGerarBoleto.setText("Gerar boleto");
        jPanel3.add(txtBoletoGerarBoleto, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 150, 110, -1));

        txtBoletoAbrirAofinalizar.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtBoletoAbrirAofinalizar.setText("Visualizar boleto após finalizar");
        jPanel3.add(txtBoletoAbrirAofinalizar, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 170, 220, -1));

        txtBoletoEnviarPorEmail.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtBoletoEnviarPorEmail.setText("Enviar boleto por e-mail");
        jPanel3.add(txtBoletoEnviarPorEmail, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 190, 220, -1));

        txtTaxaCobrarNaVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtTaxaCobrarNaVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTaxaCobrarNaVenda.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtTaxaCobrarNaVenda.setToolTipText("");
        txtTaxaCobrarNaVenda.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtTaxaCobrarNaVenda.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtTaxaCobrarNaVendaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTaxaCobrarNaVendaFocusLost(evt);
            }
        });
        txtTaxaCobrarNaVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTaxaCobrarNaVendaKeyPressed(evt);
            }
        });
        jPanel3.add(txtTaxaCobrarNaVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 70, 130, 25));

        jLabel86.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel86.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel86.setText("Taxa cobrar na venda");
        jPanel3.add(jLabel86, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 55, 130, -1));

        txtCobrarTaxaValor.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCobrarTaxaValor.setText("Cobrar taxa valor");
        jPanel3.add(txtCobrarTaxaValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 220, 120, 20));

        txtReceberConta.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtReceberConta.setText("Receber conta");
        jPanel3.add(txtReceberConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 130, 110, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel8.setText("Moeda");
        jPanel3.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(665, 10, 250, -1));

        txtMoeda.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtMoeda.setSelectedItem("");
        jPanel3.add(txtMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 26, 250, 25));

        txtCartaoSolicitarCodigoProcessamento.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCartaoSolicitarCodigoProcessamento.setText("Informar cód. de autorização");
        jPanel3.add(txtCartaoSolicitarCodigoProcessamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 190, 15));

        txtCartaoTipoIntegracaoTef.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCartaoTipoIntegracaoTef.setText("Tipo cartão integração TEF");
        jPanel3.add(txtCartaoTipoIntegracaoTef, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 190, 15));

        txtCartaoCnpjIntegracao.setDocument(new TextFieldLimit(50, true));
        txtCartaoCnpjIntegracao.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCartaoCnpjIntegracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCartaoCnpjIntegracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 260, 130, 25));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel9.setText("Cnpj integrador");
        jPanel3.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 245, 120, -1));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel10.setText("Bandeira");
        jPanel3.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 245, 110, -1));

        txtCartaoBandeira.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Each item carries its two-digit code before the equals sign. Their order must match the
        // index tables in pegarBandeira and selecionarBandeira: index 0 is "01", index 26 is "27",
        // and the last, index 27, is "99".
        txtCartaoBandeira.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "01=Visa", "02=Mastercard", "03=American Express", "04=Sorecard", "05=Diners Club", "06=Elo", "07=Hipercard", "08=Aura", "09=Cabal", "10=Alelo", "11=Banes Card", "12=CalCard", "13=Credz", "14=Discover", "15=GoodCard", "16=GreenCard", "17=Hiper", "18=JcB", "19=Mais", "20=MaxVan", "21=Policard", "22=RedeCompras", "23=Sodexo", "24=ValeCard", "25=Verocheque", "26=VR", "27=Ticket", "99=Outros" }));
        txtCartaoBandeira.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCartaoBandeira, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 260, 110, 25));

        txtValorTotalVendaExibir.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtValorTotalVendaExibir.setText("Exibir baseado em valor total");
        jPanel3.add(txtValorTotalVendaExibir, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 310, 185, 15));

        txtValorTotalVendaVerificar.setBackground(new java.awt.Color(255, 255, 204));
        txtValorTotalVendaVerificar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValorTotalVendaVerificar.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValorTotalVendaVerificar.setToolTipText("");
        txtValorTotalVendaVerificar.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtValorTotalVendaVerificar.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorTotalVendaVerificarFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorTotalVendaVerificarFocusLost(evt);
            }
        });
        txtValorTotalVendaVerificar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorTotalVendaVerificarKeyPressed(evt);
            }
        });
        jPanel3.add(txtValorTotalVendaVerificar, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 350, 190, 25));

        jLabel87.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel87.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel87.setText("Valor para verificar total da venda");
        jPanel3.add(jLabel87, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 330, 190, -1));

        txtDiasFaturaUnica.setDocument(new TextFieldLimit(3,true));
        txtDiasFaturaUnica.setBackground(new java.awt.Color(255, 255, 204));
        txtDiasFaturaUnica.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtDiasFaturaUnica.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtDiasFaturaUnica, new org.netbeans.lib.awtextra.AbsoluteConstraints(789, 70, 120, 25));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel11.setText("Dias Fat. Única");
        jPanel3.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(789, 55, -1, -1));

        txtEmitirNFCePreVenda.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtEmitirNFCePreVenda.setText("Emitir NFC-e na Pré-Venda");
        jPanel3.add(txtEmitirNFCePreVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 250, 180, 15));

        txtEmitirNFCePDV.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtEmitirNFCePDV.setText("Emitir NFC-e no PDV");
        jPanel3.add(txtEmitirNFCePDV, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 270, 160, 15));

        txtGerarFaturaUnica.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtGerarFaturaUnica.setText("Gerar fatura única");
        jPanel3.add(txtGerarFaturaUnica, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 235, -1, 15));

        txtCriarCobrancaIntegracao.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCriarCobrancaIntegracao.setText("Criar Cobrança de integração (PIX)");
        jPanel3.add(txtCriarCobrancaIntegracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, -1, 15));

        txtTipoCobrancaIntegracao.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtTipoCobrancaIntegracao.setSelectedItem("");
        jPanel3.add(txtTipoCobrancaIntegracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 350, 250, 25));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel12.setText("Tipo da cobrança de integração");
        jPanel3.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 335, 250, -1));

        txtAtivarAtalhoTecla.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtAtivarAtalhoTecla.setText("Ativar atalho tecla");
        jPanel3.add(txtAtivarAtalhoTecla, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 355, 130, 15));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel13.setText("Tecla de atalho");
        jPanel3.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 335, -1, -1));

        txtAtalhoTeclaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtAtalhoTeclaNome.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtAtalhoTeclaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtAtalhoTeclaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(519, 350, 150, 25));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel14.setText("Nome tecla de atalho");
        jPanel3.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(519, 335, 150, -1));

        txtAtalhoTecla.setDocument(new TextFieldLimit(3,true));
        txtAtalhoTecla.setBackground(new java.awt.Color(255, 255, 204));
        txtAtalhoTecla.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtAtalhoTecla.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtAtalhoTecla, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 350, 120, 25));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel15.setText("Função TEF");
        jPanel3.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 245, 80, -1));

        txtVendaAtivarTEF.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtVendaAtivarTEF.setText("Ativar TEF");
        jPanel3.add(txtVendaAtivarTEF, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 300, 90, 15));

        txtPagarConta.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtPagarConta.setText("Pagar conta");
        jPanel3.add(txtPagarConta, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 290, 160, 15));

        txtFuncaoTEF.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtFuncaoTEF.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtFuncaoTEF, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 260, 230, 25));

        txtTipoPagamentoTrocaDevolucao.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtTipoPagamentoTrocaDevolucao.setText("Tipo de pagamento para Troca/Devolução");
        jPanel3.add(txtTipoPagamentoTrocaDevolucao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 270, 15));

        txtTefEnviarComando.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtTefEnviarComando.setText("Enviar Comando TEF");
        jPanel3.add(txtTefEnviarComando, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 300, 140, -1));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel16.setText("Comando TEF");
        jPanel3.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 285, -1, -1));

        txtAtalhoTecla.setDocument(new TextFieldLimit(3, true));
        txtTefComandoEnviar.setBackground(new java.awt.Color(255, 255, 204));
        txtTefComandoEnviar.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtTefComandoEnviar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtTefComandoEnviar, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 300, 90, 25));

        txtExibirPdvGourmet.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtExibirPdvGourmet.setText("<html>Exibir pdv gourmet</html>");
        jPanel3.add(txtExibirPdvGourmet, new org.netbeans.lib.awtextra.AbsoluteConstraints(790, 130, 150, -1));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel17.setText("Cód. POS");
        jPanel3.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(880, 330, -1, -1));

        txtCodigoPOS.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The order must match the switches in setarTipoPagamento and getTipoPagamento: index 0
        // stores an empty code, 1 stores "01", 2 stores "02" and 3 stores "06".
        txtCodigoPOS.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DINHEIRO", "CART. DÉBITO", "CART. CRÉDITO", "PIX" }));
        txtCodigoPOS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCodigoPOS, new org.netbeans.lib.awtextra.AbsoluteConstraints(880, 346, 110, 30));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 1020, 380));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1030, 430));

        tbPagamento.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // Two-column placeholder with four empty rows; the constructor replaces it with the
        // ObjectTableModel, so the canEdit array below covers only this placeholder.
        tbPagamento.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "Title 1", "Title 2"
                }
        ) {
            boolean[] canEdit = new boolean[]{
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tbPagamento.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbPagamentoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbPagamento);

        // Places the table below the search field: the field is at y=430 and the table starts at
        // y=460 and is 190 pixels high.
        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 460, 1030, 190));

        txtPesquisar.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtPesquisar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Pressing Enter in this field runs pesquisarPorNome; other keys only edit the text.
        txtPesquisar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 430, 1030, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fixed dialog size; setLocationRelativeTo(null) centres the dialog on the screen.
        setSize(new java.awt.Dimension(1041, 683));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the form for a new entry, and the empty code field makes the next save an insert.
     * formaPagamentoSelecionada keeps any value it had, because limparCampos does not reset it.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        txtNome.grabFocus();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Only resets the widgets; the table rows and the stored data are untouched.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void tbPagamentoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbPagamentoMouseClicked
        // Only events with a click count of 1 load the row, so a double click loads it once, on
        // the first click, and the second event (count 2) is ignored.
        if (evt.getClickCount() == 1) {
            pegaTipoPagamentoSelecionado();
        }
    }//GEN-LAST:event_tbPagamentoMouseClicked

    /**
     * chamarFormDialog shows the search dialog as modal, so this handler blocks until that dialog
     * is hidden; the reference is kept in janela.
     */
    private void btBuscarFormaPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarFormaPagamentoActionPerformed
        janela = FormPesquisaFormaPagamento.getInstancia();
        chamarFormDialog(janela);
    }//GEN-LAST:event_btBuscarFormaPagamentoActionPerformed

    private void txtPorcentagemVendaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtPorcentagemVendaFocusGained
    }//GEN-LAST:event_txtPorcentagemVendaFocusGained

    private void txtPorcentagemVendaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPorcentagemVendaFocusLost
    }//GEN-LAST:event_txtPorcentagemVendaFocusLost

    private void txtPorcentagemVendaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPorcentagemVendaKeyPressed
    }//GEN-LAST:event_txtPorcentagemVendaKeyPressed

    /**
     * Handler of the Remover button.
     */
    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        remover();
    }//GEN-LAST:event_btEditarActionPerformed

    private void txtTaxaCobrarNaVendaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtTaxaCobrarNaVendaFocusGained
    }//GEN-LAST:event_txtTaxaCobrarNaVendaFocusGained

    private void txtTaxaCobrarNaVendaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtTaxaCobrarNaVendaFocusLost
    }//GEN-LAST:event_txtTaxaCobrarNaVendaFocusLost

    private void txtTaxaCobrarNaVendaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTaxaCobrarNaVendaKeyPressed
    }//GEN-LAST:event_txtTaxaCobrarNaVendaKeyPressed

    private void txtValorTotalVendaVerificarFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorTotalVendaVerificarFocusGained
    }//GEN-LAST:event_txtValorTotalVendaVerificarFocusGained

    private void txtValorTotalVendaVerificarFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorTotalVendaVerificarFocusLost
    }//GEN-LAST:event_txtValorTotalVendaVerificarFocusLost

    private void txtValorTotalVendaVerificarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorTotalVendaVerificarKeyPressed
    }//GEN-LAST:event_txtValorTotalVendaVerificarKeyPressed

    private void txtPesquisarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisarKeyPressed
        // The search runs only when Enter is pressed, not on each keystroke.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarPorNome();
        }
    }//GEN-LAST:event_txtPesquisarKeyPressed

    /**
     * Reads every payment type with an empty filter. A fresh repository replaces the field on each
     * call, and pesquisarPorNome then uses that new instance. On any exception the error is
     * recorded and the initial empty list is returned, so the caller sees an empty result instead
     * of an exception.
     */
    public List<TipoPagamento> listarFormasPagamento() {
        tipoPagamentoRepository = new TipoPagamentoRepository();
        List<TipoPagamento> list = new ArrayList();
        TipoPagamentoFiltro filtro = new TipoPagamentoFiltro();
        try {
            list = tipoPagamentoRepository.filtrados(filtro);
        } catch (Exception e) {
            // The error is recorded, not shown, so to the user a failed load looks the same as an
            // empty table.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Reloads the whole table from the repository; cadastrar calls it after each save so that new
     * or changed rows appear.
     */
    public void pesquisarFormasPagamento() {
        tableModel.setData(listarFormasPagamento());
    }

    /**
     * Copies one entity into the form. limparCampos runs first, so every widget starts from its
     * default before the entity's values are written. getBandeira and getPosControleTEFType must
     * not return null, because a switch on a null String throws NullPointerException.
     */
    public void setarTipoPagamento(TipoPagamento tipoPagamento) {
        limparCampos();
        txtCodigo.setText(String.valueOf(tipoPagamento.getId()));
        txtNome.setText(tipoPagamento.getNome());
        txtTipoPagamentoTrocaDevolucao.setSelected(tipoPagamento.getPagamentoVendaDevolucao());
        txtAplicarDesconto.setSelected(tipoPagamento.getAplicarDescontoValorInferiorTotal());
        txtAplicarAcrescimo.setSelected(tipoPagamento.getAplicarAcrescimoValorSuperiorTotal());
        txtUsarPontoCliente.setSelected(tipoPagamento.getUsarPontoCliente());
        txtUsarCreditoCliente.setSelected(tipoPagamento.getUsarCreditoCliente());
        cbVerificarSaldoCliente.setSelected(tipoPagamento.isVerificaSaldoCliente());
        cbInformarReferencia.setSelected(tipoPagamento.getInformar_referencia());
        cbGerarContasReceber.setSelected(tipoPagamento.isGeraContaReceber());
        cbRegistroDeCheque.setSelected(tipoPagamento.getCriarRegistroCheque());
        cbImprimirComprovantes.setSelected(tipoPagamento.isImprimeComprovanteAssinatura());
        // Writes only the name here, or leaves the field empty when there is no payment form; the
        // block below overwrites it with id and name when the form exists.
        txtFormaPagamento.setText(tipoPagamento.getFormaPagamento() == null ? null : tipoPagamento.getFormaPagamento().getNome());
        txtIntervaloDias.setText(String.valueOf(tipoPagamento.getIntervaloDias()));
        txtNumeroParcelas.setText(String.valueOf(tipoPagamento.getParcelas()));
        txtOrdem.setText(String.valueOf(tipoPagamento.getOrdemExibir()));
        txtDividir.setText(String.valueOf(tipoPagamento.getDividir()));
        txtPorcentagemVenda.setText(CampoUtil.converteBigDecimal2String(tipoPagamento.getValorPorcentagemVenda()));
        txtPermitirValorMaiorQueTotalDaVenda.setSelected(tipoPagamento.getPermitirValorMaiorQueTotalDaVenda());
        txtCobrarTaxaDiretoNoTotal.setSelected(tipoPagamento.getCobrarTaxaDiretoNoTotalDaVenda());
        txtCobrarTaxaNoTotal.setSelected(tipoPagamento.getCobrarTaxaNoTotalDaVenda());
        txtAbrirGaveta.setSelected(tipoPagamento.getAbrirGaveta());
        txtSolicitarLiberacao.setSelected(tipoPagamento.getSolicitarSenhaAoSelecionar());
        txtBoletoGerarBoleto.setSelected(tipoPagamento.getGerarBoleto());
        txtBoletoAbrirAofinalizar.setSelected(tipoPagamento.getAbrirBoletoAoFinalizar());
        txtBoletoEnviarPorEmail.setSelected(tipoPagamento.getEnviarBoletoPorEmailAutomaticamente());

        // The Optional wraps the entity's FormaPagamento. When it is present, the field shows id
        // and name (id 3 with name DINHEIRO gives "3 - DINHEIRO") and formaPagamentoSelecionada is
        // set, so validation and saving see it. When it is absent, formaPagamentoSelecionada keeps
        // whatever it held before.
        Optional<FormaPagamento> tipoPagamentoOpcional = Optional.ofNullable(tipoPagamento.getFormaPagamento());

        if (tipoPagamentoOpcional.isPresent()) {
            this.txtFormaPagamento.setText(String.valueOf(tipoPagamento.getFormaPagamento().getId() + " - " + tipoPagamento.getFormaPagamento().getNome()));
            formaPagamentoSelecionada = tipoPagamento.getFormaPagamento();
        }

        txtReceberConta.setSelected(tipoPagamento.getReceberConta());
        txtCobrarTaxaValor.setSelected(tipoPagamento.getCobrarTaxaValor());
        txtTaxaCobrarNaVenda.setText(CampoUtil.converteBigDecimal2String(tipoPagamento.getValorTaxaCobrar()));
        // Selects the entity's Moeda among the items loaded in the constructor; the match relies
        // on Moeda's equals.
        txtMoeda.setSelectedItem(tipoPagamento.getMoeda());
        // Converts the stored brand code into a combo index ("10" gives index 9); unknown codes
        // fall back to index 27, the "99=Outros" item.
        txtCartaoBandeira.setSelectedIndex(selecionarBandeira(tipoPagamento.getBandeira()));
        txtCartaoCnpjIntegracao.setText(tipoPagamento.getCnpjIntegrador());
        txtCartaoSolicitarCodigoProcessamento.setSelected(tipoPagamento.getSolicitarDadosCartao());
        txtCartaoTipoIntegracaoTef.setSelected(tipoPagamento.getTipoTef());
        txtValorTotalVendaExibir.setSelected(tipoPagamento.getExibirPorValorVotal());
        txtValorTotalVendaVerificar.setText(CampoUtil.converteBigDecimal2String(tipoPagamento.getValorTotalVendaExibir()));
        txtEmitirNFCePDV.setSelected(tipoPagamento.getGerarNFCeNoPDV());
        txtEmitirNFCePreVenda.setSelected(tipoPagamento.getGerarNFCeNaPreVenda());

        txtGerarFaturaUnica.setSelected(tipoPagamento.getGerarFaturaUnica());
        txtDiasFaturaUnica.setText(String.valueOf(tipoPagamento.getDiasFaturaUnica()));
        txtCriarCobrancaIntegracao.setSelected(tipoPagamento.getCriarCobrancaIntegracao());
        txtTipoCobrancaIntegracao.setSelectedItem(tipoPagamento.getTipoCobranca());
        txtAtivarAtalhoTecla.setSelected(tipoPagamento.getAtivarAtalhoTecla());
        txtAtalhoTecla.setText(tipoPagamento.getAtalhoTecla());
        txtAtalhoTeclaNome.setText(tipoPagamento.getAtalhoTeclaNome());
        // When no TEF function is stored, setSelectedItem(null) leaves the combo with no
        // selection.
        txtFuncaoTEF.setSelectedItem(tipoPagamento.getCodigoFuncaoTef() == null ? null : Funcoes.porCodigo(tipoPagamento.getCodigoFuncaoTef().getCodigo()));
        txtVendaAtivarTEF.setSelected(tipoPagamento.getVendaAtivarTef());
        txtPagarConta.setSelected(tipoPagamento.getPagarConta());

        txtTefEnviarComando.setSelected(tipoPagamento.getEnviarComandoTefMenuOpcoes());
        txtTefComandoEnviar.setText(tipoPagamento.getComandoTefMenuOpcoes());
        txtExibirPdvGourmet.setSelected(tipoPagamento.getExibirPdvGourmet());

        // Maps the stored POS code to a combo index: "" to 0, "01" to 1, "02" to 2 and "06" to 3.
        switch (tipoPagamento.getPosControleTEFType()) {
            case "":
                txtCodigoPOS.setSelectedIndex(0);
                break;
            case "01":
                txtCodigoPOS.setSelectedIndex(1);
                break;
            case "02":
                txtCodigoPOS.setSelectedIndex(2);
                break;
            case "06":
                txtCodigoPOS.setSelectedIndex(3);
                break;
            // Any other code, such as "03", is rewritten to "" on the passed entity itself and
            // index 0 is shown; the entity then differs from the stored row until it is saved
            // again.
            default:
                tipoPagamento.setPosControleTEFType("");
                txtCodigoPOS.setSelectedIndex(0);
                break;
        }

    }

    /**
     * A save needs non-empty name text and a chosen payment form. The length test runs on the raw
     * text, before the trim that getTipoPagamento applies.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;

        if ((txtNome.getText() == null) || (txtNome.getText().length() < 1)) {
            retorno = Boolean.FALSE;
        } else if (formaPagamentoSelecionada == null) {
            retorno = Boolean.FALSE;
        } else {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Builds a new entity from the widgets and leaves the row objects in the table as they are. It
     * also asks the table to repaint and sets formaPagamentoSelecionada to null, so after any call
     * the payment form must be chosen again before validaCampos passes.
     */
    public TipoPagamento getTipoPagamento() {

        TipoPagamento tipoPagamento = new TipoPagamento();
        // The id is set only when the code field holds text, so it stays unset for new records;
        // Long.parseLong throws NumberFormatException if that text is not a number.
        if (txtCodigo.getText().length() > 0) {
            tipoPagamento.setId(Long.parseLong(txtCodigo.getText()));
        }

        // The cheque-register flag keeps the checkbox value only when the selected payment form's
        // NFe form is CHEQUE. Any other form, or no form at all, stores FALSE even when the box is
        // ticked.
        if (formaPagamentoSelecionada != null) {
            if (formaPagamentoSelecionada.getFormaNFe().equals(EFormaPagamento.CHEQUE)) {
                tipoPagamento.setCriarRegistroCheque(cbRegistroDeCheque.isSelected());
            } else {
                tipoPagamento.setCriarRegistroCheque(Boolean.FALSE);
            }
        } else {
            tipoPagamento.setCriarRegistroCheque(Boolean.FALSE);
        }

        tipoPagamento.setExibirPdvGourmet(txtExibirPdvGourmet.isSelected());
        tipoPagamento.setPagamentoVendaDevolucao(txtTipoPagamentoTrocaDevolucao.isSelected());
        tipoPagamento.setAbrirGaveta(txtAbrirGaveta.isSelected());
        tipoPagamento.setFormaPagamento(formaPagamentoSelecionada);
        // The name is trimmed and upper-cased, so " pix " is stored as "PIX"; pesquisarPorNome
        // upper-cases its search text the same way.
        tipoPagamento.setNome(txtNome.getText().trim().toUpperCase());
        tipoPagamento.setAplicarAcrescimoValorSuperiorTotal(txtAplicarAcrescimo.isSelected());
        tipoPagamento.setAplicarDescontoValorInferiorTotal(txtAplicarDesconto.isSelected());
        tipoPagamento.setUsarCreditoCliente(txtUsarCreditoCliente.isSelected());
        tipoPagamento.setUsarPontoCliente(txtUsarPontoCliente.isSelected());
        tipoPagamento.setImprimeComprovanteAssinatura(cbImprimirComprovantes.isSelected());
        tipoPagamento.setVerificaSaldoCliente(cbVerificarSaldoCliente.isSelected());
        tipoPagamento.setGeraContaReceber(cbGerarContasReceber.isSelected());
        // Numeric text goes through the CampoUtil converters; how empty text is handled, as in the
        // interval and installment fields after limparCampos, is decided there.
        tipoPagamento.setParcelas(CampoUtil.converteInt(txtNumeroParcelas.getText()));
        tipoPagamento.setOrdemExibir(CampoUtil.converteInt(txtOrdem.getText()));
        tipoPagamento.setIntervaloDias(CampoUtil.converteInt(txtIntervaloDias.getText()));
        tipoPagamento.setDividir(CampoUtil.converteInt(txtDividir.getText()));
        tipoPagamento.setValorPorcentagemVenda(CampoUtil.retornaBigDecimalFormatado(txtPorcentagemVenda.getText()));
        tipoPagamento.setInformar_referencia(cbInformarReferencia.isSelected());
        tipoPagamento.setPermitirValorMaiorQueTotalDaVenda(txtPermitirValorMaiorQueTotalDaVenda.isSelected());
        tipoPagamento.setCobrarTaxaDiretoNoTotalDaVenda(txtCobrarTaxaDiretoNoTotal.isSelected());
        tipoPagamento.setCobrarTaxaNoTotalDaVenda(txtCobrarTaxaNoTotal.isSelected());
        tipoPagamento.setSolicitarSenhaAoSelecionar(txtSolicitarLiberacao.isSelected());
        tipoPagamento.setAbrirBoletoAoFinalizar(txtBoletoAbrirAofinalizar.isSelected());
        tipoPagamento.setGerarBoleto(txtBoletoGerarBoleto.isSelected());
        tipoPagamento.setEnviarBoletoPorEmailAutomaticamente(txtBoletoEnviarPorEmail.isSelected());
        tipoPagamento.setReceberConta(txtReceberConta.isSelected());
        tipoPagamento.setCobrarTaxaValor(txtCobrarTaxaValor.isSelected());
        tipoPagamento.setValorTaxaCobrar(CampoUtil.retornaBigDecimalFormatado(txtTaxaCobrarNaVenda.getText()));
        // The cast assumes the currency combo holds only Moeda items, as loaded in the
        // constructor; the same holds for the TipoCobrancaEnum cast further down.
        tipoPagamento.setMoeda((Moeda) txtMoeda.getSelectedItem());
        tipoPagamento.setSolicitarDadosCartao(txtCartaoSolicitarCodigoProcessamento.isSelected());
        tipoPagamento.setTipoTef(txtCartaoTipoIntegracaoTef.isSelected());
        tipoPagamento.setCnpjIntegrador(txtCartaoCnpjIntegracao.getText().trim());
        // pegarBandeira turns the combo index into the stored brand code.
        tipoPagamento.setBandeira(pegarBandeira());
        tipoPagamento.setExibirPorValorVotal(txtValorTotalVendaExibir.isSelected());
        tipoPagamento.setValorTotalVendaExibir(CampoUtil.retornaBigDecimalFormatado(txtValorTotalVendaVerificar.getText()));
        tipoPagamento.setGerarNFCeNoPDV(txtEmitirNFCePDV.isSelected());
        tipoPagamento.setGerarNFCeNaPreVenda(txtEmitirNFCePreVenda.isSelected());
        tipoPagamento.setGerarFaturaUnica(txtGerarFaturaUnica.isSelected());
        tipoPagamento.setDiasFaturaUnica(CampoUtil.converteInt(txtDiasFaturaUnica.getText()));
        tipoPagamento.setCriarCobrancaIntegracao(txtCriarCobrancaIntegracao.isSelected());
        tipoPagamento.setTipoCobranca((TipoCobrancaEnum) txtTipoCobrancaIntegracao.getSelectedItem());
        tipoPagamento.setAtivarAtalhoTecla(txtAtivarAtalhoTecla.isSelected());
        tipoPagamento.setAtalhoTecla(txtAtalhoTecla.getText().trim());
        tipoPagamento.setAtalhoTeclaNome(txtAtalhoTeclaNome.getText());
        tipoPagamento.setVendaAtivarTef(txtVendaAtivarTEF.isSelected());
        // With no selection, the TEF function is stored as null.
        tipoPagamento.setCodigoFuncaoTef(txtFuncaoTEF.getSelectedItem() == null ? null : SiTEFEnum.porCodigo(((Funcoes) txtFuncaoTEF.getSelectedItem()).getCodigo()));
        tipoPagamento.setPagarConta(txtPagarConta.isSelected());

        tipoPagamento.setEnviarComandoTefMenuOpcoes(txtTefEnviarComando.isSelected());
        tipoPagamento.setComandoTefMenuOpcoes(txtTefComandoEnviar.getText());

        // Inverse of the POS switch in setarTipoPagamento; the default branch, reached with no
        // selection at index -1, also stores "".
        switch (txtCodigoPOS.getSelectedIndex()) {
            case 0:
                tipoPagamento.setPosControleTEFType("");
                break;
            case 1:
                tipoPagamento.setPosControleTEFType("01");
                break;
            case 2:
                tipoPagamento.setPosControleTEFType("02");
                break;
            case 3:
                tipoPagamento.setPosControleTEFType("06");
                break;
            default:
                tipoPagamento.setPosControleTEFType("");
                break;
        }
        // Only asks the table to repaint; the entity built here is not added to tableModel.
        tableModel.fireTableDataChanged();
        // Because the selection is cleared here, a retry after a failed save needs the payment
        // form chosen again before validation passes.
        formaPagamentoSelecionada = null;
        return tipoPagamento;
    }

    /**
     * Resets the widgets to the defaults for a new record: code empty, divide 1, order 0,
     * single-invoice days 0, percentage 0, money fields "0,00", first card brand, first POS item,
     * and the TEF card-type box ticked. formaPagamentoSelecionada is not cleared here.
     */
    private void limparCampos() {
        this.txtCodigo.setText(null);
        this.txtNome.setText(null);
        this.txtAtalhoTeclaNome.setText(null);
        this.txtTefEnviarComando.setSelected(Boolean.FALSE);
        this.txtTefComandoEnviar.setText(null);
        this.txtMoeda.setSelectedItem("");
        this.txtDiasFaturaUnica.setText("0");
        this.txtTipoPagamentoTrocaDevolucao.setSelected(Boolean.FALSE);
        this.txtPagarConta.setSelected(Boolean.FALSE);
        this.txtAtivarAtalhoTecla.setSelected(Boolean.FALSE);
        this.txtAtalhoTecla.setText(null);
        this.txtTipoCobrancaIntegracao.setSelectedItem("");
        this.txtCriarCobrancaIntegracao.setSelected(Boolean.FALSE);
        this.txtGerarFaturaUnica.setSelected(Boolean.FALSE);
        this.txtAplicarDesconto.setSelected(Boolean.FALSE);
        this.txtAplicarAcrescimo.setSelected(Boolean.FALSE);
        this.cbVerificarSaldoCliente.setSelected(Boolean.FALSE);
        this.cbImprimirComprovantes.setSelected(Boolean.FALSE);
        this.cbGerarContasReceber.setSelected(Boolean.FALSE);
        this.cbInformarReferencia.setSelected(Boolean.FALSE);
        this.cbRegistroDeCheque.setSelected(Boolean.FALSE);
        this.txtUsarCreditoCliente.setSelected(Boolean.FALSE);
        this.txtUsarPontoCliente.setSelected(Boolean.FALSE);
        this.txtCobrarTaxaDiretoNoTotal.setSelected(Boolean.FALSE);
        this.txtCobrarTaxaNoTotal.setSelected(Boolean.FALSE);
        this.txtSolicitarLiberacao.setSelected(Boolean.FALSE);
        this.txtExibirPdvGourmet.setSelected(Boolean.FALSE);
        this.txtFormaPagamento.setText(null);
        this.txtIntervaloDias.setText(null);
        this.txtNumeroParcelas.setText(null);
        this.txtPermitirValorMaiorQueTotalDaVenda.setSelected(false);
        this.txtAbrirGaveta.setSelected(false);
        this.txtPorcentagemVenda.setText("0");
        this.txtDividir.setText("1");
        this.txtOrdem.setText("0");
        this.txtBoletoAbrirAofinalizar.setSelected(false);
        this.txtBoletoGerarBoleto.setSelected(false);
        this.txtBoletoEnviarPorEmail.setSelected(false);
        this.txtReceberConta.setSelected(false);
        this.txtCobrarTaxaValor.setSelected(false);
        this.txtTaxaCobrarNaVenda.setText("0,00");
        this.txtCartaoBandeira.setSelectedIndex(0);
        this.txtCartaoCnpjIntegracao.setText(null);
        this.txtCartaoSolicitarCodigoProcessamento.setSelected(false);
        this.txtCartaoTipoIntegracaoTef.setSelected(true);
        this.txtValorTotalVendaExibir.setSelected(false);
        this.txtValorTotalVendaVerificar.setText("0,00");
        this.txtEmitirNFCePDV.setSelected(false);
        this.txtEmitirNFCePreVenda.setSelected(false);
        this.txtVendaAtivarTEF.setSelected(false);
        this.txtCodigoPOS.setSelectedIndex(0);
    }

    public void pegaTipoPagamentoSelecionado() {
        // getSelectedRow returns -1 when no row is selected, and the method then does nothing. The
        // view row is used directly as the model row, which matches because this class sets no row
        // sorter on tbPagamento.
        int vwSelected = this.tbPagamento.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        TipoPagamento tipoPagamento = tableModel.getValue(vwSelected);
        setarTipoPagamento(tipoPagamento);
    }

    /**
     * Builds the entity from the form and sends it to the controller: an empty code field means an
     * insert through salvar, otherwise an update through alterar. Any exception, including one
     * from getTipoPagamento, is caught and its message shown, and cadastroConcluido stays false.
     */
    public void cadastrar() {
        cadastroConcluido = false;
        try {
            // A new controller for each save; remover later uses this instance.
            tipoPagamentoController = new TipoPagamentoController();
            TipoPagamento tipoPagamento = new TipoPagamento();
            tipoPagamento = getTipoPagamento();

            // getTipoPagamento does not change the code field, so this test agrees with whether an
            // id was set on the entity.
            if (txtCodigo.getText().length() <= 0) {
                tipoPagamentoController.salvar(tipoPagamento);
            } else {
                tipoPagamentoController.alterar(tipoPagamento);
            }
            // The table is reloaded before the success message is shown, so the new or changed row
            // is already visible when the message appears.
            pesquisarFormasPagamento();
            MensagemUtil.mensagemGrande("Tipo de Pagamento cadastrado com sucesso..");
            cadastroConcluido = true;
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Validate, save, then clear the panel for the next entry once the save succeeded. A failed
     * validation or save leaves the panel as it was and shows a message.
     */
    public void salvar() {
        try {
            if (this.validaCampos()) {
                this.cadastrar();
                // cadastrar catches its own exceptions, so this flag, not an exception, tells
                // salvar whether to clear the form.
                if (cadastroConcluido) {
                    this.limparCampos();
                }
            } else {
                // Shown when the name is empty or no payment form is chosen; the form keeps its
                // contents.
                MensagemUtil.mensagemGrande("Existem campos não preenchidos");
            }
        } catch (Exception ex) {
            // Reached only by exceptions raised outside cadastrar's own catch, for example from
            // validaCampos or limparCampos.
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Validates and saves without clearing the form afterwards. When validation fails nothing
     * happens and no message is shown. After cadastrar the table is reloaded once more through
     * pesquisarFormasPagamento.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarFormasPagamento();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

        }
    }

    /**
     * Centres the dialog on the screen, makes it modal and shows it. Modality must be set before
     * setVisible(true), which for a modal dialog does not return until the dialog is hidden.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Shows the name of formaPagamentoSelecionada in a message; when nothing is selected, the call
     * throws NullPointerException.
     */
    public void testeForma() {
        MensagemUtil.mensagemGrande(formaPagamentoSelecionada.getNome());
    }

    /**
     * Deletes the selected payment type once ChamarDialog.confirmarAutorizacao returns true: the
     * controller deletes by id, and the row is removed from the table model without reloading from
     * the repository. No selection, or a refused confirmation, leaves everything unchanged.
     */
    public void remover() {
        int vwSelected = this.tbPagamento.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        TipoPagamento objeto = tableModel.getValue(vwSelected);
        if (objeto != null) {
            if (ChamarDialog.confirmarAutorizacao()) {
                // Uses the controller currently held in the field, which cadastrar may have
                // replaced since the constructor.
                tipoPagamentoController.excluir(objeto.getId());
                tableModel.remove(objeto);
                tableModel.fireTableDataChanged();
            }
        }
    }

    /**
     * Maps the brand combo index to its two-digit code: indexes 0 to 26 give "01" to "27" (index 9
     * gives "10"), and index 27 gives "99". The default branch, reached with no selection at index
     * -1, also gives "99", so the initial "0" is always overwritten.
     */
    private String pegarBandeira() {
        String tipo = "0";
        switch (txtCartaoBandeira.getSelectedIndex()) {
            case 0:
                tipo = "01";
                break;
            case 1:
                tipo = "02";
                break;
            case 2:
                tipo = "03";
                break;
            case 3:
                tipo = "04";
                break;
            case 4:
                tipo = "05";
                break;
            case 5:
                tipo = "06";
                break;
            case 6:
                tipo = "07";
                break;
            case 7:
                tipo = "08";
                break;
            case 8:
                tipo = "09";
                break;
            case 9:
                tipo = "10";
                break;
            case 10:
                tipo = "11";
                break;
            case 11:
                tipo = "12";
                break;
            case 12:
                tipo = "13";
                break;
            case 13:
                tipo = "14";
                break;
            case 14:
                tipo = "15";
                break;
            case 15:
                tipo = "16";
                break;
            case 16:
                tipo = "17";
                break;
            case 17:
                tipo = "18";
                break;
            case 18:
                tipo = "19";
                break;
            case 19:
                tipo = "20";
                break;
            case 20:
                tipo = "21";
                break;
            case 21:
                tipo = "22";
                break;
            case 22:
                tipo = "23";
                break;
            case 23:
                tipo = "24";
                break;
            case 24:
                tipo = "25";
                break;
            case 25:
                tipo = "26";
                break;
            case 26:
                tipo = "27";
                break;
            case 27:
                tipo = "99";
                break;
            default:
                tipo = "99";
                break;
        }
        return tipo;
    }

    /**
     * Inverse of pegarBandeira: codes "01" to "27" give indexes 0 to 26 ("13" gives 12), and "99"
     * or any unknown code gives 27. The argument must not be null, because a switch on a null
     * String throws NullPointerException; setarTipoPagamento passes the entity's brand straight
     * in.
     */
    private int selecionarBandeira(String tipoPagamento) {
        int retorno = 0;
        switch (tipoPagamento) {
            case "01":
                retorno = 0;
                break;
            case "02":
                retorno = 1;
                break;
            case "03":
                retorno = 2;
                break;
            case "04":
                retorno = 3;
                break;
            case "05":
                retorno = 4;
                break;
            case "06":
                retorno = 5;
                break;
            case "07":
                retorno = 6;
                break;
            case "08":
                retorno = 7;
                break;
            case "09":
                retorno = 8;
                break;
            case "10":
                retorno = 9;
                break;
            case "11":
                retorno = 10;
                break;
            case "12":
                retorno = 11;
                break;
            case "13":
                retorno = 12;
                break;
            case "14":
                retorno = 13;
                break;
            case "15":
                retorno = 14;
                break;
            case "16":
                retorno = 15;
                break;
            case "17":
                retorno = 16;
                break;
            case "18":
                retorno = 17;
                break;
            case "19":
                retorno = 18;
                break;
            case "20":
                retorno = 19;
                break;
            case "21":
                retorno = 20;
                break;
            case "22":
                retorno = 21;
                break;
            case "23":
                retorno = 22;
                break;
            case "24":
                retorno = 23;
                break;
            case "25":
                retorno = 24;
                break;
            case "26":
                retorno = 25;
                break;
            case "27":
                retorno = 26;
                break;
            case "99":
                retorno = 27;
                break;
            default:
                retorno = 27;
                break;
        }
        return retorno;
    }

    /**
     * Loads payment types by the trimmed, upper-cased search text (" cart " becomes "CART"); how
     * names are matched is up to getAllByNome. On error the exception is recorded and the table
     * keeps its current rows.
     */
    private void pesquisarPorNome() {

        try {
            List<TipoPagamento> resultado = new ArrayList<>();
            // Uses the repository field, which listarFormasPagamento may have replaced with a
            // newer instance.
            resultado = tipoPagamentoRepository.getAllByNome(txtPesquisar.getText().toUpperCase().trim());
            tableModel.setData(resultado);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btBuscarFormaPagamento;
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSalvar;
    private javax.swing.JCheckBox cbGerarContasReceber;
    private javax.swing.JCheckBox cbImprimirComprovantes;
    private javax.swing.JCheckBox cbInformarReferencia;
    private javax.swing.JCheckBox cbRegistroDeCheque;
    private javax.swing.JCheckBox cbVerificarSaldoCliente;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel85;
    private javax.swing.JLabel jLabel86;
    private javax.swing.JLabel jLabel87;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * After the constructor runs, this table shows tableModel instead of the placeholder model
     * from initComponents.
     */
    private javax.swing.JTable tbPagamento;
    private javax.swing.JCheckBox txtAbrirGaveta;
    private javax.swing.JCheckBox txtAplicarAcrescimo;
    private javax.swing.JCheckBox txtAplicarDesconto;
    private javax.swing.JTextField txtAtalhoTecla;
    private javax.swing.JTextField txtAtalhoTeclaNome;
    private javax.swing.JCheckBox txtAtivarAtalhoTecla;
    private javax.swing.JCheckBox txtBoletoAbrirAofinalizar;
    private javax.swing.JCheckBox txtBoletoEnviarPorEmail;
    private javax.swing.JCheckBox txtBoletoGerarBoleto;
    /**
     * Raw combo of "code=name" strings; the values stored and read go through index only, via
     * pegarBandeira and selecionarBandeira.
     */
    private javax.swing.JComboBox txtCartaoBandeira;
    private javax.swing.JTextField txtCartaoCnpjIntegracao;
    private javax.swing.JCheckBox txtCartaoSolicitarCodigoProcessamento;
    private javax.swing.JCheckBox txtCartaoTipoIntegracaoTef;
    private javax.swing.JCheckBox txtCobrarTaxaDiretoNoTotal;
    private javax.swing.JCheckBox txtCobrarTaxaNoTotal;
    private javax.swing.JCheckBox txtCobrarTaxaValor;
    private javax.swing.JTextField txtCodigo;
    /**
     * Raw combo whose index, not its text, maps to the stored POS code.
     */
    private javax.swing.JComboBox txtCodigoPOS;
    private javax.swing.JCheckBox txtCriarCobrancaIntegracao;
    private javax.swing.JTextField txtDiasFaturaUnica;
    private javax.swing.JTextField txtDividir;
    private javax.swing.JCheckBox txtEmitirNFCePDV;
    private javax.swing.JCheckBox txtEmitirNFCePreVenda;
    private javax.swing.JCheckBox txtExibirPdvGourmet;
    /**
     * Public, so other classes can write the chosen form's text here; saving still reads
     * formaPagamentoSelecionada, not this field.
     */
    public javax.swing.JTextField txtFormaPagamento;
    private javax.swing.JComboBox<Funcoes> txtFuncaoTEF;
    private javax.swing.JCheckBox txtGerarFaturaUnica;
    private javax.swing.JTextField txtIntervaloDias;
    /**
     * Filled with the Moeda list loaded in the constructor; getTipoPagamento casts its selection
     * to Moeda.
     */
    private javax.swing.JComboBox<Moeda> txtMoeda;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtNumeroParcelas;
    private javax.swing.JTextField txtOrdem;
    private javax.swing.JCheckBox txtPagarConta;
    private javax.swing.JCheckBox txtPermitirValorMaiorQueTotalDaVenda;
    private javax.swing.JTextField txtPesquisar;
    private javax.swing.JFormattedTextField txtPorcentagemVenda;
    private javax.swing.JCheckBox txtReceberConta;
    private javax.swing.JCheckBox txtSolicitarLiberacao;
    private javax.swing.JFormattedTextField txtTaxaCobrarNaVenda;
    private javax.swing.JTextField txtTefComandoEnviar;
    private javax.swing.JCheckBox txtTefEnviarComando;
    /**
     * Filled with every TipoCobrancaEnum constant in the constructor; getTipoPagamento casts its
     * selection back to that type.
     */
    private javax.swing.JComboBox<TipoCobrancaEnum> txtTipoCobrancaIntegracao;
    private javax.swing.JCheckBox txtTipoPagamentoTrocaDevolucao;
    private javax.swing.JCheckBox txtUsarCreditoCliente;
    private javax.swing.JCheckBox txtUsarPontoCliente;
    private javax.swing.JCheckBox txtValorTotalVendaExibir;
    private javax.swing.JFormattedTextField txtValorTotalVendaVerificar;
    private javax.swing.JCheckBox txtVendaAtivarTEF;
    // End of variables declaration//GEN-END:variables
}
