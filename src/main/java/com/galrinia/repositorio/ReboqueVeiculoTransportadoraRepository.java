/*
 * Looks up and stores ReboqueVeiculoTransportadora records. Each query method takes an
 * EntityManager from EntityManagerUtil into a shared field and finds by id, by exact placa, or by
 * partial placa and uf through Criteria. In finally it passes the manager and session fields to
 * FecharConexaoBancoDeDados.fechar. Saving and deleting go to
 * ReboqueVeiculoTransportadoraController: a null id means salvar, any other id means alterar.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ReboqueVeiculoTransportadoraController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ReboqueVeiculoTransportadora;
import com.galrinia.repositorio.filtro.ReboqueVeiculoTransportadoraFiltro;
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

public class ReboqueVeiculoTransportadoraRepository implements Serializable {

    private EntityManager manager;
    private Session session;
    private ReboqueVeiculoTransportadoraController controller = null;

    public ReboqueVeiculoTransportadoraRepository() {
        this.controller = new ReboqueVeiculoTransportadoraController();
    }

    public ReboqueVeiculoTransportadora peloId(Long id) {
        try {

            // find returns null for an unknown id. A null id makes find throw
            // IllegalArgumentException, which is rethrown as NegocioException.
            manager = EntityManagerUtil.getEntityManager();

            ReboqueVeiculoTransportadora registro = manager.find(ReboqueVeiculoTransportadora.class, id);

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

    public ReboqueVeiculoTransportadora porPlaca(String placa) {
        try {

            manager = EntityManagerUtil.getEntityManager();

            ReboqueVeiculoTransportadora registro = null;
            // The placa must be equal, not a partial match. setMaxResults(1) keeps getSingleResult
            // from throwing when two rows share a plate. When none match it throws
            // NoResultException, and the catch below turns that into null.
            registro = (ReboqueVeiculoTransportadora) this.manager.createQuery("select v from ReboqueVeiculoTransportadora v WHERE v.placa=:placaFiltro")
                    .setParameter("placaFiltro", placa)
                    .setMaxResults(1).getSingleResult();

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

    public List<ReboqueVeiculoTransportadora> filtrados(ReboqueVeiculoTransportadoraFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            this.session = (Session) this.manager.getDelegate();
            
            Criteria criteria = session.createCriteria(ReboqueVeiculoTransportadora.class);

            // A blank placa adds no condition. A given placa is matched case-insensitively
            // anywhere in the value, so "abc" matches "XABC1234".
            if (StringUtils.isNotBlank(filtro.getPlaca())) {
                criteria.add(Restrictions.ilike("placa", filtro.getPlaca(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getUf())) {

                // uf is also a contains match, not equality: "P" matches both "SP" and "PR".
                criteria.add(Restrictions.ilike("uf", filtro.getUf(), MatchMode.ANYWHERE));

            }

            // There is no row limit and no cache here, unlike the other repositories' filters. The
            // result is sorted by placa ascending, and no match gives an empty list.
            List<ReboqueVeiculoTransportadora> registros = criteria.addOrder(Order.asc("placa")).list();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public void salvar(ReboqueVeiculoTransportadora objeto) {

        // A null id marks a new record for controller.salvar. A record with an id goes to
        // controller.alterar.
        if (objeto.getId() == null) {           
            this.controller.salvar(objeto);
        } else {
            this.controller.alterar(objeto);
        }

    }

    public void excluir(ReboqueVeiculoTransportadora objeto) {

        // Without an id there is nothing to delete, and the call returns quietly.
        if (objeto.getId() != null) {
            this.controller.excluir(objeto.getId());
        }

    }
    
}
