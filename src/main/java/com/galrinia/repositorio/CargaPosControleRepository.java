/*
 * Reads and updates CargaPosControle records. JPQL queries list records by sent flag, by whether a
 * cliente, produto or grupo is set, or by TipoCarga, and marcarComoEnviado changes the flag with a
 * native update on carga_poscontrole. Each query method stores a new EntityManager from
 * EntityManagerUtil in the manager field and passes it, with session, to
 * FecharConexaoBancoDeDados.fechar in finally. The produto and grupo lists return only the newest
 * 20 and 5 unsent rows, and marking those as sent lets the next call reach older ones. Saves and
 * deletes go through a CargaPosControleController created per call.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CargaPosControleController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.TipoCarga;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CargaPosControle;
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
import org.hibernate.Session;

public class CargaPosControleRepository implements Serializable {

	private static Logger logger = Logger.getLogger(CargaPosControleRepository.class);

	/**
	 * Holds only the EntityManager of the current call; every query method reassigns it before use
	 * and hands it to fechar afterwards.
	 */
	private EntityManager manager;
	private org.hibernate.Session session;

	public CargaPosControleRepository() {

	}

	/**
	 * Primary-key lookup; find returns null for an unknown id rather than throwing. Other failures
	 * become NegocioException carrying only the message.
	 */
	public CargaPosControle peloId(Long id) {
		try {
			logger.info("Buscando carga pelo id " +id);
			manager = EntityManagerUtil.getEntityManager();
			CargaPosControle registro = manager.find(CargaPosControle.class, id);

			return registro;
		} catch (NoResultException e) {
			logger.error("Erro ao buscar carga " + e.getMessage());
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * All records not yet sent, newest dataCadastro first, with no row cap. An empty list is
	 * returned when none match.
	 */
	public List<CargaPosControle> findAllNotEnviada() {
		try {
			logger.info("Listando cargas não enviada");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPosControle> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPosControle c WHERE  c.enviado=false ORDER BY c.dataCadastro DESC")
					.getResultList();

			return registros;
		} catch (Exception e) {
			logger.error("Erro ao buscar carga " + e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Unsent records that reference a cliente, newest first, with no row cap.
	 */
	public List<CargaPosControle> findAllNotEnviadaAndTipoCliente() {
		try {
			logger.info("Listando cargas não enviada");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPosControle> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPosControle c WHERE  c.enviado=false ANd c.cliente is not null ORDER BY c.dataCadastro DESC")
					.getResultList();

			return registros;
		} catch (Exception e) {
			logger.error("Erro ao buscar carga " + e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Records whose tipo equals the given TipoCarga, bound as cFiltro. The enviado flag is not
	 * checked, so sent and unsent records both come back.
	 */
	public List<CargaPosControle> findAllByTipo(TipoCarga filtro) {
		try {
			logger.info("Listando cargas por tipo");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPosControle> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPosControle c WHERE  c.tipo=:cFiltro  ORDER BY c.dataCadastro DESC")
					.setParameter("cFiltro", filtro).getResultList();

			return registros;
		} catch (Exception e) {
			logger.error("Erro ao buscar carga " + e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Only records already marked as sent, newest first.
	 */
	public List<CargaPosControle> findAllIsEnviada() {
		try {
			logger.info("Listando cargas enviada");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPosControle> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPosControle c WHERE c.enviado=true  ORDER BY c.dataCadastro DESC")
					.getResultList();

			return registros;
		} catch (Exception e) {
			logger.error("Erro ao buscar carga " + e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Every record, oldest dataCadastro first, the opposite order to the other lists. The
	 * cacheable hint allows Hibernate's query cache to answer repeated runs when it is enabled.
	 */
	public List<CargaPosControle> findAll() {
		try {
			logger.info("Listando todas as cargas");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPosControle> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPosControle c ORDER BY c.dataCadastro")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return registros;
		} catch (Exception e) {
			logger.error("Erro ao buscar carga " + e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * An existing id sends the record to controller.alterar, and a null id sends it to
	 * controller.salvar.
	 */
	public void salvar(CargaPosControle registro) {
		logger.info("Salvando uma carga");
		CargaPosControleController controller = new CargaPosControleController();
		Optional<Long> idCargaPosControle=Optional.ofNullable(registro.getId());
		if (idCargaPosControle.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * Deletion by id through the controller; a record with a null id is ignored.
	 */
	public void excluir(CargaPosControle registro) {
		logger.info("Excluindo uma carga");
		Optional<Long> idCargaPosControle=Optional.ofNullable(registro.getId());
		if (idCargaPosControle.isPresent()) {
			CargaPosControleController controller = new CargaPosControleController();
			controller.excluir(registro.getId());
		}
	}

	/**
	 * Writes valor into enviado for the row with the given id, using native SQL on
	 * carga_poscontrole inside a transaction begun and committed here. A missing id updates zero
	 * rows without error, and a failure is rethrown as NegocioException.
	 */
	public void marcarComoEnviado(Long id, boolean valor) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			tx.begin();
			String SQL = "UPDATE carga_poscontrole  SET enviado=:P_VALOR WHERE id=:P_ID";
			Query query = manager.createNativeQuery(SQL);
			query.setParameter("P_VALOR", valor);
			query.setParameter("P_ID", id);
			query.executeUpdate();
			tx.commit();

		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Unsent records that reference a produto, newest first, cut to 20 rows by setMaxResults. For
	 * example, with 30 unsent product loads the 10 oldest are left out until newer ones are marked
	 * sent.
	 */
	public List<CargaPosControle> findAllNotEnviadaAndTipoProduto() {
		try {
			logger.info("Listando cargas não enviada");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPosControle> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPosControle c WHERE  c.enviado=false ANd c.produto is not null ORDER BY c.dataCadastro DESC")
					.setMaxResults(20)
					.getResultList();
			return registros;
		} catch (Exception e) {
			logger.error("Erro ao buscar carga " + e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Unsent records that reference a grupo, newest first, capped at 5 rows. For example, with 8
	 * unsent group loads the 3 oldest wait for a later call after the first 5 are marked sent.
	 */
	public List<CargaPosControle> findAllNotEnviadaAndTipoGrupo() {
		try {
			logger.info("Listando cargas não enviada");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPosControle> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPosControle c WHERE  c.enviado=false ANd c.grupo is not null ORDER BY c.dataCadastro DESC")
					.setMaxResults(5)
					.getResultList();
			return registros;
		} catch (Exception e) {
			logger.error("Erro ao buscar carga " + e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
}
