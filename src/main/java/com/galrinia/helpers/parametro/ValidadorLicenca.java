/*
 * Decides whether the installation is licensed by checking in order: first the station
 * registration, then a global flag on the main form, and only then the registration stored for
 * this machine. ativar stores a new registration when its key validates.
 */
package com.galrinia.helpers.parametro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Registro;
import com.galrinia.repositorio.RegistroRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ValidarRegistroEstacao;

import java.util.Optional;

public class ValidadorLicenca {

    private static final RegistroRepository repository = new RegistroRepository();

    public static boolean validarLicenca(){

        ValidarRegistroEstacao validador = new ValidarRegistroEstacao();

        if (validador.validarRegistro()){
            return true;
        }else{

            if (FormPrincipal.VALIDADO_LICENCA == false) {

                // A missing stored registration counts as unlicensed, the same as one that fails
                // validar.
                Optional<Registro> registro = Optional.ofNullable(repository.pelaMaquina());

                if (registro.isPresent()) {
                    if (registro.get().validar()) {
                        return Boolean.TRUE;
                    } else {
                        return Boolean.FALSE;
                    }
                } else {
                    return Boolean.FALSE;
                }

            } else {
            return Boolean.TRUE;
            }
        }
    }

    public static void ativar(String chave) {
        Registro registro = new Registro();
        registro.criarRegistro();
        registro.setChave(chave);

        // An invalid key leaves the stored registration untouched and shows no message; a valid
        // one replaces the stored one.
        if (registro.validar()) {
            repository.removerRegistro();
            repository.salvarRegistro(registro);
            MensagemUtil.mensagemGrande("Registro validado com sucesso!");
        }

    }

}
