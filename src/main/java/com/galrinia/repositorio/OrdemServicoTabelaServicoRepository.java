/*
 * Looks up, lists, saves and deletes OrdemServicoTabelaServico entries. Reads get an EntityManager
 * from EntityManagerUtil and query by key, by a JPQL name search with a print flag, or by a
 * Criteria query built from an OrdemServicoTabelaServicoFiltro. The filter-based queries are
 * marked cacheable, so Hibernate may serve repeated queries from its query cache. Every read
 * closes the manager and session fields in a finally block and wraps unexpected errors in
 * NegocioException. Writes go through a controller that is created with the repository.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.OrdemServicoTabelaServicoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.OrdemServicoTabelaServico;
import com.galrinia.repositorio.filtro.OrdemServicoTabelaServicoFiltro;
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

public class OrdemServicoTabelaServicoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(OrdemServicoTabelaServicoRepository.class);

	private EntityManager manager;
	private Session session;
	/**
	 * Built once per repository instance and used only by salvar and excluir.
	 */
	private OrdemServicoTabelaServicoController controller = new OrdemServicoTabelaServicoController();

	/**
	 * Finds an entry by primary key and returns null when no row exists.
	 */
	public OrdemServicoTabelaServico peloId(Long id) {
		OrdemServicoTabelaServico registro;
		try {
			manager = EntityManagerUtil.getEntityManager();
			registro = manager.find(OrdemServicoTabelaServico.class, id);
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registro;
	}	
	
	/**
	 * Matches nome against descricao anywhere in the text, ignoring case, and requires
	 * imprimirNoDiagnostico to equal imprimir. Results are sorted by nome and capped at 1000 rows;
	 * for example, descricao "troca" becomes the pattern "%troca%".
	 */
	@SuppressWarnings("unchecked")
	public List<OrdemServicoTabelaServico> likeDescricaoAndImprimir(String descricao, Boolean imprimir) 
	{
		List<OrdemServicoTabelaServico> registros;
		try {
			registros = new ArrayList<>();

			manager = EntityManagerUtil.getEntityManager();
			// Both sides are upper-cased, so the LIKE ignores case. A null descricao is
			// concatenated as the text "null".
			registros = manager.createQuery("select serv from OrdemServicoTabelaServico serv WHERE UPPER(serv.nome) like UPPER(:pDescricao) AND serv.imprimirNoDiagnostico=:pImprimir order by serv.nome ")
					.setParameter("pDescricao", "%" + descricao + "%")
					.setParameter("pImprimir", imprimir)
					.setMaxResults(1000).getResultList();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<OrdemServicoTabelaServico>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registros;
	}	

	/**
	 * Unset filter fields add no condition, so an empty filter returns up to 500 entries ordered
	 * by nome.
	 */
	@SuppressWarnings("unchecked")
	public List<OrdemServicoTabelaServico> filtrados(OrdemServicoTabelaServicoFiltro filtro) 
	{
		List<OrdemServicoTabelaServico> registros;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			
			Criteria criteria = session.createCriteria(OrdemServicoTabelaServico.class);
			
			registros = new ArrayList<OrdemServicoTabelaServico>();
			
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}			
			// A blank name is ignored; a filled one is a case-insensitive contains match.
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			
			// A Boolean condition: null leaves the flag unconstrained, while true or false keeps
			// only entries with that value.
			if(filtro.getImprimirNoDiagnostivo() != null) {
				criteria.add(Restrictions.eq("imprimirNoDiagnostivo", filtro.getImprimirNoDiagnostivo()));
			}

			criteria.setMaxResults(500);
			// setCacheable lets Hibernate reuse the results of identical criteria when its query
			// cache is enabled.
			registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();
		} catch (NoResultException e) {		
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<OrdemServicoTabelaServico>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registros;
	}

	/**
	 * Single-result form of filtrados: returns at most one row, or null when none match.
	 */
	public OrdemServicoTabelaServico get(OrdemServicoTabelaServicoFiltro filtro) 
	{
		OrdemServicoTabelaServico registro;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(OrdemServicoTabelaServico.class);
			
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}			
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}
			
			if(filtro.getImprimirNoDiagnostivo() != null) {
				criteria.add(Restrictions.eq("imprimirNoDiagnostivo", filtro.getImprimirNoDiagnostivo()));
			}

			criteria.setMaxResults(1);
			registro = (OrdemServicoTabelaServico) criteria.setCacheable(true).uniqueResult();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registro;
	}

	/**
	 * Routes by id: a present id means an update through alterar, and an absent one means an
	 * insert through salvar.
	 */
	public void salvar(OrdemServicoTabelaServico registro) {
		Optional<Long> idOrdemServicoTabelaServico = Optional.ofNullable(registro.getId());
		if(idOrdemServicoTabelaServico.isPresent()) controller.alterar(registro);
		else controller.salvar(registro);
	}

	/**
	 * Does nothing when the entry has no id.
	 */
	public void excluir(OrdemServicoTabelaServico registro) {
		Optional<Long> idOrdemServicoTabelaServico = Optional.ofNullable(registro.getId());
		if(idOrdemServicoTabelaServico.isPresent()) controller.excluir(registro.getId());
	}
}
