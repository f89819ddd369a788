/*
 * Swing button that shows one product receipt (note number, receipt date, user) as HTML text and
 * tooltip, and opens the pricing dialog for that receipt when clicked. The constructor builds the
 * display first and then registers the click handler.
 */
package com.galrinia.dto.estoque;

import com.galrinia.formulario.estoque.FormPrecificarProdutoEntradaDeNota;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingConstants;

public class RecebimentoProdutoPrecificarDTO extends JButton{

    private final RecebimentoProduto recebimento;

    /**
     * recebimento and its usuario must be non-null, because the text and tooltip read them here.
     */
    public RecebimentoProdutoPrecificarDTO(RecebimentoProduto recebimento) {
        this.recebimento = recebimento;
        
        setText("<html>"
                + "<tab>Número da NF-e " + this.recebimento.getNumeroNotaFiscal() + "</tab>"
                + "<br/><tab>Recebido dia : " + DataUtil.asString(this.recebimento.getDataRecebimento()) + "</tab>"
                + "<br/><tab>Usuário : " + this.recebimento.getUsuario().getUsername() + "</tab>"
                + "</html>");
        setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18));
         setHorizontalAlignment(SwingConstants.LEFT);
        setToolTipText("<html>"
                + "Recebimento de nota fiscal número " + this.recebimento.getNumeroNotaFiscal()
                + "<br/>Finalizado dia " + DataUtil.asString(this.recebimento.getDataRecebimento())
                + "</html>");
        
        adicionarEvento();
    }
    
    
     /**
      * Each button gets one anonymous listener, which reads the final recebimento field when
      * clicked.
      */
     private void adicionarEvento() {

        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (recebimento != null) {
                    // The shared dialog is loaded with this receipt through setar before
                    // ChamarDialog.chamar displays it, so the dialog opens already showing this
                    // receipt's data.
                    JDialog janela = FormPrecificarProdutoEntradaDeNota.getInstancia();
                    FormPrecificarProdutoEntradaDeNota.getInstancia().setar(recebimento);
                    ChamarDialog.chamar(janela, true);
                } 
            }
        });
    }
}
