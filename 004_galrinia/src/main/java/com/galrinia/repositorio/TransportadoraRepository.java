/*
 * Reads carriers (Transportadora) through EntityManagerUtil and sends writes to a
 * TransportadoraController created in the constructor. Reads close the manager and session through
 * FecharConexaoBancoDeDados. salvar chooses insert or update by whether the id is null, and
 * excluir ignores objects that have no id. It also exposes every ETipoPessoa constant as a list,
 * for the caller to use as choices.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.TransportadoraController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Transportadora;
import com.galrinia.repositorio.filtro.TransportadoraFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class TransportadoraRepository implements Serializable {

    private EntityManager manager;
    private TransportadoraController controller = null;
    /**
     * Built from ETipoPessoa.values() through Arrays.asList, so the list has a fixed size and
     * follows the enum's declaration order.
     */
    private List<ETipoPessoa> tiposPessoas = null;
    private Session session;

    public TransportadoraRepository() {
        tiposPessoas = Arrays.asList(ETipoPessoa.values());
        controller = new TransportadoraController();
    }

    public Transportadora peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Transportadora transportadora = manager.find(Transportadora.class, id);
            return transportadora;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            // peloId never sets session, so this passes whatever the last filtrados call left
            // there, or null before any such call.
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<Transportadora> filtrados(TransportadoraFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Transportadora.class);
            // cnpj must match exactly, while the two name filters below are case-insensitive
            // contains-matches; all given filters are combined with AND.
            if (StringUtils.isNotBlank(filtro.getCnpj())) {
                criteria.add(Restrictions.eq("cnpj", filtro.getCnpj()));
            }
            if (StringUtils.isNotBlank(filtro.getRazaoSocial())) {
                criteria.add(Restrictions.ilike("razaoSocial", filtro.getRazaoSocial(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getNomeFantasia())) {
                criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNomeFantasia(), MatchMode.ANYWHERE));
            }
            // At most 50 carriers are returned, sorted by nomeFantasia.
            criteria.setMaxResults(50);
            List<Transportadora> transportadoras = criteria.addOrder(Order.asc("nomeFantasia")).list();
            return transportadoras;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<ETipoPessoa> getTiposPessoas() {
        return tiposPessoas;
    }

    public void salvar(Transportadora objeto) {
        // A null id marks a new carrier, which goes to controller.salvar; any other id is updated
        // through controller.alterar.
        if (objeto.getId() == null) {
            controller.salvar(objeto);
        } else {
            controller.alterar(objeto);
        }
    }

    public void excluir(Transportadora objeto) {
        // An object without an id is never persisted, so nothing is deleted and no error is
        // raised.
        if (objeto.getId() != null) {
            controller.excluir(objeto.getId());
        }
    }

}
