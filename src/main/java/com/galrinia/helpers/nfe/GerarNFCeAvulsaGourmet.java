/*
 * Offers to issue a standalone NFCe for the last PDV sale and, on confirmation, opens the
 * meal-note emission dialog modally with that sale as its working sale; when there is no sale it
 * only shows a warning.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.venda.FormVendaEmitirNotaRefeicao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class GerarNFCeAvulsaGourmet {

	public void gerar(){
		VendaRepository vendaRepository = new VendaRepository();
		Venda registro = vendaRepository.ultimaVendaPDV();
		
		if (registro != null) {
			if (MensagemUtil.mensagemConfirmacao("Gerar nota fiscal avulsa da venda selecionada ?") == JOptionPane.YES_OPTION) {
				
				JDialog janela = FormVendaEmitirNotaRefeicao.getInstancia();
				// The sale is set on the shared dialog instance before the modal call, so the
				// dialog opens on it.
				FormVendaEmitirNotaRefeicao.getInstancia().vendaOperacao = registro;
				ChamarDialog.chamar(janela, true);
			}
		} else {
			MensagemUtil.mensagemGrande("Realize uma venda no sistema pelo pdv para que possamos realizar NFCe avulsa");
		}		
	}
}
