/*
 * Reads employee records through the shared JPA EntityManager and keeps a list of companies loaded
 * on request. Each query method obtains a fresh manager into the manager field and closes it in
 * its finally block, together with whatever Session the last filtrados call stored. The empresas
 * list stays empty until buscarEmpresas fills it from EmpresaRepository.
 */
package com.galrinia.repositorio;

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

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class FuncionarioRepository implements Serializable {

	private EntityManager manager;
	private Session session;
	private EmpresaRepository empresaRepository = new EmpresaRepository();
	private List<Empresa> empresas = new ArrayList<>();

	public Funcionario peloId(Long id) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			Funcionario registro = manager.find(Funcionario.class, id);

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
	 * Passes an empty EmpresaFiltro, so the list holds whatever EmpresaRepository.filtrados
	 * returns with no restrictions. getEmpresas returns this list, or the initial empty one if
	 * this was never called.
	 */
	public void buscarEmpresas() {
		this.empresas = this.empresaRepository.filtrados(new EmpresaFiltro());
	}

	public List<Funcionario> filtrados(FuncionarioFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(Funcionario.class);

			// cpf and usuario must match exactly, while nomeFantasia is a case-insensitive
			// substring match. Unset fields add no restriction.
			if (StringUtils.isNotBlank(filtro.getCpf())) {
				criteria.add(Restrictions.eq("cpf", filtro.getCpf()));
			}

			if (filtro.getUsuario() != null) {
				criteria.add(Restrictions.eq("usuario", filtro.getUsuario()));
			}

			if (StringUtils.isNotBlank(filtro.getNomeFantasia())) {
				criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNomeFantasia(), MatchMode.ANYWHERE));
			}

			// Returns at most 50 rows, sorted by nomeFantasia, so a broad filter yields only the
			// first 50 names alphabetically.
			criteria.setMaxResults(50);
			List<Funcionario> registros = criteria.addOrder(Order.asc("nomeFantasia")).setCacheable(true).list();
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

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public Funcionario comUsuarios(Long id) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			Funcionario registro = new Funcionario();
			// The inner JOIN on usuarios means an employee with no linked users yields no row. The
			// NoResultException branch then returns null even though the employee exists.
			registro = (Funcionario) manager.createQuery("select f from Funcionario f JOIN f.usuarios WHERE f.id=:idFuncionario")
					.setParameter("idFuncionario", id)
					.setHint("org.hibernate.cacheable", Boolean.TRUE)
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

}
