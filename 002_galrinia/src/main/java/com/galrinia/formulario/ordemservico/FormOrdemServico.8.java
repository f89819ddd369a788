package com.galrinia.formulario.ordemservico;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.financeiro.FormPesquisaCliente;
import com.galrinia.formulario.pesquisa.FormPesquisaOsEquipamento;
import com.galrinia.formulario.pesquisa.FormPesquisaOsMarca;
import com.galrinia.formulario.pesquisa.FormPesquisaOsModelo;
import com.galrinia.formulario.pesquisa.FormPesquisaVendedor;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.acrescimo.FormAcrescimoTotal;
import com.galrinia.formulario.venda.consulta.FormConsultaLucratividade;
import com.galrinia.formulario.venda.desconto.FormDescontoItem;
import com.galrinia.formulario.venda.desconto.FormDescontoTotal;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.interfaces.TelaLancaItem;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.OsEquipamento;
import com.galrinia.modelo.OsMarca;
import com.galrinia.modelo.OsModelo;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.Vendedor;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.swing.table.ObjectTableModel;
import java.awt.CardLayout;
import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service order dialog. The interfaces it implements are callbacks that the search, discount and
 * addition dialogs use to hand their results back, since this form passes itself to them.
 */
public class FormOrdemServico extends JDialog implements TelaLancaItem, PesquisaVendaAndamento, JanelaDeVenda,
		TelaComPesquisaCliente, PesquisaProduto, PesquisaOperador, TelaDeVendas, TelaComCaixa {

	private static final Logger log = LoggerFactory.getLogger(FormOrdemServico.class);
    
    public String nomeTecnico = "Técnico";    
    
    private JDialog janela;
	private static FormOrdemServico formulario;
	private Caixa caixaVenda;
	public ObjectTableModel<VendaProduto> tableModel;
	public Venda registroOS;
	
	private final VendaRepository vendaRepository;

	private JPanel jpTabCards;
	private JPanel panelListaDeOrdemDeServico;
	private JPanel panelTabelasLancamento;
	private JTable tbRegistrosPecas;
	private ETextField txtClienteNome;
	public JTextField txtCodigo;
	private ETextField txtContatoCliente;
	private JLabel txtDescricaoVenda;
	private ETextField txtEquipamento;
	private ETextField txtFiltroEquipamento;
	private ETextField txtFiltroMarca;
	private ETextField txtFiltroNomeCliente;
	private ETextField txtMarca;
	private ETextField txtModelo;
	private ETextField txtTecnico;
	private ETextField txtTelefoneCliente;
	public static JLabel txtTotalBruto;
	public static JLabel txtTotalDeDescontos;
	public static JLabel txtValorTotal;
	
    private void showCardListaOs(String card) {
        CardLayout cl = (CardLayout) (panelListaDeOrdemDeServico.getLayout());
        cl.show(panelListaDeOrdemDeServico, card);
    }
	
    
	private void chamarFormPesquisaCliente() {
		janela = FormPesquisaCliente.getInstancia();
		FormPesquisaCliente.getInstancia().passarTela(this);
		ChamarDialog.chamar(janela,true);
	}
    
	private void showCardTelaListaItem(String card) {
	    CardLayout cl = (CardLayout) (panelTabelasLancamento.getLayout());
	    cl.show(panelTabelasLancamento, card);
	}
	
	//Implementação da pesquisa de cliente FormPesquisaCliente
	@Override
	public void setarCliente(Cliente cliente) {
 
		ClienteVenda clienteVenda = new ClienteVenda();
		clienteVenda = cliente.criarClienteVenda();
		
		// The client's name is also used as the order description and client name. The form fields
		// are then filled in and focus moves to the equipment field.
		registroOS.setClienteVenda(clienteVenda);
		registroOS.setDescricao(clienteVenda.getNome());
		registroOS.setNomeCliente(clienteVenda.getNome());
		registroOS.setClienteVenda(clienteVenda);
		registroOS.setCliente(cliente);
		
		informarDadosDoCliente(cliente);
		
	}

	private void informarDadosDoCliente(Cliente cliente) {
		txtClienteNome.setText(cliente.getNomeFantasia());
		txtContatoCliente.setText(cliente.getContato());
		txtTelefoneCliente.setText(cliente.getTelefone());
		
		// Focus and selection move to the equipment field so the next value typed replaces its
		// contents.
		txtEquipamento.grabFocus();
		txtEquipamento.selectAll();
	}

	private void informarTroco(String texto) {
		txtDescricaoVenda.setText(texto);
	}
	
	@Override
	public void removeDescontos() {
		
		// Each item's discount is set to zero, and the item is recalculated so its derived values
		// follow.
		registroOS.getVendaProdutoList().stream().forEach(produto -> {
			produto.setValorDesconto(BigDecimal.ZERO);
			produto.calculaDesconto();
		});		
	}
	
	@Override
	public void atualizarDados(Venda venda) {
		// The order is replaced first, so the grid and the totals are rebuilt from the new record.
		this.registroOS = venda;
		listarItensGrade();
		informaTotal();
	}
	
	private void processarDesconto() {
		chamarTelaDesconto();
	}
	
	private void processarAcrescimo() {
		chamarTelaAcrescimo();
	}
	
	private void chamarTelaDesconto() {
		
		// Without items the user is told to add them first, and focus returns to the code field.
		if (!tableModel.getData().isEmpty()) {
			
			// BigDecimal.compareTo returns -1, 0 or 1, so this opens the dialog only for a
			// strictly positive total. A zero total opens nothing and shows no message.
			if(registroOS.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
				janela = FormDescontoTotal.getInstancia();
				FormDescontoTotal.getInstancia().informarTela(this); 
				FormDescontoTotal.getInstancia().informarVenda(registroOS);
				ChamarDialog.chamar(janela, true);		
			}
		} else {
			MensagemUtil.mensagemGrande("Lance itens para depois processar descontos");
			focoCampoCodigo();
		}
	}	
	
	private void chamarTelaAcrescimo() {
		
		if (!tableModel.getData().isEmpty()) {
			
			// Same strictly positive check as the discount path. A zero total opens no dialog and
			// gives no warning.
			if(registroOS.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
				janela = FormAcrescimoTotal.getInstancia();
				FormAcrescimoTotal.getInstancia().informarTela(this); 
				FormAcrescimoTotal.getInstancia().informarVenda(registroOS);
				ChamarDialog.chamar(janela, true);		
			}
		} else {
			MensagemUtil.mensagemGrande("Lance itens para depois processar acréscimos");
			focoCampoCodigo();
		}		
	}
	
	@Override
	public void notificarOk(String msg) {
		// The notification is anchored to the instance returned by getInstancia, not necessarily
		// this dialog.
		NotifyManager.sucesso(FormOrdemServico.getInstancia(), msg);
	}

	@Override
	public void informarCaixa(Caixa caixa) {

	}

	@Override
	public void limparCaixa() {
		// The cash register reference is dropped. informarCaixa does not set it again.
		caixaVenda = null;
	}

	@Override
	public void informarTecnicoItem(Usuario operador) {
		
	}

	@Override
	public boolean existeCliente() {
		// Returns false when no order is loaded, as well as when the order has no client.
		return registroOS != null && registroOS.getCliente() != null;
	}

	@Override
	public void retornarTelaDeVendas() {

		// Earlier payments are dropped, and the order goes back to an open, back-office, cash
		// state before returning to the sales screen.
		registroOS.removerPagamentos();
		registroOS.setLocalVenda(ELocalVenda.RETAGUARDA);
		registroOS.setEstadoVenda(EEstadoVendaEnun.ABERTA);
		registroOS.setTipoVenda(ETipoVenda.AVISTA);
	}

	@Override
	public void informarUltimoTroco(String msg) {
		txtDescricaoVenda.setText(msg);
	}

	private void removerPagamentoSmartTEFLocal() {

		// Only orders already sent to Smart TEF can be reset, and only after the master password
		// is confirmed. The flags and identifiers are cleared and the order is saved at once.
		if (registroOS.isPagamento_smart_tef_criado()) {
			if (MensagemUtil.senhaMestre()) {
				registroOS.setPagamento_smart_tef(false);
				registroOS.setPagamento_smart_tef_criado(false);
				registroOS.setTefConfirmadoOperacao(false);
				registroOS.setSmart_tef_identificador(null);
				registroOS.setSmart_tef_json_envio(null);
				vendaRepository.salvar(registroOS);
				NotifyManager.sucesso(this, "Transação realizada...");
			}
		} else {
			NotifyManager.aviso(this, "Venda não foi enviado para Smart_TEF");
		}
	}

	private void chamarTelaLucratividade() {

		exibirDadosDeLucratividade();
	}
	
	private void exibirDadosDeLucratividade() {
		// Cost and sale are summed over all items. An order with no items shows zero for both.
		BigDecimal totalCusto = registroOS.getVendaProdutoList().stream().map(VendaProduto::custoItemTotal)
				.reduce(BigDecimal.ZERO, BigDecimal::add);

		BigDecimal totalVenda = registroOS.getVendaProdutoList().stream().map(VendaProduto::vendaItemTotal)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		
		
		janela = FormConsultaLucratividade.getInstancia(this, true,totalVenda, totalCusto);
		ChamarDialog.chamar(janela, true);
	}	
	
	private void exibirDetalhesDeValoresItem() {
		if (!isRegistroSelecionado()) {
		int vwSelecionado = tbRegistrosPecas.getSelectedRow();	        	
		VendaProduto registro = tableModel.getValue(vwSelecionado);
				
		// This shows unit cost and unit price for one item, not line totals.
		BigDecimal totalCusto = registro.getPrecoCustoProduto();
		BigDecimal totalVenda = registro.getPrecoUnidade();
		janela = FormConsultaLucratividade.getInstancia(this, true, totalVenda, totalCusto);
		ChamarDialog.chamar(janela, true);	
		} else {
			NotifyManager.aviso(this, "Selecione um registro...");
		}		
	}	
	
	@Override
	public void informarTotalVenda() {
		if (registroOS != null) {
			// Item discounts and additions are recalculated before the order totals are read, so
			// the labels reflect the latest item values. For example, a total of 100 with 10
			// discount and 5 addition shows 95 as the total, 10 as discounts and 100 as gross.
			registroOS.calcularDescontoDosProdutos();
			registroOS.calcularAcrescimosDosProdutos();
			txtValorTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal().subtract(registroOS.getValorDesconto()).add(registroOS.getValorAcrescimento())));
			txtTotalDeDescontos.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.getValorDesconto()));
			txtTotalBruto.setText(CampoUtil.converteBigDecimal2StringMoedaReal(registroOS.calculaTotal()));			
		}

	}
	
	@Override
	public void atualizarListaDeItens() {
		tableModel.fireTableDataChanged();
	}

	@Override
	public void focoNoCampoCodigo() {
		txtCodigo.grabFocus();
		txtCodigo.selectAll();
	}	
	
	private void chamarDescontoItem(int linha) {
		
		VendaProduto item = tableModel.getValue(linha);

		janela = FormDescontoItem.getInstancia(this);
		FormDescontoItem.getInstancia(this).informarTela(this); 
		FormDescontoItem.getInstancia(this).vendaProduto = item;
		
		ChamarDialog.chamar(janela);		
	}
	
	private void processarDescontoDoItem() {
		int linha = tbRegistrosPecas.getSelectedRow();

		// JTable returns -1 when no row is selected.
		if(linha>-1) {
			
			// The item discount dialog opens only after the user confirms.
			if(MensagemUtil.confirmacao("Aplicar desconto no item da venda ?")) {
				chamarDescontoItem(linha);
			}
			
		} else {
			NotifyManager.aviso(this,"Selecione um item para aplicar desconto!");
		}		
	}
	
	private void buscarTecnico() {
		Optional<Vendedor> tecnico = FormPesquisaVendedor.getInstancia(this, "Pesquisa "+ nomeTecnico);
		// The outer Optional always holds the search result, so the inner isPresent check is what
		// chooses between filling in the technician and clearing the field.
		Optional.of(tecnico).ifPresent(t -> {
			if (t.isPresent()) {
				registroOS.informarVendedor(t.get());
				txtTecnico.setText(t.get().getNome());
				// The stored technician name is taken from the field after trimming and
				// upper-casing, not from the record returned by the search.
				registroOS.setOsNomeTecnico(txtTecnico.getText().trim().toUpperCase());
			} else {
				limparTecnico();
			}

		});
	}

	private void limparTecnico() {
		txtTecnico.setText("");
		
	}
	
	private void buscarEquipamento() {
		Optional<OsEquipamento> equipamento = FormPesquisaOsEquipamento.getInstancia(this);
		
		// The outer Optional always wraps the result. An empty result clears the field but leaves
		// the value already stored on the order unchanged.
		Optional.of(equipamento).ifPresent(e -> {
			if (e.isPresent()) {
				txtEquipamento.setText(e.get().getNome());
				registroOS.setOsEquipamento(e.get().getNome());
			} else {
				limparEquipamento();
			}

		});
	}

	private void limparEquipamento() {
		txtEquipamento.setText("");
		
	}
	
	private void buscarMarca() {
		Optional<OsMarca> marca = FormPesquisaOsMarca.getInstancia(this);
		
		Optional.of(marca).ifPresent(m -> {
			if (m.isPresent()) {
				txtMarca.setText(m.get().getNome());
				registroOS.setOsMarca(m.get().getNome());
			} else {
				limparMarca();
			}

		});
	}
	
	
	private void limparMarca() {
		txtMarca.setText("");
	}
	
	private void buscarModelo() {
		Optional<OsModelo> modelo = FormPesquisaOsModelo.getInstancia(this);
		
		Optional.of(modelo).ifPresent(m -> {
			if (m.isPresent()) {
				txtModelo.setText(m.get().getNome());
				registroOS.setOsModelo(m.get().getNome());
			} else {
				limparModelo();
			}

		});
	}	
	
	private void limparModelo() {
		txtModelo.setText("");
	}	
	
	/**
	 *  Consultar ordens de serviço em andamento
	 */
	private void listarOrdemDeSevico() {
		// The query runs on a SwingWorker thread with a progress dialog. Any failure is logged and
		// shown as a warning, and the dialog always closes.
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();

				try {
					rotina.setarFrase("Listando ordens de serviço...");
					consultarOsAbertas();	

				} catch (Exception e) {
					log.error("Erro ao listar ordem de serviço", e);
					NotifyManager.aviso(FormOrdemServico.getInstancia(),e.getMessage());
				} finally {
					rotina.fechar();
				}
				return null;
			}
			
		};	
		worker.execute();
	}
	
	public void consultarOsAbertas() {		
		
		List<Venda> registros = vendaRepository.ordemServicoAndamento();	
		
		// Existing cards are removed before the new result is laid out, so each query replaces the
		// list instead of adding to it.
		jpTabCards.removeAll();
		jpTabCards.revalidate();
		jpTabCards.repaint();
		
		// An empty result switches to the "no data" card instead of leaving a blank panel.
		if(!registros.isEmpty()) {
			showCardListaOs("cardOsComDados");
			registros.forEach(reg -> {
				// Service order numbers already shown are skipped, so a result that repeats a
				// number adds only one card.
				if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
					adicionarCarOs(reg);
				}
			});	
		} else {
			showCardListaOs("cardOsSemDados");			
		}
	}
	
	
	/**
	 *  Consultar ordens de serviço em andamento por cliente 
	 */
	private void listarOrdemDeSevicoPorCliente() {
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();

				try {
					rotina.setarFrase("Listando ordens de serviço...");
					
					
					// This runs inside the try block, so the early return still reaches finally
					// and the progress dialog is closed.
					if (txtFiltroNomeCliente.getText().trim().isEmpty() ) {
						NotifyManager.aviso(formulario,"Informe um nome de cliente válido.");
						return null;
					}	
					
					consultarOsPorCliente();	

				} catch (Exception e) {
					log.error("Erro ao listar ordem de serviço", e);
					NotifyManager.aviso(FormOrdemServico.getInstancia(),e.getMessage());
				} finally {
					rotina.fechar();
				}
				return null;
			}
			
		};	
		worker.execute();
	}
	
	public void consultarOsPorCliente() {		
		
		// The filter text is passed as typed. Only the empty check in the caller trims it.
		List<Venda> registros = vendaRepository.ordemServicoPorCliente(txtFiltroNomeCliente.getText());	
		
		jpTabCards.removeAll();
		jpTabCards.revalidate();
		jpTabCards.repaint();
		
		if(!registros.isEmpty()) {
			showCardListaOs("cardOsComDados");
			
			registros.forEach(reg -> {
				if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
					adicionarCarOs(reg);
				}
			});	
		} else {
			showCardListaOs("cardOsSemDados");			
		}
	}
	
	/**
	 *  Consultar ordens de serviço em andamento por Equipamento 
	 */
	private void listarOrdemDeSevicoPorEquipamento() {
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();

				try {
					rotina.setarFrase("Listando ordens de serviço...");
					
					
					if (txtFiltroEquipamento.getText().trim().isEmpty() ) {
						NotifyManager.aviso(formulario,"Informe um equipamento válido.");
						return null;
					}	
					
					consultarOsPorEquipamento();	

				} catch (Exception e) {
					log.error("Erro ao listar ordem de serviço", e);
					NotifyManager.aviso(FormOrdemServico.getInstancia(),e.getMessage());
				} finally {
					rotina.fechar();
				}
				return null;
			}
			
		};	
		worker.execute();
	}	
	
	public void consultarOsPorEquipamento() {		
		
		List<Venda> registros = vendaRepository.ordemServicoPorEquipamento(txtFiltroEquipamento.getText());	
		
		jpTabCards.removeAll();
		jpTabCards.revalidate();
		jpTabCards.repaint();
		
		if(!registros.isEmpty()) {
			showCardListaOs("cardOsComDados");
			registros.forEach(reg -> {
				if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
					adicionarCarOs(reg);
				}
			});	
		} else {
			showCardListaOs("cardOsSemDados");			
		}
	}	
	
	
	/**
	 *  Consultar ordens de serviço em andamento por Marca Equipamento 
	 */
	private void listarOrdemDeSevicoPorMarca() {
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				FormRotina rotina = FormRotina.getInstancia();

				try {
					rotina.setarFrase("Listando ordens de serviço...");
					
					
					if (txtFiltroMarca.getText().trim().isEmpty() ) {
						NotifyManager.aviso(formulario,"Informe uma marca válida.");
						return null;
					}	
					
					consultarOsPorMarca();	

				} catch (Exception e) {
					log.error("Erro ao listar ordem de serviço", e);
					NotifyManager.aviso(FormOrdemServico.getInstancia(),e.getMessage());
				} finally {
					rotina.fechar();
				}
				return null;
			}
			
		};	
		worker.execute();
	}		
	
	public void consultarOsPorMarca() {		
			
			List<Venda> registros = vendaRepository.ordemServicoPorMarca(txtFiltroMarca.getText());	
			
			jpTabCards.removeAll();
			jpTabCards.revalidate();
			jpTabCards.repaint();
			
			if(!registros.isEmpty()) {
				showCardListaOs("cardOsComDados");
				
				registros.forEach(reg -> {
					if (!cardOsJaExisteNaTela(reg.getOsNumero())) {
						adicionarCarOs(reg);
					}
				});	
			} else {
				showCardListaOs("cardOsSemDados");			
			}
		}	
}
