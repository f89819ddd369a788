/*
 * Reads ProdutoEstoqueGrade records, which carry produto and grade properties, through a JPA
 * EntityManager or Hibernate Criteria, and forwards saves and deletes to a
 * ProdutoEstoqueGradeController. The controller is created on the first save or delete that needs
 * it and then reused. Every read method takes a new EntityManager into the shared manager field
 * and hands manager and session to FecharConexaoBancoDeDados.fechar in finally. Errors other than
 * NoResultException become NegocioException carrying the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoEstoqueGradeController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoqueGrade;
import com.galrinia.repositorio.filtro.ProdutoEstoqueGradeFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ProdutoEstoqueGradeRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ProdutoEstoqueGradeRepository.class);   
    private EntityManager manager;
    private Session session;
    private ProdutoEstoqueGradeController controller = null;

    /**
     * Primary-key lookup; EntityManager.find returns null when no row has this id.
     */
    public ProdutoEstoqueGrade peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ProdutoEstoqueGrade objeto = manager.find(ProdutoEstoqueGrade.class, id);
            return objeto;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Non-null id, produto and grade values each add an equality restriction, combined with AND.
     * Results are capped at 500, ordered by id, and the query is marked cacheable so repeated
     * identical searches can be served from Hibernate's query cache.
     */
    public List<ProdutoEstoqueGrade> filtrados(ProdutoEstoqueGradeFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoEstoqueGrade.class);
            List<ProdutoEstoqueGrade> objetos = new ArrayList<>();
            //Campos do filtro.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getProduto() != null) {
                criteria.add(Restrictions.eq("produto", filtro.getProduto()));
            }
            if (filtro.getGrade() != null) {
                criteria.add(Restrictions.eq("grade", filtro.getGrade()));
            }
            //set atÃ© no maximo 500 registros			
            criteria.setMaxResults(500);
            //Exibir por ordem - filtro e setCacheble para buscar do cache.
            objetos = criteria
                    .addOrder(Order.asc("id"))
                    .setCacheable(true).list();           
            return objetos;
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
     * Returns all stock-grade rows of one product, matching the product entity by identity and
     * sorting alphabetically by the grade's nome, which is reached through the grade association.
     */
    public List<ProdutoEstoqueGrade> porProduto(Produto filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();         
            Query query =  manager.createQuery("select p from ProdutoEstoqueGrade p where p.produto=:pFiltro order by p.grade.nome ",ProdutoEstoqueGrade.class)                              
                  .setParameter("pFiltro", filtro);            
            List<ProdutoEstoqueGrade> objetos = new ArrayList<>();           
            objetos =query.getResultList();
            return objetos;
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
     * Applies the same restrictions as filtrados and returns one match, or null when none exists.
     * The one-row limit keeps uniqueResult from throwing when several rows match. The query is
     * also marked cacheable.
     */
    public ProdutoEstoqueGrade getProdutoEstoqueGrade(ProdutoEstoqueGradeFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ProdutoEstoqueGrade.class);
            //Campos do filtro.
            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (filtro.getProduto() != null) {
                criteria.add(Restrictions.eq("produto", filtro.getProduto()));
            }
            if (filtro.getGrade() != null) {
                criteria.add(Restrictions.eq("grade", filtro.getGrade()));
            }
            //set the maximum results you want.
            criteria.setMaxResults(1);
            ProdutoEstoqueGrade objeto = (ProdutoEstoqueGrade) criteria
                   .setCacheable(true).uniqueResult();
            return objeto;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Inserts when the id is null and updates otherwise. The controller is built on first use and
     * then reused by this repository instance.
     */
    public void salvarProdutoEstoqueGrade(ProdutoEstoqueGrade objeto) {
        Optional<Long> idProdutoEstoqueGrade = Optional.ofNullable(objeto.getId());
        if (controller == null) {
            controller = new ProdutoEstoqueGradeController();
        }
        if (idProdutoEstoqueGrade.isPresent()) {
            controller.alterar(objeto);
        } else {
            controller.salvar(objeto);
        }
    }

    /**
     * A record with a null id is skipped, and in that case no controller is created.
     */
    public void excluir(ProdutoEstoqueGrade objeto) {
        Optional<Long> idProdutoEstoqueGrade = Optional.ofNullable(objeto.getId());
        if (idProdutoEstoqueGrade.isPresent()) {
            if (controller == null) {
                controller = new ProdutoEstoqueGradeController();
            }
            controller.excluir(objeto.getId());
        }
    }  
}
