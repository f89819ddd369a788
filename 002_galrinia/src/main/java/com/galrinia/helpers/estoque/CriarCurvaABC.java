/*
 * Builds an ABC curve from the product repository's curve rows and returns it. Before returning,
 * it logs the code and name of every item in curves A, B and C, followed by each curve's total.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.dto.CurvaABC;
import com.galrinia.dto.CurvaABCItem;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CriarCurvaABC {
    private static final Logger log = LoggerFactory.getLogger(CriarCurvaABC.class);
    /**
     * Created once when the class loads and shared by every call to criar.
     */
    private static final ProdutoRepository repository = new ProdutoRepository();

    public static CurvaABC criar() {
        log.info("Criando curva ABC");
        List<CurvaABCItem> registros = repository.curvaAbc();
        CurvaABC curvaABC = new CurvaABC(registros);
        // The curve is built here, before any item list or total is read for logging below.
        curvaABC.criarCurva();
        log.info("CURVA A");
        curvaABC.getItensA().forEach(item -> log.info(item.getCodigo() + " | " + item.getNome()));
        log.info("TOTAL CURVA A " + CampoUtil.D2NFeUP(curvaABC.getTotalA()));
        log.info("CURVA B");
        curvaABC.getItensB().forEach(item -> log.info(item.getCodigo() + " | " + item.getNome()));
        log.info("TOTAL CURVA B " + CampoUtil.D2NFeUP(curvaABC.getTotalB()));
        log.info("CURVA C");
        curvaABC.getItensC().forEach(item -> log.info(item.getCodigo() + " | " + item.getNome()));
        log.info("TOTAL CURVA C " + CampoUtil.D2NFeUP(curvaABC.getTotalC()));
        return curvaABC;
    }
}
