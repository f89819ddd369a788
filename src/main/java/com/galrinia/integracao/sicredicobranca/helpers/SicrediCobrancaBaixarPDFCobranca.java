/*
 * Downloads a charge's boleto PDF by its digitable line and stores it on the charge in several
 * ways: as a file under the application path's Boleto/PDF folder, as raw bytes, as a Base64 string
 * in qrCodeBase64, and as the file path in linkBoleto. The caller provides the access token, so
 * one already created can be reused. Exceptions are recorded by ErroERPUtil and shown to the user,
 * never thrown.
 */
package com.galrinia.integracao.sicredicobranca.helpers;

import com.galrinia.integracao.sicredicobranca.SicrediCobrancaUtils;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import feign.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

public class SicrediCobrancaBaixarPDFCobranca {


    public static void baixar(CobrancaIntegracao cobranca, String token){
        try {
            Response response = SicrediCobrancaUtils.imprimir(token, cobranca.getLinhaDigitavel());
            // Verificar se a resposta foi bem-sucedida (status 200 ou 201)
            if (response.status() == 200 || response.status() == 201) {
                // A random UUID names the file, so each download writes a new file rather than
                // overwriting an earlier one.
                UUID uuid = UUID.randomUUID();
                // Pega o corpo da resposta como InputStream
                Response.Body body = response.body();
                String filePath = PathAplicacao.path() + File.separator + "Boleto" + File.separator + "PDF" + File.separator + uuid.toString() + ".pdf";
                // Salva o InputStream no arquivo
                try (InputStream inputStream = body.asInputStream();
                     OutputStream outputStream = new FileOutputStream(filePath)) {
                    // Copies the stream to disk in 1024-byte chunks until read returns -1 at the
                    // end of the stream.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    //GRAVAR BYTES
                    byte[] byteBoleto = IOUtils.toByteArray(body.asInputStream());
                    cobranca.setByteBoleto(byteBoleto);
                    //GRAVAR BASE 64
                    cobranca.setQrCodeBase64(Base64.getEncoder().encodeToString(byteBoleto));
                    cobranca.setLinkBoleto(filePath);

                }
                System.out.println("Arquivo salvo em: " + filePath);
            } else {
                System.out.println("Erro ao obter o arquivo. Código de status: " + response.status());
            }
            // Saves the charge even when the status was neither 200 nor 201; in that case its PDF
            // fields keep their previous values.
            SicrediCobrancaAtualizarCobranca.atualizar(cobranca);
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }


}
