/*
 * Reads and updates company records: lookup by id or by filter, two loaders that keep wallet and
 * accountant lists fetched from their own repositories, and statements that change one column of
 * the current company, the row whose id is FormPrincipal.EMPRESA's. Counter methods increment a
 * column and read its new value back inside one transaction; the other update methods write a
 * supplied value. Each database method puts a new EntityManager in the shared manager field and
 * passes it to FecharConexaoBancoDeDados.fechar in finally, several also passing the session
 * field; failures are rethrown as NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.Contabilista;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.filtro.CarteiraFiltro;
import com.galrinia.repositorio.filtro.ContabilistaFiltro;
import com.galrinia.repositorio.filtro.EmpresaFiltro;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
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
import java.time.LocalDateTime;

public class EmpresaRepository implements Serializable {

    private EntityManager manager = null;
    /**
     * Assigned only in filtrados; methods that pass this field to fechar pass whatever the last
     * filtrados call left, or null before any.
     */
    private Session session = null;
    private List<ERegimeTributario> regimesTributarios = null;
    private CarteiraRepository carteiraRepository = null;
    private ContabilistaRepository contabilistaRepository = null;
    private List<Carteira> carteiras = null;
    private List<Contabilista> contabilistas = null;

    /**
     * Loads every wallet through an empty CarteiraFiltro and keeps the result for getCarteiras,
     * which returns null until this runs; the ArrayList assigned first is replaced at once.
     */
    public void buscarCarteiras() {
        carteiraRepository = new CarteiraRepository();
        carteiras = new ArrayList<>();
        carteiras = carteiraRepository.filtrados(new CarteiraFiltro());
    }

    /**
     * Same pattern for accountants, filling the list returned by getContabilistas.
     */
    public void buscarContabilistas() {
        contabilistaRepository = new ContabilistaRepository();
        contabilistas = new ArrayList<>();
        contabilistas = contabilistaRepository.filtrados(new ContabilistaFiltro());
    }

    public Empresa peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            // find returns null when no row has this id instead of throwing, so callers must check
            // for null; a null id makes find throw, which reaches the caller as NegocioException.
            Empresa empresa = manager.find(Empresa.class, id);
            return empresa;
        } catch (NoResultException e) {
            System.err.println("Nenhum registro encontrado!");
            return null;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public List<Empresa> filtrados(EmpresaFiltro filtro) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            session = (Session) manager.getDelegate();
            // Each non-blank filter field adds one restriction, all combined with AND, so an empty
            // filter returns the first 50 companies by nomeFantasia. CNPJ must match exactly;
            // nomeFantasia and razaoSocial match case-insensitively anywhere in the text, so "mar"
            // matches "Supermercado Mar Azul".
            Criteria criteria = session.createCriteria(Empresa.class);
            if (StringUtils.isNotBlank(filtro.getCnpj())) {
                criteria.add(Restrictions.eq("cnpj", filtro.getCnpj()));
            }

            if (filtro.getId() != null) {
                criteria.add(Restrictions.eq("id", filtro.getId()));
            }
            if (StringUtils.isNotBlank(filtro.getNomeFantasia())) {
                criteria.add(Restrictions.ilike("nomeFantasia", filtro.getNomeFantasia(), MatchMode.ANYWHERE));
            }
            if (StringUtils.isNotBlank(filtro.getRazaoSocial())) {
                criteria.add(Restrictions.ilike("razaoSocial", filtro.getRazaoSocial(), MatchMode.ANYWHERE));
            }
            criteria.setMaxResults(50);
            // setCacheable marks the query for Hibernate's query cache, which takes effect only
            // where that cache is enabled.
            List<Empresa> registros = criteria.addOrder(Order.asc("nomeFantasia")).setCacheable(true).list();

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

    public List<ERegimeTributario> retornaRegimesTributarios() {
        // A fixed-size list of all ERegimeTributario constants in declaration order; adding or
        // removing elements throws UnsupportedOperationException.
        regimesTributarios = Arrays.asList(ERegimeTributario.values());
        return regimesTributarios;
    }

    public List<Carteira> getCarteiras() {
        return carteiras;
    }

    public List<Contabilista> getContabilistas() {
        return contabilistas;
    }

    public void setContabilistas(List<Contabilista> contabilistas) {
        this.contabilistas = contabilistas;
    }

    public void atualizarNSUNFeEntrada(Integer nsu) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // JPQL bulk update, so it names the entity property numeroNsuNfe, not the column. The
            // value is written into the statement text, so a null nsu gives SET
            // e.numeroNsuNfe=null. The update goes straight to the database and this method leaves
            // FormPrincipal.EMPRESA in memory unchanged.
            String SQL = "UPDATE Empresa e SET e.numeroNsuNfe=" + nsu + " WHERE e.id=" + FormPrincipal.EMPRESA.getId();
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public void atualizarUltimoCodigoProduto(Long codigo) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Same JPQL pattern for produtoUltimoCodigoClonado.
            String SQL = "UPDATE Empresa e SET e.produtoUltimoCodigoClonado=" + codigo + " WHERE e.id=" + FormPrincipal.EMPRESA.getId();
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public void atualizaUltimoNSUNFe(Integer nsu) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Same pattern for ultimoNSUNfeConsultado, a different property from the numeroNsuNfe
            // written by atualizarNSUNFeEntrada.
            String SQL = "UPDATE Empresa e SET e.ultimoNSUNfeConsultado=" + nsu + " WHERE e.id=" + FormPrincipal.EMPRESA.getId();
            Query q = manager.createQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    public Integer atualizaNumeroProximaNFSe() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // The transaction begins first because the change needs a commit, and RETURNING makes
            // this UPDATE yield a row, read with getSingleResult instead of executeUpdate.
            // Increment and read happen in one statement, so the number returned is the one this
            // update wrote: numero_nfse 41 becomes 42 and 42 is returned.
            tx.begin();
            // If numero_nfse is NULL, NULL+1 stays NULL and null is returned; if no company row
            // has the id, getSingleResult throws and the caller gets NegocioException.
            String SQL = "UPDATE empresa as e SET numero_nfse=numero_nfse+1 WHERE id = :idEmpresa RETURNING numero_nfse";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            // The cast expects an integer-typed column; another type raises ClassCastException,
            // rewrapped as NegocioException.
            Integer vlrRetornado = ((Integer) query.getSingleResult());
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public Integer atualizaQuantidadeConsultaCosmo() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            // Same increment-and-return pattern for quantidade_consulta_cosmo_api.
            String SQL = "UPDATE empresa as e SET quantidade_consulta_cosmo_api=quantidade_consulta_cosmo_api+1 WHERE id = :idEmpresa RETURNING quantidade_consulta_cosmo_api";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = ((Integer) query.getSingleResult());
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public Integer retornaUltimoNumeroNFSe() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            // Reads without changing the row; COALESCE gives 0 when numero_nfse is NULL, where
            // atualizaNumeroProximaNFSe would return null.
            String SQL = "SELECT COALESCE(numero_nfse,0) FROM empresa WHERE id = :idEmpresa";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = ((Integer) query.getSingleResult());
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public Integer atualizaContadorDelivery() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            // Same increment-and-return pattern for contador_delivery.
            String SQL = "UPDATE empresa as e SET contador_delivery=contador_delivery+1 WHERE id = :idEmpresa RETURNING contador_delivery";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = ((Integer) query.getSingleResult());
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public Integer atualizaNossoNumeroBoleto() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            // Same pattern for ponteiro_boleto_nosso_numero, a counter separate from the
            // document-number pointer advanced by atualizaNumeroDocumentoBoleto.
            String SQL = "UPDATE empresa as e SET ponteiro_boleto_nosso_numero=ponteiro_boleto_nosso_numero+1 WHERE id = :idEmpresa RETURNING ponteiro_boleto_nosso_numero";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = ((Integer) query.getSingleResult());
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public Integer atualizaNumeroDocumentoBoleto() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            tx.begin();
            String SQL = "UPDATE empresa as e SET ponteiro_boleto_numero_documento=ponteiro_boleto_numero_documento+1 WHERE id = :idEmpresa RETURNING ponteiro_boleto_numero_documento";
            Query query = manager.createNativeQuery(SQL);
            query.setParameter("idEmpresa", FormPrincipal.EMPRESA.getId());
            Integer vlrRetornado = ((Integer) query.getSingleResult());
            tx.commit();
            return vlrRetornado;
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }

    public void atualizaNumeroPedidoMobileVersao(Integer numero) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();
            // Native SQL with the value written into the text, using column names rather than
            // entity properties.
            String SQL = "UPDATE empresa   SET pedido_mobile_versao_sinc=" + numero + " WHERE id=" + FormPrincipal.EMPRESA.getId();
            Query q = manager.createNativeQuery(SQL);
            tx.begin();
            q.executeUpdate();
            tx.commit();
            // Copies the committed value into FormPrincipal.EMPRESA's configuration so code
            // reading it sees the new version without reloading; if the update throws, this line
            // is not reached.
            FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().setPedidoMobileVersaoSinc(numero);
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }

    }

    public void atualizarDataUltimaConsultaNSU(LocalDateTime data) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            String SQL = "UPDATE empresa " +
                    "  SET " +
                    " data_ultima_consulta_nfe_entrada=:pData " +
                    "WHERE " +
                    " id =:pId";
            Query q = manager.createNativeQuery(SQL);
            // Date and id are bound as named parameters, so the date needs no literal formatting
            // in the SQL text.
            q.setParameter("pData", data);
            q.setParameter("pId", FormPrincipal.EMPRESA.getId());
            tx.begin();
            q.executeUpdate();
            tx.commit();
        } catch (Exception ex) {
            throw new NegocioException(ex.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


}
