/*
 * Reads, saves and deletes ProdutoVendaProdutoAdicional records, which can be filtered by id,
 * produto, adicional and valor. Writes go through one static
 * ProdutoVendaProdutoAdicionalController shared by all instances. Each read opens a fresh
 * EntityManager, queries through either the Hibernate Criteria API or JPQL, and closes it in
 * finally through FecharConexaoBancoDeDados. filtrados and getProdutoVendaProdutoAdicional build
 * the same optional restrictions from a filter: the first returns an ordered list and the second a
 * single record. Failures other than NoResultException come back as NegocioException with the
 * original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoVendaProdutoAdicionalController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoVendaProdutoAdicional;
import com.galrinia.repositorio.filtro.ProdutoVendaProdutoAdicionalFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProdutoVendaProdutoAdicionalRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ProdutoVendaProdutoAdicionalRepository.class);

	private EntityManager manager;
	private Session session;
	/**
	 * Created once in the static block and used by the save and delete methods of every instance.
	 */
	private static ProdutoVendaProdutoAdicionalController controller = null;

	static {
		controller = new ProdutoVendaProdutoAdicionalController();
	}

	public ProdutoVendaProdutoAdicional peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			// find returns null when no row has this id.
			ProdutoVendaProdutoAdicional registro = manager.find(ProdutoVendaProdutoAdicional.class, id);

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

	public List<ProdutoVendaProdutoAdicional> filtrados(ProdutoVendaProdutoAdicionalFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoVendaProdutoAdicional.class);

			List<ProdutoVendaProdutoAdicional> registros = new ArrayList<>();

			// Each non-null filter field adds one restriction, and all of them are combined with
			// AND. id, produto and adicional must be equal, while valor is a lower bound, so a
			// valor of 10 keeps rows whose valor is 10 or more.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			
			if (filtro.getAdicional() != null) {
				criteria.add(Restrictions.eq("adicional", filtro.getAdicional()));
			}

			if (filtro.getValor() != null) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			// A null, zero or negative quantidadeRegistros means no limit. A value of 50 returns
			// at most 50 rows, and these are the first 50 by ascending id because the database
			// orders the rows before applying the limit.
			if (filtro.getQuantidadeRegistros() != null && filtro.getQuantidadeRegistros() > 0) {
				criteria.setMaxResults(filtro.getQuantidadeRegistros().intValue());
			}

			registros = criteria.addOrder(Order.asc("id")).setCacheable(true).list();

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
	 * Applies the same restrictions as filtrados but returns a single record, or null when nothing
	 * matches.
	 */
	public ProdutoVendaProdutoAdicional getProdutoVendaProdutoAdicional(ProdutoVendaProdutoAdicionalFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(ProdutoVendaProdutoAdicional.class);

			 

			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			
			if (filtro.getAdicional() != null) {
				criteria.add(Restrictions.eq("adicional", filtro.getAdicional()));
			}

			if (filtro.getValor() != null) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			// With the limit at 1, uniqueResult gets at most one row and does not fail when
			// several match. No order is set, so when several rows match, the database decides
			// which one comes back.
			criteria.setMaxResults(1);

			ProdutoVendaProdutoAdicional registro = (ProdutoVendaProdutoAdicional) criteria.setCacheable(true).uniqueResult();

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

	public void salvarProdutoVendaProdutoAdicional(ProdutoVendaProdutoAdicional registro) {
		
		// A present id means an update through alterar, and an absent id means an insert through
		// salvar.
		Optional<Long> idProdutoVendaProdutoAdicional = Optional.ofNullable(registro.getId());
		if (idProdutoVendaProdutoAdicional.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}
	
	public List<ProdutoVendaProdutoAdicional> filtradosPorProduto(Produto produto) {

		try {

			List<ProdutoVendaProdutoAdicional> registros = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			// Returns only the records of the given produto, sorted by descricao and capped at
			// 1000 rows. Unlike the other reads, this query is not marked cacheable.
			registros = manager.createQuery("select prod from ProdutoVendaProdutoAdicional prod where prod.produto=:filtroProduto order by prod.descricao ").setParameter("filtroProduto", produto).setMaxResults(1000).getResultList();

			return registros;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");

			return new ArrayList<>();
		} catch (Exception ex) {

			throw new NegocioException(ex.getMessage());

		} finally {
			// This method does not assign session, so the closer receives the session left by the
			// last Criteria-based read.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	

	public void excluir(ProdutoVendaProdutoAdicional registro) {
		
		// A record without an id was never stored, so it is skipped without calling the
		// controller.
		Optional<Long> idProdutoVendaProdutoAdicional = Optional.ofNullable(registro.getId());
		if (idProdutoVendaProdutoAdicional.isPresent()) {
			controller.excluir(registro.getId());
		}
	}
 
}
