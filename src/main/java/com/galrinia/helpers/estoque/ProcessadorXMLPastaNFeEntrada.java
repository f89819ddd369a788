/*
 * Scans the configured NF-e entry folder and its subfolders for .xml files and wraps each in
 * NotaFiscalEntradaXML. A file is treated as registered when its name matches a stored note key or
 * the receipt repository already has its digits as a key; registered files are renamed with a
 * "REGISTRADO - " prefix. The remaining ones with names of at least 44 characters are returned
 * newest first. processar shows that list in the search dialog, while processarXMLs runs the scan
 * only for its renaming.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormPesquisaXMLPastaEntrada;
import com.galrinia.modelo.NotaFiscalEntradaXML;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.RenomeadorDeArquivo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.JDialog;

public class ProcessadorXMLPastaNFeEntrada {

    /**
     * Depth-first walk that collects every plain file. A directory that cannot be listed yields
     * null and is skipped.
     */
    public List<File> listFiles(File directory) {
        var files = new ArrayList<File>();
        listFiles(files, directory);
        return files;
    }

    private void listFiles(List<File> files, File directory) {
        var filesAndSubdirectories = directory.listFiles();
        if (filesAndSubdirectories != null) for (var file : filesAndSubdirectories) {
            if (file.isDirectory())
                listFiles(files, file);
            else
                files.add(file);
        }
    }

    /**
     * Case-insensitive suffix test, so "NOTA.XML" matches ".xml".
     */
    private boolean endsWith(File filename, List<String> extensions){
        String name = filename.getName();
        if (extensions.stream()
                .anyMatch(extension -> name.toLowerCase().endsWith(extension.toLowerCase()))) {
            return true;
        } else {
            return false;
        }
    }

    //Public Specific Types Discriminator files
    public List<File> listFiles(File directory, List<String> extensions) {
        var files = new ArrayList<File>();
        listFiles(files, directory, extensions);
        return files;
    }

    //Private Specific Types Discriminator files
    private void listFiles(List<File> files, File directory, List<String> extensions) {
        var filesAndSubdirectories = directory.listFiles();
        if (filesAndSubdirectories != null) for (var file : filesAndSubdirectories) {
            if (file.isDirectory())
                listFiles(files, file, extensions);
            else if(endsWith(file, extensions))
                files.add(file);
        }
    }

    public static List<NotaFiscalEntradaXML> monitorar() {
        NFeRepository repository = new NFeRepository();
        RecebimentoProdutoRepository repositoryRecebimentoProduto = new RecebimentoProdutoRepository();
        var notas = new ArrayList<NotaFiscalEntradaXML>();
        var notasPendente = new ArrayList<NotaFiscalEntradaXML>();
        // An instance is needed because the folder walkers are instance methods.
        var e = new ProcessadorXMLPastaNFeEntrada();
        List<String> extensions = Arrays.asList(".xml");
        List<File> files = e.listFiles(new File(FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada()), extensions);
        files.forEach(f -> {
                    notas.add(new NotaFiscalEntradaXML(f));
                }
        );
        if(!notas.isEmpty()){
            // Stored note records are loaded once and compared against every file.
            var registros = repository.notasOrigemRecebimento();
            notas.forEach(nota->{
                // The stored key is reduced to digits, while the file name is compared as it is,
                // ignoring case.
                long quantidade = registros.stream()
                        .filter(reg-> extractNumbers(reg.getCabecalho().getChave())
                                .equalsIgnoreCase(nota.getNome()))
                        .count();
                if(quantidade==0) {
                    // This second check reduces the file name to digits before asking the receipt
                    // repository.
                    if (!repositoryRecebimentoProduto.existsNFeByChave(extractNumbers(nota.getNome()))) {
                        //Valida o tamanho do nome do XML
                        if(nota.getNome().length()>=44)
                            notasPendente.add(nota);
                    }else{
                        RenomeadorDeArquivo.renomear(
                            nota.getArquivo(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada() + File.separator+"REGISTRADO - " + nota.getNome() +".xml"
                        );
                    }
                }
                else
                    RenomeadorDeArquivo.renomear(nota.getArquivo(), FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada()+File.separator+"REGISTRADO - " + nota.getNome() +".xml");
            });
        }
        //Ordenar do maior para o menor
        var notasOrdenadasPorAnoMesEmissao = notasPendente.stream().sorted((nf1, nf2) -> (nf2.getAnoMeEmissao().compareTo(nf1.getAnoMeEmissao()))).collect(Collectors.toList());
        // Sorted descending by issue year-month, so the most recent notes come first.
        return notasOrdenadasPorAnoMesEmissao;
    }

    public static void processar(){
        List<NotaFiscalEntradaXML> nfes = monitorar();
        // The dialog is a shared instance; it is filled with the list before being shown.
        JDialog janela = FormPesquisaXMLPastaEntrada.getInstancia();
        FormPesquisaXMLPastaEntrada.getInstancia().setarDados(nfes);
        ChamarDialog.chamar(janela, true);
    }

    public static void processarXMLs(){
        monitorar();
    }

    /**
     * Splits on every non-digit and joins the pieces, e.g. "NFe12-34" gives "1234".
     */
    private static String extractNumbers(String input) {
        Pattern pattern = Pattern.compile("\\D");
        String[] words = pattern.splitAsStream(input).toArray(String[]::new);
        return Arrays.stream(words)
                .collect(Collectors.joining());
    }

}
