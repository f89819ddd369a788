/*
 * Reads and updates CargaPedidoMobile records. JPQL queries list records by sent flag, by whether
 * a cliente or produto is set, or by TipoCarga, and marcarComoEnviado changes the flag with a
 * native update. Each query method gets a new EntityManager from EntityManagerUtil and stores it
 * in the manager field. It then passes that field, with session, to
 * FecharConexaoBancoDeDados.fechar in finally, so the manager is handed over after the result is
 * computed. Inserts, updates and deletes are not done here but through a CarteiraController-style
 * controller, CargaPedidoMobileController, created per call.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CargaPedidoMobileController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.TipoCarga;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CargaPedidoMobile;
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

public class CargaPedidoMobileRepository implements Serializable {

	private static Logger logger = Logger.getLogger(CargaPedidoMobileRepository.class);

	/**
	 * Holds only the EntityManager of the call in progress; each method replaces it before use and
	 * passes it to fechar in finally.
	 */
	private EntityManager manager;
	/**
	 * Never assigned in this class, so fechar always receives its initial null for it.
	 */
	private org.hibernate.Session session;

	public CargaPedidoMobileRepository() {

	}

	/**
	 * Loads by primary key, and find returns null for an unknown id rather than throwing. Any
	 * other failure is rethrown as NegocioException carrying only the original message.
	 */
	public CargaPedidoMobile peloId(Long id) {
		try {
			logger.info("Buscando carga pelo id " +id);
			manager = EntityManagerUtil.getEntityManager();
			CargaPedidoMobile registro = manager.find(CargaPedidoMobile.class, id);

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
	 * Lists records whose enviado flag is false, newest dataCadastro first. getResultList gives an
	 * empty list, not null, when nothing matches.
	 */
	public List<CargaPedidoMobile> findAllNotEnviada() {
		try {
			logger.info("Listando cargas não enviado");
			manager = EntityManagerUtil.getEntityManager();
			// The empty list created here is replaced by the query result on the next step, so it
			// is only returned if nothing overwrites it.
			List<CargaPedidoMobile> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPedidoMobile c WHERE  c.enviado=false ORDER BY c.dataCadastro DESC")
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
	 * Same unsent filter, restricted to records that reference a cliente, so loads that carry only
	 * a produto are left out.
	 */
	public List<CargaPedidoMobile> findAllNotEnviadaAndTipoCliente() {
		try {
			logger.info("Listando cargas não enviado");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPedidoMobile> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPedidoMobile c WHERE  c.enviado=false ANd c.cliente is not null ORDER BY c.dataCadastro DESC")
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
	 * Unsent records that reference a produto, newest first, with no cap on how many rows come
	 * back.
	 */
	public List<CargaPedidoMobile> findAllNotEnviadaAndTipoProduto() {
		try {
			logger.info("Listando cargas não enviado");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPedidoMobile> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPedidoMobile c WHERE  c.enviado=false ANd c.produto is not null ORDER BY c.dataCadastro DESC")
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
	 * Filters on tipo by the given TipoCarga, bound as the named parameter cFiltro, newest first.
	 * Unlike the other lists it ignores the enviado flag, so sent and unsent records both appear.
	 */
	public List<CargaPedidoMobile> findAllByTipo(TipoCarga filtro) {
		try {
			logger.info("Listando cargas por tipo");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPedidoMobile> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPedidoMobile c WHERE  c.tipo=:cFiltro  ORDER BY c.dataCadastro DESC")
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
	 * Counterpart of findAllNotEnviada: only records already marked as sent, newest first.
	 */
	public List<CargaPedidoMobile> findAllIsEnviada() {
		try {
			logger.info("Listando cargas enviado");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPedidoMobile> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPedidoMobile c WHERE c.enviado=true  ORDER BY c.dataCadastro DESC")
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
	 * Every record, oldest dataCadastro first, the reverse of the other list methods. The
	 * org.hibernate.cacheable hint lets Hibernate answer repeated runs from its query cache when
	 * that cache is enabled.
	 */
	public List<CargaPedidoMobile> findAll() {
		try {
			logger.info("Listando todas as cargas");
			manager = EntityManagerUtil.getEntityManager();
			List<CargaPedidoMobile> registros = new ArrayList<>();
			registros = manager.createQuery("select c from CargaPedidoMobile c ORDER BY c.dataCadastro")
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
	 * Chooses update or insert by the id. A record with an id goes to controller.alterar, and one
	 * without goes to controller.salvar. The manager field of this class is not used here.
	 */
	public void salvar(CargaPedidoMobile registro) {
		logger.info("Salvando uma carga");
		CargaPedidoMobileController controller = new CargaPedidoMobileController();
		Optional<Long> idCargaPedidoMobile=Optional.ofNullable(registro.getId());
		if (idCargaPedidoMobile.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * Deletes by id through the controller. A record whose id is null has never been stored, so
	 * the call does nothing.
	 */
	public void excluir(CargaPedidoMobile registro) {
		logger.info("Excluindo uma carga");
		Optional<Long> idCargaPedidoMobile=Optional.ofNullable(registro.getId());
		if (idCargaPedidoMobile.isPresent()){
			CargaPedidoMobileController controller = new CargaPedidoMobileController();
			controller.excluir(registro.getId());
		}
	}
	
	
	/**
	 * Sets enviado to valor for the row with the given id, using native SQL on the
	 * carga_pedido_mobile table rather than loading the entity. An id that matches no row updates
	 * nothing and raises no error.
	 */
	public void marcarComoEnviado(Long id, boolean valor) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			// The update runs in its own transaction, begun here and committed after
			// executeUpdate. A failure is rethrown as NegocioException with the original message.
			tx.begin();
			String SQL = "UPDATE carga_pedido_mobile  SET enviado=:P_VALOR WHERE id=:P_ID";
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
}
