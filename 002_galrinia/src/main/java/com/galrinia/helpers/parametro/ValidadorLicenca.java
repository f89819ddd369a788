/*
 * Decides whether the installation is licensed and stores a new license key. validarLicenca tries
 * the station registration check first, then falls back to the record stored for this machine
 * unless FormPrincipal.VALIDADO_LICENCA is already set; ativar validates a key and replaces the
 * stored record.
 */
package com.galrinia.helpers.parametro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Registro;
import com.galrinia.repositorio.RegistroRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ValidarRegistroEstacao;

import java.awt.Window;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe responsável por validar a licença de uso do sistema.
 */
public class ValidadorLicenca {
	
	private static final Logger log = LoggerFactory.getLogger(ValidadorLicenca.class);
	
	private static final RegistroRepository repository = new RegistroRepository();
	
	/**
	 * Valida a licença de uso dentro da janela em execução.
	 */
	public static boolean validarLicenca(final Window tela) {
		
		log.info("Validando licença...");
		
		final ValidarRegistroEstacao validador = new ValidarRegistroEstacao();
		if (validador.validarRegistro(tela)) {
			return true;
		} 
		
		// Reached only when the station check fails; with the flag already set the method returns
		// true without reading the repository.
		if (!FormPrincipal.VALIDADO_LICENCA) {
			final Optional<Registro> registro = Optional.ofNullable(repository.pelaMaquina());
			if (registro.isPresent()) {
				if (registro.get().validar()) {
					return Boolean.TRUE;
				}
				return Boolean.FALSE;
			}
			return Boolean.FALSE;
		}
		
		return Boolean.TRUE;
		
	}	
	
	public static void ativar(final String chave) {
		final Registro registro = new Registro();
		registro.criarRegistro();
		registro.setChave(chave);
		// When validar fails nothing is stored and no message is shown.
		if (registro.validar()) {
			log.info("Registro validado com sucesso!");
			
			// The earlier record is removed before the new one is saved.
			repository.removerRegistro();
			repository.salvarRegistro(registro);
			
			MensagemUtil.mensagemGrande("Registro validado com sucesso!");
		}
	}

}
