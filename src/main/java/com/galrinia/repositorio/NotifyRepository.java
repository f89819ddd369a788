/*
 * Computes six dashboard counters with native SQL: overdue receivables, overdue payables, products
 * with negative stock, active products with zero stock, and the days since the last closed sale
 * and since the last authorized invoice. Every method has the same shape. It puts an EntityManager
 * from EntityManagerUtil into the shared manager field, runs one single-value query, converts the
 * value to Long and closes the manager in finally. A NoResultException is printed and leaves the
 * result at 0. Any other failure is rethrown as NegocioException with the original message.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.exception.NegocioException;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class NotifyRepository implements Serializable {

    /**
     * Reassigned at the start of each method's try block and handed to FecharConexaoBancoDeDados
     * in that method's finally block.
     */
    private EntityManager manager;

    /*+------------------------------------------------------+
     | Visao Geral-Contas a receber vencidas
     +------------------------------------------------------+*/
    public Long quantidadeContasReceberVencidas() {
        // Starts at 0, so the method returns 0 when the query raises NoResultException.
        Long total = 0l;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Counts receivables still PENDENTE or already VENCIDA whose due date is today or
            // earlier; a PENDENTE row due today is counted, one due tomorrow is not.
            Query query = manager.createNativeQuery("select count(id) from conta_receber where (estado='PENDENTE' OR estado='VENCIDA') AND data_vencimento<=current_date");
            // The cast expects the driver to return count() as BigInteger, which longValue() then
            // unwraps.
            total = ((BigInteger) query.getSingleResult()).longValue();
        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos\n" + e.getMessage() + "\n");
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            // Runs on success and on failure; null is passed because no Hibernate Session is
            // opened here.
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;

    }

    /*+------------------------------------------------------+
       | Visao Geral-Contas a pagar vencidas
       +------------------------------------------------------+*/
    public Long quantidadeContasPagarVencidas() {
        Long total = 0l;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Same rule as the receivables counter, but conta_pagar keeps its state in
            // estado_conta.
            Query query = manager.createNativeQuery("select count(id) from conta_pagar where (estado_conta='PENDENTE' OR estado_conta='VENCIDA') AND data_vencimento<=current_date");
            total = ((BigInteger) query.getSingleResult()).longValue();
        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos\n" + e.getMessage() + "\n");
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;

    }

    /*+------------------------------------------------------+
     | Visao Geral-Produtos com estoque negativo
     +------------------------------------------------------+*/
    public Long quantidadeProdutosComEstoqueNegativo() {
        Long total = 0l;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Counts every product whose linked stock row is below zero, active or not; products
            // without a produto_estoque row drop out of the inner join.
            Query query = manager.createNativeQuery("select count(p.id) from produto p inner join produto_estoque pe on p.idproduto_estoque =pe.id where pe.estoque<0");
            total = ((BigInteger) query.getSingleResult()).longValue();
        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos\n" + e.getMessage() + "\n");
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;

    }

    /*+------------------------------------------------------+
       | Visao Geral-Produtos com estoque zerado
       +------------------------------------------------------+*/
    public Long quantidadeProdutosComEstoqueZerado() {
        Long total = 0l;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Unlike the negative-stock counter, only active products are counted here.
            Query query = manager.createNativeQuery("select count(p.id) from produto p inner join produto_estoque pe on p.idproduto_estoque =pe.id  where pe.estoque=0 AND p.ativo=true");
            total = ((BigInteger) query.getSingleResult()).longValue();
        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos\n" + e.getMessage() + "\n");
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;

    }

    /*+------------------------------------------------------+
      | Visao Geral-Tempo sem Vendas
      +------------------------------------------------------+*/
    public Long quantidadeDeDiasSemVenda() {
        Long total = 0l;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Subtracting a date from current_date gives whole days; when no closed sale exists,
            // COALESCE substitutes current_date so the result is 0. Example: a latest FECHADA sale
            // three days ago gives 3.
            Query query = manager.createNativeQuery("select (current_date - cast(COALESCE((select max(dt_venda) from venda where estado_venda='FECHADA'), current_date) as date) ) as quantidade");
            // Date subtraction yields an integer column, hence Integer rather than BigInteger
            // before converting to Long.
            total = ((Integer) query.getSingleResult()).longValue();
        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos\n" + e.getMessage() + "\n");
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;

    }

    /*+------------------------------------------------------+
      | Visao Geral-Tempo sem notas fiscais autorizadas
      +------------------------------------------------------+*/
    public Long quantidadeDeDiasSemNFe() {
        Long total = 0l;
        try {
            manager = EntityManagerUtil.getEntityManager();
            // Same day arithmetic as quantidadeDeDiasSemVenda, using the newest data_criacao among
            // AUTORIZADA invoices; with none the result is 0.
            Query query = manager.createNativeQuery("select (current_date - cast(COALESCE((select max(data_criacao) from nota_fiscal where status_nota_fiscal='AUTORIZADA'), current_date) as date) ) as quantidade");
            total = ((Integer) query.getSingleResult()).longValue();
        } catch (NoResultException e) {
            System.err.println("Erro ao somar pagamentos\n" + e.getMessage() + "\n");
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, null);
        }
        return total;

    }
}
