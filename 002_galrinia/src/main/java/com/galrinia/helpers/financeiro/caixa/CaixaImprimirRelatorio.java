/*
 * Shows a movement-of-caixa report for one MovimentoCaixa in the shared Jasper viewer dialog. The
 * movement's caixa is first stripped of orçamentos and has its values processed, company
 * parameters are reloaded, and the single movement becomes the report's only row.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormExibeJasper;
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
                    // These calls change the caixa held by the movement and run outside the try,
                    // so their exceptions reach the caller; they precede the read of
                    // getValorFechamento below.
                    movimento.getCaixa().removerOrcamentos();
                movimento.getCaixa().processarValores();
                FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();
                try {
                    List<MovimentoCaixa> movimentos = new ArrayList<>();
                    movimentos.add(movimento);

                    JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(movimentos);
                    Map parametros = new HashMap();


                    parametros.put("parameter1", "RELATÓRIO DE CAIXA");
                    // valorCaixaAberto is filled from the caixa's closing value, read after
                    // processarValores has run.
                    parametros.put("valorCaixaAberto", movimento.getCaixa().getValorFechamento());
                    parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());

                    JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path() + File.separator + "Relatorios"
                            + File.separator + "financeiro" + File.separator + "caixa" + File.separator
                            + "fechamento_caixa.jasper", parametros, jrds);

                    visualizar(printer);
                } catch (Exception e) {
                    // A failure prints a marker to standard output and is recorded through
                    // ErroERPUtil; the user sees no message.
                    System.out.println("ERRO ");
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                }
    }
    
    
    
    private static void visualizar(JasperPrint printer) {
          JDialog janela = FormExibeJasper.getInstancia();
        FormExibeJasper.lbTituloRelatorio.setText("MOVIMENTAÇÃO DE CAIXA - VISUALIZAÇÃO");
        FormExibeJasper.getInstancia().chamarRelatorio(printer);
        ChamarDialog.chamar(janela, true);
    }
    
    
}
