/*
 * Builds dashboard figures with native SQL. Four methods return single rounded totals: closed
 * sales for the week and for the day, receivables received and payables paid in the last week.
 * Four return lists mapped into DTOs: open receivables and payables due in the last seven days,
 * and the week's sales grouped by product category or by payment type. Every method puts a new
 * EntityManager in the shared manager field, runs one query, and passes that manager to
 * FecharConexaoBancoDeDados.fechar in finally, on success and on failure. Any other exception is
 * rethrown as NegocioException carrying only its message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.GraficoVendaDashboard;
import com.galrinia.dto.financeiro.contapagar.ContaPagarDashboard;
import com.galrinia.dto.financeiro.contareceber.ContaReceberDashboard;
import com.galrinia.exception.NegocioException;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class DashboardRepository implements Serializable {

    /**
     * Reassigned at the start of every method; no call relies on what a previous call left here.
     */
    private EntityManager manager;

    /*
    RETORNA O TOTAL DE VENDAS DA SEMANA
     */
    public BigDecimal vendasDaSemana() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BigDecimal valor = BigDecimal.ZERO;
            // COALESCE turns the NULL that SUM gives over zero rows into 0.00, so a week without
            // closed sales returns 0.00, not null. The lower bound is today minus seven days at
            // midnight: run on the 10th, sales dated from the 3rd onward count, eight calendar
            // days including today. Only sales in state FECHADA are summed, rounded to two
            // decimals, e.g. 10.004 + 5 gives 15.00.
            valor = (BigDecimal) manager.createNativeQuery(""
                    + "SELECT COALESCE(ROUND(SUM(v.valor_total_processado),2),0.00) FROM Venda v WHERE "
                    + " (dt_venda >=(current_date - 7* INTERVAL'1 day')) AND v.estado_venda='FECHADA'"
            ).getSingleResult();

            return valor;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return BigDecimal.ZERO;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /*
    RETORNA O TOTAL DE VENDAS DO DIA
     */
    public BigDecimal vendasDoDia() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BigDecimal valor = BigDecimal.ZERO;
            // The bound is today's date, so every closed sale dated from midnight today onward
            // counts, including any dated later than today.
            valor = (BigDecimal) manager.createNativeQuery(""
                    + "SELECT COALESCE(ROUND(SUM(v.valor_total_processado),2),0.00) FROM Venda v WHERE "
                    + "(dt_venda >=(current_date)) AND v.estado_venda='FECHADA'"
            ).getSingleResult();

            return valor;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return BigDecimal.ZERO;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /*
      RETORNA O TOTAL DE CONTAS RECEBIDAS DA SEMANA
     */
    public BigDecimal contasRecebidasSemana() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BigDecimal valor = BigDecimal.ZERO;
            // Filters on data_recebimento, not the due date, and counts only rows whose estado is
            // QUITADA; the seven-day bound and the 0.00 fallback work as in vendasDaSemana.
            valor = (BigDecimal) manager.createNativeQuery(""
                    + "select COALESCE(round(sum(valor_recebido),2),0.00) as total from conta_receber where "
                    + "(data_recebimento >=(current_date - 7* INTERVAL'1 day'))"
                    + " AND estado ='QUITADA'"
            ).getSingleResult();

            return valor;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return BigDecimal.ZERO;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ContaReceberDashboard> contaReceberProximo7Dias() {
        try {
            List<ContaReceberDashboard> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // Selects receivables that are neither QUITADA nor CANCELADA, due between seven days
            // ago and today inclusive, joined to the client for its nome_fantasia. Grouping by
            // client and due date sums titles due on the same day: a client owing 100 and 50 both
            // due on the 5th gives one row of 150.00, and a third title due on the 6th adds a
            // second row for that client.
            Query query = manager.createNativeQuery(""
                    + "select  cl.id,cl.nome_fantasia as nome, COALESCE(round(sum(c.valor),2),0.00) as valor,max(data_vencimento) as vencimento from conta_receber c "
                    + "inner join cliente cl  on cl.id=c.idcliente "
                    + "where (c.data_vencimento >=(current_date -   INTERVAL'7 day') AND c.data_vencimento <=current_date) "
                    + "AND (c.estado <>'QUITADA'AND c.estado <>'CANCELADA') group by cl.id,c.data_vencimento");

            // The transformer builds one DTO per row by matching each column alias (id, nome,
            // valor, vencimento) to a ContaReceberDashboard property, so renaming an alias or a
            // property breaks the mapping. The unwrap ties the method to Hibernate's native query
            // class.
            query.unwrap(SQLQueryImpl.class).
                    setResultTransformer(new AliasToBeanResultTransformer(ContaReceberDashboard.class));

            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ContaPagarDashboard> contaPagarProximo7Dias() {
        try {
            List<ContaPagarDashboard> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // No grouping here: each open payable due between seven days ago and today is its own
            // row, named by its descricao and ordered by descricao, then due date.
            Query query = manager.createNativeQuery(""
                    + "select  c.id,c.descricao as  nome, COALESCE(round(c.valor,2),0.00) as valor,data_vencimento as vencimento from conta_pagar c "
                    + "where  (c.data_vencimento >=(current_date -   INTERVAL'7 day') AND c.data_vencimento <=current_date) "
                    + "AND (c.estado_conta <>'QUITADA'AND c.estado_conta <>'CANCELADA')  order by c.descricao,c.data_vencimento");

            query.unwrap(SQLQueryImpl.class).
                    setResultTransformer(new AliasToBeanResultTransformer(ContaPagarDashboard.class));

            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /*
      RETORNA O TOTAL DE CONTAS PAGAS DA SEMANA
     */
    public BigDecimal contasPagasSemana() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            BigDecimal valor = BigDecimal.ZERO;
            // Uses data_pagamento and valor_pago, counting only rows whose estado_conta is
            // QUITADA.
            valor = (BigDecimal) manager.createNativeQuery(""
                    + "select COALESCE(round(sum(valor_pago),2),0.00) as total from conta_pagar where "
                    + "(data_pagamento >=(current_date - 7* INTERVAL'1 day')) AND estado_conta='QUITADA'"
            ).getSingleResult();

            return valor;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return BigDecimal.ZERO;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /*
     RETORNA AS VENDAS DA SEMANA POR CATEGORIA PARA O GRAFICO
     */
    public List<GraficoVendaDashboard> vendasSemanaPorCategoria() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<GraficoVendaDashboard> listaFiltrada = new ArrayList<>();
            // Sums last week's sale items that are not cancelled and belong to a FECHADA sale of
            // type AVISTA, CREDITO or COMANDA. Each item's category description is found through
            // its product; items whose product has no category fall under GERAL. row_number over a
            // constant partition numbers the grouped rows from 1 to give each DTO an id. Only the
            // five largest totals are kept, ties ordered by name: with six categories the smallest
            // is dropped.
            Query query = manager.createNativeQuery(" select row_number() OVER (PARTITION by 0) ID,ROUND(sum(valor_total_processado),2) AS TOTAL, "
                    + " COALESCE((select descricao from produto_categoria where id=(select idproduto_categoria from produto where id=idproduto)),'GERAL' )as nome "
                    + "  from venda_produto where "
                    + "  ( \t(data_venda >=(current_date - 7* INTERVAL'1 day')) )"
                    + " and  cancelado=false and idvenda in(select id from venda where estado_venda='FECHADA' AND "
                    + " ( TIPO_VENDA='AVISTA'  OR TIPO_VENDA='CREDITO' OR TIPO_VENDA='COMANDA' ))  "
                    + "    group by nome ORDER BY TOTAL desc, nome ASC LIMIT 5");
            // The aliases ID, TOTAL and nome must match GraficoVendaDashboard's properties for the
            // transformer to fill them.
            query.unwrap(SQLQueryImpl.class).
                    setResultTransformer(new AliasToBeanResultTransformer(GraficoVendaDashboard.class));
            listaFiltrada = query.getResultList();

            return listaFiltrada;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /*
     RETORNA AS VENDAS DA SEMANA POR TIPO DE PAAGMAMENTO PARA O GRAFICO
     */
    public List<GraficoVendaDashboard> vendasSemanaPorTipoPagamento() {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<GraficoVendaDashboard> listaFiltrada = new ArrayList<>();
            // Groups payment lines by payment type name, taking the date from the parent sale
            // through a subselect, with the same state and sale-type filters as
            // vendasSemanaPorCategoria. There is no limit, and rows come ordered by name, then
            // total.
            Query query = manager.createNativeQuery("  select row_number() OVER (PARTITION by 0) ID,ROUND(sum(valor),2) AS TOTAL, "
                    + " (select nome from tipo_pagamento where id=idtipo_pagamento) as nome "
                    + "  from venda_pagamento where  "
                    + " ( \t((select DT_VENDA from venda where id=idvenda) >=(current_date - 7* INTERVAL'1 day'))  ) "
                    + "and idvenda in"
                    + "(select id from venda where estado_venda='FECHADA' AND "
                    + " ( TIPO_VENDA='AVISTA'  OR TIPO_VENDA='CREDITO' OR TIPO_VENDA='COMANDA' ))    group by nome ORDER BY nome,TOTAL");
            query.unwrap(SQLQueryImpl.class).
                    setResultTransformer(new AliasToBeanResultTransformer(GraficoVendaDashboard.class));
            listaFiltrada = query.getResultList();

            return listaFiltrada;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
