/*
 * Repository for downloaded fiscal-note records: it reads, filters, saves and deletes
 * NotaFiscalDownload entities and reads the ViewNotaFiscalDownload projection through JPA queries,
 * Hibernate Criteria and native SQL. Each public method opens its own EntityManager from
 * EntityManagerUtil, stores it in the shared manager field and closes it in a finally block
 * through FecharConexaoBancoDeDados. When a lookup finds nothing, the method returns null, an
 * empty list or "0". Any other exception becomes a NegocioException that carries only the original
 * message. Writes go through NotaFiscalDownloadController, with salvar choosing insert or update
 * from whether the id is null.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NotaFiscalDownloadController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.TipoNotaFiscalDownload;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.modelo.ViewNotaFiscalDownload;
import com.galrinia.repositorio.filtro.NotaFiscalDownloadFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class NotaFiscalDownloadRepository implements Serializable {

	private static Logger logger = Logger.getLogger(NotaFiscalDownloadRepository.class);

	/**
	 * Reassigned at the start of every method and closed in its finally block, so the value here
	 * only means something during one call.
	 */
	private EntityManager manager;
	/**
	 * Set only by the Criteria-based methods, which unwrap it from manager; methods that never
	 * assign it still pass its last value to the close helper.
	 */
	private Session session;

	/**
	 * Static, so every repository instance uses the controller created by the most recent
	 * constructor call.
	 */
	private static NotaFiscalDownloadController controller = null;

	/**
	 * Each construction replaces the shared static controller with a new
	 * NotaFiscalDownloadController.
	 */
	public NotaFiscalDownloadRepository() {
		controller = new NotaFiscalDownloadController();
	}

	/**
	 * Primary-key lookup. find returns null for an unknown id, so a missing row comes back as null
	 * without reaching the NoResultException branch.
	 */
	public NotaFiscalDownload peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			NotaFiscalDownload registro = manager.find(NotaFiscalDownload.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			// session is not assigned in this method, so the helper receives whatever a previous
			// Criteria method left, or null.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Builds a Criteria query with one restriction for each filter field that is set, combined
	 * with AND, and returns at most 500 rows in ascending nsu order.
	 */
	public List<NotaFiscalDownload> filtrados(NotaFiscalDownloadFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// Criteria is a Hibernate API, so the native Session is unwrapped from the JPA
			// EntityManager.
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(NotaFiscalDownload.class);
			List<NotaFiscalDownload> registros = new ArrayList<>();

			// Boolean and Long filters are skipped when null, so a filter with no fields set
			// returns the first 500 rows of the whole table.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getChave())) {
				// Case-insensitive substring match: a chave filter of "1234" matches any key that
				// contains "1234".
				criteria.add(Restrictions.ilike("chave", filtro.getChave(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getChaveDescricao())) {
				// One text box searches two columns: the key must match exactly, or the
				// description must contain the text in any case. For example, "cafe" finds
				// descricao "Compra CAFE moido" but only a chave equal to "cafe".
				criteria.add(Restrictions.or(Restrictions.eq("chave", filtro.getChaveDescricao()),
						Restrictions.ilike("descricao", filtro.getChaveDescricao(), MatchMode.ANYWHERE)));
			}

			if (StringUtils.isNotBlank(filtro.getNsu())) {
				criteria.add(Restrictions.ilike("nsu", filtro.getNsu(), MatchMode.ANYWHERE));
			}

			if (filtro.getManifestado() != null) {
				criteria.add(Restrictions.eq("manifestada", filtro.getManifestado()));
			}
			if (filtro.getRegistroEntrada() != null) {
				criteria.add(Restrictions.eq("registradoEntrada", filtro.getRegistroEntrada()));
			}
			if (filtro.getBaixado() != null) {
				criteria.add(Restrictions.eq("baixada", filtro.getBaixado()));
			}
			if (filtro.getCancelada() != null) {
				criteria.add(Restrictions.eq("cancelada", filtro.getCancelada()));
			}

			// Caps the result at 500 rows. Because ordering is by nsu ascending, the cap keeps the
			// lowest nsu values.
			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.asc("nsu")).list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Uses the same filter rules as filtrados, but returns only the 50 rows with the highest id,
	 * newest first by id.
	 */
	public List<NotaFiscalDownload> filtradosUltimas50(NotaFiscalDownloadFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(NotaFiscalDownload.class);
			List<NotaFiscalDownload> registros = new ArrayList<>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getChave())) {
				criteria.add(Restrictions.ilike("chave", filtro.getChave(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getChaveDescricao())) {
				criteria.add(Restrictions.or(Restrictions.eq("chave", filtro.getChaveDescricao()),
						Restrictions.ilike("descricao", filtro.getChaveDescricao(), MatchMode.ANYWHERE)));
			}

			if (StringUtils.isNotBlank(filtro.getNsu())) {
				criteria.add(Restrictions.ilike("nsu", filtro.getNsu(), MatchMode.ANYWHERE));
			}

			if (filtro.getManifestado() != null) {
				criteria.add(Restrictions.eq("manifestada", filtro.getManifestado()));
			}
			if (filtro.getRegistroEntrada() != null) {
				criteria.add(Restrictions.eq("registradoEntrada", filtro.getRegistroEntrada()));
			}
			if (filtro.getBaixado() != null) {
				criteria.add(Restrictions.eq("baixada", filtro.getBaixado()));
			}
			if (filtro.getCancelada() != null) {
				criteria.add(Restrictions.eq("cancelada", filtro.getCancelada()));
			}
			
			criteria.setMaxResults(50);

			registros = criteria.addOrder(Order.desc("id")).list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Uses the same filter rules as filtrados, but orders by nsu descending, so the 500-row cap
	 * keeps the highest nsu values instead of the lowest.
	 */
	public List<NotaFiscalDownload> filtradosUltimas500(NotaFiscalDownloadFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(NotaFiscalDownload.class);
			List<NotaFiscalDownload> registros = new ArrayList<>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getChave())) {
				criteria.add(Restrictions.ilike("chave", filtro.getChave(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getChaveDescricao())) {
				criteria.add(Restrictions.or(Restrictions.eq("chave", filtro.getChaveDescricao()),
						Restrictions.ilike("descricao", filtro.getChaveDescricao(), MatchMode.ANYWHERE)));
			}

			if (StringUtils.isNotBlank(filtro.getNsu())) {
				criteria.add(Restrictions.ilike("nsu", filtro.getNsu(), MatchMode.ANYWHERE));
			}

			if (filtro.getManifestado() != null) {
				criteria.add(Restrictions.eq("manifestada", filtro.getManifestado()));
			}
			if (filtro.getRegistroEntrada() != null) {
				criteria.add(Restrictions.eq("registradoEntrada", filtro.getRegistroEntrada()));
			}
			if (filtro.getBaixado() != null) {
				criteria.add(Restrictions.eq("baixada", filtro.getBaixado()));
			}
			if (filtro.getCancelada() != null) {
				criteria.add(Restrictions.eq("cancelada", filtro.getCancelada()));
			}

			criteria.setMaxResults(500);

			registros = criteria.addOrder(Order.desc("nsu")).list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Returns every note whose baixada flag is false, with no row limit. registrarRecebimento sets
	 * that flag, which removes a note from this list.
	 */
	public List<NotaFiscalDownload> notasPendentes() {

		try {
			manager = EntityManagerUtil.getEntityManager();
			List<NotaFiscalDownload> registros = new ArrayList<NotaFiscalDownload>();

			registros = manager
					.createQuery("select nota from NotaFiscalDownload nota  WHERE nota.baixada=:filtroBaixada")
					.setParameter("filtroBaixada", Boolean.FALSE).getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Single-record lookup that honours only id, chave, nsu, manifestado and baixado. The
	 * chaveDescricao, registroEntrada and cancelada fields are ignored here.
	 */
	public NotaFiscalDownload getNotaFiscalDownload(NotaFiscalDownloadFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(NotaFiscalDownload.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getChave())) {
				criteria.add(Restrictions.ilike("chave", filtro.getChave(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getNsu())) {
				criteria.add(Restrictions.ilike("nsu", filtro.getNsu(), MatchMode.ANYWHERE));
			}

			if (filtro.getManifestado() != null) {
				criteria.add(Restrictions.eq("manifestada", filtro.getManifestado()));
			}

			if (filtro.getBaixado() != null) {
				criteria.add(Restrictions.eq("baixada", filtro.getBaixado()));
			}

			// With no order set, the database decides which row is returned when several match,
			// for example when the partial chave fits more than one key. uniqueResult returns null
			// when none match.
			criteria.setMaxResults(1);
			NotaFiscalDownload registro = (NotaFiscalDownload) criteria.uniqueResult();

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Exact-key JPQL lookup. setMaxResults(1) keeps getSingleResult from failing when duplicate
	 * keys exist, and an unknown key leads to the null branch.
	 */
	public NotaFiscalDownload porChave(String chave) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			NotaFiscalDownload registro = null;

			registro = (NotaFiscalDownload) manager
					.createQuery("select nota from NotaFiscalDownload nota  WHERE nota.chave=:filtroChave")
					.setParameter("filtroChave", chave).setMaxResults(1).getSingleResult();

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Native SQL variant of porChave. It uses positional parameter ?1 and maps the row directly
	 * onto the NotaFiscalDownload entity.
	 */
	public NotaFiscalDownload porChaveNativa(String chave) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			NotaFiscalDownload registro = null;

			registro = (NotaFiscalDownload) manager
					.createNativeQuery(
							"SELECT * FROM NOTA_FISCAL_DOWNLOAD AS NF WHERE NF.CHAVE=?1 LIMIT 1",
							NotaFiscalDownload.class)
					.setParameter(1, chave)
					.getSingleResult();

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Exact-key lookup on the view. The org.hibernate.cacheable hint lets Hibernate serve repeated
	 * lookups of the same key from its query cache when that cache is enabled.
	 */
	public ViewNotaFiscalDownload porChaveView(String chave) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			ViewNotaFiscalDownload registro = null;

			registro = (ViewNotaFiscalDownload) manager
					.createQuery("select nota from ViewNotaFiscalDownload nota  WHERE nota.chave=:filtroChave")
					.setParameter("filtroChave", chave).setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1).getSingleResult();

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Lists every view row of type RESUMO, with no status filter, no order and no limit.
	 */
	public List<ViewNotaFiscalDownload> notasEmResumo() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewNotaFiscalDownload> registros = new ArrayList<ViewNotaFiscalDownload>();

			registros = manager
					.createQuery("select nota from ViewNotaFiscalDownload nota  WHERE nota.tipo=:filtroTipo ")
					.setParameter("filtroTipo", TipoNotaFiscalDownload.RESUMO).getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * RESUMO rows that are neither cancelled nor manifested, in ascending nsu order, with no
	 * limit.
	 */
	public List<ViewNotaFiscalDownload> notasEmResumoNaoCancelada() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewNotaFiscalDownload> registros = new ArrayList<ViewNotaFiscalDownload>();

			registros = manager
					.createQuery(
							"select nota from ViewNotaFiscalDownload nota  WHERE nota.tipo=:filtroTipo and nota.cancelada=false  and nota.manifestada=false ORDER BY nota.nsu ASC ")
					.setParameter("filtroTipo", TipoNotaFiscalDownload.RESUMO).getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Unlike notasEmResumoNaoCancelada, this query does not exclude manifested notes. It returns
	 * the five non-cancelled RESUMO rows with the lowest nsu.
	 */
	public List<ViewNotaFiscalDownload> notasEmResumoNaoCanceladaLimitadaEm5() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewNotaFiscalDownload> registros = new ArrayList<ViewNotaFiscalDownload>();

			registros = manager
					.createQuery(
							"select nota from ViewNotaFiscalDownload nota  WHERE nota.tipo=:filtroTipo and nota.cancelada=false ORDER BY nota.nsu ASC ")
					.setParameter("filtroTipo", TipoNotaFiscalDownload.RESUMO).setMaxResults(5).getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Selects RESUMO rows that are manifested but not yet downloaded and not cancelled. At most
	 * five are returned, taken from the lowest nsu values.
	 */
	public List<ViewNotaFiscalDownload> notasManifestadasNaoBaixadas() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewNotaFiscalDownload> registros = new ArrayList<ViewNotaFiscalDownload>();

			registros = manager
					.createQuery(
							"select nota from ViewNotaFiscalDownload nota  WHERE nota.tipo=:filtroTipo and nota.cancelada=false and nota.manifestada=true AND nota.baixada=false ORDER BY nota.nsu ASC ")
					.setParameter("filtroTipo", TipoNotaFiscalDownload.RESUMO).setMaxResults(5).getResultList();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Same exact-key lookup on the view as porChaveView, but without the query-cache hint.
	 */
	public ViewNotaFiscalDownload porChaveViewGeral(String chave) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			ViewNotaFiscalDownload registro = null;

			registro = (ViewNotaFiscalDownload) manager
					.createQuery("select nota from ViewNotaFiscalDownload nota WHERE nota.chave=:filtroChave")
					.setParameter("filtroChave", chave).setMaxResults(1).getSingleResult();

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Exact nsu lookup on the view. The parameter is named filtroChave, but it is bound to the nsu
	 * column.
	 */
	public ViewNotaFiscalDownload porNSuViewGeral(String valor) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			ViewNotaFiscalDownload registro = null;

			registro = (ViewNotaFiscalDownload) manager
					.createQuery("select nota from ViewNotaFiscalDownload nota WHERE nota.nsu=:filtroChave")
					.setParameter("filtroChave", valor).setMaxResults(1).getSingleResult();

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	/**
	 * One value is bound to both columns. Passing "000123" returns a row whose key is "000123" or
	 * whose nsu is "000123", and only the first such row is returned.
	 */
	public ViewNotaFiscalDownload porChaveOuNsuViewGeral(String valor) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			ViewNotaFiscalDownload registro = null;

			registro = (ViewNotaFiscalDownload) manager
					.createQuery("select nota from ViewNotaFiscalDownload nota WHERE nota.chave=:filtroChave OR nota.nsu=:filtroChave")
					.setParameter("filtroChave", valor).setMaxResults(1).getSingleResult();

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Marks a note as both downloaded and registered as entry, then persists it through salvar.
	 * The flags are set on the caller's object before the write, so they stay set even if saving
	 * fails.
	 */
	public void registrarRecebimento(NotaFiscalDownload notaFiscalDownload) {
		try {
			notaFiscalDownload.setBaixada(Boolean.TRUE);
			notaFiscalDownload.setRegistradoEntrada(Boolean.TRUE);

			salvar(notaFiscalDownload);
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Chooses the controller operation by id. A null id means a new record that goes to
	 * controller.salvar, and any other id goes to controller.alterar. Exceptions from the
	 * controller propagate unwrapped.
	 */
	public void salvar(NotaFiscalDownload registro) {
		manager = EntityManagerUtil.getEntityManager();
		try {
			Optional<Long> idNotaFiscalDownload = Optional.ofNullable(registro.getId());

			if (idNotaFiscalDownload.isPresent()) {
				controller.alterar(registro);
			} else {
				controller.salvar(registro);
			}
		} finally {
			// Closes only the EntityManager opened above and passes null for the session.
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Deletes by id through the controller. A record with a null id is silently ignored.
	 */
	public void excluirNotaFiscalDownload(NotaFiscalDownload registro) {
		manager = EntityManagerUtil.getEntityManager();
		try {
			Optional<Long> idNotaFiscalDownload = Optional.ofNullable(registro.getId());

			if (idNotaFiscalDownload.isPresent()) {
				controller.excluir(registro.getId());
			}
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Behaves the same as excluirNotaFiscalDownload: it deletes by id through the controller and
	 * does nothing when the id is null.
	 */
	public void excluir(NotaFiscalDownload registro) {
		manager = EntityManagerUtil.getEntityManager();
		try {
			Optional<Long> idNotaFiscalDownload = Optional.ofNullable(registro.getId());

			if (idNotaFiscalDownload.isPresent()) {
				controller.excluir(registro.getId());
			}
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Returns the greatest nsu among downloaded notes. max over no rows yields null rather than an
	 * exception, so an empty set reaches the blank check and returns "0".
	 */
	public String ultimoNSU() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			String ultimoNSU = "0";

			// nsu is read as a String, so max follows the database's ordering of that text column.
			ultimoNSU = (String) manager.createQuery(
					"select max(nfe_download.nsu) from NotaFiscalDownload nfe_download WHERE nfe_download.baixada=:estadoNFe")
					.setParameter("estadoNFe", Boolean.TRUE).getSingleResult();
			if (StringUtils.isNotBlank(ultimoNSU)) {
				return ultimoNSU;
			} else {
				return "0";
			}
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return "0";
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Same as ultimoNSU but over all rows, downloaded or not, so it is never lower than ultimoNSU
	 * under the same ordering. An empty table also returns "0".
	 */
	public String ultimoNSURegistrado() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			String ultimoNSU = "0";

			ultimoNSU = (String) manager
					.createQuery("select max(nfe_download.nsu) from NotaFiscalDownload nfe_download")
					.getSingleResult();

			if (StringUtils.isNotBlank(ultimoNSU)) {
				return ultimoNSU;
			} else {
				return "0";
			}
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return "0";
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Native DELETE by exact key that returns the number of rows removed, which is 0 when the key
	 * is unknown.
	 */
	public int removerPorChave(String valor) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			return manager.createNativeQuery("DELETE FROM nota_fiscal_download WHERE chave=?1")
					.setParameter(1, valor)
					.executeUpdate();
		} catch (Exception e) {
			// Unlike the other methods, the NegocioException here also includes the key that was
			// being removed, ahead of the original message.
			throw new NegocioException("Ocorreu um erro ao remover nota fiscal cancelada pela chave " + valor + "\nErro : " + e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

}
