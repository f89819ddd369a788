/*
 * Fills a compiled Jasper receipt for a single comodato record, in A4 or roll layout, and returns
 * the filled print. Both methods build the same parameters: a fixed "COMODATO" label, the
 * company's configured receipt title and, when the file exists, a logo path. On any exception, the
 * error is shown in a dialog, written to the PDV error log and recorded through ErroERPUtil. An
 * empty JasperPrint is then returned instead of null.
 */
package com.galrinia.helpers.venda;

import com.galrinia.dto.ComodatoDTOImpressao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.VerificaArquivo;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VendaComodatoCriarArquivoImpressaoA4 {

    public static JasperPrint criar(ComodatoDTOImpressao registro) {
        // Starts as an empty print so a failure below still returns a usable, blank object.
        JasperPrint printer = new JasperPrint();
        try {

            // The record is wrapped in a one-element list because the bean data source reads a
            // collection, which gives the report exactly one row.
            List<ComodatoDTOImpressao> registros = new ArrayList<>();
            registros.add(registro);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            Map parametros = new HashMap();
            parametros.put("parameter1", "COMODATO");
            // Reads the global company configuration, which must be loaded before this runs.
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());

            VerificaArquivo verificaArquivo = new VerificaArquivo();
            // The logo is optional. When Relatorios/logo-cupom.png is absent under the application
            // path, the "logo" parameter is simply left unset.
            if(verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            // The report is loaded from <application
            // path>/Relatorios/venda/cupom/CupomComodatoA4.jasper.
            printer = JasperFillManager.fillReport(PathAplicacao.path()
                    + File.separator + "Relatorios" + File.separator + "venda"
                    + File.separator + "cupom" + File.separator
                    + "CupomComodatoA4.jasper", parametros, jrds);
        } catch (Exception e) {
            // The error is shown to the user and also persisted twice, to the PDV log file and
            // through ErroERPUtil.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return printer;
    }

    /**
     * Same as criar except for the report file, CupomComodato.jasper, used for the roll layout.
     */
    public static JasperPrint criarBobina(ComodatoDTOImpressao registro) {
        JasperPrint printer = new JasperPrint();
        try {

            List<ComodatoDTOImpressao> registros = new ArrayList<>();
            registros.add(registro);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);

            Map parametros = new HashMap();
            parametros.put("parameter1", "COMODATO");
            parametros.put("TITULO_CUPOM", FormPrincipal.EMPRESA_CONFIGURACAO.getTituloCupom());

            VerificaArquivo verificaArquivo = new VerificaArquivo();
            if(verificaArquivo.verificaArquivo(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png")) {
                parametros.put("logo", PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "logo-cupom.png");
            }

            printer = JasperFillManager.fillReport(PathAplicacao.path()
                    + File.separator + "Relatorios" + File.separator + "venda"
                    + File.separator + "cupom" + File.separator
                    + "CupomComodato.jasper", parametros, jrds);
        } catch (Exception e) {
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return printer;
    }
}
