/*
 * Reads supplier records through the shared JPA EntityManager and sends saves to
 * FornecedorController. Queries cover primary key, a Criteria filter, exact CNPJ and a free-text
 * search over trade name, corporate name and CNPJ. Each query opens its own manager in the manager
 * field and closes it in finally. The two enum lists expose every ETipoPessoa and
 * ERegimeTributario constant, in declaration order, for callers that need the full set of choices.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.FornecedorController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FornecedorRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	private List<ETipoPessoa> tiposPessoas = Arrays.asList(ETipoPessoa.values());
	private List<ERegimeTributario> regimesTributarios = Arrays.asList(ERegimeTributario.values());
	/**
	 * A single controller instance is created with the repository and used by salvar for both
	 * insert and update.
	 */
	private FornecedorController controller = new FornecedorController();

	public Fornecedor peloId(Long id) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			Fornecedor registro = manager.find(Fornecedor.class, id);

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
	 * A null id sends the supplier to controller.salvar; a present id sends it to
	 * controller.alterar.
	 */
	public void salvar(Fornecedor registro) {
		Optional<Long> idFornecedor = Optional.ofNullable(registro.getId());

		if (!idFornecedor.isPresent()) {

			this.controller.salvar(registro);

		} else {
			controller.alterar(registro);
		}
	}

	public List<Fornecedor> filtrados(FornecedorFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Fornecedor.class);

			// cnpj must match exactly, while razaoSocial and nomeFantasia match case-insensitively
			// anywhere in the text. Up to 5000 rows come back sorted by nomeFantasia.
			if (StringUtils.isNotBlank(filtro.getCnpj())) {
				criteria.add(Restrictions.eq("cnpj", filtro.getCnpj()));
			}

			if (StringUtils.isNotBlank(filtro.getRazaoSocial())) {
				criteria.add(Restrictions.ilike("razaoSocial", filtro.getRazaoSocial(), MatchMode.ANYWHERE));
			}

			if (StringUtils.isNotBlank(filtro.getNomeFantasia())) {
				criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNomeFantasia(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(5000);
			List<Fornecedor> registros = criteria.addOrder(Order.asc("nomeFantasia")).setCacheable(true).list();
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

	public Fornecedor peloCnpj(String cnpj) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			Fornecedor registro = new Fornecedor();
			// setMaxResults(1) keeps getSingleResult from failing when several suppliers share a
			// CNPJ. With no ORDER BY, which of them is returned is not fixed, and no match returns
			// null.
			registro = (Fornecedor) manager.createQuery("select f from Fornecedor f WHERE f.cnpj=:cnpjFornecedor")
					.setParameter("cnpjFornecedor", cnpj)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(1)
					.getSingleResult();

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

	public List<ETipoPessoa> getTiposPessoas() {
		return tiposPessoas;
	}

	public List<ERegimeTributario> getRegimesTributarios() {
		return regimesTributarios;
	}

	
	/**
	 * Static logger, used by byNomeFantasiaCpfCnpj to record a failure before it is rethrown.
	 */
	private static final Logger log = LoggerFactory.getLogger(FornecedorRepository.class);

	
	/**
	 * The filter is wrapped in % and compared upper-cased against nomeFantasia, razaoSocial and
	 * cnpj, so 'abc' finds 'Loja ABC' by either name. Any % or _ in filtro acts as a LIKE
	 * wildcard. Returns at most 50 rows, ordered by nomeFantasia, and closes with the overload
	 * that takes no Session.
	 */
	public List<Fornecedor> byNomeFantasiaCpfCnpj(String filtro){
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Fornecedor> registros = new ArrayList<>();
			registros = manager
					.createQuery("select f from Fornecedor f WHERE (UPPER(f.nomeFantasia) like UPPER(:cFiltro) OR UPPER(f.razaoSocial) like UPPER(:cFiltro) OR UPPER(f.cnpj) like UPPER(:cFiltro) )   ORDER BY f.nomeFantasia")
					.setParameter("cFiltro","%"+filtro+"%")
					.setMaxResults(50)
					.getResultList();
			return registros;
		}catch(Exception e) {
			log.error("Erro ao buscar fornecedores",e);		
			throw new NegocioException(e.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager);
		}
		
	}


}
