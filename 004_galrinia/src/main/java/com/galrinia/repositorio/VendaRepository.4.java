package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * Each query method opens its own EntityManager, stores it and its Hibernate Session in these
 * fields, and closes both in its finally block. The fields hold only the most recent call's
 * objects, so nothing here stays open between calls.
 */
public class VendaRepository implements Serializable {
	private EntityManager manager;
	private Session session;

	/**
	 * Lists budgets (ORCAMENTO) still in ANDAMENTO, newest first. The inner JOINs on payments and
	 * products leave out any sale with no row in either list.
	 */
	public List<Venda> orcamentos() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			// The enum values are written into the JPQL as quoted literals through their
			// toString(), so the text must match how the columns are stored.
			registros = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag "
					+ "JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and v.tipoVenda='"+ETipoVenda.ORCAMENTO+"' ORDER BY v.dtVenda DESC")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Returns up to 50 open budgets dated on or before today minus dias. For example, dias = 7
	 * keeps only budgets at least seven days old, and a negative dias moves the cutoff into the
	 * future. A null dias fails on unboxing inside the try and comes out as a NegocioException.
	 */
	public List<Venda> orcamentosDias(Integer dias) {
		try {
			final LocalDate dataFiltro = LocalDate.now().plusDays(-dias);			
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			registros = manager
					.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag "
							+ "JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and v.tipoVenda='"+ETipoVenda.ORCAMENTO+"'" +
							"AND v.dtVenda <='"+DateUtils.format(DataUtil.asDate(dataFiltro), "yyyy-MM-dd")+"' ORDER BY v.dtVenda DESC")
					.setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(50).getResultList();			

			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Loads one sale with its contasReceber joined in the same query, so the collection is filled
	 * before the manager is closed in finally. Returns null when no sale has this id.
	 */
	public Venda comContasReceber(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);
			// Without the JOIN fetch, contasReceber could be read only after the session is
			// closed.
			criteria.setFetchMode("contasReceber", FetchMode.JOIN);
			criteria.add(Restrictions.eq("id", id));
			criteria.setMaxResults(1);
			Venda registros = (Venda) criteria.setCacheable(true).uniqueResult();		
			return registros;
		} catch (NoResultException e) {
		} catch (final Exception erro) {
			throw new NegocioException(erro.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}
	
	/**
	 * Filters open sales by the non-blank or non-null filter fields. Returns at most 1000 rows,
	 * ordered by mesa ascending. Text filters are case-insensitive substring matches.
	 */
	public List<Venda> filtradosOrdenadoPorMesa(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);
	
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.ilike("mesa", filtro.getMesa(), MatchMode.ANYWHERE));
			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			criteria.setMaxResults(1000);
			final List<Venda> registros = criteria
					.addOrder(org.hibernate.criterion.Order.asc("mesa"))
					.setCacheable(true)
					.list();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Same filters as the mesa variant plus the external-sale flags, ordered by dtVenda descending
	 * with a cap of 1000. Only HibernateException is wrapped, so any other runtime error, such as
	 * a null filtro, reaches the caller unwrapped.
	 */
	public List<Venda> filtradosOrdenadoPorData(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			final Criteria criteria = session.createCriteria(Venda.class);
	
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) 
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.ilike("mesa", filtro.getMesa(), MatchMode.ANYWHERE));
			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			criteria.setMaxResults(1000);
			final List<Venda> registros = criteria
					.addOrder(org.hibernate.criterion.Order.desc("dtVenda"))
					.setCacheable(true).list();
			return registros;
		} catch (final HibernateException e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Identical to the one-argument version except that the caller chooses the row cap.
	 */
	public List<Venda> filtradosOrdenadoPorData(VendaFiltro filtro, int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			final Criteria criteria = session.createCriteria(Venda.class);
	
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) 
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.ilike("mesa", filtro.getMesa(), MatchMode.ANYWHERE));
			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			criteria.setMaxResults(limite);
			final List<Venda> registros = criteria
					.addOrder(org.hibernate.criterion.Order.desc("dtVenda"))
					.setCacheable(true)
					.list();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {			
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * General search: every filter field that is set adds one AND condition. Here mesa is an exact
	 * match, unlike the substring match in the other methods. valorDesconto and valorVenda must
	 * not be null, or the call fails with a NegocioException.
	 */
	public List<Venda> filtrados(VendaFiltro filtro) {
		try {			
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);
	
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) 
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));			
			if (filtro.getVendaExternaConfirmada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));				
			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			if (filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));

			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			// comCliente is three-valued: true requires a cliente, false requires none, and null
			// applies no condition.
			if (filtro.getComCliente()!=null  && filtro.getComCliente())
				criteria.add(Restrictions.isNotNull("cliente"));
			if (filtro.getComCliente()!=null  && !filtro.getComCliente())
				criteria.add(Restrictions.isNull("cliente"));
			if (filtro.getCliente() != null)
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (StringUtils.isNotBlank(filtro.getCampo1()))
				criteria.add(Restrictions.ilike("campo1", filtro.getCampo1(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getCampo2()))
				criteria.add(Restrictions.ilike("campo2", filtro.getCampo2(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getCampo3()))
				criteria.add(Restrictions.ilike("campo3", filtro.getCampo3(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getCampo4()))
				criteria.add(Restrictions.ilike("campo4", filtro.getCampo4(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getCampo4()))
				criteria.add(Restrictions.ilike("campo5", filtro.getCampo4(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getEstadoVendaDiferente() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			if (filtro.getEstadoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			if (filtro.getEstadoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));

			if (filtro.getTipoVenda() != null)
				criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			if (filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getTipoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			if (filtro.getTipoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));

			// These date filters change the caller's filtro objects in place. After the call, the
			// stored dates keep the adjusted times.
			if (filtro.getDtVenda() != null) {
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				// dtVenda, truncated to 00:00:00 of its day, is used as an inclusive upper bound.
				criteria.add(Restrictions.le("dtVenda", filtro.getDtVenda()));
			}
			if (filtro.getDtVendaInicialMaior() != null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				// This is a strict lower bound at 00:00:00, so sales at exactly midnight on that
				// day are excluded.
				criteria.add(Restrictions.gt("dtVenda", filtro.getDtVendaInicialMaior()));
			}
			// dataMaior and dataMenor are applied with their full time, without truncation.
			if (filtro.getDataMaior() != null)
				criteria.add(Restrictions.ge("dtVenda", filtro.getDataMaior()));
			if (filtro.getDataMenor() != null)
				criteria.add(Restrictions.le("dtVenda", filtro.getDataMenor()));
			if (filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.ge("dtVenda", filtro.getDtVendaFinal()));
			}
			// compareTo(...) == 1 means strictly positive, so a zero or negative amount turns the
			// filter off.
			if (filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorDesconto", filtro.getValorDesconto()));
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));

			// Normalises the row cap and writes it back into filtro. Null becomes 1000, negatives
			// become 100, and zero and positive values stay unchanged.
			if (filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			} else
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());

			criteria.setMaxResults(filtro.getQuantidadeRegistros());

			final List<Venda> registros = criteria
					.addOrder(org.hibernate.criterion.Order.desc("dtVenda"))
					.setCacheable(true).list();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	

	/**
	 * Runs the same search over the ViewVendasRegistradas view, whose property names differ
	 * (dataVenda, idUsuario, idCliente, desconto, valorTotalVenda). User and client are matched by
	 * id, and observacao is an extra filter. Unlike the Venda queries, this result is not marked
	 * cacheable.
	 */
	public List<ViewVendasRegistradas> filtradosViewRegistradasOrdenadoPorDataDesc(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			final Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);
	
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) 
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));			
			if (filtro.getVendaExternaConfirmada()!= null) 
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));				
			if (filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			if (filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));

			if (filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			// Only comCliente = true adds a condition here. False behaves the same as null.
			if (filtro.getComCliente()!=null  && filtro.getComCliente())
				criteria.add(Restrictions.eq("vendaComCliente",true));
			if (filtro.getCliente() != null)
				criteria.add(Restrictions.eq("idCliente", filtro.getCliente().getId()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getObservacao()))
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getEstadoVendaDiferente() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			if (filtro.getEstadoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			if (filtro.getEstadoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));

			if (filtro.getTipoVenda() != null)
				criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			if (filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getTipoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			if (filtro.getTipoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));

			if (filtro.getDtVenda() != null) {
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVenda()));
			}
			if (filtro.getDtVendaInicialMaior() != null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));
			}
			if (filtro.getDataMaior() != null)
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			if (filtro.getDataMenor() != null)
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			if (filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));
			}
			if (filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("desconto", filtro.getValorDesconto()));
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));

			// Same cap rules as in filtrados: null becomes 1000, negatives become 100, and zero
			// and positive values stay unchanged.
			if (filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			} else
				filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());

			criteria.setMaxResults(filtro.getQuantidadeRegistros());

			final List<ViewVendasRegistradas> registros = criteria
					.addOrder(org.hibernate.criterion.Order.desc("dataVenda"))
					.list();
			return registros;
		} catch (final Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	

}
