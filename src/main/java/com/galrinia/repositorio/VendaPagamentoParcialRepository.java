/*
 * Reads, sums and persists VendaPagamentoParcial records linked to a Venda. Most reads open an
 * EntityManager, cast its delegate to a Hibernate Session and build a Criteria query. The manager
 * and session live in fields shared by every method and are handed to
 * FecharConexaoBancoDeDados.fechar in finally. filtrados is the general search:
 * vendaPorEstacaoTrabalho and both somaVendasCaixaPorTipoPagamento overloads fill a
 * VendaPagamentoParcialFiltro and call it, and the sums then keep only FECHADA sales in memory.
 * Saves and deletes go through VendaPagamentoParcialController, and read failures become
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaPagamentoParcialController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.repositorio.filtro.VendaPagamentoParcialFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class VendaPagamentoParcialRepository implements Serializable {

	/**
	 * Looked up by name. The constructor sets its level to INFO every time an instance is built.
	 */
	private static Logger logger = Logger.getLogger("VendaPagamentoParcialRepository");

	private EntityManager manager;

	private VendaPagamentoParcialController controller = null;
	/**
	 * Holds the Session of the latest Criteria query. peloId opens no Session of its own and
	 * passes whatever is stored here.
	 */
	private Session session;

	public VendaPagamentoParcialRepository() {
		logger.setLevel(Level.INFO);
		this.controller = new VendaPagamentoParcialController();
	}

	/**
	 * A null id inserts through controller.salvar. Any other id updates through
	 * controller.alterar.
	 */
	public void salvar(VendaPagamentoParcial pagamento) {

		if (pagamento.getId() == null) {
			controller.salvar(pagamento);
		} else {
			controller.alterar(pagamento);
		}
	}

	/**
	 * Payments without an id were never stored and are skipped.
	 */
	public void excluir(VendaPagamentoParcial pagamento) {

		if (pagamento.getId() != null) {
			controller.excluir(pagamento.getId());
		}
	}

	/**
	 * find returns null for an unknown id rather than throwing.
	 */
	public VendaPagamentoParcial peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			VendaPagamentoParcial vendaPagamento = manager.find(VendaPagamentoParcial.class, id);

			return vendaPagamento;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;

		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<VendaPagamentoParcial> filtrados(VendaPagamentoParcialFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(VendaPagamentoParcial.class);

			// createAlias uses inner joins by default. Payments lacking a tipoPagamento, a venda,
			// or a caixa on that venda therefore never appear here, whatever the filter holds.
			criteria.createAlias("tipoPagamento", "p");
			criteria.createAlias("venda", "v");
			criteria.createAlias("venda.caixa", "c");

			if (filtro.getCaixa() != null) {
				criteria.add(Restrictions.eq("v.caixa", filtro.getCaixa()));
			}

			if (StringUtils.isNotBlank(filtro.getEstacaoTrabalho())) {
				criteria.add(Restrictions.eq("c.estacaoTrabalho", filtro.getEstacaoTrabalho()));
			}

			// The filter's TipoPagamento and Venda are compared with the association properties
			// directly, not with an id column.
			if (filtro.getIdpagamento() != null) {
				criteria.add(Restrictions.eq("tipoPagamento", filtro.getIdpagamento()));
			}

			// Exact, case-sensitive match on the payment type's nome. The EPagamento overload of
			// somaVendasCaixaPorTipoPagamento relies on this.
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.eq("p.nome", filtro.getDescricao()));
			}

			if (filtro.getIdvenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getIdvenda()));
			}

			// compareTo == 1 means strictly positive, so a null or zero valor adds nothing. A
			// valor of 10.00 keeps only payments of 10.00 or more.
			if ((filtro.getValor() != null) && (filtro.getValor().compareTo(BigDecimal.ZERO) == 1)) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			// No row cap applies; results come in ascending id order.
			List<VendaPagamentoParcial> vendaPagamentos = criteria.addOrder(Order.asc("id")).list();

			return vendaPagamentos;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaPagamentoParcial>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	
	
	/**
	 * Restricts only on venda and creates no alias, so payments are returned even when their other
	 * associations are empty.
	 */
	public List<VendaPagamentoParcial> porVenda(Venda venda) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(VendaPagamentoParcial.class);

			criteria.add(Restrictions.eq("venda", venda));
			
			List<VendaPagamentoParcial> vendaPagamentos = criteria.addOrder(Order.asc("id")).list();

			return vendaPagamentos;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaPagamentoParcial>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	
	
	/**
	 * Takes the same restrictions as filtrados but creates each alias only when a restriction
	 * needs it. With no caixa, estacaoTrabalho or descricao set, the query joins nothing.
	 */
	public VendaPagamentoParcial filtrado(VendaPagamentoParcialFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(VendaPagamentoParcial.class);

			
			if (filtro.getCaixa() != null) {
				criteria.add(Restrictions.eq("v.caixa", filtro.getCaixa()));
			}

			if (StringUtils.isNotBlank(filtro.getEstacaoTrabalho())) {
				criteria.add(Restrictions.eq("c.estacaoTrabalho", filtro.getEstacaoTrabalho()));
			}

			if (filtro.getIdpagamento() != null) {
				criteria.add(Restrictions.eq("tipoPagamento", filtro.getIdpagamento()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.eq("p.nome", filtro.getDescricao()));
			}

			if (filtro.getIdvenda() != null) {
				criteria.add(Restrictions.eq("venda", filtro.getIdvenda()));
			}

			if ((filtro.getValor() != null) && (filtro.getValor().compareTo(BigDecimal.ZERO) == 1)) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			// The v alias is needed for the estacaoTrabalho filter as well, because the c alias is
			// reached through v.caixa.
			if (filtro.getCaixa() != null || StringUtils.isNotBlank(filtro.getEstacaoTrabalho())) {
				criteria.createAlias("venda", "v");
			}

			if (StringUtils.isNotBlank(filtro.getEstacaoTrabalho())) {
				criteria.createAlias("v.caixa", "c");
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.createAlias("tipoPagamento", "p");
			}

			// uniqueResult returns null when nothing matches. It throws when more than one payment
			// matches, and the catch below rewraps that as NegocioException, so the filter must
			// narrow the search to a single payment.
			VendaPagamentoParcial vendaPagamento = (VendaPagamentoParcial) criteria.uniqueResult();

			return vendaPagamento;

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
	 * Only the workstation is set. A null or blank estacao leaves filtrados unrestricted, so every
	 * payment is returned.
	 */
	public List<VendaPagamentoParcial> vendaPorEstacaoTrabalho(String estacao) {

		List<VendaPagamentoParcial> listaFiltrada = new ArrayList<VendaPagamentoParcial>();
		VendaPagamentoParcialFiltro filtro = new VendaPagamentoParcialFiltro();

		filtro.setEstacaoTrabalho(estacao);
		listaFiltrada = filtrados(filtro);

		return listaFiltrada;
	}

	/**
	 * Matches the payment type by comparing pagamento.toString() with the type's nome, then sums
	 * valor only for sales whose estadoVenda is FECHADA. Example: FECHADA payments of 10.00 and
	 * 5.50, plus 3.00 on a sale in another state, give 15.50. No matching rows gives ZERO. A null
	 * pagamento throws before any query runs.
	 */
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, EPagamento pagamento) {

		VendaPagamentoParcialFiltro filtro = new VendaPagamentoParcialFiltro();
		filtro.setCaixa(caixa);
		filtro.setDescricao(pagamento.toString());

		BigDecimal totalVendas = new BigDecimal(BigInteger.ZERO);
		List<VendaPagamentoParcial> vendaPagamentos = filtrados(filtro);

		totalVendas = vendaPagamentos.stream().filter(vp -> vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
				.map(VendaPagamentoParcial::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

		return totalVendas;
	}

	/**
	 * Unlike the sum methods, this filters on FECHADA in the database. FetchMode.JOIN loads each
	 * tipoPagamento in the same select as the payment.
	 */
	public List<VendaPagamentoParcial> vendasPagamentosPorCaixa(Caixa caixa) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaPagamentoParcial.class);

			criteria.setFetchMode("tipoPagamento", FetchMode.JOIN);
			criteria.createAlias("venda", "v");
			criteria.add(Restrictions.eq("v.caixa", caixa));
			criteria.add(Restrictions.eq("v.estadoVenda", EEstadoVendaEnun.FECHADA));

			List<VendaPagamentoParcial> vendaPagamentos = criteria.addOrder(Order.asc("id")).list();

			return vendaPagamentos;

		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<VendaPagamentoParcial>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Same in-memory FECHADA sum as the EPagamento overload, but the type is matched by the
	 * TipoPagamento association instead of by nome. A NegocioException thrown by filtrados reaches
	 * the general catch and is rethrown as a new one with the same message.
	 */
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, TipoPagamento pagamento) {

		try {
			VendaPagamentoParcialFiltro filtro = new VendaPagamentoParcialFiltro();
			filtro.setCaixa(caixa);
			filtro.setIdpagamento(pagamento);

			BigDecimal totalVendas = new BigDecimal(BigInteger.ZERO);
			List<VendaPagamentoParcial> vendaPagamentos = filtrados(filtro);

			totalVendas = vendaPagamentos.stream()
					.filter(vp -> vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
					.map(VendaPagamentoParcial::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

			return totalVendas;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return BigDecimal.ZERO;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

}
