/*
 * Manages AssinaturaCliente rows. JPQL reads fetch them by id, by client id, by idAsaas or all at
 * once, and a bulk delete removes every row of one client. Insert, update and single delete go to
 * AssinaturaClienteController. Each database method puts a new EntityManager in the shared manager
 * field and hands it to FecharConexaoBancoDeDados in finally. Read failures are rethrown as
 * NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.AssinaturaClienteController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.AssinaturaCliente;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.TransactionRequiredException;

import org.apache.log4j.Logger;

public class AssinaturaClienteRepository implements Serializable {

    private static Logger logger = Logger.getLogger(AssinaturaClienteRepository.class);
    private EntityManager manager;

    public AssinaturaClienteRepository() {

    }

    /**
     * Returns null for an unknown id. The manager goes to the closing helper right after the find
     * and again in finally.
     */
    public AssinaturaCliente peloId(Long id) {

        AssinaturaCliente registro = null;
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            registro = manager.find(AssinaturaCliente.class, id);
            FecharConexaoBancoDeDados.fechar(manager,null);
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }

        return registro;
    }

    /**
     * The filtro argument is a client id. Results come newest id first, and an unknown client
     * yields an empty list from getResultList.
     */
    public List<AssinaturaCliente> porCliente(Long filtro) {
        List<AssinaturaCliente> registros = new ArrayList<>();
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("SELECT ass FROM AssinaturaCliente ass  WHERE ass.cliente.id=:pFiltro order by ass.id desc")
                    .setParameter("pFiltro", filtro);
            registros = query.getResultList();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }

        return registros;
    }

    /**
     * Loads every subscription with no row limit, newest id first.
     */
    public List<AssinaturaCliente> todas() {
        List<AssinaturaCliente> registros = new ArrayList<>();
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("SELECT ass FROM AssinaturaCliente ass  order by ass.id desc");
            registros = query.getResultList();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }

        return registros;
    }

    /**
     * getSingleResult throws NoResultException when nothing matches. The catch rethrows it as
     * NegocioException, so an unknown idAsaas gives callers an exception, not null. When several
     * rows share the value, the first by descricao is returned.
     */
    public AssinaturaCliente porIdAsaas(String id) {
        AssinaturaCliente registro = null;
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("SELECT ass FROM AssinaturaCliente ass  WHERE ass.idAsaas=:pFiltro order by ass.descricao")
                    .setParameter("pFiltro", id)
                    .setMaxResults(1);
            registro = (AssinaturaCliente) query.getSingleResult();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }

        return registro;
    }

    /**
     * A non-null id routes to controller.alterar and a null id to controller.salvar.
     */
    public void salvar(AssinaturaCliente registro) {
        AssinaturaClienteController controller = new AssinaturaClienteController();
        Optional<Long> idAssinaturaCliente = Optional.ofNullable(registro.getId());

        if (idAssinaturaCliente.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * A record without an id is skipped, so nothing reaches the controller.
     */
    public void excluir(AssinaturaCliente registro) {
        Optional<Long> idAssinaturaCliente = Optional.ofNullable(registro.getId());

        if (idAssinaturaCliente.isPresent()) {
            AssinaturaClienteController controller = new AssinaturaClienteController();
            controller.excluir(registro.getId());
        }
    }

    /**
     * Runs a bulk JPQL delete inside a transaction begun just before executeUpdate, which needs an
     * active one. The bulk delete bypasses the persistence context, so AssinaturaCliente objects
     * already loaded elsewhere are not updated. Only TransactionRequiredException is caught and
     * printed; other runtime errors propagate to the caller.
     */
    public void removerTodosPorCliente(Long id) {
        String SQL;
        Query q;
        EntityTransaction tx;
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            tx = this.manager.getTransaction();
            // The id is written into the JPQL text: for id 42 the statement becomes DELETE FROM
            // AssinaturaCliente WHERE cliente.id=42.
            SQL = "DELETE FROM AssinaturaCliente WHERE cliente.id=" + id;
            q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (TransactionRequiredException e) {
            e.printStackTrace();
            System.err.println("ERRO AO DELETAR ASSINATURA DE CLIENTES\n" + e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager,null);
        }
    }
}
