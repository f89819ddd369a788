/*
 * Queries ContatoZapi records by name substring, by TipoPromocaoZapi, by exact telefone, or all at
 * once, always ordered by nome. Saves and deletes go to a ContatoZapiController created inside
 * each write call. Each read takes a new EntityManager, runs a JPQL query with the Hibernate
 * query-cache hint, and closes the manager through FecharConexaoBancoDeDados.fechar in finally.
 * None of the list queries sets a maximum, so each one returns every matching row. Any exception
 * is rethrown as NegocioException carrying its message.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ContatoZapiController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ContatoZapi;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class ContatoZapiRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ContatoZapiRepository.class);

    private EntityManager manager;
    /**
     * Never assigned in this class, so fechar always receives null for it.
     */
    private Session session;

    /**
     * find returns null for an id with no row. This class does not create its controller in a
     * constructor, because each write call builds its own.
     */
    public ContatoZapi peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ContatoZapi registro = manager.find(ContatoZapi.class, id);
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

    /**
     * Case-insensitive substring search: "ana" becomes "%ana%" and matches "MARIANA". The
     * concatenation turns a null filter into "%null%".
     */
    public List<ContatoZapi> findAllByNome(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContatoZapi> registros = new ArrayList<>();
            registros = manager.createQuery("select c from ContatoZapi c WHERE  UPPER(c.nome) like UPPER(:cFiltro)  ORDER BY c.nome")
                    .setParameter("cFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Keeps only contacts whose tipoZapi equals the given enum value.
     */
    public List<ContatoZapi> findAllByTipo(TipoPromocaoZapi filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContatoZapi> registros = new ArrayList<>();
            registros = manager.createQuery("select c from ContatoZapi c WHERE  c.tipoZapi=:cFiltro  ORDER BY c.nome")
                    .setParameter("cFiltro", filtro)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Exact equality on telefone, so the filter must be formatted exactly like the stored number.
     */
    public List<ContatoZapi> findAllByTelefone(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContatoZapi> registros = new ArrayList<>();
            registros = manager.createQuery("select c from ContatoZapi c WHERE c.telefone=:cFiltro  ORDER BY c.nome")
                    .setParameter("cFiltro", filtro)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns the whole table ordered by nome, with no row limit.
     */
    public List<ContatoZapi> findAll() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ContatoZapi> registros = new ArrayList<>();
            registros = manager.createQuery("select c from ContatoZapi c ORDER BY c.nome")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A new controller is created on every call. The presence of an id chooses alterar over
     * salvar.
     */
    public void salvar(ContatoZapi registro) {
        ContatoZapiController controller = new ContatoZapiController();
        Optional<Long> idContatoZapi = Optional.ofNullable(registro.getId());
        if (idContatoZapi.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Does nothing when the record has no id.
     */
    public void excluir(ContatoZapi registro) {
        Optional<Long> idContatoZapi = Optional.ofNullable(registro.getId());
        if (idContatoZapi.isPresent()) {
            ContatoZapiController controller = new ContatoZapiController();
            controller.excluir(registro.getId());
        }
    }
}
