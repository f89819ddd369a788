/*
 * Saves, deletes and reads AutorizadoDownloadFiscal records. Writes go through a new
 * AutorizadoDownloadFiscalController on each call. Reads open an EntityManager from
 * EntityManagerUtil into the manager field and hand it to FecharConexaoBancoDeDados.fechar in
 * finally. Lookup and filtering errors become NegocioException, while findAll returns an empty
 * list instead of failing.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.AutorizadoDownloadFiscalController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.AutorizadoDownloadFiscal;
import com.galrinia.repositorio.filtro.AutorizadoDownloadFiscalFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class AutorizadoDownloadFiscalRepository implements Serializable{

    private EntityManager manager;

    public void salvar(AutorizadoDownloadFiscal registro){

        AutorizadoDownloadFiscalController controller = new AutorizadoDownloadFiscalController();

        // A non-null id means the record already exists and goes to alterar; a null id sends it to
        // salvar as a new record.
        if (Optional.ofNullable(registro.getId()).isPresent())
            controller.alterar(registro);
        else
            controller.salvar(registro);

    }

    public void excluir(AutorizadoDownloadFiscal registro){

        AutorizadoDownloadFiscalController controller = new AutorizadoDownloadFiscalController();

        // The id is passed on without a null check, so an unsaved record reaches the controller
        // with a null id.
        controller.excluir(registro.getId());

    }

    public AutorizadoDownloadFiscal peloId(Long id){

        try {

            manager = EntityManagerUtil.getEntityManager();

            AutorizadoDownloadFiscal registro = manager.find(AutorizadoDownloadFiscal.class,id);

            return registro;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }

    }

    @SuppressWarnings("unchecked")
    public List<AutorizadoDownloadFiscal> findAll(int limite){

        List<AutorizadoDownloadFiscal> registros = new ArrayList<>();

        try {

            manager = EntityManagerUtil.getEntityManager();

            // Native SQL is mapped back to the entity and sorted by nome; limite caps the row
            // count, so findAll(50) returns at most 50 records.
            registros = manager.createNativeQuery("SELECT * FROM autorizado_download_fiscal ORDER BY nome",AutorizadoDownloadFiscal.class)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(limite)
                    .getResultList();

            return  registros;

        }catch (Exception e){

            // Any failure, including a negative limite rejected by setMaxResults, yields an empty
            // list rather than an exception.
            registros = new ArrayList<>();

            return registros;

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }

    }

    @SuppressWarnings("unchecked")
    public List<AutorizadoDownloadFiscal> filtrados(AutorizadoDownloadFiscalFiltro filtro) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            Session session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(AutorizadoDownloadFiscal.class);

            // Without a nome fragment no restriction is added and every record comes back sorted
            // by nome; with one, matching is case-insensitive and can fall anywhere in the name.
            if (StringUtils.isNotBlank(filtro.getNome())) {

                criteria.add(Restrictions.ilike("nome",filtro.getNome(),MatchMode.ANYWHERE));
            }

            List<AutorizadoDownloadFiscal> registros = criteria
                    .addOrder(Order.asc("nome"))
                    .setCacheable(true)
                    .list();

            return registros;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }

    }

}
