/*
 * Builds a complete EFD ICMS/IPI (SPED Fiscal) text file for one company and period, stores it in
 * the database and can e-mail it, with two PDF reports, to the company's accountant. The
 * constructor only captures the period, company and file name, and run does all the work. It fills
 * the library's block objects through the MontarRegistro helpers and the private preenche methods,
 * then hands them to GerarEfdIcms to render the text. The 1601 rows sit in a static field shared
 * by every instance, so they must be loaded before Registro 0150, the 1601 records and Bloco 1 are
 * built.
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

public class GeradorSPEDFiscalAutomatico {

    /**
     * The period bounds are written into Registros 0000, E100 and H005 and select the notes and
     * 1601 rows; nomeArquivo is a base name, with ".txt" appended for the file on disk.
     */
    private final Date dataInicio;
    private final Date dataFinal;
    private final Empresa empresa;
    private final String nomeArquivo;

    /**
     * Static, so one list is shared by all instances and by the static preencheRegistro1010; each
     * preencherEFD1601 call replaces it, and the last period's rows stay here until the next load.
     */
    private static List<EFDRegistro1601DTO> registros1601 = new ArrayList<>();

    static {
        // Runs once, when the class is first loaded, not once per generation, so a second run in
        // the same session does not clear produtosMovimento again.
        FormPrincipal.getInstancia().produtosMovimento.clear();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
    }
    
    public GeradorSPEDFiscalAutomatico(Date dataInicio, Date dataFinal, Empresa empresa, String nomeArquivo) {
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.empresa = empresa;
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Replaces the shared list with the rows the repository returns for the range; run passes the
     * constructor's dates converted to LocalDate.
     */
    public void preencherEFD1601(LocalDate inicio, LocalDate fim) {
        NotaFiscalRepository notaFiscalRepository = new NotaFiscalRepository();
        registros1601 = notaFiscalRepository.retornaEFD1601(inicio, fim);
    }
    
    public void run() {
        // Output folder under the application path; mkdirs also creates missing parents, and its
        // result is not checked, so a folder that cannot be made only shows up when the file is
        // written.
        File diretorioSpedFiscal = new File(PathAplicacao.path() + File.separator + "SpedFiscal" + File.separator);
        if (!diretorioSpedFiscal.exists()) {
            diretorioSpedFiscal.mkdirs();
        }
        // Progress text goes only to standard output, wrapped in HTML tags.
        System.out.println("<html>1- Por favor aguarde o processamento..\n2- Não desligue o computador...\n3- Não saia do sistema...\n4- Gerando Sped Fiscal da empresa...</html>");
        try {            
            StringBuilder sb = new StringBuilder();
            EfdIcms efdIcms = new EfdIcms();
            Bloco0 bloco0 = new Bloco0();
            Bloco1 bloco1 = new Bloco1();
            BlocoB blocoB = new BlocoB();
            BlocoC blocoC = new BlocoC();
            BlocoD blocoD = new BlocoD();
            BlocoE blocoE = new BlocoE();
            BlocoG blocoG = new BlocoG();
            BlocoH blocoH = new BlocoH();
            BlocoK blocoK = new BlocoK();
            MontarRegistro0000IdentificacaoDaEmpresa.montar(bloco0, dataInicio, dataFinal, empresa);
            MontarRegistro0100IdentificacaoDoContabilista.montar(bloco0, empresa);
            // First of two passes over the C100 notes on the same Bloco 0 and Bloco C; the second,
            // with true, runs after C001 is set.
            MontarRegistroC100NotasFiscais.montar(bloco0, blocoC, dataInicio, dataFinal, false);
            
            // Must come before the next three calls, which all read registros1601; on a repeated
            // run it replaces the previous period's rows.
            preencherEFD1601(DataUtil.asLocalDate(dataInicio), DataUtil.asLocalDate(dataFinal));
            // Adds one Registro 0150 per distinct CNPJ among the loaded rows.
            MontarRegistro0150Participantes.montarRegistro0150(bloco0, registros1601);
            EFDRegistro1601.criar(bloco1, registros1601);
            // Bloco 1 is filled after registros1601 is loaded for this period, so Registro1010
            // sees the current list.
            preencheBloco1(bloco1);

            preencheRegistroB001(blocoB);
            preencheRegistroC001(blocoC);
            preencheRegistroD001(blocoD);
            // Second pass with the flag true, made after the C001 opening record is placed in
            // Bloco C.
            MontarRegistroC100NotasFiscais.montar(bloco0, blocoC, dataInicio, dataFinal, true);
            preencheRegistroE001(blocoE);
            // E100 carries the period bounds and an E110 whose amounts are all "0".
            preencheRegistroE100(blocoE, dataInicio, dataFinal);
            preencheRegistroG001(blocoG);
            preencheRegistroK001(blocoK);

            // Block H is marked with indicator 0, and an H005 record and inventory items are
            // added below.
            RegistroH001 registroH001 = new RegistroH001();
            registroH001.setInd_mov("0");
            blocoH.setRegistroH001(registroH001);

            RegistroH005 registroH005 = new RegistroH005();
            // The inventory date is the period's final date, written as day, month and four-digit
            // year with no separators.
            registroH005.setDt_inv(DateUtils.format(dataFinal, "ddMMyyyy"));
            registroH005.setMot_inv("01");

            // The H010 helper gets the H005 before it is added to Bloco H, so it works on that
            // record in place; it also receives Bloco 0.
            MontarRegistroH010InventarioEstoque.montar(bloco0, registroH005, blocoH, true);
            blocoH.getRegistroH005().add(registroH005);

            // Monta Parâmetro.
            efdIcms.setBloco0(bloco0);
            efdIcms.setBloco1(bloco1);
            efdIcms.setBlocoB(blocoB);
            efdIcms.setBlocoC(blocoC);
            efdIcms.setBlocoD(blocoD);
            efdIcms.setBlocoE(blocoE);
            efdIcms.setBlocoG(blocoG);
            efdIcms.setBlocoH(blocoH);
            efdIcms.setBlocoK(blocoK);
            
            /* Gera o Arquivo EFD. */
            sb = GerarEfdIcms.gerar(efdIcms, sb);
            System.out.println(sb.toString());
            
            //Cria o arquivo na pasta.
            Util.criarPastaArquivo(PathAplicacao.path() + File.separator + "SpedFiscal", nomeArquivo + ".txt", sb.toString());
            // Reads the written file back instead of reusing sb, so the stored record holds what
            // is on disk; the bytes are decoded with the platform default charset.
            String arquivoTXT = new String(Files.readAllBytes(new File(PathAplicacao.path() + File.separator + "SpedFiscal" + File.separator + this.nomeArquivo+".txt").toPath()));
            SpedFiscal spedFiscalDB = new SpedFiscal();
            spedFiscalDB.setEstruturaArquivo(arquivoTXT);
            spedFiscalDB.setDataCriacao(new Date());
            spedFiscalDB.setDataInicio(dataInicio);
            spedFiscalDB.setDataFinal(dataFinal);
            spedFiscalDB.setEmpresa(empresa);
            spedFiscalDB.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            // The display name is "Sped Fiscal de " followed by the final date's full month name,
            // the literal "de" and the year.
            spedFiscalDB.setNome("Sped Fiscal de "+DateUtils.format(dataFinal, "MMMM 'de' yyyy"));
            spedFiscalDB.setLocalArquivo(PathAplicacao.path() + File.separator + "SpedFiscal" + File.separator + this.nomeArquivo+".txt");
            spedFiscalDB.setNomeArquivo(nomeArquivo);
            // The record is saved before any e-mail is sent, so a failed send still leaves both
            // the file and the database row in place.
            salvarRegistro(spedFiscalDB);
            
            // Configuração para enviar o sped fiscal por email ao contador da empresa
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarSpedPorEmail()) {
                JavaMailApp emissorDeEmailComAnexo = new JavaMailApp("Sped Fiscal " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "Segue anexo o sped fiscal da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), nomeArquivo, PathAplicacao.path() + File.separator + "SpedFiscal" + File.separator + this.nomeArquivo + ".txt", empresa.getContabilista().getEmail());
                emissorDeEmailComAnexo.enviarEmail();
            }
            
            // Configuração para enviar o relatório de nfe emitidas por email ao contador da empresa
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarRelatorioDeNFeEmitidaAoContador()) {
                RelatorioNFeEmitidasPorDataExportar relatorio = new RelatorioNFeEmitidasPorDataExportar(dataInicio, dataFinal, "RELATORIO_NFe");
                relatorio.executar();
                
                // The report was asked to produce "RELATORIO_NFe" and the attachment is read from
                // Temp/RELATORIO_NFe.pdf, so the name given to the report and the attached file
                // name must stay in step.
                JavaMailApp emissorDeEmailNFeEmitidas = new JavaMailApp("Notas Fiscais Emitidas " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "Segue anexo o relatório de nfe emitidas da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "RELATORIO_NFe", PathAplicacao.path() + File.separator + "Temp" + File.separator + "RELATORIO_NFe.pdf", empresa.getContabilista().getEmail());
                emissorDeEmailNFeEmitidas.enviarEmail("Relatório de NF-e emitidas", ".pdf");
            }
            
            // Configuração para enviar o relatório de produtos monofásico emitidos em notas fiscais por email ao contador da empresa
            if(FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarRelatorioDeProdutosMonofasicoEmitidoNFeAoContador()) {
                ProdutosMonofasicosEmitidosNFePorDataExportar relatorioItensMonofasicos = new ProdutosMonofasicosEmitidosNFePorDataExportar(dataInicio, dataFinal, "RELATORIO_NFe_PRODUTO_MONOFASICO");
                // This report runs through ExecutorRelatorio rather than its own executar; the
                // attachment path below again repeats the report name, with ".pdf", in the Temp
                // folder.
                ExecutorRelatorio.executar(relatorioItensMonofasicos);
                
                JavaMailApp emissorDeEmailNFeEmitidas = new JavaMailApp("Produtos Monofásicos emitidos Notas Fiscais " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "Segue anexo o relatório de Produtos Monofásicos emitidos Notas Fiscais da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "RELATORIO_NFe_PRODUTO_MONOFASICO", PathAplicacao.path() + File.separator + "Temp" + File.separator + "RELATORIO_NFe_PRODUTO_MONOFASICO.pdf", empresa.getContabilista().getEmail());
                emissorDeEmailNFeEmitidas.enviarEmail("Relatório de Produtos Monofásicos emitidos Notas Fiscais", ".pdf");
            }            
        } catch (Exception ex) {
            // Any exception from building, writing, saving or mailing skips the remaining steps
            // and is shown as a message and a dialog, then logged. run then returns normally, and
            // nothing done before the failure is undone.
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
            Logger.getLogger(GeradorSPEDFiscalAutomatico.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Each save uses a new repository instance.
     */
    private static void salvarRegistro(SpedFiscal sped) {
        SpedFiscalRepository repository = new SpedFiscalRepository();
        repository.salvarSpedFiscal(sped);
    }

    // Métodos para montar Bloco 1 - Outras informações.
    public static Bloco1 preencheBloco1(Bloco1 bloco1) {
        // 1001 is set first, then 1010; each replaces any record of the same kind already in the
        // block, and the same Bloco1 object is returned.
        bloco1 = preencheRegistro1001(bloco1);
        bloco1 = preencheRegistro1010(bloco1);
        return bloco1;
    }

    // Métodos para montar Bloco B
    private static BlocoB preencheRegistroB001(BlocoB blocoB) {
        RegistroB001 registroB001 = new RegistroB001();
        // IND_DAD "1" declares Bloco B as having no data.
        registroB001.setInd_dad("1");
        blocoB.setRegistroB001(registroB001);
        return blocoB;
    }

    // Métodos para montar Bloco C - Documentos Fiscais I - ICMS/IPI (códigos 01, 1B, 04, 55 e 65)
    private static BlocoC preencheRegistroC001(BlocoC blocoC) {
        RegistroC001 registroC001 = new RegistroC001();
        // IND_MOV "0" declares a block with data; C, E, H, 0 and 1 use it, while D, G and K use
        // "1", a block without data.
        registroC001.setInd_mov("0");
        blocoC.setRegistroC001(registroC001);
        return blocoC;
    }

    // Métodos para montar Bloco D - Documentos Fiscais II - Serviços (códigos 07, 08, 8B, 09, 10, 11, 26, 27, 57 e 63)
    private static BlocoD preencheRegistroD001(BlocoD blocoD) {
        RegistroD001 registroD001 = new RegistroD001();
        // Bloco D is declared empty, and this class adds no D records.
        registroD001.setInd_mov("1");
        blocoD.setRegistroD001(registroD001);
        return blocoD;
    }

    // Métodos para montar Bloco E - Apuração do ICMS e do IPI
    private static BlocoE preencheRegistroE001(BlocoE blocoE) {
        RegistroE001 registroE001 = new RegistroE001();
        registroE001.setInd_mov("0");
        blocoE.setRegistroE001(registroE001);
        return blocoE;
    }

    // Métodos para montar Registro E100 com o E110 zerado
    private static BlocoE preencheRegistroE100(BlocoE blocoE, Date dtInicio, Date dtFinal) {
        RegistroE100 registroE100 = new RegistroE100();
        registroE100.setDt_ini(DateUtils.format(dtInicio, "ddMMyyyy"));
        registroE100.setDt_fin(DateUtils.format(dtFinal, "ddMMyyyy"));
        RegistroE110 registroE110 = new RegistroE110();
        // Every amount is the string "0", so the period's ICMS calculation is declared with no
        // debits, credits, adjustments or balance.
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
        blocoE.getRegistroE100().add(registroE100);
        return blocoE;
    }

    // Métodos para montar Bloco G - CIAP.
    private static BlocoG preencheRegistroG001(BlocoG blocoG) {
        RegistroG001 registroG001 = new RegistroG001();
        registroG001.setInd_mov("1");
        blocoG.setRegistroG001(registroG001);
        return blocoG;
    }

    // Métodos para montar Bloco K - Controle da Produção e do Estoque.
    private static BlocoK preencheRegistroK001(BlocoK blocoK) {
        RegistroK001 registroK001 = new RegistroK001();
        registroK001.setInd_mov("1");
        blocoK.setRegistroK001(registroK001);
        return blocoK;
    }

    // Métodos para montar Registro 1001.
    private static Bloco1 preencheRegistro1001(Bloco1 bloco1) {
        Registro1001 registro1001 = new Registro1001();
        registro1001.setInd_mov("0");
        bloco1.setRegistro1001(registro1001);
        return bloco1;
    }
    
    // Métodos para montar Registro 1010
    private static Bloco1 preencheRegistro1010(Bloco1 bloco1) {
        Registro1010 registro1010 = new Registro1010();
        
        registro1010.setInd_aer("N");
        // Replaced by the registros1601-based value set below.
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
        // "S" only when registros1601 holds records at the moment this runs, otherwise "N".
        registro1010.setInd_cart(registros1601 != null && !registros1601.isEmpty() ? "S" : "N");
        bloco1.setRegistro1010(registro1010);
        return bloco1;
    }

}
