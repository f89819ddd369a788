/*
 * Queries and saves wallet movements, and also holds lookup lists a screen can bind to: the
 * wallets and every movement type. Reads open an EntityManager into the shared manager and session
 * fields and close both in finally. filtrados and ultimos100Registros build the same Hibernate
 * Criteria from MovimentoCarteiraFiltro and differ only in the row cap; both return the newest
 * creation date first. Writes go through MovimentoCarteiraController after the audit timestamps
 * are stamped here. The wallet list stays null until buscarCarteiras has run.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.MovimentoCarteiraController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.repositorio.filtro.CarteiraFiltro;
import com.galrinia.repositorio.filtro.MovimentoCarteiraFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.time.LocalDateTime;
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

public class MovimentoCarteiraRepository implements Serializable {

	private EntityManager manager;
	private Session session;

	/**
	 * Receives every insert and update from salvar; on the write path this class makes no
	 * persistence calls of its own.
	 */
	private MovimentoCarteiraController controller = new MovimentoCarteiraController();

	private List<Carteira> carteiras;

	/**
	 * Holds every enum constant in declaration order. Arrays.asList gives a fixed-size list, so
	 * adding or removing through the getter throws UnsupportedOperationException.
	 */
	private List<ETipoMovimentoCarteira> tiposMovimentos = Arrays.asList(ETipoMovimentoCarteira.values());

	private CarteiraRepository carteiraRepository;

	/**
	 * Must run before getCarteiras returns data. An empty CarteiraFiltro is passed, so the list
	 * holds whatever CarteiraRepository.filtrados returns with no criteria.
	 */
	public void buscarCarteiras() {
		carteiraRepository = new CarteiraRepository();
		this.carteiras = carteiraRepository.filtrados(new CarteiraFiltro());
	}

	public MovimentoCarteira peloId(Long id) {
		try {
			manager = EntityManagerUtil.getEntityManager();
			MovimentoCarteira registro = manager.find(MovimentoCarteira.class, id);			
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

	@SuppressWarnings("deprecation")
	public List<MovimentoCarteira> filtrados(MovimentoCarteiraFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(MovimentoCarteira.class);
			
			
			// A blank description, or a null type or wallet, adds no restriction. Every
			// restriction that is added is ANDed with the others.
			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}
			

			if (filtro.getTipoMovimento() != null) {
				criteria.add(Restrictions.eq("tipoMovimento", filtro.getTipoMovimento()));
			}

			

			// sem período informado: últimos 30 dias
			if (filtro.getDataInicio() == null && filtro.getDataFinal() == null) {
				// The window starts at midnight thirty days back and ends at 23:59:59 today, so it
				// spans 31 calendar days counting today.
				LocalDateTime dtInicio = LocalDateTime.now().plusDays(-30).withHour(00).withMinute(00).withSecond(00);
				LocalDateTime dtFinal = LocalDateTime.now().withHour(23).withMinute(59).withSecond(59);
				criteria.add(Restrictions.between("dataCriacao", dtInicio, dtFinal));
				System.out.println("\n"+dtInicio.toString() +"\n"+ dtFinal.toString());
			}
			
			// Exactly one of the four date branches applies, depending on which of the two dates
			// are set. between is inclusive at both ends, and a range whose start is after its end
			// matches nothing.
			if (filtro.getDataInicio() != null && filtro.getDataFinal() != null) {
				LocalDateTime dtInicio = DataUtil.asLocalDateTime(filtro.getDataInicio()).withHour(00).withMinute(00)
						.withSecond(00);
				LocalDateTime dtFinal = DataUtil.asLocalDateTime(filtro.getDataFinal()).withHour(23).withMinute(59)
						.withSecond(59);
				criteria.add(Restrictions.between("dataCriacao", dtInicio, dtFinal));
			}

			// With only an end date, the query returns everything created up to the last second of
			// that day, with no lower bound.
			if (filtro.getDataInicio() == null && filtro.getDataFinal() != null) {
				LocalDateTime dtFinal = DataUtil.asLocalDateTime(filtro.getDataFinal()).withHour(23).withMinute(59)
						.withSecond(59);
				criteria.add(Restrictions.le("dataCriacao", dtFinal));
			}

			// With only a start date, the query returns everything from midnight of that day
			// onward, including rows dated later than today.
			if (filtro.getDataInicio() != null && filtro.getDataFinal() == null) {
				LocalDateTime dtInicio = DataUtil.asLocalDateTime(filtro.getDataInicio()).withHour(00).withMinute(00)
						.withSecond(00);
				criteria.add(Restrictions.ge("dataCriacao", dtInicio));
			}
			if (filtro.getCarteira()!= null) {
				criteria.add(Restrictions.eq("carteira", filtro.getCarteira()));
			}

			// Newest creation date first; the query is cacheable like the other searches.
			List<MovimentoCarteira> registros = (List<MovimentoCarteira>) criteria.addOrder(Order.desc("dataCriacao"))
					.setCacheable(true).list();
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
	 * Uses the same criteria as filtrados, plus a row cap taken from the filter.
	 */
	@SuppressWarnings("deprecation")
	public List<MovimentoCarteira> ultimos100Registros(MovimentoCarteiraFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(MovimentoCarteira.class);

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			if (filtro.getTipoMovimento() != null) {
				criteria.add(Restrictions.eq("tipoMovimento", filtro.getTipoMovimento()));
			}
	
			
			// sem período informado: últimos 30 dias
			if (filtro.getDataInicio() == null && filtro.getDataFinal() == null) {
				LocalDateTime dtInicio = LocalDateTime.now().plusDays(-30).withHour(00).withMinute(00).withSecond(00);
				LocalDateTime dtFinal = LocalDateTime.now().withHour(23).withMinute(59).withSecond(59);
				criteria.add(Restrictions.between("dataCriacao", dtInicio, dtFinal));
				System.out.println("\n"+dtInicio.toString() +"\n"+ dtFinal.toString());
			}
			
			if (filtro.getDataInicio() != null && filtro.getDataFinal() != null) {
				LocalDateTime dtInicio = DataUtil.asLocalDateTime(filtro.getDataInicio()).withHour(00).withMinute(00)
						.withSecond(00);
				LocalDateTime dtFinal = DataUtil.asLocalDateTime(filtro.getDataFinal()).withHour(23).withMinute(59)
						.withSecond(59);
				criteria.add(Restrictions.between("dataCriacao", dtInicio, dtFinal));
			}

			if (filtro.getDataInicio() == null && filtro.getDataFinal() != null) {
				LocalDateTime dtFinal = DataUtil.asLocalDateTime(filtro.getDataFinal()).withHour(23).withMinute(59)
						.withSecond(59);
				criteria.add(Restrictions.le("dataCriacao", dtFinal));
			}

			if (filtro.getDataInicio() != null && filtro.getDataFinal() == null) {
				LocalDateTime dtInicio = DataUtil.asLocalDateTime(filtro.getDataInicio()).withHour(00).withMinute(00)
						.withSecond(00);
				criteria.add(Restrictions.ge("dataCriacao", dtInicio));
			}
			if (filtro.getCarteira()!= null) {
				criteria.add(Restrictions.eq("carteira", filtro.getCarteira()));
			}

			// A limit of zero or less falls back to a cap of 1000 rows, and any positive limit is
			// used as given. Because ordering is by dataCriacao descending, the cap keeps the most
			// recent movements.
			if (filtro.getLimite() <= 0) {
				criteria.setMaxResults(1000);
			} else {
				criteria.setMaxResults(filtro.getLimite());
			}

			List<MovimentoCarteira> registros = (List<MovimentoCarteira>) criteria.addOrder(Order.desc("dataCriacao"))
					.setCacheable(true).list();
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
	 * Filters by description only and ignores every other field of the filter.
	 */
	@SuppressWarnings("deprecation")
	public MovimentoCarteira filtrado(MovimentoCarteiraFiltro filtro) {

		try {
			manager = EntityManagerUtil.getEntityManager();
			session = (Session) manager.getDelegate();
			Criteria criteria = session.createCriteria(MovimentoCarteira.class);

			if (StringUtils.isNotBlank(filtro.getDescricao())) {
				criteria.add(Restrictions.ilike("descricao", filtro.getDescricao(), MatchMode.ANYWHERE));
			}

			// uniqueResult returns null when nothing matches and throws when more than one row
			// matches; that exception surfaces as NegocioException. With a blank description the
			// whole table is considered, so the call only succeeds when the table holds at most
			// one movement.
			MovimentoCarteira conta = (MovimentoCarteira) criteria.setCacheable(true).uniqueResult();

			return conta;
		} catch (NoResultException e) {
			System.err.println("Nenhum registro encontrado!");
			return null;
		} catch (Exception ex) {
			throw new NegocioException(ex.getMessage());
		} finally {
			FecharConexaoBancoDeDados.fechar(manager, session);
		}

	}

	public void salvar(MovimentoCarteira registro) {
		// A null id marks a new movement: it gets both creation and alteration times and goes to
		// controller.salvar. An existing one only refreshes dataAlteracao and goes to
		// controller.alterar, leaving dataCriacao as the record holds it.
		Optional<Long> idMovimentoCarteira = Optional.ofNullable(registro.getId());
		if (idMovimentoCarteira.isPresent()) {
			registro.setDataAlteracao(LocalDateTime.now());
			controller.alterar(registro);
		} else {
			registro.setDataCriacao(LocalDateTime.now());
			registro.setDataAlteracao(LocalDateTime.now());
			controller.salvar(registro);
		}
	}

	
	public List<Carteira> getCarteiras() {
		return carteiras;
	}

	public List<ETipoMovimentoCarteira> getTiposMovimentos() {
		return tiposMovimentos;
	}

}
