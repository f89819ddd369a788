package com.galrinia.repositorio;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.TanqueDTO;
import com.galrinia.dto.estoque.ProdutoDtoEstoque;
import com.galrinia.dto.etiqueta.ProdutoImpressaoEtiquetaDTO;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewProdutoBuscarVenda;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Product lookups and bulk updates. Each method takes a new EntityManager into the shared fields
 * and closes it in finally, and database errors come back as NegocioException carrying only the
 * message.
 */
public  class ProdutoRepository implements Serializable {
 
    private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);
    private EntityManager manager;
    private Session session;
    private List<ETipoItem> tiposItem;
    private List<TipoCodBarra> tipoCodigos;
    private List<ETipoProduto> tiposProduto;
    

    


    /**
     * Busca o produto da view de venda pela descrição exata.
     *
     * @param descricao
     * @return ViewProdutoBuscarVenda
     * @throws NegocioException
     */
    public ViewProdutoBuscarVenda filtradoPorDescricaoCadastroXMLView(String descricao) {
        // Exact description match on the sales view. Returns the first row, or null when none
        // matches.
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarVenda> produto = null;
            produto = manager.createQuery("select prod from ViewProdutoBuscarVenda prod  WHERE prod.descricao=:filtroDescricao")
                    .setParameter("filtroDescricao", descricao)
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
     * Busca um produto ativo pela descrição, pelo id ou pelo código.
     *
     * @param codigo
     * @return Produto
     * @throws NegocioException
     */
    public Produto findByCodigoOrId(String codigo) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produto = null;
            // Matches the exact description, the id written as text, or the code. Only active
            // products count, and with no ORDER BY, any one of several matches may be returned.
            produto = manager.createQuery("select prod from Produto prod  WHERE (prod.descricao=:filtro or (CAST(prod.id as string)=:filtro OR prod.codigo=:filtro)) and prod.ativo=true")
                    .setParameter("filtro", codigo)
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
     * Busca o primeiro produto da tabela produto (o de menor id).
     *
     * @return Produto
     * @throws NegocioException
     */
    public Produto pegaPrimeiroProdutoCadastrado() {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<Produto> produto = null;
            produto = manager.createQuery("select prod from Produto prod  WHERE id=(select min(id) from produto)")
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
     * A blank description returns null without querying.
     */
    public Produto buscarDescricaSilenciosa(String descricao) {
        Produto produto = null;
        try {
            if (StringUtils.isNotBlank(descricao)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                criteria.add(Restrictions.eq("descricao", descricao));
                criteria.setMaxResults(1);
                // setMaxResults(1) keeps uniqueResult from throwing when several products share
                // the description. Which of them comes back is not defined.
                produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
                return produto;
            } else {
                FecharConexaoBancoDeDados.fechar(manager, session);
                return null;
            }
        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    /**
     * Exact barcode match among all products, active or not. A blank code returns null.
     */
    public Produto buscarCodidoBarrasSilencioso(String codigoBarras) {
        Produto produto = null;
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);
                criteria.add(Restrictions.eq("codigo", codigoBarras));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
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

    public Produto buscarPorCodidoBarrasAtivo(String codigoBarras) {
        Produto produto = null;
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(Produto.class);

                // A single input is matched against both the barcode and the reference name. Only
                // active products are returned.
                criteria.add(Restrictions.or(Restrictions.eq("codigo", codigoBarras),
                        Restrictions.eq("nomeReferencia", codigoBarras)));

                criteria.add(Restrictions.eq("ativo", Boolean.TRUE));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
                return produto;
            } else {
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

    public Produto buscarById(String id) {
        List<Produto> registros = new ArrayList<>();
        Produto produto = null;
        try {
            if (StringUtils.isNotBlank(id)) {
                manager = EntityManagerUtil.getEntityManager();

                // Compares the id as text, so "007" does not find id 7. The native query is mapped
                // straight to the Produto entity.
                Query query = this.manager.createNativeQuery("SELECT * FROM produto p WHERE  cast(id as varchar)=:idFiltro", Produto.class)
                        .setParameter("idFiltro", id)
                        .setMaxResults(1);
                registros = query.getResultList();
                if (registros != null) {
                    if (registros.isEmpty()) {
                        return null;
                    } else {
                        produto = registros.get(0);
                        return produto;
                    }
                }
            } else {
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
     * Same as buscarPorCodidoBarrasAtivo but reads from the sales view and matches only the
     * barcode.
     */
    public ViewProdutoBuscarVenda buscarPorCodidoBarrasAtivoView(String codigoBarras) {
        ViewProdutoBuscarVenda produto = null;
        try {
            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                Criteria criteria = session.createCriteria(ViewProdutoBuscarVenda.class);
                criteria.add(Restrictions.eq("codigo", codigoBarras));
                criteria.add(Restrictions.eq("ativo", Boolean.TRUE));
                criteria.setMaxResults(1);
                produto = (ViewProdutoBuscarVenda) criteria.setCacheable(Boolean.TRUE).uniqueResult();
                return produto;
            } else {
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

    public Produto buscarPorCodidoBarrasIdAtivo(String codigoBarras) {

        Produto produto = null;

        try {

            if (StringUtils.isNotBlank(codigoBarras)) {
                manager = EntityManagerUtil.getEntityManager();
                session = (Session) manager.getDelegate();
                
                Criteria criteria = session.createCriteria(Produto.class);

                // The same input is checked as numeric id, barcode and reference name. For the id,
                // non-digits are removed first (see converterCodigo).
                criteria
                        .add(Restrictions.or(
                                Restrictions.eq("id", converterCodigo(codigoBarras)),
                                Restrictions.eq("codigo", codigoBarras),
                                Restrictions.eq("nomeReferencia", codigoBarras))
                        );

                criteria.add(Restrictions.eq("ativo", Boolean.TRUE));
                criteria.setMaxResults(1);
                produto = (Produto) criteria.setCacheable(Boolean.TRUE).uniqueResult();
                
                
                
                return produto;
            } else {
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
     * Tries the code exactly as given first. Only when that finds nothing is it read as a scale
     * barcode, so a product registered under the full code wins over the one inside it.
     */
    public Produto verificaCodigoProduto(String codigo) {

        Produto produto = null;
        
        try {
            
            boolean kg = false;     

            produto = buscarPorCodidoBarras(codigo);

            Optional<Produto> produtoBanco = Optional.ofNullable(produto);

            if (produtoBanco.isPresent()) {
                
                return produtoBanco.get();
            }

            Produto produtoPesabel = buscarPorCodidoBarras(quebraCodigoPesavel(codigo));
            Optional<Produto> produtoPesavelBanco = Optional.ofNullable(produtoPesabel);

            if (produtoPesavelBanco.isPresent()) {

                return produtoPesavelBanco.get();

            } else {
                
                return null;
            }

        } catch (NoResultException e) {
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }
    
    // Extrai o código do produto (posições 1 a 5) do código de barras de um produto pesável
    private String quebraCodigoPesavel(String codigo) {
        // Takes the five characters after the first one of a scale barcode and drops leading
        // zeros, e.g. "2001230012345" gives "00123" and then "123". A code shorter than six
        // characters or with non-digits there throws, and verificaCodigoProduto turns that into a
        // NegocioException.
        int codigoConvertido = Integer.parseInt(codigo.substring(1, 6));
        return String.valueOf(codigoConvertido);
    }

    public String existeCodigo(String codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Produto.class);
            criteria.add(Restrictions.eq("codigo", codigo));
            criteria.setMaxResults(1);
            // Empty string means the code is free. Otherwise the text is a message ready to show
            // to the user.
            Optional<Produto> produto = Optional.ofNullable((Produto) criteria.uniqueResult());
            FecharConexaoBancoDeDados.fechar(manager, session);

            return !produto.isPresent() ? "" : "Já existe um produto com o código [" + codigo + "]";
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Active products of item type RECARGA.
     */
    public List<Produto> recargasTelefonicas() {
        try {
            ProdutoFiltro filtro = new ProdutoFiltro();
            filtro.setAtivo(Boolean.TRUE);
            filtro.setTipoItem(ETipoItem.RECARGA);

            List<Produto> recargas = filtrados(filtro);
            return recargas;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ETipoItem> getTiposItem() {
        return tiposItem;
    }

    public List<TipoCodBarra> getTipoCodigos() {
        return tipoCodigos;
    }

    public List<ETipoProduto> getTiposProduto() {
        return tiposProduto;
    }

    private Long converterCodigo(String codigo) {
        Long codigoConvertido;

        try {
            // Strips every non-digit before parsing, e.g. "78-91" becomes 7891. If nothing is
            // left, or the number is too big for a Long, the result is null instead of an
            // exception.
            codigoConvertido = Long.parseLong(codigo.replaceAll("[^0-9]", ""));

        } catch (NumberFormatException e) {
            codigoConvertido = null;
        }
        return codigoConvertido;
    }
    
    

    public void atualizaPrecoVendaPorPorcentagem(BigDecimal valor) {

        try {

            // Turns a percentage into a multiplier, rounded to three decimals: 10 gives 0.100 and
            // factor 1.100, -5 gives factor 0.950, and 12.345 gives 0.123 (HALF_DOWN). A null
            // value fails here and comes back as a NegocioException.
            BigDecimal valorConvertivo = valor.divide(new BigDecimal("100.0"), 3, RoundingMode.HALF_DOWN);
            BigDecimal porcentagemProcessar = BigDecimal.ONE.add(valorConvertivo);

            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            // No WHERE clause, so every product's sale price is multiplied.
            String SQL = "UPDATE Produto p SET p.precoVenda=(p.precoVenda*:porcentagem)";

            Query q = manager.createQuery(SQL).setParameter("porcentagem", porcentagemProcessar);

            // executeUpdate needs an active transaction, so the update must run between begin and
            // commit.
            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public void atualizarNcm(Long id, String ncm) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Produto p SET p.ncm=:novoNcm WHERE id=:idFiltro";
            Query q = manager.createQuery(SQL)
                    .setParameter("idFiltro", id)
                    .setParameter("novoNcm", ncm);

            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public void gravarEstoque(Long id, BigDecimal estoque) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE produto_estoque SET estoque=:vEstoque WHERE id=:idFiltro";
            Query q = manager.createNativeQuery(SQL)
                    .setParameter("idFiltro", id)
                    .setParameter("vEstoque", estoque);

            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            // Errors are only logged here, so the caller gets no exception when the stock update
            // fails.
            log.error("Erro ao Buscar registros", e);
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void atualizarCest(Long id, String cest) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Produto p SET p.cest=:novoCest WHERE id=:idFiltro";
            Query q = manager.createQuery(SQL)
                    .setParameter("idFiltro", id)
                    .setParameter("novoCest", cest);

            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public void reverterAtualizaPrecoVendaPorPorcentagem() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            // Copies precoAnterior over precoVenda for every product in the table.
            String SQL = "UPDATE Produto p SET p.precoVenda=p.precoAnterior";

            Query q = manager.createQuery(SQL);

            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<TanqueDTO> retornaEstoqueTanques() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<TanqueDTO> listaFiltrada = new ArrayList<>();

            // Adds up stock per tank, counting a missing stock value as 0 and rounding to three
            // decimals. The inner joins leave out products with no stock row or no tank. Because
            // comb_encerrante_tanque is in the GROUP BY, one tank can give more than one row.
            Query query = this.manager.createNativeQuery(" select t.nome as tanque,t.numero,t.capacidade, round(sum(COALESCE(e.estoque,0)),3) as litros from "
                    + "  produto p inner join produto_estoque e on "
                    + "                   e.id=p.idproduto_estoque "
                    + "\tinner join posto_tanque t on t.id=p.idposto_tanque "
                    + "                 group by p.comb_encerrante_tanque,t.nome,t.numero,t.capacidade order by tanque ");

            // The transformer fills TanqueDTO by column alias, so the aliases (tanque, numero,
            // capacidade, litros) must match its property names.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(TanqueDTO.class));

            listaFiltrada = query.getResultList();

            return listaFiltrada;

        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
    public List<ProdutoImpressaoEtiquetaDTO> produtosImpressaoEtiqueta(String filtro){
        
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoImpressaoEtiquetaDTO> produtos = new ArrayList<>();
            
            Query query = manager.createNativeQuery(" SELECT descricao,preco_venda as valor,codigo"
                                                   +" FROM produto WHERE ( UPPER(descricao) like(:filtroDescricao)" 
                                                   +" OR UPPER(codigo) =:filtroCodigo) "
                                                   +" AND ativo=TRUE "
                                                   +" ORDER BY descricao ");
            // The same raw filter value is bound twice: wrapped in % for the description and
            // unchanged for the code.
            query.setParameter("filtroDescricao", "%" + filtro + "%");
            query.setParameter("filtroCodigo", filtro);
            
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ProdutoImpressaoEtiquetaDTO.class));
            produtos = query.getResultList();
            
            return produtos;
            
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }
    
    public List<ProdutoDtoEstoque> findAllProdutoDto(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoDtoEstoque> produtosDTO = new ArrayList<>();

            String sql = "SELECT "
                    + "p.id AS id, "
                    + "p.codigo AS codigo, "
                    + "p.descricao AS descricao, "
                    + "ROUND(COALESCE(p.preco_custo, 0), 2) AS custo, "
                    + "ROUND(COALESCE(p.preco_venda, 0), 2) AS venda, "
                    + "COALESCE(e.estoque, 0) AS estoque, "
                    + "COALESCE(e.estoque_minimo, 0) AS minimo, "
                    + "COALESCE(e.estoque_maximo, 0) AS maximo, "
                    + "ROUND(COALESCE(p.preco_venda, 0) - COALESCE(p.preco_custo, 0), 2) AS lucro, "
                    + "ROUND((COALESCE(p.preco_venda, 0) - COALESCE(p.preco_custo, 0)) / NULLIF(COALESCE(p.preco_custo, 0), 0) * 100, 2) AS porcentagem, "
                    + "ROUND(COALESCE(e.estoque, 0) * COALESCE(p.preco_venda, 0), 2) AS totalvenda, "
                    + "ROUND(COALESCE(e.estoque, 0) * COALESCE(p.preco_custo, 0), 2) AS totalcusto "
                    + "FROM produto p "
                    + "INNER JOIN produto_estoque e ON p.idproduto_estoque = e.id "
                    + "WHERE (UPPER(p.codigo) LIKE :filtro OR UPPER(p.descricao) LIKE :filtro) "
                    + "ORDER BY p.descricao ASC";

            Query query = manager.createNativeQuery(sql);
            // A blank or null filter becomes "%%", which lists every product whose code or
            // description is not null.
            query.setParameter("filtro", "%" + (StringUtils.isNotBlank(filtro) ? filtro.trim().toUpperCase() : "") + "%");

            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(ProdutoDtoEstoque.class));

            produtosDTO = query.getResultList();
            return produtosDTO;

        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    

}
