/*
 * Looks up and stores records of items removed from a sale (VendaProdutoRemovido). Queries run on
 * a fresh EntityManager from EntityManagerUtil and close it in a finally block with no Session.
 * Failures become NegocioException, and NoResultException gives null or an empty list. Saving and
 * deleting go to VendaProdutoRemovidoController, chosen by whether the record already has an id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VendaProdutoRemovidoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.VendaProdutoRemovido;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class VendaProdutoRemovidoRepository implements Serializable {

    private static Logger logger;

    static {
        logger = Logger.getLogger("VendaProdutoRemovidoRepository");
    }

    /**
     * Replaced by each query method and closed again before it returns.
     */
    private EntityManager manager;
    private VendaProdutoRemovidoController controller = null;

    public VendaProdutoRemovidoRepository() {
        VendaProdutoRemovidoRepository.logger.setLevel(Level.INFO);
        this.controller = new VendaProdutoRemovidoController();
    }

    /**
     * find returns null when the id has no row.
     */
    public VendaProdutoRemovido peloId(final Long id) {
        try {
            this.manager = EntityManagerUtil.getEntityManager();
            final VendaProdutoRemovido registro = this.manager.find(VendaProdutoRemovido.class, id);
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, null);
        }
    }

    /**
     * Compares the venda attribute with the given Long, sorts by descricao, and sets the Hibernate
     * query-cache hint.
     */
    public List<VendaProdutoRemovido> byVenda(final Long venda) {


        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<VendaProdutoRemovido> registros = new ArrayList<VendaProdutoRemovido>();
            registros = this.manager.createQuery("select c from VendaProdutoRemovido c WHERE c.venda=:cFiltro ORDER BY c.descricao").setParameter("cFiltro", venda).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<VendaProdutoRemovido>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, null);
        }
    }
    /**
     * Same as byVenda, but matches on the caixa attribute.
     */
    public List<VendaProdutoRemovido> byCaixa(final Long caixa) {


        try {
            this.manager = EntityManagerUtil.getEntityManager();
            List<VendaProdutoRemovido> registros = new ArrayList<VendaProdutoRemovido>();
            registros = this.manager.createQuery("select c from VendaProdutoRemovido c WHERE c.caixa=:cFiltro ORDER BY c.descricao").setParameter("cFiltro", caixa).setHint("org.hibernate.cacheable", Boolean.TRUE).getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<VendaProdutoRemovido>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(this.manager, null);
        }
    }

    /**
     * A present id means the record already exists and is updated; otherwise it is inserted.
     */
    public void salvar(final VendaProdutoRemovido registro) {
        final Optional<Long> idVendaProdutoRemovido = Optional.ofNullable(registro.getId());
        if (idVendaProdutoRemovido.isPresent()) {
            this.controller.alterar(registro);
        } else {
            this.controller.salvar(registro);
        }
    }

    /**
     * Records that were never saved have no id, so nothing is deleted.
     */
    public void excluir(final VendaProdutoRemovido registro) {
        final Optional<Long> idVendaProdutoRemovido = Optional.ofNullable(registro.getId());
        if (idVendaProdutoRemovido.isPresent()) {
            this.controller.excluir(registro.getId());
        }
    }

}
