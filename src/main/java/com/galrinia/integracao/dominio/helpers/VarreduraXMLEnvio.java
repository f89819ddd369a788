/*
 * Finds NF-e XML files in the current month folder that are not yet recorded as sent to the
 * Dominio API. monitorar builds the folder name from the date and walks that folder recursively,
 * collecting files that end in .xml. Each file is wrapped in a NotaFiscalEnvioDominioAPI, and only
 * those whose name is unknown to the repository and at least 44 characters long are kept. The
 * recursive listFiles overloads fill one accumulator list that is passed down into each
 * subdirectory.
 */
package com.galrinia.integracao.dominio.helpers;

import com.galrinia.dto.dominio.NotaFiscalEnvioDominio;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscalEnvioDominioAPI;
import com.galrinia.repositorio.NotaFiscalEnviadaApiDominioRepository;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VarreduraXMLEnvio {
 
    private static List<NotaFiscalEnvioDominio> registros;

    private List<File> listFiles(File directory) {        
        List<File> files = new ArrayList<>();
        listFiles(files, directory);
        return files;
    }

    private void listFiles(List<File> files, File directory) {

        // listFiles returns null for a path that is missing or is not a directory, so an absent
        // month folder simply yields no files.
        File[] filesAndSubdirectories = directory.listFiles();

        if (filesAndSubdirectories != null) {

            for (File file : filesAndSubdirectories) {
                if (file.isDirectory()) {
                    listFiles(files, file);
                } else {
                    files.add(file);
                }
            }
        }
    }

    private boolean endsWith(File filename, List<String> extensions) {
        String name = filename.getName();

        // The comparison is case-insensitive on both sides, so NOTA.XML matches .xml.
        if (extensions.stream().anyMatch((ext) -> (name.toLowerCase().endsWith(ext.toLowerCase())))) {
            return true;
        }

        return false;
    }

    private List<File> listFiles(File directory, List<String> extensions) {
        List<File> files = new ArrayList<>();
        listFiles(files, directory, extensions);
        return files;
    }

    private void listFiles(List<File> files, File directory, List<String> extensions) {
        File[] filesAndSubdirectories = directory.listFiles();

        if (filesAndSubdirectories != null) {
            for (File file : filesAndSubdirectories) {
                if (file.isDirectory()) {
                    listFiles(files, file, extensions);
                } else if (endsWith(file, extensions)) {
                    files.add(file);
                }
            }
        }
    }

    public static List<NotaFiscalEnvioDominioAPI> monitorar() {
        int dia = LocalDate.now().getDayOfMonth();
        int mes = LocalDate.now().getMonth().getValue();
        // On days 1 to 5 the previous month is used: day 3 of month 7 gives 06, and day 3 of month
        // 1 gives 12, with the year reduced by one below.
        if (dia < 6) {
            if (mes > 1) {
                mes--;
            } else {
                mes = 12;
            }
        }
        // Nos primeiros dias do mes, a pasta e a do mes anterior (e do ano anterior em janeiro)
        int ano = LocalDate.now().minusMonths(dia < 6 ? 1 : 0).getYear();
        // The month is zero-padded to two digits, so year Y with month 6 gives the folder name
        // Y06.
        String pathAtual = (ano + StringUtils.leftPad(String.valueOf(mes), 2, "0"));

        NotaFiscalEnviadaApiDominioRepository repository = new NotaFiscalEnviadaApiDominioRepository();
        List<NotaFiscalEnvioDominioAPI> notas = new ArrayList<>();
        
        notas.sort((b, a) -> a.getAnoMeEmissao().compareTo(b.getAnoMeEmissao()));

        List<NotaFiscalEnvioDominioAPI> notasPendente = new ArrayList<>();
        
        VarreduraXMLEnvio e = new VarreduraXMLEnvio();
        List<String> extensions = Arrays.asList(".xml");
        File diretorio = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()
                + File.separator + "NFe" + File.separator + "XML" + File.separator + pathAtual);

        List<File> files = e.listFiles(diretorio, extensions);

        files.forEach(f -> notas.add(new NotaFiscalEnvioDominioAPI(f)));

        if (!notas.isEmpty()) {
            notas.forEach(nota -> {
                // A note counts as pending only when no record exists for its name; each lookup is
                // a separate repository call.
                if (repository.quantidadePorChave(nota.getNome()) == 0) {
                    System.out.println(nota);                    
                    // Names shorter than 44 characters are printed above but are not returned.
                    if (nota.getNome().length() >= 44) {
                        notasPendente.add(nota);
                    }
                }    
                
            });
        }

        return notasPendente;
    }

    public static void processar() {
        monitorar();

    }

    private static void processarXMLs() {
        monitorar();
    }

}
