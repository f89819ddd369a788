/*
 * Runs the send cycle that pushes NF-e XML files to the Dominio API and records each outcome.
 * enviarXML generates a new token and integration key, asks VarreduraXMLEnvio for unsent files and
 * sends each one. Outside production mode only the first two are sent, each from a temporary copy
 * whose CNPJ is swapped for a homologation CNPJ. After every send, all unconsulted notes are
 * checked again, which also replaces the shared token held on FormPrincipal.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.dominio.dto.EnviarXMLResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;
import com.galrinia.integracao.dominio.helpers.ConsultarXMLEnviadoAPIDominio;
import com.galrinia.integracao.dominio.helpers.VarreduraXMLEnvio;
import com.galrinia.modelo.NotaFiscalEnviadaApiDominio;
import com.galrinia.modelo.NotaFiscalEnvioDominioAPI;
import com.galrinia.repositorio.NotaFiscalEnviadaApiDominioRepository;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class DominioAPIEnviarXML {

    /**
     * Test entry point: sends at most two pending files with the token already held, and closes
     * the progress indicator even when a send throws.
     */
    public void processarEnvioTeste() {
        ProcessandoRotina.exibir("Enviando....");
        try {

            List<NotaFiscalEnvioDominioAPI> notas = VarreduraXMLEnvio.monitorar();

            // The subList end is capped at two: five files send indices 0 and 1, one file sends
            // only index 0, and no files send nothing.
            List<NotaFiscalEnvioDominioAPI> notasEnviar = notas.subList(0, notas.size() > 2 ? 2 : notas.size());

            notasEnviar.forEach(nota -> enviar(nota));
        } finally {
            ProcessandoRotina.fechar();
        }
    }

    private void enviar(NotaFiscalEnvioDominioAPI nota) {
        try {

            NotaFiscalEnviadaApiDominioRepository repository
                    = new NotaFiscalEnviadaApiDominioRepository();

            //SE NAO ESTIVER ATIVADO O MODO PRODUCAO, ENVIAR PARA O CNPJ DE HOMOLOGACAO
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAtivarProducao()) {

                // The temporary copy is what gets sent, but the original path is what gets stored
                // below.
                String pathXMLHomologacao = criarXMLHomologacao(nota.getArquivo());

                XMLEnviar xMLEnviar = new XMLEnviar();
                EnviarXMLResponse retorno = xMLEnviar.enviar(FormPrincipal.TOKEN_API_DOMINIO,
                        pathXMLHomologacao, nota.getNome() + ".xml");

                NotaFiscalEnviadaApiDominio nfeEnviada = new NotaFiscalEnviadaApiDominio();
                // S1 saves the note for a later status check, while S2 saves it already marked as
                // consulted. Any other code, or a null reply, stores nothing, so the file stays
                // pending and the next scan sends it again.
                if (retorno != null && retorno.getStatus().getCode().equalsIgnoreCase("S1")) {
                    /*Se retornou S1, gravar no DB*/
                    nfeEnviada.criar(nota.getNome(), nota.getArquivo());
                    nfeEnviada.setIdentificador(retorno.getId());
                    repository.salvar(nfeEnviada);

                } else if (retorno != null && retorno.getStatus().getCode().equalsIgnoreCase("S2")) {
                    /*Se retornou S2, salvar no DB e setar como consultado*/
                    nfeEnviada.setIdentificador(retorno.getId());
                    nfeEnviada.setConsultada(true);
                    nfeEnviada.criar(nota.getNome(), nota.getArquivo());
                    repository.salvar(nfeEnviada);
                }
            } else {
                XMLEnviar xMLEnviar = new XMLEnviar();
                EnviarXMLResponse retorno = xMLEnviar.enviar(FormPrincipal.TOKEN_API_DOMINIO,
                        nota.getArquivo(), nota.getNome() + ".xml");

                NotaFiscalEnviadaApiDominio nfeEnviada = new NotaFiscalEnviadaApiDominio();
                if (retorno != null && retorno.getStatus().getCode().equalsIgnoreCase("S1")) {
                    /*Se retornou S1, gravar no DB*/
                    nfeEnviada.criar(nota.getNome(), nota.getArquivo());
                    nfeEnviada.setIdentificador(retorno.getId());
                    repository.salvar(nfeEnviada);

                } else if (retorno != null && retorno.getStatus().getCode().equalsIgnoreCase("S2")) {
                    /*Se retornou S2, salvar no DB e setar como consultado*/
                    nfeEnviada.setConsultada(true);
                    nfeEnviada.criar(nota.getNome(), nota.getArquivo());
                    nfeEnviada.setIdentificador(retorno.getId());
                    repository.salvar(nfeEnviada);
                }
            }

            ConsultarXMLEnviadoAPIDominio consultarXMLEnviadoAPIDominio = new ConsultarXMLEnviadoAPIDominio();
            // This runs after every file, regenerating the token and checking all unconsulted
            // notes, so a batch of N files performs N full status sweeps.
            consultarXMLEnviadoAPIDominio.iniciar();
        } catch (DominioApiExcecao | IOException ex) {
            // Wrapped as the unchecked NegocioException, this exits the caller's forEach, so the
            // remaining files in the batch are not sent.
            throw new NegocioException(ex.getMessage());
        }

    }

    /**
     * Every call overwrites the same fixed Temp file, so only one homologation copy exists at a
     * time.
     */
    public String criarXMLHomologacao(String pathXMLOriginal) throws IOException {
        File diretorio = new File(PathAplicacao.path() + File.separator + "Temp");
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        String path = PathAplicacao.path() + File.separator + "Temp" + File.separator + "XML_NFE_ENVIAR_DOMINIO_API.xml";
        String xml = lerXML(pathXMLOriginal);

        //SE NAO ESTIVER ATIVADO O MODO PRODUCAO, ENVIAR PARA O CNPJ DE HOMOLOGACAO
        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAtivarProducao()) {
            // These are exact-text replacements: only tags written exactly as CNPJ element text
            // equal to the company CNPJ or to the second fixed value change. In production mode
            // the content is left as it was read.
            xml = xml.replace("<CNPJ>" + FormPrincipal.EMPRESA.getCnpj() + "</CNPJ>", "<CNPJ>11222333000181</CNPJ>");
            xml = xml.replace("<CNPJ>12345678000195</CNPJ>", "<CNPJ>11222333000181</CNPJ>");
        }
        // getBytes uses the platform default charset, the same default that lerXML uses when
        // reading.
        byte[] xmlByte = xml.getBytes();
        File arquivo = new File(path);

        try {
            new GravarArquivoEmDisco(arquivo, xmlByte).gravar();
            return path;
        } catch (IOException e) {
            ProcessandoRotina.fechar();
            throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal para enviar para API Dominio!\n" + e.getMessage());
        }
    }

    private String lerXML(String fileXML) throws IOException {

        String linha = "";
        StringBuilder xml = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream(fileXML)));

        try {
            // readLine drops line terminators, so the result is the whole file joined into one
            // line.
            while ((linha = in.readLine()) != null) {
                xml.append(linha);
            }
        } finally {
            in.close();
        }
        return xml.toString();
    }

    public void enviarXML() {

        DominioAPIGeradorToken.gerar();

        // gerar throws on failure, so this check only guards against a token that came back null.
        if (FormPrincipal.TOKEN_API_DOMINIO != null) {
            DominioAPIGeradorChaveIntegracao.gerar();

            List<NotaFiscalEnvioDominioAPI> notas = VarreduraXMLEnvio.monitorar();
            //Se NAO estiver ativado modo Producao, envia somente 2
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAtivarProducao()) {
                List<NotaFiscalEnvioDominioAPI> notasEnviar = notas.subList(0, notas.size() > 2 ? 2 : notas.size());
                notasEnviar.forEach(nota -> enviar(nota));
            } else {
                notas.forEach(nota -> enviar(nota));
            }
        }
    }
}
