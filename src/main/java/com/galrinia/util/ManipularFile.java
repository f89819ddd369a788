package com.galrinia.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ManipularFile {

    /**
     * Faz a Concatenação de uma caractere em uma String e depois concatena a
     * String
     *
     * @param caract
     * @param conteudo
     * @param quantidade
     * @return a concatenação + String automaticamente
     */
    public static String concatEsq(String caract, String conteudo, int quantidade) {
        StringBuilder result = new StringBuilder();

        if (conteudo.length() >= quantidade) {
            return conteudo;
        }
        int tam = conteudo.length();
        for (int i = tam; i < quantidade; i++) {
            result.append(caract);
        }

        return (result.toString()) + conteudo;
    }

    /**
     * Redimenciona Imagens
     *
     * @param imagem pode redimencionar imagens que forem maior que 250
     * pixels,Limite de tamanho imagem: altura = 250 e largura = 250
     * @return retorna a imagem redimencionada
     */
    public static ImageIcon redimencionaImagem(URL imagem) {
        try {
            int new_w = 250; // tamanho maximo para Largura
            int new_h = 250;// tamanho maximo para altura

            BufferedImage imagemBuffer = ImageIO.read(imagem);
            if (imagemBuffer == null) {
                return new ImageIcon(imagem);
            }

            if (imagemBuffer.getWidth() < 250) {
                new_w = imagemBuffer.getWidth();
            }

            if (imagemBuffer.getHeight() < 250) {
                new_h = imagemBuffer.getHeight();
            }


            BufferedImage new_img = new BufferedImage(new_w, new_h, BufferedImage.TYPE_INT_RGB);

            Graphics2D g = new_img.createGraphics();
            g.drawImage(imagemBuffer, 0, 0, new_w, new_h, null);

            return new ImageIcon(new_img);
        } catch (IOException ex) {
            gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            return new ImageIcon(imagem);
        }
    }

    /**
     * Redimenciona Imagens
     *
     * @param imagem
     * @param altura máxima para a a imagem
     * @param largura máxima para a imagem
     * @return retorna a imagem redimencionada
     */
    public static ImageIcon redimencionaImagem(File imagem, int altura, int largura) {
        try {
            int new_w = largura; // tamanho maximo para Largura
            int new_h = altura;// tamanho maximo para altura

            BufferedImage imagemBuffer = ImageIO.read(imagem);

            if (imagemBuffer.getWidth() < new_w) {
                new_w = imagemBuffer.getWidth();
            }

            if (imagemBuffer.getHeight() < new_h) {
                new_h = imagemBuffer.getHeight();
            }

            BufferedImage new_img = new BufferedImage(new_w, new_h, BufferedImage.TYPE_INT_RGB);

            Graphics2D g = new_img.createGraphics();
            g.drawImage(imagemBuffer, 0, 0, new_w, new_h, null);

            return new ImageIcon(new_img);
        } catch (IOException ex) {
            gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            return null;
        }
    }

    /**
     * Faz a Concatenação de uma caractere em uma String e depois concatena a
     * String
     *
     * @param caract
     * @param conteudo
     * @param quantidade
     * @return a concatenação + String automaticamente
     */
    public static String concatDir(String caract, String conteudo, int quantidade) {
        StringBuilder result = new StringBuilder();

        if (conteudo.length() >= quantidade) {
            return conteudo;
        }
        int tam = conteudo.length();
        for (int i = tam; i < quantidade; i++) {
            result.append(caract);
        }

        return conteudo + (result.toString());
    }

    /**
     * grava e cria outro arquivo
     *
     * @param conteudo a ser gravado
     * @param caminho path do arquivo,ex:/home/usuario/cidade.xml
     * @return true se o arquivo foi gravado
     */
    public static boolean gravaArquivo(String conteudo, String caminho) {
        try {
            try (FileWriter write = new FileWriter(caminho);
                    BufferedWriter buffWrite = new BufferedWriter(write)) {
                buffWrite.write(conteudo);
                buffWrite.flush();
            }
            return true;
        } catch (IOException ex) {
            gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
        return false;
    }

    /**
     * Grava em um arquivo externo
     *
     * @param conteudo a ser gravado
     * @param caminho,Path:Endereço do seu disco, ex:C:/Arq/xml
     * @return
     */
    public static boolean gravaArquivoXmlPendente(String conteudo, String caminho) {
        try {
            FileWriter write = new FileWriter(caminho);
            BufferedWriter buffWrite = new BufferedWriter(write);
            buffWrite.write(conteudo);
            buffWrite.flush();
            buffWrite.close();
            write.close();
            return true;
        } catch (IOException ex) {
            gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
        return false;
    }

    /**
     * Necessita apenas o Path(Endereço,nome e extensão),no caminho de destino também,no java o separador de diretório para
     * windows é ele mesmo,bar invertidas ou contra bars dá problema. PS:Não serve para mover arquivos de rede.
     *
     * @param caminhoOr
     * @param caminhoDest
     * @return
     */
    public static boolean copiaArquivoInputStrem(String caminhoOr, String caminhoDest) {
        try {
            try (InputStream fi = new FileInputStream(new File(caminhoOr));
                    FileOutputStream fo = new FileOutputStream(new File(caminhoDest))) {
                byte[] b = new byte[63];
                byte[] buf = new byte[63];
                int len;
                while ((len = fi.read(buf)) > 0) {
                    fo.write(buf, 0, len);
                }
            }
        } catch (IOException ex) {
            gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        }
        return true;
    }

    /**
     * É importante lembrar de colocar sempre http na URL(e claro,no seu
     * Endereço/Link);OBS:(rede,compartilhamento)...OBS:Não esquecer de ($:),ex
     * jFileChooser.getCurrentDirectory().toString();
     *
     * @param caminhoOr
     * @param caminhoDest
     * @return
     */
    public static boolean copiaArquivo(String caminhoOr, String caminhoDest) {

        try {
            URL url = new URL(caminhoOr);
            try (InputStream fi = url.openStream();
                    FileOutputStream fo = new FileOutputStream(new File(caminhoDest))) {
                byte[] b = new byte[63];
                int i = -1;
                while ((i = fi.read(b)) != -1) {
                    fo.write(b, 0, i);
                }
            }
        } catch (IOException ex) {
            gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        }
        return true;
    }

    /**
     * OBS:Não esquecer de ($:),ex
     * jFileChooser.getCurrentDirectory().toString();
     *
     * @param caminhoOr
     * @param caminhoDest
     * @return
     */
    public static boolean copiaArquivoInput(String caminhoOr, String caminhoDest) {

        try {
            try (InputStream fi = new FileInputStream(caminhoOr);
                    FileOutputStream fo = new FileOutputStream(new File(caminhoDest))) {
                byte[] b = new byte[63];
                int i = -1;
                while ((i = fi.read(b)) != -1) {
                    fo.write(b, 0, i);
                }
            }
        } catch (IOException ex) {
            gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        }
        return true;
    }

    /**
     * Move os arquivos para outro computador em rede(caminhoDest:rede).
     *
     * @param caminhoOrigem uma pasta por exemplo
     * @param caminhoDest um arquivo por exemplo
     * @return
     */
    public static boolean moveArquivo(String caminhoOrigem, String caminhoDest) {

        try {
            File arquivoOrigem = new File(caminhoOrigem);
            File arquivoDestino = new File(caminhoDest);

            // Move a o arquivo de origem para o destino.
            boolean ok = arquivoOrigem.renameTo(arquivoDestino);
            if (!ok) {
                return false;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public static File dirArqSalvar(String cabecario, String arq, String nomeTipo, String tipo) {
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(cabecario);
        fc.setApproveButtonText("Salvar");
        fc.setSelectedFile(new File(arq));
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(new FileNameExtensionFilter(nomeTipo, tipo));

        // Mostra o chooser na tela
        int res = fc.showSaveDialog(null);
        if (res == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile();
        }
        return null;
    }

    public static File dirArqAbrir(String cabecario, String arq) {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setDialogTitle(cabecario);
        fc.setCurrentDirectory(new File(arq));
        fc.setApproveButtonText("Abrir");
        fc.setAcceptAllFileFilterUsed(false);

        // Mostra o chooser na tela
        int res = fc.showOpenDialog(null);
        if (res == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile();
        }
        return null;
    }

    // necessita extensão como .exe ou .bat para o sistema operacional reconhecer o arquivo.
    public static boolean abrirArquivos(String arquivo) {
        File f = new File("");
        try {
            Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + f.getAbsolutePath() + "\\" + arquivo);
            // mostra msg de erro se n encontrar o alquivo
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            JOptionPane.showMessageDialog(null, "Ocorreu um erro inesperado!" + "Por favor,entre em contato com o Fornecedor do seu Sistema de Gest\ufffdo On-line!");
            return false;
        }
        return true;
    }

    // necessita extensão como .exe ou .bat para o sistema operacional reconhecer o arquivo.
    public static void abrirArquivos(String arquivo, String arquivo_alternativo) {
        File f = new File("");
        try {
            File f_aux = new File(arquivo);
            if (f_aux.exists()) {
                Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + f.getAbsolutePath() + "\\" + arquivo);
            } else {
                Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + f.getAbsolutePath() + "\\" + arquivo_alternativo);
            }

            // mostra msg de erro se n encontrar o alquivo
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            JOptionPane.showMessageDialog(null, "Ocorreu um erro inesperado!" + "Por favor,entre em contato com o Fornecedor do seu Sistema de Gest\ufffdo On-line!");
        }
    }
    
    public static void abrirPasta(File arquivo){
        try {
            Runtime.getRuntime().exec("explorer "+arquivo.getAbsolutePath());
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
        
    }

    public static boolean abrirArquivosAbsoluto(File arquivo) {
        try {
            Runtime.getRuntime().exec(arquivo.getAbsolutePath(), null, arquivo.getParentFile());
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        }
        return true;
    }

    // necessita extensão como .exe ou .bat para o sistema operacional reconhecer o arquivo.
    public static void abrirArquivos(File arquivo) {
        try {
            Runtime.getRuntime().exec("rundll32 SHELL32.DLL,ShellExec_RunDLL " + arquivo.getAbsolutePath());
            // mostra msg de erro se n encontrar o alquivo
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            JOptionPane.showMessageDialog(null, "Ocorreu um erro inesperado!" + "Por favor,entre em contato com o Fornecedor do seu Sistema de Gest\ufffdo On-line!");
        }
    }

    public static void fechaArquivos(String arq) {
        try {
            Runtime.getRuntime().exec("TASKKILL /F /IM " + arq);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static boolean verificaArquivosRodando(String nome_servico) {
        boolean possui_conteudo = false;
        try {
            Process proc = Runtime.getRuntime().exec("tasklist /FI \"IMAGENAME eq " + nome_servico + "\"");
            try (BufferedReader buf = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                    OutputStream entrada = proc.getOutputStream(); InputStream erro = proc.getErrorStream()) {
                String linha = "";
                while ((linha = buf.readLine()) != null) {
                    if (linha.matches("^INFO.*")) {
                        return false;
                    }
                    possui_conteudo = true;
                }
                if ((linha == null || linha.equals("")) && possui_conteudo == false) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String returnoLinhaComando(String comando) {
        StringBuilder retorno = new StringBuilder();
        try {
            Process proc = Runtime.getRuntime().exec(comando);
            try (BufferedReader buf = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                    OutputStream entrada = proc.getOutputStream(); InputStream erro = proc.getErrorStream()) {
                String linha = "";
                while ((linha = buf.readLine()) != null) {
                    retorno.append(linha);
                }
            }
        } catch (Exception e) {
            return retorno.toString();
        }
        return retorno.toString();
    }

    public static String leArquivo(String caminho) {
        try {
            File file = new File(caminho); // conecta ao arquivo

            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                StringBuilder str = new StringBuilder();

                while (in.ready()) {
                    str.append(in.readLine());
                }
                return str.toString();
            }
        } catch (IOException e) {

            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
        return null;
    }

    public static byte[] loadBytes(String name) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(name);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int bytesread = 0;
            byte[] tbuff = new byte[63];

            while (true) {
                bytesread = in.read(tbuff);
                if (bytesread == -1) {
                    break;
                }
                buffer.write(tbuff, 0, bytesread);
            }
            in.close();
            return buffer.toByteArray();
        } catch (IOException e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    gravaLogErroPdv(e2.getMessage(), Thread.currentThread().getStackTrace());
                }
            }
            return null;
        }
    }

    public static void removerArquivosDiretorio(File f) {

        try {
            if (f.isDirectory()) {
                for (File c : f.listFiles()) {
                    removerArquivosDiretorio(c);
                }
            }
            f.delete();
        } catch (Exception e) {
        }
    }

    public static File[] listFilesDireitorio(String diretorio) {
        try {
            File f = new File(diretorio); // Diretorio Arquivo XML
            return f.listFiles();
        } catch (Exception e) {
        }
        return null;
    }

    public static File[] listFilesDireitorioOrd(String diretorio) {
        File f = new File(diretorio); // Diretorio Arquivo XML
        if (!f.exists()) {
            return null;
        }
        File[] list = f.listFiles();
        if (list == null) {
            return null;
        }

        // Ordena o array do mais novo para o mais antigo
        Arrays.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                    return -1;
                } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }
        });
        return list;
    }

    /**
     * o diretório tem que possuir '/' ou '\',e dependendo do sistema
     * operacional em teste esse manipulo também varia.
     *
     * @param diretorioOrigem
     * @param diretorioDestino
     */
    public static boolean copyFiles(String diretorioOrigem, String diretorioDestino) {
        File[] listOrigem = listFilesDireitorio(diretorioOrigem);
        if (listOrigem == null) {
            return false;
        }
        boolean ok = true;
        for (File f : listOrigem) {
            byte[] bt = loadBytes(f.getAbsolutePath());
            if (bt == null) {
                ok = false;
                continue;
            }
            salvaArquivo(bt, diretorioDestino + f.getName());
            if (new File(diretorioDestino + f.getName()).length() != bt.length) {
                ok = false;
            }
        }
        return ok;
    }

    /**
     * o diretório tem que possuir '/' ou '\',e dependendo do sistema
     * operacional em teste esse manipulo também varia.
     *
     * @param diretorioOrigem
     * @param diretorioDestino
     */
    public static boolean moveFiles(String diretorioOrigem, String diretorioDestino) {
        File[] listOrigem = listFilesDireitorio(diretorioOrigem);
        if (listOrigem == null) {
            return false;
        }
        for (File f : listOrigem) {
            moveArquivo(f.getAbsolutePath(), diretorioDestino + f.getName());
        }
        return true;
    }

    /**
     * Trata o valor para ser convertido no padrão utilizado para criação da
     * finalização dos arquivos de impressão
     *
     * @param value -- maior que 9
     */
    private static char getCaracter(int value) {

        int i = value + 55;
        char c = (char) i;
        return c;
    }

    /**
     * Cria o padrão utilizado para geração da finalização do nome dos arquivos
     * que serão gravados
     */
    public static String patternFinalArqImp(int dia, int mes, int ano) {
        StringBuilder result = new StringBuilder();

        if (dia > 9) {
            result.append(getCaracter(dia));
        } else {
            result.append(dia);
        }

        if (mes > 9) {
            result.append(getCaracter(mes));
        } else {
            result.append(mes);
        }

        if (ano > 9) {
            result.append(getCaracter(ano));
        } else {
            result.append(ano);
        }

        return result.toString();
    }

    public static String getConteudoXml(String caminho) {
        try {
            File file = new File(caminho); // conecta ao arquivo

            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                StringBuilder conteudo = new StringBuilder();

                while (in.ready()) {

                    if (!conteudo.toString().equals("")) {
                        conteudo.append("\r\n");
                    }
                    conteudo.append(in.readLine());
                }
                return conteudo.toString();
            }

        } catch (IOException e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            return "Erro no XML.";
        }
    }

    /**
     * Verifica o conteúdo de um direório e remove os arquivos que foram
     * gravados a uma certa hora,quantidade de dias anterior a essa data.
     *
     * @param pasta
     * @param dias que os arquivos devem ser passíveis de serem removidos
     */
    public static void limpaArquivos(String pasta, int dias) {

        for (File f : listFilesDireitorio(pasta)) {
            Date dataArq = new Date(f.lastModified());
            Date dataAtual = new Date();
            String[] date_arq = DateUtils.getDataReq(dataArq).split("/");
            Calendar date_arq_mod = DateUtils.getData(date_arq[2], date_arq[1], date_arq[0]);
            date_arq_mod.add(Calendar.DAY_OF_MONTH, dias);
            if (dataAtual.getTime() > date_arq_mod.getTime().getTime()) {
                f.delete();
            }
        }
    }

    /**
     * Gerando os arquivos.
     *
     * @param list_byte
     * @param nome nome do arquivo,com o anterior diretorio e formato e extensão
     * (pdf para relatórios)
     */
    public static void salvaArquivo(byte[] list_byte, String nome) {
        try {
            File file = new File(nome); //arquivo ,Diretório antes desse nome,se não tiver nenhum será considerado a pasta do próprio sistema

            FileOutputStream in = new FileOutputStream(file);

            try {
                in.write(list_byte);
                in.close();
            } catch (Exception e) {
                in.close();
                file.delete();
                throw e;
            }

        } catch (FileNotFoundException ex) {
            gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
        } catch (Exception e) {
            gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }

    public static void abrirLinks(String link) {
        try {
            Runtime.getRuntime().exec(new String[]{"rundll32", "SHELL32.DLL,ShellExec_RunDLL", link});
        } catch (IOException e1) {
            gravaLogErroPdv(e1.getMessage(), Thread.currentThread().getStackTrace());
        }
    }

    public static boolean verificaExisteArqURL(String stringUrl) {
        try {
            URL url = new URL(stringUrl);
            URLConnection con = url.openConnection();
            con.setReadTimeout(5000);
            con.connect();
            con.getInputStream().close();
        } catch (UnknownHostException e1) {
            System.out.println(e1.getMessage());
            return false;
        } catch (IOException ioe) {
            return false;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Recebe a parte do nome do arquivo com o diretório ex:
     * File[]:"C:","D:"; Parte do nome do caminho:"/backup/uniboxsJava"
     *
     * @param parte_caminho
     * @return Um arquivo após procurar nas unidades,retorna null se não
     * encontrar o arquivo
     */
    public static File buscaArquivoNasUnidades(String parte_caminho) {

        // Por meio do objeto do tipo File, pode-se saber quais drivers     
        // existem no sistema.        
        File[] roots = File.listRoots();

        for (int i = 0; i < roots.length; i++) {
            File file = new File(roots[i] + parte_caminho);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Método que verifica se o arquivo existe e se não está usando por outro
     * processo
     *
     * @param file
     *
     */
    public static boolean isFileInUse(final File file) {

        FileChannel channel = null;

        boolean verificadorEspecifico = false;

        try {

            if (!file.exists()) {
                return false;
            }
            channel = new RandomAccessFile(file, "rws").getChannel();

        } catch (FileNotFoundException fnfe) {
            System.out.println(fnfe.toString());
            verificadorEspecifico = true;
        } catch (Exception e) {
            System.out.println(e.toString());
            verificadorEspecifico = false;
        } finally {

            if (channel != null) {
                try {
                    channel.close();
                } catch (final IOException ioe) {
                    System.out.println(ioe.toString());
                }
            } else {
                return verificadorEspecifico;
            }
        }

        return verificadorEspecifico;
    }

    public static void gravaLogErroPdv(String log, StackTraceElement[] list_Stacks) {
        try {
            if (log.length() > 0) {
                StringBuilder aux = new StringBuilder();

                File logs = new File("logs/");
                if (!logs.exists()) {
                    logs.mkdir();
                }
                Date dt = new Date();
                String data = DateUtils.getDataLog(dt);
                File log_exist = new File("logs/log_" + data + ".galrinia");
                if (!log_exist.exists()) {
                    aux.append("INFO:" + "\n");
                    aux.append("-----------------------------------------------------" + "\n");
                    aux.append(" SO: " + System.getProperty("os.name") + " JRE: " + System.getProperty("java.version"));
                    aux.append(" USER: " + System.getProperty("user.name") + "\n");
                    aux.append("-----------------------------------------------------" + "\n");
                    limpaArquivos("logs/", 60);
                }

                PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter("logs/log_" + DateUtils.getDataLog(new Date()) + ".galrinia", true)));

                if (!aux.toString().equals("")) {
                    out.append(aux.toString());

                }
                if (list_Stacks != null && list_Stacks.length > 0) {
                    out.append(DateUtils.getDataHoraString(new Date()) + "  [ERROR] >> " + log);
                    out.append("\n");
                    if (list_Stacks.length > 1) {
                        out.append(DateUtils.getDataHoraString(new Date()) + "          >> " + list_Stacks[1].toString());
                        out.append("\n");
                    }
                    if (list_Stacks.length > 2) {
                        out.append(DateUtils.getDataHoraString(new Date()) + "          >> " + list_Stacks[2].toString());
                        out.append("\n");
                    }
                    if (list_Stacks.length > 3) {
                        out.append(DateUtils.getDataHoraString(new Date()) + "          >> " + list_Stacks[3].toString());
                        out.append("\n");
                    }
                    if (list_Stacks.length > 4) {
                        out.append(DateUtils.getDataHoraString(new Date()) + "          >> " + list_Stacks[4].toString());
                        out.append("\n");
                    }
                    if (list_Stacks.length > 5) {
                        out.append(DateUtils.getDataHoraString(new Date()) + "          >> " + list_Stacks[5].toString());
                        out.append("\n");
                    }
                }
                out.close();
            }
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }

    }
}
