/*
 * Reads VeiculoTransportadora records by id, by exact placa, or by optional placa and uf filters,
 * opening a fresh EntityManager per call. Saving and deleting go to a
 * VeiculoTransportadoraController created together with the repository. Read errors other than a
 * missing row are rethrown as NegocioException carrying only the message. The session field is set
 * only by filtrados; it keeps that value for later calls, and every read passes it to
 * FecharConexaoBancoDeDados together with the manager.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.VeiculoTransportadoraController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.repositorio.filtro.VeiculoTransportadoraFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class VeiculoTransportadoraRepository implements Serializable {


    private EntityManager manager;
    private Session session;

    private VeiculoTransportadoraController controller = null;

    public VeiculoTransportadoraRepository() {
        this.controller = new VeiculoTransportadoraController();
    }

    public VeiculoTransportadora peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            // find returns null for an unknown id, and that null is handed straight back to the
            // caller.
            VeiculoTransportadora registro = manager.find(VeiculoTransportadora.class, id);

            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public VeiculoTransportadora porPlaca(String placa) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            VeiculoTransportadora registro = null;

            // Matches placa by equality. setMaxResults(1) returns a single row when duplicates
            // exist, with no ordering deciding which one. No row raises NoResultException, which
            // the catch below turns into null.
            registro = (VeiculoTransportadora) manager.createQuery("select v from VeiculoTransportadora v WHERE v.placa=:placaFiltro")
                    .setParameter("placaFiltro", placa)
                    .setMaxResults(1)
                    .getSingleResult();

            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<VeiculoTransportadora> filtrados(VeiculoTransportadoraFiltro filtro) {

        try {
            manager = EntityManagerUtil.getEntityManager();
            // Criteria queries need the Hibernate Session behind the JPA manager. Storing it in
            // the field lets finally pass it to the close helper.
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(VeiculoTransportadora.class);

            // Blank filters add no restriction, so an empty filter lists every vehicle. ilike with
            // ANYWHERE is a case-insensitive contains match, so "abc" matches "XABC12". A null
            // filtro object throws and comes back as NegocioException.
            if (StringUtils.isNotBlank(filtro.getPlaca())) {
                criteria.add(Restrictions.ilike("placa", filtro.getPlaca(), MatchMode.ANYWHERE));
            }

            if (StringUtils.isNotBlank(filtro.getUf())) {
                criteria.add(Restrictions.ilike("uf", filtro.getUf(), MatchMode.ANYWHERE));
            }

            List<VeiculoTransportadora> registros = criteria.addOrder(Order.asc("placa")).list();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public void salvar(VeiculoTransportadora objeto) {
        // A null id means a new record, so it is inserted; any id sends the object to an update
        // instead.
        if (objeto.getId() == null) {
            controller.salvar(objeto);
        } else {
            controller.alterar(objeto);
        }
    }

    public void excluir(VeiculoTransportadora objeto) {
        // Objects with a null id are ignored, and only the id, not the object, reaches the
        // controller.
        if (objeto.getId() != null) {
            controller.excluir(objeto.getId());
        }
    }


}
