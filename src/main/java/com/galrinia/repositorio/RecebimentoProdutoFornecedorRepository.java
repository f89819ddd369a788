/*
 * Manages RecebimentoProdutoFornecedor rows, each of which links a Fornecedor and a produto to a
 * supplier code kept in codigoFornecedor. The native queries also match a CODIGO_CEAN_FORNECEDOR
 * column. Reads use find, Criteria built from a RecebimentoProdutoFornecedorFiltro, JPQL or native
 * SQL. Each opens an EntityManager from EntityManagerUtil into the shared manager field and passes
 * it to FecharConexaoBancoDeDados.fechar in finally. Entity inserts, updates and deletes go to
 * RecebimentoProdutoFornecedorController, while removerItemVinculado deletes with native SQL in
 * its own transaction. The constructor also loads the supplier list returned by getFornecedores.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.RecebimentoProdutoFornecedorController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.RecebimentoProdutoFornecedor;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFornecedorFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class RecebimentoProdutoFornecedorRepository implements Serializable {

    private static Logger logger = Logger.getLogger(RecebimentoProdutoFornecedorRepository.class);
    private EntityManager manager;
    private Session session;
    private FornecedorRepository fornecedorRepository;
    private RecebimentoProdutoFornecedorController controller;
    private List<Fornecedor> fornecedores = new ArrayList();

    /**
     * Creating an instance runs a full supplier query through FornecedorRepository.filtrados with
     * an empty filter. The list holds the database state at that moment, and any exception from
     * that query propagates out of the constructor.
     */
    public RecebimentoProdutoFornecedorRepository() {
        this.controller = new RecebimentoProdutoFornecedorController();
        this.fornecedorRepository = new FornecedorRepository();
        this.fornecedores = this.fornecedorRepository.filtrados(new FornecedorFiltro());
    }

    public RecebimentoProdutoFornecedor peloId(Long id) {
        try {

            manager = EntityManagerUtil.getEntityManager();

            // find returns null when the id is unknown, so the NoResultException branch is not how
            // a miss is reported here.
            RecebimentoProdutoFornecedor registro = manager.find(RecebimentoProdutoFornecedor.class, id);

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public List<RecebimentoProdutoFornecedor> filtrados(RecebimentoProdutoFornecedorFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            Criteria criteria = session.createCriteria(RecebimentoProdutoFornecedor.class);
            // The alias joins produto so that p.descricao can be filtered. Criteria aliases are
            // inner joins by default, so rows without a produto are left out even when no
            // description is given.
            criteria.createAlias("produto", "p");

            List<RecebimentoProdutoFornecedor> registros = new ArrayList();

 
                if (filtro.getId() != null) {
                    criteria.add(Restrictions.eq("id", filtro.getId()));
                }

                // The supplier code must match exactly, while the description below is a
                // case-insensitive contains match.
                if (StringUtils.isNotBlank(filtro.getCodigoFornecedor())) {
                    criteria.add(Restrictions.eq("codigoFornecedor", filtro.getCodigoFornecedor()));
                }
                if (StringUtils.isNotBlank(filtro.getDescricao())) {
                    criteria.add(Restrictions.ilike("p.descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
                }

                // Entity-valued restrictions compare by the related row's key, so the Fornecedor
                // and produto passed in need their ids set.
                if (filtro.getFornecedor() != null) {
                    criteria.add(Restrictions.eq("fornecedor", filtro.getFornecedor()));
                }

                if (filtro.getProduto() != null) {
                    criteria.add(Restrictions.eq("produto", filtro.getProduto()));
                }

   
            criteria.setMaxResults(500);

            // The limit applies after the id order, so a large match returns the 500 lowest ids.
            registros = criteria.addOrder(Order.asc("id")).setCacheable(true).list();

            return registros;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return new ArrayList();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
             FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public RecebimentoProdutoFornecedor filtrado(RecebimentoProdutoFornecedorFiltro filtro) {
        try {

            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();

            // No produto alias is created here, and the filter's descricao is never applied by
            // this method.
            Criteria criteria = session.createCriteria(RecebimentoProdutoFornecedor.class);

    
                if (filtro.getId() != null) {
                    criteria.add(Restrictions.eq("id", filtro.getId()));
                }

                if (StringUtils.isNotBlank(filtro.getCodigoFornecedor())) {
                    criteria.add(Restrictions.eq("codigoFornecedor", filtro.getCodigoFornecedor()));
                }

                if (filtro.getFornecedor() != null) {
                    criteria.add(Restrictions.eq("fornecedor", filtro.getFornecedor()));
                }

                if (filtro.getProduto() != null) {
                    criteria.add(Restrictions.eq("produto", filtro.getProduto()));
                }

        

            // At most one row, with no order, so several matches yield an arbitrary one and no
            // match yields null from uniqueResult.
            criteria.setMaxResults(1);

            RecebimentoProdutoFornecedor registro = (RecebimentoProdutoFornecedor) criteria.setCacheable(true).uniqueResult();

            return registro;

        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
             FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public RecebimentoProdutoFornecedor porFornecedorECodigo(Fornecedor fornecedor, String codigo) {
        try {

            RecebimentoProdutoFornecedor objeto = new RecebimentoProdutoFornecedor();

            manager = EntityManagerUtil.getEntityManager();

            // This matches the product's own codigo through r.produto, not the codigoFornecedor
            // column. When nothing matches, getSingleResult throws NoResultException and the
            // method returns null.
            objeto = (RecebimentoProdutoFornecedor) manager.createQuery("select r from RecebimentoProdutoFornecedor r where "
                    + "r.fornecedor=:fornecedorFiltro "
                    + "AND r.produto.codigo=:codigoFiltro")
                    .setParameter("fornecedorFiltro", fornecedor)
                    .setParameter("codigoFiltro", codigo)
                    .setHint("org.hibernate.cacheable", Boolean.TRUE).setMaxResults(1).getSingleResult();

            return objeto;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
             FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public void salvar(RecebimentoProdutoFornecedor registro) {

        // The id alone picks the operation: present means controller.alterar, null means
        // controller.salvar.
        Optional<Long> idRecebimentoProdutoFornecedor = Optional.ofNullable(registro.getId());

        if (idRecebimentoProdutoFornecedor.isPresent()) {
            this.controller.alterar(registro);

        } else {

            this.controller.salvar(registro);

        }

    }

    public void remover(RecebimentoProdutoFornecedor registro) {

        // Only a record with an id is passed to controller.excluir; a record without one is
        // ignored.
        Optional<Long> idRecebimentoProdutoFornecedor = Optional.ofNullable(registro.getId());

        if (idRecebimentoProdutoFornecedor.isPresent()) {
            this.controller.excluir(registro.getId());

        }

    }

    public void removerPorFornecedorCodigo(Fornecedor fornecedor, String codigo) {

        // The lookup and the delete are separate steps. If porFornecedorECodigo finds nothing the
        // call does nothing, and a NegocioException from the lookup stops it before any delete.
        Optional<RecebimentoProdutoFornecedor> recebimento = Optional.ofNullable(porFornecedorECodigo(fornecedor, codigo));

        if (recebimento.isPresent()) {
            remover(recebimento.get());
        }

    }

    public List<Fornecedor> getFornecedores() {
        // Returns the list built in the constructor, not a fresh query, so a caller who changes it
        // changes what later calls on this instance see.
        return fornecedores;
    }

    public List<RecebimentoProdutoFornecedor> produtosComCodigoFornecedor(Long idFornecedor, String codigoFornecedor) {

        try {

            List<RecebimentoProdutoFornecedor> registros = new ArrayList();

            manager = EntityManagerUtil.getEntityManager();

            // codigoFornecedor is bound as a parameter, while idFornecedor is written into the SQL
            // text: 7 gives RPF.IDFORNECEDOR=7, and null gives IDFORNECEDOR=null, which matches no
            // row. String.valueOf turns a null code into the text "null". At most 10 rows are
            // returned.
            registros = manager.createNativeQuery("SELECT * FROM RECEBIMENTO_PRODUTO_FORNECEDOR RPF WHERE  RPF.CODIGO_FORNECEDOR=:codigoFornecedor AND RPF.IDFORNECEDOR=" + idFornecedor, RecebimentoProdutoFornecedor.class)
                    .setParameter("codigoFornecedor", String.valueOf(codigoFornecedor))
                    .setMaxResults(10).getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro de RecebimentoProdutoFornecedor encontrado!");
            return new ArrayList();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public List<RecebimentoProdutoFornecedor> produtosComCodigoFornecedor(Long idFornecedor, String codigo, String codigoFornecedor) {

        try {

            List<RecebimentoProdutoFornecedor> registros = new ArrayList();

            manager = EntityManagerUtil.getEntityManager();

            // The same as the two-argument overload, plus an exact match on
            // CODIGO_CEAN_FORNECEDOR. Both codes pass through String.valueOf, so null becomes the
            // text "null".
            registros = manager.createNativeQuery("SELECT * FROM RECEBIMENTO_PRODUTO_FORNECEDOR RPF WHERE  RPF.CODIGO_CEAN_FORNECEDOR=:codigo AND RPF.CODIGO_FORNECEDOR=:codigoFornecedor AND RPF.IDFORNECEDOR=" + idFornecedor, RecebimentoProdutoFornecedor.class)
                    .setParameter("codigo", String.valueOf(codigo))
                    .setParameter("codigoFornecedor", String.valueOf(codigoFornecedor))
                    .setMaxResults(10).getResultList();
            return registros;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro de RecebimentoProdutoFornecedor encontrado!");
            return new ArrayList();
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public RecebimentoProdutoFornecedor produtosComCodigoFornecedorUnico(Long idFornecedor, String codigo, String codigoFornecedor) {

        try {

            RecebimentoProdutoFornecedor registro = null;

            manager = EntityManagerUtil.getEntityManager();

            // The same three-column filter as the list version, limited to one row. When nothing
            // matches, getSingleResult throws NoResultException, which the catch below turns into
            // null.
            registro = (RecebimentoProdutoFornecedor) manager.createNativeQuery("SELECT * FROM RECEBIMENTO_PRODUTO_FORNECEDOR RPF WHERE  RPF.CODIGO_CEAN_FORNECEDOR=:codigo AND RPF.CODIGO_FORNECEDOR=:codigoFornecedor AND RPF.IDFORNECEDOR=" + idFornecedor, RecebimentoProdutoFornecedor.class)
                    .setParameter("codigo", String.valueOf(codigo))
                    .setParameter("codigoFornecedor", String.valueOf(codigoFornecedor))
                    .setMaxResults(1).getSingleResult();
            return registro;
        } catch (HibernateException ex) {
            throw new NegocioException(ex.getMessage());
        } catch (NoResultException e) {
            System.err.println("Nenhum registro de RecebimentoProdutoFornecedor encontrado!");
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public void removerItemVinculado(Long idFornecedor, String codigo, String codigoFornecedor) {

        try {

            manager = EntityManagerUtil.getEntityManager();

            EntityTransaction tx = manager.getTransaction();

            // This native DELETE removes every row matching all three columns, not just one, and
            // does not go through the controller. idFornecedor is inlined into the SQL text as in
            // the queries above.
            String SQL = "DELETE FROM RECEBIMENTO_PRODUTO_FORNECEDOR RPF WHERE  RPF.CODIGO_CEAN_FORNECEDOR=:codigo AND RPF.CODIGO_FORNECEDOR=:codigoFornecedor  AND RPF.IDFORNECEDOR=" + idFornecedor;

            Query q = manager.createNativeQuery(SQL);
            q.setParameter("codigo", String.valueOf(codigo));
            q.setParameter("codigoFornecedor", String.valueOf(codigoFornecedor));

            // The update runs inside a transaction taken from the same manager, and executeUpdate
            // needs one to be active. commit makes the delete final before the finally block runs.
            tx.begin();
            q.executeUpdate();
            tx.commit();

        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
             // null is passed as the session because this method never took one from the manager.
             FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

	/**
	 * Este método tem a finalidade de consultar e retornar um único objeto
	 * de RecebimentoProdutoFornecedor através do idFornecedor e do código
	 * do fornecedor.
	 *
	 * @param idFornecedor
	 * @param codigoFornecedor
	 * @return
	 */
	public RecebimentoProdutoFornecedor
			produtosComCodigoFornecedorAndIdFornecedorUnico(
					Long idFornecedor, String codigoFornecedor
	) {
		try {
			RecebimentoProdutoFornecedor registro = null;
			manager = EntityManagerUtil.getEntityManager();
			// Unlike the other native queries, idFornecedor is bound as a parameter and
			// codigoFornecedor is bound without String.valueOf. A null code is therefore bound as
			// SQL NULL, and the = comparison then matches no row, so the method returns null.
			registro = (RecebimentoProdutoFornecedor)
					manager
					.createNativeQuery(
							"SELECT * FROM RECEBIMENTO_PRODUTO_FORNECEDOR "
							+ "RPF "
							+ "WHERE  "
							+ "RPF.CODIGO_FORNECEDOR=:codigoFornecedor "
							+ "AND RPF.IDFORNECEDOR=:idFornecedor",

							RecebimentoProdutoFornecedor.class)
					.setParameter("codigoFornecedor", codigoFornecedor)
					.setParameter("idFornecedor", idFornecedor)
					.setMaxResults(1).getSingleResult();
			return registro;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			System.err.println(
					"Nenhum registro de RecebimentoProdutoFornecedor "
					+ "encontrado!"
			);
			return null;
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}


}
