package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

// Search methods that turn a VendaFiltro into Hibernate criteria and return lists of
// registered and pending sales.
@SuppressWarnings("serial")
public class VendaRepository implements Serializable {
	 
	/**
	 * Each search method overwrites manager and session with its own connection, and its finally
	 * block closes whatever these fields hold at that point.
	 */
	private EntityManager manager;
	private Session session;
	
	/**
	 * All restrictions are ANDed. No ORDER BY is added, so when the row limit applies, the
	 * database decides which rows are cut.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewVendasRegistradas> filtradosViewRegistradas(VendaFiltro filtro) {
		
		try {
			// Any exception from here on, including a NullPointerException from a null filtro or a
			// null amount, is rethrown as NegocioException carrying only its message. The original
			// cause is not kept.
			manager = EntityManagerUtil.getEntityManager();
			
			final List<ViewVendasRegistradas> registros; 
			session = (Session) manager.getDelegate();		
			Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);

			if(StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(),
						MatchMode.ANYWHERE));
			
				if(filtro.getVendaExterna() != null)
					criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			
				if(filtro.getVendaExternaFinalizada() != null)
					criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
				
				if(filtro.getVendaExternaConfirmada() != null)
					criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			
			if(filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			
			if(filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));
			
			if(filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			
			// Only TRUE adds a restriction. FALSE behaves like null and does not exclude sales
			// with a customer.
			if(filtro.getComCliente() != null)
				if(filtro.getComCliente())
					criteria.add(Restrictions.eq("vendaComCliente", true));
			
			if(filtro.getCliente() != null)
				criteria.add(Restrictions.eq("idCliente", filtro.getCliente().getId()));
			
			if(StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(),
						MatchMode.ANYWHERE));
			
			if(StringUtils.isNotBlank(filtro.getObservacao()))
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), 
						MatchMode.ANYWHERE));
			
			if(StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao",
						filtro.getDescricaoDiferente()));
			
			if(filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			// Up to three excluded states can be set. Each adds its own "ne", so together they
			// exclude all given values.
			if(filtro.getEstadoVendaDiferente() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			
			if(filtro.getEstadoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			
			if(filtro.getEstadoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			
			if(filtro.getTipoVenda() != null)
				criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			
			if(filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			
			if(filtro.getTipoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			
			if(filtro.getTipoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			
			// This mutates the Date held by filtro, so the caller sees the changed time.
			// Milliseconds are left as they were. For example, 14:35:20 becomes 00:00:20 and then
			// 00:00:00. The restriction keeps sales on or before midnight at the start of that
			// day.
			if(filtro.getDtVenda() != null) {
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVenda()));
			}
			
			// The restriction keeps sales strictly after midnight at the start of the given day,
			// which includes the rest of that day.
			if(filtro.getDtVendaInicialMaior() != null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));
			}
			
			if(filtro.getDataMaior() != null) 
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			
			if(filtro.getDataMenor() != null) 
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
	
			// The time is pushed to 23:59:59 of the same day, mutating filtro. The restriction
			// keeps sales on or after that instant.
			if(filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));
			}
			
			// BigDecimal.compareTo returns -1, 0 or 1, so the filter applies only to strictly
			// positive amounts. Zero or a negative amount adds no filter, and a null amount
			// throws.
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("desconto", filtro.getValorDesconto()));
			
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			
			// The limit is normalized and written back into filtro: null becomes 1000, a negative
			// value becomes 100, and zero or a positive value is kept unchanged.
			if(filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			else if(filtro.getQuantidadeRegistros() < 1) {
				
				// zero is kept as given
				if(filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			
			} else if(filtro.getQuantidadeRegistros() > 0) 
					filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
				
		
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			
			registros = criteria.list();
			return registros;
		
		} catch(Exception e) {
			throw new NegocioException(e.getMessage());
		
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Same filters as filtradosViewRegistradas, except that observacao is not applied here.
	 * Results come newest first.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewVendasRegistradas> filtradosViewRegistradasDataVendaDesc(VendaFiltro filtro) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			final List<ViewVendasRegistradas> registros; 
			session = (Session) manager.getDelegate();		
			Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);

			if(StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(),
						MatchMode.ANYWHERE));
			
				if(filtro.getVendaExterna() != null)
					criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			
				if(filtro.getVendaExternaFinalizada() != null)
					criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
				
				if(filtro.getVendaExternaConfirmada() != null)
					criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			
			if(filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			
			if(filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));
			
			if(filtro.getLocalVenda() != null)
				criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			
			if(filtro.getComCliente() != null)
				if(filtro.getComCliente())
					criteria.add(Restrictions.eq("vendaComCliente", true));
			
			if(filtro.getCliente() != null)
				criteria.add(Restrictions.eq("idCliente", filtro.getCliente().getId()));
			
			if(StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(),
						MatchMode.ANYWHERE));
			
			if(StringUtils.isNotBlank(filtro.getMesa()))
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao",
						filtro.getDescricaoDiferente()));
			
			if(filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			if(filtro.getEstadoVendaDiferente() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			
			if(filtro.getEstadoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			
			if(filtro.getEstadoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			
			if(filtro.getTipoVenda() != null)
				criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			
			if(filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			
			if(filtro.getTipoVendaDiferente2() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			
			if(filtro.getTipoVendaDiferente3() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			
			if(filtro.getDtVenda() != null) {
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVenda()));
			}
			
			if(filtro.getDtVendaInicialMaior() != null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior()));
			}
			
			if(filtro.getDataMaior() != null) 
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			
			if(filtro.getDataMenor() != null) 
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
	
			if(filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));
			}
			
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("desconto", filtro.getValorDesconto()));
			
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			
			if(filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			else if(filtro.getQuantidadeRegistros() < 1) {
				
				// zero is kept as given
				if(filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			
			} else if(filtro.getQuantidadeRegistros() > 0) 
					filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
				
		
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			// The order is part of the SQL, so the row limit keeps the most recent sales rather
			// than an arbitrary subset.
			criteria.addOrder(org.hibernate.criterion.Order.desc("dataVenda"));
			
			registros = criteria.list();
			return registros;
		
		} catch(Exception e) {
			throw new NegocioException(e.getMessage());
		
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	/**
	 * Searches pending sales in ViewVendaPendente, with its own filter rules. Results are ordered
	 * by dataVenda, newest first, before the limit is applied.
	 */
	@SuppressWarnings({"unchecked" })
	public List<ViewVendaPendente> filtradosView(VendaFiltro filtro) {
		
		try {
			manager = EntityManagerUtil.getEntityManager();
			
			final List<ViewVendaPendente> registros;
			session = (Session) manager.getDelegate();		
			Criteria criteria = session.createCriteria(ViewVendaPendente.class);
						
			if(filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			
			if(filtro.getIdusuarioFiltro() != null)
				criteria.add(Restrictions.eq("idusuario", filtro.getIdusuarioFiltro()));
			
			// When delivery is set, a row matches on either the table or the delivery flag. The
			// table alone is an exact match only when delivery is null.
			if(StringUtils.isNotBlank(filtro.getMesa()) || filtro.getDelivery() != null)
				if(filtro.getDelivery() != null)
					criteria.add(Restrictions.or(Restrictions.eq("mesa", filtro.getMesa()), Restrictions.eq("delivery", filtro.getDelivery())));
					else if(StringUtils.isNotBlank(filtro.getMesa()))
						criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			
			if(filtro.getVendaExterna() != null)
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			
			// Either flag being set adds one OR of both comparisons, so a row passes if it matches
			// either flag.
			if(filtro.getLiberarAdicionarItem() != null || filtro.getLiberarRemoverItem() != null)
				criteria.add(Restrictions.or(Restrictions.eq("liberarAdicionarItem", filtro.getLiberarAdicionarItem()), Restrictions.eq("liberarRemoverItem", filtro.getLiberarRemoverItem())));
			
			if(filtro.getVendaExternaFinalizada() != null)
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
			
			if(filtro.getVendaExternaConfirmada() != null)
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			
			if(filtro.getId() != null)
				criteria.add(Restrictions.eq("id", filtro.getId()));
			
			if(StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.or( Restrictions.ilike("nomeCliente", filtro.getDescricao(), MatchMode.ANYWHERE), Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE)));
			
			if(StringUtils.isNotBlank(filtro.getDescricaoDiferente()))
				criteria.add(Restrictions.ne("descricao",
						filtro.getDescricaoDiferente()));
			
			if(StringUtils.isNotBlank(filtro.getObservacao()))
				criteria.add(Restrictions.ilike("observacao",
						filtro.getObservacao(), MatchMode.ANYWHERE));

			
			// With both states set, either state matches. With only estadoVenda set, just that
			// state matches. estadoVenda2 on its own is ignored.
			if(filtro.getEstadoVenda() != null & filtro.getEstadoVenda2() != null) {
				criteria.add(Restrictions.or(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()), Restrictions.eq("estadoVenda", filtro.getEstadoVenda2())));
				
			} if(filtro.getEstadoVenda() != null & filtro.getEstadoVenda2() == null)  
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			
			if(filtro.getVendaAgendada() != null)
				criteria.add(Restrictions.eq("vendaAgendada", filtro.getVendaAgendada()));
			
			if(filtro.getDataAgendamento() != null)
				criteria.add((Restrictions.eq("dataAgendamento", filtro.getDataAgendamento())));
				
			// When delivery is set, COMANDA sales are also accepted alongside tipoVenda.
			if(filtro.getTipoVenda() != null & filtro.getTipoVenda2() == null)
				if(filtro.getDelivery() == null)
					criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
					else 
						criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()), Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
			
			// When delivery is set, tipoVenda2 is ignored and COMANDA takes its place in the OR.
			if(filtro.getTipoVenda() != null & filtro.getTipoVenda2() != null) 
				if(filtro.getDelivery() == null)
					criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()), Restrictions.eq("tipoVenda", filtro.getTipoVenda2())));
					else
						criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()), Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
			
			if(filtro.getTipoVendaDiferente() != null)
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			
			if(filtro.getDataMaior() != null) 
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			
			if(filtro.getDataMenor() != null) 
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
	
			if(filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));
			}
			
			// This view compares against valorTotal, not valorTotalVenda. The strictly-positive
			// rule is the same as in the other searches.
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1)
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			
			if(filtro.getQuantidadeRegistros() == null)
				filtro.setQuantidadeRegistros(new Integer("1000"));
				
			else if(filtro.getQuantidadeRegistros() < 1) {
				
				// zero is kept as given
				if(filtro.getQuantidadeRegistros() != 0)
					filtro.setQuantidadeRegistros(new Integer("100"));
			
			} else if(filtro.getQuantidadeRegistros() > 0) 
					filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
				
		
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			// The order is added before list() so the limit keeps the newest pending sales.
			registros = criteria.addOrder(org.hibernate.criterion.Order.desc("dataVenda")).list();
			return registros;
		
		} catch(Exception e) {
			throw new NegocioException(e.getMessage());
		
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	

}
