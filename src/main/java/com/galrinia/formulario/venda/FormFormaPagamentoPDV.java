/*
 * A modal Swing dialog that closes a point-of-sale sale. The caller assigns vendaFechamento, which
 * nearly every method reads without a null check, and informarTela, which finalizaVenda needs. The
 * user picks a payment type and amount, and processarValorPagamento sends them through
 * processarPagamento, processarPagamentoDaVenda and adcionaTipoPagamento into a LancarPagamento
 * worker that posts a VendaPagamento on the sale and refreshes the table. Once somaPagamento
 * reaches totalVendaTotalizada, F5 or the confirm button calls fecharVenda, which runs a
 * FinalizaVenda chain and then finalizaVenda, which emits fiscal documents and disposes the
 * dialog. The static formFormaPagamento makes it a singleton, and every close path resets it to
 * null.
 */
package com.galrinia.formulario.venda;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.ordemservico.FormOrdemServicoConfirmarTipoImpressaoInformarOS;
import com.galrinia.formulario.util.FormVendaPagamentoAlterarReferencia;
import com.galrinia.formulario.venda.devolucao.FormTipoPagamentoInformarCupomTrocaDevolucao;
import com.galrinia.helpers.financeiro.cobranca.TransmitirCobrancaIntegracao;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberAdicionarCobrancaIntegrada;
import com.galrinia.helpers.nfe.ValorNotaFiscalEmitidaMesAno;
import com.galrinia.helpers.nfe.nfce.EmissorNFCe;
import com.galrinia.helpers.nfe.nfce.EmissorNFePDV;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.venda.FinalizaVenda;
import com.galrinia.helpers.venda.FinalizaVendaAvista;
import com.galrinia.helpers.venda.FinalizaVendaCredito;
import com.galrinia.helpers.venda.FinalizaVendaOrcamento;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPDV;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV;
import com.galrinia.helpers.venda.VendaAplicaDescontoEmItensPDV;
import com.galrinia.helpers.venda.VendaAplicaDescontoPorTipoDePagamentoPDV;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VendaCriarCobrancaIntegracao;
import com.galrinia.helpers.venda.VendaTipoPagamentoPDV;
import com.galrinia.helpers.venda.VendaTroco;
import com.galrinia.helpers.venda.VendaVerificarTaxaPagamento;
import com.galrinia.integracao.tef.sitef.operacao.VendaPagamentoAscionarPinPadCancelamento;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.PesquisaVendedor;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Cheque;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.RemoveTipoPagamentoVenda;
import com.galrinia.util.ValidaPagamentoExistenteVenda;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.cellrenderer.PagamentoParcialCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Implements Pagamento so the exchange coupon dialog, the charge integration worker and the
 * shortcut form can call back into this dialog. Implements PesquisaVendedor so the seller search
 * dialog can hand back the chosen user through informarVendedor.
 */
public class FormFormaPagamentoPDV extends javax.swing.JDialog  implements Pagamento,PesquisaVendedor {

    /**
     * Set by informarTela. finalizaVenda calls tela.limparVendaCaixaAndamento() with no null
     * check, so this must be assigned before any sale is finalized.
     */
    private TelaDeVendas tela;
    
    /**
     * devolucao, valor and pagamentoTrocaDevolucaoValidado are a mailbox filled by
     * retornoValidacaoPagamentoTrocaDevolucao while the modal coupon dialog is open.
     * LancarPagamento resets all three before it opens that dialog and reads them after it
     * returns.
     */
    private VendaDevolucao devolucao;
    private BigDecimal valor = BigDecimal.ZERO;
    private boolean pagamentoTrocaDevolucaoValidado = false;
    /**
     * Set to false while a LancarPagamento worker is running and back to true in its done(). While
     * it is false, fecharJanela does nothing, so ESC and the close button cannot abandon the
     * screen during a posting.
     */
    private boolean podeFechar = true;

      
    private static final Logger log = Logger.getLogger("FormFormaPagamentoPDV");
    
   /**
    * Used only in finalizaVenda, to save the service order linked to the sale after it is flagged
    * as billed.
    */
   private OrdemServicoRepository osRepository = null;
   
   /**
    * Filled by verificarItensBonificacao. When the two counts are equal, pegaPagamentoSelecionado
    * and LancarPagamento accept a zero-value payment. Both start at 0, so they also compare equal
    * before verificarItensBonificacao has run.
    */
   private long quantidadeItensBonificacao = 0;
   private long quantidadeItens = 0;
   public Boolean liberacaoValidada = false;
   public Cheque chequeVenda;
    /**
     * Static, so the last change value survives the dialog instance and is shared by every
     * instance. Written by calcularTroco and calcularTrocoComTaxa; a negative value means an
     * amount is still missing.
     */
    public static BigDecimal VALOR_TROCO = BigDecimal.ZERO;
    
    /**
     * fecharVenda uses finalizadorDeVenda for regular sales and finalizadorOrcamento when
     * vendaFechamento.isOrcamento() is true. A return value of 1 from fechar is the only result
     * that leads to finalizaVenda.
     */
    private FinalizaVenda finalizadorDeVenda = null;
    private FinalizaVenda finalizadorOrcamento = null;
    /**
     * Created in the constructor and set to null only in sairDaTela just before dispose, so
     * calcularTroco depends on the dialog not being reused after that path.
     */
    private VendaTroco vendaTroco;
   
    
    /**
     * Holds the sub-dialog most recently opened through ChamarDialog. It is reassigned before each
     * modal call and set to null on the close paths.
     */
    private JDialog janela;
    
    /**
     * Singleton reference read by getInstancia and passed to each LancarPagamento worker as its
     * callback target. Every exit path sets it to null so that the next getInstancia builds a
     * fresh dialog with fresh components.
     */
    private static FormFormaPagamentoPDV formFormaPagamento;
    
    /**
     * The sale being closed, assigned from outside. Most methods dereference it directly, and
     * fecharFormulario and sairDaTela set it to null before disposing.
     */
    public Venda vendaFechamento;
    
    AnnotationResolver resolver;
    ObjectTableModel <VendaPagamento> tableModel;
    
    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda;
    
    /**
     * Sale type that sairDaTela writes back onto FormVendaTabela's vendaOperacao when the user
     * abandons the payment screen.
     */
    public ETipoVenda TIPO_VENDA_OPERACAO;

    /**
     * Builds the whole dialog in one pass. It lays out components, creates the finalizers and
     * helpers, binds the table model, registers the function-key shortcuts and loads the payment
     * types. Focus placement is deferred to the event queue.
     */
    public FormFormaPagamentoPDV() {
        log.setLevel(Level.INFO);
        log.info("Iniciando forma de pagamento");
        
        initComponents();
        
          scrollPanelPagamentos.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        scrollPanelPagamentos.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        
        
        osRepository = new OrdemServicoRepository();
    
        // The cash finalizer is built around a credit finalizer, and each is constructed with
        // null. The orçamento finalizer is kept separate because fecharVenda picks one of the two
        // by isOrcamento().
        finalizadorDeVenda = new FinalizaVendaAvista(new FinalizaVendaCredito(null));
        finalizadorOrcamento = new FinalizaVendaOrcamento(null);

        // Permission is read once per instance. Both percentage fields are editable only when the
        // authenticated user's group has getVendaAlterarValorTotal.
        txtValorAcrescimoPorcentagem.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal());
        txtValorDescontoPorcentagem.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal());
        
        vendaTroco = new VendaTroco();
        validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
        removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda();
        
        resolver = new AnnotationResolver(VendaPagamento.class);
        
        // Each entry is "property path:header", resolved by AnnotationResolver against
        // VendaPagamento. Nested paths such as tipoPagamento.nome read through the payment type.
        // Column order fixes the indices used for the widths set below, and the Boolean fourth
        // column gets PagamentoParcialCellRenderer.
        tableModel = new ObjectTableModel<VendaPagamento>(resolver, 
                "tipoPagamento.id:Id,tipoPagamento.nome:Pagamento,valor:Valor,originadoDePagamentoParcial:Parcial");

        
        // Sales and receipt parameters are loaded before the deferred focus step, which reads
        // getVendaPagamentoFocoCampoValor.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        tbPagamentos.setRowHeight(30);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        
        TableCellRenderer moedaRenderer = new MoedaCellRenderInformarCasasGrande(2);
        
        TableCellRenderer selecaoRenderer = new PagamentoParcialCellRenderer();
        
            // Renderers are picked by the column class the model reports. Long ids and Object
            // names use the large font, Boolean uses the partial-payment renderer, and BigDecimal
            // values are shown as currency with 2 decimals.
            tbPagamentos.setDefaultRenderer(Long.class, renderer );
            tbPagamentos.setDefaultRenderer(Object.class, renderer );
            tbPagamentos.setDefaultRenderer(Boolean.class, selecaoRenderer );
            tbPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer );

        tbPagamentos.setModel(tableModel);
        
        tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(100);
        
        // Fechar
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Bound with WHEN_IN_FOCUSED_WINDOW on the root pane, so ESC reaches fecharJanela
        // whichever child component holds focus.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               fecharJanela(); // Ação ao pressionar ESC
            }
        };
        // Adiciona o atalho à janela (raiz pane)
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        // VK_F2
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        // F2 opens the discount flow in processarDesconto, which applies its own checks for
        // delivery orçamento and user permission.
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               processarDesconto(); // Ação ao pressionar F2
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "VK_F2");
        getRootPane().getActionMap().put("VK_F2", f2Action);
        
        
        // Finalizar
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
              // F5 finalizes only when the sum of payments is at least totalVendaTotalizada.
              // Otherwise it does nothing, whereas the confirm button shows "Informe o pagamento".
              if(vendaFechamento.somaPagamento().compareTo(vendaFechamento.totalVendaTotalizada()) >= 0){
                    fecharVenda();
                }
            }
        };
        // Adiciona o atalho à janela (raiz pane)
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        
        
        // Acréscimo
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 and F9 both move focus to the surcharge percentage field and select its text, so
        // typing replaces the old value and Enter applies it.
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoPorcentagem.grabFocus();
                txtValorAcrescimoPorcentagem.selectAll();
            }
        };
        // Adiciona o atalho à janela (raiz pane)
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", f6Action);
        
        // Acréscimo
        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action f9Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoPorcentagem.grabFocus();
                txtValorAcrescimoPorcentagem.selectAll();
            }
        };
        // Adiciona o atalho à janela (raiz pane)
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", f9Action);
        
        // Fechar como orcamento
        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        // F10 switches the sale to orçamento through fecharComoOrcamento, which needs permission
        // and an empty payment table.
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               fecharComoOrcamento(); 
            }
        };
        // Adiciona o atalho à janela (raiz pane)
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", f10Action);
        
        
        txtValorPago.setSelectionStart(0);
        
        // The panel gets a fully transparent background, and the table's viewport is painted
        // white. Removing the table header and the scroll pane's column header leaves only the
        // rows visible.
        painelPagamentos.setBackground(new java.awt.Color(0, 0, 0, 0));
        tbPagamentos.getParent().setBackground(new java.awt.Color(255, 255, 255));
        tbPagamentos.setTableHeader(null);
        scrollPanelPagamentos.setColumnHeader(null);
        
       // Runs after the constructor has returned. The configuration decides whether the cursor
       // starts on the value field, with its text selected, or on the payment type combo.
       SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
                    txtValorPago.requestFocus();
                    txtValorPago.selectAll();
                } else {
                    txtTipoPagamento.requestFocus();
                }
            }
        });        
        
        
        // Fills the combo through VendaTipoPagamentoPDV before the first key is handled, so
        // pegaPagamentoSelecionado has items to cast.
        pesquisarTiposPagamento();
         
        lbMensagem.setText("FINALIZANDO VENDA");

    }
    
    
    
    /**
     * Does nothing while a posting is in progress. With TEF enabled, leaving is refused while any
     * row is a TEF type with a non-blank getCodigoAutorizacaoCartao; removing such rows through
     * confirmarRemocaoPagamento first triggers the pinpad cancellation. In every other case it
     * goes straight to sairDaTela.
     */
    private void fecharJanela(){
        
        
       if(podeFechar){
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()){

                if(tableModel.getData().stream()
                    .filter(tp -> (tp.getTipoPagamento().getVendaAtivarTef()) && (StringUtils.isNotBlank(tp.getCodigoAutorizacaoCartao())))
                    .count() > 0

                ){

                  MensagemUtil.mensagemGrande("Existem pagamentos com transação TEF lançadados, favor remover para sair da tela");

                  txtValorPago.grabFocus();
                  txtValorPago.selectAll();

                  return;
                }else{

                   sairDaTela();
                }
           }else{

                sairDaTela();
            }
       }
       
       
    }

    
    /**
     * After confirmation, it rolls the sale on FormVendaTabela back to its state before payment.
     * Note that it acts on FormVendaTabela.getInstancia().vendaOperacao rather than on
     * vendaFechamento.
     */
    private void sairDaTela(){

        if(MensagemUtil.mensagemConfirmacao("Confirma o fechamento da Tela ? <br/>Descontos e acréscimos devem ser relançados.<br/>Caso seja uma venda derivada de orçamento, deve-se buscar novamente!") == JOptionPane.YES_OPTION){
              // Restores the sale type and clears fees, payments, sale-level discount and
              // surcharge, and the discounts and surcharges spread over items. The waiter fee is
              // then recalculated on the reset sale.
              FormVendaTabela.getInstancia().vendaOperacao.setTipoVenda(TIPO_VENDA_OPERACAO);
              FormVendaTabela.getInstancia().vendaOperacao.setValorTotalTaxaPagamento(BigDecimal.ZERO);
              FormVendaTabela.getInstancia().vendaOperacao.removerPagamentos();
              FormVendaTabela.getInstancia().vendaOperacao.setValorDesconto(BigDecimal.ZERO);
              FormVendaTabela.getInstancia().vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
              FormVendaTabela.getInstancia().vendaOperacao.removerDescontoItens();
              FormVendaTabela.getInstancia().vendaOperacao.removerAcrescimoItens();

              if(FormVendaTabela.getInstancia().vendaOperacao.getPagoTaxaGarcom()){

                   VendaCalcularTaxaPagamentoGarcom.calcular(FormVendaTabela.getInstancia().vendaOperacao);
                  }

              // The sales screen's discount and surcharge fields are set back to 0. The quantity
              // discount check and the total label are then refreshed so the screen matches the
              // reset sale.
              FormVendaTabela.getInstancia().txtAcrescimo.setText("0");
              FormVendaTabela.getInstancia().txtDescontoDinheiro.setText("0");

              FormVendaTabela.getInstancia().verificarDescontoQuantidade();
              FormVendaTabela.getInstancia().informaTotal();
              FormVendaTabela.getInstancia().jlDescricao.setText(".::VENDA ABERTA::.");

              // Clears the singleton, the change helper and the sale reference before dispose, so
              // the next getInstancia call builds a new dialog instead of reusing this one.
              formFormaPagamento = null;
              vendaTroco = null;

              vendaFechamento = null;

            dispose();
        }
    }
    
    
    /**
     * Converting to orçamento requires the group's getVendaAlterarOrcamento and no payment rows.
     * The sale is handed over through a static field of the confirmation dialog before that dialog
     * is shown modally.
     */
    private void fecharComoOrcamento() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarOrcamento()) {
            if (tableModel.isEmpty()) {
                janela = FormVendaConfirmaFechamentoComoOrcamento.getInstancia();
                FormVendaConfirmaFechamentoComoOrcamento.venda = vendaFechamento;
                ChamarDialog.chamar(janela, true);
            } else {
                MensagemUtil.mensagemGrande("Remova os pagamentos lançados para alterar para orçamento a operação!");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }
    
    

    
    
    /**
     * The seller search opens only when the company configuration asks for a seller at closing,
     * with this dialog as the PesquisaVendedor callback. Values are always recomputed afterwards
     * and the value field gets focus.
     */
    public void verificarVendedor(Boolean pdv){
        
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaInformarVendedorFechamento()){
            janela = FormPesquisaVendedor.getInstancia();
            FormPesquisaVendedor.getInstancia().informarTela(this);
            ChamarDialog.chamar(janela, true);
        }
        
        processarValores();
        
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
        
        
    }

    
    /**
     * Creates the dialog on the first call and returns the same one until a close path sets
     * formFormaPagamento back to null.
     */
    public static FormFormaPagamentoPDV getInstancia(){
        if(formFormaPagamento == null){
            formFormaPagamento = new FormFormaPagamentoPDV();
        }
        return formFormaPagamento;
    }
    
    
    
    
    /**
     * GUI-builder layout on AbsoluteLayout, where every component has fixed x, y, width and
     * height. Each listener only forwards to a handler method further down, so behaviour changes
     * belong in those handlers.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // jPopupMenu1 becomes the table's right-click menu for per-payment actions. menuJanela
        // belongs to the internal frame and holds the close-as-orçamento action.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuPagamento = new javax.swing.JMenuItem();
        menuPagamentoRegistrarCheque = new javax.swing.JMenuItem();
        menuExibirParcelamento = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuAlterarReferencia = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuAlterarCodigoAutorizacao = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        menuItemReimprimirTEF = new javax.swing.JMenuItem();
        menuJanela = new javax.swing.JPopupMenu();
        menuFecharOrcamento = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        btFechar = new javax.swing.JButton();
        lbTotal = new javax.swing.JLabel();
        lbDesconto = new javax.swing.JLabel();
        lbAcrescimo = new javax.swing.JLabel();
        lbTroco = new javax.swing.JLabel();
        lbNomeCliente = new javax.swing.JLabel();
        lbMensagem = new javax.swing.JLabel();
        painelPagamentos = new javax.swing.JPanel();
        scrollPanelPagamentos = new javax.swing.JScrollPane();
        tbPagamentos = new javax.swing.JTable();
        txtTipoPagamento = new javax.swing.JComboBox<>();
        txtValorPago = new javax.swing.JFormattedTextField();
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtValorDescontoPorcentagem = new javax.swing.JFormattedTextField();
        jSeparator1 = new javax.swing.JSeparator();
        txtValorAcrescimoPorcentagem = new javax.swing.JFormattedTextField();
        lbValorVendaSemDescontoAcrescimos = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        txtCreditoCliente = new javax.swing.JLabel();
        jButton5 = new javax.swing.JButton();
        btConfirmar = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        menuPagamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuPagamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuPagamento.setText("Remover pagamento");
        menuPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        menuPagamentoRegistrarCheque.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuPagamentoRegistrarCheque.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pendente.png"))); // NOI18N
        menuPagamentoRegistrarCheque.setText("Registrar cheque");
        menuPagamentoRegistrarCheque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoRegistrarChequeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamentoRegistrarCheque);

        menuExibirParcelamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuExibirParcelamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        menuExibirParcelamento.setText("Exibir parcelamento do pagamento");
        menuExibirParcelamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExibirParcelamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuExibirParcelamento);
        jPopupMenu1.add(jSeparator3);

        menuAlterarReferencia.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuAlterarReferencia.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        menuAlterarReferencia.setText("Alterar referência");
        menuAlterarReferencia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAlterarReferenciaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuAlterarReferencia);
        jPopupMenu1.add(jSeparator4);

        menuAlterarCodigoAutorizacao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuAlterarCodigoAutorizacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/vincular.png"))); // NOI18N
        menuAlterarCodigoAutorizacao.setText("Alterar código de autorização");
        menuAlterarCodigoAutorizacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAlterarCodigoAutorizacaoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuAlterarCodigoAutorizacao);
        jPopupMenu1.add(jSeparator6);

        menuItemReimprimirTEF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemReimprimirTEF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemReimprimirTEF.setText("REIMPRIMIR COMPROVANTE TEF");
        menuItemReimprimirTEF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemReimprimirTEFActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemReimprimirTEF);

        menuFecharOrcamento.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuFecharOrcamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/saida_pedido.png"))); // NOI18N
        menuFecharOrcamento.setText("Fechar venda como orçamento");
        menuFecharOrcamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuFecharOrcamentoActionPerformed(evt);
            }
        });
        menuJanela.add(menuFecharOrcamento);

        // The dialog is modal and undecorated, so it has no title bar close button. Leaving goes
        // through ESC, btFechar, jButton1 or one of the finishing paths.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Fechamento de venda - PDV");
        jInternalFrame1.setComponentPopupMenu(menuJanela);
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btFechar.setBorder(null);
        btFechar.setContentAreaFilled(false);
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btFechar, new org.netbeans.lib.awtextra.AbsoluteConstraints(262, 440, 60, 60));

        lbTotal.setFont(new java.awt.Font("Tahoma Mono", 1, 36)); // NOI18N
        lbTotal.setForeground(new java.awt.Color(204, 0, 0));
        lbTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTotal.setText("0,00");
        jInternalFrame1.getContentPane().add(lbTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 200, 200, 60));

        lbDesconto.setFont(new java.awt.Font("Tahoma Mono", 0, 18)); // NOI18N
        lbDesconto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDesconto.setText("0,00");
        lbDesconto.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em R$"));
        jInternalFrame1.getContentPane().add(lbDesconto, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 322, 110, 40));

        lbAcrescimo.setFont(new java.awt.Font("Tahoma Mono", 0, 18)); // NOI18N
        lbAcrescimo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbAcrescimo.setText("0,00");
        lbAcrescimo.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em R$"));
        jInternalFrame1.getContentPane().add(lbAcrescimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 265, 110, 40));

        lbTroco.setFont(new java.awt.Font("Tahoma Mono", 1, 36)); // NOI18N
        lbTroco.setForeground(new java.awt.Color(0, 0, 255));
        lbTroco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTroco.setText("0,00");
        jInternalFrame1.getContentPane().add(lbTroco, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 380, 260, 50));

        lbNomeCliente.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        lbNomeCliente.setForeground(new java.awt.Color(255, 255, 204));
        lbNomeCliente.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jInternalFrame1.getContentPane().add(lbNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 0, 390, 25));

        lbMensagem.setFont(new java.awt.Font("Consolas", 0, 36)); // NOI18N
        lbMensagem.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem.setText("FINALIZANDO VENDA");
        jInternalFrame1.getContentPane().add(lbMensagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 30, 690, 50));

        painelPagamentos.setLayout(new java.awt.BorderLayout());

        scrollPanelPagamentos.setBackground(new java.awt.Color(0, 0, 0, 0));
        scrollPanelPagamentos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbPagamentos.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        // Placeholder model from the GUI builder; the constructor replaces it with tableModel.
        tbPagamentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ));
        tbPagamentos.setComponentPopupMenu(jPopupMenu1);
        // The mouse click handler is empty. The Delete key handler removes the selected payment.
        tbPagamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbPagamentosMouseClicked(evt);
            }
        });
        tbPagamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbPagamentosKeyPressed(evt);
            }
        });
        scrollPanelPagamentos.setViewportView(tbPagamentos);

        painelPagamentos.add(scrollPanelPagamentos, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(painelPagamentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 238, 340, 190));

        txtTipoPagamento.setUI(new com.galrinia.formulario.componente.combobox.SJComboboxUI());
        txtTipoPagamento.setBackground(new java.awt.Color(255, 255, 255));
        txtTipoPagamento.setFont(new java.awt.Font("Tahoma Mono", 1, 30)); // NOI18N
        txtTipoPagamento.setOpaque(false);
        // An ActionEvent fires on every selection change, so the fee check in
        // verificarPagamentoSelecionado runs each time the chosen type changes, not only on Enter.
        txtTipoPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTipoPagamentoActionPerformed(evt);
            }
        });
        txtTipoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoPagamentoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtTipoPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(57, 140, 320, 35));

        txtValorPago.setBorder(BorderFactory.createCompoundBorder());
        // The pattern has no grouping separator and two fixed decimals, and DecimalFormat uses the
        // default locale's decimal symbol. The code writes values with a comma and
        // retornaValorCampo turns the comma back into a dot before new BigDecimal.
        java.text.DecimalFormat dFormat=new java.text.DecimalFormat("######0.00");
        javax.swing.text.NumberFormatter formatter = new javax.swing.text.NumberFormatter(dFormat);
        formatter.setFormat(dFormat);
        // With allowsInvalid set to false, the formatter rejects edits that would leave text it
        // cannot parse.
        formatter.setAllowsInvalid(false);
        new javax.swing.JFormattedTextField();
        txtValorPago.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(formatter));
        txtValorPago.setText("0,00");
        txtValorPago.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // Gaining focus selects all text, so a new amount overwrites the prefilled remaining value
        // instead of being appended to it.
        txtValorPago.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorPagoFocusGained(evt);
            }
        });
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyReleased(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorPago, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 140, 310, 35));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Pagamentos adicionados");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 200, 300, 40));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        jButton1.setText("Fechar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(689, 477, 110, -1));

        // Percentage fields have no formatter. The discount value is read through
        // CampoUtil.retornaBigDecimalFormatado and the surcharge value through retornaValorCampo.
        txtValorDescontoPorcentagem.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em %"));
        txtValorDescontoPorcentagem.setForeground(new java.awt.Color(0, 51, 204));
        txtValorDescontoPorcentagem.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtValorDescontoPorcentagem.setText("0,00");
        txtValorDescontoPorcentagem.setFont(new java.awt.Font("Tahoma Mono", 0, 18)); // NOI18N
        txtValorDescontoPorcentagem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorDescontoPorcentagemFocusGained(evt);
            }
        });
        txtValorDescontoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDescontoPorcentagemKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorDescontoPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 320, 90, 40));

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jInternalFrame1.getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(665, 316, 20, 50));

        txtValorAcrescimoPorcentagem.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em %"));
        txtValorAcrescimoPorcentagem.setForeground(new java.awt.Color(0, 51, 204));
        txtValorAcrescimoPorcentagem.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtValorAcrescimoPorcentagem.setText("0,00");
        txtValorAcrescimoPorcentagem.setFont(new java.awt.Font("Tahoma Mono", 0, 18)); // NOI18N
        txtValorAcrescimoPorcentagem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorAcrescimoPorcentagemFocusGained(evt);
            }
        });
        txtValorAcrescimoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorAcrescimoPorcentagemKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorAcrescimoPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 265, 90, 40));

        lbValorVendaSemDescontoAcrescimos.setFont(new java.awt.Font("Consolas", 0, 24)); // NOI18N
        lbValorVendaSemDescontoAcrescimos.setForeground(new java.awt.Color(255, 255, 0));
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbValorVendaSemDescontoAcrescimos.setText("0,00");
        jInternalFrame1.getContentPane().add(lbValorVendaSemDescontoAcrescimos, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 90, 710, 30));

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jInternalFrame1.getContentPane().add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(665, 260, 20, 50));

        txtCreditoCliente.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtCreditoCliente.setForeground(new java.awt.Color(255, 255, 204));
        txtCreditoCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(txtCreditoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 482, 320, 23));

        jButton5.setText("Informar vendedor");
        jButton5.setFocusable(false);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton5, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 0, 220, 20));

        btConfirmar.setBorder(null);
        btConfirmar.setContentAreaFilled(false);
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btConfirmar, new org.netbeans.lib.awtextra.AbsoluteConstraints(38, 440, 60, 60));

        // Full-size background image label; it sits behind every component added to the frame
        // before it.
        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fechar venda.png"))); // NOI18N
        jLabel4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 800, -1));

        jPanel1.setBackground(new java.awt.Color(2, 128, 204));

        // The blue panel is added after the background image, and Swing paints children added
        // earlier on top. The image and every control therefore stay above this panel.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 800, 510));

        // Bottom strip under the 510-pixel frame area, holding the cheque and removal buttons.
        jPanel2.setLayout(new java.awt.GridLayout(1, 5));

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/bola-final.png"))); // NOI18N
        jButton2.setText("Cheques registrados");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/vincular.png"))); // NOI18N
        jButton4.setText("Registrar cheque");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton4);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/remover.png"))); // NOI18N
        jButton3.setText("Remover pagamento");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 512, 800, 25));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 810, 570));

        setSize(new java.awt.Dimension(810, 570));
        setLocationRelativeTo(null);
    }// </editor-fold>        

    
    
    
    /**
     * Enter on the value field is the main entry point for posting a payment with the typed amount
     * and the selected type.
     */
    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {                                        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
             processarValorPagamento();
             
        }
    }     
        
    
    /**
     * Types that allow amounts above the sale total go straight on. For other types, including a
     * null type, the amount must not be strictly above totalVendaPagamentosAtuais. Example: 50,00
     * remaining with 60,00 typed shows the message and refocuses the field, while 50,00 passes.
     */
    private void processarPagamento(TipoPagamento tipoPagamento,int totalCheques){
        if((tipoPagamento != null) && tipoPagamento.getPermitirValorMaiorQueTotalDaVenda()){
            processarPagamentoDaVenda(tipoPagamento,totalCheques);
        }else{
            if(CampoUtil.retornaBigDecimalFormatado(txtValorPago).compareTo(vendaFechamento.totalVendaPagamentosAtuais()) == 1){
                MensagemUtil.mensagemGrande("Tipo de pagamento não permite que o valor seja maior que o total da venda.");
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            }else{
                processarPagamentoDaVenda(tipoPagamento,totalCheques);
            }
        }
    }    
    

        
    /**
     * Enter on the type combo recomputes the display, applies the fee rules for the chosen type,
     * and then prefills the value field for it.
     */
    private void txtTipoPagamentoKeyPressed(java.awt.event.KeyEvent evt) {                                            
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            processarValores();
            verificarPagamentoSelecionado();
            processamentoPagamentoSelecionado(evt);
        }
    }                                           
    
    
    /**
     * With payments already listed, it prefills the remaining amount, rounded HALF_UP with a
     * comma, and a credit type then overrides it with the credit amount. Example: total 120,00,
     * paid 45,50, prefill "74,50". With no payments, a null type leaves the field as it is.
     */
    private void processamentoPagamentoSelecionado(java.awt.event.KeyEvent evt){
        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
            
            if(vendaFechamento.getVendaPagamentoList().size() > 0){
                txtValorPago.setText(String.valueOf((vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento())).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
                if((tipoPagamento != null) && tipoPagamento.getUsarCreditoCliente()){
                    setarValorPagamentoComCreditoCliente(tipoPagamento);
                }
            }else{
                if (tipoPagamento != null) {
                    if (tipoPagamento.getUsarCreditoCliente()) {
                        setarValorPagamentoComCreditoCliente(tipoPagamento);
                    }else{
                        processandoSelecaoPagamento();
                    }
                }   
            }
            
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }
    
    
    /**
     * Fills the value field with totalVendaTotalizada minus somaPagamento at 2 decimals HALF_UP,
     * in comma notation, and selects it for overtyping.
     */
    private void processandoSelecaoPagamento(){
        txtValorPago.setText(String.valueOf((vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento())).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
        
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }
    
    
    

    /**
     * Closes at once, clearing only janela and the singleton. It asks nothing, skips the TEF
     * check, and does not reset the sale on FormVendaTabela the way sairDaTela does.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        janela = null;
        formFormaPagamento = null;
        dispose();
    }                                        

    /**
     * Enter applies the typed percentage as a discount spread over the items.
     */
    private void txtValorDescontoPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {                                                       
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarDesconto();
        }
    }                                                      

    /**
     * Enter applies the typed percentage as a surcharge spread over the items.
     */
    private void txtValorAcrescimoPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {                                                        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
         aplicarAcrescimos();
        }
        
    }                                                       

    private void tbPagamentosMouseClicked(java.awt.event.MouseEvent evt) {                                          
        
    }                                         

    private void txtValorPagoKeyReleased(java.awt.event.KeyEvent evt) {                                         
        
    }                                        

    private void txtValorDescontoPorcentagemFocusGained(java.awt.event.FocusEvent evt) {                                                        
        txtValorDescontoPorcentagem.selectAll();
    }                                                       

    private void txtValorAcrescimoPorcentagemFocusGained(java.awt.event.FocusEvent evt) {                                                         
        txtValorAcrescimoPorcentagem.selectAll();
    }                                                        

    private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {                                              
        removerPagamento();
    }                                             

    private void menuPagamentoRegistrarChequeActionPerformed(java.awt.event.ActionEvent evt) {                                                             
        registrarCheque();
    }                                                            

    /**
     * The sale is assigned and setarDados is called before the cheque list dialog is shown, so it
     * loads this sale's cheques.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        janela = FormVendaChequeRegistrado.getInstancia();
        FormVendaChequeRegistrado.getInstancia().venda = vendaFechamento;
        FormVendaChequeRegistrado.getInstancia().setarDados();
        ChamarDialog.chamar(janela, true);
    }                                        

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        removerPagamento();
    }                                        

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        registrarCheque(); 
    }                                        

    
    /**
     * Button path to the seller search. verificarVendedor already refocuses the value field, and
     * the same focus steps are repeated here.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        verificarVendedor(true);
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }                                        

    private void menuExibirParcelamentoActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        exibirParcelamento();
    }                                                      

    private void menuFecharOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        fecharComoOrcamento();
    }                                                   

    
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {                                         
        fecharJanela();
    }                                        

    /**
     * Finalizes only when payments reach totalVendaTotalizada. Otherwise it tells the user a
     * payment is still needed.
     */
    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        if(vendaFechamento.somaPagamento().compareTo(vendaFechamento.totalVendaTotalizada()) >= 0){
            fecharVenda();
        }else{
            MensagemUtil.mensagemGrande("Informe o pagamento");
        }
    }                                           

    /**
     * After the reference dialog closes, focus goes back to the type combo, ready for the next
     * payment.
     */
    private void menuAlterarReferenciaActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        alterarReferenciaDoPagamento();
        txtTipoPagamento.requestFocus();
    }                                                     

    private void txtTipoPagamentoActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        verificarPagamentoSelecionado();
    }                                                

    private void txtValorPagoFocusGained(java.awt.event.FocusEvent evt) {                                         
        txtValorPago.selectAll();
    }                                        

    private void menuAlterarCodigoAutorizacaoActionPerformed(java.awt.event.ActionEvent evt) {                                                             
        alterarCodigoAutorizacao();
    }                                                            

    /**
     * Delete asks for confirmation before handing over to removerPagamento, which applies the
     * removal rules to the selected row.
     */
    private void tbPagamentosKeyPressed(java.awt.event.KeyEvent evt) {                                        
        if((evt.getKeyCode() == KeyEvent.VK_DELETE) && (MensagemUtil.mensagemConfirmacao("Remover pagamento ?") == JOptionPane.YES_OPTION)){
            removerPagamento();
        }
    }                                       

    private void menuItemReimprimirTEFActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        reimprimirTef();
    }                                                     

    
    /**
     * Returns the combo's selected type when the value field holds more than zero. With zero or
     * less, it returns the selected type only when every item is bonified and no payment is listed
     * yet; otherwise it returns null. Callers read null as "post nothing, try to finish". A failed
     * cast shows the message and returns an empty TipoPagamento.
     */
    public TipoPagamento pegaPagamentoSelecionado() {
         
        // "0,00" becomes "0.00" through retornaValorCampo, which is zero, so a cleared field never
        // passes this branch.
        if(new BigDecimal(retornaValorCampo(txtValorPago)).compareTo(BigDecimal.ZERO) == 1){
            
            TipoPagamento tp = new TipoPagamento();
            
            try{
            tp = (TipoPagamento) txtTipoPagamento.getSelectedItem();
            }catch(Exception ex){
                
                log.error("Erro ao pegar o pagamento selecionado");
                log.error(ExceptionUtils.getStackTrace(ex));
                
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        return tp;
        }else if (quantidadeItens == quantidadeItensBonificacao) {
            
            if(tableModel.getData().isEmpty()){
                
                TipoPagamento tp = new TipoPagamento();
                
                try {
                    tp = (TipoPagamento) txtTipoPagamento.getSelectedItem();
                    
                    
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande(ex.getMessage());
                    log.error("Erro ao pegar o pagamento selecionado nivel 2");
                    log.error(ExceptionUtils.getStackTrace(ex));

                }
                return tp;
            }else{
                return null;
            }

        } else {
            return null;
        }
    }
    
    
    
 

    /**
     * Filling the combo is delegated to VendaTipoPagamentoPDV, and the combo then receives focus.
     */
    public void pesquisarTiposPagamento() {
        VendaTipoPagamentoPDV.pesquisarTiposPagamento(txtTipoPagamento);
        txtTipoPagamento.requestFocus();
    }

    /**
     * The dialog is centred and made modal, so setVisible(true) blocks the caller until it closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Takes the change from vendaTroco for the given amount. A zero or positive result is shown in
     * blue and copied to FormVendaTabela's status label; a negative result is shown in red.
     * Example: 5.005 is shown as "5,00" because HALF_DOWN rounds the tie down, while the status
     * label prints the unscaled "5,005". When the shortcut form is enabled it gets TROCO, or FALTA
     * with its fields cleared.
     */
    public void calcularTroco(BigDecimal valor) {
            
            VALOR_TROCO = vendaTroco.calculaTroco(vendaFechamento, valor);
            
            if(VALOR_TROCO.compareTo(BigDecimal.ZERO) >= 0){
                lbTroco.setForeground(new java.awt.Color(0, 0, 255));
                lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                FormVendaTabela.getJlDescricao().setText("ÚLTIMO TROCO R$ " + VALOR_TROCO.toString().replace(".", ","));
                
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()){
                    FormSelecionaTipoPagamentoAtalho.getInstancia().txtTroco.setText("TROCO : "+CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
                }
                
            }else{
                
                lbTroco.setForeground(Color.RED);
                lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()){
                    FormSelecionaTipoPagamentoAtalho.getInstancia().txtTroco.setText("FALTA : "+CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
                    FormSelecionaTipoPagamentoAtalho.getInstancia().limparCampos();
                }
            }   
    }

    
    
    /**
     * Same display rules as calcularTroco, but the result comes from calculaTrocoComTaxa, and the
     * shortcut form is left untouched.
     */
    public void calcularTrocoComTaxa(BigDecimal valor) {
            
            VALOR_TROCO = vendaTroco.calculaTrocoComTaxa(vendaFechamento, valor);
            
            if(VALOR_TROCO.compareTo(BigDecimal.ZERO) >= 0){
                lbTroco.setForeground(new java.awt.Color(0, 0, 255));
                lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
                FormVendaTabela.getInstancia().getJlDescricao().setText("ÚLTIMO TROCO R$ " + VALOR_TROCO.toString().replace(".", ","));
                
            }else{
                lbTroco.setForeground(Color.RED);
                lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            }
    }
    
    
    
    /**
     * Writes "0,00" into the message, total, change and value displays.
     */
    public void limparFormulario(){
        
        lbMensagem.setText("0,00");
        lbTotal.setText("0,00");        
        lbTroco.setText("0,00");
        txtValorPago.setText("0,00");
        
    }
    public void desabilitaTexto(){
        txtValorPago.setEditable(false);
    }

    /**
     * Two guards run first: boleto payments need a customer, and card types need an authorization
     * code. Inside the try, table rows become the sale's payment list, items are verified, cheques
     * create their receivables, and discounts, surcharges and totals are recomputed. The orçamento
     * or regular finalizer then runs, and finalizaVenda follows only when it returns 1.
     */
    public void fecharVenda() {
        
        if(verificarPagamentoBoleto() && verificarPagamentosCodigoAutorizacao()){
            
            try{
                
                
                 // The table contents are written back into the sale, so what the finalizer saves
                 // is exactly what the user sees listed.
                 vendaFechamento.setVendaPagamentoList(tableModel.getData());
                 
                 // With delivery checking on, the item verified flag is set to false; when
                 // per-item checking is off, verificarItensVendaTotal also runs and the flag is
                 // set to false again. With delivery checking off, the items are verified
                 // directly.
                 if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntrega()){
                     vendaFechamento.setVerificadoItensEntrega(false);
                     
                     if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntregaItem()){
                      vendaFechamento.verificarItensVendaTotal();
                      vendaFechamento.setVerificadoItensEntrega(false);   
                     }
                 }else{
                     vendaFechamento.verificarItensVendaTotal();
                 }

                 // Each registered cheque creates its receivable. This runs before the check for
                 // an empty payment list.
                 vendaFechamento.getCheques().stream().forEach(cheque -> cheque.criarContaReceber());

                 if(!vendaFechamento.getVendaPagamentoList().isEmpty()){

                     // The value field stays disabled while the finalizer runs. It is enabled
                     // again afterwards whatever fechar returned, so a failed attempt can be
                     // corrected and retried.
                     txtValorPago.setEnabled(false);
                     // Item discounts and surcharges are recalculated before totalizaVenda, so the
                     // finalizer receives totals that include them.
                     vendaFechamento.calcularDescontoDosProdutos();
                     vendaFechamento.calcularAcrescimosDosProdutos();
                     vendaFechamento.totalizaVenda();

                  if(vendaFechamento.isOrcamento()){
                         if (finalizadorOrcamento.fechar(vendaFechamento) == 1) {

                             finalizaVenda();
                         }
                     }else{
                         if (finalizadorDeVenda.fechar(vendaFechamento) == 1) {
                             finalizaVenda();
                         }
                     }

                  txtValorPago.setEnabled(true);

                 }else{
                     MensagemUtil.mensagemGrande("Informe no mínimo uma forma de pagamento :)");
                 }
             }catch(Exception ex){

                 // Any failure while closing hides the processing overlay, logs the stack trace,
                 // shows the error and enables the value field again.
                 ProcessandoRotina.fechar();
                 
                 log.error("Erro ao fechar a venda");
                 log.error(ExceptionUtils.getStackTrace(ex));
                 txtValorPago.setEnabled(true);
                 DialogExcecao.show(ex);

                 }
         }else{
            MensagemUtil.mensagemGrande("Existe pagamento que gera boletos, mas a venda está sem cliente<br/>Ou pagamentos cartão sem cód. de autorização.");
        }
    }
    
    
    
    
    /**
     * Example: "12,50" returns "12.50", and empty text returns "0.0". Only commas are replaced and
     * surrounding spaces trimmed, so the result is ready for new BigDecimal.
     */
    public String retornaValorCampo(JFormattedTextField text) {
        if (text.getText().length()> 0) {
            return text.getText().replace(",", ".").trim();
        } else {
            return "0.0";
        }
    }

    /**
     * The typed amount is rounded HALF_DOWN to 2 decimals. A type flagged getExibirPorValorVotal
     * is posted only when that amount is at least getValorTotalVendaExibir. Example: minimum
     * 100,00 and amount 99,99 shows the message and posts nothing.
     */
    public void adcionaTipoPagamento(TipoPagamento tipoPagamento) {
        
        BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago)).setScale(2, RoundingMode.HALF_DOWN);
        
        if (tipoPagamento.getExibirPorValorVotal()) {
            if ((valorPago.compareTo(tipoPagamento.getValorTotalVendaExibir())) >= 0) {
               finalizarLancamentoDoPagamento(valorPago, tipoPagamento);
            } else {
                MensagemUtil.mensagemGrande("Tipo de pagamento permitido somente para operações com valor maior ou igual " + CampoUtil.converteBigDecimal2String(tipoPagamento.getValorTotalVendaExibir()));
            }
        } else {
            
            finalizarLancamentoDoPagamento(valorPago, tipoPagamento);
                
        }
 
    }

    /**
     * The amount is captured before the worker starts, so callers can reset txtValorPago to "0,00"
     * right after this returns. The worker receives the static singleton as its Pagamento
     * callback.
     */
    private void finalizarLancamentoDoPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento) throws HeadlessException {
        
        LancarPagamento lancarPagamento = new LancarPagamento(valorPago, tipoPagamento, formFormaPagamento);
        
        lancarPagamento.execute();
        
    }

   
    
    /**
     * Called by the exchange/return coupon dialog while it is open modally. LancarPagamento reads
     * these three fields as soon as that dialog returns.
     */
    @Override
    public void retornoValidacaoPagamentoTrocaDevolucao(boolean retorno, BigDecimal valor, VendaDevolucao devolucao) {
        this.pagamentoTrocaDevolucaoValidado = retorno;
        this.valor = valor;
        this.devolucao = devolucao;
    }
    
    
    /**
     * Callback from the seller search dialog. The chosen user is written onto the sale being
     * closed.
     */
    @Override
    public void informarVendedor(Usuario usuario){
        vendaFechamento.setarVendedorDaVenda(usuario);
    }
    
    
    /**
     * SwingWorker that posts one payment. It runs any surcharge or discount for the type, limits
     * customer credit, asks for the card code and reference, computes change, and posts through
     * either the exchange path or the regular path. When the posted type asks for it, it also
     * starts an integration charge. done() gives control back to the user.
     */
    class LancarPagamento extends SwingWorker<Void, Void> {
        
        /**
         * Not final, because the credit limit check and the exchange coupon validation both
         * replace the amount.
         */
        private BigDecimal valorPago;
        private final Pagamento janelaPagamento;
        private final TipoPagamento tipoPagamento;
        
       

        public LancarPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento,Pagamento janelaPagamento) {
            this.valorPago = valorPago;
            this.tipoPagamento = tipoPagamento;
            this.janelaPagamento = janelaPagamento;
        }
        

        /**
         * Inputs are disabled and podeFechar is set to false at the start, and done() restores
         * them afterwards, so the user cannot post twice or close the screen during a posting.
         */
        @Override
        protected Void doInBackground() throws Exception {
            
            podeFechar = false;
            txtValorPago.setEnabled(false);
            txtTipoPagamento.setEnabled(false);
            
            // An amount above total plus fees, with the type's surcharge flag, turns the excess
            // into a surcharge. Example: total 100,00, fees 0,00, paid 110,00 gives
            // aplicarAcrescimosPorTipoPagamento(10,00). Unlike the discount check below, earlier
            // payments are not subtracted here.
            if((valorPago.compareTo(vendaFechamento.getValorTotal().add(vendaFechamento.getValorTotalTaxaPagamento())) == 1) && (tipoPagamento.getAplicarAcrescimoValorSuperiorTotal())){
                aplicarAcrescimosPorTipoPagamento(valorPago.subtract(vendaFechamento.getValorTotal().add(vendaFechamento.getValorTotalTaxaPagamento())));
            }

            // A payment below total plus fees, less the payments already made, turns the shortfall
            // into a discount when the type allows it. Example: total 100,00, fees 2,00, nothing
            // paid yet and paid 95,00 gives a discount of 7,00.
            if((valorPago.compareTo(vendaFechamento.getValorTotal().add(vendaFechamento.getValorTotalTaxaPagamento()).subtract(vendaFechamento.somaPagamento())) == -1) && (tipoPagamento.getAplicarDescontoValorInferiorTotal())){
                aplicarDescontoPorTipoPagamento((vendaFechamento.getValorTotal().add(vendaFechamento.getValorTotalTaxaPagamento())).subtract(vendaFechamento.somaPagamento()).subtract(valorPago));
            }    
            
            
            // With a customer, a credit-type amount above the available credit is refused by
            // setting it to zero after a message. Without a customer, a credit type always becomes
            // zero. A zero amount then skips the change step and is posted only when every item is
            // bonified.
            if(vendaFechamento.getCliente() != null){
                if ((tipoPagamento.getUsarCreditoCliente()) && valorPago.compareTo(vendaFechamento.getCliente().getValorCredito()) > 0) {
                    MensagemUtil.mensagemGrande("Valor para pagamento é maior que o valor de crédito<br/>Só é possivel pagar o valor de crédito do cliente!");
                    valorPago = BigDecimal.ZERO;
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();
                }   
            }else{
            
                if(tipoPagamento.getUsarCreditoCliente()) {
                    valorPago = BigDecimal.ZERO;
                } 
            }
            
             VendaPagamento vp = new VendaPagamento();
            
             // Asked only when the sale is FECHADA. The dialog writes the code into vp. A blank
             // code only triggers a warning and the posting continues, but fecharVenda later
             // refuses to finish through verificarPagamentosCodigoAutorizacao.
             if(tipoPagamento.getSolicitarDadosCartao() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)){

                janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
                FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vp);
                ChamarDialog.chamar(janela, true);
                
                if(!StringUtils.isNotBlank(vp.getCodigoAutorizacao())){
                    MensagemUtil.mensagemGrande("Tipo de pagamento requer o código de autorização do cartão, deve-se ser informado para fechar venda");
                }

            }
            
            vp.setVenda(vendaFechamento);

            // The fee is copied from the type onto the payment; confirmarRemocaoPagamento later
            // subtracts it from the sale's fee total.
            vp.setValorTaxa(tipoPagamento.getValorTaxaPagamento());

            // When the sale is FECHADA and the type asks for a reference, the user is prompted for
            // one. A blank or cancelled prompt records "S/ REF. -> USUÁRIO: " followed by the
            // authenticated username.
            if (tipoPagamento.getInformar_referencia() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                String referencia = JOptionPane.showInputDialog("Informe a referência do pagamento");

                if (StringUtils.isNotBlank(referencia)) {
                    vp.setReferencia(referencia);
                } else {
                    vp.setReferencia("S/ REF. -> USUÁRIO: " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());

                }
            }

            vp.setTipoPagamento(tipoPagamento);
            
            // Change is shown only for a positive amount, and it is computed before the payment is
            // posted.
            if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                calcularTroco(valorPago);
            }
            

        try{

        // Exchange/return path. The shared mailbox is reset and the coupon dialog opens modally
        // with vp. Only when that dialog validates does the validated value, cut to two decimals,
        // replace the typed amount and get linked to the devolução before posting. Without
        // validation nothing is posted.
        if(tipoPagamento.getPagamentoVendaDevolucao() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)){

            pagamentoTrocaDevolucaoValidado = false;
            valor = BigDecimal.ZERO;

            devolucao = null;

            if(valorPago.compareTo(BigDecimal.ZERO) == 1){

                vp.setTipoPagamento(tipoPagamento);
                vp.setValor(valorPago);

                try{

                    janela = FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia();
                    FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia().setar(janelaPagamento,vp);
                    ChamarDialog.chamar(janela,true);

                   if(pagamentoTrocaDevolucaoValidado){

                        valorPago = CampoUtil.duasCasasExata(valor);

                        vp.setValor(valor);
                        vp.setVendaDevolucao(devolucao);

                        vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);

                        listarPagamentos();

                        // After a validated exchange posting, the combo goes back to its first
                        // entry and the remaining amount is recomputed for the next payment.
                        txtTipoPagamento.setSelectedIndex(0);

                        processarValores();

                       }

                    }catch(Exception e){
                        DialogExcecao.show(e);
                    }
                }

             }else{

                  // Regular path. A positive amount is posted, and a zero amount is posted only
                  // when every item is bonified. A failure is logged and shown, and
                  // pagamentoLancado stays false so no charge is created.
                  boolean pagamentoLancado = false;
                  if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                            vp.setTipoPagamento(tipoPagamento);

                            try {
                                vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
                                pagamentoLancado = true;

                            } catch (Exception e) {
                                log.error("Erro ao finalizar lançamento do pagamento");
                                log.error(ExceptionUtils.getStackTrace(e));
                                DialogExcecao.show(e);
                            }

                        } else if (quantidadeItens == quantidadeItensBonificacao) {
                            vp.setTipoPagamento(tipoPagamento);

                            try {
                                vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
                                pagamentoLancado = true;

                            } catch (Exception e) {

                                log.error("Erro ao finalizar lançamento do pagamento nivel 2");
                                log.error(ExceptionUtils.getStackTrace(e));
                                DialogExcecao.show(e);
                            }
                        }

                        // The table is refreshed whether or not a payment was posted.
                        listarPagamentos();

                        // Only a posted payment whose type has getCriarCobrancaIntegracao, on a
                        // FECHADA sale, sets FormPrincipal.PIX_PDV. It then starts a separate
                        // VendaCriarCobrancaIntegracao worker, with the dialog as its callback.
                        if(pagamentoLancado && vp.getTipoPagamento().getCriarCobrancaIntegracao() && (vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))){

                                FormPrincipal.PIX_PDV = true;

                                VendaCriarCobrancaIntegracao vendaCriarCobrancaIntegracao = new VendaCriarCobrancaIntegracao(vp,janelaPagamento);
                                vendaCriarCobrancaIntegracao.execute();
                                    }

                                }
                    }catch (Exception e) {
                        log.error("Erro ao finalizar lancamento do pagamento");
                        log.error(ExceptionUtils.getStackTrace(e));
                        DialogExcecao.show(e);
                    }
            return null;
        }
        
        /**
         * Runs on the event dispatch thread after doInBackground ends, whether or not it threw. It
         * lets the user close and type again and puts the cursor back on the value field.
         */
        @Override
        protected void done(){
            
            podeFechar = true;
            
            txtTipoPagamento.setEnabled(true);
            txtValorPago.setEnabled(true);
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
         
        }
        
    }

    
    
    /**
     * For non-orçamento sales, it transmits integrated charges and then emits the fiscal document.
     * For every sale, it then resets the sales screen and opens a new sale. For non-orçamento
     * sales it also bills and optionally prints the service order. Finally it clears state and
     * disposes the dialog.
     */
    public void finalizaVenda() {

        if (!(vendaFechamento.isOrcamento())) {

            // A failure creating or sending the charge is logged, saved through ErroERPUtil and
            // shown, and finalization carries on to the fiscal document.
            if (vendaFechamento.possuiCobranca()) {
                try {

                    ContaReceberAdicionarCobrancaIntegrada.criar(vendaFechamento);

                    TransmitirCobrancaIntegracao transmitirCobrancaIntegracao = new TransmitirCobrancaIntegracao(vendaFechamento,true);
                    transmitirCobrancaIntegracao.enviar();

                } catch (Exception e) {
                    System.err.println("Houve um probleminha ao transmitir uma cobrança \n" + e.getMessage());
                    log.error("Erro ao finalizar a venda");
                    log.error(ExceptionUtils.getStackTrace(e));
                    
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    
                    DialogExcecao.show(e);
                }
            }
            
            // When any payment type is flagged to generate NFC-e at the PDV, the document is
            // emitted only if the related system parameter is enabled, and the rules in emitirNFCe
            // are skipped. Otherwise emitirNFCe decides.
            if ((vendaFechamento.getVendaPagamentoList().stream().filter(p -> p.getTipoPagamento().getGerarNFCeNoPDV()).count() > 0)) {
                if(FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()){
                    gerarNFCeVenda();
                }
            }else{
                 emitirNFCe();
            }

        }

        // The sales screen is cleared and a new sale opened before the service order is handled.
        // The steps after this read only vendaFechamento, which still holds the finished sale.
        FormVendaTabela.getInstancia().limparFormulario();
        FormVendaTabela.getInstancia().abreVenda();

        if (!(vendaFechamento.isOrcamento())) {

            // A linked service order is flagged as billed and saved. The user is then asked
            // whether to print it, which opens the print type dialog with that order.
            if (vendaFechamento.getOrdemServico() != null) {
                OrdemServico osSalvar = vendaFechamento.getOrdemServico();
                osSalvar.setFaturado(Boolean.TRUE);
                osRepository.salvar(osSalvar);

                int confirmaImpressao = MensagemUtil.mensagemConfirmacao("Imprimir Ordem de Serviço ?");

                if (confirmaImpressao == JOptionPane.YES_OPTION) {
                    janela = FormOrdemServicoConfirmarTipoImpressaoInformarOS.getInstancia();
                    FormOrdemServicoConfirmarTipoImpressaoInformarOS.getInstancia().os = vendaFechamento.getOrdemServico();
                    ChamarDialog.chamar(janela, true);
                }

            }

        }
        
        FormVendaTabela.ULTIMA_VENDA_CANCELADA = false;
            
        tela.limparVendaCaixaAndamento();

        janela = null;
        formFormaPagamento = null;
  
        dispose();

    }

    /**
     * The change and total labels are static. A setter replaces the reference that this class
     * writes to, but does not remove the old label from the layout.
     */
    public static JLabel getJlTotalPamento() {
        return lbTroco;
    }

    public static void setJlTotalPamento(JLabel jlTotalPamento) {
        FormFormaPagamentoPDV.lbTroco = jlTotalPamento;
    }

    public static JLabel getJlTotalVenda() {
        return lbTotal;
    }

    public static void setJlTotalVenda(JLabel jlTotalVenda) {
        FormFormaPagamentoPDV.lbTotal = jlTotalVenda;
    }

    
    /**
     * Reads getCliente() without a null check, so call it only for a sale that has a customer.
     */
    public void setaDadosClienteVenda() {
        
        lbNomeCliente.setText("CLIENTE : " + vendaFechamento.getCliente().getRazaoSocial());
        lbNomeCliente.setVisible(true);
        
    }

    
    /**
     * When the configuration asks for the document type at closing, FormPrincipal.tipoDocumento 1
     * emits through EmissorNFCe and 2 through EmissorNFePDV, each after showing the processing
     * overlay; any other value emits nothing. The value is reset to 0 after each use. Without that
     * configuration, EmissorNFCe is always used.
     */
    public void gerarNFCeVenda() {
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()){
            if(FormPrincipal.tipoDocumento == 1){
             ProcessandoRotina.exibir("Iniciando o envio da NFC-e...");
                EmissorNFCe emissor = new EmissorNFCe(vendaFechamento);
                  emissor.emitir();

            }else if(FormPrincipal.tipoDocumento == 2){
              ProcessandoRotina.exibir("Iniciando o envio da NF-e...");

              EmissorNFePDV emissor = new EmissorNFePDV(vendaFechamento);
                  emissor.emitir();
            }
              FormPrincipal.tipoDocumento = 0;
          }else{
            EmissorNFCe emissor = new EmissorNFCe(vendaFechamento);
                  emissor.emitir();
        }
    }
    
    

    /**
     * Runs only for companies that emit NFC-e, and a tipoDocumento of 2 goes straight to emission.
     * Otherwise the first active rule decides: the time window, then the daily value cap, then the
     * emit-for-all switches. The last two fall back to asking through FormConfirmaGeracaoNFeNFCe.
     */
    public void emitirNFCe() {

        if (FormPrincipal.EMPRESA.isEmiteNFCe()) {
            if(FormPrincipal.tipoDocumento == 2){
                gerarNFCeVenda();
            }else{
                
              if (FormPrincipal.EMPRESA_CONFIGURACAO.getEmitirNotaFiscalPdvPorHorario()) {    
                    // Emits while the current hour is at or below the limit hour. Example: with
                    // limit 22, a sale at 22:40 has hour 22 and emits, while one at 23:05 only
                    // prints a warning to standard error.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getHoraLimiteEmissaoDeNotaFiscalPdv() >= LocalDateTime.now().getHour()) {
                        gerarNFCeVenda();
                    }else{
                        System.err.println("##--->> Alerta de emissão de NFC-e<br/>Horário não habilitado para emissão de documento fiscal.");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                    // Emits only while the configured daily cap is strictly greater than
                    // ValorNotaFiscalEmitidaMesAno.diaAtual(). Reaching or passing the cap opens
                    // the confirmation dialog instead.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalValorDiarioEmissao().compareTo(ValorNotaFiscalEmitidaMesAno.diaAtual()) == 1) {
                        gerarNFCeVenda();
                    } else {
                        janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
                        chamarFormDialog(janela);
                    }

                } else if (FormPrincipal.PARAMETRO_SISTEMA.getGerarNFeTodasVendas() || FormVendaTabela.cbGerarNFeTodasOperacoes.isSelected()) {
                    gerarNFCeVenda();
                } else {
                    janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
                    chamarFormDialog(janela);
                }
            }    
        }
    }

    /**
     * Points the table at the sale's current payment list. Call it after every change to the
     * sale's payments so the rows and fecharVenda's copy stay in step.
     */
    public void listarPagamentos() {
        tableModel.setData(vendaFechamento.getVendaPagamentoList());

    }

    /**
     * Closes the shortcut form when shortcuts are enabled, clears the references and disposes.
     * Nothing on the sale is rolled back.
     */
    public void fecharFormulario() {
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()){
            FormSelecionaTipoPagamentoAtalho.getInstancia().fechar();
        }
        janela = null;
        formFormaPagamento = null;  
        vendaFechamento = null;
        dispose();
    }
    
    
    /**
     * Refused for a delivery sale in orçamento. For a positive total, the sale-level discount is
     * first set to zero, and the typed percentage is then spread over the items by
     * VendaAplicaDescontoEmItensPDV.
     */
    private void aplicarDesconto() {
        
        if(vendaFechamento.getModoDeliver() && vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)){
            MensagemUtil.mensagemGrande("Venda em orçamento/delivery<br/>Volte a venda para modelo normal aplica o desconto/acréscimos e depois lança como orçamento/delivery novamente.");
        }else{
         if (vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
             
             vendaFechamento.setValorDesconto(BigDecimal.ZERO);
             
             VendaAplicaDescontoEmItensPDV.aplicarDesconto(vendaFechamento, CampoUtil.retornaBigDecimalFormatado(txtValorDescontoPorcentagem));
             
            }
        }    
    }
    
    
    /**
     * Same rules as aplicarDesconto: refused for a delivery orçamento, a positive total required,
     * and the sale-level surcharge zeroed before the typed percentage goes to
     * VendaAplicaAcrescimoEmItensPDV.
     */
    private void aplicarAcrescimos() {
        
        if(vendaFechamento.getModoDeliver() && vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)){
            MensagemUtil.mensagemGrande("Venda em orçamento/delivery<br/>Volte a venda para modelo normal aplica o desconto/acréscimos e depois lança como orçamento/delivery novamente.");
        }else{

         if (vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
             
             vendaFechamento.setValorAcrescimento(BigDecimal.ZERO);
             
             VendaAplicaAcrescimoEmItensPDV.aplicarAcrescimo(vendaFechamento, new BigDecimal(retornaValorCampo(txtValorAcrescimoPorcentagem)));
             
            }
        }
        
    }
    
     

 /**
  * A customer with a default payment type has it posted at once with the amount currently in the
  * value field, which is then reset. A default seller replaces the sale's user. Without a
  * customer, a service order carrying a payment type is posted the same way.
  */
 public void verificarClienteFormaPagamentoVendedorPadrao(){
        
        if(vendaFechamento.getVendaComCliente()){
            
            if(vendaFechamento.getCliente().getUsarTipoPagamentoPadrao() && vendaFechamento.getCliente().getTipoPagamentoPadrao() != null){
                
                TipoPagamento tipoPagamento = vendaFechamento.getCliente().getTipoPagamentoPadrao();
                
                adcionaTipoPagamento(tipoPagamento);
                txtValorPago.setText("0,00");
                txtValorPago.grabFocus();
                
            }
        
            if(vendaFechamento.getCliente().getUsarVendedorPadrao() && vendaFechamento.getCliente().getVendedorPadrao() != null){
                
                vendaFechamento.setUsuario(vendaFechamento.getCliente().getVendedorPadrao());
            }
            
            
        }else if ((vendaFechamento.getOrdemServico() != null) && (vendaFechamento.getOrdemServico().getTipoPagamento() != null)){
            
            TipoPagamento tipoPagamento = vendaFechamento.getOrdemServico().getTipoPagamento();
                
                adcionaTipoPagamento(tipoPagamento);
                txtValorPago.setText("0,00");
                txtValorPago.grabFocus();
            
        }
        
    }
 

    /**
     * Acts on the selected row after confirmation. Rows from partial payments can never be
     * removed. Rows included in the orçamento are removed only when the configuration allows it or
     * the user's group has getVendaRemoverPagamentoOrcamento. Other rows are always removable.
     */
    private void removerPagamento() {

        if(tbPagamentos.getSelectedRow() >= 0 && MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?") == JOptionPane.YES_OPTION){
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        
        if(!vendaPagamento.getOriginadoDePagamentoParcial()){
            
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPermitirRemoverPagamento()){
                confirmarRemocaoPagamento(vendaPagamento);
            }else{
                if(!vendaPagamento.getIncluidoNoOrcamento()){
                        confirmarRemocaoPagamento(vendaPagamento);
                }else{
                    
                    if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverPagamentoOrcamento()){
                             confirmarRemocaoPagamento(vendaPagamento); 
                          }else{
                        
                        MensagemUtil.mensagemGrande("<font color=\"red\">Pagamento lançado no orçamento, estação não permitida remover [Usuário sem permissão]</font>");
                    }
                }    
            }    
        }else{
            MensagemUtil.mensagemGrande("<font color=\"red\">Não é permitido remover pagamentos parciais realizados</font>");
        }
        
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
        
       }
    }

    
    /**
     * Same removal rules for a payment passed in directly, with no need for a table selection.
     */
    public void removerPagamento(VendaPagamento vendaPagamento) {

        if(MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?") == JOptionPane.YES_OPTION){
            
        if(!vendaPagamento.getOriginadoDePagamentoParcial()){
                    
                if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPermitirRemoverPagamento()){
                    confirmarRemocaoPagamento(vendaPagamento);
                }else{
                    if(!vendaPagamento.getIncluidoNoOrcamento()){
                            confirmarRemocaoPagamento(vendaPagamento);
                    }else{

                        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverPagamentoOrcamento()){
                                 confirmarRemocaoPagamento(vendaPagamento); 
                              }else{

                            MensagemUtil.mensagemGrande("<font color=\"red\">Pagamento lançado no orçamento, estação não permitida remover [Usuário sem permissão]</font>");
                        }
                    }    
                }    
            }else{
                MensagemUtil.mensagemGrande("<font color=\"red\">Não é permitido remover pagamentos parciais realizados</font>");
            }
        
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
        
        }    
       
    }

    
    /**
     * A TEF payment triggers the pinpad cancellation first. If any listed row charges its fee into
     * the sale total, only removing every payment is allowed, and only after authorization; the
     * fee is then taken off the total. Otherwise the single row is removed and its fee deducted.
     * Example: fees 3,50, row fee 1,50, new fee total 2,00.
     */
    private void confirmarRemocaoPagamento(VendaPagamento vendaPagamento){
        
         if(vendaPagamento.getTipoPagamento().getVendaAtivarTef()){
               
               VendaPagamentoAscionarPinPadCancelamento.ascionar(vendaPagamento);
        }
         
        if(tableModel.getData().stream().filter(p -> p.getTipoPagamento().getCobrarTaxaDiretoNoTotalDaVenda() || p.getTipoPagamento().getCobrarTaxaNoTotalDaVenda()).count() > 0){
            
            MensagemUtil.mensagemGrande("Existe pagamentos com taxas, assim deve ser removidos todos e lançar novamente");
            
            if(ChamarDialog.confirmarAutorizacao()){
                vendaFechamento.setVendaPagamentoList(new ArrayList<VendaPagamento>());
                vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
            }
        }else{
            vendaFechamento.removerPagamento(vendaPagamento);
            
            if(vendaPagamento.getValorTaxa().compareTo(BigDecimal.ZERO) == 1){
                vendaFechamento.setValorTotalTaxaPagamento(vendaFechamento.getValorTotalTaxaPagamento().subtract(vendaPagamento.getValorTaxa()));
            }
        }
        
        // Re-lists the table and recomputes the displays in every case, including a refused
        // authorization.
        listarPagamentos();
        processarValores();
        
        
        
       
    }
    
    
    /**
     * The value field gets totalVendaTotalizada minus somaPagamento, rounded HALF_DOWN and floored
     * at zero, so 150,00 against 160,00 paid shows "0,00". The total label shows valorTotal plus
     * surcharge minus discount minus partial payments: 200,00 + 10,00 − 5,00 − 50,00 = 155,00.
     */
    public void processarValores(){
        
        BigDecimal valorPg = vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_DOWN);
        
        if(valorPg.compareTo(BigDecimal.ZERO) < 0 ){
            valorPg = BigDecimal.ZERO;
        }
        
        txtValorPago.setText(valorPg.toString().replace(".", ","));
        lbTotal.setText((vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento())).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
         
    }
    
    
    /**
     * The value is totalVendaTotalizada multiplied by the forma's taxa, minus payments made,
     * truncated to 2 decimals and capped at the customer's credit. Example: 80,00 × 1 − 20,00 =
     * 60,00, and a credit of 45,32 gives "45,32". Without a customer, the user is warned and the
     * field and combo are reset.
     */
    private void setarValorPagamentoComCreditoCliente(TipoPagamento tipoPagamento){
        
        if (vendaFechamento.getCliente() != null) {
             
            BigDecimal valorPagamentoCreditoCliente = (vendaFechamento.totalVendaTotalizada().multiply(tipoPagamento.getFormaPagamento().getTaxa())).subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.DOWN);
            
                if(valorPagamentoCreditoCliente.compareTo(vendaFechamento.getCliente().getValorCredito()) <= 0){
                    txtValorPago.setText(String.valueOf(valorPagamentoCreditoCliente.setScale(2, RoundingMode.DOWN)).replace(".", ","));
                }else{
                    txtValorPago.setText(String.valueOf((vendaFechamento.getCliente().getValorCredito().setScale(2, RoundingMode.DOWN))).replace(".", ","));
                }
            
           
        }else{
            MensagemUtil.mensagemGrande("Tipo de pagamento usado para abater crédito do cliente,<br/>Mas a venda em operação não possui cliente.");
            txtValorPago.setText("0,00");
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
            txtTipoPagamento.setSelectedIndex(0);
        }
        
    }
    
    
    /**
     * Shows the customer's credit truncated to 2 decimals, or clears the label when the sale has
     * no customer.
     */
    public void processarCreditoCliente(){
        
        if (vendaFechamento.getCliente() != null) {
           txtCreditoCliente.setText("Crédito Cliente : " + String.valueOf(vendaFechamento.getCliente().getValorCredito().setScale(2, RoundingMode.DOWN)).replace(".", ","));
         
        }else{
           txtCreditoCliente.setText(null);
           
        }
        
    }
    
    
    /**
     * Existing item discounts and surcharges are cleared before the type-driven discount is
     * applied, so it replaces any manual percentage applied earlier.
     */
    private void aplicarDescontoPorTipoPagamento(BigDecimal valor){ 
        
        vendaFechamento.removerDescontoItens();
        vendaFechamento.removerAcrescimoItens();
        
        VendaAplicaDescontoPorTipoDePagamentoPDV.aplicarDesconto(vendaFechamento, valor);
        
    }
    

    /**
     * Items are cleared first, so the sale total read afterwards has no item discounts or
     * surcharges. The excess is passed with that total to porcentagemValorTotal, and the result
     * goes to the item surcharge helper.
     */
    private void aplicarAcrescimosPorTipoPagamento(BigDecimal valor) { 
        
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        
        vendaFechamento.removerDescontoItens();
        vendaFechamento.removerAcrescimoItens();
      
        BigDecimal valorAcrescimos = calculaPorcentagem.porcentagemValorTotal(vendaFechamento.getValorTotal(), valor);
        
        VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV.aplicarAcrescimo(vendaFechamento, valorAcrescimos);
    }
    
    
    /**
     * Counts the bonified items and all items on the sale. pegaPagamentoSelecionado and
     * LancarPagamento compare these two counts to decide whether a zero-value payment is accepted.
     */
    public void verificarItensBonificacao(){
        quantidadeItensBonificacao = vendaFechamento.getVendaProdutoList().stream().filter(vp -> vp.getBonificacao()).count();
        quantidadeItens = vendaFechamento.getVendaProdutoList().size();
    }
    

    /**
     * Needs a selected row whose type creates cheque records, and verificaChequeRegistrado must
     * return true for its value. The form is prefilled with the amount and a due date of today
     * plus the type's intervaloDias. Example: an interval of 30 gives a due date 30 days from
     * today.
     */
    private void registrarCheque() {
        
        VendaPagamento vendaPagamento = tbPagamentos.getSelectedRow() == -1 ? null : tableModel.getValue(tbPagamentos.getSelectedRow());
        
        if (vendaPagamento != null) {
            if (vendaPagamento.getTipoPagamento().getCriarRegistroCheque()) {
                if (vendaFechamento.verificaChequeRegistrado(vendaPagamento.getValor())) {
                    janela = FormRegistroCheque.getInstancia();
                    FormRegistroCheque.getInstancia().venda = vendaFechamento;
                    FormRegistroCheque.txtValor.setText(CampoUtil.converteBigDecimal2String(vendaPagamento.getValor()));
                    FormRegistroCheque.txtVencimento.setDate(DataUtil.asDate(LocalDate.now().plusDays(vendaPagamento.getTipoPagamento().getIntervaloDias())));
                    ChamarDialog.chamar(janela, true);
                } else {
                    MensagemUtil.mensagemGrande("Já existe um cheque registrado com esse valor do pagamento");
                }
            } else {
                MensagemUtil.mensagemGrande("Tipo de pagamento não habilitado para registro de cheque");
            }
        }

    }

    
    /**
     * Opens the instalment view only for a selected payment whose type has more than one
     * instalment.
     */
    private void exibirParcelamento() {

        VendaPagamento vendaPagamento = tbPagamentos.getSelectedRow() == -1 ? null : tableModel.getValue(tbPagamentos.getSelectedRow());

        if (vendaPagamento != null) {
            if (vendaPagamento.getTipoPagamento().getParcelas() > 1) {

                janela = FormVendaDivisaoFormaPagamento.getInstancia();
                FormVendaDivisaoFormaPagamento.getInstancia().setarDados(vendaPagamento);
                ChamarDialog.chamar(janela, true);
                txtValorPago.grabFocus();
                txtValorPago.selectAll();

            } else {
                MensagemUtil.mensagemGrande("Forma de pagamento não está classificada para dividir/parcelar");
            }

        }
    }

    /**
     * fireTableDataChanged redraws the rows, so a reference edited in the dialog shows at once.
     */
    private void alterarReferenciaDoPagamento() {

        VendaPagamento vendaPagamento = tbPagamentos.getSelectedRow() == -1 ? null : tableModel.getValue(tbPagamentos.getSelectedRow());
        
                if (vendaPagamento != null) {
                    janela = FormVendaPagamentoAlterarReferencia.getInstancia();
                    FormVendaPagamentoAlterarReferencia.getInstancia().setarDados(vendaPagamento);
                    ChamarDialog.chamar(janela, true);

                    tableModel.fireTableDataChanged();

            }
                
       
    }

    /**
     * With no payments in either the table or the sale, the fee already in the total is removed
     * and the fee total is zeroed before VendaVerificarTaxaPagamento.verificar runs for the
     * selected type. With payments present, only the displays are recomputed first.
     */
    private void verificarPagamentoSelecionado() {
        
        if (vendaFechamento != null) {
            
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();

            if (tipoPagamento != null) {

                if(tableModel.getData().isEmpty() && vendaFechamento.getVendaPagamentoList().isEmpty()){
                    vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                    vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
                }else{
                    processarValores();
                }
                
                VendaVerificarTaxaPagamento.verificar(vendaFechamento, tipoPagamento);
                
            }
        }
    }

    /**
     * For a cheque type on a FECHADA sale, the registration form opens with the amount and due
     * date, and the payment is posted only when the cheque count has risen above the snapshot
     * taken earlier. Example: 2 cheques before, 3 after, so it posts. Other types post directly. A
     * null type finishes the sale when payments, truncated to 2 decimals, reach the truncated
     * total.
     */
    private void processarPagamentoDaVenda(TipoPagamento tipoPagamento,int totalCheques){
        
        if(tipoPagamento != null){
            
            if(tipoPagamento.getCriarRegistroCheque() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)){

                    janela = FormRegistroCheque.getInstancia();
                    FormRegistroCheque.getInstancia().venda = vendaFechamento;
                    FormRegistroCheque.getInstancia().tipoPagamento = tipoPagamento;
                    
                    BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago)).setScale(2, RoundingMode.HALF_DOWN);
                    
                    FormRegistroCheque.txtValor.setText(valorPago.toString());
                    FormRegistroCheque.txtVencimento.setDate(DataUtil.asDate(LocalDate.now().plusDays(tipoPagamento.getIntervaloDias())));

                    ChamarDialog.chamar(janela, true);

                    if (vendaFechamento.getCheques().size() > totalCheques) {

                        adcionaTipoPagamento(tipoPagamento);
                        txtValorPago.setText("0,00");
                        txtValorPago.selectAll();
                    } else {
                        MensagemUtil.mensagemGrande("Foi selecionado uma forma de pagamento cheque, porém o cheque não foi registrado!");
                    }
            }else{
                adcionaTipoPagamento(tipoPagamento);
                txtValorPago.setText("0,00");
                txtValorPago.selectAll();  
            }
        }else{
            if(vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0){
            fecharVenda();
        }
            
        }
    }
    
    
    /**
     * Returns false only when the sale has no customer and at least one listed payment type
     * generates a boleto.
     */
    private boolean verificarPagamentoBoleto(){
        
        if(vendaFechamento.getCliente() == null){
           return tableModel.getData().stream().filter( pg -> pg.getTipoPagamento().getGerarBoleto()).count() > 0 ? false : true;
        }
        
        return true;
    }
    
    
    /**
     * Returns true when no listed card-data type has a blank getCodigoAutorizacao; the negated
     * isNotBlank is a blank test.
     */
    private boolean verificarPagamentosCodigoAutorizacao(){
        return tableModel.getData().stream().filter(pag -> (pag.getTipoPagamento().getSolicitarDadosCartao() && !StringUtils.isNotBlank(pag.getCodigoAutorizacao()))).count() == 0;
    }
    
    
    /**
     * Reopens the authorization code dialog for the selected payment, provided its type asks for
     * card data.
     */
    private void alterarCodigoAutorizacao() {
        if (vendaFechamento != null) {

            VendaPagamento vendaPagamento = tbPagamentos.getSelectedRow() == -1 ? null : tableModel.getValue(tbPagamentos.getSelectedRow());

            if (vendaPagamento != null) {

                if (vendaPagamento.getTipoPagamento().getSolicitarDadosCartao()) {

                    janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
                    FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vendaPagamento);
                    ChamarDialog.chamar(janela, true);
                   
                } else {
                    MensagemUtil.mensagemGrande("Tipo de pagamento não solicita informações do cartão");
                }

            }

        }
    }

    
    /**
     * Totals the items, then records the cheque count before any dialog opens so
     * processarPagamentoDaVenda can detect a new cheque. A type that asks for a password first
     * needs user validation. It then needs an approved LIBERACAO_OPERACAO, or a validating user
     * whose group has getVendaLiberarPagamento. A null type goes straight to
     * processarPagamentoDaVenda.
     */
    @Override
    public void processarValorPagamento(){
        
        vendaFechamento.totalizaItens();
        
        int totalCheques = vendaFechamento.getCheques().size();
        TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
        
        if(tipoPagamento != null){
            if(tipoPagamento.getSolicitarSenhaAoSelecionar()){
                if(ChamarDialog.validarUsuario("LIBERANDO PAGAMENTO "+tipoPagamento.getNome()+" CLIENTE "+vendaFechamento.getNomeCliente(),CampoUtil.DF2Extado(retornaValorCampo(txtValorPago)))){
                    if(FormPrincipal.LIBERACAO_OPERACAO != null){
                        if(FormPrincipal.LIBERACAO_OPERACAO.getLiberado()){
                            processarPagamento(tipoPagamento, totalCheques);
                            // After a successful authorized posting, the validated user is
                            // cleared, so the next restricted type asks again.
                            ChamarDialog.limparUsuarioValidado();
                        }else if(FormPrincipal.USUARIO_VALIDAR_PERMISSAO != null ){
                            if(FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()){
                                processarPagamento(tipoPagamento, totalCheques);
                                ChamarDialog.limparUsuarioValidado();
                            }else{
                                MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                            }
                        }else{
                            MensagemUtil.mensagemGrande("Liberação não foi aprovada!");
                        }
                    }else{
                        if(FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()){
                            processarPagamento(tipoPagamento, totalCheques);
                            ChamarDialog.limparUsuarioValidado();
                        }else{
                            MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                        }
                    }
                }
            }else{
                processarPagamento(tipoPagamento, totalCheques);
            }
        }else{
            processarPagamentoDaVenda(tipoPagamento,totalCheques);
        }
    }
    
    
    /**
     * Used after a shortcut payment. When payments cover the total, the shortcut form is closed
     * and the sale finished; otherwise the shortcut form's value field gets the remaining amount,
     * rounded HALF_UP.
     */
    public void verificaPagamentosSelecionado(){
        if(vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0){
             FormSelecionaTipoPagamentoAtalho.getInstancia().fechar();
             fecharVenda();
        }else{
            FormSelecionaTipoPagamentoAtalho.getInstancia().txtValorPago.setText(String.valueOf((vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento())).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
        }
    }
    
    
    /**
     * Entry point for a type chosen elsewhere, such as the shortcut form. The password is asked
     * only on a FECHADA sale, and only the validating user's group permission is checked.
     */
    public void processarValorPagamentoPassando(TipoPagamento tipoPagamento){
        
        vendaFechamento.totalizaItens();
        
        int totalCheques = vendaFechamento.getCheques().size();

        if(tipoPagamento != null){
            if(tipoPagamento.getSolicitarSenhaAoSelecionar() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)){
                if (ChamarDialog.validarUsuario()) {
                    if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()) {
                        processarPagamento(tipoPagamento, totalCheques);
                        ChamarDialog.limparUsuarioValidado();
                    } else {
                        MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                    }
                }
            }else{
                processarPagamento(tipoPagamento, totalCheques);
            }
        }else{
           processarPagamentoDaVenda(tipoPagamento,totalCheques);
        }
    }
    
    
    /**
     * Removes every payment and takes the fee out of the total. The total label is truncated with
     * DOWN, whereas processarValores uses HALF_DOWN: 10,006 shows "10,00" here and "10,01" there.
     * It then resets the change, reloads the types and re-lists the table.
     */
    @Override
    public void removerPagamentos(){
        vendaFechamento.setVendaPagamentoList(new ArrayList<VendaPagamento>());
        vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
        vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        
        txtValorPago.setText(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
        lbTotal.setText((vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento())).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
    
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
        
        calcularTroco(BigDecimal.ZERO);
        pesquisarTiposPagamento();
        listarPagamentos();
    }
    
    
    /**
     * When shortcuts are enabled, this dialog's inputs are disabled and the shortcut form opens
     * prefilled with the remaining amount, rounded HALF_UP.
     */
    private void verificaPagamentoPorAtalhos(){
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getPagamentoAtivarAtalhoTecla()){
            
        txtTipoPagamento.setEnabled(false);
        txtValorPago.setEnabled(false);
            
        janela = FormSelecionaTipoPagamentoAtalho.getInstancia();
        FormSelecionaTipoPagamentoAtalho.getInstancia().txtValorPago.setText(String.valueOf((vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento())).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
        ChamarDialog.chamarModalEsqueda(janela,true);

        }
    }
    
    
  
    
    
    
    /**
     * Refused for a delivery orçamento or a zero total. The group must have
     * getVendaAlterarValorTotal; without getVendaLiberarDesconto, an authorization is also needed.
     * The discount dialog then opens with this sale.
     */
    public void processarDesconto(){
        
        if(vendaFechamento.getModoDeliver() && vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)){
            MensagemUtil.mensagemGrande("Venda em orçamento/delivery<br/>Volte a venda para modelo normal aplica o desconto/acréscimos e depois lança como orçamento/delivery novamente.");
        }else{
         if (vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
            if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal()){
                if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaLiberarDesconto()){

                    if(ChamarDialog.confirmarAutorizacaoLiberarDesconto()){

                        JDialog formularioDesconto = FormDescontoPagamentoVendaPDV.getInstancia();
                        FormDescontoPagamentoVendaPDV.getInstancia().vendaFechamento = vendaFechamento;
                        ChamarDialog.chamar(formularioDesconto, Boolean.TRUE);
                    }
                }else{
                    JDialog formularioDesconto = FormDescontoPagamentoVendaPDV.getInstancia();
                    FormDescontoPagamentoVendaPDV.getInstancia().vendaFechamento = vendaFechamento;
                    ChamarDialog.chamar(formularioDesconto, Boolean.TRUE);
                }
            }else{
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
            }

        }
    }
    
    
    /**
     * Only on a FECHADA sale with a selected TEF payment. The stored first-copy text is printed,
     * then the second-copy text, each with its own title.
     */
    private void reimprimirTef(){
        
        if(vendaFechamento != null && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)){
            
            VendaPagamento vendaPagamento = tbPagamentos.getSelectedRow() == -1 ? null : tableModel.getValue(tbPagamentos.getSelectedRow());
            
            if(vendaPagamento != null){
                if(vendaPagamento.getTipoPagamento().getVendaAtivarTef()){
                    



                    TefComprovante dto = new TefComprovante();
                            
                            dto.setTitulo("TEF IMPRESSAO 1-VIA");
                            dto.setConteudo(vendaPagamento.getImpressao1Via());
                            TefImprimirComprovante.imprimir(dto);

                    TefComprovante dto2 = new TefComprovante();

                            dto2.setTitulo("TEF IMPRESSAO 2-VIA");
                            dto2.setConteudo(vendaPagamento.getImpressao2Via());
                            TefImprimirComprovante.imprimir(dto2);


                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();

                }else{
                    MensagemUtil.mensagemGrande("Pagamento não é do tipo TEF");
                }
            }
        }
    }

    /**
     * Must be called before finalizaVenda, which clears the in-progress sale on this screen.
     */
    public void informarTela(TelaDeVendas tela){
        this.tela = tela;
    }
                  
                 
    // Variables declaration - do not modify                     
    private javax.swing.JButton btConfirmar;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    /**
     * The labels and input fields are public static, so other forms reach them directly. Each new
     * instance's initComponents replaces them, and they always refer to the newest dialog.
     */
    public static javax.swing.JLabel lbAcrescimo;
    public static javax.swing.JLabel lbDesconto;
    public static javax.swing.JLabel lbMensagem;
    public static javax.swing.JLabel lbNomeCliente;
    public static javax.swing.JLabel lbTotal;
    public static javax.swing.JLabel lbTroco;
    public static javax.swing.JLabel lbValorVendaSemDescontoAcrescimos;
    private javax.swing.JMenuItem menuAlterarCodigoAutorizacao;
    private javax.swing.JMenuItem menuAlterarReferencia;
    private javax.swing.JMenuItem menuExibirParcelamento;
    private javax.swing.JMenuItem menuFecharOrcamento;
    private javax.swing.JMenuItem menuItemReimprimirTEF;
    private javax.swing.JPopupMenu menuJanela;
    private javax.swing.JMenuItem menuPagamento;
    private javax.swing.JMenuItem menuPagamentoRegistrarCheque;
    private javax.swing.JPanel painelPagamentos;
    private javax.swing.JScrollPane scrollPanelPagamentos;
    private javax.swing.JTable tbPagamentos;
    public static javax.swing.JLabel txtCreditoCliente;
    /**
     * Raw JComboBox; pegaPagamentoSelecionado casts its selected item to TipoPagamento.
     */
    public static javax.swing.JComboBox txtTipoPagamento;
    public static javax.swing.JFormattedTextField txtValorAcrescimoPorcentagem;
    public static javax.swing.JFormattedTextField txtValorDescontoPorcentagem;
    public static javax.swing.JFormattedTextField txtValorPago;
    // End of variables declaration                   
}
