/*
 * Reads, sums and changes sale payment records through Hibernate Criteria queries, JPQL and native
 * SQL. Other records are written through VendaPagamentoController. Most methods get an
 * EntityManager from EntityManagerUtil and store it in the shared manager field. Criteria methods
 * also store its Hibernate Session in the session field, and both fields go to
 * FecharConexaoBancoDeDados.fechar in a finally block. The helper methods build a
 * VendaPagamentoFiltro and call filtrados, so they overwrite the same fields. TEF payments move
 * from pending (neither cancelled nor confirmed) to confirmed through marcarComoConfirmada, or to
 * cancelled through marcarComoCanceladaTef.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaPagamentoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.EPagamento;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.filtro.VendaPagamentoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VendaPagamentoRepository implements  Serializable {

	private static final Logger log = LoggerFactory.getLogger(VendaPagamentoRepository.class);

	/**
	 * Replaced on each query call, so one instance running two calls at once would have them share
	 * this field.
	 */
	private EntityManager manager;
	/**
	 * Set only by the Criteria methods; the other methods leave it holding whatever the last
	 * Criteria call stored, and peloId passes that value on to fechar.
	 */
	private Session session;

	public VendaPagamentoRepository() {
	}

	/**
	 * Looks up by primary key with id narrowed to int, so 42L becomes 42. EntityManager.find
	 * returns null when no row matches, so a missing id comes back as null without reaching the
	 * NoResultException branch. A null id throws inside the try and comes out as a
	 * NegocioException.
	 */
	public VendaPagamento peloId(Long id) {
		try {
			log.info("Buscando venda pagamento pelo id: " + id);
			manager = EntityManagerUtil.getEntityManager();
			VendaPagamento vendaPagamento = manager.find(VendaPagamento.class, id.intValue());
			return vendaPagamento;
		} catch (NoResultException e) {
			log.info("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar venda pagamento pelo id: "+id);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Builds one Criteria with aliases p (payment type), v (sale) and c (the sale's caixa), then
	 * adds one restriction per filter field that is set. All of them are joined with AND, and an
	 * empty filter returns every payment ordered by id. The two helper methods call this with only
	 * the station or only the caixa set.
	 */
	public List<VendaPagamento> filtrados(VendaPagamentoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaPagamento.class);
			criteria.createAlias("tipoPagamento", "p");
			criteria.createAlias("venda", "v");
			criteria.createAlias("venda.caixa", "c");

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
			
			// compareTo == 1 means strictly above zero, so a zero or negative valor adds no
			// condition; valor 10.00 keeps payments of 10.00 or more.
			if (filtro.getValor() != null && filtro.getValor().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			// Changes the caller's Date in place to 00:00:00 of that day, leaving milliseconds as
			// they were. The comparison is gt, so a sale stamped exactly at that instant is left
			// out.
			if(filtro.getDtVendaInicialMaior() != null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);
				criteria.add(Restrictions.gt("v.dtVenda", filtro.getDtVendaInicialMaior()));
			}
			// Moves the caller's end date to 23:59:59 of the same day and compares with le, so the
			// whole final day up to that second is included.
			if(filtro.getDtVendaFinal() != null) {
				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				criteria.add(Restrictions.le("v.dtVenda", filtro.getDtVendaFinal()));
			}
			if(filtro.getTipoVendaDiferente()!=null){
				criteria.add(Restrictions.ne("v.tipoVenda", filtro.getTipoVendaDiferente()));
			}
			if(filtro.getEstadoVendaDiferente()!=null){
				criteria.add(Restrictions.ne("v.estadoVenda", filtro.getEstadoVendaDiferente()));
			}

			// Can be combined with the ne condition above; if both name the same state, no row can
			// match.
			if(filtro.getEstadoVenda()!=null){
				criteria.add(Restrictions.eq("v.estadoVenda", filtro.getEstadoVenda()));
			}

			// Marked cacheable, so Hibernate's query cache may serve repeated identical criteria.
			List<VendaPagamento> vendaPagamentos = criteria.addOrder(Order.asc("id")).setCacheable(true).list();
			return vendaPagamentos;
		} catch (NoResultException e) {
			log.info("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			log.error("Erro ao buscar venda pagamento filtrados", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	/**
	 * Same filters as filtrados, but the date range applies only when both dates are set: a lone
	 * start or end date is ignored. Rows are ordered by sale date instead of id.
	 */
	public List<VendaPagamento> filtradosRelatorioMovimento(VendaPagamentoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaPagamento.class);
			criteria.createAlias("tipoPagamento", "p");
			criteria.createAlias("venda", "v");
			criteria.createAlias("venda.caixa", "c");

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
			
			if (filtro.getValor() != null && filtro.getValor().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}
			if(filtro.getDtVendaInicialMaior() != null && filtro.getDtVendaFinal()!=null) {
				filtro.getDtVendaInicialMaior().setHours(0);
				filtro.getDtVendaInicialMaior().setMinutes(0);
				filtro.getDtVendaInicialMaior().setSeconds(0);

				filtro.getDtVendaFinal().setHours(23);
				filtro.getDtVendaFinal().setMinutes(59);
				filtro.getDtVendaFinal().setSeconds(59);
				// between is inclusive at both ends, unlike the gt used for the start date in
				// filtrados.
				criteria.add(Restrictions.between("v.dtVenda", filtro.getDtVendaInicialMaior(),filtro.getDtVendaFinal()));
			}
			if(filtro.getTipoVendaDiferente()!=null){
				criteria.add(Restrictions.ne("v.tipoVenda", filtro.getTipoVendaDiferente()));
			}
			if(filtro.getEstadoVendaDiferente()!=null){
				criteria.add(Restrictions.ne("v.estadoVenda", filtro.getEstadoVendaDiferente()));
			}

			if(filtro.getEstadoVenda()!=null){
				criteria.add(Restrictions.eq("v.estadoVenda", filtro.getEstadoVenda()));
			}

			List<VendaPagamento> vendaPagamentos = criteria.addOrder(Order.asc("v.dtVenda")).setCacheable(true).list();
			return vendaPagamentos;
		} catch (NoResultException e) {
			log.info("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			log.error("Erro ao buscar venda pagamento filtrados", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	/**
	 * Matches on the sale entity with no joins.
	 */
	public List<VendaPagamento> porVenda(Venda venda) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaPagamento.class);
			criteria.add(Restrictions.eq("venda", venda));
			List<VendaPagamento> vendaPagamentos = criteria.addOrder(Order.asc("id")).setCacheable(true).list();
			return vendaPagamentos;
		} catch (NoResultException e) {
			log.info("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			log.error("Erro ao buscar venda pagamento por venda", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Localiza um pagamento filtrado de acordo com os dados informados no filtro
	 */
	public VendaPagamento filtrado(VendaPagamentoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(VendaPagamento.class);
			criteria.createAlias("tipoPagamento", "p");
			criteria.createAlias("venda", "v");
			criteria.createAlias("venda.caixa", "c");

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

			if (filtro.getValor() != null && filtro.getValor().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			VendaPagamento vendaPagamento = (VendaPagamento) criteria.setCacheable(true).uniqueResult();
			return vendaPagamento;
		} catch (NoResultException e) {
			log.info("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar venda pagamento filtrado", ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Only the station is set, so valor, date and state conditions are all off.
	 */
	public List<VendaPagamento> vendaPorEstacaoTrabalho(String estacao) {

		List<VendaPagamento> listaFiltrada = new ArrayList<>();

		VendaPagamentoFiltro filtro = new VendaPagamentoFiltro();
		filtro.setEstacaoTrabalho(estacao);
		listaFiltrada = filtrados(filtro);

		return listaFiltrada;

	}

	/**
	 * Matches payment types whose name equals pagamento.toString(), then keeps only sales in state
	 * FECHADA in memory. For example, closed payments of 10.00 and 5.50 plus an open one of 3.00
	 * give 15.50, and no rows give ZERO.
	 */
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, EPagamento pagamento) {
		VendaPagamentoFiltro filtro = new VendaPagamentoFiltro();
		filtro.setCaixa(caixa);
		filtro.setDescricao(pagamento.toString());
		BigDecimal totalVendas = new BigDecimal(BigInteger.ZERO);
		List<VendaPagamento> vendaPagamentos = filtrados(filtro);
		// The ZERO assigned above is always replaced by this reduce result.
		totalVendas = vendaPagamentos
				.stream()
				.filter(vp-> vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
				.map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
		return totalVendas;
	}

	/**
	 * Unlike the sum methods, the FECHADA condition runs in the database. FetchMode.JOIN loads
	 * each payment type in the same query.
	 */
	public List<VendaPagamento> vendasPagamentosPorCaixa(Caixa caixa){
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(VendaPagamento.class);
			criteria.setFetchMode("tipoPagamento", FetchMode.JOIN);
			criteria.createAlias("venda", "v");
			criteria.add(Restrictions.eq("v.caixa",caixa));
			criteria.add(Restrictions.eq("v.estadoVenda",EEstadoVendaEnun.FECHADA));
			List<VendaPagamento> vendaPagamentos = criteria.addOrder(Order.asc("id")).setCacheable(true).list();
			return vendaPagamentos;
		}catch (NoResultException e){
			log.info("Nenhum registro encontrado!");
			return  new ArrayList<>();
		}catch (HibernateException ex){
			log.error("Erro ao buscar vendas pagamentos por caixa",ex);
			throw  new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}

	}

	/**
	 * Uses a JPQL query through createQuery, reaching caixa and state by the implicit path through
	 * venda. Its result matches vendasPagamentosPorCaixa apart from the fetch mode and the order,
	 * since no ORDER BY is given.
	 */
	public List<VendaPagamento> vendasPagamentosPorCaixaNativo(Caixa caixa){
		try {
			manager = EntityManagerUtil.getEntityManager();

			System.out.println("### Buscando pagamentos de maneira nativa");
			List<VendaPagamento> vendaPagamentos = manager.createQuery("SELECT  v FROM VendaPagamento v " +
					"  WHERE venda.caixa=:caixaFiltro AND venda.estadoVenda=:estadoVendaFiltro",VendaPagamento.class)
					.setParameter("caixaFiltro",caixa)
					.setParameter("estadoVendaFiltro",EEstadoVendaEnun.FECHADA).
                            getResultList();

			return vendaPagamentos;
		}catch (NoResultException e){
			log.info("Nenhum registro encontrado!");
			return  new ArrayList<>();
		}catch (Exception ex){
			log.error("Erro ao buscar vendas pagamentos por caixa nativo",ex);
			throw  new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}

	}

	/**
	 * Same total as the enum overload, but it matches the payment type entity instead of its name.
	 * A failure inside filtrados arrives already wrapped and is wrapped again with the same
	 * message. The finally block passes the fields to fechar a second time after filtrados has
	 * already done so.
	 */
	public BigDecimal somaVendasCaixaPorTipoPagamento(Caixa caixa, TipoPagamento pagamento) {
		try {
			VendaPagamentoFiltro filtro = new VendaPagamentoFiltro();
			filtro.setCaixa(caixa);
			filtro.setIdpagamento(pagamento);
			BigDecimal totalVendas = new BigDecimal(BigInteger.ZERO);
			List<VendaPagamento> vendaPagamentos = filtrados(filtro);
			totalVendas = vendaPagamentos
					.stream()
					.filter(vp-> vp.getVenda().getEstadoVenda().equals(EEstadoVendaEnun.FECHADA))
					.map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
			return totalVendas;
		}catch (NoResultException e){
			log.info("Nenhum registro encontrado!");
			return BigDecimal.ZERO;
		}catch (Exception ex){
			log.error("Erro ao somar vendas caixa por tipo pagamento",ex);
			throw  new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}

	}

	/**
	 * A null id means a new record, which goes to controller.salvar; any id goes to
	 * controller.alterar. A fresh controller is created on each call.
	 */
	public void salvar(VendaPagamento objeto) {
		VendaPagamentoController controller = new VendaPagamentoController();
		Optional<Integer> idTipoPagamento = Optional.ofNullable(objeto.getId());

		if(idTipoPagamento.isPresent()){
			controller.alterar(objeto);
		}else {
			controller.salvar(objeto);
		}
	}

	/**
	 * A payment with no id is ignored silently, and nothing reaches the controller.
	 */
	public void excluir(VendaPagamento objeto) {
		Optional<Integer> idTipoPagamento = Optional.ofNullable(objeto.getId());
		if(idTipoPagamento.isPresent()){
			VendaPagamentoController controller = new VendaPagamentoController();
			controller.excluir(objeto.getId());
		}
	}

	/**
	 * Removes the row by native SQL, so no entity callbacks or cascades run. On success fechar is
	 * called twice: once in the try and again in finally.
	 */
	public void deletarDireto(Integer id) {
		try{
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			String SQL = "DELETE FROM VENDA_PAGAMENTO WHERE ID="+id+"";
			Query q = manager.createNativeQuery(SQL);
			tx.begin();
			q.executeUpdate();
			tx.commit();
			FecharConexaoBancoDeDados.fechar(manager,session);
		}catch (Exception e){
			log.error("Erro ao deletar venda pagamento direto",e);
			throw  new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}

	/**
	 * Recupera os pagamentos tef da estacao atual ainda nao cancelados nem confirmados
	 */
	public List<VendaPagamento> pagamentosTefPendente(int limite) {

		List<VendaPagamento> vendas =  new ArrayList<>();
		try {
			manager =EntityManagerUtil.getEntityManager();
			vendas = manager.createNativeQuery("SELECT * FROM venda_pagamento v" +
					" WHERE v.pagamento_tef=true AND v.tef_cancelado=false AND v.tef_confirmado_operacao=FALSE   AND id_estacao_tef="+ FormPrincipal.TEF_ESTACAO_TRABALHO.getId()+" ORDER BY id",VendaPagamento.class).setMaxResults(limite).getResultList();

			return  vendas;
		}catch (Exception e){
			log.error("Erro ao buscar pagamentos tef pendente",e);

			vendas = new ArrayList<>();

			return vendas;
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}

	/**
	 * Both updates run in one transaction, so the payment flag and the sale state are committed
	 * together. The sale is set to CANCELADA only when the subquery, which includes the
	 * ESTADO_VENDA='FECHADA' condition, finds a row; otherwise the sale is left unchanged. After
	 * this the payment no longer appears in pagamentosTefPendente.
	 */
	public void marcarComoCanceladaTef(Integer id) {

		try{
			 manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx= manager.getTransaction();
			String SQL = "UPDATE venda_pagamento  SET tef_cancelado=true WHERE  id="+id ;
			String SQL_VENDA = "UPDATE venda  SET estado_venda='CANCELADA' WHERE  id=(SELECT IDVENDA FROM VENDA_PAGAMENTO WHERE ID="+id+" AND ESTADO_VENDA='FECHADA')" ;
			Query q = manager.createNativeQuery(SQL);
			Query q_venda = manager.createNativeQuery(SQL_VENDA);
			tx.begin();
			q.executeUpdate();
			q_venda.executeUpdate();
			tx.commit();
		}catch (Exception e){
			log.error("Erro ao marcar como cancelada tef",e);
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}

	/**
	 * Sets only the confirmation flag. The payment then drops out of pagamentosTefPendente and
	 * becomes visible to pagamentosTefByVenda, as long as it is not cancelled.
	 */
	public void marcarComoConfirmada(Integer id) {
		try{
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx= manager.getTransaction();
			String SQL = "UPDATE venda_pagamento  SET tef_confirmado_operacao=true WHERE  id="+id ;
			Query q = manager.createNativeQuery(SQL);
			tx.begin();
			q.executeUpdate();
			tx.commit();
		}catch (Exception e){
			log.error("Erro ao marcar como confirmada",e);
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}

	}

	/**
	 * Returns the TEF payments of one sale that are confirmed and not cancelled, which is the
	 * opposite of the pending set. The named parameter is bound by Hibernate inside the native
	 * SQL.
	 */
	public List<VendaPagamento> pagamentosTefByVenda(Long idVenda){
		try {
			manager = EntityManagerUtil.getEntityManager();

			 List<VendaPagamento> registros = manager.createNativeQuery(
					 "SELECT * FROM venda_pagamento v" +
					"   WHERE v.pagamento_tef=TRUE AND v.idvenda=:pVenda AND v.tef_confirmado_operacao=true AND v.tef_cancelado=false",
					 VendaPagamento.class)
							.setParameter("pVenda",idVenda)
					 		.getResultList();
			 return registros;

		}catch (NoResultException e){
			log.info("Nenhum registro encontrado!");
			return new ArrayList<>();
		}catch ( Exception ex){
			log.error("Erro ao buscar pagamentos tef por venda",ex);
			throw  new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}

	}


}
