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

	private static Logger logger = Logger.getLogger(
			RecebimentoProdutoFornecedorRepository.class);

	private EntityManager manager;
	private Session session;
	private FornecedorRepository fornecedorRepository;
	private RecebimentoProdutoFornecedorController controller;
	private List<Fornecedor> fornecedores = new ArrayList<>();

	public RecebimentoProdutoFornecedorRepository() {
		controller = new RecebimentoProdutoFornecedorController();
		fornecedorRepository = new FornecedorRepository();
		fornecedores = fornecedorRepository.filtrados(new FornecedorFiltro());
	}

	public RecebimentoProdutoFornecedor peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			RecebimentoProdutoFornecedor registro = manager.find(
					RecebimentoProdutoFornecedor.class, id);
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

	/**
	 * Este método tem a finalidade de retornar uma lista de registros filtrados
	 * de uma determinada entidade.
	 *
	 * @param filtro Filtro a ser aplicado a consulta {@link filtro}
	 *
	 * @return List - Retorna uma lista filtrada de determinada entidade
	 * {@link List}
	 */
	@SuppressWarnings("unchecked")
	public List<RecebimentoProdutoFornecedor> filtrados(
			RecebimentoProdutoFornecedorFiltro filtro
	) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(
					RecebimentoProdutoFornecedor.class
			);
			criteria.createAlias("produto", "p");
			List<RecebimentoProdutoFornecedor> registros = new ArrayList<>();
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getCodigoFornecedor())) {
				criteria.add(
						Restrictions.eq(
								"codigoFornecedor", filtro.getCodigoFornecedor()
						)
				);
			}
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(
						Restrictions.ilike(
								"p.descricao",
								filtro.getDescricao(),
								MatchMode.ANYWHERE
						)
				);
			}
			if (filtro.getFornecedor() != null) {
				criteria.add(
						Restrictions.eq("fornecedor", filtro.getFornecedor())
				);
			}
			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			criteria.setMaxResults(500);
			registros = criteria
					.addOrder(Order.asc("id"))
					.setCacheable(true)
					.list();
			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<>();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Este método tem a finalidade de retornar um único registro filtrado
	 * de uma determinada entidade.
	 *
	 * @param filtro Filtro a ser aplicado a consulta {@link filtro}
	 * @return Retorna o registro encontrado ou null
	 */
	@SuppressWarnings("unchecked")
	public RecebimentoProdutoFornecedor filtrado(
			RecebimentoProdutoFornecedorFiltro filtro
	) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(
					RecebimentoProdutoFornecedor.class
			);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getCodigoFornecedor())) {
				criteria.add(
						Restrictions.eq(
								"codigoFornecedor", filtro.getCodigoFornecedor()
						)
				);
			}
			if (filtro.getFornecedor() != null) {
				criteria.add(
						Restrictions.eq("fornecedor", filtro.getFornecedor())
				);
			}
			if (filtro.getProduto() != null) {
				criteria.add(Restrictions.eq("produto", filtro.getProduto()));
			}
			criteria.setMaxResults(1);
			RecebimentoProdutoFornecedor registro
					= (RecebimentoProdutoFornecedor)
							criteria.setCacheable(true).uniqueResult();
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

	/**
	 * Este método tem a finalidade de consultar qual produto está vinculado a
	 * um determinado fornecedor através do seu código
	 *
	 * @param fornecedor
	 * @param codigo
	 * @return Retorna um RecebimentoProdutoFornecedor
	 */
	public RecebimentoProdutoFornecedor porFornecedorECodigo(
			Fornecedor fornecedor, String codigo
	) {
		try {
			@SuppressWarnings("unused")
			RecebimentoProdutoFornecedor objeto
					= new RecebimentoProdutoFornecedor();
			manager = EntityManagerUtil.getEntityManager();
			objeto = (RecebimentoProdutoFornecedor)
					manager.createQuery(
							"select r from RecebimentoProdutoFornecedor r "
							+ "where r.fornecedor=:fornecedorFiltro AND "
							+ "r.produto.codigo=:codigoFiltro")
							.setParameter("fornecedorFiltro", fornecedor)
							.setParameter("codigoFiltro", codigo)
							.setHint("org.hibernate.cacheable", Boolean.TRUE)
							.setMaxResults(1).getSingleResult();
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

	/**
	 * Este método salva o objeto em persistencia, alterando-o se já possuir id
	 *
	 * @param registro
	 */
	public void salvar(RecebimentoProdutoFornecedor registro) {
		Optional<Long> idRecebimentoProdutoFornecedor
				= Optional.ofNullable(registro.getId());
		if (idRecebimentoProdutoFornecedor.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}
	}

	/**
	 * Este método remove o objeto em persistencia caso ele possua id
	 *
	 * @param registro
	 */
	public void remover(RecebimentoProdutoFornecedor registro) {
		Optional<Long> idRecebimentoProdutoFornecedor
				= Optional.ofNullable(registro.getId());
		if (idRecebimentoProdutoFornecedor.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

	/**
	 * Este método remove um item vincilado a outro por meio de um filtro
	 * informado
	 *
	 * @param fornecedor Fonecedor selecionado
	 * @param codigo Código para filtro
	 */
	public void removerPorFornecedorCodigo(Fornecedor fornecedor, String codigo) {
		Optional<RecebimentoProdutoFornecedor> recebimento
				= Optional.ofNullable(porFornecedorECodigo(fornecedor, codigo));
		if (recebimento.isPresent()) {
			remover(recebimento.get());
		}
	}

	public List<Fornecedor> getFornecedores() {
		return fornecedores;
	}

	/**
	 * Este método tem a finalidade de consultar quais os produtos estão
	 * vinculados a um determinado fornecedor através do código selecionado.
	 *
	 * @param idFornecedor
	 * @param codigoFornecedor
	 * @return Retorna uma lista de RecebimentoProdutoFornecedor
	 */
	public List<RecebimentoProdutoFornecedor> produtosComCodigoFornecedor(
			Long idFornecedor, String codigoFornecedor
	) {
		try {
			List<RecebimentoProdutoFornecedor> registros
					= new ArrayList<RecebimentoProdutoFornecedor>();
			manager = EntityManagerUtil.getEntityManager();
			registros = manager
					.createNativeQuery(
							"SELECT * FROM RECEBIMENTO_PRODUTO_FORNECEDOR "
							+ "RPF "
							+ "WHERE  "
							+ "RPF.CODIGO_FORNECEDOR=:codigoFornecedor "
							+ "AND RPF.IDFORNECEDOR=:idFornecedor",

							RecebimentoProdutoFornecedor.class)
					.setParameter("codigoFornecedor", codigoFornecedor)
					.setParameter("idFornecedor", idFornecedor)
					.setMaxResults(10).getResultList();
			return registros;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			System.err.println(
					"Nenhum registro de RecebimentoProdutoFornecedor "
					+ "encontrado!"
			);
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Este método tem a finalidade de consultar quais os produtos estão
	 * vinculados a um determinado fornecedor através do código selecionado.
	 *
	 * @param idFornecedor
	 * @param codigo
	 * @param codigoFornecedor
	 * @return Retorna uma lista de RecebimentoProdutoFornecedor
	 */
	public List<RecebimentoProdutoFornecedor> produtosComCodigoFornecedor(
			Long idFornecedor, String codigo, String codigoFornecedor
	) {
		try {
			List<RecebimentoProdutoFornecedor> registros
					= new ArrayList<RecebimentoProdutoFornecedor>();
			manager = EntityManagerUtil.getEntityManager();
			registros = manager.createNativeQuery(
					"SELECT * FROM RECEBIMENTO_PRODUTO_FORNECEDOR RPF "
					+ "WHERE  "
					+ "RPF.CODIGO_CEAN_FORNECEDOR=:codigo AND "
					+ "RPF.CODIGO_FORNECEDOR=:codigoFornecedor AND "
					+ "RPF.IDFORNECEDOR=:idFornecedor",

					RecebimentoProdutoFornecedor.class
			)
					.setParameter("codigo", codigo)
					.setParameter("codigoFornecedor", codigoFornecedor)
					.setParameter("idFornecedor", idFornecedor)
					.setMaxResults(10).getResultList();
			return registros;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			System.err.println(
					"Nenhum registro de RecebimentoProdutoFornecedor "
					+ "encontrado!"
			);
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	/**
	 * Este método tem a finalidade de consultar quais os produtos estão
	 * vinculados a um determinado fornecedor através do seu código
	 *
	 * @param idFornecedor
	 * @param codigoFornecedor
	 * @return Retorna uma lista de RecebimentoProdutoFornecedor
	 */
	public List<RecebimentoProdutoFornecedor> produtosComCodigoFornecedorAndIdFornecedor(
			Long idFornecedor, String codigoFornecedor
	) {
		try {
			List<RecebimentoProdutoFornecedor> registros
					= new ArrayList<RecebimentoProdutoFornecedor>();
			manager = EntityManagerUtil.getEntityManager();
			registros = manager.createNativeQuery(
					"SELECT * FROM RECEBIMENTO_PRODUTO_FORNECEDOR RPF "
					+ "WHERE  "
					+ "RPF.CODIGO_FORNECEDOR=:codigoFornecedor "
					+ "AND RPF.IDFORNECEDOR=:idFornecedor",

					RecebimentoProdutoFornecedor.class
			)
					.setParameter("codigoFornecedor", codigoFornecedor)
					.setParameter("idFornecedor", idFornecedor)
					.setMaxResults(10).getResultList();
			return registros;
		} catch (HibernateException ex) {
			throw new NegocioException(ex.getMessage());
		} catch (NoResultException e) {
			System.err.println(
					"Nenhum registro de RecebimentoProdutoFornecedor "
					+ "encontrado!"
			);
			return new ArrayList<>();
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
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

	/**
	 * Este método tem a finalidade de consultar qual produto está
	 * vinculado a um determinado fornecedor através do código selecionado.
	 *
	 * @param idFornecedor
	 * @param codigo
	 * @param codigoFornecedor
	 * @return Retorna um RecebimentoProdutoFornecedor
	 */
	public RecebimentoProdutoFornecedor produtosComCodigoFornecedorUnico(
			Long idFornecedor,
			String codigo,
			String codigoFornecedor
	) {
		try {
			RecebimentoProdutoFornecedor registro = null;
			manager = EntityManagerUtil.getEntityManager();
			registro = (RecebimentoProdutoFornecedor)
					manager.createNativeQuery(
							"SELECT * FROM RECEBIMENTO_PRODUTO_FORNECEDOR "
							+ "RPF WHERE  RPF.CODIGO_CEAN_FORNECEDOR=:codigo"
							+ " AND RPF.CODIGO_FORNECEDOR=:codigoFornecedor"
							+ " AND RPF.IDFORNECEDOR=:idFornecedor",
							RecebimentoProdutoFornecedor.class)
							.setParameter("codigo", codigo)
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

	/**
	 * Este método tem a finalidade de remover do banco o vínculo do produto
	 * ao fornecedor
	 *
	 * @param idFornecedor
	 * @param codigo
	 * @param codigoFornecedor
	 */
	public void removerItemVinculado(
			Long idFornecedor, String codigo, String codigoFornecedor
	) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			String SQL
					= "DELETE FROM RECEBIMENTO_PRODUTO_FORNECEDOR RPF WHERE  "
					+ "RPF.CODIGO_CEAN_FORNECEDOR=:codigo"
					+ " AND RPF.CODIGO_FORNECEDOR=:codigoFornecedor"
					+ "  AND RPF.IDFORNECEDOR=:idFornecedor";
			Query q = manager.createNativeQuery(SQL);
			q.setParameter("codigo", codigo);
			q.setParameter("codigoFornecedor", codigoFornecedor);
			q.setParameter("idFornecedor", idFornecedor);
			tx.begin();
			q.executeUpdate();
			tx.commit();
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, null);
		}
	}
}
