package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.ItemRomaneio;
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
 * Every method opens its own EntityManager, keeps it in the manager field and closes it in
 * finally. The field is reassigned on each call, so it only refers to the manager of the call in
 * progress.
 */
public class VendaRepository implements Serializable {
    
    
    private EntityManager manager;

    public List<VendaProdutoCategoriaItemDTO> retornaItensRecebimentoDTO(String FILTRO, Long ID_CATEGORIA) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaItemDTO> listaFiltrada = new LinkedList<VendaProdutoCategoriaItemDTO>();
            // FILTRO is compared with TO_CHAR(DT_VENDA,'MM-YYYY'). It must be a zero-padded month,
            // a hyphen and a four-digit year, or no row matches. Only FECHADA sales of the given
            // category are counted. Rows are summed per product code and item description, with
            // empty sums turned into 0 before rounding to 2 places.
            Query query = manager.createNativeQuery("SELECT P.CODIGO, V.DESCRICAO, ROUND(COALESCE(SUM(V.QUANTIDADE),0.00),2) AS QUANTIDADE, ROUND(COALESCE(SUM(V.VALOR_TOTAL_PROCESSADO),0.00),2) AS TOTAL FROM VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE TO_CHAR(VEN.DT_VENDA,'MM-YYYY')=:filtro AND VEN.ESTADO_VENDA='FECHADA' AND P.IDPRODUTO_CATEGORIA=" + ID_CATEGORIA + " GROUP BY  P.CODIGO,V.DESCRICAO ORDER BY V.DESCRICAO");
            query.setParameter("filtro", FILTRO);
            // AliasToBeanResultTransformer fills the DTO by matching column labels to property
            // names. Renaming or re-aliasing CODIGO, DESCRICAO, QUANTIDADE or TOTAL breaks the
            // mapping.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(
                    new AliasToBeanResultTransformer(VendaProdutoCategoriaItemDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            // Any failure, including a mapping error, is rethrown with only its message. The
            // original exception is not passed on.
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    public List<VendaProdutoCategoriaItemDTO> retornaItensRecebimentoDTOInioFim(Date inicio, Date fim, Long ID_CATEGORIA) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<VendaProdutoCategoriaItemDTO> listaFiltrada = new LinkedList<VendaProdutoCategoriaItemDTO>();
            // Both bounds are cut to yyyy-MM-dd and compared with DT_VENDA cast to date. Both days
            // are therefore included whole, and the time parts of inicio and fim have no effect.
            // Unlike the methods below, the Date arguments are left unchanged.
            Query query = manager.createNativeQuery("SELECT P.CODIGO, V.DESCRICAO, ROUND(COALESCE(SUM(V.QUANTIDADE),0.00),2) AS QUANTIDADE, ROUND(COALESCE(SUM(V.VALOR_TOTAL_PROCESSADO),0.00),2) AS TOTAL FROM VENDA_PRODUTO V INNER JOIN PRODUTO P ON P.ID=V.IDPRODUTO INNER JOIN VENDA VEN ON VEN.ID=V.IDVENDA WHERE (CAST(VEN.DT_VENDA as date)>='" + DateUtils.format(inicio, "yyyy-MM-dd") + "' AND CAST(VEN.DT_VENDA as date)<='" + DateUtils.format(fim, "yyyy-MM-dd") + "')  AND VEN.ESTADO_VENDA='FECHADA' AND P.IDPRODUTO_CATEGORIA=" + ID_CATEGORIA + " GROUP BY  P.CODIGO,V.DESCRICAO ORDER BY V.DESCRICAO");
            query.unwrap(SQLQueryImpl.class).setResultTransformer(
                    new AliasToBeanResultTransformer(VendaProdutoCategoriaItemDTO.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Same name as the method above but a different overload. This one sums the items of the given
     * sale ids without any state or category filter. PESO is quantity times gross weight: 3 units
     * at 1.5 plus 2 units at 2.0 give 8.50. There is no COALESCE here, so a group whose values are
     * all NULL yields NULL rather than 0.
     */
    public List<ItemRomaneio> retornaItensRecebimentoDTOInioFim(List<Long> lista){
        try {
           manager = EntityManagerUtil.getEntityManager();
           List<ItemRomaneio> registros=new LinkedList<>();
           // The SELECT aliases must match the property names of ItemRomaneio for the transformer
           // to fill it.
           Query query = manager.createNativeQuery("SELECT " +
                                                   " P.CODIGO AS CODIGO," +
                                                   " VP.DESCRICAO AS DESCRICAO, " +
                                                   " ROUND(SUM(VP.QUANTIDADE),2) AS QUANTIDADE, " +
                                                   " ROUND(SUM(VP.VALOR_TOTAL_PROCESSADO),2) AS TOTAL, " +
                                                   " ROUND(SUM(VP.QUANTIDADE*P.PESO_BRUTO),2) AS PESO"+
                                                   " FROM PRODUTO AS P " +
                                                   " INNER JOIN VENDA_PRODUTO AS VP ON VP.IDPRODUTO=P.ID " +
                                                   " WHERE VP.IDVENDA IN("+trabalharIdVendasRomaneiro(lista)+") " +
                                                   " GROUP BY VP.DESCRICAO,P.CODIGO " +
                                                   " ORDER BY DESCRICAO ");
           query.unwrap(SQLQueryImpl.class).setResultTransformer(
                                       new AliasToBeanResultTransformer(ItemRomaneio.class));
           registros =   query.getResultList();
           return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        }finally{
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }
    /**
     * Metodo utilizado para retornar o filtro com base numa Lista
     * @param  registros
     * @return filtro
     */
    private String trabalharIdVendasRomaneiro(List<Long> registros) {
      String filtro="";
      if(registros.size()>1){
         for(int i=0;i<registros.size();i++){
             if(i==0)
               filtro=String.valueOf(registros.get(0));
             else if(i>0)  
               filtro=filtro+","+registros.get(i);
         }
      }else
         filtro=String.valueOf(registros.get(0));
         return filtro;
     
    }
    
    public List<Venda> vendasComItensPorDataSemVendedor(Date inicio, Date fim, ProdutoCategoria categoria,Usuario vendedor) {
        try {   
            // This changes the caller's Date objects. inicio is moved to 00:00:00 and fim to
            // 23:59:59 in the default time zone, so BETWEEN covers both whole days. Milliseconds
            // are not reset: a fim of 10:15:30.250 becomes 23:59:59.250.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
                manager = EntityManagerUtil.getEntityManager();
                // The inner join drops sales with no items. GROUP BY v.id collapses the
                // one-row-per-item result back to one row per sale. The enum constants are inlined
                // as text from their toString.
                List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                        + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"'"
                        + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                        .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                        .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                        .setHint("org.hibernate.cacheable", true)
                        .getResultList();
                return notas;

            
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Only FECHADA sales that are not ORCAMENTO, with at least one item, inside the day range.
     */
    public List<Venda> vendasComItensPorData(Date inicio, Date fim) {
        try {   
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
                manager = EntityManagerUtil.getEntityManager();
                List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                        + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"'"
                        + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                        .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                        .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                        .setHint("org.hibernate.cacheable", true)
                        .getResultList();
                return notas;

            
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * The query matches the two-argument overload.
     */
    public List<Venda> vendasComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria) {
        try {   
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
                manager = EntityManagerUtil.getEntityManager();
                List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                        + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"'"
                        + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                        .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                        .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                        .setHint("org.hibernate.cacheable", true)
                        .getResultList();
                return notas;

            
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    
    /**
     * The join on vendaPagamentoList also drops sales without payments. Every state is included,
     * and only ORCAMENTO is excluded.
     */
    public List<Venda> vendasPorDataAndCliente(Date inicio, Date fim, Cliente cliente ) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The Date arguments are changed in place, as above.
            List<Venda> vendas = new ArrayList<>();
            
            /* FILTRO DE INICIO E FIM */
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            // The cliente parameter is compared as an entity, so it must be the same persisted
            // client.
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' AND v.cliente=:clienteFiltro "
                    + "GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * The same as vendasPorDataAndCliente but for every client: a sale needs at least one payment
     * and one item.
     */
    public List<Venda> vendasPorData(Date inicio, Date fim ) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            /* FILTRO DE INICIO E FIM */
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' "
                    + "GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    
    /**
     * Adds the v.usuario match to the FECHADA, non-ORCAMENTO filter. The two-argument and
     * three-argument forms do not filter by user.
     */
    public List<Venda> vendasComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria,Usuario vendedor) {
        try {   
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
                manager = EntityManagerUtil.getEntityManager();
                List<Venda> notas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod "
                        + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.usuario=:filtroVendedor and v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'"+ETipoVenda.ORCAMENTO+"'"
                        + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                        .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                        .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                        .setParameter("filtroVendedor", vendedor)
                        .setHint("org.hibernate.cacheable", true)
                        .getResultList();
                return notas;

            
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Here tipo and estado are bound as parameters instead of inlined text, so any type can be
     * chosen, including ORCAMENTO.
     */
    public List<Venda> vendasPorDataAndClienteAndTipo(Date inicio, Date fim, Cliente cliente,ETipoVenda tipo,EEstadoVendaEnun estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            /* FILTRO DE INICIO E FIM */
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + " AND v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro AND v.estadoVenda=:estadoVendaFiltro "
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Like vendasPorDataAndClienteAndTipo but for every client.
     */
    public List<Venda> vendasPorDataAndTipo(Date inicio, Date fim,ETipoVenda tipo,EEstadoVendaEnun estado) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim"
                    + " AND v.tipoVenda=:tipoVendaFiltro"
                    + " AND v.estadoVenda=:estadoVendaFiltro"
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setParameter("estadoVendaFiltro", estado)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * No state filter: sales of the given type and client in any estado are returned.
     */
    public List<Venda> vendasPorDataAndClienteAndTipo(Date inicio, Date fim, Cliente cliente,ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim "
                    + " AND v.cliente=:clienteFiltro AND v.tipoVenda=:tipoVendaFiltro"
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("clienteFiltro", cliente)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Only the type filters the result. Sales need at least one payment and one item.
     */
    public List<Venda> vendasPorDataAndTipo(Date inicio, Date fim,ETipoVenda tipo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            /* FILTRO DE INICIO E FIM */
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim"
                    + " AND v.tipoVenda=:tipoVendaFiltro"
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("tipoVendaFiltro", tipo)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
  
    /**
     * Unlike the other date methods, the bounds are not moved to the start and end of the day. The
     * query uses their own time parts, so a fim at 10:00 leaves out later sales that same day.
     */
    public List<Venda> vendasPorDataComVendedor(Date inicio, Date fim,Usuario usuario) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod"
                    + " WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.tipoVenda<>'"+ETipoVenda.ORCAMENTO+"' AND v.usuario=:usuarioVenda "
                    + " GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("dataInicio", inicio, TemporalType.TIMESTAMP)
                    .setParameter("dataFim", fim, TemporalType.TIMESTAMP)
                    .setParameter("usuarioVenda", usuario)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
 

    /**
     * Lists every sale in ANDAMENTO of type AVISTA, newest first, with no date range. With no
     * join, sales without items or payments are included.
     */
    public List<Venda> vendasAndamentoSimples() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();
            vendas = manager.createQuery("select v from Venda v WHERE v.estadoVenda='"+EEstadoVendaEnun.ANDAMENTO+"'  and v.tipoVenda='"+ETipoVenda.AVISTA+"' ORDER BY v.dtVenda DESC")
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    
}
