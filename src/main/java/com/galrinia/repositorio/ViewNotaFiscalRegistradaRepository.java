/*
 * Reads invoice rows and records their sync state with an external API, using JPA. Every public
 * method fetches a new EntityManager from EntityManagerUtil into the shared manager field, runs
 * one query, and passes that manager to FecharConexaoBancoDeDados in its finally block. The read
 * methods return view entities, or NotaFiscalEnvioDominio beans built from native SQL, with at
 * most 20 rows per native query. The write methods set the production and homologation flags and
 * the stored identifier inside a transaction, which desfazerTransacao rolls back on failure.
 * Failures other than NoResultException reach callers as NegocioException carrying only the
 * original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.dominio.NotaFiscalEnvioDominio;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ViewNotaFiscalRegistrada;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class ViewNotaFiscalRegistradaRepository implements Serializable {

    private static final Logger logger = Logger.getLogger(ViewNotaFiscalRegistradaRepository.class);

    /**
     * Holds only the manager of the call in progress; each method overwrites it on entry, and
     * desfazerTransacao reads it, so it must be assigned before any transaction is begun.
     */
    private EntityManager manager;

    public ViewNotaFiscalRegistradaRepository() {
    }

    /**
     * Rolls back only while the manager is open and its transaction is active; when a commit has
     * already failed or begin was never reached, there is nothing to undo, and JPA's rollback
     * would throw IllegalStateException.
     */
    private void desfazerTransacao() {
        if (manager != null && manager.isOpen() && manager.getTransaction().isActive()) {
            manager.getTransaction().rollback();
        }
    }

    /**
     * Looks up by primary key; EntityManager.find returns null instead of throwing when no row has
     * that id, so callers must check for null, and a null id surfaces as NegocioException.
     */
    public ViewNotaFiscalRegistrada peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ViewNotaFiscalRegistrada objeto = manager.find(ViewNotaFiscalRegistrada.class, id);
            return objeto;
        } catch (javax.persistence.NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Metodo responsavel por retornar N notas fiscais cadastradas no sistema.
     */
    public List<ViewNotaFiscalRegistrada> notasFiscaisEntradasRegistradas() {
        try {

            manager = EntityManagerUtil.getEntityManager();
            List<ViewNotaFiscalRegistrada> registros = new ArrayList<>();

            // Filters the view to ENTRADA notes, newest id first, with the cap taken from
            // FormPrincipal.EMPRESA_CONFIGURACAO; a configured value of 50 returns at most the 50
            // highest ids, and if that static configuration is not loaded the dereference fails
            // and surfaces as NegocioException.
            registros = manager.createQuery("SELECT nota FROM ViewNotaFiscalRegistrada nota WHERE nota.tipo=:pTipo  ORDER BY nota.id DESC ")
                    .setParameter("pTipo", TipoNotaFiscal.ENTRADA)
                    .setMaxResults(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalEntradaConsultarXmlUltimas())
                    .getResultList();

            return registros;
        } catch (javax.persistence.NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Returns up to 20 notes whose production flag is false; the query has no ORDER BY, so the
     * database decides which 20 are returned.
     */
    public List<NotaFiscalEnvioDominio> retornaNotasNaoSincronizadasProducao() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscalEnvioDominio> listaFiltrada = new ArrayList<>();

            // The WHERE clause tests a nota_fiscal column, which is null for a header with no
            // matching nota_fiscal row, so only headers with a joined note are returned.
            Query query = manager.createNativeQuery("select n.id as id,nc.tipo_nf as tipo, nc.chave as chave, n.enviado_dominio_api_homologacao as sinchomologacao, n.enviado_dominio_api_producao as sincproducao from nota_fiscal_cabecalho nc left join nota_fiscal n on n.idcabecalho=nc.id WHERE n.enviado_dominio_api_producao=false LIMIT 20");
            // Hibernate's AliasToBeanResultTransformer builds one NotaFiscalEnvioDominio per row
            // by matching each column alias to a property name, so the SQL aliases must keep
            // matching that class; this query leaves identificador unset.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(NotaFiscalEnvioDominio.class));
            listaFiltrada = query.getResultList();

            return listaFiltrada;
        } catch (javax.persistence.NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Metodo responsavel por retornar N notas fiscais nao sincronizadas na API
     * dominio.
     */
    public List<NotaFiscalEnvioDominio> retornaNotasNaoConsultadasAPIDominio() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscalEnvioDominio> listaFiltrada = new ArrayList<>();

            // Selects notes that already hold a non-empty identifier but still have the production
            // flag false; an identifier reset to '' by marcarComoNaoEnviadoDominioAPI fails
            // LENGTH>0, and unlike retornaNotasNaoSincronizadasProducao this query also returns
            // the identificador column.
            Query query = manager.createNativeQuery("    select    n.id as id,    nc.tipo_nf as tipo,    nc.chave as chave,    n.enviado_dominio_api_homologacao as sinchomologacao,    n.enviado_dominio_api_producao as sincproducao,    n.enviado_dominio_api_identificador as identificador     from    nota_fiscal_cabecalho nc      left join    nota_fiscal n    on n.idcabecalho=nc.id      WHERE    n.enviado_dominio_api_identificador is not null AND    LENGTH(n.enviado_dominio_api_identificador)>0 AND n.enviado_dominio_api_producao=false LIMIT 20");
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(NotaFiscalEnvioDominio.class));
            listaFiltrada = query.getResultList();

            return listaFiltrada;
        } catch (javax.persistence.NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Metodo responsavel por retornar N notas fiscais enviadas a API do dominio
     * que nao foram consultadas ainda.
     */
    public List<NotaFiscalEnvioDominio> retornaNotasNaoConsultadasAPIDominioHomologacao() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscalEnvioDominio> listaFiltrada = new ArrayList<>();

            // Same filter as the production variant, but it tests the homologation flag and orders
            // by the selected id descending, so the 20 highest nota_fiscal ids come first.
            Query query = manager.createNativeQuery("    select    n.id as id,    nc.tipo_nf as tipo,    nc.chave as chave,    n.enviado_dominio_api_homologacao as sinchomologacao,    n.enviado_dominio_api_producao as sincproducao,    n.enviado_dominio_api_identificador as identificador     from    nota_fiscal_cabecalho nc      left join    nota_fiscal n    on n.idcabecalho=nc.id      WHERE    n.enviado_dominio_api_identificador is not null AND    LENGTH(n.enviado_dominio_api_identificador)>0 AND n.enviado_dominio_api_homologacao=false  order by id desc LIMIT 20");
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(NotaFiscalEnvioDominio.class));
            listaFiltrada = query.getResultList();

            return listaFiltrada;
        } catch (javax.persistence.NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Metodo responsavel por retornar N notas fiscais nao sincronizadas na API
     * dominio.
     */
    public List<NotaFiscalEnvioDominio> retornaNotasNaoSincronizadasHomologacao() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            List<NotaFiscalEnvioDominio> listaFiltrada = new ArrayList<>();

            // Homologation counterpart of retornaNotasNaoSincronizadasProducao: flag false,
            // highest id first, at most 20 rows; a note that already has an identifier still
            // appears here while its homologation flag stays false.
            Query query = manager.createNativeQuery("select n.id as id,nc.tipo_nf as tipo, nc.chave as chave, n.enviado_dominio_api_homologacao as sinchomologacao, n.enviado_dominio_api_producao as sincproducao from nota_fiscal_cabecalho nc left join nota_fiscal n on n.idcabecalho=nc.id WHERE n.enviado_dominio_api_homologacao=false order by id desc LIMIT 20");
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(NotaFiscalEnvioDominio.class));
            listaFiltrada = query.getResultList();

            return listaFiltrada;
        } catch (javax.persistence.NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Metodo responsavel por marcar uma nota fiscal como sincronizada na API Do
     * Dominio PRODUCAO.
     *
     * @param chave Chave da nota fiscal na tabela nota_fiscal_cabecalho.
     * @param identificador ID retornado pelo dominio ao enviar a nota, ID
     * utilizado para consultas posteriores
     */
    public void marcarNotaSincronizadaDominioAPIProducao(String chave, String identificador) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // The subquery matches headers by chave, so every nota_fiscal row under a header with
            // that key is updated, and an unknown key updates zero rows without error; after this
            // the note drops out of both production lists, because each of them requires the
            // production flag to be false.
            String SQL = "update nota_fiscal set enviado_dominio_api_producao=true,enviado_dominio_api_identificador=:identificador where idcabecalho in(select id from nota_fiscal_cabecalho where chave=:chave)";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("identificador", identificador);
            q.setParameter("chave", chave);
            // The transaction begins only after the query is built because executeUpdate on a
            // native query needs an active transaction and throws TransactionRequiredException
            // without one.
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            desfazerTransacao();
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Metodo responsavel por marcar uma nota fiscal como NÃO enviado a API
     * dominio.
     *
     * @param chave Chave da nota fiscal na tabela nota_fiscal_cabecalho.
     */
    public void marcarComoNaoEnviadoDominioAPI(String chave) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Clears both flags and sets the identifier to an empty string; '' fails the LENGTH>0
            // test, so the note returns to both not-synchronized lists and leaves both lists that
            // require an identifier.
            String SQL = "update nota_fiscal set enviado_dominio_api_homologacao=false,enviado_dominio_api_producao=false,enviado_dominio_api_identificador='' where idcabecalho in(select id from nota_fiscal_cabecalho where chave=:chave)";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("chave", chave);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            desfazerTransacao();
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Metodo responsavel por atualizar o ID retornado pela API Dominio ao
     * enviar a nota fiscal para a mesma.
     *
     * @param chave Chave da nota fiscal na tabela nota_fiscal_cabecalho.
     * @param identificador ID retornado pelo dominio ao enviar a nota, ID
     * utilizado para consultas posteriores
     */
    public void atualizarIDEnvioAPIDominio(String chave, String identificador) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Changes only the identifier and leaves both flags as they are; a non-empty value on
            // a note whose production flag is false makes it eligible for
            // retornaNotasNaoConsultadasAPIDominio.
            String SQL = "update nota_fiscal set enviado_dominio_api_identificador=:identificador where idcabecalho in(select id from nota_fiscal_cabecalho where chave=:chave)";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("identificador", identificador);
            q.setParameter("chave", chave);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            desfazerTransacao();
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Metodo responsavel por marcar uma nota fiscal como sincronizada na API Do
     * Dominio HOMOLOGAÇÃO.
     *
     * @param chave Chave da nota fiscal na tabela nota_fiscal_cabecalho.
     * @param identificador ID retornado pelo dominio ao enviar a nota, ID
     * utilizado para consultas posteriores
     */
    public void marcarNotaSincronizadaDominioAPIHomologacao(String chave, String identificador) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Sets the homologation flag to true and overwrites the identifier, which removes the
            // note from both homologation lists and leaves its production flag unchanged.
            String SQL = "update nota_fiscal set enviado_dominio_api_homologacao=true,enviado_dominio_api_identificador=:identificador where idcabecalho in(select id from nota_fiscal_cabecalho where chave=:chave)";
            Query q = manager.createNativeQuery(SQL);
            q.setParameter("identificador", identificador);
            q.setParameter("chave", chave);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception e) {
            e.printStackTrace();
            desfazerTransacao();
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

}
