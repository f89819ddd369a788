/*
 * Handles driver lookups by id, CPF and filter, with saves and deletes delegated to a single
 * MotoristaController. The controller is static: it is created once when the class loads and
 * shared by every repository instance. manager and session, by contrast, are per-instance fields
 * overwritten by each read call and handed to FecharConexaoBancoDeDados.fechar in finally. Read
 * failures other than NoResultException become NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.MotoristaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Motorista;
import com.galrinia.repositorio.filtro.MotoristaFiltro;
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

public class MotoristaRepository implements Serializable {
	
	private static Logger logger = Logger.getLogger(MotoristaRepository.class);
	private EntityManager manager;
	private Session session;
	/**
	 * Shared across all instances and filled once by the static initializer below, so constructing
	 * repositories never builds a new controller.
	 */
	private static MotoristaController controller = null;
	
	static {
		controller = new MotoristaController();
	}
	
	public Motorista peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();	

			Motorista registro = manager.find(Motorista.class, id);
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
	 * Exact match on cpf as given, so the string must use the stored format; "123.456.789-00" does
	 * not equal "12345678900". The first of any duplicates is returned, or null when none exists.
	 */
	public Motorista porCpf(String cpf) {
		try {
			manager = EntityManagerUtil.getEntityManager();	

			Motorista registro = null;
			
			registro = (Motorista) manager.createQuery(
					  "select v from Motorista v WHERE v.cpf=:cpfFiltro")
				         .setParameter("cpfFiltro", cpf)
				         .setMaxResults(1)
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
	 * Filters by id and by case-insensitive partial name, capped at 500 rows in name order; a
	 * blank filter lists the first 500 drivers alphabetically.
	 */
	public List<Motorista> filtrados(MotoristaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Motorista.class);

			List<Motorista> registros = new ArrayList<>();

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(500);

			registros = criteria.addOrder(Order.asc("nome"))
								.setCacheable(true)
								.list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<Motorista>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Same conditions as filtrados but returns only one driver, or null. With no order set, the
	 * pick among several name matches isn't fixed.
	 */
	public Motorista getMotorista(MotoristaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Motorista.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(1);

			Motorista registro = (Motorista) criteria.setCacheable(true)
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
	 * A null id goes to controller.salvar, any other to alterar; controller exceptions propagate
	 * as thrown.
	 */
	public void salvar(Motorista registro) {
		Optional<Long> idMotorista = Optional.ofNullable(registro.getId());
		if (idMotorista.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}
	
	/**
	 * Records without an id are skipped; otherwise only the id reaches the controller.
	 */
	public void excluir(Motorista registro) {
		Optional<Long> idMotorista = Optional.ofNullable(registro.getId());
		if (idMotorista.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

}
