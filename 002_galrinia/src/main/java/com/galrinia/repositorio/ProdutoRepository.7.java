package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each call reassigns manager and closes it in finally, so an instance must serve one call at a
 * time. session is set only by the Criteria lookups; the other methods pass fechar whatever
 * session last held.
 */
public class ProdutoRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);
    private EntityManager manager;
    private Session session;

    /**
     * Filtra os produtos de reclassificacao do acougue, NÃO retorna os produtos INATIVOS
     *
     * @param filtro= pode ser o nome do produto ou seu codigo
     * @return List<Produto> uma lista com ate 100 produtos
     */
    public List<Produto> findAllByDescricaoOrCodigoAndAcougueReclassificacao(String filtro) {
        try {
            //se vier null nao normaliza o filtro
            if (filtro != null) {
                // The filter is trimmed and uppercased before binding. A % or _ inside it still
                // acts as a LIKE wildcard, because it is wrapped in % without escaping.
                filtro = filtro.trim().toUpperCase();
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The parentheses make ativo and acougue_reclassificacao apply to both the descricao
            // match and the codigo match. codigo is compared as text with the same normalized
            // filter.
            produtos = manager.createNativeQuery("SELECT * FROM produto p WHERE (p.descricao"
                    + " LIKE(:filtroDescricao) OR p.codigo=:filtroCodigo) AND p.ativo=TRUE AND p.acougue_reclassificacao=TRUE"
                    + " ORDER by p.descricao ASC ", Produto.class)
                    .setParameter("filtroDescricao", "%" + filtro + "%")
                    .setParameter("filtroCodigo", String.valueOf(filtro))
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        // Reached only after NoResultException. Every list finder either returns the query result,
        // returns this empty list, or throws NegocioException. None of them returns null.
        return new ArrayList();
    }

    /**
     * Filtra os produtos para DIVERSAS ACOES, NÃO retorna os produtos INATIVOS
     *
     * @param filtro= parte do nome do produto
     * @return List<Produto> uma lista com ate 100 produtos
     */
    public List<Produto> findAllByDescricao(String filtro) {
        try {
            //se vier null nao normaliza o filtro
            if (filtro != null) {
                filtro = filtro.trim().toUpperCase();
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createNativeQuery("SELECT * FROM produto p WHERE p.descricao"
                    + " LIKE(:filtroDescricao) AND p.ativo=TRUE ORDER by p.descricao ASC ", Produto.class)
                    .setParameter("filtroDescricao", "%" + filtro + "%")
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Filtra os produtos para DIVERSAS ACOES, NÃO retorna os produtos INATIVOS
     * AUTOCOMPLETE facil
     *
     * @param filtro= pode ser o nome do produto, seu codigo ou seu nome de referencia
     * @return List<Produto> uma lista com ate 100 produtos
     */
    public List<Produto> findAllByCodigoOrDescricaoOrReferencia(String filtro) {
        try {
            //se vier null nao normaliza o filtro
            if (filtro != null) {
                filtro = filtro.trim().toUpperCase();
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // AND binds tighter than OR, so this reads codigo = x OR ((descricao LIKE or
            // nome_referencia LIKE) AND ativo). An exact codigo match comes back whether the
            // product is active or not. The LIKE matches need ativo = TRUE.
            produtos = manager.createNativeQuery("SELECT * FROM produto p WHERE p.codigo=:filtroCodigo OR (p.descricao"
                    + " LIKE(:filtroDescricao) OR (p.nome_referencia LIKE(:filtroDescricao)) )"
                    + "AND p.ativo=TRUE ORDER by p.descricao ASC ", Produto.class)
                    .setParameter("filtroCodigo", String.valueOf(filtro))
                    .setParameter("filtroDescricao", "%" + filtro + "%")
                    .setMaxResults(100)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Retorna uma lista de produtos a serem exibidos no pdv gourmet
     *
     * @return List<Produto> uma lista com todos os produtos para serem
     * mostradas no pdv
     */
    public List<Produto> findAllExibirPdvGourmet() {
        // The configured limit is capped at 50. For example, 80 becomes 50 and 30 stays 30. Values
        // at or below 50, including 0, pass through unchanged.
        int limite = FormPrincipal.EMPRESA_CONFIGURACAO.getLimiteItensPdvPorCategoria();
        //limite maximo de 50 itens
        return findAllExibirPdvGourmet(limite > 50 ? 50 : limite);
    }

    /**
     * Retorna uma lista de produtos a serem exibidos no pdv gourmet
     *
     * @param limite quantidade maxima de produtos retornados
     * @return List<Produto> uma lista com todos os produtos para serem
     * mostradas no pdv
     */
    public List<Produto> findAllExibirPdvGourmet(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Only EXIBIR_PDV_GOURMET is tested, so inactive products can appear. Rows are ordered
            // by ORDE_GOURMET first, then DESCRICAO.
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO WHERE EXIBIR_PDV_GOURMET =TRUE "
                    + "ORDER BY ORDE_GOURMET,DESCRICAO ", Produto.class)
                    .setMaxResults(limite)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Retorna os produtos com vendas nao canceladas desde o dia anterior
     */
    public List<Produto> findAllTop5VendasUltimos7Dias() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The window is yesterday and today by calendar date, because DATA_VENDA is cast to
            // DATE before comparing. For example, a sale at 23:59 two days ago is left out. The
            // ORDER BY inside IN only orders the subquery, so the outer rows have no guaranteed
            // order. No row limit is applied.
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO  WHERE ID IN("
                    + "  SELECT IDPRODUTO FROM VENDA_PRODUTO  "
                    + "WHERE CANCELADO=FALSE AND (CAST(DATA_VENDA AS DATE)>= ( CURRENT_DATE-  INTERVAL '1 DAY') "
                    + "AND CAST(DATA_VENDA AS DATE) <=CURRENT_DATE)"
                    + "  GROUP BY IDPRODUTO ORDER BY SUM(QUANTIDADE) DESC )", Produto.class)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Retorna os 5 primeiros produtos cadastrados
     */
    public List<Produto> findAllTop5Cadastro() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // These are the five lowest IDs, with no ativo filter.
            produtos = manager.createNativeQuery("select * from PRODUTO order by ID limit 5", Produto.class)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    public List<Produto> findAllByCategoria(Long idCategoria) {
        int limite = FormPrincipal.EMPRESA_CONFIGURACAO.getLimiteItensPdvPorCategoria();
        //limite maximo de 50 itens
        return findAllByCategoria(idCategoria, limite > 50 ? 50 : limite);
    }

    public List<Produto> findAllByCategoria(Long idCategoria, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // No ativo filter here, so inactive products in the category are returned too. limite
            // is applied as given. Only the one-argument overload caps it at 50.
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO "
                    + "WHERE IDPRODUTO_CATEGORIA =:FILTRO_CATEGORIA ORDER BY ORDE_GOURMET, DESCRICAO", Produto.class)
                    .setParameter("FILTRO_CATEGORIA", idCategoria)
                    .setMaxResults(limite)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    public List<Produto> findAllByCategoriaAndPermitirAdicional(Long idCategoria, boolean permitirAdicional) {
        int limite = FormPrincipal.EMPRESA_CONFIGURACAO.getLimiteItensPdvPorCategoria();
        //limite maximo de 50 itens
        return findAllByCategoriaAndPermitirAdicional(idCategoria, permitirAdicional, limite > 50 ? 50 : limite);
    }

    public List<Produto> findAllByCategoriaAndPermitirAdicional(Long idCategoria, boolean permitirAdicional, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Both the category and the permitir_adicionais flag must match. The same
            // ORDE_GOURMET, DESCRICAO ordering as the PDV lists is used.
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO WHERE IDPRODUTO_CATEGORIA =:FILTRO_CATEGORIA AND permitir_adicionais=:FILTRO_IMPRIMIR_PEDIDO ORDER BY ORDE_GOURMET, DESCRICAO", Produto.class)
                    .setParameter("FILTRO_CATEGORIA", idCategoria)
                    .setParameter("FILTRO_IMPRIMIR_PEDIDO", permitirAdicional)
                    .setMaxResults(limite)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Traz uma lista de produtos ativos
     *
     * @return List<Produto>lista de produto
     */
    public List<Produto> findAll() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO WHERE ativo=true ORDER BY ORDE_GOURMET, DESCRICAO", Produto.class)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    public List<Produto> findAllIsExibirNoMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            produtos = manager.createNativeQuery("SELECT * FROM PRODUTO WHERE ativo=true AND exibir_no_mobile=true ORDER BY ORDE_GOURMET, DESCRICAO", Produto.class)
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Trazer todos os produto para enviar para o posControle,
     * EXIBIR_NO_MOBILE=TRUE,ATIVO=TRUE e categoria com EXIBIR_PDV=TRUE
     */
    public List<Produto> findAllIsEnviarPosControle() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The path p.produtoCategoria.exibirNoPdv is an implicit inner join. Products with no
            // category are never returned.
            produtos = manager.createQuery("SELECT p FROM Produto p WHERE p.ativo=true AND p.exibirNoMobile=true "
                    + "and p.produtoCategoria.exibirNoPdv=true ORDER BY p.ordeGourmet, p.descricao")
                    .getResultList();
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * Retorna os produtos com tipo de item 0 e estoque, para o SPED,
     * ordenados por descricao e com os valores calculados
     *
     * @return List<Produto> uma lista de produtos
     */
    public List<Produto> filtradosLazySped() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // The inner JOIN drops products that have no produtoEstoque. Sorting happens in memory
            // after the query. String.compareTo orders by character code, so "Z" sorts before "a",
            // and a null descricao throws NullPointerException. The cacheable hint lets Hibernate
            // reuse a cached result for this query.
            produtos = manager.createQuery("select prod from Produto prod "
                    + "JOIN prod.produtoEstoque prodEstoque "
                    + "WHERE prod.tipoItem =0 ")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            //ordernar por descricao
            Collections.sort(produtos,
                    (Produto p1, Produto p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            //calcular valores
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    public List<Produto> filtradosLazySpedItemFiscal() {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produtos = new ArrayList<>();
            // Same as filtradosLazySped, narrowed to products with emitirSaidaFiscal = true.
            // Products without produtoEstoque are likewise excluded by the inner JOIN.
            produtos = manager.createQuery("select prod from Produto prod "
                    + "JOIN prod.produtoEstoque prodEstoque "
                    + "WHERE prod.tipoItem =0 AND prod.emitirSaidaFiscal=true")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            //ordernar por descricao
            Collections.sort(produtos,
                    (Produto p1, Produto p2) -> p1.getDescricao().compareTo(p2.getDescricao()));
            //calcular valores
            calcularValoresDoProduto(produtos);
            return produtos;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return new ArrayList();
    }

    /**
     * calcularValoresProduto runs for every product. percentualLucro is set only when precoCusto
     * is above zero, so a zero or negative cost leaves the existing value as it is.
     */
    private void calcularValoresDoProduto(List<Produto> produtos) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        //calcular valores
        produtos.stream().forEach((produto) -> {
            produto.calcularValoresProduto();
            // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means precoCusto > 0. Scale is
            // ignored, so 0.00 counts as zero.
            if (produto.getPrecoCusto().compareTo(BigDecimal.ZERO) == 1) {
                //calcula percentual
                produto.setPercentualLucro(calculaPorcentagem.porcentagemValor(produto.getPrecoCusto(), produto.getPrecoVenda()));
            }
        });
    }

    public Produto buscarPorCodidoBarras(String codigoBarras) {
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                // Keeping the Session in the field lets the finally block close it together with
                // the manager.
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                Produto produto = null;
                criteria.add(Restrictions.eq("codigo", codigoBarras));
                criteria.setMaxResults(1);
                // With setMaxResults(1), uniqueResult cannot fail on duplicate codes and returns
                // null when nothing matches. Results may come from the query cache.
                produto = (Produto) criteria.setCacheable(true).uniqueResult();
                return produto;
            } else {
                // A blank or null code returns null without querying. fechar then runs a second
                // time in finally.
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Metodo: buscar produto por codigo de barras, caso nao exista tenta
     * localizar direto pelo campo ID
     *
     * @param codigoBarras
     * @return
     */
    public Produto buscarPorCodidoBarrasId(String codigoBarras) {
        try {
            // Unlike buscarPorCodidoBarras, the manager is opened before the blank check. So even
            // a blank code obtains and then closes a manager.
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            Produto produto = null;
            if (StringUtils.isNotBlank(codigoBarras)) {
                // The id and codigo conditions are ORed with no ordering. If one product matches
                // by id and another by codigo, which one is returned is not fixed.
                criteria.add(Restrictions.or(
                        //    convertendo campo para inteiro 
                        //verifica se o campo existe conparando o id com codigo recebido
                        Restrictions.eq("id", converterCodigo(codigoBarras)),
                        //buscar pelo codigo passado
                        Restrictions.eq("codigo", codigoBarras)));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(true).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Metodo: buscar produto por codigo de barras, caso nao exista tenta
     * localizar direto pelo campo ID, E NÃO MOSTRA O MENSAGEM DE ERRO
     * quando nao encontra
     *
     * @param codigoBarras
     * @return
     */
    public Produto buscarCodidoBarrasIdSilencioso(String codigoBarras) {
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                Produto produto = null;
                criteria.add(Restrictions.or(
                        //verifica se o campo existe conparando o id com codigo recebido
                        Restrictions.eq("id", converterCodigo(codigoBarras)),
                        //buscar pelo codigo passado
                        Restrictions.eq("codigo", codigoBarras)));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(true).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Metodo: buscar produto pelo ID 'SEM DESCONSIDERAR SE ESTA ATIVO OU NÃO'
     *
     * @param codigoBarras
     * @return
     */
    public Produto buscarIdSilencioso(String codigoBarras) {
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                Produto produto = null;
                // Only id is compared, so active and inactive products are both found. A blank
                // code returns null without querying.
                criteria.add(
                        //verifica se o campo existe conparando o id com codigo recebido
                        Restrictions.eq("id", converterCodigo(codigoBarras)));

                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(true).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Retorna o primeiro produto encontrado com o codigo passado Usado no
     * cadastro de produto via XML
     *
     * @param codigo
     * @return Produto
     */
    public Produto filtradoPorCodigoBarraCadastroXML(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // setMaxResults(1) keeps getSingleResult from failing when several products share a
            // codigo, and that row is unordered. NoResultException must stay above catch
            // (Exception), or Java rejects the later catch as unreachable. No match returns null.
            return (Produto) manager.createQuery("select prod from Produto prod "
                    + " WHERE prod.codigo=:filtroCodigo")
                    .setParameter("filtroCodigo", codigo)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Retorna o produto encontrado com a descrição passada Usado no
     * cadastro de produto via XML
     *
     * @param descricao
     * @return Produto
     */
    public Produto filtradoPorDescricaoCadastroXML(String descricao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // There is no setMaxResults here. Two products with the same descricao make
            // getSingleResult throw NonUniqueResultException, which the catch below turns into
            // NegocioException. No match returns null.
            return (Produto) manager.createQuery("select prod from Produto prod "
                    + " WHERE prod.descricao=:filtroDescricao")
                    .setParameter("filtroDescricao", descricao)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getSingleResult();
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Retorna o primeiro produto encontrado com o codigo passado Usado no
     * cadastro de produto via XML
     *
     * @param codigo
     * @return Produto
     */
    public ViewProdutoBuscarVenda filtradoPorCodigoBarraCadastroXMLView(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produto = null;
            // getResultList never throws on an empty result. An empty list yields null here.
            produto = manager.createQuery("select prod from ViewProdutoBuscarVenda prod "
                    + " WHERE prod.codigo=:filtroCodigo")
                    .setParameter("filtroCodigo", codigo)
                    .setMaxResults(1)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return produto.size() > 0 ? produto.get(0) : null;
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Retorna o primeiro produto encontrado com o codigo passado Usado no
     * cadastro de produto via XML
     *
     * @param codigo
     * @param codigoNormal
     * @return Produto
     */
    public ViewProdutoBuscarVenda filtradoPorCodigoBarraOuCodigoCadastroXMLView(String codigo, String codigoNormal) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produto = null;

            // A row matching either code qualifies. With setMaxResults(1) and no ORDER BY, the row
            // returned when both codes exist is not fixed.
            produto = manager.createQuery("select prod from ViewProdutoBuscarVenda prod "
                    + " WHERE prod.codigo=:filtroCodigo OR prod.codigo=:filtroCodigoNormal")
                    .setParameter("filtroCodigo", codigo)
                    .setParameter("filtroCodigoNormal", codigoNormal)
                    .setMaxResults(1)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return produto.size() > 0 ? produto.get(0) : null;
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

}
