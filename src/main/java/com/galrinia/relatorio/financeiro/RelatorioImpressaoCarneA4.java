/*
 * Builds and shows the printable documents for a sale's installments: a payment booklet filled
 * from the sale, promissory notes filled from the receivable accounts, or a simpler
 * promissory-note report filled from the accounts alone. Both methods build a parameter map from
 * the global company, configuration and user held in FormPrincipal, and fill compiled Jasper
 * templates from a folder under PathAplicacao.path(). They then load the result into the shared
 * FormVisualizaRelatorio viewer and open it through ChamarDialog. Failures are caught, printed and
 * shown to the user in an error dialog.
 */
package com.galrinia.relatorio.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.helpers.financeiro.conta.receber.CalcularJuros;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioImpressaoCarneA4 {

    /**
     * The list must not be empty: contas.get(0) then throws, the catch closes the progress
     * indicator, and an error message is shown. Only the first account's sale feeds the booklet, so all
     * accounts are expected to belong to that sale.
     */
    public static void visualizar(List<ContaReceber> contas) {
        ProcessandoRotina.exibir();
        // Template folder. When getCarneVendaTamanhoNormal() is true the Grande subfolder is
        // appended, so the booklet is read from
        // <app>/Relatorios/venda/carne/Grande/Carne_A4.jasper; otherwise it is read from
        // <app>/Relatorios/venda/carne/Carne_A4.jasper.
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "Relatorios" + File.separator
                + "venda" + File.separator
                + "carne"+ File.separator
                + (FormPrincipal.EMPRESA_CONFIGURACAO.getCarneVendaTamanhoNormal() ? "Grande" + File.separator : "");
        try {
            List<Venda> vendas = new ArrayList<>();
            // The booklet data source has exactly one row, the sale of the first account.
            vendas.add(contas.get(0).getVenda());

            // This runs before the data sources are filled, so whatever CalcularJuros.calcular
            // sets on each account is what the promissory notes and list_parcela_carne show.
            contas.forEach(c -> CalcularJuros.calcular(c));

            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(vendas);
            JRBeanCollectionDataSource jrdsPromissoria = new JRBeanCollectionDataSource(contas);

            HashMap mapa = new HashMap();
            mapa.put("empresa_nome", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("empresa_cidade", FormPrincipal.EMPRESA.getCidade().getNome());
            mapa.put("list_parcela_carne", contas);
            // Both numParcelas and parcela carry the account count as text; three accounts give
            // "3" for each.
            mapa.put("numParcelas", String.valueOf(contas.size()));
            mapa.put("parcela", String.valueOf(contas.size()));

            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());

            // A new print starts with no pages. If neither flag below is on, it stays empty and
            // the page check further down never opens the viewer.
            JasperPrint jasperPrint = new JasperPrint();

            // With both flags on, the booklet is filled first and every page of the
            // promissory-note print is appended after it. The result is one document with the
            // booklet pages followed by the note pages.
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaNotaPromissoriaGerarCarne()
                    && FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirNotaPromissoriaDaVenda()) {
                jasperPrint = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);

                JasperPrint jPromissoria = JasperFillManager.fillReport(caminhoRelatorio + "Promissoria_A4.jasper",
                        mapa, jrdsPromissoria);
                for (JRPrintPage jRPrintPage : jPromissoria.getPages()) {
                    jasperPrint.addPage(jRPrintPage);
                }
            } else if (FormPrincipal.PARAMETRO_SISTEMA.getVendaNotaPromissoriaGerarCarne()) {
                jasperPrint = JasperFillManager.fillReport(caminhoRelatorio + "Carne_A4.jasper", mapa, jrds);
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirNotaPromissoriaDaVenda()) {
                jasperPrint = JasperFillManager.fillReport(caminhoRelatorio + "Promissoria_A4.jasper", mapa,
                        jrdsPromissoria);
            }

            // The indicator is closed before the viewer opens, and the catch closes it too, so it
            // does not stay up after a failure.
            ProcessandoRotina.fechar();

            if (jasperPrint.getPages().size() > 0) {
                JDialog janela = FormVisualizaRelatorio.getInstancia();
                // The viewer is a shared instance, so its title and label are set before the print
                // is loaded into it.
                FormVisualizaRelatorio.frameInterno.setTitle("Notas promissórias de venda");
                FormVisualizaRelatorio.lbTituloRelatorio.setText("Notas promissórias de venda");
                FormVisualizaRelatorio.getInstancia().chamarRelatorio(jasperPrint);

                ChamarDialog.chamar(janela, false);
            }

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório.\n" + e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Fills Promissoria.jasper from the relatorios/financeiro folder with one row per account.
     * Unlike visualizar, it shows no progress indicator, computes no interest and checks no flags.
     * It opens the viewer whenever filling succeeds, even for an empty list.
     */
    public static void visualizarCarneSimplificado(List<ContaReceber> contas) {
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios" + File.separator + "financeiro"
                + File.separator;

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);

            HashMap mapa = new HashMap();
            mapa.put("empresa_nome", FormPrincipal.EMPRESA.getNomeFantasia());
            mapa.put("empresa_cpf_cnpj", FormPrincipal.EMPRESA.getCnpj());
            mapa.put("empresa_cidade", FormPrincipal.EMPRESA.getCidade().getNome());
            // The count is passed as text, so an empty list gives "0".
            mapa.put("numParcelas", String.valueOf(contas.size()));

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + "Promissoria.jasper", mapa, jrds);
            JasperPrint jasperPrint = jp;

            JDialog janela = FormVisualizaRelatorio.getInstancia();

            FormVisualizaRelatorio.frameInterno.setTitle("Impressão de Nota Promissória");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("Impressão de Nota Promissória");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jasperPrint);

            ChamarDialog.chamar(janela, false);

        } catch (Exception e) {
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Erro ao gerar o relatório.\n" + e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

}
