/*
 * Reads and maintains employee (Funcionario) records and holds a company list for selection. Each
 * lookup logs its step and takes an EntityManager from EntityManagerUtil into the shared manager
 * field. Manager and session are then passed to FecharConexaoBancoDeDados in a finally block.
 * Persistence errors are logged and rethrown as NegocioException. Saving and deleting go through
 * FuncionarioController. The company list is filled only when buscarEmpresas is called, which
 * loads it through EmpresaRepository with a new, empty EmpresaFiltro.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.FuncionarioController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Funcionario;
import com.galrinia.repositorio.filtro.EmpresaFiltro;
import com.galrinia.repositorio.filtro.FuncionarioFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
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

public class FuncionarioRepository  implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(FuncionarioRepository.class);

	private EntityManager manager;
	/**
	 * Only filtrados assigns session, so the other lookups close with whatever value it last held,
	 * or null before filtrados has run.
	 */
	private Session session;

	private final EmpresaRepository empresaRepository;
	/**
	 * Starts as an empty list and keeps that value until buscarEmpresas runs; getEmpresas returns
	 * it as is.
	 */
	private List<Empresa> empresas;
	private final FuncionarioController controller;

	public FuncionarioRepository() {
		log.info("Iniciando FuncionarioRepository");
		this.empresaRepository = new EmpresaRepository();
		this.controller = new FuncionarioController();
		this.empresas = new ArrayList<>();
	}

	public Funcionario peloId(Long id) {
		try {
			log.info("Buscando registro de funcion\u00e1rio pelo id");
			manager =  EntityManagerUtil.getEntityManager();
			Funcionario registro = manager.find(Funcionario.class, id);
			return registro;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar registro de funcion\u00e1rio pelo id",ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public void buscarEmpresas(){
		log.info("Buscando empresas");
		// Must be called before getEmpresas returns anything other than the empty list set in the
		// constructor.
		this.empresas = empresaRepository.filtrados(new EmpresaFiltro());
	}

	public List<Funcionario> filtrados(FuncionarioFiltro filtro) {
		try {
			log.info("Filtrando registros de funcion\u00e1rios");
			manager =  EntityManagerUtil.getEntityManager();
			session = (Session) this.manager.getDelegate();
			Criteria criteria = session.createCriteria(Funcionario.class    );
			// Each criterion is added only when present: cpf and usuario match exactly, and
			// nomeFantasia matches case-insensitively anywhere. With no criteria, the first 50
			// employees by nomeFantasia are returned.
			if(StringUtils.isNotBlank(filtro.getCpf())) {
				criteria.add(Restrictions.eq("cpf", filtro.getCpf()));
			}
			if(filtro.getUsuario() != null) {
				criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
			}
			if(StringUtils.isNotBlank(filtro.getNomeFantasia())) {
				criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNomeFantasia(),MatchMode.ANYWHERE));
			}
			criteria.setMaxResults(50);
			List<Funcionario> registros = criteria.addOrder(Order.asc("nomeFantasia")).setCacheable(Boolean.TRUE).list();
			return registros;
		} catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return new ArrayList<Funcionario>();
		} catch (Exception ex) {
			log.error("Erro ao filtrar registros de funcion\u00e1rios",ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public Funcionario comUsuarios(Long id) {
		try {
			log.info("Buscando registro de funcion\u00e1rio com usu\u00e1rios");
			manager =  EntityManagerUtil.getEntityManager();
			Funcionario registro = new Funcionario();
			// The inner JOIN on usuarios means an employee with no linked users gives no row. That
			// raises NoResultException, so null is returned even though the id exists.
			registro = (Funcionario) manager.createQuery("select f from Funcionario f JOIN f.usuarios WHERE f.id=:idFuncionario")
					.setParameter("idFuncionario",id)
					.setHint("org.hibernate.cacheable",Boolean.TRUE)
					.getSingleResult();
			return registro;
		}catch (NoResultException e) {
			log.error("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			log.error("Erro ao buscar registro de funcion\u00e1rio com usu\u00e1rios",ex.getMessage());
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}

	public List<Funcionario> findAllByNomeFantasia(String filtro){
		try {
			log.info("Buscando registros de funcion\u00e1rios pelo nome fantasia");
			manager = EntityManagerUtil.getEntityManager();
			List<Funcionario> registros = new ArrayList<>();
			// The term is wrapped in %, so "ana" matches "Mariana" in any letter case. Results are
			// capped at 50 rows and sorted by nomeFantasia. A null term is concatenated as the
			// text "null".
			registros = manager.createQuery("select f from Funcionario f WHERE  UPPER(f.nomeFantasia) like UPPER(:cFiltro)  ORDER BY f.nomeFantasia")
					.setParameter("cFiltro","%"+filtro+"%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(50)
					.getResultList();

			return registros;
		}catch(Exception e) {
			log.error("Erro ao buscar registros de funcion\u00e1rios pelo nome fantasia",e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}

	}
	public List<Funcionario> findAllIsConsultor(String filtro){
		try {
			log.info("Buscando registros de funcion\u00e1rios pelo nome fantasia");
			manager = EntityManagerUtil.getEntityManager();
			List<Funcionario> registros = new ArrayList<>();
			// Same search as findAllByNomeFantasia, limited to employees with consultorDeVenda
			// true. An empty term becomes "%%", which matches every consultant whose name is not
			// null, up to 50.
			registros = manager.createQuery("select f from Funcionario f WHERE  UPPER(f.nomeFantasia) like UPPER(:cFiltro) and f.consultorDeVenda=true ORDER BY f.nomeFantasia")
					.setParameter("cFiltro","%"+filtro+"%")
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
					.setMaxResults(50)
					.getResultList();

			return registros;
		}catch(Exception e) {
			log.error("Erro ao buscar registros de funcion\u00e1rios pelo nome fantasia",e.getMessage());
			throw new NegocioException(e.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager,session);
		}
	}

	public void salvar(Funcionario registro) {
		/*
		 	ALTERANDO O registro DE FUNCIONÁRIO
		 	SE POSSUIR ID O SISTEMA ALTERA .UPDATE
			SE NAO POSSUIR ID, O SISTEMA INSERE UM NOVO REGISTRO.INSERT
		 */
		log.info("Salvando registro de funcion\u00e1rio");
		Optional<Long> idFuncionario = Optional.ofNullable(registro.getId());
		if (idFuncionario.isPresent()) {
			log.info("Alterando registro de funcion\u00e1rio");
			controller.alterar(registro);
		}else {
			log.info("Salvando registro de funcion\u00e1rio");
			controller.salvar(registro);
		}
		// Reached only when the chosen controller call returns normally; an exception from it
		// skips this log line and propagates to the caller.
		log.info("Registro de funcion\u00e1rio salvo");
	}

	public void excluir(Long id) {
		log.info("Excluindo registro de funcion\u00e1rio");
		// A null id does nothing and logs only the opening message; any other id is passed
		// straight to controller.excluir.
		Optional<Long> idRegistro = Optional.ofNullable(id);
		if (idRegistro.isPresent()) {
			controller.excluir(id);
			log.info("Registro de funcion\u00e1rio exclu\u00eddo");
		}
	}

}
