/*
 * Reads BoletoACBrRetorno entities with JPA queries and forwards writes to
 * BoletoACBrRetornoController, choosing between insert and update by the presence of an id. Every
 * read method assigns a new EntityManager to the manager field and, in finally, passes it together
 * with the session field to FecharConexaoBancoDeDados.fechar. The two list queries return at most
 * 100 rows, newest dataCadastro first; one is unfiltered and the other is restricted on the
 * processado flag. Unexpected failures become NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.BoletoACBrRetornoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.BoletoACBrRetorno;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class BoletoACBrRetornoRepository implements Serializable {

    private static final Logger logger = Logger.getLogger(BoletoACBrRetornoRepository.class);
    private EntityManager manager;
    private Session session; 
   
    public BoletoACBrRetorno peloId(Long id){
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null rather than an entity when no row has this id.
            BoletoACBrRetorno registro = manager.find(BoletoACBrRetorno.class, id);
            return registro;
        } catch (NoResultException e) { 
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) { 
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    public void salvar(BoletoACBrRetorno registro) {
        BoletoACBrRetornoController controller = new BoletoACBrRetornoController();
        // A null id sends the record to controller.salvar and a non-null id to controller.alterar;
        // a null registro throws NullPointerException.
        Optional<Long> idBoletoACBrRetorno = Optional.ofNullable(registro.getId());
        if (idBoletoACBrRetorno.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    public void excluir(BoletoACBrRetorno registro) {
        Optional<Long> idBoletoACBrRetorno = Optional.ofNullable(registro.getId());
        // A record without an id is ignored, as there is no stored row to delete.
        if (idBoletoACBrRetorno.isPresent()) {
            BoletoACBrRetornoController controller = new BoletoACBrRetornoController();
            controller.excluir(registro.getId());
        }
    }
    
    
    public List<BoletoACBrRetorno> findAllByDataCadastroDesc() {
        try {
            List<BoletoACBrRetorno> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select bol from BoletoACBrRetorno bol "
                                           + " order by bol.dataCadastro desc");
            // The limit is applied after the descending sort, so of 250 rows only the 100 most
            // recent by dataCadastro come back; an empty table gives an empty list.
            registros = query.setMaxResults(100).getResultList();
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
   
    
    public List<BoletoACBrRetorno> findAllByDataCadastroDesc(Boolean processado) {
        try {
            // A null argument is read as false, so passing null returns the same rows as passing
            // Boolean.FALSE: entries not yet processed.
            if (processado == null) {
                processado=Boolean.FALSE;
            }
            List<BoletoACBrRetorno> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select bol from BoletoACBrRetorno bol "
                                           + "WHERE bol.processado=:filtroProcessado " 
                                           + " order by bol.dataCadastro desc")
                                 .setParameter("filtroProcessado", processado);
            // Rows whose processado column is SQL NULL equal neither true nor false in the
            // comparison, so neither call with a flag returns them.
            registros = query.setMaxResults(100).getResultList();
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
}
