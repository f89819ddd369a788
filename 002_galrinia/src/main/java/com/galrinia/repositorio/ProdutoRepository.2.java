package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.repositorio.filtro.ProdutoFiltroView;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.hibernate.criterion.Restrictions.eq;
import static org.hibernate.criterion.Restrictions.ilike;
import static org.hibernate.criterion.Restrictions.or;

/**
 * Each method reassigns the shared manager and session fields and closes them in its finally
 * block, so calls on one instance must not overlap.
 */
public class ProdutoRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);
    private EntityManager manager;
    private Session session;
    
    
     /**
      * Search on ViewProdutoBuscarCadastro. Every non-blank text or non-null value in the filter
      * adds an ANDed restriction. An empty filter returns every row, up to limite. No order is
      * set, so row order depends on the database.
      */
     public List<ViewProdutoBuscarCadastro> filtradosView(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = this.session.createCriteria(ViewProdutoBuscarCadastro.class);

            if (StringUtils.isNotBlank(filtro.getNcm())) {
                criteria.add(eq("ncm", filtro.getNcm()));            }
            if (StringUtils.isNotBlank(filtro.getCest())) {
                // A row matches when cest contains the cest text or when nomeReferencia contains
                // the descricao text. This OR is ANDed with the other filters.
                criteria.add(or(ilike("cest", filtro.getCest(), MatchMode.ANYWHERE), ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)));
            }
            
            if (Optional.ofNullable(filtro.getId()).isPresent()) {
                criteria.add(eq("id", filtro.getId()));
            }
            // The Boolean is unboxed, so only true adds a restriction. False means no filter on
            // this column, not "only false".
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {
                criteria.add(eq("habilitarCalculoPrecoCustoBaseadoEmOuro",filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }
            
            if (filtro.getZapiHor1() != null) {
                criteria.add(eq("zapiHor1", filtro.getZapiHor1()));
            }
            
            if (filtro.getZapiHor2() != null) {
                criteria.add(eq("zapiHor2", filtro.getZapiHor2()));
            }
            
            if (filtro.getZapiHor3() != null) {
                criteria.add(eq("zapiHor3", filtro.getZapiHor3()));
            }
            
            if (filtro.getZapiPromAutomatico() != null) {
                criteria.add(eq("zapiPromAutomatico", filtro.getZapiPromAutomatico()));
            }
             if (filtro.getZapiTipoProm() != null) {
                criteria.add(eq("zapiTipoProm", filtro.getZapiTipoProm()));
            }
            if (StringUtils.isNotBlank(filtro.getNomeReferencia())) {
                // A row matches when nomeReferencia contains either nomeReferencia or descricao
                // from the filter.
                criteria.add(or(ilike("nomeReferencia", filtro.getNomeReferencia(), MatchMode.ANYWHERE), ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)));
            }
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(or(ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE), ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarrasIgual())) {
                criteria.add(eq("codigo", filtro.getCodigoBarrasIgual()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(eq("ativo", filtro.getAtivo()));
            }

            if (filtro.getPesavel() != null) {
                criteria.add(eq("produtoPesavel", filtro.getPesavel()));
            }

            // The view stores marca, categoria and localizacao as text, so they are compared with
            // the entity's name or description, not with the entity.
            if (filtro.getMarca() != null) {
                criteria.add(eq("marca", filtro.getMarca().getNome()));
            }

            if (filtro.getCategoria() != null) {
                criteria.add(eq("categoria", filtro.getCategoria().getDescricao()));
            }
            if (filtro.getLocalizacao() != null) {
                criteria.add(eq("localizacao", filtro.getLocalizacao().getNome()));
            }

            
            if (filtro.getTipoItem() != null) {
                criteria.add(eq("tipoItem", filtro.getTipoItem()));
            } 
            
            if (filtro.getTipoProduto() != null) {
                criteria.add(eq("tipoProduto", filtro.getTipoProduto()));
            } 

            // A limite of zero or less means no row cap.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            // The query cache is on, so repeated identical filters can be answered from the cache.
            produtos = criteria.setCacheable(Boolean.TRUE).list();            

            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            // Only the message of the Hibernate exception is carried into NegocioException.
            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    

   
    
  
    // filtro view    
    public List<ViewProdutoBuscarVenda> filtradosView(ProdutoFiltroView filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = this.session.createCriteria(ViewProdutoBuscarVenda.class);

            if (filtro.getMarca() != null) {
                criteria.add(eq("marca", filtro.getMarca()));
            }

            if (filtro.getCategoria() != null) {
                criteria.add(eq("categoria", filtro.getCategoria()));
            }

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(or(ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE), ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }

            // Exact match, unlike codigoBarras above, which matches anywhere in codigo.
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                criteria.add(eq("codigo", filtro.getCodigo()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(eq("ativo", filtro.getAtivo()));
            }

            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }

            // The order is part of the query, so a limite keeps the first rows by descricao.
            criteria.addOrder(Order.asc("descricao"));

            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).list();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Exact codigo match against codigoBarras. A blank value applies no restriction and returns
     * every product, ordered by descricao.
     */
    public List<Produto> filtradosPorCodigo(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = this.session.createCriteria(Produto.class);

            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(eq("codigo", filtro.getCodigoBarras()));
            }

            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).addOrder(Order.asc("descricao")).list();


            // calcularValoresDoProduto runs while the EntityManager is still open, before either
            // close call.
            calcularValoresDoProduto(produtos);
            // fechar runs here and again in the finally block, so it has to accept a manager that
            // is already closed.
            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * An empty id list returns an empty list without opening a connection. Otherwise the ids
     * become an OR chain, so ids [3, 7, 9] give "prod.id=3 OR prod.id=7 OR prod.id=9". The ids are
     * Long values, so only digits and signs reach the query text.
     */
    public List<Produto> filtradosPorListaId(ProdutoFiltro filtro) {
        try {
            List<Produto> produtos = new ArrayList<>();
            if (!filtro.getIds().isEmpty()) {
                manager = EntityManagerUtil.getEntityManager();
                int i = 0;
                String sqlWhere = "";
                // monta "prod.id=a OR prod.id=b ..." a partir dos ids numéricos
                for (Long id : filtro.getIds()) {
                    if (i == 0) {
                        sqlWhere += "prod.id=" + id;
                    } else {
                        sqlWhere += " OR prod.id=" + id;
                    }
                    i++;
                }
                // The inner JOIN leaves out products that have no produtoEstoque row, and at most
                // 1000 rows come back, ordered by descricao.
                produtos = manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque where " + sqlWhere + " order by prod.descricao").setMaxResults(1000).getResultList();

                calcularValoresDoProduto(produtos);
                FecharConexaoBancoDeDados.fechar(manager, session);
            }

            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
  

  

    /**
     * Only active products of the given category, ordered by descricao, at most 1000. Values are
     * not calculated here.
     */
    public List<Produto> filtradosPorCategoriaAtivo(ProdutoCategoria categoria) {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            produtos = this.manager.createQuery("select prod from Produto prod where prod.produtoCategoria=:filtroCategoria AND prod.ativo=true order by prod.descricao ").setParameter("filtroCategoria", categoria).setMaxResults(1000).getResultList();

            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same as filtradosPorCategoriaAtivo, but also requires venderOnline.
     */
    public List<Produto> filtradosPorCategoriaAtivoVenderOnline(ProdutoCategoria categoria) {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            produtos = this.manager.createQuery("select prod from Produto prod where prod.produtoCategoria=:filtroCategoria AND prod.ativo=true and prod.venderOnline=true order by prod.descricao ").setParameter("filtroCategoria", categoria).setMaxResults(1000).getResultList();

            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Loads Produto entities without running calcularValoresDoProduto. getCategorias and getMarcas
     * must not return null.
     */
    public List<Produto> filtradosSemCalculo(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) manager.getDelegate();
            Criteria criteria = this.session.createCriteria(Produto.class);
            if (StringUtils.isNotBlank(filtro.getNcm())) {
                criteria.add(eq("ncm", filtro.getNcm()));            }
            

            // exclui as categorias informadas
            if (filtro.getCategorias().size() > 0) {
                // One ne restriction per category, ANDed, so a product in any listed category is
                // left out.
                filtro.getCategorias().stream().forEach((categoria) -> {
                    criteria.add(Restrictions.ne("produtoCategoria", categoria));
                });
            }

            // exclui as marcas informadas
            if (filtro.getMarcas().size() > 0) {
                // Same exclusion, applied per marca.
                filtro.getMarcas().stream().forEach((marca) -> {
                    criteria.add(Restrictions.ne("produtoMarca", marca));
                });
            }
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {
                criteria.add(eq("habilitarCalculoPrecoCustoBaseadoEmOuro",filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }

            if (filtro.getMarca() != null) {
                criteria.add(eq("produtoMarca", filtro.getMarca()));
            }
            if (filtro.getLote() != null) {
                criteria.add(eq("controlarEstoqueComLote", filtro.getLote()));
            }
            if (filtro.getGrade() != null) {
                criteria.add(eq("estoqueComGrade", filtro.getGrade()));
            }

            if (filtro.getCategoria() != null) {
                criteria.add(eq("produtoCategoria", filtro.getCategoria()));
            }

                if (filtro.getEstoqueMaximoMaior() != null) {
                    criteria.add(Restrictions.gt("produtoEstoque.estoque_maximo",filtro.getEstoqueMaximoMaior()));
                }
                    if (filtro.getEstoqueMaximoMenor()!= null) {
                    criteria.add(Restrictions.ge("produtoEstoque.estoque_maximo",filtro.getEstoqueMaximoMaior()));
                }
             if (filtro.getEstoqueMinimoMaior() != null) {
                    criteria.add(Restrictions.gt("produtoEstoque.estoque_minimo",filtro.getEstoqueMinimoMaior()));
                }
                    if (filtro.getEstoqueMaximoMenor()!= null) {
                    criteria.add(Restrictions.ge("produtoEstoque.estoque_minimo",filtro.getEstoqueMinimoMaior()));
                }
            

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarrasIgual())) {
                criteria.add(eq("codigo", filtro.getCodigoBarrasIgual()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(eq("ativo", filtro.getAtivo()));
            }

            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }

            List<Produto> produtos = new ArrayList<>();
            produtos = criteria.setCacheable(Boolean.TRUE).list();

           // This sort runs in memory after setMaxResults, so when a limit is set it orders only
           // the rows already picked. String.compareTo is case-sensitive, so "Zeta" sorts before
           // "abc", and a null descricao throws NullPointerException.
           Collections.sort(produtos, new Comparator<Produto>() {
                @Override
                public int compare(Produto p1, Produto p2) {
                    return p1.getDescricao().compareTo(p2.getDescricao());
                }
            });

            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

   
   
   
   

    /**
     * Products whose stock is below zero. The cache hint is set, at most 1000 rows come back, and
     * values are calculated before closing.
     */
    public List<Produto> comEstoqueNegativo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque < 0 order by prod.descricao").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1000).getResultList();
            calcularValoresDoProduto(produtos);
            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    
    /**
     * Reads the stock from the view. No values are calculated, and the cap is 10000.
     */
    public List<ViewProdutoBuscarCadastro> comEstoqueNegativoView() {
        try {
            manager = EntityManagerUtil.getEntityManager();
           
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery("select prod from ViewProdutoBuscarCadastro prod where prod.estoque < 0 order by prod.descricao").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(10000).getResultList();

            FecharConexaoBancoDeDados.fechar(manager, session);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    /**
     * A code must match exactly, ignoring case. A description only has to contain the text. Only
     * active rows are returned, at most 10000.
     */
    public List<ViewProdutoBuscarCadastro> filtradosPorCodigoOrDescricao(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
   
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
           
            // filtro "ab" becomes "%ab%". Any % or _ in filtro acts as a LIKE wildcard, and a null
            // filtro becomes the text "%null%".
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarCadastro prod WHERE  (UPPER(prod.codigo)=UPPER(:filtro) OR UPPER(prod.descricao) LIKE UPPER(:filtroDesc)) AND  prod.ativo=true ORDER BY prod.descricao").setParameter("filtro", filtro).setParameter("filtroDesc", "%" + filtro + "%").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(10000).getResultList();

           
            
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
      /**
       * Exact code match ignoring case, active rows only, ordered by descricao.
       */
      public List<ViewProdutoBuscarCadastro> filtradosPorCodigoIgual(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
   
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
           
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarCadastro prod WHERE  UPPER(prod.codigo)=UPPER(:filtro)  AND  prod.ativo=true ORDER BY prod.descricao").setParameter("filtro", filtro).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(10000).getResultList();

           
            
            return produtos;
        } catch (org.hibernate.HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
  
    
}
