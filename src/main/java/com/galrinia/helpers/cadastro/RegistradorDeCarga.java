/*
 * Records load entries for the mobile-order and POS-control features when clients, products or
 * product groups change, or when records are deleted. The overloads that take a product, group or
 * deletion id check the company's settings in FormPrincipal.EMPRESA and save a CargaPedidoMobile,
 * a CargaPosControle, or both, tagged with the given TipoCarga. All methods are static, and each
 * save creates a new repository.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.enumerador.TipoCarga;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CargaPedidoMobile;
import com.galrinia.modelo.CargaPosControle;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.CargaPedidoMobileRepository;
import com.galrinia.repositorio.CargaPosControleRepository;

import org.apache.log4j.Logger;

public class RegistradorDeCarga {

    private static Logger logger = Logger.getLogger(RegistradorDeCarga.class);

    /**
     * Unlike the other overloads, this saves a mobile load without checking whether mobile
     * ordering is active.
     */
    public static void registrar(Cliente cliente, TipoCarga tipo) {
        logger.info("Registrando carga de cliente no banco");
        CargaPedidoMobileRepository repository = new CargaPedidoMobileRepository();
        CargaPedidoMobile carga = new CargaPedidoMobile(cliente, tipo);
        repository.salvar(carga);
    }

    /**
     * The two checks are independent. With both features on, one product change writes one load to
     * each repository; with neither on, nothing is saved.
     */
    public static void registrar(Produto produto, TipoCarga tipo) {
        if (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo()) {
            logger.info("Registrando carga de produto no banco");
            CargaPedidoMobileRepository repository = new CargaPedidoMobileRepository();
            CargaPedidoMobile carga = new CargaPedidoMobile(produto, tipo);
            repository.salvar(carga);
        }
        if (FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleAtivo()){
            logger.info("Registrando carga de produto no banco");
            CargaPosControleRepository repository = new CargaPosControleRepository();
            CargaPosControle carga = new CargaPosControle(produto, tipo);
            repository.salvar(carga);
        }
    }

    /**
     * Product groups are recorded only for POS control, and no mobile load is written for a group.
     */
    public static void registrar(ProdutoCategoria grupo, TipoCarga tipo) {
        if (FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleAtivo()) {
            logger.info("Registrando carga de GRUPO no banco");
            CargaPosControleRepository repository = new CargaPosControleRepository();
            CargaPosControle carga = new CargaPosControle(grupo, tipo);
            repository.salvar(carga);
        }
    }

    /**
     * For deletions, objeto only names the entity in the log text. The same idExclusao is stored
     * in both the mobile and the POS-control loads.
     */
    public static void registrar(String objeto,String idExclusao, TipoCarga tipo) {
        if (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo()) {
            logger.info("Registrando carga de " + objeto + " excluido no banco");
            CargaPedidoMobileRepository repository = new CargaPedidoMobileRepository();
            CargaPedidoMobile carga = new CargaPedidoMobile(idExclusao, tipo);
            repository.salvar(carga);
        }
        if (FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleAtivo()) {
            logger.info("Registrando carga de " + objeto + " excluido no banco");
            CargaPosControleRepository repository = new CargaPosControleRepository();
            CargaPosControle carga = new CargaPosControle(idExclusao, tipo);
            repository.salvar(carga);
        }
    }

    /**
     * Same as the three-argument form, except that the POS-control load receives idPosControle
     * while the mobile load receives idExclusao.
     */
    public static void registrar(String objeto, String idExclusao,String idPosControle, TipoCarga tipo) {
        if (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo()) {
            logger.info("Registrando carga de " + objeto + " excluido no banco");
            CargaPedidoMobileRepository repository = new CargaPedidoMobileRepository();
            CargaPedidoMobile carga = new CargaPedidoMobile(idExclusao, tipo);
            repository.salvar(carga);
        }
        if (FormPrincipal.EMPRESA.getConfiguracaoPosControle().isPosControleAtivo()) {
            logger.info("Registrando carga de " + objeto + " excluido no banco");
            CargaPosControleRepository repository = new CargaPosControleRepository();
            CargaPosControle carga = new CargaPosControle(idPosControle, tipo);
            repository.salvar(carga);
        }
    }
}
