package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.venda.VendaProcessadaFechada;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Query methods that read sales records for cash registers, deliveries,
 * service orders, tables, payment types and closed-sale summaries.
 */
public class VendaRepository implements Serializable {

    /**
     * Each query method opens a new EntityManager, stores it here, and closes it in its finally
     * block. It holds nothing useful between calls.
     */
    private EntityManager manager;

    public List<Venda> porCaixaData(Caixa caixa) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros = new ArrayList<>();
            // The inner joins drop sales with no payment or no product line. GROUP BY v.id
            // collapses the extra rows the joins produce, so each sale appears once.
            registros = this.manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod "
                    + "WHERE v.caixa=:caixaVenda AND v.tipoVenda<>'FECHADA' AND v.tipoVenda<>'ORCAMENTO' AND v.tipoVenda<>'PROPOSTA' AND v.tipoVenda<>'PROPOSTA' "
                    + "GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("caixaVenda", caixa)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            // Only the message of the original exception is kept in NegocioException.
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> porCaixaFechada(Caixa caixa) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = new ArrayList<>();

            // This selects on estadoVenda, while porCaixaData filters on tipoVenda.
            registros = this.manager.createQuery("select v from Venda v WHERE v.caixa=:caixaVenda AND v.estadoVenda='FECHADA' "
                    + "ORDER BY v.dtVenda DESC")
                    .setParameter("caixaVenda", caixa)
                    .getResultList();

            FecharConexaoBancoDeDados.fechar(this.manager, null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> registrosDeliveryNaoImpresso() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            // Comanda delivery sales not yet printed, oldest id first.
            registros = this.manager.createQuery("select v from ViewVendaPendente v  WHERE v.delivery=true AND v.deliveryImpresso=false AND v.tipoVenda='COMANDA' order by  v.id asc")
                    .getResultList();

            FecharConexaoBancoDeDados.fechar(this.manager, null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> registrosPendetesPDVDelivery() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            // Pending delivery sales in ANDAMENTO state only, newest first.
            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE modo_deliver=true AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            FecharConexaoBancoDeDados.fechar(this.manager, null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> registrosPendetesPDVDeliveryID(Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            // id is written into the SQL text. A null id becomes "id=null", which matches no row.
            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE id=" + id + " AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosRegistradasPorDescricaoProduto(String filtro) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendasRegistradas> registros = new ArrayList<>();

            // The left join plus the filter on vp means only sales with a matching product line
            // are returned, one row per matching line. UPPER is applied to the pattern only, so
            // the stored description is compared as stored.
            registros = this.manager.createNativeQuery("select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vp.descricao like UPPER(:filtro) ORDER by vr.data_venda DESC  ", ViewVendasRegistradas.class)
                    .setParameter("filtro", "%" + filtro + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> vendasRegistradasPorCaixa(Long idCaixa) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendasRegistradas> registros = new ArrayList<>();

            // There is one row per product line of each sale in the cash register. A sale with no
            // product lines still appears once because of the left join.
            registros = this.manager.createNativeQuery("select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vr.caixa=:CaixaFiltro ORDER by vr.id ASC  ", ViewVendasRegistradas.class)
                    .setParameter("CaixaFiltro", idCaixa)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> registrosPendetesPDVDeliveryIDDescricao(Long id, String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            // Returns pending delivery sales that match either the description or the id. With a
            // null id only the description part can match.
            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE  (UPPER(descricao) like UPPER(:descricao) OR id=" + id + ") AND modo_deliver=true AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter("descricao", "%" + descricao + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> registrosPendetesPDVID(Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            // There is no state or delivery filter, so a sale with this id is returned in any
            // state.
            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE id=" + id + "  ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> registrosPendetesPDVIDDescricao(Long id, String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            // Same as the delivery variant, but it also includes sales that are not delivery.
            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE  (UPPER(descricao) like UPPER(:descricao) OR id=" + id + ")  AND estado_venda='ANDAMENTO' ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter("descricao", "%" + descricao + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> registrosPendetesPDVDescricao(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            // Description match is case-insensitive because both sides are upper-cased. There is
            // no state filter, so closed sales are included.
            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE  UPPER(descricao) like UPPER(:descricao)   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter("descricao", "%" + descricao + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendaPendente> registrosPendetesPDVDescricaoDelivery(String descricao) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendaPendente> registros = new ArrayList<>();

            // Description match limited to delivery sales in any state.
            registros = this.manager.createNativeQuery("SELECT * FROM view_registros_pendentes WHERE  UPPER(descricao) like UPPER(:descricao) AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter("descricao", "%" + descricao + "%")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> comOrdemServico(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = new ArrayList<>();
            // The inner joins keep only sales that have both payments and product lines, and GROUP
            // BY v.id returns each sale once. limite caps the number of sales. A negative value is
            // rejected by JPA and surfaces as NegocioException.
            registros = this.manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod "
                    + "WHERE v.ordemServico is not null GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setMaxResults(limite)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> comOrdemServicoViewRegistradas(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<ViewVendasRegistradas> registros = new ArrayList<>();
            // limite caps the rows returned. The cacheable hint lets Hibernate reuse the results
            // from its query cache when that cache is enabled.
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  "
                    + "WHERE v.idOrdemServico is not null  ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosDeliveryPendente(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            // The state literal comes from the enum's string form. Results may be served from the
            // Hibernate query cache.
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  "
                    + "WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'  ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite).setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosDeliveryFinalizada(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            // This query has no cacheable hint, so it always reads the current closed deliveries.
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  "
                    + "WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'  ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosComandaPendenteSemPagamento(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> listaFiltrada = new ArrayList<>();
            // limite is an int, so only digits reach the LIMIT clause.
            Query query = manager.createNativeQuery(" SELECT * FROM VIEW_VENDAS_REGISTRADAS_SEM_PAGAMENTO WHERE estado_venda='ANDAMENTO' AND tipo_venda='COMANDA' LIMIT " + limite);
            // Rows are mapped by column alias onto ViewVendasRegistradas properties, so the view's
            // column names must match those properties.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(ViewVendasRegistradas.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<VendaProcessadaFechada> registrosFechadaFinalizada(LocalDate inicio, LocalDate fim) {
        try {
            List<VendaProcessadaFechada> listaFiltrada = new ArrayList<>();
            this.manager = EntityManagerUtil.getEntityManager();
            // Sums per month of sale lines whose sale is FECHADA. Both date bounds are inclusive
            // and compare only the date part, so every sale on the fim day counts. The month key
            // is the text 'MM-YYYY' and is ordered as text, so month 01 of a later year sorts
            // before month 12 of an earlier one. Example: 3 units at cost 2.50 with processed
            // total 12.00 give custo 7.50 and lucro 4.50. A line whose product row is absent has a
            // null cost and drops out of custo only.
            Query query = manager.createNativeQuery("with somatorio_registro as (      "
                    + "select to_char(vp.data_venda, 'MM-YYYY') as mes_ano,round(sum(vp.valor_total_processado),2) as total_venda,round(sum(vp.quantidade*p.preco_custo),2) as total_custo,round(sum(vp.quantidade),2) as quantidade_vendida from venda_produto vp  left join venda v on v.id=vp.idvenda left join produto p on p.id=vp.idproduto where ( cast (vp.data_venda as date) >='" + inicio + "' and cast(vp.data_venda as date) <='" + fim + "') and v.estado_venda='FECHADA' group by mes_ano order by mes_ano "
                    + ")  select mes_ano as mes,total_venda as venda,total_custo as custo, (total_venda-total_custo) as lucro, quantidade_vendida as quantidade from somatorio_registro ;");

            // The SQL aliases mes, venda, custo, lucro and quantidade must match the property
            // names of VendaProcessadaFechada. Renaming either side leaves that field unset.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(VendaProcessadaFechada.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosComandaPendente(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            // Open comandas, newest first. Results may come from the query cache.
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE  "
                    + "v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .setHint("org.hibernate.cacheable", true)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosAlteradasVendedor(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            // Closed sales flagged as changed by the seller, newest first.
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE  "
                    + "v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.alteradoVendedor=true ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosComandaFinalizada(int limite) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE  "
                    + "v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosPorId(Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            // id is written into the JPQL text, so it must be a plain number.
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE "
                    + "v.id=" + id + " ORDER BY v.dataVenda DESC")
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosPorCaixa(Long caixa) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            // caixa is the register id written into the JPQL text, and it is compared with the
            // view's caixa column.
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE "
                    + "v.caixa=" + caixa + " ORDER BY v.dataVenda DESC")
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosPorMesa(String mesa) {
        try {
            // A blank mesa is searched as "0", the same value comMesas excludes as "no table".
            if (StringUtils.isBlank(mesa)) {
                mesa = "0";
            }
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE "
                    + "v.mesa=:mesa ORDER BY v.dataVenda DESC")
                    .setParameter("mesa", mesa)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosPorMesaListaUltimas1000(String mesa) {
        try {
            // Blank mesa is treated as "0", as in registrosPorMesa. Only the newest 1000 rows are
            // returned.
            if (StringUtils.isBlank(mesa)) {
                mesa = "0";
            }
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE "
                    + "v.mesa=:mesa ORDER BY v.dataVenda DESC")
                    .setParameter("mesa", mesa)
                    .setMaxResults(1000)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosPorTipoPagamentoUltimas1000(TipoPagamento tipoPagamento) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            // tipoPagamento must not be null. A null one, or a null id, surfaces as
            // NegocioException. A sale with several payments of this type still appears once
            // because of the IN subquery.
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> registrosPorTipoPagamentoAndEstadoUltimas1000(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> registros = new ArrayList<>();
            // The estado filter uses the enum's string form written into the query text, so it
            // must match the stored estadoVenda text.
            registros = this.manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000)
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> comMesas() {
        try {
            this.manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = new ArrayList<>();

            // Open sales tied to a table: mesa "0" means no table, and quotes (ORCAMENTO) are left
            // out.
            registros = this.manager.createQuery("select v from Venda v "
                    + "WHERE v.estadoVenda='ANDAMENTO' AND v.mesa<>'0' AND v.tipoVenda<>'ORCAMENTO' ORDER BY v.dtVenda DESC")
                    .getResultList();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
