package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.venda.VendaProcessadaFechada;
import com.galrinia.enumerador.EEstadoVendaEnun;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Each method opens its own EntityManager, keeps it in these fields for the call in progress, and
 * closes it in its finally block. The next call on the same instance overwrites both fields. Every
 * failure reaches the caller as a NegocioException that carries only the original message.
 */
public class VendaRepository implements Serializable {

	private EntityManager manager;
	private Session session;

	/**
	 * Pending-sale view search: each non-null or non-blank filter field adds one restriction, and
	 * all restrictions are ANDed. The filter object is changed in place: dtVendaFinal gets a new
	 * time and quantidadeRegistros gets a resolved value.
	 */
	public List<ViewVendaPendente> filtradosViewAsc(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ViewVendaPendente.class);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			// With delivery set, a row passes when either mesa or delivery matches. Without
			// delivery, only mesa is compared.
			if (StringUtils.isNotBlank(filtro.getMesa()) || filtro.getDelivery() != null) {
				if (filtro.getDelivery() != null) {
					criteria.add(Restrictions.or(Restrictions.eq("mesa", filtro.getMesa()),
							Restrictions.eq("delivery", filtro.getDelivery())));
				} else {
					criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
				}
			}
			if (filtro.getVendaExterna() != null) {
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			}
			if (filtro.getVendaExternaFinalizada() != null) {
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
			}
			if (filtro.getVendaExternaConfirmada() != null) {
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			}
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.or(
						Restrictions.ilike("nomeCliente", filtro.getDescricao(), MatchMode.ANYWHERE),
						Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE)));
			}
			if (StringUtils.isNotBlank(filtro.getMesa())) {
				criteria.add(Restrictions.eq("mesa", filtro.getMesa()));
			}
			if (StringUtils.isNotBlank(filtro.getDescricaoDiferente())) {
				criteria.add(Restrictions.ne("descricao", filtro.getDescricaoDiferente()));
			}
			if (filtro.getEstadoVenda() != null) {
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			}
			// When delivery is set, COMANDA sales are accepted alongside the requested tipoVenda.
			if (filtro.getTipoVenda() != null) {

				if (filtro.getDelivery() == null) {
					criteria.add(Restrictions.eq("tipoVenda", filtro.getTipoVenda()));
				} else {
					criteria.add(Restrictions.or(Restrictions.eq("tipoVenda", filtro.getTipoVenda()),
							Restrictions.eq("tipoVenda", ETipoVenda.COMANDA)));
				}
			}
			if (filtro.getTipoVendaDiferente() != null) {
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			}

			if (filtro.getDataMaior() != null) {
				criteria.add(Restrictions.ge("dataVenda", filtro.getDataMaior()));
			}
			if (filtro.getDataMenor() != null) {
				criteria.add(Restrictions.le("dataVenda", filtro.getDataMenor()));
			}
			// The time is moved to 23:59:59 of the same day, in the JVM's default time zone, using
			// the deprecated Date setters. This changes the caller's Date object too.
			if (filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.ge("dataVenda", filtro.getDtVendaFinal()));
			}
			// valorVenda must not be null; if it is, the resulting exception surfaces as
			// NegocioException. A zero or negative value adds no restriction, so only a positive
			// amount filters by minimum total.
			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			}

			// Resolves the row limit: null becomes 1000, any negative value becomes 100, and zero
			// or a positive value is kept. The result is written back into the filter before being
			// used as the max results.
			if (filtro.getQuantidadeRegistros() == null) {
				filtro.setQuantidadeRegistros(new Integer("1000"));
			} else {
				if (filtro.getQuantidadeRegistros() < 1) {
					if (filtro.getQuantidadeRegistros() != 0) {
						filtro.setQuantidadeRegistros(new Integer("100"));
					}
				} else {
					filtro.setQuantidadeRegistros(filtro.getQuantidadeRegistros());
				}
			}

			criteria.setMaxResults(filtro.getQuantidadeRegistros());

			List<ViewVendaPendente> registros = criteria.addOrder(Order.asc("dataVenda")).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Returns at most 1000 Venda rows, newest first. The query result may be served from
	 * Hibernate's query cache.
	 */
	public List<Venda> filtradosPorData(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);

			if (filtro.getIdusuario() != null) {
				criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));
			}
			if (StringUtils.isNotBlank(filtro.getClienteNome())) {
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			}
			if (filtro.getVendaExterna() != null) {
				criteria.add(Restrictions.eq("vendaExterna", filtro.getVendaExterna()));
			}
			if (filtro.getVendaExternaFinalizada() != null) {
				criteria.add(Restrictions.eq("vendaExternaFinalizada", filtro.getVendaExternaFinalizada()));
			}
			if (filtro.getVendaExternaConfirmada() != null) {
				criteria.add(Restrictions.eq("vendaExternaConfirmada", filtro.getVendaExternaConfirmada()));
			}
			// The date range applies only when both ends are given. The start moves to 00:00:00
			// and the end to 23:59:59, so the inclusive between covers every moment of both days.
			// Both Date objects in the filter are modified.
			if (filtro.getDtVenda() != null && filtro.getDtVendaFinal() != null) {
				filtro.getDtVenda().setHours(00);
				filtro.getDtVenda().setMinutes(00);
				filtro.getDtVenda().setSeconds(00);

				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.between("dtVenda", filtro.getDtVenda(), filtro.getDtVendaFinal()));
			}
			if (filtro.getEstadoVenda() != null) {
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			}

			if (filtro.getTipoVendaDiferente() != null) {
				criteria.add(Restrictions.ne("tipoVenda", filtro.getTipoVendaDiferente()));
			}

			criteria.setMaxResults(1000);

			List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Returns every sale of the caixa, newest first, with no row limit. A null result from the
	 * criteria becomes an empty list.
	 */
	public List<Venda> porCaixa(Caixa caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);

			criteria.add(Restrictions.eq("caixa", caixa));

			List<Venda> registros = criteria.addOrder(Order.desc("dtVenda")).setCacheable(true).list();
			if (registros == null) {
				registros = new ArrayList<>();
			}
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}
	
	/**
	 * The inner joins drop any sale with no payment or no product. GROUP BY v.id collapses the
	 * rows the joins multiply back to one per sale.
	 */
	public List<Venda> porCaixaData(Caixa caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.caixa=:caixaVenda AND v.tipoVenda<>'FECHADA' AND v.tipoVenda<>'ORCAMENTO' AND v.tipoVenda<>'PROPOSTA' AND v.tipoVenda<>'PROPOSTA' GROUP BY v.id ORDER BY v.dtVenda DESC")
					.setParameter("caixaVenda", caixa).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Filters on estadoVenda, unlike porCaixaData, which filters on tipoVenda.
	 */
	public List<Venda> porCaixaFechada(Caixa caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from Venda v WHERE v.caixa=:caixaVenda AND v.estadoVenda='FECHADA' ORDER BY v.dtVenda DESC")
					.setParameter("caixaVenda", caixa).getResultList();
			FecharConexaoBancoDeDados.fechar(manager, null);
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Oldest first by id, so delivery tickets come out in the order they were created.
	 */
	public List<ViewVendaPendente> registrosDeliveryNaoImpresso() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from ViewVendaPendente v  WHERE v.delivery=true AND v.deliveryImpresso=false AND v.tipoVenda='COMANDA' order by  v.id asc")
					.getResultList();
			FecharConexaoBancoDeDados.fechar(manager, null);
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	public List<ViewVendaPendente> registrosPendetesPDVDelivery() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager.createNativeQuery(
					"SELECT * FROM view_registros_pendentes WHERE modo_deliver=true AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ",
					ViewVendaPendente.class).getResultList();
			FecharConexaoBancoDeDados.fechar(manager, null);
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * The id is written into the SQL text. A null id produces "id=null", which matches no row.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVDeliveryID(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE id=" + id
									+ " AND modo_deliver=true   ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * The value is wrapped as %value% and upper-cased, while the column is compared as stored.
	 * Only descriptions stored in upper case can match. A sale appears once for each matching
	 * product.
	 */
	public List<ViewVendasRegistradas> registrosRegistradasPorDescricaoProduto(String filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vp.descricao like UPPER(:filtroDescricao) ORDER by vr.data_venda DESC  ",
							ViewVendasRegistradas.class)
					.setParameter("filtroDescricao", "%" + filtro + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * The left join returns one row per product of each sale. A sale with no products still
	 * appears once, because the WHERE clause tests only vr.caixa.
	 */
	public List<ViewVendasRegistradas> vendasRegistradasPorCaixa(Long idCaixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vr.caixa=:CaixaFiltro ORDER by vr.id ASC  ",
							ViewVendasRegistradas.class)
					.setParameter("CaixaFiltro", idCaixa).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * A row matches on description OR on exact id, then it must also be a delivery still in
	 * ANDAMENTO. With a null id, only the description test can match.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVDeliveryIDDescricao(Long id, String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE  (UPPER(descricao) like UPPER(:filtroDescricao) OR id=" + id
									+ ") AND modo_deliver=true AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.setParameter("filtroDescricao", "%" + descricao + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	public List<ViewVendaPendente> registrosPendetesPDVID(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager.createNativeQuery(
					"SELECT * FROM view_registros_pendentes WHERE id=" + id + "  ORDER by DT_VENDA DESC  ",
					ViewVendaPendente.class).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Same search as the delivery variant but without the modo_deliver restriction.
	 */
	public List<ViewVendaPendente> registrosPendetesPDVIDDescricao(Long id, String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE  (UPPER(descricao) like UPPER(:filtroDescricao) OR id=" + id
									+ ")  AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.setParameter("filtroDescricao", "%" + descricao + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	public List<ViewVendaPendente> registrosPendetesPDVDescricao(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE  UPPER(descricao) like UPPER(:filtroDescricao)   ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.setParameter("filtroDescricao", "%" + descricao + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	public List<ViewVendaPendente> registrosPendetesPDVDescricaoDelivery(String descricao) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM view_registros_pendentes WHERE  UPPER(descricao) like UPPER(:filtroDescricao) AND modo_deliver=true   ORDER by DT_VENDA DESC  ",
							ViewVendaPendente.class)
					.setParameter("filtroDescricao", "%" + descricao + "%").getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Like porCaixaData, the inner joins keep only sales with at least one payment and one
	 * product. limite caps the number of sales after grouping.
	 */
	public List<Venda> comOrdemServico(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.ordemServico is not null GROUP BY v.id ORDER BY v.dtVenda DESC")
					.setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	public List<ViewVendasRegistradas> comOrdemServicoViewRegistradas(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE v.idOrdemServico is not null  ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	public List<ViewVendasRegistradas> registrosDeliveryPendente(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='"
									+ EEstadoVendaEnun.ANDAMENTO + "'  ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	public List<ViewVendasRegistradas> registrosDeliveryFinalizada(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<>();
			registros = manager
					.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='"
							+ EEstadoVendaEnun.FECHADA + "'  ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * LIMIT is appended as text, so limite becomes part of the SQL. The query has no entity class,
	 * so AliasToBeanResultTransformer fills ViewVendasRegistradas by matching each returned column
	 * name to a property setter. A column without a matching property makes the call fail.
	 */
	public List<ViewVendasRegistradas> registrosComandaPendenteSemPagamento(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			List<ViewVendasRegistradas> listaFiltrada = new ArrayList<>();
			Query query = manager.createNativeQuery(
					" SELECT * FROM VIEW_VENDAS_REGISTRADAS_SEM_PAGAMENTO WHERE estado_venda='ANDAMENTO' AND tipo_venda='COMANDA' LIMIT "
							+ limite);
			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ViewVendasRegistradas.class));
			listaFiltrada = query.getResultList();

			return listaFiltrada;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Monthly totals of FECHADA sales whose product-line date falls between inicio and fim, both
	 * days inclusive. LocalDate prints as yyyy-MM-dd, which is the text the date cast is compared
	 * with. Cost uses the product's current preco_custo times the quantity sold. Profit is venda
	 * minus custo: for example, venda 150.00 and custo 90.00 give lucro 60.00.
	 */
	public List<VendaProcessadaFechada> registrosFechadaFinalizada(LocalDate inicio, LocalDate fim) {
		try {
			List<VendaProcessadaFechada> listaFiltrada = new ArrayList<>();
			manager = EntityManagerUtil.getEntityManager();
			Query query = manager.createNativeQuery("with somatorio_registro as ("
					+ "      select to_char(vp.data_venda, 'MM-YYYY') as mes_ano,"
					+ "round(sum(vp.valor_total_processado),2) as total_venda,"
					+ "round(sum(vp.quantidade*p.preco_custo),2) as total_custo,"
					+ "round(sum(vp.quantidade),2) as quantidade_vendida"
					+ " from venda_produto vp  left join venda v on v.id=vp.idvenda left join produto p on p.id=vp.idproduto"
					+ " where ( cast (vp.data_venda as date) >='" + inicio + "' and cast(vp.data_venda as date) <='"
					+ fim + "') and v.estado_venda='FECHADA' group by mes_ano "
					+ "order by mes_ano ) "
					+ " select mes_ano as mes,total_venda as venda,total_custo as custo,"
					+ " (total_venda-total_custo) as lucro, quantidade_vendida as quantidade "
					+ "from somatorio_registro ;");

			// The aliases mes, venda, custo, lucro and quantidade must match property names of
			// VendaProcessadaFechada, or the transformer cannot set them.
			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(VendaProcessadaFechada.class));
			listaFiltrada = query.getResultList();
			return listaFiltrada;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

}
