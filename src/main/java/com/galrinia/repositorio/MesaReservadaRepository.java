/*
 * Reads and writes table-reservation records. Lookups go by id, by table number (optionally tied
 * to a date) or by a filter object, while saves and deletes are handed to a
 * MesaReservadaController. Every read method opens an EntityManager from EntityManagerUtil into
 * the shared manager field and passes it, with the session field, to
 * FecharConexaoBancoDeDados.fechar in a finally block. Because manager and session are instance
 * fields reassigned on each call, concurrent calls on one instance would overwrite each other's
 * manager. A NoResultException yields null or an empty list, and any other failure is rethrown as
 * NegocioException carrying only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.MesaReservadaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.MesaReservada;
import com.galrinia.repositorio.filtro.MesaReservadaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDate;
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

public class MesaReservadaRepository implements Serializable {

	private static Logger logger = Logger.getLogger(MesaReservadaRepository.class);
	private EntityManager manager;
	/**
	 * Only filtrados and getMesaReservada assign this, by casting the EntityManager delegate; the
	 * other methods pass its current value to the close helper unchanged.
	 */
	private Session session;
	/**
	 * Created in the constructor, one per repository instance; only salvar and excluir use it.
	 */
	private MesaReservadaController controller = null;
	
	public MesaReservadaRepository() {
		controller = new MesaReservadaController();
	}

	/**
	 * Primary-key lookup through EntityManager.find, which returns null when the id has no row.
	 */
	public MesaReservada peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			MesaReservada registro = manager.find(MesaReservada.class, id);
			
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			// Any other failure is wrapped in NegocioException with just its message.
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Returns one reservation for the table with this number, across all dates. setMaxResults(1)
	 * keeps getSingleResult from failing when the table has several reservations, but with no
	 * ORDER BY the database decides which one comes back. The org.hibernate.cacheable hint lets
	 * Hibernate's query cache serve repeated calls.
	 */
	public MesaReservada peloNumero(Integer numero) {
		try {
			MesaReservada mesa = null;
			manager = EntityManagerUtil.getEntityManager();
			mesa = (MesaReservada) manager.createQuery("SELECT m FROM MesaReservada m WHERE m.mesa.numero=:numeroMesaReservada")
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setParameter("numeroMesaReservada", numero)
					.setMaxResults(1)
					.getSingleResult();

			return mesa;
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
	 * Same as peloNumero but restricted to reservations dated today, taken from LocalDate.now() in
	 * the JVM's default time zone; for table 7 with reservations yesterday and today, only today's
	 * is returned.
	 */
	public MesaReservada peloNumeroDataHoje(Integer numero) {
		try {
			MesaReservada mesa = null;
			manager = EntityManagerUtil.getEntityManager();
			mesa = (MesaReservada) manager.createQuery("SELECT m FROM MesaReservada m WHERE m.mesa.numero=:numeroMesaReservada AND m.dataReserva=:dtReserva")
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setParameter("numeroMesaReservada", numero)
					.setParameter("dtReserva", LocalDate.now())
					.setMaxResults(1)
					.getSingleResult();

			return mesa;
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
	 * Same query as peloNumeroDataHoje, with the date supplied by the caller instead of the
	 * current day.
	 */
	public MesaReservada peloNumeroInformandoData(Integer numero, LocalDate data) {
		try {
			MesaReservada mesa = null;
			manager = EntityManagerUtil.getEntityManager();
			mesa = (MesaReservada) manager.createQuery("SELECT m FROM MesaReservada m WHERE m.mesa.numero=:numeroMesaReservada AND m.dataReserva=:dtReserva")
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setParameter("numeroMesaReservada", numero)
					.setParameter("dtReserva", data)
					.setMaxResults(1)
					.getSingleResult();

			return mesa;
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
	 * All reservations of a table number regardless of date, in no guaranteed order; an empty list
	 * when nothing matches.
	 */
	public List<MesaReservada> reservadasPeloNumero(Integer numero) {
		try {
			List<MesaReservada> mesas = null;
			manager = EntityManagerUtil.getEntityManager();
			mesas = manager.createQuery("SELECT m FROM MesaReservada m WHERE m.mesa.numero=:numeroMesaReservada")
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setParameter("numeroMesaReservada", numero)
					.getResultList();

			return mesas;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<MesaReservada>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Builds a Criteria query from whichever filter fields are set and combines them with AND; an
	 * empty filter returns the first 500 reservations by date.
	 */
	public List<MesaReservada> filtrados(MesaReservadaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(MesaReservada.class);

			List<MesaReservada> registros = new ArrayList<>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				// Case-insensitive substring match: MatchMode.ANYWHERE wraps the value as %jan%,
				// so "jan" matches "Janela".
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (filtro.getEstado() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstado()));
			}

			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}

			if (filtro.getMesa() != null) {
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			}

			// The range applies only when both ends are set, so one bound alone adds no date
			// condition. toLocalDate drops the time part and between is inclusive: start on the
			// 10th at 18:00 and end on the 12th at 08:00 match reservations dated the 10th, 11th
			// and 12th.
			if (filtro.getDataReservaInicio() != null && filtro.getDataReservaFinal() != null) {
				criteria.add(Restrictions.between("dataReserva", filtro.getDataReservaInicio().toLocalDate(), filtro.getDataReservaFinal().toLocalDate()));
			}

			// Caps the result at 500 rows; with the ascending dataReserva order below, these are
			// the 500 earliest matching reservations.
			criteria.setMaxResults(500);

			registros = criteria.addOrder(Order.asc("dataReserva"))
					.setCacheable(true)
					.list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<MesaReservada>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Same filter as filtrados minus the date range, returning one match or null. uniqueResult
	 * gives null when no row matches, and setMaxResults(1) keeps it from failing when several do.
	 */
	public MesaReservada getMesaReservada(MesaReservadaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(MesaReservada.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (filtro.getEstado() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstado()));
			}

			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}

			if (filtro.getMesa() != null) {
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			}

			criteria.setMaxResults(1);

			MesaReservada registro = (MesaReservada) criteria.setCacheable(true)
														   .uniqueResult();
			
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
	 * A null id means a new record, routed to controller.salvar; any id goes to
	 * controller.alterar. Controller errors are rethrown as NegocioException.
	 */
	public void salvar(MesaReservada registro) {
		try {
			Optional<Long> idMesaReservada = Optional.ofNullable(registro.getId());				
			if (idMesaReservada.isPresent()) {
				controller.alterar(registro);
			} else {
				controller.salvar(registro);
			}
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Records without an id are skipped silently; otherwise only the id is passed to the
	 * controller.
	 */
	public void excluir(MesaReservada registro) { 
		try {
			Optional<Long> idMesaReservada = Optional.ofNullable(registro.getId());				
			if (idMesaReservada.isPresent()) {
				controller.excluir(registro.getId());
			}
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

}
