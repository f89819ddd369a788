/*
 * Loads, filters and totals accounts payable (ContaPagar) through JPQL strings, Hibernate Criteria
 * and native SQL, and builds per-cost-object summaries for reports. Each query method puts a new
 * EntityManager from EntityManagerUtil into the shared manager field and runs one query. In its
 * finally block it hands manager and session to FecharConexaoBancoDeDados.fechar. A
 * NoResultException becomes an empty list or null, and any other exception becomes a
 * NegocioException. Many list methods call calculaValorAtualizado on every loaded account, so
 * totals such as somaContasFiltradas can read valorAtualizado. The grouped methods first list cost
 * objects with a native query and close that manager, then call a montarRegistros helper per
 * object, and each helper opens and closes manager again.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ContaPagarController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.financeiro.contapagar.ContaPagarObjetoCustoAgrupadoDTO;
import com.galrinia.dto.financeiro.contapagar.ContaPagarObjetoCustoDTO;
import com.galrinia.dto.financeiro.contapagar.ObjetoCustoDTO;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.modelo.PagamentoParcial;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.filtro.ContaPagarFiltro;
import com.galrinia.repositorio.filtro.ObjetoCustoFiltro;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * State persists between calls. manager and session point at the most recently opened persistence
 * context, and objetosCusto keeps the last loaded cost objects, so methods on one instance depend
 * on each other's field assignments.
 */
public class ContaPagarRepository implements Serializable {

	/**
	 * Used only by buscarObjetosCusto. It is created once in the constructor and never replaced.
	 */
	private ObjetoCustoRepository objetoCustoRepository = null;
	/**
	 * Persists the remainder account built in pagarPacial; no other method here calls it.
	 */
	private ContaPagarController cController = null;
	/**
	 * Starts as an empty list, so getObjetosCusto returns a list and not null before
	 * buscarObjetosCusto runs. Each successful load replaces the list reference rather than adding
	 * to it.
	 */
	private List<ObjetoCusto> objetosCusto = null;
	/**
	 * Each query method overwrites this with a fresh EntityManager from EntityManagerUtil at its
	 * start, and each finally block passes it to FecharConexaoBancoDeDados.fechar. Helper methods
	 * called inside loops reassign it too, so after a call it holds the manager of the last query
	 * run, not the first.
	 */
	private EntityManager manager;
	/**
	 * Assigned only by the Criteria-based methods (filtrados, filtradosReport, filtradosAlerta,
	 * contaComPagamentosParciais), which cast it from manager.getDelegate(). The JPQL and
	 * native-SQL methods never set it and pass along whatever it last held, which is null on a
	 * fresh instance.
	 */
	private Session session;

	/**
	 * Opens no EntityManager itself. It only builds the controller, the empty cost-object list and
	 * the cost-object repository; the query methods do all database access.
	 */
	public ContaPagarRepository() {

		this.cController = new ContaPagarController();
		objetosCusto = new ArrayList<ObjetoCusto>();
		objetoCustoRepository = new ObjetoCustoRepository();

	}

	/**
	 * Loads every cost object by passing a new ObjetoCustoFiltro with nothing set to
	 * objetoCustoRepository.filtrados, and stores the result in objetosCusto. On NoResultException
	 * the previous list stays in place.
	 */
	public void buscarObjetosCusto() {

		try {

			objetosCusto = objetoCustoRepository.filtrados(new ObjetoCustoFiltro());

		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
		} catch (Exception ex) {
			// Only the message is carried into NegocioException, so the original exception type
			// and stack trace are not kept. The same wrapping appears in every query method below.
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Looks up by primary key with EntityManager.find, which returns null when no row has that id
	 * instead of throwing NoResultException. A missing account therefore normally reaches the
	 * caller as null through the normal return.
	 */
	public ContaPagar peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			ContaPagar conta = manager.find(ContaPagar.class, id);
			FecharConexaoBancoDeDados.fechar(manager, session);
			return conta;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Exact equality on numeroDocumento, earliest due date first. The accounts are not passed
	 * through calculaValorAtualizado, so valorAtualizado is whatever the loaded entity holds.
	 */
	public List<ContaPagar> filtradosNumeroDocumento(String numeroDocumento) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			// The org.hibernate.cacheable hint asks Hibernate to use its query cache for this
			// JPQL, as the other queries in this class do. Whether it takes effect depends on
			// Hibernate's second-level cache settings.
			List<ContaPagar> contas = manager
					.createQuery("select conta from ContaPagar conta where conta.numeroDocumento=:pNumeroDocumento order by conta.dataVencimento asc")
					.setParameter("pNumeroDocumento", numeroDocumento)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	/**
	 * Case-insensitive substring search: both the column and the pattern are upper-cased, and the
	 * argument is wrapped in %. So "ab" becomes "%ab%" and matches a document number such as
	 * "XAB9". A null argument is concatenated as the text null, giving "%null%".
	 */
	public List<ContaPagar> filtradosLikeNumeroDocumento(String numeroDocumento) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery("select conta from ContaPagar conta where UPPER(conta.numeroDocumento) like UPPER(:pNumeroDocumento) order by conta.dataVencimento asc")
					.setParameter("pNumeroDocumento", "%" + numeroDocumento + "%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	public List<ContaPagar> filtradosLikeNumeroDocumentoAndPendente(String numeroDocumento) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			// Same substring search as filtradosLikeNumeroDocumento, restricted to accounts whose
			// estadoConta equals the text of EEstadoConta.PENDENTE. That text is written into the
			// JPQL string instead of being bound as a parameter.
			List<ContaPagar> contas = manager
					.createQuery("select conta from ContaPagar conta where UPPER(conta.numeroDocumento) like UPPER(:pNumeroDocumento) AND conta.estadoConta='" + EEstadoConta.PENDENTE.toString() + "' order by conta.dataVencimento asc")
					.setParameter("pNumeroDocumento", "%" + numeroDocumento + "%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Matches the supplier's nomeFantasia by case-insensitive substring and keeps accounts whose
	 * estadoConta differs from estado, since the JPQL uses <>. The is not null test drops accounts
	 * without a fornecedor. A null estado fails on toString before any query runs and surfaces as
	 * a NegocioException.
	 */
	public List<ContaPagar> filtradosLikeFornecedorAndEstado(String nome, EEstadoConta estado) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery("select conta from ContaPagar conta where fornecedor is not null AND( UPPER(conta.fornecedor.nomeFantasia) like UPPER(:pNomeFornecedor) AND conta.estadoConta<>'" + estado.toString() + "') order by conta.dataVencimento asc")
					.setParameter("pNomeFornecedor", "%" + nome + "%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Same supplier search as filtradosLikeFornecedorAndEstado, but keeps only accounts whose
	 * estadoConta equals estado. A null estado selects the JPQL without the state clause, so every
	 * matching account is returned regardless of state.
	 */
	public List<ContaPagar> filtradosLikeFornecedorAndEstadoIgual(String nome, EEstadoConta estado) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			
			String sql = "";
			
			// Choosing the query text here keeps toString from being called on a null estado.
			if (estado == null) {
				sql = "select conta from ContaPagar conta where fornecedor is not null AND( UPPER(conta.fornecedor.nomeFantasia) like UPPER(:pNomeFornecedor) ) order by conta.dataVencimento asc";
			} else {
				 sql = "select conta from ContaPagar conta where fornecedor is not null AND( UPPER(conta.fornecedor.nomeFantasia) like UPPER(:pNomeFornecedor) AND conta.estadoConta='" + estado.toString() + "') order by conta.dataVencimento asc";
			}
			
			List<ContaPagar> contas = manager
					.createQuery(sql)
					.setParameter("pNomeFornecedor", "%" + nome + "%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Builds a Criteria query in which each filter field that is set adds one restriction, all
	 * combined with AND. Fields left null, blank or zero are ignored, so an empty ContaPagarFiltro
	 * returns every account ordered by due date. Single dates (dataCriacao, dataPagamento,
	 * dataVencimento) act as lower bounds with ge, while each Inicio/Final pair adds a between.
	 */
	public List<ContaPagar> filtrados(ContaPagarFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			// Criteria needs the native Hibernate Session, cast from the JPA EntityManager's
			// delegate. This also sets the session field that fechar later receives.
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ContaPagar.class);

			if (filtro.getRecebimentoProduto() != null) {
				criteria.add(Restrictions.eq("recebimentoProduto", filtro.getRecebimentoProduto()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			// Ordering depends on the requested state: QUITADA accounts come newest payment first,
			// and any other state comes earliest due date first. When no state is given, the check
			// further down adds due date ascending instead, so exactly one order is applied in
			// every case.
			if (filtro.getEstadoConta() != null) {
				if (filtro.getEstadoConta().equals(EEstadoConta.QUITADA)) {
					criteria.addOrder(org.hibernate.criterion.Order.desc("dataPagamento"));
				} else {
					criteria.addOrder(org.hibernate.criterion.Order.asc("dataVencimento"));
				}

				criteria.add(Restrictions.eq("estadoConta", filtro.getEstadoConta()));
			}

			// Can be combined with estadoConta, and both restrictions are ANDed. For example,
			// estadoConta PENDENTE with estadoContaDiferente QUITADA simply returns PENDENTE rows.
			if (filtro.getEstadoContaDiferente() != null) {
				criteria.add(Restrictions.ne("estadoConta", filtro.getEstadoContaDiferente()));
			}

			if (filtro.getEstadoConta() == null) {
				criteria.addOrder(org.hibernate.criterion.Order.asc("dataVencimento"));
			}

			if (filtro.getDataCriacao() != null) {
				criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacao()));
			}
			if (filtro.getDataPagamento() != null) {
				criteria.add(Restrictions.ge("dataPagamento", filtro.getDataPagamento()));
			}

			// Compared with ge like the dates, so a set value selects rows whose stored
			// baixarValorDoCaixa is greater than or equal to it.
			if (filtro.getBaixarValorDoCaixa() != null) {
				criteria.add(Restrictions.ge("baixarValorDoCaixa", filtro.getBaixarValorDoCaixa()));
			}
			if (StringUtils.isNotBlank(filtro.getNumeroDocumento())) {
				criteria.add(Restrictions.ilike("numeroDocumento", filtro.getNumeroDocumento(), MatchMode.ANYWHERE));
			}

			// between is inclusive at both ends and needs both dates. A filter with only
			// dataPagamentoInicio set adds nothing for payment dates here.
			if (filtro.getDataPagamentoInicio() != null && filtro.getDataPagamentoFinal() != null) {
				criteria.add(Restrictions.between("dataPagamento", filtro.getDataPagamentoInicio(),
						filtro.getDataPagamentoFinal()));
			}

			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.ge("dataVencimento", filtro.getDataVencimento()));
			}

			// Only a positive quantidadeRegistros caps the row count; zero or negative leaves the
			// result unlimited.
			if (filtro.getQuantidadeRegistros() > 0) {
				criteria.setMaxResults(filtro.getQuantidadeRegistros());
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
				criteria.add(
						Restrictions.between("dataCriacao", filtro.getDataCriacaoInicio(), filtro.getDataCriacaoFinal()));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
				criteria.add(Restrictions.between("dataVencimento", filtro.getDataVencimentoInicio(),
						filtro.getDataVencimentoFinal()));
			}

			// The cacheable flag allows Hibernate's query cache for this Criteria. Afterwards each
			// account runs calculaValorAtualizado, so callers such as somaContasEstado can sum
			// valorAtualizado directly.
			List<ContaPagar> contas = criteria.setCacheable(true).list();
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());

			return contas;

		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Report variant of filtrados with the same restriction rules, with three differences. QUITADA
	 * results are ordered by payment date ascending, baixarValorDoCaixa and numeroDocumento are
	 * not applied, and limiteRegistros can also cap the result count.
	 */
	public List<ContaPagar> filtradosReport(ContaPagarFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ContaPagar.class);

			if (filtro.getRecebimentoProduto() != null) {
				criteria.add(Restrictions.eq("recebimentoProduto", filtro.getRecebimentoProduto()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (filtro.getEstadoConta() != null) {
				if (filtro.getEstadoConta().equals(EEstadoConta.QUITADA)) {
					criteria.addOrder(org.hibernate.criterion.Order.asc("dataPagamento"));
				} else {
					criteria.addOrder(org.hibernate.criterion.Order.asc("dataVencimento"));
				}

				criteria.add(Restrictions.eq("estadoConta", filtro.getEstadoConta()));
			}

			if (filtro.getEstadoContaDiferente() != null) {
				criteria.add(Restrictions.ne("estadoConta", filtro.getEstadoContaDiferente()));
			}

			if (filtro.getEstadoConta() == null) {
				criteria.addOrder(org.hibernate.criterion.Order.asc("dataVencimento"));
			}

			if (filtro.getDataCriacao() != null) {
				criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacao()));
			}

			if (filtro.getDataPagamentoInicio() != null && filtro.getDataPagamentoFinal() != null) {
				criteria.add(Restrictions.between("dataPagamento", filtro.getDataPagamentoInicio(),
						filtro.getDataPagamentoFinal()));
			}

			if (filtro.getDataPagamento() != null) {
				criteria.add(Restrictions.ge("dataPagamento", filtro.getDataPagamento()));
			}

			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.ge("dataVencimento", filtro.getDataVencimento()));
			}

			if (filtro.getQuantidadeRegistros() > 0) {
				criteria.setMaxResults(filtro.getQuantidadeRegistros());
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
				criteria.add(
						Restrictions.between("dataCriacao", filtro.getDataCriacaoInicio(), filtro.getDataCriacaoFinal()));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
				criteria.add(Restrictions.between("dataVencimento", filtro.getDataVencimentoInicio(),
						filtro.getDataVencimentoFinal()));
			}

			// Called after the quantidadeRegistros check, so when both are set limiteRegistros
			// wins. For example, quantidadeRegistros 50 and limiteRegistros 10 return at most 10
			// rows.
			if (filtro.getLimiteRegistros() != null) {
				criteria.setMaxResults(filtro.getLimiteRegistros());
			}

			List<ContaPagar> contas = criteria.setCacheable(true).list();
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());

			return contas;

		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Alert variant of filtrados. It adds an OR over two optional states and an upper bound on due
	 * date, and always appends a descending due-date order at the end.
	 */
	public List<ContaPagar> filtradosAlerta(ContaPagarFiltro filtro) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ContaPagar.class);

			if (filtro.getRecebimentoProduto() != null) {
				criteria.add(Restrictions.eq("recebimentoProduto", filtro.getRecebimentoProduto()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (filtro.getEstadoConta() != null) {
				if (filtro.getEstadoConta().equals(EEstadoConta.QUITADA)) {
					criteria.addOrder(org.hibernate.criterion.Order.desc("dataPagamento"));
				} else {
					criteria.addOrder(org.hibernate.criterion.Order.asc("dataVencimento"));
				}

				criteria.add(Restrictions.eq("estadoConta", filtro.getEstadoConta()));
			}

			// With both estadoConta1 and estadoConta2 set, the restriction is estadoConta = first
			// OR estadoConta = second. With only one set it becomes a plain equality, and with
			// neither it adds nothing. The result is ANDed with any estadoConta restriction added
			// above.
			if (filtro.getEstadoConta1() != null && filtro.getEstadoConta2() != null) {
				criteria.add(Restrictions.or(Restrictions.eq("estadoConta", filtro.getEstadoConta1()),
						Restrictions.eq("estadoConta", filtro.getEstadoConta2())));
			} else if (filtro.getEstadoConta1() != null) {
				criteria.add(Restrictions.eq("estadoConta", filtro.getEstadoConta1()));
			} else if (filtro.getEstadoConta2() != null) {
				criteria.add(Restrictions.eq("estadoConta", filtro.getEstadoConta2()));
			}

			if (filtro.getDataCriacao() != null) {
				criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacao()));
			}

			if (filtro.getDataPagamentoInicio() != null && filtro.getDataPagamentoFinal() != null) {
				criteria.add(Restrictions.between("dataPagamento", filtro.getDataPagamentoInicio(),
						filtro.getDataPagamentoFinal()));
			}

			if (filtro.getDataPagamento() != null) {
				criteria.add(Restrictions.ge("dataPagamento", filtro.getDataPagamento()));
			}

			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.ge("dataVencimento", filtro.getDataVencimento()));
			}

			// An inclusive upper bound (le). Combined with dataVencimento as the lower bound, it
			// forms a due-date window without the Inicio/Final pair.
			if (filtro.getDataVencimentoMenor() != null) {
				criteria.add(Restrictions.le("dataVencimento", filtro.getDataVencimentoMenor()));
			}

			if (filtro.getQuantidadeRegistros() > 0) {
				criteria.setMaxResults(filtro.getQuantidadeRegistros());
			}

			if (filtro.getDataCriacaoInicio() != null && filtro.getDataCriacaoFinal() != null) {
				criteria.add(
						Restrictions.between("dataCriacao", filtro.getDataCriacaoInicio(), filtro.getDataCriacaoFinal()));
			}

			if (filtro.getDataVencimentoInicio() != null && filtro.getDataVencimentoFinal() != null) {
				criteria.add(Restrictions.between("dataVencimento", filtro.getDataVencimentoInicio(),
						filtro.getDataVencimentoFinal()));
			}

			if (filtro.getLimiteRegistros() != null) {
				criteria.setMaxResults(filtro.getLimiteRegistros());
			}

			// Criteria applies orders in the sequence they were added. When estadoConta is set,
			// its order stays primary and this descending due date only breaks ties. With
			// estadoConta unset, this is the only order.
			List<ContaPagar> contas = criteria.addOrder(org.hibernate.criterion.Order.desc("dataVencimento"))
					.setCacheable(true).list();
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());

			return contas;

		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * BUSCA SOMENTE CONTAS COM ESTADO PENDENTE
	 */
	public List<ContaPagar> filtradosLimpo() {

		try {
			manager = EntityManagerUtil.getEntityManager();
			// Unlike the Criteria searches, the loaded accounts are returned without
			// calculaValorAtualizado, and the PENDENTE text is embedded in the JPQL rather than
			// bound.
			List<ContaPagar> contas = manager
					.createQuery("select conta from ContaPagar conta where conta.estadoConta='"
							+ EEstadoConta.PENDENTE.toString() + "' order by conta.dataVencimento asc")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Compares the recebimentoProduto association with the bound entity, which JPA matches by
	 * identifier. Results are ordered by due date and not recalculated.
	 */
	public List<ContaPagar> filtradosPorRecebimentoProduto(RecebimentoProduto recebimento) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta where conta.recebimentoProduto=:recebimentoFiltro order by conta.dataVencimento asc")
					.setParameter("recebimentoFiltro", recebimento)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * The inner JOIN on pagamentos means an account with no payments yields no row. Such an
	 * account reaches the caller as null through the NoResultException branch, the same as an
	 * unknown id. The collection is joined for filtering only and is not fetched.
	 */
	public ContaPagar filtradoComPagamento(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			ContaPagar conta = new ContaPagar();
			conta = (ContaPagar) manager.createQuery("select conta from ContaPagar conta JOIN conta.pagamentos pag  where conta.id=:idConta").setParameter("idConta", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
			return conta;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * LEFT JOIN FETCH loads the account and its pagamentos collection in one query. An account
	 * without payments still returns one row, with an empty collection.
	 */
	public ContaPagar filtradaPeloIdComPagamentos(Long id) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			ContaPagar conta = new ContaPagar();
			conta = (ContaPagar) manager.createQuery(
					"select conta from ContaPagar conta LEFT JOIN FETCH  conta.pagamentos pag WHERE conta.id=:idConta")
					.setParameter("idConta", id)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getSingleResult();
			return conta;
		} catch (javax.persistence.NoResultException e) {
			// Reached only when no account has this id, since the left join keeps accounts without
			// payments. The retry runs a plain lookup on the same manager. If that also finds
			// nothing, its NoResultException is thrown inside this catch block, which the sibling
			// catch below does not handle. It then leaves the method unwrapped after finally runs.
			ContaPagar conta = (ContaPagar) manager.createQuery("select conta from ContaPagar conta WHERE conta.id=:idConta")
					.setParameter("idConta", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
			
			return conta;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	/**
	 * Loads the PagamentoParcial rows whose contaPagar id equals the given account's id;
	 * contasVencidas calls this once per account. A null conta fails on getId and is rethrown as
	 * NegocioException.
	 */
	public List<PagamentoParcial> pagamentos(ContaPagar conta) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			List<PagamentoParcial> pagamentos = manager
					.createQuery(
							"select pagamentoParcial from PagamentoParcial pagamentoParcial where pagamentoParcial.contaPagar.id=:idContaPagar")
					.setParameter("idContaPagar", conta.getId())
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return pagamentos;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Only the argument is upper-cased, not the column, so matching depends on how descricao is
	 * stored. For example, "luz" becomes "%LUZ%" and matches "CONTA LUZ" but not "conta luz". A
	 * null descricao fails on toUpperCase before the query runs. Results have no ORDER BY and are
	 * not recalculated.
	 */
	public List<ContaPagar> contasQuitadas(String descricao) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where conta.estadoConta=:estadoContaPagar AND descricao LIKE :descricao")
					.setParameter("descricao", "%" + descricao.toUpperCase() + "%")
					.setParameter("estadoContaPagar", EEstadoConta.QUITADA)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Excludes only QUITADA, so CANCELADA and VENCIDA accounts are included. An empty descricao
	 * gives the pattern "%%", which matches every row whose descricao is not null. Each result is
	 * recalculated before returning.
	 */
	public List<ContaPagar> contasPendentes(String descricao) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager.createQuery("select conta from ContaPagar conta  where conta.estadoConta<>:estadoContaPagar AND descricao LIKE :descricao order by conta.dataVencimento asc").setParameter("descricao", "%" + descricao.toUpperCase() + "%").setParameter("estadoContaPagar", EEstadoConta.QUITADA).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	/**
	 * Same query as contasPendentes, but returns at most the 50 accounts with the earliest due
	 * dates, because setMaxResults applies after the ORDER BY.
	 */
	public List<ContaPagar> contasPendentesLite50(String descricao) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where conta.estadoConta<>:estadoContaPagar AND descricao LIKE :descricao order by conta.dataVencimento asc")
					.setParameter("descricao", "%" + descricao.toUpperCase() + "%")
					.setParameter("estadoContaPagar", EEstadoConta.QUITADA)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(50).getResultList();
			
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	/**
	 * Same as contasPendentesLite50, with a cap of 10 rows.
	 */
	public List<ContaPagar> contasPendentesLite10(String descricao) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where conta.estadoConta<>:estadoContaPagar AND descricao LIKE :descricao order by conta.dataVencimento asc")
					.setParameter("descricao", "%" + descricao.toUpperCase() + "%")
					.setParameter("estadoContaPagar", EEstadoConta.QUITADA)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(10).getResultList();
			
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	/**
	 * Returns up to 50 QUITADA accounts, most recent dataPagamento first, each recalculated.
	 */
	public List<ContaPagar> ultimas50ContasPagas() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where conta.estadoConta=:estadoContaPagar  order by conta.dataPagamento desc")
					.setParameter("estadoContaPagar", EEstadoConta.QUITADA)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(50).getResultList();
			
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Native SQL selecting whole CONTA_PAGAR rows mapped to ContaPagar entities. Ordering by ID
	 * descending and capping at 20 returns the rows with the 20 highest ids, each recalculated.
	 */
	public List<ContaPagar> ultimas20ContasCadastradas() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createNativeQuery(
							"SELECT * FROM  CONTA_PAGAR C ORDER BY C.ID DESC", ContaPagar.class)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(20).getResultList();
			
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Same as contasPendentesLite50, with a cap of 100 rows.
	 */
	public List<ContaPagar> contasPendentesLite100(String descricao) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager.createQuery("select conta from ContaPagar conta  where conta.estadoConta<>:estadoContaPagar AND descricao LIKE :descricao order by conta.dataVencimento asc").setParameter("descricao", "%" + descricao.toUpperCase() + "%")
					.setParameter("estadoContaPagar", EEstadoConta.QUITADA).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		
	}
	
	
	/**
	 * Reuses filtrados with only descricao set, so the match is a case-insensitive substring and
	 * all states are loaded and recalculated. CANCELADA is then selected in memory. A blank
	 * descricao adds no restriction, so the whole table is loaded before filtering.
	 */
	public List<ContaPagar> contasCanceladas(String descricao) {
		
		ContaPagarFiltro filtro = new ContaPagarFiltro();
		filtro.setDescricao(descricao);
		List<ContaPagar> pendetes = filtrados(filtro);
		
		
		return pendetes.stream().filter((c) -> (c.getEstadoConta().equals(EEstadoConta.CANCELADA))).collect(Collectors.toList());
	}

	/**
	 * Loads accounts that are not QUITADA, skips CANCELADA ones in the stream, and loads each
	 * remaining account's partial payments with a separate query before recalculating. Only
	 * accounts whose estadoConta equals VENCIDA after that step are kept. For example, 30
	 * candidate accounts mean 1 query for the list plus 30 payment queries.
	 */
	public List<ContaPagar> contasVencidas(String descricao) {

		List<ContaPagar> vencidas = new ArrayList<>();
		List<ContaPagar> pendetes = contasPendentes(descricao);

		pendetes.stream()
				.filter((c) -> (!c.getEstadoConta().equals(EEstadoConta.QUITADA)
						&& !c.getEstadoConta().equals(EEstadoConta.CANCELADA)))
				.forEach(conta -> {
					
					// The payments are attached before calculaValorAtualizado so they are in place
					// when it runs. Each pagamentos call also replaces the manager field.
					conta.setPagamentos(pagamentos(conta));
					
					conta.calculaValorAtualizado();

					if (conta.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
						vencidas.add(conta);
					}
					
				});

		return vencidas;
	}

	/**
	 * Fetches one account by id, with its pagamentos collection joined in the same Criteria query.
	 * uniqueResult returns null when no row matches, so a missing id returns null without passing
	 * through the NoResultException branch, and calculaValorAtualizado is skipped.
	 */
	public ContaPagar contaComPagamentosParciais(Long id) {

		try {

			// The inner try handles the exceptions; the outer try only guarantees the finally
			// close, which runs after either inner catch.
			try {

				manager = EntityManagerUtil.getEntityManager();
				session = (Session) manager.getDelegate();

				Criteria criteria = session.createCriteria(ContaPagar.class);
				criteria.add(Restrictions.eq("id", id));
				criteria.setFetchMode("pagamentos", org.hibernate.FetchMode.JOIN);
				criteria.setMaxResults(1);

				ContaPagar conta = (ContaPagar) criteria.setCacheable(true).uniqueResult();
				Optional<ContaPagar> contaBanco = Optional.ofNullable(conta);
				if (contaBanco.isPresent()) {
					conta.calculaValorAtualizado();
				}

				return conta;

			} catch (javax.persistence.NoResultException e) {

				ProcessandoRotina.fechar();
				return null;

			} catch (Exception ex) {

				throw new NegocioException(ex.getMessage());

			}

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Sums valorAtualizado over all accounts that filtrados returns for one state. Because
	 * filtrados recalculates each account, the values are current. A null estadoConta leaves the
	 * filter empty, so every account is summed.
	 */
	public BigDecimal somaContasEstado(EEstadoConta estadoConta) {
		ContaPagarFiltro filtro = new ContaPagarFiltro();
		filtro.setEstadoConta(estadoConta);

		List<ContaPagar> contasVencidas = new ArrayList<>();
		contasVencidas = filtrados(filtro);

		BigDecimal total = somaContasFiltradas(contasVencidas);
		return total;
	}

	/**
	 * Adds valorAtualizado starting from BigDecimal.ZERO and rounds up to two decimals, away from
	 * zero. For example, 10.001 plus 5.002 gives 15.003, returned as 15.01. An empty list returns
	 * 0.00, and a null valorAtualizado in any account makes add throw.
	 */
	public BigDecimal somaContasFiltradas(List<ContaPagar> contasFiltradas) {
		BigDecimal total = contasFiltradas.stream().map(ContaPagar::getValorAtualizado).reduce(BigDecimal.ZERO,
				BigDecimal::add);
		return total.setScale(2, BigDecimal.ROUND_UP);
	}

	/**
	 * Metodo que verifica estado da lista de conta
	 * 
	 * @param contas
	 * @return contas vencidas
	 */
	public List<ContaPagar> verificaContasVencidas(List<ContaPagar> contas) {

		// Mutates each given account: verificaVencimento runs before calculaValorAtualizado, and
		// the state is read only after both. The returned list holds the same objects whose state
		// is VENCIDA at that point, and an empty input gives an empty result.
		List<ContaPagar> contasVencidas = new ArrayList<>();

		for (ContaPagar conta : contas) {

			conta.verificaVencimento();
			conta.calculaValorAtualizado();

			if (conta.getEstadoConta().equals(EEstadoConta.VENCIDA)) {
				contasVencidas.add(conta);
			}
		}

		return contasVencidas;

	}

	/**
	 * Gera e salva uma conta com o saldo restante de um pagamento parcial.
	 * 
	 * @param valorRecebido
	 * @param contaPagar
	 */
	public void pagarPacial(BigDecimal valorRecebido, ContaPagar contaPagar) {

		// calcula valor desta conta.
		contaPagar.calculaValorAtualizado();
		// Read only after calculaValorAtualizado above, so the remainder is based on the
		// recalculated amount rather than the stored one.
		BigDecimal valorTotalContas = contaPagar.getValorAtualizado();

		ContaPagar contaParcial = new ContaPagar();
		contaParcial.setDescricao("PAGAMENTO PARCIAL");
		// The new account's value is the updated total minus the amount paid. For example,
		// valorAtualizado 150.00 and valorRecebido 100.00 give 50.00. No bound is applied, so a
		// payment above the total gives a negative value.
		contaParcial.setValor(valorTotalContas.subtract(valorRecebido));
		// Due date and taxaAtraso are copied so the remainder account is recalculated on the same
		// terms as the original. Other fields such as fornecedor are not copied, and the original
		// contaPagar is not saved here.
		contaParcial.setDataVencimento(contaPagar.getDataVencimento());
		contaParcial.setTaxaAtraso(contaPagar.getTaxaAtraso());
		contaParcial.calculaValorAtualizado();

		// Persisted through ContaPagarController; any exception from salvar is not caught in this
		// method.
		cController.salvar(contaParcial);
	}

	/**
	 * somar todas as contas vencidas
	 */
	private BigDecimal somaContasVencidas(List<ContaPagar> lista) {
		// Unlike somaContasFiltradas, the total is not rounded, and the accounts in lista are
		// mutated by verificaContasVencidas.
		List<ContaPagar> vencidas = verificaContasVencidas(lista);
		BigDecimal total = vencidas.stream().map(ContaPagar::getValorAtualizado).reduce(BigDecimal.ZERO,
				BigDecimal::add);
		return total;
	}

	/**
	 * Returns the field itself, so callers see the list as last loaded by buscarObjetosCusto, or
	 * the empty initial list before that.
	 */
	public List<ObjetoCusto> getObjetosCusto() {
		return objetosCusto;
	}

	/**
	 * Sums getValorDevedor, not valorAtualizado, over every account returned by
	 * contasPendentes(""). That covers all non-QUITADA accounts with a non-null descricao,
	 * CANCELADA included. The total is not rounded.
	 */
	public BigDecimal totalContasPendetes() {
		BigDecimal total = BigDecimal.ZERO;
		List<ContaPagar> contas = contasPendentes("");

		total = contas.stream().map(ContaPagar::getValorDevedor).reduce(BigDecimal.ZERO, BigDecimal::add);

		return total;
	}

	/**
	 * data must be text with a two-digit month, a hyphen and a four-digit year, the form TO_CHAR
	 * produces with the MM-YYYY mask. A month written without its leading zero matches nothing.
	 * Filters on the month of dataVencimento and the exact state, up to 1000 rows, each
	 * recalculated. TO_CHAR is passed through, so the database must provide it.
	 */
	public List<ContaPagar> filtrarPorMesEstado(String data, EEstadoConta eEstadoConta) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where conta.estadoConta=:estadoContaPagar AND TO_CHAR(dataVencimento,'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
					.setParameter("filtroData", data)
					.setParameter("estadoContaPagar", eEstadoConta)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1000)
					.getResultList();
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Same month filter on dataVencimento, keeping every state other than CANCELADA and QUITADA.
	 * Those state names are written as literals in the JPQL.
	 */
	public List<ContaPagar> filtrarPorMesEstadoPendente(String data) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where (conta.estadoConta<>'CANCELADA' AND conta.estadoConta<>'QUITADA') AND TO_CHAR(dataVencimento,'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
					.setParameter("filtroData", data)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1000)
					.getResultList();
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Applies the same filter, order and 1000-row cap as filtrarPorMesEstado.
	 */
	public List<ContaPagar> findAllByMesAndEstado(String data, EEstadoConta estado) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where conta.estadoConta=:estadoFiltro AND TO_CHAR(dataVencimento,'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
					.setParameter("filtroData", data)
					.setParameter("estadoFiltro", estado)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1000)
					.getResultList();
			
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Filters on the month of dataVencimento and keeps all states except CANCELADA, up to 1000
	 * rows.
	 */
	public List<ContaPagar> findAllByMesNotCancelada(String data) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where conta.estadoConta<>'CANCELADA' AND TO_CHAR(dataVencimento,'MM-YYYY')=:filtroData order by conta.dataVencimento asc")
					.setParameter("filtroData", data)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1000)
					.getResultList();
			
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * The month comes from dataPagamento, not dataVencimento, and rows are ordered by payment
	 * date; only QUITADA accounts are returned.
	 */
	public List<ContaPagar> filtrarPorMesEstadoQuitada(String data) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where conta.estadoConta='QUITADA' AND TO_CHAR(dataPagamento,'MM-YYYY')=:filtroData order by conta.dataPagamento asc")
					.setParameter("filtroData", data)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1000)
					.getResultList();
			
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * The month comes from dataCriacao, with no state restriction. Rows are ordered by creation
	 * date, up to 1000.
	 */
	public List<ContaPagar> filtrarPorMesEstadoCriada(String data) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where   TO_CHAR(dataCriacao,'MM-YYYY')=:filtroData order by conta.dataCriacao asc")
					.setParameter("filtroData", data)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1000)
					.getResultList();
			
			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Matches the fornecedor association against the bound entity and the exact state, earliest
	 * due date first, up to 1000 rows, each recalculated.
	 */
	public List<ContaPagar> filtrarPorFornecedorEstado(Fornecedor fornecedor, EEstadoConta estado) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where   fornecedor=:fornecedorFiltro AND estadoConta=:estadoFiltro order by conta.dataVencimento asc")
					.setParameter("fornecedorFiltro", fornecedor)
					.setParameter("estadoFiltro", estado)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1000)
					.getResultList();

			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Same supplier match as filtrarPorFornecedorEstado, without a state restriction.
	 */
	public List<ContaPagar> filtrarPorFornecedor(Fornecedor fornecedor) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagar> contas = manager
					.createQuery(
							"select conta from ContaPagar conta  where   fornecedor=:fornecedorFiltro  order by conta.dataVencimento asc")
					.setParameter("fornecedorFiltro", fornecedor)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1000)
					.getResultList();

			contas.stream().forEach(conta -> conta.calculaValorAtualizado());
			return contas;
		} catch (javax.persistence.NoResultException e) {
			ProcessandoRotina.fechar();
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	public List<ContaPagarObjetoCustoAgrupadoDTO> contasPagarPendenteAgrupadaPorObjetoDeCusto() {

		try {

			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagarObjetoCustoAgrupadoDTO> lista = new ArrayList<ContaPagarObjetoCustoAgrupadoDTO>();
			List<ObjetoCustoDTO> objetos = new ArrayList<>();
			// Lists each cost object that has at least one account neither QUITADA nor CANCELADA.
			// GROUP BY o.id collapses the one row per account that the join produces, and rows are
			// sorted by name.
			Query query = manager.createNativeQuery(
					"select o.id,o.nome from objeto_custo  o inner join conta_pagar c on c.idobjeto_custo=o.id where c.estado_conta<>'QUITADA' and c.estado_conta<>'CANCELADA' group by o.id order by o.nome");
			((org.hibernate.internal.SQLQueryImpl) query.unwrap(org.hibernate.internal.SQLQueryImpl.class))
					.setResultTransformer(new AliasToBeanResultTransformer(ObjetoCustoDTO.class));
			// AliasToBeanResultTransformer fills ObjetoCustoDTO through the column names id and
			// nome, so those select names must stay matched to the DTO's property names.
			objetos = query.getResultList();

			// The manager is closed here because each montarRegistros call opens and closes its
			// own. The finally block then receives the manager left by the last helper call. One
			// extra query runs per cost object.
			FecharConexaoBancoDeDados.fechar(manager, session);
			objetos.forEach(objeto -> {
				lista.add(montarRegistros(objeto));
			});

			return lista;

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
	 * Paid counterpart: lists up to 200 cost objects, in name order, that have at least one
	 * QUITADA account, and builds each entry with montarRegistrosQuitada.
	 */
	public List<ContaPagarObjetoCustoAgrupadoDTO> contasPagarQuitadaAgrupadaPorObjetoDeCusto() {

		try {

			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagarObjetoCustoAgrupadoDTO> lista = new ArrayList<ContaPagarObjetoCustoAgrupadoDTO>();
			List<ObjetoCustoDTO> objetos = new ArrayList<>();
			Query query = manager.createNativeQuery(
					"select o.id,o.nome from objeto_custo  o inner join conta_pagar c on c.idobjeto_custo=o.id where c.estado_conta='QUITADA'  group by o.id order by o.nome  LIMIT 200");
			((org.hibernate.internal.SQLQueryImpl) query.unwrap(org.hibernate.internal.SQLQueryImpl.class))
					.setResultTransformer(new AliasToBeanResultTransformer(ObjetoCustoDTO.class));
			objetos = query.getResultList();

			FecharConexaoBancoDeDados.fechar(manager, session);
			objetos.forEach(objeto -> {
				lista.add(montarRegistrosQuitada(objeto));
			});

			return lista;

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
	 * Overload of the pending summary, limited to accounts whose data_vencimento lies between
	 * dataInicio and dataFinal inclusive. The strings are bound as parameters and cast to date by
	 * the database, so they must be in a form its date cast accepts. The same window goes to
	 * montarRegistrosPorData, so the detail rows match the listed cost objects.
	 */
	public List<ContaPagarObjetoCustoAgrupadoDTO> contasPagarPendenteAgrupadaPorObjetoDeCusto(String dataInicio, String dataFinal) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagarObjetoCustoAgrupadoDTO> lista = new ArrayList<ContaPagarObjetoCustoAgrupadoDTO>();
			List<ObjetoCustoDTO> objetos = new ArrayList<>();
			Query query = manager.createNativeQuery(
					"select o.id,o.nome from objeto_custo  o inner join conta_pagar c on c.idobjeto_custo=o.id where c.estado_conta<>'QUITADA' and c.estado_conta<>'CANCELADA' AND(c.data_vencimento>=cast(:dataInicio as date) AND c.data_vencimento<=cast(:dataFinal as date)) group by o.id order by o.nome");
			query.setParameter("dataInicio", dataInicio).setParameter("dataFinal", dataFinal);
			((org.hibernate.internal.SQLQueryImpl) query.unwrap(org.hibernate.internal.SQLQueryImpl.class))
					.setResultTransformer(new AliasToBeanResultTransformer(ObjetoCustoDTO.class));
			objetos = query.getResultList();

			FecharConexaoBancoDeDados.fechar(manager, session);
			objetos.forEach(objeto -> {
				lista.add(montarRegistrosPorData(objeto, dataInicio, dataFinal));
			});

			return lista;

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
	 * Paid counterpart filtered on data_pagamento. Casting it to date drops any time of day, so a
	 * payment made at any hour on dataFinal's day is still included.
	 */
	public List<ContaPagarObjetoCustoAgrupadoDTO> contasPagarQuitadasAgrupadaPorObjetoDeCustoPorData(String dataInicio, String dataFinal) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			List<ContaPagarObjetoCustoAgrupadoDTO> lista = new ArrayList<ContaPagarObjetoCustoAgrupadoDTO>();
			List<ObjetoCustoDTO> objetos = new ArrayList<>();
			Query query = manager.createNativeQuery(
					"select o.id,o.nome from objeto_custo  o inner join conta_pagar c on c.idobjeto_custo=o.id where c.estado_conta='QUITADA'  AND(cast(c.data_pagamento as date)>=cast(:dataInicio as date) AND cast(c.data_pagamento as date)<=cast(:dataFinal as date)) group by o.id order by o.nome");
			query.setParameter("dataInicio", dataInicio).setParameter("dataFinal", dataFinal);
			((org.hibernate.internal.SQLQueryImpl) query.unwrap(org.hibernate.internal.SQLQueryImpl.class))
					.setResultTransformer(new AliasToBeanResultTransformer(ObjetoCustoDTO.class));
			objetos = query.getResultList();

			FecharConexaoBancoDeDados.fechar(manager, session);
			objetos.forEach(objeto -> {
				lista.add(montarRegistrosPorDataQuitada(objeto, dataInicio, dataFinal));
			});

			return lista;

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
	 * Builds one grouped entry: the DTO's cost object is set, then a native query loads up to 200
	 * of that object's open accounts (neither QUITADA nor CANCELADA). Rows are ordered by
	 * description, then due date. somar runs after setRegistros, so it works on the loaded rows.
	 */
	private ContaPagarObjetoCustoAgrupadoDTO montarRegistros(ObjetoCustoDTO objeto) {

		try {

			ContaPagarObjetoCustoAgrupadoDTO registro = new ContaPagarObjetoCustoAgrupadoDTO();
			registro.setObjetoCusto(objeto);

			manager = EntityManagerUtil.getEntityManager();

			List<ContaPagarObjetoCustoDTO> objetos = new ArrayList<ContaPagarObjetoCustoDTO>();
			// The cost-object id is concatenated into the SQL text. The column names
			// datavencimento and datapagamento are the names AliasToBeanResultTransformer uses to
			// fill ContaPagarObjetoCustoDTO.
			Query query = manager
					.createNativeQuery("  select id,descricao,valor,data_vencimento as datavencimento,data_pagamento as datapagamento from conta_pagar where idobjeto_custo="
							+ objeto.getId()
							+ " and estado_conta<>'QUITADA' AND estado_conta<>'CANCELADA'\n order by descricao,data_vencimento LIMIT 200");
			((org.hibernate.internal.SQLQueryImpl) query.unwrap(org.hibernate.internal.SQLQueryImpl.class))
					.setResultTransformer(new AliasToBeanResultTransformer(ContaPagarObjetoCustoDTO.class));
			objetos = query.getResultList();

			registro.setRegistros(objetos);
			registro.somar();

			return registro;

		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			// On NoResultException this returns null, and the calling loop adds that null to its
			// list as it is.
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	/**
	 * Same as montarRegistros, restricted to the given due-date window (inclusive at both ends)
	 * and without the 200-row cap.
	 */
	private ContaPagarObjetoCustoAgrupadoDTO montarRegistrosPorData(ObjetoCustoDTO objeto, String dataInicio, String dataFinal) {

		try {

			ContaPagarObjetoCustoAgrupadoDTO registro = new ContaPagarObjetoCustoAgrupadoDTO();
			registro.setObjetoCusto(objeto);

			manager = EntityManagerUtil.getEntityManager();

			List<ContaPagarObjetoCustoDTO> objetos = new ArrayList<ContaPagarObjetoCustoDTO>();
			Query query = manager
					.createNativeQuery("  select id,descricao,valor,data_vencimento as datavencimento,data_pagamento as datapagamento from conta_pagar where idobjeto_custo="
							+ objeto.getId()
							+ " and estado_conta<>'QUITADA' AND estado_conta<>'CANCELADA' AND(data_vencimento>=cast(:dataInicio as date) AND data_vencimento<=cast(:dataFinal as date)) order by descricao,data_vencimento");
			query.setParameter("dataInicio", dataInicio).setParameter("dataFinal", dataFinal);
			((org.hibernate.internal.SQLQueryImpl) query.unwrap(org.hibernate.internal.SQLQueryImpl.class))
					.setResultTransformer(new AliasToBeanResultTransformer(ContaPagarObjetoCustoDTO.class));
			objetos = query.getResultList();

			registro.setRegistros(objetos);
			registro.somar();

			return registro;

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
	 * Loads every QUITADA account of the cost object, with no row cap and no date filter, still
	 * ordered by description and due date.
	 */
	private ContaPagarObjetoCustoAgrupadoDTO montarRegistrosQuitada(ObjetoCustoDTO objeto) {

		try {

			ContaPagarObjetoCustoAgrupadoDTO registro = new ContaPagarObjetoCustoAgrupadoDTO();
			registro.setObjetoCusto(objeto);

			manager = EntityManagerUtil.getEntityManager();

			List<ContaPagarObjetoCustoDTO> objetos = new ArrayList<ContaPagarObjetoCustoDTO>();
			Query query = manager
					.createNativeQuery("  select id,descricao,valor,data_vencimento as datavencimento,data_pagamento as datapagamento from conta_pagar where idobjeto_custo="
							+ objeto.getId()
							+ " and estado_conta='QUITADA'   order by descricao,data_vencimento");
			((org.hibernate.internal.SQLQueryImpl) query.unwrap(org.hibernate.internal.SQLQueryImpl.class))
					.setResultTransformer(new AliasToBeanResultTransformer(ContaPagarObjetoCustoDTO.class));
			objetos = query.getResultList();

			registro.setRegistros(objetos);
			registro.somar();

			return registro;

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
	 * Loads the cost object's QUITADA accounts whose payment date, cast to date, falls within the
	 * inclusive window; there is no row cap.
	 */
	private ContaPagarObjetoCustoAgrupadoDTO montarRegistrosPorDataQuitada(ObjetoCustoDTO objeto, String dataInicio, String dataFinal) {

		try {

			ContaPagarObjetoCustoAgrupadoDTO registro = new ContaPagarObjetoCustoAgrupadoDTO();
			registro.setObjetoCusto(objeto);

			manager = EntityManagerUtil.getEntityManager();

			List<ContaPagarObjetoCustoDTO> objetos = new ArrayList<ContaPagarObjetoCustoDTO>();
			Query query = manager
					.createNativeQuery("  select id,descricao,valor,data_vencimento as datavencimento,data_pagamento as datapagamento from conta_pagar where idobjeto_custo="
							+ objeto.getId()
							+ " and estado_conta='QUITADA'  AND(cast( data_pagamento as date)>=cast(:dataInicio as date) AND cast(data_pagamento as date)<=cast(:dataFinal as date)) order by descricao,data_vencimento");
			// Both named parameters must be bound before getResultList; the cost-object id, by
			// contrast, is already part of the SQL text.
			query.setParameter("dataInicio", dataInicio).setParameter("dataFinal", dataFinal);
			((org.hibernate.internal.SQLQueryImpl) query.unwrap(org.hibernate.internal.SQLQueryImpl.class))
					.setResultTransformer(new AliasToBeanResultTransformer(ContaPagarObjetoCustoDTO.class));
			objetos = query.getResultList();

			registro.setRegistros(objetos);
			registro.somar();

			return registro;

		} catch (NoResultException e) {
			ProcessandoRotina.fechar();
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
}
