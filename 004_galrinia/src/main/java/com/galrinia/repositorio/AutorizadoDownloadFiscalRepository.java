/*
 * Stores and looks up AutorizadoDownloadFiscal records. Writes go through
 * AutorizadoDownloadFiscalController. Each read takes a fresh EntityManager from EntityManagerUtil
 * into the manager field, runs its query, and hands the manager to FecharConexaoBancoDeDados in a
 * finally block. The field only ever holds the most recent read's manager. A failure in any read
 * reaches the caller as NegocioException carrying just the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.AutorizadoDownloadFiscalController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.AutorizadoDownloadFiscal;
import com.galrinia.repositorio.filtro.AutorizadoDownloadFiscalFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class AutorizadoDownloadFiscalRepository implements Serializable {

    private EntityManager manager;

    public AutorizadoDownloadFiscalRepository() {

    }

    /**
     * Chooses update or insert by whether the record already has an id: a non-null id goes to
     * controller.alterar, a null id to controller.salvar. A null registro throws
     * NullPointerException at getId before either is reached.
     */
    public void salvar(AutorizadoDownloadFiscal registro) {
        AutorizadoDownloadFiscalController controller = new AutorizadoDownloadFiscalController();
        Optional<Long> idRegistro = Optional.ofNullable(registro.getId());

        if (idRegistro.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Passes the id straight to the controller, so a record that was never saved arrives there
     * with a null id.
     */
    public void excluir(AutorizadoDownloadFiscal registro) {
        AutorizadoDownloadFiscalController controller = new AutorizadoDownloadFiscalController();
        controller.excluir(registro.getId());
    }

    /**
     * Returns null when no row has that id, as EntityManager.find does. Any exception, including
     * the IllegalArgumentException find raises for a null id, becomes NegocioException.
     */
    public AutorizadoDownloadFiscal peloId(Long id) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            AutorizadoDownloadFiscal registro = this.manager.find(AutorizadoDownloadFiscal.class, id);
            return registro;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * A non-blank nome adds a case-insensitive substring match, so "ana" matches "Mariana". A
     * blank or null nome leaves the criteria empty and returns every row. Results are sorted by
     * nome and the query is marked cacheable.
     */
    public List<AutorizadoDownloadFiscal> filtrados(AutorizadoDownloadFiscalFiltro filtro) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            // The Hibernate Session behind the JPA manager is needed to use the Criteria API.
            Session session = (Session) this.manager.getDelegate();
            Criteria criteria = session.createCriteria(AutorizadoDownloadFiscal.class);

            if (StringUtils.isNotBlank(filtro.getNome())) {
                criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
            }

            List<AutorizadoDownloadFiscal> registros = criteria.addOrder(Order.asc("nome")).
                    setCacheable(true).
                    list();

            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
}
