/*
 * Persists and queries ContaPagarMaterialAplicacao records and totals payable amounts per record.
 * peloId and the name searches use find or JPQL through a new EntityManager on each call.
 * despesasPorData runs native SQL over conta_pagar joined to conta_pagar_material_aplicacao and
 * maps each row into DespesasMaterialAplicacaoDTO. Every read closes its manager in finally
 * through FecharConexaoBancoDeDados.fechar, passing a null session. Saves and deletes go to a
 * controller built in the constructor, with the choice made by whether the record already has an
 * id.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ContaPagarMaterialAplicacaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.dto.DespesasMaterialAplicacaoDTO;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.ContaPagarMaterialAplicacao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.httpclient.util.DateUtil;
import org.apache.log4j.Logger;
import org.hibernate.internal.SQLQueryImpl;
import org.hibernate.transform.AliasToBeanResultTransformer;

public class ContaPagarMaterialAplicacaoRepository implements Serializable {

    private static Logger logger = Logger.getLogger(ContaPagarMaterialAplicacaoRepository.class);

    /**
     * Replaced on every read call and handed to fechar when that call ends.
     */
    private EntityManager manager;

    private ContaPagarMaterialAplicacaoController controller = null;

    public ContaPagarMaterialAplicacaoRepository() {
        controller = new ContaPagarMaterialAplicacaoController();
    }

    /**
     * find returns null for an unknown id, so callers must handle a null result.
     */
    public ContaPagarMaterialAplicacao peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            ContaPagarMaterialAplicacao registro = manager.find(ContaPagarMaterialAplicacao.class, id);
            return registro;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            // This repository keeps no Session, so null is passed as the second argument.
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    public void salvar(ContaPagarMaterialAplicacao registro) {
        Optional<Long> idContaPagarMaterialAplicacao = Optional.ofNullable(registro.getId());
        if (idContaPagarMaterialAplicacao.isPresent()) {
            controller.alterar(registro);
        } else {
            controller.salvar(registro);
        }
    }

    /**
     * Case-insensitive substring search on nome, limited to ativo=true, ordered by nome and capped
     * at 1000 rows. The filter is wrapped in %, so "cim" becomes "%cim%" and matches "Cimento". A
     * null filter becomes "%null%" through string concatenation, and any % or _ typed into the
     * filter keeps its LIKE meaning.
     */
    public List<ContaPagarMaterialAplicacao> listarAtivos(String filtro) {
        try {
            List<ContaPagarMaterialAplicacao> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            // The org.hibernate.cacheable hint lets Hibernate's query cache serve repeated
            // searches when that cache is enabled.
            registros
                    = manager.createQuery("select c from ContaPagarMaterialAplicacao c "
                            + "where  UPPER(c.nome) like UPPER(:pFiltro)  "
                            + "AND c.ativo=true "
                            + "order by c.nome")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Same search as listarAtivos without the ativo condition, so inactive records are included in
     * the results.
     */
    public List<ContaPagarMaterialAplicacao> listarTodos(String filtro) {
        try {
            List<ContaPagarMaterialAplicacao> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            registros
                    = manager.createQuery("select c from ContaPagarMaterialAplicacao c "
                            + "where  UPPER(c.nome) like UPPER(:pFiltro)  "
                            + " order by c.nome")
                    .setParameter("pFiltro", "%" + filtro + "%")
                    .setHint("org.hibernate.cacheable", Boolean.TRUE)
                    .setMaxResults(1000)
                    .getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }

    /**
     * Records that have no id are skipped. Otherwise the controller deletes by id.
     */
    public void excluir(ContaPagarMaterialAplicacao registro) {
        Optional<Long> idContaPagarMaterialAplicacao = Optional.ofNullable(registro.getId());
        if (idContaPagarMaterialAplicacao.isPresent()) {
            controller.excluir(registro.getId());
        }
    }

    /**
     * Sums conta_pagar.valor for each material or application record whose payments have a
     * data_pagamento in the range from inicio to fim, both ends included. The cast to date drops
     * the time, so a payment at 23:59 on fim still counts. Because of the inner join and the where
     * clause, records with no payment in the range do not appear. The dates are formatted as
     * yyyy-MM-dd and written into the SQL text.
     */
    public List<DespesasMaterialAplicacaoDTO> despesasPorData(Date inicio, Date fim) {
        try {
            List<DespesasMaterialAplicacaoDTO> registros = new ArrayList<>();
            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createNativeQuery(" select "
                    + " \t ma.id as id, "
                    + " \t ma.nome, "
                    + " \t sum(c.valor) as total"
                    + " \t from conta_pagar c   "
                    + " \t inner join conta_pagar_material_aplicacao ma on ma.id=c.idconta_pagar_material_aplicacao"
                    + " \t where cast(c.data_pagamento as date)>='" + DateUtil.formatDate(inicio, "yyyy-MM-dd") + "' and cast(c.data_pagamento as date) <='" + DateUtil.formatDate(fim, "yyyy-MM-dd") + "'"
                    + " \t group by ma.id,ma.nome"
                    + " \t order by ma.nome");
            // The JPA Query is unwrapped to Hibernate's SQLQueryImpl so that an
            // AliasToBeanResultTransformer can be attached. That transformer fills each DTO
            // through setters named after the column labels id, nome and total, so the DTO's
            // property names and types must fit what the database returns for them.
            query.unwrap(SQLQueryImpl.class).setResultTransformer(new AliasToBeanResultTransformer(DespesasMaterialAplicacaoDTO.class));

            // Each element of the list is a DespesasMaterialAplicacaoDTO built by the transformer,
            // not an Object array.
            registros = query.getResultList();
            return registros;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList<>();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
    }
}
