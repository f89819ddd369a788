/*
 * Looks up service-order equipment by id, by exact plate, or by a filter of name, plate and model
 * prefixes. Each method puts a new EntityManager in the shared manager field and passes it with
 * the session field to FecharConexaoBancoDeDados.fechar in finally; errors other than no-result
 * reach the caller as NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.EquipamentoOrdemServico;
import com.galrinia.repositorio.filtro.EquipamentoOrdemServicoFiltro;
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

public class EquipamentoOrdemServicoRepository implements Serializable{
    private EntityManager manager;
    private Session session;
    public EquipamentoOrdemServico peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null when no row has the id, and that null is returned unchanged.
            EquipamentoOrdemServico registro = manager.find(EquipamentoOrdemServico.class, id);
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
    
    public EquipamentoOrdemServico porPlaca(String placa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EquipamentoOrdemServico registro = null;
          
                // The plate must match exactly. setMaxResults(1) makes getSingleResult return one
                // of several rows sharing a plate instead of failing on a non-unique result; with
                // no match the NoResultException is caught and null returned.
                registro = (EquipamentoOrdemServico) manager.createQuery("select c from EquipamentoOrdemServico c WHERE c.placa=:placaFiltro")
                    .setParameter("placaFiltro", placa).setMaxResults(1)
                    .getSingleResult();
            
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

    
    public List<EquipamentoOrdemServico> filtrados(EquipamentoOrdemServicoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            // Non-blank fields are combined with AND, and each matches case-insensitively at the
            // start of the value: placa "abc" finds "ABC1234" but not "XABC". Results are sorted
            // by plate with no row limit, so an empty filter returns every record.
            Criteria criteria = session.createCriteria(EquipamentoOrdemServico.class);
            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getPlaca())) {
                criteria.add(Restrictions.ilike("placa", filtro.getPlaca(), MatchMode.START));
            }
            
            if (StringUtils.isNotBlank(filtro.getModelo())) {
                criteria.add(Restrictions.ilike("modelo", filtro.getModelo(), MatchMode.START));
            }
            
            List<EquipamentoOrdemServico> registros = criteria.addOrder(Order.asc("placa")).list();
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
