package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.ItemRomaneio;
import com.galrinia.dto.VendaProdutoCategoriaDTO;
import com.galrinia.dto.VendaProdutoCategoriaItemDTO;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Queries over Venda, mixing JPQL for entities and native SQL for the report DTOs. Each method
 * takes an EntityManager from EntityManagerUtil into the shared field and closes it in its finally
 * block.
 */
public class VendaRepository implements Serializable{

    private EntityManager manager;
    
     /**
      * Returns the sales whose id equals pId, oldest first, capped at 150 rows. Failures reach the
      * caller as NegocioException carrying only the original message, the same wrapping every
      * method here uses.
      */
     public List<Venda> buscarVendaPendenteConfirmacaoPorId(Long pId) {
        manager = EntityManagerUtil.getEntityManager();
        List<Venda> registros = new ArrayList<>();
        try {
            registros = manager
                    .createQuery("select v from Venda v WHERE " +
        "v.id=:pId   ORDER BY v.dtVenda ASC").
                    setParameter("pId", pId).setMaxResults(150).getResultList();

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

        FecharConexaoBancoDeDados.fechar(manager, null);
        return registros;
    }

    public List<VendaProdutoCategoriaDTO> porDataAgrupadoPorCategoria(String FILTRO)  
                                                            {
        try {
             manager=EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaDTO> listaFiltrada = new ArrayList<>();
            // Totals per category for closed sales in one month. COALESCE inside SUM makes a null
            // quantity or value count as 0.00, and ROUND keeps two decimals. FILTRO must be a
            // two-digit month, a hyphen and a four-digit year to match TO_CHAR with 'MM-YYYY'.
            String sql
                    = " SELECT  C.ID,  C.DESCRICAO,  ROUND(SUM(COALESCE(V.QUANTIDADE,0.00)),2) AS QUANTIDADE,  ROUND(SUM(COALESCE(V.VALOR_TOTAL_PROCESSADO,0.00)),2) AS TOTAL  FROM "
                    + "VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN PRODUTO_CATEGORIA C ON C.ID=P.IDPRODUTO_CATEGORIA INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA "
                    + "WHERE VEN.ESTADO_VENDA='FECHADA' AND TO_CHAR(VEN.DT_VENDA, 'MM-YYYY')=:filtro"
                    + " GROUP BY C.ID ORDER BY C.DESCRICAO";
            Query query = manager.createNativeQuery(sql);
            query.setParameter("filtro", FILTRO);
            // AliasToBeanResultTransformer sets DTO properties by column alias. ID, DESCRICAO,
            // QUANTIDADE and TOTAL must therefore keep matching the property names of
            // VendaProdutoCategoriaDTO.
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(VendaProdutoCategoriaDTO.class));
            listaFiltrada = query.getResultList();

            // One extra query per category fills its item list. The outer result is read into
            // listaFiltrada before this loop because each call to retornaItensRecebimentoDTO
            // replaces the manager field with its own EntityManager.
            listaFiltrada.forEach(r -> {
                // getId() returns a Number subtype, so longValue() converts it to the Long the
                // item query expects.
                r.setItens(retornaItensRecebimentoDTO(FILTRO, r.getId().longValue()));
            });

           return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    
    /**Este metodo agrupa as vendas consolidando o valor total por categoria.*/
     public List<VendaProdutoCategoriaDTO> porDataAgrupadoPorCategoriaInicioFim(Date inicio, Date fim)
                                                            {
        try {
            manager=EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaDTO> listaFiltrada = new ArrayList<>();
            // Same grouping as porDataAgrupadoPorCategoria, but over an inclusive day range.
            // DT_VENDA is cast to a date, so any time on the fim day still matches. Both bounds
            // are written as yyyy-MM-dd.
            String sql= " SELECT  C.ID,  C.DESCRICAO,  ROUND(SUM(COALESCE(V.QUANTIDADE,0.00)),2) AS QUANTIDADE,  ROUND(SUM(COALESCE(V.VALOR_TOTAL_PROCESSADO,0.00)),2) AS TOTAL  FROM "
                    + "VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN PRODUTO_CATEGORIA C ON C.ID=P.IDPRODUTO_CATEGORIA INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA "
                    + "WHERE VEN.ESTADO_VENDA='FECHADA' AND  (CAST(VEN.DT_VENDA as date)>='"+DateUtils.format(inicio,"yyyy-MM-dd")+"' AND CAST(VEN.DT_VENDA as date)<='"+DateUtils.format(fim,"yyyy-MM-dd")+"') GROUP BY C.ID ORDER BY C.DESCRICAO";
            Query query=manager.createNativeQuery(sql);
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(VendaProdutoCategoriaDTO.class));
            
            
            listaFiltrada= query.getResultList();
          listaFiltrada.forEach(r->{
              r.setItens(retornaItensRecebimentoDTOInioFim(inicio,fim, r.getId().longValue()));
          }); 
           return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<VendaProdutoCategoriaItemDTO> retornaItensRecebimentoDTO(String FILTRO, Long ID_CATEGORIA)  {
        try {
            manager=EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaItemDTO> listaFiltrada = new LinkedList<>();

            // One row per product code and sale description within the category, so the same code
            // sold under two descriptions gives two rows. COALESCE around SUM turns an all-null
            // group into 0.00 instead of null.
            String sql
                    = "SELECT P.CODIGO, V.DESCRICAO, ROUND(COALESCE(SUM(V.QUANTIDADE),0.00),2) AS QUANTIDADE, ROUND(COALESCE(SUM(V.VALOR_TOTAL_PROCESSADO),0.00),2) AS TOTAL FROM VENDA_PRODUTO V INNER JOIN "
                    + "PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE TO_CHAR(VEN.DT_VENDA,'MM-YYYY')=:filtro AND VEN.ESTADO_VENDA='FECHADA' AND P.IDPRODUTO_CATEGORIA=" + ID_CATEGORIA
                    + " GROUP BY  P.CODIGO,V.DESCRICAO ORDER BY V.DESCRICAO";
            Query query = manager.createNativeQuery(sql);
            query.setParameter("filtro", FILTRO);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(VendaProdutoCategoriaItemDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    
    //Pegar itens das vendas
    public List<VendaProdutoCategoriaItemDTO> retornaItensRecebimentoDTOInioFim(Date inicio,Date fim, Long ID_CATEGORIA)
                                                        {
        try {
            manager=EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaItemDTO> listaFiltrada = new LinkedList<>();

            // Item rows for one category over the same inclusive day range used by
            // porDataAgrupadoPorCategoriaInicioFim, restricted to closed sales.
            String sql
                    = "SELECT P.CODIGO, V.DESCRICAO, ROUND(COALESCE(SUM(V.QUANTIDADE),0.00),2) AS QUANTIDADE, ROUND(COALESCE(SUM(V.VALOR_TOTAL_PROCESSADO),0.00),2) AS TOTAL FROM VENDA_PRODUTO V INNER JOIN "
                    + "PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE (CAST(VEN.DT_VENDA as date)>='"+DateUtils.format(inicio,"yyyy-MM-dd")+"' AND CAST(VEN.DT_VENDA as date)<='"+DateUtils.format(fim,"yyyy-MM-dd")+"') " +
" AND VEN.ESTADO_VENDA='FECHADA' AND P.IDPRODUTO_CATEGORIA=" + ID_CATEGORIA
                    + " GROUP BY  P.CODIGO,V.DESCRICAO ORDER BY V.DESCRICAO";
            Query query = manager.createNativeQuery(sql);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(VendaProdutoCategoriaItemDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    
     /**
      * Romaneio totals per product for the given sale ids. The list must hold at least one id.
      */
     public List<ItemRomaneio> retornaItensRecebimentoDTOInioFim(List<Long> lista)
                                                                    {
        try {
            manager=EntityManagerUtil.getEntityManager();;
            List<ItemRomaneio> registros = new LinkedList<>();
            // PESO sums quantity times gross weight per line. For example, 3 units and then 2
            // units at PESO_BRUTO 1.5 give 7.50. No sale state is checked, so every id in the list
            // counts. SUM skips lines whose weight is null.
            String sql= "SELECT  P.CODIGO AS CODIGO, VP.DESCRICAO AS DESCRICAO,  ROUND(SUM(VP.QUANTIDADE),2) AS QUANTIDADE,"
                    + "  ROUND(SUM(VP.VALOR_TOTAL_PROCESSADO),2) AS TOTAL,  "
                    + "ROUND(SUM(VP.QUANTIDADE*P.PESO_BRUTO),2) AS PESO FROM PRODUTO AS P  INNER JOIN VENDA_PRODUTO AS VP ON VP.IDPRODUTO=P.ID  WHERE VP.IDVENDA IN("+trabalharIdVendasRomaneiro(lista)+")"
                    + "  GROUP BY VP.DESCRICAO,P.CODIGO  ORDER BY DESCRICAO ";
            Query query=manager.createNativeQuery(sql);
           
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(ItemRomaneio.class));
             registros= query.getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
     
     /**
      * Joins the ids with commas for the IN list. For example, [3, 7, 9] gives "3,7,9" and [5]
      * gives "5". An empty list throws IndexOutOfBoundsException from get(0), which the caller
      * turns into NegocioException.
      */
     private String trabalharIdVendasRomaneiro( List<Long> registros){
         String filtro="";
         if(registros.size()>1){
       for(int i=0;i<registros.size();i++){
           
           if(i==0){
            filtro=String.valueOf(registros.get(0));   
           }else if(i>0){
             filtro=filtro+","+registros.get(i);
           } 
       }    
         }else{
           filtro=String.valueOf(registros.get(0));  
         }
         
         return filtro;
     }

    public List<Venda> vendasComItensPorDataSemVendedor( Date inicio, Date fim, ProdutoCategoria categoria, Usuario vendedor) {
        try {
            // Widens the range to whole days by moving inicio to 00:00:00 and fim to 23:59:59. The
            // caller's Date objects are changed in place, so they keep these times after the call.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager=EntityManagerUtil.getEntityManager();;
            // The inner JOIN drops sales with no items, and GROUP BY v.id collapses the one row
            // per item back to one row per sale. Only closed sales that are not ORCAMENTO are
            // returned, newest first. The cacheable hint lets Hibernate's query cache hold the
            // result when that cache is enabled.
            List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).
                    getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<Venda> vendasComItensPorData( Date inicio, Date fim) {
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).
                    getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    //Buscar vendas com itens
    public List<Venda> vendasComItensPorData( Date inicio, Date fim, ProdutoCategoria categoria) {
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' "
                    + "and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).
                    getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<Venda> vendasPorDataAndCliente( Date inicio, Date fim, Cliente cliente) {
        try {
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            // Inner joins on payments and items, so a sale missing either is not returned. Any
            // estado is accepted; only the ORCAMENTO type is excluded.
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' " +
"AND v.cliente=:clienteFiltro GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio",inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setParameter("clienteFiltro", cliente).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<Venda> vendasPorData( Date inicio, Date fim) {
        
        try{
           manager=EntityManagerUtil.getEntityManager();;  
           List<Venda> vendas=new ArrayList<>();
           inicio.setHours(0);
           inicio.setMinutes(0);
           inicio.setSeconds(0);
           fim.setHours(23);
           fim.setMinutes(59);
           fim.setSeconds(59);
           // Every sale in the range that has at least one payment and one item is returned,
           // except those of type ORCAMENTO.
           vendas=manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").
                setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
                return vendas ;  
        }catch(Exception e){
            throw new NegocioException(e.getMessage());
        }finally{
           FecharConexaoBancoDeDados.fechar(manager,null);
        }    
       
    }
    
    
        //Buscar vendas com itens
    public List<Venda> vendasComItensPorData( Date inicio, Date fim, ProdutoCategoria categoria,Usuario vendedor) {
        try {
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager=EntityManagerUtil.getEntityManager();;
            // Like the other vendasComItensPorData overloads, but also restricted to sales whose
            // usuario equals vendedor.
            List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND "
                    + "v.usuario=:filtroVendedor "
                    + "and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).
                    setParameter("filtroVendedor", vendedor).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).
                    getResultList();
            return notas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    
    
        public List<Venda> vendasPorDataAndClienteAndTipo( Date inicio, Date fim, Cliente cliente,ETipoVenda tipo,EEstadoVendaEnun estado)  {
        try {
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            // cliente, tipo and estado must all match exactly. The inner joins still drop sales
            // that have no payment or no items.
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE "
                    + "v.dtVenda BETWEEN :dataInicio AND :dataFim  AND "
                    + "v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro "+ 
"AND v.estadoVenda=:estadoVendaFiltro  GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio",inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado)
                    .
                    setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<Venda> vendasPorDataAndTipo(Date inicio, Date fim, ETipoVenda tipo,EEstadoVendaEnun estado) {
        try{
           manager=EntityManagerUtil.getEntityManager();;  
           List<Venda> vendas=new ArrayList<>();
           inicio.setHours(0);
           inicio.setMinutes(0);
           inicio.setSeconds(0);
           fim.setHours(23);
           fim.setMinutes(59);
           fim.setSeconds(59);
           // Filters by the given tipo and estado instead of excluding ORCAMENTO. Sales without
           // payments or items are not returned.
           vendas=manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.dtVenda BETWEEN :dataInicio "
                   + "AND :dataFim AND "
                   + "v.tipoVenda=:tipoVendaFiltro AND v.estadoVenda=:estadoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC").
                setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                   .setParameter("tipoVendaFiltro", tipo).setParameter("estadoVendaFiltro",estado)
                   .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
                return vendas ;  
        }catch(Exception e){
            throw new NegocioException(e.getMessage());
        }finally{
           FecharConexaoBancoDeDados.fechar(manager,null);
        }    
    }

    public List<Venda> vendasPorDataAndClienteAndTipo( Date inicio, Date fim, Cliente cliente,ETipoVenda tipo) {
        try {
            manager=EntityManagerUtil.getEntityManager();;
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);
            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            // cliente and tipo must match, and any estado is accepted.
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE "
                    + "v.dtVenda BETWEEN :dataInicio AND :dataFim  AND "
                    + "v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio",inicio, TemporalType.TIMESTAMP).
                    setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo).
                    setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
           FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
}
