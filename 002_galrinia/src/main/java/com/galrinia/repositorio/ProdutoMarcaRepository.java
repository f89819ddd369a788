/*
 * Looks up and saves ProdutoMarca brand records. Every read method takes an EntityManager from
 * EntityManagerUtil and runs a Criteria or JPQL query. In its finally block it passes the manager
 * and session fields to FecharConexaoBancoDeDados.fechar. Failures other than NoResultException
 * are rethrown as NegocioException carrying only the original message. Saves and deletes are
 * delegated to the ProdutoMarcaController created in the constructor.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoMarcaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.repositorio.filtro.ProdutoMarcaFiltro;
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

public class ProdutoMarcaRepository implements Serializable {

	private static Logger logger = Logger.getLogger(ProdutoMarcaRepository.class);
	/**
	 * Each query method overwrites these fields, so calls on one instance share them. Only the
	 * Criteria methods assign session, so the other methods close whatever session an earlier call
	 * left there, or null before any.
	 */
	private EntityManager manager;
	private Session session;
	private ProdutoMarcaController controller=null;
	
	public ProdutoMarcaRepository() {
		controller=new ProdutoMarcaController();
	}

	public ProdutoMarca peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// find returns null when no row has this id, and that null goes straight back to the
			// caller.
			ProdutoMarca registro = manager.find(ProdutoMarca.class, id);
			return registro;
		}catch(NoResultException e) {
		   System.err.println("Nenhum registro encontrado!");	
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally{
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public List<ProdutoMarca> filtrados(ProdutoMarcaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// The Criteria API needs a Hibernate Session, taken here as the delegate of the JPA
			// manager.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ProdutoMarca.class);
			List<ProdutoMarca>registros=new ArrayList<>();
			// Each filter field adds a restriction only when set, so an empty filter matches every
			// brand, still capped at 500 rows below.
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id",filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())){
				// Case-insensitive substring match, e.g. "mar" finds "Marfim".
				criteria.add(Restrictions.ilike("nome", filtro.getNome(),MatchMode.ANYWHERE));	
			}
			// The sort by nome is part of the same query, so the cap keeps the first 500 names
			// alphabetically.
			criteria.setMaxResults(500);
			// setCacheable only marks the results for Hibernate's query cache, which applies when
			// that cache is enabled in configuration.
			registros=criteria.addOrder(Order.asc("nome"))
					.setCacheable(true)
					.list();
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
	public ProdutoMarca getProdutoMarca(ProdutoMarcaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ProdutoMarca.class);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id",filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())){
				criteria.add(Restrictions.ilike("nome", filtro.getNome(),MatchMode.ANYWHERE));	
			}
			// Limiting to one row keeps uniqueResult from failing when several brands match. With
			// no order set, the database decides which match comes back, and null comes back when
			// none match.
			criteria.setMaxResults(1);
			ProdutoMarca registro =(ProdutoMarca) criteria
					.setCacheable(true)
					.uniqueResult();
			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}
	public List<ProdutoMarca> getAll() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ProdutoMarca> registros=new ArrayList<>();
			// Unlike filtrados there is no row cap: every brand is loaded, sorted by name.
			registros=manager.createQuery("select prod  from ProdutoMarca prod order by prod.nome").getResultList();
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
	public List<ProdutoMarca> todasVenderOnline() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ProdutoMarca> registros=new ArrayList<>();
			registros=manager.createQuery("select prod  from ProdutoMarca prod where prod.venderOnline=true order by prod.nome").getResultList();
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

	public void salvarProdutoMarca(ProdutoMarca registro) {
		// A null id means the record has no row yet, so it goes to salvar; any id sends it to
		// alterar.
		Optional<Long> idProdutoMarca = Optional.ofNullable(registro.getId());
		if (idProdutoMarca.isPresent()) {
			this.controller.alterar(registro);
		} else {
			this.controller.salvar(registro);
		}
	}
	public void excluirProdutoMarca(ProdutoMarca registro) {
		Optional<Long> idProdutoMarca = Optional.ofNullable(registro.getId());
		// Records without an id are ignored, since there is no row to delete.
		if (idProdutoMarca.isPresent()) {
			this.controller.excluir(registro.getId());
		}
	}
	public List<ProdutoMarca> findAllByNome(String nome) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ProdutoMarca> registros=new ArrayList<>();
			// The term is wrapped in % and both sides are upper-cased, giving a case-insensitive
			// substring match: "ab" becomes "%ab%". A null nome becomes the text "%null%" through
			// string concatenation.
			registros=manager.createQuery("select prod  from ProdutoMarca prod where upper(prod.nome) like upper(:nome) order by prod.nome")
					.setParameter("nome", "%"+nome+"%")
					.getResultList();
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
	
}
