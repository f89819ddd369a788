/*
 * Reads and writes purchase orders (PedidoCompra). It can look them up by id, by a creation-date
 * window with an optional type and finalized flag, by part of the order code or description, or
 * through a filter object, and it hands saves and deletes to a PedidoCompraController built in the
 * constructor. Each query method puts an EntityManager from EntityManagerUtil into the shared
 * manager field, runs a JPQL or Hibernate Criteria query with the query cache on, and passes the
 * manager to FecharConexaoBancoDeDados.fechar in a finally block. Other failures are rethrown as
 * NegocioException carrying only the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.PedidoCompraController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.TipoPedidoCompra;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.repositorio.filtro.PedidoCompraFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class PedidoCompraRepository implements Serializable
{
	private static Logger logger = Logger.getLogger( PedidoCompraRepository.class );
	/**
	 * Overwritten by each query method with a manager from EntityManagerUtil, then passed to
	 * FecharConexaoBancoDeDados.fechar when that method ends, so it only holds a live manager
	 * while a call is running.
	 */
	private EntityManager manager;
	private Session session;

	/**
	 * Receives every insert, update and delete from salvar and excluir; this class only picks
	 * which controller method to call.
	 */
	private PedidoCompraController controller = null;

	public PedidoCompraRepository()
	{
		controller = new PedidoCompraController( );
	}

	/**
	 * Uses EntityManager.find, which returns null for an unknown id rather than throwing.
	 */
	public PedidoCompra peloId( Long id )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			PedidoCompra registro = manager.find( PedidoCompra.class, id );
			return registro;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return null;
		}
		catch ( Exception ex )
		{
			// Only the message of the original exception is kept, so callers catching
			// NegocioException see the text but not the cause type.
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			// Runs on every exit path, including the return inside try, so the manager is handed
			// to fechar whether the find succeeds or fails.
			FecharConexaoBancoDeDados.fechar( manager, session );
		}
	}

	/**
	 * Returns orders of one type whose dataCriacao falls within the whole days from inicio to fim,
	 * newest first.
	 */
	public List< PedidoCompra > findBetweenDataCriacaoAndTipo( LocalDateTime inicio, LocalDateTime fim, TipoPedidoCompra tipo )
	{
		try
		{
			inicio.minusDays( 1 );
			// Each with call returns a new LocalDateTime, so the result is reassigned; for
			// example, 14:37:12 on the start day becomes 00:00:00 of that day.
			inicio = inicio.withHour( 0 );
			inicio = inicio.withMinute( 0 );
			inicio = inicio.withSecond( 0 );
			fim.plusDays( 1 );
			// Pushes the end to 23:59:59 of the same day, so 09:05:40 on the last day still
			// includes orders created later that day.
			fim = fim.withHour( 23 );
			fim = fim.withMinute( 59 );
			fim = fim.withSecond( 59 );

			manager = EntityManagerUtil.getEntityManager( );
			// The tipo value is written into the query text through its string form, while the two
			// bounds are bound as parameters; BETWEEN includes both bounds.
			List< PedidoCompra > registros = manager.createQuery( "select p from PedidoCompra p  " +
					"WHERE p.dataCriacao BETWEEN :dataInicio AND :dataFim " +
					"AND  p.tipo ='" + tipo + "' " +
					"ORDER BY p.dataCriacao DESC" )
					.setParameter( "dataInicio", inicio )
					.setParameter( "dataFim", fim )
					.setHint( "org.hibernate.cacheable", Boolean.TRUE ).getResultList( );
			return registros;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return new ArrayList<>( );
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, session );
		}

	}

	/**
	 * Same whole-day window as the typed variant but with no type condition, ordered newest first.
	 */
	public List< PedidoCompra > findBetweenDataCriacao( LocalDateTime inicio, LocalDateTime fim )
	{
		try
		{
			inicio.minusDays( 1 );
			inicio = inicio.withHour( 0 );
			inicio = inicio.withMinute( 0 );
			inicio = inicio.withSecond( 0 );
			fim.plusDays( 1 );
			fim = fim.withHour( 23 );
			fim = fim.withMinute( 59 );
			fim = fim.withSecond( 59 );

			manager = EntityManagerUtil.getEntityManager( );
			List< PedidoCompra > registros = manager.createQuery( "select p from PedidoCompra p  " +
					"WHERE p.dataCriacao BETWEEN :dataInicio AND :dataFim " +
					"  ORDER BY p.dataCriacao DESC" )
					.setParameter( "dataInicio", inicio )
					.setParameter( "dataFim", fim )
					.setHint( "org.hibernate.cacheable", Boolean.TRUE ).getResultList( );
			return registros;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return new ArrayList<>( );
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, session );
		}
	}

	/**
	 * Case-insensitive substring match: UPPER is applied to both sides and the term is wrapped in
	 * %, so codigo "ab12" matches an order code "XAB123".
	 */
	public List< PedidoCompra > findByCodigoPedido( String codigo )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			List< PedidoCompra > registros = manager.createQuery( "select p from PedidoCompra p  " +
					" WHERE  UPPER(p.codigoPedido) like UPPER(:codigoPedidoFiltro) " +
					" ORDER BY p.dataCriacao DESC" )
					.setParameter( "codigoPedidoFiltro", "%" + codigo + "%" )
					.setHint( "org.hibernate.cacheable", Boolean.TRUE ).getResultList( );
			return registros;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return new ArrayList<>( );
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, session );
		}
	}

	/**
	 * Same substring, case-insensitive match as findByCodigoPedido, applied to descricao instead
	 * of the order code.
	 */
	public List< PedidoCompra > findByDescricao( String descricao )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			List< PedidoCompra > registros = manager.createQuery( "select p from PedidoCompra p  " +
					" WHERE  UPPER(p.descricao) like UPPER(:filtro) " +
					" ORDER BY p.dataCriacao DESC" )
					.setParameter( "filtro", "%" + descricao + "%" )
					.setHint( "org.hibernate.cacheable", Boolean.TRUE ).getResultList( );
			return registros;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return new ArrayList<>( );
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, session );
		}

	}

	// pesquisas utilizando atributo finalizado
	public List< PedidoCompra > findBetweenDataCriacaoAndTipo( LocalDateTime inicio, LocalDateTime fim, TipoPedidoCompra tipo, Boolean finalizado )
	{
		try
		{
			inicio.minusDays( 1 );
			inicio = inicio.withHour( 0 );
			inicio = inicio.withMinute( 0 );
			inicio = inicio.withSecond( 0 );
			fim.plusDays( 1 );
			fim = fim.withHour( 23 );
			fim = fim.withMinute( 59 );
			fim = fim.withSecond( 59 );
			manager = EntityManagerUtil.getEntityManager( );
			// Adds an equality test on the finalizada flag to the date and type conditions; a
			// Boolean.FALSE argument returns only open orders.
			List< PedidoCompra > registros = manager.createQuery( "select p from PedidoCompra p  " +
					"WHERE p.dataCriacao BETWEEN :dataInicio AND :dataFim " +
					"AND  p.tipo ='" + tipo + "' " +
					"AND p.finalizada=:finalizadoFiltro " +
					"ORDER BY p.dataCriacao DESC" )
					.setParameter( "dataInicio", inicio )
					.setParameter( "dataFim", fim )
					.setParameter( "finalizadoFiltro", finalizado )
					.setHint( "org.hibernate.cacheable", Boolean.TRUE ).getResultList( );
			return registros;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return new ArrayList<>( );
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, session );
		}

	}

	/**
	 * Whole-day creation window combined with the finalizada flag, without a type condition.
	 */
	public List< PedidoCompra > findBetweenDataCriacao( LocalDateTime inicio, LocalDateTime fim, Boolean finalizado )
	{
		try
		{
			inicio.minusDays( 1 );
			inicio = inicio.withHour( 0 );
			inicio = inicio.withMinute( 0 );
			inicio = inicio.withSecond( 0 );
			fim.plusDays( 1 );
			fim = fim.withHour( 23 );
			fim = fim.withMinute( 59 );
			fim = fim.withSecond( 59 );

			manager = EntityManagerUtil.getEntityManager( );
			List< PedidoCompra > registros = manager.createQuery( "select p from PedidoCompra p  " +
					"WHERE p.dataCriacao BETWEEN :dataInicio AND :dataFim " +
					" AND p.finalizada=:finalizadoFiltro " +
					"  ORDER BY p.dataCriacao DESC" )
					.setParameter( "dataInicio", inicio )
					.setParameter( "dataFim", fim )
					.setParameter( "finalizadoFiltro", finalizado )
					.setHint( "org.hibernate.cacheable", Boolean.TRUE ).getResultList( );
			return registros;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return new ArrayList<>( );
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, session );
		}
	}

	/**
	 * Code substring search limited to orders whose finalizada equals the given flag.
	 */
	public List< PedidoCompra > findByCodigoPedido( String codigo, Boolean finalizado )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			List< PedidoCompra > registros = manager.createQuery( "select p from PedidoCompra p  " +
					" WHERE  UPPER(p.codigoPedido) like UPPER(:codigoPedidoFiltro) " +
					"AND p.finalizada=:finalizadoFiltro " +
					" ORDER BY p.dataCriacao DESC" )
					.setParameter( "codigoPedidoFiltro", "%" + codigo + "%" )
					.setParameter( "finalizadoFiltro", finalizado )
					.setHint( "org.hibernate.cacheable", Boolean.TRUE ).getResultList( );
			return registros;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return new ArrayList<>( );
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, session );
		}
	}

	/**
	 * Description substring search limited to orders whose finalizada equals the given flag.
	 */
	public List< PedidoCompra > findByDescricao( String descricao, Boolean finalizado )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			List< PedidoCompra > registros = manager.createQuery( "select p from PedidoCompra p  " +
					" WHERE  UPPER(p.descricao) like UPPER(:filtro) " +
					"AND p.finalizada=:finalizadoFiltro " +
					" ORDER BY p.dataCriacao DESC" )
					.setParameter( "filtro", "%" + descricao + "%" )
					.setParameter( "finalizadoFiltro", finalizado )
					.setHint( "org.hibernate.cacheable", Boolean.TRUE ).getResultList( );
			return registros;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return new ArrayList<>( );
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, session );
		}
	}

	/**
	 * Builds a Criteria query from whichever filter fields are set; unset fields add no condition,
	 * so an empty filter matches every order, capped at 500.
	 */
	public List< PedidoCompra > filtrados( PedidoCompraFiltro filtro )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			// The Hibernate Session under the JPA manager is what provides the Criteria API used
			// below.
			Session session = ( Session ) manager.getDelegate( );
			Criteria criteria = session.createCriteria( PedidoCompra.class );

			List< PedidoCompra > registros = new ArrayList<>( );

			if ( filtro.getId( ) != null )
				criteria.add( Restrictions.eq( "id", filtro.getId( ) ) );

			// ilike with MatchMode.ANYWHERE gives a case-insensitive contains match; blank or
			// whitespace-only text is ignored.
			if ( StringUtils.isNotBlank( filtro.getDescricao( ) ) )
				criteria.add( Restrictions.ilike( "descricao", filtro.getDescricao( ), MatchMode.ANYWHERE ) );

			if ( filtro.getTipo( ) != null )
				criteria.add( Restrictions.eq( "tipo", filtro.getTipo( ) ) );

			if ( filtro.getFornecedor( ) != null )
				criteria.add( Restrictions.eq( "fornecedor", filtro.getFornecedor( ) ) );

			// finalizado is a Boolean so that null can mean either state, while TRUE or FALSE
			// narrows the result.
			if ( filtro.getFinalizado( ) != null )
				criteria.add( Restrictions.eq( "finalizada", filtro.getFinalizado( ) ) );

			if ( filtro.getUsuario( ) != null )
				criteria.add( Restrictions.eq( "usuario", filtro.getUsuario( ) ) );

			// At most 500 rows come back; anything beyond that is cut off after the ordering below
			// is applied.
			criteria.setMaxResults( 500 );
			// Sorted by description ascending, and by newest creation date among orders with equal
			// descriptions.
			registros = criteria
					.addOrder( Order.asc( "descricao" ) )
					.addOrder( Order.desc( "dataCriacao" ) )
					.setCacheable( true )
					.list( );

			return registros;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return new ArrayList<>( );
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, this.session );
		}

	}

	/**
	 * Uses the same filter conditions as filtrados except finalizado, and returns the first
	 * matching order or null when none match.
	 */
	public PedidoCompra get( PedidoCompraFiltro filtro )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			Session session = ( Session ) manager.getDelegate( );
			Criteria criteria = session.createCriteria( PedidoCompra.class );

			if ( filtro.getId( ) != null )
				criteria.add( Restrictions.eq( "id", filtro.getId( ) ) );

			if ( StringUtils.isNotBlank( filtro.getDescricao( ) ) )
				criteria.add( Restrictions.ilike( "descricao", filtro.getDescricao( ), MatchMode.ANYWHERE ) );

			if ( filtro.getTipo( ) != null )
				criteria.add( Restrictions.eq( "tipo", filtro.getTipo( ) ) );

			if ( filtro.getFornecedor( ) != null )
				criteria.add( Restrictions.eq( "fornecedor", filtro.getFornecedor( ) ) );

			if ( filtro.getUsuario( ) != null )
				criteria.add( Restrictions.eq( "usuario", filtro.getUsuario( ) ) );

			// Limiting the query to one row keeps uniqueResult from failing when the filter
			// matches several orders.
			criteria.setMaxResults( 1 );
			PedidoCompra registro = ( PedidoCompra ) criteria.setCacheable( true ).uniqueResult( );
			return registro;
		}
		catch ( NoResultException e )
		{
			System.err.println( "Nenhum registro encontrado!" );
			return null;
		}
		catch ( Exception ex )
		{
			throw new NegocioException( ex.getMessage( ) );
		}
		finally
		{
			FecharConexaoBancoDeDados.fechar( manager, this.session );
		}
	}

	/**
	 * An order with an id is treated as already stored and updated; one without an id is inserted.
	 */
	public void salvar( PedidoCompra registro )
	{
		Optional< Long > idPedidoCompra = Optional.ofNullable( registro.getId( ) );
		if ( idPedidoCompra.isPresent( ) )
			controller.alterar( registro );
		else
			controller.salvar( registro );

	}

	/**
	 * Orders without an id were never stored, so nothing is sent to the controller for them.
	 */
	public void excluir( PedidoCompra registro )
	{
		Optional< Long > idPedidoCompra = Optional.ofNullable( registro.getId( ) );
		if ( idPedidoCompra.isPresent( ) )
			controller.excluir( registro.getId( ) );

	}

}
