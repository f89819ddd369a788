/*
 * Sends a sale by e-mail as a background SwingWorker task. doInBackground uses the client's stored
 * address when it is non-blank and otherwise prompts the user. Both paths store the chosen address
 * in the email field, which enviar reads. The body comes from VendaCriarEmail and no attachment is
 * sent.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.Venda;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.email.EmailUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.Optional;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class EnviarVendaPorMail extends SwingWorker<Void, Void>{
	
	private final Venda registro;
	
	/**
	 * Shared between doInBackground, informarEmail and enviar; it must be set before enviar runs.
	 */
	private String email = null;
	
	public EnviarVendaPorMail( Venda registro ) {
		this.registro = registro;
	}

	private void enviar() {
		boolean emailSendingRes;

			// Subject is "VENDA " plus the id for closed sales and "PEDIDO / PROPOSTA " plus the
			// id otherwise, e.g. "VENDA 42"; a null id leaves only the prefix.
			emailSendingRes = EmailUtil.builder()
					.setToAddress(email.toLowerCase())
					.setSubject((registro.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA) ? "VENDA " : "PEDIDO / PROPOSTA ") + (registro.getId() != null ? String.valueOf(registro.getId()) : ""))
					.setMessage(VendaCriarEmail.criar( registro ))
					.setAttachments(null)
					.sendMail();

		// A success message appears only when sendMail reports true; a false result shows nothing.
		if (emailSendingRes) {
			MensagemUtil.mensagemGrande("E-mail enviado com sucesso...");
		}
	}

	@Override
	protected Void doInBackground() throws Exception {
		if( registro.getCliente() != null ) {
			try {
				email = registro.getCliente().getEmail();
				Optional<String> emailVerificado = Optional.ofNullable( email );
				if( emailVerificado.isPresent() ) {
					if (StringUtils.isNotBlank(email)) {
						// Envia o e-mail
						enviar();
					} else {
						informarEmail();
					}
				} else {
					informarEmail();
				}
			} catch ( NegocioException e ) {
				// Rethrown as a new NegocioException that carries only the original message; as
				// with any SwingWorker, it surfaces through get().
				throw new NegocioException( e.getMessage() );
			}
		} else {
			informarEmail();
		}
		
		return null;
	}
	
	/**
	 * A cancelled prompt (null) throws NegocioException, while a blank entry is only recorded by
	 * ErroERPUtil and nothing is sent.
	 */
	private void informarEmail() throws NegocioException{
		String emailInformado = MensagemUtil.retornaInformacao("Informe o endereço de e-mail para qual será enviado");
		try {
			Optional<String> emailVerificado = Optional.ofNullable(emailInformado);
			
			if( emailVerificado.isPresent() ) {
				email = emailInformado;
				
				if (StringUtils.isNotBlank(email))
					enviar();
				else {
					ErroERPUtil erro = new ErroERPUtil();
					erro.gravar( new NegocioException("E-mail não foi informado para emissão!"));
				}
			} else {
				throw new NegocioException("E-mail não foi informado para emissão!");
			}
		} catch ( NegocioException e ) {
			throw new NegocioException( e.getMessage() );
		}
	}

}
