/*
 * Reads and counts charge-integration records through JPA, and sends inserts, updates and deletes
 * by id to a shared controller. Each query method opens an entity manager from EntityManagerUtil
 * into the instance field, runs one JPQL query, and closes the manager in a finally block, so the
 * field holds a live manager only during a single call. Single-row lookups yield null when nothing
 * matches, list lookups return the query's list as is, and counts and sums fall back to zero. Any
 * other failure surfaces as a NegocioException that carries only the original message. The one
 * bulk delete runs inside its own transaction.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CobrancaIntegracaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.Venda;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

public class CobrancaIntegracaoRepository implements Serializable{

	private static Logger logger = Logger.getLogger(CobrancaIntegracaoRepository.class);

	/**
	 * Reassigned at the start of every query method and closed in that method's finally block, so
	 * it never carries a manager from one call into the next.
	 */
	private EntityManager manager;

	/**
	 * Built once by the static initializer and shared by every instance; salvar and excluir send
	 * all writes through it rather than through the entity manager.
	 */
	private static CobrancaIntegracaoController controller = null;
	static {
		controller = new CobrancaIntegracaoController();
	}
	public CobrancaIntegracaoRepository() {

	}

	/**
	 * Loads by primary key with find, which returns null for an unknown id, so callers must handle
	 * a null result.
	 */
	public CobrancaIntegracao peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			CobrancaIntegracao registro = manager.find(CobrancaIntegracao.class, id);

			return registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return null;
	}
	/**
	 * Looks up the charge whose txidPix equals the filter; returns null when none matches.
	 */
	public CobrancaIntegracao peloTxIdPix(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			CobrancaIntegracao registro = null;

			// Limiting to one row means a txid shared by several rows yields one of them instead
			// of a non-unique-result error; with no order by, which row comes back is not fixed.
			registro = (CobrancaIntegracao) manager
					.createQuery("select cob from CobrancaIntegracao cob WHERE cob.txidPix=:filtro")
					.setParameter("filtro", filtro).setMaxResults(1).getSingleResult();

			return registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return null;
	}

	/**
	 * Same single-row pattern as the txid lookup, keyed on chargeId; setMaxResults(1) keeps
	 * duplicate charge ids from raising an error, and no match returns null.
	 */
	public CobrancaIntegracao peloChargeId(String filtro) {

		
		try {
			manager = EntityManagerUtil.getEntityManager();

			CobrancaIntegracao registro = null;

			registro = (CobrancaIntegracao) manager
					.createQuery("select cob from CobrancaIntegracao cob WHERE cob.chargeId=:filtro")
					.setParameter("filtro", filtro).setMaxResults(1).getSingleResult();

			return registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return null;

	}

	/**
	 * Counts rows whose status literal is PENDENTE; COUNT always produces one row, so the null
	 * check and the zero fallback only guard against an unexpected driver result.
	 */
	public Long quantidadeTotalPendente() {
		try {
			manager = EntityManagerUtil.getEntityManager();

			Long registro = 0l;

			registro = (Long) manager
					.createQuery("SELECT COUNT(cob) FROM CobrancaIntegracao cob WHERE cob.statusCobranca='PENDENTE'")
					.getSingleResult();

			return registro == null ? 0l : registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return 0l;
	}

	/**
	 * Pending charges whose due date is strictly before the database's current date; a charge due
	 * yesterday is counted here, while one due today is not and falls under
	 * quantidadeTotalVenceHoje, yet both count in quantidadeTotalPendente.
	 */
	public Long quantidadeTotalVencido() {
		try {
			manager = EntityManagerUtil.getEntityManager();

			Long registro = 0l;

			registro = (Long) manager.createQuery(
					"SELECT COUNT(cob) FROM CobrancaIntegracao cob WHERE cob.statusCobranca='PENDENTE' AND (cob.dataVencimento<current_date)")
					.getSingleResult();

			return registro == null ? 0l : registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return 0l;
	}

	/**
	 * Pending charges due exactly on the database's current date, so the date used is the database
	 * server's, not the JVM's.
	 */
	public Long quantidadeTotalVenceHoje() {
		try {
			manager = EntityManagerUtil.getEntityManager();

			Long registro = 0l;

			registro = (Long) manager
					.createQuery(
							"SELECT COUNT(cob) FROM CobrancaIntegracao cob WHERE cob.statusCobranca='PENDENTE' AND (cob.dataVencimento=current_date)")
					.getSingleResult();

			return registro == null ? 0l : registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return 0l;
	}

	/**
	 * COALESCE turns the SUM of an empty set into 0.00, so with no pending charges the method
	 * returns zero rather than null; the initial ONE is always overwritten by the query result.
	 */
	public BigDecimal totalPendente() {
		try {
			manager = EntityManagerUtil.getEntityManager();

			BigDecimal registro = BigDecimal.ONE;

			registro = (BigDecimal) manager.createQuery(
					"SELECT COALESCE(sum(cob.valor),0.00) FROM CobrancaIntegracao cob WHERE cob.statusCobranca='PENDENTE'")
					.getSingleResult();

			return registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return BigDecimal.ZERO;
	}

	/**
	 * Counts every charge regardless of status.
	 */
	public Long quantidadeTotalCobrancasGeradas() {
		try {
			manager = EntityManagerUtil.getEntityManager();

			Long registro = 0l;

			registro = (Long) manager.createQuery("SELECT COUNT(cob) FROM CobrancaIntegracao cob")
					.getSingleResult();

			return registro == null ? 0l : registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return 0l;
	}

	/**
	 * Case-insensitive substring match on descricao: a filter of "ab" becomes the pattern "%ab%",
	 * and after upper-casing both sides it matches "Cabo"; newest ids come first, and a null
	 * filter is concatenated as the text "null".
	 */
	public List<CobrancaIntegracao> filtroDescricao(String filtro) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery(
					"select cob from CobrancaIntegracao cob where UPPER(cob.descricao) like UPPER(:pFiltro) order by cob.id desc")
					.setParameter("pFiltro", "%" + filtro + "%");

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}

	/**
	 * Matches on the sale's id through the venda association, newest charges first; the query is
	 * identical to porIdVenda.
	 */
	public List<CobrancaIntegracao> porVenda(Long filtro) {

		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery(
					"select cob from CobrancaIntegracao cob where cob.venda.id=:pFiltro order by cob.id desc")
					.setParameter("pFiltro", filtro);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}
	/**
	 * Compares the venda association with the given entity, so the sale must carry the identifier
	 * of a persisted row to match anything.
	 */
	public List<CobrancaIntegracao> pelaVenda(Venda filtro) {

		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery(
					"select cob from CobrancaIntegracao cob where  cob.venda=:pFiltro order by cob.id desc")
					.setParameter("pFiltro", filtro);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}

	/**
	 * Matches the sale's client nome, case-insensitively and anywhere in the text, against the
	 * nomeFantasia of the given Cliente; a null Cliente raises an exception inside the try, which
	 * is rethrown as NegocioException.
	 */
	public List<CobrancaIntegracao> peloCliente(Cliente filtro) {

		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery(
					"select cob from CobrancaIntegracao cob where  UPPER(cob.venda.clienteVenda.nome) like UPPER(:pFiltro) order by cob.id desc")
					.setParameter("pFiltro", "%" + filtro.getNomeFantasia() + "%");

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}

	/**
	 * Combines the description substring match with a status fixed to PAGO, so only paid charges
	 * are returned, newest first.
	 */
	public List<CobrancaIntegracao> filtroDescricaoAndPago(String filtro, boolean liquidado) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			Query query = manager.createQuery(
					"select cob from CobrancaIntegracao cob where UPPER(cob.descricao) like UPPER(:pFiltro) AND cob.statusCobranca=:filtroLiquidado order by cob.id desc")
					.setParameter("pFiltro", "%" + filtro + "%")
					.setParameter("filtroLiquidado", StatusCobrancaEnum.PAGO);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}

	/**
	 * All charges in the given status, newest id first, with no row limit.
	 */
	public List<CobrancaIntegracao> porEstado(StatusCobrancaEnum statusCobranca) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			Query query = manager
					.createQuery(
							"select cob from CobrancaIntegracao cob where cob.statusCobranca=:statusCobrancaFiltro order by cob.id desc")
					.setParameter("statusCobrancaFiltro", statusCobranca);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}

	/**
	 * The single pattern is bound once and used twice, so a row matches when either descricao or
	 * nomeCliente contains the filter; at most limit rows return, and a negative limit makes JPA
	 * reject the call, which ends up as NegocioException.
	 */
	@SuppressWarnings("unchecked")
	public List<CobrancaIntegracao> filtroDescricaoQualquerParte(String filtro,int limit) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery(
					"select cob from CobrancaIntegracao cob where UPPER(cob.descricao) like UPPER(:pFiltro) OR UPPER(cob.nomeCliente) like UPPER(:pFiltro) order by cob.id desc")
					.setParameter("pFiltro", "%" + filtro + "%").setMaxResults(limit);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}

	
	/**
	 * Both patterns test the same descricaoLinha1 column joined by OR, so a row is returned when
	 * it contains either fragment, newest first and capped at limit.
	 */
	@SuppressWarnings("unchecked")
	public List<CobrancaIntegracao> filtroDescricaoLinha1QualquerParte(String filtro,String filtro2,int limit) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery(
					"select cob from CobrancaIntegracao cob where (UPPER(cob.descricaoLinha1) like UPPER(:pFiltro)) OR (UPPER(cob.descricaoLinha1) like UPPER(:pFiltro2)) order by cob.id desc")
					.setParameter("pFiltro", "%" + filtro + "%").setParameter("pFiltro2", "%" + filtro2 + "%").setMaxResults(limit);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}
	
	/**
	 * Case-insensitive substring match on nomeCliente only, newest first, capped at limit.
	 */
	@SuppressWarnings("unchecked")
	public List<CobrancaIntegracao> porCliente(String filtro,int limit) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery(
					"select cob from CobrancaIntegracao cob where (UPPER(cob.nomeCliente) like UPPER(:pFiltro))   order by cob.id desc")
					.setParameter("pFiltro", "%" + filtro + "%").setMaxResults(limit);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();
	}	
	
	/**
	 * Unlike the unlimited overload, this one orders by due date ascending, so the earliest-due
	 * charges fill the limit first.
	 */
	@SuppressWarnings("unchecked")
	public List<CobrancaIntegracao> porEstado(StatusCobrancaEnum parametro,int limit) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			Query query = manager
					.createQuery(
							"select cob from CobrancaIntegracao cob where cob.statusCobranca=:filtro order by cob.dataVencimento asc")
					.setParameter("filtro", parametro).setMaxResults(limit);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}
	
	/**
	 * The stored identifier is upper-cased while the parameter is bound exactly as passed, so a
	 * row matches only when the argument equals the upper-cased identifier.
	 */
	@SuppressWarnings("unchecked")
	public List<CobrancaIntegracao> porIdentificador(String identificador,int limit) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			Query query = manager
					.createQuery(
							"select cob from CobrancaIntegracao cob where UPPER(cob.identificador)=:filtro order by cob.id desc")
					.setParameter("filtro", identificador).setMaxResults(limit);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}

	
	/**
	 * Exact due-date match on the LocalDate given, newest id first, capped at limit.
	 */
	@SuppressWarnings("unchecked")
	public List<CobrancaIntegracao> porVencimento(LocalDate parametro,int limit) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			Query query = manager
					.createQuery(
							"select cob from CobrancaIntegracao cob where cob.dataVencimento=:filtro order by cob.id desc")
					.setParameter("filtro", parametro).setMaxResults(limit);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}

	/**
	 * Formats each due date with the database's TO_CHAR as 'MM-YYYY', so the parameter must be a
	 * two-digit month, a hyphen and a four-digit year; a date due in the third month of a year
	 * formats with a leading zero, such as "03-" followed by the year.
	 */
	@SuppressWarnings("unchecked")
	public List<CobrancaIntegracao> porAnoMesVencimento(String parametro,int limit) {
		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			Query query = manager
					.createQuery(
							"select cob from CobrancaIntegracao cob where TO_CHAR(cob.dataVencimento,'MM-YYYY')=:filtro order by cob.id desc")
					.setParameter("filtro", parametro).setMaxResults(limit);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}

	/**
	 * Same query as porVenda, with a different parameter name.
	 */
	public List<CobrancaIntegracao> porIdVenda(Long parametro) {

		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			Query query = manager
					.createQuery(
							"select cob from CobrancaIntegracao cob where cob.venda.id=:filtro order by cob.id desc")
					.setParameter("filtro", parametro);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}

	/**
	 * Charges of one sale excluding both CANCELADO and REMOVIDA_PELO_PSP; a row must differ from
	 * each of them to pass.
	 */
	public List<CobrancaIntegracao> porIdVendaDiferenteDeCanceladasRemovidas(Long parametro) {

		try {
			List<CobrancaIntegracao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			Query query = manager
					.createQuery(
							"select cob from CobrancaIntegracao cob where cob.venda.id=:filtro AND cob.statusCobranca<>:filtroStatus AND cob.statusCobranca<>:filtroStatusRemovida order by cob.id desc")
					.setParameter("filtro", parametro).setParameter("filtroStatus", StatusCobrancaEnum.CANCELADO)
					.setParameter("filtroStatusRemovida", StatusCobrancaEnum.REMOVIDA_PELO_PSP);

			registros = query.getResultList();
			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return new ArrayList<>();

	}
	
	/**
	 * A null id means the record is new and goes to controller.salvar; any id present routes to
	 * controller.alterar.
	 */
	public void salvar(CobrancaIntegracao registro) {
		Optional<Long> idCobrancaIntegracao = Optional.ofNullable(registro.getId());

		if (idCobrancaIntegracao.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}
	
	/**
	 * Records without an id are ignored silently; otherwise deletion is delegated to the
	 * controller by id.
	 */
	public void excluir(CobrancaIntegracao registro) {
		Optional<Long> idCobrancaIntegracao = Optional.ofNullable(registro.getId());

		if (idCobrancaIntegracao.isPresent()) {
			controller.excluir(registro.getId());
		}
	}


	/**
	 * Exact, case-sensitive identifier match, limited to one row so duplicates do not fail;
	 * returns null when nothing matches.
	 */
	public CobrancaIntegracao porIdentificador(String identificador) {


		try {
			manager = EntityManagerUtil.getEntityManager();

			CobrancaIntegracao registro = null;

			registro = (CobrancaIntegracao) manager
					.createQuery("select cob from CobrancaIntegracao cob WHERE cob.identificador=:filtro")
					.setParameter("filtro", identificador).setMaxResults(1).getSingleResult();

			return registro;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return null;
	}

	
	/**
	 * Bulk JPQL delete of every charge with this identifier; it runs directly in the database, so
	 * entities already loaded elsewhere are not updated and entity lifecycle callbacks do not run.
	 */
	public void removerCobrancaPorIdentificador(String identificador) {
		try {
			// The NegocioException thrown here is caught by the catch below and rethrown as a new
			// NegocioException with the same message.
			if (identificador== null) {
				throw new NegocioException("Identificador é nulo");
			}
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();

			String SQL = "DELETE FROM CobrancaIntegracao v WHERE v.identificador=:identificador";
			Query q = manager.createQuery(SQL).setParameter("identificador", identificador);
			// executeUpdate needs an active transaction, so begin must come before it and commit
			// after it.
			tx.begin();

			q.executeUpdate();

			tx.commit();
		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}







}
