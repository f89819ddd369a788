/*
 * Reads payment-method records through the shared JPA EntityManager and copies one method's SPED
 * register 1601 data onto invoice payment rows. Each method fetches a fresh EntityManager into the
 * manager field and hands it to FecharConexaoBancoDeDados in a finally block, so every call opens
 * and closes its own manager. The session field is set only by filtrados and stays on the
 * instance. Later peloId calls therefore pass that stored session to the close helper, or null if
 * filtrados never ran.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.FormaPagamento;
import com.galrinia.repositorio.filtro.FormaPagamentoFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class FormaPagamentoRepository implements Serializable {

	private EntityManager manager;
	private Session session;

	/**
	 * Looks up by primary key with EntityManager.find, which returns null when no row has that id.
	 * Any other failure is rethrown as NegocioException carrying only the original message.
	 */
	public FormaPagamento peloId(Long id) {
		try {

			manager = EntityManagerUtil.getEntityManager();
			FormaPagamento formaPagamento = manager.find(FormaPagamento.class, id);

			return formaPagamento;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, this.session);
		}
	}

	public List<FormaPagamento> filtrados(FormaPagamentoFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			// The Criteria API used below is Hibernate's rather than JPA's, so the Session behind
			// the JPA manager is taken. It is kept in the field so the finally block can close it.
			this.session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(FormaPagamento.class);
			// Each filter field adds a restriction only when it is set, so an empty filter returns
			// every payment method. nome matches case-insensitively anywhere in the name; for
			// example 'ito' matches 'Credito'.
			if (filtro.getFormaNFe() != null) {
				criteria.add(Restrictions.eq("formaNFe", filtro.getFormaNFe()));
			}
			if (StringUtils.isNotBlank(filtro.getNome())) {
				criteria.add(Restrictions.ilike("nome", filtro.getNome(), MatchMode.ANYWHERE));
			}

			// Results go to Hibernate's query cache and come back sorted by nome, with no row
			// limit.
			criteria.setCacheable(Boolean.TRUE);
			List<FormaPagamento> registros = criteria.addOrder(Order.asc("nome")).list();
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

	/**
	 * Runs a native UPDATE whose CTE walks from invoice payment to invoice, sale, sale payment,
	 * payment type and payment method. It keeps only invoices created on or after a fixed cutoff
	 * whose payment method has this id. Each matching nota_fiscal_pagamento row then gets the
	 * method's id and 1601 columns copied in, with ativar forced to true whatever the method's own
	 * flag is.
	 */
	public void replicarAdiquirente(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			EntityTransaction tx = manager.getTransaction();
			String SQL =

					"with reg_atualizar as ( " + 
					" select " + 
					"        np.id as pag, " + 
					"       f.id as codigo, " + 
					"       f.sped_reg_1601_ativar as ativo, " + 
					"       f.sped_reg_1601_nome as nome, " + 
					"       f.sped_reg_1601_cnpj as cnpj, " + 
					"       f.sped_reg_1601_cpf as cpf, " + 
					"       f.sped_reg_1601_ie as ie, " + 
					"       f.sped_reg_1601_codigo_municipio as municipio, " + 
					"       f.sped_reg_1601_suframa as suframa, " + 
					"       f.sped_reg_1601_endereco as endereco, " + 
					"       f.sped_reg_1601_numero as numero, " + 
					"       f.sped_reg_1601_complemento as complemento, " + 
					"       f.sped_reg_1601_bairro as bairro " + 
					"          from nota_fiscal as n inner join nota_fiscal_pagamento as np on np.idnota_fiscal=n.id inner join venda as v on v.id=n.idvenda  " + 
					"inner join venda_pagamento as vp on vp.idvenda=v.id inner join tipo_pagamento as tp on tp.id=vp.idtipo_pagamento " + 
					"inner join forma_pagamento as f on f.id=tp.idforma_pagamento where n.data_criacao >='2023-01-01' and (f.id=" + id+")" +
					") " + 
					"update nota_fiscal_pagamento " + 
					"  set  " + 
					"         sped_reg_1601_idforma_pagamento = reg_atualizar.codigo, " + 
					"      sped_reg_1601_ativar = true, " + 
					"      sped_reg_1601_nome = reg_atualizar.nome, " + 
					"      sped_reg_1601_cnpj = reg_atualizar.cnpj, " + 
					"      sped_reg_1601_cpf = reg_atualizar.cpf, " + 
					"      sped_reg_1601_ie = reg_atualizar.ie, " + 
					"      sped_reg_1601_codigo_municipio  = reg_atualizar.municipio, " + 
					"      sped_reg_1601_suframa  = reg_atualizar.suframa, " + 
					"      sped_reg_1601_endereco  = reg_atualizar.endereco, " + 
					"      sped_reg_1601_numero  = reg_atualizar.numero, " + 
					"      sped_reg_1601_complemento  = reg_atualizar.complemento, " + 
					"      sped_reg_1601_bairro  = reg_atualizar.bairro " + 
					" from reg_atualizar  where id = reg_atualizar.pag; ";

			Query q = manager.createNativeQuery(SQL);
			// executeUpdate needs an active transaction, so one is begun just before the update
			// and committed right after it. The close helper gets null because no Session was
			// taken here.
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
