package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Every method opens its own EntityManager into the manager field and closes it in finally, so
 * nothing stays open between calls. Except where noted, any failure is rethrown as a
 * NegocioException carrying only the original message.
 */
public class VendaRepository implements Serializable {

    private EntityManager manager;
    private Session session;

    public List<ViewVendasRegistradas> vendasComandaPendente(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            // The cacheable hint lets Hibernate serve this result from its query cache when that
            // cache is enabled. The finished-orders query below has no such hint and always reads
            // the database.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC").setMaxResults(limite).setHint("org.hibernate.cacheable", true).getResultList();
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
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE  v.estadoVenda='" + EEstadoVendaEnun.FECHADA
                    + "' AND v.tipoVenda='COMANDA' ORDER BY v.dataVenda DESC").setMaxResults(limite).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Returns a list rather than a single sale; it is empty when no row has this id.
     */
    public List<ViewVendasRegistradas> vendasPorId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.id=" + id + " ORDER BY v.dataVenda DESC").getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> vendasPorMesaListaUltimas1000(String mesa) {
        try {
            // A blank table number is treated as table "0", so the query still runs instead of
            // matching on an empty or null value. At most the 1000 most recent sales are returned.
            if (StringUtils.isBlank(mesa)) {
                mesa = "0";
            }
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.mesa=:mesa ORDER BY v.dataVenda DESC")
                    .setParameter("mesa", mesa).setMaxResults(1000).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> vendasPorCaixa(Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.caixa=" + caixa + " ORDER BY v.dataVenda DESC").getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> vendasDeliveryPendente(int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<ViewVendasRegistradas>();
            // Any sale flagged modoDeliver that is still in ANDAMENTO is included, whatever its
            // tipoVenda.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO
                    + "'  ORDER BY v.dataVenda DESC").setMaxResults(limite).setHint("org.hibernate.cacheable", true).getResultList();
            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /* Latest sale whose TEF operation was not confirmed, or null if there is none. */
    public Venda vendaPerdida() {
        // getSingleResult throws NoResultException when no sale has tef_confirmado_operacao false,
        // because MAX(ID) is then null and the outer id comparison matches no row. That case is
        // caught below and falls through to return null, while any other failure becomes a
        // NegocioException.
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;
            venda = (Venda) manager.createNativeQuery("SELECT * FROM venda v  WHERE v.id=(SELECT MAX(ID) FROM VENDA WHERE tef_confirmado_operacao=FALSE)", Venda.class)
                    .setMaxResults(1).getSingleResult();
            return venda;
        } catch (NoResultException e) {
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public List<Venda> vendasPedidas(int limite) {
        List<Venda> vendas = new ArrayList<>();
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Only sales for the TEF workstation in FormPrincipal.TEF_ESTACAO_TRABALHO are listed.
            // Any exception, including a null workstation, is swallowed here and yields an empty
            // list, so callers cannot tell a failure from having no pending sales.
            vendas = manager.createNativeQuery("SELECT * FROM venda v WHERE v.tef_confirmado_operacao=FALSE AND v.estado_venda='FECHADA' AND id_estacao_tef=" + FormPrincipal.TEF_ESTACAO_TRABALHO.getId(), Venda.class).setMaxResults(limite).getResultList();
            return vendas;
        } catch (Exception e) {
            vendas = new ArrayList<>();
            return vendas;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> vendasEmPagamento(int limite) {
        List<Venda> vendas = new ArrayList<>();
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Same workstation filter and error handling as vendasPedidas, but for sales still in
            // EM_PAGAMENTO rather than FECHADA.
            vendas = manager.createNativeQuery("SELECT * FROM venda v WHERE v.tef_confirmado_operacao=FALSE AND v.estado_venda='EM_PAGAMENTO' AND id_estacao_tef=" + FormPrincipal.TEF_ESTACAO_TRABALHO.getId(), Venda.class).setMaxResults(limite).getResultList();
            return vendas;
        } catch (Exception e) {
            vendas = new ArrayList<>();
            return vendas;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public boolean consultaOrcamentoValidaFechamento(long id) {
        BigInteger quantidade = BigInteger.ZERO;
        try {
            manager = EntityManagerUtil.getEntityManager();
            quantidade = (BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM venda v WHERE v.id=:idFiltro AND v.estado_venda='FECHADA'").setParameter("idFiltro", id).getSingleResult();
            // BigInteger.compareTo returns only -1, 0 or 1, so this is true exactly when at least
            // one closed sale has this id. On any exception the error is shown in a dialog and the
            // method returns false instead of throwing.
            return quantidade.compareTo(BigInteger.ZERO) == 1 ? true : false;
        } catch (Exception e) {
            DialogExcecao.show(e);
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return false;
    }

    public void atualizaVendaPendenteTEF(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.tefConfirmadoOperacao=true WHERE v.id=" + id + "";
            Query q = manager.createQuery(SQL);
            // The bulk update runs only inside the transaction begun here, since executeUpdate
            // needs an active transaction. It writes straight to the database, so Venda instances
            // already loaded elsewhere keep their old tefConfirmadoOperacao until reloaded. An id
            // matching no row changes nothing and raises no error.
            tx.begin();
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(manager, null);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void marcaVendaComoPendente(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.estadoVenda='ANDAMENTO', v.tipoVenda='ORCAMENTO' WHERE v.id=" + id + "";
            Query q = manager.createQuery(SQL);
            tx.begin();
            // Reopens the sale: it goes back to ANDAMENTO and its type is switched to ORCAMENTO in
            // the same statement.
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(manager, null);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void marcarComoCanceladaSaidaPDV(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.estadoVenda='CANCELADA' WHERE v.id=" + id + "";
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(manager, null);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void marcarVendaComoFechadaPDV(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.estadoVenda='FECHADA', v.localVenda='PDV' WHERE v.id=" + id + "";
            Query q = manager.createQuery(SQL);
            tx.begin();
            // Closing at the PDV also overwrites localVenda with 'PDV', whatever it was before.
            q.executeUpdate();
            tx.commit();
            FecharConexaoBancoDeDados.fechar(manager, null);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<ViewVendasRegistradas> filtradaPorCaixa(Long caixa) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The Hibernate Session is taken from the EntityManager so the Criteria API can be
            // used. It is passed to fechar in the finally block so it is closed along with the
            // manager.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);
            criteria.add(Restrictions.eq("caixa", caixa));
            // Only closed sales are kept, oldest id first and capped at 10000 rows. vendasPorCaixa
            // instead returns every state, newest first, with no cap.
            criteria.add(Restrictions.eq("estadoVenda", EEstadoVendaEnun.FECHADA));
            criteria.setMaxResults(10000);

            criteria.addOrder(Order.asc("id"));
            List<ViewVendasRegistradas> registros = criteria.list();
            return registros;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ViewVendasRegistradas> vendasComPagamentoExigindoNFeSemNFe(LocalDate inicio, LocalDate fim, int limite) {
        try {
            // A zero or negative limit would yield an invalid or empty LIMIT clause, so it falls
            // back to 10 rows.
            if (limite <= 0) {
                limite = 10;
            }
            // dt_venda is cast to date, so both bounds are inclusive of whole days. A sale at
            // 23:59 on the day given as fim is still counted. A sale is listed once even if
            // several of its payments qualify, because the outer select filters the view by id.
            manager = EntityManagerUtil.getEntityManager();
            /*Closed sales paid with a payment type that requires an NFC-e but without an authorized outgoing fiscal note in the period*/
            List<ViewVendasRegistradas> registros = (List<ViewVendasRegistradas>) manager.createNativeQuery(
                    "with vendas_sem_nfe as ("
                    + "   select "
                    + "        v.id as codigo "
                    + "     from "
                    + "        venda as v "
                    + "       inner join "
                    + "        venda_pagamento as vp "
                    + "             on vp.idvenda=v.id "
                    + "       inner join "
                    + "        tipo_pagamento as tp "
                    + "             on tp.id=vp.idtipo_pagamento "
                    + "       where "
                    + "        (tp.gerar_nfce_no_pdv=true "
                    + "         or tp.gerar_nfce_na_pre_venda=true)  "
                    + "          and v.estado_venda='FECHADA' "
                    + "         and cast(v.dt_venda as date)>=:inicio  "
                    + "          and cast(v.dt_venda as date)<=:fim  "
                    + "           and v.id NOT IN "
                    + "   ( select "
                    + "            n.idvenda as codigo "
                    + "         from "
                    + "            nota_fiscal as n  "
                    + "             where "
                    + "            n.status_nota_fiscal='AUTORIZADA' "
                    + "            and n.idvenda is not null  "
                    + "             and n.tipo_nota_fiscal='SAIDA' "
                    + "                and n.data_criacao>=:inicio "
                    + "              and n.data_criacao<=:fim "
                    + "            order by "
                    + "            n.id   "
                    + "   ) "
                    + "        order by "
                    + "        codigo  "
                    + " ) "
                    + "          select "
                    + "            * "
                    + "         from "
                    + "            VIEW_VENDAS_REGISTRADAS as v   "
                    + "where v.id in (select v_s_nfe.codigo from  "
                    + "            vendas_sem_nfe  as v_s_nfe "
                    + "        order by "
                    + "            v_s_nfe.codigo) "
                    + " limit "
                    + "   "
                    + limite,
                    ViewVendasRegistradas.class)
                    .setParameter("inicio", inicio)
                    .setParameter("fim", fim)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public BigInteger existeVendasPendentesDeNFe(LocalDate inicio, LocalDate fim) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            /*Counts closed sales paid with a payment type that requires an NFC-e but without an authorized outgoing fiscal note in the period*/
            BigInteger registros = (BigInteger) manager.createNativeQuery(
                    "with vendas_sem_nfe as ("
                    + "   select "
                    + "        v.id as codigo "
                    + "     from "
                    + "        venda as v "
                    + "       inner join "
                    + "        venda_pagamento as vp "
                    + "             on vp.idvenda=v.id "
                    + "       inner join "
                    + "        tipo_pagamento as tp "
                    + "             on tp.id=vp.idtipo_pagamento "
                    + "       where "
                    + "        (tp.gerar_nfce_no_pdv=true "
                    + "         or tp.gerar_nfce_na_pre_venda=true)  "
                    + "          and v.estado_venda='FECHADA' "
                    + "         and cast(v.dt_venda as date)>=:inicio  "
                    + "          and cast(v.dt_venda as date)<=:fim  "
                    + "           and v.id NOT IN "
                    + "   ( select "
                    + "            n.idvenda as codigo "
                    + "         from "
                    + "            nota_fiscal as n  "
                    + "             where "
                    + "            n.status_nota_fiscal='AUTORIZADA' "
                    + "            and n.idvenda is not null  "
                    + "             and n.tipo_nota_fiscal='SAIDA' "
                    + "                and n.data_criacao>=:inicio "
                    + "              and n.data_criacao<=:fim "
                    + "            order by "
                    + "            n.id   "
                    + "   ) "
                    + "        order by "
                    + "        codigo  "
                    + " ) "
                    + "          select "
                    + "            COUNT(id) "
                    + "         from "
                    + "            VIEW_VENDAS_REGISTRADAS as v   "
                    + "where v.id in (select v_s_nfe.codigo from  "
                    + "            vendas_sem_nfe  as v_s_nfe "
                    + "        order by "
                    + "            v_s_nfe.codigo) "
                    + " ")
                    .setParameter("inicio", inicio)
                    .setParameter("fim", fim)
                    .getSingleResult();

            // The count is never returned as null, so callers can compare the result with
            // BigInteger.ZERO directly.
            if (registros == null) {
                registros = BigInteger.ZERO;
            }
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
