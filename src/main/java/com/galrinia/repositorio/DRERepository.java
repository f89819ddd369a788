/*
 * Builds figures for a DRE-style income report from native SQL over payables, receivables, sales
 * and invoices, each filtered to an inclusive date range passed as strings. Every method opens an
 * EntityManager, binds dataInicio and dataFim, and attaches an AliasToBeanResultTransformer so
 * each row becomes a DTO. It then closes the manager through FecharConexaoBancoDeDados in finally,
 * passing no session. Aggregates use COALESCE and ROUND to two decimals, so periods with no
 * matching rows yield zeros rather than nulls. Each method returns one of the following: a list of
 * expense totals, a tax summary, a sales summary, or a sales summary with receipts.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.financeiro.dre.DREImposto;
import com.galrinia.dto.financeiro.dre.DRELucroVendaMercadoriaDTO;
import com.galrinia.dto.financeiro.dre.ObjetoCustoDREDTO;
import com.galrinia.exception.NegocioException;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class DRERepository implements Serializable{
    
    /**
     * Reassigned by every method and closed in its finally block, so it only refers to the latest
     * call's manager.
     */
    private EntityManager manager;

    public DRERepository() {
    }
    
     /**
      * Returns one ObjetoCustoDREDTO per OBJETO_CUSTO tipo, each holding the paid total of QUITADA
      * payables in the range. When nothing was paid, the GROUP BY produces no rows and the list is
      * empty.
      */
     public List<ObjetoCustoDREDTO> buscarDespesas(String dataInicio, String dataFim) {
         
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ObjetoCustoDREDTO> listaFiltrada = new ArrayList<>();

            // Both the column and the parameters are cast to DATE, so time of day is dropped and
            // both bounds are inclusive: a payment late on the dataFim day still counts. The
            // strings must be in a format the database can cast to a date. Example: one tipo with
            // payments 12.345 and 0.001 gives TOTAL 12.35.
            Query query = manager.createNativeQuery(
                    "SELECT O.tipo AS TIPO,"+
                                        "ROUND(COALESCE(SUM(C.VALOR_PAGO),0),2)AS TOTAL "+
                                        "FROM CONTA_PAGAR C "+
                                        "INNER JOIN OBJETO_CUSTO O ON O.ID=C.IDOBJETO_CUSTO "+ 
                                        " WHERE CAST(C.DATA_PAGAMENTO AS DATE)>=CAST(:dataInicio AS DATE) "+
                                        "AND CAST(C.DATA_PAGAMENTO AS DATE)<=CAST(:dataFim AS DATE) and c.estado_conta='QUITADA' "+
                                        "GROUP BY O.tipo");
            query.setParameter("dataInicio", dataInicio);
            query.setParameter("dataFim", dataFim);
            
            // The transformer sets each column alias as a property on the DTO, so aliases such as
            // TIPO and TOTAL must match its property names as the database reports them.
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(ObjetoCustoDREDTO.class));
            listaFiltrada = query.getResultList();
           
            return listaFiltrada;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ObjetoCustoDREDTO>();
        } catch (Exception ex) {
            // Any failure other than NoResultException is rethrown as NegocioException with only
            // the original message.
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
     /**
      * Sums invoice value and ICMS, COFINS, IPI and PIS over authorized outbound invoices linked
      * to a sale (idvenda not null), created within the date range.
      */
     public DREImposto buscarImposto(String dataInicio, String dataFim) {
         
        try {
            manager = EntityManagerUtil.getEntityManager();
         
            List<DREImposto> listaFiltrada = new ArrayList<>();

            // An aggregate with no GROUP BY always yields exactly one row, and COALESCE turns
            // empty sums into 0, so a period without invoices returns zeros rather than no row.
            Query query = manager.createNativeQuery("SELECT round(COALESCE(sum(nticms.valor_nota_fiscal),0),2) as valor, "+
                                                    " round(COALESCE(sum(nticms.valor_icms),0),2) as icms,"+
                                                    " round(COALESCE(sum(nticms.valor_cofins),0),2) as cofins, "+
                                                    " round(COALESCE(sum(nticms.valor_ipi),0),2) as ipi, "+
                                                    " round(COALESCE(sum(nticms.valor_pis),0),2) as pis "+
                                                    " FROM nota_fiscal n"+
                                                    " INNER JOIN nota_fiscal_total nt ON nt.id =n.idnotafiscal_total"+
                                                    " INNER JOIN nota_fiscal_total_icms nticms ON nticms.id=nt.idnota_fiscal_total_icms"+
                                                    " WHERE n.tipo_nota_fiscal='SAIDA' AND n.status_nota_fiscal='AUTORIZADA' AND n.idvenda IS NOT NULL"+
                                                    " AND (CAST(n.data_criacao AS DATE) >=CAST(:dataInicio AS DATE) AND CAST(n.data_criacao AS DATE)<=CAST(:dataFim AS DATE)) LIMIT 1");
            query.setParameter("dataInicio", dataInicio);
            query.setParameter("dataFim", dataFim);
            
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(DREImposto.class));
            listaFiltrada = query.getResultList();
           
            // Safe to index because the single aggregate row is always present, as explained
            // above.
            return listaFiltrada.get(0);

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            // Callers must handle null on this path, unlike the normal path, which always returns
            // an object.
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
     
    /**
     * Totals closed sales (ESTADO_VENDA FECHADA) in the range: revenue from
     * VALOR_TOTAL_PROCESSADO, cost from VALOR_TOTAL_CUSTO, and profit as their difference.
     */
    public DRELucroVendaMercadoriaDTO buscarVendas(String dataInicio, String dataFim) {
         
        try {
            manager = EntityManagerUtil.getEntityManager();
         
            List<DRELucroVendaMercadoriaDTO> listaFiltrada = new ArrayList<>();

            // lucro subtracts the two sums before COALESCE, so with no sales the null difference
            // becomes 0. Example: processed 150.00 and cost 90.50 give lucro 59.50.
            Query query = manager.createNativeQuery("SELECT ROUND(COALESCE(SUM(VALOR_TOTAL_PROCESSADO),0),2) AS venda,"+ 
                                                      "   ROUND(COALESCE(SUM(VALOR_TOTAL_CUSTO),0),2) AS custo,"+
                                                      "  ROUND(COALESCE(SUM(VALOR_TOTAL_PROCESSADO) -SUM(VALOR_TOTAL_CUSTO),0),2) AS lucro "+
                                                       " FROM VENDA V WHERE CAST(V.DT_VENDA AS DATE) >=CAST(:dataInicio AS DATE) AND CAST(V.DT_VENDA AS DATE)<=CAST(:dataFim AS DATE)"+
                                                       " AND V.ESTADO_VENDA='FECHADA' LIMIT 1");
            query.setParameter("dataInicio", dataInicio);
            query.setParameter("dataFim", dataFim);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(DRELucroVendaMercadoriaDTO.class));
            listaFiltrada = query.getResultList();
           
            // The aggregate always returns one row, so index 0 exists.
            return listaFiltrada.get(0);

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
    /**
     * Returns the same sales figures as buscarVendas plus recebimentos, the total received on
     * QUITADA receivables whose data_recebimento falls in the range. Receipts are filtered by
     * receipt date, not sale date, so they need not match the period's sales.
     */
    public DRELucroVendaMercadoriaDTO buscarVendasContasRecebida(String dataInicio, String dataFim) {
         
        try {
            manager = EntityManagerUtil.getEntityManager();
         
            List<DRELucroVendaMercadoriaDTO> listaFiltrada = new ArrayList<>();

            // CTE a aggregates sales and CTE b aggregates receivables. Each yields exactly one
            // row, so the cross join "from a,b" produces one row. The alias recebimentos must
            // match the DTO property the transformer sets.
            Query query = manager.createNativeQuery("with a as(" +
                                                    " SELECT ROUND(COALESCE(SUM(VALOR_TOTAL_PROCESSADO),0),2) AS venda,"+ 
                                                    "                    ROUND(COALESCE(SUM(VALOR_TOTAL_CUSTO),0),2) AS custo,"+ 
                                                    "                   ROUND(COALESCE(SUM(VALOR_TOTAL_PROCESSADO) -SUM(VALOR_TOTAL_CUSTO),0),2) AS lucro"+ 
                                                    "                     FROM VENDA V WHERE CAST(V.DT_VENDA AS DATE) >=CAST(:dataInicio AS DATE) AND CAST(V.DT_VENDA AS DATE)<=CAST(:dataFim AS DATE) "+
                                                    "AND V.ESTADO_VENDA='FECHADA' LIMIT 1"+
                                                    "                  ),"+
                                                    "       b as("+ 
                                                    " \tselect ROUND(COALESCE(sum(c.valor_recebido),0.0),2) as contas_recebidas from conta_receber c"+ 
                                                    " \twhere CAST(c.data_recebimento AS DATE) >=CAST(:dataInicio AS DATE) AND CAST(c.data_recebimento AS DATE)<=CAST(:dataFim AS DATE) AND c.estado='QUITADA' LIMIT 1"+
                                                    "       )"+
                                                    "   select  a.venda,"+ 
                                                    " \t a.custo,"+ 
                                                    " \t a.lucro,"+ 
                                                    " \t b.contas_recebidas as recebimentos from a,b"+ 
                                                    "\t");
            // The same two named parameters serve both CTEs, so sales and receipts share one date
            // window.
            query.setParameter("dataInicio", dataInicio);
            query.setParameter("dataFim", dataFim);
            
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(DRELucroVendaMercadoriaDTO.class));
            listaFiltrada = query.getResultList();
           
            // With the one-row cross join, get(0) always finds a row.
            return listaFiltrada.get(0);

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
    
}
