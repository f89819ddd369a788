/*
 * Reads, saves and deletes CaixaContaReceber entries, filtered by Caixa, by TipoPagamento or by
 * both, and finds the newest entry of a Caixa. Reads open an EntityManager from EntityManagerUtil
 * into the manager field, hand it to FecharConexaoBancoDeDados.fechar in finally and turn failures
 * into NegocioException. Writes go through a new CaixaContaReceberController on each call.
 * ultimoRegistroPorCaixa depends on codigoUltimoRegistroPorCaixa for the id it loads.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CaixaContaReceberController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class CaixaContaReceberRepository implements Serializable{

    private final Logger logger = Logger.getLogger(CaixaContaReceberRepository.class);

    private EntityManager manager;

    public CaixaContaReceber peloId(Long id) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            // Null when no entry has this id.
            CaixaContaReceber objeto = manager.find(CaixaContaReceber.class, id);

            manager.close();

            return objeto;

        } catch (Exception ex) {

            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }

    @SuppressWarnings("unchecked")
    public List<CaixaContaReceber> findAll() {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<CaixaContaReceber> registros = new ArrayList<>();

            // Oldest first, capped at 100 rows.
            registros = manager.createQuery("SELECT r FROM CaixaContaReceber r ORDER BY id ASC")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();

            return registros;

        } catch (Exception ex) {

            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    @SuppressWarnings("unchecked")
    public List<CaixaContaReceber> findAllByCaixa(Caixa caixa) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<CaixaContaReceber> registros = new ArrayList<>();

            // The cap here is 10000 rather than 100, so a caixa's entries come back oldest first
            // up to that count.
            registros = manager.createQuery("SELECT r FROM CaixaContaReceber r WHERE   caixa=:caixaFiltro ORDER BY id ASC")
                    .setParameter("caixaFiltro", caixa)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(10000)
                    .getResultList();

            return registros;

        } catch (Exception ex) {

            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    @SuppressWarnings("unchecked")
    public List<CaixaContaReceber> findAllByTipoPagamento(TipoPagamento tipoPagamento) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<CaixaContaReceber> registros = new ArrayList<>();

            // Newest first, at most 100 entries for this payment type.
            registros = manager.createQuery("SELECT r FROM CaixaContaReceber r WHERE   tipoPagamento=:tipoPagamentoFiltro ORDER BY id DESC")
                    .setParameter("tipoPagamentoFiltro", tipoPagamento)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();

            return registros;

        } catch (Exception ex) {

            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    @SuppressWarnings("unchecked")
    public List<CaixaContaReceber> findAllByCaixaAndTipoPagamento(Caixa caixa, TipoPagamento tipoPagamento) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<CaixaContaReceber> registros = new ArrayList<>();

            // No row cap: every entry matching both the caixa and the payment type is returned,
            // newest first.
            registros = manager.createQuery("SELECT r FROM CaixaContaReceber r WHERE   caixa=:caixaFiltro AND tipoPagamento=:filtroTipoPagamento ORDER BY id DESC")
                    .setParameter("caixaFiltro", caixa)
                    .setParameter("filtroTipoPagamento", tipoPagamento)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            return registros;

        } catch (Exception ex) {

            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    public void salvar(CaixaContaReceber registro) {

        CaixaContaReceberController controller = new CaixaContaReceberController();

        Optional<Long> idCaixaContaReceber = Optional.ofNullable(registro.getId());

        // A present id means an update through alterar; a null id means an insert through salvar.
        if (idCaixaContaReceber.isPresent())
            controller.alterar(registro);
        else
            controller.salvar(registro);

    }

    public void excluir(CaixaContaReceber objeto) {

        Optional<Long> idCaixaContaReceber = Optional.ofNullable(objeto.getId());

        // Entries without an id are ignored and nothing is sent to the controller.
        if (idCaixaContaReceber.isPresent()) {

            CaixaContaReceberController controller = new CaixaContaReceberController();

            controller.excluir(objeto.getId());
        }
    }

    public Long codigoUltimoRegistroPorCaixa(Caixa caixa) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            Long codigo = null;

            // The highest id is taken as the most recent entry of the caixa; with no entries the
            // max aggregate yields null, which is returned unchanged.
            codigo = (Long) manager.createQuery("select max(v.id) from CaixaContaReceber v where     caixa=:caixaFiltro")
                    .setParameter("caixaFiltro", caixa)
                    .getSingleResult();

            manager.close();

            return codigo;

        } catch (Exception ex) {

            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }
    }

    public CaixaContaReceber ultimoRegistroPorCaixa(Caixa caixaVenda) {

        try {

            // This must run before manager is reassigned below, because the call opens and
            // releases its own manager through the same field.
            Long idRegistro = this.codigoUltimoRegistroPorCaixa(caixaVenda);

            manager = EntityManagerUtil.getEntityManager();

            CaixaContaReceber objeto = null;

            // With a null id from an empty caixa the comparison matches nothing, so
            // getSingleResult throws NoResultException and it surfaces as NegocioException.
            objeto = (CaixaContaReceber) manager.createQuery("select v from CaixaContaReceber v where v.id =:idRegistro")
                    .setParameter("idRegistro", idRegistro)
                    .getSingleResult();

            return objeto;

        } catch (Exception ex) {

            throw new NegocioException(ex.getMessage());

        } finally {

            FecharConexaoBancoDeDados.fechar(manager, null);

        }

    }


}
