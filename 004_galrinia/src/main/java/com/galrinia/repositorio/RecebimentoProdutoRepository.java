/*
 * Reads and writes product receipts (RecebimentoProduto) and builds report rows about them and
 * their items. Saves, updates and deletes go to a RecebimentoProdutoController. Each lookup gets
 * an EntityManager from EntityManagerUtil, runs JPQL, a Hibernate Criteria or native SQL, and
 * closes it in a finally block through FecharConexaoBancoDeDados. Native report queries map their
 * column aliases onto DTO properties with AliasToBeanResultTransformer. A NoResultException
 * becomes null, an empty Optional or an empty list, and any other exception is rethrown as
 * NegocioException carrying only its message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RecebimentoProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.RecebimentoProdutoDTO;
import com.galrinia.dto.RecebimentoProdutoItemDTO;
import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.RecebimentoProdutosFinalizados;
import com.galrinia.modelo.RecebimentoProdutosFinalizadosItens;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class RecebimentoProdutoRepository implements Serializable {

	/**
	 * Shared by every query method: each call assigns its own EntityManager here, and the finally
	 * block hands it to FecharConexaoBancoDeDados.
	 */
	private EntityManager manager;
	/**
	 * Assigned only by the Criteria-based methods, through manager.getDelegate(). Every method
	 * passes its current value to FecharConexaoBancoDeDados together with manager.
	 */
	private Session session;
	/**
	 * All constants of EEstadoRecebimentoProduto in declaration order, filled once in the
	 * constructor and returned as is by getEstados.
	 */
	private List<EEstadoRecebimentoProduto> estados = null;
	/**
	 * Receives every write made by this repository; the query methods never use it.
	 */
	private RecebimentoProdutoController controller=null;

	/**
	 * Builds the controller and the state list once per repository instance, so a repository is
	 * ready to use right after construction.
	 */
	public RecebimentoProdutoRepository() {
		
		controller=new RecebimentoProdutoController();
		estados = Arrays.asList(EEstadoRecebimentoProduto.values());
		
	}

	/**
	 * Picks the operation from the id. A receipt whose id is still null has not been persisted and
	 * goes to controller.salvar. One with an id, for example 15, goes to controller.alterar.
	 */
	public void salvar(RecebimentoProduto item) {
		
		if (item.getId() == null) {
			
			controller.salvar(item);
			
		}else {
			
			controller.alterar(item);
			
		}
		
		
	}

	/**
	 * Always delegates to controller.alterar, even when the id is null, unlike salvar.
	 */
	public void atualizar(RecebimentoProduto item) {
		
		controller.alterar(item);
		
	}
	
	/**
	 * Only the id reaches the controller, so item must not be null; a receipt that was never saved
	 * passes a null id.
	 */
	public void excluir(RecebimentoProduto item) {
		
		controller.excluir(item.getId());
		
	}
	
	/**
	 * EntityManager.find searches by primary key and returns null when no row has that id.
	 */
	public RecebimentoProduto peloId(Long id) {
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			RecebimentoProduto item=manager.find(RecebimentoProduto.class, id);
			return item;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return null;
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			// Runs after the return value has been taken, so the manager is closed whether the
			// lookup succeeds or fails.
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Returns FINALIZADO receipts received between the start of inicio's day and the end of fim's
	 * day, oldest first.
	 */
	public List<RecebimentoProduto> recebimentoComItens(Date inicio,Date fim) {
		
		try {
			
			// The caller's Date objects are changed in place: inicio is set to 00:00:00 and fim to
			// 23:59:59 on their own days. Hours, minutes and seconds are set; milliseconds are not
			// touched.
			inicio.setHours(0);
			inicio.setMinutes(0);
			inicio.setSeconds(0);
			
			fim.setHours(23);
			fim.setMinutes(59);
			fim.setSeconds(59);
			
			manager=EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> recebimentos=new ArrayList<>();
			// The inner JOIN on itens drops receipts that have no items. Because there is no
			// DISTINCT, a receipt can appear once for each of its items. The cacheable hint lets
			// Hibernate's query cache answer repeated calls that use the same bounds.
			recebimentos=manager.createQuery("select recebimento from RecebimentoProduto recebimento JOIN recebimento.itens itens  WHERE recebimento.estadoRecebimento='"+EEstadoRecebimentoProduto.FINALIZADO+"' AND "+
								 "recebimento.dataRecebimento BETWEEN :dataInicio AND :dataFim ORDER BY recebimento.dataRecebimento ")
					.setParameter("dataInicio",inicio, TemporalType.TIMESTAMP)
					.setParameter("dataFim", fim, TemporalType.TIMESTAMP)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getResultList();
			return recebimentos;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Looks up the receipt whose chaveNotaFiscal equals chave. If more than one row matches,
	 * getSingleResult throws NonUniqueResultException, and the generic catch turns it into
	 * NegocioException.
	 */
	public Optional<RecebimentoProduto> recebimentoRegistrado(String chave) {
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			RecebimentoProduto recebimento=null;
			recebimento=(RecebimentoProduto) manager.createQuery("SELECT r FROM RecebimentoProduto r "
					 +" WHERE r.chaveNotaFiscal=:chaveFiltro")
					.setParameter("chaveFiltro", chave)
					.getSingleResult();
			
			Optional<RecebimentoProduto> r=Optional.ofNullable(recebimento);
			return r;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			// Optional.ofNullable(null) is an empty Optional, so callers test isPresent() instead
			// of checking for null.
			return Optional.ofNullable(null);
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Adds one restriction for each filter field that is set, and Criteria joins them with AND.
	 * The result is at most 50 receipts, newest dataRecebimento first. The same chain appears in
	 * filtradosSemLimite, so a change to one filter should be made in both to keep the two lists
	 * consistent.
	 */
	public List<RecebimentoProduto> filtrados(RecebimentoProdutoFiltro filtro){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			session=(Session) manager.getDelegate();
			Criteria criteria=session.createCriteria(RecebimentoProduto.class);
			
			if (filtro.getEstado()!=null && !filtro.getEstado().equals("Todos") ) {
				
				criteria.add(Restrictions.eq("estadoRecebimento",(EEstadoRecebimentoProduto)filtro.getEstado()));
				
			}
			
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				
				// Case-insensitive substring match: the text "arroz" matches a descricao of "Arroz
				// Tipo 1".
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
				
			}
			
			if (StringUtils.isNotBlank(filtro.getChaveNFe())) {
				
				// Exact match on the key, with no wildcard or case folding.
				criteria.add(Restrictions.eq("chaveNotaFiscal",filtro.getChaveNFe()));
				
			}
			
			if (filtro.getRecebimentoFiscal()!=null) {
				
				// A null recebimentoFiscal leaves out this restriction, so fiscal and non-fiscal
				// receipts are both returned.
				criteria.add(Restrictions.eq("recebimentoFiscal",filtro.getRecebimentoFiscal()));
				
			}
			
			// Same test as a null check. The supplier is compared as an association on the
			// fornecedor property.
			if (Optional.ofNullable(filtro.getFornecedor()).isPresent()) {
				
				criteria.add(Restrictions.eq("fornecedor",filtro.getFornecedor()));
				
			}
			
			if (filtro.getDataRecebimento()!=null) {
				
				// Acts as a "since" filter: from the given date up to the moment the query is
				// built.
				criteria.add(Restrictions.between("dataRecebimento",filtro.getDataRecebimento(),LocalDateTime.now()));
				
			}
			
			// Applied only when both bounds are set; a single bound is ignored. If dataRecebimento
			// is also set, both ranges must hold.
			if (filtro.getDataRecebimentoInicio()!=null && filtro.getDataRecebimentoFinal()!=null) {
				
				criteria.add(Restrictions.between("dataRecebimento",filtro.getDataRecebimentoInicio(),filtro.getDataRecebimentoFinal()));
				
			}
			
			// The limit goes into the SQL after the ordering below, so the rows returned are the
			// 50 most recent matches.
			criteria.setMaxResults(50);
			List<RecebimentoProduto> recebimentos=criteria
					.addOrder(Order.desc("dataRecebimento"))
					.setCacheable(true)
					.list();
			
			
			return recebimentos;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Uses the same filters as filtrados but returns every match, newest first.
	 */
	public List<RecebimentoProduto> filtradosSemLimite(RecebimentoProdutoFiltro filtro){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			session=(Session) manager.getDelegate();
			Criteria criteria=session.createCriteria(RecebimentoProduto.class);
			
			if (filtro.getEstado()!=null && !filtro.getEstado().equals("Todos") ) {
				
				criteria.add(Restrictions.eq("estadoRecebimento",(EEstadoRecebimentoProduto)filtro.getEstado()));
				
			}
			
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
				
			}
			
			if (StringUtils.isNotBlank(filtro.getChaveNFe())) {
				
				criteria.add(Restrictions.eq("chaveNotaFiscal",filtro.getChaveNFe()));
				
			}
			
			if (filtro.getRecebimentoFiscal()!=null) {
				
				criteria.add(Restrictions.eq("recebimentoFiscal",filtro.getRecebimentoFiscal()));
				
			}
			
			if (Optional.ofNullable(filtro.getFornecedor()).isPresent()) {
				
				criteria.add(Restrictions.eq("fornecedor",filtro.getFornecedor()));
				
			}
			
			if (filtro.getDataRecebimento()!=null) {
				
				criteria.add(Restrictions.between("dataRecebimento",filtro.getDataRecebimento(),LocalDateTime.now()));
				
			}
			
			if (filtro.getDataRecebimentoInicio()!=null && filtro.getDataRecebimentoFinal()!=null) {
				
				criteria.add(Restrictions.between("dataRecebimento",filtro.getDataRecebimentoInicio(),filtro.getDataRecebimentoFinal()));
				
			}
			
			List<RecebimentoProduto> recebimentos=criteria
					.addOrder(Order.desc("dataRecebimento"))
					.setCacheable(true)
					.list();
			
			
			return recebimentos;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}

	/**
	 * Finds one receipt by id with Criteria and returns null when no row matches.
	 */
	public RecebimentoProduto peloIdComItens(Long id) {
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			session=(Session) manager.getDelegate();
			Criteria criteria=session.createCriteria(RecebimentoProduto.class);
			// Loads itens through the same SQL join, so the collection is already filled when the
			// finally block closes the manager.
			criteria.setFetchMode("itens", FetchMode.JOIN);
			criteria.add(Restrictions.eq("id", id));
			RecebimentoProduto requisicao=(RecebimentoProduto) criteria
					.setCacheable(true)
					.uniqueResult();
			
			return requisicao;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return null;
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Loads the receipt and its items in one JPQL query with JOIN FETCH.
	 */
	public RecebimentoProduto comItens(Long id) {
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			RecebimentoProduto recebimento=new RecebimentoProduto();
			recebimento=(RecebimentoProduto) manager.createQuery("select r from RecebimentoProduto r JOIN FETCH r.itens item "+
																 " WHERE r.id=:idRecebimento")
					.setParameter("idRecebimento", id)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.getSingleResult();
			
			return recebimento;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			// Also reached when the receipt exists but has no items, because JOIN FETCH is an
			// inner join.
			return null;
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Returns the same fixed-size list built in the constructor each time.
	 */
	public List<EEstadoRecebimentoProduto> getEstados() {
		return estados;
	}
	
	/**
	 * Lists the 100 most recent FINALIZADO receipts with their supplier's id, name and CNPJ.
	 * Correlated subqueries count each receipt's item rows and sum their quantities, rounded to
	 * two decimals. The inner join with fornecedor leaves out receipts that have no matching
	 * supplier.
	 */
	public List<RecebimentoProdutosFinalizados> recebimentosFinalizados(){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			
			List<RecebimentoProdutosFinalizados> listaFiltrada=new ArrayList<>();
			Query query=manager.createNativeQuery(" select  r.id,f.id as codigofornecedor,f.nome_fantasia as fornecedor,f.cnpj,r.data_recebimento as data,round(r.valor_total,2) as total," + 
										  	    " r.chave_nota_fiscal as chavenfe,r.numero_nota_fiscal as numeronfe , (select count(id) from recebimento_produto_item where idrecebimento_produto=r.id)as itens, "
										  	  + " round((select sum(quantidade) from recebimento_produto_item where idrecebimento_produto=r.id),2)as totalitensrecebimentos" + 
									  	      " from recebimento_produto r inner join fornecedor f on f.id=r.idfornecedor"+
									 	      " where estado_recebimento='FINALIZADO' order by data desc limit 100 ");
			
			((SQLQueryImpl)query.unwrap(SQLQueryImpl.class))
			.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutosFinalizados.class));
			// The transformer is set on the Hibernate query behind this JPA Query. getResultList
			// therefore returns RecebimentoProdutosFinalizados beans filled by alias name instead
			// of Object[] rows, and every alias must match a property of that class.
			listaFiltrada=query.getResultList();
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * The precificado argument chooses the value matched, so passing true returns priced receipts.
	 * Only finalized fiscal receipts are considered, highest id first. A call with false and 20
	 * returns up to 20 unpriced ones.
	 */
	public List<RecebimentoProduto> recebimentosNaoPrecificados(boolean precificado,int limite){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada=new ArrayList<>();
			
			listaFiltrada=manager.createNativeQuery( "SELECT * FROM recebimento_produto WHERE estado_recebimento='FINALIZADO' AND precificado="+precificado
				                      +" AND recebimento_fiscal=true ORDER BY id DESC",RecebimentoProduto.class).setMaxResults(limite).getResultList();
					
				                      
			
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * A number can occur on several receipts, so this returns a list in ascending id order, capped
	 * at limite, with the number bound as a parameter.
	 */
	public List<RecebimentoProduto> recebimentosPorNumeroNFe(String numeroNFe,int limite){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada=new ArrayList<>();
			
			listaFiltrada=manager.createNativeQuery( "SELECT * FROM recebimento_produto WHERE numero_nota_fiscal=:numeroNFe ORDER BY id ASC",RecebimentoProduto.class)
					             .setParameter("numeroNFe", numeroNFe)
					             .setMaxResults(limite).getResultList();
					
				                      
			
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Same shape as the number lookup, but matching the full key; ordered by ascending id and
	 * capped at limite.
	 */
	public List<RecebimentoProduto> recebimentosPorChaveNFe(String chaveNFe,int limite){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada=new ArrayList<>();
			
			listaFiltrada=manager.createNativeQuery( "SELECT * FROM recebimento_produto WHERE chave_nota_fiscal=:chaveNFe ORDER BY id ASC",RecebimentoProduto.class)
					             .setParameter("chaveNFe", chaveNFe)
					             .setMaxResults(limite).getResultList();
					
				                      
			
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * LocalDate.toString produces yyyy-MM-dd. CAST to DATE drops the time of day, so a receipt
	 * recorded at any hour of that day matches.
	 */
	public List<RecebimentoProduto> recebimentosPorData(LocalDate data,int limite){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			List<RecebimentoProduto> listaFiltrada=new ArrayList<>();
			
			listaFiltrada=manager.createNativeQuery( "SELECT * FROM recebimento_produto WHERE CAST(data_recebimento as DATE)='"+data+"' ORDER BY id ASC",RecebimentoProduto.class)
					             .setMaxResults(limite).getResultList();
					
				                      
			
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Returns the items of one receipt, whatever the receipt's state, joined with product and
	 * label data and ordered by description. COALESCE turns a null quantity, factor or price into
	 * 0 before rounding.
	 */
	public List<RecebimentoProdutosFinalizadosItens> recebimentosFinalizadosItens(BigInteger idrecebimento){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			
			List<RecebimentoProdutosFinalizadosItens> listaFiltrada=new ArrayList<>();
			Query query=manager.createNativeQuery( "select r.idrecebimento_produto as recebimento,"
												  +" r.idproduto as produto, "
												  +" p.nome_referencia as referencia, "
												  +" p.tipo_codigo as tipocodigo," + 
												  " p.controlar_estoque_com_lote as lote," + 
												  " p.estoque_com_grade as grade," + 
												  " r.codigo_cean_fornecedor as codigofornecedor, "
												  +" p.codigo as codigo, "+
												  " round( COALESCE(r.quantidade,0),2) as quantidade,"
												  +" round( COALESCE(p.fator_conversao,0),2) as fator, "+
												  " p.unidade_venda as unidade, "
												  +" p.descricao as descricao, " 
												  +" round( COALESCE(p.preco_venda,0),2) as venda, "
												  +" p.etiqueta_preco_avista as etiquetaavista, " +
												  " p.etiqueta_preco_credito as etiquetacredito, " +
												  " p.titulo_etiqueta_preco_avista as tituloetiquetaavista, " +
												  " p.titulo_etiqueta_preco_credito as tituloetiquetacredito, "+
												  " round( COALESCE(p.etiqueta_valor_preco_avista,0),2) as valorprecoavista," +
												  " round( COALESCE(p.etiqueta_valor_preco_credito,0),2) as valorprecocredito " +
												  " from recebimento_produto_item r inner join produto p on p.id=r.idproduto where r.idrecebimento_produto="+idrecebimento+" order by recebimento,descricao ");
			
			
			((SQLQueryImpl)query.unwrap(SQLQueryImpl.class))
			 .setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutosFinalizadosItens.class));						  
			// Each alias fills the property of the same name on
			// RecebimentoProdutosFinalizadosItens. Rows from ultimos50ProdutosCadastrados reuse
			// this class.
			listaFiltrada=query.getResultList();
			
					
				                      
			
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Returns the 50 products with the highest id that have a produto_estoque row, shaped as item
	 * beans. Receipt-only properties such as recebimento, quantidade and fator are not selected,
	 * so they keep their defaults.
	 */
	public List<RecebimentoProdutosFinalizadosItens> ultimos50ProdutosCadastrados(){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			
			List<RecebimentoProdutosFinalizadosItens> listaFiltrada=new ArrayList<>();
			Query query=manager.createNativeQuery( "select  p.id as produto, "
												  +" p.descricao as descricao, "
												  +" p.nome_referencia as referencia, "
												  +" p.tipo_codigo as tipocodigo," + 
												  " p.controlar_estoque_com_lote as lote," + 
												  " p.estoque_com_grade as grade," + 
												  " p.codigo as codigo, "+
												  " p.unidade_venda as unidade, "
												  +" round( COALESCE(p.preco_venda,0),2) as venda, "
												  +" p.etiqueta_preco_avista as etiquetaavista, " +
												  " p.etiqueta_preco_credito as etiquetacredito, " +
												  " p.titulo_etiqueta_preco_avista as tituloetiquetaavista, " +
												  " p.titulo_etiqueta_preco_credito as tituloetiquetacredito, "+
												  " round( COALESCE(p.etiqueta_valor_preco_avista,0),2) as valorprecoavista," +
												  " round( COALESCE(p.etiqueta_valor_preco_credito,0),2) as valorprecocredito " +
												  " from produto p inner join produto_estoque pe on p.idproduto_estoque=pe.id "
												  + " order by produto desc limit 50");
			
			
			((SQLQueryImpl)query.unwrap(SQLQueryImpl.class))
			 .setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutosFinalizadosItens.class));						  
			listaFiltrada=query.getResultList();
			
					
				                      
			
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * mesAno is a two-digit month, a hyphen and a four-digit year, compared with TO_CHAR of the
	 * receipt date. A blank value removes the WHERE clause and lists every receipt. A null or
	 * empty key, number or CFOP is shown as RECEBIMENTO AVULSO, 00000 or 1102.
	 */
	public List<RecebimentoProdutoDTO> porMesAno(String mesAno){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			List<RecebimentoProdutoDTO> listaFiltrada=new ArrayList<>();
			Query query=manager.createNativeQuery( "SELECT  RP.ID AS ID, F.ID AS IDFORNECEDOR, F.NOME_FANTASIA AS FORNECEDOR, RP.DESCRICAO AS DESCRICAO, RP.DATA_RECEBIMENTO AS DATARECEBIMENTO,"+
												   " CASE WHEN(LENGTH(COALESCE(RP.CHAVE_NOTA_FISCAL,''))=0)THEN 'RECEBIMENTO AVULSO' ELSE COALESCE(RP.CHAVE_NOTA_FISCAL,'RECEBIMENTO AVULSO') END AS CHAVE,"+
												   " CASE WHEN(LENGTH(COALESCE(RP.NUMERO_NOTA_FISCAL,''))=0)THEN '00000' ELSE COALESCE(RP.NUMERO_NOTA_FISCAL ,'0000') END  AS NUMERONFE,"+
												   " CASE WHEN(LENGTH(COALESCE(RP.CFOP,''))=0)THEN '1102' ELSE COALESCE(RP.CFOP ,'1102') END   AS CFOP,"+
												   " RP.ESTADO_RECEBIMENTO AS ESTADO, ROUND(RP.VALOR_TOTAL,2) AS TOTAL, TO_CHAR(RP.DATA_RECEBIMENTO, 'MM-YYYY') AS MESRECEBIMENTO, RP.RECEBIMENTO_FISCAL AS FISCAL"+ 
												   " FROM RECEBIMENTO_PRODUTO RP INNER JOIN FORNECEDOR F ON F.ID=RP.IDFORNECEDOR "+(StringUtils.isNotBlank(mesAno)? "WHERE TO_CHAR(RP.DATA_RECEBIMENTO, 'MM-YYYY')=:mesAno" : "")+" ORDER BY RP.DATA_RECEBIMENTO,F.NOME_FANTASIA ");
			
			// The parameter is bound only when the text above includes :mesAno. Binding a name the
			// query lacks would fail.
			if (StringUtils.isNotBlank(mesAno)) {
				query.setParameter("mesAno", mesAno);
			}
			
			((SQLQueryImpl)query.unwrap(SQLQueryImpl.class))
			.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutoDTO.class));
			listaFiltrada=query.getResultList();
			// Closes this query's manager before the loop, because each retornaItensRecebimentoDTO
			// call puts its own manager in the shared field and closes it. The finally block then
			// calls fechar once more.
			FecharConexaoBancoDeDados.fechar(manager, session);
			// Runs one more query per receipt to attach its items. The native id arrives as a
			// numeric object and is converted with longValue; an empty list runs no item queries.
			listaFiltrada.forEach(r->r.setItens(retornaItensRecebimentoDTO(r.getId().longValue())));
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Same report as porMesAno, limited to one supplier and without DESCRICAO. With a month the
	 * clause is WHERE month AND F.ID; without one it is WHERE F.ID alone. A null idFornecedor
	 * becomes the text null, which matches no rows.
	 */
	public List<RecebimentoProdutoDTO> porFornecedorAndMesAno(Long idFornecedor,String mesAno){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			List<RecebimentoProdutoDTO> listaFiltrada=new ArrayList<>();
			
			Query query=manager.createNativeQuery( "SELECT  RP.ID AS ID, F.ID AS IDFORNECEDOR, F.NOME_FANTASIA AS FORNECEDOR, RP.DATA_RECEBIMENTO AS DATARECEBIMENTO,"+
												   " CASE WHEN(LENGTH(COALESCE(RP.CHAVE_NOTA_FISCAL,''))=0)THEN 'RECEBIMENTO AVULSO' ELSE COALESCE(RP.CHAVE_NOTA_FISCAL,'RECEBIMENTO AVULSO') END AS CHAVE,"+
												   " CASE WHEN(LENGTH(COALESCE(RP.NUMERO_NOTA_FISCAL,''))=0)THEN '00000' ELSE COALESCE(RP.NUMERO_NOTA_FISCAL ,'0000') END  AS NUMERONFE,"+
												   " CASE WHEN(LENGTH(COALESCE(RP.CFOP,''))=0)THEN '1102' ELSE COALESCE(RP.CFOP ,'1102') END   AS CFOP,"+
												   " RP.ESTADO_RECEBIMENTO AS ESTADO, ROUND(RP.VALOR_TOTAL,2) AS TOTAL, TO_CHAR(RP.DATA_RECEBIMENTO, 'MM-YYYY') AS MESRECEBIMENTO, RP.RECEBIMENTO_FISCAL AS FISCAL"+ 
												   " FROM RECEBIMENTO_PRODUTO RP INNER JOIN FORNECEDOR F ON F.ID=RP.IDFORNECEDOR "+
														    (StringUtils.isNotBlank(mesAno)? "WHERE TO_CHAR(RP.DATA_RECEBIMENTO, 'MM-YYYY')=:mesAno" : "")
														    +(StringUtils.isNotBlank(mesAno)? " AND F.ID="+idFornecedor+" " : "WHERE F.ID="+idFornecedor+" ")+
														    " ORDER BY RP.DATA_RECEBIMENTO,F.NOME_FANTASIA ");
			
			// Bound only when the month condition was put into the SQL above.
			if (StringUtils.isNotBlank(mesAno)) {
				query.setParameter("mesAno", mesAno);
			}
			
			((SQLQueryImpl)query.unwrap(SQLQueryImpl.class))
			.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutoDTO.class));
			listaFiltrada=query.getResultList();
			FecharConexaoBancoDeDados.fechar(manager, session);
			// Fills the items after the report's own manager has been closed, as in porMesAno.
			listaFiltrada.forEach(r->r.setItens(retornaItensRecebimentoDTO(r.getId().longValue())));
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}
	
	/**
	 * Returns the item rows of one receipt with quantity, unit value and total rounded to two
	 * decimals. An id with no receipt gives an empty list. There is no ORDER BY, so row order is
	 * whatever the database returns.
	 */
	public List<RecebimentoProdutoItemDTO> retornaItensRecebimentoDTO(Long idrecebimento){
		
		try {
			
			manager=EntityManagerUtil.getEntityManager();
			List<RecebimentoProdutoItemDTO> listaFiltrada=new LinkedList<>();
			Query query=manager.createNativeQuery( "SELECT ITEM.ID AS ID, RP.ID AS IDRECEBIMENTO, ITEM.DESCRICAO AS DESCRICAO,"+
												   " ROUND(ITEM.QUANTIDADE,2) AS QUANTIDADE, ROUND(ITEM.VALOR_UNIDADE_ENTRADA,2) AS VALOR, "+
												   "ROUND(ITEM.VALOR_TOTAL, 2) AS TOTAL "+
												   " FROM RECEBIMENTO_PRODUTO_ITEM ITEM INNER JOIN RECEBIMENTO_PRODUTO RP"+
												   " ON RP.ID=ITEM.IDRECEBIMENTO_PRODUTO WHERE RP.ID="+idrecebimento );
			
			((SQLQueryImpl)query.unwrap(SQLQueryImpl.class))
			.setResultTransformer(new AliasToBeanResultTransformer(RecebimentoProdutoItemDTO.class));
			// The LinkedList created above is replaced by the list that getResultList returns.
			listaFiltrada=query.getResultList();
			
			return listaFiltrada;
			
		}catch (NoResultException e) {
			
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
			
		} catch (Exception ex) {
			
			throw new NegocioException(ex.getMessage());
			
		}finally {
			
			FecharConexaoBancoDeDados.fechar(manager, session);
			
		}
		
	}

	
}
