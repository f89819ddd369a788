/*
 * Shows a cash-movement report for one MovimentoCaixa in the shared report preview dialog. chamar
 * first prepares the movement's register and rereads the company parameters. It then fills
 * fechamento_caixa.jasper with that single movement as the only row and hands the result to
 * visualizar, which titles the dialog and opens it.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.MovimentoCaixa;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class CaixaImprimirRelatorio {

    public static void chamar(MovimentoCaixa movimento){

        // These three preparation calls run before the try block and before the register's values
        // are read for the parameters, so an exception from any of them reaches the caller instead
        // of ErroERPUtil.
        movimento.getCaixa().removerOrcamentos();
        movimento.getCaixa().processarValores();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
       
        try {

            List<MovimentoCaixa> movimentos = new ArrayList<>();
            movimentos.add(movimento);

            // The movement list always has exactly one element, so the template prints a single
            // movement.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(movimentos);
            Map parametros = new HashMap();
            parametros.put("parameter1", "RELATÓRIO DE CAIXA");
            // The key is named valorCaixaAberto, but the value stored under it is the register's
            // closing amount.
            parametros.put("valorCaixaAberto", movimento.getCaixa().getValorFechamento());
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());

            JasperPrint printer = 
                    JasperFillManager.fillReport(
                            PathAplicacao.path() + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "caixa" + File.separator + "fechamento_caixa.jasper", parametros, jrds);

            visualizar(printer);

        }catch(Exception e){
            // On failure the error is only logged: the preview is never opened and no message is
            // shown.
            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    /**
     * The title is set on both the static frame and the static label before the report is loaded
     * and the dialog is opened.
     */
    private static void visualizar(JasperPrint printer){
        JDialog janela = FormVisualizaRelatorio.getInstancia();
        FormVisualizaRelatorio.frameInterno.setTitle("MOVIMENTAÇÃO DE CAIXA - VISUALIZAÇÃO");
        FormVisualizaRelatorio.lbTituloRelatorio.setText("MOVIMENTAÇÃO DE CAIXA - VISUALIZAÇÃO");
        FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }
}
