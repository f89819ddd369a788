package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.enumerador.ETipoPagamento;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.modelo.vo.DataValor;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class VendaRepository implements Serializable{

	// Keys carry day and month only, so two dates exactly one year apart produce the same key and
	// overwrite each other. Windows must stay under a year.
	private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM");
	// Every method assigns these at its start and closes them in finally. They carry nothing
	// between calls.
	private EntityManager manager;
	private Session session;

	/**
	 * Lista as comandas em andamento (HQL)
	 */
	public List<ViewVendasRegistradas> registrosComandaPendente(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			// The cacheable hint lets repeated calls with the same limite be answered from the
			// Hibernate query cache when it is enabled.
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
									+ "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			// Runs after getResultList has loaded the rows, so the returned list is complete when
			// the manager closes.
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	
	
	public List<ViewVendasRegistradas> registrosAlteradasVendedor(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA
									+ "' AND v.alteradoVendedor=true ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lista as comandas finalizadas (HQL)
	 */
	public List<ViewVendasRegistradas> registrosComandaFinalizada(int limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA
									+ "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
					.setMaxResults(limite).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	public List<ViewVendasRegistradas> registrosPorId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager.createQuery(
					"select v from ViewVendasRegistradas v  WHERE v.id=" + id + " ORDER BY v.dataVenda DESC")
					.getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lista as vendas por caixa
	 */
	public List<ViewVendasRegistradas> registrosPorCaixa(Long caixa) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager
					.createQuery(
							"select v from ViewVendasRegistradas v  WHERE v.caixa=" + caixa + " ORDER BY v.dataVenda DESC")
					.getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Lista as ultimas vendas por mesa
	 */
	public List<ViewVendasRegistradas> registrosPorMesa(String mesa) {
		try {
			// Blank input becomes "0", the value other queries here treat as a sale without a
			// table (mesa <> '0'). A blank argument therefore lists those sales.
			if(StringUtils.isBlank(mesa)){
				mesa="0";
			}
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager.createQuery(
					"select v from ViewVendasRegistradas v  WHERE v.mesa=:pMesa ORDER BY v.dataVenda DESC")
					.setParameter("pMesa", mesa).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lista as ultimas vendas por mesa
	 */
	public List<ViewVendasRegistradas> registrosPorMesaListaUltimas1000(String mesa) {
		try {
			// Same blank-to-"0" rule as registrosPorMesa, capped at the latest 1000 sales.
			if(StringUtils.isBlank(mesa)){
				mesa="0";
			}
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			registros = manager.createQuery(
					"select v from ViewVendasRegistradas v  WHERE v.mesa=:pMesa ORDER BY v.dataVenda DESC")
					.setParameter("pMesa", mesa).setMaxResults(1000).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Lista ultimas mil vendas por tipo de pagamento
	 */
	public List<ViewVendasRegistradas> registrosPorTipoPagamentoUltimas1000(TipoPagamento tipoPagamento) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			// tipoPagamento must be non-null. Its id selects sales with at least one
			// VendaPagamento of that type, latest first, capped at 1000.
			registros = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id="+tipoPagamento.getId()+") ORDER BY v.dataVenda DESC")
					.setMaxResults(1000).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Lista ultimas mil vendas por tipo de pagamento
	 */
	public List<ViewVendasRegistradas> registrosPorTipoPagamentoAndEstadoUltimas1000(TipoPagamento tipoPagamento,EEstadoVendaEnun estadoVenda) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendasRegistradas> registros = new ArrayList<ViewVendasRegistradas>();
			// Same selection as registrosPorTipoPagamentoUltimas1000, narrowed to a single
			// estadoVenda.
			registros = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id="+tipoPagamento.getId()+") AND v.estadoVenda='"+estadoVenda+"' ORDER BY v.dataVenda DESC")
					.setMaxResults(1000).getResultList();

			return registros;

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	/**
	 * Lista as vendas em andamento (HQL)
	 */
	public List<Venda> comMesas() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			// Excludes sales without a table (mesa '0') and ORCAMENTO sales.
			registros = manager.createQuery(
					"select v from Venda v WHERE v.estadoVenda='ANDAMENTO' AND v.mesa<>'0' AND v.tipoVenda<>'ORCAMENTO' ORDER BY v.dtVenda DESC")
					.getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	
	/**
	 * Lista as vendas em andamento (HQL)
	 */
	public List<ViewVendaPendente> registrosAndamentoComMesa() {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<ViewVendaPendente>();
			// Only sales with a table, made through MOBILE or PDV and still ANDAMENTO, ordered by
			// table.
			registros = manager.createQuery(
					"select v from ViewVendaPendente v WHERE v.mesa<>'0' and (v.localVenda= '"+ELocalVenda.MOBILE+"'  OR v.localVenda='"+ELocalVenda.PDV+"' )  AND v.estadoVenda= '"+EEstadoVendaEnun.ANDAMENTO+"' ORDER BY v.mesa ASC")
					.getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	

	/**
	 * Erros na consulta sao ignorados e o registro encontrado ate entao (ou null) e devolvido.
	 * 
	 * @param id
	 * @return register
	 */
	@SuppressWarnings("finally")
	public ViewVendaPendente porId(Long id) {
		ViewVendaPendente registro=null;
		try {
			manager = EntityManagerUtil.getEntityManager();
			 registro = manager
					.createQuery("select v from ViewVendaPendente v  WHERE v.id=:IDPARAMETRO", ViewVendaPendente.class)
					.setParameter("IDPARAMETRO", id).getSingleResult();

			return registro;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
			// The return in finally discards both the return above and the NegocioException thrown
			// from the catch. A failing query, or one with no matching row, therefore yields null.
			return registro;
		}
	}

	// Null elements are dropped before isPagamentoCredito is called, and only credit-payment sales
	// are kept.
	public List<Venda> filtradosCredito(Integer limite) {
		List<Venda> registros = registrosCredito(limite).stream()
				.filter(v -> v != null && v.isPagamentoCredito()).collect(Collectors.toList());
		return registros;
	}

	public Venda filtrado(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// getDelegate exposes the Hibernate Session behind the EntityManager so the Criteria
			// API can be used. Both are closed in finally.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);

			if (StringUtils.isNotBlank(filtro.getClienteNome())) {
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			}

			if (filtro.getIdusuario() != null) {
				criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));
			}

			if (filtro.getCliente() != null) {
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			}

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (filtro.getEstadoVenda() != null) {
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			}

			if (filtro.getDtVenda() != null) {
				criteria.add(Restrictions.eq("dtVenda", filtro.getDtVenda()));
			}

			// compareTo == 1 holds only for strictly positive values, so zero or negative adds no
			// restriction. A null value throws and reaches the caller as NegocioException. The
			// same applies to valorVenda below.
			if (filtro.getValorDesconto().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valorDesconto", filtro.getValorDesconto()));
			}

			if (filtro.getValorVenda().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			}

			// uniqueResult returns null when nothing matches. It throws when more than one sale
			// matches the filter, which reaches the caller as NegocioException.
			Venda venda = (Venda) criteria.setCacheable(true).uniqueResult();

			return venda;

		} catch (NoResultException e) {

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}

	// Lists only FECHADA sales of the given caixa.
	public List<Venda> caixaPorCaixa(Caixa caixa, Boolean status) {
		List<Venda> listaFiltrada = new ArrayList<Venda>();
		VendaFiltro filtro = new VendaFiltro();
		filtro.setIdcaixa(caixa);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);
		listaFiltrada = filtrados(filtro);
		return listaFiltrada;
	}

	public List<Venda> vendaPorUsuario(Usuario usuario, Boolean status) {
		List<Venda> listaFiltrada = new ArrayList<Venda>();
		VendaFiltro filtro = new VendaFiltro();
		filtro.setIdusuario(usuario);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);
		listaFiltrada = filtrados(filtro);
		return listaFiltrada;
	}

	// Sums valorLiquido over the FECHADA sales of the caixa. A caixa without sales gives zero.
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, ETipoPagamento tipoPagamento) {
		VendaFiltro filtro = new VendaFiltro();
		filtro.setIdcaixa(caixa);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);

		BigDecimal totalVendas = new BigDecimal(BigInteger.ZERO);
		for (Venda venda : filtrados(filtro)) {
			totalVendas = totalVendas.add(venda.getValorLiquido());
		}

		return totalVendas;
	}

	public List<DataValor> valoresTotaisPorDataEValor(Integer numeroDeDias) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			numeroDeDias = numeroDeDias - 1;
			Calendar dataInicial = Calendar.getInstance();
			dataInicial = DateUtils.truncate(dataInicial, Calendar.ERA);
			dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);

			// The lower bound on dtVenda comes from LocalDate.now() shifted back numeroDeDias
			// days.
			Criteria criteria = session.createCriteria(Venda.class);
			// The SQL aliases "data" and "valor" must match the DataValor property names, because
			// aliasToBean sets bean properties by alias. Grouping by date(dt_venda) sums all
			// closed sales of one calendar day into a single row.
			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] { "data" }, new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotal").as("valor")))
			.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
			.add(Restrictions.ge("dtVenda",DataUtil.asDate( LocalDate.now().plusDays(-numeroDeDias))));
			// The sort that follows requires DataValor to be Comparable. reverseOrder yields the
			// reverse of its natural order.
			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class)).setCacheable(true).list();
			// inverte a ordem das datas
			Collections.sort(valoresPorData, Collections.reverseOrder());
			return valoresPorData;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public Map<String, BigDecimal> valoresTotaisPorData(Integer numeroDeDias) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			// Example: numeroDeDias 7 becomes 6, the start is midnight six days ago, and the
			// window covers 7 days including today. A null argument throws on unboxing and reaches
			// the caller as NegocioException.
			numeroDeDias = numeroDeDias - 1;
			Calendar dataInicial = Calendar.getInstance();
			// Truncating to DAY_OF_MONTH clears the hour, minute, second and millisecond, so the
			// whole first day passes the ge restriction.
			dataInicial = DateUtils.truncate(dataInicial, Calendar.DAY_OF_MONTH);
			dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);
			// Pre-filled with zero for every day, so days without sales still appear. A put on an
			// existing LinkedHashMap key replaces the value without moving the key, so the map
			// stays oldest first whatever order the query rows arrive in.
			Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);

			Criteria criteria = session.createCriteria(Venda.class);
			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] { "data" }, new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotal").as("valor")))
					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.ge("dtVenda", dataInicial.getTime()));
			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class)).setCacheable(true).list();

			for (DataValor dataValor : valoresPorData) {
				resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());
			}

			return resultado;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public Map<String, BigDecimal> valoresTotaisPorDataMes(Integer numeroDeDias) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			numeroDeDias = numeroDeDias - 1;
			Calendar dataInicial = Calendar.getInstance();
			dataInicial = DateUtils.truncate(dataInicial, Calendar.DAY_OF_MONTH);
			dataInicial.add(Calendar.DAY_OF_MONTH, numeroDeDias * -1);
			Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);

			Criteria criteria = session.createCriteria(Venda.class);
			// Sums valorTotalProcessado instead of valorTotal and counts only AVISTA, COMANDA and
			// CREDITO sales. Other sale types are left out of these totals.
			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] { "data" }, new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotalProcessado").as("valor")))
					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.or(Restrictions.eq("tipoVenda", ETipoVenda.AVISTA), Restrictions.eq("tipoVenda", ETipoVenda.COMANDA), Restrictions.eq("tipoVenda", ETipoVenda.CREDITO)))
					.add(Restrictions.ge("dtVenda", dataInicial.getTime()));
			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class)).setCacheable(true).list();

			// inverte a ordem das datas
			Collections.sort(valoresPorData, Collections.reverseOrder());

			for (DataValor dataValor : valoresPorData) {
				resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());
				System.out.println(dataValor.getData() +" - "+dataValor.getValor());
			}

			return resultado;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	private Map<String, BigDecimal> criarMapaVazio(Integer numeroDeDias, Calendar dataInicial) {
		// Cloned so the loop below does not advance the caller's Calendar. The caller passes the
		// same object to the dtVenda restriction afterwards, which would otherwise start one day
		// after the last key and match nothing in the window.
		dataInicial = (Calendar) dataInicial.clone();
		Map<String, BigDecimal> mapaInicial = new LinkedHashMap<>();
		// Produces numeroDeDias + 1 keys, oldest first. Example: numeroDeDias 6 starting at 01/03
		// gives keys 01/03 through 07/03.
		for (int i = 0; i <= numeroDeDias; i++) {
			mapaInicial.put(DATE_FORMAT.format(dataInicial.getTime()), BigDecimal.ZERO);
			dataInicial.add(Calendar.DAY_OF_MONTH, 1);
		}
		return mapaInicial;
	}

	// Loads the caixa's sales in every state and keeps only the FECHADA ones in memory. No sales
	// gives ZERO.
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, ETipoPagamento tipoPagamento, EPagamento pagamento) {
		VendaFiltro filtro = new VendaFiltro();
		filtro.setIdcaixa(caixa);
		List<Venda> vendaPagamentos = filtrados(filtro);

		BigDecimal totalVendas = vendaPagamentos.stream()
				.filter(vp -> vp.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
				.map(Venda::getValorLiquido).reduce(BigDecimal.ZERO, BigDecimal::add);
		return totalVendas;
	}
	
	
	// Returns the highest id of an in-progress sale on the table, or 0 when there is none. An
	// aggregate always returns one row, so the no-match case arrives as a null max rather than as
	// NoResultException.
	public Long verificarMesa(String mesa) {
		manager = EntityManagerUtil.getEntityManager();
		Long codigo=null;
		try {
			 codigo = (Long) manager.createQuery("select max(v.id) from Venda v where v.mesa=:pMesa and v.estadoVenda='"+EEstadoVendaEnun.ANDAMENTO+"'").setParameter("pMesa", mesa).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
			if(codigo==null){
				codigo=0l;
			}
			manager.close();
		} catch (NoResultException e) {
			
		}catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return codigo;
	}

	public List<Venda> buscarVendaPendenteConfirmacao(String descricao,Boolean estado) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			// estado fills both flags, so a sale matches only when verificadoItensEntrega and
			// entregaImediata both equal it. A null descricao becomes the pattern "%null%". At
			// most 150 rows are returned, oldest first.
			registros = manager.createQuery(
					"select v from Venda v WHERE UPPER(v.descricao) like UPPER(:pDescricao) AND v.estadoVenda='FECHADA' "
							+ "AND v.tipoVenda<>'ORCAMENTO' AND v.verificadoItensEntrega=" + estado
							+ " AND v.entregaImediata=" + estado + "  ORDER BY v.dtVenda ASC")
					.setParameter("pDescricao", "%" + descricao + "%").setMaxResults(150).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
	
	
	
	public List<Venda> vendasFechadasPorDescricao(String descricao, Integer limite) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Venda> registros = new ArrayList<Venda>();
			if (descricao != null) {
				descricao = descricao.toUpperCase();
			}
			// Matching is case-insensitive through UPPER on both sides. A null limite falls back
			// to 50 rows.
			registros = manager.createQuery(
					"select v from Venda v WHERE UPPER(v.descricao) like UPPER(:filtro) AND v.estadoVenda='FECHADA' "
							+ "AND v.tipoVenda<>'ORCAMENTO'  ORDER BY v.dtVenda DESC")
					.setParameter("filtro", "%" + descricao + "%")
					.setMaxResults(limite != null ? limite.intValue():50).getResultList();
			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

}
