package com.galrinia.repositorio;

import com.galrinia.controller.VendaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.MesaTotalizada;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Session;

/**
 * Loads and updates Venda records. Lookups return null when nothing matches, and other failures
 * are rethrown as NegocioException.
 */
public class VendaRepository implements Serializable {

    private static final Logger logger = Logger.getLogger("VendaRepository");

    private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM");

    private VendaController controller = new VendaController();

    /**
     * Each method assigns a new EntityManager to this field and closes it in finally.
     */
    private EntityManager manager;
    private Session session;

    public VendaRepository() {
        logger.setLevel(Level.INFO);
    }

    public Venda peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = manager.find(Venda.class, id);
            if (venda != null) {
                // Every lookup in this class returns the sale with this value set to zero. Code
                // that needs it must recompute it after loading.
                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
            }

            return venda;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void salvar(Venda venda) {
        // A sale without an id is created; one with an id is updated.
        if (venda.getId() == null) {
            controller.salvar(venda);
        } else {
            if (StringUtils.isNotBlank(venda.getObservacao())) {
                // The text is uppercased before replacing, so both phrases must stay uppercase to
                // match. Only the phrases are removed, and surrounding spaces stay: "Venda
                // originada de um orcamento - mesa 3" is stored as " - MESA 3".
                venda.setObservacao(venda.getObservacao().toUpperCase().replace("VENDA ORIGINADA DE UM ORCAMENTO", "").replace("SEM OBSERVAÇÕES", ""));
            }

            controller.alterar(venda);
            // This runs only after alterar returns, so a failed update leaves the table occupied.
            // Mesa "0" is never released, and getMesa() must not be null here.
            if (venda.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA) && !venda.getMesa().equals("0")) {//caso ocorra um cancelamento eu libero a mesa
                MesaRepository mesaRepository = new MesaRepository();
                mesaRepository.liberarMesa(CampoUtil.converteInt(venda.getMesa()));
            }
        }
    }

    public void excluir(Venda venda) {
        if (venda.getId() != null) {

            controller.excluir(venda.getId());
        }
    }

    /**
     * A null id does nothing. Failures from the controller reach the caller as NegocioException.
     */
    public void excluir(Long venda) {
        try {
            if (venda != null) {

                controller.excluir(venda);
            }
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda comItens(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // The inner JOINs mean a sale with no payment row or no product row is reported as
                // null, not found.
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda").setParameter("idVenda", id).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
            } catch (NoResultException e) {

            } catch (Exception e) {
                e.printStackTrace();
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda pedidoDelivery(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // The cacheable hint lets Hibernate answer from its query cache when that cache is
                // enabled. verificarLiberacao runs the same query without it.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda verificarLiberacao(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idVenda").setParameter("idVenda", id).getSingleResult();
                if (venda != null) {
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void setarComoMobile(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // A bulk JPQL UPDATE writes straight to the database. Venda instances already loaded
            // elsewhere keep their old localVenda and tipoVenda until they are read again.
            String SQL = "UPDATE Venda v SET v.localVenda='MOBILE',  v.tipoVenda='COMANDA' WHERE v.id=" + id;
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

    public void marcarComoEnviadaParaFechamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.enviadoParaFechamento=true WHERE v.id=" + id;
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

    public void marcarComoNaoEnviadaParaFechamento(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.enviadoParaFechamento=false WHERE v.id=" + id;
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

    public void setarComoMobilePorMesa(Long idVenda) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Unlike setarComoMobile, this also forces the sale back to ANDAMENTO.
            String SQL = "UPDATE Venda v SET v.localVenda='MOBILE',  v.tipoVenda='COMANDA', v.estadoVenda='ANDAMENTO' WHERE v.id=" + idVenda + "";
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

    public void impressoDelivey(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            String SQL = "UPDATE Venda v SET v.deliveryImpresso=true WHERE v.id=" + id;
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

    public Venda comItensMesaZero(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Venda venda = null;

            venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda AND v.mesa='0'").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
            // No null check is needed here, because getSingleResult throws NoResultException
            // instead of returning null. Any other exception leaves this method unwrapped, not as
            // a NegocioException.
            venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

            return venda;
        } catch (NoResultException e) {

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public Venda comItensSemPagamento(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // Only products are joined, so a sale without payments is found, but one without
                // products returns null.
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();

                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public Long tefTransacoesPendentesEstacao() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Long total = 0L;

            // Counts this workstation's TEF sales whose operation is not confirmed.
            // FormPrincipal.TEF_ESTACAO_TRABALHO must be set before calling.
            total = (Long) manager.createNativeQuery("SELECT COUNT(ID) FROM VENDA WHERE ID_ESTACAO_TEF=" + FormPrincipal.TEF_ESTACAO_TRABALHO.getId() + " AND tef_confirmado_operacao=false").getSingleResult();
            return total;
        } catch (NoResultException e) {

        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

        return 0L;
    }

    public Venda comItensPorMesa(String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // The inner JOINs require at least one payment, a client and at least one product.
                // setMaxResults(1) keeps getSingleResult from failing when several rows qualify.
                // With no ORDER BY, which open sale comes back is not fixed.
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.cliente cliente JOIN v.vendaProdutoList prod WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1).getSingleResult();
                // The items are totalized first and the value is zeroed afterwards, so the zeroing
                // is not undone by the totalization.
                venda.totalizaItens();

                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda buscarVendaAbertaPorMesaComanda(Mesa mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // This compares the Mesa entity directly; the text column mesa is not consulted.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.mesaCliente=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setMaxResults(1).getSingleResult();
                venda.totalizaItens();

                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda comItensSemPagamentoPorMesa(String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // There are no joins, so a sale with no products or payments is still found.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setMaxResults(1).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public Venda pelaMesaEmAndamento(Mesa mesaDb, String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // The open sale is found either by the trimmed table code or by the Mesa entity.
                // Only the first row is returned.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE (LTRIM(v.mesa)=:mesavenda OR v.mesaCliente=:mesaFiltrada) AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setParameter("mesaFiltrada", mesaDb).setMaxResults(1).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public Venda pelaMesaEmAndamentoAndId(Mesa mesaDb, String mesa, Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // This gives null when that id is closed or belongs to another table, even if the
                // table has an open sale.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idFiltro AND (LTRIM(v.mesa)=:mesavenda OR v.mesaCliente=:mesaFiltrada) AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setParameter("mesaFiltrada", mesaDb).setParameter("idFiltro", id).setMaxResults(1).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public Venda comItensSemPagamentoPorMesaAberta(String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // Unlike the other lookups, the discount/surcharge value is left as loaded here.
                // There is no row limit, so more than one matching row makes the call fail.
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod WHERE LTRIM(v.mesa)=:mesavenda AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("mesavenda", mesa).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public Venda comItensSemCliente(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // Payments and products are required, but a client is not.
                venda = (Venda) manager.createQuery("select v from Venda v JOIN v.vendaPagamentoList pag JOIN v.vendaProdutoList prod WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public Venda peloIdLimpo(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // There are no joins, so the sale is returned whatever items it has.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.id=:idVenda").setParameter("idVenda", id).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);
                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public Venda comItensSemClienteSemPagamento(Long id) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                venda = (Venda) manager.createQuery("select v from Venda v  JOIN v.vendaProdutoList prod WHERE v.id=:idVenda").setParameter("idVenda", id).getSingleResult();
                if (venda != null) {
                    venda.totalizaItens();
                    venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

                }
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public Venda pelaMesa(String mesa) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // This matches v.mesa exactly, without LTRIM, and has no row limit. Two open sales
                // on the same table make getSingleResult fail, and the caller gets a
                // NegocioException instead of null.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.mesa=:codigoMesa AND v.estadoVenda='" + EEstadoVendaEnun.ANDAMENTO + "'").setParameter("codigoMesa", mesa).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                venda.totalizaItens();

                venda.setValorComDescontosAcrecimos(BigDecimal.ZERO);

            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
            return venda;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public Venda peloIdentificador(String identificador) {
        try {
            Venda venda = null;
            try {
                manager = EntityManagerUtil.getEntityManager();
                // The sale is returned as loaded, without totalizing or zeroing. More than one
                // sale with the same identifier ends in a NegocioException.
                venda = (Venda) manager.createQuery("select v from Venda v WHERE v.identificadorCobranca=:filtroIdentificador").setParameter("filtroIdentificador", identificador).setHint("org.hibernate.cacheable", Boolean.TRUE).getSingleResult();
                return venda;
            } catch (NoResultException e) {

            } catch (Exception e) {
                throw new NegocioException(e.getMessage());
            }
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return null;
    }

    public List<Venda> registrosComItensPorData(Date inicio, Date fim, ProdutoCategoria categoria) {
        try {
            // The caller's Date objects are changed in place: inicio becomes 00:00:00 and fim
            // becomes 23:59:59, so BETWEEN covers whole days. For example, 05/03 14:20 to 07/03
            // 09:00 is searched as 05/03 00:00:00 to 07/03 23:59:59.
            inicio.setHours(0);
            inicio.setMinutes(0);
            inicio.setSeconds(0);

            fim.setHours(23);
            fim.setMinutes(59);
            fim.setSeconds(59);
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros;
            // The product JOIN drops closed sales that have no items, and GROUP BY v.id gives one
            // row per sale however many products it has. Only FECHADA sales that are not ORCAMENTO
            // are listed, newest first.
            registros = manager.createQuery("select v from Venda v JOIN v.vendaProdutoList prod  WHERE v.dtVenda BETWEEN :dataInicio AND :dataFim AND v.estadoVenda ='" + EEstadoVendaEnun.FECHADA + "' and v.tipoVenda <>'" + ETipoVenda.ORCAMENTO + "' GROUP BY v.id ORDER BY v.dtVenda DESC").setParameter("dataInicio", inicio, TemporalType.TIMESTAMP).setParameter("dataFim", fim, TemporalType.TIMESTAMP).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> vendasPorIdVendaOnline(Integer idVendaOnline) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros;
            // Only FECHADA sales are returned, in no fixed order, and an empty list means none.
            registros = manager.createNativeQuery("SELECT * FROM venda AS v WHERE v.estado_venda='FECHADA' AND v.id_venda_online=" + idVendaOnline, Venda.class).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<Venda> findAllByDescricaoOrCpfCnpjOrId(String filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<Venda> registros;
            // The columns are uppercased but filtro is not, so a lowercase filter such as "ana"
            // never matches "ANA". The id is compared as text, so "12" matches id 12 exactly,
            // while the LIKE part also matches any description or CPF/CNPJ containing "12". At
            // most the 25 highest ids are returned.
            registros = manager.createNativeQuery("SELECT * FROM venda AS v WHERE v.estado_venda='FECHADA' AND (UPPER(v.descricao) LIKE :filtroLike OR UPPER(v.cpf_cnpj_cliente) LIKE :filtroLike OR CAST(v.id AS VARCHAR)=:filtro) ORDER BY v.id DESC LIMIT 25", Venda.class).setParameter("filtroLike", "%" + filtro + "%").setParameter("filtro", filtro).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public List<MesaTotalizada> mesasAbertas() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<MesaTotalizada> registros = manager.createQuery("SELECT m FROM MesaTotalizada m", MesaTotalizada.class).getResultList();
            FecharConexaoBancoDeDados.fechar(manager, null);
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
}
