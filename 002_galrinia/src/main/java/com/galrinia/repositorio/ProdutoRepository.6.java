package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.filtro.ProdutoFiltroView;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Repository of product searches over the ViewProdutoBuscarVenda view and the Produto entity. Each
 * method gets an EntityManager into the manager field, runs a single query, and passes manager and
 * session to FecharConexaoBancoDeDados.fechar in its finally block. The manager is therefore
 * released on return and on exceptions alike.
 */
public class ProdutoRepository implements Serializable {


    private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);
    /**
     * Reassigned at the start of every query method, so it only refers to the manager of the call
     * currently running.
     */
    private EntityManager manager;
    private Session session;


    /**
     * Search for sale lookup: an exact code match, or a description or reference name that starts
     * with the text. descricao must not be null, because toUpperCase throws NullPointerException
     * before any catch applies. The code is trimmed but the prefix patterns are not. For " ab",
     * pCodigo is "AB" and both patterns are " AB%". At most 100 rows are returned, and the
     * Hibernate query cache may serve repeated calls.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrDescricaoInicio(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

            // When the company configuration asks for it, the ORDER BY becomes "prod.codigo,
            // prod.descricao". Otherwise it is just "prod.descricao". The trailing comma in the
            // first literal joins the two parts.
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
                    + "prod.ativo=true AND UPPER(prod.codigo)=:pCodigo  OR   ( "
                    + " prod.ativo=true AND UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia)"
                    + " OR UPPER(prod.descricao)  like UPPER(:pDescricao)) ORDER BY "
                    + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," :"")+ " prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase() + "%")
                    .setParameter("pDescricaoReferencia", descricao.toUpperCase()+"%")
                    .setParameter("pCodigo",descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            // Only the message is carried into NegocioException. The original exception is not
            // attached as the cause.
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            // Callers get an empty list, not null, when nothing is found.
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }


    /**
     * Like the prefix search, but the description and reference name match anywhere in the text,
     * and the id is compared as a string too. For "42", pCodigo "42" matches code "42" or id 42,
     * and "%42%" matches any description containing 42.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrIdOrDescricaoAll(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND UPPER(prod.codigo)=:pCodigo OR UPPER(CAST(prod.id AS string))=:pCodigo OR  (" +
                    " prod.ativo=true AND  UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pCodigo",descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Exact code match, or description or reference name containing the text anywhere. For "ab",
     * pCodigo is "AB" and pDescricao is "%AB%".
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrDescricaoAll(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND  UPPER(prod.codigo)=:pCodigo OR  (  prod.ativo=true AND UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setParameter("pCodigo",descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Same parameters as findAllByCodigoOrDescricaoInicio. Here the parentheses put all three
     * alternatives under prod.ativo=true.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrOrDescricaoInicio(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
                    + "prod.ativo=true AND  (UPPER(prod.codigo)=:pCodigo "
                    + " OR UPPER(prod.nomeReferencia)  like UPPER(:pDescricaoReferencia)"
                    + " OR UPPER(prod.descricao)  like UPPER(:pDescricao)) ORDER BY "
                    + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," :"")+ " prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase() + "%")
                    .setParameter("pDescricaoReferencia", descricao.toUpperCase()+"%")
                    .setParameter("pCodigo",descricao.trim().toUpperCase())
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A single parameter, "%TEXT%", is used for the code equality and both LIKE comparisons. No
     * separate trimmed code value is bound.
     */
    public List<ViewProdutoBuscarVenda> findAllByCodigoOrOrDescricaoAll(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND( UPPER(prod.codigo)=:pDescricao OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }


    /**
     * Runs the same query text, parameter and row limit as findAllByCodigoOrOrDescricaoAll.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoQualquerParteView(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND( UPPER(prod.codigo)=:pDescricao OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND  prod.ativo=true)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Restricted to rows whose item is 'PRODUTO'. Code, description and reference name all match
     * by substring. For "7", any code containing 7 matches.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoQualquerParteViewsSomenteProdutos(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND prod.item='PRODUTO' AND (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao))   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Restricted to 'PRODUTO' rows and matched only on the description, by substring.
     */
    public List<ViewProdutoBuscarVenda> produtosSoPorDescricaoQualquerParteViewsSomenteProdutos(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND prod.item='PRODUTO' AND  UPPER(prod.descricao) like UPPER(:pDescricao)   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    public List<ViewProdutoBuscarVenda> produtosSoPorDescricaoQualquerParteViewsSomenteProdutos(String descricao, boolean todos, boolean menorIgualMinimo, boolean menorIgualZero) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   " +
                    "prod.ativo=true AND prod.item='PRODUTO' AND  UPPER(prod.descricao) like UPPER(:pDescricao) " + (todos ? "" : "") + "   ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();
            FecharConexaoBancoDeDados.fechar(manager, session);

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Id, code, reference name and description all match by substring, so "12" also finds ids 120
     * or 312. The code equality compares against the same "%12%" value. Ordering follows the same
     * company setting as the prefix searches.
     */
    public List<ViewProdutoBuscarVenda> produtosPorIdOrCodigoOrReferenciaOrDescricaoQualquerParteView(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   "
                    + "prod.ativo=true AND (UPPER(prod.codigo)=:pDescricao "
                    + "OR UPPER(CAST(prod.id AS string)) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.codigo) like UPPER(:pDescricao) "
                    + "OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao)"
                    + " OR UPPER(prod.descricao)  like UPPER(:pDescricao)) ORDER BY "
                    + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorCodigoDescricao() ? "prod.codigo," : "" )+ " prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();


            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Builds the query from a ProdutoFiltroView, which must not be null. With every field blank,
     * it returns up to 100 active rows ordered by description.
     */
    public List<ViewProdutoBuscarVenda> produtosPorDescricaoViewFiltro(ProdutoFiltroView filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produtos = new ArrayList<ViewProdutoBuscarVenda>();
            String sql = "SELECT prod FROM ViewProdutoBuscarVenda prod WHERE   prod.ativo=true";
            // The description clause is added when either description field is filled, and both
            // description and reference name use the same pDescricao value.
            if (StringUtils.isNotBlank(filtro.getDescricao()) || StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                sql += " AND UPPER(prod.descricao) like UPPER(:pDescricao)"
                        + " OR  prod.ativo=" + true
                        + " AND UPPER(prod.nomeReferencia) like UPPER(:pDescricao)   ";
            }
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                sql += " AND UPPER(prod.codigo) LIKE(:codigoFiltro)";
            }

            sql += " ORDER BY prod.descricao";
            Query q = manager.createQuery(sql);
            // The system parameter picks the matching mode. Prefix mode takes descricaoInicio, so
            // "ab" becomes "AB%". Otherwise descricao is used anywhere in the text, so "ab"
            // becomes "%AB%".
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                    q.setParameter("pDescricao", filtro.getDescricaoInicio().toUpperCase() + "%");
                }
            } else if (StringUtils.isNotBlank(filtro.getDescricao())) {
                q.setParameter("pDescricao", "%" + filtro.getDescricao().toUpperCase() + "%");
            }
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                // The code matches anywhere. "x1" becomes "%X1%" against the uppercased code.
                q.setParameter("codigoFiltro", "%" + filtro.getCodigo().toUpperCase() + "%");
            }

            produtos = q.setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<ViewProdutoBuscarVenda>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Queries the Produto entity, not the sale view. Description or reference name must start with
     * the text, and only active products are returned, up to 100 rows.
     */
    public List<Produto> produtosPorDescricaoAtivo(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE UPPER(prod.descricao) like UPPER(:pDescricao)  AND  prod.ativo=true OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) AND prod.ativo=true ORDER BY prod.descricao")
                    .setParameter("pDescricao", descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    public List<Produto> produtosPorDescricaoQualquerParte(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE prod.descricao like :pDescricao AND prod.ativo=true ORDER BY prod.descricao")
                    .setParameter("pDescricao", "%" + descricao.toUpperCase() + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100).getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Returns every Produto whose tipoItem is PRODUTO, with no ativo filter, no row limit and no
     * query cache hint.
     */
    public List<Produto> produtosGerais() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE prod.tipoItem=:pTipoItem")
                    .setParameter("pTipoItem", ETipoItem.PRODUTO)
                    .getResultList();

            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }


    }

    /**
     * Products of tipoItem PRODUTO that are flagged for price-lookup export. There is no row limit
     * and no ativo filter.
     */
    public List<Produto> produtosExportarBuscaPreco() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();
            produtos = manager.createQuery("SELECT prod FROM Produto prod WHERE prod.tipoItem=:pTipoItem AND prod.exportarBuscaPreco=TRUE")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).setParameter("pTipoItem", ETipoItem.PRODUTO)
                    .getResultList();
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Produto> filtradosLazy(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();
            produtos = manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque "
                    + "  where prodEstoque.descricacao ILIKE('%=:descricaoProduto%'")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setParameter("descricaoProduto", descricao)
                    .getResultList();

            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());

        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);

        }
    }


    /**
     * Native SQL on the produto table, mapped to Produto. Only active rows are returned, matching
     * by description substring or exact code, up to 100 rows ordered by description.
     */
    public List<Produto> findAllByDescricaoOrCodigo(String filtro) {
        try {
            // Both parameters use the trimmed, uppercased text. " ab " binds "%AB%" and "AB". A
            // null filter skips this step, so the bound values become "%null%" and "null".
            if (filtro != null) {
                filtro = filtro.trim().toUpperCase();
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<Produto>();

            // filter text is bound as parameters instead of being concatenated into the SQL
            produtos = manager.createNativeQuery("SELECT * FROM produto p WHERE (p.descricao LIKE(?1) OR p.codigo=?2) AND p.ativo=TRUE ORDER by p.descricao ASC ", Produto.class)
                    .setParameter(1, "%" + filtro + "%")
                    .setParameter(2, String.valueOf(filtro))
                    .setMaxResults(100).getResultList();
            return produtos;
        } catch (org.hibernate.HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<Produto>();

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
}
