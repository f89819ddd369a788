package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.VendaProdutoCategoriaDTO;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.enumerador.ETipoPagamento;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.modelo.vo.DataValor;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;

/**
 * Each query method puts a new EntityManager in the shared field and releases it through
 * FecharConexaoBancoDeDados in finally. Failures are rethrown as NegocioException, which keeps
 * only the original message.
 */
public class VendaRepository implements Serializable {

	/**
	 * Map keys are day/month with no year, so one day in March becomes "05/03". The same day in
	 * two different years gives the same key.
	 */
	private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM");

	private EntityManager manager;
	
	private Session session;  
	
	public List<ViewVendaPendente> registrosAndamentoComMesa( )
	{
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<ViewVendaPendente> registros = new ArrayList<>();
			registros = manager.createQuery("select v from ViewVendaPendente v WHERE "
					+ "v.mesa<>'0' and (v.localVenda= '"+ELocalVenda.MOBILE +"'  OR v.localVenda='" + ELocalVenda.PDV+"' )  AND "
					+ "v.estadoVenda= '"+EEstadoVendaEnun.ANDAMENTO+"' ORDER BY v.mesa ASC").getResultList();

			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}
		finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}

	/**
	 * Retorna um {@code ViewVendaPendente} a partir de seu ID
	 * 
	 * @param id
	 *            ID a ser usado
	 * @return {@code ViewVendaPendente}
	 */
	public ViewVendaPendente porId(Long id) {
		 ViewVendaPendente registro = null;
		 try {
			try {
				manager = EntityManagerUtil.getEntityManager();
			
				// No match, several matches or any other error leads to the outer catch, which
				// closes the manager and returns null instead of throwing.
				registro = manager.createQuery("select v from ViewVendaPendente v  WHERE v.id=:IDPARAMETRO", ViewVendaPendente.class)
		                    .setParameter("IDPARAMETRO", id)
		                    .getSingleResult();
							
			}
			catch (Exception e) {
				throw new NegocioException(e.getMessage());
			}
		 }catch (Throwable e) {
			 FecharConexaoBancoDeDados.fechar(manager, null);
			return registro;
		}
		FecharConexaoBancoDeDados.fechar(manager, null);
		return registro;
	}

	/**
	 * Retorna as vendas com pagamento a crédito
	 * 
	 * @param limite
	 *            Limite repassado à busca dos registros
	 * @return {@code List<Venda>}
	 */
	
	public List<Venda> filtradosCredito(Integer limite) {

		// The filter runs after registrosCredito, so any limit applied there also counts records
		// that are dropped here. The result can therefore be shorter than limite.
		List<Venda> registros = registrosCredito(limite).stream().filter(v -> v != null && v.isPagamentoCredito())
				.collect(Collectors.toList());

		return registros;
	}

	
	
	/**
	 * Retorna um registro a partir de um filtro
	 * 
	 * @param filtro
	 *            Filtro a ser aplicado
	 * @return {@code Venda}
	 */
	public Venda filtrado(VendaFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Venda.class);
			// Each filled field adds an AND restriction. Name and description match
			// case-insensitively anywhere in the text.
			if (StringUtils.isNotBlank(filtro.getClienteNome()))
				criteria.add(Restrictions.ilike("nomeCliente", filtro.getClienteNome(), MatchMode.ANYWHERE));
			if (filtro.getIdusuario() != null)
				criteria.add(Restrictions.eq("usuario", filtro.getIdusuario()));
			if (filtro.getCliente() != null)
				criteria.add(Restrictions.eq("cliente", filtro.getCliente()));
			if (StringUtils.isNotBlank(filtro.getDescricao()))
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			if (filtro.getEstadoVenda() != null)
				criteria.add(Restrictions.eq("estadoVenda", filtro.getEstadoVenda()));
			if (filtro.getDtVenda() != null)
				criteria.add(Restrictions.eq("dtVenda", filtro.getDtVenda()));
			// getValorDesconto and getValorVenda must not be null. Only a strictly positive value
			// adds a minimum bound; zero or a negative value adds none.
			if(filtro.getValorDesconto().compareTo(BigDecimal.ZERO)==1)
				criteria.add(Restrictions.ge("valorDesconto", filtro.getValorDesconto()));
			
			if(filtro.getValorVenda().compareTo(BigDecimal.ZERO)==1)
				criteria.add(Restrictions.ge("valorTotal", filtro.getValorVenda()));
			


			// Returns null when nothing matches. If more than one row matches, uniqueResult fails
			// and the error comes back as NegocioException.
			Venda venda = (Venda) criteria.setCacheable(true).uniqueResult();
			
			return venda;
		} catch (NoResultException e) {
			// Ignorar
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}

		finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}

	/**
	 * Retorna as vendas fechadas do caixa informado
	 * 
	 * @param caixa
	 *            {@code Caixa} aplicado
	 * @param status
	 *            não utilizado na busca
	 * @return {@code List<Venda>}
	 */
	
	public List<Venda> caixaPorCaixa(Caixa caixa, Boolean status) {

		List<Venda> listaFiltrada = new ArrayList<>();

		VendaFiltro filtro = new VendaFiltro();

		filtro.setIdcaixa(caixa);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);

		listaFiltrada = filtrados(filtro);

		return listaFiltrada;
	}

	/**
	 * Retorna uma lista de registros a partir do usuario aplicado
	 * 
	 * @param usuario
	 *            {@code Usuario} aplicado
	 * @return {@code List<Venda>}
	 */
	public List<Venda> vendaPorUsuario(Usuario usuario, Boolean status) {

		List<Venda> listaFiltrada = new ArrayList<>();

		VendaFiltro filtro = new VendaFiltro();

		filtro.setIdusuario(usuario);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);

		listaFiltrada = filtrados(filtro);

		return listaFiltrada;

	}
	

	/**
	 * Retorna a soma do valor líquido das vendas fechadas do caixa
	 * 
	 * @param caixa
	 *            Caixa utilizado nas vendas
	 * @param tipoPagamento
	 *            Tipo de pagamento
	 * @return total calculado
	 */
	
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, ETipoPagamento tipoPagamento) {

		VendaFiltro filtro = new VendaFiltro();

		filtro.setIdcaixa(caixa);
		filtro.setEstadoVenda(EEstadoVendaEnun.FECHADA);

		BigDecimal totalVendas = new BigDecimal(BigInteger.ZERO);

		// Returns zero for a caixa without closed sales. A sale whose valorLiquido is null makes
		// add throw.
		for (Venda venda : filtrados(filtro))
			totalVendas = totalVendas.add(venda.getValorLiquido());

		return totalVendas;
	}
	
	/**
	 * Agrupa uma venda por data e por valor
	 * 
	 * @param numeroDeDias
	 *            representa a data inicial
	 * @return referente a lista de {@code DataValor}
	 */
	@SuppressWarnings("unchecked")
	public List<DataValor> valoresTotaisPorDataEValor(Integer numeroDeDias) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			// numeroDeDias must not be null. The decrement keeps today inside the window: with 7,
			// the bound is today minus 6 days, which gives 7 calendar days.
			numeroDeDias--;
			Calendar dataInicial = Calendar.getInstance();
			dataInicial = org.apache.commons.lang3.time.DateUtils.truncate(dataInicial, Calendar.ERA);
			dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);

			Criteria criteria = session.createCriteria(Venda.class);

			// Grouping uses the SQL date of dt_venda, so the time of day is ignored and each
			// calendar day gives one total. The aliases "data" and "valor" must match the
			// DataValor property names for aliasToBean.
			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] {"data"},
							new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotal").as("valor")))

					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.ge("dtVenda", DataUtil.asDate(LocalDate.now().plusDays(-numeroDeDias))));

			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class))
					.setCacheable(true).list();
			
			// reverseOrder relies on DataValor being Comparable. The list comes back in the
			// reverse of that natural order.
			Collections.sort(valoresPorData, Collections.reverseOrder());

			return valoresPorData;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	
	@SuppressWarnings("unchecked")
	public Map<String, BigDecimal> valoresTotaisPorData(Integer numeroDeDias) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			// With 7, dataInicial becomes midnight today minus 6 days. The prefilled map then
			// holds 7 keys ending today.
			numeroDeDias--;
			Calendar dataInicial = Calendar.getInstance();
			dataInicial = org.apache.commons.lang3.time.DateUtils.truncate(dataInicial, Calendar.DATE);
			dataInicial.add(Calendar.DAY_OF_YEAR, numeroDeDias * -1);

			// Every day in the window starts at zero, so days without sales still appear in the
			// result.
			Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);

			Criteria criteria = session.createCriteria(Venda.class);

			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] {"data"},
							new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorTotal").as("valor")))

					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.ge("dtVenda", dataInicial.getTime()));

			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class))
					.setCacheable(true).list();

			// Putting an existing key keeps its place in the LinkedHashMap, so the map stays
			// oldest-first. A day outside the prefilled window would be appended at the end.
			for (DataValor dataValor : valoresPorData)
				resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());

			return resultado;
		} catch (Exception e) {

			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}
	}
	@SuppressWarnings("unchecked")
	public Map<String, BigDecimal> valoresTotaisPorDataMes(Integer numeroDeDias) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			numeroDeDias--;
			Calendar dataInicial = Calendar.getInstance();
			dataInicial = org.apache.commons.lang3.time.DateUtils.truncate(dataInicial, Calendar.DATE);
			// Adding to DAY_OF_MONTH rolls into earlier months the same way DAY_OF_YEAR does. This
			// window matches valoresTotaisPorData, but it sums valorLiquido and counts only
			// AVISTA, COMANDA and CREDITO sales.
			dataInicial.add(Calendar.DAY_OF_MONTH, numeroDeDias * -1);

			Map<String, BigDecimal> resultado = criarMapaVazio(numeroDeDias, dataInicial);

			Criteria criteria = session.createCriteria(Venda.class);

			criteria.setProjection(Projections.projectionList()
					.add(Projections.sqlGroupProjection("date(dt_venda) as data", "date(dt_venda)", new String[] {"data"},
							new Type[] { StandardBasicTypes.DATE }))
					.add(Projections.sum("valorLiquido").as("valor")))

					.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA))
					.add(Restrictions.or(Restrictions.eq("tipoVenda", ETipoVenda.AVISTA),
							Restrictions.eq("tipoVenda", ETipoVenda.COMANDA),
							Restrictions.eq("tipoVenda", ETipoVenda.CREDITO)))
					.add(Restrictions.ge("dtVenda", dataInicial.getTime()));

			List<DataValor> valoresPorData = criteria.setResultTransformer(Transformers.aliasToBean(DataValor.class))
					.setCacheable(true).list();
			
			// Sorting does not change the map order, because every prefilled key keeps its
			// original position.
			Collections.sort(valoresPorData, Collections.reverseOrder());

			for (DataValor dataValor : valoresPorData) {
				resultado.put(DATE_FORMAT.format(dataValor.getData()), dataValor.getValor());
				System.out.println(dataValor.getData() + " - " + dataValor.getValor());

			}
			return resultado;
		} catch (Exception e) {

			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);

		}

	}

	private Map<String, BigDecimal> criarMapaVazio(Integer numeroDeDias, Calendar dataInicial) {

		// The clone keeps the caller's Calendar unchanged, because callers use dataInicial
		// afterwards as the query's lower bound.
		dataInicial = (Calendar) dataInicial.clone();

		Map<String, BigDecimal> mapaInicial = new LinkedHashMap<String, BigDecimal>();

		// The loop is inclusive, so it makes numeroDeDias + 1 entries: 6 gives 7 days, from
		// dataInicial to today.
		for (int i = 0; i <= numeroDeDias; i++) {
			mapaInicial.put(DATE_FORMAT.format(dataInicial.getTime()), BigDecimal.ZERO);
			dataInicial.add(Calendar.DAY_OF_MONTH, 1);
		}

		return mapaInicial;
	}

	/**
	 * Retorna a soma do valor líquido das vendas fechadas do caixa informado.
	 * 
	 * @param caixa {@code Caixa}
	 * @param tipoPagamento {@code ETipoPagamento}
	 * @param pagamento {@code EPagamento}
	 *
	 * @return total calculado
	 */

	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, ETipoPagamento tipoPagamento, EPagamento pagamento) {

		VendaFiltro filtro = new VendaFiltro();

		filtro.setIdcaixa(caixa);
		
		List<Venda> vendaPagamentos = filtrados(filtro);
		
		// All sales of the caixa are loaded, and the closed state is filtered in memory.
		// getEstadoVenda must not be null. No sales gives zero.
		BigDecimal totalVendas =  vendaPagamentos.stream().filter(vp->vp.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)).map(Venda::getValorLiquido).reduce(BigDecimal.ZERO, BigDecimal::add);


		return totalVendas;
	}

	
	public Long verificarMesa(String mesa) {

		manager = EntityManagerUtil.getEntityManager();

		Long codigo = null;
		try {

			// max() always yields one row and is null when the table has no sale in progress. The
			// method then returns 0 rather than null. The result may come from the query cache.
			codigo = (Long) manager.createQuery(
					"select max(v.id) from Venda v where v.mesa=:pMesa and v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'")
					.setParameter("pMesa", mesa)
					.setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
			
			if(codigo==null) {
				codigo=0l;
			}

			manager.close();
			
		} catch (NoResultException e) {
			// Ignorar
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}

		finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
		return codigo;
	}

	/**
	 * Retorna uma lista de {@code Venda}
	 * 
	 * @param descricao
	 *            Descrição da venda
	 * @param estado
	 *            Estado de verificação e de entrega imediata
	 * @return {@code List<Venda>}
	 */
	public List<Venda> buscarVendaPendenteConfirmacao(String descricao, Boolean estado) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Venda> registros = new ArrayList<>();
			// The same estado must hold for both verificadoItensEntrega and entregaImediata. A
			// null descricao turns into the literal text "null" inside the pattern. Returns at
			// most 150 rows, oldest first.
			registros = manager.createQuery("select v from Venda v WHERE UPPER(v.descricao) like UPPER(:pDescricao) "
					+ "AND v.estadoVenda='FECHADA' AND v.tipoVenda<>'ORCAMENTO' AND v.verificadoItensEntrega="+estado+" AND v.entregaImediata="+estado+"  ORDER BY v.dtVenda ASC")
					.setParameter("pDescricao", "%" + descricao + "%").setMaxResults(150).getResultList();

			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}

		finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Retorna as vendas fechadas cuja descrição contém o texto informado
	 * 
	 * @param descricao
	 *            Descrição da venda
	 * @param limite
	 *            Número máximo de registros (50 quando nulo)
	 * @return {@code List<Venda>}
	 */
	public List<Venda> vendasFechadasPorDescricao(String descricao, Integer limite) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			List<Venda> registros = new ArrayList<>();

			if (descricao != null) {
				descricao = descricao.toUpperCase();
			}

			// Returns newest first, with at most 50 rows when limite is null. A null descricao
			// searches for the text "null".
			registros = manager.createQuery("select v from Venda v WHERE UPPER(v.descricao) like UPPER(:filtro) "
					+ "AND v.estadoVenda='FECHADA' AND v.tipoVenda<>'ORCAMENTO'  ORDER BY v.dtVenda DESC")
					.setParameter("filtro", "%" + descricao + "%").setMaxResults(limite != null ? limite : 50)
					.getResultList();

			return registros;
		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		}

		finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}

	/**
	 * Retorna uma lista de {@code Venda}
	 * 
	 * @param pId
	 *            ID a ser usado
	 * @return {@code List<Venda>}
	 */
	public List<Venda> buscarVendaPendenteConfirmacaoPorId(Long pId) {

		manager = EntityManagerUtil.getEntityManager();
		List<Venda> registros = new ArrayList<>();
		try {
			// An id matches at most one row, so the ordering and the 150 cap have no effect here.
			registros = manager
					.createQuery("select v from Venda v WHERE v.id=:pId   ORDER BY v.dtVenda ASC")
					.setParameter("pId", pId).setMaxResults(150).getResultList();

		} catch (Exception e) {
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

		FecharConexaoBancoDeDados.fechar(manager, null);

		return registros;

	}


	@SuppressWarnings("unchecked")
	public List<VendaProdutoCategoriaDTO> porDataAgrupadoPorCategoria(String FILTRO) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			List<VendaProdutoCategoriaDTO> listaFiltrada = new ArrayList<>();

			// FILTRO must use the TO_CHAR form 'MM-YYYY': a two-digit month, a hyphen, then a
			// four-digit year. Quantities and totals treat null as zero and are rounded to 2
			// places per category.
			Query query = manager.createNativeQuery(" SELECT  C.ID,  C.DESCRICAO,  ROUND(SUM(COALESCE(V.QUANTIDADE,0.00)),2) AS QUANTIDADE,  ROUND(SUM(COALESCE(V.VALOR_TOTAL_PROCESSADO,0.00)),2) AS TOTAL  FROM VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN PRODUTO_CATEGORIA C ON C.ID=P.IDPRODUTO_CATEGORIA INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE VEN.ESTADO_VENDA='FECHADA' AND TO_CHAR(VEN.DT_VENDA, 'MM-YYYY')=:pFiltro"
					+ " GROUP BY C.ID ORDER BY C.DESCRICAO");
			query.setParameter("pFiltro", FILTRO);
			// The transformer is set on the underlying Hibernate query, so the JPA getResultList
			// returns DTOs filled by column alias. Renaming an alias requires a matching DTO
			// property.
			query.unwrap( SQLQueryImpl.class )
			.setResultTransformer(
				new AliasToBeanResultTransformer(VendaProdutoCategoriaDTO.class)
			);

			listaFiltrada = query.getResultList();

			// Each category runs one more lookup for its items with the same month filter. The
			// category id must not be null.
			listaFiltrada.forEach(r -> r.setItens(retornaItensRecebimentoDTO(FILTRO, r.getId().longValue())));

			return listaFiltrada;

		} catch (Exception e) {

			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}
	@SuppressWarnings("unchecked")
	public List<VendaProdutoCategoriaDTO> porDataAgrupadoPorCategoriaInicioFim(Date inicio, Date fim) {

		try {

			manager = EntityManagerUtil.getEntityManager();
			List<VendaProdutoCategoriaDTO> listaFiltrada = new ArrayList<>();

			// Both ends are inclusive and compared as yyyy-MM-dd dates, so the time of day on
			// dt_venda is ignored.
			Query query = manager.createNativeQuery(" SELECT  C.ID,  C.DESCRICAO,  ROUND(SUM(COALESCE(V.QUANTIDADE,0.00)),2) AS QUANTIDADE,  ROUND(SUM(COALESCE(V.VALOR_TOTAL_PROCESSADO,0.00)),2) AS TOTAL  FROM VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN PRODUTO_CATEGORIA C ON C.ID=P.IDPRODUTO_CATEGORIA INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE VEN.ESTADO_VENDA='FECHADA' AND  (CAST(VEN.DT_VENDA as date)>='"
					+ DateUtils.format(inicio, "yyyy-MM-dd") + "' AND CAST(VEN.DT_VENDA as date)<='"+DateUtils.format(fim, "yyyy-MM-dd") + "') GROUP BY C.ID ORDER BY C.DESCRICAO");
			query.unwrap( SQLQueryImpl.class )
			.setResultTransformer(
				new AliasToBeanResultTransformer(VendaProdutoCategoriaDTO.class)
			);

			listaFiltrada = query.getResultList();

			// Items are filtered by the same inicio/fim range as the category totals.
			listaFiltrada.forEach(r -> r.setItens(retornaItensRecebimentoDTOInioFim(inicio, fim, r.getId().longValue())));

			return listaFiltrada;

		} catch (Exception e) {

			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}

	}
	
	
}
