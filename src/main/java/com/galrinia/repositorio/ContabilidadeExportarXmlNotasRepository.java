/*
 * Stores and looks up ContabilidadeExportarXMLNotas records, which link to an EstacaoDeTrabalho
 * and carry a data_De_Envio column. Writes go through a ContabilideExportarXMLNotasController,
 * which inserts or updates depending on whether the id is set. Each read opens an EntityManager
 * from EntityManagerUtil, runs one JPA, JPQL, native SQL or Hibernate Criteria query, and releases
 * the manager through FecharConexaoBancoDeDados.fechar in finally. The single-record lookups
 * return null when nothing matches. Other failures are wrapped in NegocioException, which carries
 * only the message. The manager and session fields are replaced by each read.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ContabilideExportarXMLNotasController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ContabilidadeExportarXMLNotas;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.repositorio.filtro.ContabilideExportarXMLNotasFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ContabilidadeExportarXmlNotasRepository {

  private EntityManager manager;
  /**
   * Hibernate Session unwrapped with getDelegate. Only filtrado and filtrados assign it.
   */
  private Session session;

  /**
   * Created in the constructor and used for every insert, update and delete.
   */
  private ContabilideExportarXMLNotasController controller = null;

  public ContabilidadeExportarXmlNotasRepository() {
    this.controller = new ContabilideExportarXMLNotasController();
  }

  /**
   * A record with a non-null id already exists, so it is updated through alterar. A record with a
   * null id is inserted through salvar.
   */
  public void salvar(final ContabilidadeExportarXMLNotas objeto) {
    final Optional<Long> idContabilidadeExportarXmlNotas = Optional.ofNullable(objeto.getId());
    if (idContabilidadeExportarXmlNotas.isPresent()) {
      this.controller.alterar(objeto);

    } else {
      this.controller.salvar(objeto);
    }
  }

  /**
   * An object with no id was never stored and is ignored. Otherwise the controller deletes it by
   * id.
   */
  public void excluir(final ContabilidadeExportarXMLNotas objeto) {
    Optional<Long> idContabilidadeExportarXmlNotas = Optional.ofNullable(objeto.getId());
    if (idContabilidadeExportarXmlNotas.isPresent()) {
      this.controller.excluir(objeto.getId());
    }
  }

  /**
   * find returns null for an id with no row.
   */
  public ContabilidadeExportarXMLNotas peloId(Long id) {
    ContabilidadeExportarXMLNotas objeto = null;
    try {
      this.manager = EntityManagerUtil.getEntityManager();

      objeto = this.manager.find(ContabilidadeExportarXMLNotas.class, id);
      return objeto;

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
   * Adds an equality restriction for each of id and estacaoDeTrabalho that is set.
   * setMaxResults(1) means uniqueResult returns one match, or null, without failing on several.
   * With both fields unset and no ordering, it returns an arbitrary row of the table.
   */
  public ContabilidadeExportarXMLNotas filtrado(ContabilideExportarXMLNotasFiltro filtro) {
    ContabilidadeExportarXMLNotas objeto;
    try {
      this.manager = EntityManagerUtil.getEntityManager();
      this.session = (Session) this.manager.getDelegate();

      Criteria criteria = this.session.createCriteria(ContabilidadeExportarXMLNotas.class);

      if (filtro.getId() != null) {
        criteria.add(Restrictions.eq("id", filtro.getId()));
      }

      if (filtro.getEstacaoDeTrabalho() != null) {
        criteria.add(Restrictions.eq("estacaoDeTrabalho", filtro.getEstacaoDeTrabalho()));
      }

      criteria.setMaxResults(1);
      objeto = (ContabilidadeExportarXMLNotas) criteria.setCacheable(true).uniqueResult();

      return objeto;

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
   * Applies the same restrictions as filtrado, caps the list at 50 rows and sorts by the nome
   * property.
   */
  @SuppressWarnings("unchecked")
  public List<ContabilidadeExportarXMLNotas> filtrados(ContabilideExportarXMLNotasFiltro filtro) {
    List<ContabilidadeExportarXMLNotas> objetos;
    try {
      this.manager = EntityManagerUtil.getEntityManager();
      this.session = (Session) this.manager.getDelegate();

      Criteria criteria = this.session.createCriteria(ContabilidadeExportarXMLNotas.class);

      if (filtro.getId() != null) {
        criteria.add(Restrictions.eq("id", filtro.getId()));
      }

      if (filtro.getEstacaoDeTrabalho() != null) {
        criteria.add(Restrictions.eq("estacaoDeTrabalho", filtro.getEstacaoDeTrabalho()));
      }

      criteria.setMaxResults(50);
      objetos = criteria.addOrder(Order.asc("nome")).setCacheable(true).list();

      return objetos;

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
   * Returns the first record whose estacaoDeTrabalho equals the given workstation, or null when
   * there is none. setMaxResults(1) keeps getSingleResult from failing on several matches.
   */
  public ContabilidadeExportarXMLNotas porEstacaoDeTrabalho(EstacaoDeTrabalho estacaoDeTrabalho) {
    ContabilidadeExportarXMLNotas objeto;
    
    try {
      this.manager = EntityManagerUtil.getEntityManager();
      
      objeto = (ContabilidadeExportarXMLNotas) this.manager.createQuery("select e from ContabilidadeExportarXMLNotas e WHERE e.estacaoDeTrabalho=:estacaoFiltro")
                                                                       .setParameter("estacaoFiltro", estacaoDeTrabalho).setMaxResults(1).getSingleResult();
      return objeto;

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
   * Finds the record for a workstation given by name and a month given as text. to_char renders
   * data_De_Envio as YYYYMM, so data must be the four-digit year followed by the two-digit month,
   * six characters in all. The join to estacao_de_trabalho lets the query compare against E.nome
   * rather than an id. At most one row is taken, and no match gives null.
   */
  public ContabilidadeExportarXMLNotas porEstacaoDeTrabalhoAndData(String estacaoDeTrabalho, String data) {
    ContabilidadeExportarXMLNotas objeto;
    
    try {
      this.manager = EntityManagerUtil.getEntityManager();
      
      objeto = (ContabilidadeExportarXMLNotas) this.manager.createNativeQuery("SELECT * FROM contabilidade_exportar_xml_notas as C INNER JOIN estacao_de_trabalho AS E ON C.idestacao_de_trabalho = E.id  WHERE E.nome=:estacaoFiltro AND to_char(C.data_De_Envio, 'YYYYMM')=:dataFiltro ",
                                                                                   ContabilidadeExportarXMLNotas.class)
                                                                                        .setParameter("estacaoFiltro", estacaoDeTrabalho)
                                                                                        .setParameter("dataFiltro", data).setMaxResults(1).getSingleResult();
      return objeto;

    } catch (NoResultException e) {
      System.err.println("Nenhum registro encontrado!");
      return null;

    } catch (Exception ex) {
      throw new NegocioException(ex.getMessage());

    } finally {
      FecharConexaoBancoDeDados.fechar(this.manager, this.session);
    }
  }

}
