package com.galrinia.repositorio;
import com.galrinia.controller.ProdutoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.CurvaABCItem;
import com.galrinia.dto.ProdutoSaneamentoImendesDTO;
import com.galrinia.dto.relatorio.ProdutoPesquisaRelatorioDTO;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Data-access methods for products, among them report searches, ABC curve queries,
// marketplace and XML-import synchronisation, and Imendes code handling.
@SuppressWarnings({"unchecked", "unused"})
public class ProdutoRepository implements Serializable{

    // Every method overwrites this field and closes it in its finally block, so one instance must
    // not run two methods at the same time.
    private EntityManager manager;
    private Session session;
    private static final Logger log = LoggerFactory.getLogger(ProdutoRepository.class);

    // Descriptions match by substring and codes match exactly, e.g. "ARROZ" binds "%ARROZ%" and
    // "ARROZ". Only the columns are upper-cased, so the filter must already be upper case to
    // match. A null filter is bound as the text "null".
    public List<ProdutoPesquisaRelatorioDTO> produtoRelatorioPesquisa(String filtro)  {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ProdutoPesquisaRelatorioDTO> produtos=new ArrayList<>();
            Query query = manager.createNativeQuery(" SELECT id,descricao,preco_venda as valor,codigo FROM produto "
                + "WHERE ( UPPER(descricao) like(:filtroDescricao) OR UPPER(codigo) =:filtroCodigo) " +
                    " AND ativo=TRUE " +
                " ORDER BY descricao ");
            query.setParameter("filtroDescricao", "%" + filtro + "%");
            query.setParameter("filtroCodigo", String.valueOf(filtro));
            // The result transformer builds each DTO from the column aliases, so id, descricao,
            // valor and codigo must stay named like the DTO properties.
            SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
            sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(ProdutoPesquisaRelatorioDTO.class));
            produtos = query.getResultList();
            return produtos;
        } catch (Exception e) {
            // Any failure is rethrown as NegocioException carrying only the message, without the
            // cause.
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public  List<Produto> produtosAcessoRapido(){
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros=new ArrayList<>();
            // Returns at most 24 active products flagged for the quick-access screen, in
            // description order, with the query result cacheable.
            registros= manager.createNativeQuery("SELECT * FROM produto WHERE ativo=true AND exibir_na_tela_acesso_rapido=true ORDER BY descricao ASC",Produto.class)
                    .setMaxResults(24)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    // Counts products whose last Cosmo API lookup is today or later.
    public Long totalDeConsultaCosmoHoje(){
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long objeto=0L;
            objeto= (Long) manager
                    .createQuery("SELECT COUNT(prod) FROM Produto prod WHERE   prod.dataUltimaConsultaCosmoAPI>=current_date")
                    .getSingleResult();
            return objeto==null ? 0L: objeto;
        } catch (NoResultException e) {
            log.info("Problema  Cosmo API " + e.getMessage());
            // Returns 1000000 instead of 0 here, so callers must not read it as a real count.
            return 1000000L;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }
        public void reverterAtualizaPrecoVendaPorPorcentagem(Produto produto){
        try {
            //criando o controller
            ProdutoController controller=new ProdutoController();
            // Saves the product as passed in through ProdutoController.alterar. Any failure
            // becomes a NegocioException.
            controller.alterar(produto);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Busca o produto pelo id de venda online.
     * @param idVendaOnline id do produto na venda online
     * @return o primeiro produto encontrado, ou null
     */
    public  Produto buscarByIdVendaOnline(String idVendaOnline) {
        try {
            Produto produto=null;
        try {
            // A null or blank id returns null without opening an EntityManager.
            if (StringUtils.isNotBlank(idVendaOnline)) {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros=new ArrayList<>();
            Query query=manager
                    .createNativeQuery("SELECT * FROM produto p WHERE  p.id_venda_online=:idVendaOnline", Produto.class);
            // The id is trimmed and parsed, so " 12 " finds 12. A non-numeric id throws
            // NumberFormatException, which neither catch below handles.
            query.setParameter("idVendaOnline", Long.valueOf(idVendaOnline.trim()));
            registros=query.getResultList();
            if(registros!=null){
                if(registros.isEmpty()){
                    return null;
                }else{
                    // When several products share the id, only the first row returned is used.
                    produto=registros.get(0);
                }
            }
                return produto;
          }

        }catch (NoResultException e) {
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        }
        return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public  List<Produto> produtosNaoSincronizadosComApiLojaIntegrada(){
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros=new ArrayList<>();
            Query query=manager
                    .createNativeQuery(" SELECT  * FROM produto p WHERE p.vender_online=true AND (p.id_venda_online=0 OR p.id_venda_online IS NULL)  ORDER BY p.id ASC ", Produto.class);
            registros=query.getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Produto> produtosVendidosSincronizarEstoque(int quantidade) {
        try {
            List<Produto> registros=new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Grouping by p.id gives one row per product even when several unsynchronised lines
            // from closed sales match. quantidade caps the rows.
            registros=manager.createNativeQuery("select p.* from produto p" +
                                " left join venda_produto vp on vp.idproduto=p.id inner join venda v on v.id=vp.idvenda"+
                                " where vp.sincronizado_estoque_loja_integrada=false and v.estado_venda='FECHADA' AND p.vender_online=true group by p.id order by p.id ", Produto.class)
                    .setMaxResults(quantidade)
                    .getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public  List<Produto> registrosSincronizarVendaOnline(final int quantidade){
        try {
            List<Produto> registros=new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();

            // Unlike produtosNaoSincronizadosComApiLojaIntegrada, this also requires the product
            // to be active and its category to sell online, and it caps the rows at quantidade.
            registros=manager
                    .createNativeQuery(    "   SELECT * FROM produto as p"+
                            " inner join produto_categoria pc on pc.id=p.idproduto_categoria "+
                            " WHERE   p.ativo=true AND p.vender_online=true  AND pc.vender_online=true "+
                            " AND (p.id_venda_online=0 OR p.id_venda_online IS NULL)  ORDER BY p.id ", Produto.class)            .setMaxResults(quantidade)
                    .getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public  List<Produto> registrosProGrade(final long idGrade){
        try {
            List<Produto> registros=new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Only products with grade stock that are linked to the given grade are returned.
            registros=manager.createNativeQuery( "SELECT * FROM PRODUTO WHERE ESTOQUE_COM_GRADE=true AND ID IN( "
                    +"SELECT IDPRODUTO FROM PRODUTO_ESTOQUE_GRADE WHERE IDGRADE_ESTOQUE=:ID_GRADE_FILTRO) ", Produto.class)
                    .setParameter("ID_GRADE_FILTRO", idGrade).getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }
    
        // ABC curve over the year ending today. Casting data_venda to date makes both ends whole,
        // inclusive days. Only uncancelled lines of closed sales count, and the loose-sale product
        // code is left out.
        public   List<CurvaABCItem> curvaAbc(){
        try {
            LocalDate dataFim  = LocalDate.now();
            LocalDate dataIni   = dataFim.minusYears(1);
            manager=EntityManagerUtil.getEntityManager();
            List<CurvaABCItem> listaFiltrada = new ArrayList<>();
            // lucro is the rounded total minus the rounded cost. For example, a total of 150.004
            // gives 150.00 and a cost of 90.006 gives 90.01, so lucro is 59.99. Rows are grouped
            // by code and description, so a product sold under two descriptions shows up twice.
            // Ordering by quantity descending gives the ranking the curve needs.
            Query query=manager.createNativeQuery("select " +
                    "        p.codigo as codigo, " +
                    "        round(sum( COALESCE(v.quantidade,0)), " +
                    "        2) as quantidade, " +
                    "        v.descricao as nome, " +
                    "        round(sum( COALESCE(v.valor_total,0)), " +
                    "        2) as total, " +
                    "        round(sum( COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)) , " +
                    "        2) as custo, " +
                    "        (round(sum( COALESCE(v.valor_total,0)), " +
                    "        2)-round(sum(COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)), " +
                    "        2)) as lucro, " +
                    "        round(sum( COALESCE(e.estoque,0)),2) as estoque " +
                    "    from " +
                    "        venda_produto as v " +
                    "    inner join " +
                    "        produto as p " +
                    "             on p.id=v.idproduto  " +
                    "                inner join produto_estoque as e on e.id=p.idproduto_estoque " +
                    "    inner join " +
                    "        venda as vd " +
                    "             on vd.id=v.idvenda  " +
                    " where v.cancelado=false and v.data_venda is not null  and vd.estado_venda='FECHADA' " +
                    " and p.codigo<>'"+ FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() +"' "+
                    " and  cast(v.data_venda as date) >=:dataIni and  cast(v.data_venda as date) <=:dataFim  group by  p.codigo,v.descricao  order by  quantidade DESC ");
        query.setParameter("dataIni", dataIni);
        query.setParameter("dataFim", dataFim);
         SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
            sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(CurvaABCItem.class));
            listaFiltrada=query.getResultList();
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

    // Totals still cover the full year. The CTE only restricts which products appear: with
    // meses=3, a product needs at least one uncancelled sale line in the last 3 months. The CTE
    // does not check the sale state. Only tipo_item=0 products are counted.
    public List<CurvaABCItem> curvaAbcSoProdutos(final long meses) {
        try {

            LocalDate dataMesFim = LocalDate.now();
            LocalDate dataMesInicio = dataMesFim.minusMonths(meses);

            LocalDate dataFim = LocalDate.now();
            LocalDate dataIni = dataFim.minusYears(1);

            manager = EntityManagerUtil.getEntityManager();
            List<CurvaABCItem> listaFiltrada = new ArrayList<>();

            Query query = manager.createNativeQuery(" WITH VENDA_ULTIMO_MES as ( " +
                    "\tSELECT idproduto FROM venda_produto " +
                    "\tWHERE data_venda >=:dataMesInicio " +
                    "\tand data_venda <=:dataMesFim " +
                    "\tand cancelado=false  " +
                    "\tgroup by idproduto " +
                    "\torder by idproduto  " +
                    ") " +
                    "select " +
                    "        p.codigo as codigo, " +
                    "        round(sum( COALESCE(v.quantidade,0)), " +
                    "        2) as quantidade, " +
                    "        v.descricao as nome, " +
                    "        round(sum( COALESCE(v.valor_total,0)), " +
                    "        2) as total, " +
                    "        round(sum( COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)) , " +
                    "        2) as custo, " +
                    "        (round(sum( COALESCE(v.valor_total,0)), " +
                    "        2)-round(sum(COALESCE(v.preco_custo_produto,0)*COALESCE(v.quantidade,0)), " +
                    "        2)) as lucro, " +
                    "        round(sum( COALESCE(e.estoque,0)),2) as estoque " +
                    "    from " +
                    "        venda_produto as v " +
                    "    inner join " +
                    "        produto as p " +
                    "             on p.id=v.idproduto  " +
                    "                inner join produto_estoque as e on e.id=p.idproduto_estoque " +
                    "    inner join " +
                    "        venda as vd " +
                    "             on vd.id=v.idvenda  " +
                    " where v.cancelado=false and v.data_venda is not null  and vd.estado_venda='FECHADA' " +
                    " and p.tipo_item=0 " +
                    " and p.codigo<>'" + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() + "' " +
                    " and  cast(v.data_venda as date) >=:dataIni and  cast(v.data_venda as date) <=:dataFim " +
                    " and v.idproduto in(select idproduto from VENDA_ULTIMO_MES) " +
                    " group by  p.codigo,v.descricao  order by  quantidade DESC ");
            query.setParameter("dataIni", dataIni);
            query.setParameter("dataFim", dataFim);
            query.setParameter("dataMesInicio", dataMesInicio);
            query.setParameter("dataMesFim", dataMesFim);
            SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
            sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(CurvaABCItem.class));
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

    public List<ProdutoSaneamentoImendesDTO> retornaItemDTOImendes(int limite){
    try {
        // A limit of zero or below falls back to 100.
        if(limite<=0){limite=100;}
        manager = EntityManagerUtil.getEntityManager();
        List<ProdutoSaneamentoImendesDTO> registros = new ArrayList<>();
        // Here the DTO's codigo carries the product id as text, and the product code goes to cod.
        // retornaItemDTOImendesByCodigo fills codigo with the product code instead.
        Query query = manager.createNativeQuery("select CAST(id as varchar) as codigo, codigo_imendes, codigo as cod, descricao as nome  from produto " +
                " where ativo=true and tipo_item=0 order by descricao ");
        query.setMaxResults(limite);

        SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
        sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(ProdutoSaneamentoImendesDTO.class));
        registros = query.getResultList();
        return registros;
    } catch (HibernateException ex) {
        throw new NegocioException(ex.getMessage());
    } catch (NoResultException e) {
        log.error("Nenhum registro encontrado!");
        return new ArrayList<>();
    } finally {
        FecharConexaoBancoDeDados.fechar(manager, session);
    }
}
    public List<ProdutoSaneamentoImendesDTO> retornaItemDTOImendes(){
        return retornaItemDTOImendes(100);
    }

    public  ProdutoSaneamentoImendesDTO retornaItemDTOImendesByCodigo(String codigo){
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createNativeQuery("select codigo, codigo_imendes, descricao as nome  from produto " +
                    " where ativo=true and tipo_item=0 and codigo=:p_cod " +
                    " order by descricao ");

            // A null code is bound as an empty string rather than null.
            query.setParameter("p_cod", Optional.ofNullable(codigo).orElse(""));
            // Capping the result at one row stops getSingleResult from failing when codes repeat.
            // When nothing matches, the NoResultException below turns into a null return.
            query.setMaxResults(1);
            SQLQueryImpl sqlQuery = query.unwrap(SQLQueryImpl.class);
            sqlQuery.setResultTransformer(new AliasToBeanResultTransformer(ProdutoSaneamentoImendesDTO.class));
            ProdutoSaneamentoImendesDTO registro = (ProdutoSaneamentoImendesDTO) query.getSingleResult();
            return registro;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    // Lists active products with tipo_item=0 that have no imendes_produto row for the profile. A
    // limit of zero or below falls back to 100.
    public List<Produto> itensNaoAssociadoComPerfilImendes(int limite,long perfil) {
        try {
            if (limite <= 0) {limite = 100;}
            manager = EntityManagerUtil.getEntityManager();
            List<Produto> registros = new ArrayList<>();
            Query query = manager.createNativeQuery("select * from produto " +
                    " where ativo=true and tipo_item=0 and id not in(select idproduto from imendes_produto where idperfil=:pPerfil)" +
                    " order by descricao ",Produto.class);
            query.setParameter("pPerfil", perfil);
            query.setMaxResults(limite);
            registros = query.getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            log.error("Nenhum registro encontrado!");
            return new ArrayList<>();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    public void atualizaRegistroCodImendes(long id,String codigo){
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE produto as p SET codigo_imendes=:pCodigo WHERE id=:pId";
            Query query=manager
                    .createNativeQuery(SQL);
            query.setParameter("pId", id);
            query.setParameter("pCodigo", codigo);
            // The transaction wraps only the update, and it is committed before the EntityManager
            // is closed.
            tx.begin();
            query.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public void deletaRegistrosImportadoXML(){
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Both deletes run in one transaction, supplier links first, so no produto_fornecedor
            // row is left pointing at a removed product. Products that appear in any venda_produto
            // row are kept.
            tx.begin();
            String SQL_FORNECEDOR ="delete from produto_fornecedor where idproduto in(select id from produto where importado_xml=true) and id not in(select idproduto from venda_produto group by idproduto)";
            Query qFornecedor=manager
                    .createNativeQuery(SQL_FORNECEDOR);
            qFornecedor.executeUpdate();
            String SQL_PRODUTO ="delete from produto where importado_xml=true and id not in(select idproduto from venda_produto group by idproduto)";
            Query qProduto=manager
                    .createNativeQuery(SQL_PRODUTO);
            qProduto.executeUpdate();
            tx.commit();
        }catch (Exception e){
            // Failures are only logged, so the caller cannot tell whether anything was removed.
            log.error("Erro ao buscar registros",e);
        }finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public void deleteProdutoFornecedorByProduto(Long id){

        try{
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL_FORNECEDOR ="delete from produto_fornecedor where idproduto=:idFiltro";
            Query qFornecedor=manager
                    .createNativeQuery(SQL_FORNECEDOR).setParameter("idFiltro",id);
            qFornecedor.executeUpdate();
            tx.commit();
        }catch (Exception e){
            // Failures are only logged and not rethrown, so a failed delete looks the same to the
            // caller as a successful one.
            log.error("Erro ao buscar registros",e);
        }finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewProdutoBuscarCadastro> itensImportadosXML() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewProdutoBuscarCadastro> produtos = new ArrayList<>();
            // JPQL over the ViewProdutoBuscarCadastro view, with the query result cacheable,
            // ordered by description.
            produtos = manager
                    .createQuery("select prod from ViewProdutoBuscarCadastro prod where  prod.importado_xml=true order by prod.descricao")
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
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




}
