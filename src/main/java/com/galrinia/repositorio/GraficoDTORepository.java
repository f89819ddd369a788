/*
 * Builds sales chart data by running native SQL and mapping each row onto a DTO whose properties
 * match the column aliases, through Hibernate's AliasToBeanResultTransformer. Each query counts
 * only closed sales (FECHADA) of types AVISTA, CREDITO and COMANDA. Each query binds one text
 * parameter, matched against to_char of the sale date. The manager field is reassigned at the
 * start of each call and handed to FecharConexaoBancoDeDados.fechar in finally, on every exit
 * path.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.graficos.GraficoNomeValor;
import com.galrinia.modelo.GraficoValorMeta;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class GraficoDTORepository implements Serializable {

	private EntityManager manager;
	
	/**
	 * Returns one entry per month that has qualifying sales in the given year, ordered by month.
	 * ANO must be the four-digit year text that to_char(dt_venda, 'yyyy') produces.
	 */
	public List<GraficoNomeValor> ticketMedioAno(String ANO) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			List<GraficoNomeValor> retorno = new ArrayList<>();
			// ticket_medio averages valor_total_processado per sold item line, grouped by month,
			// and 'TMMonth' gives the translated full month name. The second CTE finds the
			// previous month by casting MM to an integer and subtracting one, and COALESCE gives
			// 0.00 when that month is absent: month 03 reads month 02, while month 01 finds
			// nothing. Only ticket_medio and mes_nome are returned, as valor and nome.
			String sql="WITH registros_venda_produto_ticket AS ( select row_number() OVER (PARTITION by 0)id,"+
						"round(SUM(vp.valor_total_processado),2) as SOMATORIO_VENDAS,"+
						"round(avg(vp.valor_total_processado),2) as ticket_medio,"+
						"round(avg(p.preco_custo*vp.quantidade),2) as ticket_medio_custo, "+
						"(round(avg(vp.valor_total_processado),2)-round(avg(p.preco_custo*vp.quantidade),2)) as lucro_ticket_medio, "+
						"round(sum(vp.quantidade),2) as total_itens_vendido, "+
						" (SELECT  to_char(v.dt_venda, 'MM')) AS MES,  "+
						" to_char(v.dt_venda, 'TMMonth') AS MES_NOME  "+
						"from venda_produto as vp inner join venda as v on v.id=vp.idvenda "+
						"inner join produto as p on p.id=vp.idproduto where (SELECT  to_char(v.dt_venda, 'yyyy'))=:ano "+
						" AND v.ESTADO_VENDA='FECHADA' "+
						"AND  ( v.TIPO_VENDA='AVISTA' OR v.TIPO_VENDA='COMANDA'  "+
						" OR v.TIPO_VENDA='CREDITO') group by mes,mes_nome order by mes ), "+
						"registros_processados as( select *, "+
						"COALESCE((select ticket_medio from registros_venda_produto_ticket as tc where cast(tc.mes as integer)=(cast(rt.mes as integer)-1)),0.00) as ticket_medio_mes_anterior,  "+
						"COALESCE((ticket_medio-(select ticket_medio from registros_venda_produto_ticket as tc where cast(tc.mes as integer)=(cast(rt.mes as integer)-1))),0.00) as diferenca_mes_anterior "+
						"from registros_venda_produto_ticket as rt order by mes ) "+
						"select ticket_medio as valor,mes_nome as nome from registros_processados"; 
			Query query = manager.createNativeQuery(sql);		
			query.setParameter("ano", String.valueOf(ANO));
			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(GraficoNomeValor.class));
			retorno = query.getResultList();
			return retorno;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			 throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}//fim try..catch..finally 
		
	}//fim do ticketMedioAno
	
	
	/**
	 * An aggregate without GROUP BY gives exactly one row, so the list has one element even with
	 * no sales, and COALESCE then makes valor 0.00. MES_ANO is the two-digit month followed by the
	 * four-digit year. Example: one sale processed at 100 with cost 60 and one at 50 with cost 30
	 * give valor 60.00, shown against the fixed expenses as meta.
	 */
	public List<GraficoValorMeta> valorLucroVersusDespesas(String MES_ANO) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			List<GraficoValorMeta> retorno = new ArrayList<>();
	
			String sql="select round(COALESCE(sum(valor_total_processado-valor_total_custo),0.0),2)as valor,"
					+ " round((select empresa_valor_despesas_fixa from empresa_configuracao limit 1),2) as meta from venda where (tipo_venda='AVISTA' OR tipo_venda='CREDITO' OR tipo_venda='COMANDA') AND estado_venda='FECHADA'\n"
					+ "and to_char(dt_venda, 'MMYYYY')=:mesAno";
			
			Query query = manager.createNativeQuery(sql);		
			query.setParameter("mesAno", String.valueOf(MES_ANO));
			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(GraficoValorMeta.class));
			retorno = query.getResultList();
			return retorno;
			
		}catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			 throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim valorLucroVersusDespesas
	
	/**
	 * Has the same one-row shape as valorLucroVersusDespesas, but valor sums the processed sale
	 * totals and meta is the monthly sales target. meta is null if empresa_configuracao has no
	 * rows.
	 */
	public List<GraficoValorMeta> valorTotalVendaVersusMeta(String MES_ANO) {
		try {
			
			manager =  EntityManagerUtil.getEntityManager();
			List<GraficoValorMeta> retorno = new ArrayList<>();
	
			String sql="select round(COALESCE(sum(valor_total_processado),0.0),2)as valor,"
					+ " round((select venda_valor_meta_mensal from empresa_configuracao limit 1),2) as meta from venda where (tipo_venda='AVISTA' OR tipo_venda='CREDITO' OR tipo_venda='COMANDA') AND estado_venda='FECHADA'\n"
					+ "and to_char(dt_venda, 'MMYYYY')=:mesAno";
			
			Query query = manager.createNativeQuery(sql);		
			query.setParameter("mesAno", String.valueOf(MES_ANO));
			query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(GraficoValorMeta.class));
			retorno = query.getResultList();
			if(retorno==null) {
				retorno = new ArrayList<>();
			}
			return retorno;
			
		}catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			 throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,null);
		}
	}//fim valorTotalVendaVersusMeta
	

}//fim da classe
