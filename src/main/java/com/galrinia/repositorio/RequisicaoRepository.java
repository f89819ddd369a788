/*
 * Manages Requisicao records and their RequisicaoProduto items, and also supplies every
 * EEstadoRequisicao value and the Carteira list. Writes are delegated to a static
 * RequisicaoController. Reads open an EntityManager, build Criteria on its Hibernate Session and
 * hand both to FecharConexaoBancoDeDados.fechar in finally. The controller, the state list and the
 * CarteiraRepository are static and created once at class load, while manager and session are
 * per-instance fields reassigned by each read.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RequisicaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoRequisicao;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.Requisicao;
import com.galrinia.modelo.RequisicaoProduto;
import com.galrinia.repositorio.filtro.CarteiraFiltro;
import com.galrinia.repositorio.filtro.RequisicaoFiltro;
import com.galrinia.repositorio.filtro.RequisicaoProdutoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class RequisicaoRepository implements Serializable{

	private static RequisicaoController controller = null;
	private EntityManager manager;
	private Session session;
	/**
	 * Fixed-size list of every EEstadoRequisicao constant in declaration order, built once from
	 * values().
	 */
	private static List<EEstadoRequisicao> estadosRequisicao = null;
	private static CarteiraRepository carteiraRepository = null; 

	static {
		controller = new RequisicaoController();
		estadosRequisicao = Arrays.asList(EEstadoRequisicao.values());
		carteiraRepository = new CarteiraRepository();
	}

	/**
	 * A null id inserts; any other id updates.
	 */
	public void salvar(Requisicao requisicao) {
		if(requisicao.getId() == null) {
			controller.salvar(requisicao);
		}else {
			controller.alterar(requisicao);
		}
	}
	
	/**
	 * Always updates. Controller failures are rethrown as NegocioException with only their
	 * message, and finally passes whatever manager and session the latest read left in the fields.
	 */
	public void atualizar(Requisicao requisicao) {
		try {
			controller.alterar(requisicao);
		}catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Skips requisitions without an id.
	 */
	public void excluir(Requisicao requisicao) {
		try {
			if(requisicao.getId() != null) {
				controller.excluir(requisicao.getId());
			}
		}catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public Requisicao peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			Requisicao requisicao = manager.find(Requisicao.class, id);
			return requisicao;
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Loads one requisition with its requisicoesProduto collection fetched by a join in the same
	 * query, so the items are loaded before the manager is closed. Each item then recomputes its
	 * total through calcularTotal. Returns null when the id does not exist.
	 */
	public Requisicao peloIdComItens(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Requisicao.class);
			criteria.setFetchMode("requisicoesProduto", FetchMode.JOIN);
			criteria.add(Restrictions.eq("id", id));
			Requisicao requisicao = (Requisicao)criteria.uniqueResult();
			
			Optional<Requisicao> requisicaoBanco = Optional.ofNullable(requisicao);
			if(requisicaoBanco.isPresent()) {
				requisicao.getRequisicoesProduto().stream().forEach(r -> r.calcularTotal());
			}
			
			return requisicao;
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<Requisicao> filtrados(RequisicaoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Requisicao.class);	
			//Criando consulta
			if(StringUtils.isNotBlank(filtro.getDescricao())) {
				// The set fields combine with AND: descricao as a case-insensitive substring,
				// dataCriacao as an inclusive lower bound, and estado as an exact match.
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			if(filtro.getDataCriacao() != null) {
				criteria.add(Restrictions.ge("dataCriacao", filtro.getDataCriacao()));
			}
			if(filtro.getEstado() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstado()));
			}
			// Caps the result at 500 rows; with the descending dataCriacao order, these are the
			// 500 most recent matches.
			criteria.setMaxResults(500);
			//consultando
			List<Requisicao> requisicaos = criteria.addOrder(Order.desc("dataCriacao")).list();
			return requisicaos;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<Requisicao>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<RequisicaoProduto> filtrados(RequisicaoProdutoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(RequisicaoProduto.class);
			// The alias is created even for an empty filter because the ordering by p.descricao
			// needs it. As an inner join it leaves out items without a produto, and with both
			// filter fields null every other item is returned.
			criteria.createAlias("produto", "p");
			if(filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			if(filtro.getRequisicao() != null) {
				criteria.add(Restrictions.eq("requisicao", filtro.getRequisicao()));
			}
			List<RequisicaoProduto> itens = criteria.addOrder(Order.asc("p.descricao")).list();
			return itens;
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RequisicaoProduto>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Lists one requisition's items through the filtrados overload for RequisicaoProdutoFiltro,
	 * which opens and closes its own manager.
	 */
	public List<RequisicaoProduto> itensPorRequisicao(Requisicao requisicao) {
		try {
			RequisicaoProdutoFiltro filtro = new RequisicaoProdutoFiltro();
			filtro.setRequisicao(requisicao);
			return filtrados(filtro);
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<RequisicaoProduto>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<EEstadoRequisicao> getEstadosRequisicao() {
		return estadosRequisicao;
	}
	
	/**
	 * Passes an empty CarteiraFiltro to CarteiraRepository.filtrados, so each call runs a query.
	 */
	public List<Carteira> getCarteiras() {
		return carteiraRepository.filtrados(new CarteiraFiltro());
	}
	
}
