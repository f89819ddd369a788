/*
 * Reads the card BIN from the TEF terminal for a credit or a debit operation, and refuses to run
 * when no TEF workstation is configured.
 */
package com.galrinia.integracao.tef.sitef.operacao;

import com.galrinia.enumerador.SiTEFEnum;
import com.galrinia.formulario.FormPrincipal;

import java.awt.Window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CapturarBinCartao {
	
	private static final Logger log = LoggerFactory.getLogger( CapturarBinCartao.class );

	public static String credito(Window window) {
		
		return capturar(window, SiTEFEnum.CREDITO);
	}

	public static String debito(Window window) {
		
		return capturar(window, SiTEFEnum.DEBITO);
	}

	private static String capturar(Window window, SiTEFEnum funcao) {

		String bin = null;
		
		if (FormPrincipal.TEF_ESTACAO_TRABALHO == null) {

			// This is an unchecked exception, so callers of credito and debito need no throws
			// clause, and TefService is never reached.
			throw new RuntimeException( "TEF não inicializado, sem estação de trabalho configurada." );

		} else {

			bin = TefService.capturarBin(window, funcao);

			// The BIN is logged together with the operation before it is returned.
			log.info( "Bin do cartão : " + bin + " operação [ " + funcao + " ]" );
		}

		return bin;
	}
}
