/*
 * Reads and updates Cliente records for the rest of the program, mostly through JPQL and native
 * SQL run on an EntityManager taken from EntityManagerUtil at the start of each database method
 * and handed to FecharConexaoBancoDeDados.fechar in a finally block. Single-client lookups return
 * null when nothing matches, list searches are ordered by nomeFantasia and often capped, and the
 * two filtrados methods build a Hibernate Criteria from a ClienteFiltro. Whole-entity saves and
 * deletes go through ClienteController, while flag and date columns are written directly by native
 * UPDATE statements in their own transactions. Most failures reach the caller as NegocioException
 * carrying only the original message. The manager and session fields are shared by all methods of
 * one instance, so each call overwrites what the previous one left there.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ClienteController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.cliente.Aniversariante;
import com.galrinia.dto.relatorio.ClientePesquisaRelatorioDTO;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteGrupo;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class ClienteRepository implements Serializable {

    /**
     * Overwritten at the start of every database method and passed to the closer in its finally
     * block; it holds only the manager of the latest call.
     */
    private EntityManager manager;
    /**
     * Assigned only by filtrados and filtrados20, from the manager's delegate; other methods pass
     * whatever value it still holds to the closer, and the two birthday queries pass null in its
     * place.
     */
    private Session session;
    /**
     * Built once in the constructor from every ETipoPessoa constant in declaration order;
     * retornaTipoPessoas hands out this same list.
     */
    private List<ETipoPessoa> tiposPessoa = null;
    /**
     * Receives the whole-entity writes of salvar and remover; the query methods never use it.
     */
    private ClienteController controller = null;

    /**
     * Each repository creates its own ClienteController, so building many repositories builds as
     * many controllers.
     */
    public ClienteRepository() {
        controller = new ClienteController();
        // Arrays.asList gives a fixed-size list backed by the values array, so add or remove on it
        // throw UnsupportedOperationException.
        tiposPessoa = Arrays.asList(ETipoPessoa.values());
    }

    /**
     * Loads by primary key with EntityManager.find, which returns null rather than throwing when
     * no row has that id; a null id makes find throw IllegalArgumentException, which reaches the
     * caller as NegocioException.
     */
    public Cliente peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Cliente registro = manager.find(Cliente.class, id);
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Exact match on cpfCnpj, so the document must be passed in the same format it is stored in.
     * setMaxResults(1) keeps getSingleResult from failing when several clients share one document:
     * it returns one of them, with no order deciding which, and null when there is none.
     */
    public Cliente porCNPJCPF(String cnpj) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Cliente registro = null;
            // The cacheable hint lets Hibernate answer repeated lookups of the same document from
            // its query cache when that cache is enabled.
            registro = (Cliente) manager.createQuery("select c from Cliente c WHERE c.cpfCnpj=:cnpjFiltro")
                    .setParameter("cnpjFiltro", cnpj).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1)
                    .getSingleResult();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same pattern as porCNPJCPF keyed by idAsaas: exact match, first row only, null when no
     * client carries that id.
     */
    public Cliente porIdAsaas(String id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Cliente registro = null;
            registro = (Cliente) manager.createQuery("select c from Cliente c WHERE c.idAsaas=:filtroIdAsaas")
                    .setParameter("filtroIdAsaas", id).setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1)
                    .getSingleResult();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Both conditions must hold: cpfCnpj equal to cnpj, and nomeFiltro equal to either razaoSocial
     * or nomeFantasia; the one named parameter fills both places, so a single value is tested
     * against both columns.
     */
    public Cliente porCNPJCPFAndRazaoSocialOrNomeFantasia(String cnpj, String nomeFiltro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Cliente registro = null;
            registro = (Cliente) manager.createQuery(
                    "select c from Cliente c WHERE c.cpfCnpj=:cnpjFiltro AND (c.razaoSocial=:nomeFiltro OR c.nomeFantasia=:nomeFiltro)")
                    .setParameter("cnpjFiltro", cnpj).setParameter("nomeFiltro", nomeFiltro).setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1).getSingleResult();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * The text may appear anywhere in nomeFantasia, cpfCnpj or placaVeiculo, with case ignored by
     * upper-casing both sides; only active clients, at most 50, ordered by nomeFantasia.
     */
    @SuppressWarnings("unchecked")
    public List<Cliente> byNomeFantasiaCpfCnpjPlaca(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Cliente> registros = new ArrayList<>();
            // The filter is wrapped in % on both sides, so "abc" becomes "%abc%"; any % or _ typed
            // by the user also acts as a wildcard, and a null filter becomes the text "%null%".
            registros = manager.createQuery("select c from Cliente c WHERE "
                    + "(UPPER(c.nomeFantasia) like UPPER(:cFiltro) "
                    + "OR UPPER(c.cpfCnpj) like UPPER(:cFiltro) "
                    + "OR UPPER(c.placaVeiculo) like UPPER(:cFiltro)) "
                    + " AND c.ativo=true ORDER BY c.nomeFantasia")
                    .setParameter("cFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(50)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Like byNomeFantasiaCpfCnpjPlaca but razaoSocial is searched as well, with the same 50-row
     * cap and ordering.
     */
    @SuppressWarnings("unchecked")
    public List<Cliente> byNomeFantasiaOuRazaoCpfCnpjPlaca(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Cliente> registros = new ArrayList<>();
            // The outer parentheses group all four LIKE tests so that ativo=true applies to each;
            // without them AND would bind only to the placa test and inactive clients matching by
            // name or document would appear.
            registros = manager.createQuery("select c from Cliente c WHERE "
                    + "((UPPER(c.nomeFantasia) like UPPER(:cFiltro) OR UPPER(c.razaoSocial) like UPPER(:cFiltro)) "
                    + "OR UPPER(c.cpfCnpj) like UPPER(:cFiltro) "
                    + "OR UPPER(c.placaVeiculo) like UPPER(:cFiltro)) "
                    + " AND c.ativo=true ORDER BY c.nomeFantasia")
                    .setParameter("cFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(50)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Active clients whose nomeFantasia or cpfCnpj contains the text, ignoring case; at most 50.
     */
    @SuppressWarnings("unchecked")
    public List<Cliente> byNomeFantasiaCpfCnpj(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The same % wrapping as the other searches applies, so an empty filter gives "%%" and
            // matches every active client with a non-null nomeFantasia or cpfCnpj, up to 50.
            return manager.createQuery("select c from Cliente c WHERE "
                    + "(UPPER(c.nomeFantasia) like UPPER(:cFiltro) "
                    + "OR UPPER(c.cpfCnpj) like UPPER(:cFiltro)) "
                    + " AND c.ativo=true ORDER BY c.nomeFantasia")
                    .setParameter("cFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(50)
                    .getResultList();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Clients, active or not, whose nomeFantasia or cpfCnpj contains the text, or whose id is the
     * text when it is a number; at most 50.
     */
    @SuppressWarnings("unchecked")
    public List<Cliente> byNomeFantasiaCpfCnpjOrId(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // isNumeric accepts only digit characters, so "42" enables the id test while "4 2" or
            // "-42" do not.
            boolean porId = StringUtils.isNumeric(filtro);
            // The id clause enters the query text only when porId is true; all clauses are joined
            // by OR, so no grouping is needed.
            Query query = manager.createQuery("select c from Cliente c WHERE "
                    + "UPPER(c.nomeFantasia) like UPPER(:cFiltro) "
                    + "OR UPPER(c.cpfCnpj) like UPPER(:cFiltro) "
                    + (porId ? "OR c.id=:idFiltro " : "")
                    + "ORDER BY c.nomeFantasia")
                    .setParameter("cFiltro", "%" + filtro + "%");
            // The parameter may be bound only when the clause exists, since binding a name the
            // query lacks makes setParameter throw IllegalArgumentException. Long.valueOf still
            // fails on a digit string beyond the long range, such as twenty nines, and that
            // NumberFormatException comes back as NegocioException.
            if (porId) {
                query.setParameter("idFiltro", Long.valueOf(filtro));
            }
            return query.setMaxResults(50).getResultList();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Clients of the group, ordered by nomeFantasia, at most limite rows.
     */
    @SuppressWarnings("unchecked")
    public List<Cliente> findAllByGrupo(ClienteGrupo grupo, int limite) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Comparing c.grupo with an entity parameter matches on the group's identifier; a
            // negative limite makes setMaxResults throw IllegalArgumentException, wrapped as
            // NegocioException.
            return manager.createQuery("select c from Cliente c WHERE c.grupo=:grupoFiltro ORDER BY c.nomeFantasia")
                    .setParameter("grupoFiltro", grupo)
                    .setMaxResults(limite)
                    .getResultList();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Clients created by the XML import, ordered by nomeFantasia.
     */
    @SuppressWarnings("unchecked")
    public List<Cliente> findAllisImportadoXML() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // No limit and no cache hint: every imported client is loaded at once.
            return manager.createQuery("select c from Cliente c WHERE c.importadoXml=true ORDER BY c.nomeFantasia")
                    .getResultList();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Deletes the clients created by the XML import in one transaction.
     */
    public void deletaRegistrosImportadoXML() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // executeUpdate requires an active transaction, so one is opened here; commit is
            // reached only after the delete succeeds, and on failure the exception is wrapped
            // without committing.
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            // Native SQL removes the rows directly in the table, outside the entity lifecycle, so
            // no cascade or callback defined on Cliente runs for them.
            manager.createNativeQuery("delete from cliente where importado_xml=true").executeUpdate();
            tx.commit();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Cliente> findAllIsAtivo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Cliente> registros = new ArrayList<>();
            registros = manager.createQuery("select c from Cliente c WHERE c.ativo=true ORDER BY c.nomeFantasia")
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Cliente> findAllByNotSincPedidoMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Cliente> registros = new ArrayList<>();
            registros = manager.createQuery("select c from Cliente c WHERE c.sincPedidoMobile=false ORDER BY c.nomeFantasia")
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Cliente> findAllByIsSincPedidoMobile() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Cliente> registros = new ArrayList<>();
            registros = manager.createQuery("select c from Cliente c WHERE c.sincPedidoMobile=true ORDER BY c.nomeFantasia")
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Cliente> byNomeFantasiaCpfCnpjPlacaTodos(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Cliente> registros = new ArrayList<>();
            registros = manager.createQuery("select c from Cliente c WHERE (UPPER(c.nomeFantasia) like UPPER(:cFiltro)"
                    + " OR UPPER(c.cpfCnpj) like UPPER(:cFiltro) OR UPPER(c.placaVeiculo) like UPPER(:cFiltro))"
                    + " ORDER BY c.nomeFantasia")
                    .setParameter("cFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(50)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Cliente> byCodigo(Long codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Cliente> registros = new ArrayList<>();
            registros = manager.createQuery("select c from Cliente c WHERE  c.id=:cFiltro AND c.ativo=true ORDER BY c.nomeFantasia")
                    .setParameter("cFiltro", codigo).setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * A null id marks a new record and goes to controller.salvar, while any non-null id goes to
     * controller.alterar; a record given an id by hand before its first save is therefore sent as
     * an update.
     */
    public void salvar(Cliente registro) {
        if (registro.getId() != null) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Only the id is passed on, so the controller deletes by key; a null registro throws
     * NullPointerException before reaching it.
     */
    public void remover(Cliente registro) {
        controller.excluir(registro.getId());
    }

    @SuppressWarnings("unchecked")
    public List<Cliente> filtrados(ClienteFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // The Criteria API needs the Hibernate Session behind the JPA manager; storing it in
            // the field lets the finally block hand it to the closer together with the manager.
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Cliente.class);

            // String filters are skipped when blank through isNotBlank, while object filters such
            // as cidade, ativo and id apply whenever they are non-null.
            if (filtro.getCidade() != null) {
                criteria.add(Restrictions.eq("cidade", filtro.getCidade()));
            }

            // cpfCnpj is an exact match while cpfCnpjContem below is a case-insensitive substring
            // match; when both are filled, both must hold.
            if (StringUtils.isNotBlank(filtro.getCpfCnpj())) {
                criteria.add(Restrictions.eq("cpfCnpj", filtro.getCpfCnpj()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }

            if (StringUtils.isNotBlank(filtro.getCpfCnpjContem())) {
                criteria.add(Restrictions.ilike("cpfCnpj", filtro.getCpfCnpjContem(), MatchMode.ANYWHERE));
            }

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                // A system-wide parameter chooses the column the name text searches: true searches
                // nomeFantasia, false razaoSocial, while ordering stays by nomeFantasia either
                // way.
                if (FormPrincipal.PARAMETRO_SISTEMA.getGeralTipoPesquisaEntidade()) {
                    criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNome(), MatchMode.ANYWHERE));
                } else {
                    criteria.add(Restrictions.ilike("razaoSocial", filtro.getNome(), MatchMode.ANYWHERE));
                }
            }

            if (StringUtils.isNotBlank(filtro.getPlacaContem())) {
                criteria.add(Restrictions.ilike("placaVeiculo", filtro.getPlacaContem(), MatchMode.ANYWHERE));
            }

            // Zero or a negative count means no limit; a value of 30 caps the list at 30 rows.
            if (filtro.getQuantidadeRegistros() > 0) {
                criteria.setMaxResults(filtro.getQuantidadeRegistros());
            }

            // setCacheable(true) lets the query cache answer repeated identical filters when it is
            // enabled.
            List<Cliente> registros = criteria
                    .addOrder(Order.asc("nomeFantasia")).setCacheable(true).list();
            return registros;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Cliente> filtrados20(ClienteFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(Cliente.class);

            if (filtro.getCidade() != null) {
                criteria.add(Restrictions.eq("cidade", filtro.getCidade()));
            }

            if (StringUtils.isNotBlank(filtro.getCpfCnpj())) {
                criteria.add(Restrictions.eq("cpfCnpj", filtro.getCpfCnpj()));
            }

            if (filtro.getAtivo() != null) {
                criteria.add(Restrictions.eq("ativo", filtro.getAtivo()));
            }

            if (StringUtils.isNotBlank(filtro.getCpfCnpjContem())) {
                criteria.add(Restrictions.ilike("cpfCnpj", filtro.getCpfCnpjContem(), MatchMode.ANYWHERE));
            }

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }

            if (StringUtils.isNotBlank(filtro.getNome())) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getGeralTipoPesquisaEntidade()) {
                    criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNome(), MatchMode.ANYWHERE));
                } else {
                    criteria.add(Restrictions.ilike("razaoSocial", filtro.getNome(), MatchMode.ANYWHERE));
                }
            }

            if (filtro.getQuantidadeRegistros() > 0) {
                criteria.setMaxResults(filtro.getQuantidadeRegistros());
            }
            // The last setMaxResults replaces any limit set just above, so the result holds at
            // most 20 rows whatever quantidadeRegistros is: with 100 requested, 20 come back.
            criteria.setMaxResults(20);
            List<Cliente> registros = criteria
                    .addOrder(Order.asc("nomeFantasia")).setCacheable(true).list();
            return registros;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Returns the field itself, so every caller shares one list, and a set on it changes what
     * later callers see.
     */
    public List<ETipoPessoa> retornaTipoPessoas() {
        return tiposPessoa;
    }

    @SuppressWarnings("unchecked")
    public List<ClientePesquisaRelatorioDTO> registroRelatorioPesquisa(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ClientePesquisaRelatorioDTO> registros = new ArrayList<>();
            // The LIKE side compares UPPER(nome_fantasia) with the upper-cased filter, so the
            // name match ignores case. The document side needs an exact match. The
            // aliases nome and documento must match property names of ClientePesquisaRelatorioDTO,
            // or the transformer cannot fill the bean.
            Query query = manager.createNativeQuery(" SELECT id,nome_fantasia as nome,cpf_cnpj as documento,email FROM Cliente "
                    + "WHERE ( UPPER(nome_fantasia) like UPPER(:P_FILTRO_CONTEM) OR UPPER(cpf_cnpj) =:P_FILTRO)  AND ativo=TRUE  ORDER BY nome_fantasia ")
                    .setParameter("P_FILTRO_CONTEM", "%" + filtro + "%")
                    .setParameter("P_FILTRO", filtro);
            // unwrap reaches Hibernate's native query implementation so a ResultTransformer can be
            // set; AliasToBeanResultTransformer then calls the DTO setter named by each column
            // alias, so id and email need matching properties as well.
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(ClientePesquisaRelatorioDTO.class));
            registros = query.getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public List<ClientePesquisaRelatorioDTO> clienteRelatorioPesquisa(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<ClientePesquisaRelatorioDTO> registros = new ArrayList<>();
            Query query = manager.createNativeQuery(" SELECT id,nome_fantasia as nome,cpf_cnpj as documento,email FROM cliente "
                    + "WHERE ( UPPER(nome_fantasia) like UPPER(:P_FILTRO_CONTEM) OR UPPER(cpf_cnpj) =:P_FILTRO)  AND ativo=TRUE  ORDER BY nome_fantasia ")
                    .setParameter("P_FILTRO_CONTEM", "%" + filtro + "%")
                    .setParameter("P_FILTRO", filtro);
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(ClientePesquisaRelatorioDTO.class));
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            ProcessandoRotina.fechar();

            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Writes sinc_pedido_mobile with native SQL in a transaction of its own; the row count from
     * executeUpdate is ignored, so an id with no client updates nothing and raises no error.
     * Cliente objects already loaded keep their old value until reloaded.
     */
    public void marcarClienteSincronizadoPedidoMobile(Long id, boolean valor) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();

            String SQL = "UPDATE cliente  SET sinc_pedido_mobile=:P_VALOR WHERE id=:P_ID";

            Query query = manager.createNativeQuery(SQL);

            query.setParameter("P_VALOR", valor);
            query.setParameter("P_ID", id);
            query.executeUpdate();

            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Same steps as marcarClienteSincronizadoPedidoMobile for the atualizado_pedido_mobile column.
     */
    public void marcarClienteAtualizadoPedidoMobile(Long id, boolean valor) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();

            String SQL = "UPDATE cliente  SET atualizado_pedido_mobile=:P_VALOR WHERE id=:P_ID";

            Query query = manager.createNativeQuery(SQL);

            query.setParameter("P_VALOR", valor);
            query.setParameter("P_ID", id);
            query.executeUpdate();

            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Native SELECT * mapped through the Cliente result class, so the table's columns must fit the
     * entity mapping; same condition and order as findAllIsAtivo, with no limit.
     */
    public List<Cliente> findAllisAtivo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<Cliente> registros = new ArrayList<>();
            registros = manager.createNativeQuery("SELECT * FROM CLIENTE WHERE ATIVO=TRUE ORDER BY NOME_FANTASIA ", Cliente.class).getResultList();
            return registros;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Aniversariante> aniversarianteDosProximos3Dias() {
        try {
            // LocalDate.now uses the JVM's default time zone; the day read here becomes P_DIA_FIM
            // and the month P_MES.
            int diaInteiro = LocalDate.now().getDayOfMonth();
            int mesInteiro = LocalDate.now().getMonthValue();

            // The window starts three days back, floored at 0 early in the month: on the 15th it
            // covers days 12 to 15, on the 2nd days 0 to 2, which in practice means the 1st and
            // 2nd; days of the previous month are never reached.
            int dia1 = diaInteiro > 3 ? diaInteiro - 3 : 0;

            manager = EntityManagerUtil.getEntityManager();
            List<Aniversariante> listaFiltrada = new ArrayList<>();

            // The day of month of data_nascimento is compared with the window, within the
            // current month. A client
            // already notified within the last 365 days is left out, and
            // marcarNotificacaoAniversario resets that clock.
            Query query = manager.createNativeQuery("select "
                    + "id as codigo,  "
                    + "nome_fantasia as nome, "
                    + "celular as celular  "
                    + "from cliente where tipo_pessoa='FISICA'  "
                    + "and ( "
                    + "cast(to_char(data_nascimento, 'dd') as int)>=:P_DIA_INICO  "
                    + "and cast(to_char(data_nascimento, 'dd') as int)<=:P_DIA_FIM)  "
                    + "and cast(to_char(data_nascimento, 'MM') as int)=:P_MES  "
                    + "and (current_date-data_notificacao_aniversao)>=365"
            )
                    .setParameter("P_DIA_INICO", dia1)
                    .setParameter("P_DIA_FIM", diaInteiro)
                    .setParameter("P_MES", mesInteiro);

            // The aliases codigo, nome and celular must be properties of Aniversariante for the
            // transformer to fill it; no birth date is selected in this query.
            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(Aniversariante.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            // null is passed instead of the session field, so a session left there by filtrados is
            // not handed to the closer by this method.
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Aniversariante> aniversariantePorData(int mesInicio, int mesFim) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<Aniversariante> listaFiltrada = new ArrayList<>();

            Query query = manager.createNativeQuery(""
                    + "select "
                    + "id as codigo,  "
                    + "nome_fantasia as nome,"
                    + "data_nascimento as aniversario, "
                    + "celular as celular  "
                    + "from cliente where tipo_pessoa='FISICA'  "
                    + "and ( "
                    + "  cast(to_char(data_nascimento, 'MM') as int)>=:P_MES_INICO  "
                    + "and cast(to_char(data_nascimento, 'MM') as int)<=:P_MES_FIM) "
                    + " order by nome_fantasia"
            )
                    .setParameter("P_MES_INICO", mesInicio)
                    .setParameter("P_MES_FIM", mesFim);

            query.unwrap(SQLQueryImpl.class)
                    .setResultTransformer(new AliasToBeanResultTransformer(Aniversariante.class));
            listaFiltrada = query.getResultList();
            return listaFiltrada;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * current_date is the database's date, not the JVM's; right after this runs the client's
     * difference is 0, below 365, so aniversarianteDosProximos3Dias skips that client until 365
     * days have passed.
     */
    public void marcarNotificacaoAniversario(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL = "UPDATE cliente  SET data_notificacao_aniversao=current_date WHERE id=:P_ID";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("P_ID", id);
            query.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

}
