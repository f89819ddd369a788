/*
 * Checks, with native SQL on ORDEM_SERVICO, whether a mobile order number already belongs to a
 * service order in state FINALIZADA, PENDENTE or ATENDIMENTO, and which one. Both methods trim and
 * parse the text as a BigInteger and open an EntityManager into the manager field. They close it
 * through FecharConexaoBancoDeDados in finally, and turn any failure into a DialogExcecao dialog
 * plus a neutral return value.
 */
package com.galrinia.repositorio;

import com.galrinia.dao.EntityManagerUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.bancodados.FecharConexaoBancoDeDados;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.EntityManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.Session;

public class ValidadorDeOrdemServicoRepository implements Serializable {

    private static final Logger logger = Logger.getLogger("ValidadorDeOrdemServicoRepository");
    private EntityManager manager;
    private Session session;

    public ValidadorDeOrdemServicoRepository() {
        logger.setLevel(Level.INFO);

    }

    /**
     * Returns true when the count is above zero; two matching rows give 2, compareTo returns 1,
     * and the result is true. Text that is not an integer after trimming raises
     * NumberFormatException, which is shown and yields false.
     */
    public boolean consultaOrcamentoPedidoMobile(String valor) {
        BigInteger quantidade = BigInteger.ZERO;
        // sem numero de pedido nenhuma ordem de servico corresponde
        if (valor == null) {
            return false;
        }
        try {

            manager = EntityManagerUtil.getEntityManager();

            quantidade = (BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM ORDEM_SERVICO WHERE pedido_mobile_numero_pedido" + "=:numeroPedido" + " AND "
                    + "(estado='FINALIZADA' OR estado='PENDENTE' OR estado='ATENDIMENTO')")
                    .setParameter("numeroPedido", new BigInteger(valor.trim()))
                    .getSingleResult();
            return quantidade.compareTo(BigInteger.ZERO) == 1;
        } catch (Exception e) {
            DialogExcecao.show(e);
            return false;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }
    
    /**
     * Returns the matching ID as text, or "0" after showing the error. A null valor becomes "null"
     * through String.valueOf and fails to parse, and more than one matching row makes
     * getSingleResult throw; both end in "0".
     */
    public String retornaNumeroOrdemServicoPedidoMobile(String valor) {
          BigInteger numero = BigInteger.ZERO;
        try {

            manager = EntityManagerUtil.getEntityManager();

           numero  = (BigInteger) manager.createNativeQuery("SELECT ID FROM ORDEM_SERVICO WHERE pedido_mobile_numero_pedido" + "=:numeroPedido" + " AND "
                    + "(estado='FINALIZADA' OR estado='PENDENTE' OR estado='ATENDIMENTO')")
                    .setParameter("numeroPedido", new BigInteger(String.valueOf(valor).trim()))
                    .getSingleResult();
          
            return String.valueOf(numero);
        } catch (Exception e) {
            DialogExcecao.show(e);
            return "0";
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }

    }
 
}
