package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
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
import javax.persistence.NoResultException;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Product lookups over the Produto entity and the two search views. Each method gets its own
 * EntityManager and releases it through FecharConexaoBancoDeDados in finally. Hibernate failures
 * are rethrown as NegocioException carrying only the message.
 */
public class ProdutoRepository implements Serializable {

    /**
     * Every query method reassigns manager. Only the Criteria-based methods also reassign session,
     * so the HQL methods pass fechar whatever session the field still holds, or null on a fresh
     * instance.
     */
    private EntityManager manager;
    private Session session;

    public List<ViewProdutoBuscarCadastro> filtradosView(ProdutoFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = ((Session) manager.getDelegate());

            Criteria criteria = session.createCriteria(ViewProdutoBuscarCadastro.class);


            if (StringUtils.isNotBlank(filtro.getNcm())) {
                criteria.add(Restrictions.eq("ncm", filtro.getNcm()));
            }


            // A cest value also matches any row whose nomeReferencia contains the descricao
            // filter.
            if (StringUtils.isNotBlank(filtro.getCest())) {
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("cest", filtro.getCest(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }


            // This is equivalent to filtro.getId() != null.
            if (Optional.ofNullable(filtro.getId()).isPresent()) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }


            // Only a true flag narrows the result. False adds no restriction, so rows with either
            // value are returned. A null Boolean would fail on unboxing.
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {
                criteria.add(Restrictions.eq("habilitarCalculoPrecoCustoBaseadoEmOuro", filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }

            if (filtro.getZapiHor1() != null) {
                criteria.add(Restrictions.eq("zapiHor1", filtro.getZapiHor1()));
            }

            if (filtro.getZapiHor2() != null) {
                criteria.add(Restrictions.eq("zapiHor2", filtro.getZapiHor2()));
            }

            if (filtro.getZapiHor3() != null) {
                criteria.add(Restrictions.eq("zapiHor3", filtro.getZapiHor3()));
            }

            if (filtro.getZapiPromAutomatico() != null) {
                criteria.add(Restrictions.eq("zapiPromAutomatico", filtro.getZapiPromAutomatico()));
            }

            if (filtro.getZapiTipoProm() != null) {
                criteria.add(Restrictions.eq("zapiTipoProm", filtro.getZapiTipoProm()));
            }


            // nomeReferencia also matches rows whose nomeReferencia contains the descricao filter.
            if (StringUtils.isNotBlank(filtro.getNomeReferencia())) {
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("nomeReferencia", filtro.getNomeReferencia(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }

            // A descricao value matches either the description or the reference name anywhere in
            // the text.
            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }

            // A START match is a prefix match: "12" finds "123" but not "512".
            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }

            // The barcode is matched as a substring of codigo.
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            // codigoBarrasIgual requires the whole codigo to match exactly.
            if (StringUtils.isNotBlank(filtro.getCodigoBarrasIgual())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarrasIgual()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }


            if (filtro.getPesavel() != null) {
                criteria.add(Restrictions.eq("produtoPesavel", filtro.getPesavel()));
            }

            // The property "marca" is compared with the brand's name, not with the brand object.
            if (filtro.getMarca() != null) {
                criteria.add(Restrictions.eq("marca", filtro.getMarca().getNome()));
            }

            // The category is matched by its description text.
            if (filtro.getCategoria() != null) {
                criteria.add(Restrictions.eq("categoria", filtro.getCategoria().getDescricao()));
            }

            // The location is matched by its name.
            if (filtro.getLocalizacao() != null) {
                criteria.add(Restrictions.eq("localizacao", filtro.getLocalizacao().getNome()));
            }


            if (filtro.getTipoItem() != null) {
                criteria.add(Restrictions.eq("tipoItem", filtro.getTipoItem()));
            }

            if (filtro.getTipoProduto() != null) {
                criteria.add(Restrictions.eq("tipoProduto", filtro.getTipoProduto()));
            }


            // A zero or negative limite means no cap on the result size.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }


            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();


            // With setCacheable, Hibernate's query cache may answer repeated identical filters,
            // when that cache is enabled.
            produtos = criteria.setCacheable(Boolean.TRUE).list();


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


    public List<ViewProdutoBuscarVenda> filtradosView(ProdutoFiltroView filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = ((Session) manager.getDelegate());

            Criteria criteria = session.createCriteria(ViewProdutoBuscarVenda.class);


            if (filtro.getMarca() != null) {
                criteria.add(Restrictions.eq("marca", filtro.getMarca()));
            }

            if (filtro.getCategoria() != null) {
                criteria.add(Restrictions.eq("categoria", filtro.getCategoria()));
            }

            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(
                        Restrictions.or(
                                Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE),
                                Restrictions.ilike("nomeReferencia", filtro.getDescricao(), MatchMode.ANYWHERE)
                        )
                );
            }

            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigo())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigo()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }


            // A zero or negative limite returns every matching row.
            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }


            // The ordering goes into the SQL, so the database sorts before the limit applies and
            // the first N rows by descricao are kept.
            criteria.addOrder(Order.asc("descricao"));

            List<ViewProdutoBuscarVenda> produtos = new ArrayList<>();

            produtos = criteria.setCacheable(Boolean.TRUE).list();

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


    public List<Produto> filtradosPorCodigo(ProdutoFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = ((Session) manager.getDelegate());

            Criteria criteria = session.createCriteria(Produto.class);


            // A blank barcode adds no restriction, so every product is returned, sorted and
            // uncapped. Unlike filtradosView, this match is exact equality.
            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarras()));
            }


            List<Produto> produtos = new ArrayList<>();

            produtos = criteria.setCacheable(Boolean.TRUE).addOrder(org.hibernate.criterion.Order.asc("descricao")).list();


            // This runs before the manager is released, while the loaded products are still
            // attached.
            calcularValoresDoProduto(produtos);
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


    public List<Produto> filtradosPorListaId(ProdutoFiltro filtro) {
        try {

            List<Produto> produtos = new ArrayList<>();

            // An empty id list returns an empty list without opening an EntityManager. A null list
            // throws before the try can do anything useful.
            if (!filtro.getIds().isEmpty()) {

                manager = EntityManagerUtil.getEntityManager();

                int i = 0;
                String sqlWhere = "";

                // Monta "prod.id=a OR prod.id=b ..." a partir da lista de ids
                for (Long id : filtro.getIds()) {
                    if (i == 0) {
                        sqlWhere += "prod.id=" + id;
                    } else {
                        sqlWhere += " OR prod.id=" + id;
                    }
                    i++;
                }

                // The inner JOIN on produtoEstoque drops products that have no stock row, even
                // when their id is in the list.
                produtos = manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque " +
                        "where " + sqlWhere + " order by prod.descricao")
                        .setMaxResults(1000)
                        .getResultList();

                // This runs only when at least one id was given.
                calcularValoresDoProduto(produtos);
                FecharConexaoBancoDeDados.fechar(manager, session);

            }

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


    public List<Produto> filtradosPorCategoriaAtivo(ProdutoCategoria categoria) {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            // The category is compared as an entity. Inactive products are excluded, and at most
            // 1000 are returned.
            produtos = manager.createQuery("select prod from Produto prod where prod.produtoCategoria=:filtroCategoria AND prod.ativo=true order by prod.descricao ")
                    .setParameter("filtroCategoria", categoria)
                    .setMaxResults(1000)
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

    public List<Produto> filtradosPorCategoriaAtivoVenderOnline(ProdutoCategoria categoria) {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            // A product must be active and marked for online sale, at most 1000 per category.
            produtos = manager.createQuery("select prod from Produto prod where prod.produtoCategoria=:filtroCategoria AND prod.ativo=true and prod.venderOnline=true order by prod.descricao ")
                    .setParameter("filtroCategoria", categoria)
                    .setMaxResults(1000)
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

    public List<Produto> filtradosPorUltimoSincronizadoVenderOnline() {
        try {
            List<Produto> produtos = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            // Ordering by id with a lower bound lets the products be walked in batches of 100.
            // Each batch starts after the stored last-synced id, so that value must be raised to
            // the last id of a batch to reach the next one.
            produtos = manager.createQuery("select prod from Produto prod where prod.id>:idFiltro AND prod.ativo=true and prod.venderOnline=true order by prod.id ")
                    .setParameter("idFiltro", FormPrincipal.EMPRESA.getLojaIntegradaIdUltimoProdutoSincronizado())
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


    public List<Produto> filtradosSemCalculo(ProdutoFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = ((Session) manager.getDelegate());

            Criteria criteria = session.createCriteria(Produto.class);


            if (StringUtils.isNotBlank(filtro.getNcm())) {
                criteria.add(Restrictions.eq("ncm", filtro.getNcm()));
            }


            // Each listed category becomes its own "ne" restriction, and Criteria ANDs them, so
            // every listed category is excluded. An empty list adds nothing.
            if (filtro.getCategorias().size() > 0) {
                filtro.getCategorias().stream().forEach(categoria -> {
                    criteria.add(Restrictions.ne("produtoCategoria", categoria));
                });
            }

            // Same rule for brands: every listed brand is excluded.
            if (filtro.getMarcas().size() > 0) {
                filtro.getMarcas().stream().forEach(marca -> {
                    criteria.add(Restrictions.ne("produtoMarca", marca));
                });
            }

            // Only a true flag filters here as well. False leaves the column unrestricted.
            if (filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()) {
                criteria.add(Restrictions.eq("habilitarCalculoPrecoCustoBaseadoEmOuro", filtro.getHabilitarCalculoPrecoCustoBaseadoEmOuro()));
            }


            if (filtro.getMarca() != null) {
                criteria.add(Restrictions.eq("produtoMarca", filtro.getMarca()));
            }

            if (filtro.getLote() != null) {
                criteria.add(Restrictions.eq("controlarEstoqueComLote", filtro.getLote()));
            }


            if (filtro.getGrade() != null) {
                criteria.add(Restrictions.eq("estoqueComGrade", filtro.getGrade()));
            }


            if (filtro.getCategoria() != null) {
                criteria.add(Restrictions.eq("produtoCategoria", filtro.getCategoria()));
            }


            // gt excludes the bound; the le on the next condition includes it.
            if (filtro.getEstoqueMaximoMaior() != null) {
                criteria.add(Restrictions.gt("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMaior()));
            }
            if (filtro.getEstoqueMaximoMenor() != null) {
                criteria.add(Restrictions.le("produtoEstoque.estoque_maximo", filtro.getEstoqueMaximoMenor()));
            }

            if (filtro.getEstoqueMinimoMaior() != null) {
                criteria.add(Restrictions.gt("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMaior()));
            }
            if (filtro.getEstoqueMaximoMenor() != null) {
                criteria.add(Restrictions.ge("produtoEstoque.estoque_minimo", filtro.getEstoqueMinimoMaior()));
            }


            if (StringUtils.isNotBlank(filtro.getDescricao())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoInicio())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getDescricaoInicio())) {
                criteria.add(Restrictions.ilike("descricao", filtro.getDescricaoInicio(), MatchMode.START));
            }

            if (StringUtils.isNotBlank(filtro.getCodigoBarras())) {
                criteria.add(Restrictions.ilike("codigo", filtro.getCodigoBarras(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getCodigoBarrasIgual())) {
                criteria.add(Restrictions.eq("codigo", filtro.getCodigoBarrasIgual()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }


            if (filtro.getLimite() > 0) {
                criteria.setMaxResults(filtro.getLimite());
            }


            List<Produto> produtos = new ArrayList<>();

            produtos = criteria.setCacheable(Boolean.TRUE).list();


            // The sort runs in memory after the row cap, so a limit keeps an arbitrary subset,
            // which is then ordered. String.compareTo is case-sensitive: "Zinco" sorts before
            // "agua". A null descricao throws NullPointerException.
            Collections.sort(produtos, new Comparator<Produto>() {
                @Override
                public int compare(Produto p1, Produto p2) {
                    return p1.getDescricao().compareTo(p2.getDescricao()); // Ascending
                }

            });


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

    public List<Produto> comEstoqueNegativo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();

            // Stock must be strictly below zero; products with zero stock are not returned.
            produtos = manager.createQuery("select prod from Produto prod JOIN prod.produtoEstoque prodEstoque  where prod.produtoEstoque.estoque < 0 order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();

            calcularValoresDoProduto(produtos);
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

    public List<ViewProdutoBuscarCadastro> comEstoqueNegativoView() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // The view exposes estoque directly, so no join is needed. The cap is 10000 rows.
            produtos = manager.createQuery("select prod from ViewProdutoBuscarCadastro prod where prod.estoque < 0 order by prod.descricao")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000)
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

    public List<ViewProdutoBuscarCadastro> filtradosPorCodigoOrDescricao(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();

            // Only the column is upper-cased for the code match, so filtro must already be upper
            // case to match codigo exactly. The description match upper-cases both sides and wraps
            // filtro in "%", so "abc" matches any description containing "ABC".
            produtos = manager.createQuery("SELECT prod FROM ViewProdutoBuscarCadastro prod WHERE  (UPPER(prod.codigo)=:filtro OR UPPER(prod.descricao) LIKE UPPER(:filtroDesc)) AND  prod.ativo=true ORDER BY prod.descricao")
                    .setParameter("filtro", filtro)
                    .setParameter("filtroDesc", "%" + filtro + "%")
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
            // This method does not call fechar inside try, so the finally block is its only
            // release.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


}
