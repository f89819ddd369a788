/*
 * Checks whether a VENDA row in state FECHADA, ANDAMENTO or PROPOSTA already carries a given
 * number, and finds that row's ID, through native SQL. The methods come in three pairs: one pair
 * for numero_os_check_app, one for pedido_mobile_numero_pedido, and one for the Pós-Controle
 * number, which only counts FECHADA sales. Each method opens its own EntityManager into the shared
 * manager field and passes it to FecharConexaoBancoDeDados in finally, so the calls do not depend
 * on each other's order. Any failure is shown with DialogExcecao and reported as false or "0", the
 * same answers given when nothing matches.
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

public class ValidadorDeVendaRepository implements Serializable {

    private final static Logger logger = Logger.getLogger("ValidadorDeVendaRepository");
    /**
     * Replaced on every call and handed to FecharConexaoBancoDeDados.fechar in that call's
     * finally, so it carries nothing from one call to the next.
     */
    private EntityManager manager;
    private Session session;

    public ValidadorDeVendaRepository() {
        // The logger is static, so each construction sets INFO again on the same shared logger.
        logger.setLevel(Level.INFO);
    }

    public boolean consultaOrcamentoValidaFechamento(String valor) {
        BigInteger quantidade = BigInteger.ZERO;

        try {
            manager = EntityManagerUtil.getEntityManager();

            // This is a case-insensitive contains match: both the column and the input are
            // upper-cased, and the input is wrapped in %. So "ab1" becomes "%AB1%" and matches a
            // stored "xab12". A null input becomes the text "null" through String.valueOf, giving
            // "%NULL%".
            quantidade =(BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM VENDA WHERE UPPER(numero_os_check_app) LIKE(:filtro) AND " +
                            "(ESTADO_VENDA='FECHADA' OR ESTADO_VENDA='ANDAMENTO' OR ESTADO_VENDA='PROPOSTA')")
                    .setParameter("filtro", "%" + String.valueOf(valor).toUpperCase() + "%").getSingleResult();

            // compareTo returns 1 only when the count is above zero, so a count of 3 gives true
            // and a count of 0 gives false.
            return quantidade.compareTo(BigInteger.ZERO) == 1;
        } catch (Exception e) {
            //erro tratado
            DialogExcecao.show(e);
            // A failed query returns the same false as a number with no matching sale, so the
            // caller sees both cases alike.
            return false;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    /**
     * Returns the matching sale ID as text, preferring an exact match when several rows match.
     * getSingleResult throws when there is no match, which ends in the catch and returns "0".
     */
    public String retornaNumeroVenda(String valor) {
        BigInteger numero = BigInteger.ZERO;

        try {
            manager = EntityManagerUtil.getEntityManager();

            // Exact matches sort before partial ones, then the lowest ID wins. With ID 7 holding
            // "A12" and ID 9 holding "12", the input "12" returns "9". setMaxResults(1) keeps
            // getSingleResult from failing when several rows match.
            numero =(BigInteger) manager.createNativeQuery("SELECT ID FROM VENDA WHERE UPPER(numero_os_check_app) LIKE(:filtro) AND " +
                    "(ESTADO_VENDA='FECHADA' OR ESTADO_VENDA='ANDAMENTO' OR ESTADO_VENDA='PROPOSTA') " +
                    "ORDER BY CASE WHEN UPPER(numero_os_check_app)=:exato THEN 0 ELSE 1 END, ID")
                    .setParameter("filtro", "%" + String.valueOf(valor).toUpperCase() + "%")
                    .setParameter("exato", String.valueOf(valor).toUpperCase())
                    .setMaxResults(1).getSingleResult();

            return String.valueOf(numero);
        } catch (Exception e) {
            //erro tratado
            DialogExcecao.show(e);
            // Gives the text "0" for no match or failure. It never returns null, because
            // String.valueOf always yields text.
            return "0";
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    //////------------------------------------------------------------------------------////pedido mobile
    public boolean consultaOrcamentoPedidoMobile(String valor) {
        BigInteger quantidade = BigInteger.ZERO;

        try {
            manager = EntityManagerUtil.getEntityManager();

            // Plain equality, not a contains match. The input is upper-cased but the column is
            // not, so only values stored without lowercase letters can match.
            quantidade =(BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM VENDA WHERE pedido_mobile_numero_pedido=:filtro AND " +
                    "(ESTADO_VENDA='FECHADA' OR ESTADO_VENDA='ANDAMENTO' OR ESTADO_VENDA='PROPOSTA')")
                    .setParameter("filtro", String.valueOf(valor).toUpperCase()).getSingleResult();

            // Same count test as above: any count from 1 up gives true.
            return quantidade.compareTo(BigInteger.ZERO) == 1;
        } catch (Exception e) {
            //erro tratado
            DialogExcecao.show(e);
            return false;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    public String retornaNumeroVendaPedidoMobile(String valor) {
        BigInteger numero = BigInteger.ZERO;

        try {
            manager = EntityManagerUtil.getEntityManager();

            // There is no row limit here, so two matching rows make getSingleResult throw. The
            // method then returns "0", exactly as it does when no row matches.
            numero =(BigInteger) manager.createNativeQuery("SELECT ID FROM VENDA WHERE pedido_mobile_numero_pedido =:filtro AND " + "(ESTADO_VENDA='FECHADA' OR ESTADO_VENDA='ANDAMENTO' OR ESTADO_VENDA='PROPOSTA')" )
                    .setParameter("filtro", String.valueOf(valor).toUpperCase()).getSingleResult();

            return String.valueOf(numero);
        } catch (Exception e) {
            //erro tratado
            DialogExcecao.show(e);
            return "0";
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    //////------------------------------------------------------------------------------//// fim pedido mobile

    //////------------------------------------------------------------------------------//// Pós-Controle
    public String retornaNumeroVendaPosControle(String valor) {
        BigInteger numero = BigInteger.ZERO;

        try {
            manager = EntityManagerUtil.getEntityManager();

            // Only FECHADA sales are searched here, and the value is bound exactly as given, with
            // no case change or wildcards.
            numero =(BigInteger) manager.createNativeQuery("SELECT ID FROM VENDA WHERE poscontrole_numero_pedido =:filtro AND  ESTADO_VENDA='FECHADA'")
                    .setParameter("filtro", valor).getSingleResult();

            return String.valueOf(numero);
        } catch (Exception e) {
            //erro tratado
            DialogExcecao.show(e);
            return "0";
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }


    public boolean consultaVendaPosControle (String valor) {
        BigInteger quantidade = BigInteger.ZERO;

        try {
            manager = EntityManagerUtil.getEntityManager();

            // Uses the same filter as retornaNumeroVendaPosControle, so true here means that
            // method finds the row, unless more than one row matches and it falls back to "0".
            quantidade = (BigInteger) manager.createNativeQuery("SELECT COUNT(ID) FROM VENDA WHERE poscontrole_numero_pedido=:filtro AND ESTADO_VENDA='FECHADA'")
                    .setParameter("filtro", valor).getSingleResult();

            return quantidade.compareTo(BigInteger.ZERO) == 1; //se for = 1 então o número consta nas vendas fechadas
        } catch (Exception e) {
            //erro tratado
            DialogExcecao.show(e);
            return false;
        } finally {
            FecharConexaoBancoDeDados.fechar(manager, session);
        }
    }

    //////------------------------------------------------------------------------------//// fim Pós-Controle
}
