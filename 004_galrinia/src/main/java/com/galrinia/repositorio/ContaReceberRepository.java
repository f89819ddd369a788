/*
 * Reads and totals accounts receivable (ContaReceber) and rows of the pending-account view through
 * JPA. Filter-driven searches use Hibernate Criteria, and fixed lookups use JPQL or native SQL.
 * Each query method gets an EntityManager from EntityManagerUtil and closes it through
 * FecharConexaoBancoDeDados in a finally block. A NoResultException becomes an empty list, null or
 * zero, and any other exception becomes a NegocioException. Many results then pass through
 * ContaReceber.verificaVencimento or ContaReceberVerificaVencimentos.verificar, and some methods
 * filter on the estado left by that step. The summing and credit-limit methods build a
 * ContaReceberFiltro and reuse filtrados, so they inherit its join on venda and its ascending
 * due-date order.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberVerificaVencimentos;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewContaReceberResumidaPendente;
import com.galrinia.repositorio.filtro.ContaReceberFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Its only state is the manager and session fields below, and every call on the same instance
 * reads and writes them.
 */
public class ContaReceberRepository implements Serializable {
	/**
	 * Reassigned at the start of every querying method and passed to
	 * FecharConexaoBancoDeDados.fechar in that method's finally block, or just after the query in
	 * somaContasPendenteDoCliente.
	 */
	private EntityManager manager;
	/**
	 * Assigned only by the Criteria-based methods through manager.getDelegate(). The JPQL and
	 * native-query methods never set it, so they pass fechar whatever session the last Criteria
	 * call stored here, or null on a new instance.
	 */
	private Session session;

	/**
	 * Looks up by primary key with EntityManager.find, which returns null rather than throwing
	 * when no row has that id. A missing account therefore comes back as null from the normal
	 * path.
	 */
	public ContaReceber peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			ContaReceber conta = manager.find(ContaReceber.class, id);
			return conta;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			// Only the message is carried over; the original exception and its stack trace are not
			// attached to the NegocioException.
			throw new NegocioException(ex.getMessage());
		} finally {
			// Runs on success and on failure, so the entity is handed back after its manager has
			// been given to fechar.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Builds one Criteria query from whichever ContaReceberFiltro fields are set and returns the
	 * matches with the latest due date first. Unset fields add no restriction, so an empty filter
	 * returns every account that has a venda, with no cap unless limiteRegistros is set.
	 */
	public List<ContaReceber> filtradosDecrescente(ContaReceberFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ContaReceber.class);
			// createAlias uses an inner join by default, so accounts without a venda are left out
			// of the result even though alias v is never used in a restriction.
			criteria.createAlias("venda", "v");
			// Every restriction added to the Criteria is ANDed with the others; null fields are
			// simply skipped.
			if (filtro.getVenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getVenda()));
			}
			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}
			// nomeCliente is matched against descricao, not against a client field. With both
			// nomeCliente and descricao set, both substrings must appear in descricao: "ana" and
			// "parcela" both match "Parcela 2 - Ana", because ilike ignores case and ANYWHERE
			// wraps the value in wildcards.
			if (StringUtils.isNotBlank(filtro.getNomeCliente())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getNomeCliente(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getReferencia())) {

				criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
			}
			// estadoConta and the pair estadoConta1/estadoConta2 are independent and ANDed.
			// Setting estadoConta to a value outside the pair yields no rows.
			if (filtro.getEstadoConta() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
			}
			// The OR pair is applied only when both members are set; a single one is ignored.
			if (filtro.getEstadoConta1() != null && filtro.getEstadoConta2() != null) {
				criteria.add(Restrictions.or(Restrictions.eq("estado", filtro.getEstadoConta1()),
						Restrictions.eq("estado", filtro.getEstadoConta2())));

			}
			// This lower bound is given to Hibernate as the raw filter value, while the ranges
			// below go through DataUtil.asLocalDate first.
			if (filtro.getDataRecebimento() != null) {
				criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
			}

			// A range needs both ends; with only one end set, the whole range is skipped. between
			// is inclusive at both ends.
			if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {

				criteria.add(Restrictions.between("dataRecebimento",
						DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
						DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {

				criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
						DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {

				criteria.add(
						Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
								DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
			}

			// Without limiteRegistros every matching row is loaded.
			if (filtro.getLimiteRegistros() != null) {
				criteria.setMaxResults(filtro.getLimiteRegistros());
			}
			
			// setCacheable(true) marks the query for Hibernate's query cache. Sorting uses
			// dataVencimento only, so accounts sharing a due date have no fixed relative order.
			List<ContaReceber> contas = criteria.addOrder(org.hibernate.criterion.Order.desc("dataVencimento"))
					.setCacheable(true).list();
			return contas;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	/**
	 * Same joins and restrictions as filtradosDecrescente, but sorted by ascending due date.
	 * porVenda, both contasVencidasPorCliente overloads, somarContasPendente, somaContasPendente
	 * and totalContasPendetes all go through here, so its inner join on venda and its ordering
	 * carry into their results.
	 */
	public List<ContaReceber> filtrados(ContaReceberFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ContaReceber.class);
			criteria.createAlias("venda", "v");
			if (filtro.getVenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getVenda()));
			}
			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}
			if (StringUtils.isNotBlank(filtro.getNomeCliente())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getNomeCliente(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getReferencia())) {

				criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
			}
			if (filtro.getEstadoConta() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
			}
			if (filtro.getEstadoConta1() != null && filtro.getEstadoConta2() != null) {
				criteria.add(Restrictions.or(Restrictions.eq("estado", filtro.getEstadoConta1()),
						Restrictions.eq("estado", filtro.getEstadoConta2())));

			}
			if (filtro.getDataRecebimento() != null) {
				criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
			}

			if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {

				criteria.add(Restrictions.between("dataRecebimento",
						DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
						DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {

				criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
						DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {

				criteria.add(
						Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
								DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
			}

			if (filtro.getLimiteRegistros() != null) {
				criteria.setMaxResults(filtro.getLimiteRegistros());
			}

			// This ascending order is the order the wrapper methods above keep when they filter or
			// sum.
			List<ContaReceber> contas = criteria.addOrder(org.hibernate.criterion.Order.asc("dataVencimento"))
					.setCacheable(true).list();
			return contas;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * A variant sorted by estado. It matches the client name on a client path, adds open-ended
	 * creation-date bounds and does not read the estadoConta1/estadoConta2 pair. A non-empty
	 * result goes through ContaReceberVerificaVencimentos.verificar before it is returned.
	 */
	public List<ContaReceber> filtradosOrdenadosPorEstado(ContaReceberFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ContaReceber.class);
			criteria.createAlias("venda", "v");
			if (filtro.getVenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getVenda()));
			}
			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}
			// Here nomeCliente is matched against the clienteContaReceber.nome path instead of
			// descricao.
			if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
				criteria.add(
						Restrictions.ilike("clienteContaReceber.nome", filtro.getNomeCliente(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getReferencia())) {

				criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
			}
			if (filtro.getEstadoConta() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
			}
			if (filtro.getDataRecebimento() != null) {
				criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
			}

			if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {

				criteria.add(Restrictions.between("dataRecebimento",
						DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
						DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
			}
			// dataMaior gives dataCriacao >= and dataMenor gives <=, and either works alone. If
			// both are set together with the dataCriacaoInicio/Final pair, all three restrictions
			// apply at once.
			if (filtro.getDataMaior() != null) {

				criteria.add(Restrictions.ge("dataCriacao", DataUtil.asLocalDate(filtro.getDataMaior())));
			}
			if (filtro.getDataMenor() != null) {

				criteria.add(Restrictions.le("dataCriacao", DataUtil.asLocalDate(filtro.getDataMenor())));
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {

				criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
						DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {

				criteria.add(
						Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
								DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
			}
			if (filtro.getLimiteRegistros() != null) {
				criteria.setMaxResults(filtro.getLimiteRegistros());
			}
			// The sort by estado happens in the database, before verificar runs on the loaded
			// list.
			List<ContaReceber> contas = criteria.addOrder(org.hibernate.criterion.Order.asc("estado"))
					.setCacheable(true).list();
			// An empty list is returned as is, without calling verificar.
			if (contas.size() <= 0) {
				return contas;
			} else {
				return ContaReceberVerificaVencimentos.verificar(contas);
			}
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Leaves out the venda join, so accounts without a sale are included. It adds id, city and
	 * tipoPagamento filters, and it caps the result at 500 rows when limiteRegistros is unset.
	 */
	public List<ContaReceber> filtradosSemVenda(ContaReceberFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ContaReceber.class);

			if (filtro.getVenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getVenda()));
			}
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}
			// The cli alias joins cliente only when a city filter is present. The plain cliente
			// restriction above compares the association itself and needs no alias.
			if (filtro.getCidadeFiltro() != null) {
				criteria.createAlias("cliente", "cli"); // nome da property object na classe ContaReceber
				criteria.add(Restrictions.eq("cli.cidade", filtro.getCidadeFiltro()));// cidade
			}
			if (filtro.getTipoPagamento() != null) {

				criteria.add(Restrictions.eq("tipoPagamento", filtro.getTipoPagamento()));
			}
			if (StringUtils.isNotBlank(filtro.getNomeCliente())) {

				criteria.add(
						Restrictions.ilike("clienteContaReceber.nome", filtro.getNomeCliente(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getReferencia())) {

				criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
			}
			if (filtro.getEstadoConta() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
			}
			if (filtro.getDataRecebimento() != null) {
				criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
			}

			if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {

				criteria.add(Restrictions.between("dataRecebimento",
						DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
						DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {

				criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
						DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {

				criteria.add(
						Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
								DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
			}
			if (filtro.getLimiteRegistros() != null) {
				criteria.setMaxResults(filtro.getLimiteRegistros());
			}else {
				// With no limit set, at most 500 rows come back. The cap applies after sorting, so
				// the 500 earliest due dates are kept.
				criteria.setMaxResults(500);
			}
			// id as the second sort key fixes the order among equal due dates, so the 500-row cut
			// selects the same rows each time. This query is not marked cacheable.
			List<ContaReceber> contas = criteria.addOrder(org.hibernate.criterion.Order.asc("dataVencimento"))
					.addOrder(Order.asc("id")).list();
			return contas;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Same scope as filtradosSemVenda (no venda join, 500-row default) but without the id and city
	 * filters. nomeCliente is matched against descricao, sorting is by estado only, and results
	 * are not passed through verificar.
	 */
	public List<ContaReceber> filtradosSemVendaOrdenadoPorEstado(ContaReceberFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ContaReceber.class);
			if (filtro.getVenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getVenda()));
			}
			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}
			if (filtro.getTipoPagamento() != null) {

				criteria.add(Restrictions.eq("tipoPagamento", filtro.getTipoPagamento()));
			}
			if (StringUtils.isNotBlank(filtro.getNomeCliente())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getNomeCliente(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getReferencia())) {

				criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
			}
			if (filtro.getEstadoConta() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
			}
			if (filtro.getDataRecebimento() != null) {
				criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
			}

			if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {

				criteria.add(Restrictions.between("dataRecebimento",
						DataUtil.asLocalDate(filtro.getDataRecebimentoInicio()),
						DataUtil.asLocalDate(filtro.getDataRecebimentoFinal())));
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {

				criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
						DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {

				criteria.add(
						Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
								DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
			}
			if (filtro.getLimiteRegistros() != null) {
				criteria.setMaxResults(filtro.getLimiteRegistros());
			}else {
				// With estado as the only sort key, the query does not fix which rows are kept
				// when more than 500 share an estado.
				criteria.setMaxResults(500);
			}
			List<ContaReceber> contas = criteria.addOrder(org.hibernate.criterion.Order.asc("estado"))
					.setCacheable(true).list();
			return contas;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Delegates to filtrados with only the venda set, giving that sale's accounts by ascending due
	 * date with no row cap.
	 */
	public List<ContaReceber> porVenda(Venda venda) {
		List<ContaReceber> contas = new ArrayList<>();
		ContaReceberFiltro filtro = new ContaReceberFiltro();
		filtro.setVenda(venda);
		contas = filtrados(filtro);
		return contas;
	}

	/**
	 * Loads every account of the client through filtrados, whatever its estado, and keeps those
	 * for which verificaVencimento(prazo) returns true. forEachOrdered preserves the ascending
	 * due-date order.
	 */
	public List<ContaReceber> contasVencidasPorCliente(Cliente cliente, long prazo) {
		List<ContaReceber> contasVencidas = new ArrayList<>();
		ContaReceberFiltro filtro = new ContaReceberFiltro();
		filtro.setCliente(cliente);

		filtrados(filtro).stream().filter((conta) -> (conta.verificaVencimento(prazo) == true))
				.forEachOrdered((conta) -> {
					contasVencidas.add(conta);
				});

		return contasVencidas;
	}

	/**
	 * Adds getValor, the stored value and not getValorAtualizado, over the accounts
	 * contasVencidasPorCliente returns. No match gives zero at scale 0.
	 */
	public BigDecimal somarContasVencidas(Cliente cliente, long prazo) {
		List<ContaReceber> contasVencidas = new ArrayList<>();
		BigDecimal total = new BigDecimal(BigInteger.ZERO);
		contasVencidas = contasVencidasPorCliente(cliente, prazo);

		for (ContaReceber conta : contasVencidas) {
			total = total.add(conta.getValor());
		}
		return total;
	}

	/**
	 * Stored-value total of the client's PENDENTE accounts as filtrados returns them.
	 * verificaCreditoContaReceber and limiteUltrapassado build on this total.
	 */
	public BigDecimal somarContasPendente(Cliente cliente) {
		ContaReceberFiltro filtro = new ContaReceberFiltro();
		filtro.setCliente(cliente);
		filtro.setEstadoConta(EEstadoConta.PENDENTE);
		List<ContaReceber> contasVencidas = new ArrayList<>();
		BigDecimal total = new BigDecimal(BigInteger.ZERO);
		contasVencidas = filtrados(filtro);

		for (ContaReceber conta : contasVencidas) {
			total = total.add(conta.getValor());

		}
		return total;
	}

	/**
	 * Adds the values of whatever list is given, then rounds to two decimals with ROUND_UP, which
	 * moves away from zero: 10.001 becomes 10.01 and -10.001 becomes -10.01. An empty list gives
	 * 0.00.
	 */
	public BigDecimal somaContasFiltradas(List<ContaReceber> contasFiltradas) {
		BigDecimal total = new BigDecimal(BigInteger.ZERO);

		for (ContaReceber conta : contasFiltradas) {
			total = total.add(conta.getValor());

		}
		return total.setScale(2, BigDecimal.ROUND_UP);
	}

	/**
	 * Name-based overload: the text goes into nomeCliente, which filtrados matches as a substring
	 * of descricao. verificaVencimento(prazo) runs in the map step and again in the filter, and
	 * the filter's result decides what is kept.
	 */
	public List<ContaReceber> contasVencidasPorCliente(String cliente, long prazo) {
		List<ContaReceber> contasVencidas = new ArrayList<>();
		ContaReceberFiltro filtro = new ContaReceberFiltro();
		filtro.setNomeCliente(cliente);
		filtrados(filtro).stream().map((conta) -> {
			conta.verificaVencimento(prazo);
			return conta;
		}).filter((conta) -> (conta.verificaVencimento(prazo) == true)).forEachOrdered((conta) -> {
			contasVencidas.add(conta);
		});

		return contasVencidas;
	}

	/**
	 * For each account, runs verificaVencimento(prazo) and then calcularValorAtualizado(taxa,
	 * carencia, prazo), in that order, on the entities passed in. Every input account ends up in
	 * the returned list, in its original order, with nothing filtered out.
	 */
	public List<ContaReceber> verificaContasVencidas(List<ContaReceber> contas, String taxa, int carencia,
			long prazo) {
		List<ContaReceber> contasVencidas = new ArrayList<>();
		contas.stream().map((conta) -> {
			conta.verificaVencimento(prazo);
			return conta;
		}).map((conta) -> {
			conta.calcularValorAtualizado(taxa, carencia, prazo);
			return conta;
		}).forEachOrdered((conta) -> {
			contasVencidas.add(conta);
		});

		return contasVencidas;
	}

	/**
	 * Adds getValor over the name-based contasVencidasPorCliente result; no match gives zero.
	 */
	public BigDecimal somaContasVencidas(String cliente, long prazo) {
		List<ContaReceber> contasVencidas = new ArrayList<>();
		BigDecimal total = new BigDecimal(BigInteger.ZERO);

		contasVencidas = contasVencidasPorCliente(cliente, prazo);

		for (ContaReceber conta : contasVencidas) {
			total = total.add(conta.getValor());

		}

		return total;
	}

	/**
	 * Pending total for accounts whose descricao contains the given text, matched through
	 * nomeCliente in filtrados. A blank string adds no text restriction, so the total covers every
	 * pending account that has a venda.
	 */
	public BigDecimal somaContasPendente(String cliente) {
		ContaReceberFiltro filtro = new ContaReceberFiltro();
		filtro.setNomeCliente(cliente);
		filtro.setEstadoConta(EEstadoConta.PENDENTE);

		List<ContaReceber> contasVencidas = new ArrayList<>();
		BigDecimal total = new BigDecimal(BigInteger.ZERO);

		contasVencidas = filtrados(filtro);

		for (ContaReceber conta : contasVencidas) {
			total = total.add(conta.getValor());

		}
		return total;
	}

	/**
	 * JPQL fetch of the client's PENDENTE accounts by due date, bypassing the query cache and
	 * capped at 1000 rows. Each one is passed through verificaVencimento(0) before the in-memory
	 * filter below.
	 */
	public List<ContaReceber> porCliente(Cliente cliente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager.createQuery(
					"SELECT c FROM ContaReceber c WHERE  c.cliente=:clienteFiltro AND c.estado=:estadoFiltro ORDER BY c.dataVencimento ASC")
					.setParameter("clienteFiltro", cliente).setParameter("estadoFiltro", EEstadoConta.PENDENTE)
					.setHint("org.hibernate.cacheable", Boolean.FALSE).setMaxResults(1000).getResultList();
			registros.stream().forEach((conta) -> {
				conta.verificaVencimento(0);
			});

			// This second estado check runs in memory on the state left by verificaVencimento(0).
			// An account whose estado is no longer PENDENTE after that call is dropped.
			return registros.stream().filter(r -> r.getEstado().equals(EEstadoConta.PENDENTE))
					.collect(Collectors.toList());
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Native SQL on the idvenda column, so only the sale's id is needed and rows are mapped back
	 * to ContaReceber. The SQL has no estado condition, so the PENDENTE filter after
	 * verificaVencimento(0) is the only estado restriction.
	 */
	public List<ContaReceber> findAllByVenda(Long venda) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager.createNativeQuery("SELECT * FROM CONTA_RECEBER c "
					+ "WHERE  c.idvenda=:filtro ORDER BY c.data_vencimento ASC", ContaReceber.class)
					.setParameter("filtro", venda).setHint("org.hibernate.cacheable", Boolean.FALSE).setMaxResults(1000)
					.getResultList();
			registros.stream().forEach((conta) -> {
				conta.verificaVencimento(0);
			});

			return registros.stream().filter(r -> r.getEstado().equals(EEstadoConta.PENDENTE))
					.collect(Collectors.toList());
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Matches on idCobrancaIntegracao, then applies the same verificaVencimento(0) pass and
	 * PENDENTE filter as porCliente.
	 */
	public List<ContaReceber> porCobrancaIntegracao(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager.createQuery(
					"SELECT c FROM ContaReceber c WHERE  c.idCobrancaIntegracao=:filtro ORDER BY c.dataVencimento ASC")
					.setParameter("filtro", id).setHint("org.hibernate.cacheable", Boolean.FALSE).setMaxResults(1000)
					.getResultList();
			registros.stream().forEach((conta) -> {
				conta.verificaVencimento(0);
			});

			return registros.stream().filter(r -> r.getEstado().equals(EEstadoConta.PENDENTE))
					.collect(Collectors.toList());
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * No estado filter in the query or afterwards. Every matched account is returned after
	 * verificaVencimento(0), whatever estado that leaves.
	 */
	public List<ContaReceber> porIdentificadorCobranca(String id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager.createQuery(
					"SELECT c FROM ContaReceber c WHERE  c.identificadorCobranca=:filtro ORDER BY c.dataVencimento ASC")
					.setParameter("filtro", id).setHint("org.hibernate.cacheable", Boolean.FALSE).setMaxResults(1000)
					.getResultList();
			registros.stream().forEach((conta) -> {
				conta.verificaVencimento(0);
			});

			return registros;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * The view's cliente attribute is compared with cliente.getId(), so it holds the id. A null
	 * cliente fails inside the try and reaches the caller as NegocioException.
	 */
	public List<ViewContaReceberResumidaPendente> contasPendentesPorCliente(Cliente cliente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewContaReceberResumidaPendente> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"SELECT c FROM ViewContaReceberResumidaPendente c WHERE  c.cliente=:clienteFiltro")
					.setParameter("clienteFiltro", cliente.getId()).setHint("org.hibernate.cacheable", Boolean.FALSE)
					.setMaxResults(1000).getResultList();

			return registros;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * situacao is compared with the literal "VENCIDA". Unlike contasPendentesPorCliente, no cache
	 * hint is set here.
	 */
	public List<ViewContaReceberResumidaPendente> contasPendentesPorClienteVencidas(Cliente cliente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewContaReceberResumidaPendente> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"SELECT c FROM ViewContaReceberResumidaPendente c WHERE  c.cliente=:clienteFiltro  "
									+ "AND c.situacao=:situacaoFiltro")
					.setParameter("clienteFiltro", cliente.getId()).setParameter("situacaoFiltro", "VENCIDA")
					.setMaxResults(1000).getResultList();

			return registros;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Counts the VENCIDA view rows for the client, with the id written into the SQL text. The
	 * single result is cast to BigInteger, so a different numeric type from the driver would
	 * surface as NegocioException.
	 */
	public BigInteger contasVencidasCliente(Cliente cliente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			BigInteger registros = BigInteger.ZERO;
			registros = (BigInteger) manager
					.createNativeQuery("SELECT COUNT(id_conta) FROM view_conta_receber_resumida_pendente  "
							+ "WHERE situacao_conta='VENCIDA' AND cliente_id=" + cliente.getId()).setMaxResults(1)
					.getSingleResult();

			return registros;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Lookup by id as a list: at most one element for a primary key, and empty rather than null
	 * when absent. Unlike findAllById it has no estado condition and no verificar step.
	 */
	public List<ContaReceber> contasPorId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager.createQuery("SELECT c FROM ContaReceber c WHERE  c.id=:filtro")
					.setParameter("filtro", id).setMaxResults(1000).getResultList();

			return registros;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Filters through the venda association's id. Results have no ORDER BY and are not passed
	 * through verificar.
	 */
	public List<ContaReceber> contasPorIdVenda(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager.createQuery("SELECT c FROM ContaReceber c WHERE  c.venda.id=:filtro")
					.setParameter("filtro", id).setMaxResults(1000).getResultList();

			return registros;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * COALESCE makes the sum 0 rather than null when the view has no rows for the client.
	 * Exceptions are not caught here, so they reach the caller as thrown instead of as
	 * NegocioException.
	 */
	public BigDecimal somaContasPendenteDoCliente(Cliente cliente) {
		manager = EntityManagerUtil.getEntityManager();
		BigDecimal valor = (BigDecimal) manager
				.createQuery("SELECT COALESCE(SUM(c.valorLiquido),0) FROM ViewContaReceberResumidaPendente c "
						+ "WHERE  c.cliente=:clienteFiltro")
				.setParameter("clienteFiltro", cliente.getId()).getSingleResult();
		FecharConexaoBancoDeDados.fechar(manager, session);
		return valor;
	}

	/**
	 * The answer comes only from porCliente: true when at least one of the client's accounts is
	 * still PENDENTE after verificaVencimento(0).
	 */
	public boolean possuiContaVencida(Cliente cliente, long prazo) {
		List<ContaReceber> contasVencidas = new ArrayList<>();
		Boolean retorno = Boolean.FALSE;
		contasVencidas = porCliente(cliente);
		if (contasVencidas.size() > 0) {
			retorno = true;
		}
		return retorno;
	}

	/**
	 * Remaining credit is the limit minus the pending total. A limit of 1000 with 800 pending
	 * gives 200, and 1200 pending gives -200, so a negative value means the pending total exceeds
	 * the limit.
	 */
	public BigDecimal verificaCreditoContaReceber(Cliente cliente) {
		BigDecimal total = new BigDecimal(BigInteger.ZERO);
		total = somarContasPendente(cliente);
		return cliente.getValorLimiteCredito().subtract(total);
	}

	/**
	 * The value returned is the client's getValorLimiteCredito as stored.
	 */
	public BigDecimal verificaLimiteContasReceber(Cliente cliente) {
		BigDecimal total = new BigDecimal(BigInteger.ZERO);
		total = somarContasPendente(cliente);
		return cliente.getValorLimiteCredito();
	}

	/**
	 * True only when the pending total plus the sale's credit part is strictly above the limit.
	 * With a 1000 limit, 800 + 300 = 1100 gives true and 700 + 300 = 1000 gives false.
	 * BigDecimal.compareTo returns -1, 0 or 1 and ignores scale, so 1000 and 1000.00 count as
	 * equal.
	 */
	public boolean limiteUltrapassado(Venda venda) {
		BigDecimal total = BigDecimal.ZERO;
		total = total.add(somarContasPendente(venda.getCliente())).add(venda.getValorCredito());
		if (total.compareTo(venda.getCliente().getValorLimiteCredito()) == 1) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Sums getValorAtualizado, not getValor, after verificar, over every PENDENTE account with a
	 * venda, with no row cap; an empty result gives ZERO.
	 */
	public BigDecimal totalContasPendetes() {
		BigDecimal total = BigDecimal.ZERO;
		ContaReceberFiltro filtro = new ContaReceberFiltro();
		filtro.setEstadoConta(EEstadoConta.PENDENTE);
		List<ContaReceber> contas = ContaReceberVerificaVencimentos.verificar(filtrados(filtro));
		total = contas.stream().map(ContaReceber::getValorAtualizado).reduce(BigDecimal.ZERO, BigDecimal::add);
		return total;
	}

	/**
	 * Selects accounts whose dtVenda falls between the two dates after they are widened to whole
	 * days, with estado PENDENTE or VENCIDA. Null dates fail before the query and reach the caller
	 * as NegocioException.
	 */
	public List<ContaReceber> contasVencidas(Date inicio, Date fim, Integer limite) {
		try {

			// The caller's Date objects are changed in place: inicio moves to 00:00:00 and fim to
			// 23:59:59 of their days, and the caller sees those times after the call. Milliseconds
			// are left as they were, and binding as TIMESTAMP keeps the times in the comparison.
			inicio.setHours(00);
			inicio.setMinutes(00);
			inicio.setSeconds(00);
			fim.setHours(23);
			fim.setMinutes(59);
			fim.setSeconds(59);
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> contas = manager
					.createQuery("select c from ContaReceber c  " + "WHERE c.dtVenda BETWEEN :dataInicio AND :dataFim "
							+ "AND (c.estado = :estadoPendente OR c.estado = :estadoVencida)")
					.setParameter("estadoPendente", EEstadoConta.PENDENTE)
					.setParameter("estadoVencida", EEstadoConta.VENCIDA)
					.setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
					.setParameter("dataFim", fim, TemporalType.TIMESTAMP)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return contas;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Report search with only two filters. The client name is matched as a prefix
	 * (MatchMode.START) of clienteContaReceber.nome, and rows are sorted by that name.
	 */
	public List<ContaReceber> filtradosReportInicial(ContaReceberFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ContaReceber.class);

			if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
				criteria.add(Restrictions.ilike("clienteContaReceber.nome", filtro.getNomeCliente(),
						MatchMode.START));
			}
			// VENCIDA is not sent to SQL. When it is requested, every account passing the name
			// filter is loaded and run through verificar, and the estado filter below is then
			// applied in memory.
			if (filtro.getEstadoConta() != null && !filtro.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
				criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
			}
			List<ContaReceber> contas = criteria.addOrder(org.hibernate.criterion.Order.asc("clienteContaReceber.nome"))
					.setCacheable(true).list();

			// With no estadoConta, rows are returned without verificar.
			if (filtro.getEstadoConta() == null) {
				return contas;
			} else {
				List<ContaReceber> contasFiltradas = ContaReceberVerificaVencimentos.verificar(contas);
				return contasFiltradas.stream().filter(obj -> obj.getEstado().equals(filtro.getEstadoConta()))
						.collect(Collectors.toList());
			}
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * General report search with exclusion filters, an exact due-date match and a caller-chosen
	 * sort property. It has no join on venda, so accounts without a sale are included.
	 */
	public List<ContaReceber> filtradosReport(ContaReceberFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ContaReceber.class);
			if (filtro.getVenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getVenda()));
			}
			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}
			// The name is matched against razaoSocial through an inner join alias on cliente, not
			// against descricao or clienteContaReceber.nome as in the other searches.
			if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
				criteria.createAlias("cliente", "cli");
				criteria.add(Restrictions.ilike("cli.razaoSocial", filtro.getNomeCliente(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getReferencia())) {

				criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
			}
			// Same rule as the initial report: VENCIDA is left out of SQL and resolved after
			// verificar.
			if (filtro.getEstadoConta() != null && !filtro.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
				criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
			}

			// Each of the three exclusions applies on its own, so any combination of them removes
			// those estados.
			if (filtro.getEstadoContaDiferente() != null) {
				criteria.add(Restrictions.ne("estado", filtro.getEstadoContaDiferente()));
			}
			if (filtro.getEstadoContaDiferente1() != null) {
				criteria.add(Restrictions.ne("estado", filtro.getEstadoContaDiferente1()));
			}
			if (filtro.getEstadoContaDiferente2() != null) {
				criteria.add(Restrictions.ne("estado", filtro.getEstadoContaDiferente2()));
			}
			if (filtro.getDataRecebimento() != null) {
				criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
			}

			if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {
				// This range converts its ends with asLocalDateTime, while the creation and due
				// ranges use asLocalDate.
				criteria.add(Restrictions.between("dataRecebimento", DataUtil.asLocalDateTime(filtro.getDataRecebimentoInicio()),DataUtil.asLocalDateTime(filtro.getDataRecebimentoFinal())));
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {

				criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
						DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {

				criteria.add(
						Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
								DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
			}
			// Exact equality on dataVencimento with the raw filter value.
			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.eq("dataVencimento", filtro.getDataVencimento()));
			}
			if (filtro.getLimiteRegistros() != null) {
				criteria.setMaxResults(filtro.getLimiteRegistros());
			}

			// orderBy names the property sorted ascending and defaults to descricao when null. It
			// is passed straight to Order.asc, so it must be a ContaReceber property path or the
			// query fails as NegocioException.
			List<ContaReceber> contas = criteria.addOrder(
					org.hibernate.criterion.Order.asc(Optional.ofNullable(filtro.getOrderBy()).isPresent() ? filtro.getOrderBy() : "descricao"))
					.setCacheable(true).list();

			// With an estado requested, the list goes through verificar and only accounts whose
			// estado then equals the requested one are kept. Example: ask for VENCIDA, load every
			// row the other filters allow, then keep those verificar leaves as VENCIDA.
			if (filtro.getEstadoConta() == null) {
				return contas;
			} else {
				List<ContaReceber> contasFiltradas = ContaReceberVerificaVencimentos.verificar(contas);
				return contasFiltradas.stream().filter(obj -> obj.getEstado().equals(filtro.getEstadoConta()))
						.collect(Collectors.toList());
			}
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}


	/**
	 * All accounts of the client in one estado, sorted by due date, with no row cap, returned
	 * through verificar.
	 */
	public List<ContaReceber> byClienteAndEstado(Cliente cliente, EEstadoConta estado) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager
					.createQuery("select conta from ContaReceber conta  where conta.cliente=:pCliente AND "
							+ "conta.estado=:pEstado ORDER BY conta.dataVencimento ASC")
					.setParameter("pCliente", cliente).setParameter("pEstado", estado)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return ContaReceberVerificaVencimentos.verificar(registros);
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	/**
	 * All accounts with the given identificadorCobranca in any estado, sorted by due date,
	 * returned through verificar.
	 */
	public List<ContaReceber> byIdentificadorCobranca(String identificador) {
		try {
			List<ContaReceber> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			registros = manager
					.createQuery("select conta from ContaReceber conta  where conta.identificadorCobranca=:pFiltro  ORDER BY conta.dataVencimento ASC")
					.setParameter("pFiltro", identificador)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();

			return ContaReceberVerificaVencimentos.verificar(registros);
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Returns the account with this id only if it is PENDENTE, so the list has at most one element
	 * before verificar runs.
	 */
	public List<ContaReceber> findAllById(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager
					.createQuery("select conta from ContaReceber conta  where conta.id=:pId AND "
							+ "conta.estado=:pEstado ORDER BY conta.dataVencimento ASC")
					.setParameter("pId", id).setParameter("pEstado", EEstadoConta.PENDENTE)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return ContaReceberVerificaVencimentos.verificar(registros);
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Matches the text anywhere, ignoring case, in the account description or in the client's
	 * nomeFantasia. A blank descricao gives the pattern %% and is capped at 50 rows; non-blank
	 * text allows 500. A null descricao becomes the literal pattern %null%.
	 */
	public List<ContaReceber> byDescricaoAndEstado(String descricao, EEstadoConta estado) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager
					.createQuery("select conta from ContaReceber conta  where ( UPPER(conta.descricao) like UPPER(:pDescricao)"
							+ " OR UPPER(conta.cliente.nomeFantasia) like UPPER(:pDescricao) )AND "
							+ "conta.estado=:pEstado ORDER BY conta.dataVencimento ASC")
					.setParameter("pDescricao", "%" + descricao + "%")
					.setParameter("pEstado", estado).setMaxResults(StringUtils.isNotBlank(descricao) ? 500 : 50)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return ContaReceberVerificaVencimentos.verificar(registros);
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Same text and estado search as byDescricaoAndEstado, restricted to one client and with the
	 * same 500/50 cap.
	 */
	public List<ContaReceber> byDescricaoAndEstadoAndCliente(String descricao, EEstadoConta estado, Cliente cliente) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = new ArrayList<>();
			registros = manager
					.createQuery("select conta from ContaReceber conta  where conta.cliente=:pCliente AND ( UPPER(conta.descricao) like UPPER(:pDescricao)"
							+ " OR UPPER(conta.cliente.nomeFantasia) like UPPER(:pDescricao) )"
							+ "AND conta.estado=:pEstado ORDER BY conta.dataVencimento ASC")
					.setParameter("pCliente", cliente)
					.setParameter("pDescricao", "%" + descricao + "%")
					.setParameter("pEstado", estado).setMaxResults(StringUtils.isNotBlank(descricao) ? 500 : 50)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return ContaReceberVerificaVencimentos.verificar(registros);
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Search for alert lists with the latest due date first, the same VENCIDA handling as the
	 * reports, and an inclusive upper bound on due date.
	 */
	public List<ContaReceber> filtradosAlerta(ContaReceberFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ContaReceber.class);
			if (filtro.getVenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getVenda()));
			}
			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}
			if (StringUtils.isNotBlank(filtro.getNomeCliente())) {
				criteria.createAlias("cliente", "cli");
				criteria.add(Restrictions.ilike("cli.razaoSocial", filtro.getNomeCliente(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {

				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if (StringUtils.isNotBlank(filtro.getReferencia())) {

				criteria.add(Restrictions.ilike("referencia", filtro.getReferencia(), MatchMode.ANYWHERE));
			}
			if (filtro.getEstadoConta() != null && !filtro.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
				criteria.add(Restrictions.eq("estado", filtro.getEstadoConta()));
			}
			if (filtro.getEstadoConta1() != null && filtro.getEstadoConta2() != null) {
				criteria.add(Restrictions.or(Restrictions.eq("estado", filtro.getEstadoConta1()),
						Restrictions.eq("estado", filtro.getEstadoConta2())));

			}

			// The exclusion pair applies only when both are set, so a single exclusion is ignored
			// here, unlike in filtradosReport; estadoContaDiferente2 is not read.
			if (filtro.getEstadoContaDiferente() != null && filtro.getEstadoContaDiferente1() != null) {
				criteria.add(Restrictions.and(Restrictions.ne("estado", filtro.getEstadoContaDiferente()),
						Restrictions.ne("estado", filtro.getEstadoContaDiferente1())));
			}			if (filtro.getDataRecebimento() != null) {
				criteria.add(Restrictions.ge("dataRecebimento", filtro.getDataRecebimento()));
			}

			if (filtro.getDataRecebimentoInicio() != null && filtro.getDataRecebimentoFinal() != null) {

				criteria.add(Restrictions.between("dataRecebimento", 
						DataUtil.asLocalDateTime(filtro.getDataRecebimentoInicio()),
						DataUtil.asLocalDateTime(filtro.getDataRecebimentoFinal())));
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {

				criteria.add(Restrictions.between("dataCriacao", DataUtil.asLocalDate(filtro.getDataCriacaoInicio()),
						DataUtil.asLocalDate(filtro.getDataCriacaoFinal())));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {

				criteria.add(
						Restrictions.between("dataVencimento", DataUtil.asLocalDate(filtro.getDataVencimentoInicio()),
								DataUtil.asLocalDate(filtro.getDataVencimentoFinal())));
			}
			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.eq("dataVencimento", filtro.getDataVencimento()));

			}
			// Inclusive upper bound on due date, using the raw filter value.
			if (filtro.getDataVencimentoMenor() != null) {
				criteria.add(Restrictions.le("dataVencimento", filtro.getDataVencimentoMenor()));
			}

			if (filtro.getLimiteRegistros() != null) {
				criteria.setMaxResults(filtro.getLimiteRegistros());
			}

			List<ContaReceber> contas = criteria.addOrder(org.hibernate.criterion.Order.desc("dataVencimento"))
					.setCacheable(true).list();

			if (filtro.getEstadoConta() == null) {
				return contas;
			} else {
				List<ContaReceber> contasFiltradas = ContaReceberVerificaVencimentos.verificar(contas);
				return contasFiltradas.stream().filter(obj -> obj.getEstado().equals(filtro.getEstadoConta()))
						.collect(Collectors.toList());
			}

		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * The quantidade most recently created accounts by descending id, through verificar. The int
	 * is written into the native LIMIT clause.
	 */
	public List<ContaReceber> ultimasContasCriadas(int quantidade) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ContaReceber> registros = manager
					.createNativeQuery("SELECT * FROM CONTA_RECEBER ORDER BY ID  DESC LIMIT " + quantidade,
							ContaReceber.class)
					.getResultList();
			return ContaReceberVerificaVencimentos.verificar(registros);
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
		/**
		 * Sums valor_devedor_juros_mes from the pending view for the client, rounded to two
		 * decimals in SQL. COALESCE gives 0.00 when nothing matches, including a null id, since
		 * cliente_id=null is never true in SQL.
		 */
		public BigDecimal totalDebitosCliente(Long CLIENTE_ID) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			BigDecimal total = BigDecimal.ZERO;
			Query query = manager.createNativeQuery("select COALESCE( ROUND(sum(valor_devedor_juros_mes),2),0.00) from view_conta_receber_resumida_pendente "
					+ "where cliente_id=" + CLIENTE_ID);
			total = (BigDecimal) query.getSingleResult();

			return total;
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return BigDecimal.ZERO;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Picks the date column from the estado: dataRecebimento for QUITADA, otherwise
	 * dataVencimento. Both the column choice and the null default come from the estado argument: a
	 * null estado picks dataVencimento and binds PENDENTE. mesAno must match TO_CHAR's MM-YYYY
	 * text: two-digit month, hyphen, four-digit year.
	 */
	public List<ContaReceber> contasPorMesAnoEstado(EEstadoConta estado, String mesAno) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaReceber> registros = manager
					.createQuery("select conta from ContaReceber conta  where estado=:filtroEstado AND "
							+ "   TO_CHAR(" + (EEstadoConta.QUITADA.equals(estado)?"dataRecebimento":"dataVencimento") + ",'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
					.setParameter("filtroData", mesAno)
					.setParameter("filtroEstado", estado != null ? estado : EEstadoConta.PENDENTE)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1000).getResultList();

			return ContaReceberVerificaVencimentos.verificar(registros);
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * The quantidade most recent QUITADA accounts by receipt date. The SQL compares the ESTADO
	 * column with a literal, then the rows go through verificar.
	 */
	public List<ContaReceber> ultimasContasRecebidas(int quantidade) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ContaReceber> registros = manager.createNativeQuery(
					"SELECT * FROM CONTA_RECEBER WHERE ESTADO='QUITADA' ORDER BY DATA_RECEBIMENTO  DESC LIMIT "
							+ quantidade,
					ContaReceber.class).getResultList();
			return ContaReceberVerificaVencimentos.verificar(registros);
		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

}
