/*
 * Builds a JasperReports receipt for a settlement of receivable accounts and either sends it to
 * the receipt printer or opens it in the shared report viewer. Each method wraps the ContaReceber
 * list in a bean data source and fills a parameter map. The company and user values come from
 * FormPrincipal statics, and the amounts come from FormContasReceber.VALOR_TROCO_RECEBIMENTO or
 * from an OperacaoTroco. The map and rows fill a compiled .jasper template under the application's
 * Relatorios/financeiro folder, and every method except visualizarOperacaoTroco asks whether to
 * use the BOBINA layout, which picks one of two templates. Exceptions inside each try are written
 * through ErroERPUtil and not rethrown.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.financeiro.FormContasReceber;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.OperacaoTroco;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.impressora.ImpressoraCupom;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Holds only static methods and no state of its own; every method dereferences
 * FormPrincipal.EMPRESA and FormPrincipal.USUARIO_AUTENTICADO, so both must be set before any
 * call.
 */
public class ContaReceberImpressaoComprovante {

    /**
     * Reads the change amount from the static FormContasReceber.VALOR_TROCO_RECEBIMENTO rather
     * than from a parameter, so whatever that field holds at call time decides the received and
     * change values printed.
     */
    public static void imprimir(List<ContaReceber> contas) {
        try {

            // The processing indicator opened here is closed in the finally block on both the
            // success and the failure path.
            ProcessandoRotina.exibir("Processando....");

            BigDecimal totalContas = SomaContasReceber.somar(contas);
            BigDecimal recebido = BigDecimal.ZERO;
            // A null change field counts as zero, so the comparisons below never see null.
            BigDecimal troco = FormContasReceber.VALOR_TROCO_RECEBIMENTO == null
                    ? BigDecimal.ZERO : FormContasReceber.VALOR_TROCO_RECEBIMENTO;

            // Only a positive change is added to the value from SomaContasReceber.somar: a total
            // of 100.00 with change 5.00 gives 105.00 received, while zero or negative change
            // leaves received equal to the total.
            if (troco.compareTo(BigDecimal.ZERO) > 0) {
                recebido = totalContas.add(troco);
            } else {
                recebido = totalContas;
            }

            // Each ContaReceber in the list becomes one detail row of the report.
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);

            Map parametros = new HashMap();
            parametros.put("parameter1", "COMPROVANTE RECEBIMENTO");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            // The client name is taken from the first account only; an empty list throws here,
            // lands in the catch, and nothing is printed.
            parametros.put("nomeCliente", contas.get(0).getCliente().getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("totalContas", totalContas);
            parametros.put("valorRecebido", recebido);
            // Positive change is passed negated, so 5.00 reaches the template as -5.00; zero or a
            // negative value is passed unchanged.
            parametros.put("valorTroco", troco.compareTo(BigDecimal.ZERO) == 1 ? troco.multiply(new BigDecimal("-1")) : troco);

            JasperPrint printer;

            // Answering yes selects comprovante_pagamento_conta.jasper and answering no selects
            // comprovante_pagamento_conta_receber.jasper; both get the same parameters and rows.
            if (MensagemUtil.confirmacao("Impressão em modelo BOBINA ?")) {
                // fillReport loads the compiled template from the path built on
                // PathAplicacao.path(), so a missing .jasper file raises a JRException that ends
                // in the catch below.
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta.jasper",
                        parametros, jrds);
            } else {
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta_receber.jasper",
                        parametros, jrds);
            }

            // ImpressoraCupom reports a failed print through its boolean result instead of an
            // exception, so that case needs its own message to the user.
            if (!ImpressoraCupom.imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }

        } catch (Exception e) {
            // The error is recorded through ErroERPUtil.gravar and swallowed, so the caller gets
            // no signal that the receipt was not produced.
            ProcessandoRotina.fechar();

            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Prints a receipt titled RECEBIMENTO PARCIAL whose amounts all come from operacaoTroco;
     * contas only supplies the rows and the client name.
     */
    public static void imprimirOperacaoTroco(List<ContaReceber> contas,
            OperacaoTroco operacaoTroco) {
        try {

            ProcessandoRotina.exibir("Processando....");

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);

            Map parametros = new HashMap();
            parametros.put("parameter1", "RECEBIMENTO PARCIAL");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("nomeCliente", contas.get(0).getCliente().getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            // Here totalContas is the operation value, not a sum over contas.
            parametros.put("totalContas", operacaoTroco.getValorOperacao());
            parametros.put("valorRecebido", operacaoTroco.getValorRecebido());
            // Change is received minus operation value: 150.00 received against 120.00 gives
            // 30.00, and a received amount below the operation value gives a negative figure.
            parametros.put("valorTroco", operacaoTroco.getValorRecebido().subtract(operacaoTroco.getValorOperacao()));

            JasperPrint printer;

            if (MensagemUtil.confirmacao("Impressão em modelo BOBINA ?")) {
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta.jasper",
                        parametros, jrds);
            } else {
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta_receber.jasper",
                        parametros, jrds);
            }

            if (!ImpressoraCupom.imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }

        } catch (Exception e) {
            ProcessandoRotina.fechar();

            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Uses the same amounts as imprimirOperacaoTroco, but with the COMPROVANTE RECEBIMENTO title
     * and the _parcial templates.
     */
    public static void imprimirOperacaoTrocoParcial(List<ContaReceber> contas, OperacaoTroco operacaoTroco) {
        try {

            ProcessandoRotina.exibir("Processando....");

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);

            Map parametros = new HashMap();
            parametros.put("parameter1", "COMPROVANTE RECEBIMENTO");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("nomeCliente", contas.get(0).getCliente().getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("totalContas", operacaoTroco.getValorOperacao());
            parametros.put("valorRecebido", operacaoTroco.getValorRecebido());
            parametros.put("valorTroco", operacaoTroco.getValorRecebido().subtract(operacaoTroco.getValorOperacao()));

            JasperPrint printer;

            // The layout choice mirrors imprimir, with _parcial appended to each template name.
            if (MensagemUtil.confirmacao("Impressão em modelo BOBINA ?")) {
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta_parcial.jasper",
                        parametros, jrds);
            } else {
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta_receber_parcial.jasper",
                        parametros, jrds);
            }

            if (!ImpressoraCupom.imprimir(printer)) {
                MensagemUtil.mensagemGrande("Erro ao imprimir o comprovante!");
            }

        } catch (Exception e) {
            ProcessandoRotina.fechar();

            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    /**
     * Builds the same report as imprimir, from the same static change field and the same template
     * choice, but shows it in the viewer instead of sending it to the printer.
     */
    public static void visualizar(List<ContaReceber> contas) {
        try {

            ProcessandoRotina.exibir("Processando....");

            BigDecimal totalContas = SomaContasReceber.somar(contas);
            BigDecimal recebido = BigDecimal.ZERO;
            BigDecimal troco = FormContasReceber.VALOR_TROCO_RECEBIMENTO == null
                    ? BigDecimal.ZERO : FormContasReceber.VALOR_TROCO_RECEBIMENTO;

            if (troco.compareTo(BigDecimal.ZERO) > 0) {
                recebido = totalContas.add(troco);
            } else {
                recebido = totalContas;
            }

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);

            Map parametros = new HashMap();
            parametros.put("parameter1", "COMPROVANTE RECEBIMENTO");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("nomeCliente", contas.get(0).getCliente().getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("totalContas", totalContas);
            parametros.put("valorRecebido", recebido);
            parametros.put("valorTroco", troco.compareTo(BigDecimal.ZERO) == 1 ? troco.multiply(new BigDecimal("-1")) : troco);

            JasperPrint printer;

            if (MensagemUtil.confirmacao("Impressão em modelo BOBINA ?")) {
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta.jasper",
                        parametros, jrds);
            } else {
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta_receber.jasper",
                        parametros, jrds);
            }

            // FormVisualizaRelatorio is a shared singleton whose static title fields are set
            // before the report is loaded, so each call overwrites what the previous report left
            // there.
            final JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE DE RECEBIMENTO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE DE RECEBIMENTO");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ProcessandoRotina.fechar();

            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Shows a RECEBIMENTO PARCIAL receipt without asking about the layout; the template is always
     * comprovante_pagamento_conta_receber.jasper.
     */
    public static void visualizarOperacaoTroco(List<ContaReceber> contas,
            OperacaoTroco operacaoTroco) {
        try {

            ProcessandoRotina.exibir("Processando....");

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);

            Map parametros = new HashMap();
            parametros.put("parameter1", "RECEBIMENTO PARCIAL");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            parametros.put("nomeCliente", contas.get(0).getCliente().getNomeFantasia());
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("totalContas", operacaoTroco.getValorOperacao());
            parametros.put("valorRecebido", operacaoTroco.getValorRecebido());
            // Unlike the print methods, change is read from getValorTroco and made non-negative:
            // -30.00 becomes 30.00, while 30.00 stays as it is.
            parametros.put("valorTroco", operacaoTroco.getValorTroco().compareTo(BigDecimal.ZERO) == -1
                    ? operacaoTroco.getValorTroco().multiply(new BigDecimal("-1")) : operacaoTroco.getValorTroco());

            JasperPrint printer = JasperFillManager.fillReport(PathAplicacao.path()
                    + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta_receber.jasper",
                    parametros, jrds);

            final JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE DE RECEBIMENTO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE DE RECEBIMENTO");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ProcessandoRotina.fechar();

            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    public static void visualizarOperacaoTrocoParcial(List<ContaReceber> contas,
            OperacaoTroco operacaoTroco) {

        // Company parameters are reloaded before the try, so an exception from this call is not
        // caught here and reaches the caller.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosEmpresa();

        try {

            ProcessandoRotina.exibir("Processando....");

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);

            Map parametros = new HashMap();
            parametros.put("parameter1", "RECEBIMENTO PARCIAL");
            parametros.put("nomeEmpresa", FormPrincipal.EMPRESA.getNomeFantasia());
            parametros.put("nomeUsuario", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            // No nomeCliente parameter is set and contas.get(0) is never read, so an empty list
            // does not throw at this point.
            parametros.put("cnpjEmpresa", FormPrincipal.EMPRESA.getCnpj());
            parametros.put("totalContas", operacaoTroco.getValorOperacao());
            parametros.put("valorRecebido", operacaoTroco.getValorRecebido());
            parametros.put("valorTroco", operacaoTroco.getValorRecebido().subtract(operacaoTroco.getValorOperacao()));

            JasperPrint printer;

            if (MensagemUtil.confirmacao("Impressão em modelo BOBINA ?")) {
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta_parcial.jasper",
                        parametros, jrds);
            } else {
                printer = JasperFillManager.fillReport(PathAplicacao.path()
                        + File.separator + "Relatorios" + File.separator + "financeiro" + File.separator + "comprovante_pagamento_conta_receber_parcial.jasper",
                        parametros, jrds);
            }

            final JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE DE RECEBIMENTO");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("VISUALIZAÇÃO E IMPRESSÃO DE COMPROVANTE DE RECEBIMENTO");

            FormVisualizaRelatorio.getInstancia().chamarRelatorio(printer);

            ChamarDialog.chamar(janela, true);
        } catch (Exception e) {
            ProcessandoRotina.fechar();

            System.out.println("ERRO ");
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        } finally {
            ProcessandoRotina.fechar();
        }
    }
}
