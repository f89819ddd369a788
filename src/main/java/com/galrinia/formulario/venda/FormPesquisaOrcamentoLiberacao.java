/*
 * Shows an undecorated waiting dialog while a quote or proposal awaits approval for editing. It
 * polls the repository until the sale is approved or three checks have failed. The constructor
 * starts a timer, and every 60 ticks of it trigger one check. An approved check loads the sale
 * with whatever dependents exist, rebuilds it as an in-progress quote and hands it to the pre-sale
 * form. One shared instance lives in a static field that every close path clears, so the next
 * getInstancia call builds a fresh dialog and timer.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaOrcamentoLiberacao extends javax.swing.JDialog {

	/**
	 * Set by Escape; disposing the dialog does not stop the timer, so the next tick reads this
	 * flag and cancels it.
	 */
	private boolean cancelado = false;
	/**
	 * Sale being waited on. Callers must set it before the first check, about six seconds after
	 * construction. Each check reads its id and replaces it with the repository's answer.
	 */
	public Venda vendaLiberacao;
	/**
	 * Instance returned by getInstancia; every close path sets it back to null.
	 */
	private static FormPesquisaOrcamentoLiberacao formPesquisaOrcamentoLiberacao;
	private javax.swing.JDialog janela;
	private VendaRepository repository;

	public FormPesquisaOrcamentoLiberacao() {

		initComponents();
		this.repository = new VendaRepository();
		setIconImage(new IconeSistema().iconeDoSistema());

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
				0, false);
		// Escape is the only way the user can leave. It closes without approval and drops the
		// shared instance.
		Action escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancelado = true;
				janela = null;
				formPesquisaOrcamentoLiberacao = null;
				dispose();
			}
		};
		getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// Polling starts during construction, before the caller has had a chance to assign
		// vendaLiberacao; the first check happens only at tick 60.
		contabilizar();
	}

	public static FormPesquisaOrcamentoLiberacao getInstancia() {
		if (formPesquisaOrcamentoLiberacao == null) {
			formPesquisaOrcamentoLiberacao = new FormPesquisaOrcamentoLiberacao();
		}
		return formPesquisaOrcamentoLiberacao;
	}
	
	private void initComponents() {

		jInternalFrame1 = new javax.swing.JInternalFrame();
		jPanel1 = new javax.swing.JPanel();
		txtLiberacao = new javax.swing.JLabel();
		txtTentativa = new javax.swing.JLabel();

		// The window's close button does nothing; the dialog closes only on Escape, approval or
		// exhausted attempts.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("BUSCA DE ORÇAMENTOS");
		setUndecorated(true);
		setResizable(false);
		jInternalFrame1.setTitle("Liberação de orçamento/proposta para edição");
		jInternalFrame1.setVisible(true);
		jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

		jPanel1.setBackground(new java.awt.Color(255, 255, 255));
		jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel1.setLayout(new AbsoluteLayout());

		txtLiberacao.setFont(new java.awt.Font("Arial", 0, 18)); 
		txtLiberacao.setForeground(new java.awt.Color(255, 51, 0));
		txtLiberacao.setText("Aguardando aprovação para edição do orçamento....");
		jPanel1.add(txtLiberacao, new AbsoluteConstraints(20, 0, 510, 90));
		
		txtTentativa.setFont(new java.awt.Font("Arial", 0, 18)); 
		txtTentativa.setForeground(new java.awt.Color(51, 51, 255));
		txtTentativa.setText("Aguardando aprovação para edição do orçamento....");
		jPanel1.add(txtTentativa, new AbsoluteConstraints(20, 60, 510, 20));

		jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0,
				0, 540, 140));

		getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

		setBounds(0, 0, 549, 174);
	}

	// Variables declaration - do not modify
	private javax.swing.JInternalFrame jInternalFrame1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JLabel txtLiberacao;
	private javax.swing.JLabel txtTentativa;
	// End of variables declaration

	private void setarOrcamento() {
		try{
			// The search window that led here is closed before the sale is loaded into the
			// pre-sale form.
			FormPesquisaOrcamentoPDV.getInstancia().fecharJanela();

			MensagemUtil.mensagemGrande("Operação liberada...");
			
			// venda contendo dados da pesquisa
			Venda venda = null;
			try {
				
				// Totalizer decorators nest, with null as the innermost one.
				TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(
						new OperacaoComAcrescimoSemDesconto(
								new OperacaoComDescontoSemAcrescimo(
										null)));
				Venda venderPesquisa = new Venda(totalizaOperacao);
				
				Optional<Venda> consultaVendaPorId = null;
				
				// A PROPOSTA is loaded with items and payments; any other type is loaded with
				// items but without payments.
				if (this.vendaLiberacao.getTipoVenda().equals(ETipoVenda.PROPOSTA)){
					consultaVendaPorId = Optional.ofNullable(repository.comItens(this.vendaLiberacao.getId()));
				}else {
					consultaVendaPorId = Optional.ofNullable(repository.comItensSemPagamento(this.vendaLiberacao.getId()));
				}
				
				if (consultaVendaPorId.isPresent()) {
					venda = consultaVendaPorId.get();
					venderPesquisa.setCliente(venda.getCliente());
					venderPesquisa.setVendaProdutoList(venda.getVendaProdutoList());
					venderPesquisa.setVendaPagamentoList(venda.getVendaPagamentoList());
				} else {

					// Fallback when the item query returns nothing: only the client is copied.
					Optional<Venda> consultaVendaSemProduto = Optional.ofNullable(repository.comDependentesCliente(this.vendaLiberacao.getId()));

					if (consultaVendaSemProduto.isPresent()) {
						venda = consultaVendaSemProduto.get();
						venderPesquisa.setCliente(venda.getCliente());
					} else {
						// Last fallback. get() throws NoSuchElementException when nothing is
						// found; the catch below logs it and nothing is handed to the pre-sale
						// form.
						Optional<Venda> consultaVendaSemProdutoEPagamento = Optional.ofNullable(repository.comDependentes(this.vendaLiberacao.getId()));
						venda = consultaVendaSemProdutoEPagamento.get();
					}
				}
					
				// The source id is kept so the same record is edited. The type is forced to
				// ORCAMENTO, but the origin flag is set only when the source was already
				// ORCAMENTO; a PROPOSTA loads as ORCAMENTO without the flag.
				venderPesquisa.setId(venda.getId());
				if (venda.getTipoVenda().equals(ETipoVenda.ORCAMENTO)){
					venderPesquisa.setOriginadaDeOrcamento(Boolean.TRUE);
				}
				venderPesquisa.setCaixa(venda.getCaixa());
				venderPesquisa.setUsuario(venda.getUsuario());
				venderPesquisa.setLocalVenda(ELocalVenda.RETAGUARDA);
				venderPesquisa.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
				venderPesquisa.setTipoVenda(ETipoVenda.ORCAMENTO);
				venderPesquisa.setObservacao(venda.getObservacao());
				venderPesquisa.setValorAcrescimento(venda
						.getValorAcrescimento());
				venderPesquisa.setValorAvista(venda.getValorAvista());
				venderPesquisa.setValorCredito(venda.getValorCredito());
				venderPesquisa.setValorDesconto(venda.getValorDesconto());
				venderPesquisa.setValorLiquido(venda.getValorLiquido());
				venderPesquisa.setValorRecebido(venda.getValorRecebido());
				venderPesquisa.setValorTotal(venda.getValorTotal());
				venderPesquisa.setValorTotalCusto(venda.getValorTotalCusto());
				venderPesquisa.setValorTroco(venda.getValorTroco());
				venderPesquisa.setMesa(venda.getMesa());
				// The sale date becomes the moment of approval, not the original date.
				venderPesquisa.setDtVenda(new Date());
				venderPesquisa.setNomeCliente(venda.getNomeCliente());
	
				
				//setar no pdv
				FormPreVenda.getInstancia();
				// The pre-sale form singleton receives the seller, the rebuilt sale and the seller
				// data, in that order.
				FormPreVenda.getInstancia().usuarioVenda = venda.getUsuario();
				FormPreVenda.getInstancia().setarOrcamento(venderPesquisa);
				FormPreVenda.getInstancia().setarDadosVendedor(venderPesquisa.getUsuario());
				
	
				// fecha janela
				this.janela = null;
				formPesquisaOrcamentoLiberacao = null;
				this.dispose();
			} catch (Exception e) {
				ErroERPUtil erroERPUtil = new ErroERPUtil();
				erroERPUtil.gravar(e);
			}
		}catch(Throwable t){
			throw t;
		}
	}
	/**
	 * i counts ticks since the last check and is shown in the first label; x is the attempt
	 * number, from 1 to 3.
	 */
	int i=0;
	int x=1;
	Timer timer;
	public void contabilizar(){
			// Repeated calls do not start a second timer.
			if (timer == null){
				timer = new Timer();
				
				TimerTask tarefa = new TimerTask() {
					@Override
					public void run() {
						// java.util.Timer runs on its own thread, so the counters and labels are
						// only touched on the Swing event thread.
						SwingUtilities.invokeLater(() -> {
						try {
							i++;
							txtLiberacao.setText("Aguardando aprovação para edição do orçamento...." + i);
							txtTentativa.setText("Tentativa número " + x);
							
							// 60 ticks at 100 ms make about six seconds per attempt, so checks
							// fall near 6, 12 and 18 seconds.
							if (i == 60){
								vendaLiberacao =  repository.verificarLiberacao(vendaLiberacao.getId());
								
								if (vendaLiberacao.getEditarOrcamento()){
									timer.cancel();
									FormPesquisaOrcamento.getInstancia().fecharJanela();
									setarOrcamento();
									fecharJanela();
								} else{
									// Third rejection: the timer is cancelled, though i and x are
									// still reset and incremented below.
									if (x==3){
										MensagemUtil.mensagemGrande("Tentativas de liberação esgotada..");
										timer.cancel();
										fecharJanela();
									}
									i=0;
									x++;
								}
							}
							// Escape has already disposed the dialog; this stops the remaining
							// ticks.
							if (cancelado) {
								timer.cancel();
							} 
						} catch(Exception e){
							ErroERPUtil erroERPUtil = new ErroERPUtil();
							erroERPUtil.gravar(e);
							// A failure at or after tick 60, such as a repository error or a
							// missing vendaLiberacao, counts as an attempt just like a rejection.
							// Earlier failures are only logged.
							if (i >= 60){
								if (x==3){
									MensagemUtil.mensagemGrande("Tentativas de liberação esgotada..");
									timer.cancel();
									fecharJanela();
								}
								i=0;
								x++;
							}
						}
						});
					}
				};
				// First run has no delay, then one run every 100 ms at a fixed rate.
				timer.scheduleAtFixedRate(tarefa, 0, 100);	
			}
	}
	
	/**
	 * Disposes the dialog and drops the shared instance, but does not stop the timer; the tick
	 * paths cancel it before calling this.
	 */
	public void fecharJanela(){
		this.janela = null;
		formPesquisaOrcamentoLiberacao = null;
		this.dispose();
	}

}
