/*
 * Stores and queries CheckAppVendaImportada records, which carry a file name, a client, a
 * registration date and an importado flag. Reads go through the shared JPA EntityManager, with
 * each call opening a manager into the manager field and closing it in finally. The session field
 * is never assigned here, so every close passes null for it. Writes and deletes go to a new
 * CheckAppVendaImportadaController per call. Every list query caps results at 100 rows, and the
 * existence check by file name returns a Boolean instead of the record.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CheckAppVendaImportadaController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CheckAppVendaImportada;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class ImportadorDeVendaRepository implements Serializable {

    private static final Logger logger = Logger.getLogger(ImportadorDeVendaRepository.class);
    private EntityManager manager;
    private Session session;

    /**
     * Primary key lookup: find returns null for an unknown id, and other failures become
     * NegocioException.
     */
    public CheckAppVendaImportada peloId(Long id) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            CheckAppVendaImportada registro = manager.find(CheckAppVendaImportada.class, id);

            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    
    
    /**
     * A present id sends the record to controller.alterar and a null id sends it to
     * controller.salvar; each branch makes a fresh controller.
     */
    public void salvar(CheckAppVendaImportada registro) {

        Optional<Long> idCheckAppVendaImportada = Optional.ofNullable(registro.getId());

        if (idCheckAppVendaImportada.isPresent()) {

            CheckAppVendaImportadaController controller = new CheckAppVendaImportadaController();
            controller.alterar(registro);

        } else {
            CheckAppVendaImportadaController controller = new CheckAppVendaImportadaController();
            controller.salvar(registro);

        }

    }

    /**
     * Only records with an id are deleted, by that id. A record with a null id is ignored without
     * error.
     */
    public void excluir(CheckAppVendaImportada registro) {

        Optional<Long> idCheckAppVendaImportada = Optional.ofNullable(registro.getId());
        if (idCheckAppVendaImportada.isPresent()) {
        	CheckAppVendaImportadaController controller = new CheckAppVendaImportadaController();
            controller.excluir(registro.getId());

        }
    }

    /**
     * Returns the 100 most recent records by dataCadastro, newest first, with no filter.
     */
    public List<CheckAppVendaImportada> findAllByDataCadastroDesc() {
        try {
            List<CheckAppVendaImportada> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select registro from CheckAppVendaImportada registro  order by registro.dataCadastro desc");

            registros = query.setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Returns pending records only (importado false), highest id first, capped at 100. The next
     * method runs the same query for imported records.
     */
    public List<CheckAppVendaImportada> findAllByNotImportadoOrderByIdDesc() {
        try {
            List<CheckAppVendaImportada> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select registro from CheckAppVendaImportada registro WHERE registro.importado=false  order by registro.id desc");

            registros = query.setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }

    }

    public List<CheckAppVendaImportada> findAllByImportadoOrderByIdDesc() {
        try {
            List<CheckAppVendaImportada> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select registro from CheckAppVendaImportada registro WHERE registro.importado=true  order by registro.id desc");

            registros = query.setMaxResults(100).getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }

    /**
     * Only the cliente column is upper-cased, so filtro must already be upper case for letters to
     * match: 'ABC' finds 'Loja abc' but 'abc' does not. The filter is wrapped in %, which makes
     * this a substring search. Results are sorted by nomeArquivo, at most 100.
     */
    public List<CheckAppVendaImportada> findAllByNomeCliente( String filtro
    ) {
        try {
            List<CheckAppVendaImportada> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select registro from CheckAppVendaImportada registro "
                    + "WHERE UPPER(registro.cliente) LIKE(:filtroProcessado)  "
                    + "order by registro.nomeArquivo asc");
            query.setParameter("filtroProcessado","%"+filtro+"%");
            registros = query.setMaxResults(100)
                    .getResultList();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }
    
    
    /**
     * Combines the importado flag with a substring match on nomeArquivo, lower-casing both sides
     * so case does not matter. For example, importado true with 'venda' returns imported files
     * whose name contains VENDA or venda, sorted by name, at most 100.
     */
    public List<CheckAppVendaImportada> findAllByImportadoDescricao(boolean importado,String filtro
    ) {
        try {
            List<CheckAppVendaImportada> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select registro from CheckAppVendaImportada registro "
                    + "WHERE registro.importado=:filtroImportado"
                    + " AND LOWER(registro.nomeArquivo) LIKE LOWER(:filtroProcessado)  "
                    + "order by registro.nomeArquivo asc");
            query.setParameter("filtroImportado",importado).setParameter("filtroProcessado","%"+filtro+"%");
            registros = query.setMaxResults(100).getResultList();


            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }
    
    
    /**
     * Answers whether any record has exactly this nomeArquivo. getSingleResult throws
     * NoResultException instead of returning null, so a miss reaches the catch and gives false,
     * while a hit gives true. setMaxResults(1) keeps duplicate names from raising a non-unique
     * error.
     */
    public Boolean findByDescricao(String filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select registro from CheckAppVendaImportada registro "
					+ "WHERE registro.nomeArquivo =:filtroProcessado  "
					+ "order by registro.nomeArquivo asc",CheckAppVendaImportada.class);
			query.setParameter("filtroProcessado", filtro);
			CheckAppVendaImportada registro = (CheckAppVendaImportada) query.setMaxResults(1).getSingleResult();

            return registro != null;
           

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return false;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());

        } finally {
            FecharConexaoBancoDeDados.fechar(manager, this.session);
        }
    }
}
