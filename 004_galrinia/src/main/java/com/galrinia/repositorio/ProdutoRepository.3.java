package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.modelo.ViewProdutoBuscarCadastroCacheado;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Each query method fetches a new EntityManager into manager and passes it to fechar in its
 * finally block. HibernateException is rethrown as NegocioException carrying only its message.
 */
public class ProdutoRepository implements Serializable {

    /**
     * Reassigned at the start of every call, so it carries no state from one query to the next.
     */
    private EntityManager manager;
    private Session session;

    public List<ViewProdutoBuscarCadastro> filtradosPorCodigoIgual(final String filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            // The code is compared exactly against UPPER(codigo) and filtro is bound unchanged, so
            // the caller must pass it in upper case. "abc" never matches.
            produtos = this.manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarCadastro prod WHERE  UPPER(prod.codigo)=:filtro  AND  prod.ativo=true ORDER BY prod.descricao")
                    .setParameter("filtro", filtro)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastro> comEstoqueNegativoViewPorDescricao(final String descricaoFiltro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod where  UPPER(prod.descricao) like UPPER(:pDescricao) AND prod.estoque < 0 order by prod.descricao")
                    .setParameter("pDescricao", (descricaoFiltro))
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<Produto> porDescricaoOuCodigo(final String descricaoFiltro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from Produto prod where ( UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.codigo) like UPPER(:pDescricao) ) AND prod.ativo=true order by prod.descricao")
                    .setParameter("pDescricao", "%" + descricaoFiltro + "%")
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
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuro(final String descricao, final Boolean baseadoNoOuro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            String filtroDescricao = null;
            // The system parameter picks a prefix or a contains match. For "anel" the pattern is
            // "anel%" or "%anel%".
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao)) "
                    + " AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "  AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + "order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroPorCodigo(final String descricao, final Boolean baseadoNoOuro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            String filtroDescricao = null;
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where UPPER(prod.codigo) like UPPER(:pDescricao) "
                    + "AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + "order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosVendaMenorIgualCusto() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod where  prod.precoVenda <=prod.precoCusto order by prod.descricao")
                    .setMaxResults(1000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimples(final String descricao, final Boolean baseadoNoOuro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where (UPPER(prod.codigo) like UPPER(:pDescricao) OR UPPER(prod.descricao) like UPPER(:pDescricao)) "
                    + "AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + "  AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + "order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndBaseNoOuroSimplesPorCodigo(final String descricao, final Boolean baseadoNoOuro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where UPPER(prod.codigo) like UPPER(:pDescricao) "
                    + "AND habilitarCalculoPrecoCustoBaseadoEmOuro=:pBaseadoOuro "
                    + " order by prod.descricao")
                    .setParameter("pDescricao", descricao)
                    .setParameter("pBaseadoOuro", baseadoNoOuro)
                    .setMaxResults(10000)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosDescricaoAndPorCodigo(final String filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where UPPER(prod.codigo) like UPPER(:pFiltro) "
                    + " order by prod.descricao")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastro> filtradosPorCogidoDescricaoOuReferencia(final String descricao, final String codigo) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            String filtroDescricao = null;
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                filtroDescricao = descricao + "%";
            } else {
                filtroDescricao = "%" + descricao + "%";
            }

            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            Query query = this.manager.createQuery(
                    "select prod from ViewProdutoBuscarCadastro prod "
                    + "where UPPER(prod.descricao) like UPPER(:pDescricao) OR UPPER(prod.nomeReferencia) like UPPER(:pDescricao) "
                    + (StringUtils.isNotBlank(codigo) ? "OR UPPER(codigo)=UPPER(:pCodigo) " : "")
                    + "order by prod.descricao")
                    .setParameter("pDescricao", filtroDescricao);

            // Keep this test identical to the one that builds the query string above.
            if (StringUtils.isNotBlank(codigo)) {
                query.setParameter("pCodigo", codigo);
            }
            produtos = query.setMaxResults(10000).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<Produto> comEstoqueMenorOuIgualEstoqueMinimo() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque <= prod.produtoEstoque.estoque_minimo order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            // Runs on the loaded list before finally calls fechar, so the manager is still open
            // while it works.
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<Long> codigosProdutos() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Long> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod.id from Produto prod")
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<Produto> comEstoqueMaiorOuIgualEstoqueMaximo() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque >= prod.produtoEstoque.estoque_maximo order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<Produto> comEstoqueAcimaDeZero() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque > 0 order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public Long codigoUltimaProdutoCadastrado() {
        // The EntityManager is obtained before the try, so a failure here propagates as is and is
        // not wrapped in NegocioException.
        this.manager = EntityManagerUtil.getEntityManager();
        Long codigo = null;
        try {
            // MAX over an empty table yields one row holding null, so this returns null instead of
            // throwing NoResultException.
            codigo = (Long) this.manager.createQuery("select max(p.id) from Produto p")
                    .getSingleResult();
            return codigo;
        } catch (NoResultException e) {
            throw new NegocioException("Nenhum registro encontrado!");
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<Produto> produtosPesaveis() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM Produto prod WHERE prod.produtoPesavel=true AND prod.ativo=:pAtivo ORDER BY prod.descricao")
                    .setParameter("pAtivo", true)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            // On success fechar runs here and runs again in finally with the same manager, so it
            // is called twice.
            FecharConexaoBancoDeDados.fechar(manager, this.session);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<Produto> produtosPorCategoria(final ProdutoCategoria categoria, final Boolean ativo, final int limte) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM Produto prod WHERE prod.produtoCategoria=:pCategoria AND prod.ativo=:pAtivo")
                    .setParameter("pCategoria", categoria)
                    .setParameter("pAtivo", ativo)
                    .setMaxResults(limte)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastroCacheado> produtosPorCategoriaView(final ProdutoCategoria categoria, final Boolean ativo, final int limte) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastroCacheado> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarCadastroCacheado prod WHERE prod.idCategoria=:pCategoria AND prod.ativo=:pAtivo")
                    .setParameter("pCategoria", categoria.getId())
                    .setParameter("pAtivo", ativo)
                    .setMaxResults(limte)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<ViewProdutoBuscarCadastroCacheado> produtosPorCategoriaViewSemCache(final ProdutoCategoria categoria,
                                                                                    final Boolean ativo,
                                                                                    final int limte) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastroCacheado> produtos = new ArrayList<>();
            produtos = this.manager.createQuery(
                    "SELECT prod FROM ViewProdutoBuscarCadastroCacheado prod WHERE prod.idCategoria=:pCategoria AND prod.ativo=:pAtivo")
                    .setParameter("pCategoria", categoria.getId())
                    .setParameter("pAtivo", ativo)
                    .setMaxResults(limte)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    public List<Produto> produtosPorCodigo(final String codigo) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The sort column comes from company configuration: descricao when the flag is true,
            // codigo otherwise.
            produtos = this.manager.createQuery(
                    "SELECT prod FROM Produto prod WHERE  prod.ativo=true AND UPPER(prod.codigo) like UPPER(:pCodigo)  OR prod.ativo=true AND UPPER(prod.nomeReferencia) like UPPER(:pCodigoReferencia)  ORDER BY " + (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrdenarBuscaPorIdPorDescricao() ? "prod.descricao" : "prod.codigo"))
                    .setParameter("pCodigo", codigo.toUpperCase() + "%")
                    .setParameter("pCodigoReferencia", "%" + codigo.toUpperCase() + "%")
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
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

}
