/*
 * Reads invoice correction letters through JPA and Hibernate Criteria, and sends saves and deletes
 * to a shared controller. Each read method stores a fresh EntityManager in the instance field,
 * runs its query and closes manager and session in finally. A missing row gives null or an empty
 * list, and other failures are rethrown as NegocioException. The session field is assigned only by
 * filtrados, but every read method passes it to the close call.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NotaFiscalCartaCorrecaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalCartaCorrecao;
import com.galrinia.repositorio.filtro.NotaFiscalCartaCorrecaoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class NotaFiscalCartacorrecaoRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	/**
	 * Created once, when the class loads, and shared by every instance; salvar and remover only
	 * delegate to it.
	 */
	private static NotaFiscalCartaCorrecaoController controller = null;

	static {
		controller = new NotaFiscalCartaCorrecaoController();
	}

	public NotaFiscalCartaCorrecao peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// find returns null when no row has this id, so callers must handle null.
			NotaFiscalCartaCorrecao notaFiscalCartaCorrecao = manager.find(NotaFiscalCartaCorrecao.class, id);
			return notaFiscalCartaCorrecao;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<NotaFiscalCartaCorrecao> filtrados(NotaFiscalCartaCorrecaoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// Unwraps the Hibernate Session so the Criteria API can be used. The session is kept
			// in the field so that finally can close it.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(NotaFiscalCartaCorrecao.class);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}			
			if (filtro.getNotaFiscal() != null) {
				criteria.add(Restrictions.eq("notaFiscal", filtro.getNotaFiscal()));
			}
			if (filtro.getDataCricao() != null) {
				// The range is inclusive at both ends and ends at the current time. For example, a
				// filter date of yesterday matches letters created from yesterday up to now.
				criteria.add(Restrictions.between("dataCricao", filtro.getDataCricao(), LocalDateTime.now()));
			}
			// Newest letters come first, by creation date.
			List<NotaFiscalCartaCorrecao> registros = criteria.addOrder(Order.desc("dataCricao")).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<NotaFiscalCartaCorrecao>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<NotaFiscalCartaCorrecao> filtradosSemNotaFiscal() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<NotaFiscalCartaCorrecao> registros = manager.createQuery(
					"from NotaFiscalCartaCorrecao order by id desc").setMaxResults(100).getResultList();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<NotaFiscalCartaCorrecao>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public NotaFiscalCartaCorrecao filtradoComNotaFiscal(NotaFiscal notaFiscal) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			NotaFiscalCartaCorrecao  registro;
					 // Ordering by id descending with setMaxResults(1) makes getSingleResult
					 // return the newest letter for the invoice. A null notaFiscal throws here and
					 // is rethrown as NegocioException.
					 registro = (NotaFiscalCartaCorrecao) manager.createQuery(
					"from NotaFiscalCartaCorrecao where notaFiscal.id=:idNotaFiscal order by id desc")
					.setParameter("idNotaFiscal", notaFiscal.getId()).setMaxResults(1).getSingleResult();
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

	public void salvar(NotaFiscalCartaCorrecao notaFiscalCartaCorrecao) {
		// A null id marks a new letter, so it is inserted; otherwise it is updated.
		if (notaFiscalCartaCorrecao.getId() == null) {
			controller.salvar(notaFiscalCartaCorrecao);
		} else {
			controller.alterar(notaFiscalCartaCorrecao);
		}
	}

	public void remover(NotaFiscalCartaCorrecao notaFiscalCartaCorrecao) {
		// A letter without an id has never been stored, so nothing is deleted.
		if (notaFiscalCartaCorrecao.getId() != null) {
			controller.excluir(notaFiscalCartaCorrecao.getId());
		}
	}	

}
