/*
 * Reads Ponteiro records by id or through a filter object and passes saves to a PonteiroController
 * created in the constructor. Each lookup takes an EntityManager from EntityManagerUtil, stores it
 * in the shared manager field, and hands it to FecharConexaoBancoDeDados.fechar in a finally
 * block; query failures become NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.PonteiroController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.filtro.PonteiroFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class PonteiroRepository implements Serializable
{
	/**
	 * Gets every save and update from salvar; this class only chooses between the two controller
	 * calls.
	 */
	private PonteiroController controller = null;
	private EntityManager manager;
	private Session session;

	public PonteiroRepository()
	{
		controller = new PonteiroController( );
	}

	public Ponteiro peloId( Long id )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			Ponteiro ponteiro = manager.find( Ponteiro.class, id );
			return ponteiro;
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
	 * Combines the set filter fields with AND: ponteiro and modeloDocumento by equality, descricao
	 * by case-insensitive contains. An empty filter returns all records sorted by description.
	 */
	public List< Ponteiro > filtrados( PonteiroFiltro filtro )
	{
		try
		{
			manager = EntityManagerUtil.getEntityManager( );
			// Unlike the Criteria methods of the other repositories, the delegate Session is
			// stored in the session field, so the finally block passes it to fechar.
			session = ( Session ) manager.getDelegate( );
			Criteria criteria = session.createCriteria( Ponteiro.class );

			if ( filtro.getPonteiro( ) != null )
				criteria.add( Restrictions.eq( "ponteiro", filtro.getPonteiro( ) ) );

			if ( filtro.getModeloDocumento( ) != null )
				criteria.add( Restrictions.eq( "modeloDocumento", filtro.getModeloDocumento( ) ) );

			if ( StringUtils.isNotBlank( filtro.getDescricao( ) ) )
				criteria.add( Restrictions.ilike( "descricao", filtro.getDescricao( ), MatchMode.ANYWHERE ) );

			List< Ponteiro > registros = criteria.addOrder( Order.asc( "descricao" ) ).setCacheable( true ).list( );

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
	 * A Ponteiro with an id is updated through alterar; one without an id is inserted through
	 * salvar.
	 */
	public void salvar( Ponteiro ponteiro )
	{
		Optional< Long > idPonteiro = Optional.ofNullable( ponteiro.getId( ) );
		if ( idPonteiro.isPresent( ) )
			controller.alterar( ponteiro );
		else
			controller.salvar( ponteiro );

	}

}
