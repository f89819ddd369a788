/*
 * Reads and writes supplier (Fornecedor) records. Lookups by id, by exact CNPJ, by filter object
 * or by free-text term each open an EntityManager from EntityManagerUtil into the shared manager
 * field and pass it to FecharConexaoBancoDeDados in a finally block. Saving is handed to
 * FornecedorController. Persistence errors are logged and rethrown as NegocioException carrying
 * only the original message. The constructor also builds lists of every ETipoPessoa and
 * ERegimeTributario constant.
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
	
	private static final Logger log = LoggerFactory.getLogger(FornecedorRepository.class);	

	/**
	 * Reassigned by every lookup and handed to FecharConexaoBancoDeDados at the end of that same
	 * lookup, so nothing depends on its value between calls.
	 */
	private EntityManager manager;
	private Session session;
	private List<ETipoPessoa> tiposPessoas;
	private List<ERegimeTributario> regimesTributarios;
	
	private FornecedorController controller;
	
	public FornecedorRepository() {
		// Arrays.asList returns fixed-size lists backed by fresh values() arrays, so callers
		// cannot add or remove entries.
		tiposPessoas = Arrays.asList(ETipoPessoa.values());
		regimesTributarios = Arrays.asList(ERegimeTributario.values());
		controller = new FornecedorController();
	}
	
	public Fornecedor peloId(Long id) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			Fornecedor registro = manager.find(Fornecedor.class, id);			 
			return registro;
		} catch (NoResultException e) {
			log.info("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar fornecedores",ex);
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager);
		}		 	
	}
	public void salvar(Fornecedor registro) {
		/*
		 	ALTERANDO O REGISTRO
			SE POSSUIR ID O SISTEMA ALTERA .UPDATE
			SE NAO POSSUIR ID, O SISTEMA INSERE UM NOVO REGISTRO.INSERT
		 */
		Optional<Long> idFornecedor = Optional.ofNullable(registro.getId());
		// The choice rests only on whether the id is null; any non-null id takes the update path
		// through controller.alterar.
		if (!idFornecedor.isPresent()) {
			controller.salvar(registro);
		}else {
			controller.alterar(registro);
		}		
	}
	
	public List<Fornecedor> filtrados(FornecedorFiltro filtro) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) this.manager.getDelegate();
			Criteria criteria = session.createCriteria(Fornecedor.class);
			// Each filter field is applied only when it is not blank, so an empty FornecedorFiltro
			// lists every supplier up to the row cap. CNPJ must match exactly, while the two names
			// match case-insensitively anywhere in the text, e.g. "sil" matches "Casa Silva".
			if (StringUtils.isNotBlank(filtro.getCnpj())) {
				criteria.add(Restrictions.eq("cnpj", filtro.getCnpj()));
			}
			if (StringUtils.isNotBlank(filtro.getRazaoSocial())) {
				criteria.add(Restrictions.ilike("razaoSocial", filtro.getRazaoSocial(),MatchMode.ANYWHERE));
			}
			if(StringUtils.isNotBlank(filtro.getNomeFantasia())) {
				criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNomeFantasia(),MatchMode.ANYWHERE));
			}
			// At most 5000 rows come back, sorted by nomeFantasia.
			criteria.setMaxResults(5000);
			List<Fornecedor> registroes = criteria.addOrder(Order.asc("nomeFantasia")).setCacheable(true).list();				   
			return registroes;
		} catch (NoResultException e) {
			log.info("Nenhum registro encontrado!");
			return new ArrayList<Fornecedor>();
		} catch (Exception ex) {
			log.error("Erro ao buscar fornecedores",ex);
			throw new NegocioException(ex.getMessage());
		} finally {			 
			// Closes both the manager and the Hibernate session unwrapped from it.
			FecharConexaoBancoDeDados.fechar(manager,session);
		}		 	
	}
	
	public Fornecedor peloCnpj(String cnpj) {
		try {
			manager =  EntityManagerUtil.getEntityManager();
			Fornecedor registro = new Fornecedor();
			// setMaxResults(1) makes getSingleResult return one matching row even if the CNPJ
			// appears more than once. With no match it throws NoResultException, which becomes a
			// null return below.
			registro = (Fornecedor) manager.createQuery("select f from Fornecedor f WHERE f.cnpj=:cnpjFornecedor")
							.setParameter("cnpjFornecedor",cnpj)
							.setHint("org.hibernate.cacheable",true)
							.setMaxResults(1)
							.getSingleResult();
			return registro;
		}catch(NoResultException e) {
			log.info("Nenhum registro encontrado!");
			return null;
		}catch(Exception ex) {
			log.error("Erro ao buscar fornecedores",ex);
			throw new NegocioException(ex.getMessage());
		}finally {
			FecharConexaoBancoDeDados.fechar(manager);
		}
		
	}
	
	public List<Fornecedor> byNomeFantasiaCpfCnpj(String filtro){
		try {
			manager = EntityManagerUtil.getEntityManager();
			List<Fornecedor> registros = new ArrayList<>();
			// The term is wrapped in % and compared upper-cased against nomeFantasia, razaoSocial
			// and cnpj, so "abc" finds a supplier containing it in any of the three. Results are
			// capped at 50 and sorted by nomeFantasia. A null term becomes the text "null" after
			// concatenation.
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


	public List<ETipoPessoa> getTiposPessoas() {
		return tiposPessoas;
	}
	public List<ERegimeTributario> getRegimesTributarios() {
		return regimesTributarios;
	}
	
}
