/*
 * Manages NotaFiscalInutilizacao records. peloId and filtrados read through an EntityManager from
 * EntityManagerUtil, and filtrados builds a Hibernate Criteria from NotaFiscalInutilizacaoFiltro.
 * Insert, update and delete go through one NotaFiscalInutilizacaoController created in the
 * constructor. Unlike the other repositories here, the caller picks salvar or atualizar rather
 * than the id deciding.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.NotaFiscalInutilizacaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.NotaFiscalInutilizacao;
import com.galrinia.repositorio.filtro.NotaFiscalInutilizacaoFiltro;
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

public class NotaFiscalInutilizacaoRepository implements Serializable {
	private NotaFiscalInutilizacaoController controller = null;
    private EntityManager manager;
    private Session session;

    public NotaFiscalInutilizacaoRepository() {
    	controller = new NotaFiscalInutilizacaoController();
	}    

 	/**
 	 * find returns null for an unknown id; other failures become a NegocioException with the
 	 * original message.
 	 */
 	public NotaFiscalInutilizacao peloId(Long id){
 		try {
 			manager = EntityManagerUtil.getEntityManager();
 			NotaFiscalInutilizacao registro = manager
 					.find(NotaFiscalInutilizacao.class,id);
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
    
    /**
     * Always inserts through the controller, whatever the id; updates go through atualizar.
     */
    public void salvar(NotaFiscalInutilizacao registro) {
    	controller.salvar(registro);
	}
    
    public void atualizar(NotaFiscalInutilizacao registro) {
    	controller.alterar(registro);
	}
    
    @SuppressWarnings("unchecked")
	public List<NotaFiscalInutilizacao> filtrados(NotaFiscalInutilizacaoFiltro filtro) {
		try {
	       	manager = EntityManagerUtil.getEntityManager();
	       	session = (Session)manager.getDelegate();
	       	Criteria criteria = session.createCriteria(NotaFiscalInutilizacao.class);
			List<NotaFiscalInutilizacao> registros = new ArrayList<>();
			
	        if (filtro.getId()!=null) {
	       	 criteria.add(Restrictions.eq("id", filtro.getId()));
			}
	        // The bounds are matched only exactly, never as a range: a numeroInicio of "10" finds
	        // only records whose numeroInicial equals "10".
	        if (StringUtils.isNotBlank(filtro.getNumeroInicio())) {
	       	 criteria.add(Restrictions.eq("numeroInicial", filtro.getNumeroInicio()));
			}
	        if (StringUtils.isNotBlank(filtro.getNumeroFinal())) {
		       	 criteria.add(Restrictions.eq("numeroFinal", filtro.getNumeroFinal()));
				}
	        // Justificativa is a case-insensitive contains match.
	        if (StringUtils.isNotBlank(filtro.getJustificatica())) {
		       	 criteria.add(Restrictions.ilike("justificativa", filtro.getJustificatica(), MatchMode.ANYWHERE));
				}
	        
		       	// Caps the list at 500, newest dataCriacao first.
		       	criteria.setMaxResults(500);
				registros = criteria.addOrder(Order.desc("dataCriacao")).list();				
		        return registros;						
		}catch(NoResultException e) {
			System.err.println("Nenhum registro encontrado!");	
			return new ArrayList<>();
		}catch(Exception ex) {
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
    
    public void excluir(NotaFiscalInutilizacao registro) {
		// Reads the record again through peloId, which opens and releases its own manager, and
		// deletes only if a row with that id still exists. A null id makes find throw, which
		// peloId turns into a NegocioException.
		Optional<NotaFiscalInutilizacao> inutilizacao = Optional.ofNullable(this.peloId(registro.getId()));
		if (inutilizacao.isPresent()) {
			controller.excluir(registro.getId());
		}
	}
}
