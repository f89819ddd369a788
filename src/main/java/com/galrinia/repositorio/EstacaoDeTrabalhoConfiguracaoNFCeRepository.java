/*
 * Manages the EstacaoDeTrabalhoConfiguracaoNFCe settings attached to a workstation. Saves and
 * deletes go through EstacaoDeTrabalhoConfiguracaoNFCeController, and lookups use JPA queries or
 * Hibernate Criteria. Two methods advance the numero_ultima_nfce_homologacao and
 * numero_ultima_nfce_producao counters directly in SQL. Each database method obtains its own
 * EntityManager, keeps it in the manager field and passes it to FecharConexaoBancoDeDados.fechar
 * in finally. Lookups return null or an empty list when nothing matches.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.EstacaoDeTrabalhoConfiguracaoNFCeController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoNFCe;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoConfiguracaoNFCeFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class EstacaoDeTrabalhoConfiguracaoNFCeRepository implements Serializable {

    private EntityManager manager;
    private Session session;
    private EstacaoDeTrabalhoConfiguracaoNFCeController controller = null;

    public EstacaoDeTrabalhoConfiguracaoNFCeRepository() {
        controller = new EstacaoDeTrabalhoConfiguracaoNFCeController();
    }

    public void salvar(EstacaoDeTrabalhoConfiguracaoNFCe objeto) {
        if (Optional.ofNullable(objeto.getId()).isPresent()) {
            controller.alterar(objeto);
        } else {
            controller.salvar(objeto);
        }
    }

    public void excluir(EstacaoDeTrabalhoConfiguracaoNFCe objeto) {
        // Unlike salvar, this hands the id on without checking it for null.
        controller.excluir(objeto.getId());
    }

    public EstacaoDeTrabalhoConfiguracaoNFCe peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null for an unknown id, so the message in the catch is not printed on
            // that path.
            EstacaoDeTrabalhoConfiguracaoNFCe registro = manager.find(EstacaoDeTrabalhoConfiguracaoNFCe.class, id);
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    public EstacaoDeTrabalhoConfiguracaoNFCe pelaEstacao(EstacaoDeTrabalho estacao) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EstacaoDeTrabalhoConfiguracaoNFCe objeto = new EstacaoDeTrabalhoConfiguracaoNFCe();
            // Matches on the associated station entity. With setMaxResults(1), a station with
            // several configurations yields one of them, unordered. A station with none throws
            // NoResultException, which is printed to standard error before the null return.
            objeto = (EstacaoDeTrabalhoConfiguracaoNFCe) manager.createQuery("select e from EstacaoDeTrabalhoConfiguracaoNFCe e WHERE e.estacaoDeTrabalho=:estacaoDeTrabalhoFiltro")
                    .setParameter("estacaoDeTrabalhoFiltro", estacao).setMaxResults(1)
                    .getSingleResult();
            return objeto;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
        return null;
    }

    public List<EstacaoDeTrabalhoConfiguracaoNFCe> filtrados(EstacaoDeTrabalhoConfiguracaoNFCeFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            Criteria criteria = session.createCriteria(EstacaoDeTrabalhoConfiguracaoNFCe.class);

            // A null station adds no restriction and no row limit is set, so the whole table comes
            // back ordered by id.
            if (filtro.getEstacaoDeTrabalho() != null) {
                criteria.add(Restrictions.eq("estacaoDeTrabalho", filtro.getEstacaoDeTrabalho()));
            }
            List<EstacaoDeTrabalhoConfiguracaoNFCe> registros = criteria.addOrder(Order.asc("id"))
                    .setCacheable(true).list();

            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<EstacaoDeTrabalhoConfiguracaoNFCe>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Increments and reads the homologação counter in one UPDATE ... RETURNING statement, so the
     * increment happens in the database, not in Java: a stored 41 becomes 42 and 42 is returned.
     */
    public BigInteger atualizaNumeroNFCeHomologacao(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL = "UPDATE estacao_de_trabalho_configuracao_nfce"
                    + "  SET "
                    + " numero_ultima_nfce_homologacao=numero_ultima_nfce_homologacao+1 "
                    + " WHERE "
                    + " id =:pId"
                    + " RETURNING "
                    + " numero_ultima_nfce_homologacao";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("pId", id);
            // The cast expects the driver to return the column as BigInteger. An id with no row
            // makes getSingleResult throw, and that lands in the catch like any other failure.
            BigInteger numero = (BigInteger) q.getSingleResult();
            // The commit comes after the value is read, so the number returned is the one this
            // transaction wrote.
            tx.commit();
            return numero;
        } catch (Exception ex) {
            // Every failure is recorded through ErroERPUtil.gravar and replaced by a
            // NegocioException with a fixed message, so callers see neither the original type nor
            // its message.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            throw new NegocioException("Não foi possivel atualizar o ponto da nfce em homologacao");
        } finally {
            // No Session is opened here, so null is passed in its place.
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Works like atualizaNumeroNFCeHomologacao but on the produção counter, so the two numbers
     * advance independently on the same row.
     */
    public BigInteger atualizaNumeroNFCeProducao(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();

            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL = "UPDATE estacao_de_trabalho_configuracao_nfce"
                    + "  SET "
                    + " numero_ultima_nfce_producao=numero_ultima_nfce_producao+1 "
                    + " WHERE "
                    + " id =:pId"
                    + " RETURNING "
                    + " numero_ultima_nfce_producao";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("pId", id);
            BigInteger numero = (BigInteger) q.getSingleResult();
            tx.commit();
            return numero;
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            throw new NegocioException("Não foi possivel atualizar o ponto da nfce em produção");
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
