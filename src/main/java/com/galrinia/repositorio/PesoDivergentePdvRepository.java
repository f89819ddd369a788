/*
 * Looks up PesoDivergentePdv records by id, by exact product code, or by a filter over user,
 * product and product code, each time taking an EntityManager from EntityManagerUtil and handing
 * it to FecharConexaoBancoDeDados.fechar before returning. Other failures are wrapped in
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.PesoDivergentePdv;
import com.galrinia.repositorio.filtro.PesoDivergentePdvFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class PesoDivergentePdvRepository implements Serializable
{

	/**
	 * Reassigned by each lookup, so it holds the manager of the most recent call.
	 */
	private EntityManager manager;
	private Session session;

	public PesoDivergentePdvRepository()
	{
	}

	public PesoDivergentePdv peloId( Long id )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			PesoDivergentePdv registro = manager.find( PesoDivergentePdv.class, id );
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
			FecharConexaoBancoDeDados.fechar( manager, session );
		}
	}

	/**
	 * Exact match on codigoProduto, limited to one row; getSingleResult throws NoResultException
	 * when nothing matches, and the catch turns that into null.
	 */
	public PesoDivergentePdv porCodigo( String codigo )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			PesoDivergentePdv registro = null;

			registro = ( PesoDivergentePdv ) manager
					.createQuery( "select c from PesoDivergentePdv c " +
							"WHERE c.codigoProduto=:codigoFiltro" )
					.setParameter( "codigoFiltro", codigo ).setMaxResults( 1 )
					.setHint( "org.hibernate.cacheable", Boolean.TRUE )
					.getSingleResult( );
			FecharConexaoBancoDeDados.fechar( manager, session );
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
			FecharConexaoBancoDeDados.fechar( manager, session );
		}
	}

	/**
	 * Conditions are added only for filter fields that are set, with the text fields matched
	 * case-insensitively anywhere in the value. An empty filter returns every record, ordered by
	 * description, with no row limit.
	 */
	public List< PesoDivergentePdv > filtrados( PesoDivergentePdvFiltro filtro )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			Session session = ( Session ) manager.getDelegate( );
			Criteria criteria = session.createCriteria( PesoDivergentePdv.class );

			if ( filtro.getUsuario( ) != null )
				criteria.add( Restrictions.eq( "usuario", filtro.getUsuario( ) ) );

			if ( StringUtils.isNotBlank( filtro.getProduto( ) ) )
				criteria.add( Restrictions.ilike( "produto", filtro.getProduto( ),
						MatchMode.ANYWHERE ) );

			if ( StringUtils.isNotBlank( filtro.getCodigoProduto( ) ) )
				criteria.add( Restrictions.ilike( "codigoProduto", filtro.getCodigoProduto( ),
						MatchMode.ANYWHERE ) );

			List< PesoDivergentePdv > registros = criteria
					.addOrder( Order.asc( "descricao" ) )
					.setCacheable( true )
					.list( );
			FecharConexaoBancoDeDados.fechar( manager, session );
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

}
