package com.galrinia.repositorio;

import com.galrinia.controller.ProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.CurvaABCItem;
import com.galrinia.dto.TanqueDTO;
import com.galrinia.dto.cosmo.ProdutoCosmo;
import com.galrinia.dto.etiqueta.ProdutoImpressaoEtiquetaDTO;
import com.galrinia.dto.relatorio.ProdutoPesquisaRelatorioDTO;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.checkapp.dto.CheckAppItemExportarDTO;
import com.galrinia.modelo.Produto;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Every method stores a freshly obtained EntityManager in the shared manager field and closes it
 * in finally. One instance must therefore not run two methods at the same time.
 */
public class ProdutoRepository implements Serializable {

    private EntityManager manager;

    private Session session;

    /**
     * Updates produto_estoque by its own id, not by the product id. Any failure is only recorded
     * through ErroERPUtil and never reaches the caller, so a failed update leaves the stock
     * unchanged without notice.
     */
    public void gravarEstoque(Long id,BigDecimal estoque) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE produto_estoque SET estoque=:vEstoque WHERE id=:idFiltro";
            Query q = manager.createNativeQuery(SQL).setParameter("idFiltro", id).setParameter("vEstoque",estoque);
            // A JPA executeUpdate needs an active transaction, so begin comes before it.
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * A bulk JPQL update writes straight to the database. Produto instances already loaded in
     * another EntityManager keep their old cest. Any error reaches the caller only as a
     * NegocioException carrying the message.
     */
    public void atualizarCest(Long id,String cest) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Produto p SET p.cest=:novoCest WHERE id=:idFiltro";
            Query q = manager.createQuery(SQL).setParameter("idFiltro", id).setParameter("novoCest",cest);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * This has no WHERE clause. It copies precoAnterior into precoVenda for every product, and a
     * product whose precoAnterior is null ends up with a null sale price.
     */
    public void reverterAtualizaPrecoVendaPorPorcentagem() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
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

    /**
     * Sums stock per tank, rounded to 3 decimals, with null stock counted as 0. For example,
     * 1200.5 + 300.25 gives 1500.750. Products without a tank or a stock row drop out through the
     * inner joins. Because comb_encerrante_tanque is also in the GROUP BY, one tank appears once
     * for each distinct value of it.
     */
    public List<TanqueDTO> retornaEstoqueTanques() {
        List<TanqueDTO> listaFiltrada = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            Query query=manager.createNativeQuery(" select t.nome as tanque,t.numero,t.capacidade, round(sum(COALESCE(e.estoque,0)),3) as litros from "
                    + "  produto p inner join produto_estoque e on                   e.id=p.idproduto_estoque "
                    + "\tinner join posto_tanque t on t.id=p.idposto_tanque                  group by p.comb_encerrante_tanque,t.nome,t.numero,t.capacidade order by tanque ");
            // Column aliases (tanque, numero, capacidade, litros) must match TanqueDTO property
            // names for the transformer to fill them.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(TanqueDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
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
     * filtro is matched as a substring of UPPER(descricao) and exactly against UPPER(codigo). It
     * is not uppercased here, so lowercase input only matches codes and descriptions that contain
     * no letters. A % or _ inside filtro acts as a LIKE wildcard. A null filtro becomes the text
     * "null", as in "%null%" and "null". Only active products are returned.
     */
    public List<ProdutoImpressaoEtiquetaDTO> produtosImpressaoEtiqueta(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoImpressaoEtiquetaDTO> produtos = new ArrayList<>();
            Query query
                    = manager.createNativeQuery(" SELECT descricao,preco_venda as valor,codigo FROM produto "
                              + "WHERE ( UPPER(descricao) like(:filtroDescricao) OR UPPER(codigo) =:filtroCodigo) "
                            + " AND ativo=TRUE  ORDER BY descricao ");
            query.setParameter("filtroDescricao", "%" + filtro + "%");
            query.setParameter("filtroCodigo", String.valueOf(filtro));
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ProdutoImpressaoEtiquetaDTO.class));
            produtos = query.getResultList();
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
     * Uses the same filter rules as produtosImpressaoEtiqueta and also returns id. Every
     * exception, including an empty single result, reaches the caller as a NegocioException.
     */
    public List<ProdutoPesquisaRelatorioDTO> produtoRelatorioPesquisa(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoPesquisaRelatorioDTO> produtos = new ArrayList<>();
            Query query
                    = manager.createNativeQuery(" SELECT id,descricao,preco_venda as valor,codigo FROM produto "
                              + "WHERE ( UPPER(descricao) like(:filtroDescricao) OR UPPER(codigo) =:filtroCodigo) "
                            + " AND ativo=TRUE  ORDER BY descricao ");
            query.setParameter("filtroDescricao", "%" + filtro + "%");
            query.setParameter("filtroCodigo", String.valueOf(filtro));
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ProdutoPesquisaRelatorioDTO.class));
            produtos = query.getResultList();
            return produtos;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns at most 24 active products marked for the quick-access screen, ordered by
     * description. The hint lets Hibernate use its query cache when that cache is enabled.
     */
    public List<Produto> produtosAcessoRapido() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            registros = manager.createNativeQuery("SELECT * FROM produto WHERE ativo=true AND exibir_na_tela_acesso_rapido=true ORDER BY descricao ASC", Produto.class).setMaxResults(24).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return registros;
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
     * Counts products whose last Cosmo API query is on or after today's date. When
     * NoResultException is raised, it returns 1000000 instead of 0.
     */
    public Long totalDeConsultaCosmoHoje() {
        Long objeto = 0L;
        try {
            manager = EntityManagerUtil.getEntityManager();
            objeto
                    = (Long) manager.createQuery("SELECT COUNT(prod) FROM Produto prod WHERE "
                            + "  prod.dataUltimaConsultaCosmoAPI>=current_date").getSingleResult();
            return objeto == null ? 0L : objeto;
        } catch (NoResultException e) {
            System.out.println("Problema  Cosmo API " + e.getMessage());
            return 1000000L;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Takes up to 20 products flagged for Cosmo lookup that have not been queried automatically
     * yet, newest id first. On a HibernateException this returns null, not an empty list, so
     * callers must check for null.
     */
    public List<ProdutoCosmo> registrosConsultarCosmoAPI() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoCosmo> registros = new ArrayList<>();
            Query query
                    = manager.createNativeQuery(" select  p.id, p.codigo from produto p where p.consultar_informacao_cosmo_api=true and p.consultado_no_cosmo_automatico=false order by id desc ");
            query.setMaxResults(20);
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ProdutoCosmo.class));
            registros = query.getResultList();
            return registros;
        } catch (HibernateException ex) {
            System.err.println(this.getClass() + " ERRO " + ex.getMessage());
            return null;
        } catch (NoResultException e) {
            System.err.println(this.getClass() + "Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Takes up to 20 products last queried before today, oldest query first. Rows with a null
     * query date fail the comparison and are never picked.
     */
    public List<ProdutoCosmo> registrosConsultarCosmoAPIMarioIgualHoje() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoCosmo> registros = new ArrayList<>();
            Query query = manager
                    .createNativeQuery(" select  p.id, p.codigo from produto p where p.data_ultima_consulta_cosmo_api < current_date  order by p.data_ultima_consulta_cosmo_api asc ");
            query.setMaxResults(20);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(ProdutoCosmo.class));
            registros = query.getResultList();
            return registros;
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
     * Saves the given product through ProdutoController.alterar. Any failure reaches the caller as
     * a NegocioException with the original message.
     */
    public void reverterAtualizaPrecoVendaPorPorcentagem(Produto produto) {
        try {
            ProdutoController controller = new ProdutoController();
            controller.alterar(produto);

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A null or blank id returns null without opening a connection. A non-numeric id makes
     * Long.valueOf throw NumberFormatException, which neither handler catches. When several
     * products share the id, the first row returned is used.
     */
    public Produto buscarByIdVendaOnline(String idVendaOnline) {
        try {
            if (!StringUtils.isNotBlank(idVendaOnline)) {
                return null;
            }
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            Query query
                    = manager.createNativeQuery("SELECT * FROM produto p WHERE  p.id_venda_online=:idVendaOnline", Produto.class);
            query.setParameter("idVendaOnline", Long.valueOf(idVendaOnline.trim()));
            registros = query.getResultList();
            if (registros == null) {
                return null;
            }
            if (registros.isEmpty()) {
                return null;
            }

            return registros.get(0);
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();
            return null;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * An id_venda_online of 0 is treated the same as null, meaning not yet synchronized. Only
     * products marked vender_online are selected.
     */
    public List<Produto> produtosNaoSincronizadosComApiLojaIntegrada() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            Query query
                    = manager.createNativeQuery(" SELECT  * FROM produto p WHERE p.vender_online=true AND (p.id_venda_online=0 OR p.id_venda_online IS NULL)  ORDER BY p.id ASC ");
            registros = query.getResultList();
            return registros;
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
     * Selects products that appear in closed sales whose lines are not yet synchronized with the
     * store's stock. GROUP BY p.id lists each product once even when it has many such lines.
     * quantidade caps the rows, and a negative value makes setMaxResults throw
     * IllegalArgumentException.
     */
    public List<Produto> produtosVendidosSincronizarEstoque(int quantidade) {
        try {
            List<Produto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createNativeQuery("select p.* from produto p left join venda_produto vp on vp.idproduto=p.id inner join venda v on v.id=vp.idvenda where vp.sincronizado_estoque_loja_integrada=false and v.estado_venda='FECHADA' AND p.vender_online=true group by p.id order by p.id ", Produto.class).setMaxResults(quantidade).getResultList();
            return registros;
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
     * Requires the product to be active and sellable online, and its category to be sellable
     * online too. An id_venda_online of 0 or null counts as not yet sent. quantidade caps the
     * rows.
     */
    public List<Produto> registrosSincronizarVendaOnline(int quantidade) {
        try {
            List<Produto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createNativeQuery("   SELECT * FROM produto as p inner join produto_categoria pc on pc.id=p.idproduto_categoria  WHERE   p.ativo=true AND p.vender_online=true  AND pc.vender_online=true  AND (p.id_venda_online=0 OR p.id_venda_online IS NULL)  ORDER BY p.id ", Produto.class).setMaxResults(quantidade).getResultList();
            return registros;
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
     * Returns only products that use grade stock and have a row for idGrade in
     * produto_estoque_grade.
     */
    public List<Produto> registrosProGrade(long idGrade) {
        try {
            List<Produto> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros = manager.createNativeQuery("SELECT * FROM PRODUTO "
                    + "WHERE ESTOQUE_COM_GRADE=true "
                    + "AND ID IN( "
                    + "SELECT IDPRODUTO FROM PRODUTO_ESTOQUE_GRADE "
                    + "WHERE IDGRADE_ESTOQUE=:ID_GRADE_FILTRO) ", Produto.class)
                    .setParameter("ID_GRADE_FILTRO",idGrade)
                    .getResultList();
            return registros;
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
     * Lists active products with the price rounded to 2 decimals, and a null price is exported as
     * 0.00. The aliases must match CheckAppItemExportarDTO properties.
     */
    public List<CheckAppItemExportarDTO> cadastroProdutoCheckApp() {
        List<CheckAppItemExportarDTO> listaFiltrada = null;
        try {
            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            Query query=manager.createNativeQuery("select codigo as codigo, descricao as descricao , round(COALESCE(preco_venda,0.00),2) as preco from produto where ativo=true order by descricao ");
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(CheckAppItemExportarDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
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
      * Totals cover sales from one year ago through today, both days included, because data_venda
      * is cast to date first. Only closed sales and non-cancelled lines count, and the product
      * whose code is the configured loose-sale code is left out. Rows are grouped by code and
      * sale-line description, so one code sold under two descriptions gives two rows. They are
      * ordered by quantity, highest first.
      */
     public List<CurvaABCItem> curvaAbc() {
        List<CurvaABCItem> listaFiltrada = null;
        try {
            LocalDate dataFim = LocalDate.now();
            LocalDate dataIni = dataFim.minusYears(1);

            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            Query query = manager
                    .createNativeQuery(""
                            + "select "
                            + "        p.codigo as codigo, "
                            + "        round(sum( COALESCE(v.quantidade,0)), "
                            + "        2) as quantidade, "
                            + "        v.descricao as nome, "
                            + "        round(sum( COALESCE(v.valor_total,0)), "
                            + "        2) as total, "
                            + "        round(sum( COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)) , "
                            + "        2) as custo, "
                            + "        (round(sum( COALESCE(v.valor_total,0)), "
                            + "        2)-round(sum(COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)), "
                            + "        2)) as lucro, "
                            + "        round(sum( COALESCE(e.estoque,0)),2) as estoque "
                            + "    from "
                            + "        venda_produto as v "
                            + "    inner join "
                            + "        produto as p "
                            + "             on p.id=v.idproduto  "
                            + "              inner join produto_estoque as e on e.id=p.idproduto_estoque "
                            + "    inner join "
                            + "        venda as vd "
                            + "             on vd.id=v.idvenda  "
                            + "  where v.cancelado=false and v.data_venda is not null "
                            + " and vd.estado_venda='FECHADA' "
                            + " and p.codigo<>'" + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() + "' "
                            + " and  cast(v.data_venda as date) >=:dataIni and  cast(v.data_venda as date) <=:dataFim "
                            + " group by  p.codigo,v.descricao "
                            + " order by "
                            + " quantidade DESC ");
            query.setParameter("dataIni", dataIni);
            query.setParameter("dataFim", dataFim);
            // AliasToBeanResultTransformer fills beans by column alias, so every alias must match
            // a CurvaABCItem property. Renaming one side alone breaks the mapping.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(CurvaABCItem.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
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
     * The product set is limited to products with a non-cancelled sale line between today minus
     * meses months and today. The figures still add up the full last year. With meses=1, a product
     * sold last week is listed with its twelve-month totals, and one last sold two months ago is
     * dropped. Only tipo_item=0 products are included.
     */
    public List<CurvaABCItem> curvaAbcSoProdutos(long meses) {
        List<CurvaABCItem> listaFiltrada = null;
        try {
            LocalDate dataMesFim = LocalDate.now();
            LocalDate dataMesInicio = dataMesFim.minusMonths(meses);

            LocalDate dataFim = LocalDate.now();
            LocalDate dataIni = dataFim.minusYears(1);

            manager = EntityManagerUtil.getEntityManager();
            listaFiltrada = new ArrayList<>();
            Query query = manager
                    .createNativeQuery(""
                            + " WITH VENDA_ULTIMO_MES as ( "
                            + "\tSELECT idproduto FROM venda_produto "
                            + "\tWHERE data_venda >=:dataMesInicio "
                            + "\tand data_venda <=:dataMesFim "
                            + "\tand cancelado=false  "
                            + "\tgroup by idproduto "
                            + "\torder by idproduto "
                            + " ) "
                            + "select "
                            + "        p.codigo as codigo, "
                            + "        round(sum( COALESCE(v.quantidade,0)), "
                            + "        2) as quantidade, "
                            + "        v.descricao as nome, "
                            + "        round(sum( COALESCE(v.valor_total,0)), "
                            + "        2) as total, "
                            + "        round(sum( COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)) , "
                            + "        2) as custo, "
                            + "        (round(sum( COALESCE(v.valor_total,0)), "
                            + "        2)-round(sum(COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)), "
                            + "        2)) as lucro, "
                            + "        round(sum( COALESCE(e.estoque,0)),2) as estoque "
                            + "    from "
                            + "        venda_produto as v "
                            + "    inner join "
                            + "        produto as p "
                            + "             on p.id=v.idproduto  "
                            + "              inner join produto_estoque as e on e.id=p.idproduto_estoque "
                            + "    inner join "
                            + "        venda as vd "
                            + "             on vd.id=v.idvenda  "
                            + "  where v.cancelado=false and v.data_venda is not null "
                            + " and vd.estado_venda='FECHADA' "
                            + " and p.tipo_item=0 "
                            + " and p.codigo<>'" + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() + "' "
                            + " and  cast(v.data_venda as date) >=:dataIni and  cast(v.data_venda as date) <=:dataFim "
                            + " and v.idproduto in(select idproduto from VENDA_ULTIMO_MES) "
                            + " group by  p.codigo,v.descricao "
                            + " order by "
                            + " quantidade DESC ");
            query.setParameter("dataIni", dataIni);
            query.setParameter("dataFim", dataFim);
            query.setParameter("dataMesInicio", dataMesInicio);
            query.setParameter("dataMesFim", dataMesFim);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(CurvaABCItem.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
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
