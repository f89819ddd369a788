/*
 * Opens a URL in one of two ways: abrir hands a non-blank URL to NavegadorInterno and otherwise
 * asks for a valid address, while abrirPadrao uses the desktop's default browser when
 * java.awt.Desktop is supported and falls back to xdg-open. Errors become message boxes, and
 * abrirPadrao always closes ProcessandoRotina in both branches.
 */
package com.galrinia.util;

import com.galrinia.helpers.pandomium.NavegadorInterno;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.lang3.StringUtils;

public class AbrirURLNavegadorPadrao {
	
	public void abrir(String url) {
		NavegadorInterno navegador = new NavegadorInterno();
		
		if(StringUtils.isNotBlank(url)) {
			navegador.abrir(url);
		}else {
			MensagemUtil.mensagemGrande("Informe um endereço/link válido!");
		}
	}
	
	public void abrirPadrao(String url) {
		if (Desktop.isDesktopSupported()) {
		    Desktop desktop = Desktop.getDesktop();
		    try {
		        // new URI throws URISyntaxException on malformed text, which is reported the same
		        // way as an I/O failure.
		        desktop.browse(new URI(url));
		    } catch (IOException | URISyntaxException e) {
		    	MensagemUtil.mensagemGrande("Houve um problema ao abrir o link\n" + url+"\n"+e.getMessage());
		    } finally {
				ProcessandoRotina.fechar();
			}
		} else {
		    Runtime runtime = Runtime.getRuntime();
		    try {
		        // The URL is passed as a single argument, so exec does not split it on
		        // whitespace.
		        runtime.exec(new String[] {"xdg-open", url});
		    } catch (IOException e) {
		    	MensagemUtil.mensagemGrande("Houve um problema ao abrir o link\n" + url+"\n"+e.getMessage());
		    } finally {
				ProcessandoRotina.fechar();
			}
		}
	}

}
