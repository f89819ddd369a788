/*
 * Reads and writes VendaProdutoComodato records and builds the ComodatoDTO and ComodatoItemDTO
 * views from native SQL. Entity lookups use EntityManager.find or Hibernate Criteria. The DTO
 * methods join venda_produto_comodato with venda, and also with venda_produto for items. They map
 * each column to a DTO property by its alias through AliasToBeanResultTransformer. porEstado and
 * montarRegistros fill each header DTO's item list by calling registrosComodado once per DTO, and
 * each of those calls opens and closes its own EntityManager in the shared manager field. Every
 * read method closes through FecharConexaoBancoDeDados in finally, turns NoResultException into
 * null or an empty list, and wraps other exceptions in NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaProdutoComodatoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.ComodatoDTO;
import com.galrinia.dto.ComodatoItemDTO;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.VendaProdutoComodato;
import com.galrinia.repositorio.filtro.VendaProdutoComodatoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class VendaProdutoComodatoRepository implements Serializable {

	private static Logger logger = Logger.getLogger(VendaProdutoComodatoRepository.class);

	private EntityManager manager;

	/**
	 * One controller per repository instance, created by the constructor and used only by salvar
	 * and excluir.
	 */
	private VendaProdutoComodatoController controller = null;

	private Session session;

	public VendaProdutoComodatoRepository() {
		this.controller = new VendaProdutoComodatoController();
	}

	/**
	 * find returns null when no row has this id; a null id raises IllegalArgumentException, which
	 * is rethrown as NegocioException.
	 */
	public VendaProdutoComodato peloId(Long id) {
		VendaProdutoComodato registro = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			registro = manager.find(VendaProdutoComodato.class, id);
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
	 * Each non-null filter field adds an equality restriction. venda is compared as an entity, so
	 * the filter needs a venda with its id set.
	 */
	public List<VendaProdutoComodato> filtrados(VendaProdutoComodatoFiltro filtro) {
		List<VendaProdutoComodato> registros = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaProdutoComodato.class);
			registros = new ArrayList<VendaProdutoComodato>();

			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));

			if (filtro.getEstado() != null)
				criteria.add(Restrictions.eq("estado", filtro.getEstado()));
			
			if (filtro.getVenda() != null)
				criteria.add(Restrictions.eq("venda", filtro.getVenda()));
			
			criteria.setMaxResults(500);
			

			// The left outer join keeps records without a sale in the result while still making
			// v.dtVenda available for sorting.
			criteria.createAlias("venda", "v", JoinType.LEFT_OUTER_JOIN);
			// Results are sorted by sale date ascending, capped at 500 rows, and marked cacheable,
			// so Hibernate's query cache may answer repeated identical queries when it is enabled.
			registros = criteria.addOrder(Order.asc("v.dtVenda")).setCacheable(true).list();

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaProdutoComodato>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return registros;
	}

	/**
	 * Uses the same filters as filtrados but returns at most one record, or null. It has no
	 * ordering, so with several matches the one returned is not fixed.
	 */
	public VendaProdutoComodato getVendaProdutoComodato(VendaProdutoComodatoFiltro filtro) {
		VendaProdutoComodato registro = null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaProdutoComodato.class);

			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			
			if (filtro.getEstado() != null)
				criteria.add(Restrictions.eq("estado", filtro.getEstado()));
			
			if (filtro.getVenda() != null)
				criteria.add(Restrictions.eq("venda", filtro.getVenda()));

			criteria.setMaxResults(1);

			registro = (VendaProdutoComodato) criteria.setCacheable(true).uniqueResult();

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
	 * A present id routes to alterar and a null id to salvar, so new and existing records share
	 * one entry point.
	 */
	public void salvar(VendaProdutoComodato registro) {
		Optional<Long> idVendaProdutoComodato = Optional.ofNullable(registro.getId());
		if (idVendaProdutoComodato.isPresent())
			controller.alterar(registro);
		else
			controller.salvar(registro);
	}

	/**
	 * Does nothing when the id is null.
	 */
	public void excluir(VendaProdutoComodato registro) {
		Optional<Long> idVendaProdutoComodato = Optional.ofNullable(registro.getId());
		if (idVendaProdutoComodato.isPresent())
			controller.excluir(registro.getId());
	}
	
	@SuppressWarnings("unchecked")
	public List<ComodatoDTO> filtrarComodatoDTO(Long idvenda,String descricao,boolean estado) {
		List<ComodatoDTO> listaFiltrada=null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			listaFiltrada=new ArrayList<ComodatoDTO>();
			Query query = manager
					.createNativeQuery(" select  vpc.id as id, vpc.idvenda as codigovenda, v.nome_cliente as cliente, "
							+ "to_char(v.dt_venda,'DD-MM-YYYY') as data, "
							+ "(select round(sum(quantidade),2) from venda_produto where idvenda=vpc.idvenda "
							+ "and gerar_comodato_da_venda=true) as quantidade, "
							+ "vpc.estado as estado from venda_produto_comodato vpc  "
							+ "inner join venda v on v.id=vpc.idvenda"
							+ " where "+(idvenda!=null?("vpc.idvenda="+idvenda+" AND "):"")+" UPPER(v.nome_cliente) like UPPER(:descricao) AND vpc.estado="+estado
							+ " order by cliente,v.dt_venda,id");
			// Wrapping in % turns the like into a contains match. A null descricao becomes the
			// text "%null%", so pass an empty string to match every client name.
			query.setParameter("descricao", "%" + descricao + "%");

			// The transformer needs Hibernate's own query type, hence the unwrap. Each SQL alias
			// must match a ComodatoDTO property name for its value to be set.
			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ComodatoDTO.class));

			listaFiltrada = query.getResultList();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ComodatoDTO>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return listaFiltrada;
	}
	
	/**
	 * Uses the same projection as filtrarComodatoDTO for one comodato id. getSingleResult throws
	 * NoResultException when no row matches, which the catch below turns into null.
	 */
	public ComodatoDTO porId(Long id) {
		ComodatoDTO objeto=null;
				try {
			manager = EntityManagerUtil.getEntityManager();			
			Query query = manager
					.createNativeQuery(" select  vpc.id as id, vpc.idvenda as codigovenda, v.nome_cliente as cliente, "
							+ "to_char(v.dt_venda,'DD-MM-YYYY') as data, "
							+ "(select round(sum(quantidade),2) from venda_produto where idvenda=vpc.idvenda "
							+ "and gerar_comodato_da_venda=true) as quantidade, "
							+ "vpc.estado as estado from venda_produto_comodato vpc  "
							+ "inner join venda v on v.id=vpc.idvenda"
							+ " where vpc.id="+id);

			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ComodatoDTO.class));

			objeto = (ComodatoDTO) query.getSingleResult();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return objeto;
	}
	
	/**
	 * Looks up by sale id instead of comodato id. limit 1 stops getSingleResult from failing when
	 * a sale has several comodato rows.
	 */
	public ComodatoDTO porIdVenda(Long id) {
				ComodatoDTO objeto=null;
		try {
			manager = EntityManagerUtil.getEntityManager();			
			Query query = manager
					.createNativeQuery(" select  vpc.id as id, vpc.idvenda as codigovenda, v.nome_cliente as cliente, "
							+ "to_char(v.dt_venda,'DD-MM-YYYY') as data, "
							+ "(select round(sum(quantidade),2) from venda_produto where idvenda=vpc.idvenda "
							+ "and gerar_comodato_da_venda=true) as quantidade, "
							+ "vpc.estado as estado from venda_produto_comodato vpc  "
							+ "inner join venda v on v.id=vpc.idvenda"
							+ " where vpc.idvenda="+id+" limit 1");

			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ComodatoDTO.class));
			
			objeto = (ComodatoDTO) query.getSingleResult();
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return objeto;
	}	
	
	@SuppressWarnings({ "unchecked" })
	public List<ComodatoDTO> porEstado(boolean estado) {
		List<ComodatoDTO> listaFiltrada=null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			listaFiltrada=new ArrayList<ComodatoDTO>();
			Query query = manager
					.createNativeQuery(" select  vpc.id as id, vpc.idvenda as codigovenda, v.nome_cliente as cliente, "
							+ "to_char(v.dt_venda,'DD-MM-YYYY') as data, "
							+ "(select round(sum(quantidade),2) from venda_produto where idvenda=vpc.idvenda "
							+ "and gerar_comodato_da_venda=true) as quantidade, "
							+ "vpc.estado as estado from venda_produto_comodato vpc  "
							+ "inner join venda v on v.id=vpc.idvenda"
							+ " where  vpc.estado="+estado
							+ " order by cliente,data,id");

			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ComodatoDTO.class));

			listaFiltrada = query.getResultList();
			
			// Closes the manager before the loop below, because each registrosComodado call
			// replaces the manager field with a new EntityManager. The finally block then closes
			// whatever the field holds at that point.
			FecharConexaoBancoDeDados.fechar(manager, session);
			
			// Runs one item query per header DTO. A null id on any DTO throws
			// NullPointerException, which surfaces as NegocioException.
			listaFiltrada.forEach(c->c.setRegistros(registrosComodado(c.getId().longValue())));
			

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ComodatoDTO>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return listaFiltrada;
	}
	
	@SuppressWarnings("unchecked")
	public List<ComodatoItemDTO> registrosComodado(Long idcomodato) {
		List<ComodatoItemDTO> listaFiltrada=null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			listaFiltrada=new ArrayList<ComodatoItemDTO>();
			Query query = manager
					.createNativeQuery("select  vpc.idvenda as codigovenda, v.nome_cliente as cliente, "
							+ "to_char(v.dt_venda,'DD-MM-YYYY') as datavenda, "
							+ "vp.descricao as produto, round(vp.quantidade,2) as quantidade, "
							+ "vp.vencimento_comodato as vencimento, vpc.estado as estado  from venda_produto_comodato vpc  "
							+ "inner join venda v on v.id=vpc.idvenda  "
							+ "inner join venda_produto vp on vp.idvenda=vpc.idvenda where vpc.id="+idcomodato+" and vp.gerar_comodato_da_venda=true");

			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ComodatoItemDTO.class));

			listaFiltrada = query.getResultList();
			
			// Closes the manager as soon as the rows are read; the finally block calls the helper
			// again with the same fields.
			FecharConexaoBancoDeDados.fechar(manager, session);

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<ComodatoItemDTO>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return listaFiltrada;
	}
	
	/**
	 * Fills the item lists for DTOs obtained elsewhere, such as those from filtrarComodatoDTO or
	 * porId, which leave registros unset.
	 */
	public void montarRegistros(List<ComodatoDTO> lista) {
		lista.forEach(c->{			
			c.setRegistros(registrosComodado(c.getId().longValue()));
		});
	}
}
