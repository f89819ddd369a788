package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each query method opens its own EntityManager into the shared field and closes it in finally, so
 * calls on one instance must not overlap. session is never assigned in this class, so fechar
 * always receives it as null. A HibernateException is rethrown as NegocioException carrying only
 * its message.
 */
public class ProdutoRepository implements Serializable{

    private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);
    private EntityManager manager;
    private Session session;

    public List<ViewProdutoBuscarCadastro> comEstoqueNegativoViewPorDescricao(String descricaoFiltro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // No wildcards are added, so the caller supplies them; "PARAF" alone matches only a
            // description equal to it ignoring case. The cacheable hint lets Hibernate answer from
            // its query cache when that cache is enabled.
            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " AND prod.estoque < 0"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricaoFiltro)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Produto> porDescricaoOuCodigo(String descricaoFiltro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            // The same pattern is matched against both description and code. "abc" becomes
            // "%abc%". Only active products are returned, at most 100, in description order.
            produtos = manager.createQuery("select prod from Produto prod"
                    + " where ( UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.codigo) like UPPER(:pDescricao) ) AND prod.ativo=true"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", "%" + descricaoFiltro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuro(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            String filtroDescricao = null;

            // The system parameter is read on every call, so a change takes effect on the next
            // search. In prefix mode "ane" becomes "ane%"; otherwise "%ane%", which matches
            // anywhere. A null descricao becomes "null%" or "%null%" through string concatenation.
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // AND binds tighter than OR, so this reads as (code, description or id match AND flag)
            // OR (reference name match AND flag). The flag is repeated on both branches so that
            // neither branch returns products of the other pricing mode. Dropping either copy lets
            // that branch ignore baseadoNoOuro.
            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + "(UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(CAST(prod.id as string)) like UPPER(:pDescricao))"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "  AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroPorCodigo(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            String filtroDescricao = null;

            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // Only the code is matched, although the filter is built the same way as in the
            // description search.
            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroPorCodigoOrId(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            String filtroDescricao = null;

            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // Casting id to string lets a numeric filter match the id as text. In prefix mode "12"
            // matches ids 12 and 120.
            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " (UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(CAST(prod.id as string)) like UPPER(:pDescricao) )"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ViewProdutoBuscarCadastro> findAllByCategoriaView(Long categoria, int limite) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where prod.idCategoria=:pCategoria"
                    + " order by prod.descricao")
                    .setParameter("pCategoria", categoria)
                    .setMaxResults(limite > 0 ? limite : 100).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    //produtos com preco de venda menor ou igual ao preco de custo
    public List<ViewProdutoBuscarCadastro> filtradosVendaMenorIgualCusto() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " prod.precoVenda <=prod.precoCusto"
                    + " order by prod.descricao")
                    .setMaxResults(1000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * descricao is bound as given, with no wildcards added and no system parameter consulted. Pass
     * "%x%" for a contains search.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimples(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // Same precedence as in filtradosDescricaoAndBaseNoOuro: the flag must stay on both
            // sides of the OR, or the reference name branch matches regardless of baseadoNoOuro.
            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where (UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(CAST(prod.id as string)) like UPPER(:pDescricao))"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "  AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro"
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * descricao is the like pattern as given; the caller supplies any wildcards. Only the code is
     * matched.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimplesPorCodigo(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * descricao is the like pattern as given. The id is matched as text alongside the code.
     */
    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimplesPorCodigoOrId(String descricao, Boolean baseadoNoOuro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where "
                    + " (UPPER(prod.codigo) like UPPER(:pDescricao)"
                    + " OR UPPER(CAST(prod.id as string)) like UPPER(:pDescricao))"
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndPorCodigo(String filtro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // Only the code is searched, with the filter wrapped as "%filtro%".
            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where UPPER(prod.codigo) like UPPER(:pFiltro) "
                    + " order by prod.descricao")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setMaxResults(100).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosPorCogidoDescricaoOuReferencia(String descricao, String codigo) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            String filtroDescricao = null;

            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // The code clause is appended only when codigo is not blank, and pCodigo is set below
            // under the same test. JPA rejects setting a parameter the query does not declare, so
            // the two conditions must change together. Each fragment ends with a space so the JPQL
            // stays valid with or without the code clause. The code is compared for equality
            // ignoring case, not with like.
            Query query = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod"
                    + " where"
                    + " UPPER(prod.descricao) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + ((StringUtils.isNotBlank(codigo)) ? "OR UPPER(codigo)=UPPER(:pCodigo) " : "")
                    + "order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao);
            if (StringUtils.isNotBlank(codigo)) {
                query.setParameter("pCodigo", codigo);
            }

            produtos = query.setMaxResults(10000)
                    .getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ViewProdutoBuscarCadastro> findAllByDescricaoOrCodigoView(String descricao) {

        try {
            
            // isBlank also covers null and whitespace-only input. The resulting pattern "%%"
            // matches every row whose description, code or reference name is not null, capped at
            // 100.
            if(StringUtils.isBlank(descricao)) {
                descricao = "";
            }

            manager = EntityManagerUtil.getEntityManager();

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            Query query = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod "
                    + " where UPPER(prod.descricao) like UPPER(:pFiltro)"
                    + " OR UPPER(prod.codigo) like UPPER(:pFiltro)"
                    + " OR UPPER(prod.nomeReferencia) like UPPER(:pFiltro) "
                    + "  order by prod.descricao", ViewProdutoBuscarCadastro.class)
                    .setParameter("pFiltro", "%" + descricao + "%");

            produtos = query.setMaxResults(100)
                    .getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Produto> comEstoqueMenorOuIgualEstoqueMinimo() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            // The inner join leaves out products with no produtoEstoque, so they never appear here
            // even with zero stock. At most 1000 rows.
            produtos = manager.createQuery("select prod from Produto prod"
                    + " JOIN prod.produtoEstoque prodEstoque "
                    + " where prod.produtoEstoque.estoque <= prod.produtoEstoque.estoque_minimo"
                    + " order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000).getResultList();

            // Runs before the finally block closes the manager.
            this.calcularValoresDoProduto(produtos);

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Long> codigosProdutos() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Long> produtos = new ArrayList<>();

            // Returns every id, in no guaranteed order and with no row cap.
            produtos = manager.createQuery("select prod.id from Produto prod").getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Produto> comEstoqueMaiorOuIgualEstoqueMaximo() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            // The inner join leaves out products with no produtoEstoque. At most 1000 rows.
            produtos = manager.createQuery("select prod from Produto prod"
                    + " JOIN prod.produtoEstoque prodEstoque "
                    + " where prod.produtoEstoque.estoque >= prod.produtoEstoque.estoque_maximo"
                    + " order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000).getResultList();

            this.calcularValoresDoProduto(produtos);

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Produto> comEstoqueAcimaDeZero() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            // No setMaxResults here, so every product with positive stock is loaded.
            produtos = manager.createQuery("select prod from Produto prod"
                    + " JOIN prod.produtoEstoque prodEstoque "
                    + " where prod.produtoEstoque.estoque > 0"
                    + " order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * @return o codigo do ultimo produto cadastrado
     */
    public Long codigoUltimaProdutoCadastrado() {

        // The manager is obtained outside the try, so if this call throws, the finally block does
        // not run and the exception is not wrapped.
        this.manager = EntityManagerUtil.getEntityManager();

        Long codigo = null;

        try {

            // max over an empty table still yields one row holding null, so this returns null
            // instead of reaching the NoResultException branch. The value is the highest id.
            codigo = (Long) this.manager.createQuery("select max(p.id) from Produto p")
                    .getSingleResult();

            return codigo;

        } catch (javax.persistence.NoResultException e) {
            throw new NegocioException("Nenhum registro encontrado!");
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     *
     * @return lista de produtos pesaveis ativos
     */
    public List<Produto> produtosPesaveis() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Produto> produtos = new ArrayList<>();

            produtos = manager.createQuery("SELECT prod "
                    + "FROM Produto prod "
                    + "WHERE prod.produtoPesavel=true "
                    + "AND prod.ativo=:pAtivo "
                    + "ORDER BY prod.descricao")
                    .setParameter("pAtivo", true)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            FecharConexaoBancoDeDados.fechar(manager, session);

            return produtos;

        } catch (HibernateException ex) {

            throw new NegocioException(ex.getMessage());

        } catch (javax.persistence.NoResultException e) {

            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

}
