/*
 * Reads and saves Carteira records. Lookups by id use JPA find, while lookups by CarteiraFiltro
 * use a Hibernate Criteria built on the Session taken from the EntityManager, and both hand
 * manager and session to FecharConexaoBancoDeDados.fechar in finally. Saves stamp the dates and
 * then go through a CarteiraController kept for the life of the instance. The constructor also
 * loads the Banco list once through BancoRepository and keeps it for getBancos.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CarteiraController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Banco;
import com.galrinia.modelo.Carteira;
import com.galrinia.repositorio.filtro.BancoFiltro;
import com.galrinia.repositorio.filtro.CarteiraFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CarteiraRepository implements Serializable {

	private EntityManager manager;
	private org.hibernate.Session session;
	private BancoRepository bancoRepository = null;
	/**
	 * Filled once in the constructor from an empty BancoFiltro and not reloaded later, so banks
	 * stored afterwards do not appear through this instance.
	 */
	public List<Banco> bancos = null;
	private CarteiraController controller = null;

	/**
	 * Constructing the repository already runs BancoRepository.filtrados and creates the
	 * controller that every salvar call on this instance reuses.
	 */
	public CarteiraRepository() {
		bancoRepository = new BancoRepository();
		bancos = bancoRepository.filtrados(new BancoFiltro());
		controller = new CarteiraController();
	}

	/**
	 * find returns null for an unknown id. Other failures are rethrown as NegocioException with
	 * only the message.
	 */
	public Carteira peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			Carteira carteira = manager.find(Carteira.class, id);

			return carteira;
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
	 * When the filter name is not blank it adds a case-insensitive substring match on nome, so abc
	 * matches xABCy; otherwise there is no name restriction. Results are ordered by ascending id
	 * and cut to 50, so a blank name returns the 50 lowest ids.
	 */
	@SuppressWarnings("unchecked")
	public List<Carteira> filtrados(CarteiraFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			// The EntityManager delegate is cast to a Hibernate Session to use the Criteria API,
			// and it is kept in the session field so fechar receives it as well.
			session = (org.hibernate.Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Carteira.class);

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(50);
			List<Carteira> carteiras = criteria.addOrder(Order.asc("id")).setCacheable(true).list();

			return carteiras;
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
	 * Combines the optional name match with an equality on ativo and expects at most one row.
	 * uniqueResult returns null when none match, and two matches make Hibernate throw, which
	 * surfaces here as NegocioException.
	 */
	public Carteira filtrado(CarteiraFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (org.hibernate.Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Carteira.class);

			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));

			Carteira conta = (Carteira) criteria.setCacheable(true).uniqueResult();

			return conta;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<Banco> getBancos() {
		return this.bancos;
	}

	/**
	 * A carteira with an id only gets dataAlteracao set to now before alterar. A new one gets both
	 * dataCadastro and dataAlteracao set before salvar.
	 */
	public void salvar(Carteira carteira) {
		Optional<Long> idCarteira = Optional.ofNullable(carteira.getId());
		if (idCarteira.isPresent()) {
			carteira.setDataAlteracao(new Date());
			controller.alterar(carteira);
		} else {
			carteira.setDataCadastro(new Date());
			carteira.setDataAlteracao(new Date());
			controller.salvar(carteira);
		}
	}
}
