/*
 * Looks up Cidade records in four ways: by primary key, by a name and state filter, by the codigo
 * property, and by exact name ignoring case. Every method opens an EntityManager from
 * EntityManagerUtil, runs one query and closes the connection through
 * FecharConexaoBancoDeDados.fechar in finally. Failures other than NoResultException become
 * NegocioException, which carries only the message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CidadeRepository implements Serializable {

  private EntityManager manager;
  private Session session;

  /**
   * find returns null when no row has this id.
   */
  public Cidade peloId(Long id) {
    Cidade registro;
    try {
      this.manager = EntityManagerUtil.getEntityManager();

      registro = this.manager.find(Cidade.class, id);
      FecharConexaoBancoDeDados.fechar(this.manager, this.session);

      return registro;

    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return null;

    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());

    } finally {
      FecharConexaoBancoDeDados.fechar(this.manager, this.session);
    }
  }

  /**
   * A blank nome and a null estado are skipped, so an empty filter returns every city, sorted by
   * nome with no row cap. nome matches anywhere in the name ignoring case, and estado must be
   * equal.
   */
  public List<Cidade> filtrados(CidadeFiltro filtro) {
    List<Cidade> registros;
    try {
      this.manager = EntityManagerUtil.getEntityManager();
      this.session = (Session) this.manager.getDelegate();

      Criteria criteria = this.session.createCriteria(Cidade.class);

      if (StringUtils.isNotBlank(filtro.getNome())) {
        criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
      }

      if (filtro.getEstado() != null) {
        criteria.add(Restrictions.eq("estado", filtro.getEstado()));
      }

      registros = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();

      return registros;

    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return new ArrayList<>();

    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());

    } finally {
      FecharConexaoBancoDeDados.fechar(this.manager, this.session);
    }
  }

  /**
   * Matches the codigo property exactly. uniqueResult gives null when nothing matches, and
   * Optional.ofNullable turns that into an empty Optional. If two rows share the code, Hibernate
   * throws, and the catch below turns that into NegocioException.
   */
  public Optional<Cidade> porCodigoIBGE(final Integer codigo) {
    try {
      this.manager = EntityManagerUtil.getEntityManager();
      this.session = (Session) this.manager.getDelegate();

      Criteria criteria = this.session.createCriteria(Cidade.class);
      criteria.add(Restrictions.eq("codigo", codigo));

      Optional<Cidade> registro = Optional.ofNullable((Cidade) criteria.uniqueResult());

      return registro;

    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return null;

    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());

    } finally {
      FecharConexaoBancoDeDados.fechar(this.manager, this.session);
    }
  }

  /**
   * Compares the upper-cased stored name with the upper-cased argument, so "Curitiba" and
   * "CURITIBA" find the same row. A null name is replaced before upper-casing. setMaxResults(1)
   * lets getSingleResult take one row when several share the name. When no row matches,
   * NoResultException is thrown and becomes an empty Optional.
   */
  public Optional<Cidade> porNome(final String nome) {
    try {
      this.manager = EntityManagerUtil.getEntityManager();

      Query query =
          this.manager.createNativeQuery("SELECT * FROM cidade WHERE UPPER(nome)=:filtro", Cidade.class)
              .setParameter("filtro", (nome != null ? nome.toUpperCase() : "")).setMaxResults(1);

      Optional<Cidade> registro = Optional.ofNullable((Cidade) query.getSingleResult());

      return registro;

    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return Optional.ofNullable(null);

    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());

    } finally {
      FecharConexaoBancoDeDados.fechar(this.manager, this.session);
    }
  }

}
