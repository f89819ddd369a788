package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.filtro.ProdutoFiltroView;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Each public method opens its own EntityManager into the shared field and closes it in its
 * finally block, so one instance must serve only one call at a time.
 */
public class ProdutoRepository implements Serializable {

    private EntityManager manager;
    private Session session;

    public List<ViewProdutoBuscarVenda> produtosPorDescricaoQualquerParteView(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            // The term is uppercased and wrapped in % so it matches anywhere in descricao or
            // nomeReferencia; results are capped at 100 rows and the cacheable hint lets
            // Hibernate's query cache reuse them.
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true "
                    + "AND( "
                    + "UPPER(prod.codigo)=:pDescricao "
                    + "OR UPPER(prod.descricao) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "AND  prod.ativo=" + true
                    + ")  "
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            // Only the message is carried over into NegocioException; the original exception is
            // not attached.
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            // Runs on every exit path, including the early returns and the rethrow above.
            FecharConexaoBancoDeDados.fechar(manager, session);

        }
    }

    /**
     * Like the method above but also restricted to item 'PRODUTO', and codigo is matched by LIKE
     * anywhere instead of by equality.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoQualquerParteViewsSomenteProdutos(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  "
                    + " prod.ativo=true AND prod.item='PRODUTO' AND (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao))  "
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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
     * Matches on descricao only; codigo and nomeReferencia are not searched.
     */
    public List<ViewProdutoBuscarVenda> produtosSoPorDescricaoQualquerParteViewsSomenteProdutos(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  "
                    + " prod.ativo=true AND prod.item='PRODUTO' AND  UPPER(prod.descricao) like UPPER(:pDescricao)  "
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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
     * The extra flags leave the query text the same as the single-argument version.
     */
    public List<ViewProdutoBuscarVenda> produtosSoPorDescricaoQualquerParteViewsSomenteProdutos(String descricao, boolean todos, boolean menorIgualMinimo, boolean menorIgualZero) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE  "
                    + " prod.ativo=true AND prod.item='PRODUTO' AND  UPPER(prod.descricao) like UPPER(:pDescricao) "
                    + (todos ? ""
                            : ""
                    )
                    + "   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
            FecharConexaoBancoDeDados.fechar(manager, session);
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

    public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaOrDescricaoQualquerParteView(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            // Casting id to string lets a typed numeric id match as text; results are limited to
            // active products.
            produtos = this.manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true AND (UPPER(prod.codigo)=:pDescricao OR UPPER(CAST(prod.id AS string)) like UPPER(:pDescricao) OR UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.descricao)  like UPPER(:pDescricao)) "
                    + "ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "") + " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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
     * Clauses are added only for non-blank filter fields, and parameters are bound only for the
     * clauses in use.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewFiltro(ProdutoFiltroView filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList();
            String sql = "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true";
            if (StringUtils.isNotBlank(filtro.getDescricao()) || StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                sql += " AND UPPER(prod.descricao) like UPPER(:pDescricao) "
                        + "OR  prod.ativo=" + true + " "
                        + "AND UPPER(prod.nomeReferencia) like UPPER(:pDescricao)   ";

            }
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                // Only the column is uppercased in the query; the bound value is uppercased in
                // Java below.
                sql += " AND UPPER(prod.codigo) LIKE(:codigoFiltro)";
            }
            sql += " ORDER BY prod.descricao";

            Query q = this.manager.createQuery(sql);
            /** Pesquisa pelo ínicio do produto ou no meio */
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                    q.setParameter("pDescricao", filtro.getDescricaoInicio().toUpperCase() + "%");
                }
            } else {
                if (StringUtils.isNotBlank(filtro.getDescricao())) {
                    q.setParameter("pDescricao", "%" + filtro.getDescricao().toUpperCase() + "%");
                }
            }
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                q.setParameter("codigoFiltro", "%" + filtro.getCodigo().toUpperCase() + "%");
            }
            produtos = q.setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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

    public List<Produto> produtosPorDescricaoAtivo(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList();
            // AND binds tighter than OR in JPQL, so this reads as (descricao matches AND active)
            // OR (nomeReferencia matches AND active).
            produtos = this.manager.createQuery("SELECT prod FROM Produto prod WHERE "
                    + "UPPER(prod.descricao) like UPPER(:pDescricao) " + " AND "
                    + " prod.ativo=true OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND prod.ativo=true"
                    + " ORDER BY prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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
     * USADO PARA PESQUISAR OS PRODUTOS POR QUALQUER PARTE DO NOME
     */
    public List<Produto> produtosPorDescricaoQualquerParte(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList();
            // descricao is compared without UPPER while the term is uppercased, so only stored
            // text whose matching part is uppercase is found.
            produtos = this.manager.createQuery("SELECT prod FROM Produto prod WHERE "
                    + "prod.descricao like :pDescricao "
                    + "AND prod.ativo=true "
                    + "ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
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

    public List<Produto> produtosGerais() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList();
            // No row cap, no ativo filter and no cache hint; every product-type item is loaded.
            produtos = this.manager.createQuery("SELECT prod FROM Produto prod WHERE prod.tipoItem=:pTipoItem")
                    .setParameter("pTipoItem", ETipoItem.PRODUTO)
                    .getResultList();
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

    public List<Produto> produtosExportarBuscaPreco() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList();
            // Limited to product-type items flagged exportarBuscaPreco.
            produtos = this.manager.createQuery("SELECT prod FROM Produto prod WHERE prod.tipoItem=:pTipoItem AND prod.exportarBuscaPreco=TRUE")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setParameter("pTipoItem", ETipoItem.PRODUTO)
                    .getResultList();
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

    public List<Produto> filtradosLazy(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque "
                    + "  where prodEstoque.descricacao ILIKE('%=:descricaoProduto%'")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setParameter("descricaoProduto", descricao)
                    .getResultList();
            // Derived values and profit percentage are filled in on the loaded products before
            // they are returned.
            this.calcularValoresDoProduto(produtos);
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

    public List<Produto> findAllByDescricaoOrCodigo(String filtro) {
        try {
            if (filtro != null) {
                // Trimmed and uppercased here because the native query applies no UPPER; descricao
                // and codigo are compared to the stored text as is.
                filtro = filtro.trim().toUpperCase();
            }
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // With a null filter both parameters become the literal text null, since string
            // concatenation and String.valueOf render null that way.
            produtos = this.manager.createNativeQuery("SELECT * FROM produto p WHERE (p.descricao LIKE(:pDescricao) OR p.codigo=:pCodigo) AND p.ativo=TRUE ORDER by p.descricao ASC ",
                    Produto.class)
                    .setParameter("pDescricao", "%" + filtro + "%")
                    .setParameter("pCodigo", String.valueOf(filtro))
                    .setMaxResults(100)
                    .getResultList();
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

    public List<Produto> findAllExibirPdvGourmet() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The row cap is written into the native SQL, so it does not depend on setMaxResults.
            produtos = this.manager.createNativeQuery("SELECT * FROM PRODUTO WHERE EXIBIR_PDV_GOURMET =TRUE ORDER BY ORDE_GOURMET,DESCRICAO LIMIT 30",
                    Produto.class)
                    .getResultList();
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

    public List<Produto> findAllTop5VendasUltimos7Dias() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Counts only non-cancelled sale lines whose sale date, cast to a date, falls on
            // yesterday or today, ranked by total quantity sold.
            produtos = this.manager.createNativeQuery("SELECT * FROM PRODUTO  WHERE ID IN(  "
                    + "SELECT IDPRODUTO FROM VENDA_PRODUTO  "
                    + "WHERE CANCELADO=FALSE AND (CAST(DATA_VENDA AS DATE)>= ( CURRENT_DATE-  INTERVAL '1 DAY') AND CAST(DATA_VENDA AS DATE) <=CURRENT_DATE) "
                    + " GROUP BY IDPRODUTO ORDER BY SUM(QUANTIDADE) DESC )",
                    Produto.class)
                    .getResultList();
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

    public List<Produto> findAllTop5Cadastro() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // First five rows by id, with no filter on ativo.
            produtos = this.manager.createNativeQuery("select * from PRODUTO order by ID limit 5",
                    Produto.class)
                    .getResultList();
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

    public List<Produto> findAllByCategoria(Long idCategoria) {
        // Default page size of 50 rows.
        return findAllByCategoria(idCategoria, 50);
    }

    /**
     * limite goes to setMaxResults, which rejects negative values with IllegalArgumentException.
     */
    public List<Produto> findAllByCategoria(Long idCategoria, int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // No ativo filter here; inactive products in the category are returned too.
            produtos = this.manager.createNativeQuery("SELECT * FROM PRODUTO WHERE IDPRODUTO_CATEGORIA =:FILTRO_CATEGORIA ORDER BY ORDE_GOURMET, DESCRICAO",
                    Produto.class).setParameter("FILTRO_CATEGORIA", idCategoria)
                    .setMaxResults(limite)
                    .getResultList();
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

    public List<Produto> findAll() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Active products only, in gourmet display order and then by description.
            produtos = this.manager.createNativeQuery("SELECT * FROM PRODUTO WHERE ativo=true ORDER BY ORDE_GOURMET, DESCRICAO",
                    Produto.class)
                    .getResultList();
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

    public List<Produto> findAllIsExibirNoMobile() {
        try {

            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Same as findAll, but also limited to products flagged exibir_no_mobile.
            produtos = this.manager.createNativeQuery("SELECT * FROM PRODUTO WHERE ativo=true AND exibir_no_mobile=true ORDER BY ORDE_GOURMET, DESCRICAO",
                    Produto.class)
                    .getResultList();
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

    public List<Produto> filtradosLazySped() {
        try {

            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The inner JOIN drops products that have no produtoEstoque row.
            produtos = this.manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque WHERE prod.tipoItem =0")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            // Sorted in memory with String.compareTo, which is case-sensitive (uppercase before
            // lowercase); every loaded product needs a non-null descricao or the sort throws
            // NullPointerException.
            Collections.sort(produtos, (Produto p1, Produto p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            this.calcularValoresDoProduto(produtos);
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

    private void calcularValoresDoProduto(List<Produto> produtos) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        produtos.stream().forEach(produto -> {
            // Runs before the cost check so the check and the percentage see whatever values this
            // call sets.
            produto.calcularValoresProduto();
            // BigDecimal.compareTo returns -1, 0 or 1, so this is true only when cost is above
            // zero; with zero or negative cost percentualLucro is left as it was.
            if (produto.getPrecoCusto().compareTo(BigDecimal.ZERO) == 1) {
                produto.setPercentualLucro(calculaPorcentagem.porcentagemValor(produto.getPrecoCusto(), produto.getPrecoVenda()));
            }
        });
    }

}
