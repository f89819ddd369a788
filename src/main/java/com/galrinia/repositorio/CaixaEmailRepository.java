/*
 * Reads CaixaEmail entities with Hibernate Criteria, writes through one CaixaEmailController
 * created per repository, and exposes two lists built at construction: all ETipoEmail constants
 * and the Empresa entities that EmpresaRepository returns for an empty filter. Read methods fetch
 * a fresh EntityManager into the manager field and pass it to FecharConexaoBancoDeDados.fechar in
 * finally, wrapping failures in NegocioException. When a new CaixaEmail is saved with padrao set,
 * padronizar first clears padrao on every stored CaixaEmail of the same tipo in its own committed
 * transaction, then controller.salvar stores the new one.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CaixaEmailController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoEmail;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CaixaEmail;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.filtro.CaixaEmailFiltro;
import com.galrinia.repositorio.filtro.EmpresaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CaixaEmailRepository implements Serializable {
    
    
    private static Logger logger = Logger.getLogger(CaixaEmailRepository.class);
    private EntityManager manager;
    /**
     * Built once in the constructor from ETipoEmail.values().
     */
    private List<ETipoEmail> tipos;
    /**
     * Filled once at construction; companies stored later do not appear until a new repository is
     * created.
     */
    private List<Empresa> empresas;
    private  CaixaEmailController controller = null;
    private EmpresaRepository empresaRepository=null;
    
    /**
     * Construction calls EmpresaRepository.filtrados, so building this repository runs that
     * company lookup every time.
     */
    public CaixaEmailRepository() { 
        controller = new CaixaEmailController();
        // Arrays.asList gives a fixed-size list, so callers of getTipos get
        // UnsupportedOperationException on add or remove.
        tipos = Arrays.asList(ETipoEmail.values());
        empresaRepository = new EmpresaRepository();
        empresas = empresaRepository.filtrados(new EmpresaFiltro());
    }
    
    /**
     * Bulk JPQL UPDATE in its own transaction, committed before the caller continues: with three
     * stored boxes of this tipo, one flagged, all three end with padrao false. If it fails,
     * NegocioException stops salvarCaixaEmail before controller.salvar runs.
     */
    private void padronizar(ETipoEmail tipoEmail) {
        try {
           
            manager = EntityManagerUtil.getEntityManager(); 
            manager.getTransaction().begin();
             Query query  = manager.createQuery("UPDATE CaixaEmail caixa "
                                              + "SET caixa.padrao = false "
                                              + "WHERE caixa.tipo =:tipoCaixaVerificar")
                                   .setHint("org.hibernate.cacheable", Boolean.TRUE)
                                   .setParameter("tipoCaixaVerificar", tipoEmail);
            // executeUpdate needs the transaction begun above to be active, so begin must come
            // before it and commit after it.
            query.executeUpdate();
            manager.getTransaction().commit();
             
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally{
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    public CaixaEmail peloId(Long id) { 
        try {
            manager = EntityManagerUtil.getEntityManager(); 
            // Returns null when no CaixaEmail has this id.
            CaixaEmail caixaEmail = manager.find(CaixaEmail.class,id); 
            FecharConexaoBancoDeDados.fechar(manager, null);
            return caixaEmail;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally{
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    } 
   
    public List<CaixaEmail> filtrados(CaixaEmailFiltro filtro) {
        try {            
            manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(CaixaEmail.class);
            List<CaixaEmail> caixaEmails = new ArrayList<>();

            // Each filled field narrows the query; an empty filter returns up to 500 boxes ordered
            // by nome.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
                // Case-insensitive contains match on nome, e.g. "fin" matches "Financeiro".
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }
            criteria.setMaxResults(500);
            caixaEmails = criteria.addOrder(Order.asc("nome")).setCacheable(true).list(); 
            return caixaEmails;
        } catch (Exception ex) {
            throw new NegocioException (ex.getMessage());
        }finally{
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    public CaixaEmail getCaixaEmail(CaixaEmailFiltro filtro) {
        try {            
            manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(CaixaEmail.class);
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            } 
            criteria.setMaxResults(1);
            // With a limit of 1, uniqueResult returns the first matching row in database order, or
            // null if none matches.
            CaixaEmail caixaEmail = (CaixaEmail) criteria.setCacheable(true).uniqueResult();
            FecharConexaoBancoDeDados.fechar(manager, null);
            return caixaEmail;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        }finally{
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    public void salvarCaixaEmail(CaixaEmail caixaEmail) {
        // Only the insert path clears other defaults of the same tipo; an existing id goes
        // straight to controller.alterar without calling padronizar.
        Optional<Long> idCaixaEmail = Optional.ofNullable(caixaEmail.getId()); 
        if (idCaixaEmail.isPresent()) {    
            controller.alterar(caixaEmail);
        } else {
            if (caixaEmail.getPadrao()) {
                padronizar(caixaEmail.getTipo());
            }           
            controller.salvar(caixaEmail); 
        }
    }
  
    public void excluirCaixaEmail(CaixaEmail caixaEmail) {
        Optional<Long> idCaixaEmail = Optional.ofNullable(caixaEmail.getId());
        // A box without an id is skipped, since there is no stored row to delete.
        if (idCaixaEmail.isPresent()) {
            controller.excluir(caixaEmail.getId());
        }
    }

    public List<ETipoEmail> getTipos() {
        return tipos;
    }

    public List<Empresa> getEmpresas() {
        return empresas;
    }

   
}
