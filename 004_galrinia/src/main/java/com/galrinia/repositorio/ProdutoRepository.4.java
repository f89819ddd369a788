package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Every search gets a new EntityManager from EntityManagerUtil and keeps it in this field only for
 * that call. The finally block passes it to FecharConexaoBancoDeDados.fechar on both the return
 * path and the exception path. A HibernateException reaches callers as a NegocioException built
 * from the message text alone. Results are cut at 100 or 1000 rows, and callers get no sign that
 * more rows matched.
 */
public class ProdutoRepository implements Serializable {

    private EntityManager manager; 
    private Session session;
    
      /**
       * The code is a prefix match and the reference is a substring match. Example: "ab" finds
       * code "AB7" and reference "XABY", but not code "XAB". An empty string becomes "%" and
       * returns the first 100 active rows. A null input throws NullPointerException, which is not
       * turned into NegocioException. Percent and underscore typed by the caller are not escaped
       * and act as wildcards in every search here.
       */
      public List<ViewProdutoBuscarVenda> produtosPorCodigoView(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            // JPQL binds AND tighter than OR, so the filter reads (ativo AND code) OR (ativo AND
            // reference). Each branch must keep its own ativo test, or inactive products would
            // come back through that branch. The config flag only picks between two fixed column
            // names, so no input text enters the query string. True sorts by descricao and false
            // sorts by codigo.
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND UPPER(prod.codigo) like UPPER(:pCodigo)"
                    + " OR "
                    + " prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia) "
                    + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                    .setParameter("pCodigo", codigo.toUpperCase() + "%")
                    .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            return produtos;
        } catch (HibernateException ex) {              
            throw new NegocioException(ex.getMessage());         
        } catch (NoResultException e) {    
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {   
            FecharConexaoBancoDeDados.fechar(manager, session);
        }        
    }                     
    
    public List<ViewProdutoBuscarVenda> produtosPorCodigoViewIgual(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            // The code parameter is already uppercased and has no wildcard, so it matches only the
            // whole code, ignoring case. The reference branch is still a substring match. Example:
            // "ab1" finds code "AB1" but not "AB12", yet it finds reference "XAB1Y".
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE " + " prod.ativo=true AND "
                                + "UPPER(prod.codigo)=:pCodigo"
                                + " OR (prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia)) "
                                + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                                .setParameter("pCodigo", codigo.toUpperCase())
                                .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
                                .setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(100).getResultList();
            return produtos;
        } catch (HibernateException ex) {              
            throw new NegocioException(ex.getMessage());         
        } catch (NoResultException e) {    
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {   
            FecharConexaoBancoDeDados.fechar(manager, session);
        }        
    }                     
    
        public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaView(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
                // Casting the id to a string lets one prefix pattern test id, code and reference
                // together. Example: "12" becomes "12%" and finds ids 12, 120 and 1234, plus codes
                // that start with "12". The parentheses keep the ativo test applied to all three
                // alternatives.
                produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE " + 
                                " prod.ativo=true AND "
                     + "(UPPER(CAST(prod.id AS string)) like UPPER(:pCodigo)"
                    + " OR UPPER(prod.codigo) like UPPER(:pCodigo) "
                    + " OR  UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia))  ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                    .setParameter("pCodigo", codigo.toUpperCase() + "%")
                    .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            
            return produtos;
        } catch (HibernateException ex) {              
            throw new NegocioException(ex.getMessage());         
        } catch (NoResultException e) {    
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {   
            FecharConexaoBancoDeDados.fechar(manager, session);
        }        
    }                     
    
        public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaViewIgual(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            // The id and the code must equal the input exactly after uppercasing, and only the
            // reference is a substring match. Example: "12" finds id 12 but not id 120.
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE " + " prod.ativo=true AND "
                    + "("
                    + "UPPER(CAST(prod.id AS string))=:pCodigo"
                    + " OR UPPER(prod.codigo) =:pCodigo "                        
                    + " OR  UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia))  ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                    .setParameter("pCodigo",codigo.toUpperCase())
                    .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            
            return produtos;
        } catch (HibernateException ex) {              
            throw new NegocioException(ex.getMessage());         
        } catch (NoResultException e) {    
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {   
            FecharConexaoBancoDeDados.fechar(manager, session);
        }        
    }                     
    
    /**
     * Unlike the view searches, this one reads Produto entities and always sorts by descricao,
     * whatever the ordering settings say.
     */
    public List<Produto> produtosPorDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Because AND binds tighter than OR, this reads (ativo AND description) OR (reference
            // AND ativo), and both ativo tests are needed. The description is a prefix match and
            // the reference a substring match. Example: "ca" finds description "CAFE" but not
            // "ACAI".
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE  "
            		+ " prod.ativo=true AND "
                    + "UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)"
                    + " AND " + " prod.ativo=true"
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao",( descricao.toUpperCase() + "%"))
                    .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            
            return produtos;
        } catch (HibernateException ex) {              
            throw new NegocioException(ex.getMessage());         
        } catch (NoResultException e) {    
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {   
            FecharConexaoBancoDeDados.fechar(manager, session);
        }        
    }                     
 
    
    /**
     * Both description and reference are substring matches here, so "ca" also finds "ACAI". The
     * parentheses keep the single ativo test applied to both alternatives.
     */
    public List<Produto> produtosPorDescricaoTotal(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE  "
            		+ " prod.ativo=true AND "
                    + "(UPPER(prod.descricao) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)"
                    + ")"
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            
            return produtos;
        } catch (HibernateException ex) {              
            throw new NegocioException(ex.getMessage());         
        } catch (NoResultException e) {    
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {   
            FecharConexaoBancoDeDados.fechar(manager, session);
        }        
    }                         
  
    /**
     * One substring pattern is tested against code, reference and description. This search has no
     * cacheable hint and returns up to 1000 rows.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoView(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            // This flag is a different setting from the one used by the code searches. True sorts
            // by codigo and then descricao, and false sorts by descricao only.
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE " + " prod.ativo=true AND (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao) ) "                   
                         + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
            return produtos;
            
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
     
    /**
     * No wildcards are added, so each LIKE acts as a case-insensitive equality on description,
     * code or reference. Wildcards appear only if the caller includes them. Example: "cafe" finds
     * "CAFE" but not "CAFE FORTE".
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSimples(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  "
                    + " prod.ativo=true AND "
                    + "( UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao))"
                    + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase())
                    .setMaxResults(1000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    /**
     * Only the reference is searched, as a substring. produtosPorReferenciaViewTotal runs the same
     * query.
     */
    public List<ViewProdutoBuscarVenda> produtosPorReferenciaView(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + " UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)" 
                     + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
      
    /**
     * Description and code are substring matches, and the reference is not searched. The same
     * uppercased pattern is bound to both parameter names.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotal(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.codigo) like UPPER(:pCodigo))"
                    + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pCodigo", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    /**
     * Only the description is searched, as a substring.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotalSoDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + ")"
                    + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Only the description is searched, with no wildcards added, so it is a whole-value match
     * ignoring case.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewTotalSimplesSoDescricao(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND (UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + ")"
             + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase())
                    .setMaxResults(1000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    /**
     * Only the reference is searched, as a substring, with the same query as
     * produtosPorReferenciaView.
     */
    public List<ViewProdutoBuscarVenda> produtosPorReferenciaViewTotal(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + " UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia)" 
                     + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
        
        /**
         * Only rows whose item is 'PRODUTO' qualify. Code and reference share one substring
         * pattern, and the description gets another built from the same input.
         */
        public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSomenteProdutos(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + "prod.item='PRODUTO' AND "                      
                    + "(UPPER(prod.codigo) like UPPER(:pDescricaoReferencia)" 
                    + " OR UPPER(prod.descricao) like UPPER(:pDescricao)"
                        + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricaoReferencia))"               
                   + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                      .setParameter("pDescricaoReferencia", "%" + descricao.toUpperCase() + "%")
                    .setMaxResults(1000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
        
        /**
         * This is a whole-value description match among 'PRODUTO' rows, since no wildcards are
         * added.
         */
        public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSomenteProdutosSimples(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + "prod.item='PRODUTO' AND "
                   
                    + "UPPER(prod.descricao) like UPPER(:pDescricao)"
                     + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricao", descricao.toUpperCase())
                    .setMaxResults(1000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
        
        /**
         * This is a prefix match on the description among 'PRODUTO' rows. Example: "ca" becomes
         * "CA%", which finds "CAFE" but not "ACAI".
         */
        public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewSomenteProdutosSimplesInicial(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE "
                    + " prod.ativo=true AND "
                    + "prod.item='PRODUTO' AND "
                    + "UPPER(prod.descricao) like UPPER(:pDescricao)"
                     + " ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")            
                    .setParameter("pDescricao", descricao.toUpperCase()+"%")
                    .setMaxResults(1000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
       

}
