/*
 * Reads and deletes CaixaContaReceberContaReceber rows, each of which references a
 * CaixaContaReceber and a ContaReceber. Queries filter by either reference, by both, or by the
 * caixa of the referenced CaixaContaReceber. Every read opens an EntityManager into the shared
 * manager field, hands it to FecharConexaoBancoDeDados.fechar in finally and wraps failures in
 * NegocioException. Deletion goes through a single controller shared by all instances.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.CaixaContaReceberContaReceberController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaContaReceberContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class CaixaContaReceberContaReceberRepository  implements Serializable {

    private static Logger logger = Logger.getLogger(CaixaContaReceberContaReceberRepository.class);

    private EntityManager manager;
    /**
     * Created once in the static initializer and shared by every instance of this repository.
     */
    private static CaixaContaReceberContaReceberController controller = null;

    static{

        controller = new CaixaContaReceberContaReceberController();

    }

    public CaixaContaReceberContaReceber peloId(Long id){

        try {

            manager = EntityManagerUtil.getEntityManager();

            // Returns null when no row carries this id.
            CaixaContaReceberContaReceber registro = manager.find(CaixaContaReceberContaReceber.class,id);

            return registro;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }

    }


    @SuppressWarnings("unchecked")
    public List<CaixaContaReceberContaReceber> findAll(){

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<CaixaContaReceberContaReceber> registros = new ArrayList<>();

            // Oldest first by id and capped at 100 rows, so with 250 rows stored only the 100
            // lowest ids come back.
            registros = manager.createQuery("SELECT r FROM CaixaContaReceberContaReceber r ORDER BY id ASC")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();

            return  registros;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }
    }

    @SuppressWarnings("unchecked")
    public List<CaixaContaReceberContaReceber> findAllByCaixaContaReceber(CaixaContaReceber caixa){

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<CaixaContaReceberContaReceber> registros = new ArrayList<>();

            // The entity parameter is compared by its identifier; newest rows come first, at most
            // 100 of them.
            registros = manager.createQuery("SELECT r FROM CaixaContaReceberContaReceber r WHERE  caixaContaReceber=:caixaFiltro ORDER BY id DESC")
                    .setParameter("caixaFiltro",caixa)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();

            return  registros;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }
    }

    @SuppressWarnings("unchecked")
    public List<CaixaContaReceberContaReceber> findAllByCaixaPrincipalContaReceber(Caixa caixa){

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<CaixaContaReceberContaReceber> registros = new ArrayList<>();

            // Follows the caixaContaReceber reference to its caixa, so this gathers the rows of
            // every CaixaContaReceber belonging to that Caixa; only the 100 highest ids are
            // returned.
            registros = manager.createQuery("SELECT r FROM CaixaContaReceberContaReceber r WHERE  caixaContaReceber.caixa=:caixaFiltro ORDER BY id DESC")
                    .setParameter("caixaFiltro",caixa)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();

            return  registros;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }
    }

    /*Retorna uma lista de lançamentos vinculados a esta conta a receber, podendo ter mais de um pagamento por conta a receber*/

    @SuppressWarnings("unchecked")
    public List<CaixaContaReceberContaReceber> findAllByContaReceber(ContaReceber contaReceber){

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<CaixaContaReceberContaReceber> registros = new ArrayList<>();

            // Capped at 100 rows, newest by id first.
            registros = manager.createQuery("SELECT r FROM CaixaContaReceberContaReceber r WHERE   contaReceber=:contaReceberFiltro ORDER BY id DESC")
                    .setParameter("contaReceberFiltro",contaReceber)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(100)
                    .getResultList();

            return  registros;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }
    }

    @SuppressWarnings("unchecked")
    public List<CaixaContaReceberContaReceber> findAllByCaixaContaReceberAndContaReceber(CaixaContaReceber caixa, ContaReceber contaReceber){

        try {

            manager = EntityManagerUtil.getEntityManager();

            List<CaixaContaReceberContaReceber> registros = new ArrayList<>();

            // Both references must match; unlike the sibling queries no row cap is set, so every
            // matching row is returned.
            registros = manager.createQuery("SELECT r FROM CaixaContaReceberContaReceber r WHERE   caixaContaReceber=:caixaFiltro AND contaReceber=:filtroContaReceber ORDER BY id DESC")
                    .setParameter("caixaFiltro",caixa)
                    .setParameter("filtroContaReceber",contaReceber)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .getResultList();

            return  registros;

        }catch (Exception e){

            throw new NegocioException(e.getMessage());

        }finally {

            FecharConexaoBancoDeDados.fechar(manager,null);

        }
    }

    public void excluir(CaixaContaReceberContaReceber registro) {


        // A record without an id was never persisted, so deletion is silently skipped; otherwise
        // only the id reaches the controller.
        Optional<Long> idCaixaContaReceberContaReceber = Optional.ofNullable(registro.getId());

        if (idCaixaContaReceberContaReceber.isPresent()){

            controller.excluir(registro.getId());

        }

    }




}
