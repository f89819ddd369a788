/*
 * Looks up, filters and saves Transportadora records through JPA and Hibernate Criteria. Each
 * query method takes an EntityManager into the shared manager field and closes it, together with
 * the session field, through FecharConexaoBancoDeDados.fechar in finally. A NoResultException
 * prints a message to standard error, and other errors are rethrown as NegocioException. Inserts,
 * updates and deletes go to a TransportadoraController built in the constructor, which also
 * captures every ETipoPessoa value for getTiposPessoas.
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
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

@SuppressWarnings("unchecked")
public class TransportadoraRepository implements Serializable {

    private EntityManager manager;
    private TransportadoraController controller = null;
    /**
     * All ETipoPessoa constants in declaration order; the list is fixed-size because Arrays.asList
     * wraps the values array.
     */
    private List<ETipoPessoa> tiposPessoas = null;
    /**
     * Assigned only in filtrados, from the manager's Hibernate delegate.
     */
    private Session session;

    public TransportadoraRepository() {
        tiposPessoas = Arrays.asList(ETipoPessoa.values());
        controller = new TransportadoraController();
    }

    /**
     * Primary-key lookup; find returns null when no row has the id.
     */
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

            FecharConexaoBancoDeDados.fechar(manager, session);

        }

    }

    /**
     * Adds a restriction only for each non-blank filter field: cnpj must match exactly, while
     * razaoSocial and nomeFantasia match case-insensitively anywhere in the value.
     */
    public List<Transportadora> filtrados(TransportadoraFiltro filtro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(Transportadora.class);

            if (StringUtils.isNotBlank(filtro.getCnpj())) {

                criteria.add(Restrictions.eq("cnpj", filtro.getCnpj()));

            }

            if (StringUtils.isNotBlank(filtro.getRazaoSocial())) {

                criteria.add(Restrictions.ilike("razaoSocial", filtro.getRazaoSocial(), MatchMode.ANYWHERE));

            }

            if (StringUtils.isNotBlank(filtro.getNomeFantasia())) {

                criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNomeFantasia(), MatchMode.ANYWHERE));

            }

            // Together with the ascending order below, this returns the first 50 carriers by
            // nomeFantasia.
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

    /**
     * Inserts when the id is null, otherwise updates.
     */
    public void salvar(Transportadora objeto) {

        if (objeto.getId() == null) {

            controller.salvar(objeto);

        } else {

            controller.alterar(objeto);

        }

    }

    /**
     * Objects without an id are ignored.
     */
    public void excluir(Transportadora objeto) {

        if (objeto.getId() != null) {

            controller.excluir(objeto.getId());

        }

    }

    /**
     * Case-insensitive substring search on nomeFantasia, ordered Z to A and capped at limit rows;
     * a nome of "log" becomes the pattern "%log%".
     */
    public List<Transportadora> findByNome(String nome, int limit) {

        try {

            List<Transportadora> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select transp from Transportadora transp WHERE UPPER(transp.nomeFantasia) LIKE(UPPER(:pNome)) order by transp.nomeFantasia desc").setMaxResults(limit);
            query.setParameter("pNome", "%" + nome + "%");
            registros = query.getResultList();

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

}
