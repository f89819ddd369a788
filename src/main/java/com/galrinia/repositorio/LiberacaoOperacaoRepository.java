/*
 * Reads and removes LiberacaoOperacao records through JPA, and passes saves and deletes to a
 * shared controller. Each query method gets a fresh EntityManager from EntityManagerUtil, stores
 * it in the instance field manager, and runs one JPQL query. In a finally block it hands that
 * manager to FecharConexaoBancoDeDados.fechar, with null for the session. Any exception other than
 * NoResultException is rethrown as NegocioException carrying only the original message. List
 * queries return the newest records first by descending id, and removerPorHash is the only method
 * here that begins its own transaction.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.LiberacaoOperacaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.TipoLiberacaoOperacao;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.LiberacaoOperacao;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

public class LiberacaoOperacaoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(LiberacaoOperacaoRepository.class);
	private EntityManager manager;

	/**
	 * Built once by the static initializer and shared by every instance of the repository; only
	 * salvar, excluir and their branches use it.
	 */
	private static LiberacaoOperacaoController controller = null;
	static {
		controller = new LiberacaoOperacaoController();
	}
	/**
	 * EntityManager.find returns null when no entity has the given id, so a missing id reaches the
	 * caller as null rather than as an exception.
	 */
	public LiberacaoOperacao peloId(Long id) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();

			LiberacaoOperacao registro = manager.find(LiberacaoOperacao.class, id);
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			// Runs on a normal return, on the null return and on a rethrow alike, so each path
			// closes the manager this call opened.
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Looks up a record by exact hash. setMaxResults(1) keeps getSingleResult from failing when
	 * several rows share a hash; one of them is returned, and with no order by, which one is not
	 * fixed. When no row matches, getSingleResult throws NoResultException, which is turned into a
	 * null return.
	 */
	public LiberacaoOperacao peloHash(String hash) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			LiberacaoOperacao registro = null;
			registro = (LiberacaoOperacao) manager
					.createQuery("select lib from LiberacaoOperacao lib " + "WHERE lib.hash=:filtro")
 															 .setParameter("filtro", hash).setMaxResults(1).getSingleResult();
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}
	/**
	 * Returns every record whose usuario equals the given user, newest first. getResultList yields
	 * an empty list rather than throwing when nothing matches.
	 */
	public List<LiberacaoOperacao> porCriador(Usuario usuario) {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager
					.createQuery(
							"select lib from LiberacaoOperacao lib "
									+ " where   lib.usuario=:filtroUsuario "
									+ "order by lib.id desc")
					.setParameter("filtroUsuario", usuario);

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	/**
	 * Same as porCriador but keeps only records with liberado=false.
	 */
	public List<LiberacaoOperacao> porCriadorPendente(Usuario usuario) {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager
					.createQuery(
							"select lib from LiberacaoOperacao lib "
									+ " where   lib.usuario=:filtroUsuario AND lib.liberado=false "
									+ "order by lib.id desc")
					.setParameter("filtroUsuario", usuario);

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	/**
	 * Every record with liberado=false, whatever its user.
	 */
	public List<LiberacaoOperacao> pendentes() {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery("select lib from LiberacaoOperacao lib "
															+ " where lib.liberado=false "
															+ "order by lib.id desc");

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Narrows pendentes to records that also have visualizada=false.
	 */
	public List<LiberacaoOperacao> pendentesNaoVisualizada() {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery("select lib from LiberacaoOperacao lib "
															+ " where lib.liberado=false AND lib.visualizada=false "
															+ "order by lib.id desc");

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	/**
	 * Every record with liberado=true; its query is the same as the one in aprovadas.
	 */
	public List<LiberacaoOperacao> aprovada() {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery("select lib from LiberacaoOperacao lib "
															+ " where lib.liberado=true "
															+ "order by lib.id desc");

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	/**
	 * Filters on liberado=false, the same condition pendentes uses, so both return the same rows
	 * in the same order.
	 */
	public List<LiberacaoOperacao> negada() {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery("select lib from LiberacaoOperacao lib "
															+ " where lib.liberado=false "
															+ " order by lib.id desc");

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Every record with visualizada=true, whether liberado is true or false.
	 */
	public List<LiberacaoOperacao> visualizadas() {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager
					.createQuery(
							"select lib from LiberacaoOperacao lib " + " where   lib.visualizada=true "
									+ "order by lib.id desc");

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Like pendentesNaoVisualizada, plus equality of lib.tipo with tipoFiltro.
	 */
	public List<LiberacaoOperacao> pendentesNaoVisualizadaAndTipo(TipoLiberacaoOperacao tipoFiltro) {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager
					.createQuery(
							"select lib from LiberacaoOperacao lib " + " where lib.liberado=false AND lib.visualizada=false AND lib.tipo=:filtro "
									+ "order by lib.id desc")
					.setParameter("filtro", tipoFiltro);

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	 

	/**
	 * Same query and result as aprovada.
	 */
	public List<LiberacaoOperacao> aprovadas() {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager.createQuery("select lib from LiberacaoOperacao lib "
															+ " where lib.liberado=true "
															+ "order by lib.id desc");

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	 
	/**
	 * Case-insensitive substring search on descricao or nomeCliente, capped at limit rows, newest
	 * first. The filter is wrapped in % on both sides and both sides are uppercased: for example,
	 * filtro "ab" becomes "%ab%" and matches "XABY". A % or _ inside filtro acts as a wildcard,
	 * and a null filtro becomes the text "%null%".
	 */
	public List<LiberacaoOperacao> filtroDescricaoQualquerParte(String filtro, int limit) {

		try {
			List<LiberacaoOperacao> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();

			Query query = manager
					.createQuery(
							"select lib from LiberacaoOperacao lib where UPPER(lib.descricao) like UPPER(:pFiltro)"
									+ " OR UPPER(lib.nomeCliente) like UPPER(:pFiltro)"
									+ " order by lib.id desc")
					.setParameter("pFiltro", "%" + filtro + "%").setMaxResults(limit);

			registros = query.getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	/**
	 * A null id sends the record to controller.salvar as new; any id sends it to
	 * controller.alterar as an update.
	 */
	public void salvar(LiberacaoOperacao registro) {
		Optional<Long> idLiberacaoOperacao = Optional.ofNullable(registro.getId());
		if (idLiberacaoOperacao.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}
	
	/**
	 * A record with no id is ignored; otherwise only its id is passed to the controller.
	 */
	public void excluir(LiberacaoOperacao registro) {
		Optional<Long> idLiberacaoOperacao = Optional.ofNullable(registro.getId());
		if (idLiberacaoOperacao.isPresent()) {
			controller.excluir(registro.getId());
		}
	}
	/**
	 * Bulk-deletes every record whose hash equals the argument. A null hash is rejected before any
	 * EntityManager is opened. That NegocioException is caught by the catch below and rethrown as
	 * a new NegocioException with the same message.
	 */
	public void removerPorHash(String hash) {
	    try {
	        if (hash == null) {
	            throw new NegocioException("Hash é nulo");
	        }
	        manager = EntityManagerUtil.getEntityManager();
	        EntityTransaction tx = manager.getTransaction();

	        String SQL = "DELETE FROM LiberacaoOperacao lib WHERE lib.hash=:filtro";
	        Query q = manager.createQuery(SQL).setParameter("filtro", hash);
	        // The transaction begins just before executeUpdate, because JPA bulk updates and
	        // deletes need an active transaction.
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
