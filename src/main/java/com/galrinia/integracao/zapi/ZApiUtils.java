/*
 * Sends WhatsApp messages through the Z-API HTTP service: text, links, button actions, documents
 * and images. Each sender builds a request body, creates a new Feign client for ZApiWS with
 * CustonEncoder, CustonDecoder, ErrorDecoder and the shared timeouts, and calls it. The instance
 * id and token come from FormPrincipal.EMPRESA_CONFIGURACAO at call time, so that configuration
 * must be loaded before any send. Most senders pass the recipient through normalizaNumeroWhatsApp
 * first and turn a FeignException into FalhaComunicacaoZApiExcecao. Helpers turn files or byte
 * arrays into Base64 and build the text that goes with a document link.
 */
package com.galrinia.integracao.zapi;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.dto.SendButtonActionsBody;
import com.galrinia.integracao.zapi.dto.SendImageBody;
import com.galrinia.integracao.zapi.dto.SendLinkBody;
import com.galrinia.integracao.zapi.dto.SendLinkResponse;
import com.galrinia.integracao.zapi.dto.SendTextBody;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.integracao.zapi.dto.ZApiResponse;
import com.galrinia.integracao.zapi.dto.sendDocumentBody;
import com.galrinia.integracao.zapi.zapi.CustonDecoder;
import com.galrinia.integracao.zapi.zapi.CustonEncoder;
import com.galrinia.integracao.zapi.zapi.enums.TypeEnum;
import com.galrinia.integracao.zapi.zapi.excecoes.FalhaComunicacaoZApiExcecao;
import com.galrinia.util.TextoUtils;
import com.galrinia.util.erro.ErroERPUtil;

import feign.Feign;
import feign.FeignException;
import feign.Request;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class ZApiUtils {

    private static final org.apache.log4j.Logger log = Logger.getLogger(ZApiUtils.class);
    /**
     * Read once when the class loads, so setting the zapi.url system property later has no effect.
     * Without the property the hosted default is used.
     */
    private static final String ZAPI_WS_URL = System.getProperty("zapi.url", "https://api.z-api.io");

    /**
     * Feign connect and read timeouts in milliseconds, 5 seconds each, shared by every client
     * built here.
     */
    private static final Request.Options OPTIONS = new Request.Options(5000, 5000);

    /**
     * cabecalho and rodape may be null; avisoDesenvolvedor passes a null rodape. On failure the
     * FeignException's stack trace is printed and a new FalhaComunicacaoZApiExcecao is thrown
     * without it as the cause.
     */
    public static SendTextResponse enviaTexto(String numero, String cabecalho, String conteudo, String rodape) throws FalhaComunicacaoZApiExcecao {
        numero = normalizaNumeroWhatsApp(numero);
        SendTextBody sendTextBody = new SendTextBody(numero, cabecalho, conteudo, rodape);
        try {
            // A client is built for each message and the credentials are read on each call, so a
            // configuration change applies to the next send.
            SendTextResponse sendTextResponse = Feign
                    .builder()
                    .encoder(new CustonEncoder())
                    .decoder(new CustonDecoder())
                    .errorDecoder(new ErrorDecoder())
                    .options(OPTIONS)
                    .target(ZApiWS.class, ZAPI_WS_URL)
                    .sendText(
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceId(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceToken(),
                            sendTextBody);
            return sendTextResponse;

        } catch (FeignException feignException) {
            feignException.printStackTrace();
            throw new FalhaComunicacaoZApiExcecao();
        }
    }

    /**
     * Sends a bare link, with no header, content or footer text in the body.
     */
    public static SendLinkResponse enviaSomenteLink(String numero, String link) throws FalhaComunicacaoZApiExcecao {
        numero = normalizaNumeroWhatsApp(numero);

        SendLinkBody sendLinkBody = new SendLinkBody(numero, link);
        try {
            SendLinkResponse sendLinkResponse = Feign
                    .builder()
                    .encoder(new CustonEncoder())
                    .decoder(new CustonDecoder())
                    .errorDecoder(new ErrorDecoder())
                    .options(OPTIONS)
                    .target(ZApiWS.class, ZAPI_WS_URL)
                    .sendLink(
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceId(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceToken(),
                            sendLinkBody);
            return sendLinkResponse;

        } catch (FeignException feignException) {
            feignException.printStackTrace();
            throw new FalhaComunicacaoZApiExcecao();
        }
    }

    /**
     * Same request and error handling as enviaSomenteLink, but the SendLinkBody also carries
     * header, footer and content text.
     */
    public static SendLinkResponse enviaTextoLink(String numero, String cabecalho, String conteudo, String rodape, String link) throws FalhaComunicacaoZApiExcecao {
        numero = normalizaNumeroWhatsApp(numero);
        SendLinkBody sendLinkBody = new SendLinkBody(numero, cabecalho, rodape, conteudo, link);
        try {
            SendLinkResponse sendLinkResponse = Feign
                    .builder()
                    .encoder(new CustonEncoder())
                    .decoder(new CustonDecoder())
                    .errorDecoder(new ErrorDecoder())
                    .options(OPTIONS)
                    .target(ZApiWS.class, ZAPI_WS_URL)
                    .sendLink(
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceId(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceToken(),
                            sendLinkBody);
            return sendLinkResponse;

        } catch (FeignException feignException) {
            feignException.printStackTrace();
            throw new FalhaComunicacaoZApiExcecao();
        }
    }

    /**
     * Adds one TypeEnum.CALL button. Only the recipient goes through normalizaNumeroWhatsApp;
     * telefoneBotao goes into the body as given.
     */
    public static ZApiResponse enviaTextoBotaoTelefone(String numero, String cabecalho, String conteudo, String rodape, String telefoneBotao, String label) throws FalhaComunicacaoZApiExcecao {
        numero = normalizaNumeroWhatsApp(numero);
        SendButtonActionsBody sendButtonActionsBody = new SendButtonActionsBody(TypeEnum.CALL, numero, cabecalho, conteudo, rodape, telefoneBotao, label);
        try {
            ZApiResponse zApiResponse = Feign
                    .builder()
                    .encoder(new CustonEncoder())
                    .decoder(new CustonDecoder())
                    .errorDecoder(new ErrorDecoder())
                    .options(OPTIONS)
                    .target(ZApiWS.class, ZAPI_WS_URL)
                    .sendButtonActions(
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceId(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceToken(),
                            sendButtonActionsBody);
            return zApiResponse;

        } catch (FeignException feignException) {
            feignException.printStackTrace();
            throw new FalhaComunicacaoZApiExcecao();
        }
    }

    /**
     * Same flow as enviaTextoBotaoTelefone, but the button is TypeEnum.URL and carries urlBotao.
     */
    public static ZApiResponse enviaTextoBotaoLink(String numero, String cabecalho, String conteudo, String rodape, String urlBotao, String label) throws FalhaComunicacaoZApiExcecao {
        numero = normalizaNumeroWhatsApp(numero);
        SendButtonActionsBody sendButtonActionsBody = new SendButtonActionsBody(TypeEnum.URL, numero, cabecalho, conteudo, rodape, urlBotao, label);
        try {
            ZApiResponse zApiResponse = Feign
                    .builder()
                    .encoder(new CustonEncoder())
                    .decoder(new CustonDecoder())
                    .errorDecoder(new ErrorDecoder())
                    .options(OPTIONS)
                    .target(ZApiWS.class, ZAPI_WS_URL)
                    .sendButtonActions(
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceId(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceToken(),
                            sendButtonActionsBody);
            return zApiResponse;

        } catch (FeignException feignException) {
            feignException.printStackTrace();
            throw new FalhaComunicacaoZApiExcecao();
        }
    }

    /**
     * The document must already be reachable at linkDocumento. extencao is not put in the body; it
     * becomes the last path segment, so "pdf" posts to .../send-document/pdf.
     */
    public static ZApiResponse enviaDocumento(String numero, String linkDocumento, String nome, String extencao) throws FalhaComunicacaoZApiExcecao {
        numero = normalizaNumeroWhatsApp(numero);
        sendDocumentBody sendButtonActionsBody = new sendDocumentBody(numero, linkDocumento, nome);
        try {
            ZApiResponse zApiResponse = Feign
                    .builder()
                    .encoder(new CustonEncoder())
                    .decoder(new CustonDecoder())
                    .errorDecoder(new ErrorDecoder())
                    .options(OPTIONS)
                    .target(ZApiWS.class, ZAPI_WS_URL)
                    .sendDocument(
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceId(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceToken(),
                            extencao,
                            sendButtonActionsBody);

            return zApiResponse;

        } catch (FeignException feignException) {
            feignException.printStackTrace();
            throw new FalhaComunicacaoZApiExcecao();
        }
    }

    /**
     * Returns null without any request when path names no existing file, so callers must check for
     * null. Otherwise the whole file is read into memory and sent inline as Base64.
     */
    public static ZApiResponse enviaDocumentoBase64(String numero, String path, String nome) throws FalhaComunicacaoZApiExcecao {
        numero = normalizaNumeroWhatsApp(numero);
        File doc = new File(path);
        String documento = "";
        try {
            if(!doc.exists()) return null; //Caso não encontre o arquivo para envio....
            documento = converterArquivoParaBase64(doc);
            // getExtension returns the text after the last dot, without the dot, so "nota.pdf"
            // gives "pdf". The same value feeds both the data URI and the URL path, which the note
            // below requires to match.
            String extencao = FilenameUtils.getExtension(doc.getAbsolutePath());
            //OBS : Necessario informar a mesma extencao em @RequestLine e em sendDocumentBody.base64
            sendDocumentBody docBody = new sendDocumentBody(numero,"data:application/"+extencao+";base64,"+documento,nome);
            docBody.setFileName(nome);
            ZApiResponse zApiResponse = Feign
                    .builder()
                    .encoder(new CustonEncoder())
                    .decoder(new CustonDecoder())
                    .errorDecoder(new ErrorDecoder())
                    .options(OPTIONS)
                    .target(ZApiWS.class, ZAPI_WS_URL)
                    .sendDocument(
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceId(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceToken(),
                            extencao,
                            docBody);
            return zApiResponse;

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new NegocioException(e.getMessage());
        }
    }


    /**
     * Unlike the other senders, numero is used as given, so the caller must pass it already
     * normalized, as enviarFoto does. documento must already be Base64 text, and "jpg" yields the
     * prefix "data:application/jpg;base64,". Only FeignException is caught here; it is recorded
     * through ErroERPUtil instead of printed.
     */
    public static ZApiResponse enviaImagemBase64(String numero, String documento,String nome,String extencao) throws FalhaComunicacaoZApiExcecao {
        SendImageBody docImage = new SendImageBody(numero,"data:application/"+extencao+";base64,"+documento,nome);
        try {
            ZApiResponse zApiResponse = Feign
                    .builder()
                    .encoder(new CustonEncoder())
                    .decoder(new CustonDecoder())
                    .errorDecoder(new ErrorDecoder())
                    .options(OPTIONS)
                    .target(ZApiWS.class, ZAPI_WS_URL)
                    .sendImage(
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceId(),
                            FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceToken(),
                            docImage);
            return zApiResponse;

        } catch (FeignException feignException) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(feignException);
            throw new FalhaComunicacaoZApiExcecao();
        }
    }


    /**
     * The photo is always sent with extension "jpg". Any exception, including the
     * FalhaComunicacaoZApiExcecao thrown by enviaImagemBase64, is caught, recorded by ErroERPUtil
     * and replaced with a new FalhaComunicacaoZApiExcecao.
     */
    public static ZApiResponse enviarFoto(String numero,String nome,byte[] foto) throws FalhaComunicacaoZApiExcecao {

        numero = normalizaNumeroWhatsApp(numero);

        try {

            String documento = converterByteParaBase64(foto);
            ZApiResponse response = enviaImagemBase64(numero,documento,nome,"jpg");
            System.out.println(response);

            return response;
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new FalhaComunicacaoZApiExcecao();
        }
    }

    /**
     * With tipoDocumento "PDF", nomeFantazia "Loja" and a blank telefone, the result is "Segue o
     * documento PDF para visualização!\n\nEm caso de dúvidas entre em contato com Loja.\n\nclique
     * no link abaixo para visualizar o documento PDF ". A non-blank telefone adds "\nNo telefone :
     * <telefone>." after the contact line. The text always ends with a space.
     */
    public static String retornaConteudo(String nomeFantazia, String telefone, String tipoDocumento) {
        StringBuilder stringBuilderConteudo =  new StringBuilder();
        stringBuilderConteudo.append("Segue o documento ").append(tipoDocumento).append(" para visualização!");
        stringBuilderConteudo.append("\n");
        stringBuilderConteudo.append("\n");
        stringBuilderConteudo.append("Em caso de dúvidas entre em contato com ").append(nomeFantazia).append(".");
        if(StringUtils.isNotBlank(telefone)) {
            stringBuilderConteudo.append("\n");
            stringBuilderConteudo.append("No telefone : ").append(telefone).append(".");
        }
        stringBuilderConteudo.append("\n");
        stringBuilderConteudo.append("\n");

        stringBuilderConteudo.append("clique no link abaixo para visualizar o documento ").append(tipoDocumento).append(" ");
        return stringBuilderConteudo.toString();
    }

    /**
     * Sends emailUsuario as the header and funcao as the content, with no footer, to the developer
     * phone from the company configuration. A FalhaComunicacaoZApiExcecao is only printed to
     * standard error, so the caller is never told the message failed.
     */
    public static void avisoDesenvolvedor(String emailUsuario,String funcao ) {
        String zapiInstanceId = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceId();
        String zapiInstanceToken = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiInstanceToken();
        String telefoneDesenvolvedor = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiTelefoneDesenvolvedor();
        try {
            SendTextResponse sendTextResponse = enviaTexto(telefoneDesenvolvedor, emailUsuario, funcao, null);
            System.err.println("avisoDesenvolvedor() : "  + sendTextResponse.toString());
        } catch (FalhaComunicacaoZApiExcecao e) {
        	System.err.println("avisoDesenvolvedor().Error : "	 + e.getMessage());
        }
    }



    /**
     * Base64 output is plain ASCII, so building the String with US_ASCII keeps every character.
     * For example, a 10-byte file gives 16 characters, the last two being '=' padding.
     */
    public static   String converterArquivoParaBase64(File file) throws IOException {
        byte[] encoded = Base64.getEncoder().encode(FileUtils.readFileToByteArray(file));
        return new String(encoded, StandardCharsets.US_ASCII);
    }



    /**
     * Same encoding and character count as converterArquivoParaBase64, applied to bytes already in
     * memory.
     */
    public static   String converterByteParaBase64(byte[] file) throws IOException {
        byte[] encoded = Base64.getEncoder().encode(file);
        return new String(encoded, StandardCharsets.US_ASCII);
    }




    /**
     * Works on the result of TextoUtils.retornaSomenteNumeros and adds country code 55 only for
     * 10- or 11-digit results. Any other length is returned as is, so a 13-digit number that
     * already starts with 55 passes unchanged.
     */
    public static   String normalizaNumeroWhatsApp(String numero) {
        numero = TextoUtils.retornaSomenteNumeros(numero);
        // 11 digits is taken as area code plus a nine-digit number: "11987654321" becomes
        // "5511987654321".
        if(numero.length() == 11) {
            StringBuilder retorno = new StringBuilder();
            numero = retorno.append(55).append(numero).toString();
        }
        else if (numero.length() == 10) {// DDD + 8 digitos: insere o nono digito
            // "1187654321" becomes "11" + "9" + "87654321", and then "5511987654321" after the
            // prefix.
            String numeroComNonoDigito = numero.substring(0, 2) + "9" + numero.substring(2, 10);
            StringBuilder retorno = new StringBuilder();
            numero = retorno.append(55).append(numeroComNonoDigito).toString();
        }
        return numero;
    }
}
