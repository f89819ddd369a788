/*
 * Reads ProdutoImposto tax profiles and exposes the option lists used with them: ICMS, PIS,
 * COFINS, IPI, CFOP, product origin and NF type. The constructor builds six helper repositories
 * and fills five lists once with empty filters, so those getters return a snapshot from
 * construction time. The origin list is fetched again on every call. filtrados turns each set
 * filter field into a Criteria restriction. Query methods share the manager and session fields and
 * close them in finally.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoNF;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.COFINS;
import com.galrinia.modelo.ICMS;
import com.galrinia.modelo.IPI;
import com.galrinia.modelo.OrigemProduto;
import com.galrinia.modelo.PIS;
import com.galrinia.modelo.ProdutoImposto;
import com.galrinia.repositorio.filtro.CfopFiltro;
import com.galrinia.repositorio.filtro.CofinsFiltro;
import com.galrinia.repositorio.filtro.IcmsFiltro;
import com.galrinia.repositorio.filtro.IpiFiltro;
import com.galrinia.repositorio.filtro.OrigemProdutoFiltro;
import com.galrinia.repositorio.filtro.PisFiltro;
import com.galrinia.repositorio.filtro.ProdutoImpostoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProdutoImpostoRepository implements Serializable {

 
	private Session session;
	private EntityManager manager;
	/**
	 * Loaded once by the constructor; listaOrigemProduto stays null until getListaOrigemProduto
	 * first runs.
	 */
	private List<ICMS> listaIcms =null;
	private List<PIS> listaPis=null;
	private List<COFINS> listaCofins=null;
	private List<IPI> listaIpi=null;
	private List<CFOP> listaCfop=null;
	private List<OrigemProduto> listaOrigemProduto=null;
	private List<ETipoNF> listaTipoNF=null;
	private IcmsRepository icmsRepository =null;
	private PisRepository pisRepository=null;
	private CofinsRepository cofinsRepository=null;
	private IpiRepository ipiRepository=null;
	private CfopRepository cfopRepository=null;
	private OrigemProdutoRepository origemProdutoRepository=null;
	
	
	
	
	/**
	 * Any exception from the five filtrados calls propagates out of the constructor, so the object
	 * cannot be created without them.
	 */
	public ProdutoImpostoRepository() {
		icmsRepository =new IcmsRepository();
		pisRepository=new PisRepository();
		cofinsRepository=new CofinsRepository();
		ipiRepository=new IpiRepository();
		cfopRepository=new CfopRepository();
		origemProdutoRepository=new OrigemProdutoRepository();
		
		// Arrays.asList gives a fixed-size list in enum declaration order; add or remove on it
		// throws UnsupportedOperationException.
		listaTipoNF =Arrays.asList(ETipoNF.values());
		listaCfop=cfopRepository.filtrados(new CfopFiltro());
		listaCofins=cofinsRepository.filtrados(new CofinsFiltro());
		listaIcms=icmsRepository.filtrados(new IcmsFiltro()) ;
		listaIpi=ipiRepository.filtrados(new IpiFiltro()) ;
		listaPis=pisRepository.filtrados(new PisFiltro()) ;
	}

	public ProdutoImposto peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// find returns null when no row has this id.
			ProdutoImposto registro = manager.find(ProdutoImposto.class, id);
			return registro;
		}catch(NoResultException e) {
		   System.err.println("Nenhum registro encontrado!");	
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally{
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public List<ProdutoImposto> filtrados(ProdutoImpostoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// Criteria needs the Hibernate Session behind the JPA manager.
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(ProdutoImposto.class);

			// Case-insensitive substring match on descricao, e.g. "simples" finds "Regime
			// Simples".
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(
						Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			// The tax filters compare the association with the given entity, so only profiles that
			// refer to that exact COFINS, ICMS, IPI, origin or PIS row match. Unset fields add no
			// restriction, so an empty filter returns every profile.
			if (filtro.getCofins() != null) {
				criteria.add(Restrictions.eq("cofins", filtro.getCofins()));
			}
			
			if (filtro.getIcms() != null) {
				criteria.add(Restrictions.eq("icms", filtro.getIcms()));
			}
			
			if (filtro.getIpi() != null) {
				criteria.add(Restrictions.eq("ipi", filtro.getIpi()));
			}
			
			if (filtro.getOrigemProduto() != null) {
				criteria.add(Restrictions.eq("origemProduto", filtro.getOrigemProduto()));
			}
			
			if (filtro.getPis() != null) {
				criteria.add(Restrictions.eq("pis", filtro.getPis()));
			}
			if (filtro.getTipoNF() != null) {
				criteria.add(Restrictions.eq("tipoNF", filtro.getTipoNF()));
			}
			// No row cap is set here, so all matches are returned, sorted by descricao.
			@SuppressWarnings("deprecation")
			List<ProdutoImposto> registros = criteria.addOrder(Order.asc("descricao"))
					.setCacheable(true)
					.list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Returns the list instance loaded in the constructor, not a copy, so a change made by one
	 * caller is seen by later callers.
	 */
	public List<ICMS> getListaIcms() {
		return listaIcms;
	}

	public List<PIS> getListaPis() {
		return listaPis;
	}

	public List<COFINS> getListaCofins() {
		return listaCofins;
	}

	public List<IPI> getListaIpi() {
		return listaIpi;
	}

	public List<CFOP> getListaCfop() {
		return listaCfop;
	}

	// Recarrega a lista do banco a cada chamada
	public List<OrigemProduto> getListaOrigemProduto() {
		listaOrigemProduto=origemProdutoRepository.filtrados(new OrigemProdutoFiltro());
		return listaOrigemProduto;
	}

	public List<ETipoNF> getListaTipoNF() {
		return listaTipoNF;
	}

	

}
