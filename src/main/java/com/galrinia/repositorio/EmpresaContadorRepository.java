/*
 * Manages named counters stored as rows of empresa_contador, keyed by the nome column. Public
 * wrapper methods each pass one fixed name to a private helper, which increments, decrements,
 * resets or reads that row in its own transaction. The UPDATE helpers use RETURNING, so the new
 * value comes back from the same statement. The helpers log failures through ErroERPUtil and
 * return BigInteger.ZERO or null instead of throwing, while peloId and findByAll wrap errors in
 * NegocioException. Saving and deleting go through the single EmpresaContadorController made by
 * the constructor.
 */
package com.galrinia.repositorio;

import com.galrinia.controller.EmpresaContadorController;
import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.EmpresaContador;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Session;

public class EmpresaContadorRepository implements Serializable {

    private EntityManager manager;
    /**
     * Never assigned in this class, so the close helper always receives null for it.
     */
    private Session session;

    private EmpresaContadorController controller = null;

    public EmpresaContadorRepository() {
        controller = new EmpresaContadorController();
    }

    /**
     * A record with an id is updated through the controller; one without is inserted.
     */
    public void salvar(EmpresaContador objeto) {
        Optional<Long> id = Optional.ofNullable(objeto.getId());
        if (id.isPresent()) controller.alterar(objeto);
        else controller.salvar(objeto);
    }

    /**
     * Deletes by id only; the controller receives objeto.getId().
     */
    public void excluir(EmpresaContador objeto) {
        controller.excluir(objeto.getId());
    }

    /**
     * find returns null for an unknown id; other errors become NegocioException.
     */
    public EmpresaContador peloId(Long id) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EmpresaContador registro = manager.find(EmpresaContador.class, id);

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
     * JPQL query over all counters ordered by nome; getResultList gives an empty list when the
     * table is empty.
     */
    public List<EmpresaContador> findByAll() {
        try {
            List<EmpresaContador> registros = new ArrayList<>();

            manager = EntityManagerUtil.getEntityManager();
            Query query = manager.createQuery("select e from EmpresaContador e  order by e.nome");

            registros = query.getResultList();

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
     * Decrements the named counter and returns the value after the change, so 15 becomes 14. Any
     * failure, including a name with no row, is logged and yields BigInteger.ZERO, the same result
     * a counter standing at zero would give.
     */
    private BigInteger subtraiPonteiro(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();
            String SQL = "UPDATE empresa_contador SET ponteiro=ponteiro-1, data_atualizacao=current_date WHERE nome=:P1 RETURNING ponteiro";

            Query query = manager.createNativeQuery(SQL).setParameter("P1", nome);
            BigInteger valorRetornado = (BigInteger) query.getSingleResult();

            tx.commit();
            return valorRetornado;
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            return BigInteger.ZERO;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Increments the named counter and returns its new value: a row at 7 becomes 8 and 8 is
     * returned. The increment happens in the database in one statement, not as a read followed by
     * a write, and failures are logged and give BigInteger.ZERO.
     */
    private BigInteger retornaPonteiro(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();
            String SQL = "UPDATE empresa_contador SET ponteiro=ponteiro+1, data_atualizacao=current_date WHERE nome=:P1 RETURNING ponteiro";

            Query query = manager.createNativeQuery(SQL).setParameter("P1", nome);
            BigInteger valorRetornado = (BigInteger) query.getSingleResult();

            tx.commit();
            return valorRetornado;
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            return BigInteger.ZERO;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Sets the named counter back to 0 and returns that 0, also moving data_atualizacao to the
     * current date.
     */
    private BigInteger resetaPonteiro(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();
            String SQL = "UPDATE empresa_contador SET ponteiro=0, data_atualizacao=current_date WHERE nome=:P1 RETURNING ponteiro";

            Query query = manager.createNativeQuery(SQL).setParameter("P1", nome);
            BigInteger valorRetornado = (BigInteger) query.getSingleResult();

            tx.commit();
            return valorRetornado;
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            return BigInteger.ZERO;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    private EmpresaContador retornaPonteiroObj(String nome) {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();
            // LIMIT 1 keeps getSingleResult from failing when several rows share a name; a missing
            // name still throws NoResultException, which is logged and turns into null.
            String SQL = "SELECT * FROM empresa_contador WHERE nome=:P1 LIMIT 1";

            Query query = manager.createNativeQuery(SQL, EmpresaContador.class).setParameter("P1", nome);
            EmpresaContador retorno = (EmpresaContador) query.getSingleResult();

            tx.commit();
            return retorno;
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            return null;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Moves the COD_PROD_CLONADO counter to the highest produto id, so the next
     * retornaCodProdClonado continues after existing products: with max id 120 the row holds 120
     * and the following call returns 121.
     */
    public BigInteger atualizaRetornandoPonteiroProdClonadoPosImportacao() {
        try {
            manager = EntityManagerUtil.getEntityManager();
            EntityTransaction tx = manager.getTransaction();

            tx.begin();
            String SQL = "UPDATE empresa_contador SET ponteiro=(select max(id) from produto), data_atualizacao=current_date WHERE nome='COD_PROD_CLONADO' RETURNING ponteiro";

            Query query = manager.createNativeQuery(SQL);
            BigInteger valorRetornado = (BigInteger) query.getSingleResult();

            tx.commit();
            return valorRetornado;
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            return BigInteger.ZERO;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    /**
     * Each wrapper below fixes one counter name; the retorna ones return the incremented value, or
     * zero when the helper logs a failure.
     */
    public BigInteger retornaCodProdClonado() {
        return this.retornaPonteiro("COD_PROD_CLONADO");
    }

    public BigInteger retornaSenhaPedido() {
        return this.retornaPonteiro("SENHA_PEDIDO_VENDA");
    }

    /**
     * Resets SENHA_PEDIDO_VENDA to 0, so the next retornaSenhaPedido returns 1.
     */
    public BigInteger resetaContadorSenhaPedido() {
        return this.resetaPonteiro("SENHA_PEDIDO_VENDA");
    }

    /**
     * Returns the whole SENHA_PEDIDO_VENDA entity rather than just the number, or null if it
     * cannot be read.
     */
    public EmpresaContador contadorSenhaPedido() {
        return this.retornaPonteiroObj("SENHA_PEDIDO_VENDA");
    }

    public BigInteger retornaNumeroNFSe() {
        return this.retornaPonteiro("PONTEIRO_NFSE");
    }

    public BigInteger retornaNumeroNFe() {
        return this.retornaPonteiro("PONTEIRO_NFE");
    }

    public BigInteger retornaNumeroNFeHom() {
        return this.retornaPonteiro("PONTEIRO_NFE_HOM");
    }

    public BigInteger retornaNumeroCaixa() {
        return this.retornaPonteiro("PONTEIRO_CAIXA");
    }

    public BigInteger retornaNumeroMDFe() {
        return this.retornaPonteiro("PONTEIRO_MDFE");
    }

    /**
     * Decrements the counter that retornaNumeroMDFe increments; calling both in turn leaves it
     * unchanged.
     */
    public BigInteger subrairNumeroMDFe() {
        return this.subtraiPonteiro("PONTEIRO_MDFE");
    }

    public BigInteger retornaNumeroMDFeHom() {
        return this.retornaPonteiro("PONTEIRO_MDFE_HOM");
    }

    public BigInteger subrairNumeroMDFeHom() {
        return this.subtraiPonteiro("PONTEIRO_MDFE_HOM");
    }

    public BigInteger retornaNumeroCTe() {
        return this.retornaPonteiro("PONTEIRO_CTE");
    }

    /**
     * Decrements PONTEIRO_CTE, reversing one retornaNumeroCTe step.
     */
    public BigInteger subtraiNumeroCTe() {
        return this.subtraiPonteiro("PONTEIRO_CTE");
    }

    public BigInteger retornaNumeroCTeHom() {
        return this.retornaPonteiro("PONTEIRO_CTE_HOM");
    }

    public BigInteger subtraiNumeroCTeHom() {
        return this.subtraiPonteiro("PONTEIRO_CTE_HOM");
    }

    public BigInteger retornaNumeroCupomSmartTef() {
        return this.retornaPonteiro("PONTEIRO_CUPOM_SMARTTEF");
    }

    public BigInteger retornaPonteiroContaReceberTicada() {
        return this.retornaPonteiro("PONTEIRO_CONTA_RECEBER_TICADA");
    }

    public BigInteger retornaNumeroOS() {
        return this.retornaPonteiro("PONTEIRO_OS");
    }

    /**
     * Decrements PONTEIRO_OS, reversing one retornaNumeroOS step.
     */
    public BigInteger subtraiNumeroOS() {
        return this.subtraiPonteiro("PONTEIRO_OS");
    }
}
