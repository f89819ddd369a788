/*
 * Builds the main receivables report from an in-memory list of ContaReceber beans, adding totals
 * computed here as report parameters. It sums sale totals into a static field, adds up the custom
 * and sold quantities, and collects header values from the static FormPrincipal state. It then
 * asks the user whether to use the landscape or portrait template before filling. The busy
 * indicator is closed around the confirmation dialog and again before the modal viewer opens.
 */
package com.galrinia.relatorio.financeiro.receber;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.FormVisualizaRelatorio;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelatorioContasReceber{

    /**
     * Static because the forEach lambda below cannot reassign a local variable; it therefore
     * carries over between calls unless reset.
     */
    private static BigDecimal total = BigDecimal.ZERO;

    public static void visualizar(List<ContaReceber> contas, String titulo, String dataFiltro){
        ProcessandoRotina.exibir();

        // Reset needed because the field is static; without it a second report would add onto the
        // first report's total.
        total = BigDecimal.ZERO;
        
        String caminhoRelatorio = PathAplicacao.path() + File.separator + "relatorios"
                + File.separator + "financeiro" + File.separator;

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRelatorio();
        contas.forEach(conta -> {
            // Accounts without a sale are skipped, so two accounts, one with a 100.00 sale and one
            // with none, give TOTAL_PRODUTOS 100.00.
            if(Optional.ofNullable(conta.getVenda()).isPresent()){
                total = total.add(conta.getVenda().getValorTotal());
            }
        });
       BigDecimal totalQtdePersonalizada = BigDecimal.ZERO;
       // ROUND_UP rounds away from zero, so a sum of 3.141 becomes 3.15; a null quantity makes
       // BigDecimal.add throw outside the try, so no error dialog appears.
       totalQtdePersonalizada = contas.stream().map(ContaReceber::getQuantidadePersonalizada).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2,BigDecimal.ROUND_UP);

        BigDecimal totalQtdeItens = BigDecimal.ZERO;
        totalQtdeItens = contas.stream().map(ContaReceber::getQuantidadeVendida).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2,BigDecimal.ROUND_UP);

        try {
            JRBeanCollectionDataSource jrds = new JRBeanCollectionDataSource(contas);
            HashMap mapa = new HashMap();
            mapa.put("LOGO", FormPrincipal.PARAMETRO_SISTEMA.getRelatorioPathLogo());
            mapa.put("LOGO_MARCA", FormPrincipal.EMPRESA.getLogoMarca());
            // DATA_FILTRO is left out of the map entirely when no filter text is given.
            if(Optional.ofNullable(dataFiltro).isPresent()){
                mapa.put("DATA_FILTRO", dataFiltro);
            }
            mapa.put("NOME_EMPRESA", FormPrincipal.EMPRESA.getNomeFantasia());
            // Falls back to the label QTDE_PERSON. when no custom field name is configured.
            mapa.put("NOME_CAMPO_PERSONALIZADO", FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada() != null ? FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada() :"QTDE_PERSON.");
            mapa.put("EXIBIR_CAMPO_PERSONALIZADO", FormPrincipal.PARAMETRO_SISTEMA.getImpressaoVendaA4CampoQuantidadePersonalizada());
            mapa.put("TOTAL_PRODUTOS", total);
            mapa.put("TOTAL_ITENS", totalQtdeItens);
            mapa.put("TOTAL_QTDE_PERSONALIZADA", totalQtdePersonalizada);
            mapa.put("USUARIO", FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getNomeFantasia());
            mapa.put("TITULO", titulo);

            ProcessandoRotina.fechar();
            // The busy indicator is hidden so it does not cover the confirmation, then reopened
            // for the fill.
            int confirmacao = MensagemUtil.mensagemConfirmacao("Visualizar o relatório em modo paisagem ?");
            ProcessandoRotina.exibir();

            String nomeRelatorio = null;

            // Only an explicit Yes picks the landscape template; No or closing the dialog picks
            // contas_receber_retrato.jasper.
            if (confirmacao == JOptionPane.YES_OPTION) {
                nomeRelatorio = "contas_receber.jasper";
            } else {
                nomeRelatorio = "contas_receber_retrato.jasper";
            }

            JasperPrint jp = JasperFillManager.fillReport(caminhoRelatorio + nomeRelatorio, mapa, jrds);
            JDialog janela = FormVisualizaRelatorio.getInstancia();
            FormVisualizaRelatorio.frameInterno.setTitle("CONTAS A RECEBER");
            FormVisualizaRelatorio.lbTituloRelatorio.setText("CONTAS A RECEBER");
            FormVisualizaRelatorio.getInstancia().chamarRelatorio(jp);
            // Closed before the modal call because that call blocks until the viewer is dismissed.
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janela, true);

        } catch (Exception e) {
            // Errors go to standard output and are also shown to the user.
            ProcessandoRotina.fechar();
            System.out.println("ERRO ");
            e.printStackTrace();
            MensagemUtil.mensagemGrande("Ocorreu um erro ao gerar o relatório, informar o administrador do sistema\n"
                    + e.getMessage(), "Erro ao gerar relatório", JOptionPane.ERROR_MESSAGE);
        }
    }
}
