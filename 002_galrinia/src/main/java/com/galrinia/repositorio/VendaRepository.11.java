package com.galrinia.repositorio;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Sales repository: queries and updates for sales, such as listings by table, cashier,
// delivery, payment state and fiscal note status, plus status changes and lookups for
// sales awaiting approval or TEF confirmation.
public class VendaRepository implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(VendaRepository.class);

    /**
     * Each method reassigns this field and closes it in its finally block.
     */
    private EntityManager manager;
    /**
     * Assigned only by filtradaPorCaixa. Other methods that pass it to fechar receive whatever
     * value it last held.
     */
    private Session session;

    public List<ViewVendasRegistradas> vendasPorMesaListaUltimas1000(String mesa) {
        try {

            // A blank table does not mean "all tables". It is replaced by "0", so only sales
            // stored under table "0" are listed.
            if (StringUtils.isBlank(mesa)) {
                mesa = "0";
            }

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // Returns at most the 1000 newest sales of the table.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.mesa=:pMesa ORDER BY v.dataVenda DESC")
                    .setParameter("pMesa", mesa)
                    .setMaxResults(1000)
                    .getResultList();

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
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // Has no row cap and no state filter, and returns newest first. Compare
            // filtradaPorCaixa.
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
            List<ViewVendasRegistradas> vendas = new ArrayList<>();

            // The enum is inlined through its string form, which must match the stored estadoVenda
            // text. The cacheable hint allows Hibernate's query cache to serve this result when
            // that cache is enabled.
            vendas = manager.createQuery("select v from ViewVendasRegistradas v  WHERE v.modoDeliver=true AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'  ORDER BY v.dataVenda DESC").setMaxResults(limite).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();

            return vendas;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }


    public Venda vendaPerdida() {
        try {
            try {
                manager = EntityManagerUtil.getEntityManager();
                Venda venda = null;
                // Picks the single highest id among sales whose TEF operation is unconfirmed. With
                // no such sale the subquery yields NULL, "id = NULL" matches nothing, and the
                // NoResultException below turns that into a null return.
                venda = (Venda) manager.createNativeQuery("SELECT * FROM venda v  WHERE v.id=(SELECT MAX(ID) FROM VENDA WHERE tef_confirmado_operacao=FALSE)", Venda.class).setMaxResults(1).getSingleResult();

                return venda;
            } catch (NoResultException e) {
                return null;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> vendasPedidas(int limite) {
        List<Venda> vendas = new ArrayList<>();
        try {
            manager = EntityManagerUtil.getEntityManager();

            // Any failure, including a null TEF_ESTACAO_TRABALHO, is swallowed and gives an empty
            // list, so callers cannot tell an error from "no sales". Only FECHADA sales of this
            // workstation are included.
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

            // Same contract as vendasPedidas, but for sales in EM_PAGAMENTO. Errors give an empty
            // list.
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

            // Counts at most one row, since it filters by id. The result is true only when that
            // sale exists and is FECHADA.
            quantidade = (BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM venda v WHERE v.id=:idFiltro AND v.estado_venda='FECHADA'")
                    .setParameter("idFiltro", id)
                    .getSingleResult();
            // BigInteger.compareTo returns 1 exactly when the count is above zero.
            return quantidade.compareTo(BigInteger.ZERO) == 1;

        } catch (Exception e) {
            // Errors are shown to the user and reported as false instead of being thrown.
            DialogExcecao.show(e);
            return false;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }


    public void atualizaVendaPendenteTEF(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            // This is a bulk JPQL update, so it bypasses the persistence context. Venda instances
            // already loaded elsewhere keep their old values. An unknown id updates nothing, with
            // no error.
            String SQL = "UPDATE Venda v SET v.tefConfirmadoOperacao=true WHERE v.id=" + id + "";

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

    public void marcaVendaComoPendente(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            // Reopening a sale sets both state ANDAMENTO and type ORCAMENTO in one statement.
            String SQL = "UPDATE Venda v SET v.estadoVenda='ANDAMENTO', v.tipoVenda='ORCAMENTO' WHERE v.id=" + id + "";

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

            // Closing here also stamps localVenda as PDV.
            String SQL = "UPDATE Venda v SET v.estadoVenda='FECHADA', v.localVenda='PDV' WHERE v.id=" + id + "";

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

    public List<ViewVendasRegistradas> filtradaPorCaixa(Long caixa) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(ViewVendasRegistradas.class);

            criteria.add(Restrictions.eq("caixa", caixa));
            // Returns only FECHADA sales, oldest id first, capped at 10000 rows.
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

            // A zero or negative limit becomes 10. The value is appended as the SQL LIMIT clause
            // rather than passed to setMaxResults.
            if (limite <= 0) {
                limite = 10;
            }

            manager = EntityManagerUtil.getEntityManager();

            // Lists closed sales in the date range paid with at least one payment type flagged to
            // produce an NFC-e, either at the PDV or at pre-sale, that have no authorized outgoing
            // note created in the same range. The "n.idvenda is not null" filter keeps the NOT IN
            // working, because a single null in that list would make NOT IN unknown for every sale
            // and return nothing. A sale with several qualifying payments appears several times in
            // the CTE, but the outer IN returns it once.
            String sql = "with vendas_sem_nfe as ( " +
                    "  select " +
                    "        v.id as codigo " +
                    "     from " +
                    "        venda as v " +
                    "       inner join " +
                    "        venda_pagamento as vp " +
                    "             on vp.idvenda=v.id " +
                    "       inner join " +
                    "        tipo_pagamento as tp " +
                    "             on tp.id=vp.idtipo_pagamento " +
                    "       where " +
                    "        (tp.gerar_nfce_no_pdv=true " +
                    "         or tp.gerar_nfce_na_pre_venda=true) " +
                    "          and v.estado_venda='FECHADA' " +
                    "         and cast(v.dt_venda as date)>=:inicio " +
                    "          and cast(v.dt_venda as date)<=:fim " +
                    "           and v.id NOT IN " +
                    "   ( select " +
                    "            n.idvenda as codigo " +
                    "         from " +
                    "            nota_fiscal as n " +
                    "             where " +
                    "            n.status_nota_fiscal='AUTORIZADA' " +
                    "            and n.idvenda is not null " +
                    "               and n.tipo_nota_fiscal='SAIDA' " +
                    "                and n.data_criacao>=:inicio " +
                    "              and n.data_criacao<=:fim " +
                    "            order by " +
                    "            n.id " +
                    "   ) " +
                    "        order by " +
                    "        codigo " +
                    " ) " +
                    "          select " +
                    "            * " +
                    "         from " +
                    "            VIEW_VENDAS_REGISTRADAS as v " +
                    "  where v.id in (select v_s_nfe.codigo from  " +
                    "             vendas_sem_nfe  as v_s_nfe " +
                    "        order by " +
                    "            v_s_nfe.codigo)" +
                    "  limit   " + limite;


            List<ViewVendasRegistradas> registros = manager.createNativeQuery(sql, ViewVendasRegistradas.class)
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

            try {
                manager = EntityManagerUtil.getEntityManager();

                // The CTE must stay identical to the one in vendasComPagamentoExigindoNFeSemNFe,
                // so this count equals the number of rows that method can return when no limit
                // applies.
                String sql = "with vendas_sem_nfe as ( " +
                        "  select " +
                        "        v.id as codigo " +
                        "     from " +
                        "        venda as v " +
                        "       inner join " +
                        "        venda_pagamento as vp " +
                        "             on vp.idvenda=v.id " +
                        "       inner join " +
                        "        tipo_pagamento as tp " +
                        "             on tp.id=vp.idtipo_pagamento " +
                        "       where " +
                        "        (tp.gerar_nfce_no_pdv=true " +
                        "         or tp.gerar_nfce_na_pre_venda=true) " +
                        "          and v.estado_venda='FECHADA' " +
                        "         and cast(v.dt_venda as date)>=:inicio " +
                        "          and cast(v.dt_venda as date)<=:fim " +
                        "           and v.id NOT IN " +
                        "   ( select " +
                        "            n.idvenda as codigo " +
                        "         from " +
                        "            nota_fiscal as n " +
                        "             where " +
                        "            n.status_nota_fiscal='AUTORIZADA' " +
                        "            and n.idvenda is not null " +
                        "               and n.tipo_nota_fiscal='SAIDA' " +
                        "                and n.data_criacao>=:inicio " +
                        "              and n.data_criacao<=:fim " +
                        "            order by " +
                        "            n.id " +
                        "   ) " +
                        "        order by " +
                        "        codigo " +
                        " ) " +
                        "          select " +
                        "            COUNT(id) " +
                        "         from " +
                        "            VIEW_VENDAS_REGISTRADAS as v " +
                        "  where v.id in (select v_s_nfe.codigo from  " +
                        "             vendas_sem_nfe  as v_s_nfe " +
                        "        order by " +
                        "            v_s_nfe.codigo)  ";


                // The cast expects the driver to return the native COUNT as BigInteger. Any other
                // type throws ClassCastException, which is rethrown as NegocioException.
                BigInteger registros = (BigInteger) manager.createNativeQuery(sql)
                        .setParameter("inicio", inicio)
                        .setParameter("fim", fim)
                        .getSingleResult();

                // Falls back to zero so callers can compare the result without a null check.
                if (registros == null) {
                    registros = BigInteger.ZERO;
                }


                return registros;
            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }


    public void atualizarUltimaNFCe(Long venda, Integer nfce) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            // Both values are bound as parameters. An unknown sale id updates no row and raises no
            // error.
            String SQL = "UPDATE Venda v SET  v.ultimaNFCeEmitida=:pNFCe WHERE v.id=:pVenda";

            Query q = manager.createQuery(SQL);
            q.setParameter("pVenda", venda);
            q.setParameter("pNFCe", nfce);
            tx.begin();
            q.executeUpdate();
            tx.commit();

            FecharConexaoBancoDeDados.fechar(manager, session);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public List<Venda> findAllByClienteAndDataVenda(long cliente, LocalDate dataInicio, LocalDate dataFinal) {
        try {

            manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = manager.createNativeQuery("SELECT * FROM VENDA WHERE idcliente=:pCliente and (DT_VENDA between :pDataInicio AND :pDataFinal) ORDER BY DT_VENDA ", Venda.class)
                    .setParameter("pCliente", cliente)
                    .setParameter("pDataInicio", dataInicio)
                    .setParameter("pDataFinal", dataFinal)
                    .getResultList();


            return registros;
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }



    public void aprovarOrcamento(Long id) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            // This is native SQL on the table column. False means the quote is approved, and
            // desaprovarOrcamento sets it back to true.
            String SQL = "UPDATE venda SET  pendente_de_aprovacao=false WHERE  id=:id";

            Query q = manager.createNativeQuery(SQL);
            q.setParameter("id", id);


            tx.begin();
            q.executeUpdate();
            tx.commit();


        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void desaprovarOrcamento(Long id) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE venda SET  pendente_de_aprovacao=true WHERE  id=:id";

            Query q = manager.createNativeQuery(SQL);
            q.setParameter("id", id);


            tx.begin();
            q.executeUpdate();
            tx.commit();


        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }


    public List<ViewVendaPendente> vendasPendentes(String filtro, int limite) {

        try {

            // A blank filter becomes "", giving the pattern "%%", which matches every row whose
            // descricao or observacao is not null. Rows where both are null never match.
            if (StringUtils.isBlank(filtro)) {
                filtro = "";
            }

            filtro = filtro.toUpperCase();

            manager = EntityManagerUtil.getEntityManager();
            List<ViewVendaPendente> registros = new ArrayList<>();

            // The same :filtro value is used for both columns, and a match on either is enough.
            registros = manager.createNativeQuery("SELECT * FROM view_vendas_pendentes WHERE descricao LIKE UPPER(:filtro) OR observacao LIKE UPPER(:filtro) ORDER by dt_venda DESC  ", ViewVendaPendente.class)
                    .setParameter("filtro", "%" + filtro + "%")
                    .setMaxResults(limite)
                    .getResultList();

            return registros;

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public void resetarReenvioErroScanntech(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            EntityTransaction tx = manager.getTransaction();

            // Returns every integration sync and error flag to false and sets both JSON payloads
            // to empty strings, not null.
            String SQL = "UPDATE Venda v SET v.scanntech_promocao_sincronizado=false, v.scanntech_promocao_sincronizado_cancelada=false, v.scanntechJsonEnvio='', v.jsonEnvioCancelamento='', v.erroEnvioScanntech=false, v.scanntechErroReenvio=false, v.scanntech_erro_400=false   WHERE v.id=" + id;

            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }



    public boolean existeRegistroPosControle(String saleID) {

        // This local variable shadows the field, so this method neither reads nor replaces the
        // shared manager.
        EntityManager manager = null;

        try {
            manager = EntityManagerUtil.getEntityManager();



            // ILIKE makes the substring search case-insensitive. A null saleID is concatenated and
            // searched as the text "null".
            String sql = "" +
                    "SELECT EXISTS ( " +
                    "    SELECT 1 " +
                    "    FROM venda  " +
                    "    WHERE observacao ILIKE :filtro " +
                    ") AS record_exists";

            Boolean retorno =  (Boolean) manager
                    .createNativeQuery(sql)
                    .setParameter("filtro", "%" + saleID + "%")
                    .getSingleResult();

            // Maps a null result to false.
            return Optional.ofNullable(retorno).orElse(false);

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }



    public List<Venda> findAllByConsultorAndDataVenda(Long idConsultor, LocalDate dataInicio, LocalDate dataFinal) {

        EntityManager manager = null;

        try {
            log.info("Buscando vendas por consultor");
            manager = EntityManagerUtil.getEntityManager();

            // Path navigation through vendaFechamento joins it, so sales without a vendaFechamento
            // never appear. BETWEEN includes both bounds, and LocalDate values are converted to
            // Date to match dtVenda.
            List<Venda> registros = manager.createQuery("select v from Venda v WHERE v.vendaFechamento.consultor.id = :pIdConsultor and v.dtVenda BETWEEN :dtInicio and :dtFim and v.vendaFechamento.faturadaComissao=true  ORDER BY v.dtVenda  DESC", Venda.class)
                    .setParameter("pIdConsultor", idConsultor)
                    .setParameter("dtInicio", DataUtil.asDate(dataInicio))
                    .setParameter("dtFim", DataUtil.asDate(dataFinal))
                    .getResultList();

            return Optional.ofNullable(registros).orElseGet(Collections::emptyList);

        } catch (Exception e) {
            log.error("Erro ao buscar vendas por consultor", e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> findAllByCliente(Long idCliente) {

        EntityManager manager = null;

        try {
            log.info("Buscando vendas por consultor");
            manager = EntityManagerUtil.getEntityManager();

            // Returns only sales whose vendaFechamento is commission-billed, at most the 500
            // newest.
            List<Venda> registros = manager.createQuery("select v from  Venda v  WHERE v.cliente.id= :pIdCliente and v.vendaFechamento.faturadaComissao=true ORDER BY v.dtVenda DESC", Venda.class)
                    .setParameter("pIdCliente", idCliente)
                    .setMaxResults(500)
                    .getResultList();

            return Optional.ofNullable(registros).orElseGet(Collections::emptyList);

        } catch (Exception e) {
            log.error("Erro ao buscar vendas por consultor", e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> findAllGeradaNFCeNFeAndImportadoSmartPos(int limite, String descricao, boolean isGeradoNFCeNFe, boolean isImportadoSmartPos, LocalDate inicio, LocalDate fim) {
        try {

            log.info("Buscando vendas não geradas NFCe/NFe e importadas SmartPOS");

            // Only the pattern is upper-cased, not the descricao column, so a row matches only
            // when its stored descricao contains the text in upper case. Sales still in ANDAMENTO
            // are always excluded.
            String sql = "SELECT * FROM venda AS v WHERE " +
                    " descricao LIKE UPPER(:pDescricao) AND v.gerada_nfce_nfe=:pGeradoNFCeNFe AND v.importada_smart_pos=:pImportadoSmartPos AND v.estado_venda<>'ANDAMENTO' AND v.dt_venda BETWEEN :data_inicio AND :data_fim ORDER BY v.dt_venda DESC";

            manager = EntityManagerUtil.getEntityManager();

            List<Venda> registros = manager.createNativeQuery(sql, Venda.class)
                    .setParameter("pDescricao", "%" +descricao + "%")
                    .setParameter("pGeradoNFCeNFe", isGeradoNFCeNFe)
                    .setParameter("pImportadoSmartPos", isImportadoSmartPos)
                    .setParameter("data_inicio", java.sql.Date.valueOf(inicio))
                    .setParameter("data_fim", java.sql.Date.valueOf(fim))
                    .setMaxResults(limite)
                    .getResultList();

            return registros;

        } catch (Exception e) {
            log.error("Erro ao buscar vendas não geradas NFCe/NFe e importadas SmartPOS", e);
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }


    
}
