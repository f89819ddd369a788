/*
 * Generates the SPED Fiscal (EFD ICMS/IPI) text file for one company and date range on a
 * SwingWorker thread while the FormRotina progress dialog is shown. doInBackground fills the
 * blocks through the Montar helpers and the local preenche methods, renders them with GerarEfdIcms
 * and writes the text under the application's SpedFiscal folder. It then reads the file back,
 * stores it as a SpedFiscal row, and emails the file and reports to the accountant as the company
 * configuration asks. The static registros1601 list is shared state: preencherEFD1601 must load it
 * before preencheBloco1, the 0150 participants and EFDRegistro1601.criar read it.
 */
package com.galrinia.helpers.sped;

import br.com.swconsultoria.efd.icms.bo.GerarEfdIcms;
import br.com.swconsultoria.efd.icms.registros.EfdIcms;
import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco1.Bloco1;
import br.com.swconsultoria.efd.icms.registros.bloco1.Registro1001;
import br.com.swconsultoria.efd.icms.registros.bloco1.Registro1010;
import br.com.swconsultoria.efd.icms.registros.blocoB.BlocoB;
import br.com.swconsultoria.efd.icms.registros.blocoB.RegistroB001;
import br.com.swconsultoria.efd.icms.registros.blocoC.BlocoC;
import br.com.swconsultoria.efd.icms.registros.blocoC.RegistroC001;
import br.com.swconsultoria.efd.icms.registros.blocoD.BlocoD;
import br.com.swconsultoria.efd.icms.registros.blocoD.RegistroD001;
import br.com.swconsultoria.efd.icms.registros.blocoE.BlocoE;
import br.com.swconsultoria.efd.icms.registros.blocoE.RegistroE001;
import br.com.swconsultoria.efd.icms.registros.blocoE.RegistroE100;
import br.com.swconsultoria.efd.icms.registros.blocoE.RegistroE110;
import br.com.swconsultoria.efd.icms.registros.blocoG.BlocoG;
import br.com.swconsultoria.efd.icms.registros.blocoG.RegistroG001;
import br.com.swconsultoria.efd.icms.registros.blocoH.BlocoH;
import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH001;
import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH005;
import br.com.swconsultoria.efd.icms.registros.blocoK.BlocoK;
import br.com.swconsultoria.efd.icms.registros.blocoK.RegistroK001;
import br.com.swconsultoria.efd.icms.util.Util;

import com.galrinia.dto.EFDRegistro1601DTO;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.efd.FormSpedFiscal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.SpedFiscal;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.fiscal.ProdutosMonofasicosEmitidosNFePorDataExportar;
import com.galrinia.relatorio.fiscal.RelatorioNFeEmitidasPorDataExportar;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.repositorio.SpedFiscalRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.JavaMailApp;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.towel.time.DateUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class GeradorSPEDFiscal extends SwingWorker<Void, Void> {

    /**
     * Progress dialog, fetched on demand by exibirRotina; it stays null until then, which
     * fecharRotina tolerates.
     */
    private FormRotina rotina;
    private Date dataInicio;
    private Date dataFinal;
    private Empresa empresa;
    /**
     * Base name without extension: the file becomes nomeArquivo plus .txt in the SpedFiscal
     * folder, and the same name labels the email attachment.
     */
    private String nomeArquivo;
    /**
     * Shared by all instances and created once in the static block below.
     */
    private static SpedFiscalRepository repository;
    /**
     * Static, so it is shared across instances and keeps the last period loaded by
     * preencherEFD1601 until the next call replaces it.
     */
    private static List<EFDRegistro1601DTO> registros1601 = new ArrayList<>();

    static {
        // Runs once, when the class is first loaded, not per generation; doInBackground clears
        // produtosMovimento again for each run.
        FormPrincipal.getInstancia().produtosMovimento.clear();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        repository = new SpedFiscalRepository();
    }

    /**
     * Only stores the period and company; nothing is loaded until the worker executes.
     */
    public GeradorSPEDFiscal(Date dataInicio, Date dataFinal, Empresa empresa, String nomeArquivo) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.empresa = empresa;
        this.nomeArquivo = nomeArquivo;
    }

    private static void salvarRegistro(SpedFiscal sped) {
        repository.salvarSpedFiscal(sped);
    }

    /**
     * Fills only records 1001 and 1010, and the 1601 records are appended separately by
     * EFDRegistro1601.criar. It mutates and returns the same Bloco1.
     */
    public static Bloco1 preencheBloco1(Bloco1 bloco1) {

        bloco1 = preencheRegistro1001(bloco1);
        bloco1 = preencheRegistro1010(bloco1);

        return bloco1;
    }

    private static BlocoB preencheRegistroB001(BlocoB blocoB) {
        RegistroB001 registroB001 = new RegistroB001();
        // B001 sets ind_dad to 1; D, G and K open with ind_mov 1, while C, E and 1001 use 0.
        registroB001.setInd_dad("1");

        blocoB.setRegistroB001(registroB001);

        return blocoB;
    }

    private static BlocoC preencheRegistroC001(BlocoC blocoC) {

        RegistroC001 registroC001 = new RegistroC001();
        registroC001.setInd_mov("0");

        blocoC.setRegistroC001(registroC001);

        return blocoC;
    }

    private static BlocoD preencheRegistroD001(BlocoD blocoD) {
        RegistroD001 registroD001 = new RegistroD001();
        registroD001.setInd_mov("1");

        blocoD.setRegistroD001(registroD001);


        return blocoD;
    }

    private static BlocoE preencheRegistroE001(BlocoE blocoE) {

        RegistroE001 registroE001 = new RegistroE001();
        registroE001.setInd_mov("0");

        blocoE.setRegistroE001(registroE001);

        return blocoE;
    }

    /**
     * Adds one E100 period from dtInicio to dtFinal, both formatted ddMMyyyy, with an E110 whose
     * amounts set here are all the string 0.
     */
    private static BlocoE preencheRegistroE100(BlocoE blocoE, Date dtInicio, Date dtFinal) {

        RegistroE100 registroE100 = new RegistroE100();
        registroE100.setDt_ini(DateUtils.format(dtInicio, "ddMMyyyy"));
        registroE100.setDt_fin(DateUtils.format(dtFinal, "ddMMyyyy"));

        RegistroE110 registroE110 = new RegistroE110();

        registroE110.setDeb_esp("0");
        registroE110.setVl_aj_creditos("0");
        registroE110.setVl_aj_debitos("0");
        registroE110.setVl_estornos_cred("0");
        registroE110.setVl_estornos_deb("0");
        registroE110.setVl_icms_recolher("0");
        registroE110.setVl_sld_apurado("0");
        registroE110.setVl_sld_credor_ant("0");
        registroE110.setVl_sld_credor_transportar("0");
        registroE110.setVl_tot_aj_creditos("0");
        registroE110.setVl_tot_aj_debitos("0");
        registroE110.setVl_tot_creditos("0");
        registroE110.setVl_tot_debitos("0");
        registroE110.setVl_tot_ded("0");

        registroE100.setRegistroE110(registroE110);

        // Appends rather than replaces, so calling this twice on one BlocoE adds two periods.
        blocoE.getRegistroE100().add(registroE100);

        return blocoE;
    }

    private static BlocoG preencheRegistroG001(BlocoG blocoG) {

        RegistroG001 registroG001 = new RegistroG001();
        registroG001.setInd_mov("1");

        blocoG.setRegistroG001(registroG001);

        return blocoG;
    }

    private static BlocoK preencheRegistroK001(BlocoK blocoK) {

        RegistroK001 registroK001 = new RegistroK001();
        registroK001.setInd_mov("1");

        blocoK.setRegistroK001(registroK001);

        return blocoK;
    }

    private static Bloco1 preencheRegistro1001(Bloco1 bloco1) {

        Registro1001 registro1001 = new Registro1001();
        registro1001.setInd_mov("0");

        bloco1.setRegistro1001(registro1001);

        return bloco1;
    }

    private static Bloco1 preencheRegistro1010(Bloco1 bloco1) {

        Registro1010 registro1010 = new Registro1010();
        // Each indicator is first set to N; ind_cart is set again below from the 1601 list.
        registro1010.setInd_aer("N");
        registro1010.setInd_cart("N");
        registro1010.setInd_ccrf("N");
        registro1010.setInd_comb("N");
        registro1010.setInd_ee("N");
        registro1010.setInd_exp("N");
        registro1010.setInd_form("N");
        registro1010.setInd_usina("N");
        registro1010.setInd_va("N");
        registro1010.setInd_giaf1("N");
        registro1010.setInd_giaf3("N");
        registro1010.setInd_giaf4("N");
        registro1010.setInd_rest_ressarc_compl_icms("N");
        // Final ind_cart value: S when preencherEFD1601 loaded at least one record, N when the
        // list is null or empty. It therefore depends on that load running first.
        registro1010.setInd_cart(registros1601 == null || registros1601.isEmpty() ? "N" : "S");

        bloco1.setRegistro1010(registro1010);

        return bloco1;
    }

    /**
     * Replaces the shared static list with the records NotaFiscalRepository returns for inicio to
     * fim; preencheRegistro1010 treats a null result like an empty one.
     */
    public void preencherEFD1601(LocalDate inicio, LocalDate fim) {

        NotaFiscalRepository notaFiscalRepository = new NotaFiscalRepository();
        registros1601 = notaFiscalRepository.retornaEFD1601(inicio, fim);
    }

    @Override
    protected Void doInBackground() {

        // Cleared here as well as in the static block because the static block runs only once per
        // class load.
        FormPrincipal.getInstancia().produtosMovimento.clear();

        // Verificar se existem a pasta SpedFiscal no PathAplicacao.
        File diretorioSpedFiscal = new File(PathAplicacao.path() + File.separator + "SpedFiscal" + File.separator);
        // mkdirs also creates any missing parent folders of the SpedFiscal path.
        if (!diretorioSpedFiscal.exists()) {
            diretorioSpedFiscal.mkdirs();
        }
        // Shown before the try; both the success path and the catch close it, and done closes it
        // once more.
        exibirRotina();
        rotina.setarFrase("Gerando Sped Fiscal....");
        try {

            // GerarEfdIcms.gerar returns the builder it fills, and that return value replaces sb
            // before the text is written out.
            StringBuilder sb = new StringBuilder();
            EfdIcms efdIcms = new EfdIcms();


            // One instance per EFD block; all nine are attached to efdIcms after being filled.
            Bloco0 bloco0 = new Bloco0();
            Bloco1 bloco1 = new Bloco1();
            BlocoB blocoB = new BlocoB();
            BlocoC blocoC = new BlocoC();
            BlocoD blocoD = new BlocoD();
            BlocoE blocoE = new BlocoE();
            BlocoG blocoG = new BlocoG();
            BlocoH blocoH = new BlocoH();
            BlocoK blocoK = new BlocoK();

            //Informações do Empresario ou Empresa que vai ser gerado o Spades.
            MontarRegistro0000IdentificacaoDaEmpresa.montar(bloco0, dataInicio, dataFinal, empresa);

            //Informações do Contador
            MontarRegistro0100IdentificacaoDoContabilista.montar(bloco0, empresa);

            // Montar bloco C
            MontarRegistroC100NotasFiscais.montar(bloco0, blocoC, dataInicio, dataFinal, false);

            // Montar registro 1601 E monta o registro 0150 somente com os participantes do registro 1601
            preencherEFD1601(DataUtil.asLocalDate(dataInicio), DataUtil.asLocalDate(dataFinal));
            // Montar bloco 1
            preencheBloco1(bloco1);
            // Runs after preencherEFD1601, so 0150 lists only the participants of the freshly
            // loaded 1601 records.
            MontarRegistro0150Participantes.montarRegistro0150(bloco0, registros1601);

            EFDRegistro1601.criar(bloco1, registros1601);

            // Montar blocoB
            preencheRegistroB001(blocoB);

            //Informações do movimento do Bloco C
            preencheRegistroC001(blocoC);

            // Montar Bloco D
            preencheRegistroD001(blocoD);

            // Montar Bloco E
            preencheRegistroE001(blocoE);
            // E001 and E100 both land in the same blocoE; the methods return it, but the caller
            // relies on the mutation.
            preencheRegistroE100(blocoE, dataInicio, dataFinal);

            //Bloco G

            preencheRegistroG001(blocoG);

            // Bloco K
            preencheRegistroK001(blocoK);


            // Bloco H. Registro [H001] - Abertura do Bloco H com o indicador de movimento.
            RegistroH001 registroH001 = new RegistroH001();
            // The movement indicator follows the form's checkbox: 0 when txtSpedComMovimentacao is
            // selected, otherwise 1.
            registroH001.setInd_mov(FormSpedFiscal.getInstancia().txtSpedComMovimentacao.isSelected() ? "0" : "1");
            blocoH.setRegistroH001(registroH001);

            // Registro H005 -  Totais do Inventário.
            RegistroH005 registroH005 = new RegistroH005();
            // Inventory date is the form's date when the inventory checkbox is ticked and a date
            // is filled in, otherwise the period's final date. Example: a ticked box with an empty
            // date falls back to dataFinal.
            registroH005.setDt_inv(DateUtils.format(FormSpedFiscal.getInstancia().txtnventario.isSelected()
                    && (FormSpedFiscal.getInstancia().txtDataInventario.getDate() != null)
                    ? FormSpedFiscal.getInstancia().txtDataInventario.getDate() : dataFinal, "ddMMyyyy"));

            // Motivo do Inventário tipo String(2).
            registroH005.setMot_inv("01");

            // H010 items are built into registroH005 before it is added to blocoH on the next
            // line.
            MontarRegistroH010InventarioEstoque.montar(bloco0, registroH005, blocoH, false);
            blocoH.getRegistroH005().add(registroH005);

            efdIcms.setBloco0(bloco0);
            efdIcms.setBloco1(bloco1);
            efdIcms.setBlocoB(blocoB);
            efdIcms.setBlocoC(blocoC);
            efdIcms.setBlocoD(blocoD);
            efdIcms.setBlocoE(blocoE);
            efdIcms.setBlocoG(blocoG);
            efdIcms.setBlocoH(blocoH);
            efdIcms.setBlocoK(blocoK);


            // Exporta para o SPED completo
            sb = GerarEfdIcms.gerar(efdIcms, sb);

            //Método para imprimir o arquivo com todos os seus Linhas e segmentos registros blocos.
            System.out.println(sb.toString());

            //Método para criar um arquivo na pasta Sped Fiscal.
            Util.criarPastaArquivo(PathAplicacao.path() + File.separator + "SpedFiscal", nomeArquivo + ".txt", sb.toString());

            // Transformar o arquivo txt do sped fiscal em uma string
            String arquivoTXT = new String(Files.readAllBytes(new File(PathAplicacao.path() + File.separator + "SpedFiscal" + File.separator + nomeArquivo + ".txt").toPath()));

            // Salvar o arquivo como String no banco de dados.
            SpedFiscal spedFiscalDB = new SpedFiscal();
            // arquivoTXT is the file just written by Util.criarPastaArquivo, read back whole with
            // the platform default charset, so the stored structure matches the file on disk.
            spedFiscalDB.setEstruturaArquivo(arquivoTXT);
            spedFiscalDB.setDataCriacao(new Date());
            spedFiscalDB.setDataInicio(dataInicio);
            spedFiscalDB.setDataFinal(dataFinal);
            spedFiscalDB.setEmpresa(empresa);
            spedFiscalDB.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            // The display name uses the full month name and year of dataFinal, formatted in the
            // JVM default locale.
            spedFiscalDB.setNome("Sped Fiscal de " + DateUtils.format(dataFinal, "MMMM 'de' yyyy"));
            spedFiscalDB.setLocalArquivo(PathAplicacao.path() + File.separator + "SpedFiscal" + File.separator + nomeArquivo + ".txt");
            spedFiscalDB.setNomeArquivo(nomeArquivo);

            // Saved before the dialog closes and the success message shows; a failure from here on
            // goes to the catch, and the success message is not shown.
            salvarRegistro(spedFiscalDB);

            fecharRotina();
            MensagemUtil.mensagemGrande("Sped Fiscal gerado com sucesso...");
            // The form is closed before the optional emails, so those are sent after the user has
            // seen the success message.
            FormSpedFiscal.getInstancia().fechar();

            // Each of the three sends below is governed by its own configuration flag and goes to
            // the contabilista's email, independent of the others.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarSpedPorEmail()) {
                JavaMailApp emissorDeEmailComAnexo = new JavaMailApp("Sped Fiscal " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "Segue anexo o sped fiscal da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), nomeArquivo, PathAplicacao.path() + File.separator + "SpedFiscal" + File.separator + nomeArquivo + ".txt", empresa.getContabilista().getEmail());
                emissorDeEmailComAnexo.enviarEmail();
            }

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarRelatorioDeNFeEmitidaAoContador()) {
                // The email below attaches Temp/RELATORIO_NFe.pdf from the application path, using
                // the same base name passed to this report.
                RelatorioNFeEmitidasPorDataExportar relatorio = new RelatorioNFeEmitidasPorDataExportar(dataInicio, dataFinal, "RELATORIO_NFe");
                relatorio.executar();

                JavaMailApp emissorDeEmailNFeEmitidas = new JavaMailApp("Notas Fiscais Emitidas " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "Segue anexo o relatório de nfe emitidas da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "RELATORIO_NFe", PathAplicacao.path() + File.separator + "Temp" + File.separator + "RELATORIO_NFe.pdf", empresa.getContabilista().getEmail());
                emissorDeEmailNFeEmitidas.enviarEmail("Relatório de NF-e emitidas", ".pdf");

            }

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador()) {

                ProdutosMonofasicosEmitidosNFePorDataExportar relatorioItensMonofasicos = new ProdutosMonofasicosEmitidosNFePorDataExportar(dataInicio, dataFinal, "RELATORIO_NFe_PRODUTO_MONOFASICO");
                // This report runs through ExecutorRelatorio, while the previous one calls
                // executar directly; the attachment path again reuses the name given here.
                ExecutorRelatorio.executar(relatorioItensMonofasicos);

                JavaMailApp emissorDeEmailNFeEmitidas = new JavaMailApp("Produtos Monofásicos emitidos Notas Fiscais " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "Segue anexo o relatório de Produtos Monofásicos emitidos Notas Fiscais da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "RELATORIO_NFe_PRODUTO_MONOFASICO", PathAplicacao.path() + File.separator + "Temp" + File.separator + "RELATORIO_NFe_PRODUTO_MONOFASICO.pdf", empresa.getContabilista().getEmail());
                emissorDeEmailNFeEmitidas.enviarEmail("Relatório de Produtos Monofásicos emitidos Notas Fiscais", ".pdf");

            }

        } catch (Exception ex) {
            // Any exception in generation, saving or emailing ends the run here: the dialog
            // closes, and the error is shown and logged. A failure while emailing therefore leaves
            // the SpedFiscal row already saved.
            fecharRotina();
            DialogExcecao.show(ex);
            Logger.getLogger(GeradorSPEDFiscal.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }

    @Override
    protected void done() {
        // done runs on the Swing event thread after doInBackground; get() rethrows what escaped
        // it, wrapped, and that message is shown.
        try {
            get();
            fecharRotina();
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
            fecharRotina();
        }
    }

    private void exibirRotina() {
        // Fetched once per worker from FormRotina.getInstancia and kept for fecharRotina.
        if (rotina == null) {
            rotina = FormRotina.getInstancia();
        }
        rotina.setVisible(true);
    }

    private void fecharRotina() {
        // Null when exibirRotina never ran, in which case nothing is closed.
        if (rotina != null) {
            rotina.fechar();
        }
    }

}
