package com.galrinia.formulario.venda;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormUltimosProdutosLancadosMesa;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItens;
import com.galrinia.helpers.venda.VendaAplicaDescontoPeDaNotaPDV;
import com.galrinia.helpers.venda.VendaCaixaAndamentoUtil;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VendaImprimirCupomPedido;
import com.galrinia.helpers.venda.VendaRegistrarItemRemovido;
import com.galrinia.helpers.venda.VerificaItemDescontoQuantidade;
import com.galrinia.interfaces.JanelaDeVenda;
import com.galrinia.interfaces.PesquisaOrdemDeServico;
import com.galrinia.interfaces.PesquisaProduto;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaEntregador;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.VendaCaixaAndamentoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogInformacao;
import com.galrinia.util.ExibirPrecoVendaCustoProduto;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.towel.swing.table.ObjectTableModel;
import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.Date;
import java.util.Optional;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.commons.lang3.StringUtils;

/**
 * Sales dialog that keeps the item grid, totals and the in-progress cash record of one sale in
 * step. Labels, the item table and several entry fields are static, so every instance shares them
 * and the setters replace them for all instances.
 */
@SuppressWarnings("serial")
public class FormVendaTabela extends JDialog implements JanelaDeVenda,
		RecebeClientePesquisa, PesquisaOrdemDeServico, PesquisaProduto,
		PesquisaVendaAndamento, TelaDeVendas {
	
	public VendaCaixaAndamentoRepository vendaCaixaAndamentoRepository;
	public Caixa caixaVenda;
	private static DateFormat FORMATO;
	public ObjectTableModel<VendaProduto> tableModel;
	private JDialog janela;
	DefaultListModel bobina;
	public Venda vendaOperacao;
	private VendaRepository vendaRepository;
	VendaProduto vendaProduto;
	public static JLabel jlDescricao;
	public static JLabel jlTotal;
	public static JLabel lbNomeCliente;
	public static JLabel lblHora;
	public static JTable tbProdutos;
	private JTable tbProdutosPesquisa;
	public static JFormattedTextField txtAcrescimo;
	public SJTextFieldPlaceholder txtCodigo;
	public static JFormattedTextField txtDescontoDinheiro;
	public static JSpinner txtQuantidade;

	/**
	 * Item discounts and surcharges are recalculated before summing, so the label always reflects
	 * the current items. Shown total = items − discount + waiter fee + surcharge, at 2 decimals
	 * with HALF_DOWN and a comma separator; e.g. 10.005 shows as "10,00".
	 */
	public void informaTotal() {
		vendaOperacao.calcularDescontoDosProdutos();
		vendaOperacao.calcularAcrescimosDosProdutos();
		jlTotal.setText(vendaOperacao.calculaTotal()
				.subtract(vendaOperacao.getValorDesconto())
				.add(vendaOperacao.getTotalValorPagamentoGarcom())
				.add(vendaOperacao.getValorAcrescimento())
				.setScale(2, RoundingMode.HALF_DOWN).toString()
				.replace(".", ","));
	}

	public void verificarDescontoQuantidade() {
		if (FormPrincipal.EMPRESA_CONFIGURACAO
				.getAtivarQuantidadeDescontoVenda()) {
			VerificaItemDescontoQuantidade.verificarSemAplicar(vendaOperacao);
		}
	}

	@Override
	public void setarDadosDoCliente(Cliente cliente) {
		lbNomeCliente.setText(" CLIENTE : " + cliente.getNomeFantasia());
		vendaOperacao.setCliente(cliente);
		lbNomeCliente.setVisible(true);
		ClienteVenda clienteVenda = new ClienteVenda();
		// The ClienteVenda snapshot supplies the name used as both the sale description and the
		// client name.
		clienteVenda = cliente.criarClienteVenda();
		vendaOperacao.setClienteVenda(clienteVenda);
		vendaOperacao.setDescricao(clienteVenda.getNome());
		vendaOperacao.setNomeCliente(clienteVenda.getNome());
		vendaOperacao.setCliente(cliente);
		// The price table is applied only when the configuration enables it and the client has
		// one.
		if (FormPrincipal.EMPRESA_CONFIGURACAO
				.getVendaAtivarTabelaDePrecoProduto()
				&& Optional.ofNullable(cliente.getTabelaDePreco()).isPresent()) {
			setarTabelaDePreco(cliente.getTabelaDePreco());
		}
	}

	public void setarDadosDoEntregador(VendaEntregador entregador) {
		vendaOperacao.setEntregador(entregador);
	}

	public BigDecimal valorTotalProduto(Produto p) {
		// Unit sale price times the spinner quantity, with no rounding applied.
		return p.getPrecoVenda().multiply(quantidade());
	}

	public static JLabel getJlDescricao() {
		return jlDescricao;
	}

	public static void setJlDescricao(JLabel jlDescricao) {
		FormVendaTabela.jlDescricao = jlDescricao;
	}

	public static JLabel getLbNomeCliente() {
		return lbNomeCliente;
	}

	public static void setLbNomeCliente(JLabel lbNomeCliente) {
		FormVendaTabela.lbNomeCliente = lbNomeCliente;
	}

	public JFormattedTextField getTxtAcrescimo() {
		return txtAcrescimo;
	}

	public void setTxtAcrescimo(JFormattedTextField txtAcrescimo) {
		FormVendaTabela.txtAcrescimo = txtAcrescimo;
	}

	public JFormattedTextField getTxtDescontoDinheiro() {
		return txtDescontoDinheiro;
	}

	public void setTxtDescontoDinheiro(JFormattedTextField txtDescontoDinheiro) {
		FormVendaTabela.txtDescontoDinheiro = txtDescontoDinheiro;
	}

	public JSpinner getTxtQuantidade() {
		return txtQuantidade;
	}

	public void setTxtQuantidade(JSpinner txtQuantidade) {
		FormVendaTabela.txtQuantidade = txtQuantidade;
	}

	public DefaultListModel getBobina() {
		return bobina;
	}

	public void setBobina(DefaultListModel bobina) {
		this.bobina = bobina;
	}

	private JLabel getLblHora() {
		// Created on first use, so setHora works even before the label has been assigned.
		if (lblHora == null) {
			lblHora = new JLabel();
		}
		return lblHora;
	}

	public void setHora(Date data) {
		getLblHora().setText(FORMATO.format(data));

	}

	// Weighable-item barcode: positions 1..6 hold the product code
	private String quebraCodigoPesavelFilizola(String codigo) {
		// Integer parsing drops leading zeros: "2001234012505" gives "001234", then "1234". Input
		// shorter than 7 characters throws StringIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		int codigoConvertido = Integer.valueOf(codigo.substring(1, 7));
		return String.valueOf(codigoConvertido);
	}

	// Weighable-item barcode: positions 7..11 hold the weight in grams
	private BigDecimal retornaQuatidadeProdutoPesavelFilizola(String codigo) {
		// With "2001234012505", "01250" loses one leading zero to become "1250", and 1250 / 1000 =
		// 1.25, scaled to 1.250. Dividing by a power of ten always terminates, so the exact divide
		// cannot throw. The input needs at least 12 characters.
		return new BigDecimal(codigo.substring(7, 12).replaceFirst("^0", ""))
				.divide(new BigDecimal("1000.0")).setScale(3,
						RoundingMode.UP);
	}

	/**
	 * Returns at once when nothing is selected. The logged-in user's group permission is enough;
	 * otherwise the check uses the validated user, and the credential dialog comes first when the
	 * configuration asks for it.
	 */
	private void removerProduto() {
		if (itemSelecionado()) {
			return;
		}
		if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo()
				.getVendaRemoverItemVenda()) {
			removerItemDaGrade();
			return;
		}
		if (FormPrincipal.EMPRESA_CONFIGURACAO
				.getVendaPdvSolicitarUsuarioSenhaCancelarItem()) {
			if (ChamarDialog.validarUsuario()) {
				if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo()
						.getVendaRemoverItemVenda()) {
					removerItemDaGrade();
				} else {
					MensagemUtil.mensagemUsuarioValidadoSemPermissao();
				}
			}
		} else {
			if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo()
					.getVendaRemoverItemVenda()) {
				removerItemDaGrade();
			} else {
				MensagemUtil.mensagemUsuarioValidadoSemPermissao();
			}
		}

	}

	/**
	 * The logged-in user's group permission is checked first. Without it, the credential prompt
	 * runs only when the configuration asks for it.
	 */
	private void removerProduto(VendaProduto item) {
		if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo()
				.getVendaRemoverItemVenda()) {
			removerItemDaGrade(item);
		} else {
			if (FormPrincipal.EMPRESA_CONFIGURACAO
					.getVendaPdvSolicitarUsuarioSenhaCancelarItem()) {
				if (ChamarDialog.validarUsuario()) {
					if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo()
							.getVendaRemoverItemVenda()) {
						removerItemDaGrade(item);
					} else {
						MensagemUtil.mensagemUsuarioValidadoSemPermissao();
					}
				}
			} else {
				if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo()
						.getVendaRemoverItemVenda()) {
					removerItemDaGrade(item);
				} else {
					MensagemUtil.mensagemUsuarioValidadoSemPermissao();
				}
			}
		}
	}

	/**
	 * Works on the selected grid row. Items that already have an id are persisted, so they need
	 * authorization, and their removal is logged through VendaRegistrarItemRemovido. Unsaved items
	 * are removed directly, unless the sale comes from a mobile order, which also needs
	 * authorization and is saved to the repository.
	 */
	private void removerItemDaGrade() throws HeadlessException {
		int confirmacao = MensagemUtil
				.mensagemConfirmacao("Remover produto selecionado ?");
		if (confirmacao == JOptionPane.YES_OPTION) {
			VendaProduto vendaProdutoSelecionada = (VendaProduto) tableModel
					.getValue(tbProdutos.getSelectedRow());
			if (vendaProdutoSelecionada.getId() != null) {
				MensagemUtil
						.mensagemGrande("Venda já gravada na base de dados, confirme suas credenciais");
				if (ChamarDialog.confirmarAutorizacao()) {
					ProcessandoRotina.exibir();
					vendaOperacao.removerProdutoDaVenda(
							vendaProdutoSelecionada, caixaVenda.getId());
					vendaOperacao.processaSequenciaPDV();
					// The total is re-totalled and copied into the processed total before the
					// removed-items list is cleared, so the persisted sale matches the grid
					// without the item.
					vendaOperacao.totalizaItens();
					vendaOperacao.setValorTotalProcessado(vendaOperacao
							.getValorTotal());
					vendaOperacao.getItensRemovidos().clear();
					VendaRegistrarItemRemovido.registrar(
							vendaProdutoSelecionada, caixaVenda.getId());
					if (vendaOperacao.getPagoTaxaGarcom()) {
						VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);

					}
					listarItensGrade();
					informaTotal();
					ProcessandoRotina.fechar();
					removerItemCaixaAndamento(vendaProdutoSelecionada);
					MensagemUtil.mensagemGrande("Produto "
							+ vendaProdutoSelecionada.getSequenciaCupom()
							+ " removido com sucesso...");
					txtCodigo.requestFocus();
				}
			} else {
				if (!vendaOperacao.getLocalVenda()
						.equals(ELocalVenda.MOBILE)) {
					// Any local other than MOBILE is set to PDV here.
					vendaOperacao.setLocalVenda(ELocalVenda.PDV);
					vendaProdutoSelecionada.setVenda(vendaOperacao);
					vendaOperacao.removerProdutoDaVenda(
							vendaProdutoSelecionada, caixaVenda.getId());
					vendaOperacao.processaSequenciaPDV();
					VerificaItemDescontoQuantidade.verificar(vendaOperacao);
					if (vendaOperacao.getPagoTaxaGarcom()) {
						VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
					}
					removerItemCaixaAndamento(vendaProdutoSelecionada);
					listarItensGrade();
					informaTotal();
					txtCodigo.requestFocus();
				} else {
					MensagemUtil
							.mensagemGrande("Venda vinculada a comanda mobile, confirme suas credenciais");
					if(ChamarDialog.confirmarAutorizacao()) {
						ProcessandoRotina.exibir();
						vendaProdutoSelecionada.setVenda(vendaOperacao);
						vendaOperacao.removerProdutoDaVenda(
								vendaProdutoSelecionada, caixaVenda.getId());
						vendaOperacao.processaSequenciaPDV();
						vendaRepository.salvar(vendaOperacao);
						VerificaItemDescontoQuantidade.verificar(vendaOperacao);
						if (vendaOperacao.getPagoTaxaGarcom()) {
							VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
						}
						removerItemCaixaAndamento(vendaProdutoSelecionada);
						listarItensGrade();
						informaTotal();
						vendaRepository.salvar(vendaOperacao);
						txtCodigo.requestFocus();
						ProcessandoRotina.fechar();
					}

				}

			}
			txtCodigo.requestFocus();
		} else {
			txtCodigo.requestFocus();
		}
	}

	/**
	 * Same flow as the selected-row variant, but for an item passed in, so it does not depend on
	 * the table selection.
	 */
	private void removerItemDaGrade(VendaProduto item)
			throws HeadlessException {
		int confirmacao = MensagemUtil
				.mensagemConfirmacao("Remover produto selecionado ?");
		if (confirmacao == JOptionPane.YES_OPTION) {
			VendaProduto vendaProdutoSelecionada = item;
			if (vendaProdutoSelecionada.getId() != null) {
				MensagemUtil
						.mensagemGrande("Venda já gravada na base de dados, confirme suas credenciais");
				if (ChamarDialog.confirmarAutorizacao()) {
					ProcessandoRotina.exibir();
					vendaOperacao.removerProdutoDaVenda(
							vendaProdutoSelecionada, caixaVenda.getId());
					vendaOperacao.processaSequenciaPDV();
					vendaOperacao.totalizaItens();
					vendaOperacao.setValorTotalProcessado(vendaOperacao
							.getValorTotal());
					vendaOperacao.getItensRemovidos().clear();
					VendaRegistrarItemRemovido.registrar(
							vendaProdutoSelecionada, caixaVenda.getId());
					if (vendaOperacao.getPagoTaxaGarcom()) {
						VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);

					}
					listarItensGrade();
					informaTotal();
					ProcessandoRotina.fechar();
					removerItemCaixaAndamento(vendaProdutoSelecionada);
					MensagemUtil.mensagemGrande("Produto "
							+ vendaProdutoSelecionada.getSequenciaCupom()
							+ " removido com sucesso...");
					txtCodigo.requestFocus();
				}
			} else {
				if (!vendaOperacao.getLocalVenda()
						.equals(ELocalVenda.MOBILE)) {
					vendaOperacao.setLocalVenda(ELocalVenda.PDV);
					vendaProdutoSelecionada.setVenda(vendaOperacao);
					vendaOperacao.removerProdutoDaVenda(
							vendaProdutoSelecionada, caixaVenda.getId());
					vendaOperacao.processaSequenciaPDV();
					VerificaItemDescontoQuantidade.verificar(vendaOperacao);
					if (vendaOperacao.getPagoTaxaGarcom()) {
						VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
					}
					removerItemCaixaAndamento(vendaProdutoSelecionada);
					listarItensGrade();
					informaTotal();
					txtCodigo.requestFocus();
				} else {
					MensagemUtil
							.mensagemGrande("Venda vinculada a comanda mobile, confirme suas credenciais");
					if(ChamarDialog.confirmarAutorizacao()) {
						ProcessandoRotina.exibir();
						vendaProdutoSelecionada.setVenda(vendaOperacao);
						vendaOperacao.removerProdutoDaVenda(
								vendaProdutoSelecionada, caixaVenda.getId());
						vendaOperacao.processaSequenciaPDV();
						vendaRepository.salvar(vendaOperacao);
						VerificaItemDescontoQuantidade.verificar(vendaOperacao);
						if (vendaOperacao.getPagoTaxaGarcom()) {
							VendaCalcularTaxaPagamentoGarcom.calcular(vendaOperacao);
						}
						removerItemCaixaAndamento(vendaProdutoSelecionada);
						listarItensGrade();
						informaTotal();
						vendaRepository.salvar(vendaOperacao);
						txtCodigo.requestFocus();
						ProcessandoRotina.fechar();
					}
	
				}

			}
			txtCodigo.requestFocus();
		} else {
			txtCodigo.requestFocus();
		}
	}

	private void removerItemCaixaAndamento(VendaProduto vendaProdutoSelecionada) {
		VendaCaixaAndamentoUtil.remover(vendaCaixaAndamentoRepository,
				vendaProdutoSelecionada.getSequenciaCupom());
		regravarVendaAndamento();
	}

	/**
	 * The stored in-progress record is cleared and then rewritten from every grid row, so its
	 * sequence numbers match the grid after removals renumber items.
	 */
	private void regravarVendaAndamento() {
		limparVendaCaixaAndamento();
		tableModel.getData().forEach(
				reg -> {
					VendaCaixaAndamentoUtil.gravar(reg.getSequenciaCupom(),
							reg.getProduto().getCodigo(),
							reg.getQuantidade(),
							vendaCaixaAndamentoRepository);
				});
	}

	/**
	 * Zero is rejected with a message. Only the first item with that sequence is removed; if none
	 * matches, nothing happens beyond refocusing the code field.
	 */
	public void removerProdutoInformandoSequencia(Integer sequencia) {
		if (!sequencia.equals(0)) {
			for (VendaProduto vendaProduto : tableModel.getData()) {
				if (vendaProduto.getSequenciaCupom().equals(sequencia)) {
					removerProduto(vendaProduto);
					break;
				}
			}
			txtCodigo.requestFocus();
		} else {
			MensagemUtil
					.mensagemGrande("<html><h2>Informe um valor válido!</h2></html>");
		}

	}

	public void reimprimirProduto() {
		if (itemSelecionado()) {
			txtCodigo.requestFocus();
			txtCodigo.selectAll();
			return;
		}
		VendaProduto vendaProdutoSelecionada = (VendaProduto) tableModel
				.getValue(tbProdutos.getSelectedRow());
		// When either pedido-printing option is on, the helper prints the item. Otherwise the sale
		// reprints its own pedido for it.
		if (FormPrincipal.EMPRESA_CONFIGURACAO
				.getImprimirPedidoFecharOrcamento()
				|| FormPrincipal.EMPRESA_CONFIGURACAO
						.getImprimirPedidoFecharVenda()) {
			VendaImprimirCupomPedido
					.imprimirPedidos(vendaProdutoSelecionada);
		} else {
			this.vendaOperacao.reimprimirPedidoProduto(vendaProdutoSelecionada);
		}
		txtCodigo.requestFocus();
		txtCodigo.selectAll();
	}

	private void showGarcomProduto() {
		if (itemSelecionado()) {
			return;
		}
		VendaProduto vendaProdutoSelecionada = (VendaProduto) tableModel
				.getValue(tbProdutos.getSelectedRow());
		MensagemUtil.mensagemGrande("<html><h1>"
				+ vendaProdutoSelecionada.getOperador() + "</h1></html>");
		txtCodigo.requestFocus();
		txtCodigo.selectAll();
	}

	// Returns true when no row is selected
	private boolean itemSelecionado() {
		ListSelectionModel selecao = tbProdutos.getSelectionModel();
		return selecao.isSelectionEmpty();
	}

	// Splits "quantity*code" input: the quantity goes to the spinner, the code is returned
	private String pegaCodigoProduto() {
		// Spaces are removed and letters upper-cased before splitting, so " 3 * abc" reads as
		// quantity "3" and code "ABC".
		String codigo = txtCodigo.getText().toUpperCase().replaceAll(" ", "");
		String[] quantidade = codigo.split("\\*");
		int posicao = codigo.indexOf("*");
		// Without "*", indexOf returns -1 and the whole text is returned as the code. With
		// "3*789", the code is "789" and "3" goes to the spinner.
		String codigoValidado = codigo.substring(posicao + 1, codigo.length());
		((JSpinner.DefaultEditor) txtQuantidade.getEditor()).getTextField()
				.setText(quantidade[0]);
		quantidade = null;
		codigo = null;
		return codigoValidado;
	}

	private void exibirItemPedido() {
		if (itemSelecionado()) {
			return;
		}
		VendaProduto vendaProdutoSelecionada = (VendaProduto) tableModel
				.getValue(tbProdutos.getSelectedRow());
		DialogInformacao.show(vendaProdutoSelecionada.getDescricao()
				+ (StringUtils.isNotBlank(vendaProdutoSelecionada
						.getObservacao()) ? " ** "
						+ vendaProdutoSelecionada.getObservacao() + " **" : ""));

	}

	private void aplicarDesconto() {
		try {
			BigDecimal valor = desconto();
			// Only a value greater than zero is applied. Zero or a negative value just returns
			// focus to the code field.
			if (valor.compareTo(BigDecimal.ZERO) == 1) {
				VendaAplicaDescontoPeDaNotaPDV.aplicarDescontoFrentePDV(
						vendaOperacao, valor);
				return;
			}
			txtCodigo.grabFocus();

		} catch (NumberFormatException e) {
			MensagemUtil.mensagemGrande("Informe um valor correto!");
			txtDescontoDinheiro.grabFocus();
			txtDescontoDinheiro.selectAll();

		}
	}

	private void aplicarAcrescimos() {
		try {
			BigDecimal valor = acrescimo();
			if (valor.compareTo(BigDecimal.ZERO) == 1) {
				CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
				// Existing item surcharges are cleared first, so a new percentage replaces the
				// previous surcharge instead of stacking on it.
				vendaOperacao.removerAcrescimoItens();
				// The typed value is a percentage, turned into an amount of the sale's total value
				// before it is spread over the items.
				valor = calculaPorcentagem.porcentagemValorTotal(
						vendaOperacao.getValorTotal(), valor);
				VendaAplicaAcrescimoEmItens.aplicarAcrescimoPDVLimpo(
						vendaOperacao, valor);
				return;
			}
			txtAcrescimo.grabFocus();
			txtAcrescimo.selectAll();

		} catch (NumberFormatException e) {
			MensagemUtil.mensagemGrande("Informe um valor correto!");
			txtAcrescimo.grabFocus();
			txtAcrescimo.selectAll();

		}
	}


	private void exibirUltimosPedidosLancadosNasMesas() {
		// The dialog instance is fetched, its product list is filled, and then it is shown
		// modally.
		janela = FormUltimosProdutosLancadosMesa.getInstancia();
		FormUltimosProdutosLancadosMesa.getInstancia();
		FormUltimosProdutosLancadosMesa.setarProdutos();
		ChamarDialog.chamarModalEsqueda(janela, true);

	}

	private void exibirPrecoCusto() {
		if (!isProdutoSelecionado()) {
			// Only reads the selected search row when the search table has rows.
			if(tableModelProdutoPesquisa.getRowCount() > 0) {
				ViewProdutoBuscarVenda registro = (ViewProdutoBuscarVenda) tableModelProdutoPesquisa
						.getValue(tbProdutosPesquisa.getSelectedRow());
				ExibirPrecoVendaCustoProduto.exibir(registro);
			}
		}
	}

}
