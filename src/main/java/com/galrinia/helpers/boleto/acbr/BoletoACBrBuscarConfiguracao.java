/*
 * Loads boleto configuration record 1 from the repository and publishes it in
 * FormPrincipal.CONFIGURACAO_BOLETO_ACBR. It then writes the configuration file from that record.
 * When the record is not found, a message is shown and null is returned.
 */
package com.galrinia.helpers.boleto.acbr;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.BoletoACBr;
import com.galrinia.repositorio.BoletoACBrRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

public class BoletoACBrBuscarConfiguracao {

    public static BoletoACBr buscar() {

        BoletoACBr boletoACBr = new BoletoACBr();
        BoletoACBrRepository repository = new BoletoACBrRepository();
        boletoACBr = repository.peloId(1l);

        // This is a null check. The object created above is replaced by the lookup result, so a
        // missing record returns null.
        if (Optional.ofNullable(boletoACBr).isPresent()) {
            FormPrincipal.CONFIGURACAO_BOLETO_ACBR = boletoACBr; //ler e atualizar a configuração
            // A failure while writing the file is only shown to the user. The configuration stays
            // published and is still returned.
            try {
                BoletoCriarArquivoConfigACBr.criar(boletoACBr); // the ACBrLib.ini that the boleto jobs read
            } catch (Exception e) {
                MensagemUtil.mensagemGrande(e.getMessage());
            }
            System.out.println("#Configuracao Boleto ACBr Localizada");
        } else {
            MensagemUtil.mensagemGrande("Configuracao ACBr do Boleto ID[1] não localizada");
        }
        return boletoACBr;
    }
}
