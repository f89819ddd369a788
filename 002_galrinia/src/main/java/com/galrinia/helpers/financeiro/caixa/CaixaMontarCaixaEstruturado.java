package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaPagamentoValor;
import com.galrinia.modelo.CaixaTotalizadoSQLNativo;
import com.galrinia.repositorio.CaixaFechamentoCegoRepository;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.CaixaSangriaRepository;
import com.galrinia.repositorio.CaixaSuprimentoRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Builds the full totalled record of one caixa, with its movement lists and its payment forms
 * merged and summed, ready for reports.
 */
public class CaixaMontarCaixaEstruturado {

	private static final CaixaRepository repository = new CaixaRepository();
	private static final CaixaSangriaRepository sangriaRepository = new CaixaSangriaRepository();
	private static final CaixaSuprimentoRepository suprimentoRepository = new CaixaSuprimentoRepository();
	private static final CaixaFechamentoCegoRepository caixaFechamentoCegoRepository = new CaixaFechamentoCegoRepository();

	public static CaixaTotalizadoSQLNativo montar(Caixa caixa) {

		// The record starts from the native totals of this caixa. The fields below only add
		// identity data and lists on top of them.
		CaixaTotalizadoSQLNativo registro = CaixaTotalizarNativo.contabilizar(caixa.getId());

		registro.setDescricao(caixa.getDescricao());
		registro.setUsuario(caixa.getUsuario().getUsername());
		registro.setDataAbertura(caixa.getDtAbertura());
		registro.setDataFechamento(caixa.getDtFechamento());
		registro.setCaixaAberto(caixa.getStatus());
		registro.setEstacaoTrabalho(caixa.getEstacaoTrabalho());
		registro.setEmpresa(FormPrincipal.EMPRESA);
		// Needs FormPrincipal.EMPRESA and USUARIO_AUTENTICADO to be set, so it only works inside a
		// logged-in session.
		registro.setUsuarioImpressao(FormPrincipal.USUARIO_AUTENTICADO.getUsername());
		registro.setTipoCaixa(String.valueOf(caixa.getTipoCaixa()));
		registro.setId(caixa.getId());
		
		// Obtém a lista de pagamentos recebidos por esse caixa
		registro.setPagamentos(repository.pagamentosPorCaixa(caixa));

		// Obtém a lista de recebimentos (de contas) realizados nesse caixa
		registro.setRecebimentos(repository.recebimentosPorCaixa(caixa));

		// Obtém a lista de contas que foram recebidas através desse caixa
		registro.setContasRecebidas(repository.contasRecebidasNoCaixa(caixa));
		
		// Blind closing entries are loaded only when the company enables them. Otherwise that list
		// is left as it was.
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHabilitarFechamentoCego()) {
			registro.setFechamentoCegos(caixaFechamentoCegoRepository.porCaixa(caixa.getId()));
		}
		
			
		registro.setSuprimentos(suprimentoRepository.suprimentosPorCaixa(caixa));
		registro.setSangrias(sangriaRepository.sangriasPorCaixa(caixa));
		
		// Obtém a lista de pagamentos de venda e deve considerar se é esperado que seja
		// mostrado ou não o pagamento referente aos recebimentos de contas
		List<CaixaPagamentoValor> pagamentosCx = repository.pagamentosPorCaixa(caixa);
		List<CaixaPagamentoValor> recebimentosCx = registro.getRecebimentos();
		
		// Pega os recebimentos para seguida obtenção dos valores por formas de
		// pagamentos
		if (!FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvNormalSomarTodosMovimentos()) {
			
			// The rename changes the receipt objects themselves, so the prefix also shows wherever
			// those same objects are listed.
			registro.getRecebimentos().stream().forEach(r -> {
				r.setNome("REC. CONTA EM  " + r.getNome());
			});
			
		}

		// Faz a junção das listas
		pagamentosCx.addAll(recebimentosCx);
		
		// Agrupa os pagamentos por id e realiza a soma do valor
		// formando um novo objeto que é a lista de pagtos agupados
		List<CaixaPagamentoValor> agrupados = new ArrayList<CaixaPagamentoValor>();

		// Grouping is by id, not by name, so a sale payment and a receipt with the same id merge
		// into one line: 10.00 and 5.00 become 15.00. A group with one item keeps its original
		// object and name. Merged groups get a new object named after the forma. Optional::get
		// cannot fail here, because groupingBy never creates an empty group.
		agrupados = pagamentosCx.stream().
				 collect(Collectors.groupingBy(CaixaPagamentoValor::getId))
				 .values()
				 .stream()
				 .map(vList -> {
					 return vList
							 .stream()
							 .reduce((p1, p2) -> new CaixaPagamentoValor(p1.getForma(), p1.getId(), p1.getForma(),
									 p1.getValor().add(p2.getValor())));
				 })
				 .map(Optional::get)
				 .sorted((p1, p2) -> p1.getForma().compareTo(p2.getForma()))
				 .collect(Collectors.toList());
				
			registro.setAgrupados(agrupados);

			// Obtém o total de registros
			registro.setTotalRegistros(agrupados
					.stream()
					.map(CaixaPagamentoValor::getValor)
					.reduce(BigDecimal.ZERO, BigDecimal::add));			


			// Realiza a totalização do caixa nas seguintes formas de valores
			registro.agruparValores();
			
			return registro;
	}
}
