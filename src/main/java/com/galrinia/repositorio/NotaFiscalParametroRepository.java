/*
 * Reads NotaFiscalParametro records and exposes the option lists of four NF-e related enums.
 * Queries open an EntityManager from EntityManagerUtil and release it, with the session field,
 * through FecharConexaoBancoDeDados.fechar in finally. Errors other than NoResultException are
 * turned into NegocioException. peloIdComParametro and filtrados both mark their queries as
 * cacheable for Hibernate, so repeated calls can be answered from its query cache.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NotaFiscalParametroController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EAmbienteEmissaoNFe;
import com.galrinia.enumerador.EFormaEmissaoNFe;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.enumerador.ETipoImpressaoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscalParametro;
import com.galrinia.repositorio.filtro.NotaFiscalParametroFiltro;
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

public class NotaFiscalParametroRepository implements Serializable {
    private EntityManager manager;
    private Session session;
    private NotaFiscalParametroController controller = new NotaFiscalParametroController();
    /**
     * Each list is built once per instance from values(), so it keeps the enum's declaration
     * order. Arrays.asList makes it fixed-size, and the getters return the same list every time.
     */
    private List<EFormaEmissaoNFe> formasEmissaoNF = Arrays.asList(EFormaEmissaoNFe.values());
    private List<ETipoImpressaoNFe> tiposImpressao = Arrays.asList(ETipoImpressaoNFe.values());
    private List<EAmbienteEmissaoNFe> ambienteEmissao = Arrays.asList(EAmbienteEmissaoNFe.values());
    private List<EModeloDocInvoicy> modeloDocumento = Arrays.asList(EModeloDocInvoicy.values());

    public NotaFiscalParametroRepository() {}
	    
 	/**
 	 * find yields null for an unknown id.
 	 */
 	public NotaFiscalParametro peloId(Long id){
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			NotaFiscalParametro registro = manager.find(NotaFiscalParametro.class,id);
 			return registro;
 		}catch(NoResultException e) {
 			System.err.println("Nenhum registro encontrado!");
 		}catch(Exception ex) {
 			throw new NegocioException(ex.getMessage());
 		}finally {
 			FecharConexaoBancoDeDados.fechar(manager, session);
 		}	
 		return null;
    }  
 	
 	public NotaFiscalParametro peloIdComParametro(Long id){
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			// The inner JOIN on ponteiro means a parametro without a ponteiro is not found, and
 			// the method returns null even though the id exists. The org.hibernate.cacheable hint
 			// lets Hibernate serve repeated lookups from its query cache when that cache is
 			// enabled.
 			NotaFiscalParametro registro = (NotaFiscalParametro)manager
 					.createQuery("select par from NotaFiscalParametro par "
 							+ "JOIN par.ponteiro pon "
 							+ "where par.id =:idParametro")
 					.setParameter("idParametro", id)
 					.setHint("org.hibernate.cacheable", Boolean.TRUE)
 					.getSingleResult();
 			
 			return registro;
 		}catch(NoResultException e) {
 			System.err.println("Nenhum registro encontrado!");
 		}catch(Exception ex) {
 			throw new NegocioException(ex.getMessage());
 		}finally {
 			FecharConexaoBancoDeDados.fechar(manager, session);
 		}	
 		return null;
    }  
 	 	
	@SuppressWarnings("unchecked")
	public List<NotaFiscalParametro> filtrados(NotaFiscalParametroFiltro filtro) {
		try {	       	
			manager = EntityManagerUtil.getEntityManager();
			session = (Session)manager.getDelegate();
			Criteria criteria = session.createCriteria(NotaFiscalParametro.class);
			
		   	// Ponteiro is an exact match and descricao a case-insensitive contains match; with
		   	// both unset, every parametro is returned.
		   	if (filtro.getPonteiro() != null) {
		   		criteria.add(Restrictions.eq("ponteiro", filtro.getPonteiro())); 
		     }		
		   	if (StringUtils.isNotBlank(filtro.getDescricao())) {
		   		criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE)); 
		     }
		   	
			// Unlike the filtrados methods above, this has no row cap; results are sorted by
			// descricao ascending and the query is cacheable.
			List<NotaFiscalParametro> parametros = criteria.addOrder(Order.asc("descricao")).setCacheable(true).list();
		
			return parametros;		
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<EFormaEmissaoNFe> getFormasEmissaoNF() {
		return formasEmissaoNF;
	}

	public List<ETipoImpressaoNFe> getTiposImpressao() {
		return tiposImpressao;
	}

	public List<EAmbienteEmissaoNFe> getAmbienteEmissao() {
		return ambienteEmissao;
	}

	public List<EModeloDocInvoicy> getModeloDocumento() {
		return modeloDocumento;
	}
	
	
}
