package com.galrinia.integracao.sicredicobranca.util;

import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.UUID;

public class PDFBase64Converter {

    public static String converter(CobrancaIntegracao cobranca) {
        // A random name per call means each conversion writes a new file and never overwrites an
        // earlier one.
        UUID uuid = UUID.randomUUID();

        // 1. Base64 string que representa o PDF
        String base64String = cobranca.getQrCodeBase64();
        // 2. Especificar o caminho de saída para o arquivo PDF
        String outputPath = PathAplicacao.path() + File.separator + "Temp" + File.separator+ uuid.toString() + ".pdf";


        try {
            // 3. Decodificar a string Base64
            byte[] pdfBytes = Base64.getDecoder().decode(base64String);

            // 4. Escrever os bytes no arquivo PDF
            File outputFile = new File(outputPath);
            // FileOutputStream does not create the Temp folder; a missing folder surfaces as an
            // IOException.
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                outputStream.write(pdfBytes);
                System.out.println("PDF convertido com sucesso!");
            }
            return outputPath;
        } catch (IOException e) {
            throw new NegocioException("Erro ao converter o PDF: " + e.getMessage());
        }
    }
}
