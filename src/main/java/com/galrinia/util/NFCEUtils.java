/*
 * Starts, detects and stops an external Windows executable, and offers standalone text and XML
 * helpers. ativaUniNFePDV checks through tasklist whether the executable is running, launches it
 * from its install folder when it is not, and then asks Windows to resync the clock. The remaining
 * static methods are independent of one another: a modulo-11 check digit, emptying a folder,
 * finding a certificate entry in a per-CNPJ configuration XML, stripping leading zeros, reading a
 * DigestValue from an XML, and splitting text into bounded chunks. No state is kept between calls.
 */
package com.galrinia.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NFCEUtils {   

    /**
     * Launches the executable only when verificaUniNFeRodando reports it absent, so repeated calls
     * do not start duplicates; the clock resync runs on every call.
     */
    public static void ativaUniNFePDV() {
        if (!verificaUniNFeRodando()) {
            executaUniNFe();
        }        
        atulizarDataHoraPC();
    }
    
    /**
     * Reads the digits right to left with weights 2 through 9, going back to 2 after 9, and turns
     * the weighted sum's remainder r into 11 - r. Example "123": 3*2 + 2*3 + 1*4 = 16, 16 % 11 =
     * 5, result "6". Any non-digit character throws NumberFormatException.
     */
    public static String digitoVerificador(String dados) {
        int soma = 0, peso = 2, resto, verificador = 0;
        for (int i = dados.length() - 1; i >= 0; i--) {
            soma = soma + (Integer.parseInt(dados.substring(i, i + 1)) * peso);
            peso++;
            if (peso == 10) {
                peso = 2;
            }
        }
        resto = 0;
        resto = soma % 11;
        // Remainders 0 and 1 would give 11 or 10, which are not single digits, so both become 0.
        if (resto <= 1) {
            verificador = 0;
        } else {           
            verificador = 11 - resto;
        }
        return String.valueOf(verificador);
    }

    /**
     * Runs tasklist filtered on the image name and reads its standard output; any line starting
     * with INFO is taken to mean no matching process. An exception while starting the command or
     * reading its output gives false, so a failure counts as not running and ativaUniNFePDV would
     * launch the executable.
     */
    public static boolean verificaUniNFeRodando() {
        try {
            Process proc = Runtime.getRuntime().exec("tasklist /FI \"IMAGENAME eq uninfe.exe\"");
            try (BufferedReader buf = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                    OutputStream entrada = proc.getOutputStream(); InputStream erro = proc.getErrorStream()) {
                String linha = "";
                boolean possui_conteudo = false;
                while ((linha = buf.readLine()) != null) {              
                    possui_conteudo = true;
                    if (linha.matches("^INFO.*")) {                                        
                        return false;
                    }
                }
                // After the loop linha is always null, so this branch decides the result: true if
                // at least one line came back without an INFO line, false if the command printed
                // nothing.
                if( linha == null || linha.equals("") ) {
                    if ( possui_conteudo )
                        return true;
                    else
                        return false;
                }
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static void executaUniNFe() {        
        File raiz = new File("C://opt//GalriNia//UniNFe");
        File arquivo_exe = new File("C://opt//GalriNia//UniNFe//uninfe.exe");
        try {
            // Starts the executable with its own folder as working directory and does not wait for
            // it; a launch failure is logged through ManipularFile instead of being thrown.
            Runtime.getRuntime().exec(arquivo_exe.getAbsolutePath(), null, raiz);            
        } catch (Exception e) {
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }

    public static void fechaUniNFe() {
        try {
            // Forcibly ends every process with that image name; the command's outcome is not
            // checked.
            Runtime.getRuntime().exec("TASKKILL /F /IM uninfe.exe");
        } catch (Exception e) {
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }

    /**
     * Deletes the direct entries of a folder, not the folder itself. listFiles gives null when the
     * path is not a readable directory, which returns false. Otherwise true is returned even when
     * some deletes fail, as with a non-empty subfolder; deleteOnExit registers each entry for
     * another attempt when the JVM exits.
     */
    public static boolean limpar_diretorio(String diretorio) {
        try {
            File pasta_retorno = new File(diretorio);
            File[] files = pasta_retorno.listFiles();
            if (files == null) return false;
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
                files[i].deleteOnExit();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns true only when the configuration XML in a folder named by the CNPJ holds a
     * Certificado or CertificadoArquivo element with non-empty content; a missing file or a read
     * error gives false.
     */
    public static boolean verificaPossuiCertificado(String cnpj) {        
        File xml_config = new File("C:\\opt\\SoftJava\\UniNFe\\" + cnpj + "\\UniNfeConfig.xml");        
        if (!xml_config.exists()) {           
            return false;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(xml_config))) {
            StringBuilder conteudo = new StringBuilder();
            while (in.ready()) {
                // readLine drops line terminators, so the whole file becomes one line and the
                // regex, whose dot does not cross line breaks, can still match an element written
                // over several lines.
                conteudo.append(in.readLine());
            }            
            Pattern cert_digital = Pattern.compile("(<Certificado>.+</Certificado>)|(<CertificadoArquivo>.+</CertificadoArquivo>)");
            Matcher m = cert_digital.matcher(conteudo.toString());            
            if (!m.find()) {
                return false;
            }                     
            return true;
        } catch (Exception e) {
            return false;
        }
         
    }

    public static String retirarZeroEsqerda(String dados){
        // Removes only leading zeros: "000120" becomes "120", and an all-zero input such as "000"
        // becomes an empty string.
        return dados.replaceAll("^[0]*", "");
    }
    
    /**
     * Returns the text between the DigestValue tags of the first match in the content read by
     * ManipularFile.getConteudoXml, or an empty string when there is none.
     */
    public static String getDigValContigencia(String arquivo){
        String conteudo =  ManipularFile.getConteudoXml(arquivo);
        Pattern p = Pattern.compile("(<DigestValue>)(.*)(<[/]DigestValue>)");
        Matcher m = p.matcher(conteudo);
        if(m.find()){
            return m.group(2);
        }else{
            return "";
        }
    }

    /**
     * Splits texto on caracter, which String.split treats as a regular expression, and regroups
     * the words into chunks whose length, counting a separator after each word, stays within
     * tamanho. pedaco holds the current chunk plus the next word; when it goes over tamanho the
     * chunk so far is emitted and a new one starts with that word. Example "aa bb cc", " ", 5:
     * each pair would be 6 characters, so the result is "aa ", "bb ", "cc ".
     */
    public static List<String> quebraPalavras(String texto, String caracter, int tamanho) {
        List<String> ret = new ArrayList<>();
        StringBuilder palavras = new StringBuilder();
        String[] res = texto.split(caracter);
        String pedaco = "";
        int i=0;
        for (String s : res) {
            pedaco+= s + caracter;
            if(pedaco.length() > tamanho){ // tamanho maximo de um pedaço           
                ret.add(palavras.toString());
                pedaco = s + caracter;
                palavras = new StringBuilder();
                 
            }
            palavras.append(s).append(caracter);            
        }
        // Adds the last chunk, which the loop leaves in palavras without emitting.
        if(palavras.toString().length() > 0){           
            ret.add(palavras.toString());
        }
        return ret;
    }     
   
    /**
     * Starts the Windows time service and then asks it to resync; when os.name ends in XP the
     * /force option is left out. Neither command is awaited, and any exception is ignored.
     */
    public static void atulizarDataHoraPC(){
        try{
            Runtime.getRuntime().exec("net start w32time");           
        }catch(Exception e){}
        
        String cmd_atualizar = "";
        if(System.getProperty("os.name").matches("^.*?(XP|xp)")){
             cmd_atualizar = "w32tm /resync";
        }else{
            cmd_atualizar = "w32tm /resync /force";
        }         
        try{
            Runtime.getRuntime().exec(cmd_atualizar);
        }catch(Exception e){   
        }
          
    } 
}
