package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Sales queries built with the Hibernate Criteria API. Each method opens its own EntityManager and
 * closes it before returning, so returned entities are detached.
 */
public class VendaRepository implements Serializable{

	/**
	 * Both fields are overwritten at the start of every query method and closed in its finally
	 * block. They carry nothing from one call to the next.
	 */
	private EntityManager manager;
	private Session session;

	
	@SuppressWarnings("unchecked")
	public List<ViewVendasRegistradas> filtradosViewRegistradasDataVendaDesc(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// The delegate is the Hibernate Session, which exposes the Criteria API used below.
			this.session = (Session) manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(ViewVendasRegistradas.class);
			if (StringUtils.isNotBlank(filtro.getClienteNome())) criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada() != null) criteria.add(Restrictions.eq("vendaExternaFinalizada" , filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada() != null)criteria.add(Restrictions.eq("vendaExternaConfirmada" , filtro.getVendaExternaConfirmada()));
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));
			// The filter holds a user object, but only its id is compared against the view's
			// idUsuario column.
			if (filtro.getIdusuario() != null) criteria.add(Restrictions.eq("idUsuario", filtro.getIdusuario().getId()));
			if (filtro.getLocalVenda() != null) criteria.add(Restrictions.eq("localVenda", filtro.getLocalVenda()));
			if (filtro.getComCliente() != null && filtro.getComCliente() )criteria.add(Restrictions.eq("vendaComCliente", true));
			if (filtro.getCliente() != null) criteria.add(Restrictions.eq("idCliente", filtro.getCliente().getId()));
			if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(),MatchMode.ANYWHERE));
			if (StringUtils.isNotBlank(filtro.getMesa())) criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente())) criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (filtro.getEstadoVenda() != null) criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getEstadoVendaDiferente() != null) criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente()));
			if (filtro.getEstadoVendaDiferente2() != null) criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente2()));
			if (filtro.getEstadoVendaDiferente3() != null) criteria.add(Restrictions.ne("estadoVenda", filtro.getEstadoVendaDiferente3()));
			if (filtro.getTipoVenda() != null)criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
			if (filtro.getTipoVendaDiferente() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getTipoVendaDiferente2() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente2()));
			if (filtro.getTipoVendaDiferente3() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente3()));
			// These setters change the caller's Date in local time and leave milliseconds
			// untouched. For example, 14:30:12.345 becomes 00:00:00.345. The result is an upper
			// bound: rows on or before that instant.
			if (filtro.getDtVenda() != null){
				filtro.getDtVenda().setHours(0);
				filtro.getDtVenda().setMinutes(0);
				filtro.getDtVenda().setSeconds(0);
				criteria.add(Restrictions.le("dataVenda", filtro.getDtVenda())); 
			}
			// This is a strict lower bound at the start of the day, so a sale stamped at exactly
			// that instant is not returned.
			if (filtro.getDtVendaInicialMaior() !=null){
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("dataVenda", filtro.getDtVendaInicialMaior())); 				
			}
			if (filtro.getDataMaior() !=null){criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));}
			if (filtro.getDataMenor() !=null){criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));}
			if (filtro.getDtVendaFinal() !=null){
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));
			}
			// BigDecimal.compareTo only returns -1, 0 or 1, so this means strictly above zero. A
			// value of zero turns the filter off. Both amounts must be non-null or the call fails
			// with NegocioException.
			if (filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1) criteria.add(Restrictions.ge("desconto", filtro.getValorDesconto()));
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) criteria.add(Restrictions.ge("valorTotalVenda", filtro.getValorVenda()));
			// The filter is changed in place, so the caller sees the resolved limit. Null becomes
			// 1000 and a negative value becomes 100. Zero is kept as is and passed to
			// setMaxResults unchanged. A positive value is kept.
			if (filtro.getQuantidadeRegistros() == null)filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0) 
					filtro.setQuantidadeRegistros(new Integer("100"));
			}
			else filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			// Ordering is applied before the limit, so the result holds the most recent N sales.
			criteria.addOrder(Order.desc("dataVenda"));
			List<ViewVendasRegistradas> registros = criteria.list();
			return registros;
		} catch (Exception e) {
			// Every failure, including a null filter, reaches the caller as NegocioException built
			// from the message only. The original exception is not attached as the cause.
			throw new NegocioException(e.getMessage());
		}
		finally {
			// This runs on success and on failure. criteria.list() has already loaded the rows, so
			// closing here does not empty the returned list.
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<ViewVendaPendente> filtradosView(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(ViewVendaPendente.class);
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));
			if (filtro.getIdusuarioFiltro() != null)criteria.add(Restrictions.eq("idusuario", filtro.getIdusuarioFiltro()));
			// When delivery is set, a row passes if it matches either the table or the delivery
			// value. Otherwise only the table is matched, and only when it is not blank.
			if (StringUtils.isNotBlank(filtro.getMesa()) || filtro.getDelivery()!=null) {
				if (filtro.getDelivery()!=null)criteria.add(Restrictions.or(Restrictions.eq("mesa", filtro.getMesa()),Restrictions.eq("delivery", filtro.getDelivery())));
				  else if (StringUtils.isNotBlank(filtro.getMesa())) criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			}
			if (filtro.getVendaExterna()!= null) criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			// Setting either permission flag adds a single OR, so a match on one flag is enough.
			if (filtro.getLiberarAdicionarItem()!= null || filtro.getLiberarRemoverItem()!=null) {
				criteria.add(Restrictions.or(Restrictions.eq("liberarAdicionarItem", filtro.getLiberarAdicionarItem()),Restrictions.eq("liberarRemoverItem",filtro.getLiberarRemoverItem())));
			}
			if (filtro.getVendaExternaFinalizada() != null) criteria.add(Restrictions.eq("vendaExternaFinalizada" , filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada() != null)criteria.add(Restrictions.eq("vendaExternaConfirmada" , filtro.getVendaExternaConfirmada()));
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));
			// The same text is searched in both the client name and the description.
			if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.or(Restrictions.ilike("nomeCliente", filtro.getDescricao(),MatchMode.ANYWHERE),Restrictions.ilike("descricao", filtro.getDescricao(),MatchMode.ANYWHERE)));
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente())) criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (StringUtils.isNotBlank(filtro.getObservacao())) criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), MatchMode.ANYWHERE));
			// Two states are combined with OR. A single state is matched exactly, and a second
			// state alone adds nothing.
			if (filtro.getEstadoVenda() != null && filtro.getEstadoVenda2()!=null)criteria.add(Restrictions.or( Restrictions.eq("estadoVenda", filtro.getEstadoVenda()),Restrictions.eq("estadoVenda", filtro.getEstadoVenda2())));
			if ((filtro.getEstadoVenda() != null) & (filtro.getEstadoVenda2()==null)) criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getVendaAgendada()!= null)criteria.add(Restrictions.eq("vendaAgendada", filtro.getVendaAgendada()));
			if (filtro.getDataAgendamento()!= null)criteria.add(Restrictions.eq("dataAgendamento", filtro.getDataAgendamento()));
			// When delivery is set, COMANDA is always accepted alongside tipoVenda. In that case
			// tipoVenda2 is ignored.
			if (filtro.getTipoVenda() != null && filtro.getTipoVenda2() ==null) {
				if (filtro.getDelivery() ==null) criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
				else criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
			}
			if (filtro.getTipoVenda() != null && filtro.getTipoVenda2() !=null){
				if (filtro.getDelivery() ==null) criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),Restrictions.eq("tipoVenda", filtro.getTipoVenda2())));
				else criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
				}			
			if (filtro.getTipoVendaDiferente() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getDataMaior() !=null) criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			if (filtro.getDataMenor() !=null) criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			if (filtro.getDtVendaFinal() !=null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));
			}
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			if (filtro.getQuantidadeRegistros() == null) filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0) 
					filtro.setQuantidadeRegistros(new Integer("100"));
			}
			else filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			// Newest first. With the limit this yields the latest N pending sales.
			List<ViewVendaPendente> registros = criteria.addOrder(Order.desc("dataVenda")).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Same view and limit rules as filtradosView, but ordered oldest first, so the limit keeps the
	 * earliest N rows. This method has no user, permission, observation, second-state or
	 * scheduling filters.
	 */
	@SuppressWarnings("unchecked")
	public List<ViewVendaPendente> filtradosViewAsc(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(ViewVendaPendente.class);
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));

			if (StringUtils.isNotBlank(filtro.getMesa()) || filtro.getDelivery()!=null) {
				if (filtro.getDelivery()!=null)criteria.add(Restrictions.or(Restrictions.eq("mesa", filtro.getMesa()),Restrictions.eq("delivery", filtro.getDelivery())));
				  else criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			}
			if (filtro.getVendaExterna()!= null) criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada() != null) criteria.add(Restrictions.eq("vendaExternaFinalizada" , filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada() != null)criteria.add(Restrictions.eq("vendaExternaConfirmada" , filtro.getVendaExternaConfirmada()));
			if (filtro.getId() != null ) criteria.add(Restrictions.eq("id", filtro.getId()));
			if (StringUtils.isNotBlank(filtro.getDescricao())) criteria.add(Restrictions.or(Restrictions.ilike("nomeCliente", filtro.getDescricao(),MatchMode.ANYWHERE),Restrictions.ilike("descricao", filtro.getDescricao(),MatchMode.ANYWHERE)));
			if (StringUtils.isNotBlank(filtro.getMesa())) criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente())) criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			if (filtro.getEstadoVenda() != null) criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getTipoVenda() != null) {
				if (filtro.getDelivery() ==null) criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
				else criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
				}
			if (filtro.getTipoVendaDiferente() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			if (filtro.getDataMaior() !=null) criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			if (filtro.getDataMenor() !=null) criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			if (filtro.getDtVendaFinal() !=null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));
			}
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			if (filtro.getQuantidadeRegistros() == null) filtro.setQuantidadeRegistros(new Integer("1000"));
			else if (filtro.getQuantidadeRegistros() < 1) {
				if (filtro.getQuantidadeRegistros() != 0) 
					filtro.setQuantidadeRegistros(new Integer("100"));
			}
			else filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
			criteria.setMaxResults(filtro.getQuantidadeRegistros());
			// Ascending order combined with the limit keeps the earliest N rows.
			List<ViewVendaPendente> registros = criteria.addOrder(Order.asc("dataVenda")).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Works on the Venda entity, where the user is matched as an association and the date property
	 * is dtVenda.
	 */
	@SuppressWarnings("unchecked")
	public List<Venda> filtradosPorData(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(Venda.class);
			if (filtro.getIdusuario() != null) criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));
			if (StringUtils.isNotBlank(filtro.getClienteNome())) criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getVendaExterna()!= null) criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			if (filtro.getVendaExternaFinalizada() != null) criteria.add(Restrictions.eq("vendaExternaFinalizada" , filtro.getVendaExternaFinalizada()));
			if (filtro.getVendaExternaConfirmada() != null)criteria.add(Restrictions.eq("vendaExternaConfirmada" , filtro.getVendaExternaConfirmada()));
			// The range is applied only when both ends are set; one end alone adds no date filter.
			// Both Dates are changed in place to cover whole days. For example, 5th to 7th becomes
			// 5th 00:00:00 through 7th 23:59:59, and between includes both ends.
			if (filtro.getDtVenda() != null && filtro.getDtVendaFinal() != null)
			{
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.between("dtVenda",filtro.getDtVenda(), filtro.getDtVendaFinal()));
			}
			if (filtro.getEstadoVenda() != null) criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getTipoVendaDiferente() != null) criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			// This is a fixed cap; quantidadeRegistros in the filter is not consulted here.
			criteria.setMaxResults(1000);
			// setCacheable only has an effect when the Hibernate query cache is enabled.
			List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public List<Venda> porCaixa(Caixa caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) this.manager.getDelegate();
			org.hibernate.Criteria criteria = this.session.createCriteria(Venda.class);
			criteria.add(Restrictions.eq("caixa", caixa));
			List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
			// Ensures the caller always receives a list, never null.
			if (registros == null) registros = new ArrayList<>();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}	
	}
	
}
