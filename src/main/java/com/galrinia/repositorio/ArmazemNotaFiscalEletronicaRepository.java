/*
 * Looks up ArmazemNotaFiscaleletronica records by id, by the NotaFiscal they refer to, or by
 * filter. The class has only read methods. Each call opens its own EntityManager into the manager
 * field and passes it to FecharConexaoBancoDeDados in finally. The link to a NotaFiscal is matched
 * by comparing the notaFiscal property with that invoice's id value. A no-result case prints a
 * message and returns null or an empty list; other errors become NegocioException.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ArmazemNotaFiscaleletronica;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.filtro.ArmazemNotaFiscalEletronicaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class ArmazemNotaFiscalEletronicaRepository implements Serializable {

    private EntityManager manager;

    public ArmazemNotaFiscalEletronicaRepository() {

    }

    public ArmazemNotaFiscaleletronica peloId(Long id) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            ArmazemNotaFiscaleletronica registro = this.manager.find(ArmazemNotaFiscaleletronica.class, id);
            // The entity is read before the close, so the returned object is detached and lazy
            // associations cannot load afterwards.
            this.manager.close();
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * A null nota throws NullPointerException at getId, which is rethrown as NegocioException.
     * With several rows for one invoice, setMaxResults(1) picks one and no order decides which.
     * With none, null is returned.
     */
    public ArmazemNotaFiscaleletronica porNota(NotaFiscal nota) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            ArmazemNotaFiscaleletronica registro = null;
            registro = (ArmazemNotaFiscaleletronica) manager.createQuery("select n from ArmazemNotaFiscaleletronica n WHERE n.notaFiscal=:notaFiscalFiltro")
                    .setParameter("notaFiscalFiltro", nota.getId())
                    .setMaxResults(1)
                    .getSingleResult();

            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    /**
     * When the filter has no NotaFiscal, every row is returned; otherwise only that invoice's rows
     * come back. Rows are ordered newest dataCadastro first, with no cap on their number.
     */
    public List<ArmazemNotaFiscaleletronica> filtrados(ArmazemNotaFiscalEletronicaFiltro filtro) {

        try {
            this.manager = EntityManagerUtil.getEntityManager();
            Session session = (Session) this.manager.getDelegate();
            Criteria criteria = session.createCriteria(ArmazemNotaFiscaleletronica.class);

            if (filtro.getNotaFiscal() != null) {
                criteria.add(Restrictions.eq("notaFiscal", filtro.getNotaFiscal().getId()));
            }

            List<ArmazemNotaFiscaleletronica> registros = criteria.addOrder(Order.desc("dataCadastro")).
                    setCacheable(true).
                    list();

            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<ArmazemNotaFiscaleletronica>();
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

}
