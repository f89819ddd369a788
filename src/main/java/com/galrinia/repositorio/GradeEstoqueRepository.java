/*
 * Reads stock grid records through the shared JPA EntityManager and delegates writes to a
 * GradeEstoqueController made in the constructor. Lookups are by primary key or by an optional id
 * and name filter, returning either a list or a single match. Each lookup opens a manager into the
 * manager field and closes it in finally. salvarGradeEstoque and excluir choose their action from
 * whether the record already has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.GradeEstoqueController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.GradeEstoque;
import com.galrinia.repositorio.filtro.GradeEstoqueFiltro;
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

public class GradeEstoqueRepository implements Serializable {

	private static Logger logger = Logger.getLogger(GradeEstoqueRepository.class);
	private EntityManager manager;
	private Session session;
	private GradeEstoqueController controller = null;

	public GradeEstoqueRepository() {
		this.controller = new GradeEstoqueController();
	}

	/**
	 * find returns null when no row has the id. With no NoResultException branch here, every
	 * failure becomes NegocioException.
	 */
	public GradeEstoque peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			GradeEstoque registro = manager.find(GradeEstoque.class, id);
			return registro;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, this.session);
		}
	}

	public List<GradeEstoque> filtrados(GradeEstoqueFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(GradeEstoque.class);
			List<GradeEstoque> registros = new ArrayList<>();

			// id matches exactly and nome matches case-insensitively anywhere. With neither set,
			// up to 500 grids come back sorted by nome.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(500);
			registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, this.session);
		}
	}
	
	
	public GradeEstoque getGradeEstoque(GradeEstoqueFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(GradeEstoque.class);

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			// Limiting to one row stops uniqueResult from throwing when several grids match the
			// name. Without ordering, which one is returned is not fixed, and no match returns
			// null.
			criteria.setMaxResults(1);
			GradeEstoque registro = (GradeEstoque)criteria.setCacheable(true).uniqueResult();
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, this.session);
		}
	}

	public void salvarGradeEstoque(GradeEstoque registro) {
		Optional<Long> idGradeEstoque = Optional.ofNullable(registro.getId());

		// An existing id means update through the controller; a null id means insert.
		if (idGradeEstoque.isPresent()) {

			this.controller.alterar(registro);

		} else {
			this.controller.salvar(registro);

		}
	}

	
	/**
	 * A grid without an id was never stored, so nothing is deleted. Otherwise deletion goes by id
	 * through the controller.
	 */
	public void excluir(GradeEstoque registro) {

		Optional<Long> idGradeEstoque = Optional.ofNullable(registro.getId());
		if (idGradeEstoque.isPresent()) {
			this.controller.excluir(registro.getId());

		}

	}
}
