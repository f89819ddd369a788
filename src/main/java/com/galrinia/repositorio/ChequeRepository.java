/*
 * Reads and writes cheque records. The query methods take an EntityManager from EntityManagerUtil
 * and, where they need Criteria, unwrap the Hibernate Session from it. They store both in instance
 * fields and pass them to FecharConexaoBancoDeDados.fechar in a finally block. Database exceptions
 * come back as NegocioException carrying only the message. salvar and excluir do no querying: they
 * choose an operation by whether the cheque has an id and hand it to the shared ChequeController.
 * registrosPendentes and chequesPendentes build the same "not settled" filter and reuse filtrados.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.ChequeController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.enumerador.TipoCheque;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Cheque;
import com.galrinia.repositorio.filtro.ChequeFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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

public class ChequeRepository implements Serializable {
	private static Logger logger = Logger.getLogger(ChequeRepository.class);
	/**
	 * Each query method reassigns these two fields, and the finally block passes whatever values
	 * they hold at that point, including values left by an earlier call on the same instance.
	 */
	private EntityManager manager;
	private Session session;

	/**
	 * Static, so every ChequeRepository shares one controller, created once when the class loads.
	 */
	private static ChequeController controller=null;

	static {
		controller = new ChequeController();

	}

	private static List<TipoCheque> tipoCheques;

	static {
		// Built once from the enum constants in declaration order. Arrays.asList gives a
		// fixed-size list, so add or remove on it throws, and every caller of getTipoCheques gets
		// this same list.
		tipoCheques = Arrays.asList(TipoCheque.values());
	}

	/**
	 * manager.find returns null when no row has this id. The session field is not set here, so
	 * fechar receives whatever an earlier call left, or null on a fresh instance.
	 */
	public Cheque peloId(Long id) {

		try {
			manager = EntityManagerUtil.getEntityManager();

			Cheque registro = manager.find(Cheque.class, id);

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	@SuppressWarnings("unchecked")
	public List<Cheque> filtrados(ChequeFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(Cheque.class);

			List<Cheque> registros = new ArrayList<Cheque>();

			// Each block adds a restriction only when its filter field is set, and the
			// restrictions are ANDed. An empty ChequeFiltro therefore returns up to 500 cheques of
			// every state.
			if (StringUtils.isNotBlank(filtro.getComp())) {
				criteria.add(Restrictions.eq("comp", filtro.getComp()));
			}

			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.eq("dataVencimento", filtro.getDataVencimento()));
			}

			if (filtro.getDataCompensacao() != null) {
				criteria.add(Restrictions.eq("dataCompensacao", filtro.getDataCompensacao()));
			}

			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.eq("dataVencimento", filtro.getDataVencimento()));
			}
			if (filtro.getDataCadastro() != null) {
				criteria.add(Restrictions.eq("dataCadastro", filtro.getDataCadastro()));
			}

			if (filtro.getBanco() != null) {
				criteria.add(Restrictions.eq("banco", filtro.getBanco()));
			}

			if (filtro.getEstado() != null) {
				criteria.add(Restrictions.eq("estado", filtro.getEstado()));
			}

			if (filtro.getEstadoDiferente() != null) {
				// Two separate "not equal" tests on estado, so setting both excludes two states at
				// once. In SQL, a row whose estado is null also fails a <> test and is left out.
				criteria.add(Restrictions.ne("estado", filtro.getEstadoDiferente()));
			}

			if (filtro.getEstadoDiferenteCancelado() != null) {
				criteria.add(Restrictions.ne("estado", filtro.getEstadoDiferenteCancelado()));
			}

			if (filtro.getContaPagar() != null) {
				criteria.add(Restrictions.eq("contaPagar", filtro.getContaPagar()));
			}

			if (filtro.getContaReceber() != null) {
				criteria.add(Restrictions.eq("contaReceber", filtro.getContaReceber()));
			}

			// Only a strictly positive value filters, as a minimum and not an exact match. For
			// example, 150.00 gives valor >= 150.00, while 0 or -5 adds nothing.
			if (filtro.getValor() != null && filtro.getValor().compareTo(BigDecimal.ZERO) == 1) {
				criteria.add(Restrictions.ge("valor", filtro.getValor()));
			}

			if (filtro.getBanco() != null) {
				criteria.add(Restrictions.eq("banco", filtro.getBanco()));
			}

			if (StringUtils.isNotBlank(filtro.getNumeroConta())) {
				criteria.add(Restrictions.eq("numeroConta", filtro.getNumeroConta()));
			}

			if (StringUtils.isNotBlank(filtro.getNumeroCheque())) {
				criteria.add(Restrictions.eq("numeroCheque", filtro.getNumeroCheque()));
			}

			if (StringUtils.isNotBlank(filtro.getAgencia())) {
				criteria.add(Restrictions.eq("agencia", filtro.getAgencia()));
			}

			if (StringUtils.isNotBlank(filtro.getObservacao())) {
				// Case-insensitive "contains" match: "pago" matches an observacao of "Pago em
				// dinheiro".
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), MatchMode.ANYWHERE));
			}

			// The range is applied only when both ends are present. With just one end set, no
			// range restriction is added.
			if (filtro.getDataVencimentoInicial() != null && filtro.getDataVencimentoFinal() != null) {
				criteria.add(Restrictions.between("dataVencimento", filtro.getDataVencimentoInicial(),
						filtro.getDataVencimentoFinal()));
			}

			// The cap applies after the ascending dataVencimento order, so the 500 cheques that
			// fall due earliest are the ones returned.
			criteria.setMaxResults(500);

			registros = criteria.addOrder(Order.asc("dataVencimento")).list();

			return registros;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<Cheque>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * Builds the same kind of restrictions as filtrados, but with no estado, valor or date-range
	 * filters, and returns one matching cheque or null.
	 */
	public Cheque getCheque(ChequeFiltro filtro) {
		try {
			manager = EntityManagerUtil.getEntityManager();

			session = (Session) manager.getDelegate();

			Criteria criteria = session.createCriteria(Cheque.class);

			if (StringUtils.isNotBlank(filtro.getComp())) {
				criteria.add(Restrictions.eq("comp", filtro.getComp()));
			}

			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.eq("dataVencimento", filtro.getDataVencimento()));
			}

			if (filtro.getDataCompensacao() != null) {
				criteria.add(Restrictions.eq("dataCompensacao", filtro.getDataCompensacao()));
			}

			if (filtro.getDataVencimento() != null) {
				criteria.add(Restrictions.eq("dataVencimento", filtro.getDataVencimento()));
			}
			if (filtro.getDataCadastro() != null) {
				criteria.add(Restrictions.eq("dataCadastro", filtro.getDataCadastro()));
			}

			if (filtro.getBanco() != null) {
				criteria.add(Restrictions.eq("banco", filtro.getBanco()));
			}

			if (filtro.getContaPagar() != null) {
				criteria.add(Restrictions.eq("contaPagar", filtro.getContaPagar()));
			}

			if (filtro.getContaReceber() != null) {
				criteria.add(Restrictions.eq("contaReceber", filtro.getContaReceber()));
			}

			if (filtro.getBanco() != null) {
				criteria.add(Restrictions.eq("banco", filtro.getBanco()));
			}

			if (StringUtils.isNotBlank(filtro.getNumeroConta())) {
				criteria.add(Restrictions.eq("numeroConta", filtro.getNumeroConta()));
			}

			if (StringUtils.isNotBlank(filtro.getNumeroCheque())) {
				criteria.add(Restrictions.eq("numeroCheque", filtro.getNumeroCheque()));
			}

			if (StringUtils.isNotBlank(filtro.getAgencia())) {
				criteria.add(Restrictions.eq("agencia", filtro.getAgencia()));
			}

			if (StringUtils.isNotBlank(filtro.getObservacao())) {
				criteria.add(Restrictions.ilike("observacao", filtro.getObservacao(), MatchMode.ANYWHERE));
			}

			// Limiting to one row keeps uniqueResult from failing on several matches. Because no
			// order is set, which match comes back is up to the database.
			criteria.setMaxResults(1);

			Cheque registro = (Cheque) criteria.uniqueResult();

			return registro;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	/**
	 * A null id means a new cheque, which goes to controller.salvar. Any id routes to
	 * controller.alterar.
	 */
	public void salvar(Cheque registro) {

		Optional<Long> idCheque = Optional.ofNullable(registro.getId());

		if (idCheque.isPresent()) {
			controller.alterar(registro);
		} else {
			controller.salvar(registro);
		}

	}

	/**
	 * A cheque with no id is silently ignored. Otherwise only its id is passed to the controller.
	 */
	public void excluir(Cheque registro) {

		Optional<Long> idCheque = Optional.ofNullable(registro.getId());

		if (idCheque.isPresent()) {
			controller.excluir(registro.getId());
		}
	}

	public List<TipoCheque> getTipoCheques() {
		return tipoCheques;
	}

	/**
	 * Returns cheques that are neither COMPENSADO nor CANCELADO, earliest due first, capped at
	 * 500. A NegocioException raised inside filtrados is caught again here and rethrown as a new
	 * NegocioException with the same message.
	 */
	public List<Cheque> registrosPendentes(){
		try {

			ChequeFiltro filtro=new ChequeFiltro();
			filtro.setEstadoDiferente(EstadoCheque.COMPENSADO);
			filtro.setEstadoDiferenteCancelado(EstadoCheque.CANCELADO);
			
			return this.filtrados(filtro);
			
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return new ArrayList<Cheque>();
		}

		catch (Exception ex) {
			throw new NegocioException(ex.getMessage());

		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}
	}
	
	/**
	 * Runs the same query as registrosPendentes, but exceptions from filtrados propagate
	 * unchanged.
	 */
	public List<Cheque> chequesPendentes() {

		ChequeFiltro filtro=new ChequeFiltro();
		filtro.setEstadoDiferente(EstadoCheque.COMPENSADO);
		filtro.setEstadoDiferenteCancelado(EstadoCheque.CANCELADO);
		
		return this.filtrados(filtro);

	}

}
