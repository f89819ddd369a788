/*
 * Loads MdfeConfiguracao records by id or through a filter built with Hibernate Criteria, and
 * passes saves and deletes to a per-instance MdfeConfiguracaoController. The filter methods open
 * an EntityManager and get its Hibernate Session through getDelegate to build the criteria. In
 * finally, every query method passes both the manager and the session field to
 * FecharConexaoBancoDeDados.fechar. Filter fields that are null or blank add no restriction, so an
 * empty filter matches every row up to the row limit.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.MdfeConfiguracaoController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.MdfeConfiguracao;
import com.galrinia.repositorio.filtro.MdfeConfiguracaoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class MdfeConfiguracaoRepository  implements Serializable  {

	private static Logger logger = Logger.getLogger(MdfeConfiguracaoRepository.class);

	private EntityManager manager;
	/**
	 * Set only by filtrados and getMdfeConfiguracao; peloId passes whatever value it currently
	 * holds, which is null until one of those runs.
	 */
	private Session session;
	private MdfeConfiguracaoController controller = null;

	public MdfeConfiguracaoRepository() {
		this.controller = new MdfeConfiguracaoController();
	}

	/**
	 * find returns null when no configuration has this id.
	 */
	public MdfeConfiguracao peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			MdfeConfiguracao registro = manager.find(MdfeConfiguracao.class, id);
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
	 * Id is matched exactly and nomeCertificado by case-insensitive substring, so "abc" matches
	 * "XABCert". At most 500 rows are returned, in ascending nomeCertificado order.
	 */
	public List<MdfeConfiguracao> filtrados(MdfeConfiguracaoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();
			Criteria criteria = this.session.createCriteria(MdfeConfiguracao.class);
			
			List<MdfeConfiguracao> registros = new ArrayList<>();
			
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}

			if (StringUtils.isNotBlank(filtro.getNomeCertificado())) {
				criteria.add(Restrictions.ilike("nomeCertificado", filtro.getNomeCertificado(), MatchMode.ANYWHERE));
			}

			criteria.setMaxResults(500);
			// setCacheable only marks the query for Hibernate's query cache; it has an effect only
			// when that cache is enabled.
			registros = criteria.addOrder(Order.asc("nomeCertificado")).setCacheable(true).list();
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
	 * Applies the same restrictions as filtrados but asks for one row. uniqueResult returns null
	 * when nothing matches, and setMaxResults(1) keeps it from failing on several matches.
	 */
	public MdfeConfiguracao getMdfeConfiguracao(MdfeConfiguracaoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			this.session = (Session) manager.getDelegate();
			Criteria criteria = this.session.createCriteria(MdfeConfiguracao.class);
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (filtro.getId() != null) {
				criteria.add(Restrictions.eq("id", filtro.getId()));
			}
			if (StringUtils.isNotBlank(filtro.getNomeCertificado())) {
				criteria.add(Restrictions.ilike("nomeCertificado", filtro.getNomeCertificado(), MatchMode.ANYWHERE));
			}
			criteria.setMaxResults(1);
			MdfeConfiguracao registro = (MdfeConfiguracao) criteria.setCacheable(true).uniqueResult();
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
	 * A null id means insert through controller.salvar; otherwise the record is updated through
	 * controller.alterar.
	 */
	public void salvar(MdfeConfiguracao registro) {
		Optional<Long> idMdfeConfiguracao = Optional.ofNullable(registro.getId());
		if (idMdfeConfiguracao.isPresent()) {
			this.controller.alterar(registro);
		} else {
			this.controller.salvar(registro);
		}
	}

	/**
	 * Does nothing for a record without an id.
	 */
	public void excluir(MdfeConfiguracao registro) {
		Optional<Long> idMdfeConfiguracao = Optional.ofNullable(registro.getId());
		if (idMdfeConfiguracao.isPresent()) {
			this.controller.excluir(registro.getId());
		}
	}

}
