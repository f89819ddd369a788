package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Read-only queries over sales and the sales views. Every method opens its own EntityManager and
 * closes it in finally. Any failure, including a null argument, is reported as NegocioException.
 */
public class VendaRepository implements Serializable {

    /**
     * Reassigned at the start of every method. It holds the manager of the call in progress, which
     * is closed when that call returns.
     */
    private EntityManager manager;

    public List<Venda> vendasMobile() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            // In JPQL, AND binds tighter than OR, so the filter reads: ANDAMENTO and (COMANDA, or
            // PDV without delivery). The inner join on products drops sales that have no product.
            // The cap of 50 counts joined rows.
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' and "
                    + "(v.localVenda='" + ELocalVenda.COMANDA + "' or v.localVenda='" + ELocalVenda.PDV + "' AND v.modoDeliver=false) ORDER BY v.dtVenda ASC").setMaxResults(50).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            // Only the message text is passed on; the original exception is not attached.
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<Venda> vendasPdv() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            // Selects PDV sales still in progress whose mesa is not the text '0'. Results are
            // oldest first, capped at 50 rows, and eligible for Hibernate's query cache.
            vendas = manager.createQuery("select v from Venda v WHERE v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "' and v.localVenda='" + ELocalVenda.PDV + "' AND v.mesa<>'0' ORDER BY v.dtVenda ASC").setMaxResults(50).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendaPendente> vendasDeliveryNaoImpresso() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // tipoVenda is compared with the literal 'COMANDA', not an enum constant. A change to
            // that stored value must also be made in vendasComandaPendente and
            // vendasComandaFinalizada.
            vendas = manager.createQuery("select v from ViewVendaPendente v  WHERE v.delivery=true AND v.deliveryImpresso=false AND v.tipoVenda='COMANDA' order by  v.id asc").getResultList();
            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendaPendente> vendasAndamentoComMesa() {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // CAST(v.mesa as int) orders tables numerically, so '9' comes before '10'. A mesa
            // value the database cannot cast makes the whole query fail, and that failure surfaces
            // as NegocioException.
            vendas = manager.createQuery("select v from ViewVendaPendente v WHERE v.mesa<>'0' "
                    + "and (v.localVenda= '" + ELocalVenda.MOBILE + "'  OR v.localVenda='" + ELocalVenda.PDV + "' ) "
                    + " AND v.estadoVenda= '" + EEstadoVendaEnun.ANDAMENTO + "' ORDER BY CAST(v.mesa as int)  ASC ").getResultList();
            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendaPendente> vendasPendetesPDVDeliveryID(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // This is native SQL, so the column names belong to view_vendas_pendentes, not to the
            // mapped entity fields. The list is empty when no row has this id or that row is not
            // in delivery mode.
            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE id=" + id + " AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendaPendente> vendasPendetesPDVID(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE id=" + id + "  ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendaPendente> vendasPendetesPDVDescricaoDelivery(String descricao) {
        // Default cap of 100 rows.
        return vendasPendetesPDVDescricaoDelivery(descricao, 100);
    }

    public List<ViewVendaPendente> vendasPendetesPDVDescricaoDelivery(String descricao, int limte) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // Rows with a null descricao match every search. UPPER on both sides makes the match
            // case-insensitive. A null descricao argument is concatenated into the pattern
            // "%null%".
            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE  (UPPER(descricao) like UPPER(?1) OR descricao is null ) AND modo_deliver=true   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter(1, "%" + descricao + "%")
                    .setMaxResults(limte)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendaPendente> vendasPendetesPDVDescricao(String descricao) {
        // Default cap of 100 rows.
        return vendasPendetesPDVDescricao(descricao, 100);
    }

    public List<ViewVendaPendente> vendasPendetesPDVDescricao(String descricao, int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> vendas = new ArrayList<>();

            // Rows with a null descricao match every search. The match is case-insensitive, and a
            // null argument turns into the pattern "%null%".
            vendas = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE  (UPPER(descricao)  like UPPER(?1) OR descricao is null )   ORDER by DT_VENDA DESC  ", ViewVendaPendente.class)
                    .setParameter(1, "%" + descricao + "%")
                    .setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<Venda> vendasPorVendedor(Usuario usuario) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> vendas = new ArrayList<>();

            // The inner joins keep only sales with at least one payment and at least one product.
            // GROUP BY v.id folds the join rows back to one row per sale.
            vendas = manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.usuario=:usuarioVenda GROUP BY v.id ORDER BY v.dtVenda DESC")
                    .setParameter("usuarioVenda", usuario).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasRegistradasPorDescricaoProduto(String filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // Only the pattern is upper-cased, so a match depends on venda_produto.descricao being
            // stored in upper case. Because the WHERE tests vp, sales without products never
            // appear. A sale is listed once per matching product row.
            vendas = manager.createNativeQuery("select * from VIEW_VENDAS_REGISTRADAS vr left join venda_produto vp on vp.idvenda=vr.id where vp.descricao like UPPER(?1) ORDER by vr.data_venda DESC  ", ViewVendasRegistradas.class)
                    .setParameter(1, "%" + filtro + "%")
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Sales of one user within a day window. The notes on data and dataFinal explain how the
     * window is built.
     */
    public List<ViewVendasRegistradas> vendasPorVendedorAndDataViewRegistradas(Usuario usuario, Date data) {

        try {
            // The caller's Date is changed in place. After this call it holds 00:00:00 of its own
            // day in the JVM default time zone, and its milliseconds are left as they were.
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);

            // The end of the range comes from the current clock, not from data. The window
            // therefore runs from the start of data's day to 23:59:59 today. For example, data set
            // to three days back at 14:30 gives a window covering four calendar days.
            Date dataFinal = new Date();

            dataFinal.setHours(23);
            dataFinal.setMinutes(59);
            dataFinal.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // BETWEEN includes both ends, so sales stamped exactly at either bound are returned.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.idUsuario=:usuarioVenda AND v.dataVenda BETWEEN :dataInicio AND :dataFim ORDER BY v.dataVenda DESC")
                    .setParameter("dataInicio", data)
                    .setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId()).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasPorVendedorAndDataAndCaixaViewRegistradas(Usuario usuario, Date data, Long caixa) {

        try {
            // The caller's Date is changed in place here too, the same way as in the method
            // without caixa.
            data.setHours(0);
            data.setMinutes(0);
            data.setSeconds(0);

            // As in the method without caixa, the range ends at today's 23:59:59 whatever day data
            // holds.
            Date dataFinal = new Date();

            dataFinal.setHours(23);
            dataFinal.setMinutes(59);
            dataFinal.setSeconds(59);

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.idUsuario=:usuarioVenda AND (v.dataVenda BETWEEN :dataInicio AND :dataFim) AND v.caixa=:filtrocaixa ORDER BY v.dataVenda DESC")
                    .setParameter("dataInicio", data)
                    .setParameter("dataFim", dataFinal)
                    .setParameter("usuarioVenda", usuario.getId()).setParameter("filtrocaixa", caixa).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasPorVendedorViewRegistradas(Usuario usuario) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.idUsuario =:usuarioVenda ORDER BY v.dataVenda DESC")
                    .setParameter("usuarioVenda", usuario.getId()).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasPorVendedorAndCaixaViewRegistradas(Usuario usuario, Long caixa) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.idUsuario =:usuarioVenda AND v.caixa=:filtroCaixa ORDER BY v.dataVenda DESC")
                    .setParameter("usuarioVenda", usuario.getId())
                    .setParameter("filtroCaixa", caixa)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Newest 1000 sales of a payment type in a given state.
     */
    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoUltimas1000(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // The subquery picks every sale that has at least one payment of this type. IN keeps a
            // sale with several such payments from repeating. The type id and the enum's string
            // form are written into the query text, so a null tipoPagamento fails here and is
            // reported as NegocioException.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoUltimas100(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // Same selection as the 1000-row variant, capped at the newest 100 sales.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndEstadoAndCaixaUltimas100(TipoPagamento tipoPagamento, EEstadoVendaEnun estadoVenda, Long caixa) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.estadoVenda='" + estadoVenda + "' AND v.caixa=" + caixa + " ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoUltimas1000(TipoPagamento tipoPagamento) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") ORDER BY v.dataVenda DESC")
                    .setMaxResults(1000).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoUltimas100(TipoPagamento tipoPagamento) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasPorTipoPagamentoAndCaixaUltimas100(TipoPagamento tipoPagamento, Long caixa) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id in(select venda.id from VendaPagamento p where tipoPagamento.id=" + tipoPagamento.getId() + ") AND v.caixa=" + caixa + " ORDER BY v.dataVenda DESC")
                    .setMaxResults(100).getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasCreditoViewRegistradas(Integer limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // limite is unboxed for setMaxResults, so a null limite ends in NegocioException.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v WHERE v.tipoVenda='" + ETipoVenda.CREDITO + "' "
                    + "AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' ORDER BY v.dataVenda DESC").setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasDeliveryFinalizada(int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "'  ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasAlteradasVendedor(int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.alteradoVendedor=true ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasComandaPendente(int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public List<ViewVendasRegistradas> vendasComandaFinalizada(int limite) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC")
                    .setMaxResults(limite)
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * Returns a list, which is empty when no row has this id.
     */
    public List<ViewVendasRegistradas> vendasPorId(Long id) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id=" + id + " ORDER BY v.dataVenda DESC")
                    .getResultList();

            return vendas;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

}
