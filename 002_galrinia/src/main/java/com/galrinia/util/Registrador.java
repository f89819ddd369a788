/*
 * Asks a remote endpoint whether this machine is registered, identifying it by the disk serial and
 * the company CNPJ, and turns the JSON reply into a RegistroSistemaDTO. A null result means no
 * valid registration, and on some failures the license flag in FormPrincipal is also cleared.
 */
package com.galrinia.util;

import com.google.gson.Gson;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Registro;
import com.galrinia.modelo.RegistroSistemaDTO;
import com.galrinia.util.internet.HttpUtil;

import java.awt.Window;
import java.net.SocketTimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Registrador {
    private static final Logger log = LoggerFactory.getLogger(Registrador.class);

    public static RegistroSistemaDTO consultar(Window tela) {
        RegistroSistemaDTO registro = null;
        try {
            log.info("Consultando registro da máquina");
            String url = "https://api.fornecedor.example/api/clients/activity?serial="
                    + DadosEstacao.NUM_SERIE_DISCO
                    + "&cnpj="
                    + FormPrincipal.EMPRESA.getCnpj();
            log.info("URL de validação: {}", url);
            String respostaJson = HttpUtil.post(url, null);
            
            Gson gson = new Gson();
            RegistroSistemaDTO dto = gson.fromJson(respostaJson, RegistroSistemaDTO.class);
            // Gson yields null for an empty reply, and a status of "error" in any letter case also
            // counts as unregistered.
            if (dto != null && !"error".equalsIgnoreCase(dto.getStatus())) {
                registro = dto;
            } else {
                log.warn("Máquina não registrada ou retorno inválido");
                FormPrincipal.VALIDADO_LICENCA = false;
            }
        } catch (SocketTimeoutException ex) {
            FormPrincipal.VALIDADO_LICENCA = false;
            registro = null;
            log.error("Tempo de resposta excedido!", ex);
        } catch (Exception e) {
            new Registro().criarRegistro();
            log.error("Erro ao consultar licença: ", e);
        }
        return registro;
    }
}
