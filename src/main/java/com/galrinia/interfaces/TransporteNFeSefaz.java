package com.galrinia.interfaces;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

/**
 * Este método cria a tag <transp> do XML da NFe!<br>
 * Informa as transportadoras(frete) do XML da NFe!
 */
public interface TransporteNFeSefaz {

    /**
     * The operacao string picks how the transport tag is filled for the recipient.
     */
    public TNFe.InfNFe.Transp montaTransporteDestinatarioSefaz(String operacao);
    
}
