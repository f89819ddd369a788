/*
 * Builds the printable TEF receipt by filling a compiled Jasper report with one receipt record.
 */
package com.galrinia.helpers.tef;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class TefCriarComprovanteImpressao {

    /**
     * Returns null instead of throwing when the report cannot be filled, after recording the
     * JRException through ErroERPUtil, so callers must check for null.
     */
    public static JasperPrint criar(TefComprovante dto) {
        try {
            //Adicionando o registro a uma lista
            List<TefComprovante> registros = new ArrayList<>();
            registros.add(dto);
            JasperPrint printer = new JasperPrint();
            //Datasource
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(registros);
            //Parametros
            Map parametros = new HashMap<String, Object>();
            //Arquivo
            String arquivo = PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "venda" + File.separator + "cupom" + File.separator + "CupomComprovanteTEF.jasper";
            printer = JasperFillManager.fillReport(arquivo, parametros, jrds);
            return printer;
        } catch (JRException e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return null;
        }
    }
}
