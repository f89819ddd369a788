/*
 * Builds a one-row Jasper receipt for a single wallet movement, then sends it to the receipt
 * printer or shows it in the report viewer dialog. Both methods first reload the company
 * parameters. Each wraps the movement in a one-element bean data source and fills the same
 * compiled template with the same four parameters. They differ only in where the filled
 * JasperPrint goes. An exception inside either try block is passed to ErroERPUtil and is not
 * thrown to the caller.
 */
package com.galrinia.helpers.financeiro.carteira;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.impressora.ImpressoraCupom;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class MovimentoCarteiraImprimirComprovante {

    public static void imprimir(MovimentoCarteira movimentoCarteira) {
        // This call sits outside the try, so a failure while reading company parameters is not
        // caught here and reaches the caller.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        try {
            List<MovimentoCarteira> movimentoCarteiras = new ArrayList<>();
            movimentoCarteiras.add(movimentoCarteira);
            // The report iterates over this list, so it gets one detail row, which is the given
            // movement.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(movimentoCarteiras);
            Map parametros = new HashMap();
            parametros.put("parameter1", "MOVIMENTAÇÃO DE CARTEIRA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            // The template is resolved as Relatorios/financeiro/comprovante_movimento.jasper under
            // the application path, using the platform separator. A missing or unreadable template
            // makes fillReport throw, and control ends in the catch block.
            JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_movimento.jasper", parametros, jrds);
            // A false result from ImpressoraCupom.imprimir is shown to the user as a message.
            // Exceptions from printing go to the catch block instead.
            if (!ImpressoraCupom.imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }
        } catch (Exception e) {
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public static void visualizar(MovimentoCarteira movimentoCarteira) {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
        try {
            List<MovimentoCarteira> movimentoCarteiras = new ArrayList<>();
            movimentoCarteiras.add(movimentoCarteira);
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(movimentoCarteiras);
            Map parametros = new HashMap();
            parametros.put("parameter1", "MOVIMENTAÇÃO DE CARTEIRA");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_movimento.jasper", parametros, jrds);
            // The viewer is a shared instance. Its static title and label fields are set before
            // the filled report is loaded into it, and only then is the dialog opened through
            // ChamarDialog.chamar with true.
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("Movimentação de carteiras");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Movimentação de carteiras");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

}
