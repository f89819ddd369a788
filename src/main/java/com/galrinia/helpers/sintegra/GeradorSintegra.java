/*
 * Builds a Sintegra fiscal file for a date range on a background thread, from the company data
 * held on FormPrincipal and the invoices returned by NotaFiscalRepository, writes it to disk and
 * can mail it to the accountant. run() fills the opening records 10 and 11, lets montar add the
 * invoice-derived records to caller-owned lists, then hands everything to a Sintegra object that
 * adds the closing records 90 before SintegraWriter writes it out. The constructor clears the
 * shared produtosMovimento collection, and montar builds record 75 from whatever that collection
 * holds after the invoice loop. The generate button is disabled for the run and turned back on
 * after success or either failure.
 */
package com.galrinia.helpers.sintegra;

import coffeepot.br.sintegra.Sintegra;
import coffeepot.br.sintegra.registros.Registro10;
import coffeepot.br.sintegra.registros.Registro11;
import coffeepot.br.sintegra.registros.Registro50;
import coffeepot.br.sintegra.registros.Registro53;
import coffeepot.br.sintegra.registros.Registro54;
import coffeepot.br.sintegra.registros.Registro61;
import coffeepot.br.sintegra.registros.Registro61R;
import coffeepot.br.sintegra.registros.Registro75;
import coffeepot.br.sintegra.tipos.Convenio;
import coffeepot.br.sintegra.tipos.FinalidadeArquivo;
import coffeepot.br.sintegra.tipos.NaturezaOperacao;
import coffeepot.br.sintegra.writer.SintegraWriter;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.sintegra.FormGerarSintegra;
import com.galrinia.helpers.nfe.NotaFiscalProcessarNotasDuplicadas;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.JavaMailApp;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.VerificaSeProdutoExiteNaListaSped;
import com.towel.time.DateUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GeradorSintegra extends Thread {

    private Date dataInicio;
    private Date dataFinal;
    /**
     * Only passed as the third argument to JavaMailApp; the name of the written file is built
     * separately in run().
     */
    private String nomeArquivo;

    public GeradorSintegra(Date dataInicio, Date dataFinal, String nomeArquivo) {
        // Clears the product collection before this generation starts, so record 75 does not carry
        // products left over from an earlier run.
        FormPrincipal.getInstancia().produtosMovimento.clear();
        this.dataInicio = dataInicio;
        this.dataFinal = dataFinal;
        this.nomeArquivo = nomeArquivo;
    }

    @Override
    public void run() {

        // The target folder is the configured Sintegra folder plus a "Sintegra" subfolder, created
        // with any missing parents.
        File diretorioSpedFiscal = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getSintegraPastaGravarSintegra() + File.separator + "Sintegra" + File.separator);
        if (!diretorioSpedFiscal.exists()) {
            diretorioSpedFiscal.mkdirs();
        }

        try {
            
            // Disabled while this thread runs; the catch blocks turn it back on when generation
            // fails.
            FormGerarSintegra.btGerarSintegra.setEnabled(false);
            // Empty lists that montar fills in place. They are then set on the Sintegra object
            // unchanged.
            List<Registro50> r50List = new ArrayList<>();
            List<Registro53> r53List = new LinkedList<>();
            List<Registro54> r54List = new LinkedList<>();
            List<Registro61> r61List = new ArrayList<>();
            List<Registro61R> r61RList = new ArrayList<>();
            List<Registro75> r75List = new ArrayList<>();

            /* REGISTRO 10 - ABERTURA DO ARQUIVO */
            Registro10 r10 = new Registro10();
            r10.setCnpj(FormPrincipal.EMPRESA.getCnpj());
            r10.setIe(FormPrincipal.EMPRESA.getIe());
            r10.setRazaoSocial(FormPrincipal.EMPRESA.getRazaoSocial());
            r10.setCidade(FormPrincipal.EMPRESA.getCidade().getNome());
            r10.setUf(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
            r10.setFax(FormPrincipal.EMPRESA.getTelefone());
            r10.setDataInicial(dataInicio);
            r10.setDataFinal(dataFinal);
            r10.setCodigoConvenio(Convenio.CONV_3_5795_7603);
            r10.setNaturezaOperacao(NaturezaOperacao.TOTALIDADE_DAS_OPERACOES);
            r10.setFinalidadeArquivo(FinalidadeArquivo.NORMAL);

            /* REGISTRO 11 - DADOS COMPLEMENTARES */
            Registro11 r11 = new Registro11();
            r11.setLogradouro(FormPrincipal.EMPRESA.getLogradouro());
            // Integer.parseInt throws NumberFormatException when the company number is not purely
            // numeric, for example "S/N". The outer catch then shows it through DialogExcecao.
            r11.setNumero(Integer.parseInt(FormPrincipal.EMPRESA.getNumero()));
            r11.setComplemento(FormPrincipal.EMPRESA.getBairro());
            r11.setBairro(FormPrincipal.EMPRESA.getBairro());
            r11.setCep(FormPrincipal.EMPRESA.getCep());
            r11.setResponsavel(FormPrincipal.EMPRESA.getRazaoSocial());
            r11.setTelefone(FormPrincipal.EMPRESA.getTelefone());
            montar(dataInicio, dataFinal, r50List, r53List, r54List, r61List, r61RList, r75List);

            /* REGISTRO 90 - ENCERRAMENTO DO ARQUIVO */
            Sintegra sintegra = new Sintegra();
            sintegra.setRegistro10(r10);
            sintegra.setRegistro11(r11);
            sintegra.setRegistros50(r50List);
            sintegra.setRegistros53(r53List);
            sintegra.setRegistros54(r54List);
            sintegra.setRegistros61(r61List);
            sintegra.setRegistros61R(r61RList);
            sintegra.setRegistros75(r75List);
            // Called only after every record list has been set, so the closing records are
            // generated from the full set of records.
            sintegra.gerarRegistros90();
            System.out.println("*** Arquivo Sintegra foi gerado com sucesso pelo ERP GalriNia em  " + FormPrincipal.EMPRESA_CONFIGURACAO.getSintegraPastaGravarSintegra() + File.separator + "Sintegra" + " ***");

            try {
                // Output path is folder/Sintegra/SINTEGRA-<cnpj>-<timestamp>.txt, with the
                // timestamp taken from the current time in the pattern ddMMyyyyhhmmss.
                String nomeSintegra = FormPrincipal.EMPRESA_CONFIGURACAO.getSintegraPastaGravarSintegra() + File.separator + "Sintegra" + File.separator + "SINTEGRA-" + FormPrincipal.EMPRESA.getCnpj() + "-" + DateUtils.format(new Date(), "ddMMyyyyhhmmss") + ".txt";
                // The file is encoded as ISO-8859-1, and try-with-resources closes the writer
                // chain even if write throws.
                try (Writer fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(nomeSintegra), "ISO-8859-1"))) {
                    SintegraWriter sintegraWriter = new SintegraWriter(fw);
                    sintegraWriter.write(sintegra);
                    sintegraWriter.flush();
                    sintegraWriter.close();
                }

                MensagemUtil.mensagemGrande("<html><h1>Sintegra gerado com sucesso</h1></html>\n" + nomeSintegra);
                FormGerarSintegra.btGerarSintegra.setEnabled(true);

                // Mail is sent only when the configuration enables it, after the success message.
                // The recipient is the accountant's e-mail on the company record.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarSintegraAoContador()) {

                    JavaMailApp emissorDeEmailComAnexo = new JavaMailApp(
                            "Arquivo Sintegra  " + FormPrincipal.EMPRESA.getRazaoSocial() + " CNPJ " + FormPrincipal.EMPRESA.getCnpj(),
                            "Segue anexo o Arquivo Sintegra  da empresa " + FormPrincipal.EMPRESA.getRazaoSocial() + " CNPJ " + FormPrincipal.EMPRESA.getCnpj(),
                            nomeArquivo,
                            nomeSintegra,
                            FormPrincipal.EMPRESA.getContabilista().getEmail()
                    );
                    emissorDeEmailComAnexo.enviarEmail();

                }

            } catch (IOException ex) {
                FormGerarSintegra.btGerarSintegra.setEnabled(true);
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } catch (Exception ex) {
            FormGerarSintegra.btGerarSintegra.setEnabled(true);
            DialogExcecao.show(ex);
            Logger.getLogger(GeradorSintegra.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Appends to the given lists without clearing them. Notes of model 55 become records 50, 53
     * and 54, and any other model becomes records 61 and 61R. Record 75 comes from FormPrincipal's
     * produtosMovimento.
     */
    public static void montar(Date inicio, Date fim,
            List<Registro50> r50List,
            List<Registro53> r53List,
            List<Registro54> r54List,
            List<Registro61> r61List,
            List<Registro61R> r61RList,
            List<Registro75> r75List) {

        NotaFiscalRepository repository = new NotaFiscalRepository();
        List<NotaFiscal> notasFiltradas = new ArrayList<>();
        notasFiltradas = repository.comCabecalhoEItensAltorizadasSaidaSPED(inicio, fim);
        //Excluir duplicadas
        List<NotaFiscal> notas = NotaFiscalProcessarNotasDuplicadas.processar(notasFiltradas);
        notas.stream().forEach((nota) -> {
            // Each note is reloaded by id with header and items. A null result skips that note
            // entirely.
            Optional<NotaFiscal> nfe = Optional.ofNullable(repository.peloIdComCabecalhoEItens(nota.getId()));
            if (nfe.isPresent()) {
                if (nfe.get().getCabecalho().getMod() == 55) {
                    if (nfe.get().getCabecalho() != null) {
                        Registro50 r50 = nfe.get().montarSintegraRegistro50();
                        r50List.add(r50);
                        // compareTo returns 1 only when the ST calculation base is above zero. For
                        // example, 150.00 adds a record 53, while 0.00 returns 0 and adds none.
                        if (nfe.get().getTotalNF().getTotalICMS().getvBCST_ttlnfe().compareTo(BigDecimal.ZERO) == 1) {
                            r53List.add(nfe.get().montarSintegraRegistro53());
                        }
                        nfe.get().getItensNotaFiscal().forEach((itemNf) -> {
                            // Each item record 54 is built from its note's record 50, so the r50
                            // must exist before its items are processed.
                            r54List.add(itemNf.registroSintegra54(r50));
                            VerificaSeProdutoExiteNaListaSped.verificar(itemNf.getItem());
                        });
                    }
                } else {
                    Registro61 r61 = nfe.get().registroSintegra61();
                    r61List.add(r61);
                    nfe.get().getItensNotaFiscal().forEach((itemNf) -> {
                        // Each item record 61R is built from the note's record 61, in the same way
                        // records 54 use their record 50.
                        r61RList.add(itemNf.registroSintegra61R(r61));
                        VerificaSeProdutoExiteNaListaSped.verificar(itemNf.getItem());
                    });
                }
            }
        });

        FormPrincipal.getInstancia().produtosMovimento.forEach((item) -> {

            // One record 75 for each collected product, covering the same start and end dates as
            // the file.
            r75List.add(item.montarRegistroSintegra75(inicio, fim));

        });
    }

}
