/*
 * Looks up Anp records by primary key, by exact code, or by optional case-insensitive description
 * and code fragments. Each method takes a fresh EntityManager from EntityManagerUtil into the
 * manager field and passes it to FecharConexaoBancoDeDados.fechar in a finally block, so the field
 * holds only the manager of the latest call. Failures reach the caller as NegocioException
 * carrying the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Anp;
import com.galrinia.repositorio.filtro.AnpFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class AnpRepository  implements Serializable {

    /**
     * Reassigned at the start of every query method rather than kept for the object's lifetime.
     */
    private EntityManager manager;

    public Anp peloId(Long id) {

        try {

            manager = EntityManagerUtil.getEntityManager();

           // find returns null when no row has this id, and that null is returned unchanged.
           Anp registro = manager.find(Anp.class,id);

            manager.close();

            return registro;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }

    }

    public Anp porCodigo(String codigo) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            Anp registro=null;

            // setMaxResults(1) stops a code shared by several rows from raising a non-unique
            // error; one of them comes back, with no ordering to decide which.
            registro = (Anp) manager.createQuery("select c from Anp c WHERE c.codigo=:codigoFiltro")
                    .setParameter("codigoFiltro", codigo)
                    .setMaxResults(1)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getSingleResult();

            return registro;

        }catch (NoResultException e){

            // Only the no-match case becomes NegocioException here; any other exception leaves the
            // method as it was thrown.
            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }

    }

    @SuppressWarnings("unchecked")
    public List<Anp> filtrados(AnpFiltro filtro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            Session session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(Anp.class);

            // A blank or null field adds no restriction, so an empty filter lists every Anp; a
            // null filter itself fails inside the try and becomes NegocioException.
            if (StringUtils.isNotBlank(filtro.getDescricao())) {

                // ilike with ANYWHERE is a case-insensitive contains, so "gas" matches "Gasolina";
                // when both fields are set the two restrictions are combined with AND.
                criteria.add(Restrictions.ilike("descricao",filtro.getDescricao(),MatchMode.ANYWHERE));
            }

            if (StringUtils.isNotBlank(filtro.getCodigo())) {

                criteria.add(Restrictions.ilike("codigo",filtro.getCodigo(),MatchMode.ANYWHERE));
            }

            List<Anp> registros = criteria
                    .addOrder(Order.asc("descricao"))
                    .setCacheable(true)
                    .list();

            manager.close();

            return registros;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }

    }



}
